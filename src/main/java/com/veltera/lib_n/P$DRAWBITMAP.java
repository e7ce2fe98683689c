/*
 * Loads a bitmap through W$BITMAP, reads a position and an optional size from the other arguments,
 * converts them when a unit letter asks for it, and prints the image on the current spool printer.
 * The handle loaded at the start is kept in the bmHandle field so the finally block can destroy
 * it. That happens on every path that reaches the try, including parameter errors found inside it.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;

import java.io.IOException;

public class P$DRAWBITMAP extends P$Base implements GuiDef {

	/**
	 * Action codes passed as the first argument to W$BITMAP: 3 loads the image and 2 destroys the
	 * handle.
	 */
	private static final NumericVar BMLOAD = Factory.getNumLiteral(3L,1,0,false);
	private static final NumericVar BMDESTROY = Factory.getNumLiteral(2L,1,0,false);
    
	private W$BITMAP w$bitmap = new W$BITMAP();
	/**
	 * Set by each call and read again in that call's finally block to release the same handle.
	 */
	private NumericVar bmHandle;
	  
	public Object call(Object[] argv) {
    	
        if ((argv != null) && (argv.length > 2)) {
        	
        	bmHandle = (NumericVar)w$bitmap.call(new Object[]{BMLOAD,argv[0]});
        	// A handle of zero or less means the load failed. This return comes before the try, so
        	// no destroy call is made.
        	if (bmHandle.toint() <= 0) {
        		return ERROR;
        	}
        	
            try {
            	SpoolPrinterInterface thePrinter = null;
            	String s;
            	char tPos = 0;
            	char tSize = 0;

            	double xStart = ((ICobolVar)argv[1]).todouble();
            	double yStart = ((ICobolVar)argv[2]).todouble();
            	double width = 0;
            	double height = 0;

            	// Optional arguments nest. argv[3] must begin with 'A'. argv[4] gives the position
            	// unit letter, which is also the default size unit. argv[5] and argv[6] are read
            	// only as a pair, and argv[7] overrides the size unit. With exactly six arguments,
            	// width and height stay 0.
            	if (argv.length > 3) {
            		s = argv[3].toString().toUpperCase();
            		if (s.length() == 0 || s.charAt(0) != 'A') {
            			return INVALID_PARAMETERS;
            		}
            		if (argv.length > 4) {
            			s = argv[4].toString().toUpperCase();
            			if (s.length() > 0) {
            				tPos = s.charAt(0);
            				tSize = tPos;
            				if (argv.length > 6) {
            					width = ((ICobolVar)argv[5]).todouble();
            					height = ((ICobolVar)argv[6]).todouble();
            					if (argv.length > 7) {
            						s = argv[7].toString().toUpperCase();
            						if (s.length() > 0) {
            							tSize = s.charAt(0);
            						} else {
            							return INVALID_PARAMETERS;
            						}
            					}
            				}
            			} else {
            				return INVALID_PARAMETERS;
            			}
            		}
            	}

            	int locType;
            	thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
            	// Letters C, I, M and D map to unit codes 1 to 4. No letter leaves 0, which is
            	// replaced by caps[6] below. Any other letter rejects the call, and finally still
            	// destroys the bitmap.
            	switch ( tPos ) {
            		case 0 : locType = 0;
            				 break;
            		case 'C' : locType = 1;
            				 break;
            		case 'I' : locType = 2;
            				 break;
            		case 'M' : locType = 3;
            				 break;
            		case 'D' : locType = 4;
            				 break;
            		default: return INVALID_PARAMETERS;
            	}
            		
            	int sizeType;
            	switch ( tSize ) {
            		case 0 : sizeType = 0;
            				 break;
            		case 'C' : sizeType = 1;
            				 break;
            		case 'I' : sizeType = 2;
            				 break;
            		case 'M' : sizeType = 3;
            				 break;
            		case 'D' : sizeType = 4;
            				 break;
            		default: return INVALID_PARAMETERS;
            	}
            	
                // Capabilities are fetched only when a default or code 4 is involved. The default
                // is substituted first, so a caps[6] of 4 also triggers scaling. Code 4 values are
                // multiplied by 72 and divided by caps[4] or caps[5]: xStart 600 with caps[4] of
                // 300 becomes 144.
                if (locType == 4 || locType == 0 || sizeType == 4 || sizeType == 0) {
                	int[] caps = thePrinter.getCurrPrinterCapabilities();
                	if (locType == 0) {
                		locType = caps[6];
                	}
                	if (sizeType == 0) {
                		sizeType = caps[6];
                	}
                	if (locType == 4) {
                		xStart *= 72;
                		xStart /= caps[4];
                		yStart *= 72;
                		yStart /= caps[5];
                	}
                	if (sizeType == 4) {
                		width *= 72;
                		width /= caps[4];
                		height *= 72;
                		height /= caps[5];
                	}
            	}
                	
                // Only a FileImage id is printed; any other id still returns SUCCESS with nothing
                // drawn. A server-side printer takes the runtime handle number, and a client one
                // takes the image's object id. printBitmap receives y before x and height before
                // width.
                Object img = bmHandle.getId();
                if (img instanceof FileImage) {
                	int bmapHndl;
                	if (thePrinter.isServerSide()) {
                		bmapHndl = bmHandle.toint();
                	} else {
                		bmapHndl = ((FileImage)img).getImage().getTheObjectId();
                	}
                	thePrinter.printBitmap(bmapHndl, yStart, xStart, locType, height, width, sizeType);
                }
            	return SUCCESS;
                
            } catch (IOException e) {
    	    	// After the IOException is reported, finally destroys the handle and the method
    	    	// returns ERROR.
    	    	ScreenUtility.handleIOException(e);
		    } finally {
			   w$bitmap.call(new Object[]{BMDESTROY,bmHandle}); 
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
