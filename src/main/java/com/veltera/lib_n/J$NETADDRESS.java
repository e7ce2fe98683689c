/*
 * Gives a caller the local host's name and textual address through two alphanumeric items it
 * passes. call binds the two items, perform runs the single MAIN paragraph, and MAIN leaves
 * through a GobackException, so call returns RETURN-CODE unless the goback carries a value.
 * RETURN-CODE is -1 when the argument count is not 2 and 0 otherwise, even when the host lookup
 * fails.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.net.InetAddress;

/**
 * Working storage lives in instance fields, and call invokes finalize in a finally block after
 * each run.
 */
public class J$NETADDRESS implements VelteraClass, VelteraCall, IsInitial {
	String[] gArgs;

	public J$NETADDRESS ()
	{
		RETURN_CODE_MEM = Factory.getNotOptmzdMem (8);

		RETURN_CODE = Factory.getVarBinary (
			RETURN_CODE_MEM,
			0,
			8,
			false,
			J$NETADDRESS.LIT_0,
			null,
			null,
			"RETURN-CODE",
			false,
			(byte)0x12,
			(byte)0x0,
			true,
			false,
			false
			);

		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem (2);

		TRANSACTION_STATUS = Factory.getVarAlphanumPrv (
			TRANSACTION_STATUS_MEM,
			0,
			2,
			false,
			null,
			null,
			null,
			"TRANSACTION-STATUS",
			false,
			false
			);

		LNK_NULL_MEM = null;

		LNK_NULL = Factory.getVarAlphanumPrv (
			LNK_NULL_MEM,
			0,
			1,
			false,
			null,
			null,
			null,
			"$lnkNull$",
			false,
			false
			);
	}

	public boolean _setCommandLineArgs( String[] args )
	{
		FactoryData data = Factory.get();
		gArgs = args;
		data.gArgs = gArgs;
		return false;
	}


	/**
	 * Standalone entry: the first pass calls with null arguments, a NewRunUnitException restarts
	 * the loop with the new program and arguments, other exceptions give exit code 255, and every
	 * other outcome ends the JVM.
	 */
	public static void main( String[] args )
	{
		Object[] argv = args;
		int argc = 0;
		Object[] callArgs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new J$NETADDRESS();
		((J$NETADDRESS) call)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while ( true )
		{
			int exitCode;
			try
			{
				call = Factory.activeCallsPush( call, argv );
				if ( log != null ) log.info( "ENTER PROGRAM 'J$NETADDRESS' {" );
				exitCode = ((CobolVar) call.call( callArgs )).toint();
			}
			catch ( NewRunUnitException nr )
			{
				Factory.activeCallsPop();
				call = nr.call;
				callArgs = argv = nr.argv;
				continue;
			}
			catch ( StopRunException e )
			{
				exitCode = e.getExitCode();
			}
			catch ( Exception e )
			{
				ErrorBox.show( e );
				exitCode = 255;
			}
			finally
			{
				if ( log != null ) log.info( "EXIT PROGRAM 'J$NETADDRESS' }" );
			}
			Factory.stopRun( exitCode );
			System.exit( exitCode );
		}
	}


	public int velteraVersion() {return 950;}

	public int velteraRequired() {return 941;}

