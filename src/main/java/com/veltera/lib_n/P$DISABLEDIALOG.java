/*
 * Turns off the "Printer Dialog Always" setting through C$GUICFG and always returns 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

public class P$DISABLEDIALOG implements VelteraCall {
	
    public final long SUCCESS = 0L;

    public final long INVALID_PARAMETERS = 2L;

    public Object call(Object argv[]) {
      C$GUICFG.setProperty("Printer Dialog Always=false"); 
      return Factory.getNumLiteral(SUCCESS,1,0,false);
    }

    public void perform(int begin,int end) {
    }

    public void finalize() {
    }
}
