/*
 * Maps printer operation requests onto the current spool printer. The first argument is an
 * operation code, and later arguments are caller records or plain values. call(CobolVar[]) checks
 * the code and handles the server-side switch (99) first. It then fetches the current
 * SpoolPrinterInterface from SpoolPrinterList and dispatches in one switch, where most cases lay
 * temporary field views over the caller's record with link() and turn them into printer calls.
 * WINPRINT_SELECTION and RESULT are instance state reused across calls, so getPrinterInfo writes
 * into whichever record SELECTION was last linked to. getFontMap builds an AWT attribute map for
 * the standard font codes.
 */
package com.veltera.lib_n;

import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Hashtable;

/**
 * Every outcome is reported through the shared RESULT field, which is also the object returned, so
 * a caller holds the same instance across calls and sees its value change with each call.
 */
public class WIN$PRINTER implements VelteraCall {
	/**
	 * Operation codes, read from the first argument; call switches on these values. Codes declared
	 * here without a case of their own (5, 6, 7, 10, 17, 22, 27, 32, 34, 35) reach the default
	 * branch and return WPRTERR_UNSUPPORTED.
	 */
	static final int WINPRINT_SUPPORTED			= 1;
	static final int WINPRINT_SETUP				= 2;
	static final int WINPRINT_SET_STD_FONT		= 3;
	static final int WINPRINT_GET_PAGE_LAYOUT	= 4;
	static final int WINPRINT_GET_SETTINGS_SIZE	= 5;
	static final int WINPRINT_GET_SETTINGS		= 6;
	static final int WINPRINT_SET_SETTINGS		= 7;
	static final int WINPRINT_SET_FONT			= 8;
	static final int WINPRINT_SET_LINES_PER_PAGE= 9;
	static final int WINPRINT_GET_CAPABILITIES	=10;
	static final int WINPRINT_PRINT_BITMAP		=11;
	static final int WINPRINT_SET_MARGINS		=12;
	static final int WINPRINT_GET_NO_PRINTERS	=13;
	static final int WINPRINT_GET_PRINTER_INFO	=14;
	static final int WINPRINT_SET_PRINTER		=15;
	static final int WINPRINT_GET_CURRENT_INFO	=16;
	static final int WINPRINT_SETUP_OLD			=17;
	static final int WINPRINT_SET_DATA_COLUMNS	=18;
	static final int WINPRINT_CLEAR_DATA_COLUMNS=19;
	static final int WINPRINT_SET_PAGE_COLUMN	=20;
	static final int WINPRINT_CLEAR_PAGE_COLUMNS=21;
	static final int WINPRINT_GET_PAGE_COLUMN	=22;
	static final int WINPRINT_GRAPH_BRUSH		=23;
	static final int WINPRINT_GRAPH_PEN			=24;
	static final int WINPRINT_GRAPH_DRAW		=25;
	static final int WINPRINT_SET_CURSOR		=26;
	static final int WINPRINT_GET_SPOOL_ERR		=27;
	static final int WINPRINT_GET_PRINTER_INFO_EX=28;
	static final int WINPRINT_SET_PRINTER_EX	=29;
	static final int WINPRINT_GET_CURRENT_INFO_EX=30;
	static final int WINPRINT_SET_TEXT_COLOR	=31;
	static final int WINPRINT_GET_PRINTER_STATUS=32;
	static final int WINPRINT_GET_PRINTER_MEDIA	=33;
	static final int WINPRINT_GET_JOB_STATUS	=34;
	static final int WINPRINT_SET_JOB_STATUS	=35;
	static final int WINPRINT_SET_JOB			=36;

	/**
	 * 39 and the 94 to 99 block are handled the same way as the low codes; 99 is tested before the
	 * switch.
	 */
	static final int WINPRINT_UPDATE_PRINTERS	=39;
	static final int WINPRINT_SET_BACKGROUND_COLOR=94;
	static final int WINPRINT_SET_HEADER_FOOTER		 =95;
	static final int WINPRINT_SET_CUSTOM_PAPER		 =96;
	static final int WINPRINT_CANCEL_JOB			 =97;
	static final int WINPRINT_SET_ATTRIBUTE			 =98;
	static final int WINPRINT_SET_PRINTER_AS		 =99;
	
