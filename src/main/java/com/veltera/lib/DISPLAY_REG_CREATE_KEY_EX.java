/*
 * Runs the routine REG_CREATE_KEY_EX as a callable program. call binds up to seven linkage
 * arguments and runs the numbered paragraphs from MAIN onward. MAIN checks that at least seven
 * arguments were passed, forwards all seven through Factory.clientCall, and stores the result in
 * STATUS_CODE. It then ends with a goback that hands STATUS_CODE back out of call. Other
 * paragraphs check the reported operating system and save, set and restore the dll_convention
 * environment variable. SET_DLL_CONVENTION must run before BACKUP_DLL_CONVENTION, which reads what
 * it saved.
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class DISPLAY_REG_CREATE_KEY_EX implements VelteraClass, VelteraCall, IsInitial {
@Override
public void finalize() {}
/**
 * Names the program for the GUI environment. Allocates RETURN_CODE as an 8-byte binary item of 18
 * digits starting at zero, and a 2-byte TRANSACTION_STATUS.
 */
public DISPLAY_REG_CREATE_KEY_EX() {
ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CREATE_KEY_EX");
this.RETURN_CODE_MEM = Factory.getMem(8);
this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}



String[] gArgs;
/**
 * Keeps the arguments both on this instance and on the shared Factory so runtime code can reach
 * them; always returns false.
 */
public boolean _setCommandLineArgs(String[] args) {
Factory factory = Factory.get();
this.gArgs = args;
factory.gArgs = args;
return false;
}


/**
 * Standalone entry point that runs call with no linkage arguments and exits with the resulting
 * code.
 */
public static void main(String args[]) {
Object argv[] = args;
Object nestedArgv[] = null;
ScreenUtility.setGuiFactory();
VelteraCall program = (VelteraCall)new DISPLAY_REG_CREATE_KEY_EX();
((DISPLAY_REG_CREATE_KEY_EX)program)._setCommandLineArgs(args);
Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
int exitcode;
do {
try {
// A NewRunUnitException pops this entry and loops again with the program and arguments it carries;
// every other outcome reaches the break after one pass.
program = Factory.activeCallsPush(program, argv);
if (logger != null) {
logger.info("ENTER PROGRAM 'DISPLAY_REG_CREATE_KEY_EX' {");
}
exitcode = ((CobolVar)program.call(nestedArgv)).toint();
}
catch (NewRunUnitException rue) {
Factory.activeCallsPop();
program = rue.call;
argv = rue.argv;
nestedArgv = rue.argv;
continue;
}
catch (StopRunException sre) {
exitcode = sre.getExitCode();
}
catch (Exception e) {
ErrorBox.show(e);
// Any unexpected failure is shown to the user and mapped to exit code 255; a stop-run keeps its
// own code.
exitcode = 255;
}
finally {
if (logger != null) {
logger.info("EXIT PROGRAM 'DISPLAY_REG_CREATE_KEY_EX' }");
}
}

break;
} while(true);
// Lets the runtime finish the run unit before the JVM exits with the same code.
Factory.stopRun(exitcode);
System.exit(exitcode);
}


public int velteraVersion() {
return 950;
}

public int velteraRequired() {
return 941;
}

public static final String[] $comp_flags$= { "DISPLAY_REG_CREATE_KEY_EX","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
private static byte[] $classUID$ = { 
115,116,115,119,118,117,115,121,115,118,115,112,115,118,118,117,114,124,115,
121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,
115,121,115,121,115,121,115,113,115,114,115,115,115,113
 };

private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;

private Throwable EXCEPTION_OBJECT;
/**
 * OPERATING_SYSTEM overlays the first 10 of these 68 bytes, so filling SYSTEM_INFORMATION also
 * sets it.
 */
private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
private byte[] NUM_PARA_MEM = Factory.getMem(2);
private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
private byte[] STATUS_CODE_MEM = Factory.getMem(4);
private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
/**
 * One-digit numeric holding the prior dll_convention value. UNSET_DLL_CONV becomes 1 when no prior
 * value could be read.
 */
private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO_LIT, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);


