/*
 * Applies print-dialog settings to the current spool printer, either from a group of at least 116
 * bytes or from name/variable pairs. In group mode, doGroup applies only the settings whose
 * DM_FIELDS flag byte is 'Y', and handles copies and device name by their own rules. Every setting
 * goes through doSingle, which maps a parameter code to one printer call.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.CobolVar;

import java.io.IOException;

public class P$SETDIALOG extends P$BaseSetDialog {

	public Object call(final Object[] argv) {
		SpoolPrinterInterface thePrinter = null;
		try {
			thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
			int grpSize;
			// The group size is used only when the layout is first built, so the first group call
			// fixes it.
			if (argv.length == 1 && argv[0] instanceof CobolVar && (grpSize=((ICobolVar) argv[0]).length()) >= 116)
				doGroup(thePrinter, (CobolVar) argv[0], grpSize);
			else
				for (int i = 0; i + 1 < argv.length; i += 2)
					doSingle(thePrinter, getParam(argv[i].toString()), (ICobolVar) argv[i + 1]);
		} catch (final IOException e) {
			// IO failures are reported and SUCCESS is still returned; a RuntimeException from
			// doSingle is not caught here.
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	private void doGroup(final SpoolPrinterInterface thePrinter, final CobolVar cvar, final int grpSize) throws IOException {
		if (PRINTDIALOG == null)
			initializeGroup(grpSize);
		PRINTDIALOG.link(cvar);

		final byte[] fields = DM_FIELDS.getBytes();
		if (fields[8]=='Y')
			doSingle(thePrinter, 89, DM_COLORVALUE);
		if (fields[12]=='Y')
			doSingle(thePrinter, 93,  DM_COLLATEVALUE);
		if (fields[7]=='Y')
			doSingle(thePrinter, 88, DM_RESOLUTIONVALUE);
		if (fields[6]=='Y')
			doSingle(thePrinter, 87, DM_PAPERSOURCEVALUE);
		// Copies come from DM_COPIES when its flag is 'Y'. Otherwise PD_COPIES is applied only
		// when it is positive, so 0 leaves the printer's copy count alone.
		if (fields[5]=='Y')
			doSingle(thePrinter, 86, DM_COPIES);
		else if (PD_COPIES.toint()>0)
			doSingle(thePrinter, 79, PD_COPIES);
		if (fields[1]=='Y')
			doSingle(thePrinter, 82, DM_PAPERSIZEVALUE);
		if (fields[0]=='Y')
			doSingle(thePrinter, 4, DM_ORIENTATIONVALUE);
		// A blank device name skips setPrinter; when it is not blank, setPrinter runs last, after
		// the other settings.
		if (!DM_DEVICENAME.toString().trim().equals(""))
			doSingle(thePrinter, 80, DM_DEVICENAME);
	}

	private static void doSingle(final SpoolPrinterInterface thePrinter, final int parm, final ICobolVar icv) throws IOException {
		switch (parm){
		// parameters accepted but ignored
		case -1:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		case 74:
		case 75:
		case 76:
		case 77:
		case 78:
		case 83:
		case 84:
		case 85:
		case 90:
		case 91:
		case 92:
		case 94:
		case 95:
		case 96:
		case 97:
			break;
		case 4: // orientation
			// Only 1 and 2 are passed on; any other orientation value is ignored.
			switch (icv.toint()){
			case 1:
				thePrinter.setOrientation(1);
				break;
			case 2:
				thePrinter.setOrientation(2);
				break;
			}
			break;
		case 79: // copies
			thePrinter.setCurrCopies(icv.toint());
			break;
		case 80: // device name
			thePrinter.setPrinter(icv.toString().trim());
			break;
		case 82: // paper size
			thePrinter.setMediaSize(icv.toint());
			break;
		case 86: // devmode copies
			thePrinter.setCurrCopies(icv.toint());
			break;
		case 87: // paper source
			thePrinter.setMediaTray(icv.toint());
			break;
		case 88: // resolution
			thePrinter.setQuality(icv.toint());
			break;
		case 89: // color
			// Color value 1 maps to chromaticity 0 and 2 maps to 1; other values are ignored.
			switch (icv.toint()){
			case 1:
				thePrinter.setChromaticity(0);
				break;
			case 2:
				thePrinter.setChromaticity(1);
				break;
			}
			break;
		case 93: // collate
			switch (icv.toint()){
			case 0:
				thePrinter.setCollate(0);
				break;
			case 1:
				thePrinter.setCollate(1);
				break;
			}
			break;

		// Codes not listed above throw, ending the call with an unchecked exception.
		default:
			throw new RuntimeException("Unexpected value "+parm);
		}
	}

	public void finalize() {
	}

	public void perform(final int begin, final int end) {
	}
}
