/*
 * Reads one value of an open Windows registry key by index through RegEnumValueA. It hands the
 * value's name, type, data and sizes back to the caller and returns the API status. call binds up
 * to seven arguments and runs perform(1, 5), which enters MAIN. MAIN first runs
 * CONTROLLA_AMBIENTE, which turns away non-Windows systems and, through CHECK_NUMPARA, fewer than
 * seven arguments, both with RETURN-CODE -1. It then sets the dll_convention environment variable
 * to 1 around the native call and restores or unsets it afterwards, ending by throwing
 * GobackException for call to catch.
 */
package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public  class REG_ENUM_VALUE 
	implements VelteraClass, VelteraCall, IsInitial {

	public void finalize () {
	}

	/**
	 * Standalone entry that runs the program as a run unit, moves on to another program whenever a
	 * NewRunUnitException names one, and finally exits the JVM with the last code.
	 */
	public static void main (String argv[]) {
		Object[] runArgv = argv;
		Object[] nextArgv = null;
		com.veltera.gui.ScreenUtility.setGuiFactory();
		VelteraCall nextCall = new REG_ENUM_VALUE();
		((REG_ENUM_VALUE)nextCall)._setCommandLineArgs(argv);
		Logger entryLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int finalErrorCode = 0;
		// Each pass pushes the current program and calls it; the first pass calls with null
		// arguments, so call binds no linkage items. StopRunException supplies the exit code, any
		// other exception is shown in an error box and gives 255, and the finally block logs the
		// exit on every pass.
		while (true) {
			try {
				nextCall = Factory.activeCallsPush(nextCall, runArgv);
				if (entryLogger != null) {
					entryLogger.info("ENTER PROGRAM 'REG_ENUM_VALUE' {");
				}
				finalErrorCode = ((com.veltera.types.CobolVar)nextCall.call(nextArgv)).toint();
				break;
			} catch (com.veltera.rts.NewRunUnitException nej) {
				// The finished program is popped and the loop repeats with the program and
				// arguments carried by the exception.
				Factory.activeCallsPop ();
				nextCall = nej.call;
				runArgv = nextArgv = nej.argv;
			} catch (com.veltera.rts.StopRunException se) {
				finalErrorCode = se.getExitCode();
				break;
			} catch (Exception eoj) {
				ErrorBox.show(eoj);
				finalErrorCode = 255;
				break;
			} finally {
				if (entryLogger != null) {
					entryLogger.info("EXIT PROGRAM 'REG_ENUM_VALUE' }");
				}
			}
		}
		Factory.stopRun (finalErrorCode);
		System.exit (finalErrorCode);	
	}

	String gArgs[];
	/**
	 * RETURN-CODE is an 8-byte binary starting at zero; the -1 exits store into it, and call
	 * returns it when a goback carries no value.
	 */
	public  REG_ENUM_VALUE() {
		ScrFactory.getGUIEnviroment().setProgName("REG_ENUM_VALUE");
		RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0,8, false, ZERO,  null, null, "RETURN-CODE", false,  18, 0,  true,  false, false);
		TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0,2, false,  null, null, null, "TRANSACTION-STATUS", false,  false);
	}
	public int velteraVersion () { return 950; }
	public int velteraRequired () { return 941; }

	/**
	 * Keeps the arguments both on this instance and on the shared Factory, and always returns
	 * false.
	 */
	public boolean _setCommandLineArgs (String argv[]) {
		Factory factory = Factory.get();
		gArgs = argv;
		factory.gArgs = argv;
		return false;
	}

	public static final String $comp_flags$[] = {
		"REG_ENUM_VALUE",
		"-sysc",
		"-jj",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
	};
	private static byte[] CLASS_UID = {115,113,115,120,115,113,118,117,115,120,118,116,115,115,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE_MEM; 
	private NumericVar RETURN_CODE; 
	private byte[] TRANSACTION_STATUS_MEM; 
	private PicX TRANSACTION_STATUS; 
	private byte[] SYSTEM_INFORMATION_MEM = com.veltera.rts.Factory.getMem(68); 
	private PicX SYSTEM_INFORMATION =  Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0,68, false,  null, null, null,   "SYSTEM-INFORMATION", false, false); 
	/**
	 * Redefines the first 10 bytes of SYSTEM-INFORMATION, so CONTROLLA_AMBIENTE compares only the
	 * first 10 characters of the operating system name.
	 */
	private PicX OPERATING_SYSTEM =  Factory.getVarAlphanum(SYSTEM_INFORMATION, 0,10, false,  null, null, null,   "OPERATING-SYSTEM", false, false); 
	private byte[] NUM_PARA_MEM = com.veltera.rts.Factory.getMem(2); 
	/**
	 * Receives the argument count from C$NARG in CHECK_NUMPARA.
	 */
	private NumericVar NUM_PARA =  Factory.getVarShortBinary(NUM_PARA_MEM, 0,2, false,  null, null, null,   "NUM-PARA", false, 1,  0,  false,  false, false); 
	private byte[] STATUS_CODE_MEM = com.veltera.rts.Factory.getMem(4); 
	private NumericVar STATUS_CODE =  Factory.getVarCompN(STATUS_CODE_MEM, 0,4, false,  null, null, null,   "STATUS-CODE", false,   9,  0,  false,  false, false); 
	private byte[] ORI_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1); 
	/**
	 * Holds the dll_convention value read before the native call, so BACKUP_DLL_CONVENTION can
	 * write it back.
	 */
	private NumericVar ORI_DLL_CONV =  Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0,1, false,  null, null, null,   "ORI-DLL-CONV", false,   1,  0,  false,  false, false); 
	private byte[] UNSET_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1); 
	/**
	 * Becomes 1 when reading dll_convention throws AcceptException, which makes
	 * BACKUP_DLL_CONVENTION remove the variable instead of restoring it.
	 */
	private NumericVar UNSET_DLL_CONV =  Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0,1, false,   ZERO, null, null,   "UNSET-DLL-CONV", false,   1,  0,  false,  false, false); 
	private byte[] OPEN_KEY_HANDLE_MEM = com.veltera.rts.Factory.getMem(4); 
	private NumericVar OPEN_KEY_HANDLE =  Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0,4, false,  null, null, null,   "OPEN-KEY-HANDLE", false,   9,  0,  false,  false, false); 
	private byte[] NDX_MEM = com.veltera.rts.Factory.getMem(4); 
	private NumericVar NDX =  Factory.getVarCompN(NDX_MEM, 0,4, false,  null, null, null,   "NDX", false,   9,  0,  false,  false, false); 
	/**
	 * 1024-byte buffer; MAIN caps NAME-SIZE at 1024 so the size passed to RegEnumValueA never
	 * exceeds it.
	 */
	private byte[] VALUE_NAME_MEM = com.veltera.rts.Factory.getMem(1024); 
	private PicX VALUE_NAME =  Factory.getVarAlphanum(VALUE_NAME_MEM, 0,1024, false,  null, null, null,   "VALUE-NAME", false, false); 
	private byte[] NAME_SIZE_MEM = com.veltera.rts.Factory.getMem(4); 
	private NumericVar NAME_SIZE =  Factory.getVarCompN(NAME_SIZE_MEM, 0,4, false,  null, null, null,   "NAME-SIZE", false,   9,  0,  false,  false, false); 
	private byte[] DATA_TYPE_MEM = com.veltera.rts.Factory.getMem(4); 
	private NumericVar DATA_TYPE =  Factory.getVarCompN(DATA_TYPE_MEM, 0,4, false,  null, null, null,   "DATA-TYPE", false,   9,  0,  false,  false, false); 
	/**
	 * 1024-byte buffer; MAIN caps DATA-SIZE at 1024 for the same reason.
	 */
	private byte[] VALUE_DATA_MEM = com.veltera.rts.Factory.getMem(1024); 
	private PicX VALUE_DATA =  Factory.getVarAlphanum(VALUE_DATA_MEM, 0,1024, false,  null, null, null,   "VALUE-DATA", false, false); 
	private byte[] DATA_SIZE_MEM = com.veltera.rts.Factory.getMem(4); 
	private NumericVar DATA_SIZE =  Factory.getVarCompN(DATA_SIZE_MEM, 0,4, false,  null, null, null,   "DATA-SIZE", false,   9,  0,  false,  false, false); 

	public void syncMemory () { 
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		NDX.getMemory();
		VALUE_NAME.getMemory();
		NAME_SIZE.getMemory();
		DATA_TYPE.getMemory();
		VALUE_DATA.getMemory();
		DATA_SIZE.getMemory();
	}
	public Object call (Object[] cobolArgs) {
		Version.checkVersion(this);
		// Arguments bind by position through the fall-through switch: seven or more bind all seven
		// LK items, while three bind only LK_VALUE_NAME, LK_NDX and LK_OPEN_KEY_HANDLE and leave
		// the rest as they were.
		switch (cobolArgs == null ? 0 : cobolArgs.length) {
		case 0: break;
		default: LK_DATA_SIZE = (CobolVar) cobolArgs[6];
		case 6: LK_VALUE_DATA = (CobolVar) cobolArgs[5];
		case 5: LK_DATA_TYPE = (CobolVar) cobolArgs[4];
		case 4: LK_NAME_SIZE = (CobolVar) cobolArgs[3];
		case 3: LK_VALUE_NAME = (CobolVar) cobolArgs[2];
		case 2: LK_NDX = (CobolVar) cobolArgs[1];
		case 1: LK_OPEN_KEY_HANDLE = (CobolVar) cobolArgs[0];
		}
		// MAIN ends by throwing GobackException carrying STATUS-CODE; when a goback carries no
		// value, RETURN-CODE is returned instead.
		try {
			perform (1, 5);
		} catch (GobackException ge) {
			if (ge.getReturnValue() != null) {
				return ge.getReturnValue();
			} 
		} finally {
			finalize ();
		}
		return RETURN_CODE;
	}

	// Runs the paragraphs from startPar on, falling through until endPar has run
	public void perform (int startPar, int endPar) {
		int running = 1;
		while (running != 0) {
			try {
				switch (startPar) {
				case 1:
					startPar = MAIN();
					if (endPar == 1) {
						running = 0;
						continue;
					}
				case 2:
					startPar = CONTROLLA_AMBIENTE();
					if (endPar == 2) {
						running = 0;
						continue;
					}
				case 3:
					startPar = CHECK_NUMPARA();
					if (endPar == 3) {
						running = 0;
						continue;
					}
				case 4:
					startPar = SET_DLL_CONVENTION();
					if (endPar == 4) {
						running = 0;
						continue;
					}
				case 5:
					startPar = BACKUP_DLL_CONVENTION();
					if (endPar == 5) {
						running = 0;
						continue;
					}
					break;
				default:
					break;
				}
				// Reached after paragraph 5 or for a start number outside 1 to 5; a GotoException
				// below instead restarts the switch at the paragraph number it carries.
				running = 0;
			} catch (GotoException ge) {
				startPar = ge.parNum;
			} catch (ExitSectionException ee) {
				running = 0;
			}
		}
	}

	private/* COBOL PARAGRAPH */ final int MAIN() throws GotoException {
		/* COBOL STATEMENT */
		CONTROLLA_AMBIENTE();
		/* COBOL STATEMENT */
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		/* COBOL STATEMENT */
		NDX.set(LK_NDX.tolong());
		// The caller's index is lowered by one unless it is zero: 3 selects index 2, while both 1
		// and 0 select index 0. Next the sizes are capped at the 1024-byte buffers, so a caller
		// size of 4096 becomes 1024.
		if( NDX.tolong() != ZERO.theValue.lnUnscValue) {        // If
			/* COBOL STATEMENT */
			NDX.subFromMe(ONE.tolong());
		} /* End-if */
		/* COBOL STATEMENT */
		NAME_SIZE.set(Math.min(LK_NAME_SIZE.tolong(), 1024L));
		/* COBOL STATEMENT */
		DATA_SIZE.set(Math.min(LK_DATA_SIZE.tolong(), 1024L));
		/* COBOL STATEMENT */
		SET_DLL_CONVENTION();
		// The fifth argument, null, is the reserved parameter, and NAME-SIZE and DATA-SIZE go by
		// reference so the API can replace the buffer sizes with the lengths it wrote. When this
		// call throws CallOverflowException, ADVAPI32.DLL is loaded and the call tried once more;
		// a second failure is wrapped.
		try {
			/* COBOL STATEMENT */
			( (CobolVar) Factory.call("RegEnumValueA" , null , new Object[]{ OPEN_KEY_HANDLE.byVal(), NDX.byVal(), VALUE_NAME.byRef(), NAME_SIZE.byRef(), 
				null, DATA_TYPE.byRef(), VALUE_DATA.byRef(), DATA_SIZE.byRef()
			}) ).moveTo(STATUS_CODE);
		} catch (CallOverflowException eCall) {
			EXCEPTION_OBJECT = eCall;
			/* COBOL STATEMENT */
			try {
				// RETURN-CODE takes the result of loading the library, not the registry status,
				// which goes to STATUS-CODE.
				RETURN_CODE.set(Factory.call( "ADVAPI32.DLL", null, null  ));
			} catch (CallOverflowException error) {
				throw new WrapperException(error);
			}
			try {
				/* COBOL STATEMENT */
				( (CobolVar) Factory.call("RegEnumValueA" , null , new Object[]{ OPEN_KEY_HANDLE.byVal(), NDX.byVal(), VALUE_NAME.byRef(), NAME_SIZE.byRef(), 
					null, DATA_TYPE.byRef(), VALUE_DATA.byRef(), DATA_SIZE.byRef()
				}) ).moveTo(STATUS_CODE);
			} catch (CallOverflowException error) {
				throw new WrapperException(error);
			}
		}
		// Only a zero status copies results back; any other status leaves every LK item untouched
		// and is simply returned. The name is space-filled from position NAME-SIZE + 1, so a
		// 4-character name such as Path keeps positions 1 to 4 and everything after them becomes
		// spaces.
		if( STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {        // If
			/* COBOL STATEMENT */
			LK_NAME_SIZE.setValue(NAME_SIZE);
			/* COBOL STATEMENT */
			Factory.subMv(Factory.SPACE, VALUE_NAME, NAME_SIZE.num().add(ONE.theValue).intValue(), 0, true);
			/* COBOL STATEMENT */
			LK_VALUE_NAME.setValue(VALUE_NAME);
			/* COBOL STATEMENT */
			LK_DATA_TYPE.setValue(DATA_TYPE);
			/* COBOL STATEMENT */
			// String types (REG_SZ 1, REG_EXPAND_SZ 2, REG_MULTI_SZ 7) count the terminating null in
			// DATA-SIZE, so the fill starts on it. Other types start one past the data, if any is left.
			int dataEnd = DATA_SIZE.num().add(DATA_TYPE.tolong() == 1L || DATA_TYPE.tolong() == 2L || DATA_TYPE.tolong() == 7L ? ZERO.theValue : ONE.theValue).intValue();
			// When non-string data fills the buffer, DATA-SIZE 1024 gives dataEnd 1025, past the
			// buffer, so the fill is skipped.
			if (dataEnd <= 1024)
				Factory.subMv(Factory.SPACE, VALUE_DATA, dataEnd, 0, true);
			/* COBOL STATEMENT */
			LK_VALUE_DATA.setValue(VALUE_DATA);
			/* COBOL STATEMENT */
			LK_DATA_SIZE.setValue(DATA_SIZE);
		} /* End-if */
		/* COBOL STATEMENT */
		BACKUP_DLL_CONVENTION();
		/* COBOL STATEMENT */
		throw new GobackException(STATUS_CODE);
	}

	/**
	 * Longer names appear cut to 10 characters, as Windows Vi for Windows Vista, because only that
	 * many are compared. A match falls through to CHECK_NUMPARA, so the argument check also runs
	 * from here.
	 */
	private/* COBOL PARAGRAPH */ final int CONTROLLA_AMBIENTE() throws GotoException {
		/* COBOL STATEMENT */
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// No name matched, so RETURN-CODE becomes -1 and the program goes back before reading any
		// argument or touching the environment.
		if( OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT) != 0                // If
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_95) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_98) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_20) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_VISTA) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_UPPER) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_7) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_8) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT) != 0 
			&& OPERATING_SYSTEM.compareTo(OS_WINDOWS_10) != 0 ) {
			/* COBOL STATEMENT */
			RETURN_CODE.set(MINUS_ONE);
			/* COBOL STATEMENT */
			throw GobackException.go;
		} /* End-if */
		/* COBOL STATEMENT */
		CHECK_NUMPARA();
		return 0;
	}

	/**
	 * C$NARG reports how many arguments the caller passed, while RETURN-CODE takes C$NARG's own
	 * result. With six arguments, for example, 6 < 7 and the program goes back with RETURN-CODE
	 * -1.
	 */
	private/* COBOL PARAGRAPH */ final int CHECK_NUMPARA() throws GotoException {
		try {
			/* COBOL STATEMENT */
			RETURN_CODE.set(Factory.call("C$NARG"   , null , new CobolVar[]{ NUM_PARA.byRef() }) );
		} catch (CallOverflowException error) {
			throw new WrapperException(error);
		}
		if( NUM_PARA.tolong() <  SEVEN.theValue.lnUnscValue) {        // If
			/* COBOL STATEMENT */
			RETURN_CODE.set(MINUS_ONE);
			/* COBOL STATEMENT */
			throw GobackException.go;
		} /* End-if */
		return 0;
	}

	/**
	 * If reading dll_convention throws AcceptException, that absence is remembered in
	 * UNSET-DLL-CONV. Either way the variable is then set to 1 for the RegEnumValueA call.
	 */
	private/* COBOL PARAGRAPH */ final int SET_DLL_CONVENTION() throws GotoException {
		try {
			/* COBOL STATEMENT */
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
		} catch (AcceptException eAccept) {
			EXCEPTION_OBJECT = eAccept;
			/* COBOL STATEMENT */
			UNSET_DLL_CONV.set(ONE.tolong());
		}
		/* COBOL STATEMENT */
		Factory.setEnv(DLL_CONVENTION_KEY.toString()  , DLL_CONVENTION_VALUE.toString());
		return 0;
	}

	/**
	 * Undoes SET_DLL_CONVENTION: it removes dll_convention with C$UNSET if it had been absent, and
	 * otherwise writes back the saved value. MAIN runs it after RegEnumValueA whatever the status.
	 */
	private/* COBOL PARAGRAPH */ final int BACKUP_DLL_CONVENTION() throws GotoException {
		if( UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {        // If
			try {
				/* COBOL STATEMENT */
				RETURN_CODE.set(Factory.call("C$UNSET"  , null , new Object[]{ DLL_CONVENTION_KEY.byVal() }) );
			} catch (CallOverflowException error) {
				throw new WrapperException(error);
			}
		} else {
			/* COBOL STATEMENT */
			Factory.setEnv(DLL_CONVENTION_KEY.toString()  , ORI_DLL_CONV.toString());
		} /* End-if */
		return 0;
	}

	/**
	 * Holds the most recent CallOverflowException or AcceptException caught in MAIN or
	 * SET_DLL_CONVENTION.
	 */
	private Throwable EXCEPTION_OBJECT; 
	/**
	 * Caller arguments in call order are key handle, index, value name, name size, data type,
	 * value data and data size. MAIN reads the first, second, fourth and seventh, and on success
	 * writes all but the first two.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_NDX;
	public CobolVar LK_VALUE_NAME;
	public CobolVar LK_NAME_SIZE;
	public CobolVar LK_DATA_TYPE;
	public CobolVar LK_VALUE_DATA;
	public CobolVar LK_DATA_SIZE;
	/**
	 * Operating system names are at most 10 characters, matching the OPERATING-SYSTEM field they
	 * are compared with.
	 */
	static final PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX OS_WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX OS_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX OS_WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	/**
	 * SET_DLL_CONVENTION stores this value in the dll_convention variable while the native call
	 * runs.
	 */
	static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
	static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
	static final PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
	static final PicX OS_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX OS_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
