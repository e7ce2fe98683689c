/*
 * Enumerates one subkey of an open Windows registry key by calling the RegEnumKeyA API through the
 * runtime. call binds up to four linkage arguments: key handle, index, name buffer and name size.
 * It then runs perform from MAIN. MAIN checks the host OS and the argument count, copies the
 * arguments into working fields and sets the dll_convention environment variable to 1. It then
 * makes the native call and puts the variable back. The result leaves as a GobackException
 * carrying STATUS_CODE, or as RETURN_CODE set to -1 when a check fails, and main runs the class as
 * a standalone program.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.Version;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Working storage lives in instance fields, so each instance keeps its own values across the steps
 * of a call.
 */
public class REG_ENUM_KEY implements VelteraClass,VelteraCall,IsInitial {
String[] gArgs;

public
 REG_ENUM_KEY()
{
	
	// The program name is registered before any field is built. RETURN_CODE is an 8-byte binary of
	// up to 18 digits that starts at ZERO. LNK_NULL is a one-byte item with no backing memory.
	ScrFactory.getGUIEnviroment().setProgName("REG_ENUM_KEY");
	RETURN_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
	RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	TRANSACTION_STATUS_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	LNK_NULL_MEM = null;
	LNK_NULL = com.veltera.rts_n.Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
}


public boolean _setCommandLineArgs(String[] args)
{
	// The arguments are stored both on this instance and in the shared factory data, so runtime
	// code reading the factory sees the same array; the result is always false.
	FactoryData data = com.veltera.rts_n.Factory.get();
	gArgs = args;
	data.gArgs = args;
	return false;
}

public static void
 main(
	String[] argv)
{
	Object[] ParArr = argv;
	int retCode=0;
	VelteraCall mainClass = null;
	VelteraCall prgClass = null;
	com.veltera.logger.Logger prgLog = null;
	Object[] locArgs = null;
	com.veltera.gui.ScreenUtility.setGuiFactory();
	mainClass = new REG_ENUM_KEY();
	((REG_ENUM_KEY)mainClass)._setCommandLineArgs(argv);
	prgLog = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);

// Each pass runs one program. A NewRunUnitException pops the current call frame and restarts the
// loop with the exception's class and arguments. Every other outcome ends the loop after a single
// pass.
for (;;) {
	try {
		prgClass = com.veltera.rts_n.Factory.activeCallsPush(mainClass, ParArr);
		if (prgLog != null) 
			prgLog.info("ENTER PROGRAM 'REG_ENUM_KEY' {");
		// On the first pass locArgs is still null, so call sees zero parameters; after a new run
		// unit it receives that unit's arguments.
		CobolVar result = (CobolVar)prgClass.call(locArgs);
		retCode = result.toint();
		break;
	} catch (com.veltera.rts_n.NewRunUnitException nre) {
		com.veltera.rts_n.Factory.activeCallsPop();
		mainClass = nre.call;
		locArgs = ParArr = nre.argv;
		continue;
	} catch (com.veltera.rts.StopRunException sre) {
		retCode = sre.getExitCode();
	} catch (Exception ae) {
		// Any other exception is shown in an error box and turned into exit code 0xff (255).
		com.veltera.rts_n.ErrorBox.show(ae);
		retCode = 0xff;
	}
	finally {
		if (prgLog != null) 
			prgLog.info("EXIT PROGRAM 'REG_ENUM_KEY' }");
	}
	break;
} // end - for (;;)

// The same exit code goes to stopRun and then to System.exit.
com.veltera.rts_n.Factory.stopRun(retCode);
	System.exit(retCode);
}

public int velteraVersion() {
	return 950;
}
public int velteraRequired() {
	return 941;
}
public static final String[] $comp_flags$ = {"REG_ENUM_KEY","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
private static byte[] CLASS_UID = {115,113,115,113,115,121,118,114,115,114,
 118,116,115,118,118,115,114,124,115,121,115,121,115,121,115,121,115,113,
 115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,
 115,114,115,115,115,113};
private Memory RETURN_CODE_MEM;	
private NumericVar RETURN_CODE;	
private Memory TRANSACTION_STATUS_MEM;	
private PicX TRANSACTION_STATUS;	
private Throwable  EXCEPTION_OBJECT;	
private Memory LNK_NULL_MEM;	
private PicX LNK_NULL;	
/**
 * OPERATING_SYSTEM overlays the first 10 bytes of this 68-byte block, so the system-info accept
 * fills it as a side effect.
 */
private Memory SYSTEM_INFORMATION_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(68);
private PicX SYSTEM_INFORMATION = com.veltera.rts_n.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
private PicX OPERATING_SYSTEM = com.veltera.rts_n.Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
private Memory NUM_PARA_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
private NumericVar NUM_PARA = com.veltera.rts_n.Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1 , 0, false, false, false); 
private Memory STATUS_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(4);
private NumericVar STATUS_CODE = com.veltera.rts_n.Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9 , 0, false, false, false); 
private Memory ORI_DLL_CONV_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(1);
private NumericVar ORI_DLL_CONV = com.veltera.rts_n.Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1 , 0, false, false, false); 
private Memory UNSET_DLL_CONV_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(1);
/**
 * UNSET_DLL_CONV starts at 0 and becomes 1 only when dll_convention could not be read.
 * BACKUP_DLL_CONVENTION uses it to choose between unsetting and restoring the variable.
 */
