/*
 * Writes a COBOL text value to the current spool printer, first moving the cursor when x and y are
 * given. Positioning follows the same unit letters and rescaling as P$SETPOSITION, always with
 * alignment 1.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$TEXTOUT extends P$Base {

	public Object call(Object args[])
	{
		if (args != null && args.length > 0) {
		    ICobolVar text = (ICobolVar)args[0];	    
	    	SpoolPrinterInterface thePrinter;	    	
	    	try {
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				// Coordinates are used only with at least three arguments; with exactly two, the
				// second is ignored and the text goes at the current cursor.
				if (args.length > 2) {
					float xPos = ((ICobolVar)args[1]).tofloat();
					float yPos = ((ICobolVar)args[2]).tofloat();
					int type = 0;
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
					// Unit code 0 takes the printer default from caps[6]; code 4 scales x by
					// 72/caps[4] and y by 72/caps[5].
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
					thePrinter.setCursor(xPos,yPos,stopX,stopY, type, 0, (byte) 1);					
				}
				byte[] txt = text.getBytes();
				int len = text.length();
				// Trailing spaces are dropped, so "AB  " of length 4 is sent as 2 bytes, and an
				// all-blank value sends zero bytes.
				while (len > 0 && txt[len-1] == ' ') {
					len--;
				}
				thePrinter.textOut(txt,0,len);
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
