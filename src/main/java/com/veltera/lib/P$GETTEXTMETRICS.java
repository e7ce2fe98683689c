/*
 * Reports metrics of the current printer font into COBOL variables, either as a 57-byte
 * text-metrics group or into variables named by parameter. Each call first runs initPrinter, which
 * rereads printer capabilities and font attributes and caches size, ascent, descent and leading in
 * points. doSingle then scales those cached values with luyFact. doGroup builds the group layout
 * once, links it to the caller's variable and fills twelve of its fields through doSingle.
 */
package com.veltera.lib;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.IOException;
import java.util.Hashtable;

public class P$GETTEXTMETRICS extends P$Base {
	private static final int TM_PITCHISFIXEDPITCH = 0x01;  /* If zero, it is variable pitch  */
	private static final int TM_PITCHISVECTOR = 0x02;   /* Is it a vector?                */
	private static final int TM_PITCHISTRUETYPE = 0x04; /* Is it a real or a device font? */
	private static final int TM_PITCHISDEVICE = 0x8;   /* Device?                        */

	/**
	 * The group record and its subfields are created once by initializeGroup and linked to the
	 * caller's storage by doGroup.
	 */
	private PicX TEXTMETRICS;
	private NumericVar TM_HEIGHT;
	private NumericVar TM_ASCENT;
	private NumericVar TM_DESCENT;
	private NumericVar TM_INTERNALLEADING;
	private NumericVar TM_EXTERNALLEADING;
	private NumericVar TM_AVECHARWIDTH;
	private NumericVar TM_MAXCHARWIDTH;
	private NumericVar TM_WEIGHTVALUE;
	private PicX TM_ITALICVALUE;
	private PicX TM_UNDERLINEDVALUE;
	private PicX TM_STRUCKOUTVALUE;
	private NumericVar TM_PITCHVALUE;

	/**
	 * Holds the current spool printer and the data read from it on each call: capabilities, font
	 * attributes and luyFact, the factor every measurement is multiplied by.
	 */
	private SpoolPrinterInterface thePrinter;
	private Hashtable attrs;
	private int []caps;
	private double luyFact;

	/**
	 * Font metrics in points, set on each initPrinter call; a missing attribute becomes 0.
	 */
	private double internalLeading;
	private double size;
	private double ascent;
	private double descent;
	private double externalLeading;

	private void initPrinter() throws IOException {
		final SpoolPrinterInterface prn = SpoolPrinterList.get().getCurrentSpoolPrinter();
		// thePrinter always ends up as the current spool printer, and the capabilities and metrics
		// below are reread even when it is unchanged.
		if (prn!=thePrinter) {
			thePrinter = prn;
		}
		caps = thePrinter.getCurrPrinterCapabilities();
		// Example: caps[5] of 300 gives 300 / 72 = 4.1667, the factor every doSingle measurement
		// is multiplied by.
		luyFact = caps[5]/72.0;
		attrs = thePrinter.getFontMetrics(null);

		Float num;
		num = (Float) attrs.get(FontAttribute.ASCENT);
		if (num!=null)
			ascent = num.floatValue();
		else ascent = 0;
		num = (Float) attrs.get(FontAttribute.DESCENT);
		if (num!=null)
			descent = num.floatValue();
		else descent = 0;
		num = (Float) attrs.get(FontAttribute.LEADING);
		if (num!=null)
			externalLeading = num.floatValue();
		else externalLeading = 0;
		num = (Float) attrs.get(FontAttribute.SIZE);
		if (num!=null)
			size = num.floatValue();
		else size = 0;
		// The size is scaled up by the font factor, and the added part becomes internal leading.
		// Example: size 10 with factor 1.2 becomes 12, so internal leading is 12 - 10 = 2.
		final double fontFactor = P$BaseFont.getLogicalUnitYFactor(size, ascent, descent);
		size *= fontFactor;
		internalLeading = size - (size/fontFactor);
	}

