/*
 * Runs a desktop screen that lists the .xml files of a chosen folder in a grid and lets the user
 * pick rows, a prefix and a disambiguation flag per row. For each picked row it sets environment
 * variables, calls XML2WRKCALLER and shows the returned status in the row. With a non-blank
 * command line it skips the screen and calls XML2WRKCALLER once, passing the command line as its
 * arguments. main drives call(), which runs perform(1,46); each numbered case in perform is a
 * paragraph, and the screen controls name these numbers as their event, exception and after
 * handlers. All paragraphs share this object's fields, which are fixed-layout records whose
 * subordinate items overlay the root buffer at byte offsets. Grid row 1 holds headings, so every
 * row loop starts at 2, and GR_SELECT_ARRAY, indexed by grid row, holds the selection that
 * generation reads.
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
 * Implements both runtime interfaces, so main can hand the same instance to
 * Factory.activeCallsPush and then run it through call(); every paragraph is a private method
 * reached from perform or from another paragraph.
 */
public class XML2WRK implements VelteraClass,VelteraCall {
  /**
   * Empty. IS_EXIT_RTN calls it directly just before throwing StopRunException, so anything added
   * here runs at that point as well as at garbage collection.
   */
  @Override
  public void finalize() {
  }

  /**
   * Command-line arguments of this instance. call() copies its own arguments in only while this is
   * still null, so the arguments main stores first are the ones kept.
   */
  String gArgs[];
  /**
   * Stores the arguments both here and in the shared Factory instance, where BEF_ROUTINE reads
   * them back through Factory.get().gArgs. Returning false reports that no argument was consumed.
   */
  public boolean _setCommandLineArgs(String gArgs[]) {
    Factory f = Factory.get();
    this.gArgs = gArgs;
    f.gArgs = gArgs;
    return false; // no commandline processing done
  }

	/**
	 * Entry point. It builds the program, stores the arguments, then runs call() in a loop that
	 * repeats only when a NewRunUnitException names another program to run; any other outcome ends
	 * the loop and the process exits with the code gathered.
	 */
	public static void main(String[] args) {
		// veltera$ starts as the raw arguments and is replaced by the argv of each
		// NewRunUnitException. On the first pass veltera$callArgs is null, so call() gets null and
		// keeps the arguments already stored by _setCommandLineArgs.
		Object veltera$[] = args;
		VelteraCall veltera$call = null;
		Object veltera$callArgs[] = null;
		Logger veltera$logger;
		int veltera$exitcode = 0;
    // Must come before the constructor, because the constructor already builds screen controls
    // through ScrFactory.
    ScreenUtility.setGuiFactory();

		veltera$call = new XML2WRK();
		((XML2WRK)veltera$call)._setCommandLineArgs(args);
		// The logger can be null; each log line below is guarded for that.
		veltera$logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for (;;) {
			try {
				// The pushed call replaces veltera$call, and on later passes the program to push
				// comes from the previous NewRunUnitException.
				veltera$call = Factory.activeCallsPush(veltera$call,veltera$);
				if (veltera$logger!=null) veltera$logger.info("ENTER PROGRAM '" + "XML2WRK" + "' {");
				// call() returns RETURN_CODE or the GobackException's return value; its int value
				// becomes the exit code when no exception escapes.
				veltera$exitcode = ((CobolVar)veltera$call.call(veltera$callArgs)).toint();
			} catch (NewRunUnitException newrununit) {
				// Pops the finished program before switching; the new program and its argv, which
				// also become its call arguments, are pushed on the next pass.
				Factory.activeCallsPop();
				veltera$call = newrununit.call;
				veltera$ = newrununit.argv;
				veltera$callArgs = veltera$;
				continue;
			} catch (StopRunException stoprun) {
				// A normal stop: IS_EXIT_RTN throws this with RETURN_CODE when the program was not
				// called by another one.
				veltera$exitcode = stoprun.getExitCode();
			} catch (Exception exc) {
				// Any other Exception is shown in an error box and ends the process with 255.
				// Errors that are not Exceptions are not caught here.
				ErrorBox.show(exc);
				veltera$exitcode = 255;
			} finally {
				// Runs on every pass, including the one that ends with continue, so each ENTER log
				// line gets its EXIT line.
				if (veltera$logger!=null) veltera$logger.info("EXIT PROGRAM '" + "XML2WRK" + "' }");
			}
			// Reached after a normal return, a stop or a caught exception; only the
			// NewRunUnitException branch skips it.
			break;
		}
		// Factory.stopRun gets the exit code before the JVM ends with the same value.
		Factory.stopRun(veltera$exitcode);
		System.exit(veltera$exitcode);
	}

	/**
	 * Fixed value paired with velteraRequired below; call() passes this object to
	 * Version.checkVersion before any paragraph runs.
	 */
	public int velteraVersion() {
		return 950;
	}

	/**
	 * @return The minimum version of velteRa required by the application.
	 */
	public int velteraRequired() {
		return 941;
	}

	public static final String $comp_flags$[] = new String[] {
			"XML2WRK",
			"-sysc",
			"-jj",
			"-smat",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy"
    };

	private static byte[] $classUID$ = new byte[] {
			118,114,115,118,118,116,115,112,
			115,120,118,114,118,116,115,117,
			114,124,115,121,115,121,115,121,
			115,121,115,113,115,114,115,115,
			115,113,114,124,115,121,115,121,
			115,121,115,121,115,113,115,114,
			115,115,115,113,
	};

	/**
	 * Return Code
	 */
  private byte RETURN_CODE_MEM[];
	/**
	 * Created at the end of the constructor as an 8-byte signed binary item of 18 digits starting
	 * at 0. Most Factory.call results are stored here, and call() returns it when no
	 * GobackException value is given, so the last call made decides the result.
	 */
	private NumericVar RETURN_CODE;

	/**
	 * Transaction status
	 */
  private byte TRANSACTION_STATUS_MEM[];
	private PicX TRANSACTION_STATUS;

	/**
	 * Holds the last AcceptException caught by the accept loop, or the CallOverflowException from
	 * a failed XML2WRKCALLER call during generation.
	 */
	private Throwable EXCEPTION_OBJECT;

