/*
 * Builds a set of font attributes and makes it the current printer font. A single argument that is
 * a CobolVar of at least 56 bytes is read as one group of font fields; any other argument list is
 * read as name/value pairs. doSingle turns each numbered field into an entry in the inherited
 * attrs map, then the size is rescaled and the GUI factory returns a font for those attributes. On
 * the server side the font is wrapped in a new object variable whose integer handle goes to the
 * printer; otherwise the font's remote object id is used. IOException is handled here, so the call
 * always returns SUCCESS.
 */
package com.veltera.lib;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public class P$SETFONT extends P$BaseFont {
	
	@Override
	public Object call(Object[] args) {
		try {
			initPrinter();
			// The group form needs exactly one argument; two or more arguments, or a shorter
			// variable, take the pair path below.
			if(args.length==1 && args[0] instanceof CobolVar && ((ICobolVar)args[0]).length()>=56) {
				doGroup((CobolVar)args[0]);
			} else {
				// i+1 < length drops an unpaired trailing argument: with 5 arguments, (0,1) and
				// (2,3) are used and argument 4 is ignored.
				for(int i = 0; i+1 < args.length; i+=2) {
					doSingle(getParam(args[i].toString()), (ICobolVar)args[i+1]);
				}
			}
			Float size = (Float)attrs.get(FontAttribute.SIZE);
			if(size!=null) {
				double fontFact = getLogicalUnitYFactor(thePrinter, attrs);
				if(fontFact!=1.0) {
					// A size of 12 with a factor of 2 becomes 6; a factor of exactly 1.0 leaves
					// the size unchanged.
					attrs.put(FontAttribute.SIZE, new Float(size.floatValue()/fontFact));
				}
			}
         GuiFactory gf = ScreenUtility.getGuiFactory();
         RemoteFontComponent rfc = gf.getFont(attrs, true);
			if(thePrinter.isServerSide()) {
				// A new 4-byte object variable carries the FontCmp, and its integer value is the
				// handle passed to the printer.
				ObjectVar WPRTDATA_FONT = Factory.getVarObject(new byte[4], 0, 4, false,
						null, null, null, "WPRTDATA-FONT", false, 9, 0,
						false, false, false);
				WPRTDATA_FONT.setId(new FontCmp(rfc, attrs));
				thePrinter.setFont(WPRTDATA_FONT.integer());
			} else {
				thePrinter.setFont(rfc.getTheObjectId());
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return SUCCESS;
	}
	
	@Override
	public void perform(int begin, int end) {
	}

	private void doGroup(CobolVar cvar) {
		if(LOGICALFONT==null) {
			initializeGroup();
		}
		// Linking the group first lets the LF_ fields below read their values from cvar.
		LOGICALFONT.link(cvar);
		doSingle(1, LF_HEIGHT);
		doSingle(3, LF_ESCAPEMENT);
		doSingle(5, LF_WEIGHTVALUE);
		doSingle(6, LF_ITALICVALUE);
		doSingle(7, LF_UNDERLINEVALUE);
		doSingle(8, LF_STRIKEOUTVALUE);
		doSingle(13, LF_PITCHVALUE);
		// The face name is applied after the pitch, so a face name overrides the family that pitch
		// 1 or 2 set.
		doSingle(15, LF_FACENAME);
	}

	private void doSingle(int parm, ICobolVar icv) {
		switch (parm) {
		/* fields with no matching font attribute */
		case 2:
		case 4:
		case 9:
		case 10:
		case 11:
		case 12:
		case 14:
		case -1:
			break;
		case 1: {
			// The height value is divided by luyFact here and may be divided again by the factor
			// in call.
			attrs.put(FontAttribute.SIZE, new Float(icv.toint()/luyFact));
			break;
		}
		case 3: {
			AffineTransform at = null;
			int angle = icv.toint();
			if(angle!=0) {
				at = new AffineTransform();
				// The angle is a fraction of 3600 per full turn: 900 gives -π/2, a quarter turn.
				// Zero adds no transform.
				at.rotate(-2*Math.PI*angle/3600);
				attrs.put(FontAttribute.TRANSFORM, at);
			}
			break;
		}
		case 5: {
			int w = icv.toint();
			if(w>0) {
				// A weight of 400 gives 1.2 and 700 gives 2.1; zero or a negative weight adds no
				// entry.
				Float weight = new Float(w*3f/1000);
				attrs.put(FontAttribute.WEIGHT, weight);
			}
			break;
		}
		case 6:
			// Only "Y" after trimming sets the attribute; any other value leaves attrs as it is.
			if("Y".equals(icv.toString().trim())) {
				attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
			}
			break;
		case 7:
			if("Y".equals(icv.toString().trim())) {
				attrs.put(FontAttribute.UNDERLINE, FontAttribute.UNDERLINE_ON);
			}
			break;
		case 8:
			if("Y".equals(icv.toString().trim())) {
				attrs.put(FontAttribute.STRIKETHROUGH, FontAttribute.STRIKETHROUGH_ON);
			}
			break;
		case 13:
			// Pitch values other than 1 and 2 leave the family unchanged.
			switch(icv.toint()) {
			case 1 /*fixed*/:
				attrs.put(FontAttribute.FAMILY, Font.MONOSPACED);
				break;
			case 2:
				attrs.put(FontAttribute.FAMILY, Font.DIALOG);
				break;
			}
			break;
		case 15: {
			attrs.put(FontAttribute.FAMILY, icv.toString().trim());
			break;
		}
		default:
			// Any field number not listed above stops the call with an unchecked exception.
			throw new RuntimeException("Unexpected value "+parm);
		}
	}

	public void finalize() {
	}
}
