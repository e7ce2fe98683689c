package com.veltera.lib_n;

import com.veltera.gui.client.WD2ClientInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/**
 * Reads client details into the caller's variables. The result is 0, or -1 when no client info is
 * registered, there are no arguments, or a selector is unknown or asks for the browser type.
 */
public class WD2$CLIENT_INFO implements VelteraCall, RuntimeErrorsNumbers {
	private static final int	WD2_GET_USER_AGENT		= 1;
	private static final int	WD2_GET_BROWSER_NAME	= 2;
	private static final int	WD2_GET_BROWSER_TYPE	= 3;

	public Object call(Object[] argv) {
		if (argv == null) {
			return call((CobolVar[]) null);
		}
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; ++i) {
			argv2[i] = (CobolVar) argv[i];
		}
		return call(argv2);
	}

	public Object call(CobolVar[] argv) {
		int Return, i=0;

		WD2ClientInfo ci = (WD2ClientInfo)VelteraSystem.get(WD2ClientInfo.class);

		if (ci == null || 
				argv == null || 
				argv.length <= 0) {
			Return = -1;
		} else {
			Return = 0;
			// Arguments are read in pairs: a numeric selector, then the variable that receives the
			// value. The loop stops at the first non-numeric selector or when no value slot
			// follows.
			while ( i+1 < argv.length && 
					argv[i] instanceof NumericVar ) {
				switch (((NumericVar)argv[i++]).integer()) {
				case WD2_GET_USER_AGENT:
					argv[i++].set(ci.getUserAgent());
					break;
				case WD2_GET_BROWSER_NAME:
					argv[i++].set(ci.getBrowserName());
					break;
				// The client info holds no browser type: its variable is skipped and left as it is,
				// and -1 returned.
				case WD2_GET_BROWSER_TYPE:
					i++;
				// An unknown selector consumes only itself, so the next argument is read as a
				// selector.
				default:
					Return = -1;
					break;
				}
			}
		}
		return NumericVar.literal(Return, false);
	}

	public void finalize(){}
	public void perform(int begin, int end) {}
}
