/*
 * Validates a position, a unit letter and a size, converts unit code 4 values using the printer's
 * capabilities, and draws a rectangle on the current spool printer. Drawing goes through the
 * overridable drawBox hook, which P$DRAWROUNDBOX replaces while keeping the same checks. Returns
 * SUCCESS, ERROR after a reported IOException, or INVALID_PARAMETERS.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$DRAWBOX extends P$Base {

	public Object call(Object[] argv) {
    	
        if ((argv != null) && (argv.length > 5)) {
        	
            SpoolPrinterInterface thePrinter = null;
            String s;
            char tStart = 0;
            char tSize = 0;

            double xStart = ((ICobolVar)argv[0]).todouble();
            double yStart = ((ICobolVar)argv[1]).todouble();
            // argv[2] and argv[3] must be non-empty. The first must begin with 'A', and the second
            // supplies the unit letter. argv[6] is never read. argv[7], when present, must repeat
            // the same letter.
            s = argv[2].toString().toUpperCase();
            if (s.length() == 0 || s.charAt(0) != 'A') {
            	return INVALID_PARAMETERS;
            }
            
            s = argv[3].toString().toUpperCase();
            if (s.length() > 0) {
            	tStart = s.charAt(0);
            	tSize = tStart;
            } else {
            	return INVALID_PARAMETERS;
            }
            double width = ((ICobolVar)argv[4]).todouble();
            double height = ((ICobolVar)argv[5]).todouble();
            if (argv != null && argv.length > 7) {
            	s = argv[7].toString().toUpperCase();
            	if (s.length() > 0) {
            		tSize = s.charAt(0);
            		if (tStart != tSize) {
            			return INVALID_PARAMETERS;
            		}
            	} else {
            		return INVALID_PARAMETERS;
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
            		// Code 4 scales all four values by 72: x and width are divided by caps[4], y
            		// and height by caps[5]. For example, width 300 with caps[4] of 600 becomes
            		// 36.
            		if (type == 4) {
                		xStart *= 72;
                		xStart /= caps[4];
                		yStart *= 72;
                		yStart /= caps[5];
                		width *= 72;
                		width /= caps[4];
                		height *= 72;
                		height /= caps[5];
            		}
            	}
            	// The last two coordinates are the far corner, not the size: x 10 with width 5
            	// gives 15.
            	drawBox(thePrinter,xStart,yStart,xStart+width,yStart+height,type);
            	return SUCCESS;
            } catch (IOException e) {
    	    	ScreenUtility.handleIOException(e);
            }
            return ERROR;
        }            
		return INVALID_PARAMETERS;
	}

	/**
	 * Shape code 1 selects a rectangle in drawGraph; P$DRAWROUNDBOX passes 2 and P$DRAWLINE passes
	 * 3.
	 */
	protected void drawBox(SpoolPrinterInterface thePrinter,double x,double y, double w, double h, int type)
		throws IOException {
       	thePrinter.drawGraph(1,x,y,w,h,type);
	}

}
