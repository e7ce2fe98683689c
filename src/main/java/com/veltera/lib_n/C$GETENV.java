/*
 * Copies the value of a named environment variable into the caller's second argument, falling back
 * to a Java system property when the environment lookup throws. call binds the two linkage
 * parameters, and perform then runs MAIN. MAIN asks C$NARG how many arguments were passed and
 * returns -1 when fewer than two arrived. Otherwise it copies the name into a 256-byte work field,
 * blanks the value and looks up the trimmed name. Every path out of MAIN throws GobackException,
 * which call catches before returning RETURN_CODE. main runs the class as a standalone program and
 * starts it again with new arguments whenever a NewRunUnitException asks for a new run unit.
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$GETENV implements VelteraClass, VelteraCall {
    String[] gArgs;

    /**
     * RETURN_CODE is initialised from ZERO, which the static block has already created before any
     * instance exists; LNK_NULL is built over null memory.
     */
    public C$GETENV() {
        this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, C$GETENV.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        this.LNK_NULL_MEM = null;
        this.LNK_NULL = Factory.getVarAlphanumPrv(this.LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /**
     * Stores the command-line arguments both on this instance and on the shared FactoryData so
     * that runtime calls can see them; the method always returns false.
     */
    public boolean _setCommandLineArgs(final String[] gArgs) {
        final FactoryData data = Factory.get();
        this.gArgs = gArgs;
        data.gArgs = gArgs;
        return false;
    }

    public static void main(final String[] args) {
        // argvNew stays null for the first call, so the program starts with no linkage parameters
        // even though args is pushed on the active-call stack; after a new run unit, both
        // variables take the exception's arguments.
        Object[] argv = args;
        Object[] argvNew = null;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new C$GETENV();
        ((C$GETENV)call)._setCommandLineArgs(args);
        final Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            int exitcode;
            try {
                // activeCallsPush may hand back a different object from the one passed in, and the
                // returned object is the one called.
                call = Factory.activeCallsPush(call, argv);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'C$GETENV' {");
                }
                exitcode = ((CobolVar)call.call(argvNew)).toint();
            }
            catch (NewRunUnitException e) {
                // The current call is popped before switching to the program named by the
                // exception, which keeps the active-call stack balanced; the loop then runs again.
                Factory.activeCallsPop();
                call = e.call;
                argvNew = (argv = e.argv);
                continue;
            }
            catch (StopRunException e2) {
                exitcode = e2.getExitCode();
            }
            catch (Exception e3) {
                ErrorBox.show(e3);
                exitcode = 255;
            }
            finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'C$GETENV' }");
                }
            }
            // stopRun and System.exit run after every outcome except a new run unit, so the loop
            // repeats only through the continue above.
            Factory.stopRun(exitcode);
            System.exit(exitcode);
        }
    }

    @Override
    public int velteraVersion() {
        return 950;
    }

    @Override
    public int velteraRequired() {
        return 941;
    }

    static {
        $comp_flags$ = new String[] { "C$GETENV", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
        C$GETENV.$classUID$ = new byte[] { 115, 113, 118, 116, 115, 118, 118, 113, 118, 114, 115, 121, 115, 117, 115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
        // MIN_ARGS is 2, the smallest argument count MAIN accepts; MINUS_ONE is the failure code.
        MIN_ARGS = Factory.getNumLiteral(2L, 1, 0, false);
        ZERO = Factory.getNumLiteral(0L, 1, 0, false);
        MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    }

    @Override
    public void finalize() {
    }

    public void syncMemory() {
        this.NUM_PARA.getMemory();
        this.W_ENV_NAME.getMemory();
    }

    @Override
    public Object call(final Object[] argv) {
        Version.checkVersion(this);
        final int arg_nr = (argv == null) ? 0 : argv.length;
        // bind the passed parameters, falling through to the earlier ones
        switch (arg_nr) {
            case 0: {
                break;
            }
            // default falls through into case 1, so with two or more arguments both parameters are
            // bound and any extra arguments are ignored.
            default: {
                this.ENV_VALUE = (CobolVar)argv[1];
            }
            case 1: {
                this.ENV_NAME = (CobolVar)argv[0];
                break;
            }
        }
        // clear the parameters that were not passed
        switch (arg_nr) {
            // case 0 falls through into case 1, so with no arguments both parameters become null,
            // and with exactly one argument only ENV_VALUE is cleared.
            case 0: {
                this.ENV_NAME = null;
            }
            case 1: {
                this.ENV_VALUE = null;
                break;
            }
            default: {
                break;
            }
        }
        try {
            this.perform(1, 1);
        }
        catch (GobackException e) {
            // A GobackException that carries a value returns that value; otherwise RETURN_CODE is
            // returned, which holds either -1 or the result of the C$NARG call.
            if (e.getReturnValue() != null) {
                return e.getReturnValue();
            }
        }
        return this.RETURN_CODE;
    }

    @Override
    public void perform(int begin, final int end) {
        // A GotoException restarts at the paragraph it names, and an ExitSectionException ends the
        // loop; 1 (MAIN) is the only paragraph, so any other begin value returns at once.
        boolean go = true;
        while (go) {
            try {
                switch (begin) {
                    case 1: {
                        begin = this.MAIN();
                        if (end == 1) {
                            return;
                        }
                        break;
                    }
                }
                return;
            }
            catch (GotoException e) {
                begin = e.parNum;
            }
            catch (ExitSectionException s) {
                go = false;
                continue;
            }
        }
    }

    private final int MAIN() throws GotoException {
        try {
            // NUM_PARA is passed by reference so that C$NARG writes the argument count into it.
            this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { this.NUM_PARA.byRef() }));
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // The check compares against the unscaled long held by MIN_ARGS, i.e. 2. It runs before
        // ENV_VALUE is touched, so a call with one argument never reaches the null ENV_VALUE.
        if (this.NUM_PARA.tolong() < C$GETENV.MIN_ARGS.theValue.lnUnscValue) {
            this.RETURN_CODE.set(C$GETENV.MINUS_ONE);
            throw GobackException.go;
        }
        // Copying into the 256-byte W_ENV_NAME truncates longer names and pads shorter ones with
        // spaces; trim removes that padding before the lookup.
        this.W_ENV_NAME.set(this.ENV_NAME);
        this.ENV_VALUE.set("");
        try {
            this.W_VALUE = Factory.acceptFromEnv(this.W_ENV_NAME.toString().trim(), true);
        }
        catch (Exception e2) {
            // On the fallback path a missing property also ends with -1. The GobackException
            // thrown inside the try is itself an Exception, so the inner catch handles it, sets -1
            // again and throws a new Goback.
            this.EXCEPTION_OBJECT = e2;
            try {
                if ((this.W_VALUE = System.getProperty(this.W_ENV_NAME.toString().trim())) == null) {
                    this.RETURN_CODE.set(C$GETENV.MINUS_ONE);
                    throw GobackException.go;
                }
            }
            catch (Exception e) {
                this.EXCEPTION_OBJECT = e;
                this.RETURN_CODE.set(C$GETENV.MINUS_ONE);
                throw GobackException.go;
            }
            this.ENV_VALUE.set(this.W_VALUE);
        }
        this.ENV_VALUE.set(this.W_VALUE);
        // Goback is the only way out of MAIN, so its int return value is never produced.
        throw GobackException.go;
    }

    private Memory RETURN_CODE_MEM;

    private NumericVar RETURN_CODE;

    private Memory TRANSACTION_STATUS_MEM;

    private PicX TRANSACTION_STATUS;

    private Throwable EXCEPTION_OBJECT;

    private Memory LNK_NULL_MEM;

    private PicX LNK_NULL;

    public static final String[] $comp_flags$;

    private static byte[] $classUID$;

    private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);

    private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 2, 0, false, false, false);

    private Memory W_ENV_NAME_MEM = Factory.getNotOptmzdMem(256);

    private PicX W_ENV_NAME = Factory.getVarAlphanum(W_ENV_NAME_MEM, 0, 256, false, null, null, null, "W-ENV-NAME", false, false);

    /**
     * W_VALUE carries the looked-up string from the lookup to the copy into ENV_VALUE.
     */
    private String W_VALUE;

    public CobolVar ENV_NAME;

    public CobolVar ENV_VALUE;

    static final NumericVar MIN_ARGS;

    static final NumericVar ZERO;

    static final NumericVar MINUS_ONE;
}