	public void finalize ()
	{
	}
/**
 * 2 is the required argument count; 0 and -1 are the two return codes.
 */
final static NumericVar LIT_2 = Factory.getNumLiteral (
	2L,
	1,
	0,
	false
	);
	/* end LIT_2 */
final static NumericVar LIT_0 = Factory.getNumLiteral (
	0L,
	1,
	0,
	false
	);
	/* end LIT_0 */
final static NumericVar LIT_MINUS_1 = Factory.getNumLiteral (
	-1L,
	1,
	0,
	false
	);
	/* end LIT_MINUS_1 */
	public static final String $comp_flags$[] = {"J$NETADDRESS",
			"-xmsn",
			"-sysc",
			"-jj",
			"-xms",
			"-cp",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$ = {115,120,118,113,115,121,118,114,115,115,115,116,115,117,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	//<start-local-storage>
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE; // binary
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS; // alphanum
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM; // null
	private PicX LNK_NULL;
	/**
	 * Holds the result of InetAddress.getLocalHost for the current call.
	 */
	private InetAddress WHOAMI;
	//<end-Local-Storage>

	//<start-file-storage>
	//<end-file-storage>

	//<start-working-storage>
	private Memory NAME_MEM = Factory.getNotOptmzdMem(32);
	/**
	 * Fixed 32-character local copies of the host name and textual address; on lookup failure both
	 * are set to spaces.
	 */
	private PicX NAME = Factory.getVarAlphanum(
		NAME_MEM, // mem
		0, // offset
		32, // size
		false,
		null, // picString
		null, // picImage
		null, // charset
		"NAME", // name
		false, // ptr
		false
		); // alphanum
	private Memory ADR_MEM = Factory.getNotOptmzdMem(32);
	private PicX ADR = Factory.getVarAlphanum(
		ADR_MEM, // mem
		0, // offset
		32, // size
		false,
		null, // picString
		null, // picImage
		null, // charset
		"ADR", // name
		false, // ptr
		false
		); // alphanum
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * One unsigned digit that c$narg fills by reference with the argument count.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(
		NUM_PARA_MEM, // mem
		0, // offset
		1, // displaySize
		false, // signLeading
		null, // picString
		null, // picImage
		null, // charset
		"NUM-PARA", // name
		false, // ptr
		(byte) 0x01, // precision
		(byte) 0x0, // scale
		false, // signed
		false, // decimalPositionIsSpecial
		false // toBeClosed
		); // display
	//<end-working-storage>

	public PicX LK_NAME;
	/**
	 * LK_NAME and LK_ADR are cast from args[0] and args[1], so a caller item that is not a PicX
	 * makes call fail with ClassCastException.
	 */
	public PicX LK_ADR;
	public void syncMemory ()
	{
		NAME.getMemory();
		ADR.getMemory();
		NUM_PARA.getMemory();
	}
	public Object call (Object args[])
	{
		Version.checkVersion(this);
		int argCount = 0;
		Object retval = null;
		if ( args != null ) argCount = args.length;
		// Two or more arguments bind both items; one binds LK_NAME only, and extra arguments are
		// ignored.
		switch (argCount)
		{
		default:
			LK_ADR =  (PicX) args[1];
		case 1:
			LK_NAME =  (PicX) args[0];
		case 0:
			break;
		}


		// Clears positions the caller did not supply; with zero arguments both items become null.
		switch (argCount)
		{
		case 0:
			LK_NAME =  null;
		case 1:
			LK_ADR =  null;
		case 2:
			break;
		}

		try
		{
			// Only paragraph 1 runs; MAIN normally ends by throwing GobackException.go.
			perform (1, 1);
		}
		catch (GobackException gb)
		{
			if (gb.getReturnValue() != null)
			{
				retval = gb.getReturnValue () ;
				return retval;
			}
		}
		finally
		{
			// Runs whether call returns or throws; finalize here has an empty body.
			finalize ();
		}

		return RETURN_CODE;
	}
	// runs the paragraphs from paraNum through paraNumEnd, following GO TO jumps
	public void perform (int paraNum, int paraNumEnd)
	{
		boolean goon = true;

		while (goon)
		{
			try
			{
				switch (paraNum)
				{
				case 1:
					paraNum = MAIN ();
					if (paraNumEnd == 1)
					{
						goon = false;
						continue;
					}
				}

				goon = false;
			}
			catch (GotoException gex)
			{
				paraNum = gex.parNum;

			}
			catch (ExitSectionException esex)
			{
				goon = false;
			}

		}

      }


	private final int MAIN () throws GotoException
	{
		try
		{
			RETURN_CODE.set (
				Factory.call ("c$narg", null, new CobolVar [] {NUM_PARA.byRef ()})
				);
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException (e);
		}
		// Any count other than exactly 2 returns -1 before the host lookup, so the linkage items
		// are never touched.
		if (
			NUM_PARA.tolong () != J$NETADDRESS.LIT_2.theValue.lnUnscValue
			)
		{

			RETURN_CODE.set (J$NETADDRESS.LIT_MINUS_1);

			throw GobackException.go;
		}

		try
		{
			// getLocalHost can throw UnknownHostException, which the catch below handles.
			WHOAMI =
				InetAddress.getLocalHost ();
			NAME.set (WHOAMI.getHostName ());
			ADR.set (WHOAMI.getHostAddress ());
			// The caller's items are written only after both local copies are set.
			LK_NAME.set (NAME);
			LK_ADR.set (ADR);
		}
		catch (Exception e)
		{
			// Only the local copies are blanked; caller items not yet written keep their previous
			// contents. RETURN-CODE is still set to 0 below, so a failed lookup does not show in
			// the return code.
			EXCEPTION_OBJECT = e;

			NAME.setSpace ();
			ADR.setSpace ();
		}

		RETURN_CODE.set (J$NETADDRESS.LIT_0);

		throw GobackException.go;






	}






}
/* end J$NETADDRESS */
