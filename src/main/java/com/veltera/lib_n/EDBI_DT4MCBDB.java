/*
 * Converts a four-character month-and-year value from the first argument into a six-character
 * year-and-month value in the second argument, expanding the two-digit year to four digits. The
 * input is copied into a work area split as MM_IN and YY_IN, its digits are rearranged into
 * DATA_OUT as YY_OUT and MM_OUT, and DATA_OUT is then copied into the caller's item. An input of
 * all HIGH-VALUES skips that path and receives a fixed literal instead. Argument 0 is the input
 * and argument 1 receives the result. call() binds them and runs sections 1 and 2 through
 * perform(), and main wraps the same call as a standalone run unit.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT4MCBDB implements VelteraClass, VelteraCall {
    String[] gArgs;

    /**
     * Runs after the field initializers below, so DATA_IN, DATA_OUT and the linkage items already
     * exist; it only sets up RETURN_CODE, TRANSACTION_STATUS and NULL_LINK, the one-byte item with
     * no memory that call() binds to missing arguments.
     */
    public EDBI_DT4MCBDB() {
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        NULL_LINK_MEM = null;
        NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /**
     * Publishes the command-line arguments on the shared FactoryData as well as on this instance;
     * callers get false in every case.
     */
    public boolean _setCommandLineArgs(String[] argv) {
        FactoryData _fd = Factory.get();
        gArgs = argv;
        _fd.gArgs = argv;
        return false;
    }

    /**
     * Loops only to switch run units: a NewRunUnitException replaces the program and its arguments
     * and retries, a StopRunException supplies the exit code, and any other exception shows an
     * error box and yields 255. The first call(null) leaves both linkage items bound to NULL_LINK.
     */
    public static void main(String[] argv) {
        ScreenUtility.setGuiFactory();
        int _exit_code = 0;
        Logger _log = null;
        Object[] uds = null;
        VelteraCall _program = new EDBI_DT4MCBDB();
        ((EDBI_DT4MCBDB)_program)._setCommandLineArgs(argv);
        _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            try {
                _program = Factory.activeCallsPush(_program, uds == null ? argv : uds);
                if (_log != null) {
                    _log.info("ENTER PROGRAM 'EDBI_DT4MCBDB' {");
                }
                // call() returns RETURN_CODE or the GOBACK return value, and toint turns it into
                // the process exit code.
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
                // The finally block runs on every path, including before continue restarts the
                // loop for a new run unit, so each entry log line gets a matching exit line.
                if (_log != null) {
                    _log.info("EXIT PROGRAM 'EDBI_DT4MCBDB' }");
                }
            }
            break;
        }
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

    public final static String[] $comp_flags$ = { "EDBI_DT4MCBDB","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acme-easydb/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acme-easydb/src/cobol/easydb/veltera"  };
    private static byte[] $classUID$ = {
    118,114,115,118,115,116,115,113,115,113,118,113,118,114,118,118,114,124,115,121,115,121,115,121,115,121,115,
    113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};


    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory NULL_LINK_MEM;
    private PicX NULL_LINK;
    /**
     * Four-byte work area: MM_IN covers bytes 0-1 and YY_IN bytes 2-3, matching the MMYY layout of
     * the input.
     */
    private Memory DATA_IN_MEM = Factory.getNotOptmzdMem(4);
    private PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_MEM, 0, 4, false, null, null, null, "DATA-IN", false, false);
    private NumericVar MM_IN = Factory.getVarDisplayAcu(DATA_IN, 0, 2, false, null, null, null, "MM-IN", false, 2, 0, false, false, false);
    private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN, 2, 2, false, null, null, null, "YY-IN", false, 2, 0, false, false, false);
    /**
     * Six-byte result area: YY_OUT covers bytes 0-3 and MM_OUT bytes 4-5. The non-HIGH-VALUES path
     * of INIT_SUB rewrites all six bytes, so no value leaks from an earlier call into the result.
     */
    private Memory DATA_OUT_MEM = Factory.getNotOptmzdMem(6);
    private PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEM, 0, 6, false, null, null, null, "DATA-OUT", false, false);
    private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, 0, 4, false, null, null, null, "YY-OUT", false, 4, 0, false, false, false);
    private NumericVar MM_OUT = Factory.getVarDisplayAcu(DATA_OUT, 4, 2, false, null, null, null, "MM-OUT", false, 2, 0, false, false, false);
    // Linkage items, bound to the caller's arguments in call()

    public Memory DATA_COBOL_4M$0 = null;
    /**
     * Four-byte input, linked to argument 0.
     */
    public PicX DATA_COBOL_4M = Factory.getVarAlphanum(DATA_COBOL_4M$0, 0, 4, false, null, null, null, "DATA-COBOL-4M", false, false);
    public Memory DATA_DB_YYYYMMDD$0 = null;
    /**
     * Six-byte alphanumeric output holding YYYYMM, linked to argument 1.
     */
    public PicX DATA_DB_YYYYMMDD = Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0, 0, 6, false, null, null, null, "DATA-DB-YYYYMMDD", false, false);



    @Override
    public void finalize() {
    }

    /**
     * Calls getMemory on every work and linkage item and ignores the values returned.
     */
    public void syncMemory() {
        DATA_IN.getMemory();
        DATA_OUT.getMemory();
        DATA_COBOL_4M.getMemory();
        DATA_DB_YYYYMMDD.getMemory();
    }

    @Override
    public Object call(Object[] argv) {
        Version.checkVersion(this);
        int _args_count = argv == null ? 0 : argv.length;
        // With two or more arguments, argv[1] is linked first and control falls into case 1 for
        // argv[0]; extra arguments are ignored.
        switch (_args_count) {
          case 0:
            break;
          default:
              DATA_DB_YYYYMMDD.link((CobolVar) argv[1]);
          case 1:
              DATA_COBOL_4M.link((CobolVar) argv[0]);
            break;
        }
        // Missing items fall back to NULL_LINK: no arguments binds both, and one argument binds
        // only the output.
        switch (_args_count) {
          case 0:
              DATA_COBOL_4M.link(NULL_LINK);
          case 1:
              DATA_DB_YYYYMMDD.link(NULL_LINK);
          default:
            break;
        }
        // A GobackException from INIT_SUB is the normal way out when called; without a return
        // value, RETURN_CODE is returned.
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
        // HIGH-VALUES map to 999912, otherwise MMYY becomes YYYYMM
        if (DATA_COBOL_4M.compareTo(HIGH_VALUES) == 0) {
            // Copies the six literal bytes to the output's own offset within the caller's memory.
            Factory.cp(LITERAL_999912.getMemory(), DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 6);
        } else {
            // Copies the caller's four bytes into DATA_IN so the MM_IN and YY_IN views can test
            // and read them.
            DATA_COBOL_4M.getMemory().copy(DATA_COBOL_4M.getOffset(), DATA_IN.getMemory(), 0, 4);
            if (MM_IN.isNumeric() && YY_IN.isNumeric()) {
                // The month digits go to byte 4 of DATA_OUT, where MM_OUT starts.
                MM_IN.getMemory().copy(0, MM_OUT.getMemory(), 4, 2);
                // The two year digits go to bytes 2-3, the low half of YY_OUT.
                YY_IN.getMemory().copy(2, YY_OUT.getMemory(), 2, 2);
                // Clearing the century bytes leaves YY_OUT equal to the two-digit year, so adding
                // 2000 or 1900 gives the full year: input 0724 yields YY_OUT 0024, then 2024, and
                // DATA_OUT 202407.
                YY_OUT.getMemory().fill(0, 2, Factory.ZERO);
                // Two-digit years below 50 fall in the 2000s, the rest in the 1900s
                if (YY_IN.tolong() < FIFTY.theValue.lnUnscValue) {
                    YY_OUT.addToMe(2000L);
                } else {
                    YY_OUT.addToMe(1900L);
                }
            } else {
                // Non-numeric input gives year 1, month 1
                YY_OUT.set(1L);
                MM_OUT.set(1L);
            }
            // This is the only write to the caller on this path, done after either branch has
            // filled all of DATA_OUT.
            DATA_OUT.getMemory().copy(0, DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 6);
        }
        // In a standalone run no GOBACK is raised and INIT_SUB returns 0 to perform().
        if (Factory.isCalled("EDBI_DT4MCBDB")) {
            throw GobackException.go;
        }
        return 0;
    }

    /**
     * An ALL literal built from one byte; compareTo against DATA_COBOL_4M gives 0 only when every
     * input byte is that byte.
     */
    static final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[]{-1});
    /**
     * Century pivot for the two-digit year, compared through its unscaled long value.
     */
    static final NumericVar FIFTY = Factory.getNumLiteral(50L, 2, 0, false);
    static final PicX LITERAL_999912 = Factory.getStrLiteral("999912");
    /**
     * Used only as RETURN_CODE's default value in the constructor.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
}
