/*
 * Wraps the Windows registry function RegCreateKeyExA for a caller that passes seven linkage
 * arguments. call binds those arguments to the LK_ fields, then perform runs MAIN. MAIN checks the
 * reported operating system and the argument count, copies the inputs into fixed native-sized
 * fields, and makes the native call with the dll_convention environment variable set to 1,
 * restoring it afterwards. On a zero status the new key handle and disposition are written back
 * through the linkage fields, and the status travels out in GobackException. A failed check sets
 * RETURN_CODE to -1 instead. main runs the program as a stand-alone run unit and exits with its
 * code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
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
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Each working-storage item is an instance field backed by a byte array from Factory.getMem, so
 * every instance owns its own copies.
 */
public class REG_CREATE_KEY_EX  implements VelteraClass,VelteraCall,IsInitial {

        String[] gArgs;

        /**
         * Registers the program name with the GUI environment and allocates RETURN-CODE as an
         * 8-byte binary of 18 digits starting at ZERO, plus a 2-byte TRANSACTION-STATUS. ZERO is a
         * static literal, so it already exists when this runs.
         */
        public REG_CREATE_KEY_EX()
        {
		ScrFactory.getGUIEnviroment().setProgName("REG_CREATE_KEY_EX");
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
        /**
         * Stores the arguments both on this instance and on the shared Factory object so runtime
         * routines can reach them; the result is always false.
         */
        public boolean _setCommandLineArgs(String[] gArgs)
        {
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return false;
	}

	/**
	 * Each pass of the loop pushes the current program on the active-call stack and calls it with
	 * localArgv. On the first pass localArgv is null, so call binds no linkage arguments.
	 */
	public static void main(String[] args)
	{
		VelteraCall call = null;

		ScreenUtility.setGuiFactory();
		call = new REG_CREATE_KEY_EX();
		Object[] argv = args;
		Object[] localArgv = null;
		int exitCode = 0;

		Logger lgCall;
		((REG_CREATE_KEY_EX) call)._setCommandLineArgs(args);
		lgCall = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while(true) {
		try {
		call = Factory.activeCallsPush(call, argv);
		if (lgCall != null)
			lgCall.info("ENTER PROGRAM 'REG_CREATE_KEY_EX' {");
		exitCode = ((CobolVar)call.call(localArgv)).toint();
	    	}
	     	catch(NewRunUnitException newRun)
	    	{
		// A NewRunUnitException replaces the running program: its entry is popped and the loop
		// repeats with the new program, which now also receives argv as linkage. The finally block
		// still logs the exit before continuing.
		Factory.activeCallsPop();
		call = newRun.call;
		argv = newRun.argv;
		localArgv = argv;
		continue;
	    	}
	    	catch(StopRunException stopRun)
	    	{
		// STOP RUN supplies its own exit code; any other Exception is shown in an error box and
		// maps to exit code 255.
		exitCode = stopRun.getExitCode();
	    	}
	    	catch(Exception e)
	    	{
		ErrorBox.show(e);
		exitCode = 255;
	    	}
	    	finally {
			if (lgCall != null)
				lgCall.info("EXIT PROGRAM 'REG_CREATE_KEY_EX' }");
			}
			// Every pass not redirected by NewRunUnitException ends here, stopping the run unit
			// and the JVM with exitCode.
			Factory.stopRun(exitCode);
	     	System.exit(exitCode);

	     	}
	}

	public int velteraVersion() { return 950; }
        public int velteraRequired() { return 941; }

	public static final String[] $comp_flags$ = {
"REG_CREATE_KEY_EX"
,"-sysc"
,"-jj"
,"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
};
	private static byte $classUID$[] = { 115,115,115,118,118,117,115,116,118,118,115,118,118,115,118,114,114,124,115,121 ,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115 ,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	private byte[] OPEN_KEY_HANDLE_MEM = Factory.getMem(4);
	private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,0,4,false,null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);
	private byte[] SUBKEY_TO_BE_CREATED_MEM = Factory.getMem(1024);
	private PicX SUBKEY_TO_BE_CREATED = Factory.getVarAlphanum(SUBKEY_TO_BE_CREATED_MEM,0,1024,false,null,null,null,"SUBKEY-TO-BE-CREATED",false,false);
	private byte[] CLASS_NAME_MEM = Factory.getMem(1024);
	private PicX CLASS_NAME = Factory.getVarAlphanum(CLASS_NAME_MEM,0,1024,false,null,null,null,"CLASS-NAME",false,false);
	private byte[] OPTIONS_MEM = Factory.getMem(4);
	private NumericVar OPTIONS = Factory.getVarCompN(OPTIONS_MEM,0,4,false,null,null,null,"OPTIONS",false,9,0,false,false,false);
	private byte[] SAM_DESIRED_MEM = Factory.getMem(4);
	private NumericVar SAM_DESIRED = Factory.getVarCompN(SAM_DESIRED_MEM,0,4,false,null,null,null,"SAM-DESIRED",false,9,0,false,false,false);
	private byte[] SUBKEY_HANDLE_MEM = Factory.getMem(4);
	private NumericVar SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_MEM,0,4,false,null,null,null,"SUBKEY-HANDLE",false,9,0,false,false,false);
	private byte[] DISPOSITION_MEM = Factory.getMem(4);
	private NumericVar DISPOSITION = Factory.getVarCompN(DISPOSITION_MEM,0,4,false,null,null,null,"DISPOSITION",false,9,0,false,false,false);
        public CobolVar LK_OPEN_KEY_HANDLE;
        public CobolVar LK_SUBKEY_TO_BE_CREATED;
        public CobolVar LK_CLASS_NAME;
        public CobolVar LK_OPTIONS;
        public CobolVar LK_SAM_DESIRED;
        public CobolVar LK_SUBKEY_HANDLE;
        public CobolVar LK_DISPOSITION;
	/**
	 * The body is empty, so the call from the finally block in call has no effect.
	 */
	public void finalize(){

	}
	/**
	 * Calls getMemory on each working-storage variable other than RETURN_CODE and
	 * TRANSACTION_STATUS. OPERATING_SYSTEM is left out because it lies inside SYSTEM_INFORMATION's
	 * memory.
	 */
	public void syncMemory(){
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		SUBKEY_TO_BE_CREATED.getMemory();
		CLASS_NAME.getMemory();
		OPTIONS.getMemory();
		SAM_DESIRED.getMemory();
		SUBKEY_HANDLE.getMemory();
		DISPOSITION.getMemory();
	}
        /**
         * Binds up to seven linkage arguments and runs paragraphs 1 through 5. It returns the
         * value carried by GobackException when that value is non-null, and otherwise RETURN_CODE.
         */
        public Object call(Object[] lnkPrm){
		Version.checkVersion(this);
		
		// The cases fall through from the highest index down. Example: three arguments enter case
		// 3 and bind indexes 2, 1 and 0, while LK_OPTIONS, LK_SAM_DESIRED, LK_SUBKEY_HANDLE and
		// LK_DISPOSITION keep whatever they held before. Seven or more arguments take default and
		// bind all seven.
		switch(lnkPrm == null ? 0 : lnkPrm.length){
		default:
		LK_DISPOSITION = (CobolVar)lnkPrm[6];
		case 6:
		LK_SUBKEY_HANDLE = (CobolVar)lnkPrm[5];
		case 5:
		LK_SAM_DESIRED = (CobolVar)lnkPrm[4];
		case 4:
		LK_OPTIONS = (CobolVar)lnkPrm[3];
		case 3:
		LK_CLASS_NAME = (CobolVar)lnkPrm[2];
		case 2:
		LK_SUBKEY_TO_BE_CREATED = (CobolVar)lnkPrm[1];
		case 1:
		LK_OPEN_KEY_HANDLE = (CobolVar)lnkPrm[0];
		case 0:
	}
		try {

			// MAIN has no reachable return; it ends by throwing, so the later paragraphs are never
			// entered by fall-through from here. A WrapperException from the native call is not
			// caught and leaves call.
			perform(1, 5);
		}catch(GobackException go_ex){
			if (go_ex.getReturnValue() != null)
				return go_ex.getReturnValue();

	  	} finally {
			finalize();
		}
	return RETURN_CODE;
	}
	/**
	 * Runs numbered paragraphs from startPar through endPar in order. Example: perform(4,5) runs
	 * SET_DLL_CONVENTION and then BACKUP_DLL_CONVENTION.
	 */
	public void perform(int startPar, int endPar)
	{
		int paragraph = startPar;
		boolean run = true;
		while(run) {
		       try {
       switch(paragraph){
		case 1:
		paragraph = MAIN();
		// The number a paragraph returns is stored but does not change the order: the switch keeps
		// falling through until endPar, and only a GotoException restarts it elsewhere.
		if(endPar == 1) {run = false; break;}
		case 2:
		paragraph = CONTROLLA_AMBIENTE();
		if(endPar == 2) {run = false; break;}
		case 3:
		paragraph = CHECK_NUMPARA();
		if(endPar == 3) {run = false; break;}
		case 4:
		paragraph = SET_DLL_CONVENTION();
		if(endPar == 4) {run = false; break;}
		case 5:
		paragraph = BACKUP_DLL_CONVENTION();
		if(endPar == 5) {run = false; break;}
	}
		run = false;
		       } catch(GotoException go_ex){
		               // Restarts the switch at the paragraph the GOTO named, keeping the same
		               // endPar.
		               paragraph = go_ex.parNum;
		               continue;
		       } catch(ExitSectionException exsec_ex) {
				run = false;
				continue;
		       }
		}
	}
/**
 * Runs both checks, then copies the inputs into native-sized fields. The subkey and class strings
 * are copied into 1024-byte buffers whose trailing spaces are turned into NUL bytes before the
 * call.
 */
private final int MAIN() throws GotoException
{
	// Both checks run before any LK_ field is read, so a caller with fewer than seven arguments
	// leaves before the linkage fields are touched.
	CONTROLLA_AMBIENTE()
	;
//MOVE
	OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong())
	;
//MOVE
	SUBKEY_TO_BE_CREATED.set(LK_SUBKEY_TO_BE_CREATED)
	;
//INSPECT_CALL
	Factory.trailingSpacesToNul(SUBKEY_TO_BE_CREATED)
	;
//MOVE
	CLASS_NAME.set(LK_CLASS_NAME)
	;
//INSPECT_CALL
	Factory.trailingSpacesToNul(CLASS_NAME)
	;
//MOVE
	OPTIONS.set(LK_OPTIONS.tolong())
	;
//MOVE
	SAM_DESIRED.set(LK_SAM_DESIRED.tolong())
	;
//MOVE
	SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong())
	;
