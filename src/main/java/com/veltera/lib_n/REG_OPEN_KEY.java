/*
 * Opens a Windows registry subkey through the RegOpenKeyA API for a caller that passes a parent
 * key handle, a subkey name and a field to receive the new handle. call binds up to three
 * arguments, then perform runs MAIN. MAIN checks the operating system name and the argument count,
 * and copies the arguments into fixed-size native buffers. It forces the dll_convention
 * environment variable to "1" around the native call and restores it afterwards. The API status
 * goes back as the goback value, and the opened handle is copied into the caller's field only on
 * status 0.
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

public class REG_OPEN_KEY
	implements
	VelteraClass,
	VelteraCall,
	IsInitial
{
	/**
	 * Allocates RETURN_CODE as an 8-byte binary field of 18 digits starting at zero, and a 2-byte
	 * TRANSACTION_STATUS. The other fields are set up in their declarations, which Java runs
	 * before this body.
	 */
	public REG_OPEN_KEY(){
		ScrFactory.getGUIEnviroment().setProgName("REG_OPEN_KEY");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		NULL_LINK_MEM = null;
		NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
	}
	
	String gArgs[];
	/**
	 * Keeps the command-line arguments both on this instance and in the runtime's shared factory
	 * data, and always returns false.
	 */
	public boolean _setCommandLineArgs(String[] argv){
		FactoryData data = Factory.get();
		gArgs = argv;
		data.gArgs = gArgs;
		return false;
	}
	
	public static void main(final String[] argv) { 
		ScreenUtility.setGuiFactory();
		VelteraCall obj = new REG_OPEN_KEY();
		int returnCode;
		// newArgs starts null, so the first call gets no linkage arguments. Only a program
		// switched to through NewRunUnitException receives arguments here.
		Object[] newArgs = null;
		Object[] args = argv;
		((REG_OPEN_KEY)obj)._setCommandLineArgs(argv);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while(true){
			try{
				// The object returned by the push replaces obj, and that object is the one called.
				obj = Factory.activeCallsPush(obj, args);
				if(log != null) log.info("ENTER PROGRAM 'REG_OPEN_KEY' {"); 
				returnCode = ((CobolVar)obj.call(newArgs)).toint();
				break;
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				obj = e.call;
				args = e.argv;
				newArgs = args;
				continue;
			} catch (StopRunException e) {
				returnCode = e.getExitCode();
				break;
			} catch (Exception e) {
				ErrorBox.show(e);
				returnCode = 255;
				break;
			} finally {
				if(log != null) log.info("EXIT PROGRAM 'REG_OPEN_KEY' }");
			}
		}
		// Tells the runtime the run has ended before the JVM exits with the same code.
		Factory.stopRun(returnCode);
		System.exit(returnCode);
	}		
	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }

	public static final String[] $comp_flags$ = {"REG_OPEN_KEY","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$ = new byte[]{'s','v','v','u','v','v','s','s','v','v','s','r','s','s','s','u','r','|','s','y','s','y','s','y','s','y','s','q','s','r','s','s','s','q','r','|','s','y','s','y','s','y','s','y','s','q','s','r','s','s','s','q'};
	private Memory RETURN_CODE_MEM;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory NULL_LINK_MEM;
	private PicX NULL_LINK;
	private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
	private com.veltera.types_n.NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
	private com.veltera.types_n.NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
	private com.veltera.types_n.NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
	private com.veltera.types_n.NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	private Memory OPEN_KEY_HANDLE_MEM = Factory.getNotOptmzdMem(4);
	private com.veltera.types_n.NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, 4, false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
	private Memory SUBKEY_TO_BE_OPENED_MEM = Factory.getNotOptmzdMem(1024);
	private com.veltera.types_n.PicX SUBKEY_TO_BE_OPENED = Factory.getVarAlphanum(SUBKEY_TO_BE_OPENED_MEM, 0, 1024, false, null, null, null, "SUBKEY-TO-BE-OPENED", false, false);
	private Memory SUBKEY_HANDLE_MEM = Factory.getNotOptmzdMem(4);
	private com.veltera.types_n.NumericVar SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_MEM, 0, 4, false, null, null, null, "SUBKEY-HANDLE", false, 9, 0, false, false, false);
	
public void finalize() {}
/**
 * Calls getMemory on each working-storage field in declaration order; linkage fields and special
 * registers are not included.
 */
