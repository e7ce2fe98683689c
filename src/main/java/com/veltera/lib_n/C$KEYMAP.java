/*
 * Keeps a stack of saved keyboard mappings, held in environment variables whose names begin with
 * "key.", and saves or restores them on request. A caller passes an operation code and an optional
 * status item. call links them, then perform runs MAIN, which counts parameters with C$NARG and
 * picks RESTORE_ENV for code 0 or BACKUP_ENV for any other code. Both go through LIST_ENV, which
 * walks the environment with C$LIST-ENVIRONMENT and, steered by the one-character LIST_ENV_OP,
 * either copies each key variable into the current stack level or hands each key variable missing
 * from that level to UNSET_VAR, which writes its default mapping back. NUM_SAVES is the stack
 * depth, and NUM_VARS, VAR_NAME and VAR_VALUE are addressed through it, so every section works on
 * the level NUM_SAVES points to. main runs the program on its own and starts another program
 * whenever a NewRunUnitException asks for one.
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

/**
 * Each instance holds the whole state for its runs: the save stack lives in instance fields, so
 * saved levels last only as long as this object does.
 */
public class C$KEYMAP implements VelteraClass, VelteraCall {

	/**
	 * Stores the arguments both on this instance and in the shared FactoryData from Factory.get(),
	 * so runtime code that reads gF.gArgs sees the same array; the method always returns false.
	 */
	public boolean _setCommandLineArgs(String[] gArgs) {
		FactoryData gF = Factory.get();
		this.gArgs = gArgs;
		gF.gArgs = gArgs;
		return false;
	}
	String[] gArgs;
	/**
	 * Runs the program as a standalone entry point. The same args array is stored as command line
	 * arguments and pushed with the first activation, while the first call gets null arguments.
	 */
	public static void main(String[] velteraArgs) {
		Object[] velteraPushArgs = velteraArgs;
		ScreenUtility.setGuiFactory();
		VelteraCall velteraClassLoad = new C$KEYMAP();
		// A null argument array makes call link both OP_CODE and RETURN_STATUS to LNK_NULL; after
		// a NewRunUnitException the called program gets the exception's argv instead.
		Object[] velteraCallArgs = null;
		((C$KEYMAP)velteraClassLoad)._setCommandLineArgs(velteraArgs);
		int velteraResult = 0;
		Logger velteraLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				// Factory.activeCallsPush registers the activation and returns the object to run;
				// its result replaces velteraClassLoad, so the call below goes to whatever the
				// runtime returned.
				velteraClassLoad = Factory.activeCallsPush(velteraClassLoad, velteraPushArgs);
				if (velteraLogger != null) velteraLogger.info("ENTER PROGRAM 'C$KEYMAP' {");
				// The returned CobolVar, which is RETURN_CODE when GOBACK carries no value,
				// becomes the exit code, and one successful call ends the loop.
				velteraResult = ((CobolVar)velteraClassLoad.call(velteraCallArgs)).toint();
				break;
			} catch (NewRunUnitException ex) {
				// A request for a new run unit pops the current activation and loops again with
				// the requested program; its argv is used both for the push and for the call.
				Factory.activeCallsPop();
				velteraClassLoad = ex.call;
				velteraPushArgs = ex.argv;
				velteraCallArgs = velteraPushArgs;
			} catch (StopRunException ex) {
				// STOP RUN supplies its own exit code, and no error box is shown.
				velteraResult = ex.getExitCode();
				break;
			} catch (Exception ex) {
				// Any other failure is shown to the user and ends the process with exit code 255.
				ErrorBox.show(ex);
				velteraResult = 255;
				break;
			} finally {
				// Runs on every pass, so each restarted program also logs an exit line that
				// matches its enter line.
				if (velteraLogger != null) velteraLogger.info("EXIT PROGRAM 'C$KEYMAP' }");
			}
		}
		// The runtime is told the exit code through stopRun before the JVM ends with the same
		// value.
		Factory.stopRun(velteraResult);
		System.exit(velteraResult);
	}

	/**
	 * velteraVersion reports 950 and velteraRequired reports 941; call passes this object to
	 * Version.checkVersion before it links any parameter.
	 */
	@Override
	public int velteraVersion() {
		return 950;
	}

	@Override
	public int velteraRequired() {
		return 941;
	}
	/**
	 * The first entry is the program name and the other entries are option strings, kept as static
	 * data.
	 */
	public static final String[] $comp_flags$ = {
		"C$KEYMAP", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] $classUID$ = 
		{115,114,115,116,115,116,115,112,115,119,118,117,115,113,118,117
		,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115
		,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114
		,115,115,115,113};

	/**
	 * Items every program carries: RETURN_CODE is what call returns when GOBACK has no value, and
	 * LNK_NULL is the placeholder that parameters not passed are linked to.
	 */
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM;
	private PicX LNK_NULL;

	/**
	 * NUM_SAVES is a 4-byte unsigned count of saved levels; 0 means the stack is empty, and the
	 * initializer below makes SAVE_STACK depend on it.
	 */
	private Memory NUM_SAVES_MEM = Factory.getNotOptmzdMem(4);
	private NumericVar NUM_SAVES = 
		Factory.getVarInt(NUM_SAVES_MEM, 0, 4, false, null, null, null, "NUM-SAVES", false, 9, 0, false, false, false)
	;

	/**
	 * SAVE_STACK starts with 5 bytes of memory, enough only for the NUM_VARS counter; the instance
	 * block below declares its entries and the saved names and values as dynamic.
	 */
	private Memory SAVE_STACK_MEM = Factory.getNotOptmzdMem(5);
	private PicX SAVE_STACK = 
		Factory.getVarAlphanum(SAVE_STACK_MEM, 0, 5, false, null, new int[] {0}, new int[] {0}, "SAVE-STACK", false, false)
	;

	/**
	 * NUM_VARS is a 5-digit display count at offset 0 of each SAVE_STACK entry, giving how many
	 * key variables that level holds; at(level) selects one level's copy, and it starts at ZERO.
	 */
	private NumericVar NUM_VARS = 
		Factory.getVarDisplayAcu(SAVE_STACK, 0, 5, false, ZERO, new int[] {0}, new int[] {0}, "NUM-VARS", false, 5, 0, false, false, false)
	; 
	/**
	 * SAVED_VARS starts at offset 5 of each entry with no declared length; VAR_NAME and VAR_VALUE
	 * inside it are any-length items addressed as at({level, index}), with index counted from 1.
	 */
	private PicX SAVED_VARS;
	private PicX VAR_NAME;
	private PicX VAR_VALUE;
	/**
	 * NUM_PARA is a one-digit count that C$NARG fills with the number of parameters the caller
	 * passed.
	 */
	private Memory NUM_PARA_MEM;
	private NumericVar NUM_PARA;

	/**
	 * HENV holds the object handle returned by C$LIST-ENVIRONMENT operation 1, passed back by
	 * reference to operations 2 and 3.
	 */
	private Memory HENV_MEM;
	private NumericVar HENV;

	/**
	 * ENV_VAR holds the name of the current environment variable; LIST_ENV fills it, and UNSET_VAR
	 * and INIZIALIZZA_TASTO read it, so it is how a name passes between those sections.
	 */
	private Memory ENV_VAR_MEM;
	private PicX ENV_VAR;

	/**
	 * ENV_VALUE holds the value read while saving, and in UNSET_VAR the "data=" value built for
	 * single-character keys.
	 */
	private Memory ENV_VALUE_MEM;
	private PicX ENV_VALUE;

	/**
	 * "f" makes LIST_ENV save key variables and "u" makes it reset unsaved ones; with any other
	 * value LIST_ENV only walks the list.
	 */
	private Memory LIST_ENV_OP_MEM;
	private PicX LIST_ENV_OP;

	/**
	 * IDX is a 3-digit loop index shared by RESTORE_ENV and LIST_ENV; each loop that uses it sets
	 * it to 1 first.
	 */
	private Memory IDX_MEM;
	private NumericVar IDX;

	/**
	 * VAR_FOUND is 1 when the restore search finds the current name in the top level and 0
	 * otherwise.
	 */
	private Memory VAR_FOUND_MEM;
	private NumericVar VAR_FOUND;
	/**
	 * OP_CODE (one display digit) and RETURN_STATUS (2-byte signed binary) have no memory of their
	 * own; call links them to the caller's arguments or to LNK_NULL before any section reads them.
	 */
	public Memory OP_CODE$0;
	public NumericVar OP_CODE;
	public Memory RETURN_STATUS$0;
	public NumericVar RETURN_STATUS;

	{
		// Children are built before their parents are made dynamic: NUM_VARS, VAR_NAME and
		// VAR_VALUE are marked as living in dynamic storage, then SAVED_VARS is made dynamic, and
		// last SAVE_STACK, whose entry count depends on NUM_SAVES.
		NUM_VARS.setInDynamic();
		SAVED_VARS = Factory.getVarAlphanum(SAVE_STACK, 5, 0, false, null, new int[] {0, 0}, new int[] {0, 0}, "SAVED-VARS", false, false);
		VAR_NAME = Factory.getVarXAnyLength(SAVED_VARS, 0, 0, false, null, new int[] {0, 0}, new int[] {0, 0}, "VAR-NAME", false, false);
		VAR_NAME.setInDynamic();
		VAR_VALUE = Factory.getVarXAnyLength(SAVED_VARS, 0, 0, false, null, new int[] {0, 0}, new int[] {0, 0}, "VAR-VALUE", false, false);
		VAR_VALUE.setInDynamic();
		SAVED_VARS.setDynamic(null, 0, false);
		SAVE_STACK.setDynamic(NUM_SAVES, 0, false);
	}
	{
		NUM_PARA_MEM = Factory.getNotOptmzdMem(1);
		NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 1, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	}
	{
		HENV_MEM = Factory.getNotOptmzdMem(4);
		HENV = Factory.getVarObject(HENV_MEM, 0, 4, false, null, null, null, "HENV", false, 0, 0, false, false, false);
	}
	{
		ENV_VAR_MEM = Factory.getNotOptmzdMem(0);
		ENV_VAR = Factory.getVarXAnyLength(ENV_VAR_MEM, 0, 0, false, null, null, null, "ENV-VAR", false, false);
	}
	{
		ENV_VALUE_MEM = Factory.getNotOptmzdMem(0);
		ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE_MEM, 0, 0, false, null, null, null, "ENV-VALUE", false, false);
	}
	{
		LIST_ENV_OP_MEM = Factory.getNotOptmzdMem(1);
		LIST_ENV_OP = Factory.getVarAlphanum(LIST_ENV_OP_MEM, 0, 1, false, null, null, null, "LIST-ENV-OP", false, false);
	}
	{
		IDX_MEM = Factory.getNotOptmzdMem(3);
		IDX = Factory.getVarDisplayAcu(IDX_MEM, 0, 3, false, ZERO, null, null, "IDX", false, 3, 0, false, false, false);
	}
	{
		VAR_FOUND_MEM = Factory.getNotOptmzdMem(5);
		VAR_FOUND = Factory.getVarDisplayAcu(VAR_FOUND_MEM, 0, 5, false, null, null, null, "VAR-FOUND", false, 5, 0, false, false, false);
	}
	{
		// The memory is null, so OP_CODE has no storage until call links it.
		OP_CODE$0 = null;
		OP_CODE = Factory.getVarDisplayAcu(OP_CODE$0, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
	}
	{
		RETURN_STATUS$0 = null;
		RETURN_STATUS = Factory.getVarShortBinary(RETURN_STATUS$0, 0, 2, false, null, null, null, "RETURN-STATUS", false, 2, 0, true, false, false);
	}
	{
		// RETURN_CODE is an 8-byte signed binary of 18 digits that starts at ZERO; the results of
		// C$NARG and C$LIST-ENVIRONMENT overwrite it.
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	}
	{
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	{
		LNK_NULL_MEM = null;
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
	}

	@Override
	public void finalize() {
	}

	/**
	 * All storage is built by the field initializers and instance blocks, which Java runs in
	 * source order before this body; that order matters because each item refers to memory or a
	 * parent item set up above it.
	 */
	public C$KEYMAP() {
	}

	/**
	 * Calls getMemory on each top-level item in turn and discards the results, so only the side
	 * effect of each call matters.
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
	 * Links the parameters, runs the sections from MAIN, and returns the GOBACK value if one was
	 * given, or RETURN_CODE otherwise.
	 */
	@Override
	public Object call(Object[] _args$) {
		Version.checkVersion(this);
		int arg$Count = _args$ == null ? 0 : _args$.length;
		// The first switch falls through: with two or more arguments RETURN_STATUS is linked to
		// the second and OP_CODE to the first, and with one argument only OP_CODE is linked;
		// arguments past the second are ignored.
		switch (arg$Count) { 
		case 0: break; 
		default: RETURN_STATUS.link((CobolVar)_args$[1]); 
		case 1: OP_CODE.link((CobolVar)_args$[0]); break;
		}
		// The second switch links whatever was not passed to LNK_NULL: zero arguments reach both
		// links, and one argument reaches only the RETURN_STATUS link.
		switch (arg$Count) { 
		case 0: OP_CODE.link(LNK_NULL); 
		case 1: RETURN_STATUS.link(LNK_NULL); break; 
		default: break;
		}

		// perform(1, 6) starts at MAIN, but MAIN never returns normally, so control leaves through
		// GobackException and never falls through to section 6.
		int perform$Section = 1;
		int perform$Ret = 6;
		try {
			try {
				perform(perform$Section, perform$Ret);

			} catch (GobackException ex) {
				// A GOBACK with no value falls through to the return of RETURN_CODE below.
				if (ex.getReturnValue() != null) return ex.getReturnValue();
			}
		} catch (Throwable velteraRuntimeThrowable$) {
			throw velteraRuntimeThrowable$;
		}
		return RETURN_CODE;
	}
	/**
	 * ExitSectionException ends the whole perform, not just one section; GobackException and other
	 * exceptions pass through to the caller.
	 */
	@Override
	public void perform(int begin, int end) {
		boolean perform$Continue = true;
		while (perform$Continue) {
			try {
				// Sections run by falling through the cases in order until section end has
				// run. The loop repeats only when a GotoException supplies a new section number.
				switch (begin) {
				case 1: 
					begin = MAIN();
					if (end == 1) { perform$Continue = false; break; }
				case 2: 
					begin = BACKUP_ENV();
					if (end == 2) { perform$Continue = false; break; }
				case 3: 
					begin = RESTORE_ENV();
					if (end == 3) { perform$Continue = false; break; }
				case 4: 
					begin = LIST_ENV();
					if (end == 4) { perform$Continue = false; break; }
				case 5: 
					begin = UNSET_VAR();
					if (end == 5) { perform$Continue = false; break; }
				case 6: 
					begin = INIZIALIZZA_TASTO();
					if (end == 6) { perform$Continue = false; break; }
				default: perform$Continue = false; break;
				}
			} catch (GotoException ex) {
				begin = ex.parNum;
			} catch (ExitSectionException ex) {
				perform$Continue = false;
			}
		}
	}
	//        MODULO DI GESTIONE DELLA MAPPA TASTIERA.
	private final int MAIN() throws GotoException {
		// ESCE SENZA FARE NULLA SE NON CI SONO PARAMETRI
		{
			// C$NARG writes the caller's parameter count into NUM_PARA and its own result into
			// RETURN_CODE; a CallOverflowException is rethrown wrapped in WrapperException.
			try {
				RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
		}
		// Example: a call with no parameters gives NUM_PARA 0, which is below 1, so the program
		// returns RETURN_CODE 0 without reading OP_CODE while it is linked to LNK_NULL.
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) { RETURN_CODE.set(ZERO);throw GobackException.go;}
		// OP-CODE 0 = RESTORE, ALTRIMENTI BACKUP
		if (OP_CODE.tolong() == ZERO.theValue.lnUnscValue) 
			RESTORE_ENV();
		else 
			BACKUP_ENV();
		// RETURN_STATUS is set to 1 only when C$NARG reports exactly 2, whatever the save or
		// restore did, even after a restore with nothing saved; with three arguments NUM_PARA is 3
		// and the item is linked but left unchanged.
		if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue) { RETURN_STATUS.set(1L);}
		// Every path through MAIN ends by throwing, either here or in the early exit above.
		throw GobackException.go;
	}
	/**
	 * Pushes a level. NUM_SAVES goes up first so that at(NUM_SAVES) addresses the new entry, whose
	 * count is cleared before LIST_ENV fills it. Example: from an empty stack, NUM_SAVES becomes
	 * 1, and key.f1 and key.enter end up as entries 1 and 2 of level 1 with NUM_VARS 2.
	 */
	private final int BACKUP_ENV() throws GotoException {
		NUM_SAVES.addToMe(1L);
		NUM_VARS.at(NUM_SAVES.num().intValue()).setZero();
		// Factory.cp copies the literal "f" into the memory of LIST_ENV_OP; it must be set before
		// LIST_ENV runs, since that section branches on it.
		Factory.cp(LIST_OP_SAVE.getMemory(), LIST_ENV_OP.getMemory(), 0);
		LIST_ENV();
		return 0;
	}
	/**
	 * Pops the top level; with NUM_SAVES at 0 it returns at once and leaves the environment
	 * unchanged.
	 */
	private final int RESTORE_ENV() throws GotoException {
		if (NUM_SAVES.tolong() == ZERO.theValue.lnUnscValue) { 
			return 0;
		}
		// The reset pass runs first: LIST_ENV resets every key variable that is missing from the
		// top level, and it needs NUM_SAVES to still point at that level.
		Factory.cp(LIST_OP_RESTORE.getMemory(), LIST_ENV_OP.getMemory(), 0);
		LIST_ENV();
		// IDX is set again here because the search in LIST_ENV leaves it wherever that search
		// stopped.
		ONE.moveTo(IDX);

		// Writes each saved name back with its saved value, from entry 1 to NUM_VARS; a level with
		// NUM_VARS 0 skips the loop.
		while (!(IDX.theValue.lnUnscValue > NUM_VARS.at(NUM_SAVES.num().intValue()).tolong())) {
			Factory.setEnv(VAR_NAME.at(new int[]{NUM_SAVES.num().intValue(), IDX.theValue.intValue()}).toString(), VAR_VALUE.at(new int[]{NUM_SAVES.num().intValue(), IDX.theValue.intValue()}).toString());
			IDX.addToMe(1L);
		}
		// The popped entry is cleared before NUM_SAVES drops, so a later BACKUP_ENV at this depth
		// starts blank. Example: with NUM_SAVES 2, entry 2 is initialized and NUM_SAVES becomes 1.
		SAVE_STACK.at(NUM_SAVES.num().intValue()).initialize(null, null, false);
		NUM_SAVES.addToMe(-1L);
		return 0;
	}
	// "f": SALVA LE VARIABILI key.*; "u": RIPRISTINA QUELLE NON SALVATE
	private final int LIST_ENV() throws GotoException {
		// Operation 1 returns a handle that is moved into HENV; each operation 2 call with that
		// handle puts one variable name into ENV_VAR, and operation 3 is called with the handle
		// once the walk ends.
		try {
			((CobolVar)Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {ONE.byVal()})).moveTo(HENV);
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		// The condition 1 == 2 is never true, so the loop runs until a blank ENV_VAR breaks it.
		while (!(ONE.theValue.lnUnscValue == TWO.theValue.lnUnscValue)) {
			{
				try {
					RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[] { TWO.byVal(), HENV.byRef(), ENV_VAR.byRef()}));
				} catch (CallOverflowException e) {throw new WrapperException(e);}
			}
			// A name of all spaces marks the end of the listing, and it is tested before the name
			// is used.
			if (ENV_VAR.compareTo(SPACES) == 0) break;
			if (1 == (LIST_ENV_OP.compareTo(LIST_OP_SAVE) == 0 ? 1 : 0)) {
				// A name is a key variable when it is longer than 4 characters and its first 4,
				// lowercased, equal "key."; "Key.F5" passes, while "key." alone has length 4 and
				// is skipped.
				if (Functions.length(ENV_VAR).num().compareTo(FOUR.theValue) > 0 && Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX) == 0) {
					// The count goes up first, so the name and value land in entry NUM_VARS of the
					// current level; names are stored in their original case.
					NUM_VARS.at(NUM_SAVES.num().intValue()).addToMe(1L);
					// acceptFromEnv reads the variable's current value by name.
					ENV_VALUE.set(Factory.acceptFromEnv(ENV_VAR.toString(), false));
					ENV_VAR.moveTo(VAR_NAME.at(new int[]{NUM_SAVES.num().intValue(), NUM_VARS.at(NUM_SAVES.num().intValue()).num().intValue()}));
					ENV_VALUE.moveTo(VAR_VALUE.at(new int[]{NUM_SAVES.num().intValue(), NUM_VARS.at(NUM_SAVES.num().intValue()).num().intValue()}));
				}
			} else {
				// Restore mode applies the same key test, then searches the top level for this
				// exact name; stored names are compared as written, without lowercasing.
				if (1 == (LIST_ENV_OP.compareTo(LIST_OP_RESTORE) == 0 ? 1 : 0) && Functions.length(ENV_VAR).num().compareTo(FOUR.theValue) > 0 && Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX) == 0) {
					VAR_FOUND.setZero();
					ONE.moveTo(IDX);

					while (!(IDX.theValue.lnUnscValue > NUM_VARS.at(NUM_SAVES.num().intValue()).tolong())) {
						if (VAR_NAME.at(new int[]{NUM_SAVES.num().intValue(), IDX.theValue.intValue()}).compareTo(ENV_VAR) == 0) {
							VAR_FOUND.set(1L);
							break;
						}
						IDX.addToMe(1L);
					}
					// Only a name with no saved entry is reset, and ENV_VAR still holds that name,
					// which is how UNSET_VAR knows which key to reset; saved names are rewritten
					// later by RESTORE_ENV.
					if (VAR_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
						UNSET_VAR();
					}
				}
			}
		}
		{
			try {
				// Runs once after the loop, and its result overwrites RETURN_CODE just as each
				// operation 2 call does.
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {THREE.byVal(),HENV.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
		}
		return 0;
	}
	// RIPRISTINA LA MAPPATURA PREDEFINITA DEL TASTO IN ENV-VAR
	private final int UNSET_VAR() throws GotoException {
		// Matches the lowercased name against a fixed list of keys and writes the default mapping
		// under the lowercase literal name, not under ENV_VAR's own spelling; "KEY.F3" matches
		// KEY_F3, so key.f3 is set to "exception=3".
		if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ENTER) == 0) {
			Factory.setEnv(KEY_ENTER.toString(), TERMINATION_13.toString());
		} else {
			if (Functions.lowerCase(ENV_VAR).compareTo(KEY_TAB) == 0) {
				Factory.setEnv(KEY_TAB.toString(), TERMINATION_9_EDIT_NEXT.toString());
			} else {
				if (Functions.lowerCase(ENV_VAR).compareTo(KEY_CARET_TAB) == 0) {
					Factory.setEnv(KEY_CARET_TAB.toString(), EDIT_PREVIOUS.toString());
				} else {
					if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F1) == 0) {
						Factory.setEnv(KEY_F1.toString(), EXCEPTION_1.toString());
					} else {
						if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F2) == 0) {
							Factory.setEnv(KEY_F2.toString(), EXCEPTION_2.toString());
						} else {
							if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F3) == 0) {
								Factory.setEnv(KEY_F3.toString(), EXCEPTION_3.toString());
							} else {
								if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F4) == 0) {
									Factory.setEnv(KEY_F4.toString(), EXCEPTION_4.toString());
								} else {
									if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F5) == 0) {
										Factory.setEnv(KEY_F5.toString(), EXCEPTION_5.toString());
									} else {
										if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F6) == 0) {
											Factory.setEnv(KEY_F6.toString(), EXCEPTION_6.toString());
										} else {
											if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F7) == 0) {
												Factory.setEnv(KEY_F7.toString(), EXCEPTION_7.toString());
											} else {
												if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F8) == 0) {
													Factory.setEnv(KEY_F8.toString(), EXCEPTION_8.toString());
												} else {
													if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F9) == 0) {
														Factory.setEnv(KEY_F9.toString(), EXCEPTION_9.toString());
													} else {
														if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F10) == 0) {
															Factory.setEnv(KEY_F10.toString(), EXCEPTION_10.toString());
														} else {
															if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F11) == 0) {
																Factory.setEnv(KEY_F11.toString(), EXCEPTION_11.toString());
															} else {
																if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F12) == 0) {
																	Factory.setEnv(KEY_F12.toString(), EXCEPTION_12.toString());
																} else {
																	if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F13) == 0) {
																		Factory.setEnv(KEY_F13.toString(), EXCEPTION_13.toString());
																	} else {
																		if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F14) == 0) {
																			Factory.setEnv(KEY_F14.toString(), EXCEPTION_14.toString());
																		} else {
																			if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F15) == 0) {
																				Factory.setEnv(KEY_F15.toString(), EXCEPTION_15.toString());
																			} else {
																				if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F16) == 0) {
																					Factory.setEnv(KEY_F16.toString(), EXCEPTION_16.toString());
																				} else {
																					if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F17) == 0) {
																						Factory.setEnv(KEY_F17.toString(), EXCEPTION_17.toString());
																					} else {
																						if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F18) == 0) {
																							Factory.setEnv(KEY_F18.toString(), EXCEPTION_18.toString());
																						} else {
																							if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F19) == 0) {
																								Factory.setEnv(KEY_F19.toString(), EXCEPTION_19.toString());
																							} else {
																								if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F20) == 0) {
																									Factory.setEnv(KEY_F20.toString(), EXCEPTION_20.toString());
																								} else {
																									if (Functions.lowerCase(ENV_VAR).compareTo(KEY_HOME) == 0) {
																										Factory.setEnv(KEY_HOME.toString(), EDIT_FIRST.toString());
																									} else {
																										if (Functions.lowerCase(ENV_VAR).compareTo(KEY_END) == 0) {
																											Factory.setEnv(KEY_END.toString(), EDIT_LAST.toString());
																										} else {
																											if (Functions.lowerCase(ENV_VAR).compareTo(KEY_UP) == 0) {
																												Factory.setEnv(KEY_UP.toString(), EXCEPTION_52_EDIT_UP.toString());
																											} else {
																												if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DOWN) == 0) {
																													Factory.setEnv(KEY_DOWN.toString(), EXCEPTION_53_EDIT_DOWN.toString());
																												} else {
																													if (Functions.lowerCase(ENV_VAR).compareTo(KEY_LEFT) == 0) {
																														Factory.setEnv(KEY_LEFT.toString(), EDIT_LEFT.toString());
																													} else {
																														if (Functions.lowerCase(ENV_VAR).compareTo(KEY_RIGHT) == 0) {
																															Factory.setEnv(KEY_RIGHT.toString(), EDIT_RIGHT.toString());
																														} else {
																															if (Functions.lowerCase(ENV_VAR).compareTo(KEY_PAGEUP) == 0) {
																																Factory.setEnv(KEY_PAGEUP.toString(), EXCEPTION_67_EDIT_PAGEUP.toString());
																															} else {
																																if (Functions.lowerCase(ENV_VAR).compareTo(KEY_PAGEDOWN) == 0) {
																																	Factory.setEnv(KEY_PAGEDOWN.toString(), EXCEPTION_68_EDIT_PAGEDOWN.toString());
																																} else {
																																	if (Functions.lowerCase(ENV_VAR).compareTo(KEY_HELP) == 0) {
																																		Factory.setEnv(KEY_HELP.toString(), EXCEPTION_90.toString());
																																	} else {
																																		if (Functions.lowerCase(ENV_VAR).compareTo(KEY_CLEAR) == 0) {
																																			Factory.setEnv(KEY_CLEAR.toString(), EDIT_CLEAR.toString());
																																		} else {
																																			if (Functions.lowerCase(ENV_VAR).compareTo(KEY_INSERT) == 0) {
																																				Factory.setEnv(KEY_INSERT.toString(), EDIT_INSERT.toString());
																																			} else {
																																				if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DELETE) == 0) {
																																					Factory.setEnv(KEY_DELETE.toString(), EDIT_DELETE.toString());
																																				} else {
																																					if (Functions.lowerCase(ENV_VAR).compareTo(KEY_BACKSPACE) == 0) {
																																						Factory.setEnv(KEY_BACKSPACE.toString(), EDIT_BACKSPACE.toString());
																																					} else {
																																						if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ESCAPE) == 0) {
																																							Factory.setEnv(KEY_ESCAPE.toString(), EXCEPTION_27.toString());
																																						} else {
																																							// The numeric keypad keys, the decimal key and the
																																							// arithmetic keys all get the bare "data=" value.
																																							if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD0) == 0) {
																																								Factory.setEnv(KEY_NUMPAD0.toString(), DATA_PREFIX.toString());
																																							} else {
																																								if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD1) == 0) {
																																									Factory.setEnv(KEY_NUMPAD1.toString(), DATA_PREFIX.toString());
																																								} else {
																																									if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD2) == 0) {
																																										Factory.setEnv(KEY_NUMPAD2.toString(), DATA_PREFIX.toString());
																																									} else {
																																										if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD3) == 0) {
																																											Factory.setEnv(KEY_NUMPAD3.toString(), DATA_PREFIX.toString());
																																										} else {
																																											if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD4) == 0) {
																																												Factory.setEnv(KEY_NUMPAD4.toString(), DATA_PREFIX.toString());
																																											} else {
																																												if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD5) == 0) {
																																													Factory.setEnv(KEY_NUMPAD5.toString(), DATA_PREFIX.toString());
																																												} else {
																																													if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD6) == 0) {
																																														Factory.setEnv(KEY_NUMPAD6.toString(), DATA_PREFIX.toString());
																																													} else {
																																														if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD7) == 0) {
																																															Factory.setEnv(KEY_NUMPAD7.toString(), DATA_PREFIX.toString());
																																														} else {
																																															if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD8) == 0) {
																																																Factory.setEnv(KEY_NUMPAD8.toString(), DATA_PREFIX.toString());
																																															} else {
																																																if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD9) == 0) {
																																																	Factory.setEnv(KEY_NUMPAD9.toString(), DATA_PREFIX.toString());
																																																} else {
																																																	if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DECIMAL) == 0) {
																																																		Factory.setEnv(KEY_DECIMAL.toString(), DATA_PREFIX.toString());
																																																	} else {
																																																		if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ADD) == 0) {
																																																			Factory.setEnv(KEY_ADD.toString(), DATA_PREFIX.toString());
																																																		} else {
																																																			if (Functions.lowerCase(ENV_VAR).compareTo(KEY_SUBTRACT) == 0) {
																																																				Factory.setEnv(KEY_SUBTRACT.toString(), DATA_PREFIX.toString());
																																																			} else {
																																																				if (Functions.lowerCase(ENV_VAR).compareTo(KEY_MULTIPLY) == 0) {
																																																					Factory.setEnv(KEY_MULTIPLY.toString(), DATA_PREFIX.toString());
																																																				} else {
																																																					if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DIVIDE) == 0) {
																																																						Factory.setEnv(KEY_DIVIDE.toString(), DATA_PREFIX.toString());
																																																					} else {
																																																						// Unlisted names are reset only when they are
																																																						// exactly 5 characters long, that is "key." plus one
																																																						// character; any other unlisted name is left
																																																						// unchanged.
																																																						if (Functions.length(ENV_VAR).num().compareTo(FIVE.theValue) == 0) {
																																																							// TASTO DI UN SOLO CARATTERE ("key.X"): VALORE "data=X"
																																																							ENV_VALUE.defaultInitialize();
																																																							// ENV_VALUE is reset just before so nothing of an
																																																							// earlier value survives the STRING; sub(5, 1) takes
																																																							// the fifth character as written, so "key.Q" gives
																																																							// "data=Q", stored under ENV_VAR's own spelling.
																																																							ENV_VALUE.string(new CobolVar[] {DATA_PREFIX,ENV_VAR.sub(5, 1)}, new CobolVar[] {null,null}, new boolean[] {false,false}, null, false);
																																																							Factory.setEnv(ENV_VAR.toString(), ENV_VALUE.toString());
																																																						}
																																																					}
																																																				}
																																																			}
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return 0;
	}
	/**
	 * Section 6, which perform(1, 6) names as its end section: writes a value that sets exception,
	 * termination and edit to null under the name held in ENV_VAR.
	 */
	private final int INIZIALIZZA_TASTO() throws GotoException {
		Factory.setEnv(ENV_VAR.toString(), RESET_ENV_VALUE.toString());
		return 0;
	}
	/**
	 * These literals are shared by all instances; every key name among them is lowercase, which is
	 * why UNSET_VAR lowercases ENV_VAR before each comparison.
	 */
	static final PicX EXCEPTION_19 = Factory.getStrLiteral("exception=19");
	static final PicX KEY_RIGHT = Factory.getStrLiteral("key.right");
	static final PicX EXCEPTION_52_EDIT_UP = Factory.getStrLiteral("exception=52 edit=up");
	static final PicX KEY_ADD = Factory.getStrLiteral("key.add");
	static final PicX KEY_NUMPAD5 = Factory.getStrLiteral("key.numpad5");
	static final PicX KEY_CARET_TAB = Factory.getStrLiteral("key.^tab");
	static final PicX KEY_F11 = Factory.getStrLiteral("key.f11");
	static final PicX KEY_F4 = Factory.getStrLiteral("key.f4");
	static final PicX EDIT_LAST = Factory.getStrLiteral("edit=last");
	static final PicX EDIT_DELETE = Factory.getStrLiteral("edit=delete");
	static final PicX KEY_F17 = Factory.getStrLiteral("key.f17");
	static final PicX EXCEPTION_1 = Factory.getStrLiteral("exception=1");
	static final PicX EXCEPTION_7 = Factory.getStrLiteral("exception=7");
	static final PicX EXCEPTION_12 = Factory.getStrLiteral("exception=12");
	/**
	 * "data=" is used on its own for keypad and arithmetic keys and as the prefix of
	 * single-character key values.
	 */
	static final PicX DATA_PREFIX = Factory.getStrLiteral("data=");
	static final PicX KEY_DOWN = Factory.getStrLiteral("key.down");
	static final PicX KEY_HELP = Factory.getStrLiteral("key.help");
	static final PicX EXCEPTION_18 = Factory.getStrLiteral("exception=18");
	static final PicX KEY_HOME = Factory.getStrLiteral("key.home");
	static final PicX KEY_F20 = Factory.getStrLiteral("key.f20");
	/**
	 * "f" is the LIST_ENV_OP value that makes LIST_ENV save key variables.
	 */
	static final PicX LIST_OP_SAVE = Factory.getStrLiteral("f");
	/**
	 * The value INIZIALIZZA_TASTO writes for the key named in ENV_VAR.
	 */
	static final PicX RESET_ENV_VALUE = Factory.getStrLiteral("exception=null termination=null edit=null");
	static final PicX KEY_NUMPAD4 = Factory.getStrLiteral("key.numpad4");
	static final PicX KEY_F10 = Factory.getStrLiteral("key.f10");
	static final PicX EXCEPTION_90 = Factory.getStrLiteral("exception=90");
	static final PicX KEY_F3 = Factory.getStrLiteral("key.f3");
	static final PicX KEY_F16 = Factory.getStrLiteral("key.f16");
	static final PicX KEY_F9 = Factory.getStrLiteral("key.f9");
	static final PicX KEY_DIVIDE = Factory.getStrLiteral("key.divide");
	static final PicX KEY_PAGEUP = Factory.getStrLiteral("key.pageup");
	static final PicX EXCEPTION_27 = Factory.getStrLiteral("exception=27");
	static final PicX EXCEPTION_6 = Factory.getStrLiteral("exception=6");
	static final PicX EXCEPTION_11 = Factory.getStrLiteral("exception=11");
	static final PicX EXCEPTION_17 = Factory.getStrLiteral("exception=17");
	static final PicX KEY_BACKSPACE = Factory.getStrLiteral("key.backspace");
	/**
	 * Compared with the first 4 characters of a name after lowercasing, so the prefix match
	 * ignores case.
	 */
	static final PicX KEY_PREFIX = Factory.getStrLiteral("key.");
	/**
	 * A name equal to spaces ends the LIST_ENV walk.
	 */
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX KEY_NUMPAD3 = Factory.getStrLiteral("key.numpad3");
	static final PicX EDIT_CLEAR = Factory.getStrLiteral("edit=clear");
	static final PicX KEY_F2 = Factory.getStrLiteral("key.f2");
	static final PicX KEY_NUMPAD9 = Factory.getStrLiteral("key.numpad9");
	static final PicX KEY_F15 = Factory.getStrLiteral("key.f15");
	static final PicX KEY_F8 = Factory.getStrLiteral("key.f8");
	static final PicX EXCEPTION_20 = Factory.getStrLiteral("exception=20");
	static final PicX EXCEPTION_5 = Factory.getStrLiteral("exception=5");
	static final PicX EXCEPTION_10 = Factory.getStrLiteral("exception=10");
	static final PicX EXCEPTION_16 = Factory.getStrLiteral("exception=16");
	static final PicX KEY_SUBTRACT = Factory.getStrLiteral("key.subtract");
	static final PicX KEY_DECIMAL = Factory.getStrLiteral("key.decimal");
	static final PicX KEY_NUMPAD2 = Factory.getStrLiteral("key.numpad2");
	static final PicX EDIT_BACKSPACE = Factory.getStrLiteral("edit=backspace");
	static final PicX TERMINATION_13 = Factory.getStrLiteral("termination=13");
	static final PicX KEY_F1 = Factory.getStrLiteral("key.f1");
	static final PicX KEY_NUMPAD8 = Factory.getStrLiteral("key.numpad8");
	static final PicX KEY_F14 = Factory.getStrLiteral("key.f14");
	static final PicX KEY_F7 = Factory.getStrLiteral("key.f7");
	static final PicX EDIT_LEFT = Factory.getStrLiteral("edit=left");
	static final PicX KEY_CLEAR = Factory.getStrLiteral("key.clear");
	static final PicX KEY_ESCAPE = Factory.getStrLiteral("key.escape");
	static final PicX EXCEPTION_4 = Factory.getStrLiteral("exception=4");
	static final PicX EXCEPTION_15 = Factory.getStrLiteral("exception=15");
	static final PicX EXCEPTION_53_EDIT_DOWN = Factory.getStrLiteral("exception=53 edit=down");
	static final PicX EXCEPTION_67_EDIT_PAGEUP = Factory.getStrLiteral("exception=67 edit=pageup");
	static final PicX KEY_NUMPAD1 = Factory.getStrLiteral("key.numpad1");
	static final PicX EDIT_PREVIOUS = Factory.getStrLiteral("edit=previous");
	/**
	 * FIVE is the length of a single-character key name such as "key.a", and FOUR is the prefix
	 * length that a key name must exceed.
	 */
	static final NumericVar FIVE = Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
	static final PicX KEY_NUMPAD7 = Factory.getStrLiteral("key.numpad7");
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	static final PicX KEY_F13 = Factory.getStrLiteral("key.f13");
	/**
	 * ONE is both operation code 1 for C$LIST-ENVIRONMENT and the first index of each level; TWO
	 * and THREE are the other operation codes, and TWO is also the parameter count that lets MAIN
	 * set RETURN_STATUS.
	 */
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX KEY_F6 = Factory.getStrLiteral("key.f6");
	/**
	 * "u" is the LIST_ENV_OP value that makes LIST_ENV reset the key variables missing from the
	 * top level.
	 */
	static final PicX LIST_OP_RESTORE = Factory.getStrLiteral("u");
	static final PicX KEY_F19 = Factory.getStrLiteral("key.f19");
	static final PicX KEY_INSERT = Factory.getStrLiteral("key.insert");
	static final PicX EXCEPTION_3 = Factory.getStrLiteral("exception=3");
	static final PicX KEY_ENTER = Factory.getStrLiteral("key.enter");
	static final PicX TERMINATION_9_EDIT_NEXT = Factory.getStrLiteral("termination=9 edit=next");
	static final PicX EDIT_RIGHT = Factory.getStrLiteral("edit=right");
	static final PicX EXCEPTION_9 = Factory.getStrLiteral("exception=9");
	static final PicX EXCEPTION_14 = Factory.getStrLiteral("exception=14");
	static final PicX EXCEPTION_68_EDIT_PAGEDOWN = Factory.getStrLiteral("exception=68 edit=pagedown");
	static final PicX KEY_END = Factory.getStrLiteral("key.end");
	static final PicX KEY_UP = Factory.getStrLiteral("key.up");
	static final PicX KEY_NUMPAD0 = Factory.getStrLiteral("key.numpad0");
	static final PicX EDIT_FIRST = Factory.getStrLiteral("edit=first");
	static final PicX KEY_NUMPAD6 = Factory.getStrLiteral("key.numpad6");
	static final PicX KEY_F12 = Factory.getStrLiteral("key.f12");
	static final PicX KEY_PAGEDOWN = Factory.getStrLiteral("key.pagedown");
	static final PicX KEY_F5 = Factory.getStrLiteral("key.f5");
	static final PicX EDIT_INSERT = Factory.getStrLiteral("edit=insert");
	static final PicX KEY_MULTIPLY = Factory.getStrLiteral("key.multiply");
	static final PicX KEY_F18 = Factory.getStrLiteral("key.f18");
	static final PicX KEY_DELETE = Factory.getStrLiteral("key.delete");
	static final PicX KEY_LEFT = Factory.getStrLiteral("key.left");
	static final PicX EXCEPTION_2 = Factory.getStrLiteral("exception=2");
	static final PicX KEY_TAB = Factory.getStrLiteral("key.tab");
	static final PicX EXCEPTION_8 = Factory.getStrLiteral("exception=8");
	static final PicX EXCEPTION_13 = Factory.getStrLiteral("exception=13");

}
