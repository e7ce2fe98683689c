/*
 * Moves the current spool printer's cursor to an x,y position, with an optional alignment letter,
 * a fourth argument that must begin with 'A', and a unit letter. Positions in unit code 4 are
 * rescaled from printer capabilities before setCursor is called.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETPOSITION extends P$Base {

	public Object call(Object args[])
	{
		if (args != null && args.length > 1) {
			SpoolPrinterInterface thePrinter;	    	
			try {
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();				
				float xPos = ((ICobolVar)args[0]).tofloat();
				float yPos = ((ICobolVar)args[1]).tofloat();
				char alignment = 'T';
				int type = 0;
				if (args.length > 2) {
					String s = args[2].toString();
					if (s.length() <= 0) {
						return INVALID_PARAMETERS;
					}
					// Only the first letter counts and case is ignored, so "bottom" selects 'B';
					// an empty string is rejected above.
					alignment = s.toUpperCase().charAt(0);
					if (alignment != 'B' && alignment != 'T') {
						return INVALID_PARAMETERS;
					}
					if (args.length > 3) {
						if (args[3].toString().toUpperCase().charAt(0) != 'A') {
							return INVALID_PARAMETERS;
						}
						if (args.length > 4) {
								// Unit letters map to codes D=4, I=2, M=3, C=1; without this
								// argument the code stays 0.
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
				// Code 0 is replaced by the printer's default from caps[6], so a default of 4 is
				// rescaled too; x=300 with caps[4]=600 becomes 300*72/600 = 36.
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
				double[] stopX = {0}, stopY = {0};
				// Bottom alignment is sent as 4; top, the default, as 1.
				thePrinter.setCursor(xPos,yPos,stopX,stopY, type, 0, (byte) (alignment == 'B' ? 4 : 1));					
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
