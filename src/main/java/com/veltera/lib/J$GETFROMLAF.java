/*
 * Runs either as a standalone program or as a callable that resolves a LAF item to a value for its
 * caller, by passing an operation code and the item to the client-side program GETFROMLAF. main
 * drives call, which binds up to three linkage items and runs the sections through perform from
 * MAIN onward. Each section ends by throwing a GobackException that call turns into its return
 * value. MAIN needs at least three arguments. For operation 1 it has the client fill the 62-byte
 * WFONT_DATA record and turns that record into a font handle with W$FONT; for operation 2 it uses
 * the client's numeric result directly. RC reports 0 on success and -1 on failure, and bad
 * arguments give RETURN_CODE -1.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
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

public class J$GETFROMLAF implements VelteraClass, VelteraCall
{
	/**
	 * Command-line arguments stored by _setCommandLineArgs.
	 */
	String[] gArgs;

	/**
	 * Stores the arguments on this object and on the process-wide Factory instance; always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] argArgs)
	{

		Factory localFactory = Factory.get();

		gArgs = argArgs;

		localFactory.gArgs = argArgs;

		return false;
	} 

	


  /**
   * Entry point when run as a program: pushes this object on the Factory's active-call stack,
   * calls it and uses the returned CobolVar as exit status. A NewRunUnitException swaps in the
   * program and arguments it carries and repeats the loop; every other pass ends in
   * Factory.stopRun and System.exit.
   */
  public static void main(String[] ARGS)
  {
    int localExitCode;
    Object[] gargs = ARGS;
    Logger localLogger;
    Object[] localObject2;
    VelteraCall localIsCallable;
    localExitCode = 0;
    localIsCallable = null;
    localObject2 = null;

    ScreenUtility.setGuiFactory();

    localIsCallable = new J$GETFROMLAF();

    ((J$GETFROMLAF)localIsCallable)._setCommandLineArgs(ARGS);


    // May be null, so both log lines are guarded; the exit line sits in finally and is also
    // written before a run-unit switch continues the loop.
    localLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    for (;;)
    {
      try
      {

        localIsCallable = Factory.activeCallsPush(localIsCallable, gargs);
        if (localLogger != null) {
          localLogger.info("ENTER PROGRAM 'J$GETFROMLAF' {"); 
        }

        // On the first pass localObject2 is null, so call binds no linkage items.
        localExitCode = ((CobolVar)localIsCallable.call(localObject2)).toint(); 
        
      } 
      catch (NewRunUnitException localNewRunUnitException) {
        Factory.activeCallsPop(); 
        // The exception's argument array serves both as the push argument and as the call argument
        // for the next pass.
        localIsCallable = localNewRunUnitException.call;gargs = (localObject2 = localNewRunUnitException.argv); 
        continue;
      }
      catch (StopRunException localStopRunException) {
        localExitCode = localStopRunException.getExitCode();
      } catch (Exception localException2) {
        // Any other exception is shown to the user and mapped to exit status 255.
        ErrorBox.show(localException2);
        localExitCode = 255;
      } finally {
        if (localLogger != null) {
          localLogger.info("EXIT PROGRAM 'J$GETFROMLAF' }");
        }
        
      }
      Factory.stopRun(localExitCode);
      System.exit(localExitCode);
    }
  }

  
  @Override
  public int velteraVersion()
  {
    return 950;
  }
  
  
  @Override
  public int velteraRequired()
  {
    return 941;
  }
  
  
  public static final String[] $comp_flags$ = 
  {
    "J$GETFROMLAF",
    "-sysc",
    "-jj",
    "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
  
  private static byte[] $classUID$ = { 
    118, 
    118, 
    118, 
    116, 
    115, 
    121, 
    115, 
    116, 
    118, 
    118, 
    115, 
    114, 
    115, 
    114, 
    118, 
    114, 
    114, 
    124, 
    115, 
    121, 
    115, 
    121, 
    115, 
    121, 
    115, 
    121, 
    115, 
    113, 
    115, 
    114, 
    115, 
    115, 
    115, 
    113, 
    114, 
    124, 
    115, 
    121, 
    115, 
    121, 
    115, 
    121, 
    115, 
    121, 
    115, 
    113, 
    115, 
    114, 
    115, 
    115, 
    115, 
    113 };

	/**
	 * RETURN_CODE, built in the constructor as an 8-byte binary of 18 digits, is what call returns
	 * when a Goback carries no value; INVALID_PARM sets it to -1.
	 */
	private byte[]                           RETURN_CODE_MEM;
    private NumericVar              		 RETURN_CODE;

	private byte[]                           TRANSACTION_STATUS_MEM;
	private PicX                             TRANSACTION_STATUS;
	private Throwable       				 EXCEPTION_OBJECT;

	private byte[]                           OP_CODE_MEM       = Factory.getMem(1);
	private NumericVar             			 OP_CODE           = Factory.getVarDisplayAcu(OP_CODE_MEM, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);

	/**
	 * Built over a zero-length buffer as an any-length item; MAIN fills it from LK_LAF_ITEM before
	 * each client call.
	 */
	private byte[]                           LAF_ITEM_MEM      = Factory.getMem(0);
	private PicX             				 LAF_ITEM          = Factory.getVarXAnyLength(LAF_ITEM_MEM,0, 0, false, null, null, null, "LAF-ITEM", false, false);

	/**
	 * Object item that W$FONT fills by reference; on success its value reaches the caller through
	 * LK_ITEM_VAL as a double.
	 */
	private byte[]                           HFONT_MEM         = Factory.getMem(4);
	private NumericVar              		 HFONT              = Factory.getVarObject(HFONT_MEM, 0, 4, false, null, null, null, "HFONT", false, 0, 0, false, false, false);

	/**
	 * Receives the W$FONT result; only a value above zero counts as success.
	 */
	private byte[]                           WFONT_STATUS_MEM  = Factory.getMem(1);
	private NumericVar              		 WFONT_STATUS      = Factory.getVarDisplayAcu(WFONT_STATUS_MEM, 0, 1, false, null, null, null, "WFONT-STATUS", false, 1, 0, true, false, false);

	/**
	 * Receives the count written by C$NARG; a value below 3 sends MAIN to INVALID_PARM.
	 */
	private byte[]                           NUM_PARA_MEM      = Factory.getMem(3);
	private NumericVar              		 NUM_PARA          = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);

	/**
	 * Holds the client result first, then is overwritten with 0 or -1; EXIT_PROGRAM returns it.
	 */
	private byte[]                           RC_MEM            = Factory.getMem(9);
	private NumericVar              		 RC                = Factory.getVarDisplayAcu(RC_MEM, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);

	/**
	 * Record layout by offset: face bytes 0-44 (device 0-3, 33-byte name 4-36, then one byte each
	 * for char set through family at 37-44), seven choose bytes 45-51, angle 52-53, scale X 54-57,
	 * scale Y 58-61, so 45+7+2+4+4 = 62. The subitems share this memory, so passing the record by
	 * reference fills all of them.
	 */
	private byte[]                           WFONT_DATA_MEM    = Factory.getMem(62);
	private PicX             				 WFONT_DATA       = Factory.getVarAlphanum(WFONT_DATA_MEM, 0, 62, false, null, null, null, "WFONT-DATA", false, false);

	private PicX             				 WFONT_FACE_DATA   = Factory.getVarAlphanum(WFONT_DATA, 0, 45, false, null, null, null, "WFONT-FACE-DATA", false, false);
	private NumericVar              		 WFONT_DEVICE       = Factory.getVarObject(WFONT_FACE_DATA, 0, 4, false, NUM_0, null, null, "WFONT-DEVICE", false, 0, 0, false, false, false);
	private PicX             				 WFONT_NAME        = Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33, false, null, null, null, "WFONT-NAME", false, false);
	private NumericVar              		 WFONT_CHAR_SET     = Factory.getVarCompX(WFONT_FACE_DATA, 37, 1, false, null, null, null, "WFONT-CHAR-SET", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_SIZE         = Factory.getVarCompX(WFONT_FACE_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_BOLD_STATE   = Factory.getVarCompX(WFONT_FACE_DATA, 39, 1, false, null, null, null, "WFONT-BOLD-STATE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 40, 1, false, null, null, null, "WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 41, 1, false, null, null, null, "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 42, 1, false, null, null, null, "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_PITCH_STATE    = Factory.getVarCompX(WFONT_FACE_DATA, 43, 1, false, null, null, null, "WFONT-PITCH-STATE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_FAMILY        = Factory.getVarCompX(WFONT_FACE_DATA, 44, 1, false, null, null, null, "WFONT-FAMILY", false, 2, 0, false, false, false);

	private PicX             				 WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 45, 7, false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
	private NumericVar              		 WFONT_CHOOSE_FLAGS  = Factory.getVarCompX(WFONT_CHOOSE_DATA, 45, 1, false, null, null, null, "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 46, 1, false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 47, 1, false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_CHOOSE_RED    = Factory.getVarCompX(WFONT_CHOOSE_DATA, 48, 1, false, null, null, null, "WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_CHOOSE_GREEN  = Factory.getVarCompX(WFONT_CHOOSE_DATA, 49, 1, false, null, null, null, "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_CHOOSE_BLUE   = Factory.getVarCompX(WFONT_CHOOSE_DATA, 50, 1, false, null, null, null, "WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
	private NumericVar              		 WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 51, 1, false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);

	private NumericVar              		 WFONT_ANGLE         = Factory.getVarCompX(WFONT_DATA, 52, 2, false, null, null, null, "WFONT-ANGLE", false, 4, 0, false, false, false);
	private NumericVar              		 WFONT_SCALE_X       = Factory.getVarFloat(WFONT_DATA, 54, 4, false, NUM_0, null, null, "WFONT-SCALE-X", false, 0, 0, true, false, false);
	private NumericVar              		 WFONT_SCALE_Y       = Factory.getVarFloat(WFONT_DATA, 58, 4, false, NUM_0, null, null, "WFONT-SCALE-Y", false, 0, 0, true, false, false);
	
	/**
	 * Bound by call from argv positions 0, 1 and 2; with fewer arguments the unbound ones stay
	 * null or keep a binding from an earlier call on this instance.
	 */
	public CobolVar LK_OP_CODE;
	public CobolVar LK_LAF_ITEM;
	public CobolVar LK_ITEM_VAL;
	
	/**
	 * Instance field initializers run before this body, so the working items already exist when
	 * RETURN_CODE and TRANSACTION_STATUS are built here.
	 */
	public J$GETFROMLAF()
	{
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_0, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	};

	
	@Override
	public void finalize(){};
	
	
	/**
	 * WFONT_DATA covers all of its subitems, so only the top-level items are listed.
	 */
	public void syncMemory()
	{
			OP_CODE.getMemory();
			LAF_ITEM.getMemory();

			HFONT.getMemory();
			WFONT_STATUS.getMemory();

			NUM_PARA.getMemory();
			RC.getMemory();
			WFONT_DATA.getMemory();
	}


	@Override
	public Object call(Object[] argv)
	{

		// Check version
		Version.checkVersion(this);
		// Fall-through binds from the highest present position down: with 2 arguments, case 2
		// binds LK_LAF_ITEM and then case 1 binds LK_OP_CODE; with 4 or more, default binds the
		// first three and ignores the rest.
		switch (argv == null ? 0 : argv.length )
		{
		default: LK_ITEM_VAL = (CobolVar)argv[2];
			
		case 2: LK_LAF_ITEM = (CobolVar)argv[1];
			
		case 1: LK_OP_CODE = (CobolVar)argv[0];
			

		case 0: break;
		}

		try 
		{
			// Starts at MAIN; because MAIN returns normally, execution falls through to
			// EXIT_PROGRAM, which throws with RC. Invalid arguments throw from INVALID_PARM
			// instead.
			perform(1, 3);
		}
		catch (GobackException ge) 
		{
			// A Goback carrying a value returns it (RC from EXIT_PROGRAM); otherwise execution
			// reaches return RETURN_CODE.
			if (ge.getReturnValue()!=null)
			{
				return ge.getReturnValue();
			}
		}
		catch (Throwable t) 
		{
			// Everything else, including the WrapperException from a failed call, propagates to
			// the caller or to main.
			throw t;
		}

		return RETURN_CODE;
	}


	/**
	 * Runs sections by number from par, falling through the cases in order until the section
	 * numbered parExit finishes. A GotoException restarts the switch at its parNum, and an
	 * ExitSectionException ends the loop.
	 */
	@Override
	public void perform(int par, int parExit) 
	{
		boolean flExit = false;
		while (!flExit) 
		{
			try 
			{
				switch (par)
				{
					case 1:
						par=MAIN();
						// The break leaves only the switch; flExit is then set below.
						if (parExit==1) break ;
					case 2:
						par=EXIT_PROGRAM();
						if (parExit==2) break ;
					case 3:
						par=INVALID_PARM();
						if (parExit==3) break ;
					default:
						break ;
				}
				flExit = true;
			}
			catch (GotoException e) 
			{
				par = e.parNum;
			} 
			catch (ExitSectionException e) 
			{
				flExit = true;
			}
		}
	}


	/*
	*  MAIN Section
	*/
	private final int MAIN() throws GotoException
	{
		try 
				{
		                RETURN_CODE.set(Factory.call(PRG_C$NARG, null, new CobolVar[]
                {
                        NUM_PARA.byRef() }
				                                          ));
				} 
				catch ( CallOverflowException e ) 
		{
			throw new WrapperException(e);
		}
		// With two arguments, for example, INVALID_PARM throws, so nothing below runs.
		if (NUM_PARA.tolong() < NUM_3.theValue.lnUnscValue )
		{
			INVALID_PARM();
		}

		// Copies are taken before the switch so the client and W$FONT calls receive this program's
		// own items by reference.
		LAF_ITEM.set(LK_LAF_ITEM);
		OP_CODE.set(LK_OP_CODE);
		switch (OP_CODE.toint()) 
		{

			case 1:
				// Operation 1 resets every elementary item of WFONT_DATA to its default before the
				// client fills the record.
				WFONT_DEVICE.defaultInitialize();
				WFONT_NAME.defaultInitialize();
				WFONT_CHAR_SET.defaultInitialize();
				WFONT_SIZE.defaultInitialize();
				WFONT_BOLD_STATE.defaultInitialize();
				WFONT_ITALIC_STATE.defaultInitialize();
				WFONT_UNDERLINE_STATE.defaultInitialize();
				WFONT_STRIKEOUT_STATE.defaultInitialize();
				WFONT_PITCH_STATE.defaultInitialize();
				WFONT_FAMILY.defaultInitialize();

				WFONT_CHOOSE_FLAGS.defaultInitialize();
				WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
				WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
				WFONT_CHOOSE_RED.defaultInitialize();
				WFONT_CHOOSE_GREEN.defaultInitialize();
				WFONT_CHOOSE_BLUE.defaultInitialize();
				WFONT_CHOOSE_COLOR_NUM.defaultInitialize();

				WFONT_ANGLE.defaultInitialize();
				WFONT_SCALE_X.defaultInitialize();
				WFONT_SCALE_Y.defaultInitialize();

				// GETFROMLAF is reached through clientCall with the operation, item and record by
				// reference, and its result is moved into RC.
				try 
				{
			          	((CobolVar)Factory.clientCall(PRG_GETFROMLAF, new CobolVar[]{OP_CODE.byRef(), LAF_ITEM.byRef(), WFONT_DATA.byRef()})).moveTo(RC);
			          	
				} 
				catch ( CallOverflowException e ) 
		        {
			        	throw new WrapperException(e);
				}
				// Here a nonzero client result leads on to W$FONT and zero is a failure: RC 1
				// calls W$FONT, while RC 0 becomes -1.
				if (RC.tolong() != NUM_0.theValue.lnUnscValue )
				{
					// W$FONT gets the literal 101 by value, plus HFONT and the filled record by
					// reference.
					try 
					{
		             	((CobolVar)Factory.call(PRG_W$FONT, null, new Object[]{  NUM_101.byVal(), HFONT.byRef(), WFONT_DATA.byRef() })).moveTo(WFONT_STATUS);
					}
					 catch ( CallOverflowException e ) 
					 	{
						 	throw new WrapperException(e);
						}
					// A status of 1 or more hands the HFONT value to LK_ITEM_VAL and reports RC 0;
					// zero or below reports -1 and leaves LK_ITEM_VAL untouched.
					if (WFONT_STATUS.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue )
					{
						LK_ITEM_VAL.set(HFONT.todouble());
						RC.setZero();
					}
					else 
					{
						RC.set( -1L );
					}
				}
				else 
				{
					RC.set( -1L );
				}
			break;
		
			case 2:
				// Operation 2 passes only the operation and the item; no record is involved.
				try 
				{
					((CobolVar)Factory.clientCall(PRG_GETFROMLAF, new CobolVar[]{OP_CODE.byRef(), LAF_ITEM.byRef()})).moveTo(RC);
				} 
				catch ( CallOverflowException e ) 
				{
					throw new WrapperException(e);
				}

				// A client result below 1 is itself the value: RC -5 puts -5.0 in LK_ITEM_VAL and
				// sets RC 0, and RC 0 gives 0.0. RC 7 sets RC to -1 and leaves LK_ITEM_VAL
				// untouched.
				if (RC.tolong() < NUM_1.theValue.lnUnscValue ) 
				{
					LK_ITEM_VAL.set(RC.todouble());
					RC.setZero();
				}
				else 
				{
					RC.set( -1L );
				}
			break;
		
		
			// Any other operation, such as 3, ends through INVALID_PARM with RETURN_CODE -1.
			default:
				INVALID_PARM(); 
			break;
		}

		// The normal return lets perform fall through to EXIT_PROGRAM.
		return 0;
	}


	/*
	*  EXIT-PROGRAM Section
	*/
	private final int EXIT_PROGRAM() throws GotoException
	{
		// Ends the run with RC as the value call returns.
		throw new GobackException(RC);	

	}


	/*
	*  INVALID-PARM Section
	*/
	private final int INVALID_PARM() throws GotoException
	{
		// Throws the shared Goback instance; when it carries no value, call returns RETURN_CODE,
		// now -1.
		RETURN_CODE.set( NUM_MINUS_1 ); 
		throw GobackException.go; 
	}


	/**
	 * Literals that MAIN compares through theValue.lnUnscValue or passes to calls; NUM_0 is also
	 * handed to the RETURN_CODE, WFONT_DEVICE and scale item factories.
	 */
	static final NumericVar NUM_3 = Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar NUM_101 = Factory.getNumLiteral(101L,3,0,false);
	static final NumericVar NUM_1 = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar NUM_MINUS_1 = Factory.getNumLiteral(-1L,1,0,false);

	/**
	 * Program names that Factory.call and Factory.clientCall resolve.
	 */
	static final String PRG_C$NARG     = "C$NARG";
	static final String PRG_W$FONT     = "W$FONT";
	static final String PRG_GETFROMLAF = "GETFROMLAF";

}