/**
 * Calls getMemory on each working-storage item so its backing bytes are up to date.
 */
public void syncMemory() {
SYSTEM_INFORMATION.getMemory();
NUM_PARA.getMemory();
STATUS_CODE.getMemory();
ORI_DLL_CONV.getMemory();
UNSET_DLL_CONV.getMemory();
}



/**
 * Linkage items, bound by call from its argument array; they keep their last binding if a later
 * call passes fewer arguments.
 */
public CobolVar LK_OPEN_KEY_HANDLE;
public CobolVar LK_SUBKEY_TO_BE_CREATED;
public CobolVar LK_CLASS_NAME;
public CobolVar LK_OPTIONS;
public CobolVar LK_SAM_DESIRED;
public CobolVar LK_SUBKEY_HANDLE;
public CobolVar LK_DISPOSITION;




public Object call(Object[] args) {
Version.checkVersion(this);
// bind as many linkage items as were passed, falling through from the last one
switch (args==null ? 0 : args.length) {
case 0:
break;
default:
LK_DISPOSITION = (CobolVar) args[6];
case 6:
LK_SUBKEY_HANDLE = (CobolVar) args[5];
case 5:
LK_SAM_DESIRED = (CobolVar) args[4];
case 4:
LK_OPTIONS = (CobolVar) args[3];
case 3:
LK_CLASS_NAME = (CobolVar) args[2];
case 2:
LK_SUBKEY_TO_BE_CREATED = (CobolVar) args[1];
case 1:
LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
break;
}

try {
// Runs paragraphs 1 through 5; MAIN ends with a goback, and its STATUS_CODE value becomes call's
// result.
this.perform(1 ,5);
}
catch (GobackException e) {
if (e.getReturnValue()!=null) {
return e.getReturnValue();
}
}
finally {
this.finalize();
}
// Reached when a goback carries no value, as after CHECK_NUMPARA fails and sets RETURN_CODE to -1.
return this.RETURN_CODE;
}




/**
 * The cases fall through in order, so each paragraph runs after the previous one until the one
 * numbered finPar finishes. A GotoException restarts the loop at its paragraph number, and an
 * ExitSectionException stops it.
 */
public void perform(int fromPar, int finPar) {
boolean go = true;
int p = fromPar;
while (go) {
go = false;
try {
switch (p) {
case 1 :
p = MAIN();
if (finPar == 1) {
go = false;
continue;
}
case 2 :
p = CONTROLLA_AMBIENTE();
if (finPar == 2) {
go = false;
continue;
}
case 3 :
p = CHECK_NUMPARA();
if (finPar == 3) {
go = false;
continue;
}
case 4 :
p = SET_DLL_CONVENTION();
if (finPar == 4) {
go = false;
continue;
}
case 5 :
p = BACKUP_DLL_CONVENTION();
if (finPar == 5) {
go = false;
continue;
}
break;
default :
break;
}
}
catch (GotoException e) {
p = e.parNum;
go = true;
}
catch (ExitSectionException e) {
go = false;
}
}
}




private final int MAIN() throws GotoException {
// Fails early with -1 unless all seven arguments were passed, since the array below reads every
// linkage item.
CHECK_NUMPARA();
try {
CobolVar[] callArgs = new CobolVar[7];
callArgs[0]=LK_OPEN_KEY_HANDLE;
callArgs[1]=LK_SUBKEY_TO_BE_CREATED;
callArgs[2]=LK_CLASS_NAME;
callArgs[3]=LK_OPTIONS;
callArgs[4]=LK_SAM_DESIRED;
callArgs[5]=LK_SUBKEY_HANDLE;
callArgs[6]=LK_DISPOSITION;
((CobolVar) Factory.clientCall("REG_CREATE_KEY_EX",callArgs)).moveTo(STATUS_CODE);
}
catch(CallOverflowException e) {
throw new WrapperException(e);
}
throw new GobackException(STATUS_CODE);
}