private NumericVar UNSET_DLL_CONV = com.veltera.rts_n.Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1 , 0, false, false, false); 
private Memory OPEN_KEY_HANDLE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(4);
private NumericVar OPEN_KEY_HANDLE = com.veltera.rts_n.Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, 4, false, null, null, null, "OPEN-KEY-HANDLE", false, 9 , 0, false, false, false); 
private Memory NDX_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(4);
private NumericVar NDX = com.veltera.rts_n.Factory.getVarCompN(NDX_MEM, 0, 4, false, null, null, null, "NDX", false, 9 , 0, false, false, false); 
/**
 * This 1024-byte buffer is passed by reference to receive the subkey name.
 */
private Memory SUBKEY_NAME_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(1024);
private PicX SUBKEY_NAME = com.veltera.rts_n.Factory.getVarAlphanum(SUBKEY_NAME_MEM, 0, 1024, false, null, null, null, "SUBKEY-NAME", false, false);
private Memory NAME_SIZE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(4);
private NumericVar NAME_SIZE = com.veltera.rts_n.Factory.getVarCompN(NAME_SIZE_MEM, 0, 4, false, null, null, null, "NAME-SIZE", false, 9 , 0, false, false, false); 
/**
 * The linkage arguments are bound by call from its parameter array; any argument that was not
 * supplied is set to null.
 */
public CobolVar LK_OPEN_KEY_HANDLE;
public CobolVar LK_NDX;
public CobolVar LK_SUBKEY_NAME;
public CobolVar LK_NAME_SIZE;

public void
 finalize()
{}

public void
 syncMemory()
{
	SYSTEM_INFORMATION.getMemory();
	NUM_PARA.getMemory();
	STATUS_CODE.getMemory();
	ORI_DLL_CONV.getMemory();
	UNSET_DLL_CONV.getMemory();
	OPEN_KEY_HANDLE.getMemory();
	NDX.getMemory();
	SUBKEY_NAME.getMemory();
	NAME_SIZE.getMemory();
}

public Object
 call(Object[] _cobolParams)
{
	Version.checkVersion(this);
	// The first switch falls through from the highest supplied index down to 0. The second falls
	// through from the count upward, clearing the rest. For example, with 2 parameters LK_NDX and
	// LK_OPEN_KEY_HANDLE are bound, then LK_SUBKEY_NAME and LK_NAME_SIZE are nulled. With four or
	// more, nothing is cleared.
	int _PARAMCOUNT = _cobolParams==null?0:_cobolParams.length;
	switch(_PARAMCOUNT) {
	default:
		LK_NAME_SIZE = (CobolVar)_cobolParams[3];
	case 3:
		LK_SUBKEY_NAME = (CobolVar)_cobolParams[2];
	case 2:
		LK_NDX = (CobolVar)_cobolParams[1];
	case 1:
		LK_OPEN_KEY_HANDLE = (CobolVar)_cobolParams[0];
	case 0:
		break;
	}
	switch (_PARAMCOUNT) {
	case 0:
		LK_OPEN_KEY_HANDLE = null;
	case 1:
		LK_NDX = null;
	case 2:
		LK_SUBKEY_NAME = null;
	case 3:
		LK_NAME_SIZE = null;
	}

try {
	// MAIN never returns normally, because every path ends in a throw, so the later paragraphs are
	// not reached from here.
	perform(1,5);
}
catch (com.veltera.rts_n.GobackException ge) {
	// A GobackException that carries a value returns it, which is STATUS_CODE from MAIN. Otherwise
	// RETURN_CODE is returned, which a failed check has set to -1.
	if (ge.getReturnValue() != null)
		return ge.getReturnValue();
 }
	finally {
		finalize();
	}
	return RETURN_CODE;
}

