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

/**
 * Sets one value under an open registry key through the ANSI entry point RegSetValueExA, passing
 * key handle, data type, data, size and, with five arguments, a value name.
 */
public class REG_SET_VALUE_EX implements VelteraClass,VelteraCall,IsInitial{
	
	String[] gArgs;
	
	public REG_SET_VALUE_EX() {
		ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE_EX");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem( 8 ); 
		RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEM, 0, 8 , false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem( 2 );
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM, 0, 2 , false, null, null, null, "TRANSACTION-STATUS", false, false);
		LNK_NULL_MEM = null;
		LNK_NULL = Factory.getVarAlphanumPrv( LNK_NULL_MEM, 0, 1 , false, null, null, null, "$lnkNull$", false, false);
	}	
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData data = Factory.get();
		gArgs = args;
		data.gArgs = args;
		return false;
	}
	/**
	 * Standalone entry point. The first call gets null arguments, so call sees argc 0.
	 */
	public static void main(String[] args) {
        
		Object[] argv = args;
		// arguments passed to the program; only set when a new run unit starts
		Object[] callArgs = null;
		VelteraCall call = null;
		ScreenUtility.setGuiFactory();
		call = new REG_SET_VALUE_EX();
		((REG_SET_VALUE_EX)call)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);		
		for(;;) {
			int exitCode = 0;
			try {
				// The loop repeats only through the NewRunUnitException branch; every other
				// outcome reaches stopRun and System.exit.
				call = Factory.activeCallsPush(call,argv);
				if(logger != null) {
					logger.info("ENTER PROGRAM 'REG_SET_VALUE_EX' {");
				}
				exitCode = ((CobolVar)call.call(callArgs)).toint();
			} catch( NewRunUnitException e) {
				// A new run unit replaces both the program and its arguments, and the loop starts
				// again without exiting.
				Factory.activeCallsPop();
				call = e.call;
				callArgs = argv = e.argv;
				continue;
			} catch( StopRunException e) {
				exitCode = e.getExitCode();
			} catch( Exception e) {
				ErrorBox.show(e);
				// Any other failure is shown to the user and ends the process with exit code 255.
				exitCode = 255;
			} finally {
				if(logger != null) {
					logger.info("EXIT PROGRAM 'REG_SET_VALUE_EX' }");
				}				
			}
			// The runtime shutdown runs before System.exit, which never returns.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}  
	public int velteraVersion() {
		return 950;
	}
	public int velteraRequired() {
		return 941;
	}

	public static final String  $comp_flags$[]={ "REG_SET_VALUE_EX","-xmsn","-sysc","-jj","-xms","-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] $classUID$ = { 's','t','s','x','s','u','s','s','s','r','v','r','v','q','s','y',
	'r','|','s','y','s','y','s','y','s','y','s','q','s','r','s','s',
	's','q','r','|','s','y','s','y','s','y','s','y','s','q','s','r',
	's','s','s','q'};
	

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM;
	private PicX LNK_NULL;
	private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem( 68 );
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum( SYSTEM_INFORMATION_MEM, 0, 68 , false, null, null, null, "SYSTEM-INFORMATION", false, false);
	/**
	 * OPERATING_SYSTEM overlays the first 10 bytes of SYSTEM_INFORMATION, so it holds only a
	 * 10-character prefix of the system name.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum( SYSTEM_INFORMATION, 0, 10 , false, null, null, null, "OPERATING-SYSTEM", false, false);
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem( 2 ); 
	private NumericVar NUM_PARA = Factory.getVarShortBinary( NUM_PARA_MEM, 0, 2 , false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem( 4 ); 
	private NumericVar STATUS_CODE = Factory.getVarCompN( STATUS_CODE_MEM, 0, 4 , false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem( 1 ); 
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu( ORI_DLL_CONV_MEM, 0, 1 , false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem( 1 ); 
	/**
	 * Starts at 0 and is set to 1 only when the dll_convention variable cannot be read.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu( UNSET_DLL_CONV_MEM, 0, 1 , false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	private Memory OPEN_KEY_HANDLE_MEM = Factory.getNotOptmzdMem( 4 ); 
	private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN( OPEN_KEY_HANDLE_MEM, 0, 4 , false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
	private Memory DATA_TYPE_MEM = Factory.getNotOptmzdMem( 4 ); 
	private NumericVar DATA_TYPE = Factory.getVarCompN( DATA_TYPE_MEM, 0, 4 , false, null, null, null, "DATA-TYPE", false, 9, 0, false, false, false);
	/**
	 * Fixed 1024-byte buffer; longer caller data is truncated by the move and shorter data is
	 * padded with spaces.
	 */
	private Memory VALUE_DATA_MEM = Factory.getNotOptmzdMem( 1024 );
	private PicX VALUE_DATA = Factory.getVarAlphanum( VALUE_DATA_MEM, 0, 1024, false, null, null, null, "VALUE-DATA", false, false);
	private Memory DATA_SIZE_MEM = Factory.getNotOptmzdMem( 4 ); 
	private NumericVar DATA_SIZE = Factory.getVarCompN( DATA_SIZE_MEM, 0, 4 , false, null, null, null, "DATA-SIZE", false, 9, 0, false, false, false);
	private Memory VALUE_NAME_MEM = Factory.getNotOptmzdMem( 1024 );
	private PicX VALUE_NAME = Factory.getVarAlphanum( VALUE_NAME_MEM, 0, 1024, false, null, null, null, "VALUE-NAME", false, false);
	public void finalize() {
	}
	
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		DATA_TYPE.getMemory();
		VALUE_DATA.getMemory();
		DATA_SIZE.getMemory();
		VALUE_NAME.getMemory();
	}

	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// A null argument array counts as zero arguments.
		int argc = argv == null ? 0 : argv.length;
		switch(argc) {
		case 0:
			break;
		// Any count of five or more binds all five parameters; the cases fall through, so each
		// count binds its own slot and all lower ones.
		default:
			LK_VALUE_NAME = (CobolVar)argv[4];
		case 4:
			LK_DATA_SIZE = (CobolVar)argv[3];
		case 3:
			LK_VALUE_DATA = (CobolVar)argv[2];
		case 2:
			LK_DATA_TYPE = (CobolVar)argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
		}
		// Falls through from argc upward, nulling every parameter the caller did not pass so
		// values from an earlier call are not reused. With five or more arguments nothing is
		// cleared.
		switch (argc) {
		case 0:
				LK_OPEN_KEY_HANDLE = null;
		case 1:
				LK_DATA_TYPE = null;
		case 2:
				LK_VALUE_DATA = null;
		case 3:
				LK_DATA_SIZE = null;
		case 4:
				LK_VALUE_NAME = null;
			
		}
		
		try {
			// MAIN always ends by throwing GobackException, so in practice only paragraph 1 runs
			// here.
			perform(1,5);
		} catch(GobackException ge) {
				// A goback with a null value falls through to returning RETURN-CODE, so the -1 set
				// before a bare goback is what the caller gets.
				if(ge.getReturnValue() != null) {
					return ge.getReturnValue();
				}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from begin up to end. A GotoException restarts the switch at the target
	 * paragraph, and ExitSectionException stops it.
	 */
	public void perform(int begin,int end) {
		for( boolean running = true;running;) {
			try {
				// paragraphs fall through to the next one until the end paragraph is reached
				switch(begin) {

					// If MAIN ever returned instead of throwing, the flow would fall through and
					// run the environment check, the argument check and both convention paragraphs
					// again.
					case 1: begin =MAIN();
						if(end == 1) {
							running = false;
							continue;
						}
					case 2: begin =CONTROLLA_AMBIENTE();
						if(end == 2) {
							running = false;
							continue;
						}
					case 3: begin =CHECK_NUMPARA();
						if(end == 3) {
							running = false;
							continue;
						}
					case 4: begin =SET_DLL_CONVENTION();
						if(end == 4) {
							running = false;
							continue;
						}
					case 5: begin =BACKUP_DLL_CONVENTION();
						if(end == 5) {
							running = false;
							continue;
						}
						break;
					default:
						break;
				}
				running = false;
			} catch(GotoException ge) {
				begin = ge.parNum;
			} catch(ExitSectionException ex) {
				running = false;
			}
		}
	}

public CobolVar LK_OPEN_KEY_HANDLE;
public CobolVar LK_DATA_TYPE;
public CobolVar LK_VALUE_DATA;
public CobolVar LK_DATA_SIZE;
public CobolVar LK_VALUE_NAME;
/**
 * Returns the RegSetValueExA status through a goback. If it ends early, RETURN-CODE is -1.
 */
private final int MAIN() throws GotoException { 
	// Must run before any LK_ field is read: it gobacks when the OS is not Windows or fewer than 4
	// arguments were passed. Later, the trailing spaces in the data and name buffers become zero
	// bytes, while spaces inside the text are kept, so the strings end in NULs.
	CONTROLLA_AMBIENTE();
	//  move lk-open-key-handle to open-key-handle
	OPEN_KEY_HANDLE.set( LK_OPEN_KEY_HANDLE.tolong() );
	//  move lk-data-type to data-type
	DATA_TYPE.set( LK_DATA_TYPE.tolong() );
	//  move lk-value-data to value-data
	VALUE_DATA.set( LK_VALUE_DATA );
	//  convert trailing spaces of value-data to x"00"
	Factory.trailingSpacesToNul( VALUE_DATA );
	//  move lk-data-size to data-size
	DATA_SIZE.set( LK_DATA_SIZE.tolong() );
	//  if num-para = 5
	if( NUM_PARA.tolong() == FIVE.theValue.lnUnscValue) {
		//  move lk-value-name to value-name
		VALUE_NAME.set( LK_VALUE_NAME );
		//  convert trailing spaces of value-name to x"00"
		Factory.trailingSpacesToNul( VALUE_NAME );
	}
	//  perform set-dll-convention
	SET_DLL_CONVENTION();
	//  if num-para = 4
	if( NUM_PARA.tolong() == FOUR.theValue.lnUnscValue) {
		// With exactly four arguments the value name is omitted (null), so RegSetValueExA writes
		// the key's default value. The third, reserved argument is always omitted.
		try {
			//  call "RegSetValueExA" using by value open-key-handle,
			//       omitted, omitted, by value data-type,
			//       by reference value-data, by value data-size
			((CobolVar)Factory.call(  "RegSetValueExA", null, new Object[] {  OPEN_KEY_HANDLE.byVal(), null, null, DATA_TYPE.byVal(), VALUE_DATA.byRef(), DATA_SIZE.byVal() } )).moveTo( STATUS_CODE );
		} catch( CallOverflowException ce ) {
			//  evaluate exception-object
			EXCEPTION_OBJECT = ce;
			//  call "ADVAPI32.DLL" giving return-code
			try {
				// On the first overflow, ADVAPI32.DLL is called and its result overwrites
				// RETURN-CODE, then the API call is retried once. The caller still receives
				// STATUS-CODE through the final goback.
				RETURN_CODE.set( Factory.call( "ADVAPI32.DLL", null, null) );
			} catch( CallOverflowException ce1 ) {
				// An overflow here or on the retry is not retried again and propagates as
				// WrapperException.
				throw new WrapperException(ce1);
			}
			try {
				//  call "RegSetValueExA" using by value open-key-handle,
				//       omitted, omitted, by value data-type,
				//       by reference value-data, by value data-size
				((CobolVar)Factory.call(  "RegSetValueExA", null, new Object[] {  OPEN_KEY_HANDLE.byVal(), null, null, DATA_TYPE.byVal(), VALUE_DATA.byRef(), DATA_SIZE.byVal() } )).moveTo( STATUS_CODE );
			} catch( CallOverflowException ce1 ) {
				throw new WrapperException(ce1);
			}
		}
	} else {
		// Five or more arguments: the value name is passed by reference as a NUL-terminated
		// buffer.
		try {
			//  call "RegSetValueExA" using by value open-key-handle,
			//      by reference value-name, omitted, by value data-type,
			//      by reference value-data, by value data-size
			((CobolVar)Factory.call(  "RegSetValueExA", null, new Object[] {  OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, DATA_TYPE.byVal(), VALUE_DATA.byRef(), DATA_SIZE.byVal() } )).moveTo( STATUS_CODE );
		} catch( CallOverflowException ce ) {
			//  evaluate exception-object
			EXCEPTION_OBJECT = ce;
			//  call "ADVAPI32.DLL" giving return-code
			try {
				RETURN_CODE.set( Factory.call( "ADVAPI32.DLL", null, null) );
			} catch( CallOverflowException ce1 ) {
				throw new WrapperException(ce1);
			}
			try {
				//  call "RegSetValueExA" using by value open-key-handle,
				//      by reference value-name, omitted, by value data-type,
				//      by reference value-data, by value data-size
				((CobolVar)Factory.call(  "RegSetValueExA", null, new Object[] {  OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, DATA_TYPE.byVal(), VALUE_DATA.byRef(), DATA_SIZE.byVal() } )).moveTo( STATUS_CODE );
			} catch( CallOverflowException ce1 ) {
				throw new WrapperException(ce1);
			}
		}
	}
	//  perform backup-dll-convention
	BACKUP_DLL_CONVENTION();
	//  goback status-code
	throw new GobackException( STATUS_CODE );
}

/**
 * The comparison pads the shorter operand with spaces, so "WINDOWS" matches only when the
 * remaining bytes of the 10-character field are spaces.
 */
private final int CONTROLLA_AMBIENTE() throws GotoException { 
	//  accept system-information from system
	Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION );
	//  if operating-system not = os-windows-NT and
	if( OPERATING_SYSTEM.compareTo( OS_WINDOWS_NT ) != 0 && 
		//  operating-system not = os-windows-95 and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_95 ) != 0 && 
		//  operating-system not = os-windows-98 and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_98 ) != 0 && 
		//  operating-system not = os-windows-ME and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_ME ) != 0 && 
		//  operating-system not = os-windows-20 and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_20 ) != 0 && 
		//  operating-system not = os-windows-XP and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_XP ) != 0 && 
		//  operating-system not = os-windows-VI and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_VI ) != 0 && 
		//  operating-system not = os-windows-upper and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_UPPER ) != 0 && 
		//  operating-system not = os-windows-7 and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_7 ) != 0 && 
		//  operating-system not = os-windows-SE and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_SE ) != 0 && 
		//  operating-system not = os-windows-8 and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_8 ) != 0 && 
		//  operating-system not = os-windows-8-dot and
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_8_DOT ) != 0 && 
		//  operating-system not = os-windows-10
		OPERATING_SYSTEM.compareTo( OS_WINDOWS_10 ) != 0 ) {
		//  move minus-one to return-code
		RETURN_CODE.set( MINUS_ONE );
		//  goback
		throw GobackException.go;
	}
	//  perform check-numpara
	CHECK_NUMPARA();
	return 0;
}

