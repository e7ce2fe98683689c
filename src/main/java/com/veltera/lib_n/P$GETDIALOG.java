/*
 * Reports the current spool printer's dialog settings, either into a whole linked group record or
 * one requested value at a time. getParam maps names to codes. doSingle reads each setting from
 * the printer, writes the target only when the printer has a usable value, and returns whether it
 * did. That result turns field flags to "Y" in the group form and sets a caller flag to 1 or 0 in
 * the triple form. The call returns SUCCESS even after an IOException was reported.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types_n.CobolVar;

import java.io.IOException;

public class P$GETDIALOG extends P$BaseSetDialog {
		  
	public Object call(Object[] argv) {
			    	
        SpoolPrinterInterface thePrinter = null;
        try {
            thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
            int grpSize = -1;
		    // grpSize is assigned only when the first two tests pass. A single CobolVar of 116
		    // bytes or more is the full record. Anything else is read as triples of name, value
		    // target and flag target, and an incomplete trailing triple is ignored.
		    if (argv.length == 1 && argv[0] instanceof CobolVar && (grpSize = ((CobolVar)argv[0]).length()) >= 116) {
		    	doGroup(thePrinter,(CobolVar)argv[0],grpSize);
		    } else { 
		    	for (int i=0; i+2< argv.length; i+=3) {
		    		if (doSingle(thePrinter,getParam(argv[i].toString()),(ICobolVar)argv[i+1])) {
		    			((ICobolVar)argv[i+2]).set(1);
		    		} else {
		    			((ICobolVar)argv[i+2]).set(0);
		    		}
		    	}
		    }
	    } catch (IOException ex) {
		    ScreenUtility.handleIOException(ex);
        }    
	    return SUCCESS;
	}

    private void doGroup(SpoolPrinterInterface thePrinter, CobolVar cvar,int grpSize)
    		throws IOException {
		// The group layout is sized from the first caller's length and reused afterwards. Each
		// call links it to the current buffer.
		if (PRINTDIALOG == null ) {
			initializeGroup(grpSize);
		}
	    PRINTDIALOG.link(cvar);
	    // clear data
	    byte[] allN = new byte[DM_FIELDS.length()];
	    for (int i=0; i<allN.length; i++) {
	    	allN[i] = 'N';
	    }
	    DM_FIELDS.set(allN);
	    if (doSingle(thePrinter,89,DM_COLORVALUE)) {
	    	DM_COLORFIELDVALUE.set("Y");
	    }
	    if (doSingle(thePrinter,88,DM_RESOLUTIONVALUE)) {
	    	DM_PRINTQUALITYFIELDVALUE.set("Y");
	    }
	    if (doSingle(thePrinter,87,DM_PAPERSOURCEVALUE)) {
	    	DM_PAPERSOURCEFIELDVALUE.set("Y");
	    }
	    if (doSingle(thePrinter,86,DM_COPIES)) {
	    	DM_COPIESFIELDVALUE.set("Y");
	    }
	    if (doSingle(thePrinter,82,DM_PAPERSIZEVALUE)) {
	    	DM_PAPERSIZEFIELDVALUE.set("Y");
	    }
	    if (doSingle(thePrinter,4,DM_ORIENTATIONVALUE)) {
	    	DM_ORIENTATIONFIELDVALUE.set("Y");
	    }
	    // Device name and dialog copies are filled without setting any flag.
	    doSingle(thePrinter,80,DM_DEVICENAME);
	    doSingle(thePrinter,79,PD_COPIES);
    }
    
    /**
     * Returns true only when var was set; false leaves var as it was.
     */
    private static boolean doSingle(SpoolPrinterInterface thePrinter,int parm, ICobolVar var)
			throws IOException {
		int intVal;
		
    	switch (parm) {
			case 4:		// orientation
				intVal = thePrinter.getCurrOrientation();
				// Only orientation 1 or 2 is reported; any other value counts as unavailable.
				if (intVal == 1 || intVal == 2) {
					var.set(intVal);
					return true;
				} else {
					return false;
				}
            // Both copy codes read the same printer count and always succeed.
            case 86:	// device mode copies
                var.set(thePrinter.getCurrCopies());
                return true;
            case 79:	// print dialog copies
                var.set(thePrinter.getCurrCopies());
                return true;
            case 80:	// device name
                // A negative printer index, media size or tray means there is no value.
                intVal = thePrinter.getCurrPrinter();
                if (intVal >= 0) {
                    var.set(thePrinter.getPrinterName(intVal));
                    return true;
                } else {
                	return false;
                }
            case 82:	// paper size
                intVal = thePrinter.getCurrMediaSize();
                if (intVal >= 0) {
                    var.set(intVal);
                    return true;
                } else {
                	return false;
                }
            case 87:	// paper source
                intVal = thePrinter.getMediaTray();
                if (intVal >= 0) {
                    var.set(intVal);
                    return true;
                } else {
                	return false;
                }
            case 88:	// resolution
            	// Quality uses 0 and chromaticity uses -1 as their no-value markers, unlike the
            	// negative tests above.
            	intVal = thePrinter.getQuality();
                if (intVal != 0) {
                    var.set(intVal);
                    return true;
                } else {
                	return false;
                }
            case 89:	// color
            	intVal = thePrinter.getChromaticity();
                if (intVal != -1) {
                    var.set(intVal);
                    return true;
                } else {
                	return false;
                }
            // not supported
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
            	return false;
            case 83:
            case 84:
            case 85:
            	return false;
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            	return false;
            // Code -1 returns false without touching var. Unlisted codes throw a RuntimeException,
            // which call does not catch.
            case -1:
            	return false;
    		default:
    			throw new RuntimeException("Unexpected value "+parm);
    	}
    }

	public void perform(int begin, int end) {
	}
    public void finalize() {
    }

}