	/**
	 * Status values stored in RESULT: 1 is the only success value, 0 means the request or option
	 * is not supported, and negative values are errors.
	 */
	static final int WPRTERR_SUCCESS			=  1;
	static final int WPRTERR_UNSUPPORTED		=  0;
	static final int WPRTERR_BAD_ARG			= -1;
	static final int WPRTERR_CANCELLED			= -2;
	static final int WPRTERR_BUFFER_TOO_SMALL	= -3;
	static final int WPRTERR_NO_MEMORY			= -4;
	static final int WPRTERR_SPOOLER_OPEN		= -5;
	static final int WPRTERR_SPOOLER_CLOSED		= -6;
	static final int WPRTERR_DEVICE_INCAPABLE	= -7;
	static final int WPRTERR_ENUM_FAIL			= -8;
	static final int WPRTERR_DRV_LOADFAIL		= -9;
	static final int WPRTERR_BAD_DRIVER			= -10;
	static final int WPRTERR_SPOOL_ERR			= -11;
	/**
	 * Standard font codes read by WINPRINT_SET_STD_FONT and turned into attribute maps by
	 * getFontMap; the _COMP variants get horizontal squeezing.
	 */
	static final int WPRTFONT_DEFAULT			= 1;
	static final int WPRTFONT_COURIER_12		= 2;
	static final int WPRTFONT_COURIER_12_COMP	= 3;
	static final int WPRTFONT_COURIER_10		= 4;
	static final int WPRTFONT_COURIER_10_COMP	= 5;
	/**
	 * Margin unit codes from the SET_MARGINS record; each is remapped to the unit number that
	 * setMargins receives.
	 */
	static final int WPRTMARGIN_DEFAULT_MARGINS		=0;
	static final int WPRTMARGIN_CELLS				=1;
	static final int WPRTMARGIN_INCHES				=2;
	static final int WPRTMARGIN_CENTIMETERS			=3;
	static final int WPRTMARGIN_PIXELS				=4;
	/**
	 * Bitmap flag word: the low five bits (mask 31) pick exactly one scale mode, and bits 32, 64
	 * and 128 (mask 224) pick the position units. For example, flags 34 = 32 | 2 select cell
	 * scaling with inch units.
	 */
	static final int WPRTBITMAP_PRINTER_BITMAP		=1;
	static final int WPRTBITMAP_SCALE_CELLS			=2;
	static final int WPRTBITMAP_SCALE_INCHES		=4;
	static final int WPRTBITMAP_SCALE_CENTIMETERS	=8;
	static final int WPRTBITMAP_SCALE_PIXELS		=16;
	static final int WPRTBITMAP_SCALE_MASK			=31;
	static final int WPRTBITMAP_UNITS_INCHES		=32;
	static final int WPRTBITMAP_UNITS_CENTIMETERS	=64;
	static final int WPRTBITMAP_UNITS_PIXELS		=128;
	static final int WPRTBITMAP_UNITS_MASK			=224;
	/**
	 * Unit codes shared by GRAPH_DRAW, SET_CURSOR and SET_PAGE_COLUMN; the _ABS forms are mapped
	 * to separate flag numbers in the draw and cursor cases.
	 */
	static final int WPRTUNITS_CELLS				=0;
	static final int WPRTUNITS_INCHES				=1;
	static final int WPRTUNITS_CENTIMETERS			=2;
	static final int WPRTUNITS_PIXELS				=3;
	static final int WPRTUNITS_CELLS_ABS			=4;
	static final int WPRTUNITS_INCHES_ABS			=5;
	static final int WPRTUNITS_CENTIMETERS_ABS		=6;
	/**
	 * Shape codes for GRAPH_DRAW, passed on unchanged once they have been checked.
	 */
	static final int WPRT_DRAW_RECTANGLE			=1;
	static final int WPRT_DRAW_ROUND_RECTANGLE		=2;
	static final int WPRT_DRAW_LINE					=3;
	/**
	 * Pen and brush style codes; the PEN and BRUSH switches map each code to the same number and
	 * reject anything else.
	 */
	static final int WPRT_PEN_SOLID					=0;
	static final int WPRT_PEN_DASH					=1;
	static final int WPRT_PEN_DOT					=2;
	static final int WPRT_PEN_DASHDOT				=3;
	static final int WPRT_PEN_DASHDOTDOT			=4;
	static final int WPRT_PEN_NULL					=5;
	static final int WPRT_PEN_INSIDEFRAME			=6;
	static final int WPRT_BRUSH_SOLID				=0;
	static final int WPRT_BRUSH_NULL				=1;
	static final int WPRT_BRUSH_BDIAGONAL			=2;
	static final int WPRT_BRUSH_CROSS				=3;
	static final int WPRT_BRUSH_DIAGCROSS			=4;
	static final int WPRT_BRUSH_FDIAGONAL			=5;
	static final int WPRT_BRUSH_HORIZONTAL			=6;
	static final int WPRT_BRUSH_VERTICAL			=7;
	static final int WPRT_BRUSH_DKGRAY				=8;
	static final int WPRT_BRUSH_GRAY				=9;
	static final int WPRT_BRUSH_LTGRAY				=10;
	/**
	 * Orientation and quality codes read by SET_PRINTER. The _DEFAULT value (0) is not in either
	 * switch, so it leaves the printer's current setting alone.
	 */
	static final int WPRTSEL_ORIENT_DEFAULT			=0;
	static final int WPRTSEL_ORIENT_PORTRAIT		=1;
	static final int WPRTSEL_ORIENT_LANDSCAPE		=2;
	static final int WPRTSEL_QUALITY_DEFAULT		=0;
	static final int WPRTSEL_QUALITY_HIGH			=-1;
	static final int WPRTSEL_QUALITY_MEDIUM			=-2;
	static final int WPRTSEL_QUALITY_LOW			=-3;
	static final int WPRTSEL_QUALITY_DRAFT			=-4;
	static final int WPRT_HAS_NO_COLOR				=0;
	static final int WPRT_HAS_COLOR					=1;
	static final int WPRT_MONOCHROME				=0;
	static final int WPRT_COLOR						=1;


	
	/**
	 * A 354-byte record that mirrors the caller's printer-selection layout: name, port and driver
	 * are 80 bytes each at 0, 80 and 160; 2-byte numbers run from 244 to 272; the job title sits
	 * at 274. This own memory only backs the fields until WINPRINT_SELECTION.link() points them at
	 * the caller's record.
	 */
	Memory WINPRINT_SELECTION_MEMORY=Factory.getNotOptmzdMem(354);
	PicX WINPRINT_SELECTION=Factory.getVarAlphanum(WINPRINT_SELECTION_MEMORY,0,354,false,null,null,null,"WINPRINT-SELECTION",true,false);
	PicX WINPRINT_NAME=Factory.getVarAlphanum(WINPRINT_SELECTION,0,80,false,null,null,null,"WINPRINT-NAME",true,false);
	PicX WINPRINT_PORT=Factory.getVarAlphanum(WINPRINT_SELECTION,80,80,false,null,null,null,"WINPRINT-PORT",true,false);
	PicX WINPRINT_DRIVER=Factory.getVarAlphanum(WINPRINT_SELECTION,160,80,false,null,null,null,"WINPRINT-DRIVER",true,false);
	NumericVar WINPRINT_DRV_VERSION=Factory.getVarCompN(WINPRINT_SELECTION,240,4,false,null,null,null,"WINPRINT-DRV-VERSION",true,0,0,false,false,false);
	/**
	 * Used in both directions: the caller puts a 1-based printer number in it (0 means select by
	 * WINPRINT_NAME), and GET_NO_PRINTERS and getPrinterInfo write a count or a 1-based number
	 * back into it.
	 */
	NumericVar WINPRINT_NO_OF_PRINTERS=Factory.getVarCompN(WINPRINT_SELECTION,244,2,false,null,null,null,"WINPRINT-NO-OF-PRINTERS",true,0,0,true,false,false);
	NumericVar WINPRINT_IS_DEFAULT=Factory.getVarCompN(WINPRINT_SELECTION,246,2,false,null,null,null,"WINPRINT-IS-DEFAULT",true,0,0,false,false,false);
	NumericVar WINPRINT_COPIES=Factory.getVarCompN(WINPRINT_SELECTION,248,2,false,null,null,null,"WINPRINT-COPIES",true,0,0,false,false,false);
	NumericVar WINPRINT_ORIENTATION=Factory.getVarCompN(WINPRINT_SELECTION,250,2,false,null,null,null,"WINPRINT-ORIENTATION",true,0,0,false,false,false);
	NumericVar WINPRINT_QUALITY=Factory.getVarCompN(WINPRINT_SELECTION,252,2,false,null,null,null,"WINPRINT-QUALITY",true,0,0,false,false,false);
	NumericVar WINPRINT_CURR_ORIENTATION=Factory.getVarCompN(WINPRINT_SELECTION,254,2,false,null,null,null,"WINPRINT-CURR-ORIENTATION",true,0,0,false,false,false);
	NumericVar WINPRINT_CURR_COPIES=Factory.getVarCompN(WINPRINT_SELECTION,256,2,false,null,null,null,"WINPRINT-CURR-COPIES",true,0,0,false,false,false);
	NumericVar WINPRINT_DUPLEX=Factory.getVarCompN(WINPRINT_SELECTION,258,2,false,null,null,null,"WINPRINT-DUPLEX",true,0,0,false,false,false);
	NumericVar WINPRINT_COLLATE=Factory.getVarCompN(WINPRINT_SELECTION,260,2,false,null,null,null,"WINPRINT-COLLATE",true,0,0,false,false,false);
	NumericVar WINPRINT_COLOR=Factory.getVarCompN(WINPRINT_SELECTION,262,2,false,null,null,null,"WINPRINT-COLOR",true,0,0,false,false,false);
	NumericVar WINPRINT_CURR_DUPLEX=Factory.getVarCompN(WINPRINT_SELECTION,264,2,false,null,null,null,"WINPRINT-CURR-DUPLEX",true,0,0,false,false,false);
	NumericVar WINPRINT_CURR_COLLATE=Factory.getVarCompN(WINPRINT_SELECTION,266,2,false,null,null,null,"WINPRINT-CURR-COLLATE",true,0,0,false,false,false);
	NumericVar WINPRINT_CURR_PAPERSIZE=Factory.getVarCompN(WINPRINT_SELECTION,268,2,false,null,null,null,"WINPRINT-CURR-PAPERSIZE",true,0,0,false,false,false);
	NumericVar WINPRINT_CURR_TRAY=Factory.getVarCompN(WINPRINT_SELECTION,270,2,false,null,null,null,"WINPRINT-CURR-TRAY",true,0,0,false,false,false);
	NumericVar WINPRINT_CURR_COLOR=Factory.getVarCompN(WINPRINT_SELECTION,272,2,false,null,null,null,"WINPRINT-CURR-COLOR",true,0,0,false,false,false);
	PicX WINPRINT_JOB_TITLE=Factory.getVarAlphanum(WINPRINT_SELECTION,274,80,false,null,null,null,"WINPRINT-JOB-TITLE",true,false);

	/**
	 * A 4-byte binary status field with its own memory; each branch of call sets it, and it is the
	 * value call returns.
	 */
	Memory RESULT_MEMORY=Factory.getNotOptmzdMem(4);
	NumericVar RESULT=Factory.getVarBinary(RESULT_MEMORY,0,4,false,null,null,null,"RESULT",false,9,0,true,false,false);

	/**
	 * Entry point for untyped callers. Each argument is cast to CobolVar, so an argument of any
	 * other type throws ClassCastException before any printer work starts.
	 */
	@Override
	public Object call(Object[] argv) {
		CobolVar argv2[] = new CobolVar[argv.length];
		for(int i = 0; i < argv.length; i++) {
			argv2[i] = (CobolVar)argv[i];
    }
		return call(argv2);
	}

