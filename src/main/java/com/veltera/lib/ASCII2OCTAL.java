/*
 * Turns two raw bytes into octal digits for a caller that passes ASCII-VAL (2 bytes) and OCTAL-VAL
 * (8 display digits). call links those arguments to the caller's storage, then the one paragraph
 * checks the argument count and sizes, copies the two bytes into TEMP-VAR and reads them back as a
 * number through TEMP-COMP-X, which shares that memory. It then stores the number's octal form in
 * OCTAL-VAL. RETURN-CODE tells the caller the outcome: 1 after a conversion, 0 when a check fails
 * and OCTAL-VAL is left as it was.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ASCII2OCTAL implements VelteraClass, VelteraCall {
	String []gArgs;

public ASCII2OCTAL() {
	// ASCII-VAL and OCTAL-VAL start over null memory; call links them to the caller's items before
	// the paragraph reads or writes them.
	ASCII_VAL = Factory.getVarAlphanum( ASCII_VAL$0, 0, 2, 
							false, null, 
							null, 
							null, 
							"ASCII-VAL", 
							false, 
							false );
	// Eight digits leave room: the largest two-byte value, 65535, is 177777 in octal, six digits.
	OCTAL_VAL = Factory.getVarDisplayAcu( OCTAL_VAL$0, 0, 8, 
							false, null, 
							null, 
							null, 
							"OCTAL-VAL", 
							false, 8, 0, 
							false, 
							false, 
							false );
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

    public boolean _setCommandLineArgs(String [] args) {
        Factory factory = Factory.get();

		gArgs = args;
		factory.gArgs = args;

        return false;
    }
public static void main( String[] args0 ) {
	ScreenUtility.setGuiFactory();
	VelteraCall call = new ASCII2OCTAL();
	Logger logger = null ;
	int returnValue = 0 ;
	Object []callArgs0 = null;
	Object []callArgs = args0;
	((ASCII2OCTAL)call)._setCommandLineArgs( args0 );

	logger = LoggerFactory.get(LoggerFactory.TR_C_STACK) ;
	while ( true ) {
		try {
			call = Factory.activeCallsPush( call, callArgs ) ;
			if( logger != null )
				logger.info( "ENTER PROGRAM 'ASCII2OCTAL' {" ) ;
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
				logger.info( "EXIT PROGRAM 'ASCII2OCTAL' }" ) ;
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
	"ASCII2OCTAL", 
	"-sysc", 
	"-jj", 
	"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib", 
};
private static byte[] $classUID$ = {118,116,118,117,115,119,115,114,115,113,115,118,118,113,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113}; 
private byte[] RETURN_CODE$0;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
/**
 * Touches the memory of each data item.
 */
public void syncMemory() {
	NUM_PARA.getMemory();
	PARAM_SIZE.getMemory();
	TEMP_COMP_X.getMemory();
	TEMP_VAR.getMemory();
	ASCII_VAL.getMemory();
	OCTAL_VAL.getMemory();
};
public Object call( Object []args ) {

	Version.checkVersion(this);

	// Links by argument count: two or more fall from default into case 1 and link both items,
	// exactly one links only ASCII-VAL, and null or empty links nothing; counts below two are then
	// rejected by the C$NARG check.
	switch ( args == null? 0 : args.length ) 
	{
		case 0:
			break;
		default:
			OCTAL_VAL.link( (CobolVar)args[1] ); 
		case 1:
			ASCII_VAL.link( (CobolVar)args[0] ); 
	}

	try {
		perform( 1,  1 );
	} 
	catch ( GobackException e ) {
		// A value carried by the GOBACK is returned as is; otherwise RETURN_CODE, set to 0 or 1 by
		// the paragraph, is returned.
		if( e.getReturnValue() != null )
			return e.getReturnValue();
	} 

	return RETURN_CODE;
}

/**
 * Dispatches by paragraph number: GotoException jumps to the number it carries,
 * ExitSectionException stops, and with (1, 1) the single paragraph runs once.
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
 * Receives the argument count from C$NARG.
 */
private byte[] NUM_PARA$0 = Factory.getMem(2);;
private NumericVar NUM_PARA = Factory.getVarShortBinary( NUM_PARA$0, 0, 2, 
						false, null, 
						null, 
						null, 
						"NUM-PARA", 
						false, 1, 0, 
						false, 
						false, 
						false );
/**
 * Receives, in turn, the byte sizes of arguments 1 and 2 from C$PARAMSIZE; five display digits.
 */
private byte[] PARAM_SIZE$0 = Factory.getMem(5);;
private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu( PARAM_SIZE$0, 0, 5, 
						false, null, 
						null, 
						null, 
						"PARAM-SIZE", 
						false, 5, 0, 
						false, 
						false, 
						false );
