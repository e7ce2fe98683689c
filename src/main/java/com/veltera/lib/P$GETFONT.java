/*
 * Reports the current printer font's attributes into COBOL variables, either as a whole
 * logical-font group or into variables named by parameter. call refreshes printer state and
 * fontFactor before dispatching. doGroup links the group and runs doSingle for each supported
 * field, and doSingle leaves the variable unchanged for any code it does not list.
 */
package com.veltera.lib;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.types.CobolVar;

import java.awt.geom.AffineTransform;
import java.io.IOException;

public class P$GETFONT extends P$BaseFont {

	private double fontFactor;

	public Object call(final Object[] argv) {
		try {
			initPrinter();
			fontFactor = getLogicalUnitYFactor(null, attrs);
			// A single variable of at least 56 bytes is filled as the whole group. Otherwise the
			// arguments are read as name/variable pairs, and the i + 1 bound skips an odd trailing
			// argument.
			if (argv.length == 1 && argv[0] instanceof CobolVar && ((ICobolVar) argv[0]).length() >= 56)
				doGroup((CobolVar) argv[0]);
			else
				for (int i = 0; i + 1 < argv.length; i += 2)
					doSingle(getParam(argv[i].toString()), (ICobolVar) argv[i + 1]);
		} catch (final IOException e) {
			// IO failures are reported here, and the call still returns SUCCESS.
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	private void doGroup(final CobolVar cvar) {
		if (LOGICALFONT == null)
			initializeGroup();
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

	private void doSingle(final int parm, final ICobolVar icv) {
		switch (parm) {
		case 1: // height
			final Float height = (Float) attrs.get(FontAttribute.SIZE);
			final double winapih = fontFactor * height.floatValue();
			icv.set(Math.round(winapih * luyFact));
			break;
		case 3: // escapement, in tenths of a degree
			attrs.get(FontAttribute.TRANSFORM);
			final AffineTransform at = (AffineTransform) attrs.get(FontAttribute.TRANSFORM);
			if (at==null)
			{
				icv.set(0);
				break;
			}
			// Example: a transform with shearY 1 and scaleY 0 gives pi/2, which is shifted to
			// -3pi/2 and then maps to 2700. Results fall from 0 up to but not including 3600.
			double radians = Math.atan2(at.getShearY(), at.getScaleY());
			if (radians>0)
				radians -= Math.PI*2;
			icv.set (Math.round((radians * 3600.0)/(-Math.PI*2)));
			break;
		case 5: // weight
			final Float weight = (Float) attrs.get(FontAttribute.WEIGHT);
			// Example: weight 1.5 gives 1500 / 3.0 = 500.
			if (weight!=null)
				icv.set((int)(weight.floatValue() * 1000)/3.0);
			else
				icv.set(0);
			break;
		case 6: // italic
			final Float posture = (Float) attrs.get(FontAttribute.POSTURE);
			if (posture!=null && posture.compareTo(FontAttribute.POSTURE_OBLIQUE)>=0)
				icv.set("Y");
			else
				icv.set("N");
			break;
		case 7: // underline
			final Integer underline = (Integer) attrs.get(FontAttribute.UNDERLINE);
			if (underline!=null && underline.equals(FontAttribute.UNDERLINE_ON))
				icv.set("Y");
			else
				icv.set("N");
			break;
		case 8: // strikeout
			final Boolean strike = (Boolean) attrs.get(FontAttribute.STRIKETHROUGH);
			if (strike!=null && strike.booleanValue())
				icv.set("Y");
			else
				icv.set("N");
			break;
		case 13: // pitch
			final Boolean pitchfixed = (Boolean) attrs.get(FontAttribute.PITCHFIXED);
			if (pitchfixed!=null && pitchfixed.booleanValue())
				icv.set(1);
			else
				icv.set(2);
			break;
		case 15: // face name
			icv.set((String)attrs.get(FontAttribute.FAMILY));
			break;
		}
	}

	public void finalize() {
	}

	public void perform(final int begin, final int end) {
	}

}
