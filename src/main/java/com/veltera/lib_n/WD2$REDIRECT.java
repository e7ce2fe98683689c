/*
 * Sends the browser to a URL by building a doRedirect('url','target') JavaScript call and handing
 * it to the WD2Redirect service from VelteraSystem. One or two arguments are accepted, otherwise
 * the result is -2. A missing service gives -1, and success gives 0.
 */
package com.veltera.lib_n;

import com.veltera.gui.client.WD2Redirect;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class WD2$REDIRECT implements VelteraCall, 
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
	    WD2Redirect red = (WD2Redirect)VelteraSystem.get(WD2Redirect.class);
	    if (red != null) {		
    		String  url = argv[0].basicToString();
    		String  target  = "_blank";		// default is a new tab

			// A second argument, when given, replaces the default target.
			if (argv.length == 2) {
	    		target = argv[1].basicToString();
			}
    		
    		if (url != null && 
    			url.toLowerCase().startsWith("www.")) {
    			url = "http://" + url;
			}
    		
    		String js = String.format("doRedirect('%s','%s');",jsQuote(url),jsQuote(target));
    		
    		red.runJs(js);
    		
    		return 0;
		}
        return -1;
	}

	// escapes a value for use inside a single-quoted JavaScript string
	private static String jsQuote(String s) {
		if (s == null) {
			return null;
		}
		// Backslashes are doubled first so that the backslashes added for quotes and line breaks
		// are not doubled again; for example it's becomes it\'s.
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}

    public void finalize() {}
    public void perform(int begin, int end) {}
}
