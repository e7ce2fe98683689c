/*
 * Upper-cases the text of the first argument in place and returns 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;

public class C$TOUPPER implements com.veltera.rts.VelteraCall {

  public Object call(Object[] argv) {
    com.veltera.types.CobolVar[] argv2 = new com.veltera.types.CobolVar[argv.length];
    for(int i=0; i < argv.length; i++) {
      argv2[i] = (com.veltera.types.CobolVar) argv[i];
    }
    return (Object) call(argv2);
  }

  public com.veltera.types.CobolVar call(com.veltera.types.CobolVar[] argv) {
    if (argv.length > 0) {
      char[] str = argv[0].toString().toCharArray();
      int len = str.length;
      if(argv.length > 1 && argv[1] instanceof com.veltera.types.NumericVar) {
        len = ((com.veltera.types.NumericVar)argv[1]).integer();
      }
      if(len > str.length) {
        len = str.length;
      }
      // Only the first len characters change, where len is the optional numeric second argument
      // capped at the text length: "abcd" with 2 gives "ABcd". A negative len changes nothing.
      for(len--; len >= 0; len--) {
        str[len] = Character.toUpperCase(str[len]);
      }
      argv[0].set(new String(str));
    }
    return Factory.getNumLiteral(0,1,0,false);
  }

  public void finalize(){
  }

  public void perform(int aStart, int aEnd) {
  }
};
