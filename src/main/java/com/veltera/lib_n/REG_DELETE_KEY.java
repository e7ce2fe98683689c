/*
 * Deletes one Windows registry subkey by calling the native RegDeleteKeyA function with a key
 * handle and a subkey name passed by the caller. The main method pushes the program onto the
 * active-call stack and invokes call, which binds up to two linkage arguments and runs paragraph 1
 * (MAIN) through perform. MAIN first checks the operating system and the argument count, and
 * returns -1 early if either check fails. It then converts the name to a NUL-terminated string and
 * forces the dll_convention environment variable to "1" around the native call. Afterwards it
 * restores that variable and returns the API status through a GobackException.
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

public class REG_DELETE_KEY implements VelteraClass ,VelteraCall ,IsInitial {
	String[] gArgs;
	/**
	 * Only the special registers are built here. The working fields are built by their field
	 * initializers, which Java runs before this constructor body. RETURN_CODE is an 8-byte,
	 * 18-digit binary field that starts at ZERO.
	 */
	public REG_DELETE_KEY () {
		ScrFactory.getGUIEnviroment().setProgName( "REG_DELETE_KEY" );
  		RETURN_CODE_MEM = Factory.getNotOptmzdMem( 8 );
  		RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false );
  		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem( 2 );
  		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false );
  		NULL_LINK_MEM_SOURCE = null;
  		NULL_LINK = Factory.getVarAlphanumPrv( NULL_LINK_MEM_SOURCE, 0, 1, false, null, null, null, "$lnkNull$", false, false );
	}
	/**
	 * The arguments are stored both on this instance and in the shared factory data, so runtime
	 * code that reads the factory sees the same command line. It always returns false.
	 */
	public boolean _setCommandLineArgs( String[] gArgs ) {
		FactoryData ff = Factory.get(); 
		this.gArgs = gArgs;
		ff.gArgs = gArgs;
		return false;
	}
	public static void main ( String[] args ) {
		Object[] argv = args;
		Object[] finalArgs = null;
  		VelteraCall c = null;
  		ScreenUtility.setGuiFactory();
  		c = new REG_DELETE_KEY();
		((REG_DELETE_KEY)c)._setCommandLineArgs( args );
		Logger mainlg = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException swaps in another program. Every other
		// path reaches stopRun and System.exit, which end the process.
		while( true ) {
			CobolVar returnVar = null;
			int exc;
			try {
				c = Factory.activeCallsPush( c, argv );
				if( mainlg != null ) {
					mainlg.info( "ENTER PROGRAM 'REG_DELETE_KEY' {" );
				}
				returnVar = (CobolVar)c.call( finalArgs );
				// On a completed delete, call returns STATUS_CODE, so the process exit code is the
				// registry API's status number.
				exc = returnVar.toint();
			} catch ( NewRunUnitException e ) {
				// restart with the program and arguments of the new run unit
				Factory.activeCallsPop();
				c = e.call;
				finalArgs = argv = e.argv;
				continue;
			} catch ( StopRunException e ) {
				exc = e.getExitCode();
			} catch ( Exception e ) {	
				ErrorBox.show( e );
				// Any other failure is shown in an error box and ends the run with exit code 255.
				exc = 255;
			} finally {
				if( mainlg != null ) {
					mainlg.info( "EXIT PROGRAM 'REG_DELETE_KEY' }" );
				}
			}
			Factory.stopRun( exc );
			System.exit( exc );
		}
	}
	public int velteraVersion() {
		// Together with velteraRequired, this is available to the Version.checkVersion(this) call
		// that opens call.
		return 950;
	}
	public int velteraRequired() {
		return 941;
	}
	public static final String[] $comp_flags$ = { "REG_DELETE_KEY", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] CLASS_UID = { 115, 120, 118, 114, 118, 113, 115, 121, 115, 120, 115, 118, 115, 117, 115, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	public void finalize() {
	}
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory NULL_LINK_MEM_SOURCE;
	private PicX NULL_LINK;
	private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem( 68 );
	/**
	 * OPERATING_SYSTEM overlays the first 10 of these 68 bytes, so filling this group also fills
	 * the field that CONTROLLA_AMBIENTE tests.
	 */
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum( SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false );
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum( SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false );
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem( 2 );
	private NumericVar NUM_PARA = Factory.getVarShortBinary( NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false );
	private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem( 4 );
	private NumericVar STATUS_CODE = Factory.getVarCompN( STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false );
	private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem( 1 );
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu( ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false );
	private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem( 1 );
	/**
	 * It starts at zero and is set to 1 only when the environment variable could not be read.
	 * BACKUP_DLL_CONVENTION uses it to choose between removing the variable and restoring the
	 * saved value.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu( UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false );
	private Memory OPEN_KEY_HANDLE_MEM = Factory.getNotOptmzdMem( 4 );
	private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN( OPEN_KEY_HANDLE_MEM, 0, 4, false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false );
	private Memory SUBKEY_TO_BE_DELETED_MEM = Factory.getNotOptmzdMem( 1024 );
	/**
	 * The subkey name is held in a fixed 1024-byte, space-padded buffer, and a longer name is cut
	 * to this length.
	 */
	private PicX SUBKEY_TO_BE_DELETED = Factory.getVarAlphanum( SUBKEY_TO_BE_DELETED_MEM, 0, 1024, false, null, null, null, "SUBKEY-TO-BE-DELETED", false, false );
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_DELETED;
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		SUBKEY_TO_BE_DELETED.getMemory();
	}
	public Object call( Object[] argv ) {
		Version.checkVersion( this );
		int argCnt = ( argv == null ) ? 0 : argv.length;
		// The cases fall through, so two or more arguments bind both linkage fields, and any
		// extras beyond the second are ignored. One argument binds only the handle.
		switch( argCnt ) {
			default:
			case 2:
				LK_SUBKEY_TO_BE_DELETED = (CobolVar)argv[ 1 ];
			case 1:
				LK_OPEN_KEY_HANDLE = (CobolVar)argv[ 0 ];
			case 0:
			break;
		}
		// This switch nulls whatever the first one left unbound. For example, with argCnt 1 the
		// subkey field is set to null, and with 0 both fields are.
		switch( argCnt ) {
			case 0:
				LK_OPEN_KEY_HANDLE = null;
			case 1:
				LK_SUBKEY_TO_BE_DELETED = null;
			default:
			case 2:
			break;
		}
		try {
			// Only MAIN ever finishes here, because it always ends by throwing a GobackException.
			perform( 1, 5 );
		} catch ( GobackException ex ) {
			// MAIN's goback carries STATUS_CODE, which is returned here. A goback without a value
			// falls through to return RETURN_CODE, which the early-exit checks set to -1.
			if( ex.getReturnValue() != null ) {
				return ex.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	public void perform( int begin, int end ) {
		int currPar = begin;
		boolean running = true;
		while( running ) {
			try {
				switch( currPar ) {
					// The cases fall through, so a range runs consecutive paragraphs until the one
					// numbered end has finished. MAIN always ends in a goback, so the later
					// paragraphs run only through its explicit calls.
					case 1: currPar = MAIN(); if( end == 1 ) return; 
					case 2: currPar = CONTROLLA_AMBIENTE(); if( end == 2 ) return; 
					case 3: currPar = CHECK_NUMPARA(); if( end == 3 ) return; 
					case 4: currPar = SET_DLL_CONVENTION(); if( end == 4 ) return; 
					case 5: currPar = BACKUP_DLL_CONVENTION(); if( end == 5 ) return; 
					default: running = false;
				}
			} catch( GotoException ex ) {
				currPar = ex.parNum;
			} catch ( ExitSectionException ex2 ) {
				running = false;
			}
		}
	}
	private final int MAIN() throws GotoException {
		CONTROLLA_AMBIENTE();
		// The linkage fields are read only after CONTROLLA_AMBIENTE has passed the argument-count
		// check, which returns first when C$NARG reports fewer than two.
		OPEN_KEY_HANDLE.set( LK_OPEN_KEY_HANDLE.tolong() );
		SUBKEY_TO_BE_DELETED.set( LK_SUBKEY_TO_BE_DELETED );
		// Every trailing space becomes a NUL byte, so the space-padded 1024-byte field reaches the
		// native call as a NUL-terminated string. Spaces inside the name are kept.
		Factory.trailingSpacesToNul( SUBKEY_TO_BE_DELETED );
		// The environment variable must be saved and forced to "1" before the native call, and
		// BACKUP_DLL_CONVENTION relies on what this step recorded.
		SET_DLL_CONVENTION();
		// The handle is passed by value and the name by reference, and the function's result is
		// moved into STATUS_CODE.
		try {
			( (CobolVar)Factory.call( "RegDeleteKeyA", null, new CobolVar[] { OPEN_KEY_HANDLE.byVal(), SUBKEY_TO_BE_DELETED.byRef() } ) ).moveTo( STATUS_CODE );
		} catch( CallOverflowException ex3 ) {
			// function not found: load the library and retry
			EXCEPTION_OBJECT = ex3;
			try {
				// Calling the library name loads ADVAPI32.DLL so the retry can resolve
				// RegDeleteKeyA. A failure at this step or in the retry is wrapped in a
				// WrapperException and leaves call.
				RETURN_CODE.set( Factory.call( "ADVAPI32.DLL", null, null ) );
			} catch( CallOverflowException ex4 ) { throw new WrapperException( ex4 ); };
			try {
				( (CobolVar)Factory.call( "RegDeleteKeyA", null, new CobolVar[] { OPEN_KEY_HANDLE.byVal(), SUBKEY_TO_BE_DELETED.byRef() } ) ).moveTo( STATUS_CODE );
			} catch( CallOverflowException ex5 ) { throw new WrapperException( ex5 ); };
		}
		// The variable is restored on this normal path only. A WrapperException thrown above skips
		// this step.
		BACKUP_DLL_CONVENTION();
		throw new GobackException( STATUS_CODE );
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION );
		// only Windows systems are supported
		osCheck: do {
			// OPERATING_SYSTEM holds only 10 bytes, so a longer system name is compared by its
			// first ten characters. For example, "Windows Vista" matches the literal "Windows Vi".
			if( OPERATING_SYSTEM.compareTo( WINDOWS_NT ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_95 ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_98 ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_ME ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_20 ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_XP ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_VISTA ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_UPPER ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_7 ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_SE ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_8 ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_8_DOT ) == 0 ) break osCheck;
			if( OPERATING_SYSTEM.compareTo( WINDOWS_10 ) == 0 ) break osCheck;
			// No listed name matched, so the program returns -1 without touching the registry.
			RETURN_CODE.set( MINUS_ONE );
			throw GobackException.go;
		} while( false );
		CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA() throws GotoException {
		try {
			// C$NARG writes the number of arguments passed by the caller into NUM_PARA.
			RETURN_CODE.set( Factory.call( "C$NARG", null, new CobolVar[] { NUM_PARA.byRef() } ) );
		} catch( CallOverflowException ex6 ) { throw new WrapperException( ex6 ); };
		// Both the handle and the subkey name are required. With 0 or 1 argument the result is -1.
		if( NUM_PARA.tolong() < TWO.theValue.lnUnscValue ) {
			RETURN_CODE.set( MINUS_ONE );
			throw GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// This saves the current one-digit value so it can be restored later. If the read
			// throws an AcceptException, the flag is raised to remove the variable afterwards
			// instead.
			ORI_DLL_CONV.set( Factory.acceptFromEnv( DLL_CONVENTION_NAME.toString(), true ) );
		} catch( AcceptException ex7 ) {
			EXCEPTION_OBJECT = ex7;
			UNSET_DLL_CONV.set( 1L );
		}
		// The variable is set to "1" whether or not it existed before.
		Factory.setEnv( DLL_CONVENTION_NAME.toString(), DLL_CONVENTION_ON.toString() );
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// A flag of 1 means the variable did not exist before the call, so C$UNSET removes it
		// rather than writing back a value.
		if( UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue ) {
			try {
				RETURN_CODE.set( Factory.call( "C$UNSET", null, new Object[] { DLL_CONVENTION_NAME.byVal() } ) );
			} catch( CallOverflowException ex8 ) { throw new WrapperException( ex8 ); };
		} else {
			// The value saved in ORI_DLL_CONV is written back. Because that field holds one digit,
			// only a one-digit value survives the round trip.
			Factory.setEnv( DLL_CONVENTION_NAME.toString(), ORI_DLL_CONV.toString() );
		}
		return 0;
	}
	/**
	 * Each Windows literal is compared with the 10-byte OPERATING_SYSTEM field, which is why
	 * several are cut to ten characters, such as "Windows Vi" and "Windows 8.".
	 */
	static final PicX WINDOWS_NT = Factory.getStrLiteral( "Windows NT" );
	static final LiteralAll NUL_LITERAL = Factory.getAllLiteral( new byte[] { (byte)0 } );
	static final PicX WINDOWS_7 = Factory.getStrLiteral( "Windows 7" );
	static final PicX WINDOWS_XP = Factory.getStrLiteral( "Windows XP" );
	/**
	 * Every early exit uses this value, so a caller sees -1 for an unsupported system or too few
	 * arguments.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral( -1L, 1, 0, false );
	static final PicX WINDOWS_ME = Factory.getStrLiteral( "Windows Me" );
	static final PicX WINDOWS_20 = Factory.getStrLiteral( "Windows 20" );
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral( "WINDOWS" );
	static final PicX WINDOWS_8 = Factory.getStrLiteral( "Windows 8" );
	static final PicX SPACE = Factory.getFigurativeSpace( );
	static final PicX WINDOWS_SE = Factory.getStrLiteral( "Windows Se" );
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral( "Windows Vi" );
	static final PicX DLL_CONVENTION_ON = Factory.getStrLiteral( "1" );
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral( "dll_convention" );
	static final PicX WINDOWS_10 = Factory.getStrLiteral( "Windows 10" );
	static final NumericVar TWO = Factory.getNumLiteral( 2L, 1, 0, false );
	static final PicX WINDOWS_95 = Factory.getStrLiteral( "Windows 95" );
	static final NumericVar ONE = Factory.getNumLiteral( 1L, 1, 0, false );
	static final PicX WINDOWS_98 = Factory.getStrLiteral( "Windows 98" );
	static final NumericVar ZERO = Factory.getNumLiteral( 0L, 1, 0, false );
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral( "Windows 8." );
}
