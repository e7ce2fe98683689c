/*
 * Shows the setup dialog of the current spool printer and reports 0 when setup returns true, 1
 * when it returns false and 2 when an IOException occurs.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;

import java.io.IOException;

public class P$DISPLAYDIALOG implements VelteraCall {

    private static final long PD_SUCCESS = 0;

    private static final long PD_CANCELLED = 1;

    private static final long PD_ERROR = 2;

    public Object call(Object argv[]) {
        SpoolPrinterInterface thePrinter = null;
        long Return;
       
        try { 
            thePrinter =  SpoolPrinterList.get().getCurrentSpoolPrinter();
            // refresh the current window before the printer dialog is shown
            ScrFactory.getGUIEnviroment().refreshCurrent();
            Return = thePrinter.setup() ? PD_SUCCESS : PD_CANCELLED;
        } catch (IOException ioe) {
            ScreenUtility.handleIOException(ioe);
            Return = PD_ERROR;
        }
        // When the first argument is an ICobolVar, it receives the code and is returned itself.
        // Otherwise, including a null or empty argv, a new numeric literal carries the code.
        if (argv != null && argv.length > 0 && argv[0] instanceof ICobolVar) {
            ((ICobolVar) argv[0]).set(Return);
            return argv[0];
        } else {
            return Factory.getNumLiteral(Return, 1, 0, false);
        }
    }

    public void perform(int begin,int end) {
    }

    public void finalize() {
    }
}
