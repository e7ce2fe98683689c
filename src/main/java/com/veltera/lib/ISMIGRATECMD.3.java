package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Entry point of the migration command. It takes an input file specification and an output
 * directory, reads its settings from environment variables and veltera properties, then lists the
 * input directory and passes each entry that is not a directory to MIGRAZIONE_1. RETURN-CODE is -1
 * for missing or short arguments, -2 for a missing index environment variable, and -3 when the
 * single-file migration, the input listing or the output directory creation fails.
 */
public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private PicX LOG_REC;
    private PicX SYSTEM_INFORMATION;
    private NumericVar RUNTIME_MAJOR_VERSION;
    private NumericVar RUNTIME_MINOR_VERSION;
    private PicX LISTDIR_FILE_INFORMATION;
    private PicX LISTDIR_FILE_TYPE;
    private NumericVar NUM_PARA;
    private PicX CMD_LINE;
    private PicX INPUT_FILES;
    private PicX INPUT_DIR;
    private PicX INPUT_PATTERN;
    private PicX OUTPUT_DIR;
    private PicX INPUT_FILE_INDEX;
    private PicX OUTPUT_FILE_INDEX;
    private PicX EXTENSION;
    private PicX HOOK_PROGRAM;
    private PicX CHIAMANTE;
    private NumericVar PARAM_SIZE;
    private PicX LOGGING;
    private PicX LOG_FILENAMEF;
    private PicX LOG_FILENAME;
    private PicX DUMP_DIR;
    private PicX FILENAME;
    private PicX INPUT_FULLNAME;
    private PicX OUTPUT_FULLNAME;
    private NumericVar HDIR;
    private PicX LOG_STATUS;
    private NumericVar ESITO;
    private NumericVar MORE_BYTES;
    private NumericVar FOUND_ENV;
    private PicX SKIP_22;
    private PicX STRIP_EXT;
    private PicX CHECK_RECORDS;
    private PicX SKIP_DIRS;
    private PicX NO_OUTDIR;
    private PicX NO_ECHOES;
    private NumericVar CONT;
    private NumericVar MIGR_OK;
    private NumericVar MIGR_FAIL;
    private NumericVar FILE_COUNT;
    private NumericVar I;
    private PicX SOURCE_DRIVER;
    private PicX SOURCE_URL;
    private PicX DEST_DRIVER;
    private PicX DEST_URL;
    private NumericVar CUSTOM_CONNECTION;
    /**
     * Linkage parameters, read only when C$CALLEDBY reports a calling program. Each one is copied
     * up to its passed size and up to its first space.
     */
    public PicX LK_INPUT_FILES;
    public PicX LK_OUTPUT_DIR;
    CobolFile file$LOG_FILE;
    static final PicX $184$ = Factory.getStrLiteral("ismigrate_additional_bytes");
    static final PicX $164$ = Factory.getStrLiteral("ISMIGRATE ");
    static final PicX $167$ = Factory.getStrLiteral(" STARTED");
    static final PicX $209$ = Factory.getStrLiteral("Output directory does not exist");
    static final PicX $204$ = Factory.getStrLiteral("Cannot open input directory");
    static final PicX $185$ = Factory.getStrLiteral("Bytes to add to the output record: ");
    static final PicX $177$ = Factory.getStrLiteral("Extension to remove during directory listing: ");
    static final PicX $171$ = Factory.getStrLiteral("ismigrate_output_file_index");
    static final PicX $133$ = Factory.getStrLiteral("D");
    static final PicX $191$ = Factory.getStrLiteral("Destination jdbc driver: ");
    static final PicX $169$ = Factory.getStrLiteral("Input file.index: ");
    static final PicX $217$ = Factory.getStrLiteral("..");
    static final PicX $162$ = Factory.getStrLiteral("\\");
    static final PicX $155$ = Factory.getStrLiteral("(!) Missing parameter: input-file(s)");
    static final PicX $200$ = Factory.getStrLiteral("*");
    static final NumericVar $32$ = Factory.getNumLiteral(-3L, 1, 0, false);
    static final PicX $181$ = Factory.getStrLiteral("Strip extension from output file name: ");
    static final NumericVar $31$ = Factory.getNumLiteral(-2L, 1, 0, false);
    static final NumericVar $30$ = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX $187$ = Factory.getStrLiteral("Source jdbc driver: ");
    static final PicX $213$ = Factory.getStrLiteral("Directory creation failed");
    static final LiteralAll $369$ = Factory.getAllLiteral("\\");
    static final PicX $188$ = Factory.getStrLiteral("ismigrate_input_jdbc_url");
    static final PicX $192$ = Factory.getStrLiteral("ismigrate_output_jdbc_url");
    static final PicX $166$ = Factory.getStrLiteral(" R");
    static final PicX $211$ = Factory.getStrLiteral("Directory creation successful");
    static final PicX $157$ = Factory.getStrLiteral("ismigrate_logging");
    static final PicX $212$ = Factory.getStrLiteral("(!) failed to create output directory");
    static final PicX $214$ = Factory.getStrLiteral("Output directory exists");
    static final PicX $189$ = Factory.getStrLiteral("Source jdbc url: ");
    static final PicX $173$ = Factory.getStrLiteral("(!) Missing parameter: output_file_index");
    static final PicX $176$ = Factory.getStrLiteral("L");
    static final PicX $160$ = Factory.getStrLiteral("ismigrate.log");
    static final PicX $152$ = Factory.getFigurativeSpace();

    