public void syncMemory() {
	SYSTEM_INFORMATION.getMemory();
	NUM_PARA.getMemory();
	STATUS_CODE.getMemory();
	ORI_DLL_CONV.getMemory();
	UNSET_DLL_CONV.getMemory();
	OPEN_KEY_HANDLE.getMemory();
	SUBKEY_TO_BE_OPENED.getMemory();
	SUBKEY_HANDLE.getMemory();
}

	/**
	 * Linkage arguments bound by call; each is null when the caller passes too few to reach it.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_OPENED;
	public CobolVar LK_SUBKEY_HANDLE;
public Object call(Object[] args) {
	Version.checkVersion(this);
	int callArgOn = (args == null) ? 0 : args.length;
	// Falls through from the highest count downward. Three or more arguments bind args[2], args[1]
	// and args[0]; two bind the last two of these; one binds only args[0].
	switch(callArgOn){
		case 0:
		break;
		default:
		LK_SUBKEY_HANDLE = (CobolVar)args[2];
		case 2:
		LK_SUBKEY_TO_BE_OPENED = (CobolVar)args[1];
		case 1:
		LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
	}
	// Clears whatever was not passed, so values from an earlier call do not linger. For example,
	// one argument nulls both the subkey name and the handle field.
	switch(callArgOn){
	case 0:
		LK_OPEN_KEY_HANDLE = null;
	case 1:
		LK_SUBKEY_TO_BE_OPENED = null;
	case 2:
		LK_SUBKEY_HANDLE = null;
	case 3:
		break;
	}
	try{
		// MAIN never returns normally, because it always ends by throwing. A goback carrying a
		// value (the API status) is returned directly. One without a value falls through to
		// RETURN_CODE, which the early exits set to -1.
		perform(1, 5);
	} catch(GobackException e){
		if(e.getReturnValue()!=null)
			return e.getReturnValue();
	} finally{
		finalize();
	}
	return RETURN_CODE;
}
/**
 * Runs numbered paragraphs from startPar through endPar by falling through the cases in order, and
 * stops at the case equal to endPar. A GotoException restarts at the target paragraph, and
 * ExitSectionException ends the perform. Each paragraph's int result lands in startPar but does
 * not redirect the fall-through.
 */
