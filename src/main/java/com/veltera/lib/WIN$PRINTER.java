/*
 * Implements one numeric-opcode print call for COBOL programs. argv[0] picks the operation, and
 * the later arguments are caller records or values that each case maps field by field before
 * calling the current SpoolPrinterInterface taken from SpoolPrinterList. Field descriptors are
 * linked onto argv[1] so that reads and writes reach the caller's storage. Query operations write
 * their answers back through the WINPRINT-SELECTION descriptors, which are instance fields. Every
 * path stores a status code in the shared RESULT item and returns it, so that item and the
 * selection descriptors form state carried from one call on an instance to the next.
 */
package com.veltera.lib;

import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.awt.Point;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Hashtable;

/**
 * Each instance owns one RESULT item and one set of WINPRINT-SELECTION descriptors, and every call
 * re-links and overwrites them. The object returned by one call therefore changes when the next
 * call runs on the same instance.
 */
public class WIN$PRINTER implements VelteraCall {
	// Printing functions
	static final int WINPRINT_SUPPORTED = 1;
	/** open the printer dialog */
	static final int WINPRINT_SETUP = 2;
	static final int WINPRINT_SET_STD_FONT = 3;
	static final int WINPRINT_GET_PAGE_LAYOUT = 4;
	/**
	 * Opcodes in this list that have no case in call fall to the default branch and return
	 * WPRTERR_UNSUPPORTED. These include the three settings opcodes here,
	 * WINPRINT_GET_PAGE_COLUMN, WINPRINT_GET_SPOOL_ERR, WINPRINT_GET_PRINTER_STATUS and the two
	 * job-status opcodes.
	 */
	static final int WINPRINT_GET_SETTINGS_SIZE = 5;
	static final int WINPRINT_GET_SETTINGS = 6;
	static final int WINPRINT_SET_SETTINGS = 7;
	static final int WINPRINT_SET_FONT = 8;
	static final int WINPRINT_SET_LINES_PER_PAGE = 9;
	static final int WINPRINT_GET_CAPABILITIES = 10;
	static final int WINPRINT_PRINT_BITMAP = 11;
	static final int WINPRINT_SET_MARGINS = 12;
	static final int WINPRINT_GET_NO_PRINTERS = 13;
	/** return info about the specified printer */
	static final int WINPRINT_GET_PRINTER_INFO = 14;
	/** select the specified printer */
	static final int WINPRINT_SET_PRINTER = 15;
	/** update WINPRINT-SELECTION with the current printer info */
	static final int WINPRINT_GET_CURRENT_INFO = 16;
	static final int WINPRINT_SETUP_OLD = 17;
	// New printing functions
	static final int WINPRINT_SET_DATA_COLUMNS = 18;
	static final int WINPRINT_CLEAR_DATA_COLUMNS = 19;
	static final int WINPRINT_SET_PAGE_COLUMN = 20;
	static final int WINPRINT_CLEAR_PAGE_COLUMNS = 21;
	static final int WINPRINT_GET_PAGE_COLUMN = 22;
	static final int WINPRINT_GRAPH_BRUSH = 23;
	static final int WINPRINT_GRAPH_PEN = 24;
	static final int WINPRINT_GRAPH_DRAW = 25;
    static final int WINPRINT_SET_CURSOR = 26;
    static final int WINPRINT_GET_SPOOL_ERR = 27;
    
    /**
     * Each _EX opcode shares code with its plain form. call sets the extended flag and falls
     * through into the plain case, so the extra WINPRINT-SELECTION fields are read or written as
     * well.
     */
    static final int WINPRINT_GET_PRINTER_INFO_EX = 28;
    static final int WINPRINT_SET_PRINTER_EX = 29;
    static final int WINPRINT_GET_CURRENT_INFO_EX = 30;
	/** set the color to be used in every subsequent print of text */
    static final int WINPRINT_SET_TEXT_COLOR = 31;
    static final int WINPRINT_GET_PRINTER_STATUS = 32;
    /** get the collection of media supported by the printer */
    static final int WINPRINT_GET_PRINTER_MEDIA = 33;
    static final int WINPRINT_GET_JOB_STATUS = 34;
    static final int WINPRINT_SET_JOB_STATUS = 35;
    /** set the current spool printer  */
    static final int WINPRINT_SET_JOB = 36;
    static final int WINPRINT_UPDATE_PRINTERS = 39;
    /** set the background color  */
    static final int WINPRINT_SET_BACKGROUND_COLOR = 94;
    /** set header or footer of a job and font used in case of a printer allows it */
    static final int WINPRINT_SET_HEADER_FOOTER = 95;
    static final int WINPRINT_SET_CUSTOM_PAPER = 96;
    /** cancel the current job  */
    static final int WINPRINT_CANCEL_JOB = 97;
    /** set some attribute to the current job  */
    static final int WINPRINT_SET_ATTRIBUTE = 98;
	/** set the side (server/client) of print-dialog and printer list */
	static final int WINPRINT_SET_PRINTER_AS = 99;

	// Error codes
	static final int WPRTERR_SUCCESS = 1;
	/**
	 * Success is 1 and unsupported is 0, while every failure code is negative, so 1 is the only
	 * status above zero.
	 */
	static final int WPRTERR_UNSUPPORTED = 0;
	static final int WPRTERR_BAD_ARG = -1;
	static final int WPRTERR_CANCELLED = -2;
	static final int WPRTERR_BUFFER_TOO_SMALL = -3;
	static final int WPRTERR_NO_MEMORY = -4;
	static final int WPRTERR_SPOOLER_OPEN = -5;
	static final int WPRTERR_SPOOLER_CLOSED = -6;
	static final int WPRTERR_DEVICE_INCAPABLE = -7;
	static final int WPRTERR_ENUM_FAIL = -8;
	static final int WPRTERR_DRV_LOADFAIL = -9;
	static final int WPRTERR_BAD_DRIVER = -10;
	static final int WPRTERR_SPOOL_ERR = -11;

	/**
	 * Standard font numbers, read from the one-byte WPRTDATA-STD-FONT field and turned into
	 * TextAttribute maps by getFontMap. The _COMP forms add a horizontal scale when the page is
	 * narrower than 132 columns.
	 */
	static final int WPRTFONT_DEFAULT = 1;
	static final int WPRTFONT_COURIER_12 = 2;
	static final int WPRTFONT_COURIER_12_COMP = 3;
	static final int WPRTFONT_COURIER_10 = 4;
	static final int WPRTFONT_COURIER_10_COMP = 5;

	/**
	 * Margin unit codes read by WINPRINT_SET_MARGINS. Each accepted code is translated into the
	 * spool printer's own unit number, 0 to 3. Pixels return WPRTERR_UNSUPPORTED before any margin
	 * is set.
	 */
	static final int WPRTMARGIN_DEFAULT_MARGINS = 0x0000;
	static final int WPRTMARGIN_CELLS = 0x0001;
	static final int WPRTMARGIN_INCHES = 0x0002;
	static final int WPRTMARGIN_CENTIMETERS = 0x0003;
	static final int WPRTMARGIN_PIXELS = 0x0004;

	/**
	 * Bitmap flags form a bit set. The low five bits (WPRTBITMAP_SCALE_MASK) must hold exactly one
	 * scale bit, and bits 5 to 7 (WPRTBITMAP_UNITS_MASK) may hold at most one unit bit.
	 * WINPRINT_PRINT_BITMAP rejects every other combination with WPRTERR_BAD_ARG.
	 */
	static final int WPRTBITMAP_PRINTER_BITMAP = 0x0001;
	static final int WPRTBITMAP_SCALE_CELLS = 0x0002;
	static final int WPRTBITMAP_SCALE_INCHES = 0x0004;
	static final int WPRTBITMAP_SCALE_CENTIMETERS = 0x0008;
	static final int WPRTBITMAP_SCALE_PIXELS = 0x0010;
	static final int WPRTBITMAP_SCALE_MASK = 0x001F;
	static final int WPRTBITMAP_UNITS_INCHES = 0x0020;
	static final int WPRTBITMAP_UNITS_CENTIMETERS = 0x0040;
	static final int WPRTBITMAP_UNITS_PIXELS = 0x0080;
	static final int WPRTBITMAP_UNITS_MASK = 0x00E0;

