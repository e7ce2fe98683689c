/*
 * Reports the attributes of the current print font to a COBOL caller in one of two ways: it fills
 * a logical-font record of at least 56 bytes passed alone, or it sets each variable in a list of
 * name and variable pairs. Both paths end in doSingle, which reads the font attribute table and
 * converts each value to the caller's form.
 */
package com.veltera.lib_n;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public class P$GETFONT extends P$BaseFont {

	@Override
	public Object call(Object[] argv) {
		try {
			initPrinter();
			// Recomputed on every call, so case 1 scales by the factor that belongs to the font in
			// use now.
			fontFactor = getLogicalUnitYFactor(null, attrs);
			if (argv.length == 1 && argv[0] instanceof com.veltera.types_n.CobolVar
					&& ((ICobolVar)argv[0]).length() >= 56) {
				doGroup((com.veltera.types_n.CobolVar)argv[0]);
			}
			else {
				// An odd trailing argument has no partner and is skipped.
				for (int i = 0; (i + 1) < argv.length; i += 2) { 
					doSingle(getParam(argv[i].toString()), (ICobolVar)argv[i + 1]);
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e); 
		}
		return SUCCESS;
	}

	private void doGroup(com.veltera.types_n.CobolVar cvar) {
		// The record layout is built once and then relinked to each caller's record.
		if (LOGICALFONT == null) {
			initializeGroup();
		}
		LOGICALFONT.link(cvar);
		doSingle(1, LF_HEIGHT);
		doSingle(3, LF_ESCAPEMENT); 
		doSingle(5, LF_WEIGHTVALUE);
		doSingle(6, LF_ITALICVALUE);
		doSingle(7, LF_UNDERLINEVALUE);
		doSingle(8, LF_STRIKEOUTVALUE);
		doSingle(13, LF_PITCHVALUE); 
		doSingle(15, LF_FACENAME);
	}

	private void doSingle(int parm, ICobolVar icv) {
		switch (parm) { 
		case 1:
			Float height = (Float) attrs.get(FontAttribute.SIZE);
			// The height is size times fontFactor times luyFact, rounded. For example, 12 × 1.25 ×
			// 2.0 gives 30.
			double winapih = height.floatValue() * fontFactor;
			icv.set(Math.round(winapih * luyFact));
			break;
		case 3:
			attrs.get(FontAttribute.TRANSFORM);
			AffineTransform at = (AffineTransform) attrs.get(FontAttribute.TRANSFORM);
			if (at == null) {
				icv.set(0);
				break;
			}
			// The angle is shifted into the range (-2π, 0] and then scaled to tenths of a degree.
			// For example, shearY 1 and scaleY 0 give π/2, which becomes -3π/2 and then 2700.
			double radians = Math.atan2(at.getShearY(), at.getScaleY());
			if (radians > 0) {
				radians -= 2.0d * Math.PI;
			}
			icv.set(Math.round(radians * 3600.0d / -(2.0d * Math.PI)));
			break;
		case 5: {
			Float weight = (Float)attrs.get(FontAttribute.WEIGHT);
			if (weight != null) {
				// The weight is scaled by 1000, truncated, then divided by 3. For example, 1.5
				// gives 1500/3 = 500.
				icv.set((int)(weight.floatValue() * 1000f)/3d);
			} else {
				icv.set(0);
			}
		}
		break;
		case 6: {
			Float posture = (Float)attrs.get(FontAttribute.POSTURE);
			if (posture != null && posture.compareTo(FontAttribute.POSTURE_OBLIQUE) >= 0) {
				icv.set("Y");
			} else {
				icv.set("N");
			}
		}
		break;
		case 7: {
			Integer underline = (Integer)attrs.get(FontAttribute.UNDERLINE);
			if (underline != null && underline.equals(FontAttribute.UNDERLINE_ON)) {
				icv.set("Y");
			} else {
				icv.set("N");
			}
		}
		break; 
		case 8: {
			Boolean strike = (Boolean) attrs.get(FontAttribute.STRIKETHROUGH);
			if (strike != null && strike.booleanValue()) {
				icv.set("Y");
			} else {
				icv.set("N");
			}
		}
		break;
		case 13: {
			/*
			 * PITCHVALUE is always 1 (fixed pitch) or 2
			 */
			Boolean pitchfixed = (Boolean) attrs.get(FontAttribute.PITCHFIXED);
			if (pitchfixed != null && pitchfixed.booleanValue()) {
				icv.set(1);
			} else {
				icv.set(2);
			}
		}

		break;
		case 15:
			icv.set((String)attrs.get(FontAttribute.FAMILY));
			break;
		default: 
		}
	}
	
	private double fontFactor;

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int begin, int end) {
	}
}