  /**
   * Filled once by IS_INITIAL_ROUTINE from the GUI environment's terminal information.
   */
  private byte TERMINAL_ABILITIES_MEM[] = Factory.getMem(120);
	private PicX TERMINAL_ABILITIES=Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,0, 120,false,null,null,null,"TERMINAL-ABILITIES",false,false);
  private byte SYSTEM_INFORMATION_MEM[] = Factory.getMem(68);
	/**
	 * 68 bytes filled by IS_INITIAL_ROUTINE. The two-digit runtime major and minor version items
	 * overlay bytes 38-39 and 40-41, and BEF_CREATE copies them into the window title.
	 */
	private PicX SYSTEM_INFORMATION=Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0, 68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	private NumericVar RUNTIME_MAJOR_VERSION=Factory.getVarDisplayAcu(SYSTEM_INFORMATION,38, 2,false,null,null,null,"RUNTIME-MAJOR-VERSION",false,2,0,false,false,false);
	private NumericVar RUNTIME_MINOR_VERSION=Factory.getVarDisplayAcu(SYSTEM_INFORMATION,40, 2,false,null,null,null,"RUNTIME-MINOR-VERSION",false,2,0,false,false,false);
  private byte EVENT_STATUS_MEM[] = Factory.getMem(25);
	/**
	 * 25-byte event record handed to every setEventProc below. EVENT_TYPE is bytes 0-3,
	 * EVENT_DATA_1 bytes 14-15, EVENT_DATA_2 bytes 16-23 and EVENT_ACTION byte 24; bytes 4-13 have
	 * no name here. For grid events the handlers use EVENT_DATA_1 as the column and EVENT_DATA_2
	 * as the row.
	 */
	private PicX EVENT_STATUS=Factory.getVarAlphanum(EVENT_STATUS_MEM,0, 25,false,null,null,null,"EVENT-STATUS",false,false);
	private NumericVar EVENT_TYPE=Factory.getVarCompX(EVENT_STATUS,0,  4,false,null,null,null,"EVENT-TYPE",false,9,0,false,false,false);
	private NumericVar EVENT_DATA_1=Factory.getVarCompN(EVENT_STATUS,14,  2,false,null,null,null,"EVENT-DATA-1",false,0,0,true,false,false);
	private NumericVar EVENT_DATA_2=Factory.getVarCompN(EVENT_STATUS,16,  8,false,null,null,null,"EVENT-DATA-2",false,0,0,true,false,false);
	private NumericVar EVENT_ACTION=Factory.getVarCompX(EVENT_STATUS,24,  1,false,null,null,null,"EVENT-ACTION",false,2,0,false,false,false);
  private byte SCREEN_CONTROL_MEM[] = Factory.getMem(10);
	/**
	 * Passed to every accept of the main screen; IS_XML2WRK_SCREEN_EVALUATE_FUNC sets its first
	 * byte, ACCEPT_CONTROL, to 1 after each function key.
	 */
	private PicX SCREEN_CONTROL=Factory.getVarAlphanum(SCREEN_CONTROL_MEM,0, 10,false,null,null,null,"SCREEN-CONTROL",false,false);
	private NumericVar ACCEPT_CONTROL=Factory.getVarDisplayAcu(SCREEN_CONTROL,0,  1,false,null,null,null,"ACCEPT-CONTROL",false,1,0,false,false,false);
  private byte WFONT_DATA_MEM[] = Factory.getMem(62);
	/**
	 * 62-byte font description passed to W$FONT in BEF_CREATE. Child offsets are counted from the
	 * start of this root buffer: WFONT_CHOOSE_FLAGS is declared at 45 inside WFONT_CHOOSE_DATA,
	 * which itself begins at 45.
	 */
	private PicX WFONT_DATA=Factory.getVarAlphanum(WFONT_DATA_MEM,0, 62,false,null,null,null,"WFONT-DATA",false,false);
	private PicX WFONT_FACE_DATA=Factory.getVarAlphanum(WFONT_DATA,0, 45,false,null,null,null,"WFONT-FACE-DATA",false,false);
	private NumericVar WFONT_DEVICE=Factory.getVarObject(WFONT_FACE_DATA,0,  4,false,NUM_0,null,null,"WFONT-DEVICE",false,0,0,false,false,false);
	private PicX WFONT_NAME=Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33,false,null,null,null,"WFONT-NAME",false,false);
	private NumericVar WFONT_CHAR_SET=Factory.getVarCompX(WFONT_FACE_DATA,37,  1,false,null,null,null,"WFONT-CHAR-SET",false,2,0,false,false,false);
	private NumericVar WFONT_SIZE=Factory.getVarCompX(WFONT_FACE_DATA,38,  1,false,null,null,null,"WFONT-SIZE",false,2,0,false,false,false);
	private NumericVar WFONT_BOLD_STATE=Factory.getVarCompX(WFONT_FACE_DATA,39,  1,false,null,null,null,"WFONT-BOLD-STATE",false,2,0,false,false,false);
	private NumericVar WFONT_ITALIC_STATE=Factory.getVarCompX(WFONT_FACE_DATA,40,  1,false,null,null,null,"WFONT-ITALIC-STATE",false,2,0,false,false,false);
	private NumericVar WFONT_UNDERLINE_STATE=Factory.getVarCompX(WFONT_FACE_DATA,41,  1,false,null,null,null,"WFONT-UNDERLINE-STATE",false,2,0,false,false,false);
	private NumericVar WFONT_STRIKEOUT_STATE=Factory.getVarCompX(WFONT_FACE_DATA,42,  1,false,null,null,null,"WFONT-STRIKEOUT-STATE",false,2,0,false,false,false);
	private NumericVar WFONT_PITCH_STATE=Factory.getVarCompX(WFONT_FACE_DATA,43,  1,false,null,null,null,"WFONT-PITCH-STATE",false,2,0,false,false,false);
	private NumericVar WFONT_FAMILY=Factory.getVarCompX(WFONT_FACE_DATA,44,  1,false,null,null,null,"WFONT-FAMILY",false,2,0,false,false,false);
	private PicX WFONT_CHOOSE_DATA=Factory.getVarAlphanum(WFONT_DATA, 45,  7,false,null,null,null,"WFONT-CHOOSE-DATA",false,false);
	private NumericVar WFONT_CHOOSE_FLAGS=Factory.getVarCompX(WFONT_CHOOSE_DATA,45,  1,false,null,null,null,"WFONT-CHOOSE-FLAGS",false,2,0,false,false,false);
	private NumericVar WFONT_CHOOSE_MIN_SIZE=Factory.getVarCompX(WFONT_CHOOSE_DATA,46,  1,false,null,null,null,"WFONT-CHOOSE-MIN-SIZE",false,2,0,false,false,false);
	private NumericVar WFONT_CHOOSE_MAX_SIZE=Factory.getVarCompX(WFONT_CHOOSE_DATA,47,  1,false,null,null,null,"WFONT-CHOOSE-MAX-SIZE",false,2,0,false,false,false);
	private NumericVar WFONT_CHOOSE_RED=Factory.getVarCompX(WFONT_CHOOSE_DATA,48,  1,false,null,null,null,"WFONT-CHOOSE-RED",false,2,0,false,false,false);
	private NumericVar WFONT_CHOOSE_GREEN=Factory.getVarCompX(WFONT_CHOOSE_DATA,49,  1,false,null,null,null,"WFONT-CHOOSE-GREEN",false,2,0,false,false,false);
	private NumericVar WFONT_CHOOSE_BLUE=Factory.getVarCompX(WFONT_CHOOSE_DATA,50,  1,false,null,null,null,"WFONT-CHOOSE-BLUE",false,2,0,false,false,false);
	private NumericVar WFONT_CHOOSE_COLOR_NUM=Factory.getVarCompX(WFONT_CHOOSE_DATA,51,  1,false,null,null,null,"WFONT-CHOOSE-COLOR-NUM",false,2,0,false,false,false);
	private NumericVar WFONT_ANGLE=Factory.getVarCompX(WFONT_DATA,52,  2,false,null,null,null,"WFONT-ANGLE",false,4,0,false,false,false);
	private NumericVar WFONT_SCALE_X=Factory.getVarFloat(WFONT_DATA,54,  4,false,NUM_0,null,null,"WFONT-SCALE-X",false,0,0,true,false,false);
	private NumericVar WFONT_SCALE_Y=Factory.getVarFloat(WFONT_DATA,58,  4,false,NUM_0,null,null,"WFONT-SCALE-Y",false,0,0,true,false,false);
  private byte EXTEND_STAT_MEM[] = Factory.getMem(12);
	/**
	 * Extended File Status
	 */
	private PicX EXTEND_STAT=Factory.getVarAlphanum(EXTEND_STAT_MEM,0, 12,false,null,null,null,"EXTEND-STAT",false,false);
	private PicX PRIMARY_ERROR=Factory.getVarAlphanum(EXTEND_STAT,0,  2,false,null,null,null,"PRIMARY-ERROR",false,false);
	private PicX SECONDARY_ERROR=Factory.getVarAlphanum(EXTEND_STAT,2, 10,false,null,null,null,"SECONDARY-ERROR",false,false);
  private byte TEXT_MESSAGE_MEM[] = Factory.getMem(40);
	/**
	 * Returned message
	 */
	private PicX TEXT_MESSAGE=Factory.getVarAlphanum(TEXT_MESSAGE_MEM,0, 40,false,null,null,null,"TEXT-MESSAGE",false,false);
  private byte IS_SHOW_MSG_MEM[] = Factory.getMem(35);
	/**
	 * 35-byte record: bytes 0-1 have no name, IS_MSG_ID is bytes 2-4 and IS_ERR_FILE bytes 5-34.
	 * IS_SHOW_MSG chooses its text by IS_MSG_ID.
	 */
	private PicX IS_SHOW_MSG=Factory.getVarAlphanum(IS_SHOW_MSG_MEM,0, 35,false,null,null,null,"IS-SHOW-MSG",false,false);
	/**
	 * Error id
	 */
	private NumericVar IS_MSG_ID=Factory.getVarDisplayAcu(IS_SHOW_MSG,2,  3,false,null,null,null,"IS-MSG-ID",false,3,0,false,false,false);
	/**
	 * Failure file name
	 */
	private PicX IS_ERR_FILE=Factory.getVarAlphanum(IS_SHOW_MSG,5, 30,false,null,null,null,"IS-ERR-FILE",false,false);
  private byte IS_MSG_BOX_MEM[] = Factory.getMem(498);
	/**
	 * 498-byte message box record: four one-digit settings at 0-3, three 80-byte lines at 4, 84
	 * and 164, the 250-byte joined text at 244, then the 2-byte text pointer at 494 and the 2-byte
	 * size at 496 (4 + 240 + 250 + 4 = 498).
	 */
	private PicX IS_MSG_BOX=Factory.getVarAlphanum(IS_MSG_BOX_MEM,0, 498,false,null,null,null,"IS-MSG-BOX",false,false);
	private NumericVar IS_ICON_TYPE=Factory.getVarDisplayAcu(IS_MSG_BOX,0,  1,false,NUM_1,null,null,"IS-ICON-TYPE",false,1,0,false,false,false);
	private NumericVar IS_DEFAULT_BUTTON=Factory.getVarDisplayAcu(IS_MSG_BOX,1,  1,false,NUM_1,null,null,"IS-DEFAULT-BUTTON",false,1,0,false,false,false);
	private NumericVar IS_BUTTON_TYPE=Factory.getVarDisplayAcu(IS_MSG_BOX,2,  1,false,NUM_1,null,null,"IS-BUTTON-TYPE",false,1,0,false,false,false);
	private NumericVar IS_RETURN_VALUE=Factory.getVarDisplayAcu(IS_MSG_BOX,3,  1,false,NUM_1,null,null,"IS-RETURN-VALUE",false,1,0,false,false,false);
	private PicX IS_MSG_1=Factory.getVarAlphanum(IS_MSG_BOX,4, 80,false,null,null,null,"IS-MSG-1",false,false);
	private PicX IS_MSG_2=Factory.getVarAlphanum(IS_MSG_BOX,84, 80,false,null,null,null,"IS-MSG-2",false,false);
	private PicX IS_MSG_3=Factory.getVarAlphanum(IS_MSG_BOX,164, 80,false,null,null,null,"IS-MSG-3",false,false);
	private PicX IS_MSG_TEXT=Factory.getVarAlphanum(IS_MSG_BOX,244,250,false,null,null,null,"IS-MSG-TEXT",false,false);
	private NumericVar IS_TEXT_PTR=Factory.getVarCompN(IS_MSG_BOX,494,  2,false,null,null,null,"IS-TEXT-PTR",false,0,0,true,false,false);
	private NumericVar IS_SIZE=Factory.getVarCompN(IS_MSG_BOX,496,  2,false,null,null,null,"IS-SIZE",false,0,0,true,false,false);
  private byte KEY_STATUS_MEM[] = Factory.getMem(4);
	/**
	 * Starts at 0. The screen loop ends when it holds 27, 96 marks event-driven exceptions, and
	 * 7077 and 7078 come from the two grid check-box editors.
	 */
	private NumericVar KEY_STATUS=Factory.getVarDisplayAcu(KEY_STATUS_MEM,0,  4,false,NUM_0,null,null,"KEY-STATUS",false,4,0,false,false,false);
  private byte WINDOW_HANDLE_MEM[] = Factory.getMem(4);
	/**
	 * Receives the window handle in IS_XML2WRK_SCREEN_CREATE; IS_XML2WRK_SCREEN_PROC destroys the
	 * window through it when the loop ends.
	 */
	private NumericVar WINDOW_HANDLE=Factory.getVarObject(WINDOW_HANDLE_MEM,0,  4,false,null,null,null,"WINDOW-HANDLE",false,0,0,false,false,false);
  private byte WS_DF_ALL_MEM[] = Factory.getMem(1);
	/**
	 * One digit read from the Disambiguate All check box and copied into column 5 of every data
	 * row.
	 */
	private NumericVar WS_DF_ALL=Factory.getVarDisplayAcu(WS_DF_ALL_MEM,0,  1,false,null,null,null,"WS-DF-ALL",false,1,0,false,false,false);
  private byte WS_STD_PREFIX_ALL_MEM[] = Factory.getMem(1);
	/**
	 * One digit read from the Standard Prefix to All check box; 1 copies each row's XML name into
	 * its prefix column, 0 writes "(none)".
	 */
	private NumericVar WS_STD_PREFIX_ALL=Factory.getVarDisplayAcu(WS_STD_PREFIX_ALL_MEM,0,  1,false,null,null,null,"WS-STD-PREFIX-ALL",false,1,0,false,false,false);
  private byte WS_XML_PATH_MEM[] = Factory.getMem(0);
	/**
	 * Variable-length path. It is re-read from the XML path entry field before each use, so it
	 * never leads the field's contents for long.
	 */
	private PicX WS_XML_PATH=Factory.getVarXAnyLength(WS_XML_PATH_MEM,0,0,false,null,null,null,"WS-XML-PATH",false,false);
  private byte WS_OUTPUT_FOLDER_MEM[] = Factory.getMem(0);
	private PicX WS_OUTPUT_FOLDER=Factory.getVarXAnyLength(WS_OUTPUT_FOLDER_MEM,0,0,false,null,null,null,"WS-OUTPUT-FOLDER",false,false);
  private byte GRD_ED_HDL_MEM[] = Factory.getMem(4);
  /**
   * Handle of the check-box editor of grid column 1
   */
	private NumericVar GRD_ED_HDL=Factory.getVarObject(GRD_ED_HDL_MEM,0,  4,false,null,null,null,"GRD-ED-HDL",false,0,0,false,false,false);
  private byte HDIR_MEM[] = Factory.getMem(4);
	/**
	 * Listing handle returned by c$list-directory mode 1. A value below 1 is treated as a bad
	 * directory, and every handle opened successfully is closed again with mode 3.
	 */
	private NumericVar HDIR=Factory.getVarObject(HDIR_MEM,0,  4,false,null,null,null,"HDIR",false,0,0,false,false,false);
  private byte WS_FILENAME_MEM[] = Factory.getMem(0);
	/**
	 * Receives each file name from c$list-directory mode 2; a blank name ends the listing loop in
	 * GET_XML_FILES.
	 */
	private PicX WS_FILENAME=Factory.getVarXAnyLength(WS_FILENAME_MEM,0,0,false,null,null,null,"WS-FILENAME",false,false);
  private byte SCR_GRID_FILES_REC_MEM[] = Factory.getMem(347);
	/**
	 * One grid row of 347 bytes: selected flag at 0, XML name at 1, WRK name at 31, prefix at 61
	 * (30 bytes each), DF flag at 91 and a 255-byte status at 92. It is both the RECORD-TO-ADD of
	 * the grid and the target of RECORD-DATA inquiries.
	 */
	private PicX SCR_GRID_FILES_REC=Factory.getVarAlphanum(SCR_GRID_FILES_REC_MEM,0,347,false,null,null,null,"SCR-GRID-FILES-REC",false,false);
	private PicX GR_SELECTED=Factory.getVarAlphanum(SCR_GRID_FILES_REC,0,  1,false,null,null,null,"GR-SELECTED",false,false);
	private PicX GR_XML_NAME=Factory.getVarAlphanum(SCR_GRID_FILES_REC, 1, 30,false,null,null,null,"GR-XML-NAME",false,false);
	private PicX GR_WRK_NAME=Factory.getVarAlphanum(SCR_GRID_FILES_REC,31, 30,false,null,null,null,"GR-WRK-NAME",false,false);
	private PicX GR_PREFIX=Factory.getVarAlphanum(SCR_GRID_FILES_REC,61, 30,false,null,null,null,"GR-PREFIX",false,false);
	private PicX GR_DF=Factory.getVarAlphanum(SCR_GRID_FILES_REC,91,  1,false,null,null,null,"GR-DF",false,false);
	private PicX GR_STATUS=Factory.getVarAlphanum(SCR_GRID_FILES_REC,92,255,false,null,null,null,"GR-STATUS",false,false);
  private byte FNAME_IDX_MEM[] = Factory.getMem(5);
	/**
	 * 1-based position used to scan WS_FILENAME backwards for the last dot.
	 */
	private NumericVar FNAME_IDX=Factory.getVarDisplayAcu(FNAME_IDX_MEM,0,  5,false,null,null,null,"FNAME-IDX",false,5,0,false,false,false);
  private byte CMD_LINE_MEM[] = Factory.getMem(0);
	/**
	 * Reused for two jobs: the raw command line in BEF_ROUTINE, and the per-row argument string
	 * built in RUN_XML2WRK.
	 */
	private PicX CMD_LINE=Factory.getVarXAnyLength(CMD_LINE_MEM,0,0,false,null,null,null,"CMD-LINE",false,false);
  private byte GR_NUM_ROWS_MEM[] = Factory.getMem(5);
	/**
	 * LAST-ROW of the grid, which counts the heading row, so data rows run from 2 to this value.
	 */
	private NumericVar GR_NUM_ROWS=Factory.getVarDisplayAcu(GR_NUM_ROWS_MEM,0,  5,false,null,null,null,"GR-NUM-ROWS",false,5,0,false,false,false);
  private byte ROW_IDX_MEM[] = Factory.getMem(5);
	/**
	 * Row counter of every loop over the grid; each loop starts it at 2 to skip the heading row.
	 */
	private NumericVar ROW_IDX=Factory.getVarDisplayAcu(ROW_IDX_MEM,0,  5,false,null,null,null,"ROW-IDX",false,5,0,false,false,false);
  private byte WS_SELECT_ALL_MEM[] = Factory.getMem(1);
	private NumericVar WS_SELECT_ALL=Factory.getVarDisplayAcu(WS_SELECT_ALL_MEM,0,  1,false,null,null,null,"WS-SELECT-ALL",false,1,0,false,false,false);
  private byte RETURN_STATUS_MEM[] = Factory.getMem(0);
	private PicX RETURN_STATUS=Factory.getVarXAnyLength(RETURN_STATUS_MEM,0,0,false,null,null,null,"RETURN-STATUS",false,false);
  private byte WS_READY_TO_GEN_MEM[] = Factory.getMem(8);
	/**
	 * 8 bytes checked by TOGGLE_GEN_PB: READY_XML_PATH at 0, READY_OUTPUT_PATH at 1,
	 * WS_EFD_SELECTED_COUNT at 2-6 and READY_FILES at 7. Each flag is 1 when its part is usable.
	 */
	private PicX WS_READY_TO_GEN=Factory.getVarAlphanum(WS_READY_TO_GEN_MEM,0,  8,false,null,null,null,"WS-READY-TO-GEN",false,false);
	private NumericVar READY_XML_PATH=Factory.getVarDisplayAcu(WS_READY_TO_GEN,0,  1,false,null,null,null,null,false,1,0,false,false,false);
	private NumericVar READY_OUTPUT_PATH=Factory.getVarDisplayAcu(WS_READY_TO_GEN,1,  1,false,null,null,null,null,false,1,0,false,false,false);
	private NumericVar WS_EFD_SELECTED_COUNT=Factory.getVarDisplayAcu(WS_READY_TO_GEN,2,  5,false,null,null,null,"WS-EFD-SELECTED-COUNT",false,5,0,false,false,false);
	private NumericVar READY_FILES=Factory.getVarDisplayAcu(WS_READY_TO_GEN,7,  1,false,null,null,null,null,false,1,0,false,false,false);
  private byte WS_GENERATED_COUNT_MEM[] = Factory.getMem(5);
	/**
	 * Rows for which generation was attempted in the last RUN_XML2WRK; it picks the closing
	 * message.
	 */
	private NumericVar WS_GENERATED_COUNT=Factory.getVarDisplayAcu(WS_GENERATED_COUNT_MEM,0,  5,false,null,null,null,"WS-GENERATED-COUNT",false,5,0,false,false,false);
  private byte GR_Y_MEM[] = Factory.getMem(5);
	/**
	 * Grid row number; in GET_XML_FILES it is the selected count plus 1, elsewhere the grid's
	 * CURSOR-Y.
	 */
	private NumericVar GR_Y=Factory.getVarDisplayAcu(GR_Y_MEM,0,  5,false,null,null,null,"GR-Y",false,5,0,false,false,false);
  private byte G_GR_SELECT_ARRAY_MEM[] = Factory.getMem(1);
	private PicX G_GR_SELECT_ARRAY=Factory.getVarAlphanum(G_GR_SELECT_ARRAY_MEM,0,  1,false,null,null,null,"G-GR-SELECT-ARRAY",false,false);
  private byte GR_SEL_ARRAY_IDX_MEM[] = Factory.getMem(4);
	private NumericVar GR_SEL_ARRAY_IDX=Factory.getVarInt(GR_SEL_ARRAY_IDX_MEM,0,  4,false,null,null,null,"GR-SEL-ARRAY-IDX",false,9,0,false,false,false);
	/**
	 * One-digit entries, one per grid row, grown on demand through GR_SEL_ARRAY_IDX once the
	 * constructor calls setDynamic. Entry n mirrors the selection of grid row n, so entry 1, the
	 * heading row, is never set by the row loops.
	 */
	private NumericVar GR_SELECT_ARRAY = Factory.getVarDisplayAcu(G_GR_SELECT_ARRAY,0, 1,false,null,new int[]{0},new int[]{0},"GR-SELECT-ARRAY",false,1,0,false,false,false);
  private byte SEL_BG_COLOR_MEM[];
	/**
	 * Starts at -1 and is overwritten by J$GETFROMLAF in BEF_CREATE; the grid uses it as its
	 * row-cursor background color.
	 */
	private NumericVar SEL_BG_COLOR;
  private byte SEL_FG_COLOR_MEM[];
	private NumericVar SEL_FG_COLOR;
  private byte LABEL_FONT_MEM[];
	private NumericVar LABEL_FONT;
  private byte LABEL_FONT_BOLD_MEM[];
	private NumericVar LABEL_FONT_BOLD;
  private byte EF_FONT_MEM[];
	private NumericVar EF_FONT;
  private byte PB_FONT_MEM[];
	private NumericVar PB_FONT;
  private byte WS_HINT_MEM[];
  /**
   * Hint text of the generation status cell
   */
	private PicX WS_HINT;
  private byte XML2WRKIMG_PNG_MEM[];
	/**
	 * Bitmap handle from w$bitmap mode 3; the bitmap control shows it and IS_DESTROY_BITMAPS
	 * releases it.
	 */
	private NumericVar XML2WRKIMG_PNG;
  private byte GRD_ED_HDL0_MEM[];
	private NumericVar GRD_ED_HDL0;
  private byte GRD_ED_HDL1_MEM[];
	private NumericVar GRD_ED_HDL1;
  private byte WS_PREFIX_MEM[];
	/**
	 * 20-byte prefix buffer; a 30-byte XML name moved into it keeps only its first 20 characters.
	 */
	private PicX WS_PREFIX;
  private byte OPENSAVE_DATA_MEM[];
	/**
	 * 1120-byte record passed to c$opensavebox: filename 256, flags 2, default extension 12, title
	 * 80, filters 512, default filter 2, default directory 128 and base name 128.
	 */
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
  private byte W_TITLE_MEM[];
	/**
	 * 15-byte window title: 10 bytes of program text, 2 major-version digits, the 2-byte " R"
	 * separator and 1 minor-version digit, filled by BEF_CREATE.
	 */
	private PicX W_TITLE;
	private PicX TITLE_PROGRAM;
	private NumericVar MAJOR_VERSION;
	private PicX TITLE_SEPARATOR;
	private NumericVar MINOR_VERSION;
  
  private byte XML2WRK_SCREEN_MEM[];
	private BaseGUIControl XML2WRK_SCREEN;
	private BaseGUIControl SCR_XML_PATH;
	private BaseGUIControl SCR_OUTPUT;
	private BaseGUIControl COBFILEIO_LA_1;
	private BaseGUIControl COBFILEIO_LA_2;
	private BaseGUIControl SCR_PB_EFD_PATH;
	private BaseGUIControl SCR_PB_OUTPUT_FOLDER;
	private BaseGUIControl SCR_GRID_FILES;
	private BaseGUIControl PB_GENERATE;
	private BaseGUIControl CB_SELECT_ALL;
	private BaseGUIControl COBFILEIO_BI_1;
	private BaseGUIControl CB_DF_ALL;
	private BaseGUIControl CB_STD_PREFIX_ALL;
  
/**
 * Item creation must come before the controls below, because the controls take the font, color and
 * bitmap items as references. Field initializers above have already run by the time this body
 * starts.
 */
