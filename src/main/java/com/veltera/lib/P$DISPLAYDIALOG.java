package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

/**
 * * System CALL to emulate SPOOL operations
 *
 */
public class P$DISPLAYDIALOG implements VelteraCall
{   
	/**
	 * Result codes: 0 confirmed, 1 cancelled, 2 I/O error.
	 */
	private static final long PD_SUCCESS = 0;
	private static final long PD_CANCELLED = 1;
	private static final long PD_ERROR = 2;

	/**
	 * Shows the print setup dialog of the current spool printer.
	 * 
	 * @param argv[0] optional, receives the result code.
	 * @return PD_SUCCESS if the dialog was confirmed <br>
	 * 		   PD_CANCELLED if it was cancelled <br>
	 * 		   PD_ERROR on I/O error
	 */
	public Object call(Object []argv)
	{
		SpoolPrinterInterface thePrinter = null;
		long Return;
		try {
			thePrinter = (SpoolPrinterInterface)SpoolPrinterList.get().getCurrentSpoolPrinter();
			// make sure screen is refreshed, before showing print dialog.
			ScrFactory.getGUIEnviroment().refreshCurrent();
			if (thePrinter.setup()) {
			    Return = PD_SUCCESS;
			} else {
			    Return = PD_CANCELLED;
			}
		} 
		catch(IOException e) {
			ScreenUtility.handleIOException(e);
			// An IOException is reported as PD_ERROR rather than thrown to the caller.
			Return = PD_ERROR; 
		}
	    // If argv[0] is a COBOL variable it receives the code and is returned itself. A null or
	    // empty argv gets a fresh literal instead.
	    if (argv != null && argv.length > 0 && argv[0] instanceof ICobolVar) {
	        ((ICobolVar)argv[0]).set(Return);
		    return argv[0];
	    } else {
	        return Factory.getNumLiteral(Return,1,0,false);
	    }
	}

	public void perform(int begin,int end) {}
	public void finalize() {}

}
