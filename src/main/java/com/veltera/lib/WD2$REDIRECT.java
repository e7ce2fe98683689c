/*
 * Sends the browser to a URL by building a doRedirect('url','target') JavaScript call and running
 * it through the WD2Redirect object registered in VelteraSystem. The Object[] entry point returns
 * -2 unless one or two arguments are given. Otherwise it wraps the int from the CobolVar[] entry
 * point: 0 once the script is run, or -1 when no WD2Redirect is registered.
 */
package com.veltera.lib;

import com.veltera.gui.client.WD2Redirect;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * WD2$REDIRECT - redirects the browser to a URL in the given target.
 */
public class WD2$REDIRECT implements VelteraCall, RuntimeErrorsNumbers {

    @Override
    public Object call(Object[] argv) {
        final CobolVar[] argv2 = new CobolVar[argv.length];
        for (int i = 0; i < argv.length; i++) {
            argv2[i] = (CobolVar) argv[i];
        }

        final int Return;   // return value
        if (argv.length < 1 || argv.length > 2) {
            Return = -2;
        } else {
            Return = this.call(argv2);
        }

        return NumericVar.literal(Return, false);
    }

    public int call(CobolVar[] argv) {

        // Retrieve the object from VelteraSystem
        final WD2Redirect red
                = (WD2Redirect) VelteraSystem.get(WD2Redirect.class);

        // Run the redirect script on the client.
        int Return;
        if (red != null) {
            String url = argv[0].basicToString();
            // Without a second argument the target stays _blank.
            String target = "_blank";
            if (argv.length == 2) {
                target = argv[1].basicToString();
            }
            if (url != null && url.toLowerCase().startsWith("www.")) {
                url = "http://" + url;
            }
            String js = String.format("doRedirect('%s','%s');", escapeJs(url), escapeJs(target));
            red.runJs(js);
            Return = 0;
        } else {
            Return = -1;
        }
        return Return;
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are replaced first so the backslashes added for quotes and line breaks are
        // not doubled again; for example it's becomes it\'s.
        return s.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\r", "\\r").replace("\n", "\\n");
    }

    @Override
    public void perform(int begin, int end) {
    }

    @Override
    public void finalize() {

    }
}
