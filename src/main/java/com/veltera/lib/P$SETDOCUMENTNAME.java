/*
 * Sets the job name on the current spool printer from up to two arguments, passing null for each
 * one missing, so no arguments gives setJobName(null, null). IO failures are reported, and SUCCESS
 * is returned either way.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETDOCUMENTNAME extends P$BaseFont {
	public Object call(final Object[] argv) {
		try {
			final SpoolPrinterInterface prn = SpoolPrinterList.get().getCurrentSpoolPrinter();
			if(argv != null && argv.length > 0) {
				if (argv.length > 1) {
					prn.setJobName(argv[0].toString(), argv[1].toString());
				}else {
					prn.setJobName(argv[0].toString(), null);
				}
			} else {
				prn.setJobName(null, null);
			}
		} catch (final IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	public void finalize() {
	}

	public void perform(final int begin, final int end) {
	}
}
