/*
 * Runs a procedural program that checks it received at least two arguments, passes an open key
 * handle and a subkey name to the client-side routine REG_DELETE_KEY, and hands back that
 * routine's status. A caller, or main for a standalone run, invokes call. Call binds the arguments
 * to the linkage fields and runs paragraphs 1 to 5 through perform. Paragraphs end the run by
 * throwing GobackException, which call turns into its return value. Other paragraphs check for a
 * Windows system name and save, set and restore the dll_convention environment setting.
 */
package com.veltera.lib;

import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class DISPLAY_REG_DELETE_KEY implements VelteraClass, VelteraCall, IsInitial {

	/**
	 * Holds the array given to _setCommandLineArgs; the same array is also stored on the runtime
	 * factory.
	 */
	String[] gArgs;

	public DISPLAY_REG_DELETE_KEY() {
		super();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_DELETE_KEY");
		// RETURN-CODE gets its own 8-byte buffer and starts at ZERO. Call returns it whenever a
		// goback carries no value, so paragraphs that set it to -1 report failure through it.
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary(returnCodeMem = com.veltera.rts.Factory.getMem(8),0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(transactionStatusMem = com.veltera.rts.Factory.getMem(2),0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	/**
	 * Always returns false; it stores the same argument array both in gArgs and on the shared
	 * factory.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}

	/**
	 * Each loop pass pushes the current program on the active-call stack and runs it. Only a
	 * new-run-unit request loops again; every other outcome ends the process with the computed
	 * exit code.
	 */
	public static void main(String[] argv) {
		Object[] args = argv;
		// This is still null on the first pass, so the first call sees zero arguments and leaves
		// both linkage fields unset. It is filled only from a NewRunUnitException.
		Object[] program_args = null;
		VelteraCall velteraCall;
		int result;
		com.veltera.gui.ScreenUtility.setGuiFactory();
		velteraCall = new DISPLAY_REG_DELETE_KEY();
		((DISPLAY_REG_DELETE_KEY)velteraCall)._setCommandLineArgs(argv);
		com.veltera.logger.Logger velteraLogger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		while(true)
		{
			try {
				velteraCall = com.veltera.rts.Factory.activeCallsPush(velteraCall, args);
				if (velteraLogger != null)
				{ velteraLogger.info("ENTER PROGRAM 'DISPLAY_REG_DELETE_KEY' {"); }
				// The value returned by call, STATUS-CODE or RETURN-CODE, is converted to the int
				// exit code.
				result = ((CobolVar)velteraCall.call(program_args)).toint();
			} catch (com.veltera.rts.NewRunUnitException nwrunEx) {
				com.veltera.rts.Factory.activeCallsPop();
				velteraCall = nwrunEx.call;
				args = nwrunEx.argv;
				program_args = args;
				continue;
			} catch (com.veltera.rts.StopRunException stopEx) {
				result = stopEx.getExitCode();
			} catch (Exception ex) {
				com.veltera.rts.ErrorBox.show(ex);
				result = 255;
			} finally {
				if (velteraLogger != null)
				{ velteraLogger.info("EXIT PROGRAM 'DISPLAY_REG_DELETE_KEY' }");}
			}
			// Runs the runtime's stop-run handling before System.exit ends the JVM, so the loop
			// never goes past this point.
			com.veltera.rts.Factory.stopRun(result);
			System.exit(result);
		}
	}

	@Override
	public int velteraVersion() { return 950; }

	@Override
	public int velteraRequired() { return 941; }

	public static final String[] $comp_flags$ = {"DISPLAY_REG_DELETE_KEY","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] CLASS_UID = { 118,116,115,120,115,113,115,119,115,115,115,119,115,121,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };

	//Working storage variables
	private byte[] returnCodeMem;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	//Variables with picture X
	static final PicX WINDOWS_NT = com.veltera.rts.Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_7 = com.veltera.rts.Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = com.veltera.rts.Factory.getStrLiteral("Windows XP");
	/**
	 * Written into RETURN-CODE whenever a check fails.
	 */
	static final NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_ME = com.veltera.rts.Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20 = com.veltera.rts.Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER = com.veltera.rts.Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = com.veltera.rts.Factory.getStrLiteral("Windows 8");
	static final PicX WINDOWS_SE = com.veltera.rts.Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI = com.veltera.rts.Factory.getStrLiteral("Windows Vi");
	static final PicX ONE_STR = com.veltera.rts.Factory.getStrLiteral("1");
	static final PicX DLL_CONVENTION_NAME = com.veltera.rts.Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10 = com.veltera.rts.Factory.getStrLiteral("Windows 10");
	static final PicX WINDOWS_95 = com.veltera.rts.Factory.getStrLiteral("Windows 95");
	//Variables with picture 9
	static final NumericVar TWO = com.veltera.rts.Factory.getNumLiteral(2L,1,0,false);
	//Variables with picture 9
	static final NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_98 = com.veltera.rts.Factory.getStrLiteral("Windows 98");
	//Variables with picture 9
	static final NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_8_DOT = com.veltera.rts.Factory.getStrLiteral("Windows 8.");

	/**
	 * Receives the AcceptException thrown when dll_convention cannot be read.
	 */
	private Throwable EXCEPTION_OBJECT;
	private byte[] systemInformationMem;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private byte[] numParaMem;
	private NumericVar NUM_PARA;
	private byte[] statusCodeMem;
	private NumericVar STATUS_CODE;
	private byte[] oriDllConvMem;
	private NumericVar ORI_DLL_CONV;
	private byte[] unsetDllConvMem;
	private NumericVar UNSET_DLL_CONV;

	@Override
	public void finalize() {
	}
	/**
	 * Bound by call from the first argument; with zero arguments it keeps whatever an earlier call
	 * left, initially null.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_DELETED;

	/** Sincronizza la working dove sono stati assegnati valori nella WORKING SECTION*/
	public void syncMemory() {
		// Calls getMemory on each working-storage item created in the initializer block;
		// RETURN-CODE and TRANSACTION-STATUS are not included.
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	{
		// Instance initializer: it runs after super() and before the rest of the constructor body,
		// allocating buffers of 68, 2, 4, 1 and 1 bytes.
		systemInformationMem = com.veltera.rts.Factory.getMem(68);
		SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(systemInformationMem,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
		// OPERATING-SYSTEM overlays the first 10 bytes of SYSTEM-INFORMATION, so it sees only the
		// start of the accepted system information.
		OPERATING_SYSTEM = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
		NUM_PARA = com.veltera.rts.Factory.getVarShortBinary(numParaMem = com.veltera.rts.Factory.getMem(2),0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
		STATUS_CODE = com.veltera.rts.Factory.getVarCompN(statusCodeMem = com.veltera.rts.Factory.getMem(4),0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
		ORI_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(oriDllConvMem = com.veltera.rts.Factory.getMem(1),0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
		// UNSET-DLL-CONV starts at ZERO; SET_DLL_CONVENTION sets it to 1 only when dll_convention
		// cannot be read.
		UNSET_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(unsetDllConvMem = com.veltera.rts.Factory.getMem(1),0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	}

	/** Implementazione del PROCEDURE DIVISION richiesta da VelteraCall */
	@Override
	public Object call(Object[]program_args) {
		//Check della versione
		com.veltera.rts.Version.checkVersion(this);
		//Definisco variabili
		int argsLength=0;
		// A null argument array counts as zero arguments.
		if (program_args != null)
		{
			argsLength = program_args.length;
		}
		// This relies on fall-through. With two or more arguments, default binds index 1 and then
		// continues into case 1 to bind index 0; with one argument only the handle is bound. For
		// example, three arguments h, k, x give handle h and subkey k, and x is ignored.
		switch(argsLength)
		{
			case 0:
				break;
			default:
				LK_SUBKEY_TO_BE_DELETED = (CobolVar)program_args[1];
			case 1:
				LK_OPEN_KEY_HANDLE = (CobolVar)program_args[0];
		}
		try {
			//PROCEDURE DIVISION
			perform(1,5);
		} catch (com.veltera.rts.GobackException goBackEx) {
			// A goback with a value, such as MAIN's STATUS-CODE, becomes the result. One without a
			// value falls through to return RETURN_CODE.
			if (goBackEx.getReturnValue() != null)
			{ return goBackEx.getReturnValue(); }
		} finally {
			finalize();
		};
		return RETURN_CODE;
	}

	/** 
	 * Il metodo perform rappresenta l'esecuzione dei singoli paragrafi.
	 * La variabile <tt>section</tt> individua il paragrafo,
	 * <tt>last</tt> il paragrafo finale.
	 * 
	 * A seguire vengono elencati i paragrafi.
	 * <br>MAIN
	 * <br>CONTROLLA-AMBIENTE
	 * <br>CHECK-NUMPARA
	 * <br>SET-DLL-CONVENTION
	 * <br>BACKUP-DLL-CONVENTION
	 */
	@Override
	public void perform(int section, int last) {
		// Runs paragraphs from section through last by switch fall-through. For example,
		// perform(2,3) runs CONTROLLA_AMBIENTE, then CHECK_NUMPARA, and stops when last equals 3.
		// The section a paragraph returns is stored, but control still falls into the next case.
		boolean isPerform = true;
		while (isPerform) {
			try {
				switch (section) {
					case 1:
					section=MAIN();
					if (last == 1) {
						isPerform = false;
						break;
					}
					case 2:
					section=CONTROLLA_AMBIENTE();
					if (last == 2) {
						isPerform = false;
						break;
					}
					case 3:
					section=CHECK_NUMPARA();
					if (last == 3) {
						isPerform = false;
						break;
					}
					case 4:
					section=SET_DLL_CONVENTION();
					if (last == 4) {
						isPerform = false;
						break;
					}
					case 5:
					section=BACKUP_DLL_CONVENTION();
					if (last == 5) {
						isPerform = false;
						break;
					}
				// A section outside 1 to 5 ends the loop without running anything.
				default:
					isPerform = false;
				}
			} catch (com.veltera.rts.GotoException gotoEx) {
				// Restarts the switch at the target paragraph; isPerform stays true, so the loop
				// continues.
				section = gotoEx.parNum;
			} catch (com.veltera.rts.ExitSectionException exitEx) {
				isPerform = false;
			}
		}
	}

	/** Controlla il numero di parametri, chiama REG_DELETE_KEY sul client e restituisce lo status. */
	private final int MAIN() throws com.veltera.rts.GotoException {
		// Ends the run early with RETURN-CODE -1 if fewer than two arguments were passed.
		CHECK_NUMPARA();
		// The client routine's result is moved into the 9-digit STATUS-CODE. A
		// CallOverflowException is rethrown wrapped in WrapperException.
		try {
			((CobolVar)com.veltera.rts.Factory.clientCall("REG_DELETE_KEY",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_SUBKEY_TO_BE_DELETED})).moveTo(STATUS_CODE);
		} catch (com.veltera.rts.CallOverflowException ex) {throw new com.veltera.rts.WrapperException(ex); }
		// This method never returns normally: it leaves with STATUS-CODE, so if the routine yields
		// 0, call returns 0.
		throw new com.veltera.rts.GobackException(STATUS_CODE);
	}

	/** Controllo dell'ambiente (Windows): se il sistema operativo non e' Windows imposta RETURN-CODE a -1 ed esce. */
	private final int CONTROLLA_AMBIENTE() throws com.veltera.rts.GotoException {
		// Fills the 68-byte SYSTEM-INFORMATION buffer, so OPERATING-SYSTEM holds its first 10
		// characters.
		com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// The test passes when the first 10 characters equal any listed literal. For example, a
		// value beginning with the 10 characters Windows 10 equals WINDOWS_10, so RETURN-CODE is
		// left alone.
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && 
			OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) {
			// With no match, RETURN-CODE becomes -1 and the goback carries no value, so call
			// returns RETURN-CODE.
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
		}
		// After the system check passes, the argument count is checked as well.
		CHECK_NUMPARA();
		return 0;
	}

	/** Se i parametri passati sono meno di 2 imposta RETURN-CODE a -1 ed esce. */
	private final int CHECK_NUMPARA() throws com.veltera.rts.GotoException {
		try {
			// C$NARG writes the argument count into NUM-PARA by reference. RETURN-CODE takes the
			// call's own result and is overwritten with -1 below if the count is short.
			RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) { throw new com.veltera.rts.WrapperException(e); }
		// Compares against TWO's raw unscaled value, 2. For example, NUM-PARA 1 gives 1 < 2 and
		// fails, while 2 or more passes.
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
		}
		return 0;
	}

	/** Salva il valore di dll_convention (o segna che non era impostato) e lo imposta a "1". */
	private final int SET_DLL_CONVENTION() throws com.veltera.rts.GotoException {
		try {
			// Saves dll_convention into the one-digit ORI-DLL-CONV. This must run before the
			// setEnv below, or the saved value would be the 1 written there.
			ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
		} catch (com.veltera.rts.AcceptException e) {
			// A failed read marks the setting as absent, so BACKUP_DLL_CONVENTION removes it
			// instead of writing a value back.
			EXCEPTION_OBJECT=e;
			UNSET_DLL_CONV.set(1L);
		}
		// Sets dll_convention to 1 whether or not the read succeeded.
		com.veltera.rts.Factory.setEnv(DLL_CONVENTION_NAME.toString(),ONE_STR.toString());
		return 0;
	}

	/** Ripristina dll_convention: lo rimuove se non era impostato, altrimenti rimette il valore originale. */
	private final int BACKUP_DLL_CONVENTION() throws com.veltera.rts.GotoException {
		// Flag 1 means dll_convention was absent before SET_DLL_CONVENTION, so C$UNSET removes it
		// and RETURN-CODE takes that call's result.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_NAME.byVal()}));
			} catch (com.veltera.rts.CallOverflowException e) { throw new com.veltera.rts.WrapperException(e); }
		} else {
			// Otherwise writes back the value saved in ORI-DLL-CONV.
			com.veltera.rts.Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
		}
		return 0;
	}
}
