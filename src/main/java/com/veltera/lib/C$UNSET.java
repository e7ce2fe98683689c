package com.veltera.lib;

import com.veltera.rts.Factory;

/**
 * Removes a runtime configuration property and returns 1 when it was removed, or 0 otherwise or
 * when no name is given.
 */
public class C$UNSET implements com.veltera.rts.VelteraCall{

  private java.util.Properties props;

  public Object call(Object[] argv) {

    byte[] RESULT_MEM = Factory.getMem(4);
    com.veltera.types.ObjectVar RESULT = Factory.getVarObject(RESULT_MEM, 0, 4, false, null,
                                                              null, null, "RESULT", false, 0, 0, false, false, false);

    if (argv.length > 0) {
      // The name is taken as SET ENVIRONMENT takes it (Factory.setEnv): trimmed, lower-cased and
      // with dashes turned into underscores. For example, " My-Var " removes the prefix followed
      // by "my_var", and the variable itself.
      if( Factory.setEnv(argv[0].toString().trim(), null) ) {
        RESULT.set(1);
      }
      else {
        RESULT.set(0);
      }
    }else{
      RESULT.set(0);
    }

    return RESULT;
  }

  public void finalize(){
  }

  public void perform(int aStart, int aEnd) {
  }
};
