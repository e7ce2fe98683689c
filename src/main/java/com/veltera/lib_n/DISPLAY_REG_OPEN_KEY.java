/*
 * Passes three linkage arguments to the REG_OPEN_KEY client call and returns the status it
 * reports. call binds the arguments and then perform runs the paragraph chain from MAIN. MAIN
 * first requires at least three arguments, then forwards them and leaves through a GobackException
 * whose value call returns. Other paragraphs check the reported operating system and save, set and
 * restore the dll_convention environment variable. That save and restore share ORI_DLL_CONV and
 * UNSET_DLL_CONV, so BACKUP_DLL_CONVENTION depends on SET_DLL_CONVENTION having run first. main
 * runs the program as a standalone run unit.
 */
package com.veltera.lib_n;

import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class DISPLAY_REG_OPEN_KEY implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall, com.veltera.rts.IsInitial
{


	String[] gArgs;

	public DISPLAY_REG_OPEN_KEY()
	{
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_OPEN_KEY");

		// RETURN_CODE is an 8-byte binary item of 18 digits that starts at ZERO; call returns it
		// whenever no GOBACK value is supplied. LNK_NULL is built over null memory.
		RETURN_CODE_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		RETURN_CODE=com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS=com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null, null, null, "TRANSACTION-STATUS",false,false);
		LNK_NULL_MEM=null;
		LNK_NULL=com.veltera.rts_n.Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null, null, null, "$lnkNull$",false,false);
	}

	public boolean _setCommandLineArgs(String[] args)
	{
		com.veltera.rts.FactoryData data=com.veltera.rts_n.Factory.get();

		// The arguments are kept here and also published through the shared FactoryData. The
		// method returns false in every case.
		gArgs=args;
		data.gArgs=this.gArgs;
		return false;
	}

	public static void main(String args[])
	{
		// The program is first called with callArgs null, so call binds no linkage item, while the
		// raw command-line array is what activeCallsPush records.
		com.veltera.gui.ScreenUtility.setGuiFactory();
		com.veltera.rts.VelteraCall prg=new DISPLAY_REG_OPEN_KEY();
		Object[] callArgs=null;
		Object[] callArgsOld=args;
		((DISPLAY_REG_OPEN_KEY)prg)._setCommandLineArgs(args);
		com.veltera.types_n.CobolVar result;
		int retcode=0;
		com.veltera.logger.Logger trace=com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		while (true)
		{
			try
			{
				try
				{
					prg=com.veltera.rts_n.Factory.activeCallsPush(prg,callArgsOld);
					if (trace!=null)
						trace.info("ENTER PROGRAM \'DISPLAY_REG_OPEN_KEY\' {");
					// A normal return ends the loop with result.toint() as the exit code, for
					// example 0 when the status is zero.
					result=(com.veltera.types_n.CobolVar) prg.call(callArgs);
					retcode=result.toint();
					break;
				}
				catch (com.veltera.rts_n.NewRunUnitException newRunUnit)
				{
					// A NewRunUnitException replaces the running program with the one it carries,
					// pops the current entry and loops so that the new program is pushed and
					// called with its own argv.
					com.veltera.rts_n.Factory.activeCallsPop();
					prg=newRunUnit.call;
					callArgs=newRunUnit.argv;
					callArgsOld=callArgs;
					continue;
				}
			}
			catch (com.veltera.rts.StopRunException stopRun)
			{
				retcode=stopRun.getExitCode();
				break;
			}
			catch (Exception exc)
			{
				// Any other exception is shown in an error box, and the run ends with code 255.
				com.veltera.rts_n.ErrorBox.show(exc);
				retcode=255;
				break;
			}
			finally
			{
				// This runs on every pass, so a run-unit switch logs one EXIT for each ENTER.
				if (trace!=null)
					trace.info("EXIT PROGRAM \'DISPLAY_REG_OPEN_KEY\' }");
			}
		}
		// The runtime stop is done before the JVM exits with the same code.
		com.veltera.rts_n.Factory.stopRun(retcode);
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

	public static final String $comp_flags$[]={"DISPLAY_REG_OPEN_KEY","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte $classUID$[]={115,117,118,115,118,113,115,118,118,115,118,117,118,114,115,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

	private com.veltera.rts.Memory RETURN_CODE_MEM;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private com.veltera.rts.Memory LNK_NULL_MEM;
	private com.veltera.types_n.PicX LNK_NULL;
	private com.veltera.rts.Memory SYSTEM_INFORMATION_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(68);
	private com.veltera.types_n.PicX SYSTEM_INFORMATION=com.veltera.rts_n.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null, null, null, "SYSTEM-INFORMATION",false,false);
	private com.veltera.types_n.PicX OPERATING_SYSTEM=com.veltera.rts_n.Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null, null, null, "OPERATING-SYSTEM",false,false);
	private com.veltera.rts.Memory NUM_PARA_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(2);
	private com.veltera.types_n.NumericVar NUM_PARA=com.veltera.rts_n.Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null, null, null, "NUM-PARA",false,1,0,false,false,false);
	private com.veltera.rts.Memory STATUS_CODE_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(4);
	private com.veltera.types_n.NumericVar STATUS_CODE=com.veltera.rts_n.Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null, null, null, "STATUS-CODE",false,9,0,false,false,false);
	private com.veltera.rts.Memory ORI_DLL_CONV_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(1);
	private com.veltera.types_n.NumericVar ORI_DLL_CONV=com.veltera.rts_n.Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null, null, null, "ORI-DLL-CONV",false,1,0,false,false,false);
	private com.veltera.rts.Memory UNSET_DLL_CONV_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(1);
	private com.veltera.types_n.NumericVar UNSET_DLL_CONV=com.veltera.rts_n.Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO, null, null, "UNSET-DLL-CONV",false,1,0,false,false,false);
	public com.veltera.types_n.CobolVar LK_OPEN_KEY_HANDLE;
	public com.veltera.types_n.CobolVar LK_SUBKEY_TO_BE_OPENED;
	public com.veltera.types_n.CobolVar LK_SUBKEY_HANDLE;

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

	public Object call(final Object[] argv)
	{
		// Checks velteraVersion and velteraRequired against the runtime before any argument is
		// bound.
		com.veltera.rts.Version.checkVersion(this);
		// The first switch falls through, so it binds from the highest argument index present down
		// to 0. With three or more arguments, all three are bound and any extra is ignored.
		int num=(argv==null?0:argv.length);
		switch (num)
		{
			default:
				LK_SUBKEY_HANDLE=(com.veltera.types_n.CobolVar)argv[2];
			case 2:
				LK_SUBKEY_TO_BE_OPENED=(com.veltera.types_n.CobolVar)argv[1];
			case 1:
				LK_OPEN_KEY_HANDLE=(com.veltera.types_n.CobolVar)argv[0];
			case 0:
		}
		// This second fall-through switch clears the items the caller did not pass. For example,
		// with two arguments LK_SUBKEY_HANDLE is set to null, and with none all three are null.
		switch (num)
		{
			case 0:
				LK_OPEN_KEY_HANDLE=null;
			case 1:
				LK_SUBKEY_TO_BE_OPENED=null;
			case 2:
				LK_SUBKEY_HANDLE=null;
			default:
		}
		try
		{
			perform(1,5);
		}
		catch (com.veltera.rts_n.GobackException _ret_)
		{
			// A GOBACK carrying a value, such as STATUS_CODE from MAIN, is returned directly.
			// Otherwise execution falls to returning RETURN_CODE, which is where the -1 set by the
			// checks ends up when their GOBACK carries no value.
			if (_ret_.getReturnValue()!=null)
				return _ret_.getReturnValue();
		}
		finally
		{
			finalize();
		}
		return RETURN_CODE;
	}

	// Runs the paragraphs from paraIndex on, stopping after retIndex
	public void perform(int paraIndex, final int retIndex)
	{
		boolean machine=true;
		while (machine)

			 try {
			   switch (paraIndex) {
			   case 1:
			     paraIndex=MAIN();
			     if (retIndex==1){
			       machine=false;
			       continue;
			     }
			   case 2:
			     paraIndex=CONTROLLA_AMBIENTE();
			     if (retIndex==2){
			       machine=false;
			       continue;
			     }
			   case 3:
			     paraIndex=CHECK_NUMPARA();
			     if (retIndex==3){
			       machine=false;
			       continue;
			     }
			   case 4:
			     paraIndex=SET_DLL_CONVENTION();
			     if (retIndex==4){
			       machine=false;
			       continue;
			     }
			   case 5:
			     paraIndex=BACKUP_DLL_CONVENTION();
			     if (retIndex==5){
			       machine=false;
			       continue;
			     }

			   default:
			     machine=false;

			   }
			  }
			  catch(com.veltera.rts.GotoException _e)
			       {
			         paraIndex=_e.parNum;
			       }
			      catch(com.veltera.rts_n.ExitSectionException _e)
			       {
			         machine=false;
			       }

	}

	private final int MAIN() throws com.veltera.rts.GotoException
	{
		// When fewer than three arguments were passed, this throws a GOBACK with RETURN_CODE -1,
		// and the client call is never made.
		CHECK_NUMPARA();
		try
		{
			((com.veltera.types_n.CobolVar)com.veltera.rts_n.Factory.clientCall("REG_OPEN_KEY",new com.veltera.types_n.CobolVar[] {LK_OPEN_KEY_HANDLE,LK_SUBKEY_TO_BE_OPENED,LK_SUBKEY_HANDLE})).moveTo(STATUS_CODE);
		}
		catch (com.veltera.rts.CallOverflowException _e)
		{
			throw new com.veltera.rts_n.WrapperException(_e);
		}
		throw new com.veltera.rts_n.GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws com.veltera.rts.GotoException
	{
		// OPERATING_SYSTEM overlays the first 10 bytes of the 68-byte SYSTEM_INFORMATION. As a
		// result, a literal such as "Windows 20" matches any reported name that starts with those
		// ten characters.
		com.veltera.rts_n.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		if (OPERATING_SYSTEM.compareTo(WIN_NT)==0 || OPERATING_SYSTEM.compareTo(WIN_95)==0 || OPERATING_SYSTEM.compareTo(WIN_98)==0 || OPERATING_SYSTEM.compareTo(WIN_ME)==0 || OPERATING_SYSTEM.compareTo(WIN_20)==0 || OPERATING_SYSTEM.compareTo(WIN_XP)==0 || OPERATING_SYSTEM.compareTo(WIN_VI)==0 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)==0 || OPERATING_SYSTEM.compareTo(WIN_7)==0 || OPERATING_SYSTEM.compareTo(WIN_SE)==0 || OPERATING_SYSTEM.compareTo(WIN_8)==0 || OPERATING_SYSTEM.compareTo(WIN_8_DOT)==0 || OPERATING_SYSTEM.compareTo(WIN_10)==0)
			;
		else
		{
			// An unlisted operating system ends the program with RETURN_CODE -1, and the argument
			// check is skipped.
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts_n.GobackException.go;
		}
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA() throws com.veltera.rts.GotoException
	{
		try
		{
			// RETURN_CODE receives the C$NARG call result, while the argument count is written by
			// reference into NUM_PARA.
			RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$NARG",null,new com.veltera.types_n.CobolVar[] {NUM_PARA.byRef()}));
		}
		catch (com.veltera.rts.CallOverflowException _e)
		{
			throw new com.veltera.rts_n.WrapperException(_e);
		}
		// The program requires all three linkage arguments. For example, a call with two gives
		// NUM_PARA 2, which is below 3, so RETURN_CODE becomes -1.
		if (NUM_PARA.tolong()<THREE.theValue.lnUnscValue)
		{
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts_n.GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION() throws com.veltera.rts.GotoException
	{
		try
		{
			// The current dll_convention value is saved as one display digit in ORI_DLL_CONV for
			// the later restore.
			ORI_DLL_CONV.set(com.veltera.rts_n.Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
		}
		catch (com.veltera.rts.AcceptException _e)
		{
			// A failed accept is recorded by setting UNSET_DLL_CONV to 1, so the restore removes
			// the variable instead of writing back ORI_DLL_CONV.
			EXCEPTION_OBJECT=_e;
			UNSET_DLL_CONV.set(1L);
		}
		// The variable is set to "1" whether or not it existed before.
		com.veltera.rts_n.Factory.setEnv(DLL_CONVENTION.toString(),DLL_CONVENTION_ON.toString());
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws com.veltera.rts.GotoException
	{
		// UNSET_DLL_CONV starts at ZERO and only SET_DLL_CONVENTION sets it to 1. A value of 1
		// means the variable had no prior value and is unset by name through C$UNSET, and
		// RETURN_CODE takes that call's result.
		if (UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue)
		{
			try
			{
				RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION.byVal()}));
			}
			catch (com.veltera.rts.CallOverflowException _e)
			{
				throw new com.veltera.rts_n.WrapperException(_e);
			}
		}
		else
			com.veltera.rts_n.Factory.setEnv(DLL_CONVENTION.toString(),ORI_DLL_CONV.toString());
		return 0;
	}

	/**
	 * These names are matched by CONTROLLA_AMBIENTE against the 10-character OPERATING_SYSTEM
	 * field.
	 */
	static final PicX WIN_NT=com.veltera.rts_n.Factory.getStrLiteral("Windows NT");
	static final PicX WIN_7=com.veltera.rts_n.Factory.getStrLiteral("Windows 7");
	static final PicX WIN_XP=com.veltera.rts_n.Factory.getStrLiteral("Windows XP");
	static final NumericVar MINUS_ONE=com.veltera.rts_n.Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WIN_ME=com.veltera.rts_n.Factory.getStrLiteral("Windows Me");
	static final PicX WIN_20=com.veltera.rts_n.Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER=com.veltera.rts_n.Factory.getStrLiteral("WINDOWS");
	static final PicX WIN_8=com.veltera.rts_n.Factory.getStrLiteral("Windows 8");
	static final PicX WIN_SE=com.veltera.rts_n.Factory.getStrLiteral("Windows Se");
	static final PicX WIN_VI=com.veltera.rts_n.Factory.getStrLiteral("Windows Vi");
	/**
	 * This environment variable name and the value "1" are used by the set, restore and unset
	 * paragraphs.
	 */
	static final PicX DLL_CONVENTION_ON=com.veltera.rts_n.Factory.getStrLiteral("1");
	static final PicX DLL_CONVENTION=com.veltera.rts_n.Factory.getStrLiteral("dll_convention");
	static final PicX WIN_10=com.veltera.rts_n.Factory.getStrLiteral("Windows 10");
	/**
	 * THREE is the minimum argument count checked in CHECK_NUMPARA, and MINUS_ONE is the
	 * RETURN_CODE value for a failed check.
	 */
	static final NumericVar THREE=com.veltera.rts_n.Factory.getNumLiteral(3L,1,0,false);
	static final PicX WIN_95=com.veltera.rts_n.Factory.getStrLiteral("Windows 95");
	static final NumericVar ONE=com.veltera.rts_n.Factory.getNumLiteral(1L,1,0,false);
	static final PicX WIN_98=com.veltera.rts_n.Factory.getStrLiteral("Windows 98");
	static final NumericVar ZERO=com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
	static final PicX WIN_8_DOT=com.veltera.rts_n.Factory.getStrLiteral("Windows 8.");
}
