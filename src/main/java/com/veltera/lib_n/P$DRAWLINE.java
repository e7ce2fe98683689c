/*
 * Validates a start point, a unit letter and an end point, converts code 4 coordinates using the
 * printer's capabilities, and draws a straight line on the current spool printer with drawGraph
 * shape code 3. Returns SUCCESS, ERROR after a reported IOException, or INVALID_PARAMETERS.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$DRAWLINE extends P$Base {

	public Object call(Object[] argv) {
    	
        if ((argv != null) && (argv.length > 5)) {
        	
            SpoolPrinterInterface thePrinter = null;
            String s;
            char tStart = 0;
            char tStop = 0;

            double xStart = ((ICobolVar)argv[0]).todouble();
            double yStart = ((ICobolVar)argv[1]).todouble();
            // The start point is argv[0] and argv[1]. argv[2] must begin with 'A', and argv[3]
            // gives the unit letter. The end point, argv[4] and argv[5], shares that unit.
            s = argv[2].toString().toUpperCase();
            if (s.length() == 0 || s.charAt(0) != 'A') {
            	return INVALID_PARAMETERS;
            }

            s = argv[3].toString().toUpperCase();
            if (s.length() > 0) {
            	tStart = s.charAt(0);
            	tStop = tStart;
            } else {
            	return INVALID_PARAMETERS;
            }
            double xStop = ((ICobolVar)argv[4]).todouble();
            double yStop = ((ICobolVar)argv[5]).todouble();
            // Optional end-point markers mirror the start. argv[6] must begin with 'A', and
            // argv[7] must repeat the start letter, because one unit code is passed for both
            // points.
            if (argv != null && argv.length > 6) {
            	s = argv[6].toString().toUpperCase();
            	if (s.length() == 0 || s.charAt(0) != 'A') {
            		return INVALID_PARAMETERS;
            	}
            	if (argv != null && argv.length > 7) {
            		s = argv[7].toString().toUpperCase();
            		if (s.length() > 0) {
            			tStop = s.charAt(0);
            			if (tStart != tStop) {
            				return INVALID_PARAMETERS;
            			}
            		} else {
            			return INVALID_PARAMETERS;
            		}
            	}
            }
            
            try {
            	thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
            	int type;
            	// C, I, M and D map to unit codes 1 to 4; any other letter rejects the call before
            	// anything is drawn.
            	switch (tStart) {
            	case 'C' : type = 1;
            			   break;
            	case 'I' : type = 2;
            			   break;
            	case 'M' : type = 3;
            			   break;
            	case 'D' : type = 4;
		   				   break;
            	default : return INVALID_PARAMETERS;
            	}
            	if (type == 4 || type == 0) {
            		int[] caps = thePrinter.getCurrPrinterCapabilities();
            		if (type == 0) {
            			type = caps[6];
            		}
            		// Every coordinate is multiplied by 72 and divided by caps[4] horizontally or
            		// caps[5] vertically. For example, yStop 1200 with caps[5] of 600 becomes 144.
            		if (type == 4) {
                		xStart *= 72;
                		xStart /= caps[4];
                		yStart *= 72;
                		yStart /= caps[5];
                		xStop *= 72;
                		xStop /= caps[4];
                		yStop *= 72;
                		yStop /= caps[5];
            		}
            	}
            	// Unlike the box calls, the end coordinates are passed as given rather than added
            	// to the start.
            	thePrinter.drawGraph(3,xStart,yStart,xStop,yStop,type);
            	return SUCCESS;
            } catch (IOException e) {
    	    	ScreenUtility.handleIOException(e);
            }
            return ERROR;
        }            
		return INVALID_PARAMETERS;
	}

	public void perform(int begin, int end) {
	}
    public void finalize() {
    }

}
