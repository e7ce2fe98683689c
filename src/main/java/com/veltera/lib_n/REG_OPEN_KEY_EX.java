/*
 * Opens a Windows registry subkey for a caller by passing four linkage parameters to the
 * RegOpenKeyExA API and returning the API's status code. call binds the parameters, then perform
 * runs MAIN, which first checks the operating system name and the parameter count. MAIN then
 * copies the parameters into local fields and sets the dll_convention environment variable to 1
 * around the API call. On a zero status the opened handle is written back to the fourth parameter,
 * the variable is restored, and the status is returned through a GobackException.
 * SET_DLL_CONVENTION must run before BACKUP_DLL_CONVENTION, because it records the original value
 * and whether the variable was absent.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.Memory;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Each working-storage item pairs a Memory buffer with a typed view over it, and the paragraphs
 * read and write only the views.
 */
public class REG_OPEN_KEY_EX implements com.veltera.rts.VelteraClass,com.veltera.rts.VelteraCall,com.veltera.rts.IsInitial {
String args[];
public REG_OPEN_KEY_EX(){
	ScrFactory.getGUIEnviroment().setProgName("REG_OPEN_KEY_EX");
// RETURN-CODE is an 8-byte binary view of 18 digits that starts at zero; the early exits set it to
// -1, and call returns it when a goback carries no value.
RETURN_CODE_MEM=Factory.getNotOptmzdMem( 8);
RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem( 2);
TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
LNK_NULL_MEM=null;
LNK_NULL=Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
}
/**
 * Stores the command-line arguments both on this instance and in the shared runtime data; it
 * always returns false.
 */
public boolean _setCommandLineArgs(String args[]) {
	FactoryData gd=Factory.get();
	this.args=args;gd.gArgs=args;
	 return false;
}
/**
 * Runs the program as a stand-alone entry point. The loop repeats only when a NewRunUnitException
 * hands over another program and argument array; every other outcome leaves after one pass. A
 * StopRunException supplies the exit code, and any other exception is shown in an error box and
 * gives status 255.
 */
public static void main(String[] args) {
	ScreenUtility.setGuiFactory();
	com.veltera.rts.VelteraCall call = new REG_OPEN_KEY_EX();
	((REG_OPEN_KEY_EX)call)._setCommandLineArgs(args);
	com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
	Object argv[] = args;Object newArgv[]=null;
	int status=0;
	while(true){
	try {
		call=Factory.activeCallsPush(call,argv);
		if (logger != null) {
			logger.info("ENTER PROGRAM 'REG_OPEN_KEY_EX' {");
		}
		status=((CobolVar) call.call(newArgv)).toint();
	} catch (NewRunUnitException e) {
		Factory.activeCallsPop();
		// The new run unit's arguments are also passed to its call, so newArgv is updated along
		// with argv.
		call=e.call;argv = e.argv; newArgv=argv;
		continue;
	} catch(com.veltera.rts.StopRunException stp){
		status=stp.getExitCode();
	} catch(Exception exception){
		com.veltera.rts_n.ErrorBox.show(exception);
		status=255;
	} finally {
		if (logger != null) {
				logger.info("EXIT PROGRAM 'REG_OPEN_KEY_EX' }");
		}
	}
	break;
	}
	Factory.stopRun(status);
	System.exit(status);
}
public void finalize(){
}
public int velteraVersion() {
	return 950;
}
public int velteraRequired() {
	return 941;
}
public static final String[] $comp_flags$ = {"REG_OPEN_KEY_EX", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
private static byte[] CLASS_UID=new byte[]{118,114,115,118,115,116,115,120,115,117,115,114,118,118,118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private java.lang.Throwable EXCEPTION_OBJECT;
private Memory LNK_NULL_MEM;
private PicX LNK_NULL;
/**
 * SYSTEM-INFORMATION is 68 bytes, but OPERATING-SYSTEM overlays only its first 10, so the name
 * test in CONTROLLA_AMBIENTE sees at most 10 characters.
 */
private Memory SYSTEM_INFORMATION_MEM=Factory.getNotOptmzdMem(68);
private PicX SYSTEM_INFORMATION=Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
private PicX OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
private Memory NUM_PARA_MEM=Factory.getNotOptmzdMem(2);
private NumericVar NUM_PARA=Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
private Memory STATUS_CODE_MEM=Factory.getNotOptmzdMem(4);
/**
 * Receives the API's result; the test after the call treats zero as success.
 */
private NumericVar STATUS_CODE=Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
private Memory ORI_DLL_CONV_MEM=Factory.getNotOptmzdMem(1);
/**
 * ORI-DLL-CONV keeps the earlier dll_convention value in a one-digit numeric field so that
 * BACKUP_DLL_CONVENTION can write it back.
 */
private NumericVar ORI_DLL_CONV=Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
private Memory UNSET_DLL_CONV_MEM=Factory.getNotOptmzdMem(1);
/**
 * UNSET-DLL-CONV starts at zero and becomes 1 only when dll_convention could not be read, which
 * makes BACKUP_DLL_CONVENTION remove the variable instead of restoring it.
 */
private NumericVar UNSET_DLL_CONV=Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
private Memory OPEN_KEY_HANDLE_MEM=Factory.getNotOptmzdMem(4);
private NumericVar OPEN_KEY_HANDLE=Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,0,4,false,null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);
private Memory SUBKEY_TO_BE_OPENED_MEM=Factory.getNotOptmzdMem(1024);
private PicX SUBKEY_TO_BE_OPENED=Factory.getVarAlphanum(SUBKEY_TO_BE_OPENED_MEM,0,1024,false,null,null,null,"SUBKEY-TO-BE-OPENED",false,false);
private Memory SAM_DESIRED_MEM=Factory.getNotOptmzdMem(4);
private NumericVar SAM_DESIRED=Factory.getVarCompN(SAM_DESIRED_MEM,0,4,false,null,null,null,"SAM-DESIRED",false,9,0,false,false,false);
private Memory SUBKEY_HANDLE_MEM=Factory.getNotOptmzdMem(4);
private NumericVar SUBKEY_HANDLE=Factory.getVarCompN(SUBKEY_HANDLE_MEM,0,4,false,null,null,null,"SUBKEY-HANDLE",false,9,0,false,false,false);
public void syncMemory(){
	SYSTEM_INFORMATION.getMemory();
	NUM_PARA.getMemory();
	STATUS_CODE.getMemory();
	ORI_DLL_CONV.getMemory();
	UNSET_DLL_CONV.getMemory();
	OPEN_KEY_HANDLE.getMemory();
	SUBKEY_TO_BE_OPENED.getMemory();
	SAM_DESIRED.getMemory();
	SUBKEY_HANDLE.getMemory();
}
public CobolVar LK_OPEN_KEY_HANDLE ;
public CobolVar LK_SUBKEY_TO_BE_OPENED ;
public CobolVar LK_SAM_DESIRED ;
public CobolVar LK_SUBKEY_HANDLE ;
/**
 * The first switch falls through from the highest bound parameter down, so four or more arguments
 * bind all four fields and two bind only the first two. The second switch falls through the other
 * way and clears every field past argc, so for argc 2 the third and fourth become null. The
 * finally block runs finalize on every exit.
 */
public Object call(final Object[] args) {
	com.veltera.rts.Version.checkVersion(this);
		int argc=(args==null)?0:args.length;
	switch(argc){
	case 0: break;
	default: LK_SUBKEY_HANDLE=(CobolVar)args[3]; 
	case 3: LK_SAM_DESIRED=(CobolVar)args[2]; 
	case 2: LK_SUBKEY_TO_BE_OPENED=(CobolVar)args[1]; 
	case 1: LK_OPEN_KEY_HANDLE=(CobolVar)args[0]; 
		break;
	}
	switch(argc){
	case 0: LK_OPEN_KEY_HANDLE=null;
	case 1: LK_SUBKEY_TO_BE_OPENED=null;
	case 2: LK_SAM_DESIRED=null;
	case 3: LK_SUBKEY_HANDLE=null;
	default:
	}
	try{
		perform(1,5);
	}catch(GobackException ge){
		// A goback that carries a value returns it, which is how MAIN delivers STATUS-CODE;
		// otherwise RETURN-CODE is returned, and that is where the early exits put -1.
		if (ge.getReturnValue()!=null){
			return ge.getReturnValue();
		}
	}finally{
		finalize();
	}
	return RETURN_CODE;
}
/**
 * Runs paragraphs from paragraphNum through thruNum by falling through the case labels, stopping
 * after the paragraph whose number equals thruNum. A GotoException restarts the loop at the
 * paragraph it names, and an ExitSectionException ends the run. A GobackException is not caught
 * here, so it reaches call.
 */
public void perform(int paragraphNum,int thruNum){
    for(;;){
	try{
	    switch(paragraphNum){
	    case 1:paragraphNum=MAIN();
		if (thruNum==1)
		    return;
	    case 2:paragraphNum=CONTROLLA_AMBIENTE();
		if (thruNum==2)
		    return;
	    case 3:paragraphNum=CHECK_NUMPARA();
		if (thruNum==3)
		    return;
	    case 4:paragraphNum=SET_DLL_CONVENTION();
		if (thruNum==4)
		    return;
	    case 5:paragraphNum=BACKUP_DLL_CONVENTION();
		if (thruNum==5)
		    return;
	    }
	return;
	}catch(GotoException sce){
	    paragraphNum=sce.parNum;
	}catch(ExitSectionException see){
	    return;
	}
    }
}	
/**
 * The environment check runs first because, with too few parameters, the linkage fields may be
 * null and would be dereferenced below. Every path out of MAIN is an exception: an early exit, a
 * wrapped call failure, or the final GobackException carrying STATUS-CODE.
 */
private final int MAIN()throws GotoException{
	CONTROLLA_AMBIENTE();
	OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
	SUBKEY_TO_BE_OPENED.set(LK_SUBKEY_TO_BE_OPENED);
	// Only the trailing space padding becomes NUL bytes, so the field reaches the API as a C
	// string that keeps its embedded spaces.
	Factory.trailingSpacesToNul(SUBKEY_TO_BE_OPENED);
	SAM_DESIRED.set(LK_SAM_DESIRED.tolong());
	SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
	// dll_convention is set to 1 just before the API call, and BACKUP_DLL_CONVENTION puts it back
	// after the status is checked.
	SET_DLL_CONVENTION();
	// The arguments follow RegOpenKeyExA's order: the parent key handle by value, the subkey name
	// by reference, null for the reserved options word, the access mask by value, and
	// SUBKEY-HANDLE by reference to receive the opened key.
	try{
	((CobolVar)Factory.call("RegOpenKeyExA", null, new Object[]
		{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),
		 null,
		 SAM_DESIRED.byVal(),
		 SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
	}catch(com.veltera.rts.CallOverflowException exception0) {
		EXCEPTION_OBJECT=exception0;
		// load ADVAPI32.DLL and retry the call
		try{
		RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
		}catch(com.veltera.rts.CallOverflowException exception1) {
		throw new WrapperException(exception1);
		}
		try{
		((CobolVar)Factory.call("RegOpenKeyExA", null, new Object[]
			{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),
			 null,
			 SAM_DESIRED.byVal(),
			 SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
		}catch(com.veltera.rts.CallOverflowException exception1) {
		throw new WrapperException(exception1);
		}
	}
	// Only a zero status copies the new handle to the caller; on any other status the fourth
	// parameter keeps its previous contents.
	if (STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			 LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
	}
	BACKUP_DLL_CONVENTION();
	throw new GobackException(STATUS_CODE);
}
/**
 * The operating system name must equal one of the thirteen listed literals; any other name sets
 * RETURN-CODE to -1 and leaves the program. Because only 10 characters are held, a name such as
 * "Windows 8.1" is compared as "Windows 8." and so matches WINDOWS_8_DOT.
 */
private final int CONTROLLA_AMBIENTE()throws GotoException{
	Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	if ((OPERATING_SYSTEM.compareTo(WINDOWS_NT)) !=0 && (OPERATING_SYSTEM.compareTo(WINDOWS_95)) !=0
		&& (OPERATING_SYSTEM.compareTo(WINDOWS_98)) !=0 && (OPERATING_SYSTEM.compareTo(WINDOWS_ME)) !=0
		&& (OPERATING_SYSTEM.compareTo(WINDOWS_20)) !=0 && (OPERATING_SYSTEM.compareTo(WINDOWS_XP)) !=0
		&& (OPERATING_SYSTEM.compareTo(WINDOWS_VI)) !=0 && (OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)) !=0
		&& (OPERATING_SYSTEM.compareTo(WINDOWS_7)) !=0 && (OPERATING_SYSTEM.compareTo(WINDOWS_SE)) !=0
		&& (OPERATING_SYSTEM.compareTo(WINDOWS_8)) !=0 && (OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)) !=0
		&& (OPERATING_SYSTEM.compareTo(WINDOWS_10)) !=0)  {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
	// The parameter count is checked inside the environment check, so each run of
	// CONTROLLA_AMBIENTE also enforces it.
	CHECK_NUMPARA();
	return 0;
}
/**
 * C$NARG stores the number of passed parameters in NUM-PARA. Any count below four, for example 3,
 * sets RETURN-CODE to -1 and leaves before MAIN reads the linkage fields.
 */
private final int CHECK_NUMPARA()throws GotoException{
	try{
	RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]
		{NUM_PARA.byRef()}));
	}catch(com.veltera.rts.CallOverflowException exception0) {
		throw new WrapperException(exception0);
	}
	if (NUM_PARA.tolong() < FOUR.theValue.lnUnscValue) {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
	return 0;
}
/**
 * Reads dll_convention before overwriting it with 1. When the read fails, the AcceptException is
 * kept and UNSET-DLL-CONV is set to 1.
 */
private final int SET_DLL_CONVENTION()throws GotoException{
	try{
	 ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
	} catch(AcceptException ae) {
		EXCEPTION_OBJECT=ae;
		UNSET_DLL_CONV.set(1L);
	}
	Factory.setEnv(DLL_CONVENTION_NAME.toString(), ONE_STRING.toString());
	return 0;
}
/**
 * Undoes SET_DLL_CONVENTION: it removes the variable with C$UNSET when it had been absent, and
 * otherwise writes back the value saved in ORI-DLL-CONV.
 */
private final int BACKUP_DLL_CONVENTION()throws GotoException{
	if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
		try{
		RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]
			{DLL_CONVENTION_NAME.byVal()}));
		}catch(com.veltera.rts.CallOverflowException exception0) {
			throw new WrapperException(exception0);
		}
	} else {
		Factory.setEnv(DLL_CONVENTION_NAME.toString(), ORI_DLL_CONV.toString());
	}
	return 0;
}
/**
 * Name literals shorter than 10 characters are padded with spaces when compared against
 * OPERATING-SYSTEM.
 */
