/*
 * Upper-cases a caller's text on request: call binds up to two caller items, perform runs the
 * single MAIN paragraph, and MAIN uses the argument count from C$NARG to choose a path. With two
 * arguments the text is copied into TEXT_STRING, the count is clamped to its length, C$TOUPPER is
 * called on the copy and the result is set back into the caller's item. Every path leaves MAIN by
 * throwing GobackException, which call catches before returning a result.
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

/**
 * Wrapper for the upper-case routine. It copies the caller's text, converts it through C$TOUPPER
 * and stores the result back in the caller's item without its trailing spaces.
 */
public class CBL_TOUPPER implements VelteraClass, VelteraCall, IsInitial
{

	String gArgs[];


	
	public CBL_TOUPPER()
	{
		RETURN_CODE_MEM = Factory.getMem( 8 );
		RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false );
		TRANSACTION_STATUS_MEM = Factory.getMem( 2 );
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false );

	}


	/**
	 * Keeps the arguments both here and on the Factory singleton; always returns false.
	 */
	public boolean _setCommandLineArgs(String args[])
	{
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		gArgs = args;
		factory.gArgs  = args;
		return false;
	}




	
	private static byte $classUID$[] = {115,118,118,113,118,116,115,120,115,115,115,120,115,119,115,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

	private byte [] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte [] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte [] NUM_PARA_MEM = Factory.getMem( 3 );
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu( NUM_PARA_MEM, 0, 3, false, ZERO, null, null, "NUM-PARA", false, 3, 0, false, false, false );
	/**
	 * Declared with zero bytes; MAIN sets the caller's text into it and measures it with length to
	 * bound NUM-CHARS.
	 */
	private byte [] TEXT_STRING_MEM = Factory.getMem( 0 );
	private PicX TEXT_STRING = Factory.getVarXAnyLength( TEXT_STRING_MEM, 0, 0, false, null, null, null, "TEXT-STRING", false, false );
	private byte [] NUM_CHARS_MEM = Factory.getMem( 9 );
	private NumericVar NUM_CHARS = Factory.getVarDisplayAcu( NUM_CHARS_MEM, 0, 9, false, null, null, null, "NUM-CHARS", false, 9, 0, false, false, false );

	/**
	 * Bound by call and never cleared, so they keep their last binding when a later call passes
	 * fewer arguments.
	 */
	public CobolVar LK_TEXT_STRING;
 	public CobolVar LK_NUM_CHARS;

	



	public void finalize()
	{
	}

	public void syncMemory()
	{
		NUM_PARA.getMemory();
		TEXT_STRING.getMemory();
		NUM_CHARS.getMemory();
	}

	
	public Object call(Object argv[])
	{

		Version.checkVersion( this );
		
		// The default case falls into case 1: two or more arguments bind argv[1] as the count and
		// argv[0] as the text, one binds only the text, and null or empty binds nothing; extra
		// arguments are ignored.
		switch( argv == null ? 0 : argv.length )
		{
			case 0: break;
			default: LK_NUM_CHARS = (CobolVar)argv[1];
			case 1: LK_TEXT_STRING = (CobolVar)argv[0]; break;
		}

		try
		{
			perform(1, 1);
		}
		catch(GobackException ee)
		{
			// When the GobackException thrown by MAIN carries no return value, control falls
			// through to return RETURN_CODE.
			if (ee.getReturnValue() != null)
			{
				return ee.getReturnValue();
			}
		}
		finally
		{
			this.finalize();
		}
		return RETURN_CODE;
	}


	/**
	 * A GotoException restarts the loop at the paragraph it names; any paragraph number other than
	 * 1 ends the loop.
	 */
	public void perform(int pStart, int pEnd)
	{
		boolean terminate = true;
		while (terminate)
		{
			try
			{
				switch (pStart)
				{
					case 1:
						pStart = MAIN();
						if (pEnd == 1)
						{
							terminate = false;
							break;
						}
					default:
						terminate = false;
						break;
				}
			}
			catch (GotoException gex)
			{
				pStart = gex.parNum;
			}
			catch (ExitSectionException esec)
			{
				terminate = false;
			}
		}
	}

	private final int MAIN()
		throws GotoException
	{
	try
	{

		RETURN_CODE.set( Factory.call( "C$NARG", null, new CobolVar[] { NUM_PARA.byRef() } ) );
	}
	catch(CallOverflowException e)
	{
		throw new WrapperException( e );
	}
		// An argument count of 0 sets RETURN_CODE to -1, 1 copies the text but converts nothing
		// and sets 0, and 2 or more converts and sets 0.
		if( NUM_PARA.tolong() > ZERO.theValue.lnUnscValue )
		{
			TEXT_STRING.set( LK_TEXT_STRING.toString());
			if( NUM_PARA.tolong() > ONE.theValue.lnUnscValue )
		{
				NUM_CHARS.set( LK_NUM_CHARS.toint());
				// Clamps the count to the text's length: a count of 20 on a 12-character text
				// becomes 12 before C$TOUPPER sees it.
				if( NUM_CHARS.num().compareTo( Functions.length(TEXT_STRING).num() ) > 0 )
				{
					Functions.length(TEXT_STRING).moveTo( NUM_CHARS);
				}
				try
				{
				// Both items go by reference and the converted text is read back from TEXT_STRING;
				// this call's result code is overwritten by ZERO below.
				RETURN_CODE.set( Factory.call( "C$TOUPPER", null, new CobolVar[] { TEXT_STRING.byRef(), NUM_CHARS.byRef() } ) );
				}
				catch( CallOverflowException e )
				{
					throw new WrapperException( e );
				}
				// Trailing spaces and control characters are dropped before the text is stored
				// back.
				LK_TEXT_STRING.set( TEXT_STRING.toString().replaceAll("[\\x00-\\x20]+$", ""));
				RETURN_CODE.set( ZERO);
				throw GobackException.go;
		}
		else
		{
				// Only the text was passed, so the caller's item is never written back.
				RETURN_CODE.set( ZERO);
			throw GobackException.go;
		}
		}
		else
		{
			RETURN_CODE.set( MINUS_ONE);
			throw GobackException.go;
		}
	}

	static final NumericVar ONE = Factory.getNumLiteral( 1L, 1, 0, false );
	static final NumericVar ZERO = Factory.getNumLiteral( 0L, 1, 0, false );
	static final NumericVar MINUS_ONE = Factory.getNumLiteral( -1L, 1, 0, false );

	/**
	 * The first pass calls with null arguments, so no caller items are bound; a new run unit swaps
	 * in the program and arguments its exception carries.
	 */
	public static void main(String args[])
	{
		Object argv[] = args;
		Object callArgs[] = null;
		VelteraCall toCall = null;

		ScreenUtility.setGuiFactory();
		toCall = new CBL_TOUPPER();
		((CBL_TOUPPER)toCall)._setCommandLineArgs(args);
	
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int retcode = 0;
		while(true) // gestisce le new Run Unit
		{
			try
			{
				toCall = Factory.activeCallsPush(toCall, argv);

				if(logger!=null)logger.info("ENTER PROGRAM 'CBL_TOUPPER' {");
				retcode = ((CobolVar)toCall.call(callArgs)).toint();
	
				break;
			}
			catch(NewRunUnitException e)
			{
				Factory.activeCallsPop();
				toCall = e.call;
				callArgs = argv = e.argv;
				continue;
			}
			catch (StopRunException e)
			{
				retcode = e.getExitCode();
				break;
			}
			catch (Exception e)
			{
				// Any other failure is shown in an error box and ends the run with code 255.
				ErrorBox.show(e);
				retcode = 255;
				break;
			}
			finally
			{
				if(logger!=null)logger.info("EXIT PROGRAM 'CBL_TOUPPER' }");
			}
		}
		Factory.stopRun(retcode);
		System.exit(retcode);
	}

	public int velteraVersion()
	{
		return 950;
	}

	public int velteraRequired()
	{
		return 941;
	}

	public static final String[] $comp_flags$ = new String[] {
	"CBL_TOUPPER",
	
	
	"-sysc",
	
	
	"-jj",
	
	"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"

		};
}
