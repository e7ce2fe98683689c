/*
 * Copies the trimmed text of its first argument to the system clipboard and can run either as a
 * standalone program through main or as a callable program through call. main drives the run unit:
 * it pushes the program on the runtime's active-call stack, invokes it, and switches to a new
 * program when a NewRunUnitException asks for one. call links LNK-DATA to the argument, runs
 * paragraph 1 through perform and returns RETURN-CODE, which MAIN sets to 0 on success or to -1
 * when the clipboard call throws.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

public class SETCLIPB implements VelteraClass, VelteraCall 
{
    String[] gArgs;
    /**
     * Stores the command-line arguments both on this instance and on the shared Factory; always
     * returns false.
     */
    public boolean _setCommandLineArgs(String[] theArgs) {
        Factory factory = Factory.get();
        gArgs = theArgs;
        factory.gArgs = gArgs;
        return false;
    }
    public static void main(String[] args) {
        Object[] argv = args;
        // the first run unit is called without arguments
        Object[] callArgs = null;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new SETCLIPB();
        ((SETCLIPB)call)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        // The loop repeats only to restart with a new program after NewRunUnitException; every
        // other path ends in stopRun and System.exit, so the process exits after the first program
        // that does not chain.
        while ( true ) {
            int retCode;
            try {
                // The value returned by activeCallsPush replaces call and is the object invoked;
                // the pop in the NewRunUnitException handler balances this push.
                call = Factory.activeCallsPush( call, argv );
                if (logger!=null) {
                    logger.info("ENTER PROGRAM 'SETCLIPB' {");
                }
                retCode = ((CobolVar)call.call(callArgs)).toint();
            }
            catch (NewRunUnitException e) {
                Factory.activeCallsPop();
                call = e.call;
                // The chained program gets the new arguments both as its call arguments and as the
                // argv pushed with it.
                callArgs = argv = e.argv;
                continue;
            }
            catch (StopRunException e) {
                retCode = e.getExitCode();
            }
            catch (Exception e) {
                // Any other failure is shown to the user and ends the process with code 255.
                ErrorBox.show( e );
                retCode = 255;
            }
            finally {
                if (logger!=null) {
                    logger.info("EXIT PROGRAM 'SETCLIPB' }");
                }
            }
            Factory.stopRun(retCode);
            System.exit(retCode);
        }
    }
    public int velteraVersion() { 
    	return 950;
    }
    public int velteraRequired() {
    	return 941;
    }
    public static final String[] $comp_flags$ = 
    {   /* 0 */ "SETCLIPB"
    ,   /* 1 */ "-sysc"
    ,   /* 2 */ "-jj"
    ,   /* 3 */ "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veltera-coblib-util/src/cobol/utility/as"
    };

	private static byte[] $classUID$ = {'s','x','s','s','s','s','v','q','s','v','s','w','v','v','s','p','r','|','s','y','s','y','s','y','s','y','s','q','s','r','s','s','s','q','r','|','s','y','s','y','s','y','s','y','s','q','s','r','s','s','s','q'};
    /**
     * Working storage: an 8-byte binary RETURN-CODE of 18 digits that starts at RETURN_OK, and a
     * 2-byte alphanumeric TRANSACTION-STATUS, both allocated in the constructor.
     */
    private byte[] RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * LNK-DATA starts with no memory and any length; call links it to the caller's first argument,
     * so before a call it holds no data.
     */
    public byte[] LNK_DATA$0 = null;
    public PicX LNK_DATA = Factory.getVarXAnyLength(LNK_DATA$0
        , 0, 0, false, null, null, null, "LNK-DATA", false, false
        );
    public SETCLIPB() {
        RETURN_CODE$0 = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0
            , 0, 8, false, RETURN_OK
            , null, null, "RETURN-CODE", false, 18, 0
            , true, false, false
            );
        TRANSACTION_STATUS$0 = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0
            , 0, 2, false, null, null
            , null, "TRANSACTION-STATUS", false, false
            );
    }
    public void finalize() {
    }
    public void syncMemory() {
        LNK_DATA.getMemory();
    }
    public Object call(Object[] argv) {
        Version.checkVersion(this);
            // With no arguments LNK-DATA stays unlinked; with one or more, only the first is
            // linked and the rest are ignored.
            switch(argv == null? 0: argv.length) {
                case 0:
                    break;
                default:
                {
                    LNK_DATA.link((CobolVar)argv[0]);
                    break;
                }
            }
        try {
            try {
                // MAIN always ends by throwing GobackException, so control comes back here through
                // the catch, and RETURN-CODE is returned unless the exception carries its own
                // value.
                perform(1, 1);
            } catch (GobackException e) {
                if (e.getReturnValue() != null) {
                    return e.getReturnValue();
                }
            }

        } catch(Throwable e) {
            throw e;
        }
        return (Object)RETURN_CODE;
    }
    public void perform(int par, int terminalPar) {
        // Paragraph dispatcher in which par is the paragraph to run and terminalPar the last one;
        // a GotoException restarts the loop at its paragraph number and an ExitSectionException
        // stops it.
        boolean continueExecution = true;
        while( continueExecution ) {
            try {        
                switch( par ) {
                    case 1:
                        par = MAIN();
                        // When the range ends at paragraph 1 the loop stops; otherwise control
                        // falls into default, which also stops, since 1 is the only paragraph.
                        if( terminalPar == 1 ) {
                            continueExecution = false;
                            break;
                        }
                    default:
                        continueExecution = false;                
                }
            } catch (GotoException gotoException) {
                par = gotoException.parNum;
            } catch (ExitSectionException exitSection) {
                continueExecution = false;
            }
        }
    }
   /** 
    * Copies the trimmed LNK-DATA text to the system clipboard.
    */
    private final int MAIN() throws GotoException 
    {
        try {
            // Clipboard access can throw, for example HeadlessException where no display exists;
            // any exception is kept in EXCEPTION_OBJECT and turned into RETURN_ERROR instead of
            // being propagated.
            Toolkit.getDefaultToolkit().getSystemClipboard()
            		.setContents( new StringSelection( LNK_DATA
            		           	 .toString().trim()), null );
        } catch(Exception xEx) {
        EXCEPTION_OBJECT = xEx;
        	RETURN_CODE.set( RETURN_ERROR );
            throw GobackException.go;        
        }
        
        RETURN_CODE.set( RETURN_OK );
        throw GobackException.go;
    }
	/**
	 * One-digit numeric literals for the two return codes: 0 for success and -1 for failure.
	 */
	static final NumericVar RETURN_OK = Factory.getNumLiteral(0L, 1, 0, 
	         false);
	static final NumericVar RETURN_ERROR = Factory.getNumLiteral(-1L, 
	         1, 0, false);
}
