/*
 * A callable routine that passes a caller's text field through C$TOLOWER. call binds up to two
 * linkage arguments, and perform runs MAIN once. MAIN asks C$NARG how many arguments arrived,
 * copies the text into a work field and clamps the character count to that field's length. It then
 * calls C$TOLOWER on the copy and writes the result back to the caller's field. Each normal path
 * in MAIN ends with GobackException, so call returns RETURN_CODE: -1 with no arguments and 0
 * otherwise. main also lets the class start as a standalone run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class CBL_TOLOWER implements VelteraClass,VelteraCall,IsInitial {
	String[] gArgs;

	public boolean _setCommandLineArgs( String[] args )
	{
		final FactoryData threadData = Factory.get();
		gArgs = args;
		threadData.gArgs = args;
		return false;
	}

	/**
	 * The first call receives null arguments. A NewRunUnitException pops the stack, swaps in the
	 * requested program and its arguments, and loops. Any other outcome stops the run and exits
	 * the JVM with the code, which is 255 after an unexpected exception.
	 */
	public static void main( final String[] args ) {
		VelteraCall	currentCall = null;
		Object[]	currentArgs = args;
		Object[]	callArgs = null;

		ScreenUtility.setGuiFactory();

		currentCall = new CBL_TOLOWER();
		CBL_TOLOWER pgm0 = (CBL_TOLOWER)currentCall;
		pgm0._setCommandLineArgs( args );

		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while ( true ) {
			int returnValue = 0;
			try {
				currentCall = Factory.activeCallsPush( currentCall, currentArgs );
				if ( logger != null ) {
					logger.info( "ENTER PROGRAM 'CBL_TOLOWER' {" );
				}
				returnValue = ((CobolVar)currentCall.call(callArgs)).toint();
			} catch ( NewRunUnitException e ) {
				Factory.activeCallsPop();
				currentCall = e.call;
				callArgs = currentArgs = e.argv;
				continue;
			} catch ( StopRunException e ) {
				returnValue = e.getExitCode();
			} catch ( Exception e ) {
				ErrorBox.show( e );
				returnValue = 255;
			} finally {
				if ( logger != null ) {
					logger.info( "EXIT PROGRAM 'CBL_TOLOWER' }" );
				}
			}
			// This is reached only when no new run unit was requested; System.exit ends the
			// process, so the loop repeats only through continue.
			Factory.stopRun( returnValue );
			System.exit( returnValue );
		}
	}

	public int velteraVersion() { return 950; }
	public int velteraRequired(){return 941; }
	public static final String[] $comp_flags$= {"CBL_TOLOWER","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../sdk-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$ = new byte[] {115,118,118,113,115,117,115,121,115,112,118,113,118,116,115,116,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,
		115,114,115,115,115,113};
	private Memory RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	/**
	 * RETURN_CODE is an 8-byte binary field of 18 digits that starts at ZERO. call returns this
	 * object itself unless the GobackException carries a value.
	 */
	private NumericVar RETURN_CODE = Factory.getVarBinary(
			RETURN_CODE_MEM
			,0
			,8
			,false
			,ZERO
			,null
			,null
			,"RETURN-CODE"
			,false
			,18,0
			,true
			,false
			,false
			);
	private Memory TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
			TRANSACTION_STATUS_MEM
			,0
			,2
			,false
			,null
			,null
			,null
			,"TRANSACTION-STATUS"
			,false
			,false
			);
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM=null;
	private PicX LNK_NULL = Factory.getVarAlphanumPrv(
			LNK_NULL_MEM
			,0
			,1
			,false
			,null
			,null
			,null
			,"$lnkNull$"
			,false
			,false
			);
	public void finalize() {
		;
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		TEXT_STRING.getMemory();
		NUM_CHARS.getMemory();
		;
	}

	public Object call( Object[] nlnkArgs ) {
		Version.checkVersion(this);
		final int numArgs = nlnkArgs==null ? 0:nlnkArgs.length;
		// The fall-through clears every linkage field beyond the supplied count: zero arguments
		// clears both fields, and one argument clears only LK_NUM_CHARS.
		switch( numArgs ) {
			case 0:
			LK_TEXT_STRING = null;
			case 1:
			LK_NUM_CHARS = null;
			default:
			break;
		}
		// The fall-through binds from the last slot down, so any arguments past the second are
		// ignored.
		switch( numArgs ) {
			default:
				LK_NUM_CHARS = (CobolVar)nlnkArgs[1];
			case 1:
				LK_TEXT_STRING = (CobolVar)nlnkArgs[0];
			case 0:
			break;
		}
	  // A non-null value carried by the GobackException wins over RETURN_CODE, and finalize runs
	  // on every exit.
	  try {
		perform(1,1);
	  } catch( GobackException e ) {
		if( e.getReturnValue() != null ) return e.getReturnValue();
	  } finally {
		finalize();
	  }
	  return RETURN_CODE;
	}

	/**
	 * Starts at paragraph initParNum, and only paragraph 1 exists. A GotoException restarts the
	 * switch at its paragraph number; otherwise the break after the switch leaves the loop after
	 * one pass.
	 */
	public void perform( int initParNum, int nTimes ) {
		int par = initParNum;
		boolean continueExcept = true;
		while( continueExcept ) {
		   try {
			switch( par ) {
			case 1:
				par = MAIN();
			 if( nTimes == 1 ) break;
			}
			break;
			} catch( GotoException e ) {
				par = e.parNum;
			} catch( ExitSectionException e ) {
				break;
			}
		}
	}
	private final int MAIN() throws GotoException {
		try {
			// C$NARG stores the argument count in NUM_PARA. Every path below overwrites the value
			// it returns into RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// Compares the count against the unscaled values of the literals 0 and 1.
		if (NUM_PARA.tolong() > ZERO.theValue.lnUnscValue) {
			TEXT_STRING.set(LK_TEXT_STRING.toString());
			// With exactly one argument the text is copied but not converted, and the result is 0.
			if (NUM_PARA.tolong() > ONE.theValue.lnUnscValue) {
				NUM_CHARS.set(LK_NUM_CHARS.toint());
				// For example, if the work field's length is 3 and the count is 10, NUM_CHARS
				// becomes 3; a count of 2 stays 2.
				if (NUM_CHARS.num().compareTo(Functions.length(TEXT_STRING).num()) > 0) {
					Functions.length(TEXT_STRING).moveTo(NUM_CHARS);
				}
				try {
					RETURN_CODE.set(Factory.call("C$TOLOWER", null, new CobolVar[] { TEXT_STRING.byRef(), NUM_CHARS.byRef() }));
				} catch (CallOverflowException ex) {
					// WrapperException carries the checked CallOverflowException out of a method
					// that declares only GotoException.
					throw new WrapperException(ex);
				}
				// The caller's field receives the converted copy with trailing spaces and control
				// characters dropped.
				LK_TEXT_STRING.set(TEXT_STRING.toString().replaceAll("[\\x00-\\x20]+$", ""));
				// The status returned by C$TOLOWER is discarded, and 0 is reported.
				RETURN_CODE.set(ZERO);
				throw GobackException.go;
			} else {
				RETURN_CODE.set(ZERO);
				throw GobackException.go;
			}
		} else {
			// A count of zero yields -1 and leaves the linkage fields unread.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
	}

	private Memory NUM_PARA_MEM =
	Factory.getNotOptmzdMem(3);
	/**
	 * A three-digit display field that starts at ZERO and receives the count from C$NARG.
	 */
	private NumericVar NUM_PARA =
	Factory.getVarDisplayAcu(
		NUM_PARA_MEM,0,3,false,ZERO,null,null,
		"NUM-PARA",
		false,3,0,false,false, false );
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	private Memory TEXT_STRING_MEM =
	Factory.getNotOptmzdMem(0);
	/**
	 * The work copy: C$TOLOWER operates on this field, not on LK_TEXT_STRING.
	 */
	private PicX TEXT_STRING =
	Factory.getVarXAnyLength(
		TEXT_STRING_MEM,0,0,false,null,null,null,
		"TEXT-STRING",
		false,false );
	private Memory NUM_CHARS_MEM =
	Factory.getNotOptmzdMem(9);
	/**
	 * A nine-digit count, clamped by MAIN and then passed by reference to C$TOLOWER.
	 */
	private NumericVar NUM_CHARS =
	Factory.getVarDisplayAcu(
		NUM_CHARS_MEM,0,9,false,null,null,null,
		"NUM-CHARS",
		false,9,0,false,false, false );
	/**
	 * Bound by call to the caller's arguments, or null when an argument is absent. MAIN reads
	 * LK_TEXT_STRING only when C$NARG reports at least one argument, and LK_NUM_CHARS only when it
	 * reports two or more.
	 */
	public CobolVar LK_TEXT_STRING;
	public CobolVar LK_NUM_CHARS;

}
