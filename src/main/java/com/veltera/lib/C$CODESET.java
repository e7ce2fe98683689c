/*
 * Converts a character item between an EBCDIC-style byte encoding and Java text as a program the
 * runtime can call. call binds up to four USING arguments and runs MAIN through perform. MAIN
 * checks the argument count with C$NARG and picks the encoding: the trimmed fourth argument, or
 * Cp1047. It then dispatches on TRANS_FLAG, where 0 and 2 decode and 1 and 3 encode, with 2 and 3
 * first setting LENGTH_1 from the item's length. MAIN leaves by throwing GobackException, whose
 * value call returns, and main wraps all of this as a standalone run unit.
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
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class C$CODESET implements VelteraClass, VelteraCall, IsResident
{
	/**
	 * Command-line arguments, also copied into the shared Factory so other programs in the run
	 * unit can read them.
	 */
	String[] gArgs;
	{
		returnCodeMem = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(this.returnCodeMem,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMem = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	// program C$CODESET
	public boolean _setCommandLineArgs(String[] args)
	{
		Factory factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	} // end of _setCommandLineArgs
	/**
	 * Each pass through the loop runs one run unit; only a NewRunUnitException starts another
	 * pass, and every other outcome ends the process.
	 */
	public static void main(String args[])
	{
		Object[] pArgs = args;
		int nRetVal = 0;
		// the first run gets no USING arguments; a new run unit brings its own
		Object[] callArgs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new C$CODESET();
		((C$CODESET)call)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true)
		{
			try
			{
				// The program is pushed on the runtime's active-call stack before it runs, so on a
				// new run unit it is popped before the next one is pushed.
				call = Factory.activeCallsPush(call,pArgs);
				if (logger != null)
				{
					logger.info("ENTER PROGRAM 'C$CODESET' {");
				}
				nRetVal = ((CobolVar)call.call(callArgs)).toint();
			}
			catch (NewRunUnitException e)
			{
				Factory.activeCallsPop();
				call = e.call;
				callArgs = pArgs = e.argv;
				continue;
			}
			catch (StopRunException e)
			{
				nRetVal = e.getExitCode();
			}
			catch (Exception e)
			{
				ErrorBox.show(e);
				// Any unexpected exception is shown to the user and turned into exit code 255.
				nRetVal = 255;
			}
			finally
			{
				if (logger != null)
				{
					logger.info("EXIT PROGRAM 'C$CODESET' }");
				}
			}
			Factory.stopRun(nRetVal);
			System.exit(nRetVal);
		}
	} // end of main
	public int velteraVersion()
	{
		return 0x03B6;
	}
	public int velteraRequired()
	{
		return 0x03AD;
	}
	public void finalize()
	{
	}
	public static final String[] $comp_flags$ = { "C$CODESET","-sysc","-jj",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] $classUID$ = { 0x76,0x73,0x76,0x73,0x73,0x78,0x73,0x72,
			0x73,0x79,0x73,0x73,0x76,0x74,0x73,0x74,0x72,0x7C,0x73,0x79,0x73,0x79,
			0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71,0x72,0x7C,
			0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71 };
	private byte[] returnCodeMem;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] numParaMem = Factory.getMem(3);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(numParaMem,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
	private byte[] rcMem = Factory.getMem(9);
	private NumericVar RC = Factory.getVarDisplayAcu(rcMem,0,9,false,null,null,null,"RC",false,9,0,true,false,false);
	private String UNICODE;
	private String ASCII;
	private byte[] EBCDIC;
	private String ENCODING;
	public CobolVar TRANS_FLAG;
	public CobolVar LENGTH_1;
	public CobolVar TRANS_STRING;
	public CobolVar ENCODING_TYPE;
	// ENTRY PROCEDURE DIVISION
	// program C$CODESET
	// PROCEDURE DIVISION USING TRANS_FLAG,LENGTH_1,TRANS_STRING,ENCODING_TYPE
	public void syncMemory()
	{
		NUM_PARA.getMemory();
		RC.getMemory();
	}
	public Object call(Object[] argv)
	{
		Version.checkVersion(this);
		// Cases fall through on purpose. Four or more arguments assign all four fields; three
		// assign TRANS_STRING, LENGTH_1 and TRANS_FLAG; and so on down. Fields not assigned keep
		// whatever an earlier call left in them.
		switch (argv == null ? 0 : argv.length)
		{
			case 0:
				break;
			default: ENCODING_TYPE = (CobolVar)argv[3];
			case 3: TRANS_STRING = (CobolVar)argv[2];
			case 2: LENGTH_1 = (CobolVar)argv[1];
			case 1: TRANS_FLAG = (CobolVar)argv[0];
				break;
		}
		// Paragraphs are numbered 1 MAIN, 2 EBCDICTOASCII, 3 ASCIITOEBCDIC, and the whole range is
		// requested.
		int paraToExec = 1;
		int lastPara = 3;
		try
		{
			perform(paraToExec,lastPara);
		}
		catch (GobackException e)
		{
			if (e.getReturnValue() != null)
			{
				return e.getReturnValue();
			}
		}
		finally
		{
		}
		// Reached when GobackException carries no value, as on the invalid-argument path, so RC is
		// returned as it stands.
		return RC;
	} // end of call
	/**
	 * Starts at the given paragraph and falls through to each following one until lastParagraph
	 * has run. A GotoException restarts the loop at its target paragraph, and an
	 * ExitSectionException stops it.
	 */
	public void perform(int paragraph, int lastParagraph)
	{
		int paragraphNum = paragraph;
		int sLast = lastParagraph;
		boolean checkSLast = true;
		boolean doLoop = true;
		while (doLoop)
		{
			try
			{
				// paragraphs run in sequence until the last requested one
				switch(paragraphNum)
				{
				case 1:
					paragraphNum = MAIN();
					if (checkSLast && sLast == 1)
					{
						doLoop = false;
						continue;
					}
				case 2:
					paragraphNum = EBCDICTOASCII();
					if (checkSLast && sLast == 2)
					{
						doLoop = false;
						continue;
					}
				case 3:
					paragraphNum = ASCIITOEBCDIC();
					if (checkSLast && sLast == 3)
					{
						doLoop = false;
						continue;
					}
					break;
				}
				doLoop = false;
			}
			catch (GotoException e)
			{
				paragraphNum = e.parNum;
			}
			catch (ExitSectionException e)
			{
				doLoop = false;
			}
			finally
			{
			}
		}
	}
	// SECTION MAIN
	// PARAGRAPH MAIN
	// program C$CODESET
	private final int MAIN()throws GotoException
	{
		try
		{
			// CALL "C$NARG" USING NUM_PARA
			try
			{
				RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
		}
		finally
		{
		}
		// Exactly three or four USING arguments are accepted; any other count sets RETURN-CODE to
		// -3 and goes back at once.
		if (NUM_PARA.tolong() < THREE.theValue.lnUnscValue || NUM_PARA.tolong() > FOUR.theValue.lnUnscValue)
		{
			RETURN_CODE.set(INVALID_ARGS_CODE);
			throw GobackException.go;
		}
		if (NUM_PARA.tolong() == FOUR.theValue.lnUnscValue)
		{
			// trim strips the spaces that pad the fixed-length item, because a padded name would
			// not match a charset.
			ENCODING = ENCODING_TYPE.toString().trim();
		}
		else
		{
			ENCODING = DEFAULT_ENCODING.toString();
		}
		// RC is cleared here, so it stays 0 unless a conversion fails or TRANS_FLAG is outside 0
		// to 3, in which case no conversion runs at all.
		RC.setZero();
		if (CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(ZERO.theValue) == 0)
		{
			try
			{
				EBCDICTOASCII();
			}
			finally
			{
			}
		}
		else if (CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(ONE.theValue) == 0)
		{
			try
			{
				ASCIITOEBCDIC();
			}
			finally
			{
			}
		}
		else if (CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(TWO.theValue) == 0)
		{
			// The length is capped at 256. For example, an 80-character item gives LENGTH_1 = 80,
			// while a 300-character item gives 256.
			if (TRANS_STRING.length() < MAX_LENGTH.theValue.lnUnscValue)
			{
				LENGTH_1.set(TRANS_STRING.length());
			}
			else
			{
				LENGTH_1.set(256L);
			}
			try
			{
				EBCDICTOASCII();
			}
			finally
			{
			}
		}
		else if (CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(THREE.theValue) == 0)
		{
			if (TRANS_STRING.length() < MAX_LENGTH.theValue.lnUnscValue)
			{
				LENGTH_1.set(TRANS_STRING.length());
			}
			else
			{
				LENGTH_1.set(256L);
			}
			try
			{
				ASCIITOEBCDIC();
			}
			finally
			{
			}
		}
		// Every path that gets past the argument check ends here, handing RC to call as the return
		// value.
		throw new GobackException(RC);
	} // end of MAIN
	// program C$CODESET
	private final int EBCDICTOASCII()throws GotoException
	{
		try
		{
			// substring throws if LENGTH_1 is negative or longer than the text; the catch below
			// turns that into RC = -2.
			UNICODE = TRANS_STRING.toString().substring(0,LENGTH_1.toint());
			// The item's own bytes, LENGTH_1 of them, are then decoded with ENCODING.
			EBCDIC = java.util.Arrays.copyOf(TRANS_STRING.getBytes(), LENGTH_1.toint());
			// An unknown charset name makes this constructor throw UnsupportedEncodingException,
			// which also yields RC = -2.
			ASCII = new String(EBCDIC,ENCODING);
			TRANS_STRING.set(ASCII);
		}
		catch (Exception e)
		{
			EXCEPTION_OBJECT = e;
			// -2 marks a failed decode, as opposed to -1 for a failed encode.
			RC.set(-2L);
		}
		return 0;
	} // end of EBCDICTOASCII
	// program C$CODESET
	private final int ASCIITOEBCDIC()throws GotoException
	{
		try
		{
			UNICODE = TRANS_STRING.toString().substring(0,LENGTH_1.toint());
			// Only the first LENGTH_1 characters are encoded, and the resulting bytes replace the
			// item's contents.
			EBCDIC = UNICODE.getBytes(ENCODING);
			TRANS_STRING.set(EBCDIC);
		}
		catch (Exception e)
		{
			EXCEPTION_OBJECT = e;
			// -1 marks a failed encode, for example from a bad LENGTH_1 or an unknown charset
			// name.
			RC.set(-1L);
		}
		return 0;
	} // end of ASCIITOEBCDIC
	// Constant Items
	static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	/**
	 * Upper bound that MAIN uses when it derives LENGTH_1 for flags 2 and 3.
	 */
	static final NumericVar MAX_LENGTH = Factory.getNumLiteral(256L,3,0,false);
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	/**
	 * Value put in RETURN-CODE when the argument count is not 3 or 4.
	 */
	static final NumericVar INVALID_ARGS_CODE = Factory.getNumLiteral(-3L,1,0,false);
	/**
	 * Encoding used when no fourth argument is passed.
	 */
	static final PicX DEFAULT_ENCODING = Factory.getStrLiteral("Cp1047");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
}