	public Object call(final Object[] argv) {
		try {
			initPrinter();
			// A single variable of at least 56 bytes is filled as the whole group. Other arguments
			// are name/variable pairs, and an odd trailing argument is skipped.
			if (argv.length == 1 && argv[0] instanceof CobolVar && ((ICobolVar) argv[0]).length() >= 56)
				doGroup((CobolVar) argv[0]);
			else
				for (int i = 0; i + 1 < argv.length; i += 2)
					doSingle(getParam(argv[i].toString()), (ICobolVar) argv[i + 1]);
		} catch (final IOException e) {
			// IO failures are reported, and the call still returns SUCCESS.
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	private void initializeGroup() {
		// Layout: eleven 4-byte binaries from offset 0 to 43, seven 1-byte flags from 44 to 50,
		// then three 2-byte binaries at 51, 53 and 55, for 57 bytes in all. Fields not kept in
		// members are declared only so the offsets line up, and this class never writes them.
		TEXTMETRICS = Factory.getVarAlphanum((byte[]) null, 0, 57, false, null, null, null, "TEXTMETRICS", true, false);
		TM_HEIGHT = Factory.getVarBinary(TEXTMETRICS, 0, 4, false, null, null, null, "TM-HEIGHT", true, 10, 0, false, false, false, true);
		TM_ASCENT = Factory.getVarBinary(TEXTMETRICS, 4, 4, false, null, null, null, "TM-ASCENT", true, 10, 0, false, false, false, true);
		TM_DESCENT = Factory.getVarBinary(TEXTMETRICS, 8, 4, false, null, null, null, "TM-DESCENT", true, 10, 0, false, false, false, true);
		TM_INTERNALLEADING = Factory.getVarBinary(TEXTMETRICS, 12, 4, false, null, null, null, "TM-INTERNALLEADING", true, 10, 0, false, false, false, true);
		TM_EXTERNALLEADING = Factory.getVarBinary(TEXTMETRICS, 16, 4, false, null, null, null, "TM-EXTERNALLEADING", true, 10, 0, false, false, false, true);
		TM_AVECHARWIDTH = Factory.getVarBinary(TEXTMETRICS, 20, 4, false, null, null, null, "TM-AVECHARWIDTH", true, 10, 0, false, false, false, true);
		TM_MAXCHARWIDTH = Factory.getVarBinary(TEXTMETRICS, 24, 4, false, null, null, null, "TM-MAXCHARWIDTH", true, 10, 0, false, false, false, true);
		TM_WEIGHTVALUE = Factory.getVarBinary(TEXTMETRICS, 28, 4, false, null, null, null, "TM-WEIGHTVALUE", true, 3, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 32, 4, false, null, null, null, "TM-OVERHANG", true, 10, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 36, 4, false, null, null, null, "TM-DIGITIZEDASPECTX", true, 10, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 40, 4, false, null, null, null, "TM-DIGITIZEDASPECTY", true, 10, 0, false, false, false, true);
		TM_ITALICVALUE = Factory.getVarAlphanum(TEXTMETRICS, 44, 1, false, null, null, null, "TM-ITALICVALUE", true, false);
		TM_UNDERLINEDVALUE = Factory.getVarAlphanum(TEXTMETRICS, 45, 1, false, null, null, null, "TM-UNDERLINEDVALUE", true, false);
		TM_STRUCKOUTVALUE = Factory.getVarAlphanum(TEXTMETRICS, 46, 1, false, null, null, null, "TM-STRUCKOUTVALUE", true, false);
		Factory.getVarAlphanum(TEXTMETRICS, 47, 1, false, null, null, null, "TM-FIRSTCHAR", true, false);
		Factory.getVarAlphanum(TEXTMETRICS, 48, 1, false, null, null, null, "TM-LASTCHAR", true, false);
		Factory.getVarAlphanum(TEXTMETRICS, 49, 1, false, null, null, null, "TM-DEFAULTCHAR", true, false);
		Factory.getVarAlphanum(TEXTMETRICS, 50, 1, false, null, null, null, "TM-BREAKCHAR", true, false);
		TM_PITCHVALUE = Factory.getVarBinary(TEXTMETRICS, 51, 2, false, null, null, null, "TM-PITCHVALUE", true, 1, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 53, 2, false, null, null, null, "TM-FAMILYVALUE", true, 1, 0, false, false, false, true);
		Factory.getVarBinary(TEXTMETRICS, 55, 2, false, null, null, null, "TM-CHARSETVALUE", true, 3, 0, false, false, false, true);
	}

	/**
	 * Fills the twelve kept fields in order; the overhang, aspect, character, family and charset
	 * fields are not written by this method.
	 */
	private void doGroup(final CobolVar cvar) {
		if (TEXTMETRICS == null)
			initializeGroup();
		// Linking happens on every call, so the subfields refer to the group passed this time.
		TEXTMETRICS.link(cvar);

		doSingle(1, TM_HEIGHT);
		doSingle(20, TM_ASCENT);
		doSingle(21, TM_DESCENT);
		doSingle(22, TM_INTERNALLEADING);
		doSingle(23, TM_EXTERNALLEADING);
		doSingle(24, TM_AVECHARWIDTH);
		doSingle(25, TM_MAXCHARWIDTH);
		doSingle(5, TM_WEIGHTVALUE);
		doSingle(6, TM_ITALICVALUE);
		doSingle(33, TM_UNDERLINEDVALUE);
		doSingle(34, TM_STRUCKOUTVALUE);
		doSingle(13, TM_PITCHVALUE);
	}

	private void doSingle(final int parm, final ICobolVar icv) {
		switch (parm) {
		case 1: // height
			// Example: size 12 points with luyFact 4.1667 gives round(50.0) = 50.
			icv.set(Math.round(size*luyFact));
			break;
		case 20: // ascent
			icv.set(Math.round(ascent*luyFact));
			break;
		case 21: // descent
			icv.set(Math.round(descent*luyFact));
			break;
		case 22: // internal leading
			icv.set(Math.round(internalLeading*luyFact));
			break;
		case 23: // external leading
			icv.set(Math.round(externalLeading*luyFact));
			break;
		case 24: { // average char width
			// Widths come straight from the font attributes and are scaled by luyFact only, not by
			// the font factor applied to size. A missing width reports 0.
			final Float avewidth = (Float) attrs.get(FontAttribute.AVEWIDTH);
			if (avewidth!=null)
				icv.set(Math.round(avewidth.floatValue()*luyFact));
			else icv.set(0);
			break;
		}
		case 25: { // max char width
			final Float maxwidth = (Float) attrs.get(FontAttribute.MAXWIDTH);
			if (maxwidth!=null)
				icv.set(Math.round(maxwidth.floatValue()*luyFact));
			else icv.set(0);
			break;
		}
		case 5: { // weight
			final Float weight = (Float) attrs.get(FontAttribute.WEIGHT);
			if (weight!=null)
				icv.set((int)(weight.floatValue() * 1000)/3.0);
			else
				icv.set(0);
			break;
		}
		case 6: { // italic
			final Float posture = (Float) attrs.get(FontAttribute.POSTURE);
			// Any posture at or above oblique counts as italic.
			if (posture!=null && posture.compareTo(FontAttribute.POSTURE_OBLIQUE)>=0)
				icv.set("Y");
			else
				icv.set("N");
			break;
		}
		case 33: { // underlined
			final Integer underline = (Integer) attrs.get(FontAttribute.UNDERLINE);
			if (underline!=null && underline.equals(FontAttribute.UNDERLINE_ON))
				icv.set("Y");
			else
				icv.set("N");
			break;
		}
		case 34: { // struck out
			final Boolean strike = (Boolean) attrs.get(FontAttribute.STRIKETHROUGH);
			if (strike!=null && strike.booleanValue())
				icv.set("Y");
			else
				icv.set("N");
			break;
		}
		case 13: { // pitch flags
			final Boolean pitchfixed = (Boolean) attrs.get(FontAttribute.PITCHFIXED);
			// Fixed pitch sets all four bits, giving 15; otherwise the fixed-pitch bit is dropped,
			// giving 14.
			if (pitchfixed!=null && pitchfixed.booleanValue())
				icv.set(TM_PITCHISFIXEDPITCH|TM_PITCHISVECTOR|TM_PITCHISTRUETYPE|TM_PITCHISDEVICE);
			else
				icv.set(TM_PITCHISVECTOR|TM_PITCHISTRUETYPE|TM_PITCHISDEVICE);
			break;
		}
		}
	}

	public void finalize() {
	}

	public void perform(final int begin, final int end) {
	}

}
