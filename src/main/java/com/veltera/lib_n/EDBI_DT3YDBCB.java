/*
 * Converts a packed numeric date value passed as the first call argument into a three-character
 * field in the second argument. The value is moved into a four-digit display work field, its last
 * three bytes are copied to a three-digit output field, and that result is written to the caller's
 * item, or spaces when the input is zero. call() binds the arguments and runs sections 1 and 2
 * through perform(), where INIT_SUB does all the work after START_SUBROUTINE returns 0 and falls
 * through to it. main wraps the same call as a standalone run unit.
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

public class EDBI_DT3YDBCB implements VelteraClass, VelteraCall {
    String[] gArgs;

    /**
     * RETURN_CODE defaults to ZERO, a static field declared at the end of the class; it is already
     * set here because static initializers run when the class loads, before any constructor.
     * NULL_LINK has no memory of its own and is what call() binds to any linkage item the caller
     * did not pass.
     */
    public EDBI_DT3YDBCB() {
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        NULL_LINK_MEM = null;
        NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /**
     * Stores the arguments both on this instance and on the shared FactoryData from Factory.get();
     * the result is false in every case.
     */
    public boolean _setCommandLineArgs(String[] argv) {
        FactoryData _fd = Factory.get();
        gArgs = argv;
        _fd.gArgs = argv;
        return false;
    }

    /**
     * Runs the class as its own run unit. The first pass calls call(null), so both linkage items
     * are bound to NULL_LINK. A NewRunUnitException pops this program off the active-call stack
     * and restarts the loop with the program and arguments it carries; every other outcome leaves
     * the loop after one pass.
     */
    public static void main(String[] argv) {
        ScreenUtility.setGuiFactory();
        int _exit_code = 0;
        Logger _log = null;
        Object[] uds = null;
        VelteraCall _program = new EDBI_DT3YDBCB();
        ((EDBI_DT3YDBCB)_program)._setCommandLineArgs(argv);
        _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            try {
                _program = Factory.activeCallsPush(_program, uds == null ? argv : uds);
                if (_log != null) {
                    _log.info("ENTER PROGRAM 'EDBI_DT3YDBCB' {");
                }
                // The returned object is RETURN_CODE or a GOBACK return value, read here as the
                // int exit code.
                _exit_code = ((CobolVar)_program.call(uds)).toint();
            }
            catch (NewRunUnitException _e) {
                Factory.activeCallsPop();
                _program = _e.call;
                uds = _e.argv;
                continue;
            }
            catch (StopRunException _e) {
                _exit_code = _e.getExitCode();
            }
            catch (Exception _e) {
                ErrorBox.show(_e);
                _exit_code = 255;
            }
            finally {
                if (_log != null) {
                    _log.info("EXIT PROGRAM 'EDBI_DT3YDBCB' }");
                }
            }
            break;
        }
        // The same exit code goes to Factory.stopRun and then to System.exit.
        Factory.stopRun(_exit_code);
        System.exit(_exit_code);
    }

    @Override
    public int velteraVersion() {
        return 950;
    }

    @Override
    public int velteraRequired() {
        return 941;
    }

    public final static String[] $comp_flags$ = { "EDBI_DT3YDBCB","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acme-easydb/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acme-easydb/src/cobol/easydb/veltera"  };
    private static byte[] $classUID$ = {
    118,114,115,117,115,115,115,117,118,116,115,112,115,118,118,115,114,124,115,121,115,121,115,121,115,121,115,
    113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};


    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory NULL_LINK_MEM;
    private PicX NULL_LINK;
    /**
     * Four-byte work area that YY_IN reads as a four-digit display number; INIT_SUB moves the
     * packed input into that view.
     */
    private Memory DATA_IN_MEM = Factory.getNotOptmzdMem(4);
    private PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_MEM, 0, 4, false, null, null, null, "DATA-IN", false, false);
    private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN, 0, 4, false, null, null, null, "YY-IN", false, 4, 0, false, false, false);
    /**
     * Three-byte work area viewed as the three-digit YY_OUT; INIT_SUB overwrites all three bytes
     * on every call, so nothing carries over between calls.
     */
    private Memory DATA_OUT_MEM = Factory.getNotOptmzdMem(3);
    private PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEM, 0, 3, false, null, null, null, "DATA-OUT", false, false);
    private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, 0, 3, false, null, null, null, "YY-OUT", false, 3, 0, false, false, false);
    // Linkage items, bound to the caller's arguments in call()

    public Memory DATA_DB_YYYYMMDD$0 = null;
    /**
     * Three-byte packed field over null memory until call() links it to argument 0; it is the
     * input of the conversion.
     */
    public NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu(DATA_DB_YYYYMMDD$0, 0, 3, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, true, false, false);
    public Memory DATA_COBOL_2Y$0 = null;
    /**
     * Three-byte alphanumeric result, linked to argument 1.
     */
    public PicX DATA_COBOL_2Y = Factory.getVarAlphanum(DATA_COBOL_2Y$0, 0, 3, false, null, null, null, "DATA-COBOL-2Y", false, false);



    @Override
    public void finalize() {
    }

    /**
     * Calls getMemory on each work and linkage item in turn and discards the results.
     */
    public void syncMemory() {
        DATA_IN.getMemory();
        DATA_OUT.getMemory();
        DATA_DB_YYYYMMDD.getMemory();
        DATA_COBOL_2Y.getMemory();
    }

    @Override
    public Object call(Object[] argv) {
        Version.checkVersion(this);
        int _args_count = argv == null ? 0 : argv.length;
        // Fall-through binding: with two or more arguments the default arm links argv[1] and then
        // falls into case 1 to link argv[0]; one argument links only argv[0]; arguments past the
        // second are ignored.
        switch (_args_count) {
          case 0:
            break;
          default:
              DATA_COBOL_2Y.link((CobolVar) argv[1]);
          case 1:
              DATA_DB_YYYYMMDD.link((CobolVar) argv[0]);
            break;
        }
        // Items the caller left out are bound to NULL_LINK: zero arguments falls through both
        // cases, and one argument binds only DATA_COBOL_2Y.
        switch (_args_count) {
          case 0:
              DATA_DB_YYYYMMDD.link(NULL_LINK);
          case 1:
              DATA_COBOL_2Y.link(NULL_LINK);
          default:
            break;
        }
        // INIT_SUB ends with a GobackException when this program is running as a called program; a
        // null return value there, or no exception at all, leaves RETURN_CODE as the result.
        try {
            perform(1, 2);
        }
        catch (GobackException _g) {
            // normal case
            if (_g.getReturnValue() != null) {
                return _g.getReturnValue();
            }
        }

        return RETURN_CODE;
    }

    @Override
    public void perform(int from, int to) {
        int _section = from;
        boolean _cobolError = true;


        for (_cobolError = true; _cobolError;) {
            try {
                switch (_section) {
                  case 1: _section = START_SUBROUTINE();
                    if (to == 1) {
                        _cobolError = false;
                        break;
                    }
                  case 2: _section = INIT_SUB();
                    if (to == 2) {
                        _cobolError = false;
                        break;
                    }
                }
                break;
            }
            catch (GotoException _g) {
                _section = _g.parNum;
            }
            catch (ExitSectionException _e) {
                break;
            }
        }
    }

    private final int START_SUBROUTINE() throws GotoException {
        return 0;
    }
    private final int INIT_SUB() throws GotoException {
        // A zero date gives spaces, otherwise the last three digits of the year
        DATA_DB_YYYYMMDD.moveTo(YY_IN);
        // Drops the first digit of the four-digit display value: a packed 2023 becomes the bytes
        // 2023 in YY_IN, and copying three bytes from offset 1 leaves 023 in YY_OUT.
        YY_IN.getMemory().copy(1, YY_OUT.getMemory(), 0, 3);
        // The zero test reads the packed input itself, not YY_OUT.
        if (DATA_DB_YYYYMMDD.tolong() == ZERO.theValue.lnUnscValue) {
            DATA_COBOL_2Y.setSpace();
        } else {
            YY_OUT.moveTo(DATA_COBOL_2Y);
        }
        // When called, GOBACK is raised here and caught in call(); in a standalone run INIT_SUB
        // returns 0 and perform() finishes normally.
        if (Factory.isCalled("EDBI_DT3YDBCB")) {
            throw GobackException.go;
        }
        return 0;
    }

    /**
     * Static literal 0 shared by the constructor, as RETURN_CODE's default, and by the zero test
     * in INIT_SUB.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
}
