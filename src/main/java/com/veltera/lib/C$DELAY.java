/*
 * Pauses the calling thread for the number of seconds in the first argument and always returns
 * zero.
 */
package com.veltera.lib;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.types.NumericVar;

/**
 * 
 * 01 SECONDS PIC 9(10)V9(5).
 *
 *  call "C$DELAY" using SECONDS
 * 
 * wait for SECONDS seconds
 * 
 * 
 */
public class C$DELAY  implements VelteraCall {
    public Object call(Object args[]) {
       if((args!=null) && (args.length>0)){
          // Seconds become whole milliseconds with the fraction dropped, so 1.5 gives 1500 and
          // 0.0004 gives 0. An interrupt ends the wait early without error.
          long delay=(long)(((ICobolVar)args[0]).todouble()*1000);
          try {
             Thread.sleep(delay);
          } catch (InterruptedException e) {
          }
       }
       return NumericVar.ZERO;
    }

    public void finalize() {
    }

    public void perform(int startPara, int endPara) {
    }
 }
