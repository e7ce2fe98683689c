/*
 * Runs a program that takes up to seven linkage arguments and forwards them to REG_ENUM_VALUE.
 * `call` binds the arguments and `perform` steps through numbered paragraphs. The first paragraph
 * checks the caller's argument count with C$NARG, makes the call, and ends in a goback carrying
 * the resulting status. The other paragraphs check the operating system name and set, then restore
 * or unset the dll_convention environment variable, passing the original value and a flag through
 * instance fields. `main` runs the program as a run unit, following hand-offs to other programs
 * and turning stop-run or failures into a process exit code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;

public class DISPLAY_REG_ENUM_VALUE implements VelteraClass, VelteraCall, IsInitial {

	String[] gArgs;

	/**
	 * Registers the program name with the GUI environment and builds RETURN-CODE (8-byte binary,
	 * starting at ZERO) and TRANSACTION-STATUS; `call` falls back to returning RETURN_CODE when a
	 * goback carries no value.
	 */
	public DISPLAY_REG_ENUM_VALUE() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_ENUM_VALUE"); //$NON-NLS-1$
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false); //$NON-NLS-1$
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false); //$NON-NLS-1$
	}

	/**
	 * Keeps the arguments both on this instance and on the shared Factory, and always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		Factory f = Factory.get();
		gArgs = args;
		f.gArgs = args;
		return false;
	}

	public static void main(String[] iscobolargs) {
		ScreenUtility.setGuiFactory();
		VelteraCall runUnitClass = new DISPLAY_REG_ENUM_VALUE();
		((DISPLAY_REG_ENUM_VALUE)runUnitClass)._setCommandLineArgs(iscobolargs);
		// `args` goes into the active-call stack, while `deleayedArgs` starts as null, so the
		// first `call` binds no linkage items; after a hand-off both become the new program's
		// argv.
		Object[] args = iscobolargs;
		Object[] deleayedArgs = null;
		int returnCode = 0;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException hands control to another program; every
		// other outcome breaks out with a return code.
		while (true) {
			try {
				runUnitClass = Factory.activeCallsPush(runUnitClass, args);
				if (logger != null) logger.info("ENTER PROGRAM '" + "DISPLAY_REG_ENUM_VALUE" + "' {"); //$NON-NLS-1$ //$NON-NLS-2$
				returnCode = ((CobolVar)runUnitClass.call(deleayedArgs)).toint();
				break;
			}
			catch (NewRunUnitException e) {
				// The current program's stack entry is popped before the next program is pushed on
				// the following pass.
				Factory.activeCallsPop();
				runUnitClass = e.call;
				deleayedArgs = e.argv;
				args = e.argv;
			}
			catch (com.veltera.rts.StopRunException e) {
				returnCode = e.getExitCode();
				break;
			}
			catch (Exception e) {
				// Any other failure is shown to the user and mapped to exit code 255.
				com.veltera.rts.ErrorBox.show(e);
				returnCode = 255;
				break;
			}
			finally {
				// The exit trace is written after every attempt, including ones that end in a
				// hand-off, so ENTER and EXIT lines stay paired.
				if (logger != null) logger.info("EXIT PROGRAM '" + "DISPLAY_REG_ENUM_VALUE" + "' }"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// The runtime gets its stop-run cleanup before the JVM exits with the same code.
		com.veltera.rts.Factory.stopRun(returnCode);
		System.exit(returnCode);
	}

	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	public static final String[] $comp_flags$ = new String[] { "DISPLAY_REG_ENUM_VALUE", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" }; //$NON-NLS-1$
	private static byte[] $classUID$ = { 115, 118, 115, 116, 115, 120, 118, 115, 115, 115, 118, 117, 115, 119, 118, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };

	private byte[] RETURN_CODE_MEM;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * OPERATING_SYSTEM overlays the first 10 bytes of this 68-byte group, so moving system
	 * information into the group also fills it.
	 */
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private com.veltera.types.PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false); //$NON-NLS-1$
	private com.veltera.types.PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false); //$NON-NLS-1$
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	/**
	 * Receives the caller's argument count from C$NARG.
	 */
	private com.veltera.types.NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false); //$NON-NLS-1$
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	/**
	 * Holds the result of REG_ENUM_VALUE and is the value the goback returns.
	 */
	private com.veltera.types.NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false); //$NON-NLS-1$
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	/**
	 * Keeps the original one-digit dll_convention value so it can be written back.
	 */
	private com.veltera.types.NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false); //$NON-NLS-1$
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	/**
	 * Set to 1 when reading dll_convention throws, which tells the restore step to unset the
	 * variable rather than rewrite it.
	 */
	private com.veltera.types.NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false); //$NON-NLS-1$
	/**
	 * Linkage items are bound by `call`; a later call with fewer arguments leaves the remaining
	 * ones holding their earlier bindings.
	 */
	public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;
	public com.veltera.types.CobolVar LK_NDX;
	public com.veltera.types.CobolVar LK_VALUE_NAME;
	public com.veltera.types.CobolVar LK_NAME_SIZE;
	public com.veltera.types.CobolVar LK_DATA_TYPE;
	public com.veltera.types.CobolVar LK_VALUE_DATA;
	public com.veltera.types.CobolVar LK_DATA_SIZE;

	public void finalize() {
	}

	/**
	 * Calls getMemory on each working-storage item that has its own memory block.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The cases fall through from the highest argument position down to args[0]. For example,
		// three arguments hit case 3 and bind args[2], args[1] and args[0]. Seven or more
		// arguments go to default, which binds args[6] through args[0] and ignores the rest.
		switch (args == null ? 0 : args.length) {
		case 0:
			break;
		default:
			LK_DATA_SIZE=(CobolVar)args[6];
		case 6:
			LK_VALUE_DATA=(CobolVar)args[5];
		case 5:
			LK_DATA_TYPE=(CobolVar)args[4];
		case 4:
			LK_NAME_SIZE=(CobolVar)args[3];
		case 3:
			LK_VALUE_NAME=(CobolVar)args[2];
		case 2:
			LK_NDX=(CobolVar)args[1];
		case 1:
			LK_OPEN_KEY_HANDLE=(CobolVar)args[0];
			break;
		}
		try {
			// Runs paragraphs 1 through 5 in order unless a goback or goto changes the path.
			perform(1, 5);
		}
		catch (GobackException g) {
			Object ret = g.getReturnValue();
			// A goback with a value such as STATUS_CODE returns that value; otherwise control
			// continues to return RETURN_CODE.
			if (ret != null) {
				return ret;
			}
		}
		finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Each case runs its paragraph and then falls into the next case, unless `endLine` equals that
	 * paragraph's number. So perform(3,3) runs only CHECK_NUMPARA, while perform(1,5) can run all
	 * five.
	 */
	public void perform(int begin, int end){
		boolean onePass = true;
		int nextParagraph = begin;
		int endLine = end;
		for (; onePass; ){
			try {
				switch (nextParagraph){
				case 1:
					nextParagraph = MAIN();
						if(endLine == 1) {
							onePass = false;
							break;
						}
				case 2:
					nextParagraph = CONTROLLA_AMBIENTE();
						if(endLine == 2) {
							onePass = false;
							break;
						}
				case 3:
					nextParagraph = CHECK_NUMPARA();
						if(endLine == 3) {
							onePass = false;
							break;
						}
				case 4:
					nextParagraph = SET_DLL_CONVENTION();
						if(endLine == 4) {
							onePass = false;
							break;
						}
				case 5:
					nextParagraph = BACKUP_DLL_CONVENTION();
						if(endLine == 5) {
							onePass = false;
							break;
						}
				default:
					onePass = false;
					break;
				}
			}
			catch (GotoException g){
				// A goto restarts the switch at the target paragraph; a parNum of 4, for instance,
				// resumes at SET_DLL_CONVENTION.
				nextParagraph = g.parNum;
			}
			catch (ExitSectionException e){
				// Leaving the section ends the loop without running later paragraphs.
				onePass = false;
			}
		}
	}

	private final int MAIN() throws GotoException{
		// If fewer than seven arguments were passed, this ends the program with -1 before
		// REG_ENUM_VALUE is called.
		DISPLAY_REG_ENUM_VALUE.this.CHECK_NUMPARA();
		// The seven linkage items go to REG_ENUM_VALUE in order, and its returned value is moved
		// into STATUS_CODE.
		try {
			((CobolVar) Factory.clientCall("REG_ENUM_VALUE", new com.veltera.types.CobolVar[] { LK_OPEN_KEY_HANDLE,LK_NDX,LK_VALUE_NAME,LK_NAME_SIZE,LK_DATA_TYPE,LK_VALUE_DATA,LK_DATA_SIZE })).moveTo(STATUS_CODE); //$NON-NLS-1$
		}
		catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Ends the program; `call` catches this goback and returns STATUS_CODE to the caller.
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException{
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Each literal has at most 10 characters, matching the width of OPERATING_SYSTEM (for
		// example "Windows Vi"). If the name equals none of them, RETURN_CODE becomes -1 and the
		// program ends.
		if(OPERATING_SYSTEM.compareTo(WINDOWS_NT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_95)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_98)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_20)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_7)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_10)!=0){
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		DISPLAY_REG_ENUM_VALUE.this.CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA() throws GotoException{
		try {
			// C$NARG writes the caller's argument count into NUM_PARA by reference; its own result
			// is stored in RETURN_CODE.
			RETURN_CODE.set((Factory.call("C$NARG", null, new com.veltera.types.CobolVar[] { NUM_PARA.byRef() }))); //$NON-NLS-1$
		}
		catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// With 5 arguments, 5 < 7, so RETURN_CODE is set to -1 and a goback ends the program.
		if(NUM_PARA.tolong()<MIN_PARAMS.theValue.lnUnscValue){
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION() throws GotoException{
		try {
			// The current dll_convention value is saved before being overwritten; if reading it
			// throws, the exception is kept and the unset flag is raised.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
		}
		catch(com.veltera.rts.AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			UNSET_DLL_CONV.set(1L);
		}
		// The variable is set to "1" whether or not the read succeeded.
		Factory.setEnv(DLL_CONVENTION_NAME.toString(),ONE_VALUE.toString());
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException{
		// A flag of 1 means no original value was saved, so the variable is removed with C$UNSET;
		// otherwise the saved value is written back.
		if(UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue){
			try {
				RETURN_CODE.set((Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_NAME.byVal() }))); //$NON-NLS-1$
			}
			catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		else{
			Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
		}
		return 0;
	}

	static final com.veltera.types.PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT"); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7"); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP"); //$NON-NLS-1$
	/**
	 * Returned as RETURN-CODE by the argument-count and operating-system checks when they end the
	 * program early.
	 */
	static final com.veltera.types.NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me"); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20"); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS"); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8"); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se"); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi"); //$NON-NLS-1$
	static final com.veltera.types.PicX ONE_VALUE = Factory.getStrLiteral("1"); //$NON-NLS-1$
	static final com.veltera.types.PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention"); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10"); //$NON-NLS-1$
	/**
	 * The smallest argument count CHECK_NUMPARA accepts, one per linkage item.
	 */
	static final com.veltera.types.NumericVar MIN_PARAMS = Factory.getNumLiteral(7L,1,0,false); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95"); //$NON-NLS-1$
	static final com.veltera.types.NumericVar ONE = Factory.getNumLiteral(1L,1,0,false); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98"); //$NON-NLS-1$
	static final com.veltera.types.NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false); //$NON-NLS-1$
	static final com.veltera.types.PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8."); //$NON-NLS-1$
}