//MOVE
	DISPOSITION.set(LK_DISPOSITION.tolong())
	;
	// dll_convention is set to 1 just before the native call. The arguments follow
	// RegCreateKeyExA's order: key handle, options and access mask by value; subkey and class by
	// reference; ZERO in the reserved slot; null for security attributes; SUBKEY_HANDLE and
	// DISPOSITION by reference so the function can fill them. Its result is moved to STATUS_CODE.
	SET_DLL_CONVENTION()
	;
//CALL
	try { ((com.veltera.types.CobolVar)Factory.call("RegCreateKeyExA",null,new Object[] { 
		OPEN_KEY_HANDLE.byVal()
		,SUBKEY_TO_BE_CREATED.byRef()
		,ZERO.byVal()
		,CLASS_NAME.byRef()
		,OPTIONS.byVal()
		,SAM_DESIRED.byVal()
		,null
		,SUBKEY_HANDLE.byRef()
		,DISPOSITION.byRef() })
		)
		.moveTo(STATUS_CODE)
		;
	} catch(CallOverflowException call_ex) {
		// Keeps the first failure. The ADVAPI32.DLL call's result goes to RETURN_CODE, and a
		// failure of either that load or the second attempt is wrapped in WrapperException.
		EXCEPTION_OBJECT = (Throwable)call_ex;
		// library not loaded yet: load ADVAPI32 and retry
//CALL
		try { RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null, null)); } catch(CallOverflowException call_ex1){ throw new WrapperException(call_ex1); }