private final int CONTROLLA_AMBIENTE() throws GotoException {
Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
// The first 10 characters of the system information must equal one of thirteen literals. Otherwise
// RETURN_CODE becomes -1 and the program goes back without running later steps.
if (OPERATING_SYSTEM.compareTo(WINDOWS_NT_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_95_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_98_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_20_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_7_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT_LIT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_10_LIT)!=0) {
RETURN_CODE.set(MINUS_ONE_LIT);
throw GobackException.go;
}
return CHECK_NUMPARA();
}

private final int CHECK_NUMPARA() throws GotoException {
try {
// C$NARG fills NUM_PARA, passed by reference, with the argument count. Its own result lands in
// RETURN_CODE, which a successful check leaves in place.
RETURN_CODE.set(
Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() })
);
}
catch(CallOverflowException e) {
throw new WrapperException(e);
}
// Example: with six arguments, 6 < 7, so RETURN_CODE is set to -1 and a goback ends the call.
if (NUM_PARA.tolong()<SEVEN_LIT.toint()) {
RETURN_CODE.set(MINUS_ONE_LIT);
throw GobackException.go;
}
return 0;
}

private final int SET_DLL_CONVENTION() throws GotoException {
try {
// Saves the current dll_convention value; if reading it fails, UNSET_DLL_CONV records that there
// was none to restore.
ORI_DLL_CONV.set(
Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true)
);
}
catch (AcceptException e) {
EXCEPTION_OBJECT = e;
UNSET_DLL_CONV.set(1l);
}
// Sets dll_convention to "1" whether or not a previous value existed.
Factory.setEnv(DLL_CONVENTION_NAME.toString(),ONE_STR.toString());
return 0;
}

private final int BACKUP_DLL_CONVENTION() throws GotoException {
// Undoes SET_DLL_CONVENTION: removes the variable with C$UNSET if none existed before, otherwise
// writes back the saved one-digit value.
if (UNSET_DLL_CONV.toint()==ONE_LIT.toint()) {
try {
RETURN_CODE.set(
Factory.call("C$UNSET",null,new Object[] { DLL_CONVENTION_NAME.byVal() })
);
}
catch(CallOverflowException e) {
throw new WrapperException(e);
}
}
else {
Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
}
return 0;
}


/**
 * Literals compared against the 10-character OPERATING_SYSTEM field, plus the constants for the
 * argument count, the return codes and the environment variable name.
 */
static final PicX WINDOWS_NT_LIT = Factory.getStrLiteral("Windows NT");
static final PicX WINDOWS_7_LIT = Factory.getStrLiteral("Windows 7");
static final PicX WINDOWS_XP_LIT = Factory.getStrLiteral("Windows XP");
static final NumericVar MINUS_ONE_LIT = Factory.getNumLiteral(-1l,1,0,false);
static final PicX WINDOWS_ME_LIT = Factory.getStrLiteral("Windows Me");
static final PicX WINDOWS_20_LIT = Factory.getStrLiteral("Windows 20");
static final PicX WINDOWS_UPPER_LIT = Factory.getStrLiteral("WINDOWS");
static final PicX WINDOWS_8_LIT = Factory.getStrLiteral("Windows 8");
static final PicX WINDOWS_SE_LIT = Factory.getStrLiteral("Windows Se");
static final PicX WINDOWS_VI_LIT = Factory.getStrLiteral("Windows Vi");
static final PicX ONE_STR = Factory.getStrLiteral("1");
static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
static final PicX WINDOWS_10_LIT = Factory.getStrLiteral("Windows 10");
static final NumericVar SEVEN_LIT = Factory.getNumLiteral(7l,1,0,false);
static final PicX WINDOWS_95_LIT = Factory.getStrLiteral("Windows 95");
static final NumericVar ONE_LIT = Factory.getNumLiteral(1l,1,0,false);
static final PicX WINDOWS_98_LIT = Factory.getStrLiteral("Windows 98");
static final NumericVar ZERO_LIT = Factory.getNumLiteral(0l,1,0,false);
static final PicX WINDOWS_8_DOT_LIT = Factory.getStrLiteral("Windows 8.");
}
