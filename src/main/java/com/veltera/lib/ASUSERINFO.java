/*
 * Keeps one shared table of variable-length entries selected by a numeric key and offers three
 * static entry points: set copies P1 into entry TH-ID, get copies that entry into P1, and clear
 * initializes it. Each entry point builds a fresh module object, links the caller's items to its
 * TH_ID and P1 fields, and runs methodPerform(1, 1); the single paragraph ends in a GOBACK that
 * the entry point catches. TABLE is static and is the only state kept between calls, while module
 * objects are dropped after each one.
 */
package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ASUSERINFO implements VelteraClass {
public int velteraVersion() {
	return 950;
}
public int velteraRequired() {
	return 941;
}
public void finalize() {
}
public static final String[] $comp_flags$ = new String[] { 
	"ASUSERINFO", 
	"-sysc", 
	"-jj", 
	"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib", 
};
/**
 * One instance per set call; RETURN-CODE starts at ZERO and is read only if methodPerform reaches
 * its StopRunException.
 */
static class SetModule implements VelteraModule {
private byte[] RETURN_CODE$0;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
public byte[] TH_ID$0 = null; 
/**
 * Linked to the caller's key before the paragraph runs; with nine digits the largest key,
 * 999999999, still fits the int passed to TABLE.at.
 */
public NumericVar TH_ID = Factory.getVarDisplayAcu( TH_ID$0, 0, 9, 
							false, null, 
							null, 
							null, 
							"TH-ID", 
							false, 9, 0, 
							false, 
							false, 
							false ); 
public byte[] P1$0 = null; 
/**
 * Any-length item of zero size until linked, so the move works on whatever item the caller passed.
 */
public PicX P1 = Factory.getVarXAnyLength( P1$0, 0, 0, 
							false, null, 
							null, 
							null, 
							"P1", 
							false, 
							false ); 
SetModule() {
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
							false );;
	TRANSACTION_STATUS$0 = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS$0, 0, 2, 
							false, null, 
							null, 
							null, 
							"TRANSACTION-STATUS", 
							false, 
							false );;
}
/**
 * Copies P1 into the TABLE entry at the key; the GOBACK is not caught by methodPerform, so it
 * reaches set.
 */
private int $00$MAIN() throws GotoException {
/* 
* MOVE P1 TO TABLE(TH-ID)
*/
	P1.moveTo( TABLE.at(TH_ID.num().intValue()) );
/* 
* GOBACK
*/
	throw GobackException.go;
}
/**
 * Discards every Throwable from methodPerform, GOBACK included; the static entry points call
 * methodPerform directly, so their callers still see any other exception.
 */
public void perform ( int parNum, int lastParNum ) { 
	try {
		methodPerform( parNum, lastParNum ) ;
	} catch (Throwable e) {};
}
private void methodPerform ( int parNum, int lastParNum ) { 

	boolean goOn = true;

	// A positive number from $00$MAIN continues at that paragraph; otherwise the loop ends when
	// case 1 is also lastParNum, and any other route to the end of the switch throws
	// StopRunException with RETURN-CODE. Since $00$MAIN ends by throwing GOBACK, none of these is
	// reached here.
	while( goOn ) {
		try {
			switch( parNum ) {
			case 1:
				if( ( parNum = $00$MAIN() ) > 0 ) 
					continue;
					
				if( lastParNum == 1 ) {
					goOn = false;
					continue;
				}
				break;
			default:
				break;
			}
			throw new StopRunException( RETURN_CODE.toint() );
		} catch ( GotoException e ) {
			parNum = e.parNum;
		} catch ( ExitSectionException e ) {
			goOn = false;
		}
	}
}
}
/**
 * Links both items before running, so the paragraph reads the caller's key and value; only
 * GobackException is caught.
 */
public static void set(NumericVar TH_ID_$1$, PicX P1_$1$ ) {
	SetModule module1 = new SetModule();
	module1.TH_ID.link( TH_ID_$1$ );
	module1.P1.link( P1_$1$ );
	try {
		module1.methodPerform( 1, 1 );
	} catch (GobackException g0) {};;
}
/**
 * Same layout as SetModule; only the paragraph's direction of copy differs.
 */
