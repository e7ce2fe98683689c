/*
 * Reads a Windows registry value by calling RegQueryValueA with the caller's key handle, an
 * optional subkey name and a value buffer of at most 1024 bytes. call binds up to four caller
 * arguments and runs perform, which enters MAIN. MAIN checks the operating system and the argument
 * count, copies the inputs into its own working fields, sets the dll_convention environment
 * variable around the native call and then restores it. MAIN ends by throwing GobackException with
 * the native status code; the early exits leave RETURN_CODE at -1 instead. main runs the same
 * class as a stand-alone program.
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

/*
     REG_QUERY_VALUE - reads a registry value through RegQueryValueA
     (ADVAPI32.DLL).

     Parameters:
               open key handle, returned value, returned size,
               optional subkey name.

     Returns the status code of RegQueryValueA; RETURN-CODE is set to -1
     when not running on Windows or when fewer than three parameters
     are passed.
*/
public class REG_QUERY_VALUE implements VelteraClass, VelteraCall, IsInitial 
{
	/**
	 * Command-line arguments, stored by _setCommandLineArgs.
	 */
	String[] gArgs;

	public REG_QUERY_VALUE()
	{
		// RETURN-CODE starts at zero, is an 8-byte binary field and is what call returns when the
		// exit carries no value of its own.
		ScrFactory.getGUIEnviroment().setProgName("REG_QUERY_VALUE");
		RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		$lnkNull$$0 = null;
		$lnkNull$ = Factory.getVarAlphanumPrv($lnkNull$$0,0,1,false,null,null,null,"$lnkNull$",false,false);
	}

