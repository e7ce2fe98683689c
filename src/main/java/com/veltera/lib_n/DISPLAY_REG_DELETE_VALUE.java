/*
 * Wraps a registry-value delete request as a callable program. call binds up to two linkage
 * arguments and perform runs the paragraphs from MAIN. MAIN checks the argument count, forwards
 * the key handle and value name to the REG_DELETE_VALUE routine, and ends with GOBACK carrying its
 * status. Control leaves the paragraph chain through exceptions: GobackException unwinds to call,
 * GotoException redirects perform, and StopRunException and NewRunUnitException are handled by
 * main. The other paragraphs check the operating system name from system information, and save,
 * override and then restore or remove the dll_convention environment variable, sharing
 * ORI_DLL_CONV and UNSET_DLL_CONV between them.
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

public class DISPLAY_REG_DELETE_VALUE 
implements VelteraClass, VelteraCall, IsInitial
{
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory NULL_LINK_MEMORY;
	private PicX NULL_LINK_VALUE;
	/**
	 * 68-byte buffer that CONTROLLA_AMBIENTE fills from the runtime's system information.
	 */
	private Memory SYSTEM_INFORMATION_MEMORY = Factory.getNotOptmzdMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(
			SYSTEM_INFORMATION_MEMORY, 0, 68, false, null, null, null, 
			"SYSTEM-INFORMATION", false, false);
	/**
	 * Built on SYSTEM_INFORMATION at offset 0 with length 10, so it reads the first 10 bytes of
	 * that buffer without a separate move; each literal it is compared with is at most 10
	 * characters long.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
			SYSTEM_INFORMATION, 0, 10, false, null, null, null, 
			"OPERATING-SYSTEM", false, false);
	private Memory NUM_PARA_MEMORY =  Factory.getNotOptmzdMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(
			NUM_PARA_MEMORY, 0, 2, false, null, null, null, 
			"NUM-PARA", false, 1, 0, false, false, false);
	private Memory STATUS_CODE_MEMORY =  Factory.getNotOptmzdMem(4);
	/**
	 * Receives the result of REG_DELETE_VALUE and is then handed to GobackException, so it becomes
	 * the value call returns.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(
			STATUS_CODE_MEMORY, 0, 4, false, null, null, null, 
			"STATUS-CODE", false, 9, 0, false, false, false);
	private Memory ORI_DLL_CONV_MEMORY =  Factory.getNotOptmzdMem(1);
	/**
	 * Holds the dll_convention value read before SET_DLL_CONVENTION overrides it, so that
	 * BACKUP_DLL_CONVENTION can write it back.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(
			ORI_DLL_CONV_MEMORY, 0, 1, false, null, null, null, 
			"ORI-DLL-CONV", false, 1, 0, false, false, false);
	private Memory UNSET_DLL_CONV_MEMORY =  Factory.getNotOptmzdMem(1);
	/**
	 * Starts at zero; SET_DLL_CONVENTION sets it to 1 when the variable cannot be accepted, which
	 * makes BACKUP_DLL_CONVENTION remove the variable instead of restoring a value.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(
			UNSET_DLL_CONV_MEMORY, 0, 1, false, ZERO_LIT, null, null, 
			"UNSET-DLL-CONV", false, 1, 0, false, false, false);
	/**
	* [LINKAGE SECTION]
	*/
	public CobolVar LK_OPEN_KEY_HANDLE=null;
	/**
	 * Both linkage items are bound by call from its argument array and passed, handle first, to
	 * REG_DELETE_VALUE.
	 */
	public CobolVar LK_VALUE_NAME=null;

	String[] gArgs;

	/**
	 * Keeps the arguments both on this instance and in the shared FactoryData; it returns false in
	 * every case.
	 */
	public boolean _setCommandLineArgs(String[] gArgs)
	{
		FactoryData fd=Factory.get();

		this.gArgs=gArgs;
		fd.gArgs=gArgs;
		return false;
	}

	/**
	 * Registers the program name with the GUI environment before the constructor-built
	 * working-storage items are created; RETURN_CODE starts from ZERO_LIT.
	 */
	public DISPLAY_REG_DELETE_VALUE()
	{
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_DELETE_VALUE");

		/**
		* [WORKING-STORAGE SECTION]
		*/
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(
		RETURN_CODE_MEMORY, 0, 8, false, ZERO_LIT, null, null, 
		"RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
		TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, 
		"TRANSACTION-STATUS", false, false);
		NULL_LINK_MEMORY = null;
		NULL_LINK_VALUE = Factory.getVarAlphanumPrv(
		NULL_LINK_MEMORY, 0, 1, false, null, null, null, 
		"$lnkNull$", false, false);
	}

	public void finalize()
	{
	}

	public void syncMemory()
	{
		/**
		* [WORKING-STORAGE SECTION]
		*/
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	public static void main(String[] args)
	{
		com.veltera.gui.ScreenUtility.setGuiFactory();

		Object [] argv=args;
		Object [] callArgs=null;
		VelteraCall call = new DISPLAY_REG_DELETE_VALUE();
		((DISPLAY_REG_DELETE_VALUE)call)._setCommandLineArgs(args);
		int exitCode;
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		do {
			try {
				// The active-call stack gets the command-line arguments, but call itself receives
				// callArgs, which is null on the first pass, so a command-line start binds no
				// linkage items.
				call = Factory.activeCallsPush(call,argv);
				if(log!=null) log.info("ENTER PROGRAM 'DISPLAY_REG_DELETE_VALUE' {");
				CobolVar ret = (CobolVar)call.call(callArgs);
				exitCode = ret.toint();
			} 
			catch(NewRunUnitException nr) {
				// A new run unit replaces the current one: its entry is popped, and the loop
				// retries with the program and arguments carried by the exception, which now also
				// become call's arguments.
				Factory.activeCallsPop();
				call = nr.call;
				callArgs = argv = nr.argv;
				continue;
			}
			catch(StopRunException stop) {
				exitCode = stop.getExitCode();
			}
			catch(Exception e) {
				ErrorBox.show(e);
				// Any other failure is shown in an error box and ends the run with exit code 255.
				exitCode = 255;
			}
			finally
			{
				if(log!=null) log.info("EXIT PROGRAM 'DISPLAY_REG_DELETE_VALUE' }");
			}
			Factory.stopRun(exitCode);

			// The process exits here, so the loop repeats only through the continue above.
			System.exit(exitCode);
		} while(true);
	}
	/**
	 * Version numbers this class reports; call passes the instance to Version.checkVersion before
	 * it does anything else.
	 */
	public int velteraVersion(){return 950;}
	public int velteraRequired(){return 941;}
	public static final String[] $comp_flags$ = new String[] {"DISPLAY_REG_DELETE_VALUE","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] $classUID$ = new byte[]{115, 114, 118, 118, 118, 115, 115, 112, 118, 113, 115, 121, 118, 113, 115, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
	public Object call(Object[] args)
	{
		Version.checkVersion(this);

		// With two arguments, nargs is 2: default binds LK_VALUE_NAME from args[1] and falls
		// through to bind LK_OPEN_KEY_HANDLE from args[0], and the second switch then matches no
		// case. With one argument only the handle is bound and the second switch clears
		// LK_VALUE_NAME; with none, case 0 falls through and clears both.
		int nargs = args == null ? 0 : args.length;
		/**
		* [ENTRY PROGRAM USING]
		*/
		switch(nargs){
		case 0:
		break;
		default:
		LK_VALUE_NAME = (CobolVar)args[1];
		case 1:
		LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
		}
		/**
		* [ENTRY PROGRAM UNSPECIFIED PARAMETER]
		*/
		switch(nargs){
		case 0:
		LK_OPEN_KEY_HANDLE = null;
		case 1:
		LK_VALUE_NAME = null;
		}

		/**
		* [PROCEDURE DIVISION USING]
		*/
		try {
			// MAIN always ends by throwing, either GOBACK or a wrapped overflow; perform does not
			// catch GobackException, so a GOBACK reaches the handler below.
			perform(1,5);
		} catch (GobackException gbe)
		{
			// A GOBACK with a value, as MAIN's with STATUS_CODE, returns that value; one that
			// carries none falls through to return RETURN_CODE, which the paragraphs set to -1
			// before their bare GOBACK.
			if(gbe.getReturnValue() != null)
				return gbe.getReturnValue();
		} 
		finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	* Runs the paragraphs from paragraph up to lastParagraph, following GO TO jumps.
	*/
	public void perform(int paragraph, int lastParagraph)
	{
		// Cases fall through, so starting at paragraph 1 runs each later paragraph in turn up to
		// the one numbered lastParagraph. A GotoException restarts the switch at its target, and
		// an ExitSectionException stops the loop. The int a paragraph returns is stored in
		// paragraph, but the fall-through picks the next case.
		boolean running = true;
		while(running) {
			try {
				switch(paragraph) {
				case 1:
					paragraph = MAIN();
					if(lastParagraph == 1) { running = false; continue; }
				case 2:
					paragraph = CONTROLLA_AMBIENTE();
					if(lastParagraph == 2) { running = false; continue; }
				case 3:
					paragraph = CHECK_NUMPARA();
					if(lastParagraph == 3) { running = false; continue; }
				case 4:
					paragraph = SET_DLL_CONVENTION();
					if(lastParagraph == 4) { running = false; continue; }
				case 5:
					paragraph = BACKUP_DLL_CONVENTION();
					if(lastParagraph == 5) { running = false; continue; }
					break;
				default:
					break;
				}
				running = false;
			}
			catch(GotoException ge) {
				paragraph = ge.parNum;
			}
			catch(ExitSectionException ese) {
				running = false;
			}
		}
	}

	/**
	 * Performs CHECK_NUMPARA first, so fewer than two arguments ends the call with RETURN_CODE -1
	 * before REG_DELETE_VALUE is reached. Otherwise the routine's result is moved into STATUS_CODE
	 * and returned through GOBACK, and a call overflow is rethrown wrapped.
	 */
	private final int MAIN()
	throws GotoException
	{
		/**
		* [PERFORM]
		*/
		CHECK_NUMPARA();
		/**
		* [CALL]
		*/
		try {
			((CobolVar)Factory.clientCall("REG_DELETE_VALUE", new CobolVar[]{
				LK_OPEN_KEY_HANDLE, 
				LK_VALUE_NAME
				})).moveTo(STATUS_CODE);
		}
		catch(CallOverflowException coe)
		{ throw new WrapperException(coe); }
		/**
		* [GOBACK]
		*/
		throw new GobackException(STATUS_CODE);
	}

	/**
	 * Only the listed Windows names let execution continue; a system reporting any other name gets
	 * RETURN_CODE -1 and a GOBACK before the argument check runs.
	 */
	private final int CONTROLLA_AMBIENTE()
	throws GotoException
	{
		/**
		* [ACCEPT]
		*/
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		/**
		* [GESTISCO SOLO LA PIATTAFORMA WINDOWS]
		*/
		/**
		* [IF]
		*/
		if( OPERATING_SYSTEM.compareTo(WINDOWS_NT_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_95_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_98_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_ME_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_20_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_XP_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_VI_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_7_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_SE_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_8_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT_LIT)  != 0 && 
				OPERATING_SYSTEM.compareTo(WINDOWS_10_LIT)  != 0 ) 
		{
			/**
			* [MOVE]
			*/
			RETURN_CODE.set(MINUS_ONE_LIT);
			/**
			* [GOBACK]
			*/
			throw GobackException.go;
		} /// if
			/**
			* [END-IF]
			*/
			/**
			* [PERFORM]
			*/
			CHECK_NUMPARA();
			// Returning normally lets perform fall through to the next paragraph.
			return 0;
		} //controlla_ambiente

		private final int CHECK_NUMPARA()
		throws GotoException
		{
			/**
			* [CALL]
			*/
			try {
				// C$NARG stores the count of arguments passed into NUM_PARA through the reference,
				// and its own result goes to RETURN_CODE; for example, with one argument NUM_PARA
				// is 1, below 2, so RETURN_CODE becomes -1 and the program goes back.
				RETURN_CODE.set(     
					Factory.call("C$NARG", 
							null, new CobolVar[]{
							NUM_PARA.byRef()
						})
					);
			}
			catch(CallOverflowException coe)
			{ throw new WrapperException(coe); }

			/**
			* [IF]
			*/
			if( NUM_PARA.tolong() < TWO_LIT.tolong() ) 
			{
				/**
				* [MOVE]
				*/
				RETURN_CODE.set(MINUS_ONE_LIT);
				/**
				* [GOBACK]
				*/
				throw GobackException.go;
			} /// if
				/**
				* [END-IF]
				*/
				return 0;
			} //check-numpara

			private final int SET_DLL_CONVENTION()
			throws GotoException
			{
				// If dll_convention cannot be read, the exception is kept and UNSET_DLL_CONV
				// records that there is no value to restore; either way the variable is then set
				// to 1.
				try {
					/**
					* [ACCEPT]
					*/
					ORI_DLL_CONV.set(
							Factory.acceptFromEnv(DLL_CONVENTION_LIT.toString(),true));
				}
				catch(AcceptException ae) {
					EXCEPTION_OBJECT = ae;
					UNSET_DLL_CONV.set(1L);
				}
				/**
				* [SET ENVIRONMENT]
				*/
				Factory.setEnv(DLL_CONVENTION_LIT.toString(),
							   ONE_STRING_LIT.toString());
				return 0;
			} //set-dll-convention


			/**
			 * Undoes SET_DLL_CONVENTION: with UNSET_DLL_CONV at 1 it removes dll_convention
			 * through C$UNSET, whose result replaces RETURN_CODE; otherwise it writes back the
			 * value saved in ORI_DLL_CONV.
			 */
			private final int BACKUP_DLL_CONVENTION()
			throws GotoException
			{
				/**
				* [IF]
				*/
				if( UNSET_DLL_CONV.tolong() == ONE_LIT.tolong() ) 
				{
					/**
					* [CALL]
					*/
					try {
						RETURN_CODE.set(     
							Factory.call("C$UNSET", null,
							     new Object[]{
										  DLL_CONVENTION_LIT.byVal()
										 })
							);
					}
					catch(CallOverflowException coe)
					{ throw new WrapperException(coe); }
				}
				else { //if
					/**
					* [SET ENVIRONMENT]
					*/
					Factory.setEnv(DLL_CONVENTION_LIT.toString(),
								   ORI_DLL_CONV.toString());
				} //else
					/**
					* [END-IF]
					*/
					return 0;
				} //backup-dll-convention


				/**
				 * Literals are static, so they exist before instance initializers such as
				 * UNSET_DLL_CONV's, which uses ZERO_LIT.
				 */
				static final PicX WINDOWS_NT_LIT = Factory.getStrLiteral("Windows NT");
				static final PicX WINDOWS_7_LIT = Factory.getStrLiteral("Windows 7");
				static final PicX WINDOWS_XP_LIT = Factory.getStrLiteral("Windows XP");
				static final NumericVar MINUS_ONE_LIT = Factory.getNumLiteral(-1L,1,0,false);
				static final PicX WINDOWS_ME_LIT = Factory.getStrLiteral("Windows Me");
				static final PicX WINDOWS_20_LIT = Factory.getStrLiteral("Windows 20");
				static final PicX WINDOWS_UPPER_LIT = Factory.getStrLiteral("WINDOWS");
				static final PicX WINDOWS_8_LIT = Factory.getStrLiteral("Windows 8");
				static final PicX WINDOWS_SE_LIT = Factory.getStrLiteral("Windows Se");
				static final PicX WINDOWS_VI_LIT = Factory.getStrLiteral("Windows Vi");
				static final PicX ONE_STRING_LIT = Factory.getStrLiteral("1");
				static final PicX DLL_CONVENTION_LIT = Factory.getStrLiteral("dll_convention");
				static final PicX WINDOWS_10_LIT = Factory.getStrLiteral("Windows 10");
				static final PicX WINDOWS_95_LIT = Factory.getStrLiteral("Windows 95");
				static final NumericVar TWO_LIT = Factory.getNumLiteral(2L,1,0,false);
				static final NumericVar ONE_LIT = Factory.getNumLiteral(1L,1,0,false);
				static final PicX WINDOWS_98_LIT = Factory.getStrLiteral("Windows 98");
				static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L,1,0,false);
				static final PicX WINDOWS_8_DOT_LIT = Factory.getStrLiteral("Windows 8.");

			}
