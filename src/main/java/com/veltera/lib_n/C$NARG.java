/*
 * Stores the length of the parameter array returned by Factory.peekCallParams(2) into the first
 * argument, or 0 when that array is null.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;

public class C$NARG implements VelteraCall {
  public Object call(Object[] params_top) {
    Object[] __pt__ = Factory.peekCallParams(2);
    // Nothing is written unless a first argument exists and is a NumericVar; the call returns
    // literal 0 either way.
    if (params_top != null
        && params_top.length >= 1
        && params_top[0] instanceof NumericVar) {
      if (__pt__ != null) {
        ((NumericVar)params_top[0]).set(__pt__.length);
      } else {
        ((NumericVar)params_top[0]).set(0);
      }
    }
    return Factory.getNumLiteral(0L,1,0,false);
  }
  public void perform(int paragraph_num, int end_paragraph) { }
  public void finalize() { }
}
