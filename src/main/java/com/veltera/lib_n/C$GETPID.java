/*
 * Returns the current process id as the GOBACK value, taken from the JVM runtime name. When no
 * command-line arguments were set, call records its arguments as strings, then perform runs MAIN
 * once. MAIN reads the RuntimeMXBean name, unstrings it at "@" into the signed 9-digit numeric RC,
 * and hands RC back through GobackException. call therefore returns RC, not RETURN_CODE. If
 * reading or splitting the name throws, RC is zero. main runs the class as a standalone program,
 * starting it again with new arguments whenever a NewRunUnitException asks for a new run unit, and
 * otherwise ending the process with the exit code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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

import java.lang.management.ManagementFactory;

public class C$GETPID implements VelteraClass, VelteraCall {
    String[] gArgs;

    public C$GETPID() {
        this.W_NAME_MEM = Factory.getNotOptmzdMem(0);
        this.W_NAME = Factory.getVarXAnyLength(this.W_NAME_MEM, 0, 0, false, null, null, null, "W-NAME", false, false);
        this.RC_MEM = Factory.getNotOptmzdMem(9);
        // RC is a signed 9-digit display field that receives the process id and is the value
        // handed back to the caller.
        this.RC = Factory.getVarDisplayAcu(this.RC_MEM, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
        this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, C$GETPID.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        this.LNK_NULL_MEM = null;
        this.LNK_NULL = Factory.getVarAlphanumPrv(this.LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /**
     * Publishes the arguments on FactoryData as well as on this instance; the method always
     * returns false.
     */
    public boolean _setCommandLineArgs(final String[] gArgs) {
        final FactoryData data = Factory.get();
        this.gArgs = gArgs;
        data.gArgs = gArgs;
        return false;
    }

    public static void main(final String[] args) {
        // The first call receives null linkage arguments, and argv is only pushed on the
        // active-call stack; after a new run unit, both variables take the exception's arguments.
        Object[] argv = args;
        Object[] argvNew = null;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new C$GETPID();
        ((C$GETPID)call)._setCommandLineArgs(args);
        final Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            int exitcode;
            try {
                call = Factory.activeCallsPush(call, argv);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'C$GETPID' {");
                }
                exitcode = ((CobolVar)call.call(argvNew)).toint();
            }
            catch (NewRunUnitException e) {
                // Pops the current call before switching to the program named by the exception, so
                // the active-call stack stays balanced.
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
                    logger.info("EXIT PROGRAM 'C$GETPID' }");
                }
            }
            // The process ends after every outcome except a new run unit, so the loop repeats only
            // through the continue above.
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
        $comp_flags$ = new String[] { "C$GETPID", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
        C$GETPID.$classUID$ = new byte[] { 115, 113, 118, 116, 115, 118, 118, 113, 118, 117, 115, 113, 118, 118, 115, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
        // AT_SIGN is the unstring delimiter used by MAIN; ZERO initialises RETURN_CODE in the
        // constructor.
        AT_SIGN = Factory.getStrLiteral("@");
        ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    }

    @Override
    public void finalize() {
    }

    public void syncMemory() {
        this.W_NAME.getMemory();
        this.RC.getMemory();
    }

    @Override
    public Object call(final Object[] argv) {
        Version.checkVersion(this);
        // gArgs is filled here only when neither main nor an earlier call has set it. Null entries
        // in argv stay null in the copy, and the array is also published on FactoryData.
        if (this.gArgs == null && argv != null) {
            this.gArgs = new String[argv.length];
            for (int i = 0; i < argv.length; ++i) {
                if (argv[i] != null) {
                    this.gArgs[i] = argv[i].toString();
                }
            }
            Factory.get().gArgs = this.gArgs;
        }
        try {
            this.perform(1, 1);
        }
        catch (GobackException e) {
            // MAIN always throws GobackException carrying RC, so RC is the normal result;
            // RETURN_CODE is returned only if the exception carries no value.
            if (e.getReturnValue() != null) {
                return e.getReturnValue();
            }
        }
        return this.RETURN_CODE;
    }

    @Override
    public void perform(int begin, final int end) {
        // A GotoException restarts at the paragraph it names, and an ExitSectionException ends the
        // loop; any begin value other than 1 returns at once.
        boolean go = true;
        while (go) {
            try {
                switch (begin) {
                    case 1: {
                        // end is 1 on every call from call(), so MAIN runs once.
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
            // the runtime name has the form "pid@host": keep the part before '@'
            this.W_NAME.set(ManagementFactory.getRuntimeMXBean().getName());
            // A single "@" delimiter, not treated as ALL, sends the first field into RC; e.g.
            // "12345@host" gives RC 12345. The null entries leave the other optional receivers
            // unused.
            this.W_NAME.unstring(new CobolVar[] { C$GETPID.AT_SIGN }, new boolean[] { false }, new CobolVar[] { this.RC }, new CobolVar[] { null }, new NumericVar[] { null }, null, null, false);
        }
        catch (Exception e) {
            this.EXCEPTION_OBJECT = e;
            // Any failure while reading or splitting the name leaves RC at zero, so the caller
            // gets 0 instead of an exception.
            this.RC.setZero();
        }
        throw new GobackException(this.RC);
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

    private Memory W_NAME_MEM;

    private PicX W_NAME;

    private Memory RC_MEM;

    private NumericVar RC;

    static final PicX AT_SIGN;

    static final NumericVar ZERO;
}
