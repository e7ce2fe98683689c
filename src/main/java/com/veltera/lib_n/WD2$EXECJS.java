/*
 * Runs a script supplied by a COBOL caller through the WD2ExecJS service registered in
 * VelteraSystem. The object entry point takes one or two arguments and returns -2 for any other
 * count. The typed entry point returns -1 when no service is registered, or 0 after passing the
 * first argument's text on unchanged.
 */
package com.veltera.lib_n;

import com.veltera.gui.client.WD2ExecJS;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class WD2$EXECJS implements VelteraCall, 
								   RuntimeErrorsNumbers {

	public Object call(Object[] argv) {
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			argv2[i] = (CobolVar) argv[i];
		}
		int Return;
		if (argv.length >= 1 && argv.length <= 2) {
			Return = call(argv2);
		} else {
			Return = -2;
		}
		return NumericVar.literal(Return, false);
	}

	public int call(CobolVar[] argv) {
	    WD2ExecJS ejs = (WD2ExecJS)VelteraSystem.get(WD2ExecJS.class);
	    if (ejs != null) {		
    		String  script = argv[0].basicToString();
    		String js = script;
    		ejs.runJs(js);
    		return 0;
		}
        return -1;
	}

    public void finalize() {}
    public void perform(int begin, int end) {}
}
