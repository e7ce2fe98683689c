/*
 * Creates a Windows registry subkey for a caller by calling the native RegCreateKeyA. call() binds
 * up to three caller arguments, then perform runs MAIN. MAIN checks the platform and the argument
 * count, copies the arguments into fixed-size working fields, and sets the dll_convention
 * environment variable to "1" around the native call. Afterwards it restores or removes that
 * variable and ends with the call's status as the goback value. main drives the same object as a
 * standalone program.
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

public class REG_CREATE_KEY implements VelteraClass , VelteraCall, IsInitial 
{
    String[] gArgs; 
    /**
     * The field initializers declared below run before this body, so the working fields already
     * exist here. RETURN_CODE is created here as an 8-byte binary starting at ZERO.
     */
    public REG_CREATE_KEY(){ ScrFactory.getGUIEnviroment().setProgName("REG_CREATE_KEY");
 RETURN_CODE_MEM = Factory.getMem(8);
RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0,8,false,ZERO,null,null,"RETURN-CODE",false ,18,0,true,false,false);
TRANSACTION_STATUS_MEM = Factory.getMem(2);
TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0,2,false,null,null,null,"TRANSACTION-STATUS",false  ,false);


    }
    /**
     * Stores the arguments both on this instance and on the shared Factory singleton. Always
     * returns false.
     */
    public boolean _setCommandLineArgs(String [] gArgs )     { 
        Factory factory = Factory.get();
        this.gArgs = gArgs; 
        factory.gArgs=gArgs;
        return false;
    }
    
    /**
     * The loop only repeats when a NewRunUnitException swaps in a new program and argument list.
     * Every other outcome reaches stopRun and System.exit. On the first pass argv is null, so
     * call() binds no arguments.
     */
    public static void main(String[] args ){
        Object[] callArgs = args;
        Object[] argv = null;
        ScreenUtility.setGuiFactory();
        
        VelteraCall velteRaCallObject = new REG_CREATE_KEY();

        ((REG_CREATE_KEY)velteRaCallObject)._setCommandLineArgs(args); 
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while(true) {
            int newExitCode;
            try {
                velteRaCallObject = Factory.activeCallsPush(velteRaCallObject, callArgs);
                if (logger != null) logger.info("ENTER PROGRAM 'REG_CREATE_KEY' {");
                newExitCode = ((com.veltera.types.CobolVar)velteRaCallObject.call(argv)).toint(); 
            } catch (NewRunUnitException t) {
                // The current entry is popped before switching, so the active-call stack does not
                // keep the program being replaced.
                Factory.activeCallsPop();
                velteRaCallObject = t.call;
                callArgs = t.argv;
                argv = callArgs;
                continue;
            } catch (StopRunException t) {
                newExitCode = t.getExitCode();
            } catch (Exception t) { 
                ErrorBox.show(t); 
                // Any unexpected exception is shown to the user and becomes exit code 255.
                newExitCode = 255; 
            } finally {
                if (logger != null) logger.info("EXIT PROGRAM 'REG_CREATE_KEY' }");
            }
            Factory.stopRun(newExitCode);
            System.exit(newExitCode);
        }
        
      
     }

    

    
    
    
public int velteraVersion(){
        return 950;
}
public int velteraRequired(){
        return 941;
}

