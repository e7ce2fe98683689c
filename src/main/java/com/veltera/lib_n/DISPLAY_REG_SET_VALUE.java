/*
 * Lets a caller set a value through the REG_SET_VALUE routine and returns that routine's status.
 * call binds up to three linkage arguments, then perform(1, 5) enters MAIN. MAIN counts the
 * arguments through CHECK_NUMPARA, forwards two or three of them to REG_SET_VALUE, and ends the
 * program with a GobackException carrying STATUS-CODE. The other paragraphs check the
 * operating-system name and save, set and restore the dll_convention environment variable, sharing
 * ORI-DLL-CONV and UNSET-DLL-CONV. main runs the program on its own and turns its result into the
 * process exit code.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class DISPLAY_REG_SET_VALUE
	implements VelteraClass,VelteraCall,IsInitial
{
	/**
	 * Operating-system names CONTROLLA_AMBIENTE accepts; all but WINDOWS are 10 characters, the
	 * length of OPERATING-SYSTEM.
	 */
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");

	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");

	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");

	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");

	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");

	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");

	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");

	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");

	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");

	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");

	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");

	/**
	 * Environment variable that SET_DLL_CONVENTION sets to VALUE-ONE and BACKUP_DLL_CONVENTION
	 * later restores or removes.
	 */
	static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");

	static final PicX VALUE_ONE = Factory.getStrLiteral("1");

	/**
	 * One-digit literals; comparisons read their unscaled long through theValue.lnUnscValue, so
	 * THREE gives 3 for the three-argument test in MAIN.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);

	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);

	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);

	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);

	/**
	 * Keeps the arguments on this instance and in the shared FactoryData so the runtime can reach
	 * them; the result is always false.
	 */
	public boolean _setCommandLineArgs(String[] args)
	{
		FactoryData factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}

	String gArgs[];

	/**
	 * Names the program for the GUI environment and allocates an 8-byte binary RETURN-CODE
	 * starting at zero, a 2-byte TRANSACTION-STATUS and a one-byte LNK_NULL with no backing
	 * memory.
	 */
	public DISPLAY_REG_SET_VALUE()
	{
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_SET_VALUE");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null
		                    ,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,
		                   0,2,false,null,null,null,"TRANSACTION-STATUS",false,
		                   false);
		LNK_NULL_MEM = null;
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null,null,
		                   null,"$lnkNull$",false,false);
	}

	public static void main(String[] argv)
	{
		Object[] args = argv;
		Object[] callArgs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new DISPLAY_REG_SET_VALUE();
		((DISPLAY_REG_SET_VALUE) call)._setCommandLineArgs(argv);
		Logger _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Repeats only when a NewRunUnitException names another program; every other outcome
		// reaches stopRun and System.exit, so rc becomes the process exit code.
		while(true)
		{
			int rc;
			try
			{
				call = Factory.activeCallsPush(call,args);
				if(_log != null)
					_log.info("ENTER PROGRAM 'DISPLAY_REG_SET_VALUE' {");
				// The value returned by call is read as a CobolVar and converted to the int exit
				// code.
				rc = ((CobolVar)call.call(callArgs)).toint();
			}
			catch(NewRunUnitException nrue)
			{
				// restart with the program and arguments of the new run unit
				Factory.activeCallsPop();
				call = nrue.call;
				callArgs = args = nrue.argv;
				continue;
			}
			catch(StopRunException sre)
			{
				rc = sre.getExitCode();
			}
			catch(Exception e)
			{
				ErrorBox.show(e);
				// Any other failure is shown to the user and mapped to exit code 255.
				rc = 255;
			}
			finally
			{
				if(_log != null)
					_log.info("EXIT PROGRAM 'DISPLAY_REG_SET_VALUE' }");
			}
			Factory.stopRun(rc);
			System.exit(rc);
		}
	}

	/**
	 * Version numbers reported to the runtime; call passes this object to Version.checkVersion
	 * before binding arguments.
	 */
	public int velteraVersion()
	{
		return 950;
	}

	public int velteraRequired()
	{
		return 941;
	}

	public static final String $comp_flags$[] = {
        "DISPLAY_REG_SET_VALUE", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
    };
	private static byte $classUID$[] = {
		115, 116, 115, 120, 115, 121, 115, 116, 115, 118, 118, 115, 115, 114, 118, 115, 
		114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 
		115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
		115, 115, 115, 113
	};
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM;
	private PicX LNK_NULL;
	/**
	 * 68-byte area filled by CONTROLLA_AMBIENTE; OPERATING-SYSTEM overlays its first 10 bytes, so
	 * filling the area also sets that name.
	 */
	private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,
		                   68,false,null,null,null,"SYSTEM-INFORMATION",false,
		                   false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false
		                   ,null,null,null,"OPERATING-SYSTEM",false,false);
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
	/**
	 * Argument count that C$NARG writes by reference; MAIN and CHECK_NUMPARA branch on it.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,
		                   null,"NUM-PARA",false,1,0,false,false,false);
	private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
	/**
	 * Receives the REG_SET_VALUE result and leaves MAIN as the program's return value.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,
		                   null,"STATUS-CODE",false,9,0,false,false,false);
	private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * One-digit copy of dll_convention taken before SET_DLL_CONVENTION overwrites it.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,
		                   null,null,null,"ORI-DLL-CONV",false,1,0,false,false,
		                   false);
	private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * Starts at zero and becomes 1 when dll_convention could not be read, so BACKUP_DLL_CONVENTION
	 * removes the variable instead of restoring it.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false
		                   ,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false
		                   ,false);
	/**
	 * Bound by call on each entry; any argument not passed is reset to null, so no value from an
	 * earlier call remains.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_TO_SET;
	public CobolVar LK_SUBKEY_NAME;


	public void finalize()
	{
	}

	/**
	 * Calls getMemory on every working-storage field except OPERATING-SYSTEM, which shares memory
	 * with SYSTEM-INFORMATION.
	 */
	public void syncMemory()
	{
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	public Object call(Object[] args)
	{
		Version.checkVersion(this);
		int argc = args != null ? args.length : 0;
		// Falls through from the highest supplied position downward: with argc 2, args[1] and
		// args[0] are bound and args[2] is not read; arguments past the third are ignored.
		switch(argc)
		{
		default:
			LK_SUBKEY_NAME = (CobolVar)args[2];
		case 2: // '\002'
			LK_VALUE_TO_SET = (CobolVar)args[1];
		case 1: // '\001'
			LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
			break;

		case 0: // '\0'
			break;
		}
		// Also by fall-through, nulls what was not supplied: argc 1 clears the value and subkey,
		// and argc 0 clears the handle as well.
		switch(argc)
		{
		default:
			break;

		case 0: // '\0'
			LK_OPEN_KEY_HANDLE = null;
			// fall through

		case 1: // '\001'
			LK_VALUE_TO_SET = null;
			// fall through

		case 2: // '\002'
			LK_SUBKEY_NAME = null;
			break;
		}
		try
		{
			// Starts at MAIN, which always ends the program by throwing a GobackException that is
			// caught below.
			perform(1, 5);
		}
		catch(GobackException e)
		{
			// A GobackException carrying a value, like the one MAIN throws with STATUS-CODE,
			// becomes the result; otherwise RETURN-CODE is returned.
			if(e.getReturnValue() != null)
				return e.getReturnValue();
		}
		finally
		{
			finalize();
		}
		return RETURN_CODE;		
	}

	/**
	 * Runs paragraphs from..to by falling through the switch, and the case equal to to stops the
	 * loop; a GotoException restarts at its target and ExitSectionException ends the loop. For
	 * example, perform(3, 4) runs CHECK_NUMPARA, then SET_DLL_CONVENTION.
	 */
	public void perform(int from, int to)
	{
		boolean cont = true;
int act = from;
		while(cont) 
			try
			{
			switch(act)
			{
			case 1: // '\001'
				act = MAIN();
				if(to == 1)
				{
					cont = false;
					break;
				}

			case 2: // '\002'
				act = CONTROLLA_AMBIENTE();
				if(to == 2)
				{
					cont = false;
					break;
				}

			case 3: // '\003'
				act = CHECK_NUMPARA();
				if(to == 3)
				{
					cont = false;
					break;
				}

			case 4: // '\004'
				act = SET_DLL_CONVENTION();
				if(to == 4)
				{
					cont = false;
					break;
				}

			case 5: // '\005'
				act = BACKUP_DLL_CONVENTION();
				if(to == 5)
				{
					cont = false;
					break;
				}

			default:
				cont = false;
				break;
			}
			}
			catch(GotoException g)
			{
				act = g.parNum;
			}
			catch(ExitSectionException g)
			{
				cont = false;
			}
	}

	private final int MAIN()
		throws GotoException
	{
		// With fewer than two arguments, CHECK_NUMPARA sets RETURN-CODE to -1 and goes back before
		// REG_SET_VALUE is reached.
		CHECK_NUMPARA();
		// Exactly three arguments also passes the subkey name; any other count, such as 2 or 4,
		// passes only the handle and the value.
		if(NUM_PARA.tolong() == THREE.theValue.lnUnscValue)
			try
			{
				((CobolVar)Factory.clientCall("REG_SET_VALUE", new CobolVar[] {
					LK_OPEN_KEY_HANDLE, LK_VALUE_TO_SET, LK_SUBKEY_NAME
				})).moveTo(STATUS_CODE);
			}
			catch(CallOverflowException coe)
			{
				// Wrapped because the method declares only GotoException.
				throw new WrapperException(coe);
			}
		else
			try
			{
				((CobolVar)Factory.clientCall("REG_SET_VALUE", new CobolVar[] {
					LK_OPEN_KEY_HANDLE, LK_VALUE_TO_SET
				})).moveTo(STATUS_CODE);
			}
			catch(CallOverflowException coe)
			{
				throw new WrapperException(coe);
			}
		// Every path through MAIN that gets this far leaves the program here, with STATUS-CODE as
		// call's result.
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE()
		throws GotoException
	{
		// Filling SYSTEM-INFORMATION also sets OPERATING-SYSTEM from its first 10 bytes.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// A name matching none of the listed literals sets RETURN-CODE to -1 and goes back.
		if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0)
		{
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		} else
		{
			CHECK_NUMPARA();
			return 0;
		}
	}

	private final int CHECK_NUMPARA()
		throws GotoException
	{
		try
		{
			// C$NARG writes the argument count into NUM-PARA by reference, and its own result goes
			// into RETURN-CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {
				NUM_PARA.byRef()
			}));
		}
		catch(CallOverflowException coe)
		{
			throw new WrapperException(coe);
		}
		// A call with only the key handle gives NUM-PARA 1, which is below 2, so RETURN-CODE
		// becomes -1.
		if(NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
		{
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		} else
		{
			return 0;
		}
	}

	private final int SET_DLL_CONVENTION()
		throws GotoException
	{
		try
		{
			// If the read fails, the exception is kept in EXCEPTION-OBJECT and UNSET-DLL-CONV is
			// set to 1.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
		}
		catch(AcceptException ex)
		{
			EXCEPTION_OBJECT = ex;
			UNSET_DLL_CONV.set(1L);
		}
		// Sets dll_convention to 1 whether or not its old value could be read.
		Factory.setEnv(DLL_CONVENTION_KEY.toString(), VALUE_ONE.toString());
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION()
		throws GotoException
	{
		// Relies on SET_DLL_CONVENTION having run first: a flag of 1 removes the variable with
		// C$UNSET, and otherwise the saved digit is written back.
		if(UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue)
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
					DLL_CONVENTION_KEY.byVal()
				}));
			}
			catch(CallOverflowException coe)
			{
				throw new WrapperException(coe);
			}
		else
			Factory.setEnv(DLL_CONVENTION_KEY.toString(), ORI_DLL_CONV.toString());
		return 0;
	}

}