	private Memory RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory $lnkNull$$0;
	private PicX $lnkNull$;
	/**
	 * Receives the 68-byte system-information record; OPERATING_SYSTEM overlays its first 10
	 * bytes.
	 */
	private Memory SYSTEM_INFORMATION$0=Factory.getNotOptmzdMem(68);
	private PicX SYSTEM_INFORMATION=Factory.getVarAlphanum(SYSTEM_INFORMATION$0,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	private Memory NUM_PARA$0=Factory.getNotOptmzdMem(2);
	/**
	 * Filled by C$NARG with how many arguments the caller actually passed, so it can differ from
	 * the array length seen by call.
	 */
	private NumericVar NUM_PARA=Factory.getVarShortBinary(NUM_PARA$0,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private Memory STATUS_CODE$0=Factory.getNotOptmzdMem(4);
	private NumericVar STATUS_CODE=Factory.getVarCompN(STATUS_CODE$0,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	private Memory ORI_DLL_CONV$0=Factory.getNotOptmzdMem(1);
	/**
	 * One-digit copy of the caller's dll_convention setting, saved so BACKUP_DLL_CONVENTION can
	 * restore it.
	 */
	private NumericVar ORI_DLL_CONV=Factory.getVarDisplayAcu(ORI_DLL_CONV$0,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	private Memory UNSET_DLL_CONV$0=Factory.getNotOptmzdMem(1);
	/**
	 * Set to 1 when dll_convention was not defined before the call, so the variable is removed
	 * again instead of being restored.
	 */
	private NumericVar UNSET_DLL_CONV=Factory.getVarDisplayAcu(UNSET_DLL_CONV$0,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	private Memory OPEN_KEY_HANDLE$0=Factory.getNotOptmzdMem(4);
	private NumericVar OPEN_KEY_HANDLE=Factory.getVarCompN(OPEN_KEY_HANDLE$0,0,4,false,null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);
	private Memory RETURN_VALUE$0=Factory.getNotOptmzdMem(1024);
	/**
	 * Local buffer the native call writes into; its 1024 bytes are also the upper limit for
	 * RETURN_SIZE.
	 */
	private PicX RETURN_VALUE=Factory.getVarAlphanum(RETURN_VALUE$0,0,1024,false,null,null,null,"RETURN-VALUE",false,false);
	private Memory RETURN_SIZE$0=Factory.getNotOptmzdMem(4);
	private NumericVar RETURN_SIZE=Factory.getVarCompN(RETURN_SIZE$0,0,4,false,null,null,null,"RETURN-SIZE",false,9,0,false,false,false);
	private Memory SUBKEY_NAME$0=Factory.getNotOptmzdMem(1024);
	private PicX SUBKEY_NAME=Factory.getVarAlphanum(SUBKEY_NAME$0,0,1024,false,null,null,null,"SUBKEY-NAME",false,false);
	/**
	 * Caller's arguments by position: 0 handle, 1 value, 2 size, 3 subkey name.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_RETURN_VALUE;
	public CobolVar LK_RETURN_SIZE;
	public CobolVar LK_SUBKEY_NAME;

	@Override
	public void finalize()
	{
	}
	
	/**
	 * Touches each working field's memory; this method holds no logic of its own.
	 */
	public void syncMemory()
	{
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		RETURN_VALUE.getMemory();
		RETURN_SIZE.getMemory();
		SUBKEY_NAME.getMemory();
	}
	@Override
	public Object call(Object[] __args)
	{
		Version.checkVersion(this);
		// A null argument array counts as zero arguments, which is what main passes on its first
		// run.
		int __cntA=__args==null?0:__args.length;
		switch(__cntA)
		{
		case 0:
			break;
		// The cases fall through with no break, so each count binds its own argument and every one
		// below it. With four or more arguments, all four are bound and any extra ones are
		// ignored.
		default:
			LK_SUBKEY_NAME=(CobolVar)__args[3];
		case 3:
			LK_RETURN_SIZE=(CobolVar)__args[2];
		case 2:
			LK_RETURN_VALUE=(CobolVar)__args[1];
		case 1:
			LK_OPEN_KEY_HANDLE=(CobolVar)__args[0];
			break;
		}
		// parameters not passed are cleared
		switch(__cntA)
		{
		case 0:
			LK_OPEN_KEY_HANDLE=null;
		case 1:
			LK_RETURN_VALUE=null;
		case 2:
			LK_RETURN_SIZE=null;
		case 3:
			LK_SUBKEY_NAME=null;
			break;
		}
		// Any GobackException carrying a value supplies the result; otherwise RETURN_CODE is
		// returned. The finally block runs on every exit path.
		try
		{
			perform(1,5);
		}
		catch(GobackException __e)
		{
			if(__e.getReturnValue()!=null)
				return __e.getReturnValue();
		}
		finally
		{
			finalize();
		}
		return RETURN_CODE;
	}
	@Override
	public void perform(int startParNum,int endParNum)
	{
		// Runs the numbered paragraphs from startParNum, falling through until endParNum. A
		// GotoException restarts the loop at the paragraph it names. An ExitSectionException stops
		// the loop.
		boolean __exec=true;
		int __pars=startParNum;
		while(__exec)
		{
			try
			{
			switch(__pars)
			{
			case 1:
				__pars=MAIN();
				if(endParNum==1){__exec=false;break;}
			case 2:
				__pars=CONTROLLA_AMBIENTE();
				if(endParNum==2){__exec=false;break;}
			case 3:
				__pars=CHECK_NUMPARA();
				if(endParNum==3){__exec=false;break;}
			case 4:
				__pars=SET_DLL_CONVENTION();
				if(endParNum==4){__exec=false;break;}
			case 5:
				__pars=BACKUP_DLL_CONVENTION();
				if(endParNum==5){__exec=false;break;}
				break;
			}
			__exec=false;
			}
			catch(GotoException __e)
			{
				__pars=__e.parNum;
			}
			catch(ExitSectionException __e)
			{
				__exec=false;
			}
		}
	}
	private final int MAIN() throws GotoException
	{
		// Returns here only on Windows and with at least three arguments, because both checks
		// throw GobackException otherwise.
		CONTROLLA_AMBIENTE();
		// The handle is copied as a number and later passed by value, so the native call never
		// writes back into the caller's field.
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		if(NUM_PARA.tolong()==FOUR.theValue.lnUnscValue)
		{
			SUBKEY_NAME.set(LK_SUBKEY_NAME);
			// Only the trailing padding becomes low-values, the terminating zero, so spaces inside
			// the name are kept.
			Factory.trailingSpacesToNul(SUBKEY_NAME);
		}
		RETURN_SIZE.set(LK_RETURN_SIZE.tolong());
		// Caps the size at the buffer length so the native call cannot write past RETURN_VALUE.
		// For example, a requested 4096 becomes 1024.
		if(RETURN_SIZE.tolong()>1024L)
			RETURN_SIZE.set(1024L);
		// Must run before the native call and be paired with BACKUP_DLL_CONVENTION after it, since
		// it changes a process-wide environment variable.
		SET_DLL_CONVENTION();
		if(NUM_PARA.tolong()==THREE.theValue.lnUnscValue)
		{
			// no subkey name: the subkey argument is passed as null
			try
			{
				((CobolVar)Factory.call("RegQueryValueA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),null,RETURN_VALUE.byRef(),RETURN_SIZE.byRef()})).moveTo(STATUS_CODE);
			}
			catch(CallOverflowException __e)
			{
				EXCEPTION_OBJECT=__e;
				try
				{
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
				}
				catch(CallOverflowException __e2)
				{
					throw new WrapperException(__e2);
				}
				try
				{
					((CobolVar)Factory.call("RegQueryValueA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),null,RETURN_VALUE.byRef(),RETURN_SIZE.byRef()})).moveTo(STATUS_CODE);
				}
				catch(CallOverflowException __e2)
				{
					throw new WrapperException(__e2);
				}
			}
		}
		else
		{
			// With four arguments the subkey buffer is passed by reference. It ends in low-values,
			// which the native call reads as its terminating zero.
			try
			{
				((CobolVar)Factory.call("RegQueryValueA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_NAME.byRef(),RETURN_VALUE.byRef(),RETURN_SIZE.byRef()})).moveTo(STATUS_CODE);
			}
			catch(CallOverflowException __e)
			{
				EXCEPTION_OBJECT=__e;
				try
				{
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
				}
				catch(CallOverflowException __e2)
				{
					throw new WrapperException(__e2);
				}
				try
				{
					((CobolVar)Factory.call("RegQueryValueA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_NAME.byRef(),RETURN_VALUE.byRef(),RETURN_SIZE.byRef()})).moveTo(STATUS_CODE);
				}
				catch(CallOverflowException __e2)
				{
					throw new WrapperException(__e2);
				}
			}
		}
		// Only a zero status copies results back. Any other status leaves the caller's value and
		// size fields unchanged and returns just the status.
		if(STATUS_CODE.tolong()==ZERO.theValue.lnUnscValue)
		{
			// blank out the buffer past the returned size
			Factory.subMv(Factory.SPACE,RETURN_VALUE,RETURN_SIZE.num().intValue(),0,true);
			// Trimming drops the space padding at both ends before the value is stored in the
			// caller's field.
			LK_RETURN_VALUE.set(RETURN_VALUE.toString().trim());
			LK_RETURN_SIZE.setValue(RETURN_SIZE);
		}
		BACKUP_DLL_CONVENTION();
		// The status code travels inside the exception and becomes call's return value.
		throw new GobackException(STATUS_CODE);
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException
	{
		// A name other than the listed Windows forms sets RETURN_CODE to -1 and exits before any
		// parameter is read. The literals are at most 10 characters, the width of
		// OPERATING_SYSTEM, so longer names match on their first ten.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		if(OPERATING_SYSTEM.compareTo(WIN_NT)!=0 && OPERATING_SYSTEM.compareTo(WIN_95)!=0 && OPERATING_SYSTEM.compareTo(WIN_98)!=0 && OPERATING_SYSTEM.compareTo(WIN_ME)!=0 && OPERATING_SYSTEM.compareTo(WIN_20)!=0 && OPERATING_SYSTEM.compareTo(WIN_XP)!=0 && OPERATING_SYSTEM.compareTo(WIN_VI)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)!=0 && OPERATING_SYSTEM.compareTo(WIN_SE)!=0 && OPERATING_SYSTEM.compareTo(WIN_7)!=0 && OPERATING_SYSTEM.compareTo(WIN_8)!=0 && OPERATING_SYSTEM.compareTo(WIN_8_DOT)!=0 && OPERATING_SYSTEM.compareTo(WIN_10)!=0)
		{
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA() throws GotoException
	{
		try
		{
			// C$NARG's own result overwrites RETURN_CODE. With fewer than three arguments the code
			// is reset to -1 and the program exits, so LK_RETURN_SIZE is never read when it is
			// null.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		}
		catch(CallOverflowException __e)
		{
			throw new WrapperException(__e);
		}
		if(NUM_PARA.tolong()<THREE.theValue.lnUnscValue)
		{
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION() throws GotoException
	{
		try
		{
			// An undefined variable raises AcceptException, which is recorded in UNSET_DLL_CONV
			// rather than passed to the caller.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
		}
		catch(AcceptException __e)
		{
			EXCEPTION_OBJECT=__e;
			UNSET_DLL_CONV.set(1L);
		}
		// Forces dll_convention to 1 for the duration of the native call.
		Factory.setEnv(DLL_CONVENTION_NAME.toString(),VALUE_ONE.toString());
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{
		// Removes the variable through C$UNSET when it did not exist before. Otherwise it writes
		// back the saved one-digit value.
		if(UNSET_DLL_CONV.tolong()==ONE.theValue.lnUnscValue)
		{
			try
			{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_NAME.byVal()}));
			}
			catch(CallOverflowException __e)
			{
				throw new WrapperException(__e);
			}
		}
		else
		{
			Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
		}
		return 0;
	}
	/**
	 * OS names compared against the first 10 bytes of the system information.
	 */
	final static PicX WIN_NT=Factory.getStrLiteral("Windows NT");
	final static LiteralAll LOW_VALUE_ALL=Factory.getAllLiteral(new byte[]{(byte)0x00});
	final static PicX WIN_7=Factory.getStrLiteral("Windows 7");
	final static NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
	final static PicX WIN_XP=Factory.getStrLiteral("Windows XP");
	final static PicX WIN_ME=Factory.getStrLiteral("Windows Me");
	final static PicX WIN_20=Factory.getStrLiteral("Windows 20");
	final static PicX WINDOWS_UPPER=Factory.getStrLiteral("WINDOWS");
	final static PicX WIN_8=Factory.getStrLiteral("Windows 8");
	final static PicX SPACE_FIGURATIVE=Factory.getFigurativeSpace();
	final static PicX WIN_SE=Factory.getStrLiteral("Windows Se");
	final static PicX WIN_VI=Factory.getStrLiteral("Windows Vi");
	final static PicX VALUE_ONE=Factory.getStrLiteral("1");
	final static PicX DLL_CONVENTION_NAME=Factory.getStrLiteral("dll_convention");
	final static PicX WIN_10=Factory.getStrLiteral("Windows 10");
	final static NumericVar FOUR=Factory.getNumLiteral(4L,1,0,false);
	final static NumericVar THREE=Factory.getNumLiteral(3L,1,0,false);
	final static PicX WIN_95=Factory.getStrLiteral("Windows 95");
	final static NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	final static PicX WIN_98=Factory.getStrLiteral("Windows 98");
	final static NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	final static PicX WIN_8_DOT=Factory.getStrLiteral("Windows 8.");
	/**
	 * Runs the class as a program. A NewRunUnitException replaces the running program and its
	 * arguments, then loops. Otherwise stopRun and System.exit end the process with the program's
	 * result, the StopRunException code, or 255 after any other exception is shown.
	 */
	public static void main(String[] __args)
	{
		Object [] argv = __args;
		int exitCode  = 0;
		Object [] argvARG = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call  = new REG_QUERY_VALUE();
		((REG_QUERY_VALUE)call)._setCommandLineArgs(__args);
		Logger __logger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for(;;)
		{
			try
			{
				call = Factory.activeCallsPush(call,argv);
				if(__logger!=null)__logger.info("ENTER PROGRAM 'REG_QUERY_VALUE' {");
				exitCode=((CobolVar)call.call(argvARG)).toint();
			}
			catch (NewRunUnitException exc)
			{
				Factory.activeCallsPop();
				call = exc.call;
				argv = exc.argv;
				argvARG = exc.argv;
				continue;
			}
			catch (StopRunException exc)
			{
				exitCode  = exc.getExitCode();
			}
			catch (Exception exc)
			{
				ErrorBox.show(exc);
				exitCode  = 255;
			}
			finally
			{
				if(__logger!=null)__logger.info("EXIT PROGRAM 'REG_QUERY_VALUE' }");
			}
			// CALL here the method stop_run on the runtime engine
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}
	/**
	* Method that returns the velteRa metadata version.
	*/
	@Override
	public int velteraVersion()
	{
		// Metadata version of this class; velteraRequired gives the lowest runtime it needs, and
		// the class calls Version.checkVersion on each call.
		return 950;
	}
	/**
	* Method that returns the velteRa version needed to run this class.
	*/
	@Override
	public int velteraRequired()
	{
		return 941;
	}
	/**
	 * Stores the arguments both here and in the shared factory data so the runtime can read them.
	 * It always returns false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData __factory = Factory.get();
		gArgs = args;
		__factory.gArgs=args;
		return false;
	}
	/**
	* Compilation flags.
	**/
	public static final String[] $comp_flags$ = { "REG_QUERY_VALUE",
	"-xmsn",
	"-sysc",
	"-jj",
	"-xms",
	"-cp",
	"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
	};
	/**
	* Unique identifier of this class.
	*/
	private static byte[] $classUID$={
		0x73,0x72,0x76,0x71,0x76,0x71,0x73,0x75,
		0x73,0x78,0x76,0x72,0x76,0x71,0x76,0x76,
		0x72,0x7c,0x73,0x79,0x73,0x79,0x73,0x79,
		0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,
		0x73,0x71,0x72,0x7c,0x73,0x79,0x73,0x79,
		0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,
		0x73,0x73,0x73,0x71
	};
}
