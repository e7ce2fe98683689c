/*
 * Saves and restores the runtime's key-mapping environment variables as a stack of snapshots.
 * These are the variables whose names start with "key." in any letter case. A caller passes an
 * operation code and, optionally, a status field. A nonzero code runs BACKUP_ENV, which pushes a
 * level and fills it by listing the environment through C$LIST-ENVIRONMENT in "f" mode. A zero
 * code runs RESTORE_ENV, which lists in "u" mode to reset key variables missing from the top level
 * to built-in defaults, then writes the saved pairs back and pops the level. The stack lives in
 * instance fields, so levels carry across calls only on the same instance.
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

public class C$KEYMAP implements VelteraClass,VelteraCall
{
	/**
	 * Command-line arguments given to _setCommandLineArgs; the same array is also stored in the
	 * shared Factory instance.
	 */
	String[] gArgs;
	/**
	 * Stores argv in this object and in Factory's shared gArgs, then always returns false.
	 */
	public boolean _setCommandLineArgs(String[] argv)
	{
		Factory factory = Factory.get();
		gArgs = argv;
		factory.gArgs = argv;
		return false;
	}
	/**
	 * Runs this class as a standalone program: it pushes the program on the runtime call stack,
	 * calls it, and turns the outcome into a process exit status.
	 */
	public static void main( String argv[] )
	{
		Object[] args = argv;
		int exitStatus = 0;
		Object[] callArgs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall pgm = new C$KEYMAP();
		((C$KEYMAP)pgm)._setCommandLineArgs( argv );
		Logger l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException names a new program to run; every other
		// outcome breaks out.
		while( true ) {
			try {
				// pgm is reassigned from the push because activeCallsPush may hand back a
				// different object to call.
				pgm = Factory.activeCallsPush( pgm, args );
				if( l != null )
					l.info("ENTER PROGRAM 'C$KEYMAP' {");
				// callArgs is null on the first pass, so call links neither parameter; after a new
				// run unit it holds that unit's arguments.
				exitStatus = (( CobolVar )pgm.call( callArgs )).toint();
				break;
			}
			catch( NewRunUnitException e ) {
				// The current program is popped before it is replaced, so the push on the next
				// pass does not stack it twice.
				Factory.activeCallsPop();
				pgm = e.call;
				callArgs = args = e.argv;
			}
			catch( StopRunException e ) {
				exitStatus = e.getExitCode();
				break;
			}
			catch( Exception e )
			{
				ErrorBox.show(e);
				// Any unexpected exception is shown in an error box and mapped to exit status 255.
				exitStatus = 255;
				break;
			}
			finally {
				// The finally block runs on every pass, including one ended by a new run unit, so
				// each ENTER log line gets a matching EXIT line.
				if( l != null )
					l.info("EXIT PROGRAM 'C$KEYMAP' }");
			}
		}
		// The runtime is told the run has stopped before the JVM exits with the same status.
		Factory.stopRun( exitStatus );
		System.exit(exitStatus);
	}
	/**
	 * Fixed version number that this class reports.
	 */
	public int velteraVersion()
	{
		return 950;
	}
	/**
	 * Fixed minimum version number that this class reports.
	 */
	public int velteraRequired()
	{
		return 941;
	}
	public static final String[] $comp_flags$ = new String[] { "C$KEYMAP","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] CLASS_UID = new byte[] { 115,114,115,116,115,116,115,112,115,119,118,117,115,113,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Number of pushed snapshot levels; zero means the stack is empty. It also serves as the
	 * occurrence count of SAVE_STACK, set in the constructor.
	 */
	private byte[] NUM_SAVES_MEM = Factory.getMem(4);
	private  NumericVar NUM_SAVES = Factory.getVarInt( NUM_SAVES_MEM, 0, 4, false, null, null, null,"NUM-SAVES", false, 9, 0, false, false, false );
	private byte[] SAVE_STACK_MEM = Factory.getMem(5);
	/**
	 * One snapshot level. Its first 5 bytes hold NUM_VARS, and the constructor turns it into a
	 * dynamic table of levels.
	 */
	private  PicX SAVE_STACK = Factory.getVarAlphanum( SAVE_STACK_MEM, 0, 5, false, null, new int[]{0}, new int[]{0},"SAVE-STACK", false, false );
	/**
	 * Count of saved name/value pairs at a level, read as 5 display digits and indexed by level
	 * with at().
	 */
	private  NumericVar NUM_VARS = Factory.getVarDisplayAcu( SAVE_STACK, 0, 5, false, ZERO, new int[]{0}, new int[]{0},"NUM-VARS", false, 5, 0, false, false, false );
	/**
	 * Table of pairs inside a level; VAR_NAME and VAR_VALUE are any-length items indexed by
	 * [level, pair], both 1-based.
	 */
	private  PicX SAVED_VARS;
	private  PicX VAR_NAME;
	private  PicX VAR_VALUE;
	private byte[] NUM_PARA_MEM;
	private  NumericVar NUM_PARA;
	private byte[] HENV_MEM;
	/**
	 * Listing handle returned by C$LIST-ENVIRONMENT operation 1 and passed back by reference to
	 * operations 2 and 3.
	 */
	private  NumericVar HENV;
	private byte[] ENV_VAR_MEM;
	/**
	 * Name of the variable currently being listed or reset; UNSET_VAR and INIZIALIZZA_TASTO read
	 * it as their input.
	 */
	private  PicX ENV_VAR;
	private byte[] ENV_VALUE_MEM;
	private  PicX ENV_VALUE;
	private byte[] LIST_ENV_OP_MEM;
	/**
	 * Single-character mode for LIST_ENV: "f" saves matching variables, "u" resets unsaved ones,
	 * and any other value only walks the list.
	 */
	private  PicX LIST_ENV_OP;
	private byte[] IDX_MEM;
	/**
	 * 1-based pair index, 3 display digits wide, used by both the write-back loop and the search
	 * loop.
	 */
	private  NumericVar IDX;
	private byte[] VAR_FOUND_MEM;
	/**
	 * Search flag for the "u" pass: 1 once the listed name is found among the saved names,
	 * otherwise 0.
	 */
	private  NumericVar VAR_FOUND;
	public byte[] OP_CODE$0;
	/**
	 * Operation code parameter. It has no storage of its own (OP_CODE$0 is null) until call links
	 * it to the caller's first argument.
	 */
	public NumericVar OP_CODE;
	public byte[] RETURN_STATUS$0;
	/**
	 * Optional status parameter, a 2-byte signed binary item linked to the caller's second
	 * argument.
	 */
	public NumericVar RETURN_STATUS;
	/**
	 * Child items are created before setDynamic is applied to their parents. VAR_NAME and
	 * VAR_VALUE must exist inside SAVED_VARS, and SAVED_VARS inside SAVE_STACK, before those
	 * tables become dynamic.
	 */
	public C$KEYMAP()
	{
		NUM_VARS.setInDynamic();
		SAVED_VARS = Factory.getVarAlphanum( SAVE_STACK, 5 , 0 , false, null, new int[]{0,0}, new int[]{0,0},"SAVED-VARS", false, false );
		VAR_NAME = Factory.getVarXAnyLength( SAVED_VARS, 0, 0, false, null, new int[]{0,0}, new int[]{0,0},"VAR-NAME", false, false );
		VAR_NAME.setInDynamic();
		VAR_VALUE = Factory.getVarXAnyLength( SAVED_VARS, 0, 0, false, null, new int[]{0,0}, new int[]{0,0},"VAR-VALUE", false, false );
		VAR_VALUE.setInDynamic();
		// SAVED_VARS is given no controlling counter here, while SAVE_STACK on the next line is
		// tied to NUM_SAVES.
		SAVED_VARS.setDynamic( null, 0, false );
		SAVE_STACK.setDynamic( NUM_SAVES, 0, false );
		NUM_PARA_MEM = Factory.getMem(1);
		NUM_PARA = Factory.getVarDisplayAcu( NUM_PARA_MEM, 0, 1, false, null, null, null,"NUM-PARA", false, 1, 0, false, false, false );
		HENV_MEM = Factory.getMem(4);
		HENV = Factory.getVarObject( HENV_MEM, 0, 4, false, null, null, null,"HENV", false, 0, 0, false, false, false );
		ENV_VAR_MEM = Factory.getMem(0);
		ENV_VAR = Factory.getVarXAnyLength( ENV_VAR_MEM, 0, 0, false, null, null, null,"ENV-VAR", false, false );
		ENV_VALUE_MEM = Factory.getMem(0);
		ENV_VALUE = Factory.getVarXAnyLength( ENV_VALUE_MEM, 0, 0, false, null, null, null,"ENV-VALUE", false, false );
		LIST_ENV_OP_MEM = Factory.getMem(1);
		LIST_ENV_OP = Factory.getVarAlphanum( LIST_ENV_OP_MEM, 0, 1, false, null, null, null,"LIST-ENV-OP", false, false );
		IDX_MEM = Factory.getMem(3);
		IDX = Factory.getVarDisplayAcu( IDX_MEM, 0, 3, false, ZERO, null, null,"IDX", false, 3, 0, false, false, false );
		VAR_FOUND_MEM = Factory.getMem(5);
		VAR_FOUND = Factory.getVarDisplayAcu( VAR_FOUND_MEM, 0, 5, false, null, null, null,"VAR-FOUND", false, 5, 0, false, false, false );
		OP_CODE$0 = null;
		OP_CODE = Factory.getVarDisplayAcu( OP_CODE$0, 0, 1, false, null, null, null,"OP-CODE", false, 1, 0, false, false, false );
		RETURN_STATUS$0 = null;
		RETURN_STATUS = Factory.getVarShortBinary( RETURN_STATUS$0, 0, 2, false, null, null, null,"RETURN-STATUS", false, 2, 0, true, false, false );
		RETURN_CODE_MEM = Factory.getMem(8);
		// 18-digit signed binary starting at zero. It receives the result of each external call
		// and is what call returns when the goback carries no value.
		RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEM, 0, 8, false, ZERO, null, null,"RETURN-CODE", false, 18, 0, true, false, false );
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,"TRANSACTION-STATUS", false, false );
	}
	public void finalize()
	{
	}
	/**
	 * Calls getMemory on the working items and on both linked parameters; NUM_SAVES, RETURN_CODE
	 * and TRANSACTION_STATUS are not included.
	 */
	public void syncMemory()
	{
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
	 * Links the caller's arguments, runs the paragraphs from MAIN, and returns either the goback
	 * value or RETURN_CODE.
	 */
	public Object call(Object[] argv)
	{
		Version.checkVersion(this);
		try
		{
			// The cases fall through on purpose. Two or more arguments link both parameters, one
			// argument links only OP_CODE, and null or empty links none. Arguments beyond the
			// second are ignored.
			switch(argv==null?0:argv.length)
			{
			default:
				RETURN_STATUS.link((CobolVar)argv[1]);
			case 1:
				OP_CODE.link((CobolVar)argv[0]);
			case 0:
				break;
			}
			try
			{
				// MAIN always ends by throwing GobackException, so control comes back through the
				// catch below rather than by reaching INIZIALIZZA_TASTO.
				perform(__PROC_MAIN,__PROC_INIZIALIZZA_TASTO);
			}
			catch(GobackException g)
			{
				// A non-null goback value is returned directly; otherwise execution continues to
				// return RETURN_CODE.
				if(g.getReturnValue()!=null)
					return g.getReturnValue();
			}
		}
		catch(Throwable e)
		{
			// Any failure, including the wrapped call overflows, propagates to the caller
			// unchanged.
			throw e;
		}
		return RETURN_CODE;
	}
	/**
	 * Emulates paragraph flow from startPar through endPar. A GotoException restarts dispatch at
	 * its paragraph number, and an ExitSectionException ends the perform.
	 */
	public void perform(int startPar,int endPar)
	{
		int curPar=startPar;
		boolean stopPerform = false;
		while(!stopPerform)
			try
			{
				// There are no breaks between cases, so each paragraph falls into the next until
				// the one equal to endPar has run. The value a paragraph returns is stored in
				// curPar, but case order picks the next paragraph.
				switch(curPar)
				{
				case __PROC_MAIN:
					curPar=MAIN();
					if(endPar==__PROC_MAIN)
					{stopPerform = true;break;}
				case __PROC_BACKUP_ENV:
					curPar=BACKUP_ENV();
					if(endPar==__PROC_BACKUP_ENV)
					{stopPerform = true;break;}
				case __PROC_RESTORE_ENV:
					curPar=RESTORE_ENV();
					if(endPar==__PROC_RESTORE_ENV)
					{stopPerform = true;break;}
				case __PROC_LIST_ENV:
					curPar=LIST_ENV();
					if(endPar==__PROC_LIST_ENV)
					{stopPerform = true;break;}
				case __PROC_UNSET_VAR:
					curPar=UNSET_VAR();
					if(endPar==__PROC_UNSET_VAR)
					{stopPerform = true;break;}
				case __PROC_INIZIALIZZA_TASTO:
					curPar=INIZIALIZZA_TASTO();
					if(endPar==__PROC_INIZIALIZZA_TASTO)
					{stopPerform = true;break;}
				// Reached either by falling past the last paragraph or by a paragraph number with
				// no case, which ends the perform.
				default:
					stopPerform=true;
				}
			}
			catch(GotoException g)
			{curPar=g.parNum;}
			catch(ExitSectionException e)
			{stopPerform = true;}
	}
	/**
	 * Paragraph numbers match the case order in perform, so a range startPar..endPar runs the
	 * paragraphs between them in declaration order.
	 */
	private final static int __PROC_MAIN = 1;
	private final int MAIN() throws GotoException
	{
		// C$NARG writes the number of parameters the caller passed into NUM_PARA, a single display
		// digit.
		try{RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));}
		catch(CallOverflowException e){throw new WrapperException(e);}
		// With no parameters, RETURN_CODE is set to 0 and the program returns before OP_CODE is
		// read.
		if( NUM_PARA.tolong() <  ONE.theValue.lnUnscValue  )
		{
			RETURN_CODE.set(ZERO );
			throw GobackException.go;
		}
		// Exactly zero restores. Any other value, such as 1 or 9, pushes a new backup.
		if( OP_CODE.tolong() == ZERO.theValue.lnUnscValue  )
		{
			RESTORE_ENV();
		}
		else
		{
			BACKUP_ENV();
		}
		// RETURN_STATUS is written only when exactly two parameters were passed. It is set to 1
		// after either operation, even a restore on an empty stack.
		if( NUM_PARA.tolong() == TWO.theValue.lnUnscValue  )
		{
			RETURN_STATUS.set( 1L );
		}
		throw GobackException.go;
	}
	private final static int __PROC_BACKUP_ENV = 2;
	/**
	 * Pushes a snapshot. For example, NUM_SAVES goes from 0 to 1 and NUM_VARS(1) is set to 0. If
	 * key.f1 and key.a are then listed, NUM_VARS(1) becomes 2 and pairs (1,1) and (1,2) hold their
	 * names and values.
	 */
	private final int BACKUP_ENV() throws GotoException
	{
		NUM_SAVES.addToMe(  1L );
		// The count must start at zero because LIST_ENV appends each match at position NUM_VARS +
		// 1.
		NUM_VARS.at( NUM_SAVES.num().intValue() ).setZero();
		// The literal "f" is copied into LIST_ENV_OP's memory before listing, so LIST_ENV runs in
		// save mode.
		Factory.cp(CHAR_F.getMemory(),LIST_ENV_OP.getMemory(),0);
		LIST_ENV();
		return 0;
	}
	private final static int __PROC_RESTORE_ENV = 3;
	/**
	 * Pops a snapshot: it resets key variables that the top level does not contain, then rewrites
	 * every saved pair from that level.
	 */
	private final int RESTORE_ENV() throws GotoException
	{
		// On an empty stack nothing is listed, reset or written, and NUM_SAVES stays at zero.
		if( NUM_SAVES.tolong() == ZERO.theValue.lnUnscValue  )
		{
			return 0;
		}
		// The "u" pass runs before the write-back, so any unsaved key variable is reset to its
		// default and the saved ones are then set to their stored values.
		Factory.cp(CHAR_U.getMemory(),LIST_ENV_OP.getMemory(),0);
		LIST_ENV();
		ONE.moveTo(IDX);
		// Rewrites the pairs in saved order. With NUM_VARS(2) = 3, IDX takes 1, 2 and 3, and the
		// loop stops when it reaches 4.
		while( (IDX.theValue.lnUnscValue <=  NUM_VARS.at( NUM_SAVES.num().intValue() ).tolong()) )
		{
			Factory.setEnv( VAR_NAME.at( new int[]{ NUM_SAVES.num().intValue(), IDX.theValue.intValue() } ).toString(), VAR_VALUE.at( new int[]{ NUM_SAVES.num().intValue(), IDX.theValue.intValue() } ).toString() );
			IDX.addToMe(  1L );
		}
		// Clears the top level's count and pairs only after both the "u" pass and the write-back,
		// since each of them reads that level. NUM_SAVES is then lowered so the earlier level is on top.
		SAVE_STACK.at( NUM_SAVES.num().intValue() ).initialize( null, null, false );
		NUM_SAVES.addToMe( -1L );
		return 0;
	}
	private final static int __PROC_LIST_ENV = 4;
	/**
	 * Walks every environment variable name with a C$LIST-ENVIRONMENT handle and, depending on
	 * LIST_ENV_OP, saves or resets the ones that start with "key.".
	 */
	private final int LIST_ENV() throws GotoException
	{
		// Operation 1, passed by value, opens the listing; its result is moved into HENV.
		try{((CobolVar)Factory.call("C$LIST-ENVIRONMENT",null,new Object[]{ONE.byVal()})).moveTo(HENV);}
		catch(CallOverflowException e){throw new WrapperException(e);}
		// This condition never becomes false. The loop ends only at the break taken when a blank
		// name comes back.
		while(ONE.theValue.lnUnscValue!=TWO.theValue.lnUnscValue)
		{
			// Operation 2 uses the handle to return the next variable name into ENV_VAR by
			// reference.
			try{RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[]{TWO.byVal(),HENV.byRef(),ENV_VAR.byRef()}));}
			catch(CallOverflowException e){throw new WrapperException(e);}
			// A name equal to spaces means the listing is exhausted.
			if( ENV_VAR.compareTo( SPACE ) == 0 )
			{
				break;
			}
			// "f": save every key.* variable in the current stack level
			if( (LIST_ENV_OP.compareTo( CHAR_F ) == 0?1:0) == 1 )
			{
				// A length above 4 excludes the bare "key." name. Only the first four characters
				// are lowercased for the prefix test, so "KEY.F1" matches, and the name is stored
				// exactly as it was listed.
				if( Functions.length( ENV_VAR ).num().compareTo( FOUR.theValue ) > 0  )
				{
					if( Functions.lowerCase( ENV_VAR.sub( 1 , 4 )).compareTo(KEY_PREFIX) == 0  )
					{
						// The count is raised first, so the new pair goes to 1-based slot NUM_VARS
						// at the top level.
						NUM_VARS.at( NUM_SAVES.num().intValue() ).addToMe(  1L );
						// The value is read from the environment by the listed name before the
						// pair is stored.
						ENV_VALUE.set(Factory.acceptFromEnv(ENV_VAR.toString(), false ));
						ENV_VAR.moveTo( VAR_NAME.at( new int[]{ NUM_SAVES.num().intValue(), NUM_VARS.at( NUM_SAVES.num().intValue() ).num().intValue() } ) );
						ENV_VALUE.moveTo( VAR_VALUE.at( new int[]{ NUM_SAVES.num().intValue(), NUM_VARS.at( NUM_SAVES.num().intValue() ).num().intValue() } ) );
					}
				}
			}
			// "u": reset key.* variables that were not saved
			else if( (LIST_ENV_OP.compareTo( CHAR_U ) == 0?1:0) == 1 )
			{
				if( Functions.length( ENV_VAR ).num().compareTo( FOUR.theValue ) > 0  )
				{
					if( Functions.lowerCase( ENV_VAR.sub( 1 , 4 )).compareTo(KEY_PREFIX) == 0  )
					{
						// Linear search of the top level's saved names, compared as stored without
						// lowercasing. The flag is cleared on each listed name so a previous match
						// does not carry over.
						VAR_FOUND.setZero();
						ONE.moveTo(IDX);
						while( (IDX.theValue.lnUnscValue <=  NUM_VARS.at( NUM_SAVES.num().intValue() ).tolong()) )
						{
							if( VAR_NAME.at( new int[]{ NUM_SAVES.num().intValue(), IDX.theValue.intValue() } ).compareTo( ENV_VAR ) == 0  )
							{
								VAR_FOUND.set( 1L );
								break;
							}
							else
							{
								IDX.addToMe(  1L );
							}
						}
						// A key variable that is not in the snapshot is reset by UNSET_VAR, which
						// reads the name still held in ENV_VAR.
						if( VAR_FOUND.theValue.lnUnscValue == ZERO.theValue.lnUnscValue  )
						{
							UNSET_VAR();
						}
					}
				}
			}
		}
		// After the loop, operation 3 is called with the same handle.
		try{RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[]{THREE.byVal(),HENV.byRef()}));}
		catch(CallOverflowException e){throw new WrapperException(e);}
		return 0;
	}
	private final static int __PROC_UNSET_VAR = 5;
	/**
	 * Resets the variable named in ENV_VAR to a default. The name is lowercased and matched
	 * against the known key names, and the variable then set is named by the matching literal, not
	 * by ENV_VAR's own spelling.
	 */
	private final int UNSET_VAR() throws GotoException
	{
		if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_ENTER ) == 0  )
		{
			// Enter maps to a termination code and Tab to a termination code plus next-field
			// editing. Escape and the function keys map to exception codes.
			Factory.setEnv(KEY_ENTER.toString(), TERMINATION_13.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_TAB ) == 0  )
		{
			Factory.setEnv(KEY_TAB.toString(), TERMINATION_9_EDIT_NEXT.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_CARET_TAB ) == 0  )
		{
			Factory.setEnv(KEY_CARET_TAB.toString(), EDIT_PREVIOUS.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_ESCAPE ) == 0  )
		{
			Factory.setEnv(KEY_ESCAPE.toString(), EXCEPTION_27.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F1 ) == 0  )
		{
			Factory.setEnv(KEY_F1.toString(), EXCEPTION_1.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F2 ) == 0  )
		{
			Factory.setEnv(KEY_F2.toString(), EXCEPTION_2.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F3 ) == 0  )
		{
			Factory.setEnv(KEY_F3.toString(), EXCEPTION_3.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F4 ) == 0  )
		{
			Factory.setEnv(KEY_F4.toString(), EXCEPTION_4.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F5 ) == 0  )
		{
			Factory.setEnv(KEY_F5.toString(), EXCEPTION_5.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F6 ) == 0  )
		{
			Factory.setEnv(KEY_F6.toString(), EXCEPTION_6.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F7 ) == 0  )
		{
			Factory.setEnv(KEY_F7.toString(), EXCEPTION_7.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F8 ) == 0  )
		{
			Factory.setEnv(KEY_F8.toString(), EXCEPTION_8.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F9 ) == 0  )
		{
			Factory.setEnv(KEY_F9.toString(), EXCEPTION_9.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F10 ) == 0  )
		{
			Factory.setEnv(KEY_F10.toString(), EXCEPTION_10.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F11 ) == 0  )
		{
			Factory.setEnv(KEY_F11.toString(), EXCEPTION_11.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F12 ) == 0  )
		{
			Factory.setEnv(KEY_F12.toString(), EXCEPTION_12.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F13 ) == 0  )
		{
			Factory.setEnv(KEY_F13.toString(), EXCEPTION_13.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F14 ) == 0  )
		{
			Factory.setEnv(KEY_F14.toString(), EXCEPTION_14.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F15 ) == 0  )
		{
			Factory.setEnv(KEY_F15.toString(), EXCEPTION_15.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F16 ) == 0  )
		{
			Factory.setEnv(KEY_F16.toString(), EXCEPTION_16.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F17 ) == 0  )
		{
			Factory.setEnv(KEY_F17.toString(), EXCEPTION_17.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F18 ) == 0  )
		{
			Factory.setEnv(KEY_F18.toString(), EXCEPTION_18.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F19 ) == 0  )
		{
			Factory.setEnv(KEY_F19.toString(), EXCEPTION_19.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_F20 ) == 0  )
		{
			Factory.setEnv(KEY_F20.toString(), EXCEPTION_20.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_HOME ) == 0  )
		{
			// Navigation keys map to edit actions; page and arrow up/down keys carry both an
			// exception code and an edit action.
			Factory.setEnv(KEY_HOME.toString(), EDIT_FIRST.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_END ) == 0  )
		{
			Factory.setEnv(KEY_END.toString(), EDIT_LAST.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_PAGEUP ) == 0  )
		{
			Factory.setEnv(KEY_PAGEUP.toString(), EXCEPTION_67_EDIT_PAGEUP.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_PAGEDOWN ) == 0  )
		{
			Factory.setEnv(KEY_PAGEDOWN.toString(), EXCEPTION_68_EDIT_PAGEDOWN.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_UP ) == 0  )
		{
			Factory.setEnv(KEY_UP.toString(), EXCEPTION_52_EDIT_UP.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_DOWN ) == 0  )
		{
			Factory.setEnv(KEY_DOWN.toString(), EXCEPTION_53_EDIT_DOWN.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_LEFT ) == 0  )
		{
			Factory.setEnv(KEY_LEFT.toString(), EDIT_LEFT.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_RIGHT ) == 0  )
		{
			Factory.setEnv(KEY_RIGHT.toString(), EDIT_RIGHT.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_HELP ) == 0  )
		{
			Factory.setEnv(KEY_HELP.toString(), EXCEPTION_90.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_CLEAR ) == 0  )
		{
			Factory.setEnv(KEY_CLEAR.toString(), EDIT_CLEAR.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_DELETE ) == 0  )
		{
			Factory.setEnv(KEY_DELETE.toString(), EDIT_DELETE.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_INSERT ) == 0  )
		{
			Factory.setEnv(KEY_INSERT.toString(), EDIT_INSERT.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_BACKSPACE ) == 0  )
		{
			Factory.setEnv(KEY_BACKSPACE.toString(), EDIT_BACKSPACE.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_DIVIDE ) == 0  )
		{
			// Arithmetic and numpad keys are all set to the bare "data=" literal, with no
			// character after it.
			Factory.setEnv(KEY_DIVIDE.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_MULTIPLY ) == 0  )
		{
			Factory.setEnv(KEY_MULTIPLY.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_SUBTRACT ) == 0  )
		{
			Factory.setEnv(KEY_SUBTRACT.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_ADD ) == 0  )
		{
			Factory.setEnv(KEY_ADD.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_DECIMAL ) == 0  )
		{
			Factory.setEnv(KEY_DECIMAL.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD0 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD0.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD1 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD1.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD2 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD2.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD3 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD3.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD4 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD4.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD5 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD5.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD6 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD6.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD7 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD7.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD8 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD8.toString(), DATA_PREFIX.toString() );
		}
		else if( Functions.lowerCase( ENV_VAR ).compareTo( KEY_NUMPAD9 ) == 0  )
		{
			Factory.setEnv(KEY_NUMPAD9.toString(), DATA_PREFIX.toString() );
		}
		else
		{
			// single-character key ("key.x"): map to "data=x"
			if( Functions.length( ENV_VAR ).num().compareTo( FIVE.theValue ) == 0  )
			{
				// A name not in the list is reset only when it is exactly five characters long.
				// ENV_VALUE is cleared first so no text from an earlier value remains. For
				// example, "key.a" becomes "data=a", while a longer unknown name such as "key.f21"
				// is left unchanged.
				ENV_VALUE.defaultInitialize();
				// sub(5, 1) takes the fifth character, the one right after "key.", and appends it
				// to "data=".
				ENV_VALUE.string(new CobolVar[]{DATA_PREFIX,ENV_VAR.sub( 5 , 1 )} , new CobolVar[]{null,null} ,  new boolean[]{false,false} , null , false );
				Factory.setEnv(ENV_VAR.toString(), ENV_VALUE.toString() );
			}
		}
		return 0;
	}
	private final static int __PROC_INIZIALIZZA_TASTO = 6;
	/**
	 * Sets the variable named in ENV_VAR to a value in which exception, termination and edit are
	 * all null.
	 */
	private final int INIZIALIZZA_TASTO() throws GotoException
	{
		Factory.setEnv(ENV_VAR.toString(), EXCEPTION_NULL_TERMINATION_NULL_EDIT_NULL.toString() );
		return 0;
	}
	/**
	 * Fixed literals: "key.*" names compared against lowercased variable names, and the default
	 * values UNSET_VAR writes back for them.
	 */
	static final PicX EXCEPTION_19 = Factory.getStrLiteral( "exception=19" );
	static final PicX KEY_RIGHT = Factory.getStrLiteral( "key.right" );
	static final PicX EXCEPTION_52_EDIT_UP = Factory.getStrLiteral( "exception=52 edit=up" );
	static final PicX KEY_ADD = Factory.getStrLiteral( "key.add" );
	static final PicX KEY_NUMPAD5 = Factory.getStrLiteral( "key.numpad5" );
	static final PicX KEY_CARET_TAB = Factory.getStrLiteral( "key.^tab" );
	static final PicX KEY_F11 = Factory.getStrLiteral( "key.f11" );
	static final PicX KEY_F4 = Factory.getStrLiteral( "key.f4" );
	static final PicX EDIT_LAST = Factory.getStrLiteral( "edit=last" );
	static final PicX EDIT_DELETE = Factory.getStrLiteral( "edit=delete" );
	static final PicX KEY_F17 = Factory.getStrLiteral( "key.f17" );
	static final PicX EXCEPTION_1 = Factory.getStrLiteral( "exception=1" );
	static final PicX EXCEPTION_7 = Factory.getStrLiteral( "exception=7" );
	static final PicX EXCEPTION_12 = Factory.getStrLiteral( "exception=12" );
	static final PicX DATA_PREFIX = Factory.getStrLiteral( "data=" );
	static final PicX KEY_DOWN = Factory.getStrLiteral( "key.down" );
	static final PicX KEY_HELP = Factory.getStrLiteral( "key.help" );
	static final PicX EXCEPTION_18 = Factory.getStrLiteral( "exception=18" );
	static final PicX KEY_HOME = Factory.getStrLiteral( "key.home" );
	static final PicX KEY_F20 = Factory.getStrLiteral( "key.f20" );
	/**
	 * Mode letter for LIST_ENV's save pass, copied into LIST_ENV_OP by BACKUP_ENV.
	 */
	static final PicX CHAR_F = Factory.getStrLiteral( "f" );
	static final PicX EXCEPTION_NULL_TERMINATION_NULL_EDIT_NULL = Factory.getStrLiteral( "exception=null termination=null edit=null" );
	static final PicX KEY_NUMPAD4 = Factory.getStrLiteral( "key.numpad4" );
	static final PicX KEY_F10 = Factory.getStrLiteral( "key.f10" );
	static final PicX EXCEPTION_90 = Factory.getStrLiteral( "exception=90" );
	static final PicX KEY_F3 = Factory.getStrLiteral( "key.f3" );
	static final PicX KEY_F16 = Factory.getStrLiteral( "key.f16" );
	static final PicX KEY_F9 = Factory.getStrLiteral( "key.f9" );
	static final PicX KEY_DIVIDE = Factory.getStrLiteral( "key.divide" );
	static final PicX KEY_PAGEUP = Factory.getStrLiteral( "key.pageup" );
	static final PicX EXCEPTION_27 = Factory.getStrLiteral( "exception=27" );
	static final PicX EXCEPTION_6 = Factory.getStrLiteral( "exception=6" );
	static final PicX EXCEPTION_11 = Factory.getStrLiteral( "exception=11" );
	static final PicX EXCEPTION_17 = Factory.getStrLiteral( "exception=17" );
	static final PicX KEY_BACKSPACE = Factory.getStrLiteral( "key.backspace" );
	/**
	 * Four-character prefix compared with the lowercased first four characters of each listed
	 * name.
	 */
	static final PicX KEY_PREFIX = Factory.getStrLiteral( "key." );
	/**
	 * Figurative space; a listed name equal to it ends the LIST_ENV loop.
	 */
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX KEY_NUMPAD3 = Factory.getStrLiteral( "key.numpad3" );
	static final PicX EDIT_CLEAR = Factory.getStrLiteral( "edit=clear" );
	static final PicX KEY_F2 = Factory.getStrLiteral( "key.f2" );
	static final PicX KEY_NUMPAD9 = Factory.getStrLiteral( "key.numpad9" );
	static final PicX KEY_F15 = Factory.getStrLiteral( "key.f15" );
	static final PicX KEY_F8 = Factory.getStrLiteral( "key.f8" );
	static final PicX EXCEPTION_20 = Factory.getStrLiteral( "exception=20" );
	static final PicX EXCEPTION_5 = Factory.getStrLiteral( "exception=5" );
	static final PicX EXCEPTION_10 = Factory.getStrLiteral( "exception=10" );
	static final PicX EXCEPTION_16 = Factory.getStrLiteral( "exception=16" );
	static final PicX KEY_SUBTRACT = Factory.getStrLiteral( "key.subtract" );
	static final PicX KEY_DECIMAL = Factory.getStrLiteral( "key.decimal" );
	static final PicX KEY_NUMPAD2 = Factory.getStrLiteral( "key.numpad2" );
	static final PicX EDIT_BACKSPACE = Factory.getStrLiteral( "edit=backspace" );
	static final PicX TERMINATION_13 = Factory.getStrLiteral( "termination=13" );
	static final PicX KEY_F1 = Factory.getStrLiteral( "key.f1" );
	static final PicX KEY_NUMPAD8 = Factory.getStrLiteral( "key.numpad8" );
	static final PicX KEY_F14 = Factory.getStrLiteral( "key.f14" );
	static final PicX KEY_F7 = Factory.getStrLiteral( "key.f7" );
	static final PicX EDIT_LEFT = Factory.getStrLiteral( "edit=left" );
	static final PicX KEY_CLEAR = Factory.getStrLiteral( "key.clear" );
	static final PicX KEY_ESCAPE = Factory.getStrLiteral( "key.escape" );
	static final PicX EXCEPTION_4 = Factory.getStrLiteral( "exception=4" );
	static final PicX EXCEPTION_15 = Factory.getStrLiteral( "exception=15" );
	static final PicX EXCEPTION_53_EDIT_DOWN = Factory.getStrLiteral( "exception=53 edit=down" );
	static final PicX EXCEPTION_67_EDIT_PAGEUP = Factory.getStrLiteral( "exception=67 edit=pageup" );
	static final PicX KEY_NUMPAD1 = Factory.getStrLiteral( "key.numpad1" );
	static final PicX EDIT_PREVIOUS = Factory.getStrLiteral( "edit=previous" );
	/**
	 * One-digit numeric literals. They are used as the C$LIST-ENVIRONMENT operation numbers 1 to
	 * 3, as name-length limits 4 and 5, and as counters and bounds.
	 */
	static final NumericVar FIVE = Factory.getNumLiteral( 5L , 1 , 0 , false );
	static final NumericVar FOUR = Factory.getNumLiteral( 4L , 1 , 0 , false );
	static final NumericVar THREE = Factory.getNumLiteral( 3L , 1 , 0 , false );
	static final PicX KEY_NUMPAD7 = Factory.getStrLiteral( "key.numpad7" );
	static final NumericVar TWO = Factory.getNumLiteral( 2L , 1 , 0 , false );
	static final PicX KEY_F13 = Factory.getStrLiteral( "key.f13" );
	static final NumericVar ONE = Factory.getNumLiteral( 1L , 1 , 0 , false );
	static final NumericVar ZERO = Factory.getNumLiteral( 0L , 1 , 0 , false );
	static final PicX KEY_F6 = Factory.getStrLiteral( "key.f6" );
	/**
	 * Mode letter for LIST_ENV's reset pass, copied into LIST_ENV_OP by RESTORE_ENV.
	 */
	static final PicX CHAR_U = Factory.getStrLiteral( "u" );
	static final PicX KEY_F19 = Factory.getStrLiteral( "key.f19" );
	static final PicX KEY_INSERT = Factory.getStrLiteral( "key.insert" );
	static final PicX EXCEPTION_3 = Factory.getStrLiteral( "exception=3" );
	static final PicX KEY_ENTER = Factory.getStrLiteral( "key.enter" );
	static final PicX TERMINATION_9_EDIT_NEXT = Factory.getStrLiteral( "termination=9 edit=next" );
	static final PicX EDIT_RIGHT = Factory.getStrLiteral( "edit=right" );
	static final PicX EXCEPTION_9 = Factory.getStrLiteral( "exception=9" );
	static final PicX EXCEPTION_14 = Factory.getStrLiteral( "exception=14" );
	static final PicX EXCEPTION_68_EDIT_PAGEDOWN = Factory.getStrLiteral( "exception=68 edit=pagedown" );
	static final PicX KEY_END = Factory.getStrLiteral( "key.end" );
	static final PicX KEY_UP = Factory.getStrLiteral( "key.up" );
	static final PicX KEY_NUMPAD0 = Factory.getStrLiteral( "key.numpad0" );
	static final PicX EDIT_FIRST = Factory.getStrLiteral( "edit=first" );
	static final PicX KEY_NUMPAD6 = Factory.getStrLiteral( "key.numpad6" );
	static final PicX KEY_F12 = Factory.getStrLiteral( "key.f12" );
	static final PicX KEY_PAGEDOWN = Factory.getStrLiteral( "key.pagedown" );
	static final PicX KEY_F5 = Factory.getStrLiteral( "key.f5" );
	static final PicX EDIT_INSERT = Factory.getStrLiteral( "edit=insert" );
	static final PicX KEY_MULTIPLY = Factory.getStrLiteral( "key.multiply" );
	static final PicX KEY_F18 = Factory.getStrLiteral( "key.f18" );
	static final PicX KEY_DELETE = Factory.getStrLiteral( "key.delete" );
	static final PicX KEY_LEFT = Factory.getStrLiteral( "key.left" );
	static final PicX EXCEPTION_2 = Factory.getStrLiteral( "exception=2" );
	static final PicX KEY_TAB = Factory.getStrLiteral( "key.tab" );
	static final PicX EXCEPTION_8 = Factory.getStrLiteral( "exception=8" );
	static final PicX EXCEPTION_13 = Factory.getStrLiteral( "exception=13" );
}