//CALL
	try { ((com.veltera.types.CobolVar)Factory.call("RegCreateKeyExA",null,new Object[] { 
		OPEN_KEY_HANDLE.byVal()
		,SUBKEY_TO_BE_CREATED.byRef()
		,ZERO.byVal()
		,CLASS_NAME.byRef()
		,OPTIONS.byVal()
		,SAM_DESIRED.byVal()
		,null
		,SUBKEY_HANDLE.byRef()
		,DISPOSITION.byRef() })
		)
		.moveTo(STATUS_CODE)
		;
	} catch(CallOverflowException call_ex1) {
		throw new WrapperException(call_ex1);
	}
	}
//IF
	if(STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
//MOVE
	LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE)
	;
//MOVE
	LK_DISPOSITION.setValue(DISPOSITION)
	;}
	// Runs after the outputs have been copied back, which happens only when STATUS_CODE is zero.
	// The GobackException that follows carries STATUS_CODE, which call returns as its result.
	BACKUP_DLL_CONVENTION()
	;
//EXIT_PROGRAM
	throw new GobackException(STATUS_CODE)
	;
}
/**
 * Accepts system information into the 68-byte SYSTEM_INFORMATION and compares its first 10 bytes,
 * OPERATING_SYSTEM, with 13 Windows names. Any other value sets RETURN_CODE to -1 and leaves the
 * program. On a match it goes straight into CHECK_NUMPARA, so both checks run whenever this
 * paragraph runs.
 */