	/**
	 * Validates the operation code and runs the matching branch. Any IOException from the printer
	 * is passed to ScreenUtility.handleIOException and not rethrown, and RESULT is returned with
	 * whatever value it held at that point.
	 */
	public CobolVar call(CobolVar[] argv) {
		if (argv==null || argv.length<1)
		{
			RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
			return RESULT;
		}
		
		// The operation code must be numeric; a non-numeric first argument yields WPRTERR_BAD_ARG
		// without touching any printer.
		if (argv[0] instanceof NumericVar == false)
		{
			RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
			return RESULT;
		}
		int opCode = ((NumericVar)argv[0]).integer();
		try { 
			if (opCode == WINPRINT_SET_PRINTER_AS) { // don't do this on current printer
				if (argv.length < 2  ) {
					RESULT.set(WPRTERR_BAD_ARG);
					return RESULT;
				}	
				// Only 0 (client side) and 1 (server side) are accepted; this flag later decides
				// whether font and bitmap handles are passed as raw integers or as remote object
				// ids.
				switch (argv[1].toint()) {
					case 0 : 
						SpoolPrinterList.get().setServerSide(false);						
						RESULT.set(WPRTERR_SUCCESS);
						break;
					case 1 :
						SpoolPrinterList.get().setServerSide(true);
						RESULT.set(WPRTERR_SUCCESS);
						break;					
					default:
						RESULT.set(WPRTERR_BAD_ARG);
						break;
				}				
				return RESULT;
			} 
			
			// Fetched after the server-side check, so every later branch works on the spool
			// printer that is current at the time of the call.
			SpoolPrinterInterface thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
			
			// extended is set by the _EX cases, which then fall through into their base case to
			// also fill or apply the extra duplex, colour, paper, tray and title fields.
			boolean extended = false;
			// The decimal-point-comma setting of the operation-code argument; only SET_PAGE_COLUMN
			// passes it on.
			boolean pComma = argv[0].isDecimalPointComma();
			switch(opCode)
			{
				case WINPRINT_SUPPORTED:
					{
						RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
					}
					break;
				case WINPRINT_CANCEL_JOB:
					{
						thePrinter.cancelJob();
						RESULT.set(WPRTERR_SUCCESS);
					}
					break;
				case WINPRINT_SETUP:
					{
						// The GUI is refreshed before the setup dialog opens; a false return from
						// setup() is reported as WPRTERR_CANCELLED.
						ScrFactory.getGUIEnviroment().refreshCurrent();					
						if (thePrinter.setup())
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						else
							RESULT.set(CobolNum.noo(WPRTERR_CANCELLED,0),false,false);
					}
					break;
				case WINPRINT_SET_PRINTER_EX:
					extended = true;
				case WINPRINT_SET_PRINTER:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// From here on, every WINPRINT_* field reads from and writes to the
							// caller's record, not to WINPRINT_SELECTION_MEMORY.
							WINPRINT_SELECTION.link(argv[1]);
							int prn = WINPRINT_NO_OF_PRINTERS.integer();
							boolean rc;
							// Printer choice: 0 selects by trimmed name; a positive number is
							// 1-based, so 3 selects index 2. A negative number keeps the current
							// printer (rc stays true) but still applies the settings below.
							if (prn == 0)
							{
								rc = thePrinter.setPrinter(WINPRINT_NAME.toString().trim());
							}
							else
							{
								if (prn > 0)
										rc = thePrinter.setPrinter(prn - 1);
								else
									rc = true;
							}
							if (rc)
							{
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
								// Settings are applied only after a successful printer change, and
								// only when they are non-default: orientation 1 or 2, quality -1
								// to -4, and copies above 0.
								switch( WINPRINT_CURR_ORIENTATION.integer() )
								{
								case WPRTSEL_ORIENT_PORTRAIT:
									thePrinter.setOrientation(1);
									break;
								case WPRTSEL_ORIENT_LANDSCAPE:
									thePrinter.setOrientation(2);
									break;
								}
								switch( WINPRINT_QUALITY.integer() )
								{
								case WPRTSEL_QUALITY_HIGH:
									thePrinter.setQuality(-1);
									break;
								case WPRTSEL_QUALITY_MEDIUM:
									thePrinter.setQuality(-2);
									break;
								case WPRTSEL_QUALITY_LOW:
									thePrinter.setQuality(-3);
									break;
								case WPRTSEL_QUALITY_DRAFT:
									thePrinter.setQuality(-4);
									break;
								}
								int c = WINPRINT_CURR_COPIES.integer();
								if (c > 0)
									thePrinter.setCurrCopies(c);
								if (extended)
								{
									int d = WINPRINT_CURR_DUPLEX.integer();
									if (d > 0)  
										thePrinter.setDuplexPrinting(d); 
									// The job title is passed untrimmed, and in the extended form
									// it is always set; paper size, tray and duplex are applied
									// only when positive, and collate and colour only when they
									// are exactly 0 or 1.
									thePrinter.setJobName(WINPRINT_JOB_TITLE.toString(),null);
									int m = WINPRINT_CURR_PAPERSIZE.toint();
									if (m>0)
										thePrinter.setMediaSize(m);
									m = WINPRINT_CURR_TRAY.toint();
									if (m>0)
										thePrinter.setMediaTray(m);
									switch(WINPRINT_CURR_COLLATE.integer())
									{
										case 0 :
											thePrinter.setCollate(0);
											break;
										case 1 :
											thePrinter.setCollate(1);
											break;
									}
									d = WINPRINT_CURR_COLOR.integer();
									if (d == 0) {
										thePrinter.setChromaticity(0);
									}else if (d == 1) {
										thePrinter.setChromaticity(1);
									}
								}
							}
							else
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						}
					}
					break;
				case WINPRINT_GET_CURRENT_INFO_EX:
					extended = true;
				case WINPRINT_GET_CURRENT_INFO:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// The current printer index is read before the record is linked;
							// getPrinterInfo then fills the linked record, returning false for an
							// index outside the printer list.
							int curPrn = thePrinter.getCurrPrinter();						
							WINPRINT_SELECTION.link(argv[1]);
							if (getPrinterInfo(thePrinter,curPrn,extended))
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							else
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						}
					}
					break;
				case WINPRINT_GET_NO_PRINTERS:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							WINPRINT_SELECTION.link(argv[1]);
							// Writes the printer count into the 2-byte field at offset 244 of the
							// caller's record.
							WINPRINT_NO_OF_PRINTERS.set(CobolNum.noo(thePrinter.getNoPrinters(),0), false, false);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_GET_PRINTER_INFO_EX:
					extended = true;
				case WINPRINT_GET_PRINTER_INFO:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							WINPRINT_SELECTION.link(argv[1]);
							// 0 means look the printer up by the trimmed WINPRINT_NAME; otherwise
							// the 1-based number becomes 0-based. A stored -1 becomes -2, which
							// getPrinterInfo handles as current settings only. Any other index
							// outside the list is rejected there with BAD_ARG.
							int prn = WINPRINT_NO_OF_PRINTERS.integer();
							if (prn == 0)
								prn = thePrinter.getPrinterNumber(WINPRINT_NAME.toString().trim());
							else
								prn--;
							if (getPrinterInfo(thePrinter,prn,extended))
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							else
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						}
					}
					break;
				case WINPRINT_GET_PRINTER_MEDIA:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else  {
							// A 272-byte media record: printer name at 0 and port at 80 (80 bytes
							// each), paper and tray counts at 160 and 162, then 41 two-byte paper
							// entries from 164 to 246 and 13 two-byte tray entries from 246 to
							// 272.
							PicX WINPRINT_MEDIA = Factory.getVarAlphanum((Memory) null, 0,
									272, false, null, null, null, "WINPRINT-MEDIA", true,
									false);
							PicX WINPRINT_MEDIA_PRINTER = Factory.getVarAlphanum(WINPRINT_MEDIA, 0,
									80, false, null, null, null, "WINPRINT-MEDIA-PRINTER",
									true, false);
							PicX WINPRINT_MEDIA_PORT = Factory.getVarAlphanum(WINPRINT_MEDIA, 80,
									80, false, null, null, null, "WINPRINT-MEDIA-PORT", true,
									false);
							NumericVar WINPRINT_MEDIA_PAPERCOUNT = Factory.getVarCompN(WINPRINT_MEDIA,
									160, 2, false, null, null, null, "WINPRINT-MEDIA-PAPERCOUNT",
									true, 0, 0, true, false, false);
							NumericVar WINPRINT_MEDIA_TRAYCOUNT = Factory.getVarCompN(WINPRINT_MEDIA,
									162, 2, false, null, null, null, "WINPRINT-MEDIA-TRAYCOUNT",
									true, 0, 0, true, false, false);
							NumericVar WINPRINT_MEDIA_PAPER = Factory.getVarCompN(WINPRINT_MEDIA, 164,
									2, false, null, new int[] {2}, new int[] {41},
									"WINPRINT-MEDIA-PAPER", true, 0, 0, true, false, false);
							NumericVar WINPRINT_MEDIA_TRAYS = Factory.getVarCompN(WINPRINT_MEDIA, 246,
									2, false, null, new int[] {2}, new int[] {13},
									"WINPRINT-MEDIA-TRAYS", true, 0, 0, true, false, false);
							WINPRINT_MEDIA.link(argv[1]);
							
							// result[0] holds the paper codes and result[1] the tray codes. Each
							// count field gets the full length, but only as many entries as the
							// table holds are copied: for 50 papers the count is 50 and entries 1
							// to 41 are filled. at() is 1-based, hence i+1.
							int[][] result = thePrinter.getMedia4Printer(WINPRINT_MEDIA_PRINTER.toString().trim());
							if (result != null) {
								WINPRINT_MEDIA_PAPERCOUNT.set(result[0].length);
								int max = result[0].length > 41 ? 41 : result[0].length;
								for (int i = 0; i < max; i++)
									WINPRINT_MEDIA_PAPER.at(i+1).set(result[0][i]);
								WINPRINT_MEDIA_TRAYCOUNT.set(result[1].length);
								max = result[1].length > 13 ? 13 : result[1].length;
								for (int i = 0; i < max; i++)
									WINPRINT_MEDIA_TRAYS.at(i+1).set(result[1][i]);
								
								RESULT.set(WPRTERR_SUCCESS);
							} else {
								RESULT.set(WPRTERR_BAD_ARG);
								}
						 }
					}
					break;
				case WINPRINT_SET_STD_FONT:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// A 1-byte font code at the start of the caller's record. Codes other
							// than the four Courier ones make getFontMap return null, and that
							// null is passed to setFont.
							NumericVar WPRTDATA_STD_FONT = Factory.getVarCompX((Memory) null, 0, 1,
									false, null, null, null, "WPRTDATA-STD-FONT", false, 1, 0,
									false, false, false);
							WPRTDATA_STD_FONT.link(argv[1]);
							thePrinter.setFont(getFontMap(thePrinter,WPRTDATA_STD_FONT.integer()));
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_GET_PAGE_LAYOUT:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// The record holds lines per page at offset 0 and columns per page at
							// offset 2. getPageLayout(null) returns the layout as a Point, with y
							// written to lines and x to columns.
							NumericVar WPRTDATA_STD_FONT = Factory.getVarCompX((Memory) null, 0, 1,
									false, null, null, null, "WPRTDATA-STD-FONT", false, 1, 0,
									false, false, false);
							NumericVar WPRTDATA_LINES_PER_PAGE = Factory.getVarCompN((Memory) null, 0,
									2, false, null, null, null, "WPRTDATA-LINES-PER-PAGE", false,
									0, 0, false, false, false);
							NumericVar WPRTDATA_COLUMNS_PER_PAGE = Factory.getVarCompN((Memory) null,
									2, 2, false, null, null, null, "WPRTDATA-COLUMNS-PER-PAGE",
									false, 0, 0, false, false, false);
							WPRTDATA_STD_FONT.link(argv[1]);
							WPRTDATA_LINES_PER_PAGE.link(argv[1]);
							WPRTDATA_COLUMNS_PER_PAGE.link(argv[1]);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							java.awt.Point sl = thePrinter.getPageLayout(null);
							
							WPRTDATA_LINES_PER_PAGE.set(CobolNum.noo(sl.y,0), false, false);
							WPRTDATA_COLUMNS_PER_PAGE.set(CobolNum.noo(sl.x,0), false, false);
						}
					}
					break;
				case WINPRINT_SET_FONT:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// A 4-byte object handle; getId() resolves it to the object it refers
							// to, and anything other than a FontCmp is rejected.
							ObjectVar WPRTDATA_FONT = Factory.getVarObject((Memory) null, 0, 4,
									false, null, null, null, "WPRTDATA-FONT", false, 9, 0,
									false, false, false);							
							WPRTDATA_FONT.link(argv[1]);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							// font opaque pointer is totally hidden
							Object f = WPRTDATA_FONT.getId();
							if( f instanceof FontCmp)
							{
								// A server-side printer receives the handle's integer value; a
								// client-side printer receives the id of the remote font component
								// taken from the FontCmp.
								if( thePrinter.isServerSide())
									thePrinter.setFont(WPRTDATA_FONT.integer());
								else
								{
									RemoteFontComponent rfc = ((FontCmp)f).getFont(true);
									thePrinter.setFont(rfc.getTheObjectId());
								}
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							}
							else
								 RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
								
						}
					}
					break;
				case WINPRINT_SET_LINES_PER_PAGE:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// The record's first two bytes give the lines per page, passed to the
							// printer unchanged.
							NumericVar WPRTDATA_LINES_PER_PAGE = Factory.getVarCompN((Memory) null, 0,
									2, false, null, null, null, "WPRTDATA-LINES-PER-PAGE", false,
									0, 0, false, false, false);
							WPRTDATA_LINES_PER_PAGE.link(argv[1]);
							thePrinter.setLinesPerPage(WPRTDATA_LINES_PER_PAGE.integer());
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_PRINT_BITMAP:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// Bitmap record: image handle at 0, then row, column, height and width
							// as 4-byte values at 4, 8, 12 and 16, and a 2-byte flag word at 20.
							ObjectVar WPRTDATA_BITMAP = Factory.getVarObject((Memory) null, 0, 4,
									false, null, null, null, "WPRTDATA-BITMAP", false, 9, 0,
									false, false, false);							
							NumericVar WPRTDATA_BITMAP_ROW = Factory.getVarNativeBinary((Memory) null,
									4, 4, false, null, null, null, "WPRTDATA-BITMAP-ROW", false,
									9, 2, false, false, false);
							NumericVar WPRTDATA_BITMAP_COL = Factory.getVarNativeBinary((Memory) null,
									8, 4, false, null, null, null, "WPRTDATA-BITMAP-COL", false,
									9, 2, false, false, false);
							NumericVar WPRTDATA_BITMAP_HEIGHT = Factory.getVarNativeBinary((Memory) null,
									12, 4, false, null, null, null, "WPRTDATA-BITMAP-HEIGHT",
									false, 9, 2, false, false, false);
							NumericVar WPRTDATA_BITMAP_WIDTH = Factory.getVarNativeBinary((Memory) null,
									16, 4, false, null, null, null, "WPRTDATA-BITMAP-_WIDTH",
									false, 9, 2, false, false, false);
							NumericVar WPRTDATA_BITMAP_FLAGS = Factory.getVarCompN((Memory) null, 20,
									2, false, null, null, null, "WPRTDATA-BITMAP-FLAGS", false,
									4, 0, false, false, false);
							WPRTDATA_BITMAP.link(argv[1]);
							WPRTDATA_BITMAP_ROW.link(argv[1]);
							WPRTDATA_BITMAP_COL.link(argv[1]);
							WPRTDATA_BITMAP_HEIGHT.link(argv[1]);
							WPRTDATA_BITMAP_WIDTH.link(argv[1]);
							WPRTDATA_BITMAP_FLAGS.link(argv[1]);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							int bitmapFlags = WPRTDATA_BITMAP_FLAGS.integer();
							int scaleFlag = 0;
							// The scale bits must equal exactly one mode. A combined value such as
							// 6 falls to default and returns BAD_ARG, and pixel scaling returns
							// UNSUPPORTED before anything is printed.
							switch (bitmapFlags & WPRTBITMAP_SCALE_MASK)
							{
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
								RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
								return RESULT;
							default :
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
								return RESULT;
							}
							// Position units default to 1 when no unit bit is set; a combination
							// of unit bits such as 96 returns BAD_ARG.
							int unitsFlag = 1;
							switch (bitmapFlags & WPRTBITMAP_UNITS_MASK)
							{
							case 0:
								unitsFlag = 1;
								break;
							case WPRTBITMAP_UNITS_INCHES:
								unitsFlag = 2;
								break;
							case WPRTBITMAP_UNITS_CENTIMETERS:
								unitsFlag = 3;
								break;
							case WPRTBITMAP_UNITS_PIXELS:
								RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
								return RESULT;
							default :
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
								return RESULT;
							}
							// Only a FileImage handle is printed. Server-side printers get the
							// handle's integer value, and client-side printers get the object id
							// of the image inside the FileImage.
							Object img = WPRTDATA_BITMAP.getId();
							if( img instanceof FileImage)
							{						
								int bmapHndl;
								if( thePrinter.isServerSide())
									bmapHndl = WPRTDATA_BITMAP.toint();
								else
								{
									 bmapHndl = ((FileImage)img).getImage().getTheObjectId();
								}
								// With scale mode 0 the height and width are sent as 0, so the
								// record's size fields are ignored for printer-bitmap output.
								if (scaleFlag == 0)
									thePrinter.printBitmap(
										bmapHndl,
										WPRTDATA_BITMAP_ROW.num().doubleValue(),
										WPRTDATA_BITMAP_COL.num().doubleValue(),
										unitsFlag,
										0, 0,
										scaleFlag);
								else
									thePrinter.printBitmap(
										bmapHndl,
										WPRTDATA_BITMAP_ROW.num().doubleValue(),
										WPRTDATA_BITMAP_COL.num().doubleValue(),
										unitsFlag,
										WPRTDATA_BITMAP_HEIGHT.num().doubleValue(),
										WPRTDATA_BITMAP_WIDTH.num().doubleValue(),
										scaleFlag);
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							}
							else
							    RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						}
					}
					break;
				case WINPRINT_SET_MARGINS :
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// Margin record: top, bottom, left and right as 4-byte values at 0, 4,
							// 8 and 12, followed by a 2-byte unit code at 16.
							NumericVar WPRTDATA_TOP_MARGIN = Factory.getVarNativeBinary((Memory) null,
									0, 4, false, null, null, null, "WPRTDATA-TOP-MARGIN", false,
									9, 2, false, false, false);
							NumericVar WPRTDATA_BOTTOM_MARGIN = Factory.getVarNativeBinary(
									(Memory) null, 4, 4, false, null, null, null,
									"WPRTDATA-BOTTOM-MARGIN", false, 9, 2, false, false, false);
							NumericVar WPRTDATA_LEFT_MARGIN = Factory.getVarNativeBinary((Memory) null,
									8, 4, false, null, null, null, "WPRTDATA-LEFT-MARGIN", false,
									9, 2, false, false, false);
							NumericVar WPRTDATA_RIGHT_MARGIN = Factory.getVarNativeBinary(
									(Memory) null, 12, 4, false, null, null, null,
									"WPRTDATA-RIGHT-MARGIN", false, 9, 2, false, false, false);
							NumericVar WPRTDATA_MARGIN_UNITS = Factory.getVarNativeBinary(
									(Memory) null, 16, 2, false, null, null, null,
									"WPRTDATA-MARGIN-UNITS", false, 4, 0, false, false, false);
							WPRTDATA_TOP_MARGIN.link(argv[1]);
							WPRTDATA_BOTTOM_MARGIN.link(argv[1]);
							WPRTDATA_LEFT_MARGIN.link(argv[1]);
							WPRTDATA_RIGHT_MARGIN.link(argv[1]);
							WPRTDATA_MARGIN_UNITS.link(argv[1]);
							int unit = 0;
							// Codes 0, 1, 2 and 3 become units 0, 1, 2 and 3 for setMargins;
							// pixels return UNSUPPORTED and any other code returns BAD_ARG, both
							// before the printer is touched.
							switch (WPRTDATA_MARGIN_UNITS.integer())
							{
							case WPRTMARGIN_DEFAULT_MARGINS :
								unit = 0;
								break;
							case WPRTMARGIN_CELLS :
								unit = 1;
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
								break;
							case WPRTMARGIN_INCHES :	
								unit = 2;
								break;
							case WPRTMARGIN_CENTIMETERS :
								unit = 3;
								break;
							case WPRTMARGIN_PIXELS :	
								RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
								return RESULT;
							default:
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
								return RESULT;
							}
							// Runs after the unit switch, and the RESULT set on the next line is
							// what the caller sees for every unit code that reaches this point.
							thePrinter.setMargins(
								WPRTDATA_TOP_MARGIN.num().doubleValue(),
								WPRTDATA_BOTTOM_MARGIN.num().doubleValue(),
								WPRTDATA_LEFT_MARGIN.num().doubleValue(),
								WPRTDATA_RIGHT_MARGIN.num().doubleValue(),
								unit);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_CLEAR_DATA_COLUMNS:
					// A null array is what this case uses to clear the data columns;
					// SET_DATA_COLUMNS passes a populated one.
					thePrinter.setDataColumns(null);
					break;
				case WINPRINT_SET_DATA_COLUMNS:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// Every argument after the operation code is one column value. For
							// example, arguments (18, 5, 20) give {5, 20}. The first non-numeric
							// argument returns BAD_ARG before setDataColumns is called, so no
							// partial list is applied.
							int[] cols = new int[argv.length-1];
							for(int i=1;i<argv.length;i++)
							{
								if (argv[i] instanceof NumericVar==false)
								{
									RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
									return RESULT;
								}
								cols[i-1] = ((NumericVar)argv[i]).integer();
							}
							thePrinter.setDataColumns(cols);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_CLEAR_PAGE_COLUMNS:
					thePrinter.clearPageColumn();
					break;
				case WINPRINT_SET_PAGE_COLUMN:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// A 19-byte column record: start, indent and separation as 4-byte
							// values at 0, 4 and 8, a font handle at 12, then 1-byte units,
							// alignment and transparency at 16, 17 and 18.
							PicX WINPRINT_COLUMN = Factory.getVarAlphanum((Memory) null, 0, 19,
									false, null, null, null, "WINPRINT-COLUMN", false, false);
							NumericVar WINPRINT_COL_START = Factory.getVarNativeBinary(
									WINPRINT_COLUMN, 0, 4, false, null, null, null,
									"WINPRINT-COL-START", false, 9, 2, false, false, false);
							NumericVar WINPRINT_COL_INDENT = Factory.getVarNativeBinary(
									WINPRINT_COLUMN, 4, 4, false, null, null, null,
									"WINPRINT-COL-INDENT", false, 9, 2, false, false, false);
							NumericVar WINPRINT_COL_SEPARATION = Factory.getVarNativeBinary(
									WINPRINT_COLUMN, 8, 4, false, null, null, null,
									"WINPRINT-COL-SEPARATION", false, 9, 2, false, false, false);
							ObjectVar WINPRINT_COL_FONT = Factory.getVarObject(
									WINPRINT_COLUMN, 12, 4, false, null, null, null,
									"WINPRINT-COL-FONT", false, 0, 0, false, false, false);
							NumericVar WINPRINT_COL_UNITS = Factory.getVarNativeBinary(
									WINPRINT_COLUMN, 16, 1, false, null, null, null,
									"WINPRINT-COL-UNITS", false, 2, 0, false, false, false);
							PicX WINPRINT_COL_ALIGNMENT = Factory.getVarAlphanum(
									WINPRINT_COLUMN, 17, 1, false, null, null, null,
									"WINPRINT-COL-ALIGNMENT", false, false);
							NumericVar WINPRINT_TRANSPARENCY = Factory.getVarNativeBinary(
									WINPRINT_COLUMN, 18, 1, false, null, null, null,
									"WINPRINT-TRANSPARENCY", false, 2, 0, false, false, false);
							WINPRINT_COLUMN.link(argv[1]);
							
							double start = WINPRINT_COL_START.num().doubleValue();
							double indent = WINPRINT_COL_INDENT.num().doubleValue();
							double separation = WINPRINT_COL_SEPARATION.num().doubleValue();
							// -1 stands for no font. It is used when the handle resolves to null
							// or when a client-side FontCmp has no remote font; a handle to
							// anything else returns BAD_ARG.
							int rfcId = -1;
							Object o = WINPRINT_COL_FONT.getId();
							if (o != null)
							{
								if (!(o instanceof FontCmp))
								{
									RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
									return RESULT;
								}
								 if( thePrinter.isServerSide())
									rfcId = WINPRINT_COL_FONT.integer();
								 else
								 {
									RemoteFontComponent rfc = ((FontCmp)o).getFont(true);
									rfcId = rfc != null ? rfc.getTheObjectId():-1;
								 }
							}
							
							int unit = 0;
							// Here code 0 (cells) is a real unit mapped to 1, unlike the margin
							// codes where 0 means default margins; pixels and the _ABS codes are
							// not accepted for columns.
							switch (WINPRINT_COL_UNITS.integer())
							{
								case WPRTUNITS_CELLS :
										unit = 1;
										break;
								case WPRTUNITS_INCHES :
										unit = 2;
										break;
								case WPRTUNITS_CENTIMETERS :
										unit = 3;
										break;
								case WPRTUNITS_PIXELS :
										RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
										return RESULT;
								default :
										RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
										return RESULT;
							}
							// A blank alignment is replaced by a single space so that charAt(0)
							// always has a character to read; transparency is on only when the
							// byte equals 1.
							String alignment = WINPRINT_COL_ALIGNMENT.toString();
							if (alignment == null || alignment.length() < 1)
								alignment = " ";
							boolean transparency = WINPRINT_TRANSPARENCY.integer() == 1;
							thePrinter.setPageColumn(pComma,start,indent,separation,rfcId,unit,alignment.charAt(0),transparency);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_GRAPH_BRUSH:
					{
							if (argv.length < 2 )
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
							else
							{
								// Brush record: a 2-byte style at 0 and a 4-byte colour at 2.
								NumericVar WPRTDATA_BRUSH_STYLE = Factory.getVarNativeBinary(
										(Memory) null, 0, 2, false, null, null, null,
										"WPRTDATA_PEN_STYLE", false, 4, 0, false, false, false);
								NumericVar WPRTDATA_BRUSH_COLOR = Factory.getVarNativeBinary(
										(Memory) null, 2, 4, false, null, null, null,
										"WPRTDATA_PEN_COLOR", false, 9, 0, false, false, false);
								WPRTDATA_BRUSH_STYLE.link(argv[1]);
								WPRTDATA_BRUSH_COLOR.link(argv[1]);
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
								int color = WPRTDATA_BRUSH_COLOR.integer();
								int style;
								switch( WPRTDATA_BRUSH_STYLE.integer())
								{
								case WPRT_BRUSH_SOLID:
									style = 0;
									break;
								case WPRT_BRUSH_HORIZONTAL:
									style = 6;
									break;
								case WPRT_BRUSH_VERTICAL:
									style = 7;
									break;
								case WPRT_BRUSH_BDIAGONAL:
									style = 2;
									break;
								case WPRT_BRUSH_FDIAGONAL:
									style = 5;
									break;
								case WPRT_BRUSH_CROSS:
									style = 3;
									break;
								case WPRT_BRUSH_DIAGCROSS:
									style = 4;
									break;
								case WPRT_BRUSH_DKGRAY:
									style = 8;
									break;
								case WPRT_BRUSH_GRAY:
									style = 9;
									break;
								case WPRT_BRUSH_LTGRAY:
									style = 10;
									break;
								case WPRT_BRUSH_NULL:
									style = 1;
									break;
								default:
									RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
									return RESULT;
								}
								// The colour integer is split into its three low bytes, lowest
								// first, with full alpha: 0x00336699 is passed as 0x99, 0x66,
								// 0x33, 0xff. The same split is used for the pen, text and
								// background colours.
								thePrinter.setGraphBrush(style,color & 0xff,(color >> 8) & 0xff,(color >> 16) & 0xff,0xff);
								RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							}
					}
					break;
				case WINPRINT_GRAPH_PEN:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// Pen record: a 2-byte style at 0, a 2-byte width at 2 and a 4-byte
							// colour at 4.
							NumericVar WPRTDATA_PEN_STYLE = Factory.getVarNativeBinary((Memory) null, 0,
									2, false, null, null, null, "WPRTDATA_PEN_STYLE", false, 4,
									0, false, false, false);
							NumericVar WPRTDATA_PEN_WIDTH = Factory.getVarNativeBinary((Memory) null, 2,
									2, false, null, null, null, "WPRTDATA_PEN_WIDTH", false, 4,
									0, false, false, false);
							NumericVar WPRTDATA_PEN_COLOR = Factory.getVarNativeBinary((Memory) null, 4,
									4, false, null, null, null, "WPRTDATA_PEN_COLOR", false, 9,
									0, false, false, false);
							WPRTDATA_PEN_STYLE.link(argv[1]);
							WPRTDATA_PEN_WIDTH.link(argv[1]);
							WPRTDATA_PEN_COLOR.link(argv[1]);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							int color = WPRTDATA_PEN_COLOR.integer();
							int style;
							switch (WPRTDATA_PEN_STYLE.integer())
							{
							case WPRT_PEN_SOLID:
								style = 0;
								break;
							case WPRT_PEN_DASH:
								style = 1;
								break;
							case WPRT_PEN_DOT:
								style = 2;
								break;
							case WPRT_PEN_DASHDOT:
								style = 3;
								break;
							case WPRT_PEN_DASHDOTDOT:
								style = 4;
								break;
							case WPRT_PEN_NULL:
								style = 5;
								break;
							case WPRT_PEN_INSIDEFRAME:
								style = 6;
								break;
							default:
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
								return RESULT;
							}
							thePrinter.setGraphPen(style,WPRTDATA_PEN_WIDTH.num().doubleValue(),color & 0xff,(color >> 8) & 0xff,(color >> 16) & 0xff,0xff);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;	
				case WINPRINT_GRAPH_DRAW:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// Draw record: start x and y and stop x and y as 4-byte values at 0,
							// 4, 8 and 12, then a 2-byte unit code at 16 and a 2-byte shape code
							// at 18.
							NumericVar WPRTDATA_DRAW_X = Factory.getVarNativeBinary((Memory) null, 0, 4,
									false, null, null, null, "WPRTDATA-DRAW-X", false, 9, 2, false,
									false, false);
							NumericVar WPRTDATA_DRAW_Y = Factory.getVarNativeBinary((Memory) null, 4, 4,
									false, null, null, null, "WPRTDATA-DRAW-Y", false, 9, 2, false,
									false, false);
							NumericVar WPRTDATA_DRAW_STOP_X = Factory.getVarNativeBinary((Memory) null,
									8, 4, false, null, null, null, "WPRTDATA-DRAW-STOP-X", false,
									9, 2, false, false, false);
							NumericVar WPRTDATA_DRAW_STOP_Y = Factory.getVarNativeBinary((Memory) null,
									12, 4, false, null, null, null, "WPRTDATA-DRAW-STOP-Y", false,
									9, 2, false, false, false);
							NumericVar WPRTDATA_DRAW_UNITS = Factory.getVarNativeBinary((Memory) null,
									16, 2, false, null, null, null, "WPRTDATA-DRAW-UNITS", false,
									4, 0, false, false, false);
							NumericVar WPRTDATA_DRAW_SHAPE = Factory.getVarNativeBinary((Memory) null,
									18, 2, false, null, null, null, "WPRTDATA-DRAW-UNITS", false,
									4, 0, false, false, false);
							WPRTDATA_DRAW_X.link(argv[1]);
							WPRTDATA_DRAW_Y.link(argv[1]);
							WPRTDATA_DRAW_STOP_X.link(argv[1]);
							WPRTDATA_DRAW_STOP_Y.link(argv[1]);
							WPRTDATA_DRAW_UNITS.link(argv[1]);
							WPRTDATA_DRAW_SHAPE.link(argv[1]);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							int flags = 0;
							// Unit codes become printer flags: cells 1, inches 2 and centimetres
							// 3. Here CELLS_ABS maps to 1, INCHES_ABS to 6 and CENTIMETRES_ABS to
							// 7. Pixels return UNSUPPORTED and unknown codes return BAD_ARG.
							switch (WPRTDATA_DRAW_UNITS.integer())
							{
							case WPRTUNITS_CELLS :
									flags = 1;
									  break;
							case WPRTUNITS_INCHES :
									flags = 2;
									  break;
							case WPRTUNITS_CENTIMETERS :
									flags = 3;
									break;
							case WPRTUNITS_PIXELS :
									RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
									return RESULT;
							case WPRTUNITS_CELLS_ABS :
									flags = 1;
									break;
							case WPRTUNITS_INCHES_ABS :
									flags = 6;
									break;
							case WPRTUNITS_CENTIMETERS_ABS :
									flags = 7;
									break;
							default :
									RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
									return RESULT;
							}
							int shape = 0 ;
							switch ( WPRTDATA_DRAW_SHAPE.integer())
							{
							case WPRT_DRAW_RECTANGLE :
								shape = 1;
								break;
							case WPRT_DRAW_ROUND_RECTANGLE :
								shape = 2;
								break;
							case WPRT_DRAW_LINE :
								shape = 3;
								break;
							default :
								RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
								return RESULT;
							}
							thePrinter.drawGraph(shape,WPRTDATA_DRAW_X.num().doubleValue(),WPRTDATA_DRAW_Y.num().doubleValue(),WPRTDATA_DRAW_STOP_X.num().doubleValue(),WPRTDATA_DRAW_STOP_Y.num().doubleValue(),flags);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_SET_CURSOR:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// Same 20-byte layout as GRAPH_DRAW, but the stop coordinates are
							// outputs that the printer fills in.
							NumericVar WPRTDATA_DRAW_X = Factory.getVarNativeBinary((Memory) null, 0, 4,
									false, null, null, null, "WPRTDATA-DRAW-X", false, 9, 2, false,
									false, false);
							NumericVar WPRTDATA_DRAW_Y = Factory.getVarNativeBinary((Memory) null, 4, 4,
									false, null, null, null, "WPRTDATA-DRAW-Y", false, 9, 2, false,
									false, false);
							NumericVar WPRTDATA_DRAW_STOP_X = Factory.getVarNativeBinary((Memory) null,
									8, 4, false, null, null, null, "WPRTDATA-DRAW-STOP-X", false,
									9, 2, false, false, false);
							NumericVar WPRTDATA_DRAW_STOP_Y = Factory.getVarNativeBinary((Memory) null,
									12, 4, false, null, null, null, "WPRTDATA-DRAW-STOP-Y", false,
									9, 2, false, false, false);
							NumericVar WPRTDATA_DRAW_UNITS = Factory.getVarNativeBinary((Memory) null,
									16, 2, false, null, null, null, "WPRTDATA-DRAW-UNITS", false,
									4, 0, false, false, false);
							NumericVar WPRTDATA_DRAW_SHAPE = Factory.getVarNativeBinary((Memory) null,
									18, 2, false, null, null, null, "WPRTDATA-DRAW-UNITS", false,
									4, 0, false, false, false);
							WPRTDATA_DRAW_X.link(argv[1]);
							WPRTDATA_DRAW_Y.link(argv[1]);
							WPRTDATA_DRAW_STOP_X.link(argv[1]);
							WPRTDATA_DRAW_STOP_Y.link(argv[1]);
							WPRTDATA_DRAW_UNITS.link(argv[1]);
							WPRTDATA_DRAW_SHAPE.link(argv[1]);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
							int flags = 0;
							// In this case CELLS_ABS maps to 5, while INCHES_ABS and
							// CENTIMETRES_ABS map to 6 and 7 as they do for drawing.
							switch (WPRTDATA_DRAW_UNITS.integer())
							{
							case WPRTUNITS_CELLS :
									flags = 1;
									  break;
							case WPRTUNITS_INCHES :
									flags = 2;
									  break;
							case WPRTUNITS_CENTIMETERS :
									flags = 3;
									break;
							case WPRTUNITS_PIXELS :
									RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
									return RESULT;
							case WPRTUNITS_CELLS_ABS :
									flags = 5;
									break;
							case WPRTUNITS_INCHES_ABS :
									flags = 6;
									break;
							case WPRTUNITS_CENTIMETERS_ABS :
									flags = 7;
									break;
							default :
									RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
									return RESULT;
							}
							// One-element arrays act as out parameters. After setCursor returns,
							// their values are written back into the caller's record at offsets 8
							// and 12 through BigDecimal conversions.
							double[] stopX = new double[1];
							double[] stopY = new double[1];
							thePrinter.setCursor(WPRTDATA_DRAW_X.num().doubleValue(),WPRTDATA_DRAW_Y.num().doubleValue(),stopX,stopY,flags,WPRTDATA_DRAW_SHAPE.integer(),(byte)2);
							WPRTDATA_DRAW_STOP_X.set(CobolNum.noo(new BigDecimal(stopX[0])), true, false);
							WPRTDATA_DRAW_STOP_Y.set(CobolNum.noo(new BigDecimal(stopY[0])), true, false);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_SET_TEXT_COLOR:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// The record is a single 4-byte colour, split into bytes the same way
							// as the brush colour.
							NumericVar WPRTDATA_TEXT_COLOR = Factory.getVarNativeBinary((Memory) null, 0,
									4, false, null, null, null, "WPRTDATA-TEXT-COLOR", false, 9,
									0, false, false, false);
							WPRTDATA_TEXT_COLOR.link(argv[1]);
							int color = WPRTDATA_TEXT_COLOR.integer();
							thePrinter.setColor(color & 0xff,(color >> 8) & 0xff,(color >> 16) & 0xff,0xff);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_SET_JOB :
					{
						if (argv.length < 2)
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// 0 asks for the id of the current spool printer, which is returned in
							// RESULT. A negative id clears the current printer, and a positive id
							// makes that spool printer current only if SpoolPrinterList knows it,
							// otherwise the current one is kept.
							int jobId = argv[1].toint();
							if (jobId == 0)
							{
								RESULT.set(SpoolPrinterList.get().getCurrentSpoolPrinter().getId());
							}
							else
							{
								if (jobId < 0)
								{
									SpoolPrinterList.get().setCurrentSpoolPrinter(null);
								}
								else
								{
									LocalSpoolPrinter lsp = SpoolPrinterList.get().getSpoolPrinter(jobId);
									if (lsp != null)
										SpoolPrinterList.get().setCurrentSpoolPrinter(lsp);
								}	
							}
						}
					}
					break;
				case WINPRINT_UPDATE_PRINTERS:
				{
					// Asks the current spool printer to refresh its list of printers, then reports
					// success.
					thePrinter.updatePrinters();
					RESULT.set(WPRTERR_SUCCESS);
				}
				break;
				case WINPRINT_SET_BACKGROUND_COLOR:
					{
						if (argv.length < 2 )
							RESULT.set(CobolNum.noo(WPRTERR_BAD_ARG,0),false,false);
						else
						{
							// Reads a single 4-byte colour like SET_TEXT_COLOR, but passes it to
							// setBackground.
							NumericVar WPRTDATA_TEXT_COLOR = Factory.getVarNativeBinary((Memory) null, 0,
									4, false, null, null, null, "WPRTDATA-TEXT-COLOR", false, 9,
									0, false, false, false);
							WPRTDATA_TEXT_COLOR.link(argv[1]);
							int color = WPRTDATA_TEXT_COLOR.integer();
							thePrinter.setBackground(color & 0xff,(color >> 8) & 0xff,(color >> 16) & 0xff,0xff);
							RESULT.set(CobolNum.noo(WPRTERR_SUCCESS,0),false,false);
						}
					}
					break;
				case WINPRINT_SET_HEADER_FOOTER:
					{

						// BAD_ARG is stored first, and only a call with header and footer
						// arguments (at least three in all) replaces it with success.
						RESULT.set(WPRTERR_BAD_ARG);
						if (argv.length > 2) {

							String header = argv[1] != null ? argv[1].toString().trim() : null;

							String footer = argv[2] != null ? argv[2].toString().trim() : null;

							// The optional fourth argument is a font. When it is missing, resolves
							// to null, is not a FontCmp, or has no remote font, the value
							// WPRTERR_UNSUPPORTED (0) is passed as the font id; otherwise the same
							// server-side or client-side id rule as SET_FONT applies.
							int rfcId;

							if (argv.length > 3) {

								Object o = argv[3].getOId();

								if (o != null) {

									if (!(o instanceof FontCmp))
										rfcId = WPRTERR_UNSUPPORTED;
									else if( thePrinter.isServerSide())
										rfcId = argv[3].toint();
									else {
										RemoteFontComponent rfc = ((FontCmp)o).getFont(true);
										rfcId = rfc != null ? rfc.getTheObjectId():WPRTERR_UNSUPPORTED;
									}
								}
								else
									rfcId = WPRTERR_UNSUPPORTED;
							}
							else
								rfcId = WPRTERR_UNSUPPORTED;

							thePrinter.setHeaderFooter(header, footer, rfcId);
							RESULT.set(WPRTERR_SUCCESS);
						}

					} break;
				case WINPRINT_SET_CUSTOM_PAPER:
					{
						// Needs width, height and a unit code. With positive sizes only unit 2
						// calls setCustomMediaSize, with mode 3, yet any unit code reports
						// success. Example: 21, 29.7, 2 gives setCustomMediaSize(21, 29.7, 3).
						// With a non-positive size, unit 1 calls it with mode 2, and every other
						// unit leaves BAD_ARG.
						RESULT.set(WPRTERR_BAD_ARG);
						if (argv.length > 3) {
							float x = argv[1].tofloat();
							float y = argv[2].tofloat();
							int u = argv[3].toint();
							if (x > 0 && y > 0)
							{
								if ( u == 2) {
									thePrinter.setCustomMediaSize(x, y, 3);
								}
								RESULT.set(WPRTERR_SUCCESS);
							}
							else if (u == 1)
							{
								//set the standard paper to the one indicated
								thePrinter.setCustomMediaSize(x, y, 2);
								RESULT.set(WPRTERR_SUCCESS);
							}

						}

					} break;
				case WINPRINT_SET_ATTRIBUTE:
				{
					if (argv.length < 3 )
					{
						RESULT.set(WPRTERR_BAD_ARG);
					} else {
						// Both the attribute name and its value are trimmed before they are passed
						// to the printer.
						thePrinter.setAttribute(argv[1].toString().trim(), argv[2].toString().trim());
						RESULT.set(WPRTERR_SUCCESS);
					}
				} break;
				default:
					// Any code without a case of its own, including declared ones, returns
					// WPRTERR_UNSUPPORTED.
					RESULT.set(CobolNum.noo(WPRTERR_UNSUPPORTED,0),false,false);
					break;
			}

		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}

		return RESULT;
	}    


	/**
	 * Required by VelteraCall. This library has no paragraphs to perform.
	 */
	@Override
	public void perform(int begin, int end) {
	}

	/**
	 * Empty override, so no cleanup runs when an instance is collected.
	 */
	@Override
	public void finalize() {
	}   

	/**
	 * Builds a font attribute map for a standard font code: family Courier at 12 or 10 points for
	 * the four Courier codes, and null for any other code, including WPRTFONT_DEFAULT.
	 */
	private Hashtable getFontMap(SpoolPrinterInterface thePrinter,int stdType) throws IOException
	{
		Hashtable Return = null;
		java.awt.geom.AffineTransform fontAt = null;
		switch( stdType)
		{
		case WPRTFONT_COURIER_12:
		case WPRTFONT_COURIER_12_COMP:
			Return = new Hashtable();
			Return.put(java.awt.font.TextAttribute.FAMILY,"Courier");
			Return.put(java.awt.font.TextAttribute.SIZE,new Float(12.0));
			break;			
		case WPRTFONT_COURIER_10:
		case WPRTFONT_COURIER_10_COMP:
			Return = new Hashtable();
			Return.put(java.awt.font.TextAttribute.FAMILY,"Courier");
			Return.put(java.awt.font.TextAttribute.SIZE,new Float(10.0));
			break;			
		default:
			break;
		}
		// compressed fonts are squeezed horizontally to fit 132 columns
		switch( stdType)
		{
		case WPRTFONT_COURIER_12_COMP:
		case WPRTFONT_COURIER_10_COMP:
		{
			// The page layout is measured with the unscaled font. When it fits fewer than 132
			// columns, the font's width is scaled by columns/132: for example, 99 columns gives a
			// factor of 0.75, and height stays 1. Layouts of 132 columns or more are left
			// unscaled. Return is never null here because only the Courier codes reach this case.
			java.awt.Point sl = thePrinter.getPageLayout(Return);
			if (sl.x < 132)
			{
				fontAt = new java.awt.geom.AffineTransform();			
				fontAt.scale((float)(sl.x / 132.0),1);
				Return.put(java.awt.font.TextAttribute.TRANSFORM, fontAt);				
			}
		}
		}
		return Return;
	}
	
	/**
	 * Fills the linked WINPRINT_SELECTION record for the printer at 0-based index nPrn and returns
	 * false only when that index is outside the printer list. The caller must link
	 * WINPRINT_SELECTION to its record first, or the values land in the previously linked record.
	 */
	private boolean getPrinterInfo(SpoolPrinterInterface thePrinter,int nPrn,boolean extended) throws IOException
	{
		
		// -2 fills only the current orientation, copy count and, in the extended form, the job
		// title; name, port and default flag are left as the caller set them.
		if (nPrn == -2)
		{
			WINPRINT_CURR_ORIENTATION.set(thePrinter.getCurrOrientation());
			WINPRINT_CURR_COPIES.set(thePrinter.getCurrCopies());
			if (extended) 
				WINPRINT_JOB_TITLE.set(thePrinter.getJobName());
			
		}
		else
		{
			if (nPrn < 0 || nPrn >= thePrinter.getNoPrinters())
					return false;
			WINPRINT_NAME.set(thePrinter.getPrinterName(nPrn));
			WINPRINT_PORT.set(thePrinter.getPrinterURI(nPrn));
			// The index is written back 1-based, so index 0 appears as printer 1 in the record.
			WINPRINT_NO_OF_PRINTERS.set(CobolNum.noo(nPrn+1,0), false, false);
			if (thePrinter.isPrinterDefault(nPrn))
				WINPRINT_IS_DEFAULT.set(CobolNum.noo(1,0), false, false);
			else
				WINPRINT_IS_DEFAULT.set(CobolNum.noo(0,0), false, false);
			WINPRINT_CURR_ORIENTATION.set(thePrinter.getCurrOrientation());
			WINPRINT_CURR_COPIES.set(thePrinter.getCurrCopies());
			if (extended)
			{
				WINPRINT_DUPLEX.set(thePrinter.hasDuplexPrinting() ? 1:0);
				WINPRINT_CURR_DUPLEX.set(thePrinter.getDuplexPrinting());
				// Colour support of -1, 0 or 1 is copied into both the capability and
				// current-colour fields; any other value leaves both fields as they were.
				switch(thePrinter.getColorSupport(nPrn))
				{
					case -1:
						WINPRINT_COLOR.set(CobolNum.noo(-1,0), false, false);
						WINPRINT_CURR_COLOR.set(CobolNum.noo(-1,0), false, false);
						break;
					case 0:
						WINPRINT_COLOR.set(CobolNum.noo(0,0), false, false);
						WINPRINT_CURR_COLOR.set(CobolNum.noo(0,0), false, false);
						break;
					case 1:
						WINPRINT_COLOR.set(CobolNum.noo(1,0), false, false);
						WINPRINT_CURR_COLOR.set(CobolNum.noo(1,0), false, false);
						break;
				}
				WINPRINT_JOB_TITLE.set(thePrinter.getJobName());
				WINPRINT_CURR_PAPERSIZE.set(thePrinter.getCurrMediaSize());
				WINPRINT_CURR_TRAY.set(thePrinter.getMediaTray());
				// The stored collate flag is 1 only when the printer reports exactly 1, and 0 for
				// any other value.
				if (thePrinter.getCollate() == 1)
					WINPRINT_CURR_COLLATE.set(1);
				else
					WINPRINT_CURR_COLLATE.set(0);	
			}			
		}
		return true;
	}
}
