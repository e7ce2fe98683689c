/*
 * Wraps the Windows registry function RegEnumKeyA as a callable program that takes four arguments:
 * an open key handle, an index, a name buffer and a name size. call() binds the arguments and runs
 * MAIN through perform(). MAIN first checks that the operating system is a listed Windows version
 * and that at least four arguments were passed; if either check fails, it returns -1 in
 * RETURN_CODE. It then copies the arguments into local fields and sets the dll_convention
 * environment variable to "1" around the native call, restoring it afterwards. The call's status
 * code is returned through a GobackException, and main() lets the program also run on its own.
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

public class REG_ENUM_KEY implements VelteraClass,VelteraCall,IsInitial
{
	String[] gArgs;
	/**
	 * Only RETURN_CODE and TRANSACTION_STATUS are built here; the other working-storage fields
	 * come from their field initializers, which Java runs before this body.
	 */
	public REG_ENUM_KEY()
	{
		ScrFactory.getGUIEnviroment().setProgName("REG_ENUM_KEY");
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	public boolean _setCommandLineArgs(String[] pArgs)
	{
		Factory factory = Factory.get();
		// The arguments are kept both on this instance and on the shared Factory, and the result
		// is always false.
		this.gArgs=pArgs;
		factory.gArgs=pArgs;
		return false;
	}
	public static void main(String[] pArgs) {
		Object[] param = pArgs;
		Object[] callArgs = null;
		VelteraCall call = null;
		int ret;
		ScreenUtility.setGuiFactory();
		call = new REG_ENUM_KEY();
		((REG_ENUM_KEY)call)._setCommandLineArgs(pArgs);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException hands over a new program and arguments;
		// every other outcome reaches System.exit. A StopRunException supplies the exit code, and
		// any other exception is shown in an error box and exits with 255.
		while(true) {
			try {
				call=Factory.activeCallsPush(call,param);
				if(logger!=null) logger.info("ENTER PROGRAM 'REG_ENUM_KEY' {");
				ret = ((CobolVar)call.call(callArgs)).toint();
			} catch(NewRunUnitException e) {
				// restart with the new run unit and its arguments
				Factory.activeCallsPop();
				call = e.call;
				callArgs = param = e.argv;
				continue;
			} catch(StopRunException e) {
				ret = e.getExitCode();
			} catch(Exception e) {
				ErrorBox.show(e);
				ret = 255;
			} finally {
				if(logger!=null) logger.info("EXIT PROGRAM 'REG_ENUM_KEY' }");
			}
			Factory.stopRun(ret);
			System.exit(ret);
		}
	}
	/**
	 * Version numbers reported by this program; call() runs Version.checkVersion(this) before
	 * anything else.
	 */
	public int velteraVersion()
	{
		return 950;
	}
	public int velteraRequired()
	{
		return 941;
	}
	public void finalize()
	{
	}
	public static final String[] $comp_flags$=new String[] {"REG_ENUM_KEY","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../example-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$ = new byte[]{115,113,115,113,115,121,118,114,115,114,118,116,115,118,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	/**
	 * OPERATING_SYSTEM overlays the first 10 bytes of the 68-byte SYSTEM_INFORMATION record, so
	 * only those 10 characters are matched against the Windows names.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	/**
	 * ORI_DLL_CONV keeps the caller's one-digit dll_convention value so it can be put back;
	 * UNSET_DLL_CONV starts at zero and becomes 1 when that value could not be read.
	 */
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	private byte[] OPEN_KEY_HANDLE_MEM = Factory.getMem(4);
	private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,0,4,false,null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);
	private byte[] NDX_MEM = Factory.getMem(4);
	private NumericVar NDX = Factory.getVarCompN(NDX_MEM,0,4,false,null,null,null,"NDX",false,9,0,false,false,false);
	private byte[] SUBKEY_NAME_MEM = Factory.getMem(1024);
	private PicX SUBKEY_NAME = Factory.getVarAlphanum(SUBKEY_NAME_MEM,0,1024,false,null,null,null,"SUBKEY-NAME",false,false);
	private byte[] NAME_SIZE_MEM = Factory.getMem(4);
	private NumericVar NAME_SIZE = Factory.getVarCompN(NAME_SIZE_MEM,0,4,false,null,null,null,"NAME-SIZE",false,9,0,false,false,false);
	/**
	 * Linkage arguments bound by call() from argv; MAIN reads three of them and writes the
	 * returned name into LK_SUBKEY_NAME.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_NDX;
	public CobolVar LK_SUBKEY_NAME;
	public CobolVar LK_NAME_SIZE;
	/**
	 * getMemory is called on each working-storage field except RETURN_CODE and TRANSACTION_STATUS.
	 */
	public void syncMemory()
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
	public Object call(Object argv[])
	{
		Version.checkVersion(this);
		// The cases fall through. With four or more arguments all four linkage fields are bound,
		// and with two only LK_NDX and LK_OPEN_KEY_HANDLE are bound. With none, the fields keep
		// their earlier bindings.
		int argc = argv==null ? 0 : argv.length;
		switch(argc) {
		case 0:
			break;
		default:
			LK_NAME_SIZE = (CobolVar) argv[3];
		case 3:
			LK_SUBKEY_NAME = (CobolVar) argv[2];
		case 2:
			LK_NDX = (CobolVar) argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar) argv[0];
			break;
		}
		try {
			// Every path through MAIN ends in a GobackException, so the later paragraphs are not
			// reached by falling through from here. A GobackException without a return value makes
			// call() return RETURN_CODE, which holds -1 after a failed system or argument check.
			perform(1,5);
		} catch(GobackException e) {
			if(e.getReturnValue()!=null) return e.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	/**
	 * Runs paragraphs by number, starting at pPar and falling through in order until paragraph
	 * pExitPar has run. A GotoException jumps to its paragraph number, and an ExitSectionException
	 * ends the loop.
	 */
	public void perform(int pPar, int pExitPar) {
		boolean go=true;
		while(go) {
			try {
				switch(pPar) {
				case 1: pPar = MAIN(); if(pExitPar==1) {go=false;break;}
				case 2: pPar = CONTROLLA_AMBIENTE(); if(pExitPar==2) {go=false;break;}
				case 3: pPar = CHECK_NUMPARA(); if(pExitPar==3) {go=false;break;}
				case 4: pPar = SET_DLL_CONVENTION(); if(pExitPar==4) {go=false;break;}
				case 5: pPar = BACKUP_DLL_CONVENTION(); if(pExitPar==5) {go=false;break;}
					go=false; break;
				default:
					go=false; break;
				}
			} catch(GotoException e) { pPar=e.parNum; }
			catch(ExitSectionException e) { go=false; }
		}
	}
	private final int MAIN() throws GotoException
	{
		// The checks run before any linkage field is read, so a call with fewer than four
		// arguments returns -1 without touching LK_NDX or the others.
		CONTROLLA_AMBIENTE();
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
NDX.set(LK_NDX.tolong());
// A nonzero index is lowered by one, so an argument of 3 enumerates subkey 2, while 0 and 1 both
// give subkey 0.
if ((NDX.tolong() != ZERO.theValue.lnUnscValue)) {
NDX.subFromMe(1L);
}
NAME_SIZE.set(LK_NAME_SIZE.tolong());
// SET_DLL_CONVENTION puts dll_convention at "1" for the native call below, and
// BACKUP_DLL_CONVENTION puts it back afterwards.
SET_DLL_CONVENTION();
// Handle, index and size go by value and the 1024-byte name buffer by reference, so RegEnumKeyA
// writes the subkey name into SUBKEY_NAME; its result becomes STATUS_CODE.
try {
	((CobolVar)Factory.call("RegEnumKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),NDX.byVal(),SUBKEY_NAME.byRef(),NAME_SIZE.byVal()})).moveTo(STATUS_CODE);
} catch(CallOverflowException e) {
	// The exception is kept in EXCEPTION_OBJECT; if loading the library or the second attempt also
	// overflows, that error is rethrown as a WrapperException.
	EXCEPTION_OBJECT = e;
	// load ADVAPI32.DLL, then retry the call once
	try {
		RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
	} catch(CallOverflowException e1) {
		throw new WrapperException(e1);
	}
	try {
		((CobolVar)Factory.call("RegEnumKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),NDX.byVal(),SUBKEY_NAME.byRef(),NAME_SIZE.byVal()})).moveTo(STATUS_CODE);
	} catch(CallOverflowException e1) {
		throw new WrapperException(e1);
	}
}
// A status of zero means success, and only then is the name cleaned and copied back; on any other
// status the caller's buffer keeps its content.
if ((STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
	// replace all low-values in the returned name with spaces
	SUBKEY_NAME.inspect(new int[]{1}, new CobolVar[]{LOW_VALUES}, new CobolVar[]{SPACES}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
// The whole 1024-character buffer is moved, so the name arrives padded with spaces rather than
// ending at a low-value byte.
LK_SUBKEY_NAME.setValue(SUBKEY_NAME); }
BACKUP_DLL_CONVENTION();
		// STATUS_CODE becomes the value that call() returns.
		throw new GobackException(STATUS_CODE);
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException
	{
		// Each literal is at most 10 characters long; a name matching none of them sets
		// RETURN_CODE to -1 and leaves the program.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		if ((OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 &&
OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0)) {
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go; }
// The argument count is checked only after the system check passes.
CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA() throws GotoException
	{
do {
	try {
		// C$NARG stores the number of arguments passed to this call in NUM_PARA; the body either
		// breaks or throws, so it runs once.
		RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		break;
	} catch(CallOverflowException e) {
		throw new WrapperException(e);
	}
} while(true);
// Fewer than four arguments sets RETURN_CODE to -1 and ends the program before any argument is
// read.
if ((NUM_PARA.tolong() < FOUR.theValue.lnUnscValue)) {
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go; }
		return 0;
	}
	private final int SET_DLL_CONVENTION() throws GotoException
	{
	try {
		// If reading the variable fails with an AcceptException, UNSET_DLL_CONV is set to 1 so the
		// restore step removes the variable instead of writing back ORI_DLL_CONV.
		ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(),true));
	} catch(AcceptException e) {
		EXCEPTION_OBJECT = e;
			UNSET_DLL_CONV.set(1L);
	}
		// The value is forced to "1" whether or not it was set before.
		Factory.setEnv(DLL_CONVENTION_KEY.toString(),VALUE_ONE_STR.toString());
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{
// With UNSET_DLL_CONV at 1 the variable is removed through C$UNSET; otherwise the saved one-digit
// value is written back.
if ((UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)) {
do {
	try {
		RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_KEY.byVal()}));
		break;
	} catch(CallOverflowException e) {
		throw new WrapperException(e);
	}
} while(true);
} else {
		Factory.setEnv(DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());
}
		return 0;
	}
	/**
	 * These literals are static and shared by all instances. The Windows names are the accepted
	 * values of OPERATING_SYSTEM, and LOW_VALUES and SPACES are used to clean the returned subkey
	 * name.
	 */
	static final PicX WINDOWS_NT=Factory.getStrLiteral("Windows NT");
	static final LiteralAll LOW_VALUES=Factory.getAllLiteral(new byte[] {0});
	static final PicX WINDOWS_7=Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP=Factory.getStrLiteral("Windows XP");
	static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_ME=Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20=Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER=Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8=Factory.getStrLiteral("Windows 8");
	static final PicX SPACES=Factory.getFigurativeSpace();
	static final PicX WINDOWS_SE=Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI=Factory.getStrLiteral("Windows Vi");
	static final PicX VALUE_ONE_STR=Factory.getStrLiteral("1");
	static final PicX DLL_CONVENTION_KEY=Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10=Factory.getStrLiteral("Windows 10");
	static final NumericVar FOUR=Factory.getNumLiteral(4L,1,0,false);
	static final PicX WINDOWS_95=Factory.getStrLiteral("Windows 95");
	static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_98=Factory.getStrLiteral("Windows 98");
	/**
	 * ZERO also serves as the initial value of RETURN_CODE and UNSET_DLL_CONV.
	 */
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8.");
}