private final int CONTROLLA_AMBIENTE() throws GotoException
{
//ACCEPT
	Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION)
	;
//IF
	if(OPERATING_SYSTEM.compareTo(WIN_NT) != 0 && OPERATING_SYSTEM.compareTo(WIN_95) != 0 && OPERATING_SYSTEM.compareTo(WIN_98) != 0 && OPERATING_SYSTEM.compareTo(WIN_ME) != 0 && OPERATING_SYSTEM.compareTo(WIN_20) != 0 && OPERATING_SYSTEM.compareTo(WIN_XP) != 0 && OPERATING_SYSTEM.compareTo(WIN_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WIN_7) != 0 && OPERATING_SYSTEM.compareTo(WIN_SE) != 0 && OPERATING_SYSTEM.compareTo(WIN_8) != 0 && OPERATING_SYSTEM.compareTo(WIN_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WIN_10) != 0) {
//MOVE
	RETURN_CODE.set(MINUS_ONE)
	;
//GO
	throw GobackException.go;
	}
	CHECK_NUMPARA()
	;
	{
		return 0;
	}
}
/**
 * C$NARG fills the 2-byte NUM_PARA with the number of arguments received, and its call result goes
 * to RETURN_CODE. A count below SEVEN, for example 6, sets RETURN_CODE to -1 and leaves through
 * GobackException.go.
 */
