/*
 * Applies print-dialog settings to the current spool printer in one of two ways. It takes either a
 * print-dialog record of at least 116 bytes passed alone, whose DM-FIELDS flags select which
 * fields apply, or name and variable pairs. Both paths call doSingle, which maps each parameter
 * code to a printer setter.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETDIALOG extends P$BaseSetDialog {	

	@Override
	public Object call(Object[] argv) { 
		SpoolPrinterInterface thePrinter = null;
		try {
			thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
			int grpSize;
			if (argv.length == 1 && argv[0] instanceof com.veltera.types_n.CobolVar
					&& (grpSize = ((ICobolVar)argv[0]).length()) >= 116) {
				// The record length reaches initializeGroup only on first use, so later calls
				// reuse that first layout.
				doGroup(thePrinter, (com.veltera.types_n.CobolVar)argv[0], grpSize);
			}
			else {
				for (int i = 0; (i + 1) < argv.length; i += 2) { 
					doSingle(thePrinter, getParam(argv[i].toString()), (ICobolVar)argv[i + 1]);
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e); 
		}
		return SUCCESS;
	}

	private void doGroup(SpoolPrinterInterface thePrinter, com.veltera.types_n.CobolVar cvar, int grpSize) throws IOException {
    	if (PRINTDIALOG == null) {
    		initializeGroup(grpSize);
    	}
		PRINTDIALOG.link(cvar);
		// a field is applied only when its DM-FIELDS flag is 'Y'
		byte[] fields = DM_FIELDS.getBytes();    		

		// Settings are applied in this fixed order, with the device name last.
		if (fields[8] == 'Y') {
			doSingle(thePrinter, 89, DM_COLORVALUE);
		}
		if (fields[12] == 'Y') {
			doSingle(thePrinter, 93, DM_COLLATEVALUE);
		}
		if (fields[7] == 'Y') {
			doSingle(thePrinter, 88, DM_RESOLUTIONVALUE);
		}
		if (fields[6] == 'Y') {
			doSingle(thePrinter, 87, DM_PAPERSOURCEVALUE);
		}
		// Copies come from DM_COPIES when its flag is set, and otherwise from PD_COPIES only when
		// that value is positive, so zero leaves the copy count alone.
		if (fields[5] == 'Y') {
			doSingle(thePrinter, 86, DM_COPIES);
		} 
		else if (PD_COPIES.toint() > 0) {
			doSingle(thePrinter, 79, PD_COPIES);
		}
		if (fields[1] == 'Y') {
			doSingle(thePrinter, 82, DM_PAPERSIZEVALUE);
		}
		if (fields[0] == 'Y') {
			doSingle(thePrinter, 4, DM_ORIENTATIONVALUE);
		}
		if (!DM_DEVICENAME.toString().trim().equals("")) {
			doSingle(thePrinter, 80, DM_DEVICENAME);
		}
	}

	private static void doSingle(SpoolPrinterInterface thePrinter, int parm, ICobolVar icv) throws IOException {
		switch (parm) {    	
		// Codes in this list are accepted and ignored. Any code not handled below throws
		// RuntimeException, which call does not catch.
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
		case 4:
			// Orientation values other than 1 and 2 are ignored.
			switch (icv.toint()) {
			case 1: /* Portrait */
				thePrinter.setOrientation(1);
				break;
			case 2: /* Landscape */
				thePrinter.setOrientation(2);
				break;
			default:
			}
			break;
		case 79:
			thePrinter.setCurrCopies(icv.toint());
			break;    
		case 80:
			// Trailing blanks of the fixed-length field are trimmed before the printer name is
			// passed.
			thePrinter.setPrinter(icv.toString().trim());
			break;
		case 82:
			thePrinter.setMediaSize(icv.toint());
			break;
		case 86:
			thePrinter.setCurrCopies(icv.toint());
			break;
		case 87:
			thePrinter.setMediaTray(icv.toint());
			break;
		case 88:
			thePrinter.setQuality(icv.toint());
			break; 
		case 89:
			// Colour value 1 maps to setChromaticity(0) and 2 maps to setChromaticity(1). Other
			// values change nothing.
			switch (icv.toint()) {
			case 1:
				thePrinter.setChromaticity(0);
				break;
			case 2:
				thePrinter.setChromaticity(1);
				break;
			default:
			}
			break;
		case 93:
			switch (icv.toint()) {
			case 0:
				thePrinter.setCollate(0);
				break;
			case 1:
				thePrinter.setCollate(1);
				break;
			default:
			}
			break;
		default: 
			throw new RuntimeException("Unexpected value " + parm);
		}
	}

	@Override
	public void perform(int begin, int end) {}

	@Override
	public void finalize() {}

}
