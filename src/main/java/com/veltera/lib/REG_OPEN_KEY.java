/*
 * Opens a Windows registry subkey for a calling program and hands back the status of the native
 * RegOpenKeyA call. The caller passes a parent key handle, a subkey name and a handle field, and
 * call binds these three arguments. perform then starts at SECTION_MAIN, whose MAIN first runs
 * CONTROLLA_AMBIENTE. CONTROLLA_AMBIENTE rejects unlisted operating systems and then runs
 * CHECK_NUMPARA, which rejects fewer than three arguments; each rejection sets RETURN_CODE to -1
 * and ends with GobackException. MAIN then copies the arguments into fixed-size working fields and
 * sets the dll_convention environment variable to 1 around the native call, restoring its earlier
 * state afterwards. On a zero status the new handle is written back to the caller, and the status
 * is returned through GobackException.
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

public class REG_OPEN_KEY implements VelteraClass,VelteraCall,IsInitial {
	/**
	 * Literal constants built once in the static block at the end of the class; the Windows names
	 * are the values OPERATING-SYSTEM is matched against in CONTROLLA_AMBIENTE.
	 */
	static final PicX WINDOWS_NT;
	static final LiteralAll LOW_VALUES;
	static final PicX WINDOWS_7;
	static final PicX WINDOWS_XP;
	static final NumericVar MINUS_ONE;
	static final PicX WINDOWS_ME;
	static final PicX WINDOWS_20;
	static final PicX WINDOWS_UPPER;
	static final PicX WINDOWS_8;
	static final PicX SPACE;
	static final PicX WINDOWS_SE;
	static final PicX WINDOWS_VI;
	static final PicX DLL_CONVENTION_ON;
	static final PicX DLL_CONVENTION_NAME;
	static final PicX WINDOWS_10;
	static final NumericVar THREE;
	static final PicX WINDOWS_95;
	static final NumericVar ONE;
	static final PicX WINDOWS_98;
	static final NumericVar ZERO;
	static final PicX WINDOWS_8_DOT;
	/**
	 * Keeps the command-line arguments on this instance and also publishes them on the shared
	 * Factory instance; the result is always false.
	 */
	public boolean _setCommandLineArgs( String[] args ) {
		Factory factory = Factory.get();
		gArgs = args;
		factory.gArgs = gArgs;
		return false;
	}
	String[] gArgs;
	public static void main( String[] Argv ) {
		// Runs the program standalone: the command-line strings become the argument array, while
		// the first call receives a null result array.
		Object[] argv = Argv;
		Object[] result = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = null;
		call = new REG_OPEN_KEY();
		((REG_OPEN_KEY)call)._setCommandLineArgs( Argv );
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int exitcode = 0;
		for(;;) {
			try {
				// Each pass pushes the current program on the active call stack before calling it,
				// and the value it returns is taken as the exit code.
				call = Factory.activeCallsPush(call,argv);
				if(logger!=null) logger.info("ENTER PROGRAM 'REG_OPEN_KEY' {");
				exitcode = ((CobolVar)call.call(result)).toint();
			} catch( NewRunUnitException ne ) {
				// A NewRunUnitException replaces the running program: the finished entry is popped
				// and the loop calls the program and arguments it carries, passing those arguments
				// as the result too.
				Factory.activeCallsPop();
				call = ne.call;
				argv = ne.argv;
				result = argv;
				continue;
			} catch( StopRunException se ) {
				exitcode = se.getExitCode();
			} catch( Exception e ) {
				ErrorBox.show( e );
				// Any other failure is shown in an error box and ends the process with exit code
				// 255.
				exitcode = 255;
			} finally {
				if(logger!=null) logger.info("EXIT PROGRAM 'REG_OPEN_KEY' }");
			}
			// Every path except a new run unit leaves the loop after a single call.
			break;
		}
		// The runtime is stopped with the exit code before the JVM exits with the same code.
		Factory.stopRun(exitcode);
		System.exit(exitcode);
	}
	public int velteraVersion() {
		return 950;
	}
	public int velteraRequired() {
		return 941;						  
	}
	public static final String[] $comp_flags$ = new String[] {"REG_OPEN_KEY","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$ = new byte[] {115,118,118,117,118,118,115,115,118,118,115,114,115,115,115,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,};
	private byte[] RETURN_CODE_BYTES;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_BYTES;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * {@linkplain com.veltera.types.PicX PicX} declaration <br>
<pre>
SYSTEM-INFORMATION
   PICTURE IS X(68)
</pre>
	 */
	private byte[] SYSTEM_INFORMATION_BYTES;
	private PicX SYSTEM_INFORMATION;
	/**
	 * {@linkplain com.veltera.types.PicX PicX} declaration <br>
<pre>
OPERATING-SYSTEM
   PICTURE IS X(10)
</pre>
	 */
	private PicX OPERATING_SYSTEM;
	/**
	 * {@linkplain com.veltera.types.NumericVar NumericVar} declaration <br>
<pre>
NUM-PARA
   USAGE IS BINARY-SHORT
</pre>
	 */
	private byte[] NUM_PARA_BYTES;
	private NumericVar NUM_PARA;
	/**
	 * {@linkplain com.veltera.types.NumericVar NumericVar} declaration <br>
<pre>
STATUS-CODE
   PICTURE IS 9(9)
   USAGE IS COMP-N
</pre>
	 */
	private byte[] STATUS_CODE_BYTES;
	private NumericVar STATUS_CODE;
	/**
	 * {@linkplain com.veltera.types.NumericVar NumericVar} declaration <br>
<pre>
ORI-DLL-CONV
   PICTURE IS 9(1)
</pre>
	 */
	private byte[] ORI_DLL_CONV_BYTES;
	private NumericVar ORI_DLL_CONV;
	/**
	 * {@linkplain com.veltera.types.NumericVar NumericVar} declaration <br>
<pre>
UNSET-DLL-CONV
   PICTURE IS 9(1),
   VALUE IS ZERO
</pre>
	 */
	private byte[] UNSET_DLL_CONV_BYTES;
	private NumericVar UNSET_DLL_CONV;
	/**
	 * {@linkplain com.veltera.types.NumericVar NumericVar} declaration <br>
<pre>
OPEN-KEY-HANDLE
   PICTURE IS 9(9)
   USAGE IS COMP-N
</pre>
	 */
	private byte[] OPEN_KEY_HANDLE_BYTES;
	private NumericVar OPEN_KEY_HANDLE;
	/**
	 * {@linkplain com.veltera.types.PicX PicX} declaration <br>
<pre>
SUBKEY-TO-BE-OPENED
   PICTURE IS X(1024)
</pre>
	 */
	private byte[] SUBKEY_TO_BE_OPENED_BYTES;
	private PicX SUBKEY_TO_BE_OPENED;
	/**
	 * {@linkplain com.veltera.types.NumericVar NumericVar} declaration <br>
<pre>
SUBKEY-HANDLE
   PICTURE IS 9(9)
   USAGE IS COMP-N
</pre>
	 */
	private byte[] SUBKEY_HANDLE_BYTES;
	private NumericVar SUBKEY_HANDLE;
	/**
 	 * Call it if you need to cancel this program
	 */
	public void finalize() {
	}
	/**
	 * Synchronize ByteBlock/JVMMem
	 */
	public void syncMemory() {
		// OPERATING-SYSTEM has no entry of its own here because it lies inside
		// SYSTEM-INFORMATION's bytes.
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
	 * Caller arguments bound by call; MAIN reads all three and writes only the third, and only
	 * after a zero status.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_OPENED;
	public CobolVar LK_SUBKEY_HANDLE;
	
	/**
	 * Constructor
	 */
	public REG_OPEN_KEY() {
		// Each field below gets its own buffer from Factory.getMem sized to its picture, except
		// OPERATING-SYSTEM, which reuses SYSTEM-INFORMATION's storage.
		ScrFactory.getGUIEnviroment().setProgName("REG_OPEN_KEY");
		
		// RETURN-CODE
		//    PIC S9(18) BINARY, VALUE IS ZERO
		RETURN_CODE_BYTES = Factory.getMem(8);
		// RETURN-CODE starts at zero and is what call returns when the GOBACK carries no value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,REG_OPEN_KEY.ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		
		// TRANSACTION-STATUS
		//    PIC X(2)
		TRANSACTION_STATUS_BYTES = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		
		// SYSTEM-INFORMATION
		//    PIC X(68)
		SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
		
		// OPERATING-SYSTEM
		//    PIC X(10), first 10 bytes of SYSTEM-INFORMATION
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
		
		// NUM-PARA
		//    USAGE IS BINARY-SHORT
		NUM_PARA_BYTES = Factory.getMem(2);
		NUM_PARA = Factory.getVarShortBinary(NUM_PARA_BYTES,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
		
		// STATUS-CODE
		//    PIC 9(9)
		//    USAGE IS COMP-N
		STATUS_CODE_BYTES = Factory.getMem(4);
		// COMP-N fields take 4 bytes for up to nine unsigned digits; all three fields passed to
		// RegOpenKeyA use this layout or the 1024-byte name.
		STATUS_CODE = Factory.getVarCompN(STATUS_CODE_BYTES,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
		
		// ORI-DLL-CONV
		//    PIC 9(1)
		ORI_DLL_CONV_BYTES = Factory.getMem(1);
		ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
		
		// UNSET-DLL-CONV
		//    PIC 9(1)
		//    VALUE IS ZERO
		UNSET_DLL_CONV_BYTES = Factory.getMem(1);
		// UNSET-DLL-CONV starts at 0 and becomes 1 only when SET-DLL-CONVENTION cannot read
		// dll_convention; BACKUP-DLL-CONVENTION uses it to choose between unsetting and restoring.
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES,0,1,false,REG_OPEN_KEY.ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
		
		// OPEN-KEY-HANDLE
		//    PIC 9(9)
		//    USAGE IS COMP-N
		OPEN_KEY_HANDLE_BYTES = Factory.getMem(4);
		OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_BYTES,0,4,false,null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);
		
		// SUBKEY-TO-BE-OPENED
		//    PIC X(1024)
		SUBKEY_TO_BE_OPENED_BYTES = Factory.getMem(1024);
		SUBKEY_TO_BE_OPENED = Factory.getVarAlphanum(SUBKEY_TO_BE_OPENED_BYTES,0,1024,false,null,null,null,"SUBKEY-TO-BE-OPENED",false,false);
		
		// SUBKEY-HANDLE
		//    PIC 9(9)
		//    USAGE IS COMP-N
		SUBKEY_HANDLE_BYTES = Factory.getMem(4);
		SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_BYTES,0,4,false,null,null,null,"SUBKEY-HANDLE",false,9,0,false,false,false);
	}
	/**
	 * Use it to run this program from another COBOL program
	 * @param args parameters passed: open key handle, subkey name, subkey handle
	 * @return the GOBACK value, or RETURN-CODE
	 */
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// A null argument array counts as no arguments.
		int nargs = args==null ? 0 : args.length;
		
		// Cases fall through, so three or more arguments bind all three fields, two bind the first
		// two, and one binds only the open key handle; arguments past the third are ignored, and
		// with none nothing is rebound.
		switch(nargs) {
		case 0:
			break;
		default:
			LK_SUBKEY_HANDLE = (CobolVar)args[2];
		case 2:
			LK_SUBKEY_TO_BE_OPENED = (CobolVar)args[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
			break;
		}
		
		try {
			// MAIN never returns normally, because it ends by throwing GobackException, so the
			// outcome arrives through the catch below.
			perform(SECTION_MAIN,SECTION_END);
		} catch( GobackException gb ) {
			// A GOBACK carrying a value, such as STATUS-CODE after the registry call, is returned
			// as is; one without a value falls through to return RETURN_CODE.
			if(gb.getReturnValue()!=null)
				return gb.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	/**
	 * Executes the sections from startAt through stopAt
	 */
	public void perform(int startAt,int stopAt) {
		int section = startAt;
		boolean running=true;
		while (running) {
			try {
				// Sections run in declaration order by falling through the cases until the one
				// equal to stopAt finishes.
				switch(section) {
				case SECTION_MAIN:
					section = MAIN();
					if(stopAt==SECTION_MAIN) {
						running=false;
						break;
					}
				case SECTION_CONTROLLA_AMBIENTE:
					section = CONTROLLA_AMBIENTE();
					if(stopAt==SECTION_CONTROLLA_AMBIENTE) {
						running=false;
						break;
					}
				case SECTION_CHECK_NUMPARA:
					section = CHECK_NUMPARA();
					if(stopAt==SECTION_CHECK_NUMPARA) {
						running=false;
						break;
					}
				case SECTION_SET_DLL_CONVENTION:
					section = SET_DLL_CONVENTION();
					if(stopAt==SECTION_SET_DLL_CONVENTION) {
						running=false;
						break;
					}
				case SECTION_BACKUP_DLL_CONVENTION:
					section = BACKUP_DLL_CONVENTION();
					if(stopAt==SECTION_BACKUP_DLL_CONVENTION) {
						running=false;
						break;
					}
					// After the last section the loop ends even if stopAt named no section on the
					// way.
					running=false;
					break;
				default: // should never happen
					running=false;
					break;
				}
			} catch( GotoException g ) {
				// A GotoException restarts the switch at its target section, while
				// ExitSectionException ends the run.
				section = g.parNum;
			} catch( ExitSectionException e ) {
				running=false;
			}
		}
	}
	
	// MAIN
	private final int MAIN() throws GotoException {
// The platform and argument count are checked before any argument is read; a failure ends the
// program inside this call with RETURN-CODE -1.
CONTROLLA_AMBIENTE();
		
		// The parent handle is copied into a 4-byte binary so it can be passed by value.
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		
		SUBKEY_TO_BE_OPENED.set(LK_SUBKEY_TO_BE_OPENED);
		// Every trailing space in the 1024-byte field becomes a NUL byte, so the name handed to
		// RegOpenKeyA keeps its embedded spaces. For example, "Software" padded with 1016 spaces arrives as
		// "Software" followed by NULs.
		Factory.trailingSpacesToNul(SUBKEY_TO_BE_OPENED);
		
		// SUBKEY-HANDLE is seeded from the caller and passed by reference, so RegOpenKeyA writes
		// the opened key's handle into it.
		SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
		
		// dll_convention is forced to 1 for the native call and put back by BACKUP-DLL-CONVENTION
		// before the GOBACK.
		SET_DLL_CONVENTION();
		
		// The function's return value is moved into STATUS-CODE; for RegOpenKeyA, zero means
		// success.
		try {
			((CobolVar)Factory.call("RegOpenKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
		} catch( CallOverflowException coe ) {
			// On CallOverflowException the exception is kept and ADVAPI32.DLL is called, then
			// RegOpenKeyA is tried once more; a failure in either step is wrapped and thrown.
			this.EXCEPTION_OBJECT=coe;
			try {
				RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
			} catch( CallOverflowException c ) {
				throw new WrapperException(c);
			}
			try {
				((CobolVar)Factory.call("RegOpenKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
			} catch( CallOverflowException c ) {
				throw new WrapperException(c);
			}
		}
		// Only status 0 copies the new handle to the caller's third argument; any other status
		// leaves that field as it was.
		if(STATUS_CODE.tolong()==REG_OPEN_KEY.ZERO.theValue.lnUnscValue) {
			LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
		}
		
		BACKUP_DLL_CONVENTION();
		
		// STATUS-CODE becomes the value call returns.
		throw new GobackException(STATUS_CODE);
	}
	// CONTROLLA AMBIENTE
	private final int CONTROLLA_AMBIENTE() throws GotoException {
// The 68-byte system information is read in; OPERATING-SYSTEM then shows its first 10 bytes, which
// are matched below.
Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		
		IFBLK_0: {
			// If any listed name matches, the block is skipped; for example, "Windows 10" breaks
			// out, while a value equal to none of the literals sets RETURN-CODE to -1 and ends the
			// program.
			if (!(OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_NT)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_95)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_98)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_ME)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_20)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_XP)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_VI)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_UPPER)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_7)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_SE)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_8)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_8_DOT)!=0 && OPERATING_SYSTEM.compareTo(REG_OPEN_KEY.WINDOWS_10)!=0)) break IFBLK_0;
			RETURN_CODE.set(REG_OPEN_KEY.MINUS_ONE);
			throw GobackException.go;
		}
		
		// CHECK-NUMPARA runs only when the platform check passed.
		CHECK_NUMPARA();
		return 0;
	}
	// CHECK NUMPARA
	private final int CHECK_NUMPARA() throws GotoException {
// C$NARG stores in NUM-PARA the number of arguments passed to this call.
try{RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		}catch(CallOverflowException e){throw new WrapperException(e);}
		
		IFBLK_1: {
			// Fewer than three arguments, say 2, gives RETURN-CODE -1 and GOBACK, so MAIN never
			// reads a missing argument.
			if (!(NUM_PARA.tolong()<REG_OPEN_KEY.THREE.theValue.lnUnscValue)) break IFBLK_1;
			RETURN_CODE.set(REG_OPEN_KEY.MINUS_ONE);
			throw GobackException.go;
		}
		
		return 0;
	}
	// SET-DLL-CONVENTION
	private final int SET_DLL_CONVENTION() throws GotoException {
// The current dll_convention value is saved; if reading it raises AcceptException, the variable is
// treated as absent and UNSET-DLL-CONV is set to 1.
try {ORI_DLL_CONV.set(Factory.acceptFromEnv(REG_OPEN_KEY.DLL_CONVENTION_NAME.toString(),true));
		} catch( AcceptException ae ) {
			this.EXCEPTION_OBJECT=ae;
			UNSET_DLL_CONV.set(1L);
		}
// The variable is set to 1 in either case.
Factory.setEnv(REG_OPEN_KEY.DLL_CONVENTION_NAME.toString(),REG_OPEN_KEY.DLL_CONVENTION_ON.toString());
		return 0;
	}
	// BACKUP-DLL-CONVENTION
	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// If dll_convention was absent before, C$UNSET removes it again; otherwise the saved
		// one-digit value is written back.
		if (UNSET_DLL_CONV.tolong()==REG_OPEN_KEY.ONE.theValue.lnUnscValue) {
try{RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{REG_OPEN_KEY.DLL_CONVENTION_NAME.byVal()}));
				}catch(CallOverflowException e){throw new WrapperException(e);}
		}
		else {
Factory.setEnv(REG_OPEN_KEY.DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
		}
		return 0;
	}
	
	/**
	 * Section numbers used by perform and as GotoException targets; SECTION_END equals the last
	 * section, so perform(SECTION_MAIN, SECTION_END) covers all five.
	 */
	static final int SECTION_MAIN                      = 1;
	static final int SECTION_CONTROLLA_AMBIENTE        = 2;
	static final int SECTION_CHECK_NUMPARA             = 3;
	static final int SECTION_SET_DLL_CONVENTION        = 4;
	static final int SECTION_BACKUP_DLL_CONVENTION     = 5;
	static final int SECTION_END                       = 5;
	static {
		WINDOWS_NT = Factory.getStrLiteral("Windows NT");
		LOW_VALUES = Factory.getAllLiteral(new byte[]{0});
		WINDOWS_7 = Factory.getStrLiteral("Windows 7");
		WINDOWS_XP = Factory.getStrLiteral("Windows XP");
		MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
		WINDOWS_ME = Factory.getStrLiteral("Windows Me");
		WINDOWS_20 = Factory.getStrLiteral("Windows 20");
		WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
		WINDOWS_8 = Factory.getStrLiteral("Windows 8");
		SPACE = Factory.getFigurativeSpace();
		WINDOWS_SE = Factory.getStrLiteral("Windows Se");
		WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
		DLL_CONVENTION_ON = Factory.getStrLiteral("1");
		DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
		WINDOWS_10 = Factory.getStrLiteral("Windows 10");
		THREE = Factory.getNumLiteral(3L,1,0,false);
		WINDOWS_95 = Factory.getStrLiteral("Windows 95");
		ONE = Factory.getNumLiteral(1L,1,0,false);
		WINDOWS_98 = Factory.getStrLiteral("Windows 98");
		ZERO = Factory.getNumLiteral(0L,1,0,false);
		WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	}
}