/**
 * C$NARG stores the caller's argument count in NUM-PARA. Below 4, the program gobacks with
 * RETURN-CODE -1.
 */
private final int CHECK_NUMPARA() throws GotoException { 
	try {
		//  call "C$NARG" giving return-code using num-para
		RETURN_CODE.set( Factory.call( "C$NARG", null, new CobolVar[] {  NUM_PARA.byRef() }) );
	} catch( CallOverflowException ce) {
		throw new WrapperException(ce);
	}
	//  if num-para < 4
	if( NUM_PARA.tolong() < FOUR.theValue.lnUnscValue) {
		//  move minus-one to return-code
		RETURN_CODE.set( MINUS_ONE );
		//  goback
		throw GobackException.go;
	}
	return 0;
}

/**
 * Saves the current dll_convention and then forces it to "1" for the registry call. If the
 * variable cannot be read, UNSET-DLL-CONV records that it must be removed afterwards rather than
 * restored.
 */
private final int SET_DLL_CONVENTION() throws GotoException { 
	try {
		//  accept ori-dll-conv from environment "dll_convention"
		ORI_DLL_CONV.set( Factory.acceptFromEnv( DLL_CONVENTION_NAME.toString(), true) );
	} catch ( AcceptException ae) {
		//  evaluate exception-object
		EXCEPTION_OBJECT = ae;
		//  move 1 to unset-dll-conv
		UNSET_DLL_CONV.set( 1L );
	}
	//  set environment "dll_convention" to "1"
	Factory.setEnv( DLL_CONVENTION_NAME.toString() , DLL_CONVENTION_VALUE.toString() );
	return 0;
}

