/*
 * Deletes one named value under an already open Windows registry key by calling the Windows API
 * function RegDeleteValueA, and returns that function's status to the caller. A call enters
 * call(), which binds the two linkage arguments, and then perform() runs MAIN. MAIN checks the
 * operating system name and the argument count, copies the handle and the name into local storage,
 * sets the dll_convention environment variable to 1 around the native call, and restores it
 * afterwards. Results travel back as GobackException: the native status on success, or RETURN_CODE
 * set to -1 when a check fails. main() adds a standalone entry that runs the program until the run
 * unit stops.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class REG_DELETE_VALUE implements VelteraClass, VelteraCall, IsInitial {
	String[] gArgs;

	public REG_DELETE_VALUE() {
		ScrFactory.getGUIEnviroment().setProgName("REG_DELETE_VALUE");

		// RETURN_CODE starts at ZERO. The early exits overwrite it with -1, and call() returns it
		// whenever a goback carries no value.
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		;

		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY, 0, 1, false, null, null, null, "$lnkNull$", false, false);;

	} // end constructor

	/**
	 * Stores the arguments on this instance and on the runtime's shared FactoryData, and always
	 * returns false.
	 */
	public boolean _setCommandLineArgs(String[] gArgs) {
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return false;
	}

	public static void main(String[] gArgs) {
		VelteraCall call;
		Object[] argv = null;
		Object[] argv1 = gArgs;
		ScreenUtility.setGuiFactory();
		call = new REG_DELETE_VALUE();
		((REG_DELETE_VALUE) call)._setCommandLineArgs(gArgs);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException names another program: the current one
		// is popped and the loop restarts with the program and arguments carried by the exception.
		// Every other path ends the process.
		for (;;) {
			int returnCode;
			try {
				call = Factory.activeCallsPush(call, argv1);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'REG_DELETE_VALUE' {");
				}
				// argv is null on the first pass, so call() sees zero arguments and nulls both
				// linkage fields before the C$NARG check runs.
				CobolVar cobVarRet = (CobolVar) call.call(argv);
				returnCode = cobVarRet.toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				call = e.call;
				argv = argv1 = e.argv;
				continue;
			} catch (StopRunException e) {
				returnCode = e.getExitCode();
			} catch (Exception e) {
				ErrorBox.show(e);
				// Any other exception is shown in an error box and mapped to exit code 255.
				returnCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'REG_DELETE_VALUE' }");
				}
			}
			Factory.stopRun(returnCode);
			System.exit(returnCode);
		}
	} // end main

	/**
	 * call() starts with Version.checkVersion(this), which is given these two numbers.
	 */
	@Override
	public int velteraVersion() {
		return 950;
	}

	@Override
	public int velteraRequired() {
		return 941;
	}

	public static final String[] $comp_flags$ = { "REG_DELETE_VALUE", "-xmsn", "-sysc", "-jj",
			"-xms", "-cp",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };

	private static byte[] $classUID$ = {
			115, 116, 115, 119, 118, 118, 118, 113, 115, 117, 115, 115, 118, 113, 115, 120,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
			115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114,
			115, 115, 115, 113
	};

	@Override
	public void finalize() {
	}

	/* Memory */
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEMORY;
	private PicX LNK_NULL;
	/**
	 * Receives the runtime's system information. Only its first 10 bytes, OPERATING_SYSTEM, are
	 * inspected.
	 */
	private Memory SYSTEM_INFORMATION_MEMORY = Factory.getNotOptmzdMem(68);
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private Memory NUM_PARA_MEMORY = Factory.getNotOptmzdMem(2);
	private NumericVar NUM_PARA;
	private Memory STATUS_CODE_MEMORY = Factory.getNotOptmzdMem(4);
	private NumericVar STATUS_CODE;
	/**
	 * Holds the original dll_convention value as one display digit, so that BACKUP_DLL_CONVENTION
	 * can write it back.
	 */
	private Memory ORI_DLL_CONV_MEMORY = Factory.getNotOptmzdMem(1);
	private NumericVar ORI_DLL_CONV;
	/**
	 * Set to 1 when dll_convention could not be read. BACKUP_DLL_CONVENTION then removes the
	 * variable instead of restoring it.
	 */
	private Memory UNSET_DLL_CONV_MEMORY = Factory.getNotOptmzdMem(1);
	private NumericVar UNSET_DLL_CONV;
	private Memory OPEN_KEY_HANDLE_MEMORY = Factory.getNotOptmzdMem(4);
	private NumericVar OPEN_KEY_HANDLE;
	private Memory VALUE_NAME_MEMORY = Factory.getNotOptmzdMem(1024);
	private PicX VALUE_NAME;

	/* Linkage */
	public CobolVar LK_OPEN_KEY_HANDLE;
	/**
	 * Assigned by call() on each invocation. A field is null when the caller passes fewer
	 * arguments than its position.
	 */
	public CobolVar LK_VALUE_NAME;

	{ /* Init memory containers */
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEMORY, 0, 68, false, null, null, null,
				"SYSTEM-INFORMATION", false, false);
		// Offset 0, length 10 inside SYSTEM_INFORMATION, so this field shares those bytes rather
		// than owning memory.
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null,
				"OPERATING-SYSTEM", false, false);
		NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEMORY, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0,
				false, false, false);
		STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEMORY, 0, 4, false, null, null, null, "STATUS-CODE", false, 9,
				0, false, false, false);
		ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEMORY, 0, 1, false, null, null, null, "ORI-DLL-CONV",
				false, 1, 0, false, false, false);
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEMORY, 0, 1, false, ZERO, null, null,
				"UNSET-DLL-CONV", false, 1, 0, false, false, false);
		OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEMORY, 0, 4, false, null, null, null, "OPEN-KEY-HANDLE",
				false, 9, 0, false, false, false);
		VALUE_NAME = Factory.getVarAlphanum(VALUE_NAME_MEMORY, 0, 1024, false, null, null, null, "VALUE-NAME", false,
				false);
	}

	/**
	 * Calls getMemory on each top-level working-storage variable. OPERATING_SYSTEM is not listed
	 * because its bytes lie inside SYSTEM_INFORMATION.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		VALUE_NAME.getMemory();

	} // end syncMemory

	@SuppressWarnings("cast")
	public Object call(Object[] args) {
		Version.checkVersion(this);
		int argc = args == null ? 0 : args.length;
		// The first switch falls through from the highest case down. With two or more arguments
		// both fields are bound and any extras are ignored; with one, only the handle is bound.
		// The second switch clears whatever was not passed, so argc 1 leaves LK_VALUE_NAME null.
		switch (argc) {
			default:
			case 2:
				LK_VALUE_NAME = (CobolVar) args[1];
			case 1:
				LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
			case 0:
		}
		switch (argc) {
			case 0:
				LK_OPEN_KEY_HANDLE = null;
			case 1:
				LK_VALUE_NAME = null;
			default:
		} // end switch
		try {
			// MAIN never returns normally, because every path through it throws. The fall-through
			// into paragraphs 2 to 5 inside perform is therefore not reached from here.
			perform(1,5);
		} catch (GobackException e) {
			// When the goback carries no value, control drops to return RETURN_CODE. The early
			// exits set that to -1 just before throwing.
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE; 
	}

	/**
	 * Runs numbered paragraphs starting at paragraph and falls through each case until
	 * exitParagraph finishes. A GotoException restarts the switch at its target, and an
	 * ExitSectionException ends the loop. GobackException is not caught and reaches call().
	 */
	public void perform(int paragraph,int exitParagraph) { 
		boolean goon = true; 
		while (goon) { 
				try { 
					switch (paragraph) { 
						case 1: paragraph = MAIN(); if (exitParagraph == 1) { goon = false; break; } 
						case 2: paragraph = CONTROLLA_AMBIENTE(); if (exitParagraph == 2) { goon = false; break; } 
						case 3: paragraph = CHECK_NUMPARA(); if (exitParagraph == 3) { goon = false; break; } 
						case 4: paragraph = SET_DLL_CONVENTION(); if (exitParagraph == 4) { goon = false; break; } 
						case 5: paragraph = BACKUP_DLL_CONVENTION(); if (exitParagraph == 5) { goon = false; break; } 
					} // end switch
					goon = false;

			} catch (GotoException e) { 
				paragraph = e.parNum; 
			} catch (ExitSectionException e) {
				goon = false; 
			} 
		}
	} // end perform

	private final int MAIN() throws GotoException
	{  
		// Runs before the linkage fields are read. CHECK_NUMPARA, reached from here, exits early
		// when C$NARG reports fewer than two arguments.
		CONTROLLA_AMBIENTE();

		// The handle goes through a long into the 4-byte, 9-digit field that is passed by value
		// below.
		OPEN_KEY_HANDLE . set ( LK_OPEN_KEY_HANDLE . tolong ( ) ) ;
		// A move into the 1024-byte field pads a shorter name with spaces, which the next step
		// converts.
		VALUE_NAME . set ( LK_VALUE_NAME ) ;
		// Every trailing space becomes a zero byte. This turns the space-padded 1024-byte field into
		// a zero-terminated name, and the callee sees the name with its embedded spaces.
		Factory . trailingSpacesToNul ( VALUE_NAME ) ;



		// dll_convention is 1 only for the native call; BACKUP_DLL_CONVENTION undoes the change
		// afterwards.
		SET_DLL_CONVENTION();

		// The native result is moved into STATUS_CODE, which becomes the goback value.
		try {
			((CobolVar) Factory.call("RegDeleteValueA", null, new CobolVar[] { OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef() })).moveTo(STATUS_CODE);
		} catch (CallOverflowException e) {
			EXCEPTION_OBJECT = e;
	
			// load the library, then retry the call
			try {
				// The result of loading the library lands in RETURN_CODE, but the status returned
				// to the caller still comes from STATUS_CODE.
				RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
			} catch (CallOverflowException e2) {
				throw new WrapperException(e2);
			}
	
			try {
				((CobolVar) Factory.call("RegDeleteValueA", null, new CobolVar[] { OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef() })).moveTo(STATUS_CODE);
			} catch (CallOverflowException e2) {
				throw new WrapperException(e2);
			}
		}


		BACKUP_DLL_CONVENTION();


		// Carries STATUS_CODE back to call(), which returns it as the program result.
		throw new GobackException(STATUS_CODE);


	}

	private final int CONTROLLA_AMBIENTE() throws GotoException
	{     
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

		// The platform passes when the 10-byte field equals any listed name. Shorter names compare
		// as if padded with spaces, so "Windows 7" plus one space matches OS_WINDOWS_7. Longer
		// platform names match on their first 10 characters, so a name starting "Windows 8."
		// matches OS_WINDOWS_8_DOT.
		if ((OPERATING_SYSTEM . compareTo ( OS_WINDOWS_NT ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_95 ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_98 ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_ME ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_20 ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_XP ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_VI ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_UPPER ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_7 ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_SE ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_8 ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_8_DOT ) != 0)
		&& (OPERATING_SYSTEM . compareTo ( OS_WINDOWS_10 ) != 0)) {
			// Any other platform exits with -1 before the argument check and the native call.
			RETURN_CODE . set ( MINUS_ONE ) ;
			throw GobackException.go;
		}

		CHECK_NUMPARA();

		return 0; 
	}

	private final int CHECK_NUMPARA() throws GotoException
	{  
		try {
			// C$NARG writes its count into NUM_PARA, passed by reference, and its own result goes
			// to RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// Fewer than two arguments, such as the handle alone, exits with -1. Two or more continue.
		if (NUM_PARA . tolong ( ) < TWO.theValue.lnUnscValue)
		{
			RETURN_CODE . set ( MINUS_ONE ) ;
			throw GobackException.go;
		}
		return 0; 
	}

	private final int SET_DLL_CONVENTION() throws GotoException
	{  
		try {
			// If the variable cannot be accepted, ORI_DLL_CONV keeps its old content and only the
			// flag records that the variable was absent.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
		} catch (AcceptException ae) {
			EXCEPTION_OBJECT=ae;
			UNSET_DLL_CONV.set(1L);
		}
		
		// Set to "1" whether or not a value existed before.
		Factory.setEnv(DLL_CONVENTION_KEY.toString(),DLL_CONVENTION_VALUE.toString());

		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{  
		// Reverses SET_DLL_CONVENTION. C$UNSET removes the variable when it was absent, and
		// otherwise the saved value is written back.
		if ( UNSET_DLL_CONV . tolong ( ) == ONE.theValue.lnUnscValue )
		{
			try {
				RETURN_CODE.set(
						Factory.call("C$UNSET", 
						null, 
						new Object[]{DLL_CONVENTION_KEY.byVal()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		else
		{
			Factory.setEnv(DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());
		}

		return 0; 
	}





	/**
	 * The platform names compared against OPERATING_SYSTEM. Each is at most 10 characters, the
	 * width of that field.
	 */
	static final PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final LiteralAll NULL_BYTES_LITERAL = Factory.getAllLiteral(new byte[]{0x00 });
	static final PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	/**
	 * The result set by both early exits.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX OS_WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX SPACE_LITERAL = Factory.getFigurativeSpace();
	static final PicX OS_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX OS_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	/**
	 * The key and the value that SET_DLL_CONVENTION puts into the environment for the native call.
	 */
	static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
	static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
	static final PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	/**
	 * Minimum argument count required by CHECK_NUMPARA.
	 */
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	static final PicX OS_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	/**
	 * Flag value meaning dll_convention was unset before the call.
	 */
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX OS_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");


}   //end class
