/*
 * Carries out desktop actions (browse, edit, mail, open, print) on a URI or file for a calling
 * program and returns a numeric status. call checks the arguments and dispatches by op code to
 * desktop1 or desktop2. Both run the action through ScreenUtility, or through the GuiFactory on
 * the client when the runtime is an application server and a nonzero third argument asks for it.
 */
package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class C$DESKTOP implements VelteraCall {

    public static final int CDESKTOP_BROWSE = 1;
    public static final int CDESKTOP_EDIT = 2;
    public static final int CDESKTOP_MAIL = 3;
    public static final int CDESKTOP_OPEN = 4;
    public static final int CDESKTOP_PRINT = 5;

    public Object call(Object[] argv) {
	CobolVar[] argv_ = new CobolVar[argv.length];
	for (int i = 0; i < argv.length; i++) {
	    argv_[i] = (CobolVar) argv[i];
	}
	return call(argv_);
    }

    private CobolVar call(CobolVar[] argv) {
	int Return = 0;
	// Statuses: -1 under WD2, -2 when there are fewer than two arguments or the op code is not
	// numeric, -3 on an I/O error, and 0 for an unmatched op code.
	if (ScreenUtility.isWD2()) {
	    Return = -1;
	} else if (argv != null && argv.length >= 2
		&& argv[0] instanceof NumericVar) {
	    int op_code = argv[0].toint();
	    String uri = argv[1].toString();
	    // Client-side execution needs VelteraSystem.isAS() and a nonzero numeric third argument;
	    // otherwise the action runs locally.
	    boolean executeOnClient = VelteraSystem.isAS() && argv.length > 2
		    && argv[2] instanceof NumericVar
		    && argv[2].toint() != 0;
	    GuiFactory gf = ScreenUtility.getGuiFactory();
	    switch (op_code) {
	    case CDESKTOP_BROWSE:
		Return = desktop1(gf, "BROWSE", uri, executeOnClient);
		break;
	    case CDESKTOP_EDIT:
	        Return = desktop2(gf, "EDIT", uri, executeOnClient);
            break;
	    case CDESKTOP_MAIL:
		Return = desktop1(gf, "MAIL", uri, executeOnClient);
		break;
	    case CDESKTOP_OPEN:
	        Return = desktop2(gf, "OPEN", uri, executeOnClient);
            break;
	    case CDESKTOP_PRINT:
	        Return = desktop2(gf, "PRINT", uri, executeOnClient);
            break;
	    }
	} else {
	    Return = -2;
	}
	return NumericVar.literal(Return, false);
    }

    /**
     * Used for BROWSE and MAIL, which pass only the URI string to the client.
     */
    private int desktop1(GuiFactory gf, String operation, String uri, boolean executeOnClient) {
	if (executeOnClient) {
	    try {
		return gf.desktop(operation, uri);
	    } catch (IOException e) {
		return -3;
	    }
	}
	return ScreenUtility.desktop(operation, uri);
    }

    /**
     * Used for EDIT, OPEN and PRINT. For the client path the file is read locally and its name and
     * bytes are sent to the client.
     */
    private int desktop2(GuiFactory gf, String operation, String fileName, boolean executeOnClient) {
        if (executeOnClient) {
            try {
            	File f = new File(fileName);
            	FileInputStream in = new FileInputStream(f);
                byte[] contents = new byte[in.available()];
                in.read(contents);
                in.close();
                return gf.desktop(operation, f.getName(), contents);
            } catch (IOException e) {
                return -3;
            }
	}
        return ScreenUtility.desktop(operation, fileName);
    }

    public void perform(int begin, int end) {
    }

    public void finalize() {
    }

}