//  Main
    private final int MAIN()
            throws GotoException {
        // Console messages are echoed only while NO_ECHOES holds $149$, so setting
        // veltera.ismigrate_no_echo to true silences them. Messages sent through the GUI
        // environment do not check this flag.
        if (!Config.getProperty("veltera.ismigrate_no_echo", false)) {
            Factory.cp($149$.getMemory(), NO_ECHOES.getMemory(), 0);
        } else {
            Factory.cp($150$.getMemory(), NO_ECHOES.getMemory(), 0);
        }
        try {
            RETURN_CODE.set(Factory.call("C$CALLEDBY", null, new CobolVar[]{ CHIAMANTE.byRef() }));
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        // called by another program: take the parameters from the linkage section
        if (Factory.cmp(CHIAMANTE.getMemory(), 0, 12, $152$.getMemory(), 0, $152$.length()) != 0) {
            // A non-blank caller name in the first 12 bytes of CHIAMANTE means the program was
            // CALLed, so both values come from the linkage section instead of the command line.
            // Fewer than $12$ arguments ends the program with -1 before any log is opened.
            try {
                RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{ NUM_PARA.byRef() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
            if (NUM_PARA.tolong() < $12$.theValue.lnUnscValue) {
                RETURN_CODE.set($30$);
                throw GobackException.go;
            }
            // An argument whose passed size is below $11$ is rejected with -1. The STRING below
            // stops at the first space, so a name that contains a space is cut at that point.
            try {
                ((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{ $11$.byVal() })).moveTo(PARAM_SIZE);
            } catch (CallOverflowException coe1) {
                throw new WrapperException(coe1);
            }
            if (PARAM_SIZE.theValue.lnUnscValue < $11$.theValue.lnUnscValue) {
                RETURN_CODE.set($30$);
                throw GobackException.go;
            }
            INPUT_FILES.string(new CobolVar[]{ LK_INPUT_FILES.sub(1, PARAM_SIZE.theValue.intValue()) }, new CobolVar[]{ $152$
                             }, new boolean[]{ true }, (CobolVar) null, false);
            try {
                ((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{ $12$.byVal() })).moveTo(PARAM_SIZE);
            } catch (CallOverflowException coe1) {
                throw new WrapperException(coe1);
            }
            if (PARAM_SIZE.theValue.lnUnscValue < $11$.theValue.lnUnscValue) {
                RETURN_CODE.set($30$);
                throw GobackException.go;
            }
            OUTPUT_DIR.string(new CobolVar[]{ LK_OUTPUT_DIR.sub(1, PARAM_SIZE.theValue.intValue()) }, new CobolVar[]{ $152$
                             }, new boolean[]{ true }, (CobolVar) null, false);
        } else {
            // The command line is split on spaces into the input specification and the output
            // directory. Any further words are dropped, and a path with embedded spaces is split.
            Factory.acceptFromCommandLine(Factory.get().gArgs)
                       .moveTo(CMD_LINE);
            CMD_LINE.unstring(new CobolVar[]{ $152$ }, new boolean[]{ false }, new CobolVar[]{ INPUT_FILES, OUTPUT_DIR
                             }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, new NumericVar[]{ (NumericVar) null, (NumericVar) null
                             }, (CobolVar) null, (CobolVar) null, false);
            // Without an input specification the usage text is shown and the program ends with -1;
            // no log file is open yet at this point.
            if (INPUT_FILES.compareTo($152$) == 0) {
                SHOW_USAGE();
                ScrFactory.getGUIEnviroment().display(null, 0, true, "" + $155$);
                RETURN_CODE.set($30$);
                throw GobackException.go;
            }
            if (OUTPUT_DIR.compareTo($152$) == 0) {
                try {
                    RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[]{ OUTPUT_DIR.byRef() }));
                } catch (CallOverflowException coe) {
                    throw new WrapperException(coe);
                }
            }
        }
        try {
            // A missing ismigrate_logging variable, or any value other than $150$ or $158$, leaves
            // LOGGING at $149$. Every later logging test looks only at the first byte.
            LOGGING.set(Factory.acceptFromEnv($157$.toString(), true));
        } catch (AcceptException pe) {
            EXCEPTION_OBJECT = pe;
            Factory.cp($149$.getMemory(), LOGGING.getMemory(), 0);
        }
        if (LOGGING.compareTo($150$) != 0 && LOGGING.compareTo($158$) != 0) {
            Factory.cp($149$.getMemory(), LOGGING.getMemory(), 0);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            try {
                LOG_FILENAME.set(Factory.acceptFromEnv($159$.toString(), true));
                I.setZero();
                LOG_FILENAME.inspect(new NumericVar[]{ I }, new int[]{ 4 }, new CobolVar[]{ null }, new CobolVar[]{ $152$
                                }, new CobolVar[]{ null }, new boolean[]{ true });
                I.moveTo(I);
                // the directory part of the log file name becomes the dump directory
                while (I.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
                    if (Factory.cmp(LOG_FILENAME.getMemory(), 3 + I.theValue.intValue() - 1, 1, $162$.getMemory(), 0, $162$.length()) == 
                            0 || Factory.cmp(LOG_FILENAME.getMemory(), 3 + I.theValue.intValue() - 1, 1, $163$.getMemory(), 
                                            0, $163$.length()) == 0) {
                        Factory.subMv(LOG_FILENAME, 1, I.theValue.subtract($11$.theValue).intValue(), false, DUMP_DIR, 
                                        1, 0, true);
                        break;
                    }
                    I.addToMe(-1L);
                }
            } catch (AcceptException pe) {
                // When the variable is missing, the log name falls back to ismigrate.log, written
                // from byte 3 of LOG_FILENAME, and DUMP_DIR falls back to $161$.
                EXCEPTION_OBJECT = pe;
                Factory.cp($160$.getMemory(), LOG_FILENAME.getMemory(), 3, 256);
                Factory.cp($161$.getMemory(), DUMP_DIR.getMemory(), 0, 256);
            }
            try {
                // A failed open leaves its status in LOG_STATUS. The exception is rethrown only
                // when the runtime does not accept I/O errors.
                file$LOG_FILE.open(LOG_FILENAMEF, 6, 128);
                LOG_STATUS.set(file$LOG_FILE.getFileStatus());
            } catch (CobolIOException fe) {
                LOG_STATUS.set(file$LOG_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(fe);
                }
            }
            LOG_REC.defaultInitialize();
            Factory.acceptFromSystemInfo()
                       .moveTo(SYSTEM_INFORMATION);
            // The start line carries the major runtime version and only the second character of
            // the minor version.
            LOG_REC.string(new CobolVar[]{ $164$, $165$, RUNTIME_MAJOR_VERSION, $166$, RUNTIME_MINOR_VERSION
                            .sub(2, 1), $167$ }, new CobolVar[]{ (CobolVar) null, (CobolVar) null, (CobolVar) null, (CobolVar) null, (CobolVar) null,
                            (CobolVar) null }, new boolean[]{ false, false, false, false, false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // FOUND_ENV is 1 after a successful accept and zero when the variable is absent. The test
        // below ends the program with -2 when FOUND_ENV equals $1$, and the same pattern guards
        // ismigrate_output_file_index.
        FOUND_ENV.set(1L);
        try {
            INPUT_FILE_INDEX.set(Factory.acceptFromEnv($168$.toString(), true));
        } catch (AcceptException pe) {
            EXCEPTION_OBJECT = pe;
            FOUND_ENV.setZero();
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $169$, INPUT_FILE_INDEX }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        if (FOUND_ENV.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            SHOW_USAGE();
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $170$);
            }
            // Exits taken once logging may have started go through TRACE_STOP first; the -1 exits
            // above happen before that point.
            TRACE_STOP();
            RETURN_CODE.set($31$);
            throw GobackException.go;
        }
        FOUND_ENV.set(1L);
        try {
            OUTPUT_FILE_INDEX.set(Factory.acceptFromEnv($171$.toString(), true));
        } catch (AcceptException pe) {
            EXCEPTION_OBJECT = pe;
            FOUND_ENV.setZero();
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $172$, OUTPUT_FILE_INDEX }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        if (FOUND_ENV.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            SHOW_USAGE();
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $173$);
            }
            TRACE_STOP();
            RETURN_CODE.set($31$);
            throw GobackException.go;
        }
        EXTENSION.set(Factory.acceptFromEnv($174$.toString(), false));
        // A leading $161$ on the extension is blanked, and C$JUSTIFY with "L" shifts the rest
        // left, so the value is kept without that first character. A blank extension is left as it
        // is.
        if (EXTENSION.compareTo($152$) != 0 && EXTENSION.sub(1, 1).compareTo($161$) == 0) {
            Factory.subMv(Factory.SPACE, EXTENSION, 1, 1, false);
            try {
                RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{ EXTENSION.byRef(), $176$
                                .byVal() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $177$, EXTENSION }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // SKIP_22, STRIP_EXT, CHECK_RECORDS, SKIP_DIRS and NO_OUTDIR each hold $150$ when their
        // property is true and $149$ otherwise. Code that tests these flags compares against those
        // two values.
        if (Config.getProperty("veltera.ismigrate_ignore_write_errors", false)) {
            Factory.cp($150$.getMemory(), SKIP_22.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), SKIP_22.getMemory(), 0);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $179$, SKIP_22 }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        if (Config.getProperty("veltera.ismigrate_strip_extension", false)) {
            Factory.cp($150$.getMemory(), STRIP_EXT.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), STRIP_EXT.getMemory(), 0);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $181$, STRIP_EXT }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        if (Config.getProperty("veltera.ismigrate_verify_records", false)) {
            Factory.cp($150$.getMemory(), CHECK_RECORDS.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), CHECK_RECORDS.getMemory(), 0);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $183$, CHECK_RECORDS }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        try {
            // A missing ismigrate_additional_bytes leaves MORE_BYTES at zero.
            MORE_BYTES.set(Factory.acceptFromEnv($184$.toString(), true));
        } catch (AcceptException pe) {
            EXCEPTION_OBJECT = pe;
            MORE_BYTES.setZero();
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $185$, MORE_BYTES }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        SOURCE_DRIVER.set(Factory.acceptFromEnv($186$.toString(), false));
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $187$, SOURCE_DRIVER }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        SOURCE_URL.set(Factory.acceptFromEnv($188$.toString(), false));
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $189$, SOURCE_URL }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        DEST_DRIVER.set(Factory.acceptFromEnv($190$.toString(), false));
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $191$, DEST_DRIVER }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        DEST_URL.set(Factory.acceptFromEnv($192$.toString(), false));
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $193$, DEST_URL }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // CUSTOM_CONNECTION is set only when all four driver and URL values are non-blank. If any
        // of them is blank, it keeps whatever value it already had.
        if (SOURCE_DRIVER.compareTo($152$) != 0 && SOURCE_URL.compareTo($152$) != 0 && DEST_DRIVER.compareTo($152$) != 
                        0 && DEST_URL.compareTo($152$) != 0) {
            CUSTOM_CONNECTION.set(1L);
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.string(new CobolVar[]{ $194$, DEST_URL }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                                 }, new boolean[]{ false, false }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
        }
        // The hook program name is logged only when it is non-blank.
        HOOK_PROGRAM.set(Factory.acceptFromEnv($195$.toString(), false));
        if ((Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0)
                        && HOOK_PROGRAM.compareTo($152$) != 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $196$, HOOK_PROGRAM }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        if (Config.getProperty("veltera.ismigrate_no_directories", false)) {
            Factory.cp($150$.getMemory(), SKIP_DIRS.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), SKIP_DIRS.getMemory(), 0);
        }
        // no directory listing: migrate the single input file straight to the output name
        if (Factory.cmp(SKIP_DIRS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $198$, SKIP_DIRS }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                                 }, new boolean[]{ false, false }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
            // With directory listing disabled, the input specification is taken as one file name
            // and OUTPUT_DIR as the full output name, with no wildcard or separator handling. The
            // program ends here with $1$ when ESITO equals $11$, and with -3 otherwise.
            INPUT_FILES.moveTo(INPUT_FULLNAME);
            OUTPUT_DIR.moveTo(OUTPUT_FULLNAME);
            MIGRAZIONE_2();
            if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
                RETURN_CODE.set($1$);
                throw GobackException.go;
            }
            RETURN_CODE.set($32$);
            throw GobackException.go;
        }
        // normalize the path separators of the input specification
        INPUT_FILES.inspect(new int[]{ 1 }, new CobolVar[]{ $369$ }, new CobolVar[]{ $163$ }, new CobolVar[]{
                         (CobolVar) null }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false });
        // Backslashes have just been turned into $163$, so the separator scan further down needs
        // to look for only that one character. The specification is first tried as a directory in
        // its own right: a handle above $1$ and a non-blank first entry mean it is one.
        try {
            ((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $11$.byVal(), INPUT_FILES.byRef() }))
                       .moveTo(HDIR);
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        if (HDIR.tolong() > $1$.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $12$.byVal(), HDIR
                                .byRef(), FILENAME.byRef() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        }
        // not a readable directory: split the input into directory and file pattern
        if (HDIR.tolong() <= $1$.theValue.lnUnscValue || FILENAME.compareTo($152$) == 0) {
            // LENGTH gives the declared field size, trailing spaces included, so the scan starts
            // at the end of the field and moves left to the last $163$. INPUT_DIR takes positions
            // 1 to CONT, separator included, and INPUT_PATTERN takes the rest. When the scan
            // reaches $1$, the whole specification becomes the pattern and the directory is $161$.
            CONT.defaultInitialize();
            Functions.length(INPUT_FILES)
                     .moveTo(CONT);
            while (CONT.theValue.lnUnscValue != $1$.theValue.lnUnscValue && INPUT_FILES.sub(CONT.theValue.intValue(), 1).compareTo($163$) != 
                            0) {
                CONT.addToMe(-1L);
            }
            if (CONT.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                $161$.moveTo(INPUT_DIR);
                INPUT_FILES.moveTo(INPUT_PATTERN);
            } else {
                INPUT_FILES.sub(1, CONT.theValue.intValue()).moveTo(INPUT_DIR);
                INPUT_FILES.sub(CONT.theValue.add($11$.theValue).intValue()).moveTo(INPUT_PATTERN);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $201$, INPUT_DIR }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                                 }, new boolean[]{ false, false }, (CobolVar) null, false);
                WRITE_LOG_REC();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $202$, INPUT_PATTERN }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                                 }, new boolean[]{ false, false }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
        } else {
            // The probe handle is closed, and the whole specification becomes the directory, with
            // pattern "*" so that every entry is listed.
            try {
                RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $13$.byVal(), HDIR
                                .byRef() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
            INPUT_FILES.moveTo(INPUT_DIR);
            $200$.moveTo(INPUT_PATTERN);
        }
        // This opening only checks that the directory can be listed with its pattern. The handle
        // is closed right after, and a fresh one is opened once the output directory has been
        // handled, so no output directory is created for an input that cannot be read. Here
        // failure is HDIR below $11$, while the probe above treats a handle that is not above $1$
        // as failure.
        try {
            ((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $11$.byVal(), INPUT_DIR.byRef(), INPUT_PATTERN.byRef() }))
                       .moveTo(HDIR);
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        if (HDIR.tolong() < $11$.theValue.lnUnscValue) {
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $203$);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $204$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{
                                 false }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
            TRACE_STOP();
            RETURN_CODE.set($32$);
            throw GobackException.go;
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.string(new CobolVar[]{ $205$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false }, 
                            (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        try {
            RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $13$.byVal(), HDIR
                            .byRef() }));
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $206$, OUTPUT_DIR }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // With veltera.ismigrate_no_output_directory set, the output directory is neither checked
        // nor created.
        if (Config.getProperty("veltera.ismigrate_no_output_directory", false)) {
            Factory.cp($150$.getMemory(), NO_OUTDIR.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), NO_OUTDIR.getMemory(), 0);
        }
        if (Factory.cmp(NO_OUTDIR.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $208$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false
                                 }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
        } else {
            // create the output directory when it cannot be opened
            try {
                ((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $11$.byVal(), OUTPUT_DIR.byRef(), $200$.byVal() }))
                           .moveTo(HDIR);
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
            // Listing the output directory with "*" serves as the existence test. When it cannot
            // be opened, C$MAKEDIR is called, and any result other than $1$ ends the program with
            // -3. When it does open, the handle is closed in the else branch; a newly made
            // directory has no handle to close.
            if (HDIR.tolong() < $11$.theValue.lnUnscValue) {
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || 
                                Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$
                                                .length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{ $209$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{
                                     false }, (CobolVar) null, false);
                    WRITE_LOG_REC();
                }
                try {
                    RETURN_CODE.set(Factory.call("C$MAKEDIR", null, new CobolVar[]{ OUTPUT_DIR.byRef() }));
                } catch (CallOverflowException coe) {
                    throw new WrapperException(coe);
                }
                if (RETURN_CODE.tolong() != $1$.theValue.lnUnscValue) {
                    if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 
                                    0) {
                        Factory.displayUponSysOut(null, 0, true, false, "" + $212$);
                    }
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 
                                    0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$
                                                    .length()) == 0) {
                        LOG_REC.defaultInitialize();
                        LOG_REC.string(new CobolVar[]{ $213$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{
                                         false }, (CobolVar) null, false);
                        WRITE_LOG_REC();
                    }
                    TRACE_STOP();
                    RETURN_CODE.set($32$);
                    throw GobackException.go;
                }
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || 
                                Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$
                                                .length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{ $211$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false
                                     }, (CobolVar) null, false);
                    WRITE_LOG_REC();
                }
            } else {
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || 
                                Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$
                                                .length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{ $214$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{
                                     false }, (CobolVar) null, false);
                    WRITE_LOG_REC();
                }
                try {
                    RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $13$.byVal(), HDIR
                                    .byRef() }));
                } catch (CallOverflowException coe) {
                    throw new WrapperException(coe);
                }
            }
        }
        // The listing used for migration is reopened with the same directory and pattern, and the
        // counters start from zero for this run.
        try {
            ((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $11$.byVal(), INPUT_DIR.byRef(), INPUT_PATTERN.byRef() }))
                       .moveTo(HDIR);
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        MIGR_OK.setZero();
        MIGR_FAIL.setZero();
        FILE_COUNT.setZero();
        // migrate every non-directory entry of the listing
        while ($11$.theValue.lnUnscValue != $12$.theValue.lnUnscValue) {
            // The loop condition compares two constants that never change, so the loop ends only
            // through the break on a blank FILENAME. FILENAME is blanked before each read so that
            // the end of the listing shows up as spaces instead of repeating the last name.
            FILENAME.defaultInitialize();
            try {
                RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $12$.byVal(), HDIR
                                .byRef(), FILENAME.byRef(), LISTDIR_FILE_INFORMATION.byRef() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
            if (FILENAME.compareTo($152$) != 0) {
                // $161$ and ".." are left out of FILE_COUNT. Any entry whose LISTDIR_FILE_TYPE is
                // not "D" still goes to MIGRAZIONE_1, whether or not it was counted.
                if (FILENAME.compareTo($161$) != 0 && FILENAME.compareTo($217$) != 0) {
                    FILE_COUNT.addToMe(1L);
                }
                if (Factory.cmp(LISTDIR_FILE_TYPE.getMemory(), 0, 1, $133$.getMemory(), 
                                0, $133$.length()) != 0) {
                    MIGRAZIONE_1();
                }
            } else {
                // At the end of the listing, this message is shown only when FILE_COUNT equals
                // $1$.
                if (FILE_COUNT.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                    ScrFactory.getGUIEnviroment().display(null, 0, true, "" + $215$);
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 
                                    0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 
                                                    0, $158$.length()) == 0) {
                        LOG_REC.defaultInitialize();
                        LOG_REC.string(new CobolVar[]{ $216$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false
                                         }, (CobolVar) null, false);
                        WRITE_LOG_REC();
                    }
                }
                break;
            }
        }
        return 0;
    }

}