public XML2WRK() {
    // Binds the dynamic selection array to its index item before any row is set.
    GR_SELECT_ARRAY.setDynamic(GR_SEL_ARRAY_IDX,0,false);
    SEL_BG_COLOR_MEM = Factory.getMem(9);
    SEL_BG_COLOR=Factory.getVarDisplayAcu(SEL_BG_COLOR_MEM,0,  9,false,NUM_MINUS_1,null,null,"SEL-BG-COLOR",false,9,0,true,false,false);
    SEL_FG_COLOR_MEM = Factory.getMem(9);
    SEL_FG_COLOR=Factory.getVarDisplayAcu(SEL_FG_COLOR_MEM,0,  9,false,NUM_MINUS_1,null,null,"SEL-FG-COLOR",false,9,0,true,false,false);
    LABEL_FONT_MEM = Factory.getMem(4);
    LABEL_FONT=Factory.getVarObject(LABEL_FONT_MEM,0,  4,false,null,null,null,"LABEL-FONT",false,0,0,false,false,false);
    LABEL_FONT_BOLD_MEM = Factory.getMem(4);
    LABEL_FONT_BOLD=Factory.getVarObject(LABEL_FONT_BOLD_MEM,0,  4,false,null,null,null,"LABEL-FONT-BOLD",false,0,0,false,false,false);
    EF_FONT_MEM = Factory.getMem(4);
    EF_FONT=Factory.getVarObject(EF_FONT_MEM,0,  4,false,null,null,null,"EF-FONT",false,0,0,false,false,false);
    PB_FONT_MEM = Factory.getMem(4);
    PB_FONT=Factory.getVarObject(PB_FONT_MEM,0,  4,false,null,null,null,"PB-FONT",false,0,0,false,false,false);
    WS_HINT_MEM = Factory.getMem(0);
    WS_HINT=Factory.getVarXAnyLength(WS_HINT_MEM,0,0,false,null,null,null,"WS-HINT",false,false);
    XML2WRKIMG_PNG_MEM = Factory.getMem(4);
    XML2WRKIMG_PNG=Factory.getVarBinary(XML2WRKIMG_PNG_MEM, 0,  4,false,null,null,null,"XML2WRKIMG-PNG",false,9,0,true,false,false,false);
    GRD_ED_HDL0_MEM = Factory.getMem(4);
    GRD_ED_HDL0=Factory.getVarObject(GRD_ED_HDL0_MEM,0,  4,false,null,null,null,"GRD-ED-HDL0",false,0,0,false,false,false);
    GRD_ED_HDL1_MEM = Factory.getMem(4);
    GRD_ED_HDL1=Factory.getVarObject(GRD_ED_HDL1_MEM,0,  4,false,null,null,null,"GRD-ED-HDL1",false,0,0,false,false,false);
    WS_PREFIX_MEM = Factory.getMem(20);
    WS_PREFIX=Factory.getVarAlphanum(WS_PREFIX_MEM,0, 20,false,null,null,null,"WS-PREFIX",false,false);
    OPENSAVE_DATA_MEM = Factory.getMem(1120);
    OPENSAVE_DATA=Factory.getVarAlphanum(OPENSAVE_DATA_MEM,0,1120,false,null,null,null,"OPENSAVE-DATA",false,false);
    OPNSAV_FILENAME=Factory.getVarAlphanum(OPENSAVE_DATA,0,256,false,null,null,null,"OPNSAV-FILENAME",false,false);
    OPNSAV_FLAGS=Factory.getVarCompX(OPENSAVE_DATA,256,  2,false,NUM_0,null,null,"OPNSAV-FLAGS",false,4,0,false,false,false);
    OPNSAV_DEFAULT_EXT=Factory.getVarAlphanum(OPENSAVE_DATA,258, 12,false,null,null,null,"OPNSAV-DEFAULT-EXT",false,false);
    OPNSAV_TITLE=Factory.getVarAlphanum(OPENSAVE_DATA,270, 80,false,null,null,null,"OPNSAV-TITLE",false,false);
    OPNSAV_FILTERS=Factory.getVarAlphanum(OPENSAVE_DATA,350,512,false,null,null,null,"OPNSAV-FILTERS",false,false);
    OPNSAV_DEFAULT_FILTER=Factory.getVarCompX(OPENSAVE_DATA,862,  2,false,NUM_0,null,null,"OPNSAV-DEFAULT-FILTER",false,4,0,false,false,false);
    OPNSAV_DEFAULT_DIR=Factory.getVarAlphanum(OPENSAVE_DATA,864,128,false,null,null,null,"OPNSAV-DEFAULT-DIR",false,false);
    OPNSAV_BASENAME=Factory.getVarAlphanum(OPENSAVE_DATA,992,128,false,null,null,null,"OPNSAV-BASENAME",false,false);
    W_TITLE_MEM = Factory.getMem(15);
    W_TITLE=Factory.getVarAlphanum(W_TITLE_MEM,0, 15,false,null,null,null,"W-TITLE",false,false);
    // The 10-character literal fills TITLE_PROGRAM exactly, so the version digits that follow
    // start at byte 10.
    TITLE_PROGRAM=Factory.getVarAlphanum(W_TITLE,0, 10,false,TITLE_TEXT,null,null,null,false,false);
    MAJOR_VERSION=Factory.getVarDisplayAcu(W_TITLE,10,  2,false,null,null,null,"MAJOR-VERSION",false,2,0,false,false,false);
    TITLE_SEPARATOR=Factory.getVarAlphanum(W_TITLE,12,  2,false,TITLE_SEPARATOR_TEXT,null,null,null,false,false);
    MINOR_VERSION=Factory.getVarDisplayAcu(W_TITLE,14,  1,false,null,null,null,"MINOR-VERSION",false,1,0,false,false,false);
    
    // Names the program in the GUI environment before any control is declared for it.
    ScrFactory.getGUIEnviroment().setProgName("XML2WRK");
    XML2WRK_SCREEN_MEM = Factory.getMem(0);
    // Root screen that the accept loop runs on; exception proc 22 matches perform's case 22,
    // EXC_PROC.
    XML2WRK_SCREEN = ScrFactory.getControl("XML2WRK_SCREEN",null,null).setStyle("TEMPORARY").setPrompt(true)
      .setExceptionProc(this,22,22)
      .endDeclaration();
    // Sizes and positions come from scaled literals: NUM_2_7 holds 27 with one decimal, so the
    // height is 2.7 cells. The after proc 30 runs SCR_XML_PATH_AFT_PROC when the field is left.
    SCR_XML_PATH = ScrFactory.getGUIEntryField("SCR_XML_PATH",XML2WRK_SCREEN).setStyle("BOXED").setFont((CobValue)this.EF_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_7.num().floatValue(),
               NUM_39_8.num().floatValue())
      .setAtLine(NUM_11_5.num().floatValue())
      .setAtColumn(NUM_18_0.num().floatValue())
      .setId(1.0f).setPrompt(true)
      .setAfterProc(this,30,30)
      .setExceptionProc(this,22,22)
      .setProp("HINT",HINT_XML_PATH)
      .setProp("MAX-TEXT",NUM_2048)
      .endDeclaration();
    // Same layout as the XML path field four lines lower; after proc 32 runs SCR_OUTPUT_AFT_PROC.
    SCR_OUTPUT = ScrFactory.getGUIEntryField("SCR_OUTPUT",XML2WRK_SCREEN).setStyle("BOXED").setFont((CobValue)this.EF_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_7.num().floatValue(),
               NUM_39_8.num().floatValue())
      .setAtLine(NUM_15_4.num().floatValue())
      .setAtColumn(NUM_18_0.num().floatValue())
      .setId(2.0f).setPrompt(true)
      .setAfterProc(this,32,32)
      .setExceptionProc(this,22,22)
      .setProp("HINT",HINT_OUTPUT_PATH)
      .setProp("MAX-TEXT",NUM_2048)
      .endDeclaration();
    COBFILEIO_LA_1 = ScrFactory.getGUILabel("COBFILEIO_LA_1",XML2WRK_SCREEN).setFont((CobValue)this.LABEL_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_8.num().floatValue(),
               NUM_14_5.num().floatValue())
      .setAtLine(NUM_11_6.num().floatValue())
      .setAtColumn(NUM_2_3.num().floatValue())
      .setId(4.0f).setTitle(LABEL_XML_PATH).setPrompt(true)
      .setExceptionProc(this,22,22)
      .endDeclaration();
    COBFILEIO_LA_2 = ScrFactory.getGUILabel("COBFILEIO_LA_2",XML2WRK_SCREEN).setFont((CobValue)this.LABEL_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_8.num().floatValue(),
               NUM_14_5.num().floatValue())
      .setAtLine(NUM_15_8.num().floatValue())
      .setAtColumn(NUM_2_3.num().floatValue())
      .setId(6.0f).setTitle(LABEL_OUTPUT_FOLDER).setPrompt(true)
      .setExceptionProc(this,22,22)
      .endDeclaration();
    // Exception proc 24 runs SCR_PB_EFD_PATH_EXC_PROC, which opens the path dialog only on a click
    // event.
    SCR_PB_EFD_PATH = ScrFactory.getGUIPushButton("SCR_PB_EFD_PATH",XML2WRK_SCREEN).setFont((CobValue)this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_7.num().floatValue(),
               NUM_3_6.num().floatValue())
      .setAtLine(NUM_11_5.num().floatValue())
      .setAtColumn(NUM_60_2.num().floatValue())
      .setId(8.0f).setTitle(TITLE_ELLIPSIS).setPrompt(true)
      .setExceptionProc(this,24,24)
      .setProp("HINT",HINT_BROWSE_EFD)
      .endDeclaration();
    // Exception proc 25 runs SCR_PB_OUTPUT_FOLDER_EXC_PROC.
    SCR_PB_OUTPUT_FOLDER = ScrFactory.getGUIPushButton("SCR_PB_OUTPUT_FOLDER",XML2WRK_SCREEN).setFont((CobValue)this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_7.num().floatValue(),
               NUM_3_6.num().floatValue())
      .setAtLine(NUM_15_4.num().floatValue())
      .setAtColumn(NUM_60_2.num().floatValue())
      .setId(9.0f).setTitle(TITLE_ELLIPSIS).setPrompt(true)
      .setExceptionProc(this,25,25)
      .setProp("HINT",HINT_BROWSE_OUTPUT)
      .endDeclaration();
    // Grid of file rows. Event proc 21 runs COBFILEIO_GR_1_EVT_PROC with EVENT_STATUS filled, and
    // RECORD-TO-ADD points at SCR_GRID_FILES_REC, so adding a row copies that record's current
    // bytes.
    SCR_GRID_FILES = ScrFactory.getGUIGrid("SCR_GRID_FILES",XML2WRK_SCREEN).setStyle("NO-BOX").setStyle("COLUMN-HEADINGS").setStyle("VSCROLL").setStyle("ADJUSTABLE-COLUMNS").setFont((CobValue)this.EF_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_36_8.num().floatValue(),
               NUM_61_5.num().floatValue())
      .setAtLine(NUM_21_1.num().floatValue())
      .setAtColumn(NUM_2_3.num().floatValue())
      .setId(5.0f).setPrompt(true)
      .setEventProc(this,21,21,EVENT_STATUS)
      .setExceptionProc(this,22,22)
      .setProp("RECORD-TO-ADD",(CobValue)this.SCR_GRID_FILES_REC)
      .setProp("ROW-DIVIDERS",NUM_1)
      .setProp("ROW-CURSOR-BACKGROUND-COLOR",(CobValue)this.SEL_BG_COLOR)
      .setProp("ROW-CURSOR-FOREGROUND-COLOR",(CobValue)this.SEL_FG_COLOR)
      .setProp("HEADING-BACKGROUND-COLOR-RGB",NUM_13816016)
      .setProp("HEADING-FONT",(CobValue)this.LABEL_FONT)
      .setProp("CURSOR-FRAME-WIDTH",NUM_0)
      .setProp("NUM-ROW-HEADINGS",NUM_1)
      .endDeclaration();
    // Created disabled; only TOGGLE_GEN_PB enables it. Exception proc 23 runs
    // PB_GENERATE_EXC_PROC.
    PB_GENERATE = ScrFactory.getGUIPushButton("PB_GENERATE",XML2WRK_SCREEN).setFont((CobValue)this.PB_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_7.num().floatValue(),
               NUM_8_9.num().floatValue())
      .setAtLine(NUM_58_8.num().floatValue())
      .setAtColumn(NUM_54_9.num().floatValue())
      .setId(11.0f).setTitle(TITLE_GENERATE).setPrompt(true).setEnabled(false)
      .setExceptionProc(this,23,23)
      .setProp("HINT",HINT_GENERATE)
      .endDeclaration();
    // Event proc 19 runs CB_SELECT_ALL_EVT_PROC.
    CB_SELECT_ALL = ScrFactory.getGUICheckBox("CB_SELECT_ALL",XML2WRK_SCREEN).setFont((CobValue)this.LABEL_FONT).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_7.num().floatValue(),
               NUM_10_4.num().floatValue())
      .setAtLine(NUM_58_8.num().floatValue())
      .setAtColumn(NUM_2_3.num().floatValue())
      .setId(13.0f).setTitle(TITLE_SELECT_ALL).setPrompt(true)
      .setEventProc(this,19,19,EVENT_STATUS)
      .setExceptionProc(this,22,22)
      .setProp("HINT",HINT_SELECT_ALL)
      .endDeclaration();
    // Sized in pixels from whole-number literals (100 by 658), unlike the other controls; it shows
    // the bitmap loaded into XML2WRKIMG_PNG.
    COBFILEIO_BI_1 = ScrFactory.getGUIBitmap("COBFILEIO_BI_1",XML2WRK_SCREEN).setLinesInPixel(true).setSizesInPixel(true)
      .setSize(NUM_100.theValue.floatValue(),
               NUM_658.theValue.floatValue())
      .setAtLine(NUM_0_8.num().floatValue())
      .setAtColumn(NUM_1_0.num().floatValue())
      .setId(12.0f).setPrompt(true)
      .setExceptionProc(this,22,22)
      .setProp("BITMAP-HANDLE",(CobValue)this.XML2WRKIMG_PNG)
      .setProp("BITMAP-NUMBER",NUM_1)
      .endDeclaration();
    // Event proc 18 runs CB_DF_ALL_EVT_PROC.
    CB_DF_ALL = ScrFactory.getGUICheckBox("CB_DF_ALL",XML2WRK_SCREEN).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_7.num().floatValue(),
               NUM_15_1.num().floatValue())
      .setAtLine(NUM_58_8.num().floatValue())
      .setAtColumn(NUM_33_1.num().floatValue())
      .setId(3.0f).setTitle(TITLE_DISAMBIGUATE_ALL).setPrompt(true)
      .setEventProc(this,18,18,EVENT_STATUS)
      .setExceptionProc(this,22,22)
      .endDeclaration();
    // Event proc 20 runs CB_STD_PREFIX_ALL_EVT_PROC.
    CB_STD_PREFIX_ALL = ScrFactory.getGUICheckBox("CB_STD_PREFIX_ALL",XML2WRK_SCREEN).setLinesInCell(true).setSizesInCell(true)
      .setSize(NUM_2_7.num().floatValue(),
               NUM_18_5.num().floatValue())
      .setAtLine(NUM_58_8.num().floatValue())
      .setAtColumn(NUM_13_8.num().floatValue())
      .setId(7.0f).setTitle(TITLE_STD_PREFIX_ALL).setPrompt(true)
      .setEventProc(this,20,20,EVENT_STATUS)
      .setExceptionProc(this,22,22)
      .endDeclaration();
    
    RETURN_CODE_MEM = Factory.getMem(8);
    RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,  8,false,NUM_0,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM = Factory.getMem(2);
    TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,  2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}
/**
 * Runs the whole program through perform from case 1 to case 46 and returns RETURN_CODE unless a
 * GobackException carries its own value.
 */