public void
 perform(
	int parNum,
	int lastPar)
{
// perform dispatches paragraphs by number and falls through in order until lastPar is done. A
// GotoException restarts dispatch at its target paragraph, and an ExitSectionException stops the
// loop.
boolean retVal = true;
while (retVal) {
	try {
	switch (parNum) {
	case 1:
		parNum = MAIN();
		if (lastPar == 1)
			return;
	case 2:
		parNum = CONTROLLA_AMBIENTE();
		if (lastPar == 2)
			return;
	case 3:
		parNum = CHECK_NUMPARA();
		if (lastPar == 3)
			return;
	case 4:
		parNum = SET_DLL_CONVENTION();
		if (lastPar == 4)
			return;
	case 5:
		parNum = BACKUP_DLL_CONVENTION();
		if (lastPar == 5)
			return;
	}
	retVal = false;
	}
	catch (com.veltera.rts.GotoException ge) {
			parNum = ge.parNum;
	}
	catch (com.veltera.rts_n.ExitSectionException ese) {retVal = false;}
	}
}

private final int
 MAIN()
	throws com.veltera.rts.GotoException
{
// Both checks run before any linkage field is read, and they throw when fewer than four arguments
// were counted, so the possibly null LK_ fields are not touched then.
CONTROLLA_AMBIENTE();
OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
NDX.set(LK_NDX.tolong());
// The caller's index is lowered by one unless it is zero: 3 becomes 2, while 0 stays 0.
if (NDX.tolong() != ZERO.theValue.lnUnscValue) {
NDX.subFromMe(1L);
}
NAME_SIZE.set(LK_NAME_SIZE.tolong());
// dll_convention is set before the native call and put back by BACKUP_DLL_CONVENTION after it.
SET_DLL_CONVENTION();
// Handle, index and size go by value and the name buffer by reference; the API's result lands in
// STATUS_CODE.
try {
((CobolVar)com.veltera.rts_n.Factory.call("RegEnumKeyA", 
null, new CobolVar[] {OPEN_KEY_HANDLE.byVal(),NDX.byVal(),SUBKEY_NAME.byRef(),NAME_SIZE.byVal()}))
.moveTo(STATUS_CODE);
} catch (com.veltera.rts.CallOverflowException coe) {
	EXCEPTION_OBJECT = coe;
	try {
	// If the call overflows, ADVAPI32.DLL is called by name, its result is kept in RETURN_CODE,
	// and the enumeration is retried once. A second overflow is wrapped in WrapperException.
	RETURN_CODE.set(com.veltera.rts_n.Factory.call("ADVAPI32.DLL", null, null));
	} catch (com.veltera.rts.CallOverflowException coe2) {
		throw new com.veltera.rts_n.WrapperException(coe2);
	}	try {
	((CobolVar)com.veltera.rts_n.Factory.call("RegEnumKeyA", 
	null, new CobolVar[] {OPEN_KEY_HANDLE.byVal(),NDX.byVal(),SUBKEY_NAME.byRef(),NAME_SIZE.byVal()}))
	.moveTo(STATUS_CODE);
	} catch (com.veltera.rts.CallOverflowException coe3) {
		throw new com.veltera.rts_n.WrapperException(coe3);
	}
}
// The name is copied back to the caller only when the status is zero; for any other status the
// caller's buffer is left as it was, but the status is still returned.
if (STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
// replace all low-values in the returned name with spaces
SUBKEY_NAME.inspect(new int[]{1},new CobolVar[]{LOW_VALUE},new CobolVar[]{SPACE},new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
LK_SUBKEY_NAME.setValue(SUBKEY_NAME);
}
BACKUP_DLL_CONVENTION();
// This throw carries STATUS_CODE out of perform, so call returns the API status.
throw new com.veltera.rts_n.GobackException(STATUS_CODE);
}

private final int
 CONTROLLA_AMBIENTE()
	throws com.veltera.rts.GotoException
{
// The system information is read freshly on every call, so the OS check reflects the current host.
com.veltera.rts_n.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
// Only the first 10 characters are compared against the accepted names. For example, a name
// beginning "Windows 8.1" reads as "Windows 8." and matches OS_WINDOWS_8_DOT. Any other value sets
// -1 and goes back.
if (OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_95) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_98) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_20) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_VI) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_UPPER) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_7) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_8) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT) != 0
 && OPERATING_SYSTEM.compareTo(OS_WINDOWS_10) != 0)
{
RETURN_CODE.set(MINUS_ONE);
throw com.veltera.rts_n.GobackException.go;
}
// Running the argument check from here means MAIN's single call performs both checks in order.
CHECK_NUMPARA();
return 0;
}

