/*
 * Moves the current spool printer's cursor for text output to an x,y position held as doubles,
 * with an optional alignment letter, a fourth argument that must start with 'A', and a unit
 * letter. Unit code 4, whether given or taken as the printer default, rescales the position before
 * setCursor is called.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETTEXTPOSITION extends P$Base {

  	public Object call(Object args[]) {
    	if (args != null && args.length > 1) {
	    	SpoolPrinterInterface thePrinter;	    	
	    	try {
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				double xPos = ((ICobolVar)args[0]).todouble();
				double yPos = ((ICobolVar)args[1]).todouble();
				byte txtAlign = 0;
				int type = 0;
				if (args.length > 2) {
					String s = args[2].toString();
					if (s.length() <= 0) {
						return INVALID_PARAMETERS;
					}
					char alignment = s.toUpperCase().charAt(0);
					// 'T' sends alignment 2 and 'B' sends 4; when the argument is absent txtAlign
					// stays 0, unlike the 1 that P$SETPOSITION sends by default.
					switch (alignment) {
						case 'T': txtAlign = 2; break;
						case 'B': txtAlign = 4; break;
						default:
							return INVALID_PARAMETERS;
					}
					if (args.length > 3) {
						if (args[3].toString().toUpperCase().charAt(0) != 'A') {
							return INVALID_PARAMETERS;
						}
						if (args.length > 4) {
							char unit = args[4].toString().toUpperCase().charAt(0);
							switch (unit) {
							case 'D':
								type = 4;
								break;
							case 'I':
								type = 2;
								break;
							case 'M':
								type = 3;
								break;
							case 'C':
								type = 1;
								break;
							default:
								return INVALID_PARAMETERS;
							}
						}	    			
					}
				}
				// A given or default code of 4 scales the position, so y=1200 with caps[5]=300
				// becomes 1200*72/300 = 288; codes 1, 2 and 3 pass through unscaled.
				if (type == 4 || type == 0) {
					// need to recalculate the position
					int[] caps = thePrinter.getCurrPrinterCapabilities();
					if (type == 0) { // default
						type = caps[6];
					}
		            if (type == 4) {	                	
		            	xPos*=72;
		            	xPos/=caps[4];
		            	yPos*=72;
		            	yPos/=caps[5];
		            }
				}
				// stopX and stopY are one-element arrays handed to setCursor; their contents are
				// not read afterwards.
				double[] stopX = {0}, stopY = {0};
				thePrinter.setCursor(xPos,yPos,stopX,stopY, type, 0, txtAlign);					
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
    	   return SUCCESS;
    	} else {
    		return INVALID_PARAMETERS;
    	}
    }

	public void finalize() {

	}

	public void perform(int begin,int end) {

	}
}
