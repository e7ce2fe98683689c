package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

public class P$ENABLEDIALOG implements VelteraCall {

    public final long SUCCESS = 0;
    public final long INVALID_PARAMETERS = 2;

  public P$ENABLEDIALOG() {
  }

	
    /**
     * Turns on the always-show printer dialog setting. Arguments are ignored, and the result is
     * always SUCCESS (0).
     */
    public Object call(Object[] argv) {
    	C$GUICFG.setProperty("Printer Dialog Always=true");
    	return Factory.getNumLiteral(SUCCESS,1,0,false);
	}

	public void perform(int begin, int end) {
	}
    public void finalize() {
    }
    
}
