/*
 * Resets the current spool printer and returns 0, which is this routine's own success code, unlike
 * the 1 that P$Base uses.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;

import java.io.IOException;

public class P$CLEARDIALOG implements VelteraCall {
    
    public final long SUCCESS = 0L;

   
    public Object call(Object argv[]) {
    	
        SpoolPrinterInterface thePrinter = null;
        try {
            thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
            thePrinter.reset();
        } catch (IOException e) {
                ScreenUtility.handleIOException(e);
                
        }
      
       
        return Factory.getNumLiteral(SUCCESS, 1, 0 , false);
        
     
    }

    public void finalize() {
    }

    public void perform(int begin,int end) {
    }
}