public static final String[] $comp_flags$ = {"REG_CREATE_KEY" , "-sysc" , "-jj" , "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
/**
 * Holds bytes identifying this class. They are not read anywhere in this class.
 */
private static byte[] $classUID$ = {115,119,115,116,115,113,115,120,115,121,115,113,115,114,115,119,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

private byte[] RETURN_CODE_MEM;
private com.veltera.types.NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;
/**
 * Holds the last caught CallOverflowException or AcceptException. It is only ever assigned.
 */
private Throwable EXCEPTION_OBJECT;
private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
private com.veltera.types.PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
/**
 * Overlays the first 10 bytes of SYSTEM_INFORMATION, so the platform checks compare only a
 * 10-character prefix.
 */
private com.veltera.types.PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
private byte[] NUM_PARA_MEM = Factory.getMem(2);
private com.veltera.types.NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
private byte[] STATUS_CODE_MEM = Factory.getMem(4);
private com.veltera.types.NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
/**
 * Holds a single digit, so it can save and restore at most one digit of the original
 * dll_convention value.
 */
private com.veltera.types.NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
/**
 * Becomes 1 when dll_convention could not be read. BACKUP_DLL_CONVENTION uses it to decide between
 * removing and restoring the variable.
 */
private com.veltera.types.NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
private byte[] OPEN_KEY_HANDLE_MEM = Factory.getMem(4);
private com.veltera.types.NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, 4, false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
private byte[] SUBKEY_TO_BE_CREATED_MEM = Factory.getMem(1024);
private com.veltera.types.PicX SUBKEY_TO_BE_CREATED = Factory.getVarAlphanum(SUBKEY_TO_BE_CREATED_MEM, 0, 1024, false, null, null, null, "SUBKEY-TO-BE-CREATED", false, false);
private byte[] SUBKEY_HANDLE_MEM = Factory.getMem(4);
private com.veltera.types.NumericVar SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_MEM, 0, 4, false, null, null, null, "SUBKEY-HANDLE", false, 9, 0, false, false, false);
 
/**
 * Caller-owned arguments. LK_SUBKEY_HANDLE is the only one written back.
 */
public CobolVar LK_OPEN_KEY_HANDLE;
public CobolVar LK_SUBKEY_TO_BE_CREATED;
public CobolVar LK_SUBKEY_HANDLE;

public void finalize() {
}

public void syncMemory() {SYSTEM_INFORMATION.getMemory();
NUM_PARA.getMemory();
STATUS_CODE.getMemory();
ORI_DLL_CONV.getMemory();
UNSET_DLL_CONV.getMemory();
OPEN_KEY_HANDLE.getMemory();
SUBKEY_TO_BE_CREATED.getMemory();
SUBKEY_HANDLE.getMemory();
}

/**
 * Version.checkVersion receives this object before any argument is bound.
 */
public Object call(Object[] argsObj) {
    Version.checkVersion(this);
	// The cases fall through on purpose: three or more arguments bind all three fields, one binds
	// only the first, and any extra arguments are ignored. Fields not bound keep their previous
	// values.
	switch(argsObj == null ? 0 : argsObj.length)
	{
		default:
LK_SUBKEY_HANDLE = (com.veltera.types.CobolVar)argsObj[2];	case 2:
LK_SUBKEY_TO_BE_CREATED = (com.veltera.types.CobolVar)argsObj[1];	case 1:
LK_OPEN_KEY_HANDLE = (com.veltera.types.CobolVar)argsObj[0];
	case 0:
	}try{
// MAIN always leaves by an exception (goback or wrapper), so later cases in perform are not
// reached from paragraph 1.
perform(1, 5);
}catch(GobackException ge){
 if (ge.getReturnValue() != null)
 return ge.getReturnValue();
}finally{
finalize();
}
// Reached when the goback carries no value, for example the -1 paths in CONTROLLA_AMBIENTE and
// CHECK_NUMPARA, which set RETURN_CODE first.
return RETURN_CODE;}
// Runs the paragraphs in order from progNumToCall through progNumToEnd
public void perform(int begin, int end) {
int progNumToEx = begin;
boolean exit = false;
while(!exit) {
// Each case falls into the next unless end equals its number. A GotoException restarts the loop at
// the paragraph it names, and an ExitSectionException stops the loop.
try {switch(progNumToEx) {
case 1:progNumToEx = MAIN();
if(end == 1)
break;
case 2:progNumToEx = CONTROLLA_AMBIENTE();
if(end == 2)
break;
case 3:progNumToEx = CHECK_NUMPARA();
if(end == 3)
break;
case 4:progNumToEx = SET_DLL_CONVENTION();
if(end == 4)
break;
case 5:progNumToEx = BACKUP_DLL_CONVENTION();
break;
}
exit = true;
}catch(GotoException ge) {
	progNumToEx = ge.parNum;
}catch(ExitSectionException ees) {
	exit = true;
}}}
/**
 * The environment and argument checks run before any LK_ field is read. With fewer than three
 * arguments it returns -1 without touching a possibly unbound field.
 */
private final int MAIN () throws GotoException{CONTROLLA_AMBIENTE();
OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
SUBKEY_TO_BE_CREATED.set(LK_SUBKEY_TO_BE_CREATED);
// Trailing spaces become NUL bytes so the native call sees a terminated string
Factory.trailingSpacesToNul(SUBKEY_TO_BE_CREATED);
// SUBKEY_HANDLE starts with the caller's value, but RegCreateKeyA receives it by reference and
// overwrites it with the new key's handle.
SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
// Must run before the native call and be paired with BACKUP_DLL_CONVENTION afterwards, which puts
// the caller's environment back.
SET_DLL_CONVENTION();
try {
((CobolVar) Factory.call("RegCreateKeyA",null, new CobolVar[]{OPEN_KEY_HANDLE.byVal(), SUBKEY_TO_BE_CREATED.byRef(), SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
}catch(CallOverflowException coe) {
EXCEPTION_OBJECT = coe;
// Load the library and retry the call
try {
// The result of loading ADVAPI32.DLL lands in RETURN_CODE. If loading fails, or the retry below
// overflows again, the error escapes wrapped in WrapperException.
RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null, null ));
}catch(CallOverflowException coe1) {
throw new WrapperException(coe1);}try {
((CobolVar) Factory.call("RegCreateKeyA",null, new CobolVar[]{OPEN_KEY_HANDLE.byVal(), SUBKEY_TO_BE_CREATED.byRef(), SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
}catch(CallOverflowException coe1) {
// A status of 0 means the key was created. Only then is the new handle copied into the caller's
// third argument; on a non-zero status the caller's handle is left as it was.
throw new WrapperException(coe1);}}if(STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue )
LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
BACKUP_DLL_CONVENTION();
// The native status, not RETURN_CODE, becomes call()'s return value on this path.
throw new GobackException(STATUS_CODE);
}
// Returns -1 unless running on Windows
private final int CONTROLLA_AMBIENTE () throws GotoException{Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
// For example, a system string starting "Windows 10" matches WINDOWS_10 and goes on to the
// argument-count check. Any non-matching string sets -1 and goes back at once.
if((OPERATING_SYSTEM.compareTo( WINDOWS_NT)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_95)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_98)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_ME)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_20)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_XP)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_VI)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_UPPER)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_7)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_SE)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_8)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_8_DOT)== 0
 || OPERATING_SYSTEM.compareTo( WINDOWS_10)== 0))
{
CHECK_NUMPARA();
}
else
{RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;
}
return 0;
}
/**
 * C$NARG writes the passed-argument count into NUM_PARA. For example, a count of 2 is below THREE,
 * so the program goes back with RETURN_CODE -1.
 */
