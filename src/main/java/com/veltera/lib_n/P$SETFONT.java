/*
 * Builds a font from COBOL arguments and makes it the spool printer's current font. Input is
 * either one group record of at least 56 bytes, read field by field through the inherited
 * LOGICALFONT layout, or name/value pairs decoded by getParam; both feed doSingle, which fills the
 * shared attrs map. The size is then rescaled by the printer's logical-unit factor, a font is
 * fetched from the GUI factory, and its handle goes to the printer.
 */
package com.veltera.lib_n;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.ObjectVar;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public class P$SETFONT extends P$BaseFont {

	public Object call(Object args[]) {
		try {
            initPrinter();		    		    
		    if (args.length == 1 && args[0] instanceof CobolVar && ((ICobolVar)args[0]).length() >= 56) {		    	
		    	doGroup((CobolVar)args[0]);
		    } else {
		    	// Arguments are taken in pairs; with an odd count the last one is ignored, so five
		    	// arguments give pairs (0,1) and (2,3).
		    	for(int i = 0; i + 1 < args.length; i+=2) {
		    		doSingle(getParam(args[i].toString()),(ICobolVar)args[i+1]);
		    	}
		    }
		    Float size = (Float)attrs.get(FontAttribute.SIZE);
		    if (size != null) {
		    	double fontFact = getLogicalUnitYFactor(thePrinter, attrs);
		    	// A factor of exactly 1 skips the division; size 12 with a factor of 2 becomes 6.
		    	if (fontFact != 1) {
		    		attrs.put(FontAttribute.SIZE, new Float(size.floatValue()/fontFact));
		    	}
		    }
		    GuiFactory gf = ScreenUtility.getGuiFactory();
		    RemoteFontComponent rfc = gf.getFont(attrs, true);
            if (thePrinter.isServerSide()) {
            	// Server side, the font is wrapped in a FontCmp held by a 4-byte object variable,
            	// and that variable's integer is sent to the printer instead of the remote object
            	// id.
            	ObjectVar WPRTDATA_FONT = Factory.getVarObject(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "WPRTDATA-FONT", false, 9, 0, false, false, false);
            	WPRTDATA_FONT.setId(new FontCmp(rfc, attrs));            
            	thePrinter.setFont(WPRTDATA_FONT.integer());
            } else {
            	thePrinter.setFont(rfc.getTheObjectId());
            } 
    	} catch (IOException e) {
    		ScreenUtility.handleIOException(e);
		}    	
    	return SUCCESS;
    }
    
    private void doGroup(CobolVar cobolVar) {
		if (LOGICALFONT == null) {
			initializeGroup();
		}
		LOGICALFONT.link(cobolVar);		    	
		// The face name at 15 is applied after the pitch at 13, so it overwrites any family the
		// pitch chose.
		doSingle(1,LF_HEIGHT);
		doSingle(3,LF_ESCAPEMENT);
		doSingle(5,LF_WEIGHTVALUE);
		doSingle(6,LF_ITALICVALUE);
		doSingle(7,LF_UNDERLINEVALUE);
		doSingle(8,LF_STRIKEOUTVALUE);
		doSingle(13,LF_PITCHVALUE);
		doSingle(15,LF_FACENAME);
    }
    
    private void doSingle(int param, ICobolVar value) {
    	switch (param) {
    	case  1: // LF_HEIGHT                = 1
    		attrs.put(FontAttribute.SIZE, new Float(value.toint()/luyFact));
    		break;
    	// Codes -1, 2, 4, 9 to 12 and 14 change nothing; any other code not handled below throws.
    	case -1:
    		break;
    	case 2:
    		break;
    	case 3:  // LF_ESCAPEMENT
    		AffineTransform transform = null;
    		int angle = value.toint();
    		if (angle != 0) {
    			transform = new AffineTransform();
    			// angle is given in tenths of a degree
    			transform.rotate(-Math.PI * 2 * angle / 3600);		    			
    			attrs.put(FontAttribute.TRANSFORM, transform);
    		}
    		break;
    	case 4:
    		break;
    	case 5:  // LF_WEIGHTVALUE           = 5
    		int weightValue = value.toint();
			// Weights of zero or less leave WEIGHT unset; 700 becomes 700*3/1000 = 2.1.
			if (weightValue > 0) {
				Float weight = new Float(weightValue*3F/1000f);
				attrs.put(FontAttribute.WEIGHT, weight);
			}	
    		break;
    	case 6:  // LF_ITALICVALUE           = 6
    		// Only a value that trims to exactly "Y" sets the style; anything else leaves attrs as
    		// it is.
    		if ("Y".equals(value.toString().trim())) {
    			attrs.put(FontAttribute.POSTURE,FontAttribute.POSTURE_OBLIQUE);
    		}
    		break;
    	case 7:  // LF_UNDERLINEVALUE        = 7
    		if ("Y".equals(value.toString().trim())) {
    			attrs.put(FontAttribute.UNDERLINE,FontAttribute.UNDERLINE_ON);
    		}
    		break;
    	case 8:  // LF_STRIKEOUTVALUE        = 8
    		if ("Y".equals(value.toString().trim())) {
    			attrs.put(FontAttribute.STRIKETHROUGH,FontAttribute.STRIKETHROUGH_ON);
    		}
    		break;
    	case 9:
    		break;
    	case 10:
    		break;
    	case 11:
    		break;
    	case 12:
    		break;
    	case 13: // LF_PITCHVALUE            = 13                                             
    		switch (value.toint()) {
    		case 1:
				attrs.put(FontAttribute.FAMILY,"Monospaced");
    			break;
    		case 2:
				attrs.put(FontAttribute.FAMILY,"Dialog");
    			break;
    		}
    		break;  
    	case 14:
    		break;
    	case 15: // LF_FACENAME              = 15   	
			attrs.put(FontAttribute.FAMILY,value.toString().trim());
    		break;
    	default : 
    		throw new RuntimeException("Unexpected value " + param);    	    		
    	}
    }

	public void finalize() {

	}

	public void perform(int begin,int end) {

	}
}