public Object call(Object[] veltera$args) {
  int veltera$paragraph=1;
  // 46 is the last case in perform.
  int veltera$stopAt=46;
  Version.checkVersion(this);
  // set the command line args if they aren't already set
  if (gArgs==null && veltera$args!=null) {
    gArgs = new String[veltera$args.length];
    for (int i=0; i<veltera$args.length; i++)
      if (veltera$args[i]!=null)
        gArgs[i] = veltera$args[i].toString();
    Factory.get().gArgs = gArgs;
  }
  try {
    try {
      perform(veltera$paragraph,veltera$stopAt);
    } catch (GobackException goback) {
      if (goback.getReturnValue()!=null) {
        return goback.getReturnValue();
      }
    }
  } catch (Throwable veltera$t) {
    throw veltera$t;
  }
  // Also reached after a GobackException without a return value.
  return RETURN_CODE;
}

/**
 * Calls getMemory on each root item. Only root items are listed, since subordinate items are
 * declared over their parent's storage; RETURN_CODE and TRANSACTION_STATUS are not in the list.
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
  WS_DF_ALL.getMemory();
  WS_STD_PREFIX_ALL.getMemory();
  WS_XML_PATH.getMemory();
  WS_OUTPUT_FOLDER.getMemory();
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
  WS_READY_TO_GEN.getMemory();
  WS_GENERATED_COUNT.getMemory();
  GR_Y.getMemory();
  G_GR_SELECT_ARRAY.getMemory();
  SEL_BG_COLOR.getMemory();
  SEL_FG_COLOR.getMemory();
  LABEL_FONT.getMemory();
  LABEL_FONT_BOLD.getMemory();
  EF_FONT.getMemory();
  PB_FONT.getMemory();
  WS_HINT.getMemory();
  XML2WRKIMG_PNG.getMemory();
  GRD_ED_HDL0.getMemory();
  GRD_ED_HDL1.getMemory();
  WS_PREFIX.getMemory();
  OPENSAVE_DATA.getMemory();
  W_TITLE.getMemory();
}

/**
 * Runs paragraphs by number from begin until the case equal to end. Without a break, control falls
 * into the next case, as paragraphs run in sequence; for example perform(21,21) runs only
 * COBFILEIO_GR_1_EVT_PROC.
 */
public void perform(int begin,int end) {
  boolean veltera$loop = true;
  while(veltera$loop) {
    try {
      // The values each paragraph returns are stored in begin but never used to select a case,
      // since the loop ends after the switch.
      switch(begin) {
        case 1: begin=MAIN_LOGIC();
          if (end==1) break;
        case 2: begin=IS_EXTENDED_FILE_STATUS();
          if (end==2) break;
        case 3: begin=IS_SHOW_MSG();
          if (end==3) break;
        case 4: begin=IS_MESSAGE_BOX();
          if (end==4) break;
        case 5: begin=IS_INITIAL_ROUTINE();
          if (end==5) break;
        case 6: begin=IS_LOAD_BITMAPS();
          if (end==6) break;
        case 7: begin=IS_EXIT_RTN();
          if (end==7) break;
        case 8: begin=IS_DESTROY_BITMAPS();
          if (end==8) break;
        case 9: begin=IS_XML2WRK_SCREEN_ROUTINE();
          if (end==9) break;
        case 10: begin=IS_XML2WRK_SCREEN_SCRN();
          if (end==10) break;
        case 11: begin=IS_XML2WRK_SCREEN_CREATE();
          if (end==11) break;
        case 12: begin=IS_XML2WRK_SCREEN_INIT_DATA();
          if (end==12) break;
        case 13: begin=IS_SCR_GRID_FILES_CONTENT();
          if (end==13) break;
        case 14: begin=IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT();
          if (end==14) break;
        case 15: begin=IS_XML2WRK_SCREEN_PROC();
          if (end==15) break;
        case 16: begin=IS_XML2WRK_SCREEN_EVALUATE_FUNC();
          if (end==16) break;
        case 17: begin=IS_XML2WRK_SCREEN_EXIT();
          if (end==17) break;
        case 18: begin=CB_DF_ALL_EVT_PROC();
          if (end==18) break;
        case 19: begin=CB_SELECT_ALL_EVT_PROC();
          if (end==19) break;
        case 20: begin=CB_STD_PREFIX_ALL_EVT_PROC();
          if (end==20) break;
        case 21: begin=COBFILEIO_GR_1_EVT_PROC();
          if (end==21) break;
        case 22: begin=EXC_PROC();
          if (end==22) break;
        case 23: begin=PB_GENERATE_EXC_PROC();
          if (end==23) break;
        case 24: begin=SCR_PB_EFD_PATH_EXC_PROC();
          if (end==24) break;
        case 25: begin=SCR_PB_OUTPUT_FOLDER_EXC_PROC();
          if (end==25) break;
        case 26: begin=AFT_INIT_DATA();
          if (end==26) break;
        case 27: begin=SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
          if (end==27) break;
        case 28: begin=SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
          if (end==28) break;
        case 29: begin=SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
          if (end==29) break;
        case 30: begin=SCR_XML_PATH_AFT_PROC();
          if (end==30) break;
        case 31: begin=BEF_ROUTINE();
          if (end==31) break;
        case 32: begin=SCR_OUTPUT_AFT_PROC();
          if (end==32) break;
        case 33: begin=PB_GENERATE_EXC_CMD_CLICKED();
          if (end==33) break;
        case 34: begin=CB_SELECT_ALL_EVT_CMD_CLICKED();
          if (end==34) break;
        case 35: begin=SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
          if (end==35) break;
        case 36: begin=TOGGLE_GEN_PB();
          if (end==36) break;
        case 37: begin=SELECT_UNSELECT_ALL();
          if (end==37) break;
        case 38: begin=GET_XML_FILES();
          if (end==38) break;
        case 39: begin=RUN_XML2WRK();
          if (end==39) break;
        case 40: begin=EXC_OTHER();
          if (end==40) break;
        case 41: begin=GRID_CHK_BOX_CLICKED();
          if (end==41) break;
        case 42: begin=GRID_DF_BOX_CLICKED();
          if (end==42) break;
        case 43: begin=BEF_CREATE();
          if (end==43) break;
        case 44: begin=CB_STD_PREFIX_ALL_EVT_CMD_CLICKED();
          if (end==44) break;
        case 45: begin=SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY();
          if (end==45) break;
        case 46: begin=CB_DF_ALL_EVT_CMD_CLICKED();
          if (end==46) break;
        // A begin value outside 1 to 46 runs nothing and ends the loop.
        default: veltera$loop=false;
      }
      // Leaves after one pass through the switch; only a GotoException repeats the loop.
      break;
    } catch (GotoException veltera$g) {
      // Restarts the switch at the paragraph number the exception carries.
      begin=veltera$g.parNum;
    } catch (ExitSectionException veltera$e) {
      // Ends the perform without running further paragraphs.
      break;
    }
  }
}

/**
 * Initializes, runs the screen, then exits. IS_EXIT_RTN always ends by throwing, so the return
 * below is not reached and perform does not fall into case 2.
 */
@SuppressWarnings("unused") private final int MAIN_LOGIC() throws GotoException {
  IS_INITIAL_ROUTINE();
  IS_XML2WRK_SCREEN_ROUTINE();
  IS_EXIT_RTN();
  return 0; 
}

/**
 * Reads the name of the failing file and the extended status with its message text, then shows
 * them through IS_SHOW_MSG.
 */