private final int CHECK_NUMPARA () throws GotoException{try {
RETURN_CODE.set(Factory.call("C$NARG",null, new CobolVar[]{NUM_PARA.byRef()}));
}catch(CallOverflowException coe) {
throw new WrapperException(coe);}if (NUM_PARA.tolong() < THREE.theValue.lnUnscValue )
{
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;
}
return 0;
}
/**
 * If reading dll_convention throws AcceptException, the missing value is recorded in
 * UNSET_DLL_CONV instead of being saved. The variable is then forced to "1" either way.
 */
private final int SET_DLL_CONVENTION () throws GotoException{try {
ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
}catch(AcceptException ae) {
EXCEPTION_OBJECT = ae;
UNSET_DLL_CONV.set(1L);
}Factory.setEnv(DLL_CONVENTION_NAME.toString(),ONE_TEXT.toString());
return 0;
}
/**
 * If the variable had no value before, C$UNSET removes it. Otherwise the saved ORI_DLL_CONV text
 * is written back.
 */
private final int BACKUP_DLL_CONVENTION () throws GotoException{if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue )
{
try {
RETURN_CODE.set(Factory.call("C$UNSET",null, new Object[]{DLL_CONVENTION_NAME.byVal()}));
}catch(CallOverflowException coe) {
throw new WrapperException(coe);}}else
{Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
}
return 0;
}
 static final com.veltera.types.PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
 static final com.veltera.types.LiteralAll ZEROS_ALL = Factory.getAllLiteral(new byte[]{(byte)0x00});
 static final com.veltera.types.PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
 static final com.veltera.types.PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
 /**
  * MINUS_ONE, THREE, ONE and ZERO are one-digit numeric literals. Their unscaled long values are
  * what the comparisons above read.
  */
 static final com.veltera.types.NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0,false);
 static final com.veltera.types.PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
 static final com.veltera.types.PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
 static final com.veltera.types.PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
 static final com.veltera.types.PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
 static final com.veltera.types.PicX SPACE_FIG = Factory.getFigurativeSpace();
 static final com.veltera.types.PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
 static final com.veltera.types.PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
 static final com.veltera.types.PicX ONE_TEXT = Factory.getStrLiteral("1");
 static final com.veltera.types.PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
 static final com.veltera.types.PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
 static final com.veltera.types.NumericVar THREE = Factory.getNumLiteral(3L, 1, 0,false);
 static final com.veltera.types.PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
 static final com.veltera.types.NumericVar ONE = Factory.getNumLiteral(1L, 1, 0,false);
 static final com.veltera.types.PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
 static final com.veltera.types.NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0,false);
 static final com.veltera.types.PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
 


}
