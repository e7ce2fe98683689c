/*
 * Answers printer capability queries from the current spool printer's capability array. It either
 * fills a whole linked group record or sets named values one pair at a time. getParam turns names
 * into codes, and doSingle derives each value from caps entries. The call returns SUCCESS even
 * after an IOException was reported.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types_n.CobolVar;

import java.io.IOException;

public class P$GETDEVICECAPABILITIES extends P$BaseDevCaps {

  public P$GETDEVICECAPABILITIES() {
  }
	  
    public Object call(Object[] argv) {
    	
        SpoolPrinterInterface thePrinter = null;
        try {
            thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
            int[] caps = thePrinter.getCurrPrinterCapabilities();
		    // A single CobolVar of at least 68 bytes is taken as the whole record. Otherwise
		    // arguments are read as name and target pairs, and an odd trailing argument is
		    // ignored.
		    if (argv.length == 1 && argv[0] instanceof CobolVar && ((CobolVar)argv[0]).length() >= 68) {
		    	doGroup(caps,(CobolVar)argv[0]);
		    } else { 
		    	for (int i=0; i+1< argv.length; i+=2) {
		    		doSingle(caps,getParam(argv[i].toString()),(ICobolVar)argv[i+1]);
		    	}
		    }
	    } catch (IOException ex) {
		    ScreenUtility.handleIOException(ex);
        }    
	    return SUCCESS;
	}

    private void doGroup(int[] caps, CobolVar cvar)
    	throws IOException {
		// The group layout is built on first use, then linked to each caller's buffer before its
		// fields are filled.
		if (DEVICECAPABILITIES == null ) {
			initializeGroup();
		}
		DEVICECAPABILITIES.link(cvar);
		doSingle(caps,41,DC_DRIVERVERSION);
		doSingle(caps,42,DC_TECHNOLOGYVALUE);
		doSingle(caps,43,DC_HORZSIZE);
		doSingle(caps,44,DC_VERTSIZE);
		doSingle(caps,45,DC_HORZRES);
		doSingle(caps,46,DC_VERTRES);
		doSingle(caps,47,DC_LOGPIXELSX);
		doSingle(caps,48,DC_LOGPIXELSY);
		doSingle(caps,49,DC_ASPECTX);
		doSingle(caps,50,DC_ASPECTY);
		doSingle(caps,51,DC_ASPECTXY);
		doSingle(caps,52,DC_PHYSICALWIDTH);
		doSingle(caps,53,DC_PHYSICALHEIGHT);
		doSingle(caps,54,DC_PHYSICALOFFSETX);
		doSingle(caps,55,DC_PHYSICALOFFSETY);
		doSingle(caps,56,DC_SCALINGFACTORX);
		doSingle(caps,57,DC_SCALINGFACTORY);
    }
    
    /**
     * Code -1 leaves the target untouched. Any unlisted code throws a RuntimeException, which call
     * does not catch.
     */
    private static void doSingle(int[] caps, int parm, ICobolVar var)
			throws IOException {
		double dx;
		double dy;
		
    	switch (parm) {
			case 49:	// aspect x
			case 47:	// logical pixels x
				var.set(caps[4]);
				break;
			case 50:	// aspect y
			case 48:	// logical pixels y
				var.set(caps[5]);
				break;
			case 51:	// aspect xy
				dx = caps[4];
				dy = caps[5];
				// The diagonal of the two logical pixel counts, truncated: 300 and 300 give 424.
				var.set((int)Math.sqrt(dx*dx+dy*dy));
				break;
				
			// Driver version and technology are fixed at 0 and 2 rather than read from the
			// printer.
			case 41:	// driver version
				var.set(0);
				break;
			case 42:	// technology
				var.set(2);
				break;
			case 43:	// horizontal size
				var.set(caps[0]);
				break;
			case 44:	// vertical size
				var.set(caps[1]);
				break;
			case 45:	// horizontal resolution
			case 52:	// physical width
				// Dividing by 25.4 as a double treats caps[0] as millimetres. For example, caps[4]
				// 300 with caps[0] 210 gives 210/25.4 = 8.27, times 300 = 2480 after truncation.
				// Resolution and physical width share this value.
				var.set((int)(caps[4]*(caps[0]/25.4)));
				break;
			case 46:	// vertical resolution
			case 53:	// physical height
				var.set((int)(caps[5]*(caps[1]/25.4)));
				break;

			case 54:	// physical offset x
				// Offsets apply the same formula to caps[2] and caps[3].
				var.set((int)(caps[4]*(caps[2]/25.4)));
				break;
			case 55:	// physical offset y
				var.set((int)(caps[5]*(caps[3]/25.4)));
				break;
			case 56:	// scaling factor x
			case 57:	// scaling factor y
				var.set(0);
				break;

    	
    		case -1:
    			break;
    		default:
    			throw new RuntimeException("Unexpected value "+parm);
    	}
    }

	public void perform(int begin, int end) {
	}
    public void finalize() {
    }

}
