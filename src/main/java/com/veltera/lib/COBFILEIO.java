/*
 * Runs a desktop window that lists the XML EFD files of a folder in a grid, lets the user tick
 * files and set an output folder and package, and then runs the program COBFILEIOGEN once for each
 * ticked file. It passes each file's settings through environment variables and shows the status
 * that program leaves in an environment variable. The class is a COBOL-style program: working data
 * are byte buffers shaped by Factory, and paragraphs are private int methods that perform
 * dispatches by case number. GUI callbacks are wired to those same case numbers. Control flows
 * main → call → perform(1,39) → MAIN_LOGIC, which does system setup, builds the screen, loads the
 * grid, runs an accept loop until Esc, and ends through IS_EXIT_RTN. The Generate button stays
 * disabled unless the three readiness flags in WS_READY_TO_GEN are 1 and the selection count is
 * nonzero; many paragraphs share and update these values.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.CobValue;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Each instance owns its working data and GUI controls, while the literals in the static block are
 * shared by all instances. The class is driven either by main, which wraps a run unit around
 * call(), or directly through call() when another program invokes it.
 */
public class COBFILEIO implements VelteraClass, VelteraCall
{
	/**
	 * Java runs the field initializers before this body, so items such as EVENT_STATUS,
	 * SCR_GRID_FILES_REC and GR_SELECT_ARRAY already exist here. The body builds the remaining
	 * items, then declares the controls, which use the fonts and colors created above them. Each
	 * number passed to setAfterProc, setExceptionProc or setEventProc is a case number in perform.
	 * For example, 19 runs COBFILEIO_EXC_PROC and 27 runs SCR_EFD_PATH_AFT_PROC, so renumbering a
	 * case breaks the matching control callback.
	 */
	public COBFILEIO()
	{
		// GR_SELECT_ARRAY is declared with one occurrence. This ties it to GR_SEL_ARRAY_IDX as a
		// dynamic table, because later code indexes it by grid row number (2 and upward) and
		// SELECT_UNSELECT_ALL resets it with dynInitialize.
		GR_SELECT_ARRAY.setDynamic(GR_SEL_ARRAY_IDX, 0, false);
		COBFILEIOIMG_PN_MEM = Factory.getMem(4);
		// Four-byte binary item that receives the handle returned by w$bitmap in IS_LOAD_BITMAPS.
		// The bitmap control below uses it as its BITMAP-HANDLE, and IS_DESTROY_BITMAPS hands it
		// back to w$bitmap.
		COBFILEIOIMG_PN = Factory.getVarBinary(COBFILEIOIMG_PN_MEM, 0, 4, false,
			null, null, null, "COBFILEIOIMG-PN", false, 
			9, 0, true, false, false, false); 
		SEL_BG_COLOR_MEM = Factory.getMem(9);
		// Starts at NEG_ONE, that is -1. COBFILEIO_BEF_CREATE overwrites it from the look-and-feel
		// before the window is displayed, and the grid takes it as its row-cursor background
		// color.
		SEL_BG_COLOR = Factory.getVarDisplayAcu(SEL_BG_COLOR_MEM, 0, 9, false,
			NEG_ONE, null, null, "SEL-BG-COLOR", false, 
			9, 0, true, false, false); 
		SEL_FG_COLOR_MEM = Factory.getMem(9);
		SEL_FG_COLOR = Factory.getVarDisplayAcu(SEL_FG_COLOR_MEM, 0, 9, false,
			NEG_ONE, null, null, "SEL-FG-COLOR", false, 
			9, 0, true, false, false); 
		LABEL_FONT_MEM = Factory.getMem(4);
		// The four font items are object handles that COBFILEIO_BEF_CREATE fills before the screen
		// is created. When a handle comes back zero, that method substitutes a standard font, so
		// the controls declared below never depend on a zero handle.
		LABEL_FONT = Factory.getVarObject(LABEL_FONT_MEM, 0, 4, false,
			null, null, null, "LABEL-FONT", false, 
			0, 0, false, false, false); 
		LABEL_FONT_BOLD_MEM = Factory.getMem(4);
		LABEL_FONT_BOLD = Factory.getVarObject(LABEL_FONT_BOLD_MEM, 0, 4, false,
			null, null, null, "LABEL-FONT-BOLD", false, 
			0, 0, false, false, false); 
		EF_FONT_MEM = Factory.getMem(4);
		EF_FONT = Factory.getVarObject(EF_FONT_MEM, 0, 4, false,
			null, null, null, "EF-FONT", false, 
			0, 0, false, false, false); 
		PB_FONT_MEM = Factory.getMem(4);
		PB_FONT = Factory.getVarObject(PB_FONT_MEM, 0, 4, false,
			null, null, null, "PB-FONT", false, 
			0, 0, false, false, false); 
		WS_HINT_MEM = Factory.getMem(0);
		// Any-length text holding the status text of the row being generated.
		// GENERATE_COBFILEIO_CLASSES rebuilds it and sets it as the CELL-HINT of column 4.
		WS_HINT = Factory.getVarXAnyLength(WS_HINT_MEM, 0, 0, false,
			null, null, null, "WS-HINT", false, false);
		W_TITLE_MEM = Factory.getMem(17);
		// W_TITLE is a 17-byte group laid out as 12 + 2 + 2 + 1. FILLER_13 holds the 12-character
		// FILLER_TEXT_TITLE, MAJOR_VERSION sits at offset 12, the 2-byte SUFFIX_R at offset 14,
		// and MINOR_VERSION at offset 16. COBFILEIO_BEF_CREATE writes the version digits directly
		// into these offsets before the window takes W_TITLE as its title.
		W_TITLE = Factory.getVarAlphanum(W_TITLE_MEM, 0, 17, false,
			null, null, null, "W-TITLE", false, false);
		FILLER_13 = Factory.getVarAlphanum(W_TITLE, 0, 12, false,
			FILLER_TEXT_TITLE, null, null, null, false, false);
		MAJOR_VERSION = Factory.getVarDisplayAcu(W_TITLE, 12, 2, false,
			null, null, null, "MAJOR-VERSION", false, 2, 0, false, false, false); 
		FILLER_14 = Factory.getVarAlphanum(W_TITLE, 14, 2, false,
			SUFFIX_R, null, null, null, false, false);
		MINOR_VERSION = Factory.getVarDisplayAcu(W_TITLE, 16, 1, false,
			null, null, null, "MINOR-VERSION", false, 1, 0, false, false, false); 
		// Names the program to the GUI environment before any control is declared through
		// ScrFactory.
		ScrFactory.getGUIEnviroment().setProgName("COBFILEIO");
		COBFILEIO_MEM = Factory.getMem(0);
		// Screen container that every control below names as its parent. IS_COBFILEIO_CREATE
		// displays it, and the accept loop in IS_COBFILEIO_PROC accepts it. Its exception callback
		// 19 is shared by most controls.
		COBFILEIO = ScrFactory.getControl("COBFILEIO", null, null)
			.setStyle("TEMPORARY")
			.setPrompt(true)
			.setExceptionProc(this, 19, 19)
			.endDeclaration(); 
		// Entry field for the EFD folder. After-proc 27 runs GET_EFD_FILES each time the field is
		// left, so editing the path reloads the grid. MAX-TEXT allows up to 2048 characters.
		SCR_EFD_PATH = ScrFactory.getGUIEntryField("SCR_EFD_PATH", COBFILEIO)
			.setStyle("BOXED")
			.setFont((CobValue) EF_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(WIDTH_STD.num().floatValue(), FIELD_HEIGHT.num().floatValue())
			.setAtLine(LINE_EFD.num().floatValue())
			.setAtColumn(FIELD_COLUMN.num().floatValue())
			.setId(1.0F)
			.setPrompt(true)
			.setAfterProc(this, 27, 27)
			.setExceptionProc(this, 19, 19)
			.setProp("HINT", HINT_EFD_PATH)
			.setProp("MAX-TEXT", MAX_TEXT_LENGTH)
			.endDeclaration(); 
		// Entry field for the output folder. After-proc 29 runs SCR_OUTPUT_AFT_PROC, which checks
		// that the folder can be listed and sets or clears FILLER_11.
		SCR_OUTPUT = ScrFactory.getGUIEntryField("SCR_OUTPUT", COBFILEIO)
			.setStyle("BOXED")
			.setFont((CobValue) EF_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(WIDTH_STD.num().floatValue(), FIELD_HEIGHT.num().floatValue())
			.setAtLine(LINE_OUTPUT.num().floatValue())
			.setAtColumn(FIELD_COLUMN.num().floatValue())
			.setId(2.0F)
			.setPrompt(true)
			.setAfterProc(this, 29, 29)
			.setExceptionProc(this, 19, 19)
			.setProp("HINT", HINT_OUTPUT_FOLDER)
			.setProp("MAX-TEXT", MAX_TEXT_LENGTH)
			.endDeclaration(); 
		// Entry field for the package name. It has no after-proc, so its value is read only when
		// GENERATE_COBFILEIO_CLASSES exports it to the environment.
		SCR_PACKAGE = ScrFactory.getGUIEntryField("SCR_PACKAGE", COBFILEIO)
			.setStyle("BOXED")
			.setFont((CobValue) EF_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(WIDTH_STD.num().floatValue(), FIELD_HEIGHT.num().floatValue())
			.setAtLine(LINE_PACKAGE.num().floatValue())
			.setAtColumn(FIELD_COLUMN.num().floatValue())
			.setId(3.0F)
			.setPrompt(true)
			.setExceptionProc(this, 19, 19)
			.setProp("HINT", HINT_PACKAGE)
			.endDeclaration(); 
		// The three labels share LABEL_FONT, LABEL_WIDTH and the COL_LABEL column. Only their line
		// and title differ, and the third label is placed on LINE_PACKAGE, the same line as the
		// package field.
		COBFILEIO_LA_1 = ScrFactory.getGUILabel("COBFILEIO_LA_1", COBFILEIO)
			.setFont((CobValue) LABEL_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(LABEL_WIDTH.num().floatValue(), LABEL_HEIGHT.num().floatValue())
			.setAtLine(LINE_LA_1.num().floatValue())
			.setAtColumn(COL_LABEL.num().floatValue())
			.setId(4.0F)
			.setTitle(LABEL_EFD_PATH)
			.setPrompt(true)
			.setExceptionProc(this, 19, 19)
			.endDeclaration(); 
		COBFILEIO_LA_2 = ScrFactory.getGUILabel("COBFILEIO_LA_2", COBFILEIO)
			.setFont((CobValue) LABEL_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(LABEL_WIDTH.num().floatValue(), LABEL_HEIGHT.num().floatValue())
			.setAtLine(LINE_LA_2.num().floatValue())
			.setAtColumn(COL_LABEL.num().floatValue())
			.setId(6.0F)
			.setTitle(LABEL_OUTPUT_FOLDER)
			.setPrompt(true)
			.setExceptionProc(this, 19, 19)
			.endDeclaration(); 
		COBFILEIO_LA_3 = ScrFactory.getGUILabel("COBFILEIO_LA_3", COBFILEIO)
			.setFont((CobValue) LABEL_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(LABEL_WIDTH.num().floatValue(), LABEL_HEIGHT.num().floatValue())
			.setAtLine(LINE_PACKAGE.num().floatValue())
			.setAtColumn(COL_LABEL.num().floatValue())
			.setId(7.0F)
			.setTitle(LABEL_PACKAGE)
			.setPrompt(true)
			.setExceptionProc(this, 19, 19)
			.endDeclaration(); 
		// Exception callback 21 reaches SCR_PB_EFD_PATH_EXC_PROC, which acts only when KEY_STATUS
		// is 96 and EVENT_TYPE is 4. Other key statuses do nothing for this button.
		SCR_PB_EFD_PATH = ScrFactory.getGUIPushButton("SCR_PB_EFD_PATH", COBFILEIO)
			.setFont((CobValue) PB_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(WIDTH_STD.num().floatValue(), BUTTON_HEIGHT.num().floatValue())
			.setAtLine(LINE_EFD.num().floatValue())
			.setAtColumn(COL_BUTTON.num().floatValue())
			.setId(8.0F)
			.setTitle(TITLE_DOTS)
			.setPrompt(true)
			.setExceptionProc(this, 21, 21)
			.setProp("HINT", HINT_BROWSE_EFD)
			.endDeclaration(); 
		// Same pattern as the EFD browse button, but callback 22 leads to
		// SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED.
		SCR_PB_OUTPUT_FOLDER = ScrFactory.getGUIPushButton("SCR_PB_OUTPUT_FOLDER", COBFILEIO)
			.setFont((CobValue) PB_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(WIDTH_STD.num().floatValue(), BUTTON_HEIGHT.num().floatValue())
			.setAtLine(LINE_OUTPUT.num().floatValue())
			.setAtColumn(COL_BUTTON.num().floatValue())
			.setId(9.0F)
			.setTitle(TITLE_DOTS)
			.setPrompt(true)
			.setExceptionProc(this, 22, 22)
			.setProp("HINT", HINT_BROWSE_OUTPUT)
			.endDeclaration(); 
		// Files grid. RECORD-TO-ADD is bound to the 316-byte SCR_GRID_FILES_REC, so each add
		// appends that record as a row. NUM-ROW-HEADINGS is 1, so row 1 holds headings and every
		// loop over data rows starts at row 2. Event callback 18 sends grid events to
		// COBFILEIO_GR_1_EVT_PROC.
		SCR_GRID_FILES = ScrFactory.getGUIGrid("SCR_GRID_FILES", COBFILEIO)
			.setStyle("NO-BOX")
			.setStyle("COLUMN-HEADINGS")
			.setStyle("VSCROLL")
			.setStyle("ADJUSTABLE-COLUMNS")
			.setFont((CobValue) EF_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(GRID_WIDTH.num().floatValue(), GRID_HEIGHT.num().floatValue())
			.setAtLine(GRID_LINE.num().floatValue())
			.setAtColumn(COL_LABEL.num().floatValue())
			.setId(5.0F)
			.setPrompt(true)
			.setEventProc(this, 18, 18, EVENT_STATUS)
			.setExceptionProc(this, 19, 19)
			.setProp("RECORD-TO-ADD", (CobValue) SCR_GRID_FILES_REC)
			.setProp("ROW-DIVIDERS", ONE)
			.setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR)
			.setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR)
			.setProp("HEADING-BACKGROUND-COLOR-RGB", HEADING_BG_COLOR)
			.setProp("HEADING-FONT", (CobValue) LABEL_FONT)
			.setProp("CURSOR-FRAME-WIDTH", ZERO)
			.setProp("NUM-ROW-HEADINGS", ONE)
			.endDeclaration(); 
		// Declared disabled, and only TOGGLE_GEN_PB changes that. Callback 20 runs the generation
		// on a click.
		PB_GENERATE = ScrFactory.getGUIPushButton("PB_GENERATE", COBFILEIO)
			.setFont((CobValue) PB_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(WIDTH_STD.num().floatValue(), PB_HEIGHT.num().floatValue())
			.setAtLine(LINE_GEN.num().floatValue())
			.setAtColumn(COL_PB_GENERATE.num().floatValue())
			.setId(11.0F)
			.setTitle(TITLE_GENERATE)
			.setPrompt(true)
			.setEnabled(false)
			.setExceptionProc(this, 20, 20)
			.setProp("HINT", HINT_GENERATE)
			.endDeclaration(); 
		// Select-all check box. Event callback 17 reaches SELECT_UNSELECT_ALL. GET_EFD_FILES ticks
		// it when any file is found, and GRID_CHK_BOX_CLICKED clears it when a row is unticked.
		CB_SELECT_ALL = ScrFactory.getGUICheckBox("CB_SELECT_ALL", COBFILEIO)
			.setFont((CobValue) LABEL_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(WIDTH_STD.num().floatValue(), CHECKBOX_HEIGHT.num().floatValue())
			.setAtLine(LINE_GEN.num().floatValue())
			.setAtColumn(COL_LABEL.num().floatValue())
			.setId(13.0F)
			.setTitle(TITLE_SELECT_ALL)
			.setPrompt(true)
			.setEventProc(this, 17, 17, EVENT_STATUS)
			.setExceptionProc(this, 19, 19)
			.setProp("HINT", HINT_SELECT_ALL)
			.endDeclaration(); 
		// This check box has no callback. GENERATE_COBFILEIO_CLASSES reads it once per run into
		// WS_GEN_EXCEPTION.
		CB_GEN_EXCEPTION = ScrFactory.getGUICheckBox("CB_GEN_EXCEPTION", COBFILEIO)
			.setFont((CobValue) LABEL_FONT)
			.setLinesInCell(true)
			.setSizesInCell(true)
			.setSize(WIDTH_STD.num().floatValue(), CHECKBOX_GEN_HEIGHT.num().floatValue())
			.setAtLine(LINE_GEN.num().floatValue())
			.setAtColumn(COL_GEN_EXC.num().floatValue())
			.setId(15.0F)
			.setTitle(TITLE_GEN_EXCEPTION)
			.setPrompt(true)
			.setExceptionProc(this, 19, 19)
			.setProp("HINT", HINT_GEN_EXCEPTION)
			.endDeclaration(); 
		// Unlike the other controls, this bitmap is sized and placed in pixels. It shows image 1
		// of the handle loaded into COBFILEIOIMG_PN.
		COBFILEIO_BI_1 = ScrFactory.getGUIBitmap("COBFILEIO_BI_1", COBFILEIO)
			.setLinesInPixel(true)
			.setSizesInPixel(true)
			.setSize(BITMAP_WIDTH.theValue.floatValue(), BITMAP_HEIGHT.theValue.floatValue())
			.setAtLine(BITMAP_ROW.num().floatValue())
			.setAtColumn(BITMAP_COL.num().floatValue())
			.setId(12.0F)
			.setPrompt(true)
			.setExceptionProc(this, 19, 19)
			.setProp("BITMAP-HANDLE", (CobValue) COBFILEIOIMG_PN)
			.setProp("BITMAP-NUMBER", ONE)
			.endDeclaration(); 
		RETURN_CODE_MEM = Factory.getMem(8);
		// Eight-byte binary item with 18 digits, starting at zero. Every external call stores its
		// result here. call() returns this item, and IS_EXIT_RTN passes its value to
		// StopRunException as the exit code.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
			ZERO, null, null, "RETURN-CODE", false, 
			18, 0, true, false, false); 
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false,
			null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Keeps the raw arguments both on this instance and on the shared Factory.
	 * COBFILEIO_BEF_ROUTINE later reads them back through Factory.get().gArgs. The method returns
	 * false in every case.
	 */
	public boolean _setCommandLineArgs( String[] args )
	{
		Factory factory = Factory.get();
		gArgs = args;
		factory.gArgs = gArgs;
		return false;
	}

	/**
	 * Stays null until main sets it through _setCommandLineArgs or call() fills it from its own
	 * argv. call() only fills it while it is still null.
	 */
	String[] gArgs;

	/**
	 * Standalone entry point. It builds one program instance, runs it inside a loop that can
	 * switch to a new run unit, and ends the process with the exit code that the run produced.
	 */
	public static void main(String[] argv)
	{
		Object[] args = argv;
		Object[] param = null;
		// This runs before the constructor, which already declares controls through ScrFactory.
		ScreenUtility.setGuiFactory();
		VelteraCall pgm = new COBFILEIO();
		( (COBFILEIO) pgm )._setCommandLineArgs(argv);
		CobolVar result = null;
		Logger callLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int ret = 0;
		boolean again;
		// The loop repeats only when a NewRunUnitException replaces the program to run. Every
		// other outcome, normal or exceptional, leaves again false and exits after one pass.
		do {
			again = false;
			try {
				// Registers pgm as the active call with its arguments, and the returned object
				// becomes the program actually called.
				pgm = Factory.activeCallsPush(pgm, args);
				if(callLog != null)
					callLog.info("ENTER PROGRAM 'COBFILEIO' {");
				result = (CobolVar)pgm.call(param);
				// The result is either the GobackException's value or RETURN_CODE, as call()
				// decides, converted to the exit code.
				ret = result.toint();
			} catch(NewRunUnitException nru) {
				Factory.activeCallsPop();
				pgm = nru.call;
				param = nru.argv;
				args = nru.argv;
				again = true;
			} catch(StopRunException sr) {
				ret = sr.getExitCode();
			} catch(Exception e) {
				// Any other failure is shown in an error box and turned into exit code 255.
				ErrorBox.show(e);
				ret = 255;
			} finally {
				if(callLog != null)
					callLog.info("EXIT PROGRAM 'COBFILEIO' }");
			}
		} while(again);
		// Closes the run unit with the same code that is then passed to System.exit.
		Factory.stopRun(ret);
		System.exit(ret);
	}
	public int velteraVersion()
	{
		return 950;
	}
	public int velteraRequired()
	{
		return 941;
	}

	public static final String[] $comp_flags$ = {"COBFILEIO","-sysc","-jj","-rw=parse,xml","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/cobfileio"};

	private static byte[] $classUID$ = {118,118,118,114,115,117,118,115,118,114,115,116,115,119,115,120,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	/**
	 * Keeps the last AcceptException from the accept loop, or the CallOverflowException from a
	 * failed generator call.
	 */
	private Throwable EXCEPTION_OBJECT;
	private byte[] TERMINAL_ABILITIES_MEM = Factory.getMem(120);
	/**
	 * 120-byte area filled from the GUI environment. Only FILLER_9, byte 25, is examined, when
	 * COBFILEIO_BEF_ROUTINE compares it with "Y".
	 */
	private PicX TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM, 0, 120, false,
		null, null, null, "TERMINAL-ABILITIES", false, false);
	private PicX FILLER_9 = Factory.getVarAlphanum(TERMINAL_ABILITIES, 25, 1, false,
		null, null, null, null, false, false);
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	/**
	 * 68-byte area filled in IS_INITIAL_ROUTINE. The runtime major version occupies bytes 38–39
	 * and the minor version bytes 40–41, and COBFILEIO_BEF_CREATE copies from those offsets into
	 * the window title.
	 */
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false,
		null, null, null, "SYSTEM-INFORMATION", false, false);
	private NumericVar RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38, 2, false,
		null, null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false); 
	private NumericVar RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40, 2, false,
		null, null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false); 
	private byte[] EVENT_STATUS_MEM = Factory.getMem(25);
	/**
	 * The 25-byte event record that the accept loop fills. EVENT_TYPE is in bytes 0–3,
	 * EVENT_DATA_1 in 14–15, EVENT_DATA_2 in 16–23 and EVENT_ACTION in byte 24. The callbacks read
	 * these to route events.
	 */
	private PicX EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS_MEM, 0, 25, false,
		null, null, null, "EVENT-STATUS", false, false);
	private NumericVar EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false,
		null, null, null, "EVENT-TYPE", false, 9, 0, 
		false, false, false); 
	/**
	 * Used as the grid column number. SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE passes it as the
	 * second index of at(row, column).
	 */
	private NumericVar EVENT_DATA_1 = Factory.getVarCompN(EVENT_STATUS, 14, 2, false,
		null, null, null, "EVENT-DATA-1", false, 0, 0, true, false, false);
	/**
	 * Used as the grid row number: the first index of at(row, column) in
	 * SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE.
	 */
	private NumericVar EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16, 8, false,
		null, null, null, "EVENT-DATA-2", false, 0, 0, true, false, false);
	/**
	 * SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY writes 4 here for columns 2 and 4, as the reply to a grid
	 * entry event.
	 */
	private NumericVar EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24, 1, false,
		null, null, null, "EVENT-ACTION", false, 2, 0, 
		false, false, false); 
	private byte[] SCREEN_CONTROL_MEM = Factory.getMem(10);
	/**
	 * Screen control block passed to every accept call. IS_COBFILEIO_EVALUATE_FUNC sets
	 * ACCEPT_CONTROL, its first digit, to 1 after handling an exception.
	 */
	private PicX SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL_MEM, 0, 10, false,
		null, null, null, "SCREEN-CONTROL", false, false);
	private NumericVar ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 0, 1, false,
		null, null, null, "ACCEPT-CONTROL", false, 1, 0, false, false, false); 
	private byte[] WFONT_DATA_MEM = Factory.getMem(62);
	/**
	 * 62-byte font description passed to W$FONT in COBFILEIO_BEF_CREATE. It holds 45 bytes of face
	 * data, 7 bytes of chooser data, a 2-byte angle and two 4-byte scale floats.
	 */
	private PicX WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA_MEM, 0, 62, false,
		null, null, null, "WFONT-DATA", false, false);
	private PicX WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 0, 45, false,
		null, null, null, "WFONT-FACE-DATA", false, false);
	private NumericVar WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 0, 4, false,
		ZERO, null, null, "WFONT-DEVICE", false, 0, 0, false, false, false); 
	private PicX WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33, false,
		null, null, null, "WFONT-NAME", false, false);
	private NumericVar WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA, 37, 1, false,
		null, null, null, "WFONT-CHAR-SET", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 38, 1, false,
		null, null, null, "WFONT-SIZE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 39, 1, false,
		null, null, null, "WFONT-BOLD-STATE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 40, 1, false,
		null, null, null, "WFONT-ITALIC-STATE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 41, 1, false,
		null, null, null, "WFONT-UNDERLINE-STATE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 42, 1, false,
		null, null, null, "WFONT-STRIKEOUT-STATE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 43, 1, false,
		null, null, null, "WFONT-PITCH-STATE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 44, 1, false,
		null, null, null, "WFONT-FAMILY", false, 2, 0, 
		false, false, false); 
	private PicX WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 45, 7, false,
		null, null, null, "WFONT-CHOOSE-DATA", false, false);
	private NumericVar WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA, 45, 1, false,
		null, null, null, "WFONT-CHOOSE-FLAGS", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 46, 1, false,
		null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 47, 1, false,
		null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA, 48, 1, false,
		null, null, null, "WFONT-CHOOSE-RED", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA, 49, 1, false,
		null, null, null, "WFONT-CHOOSE-GREEN", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 50, 1, false,
		null, null, null, "WFONT-CHOOSE-BLUE", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 51, 1, false,
		null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, 
		false, false, false); 
	private NumericVar WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 52, 2, false,
		null, null, null, "WFONT-ANGLE", false, 4, 0, 
		false, false, false); 
	private NumericVar WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4, false,
		ZERO, null, null, "WFONT-SCALE-X", false, 0, 0, true, false, false);
	private NumericVar WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4, false,
		ZERO, null, null, "WFONT-SCALE-Y", false, 0, 0, true, false, false);
	private byte[] EXTEND_STAT_MEM = Factory.getMem(12);
	/**
	 * Two-character primary and ten-character secondary status, both filled by c$rerr in
	 * IS_EXTENDED_FILE_STATUS and shown on the third message line.
	 */
	private PicX EXTEND_STAT = Factory.getVarAlphanum(EXTEND_STAT_MEM, 0, 12, false,
		null, null, null, "EXTEND-STAT", false, false);
	private PicX PRIMARY_ERROR = Factory.getVarAlphanum(EXTEND_STAT, 0, 2, false,
		null, null, null, "PRIMARY-ERROR", false, false);
	private PicX SECONDARY_ERROR = Factory.getVarAlphanum(EXTEND_STAT, 2, 10, false,
		null, null, null, "SECONDARY-ERROR", false, false);
	private byte[] TEXT_MESSAGE_MEM = Factory.getMem(40);
	private PicX TEXT_MESSAGE = Factory.getVarAlphanum(TEXT_MESSAGE_MEM, 0, 40, false,
		null, null, null, "TEXT-MESSAGE", false, false);
	private byte[] IS_SHOW_MSG_MEM = Factory.getMem(35);
	/**
	 * IS_MSG_ID, three digits at offset 2, picks the message in IS_SHOW_MSG. IS_ERR_FILE, 30 bytes
	 * at offset 5, holds the file name that c$rerrname returns.
	 */
	private PicX IS_SHOW_MSG = Factory.getVarAlphanum(IS_SHOW_MSG_MEM, 0, 35, false,
		null, null, null, "IS-SHOW-MSG", false, false);
	private NumericVar IS_MSG_ID = Factory.getVarDisplayAcu(IS_SHOW_MSG, 2, 3, false,
		null, null, null, "IS-MSG-ID", false, 3, 0, false, false, false); 
	private PicX IS_ERR_FILE = Factory.getVarAlphanum(IS_SHOW_MSG, 5, 30, false,
		null, null, null, "IS-ERR-FILE", false, false);
	private byte[] IS_MSG_BOX_MEM = Factory.getMem(498);
	/**
	 * 498-byte message block laid out as four one-digit codes (icon, default button, button type,
	 * return value), three 80-byte lines at offsets 4, 84 and 164, the 250-byte IS_MSG_TEXT at
	 * 244, and two 2-byte counters at 494 and 496. 4 + 240 + 250 + 4 = 498.
	 */
	private PicX IS_MSG_BOX = Factory.getVarAlphanum(IS_MSG_BOX_MEM, 0, 498, false,
		null, null, null, "IS-MSG-BOX", false, false);
	private NumericVar IS_ICON_TYPE = Factory.getVarDisplayAcu(IS_MSG_BOX, 0, 1, false,
		ONE, null, null, "IS-ICON-TYPE", false, 1, 0, false, false, false); 
	private NumericVar IS_DEFAULT_BUTTON = Factory.getVarDisplayAcu(IS_MSG_BOX, 1, 1, false,
		ONE, null, null, "IS-DEFAULT-BUTTON", false, 1, 0, false, false, false); 
	private NumericVar IS_BUTTON_TYPE = Factory.getVarDisplayAcu(IS_MSG_BOX, 2, 1, false,
		ONE, null, null, "IS-BUTTON-TYPE", false, 1, 0, false, false, false); 
	private NumericVar IS_RETURN_VALUE = Factory.getVarDisplayAcu(IS_MSG_BOX, 3, 1, false,
		ONE, null, null, "IS-RETURN-VALUE", false, 1, 0, false, false, false); 
	private PicX IS_MSG_1 = Factory.getVarAlphanum(IS_MSG_BOX, 4, 80, false,
		null, null, null, "IS-MSG-1", false, false);
	private PicX IS_MSG_2 = Factory.getVarAlphanum(IS_MSG_BOX, 84, 80, false,
		null, null, null, "IS-MSG-2", false, false);
	private PicX IS_MSG_3 = Factory.getVarAlphanum(IS_MSG_BOX, 164, 80, false,
		null, null, null, "IS-MSG-3", false, false);
	private PicX IS_MSG_TEXT = Factory.getVarAlphanum(IS_MSG_BOX, 244, 250, false,
		null, null, null, "IS-MSG-TEXT", false, false);
	private NumericVar IS_TEXT_PTR = Factory.getVarCompN(IS_MSG_BOX, 494, 2, false,
		null, null, null, "IS-TEXT-PTR", false, 0, 0, true, false, false);
	private NumericVar IS_SIZE = Factory.getVarCompN(IS_MSG_BOX, 496, 2, false,
		null, null, null, "IS-SIZE", false, 0, 0, true, false, false);
	private byte[] KEY_STATUS_MEM = Factory.getMem(4);
	/**
	 * Key status of the last accept, four digits. The value 27 ends the accept loop, 96 marks the
	 * events that the button callbacks act on, and 7077 marks a click on a grid check box.
	 */
	private NumericVar KEY_STATUS = Factory.getVarDisplayAcu(KEY_STATUS_MEM, 0, 4, false,
		ZERO, null, null, "KEY-STATUS", false, 4, 0, false, false, false); 
	private byte[] WINDOW_HANDLE_MEM = Factory.getMem(4);
	/**
	 * Receives the handle of the window built in IS_COBFILEIO_CREATE, and IS_COBFILEIO_PROC
	 * destroys that window through it after the accept loop.
	 */
	private NumericVar WINDOW_HANDLE = Factory.getVarObject(WINDOW_HANDLE_MEM, 0, 4, false,
		null, null, null, "WINDOW-HANDLE", false, 0, 0, false, false, false); 
	private byte[] OPENSAVE_DATA_MEM = Factory.getMem(1120);
	/**
	 * Parameter block for c$opensavebox, 256 + 2 + 12 + 80 + 512 + 2 + 128 + 128 = 1120 bytes.
	 * After a dialog, OPNSAV_FILENAME holds the chosen path, and the handlers treat an all-space
	 * value as a cancelled dialog.
	 */
	private PicX OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA_MEM, 0, 1120, false,
		null, null, null, "OPENSAVE-DATA", false, false);
	private PicX OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false,
		null, null, null, "OPNSAV-FILENAME", false, false);
	private NumericVar OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false,
		ZERO, null, null, "OPNSAV-FLAGS", false, 4, 0, 
		false, false, false); 
	private PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false,
		null, null, null, "OPNSAV-DEFAULT-EXT", false, false);
	private PicX OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false,
		null, null, null, "OPNSAV-TITLE", false, false);
	private PicX OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false,
		null, null, null, "OPNSAV-FILTERS", false, false);
	private NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false,
		ZERO, null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0, 
		false, false, false); 
	private PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false,
		null, null, null, "OPNSAV-DEFAULT-DIR", false, false);
	private PicX OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false,
		null, null, null, "OPNSAV-BASENAME", false, false);
	private byte[] WS_EFD_PATH_MEM = Factory.getMem(0);
	/**
	 * Any-length copy of the EFD path. Each user is expected to reread it from SCR_EFD_PATH with
	 * getUsing before use, because the field can change between events.
	 */
	private PicX WS_EFD_PATH = Factory.getVarXAnyLength(WS_EFD_PATH_MEM, 0, 0, false,
		null, null, null, "WS-EFD-PATH", false, false);
	private byte[] WS_OUTPUT_FOLDER_MEM = Factory.getMem(0);
	/**
	 * Any-length copy of the output folder. SCR_OUTPUT_AFT_PROC and GENERATE_COBFILEIO_CLASSES
	 * refresh it from SCR_OUTPUT before using it.
	 */
	private PicX WS_OUTPUT_FOLDER = Factory.getVarXAnyLength(WS_OUTPUT_FOLDER_MEM, 0, 0, false,
		null, null, null, "WS-OUTPUT-FOLDER", false, false);
	private byte[] WS_PACKAGE_NAME_MEM = Factory.getMem(0);
	/**
	 * Any-length package name. It is loaded from the environment at start and written back to the
	 * environment before generation.
	 */
	private PicX WS_PACKAGE_NAME = Factory.getVarXAnyLength(WS_PACKAGE_NAME_MEM, 0, 0, false,
		null, null, null, "WS-PACKAGE-NAME", false, false);
	private byte[] GRD_ED_HDL_MEM = Factory.getMem(4);
	/**
	 * Handle of the check-box editor attached to grid column 1 in IS_COBFILEIO_CREATE. It is
	 * destroyed before the window when the accept loop ends.
	 */
	private NumericVar GRD_ED_HDL = Factory.getVarObject(GRD_ED_HDL_MEM, 0, 4, false,
		null, null, null, "GRD-ED-HDL", false, 0, 0, false, false, false); 
	private byte[] HDIR_MEM = Factory.getMem(4);
	/**
	 * Handle returned by c$list-directory. It is shared by the EFD listing in GET_EFD_FILES and
	 * the folder check in SCR_OUTPUT_AFT_PROC, and a value below 1 is treated as an unreadable
	 * folder.
	 */
	private NumericVar HDIR = Factory.getVarObject(HDIR_MEM, 0, 4, false,
		null, null, null, "HDIR", false, 0, 0, false, false, false); 
	private byte[] WS_FILENAME_MEM = Factory.getMem(0);
	/**
	 * Receives the next name from the directory listing. An all-space value ends the listing loop
	 * in GET_EFD_FILES.
	 */
	private PicX WS_FILENAME = Factory.getVarXAnyLength(WS_FILENAME_MEM, 0, 0, false,
		null, null, null, "WS-FILENAME", false, false);
	private byte[] SCR_GRID_FILES_REC_MEM = Factory.getMem(316);
	/**
	 * Grid row record of 1 + 30 + 30 + 255 = 316 bytes. The byte positions 1, 2, 32 and 62 given
	 * as DATA-COLUMNS in IS_SCR_GRID_FILES_CONTENT match its four subfields.
	 */
	private PicX SCR_GRID_FILES_REC = Factory.getVarAlphanum(SCR_GRID_FILES_REC_MEM, 0, 316, false,
		null, null, null, "SCR-GRID-FILES-REC", false, false);
	private PicX GR_SELECTED = Factory.getVarAlphanum(SCR_GRID_FILES_REC, 0, 1, false,
		null, null, null, "GR-SELECTED", false, false);
	private PicX GR_EFD_NAME = Factory.getVarAlphanum(SCR_GRID_FILES_REC, 1, 30, false,
		null, null, null, "GR-EFD-NAME", false, false);
	private PicX GR_PHYSICAL_NAME = Factory.getVarAlphanum(SCR_GRID_FILES_REC, 31, 30, false,
		null, null, null, "GR-PHYSICAL-NAME", false, false);
	private PicX GR_STATUS = Factory.getVarAlphanum(SCR_GRID_FILES_REC, 61, 255, false,
		null, null, null, "GR-STATUS", false, false);
	private byte[] FNAME_IDX_MEM = Factory.getMem(5);
	/**
	 * Five-digit scan index used to find the last dot of WS_FILENAME.
	 */
	private NumericVar FNAME_IDX = Factory.getVarDisplayAcu(FNAME_IDX_MEM, 0, 5, false,
		null, null, null, "FNAME-IDX", false, 5, 0, false, false, false); 
	private byte[] CMD_LINE_MEM = Factory.getMem(0);
	/**
	 * Reused for two purposes: first the raw command line in COBFILEIO_BEF_ROUTINE, then the
	 * argument string that GENERATE_COBFILEIO_CLASSES builds for each file.
	 */
	private PicX CMD_LINE = Factory.getVarXAnyLength(CMD_LINE_MEM, 0, 0, false,
		null, null, null, "CMD-LINE", false, false);
	private byte[] GR_NUM_ROWS_MEM = Factory.getMem(5);
	/**
	 * Last grid row, as read from the grid's LAST-ROW property before each loop over rows.
	 */
	private NumericVar GR_NUM_ROWS = Factory.getVarDisplayAcu(GR_NUM_ROWS_MEM, 0, 5, false,
		null, null, null, "GR-NUM-ROWS", false, 5, 0, false, false, false); 
	private byte[] ROW_IDX_MEM = Factory.getMem(5);
	private NumericVar ROW_IDX = Factory.getVarDisplayAcu(ROW_IDX_MEM, 0, 5, false,
		null, null, null, "ROW-IDX", false, 5, 0, false, false, false); 
	private byte[] WS_SELECT_ALL_MEM = Factory.getMem(1);
	/**
	 * Value of the select-all check box. SELECT_UNSELECT_ALL copies it into column 1 and into
	 * GR_SELECT_ARRAY for every data row.
	 */
	private NumericVar WS_SELECT_ALL = Factory.getVarDisplayAcu(WS_SELECT_ALL_MEM, 0, 1, false,
		null, null, null, "WS-SELECT-ALL", false, 1, 0, false, false, false); 
	private byte[] RETURN_STATUS_MEM = Factory.getMem(0);
	/**
	 * Status text that COBFILEIOGEN leaves in the cobfileio.return-status environment variable. It
	 * is read after each call.
	 */
	private PicX RETURN_STATUS = Factory.getVarXAnyLength(RETURN_STATUS_MEM, 0, 0, false,
		null, null, null, "RETURN-STATUS", false, false);
	private byte[] WS_GEN_EXCEPTION_MEM = Factory.getMem(1);
	/**
	 * Value of CB_GEN_EXCEPTION. It is cleared after its first use in a run, so only the first
	 * generated file gets the -e argument.
	 */
	private NumericVar WS_GEN_EXCEPTION = Factory.getVarDisplayAcu(WS_GEN_EXCEPTION_MEM, 0, 1, false,
		null, null, null, "WS-GEN-EXCEPTION", false, 1, 0, false, false, false); 
	// readiness flags: EFD path (FILLER_10), output folder (FILLER_11), EFD file list (FILLER_12)
	private byte[] WS_READY_TO_GEN_MEM = Factory.getMem(8);
	/**
	 * 8-byte group: the three one-digit flags sit at offsets 0, 1 and 7, and the five-digit
	 * selection count at offsets 2–6.
	 */
	private PicX WS_READY_TO_GEN = Factory.getVarAlphanum(WS_READY_TO_GEN_MEM, 0, 8, false,
		null, null, null, "WS-READY-TO-GEN", false, false);
	private NumericVar FILLER_10 = Factory.getVarDisplayAcu(WS_READY_TO_GEN, 0, 1, false,
		null, null, null, null, false, 1, 0, false, false, false); 
	private NumericVar FILLER_11 = Factory.getVarDisplayAcu(WS_READY_TO_GEN, 1, 1, false,
		null, null, null, null, false, 1, 0, false, false, false); 
	/**
	 * Number of ticked rows. GET_EFD_FILES, SELECT_UNSELECT_ALL and GRID_CHK_BOX_CLICKED keep it
	 * up to date, and TOGGLE_GEN_PB disables Generate while it is zero.
	 */
	private NumericVar WS_EFD_SELECTED_COUNT = Factory.getVarDisplayAcu(WS_READY_TO_GEN, 2, 5, false,
		null, null, null, "WS-EFD-SELECTED-COUNT", false, 5, 0, false, false, false); 
	private NumericVar FILLER_12 = Factory.getVarDisplayAcu(WS_READY_TO_GEN, 7, 1, false,
		null, null, null, null, false, 1, 0, false, false, false); 
	private byte[] WS_GENERATED_COUNT_MEM = Factory.getMem(5);
	/**
	 * Counts the files passed to COBFILEIOGEN during one run. It chooses between the done message
	 * and the nothing-to-generate message.
	 */
	private NumericVar WS_GENERATED_COUNT = Factory.getVarDisplayAcu(WS_GENERATED_COUNT_MEM, 0, 5, false,
		null, null, null, "WS-GENERATED-COUNT", false, 5, 0, false, false, false); 
	private byte[] GR_Y_MEM = Factory.getMem(5);
	/**
	 * Grid row number. GET_EFD_FILES derives it as count + 1, and GRID_CHK_BOX_CLICKED reads it
	 * from CURSOR-Y. Either way it indexes GR_SELECT_ARRAY by row.
	 */
	private NumericVar GR_Y = Factory.getVarDisplayAcu(GR_Y_MEM, 0, 5, false,
		null, null, null, "GR-Y", false, 5, 0, false, false, false); 
	private byte[] G_GR_SELECT_ARRAY_MEM = Factory.getMem(1);
	private PicX G_GR_SELECT_ARRAY = Factory.getVarAlphanum(G_GR_SELECT_ARRAY_MEM, 0, 1, false,
		null, null, null, "G-GR-SELECT-ARRAY", false, false);
	private byte[] GR_SEL_ARRAY_IDX_MEM = Factory.getMem(4);
	private NumericVar GR_SEL_ARRAY_IDX = Factory.getVarInt(GR_SEL_ARRAY_IDX_MEM, 0, 4, false,
		null, null, null, "GR-SEL-ARRAY-IDX", false, 
		9, 0, false, false, false); 
	/**
	 * Selection table indexed by grid row, one digit each, 1 for ticked and 0 for unticked. When
	 * generating, this table rather than the grid record's GR_SELECTED decides which rows are
	 * processed.
	 */
	private NumericVar GR_SELECT_ARRAY = Factory.getVarDisplayAcu(G_GR_SELECT_ARRAY, 0, 1, false,
		null, new int[] {0}, new int[] {0}, "GR-SELECT-ARRAY", false, 1, 0, false, false, false); 
	private byte[] COBFILEIOIMG_PN_MEM;
	private NumericVar COBFILEIOIMG_PN;
	private byte[] SEL_BG_COLOR_MEM;
	private NumericVar SEL_BG_COLOR;
	private byte[] SEL_FG_COLOR_MEM;
	private NumericVar SEL_FG_COLOR;
	private byte[] LABEL_FONT_MEM;
	private NumericVar LABEL_FONT;
	private byte[] LABEL_FONT_BOLD_MEM;
	private NumericVar LABEL_FONT_BOLD;
	private byte[] EF_FONT_MEM;
	private NumericVar EF_FONT;
	private byte[] PB_FONT_MEM;
	private NumericVar PB_FONT;
	private byte[] WS_HINT_MEM;
	private PicX WS_HINT;
	private byte[] W_TITLE_MEM;
	private PicX W_TITLE;
	private PicX FILLER_13;
	private NumericVar MAJOR_VERSION;
	private PicX FILLER_14;
	private NumericVar MINOR_VERSION;
	private byte[] COBFILEIO_MEM;
	private BaseGUIControl COBFILEIO;
	private BaseGUIControl SCR_EFD_PATH;
	private BaseGUIControl SCR_OUTPUT;
	private BaseGUIControl SCR_PACKAGE;
	private BaseGUIControl COBFILEIO_LA_1;
	private BaseGUIControl COBFILEIO_LA_2;
	private BaseGUIControl COBFILEIO_LA_3;
	private BaseGUIControl SCR_PB_EFD_PATH;
	private BaseGUIControl SCR_PB_OUTPUT_FOLDER;
	private BaseGUIControl SCR_GRID_FILES;
	private BaseGUIControl PB_GENERATE;
	private BaseGUIControl CB_SELECT_ALL;
	private BaseGUIControl CB_GEN_EXCEPTION;
	private BaseGUIControl COBFILEIO_BI_1;
	public void finalize() {
		
	}
	/**
	 * Calls getMemory on the top-level data items. Their subfields are built on the parent item at
	 * an offset, and the code reaches a subfield's bytes through the parent's memory, as
	 * COBFILEIO_BEF_CREATE does with MAJOR_VERSION at offset 12 of W_TITLE.
	 */
	public void syncMemory() {
		TERMINAL_ABILITIES.getMemory();
		SYSTEM_INFORMATION.getMemory();
		EVENT_STATUS.getMemory();
		SCREEN_CONTROL.getMemory();
		WFONT_DATA.getMemory();
		EXTEND_STAT.getMemory();
		TEXT_MESSAGE.getMemory();
		IS_SHOW_MSG.getMemory();
		IS_MSG_BOX.getMemory();
		KEY_STATUS.getMemory();
		WINDOW_HANDLE.getMemory();
		OPENSAVE_DATA.getMemory();
		WS_EFD_PATH.getMemory();
		WS_OUTPUT_FOLDER.getMemory();
		WS_PACKAGE_NAME.getMemory();
		GRD_ED_HDL.getMemory();
		HDIR.getMemory();
		WS_FILENAME.getMemory();
		SCR_GRID_FILES_REC.getMemory();
		FNAME_IDX.getMemory();
		CMD_LINE.getMemory();
		GR_NUM_ROWS.getMemory();
		ROW_IDX.getMemory();
		WS_SELECT_ALL.getMemory();
		RETURN_STATUS.getMemory();
		WS_GEN_EXCEPTION.getMemory();
		WS_READY_TO_GEN.getMemory();
		WS_GENERATED_COUNT.getMemory();
		GR_Y.getMemory();
		G_GR_SELECT_ARRAY.getMemory();
		COBFILEIOIMG_PN.getMemory();
		SEL_BG_COLOR.getMemory();
		SEL_FG_COLOR.getMemory();
		LABEL_FONT.getMemory();
		LABEL_FONT_BOLD.getMemory();
		EF_FONT.getMemory();
		PB_FONT.getMemory();
		WS_HINT.getMemory();
		W_TITLE.getMemory();
	}
	/**
	 * Entry used by main and by any caller. It returns either the value carried by a
	 * GobackException or RETURN_CODE.
	 */
	public Object call(Object[] argv)
	{
		// Checks the runtime version before anything else runs.
		Version.checkVersion(this);
		// When called without main, the arguments are turned into strings here, so
		// COBFILEIO_BEF_ROUTINE can read them. Null entries stay null.
		if(gArgs == null && argv != null) {
			gArgs = new String[argv.length];
			for(int ind_a = 0; ind_a < argv.length; ind_a++) {
				if(argv[ind_a] != null)
					gArgs[ind_a] = argv[ind_a].toString();
			}
			Factory.get().gArgs = gArgs;
		}
		try {
			// MAIN_LOGIC always ends in IS_EXIT_RTN, which throws in every case. So this range
			// does not run through to case 39; it leaves by GobackException here or
			// StopRunException to the caller.
			perform(1,39);
		} catch(GobackException gbe) {
			// GobackException.go is thrown both by IS_EXIT_RTN and by COBFILEIO_BEF_ROUTINE in
			// command-line mode. Its value is returned only when it carries one; otherwise
			// RETURN_CODE is returned.
			if(gbe.getReturnValue() != null) {
				return gbe.getReturnValue();
			}
		}
		return RETURN_CODE;
	}
	// runs the paragraphs from "from" falling through until "to" has been executed
	public void perform( int from, int to )
	{
		boolean exit = false;
		// p starts at from, and a case's return value matters only if a GotoException restarts the
		// loop. After any normal pass the assignment just below the switch ends the loop.
		for( int p = from; !exit; ) {
			try {
			// Cases fall through on purpose. For example, perform(17, 18) runs
			// CB_SELECT_ALL_EVT_PROC and then COBFILEIO_GR_1_EVT_PROC before breaking. perform(19,
			// 19) runs only COBFILEIO_EXC_PROC.
			switch( p ) {
				case 1:
					p = MAIN_LOGIC();
					if( to == 1 ) break;
				case 2:
					p = IS_EXTENDED_FILE_STATUS();
					if( to == 2 ) break;
				case 3:
					p = IS_SHOW_MSG();
					if( to == 3 ) break;
				case 4:
					p = IS_MESSAGE_BOX();
					if( to == 4 ) break;
				case 5:
					p = IS_INITIAL_ROUTINE();
					if( to == 5 ) break;
				case 6:
					p = IS_LOAD_BITMAPS();
					if( to == 6 ) break;
				case 7:
					p = IS_EXIT_RTN();
					if( to == 7 ) break;
				case 8:
					p = IS_DESTROY_BITMAPS();
					if( to == 8 ) break;
				case 9:
					p = IS_COBFILEIO_ROUTINE();
					if( to == 9 ) break;
				case 10:
					p = IS_COBFILEIO_SCRN();
					if( to == 10 ) break;
				case 11:
					p = IS_COBFILEIO_CREATE();
					if( to == 11 ) break;
				case 12:
					p = IS_COBFILEIO_INIT_DATA();
					if( to == 12 ) break;
				case 13:
					p = IS_SCR_GRID_FILES_CONTENT();
					if( to == 13 ) break;
				case 14:
					p = IS_COBFILEIO_PROC();
					if( to == 14 ) break;
				case 15:
					p = IS_COBFILEIO_EVALUATE_FUNC();
					if( to == 15 ) break;
				case 16:
					p = IS_COBFILEIO_EXIT();
					if( to == 16 ) break;
				case 17:
					p = CB_SELECT_ALL_EVT_PROC();
					if( to == 17 ) break;
				case 18:
					p = COBFILEIO_GR_1_EVT_PROC();
					if( to == 18 ) break;
				case 19:
					p = COBFILEIO_EXC_PROC();
					if( to == 19 ) break;
				case 20:
					p = PB_GENERATE_EXC_PROC();
					if( to == 20 ) break;
				case 21:
					p = SCR_PB_EFD_PATH_EXC_PROC();
					if( to == 21 ) break;
				case 22:
					p = SCR_PB_OUTPUT_FOLDER_EXC_PROC();
					if( to == 22 ) break;
				case 23:
					p = COBFILEIO_AFT_INIT_DATA();
					if( to == 23 ) break;
				case 24:
					p = SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
					if( to == 24 ) break;
				case 25:
					p = SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
					if( to == 25 ) break;
				case 26:
					p = SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
					if( to == 26 ) break;
				case 27:
					p = SCR_EFD_PATH_AFT_PROC();
					if( to == 27 ) break;
				case 28:
					p = COBFILEIO_BEF_ROUTINE();
					if( to == 28 ) break;
				case 29:
					p = SCR_OUTPUT_AFT_PROC();
					if( to == 29 ) break;
				case 30:
					p = PB_GENERATE_EXC_CMD_CLICKED();
					if( to == 30 ) break;
				case 31:
					p = CB_SELECT_ALL_EVT_CMD_CLICKED();
					if( to == 31 ) break;
				case 32:
					p = SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
					if( to == 32 ) break;
				case 33:
					p = TOGGLE_GEN_PB();
					if( to == 33 ) break;
				case 34:
					p = SELECT_UNSELECT_ALL();
					if( to == 34 ) break;
				case 35:
					p = GET_EFD_FILES();
					if( to == 35 ) break;
				case 36:
					p = GENERATE_COBFILEIO_CLASSES();
					if( to == 36 ) break;
				case 37:
					p = COBFILEIO_EXC_OTHER();
					if( to == 37 ) break;
				case 38:
					p = GRID_CHK_BOX_CLICKED();
					if( to == 38 ) break;
				case 39:
					p = COBFILEIO_BEF_CREATE();
					if( to == 39 ) break;
				// A from value outside 1–39 runs nothing.
				default :
					p = 0;
					exit = true;
					break;
			}
			// Reached after any break, so one pass ends the loop unless a GotoException below
			// restarts it at the paragraph it names.
			exit = true;
			} catch( GotoException e ) {
				// Restarts dispatch at the target paragraph and falls through from there toward
				// to.
				p = e.parNum;
			} catch( ExitSectionException e ) {
				// Leaves the whole range at once, like an exit from the current section.
				exit = true;
			}
		}
	}
	/**
	 * Setup, then the screen session, then the exit routine. Because IS_EXIT_RTN always throws,
	 * the return 0 is never reached.
	 */
	private final int MAIN_LOGIC() throws GotoException
	{
		IS_INITIAL_ROUTINE();
		IS_COBFILEIO_ROUTINE();
		IS_EXIT_RTN();
		return 0;
	}
	/**
	 * Fetches the failing file's name and its extended status, then shows the matching message.
	 * The primary status chooses the message text through IS_MSG_ID.
	 */
	private final int IS_EXTENDED_FILE_STATUS() throws GotoException
	{
		try {
			RETURN_CODE.set(Factory.call("c$rerrname", null, new CobolVar[] {
				IS_ERR_FILE.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			// Paragraphs declare only GotoException, so a call overflow is wrapped in
			// WrapperException, which the compiler does not force callers to catch, and propagates
			// up through perform and call.
			throw new WrapperException(coex);
		}
		try {
			RETURN_CODE.set(Factory.call("c$rerr", null, new CobolVar[] {
				EXTEND_STAT.byRef(), 
				TEXT_MESSAGE.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		// The two-character primary status becomes the three-digit message id. For example, "23"
		// becomes 23 and selects the record-not-found case in IS_SHOW_MSG.
		PRIMARY_ERROR.moveTo(IS_MSG_ID);
		IS_SHOW_MSG();
		return 0;
	}
	/**
	 * Fills up to three 80-byte lines and the icon and button codes according to IS_MSG_ID, then
	 * shows them through IS_MESSAGE_BOX.
	 */
	private final int IS_SHOW_MSG() throws GotoException
	{
		// All three lines are blanked first, so any line a case does not set stays blank and
		// IS_MESSAGE_BOX skips it.
		IS_MSG_1.setSpace();
		IS_MSG_2.setSpace();
		IS_MSG_3.setSpace();
		switch( IS_MSG_ID.toint() ) {
			case 10:
				Factory.cp(MSG_NO_MORE_DATA.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(1L);
				IS_BUTTON_TYPE.set(1L);
				break;
			case 22:
				Factory.cp(MSG_KEY_DUP.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(3L);
				IS_BUTTON_TYPE.set(1L);
				break;
			case 23:
				Factory.cp(MSG_RECORD_NOT_FOUND.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(2L);
				IS_BUTTON_TYPE.set(1L);
				break;
			case 101:
			{
				Factory.cp(MSG_QUIT.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(4L);
				IS_BUTTON_TYPE.set(2L);
			}
				break;
			case 201:
			{
				Factory.cp(MSG_ADD_RECORD.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(4L);
				IS_BUTTON_TYPE.set(2L);
			}
				break;
			case 202:
			{
				Factory.cp(MSG_UPDATE_RECORD.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(4L);
				IS_BUTTON_TYPE.set(2L);
			}
				break;
			case 203:
			{
				Factory.cp(MSG_DELETE_RECORD.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(4L);
				IS_BUTTON_TYPE.set(2L);
			}
				break;
			case 204:
				Factory.cp(MSG_KEY_DUP.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(2L);
				IS_BUTTON_TYPE.set(1L);
				break;
			case 301:
				Factory.cp(MSG_ADD_OK.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(1L);
				IS_BUTTON_TYPE.set(1L);
				break;
			case 302:
				Factory.cp(MSG_UPDATE_OK.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(1L);
				IS_BUTTON_TYPE.set(1L);
				break;
			case 303:
				Factory.cp(MSG_DELETE_OK.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(1L);
				IS_BUTTON_TYPE.set(1L);
				break;
			case 401:
				Factory.cp(MSG_SHELL_NOT_FOUND.getMemory(), IS_MSG_1.getMemory(), 4, 80);
				IS_ICON_TYPE.set(3L);
				IS_BUTTON_TYPE.set(1L);
				break;
			// Sets only the icon and button codes and leaves all three lines blank. IS_MESSAGE_BOX
			// then keeps whatever IS_MSG_TEXT already holds.
			case 901:
				IS_ICON_TYPE.set(2L);
				IS_BUTTON_TYPE.set(1L);
				break;
			default :
			{
				System.arraycopy(TEXT_MESSAGE.getMemory(), 
					0, IS_MSG_1.getMemory(), 
					4, 40);
				System.arraycopy(Factory.spaces, 
					0, IS_MSG_1.getMemory(), 
					44, 40);
				IS_MSG_2.string(new CobolVar[] {
					MSG_FILE_PREFIX, 
					IS_ERR_FILE, }, 
					new CobolVar[] {
						SPACES, 
						SPACES, },
						new boolean[] {
							false, 
							false, },
						null, false);
				IS_MSG_3.string(new CobolVar[] {
					MSG_FILE_STATUS, 
					PRIMARY_ERROR, 
					COMMA, 
					SECONDARY_ERROR, }, 
					new CobolVar[] {
						null, 
						null, 
						null, 
						null, },
						new boolean[] {
							false, 
							false, 
							false, 
							false, },
						null, false);
			}
				break;
		}
		IS_MESSAGE_BOX();
		return 0;
	}
	/**
	 * Joins the nonblank lines into IS_MSG_TEXT with line feeds between them, terminates the text
	 * with a zero byte and shows it in a message box.
	 */
	private final int IS_MESSAGE_BOX() throws GotoException
	{
		// IS_TEXT_PTR is the 1-based next write position in the 250-byte IS_MSG_TEXT. It advances
		// with each STRING.
		IS_TEXT_PTR.set(1L);
		if(Factory.cmp(IS_MSG_1.getMemory(), 4, 80, 
				SPACES.getMemory(), 0, SPACES.length()) != 0) { 
			IS_SIZE.setZero();
			// IS_SIZE counts spaces in the line, and 80 minus that count is the length appended.
			// For example, "quit?" followed by 75 spaces gives a count of 75 and appends 5
			// characters.
			IS_MSG_1.inspect(IS_SIZE, SPACES);
			IS_MSG_TEXT.string(new CobolVar[] {
				IS_MSG_1.sub(1, MSG_LINE_LEN.theValue.subtract(IS_SIZE.num()).intValue()), }, 
				new CobolVar[] {
					null, },
					new boolean[] {
						false, },
					IS_TEXT_PTR, false);
		}
		if(Factory.cmp(IS_MSG_2.getMemory(), 84, 80, 
				SPACES.getMemory(), 0, SPACES.length()) != 0) { 
			IS_SIZE.setZero();
			IS_MSG_2.inspect(IS_SIZE, SPACES);
			// A line feed goes in only when something has already been written, that is when the
			// pointer is past 1, so the text never starts with an empty line.
			if(IS_TEXT_PTR.tolong()>ONE.theValue.lnUnscValue) {
				IS_MSG_TEXT.string(new CobolVar[] {
					NEWLINE, }, 
					new CobolVar[] {
						null, },
						new boolean[] {
							false, },
						IS_TEXT_PTR, false);
			}
			IS_MSG_TEXT.string(new CobolVar[] {
				IS_MSG_2.sub(1, MSG_LINE_LEN.theValue.subtract(IS_SIZE.num()).intValue()), }, 
				new CobolVar[] {
					null, },
					new boolean[] {
						false, },
					IS_TEXT_PTR, false);
		}
		if(Factory.cmp(IS_MSG_3.getMemory(), 164, 80, 
				SPACES.getMemory(), 0, SPACES.length()) != 0) { 
			IS_SIZE.setZero();
			IS_MSG_3.inspect(IS_SIZE, SPACES);
			if(IS_TEXT_PTR.tolong()>ONE.theValue.lnUnscValue) {
				IS_MSG_TEXT.string(new CobolVar[] {
					NEWLINE, }, 
					new CobolVar[] {
						null, },
						new boolean[] {
							false, },
						IS_TEXT_PTR, false);
			}
			IS_MSG_TEXT.string(new CobolVar[] {
				IS_MSG_3.sub(1, MSG_LINE_LEN.theValue.subtract(IS_SIZE.num()).intValue()), }, 
				new CobolVar[] {
					null, },
					new boolean[] {
						false, },
					IS_TEXT_PTR, false);
		}
		// When all three lines were blank, the existing IS_MSG_TEXT is kept and the pointer is
		// moved just past it. For example, "quit?" plus 245 spaces gives 250 − 245 + 1 = 6.
		if(IS_TEXT_PTR.tolong()==ONE.theValue.lnUnscValue) {
			IS_SIZE.setZero();
			IS_MSG_TEXT.inspect(IS_SIZE, SPACES);
			IS_TEXT_PTR.set(MSG_TEXT_MAX.theValue.lnUnscValue-IS_SIZE.tolong()+ONE.theValue.lnUnscValue, 0, false, false);
		}
		// Writes a zero byte at IS_TEXT_PTR, right after the last character. After a text of 5
		// characters this is position 6.
		Factory.subMv((byte)0, IS_MSG_TEXT, IS_TEXT_PTR.num().intValue(), 1, false);
		// Button type, icon and default button come from the codes set in IS_SHOW_MSG. The user's
		// answer is stored in IS_RETURN_VALUE.
		ScrFactory.getGUIMessageBox().setText(""+IS_MSG_TEXT).setType(IS_BUTTON_TYPE)
			.setIcon(IS_ICON_TYPE).setDefault(IS_DEFAULT_BUTTON)
			.setAcceptTimeout(null).show(IS_RETURN_VALUE);
		return 0;
	}
	/**
	 * Reads system and terminal information and loads the bitmap. It must run before
	 * COBFILEIO_BEF_CREATE copies the version bytes from SYSTEM_INFORMATION into the title.
	 */
	private final int IS_INITIAL_ROUTINE() throws GotoException
	{
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
		IS_LOAD_BITMAPS();
		return 0;
	}
	private final int IS_LOAD_BITMAPS() throws GotoException
	{
		try {
			((CobolVar)Factory.call("w$bitmap", null, new Object[] {
				THREE.byVal(),
				IMG_PNG.byVal(), 
			})).moveTo(COBFILEIOIMG_PN);
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		return 0;
	}
	/**
	 * Frees the bitmap, then leaves in one of two ways. It goes back to a calling program, or it
	 * stops the run with RETURN_CODE when there is no caller.
	 */
	private final int IS_EXIT_RTN() throws GotoException
	{
		IS_DESTROY_BITMAPS();

		// When another program called COBFILEIO, GobackException returns control to call(), which
		// hands RETURN_CODE back to the caller.
		if(Factory.isCalled("COBFILEIO"))
			throw GobackException.go;
		finalize();
		throw new StopRunException(RETURN_CODE.toint());
	}
	private final int IS_DESTROY_BITMAPS() throws GotoException
	{
		try {
			// Releases the bitmap handle loaded in IS_LOAD_BITMAPS by calling w$bitmap with code
			// 2.
			RETURN_CODE.set(Factory.call("w$bitmap", null, new Object[] {
				TWO.byVal(),
				COBFILEIOIMG_PN.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		return 0;
	}
	/**
	 * COBFILEIO_BEF_ROUTINE can end the program with a GobackException when a command line is
	 * present. In that case the screen is never built and the accept loop never runs.
	 */
	private final int IS_COBFILEIO_ROUTINE() throws GotoException
	{
		COBFILEIO_BEF_ROUTINE();
		IS_COBFILEIO_SCRN();
		IS_COBFILEIO_PROC();
		return 0;
	}
	/**
	 * The screen is created and displayed before its data is loaded, because
	 * IS_COBFILEIO_INIT_DATA works on controls that must already be shown.
	 */
	private final int IS_COBFILEIO_SCRN() throws GotoException
	{
		IS_COBFILEIO_CREATE();
		IS_COBFILEIO_INIT_DATA();
		return 0;
	}
	private final int IS_COBFILEIO_CREATE() throws GotoException
	{
		// COBFILEIO_BEF_CREATE comes first because the window below uses W_TITLE and LABEL_FONT,
		// both of which it fills.
		COBFILEIO_BEF_CREATE();
		// The window is built while holding the GUI environment's lock.
		synchronized(ScrFactory.getGUIEnviroment()) {
		// The window is sized in cells of CELL_SIZE and stores its handle in WINDOW_HANDLE for
		// later destruction.
		ScrFactory.getGUIDisplayWindow("STANDARD")
			.setCellHeight(CELL_SIZE)
			.setCellWidth(CELL_SIZE)
			.setSize(WIN_WIDTH.num().floatValue(), WIN_HEIGHT.num().floatValue())
			.setTitle(W_TITLE)
			.setTitlePosition(2)
			.setBackLow(true)
			.setModal(false)
			.setScreenLineColumn(WIN_LINE_OFFSET.theValue.floatValue(), WIN_COL.theValue.floatValue())
			.setControlFont(LABEL_FONT)
			.setColor(WIN_COLOR.theValue.intValue())
			.setTitleBar(true)
			.setWithNoWrap(true)
			.setLabelOffset(LABEL_OFFSET)
			.setHandle(WINDOW_HANDLE)
			.endDisplay();
		}
		ScrFactory.getGUIEnviroment().display(COBFILEIO)
			.endDisplay();
		// Attaches, at position (-1, 1), a self-activating check box editor to column 1 of the
		// grid. A click raises exception value 7077, which COBFILEIO_EXC_OTHER routes to
		// GRID_CHK_BOX_CLICKED. The editor's handle goes to GRD_ED_HDL.
		ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at(new int[]{ -1, 1 }), 
				ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl) null)
					.setOperationTime("DISPLAY")
					.setStyle("SELF-ACT")
					.setProp("EXCEPTION-VALUE", EXC_CHECKBOX_CLICK)
					.setHandle(GRD_ED_HDL))
			.endDisplay();
		return 0;
	}
	private final int IS_COBFILEIO_INIT_DATA() throws GotoException
	{
		IS_SCR_GRID_FILES_CONTENT();
		COBFILEIO_AFT_INIT_DATA();
		return 0;
	}
	/**
	 * Defines four grid columns. Each property is set four times, once per column, in column
	 * order.
	 */
	private final int IS_SCR_GRID_FILES_CONTENT() throws GotoException
	{
		// DATA-COLUMNS 1, 2, 32 and 62 are 1-based byte positions in SCR_GRID_FILES_REC: the
		// 1-byte tick, the 30-byte EFD name from 2, the 30-byte physical name from 32, and the
		// status from 62. DISPLAY-COLUMNS 1, 6, 26 and 46 place them on screen.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
			.modifyProp("COLUMN-DIVIDERS", ONE)
			.modifyProp("COLUMN-DIVIDERS", ONE)
			.modifyProp("COLUMN-DIVIDERS", ONE)
			.modifyProp("COLUMN-DIVIDERS", ONE)
			.modifyProp("DATA-COLUMNS", ONE)
			.modifyProp("DATA-COLUMNS", TWO)
			.modifyProp("DATA-COLUMNS", DATA_COLUMN_32)
			.modifyProp("DATA-COLUMNS", DATA_COLUMNS_VALUE)
			.modifyProp("DISPLAY-COLUMNS", ONE)
			.modifyProp("DISPLAY-COLUMNS", SIX)
			.modifyProp("DISPLAY-COLUMNS", DISPLAY_COLUMN_26)
			.modifyProp("DISPLAY-COLUMNS", DISPLAY_COLUMN_46)
			.modifyProp("SEPARATION", FIVE)
			.modifyProp("SEPARATION", FIVE)
			.modifyProp("SEPARATION", FIVE)
			.modifyProp("SEPARATION", FIVE)
			.modifyProp("ALIGNMENT", ALIGN_C)
			.modifyProp("ALIGNMENT", ALIGN_U)
			.modifyProp("ALIGNMENT", ALIGN_U)
			.modifyProp("ALIGNMENT", ALIGN_U)
			.modifyProp("DATA-TYPES", ALIGN_X)
			.modifyProp("DATA-TYPES", ALIGN_X)
			.modifyProp("DATA-TYPES", ALIGN_X)
			.modifyProp("DATA-TYPES", ALIGN_X)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
			.modifyProp("X", ONE)
			.endModify();
		return 0;
	}
	/**
	 * Accept loop for the window. It keeps accepting until KEY_STATUS becomes 27, then destroys
	 * the grid editor and the window.
	 */
	private final int IS_COBFILEIO_PROC() throws GotoException
	{
		while (KEY_STATUS.compareTo(KEY_ESC)!=0) {
			try {
				CobolRecordAccept recprov = null;
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				// Each accept may deliver an event that callbacks handle. A response is sent only
				// when the event's action is not 2, and the inner loop repeats until the GUI
				// environment reports that the accept has ended.
				do {
					recprov = CobolGUIEnvironment.manageAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, 
							ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(KEY_STATUS, 
							SCREEN_CONTROL, EVENT_STATUS, null, null, COBFILEIO, true, null, recprov, false), true, false);
					if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, recprov) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, recprov);
						ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, recprov, true);
					}
				} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, recprov, true));
				
			} catch (AcceptException aex) {
				// A terminating key or close arrives here as an AcceptException.
				// IS_COBFILEIO_EVALUATE_FUNC decides whether it ends the outer loop.
				EXCEPTION_OBJECT = aex;
				IS_COBFILEIO_EVALUATE_FUNC();
			}
		}
		// The grid editor is destroyed before the window that contains its grid.
		ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL);
		ScrFactory.getGUIEnviroment().destroy(WINDOW_HANDLE);
		// Resets KEY_STATUS so that a later call does not start with 27 and skip the loop.
		KEY_STATUS.defaultInitialize();
		return 0;
	}
	/**
	 * Ends the session on Esc, that is key status 27, or on key status 96 whose event type is
	 * EVT_TYPE_CLOSE. All other keys keep the loop running.
	 */
	private final int IS_COBFILEIO_EVALUATE_FUNC() throws GotoException
	{
		switch( KEY_STATUS.toint() ) {
		case 27:
			IS_COBFILEIO_EXIT();
			break;
		case 96:
			if(EVENT_TYPE.tolong()==EVT_TYPE_CLOSE.theValue.lnUnscValue)
				IS_COBFILEIO_EXIT();
			break;
		}
		ACCEPT_CONTROL.set(1L);
		return 0;
	}
	private final int IS_COBFILEIO_EXIT() throws GotoException
	{
		// Setting 27 makes the outer while condition in IS_COBFILEIO_PROC false at its next check.
		KEY_STATUS.set(27L);
		return 0;
	}
	private final int CB_SELECT_ALL_EVT_PROC() throws GotoException
	{
		// Event callback 17 for CB_SELECT_ALL: only event type 4 leads to SELECT_UNSELECT_ALL.
		if(EVENT_TYPE.num().compareTo(FOUR.theValue)==0)
			CB_SELECT_ALL_EVT_CMD_CLICKED();
		return 0;
	}
	private final int COBFILEIO_GR_1_EVT_PROC() throws GotoException
	{
		// Event callback 18 for the grid. Begin-entry events lead to
		// SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY. Both cell-mouse event types lead to
		// SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE. Other event types are ignored.
		if(EVENT_TYPE.num().compareTo(EVT_GRID_BEGIN_ENTRY.theValue)==0)
			SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
		else
		if(EVENT_TYPE.num().compareTo(EVT_GRID_CELL_MOUSE.theValue)==0)
			SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
		else
		if(EVENT_TYPE.num().compareTo(EVT_GRID_CELL_MOUSE_2.theValue)==0)
			SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
		return 0;
	}
	private final int COBFILEIO_EXC_PROC() throws GotoException
	{
		// Shared exception callback 19. Key status 96 is left to the button-specific callbacks,
		// and every other status goes to COBFILEIO_EXC_OTHER.
		if(KEY_STATUS.compareTo(KEY_CODE_96)!=0)
			COBFILEIO_EXC_OTHER();
		return 0;
	}
	private final int PB_GENERATE_EXC_PROC() throws GotoException
	{
		// Callback 20 runs the generation only for key status 96 with event type 4.
		if(KEY_STATUS.compareTo(KEY_CODE_96)==0 && EVENT_TYPE.num().compareTo(FOUR.theValue)==0)
			PB_GENERATE_EXC_CMD_CLICKED();
		return 0;
	}
	private final int SCR_PB_EFD_PATH_EXC_PROC() throws GotoException
	{
		if(KEY_STATUS.compareTo(KEY_CODE_96)==0 && EVENT_TYPE.num().compareTo(FOUR.theValue)==0)
			SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
		return 0;
	}
	private final int SCR_PB_OUTPUT_FOLDER_EXC_PROC() throws GotoException
	{
		if(KEY_STATUS.compareTo(KEY_CODE_96)==0 && EVENT_TYPE.num().compareTo(FOUR.theValue)==0)
			SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
		return 0;
	}
	/**
	 * Loads the three settings from environment variables, binds them to the entry fields, writes
	 * the heading row and lists the EFD folder.
	 */
	private final int COBFILEIO_AFT_INIT_DATA() throws GotoException
	{
		WS_EFD_PATH.set(Factory.acceptFromEnv(ENV_EFD_PATH.toString(), false));
		if(WS_EFD_PATH.compareTo(SPACES)<=0) {
			try {
				RETURN_CODE.set(Factory.call("c$chdir", null, new CobolVar[] {
					WS_EFD_PATH.byRef(), 
				}));
			} catch (CallOverflowException coex) {
				throw new WrapperException(coex);
			}
		}
		// Both flags are set to 1 here without checking the folders. GET_EFD_FILES below rechecks
		// the EFD path and resets FILLER_10 if it cannot be listed.
		FILLER_10.set(1L);
		WS_OUTPUT_FOLDER.set(Factory.acceptFromEnv(ENV_OUTPUT_PATH.toString(), false));
		if(WS_OUTPUT_FOLDER.compareTo(SPACES)<=0) {
			try {
				RETURN_CODE.set(Factory.call("c$chdir", null, new CobolVar[] {
					WS_OUTPUT_FOLDER.byRef(), 
				}));
			} catch (CallOverflowException coex) {
				throw new WrapperException(coex);
			}
		}
		FILLER_11.set(1L);
		WS_PACKAGE_NAME.set(Factory.acceptFromEnv(ENV_PACKAGE.toString(), false));
		// Showing the environment values in the fields matters because GET_EFD_FILES and the
		// generation reread the paths from these fields, not from the working items.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_EFD_PATH)
			.modifyUsing(WS_EFD_PATH, "NO_TABLE")
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT)
			.modifyUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_PACKAGE)
			.modifyUsing(WS_PACKAGE_NAME, "NO_TABLE")
			.endModify();
		// Adding a blank record creates row 1, which then receives the column headings. The data
		// rows that follow start at row 2.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
			.modifyProp("RECORD-TO-ADD", SPACES)
			.endModify();
		// Headings are written only for columns 2–4, so the tick column's heading stays blank.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ 1, 2 }))
			.modifyProp("CELL-DATA", CELL_EFD_FILE)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ 1, 3 }))
			.modifyProp("CELL-DATA", HEADING_PHYSICAL)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ 1, 4 }))
			.modifyProp("CELL-DATA", HEADING_GEN_STATUS)
			.endModify();
		// FILLER_10 was set to 1 above, so the listing always runs here.
		if(FILLER_10.compareTo(ONE)==0)
			GET_EFD_FILES();
		TOGGLE_GEN_PB();
		return 0;
	}
	/**
	 * Opens the dialog with code 4. When a path comes back, the path is written into the EFD field
	 * first, because GET_EFD_FILES rereads the path from that field. A cancelled dialog, which
	 * gives an all-space name, changes nothing.
	 */
	private final int SCR_PB_EFD_PATH_EXC_CMD_CLICKED() throws GotoException
	{
		try {
			RETURN_CODE.set(Factory.call("c$opensavebox", null, new Object[] {
				FOUR.byVal(),
				OPENSAVE_DATA.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		if(Factory.cmp(OPNSAV_FILENAME.getMemory(), 0, 256, 
				SPACES.getMemory(), 0, SPACES.length()) > 0) { 
			ScrFactory.getGUIEnviroment().modifyControl(SCR_EFD_PATH)
				.modifyUsing(OPNSAV_FILENAME, "NO_TABLE")
				.endModify();
			FILLER_10.set(1L);
			GET_EFD_FILES();
		}
		return 0;
	}
	/**
	 * Opens a folder dialog that starts in the EFD folder. A chosen folder is written into
	 * SCR_OUTPUT and marks FILLER_11 ready. Unlike SCR_OUTPUT_AFT_PROC, no listing check is made
	 * here.
	 */
	private final int SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED() throws GotoException
	{
		ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH)
			.getUsing(WS_EFD_PATH, "NO_TABLE")
			.endInquire();
		// Clears every field of the dialog block, so nothing from an earlier dialog carries over
		// into this one.
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// The EFD path just read from its field becomes the dialog's starting folder.
		WS_EFD_PATH.moveTo(OPNSAV_DEFAULT_DIR);
		try {
			RETURN_CODE.set(Factory.call("c$opensavebox", null, new Object[] {
				FOUR.byVal(),
				OPENSAVE_DATA.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		if(Factory.cmp(OPNSAV_FILENAME.getMemory(), 0, 256, 
				SPACES.getMemory(), 0, SPACES.length()) > 0) { 
			ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT)
				.modifyUsing(OPNSAV_FILENAME, "NO_TABLE")
				.endModify();
			FILLER_11.set(1L);
		}
		// The button state is recomputed even when the dialog was cancelled.
		TOGGLE_GEN_PB();
		return 0;
	}
	private final int SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY() throws GotoException
	{
		// Reply 4 is given only for columns 2 and 4, the EFD name and the status; entry into
		// columns 1 and 3 is left unchanged.
		if(EVENT_DATA_1.tolong()==TWO.theValue.lnUnscValue || EVENT_DATA_1.tolong()==FOUR.theValue.lnUnscValue)
			FOUR.moveTo(EVENT_ACTION);
		return 0;
	}
	/**
	 * After-proc 27: leaving the EFD field reloads the grid from the path now in the field.
	 */
	private final int SCR_EFD_PATH_AFT_PROC() throws GotoException
	{
		GET_EFD_FILES();
		return 0;
	}
	/**
	 * Decides between command-line mode and GUI mode. With a nonblank command line, the arguments
	 * go to COBFILEIOGEN and the program goes back without showing the window. Otherwise GUI
	 * environment settings are made and the screen session follows.
	 */
	private final int COBFILEIO_BEF_ROUTINE() throws GotoException
	{
		Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
		// With no arguments, byte 25 of the terminal abilities decides the mode. If it is not "Y",
		// "-help" is used as the command line, so COBFILEIOGEN is run with -help and the window
		// never opens.
		if(CMD_LINE.compareTo(SPACES)<=0) {
			ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
			if(FILLER_9.compareTo(YES)!=0)
				ARG_HELP.moveTo(CMD_LINE);
		}
		if(CMD_LINE.compareTo(SPACES)>0) {
			// COBFILEIOGEN receives the arguments through cobfileio.arguments and the value "2" in
			// cobfileio.gui. GENERATE_COBFILEIO_CLASSES sets "1" in cobfileio.gui.
			Factory.setEnv(ENV_ARGUMENTS.toString(), CMD_LINE.toString());
			Factory.setEnv(ENV_GUI.toString(), STR_TWO.toString());
			try {
				RETURN_CODE.set(Factory.call("COBFILEIOgen", null, null));
			} catch (CallOverflowException coex) {
				throw new WrapperException(coex);
			}
			// Ends the program here, through call(), before any screen is built.
			throw GobackException.go;
		}
		Factory.setEnv(ENV_NATIVE_STYLE.toString(), STR_ONE.toString());
		Factory.setEnv(ENV_CURR_BCOLOR.toString(), COLOR_GRAY_VALUE.toString());
		return 0;
	}
	/**
	 * After-proc 29. The output folder counts as valid only if it is nonblank and c$list-directory
	 * can open it. Either failure shows "Invalid Directory", clears FILLER_11 and recomputes the
	 * button.
	 */
	private final int SCR_OUTPUT_AFT_PROC() throws GotoException
	{
		ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT)
			.getUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
			.endInquire();
		if(WS_OUTPUT_FOLDER.compareTo(SPACES)<=0) {
			ScrFactory.getGUIMessageBox().setText(""+MSG_INVALID_DIR)
				.setAcceptTimeout(null).show(null);
			FILLER_11.set(0L);
			TOGGLE_GEN_PB();
			return 0;
		}
		try {
			((CobolVar)Factory.call("c$list-directory", null, new Object[] {
				ONE.byVal(),
				WS_OUTPUT_FOLDER.byRef(),
				FILTER_ALL.byVal(), 
			})).moveTo(HDIR);
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		if(HDIR.tolong()<ONE.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText(""+MSG_INVALID_DIR)
				.setAcceptTimeout(null).show(null);
			FILLER_11.set(0L);
			TOGGLE_GEN_PB();
			return 0;
		}
		FILLER_11.set(1L);
		try {
			// Code 3 with the handle closes the listing opened above, so no listing handle stays
			// open after a successful check.
			RETURN_CODE.set(Factory.call("c$list-directory", null, new Object[] {
				THREE.byVal(),
				HDIR.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		TOGGLE_GEN_PB();
		return 0;
	}
	private final int PB_GENERATE_EXC_CMD_CLICKED() throws GotoException
	{
		// Reached from PB_GENERATE_EXC_PROC only for key status 96 with event type 4.
		GENERATE_COBFILEIO_CLASSES();
		return 0;
	}
	private final int CB_SELECT_ALL_EVT_CMD_CLICKED() throws GotoException
	{
		SELECT_UNSELECT_ALL();
		return 0;
	}
	private final int SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE() throws GotoException
	{
		// Only a click in column 4, the status column, copies that cell's text into GR_STATUS. The
		// row comes from EVENT_DATA_2.
		if(EVENT_DATA_1.tolong()==FOUR.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
				.inquireControl(SCR_GRID_FILES.at(new int[]{ EVENT_DATA_2.num().intValue(), EVENT_DATA_1.num().intValue() }))
				.getProp("CELL-DATA", GR_STATUS)
				.endInquire();
		}
		return 0;
	}
	private final int TOGGLE_GEN_PB() throws GotoException
	{
		// All four conditions must hold. For example, with both folders valid and files listed,
		// unticking the last row drops the count to 0 and disables Generate.
		if(FILLER_10.compareTo(ONE)==0 && FILLER_11.compareTo(ONE)==0 
				 && FILLER_12.compareTo(ONE)==0 
				 && WS_EFD_SELECTED_COUNT.compareTo(ZERO)!=0) {
			ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE)
				.modifyEnabled(true)
				.endModify();
		} else
		{
			ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE)
				.modifyEnabled(false)
				.endModify();
		}
		return 0;
	}
	/**
	 * Applies the select-all box's value to every data row, both in the grid's tick column and in
	 * GR_SELECT_ARRAY. It clears each row's status and recounts the selection.
	 */
	private final int SELECT_UNSELECT_ALL() throws GotoException
	{
		ScrFactory.getGUIEnviroment().inquireControl(CB_SELECT_ALL)
			.getUsing(WS_SELECT_ALL, "NO_TABLE")
			.endInquire();
		ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
			.getProp("LAST-ROW", GR_NUM_ROWS)
			.endInquire();
		// The count and the table are rebuilt from scratch, so they cannot drift from the grid.
		WS_EFD_SELECTED_COUNT.setZero();
		GR_SELECT_ARRAY.dynInitialize(null);
		TWO.moveTo(ROW_IDX);
		// Rows 2 through LAST-ROW are processed. With LAST-ROW 6, rows 2–6 are five files, so
		// ticking the box gives a count of 5 and unticking it gives 0.
		while (ROW_IDX.theValue.lnUnscValue<=GR_NUM_ROWS.theValue.lnUnscValue) {

			ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 1 }))
				.modifyProp("CELL-DATA", WS_SELECT_ALL)
				.endModify();
			// The table mirrors the grid cell, because generation reads ticks from the table
			// rather than the grid.
			WS_SELECT_ALL.moveTo(GR_SELECT_ARRAY.at(ROW_IDX.theValue.intValue()));
			ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 4 }))
				.modifyProp("CELL-DATA", SPACES)
				.endModify();
			if(WS_SELECT_ALL.theValue.lnUnscValue==ONE.theValue.lnUnscValue)
				WS_EFD_SELECTED_COUNT.addToMe(1L);
			ROW_IDX.addToMe(1L);
		}
		TOGGLE_GEN_PB();
		return 0;
	}
	/**
	 * Rebuilds the grid from the *.xml files in the EFD folder. Every file is added ticked, so the
	 * count equals the number of files found. FILLER_10 and FILLER_12 end up saying whether the
	 * folder could be read and whether it held any file.
	 */
	private final int GET_EFD_FILES() throws GotoException
	{
		// Clears the grid before listing.
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
			.modifyProp("RESET-GRID", TWO)
			.endModify();
		// Both are reset before validation, so a failing path leaves Generate disabled.
		WS_EFD_SELECTED_COUNT.setZero();
		FILLER_12.set(0L);
		ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH)
			.getUsing(WS_EFD_PATH, "NO_TABLE")
			.endInquire();
		if(WS_EFD_PATH.compareTo(SPACES)<=0) {
			ScrFactory.getGUIMessageBox().setText(""+MSG_INVALID_DIR)
				.setAcceptTimeout(null).show(null);
			FILLER_10.set(0L);
			TOGGLE_GEN_PB();
			return 0;
		}
		try {
			((CobolVar)Factory.call("c$list-directory", null, new Object[] {
				ONE.byVal(),
				WS_EFD_PATH.byRef(),
				FILTER_XML.byVal(), 
			})).moveTo(HDIR);
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		if(HDIR.tolong()<ONE.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText(""+MSG_INVALID_DIR)
				.setAcceptTimeout(null).show(null);
			FILLER_10.set(0L);
			TOGGLE_GEN_PB();
			return 0;
		}
		FILLER_10.set(1L);
		// Clears the row record so fields from the previous file do not leak into rows added
		// below.
		GR_SELECTED.defaultInitialize();
		GR_EFD_NAME.defaultInitialize();
		GR_PHYSICAL_NAME.defaultInitialize();
		GR_STATUS.defaultInitialize();
		do {
			try {
				// Code 2 with the handle returns the next name in WS_FILENAME. An all-space name
				// ends the loop.
				RETURN_CODE.set(Factory.call("c$list-directory", null, new Object[] {
					TWO.byVal(),
					HDIR.byRef(),
					WS_FILENAME.byRef(), 
				}));
			} catch (CallOverflowException coex) {
				throw new WrapperException(coex);
			}
			if(WS_FILENAME.compareTo(SPACES)>0) {
				// strip the extension from the file name
				FNAME_IDX.set(WS_FILENAME.length());
				// The scan walks back from the last character to the last dot. With a 12-character
				// "CUSTOMER.xml" it stops at 9, steps back to 8 and keeps "CUSTOMER". A name with
				// no dot runs the index to 0, and one whose only dot is the first character stops
				// at 1. Neither is greater than 1, so both names stay unchanged.
				while (FNAME_IDX.theValue.lnUnscValue>=ONE.theValue.lnUnscValue
					 && WS_FILENAME.sub(FNAME_IDX.theValue.intValue(), 1)
						.compareTo(DOT)!=0) {
					FNAME_IDX.addToMe(-1L);
				}
				if(FNAME_IDX.theValue.lnUnscValue>ONE.theValue.lnUnscValue) {
					FNAME_IDX.addToMe(-1L);
					WS_FILENAME.sub(1, FNAME_IDX.theValue.intValue()).moveTo(WS_FILENAME);
				}
				// The stripped name goes into both the EFD-name and the physical-name columns.
				WS_FILENAME.moveTo(GR_EFD_NAME);
				WS_FILENAME.moveTo(GR_PHYSICAL_NAME);
				// Rows are added already ticked.
				ONE.moveTo(GR_SELECTED);
				ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
					.modifyProp("RECORD-TO-ADD", SCR_GRID_FILES_REC)
					.endModify();
				WS_EFD_SELECTED_COUNT.addToMe(1L);
				// Row 1 is the heading row, so the n-th file found sits on row n + 1. For the
				// third file, the count is 3 and GR_Y is 4.
				GR_Y.set(WS_EFD_SELECTED_COUNT.tolong() + ONE.theValue.lnUnscValue, 0, false, false);
				GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).set(1L);
			}
		} while (WS_FILENAME.compareTo(SPACES)!=0);
		try {
			// Closes the listing after the last name.
			RETURN_CODE.set(Factory.call("c$list-directory", null, new Object[] {
				THREE.byVal(),
				HDIR.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		// FILLER_12 and the select-all tick are set only when at least one file was found. An
		// empty folder leaves both cleared, and Generate stays disabled.
		if(WS_EFD_SELECTED_COUNT.compareTo(ZERO)!=0) {
			ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL)
				.modifyFrom(ONE)
				.endModify();
			FILLER_12.set(1L);
		}
		TOGGLE_GEN_PB();
		return 0;
	}
	/**
	 * Runs COBFILEIOGEN once for each ticked row, showing each command and its result in that
	 * row's status column. It ends with a summary message. If the three readiness flags are not
	 * all 1, it only shows the not-ready message.
	 */
	private final int GENERATE_COBFILEIO_CLASSES() throws GotoException
	{
		// The selection count is not checked here. A run with nothing ticked reaches the "Nothing
		// to generate" message below.
		if(FILLER_12.compareTo(ONE)==0 && FILLER_10.compareTo(ONE)==0 && FILLER_11.compareTo(ONE)==0) {
			try {
				// This W$MOUSE call (5, 4) and the one after the loop (5, 1) bracket the run. A
				// break out of the loop still reaches the second call.
				RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] {
					FIVE.byVal(),
					FOUR.byVal(), 
				}));
			} catch (CallOverflowException coex) {
				throw new WrapperException(coex);
			}
			ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
				.getProp("LAST-ROW", GR_NUM_ROWS)
				.endInquire();
			// First pass: every status cell from row 2 is cleared, so rows that will not be
			// regenerated show no old result.
			TWO.moveTo(ROW_IDX);
			while (ROW_IDX.theValue.lnUnscValue<=GR_NUM_ROWS.theValue.lnUnscValue) {

				ScrFactory.getGUIEnviroment()
					.modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 4 }))
					.modifyProp("CELL-DATA", SPACES)
					.endModify();
				ROW_IDX.addToMe(1L);
			}
			// All settings are reread from their controls right before they are exported, so edits
			// made without leaving a field still count.
			ScrFactory.getGUIEnviroment().inquireControl(SCR_EFD_PATH)
				.getUsing(WS_EFD_PATH, "NO_TABLE")
				.endInquire();
			ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT)
				.getUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
				.endInquire();
			ScrFactory.getGUIEnviroment().inquireControl(SCR_PACKAGE)
				.getUsing(WS_PACKAGE_NAME, "NO_TABLE")
				.endInquire();
			ScrFactory.getGUIEnviroment().inquireControl(CB_GEN_EXCEPTION)
				.getUsing(WS_GEN_EXCEPTION, "NO_TABLE")
				.endInquire();
			// COBFILEIOGEN takes the EFD path, the output path and the package from these
			// environment variables, and "1" in cobfileio.gui.
			Factory.setEnv(ENV_EFD_PATH.toString(), WS_EFD_PATH.toString());
			Factory.setEnv(ENV_OUTPUT_PATH.toString(), WS_OUTPUT_FOLDER.toString());
			Factory.setEnv(ENV_PACKAGE.toString(), WS_PACKAGE_NAME.toString());
			Factory.setEnv(ENV_GUI.toString(), STR_ONE.toString());
			ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
				.getProp("LAST-ROW", GR_NUM_ROWS)
				.endInquire();
			WS_GENERATED_COUNT.setZero();
			TWO.moveTo(ROW_IDX);
			while (ROW_IDX.theValue.lnUnscValue<=GR_NUM_ROWS.theValue.lnUnscValue) {

				// Loads the row's data into SCR_GRID_FILES_REC, so GR_EFD_NAME, GR_PHYSICAL_NAME
				// and GR_STATUS describe this row.
				ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(ROW_IDX.theValue.intValue()))
					.getProp("RECORD-DATA", SCR_GRID_FILES_REC)
					.endInquire();
				// The tick stored in GR_SELECT_ARRAY replaces the record's own tick byte before
				// the test below.
				GR_SELECT_ARRAY.at(ROW_IDX.theValue.intValue()).moveTo(GR_SELECTED);
				if(Factory.cmp(GR_SELECTED.getMemory(), 0, 1, 
						STR_ONE.getMemory(), 0, STR_ONE.length()) == 0) { 
					WS_GENERATED_COUNT.addToMe(1L);
					CMD_LINE.defaultInitialize();
					// Builds the arguments as the EFD name up to its first space, then " -p='",
					// the physical name cut at the space delimiter, and a closing quote. For EFD
					// and physical name CUSTOMER this gives CUSTOMER -p='CUSTOMER'.
					CMD_LINE.string(new CobolVar[] {
						GR_EFD_NAME, 
						ARG_PACKAGE_PREFIX, 
						GR_PHYSICAL_NAME, 
						QUOTE, }, 
						new CobolVar[] {
							SPACES, 
							null, 
							SPACES, 
							null, },
							new boolean[] {
								false, 
								false, 
								true, 
								false, },
							null, false);
					// "  -e" is appended for the first ticked row only, since the flag is cleared
					// right after. Later rows in the same run do not get it.
					if(WS_GEN_EXCEPTION.theValue.lnUnscValue==ONE.theValue.lnUnscValue) {
						WS_GEN_EXCEPTION.setZero();
						CMD_LINE.string(new CobolVar[] {
							CMD_LINE, 
							ARG_EXCEPTION, }, 
							new CobolVar[] {
								SPACES, 
								null, },
								new boolean[] {
									true, 
									false, },
								null, false);
					}
					// The environment gets the arguments before CMD_LINE is prefixed with
					// "COBFILEIOGEN ". The prefixed text is only shown in the grid.
					Factory.setEnv(ENV_ARGUMENTS.toString(), CMD_LINE.toString());
					CMD_LINE.string(new CobolVar[] {
						STR_COBFILEIOGEN, 
						CMD_LINE, }, 
						new CobolVar[] {
							null, 
							null, },
							new boolean[] {
								false, 
								false, },
							null, false);
					// Moves the grid cursor to the row being processed, and its status cell shows
					// the command in CELL_FG_COLOR while the call runs.
					ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
						.modifyProp("CURSOR-Y", ROW_IDX)
						.endModify();
					ScrFactory.getGUIEnviroment()
						.modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 4 }))
						.modifyProp("CELL-DATA", CMD_LINE)
						.endModify();
					ScrFactory.getGUIEnviroment()
						.modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 4 }))
						.modifyProp("CELL-FOREGROUND-COLOR-RGB", CELL_FG_COLOR)
						.endModify();
					try {
						RETURN_CODE.set(Factory.call("COBFILEIOGEN", null, null));
					} catch(CallOverflowException e) {
						EXCEPTION_OBJECT = e;
						ScrFactory.getGUIMessageBox().setText(""+MSG_CLASS_NOT_FOUND)
							.setAcceptTimeout(null).show(null);
						break;
					}
					// COBFILEIOGEN is cancelled after each call, so the next row calls it afresh.
					Factory.cancel("COBFILEIOGEN");
					// The status comes back through cobfileio.return-status. It fills the row's
					// status column, and the same text, cut at the space delimiter, becomes the
					// cell's hint.
					RETURN_STATUS.set(Factory.acceptFromEnv(ENV_RETURN_STATUS.toString(), false));
					RETURN_STATUS.moveTo(GR_STATUS);
					WS_HINT.defaultInitialize();
					WS_HINT.string(new CobolVar[] {
						RETURN_STATUS, }, 
						new CobolVar[] {
							SPACES, },
							new boolean[] {
								true, },
							null, false);
					ScrFactory.getGUIEnviroment()
						.modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 4 }))
						.modifyProp("CELL-DATA", GR_STATUS)
						.endModify();
					ScrFactory.getGUIEnviroment().
						modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 4 }))
						.modifyProp("CELL-HINT", WS_HINT)
						.endModify();
					// Only the first two bytes of GR_STATUS, at offset 61 of the record, are
					// compared with "Ok". A status starting with "Ok" gets foreground color 2, and
					// any other status gets color 12.
					if(Factory.cmp(GR_STATUS.getMemory(), 61, 2, 
							STR_OK.getMemory(), 0, STR_OK.length()) == 0) { 
						ScrFactory.getGUIEnviroment()
							.modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 4 }))
							.modifyProp("CELL-FOREGROUND-COLOR", TWO)
							.endModify();
					} else
					{
						ScrFactory.getGUIEnviroment()
							.modifyControl(SCR_GRID_FILES.at(new int[]{ ROW_IDX.theValue.intValue(), 4 }))
							.modifyProp("CELL-FOREGROUND-COLOR", COLOR_12)
							.endModify();
					}
				}
				ROW_IDX.addToMe(1L);
			}
			try {
				RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] {
					FIVE.byVal(),
					ONE.byVal(), 
				}));
			} catch (CallOverflowException coex) {
				throw new WrapperException(coex);
			}
			// A broken loop still reports "Generation Done!" when at least one row was counted
			// before the failure.
			if(WS_GENERATED_COUNT.theValue.lnUnscValue>ZERO.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText(""+MSG_GEN_DONE)
					.setAcceptTimeout(null).show(null);
			} else
			{
				ScrFactory.getGUIMessageBox().setText(""+MSG_NOTHING_TO_GEN+CRLF+MSG_SELECT_FILES)
					.setAcceptTimeout(null).show(null);
			}
		} else
		{
			ScrFactory.getGUIMessageBox().setText(""+MSG_NOT_READY+CRLF+MSG_REVIEW)
				.setAcceptTimeout(null).show(null);
		}
		return 0;
	}
	/**
	 * A click on a grid check box arrives with key status 7077, the EXCEPTION-VALUE given to the
	 * editor.
	 */
	private final int COBFILEIO_EXC_OTHER() throws GotoException
	{
		if(KEY_STATUS.tolong()==EXC_CHECKBOX_CLICK.theValue.lnUnscValue)
			GRID_CHK_BOX_CLICKED();
		return 0;
	}
	/**
	 * Flips the clicked row's entry in GR_SELECT_ARRAY and adjusts the count to match. Unticking
	 * also clears the select-all box. The row's status is cleared in both cases.
	 */
	private final int GRID_CHK_BOX_CLICKED() throws GotoException
	{
		// The clicked row is taken from the grid's cursor row, not from the event data.
		ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
			.getProp("CURSOR-Y", GR_Y)
			.endInquire();
		GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).moveTo(GR_SELECTED);
		// Only a stored "0" counts as unticked. Any other stored value is treated as ticked and is
		// set to 0.
		if(Factory.cmp(GR_SELECTED.getMemory(), 0, 1, 
				STR_ZERO.getMemory(), 0, STR_ZERO.length()) == 0) { 
			WS_EFD_SELECTED_COUNT.addToMe(1L);
			GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).set(1L);
		} else
		{
			WS_EFD_SELECTED_COUNT.addToMe(-1L);
			ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL)
				.modifyFrom(ZERO)
				.endModify();
			GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ GR_Y.theValue.intValue(), 4 }))
			.modifyProp("CELL-DATA", SPACES)
			.endModify();
		// The count may have reached 0 or risen from 0, so the button state is recomputed.
		TOGGLE_GEN_PB();
		return 0;
	}
	/**
	 * Prepares the title, colors and fonts that IS_COBFILEIO_CREATE uses for the window and
	 * controls. It must run before they are displayed.
	 */
	private final int COBFILEIO_BEF_CREATE() throws GotoException
	{
		// getMemory of a subfield is its group's array. So this copies bytes 38–39 of
		// SYSTEM_INFORMATION, the two-digit major version, to bytes 12–13 of W_TITLE.
		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(), 
			38, MAJOR_VERSION.getMemory(), 
			12, 2);
		// MINOR_VERSION holds one digit, so only byte 41, the second digit of the two-digit
		// runtime minor version, is copied to byte 16 of the title.
		MINOR_VERSION.getMemory()[16] = RUNTIME_MINOR_VERSION
		.getMemory()[41];
		try {
			// Reads the list selection background and foreground from the look-and-feel into the
			// colors that the grid uses for its row cursor.
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
				TWO.byVal(),
				LAF_SEL_BG.byVal(),
				SEL_BG_COLOR.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
				TWO.byVal(),
				LAF_SEL_FG.byVal(),
				SEL_FG_COLOR.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
				ONE.byVal(),
				LAF_LABEL_FONT.byVal(),
				LABEL_FONT.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		// A zero handle means the look-and-feel gave no label font, and the standard small font is
		// used instead.
		if((LABEL_FONT.tolong()==ZERO.theValue.lnUnscValue))
			LABEL_FONT.setId(ScrFactory.acceptFromStandardObject(FONT_SMALL));
		// Every field of the font description is cleared before the first W$FONT call, so no stale
		// value reaches it.
		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.defaultInitialize();
		WFONT_CHAR_SET.defaultInitialize();
		WFONT_SIZE.defaultInitialize();
		WFONT_BOLD_STATE.defaultInitialize();
		WFONT_ITALIC_STATE.defaultInitialize();
		WFONT_UNDERLINE_STATE.defaultInitialize();
		WFONT_STRIKEOUT_STATE.defaultInitialize();
		WFONT_PITCH_STATE.defaultInitialize();
		WFONT_FAMILY.defaultInitialize();
		WFONT_CHOOSE_FLAGS.defaultInitialize();
		WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
		WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
		WFONT_CHOOSE_RED.defaultInitialize();
		WFONT_CHOOSE_GREEN.defaultInitialize();
		WFONT_CHOOSE_BLUE.defaultInitialize();
		WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
		WFONT_ANGLE.defaultInitialize();
		WFONT_SCALE_X.defaultInitialize();
		WFONT_SCALE_Y.defaultInitialize();
		try {
			RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
				FONT_TYPE_LABEL.byVal(),
				LABEL_FONT.byRef(),
				WFONT_DATA.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		// The second W$FONT call receives the WFONT_DATA left by the first one, with only
		// WFONT_BOLD_STATE set to 1. Its result goes to LABEL_FONT_BOLD.
		WFONT_BOLD_STATE.set(1L);
		try {
			RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
				FONT_TYPE_BOLD.byVal(),
				LABEL_FONT_BOLD.byRef(),
				WFONT_DATA.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
				ONE.byVal(),
				LAF_TEXTFIELD_FONT.byVal(),
				EF_FONT.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		// The entry-field and button fonts both fall back to the standard medium font when the
		// look-and-feel returns a zero handle.
		if((EF_FONT.tolong()==ZERO.theValue.lnUnscValue))
			EF_FONT.setId(ScrFactory.acceptFromStandardObject(FONT_MEDIUM));
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
				ONE.byVal(),
				LAF_BUTTON_FONT.byVal(),
				PB_FONT.byRef(), 
			}));
		} catch (CallOverflowException coex) {
			throw new WrapperException(coex);
		}
		if((PB_FONT.tolong()==ZERO.theValue.lnUnscValue))
			PB_FONT.setId(ScrFactory.acceptFromStandardObject(FONT_MEDIUM));
		return 0;
	}

	//******************************************************************************************************
	//Constant
	//******************************************************************************************************
	static final PicX ENV_EFD_PATH; 
	/**
	 * Every constant here is final and is assigned exactly once in the static block below.
	 */
	static final NumericVar CHECKBOX_GEN_HEIGHT; 
	static final NumericVar CHECKBOX_HEIGHT; 
	static final NumericVar EVT_GRID_CELL_MOUSE_2; 
	static final NumericVar EVT_GRID_CELL_MOUSE; 
	static final NumericVar EVT_GRID_BEGIN_ENTRY; 
	static final NumericVar WIN_HEIGHT; 
	static final NumericVar MAX_TEXT_LENGTH; 
	static final NumericVar LINE_PACKAGE; 
	static final NumericVar WIN_WIDTH; 
	static final PicX TITLE_SELECT_ALL; 
	static final PicX MSG_FILE_PREFIX; 
	static final NumericVar GRID_HEIGHT; 
	static final NumericVar GRID_WIDTH; 
	static final PicX NEWLINE; 
	static final PicX HINT_OUTPUT_FOLDER; 
	static final PicX ARG_EXCEPTION; 
	static final PicX MSG_UPDATE_RECORD; 
	static final PicX LABEL_EFD_PATH; 
	static final NumericVar COL_BUTTON; 
	static final PicX LAF_TEXTFIELD_FONT; 
	static final PicX MSG_UPDATE_OK; 
	static final PicX MSG_QUIT; 
	static final PicX MSG_NOTHING_TO_GEN; 
	static final PicX HINT_EFD_PATH; 
	static final PicX HINT_GEN_EXCEPTION; 
	static final NumericVar DISPLAY_COLUMN_46; 
	static final PicX LABEL_PACKAGE; 
	static final PicX DOT; 
	static final PicX MSG_SHELL_NOT_FOUND; 
	static final PicX ARG_HELP; 
	static final NumericVar WIN_LINE_OFFSET; 
	static final PicX YES; 
	static final NumericVar EVT_TYPE_CLOSE; 
	static final PicX LAF_BUTTON_FONT; 
	static final PicX MSG_GEN_DONE; 
	static final PicX HINT_PACKAGE; 
	static final PicX HINT_BROWSE_EFD; 
	static final PicX SPACES; 
	static final PicX HEADING_GEN_STATUS; 
	static final NumericVar FONT_TYPE_LABEL; 
	static final PicX HEADING_PHYSICAL; 
	static final PicX ENV_CURR_BCOLOR; 
	static final PicX SUFFIX_R; 
	static final PicX CELL_EFD_FILE; 
	static final NumericVar BITMAP_HEIGHT; 
	static final NumericVar FONT_TYPE_BOLD; 
	static final PicX MSG_INVALID_DIR; 
	static final PicX TITLE_GENERATE; 
	static final NumericVar BITMAP_WIDTH; 
	static final PicX QUOTE; 
	static final PicX ENV_GUI; 
	static final PicX FONT_MEDIUM; 
	static final NumericVar NEG_ONE; 
	static final PicX ENV_RETURN_STATUS; 
	static final PicX IMG_PNG; 
	static final NumericVar DATA_COLUMN_32; 
	static final NumericVar KEY_CODE_96; 
	static final PicX ALIGN_X; 
	static final NumericVar PB_HEIGHT; 
	static final NumericVar WIN_COL; 
	static final PicX LAF_SEL_BG; 
	static final NumericVar WIN_COLOR; 
	static final NumericVar CELL_FG_COLOR; 
	static final PicX MSG_RECORD_NOT_FOUND; 
	static final NumericVar MSG_TEXT_MAX; 
	static final NumericVar KEY_ESC; 
	static final NumericVar DISPLAY_COLUMN_26; 
	static final PicX LABEL_OUTPUT_FOLDER; 
	static final PicX COMMA; 
	static final PicX ENV_ARGUMENTS; 
	static final PicX TITLE_GEN_EXCEPTION; 
	static final NumericVar LABEL_OFFSET; 
	static final PicX LAF_LABEL_FONT; 
	static final PicX STR_TWO; 
	static final NumericVar BUTTON_HEIGHT; 
	static final PicX MSG_FILE_STATUS; 
	static final NumericVar MSG_LINE_LEN; 
	static final PicX FONT_SMALL; 
	static final NumericVar LABEL_WIDTH; 
	static final PicX MSG_DELETE_RECORD; 
	static final NumericVar WIDTH_STD; 
	static final PicX CRLF; 
	static final PicX ENV_PACKAGE; 
	static final NumericVar COL_LABEL; 
	static final PicX MSG_KEY_DUP; 
	static final PicX MSG_SELECT_FILES; 
	static final PicX TITLE_DOTS; 
	static final NumericVar SIX; 
	static final NumericVar EXC_CHECKBOX_CLICK; 
	static final PicX LAF_SEL_FG; 
	static final PicX MSG_CLASS_NOT_FOUND; 
	static final NumericVar FIVE; 
	static final PicX MSG_ADD_RECORD; 
	static final NumericVar FOUR; 
	static final NumericVar BITMAP_ROW; 
	static final NumericVar THREE; 
	static final NumericVar TWO; 
	static final NumericVar BITMAP_COL; 
	static final NumericVar ONE; 
	static final NumericVar ZERO; 
	static final PicX HINT_GENERATE; 
	static final PicX MSG_NO_MORE_DATA; 
	static final NumericVar COLOR_12; 
	static final NumericVar FIELD_HEIGHT; 
	static final NumericVar CELL_SIZE; 
	static final PicX STR_ONE; 
	static final NumericVar FIELD_COLUMN; 
	static final PicX HINT_BROWSE_OUTPUT; 
	static final NumericVar LINE_LA_2; 
	static final PicX STR_OK; 
	static final PicX HINT_SELECT_ALL; 
	static final NumericVar LINE_GEN; 
	static final PicX FILTER_XML; 
	static final PicX FILLER_TEXT_TITLE; 
	static final PicX ALIGN_C; 
	static final NumericVar LINE_OUTPUT; 
	static final NumericVar COL_GEN_EXC; 
	static final NumericVar LABEL_HEIGHT; 
	static final PicX MSG_NOT_READY; 
	static final PicX STR_COBFILEIOGEN; 
	static final PicX COLOR_GRAY_VALUE; 
	static final PicX FILTER_ALL; 
	static final PicX MSG_ADD_OK; 
	static final NumericVar GRID_LINE; 
	static final PicX ENV_NATIVE_STYLE; 
	static final PicX ALIGN_U; 
	static final PicX STR_ZERO; 
	static final PicX ENV_OUTPUT_PATH; 
	static final PicX MSG_REVIEW; 
	static final NumericVar DATA_COLUMNS_VALUE; 
	static final NumericVar HEADING_BG_COLOR; 
	static final PicX ARG_PACKAGE_PREFIX; 
	static final PicX MSG_DELETE_OK; 
	static final NumericVar COL_PB_GENERATE; 
	static final NumericVar LINE_LA_1; 
	static final NumericVar LINE_EFD; 
	static {
	// The static block runs once when the class loads, before any constructor, so the constructor
	// can read layout values such as WIDTH_STD and LINE_EFD. The first argument of getNumLiteral
	// is the unscaled value.
	ENV_EFD_PATH = Factory.getStrLiteral("cobfileio.efd_path");
	CHECKBOX_GEN_HEIGHT = Factory.getNumLiteral(312L, 2, 1, false);
	CHECKBOX_HEIGHT = Factory.getNumLiteral(104L, 2, 1, false);
	EVT_GRID_CELL_MOUSE_2 = Factory.getNumLiteral(16396L, 5, 0, false);
	EVT_GRID_CELL_MOUSE = Factory.getNumLiteral(16395L, 5, 0, false);
	EVT_GRID_BEGIN_ENTRY = Factory.getNumLiteral(16392L, 5, 0, false);
	WIN_HEIGHT = Factory.getNumLiteral(640L, 2, 1, false);
	MAX_TEXT_LENGTH = Factory.getNumLiteral(2048L, 4, 0, false);
	LINE_PACKAGE = Factory.getNumLiteral(200L, 2, 1, false);
	WIN_WIDTH = Factory.getNumLiteral(619L, 2, 1, false);
	TITLE_SELECT_ALL = Factory.getStrLiteral("Select All");
	MSG_FILE_PREFIX = Factory.getStrLiteral("file:");
	GRID_HEIGHT = Factory.getNumLiteral(615L, 2, 1, false);
	GRID_WIDTH = Factory.getNumLiteral(330L, 2, 1, false);
	// A single line feed byte. IS_MESSAGE_BOX puts it between message lines.
	NEWLINE = Factory.getStrLiteral(new byte[] {
		10 });
	HINT_OUTPUT_FOLDER = Factory.getStrLiteral("Output path to put the generated classes");
	// The two leading spaces separate -e from the argument text that precedes it.
	ARG_EXCEPTION = Factory.getStrLiteral("  -e");
	MSG_UPDATE_RECORD = Factory.getStrLiteral("update record?");
	LABEL_EFD_PATH = Factory.getStrLiteral("EFD Path:");
	COL_BUTTON = Factory.getNumLiteral(602L, 2, 1, false);
	LAF_TEXTFIELD_FONT = Factory.getStrLiteral("TextField.font");
	MSG_UPDATE_OK = Factory.getStrLiteral("update successful.");
	MSG_QUIT = Factory.getStrLiteral("quit?");
	MSG_NOTHING_TO_GEN = Factory.getStrLiteral("Nothing to generate.");
	HINT_EFD_PATH = Factory.getStrLiteral("Path to the XML EFD files");
	HINT_GEN_EXCEPTION = Factory.getStrLiteral("Generate the Exception Classes needed by COBFILEIO classes");
	DISPLAY_COLUMN_46 = Factory.getNumLiteral(46L, 2, 0, false);
	LABEL_PACKAGE = Factory.getStrLiteral("Package Name:");
	DOT = Factory.getStrLiteral(".");
	MSG_SHELL_NOT_FOUND = Factory.getStrLiteral("shell not found.");
	ARG_HELP = Factory.getStrLiteral("-help");
	WIN_LINE_OFFSET = Factory.getNumLiteral(41L, 2, 0, false);
	YES = Factory.getStrLiteral("Y");
	EVT_TYPE_CLOSE = Factory.getNumLiteral(16415L, 5, 0, false);
	LAF_BUTTON_FONT = Factory.getStrLiteral("Button.font");
	MSG_GEN_DONE = Factory.getStrLiteral("COBFILEIO Generation Done!");
	HINT_PACKAGE = Factory.getStrLiteral("Optional Package Name (i.e. com.mycompany.cobfileio)");
	HINT_BROWSE_EFD = Factory.getStrLiteral("Browse the EFD Path folder");
	// Figurative spaces. Comparisons with it decide whether a field or file name counts as blank.
	SPACES = Factory.getFigurativeSpace();
	HEADING_GEN_STATUS = Factory.getStrLiteral("Generation Status");
	FONT_TYPE_LABEL = Factory.getNumLiteral(106L, 3, 0, false);
	HEADING_PHYSICAL = Factory.getStrLiteral("Physical Name");
	ENV_CURR_BCOLOR = Factory.getStrLiteral("gui.curr_bcolor");
	SUFFIX_R = Factory.getStrLiteral(" R");
	CELL_EFD_FILE = Factory.getStrLiteral("EFD file");
	BITMAP_HEIGHT = Factory.getNumLiteral(658L, 3, 0, false);
	FONT_TYPE_BOLD = Factory.getNumLiteral(101L, 3, 0, false);
	MSG_INVALID_DIR = Factory.getStrLiteral("Invalid Directory");
	TITLE_GENERATE = Factory.getStrLiteral("Generate");
	BITMAP_WIDTH = Factory.getNumLiteral(100L, 3, 0, false);
	QUOTE = Factory.getStrLiteral("'");
	ENV_GUI = Factory.getStrLiteral("cobfileio.gui");
	FONT_MEDIUM = Factory.getStrLiteral("MEDIUM-FONT");
	// Initial value of both selection colors, used until COBFILEIO_BEF_CREATE replaces them.
	NEG_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	ENV_RETURN_STATUS = Factory.getStrLiteral("cobfileio.return-status");
	IMG_PNG = Factory.getStrLiteral("cobfileioimg.png");
	// Byte position 32 in SCR_GRID_FILES_REC: 1 tick byte plus the 30-byte EFD name comes before
	// the physical name.
	DATA_COLUMN_32 = Factory.getNumLiteral(32L, 2, 0, false);
	// Key status that marks events for the button callbacks. COBFILEIO_EXC_PROC passes every other
	// status on to COBFILEIO_EXC_OTHER.
	KEY_CODE_96 = Factory.getNumLiteral(96L, 2, 0, false);
	ALIGN_X = Factory.getStrLiteral("X");
	PB_HEIGHT = Factory.getNumLiteral(89L, 1, 1, false);
	WIN_COL = Factory.getNumLiteral(91L, 2, 0, false);
	LAF_SEL_BG = Factory.getStrLiteral("List.selectionBackground");
	WIN_COLOR = Factory.getNumLiteral(257L, 3, 0, false);
	CELL_FG_COLOR = Factory.getNumLiteral(16744512L, 8, 0, false);
	MSG_RECORD_NOT_FOUND = Factory.getStrLiteral("record not found.");
	// Equals the 250-byte length of IS_MSG_TEXT. IS_MESSAGE_BOX uses it to place the pointer after
	// existing text.
	MSG_TEXT_MAX = Factory.getNumLiteral(250L, 3, 0, false);
	// Key status that ends the accept loop. IS_COBFILEIO_EXIT sets the same value.
	KEY_ESC = Factory.getNumLiteral(27L, 2, 0, false);
	DISPLAY_COLUMN_26 = Factory.getNumLiteral(26L, 2, 0, false);
	LABEL_OUTPUT_FOLDER = Factory.getStrLiteral("Output Folder:");
	COMMA = Factory.getStrLiteral(",");
	ENV_ARGUMENTS = Factory.getStrLiteral("cobfileio.arguments");
	TITLE_GEN_EXCEPTION = Factory.getStrLiteral("Generate Exception Classes");
	LABEL_OFFSET = Factory.getNumLiteral(20L, 2, 0, false);
	LAF_LABEL_FONT = Factory.getStrLiteral("Label.font");
	STR_TWO = Factory.getStrLiteral("2");
	BUTTON_HEIGHT = Factory.getNumLiteral(36L, 1, 1, false);
	MSG_FILE_STATUS = Factory.getStrLiteral("file status ");
	// Equals the 80-byte length of each message line, so 80 minus the space count is the length
	// appended.
	MSG_LINE_LEN = Factory.getNumLiteral(80L, 2, 0, false);
	FONT_SMALL = Factory.getStrLiteral("SMALL-FONT");
	LABEL_WIDTH = Factory.getNumLiteral(28L, 1, 1, false);
	MSG_DELETE_RECORD = Factory.getStrLiteral("delete record?");
	WIDTH_STD = Factory.getNumLiteral(27L, 1, 1, false);
	// Carriage return and line feed, placed between the two parts of the summary messages.
	CRLF = Factory.getStrLiteral(new byte[] {
		13, 10 });
	ENV_PACKAGE = Factory.getStrLiteral("cobfileio.package");
	COL_LABEL = Factory.getNumLiteral(23L, 1, 1, false);
	MSG_KEY_DUP = Factory.getStrLiteral("key duplication.");
	MSG_SELECT_FILES = Factory.getStrLiteral("Please select one or more EFD files from the list");
	TITLE_DOTS = Factory.getStrLiteral("...");
	SIX = Factory.getNumLiteral(6L, 1, 0, false);
	// Exception value given to the grid's check box editor. COBFILEIO_EXC_OTHER compares
	// KEY_STATUS with it.
	EXC_CHECKBOX_CLICK = Factory.getNumLiteral(7077L, 4, 0, false);
	LAF_SEL_FG = Factory.getStrLiteral("List.selectionForeground");
	MSG_CLASS_NOT_FOUND = Factory.getStrLiteral("Class to generate was not found!");
	FIVE = Factory.getNumLiteral(5L, 1, 0, false);
	MSG_ADD_RECORD = Factory.getStrLiteral("add record?");
	FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	BITMAP_ROW = Factory.getNumLiteral(8L, 1, 1, false);
	THREE = Factory.getNumLiteral(3L, 1, 0, false);
	TWO = Factory.getNumLiteral(2L, 1, 0, false);
	BITMAP_COL = Factory.getNumLiteral(10L, 1, 1, false);
	ONE = Factory.getNumLiteral(1L, 1, 0, false);
	ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	HINT_GENERATE = Factory.getStrLiteral("Generate COBFILEIO classes for the selected EFD files");
	MSG_NO_MORE_DATA = Factory.getStrLiteral("no more data.");
	COLOR_12 = Factory.getNumLiteral(12L, 2, 0, false);
	FIELD_HEIGHT = Factory.getNumLiteral(398L, 2, 1, false);
	CELL_SIZE = Factory.getNumLiteral(10L, 2, 0, false);
	STR_ONE = Factory.getStrLiteral("1");
	FIELD_COLUMN = Factory.getNumLiteral(180L, 2, 1, false);
	HINT_BROWSE_OUTPUT = Factory.getStrLiteral("Browse the Output Folder");
	LINE_LA_2 = Factory.getNumLiteral(158L, 2, 1, false);
	// Compared with the first two bytes of each returned status to choose the status color.
	STR_OK = Factory.getStrLiteral("Ok");
	HINT_SELECT_ALL = Factory.getStrLiteral("Select all XML EFD files");
	LINE_GEN = Factory.getNumLiteral(588L, 2, 1, false);
	FILTER_XML = Factory.getStrLiteral("*.xml");
	// Exactly 12 characters, matching FILLER_13 at the start of W_TITLE.
	FILLER_TEXT_TITLE = Factory.getStrLiteral("COBFILEIO 20");
	ALIGN_C = Factory.getStrLiteral("C");
	LINE_OUTPUT = Factory.getNumLiteral(154L, 2, 1, false);
	COL_GEN_EXC = Factory.getNumLiteral(149L, 2, 1, false);
	LABEL_HEIGHT = Factory.getNumLiteral(145L, 2, 1, false);
	MSG_NOT_READY = Factory.getStrLiteral("Not ready to generate!");
	// The trailing space separates the program name from the arguments in the displayed command.
	STR_COBFILEIOGEN = Factory.getStrLiteral("COBFILEIOGEN ");
	COLOR_GRAY_VALUE = Factory.getStrLiteral("-14675438");
	FILTER_ALL = Factory.getStrLiteral("*");
	MSG_ADD_OK = Factory.getStrLiteral("add successful.");
	GRID_LINE = Factory.getNumLiteral(239L, 2, 1, false);
	ENV_NATIVE_STYLE = Factory.getStrLiteral("gui.native_style");
	ALIGN_U = Factory.getStrLiteral("U");
	// The value GRID_CHK_BOX_CLICKED treats as unticked.
	STR_ZERO = Factory.getStrLiteral("0");
	ENV_OUTPUT_PATH = Factory.getStrLiteral("cobfileio.output_path");
	MSG_REVIEW = Factory.getStrLiteral("Please review all settings are correct!");
	// Byte position 62: 1 + 30 + 30 bytes precede the status field.
	DATA_COLUMNS_VALUE = Factory.getNumLiteral(62L, 2, 0, false);
	HEADING_BG_COLOR = Factory.getNumLiteral(13816016L, 8, 0, false);
	// Opens a quoted value that QUOTE closes after the physical name.
	ARG_PACKAGE_PREFIX = Factory.getStrLiteral(" -p='");
	MSG_DELETE_OK = Factory.getStrLiteral("delete successful.");
	COL_PB_GENERATE = Factory.getNumLiteral(549L, 2, 1, false);
	LINE_LA_1 = Factory.getNumLiteral(116L, 2, 1, false);
	LINE_EFD = Factory.getNumLiteral(115L, 2, 1, false);
	}
}
