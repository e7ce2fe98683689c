/*
 * Reads four settings through Factory.acceptFromEnv: a GUI flag, an argument line, an XML
 * directory and an output directory. It splits the argument line on spaces into at most four
 * parameters. In GUI mode it prefixes the first two parameters with their directories and deletes
 * the output file. It then passes the parameters to XML2WRKGEN.main. The static main drives the
 * run unit, call runs paragraph 1 through perform, and MAIN returns control to call by throwing
 * GobackException.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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

public class XML2WRKCALLER implements VelteraClass, VelteraCall {
	String [] gArgs;

	/**
	 * Stores the arguments here and in the shared Factory, so call finds gArgs already set and
	 * does not rebuild it from its own arguments; the result is always false.
	 */
	public  boolean _setCommandLineArgs(String[] gArgs) {
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return false;
	}

	/**
	 * The loop repeats only when a NewRunUnitException names a new program and arguments; any
	 * other outcome reaches System.exit, so the first pass calls the program with pendingArgv
	 * still null.
	 */
	public static void main(String[] args) {
		Object[] argv = args;
		int pendingProgram = 0;
		Object[] pendingArgv = null;
		ScreenUtility.setGuiFactory();
		VelteraCall mainProgram;
		mainProgram = (VelteraCall) new XML2WRKCALLER();
			((XML2WRKCALLER)mainProgram)._setCommandLineArgs(args);
		Logger tLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			int retCode;
			try {
				// The pushed program is the one called next and is popped again when a new run
				// unit replaces it.
				mainProgram = Factory.activeCallsPush(mainProgram, argv);
				if (tLog != null) {
					tLog.info("ENTER PROGRAM 'XML2WRKCALLER' {");
				}
				Object obj = mainProgram.call(pendingArgv);
				// The result must be a CobolVar; any other type raises ClassCastException, which
				// the generic catch turns into exit code 255.
				retCode = ((CobolVar)obj).toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				mainProgram   = e.call;
				argv   = e.argv;
				pendingArgv = argv;
				continue;
			} catch (StopRunException e) {
				retCode = e.getExitCode();
			} catch (Exception e) {
				ErrorBox.show(e);
				retCode = 255;
			} finally {
				if (tLog != null) {
					tLog.info("EXIT PROGRAM 'XML2WRKCALLER' }");
				}
			}
			// Factory.stopRun gets the return code before the JVM exits with the same code.
			Factory.stopRun(retCode);
			System.exit(retCode);
		}
	}

	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	public static final String[] $comp_flags$ = {
		"XML2WRKCALLER",
		"-sysc",
		"-jj",
		"-smat",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy"
	};
	private static byte[] $classUID$ = {
		(byte )0x76, (byte )0x74, (byte )0x73, (byte )0x76, (byte )0x73, (byte )0x79, (byte )0x73, (byte )0x77, 
		(byte )0x76, (byte )0x76, (byte )0x73, (byte )0x73, (byte )0x76, (byte )0x71, (byte )0x73, (byte )0x70, 
		(byte )0x72, (byte )0x7c, (byte )0x73, (byte )0x79, (byte )0x73, (byte )0x79, (byte )0x73, (byte )0x79, 
		(byte )0x73, (byte )0x79, (byte )0x73, (byte )0x71, (byte )0x73, (byte )0x72, (byte )0x73, (byte )0x73, 
		(byte )0x73, (byte )0x71, (byte )0x72, (byte )0x7c, (byte )0x73, (byte )0x79, (byte )0x73, (byte )0x79, 
		(byte )0x73, (byte )0x79, (byte )0x73, (byte )0x79, (byte )0x73, (byte )0x71, (byte )0x73, (byte )0x72, 
		(byte )0x73, (byte )0x73, (byte )0x73, (byte )0x71
	};
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private String[] PARAMS; /* arguments passed to XML2WRKGEN */
	private byte[] CMD_LINE$0;
	private PicX CMD_LINE;
	private byte[] CMD_LINE_SIZE$0;
	private NumericVar CMD_LINE_SIZE;
	private byte[] STR_IDX$0;
	private NumericVar STR_IDX;
	private byte[] GUI_FLAG$0;
	private PicX GUI_FLAG;
	private byte[] ONE_PARAM$0;
	private PicX ONE_PARAM;
	private byte[] WORD_COUNT$0;
	private NumericVar WORD_COUNT;
	private byte[] WORD_IDX$0;
	private NumericVar WORD_IDX;
	private byte[] XML_PATH$0;
	private PicX XML_PATH;
	private byte[] OUTPUT_PATH$0;
	private PicX OUTPUT_PATH;
	private byte[] FULL_FILE_NAME$0;
	private PicX FULL_FILE_NAME;
	/**
	 * String fields start at length 0 and grow as they are assigned, numeric display fields hold 5
	 * digits, and RETURN_CODE is an 8-byte binary of up to 18 digits, built with ZERO_NUM as its
	 * value argument.
	 */
	public XML2WRKCALLER() {
		CMD_LINE$0 = Factory.getMem(0);
		CMD_LINE = Factory.getVarXAnyLength(CMD_LINE$0, 0, 0, false, null, null, null, "CMD-LINE", false, false);
		CMD_LINE_SIZE$0 = Factory.getMem(5);
		CMD_LINE_SIZE = Factory.getVarDisplayAcu(CMD_LINE_SIZE$0, 0, 5, false, null, null, null, "CMD-LINE-SIZE", false, 5, 0, false, false, false);
		STR_IDX$0 = Factory.getMem(5);
		STR_IDX = Factory.getVarDisplayAcu(STR_IDX$0, 0, 5, false, null, null, null, "STR-IDX", false, 5, 0, false, false, false);
		GUI_FLAG$0 = Factory.getMem(1);
		GUI_FLAG = Factory.getVarAlphanum(GUI_FLAG$0, 0, 1, false, null, null, null, "GUI-FLAG", false, false);
		ONE_PARAM$0 = Factory.getMem(0);
		ONE_PARAM = Factory.getVarXAnyLength(ONE_PARAM$0, 0, 0, false, null, null, null, "ONE-PARAM", false, false);
		WORD_COUNT$0 = Factory.getMem(5);
		WORD_COUNT = Factory.getVarDisplayAcu(WORD_COUNT$0, 0, 5, false, null, null, null, "WORD-COUNT", false, 5, 0, false, false, false);
		WORD_IDX$0 = Factory.getMem(5);
		WORD_IDX = Factory.getVarDisplayAcu(WORD_IDX$0, 0, 5, false, null, null, null, "WORD-IDX", false, 5, 0, false, false, false);
		XML_PATH$0 = Factory.getMem(0);
		XML_PATH = Factory.getVarXAnyLength(XML_PATH$0, 0, 0, false, null, null, null, "XML-PATH", false, false);
		OUTPUT_PATH$0 = Factory.getMem(0);
		OUTPUT_PATH = Factory.getVarXAnyLength(OUTPUT_PATH$0, 0, 0, false, null, null, null, "OUTPUT-PATH", false, false);
		FULL_FILE_NAME$0 = Factory.getMem(0);
		FULL_FILE_NAME = Factory.getVarXAnyLength(FULL_FILE_NAME$0, 0, 0, false, null, null, null, "FULL-FILE-NAME", false, false);
		RETURN_CODE$0 = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public void finalize() {
	}

	public void syncMemory() {
		CMD_LINE.getMemory();
		CMD_LINE_SIZE.getMemory();
		STR_IDX.getMemory();
		GUI_FLAG.getMemory();
		ONE_PARAM.getMemory();
		WORD_COUNT.getMemory();
		WORD_IDX.getMemory();
		XML_PATH.getMemory();
		OUTPUT_PATH.getMemory();
		FULL_FILE_NAME.getMemory();
	}
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// When another program calls this one instead of main, its arguments become gArgs via
		// toString; null entries stay null in the array.
		if (gArgs == null && args != null) {
			gArgs = new String[args.length];
			for (int i0 = 0; i0 < args.length; i0++) {
				if (args[i0] != null) {
					gArgs[i0] = args[i0].toString();
				}
			}
			Factory.get().gArgs = gArgs;
		}
		try {
			try {
				// Runs paragraph 1 only; MAIN ends by throwing GobackException, which is caught
				// just below.
				perform(1,1);
			} catch (GobackException gbe) {
				if (gbe.getReturnValue() != null) {
					return gbe.getReturnValue();
				}
			}
		} catch(Throwable rsex) {
			throw rsex;
		}
		// Reached when the Goback carries no value; in GUI mode it holds the status of the
		// c$delete call.
		return RETURN_CODE;
	}

	/**
	 * Case 1 falls through to default when endPar is not 1, so after MAIN the loop always stops; a
	 * GotoException can only redirect to paragraph 1, and any other number stops the loop.
	 */
	public void perform(int startPar, int endPar) {
		int parNum = 0;
		int stopPerform = 0;
		parNum = startPar;
		while (stopPerform == 0) {
			try {
				switch (parNum) {
				case 1:
					parNum = MAIN();
					if (endPar == 1) {
						return;
					}
				default:
					stopPerform = 1;
				}
			} catch (GotoException gte) {
				parNum = gte.parNum;
			} catch (ExitSectionException e) {
				return;
			}
		}
	}

	private final int MAIN() throws GotoException{
		// Defaults are blanks for the file names and "0" for the last two entries, so words
		// missing from the argument line keep these values.
		PARAMS = new String[4];
		PARAMS[0] = BLANK.toString();
		PARAMS[1] = BLANK.toString();
		PARAMS[2] = ZERO_STR.toString();
		PARAMS[3] = ZERO_STR.toString();

		GUI_FLAG.set(Factory.acceptFromEnv(GUI_KEY.toString(),false));
		
		CMD_LINE.set(Factory.acceptFromEnv(ARGUMENTS_KEY.toString(),false));
		// The length becomes the loop bound for the split below.
		CMD_LINE_SIZE.set(CMD_LINE.length());
		
		XML_PATH.set(Factory.acceptFromEnv(XML_PATH_KEY.toString(),false));

		OUTPUT_PATH.set(Factory.acceptFromEnv(OUTPUT_PATH_KEY.toString(),false));
		
		// STR_IDX is a 1-based read position that unstring advances, while WORD_IDX is the 0-based
		// slot in PARAMS.
		STR_IDX.set(1l);
		WORD_IDX.setZero();
		
		// split the argument line on spaces, one word per parameter
		while ( STR_IDX.theValue.lnUnscValue <= CMD_LINE_SIZE.theValue.lnUnscValue && WORD_IDX.theValue.intValue() < PARAMS.length ) {
			// Example: for "a.xml b.wrk" (size 11), the first pass yields "a.xml" and moves
			// STR_IDX to 7. The second yields "b.wrk" and moves it to 12, which exceeds 11 and
			// ends the loop, so PARAMS[2] and PARAMS[3] stay "0". Words beyond the fourth are
			// ignored.
			CMD_LINE.unstring(new CobolVar[] {SPACE}, new boolean[] {false }, new CobolVar[] {ONE_PARAM }, new CobolVar[] {null }, new NumericVar[] {null }, STR_IDX, WORD_COUNT, false);
				
			PARAMS[WORD_IDX.theValue.intValue()] = ONE_PARAM.toString();
			WORD_IDX.addToMe(1l);
		}

		// in GUI mode prefix the input and output file names with their directories and remove the old output file
		if ( GUI_FLAG.compareTo(ONE_STR) == 0 ) {
			FULL_FILE_NAME.set(PARAMS[0]);
			// Example: with XML_PATH "/data" and PARAMS[0] "a.xml", FULL_FILE_NAME becomes
			// "/data/a.xml".
			FULL_FILE_NAME.string(new CobolVar[] {XML_PATH, SLASH, FULL_FILE_NAME }, new CobolVar[] {null , null , null }, new boolean[] {false , false , false }, null, false);
			PARAMS[0] = FULL_FILE_NAME.toString();
			
			FULL_FILE_NAME.set(PARAMS[1]);
			FULL_FILE_NAME.string(new CobolVar[] {OUTPUT_PATH, SLASH, FULL_FILE_NAME }, new CobolVar[] {null , null , null }, new boolean[] {false , false , false }, null, false);
			PARAMS[1] = FULL_FILE_NAME.toString();
			try {
				// Deletes the prefixed output file with mode "S" and keeps its status in
				// RETURN_CODE; the checked CallOverflowException is rethrown wrapped so MAIN keeps
				// its signature.
				RETURN_CODE.set(Factory.call("c$delete", null, new Object[] {FULL_FILE_NAME.byRef() , DELETE_MODE.byVal() }));
			} catch (CallOverflowException coe) {
				throw new WrapperException(coe);
			}


		}

		// Every one of the four entries is passed, whether it is a parsed word or a default.
		XML2WRKGEN.main(PARAMS);

		// This shared exception instance carries no return value, so call returns RETURN_CODE.
		throw GobackException.go;
	}


	static final PicX DELETE_MODE = Factory.getStrLiteral("S");
	/**
	 * The keys are looked up through Factory.acceptFromEnv in MAIN; SPACE is the only unstring
	 * delimiter.
	 */
	static final PicX XML_PATH_KEY = Factory.getStrLiteral("xml2wrk.xml_path");
	static final PicX ZERO_STR = Factory.getStrLiteral("0");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX GUI_KEY = Factory.getStrLiteral("xml2wrk.gui");
	static final PicX OUTPUT_PATH_KEY = Factory.getStrLiteral("xml2wrk.output_path");
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX ARGUMENTS_KEY = Factory.getStrLiteral("xml2wrk.arguments");
	static final PicX BLANK = Factory.getStrLiteral(" ");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0l, 1, 0, false);
}