	/**
	 * Position units for page columns, drawing and the cursor. The _ABS codes 4 to 6 are accepted
	 * only by WINPRINT_GRAPH_DRAW and WINPRINT_SET_CURSOR; WINPRINT_SET_PAGE_COLUMN answers them
	 * with WPRTERR_BAD_ARG.
	 */
	static final int WPRTUNITS_CELLS = 0;
	static final int WPRTUNITS_INCHES = 1;
	static final int WPRTUNITS_CENTIMETERS = 2;
	static final int WPRTUNITS_PIXELS = 3;
	static final int WPRTUNITS_CELLS_ABS = 0x0004;
	static final int WPRTUNITS_INCHES_ABS = 0x0005;
	static final int WPRTUNITS_CENTIMETERS_ABS = 0x0006;

	/**
	 * Shape codes, checked by WINPRINT_GRAPH_DRAW and passed to drawGraph with the same value.
	 */
	static final int WPRT_DRAW_RECTANGLE = 1;
	static final int WPRT_DRAW_ROUND_RECTANGLE = 2;
	static final int WPRT_DRAW_LINE = 3;

	/**
	 * Pen styles are checked one by one in WINPRINT_GRAPH_PEN and forwarded unchanged, so
	 * setGraphPen receives exactly these numbers.
	 */
	static final int WPRT_PEN_SOLID = 0;
	static final int WPRT_PEN_DASH = 1;
	static final int WPRT_PEN_DOT = 2;
	static final int WPRT_PEN_DASHDOT = 3;
	static final int WPRT_PEN_DASHDOTDOT = 4;
	static final int WPRT_PEN_NULL = 5;
	static final int WPRT_PEN_INSIDEFRAME = 6;

	/**
	 * Brush styles are checked in WINPRINT_GRAPH_BRUSH and forwarded unchanged to setGraphBrush.
	 * Any value outside 0 to 10 returns WPRTERR_BAD_ARG.
	 */
	static final int WPRT_BRUSH_SOLID = 0;
	static final int WPRT_BRUSH_NULL = 1;
	static final int WPRT_BRUSH_BDIAGONAL = 2;	// Fills the area with 45
												// degree upward hatch marks
	static final int WPRT_BRUSH_CROSS = 3;
	static final int WPRT_BRUSH_DIAGCROSS = 4;	// Fills the area with 45
												// degree diagonal hatch marks
	static final int WPRT_BRUSH_FDIAGONAL = 5;	// Fills the area with 45
												// degree downward hatch marks
	static final int WPRT_BRUSH_HORIZONTAL = 6;
	static final int WPRT_BRUSH_VERTICAL = 7;
	static final int WPRT_BRUSH_DKGRAY = 8;
	static final int WPRT_BRUSH_GRAY = 9;
	static final int WPRT_BRUSH_LTGRAY = 10;

	/**
	 * Orientation codes read from WINPRINT-CURR-ORIENTATION. WINPRINT_SET_PRINTER_AS also reads
	 * the values 0 and 1 of this group to choose between client and server side.
	 */
	static final int WPRTSEL_ORIENT_DEFAULT = 0;
	static final int WPRTSEL_ORIENT_PORTRAIT = 1;
	static final int WPRTSEL_ORIENT_LANDSCAPE = 2;

	/**
	 * Quality codes are negative. WINPRINT_SET_PRINTER passes each of the four named ones straight
	 * to setQuality and ignores every other value, including 0.
	 */
	static final int WPRTSEL_QUALITY_DEFAULT = 0;
	static final int WPRTSEL_QUALITY_HIGH = -0x01;
	static final int WPRTSEL_QUALITY_MEDIUM = -0x02;
	static final int WPRTSEL_QUALITY_LOW = -0x03;
	static final int WPRTSEL_QUALITY_DRAFT = -0x04;
	
	static final int WPRT_HAS_NO_COLOR = 0;
	static final int WPRT_HAS_COLOR = 1;
	
	/**
	 * Values handed to setChromaticity when WINPRINT-CURR-COLOR is 0 or 1.
	 */
	static final int WPRT_MONOCHROME = 0;
	static final int WPRT_COLOR = 1;

