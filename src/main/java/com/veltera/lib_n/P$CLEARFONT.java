/*
 * Clears the current printer font and returns the base class SUCCESS value, 1, even after an
 * IOException has been reported.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$CLEARFONT extends P$BaseFont {
    public Object call(Object argv[]) {
        SpoolPrinterInterface thePrinter = null;
        try {
            thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
            // A server-side printer is given the number 0, while any other printer is given null.
            if (thePrinter.isServerSide()) {
                thePrinter.setFont(0);
            } else {
                thePrinter.setFont(null);
            }
        } catch (IOException ioe) {
            ScreenUtility.handleIOException(ioe);
        }
        return SUCCESS;
    }
    public void perform(int begin,int end) {
    }
    public void finalize() {
    }
}
