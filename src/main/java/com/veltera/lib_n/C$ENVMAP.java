/*
 * Saves and restores the process environment variables as a stack of snapshots, for a caller that
 * passes an operation code and an optional status field. call() links those parameters and runs
 * MAIN through perform(). MAIN counts the passed arguments with C$NARG, then restores the newest
 * snapshot when the code is 0 and pushes a new one otherwise. Both directions go through LIST_ENV,
 * which walks the live environment with C$LIST-ENVIRONMENT. Depending on the one-character mode in
 * LIST-ENV-OP, it either records each name and value or removes names missing from the snapshot
 * through UNSET_VAR. Snapshots live in SAVE-STACK, whose depth is NUM-SAVES.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$ENVMAP implements VelteraClass, VelteraCall {
	
	/**
	 * Command-line arguments kept on the instance; _setCommandLineArgs also copies the same array
	 * reference into the shared FactoryData.
	 */
	String[] gArgs;
	
	/**
	 * Stores args both here and in the FactoryData returned by Factory.get(), so code that reads
	 * either place sees the same array; the result is always false.
	 */
	public boolean _setCommandLineArgs(String [] args) {
		FactoryData fdata = Factory.get();
		gArgs = args;
		fdata.gArgs = args;
		return false;
	}
	
	/**
	 * Standalone entry point. The first pass hands the command-line array to activeCallsPush but
	 * passes a null argv to call(), so call() sees zero parameters and links both OP-CODE and
	 * RETURN-STATUS to the null placeholder.
	 */
	public static void main(String[] args) {
		VelteraCall mainCall = null;
		Object[] m_argv = args, argv = null;
		ScreenUtility.setGuiFactory();
		mainCall = new C$ENVMAP();
		C$ENVMAP selfPtr = (C$ENVMAP) mainCall;
		selfPtr._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Repeats only when a NewRunUnitException swaps in a new program and arguments; every
		// other outcome reaches stopRun and System.exit, which end the process.
		while (true) {
			int exitCode;
			try {
				mainCall = Factory.activeCallsPush(mainCall, m_argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$ENVMAP' {");
				}
				exitCode = ((CobolVar) mainCall.call(argv)).toint();
			} catch (NewRunUnitException t) {
				Factory.activeCallsPop();
				m_argv = argv = t.argv;
				mainCall = t.call;
				continue;
			} catch (StopRunException t) {
				exitCode = t.getExitCode();
			} catch (Exception t) {
				ErrorBox.show(t);
				exitCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'C$ENVMAP' }");
				}
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}
	
	/**
	 * Fixed value returned as is; call() hands this instance to Version.checkVersion before it
	 * does anything else.
	 */
	public int velteraVersion() {
		return 950;
	}
	
	public int velteraRequired() {
		return 941;
	}
	
	public static final String[] $comp_flags$ = new String[] {
		"C$ENVMAP", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" 
	};
	private static byte[] $classUID$  = new byte[] {
		115,113,118,113,115,120,115,112,118,117,115,112,118,116,115,112,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
		115,115,115,113,
	};
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory NULL_LINK_MEM;
	private PicX NULL_LINK;
	/**
	 * Four-byte binary counter with nine digits, starting at zero, holding the number of snapshots
	 * now on SAVE-STACK; BACKUP_ENV raises it and RESTORE_ENV lowers it.
	 */
	private Memory NUM_SAVES_MEM = Factory.getNotOptmzdMem(4);
	private NumericVar NUM_SAVES = Factory.getVarInt(NUM_SAVES_MEM, 0, 4, false, null, null, null, "NUM-SAVES", false, 9, 0, false, false, false);
	private Memory SAVE_STACK_MEM = Factory.getNotOptmzdMem(5);
	/**
	 * Each SAVE-STACK entry starts with a five-character numeric count (NUM-VARS) at offset 0,
	 * followed by the variable-length SAVED-VARS table at offset 5.
	 */
	private PicX SAVE_STACK = Factory.getVarAlphanum(SAVE_STACK_MEM, 0, 5, false, null, new int[]{0}, new int[]{0}, "SAVE-STACK", false, false);
	/**
	 * Per-snapshot count of saved name/value pairs, overlaid on the first five bytes of a
	 * SAVE-STACK entry and indexed by NUM-SAVES through at().
	 */
	private NumericVar NUM_VARS = Factory.getVarDisplayAcu(SAVE_STACK, 0, 5, false, NUM_0, new int[]{0}, new int[]{0}, "NUM-VARS", false, 5, 0, false, false, false);
	private PicX SAVED_VARS;
	private PicX VAR_NAME;
	private PicX VAR_VALUE;
	/**
	 * Receives the argument count from C$NARG in MAIN; a one-digit display field, so it holds 0 to
	 * 9.
	 */
	private Memory NUM_PARA_MEM;
	private NumericVar NUM_PARA;
	/**
	 * Holds the listing handle from the first C$LIST-ENVIRONMENT call; LIST_ENV passes it back by
	 * reference on each later call until the closing call.
	 */
	private Memory HENV_MEM;
	private NumericVar HENV;
	private Memory ENV_VAR_MEM;
	private PicX ENV_VAR;
	private Memory ENV_VALUE_MEM;
	private PicX ENV_VALUE;
	/**
	 * One-character mode for LIST_ENV: "f" records variables, "u" removes unsaved ones, and any
	 * other value only walks the listing.
	 */
	private Memory LIST_ENV_OP_MEM;
	private PicX LIST_ENV_OP;
	private Memory IDX_MEM;
	private NumericVar IDX;
	/**
	 * Flag set to 1 in LIST_ENV's restore search when the current name is found in the snapshot,
	 * and left at 0 otherwise.
	 */
	private Memory VAR_FOUND_MEM;
	private NumericVar VAR_FOUND;
	/**
	 * OP-CODE and RETURN-STATUS start with no memory of their own; call() links them to the
	 * caller's arguments or to the null placeholder.
	 */
	public Memory OP_CODE_MEM;
	public NumericVar OP_CODE;
	public Memory RETURN_STATUS_MEM;
	public NumericVar RETURN_STATUS;
	
	public C$ENVMAP() {
		NUM_VARS.setInDynamic();
		// The constructor wires the nested table: VAR-NAME and VAR-VALUE are any-length items
		// inside SAVED-VARS, and SAVE-STACK is made dynamic on NUM-SAVES. Those links must exist
		// before any paragraph indexes them with at().
		SAVED_VARS = Factory.getVarAlphanum(SAVE_STACK, 5, 0, false, null, new int[]{0, 0}, new int[]{0, 0}, "SAVED-VARS", false, false);
		VAR_NAME = Factory.getVarXAnyLength(SAVED_VARS, 0, 0, false, null, new int[]{0, 0}, new int[]{0, 0}, "VAR-NAME", false, false);
		VAR_NAME.setInDynamic();
		VAR_VALUE = Factory.getVarXAnyLength(SAVED_VARS, 0, 0, false, null, new int[]{0, 0}, new int[]{0, 0}, "VAR-VALUE", false, false);
		VAR_VALUE.setInDynamic();
		SAVED_VARS.setDynamic(null, 0, false);
		SAVE_STACK.setDynamic(NUM_SAVES, 0, false);
		NUM_PARA_MEM = Factory.getNotOptmzdMem(1);
		NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 1, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
		HENV_MEM = Factory.getNotOptmzdMem(4);
		HENV = Factory.getVarObject(HENV_MEM, 0, 4, false, null, null, null, "HENV", false, 0, 0, false, false, false);
		ENV_VAR_MEM = Factory.getNotOptmzdMem(0);
		ENV_VAR = Factory.getVarXAnyLength(ENV_VAR_MEM, 0, 0, false, null, null, null, "ENV-VAR", false, false);
		ENV_VALUE_MEM = Factory.getNotOptmzdMem(0);
		ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE_MEM, 0, 0, false, null, null, null, "ENV-VALUE", false, false);
		LIST_ENV_OP_MEM = Factory.getNotOptmzdMem(1);
		LIST_ENV_OP = Factory.getVarAlphanum(LIST_ENV_OP_MEM, 0, 1, false, null, null, null, "LIST-ENV-OP", false, false);
		IDX_MEM = Factory.getNotOptmzdMem(3);
		IDX = Factory.getVarDisplayAcu(IDX_MEM, 0, 3, false, NUM_0, null, null, "IDX", false, 3, 0, false, false, false);
		VAR_FOUND_MEM = Factory.getNotOptmzdMem(5);
		VAR_FOUND = Factory.getVarDisplayAcu(VAR_FOUND_MEM, 0, 5, false, null, null, null, "VAR-FOUND", false, 5, 0, false, false, false);
		OP_CODE_MEM = null;
		OP_CODE = Factory.getVarDisplayAcu(OP_CODE_MEM, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
		RETURN_STATUS_MEM = null;
		// Two-byte signed binary field; MAIN writes 1 into it only when exactly two arguments were
		// passed.
		RETURN_STATUS = Factory.getVarShortBinary(RETURN_STATUS_MEM, 0, 2, false, null, null, null, "RETURN-STATUS", false, 2, 0, true, false, false);
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// Eight-byte signed binary field starting at 0. It receives the result of each external
		// call and is what call() returns when the goback carries no value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_0, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		NULL_LINK_MEM = null;
		NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
	}
	
	/**
	 * Links the parameters, runs the paragraph range 1 to 6, and returns either the value carried
	 * by the GobackException or RETURN-CODE.
	 */
	public Object call(Object[] __param__) {
		Version.checkVersion(this);
		int __param_len__ = (__param__ == null)? 0 :__param__.length;
		// The cases fall through on purpose. With two or more arguments, both fields are linked
		// (RETURN-STATUS to index 1, OP-CODE to index 0). With one argument, only OP-CODE is
		// linked, and with none, nothing is linked here.
		switch (__param_len__) {
			default:
				RETURN_STATUS.link((CobolVar) __param__[1]);
			case 0 + 1:
				OP_CODE.link((CobolVar) __param__[0]);
			case 0 + 0:
				break;
		}
		// parameters not passed are linked to the null placeholder
		switch (__param_len__) {
			// Also falls through: with 0 arguments both fields take NULL_LINK, with 1 only
			// RETURN-STATUS does, and with two or more nothing changes.
			case 0 + 0:
				OP_CODE.link(NULL_LINK);
			case 0 + 1:
				RETURN_STATUS.link(NULL_LINK);
				break;
			default:
				break;
		}
		try {
			try {
				// MAIN always throws GobackException, so although the range runs to paragraph 6,
				// control leaves during paragraph 1.
				perform(1, 6);
			} catch (GobackException gobex) {
				if (gobex.getReturnValue() != null) {
					return gobex.getReturnValue();
				}
			}
		} catch (Throwable thr) {
			throw thr;
		}
		return RETURN_CODE;
	}
	
	/**
	 * Runs paragraphs startPar through endPar by falling through the switch cases. Each paragraph
	 * returns 0, but that value is never used to choose a case, because the switch has already
	 * matched. A GotoException restarts the loop at its paragraph number, and an
	 * ExitSectionException ends the range.
	 */
	public void perform(int startPar, int endPar) {
		for (boolean go = true; go;) {
			try {
				switch(startPar) {
					case 1:
						startPar = MAIN();
						if (endPar == 1) { go = false; break;}
					case 2:
						startPar = BACKUP_ENV();
						if (endPar == 2) { go = false; break;}
					case 3:
						startPar = RESTORE_ENV();
						if (endPar == 3) { go = false; break;}
					case 4:
						startPar = LIST_ENV();
						if (endPar == 4) { go = false; break;}
					case 5:
						startPar = UNSET_VAR();
						if (endPar == 5) { go = false; break;}
					case 6:
						startPar = INIZIALIZZA_TASTO();
						if (endPar == 6) { go = false; break;}
					// Reached when startPar matches no paragraph, or when the range falls past
					// paragraph 6 without meeting endPar.
					default:
						go = false;
				}
			} catch (GotoException ge) {
				startPar = ge.parNum;
			} catch (ExitSectionException esex) {
				go = false;
			}
		}
	}
	
	/**
	 * Calls getMemory on each working and linkage variable in turn; the returned values are
	 * discarded.
	 */
	public void syncMemory() {
		SAVE_STACK.getMemory();
		NUM_PARA.getMemory();
		HENV.getMemory();
		ENV_VAR.getMemory();
		ENV_VALUE.getMemory();
		LIST_ENV_OP.getMemory();
		IDX.getMemory();
		VAR_FOUND.getMemory();
		OP_CODE.getMemory();
		RETURN_STATUS.getMemory();
	}
	
	/**
	 * Entry paragraph. It picks restore or backup from OP-CODE and always leaves through
	 * GobackException, so the later paragraphs run only as calls from here.
	 */
	private final int MAIN() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
		} catch (CallOverflowException ce) {
			throw new WrapperException(ce);
		}
		// With no arguments, RETURN-CODE is set to 0 and the program returns before touching the
		// environment.
		if (NUM_PARA.tolong() < NUM_1.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_0);
			throw GobackException.go;
		}
		// Example: OP-CODE 0 pops the newest snapshot; any other value, such as 1, pushes a new
		// one.
		if (OP_CODE.tolong() == NUM_0.theValue.lnUnscValue) {
			RESTORE_ENV();
		} else {
			BACKUP_ENV();
		}
		// RETURN-STATUS is written only when exactly two arguments came in, since with one
		// argument it is linked to the null placeholder.
		if (NUM_PARA.tolong() == NUM_2.theValue.lnUnscValue) {
			RETURN_STATUS.set(1L);
		}
		throw GobackException.go;
	}
	
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
	
	static final NumericVar NUM_1 = Factory.getNumLiteral(1L, 1, 0, false);
	
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
	
	/**
	 * Pushes a snapshot. NUM-SAVES rises first so the new level's NUM-VARS can be zeroed and then
	 * filled by LIST_ENV in "f" mode. Example: with the stack empty and three variables set,
	 * NUM-SAVES becomes 1, NUM-VARS(1) becomes 3, and VAR-NAME(1,1..3) with VAR-VALUE(1,1..3) hold
	 * them in listing order.
	 */
	private final int BACKUP_ENV() throws GotoException {
		NUM_SAVES.addToMe(1L);
		NUM_VARS.at(NUM_SAVES.num().intValue()).setZero();
		Factory.cp(LIST_OP_BACKUP.getMemory(), LIST_ENV_OP.getMemory(), 0);
		LIST_ENV();
		return 0;
	}
	
	static final PicX LIST_OP_BACKUP = Factory.getStrLiteral("f");
	
	/**
	 * Pops the newest snapshot. With NUM-SAVES at 0, it returns without changing the environment.
	 */
	private final int RESTORE_ENV() throws GotoException {
		if (NUM_SAVES.tolong() == NUM_0.theValue.lnUnscValue) {
			return 0;
		} else {
			// The "u" listing runs while the snapshot is still on the stack, because LIST_ENV
			// compares live names against VAR-NAME at level NUM-SAVES. Names missing from the
			// snapshot are removed first, then every saved pair is written back.
			Factory.cp(LIST_OP_RESTORE.getMemory(), LIST_ENV_OP.getMemory(), 0);
			LIST_ENV();
			NUM_1.moveTo(IDX);
			// Example: with NUM-VARS(2) equal to 2, IDX takes 1 and 2 and sets VAR-NAME(2,1) and
			// VAR-NAME(2,2) to their saved values; the loop stops when IDX reaches 3.
			while (IDX.theValue.lnUnscValue <= NUM_VARS.at(NUM_SAVES.num().intValue()).tolong()) {
				Factory.setEnv(VAR_NAME.at(new int[]{NUM_SAVES.num().intValue(), IDX.theValue.intValue()}).toString(), VAR_VALUE.at(new int[]{NUM_SAVES.num().intValue(), IDX.theValue.intValue()}).toString());
				IDX.addToMe(1L);
			}
			// The level is cleared only after its pairs have been restored; NUM-SAVES then drops
			// by one, so the previous snapshot becomes the top.
			SAVE_STACK.at(NUM_SAVES.num().intValue()).initialize(null, null, false);
			NUM_SAVES.set(NUM_SAVES.tolong() - 1L);
		}
		return 0;
	}
	
	static final PicX LIST_OP_RESTORE = Factory.getStrLiteral("u");
	
	/**
	 * Walks the current environment: the call with 1 yields a handle into HENV, calls with 2 and
	 * that handle fill ENV-VAR with the next name, and the call with 3 and the handle ends the
	 * walk. What is done per name depends on LIST-ENV-OP.
	 */
	private final int LIST_ENV() throws GotoException {
		try {
			((CobolVar)Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {NUM_1.byVal()})).moveTo(HENV);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// loops until the listing returns a blank name
		while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {NUM_2.byVal(), HENV.byRef(), ENV_VAR.byRef()}));
			} catch (CallOverflowException ce) {
				throw new WrapperException(ce);
			}
			// SPACES is the figurative space; a name equal to it marks the end of the listing.
			if (ENV_VAR.compareTo(SPACES) == 0) {
				break;
			}
			if (1 == ((LIST_ENV_OP.compareTo(LIST_OP_BACKUP) == 0) ? 1 : 0)) {
				// In "f" mode the count for the current level rises first, and that new count is
				// the slot index. For the fourth variable listed in snapshot 1, NUM-VARS(1)
				// becomes 4 and the pair goes into VAR-NAME(1,4) and VAR-VALUE(1,4).
				NUM_VARS.at(NUM_SAVES.num().intValue()).addToMe(1L);
				// The value is read from the environment by name through acceptFromEnv, because
				// the listing call returns only names.
				ENV_VALUE.set(Factory.acceptFromEnv(ENV_VAR.toString(), false));
				ENV_VAR.moveTo(VAR_NAME.at(new int[]{NUM_SAVES.num().intValue(), NUM_VARS.at(NUM_SAVES.num().intValue()).num().intValue()}));
				ENV_VALUE.moveTo(VAR_VALUE.at(new int[]{NUM_SAVES.num().intValue(), NUM_VARS.at(NUM_SAVES.num().intValue()).num().intValue()}));
			} else if (1 == ((LIST_ENV_OP.compareTo(LIST_OP_RESTORE) == 0) ? 1 : 0)) {
				VAR_FOUND.setZero();
				NUM_1.moveTo(IDX);
				// Linear search over the saved names of the top level, comparing each with the
				// live name. VAR-FOUND is reset before each search so that a hit from the previous
				// name cannot carry over.
				while (IDX.theValue.lnUnscValue <= NUM_VARS.at(NUM_SAVES.num().intValue()).tolong()) {
					if (VAR_NAME.at(new int[]{NUM_SAVES.num().intValue(), IDX.theValue.intValue()}).compareTo(ENV_VAR) == 0) {
						VAR_FOUND.set(1L);
						break;
					}
					IDX.addToMe(1L);
				}
				// variables absent from the saved set are removed
				if (VAR_FOUND.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
					// Example: saved {A, B} and live {A, B, C}: only C misses the search and is
					// passed to UNSET_VAR.
					UNSET_VAR();
				}
			}
		}
		try {
			RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {NUM_3.byVal(), HENV.byRef()}));
		} catch (CallOverflowException ce) {
			throw new WrapperException(ce);
		}
		return 0;
	}
	
	static final NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
	
	static final NumericVar NUM_4 = Factory.getNumLiteral(4L, 1, 0, false);
	
	static final NumericVar NUM_5 = Factory.getNumLiteral(5L, 1, 0, false);
	
	// key.* variables are reset to their default mapping instead of being unset
	private final int UNSET_VAR() throws GotoException {
		// The name must be longer than four characters, as with "key.a" of length 5, before the
		// "key." prefix is checked; shorter names and names without the prefix go to C$UNSET.
		if (Functions.length(ENV_VAR).num().compareTo(NUM_4.theValue) > 0) {
			// The prefix check and each name match use the lower-cased name, so "KEY.F1" matches
			// "key.f1". Each reset writes under the lower-case literal, not under the caller's
			// casing.
			if (Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX) == 0) {
				if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ENTER) == 0) {
					Factory.setEnv(KEY_ENTER.toString(), TERMINATION_13.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_TAB) == 0) {
					Factory.setEnv(KEY_TAB.toString(), TERMINATION_9_EDIT_NEXT.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_CTRL_TAB) == 0) {
					Factory.setEnv(KEY_CTRL_TAB.toString(), EDIT_PREVIOUS.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ESCAPE) == 0) {
					Factory.setEnv(KEY_ESCAPE.toString(), EXCEPTION_27.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F1) == 0) {
					Factory.setEnv(KEY_F1.toString(), EXCEPTION_1.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F2) == 0) {
					Factory.setEnv(KEY_F2.toString(), EXCEPTION_2.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F3) == 0) {
					Factory.setEnv(KEY_F3.toString(), EXCEPTION_3.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F4) == 0) {
					Factory.setEnv(KEY_F4.toString(), EXCEPTION_4.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F5) == 0) {
					Factory.setEnv(KEY_F5.toString(), EXCEPTION_5.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F6) == 0) {
					Factory.setEnv(KEY_F6.toString(), EXCEPTION_6.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F7) == 0) {
					Factory.setEnv(KEY_F7.toString(), EXCEPTION_7.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F8) == 0) {
					Factory.setEnv(KEY_F8.toString(), EXCEPTION_8.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F9) == 0) {
					Factory.setEnv(KEY_F9.toString(), EXCEPTION_9.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F10) == 0) {
					Factory.setEnv(KEY_F10.toString(), EXCEPTION_10.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F11) == 0) {
					Factory.setEnv(KEY_F11.toString(), EXCEPTION_11.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F12) == 0) {
					Factory.setEnv(KEY_F12.toString(), EXCEPTION_12.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F13) == 0) {
					Factory.setEnv(KEY_F13.toString(), EXCEPTION_13.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F14) == 0) {
					Factory.setEnv(KEY_F14.toString(), EXCEPTION_14.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F15) == 0) {
					Factory.setEnv(KEY_F15.toString(), EXCEPTION_15.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F16) == 0) {
					Factory.setEnv(KEY_F16.toString(), EXCEPTION_16.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F17) == 0) {
					Factory.setEnv(KEY_F17.toString(), EXCEPTION_17.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F18) == 0) {
					Factory.setEnv(KEY_F18.toString(), EXCEPTION_18.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F19) == 0) {
					Factory.setEnv(KEY_F19.toString(), EXCEPTION_19.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F20) == 0) {
					Factory.setEnv(KEY_F20.toString(), EXCEPTION_20.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_HOME) == 0) {
					Factory.setEnv(KEY_HOME.toString(), EDIT_FIRST.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_END) == 0) {
					Factory.setEnv(KEY_END.toString(), EDIT_LAST.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_LEFT) == 0) {
					Factory.setEnv(KEY_LEFT.toString(), EDIT_LEFT.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_UP) == 0) {
					Factory.setEnv(KEY_UP.toString(), EXCEPTION_52_EDIT_UP.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_RIGHT) == 0) {
					Factory.setEnv(KEY_RIGHT.toString(), EDIT_RIGHT.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DOWN) == 0) {
					Factory.setEnv(KEY_DOWN.toString(), EXCEPTION_53_EDIT_DOWN.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_PAGEUP) == 0) {
					Factory.setEnv(KEY_PAGEUP.toString(), EXCEPTION_67_EDIT_PAGEUP.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_PAGEDOWN) == 0) {
					Factory.setEnv(KEY_PAGEDOWN.toString(), EXCEPTION_68_EDIT_PAGEDOWN.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_INSERT) == 0) {
					Factory.setEnv(KEY_INSERT.toString(), EDIT_INSERT.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DELETE) == 0) {
					Factory.setEnv(KEY_DELETE.toString(), EDIT_DELETE.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_BACKSPACE) == 0) {
					Factory.setEnv(KEY_BACKSPACE.toString(), EDIT_BACKSPACE.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_CLEAR) == 0) {
					Factory.setEnv(KEY_CLEAR.toString(), EDIT_CLEAR.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_HELP) == 0) {
					Factory.setEnv(KEY_HELP.toString(), EXCEPTION_90.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD0) == 0) {
					Factory.setEnv(KEY_NUMPAD0.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD1) == 0) {
					Factory.setEnv(KEY_NUMPAD1.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD2) == 0) {
					Factory.setEnv(KEY_NUMPAD2.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD3) == 0) {
					Factory.setEnv(KEY_NUMPAD3.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD4) == 0) {
					Factory.setEnv(KEY_NUMPAD4.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD5) == 0) {
					Factory.setEnv(KEY_NUMPAD5.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD6) == 0) {
					Factory.setEnv(KEY_NUMPAD6.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD7) == 0) {
					Factory.setEnv(KEY_NUMPAD7.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD8) == 0) {
					Factory.setEnv(KEY_NUMPAD8.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD9) == 0) {
					Factory.setEnv(KEY_NUMPAD9.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_MULTIPLY) == 0) {
					Factory.setEnv(KEY_MULTIPLY.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ADD) == 0) {
					Factory.setEnv(KEY_ADD.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_SUBTRACT) == 0) {
					Factory.setEnv(KEY_SUBTRACT.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DECIMAL) == 0) {
					Factory.setEnv(KEY_DECIMAL.toString(), DATA_PREFIX.toString());
				} else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DIVIDE) == 0) {
					Factory.setEnv(KEY_DIVIDE.toString(), DATA_PREFIX.toString());
				} else if (Functions.length(ENV_VAR).num().compareTo(NUM_5.theValue) == 0) {
					// single character key: maps to "data=" followed by that character
					ENV_VALUE.defaultInitialize();
					// Builds "data=" plus the fifth character; for "key.a" the value is "data=a".
					// It is stored under ENV-VAR as given, keeping its original casing, and
					// ENV-VALUE is initialized first so nothing from an earlier value remains.
					ENV_VALUE.string(new CobolVar[]{DATA_PREFIX, ENV_VAR.sub(5, 1)}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
					Factory.setEnv(ENV_VAR.toString(), ENV_VALUE.toString());
				}
			} else {
				try {
					// A "key." check failure on a name longer than four characters removes the
					// variable through C$UNSET and stores that call's result in RETURN-CODE.
					RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[] {ENV_VAR.byRef()}));
				} catch (CallOverflowException ce) {
					throw new WrapperException(ce);
				}
			}
		} else {
			try {
				// Names of four characters or fewer cannot carry the "key." prefix plus a key
				// name, so they are always removed through C$UNSET.
				RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[] {ENV_VAR.byRef()}));
			} catch (CallOverflowException ce) {
				throw new WrapperException(ce);
			}
		}
		return 0;
	}
	
	/**
	 * Four-character prefix compared against the first four characters of the lower-cased variable
	 * name in UNSET_VAR.
	 */
	static final PicX KEY_PREFIX = Factory.getStrLiteral("key.");
	
	static final PicX KEY_ENTER = Factory.getStrLiteral("key.enter");
	
	static final PicX TERMINATION_13 = Factory.getStrLiteral("termination=13");
	
	static final PicX KEY_TAB = Factory.getStrLiteral("key.tab");
	
	static final PicX TERMINATION_9_EDIT_NEXT = Factory.getStrLiteral("termination=9 edit=next");
	
	static final PicX KEY_CTRL_TAB = Factory.getStrLiteral("key.^tab");
	
	static final PicX EDIT_PREVIOUS = Factory.getStrLiteral("edit=previous");
	
	static final PicX KEY_ESCAPE = Factory.getStrLiteral("key.escape");
	
	static final PicX EXCEPTION_27 = Factory.getStrLiteral("exception=27");
	
	static final PicX KEY_F1 = Factory.getStrLiteral("key.f1");
	
	static final PicX EXCEPTION_1 = Factory.getStrLiteral("exception=1");
	
	static final PicX KEY_F2 = Factory.getStrLiteral("key.f2");
	
	static final PicX EXCEPTION_2 = Factory.getStrLiteral("exception=2");
	
	static final PicX KEY_F3 = Factory.getStrLiteral("key.f3");
	
	static final PicX EXCEPTION_3 = Factory.getStrLiteral("exception=3");
	
	static final PicX KEY_F4 = Factory.getStrLiteral("key.f4");
	
	static final PicX EXCEPTION_4 = Factory.getStrLiteral("exception=4");
	
	static final PicX KEY_F5 = Factory.getStrLiteral("key.f5");
	
	static final PicX EXCEPTION_5 = Factory.getStrLiteral("exception=5");
	
	static final PicX KEY_F6 = Factory.getStrLiteral("key.f6");
	
	static final PicX EXCEPTION_6 = Factory.getStrLiteral("exception=6");
	
	static final PicX KEY_F7 = Factory.getStrLiteral("key.f7");
	
	static final PicX EXCEPTION_7 = Factory.getStrLiteral("exception=7");
	
	static final PicX KEY_F8 = Factory.getStrLiteral("key.f8");
	
	static final PicX EXCEPTION_8 = Factory.getStrLiteral("exception=8");
	
	static final PicX KEY_F9 = Factory.getStrLiteral("key.f9");
	
	static final PicX EXCEPTION_9 = Factory.getStrLiteral("exception=9");
	
	static final PicX KEY_F10 = Factory.getStrLiteral("key.f10");
	
	static final PicX EXCEPTION_10 = Factory.getStrLiteral("exception=10");
	
	static final PicX KEY_F11 = Factory.getStrLiteral("key.f11");
	
	static final PicX EXCEPTION_11 = Factory.getStrLiteral("exception=11");
	
	static final PicX KEY_F12 = Factory.getStrLiteral("key.f12");
	
	static final PicX EXCEPTION_12 = Factory.getStrLiteral("exception=12");
	
	static final PicX KEY_F13 = Factory.getStrLiteral("key.f13");
	
	static final PicX EXCEPTION_13 = Factory.getStrLiteral("exception=13");
	
	static final PicX KEY_F14 = Factory.getStrLiteral("key.f14");
	
	static final PicX EXCEPTION_14 = Factory.getStrLiteral("exception=14");
	
	static final PicX KEY_F15 = Factory.getStrLiteral("key.f15");
	
	static final PicX EXCEPTION_15 = Factory.getStrLiteral("exception=15");
	
	static final PicX KEY_F16 = Factory.getStrLiteral("key.f16");
	
	static final PicX EXCEPTION_16 = Factory.getStrLiteral("exception=16");
	
	static final PicX KEY_F17 = Factory.getStrLiteral("key.f17");
	
	static final PicX EXCEPTION_17 = Factory.getStrLiteral("exception=17");
	
	static final PicX KEY_F18 = Factory.getStrLiteral("key.f18");
	
	static final PicX EXCEPTION_18 = Factory.getStrLiteral("exception=18");
	
	static final PicX KEY_F19 = Factory.getStrLiteral("key.f19");
	
	static final PicX EXCEPTION_19 = Factory.getStrLiteral("exception=19");
	
	static final PicX KEY_F20 = Factory.getStrLiteral("key.f20");
	
	static final PicX EXCEPTION_20 = Factory.getStrLiteral("exception=20");
	
	static final PicX KEY_HOME = Factory.getStrLiteral("key.home");
	
	static final PicX EDIT_FIRST = Factory.getStrLiteral("edit=first");
	
	static final PicX KEY_END = Factory.getStrLiteral("key.end");
	
	static final PicX EDIT_LAST = Factory.getStrLiteral("edit=last");
	
	static final PicX KEY_LEFT = Factory.getStrLiteral("key.left");
	
	static final PicX EDIT_LEFT = Factory.getStrLiteral("edit=left");
	
	static final PicX KEY_UP = Factory.getStrLiteral("key.up");
	
	static final PicX EXCEPTION_52_EDIT_UP = Factory.getStrLiteral("exception=52 edit=up");
	
	static final PicX KEY_RIGHT = Factory.getStrLiteral("key.right");
	
	static final PicX EDIT_RIGHT = Factory.getStrLiteral("edit=right");
	
	static final PicX KEY_DOWN = Factory.getStrLiteral("key.down");
	
	static final PicX EXCEPTION_53_EDIT_DOWN = Factory.getStrLiteral("exception=53 edit=down");
	
	static final PicX KEY_PAGEUP = Factory.getStrLiteral("key.pageup");
	
	static final PicX EXCEPTION_67_EDIT_PAGEUP = Factory.getStrLiteral("exception=67 edit=pageup");
	
	static final PicX KEY_PAGEDOWN = Factory.getStrLiteral("key.pagedown");
	
	static final PicX EXCEPTION_68_EDIT_PAGEDOWN = Factory.getStrLiteral("exception=68 edit=pagedown");
	
	static final PicX KEY_INSERT = Factory.getStrLiteral("key.insert");
	
	static final PicX EDIT_INSERT = Factory.getStrLiteral("edit=insert");
	
	static final PicX KEY_DELETE = Factory.getStrLiteral("key.delete");
	
	static final PicX EDIT_DELETE = Factory.getStrLiteral("edit=delete");
	
	static final PicX KEY_BACKSPACE = Factory.getStrLiteral("key.backspace");
	
	static final PicX EDIT_BACKSPACE = Factory.getStrLiteral("edit=backspace");
	
	static final PicX KEY_CLEAR = Factory.getStrLiteral("key.clear");
	
	static final PicX EDIT_CLEAR = Factory.getStrLiteral("edit=clear");
	
	static final PicX KEY_HELP = Factory.getStrLiteral("key.help");
	
	static final PicX EXCEPTION_90 = Factory.getStrLiteral("exception=90");
	
	static final PicX KEY_NUMPAD0 = Factory.getStrLiteral("key.numpad0");
	
	/**
	 * Shared reset value for keypad and arithmetic keys, and the prefix that UNSET_VAR joins to a
	 * single key character.
	 */
	static final PicX DATA_PREFIX = Factory.getStrLiteral("data=");
	
	static final PicX KEY_NUMPAD1 = Factory.getStrLiteral("key.numpad1");
	
	static final PicX KEY_NUMPAD2 = Factory.getStrLiteral("key.numpad2");
	
	static final PicX KEY_NUMPAD3 = Factory.getStrLiteral("key.numpad3");
	
	static final PicX KEY_NUMPAD4 = Factory.getStrLiteral("key.numpad4");
	
	static final PicX KEY_NUMPAD5 = Factory.getStrLiteral("key.numpad5");
	
	static final PicX KEY_NUMPAD6 = Factory.getStrLiteral("key.numpad6");
	
	static final PicX KEY_NUMPAD7 = Factory.getStrLiteral("key.numpad7");
	
	static final PicX KEY_NUMPAD8 = Factory.getStrLiteral("key.numpad8");
	
	static final PicX KEY_NUMPAD9 = Factory.getStrLiteral("key.numpad9");
	
	static final PicX KEY_MULTIPLY = Factory.getStrLiteral("key.multiply");
	
	static final PicX KEY_ADD = Factory.getStrLiteral("key.add");
	
	static final PicX KEY_SUBTRACT = Factory.getStrLiteral("key.subtract");
	
	static final PicX KEY_DECIMAL = Factory.getStrLiteral("key.decimal");
	
	static final PicX KEY_DIVIDE = Factory.getStrLiteral("key.divide");
	
	/**
	 * Sets the variable named by ENV-VAR to RESET_ATTRIBUTES, overwriting any previous value. It
	 * runs only when a perform range reaches paragraph 6.
	 */
	private final int INIZIALIZZA_TASTO() throws GotoException {
		Factory.setEnv(ENV_VAR.toString(), RESET_ATTRIBUTES.toString());
		return 0;
	}
	
	/**
	 * Value written by INIZIALIZZA_TASTO; it sets exception, termination and edit to null in one
	 * string.
	 */
	static final PicX RESET_ATTRIBUTES = Factory.getStrLiteral("exception=null termination=null edit=null");
	
	/**
	 * Figurative space that LIST_ENV compares each listed name against to detect the end of the
	 * listing.
	 */
	static final PicX SPACES = Factory.getFigurativeSpace();
	
	/**
	 * Overrides Object.finalize with an empty body, so nothing is released when the instance is
	 * collected.
	 */
	@Override
	public void finalize() {
		
	}
}