@SuppressWarnings("unused") private final int IS_EXTENDED_FILE_STATUS() throws GotoException {
  /* Invoking extended error message routine */
  /* Get name of the file causing the error */
  try {
  RETURN_CODE.set(Factory.call("c$rerrname",null,new CobolVar[]{IS_ERR_FILE.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  try {
  RETURN_CODE.set(Factory.call("c$rerr",null,new CobolVar[]{EXTEND_STAT.byRef(),TEXT_MESSAGE.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  // The two-character primary code becomes the three-digit message id; for example "23" becomes
  // 23, which shows the record-not-found text.
  PRIMARY_ERROR.moveTo(IS_MSG_ID);
  IS_SHOW_MSG();
  return 0; 
}

/**
 * Chooses the text, icon and button set by IS_MSG_ID, then shows the box through IS_MESSAGE_BOX.
 */
@SuppressWarnings("unused") private final int IS_SHOW_MSG() throws GotoException {
  /* Show Message   */
  IS_MSG_1.setSpace();
  // All three lines are blanked first, so lines a case does not fill stay blank and IS_MESSAGE_BOX
  // skips them.
  IS_MSG_2.setSpace();
  IS_MSG_3.setSpace();
  boolean ok;
  {
    // Each known id sets ok; the ids are distinct, so at most one branch matches.
    long veltera$s$ = IS_MSG_ID.tolong();
    ok=false;
    if (veltera$s$==10) {
      ok=true;
      // Copies 80 bytes to offset 4, where IS_MSG_1 starts in the IS_MSG_BOX buffer.
      Factory.cp(MSG_NO_MORE_DATA.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_NO_MORE_DATA */
      IS_ICON_TYPE.set(1L);
      IS_BUTTON_TYPE.set(1L);
    }
    if (veltera$s$==22) {
      ok=true;
      Factory.cp(MSG_KEY_DUPLICATION.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_KEY_DUPLICATION */
      IS_ICON_TYPE.set(3L);
      IS_BUTTON_TYPE.set(1L);
    }
    if (veltera$s$==23) {
      ok=true;
      Factory.cp(MSG_RECORD_NOT_FOUND.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_RECORD_NOT_FOUND */
      IS_ICON_TYPE.set(2L);
      IS_BUTTON_TYPE.set(1L);
    }
    if (veltera$s$==101) {
      ok=true;
      Factory.cp(MSG_QUIT.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_QUIT */
      IS_ICON_TYPE.set(4L);
      IS_BUTTON_TYPE.set(2L);
    }
    if (veltera$s$==201) {
      ok=true;
      Factory.cp(MSG_ADD_RECORD.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_ADD_RECORD */
      IS_ICON_TYPE.set(4L);
      IS_BUTTON_TYPE.set(2L);
    }
    if (veltera$s$==202) {
      ok=true;
      Factory.cp(MSG_UPDATE_RECORD.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_UPDATE_RECORD */
      IS_ICON_TYPE.set(4L);
      IS_BUTTON_TYPE.set(2L);
    }
    if (veltera$s$==203) {
      ok=true;
      Factory.cp(MSG_DELETE_RECORD.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_DELETE_RECORD */
      IS_ICON_TYPE.set(4L);
      IS_BUTTON_TYPE.set(2L);
    }
    if (veltera$s$==204) {
      ok=true;
      Factory.cp(MSG_KEY_DUPLICATION.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_KEY_DUPLICATION */
      IS_ICON_TYPE.set(2L);
      IS_BUTTON_TYPE.set(1L);
    }
    if (veltera$s$==301) {
      ok=true;
      Factory.cp(MSG_ADD_OK.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_ADD_OK */
      IS_ICON_TYPE.set(1L);
      IS_BUTTON_TYPE.set(1L);
    }
    if (veltera$s$==302) {
      ok=true;
      Factory.cp(MSG_UPDATE_OK.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_UPDATE_OK */
      IS_ICON_TYPE.set(1L);
      IS_BUTTON_TYPE.set(1L);
    }
    if (veltera$s$==303) {
      ok=true;
      Factory.cp(MSG_DELETE_OK.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_DELETE_OK */
      IS_ICON_TYPE.set(1L);
      IS_BUTTON_TYPE.set(1L);
    }
    if (veltera$s$==401) {
      ok=true;
      Factory.cp(MSG_SHELL_NOT_FOUND.getMemory(),IS_MSG_1.getMemory(),4,80); /* MSG_SHELL_NOT_FOUND */
      IS_ICON_TYPE.set(3L);
      IS_BUTTON_TYPE.set(1L);
    }
    // Id 901 sets only icon and buttons, leaving all three lines blank, so IS_MESSAGE_BOX shows
    // whatever IS_MSG_TEXT already holds.
    if (veltera$s$==901) {
      ok=true;
      IS_ICON_TYPE.set(2L);
      IS_BUTTON_TYPE.set(1L);
    }
    if (!ok) {
      System.arraycopy(TEXT_MESSAGE.getMemory(),0,IS_MSG_1.getMemory(),4,40);
      System.arraycopy(Factory.spaces,0,IS_MSG_1.getMemory(),44,40);
      IS_MSG_2.string(new CobolVar[]{TEXT_FILE_PREFIX,IS_ERR_FILE},new CobolVar[]{SPACES,SPACES},new boolean[]{false,false},null,false);
      IS_MSG_3.string(new CobolVar[]{TEXT_FILE_STATUS,PRIMARY_ERROR,COMMA,SECONDARY_ERROR},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
    }
  }
  IS_MESSAGE_BOX();
  return 0; 
}

/**
 * Joins the non-blank lines into IS_MSG_TEXT, separated by newlines, ends the text with a zero
 * byte and shows it in a message box. IS_RETURN_VALUE receives the button pressed.
 */
@SuppressWarnings("unused") private final int IS_MESSAGE_BOX() throws GotoException {
  /* Show Message Box   */
  IS_TEXT_PTR.set(1L);
  if (Factory.cmp(IS_MSG_1.getMemory(),4,80,SPACES.getMemory(),0,SPACES.length()) != 0) {
    IS_SIZE.setZero();
    IS_MSG_1.inspect(IS_SIZE, SPACES);
    // Keeps 80 minus the tallied space count; for "quit?" followed by 75 spaces, 75 are counted
    // and the 5 characters are appended at IS_TEXT_PTR, which then points past them.
    IS_MSG_TEXT.string(new CobolVar[]{IS_MSG_1.sub(1,NUM_80.theValue.subtract(IS_SIZE.num()).intValue())},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false); /* size of string */
  }
  if (Factory.cmp(IS_MSG_2.getMemory(),84,80,SPACES.getMemory(),0,SPACES.length()) != 0) {
    IS_SIZE.setZero();
    IS_MSG_2.inspect(IS_SIZE, SPACES);
    // A pointer above 1 means text was already written, so a newline goes before the next line.
    if (IS_TEXT_PTR.tolong()>NUM_1.theValue.lnUnscValue) {
      IS_MSG_TEXT.string(new CobolVar[]{NEWLINE},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);
    }
    IS_MSG_TEXT.string(new CobolVar[]{IS_MSG_2.sub(1,NUM_80.theValue.subtract(IS_SIZE.num()).intValue())},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false); /* size of string */
  }
  if (Factory.cmp(IS_MSG_3.getMemory(),164,80,SPACES.getMemory(),0,SPACES.length()) != 0) {
    IS_SIZE.setZero();
    IS_MSG_3.inspect(IS_SIZE, SPACES);
    if (IS_TEXT_PTR.tolong()>NUM_1.theValue.lnUnscValue) {
      IS_MSG_TEXT.string(new CobolVar[]{NEWLINE},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false);
    }
    IS_MSG_TEXT.string(new CobolVar[]{IS_MSG_3.sub(1,NUM_80.theValue.subtract(IS_SIZE.num()).intValue())},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR,false); /* size of string */
  }
  // A pointer still at 1 means all three lines were blank. The text already in IS_MSG_TEXT is kept
  // and the pointer is moved past it: with 230 spaces counted, 250 - 230 + 1 gives 21.
  if (IS_TEXT_PTR.tolong()==NUM_1.theValue.lnUnscValue) {
    IS_SIZE.setZero();
    IS_MSG_TEXT.inspect(IS_SIZE, SPACES);
    IS_TEXT_PTR.set(NUM_250.theValue.lnUnscValue-IS_SIZE.tolong()+NUM_1.theValue.lnUnscValue,0,false,false);
  }
  // Writes a zero byte at the pointer's 1-based position, right after the last character joined.
  Factory.subMv((byte)0,IS_MSG_TEXT,IS_TEXT_PTR.num().intValue(),1,false);
  ScrFactory.getGUIMessageBox()
    .setText(""+IS_MSG_TEXT)
    .setType(IS_BUTTON_TYPE)
    .setIcon(IS_ICON_TYPE)
    .setDefault(IS_DEFAULT_BUTTON)
    .setAcceptTimeout(null)
    .show(IS_RETURN_VALUE);
  return 0; 
}

/**
 * Reads system and terminal information, then loads the bitmap. It runs before the screen routine,
 * so the bitmap handle exists when the bitmap control is first displayed.
 */
@SuppressWarnings("unused") private final int IS_INITIAL_ROUTINE() throws GotoException {
  /* Read system and terminal info, then load bitmaps   */
  Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
  ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
  IS_LOAD_BITMAPS();
  return 0; 
}

/**
 * w$bitmap mode 3 loads the image file by name and its result is moved into the handle.
 */
@SuppressWarnings("unused") private final int IS_LOAD_BITMAPS() throws GotoException {
  /* Load Bitmaps into memory   */
  try {
  ((CobolVar)Factory.call("w$bitmap",null,new Object[]{NUM_3.byVal(),BITMAP_FILE_NAME.byVal()})).moveTo(XML2WRKIMG_PNG);} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  return 0; 
}

/**
 * Releases the bitmap, then leaves with GobackException when another program called this one, or
 * stops the run with RETURN_CODE otherwise. RETURN_CODE then holds the result of the w$bitmap
 * release call.
 */
@SuppressWarnings("unused") private final int IS_EXIT_RTN() throws GotoException {
  /* Exit program routine   */
  IS_DESTROY_BITMAPS();
  if (Factory.isCalled("XML2WRK"))
    throw GobackException.go;
  finalize();
  throw new StopRunException(RETURN_CODE.toint());
}

/**
 * w$bitmap mode 2 releases the handle loaded by IS_LOAD_BITMAPS; its result overwrites
 * RETURN_CODE.
 */
@SuppressWarnings("unused") private final int IS_DESTROY_BITMAPS() throws GotoException {
  /* Destroy Bitmap to free memory   */
  try {
  RETURN_CODE.set(Factory.call("w$bitmap",null,new Object[]{NUM_2.byVal(),XML2WRKIMG_PNG.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  return 0; 
}

/**
 * Order matters: BEF_ROUTINE may end the run for command-line mode before any window opens; then
 * the screen is built and filled, and the accept loop runs last.
 */
@SuppressWarnings("unused") private final int IS_XML2WRK_SCREEN_ROUTINE() throws GotoException {
  // When this throws GobackException, MAIN_LOGIC is left at once, so IS_EXIT_RTN is not run in
  // command-line mode.
  BEF_ROUTINE();
  IS_XML2WRK_SCREEN_SCRN();
  IS_XML2WRK_SCREEN_PROC();
  return 0; 
}

/**
 * Builds the window and its controls, then fills the grid and entry fields.
 */
@SuppressWarnings("unused") private final int IS_XML2WRK_SCREEN_SCRN() throws GotoException {
  IS_XML2WRK_SCREEN_CREATE();
  IS_XML2WRK_SCREEN_INIT_DATA();
  return 0; 
}

/**
 * Opens the window, displays the screen, and attaches editors to grid columns 1, 4 and 5.
 * BEF_CREATE runs first because the window title and the controls' fonts are read from the items
 * it fills.
 */
@SuppressWarnings("unused") private final int IS_XML2WRK_SCREEN_CREATE() throws GotoException {
  BEF_CREATE();
  // Window creation is done while holding the GUI environment's lock.
  synchronized(ScrFactory.getGUIEnviroment()) {
    ScrFactory.getGUIDisplayWindow("STANDARD")
      .setCellHeight(NUM_10)
      .setCellWidth(NUM_10)
      .setSize(NUM_61_9.num().floatValue(),
               NUM_64_0.num().floatValue())
      .setTitle(W_TITLE)
      .setTitlePosition(2)
      .setBackLow(true)
      .setModal(false)
      .setScreenLineColumn(NUM_41.theValue.floatValue(),
                           NUM_91.theValue.floatValue())
      .setControlFont(this.LABEL_FONT)
      .setColor(NUM_257.theValue.intValue())
      .setTitleBar(true)
      .setWithNoWrap(true)
      .setLabelOffset(NUM_20)
      .setHandle(this.WINDOW_HANDLE)
      .endDisplay();
  }
  // Displays the screen whose controls the constructor declared.
  ScrFactory.getGUIEnviroment().display(XML2WRK_SCREEN)
    .endDisplay();
  // Column 1 gets a check-box editor that raises exception value 7077, which EXC_OTHER sends to
  // GRID_CHK_BOX_CLICKED; its handle is kept in GRD_ED_HDL.
  ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at(new int[]{-1,
                                                                    1}),
                                        ScrFactory.getGUICheckBox("CHECK-BOX",(BaseGUIControl)null)
                                          .setOperationTime("DISPLAY")
                                          .setStyle("SELF-ACT")
                                          .setProp("EXCEPTION-VALUE",NUM_7077)
                                          .setHandle(this.GRD_ED_HDL))
    .endDisplay();
  // Column 4 gets a drop-down combo box editor whose handle GRD_ED_HDL1 is later refilled by
  // SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY.
  ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at(new int[]{-1,
                                                                    4}),
                                        ScrFactory.getGUIComboBox("COMBO-BOX",(BaseGUIControl)null)
                                          .setOperationTime("DISPLAY")
                                          .setStyle("BOXED")
                                          .setStyle("DROP-DOWN")
                                          .setHandle(this.GRD_ED_HDL1))
    .endDisplay();
  // Filled only after the combo box exists, because it modifies the control through GRD_ED_HDL1.
  IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT();
  // Column 5 gets a check-box editor raising 7078, which EXC_OTHER sends to GRID_DF_BOX_CLICKED.
  ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at(new int[]{-1,
                                                                    5}),
                                        ScrFactory.getGUICheckBox("CHECK-BOX",(BaseGUIControl)null)
                                          .setOperationTime("DISPLAY")
                                          .setStyle("SELF-ACT")
                                          .setProp("EXCEPTION-VALUE",NUM_7078)
                                          .setHandle(this.GRD_ED_HDL0))
    .endDisplay();
  return 0; 
}

/**
 * Lays out the grid columns first, then loads the paths and files.
 */
@SuppressWarnings("unused") private final int IS_XML2WRK_SCREEN_INIT_DATA() throws GotoException {
  IS_SCR_GRID_FILES_CONTENT();
  AFT_INIT_DATA();
  return 0; 
}

/**
 * Defines six columns, one per field of SCR_GRID_FILES_REC. Each DATA-COLUMNS value is a field's
 * byte offset plus 1: the prefix field at offset 61 gives 62 and the status at 92 gives 93.
 * Columns 1 and 5 are centered, the others use alignment "U".
 */
@SuppressWarnings("unused") private final int IS_SCR_GRID_FILES_CONTENT() throws GotoException {
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
    .modifyProp("COLUMN-DIVIDERS",NUM_1)
    .modifyProp("COLUMN-DIVIDERS",NUM_1)
    .modifyProp("COLUMN-DIVIDERS",NUM_1)
    .modifyProp("COLUMN-DIVIDERS",NUM_1)
    .modifyProp("COLUMN-DIVIDERS",NUM_1)
    .modifyProp("COLUMN-DIVIDERS",NUM_1)
    .modifyProp("DATA-COLUMNS",NUM_1)
    .modifyProp("DATA-COLUMNS",NUM_2)
    .modifyProp("DATA-COLUMNS",NUM_32)
    .modifyProp("DATA-COLUMNS",NUM_62)
    .modifyProp("DATA-COLUMNS",NUM_92)
    .modifyProp("DATA-COLUMNS",NUM_93)
    .modifyProp("DISPLAY-COLUMNS",NUM_1)
    .modifyProp("DISPLAY-COLUMNS",NUM_6)
    .modifyProp("DISPLAY-COLUMNS",NUM_26)
    .modifyProp("DISPLAY-COLUMNS",NUM_46)
    .modifyProp("DISPLAY-COLUMNS",NUM_54)
    .modifyProp("DISPLAY-COLUMNS",NUM_58)
    .modifyProp("SEPARATION",NUM_5)
    .modifyProp("SEPARATION",NUM_5)
    .modifyProp("SEPARATION",NUM_5)
    .modifyProp("SEPARATION",NUM_5)
    .modifyProp("SEPARATION",NUM_5)
    .modifyProp("SEPARATION",NUM_5)
    .modifyProp("ALIGNMENT",ALIGNMENT_C)
    .modifyProp("ALIGNMENT",ALIGNMENT_U)
    .modifyProp("ALIGNMENT",ALIGNMENT_U)
    .modifyProp("ALIGNMENT",ALIGNMENT_U)
    .modifyProp("ALIGNMENT",ALIGNMENT_C)
    .modifyProp("ALIGNMENT",ALIGNMENT_U)
    .modifyProp("DATA-TYPES",DATA_TYPE_X)
    .modifyProp("DATA-TYPES",DATA_TYPE_X)
    .modifyProp("DATA-TYPES",DATA_TYPE_X)
    .modifyProp("DATA-TYPES",DATA_TYPE_X)
    .modifyProp("DATA-TYPES",DATA_TYPE_X)
    .modifyProp("DATA-TYPES",DATA_TYPE_X)
    .endModify();
  // X is set to 1 and then to 5 in two separate modify calls.
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
    .modifyProp("X",NUM_1)
    .endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
    .modifyProp("X",NUM_5)
    .endModify();
  return 0; 
}

/**
 * Gives the column 4 combo box its starting list of three "item" entries; BEGIN_ENTRY resets the
 * list before any real use.
 */
@SuppressWarnings("unused") private final int IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT() throws GotoException {
  ScrFactory.getGUIEnviroment().modifyControl(this.GRD_ED_HDL1)
    .modifyProp("ITEM-TO-ADD",TEXT_ITEM)
    .modifyProp("ITEM-TO-ADD",TEXT_ITEM)
    .modifyProp("ITEM-TO-ADD",TEXT_ITEM)
    .endModify();
  return 0; 
}

/**
 * Accepts the screen repeatedly until KEY_STATUS is 27, then destroys the three grid editors and
 * the window. Function keys arrive as AcceptException and go through
 * IS_XML2WRK_SCREEN_EVALUATE_FUNC.
 */
@SuppressWarnings("unused") private final int IS_XML2WRK_SCREEN_PROC() throws GotoException {
  for(;KEY_STATUS.compareTo(NUM_27) != 0;) {
    try {
      boolean veltera$acceptTerm;
      CobolRecordAccept veltera$bmsValue=null;
      ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
      do {
        // One accept pass; its result is fed back into the next pass through veltera$bmsValue
        // until the GUI environment reports the accept finished.
        veltera$bmsValue=CobolGUIEnvironment.manageAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,ScrFactory.getGUIEnviroment(),ScrFactory.getGUIEnviroment().accept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,null,XML2WRK_SCREEN,true,null,veltera$bmsValue,false),true,false);
        // An event action of 2 keeps the accept open, skipping the response and exception steps of
        // this pass.
        veltera$acceptTerm = ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS,veltera$bmsValue) != 2;
        if (veltera$acceptTerm) {
          ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,veltera$bmsValue);
        }
        if (veltera$acceptTerm) {
          ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,veltera$bmsValue,true);
        }
      } while (!(ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,veltera$bmsValue,true)));
    } catch (AcceptException ae) {
      /* Evaluate function keys for screen XML2WRK_SCREEN   */
      EXCEPTION_OBJECT = ae;
      IS_XML2WRK_SCREEN_EVALUATE_FUNC();
    }
  }
  // The editors are destroyed before the window that holds the grid.
  ScrFactory.getGUIEnviroment().destroy(this.GRD_ED_HDL);
  ScrFactory.getGUIEnviroment().destroy(this.GRD_ED_HDL1);
  ScrFactory.getGUIEnviroment().destroy(this.GRD_ED_HDL0);
  ScrFactory.getGUIEnviroment().destroy(this.WINDOW_HANDLE);
  // Resets KEY_STATUS from 27, so the loop would run again if this paragraph were entered a second
  // time.
  KEY_STATUS.defaultInitialize();
  return 0; 
}

/**
 * Key 27 always ends the screen; key 96 ends it only for event type 16415. ACCEPT_CONTROL is set
 * to 1 in every case.
 */
@SuppressWarnings("unused") private final int IS_XML2WRK_SCREEN_EVALUATE_FUNC() throws GotoException {
  switch(KEY_STATUS.toint()) {
    case 27:
      {
        IS_XML2WRK_SCREEN_EXIT();
        break;
      }
    case 96:
      {
        if (EVENT_TYPE.tolong()==NUM_16415.theValue.lnUnscValue) {
          IS_XML2WRK_SCREEN_EXIT();
        }
        break;
      }
    default:
      {
        break;
      }
  }
  ACCEPT_CONTROL.set(1L);
  return 0; 
}

/**
 * Setting 27 is what ends the accept loop in IS_XML2WRK_SCREEN_PROC.
 */
@SuppressWarnings("unused") private final int IS_XML2WRK_SCREEN_EXIT() throws GotoException {
  KEY_STATUS.set(27L);
  return 0; 
}

/**
 * Event type 4, a click, is the only one handled.
 */
@SuppressWarnings("unused") private final int CB_DF_ALL_EVT_PROC() throws GotoException {
  if (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    /* Event: Clicked */
    CB_DF_ALL_EVT_CMD_CLICKED();
  } /* end-if */
  return 0; 
}

@SuppressWarnings("unused") private final int CB_SELECT_ALL_EVT_PROC() throws GotoException {
  if (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    /* Event: Clicked */
    CB_SELECT_ALL_EVT_CMD_CLICKED();
  } /* end-if */
  return 0; 
}

@SuppressWarnings("unused") private final int CB_STD_PREFIX_ALL_EVT_PROC() throws GotoException {
  if (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    /* Event: Clicked */
    CB_STD_PREFIX_ALL_EVT_CMD_CLICKED();
  } /* end-if */
  return 0; 
}

/**
 * Event type 16392 starts cell entry, 16393 finishes it, and both 16395 and 16396 go to the same
 * mouse handler; other events are ignored.
 */
@SuppressWarnings("unused") private final int COBFILEIO_GR_1_EVT_PROC() throws GotoException {
  if (EVENT_TYPE.num().compareTo(NUM_16392.theValue) == 0) {
    /* Event: Begin entry */
    SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
  } else if (EVENT_TYPE.num().compareTo(NUM_16393.theValue) == 0) {
    /* Event: Finish entry */
    SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY();
  } else if (EVENT_TYPE.num().compareTo(NUM_16395.theValue) == 0) {
    SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
  } else if (EVENT_TYPE.num().compareTo(NUM_16396.theValue) == 0) {
    SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
  } /* end-if */
  return 0; 
}

/**
 * Key status 96 comes with events and is ignored here; any other key status goes to EXC_OTHER.
 */
@SuppressWarnings("unused") private final int EXC_PROC() throws GotoException {
  if (KEY_STATUS.compareTo(NUM_96) != 0) {
    EXC_OTHER();
  } /* end-if */
  return 0; 
}

/**
 * Runs generation only when key status 96 comes with a click event.
 */
@SuppressWarnings("unused") private final int PB_GENERATE_EXC_PROC() throws GotoException {
  if ((KEY_STATUS.compareTo(NUM_96) == 0) && (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0)) {
    /* Event: Clicked */
    PB_GENERATE_EXC_CMD_CLICKED();
  } /* end-if */
  return 0; 
}

@SuppressWarnings("unused") private final int SCR_PB_EFD_PATH_EXC_PROC() throws GotoException {
  if ((KEY_STATUS.compareTo(NUM_96) == 0) && (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0)) {
    /* Event: Clicked */
    SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
  } /* end-if */
  return 0; 
}

@SuppressWarnings("unused") private final int SCR_PB_OUTPUT_FOLDER_EXC_PROC() throws GotoException {
  if ((KEY_STATUS.compareTo(NUM_96) == 0) && (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0)) {
    /* Event: Clicked */
    SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
  } /* end-if */
  return 0; 
}

/**
 * Loads the starting paths, fills the heading row and scans the XML folder. Both path flags are
 * set to 1 before any check, and the output folder starts as a copy of the XML path.
 */
@SuppressWarnings("unused") private final int AFT_INIT_DATA() throws GotoException {
  try {
  // c$chdir gets WS_XML_PATH by reference; its result overwrites RETURN_CODE.
  RETURN_CODE.set(Factory.call("c$chdir",null,new CobolVar[]{WS_XML_PATH.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  READY_XML_PATH.set(1L);
  WS_XML_PATH.moveTo(WS_OUTPUT_FOLDER);
  READY_OUTPUT_PATH.set(1L);
  ScrFactory.getGUIEnviroment().modifyControl(SCR_XML_PATH)
    .modifyUsing(WS_XML_PATH, "NO_TABLE")
    .endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT)
    .modifyUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
    .endModify();
  // Adding a blank record creates row 1, which the next five calls turn into headings for columns
  // 2 to 6; column 1 has no heading text.
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
    .modifyProp("RECORD-TO-ADD",SPACES)
    .endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,
                                                                          2}))
    .modifyProp("CELL-DATA",CELL_XML_FILE)
    .endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,
                                                                          3}))
    .modifyProp("CELL-DATA",CELL_WRK_FILE)
    .endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,
                                                                          4}))
    .modifyProp("CELL-DATA",CELL_PREFIX)
    .endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,
                                                                          5}))
    .modifyProp("CELL-DATA",CELL_DF)
    .endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1,
                                                                          6}))
    .modifyProp("CELL-DATA",CELL_GEN_STATUS)
    .endModify();
  // READY_XML_PATH was set to 1 above, so the folder is always scanned here.
  if (READY_XML_PATH.compareTo(NUM_1) == 0) {
    GET_XML_FILES();
  } /* end-if */
  TOGGLE_GEN_PB();
  return 0; 
}

/**
 * Opens the dialog with OPENSAVE_DATA as it stands, holding whatever an earlier dialog call left
 * in it. A non-blank filename becomes the XML path and the folder is scanned again; a blank one
 * changes nothing.
 */
@SuppressWarnings("unused") private final int SCR_PB_EFD_PATH_EXC_CMD_CLICKED() throws GotoException {
  try {
  RETURN_CODE.set(Factory.call("c$opensavebox",null,new Object[]{NUM_4.byVal(),OPENSAVE_DATA.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  // Greater than spaces means some byte of the 256-byte filename ranks above a space.
  if (Factory.cmp(OPNSAV_FILENAME.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) > 0) {
    ScrFactory.getGUIEnviroment().modifyControl(SCR_XML_PATH)
      .modifyUsing(OPNSAV_FILENAME, "NO_TABLE")
      .endModify();
    READY_XML_PATH.set(1L);
    GET_XML_FILES();
  } /* end-if */
  return 0; 
}

/**
 * Opens the dialog in the current XML folder. Every OPNSAV field is cleared first so earlier
 * dialog values are not reused, and a non-blank result becomes the output folder without the
 * directory check that SCR_OUTPUT_AFT_PROC does.
 */
@SuppressWarnings("unused") private final int SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED() throws GotoException {
  ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH)
    .getUsing(WS_XML_PATH, "NO_TABLE")
    .endInquire();
  OPNSAV_FILENAME.defaultInitialize();
  OPNSAV_FLAGS.defaultInitialize();
  OPNSAV_DEFAULT_EXT.defaultInitialize();
  OPNSAV_TITLE.defaultInitialize();
  OPNSAV_FILTERS.defaultInitialize();
  OPNSAV_DEFAULT_FILTER.defaultInitialize();
  OPNSAV_DEFAULT_DIR.defaultInitialize();
  OPNSAV_BASENAME.defaultInitialize();
  // Set after the clearing above, so the dialog always starts in the XML path.
  WS_XML_PATH.moveTo(OPNSAV_DEFAULT_DIR);
  try {
  RETURN_CODE.set(Factory.call("c$opensavebox",null,new Object[]{NUM_4.byVal(),OPENSAVE_DATA.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  if (Factory.cmp(OPNSAV_FILENAME.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) > 0) {
    ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT)
      .modifyUsing(OPNSAV_FILENAME, "NO_TABLE")
      .endModify();
    READY_OUTPUT_PATH.set(1L);
  } /* end-if */
  // Runs even when the dialog returned blank, leaving the button state as it was.
  TOGGLE_GEN_PB();
  return 0; 
}

/**
 * EVENT_DATA_1 is the column of the cell being entered and EVENT_DATA_2 its row.
 */
@SuppressWarnings("unused") private final int SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY() throws GotoException {
  if ((EVENT_DATA_1.tolong()==NUM_2.theValue.lnUnscValue) 
    || (EVENT_DATA_1.tolong()==NUM_6.theValue.lnUnscValue)) {
    // Entering column 2 (XML name) or 6 (status) sets EVENT_ACTION to 4.
    NUM_4.moveTo(EVENT_ACTION);
  } /* end-if */
  // Before the prefix cell is edited, the combo box is rebuilt to hold "(none)" and that row's XML
  // name, cut to the 20 bytes of WS_PREFIX.
  if (EVENT_DATA_1.tolong()==NUM_4.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(new int[]{EVENT_DATA_2.num().intValue(),
                                                                             2}))
      .getProp("CELL-DATA",WS_PREFIX)
      .endInquire();
    ScrFactory.getGUIEnviroment().modifyControl(this.GRD_ED_HDL1)
      .modifyProp("RESET-LIST",NUM_1)
      .endModify();
    ScrFactory.getGUIEnviroment().modifyControl(this.GRD_ED_HDL1)
      .modifyProp("ITEM-TO-ADD",TEXT_NONE)
      .modifyProp("ITEM-TO-ADD",WS_PREFIX)
      .endModify();
  } /* end-if */
  return 0; 
}

/**
 * Rescans the folder each time the XML path field is left, which also clears the grid and all
 * selections.
 */
@SuppressWarnings("unused") private final int SCR_XML_PATH_AFT_PROC() throws GotoException {
  GET_XML_FILES();
  return 0; 
}

/**
 * With a non-blank command line, it passes the line to XML2WRKCALLER through the xml2wrk.arguments
 * variable, sets xml2wrk.gui to "0" and ends the run without a screen. Otherwise it sets two GUI
 * environment values and returns.
 */
@SuppressWarnings("unused") private final int BEF_ROUTINE() throws GotoException {
  Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
  if (CMD_LINE.compareTo(SPACES) > 0) {
    Factory.setEnv(ENV_ARGUMENTS.toString(),CMD_LINE.toString());
    Factory.setEnv(ENV_GUI.toString(),TEXT_ZERO.toString());
    try {
    // The call's result becomes RETURN_CODE, which call() returns when the Goback carries no
    // value.
    RETURN_CODE.set(Factory.call("XML2WRKCALLER",null,null));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
    // Cancels XML2WRKCALLER so a later call starts it fresh.
    Factory.cancel("XML2WRKCALLER");
    throw GobackException.go;
  } /* end-if */
  // Set only in screen mode, before the window is created.
  Factory.setEnv(ENV_NATIVE_STYLE.toString(),TEXT_ONE.toString());
  Factory.setEnv(ENV_CURR_BCOLOR.toString(),TEXT_BCOLOR_VALUE.toString());
  return 0; 
}

/**
 * Validates the typed output folder by opening and closing a listing of it, and sets
 * READY_OUTPUT_PATH to the result.
 */
@SuppressWarnings("unused") private final int SCR_OUTPUT_AFT_PROC() throws GotoException {
  ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT)
    .getUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
    .endInquire();
  // A blank or empty field fails before any directory call.
  if (WS_OUTPUT_FOLDER.compareTo(SPACES) <= 0) {
    ScrFactory.getGUIMessageBox()
      .setText(""+MSG_INVALID_DIR)
      .setAcceptTimeout(null)
      .show(null);
    READY_OUTPUT_PATH.set(0L);
    TOGGLE_GEN_PB();
    return 0;
  } /* end-if */
  try {
  ((CobolVar)Factory.call("c$list-directory",null,new Object[]{NUM_1.byVal(),WS_OUTPUT_FOLDER.byRef(),PATTERN_ALL.byVal()})).moveTo(HDIR);} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  // A handle below 1 means the listing could not be opened.
  if (HDIR.tolong() < NUM_1.theValue.lnUnscValue) {
    ScrFactory.getGUIMessageBox()
      .setText(""+MSG_INVALID_DIR)
      .setAcceptTimeout(null)
      .show(null);
    READY_OUTPUT_PATH.set(0L);
    TOGGLE_GEN_PB();
    return 0;
  } /* end-if */
  READY_OUTPUT_PATH.set(1L);
  try {
  // Closes the handle, which was opened only to prove the folder exists.
  RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{NUM_3.byVal(),HDIR.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  TOGGLE_GEN_PB();
  return 0; 
}

@SuppressWarnings("unused") private final int PB_GENERATE_EXC_CMD_CLICKED() throws GotoException {
  RUN_XML2WRK();
  return 0; 
}

@SuppressWarnings("unused") private final int CB_SELECT_ALL_EVT_CMD_CLICKED() throws GotoException {
  SELECT_UNSELECT_ALL();
  return 0; 
}

@SuppressWarnings("unused") private final int SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE() throws GotoException {
  if (EVENT_DATA_1.tolong()==NUM_4.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(new int[]{EVENT_DATA_2.num().intValue(),
                                                                             EVENT_DATA_1.num().intValue()}))
      .getProp("CELL-DATA",GR_STATUS)
      .endInquire();
  } /* end-if */
  return 0; 
}

/**
 * Enables Generate only when all three ready flags are 1 and at least one row is selected; for
 * example, two selected files with a bad output folder leave it disabled.
 */
@SuppressWarnings("unused") private final int TOGGLE_GEN_PB() throws GotoException {
  if ((READY_XML_PATH.compareTo(NUM_1) == 0) && (READY_OUTPUT_PATH.compareTo(NUM_1) == 0) && (READY_FILES.compareTo(NUM_1) == 0) && (WS_EFD_SELECTED_COUNT.compareTo(NUM_0) != 0)) {
    ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE)
      .modifyEnabled(true)
      .endModify();
  } else {
    ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE)
      .modifyEnabled(false)
      .endModify();
  } /* end-if */
  return 0; 
}

/**
 * Sets or clears every data row's selection to the Select All box's value and resets that row's
 * prefix, DF flag and status cells; the count is rebuilt from scratch.
 */
@SuppressWarnings("unused") private final int SELECT_UNSELECT_ALL() throws GotoException {
  ScrFactory.getGUIEnviroment().inquireControl(CB_SELECT_ALL)
    .getUsing(WS_SELECT_ALL, "NO_TABLE")
    .endInquire();
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
    .getProp("LAST-ROW",GR_NUM_ROWS)
    .endInquire();
  WS_EFD_SELECTED_COUNT.setZero();
  // Clears the selection array first; every row from 2 on is then set again in the loop.
  GR_SELECT_ARRAY.dynInitialize(null);
  // Starts at 2 to skip the heading row; with LAST-ROW 4, rows 2, 3 and 4 are updated and the
  // count ends at 3 when ticking.
  NUM_2.moveTo(ROW_IDX);
  while (ROW_IDX.theValue.lnUnscValue<=GR_NUM_ROWS.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                            1}))
      .modifyProp("CELL-DATA",WS_SELECT_ALL)
      .endModify();
    // Keeps the array in step with the grid's column 1, since generation reads the array, not the
    // grid cell.
    WS_SELECT_ALL.moveTo(GR_SELECT_ARRAY.at(ROW_IDX.theValue.intValue()));
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                            4}))
      .modifyProp("CELL-DATA",TEXT_NONE)
      .endModify();
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                            5}))
      .modifyProp("CELL-DATA",TEXT_ZERO)
      .endModify();
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                            6}))
      .modifyProp("CELL-DATA",SPACES)
      .endModify();
    if (WS_SELECT_ALL.theValue.lnUnscValue==NUM_1.theValue.lnUnscValue) {
      WS_EFD_SELECTED_COUNT.addToMe(1L);
    } /* end-if */
    ROW_IDX.addToMe(1L);
  } /* end-perform */
  TOGGLE_GEN_PB();
  return 0; 
}

