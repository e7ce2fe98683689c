/*
 * Converts an eight-character year-month-day date from a caller into seven characters: a
 * three-digit day of the year followed by the four-digit year. main runs the class as a top-level
 * program through Factory, but the conversion is reached through call. call links the first
 * argument as the input date and the second as the output field, then perform runs
 * START_SUBROUTINE and INIT_SUB in that order. INIT_SUB checks the input against the minimum and
 * maximum dates held in the shared DATE_ENV area, fills the output, and ends with a
 * GobackException that call catches.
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT7EDBCB implements VelteraClass, VelteraCall {
    String[] gArgs;

    public boolean _setCommandLineArgs(String[] cmdLineArgs) {
        FactoryData factoryData = Factory.get();
        // The arguments are kept both on this instance and in the shared FactoryData; the method
        // always returns false.
        gArgs = cmdLineArgs;
        factoryData.gArgs = gArgs;
        return false;
    }

    public static void main(String args[]) {
        Object[] callArgs = args;
        int exitCode = 0;
        Object[] nextCallArgs = null;
        ScreenUtility.setGuiFactory();
        VelteraCall velteraCall = new EDBI_DT7EDBCB();
        EDBI_DT7EDBCB me = (EDBI_DT7EDBCB) velteraCall;
        me._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        // Loops only when a NewRunUnitException hands control to another program; every other
        // outcome breaks out with an exit code.
        for (;;) {
            try {
                // The call is made on the object that activeCallsPush returns. On the first pass
                // nextCallArgs is null, so call sees zero arguments and links both date fields to
                // LNK_NULL.
                velteraCall = Factory.activeCallsPush(velteraCall, callArgs);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'EDBI_DT7EDBCB' {");
                }
                // The exit code is the integer value of what call returns, normally RETURN_CODE,
                // which starts at 0.
                exitCode = ((CobolVar) velteraCall.call(nextCallArgs)).toint();
                break;
            } catch (NewRunUnitException ne) {
                Factory.activeCallsPop();
                callArgs = ne.argv;
                velteraCall = ne.call;
                nextCallArgs = ne.argv;
            } catch (StopRunException se) {
                exitCode = se.getExitCode();
                break;
            } catch (Exception ex) {
                ErrorBox.show(ex);
                exitCode = 255;
                break;
            } finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'EDBI_DT7EDBCB' }");
                }
            }
        }
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

    public int velteraVersion() {
        return 950;
    }

    public int velteraRequired() {
        return 941;
    }

    public final static String $comp_flags$[] = { "EDBI_DT7EDBCB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };

    private static byte[] $classUID$ = { 118, 114, 118, 113, 118, 117, 118, 118, 115, 117, 118, 115, 118, 116, 115, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory LNK_NULL_MEM;
    private PicX LNK_NULL;
    /**
     * DATE_ENV is fetched by name through Factory.getSharedMem. This class only reads its first 16
     * bytes, as the minimum date (bytes 0–7) and the maximum date (bytes 8–15).
     */
    private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
    private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
    private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
    private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
    private Memory DATE_WORK_MEM = Factory.getNotOptmzdMem(8);
    private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false, null, null, null, "DATE-WORK", false, false);
    private PicX YYYY = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null, null, null, "YYYY", false, false);
    /**
     * MM and DD start as "01" and nothing here writes them. Once YYYY is set, DATE_NUM therefore
     * reads January 1st of that year; for example, year 2024 gives 20240101.
     */
    private PicX MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false, LITERAL_01, null, null, "MM", false, false);
    private PicX DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false, LITERAL_01, null, null, "DD", false, false);
    private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
    public Memory DATE_DB_YYYYMMDD_MEM;
    public PicX DATE_DB_YYYYMMDD;
    public PicX YYYY_DB;
    public PicX FILLER_DB;
    public NumericVar DATE_NUM_DB;
    public Memory DATE_COBOL_7E_MEM;
    public PicX DATE_COBOL_7E;
    public NumericVar EEE;
    public PicX YYYY_COBOL;

    public EDBI_DT7EDBCB() {
        DATE_NUM.setAsRedefines();
        DATE_DB_YYYYMMDD_MEM = null;
        // The linkage fields have no memory of their own until call links them to caller arguments
        // or to LNK_NULL.
        DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
        YYYY_DB = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false, null, null, null, "YYYY", false, false);
        FILLER_DB = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false, null, null, null, null, false, false);
        DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false, null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false);
        DATE_NUM_DB.setAsRedefines();
        DATE_COBOL_7E_MEM = null;
        DATE_COBOL_7E = Factory.getVarAlphanum(DATE_COBOL_7E_MEM, 0, 7, false, null, null, null, "DATE-COBOL-7E", false, false);
        EEE = Factory.getVarDisplayAcu(DATE_COBOL_7E, 0, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
        YYYY_COBOL = Factory.getVarAlphanum(DATE_COBOL_7E, 3, 4, false, null, null, null, "YYYY", false, false);
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // RETURN_CODE starts at 0 and is never changed here, so call returns 0 unless the Goback
        // carries a value.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, LITERAL_0, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        LNK_NULL_MEM = null;
        LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    public void finalize() {
    }

    /* synchronize every mapped variable with its memory area */
    public void syncMemory() {
        DATE_ENV.getMemory();
        DATE_WORK.getMemory();
        DATE_NUM.getMemory();
        DATE_DB_YYYYMMDD.getMemory();
        DATE_NUM_DB.getMemory();
        DATE_COBOL_7E.getMemory();
    }

    public Object call(Object[] args$) {
        Version.checkVersion(this);
        int nArgs$ = (args$ == null) ? 0 : args$.length;
        // Deliberate fall-through. With two or more arguments, the default case links the output
        // first and then falls into case 1 to link the input. Arguments after the second are
        // ignored.
        switch (nArgs$) {
        default:
            DATE_COBOL_7E.link((CobolVar) args$[1]);
        case 1:
            DATE_DB_YYYYMMDD.link((CobolVar) args$[0]);
            break;
        case 0:
            break;
        }

        // Points any missing parameter at the one-byte LNK_NULL. With zero arguments both fields
        // are pointed there by fall-through; with one argument only the output is.
        switch (nArgs$) {
        case 0:
            DATE_DB_YYYYMMDD.link(LNK_NULL);
        case 1:
            DATE_COBOL_7E.link(LNK_NULL);
            break;
        }
        try {
            try {
                // INIT_SUB always ends by throwing GobackException. When it carries no return
                // value, control falls past the try block to return RETURN_CODE.
                perform(1, 2);
            } catch (GobackException ge$) { // --> intercept GobackException
                if (ge$.getReturnValue() != null)
                    return ge$.getReturnValue();
            }
        } finally {
        }
        return RETURN_CODE;
    }

    public void perform(int begin, int end) {
        int _ppar_arg_ = begin;
        int _qpar_arg_ = end;
        boolean _flowloop_or_exit_ = true;
        while (_flowloop_or_exit_) {
            try {
                // Fall-through runs the paragraphs in sequence. START_SUBROUTINE returns 0, but
                // because end is 2, control drops into case 2 regardless of that value.
                switch (_ppar_arg_) {
                case 1:
                    _ppar_arg_ = START_SUBROUTINE();
                    if (_qpar_arg_ == 1) {
                        _flowloop_or_exit_ = false;
                        break;
                    }
                case 2:
                    _ppar_arg_ = INIT_SUB();
                    if (_qpar_arg_ == 2) {
                        _flowloop_or_exit_ = false;
                        break;
                    }
                default:
                    _flowloop_or_exit_ = false;
                    break;
                }
            } catch (GotoException ge) {
                _ppar_arg_ = ge.parNum;
            } catch (ExitSectionException ese) {
                _flowloop_or_exit_ = false;
            }
        }
    } // perform

    private final int START_SUBROUTINE() throws GotoException {
        return 0;
    }

    private final int INIT_SUB() throws GotoException {
        // An input equal to the minimum date gives an all-zero output. An input equal to the
        // maximum date fills the 7 output bytes through Factory.hvs instead.
        if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0)
            DATE_COBOL_7E.setAllZero();
        else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0)
            Factory.hvs(DATE_COBOL_7E.getMemory(), DATE_COBOL_7E.getOffset(), 7);
        else {
            // The year is copied twice: into DATE_WORK to build January 1st of the same year, and
            // into output bytes 3–6.
            YYYY_DB.moveTo(YYYY);
            // The day of the year is the integer-date difference between the input and January
            // 1st, plus one. For 20240301, January (31 days) and February (29 days) give a
            // difference of 60, so EEE becomes 061 and the output reads 0612024.
            YYYY_DB.moveTo(YYYY_COBOL);
            /* day of the year: days since January 1st of the same year, plus one */
            EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(), false).num().subtract(Functions.integerOfDate(DATE_NUM.num(), false).num()).add(LITERAL_1.theValue), false, false);
        }

        // Always thrown, so INIT_SUB never returns normally and perform never loops back; call
        // catches the exception.
        throw GobackException.go;
    }

    /**
     * The Literals
     */

    static final PicX LITERAL_01 = Factory.getStrLiteral("01");
    /**
     * The static literals are created before any instance, so instance field initializers can use
     * LITERAL_01 even though it is declared below them.
     */
    static final NumericVar LITERAL_1 = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar LITERAL_0 = Factory.getNumLiteral(0L, 1, 0, false);
}