private final int CHECK_NUMPARA() throws GotoException
{
//CALL
	try { RETURN_CODE.set(Factory.call("C$NARG",null,new com.veltera.types.CobolVar[] { 
		NUM_PARA.byRef() })
		)
		;
	} catch(CallOverflowException call_ex) {
		throw new WrapperException(call_ex);
	}
//IF
	if(NUM_PARA.tolong() < SEVEN.theValue.lnUnscValue) {
//MOVE
	RETURN_CODE.set(MINUS_ONE)
	;
//GO
	throw GobackException.go;
	}
	{
		return 0;
	}
}
/**
 * Saves the current dll_convention value into the one-digit ORI_DLL_CONV. If reading it raises
 * AcceptException, UNSET_DLL_CONV becomes 1 so the variable can be removed later. Either way the
 * variable is then set to "1".
 */
private final int SET_DLL_CONVENTION() throws GotoException
{
//ACCEPT
	try { ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString() , true)); }
	catch(AcceptException accept_ex){
		EXCEPTION_OBJECT = (Throwable)accept_ex;
//MOVE
	UNSET_DLL_CONV.set(ONE.theValue.lnUnscValue)
	;
	}
//SET_ENV
	Factory.setEnv(DLL_CONVENTION_NAME    .   toString(),DLL_CONVENTION_ON.toString())
	;
	{
		return 0;
	}
}
/**
 * Undoes SET_DLL_CONVENTION, so it must run after it. When UNSET_DLL_CONV is 1 the variable is
 * removed with C$UNSET; otherwise the saved ORI_DLL_CONV value is written back.
 */
private final int BACKUP_DLL_CONVENTION() throws GotoException
{
//IF
	if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
//CALL
	try { RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] { 
		DLL_CONVENTION_NAME.byVal() })
		)
		;
	} catch(CallOverflowException call_ex) {
		throw new WrapperException(call_ex);
	}
	}
	else {
//SET_ENV
	Factory.setEnv(DLL_CONVENTION_NAME    .   toString(),ORI_DLL_CONV.toString())
	;
	}
	{
		return 0;
	}
}
	/**
	 * The Windows name literals are the 13 values CONTROLLA_AMBIENTE accepts in OPERATING_SYSTEM.
	 */
	static final com.veltera.types.PicX WIN_NT = Factory.    getStrLiteral("Windows NT");
	static final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] { 0 });
	static final com.veltera.types.PicX WIN_7 = Factory.    getStrLiteral("Windows 7");
	static final com.veltera.types.PicX WIN_XP = Factory.    getStrLiteral("Windows XP");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final com.veltera.types.PicX WIN_ME = Factory.    getStrLiteral("Windows Me");
	static final com.veltera.types.PicX WIN_20 = Factory.    getStrLiteral("Windows 20");
	static final com.veltera.types.PicX WINDOWS_UPPER = Factory.    getStrLiteral("WINDOWS");
	static final com.veltera.types.PicX WIN_8 = Factory.    getStrLiteral("Windows 8");
	static final PicX SPACE = Factory.    getFigurativeSpace();
	static final com.veltera.types.PicX WIN_SE = Factory.    getStrLiteral("Windows Se");
	static final com.veltera.types.PicX WIN_VI = Factory.    getStrLiteral("Windows Vi");
	/**
	 * The value and name here are used by both SET_DLL_CONVENTION and BACKUP_DLL_CONVENTION.
	 */
	static final com.veltera.types.PicX DLL_CONVENTION_ON = Factory.    getStrLiteral("1");
	static final com.veltera.types.PicX DLL_CONVENTION_NAME = Factory.    getStrLiteral("dll_convention");
	static final com.veltera.types.PicX WIN_10 = Factory.    getStrLiteral("Windows 10");
	/**
	 * The smallest argument count CHECK_NUMPARA accepts.
	 */
	static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
	static final com.veltera.types.PicX WIN_95 = Factory.    getStrLiteral("Windows 95");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final com.veltera.types.PicX WIN_98 = Factory.    getStrLiteral("Windows 98");
	/**
	 * Serves as RETURN_CODE's initial value, the reserved native argument and the success status
	 * tested in MAIN.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types.PicX WIN_8_DOT = Factory.    getStrLiteral("Windows 8.");
}