private final int
 CHECK_NUMPARA()
	throws com.veltera.rts.GotoException
{
try {
RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$NARG", 
null, new CobolVar[] {NUM_PARA.byRef()}));
} catch (com.veltera.rts.CallOverflowException coe) {
	throw new com.veltera.rts_n.WrapperException(coe);
}
// The count that C$NARG writes into NUM_PARA must be at least four; otherwise RETURN_CODE becomes
// -1 and control goes back without any native call.
if (NUM_PARA.tolong() < FOUR.theValue.lnUnscValue) {
RETURN_CODE.set(MINUS_ONE);
throw com.veltera.rts_n.GobackException.go;
}
return 0;
}

private final int
 SET_DLL_CONVENTION()
	throws com.veltera.rts.GotoException
{
try {
// If dll_convention cannot be read, the AcceptException is kept and the unset flag is raised.
// Either way the variable is then set to "1".
ORI_DLL_CONV.set(com.veltera.rts_n.Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
} catch (com.veltera.rts.AcceptException ex) {
	EXCEPTION_OBJECT = ex;
UNSET_DLL_CONV.set(1L);
}com.veltera.rts_n.Factory.setEnv(DLL_CONVENTION_NAME.toString(), DLL_CONVENTION_ON.toString());
return 0;
}

private final int
 BACKUP_DLL_CONVENTION()
	throws com.veltera.rts.GotoException
{
// A variable that was absent before is removed with C$UNSET. Otherwise the saved one-digit
// ORI_DLL_CONV value is written back.
if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
try {
RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$UNSET", 
null, new Object[] {DLL_CONVENTION_NAME.byVal()}));
} catch (com.veltera.rts.CallOverflowException coe) {
	throw new com.veltera.rts_n.WrapperException(coe);
}
} else {
com.veltera.rts_n.Factory.setEnv(DLL_CONVENTION_NAME.toString(), ORI_DLL_CONV.toString());
}
return 0;
}

	static final PicX OS_WINDOWS_NT = com.veltera.rts_n.Factory.getStrLiteral("Windows NT");
static final com.veltera.types_n.LiteralAll LOW_VALUE = com.veltera.rts_n.Factory.getAllLiteral(new byte[] { 0 });
static final PicX OS_WINDOWS_7 = com.veltera.rts_n.Factory.getStrLiteral("Windows 7");
static final PicX OS_WINDOWS_XP = com.veltera.rts_n.Factory.getStrLiteral("Windows XP");
/**
 * MINUS_ONE is the failure code both checks put in RETURN_CODE.
 */
static final NumericVar MINUS_ONE = com.veltera.rts_n.Factory.getNumLiteral(-1L, 1, 0, false);
static final PicX OS_WINDOWS_ME = com.veltera.rts_n.Factory.getStrLiteral("Windows Me");
static final PicX OS_WINDOWS_20 = com.veltera.rts_n.Factory.getStrLiteral("Windows 20");
static final PicX OS_WINDOWS_UPPER = com.veltera.rts_n.Factory.getStrLiteral("WINDOWS");
static final PicX OS_WINDOWS_8 = com.veltera.rts_n.Factory.getStrLiteral("Windows 8");
static final PicX SPACE = com.veltera.rts_n.Factory.getFigurativeSpace();
static final PicX OS_WINDOWS_SE = com.veltera.rts_n.Factory.getStrLiteral("Windows Se");
static final PicX OS_WINDOWS_VI = com.veltera.rts_n.Factory.getStrLiteral("Windows Vi");
static final PicX DLL_CONVENTION_ON = com.veltera.rts_n.Factory.getStrLiteral("1");
static final PicX DLL_CONVENTION_NAME = com.veltera.rts_n.Factory.getStrLiteral("dll_convention");
static final PicX OS_WINDOWS_10 = com.veltera.rts_n.Factory.getStrLiteral("Windows 10");
static final NumericVar FOUR = com.veltera.rts_n.Factory.getNumLiteral(4L, 1, 0, false);
static final PicX OS_WINDOWS_95 = com.veltera.rts_n.Factory.getStrLiteral("Windows 95");
static final NumericVar ONE = com.veltera.rts_n.Factory.getNumLiteral(1L, 1, 0, false);
static final PicX OS_WINDOWS_98 = com.veltera.rts_n.Factory.getStrLiteral("Windows 98");
/**
 * ZERO serves as RETURN_CODE's initial value and as the success value tested against STATUS_CODE.
 * Being static, it exists before any constructor runs.
 */
static final NumericVar ZERO = com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
static final PicX OS_WINDOWS_8_DOT = com.veltera.rts_n.Factory.getStrLiteral("Windows 8.");
}
