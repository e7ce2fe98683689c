/*
 * Displays a JavaScript string through the GUI environment, but only when the guifactory.class
 * setting compares equal to GUI_FACTORY_CLASS. call stores the first argument as JS_CODE and runs
 * perform(1, 1), which runs MAIN. MAIN counts the arguments, uses the current window or a hidden
 * floating one to display the script, and ends with a GobackException whose value becomes the
 * result: RC is 0 after a display and -1 when the factory differs. main runs the program as a
 * stand-alone run unit.
 */
package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class WD2$RUN_JS implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall, com.veltera.rts.IsInitial {
	String[] gArgs;
	/**
	 * Stores the command-line arguments both here and on the shared runtime Factory; it always
	 * returns false.
	 */
	public boolean _setCommandLineArgs( String[] args ) {
		boolean toReturn = false;
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return toReturn;
	}
	public static void main(String[] argv) {
		int exitCode;
		Object[] pushArgs = argv;
		Object[] callArgs = null;
		// Set up the GUI factory.
		com.veltera.gui.ScreenUtility.setGuiFactory();
		com.veltera.rts.VelteraCall call = new WD2$RUN_JS();
		((WD2$RUN_JS)call)._setCommandLineArgs(argv);
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		// The loop repeats only for a new run unit, where a NewRunUnitException supplies the next
		// program and its arguments. Every other path reaches stopRun and System.exit.
		while ( true ) {
			try {
				call = com.veltera.rts.Factory.activeCallsPush( call, pushArgs );
				if(logger!=null)logger.info("ENTER PROGRAM '"+"WD2$RUN_JS"+"' {");
				exitCode = ((com.veltera.types.CobolVar)call.call( callArgs )).toint();
			} catch( com.veltera.rts.NewRunUnitException p_nrue ) {
				// We are running the program like a new run unit: pop the activation stack.
				com.veltera.rts.Factory.activeCallsPop();
				call = p_nrue.call;
				callArgs = pushArgs = p_nrue.argv;
				continue;
			} catch( com.veltera.rts.StopRunException p_sre ) {
				// We catch the stopRun at the highest protection level. 
				exitCode = p_sre.getExitCode();
			} catch( Exception p_e ) {
				// Any other exception is shown in an error box, and the run ends with exit code
				// 255.
				com.veltera.rts.ErrorBox.show( p_e );
				exitCode = 255;
			} finally {
				if(logger!=null)logger.info("EXIT PROGRAM '"+"WD2$RUN_JS"+"' }");
			}		

			// Exit of the program.
			com.veltera.rts.Factory.stopRun( exitCode );
			System.exit( exitCode );
		}
	}
		public int velteraVersion() { return 950; }
	    public int velteraRequired() { return 941; }
	
	
	    public static final String[] $comp_flags$ = {
	        "WD2$RUN_JS",
	    	"-sysc",
	    	"-jj",
	        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
	    };
	    private static byte[] $classUID$ = {118,114,115,114,115,115,118,117,115,113,118,113,115,113,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113
	};
	    public void finalize () { }
	    public void syncMemory () {
	    	NUM_PARA.getMemory ();
	    	HWIN.getMemory ();
	    	GUIFACTORY.getMemory ();
	    	RC.getMemory ();
	    }
	    private byte[] RETURN_CODE_MEM;
	    private NumericVar RETURN_CODE;
	    private byte[] TRANSACTION_STATUS_MEM;
	    private PicX TRANSACTION_STATUS;
	    private Throwable EXCEPTION_OBJECT;
	    
	    /**
	     * Each variable wraps its own byte array: NUM_PARA is a 3-digit display number starting at
	     * zero, HWIN a 4-byte object handle, GUIFACTORY a variable-length string starting with no
	     * bytes, and RC a 1-digit display number.
	     */
	    private byte[] NUM_PARA_MEM
	    	= com.veltera.rts.Factory.getMem ( 3 );
	    private NumericVar NUM_PARA
	    	= com.veltera.rts.Factory.getVarDisplayAcu (NUM_PARA_MEM, 0, 3, false, ZERO, null, null, "NUM-PARA", false, 3, 0, false, false, false);
	    
	    private byte[] HWIN_MEM
	    	= com.veltera.rts.Factory.getMem ( 4 );
	    private NumericVar HWIN
	    	= com.veltera.rts.Factory.getVarObject (HWIN_MEM, 0, 4, false, null, null, null, "HWIN", false, 0, 0, false, false, false);
	    
	    private byte[] GUIFACTORY_MEM
	    	= com.veltera.rts.Factory.getMem ( 0 );
	    private PicX GUIFACTORY
	    	= com.veltera.rts.Factory.getVarXAnyLength (GUIFACTORY_MEM, 0, 0, false, null, null, null, "GUIFACTORY", false, false);
	    
	    private byte[] RC_MEM
	    	= com.veltera.rts.Factory.getMem ( 1 );
	    private NumericVar RC
	    	= com.veltera.rts.Factory.getVarDisplayAcu (RC_MEM, 0, 1, false, null, null, null, "RC", false, 1, 0, true, false, false);
	/**
	 * Sets the program name in the GUI environment, then allocates the 8-byte binary RETURN-CODE,
	 * starting at zero, and the 2-byte TRANSACTION-STATUS.
	 */
	public WD2$RUN_JS() {
		ScrFactory.getGUIEnviroment().setProgName("WD2$RUN_JS");
	    RETURN_CODE_MEM
	    	= com.veltera.rts.Factory.getMem ( 8 );
	    RETURN_CODE
	    	= com.veltera.rts.Factory.getVarBinary (RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	    TRANSACTION_STATUS_MEM
	    	= com.veltera.rts.Factory.getMem ( 2 );
	    TRANSACTION_STATUS
	    	= com.veltera.rts.Factory.getVarAlphanumPrv (TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	    public PicX JS_CODE;
	    public Object call(Object[] args) {
	    	com.veltera.rts.Version.checkVersion(this);
	        // With no arguments, JS_CODE keeps whatever it held before. Otherwise the first
	        // argument is cast to PicX and any further ones are ignored.
	        switch (args == null ? 0 : args.length)
	        {
	        case 0:
	            break;
	        default:
	            this.JS_CODE = ((PicX)args[0]);
	            break;
	        }
	        try {
	            // A GobackException that carries a value returns that value; otherwise RETURN_CODE
	            // is returned. finalize runs in either case.
	            perform (1, 1);
	        } catch (com.veltera.rts.GobackException p_ge) {
	            if (p_ge.getReturnValue() != null) return p_ge.getReturnValue();
	        } finally {
	            finalize ();
	        }
	        return RETURN_CODE;
	    }
	    public void perform(int par, int end)
	    {
	    	// par selects the paragraph to run, and only 1 (MAIN) exists. A GotoException restarts
	    	// the loop at its paragraph number; an ExitSectionException or any other number stops
	    	// it.
	    	boolean continueOn = true;
	        while (continueOn)
	        {
	            try
	            {switch (par)
	            {
	            case 1:
	                par = MAIN ();
	                if (end == 1) {
	                	continueOn = false;
	                	break;
	                }
	            default:
	            	continueOn = false;
	            }
	            }
	            catch (com.veltera.rts.GotoException p_e)
	            {
	                par = p_e.parNum;
	            }
	            catch (com.veltera.rts.ExitSectionException p_e)
	            {
	            	continueOn = false;
	            }
	        }
	    }
	    
	    
	    private final int MAIN () throws com.veltera.rts.GotoException
	    {
		try {
			// C$NARG writes the number of passed arguments into NUM_PARA by reference; its own
			// result goes to RETURN_CODE.
			RETURN_CODE.set (com.veltera.rts.Factory.call ("C$NARG", null, new com.veltera.types.CobolVar[] {NUM_PARA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException p_coe) {
			throw new com.veltera.rts.WrapperException(p_coe);
		}
		// With zero arguments there is no script, so the program goes back with -1 in RETURN_CODE.
		if ( (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) ) {
			RETURN_CODE.set (MINUS_ONE);
		throw com.veltera.rts.GobackException.go;
		}
		
		// Any value that does not compare equal to GUI_FACTORY_CLASS skips the display and leaves
		// RC at -1.
		GUIFACTORY.set (com.veltera.rts.Factory.acceptFromEnv (GUIFACTORY_FILE_NAME.toString(), false));
		if ( (GUIFACTORY.compareTo (GUI_FACTORY_CLASS) == 0) ) {
			ScrFactory.getGUIEnviroment().acceptFromWindowHandle(HWIN);
			// Without a current window, send the script through a hidden floating one.
			if ( (HWIN.theValue.lnUnscValue < ONE.theValue.lnUnscValue) ) {
				// The hidden window's handle is written into HWIN, so that same handle is
				// destroyed after the display.
				ScrFactory.getGUIDisplayWindow("FLOATING").
				setGraphical(true).
				setVisible(false).
				setHandle(HWIN).
				endDisplay();
				
				ScrFactory.getGUIEnviroment().display(null, 0, true,
					"" + JS_CODE);
				
				ScrFactory.getGUIEnviroment().destroy(HWIN);
				
			} else {
				// With a handle of 1 or more, the script goes to the current window, and no window
				// is created or destroyed.
				ScrFactory.getGUIEnviroment().display(null, 0, true,
					"" + JS_CODE);
				
			}
			
			
			try {
				// C$SLEEP is called with 1 after the display. Its result overwrites RETURN_CODE
				// but not RC, and only RC is returned.
				RETURN_CODE.set (com.veltera.rts.Factory.call ("C$SLEEP", null, new java.lang.Object[] {ONE.byVal()}));
			} catch (com.veltera.rts.CallOverflowException p_coe) {
				throw new com.veltera.rts.WrapperException(p_coe);
			}
			RC.setZero ();
		} else {
			RC.set (-1L);
		}
		
	throw new com.veltera.rts.GobackException(RC);
	}
	
	
	
	
	
	    static final PicX GUI_FACTORY_CLASS = com.veltera.rts.Factory.getStrLiteral ("com.veltera.gui.client.zk.GuiFactoryImpl");
	    static final NumericVar ONE = com.veltera.rts.Factory.getNumLiteral (1L, 1, 0, false);
	    static final PicX GUIFACTORY_FILE_NAME = com.veltera.rts.Factory.getStrLiteral ("guifactory.class");
	    static final NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral (0L, 1, 0, false);
	    static final NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral (-1L, 1, 0, false);
	    
}