private byte[] TEMP_COMP_X$0 = Factory.getMem(2);;
private NumericVar TEMP_COMP_X;
/**
 * Builds TEMP-VAR over TEMP-COMP-X itself rather than over separate bytes, so the two bytes copied
 * into TEMP-VAR are what TEMP-COMP-X reads as a number; this block runs after TEMP_COMP_X$0 has
 * been allocated.
 */
private PicX TEMP_VAR; { 
	// Two bytes of COMP-X declared with four digits; for example, if the copied bytes make it read
	// 65, DEC2OCT yields 101, since 65 = 1×64 + 0×8 + 1.
	TEMP_COMP_X = Factory.getVarCompX( TEMP_COMP_X$0, 0, 2, 
						false, null, 
						null, 
						null, 
						"TEMP-COMP-X", 
						false, 4, 0, 
						false, 
						false, 
						false );
	// TEMP-VAR redefines TEMP-COMP-X
	TEMP_VAR = Factory.getVarAlphanum( TEMP_COMP_X, 0, 2, 
						false, null, 
						null, 
						null, 
						"TEMP-VAR", 
						false, 
						false );
	TEMP_VAR.setAsRedefines();
}
/**
 * Public and linked per call, so the octal result lands directly in the caller's storage.
 */
public byte[] ASCII_VAL$0 = null; 
public PicX ASCII_VAL; 
public byte[] OCTAL_VAL$0 = null; 
public NumericVar OCTAL_VAL; 
private int $00$MAIN() throws GotoException {
/* 
* CALL 'C$NARG' USING NUM-PARA
*/
	try {
		// Three guards run before any data moves: at least two arguments, argument 1 of exactly 2
		// bytes and argument 2 of exactly 8 bytes. Each failure sets RETURN-CODE to 0 and returns.
		// They keep the two-byte copy inside ASCII-VAL and give the result its full width in
		// OCTAL-VAL.
		RETURN_CODE.set(Factory.call("C$NARG", null,  
							new CobolVar[] { NUM_PARA.byRef() }));
	} catch ( CallOverflowException c ) {
		throw new WrapperException( c );
	}
/* 
* IF NUM-PARA < 2
*/
	if ( NUM_PARA.tolong() < TWO.theValue.lnUnscValue ) {
/* 
* MOVE 0 TO RETURN-CODE
*/
		RETURN_CODE.set( ZERO );
/* 
* GOBACK
*/
		throw GobackException.go;
	}
/* 
* CALL 'C$PARAMSIZE' USING BY VALUE 1 RETURNING PARAM-SIZE
*/
	try {
		((CobolVar) Factory.call("C$PARAMSIZE", null,  
							new Object[] { ONE.byVal() })).moveTo( PARAM_SIZE );;
	} catch ( CallOverflowException c ) {
		// A call overflow while querying a size is rethrown wrapped, so the caller gets an
		// exception rather than a return code.
		throw new WrapperException( c );
	}
/* 
* IF PARAM-SIZE NOT EQUAL 2
*/
	if ( PARAM_SIZE.theValue.lnUnscValue != TWO.theValue.lnUnscValue ) {
/* 
* MOVE 0 TO RETURN-CODE
*/
		RETURN_CODE.set( ZERO );
/* 
* GOBACK
*/
		throw GobackException.go;
	}
/* 
* CALL 'C$PARAMSIZE' USING BY VALUE 2 RETURNING PARAM-SIZE
*/
	try {
		((CobolVar) Factory.call("C$PARAMSIZE", null,  
							new Object[] { TWO.byVal() })).moveTo( PARAM_SIZE );;
	} catch ( CallOverflowException c ) {
		throw new WrapperException( c );
	}
/* 
* IF PARAM-SIZE NOT EQUAL 8
*/
	if ( PARAM_SIZE.theValue.lnUnscValue != EIGHT.theValue.lnUnscValue ) {
/* 
* MOVE 0 TO RETURN-CODE
*/
		RETURN_CODE.set( ZERO );
/* 
* GOBACK
*/
		throw GobackException.go;
	}
/* 
* MOVE ASCII-VAL TO TEMP-VAR
*/
	System.arraycopy(ASCII_VAL.getMemory(), ASCII_VAL.getOffset(), TEMP_VAR.getMemory(), 0, 2);
/* 
* MOVE FUNCTION DEC2OCT (TEMP-COMP-X) TO OCTAL-VAL
*/
	Functions.dec2Oct( TEMP_COMP_X.num(), false ).moveTo( OCTAL_VAL );;
/* 
* MOVE 1 TO RETURN-CODE
*/
	RETURN_CODE.set( ONE );
/* 
* GOBACK
*/
	throw GobackException.go;
}

/** Literals **/
static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
/**
 * ONE serves both as the by-value argument number for C$PARAMSIZE and as the success code.
 */
static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
/**
 * EIGHT is the byte size OCTAL-VAL's argument must have.
 */
static final NumericVar EIGHT = Factory.getNumLiteral(8L, 1, 0, false);
}
