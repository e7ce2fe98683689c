package com.veltera.lib;

import com.veltera.gui.FontAttribute;
import com.veltera.rts.Factory;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.IOException;
import java.util.Hashtable;

public abstract class P$BaseFont extends P$Base
{
	
	protected static final int LF_PITCHDEFAULT  = 0;
	protected static final int LF_PITCHFIXED    = 1;
	protected static final int LF_PITCHVARIABLE = 2;

	/* A LOGFONT structure defines the attributes of a font. */
	protected PicX	LOGICALFONT;
	/* The height, in logical units, of the font's character cell or character. */
	protected NumericVar LF_HEIGHT;
	/* The average width, in logical units, of characters in the requested font. */
	protected NumericVar LF_WIDTH;
	/* The angle, in tenths of degrees, between the escapement vector and the x-axis of the device. */
	protected NumericVar LF_ESCAPEMENT;
	/* The angle, in tenths of degrees, between each character's baseline and the x-axis of the device. */
	protected NumericVar LF_ORIENTATION;
	/* The font weight 700 bold / 400 normal */
	protected NumericVar LF_WEIGHTVALUE;
	/* Set to italic */
	protected PicX LF_ITALICVALUE;
	/* Set to underline */
	protected PicX LF_UNDERLINEVALUE;
	/* Set to strike out */
	protected PicX LF_STRIKEOUTVALUE;
	/* The character set */
	protected NumericVar	LF_CHARSETVALUE;
	/* The output precision */
	protected NumericVar	LF_OUTPRECISVALUE;
	/* The clipping precision */
	protected NumericVar LF_CLIPPRECISVALUE;
	/* The output quality */
	protected NumericVar	LF_QUALITYVALUE;
	/* The pitch of the font */
	protected NumericVar	LF_PITCHVALUE;
	/* The font family */
	protected NumericVar	LF_FAMILYVALUE;
	/* The name of the font */
	protected PicX	LF_FACENAME;

	/**
	 * Cached between calls. initPrinter compares it with the current spool printer by identity to
	 * report a change.
	 */
	protected SpoolPrinterInterface thePrinter;
	protected Hashtable attrs;
	protected int[] caps;
	/**
	 * Init printer
	 * 
	 * @return true if the current spool printer has changed
	 */
	protected boolean initPrinter() throws IOException {
		// The current spool printer must not be null, because its capabilities are read right
		// after the swap.
		boolean Return;
		SpoolPrinterInterface prn = (SpoolPrinterInterface)
				SpoolPrinterList.get().getCurrentSpoolPrinter();
		if (prn != thePrinter) {
			Return = true;
			thePrinter = prn;
		} else
			Return = false;
		// caps and attrs are refreshed on every call, even when the printer is unchanged. caps
		// needs at least six entries; caps[5] = 600 gives luyFact 600/72 = 8.33.
		caps = thePrinter.getCurrPrinterCapabilities();
		luyFact = caps[5]/72d;
		attrs = thePrinter.getFontMetrics(null);
		return Return; 
	}

	/**
	 * Builds a 56-byte group. Each field is a view into LOGICALFONT at the running offset idx0, so
	 * writing a field changes the group bytes. Offsets: height 0, width 2, escapement 4,
	 * orientation 6, weight 8, italic 10, underline 11, strike-out 12, charset 13, out precision
	 * 15, clip 17, quality 19, pitch 21, family 23, face name 25.
	 */
	protected void initializeGroup() {
		int idx0 = 0;
		LOGICALFONT = Factory.getVarAlphanum(
				(byte[])null, idx0, 56, false, 
				null, null, null, "LOGICALFONT", true, false);
		LF_HEIGHT = Factory.getVarShort(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-HEIGHT", true, 5, 0, true, false, false);
		idx0+=2;
		LF_WIDTH = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-WIDTH", true, 5, 0, false, false, false, true);
		idx0+=2;
		LF_ESCAPEMENT = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-ESCAPEMENT", true, 5, 0, false, false, false, true);
		idx0+=2;
		LF_ORIENTATION = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-ORIENTATION", true, 5, 0, false, false, false, true);
		idx0+=2;
		LF_WEIGHTVALUE = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-WEIGHTVALUE", true, 3, 0, false, false, false, true);
		idx0+=2;
		LF_ITALICVALUE = Factory.getVarAlphanum(LOGICALFONT, idx0, 1, false, 
				null, null, null, "LF-ITALICVALUE", true, false);
		idx0+=1;
		LF_UNDERLINEVALUE = Factory.getVarAlphanum(LOGICALFONT, idx0, 1, false, 
				null, null, null, "LF-UNDERLINEVALUE", true, false);
		idx0+=1;
		LF_STRIKEOUTVALUE = Factory.getVarAlphanum(LOGICALFONT, idx0, 1, false, 
				null, null, null, "LF-STRIKEOUTVALUE", true, false);
		idx0+=1;
		LF_CHARSETVALUE = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-CHARSETVALUE", true, 3, 0, false, false, false, true);
		idx0+=2;
		LF_OUTPRECISVALUE = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-OUTPRECISVALUE", true, 1, 0, false, false, false, true);
		idx0+=2;
		LF_CLIPPRECISVALUE = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-CLIPPRECISVALUE", true, 3, 0, false, false, false, true);
		idx0+=2;
		LF_QUALITYVALUE = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-QUALITYVALUE", true, 1, 0, false, false, false, true);
		idx0+=2;
		LF_PITCHVALUE = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-PITCHVALUE", true, 1, 0, false, false, false, true);
		idx0+=2;
		LF_FAMILYVALUE = Factory.getVarBinary(LOGICALFONT, idx0, 2, false, 
				null, null, null, "LF-FAMILYVALUE", true, 1, 0, false, false, false, true);
		idx0+=2;
		// 25 + 31 = 56, so the face name fills the rest of the group exactly. Changing any size
		// above means changing the 56 as well.
		LF_FACENAME = Factory.getVarAlphanum(LOGICALFONT, idx0, 31, false, 
				null, null, null, "LF-FACENAME", true, false);
	}
	
	// Printer logical pixels per point, set by initPrinter()
	protected double luyFact;
	/**
	 * Can be invoked before thePrinter is set; a null printer uses
	 * the given font attributes directly.
	 */
	static double getLogicalUnitYFactor(
			SpoolPrinterInterface prn, Hashtable font) throws IOException {
		// With a null printer the given table is used as it is, so font must then be non-null.
		Hashtable attrs;
		if (prn == null)
			attrs = font;
		else
			attrs = prn.getFontMetrics(font);
		Float size = (Float)attrs.get(FontAttribute.SIZE);
		Float ascent = (Float)attrs.get(FontAttribute.ASCENT);
		Float descent = (Float)attrs.get(FontAttribute.DESCENT);
		// If size, ascent or descent is missing, the method falls back to a fixed 1.1.
		if (size == null || ascent == null || descent == null)
			// No clue, default value
			return 1.1;
		return getLogicalUnitYFactor(
				size.floatValue(), ascent.floatValue(), descent.floatValue());

	}

	/**
	 * height - internalLeading equals size, so the result is (ascent+descent)/size. Example: size
	 * 10, ascent 9, descent 3 gives 1.2. A size of 0 gives Infinity, or NaN when the height is
	 * also 0.
	 */
	static double getLogicalUnitYFactor(double size, double ascent, double descent) {
		// Ratio between the full cell height (ascent+descent) and the font size
		double height = ascent+descent;
		double internalLeading = height-size;
		return (height) / (height-internalLeading);
	}

}
