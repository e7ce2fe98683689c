/*
 * Wraps the REG_CREATE_KEY routine as a callable program. call binds up to three caller arguments
 * to the linkage fields, then runs the paragraphs through perform, starting at MAIN. MAIN checks
 * that at least three arguments came in, forwards them to REG_CREATE_KEY, and returns the
 * resulting status through a GobackException, which call turns into its return value. The other
 * paragraphs check the operating system name and save, set and restore the dll_convention
 * environment variable; the set and restore steps share ORI_DLL_CONV and UNSET_DLL_CONV. main runs
 * the program as a standalone run unit and exits with its return code.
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class DISPLAY_REG_CREATE_KEY implements VelteraClass, VelteraCall, IsInitial
{
	String[] gArgs;

	/**
	 * Sets the GUI program name and allocates RETURN-CODE as an 8-byte binary of 18 digits that
	 * starts at ZERO, plus a 2-byte TRANSACTION-STATUS.
	 */
	public DISPLAY_REG_CREATE_KEY()
	{
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CREATE_KEY");
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	/**
	 * Stores the arguments both on this instance and on the shared Factory instance, and always
	 * returns false.
	 */
	public boolean _setCommandLineArgs(String[] args)
	{
		Factory factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}

	public static void main(String[] iscobolprgArgs)
	{
		String[] args = iscobolprgArgs;
		Object[] guardedArgv = args;
		int exitcode;
		Object[] argv = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new DISPLAY_REG_CREATE_KEY();
		((DISPLAY_REG_CREATE_KEY)call)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Loops only to switch run units: a NewRunUnitException pops the current entry and
		// restarts with the program and arguments it carries, and every other outcome breaks out
		// after one pass.
		while (true)
		{
			try
			{
				call = Factory.activeCallsPush(call,guardedArgv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'DISPLAY_REG_CREATE_KEY' {");
				// argv is null on the first pass, so call binds no linkage items; the command-line
				// strings reach the runtime only as guardedArgv and through _setCommandLineArgs.
				exitcode = ((CobolVar)call.call(argv)).toint();
			}
			catch(NewRunUnitException rte)
			{
				Factory.activeCallsPop();
				call = rte.call;
				argv = rte.argv;
				guardedArgv = argv;
				continue;
			}
			catch(StopRunException rte)
			{
				exitcode = rte.getExitCode();
			}
			catch(Exception e)
			{
				// Any other failure is shown in an error box and becomes exit code 255.
				ErrorBox.show(e);
				exitcode = 255;
			}
			finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'DISPLAY_REG_CREATE_KEY' }");
			}
			break;
		}
		Factory.stopRun(exitcode);
		System.exit(exitcode);
	}// main

	public int velteraVersion()
	{
		return 950;
	}

	public int velteraRequired()
	{
		return 941;
	}

	public static final String[] $comp_flags$ = {"DISPLAY_REG_CREATE_KEY","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib",};
	private static byte[] $classUID$ = {118, 115, 115, 112, 115, 120, 115, 118, 115, 116, 115, 114, 115, 118, 115, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	/**
	 * Holds the AcceptException caught by SET_DLL_CONVENTION.
	 */
	private Throwable EXCEPTION_OBJECT;
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	/**
	 * OPERATING-SYSTEM overlays the first 10 of the 68 bytes of SYSTEM-INFORMATION.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	/**
	 * NUM-PARA is a 2-byte binary of one digit, so it holds 0 to 9; CHECK_NUMPARA fills it.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	/**
	 * Starts at 0 and is set to 1 only when the saved variable could not be read.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	@Override
	public void finalize()
	{
	}
	public void syncMemory()
	{		
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}
	/**
	 * Linkage fields bound by call from argv; a call that passes fewer arguments leaves the
	 * remaining fields as an earlier call set them.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_CREATED;
	public CobolVar LK_SUBKEY_HANDLE;
	/////////////////////////////////////////////////////////////////////////////// ENTRY POINT ///
	public Object call(Object[] argv)
	{
		Version.checkVersion(this);
		// bind as many linkage items as arguments were passed
		switch (argv==null? 0 : argv.length)
		{
			case 0 :
				break;
			// With three or more arguments, binds the third and falls through so that the second
			// and first are bound too; any arguments past the third are ignored.
			default :
				LK_SUBKEY_HANDLE = (CobolVar)argv[2];
			case 2 :
				LK_SUBKEY_TO_BE_CREATED = (CobolVar)argv[1];
			case 1 :
				LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
				break;
		}
		try
		{
			perform(1,5);
		}
		catch (GobackException ge) 
		{
			// A null return value comes from the shared GobackException.go, which is thrown after
			// RETURN_CODE is set to -1, so call then returns RETURN_CODE; the goback in MAIN
			// carries STATUS_CODE instead.
			if (ge.getReturnValue() != null)
			return ge.getReturnValue();
		}
		finally
		{
			finalize();
		}
		return RETURN_CODE;
	}
	public void perform(int begin,int end)
	{
		boolean goOn = true;
		while(goOn)
		{
			try
			{
				// paragraphs fall through to the next one until end is reached
				switch(begin)
				{
					case 1 : begin=MAIN(); if (end==1) break;
					case 2 : begin=CONTROLLA_AMBIENTE(); if (end==2) break;
					case 3 : begin=CHECK_NUMPARA(); if (end==3) break;
					case 4 : begin=SET_DLL_CONVENTION(); if (end==4) break;
					case 5 : begin=BACKUP_DLL_CONVENTION(); break;
					default : break;
				}
				goOn=false;
			}
			catch (GotoException ge)
			{
				// A GotoException restarts the switch at the target paragraph and keeps the same
				// end.
				begin = ge.parNum;
			}
			catch (ExitSectionException e)
			{
				// ExitSectionException ends the perform without running any further paragraphs.
				goOn = false;
			}
		}
	}
	/**
	 * Validates the argument count first, so REG_CREATE_KEY is reached only with at least three
	 * arguments.
	 */
	private final int MAIN() throws GotoException
	{
		{
			CHECK_NUMPARA();
			// The routine's result is moved into STATUS_CODE, a 4-byte COMP-N of 9 digits.
			try
			{
				((CobolVar)Factory.clientCall("REG_CREATE_KEY",new CobolVar[] {LK_OPEN_KEY_HANDLE,LK_SUBKEY_TO_BE_CREATED,LK_SUBKEY_HANDLE})).moveTo(STATUS_CODE);
			}
			catch (CallOverflowException coe)
			{
				// Wraps a CallOverflowException in a WrapperException, as every call site in this
				// program does.
				throw new WrapperException(coe);
			}
			// Always ends by throwing GobackException, so STATUS_CODE becomes the result of call.
			throw new GobackException(STATUS_CODE);
		}
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException
	{
		{
			// Fills the whole 68-byte block, which also sets OPERATING_SYSTEM.
			Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
			// Accepts the name only if it equals one of the 13 literals; a name that matches none
			// sets RETURN_CODE to -1 and gobacks.
			if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0)
			{
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			else
			{
				CHECK_NUMPARA();
			}
			return 0;
		}
	}
	/**
	 * C$NARG writes into NUM_PARA, which is passed by reference, and its return value lands in
	 * RETURN_CODE until the check below overwrites it with -1.
	 */
	private final int CHECK_NUMPARA() throws GotoException
	{
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
			}
			catch (CallOverflowException coe)
			{
				throw new WrapperException(coe);
			}
			// Needs at least three arguments: with NUM_PARA at 2, 2 < 3 holds, so RETURN_CODE
			// becomes -1 and GobackException.go makes call return -1.
			if(NUM_PARA.tolong() < THREE.theValue.lnUnscValue)
			{
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
		}
		return 0;
	}
	/**
	 * Must run before BACKUP_DLL_CONVENTION, which relies on the ORI_DLL_CONV and UNSET_DLL_CONV
	 * values set here.
	 */
	private final int SET_DLL_CONVENTION() throws GotoException
	{
		{
			try
			{
				// Saves the current dll_convention value in a field that holds one numeric digit.
				ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
			}
			catch (AcceptException eae)
			{
				// When the variable cannot be accepted, the exception is kept and the flag is set
				// to 1, so the restore step removes the variable instead of writing a value back.
				EXCEPTION_OBJECT = eae;
				UNSET_DLL_CONV.set(1L);
			}
			// Sets dll_convention to "1" in both cases.
			Factory.setEnv(DLL_CONVENTION_NAME.toString(),DLL_CONVENTION_VALUE.toString());
		}
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{
		{
			// Compares the flag with 1; otherwise the else branch writes back the text of the
			// saved ORI_DLL_CONV.
			if(UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue)
			{
				try
				{
					// C$UNSET receives the variable name by value, and its result replaces
					// RETURN_CODE.
					RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION_NAME.byVal()}));
				}
				catch (CallOverflowException coe)
				{
					throw new WrapperException(coe);
				}
			}
			else
			{
				Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
			}
		}
		return 0;
	}
	/**
	 * Literals compared against OPERATING_SYSTEM, each at most 10 characters, the width of that
	 * field.
	 */
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	/**
	 * The numeric literals are one-digit values used for the return code, the argument-count check
	 * and the flag comparison.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
	/**
	 * The environment variable that is saved, set to DLL_CONVENTION_VALUE and later restored or
	 * removed.
	 */
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
