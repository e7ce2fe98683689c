/*
 * Stores, reads and clears a per-thread info value, working as a callable program that takes an
 * operation code, a value and an optional thread id. main sets up the GUI factory and registers
 * the command line. It then runs the program, swapping in another program when a new run unit is
 * requested and otherwise ending the process with the exit code. call binds the linkage arguments
 * by count and runs the paragraphs from MAIN. MAIN checks the argument count and caches the
 * current thread id once in DEF_TH_ID. It then dispatches op code 1 to PARA_SET, 2 to PARA_GET, 3
 * to PARA_CLEAR and anything else to SHOW_ERROR. Success and handled errors leave through
 * GobackException, with RETURN_CODE 0 or -1.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class A$USERINFO implements VelteraClass, VelteraCall {
	/**
	 * Command-line arguments, also copied into the shared Factory instance.
	 */
	String[] gArgs;

	/**
	 * Only RETURN_CODE and TRANSACTION_STATUS are built here; the other working variables come
	 * from field initializers, which run before this body.
	 */
	public A$USERINFO() {
		RETURN_CODE_mem = com.veltera.rts.Factory.getMem (8);
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary (RETURN_CODE_mem, 0, 8, false, LITERAL_0, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_mem = com.veltera.rts.Factory.getMem (2);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv  (TRANSACTION_STATUS_mem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public boolean _setCommandLineArgs(String[] args) {
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return false;
	}
	
	public static void main (String[] args) {
		Object[] argv = args;
		// the first program call receives no arguments
		Object[] callArgs = null;
		ScreenUtility.setGuiFactory();
		com.veltera.rts.VelteraCall call = new A$USERINFO();
		((A$USERINFO)call)._setCommandLineArgs(args);	
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		// The loop repeats only when NewRunUnitException hands over another program and its
		// arguments; every other outcome reaches System.exit.
		for (;;) {
			int exitValue = 0;
			try
			{
				call = com.veltera.rts.Factory.activeCallsPush(call, argv);
				if (logger != null) logger.info("ENTER PROGRAM 'A$USERINFO' {");
				exitValue = ((CobolVar)call.call(callArgs)).toint();
			}
			catch (com.veltera.rts.NewRunUnitException e) {
				com.veltera.rts.Factory.activeCallsPop();
				call = e.call;
				callArgs = argv = e.argv;
				continue;
			}
			catch (com.veltera.rts.StopRunException e) {
				exitValue = e.getExitCode();
			}
			catch (Exception e) {
				com.veltera.rts.ErrorBox.show(e);
				// Any unexpected exception is shown in an error box and ends the process with code
				// 255.
				exitValue = 255;
			}
			finally {
				if (logger != null) logger.info("EXIT PROGRAM 'A$USERINFO' }");
			}
			com.veltera.rts.Factory.stopRun(exitValue);
			System.exit(exitValue);
		}
	}

	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }
	final public static String[] $comp_flags$ = { "A$USERINFO", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../example-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] $classUID$ = { 118,118,118,118,115,113,115,114,118,114,115,119,118,118,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
	private byte [] RETURN_CODE_mem;
	private NumericVar RETURN_CODE;
	private byte [] TRANSACTION_STATUS_mem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte [] DEF_TH_ID_mem = com.veltera.rts.Factory.getMem (9);
	/**
	 * Thread id cached by MAIN; zero means it has not been fetched yet, and it keeps its value
	 * across calls on the same instance.
	 */
	private NumericVar DEF_TH_ID = com.veltera.rts.Factory.getVarDisplayAcu (DEF_TH_ID_mem, 0, 9, false, LITERAL_0, null, null, "DEF-TH-ID", false, 9, 0, false, false, false);
	private byte [] NUM_PARA_mem = com.veltera.rts.Factory.getMem (2);
	private NumericVar NUM_PARA = com.veltera.rts.Factory.getVarDisplayAcu (NUM_PARA_mem, 0, 2, false, null, null, null, "NUM-PARA", false, 2, 0, false, false, false);
	private byte [] OP_CODE_mem = com.veltera.rts.Factory.getMem (1);
	private NumericVar OP_CODE = com.veltera.rts.Factory.getVarDisplayAcu (OP_CODE_mem, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
	private byte [] INFO_VALUE_mem = com.veltera.rts.Factory.getMem (0);
	private PicX INFO_VALUE = com.veltera.rts.Factory.getVarXAnyLength (INFO_VALUE_mem, 0, 0, false, null, null, null, "INFO-VALUE", false, false);
	private byte [] TH_ID_mem = com.veltera.rts.Factory.getMem (9);
	private NumericVar TH_ID = com.veltera.rts.Factory.getVarDisplayAcu (TH_ID_mem, 0, 9, false, null, null, null, "TH-ID", false, 9, 0, false, false, false);
	/**
	 * Linkage fields bound by call; a later call that passes fewer arguments leaves the omitted
	 * ones as an earlier call set them.
	 */
	public CobolVar  LK_OP_CODE;
	public PicX  LK_INFO_VALUE;
	public CobolVar  LK_TH_ID;

	public void finalize() {
	}

	public void syncMemory() {
		DEF_TH_ID.getMemory();
		NUM_PARA.getMemory();
		OP_CODE.getMemory();
		INFO_VALUE.getMemory();
		TH_ID.getMemory();
	}

	public Object call(Object[] argv) {
		com.veltera.rts.Version.checkVersion(this);
		// Cases fall through: three or more arguments bind the thread id, then the value, then the
		// op code; two skip the thread id, and one binds only the op code.
		switch (argv == null? 0 : argv.length) {
			case 0:
				break;
		default:
			LK_TH_ID = (CobolVar)argv[2];
			case 2:
				LK_INFO_VALUE = (PicX)argv[1];
			case 1:
				LK_OP_CODE = (CobolVar)argv[0];
		}
		try {
			try {
				// MAIN never returns normally, so the later paragraphs run only as direct calls
				// from it.
				perform (1,5);
			}
			catch (GobackException e) {
				if (e.getReturnValue() != null)
					return e.getReturnValue();
			}
		}
		finally {
		}
		// Reached when the GobackException carries no return value, so the caller sees
		// RETURN_CODE.
		return RETURN_CODE;
	}

	// runs the paragraphs from entry through exit in order
	public void perform(int entry, int exit) {
		// A GotoException restarts the switch at the paragraph it names; a normal finish or an
		// ExitSectionException ends the loop.
		for (boolean exec = true; exec; ) {
			try {
				switch (entry) {
					case 1 :
					entry = MAIN();
					if (exit == 1) break;
					case 2 :
					entry = PARA_SET();
					if (exit == 2) break;
					case 3 :
					entry = PARA_GET();
					if (exit == 3) break;
					case 4 :
					entry = PARA_CLEAR();
					if (exit == 4) break;
					case 5 :
					entry = SHOW_ERROR();
					break;
			default: break;
				}
				exec = false;
			}
			catch (GotoException e) {
				entry = e.parNum;
			}
			catch (ExitSectionException e) {
				exec = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		try {
			// C$NARG writes into NUM_PARA through the reference, and its own result lands in
			// RETURN_CODE.
			RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG", null, new CobolVar [] {NUM_PARA.byRef()}));
		}
		catch (CallOverflowException e) {
			throw new WrapperException (e);
		}
		// Zero arguments is an error; SHOW_ERROR throws, so neither the else branch nor the final
		// RETURN_CODE reset runs.
		if (NUM_PARA.tolong() < LITERAL_1.theValue.lnUnscValue) {
			SHOW_ERROR();
		}
		else {
			OP_CODE.set(LK_OP_CODE.toint());
			if (DEF_TH_ID.tolong() == LITERAL_0.theValue.lnUnscValue) {
				try {
					((CobolVar)com.veltera.rts.Factory.call("A$GETTHREAD", null,null)).moveTo(DEF_TH_ID);
				}
				catch (CallOverflowException e) {
					throw new WrapperException (e);
				}
			}
			switch (OP_CODE.toint()) {
				case 1:
					PARA_SET();
					break;
				case 2:
					PARA_GET();
					break;
				case 3:
					PARA_CLEAR();
					break;
				default:
					SHOW_ERROR();
					break;
			}
		}
		// Reached only when the chosen paragraph returned normally, marking success.
		RETURN_CODE.set(LITERAL_0);
	throw GobackException.go;
	}

	private final int PARA_SET() throws GotoException {
		// With only the op code there is no value to store, so this ends the call with -1 through
		// SHOW_ERROR.
		if (NUM_PARA.tolong() == LITERAL_1.theValue.lnUnscValue) {
			SHOW_ERROR();
		}
		INFO_VALUE.set(LK_INFO_VALUE);
		// Two arguments target the cached thread; when DEF_TH_ID is not positive, nothing is
		// stored and the call still succeeds.
		if (NUM_PARA.tolong() == LITERAL_2.theValue.lnUnscValue) {
			if (DEF_TH_ID.tolong() > LITERAL_0.theValue.lnUnscValue) {
				try {
					ASUSERINFO.set(DEF_TH_ID, INFO_VALUE); 
				}
				catch (Exception ex) {
					// The exception is kept in EXCEPTION_OBJECT and the call ends with -1.
					EXCEPTION_OBJECT = ex;
					RETURN_CODE.set(LITERAL_MINUS_1);
	throw GobackException.go;
				} 
			}
		}
		else {
			// Three or more arguments target the thread id given by the caller instead.
			TH_ID.set(LK_TH_ID.toint());
			try {
				ASUSERINFO.set(TH_ID, INFO_VALUE); 
			}
			catch (Exception ex) {
				EXCEPTION_OBJECT = ex;
				RETURN_CODE.set(LITERAL_MINUS_1);
	throw GobackException.go;
			} 
		}
		return 0;
	}

	private final int PARA_GET() throws GotoException {
		if (NUM_PARA.tolong() == LITERAL_1.theValue.lnUnscValue) {
			SHOW_ERROR();
		}
		// Thread choice is the same as in PARA_SET; with two arguments and no positive DEF_TH_ID,
		// INFO_VALUE keeps its earlier content, and that is what gets copied out.
		if (NUM_PARA.tolong() == LITERAL_2.theValue.lnUnscValue) {
			if (DEF_TH_ID.tolong() > LITERAL_0.theValue.lnUnscValue) {
				try {
					ASUSERINFO.get(DEF_TH_ID, INFO_VALUE); 
				}
				catch (Exception ex) {
					EXCEPTION_OBJECT = ex;
					RETURN_CODE.set(LITERAL_MINUS_1);
	throw GobackException.go;
				} 
			}
		}
		else {
			TH_ID.set(LK_TH_ID.toint());
			try {
				ASUSERINFO.get(TH_ID, INFO_VALUE); 
			}
			catch (Exception ex) {
				EXCEPTION_OBJECT = ex;
				RETURN_CODE.set(LITERAL_MINUS_1);
	throw GobackException.go;
			} 
		}
		// Copies the fetched value back into the caller's field.
		LK_INFO_VALUE.setValue(INFO_VALUE);
		return 0;
	}

	private final int PARA_CLEAR() throws GotoException {
		// Clears only the cached thread's entry; a thread id argument is ignored here.
		if (DEF_TH_ID.tolong() > LITERAL_0.theValue.lnUnscValue) {
			try {
				ASUSERINFO.clear(DEF_TH_ID); 
			}
			catch (Exception ex) {
				EXCEPTION_OBJECT = ex;
				RETURN_CODE.set(LITERAL_MINUS_1);
	throw GobackException.go;
			} 
		}
		return 0;
	}

	/**
	 * Never returns; the int return type only fits the paragraph dispatch in perform.
	 */
	private final int SHOW_ERROR() throws GotoException {
		RETURN_CODE.set(LITERAL_MINUS_1);
	throw GobackException.go;
	}

	/**
	 * Shared numeric literals compared through their unscaled values, so NUM_PARA 2 matched
	 * against LITERAL_2 selects the cached-thread branch.
	 */
	final static NumericVar LITERAL_2 = com.veltera.rts.Factory.getNumLiteral(2L, 1, 0, false);
	final static NumericVar LITERAL_1 = com.veltera.rts.Factory.getNumLiteral(1L, 1, 0, false);
	final static NumericVar LITERAL_0 = com.veltera.rts.Factory.getNumLiteral(0L, 1, 0, false);
	final static NumericVar LITERAL_MINUS_1 = com.veltera.rts.Factory.getNumLiteral(-1L, 1, 0, false);
}
