/*
 * Sets the job name of the current spool printer from up to two arguments. No arguments give two
 * nulls, one argument gives a null second value, and extra arguments are ignored. An IOException
 * is reported through ScreenUtility, but SUCCESS is still returned.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETDOCUMENTNAME extends P$BaseFont {

	public void perform(int begin, int end) {
	}

	@Override
	public Object call(Object[] argv) {
		SpoolPrinterInterface thePrinter = null;
		try {
			thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
			if (argv == null || argv.length <= 0) {
				thePrinter.setJobName(null, null);
				return SUCCESS;
			}
			if (argv.length > 1) {
				thePrinter.setJobName(argv[0].toString(), argv[1].toString());
			} else {
				thePrinter.setJobName(argv[0].toString(), null);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	@Override
	public void finalize() {
	}

}