/**
 * Clears the grid, lists the *.xml files of the path field, adds one selected row per file and
 * sets READY_FILES when at least one file was found. The selected count is rebuilt as rows are
 * added.
 */
@SuppressWarnings("unused") private final int GET_XML_FILES() throws GotoException {
  // Resetting clears earlier rows, so the count and READY_FILES are zeroed to match.
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
    .modifyProp("RESET-GRID",NUM_2)
    .endModify();
  WS_EFD_SELECTED_COUNT.setZero();
  READY_FILES.set(0L);
  ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH)
    .getUsing(WS_XML_PATH, "NO_TABLE")
    .endInquire();
  // A blank path fails before any directory call and leaves the grid empty.
  if (WS_XML_PATH.compareTo(SPACES) <= 0) {
    ScrFactory.getGUIMessageBox()
      .setText(""+MSG_INVALID_DIR)
      .setAcceptTimeout(null)
      .show(null);
    READY_XML_PATH.set(0L);
    TOGGLE_GEN_PB();
    return 0;
  } /* end-if */
  try {
  ((CobolVar)Factory.call("c$list-directory",null,new Object[]{NUM_1.byVal(),WS_XML_PATH.byRef(),PATTERN_XML.byVal()})).moveTo(HDIR);} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  if (HDIR.tolong() < NUM_1.theValue.lnUnscValue) {
    ScrFactory.getGUIMessageBox()
      .setText(""+MSG_INVALID_DIR)
      .setAcceptTimeout(null)
      .show(null);
    READY_XML_PATH.set(0L);
    TOGGLE_GEN_PB();
    return 0;
  } /* end-if */
  READY_XML_PATH.set(1L);
  // Clears every record field once, before the loop, so fields not set per file start blank.
  GR_SELECTED.defaultInitialize();
  GR_XML_NAME.defaultInitialize();
  GR_WRK_NAME.defaultInitialize();
  GR_PREFIX.defaultInitialize();
  GR_DF.defaultInitialize();
  GR_STATUS.defaultInitialize();
  // Runs until c$list-directory mode 2 returns a blank name; a blank name adds no row.
  do {
    try {
    RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{NUM_2.byVal(),HDIR.byRef(),WS_FILENAME.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
    if (WS_FILENAME.compareTo(SPACES) > 0) {
      // Starts the backward dot scan at the last character of the name.
      FNAME_IDX.set(WS_FILENAME.length());
      /* Find the last dot to strip the extension */
      while ((FNAME_IDX.theValue.lnUnscValue>=NUM_1.theValue.lnUnscValue) && (WS_FILENAME.sub(FNAME_IDX.theValue.intValue(),1).compareTo(DOT) != 0)) {
        FNAME_IDX.addToMe(-1L);
      } /* end-perform */
      // Only a dot after the first character strips the extension: "orders.xml" has its dot at 7,
      // so the first 6 characters, "orders", are kept. A name without a dot, or starting with its
      // only dot, is kept whole.
      if (FNAME_IDX.theValue.lnUnscValue>NUM_1.theValue.lnUnscValue) {
        FNAME_IDX.addToMe(-1L);
        WS_FILENAME.sub(1,FNAME_IDX.theValue.intValue()).moveTo(WS_FILENAME);
      }
      WS_FILENAME.moveTo(GR_XML_NAME);
      GR_WRK_NAME.defaultInitialize();
      // The WRK name is the stripped name up to its first space plus ".wrk", for example
      // "orders.wrk".
      GR_WRK_NAME.string(new CobolVar[]{WS_FILENAME,EXT_WRK},new CobolVar[]{SPACES,null},new boolean[]{true,false},null,false);
      NUM_1.moveTo(GR_SELECTED);
      // Writes "0" into byte 91, the DF flag.
      Factory.cp(TEXT_ZERO.getMemory(),GR_DF.getMemory(),91);
      // Sets the 30-byte prefix field at offset 61 to "(none)".
      Factory.cp(TEXT_NONE.getMemory(),GR_PREFIX.getMemory(),61,30);
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
        .modifyProp("RECORD-TO-ADD",this.SCR_GRID_FILES_REC)
        .endModify();
      WS_EFD_SELECTED_COUNT.addToMe(1L);
      // The new row's number is the count plus 1 for the heading row: the first file, with count
      // 1, lands in row 2.
      GR_Y.set(WS_EFD_SELECTED_COUNT.tolong()+NUM_1.theValue.lnUnscValue, 0, false, false);
      GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).set(1L);
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{GR_Y.theValue.intValue(),
                                                                              4}))
        .modifyProp("CELL-HINT",HINT_CELL_PREFIX)
        .endModify();
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{GR_Y.theValue.intValue(),
                                                                              5}))
        .modifyProp("CELL-HINT",HINT_DISAMBIG_FLAG)
        .endModify();
    } /* end-if */
  } while(WS_FILENAME.compareTo(SPACES) != 0);
  
  // Closes the listing after the last name.
  try {
  RETURN_CODE.set(Factory.call("c$list-directory",null,new Object[]{NUM_3.byVal(),HDIR.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  // With at least one file every row starts selected, so Select All is ticked to match.
  if (WS_EFD_SELECTED_COUNT.compareTo(NUM_0) != 0) {
    ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL)
      .modifyFrom(NUM_1)
      .endModify();
    READY_FILES.set(1L);
  } /* end-if */
  TOGGLE_GEN_PB();
  return 0; 
}

/**
 * Runs XML2WRKCALLER once for each selected row, passing paths and arguments through environment
 * variables and showing the returned status in column 6. The checks here do not look at the
 * selected count; that case ends in the nothing-to-generate message.
 */
@SuppressWarnings("unused") private final int RUN_XML2WRK() throws GotoException {
  // Any ready flag other than 1 stops before the mouse pointer or grid are touched.
  if ((READY_FILES.compareTo(NUM_1) != 0) || (READY_XML_PATH.compareTo(NUM_1) != 0) || (READY_OUTPUT_PATH.compareTo(NUM_1) != 0)) {
    ScrFactory.getGUIMessageBox()
      .setText(""+MSG_NOT_READY+CRLF+MSG_REVIEW_SETTINGS)
      .setAcceptTimeout(null)
      .show(null);
    return 0;
  } /* end-if */
  try {
  // W$MOUSE is called with 5 and 4 before the loop and with 5 and 1 after it.
  RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[]{NUM_5.byVal(),NUM_4.byVal()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
    .getProp("LAST-ROW",GR_NUM_ROWS)
    .endInquire();
  NUM_2.moveTo(ROW_IDX);
  // Clears every status cell first, so rows not generated this time show no old status.
  while (ROW_IDX.theValue.lnUnscValue<=GR_NUM_ROWS.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                            6}))
      .modifyProp("CELL-DATA",SPACES)
      .endModify();
    ROW_IDX.addToMe(1L);
  } /* end-perform */
  ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH)
    .getUsing(WS_XML_PATH, "NO_TABLE")
    .endInquire();
  ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT)
    .getUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
    .endInquire();
  // These three variables are set once; only xml2wrk.arguments changes per row.
  Factory.setEnv(ENV_XML_PATH.toString(),WS_XML_PATH.toString()); /* Pass path to XML2WRKCALLER */
  Factory.setEnv(ENV_OUTPUT_PATH.toString(),WS_OUTPUT_FOLDER.toString()); /* Pass path to XML2WRKCALLER */
  Factory.setEnv(ENV_GUI.toString(),TEXT_ONE.toString()); /* Pass program mode to XML2WRKCALLER */
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
    .getProp("LAST-ROW",GR_NUM_ROWS)
    .endInquire();
  WS_GENERATED_COUNT.setZero();
  NUM_2.moveTo(ROW_IDX);
  while (ROW_IDX.theValue.lnUnscValue<=GR_NUM_ROWS.theValue.lnUnscValue) {
    // Loads the whole row into SCR_GRID_FILES_REC, then replaces its selected flag with the array
    // entry, so the array decides which rows run.
    ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(ROW_IDX.theValue.intValue()))
      .getProp("RECORD-DATA",SCR_GRID_FILES_REC)
      .endInquire();
    GR_SELECT_ARRAY.at(ROW_IDX.theValue.intValue()).moveTo(GR_SELECTED);
    if (Factory.cmp(GR_SELECTED.getMemory(),0,1,TEXT_ONE.getMemory(),0,TEXT_ONE.length()) == 0) {
      WS_GENERATED_COUNT.addToMe(1L);
      CMD_LINE.defaultInitialize();
      // The pieces are, in order, the XML name with ".xml", the WRK name, a prefix code or prefix
      // text, and the DF flag.
      CMD_LINE.string(new CobolVar[]{GR_XML_NAME,TEXT_XML_EXT_SPACE,GR_WRK_NAME},new CobolVar[]{SPACES,null,SPACES},new boolean[]{false,false,true},null,false);
      // "(none)" in the prefix cell adds the code 0.
      if (Factory.cmp(GR_PREFIX.getMemory(),61,30,TEXT_NONE.getMemory(),0,TEXT_NONE.length()) == 0) {
        CMD_LINE.string(new CobolVar[]{CMD_LINE,TEXT_SPACED_ZERO},new CobolVar[]{SPACES,null},new boolean[]{true,false},null,false); /* No prefix selected */
      } else if (Factory.cmp(GR_PREFIX.getMemory(),61,GR_XML_NAME.getMemory(),1,30) == 0) {
        CMD_LINE.string(new CobolVar[]{CMD_LINE,TEXT_SPACED_ONE},new CobolVar[]{SPACES,null},new boolean[]{true,false},null,false); /* Prefix is the XML file name */
      } else {
        CMD_LINE.string(new CobolVar[]{CMD_LINE,TEXT_SPACE,GR_PREFIX},new CobolVar[]{SPACES,null,SPACES},new boolean[]{true,false,false},null,false); /* Specific prefix */
      } /* end-if */
      CMD_LINE.string(new CobolVar[]{CMD_LINE,TEXT_SPACE,GR_DF},new CobolVar[]{SPACES,null,null},new boolean[]{true,false,false},null,false); /* Disambiguation Flag */
      // The arguments are stored before "XML2WRK " is put in front, so only the displayed line
      // carries that word.
      Factory.setEnv(ENV_ARGUMENTS.toString(),CMD_LINE.toString());
      CMD_LINE.string(new CobolVar[]{TEXT_XML2WRK_SPACE,CMD_LINE},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
        .modifyProp("CURSOR-Y",ROW_IDX)
        .endModify();
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                              6}))
        .modifyProp("CELL-DATA",CMD_LINE)
        .endModify();
      // The command shows in column 6 in this RGB color while the call runs; the status replaces
      // it after.
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                              6}))
        .modifyProp("CELL-FOREGROUND-COLOR-RGB",NUM_16744512)
        .endModify();
      try {
      RETURN_CODE.set(Factory.call("XML2WRKCALLER",null,null));} catch(CallOverflowException coe) {
        // When XML2WRKCALLER cannot be called, a message is shown and the loop stops, leaving
        // later rows untried; the mouse call and closing message after the loop still run.
        EXCEPTION_OBJECT = coe;
        ScrFactory.getGUIMessageBox()
          .setText(""+MSG_CLASS_NOT_FOUND)
          .setAcceptTimeout(null)
          .show(null);
        break;
      }
      // Cancels XML2WRKCALLER so each row starts it fresh.
      Factory.cancel("XML2WRKCALLER");
      // The status comes back through the xml2wrk.return-status variable, which the called program
      // sets.
      RETURN_STATUS.set(Factory.acceptFromEnv(ENV_RETURN_STATUS.toString(),false));
      RETURN_STATUS.moveTo(GR_STATUS);
      WS_HINT.defaultInitialize();
      // The hint is an HTML block with the command on one line and the status on the next, both up
      // to their first space.
      WS_HINT.string(new CobolVar[]{HTML_OPEN,LABEL_COMMAND,CMD_LINE,HTML_BR,LABEL_STATUS,RETURN_STATUS,HTML_CLOSE},new CobolVar[]{null,null,SPACES,null,null,SPACES,null},new boolean[]{false,false,true,false,false,true,false}, null, false); /* Set HINT to command line and status */
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                              6}))
        .modifyProp("CELL-DATA",GR_STATUS)
        .endModify();
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                              6}))
        .modifyProp("CELL-HINT",WS_HINT)
        .endModify();
      // Only the first two bytes of the status are compared: a status starting with "Ok" gets
      // color 2, anything else color 12.
      if (Factory.cmp(GR_STATUS.getMemory(),92,2,TEXT_OK.getMemory(),0,TEXT_OK.length()) == 0) {
        ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                                6}))
          .modifyProp("CELL-FOREGROUND-COLOR",NUM_2)
          .endModify();
      } else {
        ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                                6}))
          .modifyProp("CELL-FOREGROUND-COLOR",NUM_12)
          .endModify();
      } /* end-if */
    } /* end-if */
    ROW_IDX.addToMe(1L);
  } /* end-perform */
  try {
  RETURN_CODE.set(Factory.call("W$MOUSE",null,new Object[]{NUM_5.byVal(),NUM_1.byVal()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  // The count includes every selected row that was tried, whatever its status.
  if (WS_GENERATED_COUNT.theValue.lnUnscValue>NUM_0.theValue.lnUnscValue) {
    ScrFactory.getGUIMessageBox()
      .setText(""+MSG_GEN_DONE)
      .setAcceptTimeout(null)
      .show(null);
  } else {
    ScrFactory.getGUIMessageBox()
      .setText(""+MSG_NOTHING_TO_GEN+CRLF+MSG_SELECT_FILES)
      .setAcceptTimeout(null)
      .show(null);
  } /* end-if */
  return 0; 
}

/**
 * Routes the grid editors' exception values: 7077 from the column 1 box and 7078 from the column 5
 * box; other values are ignored.
 */
@SuppressWarnings("unused") private final int EXC_OTHER() throws GotoException {
  switch(KEY_STATUS.toint()) {
    case 7077:
        /* Clicked */
      {
        GRID_CHK_BOX_CLICKED();
        break;
      }
    case 7078:
        /* Clicked */
      {
        GRID_DF_BOX_CLICKED();
        break;
      }
    default:
      {
        break;
      }
  }
  return 0; 
}

/**
 * Flips the selection of the grid's current row in the array, keeps the selected count in step and
 * re-runs the button check. Clearing a row also unticks Select All and resets its prefix and DF
 * cells.
 */
@SuppressWarnings("unused") private final int GRID_CHK_BOX_CLICKED() throws GotoException {
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
    .getProp("CURSOR-Y",GR_Y)
    .endInquire();
  // The array holds the state from before this click, so "0" means the row is being ticked now.
  GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).moveTo(GR_SELECTED);
  if (Factory.cmp(GR_SELECTED.getMemory(),0,1,TEXT_ZERO.getMemory(),0,TEXT_ZERO.length()) == 0) {
    WS_EFD_SELECTED_COUNT.addToMe(1L);
    GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).set(1L);
  } else {
    // Unticking any single row means not all rows are selected, so Select All is cleared.
    WS_EFD_SELECTED_COUNT.addToMe(-1L);
    ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL)
      .modifyFrom(NUM_0)
      .endModify();
    GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).setZero();
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{GR_Y.theValue.intValue(),
                                                                            4}))
      .modifyProp("CELL-DATA",TEXT_NONE)
      .endModify();
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{GR_Y.theValue.intValue(),
                                                                            5}))
      .modifyProp("CELL-DATA",TEXT_ZERO)
      .endModify();
  } /* end-if */
  // Clears the status cell in both cases, since the old result no longer matches the row's
  // settings.
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{GR_Y.theValue.intValue(),
                                                                          6}))
    .modifyProp("CELL-DATA",SPACES)
    .endModify();
  TOGGLE_GEN_PB();
  return 0; 
}

