/*
 * A runnable program whose main step calls DCI_FREE_XFD through Factory.call and reports the
 * outcome in RETURN-CODE. main runs it as a top-level run unit: it pushes the program onto the
 * active calls, invokes call, switches programs when a NewRunUnitException arrives, and then calls
 * stopRun and exits. call stores the parameters as strings if no arguments are set yet, then runs
 * perform(1, 1), which dispatches to MAIN. MAIN ends by throwing GobackException, and call turns
 * that exception into its return value.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class DCI_FREE_EFD implements VelteraClass, VelteraCall {
    /**
     * Arguments as strings, kept both here and in the shared FactoryData so other code in the run
     * unit can read them.
     */
    String[] gArgs;

    /**
     * Stores the arguments on the instance and in the current FactoryData; it returns false in
     * every case.
     */
    public boolean _setCommandLineArgs(String[] args) {
        FactoryData data = Factory.get();
        this.gArgs = args;
        data.gArgs = args;
        return false;
    }

    public static void main(String[] args) {
        Object[] newArgs = null;
        int exitCode = 0;
        ScreenUtility.setGuiFactory();
        VelteraCall main = new DCI_FREE_EFD();
        // This is passed to activeCallsPush; it starts as the command-line arguments and becomes
        // the new unit's argv after a NewRunUnitException.
        Object[] action = args;
        ((DCI_FREE_EFD)main)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

        // The inner loop only ever leaves through a break, after which stopRun and System.exit end
        // the process, so the outer loop does not repeat.
        while(true) {
            while(true) {
                try {
                    main = Factory.activeCallsPush(main, action);
                    if (logger != null) {
                        logger.info("ENTER PROGRAM 'DCI_FREE_EFD' {");
                    }

                    // newArgs is null on the first pass, so call sees null parameters and keeps
                    // the arguments set by _setCommandLineArgs.
                    exitCode = ((CobolVar)main.call(newArgs)).toint();
                    break;
                } catch (NewRunUnitException newRunUnitException) {
                    // The current program is popped before switching, so the next push replaces it
                    // with the program and arguments carried by the exception.
                    Factory.activeCallsPop();
                    main = newRunUnitException.call;
                    newArgs = newRunUnitException.argv;
                    action = newArgs;
                } catch (StopRunException stopRunException) {
                    exitCode = stopRunException.getExitCode();
                    break;
                } catch (Exception e) {
                    // Any other exception is shown to the user and ends the run with exit code
                    // 255.
                    ErrorBox.show(e);
                    exitCode = 255;
                    break;
                } finally {
                    // Runs on every path, including the new-run-unit switch, so each ENTER log
                    // line is paired with an EXIT line.
                    if (logger != null) {
                        logger.info("EXIT PROGRAM 'DCI_FREE_EFD' }");
                    }

                }
            }

            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }

    public int velteraVersion() {
        return 950;
    }

    public int velteraRequired() {
        return 941;
    }

    public static final String[] $comp_flags$ = {"DCI_FREE_EFD", "-xmsn", "-sysc", "-jj", "-xms", "-cp",
            "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
    private static byte[] $classUID$ = {115, 120, 115, 116, 115, 118, 115, 121, 115, 117, 118, 115, 115, 118, 115, 117,
            114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
            121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};

    public void finalize() {
    }

    public void syncMemory() {
    }

    public Object call(Object[] perParms) {
        Version.checkVersion(this);
        // Arguments from the caller are used only when none were set from the command line; null
        // parameters leave null entries.
        if (this.gArgs == null && perParms != null) {
            this.gArgs = new String[perParms.length];

            for(int i = 0; i < perParms.length; ++i) {
                if (perParms[i] != null) {
                    this.gArgs[i] = perParms[i].toString();
                }
            }

            Factory.get().gArgs = this.gArgs;
        }

        try {
            try {
                this.perform(1, 1);
            } catch (GobackException gobackException) {
                // A non-null return value carried by the goback takes precedence over RETURN_CODE.
                if (gobackException.getReturnValue() != null) {
                    return gobackException.getReturnValue();
                }
            }
        } catch (Throwable t) {
            throw t;
        }

        return this.RETURN_CODE;
    }

    /**
     * Dispatches numbered paragraphs starting at begin, and 1 (MAIN) is the only one. A
     * GotoException restarts the loop at its paragraph number, and any other number ends the loop.
     * Case 1 falls through to default when end is not 1, so the loop also stops after MAIN in that
     * case.
     */
    public void perform(int begin, int end) {
        boolean next = true;

        while(next) {
            try {
                switch (begin) {
                    case 1:
                        begin = this.MAIN();
                        if (end == 1) {
                            next = false;
                            break;
                        }
                    default:
                        next = false;
                }
            } catch (GotoException gotoException) {
                begin = gotoException.parNum;
            } catch (ExitSectionException exitSectionException) {
                next = false;
            }
        }

    }

    private int MAIN() throws GotoException {
        try {
            this.RETURN_CODE.set(Factory.call("DCI_FREE_XFD", null, null));
        } catch (CallOverflowException e) {
            this.EXCEPTION_OBJECT = e;
            this.RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }

        // On a normal return, the status from DCI_FREE_XFD is overwritten with zero.
        this.RETURN_CODE.set(ZERO);
        throw GobackException.go;
    }

    /**
     * Eight bytes of memory back RETURN-CODE, an 18-digit binary numeric that starts at ZERO.
     */
    private Memory returnCodeMemory = Factory.getNotOptmzdMem(8);
    private NumericVar RETURN_CODE = Factory.getVarBinary(returnCodeMemory, 0, 8, false, DCI_FREE_EFD.ZERO, null, null,
            "RETURN-CODE", false, 18, 0, true, false, false);
    private Memory transactionStatusMemory = Factory.getNotOptmzdMem(2);
    private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMemory, 0, 2, false, null, null, null,
            "TRANSACTION-STATUS", false, false);
    private Throwable EXCEPTION_OBJECT;
    private Memory lnkNullMemory = null;
    private PicX lnkNull = Factory.getVarAlphanumPrv(lnkNullMemory, 0, 1, false, null, null, null, "$lnkNull$", false,
            false);
    /**
     * Shared literals used to set RETURN-CODE to 0 or -1.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
}
