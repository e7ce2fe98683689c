/*
 * Writes the length of the list returned by Factory.peekCallParams(2) into a numeric first
 * argument, or 0 when that list is null, and returns zero.
 */
package com.veltera.lib;

public class C$NARG implements com.veltera.rts.VelteraCall {

  public Object call(Object[] argv) {
    Object[] params=com.veltera.rts.Factory.peekCallParams(2);
    if (argv!=null && argv.length>=1 && argv[0] instanceof com.veltera.types.NumericVar) {
      if (params!=null)
    	((com.veltera.types.NumericVar)argv[0]).set(params.length);
      else
    	((com.veltera.types.NumericVar)argv[0]).set(0);
    }
    return com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
  }
  public void finalize() {}
  public void perform(int begin,int end) {}
}
