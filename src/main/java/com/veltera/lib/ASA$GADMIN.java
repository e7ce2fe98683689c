/*
 * Calls the ASA$GPANEL program only when the caller reported by C$CALLEDBY is blank or is this
 * program's own name; any other caller gets RETURN-CODE 1 and an immediate return. main starts a
 * run unit around call, call records arguments and runs perform, and perform runs the single
 * paragraph, whose GOBACK reaches call as a GobackException. RETURN_CODE is the state these steps
 * share, and from main it becomes the process exit code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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

public class ASA$GADMIN implements VelteraClass, VelteraCall , IsInitial {
	String []gArgs;

public ASA$GADMIN() {
	RETURN_CODE$0 = Factory.getMem(8);
	RETURN_CODE = Factory.getVarBinary( RETURN_CODE$0, 0, 8, 
							false, 
							ZERO, 
							null, 
							null, 
							"RETURN-CODE", 
							false, 18, 0, 
							true, 
							false, 
							false );
	TRANSACTION_STATUS$0 = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS$0, 0, 2, 
							false, null, 
							null, 
							null, 
							"TRANSACTION-STATUS", 
							false, 
							false );
}

    /**
     * Records args both here and in the shared Factory, so a later call finds gArgs set and skips
     * copying its own arguments; it returns false in every case.
     */
    public boolean _setCommandLineArgs(String [] args) {
        Factory factory = Factory.get();

		gArgs = args;
		factory.gArgs = args;

        return false;
    }
    
public static void main( String[] args0 ) {
	ScreenUtility.setGuiFactory();
	VelteraCall call = new ASA$GADMIN();
	Logger logger = null ;
	int returnValue = 0 ;
	Object []callArgs0 = null;
	Object []callArgs = args0;
	((ASA$GADMIN)call)._setCommandLineArgs( args0 );

	logger = LoggerFactory.get(LoggerFactory.TR_C_STACK) ;
	// Loops only to restart: a NewRunUnitException pops the current call and runs the program and
	// arguments it carries, while any other outcome leaves through the break with a return value,
	// uncaught exceptions giving 255.
	while ( true ) {
		try {
			call = Factory.activeCallsPush( call, callArgs ) ;
			if( logger != null )
				logger.info( "ENTER PROGRAM 'ASA$GADMIN' {" ) ;
			// The program runs with null arguments although args0 was pushed with it; the command
			// line reaches it through gArgs instead.
			returnValue = ((CobolVar)call.call(callArgs0)).toint();
		} 
		catch ( NewRunUnitException e ) { 
			Factory.activeCallsPop();
			call = e.call;
			callArgs0 = callArgs = e.argv;
			continue;
		}
		catch ( StopRunException e )  { returnValue = e.getExitCode(); }
		catch ( Exception e ) {
			ErrorBox.show( e );
			returnValue = 255;
		} finally {
			if( logger != null )
				logger.info( "EXIT PROGRAM 'ASA$GADMIN' }" ) ;
		}
		break;
	}

	Factory.stopRun( returnValue ) ;
	System.exit( returnValue );
}
public int velteraVersion() {
	return 950;
}
public int velteraRequired() {
	return 941;
}
public void finalize() {
}
public static final String[] $comp_flags$ = new String[] { 
	"ASA$GADMIN", 
	"-sysc", 
	"-jj", 
	"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veltera-coblib-util/src/cobol/utility/as", 
};
private static byte[] $classUID$ = {115,118,115,118,115,115,118,117,115,120,118,118,115,115,118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113}; 
private byte[] RETURN_CODE$0;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
/**
 * Touches the memory of each working-storage item.
 */
public void syncMemory() {
	W_CALLEDBY.getMemory();
};
public Object call( Object []args ) {

	Version.checkVersion(this);

	// Only when no command line was recorded, as when another program calls this one, are the call
	// arguments copied as strings; null arguments stay null.
	if (gArgs == null && args != null) {
		// store the call arguments as the command line in the factory
		gArgs = new String[args.length];
		for (int i1=0; i1 < args.length; i1++) {
			if (args[i1] != null) {
				gArgs[i1] = args[i1].toString();
			}
		}
		Factory.get().gArgs =  gArgs;
	}

	try {
		perform( 1,  1 );
	} 
	catch ( GobackException e ) {
		if( e.getReturnValue() != null )
			return e.getReturnValue();
	} 
	finally {
		finalize();
	}

	return RETURN_CODE;
}

/**
 * Runs paragraphs from parNum toward lastParNum: a GotoException switches to the paragraph it
 * names and an ExitSectionException stops. With (1, 1) the one paragraph runs once and its
 * GobackException passes out to call.
 */
public void perform ( int parNum, int lastParNum ) { 
	boolean goOn = true;

	while( goOn ) {
		try {
			switch( parNum ) {
				case 1:
					parNum = $00$MAIN();
					if( lastParNum == 1 ) {
						goOn = false;
						break;
					}
				default:
					goOn = false;
					break;
			}
		} catch ( GotoException e ) {
			parNum = e.parNum;
		} catch ( ExitSectionException e ) {
			goOn = false;
		}
	}
}
/**
 * Declared before W_CALLEDBY because field initializers run in textual order, so the 20 bytes
 * exist when the item is built on them.
 */
private byte[] W_CALLEDBY$0 = Factory.getMem(20);;
private PicX W_CALLEDBY = Factory.getVarAlphanum( W_CALLEDBY$0, 0, 20, 
						false, null, 
						null, 
						null, 
						"W-CALLEDBY", 
						false, 
						false );
private int $00$MAIN() throws GotoException {
	W_CALLEDBY.defaultInitialize();
/* 
* C$CALLEDBY (w-calledby)
*/
	try {
		// C$CALLEDBY writes the caller's name into W_CALLEDBY by reference; its status goes into
		// RETURN_CODE, which every later path overwrites.
		RETURN_CODE.set(Factory.call("C$CALLEDBY", null,  
							new CobolVar[] { W_CALLEDBY.byRef() }));
	} catch ( CallOverflowException c ) {
		throw new WrapperException( c );
	}
/* 
* IF w-calledby EQUAL SPACES OR PROGRAM-NAME
*/
	if ( Factory.cmp( W_CALLEDBY.getMemory(), 0, 20, SPACES.getMemory(), 0, SPACES.length() ) == 0
			|| Factory.cmp( W_CALLEDBY.getMemory(), 0, 20, PROGRAM_NAME_$WL$.getMemory(), 0, PROGRAM_NAME_$WL$.length() ) == 0 ) {
	} else {
/* 
* MOVE 1 TO RETURN-CODE
*/
		RETURN_CODE.set( ONE );
/* 
* GOBACK
*/
		throw GobackException.go;
	}
/* 
* CALL 'ASA$GPANEL' []
*/
	try {
		// The panel's return code is kept in RETURN_CODE, and the GOBACK below hands that item
		// back as this program's result.
		RETURN_CODE.set(Factory.call("ASA$GPANEL", null, null));
	} catch ( CallOverflowException c ) {
		throw new WrapperException( c );
	}
/* 
* GOBACK RETURN-CODE
*/
	throw new GobackException ( RETURN_CODE );
}

/** Literals and figurative constants **/
static final PicX SPACES = Factory.getFigurativeSpace();
static final PicX PROGRAM_NAME_$WL$ = Factory.getStrLiteral("ASA$GADMIN");
static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
/**
 * ZERO is ready before any instance exists because static fields initialize first; the constructor
 * uses it as RETURN-CODE's starting value.
 */
static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
}