final static PicX WINDOWS_NT=Factory.getStrLiteral("Windows NT");
final static LiteralAll NULL_BYTES_LITERAL=Factory.getAllLiteral(new byte[]{0});
final static PicX WINDOWS_7=Factory.getStrLiteral("Windows 7");
final static PicX WINDOWS_XP=Factory.getStrLiteral("Windows XP");
final static NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
final static PicX WINDOWS_ME=Factory.getStrLiteral("Windows Me");
final static PicX WINDOWS_20=Factory.getStrLiteral("Windows 20");
final static PicX WINDOWS_UPPER=Factory.getStrLiteral("WINDOWS");
final static PicX WINDOWS_8=Factory.getStrLiteral("Windows 8");
final static PicX SPACE_LITERAL=Factory.getFigurativeSpace();
final static PicX WINDOWS_SE=Factory.getStrLiteral("Windows Se");
final static PicX WINDOWS_VI=Factory.getStrLiteral("Windows Vi");
final static PicX ONE_STRING=Factory.getStrLiteral("1");
final static PicX DLL_CONVENTION_NAME=Factory.getStrLiteral("dll_convention");
final static PicX WINDOWS_10=Factory.getStrLiteral("Windows 10");
final static NumericVar FOUR=Factory.getNumLiteral( 4L,1,0,false);
final static PicX WINDOWS_95=Factory.getStrLiteral("Windows 95");
final static NumericVar ONE=Factory.getNumLiteral( 1L,1,0,false);
final static PicX WINDOWS_98=Factory.getStrLiteral("Windows 98");
/**
 * ZERO is the initial value of both RETURN-CODE and UNSET-DLL-CONV, and it is also the success
 * status compared after the API call.
 */
final static NumericVar ZERO=Factory.getNumLiteral( 0L,1,0,false);
final static PicX WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8.");
}