/**
 * Reads the current row's DF cell; when it matches NUM_1's single byte, the Disambiguate All box
 * is cleared. Other values change nothing.
 */
@SuppressWarnings("unused") private final int GRID_DF_BOX_CLICKED() throws GotoException {
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
    .getProp("CURSOR-Y",GR_Y)
    .endInquire();
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(new int[]{GR_Y.theValue.intValue(),
                                                                           5}))
    .getProp("CELL-DATA",GR_DF)
    .endInquire();
  if (Factory.cmp(GR_DF.getMemory(),91,1,NUM_1.getMemory(),0,NUM_1.length()) == 0) {
    ScrFactory.getGUIEnviroment().modifyControl(CB_DF_ALL)
      .modifyFrom(NUM_0)
      .endModify();
  } /* end-if */
  return 0; 
}

/**
 * Fills the title, colors and fonts that the window and controls read when
 * IS_XML2WRK_SCREEN_CREATE displays them. A font that the look-and-feel lookup leaves at 0 falls
 * back to a standard font.
 */
@SuppressWarnings("unused") private final int BEF_CREATE() throws GotoException {
  // Offsets are counted within the root buffers: the two major-version digits at 38 go to bytes
  // 10-11 of the title. With major digits "ab" and minor digits "cd", the title reads "XML2WRK
  // 20ab Rd".
  System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(),38,MAJOR_VERSION.getMemory(),10,2);
  // Only the second minor-version digit, byte 41, goes into the one-digit slot at title byte 14.
  MINOR_VERSION.getMemory()[14]=RUNTIME_MINOR_VERSION.getMemory()[41];
  try {
  // Mode 2 fetches a color by key into the -1 default; mode 1 below fetches fonts.
  RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_2.byVal(),LAF_SEL_BG.byVal(),SEL_BG_COLOR.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  try {
  RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_2.byVal(),LAF_SEL_FG.byVal(),SEL_FG_COLOR.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  /** Label Font **/
  try {
  RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_1.byVal(),LAF_LABEL_FONT.byVal(),LABEL_FONT.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  if (LABEL_FONT.tolong()==NUM_0.theValue.lnUnscValue) {
    LABEL_FONT.setId(ScrFactory.acceptFromStandardObject(FONT_SMALL));
  } /* end-if */
  // Every field of WFONT_DATA is cleared before the W$FONT calls, so no values from an earlier use
  // leak in.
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
  // The 106 call takes LABEL_FONT and WFONT_DATA; the bold flag is then set in the same WFONT_DATA
  // before the 101 call for LABEL_FONT_BOLD, so the order of these three steps matters.
  RETURN_CODE.set(Factory.call("W$FONT",null,new Object[]{NUM_106.byVal(),LABEL_FONT.byRef(),WFONT_DATA.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  WFONT_BOLD_STATE.set(1L);
  try {
  RETURN_CODE.set(Factory.call("W$FONT",null,new Object[]{NUM_101.byVal(),LABEL_FONT_BOLD.byRef(),WFONT_DATA.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  /** Entry Field Font **/
  try {
  RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_1.byVal(),LAF_TEXTFIELD_FONT.byVal(),EF_FONT.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  if (EF_FONT.tolong()==NUM_0.theValue.lnUnscValue) {
    EF_FONT.setId(ScrFactory.acceptFromStandardObject(FONT_MEDIUM));
  } /* end-if */
  /** Button Font **/
  try {
  RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{NUM_1.byVal(),LAF_BUTTON_FONT.byVal(),PB_FONT.byRef()}));} catch(CallOverflowException coe) { throw new WrapperException(coe); }
  if (PB_FONT.tolong()==NUM_0.theValue.lnUnscValue) {
    PB_FONT.setId(ScrFactory.acceptFromStandardObject(FONT_MEDIUM));
  } /* end-if */
  return 0; 
}

/**
 * Writes a prefix into column 4 of every data row: each row's own XML name when the box is ticked,
 * "(none)" when it is clear.
 */
@SuppressWarnings("unused") private final int CB_STD_PREFIX_ALL_EVT_CMD_CLICKED() throws GotoException {
  ScrFactory.getGUIEnviroment().inquireControl(CB_STD_PREFIX_ALL)
    .getUsing(WS_STD_PREFIX_ALL, "NO_TABLE")
    .endInquire();
  if (WS_STD_PREFIX_ALL.theValue.lnUnscValue==NUM_0.theValue.lnUnscValue) {
    // Copied once before the loop; when ticked, WS_PREFIX is instead read per row from column 2.
    Factory.cp(TEXT_NONE.getMemory(),WS_PREFIX.getMemory(),0,20);
  } /* end-if */
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
    .getProp("LAST-ROW",GR_NUM_ROWS)
    .endInquire();
  NUM_2.moveTo(ROW_IDX);
  while (ROW_IDX.theValue.lnUnscValue<=GR_NUM_ROWS.theValue.lnUnscValue) {
    if (WS_STD_PREFIX_ALL.theValue.lnUnscValue==NUM_1.theValue.lnUnscValue) {
      ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                               2}))
        .getProp("CELL-DATA",WS_PREFIX)
        .endInquire();
    } /* end-if */
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                            4}))
      .modifyProp("CELL-DATA",WS_PREFIX)
      .endModify();
    ROW_IDX.addToMe(1L);
  } /* end-perform */
  return 0; 
}

/**
 * After a prefix cell is edited, a prefix different from the row's XML name clears Standard Prefix
 * to All.
 */
@SuppressWarnings("unused") private final int SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY() throws GotoException {
  if (EVENT_DATA_1.tolong()==NUM_4.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(EVENT_DATA_2.num().intValue()))
      .getProp("RECORD-DATA",SCR_GRID_FILES_REC)
      .endInquire();
    // Compares the 30-byte XML name at offset 1 with the 30-byte prefix at offset 61 of the row
    // just read.
    if (Factory.cmp(GR_XML_NAME.getMemory(),1,GR_PREFIX.getMemory(),61,30) != 0) {
      ScrFactory.getGUIEnviroment().modifyControl(CB_STD_PREFIX_ALL)
        .modifyFrom(NUM_0)
        .endModify();
    } /* end-if */
  } /* end-if */
  return 0; 
}

/**
 * Copies the Disambiguate All box's value into column 5 of every data row, from row 2 to LAST-ROW.
 */
@SuppressWarnings("unused") private final int CB_DF_ALL_EVT_CMD_CLICKED() throws GotoException {
  ScrFactory.getGUIEnviroment().inquireControl(CB_DF_ALL)
    .getUsing(WS_DF_ALL, "NO_TABLE")
    .endInquire();
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
    .getProp("LAST-ROW",GR_NUM_ROWS)
    .endInquire();
  NUM_2.moveTo(ROW_IDX);
  while (ROW_IDX.theValue.lnUnscValue<=GR_NUM_ROWS.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{ROW_IDX.theValue.intValue(),
                                                                            5}))
      .modifyProp("CELL-DATA",WS_DF_ALL)
      .endModify();
    ROW_IDX.addToMe(1L);
  } /* end-perform */
  return 0; 
}

 static final PicX TITLE_STD_PREFIX_ALL=Factory.getStrLiteral("Standard Prefix to All");
 static final PicX TEXT_SPACE=Factory.getStrLiteral(" ");
 static final NumericVar NUM_106=Factory.getNumLiteral(106L,3,0,false);
 static final PicX TITLE_GENERATE=Factory.getStrLiteral("Generate");
 /**
  * Scaled literal: 211 with one decimal digit is 21.1, the grid's line; every NUM_x_y below
  * follows the same rule.
  */
 static final NumericVar NUM_21_1=Factory.getNumLiteral(211L,2,1,false);
 static final NumericVar NUM_101=Factory.getNumLiteral(101L,3,0,false);
 static final PicX COMMA=Factory.getStrLiteral(",");
 static final NumericVar NUM_100=Factory.getNumLiteral(100L,3,0,false);
 static final NumericVar NUM_2048=Factory.getNumLiteral(2048L,4,0,false);
 static final NumericVar NUM_658=Factory.getNumLiteral(658L,3,0,false);
 static final NumericVar NUM_58_8=Factory.getNumLiteral(588L,2,1,false);
 static final PicX TEXT_FILE_PREFIX=Factory.getStrLiteral("file:");
 static final NumericVar NUM_257=Factory.getNumLiteral(257L,3,0,false);
 static final PicX LAF_SEL_FG=Factory.getStrLiteral("List.selectionForeground");
 static final PicX HINT_XML_PATH=Factory.getStrLiteral("Path to the XML files");
 static final NumericVar NUM_250=Factory.getNumLiteral(250L,3,0,false);
 static final PicX MSG_NOTHING_TO_GEN=Factory.getStrLiteral("Nothing to generate.");
 static final NumericVar NUM_54_9=Factory.getNumLiteral(549L,2,1,false);
 static final PicX CELL_PREFIX=Factory.getStrLiteral("Prefix");
 static final PicX TITLE_ELLIPSIS=Factory.getStrLiteral("...");
 static final NumericVar NUM_39_8=Factory.getNumLiteral(398L,2,1,false);
 static final NumericVar NUM_16396=Factory.getNumLiteral(16396L,5,0,false);
 static final NumericVar NUM_16395=Factory.getNumLiteral(16395L,5,0,false);
 static final NumericVar NUM_3_6=Factory.getNumLiteral(36L,1,1,false);
 static final NumericVar NUM_16393=Factory.getNumLiteral(16393L,5,0,false);
 static final NumericVar NUM_16392=Factory.getNumLiteral(16392L,5,0,false);
 static final PicX ALIGNMENT_C=Factory.getStrLiteral("C");
 static final PicX PATTERN_ALL=Factory.getStrLiteral("*");
 static final NumericVar NUM_1_0=Factory.getNumLiteral(10L,1,1,false);
 static final PicX TITLE_DISAMBIGUATE_ALL=Factory.getStrLiteral("Disambiguate All");
 static final PicX MSG_GEN_DONE=Factory.getStrLiteral("XML2WRK Generation Done!");
 /**
  * Name of the environment variable that XML2WRKCALLER sets to report a row's status.
  */
 static final PicX ENV_RETURN_STATUS=Factory.getStrLiteral("xml2wrk.return-status");
 /**
  * Prefix code 0, written with spaces on both sides so it stands apart in the argument string.
  */
 static final PicX TEXT_SPACED_ZERO=Factory.getStrLiteral(" 0 ");
 static final NumericVar NUM_MINUS_1=Factory.getNumLiteral(-1L,1,0,false);
 static final NumericVar NUM_33_1=Factory.getNumLiteral(331L,2,1,false);
 static final PicX MSG_UPDATE_RECORD=Factory.getStrLiteral("update record?");
 /**
  * Exactly 10 characters, filling TITLE_PROGRAM.
  */
 static final PicX TITLE_TEXT=Factory.getStrLiteral("XML2WRK 20");
 static final NumericVar NUM_18_5=Factory.getNumLiteral(185L,2,1,false);
 static final PicX TEXT_XML_EXT_SPACE=Factory.getStrLiteral(".xml ");
 static final NumericVar NUM_96=Factory.getNumLiteral(96L,2,0,false);
 static final NumericVar NUM_93=Factory.getNumLiteral(93L,2,0,false);
 static final NumericVar NUM_92=Factory.getNumLiteral(92L,2,0,false);
 static final NumericVar NUM_18_0=Factory.getNumLiteral(180L,2,1,false);
 static final NumericVar NUM_91=Factory.getNumLiteral(91L,2,0,false);
 static final NumericVar NUM_16744512=Factory.getNumLiteral(16744512L,8,0,false);
 static final PicX HINT_DISAMBIG_FLAG=Factory.getStrLiteral("Disambiguation Flag");
 static final NumericVar NUM_14_5=Factory.getNumLiteral(145L,2,1,false);
 static final PicX HINT_SELECT_ALL=Factory.getStrLiteral("Select all XML EFD files");
 static final PicX FONT_SMALL=Factory.getStrLiteral("SMALL-FONT");
 static final PicX LABEL_XML_PATH=Factory.getStrLiteral("XML Path:");
 static final NumericVar NUM_16415=Factory.getNumLiteral(16415L,5,0,false);
 static final PicX ENV_ARGUMENTS=Factory.getStrLiteral("xml2wrk.arguments");
 static final NumericVar NUM_10_4=Factory.getNumLiteral(104L,2,1,false);
 static final PicX ENV_OUTPUT_PATH=Factory.getStrLiteral("xml2wrk.output_path");
 static final NumericVar NUM_80=Factory.getNumLiteral(80L,2,0,false);
 static final PicX LAF_SEL_BG=Factory.getStrLiteral("List.selectionBackground");
 static final PicX TITLE_SEPARATOR_TEXT=Factory.getStrLiteral(" R");
 static final NumericVar NUM_64_0=Factory.getNumLiteral(640L,2,1,false);
 static final PicX HINT_OUTPUT_PATH=Factory.getStrLiteral("Output path to put the generated .wrk files");
 static final NumericVar NUM_13816016=Factory.getNumLiteral(13816016L,8,0,false);
 /**
  * Shared marker for "no prefix": written by the grid and combo box, and compared in RUN_XML2WRK
  * to choose code 0.
  */
 static final PicX TEXT_NONE=Factory.getStrLiteral("(none)");
 /**
  * Compared with only the first two bytes of a row's status.
  */
 static final PicX TEXT_OK=Factory.getStrLiteral("Ok");
 static final PicX BITMAP_FILE_NAME=Factory.getStrLiteral("xml2wrkimg.png");
 static final PicX ENV_GUI=Factory.getStrLiteral("xml2wrk.gui");
 static final NumericVar NUM_60_2=Factory.getNumLiteral(602L,2,1,false);
 static final PicX TEXT_BCOLOR_VALUE=Factory.getStrLiteral("-14675438");
 static final PicX LAF_TEXTFIELD_FONT=Factory.getStrLiteral("TextField.font");
 static final PicX LABEL_OUTPUT_FOLDER=Factory.getStrLiteral("Output Folder:");
 static final PicX TITLE_SELECT_ALL=Factory.getStrLiteral("Select All");
 static final PicX ENV_CURR_BCOLOR=Factory.getStrLiteral("gui.curr_bcolor");
 /**
  * Figurative spaces, used both as a delimiter and as the blank value in comparisons.
  */
 static final PicX SPACES=Factory.getFigurativeSpace();
 static final PicX LAF_BUTTON_FONT=Factory.getStrLiteral("Button.font");
 static final PicX DATA_TYPE_X=Factory.getStrLiteral("X");
 static final PicX CELL_XML_FILE=Factory.getStrLiteral("XML file");
 static final NumericVar NUM_62=Factory.getNumLiteral(62L,2,0,false);
 static final PicX MSG_UPDATE_OK=Factory.getStrLiteral("update successful.");
 static final PicX HTML_OPEN=Factory.getStrLiteral("<html>");
 static final PicX TEXT_FILE_STATUS=Factory.getStrLiteral("file status ");
 static final PicX LAF_LABEL_FONT=Factory.getStrLiteral("Label.font");
 static final PicX HINT_BROWSE_OUTPUT=Factory.getStrLiteral("Browse the Output Folder");
 static final NumericVar NUM_58=Factory.getNumLiteral(58L,2,0,false);
 static final NumericVar NUM_54=Factory.getNumLiteral(54L,2,0,false);
 static final PicX MSG_REVIEW_SETTINGS=Factory.getStrLiteral("Please review all settings are correct!");
 static final PicX MSG_NOT_READY=Factory.getStrLiteral("Not ready to generate!");
 static final NumericVar NUM_8_9=Factory.getNumLiteral(89L,1,1,false);
 static final PicX TEXT_ONE=Factory.getStrLiteral("1");
 static final PicX LABEL_COMMAND=Factory.getStrLiteral("Command : ");
 static final NumericVar NUM_46=Factory.getNumLiteral(46L,2,0,false);
 static final NumericVar NUM_41=Factory.getNumLiteral(41L,2,0,false);
 static final NumericVar NUM_2_8=Factory.getNumLiteral(28L,1,1,false);
 static final NumericVar NUM_2_7=Factory.getNumLiteral(27L,1,1,false);
 static final PicX LABEL_STATUS=Factory.getStrLiteral("Status : ");
 static final PicX MSG_SHELL_NOT_FOUND=Factory.getStrLiteral("shell not found.");
 static final NumericVar NUM_2_3=Factory.getNumLiteral(23L,1,1,false);
 static final NumericVar NUM_36_8=Factory.getNumLiteral(368L,2,1,false);
 static final NumericVar NUM_0_8=Factory.getNumLiteral(8L,1,1,false);
 static final PicX MSG_CLASS_NOT_FOUND=Factory.getStrLiteral("Class to generate was not found!");
 static final PicX ENV_XML_PATH=Factory.getStrLiteral("xml2wrk.xml_path");
 static final PicX TEXT_ZERO=Factory.getStrLiteral("0");
 static final PicX ALIGNMENT_U=Factory.getStrLiteral("U");
 static final PicX TEXT_SPACED_ONE=Factory.getStrLiteral(" 1 ");
 static final PicX MSG_ADD_RECORD=Factory.getStrLiteral("add record?");
 static final PicX HTML_CLOSE=Factory.getStrLiteral("</html>");
 static final PicX CELL_WRK_FILE=Factory.getStrLiteral("WRK file");
 static final NumericVar NUM_32=Factory.getNumLiteral(32L,2,0,false);
 static final PicX MSG_RECORD_NOT_FOUND=Factory.getStrLiteral("record not found.");
 static final PicX MSG_ADD_OK=Factory.getStrLiteral("add successful.");
 static final NumericVar NUM_15_8=Factory.getNumLiteral(158L,2,1,false);
 static final PicX TEXT_XML2WRK_SPACE=Factory.getStrLiteral("XML2WRK ");
 static final PicX HINT_BROWSE_EFD=Factory.getStrLiteral("Browse the EFD Path folder");
 static final NumericVar NUM_15_4=Factory.getNumLiteral(154L,2,1,false);
 static final PicX CELL_GEN_STATUS=Factory.getStrLiteral("Generation Status");
 static final PicX MSG_SELECT_FILES=Factory.getStrLiteral("Please select one or more XML files from the list");
 static final NumericVar NUM_13_8=Factory.getNumLiteral(138L,2,1,false);
 static final NumericVar NUM_15_1=Factory.getNumLiteral(151L,2,1,false);
 static final PicX MSG_DELETE_RECORD=Factory.getStrLiteral("delete record?");
 /**
  * A single line feed, placed between message lines by IS_MESSAGE_BOX.
  */
 static final PicX NEWLINE=Factory.getStrLiteral(new byte[]{10});
 static final PicX PATTERN_XML=Factory.getStrLiteral("*.xml");
 static final NumericVar NUM_11_6=Factory.getNumLiteral(116L,2,1,false);
 static final NumericVar NUM_11_5=Factory.getNumLiteral(115L,2,1,false);
 static final NumericVar NUM_27=Factory.getNumLiteral(27L,2,0,false);
 static final NumericVar NUM_26=Factory.getNumLiteral(26L,2,0,false);
 static final PicX EXT_WRK=Factory.getStrLiteral(".wrk");
 static final PicX ENV_NATIVE_STYLE=Factory.getStrLiteral("gui.native_style");
 static final NumericVar NUM_20=Factory.getNumLiteral(20L,2,0,false);
 static final PicX HINT_GENERATE=Factory.getStrLiteral("Generate .WRK files for the selected XML files");
 /**
  * Carriage return plus line feed, joining two sentences in a message box.
  */
 static final PicX CRLF=Factory.getStrLiteral(new byte[]{13,10});
 static final NumericVar NUM_6=Factory.getNumLiteral(6L,1,0,false);
 static final PicX MSG_DELETE_OK=Factory.getStrLiteral("delete successful.");
 static final NumericVar NUM_5=Factory.getNumLiteral(5L,1,0,false);
 static final NumericVar NUM_4=Factory.getNumLiteral(4L,1,0,false);
 static final NumericVar NUM_3=Factory.getNumLiteral(3L,1,0,false);
 static final NumericVar NUM_2=Factory.getNumLiteral(2L,1,0,false);
 static final NumericVar NUM_1=Factory.getNumLiteral(1L,1,0,false);
 static final NumericVar NUM_0=Factory.getNumLiteral(0L,1,0,false);
 static final PicX MSG_QUIT=Factory.getStrLiteral("quit?");
 static final PicX MSG_NO_MORE_DATA=Factory.getStrLiteral("no more data.");
 static final PicX DOT=Factory.getStrLiteral(".");
 /**
  * Exception value of the column 5 check-box editor, matched in EXC_OTHER.
  */
 static final NumericVar NUM_7078=Factory.getNumLiteral(7078L,4,0,false);
 static final NumericVar NUM_61_9=Factory.getNumLiteral(619L,2,1,false);
 /**
  * Exception value of the column 1 check-box editor, matched in EXC_OTHER.
  */
 static final NumericVar NUM_7077=Factory.getNumLiteral(7077L,4,0,false);
 static final PicX HINT_CELL_PREFIX=Factory.getStrLiteral("Type your own or select from the Combo-box");
 static final NumericVar NUM_61_5=Factory.getNumLiteral(615L,2,1,false);
 static final NumericVar NUM_12=Factory.getNumLiteral(12L,2,0,false);
 static final PicX HTML_BR=Factory.getStrLiteral("<br />");
 static final NumericVar NUM_10=Factory.getNumLiteral(10L,2,0,false);
 static final PicX MSG_INVALID_DIR=Factory.getStrLiteral("Invalid Directory");
 static final PicX FONT_MEDIUM=Factory.getStrLiteral("MEDIUM-FONT");
 static final PicX MSG_KEY_DUPLICATION=Factory.getStrLiteral("key duplication.");
 static final PicX TEXT_ITEM=Factory.getStrLiteral("item");
 static final PicX CELL_DF=Factory.getStrLiteral("DF");
}