static class GetModule implements VelteraModule {
private byte[] RETURN_CODE$0;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
public byte[] TH_ID$0 = null; 
public NumericVar TH_ID = Factory.getVarDisplayAcu( TH_ID$0, 0, 9, 
							false, null, 
							null, 
							null, 
							"TH-ID", 
							false, 9, 0, 
							false, 
							false, 
							false ); 
public byte[] P1$0 = null; 
public PicX P1 = Factory.getVarXAnyLength( P1$0, 0, 0, 
							false, null, 
							null, 
							null, 
							"P1", 
							false, 
							false ); 
GetModule() {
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
							false );;
	TRANSACTION_STATUS$0 = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS$0, 0, 2, 
							false, null, 
							null, 
							null, 
							"TRANSACTION-STATUS", 
							false, 
							false );;
}
/**
 * Copies TABLE entry TH-ID into the caller's P1, so get returns the value through its argument.
 */
private int $00$MAIN() throws GotoException {
/* 
* MOVE TABLE(TH-ID) TO P1
*/
	TABLE.at(TH_ID.num().intValue()).moveTo( P1 );
/* 
* GOBACK
*/
	throw GobackException.go;
}
public void perform ( int parNum, int lastParNum ) { 
	try {
		methodPerform( parNum, lastParNum ) ;
	} catch (Throwable e) {};
}
private void methodPerform ( int parNum, int lastParNum ) { 

	boolean goOn = true;

	while( goOn ) {
		try {
			switch( parNum ) {
			case 1:
				if( ( parNum = $00$MAIN() ) > 0 ) 
					continue;
					
				if( lastParNum == 1 ) {
					goOn = false;
					continue;
				}
				break;
			default:
				break;
			}
			throw new StopRunException( RETURN_CODE.toint() );
		} catch ( GotoException e ) {
			parNum = e.parNum;
		} catch ( ExitSectionException e ) {
			goOn = false;
		}
	}
}
}
public static void get(NumericVar TH_ID_$1$, PicX P1_$1$ ) {
	GetModule module1 = new GetModule();
	module1.TH_ID.link( TH_ID_$1$ );
	module1.P1.link( P1_$1$ );
	try {
		module1.methodPerform( 1, 1 );
	} catch (GobackException g0) {};;
}
static class ClearModule implements VelteraModule {
private byte[] RETURN_CODE$0;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
public byte[] TH_ID$0 = null; 
public NumericVar TH_ID = Factory.getVarDisplayAcu( TH_ID$0, 0, 9, 
							false, null, 
							null, 
							null, 
							"TH-ID", 
							false, 9, 0, 
							false, 
							false, 
							false ); 
ClearModule() {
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
							false );;
	TRANSACTION_STATUS$0 = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS$0, 0, 2, 
							false, null, 
							null, 
							null, 
							"TRANSACTION-STATUS", 
							false, 
							false );;
}
/**
 * INITIALIZE with null arguments resets only the entry at TH-ID; other entries keep their values.
 */
private int $00$MAIN() throws GotoException {
/* 
* INITIALIZE TABLE(TH-ID)
*/
	TABLE.at(TH_ID.num().intValue())
		.initialize( null, null, false);
/* 
* GOBACK
*/
	throw GobackException.go;
}
public void perform ( int parNum, int lastParNum ) { 
	try {
		methodPerform( parNum, lastParNum ) ;
	} catch (Throwable e) {};
}
private void methodPerform ( int parNum, int lastParNum ) { 

	boolean goOn = true;

	while( goOn ) {
		try {
			switch( parNum ) {
			case 1:
				if( ( parNum = $00$MAIN() ) > 0 ) 
					continue;
					
				if( lastParNum == 1 ) {
					goOn = false;
					continue;
				}
				break;
			default:
				break;
			}
			throw new StopRunException( RETURN_CODE.toint() );
		} catch ( GotoException e ) {
			parNum = e.parNum;
		} catch ( ExitSectionException e ) {
			goOn = false;
		}
	}
}
}
/**
 * Takes only a key, since nothing is copied in or out.
 */
public static void clear(NumericVar TH_ID_$1$ ) {
	ClearModule module1 = new ClearModule();
	module1.TH_ID.link( TH_ID_$1$ );
	try {
		module1.methodPerform( 1, 1 );
	} catch (GobackException g0) {};;
}
/** Literals **/
static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
/**
 * Static initializers run in textual order, so ZERO and this zero-byte buffer exist before the
 * block below builds TABLE.
 */
private static byte[] TABLE$0 = Factory.getMem(0);
/**
 * Runs once when the class initializes, before any entry point, so TABLE starts with no bytes and
 * marked dynamic, and every module object works on the same one.
 */
private static PicX TABLE; static { 
	TABLE = Factory.getVarXAnyLength( TABLE$0, 0, 0, 
							false, null, 
							new int[] { 0 }, 
							new int[] { 0 }, 
							"VAR1", 
							false, 
							false );
	TABLE.setDynamic( null, 0, false);
}
}