public void perform(int startPar, int endPar) {
	boolean mustCycle =  true;
	while(mustCycle) {
		try{
			switch(startPar){
			case 1:
			startPar = MAIN();
			if(endPar == 1){
				mustCycle = false;
				break;
			}
			
			case 2:
			startPar = CONTROLLA_AMBIENTE();
			if(endPar == 2){
				mustCycle = false;
				break;
			}
			
			case 3:
			startPar = CHECK_NUMPARA();
			if(endPar == 3){
				mustCycle = false;
				break;
			}
			
			case 4:
			startPar = SET_DLL_CONVENTION();
			if(endPar == 4){
				mustCycle = false;
				break;
			}
			
			case 5:
			startPar = BACKUP_DLL_CONVENTION();
			if(endPar == 5){
				mustCycle = false;
				break;
			}
			
			default:
				mustCycle = false;
				break;
			}
		} catch(GotoException e){
			startPar = e.parNum;
			continue;
		} catch(ExitSectionException e){
			return;
		}
	}
}
private final int MAIN() throws GotoException{
	CONTROLLA_AMBIENTE();
	// The caller's handle is copied into a 4-byte COMP-N field so it can be passed by value.
	OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
	// The move cuts a longer name to 1024 bytes and space-pads a shorter one, which the next step
	// relies on.
	SUBKEY_TO_BE_OPENED.set(LK_SUBKEY_TO_BE_OPENED);
	// turn the space padding into NUL bytes for the native call
	Factory.trailingSpacesToNul(SUBKEY_TO_BE_OPENED);
	// Loads the caller's current handle value; RegOpenKeyA overwrites it through the by-reference
	// argument.
	SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
	// Must run before the native call: it saves the caller's dll_convention setting and sets it to
	// 1, and BACKUP_DLL_CONVENTION undoes this later.
	SET_DLL_CONVENTION();
	try{
		((com.veltera.types_n.CobolVar)Factory.call("RegOpenKeyA", null, new com.veltera.types_n.CobolVar[] { OPEN_KEY_HANDLE.byVal(),
	SUBKEY_TO_BE_OPENED.byRef(),
	SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
	} catch(CallOverflowException ex1){
	// The exception is kept in EXCEPTION_OBJECT. ADVAPI32.DLL is the Windows library exporting
	// RegOpenKeyA, and any failure during the retry is wrapped and rethrown.
	EXCEPTION_OBJECT= ex1;
	// load the library and retry
	try{
		RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
	} catch(CallOverflowException ex2){
		throw new WrapperException(ex2);
	}
	try{
		((com.veltera.types_n.CobolVar)Factory.call("RegOpenKeyA", null, new com.veltera.types_n.CobolVar[] { OPEN_KEY_HANDLE.byVal(),
	SUBKEY_TO_BE_OPENED.byRef(),
	SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
	} catch(CallOverflowException ex3){
		throw new WrapperException(ex3);
	}
	}
	// 0 is the Windows success status. On any other status the caller's handle field keeps its old
	// value.
	if(STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue){
	LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
	}
	BACKUP_DLL_CONVENTION();
	// The status becomes the goback value, so call returns STATUS_CODE rather than RETURN_CODE.
	throw new GobackException(STATUS_CODE);
}
private final int CONTROLLA_AMBIENTE() throws GotoException{
	// SYSTEM_INFORMATION receives 68 bytes of system data, of which OPERATING_SYSTEM is the first
	// ten.
	Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	// Accepts the name if it equals any of thirteen literals. The field keeps only ten characters,
	// so ten-character literals such as "Windows Vi" match any longer name beginning with them.
	// Shorter ones like "Windows 7" match only when the rest is spaces.
	if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0){
	RETURN_CODE.set(MINUS_ONE);
	throw GobackException.go;
	}
	// The argument check is chained here, so MAIN's single call covers both checks.
	CHECK_NUMPARA();
	return 0;
}
private final int CHECK_NUMPARA() throws GotoException{
	try{
		// C$NARG writes the count of passed arguments into NUM_PARA. RETURN_CODE takes the call's
		// own result, and -1 replaces it below when fewer than three arrived.
		RETURN_CODE.set(Factory.call("C$NARG", null, new com.veltera.types_n.CobolVar[] { NUM_PARA.byRef()}));
	} catch(CallOverflowException ex1){
		throw new WrapperException(ex1);
	}
	if(NUM_PARA.tolong() < THREE.theValue.lnUnscValue){
	RETURN_CODE.set(MINUS_ONE);
	throw GobackException.go;
	}
	return 0;
}
private final int SET_DLL_CONVENTION() throws GotoException{
	try{
		// Reads the current dll_convention value into a one-digit numeric field.
		ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
	} catch(AcceptException ex1){
	// A failed accept is recorded in UNSET_DLL_CONV, so the restore removes the variable instead
	// of writing a value back.
	EXCEPTION_OBJECT= ex1;
	UNSET_DLL_CONV.set(1L);
	}
	// Set regardless of the accept's outcome, so the native call always runs with dll_convention
	// 1.
	Factory.setEnv(DLL_CONVENTION_NAME.toString(), ONE_STRING.toString());
	return 0;
}
private final int BACKUP_DLL_CONVENTION() throws GotoException{
	// UNSET_DLL_CONV starts at zero, so only a failed accept leads to C$UNSET; otherwise the saved
	// digit is written back.
	if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue){
	try{
		RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_NAME.byVal()}));
	} catch(CallOverflowException ex1){
		throw new WrapperException(ex1);
	}
	} else 
	{
	Factory.setEnv(DLL_CONVENTION_NAME.toString(), ORI_DLL_CONV.toString());
	}
	return 0;
}
	
/*@DefinedVars*/
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final LiteralAll ZERO_BYTES_LITERAL = Factory.getAllLiteral(new byte[] { (byte)0 });
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX SPACE_LITERAL = Factory.getFigurativeSpace();
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX ONE_STRING = Factory.getStrLiteral("1");
	/**
	 * Name of the environment variable that is saved, forced to "1" and restored around the native
	 * call.
	 */
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	/**
	 * Fewest arguments CHECK_NUMPARA accepts.
	 */
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	/**
	 * Initial value of RETURN_CODE and UNSET_DLL_CONV, and the success status that STATUS_CODE is
	 * compared with.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
/*@EndDefinedVars*/
