/*
 * Saves and restores the process's environment variables on a stack, driven by an operation code
 * the caller passes. A call links the caller's parameters and enters the paragraph dispatcher at
 * MAIN. MAIN counts the parameters and picks BACKUP_ENV or RESTORE_ENV. Both go through LIST_ENV,
 * which walks the live environment with C$LIST-ENVIRONMENT and either copies each variable into
 * the top stack entry or hands each variable that entry lacks to UNSET_VAR. The stack lives in
 * NUM_SAVES and SAVE_STACK on the instance, so a restore sees only saves made through the same
 * instance. MAIN always leaves by GobackException, which call() turns into its return value.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Runs both as a standalone program through main and as a callable unit through call, which
 * receives the caller's argument array.
 */
public class C$ENVMAP implements VelteraClass ,VelteraCall {
	/**
	 * Command-line arguments, also published to the shared Factory instance by
	 * _setCommandLineArgs.
	 */
	String [] gArgs;
	/**
	 * Stores the arguments on this instance and on the Factory singleton so other units see the
	 * same array; returns false in every case.
	 */
	public boolean _setCommandLineArgs( String [] gArgs) {
		Factory factory  = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = this.gArgs;
		return false;
	}
	
	/**
	 * Entry point when run as a program: runs this unit, then any unit that replaces it, and ends
	 * the JVM with the last result code.
	 */
	public static void main(String[] args) {
		Object[] argv   = args;
		// Stays null on the first pass, so the first call receives no parameters and links
		// nothing; a replacing run unit gets its own argument array here.
		Object[] egArgv = null;
		int      result = 0;
		// Selects the GUI screen factory before any unit runs.
		ScreenUtility.setGuiFactory();
		
		VelteraCall call        = new C$ENVMAP();
		((C$ENVMAP)call)._setCommandLineArgs(args);
		Logger logger    = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Repeats only through the continue in the new-run-unit handler; every other path reaches
		// System.exit below.
		while (true) {
			try {
				// The call variable is replaced by whatever activeCallsPush returns for this unit
				// and its arguments, and that object is the one invoked.
				call = Factory.activeCallsPush(call,argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$ENVMAP' {");
				}
				// The unit's result is read as a CobolVar and converted to int for use as the exit
				// code.
				result = ((CobolVar)call.call(egArgv)).toint();
			} catch (NewRunUnitException e) {
				/* a new run unit replaces the current one: run it */
				Factory.activeCallsPop();
				// The finished unit was popped above; the replacing unit becomes the next pass's
				// call, and its arguments are both pushed with it and passed to call.
				call    = e.call;
				argv    = e.argv;
				egArgv  = argv;
				continue;
			} catch(StopRunException e) {
				// STOP RUN carries its own exit code.
				result = e.getExitCode();
			} catch(Exception e) {
				ErrorBox.show(e);
				// Any other failure is shown to the user and ends with exit code 255.
				result = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'C$ENVMAP' }");
				}
			}
			// Lets the runtime close down the run unit before the JVM exits with the same code.
			Factory.stopRun(result);
			System.exit(result);
		}
	}
	public int velteraVersion () { return 950; }
	public int velteraRequired() { return 941; }
	public static final java.lang.String[] $comp_flags$ = { "C$ENVMAP", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] $classUID$ = { 115, 113, 118, 113, 115, 120, 115, 112, 118, 117, 115, 112, 118, 116, 115, 112, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	public void finalize() {
		}
	/**
	 * RETURN-CODE and TRANSACTION-STATUS get storage in the instance initializer further down;
	 * RETURN-CODE is what call() returns when the GOBACK carries no value.
	 */
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Count of saved entries, a 4-byte binary of up to 9 digits; it is the depth of SAVE_STACK and
	 * the index of its top entry, and it starts at zero for a new instance.
	 */
	private byte[] NUM_SAVES_MEM = Factory.getMem(4);
	private NumericVar NUM_SAVES = Factory.getVarInt(NUM_SAVES_MEM,0,4, false, null, null, null, "NUM-SAVES", false, 9, 0, false, false, false);
	private byte[] SAVE_STACK_MEM = Factory.getMem(5);
	/**
	 * Backing item for the save stack; it becomes a dynamic table below, counted by NUM_SAVES, so
	 * each save adds one entry.
	 */
	private PicX SAVE_STACK = Factory.getVarAlphanum(SAVE_STACK_MEM,0,5, false, null, new int[] {0,}, new int[] {0,}, "SAVE-STACK", false, false);
	/**
	 * First 5 bytes of each stack entry: a 5-digit display count of the variables held in that
	 * entry, defaulting to zero.
	 */
	private NumericVar NUM_VARS = Factory.getVarDisplayAcu(SAVE_STACK,0,5, false, ZERO, new int[] {0,}, new int[] {0,}, "NUM-VARS", false, 5, 0, false, false, false);
	{
		NUM_VARS.setInDynamic();
	}
	private PicX SAVED_VARS;
	private PicX VAR_NAME;
	private PicX VAR_VALUE;
	{
		// Each entry's variable list starts at byte 5, right after NUM_VARS; its name and value
		// items have any length, so no size is fixed here.
		SAVED_VARS = Factory.getVarAlphanum(SAVE_STACK,5,0, false, null, new int[] {0, 0,}, new int[] {0, 0,}, "SAVED-VARS", false, false);
		VAR_NAME = Factory.getVarXAnyLength(SAVED_VARS,0,0, false, null, new int[] {0, 0,}, new int[] {0, 0,}, "VAR-NAME", false, false);
		VAR_NAME.setInDynamic();
		VAR_VALUE = Factory.getVarXAnyLength(SAVED_VARS,0,0, false, null, new int[] {0, 0,}, new int[] {0, 0,}, "VAR-VALUE", false, false);
		VAR_VALUE.setInDynamic();
		// The inner table is made dynamic only after its children are built and marked, and before
		// the outer one; SAVED_VARS gets no counter item, while SAVE_STACK is counted by
		// NUM_SAVES.
		SAVED_VARS.setDynamic(null, 0, false);
		SAVE_STACK.setDynamic(NUM_SAVES, 0, false);
	}
	private byte[] NUM_PARA_MEM = Factory.getMem(1);
	/**
	 * Number of parameters the caller passed, as written by C$NARG; one display digit.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM,0,1, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] HENV_MEM = Factory.getMem(4);
	/**
	 * Handle returned by the opening C$LIST-ENVIRONMENT call and passed back on each step and on
	 * the close.
	 */
	private NumericVar HENV = Factory.getVarObject(HENV_MEM,0,4, false, null, null, null, "HENV", false, 0, 0, false, false, false);
	private byte[] ENV_VAR_MEM = Factory.getMem(0);
	/**
	 * Name of the variable LIST_ENV is visiting; UNSET_VAR and INIZIALIZZA_TASTO work on this
	 * name.
	 */
	private PicX ENV_VAR = Factory.getVarXAnyLength(ENV_VAR_MEM,0,0, false, null, null, null, "ENV-VAR", false, false);
	private byte[] ENV_VALUE_MEM = Factory.getMem(0);
	/**
	 * Value fetched for the current variable while saving, also reused by UNSET_VAR to build a
	 * single-character key mapping.
	 */
	private PicX ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE_MEM,0,0, false, null, null, null, "ENV-VALUE", false, false);
	private byte[] LIST_ENV_OP_MEM = Factory.getMem(1);
	/**
	 * One-character mode for LIST_ENV, either LIST_OP_SAVE or LIST_OP_UNSET, set before each
	 * LIST_ENV call.
	 */
	private PicX LIST_ENV_OP = Factory.getVarAlphanum(LIST_ENV_OP_MEM,0,1, false, null, null, null, "LIST-ENV-OP", false, false);
	private byte[] IDX_MEM = Factory.getMem(3);
	/**
	 * Loop index over the pairs of the top entry, 3 display digits, so it counts up to 999.
	 */
	private NumericVar IDX = Factory.getVarDisplayAcu(IDX_MEM,0,3, false, ZERO, null, null, "IDX", false, 3, 0, false, false, false);
	private byte[] VAR_FOUND_MEM = Factory.getMem(5);
	/**
	 * Set to 1 when the search in LIST_ENV finds the current name in the top entry, otherwise 0.
	 */
	private NumericVar VAR_FOUND = Factory.getVarDisplayAcu(VAR_FOUND_MEM,0,5, false, null, null, null, "VAR-FOUND", false, 5, 0, false, false, false);
	public byte[] OP_CODE_MEM = null;
	/**
	 * First parameter; it has no storage of its own and is linked to the caller's item in call().
	 */
	public NumericVar OP_CODE = Factory.getVarDisplayAcu(OP_CODE_MEM,0,1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
	public byte[] RETURN_STATUS_MEM = null;
	/**
	 * Second parameter, a signed 2-byte binary linked in call(); MAIN sets it to 1 when both
	 * parameters are given.
	 */
	public NumericVar RETURN_STATUS = Factory.getVarShortBinary(RETURN_STATUS_MEM,0,2, false, null, null, null, "RETURN-STATUS", false, 2, 0, true, false, false);
    {
	    // Instance initializers run in textual order, so these two items are built after every
	    // field initializer above them.
	    RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
	/**
	 * Calls getMemory on each top-level data item in turn; the returned values are discarded.
	 */
	public void syncMemory() {SAVE_STACK.getMemory();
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
	 * Links the caller's parameters, runs MAIN through perform, and returns either the GOBACK
	 * value or RETURN_CODE.
	 */
	public Object call(Object[] argv) {
		// Checks this unit's versions against the runtime before doing any work.
		Version.checkVersion(this);
		// Case fall-through links parameters from the highest present down: two or more arguments
		// link RETURN_STATUS to argv[1] and then OP_CODE to argv[0], one argument links only
		// OP_CODE, and a null or empty array links neither. Arguments past the second are ignored.
		switch (argv == null ? 0 :argv.length) {
		default:
			RETURN_STATUS.link((CobolVar)argv[1]);	/* Param2 */
		case 1:
			OP_CODE.link((CobolVar)argv[0]);	/* Param1 */
		case 0:
		}
		
		try {
			// Starts at paragraph 1 with 6 as the stop point; MAIN always throws GobackException,
			// which perform does not catch, so control comes straight back here.
			perform(1,6);
		} catch(GobackException exc) 
		{
			// A GOBACK that carries a value returns that value; otherwise RETURN_CODE is returned.
			if (exc.getReturnValue() != null)
				return exc.getReturnValue();
		}
		return RETURN_CODE;
	}
	/**
	 * Runs paragraphs from para_num by switch fall-through and breaks after the one whose number
	 * equals via_para_num. For example, perform(2,3) runs BACKUP_ENV, falls into case 3, runs
	 * RESTORE_ENV and stops. A GotoException restarts the switch at its parNum, an
	 * ExitSectionException ends the loop, and a GobackException passes out to the caller.
	 */
	public void perform(int para_num,int via_para_num)
	{
		boolean continua =true;
		do
			try {switch (para_num) {
				case 1: para_num = MAIN();if (via_para_num ==1)break;
				case 2: para_num = BACKUP_ENV();if (via_para_num ==2)break;
				case 3: para_num = RESTORE_ENV();if (via_para_num ==3)break;
				case 4: para_num = LIST_ENV();if (via_para_num ==4)break;
				case 5: para_num = UNSET_VAR();if (via_para_num ==5)break;
				case 6: para_num = INIZIALIZZA_TASTO();if (via_para_num ==6)break;
					// Paragraph 6 is the last one, so falling this far always stops.
					break;
				// An unknown paragraph number runs nothing.
				default:
					break;
			}
			// Normal completion ends the loop; the number a paragraph returns does not choose the
			// next one.
			continua = false;
			} catch(GotoException e) {
				para_num = e.parNum;
			} catch(ExitSectionException e) {
				continua = false;
			}
		while(continua);
	}
	
	private final int MAIN() throws GotoException
	{
		// C$NARG writes the count of passed parameters into NUM_PARA; a call overflow is rethrown
		// wrapped.
		try {RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));} catch (CallOverflowException e) {throw new WrapperException(e);}
		// With no parameters nothing is saved or restored: RETURN_CODE is set to 0 and the unit
		// returns.
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue)
		{
			RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}
		/* OP-CODE 0 restores the last saved environment, any other value saves the current one */
		if (OP_CODE.tolong() == ZERO.theValue.lnUnscValue)
		{
			RESTORE_ENV();
		} else
			BACKUP_ENV();
		// When the status parameter is passed too, 1 is reported to the caller, the same whether a
		// save or restore did work or found nothing to restore.
		if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue)
		{
			RETURN_STATUS.set(1L);
			throw GobackException.go;
		}
		// With one parameter, the unit returns and leaves RETURN_STATUS untouched.
		throw GobackException.go;
	}
	private final int BACKUP_ENV() throws GotoException
	{
		/* pushes a new entry and stores every current environment variable in it */
		NUM_SAVES.addToMe(1L);
		// Zeroes the variable count of the new top entry; for example, NUM_SAVES going from 0 to 1
		// zeroes entry 1, and save mode then fills it from pair 1 up.
		NUM_VARS.at(NUM_SAVES.num().intValue()).setZero();
		// Selects save mode before walking the environment.
		Factory.cp(LIST_OP_SAVE.getMemory(), LIST_ENV_OP.getMemory(), 0);
		LIST_ENV();
		return 0;
	}
	private final int RESTORE_ENV() throws GotoException
	{
		/* nothing to restore if no backup was taken */
		if (NUM_SAVES.tolong() == ZERO.theValue.lnUnscValue)
		{
			return 0;
		}
		/* resets the variables missing from the saved entry, then sets back the saved values */
		Factory.cp(LIST_OP_UNSET.getMemory(), LIST_ENV_OP.getMemory(), 0);
		// In unset mode, every live variable whose name is missing from the top entry goes to
		// UNSET_VAR, so variables created after the save are removed or reset.
		LIST_ENV();
		// IDX runs from 1 to the entry's NUM_VARS; an entry with zero variables ends the loop at
		// once.
		ONE.moveTo(IDX);
		do {
			if (!(IDX.theValue.lnUnscValue <= NUM_VARS.at(NUM_SAVES.num().intValue()).tolong())) break;
			// Each saved name is set back to its saved value; for example, an entry holding three
			// pairs makes three setEnv calls, for IDX 1, 2 and 3.
			Factory.setEnv(VAR_NAME.at(new int[] {NUM_SAVES.num().intValue(), IDX.theValue.intValue(), }).toString(),VAR_VALUE.at(new int[] {NUM_SAVES.num().intValue(), IDX.theValue.intValue(), }).toString());
			IDX.addToMe(1L);
		} while(true);
		// The top entry is cleared and the depth drops by one, so repeated restores unwind saves
		// in reverse order.
		SAVE_STACK.at(NUM_SAVES.num().intValue()).initialize(null, null, false);
		NUM_SAVES.addToMe(-1L);
		return 0;
	}
	/**
	 * Uses C$LIST-ENVIRONMENT in three steps: code 1 opens a listing and returns the handle kept
	 * in HENV, code 2 writes the next name into ENV_VAR, and code 3 closes the listing.
	 */
	private final int LIST_ENV() throws GotoException
	{
		/* walks the current environment: "f" saves each variable, "u" resets each variable not in the saved entry */
		try {((CobolVar)Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {ONE.byVal()})).moveTo(HENV);} catch (CallOverflowException e) {throw new WrapperException(e);}
		do {
			// The two literals compared here are never equal, so the loop runs until the
			// blank-name break.
			if (!(ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue)) break;
			// Each step overwrites both ENV_VAR and RETURN_CODE.
			try {RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {TWO.byVal(),HENV.byRef(),ENV_VAR.byRef()}));} catch (CallOverflowException e) {throw new WrapperException(e);}
			/* a blank name marks the end of the list */
			if (ENV_VAR.compareTo(SPACE) == 0)
			{
				break;
			}
			// Save mode appends the variable to the top entry: the count goes up first, and the
			// new count is the index of the pair written.
			if (1 == (LIST_ENV_OP.compareTo(LIST_OP_SAVE) == 0 ? 1 : 0))
			{
				NUM_VARS.at(NUM_SAVES.num().intValue()).addToMe(1L);
				// The value is read from the environment by name before the name and value are
				// moved into the entry.
				ENV_VALUE.set(Factory.acceptFromEnv(ENV_VAR.toString(), false));
				ENV_VAR.moveTo(VAR_NAME.at(new int[] {NUM_SAVES.num().intValue(), NUM_VARS.at(NUM_SAVES.num().intValue()).num().intValue(), }));
				ENV_VALUE.moveTo(VAR_VALUE.at(new int[] {NUM_SAVES.num().intValue(), NUM_VARS.at(NUM_SAVES.num().intValue()).num().intValue(), }));
			}
			else if (1 == (LIST_ENV_OP.compareTo(LIST_OP_UNSET) == 0 ? 1 : 0))
			{
				// Unset mode searches the top entry linearly from pair 1, once for each live
				// variable.
				VAR_FOUND.setZero();
				ONE.moveTo(IDX);
				do {
					if (!(IDX.theValue.lnUnscValue <= NUM_VARS.at(NUM_SAVES.num().intValue()).tolong())) break;
					// The saved name is compared as text with the current name, and the first
					// match ends the search.
					if (VAR_NAME.at(new int[] {NUM_SAVES.num().intValue(), IDX.theValue.intValue(), }).compareTo(ENV_VAR) == 0)
					{
						VAR_FOUND.set(1L);
						break;
					}
					IDX.addToMe(1L);
				} while(true);
				// Only variables absent from the saved entry reach UNSET_VAR; a mode matching
				// neither literal just walks the list.
				if (VAR_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue)
				{
					UNSET_VAR();
				}
			}
		} while(true);
		// Closes the listing with the same handle after the walk.
		try {RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[] {THREE.byVal(),HENV.byRef()}));} catch (CallOverflowException e) {throw new WrapperException(e);}
		return 0;
	}
	/**
	 * Chooses how to remove the variable named in ENV_VAR, then does it through setEnv or C$UNSET.
	 */
	private final int UNSET_VAR() throws GotoException
	{
		/* key.* variables get their default mapping back, any other variable is removed */
		if (Functions.length(ENV_VAR).num().compareTo(FOUR.theValue) > 0)
		{
			// The prefix test and each name test below lowercase ENV_VAR, so KEY.F1 and key.f1
			// match alike, and the reset value is written under the lowercase literal name.
			if (Functions.lowerCase(ENV_VAR.sub(1, 4)).compareTo(KEY_PREFIX) == 0)
			{
				if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ENTER) == 0)
				{
					// Each known key name is set back to a fixed mapping string; for example,
					// key.f3 becomes exception=3.
					Factory.setEnv(KEY_ENTER.toString(),TERMINATION_13.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_TAB) == 0)
				{
					Factory.setEnv(KEY_TAB.toString(),TERMINATION_9_EDIT_NEXT.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_SHIFT_TAB) == 0)
				{
					Factory.setEnv(KEY_SHIFT_TAB.toString(),EDIT_PREVIOUS.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ESCAPE) == 0)
				{
					Factory.setEnv(KEY_ESCAPE.toString(),EXCEPTION_27.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F1) == 0)
				{
					Factory.setEnv(KEY_F1.toString(),EXCEPTION_1.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F2) == 0)
				{
					Factory.setEnv(KEY_F2.toString(),EXCEPTION_2.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F3) == 0)
				{
					Factory.setEnv(KEY_F3.toString(),EXCEPTION_3.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F4) == 0)
				{
					Factory.setEnv(KEY_F4.toString(),EXCEPTION_4.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F5) == 0)
				{
					Factory.setEnv(KEY_F5.toString(),EXCEPTION_5.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F6) == 0)
				{
					Factory.setEnv(KEY_F6.toString(),EXCEPTION_6.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F7) == 0)
				{
					Factory.setEnv(KEY_F7.toString(),EXCEPTION_7.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F8) == 0)
				{
					Factory.setEnv(KEY_F8.toString(),EXCEPTION_8.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F9) == 0)
				{
					Factory.setEnv(KEY_F9.toString(),EXCEPTION_9.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F10) == 0)
				{
					Factory.setEnv(KEY_F10.toString(),EXCEPTION_10.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F11) == 0)
				{
					Factory.setEnv(KEY_F11.toString(),EXCEPTION_11.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F12) == 0)
				{
					Factory.setEnv(KEY_F12.toString(),EXCEPTION_12.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F13) == 0)
				{
					Factory.setEnv(KEY_F13.toString(),EXCEPTION_13.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F14) == 0)
				{
					Factory.setEnv(KEY_F14.toString(),EXCEPTION_14.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F15) == 0)
				{
					Factory.setEnv(KEY_F15.toString(),EXCEPTION_15.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F16) == 0)
				{
					Factory.setEnv(KEY_F16.toString(),EXCEPTION_16.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F17) == 0)
				{
					Factory.setEnv(KEY_F17.toString(),EXCEPTION_17.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F18) == 0)
				{
					Factory.setEnv(KEY_F18.toString(),EXCEPTION_18.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F19) == 0)
				{
					Factory.setEnv(KEY_F19.toString(),EXCEPTION_19.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_F20) == 0)
				{
					Factory.setEnv(KEY_F20.toString(),EXCEPTION_20.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_END) == 0)
				{
					Factory.setEnv(KEY_END.toString(),EDIT_LAST.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_HOME) == 0)
				{
					Factory.setEnv(KEY_HOME.toString(),EDIT_FIRST.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_HELP) == 0)
				{
					Factory.setEnv(KEY_HELP.toString(),EXCEPTION_90.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_UP) == 0)
				{
					Factory.setEnv(KEY_UP.toString(),EXCEPTION_52_EDIT_UP.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DOWN) == 0)
				{
					Factory.setEnv(KEY_DOWN.toString(),EXCEPTION_53_EDIT_DOWN.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_LEFT) == 0)
				{
					Factory.setEnv(KEY_LEFT.toString(),EDIT_LEFT.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_RIGHT) == 0)
				{
					Factory.setEnv(KEY_RIGHT.toString(),EDIT_RIGHT.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_PAGEUP) == 0)
				{
					Factory.setEnv(KEY_PAGEUP.toString(),EXCEPTION_67_EDIT_PAGEUP.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_PAGEDOWN) == 0)
				{
					Factory.setEnv(KEY_PAGEDOWN.toString(),EXCEPTION_68_EDIT_PAGEDOWN.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DIVIDE) == 0)
				{
					// Arithmetic and numpad keys all get the bare data= mapping.
					Factory.setEnv(KEY_DIVIDE.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_MULTIPLY) == 0)
				{
					Factory.setEnv(KEY_MULTIPLY.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_SUBTRACT) == 0)
				{
					Factory.setEnv(KEY_SUBTRACT.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_ADD) == 0)
				{
					Factory.setEnv(KEY_ADD.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DECIMAL) == 0)
				{
					Factory.setEnv(KEY_DECIMAL.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD0) == 0)
				{
					Factory.setEnv(KEY_NUMPAD0.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD1) == 0)
				{
					Factory.setEnv(KEY_NUMPAD1.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD2) == 0)
				{
					Factory.setEnv(KEY_NUMPAD2.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD3) == 0)
				{
					Factory.setEnv(KEY_NUMPAD3.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD4) == 0)
				{
					Factory.setEnv(KEY_NUMPAD4.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD5) == 0)
				{
					Factory.setEnv(KEY_NUMPAD5.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD6) == 0)
				{
					Factory.setEnv(KEY_NUMPAD6.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD7) == 0)
				{
					Factory.setEnv(KEY_NUMPAD7.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD8) == 0)
				{
					Factory.setEnv(KEY_NUMPAD8.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_NUMPAD9) == 0)
				{
					Factory.setEnv(KEY_NUMPAD9.toString(),DATA_EQ.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_BACKSPACE) == 0)
				{
					Factory.setEnv(KEY_BACKSPACE.toString(),EDIT_BACKSPACE.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_INSERT) == 0)
				{
					Factory.setEnv(KEY_INSERT.toString(),EDIT_INSERT.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_DELETE) == 0)
				{
					Factory.setEnv(KEY_DELETE.toString(),EDIT_DELETE.toString());
				}
				else if (Functions.lowerCase(ENV_VAR).compareTo(KEY_CLEAR) == 0)
				{
					Factory.setEnv(KEY_CLEAR.toString(),EDIT_CLEAR.toString());
				}
				else if (Functions.length(ENV_VAR).num().compareTo(FIVE.theValue) == 0)
				{
					/* single-character key: maps to "data=" followed by that character */
					ENV_VALUE.defaultInitialize();
					// ENV_VALUE is cleared first so the result holds only the new value. For
					// example, key.a has length 5, so its fifth character a gives data=a; a key.
					// name of any other length that is not listed gets no new value.
					ENV_VALUE.string(new CobolVar[] {DATA_EQ, ENV_VAR.sub(5, 1),}, new CobolVar[] {null, null,}, new boolean[] {false, false,}, null, false);
					Factory.setEnv(ENV_VAR.toString(),ENV_VALUE.toString());
				}
			}
			else
			{
				// A name longer than four characters without the key. prefix is removed through
				// C$UNSET.
				try {RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[] {ENV_VAR.byRef()}));} catch (CallOverflowException e) {throw new WrapperException(e);}
			}
		}
		else
		{
			// Names of four characters or fewer cannot carry the prefix and are removed through
			// C$UNSET.
			try {RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[] {ENV_VAR.byRef()}));} catch (CallOverflowException e) {throw new WrapperException(e);}
		}
		return 0;
	}
	/**
	 * Writes RESET_INIT_VALUE into the variable named by ENV_VAR, setting its exception,
	 * termination and edit parts to null.
	 */
	private final int INIZIALIZZA_TASTO() throws GotoException
	{
		/* clears the key mapping held in the variable named by ENV-VAR */
		Factory.setEnv(ENV_VAR.toString(),RESET_INIT_VALUE.toString());
		return 0;
	}
	/**
	 * Shared literals: key names, their mapping strings, the LIST_ENV mode letters and the small
	 * numbers used in comparisons.
	 */
	static final PicX EXCEPTION_19 = Factory.getStrLiteral("exception=19");
	static final PicX KEY_RIGHT = Factory.getStrLiteral("key.right");
	static final PicX EXCEPTION_52_EDIT_UP = Factory.getStrLiteral("exception=52 edit=up");
	static final PicX KEY_ADD = Factory.getStrLiteral("key.add");
	static final PicX KEY_NUMPAD5 = Factory.getStrLiteral("key.numpad5");
	static final PicX KEY_SHIFT_TAB = Factory.getStrLiteral("key.^tab");
	static final PicX KEY_F11 = Factory.getStrLiteral("key.f11");
	static final PicX KEY_F4 = Factory.getStrLiteral("key.f4");
	static final PicX EDIT_LAST = Factory.getStrLiteral("edit=last");
	static final PicX EDIT_DELETE = Factory.getStrLiteral("edit=delete");
	static final PicX KEY_F17 = Factory.getStrLiteral("key.f17");
	static final PicX EXCEPTION_1 = Factory.getStrLiteral("exception=1");
	static final PicX EXCEPTION_7 = Factory.getStrLiteral("exception=7");
	static final PicX EXCEPTION_12 = Factory.getStrLiteral("exception=12");
	static final PicX DATA_EQ = Factory.getStrLiteral("data=");
	static final PicX KEY_DOWN = Factory.getStrLiteral("key.down");
	static final PicX KEY_HELP = Factory.getStrLiteral("key.help");
	static final PicX EXCEPTION_18 = Factory.getStrLiteral("exception=18");
	static final PicX KEY_HOME = Factory.getStrLiteral("key.home");
	static final PicX KEY_F20 = Factory.getStrLiteral("key.f20");
	/**
	 * Mode letter for LIST_ENV save mode; LIST_OP_UNSET holds the unset letter.
	 */
	static final PicX LIST_OP_SAVE = Factory.getStrLiteral("f");
	static final PicX RESET_INIT_VALUE = Factory.getStrLiteral("exception=null termination=null edit=null");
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
	 * Four-character prefix checked by UNSET_VAR; FOUR and FIVE hold its length and the length of
	 * a single-character key name.
	 */
	static final PicX KEY_PREFIX = Factory.getStrLiteral("key.");
	/**
	 * Figurative SPACE; LIST_ENV stops when the returned name equals it.
	 */
	static final PicX SPACE = Factory.getFigurativeSpace();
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
	static final NumericVar FIVE = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX KEY_NUMPAD7 = Factory.getStrLiteral("key.numpad7");
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX KEY_F13 = Factory.getStrLiteral("key.f13");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	/**
	 * Used both in numeric comparisons and as the default value of NUM_VARS, IDX and RETURN_CODE.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX KEY_F6 = Factory.getStrLiteral("key.f6");
	static final PicX LIST_OP_UNSET = Factory.getStrLiteral("u");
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
