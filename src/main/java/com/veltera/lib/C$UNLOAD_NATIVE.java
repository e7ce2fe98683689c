/*
 * Returns 0 when there is exactly one argument and unloadNative succeeds for its text; otherwise
 * returns 1.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;

public class C$UNLOAD_NATIVE implements com.veltera.rts.VelteraCall {

  public Object call(Object[] argv) {
    if(argv != null && argv.length == 1) {
      if(Factory.unloadNative(argv[0].toString())) {
        return Factory.getNumLiteral(0,1,0,false);
      }
    }
    return Factory.getNumLiteral(1,1,0,false);
  }

  public void finalize(){
  }

  public void perform(int aStart, int aEnd) {
  }
};