	// Work areas
	byte[] WINPRINT_SELECTION_MEM = com.veltera.rts.Factory.getMem(354);
	/**
	 * WINPRINT-SELECTION is a 354-byte record. It holds three 80-byte names at offsets 0, 80 and
	 * 160, a 4-byte driver version at 240, and fifteen 2-byte numbers from 244 to 272, ending at
	 * offset 274. The 80-byte job title follows, so 274 + 80 = 354. The sub-fields are defined
	 * relative to this item, and the cases read them right after linking only the parent.
	 */
	PicX WINPRINT_SELECTION = com.veltera.rts.Factory.getVarAlphanum(
			WINPRINT_SELECTION_MEM, 0, 354, false, null, null, null,
			"WINPRINT-SELECTION", true, false);
	PicX WINPRINT_NAME = com.veltera.rts.Factory.getVarAlphanum(
			WINPRINT_SELECTION, 0, 80, false, null, null, null,
			"WINPRINT-NAME", true, false);
	PicX WINPRINT_PORT = com.veltera.rts.Factory.getVarAlphanum(
			WINPRINT_SELECTION, 80, 80, false, null, null, null,
			"WINPRINT-PORT", true, false);
	PicX WINPRINT_DRIVER = com.veltera.rts.Factory.getVarAlphanum(
			WINPRINT_SELECTION, 160, 80, false, null, null, null,
			"WINPRINT-DRIVER", true, false);
	NumericVar WINPRINT_DRV_VERSION = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 240, 4, false, null, null, null,
			"WINPRINT-DRV-VERSION", true, 0, 0, false, false, false);
	/**
	 * This field also serves as a selector on input. WINPRINT_SET_PRINTER and
	 * WINPRINT_GET_PRINTER_INFO treat 0 as "find by WINPRINT-NAME" and a value n above 0 as the
	 * 1-based printer n. getPrinterInfo writes the 1-based number back.
	 */
	NumericVar WINPRINT_NO_OF_PRINTERS = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 244, 2, false, null, null, null,
			"WINPRINT-NO-OF-PRINTERS", true, 0, 0, true, false, false);
	NumericVar WINPRINT_IS_DEFAULT = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 246, 2, false, null, null, null,
			"WINPRINT-IS-DEFAULT", true, 0, 0, false, false, false);
	NumericVar WINPRINT_COPIES = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 248, 2, false, null, null, null,
			"WINPRINT-COPIES", true, 0, 0, false, false, false);
	NumericVar WINPRINT_ORIENTATION = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 250, 2, false, null, null, null,
			"WINPRINT-ORIENTATION", true, 0, 0, false, false, false);
	NumericVar WINPRINT_QUALITY = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 252, 2, false, null, null, null,
			"WINPRINT-QUALITY", true, 0, 0, false, false, false);
	NumericVar WINPRINT_CURR_ORIENTATION = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 254, 2, false, null, null, null,
			"WINPRINT-CURR-ORIENTATION", true, 0, 0, false, false, false);
	NumericVar WINPRINT_CURR_COPIES = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 256, 2, false, null, null, null,
			"WINPRINT-CURR-COPIES", true, 0, 0, false, false, false);
	NumericVar WINPRINT_DUPLEX = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 258, 2, false, null, null, null,
			"WINPRINT-DUPLEX", true, 0, 0, false, false, false);
	NumericVar WINPRINT_COLLATE = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 260, 2, false, null, null, null,
			"WINPRINT-COLLATE", true, 0, 0, false, false, false);
	NumericVar WINPRINT_COLOR = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 262, 2, false, null, null, null,
			"WINPRINT-COLOR", true, 0, 0, false, false, false);
	NumericVar WINPRINT_CURR_DUPLEX = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 264, 2, false, null, null, null,
			"WINPRINT-CURR-DUPLEX", true, 0, 0, false, false, false);
	NumericVar WINPRINT_CURR_COLLATE = com.veltera.rts.Factory.getVarCompN(
			WINPRINT_SELECTION, 266, 2, false, null, null, null,
			"WINPRINT-CURR-COLLATE", true, 0, 0, false, false, false);
	NumericVar WINPRINT_CURR_PAPERSIZE = com.veltera.rts.Factory.getVarCompN(		
			WINPRINT_SELECTION, 268, 2, false, null, null, null,
			"WINPRINT-CURR-PAPERSIZE", true, 0, 0, false, false, false);
	NumericVar WINPRINT_CURR_TRAY = com.veltera.rts.Factory.getVarCompN(		
			WINPRINT_SELECTION, 270, 2, false, null, null, null,
			"WINPRINT-CURR-TRAY", true, 0, 0, false, false, false);
	NumericVar WINPRINT_CURR_COLOR = com.veltera.rts.Factory.getVarCompN(		
			WINPRINT_SELECTION, 272, 2, false, null, null, null,
			"WINPRINT-CURR-COLOR", true, 0, 0, false, false, false);
	/**
	 * The job title is read only by the extended set-printer path, where it is always passed to
	 * setJobName, and written by both info paths when extended is set.
	 */
	PicX WINPRINT_JOB_TITLE = com.veltera.rts.Factory.getVarAlphanum(
			WINPRINT_SELECTION, 274, 80, false, null, null, null,
			"WINPRINT-JOB-TITLE", true, false);
	byte[] RESULT_MEM = com.veltera.rts.Factory.getMem(4);
	/**
	 * A 4-byte binary status item that every path of call returns. Its value persists until the
	 * next call sets it.
	 */
	NumericVar RESULT = com.veltera.rts.Factory.getVarBinary(RESULT_MEM, 0, 4,
			false, null, null, null, "RESULT", false, 9, 0, true, false, false);

	/**
	 * Adapts the generic entry point by casting each element to CobolVar. A non-CobolVar element
	 * throws ClassCastException before any printer work starts.
	 */
	public Object call(Object[] argv) {
		CobolVar[] cobolArgs = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cobolArgs[i] = (CobolVar) argv[i];
		}
		return call(cobolArgs);
	}

	/**
	 * Dispatches on the integer value of argv[0] and always returns RESULT. A null or empty argv,
	 * or a non-numeric argv[0], yields WPRTERR_BAD_ARG without touching the printer list.
	 */
	public com.veltera.types.CobolVar call(com.veltera.types.CobolVar[] argv) {
		if(argv != null && argv.length > 0 && argv[0] instanceof NumericVar) {
			int opCode = ((NumericVar)argv[0]).integer();
			try {
				// This opcode is handled before the current spool printer is fetched. Argument 0
				// calls setServerSide(false), argument 1 calls setServerSide(true), and any other
				// value, or a missing argument, gives WPRTERR_BAD_ARG.
				if (opCode == WINPRINT_SET_PRINTER_AS) {
					if(argv.length < 2) {
						RESULT.set(WPRTERR_BAD_ARG);
					} else {
						switch(argv[1].toint()) {
						case WPRTSEL_ORIENT_DEFAULT:
							SpoolPrinterList.get().setServerSide(false);
							RESULT.set(WPRTERR_SUCCESS);
							break;
						case WPRTSEL_ORIENT_PORTRAIT:
							SpoolPrinterList.get().setServerSide(true);
							RESULT.set(WPRTERR_SUCCESS);
							break;
						default:
							RESULT.set(WPRTERR_BAD_ARG);
						}
					}
					return RESULT;
				}
				// The current spool printer is fetched once per call, so a WINPRINT_SET_JOB that
				// switches printers affects only later calls. Every case below acts on this
				// reference.
				SpoolPrinterInterface thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				// Set by the _EX cases just before they fall through. Locals declared in one case,
				// such as unit, color, prn, rfcId, o and f, stay visible in later cases because
				// the switch body is a single scope, and each case assigns them before reading.
				boolean extended = false;
				// The decimal-point-comma setting of the opcode argument. Only
				// WINPRINT_SET_PAGE_COLUMN uses it, passing it to setPageColumn.
				boolean pComma = argv[0].isDecimalPointComma();
				switch (opCode) {
				case WINPRINT_SUPPORTED:
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SETUP:
					// Refreshes the current GUI view before setup() opens the printer dialog.
					// setup() returning true gives success; returning false gives
					// WPRTERR_CANCELLED.
					ScrFactory.getGUIEnviroment().refreshCurrent();
					if (thePrinter.setup()) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						break;
					} else {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_CANCELLED, 0), false, false);
						break;
					}
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_STD_FONT:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// A one-byte numeric descriptor with no storage of its own. Linking it to
					// argv[1] makes integer() read the caller's font code, which getFontMap turns
					// into an attribute map.
					NumericVar WPRTDATA_STD_FONT = com.veltera.rts.Factory.getVarCompX((byte[]) null, 0, 1, false, null, null, null,
							"WPRTDATA-STD-FONT", false, 1, 0, false, false, false);
					WPRTDATA_STD_FONT.link(argv[1]);
					// For WPRTFONT_DEFAULT or an unknown code, getFontMap returns null, and that
					// null is what setFont receives.
					thePrinter.setFont(getFontMap(thePrinter, WPRTDATA_STD_FONT.integer()));
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_GET_PAGE_LAYOUT:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					WPRTDATA_STD_FONT = com.veltera.rts.Factory.getVarCompX((byte[]) null, 0, 1, false, null, null, null,
							"WPRTDATA-STD-FONT", false, 1, 0, false, false, false);
					// Lines per page occupy bytes 0-1 of the caller's record and columns per page
					// bytes 2-3. Each descriptor is linked to argv[1] separately because each has
					// its own offset.
					NumericVar WPRTDATA_LINES_PER_PAGE = com.veltera.rts.Factory.getVarCompN((byte[]) null, 0, 2, false, null, null, null,
							"WPRTDATA-LINES-PER-PAGE", false, 0, 0, false, false, false);
					NumericVar WPRTDATA_COLUMNS_PER_PAGE = com.veltera.rts.Factory.getVarCompN((byte[]) null, 2, 2, false, null, null, null,
							"WPRTDATA-COLUMNS-PER-PAGE", false, 0, 0, false, false, false);
					WPRTDATA_STD_FONT.link(argv[1]);
					WPRTDATA_LINES_PER_PAGE.link(argv[1]);
					WPRTDATA_COLUMNS_PER_PAGE.link(argv[1]);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);

					// getPageLayout(null) reports columns in x and lines in y. Both are written
					// back into the caller's record, so a result of (80, 66) stores 66 lines and
					// 80 columns.
					Point sl = thePrinter.getPageLayout(null);

					WPRTDATA_LINES_PER_PAGE.set(com.veltera.types.CobolNum.noo(
							sl.y, 0), false, false);
					WPRTDATA_COLUMNS_PER_PAGE.set(com.veltera.types.CobolNum
							.noo(sl.x, 0), false, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_FONT:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					ObjectVar WPRTDATA_FONT = com.veltera.rts.Factory.getVarObject((byte[]) null, 0, 4, false, null, null, null,
							"WPRTDATA-FONT", false, 9, 0, false, false, false);
					WPRTDATA_FONT.link(argv[1]);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					// The object behind the font handle decides the path. On the server side the
					// handle number is passed as is. On the client side the id of the remote font
					// component is passed instead.
					Object f = WPRTDATA_FONT.getId();
					if (f instanceof FontCmp) {
						if (thePrinter.isServerSide()) {
							thePrinter.setFont(WPRTDATA_FONT.integer());
						} else {
							RemoteFontComponent rfc = ((FontCmp) f).getFont(true);
							thePrinter.setFont(rfc.getTheObjectId());
						}
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
						break;
					} else {
						// A handle that is not a font component yields -1, the same value as
						// WPRTERR_BAD_ARG.
						RESULT.set(com.veltera.types.CobolNum.noo(-1, 0), false, false);
						break;
					}
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_LINES_PER_PAGE:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					WPRTDATA_LINES_PER_PAGE = com.veltera.rts.Factory.getVarCompN((byte[]) null, 0, 2, false, null, null, null,
							"WPRTDATA-LINES-PER-PAGE", false, 0, 0, false, false, false);
					WPRTDATA_LINES_PER_PAGE.link(argv[1]);
					// The two-byte count is passed to setLinesPerPage without any range check.
					thePrinter.setLinesPerPage(WPRTDATA_LINES_PER_PAGE.integer());					
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_PRINT_BITMAP:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					ObjectVar WPRTDATA_BITMAP = com.veltera.rts.Factory.getVarObject((byte[]) null, 0, 4, false, null, null, null,
							"WPRTDATA-BITMAP", false, 9, 0, false, false, false);
					NumericVar WPRTDATA_BITMAP_ROW = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 4, 4, false, null, null, null,
							"WPRTDATA-BITMAP-ROW", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_BITMAP_COL = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 8, 4, false, null, null, null,
							"WPRTDATA-BITMAP-COL", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_BITMAP_HEIGHT = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 12, 4, false, null, null, null,
							"WPRTDATA-BITMAP-HEIGHT", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_BITMAP_WIDTH = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 16, 4, false, null, null, null,
							"WPRTDATA-BITMAP-_WIDTH", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_BITMAP_FLAGS = com.veltera.rts.Factory.getVarCompN((byte[]) null, 20, 2, false, null, null, null,
							"WPRTDATA-BITMAP-FLAGS", false, 4, 0, false, false, false);
					WPRTDATA_BITMAP.link(argv[1]);
					WPRTDATA_BITMAP_ROW.link(argv[1]);
					WPRTDATA_BITMAP_COL.link(argv[1]);
					WPRTDATA_BITMAP_HEIGHT.link(argv[1]);
					WPRTDATA_BITMAP_WIDTH.link(argv[1]);
					WPRTDATA_BITMAP_FLAGS.link(argv[1]);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					// The flags split into a scale code and a unit code. For example, 0x0022 has
					// scale bit 0x02, cells, giving scaleFlag 1, and unit bit 0x20, inches, giving
					// unitsFlag 2. A value such as 0x0006, with two scale bits, reaches the
					// default branch and returns WPRTERR_BAD_ARG.
					int bitmapFlags = WPRTDATA_BITMAP_FLAGS.integer();
					int scaleFlag = 0;
					switch(bitmapFlags & WPRTBITMAP_SCALE_MASK) {
					case WPRTBITMAP_PRINTER_BITMAP:
						scaleFlag = 0;
						break;
					case WPRTBITMAP_SCALE_CELLS:
						scaleFlag = 1;
						break;
					case WPRTBITMAP_SCALE_INCHES:
						scaleFlag = 2;
						break;
					case WPRTBITMAP_SCALE_CENTIMETERS:
						scaleFlag = 3;
						break;
					case WPRTBITMAP_SCALE_PIXELS:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
						return RESULT;
					default:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						return RESULT;		
					}
					// When no unit bit is set (masked value 0), unitsFlag stays at 1. Pixel units
					// return WPRTERR_UNSUPPORTED before anything is printed.
					int unitsFlag = 1;
					switch(bitmapFlags & WPRTBITMAP_UNITS_MASK) {
					case 0:
						break;
					case WPRTBITMAP_UNITS_INCHES:
						unitsFlag = 2;
						break;
					case WPRTBITMAP_UNITS_CENTIMETERS:
						unitsFlag = 3;
						break;
					case WPRTBITMAP_UNITS_PIXELS:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
						return RESULT;
					default:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
	 					return RESULT;									
					}
					f = WPRTDATA_BITMAP.getId();
					if (f instanceof FileImage) {
						int bmapHndl;
						// Server-side printers take the bitmap handle number itself. Client-side
						// printers take the object id of the image held by the FileImage.
						if(thePrinter.isServerSide()) {
							bmapHndl = WPRTDATA_BITMAP.toint();
						} else {
							bmapHndl = ((FileImage)f).getImage().getTheObjectId();
						}
						// For a printer bitmap (scaleFlag 0) the caller's height and width are not
						// read, and 0, 0 are passed instead. Every scaled form passes both sizes.
						if(scaleFlag == 0) {
							thePrinter.printBitmap(bmapHndl, 
									WPRTDATA_BITMAP_ROW.num().doubleValue(), 
									WPRTDATA_BITMAP_COL.num().doubleValue(), 
									unitsFlag, 0, 0, scaleFlag);
						} else {
							thePrinter.printBitmap(bmapHndl, 
									WPRTDATA_BITMAP_ROW.num().doubleValue(), 
									WPRTDATA_BITMAP_COL.num().doubleValue(), 
									unitsFlag,
									WPRTDATA_BITMAP_HEIGHT.num().doubleValue(), 
									WPRTDATA_BITMAP_WIDTH.num().doubleValue(), 
									scaleFlag);
						}
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					} else {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
					}
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_MARGINS:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					NumericVar WPRTDATA_TOP_MARGIN = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 0, 4, false, null, null, null,
							"WPRTDATA-TOP-MARGIN", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_BOTTOM_MARGIN = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 4, 4, false, null, null, null,
							"WPRTDATA-BOTTOM-MARGIN", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_LEFT_MARGIN = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 8, 4, false, null, null, null,
							"WPRTDATA-LEFT-MARGIN", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_RIGHT_MARGIN = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 12, 4, false, null, null, null,
							"WPRTDATA-RIGHT-MARGIN", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_MARGIN_UNITS = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 16, 2, false, null, null, null,
							"WPRTDATA-MARGIN-UNITS", false, 4, 0, false, false, false);
					WPRTDATA_TOP_MARGIN.link(argv[1]);
					WPRTDATA_BOTTOM_MARGIN.link(argv[1]);
					WPRTDATA_LEFT_MARGIN.link(argv[1]);
					WPRTDATA_RIGHT_MARGIN.link(argv[1]);
					WPRTDATA_MARGIN_UNITS.link(argv[1]);
					// Maps the caller's margin unit onto the spool printer's scale: default
					// becomes 0, cells 1, inches 2 and centimetres 3. Pixels and unknown codes
					// return before setMargins is called.
					int unit = 0;
					switch(WPRTDATA_MARGIN_UNITS.integer()) {
					case WPRTMARGIN_DEFAULT_MARGINS:
						unit = 0;
						break;
					case WPRTMARGIN_CELLS:
						unit = 1;				
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					case WPRTMARGIN_INCHES:
						unit = 2;
						break;
					case WPRTMARGIN_CENTIMETERS:
						unit = 3;
						break;
					case WPRTMARGIN_PIXELS:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
						return RESULT;
					default:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						return RESULT;
					}		
					// The four margins are read as 4-byte binaries with two decimals and passed as
					// doubles in the order top, bottom, left, right.
					thePrinter.setMargins(
							WPRTDATA_TOP_MARGIN.num().doubleValue(),
							WPRTDATA_BOTTOM_MARGIN.num().doubleValue(),
							WPRTDATA_LEFT_MARGIN.num().doubleValue(),
							WPRTDATA_RIGHT_MARGIN.num().doubleValue(), unit);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_GET_NO_PRINTERS:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// Linking WINPRINT-SELECTION makes WINPRINT-NO-OF-PRINTERS address offset 244
					// of argv[1], where the printer count is written.
					WINPRINT_SELECTION.link(argv[1]);
					WINPRINT_NO_OF_PRINTERS.set(com.veltera.types.CobolNum.noo(thePrinter.getNoPrinters(), 0),
							false, false);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_PRINTER_EX:
					// Falls through into WINPRINT_SET_PRINTER with extended set.
					extended = true;
				case WINPRINT_SET_PRINTER:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// Get the argument
					WINPRINT_SELECTION.link(argv[1]);
					// Chooses the printer from WINPRINT-NO-OF-PRINTERS. A value of 0 selects by
					// the trimmed WINPRINT-NAME, and 3 selects index 2 through setPrinter(prn -
					// 1). A negative value keeps the current printer, sets rc to true and only
					// applies the settings below.
					int prn = WINPRINT_NO_OF_PRINTERS.integer();
					boolean rc;
					if (prn == 0) {
						rc = thePrinter.setPrinter(WINPRINT_NAME.toString().trim());
					} else if (prn > 0) {
						rc = thePrinter.setPrinter(prn - 1);
					} else {
						rc = true;
					}

					if (rc) {
						// Here we need to init current devinfo
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);		
						// Only portrait and landscape are applied. Any other orientation value
						// leaves the printer's orientation as it was.
						switch (WINPRINT_CURR_ORIENTATION.integer()) {
						case WPRTSEL_ORIENT_PORTRAIT:
							thePrinter.setOrientation(1);
							break;
						case WPRTSEL_ORIENT_LANDSCAPE:
							thePrinter.setOrientation(2);
							break;
						default:
							break;
						}
						switch (WINPRINT_QUALITY.integer()) {
						case WPRTSEL_QUALITY_HIGH:
							thePrinter.setQuality(WPRTSEL_QUALITY_HIGH);
							break;
						case WPRTSEL_QUALITY_MEDIUM:
							thePrinter.setQuality(WPRTSEL_QUALITY_MEDIUM);
							break;
						case WPRTSEL_QUALITY_LOW:
							thePrinter.setQuality(WPRTSEL_QUALITY_LOW);
							break;
						case WPRTSEL_QUALITY_DRAFT:
							thePrinter.setQuality(WPRTSEL_QUALITY_DRAFT);
							break;
						default:
							break;
						}
						// A copy count of 0 or less leaves the printer's copy count as it was.
						int c = WINPRINT_CURR_COPIES.integer();
						if (c > 0) {
							thePrinter.setCurrCopies(c);
						}
						// The extended fields use the same rule: zero or negative duplex, paper
						// size and tray values are skipped.
						if(extended) {
							int d = WINPRINT_CURR_DUPLEX.integer();
							if (d > 0) {
								thePrinter.setDuplexPrinting(d);
							}
							// The title is always passed, so a blank WINPRINT-JOB-TITLE passes a
							// blank string.
							thePrinter.setJobName(WINPRINT_JOB_TITLE.toString(), null);						
							int m = WINPRINT_CURR_PAPERSIZE.toint();
							if(m > 0) {
								thePrinter.setMediaSize(m);
							}
							m = WINPRINT_CURR_TRAY.toint();
							if(m > 0) {
								thePrinter.setMediaTray(m);
							}
							// Collate values other than 0 and 1 leave the collate setting
							// unchanged. Color works the same way just below.
							switch(WINPRINT_CURR_COLLATE.integer()) {
							case 0:
								thePrinter.setCollate(0);
								break;
							case 1:
								thePrinter.setCollate(1);
								break;
							}
							d = WINPRINT_CURR_COLOR.integer();
							if (d == 0) {
								thePrinter.setChromaticity(WPRT_MONOCHROME);
							} else if (d == 1) {
								thePrinter.setChromaticity(WPRT_COLOR);
							}
						}
						break;
					} else {
						// setPrinter returned false, for example for an unknown name, so nothing
						// else is applied.
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
				// /////////////////////////////////////////////////////////////////
				case WINPRINT_GET_CURRENT_INFO_EX:
					extended = true;
				case WINPRINT_GET_CURRENT_INFO:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// getCurrPrinter's result is passed straight on. getPrinterInfo fills the
					// reduced set of fields when this result is -2 and otherwise requires a valid
					// index.
					int curPrn = thePrinter.getCurrPrinter();
					WINPRINT_SELECTION.link(argv[1]);
					if(getPrinterInfo(thePrinter,curPrn,extended)) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);																		
					} else {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);						
					}
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_GET_PRINTER_INFO_EX:
					extended = true;
				case WINPRINT_GET_PRINTER_INFO:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// Get the argument
					WINPRINT_SELECTION.link(argv[1]);
					// Converts the 1-based selector to an index. A value of 0 is looked up by
					// name. A value of -1 becomes -2, which getPrinterInfo treats as the current
					// printer.
					prn = WINPRINT_NO_OF_PRINTERS.integer();
					if (prn == 0) {
						prn = thePrinter.getPrinterNumber(WINPRINT_NAME.toString().trim());
					} else {
						prn = prn - 1;
					}
					if(getPrinterInfo(thePrinter,prn,extended)) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);																		
					} else {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);						
					}
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_DATA_COLUMNS:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// Allocate a new array
					int[] cols = new int[argv.length - 1];
					// Fill the array
					for (int i = 1; i < argv.length; i++) {
						// Every argument after the opcode must be numeric. For example, opcode,
						// 10, 30, 50 gives cols {10, 30, 50}. One non-numeric argument returns
						// WPRTERR_BAD_ARG before setDataColumns, so the columns already set are
						// kept.
						if (argv[i] instanceof NumericVar) {
							cols[i - 1] = ((NumericVar) argv[i]).integer();
						} else {
							RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						}
					}
					thePrinter.setDataColumns(cols);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_CLEAR_DATA_COLUMNS:
					// Passing null clears the data columns. RESULT is not set here, so the caller
					// sees the value left by the previous call.
					thePrinter.setDataColumns(null);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_PAGE_COLUMN:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// WINPRINT-COLUMN is a 19-byte record. Start, indent and separation are 4-byte
					// binaries with two decimals at offsets 0, 4 and 8, and a font handle sits at
					// 12. A one-byte unit code, a one-character alignment and a one-byte
					// transparency flag follow at 16, 17 and 18.
					PicX WINPRINT_COLUMN = com.veltera.rts.Factory.getVarAlphanum((byte[]) null, 0, 19, false, null, null, null,
							"WINPRINT-COLUMN", false, false);
					NumericVar WINPRINT_COL_START = com.veltera.rts.Factory.getVarNativeBinary(WINPRINT_COLUMN, 0, 4, false, null, null,	null,
							"WINPRINT-COL-START", false, 9, 2, false, false, false);
					NumericVar WINPRINT_COL_INDENT = com.veltera.rts.Factory.getVarNativeBinary(WINPRINT_COLUMN, 4, 4, false, null, null, null,
							"WINPRINT-COL-INDENT", false, 9, 2, false, false, false);
					NumericVar WINPRINT_COL_SEPARATION = com.veltera.rts.Factory.getVarNativeBinary(WINPRINT_COLUMN, 8, 4, false, null, null, null,
							"WINPRINT-COL-SEPARATION", false, 9, 2, false, false, false);
					ObjectVar WINPRINT_COL_FONT = com.veltera.rts.Factory.getVarObject(WINPRINT_COLUMN, 12, 4, false, null, null, null,
							"WINPRINT-COL-FONT", false, 0, 0, false, false, false); 
					NumericVar WINPRINT_COL_UNITS = com.veltera.rts.Factory.getVarNativeBinary(WINPRINT_COLUMN, 16, 1, false, null, null, null,
							"WINPRINT-COL-UNITS", false, 2, 0, false, false, false);
					PicX WINPRINT_COL_ALIGNMENT = com.veltera.rts.Factory.getVarAlphanum(WINPRINT_COLUMN, 17, 1, false, null, null, null,
							"WINPRINT-COL-ALIGNMENT", false, false);
					NumericVar WINPRINT_TRANSPARENCY = com.veltera.rts.Factory.getVarNativeBinary(WINPRINT_COLUMN, 18, 1, false, null, null, null,
							"WINPRINT-TRANSPARENCY", false, 2, 0, false, false, false);
					WINPRINT_COLUMN.link(argv[1]);
					double start = WINPRINT_COL_START.num().doubleValue();
					double indent = WINPRINT_COL_INDENT.num().doubleValue();
					double separation = WINPRINT_COL_SEPARATION.num().doubleValue();
					// rfcId stays -1 when no font handle is given. A handle that is not a font
					// component returns WPRTERR_BAD_ARG before any column is set.
					int rfcId = -1;
					Object o = WINPRINT_COL_FONT.getId();
					if (o != null) {
						if (!(o instanceof FontCmp)) {
							RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
							return RESULT;
						} else if (thePrinter.isServerSide()) {
							rfcId = WINPRINT_COL_FONT.integer();
						} else {
							RemoteFontComponent rfc = ((FontCmp)o).getFont(true);
							rfcId = (rfc != null ? rfc.getTheObjectId() : -1);
						}						
					}
					
					// Only relative units are accepted here: cells map to 1, inches to 2 and
					// centimetres to 3. Pixels give WPRTERR_UNSUPPORTED, and the _ABS codes fall
					// to WPRTERR_BAD_ARG.
					switch(WINPRINT_COL_UNITS.integer()) {
					case WPRTUNITS_CELLS:
						unit = 1;
						break;
					case WPRTUNITS_INCHES:
						unit = 2;
						break;
					case WPRTUNITS_CENTIMETERS:
						unit = 3;
						break;
					case WPRTUNITS_PIXELS:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
						return RESULT;
					default :
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						return RESULT;
					}
					// Only the first character is passed. The space fallback guards charAt(0) if
					// the field converts to an empty or null string.
					String alignment = WINPRINT_COL_ALIGNMENT.toString();
					if(alignment == null || alignment.length() < 1) {
						alignment = " ";
					}
					// Only the value 1 turns transparency on; any other byte value turns it off.
					boolean transparency = WINPRINT_TRANSPARENCY.integer() == 1;					
					thePrinter.setPageColumn(pComma,
							start, indent, separation, rfcId, 
							unit, 
							alignment.charAt(0), transparency);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_CLEAR_PAGE_COLUMNS:
					// RESULT is left unchanged here, as in WINPRINT_CLEAR_DATA_COLUMNS.
					thePrinter.clearPageColumn();
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_GRAPH_BRUSH:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					NumericVar WPRTDATA_BRUSH_STYLE = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 0, 2, false, null, null, null,
							"WPRTDATA_PEN_STYLE", false, 4, 0, false, false, false);
					NumericVar WPRTDATA_BRUSH_COLOR = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 2, 4, false, null, null, null,
							"WPRTDATA_PEN_COLOR", false, 9, 0, false, false, false);
					WPRTDATA_BRUSH_STYLE.link(argv[1]);
					WPRTDATA_BRUSH_COLOR.link(argv[1]);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
				
					// The color is a 4-byte integer split into three bytes, lowest byte first,
					// with a fixed fourth argument of 255. For example, 0x00204080 passes 0x80,
					// 0x40, 0x20, 255.
					int color = WPRTDATA_BRUSH_COLOR.integer();
					// The switch only checks the style, storing it in the shared unit variable.
					// Any value from 0 to 10 is passed on unchanged, and anything else returns
					// WPRTERR_BAD_ARG before the brush changes.
					switch (WPRTDATA_BRUSH_STYLE.integer()) {
					case WPRT_BRUSH_SOLID:
						unit = WPRT_BRUSH_SOLID;
						break;
					case WPRT_BRUSH_NULL:
						unit = WPRT_BRUSH_NULL;
						break;
					case WPRT_BRUSH_BDIAGONAL:
						unit = WPRT_BRUSH_BDIAGONAL;
						break;
					case WPRT_BRUSH_CROSS:
						unit = WPRT_BRUSH_CROSS;
						break;
					case WPRT_BRUSH_DIAGCROSS:
						unit = WPRT_BRUSH_DIAGCROSS;
						break;
					case WPRT_BRUSH_FDIAGONAL:
						unit = WPRT_BRUSH_FDIAGONAL;
						break;
					case WPRT_BRUSH_HORIZONTAL:
						unit = WPRT_BRUSH_HORIZONTAL;
						break;
					case WPRT_BRUSH_VERTICAL:
						unit = WPRT_BRUSH_VERTICAL;
						break;
					case WPRT_BRUSH_DKGRAY:
						unit = WPRT_BRUSH_DKGRAY;
						break;
					case WPRT_BRUSH_GRAY:
						unit = WPRT_BRUSH_GRAY;
						break;
					case WPRT_BRUSH_LTGRAY:
						unit = WPRT_BRUSH_LTGRAY;
						break;
					default:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						return RESULT;
					}		
					thePrinter.setGraphBrush(unit,
							(color & 0xFF),
							(color >> 8) & 0xFF,
							(color >> 16) & 0xFF,
							(255));					
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_GRAPH_PEN:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					NumericVar WPRTDATA_PEN_STYLE = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 0, 2, false, null, null, null,
							"WPRTDATA_PEN_STYLE", false, 4, 0, false, false, false);
					NumericVar WPRTDATA_PEN_WIDTH = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 2, 2, false, null, null, null,
							"WPRTDATA_PEN_WIDTH", false, 4, 0, false, false, false);
					NumericVar WPRTDATA_PEN_COLOR = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 4, 4, false, null, null, null,
							"WPRTDATA_PEN_COLOR", false, 9, 0, false, false, false);
					WPRTDATA_PEN_STYLE.link(argv[1]);
					WPRTDATA_PEN_WIDTH.link(argv[1]);
					WPRTDATA_PEN_COLOR.link(argv[1]);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					// The pen record holds the style at offset 0, the width at 2 and the color at
					// 4. The color is split into bytes the same way as for the brush.
					color = WPRTDATA_PEN_COLOR.integer();
					switch (WPRTDATA_PEN_STYLE.integer()) {
					case WPRT_PEN_SOLID:
						unit = WPRT_PEN_SOLID;
						break;
					case WPRT_PEN_DASH:
						unit = WPRT_PEN_DASH;
						break;
					case WPRT_PEN_NULL:
						unit = WPRT_PEN_NULL;
						break;
					case WPRT_PEN_DOT:
						unit = WPRT_PEN_DOT;
						break;
					case WPRT_PEN_INSIDEFRAME:
						unit = WPRT_PEN_INSIDEFRAME;
						break;
					case WPRT_PEN_DASHDOT:
						unit = WPRT_PEN_DASHDOT;
						break;
					case WPRT_PEN_DASHDOTDOT:
						unit = WPRT_PEN_DASHDOTDOT;
						break;
					default:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						return RESULT;
					}		
					// The width is a two-byte whole number, passed as a double.
					thePrinter.setGraphPen(unit,
							WPRTDATA_PEN_WIDTH.num().doubleValue(),
							(color & 0xFF),
							(color >> 8) & 0xFF,
							(color >> 16) & 0xFF,
							(255));					
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_GRAPH_DRAW:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					NumericVar WPRTDATA_DRAW_X = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 0, 4, false, null, null, null,
							"WPRTDATA-DRAW-X", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_DRAW_Y = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 4, 4, false, null, null, null,
							"WPRTDATA-DRAW-Y", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_DRAW_STOP_X = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 8, 4, false, null, null, null,
							"WPRTDATA-DRAW-STOP-X", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_DRAW_STOP_Y = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 12, 4, false, null, null, null,
							"WPRTDATA-DRAW-STOP-Y", false, 9, 2, false, false, false);
					NumericVar WPRTDATA_DRAW_UNITS = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 16, 2, false, null, null, null,
							"WPRTDATA-DRAW-UNITS", false, 4, 0, false, false, false);
					NumericVar WPRTDATA_DRAW_SHAPE = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 18, 2, false, null, null, null,
							"WPRTDATA-DRAW-UNITS", false, 4, 0, false, false, false);
					WPRTDATA_DRAW_X.link(argv[1]);
					WPRTDATA_DRAW_Y.link(argv[1]);
					WPRTDATA_DRAW_STOP_X.link(argv[1]);
					WPRTDATA_DRAW_STOP_Y.link(argv[1]);
					WPRTDATA_DRAW_UNITS.link(argv[1]);
					WPRTDATA_DRAW_SHAPE.link(argv[1]);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					// Drawing units map to the flag passed to drawGraph: cells and cells-ABS both
					// map to 1, inches to 2, centimetres to 3, inches-ABS to 6 and centimetres-ABS
					// to 7. Pixels return WPRTERR_UNSUPPORTED.
					int flags = 0;
					switch(WPRTDATA_DRAW_UNITS.integer()) {
					case WPRTUNITS_CELLS:					
						flags = 1;
						break;
					case WPRTUNITS_INCHES:
						flags = 2;
						break;
					case WPRTUNITS_CENTIMETERS:
						flags = 3;
						break;
					case WPRTUNITS_PIXELS:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
						return RESULT;
					case WPRTUNITS_CELLS_ABS:
						flags = 1;
						break;
					case WPRTUNITS_INCHES_ABS:
						flags = 6;
						break;
					case WPRTUNITS_CENTIMETERS_ABS:
						flags = 7;
						break;
					default:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						return RESULT;
					}
					
					// The shape is checked after the units, so an invalid shape still returns
					// WPRTERR_BAD_ARG even when the units are valid.
					int shape = 0;
					switch(WPRTDATA_DRAW_SHAPE.integer()) {
					case WPRT_DRAW_RECTANGLE:
						shape = WPRT_DRAW_RECTANGLE;
						break;
					case WPRT_DRAW_ROUND_RECTANGLE:
						shape = WPRT_DRAW_ROUND_RECTANGLE;
						break;
					case WPRT_DRAW_LINE:
						shape = WPRT_DRAW_LINE;
						break;
					default:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						return RESULT;
					}
					thePrinter.drawGraph(shape,
							WPRTDATA_DRAW_X.num().doubleValue(),
							WPRTDATA_DRAW_Y.num().doubleValue(),
							WPRTDATA_DRAW_STOP_X.num().doubleValue(),
							WPRTDATA_DRAW_STOP_Y.num().doubleValue(),
							flags);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_CURSOR:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// The cursor reuses the drawing record's layout: the stop fields at offsets 8
					// and 12 receive output, and the shape field at 18 is passed on as an int.
					WPRTDATA_DRAW_X = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 0, 4, false, null, null, null,
							"WPRTDATA-DRAW-X", false, 9, 2, false, false, false);
					WPRTDATA_DRAW_Y = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 4, 4, false, null, null, null,
							"WPRTDATA-DRAW-Y", false, 9, 2, false, false, false);
					WPRTDATA_DRAW_STOP_X = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 8, 4, false, null, null, null,
							"WPRTDATA-DRAW-STOP-X", false, 9, 2, false, false, false);
					WPRTDATA_DRAW_STOP_Y = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 12, 4, false, null, null, null,
							"WPRTDATA-DRAW-STOP-Y", false, 9, 2, false, false, false);
					WPRTDATA_DRAW_UNITS = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 16, 2, false, null, null, null,
							"WPRTDATA-DRAW-UNITS", false, 4, 0, false, false, false);
					WPRTDATA_DRAW_SHAPE = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 18, 2, false, null, null, null,
							"WPRTDATA-DRAW-UNITS", false, 4, 0, false, false, false);
					WPRTDATA_DRAW_X.link(argv[1]);
					WPRTDATA_DRAW_Y.link(argv[1]);
					WPRTDATA_DRAW_STOP_X.link(argv[1]);
					WPRTDATA_DRAW_STOP_Y.link(argv[1]);
					WPRTDATA_DRAW_UNITS.link(argv[1]);
					WPRTDATA_DRAW_SHAPE.link(argv[1]);
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					// Units map to flags as in WINPRINT_GRAPH_DRAW, except that cells-ABS maps to
					// 5 here.
					flags = 0;
					switch(WPRTDATA_DRAW_UNITS.integer()) {
					case WPRTUNITS_CELLS:					
						flags = 1;
						break;
					case WPRTUNITS_INCHES:
						flags = 2;
						break;
					case WPRTUNITS_CENTIMETERS:
						flags = 3;
						break;
					case WPRTUNITS_PIXELS:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
						return RESULT;
					case WPRTUNITS_CELLS_ABS:
						flags = 5;
						break;
					case WPRTUNITS_INCHES_ABS:
						flags = 6;
						break;
					case WPRTUNITS_CENTIMETERS_ABS:
						flags = 7;
						break;
					default:
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						return RESULT;
					}
					// One-element arrays let setCursor return the two stop coordinates. They start
					// at 0, so 0 is written back if setCursor leaves them untouched.
					double[] stopX = { 0 };
					double[] stopY = { 0 };
					thePrinter.setCursor(WPRTDATA_DRAW_X.num().doubleValue(),
							WPRTDATA_DRAW_Y.num().doubleValue(), stopX, stopY,
							flags, WPRTDATA_DRAW_SHAPE.integer(),
							(byte) 2);
					// Writes the stop coordinates into the caller's record. They are converted
					// through BigDecimal into fields with two decimal places.
					WPRTDATA_DRAW_STOP_X.set(com.veltera.types.CobolNum.noo(
							new BigDecimal(stopX[0])), true, false);
					WPRTDATA_DRAW_STOP_Y.set(com.veltera.types.CobolNum.noo(
							new BigDecimal(stopY[0])), true, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_BACKGROUND_COLOR:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					NumericVar WPRTDATA_TEXT_COLOR = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 0, 4, false, null, null, null,
							"WPRTDATA-TEXT-COLOR", false, 9, 0, false, false, false);
					WPRTDATA_TEXT_COLOR.link(argv[1]);
					// The background color is split into bytes the same way as for text, brush and
					// pen, with 255 as the last argument.
					color = WPRTDATA_TEXT_COLOR.integer();
					thePrinter.setBackground(
							(color & 0xFF),
							(color >> 8) & 0xFF,
							(color >> 16) & 0xFF,
							(255));
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_TEXT_COLOR:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					WPRTDATA_TEXT_COLOR = com.veltera.rts.Factory.getVarNativeBinary((byte[]) null, 0, 4, false, null, null, null,
							"WPRTDATA-TEXT-COLOR", false, 9, 0, false, false, false);
					WPRTDATA_TEXT_COLOR.link(argv[1]);
					// The text color is read from the same 4-byte layout as the background color.
					color = WPRTDATA_TEXT_COLOR.integer();
					thePrinter.setColor(
							(color & 0xFF),
							(color >> 8) & 0xFF,
							(color >> 16) & 0xFF,
							(255));
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_SUCCESS, 0), false, false);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_UPDATE_PRINTERS:
					// RESULT is set to 1, the value of WPRTERR_SUCCESS, after updatePrinters
					// returns.
					thePrinter.updatePrinters();
					RESULT.set(1);
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_GET_PRINTER_MEDIA:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// WINPRINT-MEDIA is a 272-byte record. It holds the printer name at 0 and the
					// port at 80, then paper and tray counts at 160 and 162. These are followed by
					// 41 two-byte paper codes from 164 to 245 and 13 two-byte tray codes from 246
					// to 271.
					PicX WINPRINT_MEDIA = com.veltera.rts.Factory.getVarAlphanum((byte[]) null, 0, 272, false, null, null, null,
							"WINPRINT-MEDIA", true, false);
					PicX WINPRINT_MEDIA_PRINTER = com.veltera.rts.Factory.getVarAlphanum(WINPRINT_MEDIA, 0, 80, false, null, null, null,
							"WINPRINT-MEDIA-PRINTER", true, false);
					PicX WINPRINT_MEDIA_PORT = com.veltera.rts.Factory.getVarAlphanum(WINPRINT_MEDIA, 80, 80, false, null, null, null,
							"WINPRINT-MEDIA-PORT", true, false);
					NumericVar WINPRINT_MEDIA_PAPERCOUNT = com.veltera.rts.Factory.getVarCompN(WINPRINT_MEDIA, 160, 2, false, null, null, null,
							"WINPRINT-MEDIA-PAPERCOUNT", true, 0, 0, true, false, false);
					NumericVar WINPRINT_MEDIA_TRAYCOUNT = com.veltera.rts.Factory.getVarCompN(WINPRINT_MEDIA, 162, 2, false, null, null, null,
							"WINPRINT-MEDIA-TRAYCOUNT", true, 0, 0, true, false, false);
					NumericVar WINPRINT_MEDIA_PAPER = com.veltera.rts.Factory.getVarCompN(WINPRINT_MEDIA, 164, 2, false, null, new int[]{2},
							new int[]{41},
							"WINPRINT-MEDIA-PAPER", true, 0, 0, true, false, false);
					NumericVar WINPRINT_MEDIA_TRAYS = com.veltera.rts.Factory.getVarCompN(WINPRINT_MEDIA, 246, 2, false, null, new int[]{2},
							new int[]{13},
							"WINPRINT-MEDIA-TRAYS", true, 0, 0, true, false, false);
					WINPRINT_MEDIA.link(argv[1]);
					// The media are looked up by the trimmed printer name from the caller's
					// record. result[0] holds paper codes and result[1] holds tray codes, and a
					// null result returns WPRTERR_BAD_ARG.
					int[][] result = thePrinter.getMedia4Printer(
							WINPRINT_MEDIA_PRINTER.toString().trim());
					if(result != null) {
						// The counts store the full lengths, but only as many entries as the
						// record holds are written. For example, 50 paper codes store a count of
						// 50 but fill only occurrences 1 to 41. The at() index is 1-based, hence i
						// + 1.
						WINPRINT_MEDIA_PAPERCOUNT.set(result[0].length);
						int max = (result[0].length > 41 ? 41 : result[0].length);
						for(int i=0;i<max;i++) {
							WINPRINT_MEDIA_PAPER.at(i+1).set(result[0][i]);
						}
						WINPRINT_MEDIA_TRAYCOUNT.set(result[1].length);
						max = (result[1].length > 13 ? 13 : result[1].length);
						for(int i=0;i<max;i++) {
							WINPRINT_MEDIA_TRAYS.at(i+1).set(result[1][i]);
						}
						RESULT.set(WPRTERR_SUCCESS);
					} else {
						RESULT.set(WPRTERR_BAD_ARG);
						break;
					}
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_JOB:
					if (argv.length < 2) {
						RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
						break;
					}
					// A job id of 0 stores the current spool printer's id in RESULT. A negative id
					// clears the current printer. A positive id switches to that printer only if
					// it exists; otherwise RESULT keeps its earlier value.
					int jobId = argv[1].toint();
					if(jobId == 0) {
						RESULT.set(SpoolPrinterList.get().getCurrentSpoolPrinter().getId());
					} else if(jobId < 0) {
						SpoolPrinterList.get().setCurrentSpoolPrinter(null);
					} else {
						LocalSpoolPrinter lsp = SpoolPrinterList.get().getSpoolPrinter(jobId);
						if(lsp != null) {
							SpoolPrinterList.get().setCurrentSpoolPrinter(lsp);
						}
					}
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_HEADER_FOOTER:
					// RESULT is preset to WPRTERR_BAD_ARG and becomes success only when both a
					// header and a footer argument are present.
					RESULT.set(WPRTERR_BAD_ARG);
					if(argv.length > 2) {
						String header,footer;
						header = (argv[1] != null ? argv[1].toString().trim() : null);
						footer = (argv[2] != null ? argv[2].toString().trim() : null);
						if(argv.length > 3) {
							// The optional font argument is read as an object handle. A missing
							// argument, a null object, a non-font object or a missing remote font
							// all give font id 0.
							o = argv[3].getOId();
							if(o != null) {
								if(!(o instanceof FontCmp)) {
									rfcId = 0;
								} else if (thePrinter.isServerSide()) {
									rfcId = argv[3].toint();
								} else {
									RemoteFontComponent rfc = ((FontCmp)o).getFont(true);
									rfcId = (rfc != null ? rfc.getTheObjectId() : 0);
								}
							} else {
								rfcId = 0;
							}
						} else {
							rfcId = 0;
						}
						thePrinter.setHeaderFooter(header, footer, rfcId);
						RESULT.set(WPRTERR_SUCCESS);
					}
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_CUSTOM_PAPER:
					// Needs width, height and a unit argument. Both sizes must be positive, and
					// only unit 2, passed on as 3, and unit 1, passed on as 2, are accepted; every
					// other case leaves WPRTERR_BAD_ARG.
					RESULT.set(WPRTERR_BAD_ARG);
					if(argv.length > 3) {
						float x,y;
						int u;
						x = argv[1].tofloat();
						y = argv[2].tofloat();
						u = argv[3].toint();
						if(x > 0f && y > 0f) {
							if(u == 2) {
								thePrinter.setCustomMediaSize(x, y, 3);
								RESULT.set(WPRTERR_SUCCESS);							
							} else if(u == 1) {
								thePrinter.setCustomMediaSize(x, y, 2);
								RESULT.set(WPRTERR_SUCCESS);							
							}
						}
					}
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_CANCEL_JOB:
					// Cancels the job of the spool printer fetched at the start of this call and
					// always reports success.
					thePrinter.cancelJob();
					RESULT.set(WPRTERR_SUCCESS);													
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_SET_ATTRIBUTE:
					if (argv.length < 3) {
						RESULT.set(WPRTERR_BAD_ARG);
						break;
					}
					// The attribute name and value are trimmed text and are passed to setAttribute
					// unchecked.
					String name = argv[1].toString().trim();
					String values = argv[2].toString().trim();
					thePrinter.setAttribute(name, values);
					RESULT.set(WPRTERR_SUCCESS);													
					break;
				// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
				case WINPRINT_GET_CAPABILITIES:
				// Capabilities, and every opcode without its own case, report WPRTERR_UNSUPPORTED.
				default:
					RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_UNSUPPORTED, 0), false, false);
					break;
				}
			} catch (IOException e) {
				// Only IOException is caught and passed to the screen handler. RESULT then holds
				// whatever value the case had set before the failure, often the success code
				// preset by several cases.
				com.veltera.gui.ScreenUtility.handleIOException(e);
			}			
		} else {
			RESULT.set(com.veltera.types.CobolNum.noo(WPRTERR_BAD_ARG, 0), false, false);
			return RESULT;						
		}
		return RESULT;
	}

	public void finalize() {

	}

	/**
	 * Builds a TextAttribute map for a standard font code: Courier at 12 or 10 points. Default and
	 * unknown codes return null.
	 */
	private java.util.Hashtable getFontMap(SpoolPrinterInterface thePrinter, int stdType) throws IOException {
		java.util.Hashtable Return = null;
		AffineTransform fontAt = null;
		switch (stdType) {
		case WPRTFONT_DEFAULT:
			break;
		case WPRTFONT_COURIER_12:
			Return = new Hashtable();
			Return.put(java.awt.font.TextAttribute.FAMILY, "Courier");
			Return.put(java.awt.font.TextAttribute.SIZE, new Float(12));
			break;
		case WPRTFONT_COURIER_12_COMP:
			Return = new Hashtable();
			Return.put(java.awt.font.TextAttribute.FAMILY, "Courier");
			Return.put(java.awt.font.TextAttribute.SIZE, new Float(12));
			// The compressed forms first measure the page with the plain font. If fewer than 132
			// columns fit, they scale the font horizontally by columns / 132, so 80 columns give a
			// factor of about 0.606 and the text height is kept.
			Point sl = thePrinter.getPageLayout(Return);
			if(sl.x < 132) {
				fontAt = new java.awt.geom.AffineTransform();
				fontAt.scale((float)(sl.x / 132.0), 1);
				Return.put(TextAttribute.TRANSFORM, fontAt);
			}
			break;
		case WPRTFONT_COURIER_10:
			Return = new Hashtable();
			Return.put(java.awt.font.TextAttribute.FAMILY, "Courier");
			Return.put(java.awt.font.TextAttribute.SIZE, new Float(10));
			break;
		case WPRTFONT_COURIER_10_COMP:
			Return = new Hashtable();
			Return.put(java.awt.font.TextAttribute.FAMILY, "Courier");
			Return.put(java.awt.font.TextAttribute.SIZE, new Float(10));
			sl = thePrinter.getPageLayout(Return);
			if(sl.x < 132) {
				fontAt = new java.awt.geom.AffineTransform();
				fontAt.scale((float)(sl.x / 132.0), 1);
				Return.put(TextAttribute.TRANSFORM, fontAt);
			}
			break;
		}
		return Return;
	}
	
	/**
	 * Fills the linked WINPRINT-SELECTION from the printer. It returns false only for an index
	 * outside 0 to getNoPrinters() - 1, and -2 is accepted before that check.
	 */
	private boolean getPrinterInfo(SpoolPrinterInterface thePrinter,int nPrn,boolean extended) throws IOException {
		// -2 stands for the current printer
		if(nPrn == -2) {
			// For -2, only the current orientation, the copy count and, when extended, the job
			// title are written, and the name, port and printer number are left as the caller sent
			// them.
			WINPRINT_CURR_ORIENTATION.set(thePrinter.getCurrOrientation());
			WINPRINT_CURR_COPIES.set(thePrinter.getCurrCopies());
			if(extended) {
				WINPRINT_JOB_TITLE.set(thePrinter.getJobName());							
			}
		} else {
			if(nPrn<0 || nPrn>=thePrinter.getNoPrinters()) {
				return false;
			}
			WINPRINT_NAME.set(thePrinter.getPrinterName(nPrn));
			WINPRINT_PORT.set(thePrinter.getPrinterURI(nPrn));	
			// Stores the 1-based printer number, so index 0 is reported as 1, matching the
			// selector rule used on input.
			WINPRINT_NO_OF_PRINTERS.set(
					com.veltera.types.CobolNum.noo(nPrn+1, 0), false, false);	
			if(thePrinter.isPrinterDefault(nPrn)) {
				WINPRINT_IS_DEFAULT.set(com.veltera.types.CobolNum.noo(1, 0), false, false);	
			} else {
				WINPRINT_IS_DEFAULT.set(com.veltera.types.CobolNum.noo(0, 0), false, false);			
			}
			WINPRINT_CURR_ORIENTATION.set(thePrinter.getCurrOrientation());
			WINPRINT_CURR_COPIES.set(thePrinter.getCurrCopies());
			if(extended) {
				WINPRINT_DUPLEX.set(thePrinter.hasDuplexPrinting() ? 1 : 0);
				WINPRINT_CURR_DUPLEX.set(thePrinter.getDuplexPrinting());
				// Both color fields receive the same value. A color-support result other than -1,
				// 0 or 1 leaves both fields unchanged.
				switch(thePrinter.getColorSupport(nPrn)) {
				case -1:
					WINPRINT_COLOR.set(com.veltera.types.CobolNum.noo(-1, 0), false, false);	
					WINPRINT_CURR_COLOR.set(com.veltera.types.CobolNum.noo(-1, 0), false, false);				
					break;
				case 0:
					WINPRINT_COLOR.set(com.veltera.types.CobolNum.noo(0, 0), false, false);						
					WINPRINT_CURR_COLOR.set(com.veltera.types.CobolNum.noo(0, 0), false, false);										
					break;
				case 1:
					WINPRINT_COLOR.set(com.veltera.types.CobolNum.noo(1, 0), false, false);									
					WINPRINT_CURR_COLOR.set(com.veltera.types.CobolNum.noo(1, 0), false, false);													
					break;
				}
				WINPRINT_JOB_TITLE.set(thePrinter.getJobName());
				WINPRINT_CURR_PAPERSIZE.set(thePrinter.getCurrMediaSize());
				WINPRINT_CURR_TRAY.set(thePrinter.getMediaTray());
				// Only the value 1 from getCollate is reported as collated; every other value is
				// stored as 0.
				if(thePrinter.getCollate() == 1) {
					WINPRINT_CURR_COLLATE.set(1);
				} else {
					WINPRINT_CURR_COLLATE.set(0);
				}
			}
		}
		return true;
	}
	
	public void perform(int begin, int end) {
	}
}
