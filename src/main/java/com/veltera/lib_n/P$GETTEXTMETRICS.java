/*
 * Reports the metrics of the current print font to a COBOL caller, either into a text-metrics
 * record of at least LEN_GROUP bytes passed alone or into variables named in pairs. initPrinter
 * runs first on every call and caches several things in fields: the printer's font table, the unit
 * factor and the scaled vertical metrics. doSingle then reads those fields, so it must not run
 * before initPrinter. An IOException is reported through ScreenUtility, and the call still returns
 * SUCCESS.
 */
package com.veltera.lib_n;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.Memory;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;

import java.io.IOException;
import java.util.Hashtable;

public class P$GETTEXTMETRICS extends P$Base {

	public Object call(Object[] argv) {
		try {
			initPrinter();
			if (argv.length == 1 && argv[0] instanceof com.veltera.types_n.CobolVar
					&& ((ICobolVar)argv[0]).length() >= LEN_GROUP) {
				doGroup((com.veltera.types_n.CobolVar)argv[0]);
			}
			else {
				// Arguments are read as name and variable pairs. getParam turns each name into a
				// parameter code, and an odd last argument is skipped.
				for (int i = 0; (i + 1) < argv.length; i += 2) { 
					doSingle(getParam(argv[i].toString()), (ICobolVar)argv[i + 1]);
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e); 
		}
		return SUCCESS;
	}

	public void perform(int begin, int end) {
		// Do nothing.
	}
	
	/**
	 * Pitch flag bits. The pitch case writes their OR as literals: all four bits give 15, and all
	 * but the fixed-pitch bit give 14.
	 */
	private static final int   TM_PITCHISFIXEDPITCH   = 0x0001;

	private static final int   TM_PITCHISVECTOR       = 0x0002;

	private static final int   TM_PITCHISTRUETYPE     = 0x0004;

	private static final int   TM_PITCHISDEVICE       = 0x0008;

    /**
     * Views into the caller's record. initializeGroup creates them on the first group call, and
     * doGroup relinks them to each new record.
     */
    private com.veltera.types_n.PicX      TEXTMETRICS;

    private com.veltera.types_n.NumericVar TM_HEIGHT;
    
    private com.veltera.types_n.NumericVar TM_ASCENT;

    private com.veltera.types_n.NumericVar TM_DESCENT;

    private com.veltera.types_n.NumericVar TM_INTERNALLEADING;
    
    private com.veltera.types_n.NumericVar TM_EXTERNALLEADING;

    private com.veltera.types_n.NumericVar TM_AVECHARWIDTH;

    private com.veltera.types_n.NumericVar TM_MAXCHARWIDTH;

    private com.veltera.types_n.NumericVar TM_WEIGHTVALUE;
    
    private com.veltera.types_n.PicX      TM_ITALICVALUE;

    private com.veltera.types_n.PicX      TM_UNDERLINEDVALUE;

    private com.veltera.types_n.PicX      TM_STRUCKOUTVALUE;

    private com.veltera.types_n.NumericVar TM_PITCHVALUE;

    private static final int   LEN_GROUP = 56;

    /**
     * Codes matched by doSingle. Any code outside this set leaves the target variable untouched.
     */
    private static final int   TM_HEIGHT_PARM = 1;

    private static final int   TM_ASCENT_PARM = 20;

    private static final int   TM_DESCENT_PARM = 21;

    private static final int   TM_INTERNALLEADING_PARM = 22;

    private static final int   TM_EXTERNALLEADING_PARM = 23;
    
    private static final int   TM_AVECHARWIDTH_PARM = 24;

    private static final int   TM_MAXCHARWIDTH_PARM = 25;

    private static final int   TM_ITALICVALUE_PARM = 6;
    
    private static final int   TM_UNDERLINEDVALUE_PARM = 33;

    private static final int   TM_STRUCKOUTVALUE_PARM = 34;

    private static final int   TM_WEIGHTVALUE_PARM = 5;
    
    private static final int   TM_PITCHVALUE_PARM = 13;

	private void initializeGroup() {
        // Offsets in the comments are byte positions in the record. The fields built without
        // assignment keep the layout complete, but this class never writes them.
        TEXTMETRICS = Factory.getVarAlphanum((Memory)null, 0, 57, false, null, null, null, "TEXTMETRICS", true, false);
        TM_HEIGHT           /*     0 */    = Factory.getVarBinary(TEXTMETRICS,   0,  4, false, null, null, null, "TM-HEIGHT",            true , 10, 0, false, false, false, true);
        TM_ASCENT           /*     4 */    = Factory.getVarBinary(TEXTMETRICS,   4,  4, false, null, null, null, "TM-ASCENT",            true , 10, 0, false, false, false, true);
        TM_DESCENT          /*     8 */    = Factory.getVarBinary(TEXTMETRICS,   8,  4, false, null, null, null, "TM-DESCENT",           true , 10, 0, false, false, false, true);
        TM_INTERNALLEADING  /*    12 */    = Factory.getVarBinary(TEXTMETRICS,  12,  4, false, null, null, null, "TM-INTERNALLEADING",   true , 10, 0, false, false, false, true);
        TM_EXTERNALLEADING  /*    16 */    = Factory.getVarBinary(TEXTMETRICS,  16,  4, false, null, null, null, "TM-EXTERNALLEADING",   true , 10, 0, false, false, false, true);
        TM_AVECHARWIDTH     /*    20 */    = Factory.getVarBinary(TEXTMETRICS,  20,  4, false, null, null, null, "TM-AVECHARWIDTH",      true , 10, 0, false, false, false, true);
        TM_MAXCHARWIDTH     /*    24 */    = Factory.getVarBinary(TEXTMETRICS,  24,  4, false, null, null, null, "TM-MAXCHARWIDTH",      true , 10, 0, false, false, false, true);
        TM_WEIGHTVALUE      /*    28 */    = Factory.getVarBinary(TEXTMETRICS,  28,  4, false, null, null, null, "TM-WEIGHTVALUE",       true ,  3, 0, false, false, false, true);
                            /*    32 */    Factory.getVarBinary(TEXTMETRICS,  32,  4, false, null, null, null, "TM-OVERHANG",           true , 10, 0, false, false, false, true);
                            /*    36 */    Factory.getVarBinary(TEXTMETRICS,  36,  4, false, null, null, null, "TM-DIGITIZEDASPECTX",   true , 10, 0, false, false, false, true);
                            /*    40 */    Factory.getVarBinary(TEXTMETRICS,  40,  4, false, null, null, null, "TM-DIGITIZEDASPECTY",   true , 10, 0, false, false, false, true);
        TM_ITALICVALUE      /*    44 */	= Factory.getVarAlphanum(TEXTMETRICS,  44,  1, false, null, null, null, "TM-ITALICVALUE",       true, false);
        TM_UNDERLINEDVALUE  /*    45 */	= Factory.getVarAlphanum(TEXTMETRICS,  45,  1, false, null, null, null, "TM-UNDERLINEDVALUE",   true, false);
        TM_STRUCKOUTVALUE   /*    46 */	= Factory.getVarAlphanum(TEXTMETRICS,  46,  1, false, null, null, null, "TM-STRUCKOUTVALUE",    true, false);
                            /*    47 */	Factory.getVarAlphanum(TEXTMETRICS,  47,  1, false, null, null, null, "TM-FIRSTCHAR",         true, false);
                            /*    48 */	Factory.getVarAlphanum(TEXTMETRICS,  48,  1, false, null, null, null, "TM-LASTCHAR",          true, false);
                            /*    49 */	Factory.getVarAlphanum(TEXTMETRICS,  49,  1, false, null, null, null, "TM-DEFAULTCHAR",       true, false);
                            /*    50 */	Factory.getVarAlphanum(TEXTMETRICS,  50,  1, false, null, null, null, "TM-BREAKCHAR",         true, false);
        TM_PITCHVALUE       /*    51 */    = Factory.getVarBinary(TEXTMETRICS,  51,  2, false, null, null, null, "TM-PITCHVALUE",         true,  1, 0, false, false, false, true);
                            /*    53 */    Factory.getVarBinary(TEXTMETRICS,  53,  2, false, null, null, null, "TM-FAMILYVALUE",        true,  1, 0, false, false, false, true);
                            /*    55 */    Factory.getVarBinary(TEXTMETRICS,  55,  2, false, null, null, null, "TM-CHARSETVALUE",       true,  3, 0, false, false, false, true);
	}

	private void doGroup(com.veltera.types_n.CobolVar cvar) {
		// The layout is built once per instance and shared by later calls.
		if (TEXTMETRICS == null) {
			initializeGroup();
		}
		TEXTMETRICS.link(cvar);
		// Fields are filled in a fixed order, each through the same doSingle used for single
		// parameters.
		doSingle(TM_HEIGHT_PARM, TM_HEIGHT);
		doSingle(TM_ASCENT_PARM, TM_ASCENT);
		doSingle(TM_DESCENT_PARM, TM_DESCENT);
		doSingle(TM_INTERNALLEADING_PARM, TM_INTERNALLEADING);
		doSingle(TM_EXTERNALLEADING_PARM, TM_EXTERNALLEADING);
		doSingle(TM_AVECHARWIDTH_PARM, TM_AVECHARWIDTH);
		doSingle(TM_MAXCHARWIDTH_PARM, TM_MAXCHARWIDTH);
		doSingle(TM_WEIGHTVALUE_PARM, TM_WEIGHTVALUE);
		doSingle(TM_ITALICVALUE_PARM, TM_ITALICVALUE);
		doSingle(TM_UNDERLINEDVALUE_PARM, TM_UNDERLINEDVALUE);
		doSingle(TM_STRUCKOUTVALUE_PARM, TM_STRUCKOUTVALUE);
		doSingle(TM_PITCHVALUE_PARM, TM_PITCHVALUE);
	}

	@SuppressWarnings("boxing")
	private void doSingle(int parm, ICobolVar icv) {
		switch (parm) {
		case TM_HEIGHT_PARM:
			// initPrinter cached the vertical metrics, and each is multiplied by luyFact and
			// rounded to the nearest unit here. For example, ascent 9.5 with luyFact 2.0 gives 19.
			icv.set(Math.round(size * luyFact));			
			break;
		case TM_ASCENT_PARM:
			icv.set(Math.round(ascent * luyFact));
			break;
		case TM_DESCENT_PARM:
			icv.set(Math.round(descent * luyFact));
			break;
		case TM_INTERNALLEADING_PARM: {
			icv.set(Math.round(internalLeading * luyFact));
		}
			break;
		case TM_EXTERNALLEADING_PARM: {
			icv.set(Math.round(externalLeading * luyFact));
		}
			break;
		case TM_AVECHARWIDTH_PARM: {
			// Widths are read from the font table on each call, and a missing entry yields 0.
			Float avewidth = (Float) attrs.get(FontAttribute.AVEWIDTH);
            if (avewidth != null) {
                icv.set(Math.round(avewidth.floatValue() * luyFact));
            } else {
                icv.set(0);
            }
		}
			break;
		case TM_MAXCHARWIDTH_PARM: {
			Float maxwidth = (Float) attrs.get(FontAttribute.MAXWIDTH);
            if (maxwidth != null) {
                icv.set(Math.round(maxwidth.floatValue() * luyFact));
            } else {
                icv.set(0);
            }
		}
			break;
		case TM_WEIGHTVALUE_PARM: {
			Float weight = (Float)attrs.get(FontAttribute.WEIGHT);
			if (weight != null) {
				// For example, weight 2.0 gives (int)2000 / 3 = 666.67 as a double, so the target
				// field's own conversion decides the stored digits.
				icv.set((int)(weight.floatValue() * 1000f)/3d);
			} else {
				icv.set(0);
			}
		}
			break;
		case TM_ITALICVALUE_PARM: {			
			Float posture = (Float)attrs.get(FontAttribute.POSTURE);
			// Any posture at or above POSTURE_OBLIQUE counts as italic.
			if (posture != null && posture.compareTo(FontAttribute.POSTURE_OBLIQUE) >= 0) {
				icv.set("Y");
			} else {
				icv.set("N");
			}
		}
			break;
		case TM_UNDERLINEDVALUE_PARM: {
			Integer underline = (Integer)attrs.get(FontAttribute.UNDERLINE);
			// Only the exact UNDERLINE_ON value counts, so other underline values report N.
			if (underline != null && underline.equals(FontAttribute.UNDERLINE_ON)) {
				icv.set("Y");
			} else {
				icv.set("N");
			}
		}
			break;
		case TM_STRUCKOUTVALUE_PARM: {
			Boolean strike = (Boolean) attrs.get(FontAttribute.STRIKETHROUGH);
			if (strike != null && strike.booleanValue()) {
				icv.set("Y");
			} else {
				icv.set("N");
			}
		}
			break;
		case TM_PITCHVALUE_PARM: {
			Boolean pitchfixed = (Boolean) attrs.get(FontAttribute.PITCHFIXED);
			if (pitchfixed != null && pitchfixed.booleanValue()) {
				icv.set(15/*TM_PITCHISFIXEDPITCH | TM_PITCHISVECTOR | TM_PITCHISTRUETYPE | TM_PITCHISDEVICE*/);
			} else {
				icv.set(14/*TM_PITCHISVECTOR | TM_PITCHISTRUETYPE | TM_PITCHISDEVICE*/);
			}
		}
			break;

		default:
		}
	}

	/**
	 * State filled by initPrinter on each call and read by doSingle.
	 */
	private Hashtable attrs;
	private SpoolPrinterInterface thePrinter;
	private double luyFact;
	private int[] caps;
	private double internalLeading;
	private double size;
	private double ascent;
	private double descent;
	private double externalLeading;

	private void initPrinter() throws IOException {
		// The current spool printer is looked up on every call, so a printer switched between
		// calls is the one used.
		SpoolPrinterInterface prn = SpoolPrinterList.get().getCurrentSpoolPrinter();
		if (prn != thePrinter) {
			thePrinter = prn;
		}
		caps = thePrinter.getCurrPrinterCapabilities();
		// Scale applied by doSingle to each metric: caps[5] over 72. For example, 144 gives 2.0.
		luyFact = (double)caps[5] / 72.0d;
		attrs = thePrinter.getFontMetrics(null);
		// Each metric missing from the table defaults to 0 rather than failing the call.
		Float num = (Float)attrs.get(FontAttribute.ASCENT);
		if (num != null) {
		  ascent = num.floatValue();
		} else {
			ascent = 0;
		}
		num = (Float)attrs.get(FontAttribute.DESCENT);
		if (num != null) {
			descent = num.floatValue();
		} else {
			descent = 0;
		}
		num = (Float)attrs.get(FontAttribute.LEADING);
		if (num != null) {
			externalLeading = num.floatValue();
		} else {
			externalLeading = 0;
		}
		num = (Float)attrs.get(FontAttribute.SIZE);
		if (num != null) {
			size = num.floatValue();
		} else {
			size = 0;
		}		
		// size is scaled by the font factor, and internalLeading is the growth that this scaling
		// adds. For example, size 10 with factor 1.2 gives size 12 and internalLeading 12 - 10 =
		// 2.
		double fontFactor = P$BaseFont.getLogicalUnitYFactor(size, ascent, descent);
		size = size * fontFactor;
		internalLeading = size - (size / fontFactor);
	}

	@Override
	public void finalize() {
	}
}