/**
 * Undoes SET_DLL_CONVENTION: it removes the variable if it did not exist, otherwise restores the
 * saved value.
 */
private final int BACKUP_DLL_CONVENTION() throws GotoException { 
	if( UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
		try {
			//  call "C$UNSET" giving return-code using by value
			//      dll-convention-name
			RETURN_CODE.set( Factory.call( "C$UNSET", null, new Object[] {  DLL_CONVENTION_NAME.byVal() } ) );
		} catch( CallOverflowException ce) {
			throw new WrapperException(ce);
		}
	} else {
		//  set environment "dll_convention" to ori-dll-conv
		Factory.setEnv( DLL_CONVENTION_NAME.toString() , ORI_DLL_CONV.toString() );
	}
	return 0;
}

	static final PicX OS_WINDOWS_NT = Factory.getStrLiteral( "Windows NT" );
	/**
	 * Figurative ALL x"00", used as the replacement byte when converting spaces.
	 */
	static final LiteralAll ZERO_BYTES = Factory.getAllLiteral( new byte[] {(byte)0 } ); 
	static final PicX OS_WINDOWS_7 = Factory.getStrLiteral( "Windows 7" );
	static final NumericVar MINUS_ONE = Factory.getNumLiteral( -1L, 1, 0 , false);
	static final PicX OS_WINDOWS_XP = Factory.getStrLiteral( "Windows XP" );
	static final PicX OS_WINDOWS_ME = Factory.getStrLiteral( "Windows Me" );
	static final PicX OS_WINDOWS_20 = Factory.getStrLiteral( "Windows 20" );
	static final PicX OS_WINDOWS_UPPER = Factory.getStrLiteral( "WINDOWS" );
	static final PicX OS_WINDOWS_8 = Factory.getStrLiteral( "Windows 8" );
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX OS_WINDOWS_SE = Factory.getStrLiteral( "Windows Se" );
	static final PicX OS_WINDOWS_VI = Factory.getStrLiteral( "Windows Vi" );
	static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral( "1" );
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral( "dll_convention" );
	static final PicX OS_WINDOWS_10 = Factory.getStrLiteral( "Windows 10" );
	static final NumericVar FIVE = Factory.getNumLiteral( 5L, 1, 0 , false);
	static final NumericVar FOUR = Factory.getNumLiteral( 4L, 1, 0 , false);
	static final PicX OS_WINDOWS_95 = Factory.getStrLiteral( "Windows 95" );
	static final NumericVar ONE = Factory.getNumLiteral( 1L, 1, 0 , false);
	static final PicX OS_WINDOWS_98 = Factory.getStrLiteral( "Windows 98" );
	static final NumericVar ZERO = Factory.getNumLiteral( 0L, 1, 0 , false);
	static final PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral( "Windows 8." );

}
