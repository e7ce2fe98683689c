package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.rts.XMLStream;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;

public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {

/*  Declarations of members  */

    private NumericVar RETURN_CODE;
    private NumericVar EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null, null, null, "EVENT-TYPE", false, 9, 0, false, false, false);
    private NumericVar ENCKEY_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 16, 1, false, ISMIGRATE.$16$, null, null, "ENCKEY-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar FLG_ENCRYPT_JIS = Factory.getVarDisplayAcu(FLG_ENCRYPT_JIS$0, 0, 1, false, ISMIGRATE.$16$, null, null, "FLG-ENCRYPT-JIS", false, 1, 0, false, false, false);
    private PicX JISAM_ENCKEY = Factory.getVarXAnyLength(JISAM_ENCKEY$0, 0, 0, false, null, null, null, "JISAM-ENCKEY", false, false);
    private PicX PARA_1 = Factory.getVarAlphanum(PARA_1$0, 0, 1024, false, null, null, null, "PARA-1", false, false);
    private PicX PARA_2 = Factory.getVarAlphanum(PARA_2$0, 0, 1024, false, null, null, null, "PARA-2", false, false);
    private PicX ISS_DIR = Factory.getVarAlphanum(ISS_DIR$0, 0, 256, false, null, null, null, "ISS-DIR", false, false);
    private PicX EFD_DIR = Factory.getVarAlphanum(EFD_DIR$0, 0, 256, false, null, null, null, "EFD-DIR", false, false);
    private PicX ISS_PWD = Factory.getVarAlphanum(ISS_PWD$0, 0, 32, false, null, null, null, "ISS-PWD", false, false);
    private PicX ISS_DATABASE = Factory.getVarAlphanum(ISS_DATABASE$0, 0, 32, false, null, null, null, "ISS-DATABASE", false, false);
    private PicX DCI_DATABASE = Factory.getVarAlphanum(DCI_DATABASE$0, 0, 32, false, null, null, null, "DCI-DATABASE", false, false);
    private PicX DCI_USER = Factory.getVarAlphanum(DCI_USER$0, 0, 32, false, null, null, null, "DCI-USER", false, false);
    private PicX DCI_PWD = Factory.getVarAlphanum(DCI_PWD$0, 0, 32, false, null, null, null, "DCI-PWD", false, false);
    private PicX DCI_MAPPING = Factory.getVarAlphanum(DCI_MAPPING$0, 0, 4098, false, null, null, null, "DCI-MAPPING", false, false);
    private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
    private PicX ISMIGRATE_ERROR = Factory.getVarAlphanum(ISMIGRATE_ERROR$0, 0, 384, false, null, null, null, "ISMIGRATE-ERROR", false, false);
    private PicX ISS_MAPPING = Factory.getVarAlphanum(ISS_MAPPING$0, 0, 4098, false, null, null, null, "ISS-MAPPING", false, false);
    private PicX CTREE_SERVER = Factory.getVarAlphanum(CTREE_SERVER$0, 0, 128, false, null, null, null, "CTREE-SERVER", false, false);
    private NumericVar CTREE_DATCMP = Factory.getVarDisplayAcu(CTREE_DATCMP$0, 0, 1, false, ISMIGRATE.$16$, null, null, "CTREE-DATCMP", false, 1, 0, false, false, false);
    private PicX CTREE_HOST = Factory.getVarAlphanum(CTREE_HOST$0, 0, 1, false, ISMIGRATE.$271$, null, null, "CTREE-HOST", false, false);
    private XMLStream OBJ_STREAM;
    private PicX JISAM_ENCRYPTION_DATA;
    private BaseGUIControl PBCTREEOUT;
    private BaseGUIControl CK_COMPR;
    private BaseGUIControl GROUP_COMPRESSION;
    private BaseGUIControl CKENC;
    private BaseGUIControl ENCKEY;
    private BaseGUIControl EFENCKEY;
    private BaseGUIControl PBNEXT7;

    /*  Literals  */
    static final PicX $271$ = Factory.getStrLiteral("L");
    static final PicX $717$ = Factory.getStrLiteral("@127.0.0.1");
    static final PicX $452$ = Factory.getFigurativeSpace();
    static final PicX $718$ = Factory.getStrLiteral("@localhost");
    static final NumericVar $71$ = Factory.getNumLiteral(4100L, 4, 0, false);
    static final NumericVar $21$ = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar $16$ = Factory.getNumLiteral(0L, 1, 0, false);


/*  Methods of class  */

    /** Enables the c-tree browse button only when the server is on the local host. */
    private final int ENABLE_CTREE_BROWSE() throws GotoException {
        I.defaultInitialize();
        CTREE_SERVER.inspect(new NumericVar[] {I}, new int[] {1}, new CobolVar[] {$717$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
        Functions.upperCase(CTREE_SERVER).inspect(new NumericVar[] {I}, new int[] {1}, new CobolVar[] {$718$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
        // A match enables the browse button and sets CTREE-HOST to "L". Otherwise the button is
        // disabled and CTREE-HOST becomes "R".
        if (I.theValue.lnUnscValue > $16$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();
            // CTREE-HOST is one byte long, so the single-letter literal fills it.
            Factory.cp($271$.getMemory(), CTREE_HOST.getMemory(), 0);
        } else {
            ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(false).endModify();
            Factory.cp($272$.getMemory(), CTREE_HOST.getMemory(), 0);
        }
        return 0;
    }

    private final int CTREE_CK_EVENTS() throws GotoException {
        // Only event type 4 is handled. The checkbox value is read into CTREE-DATCMP and the
        // compression group is redisplayed.
        if (EVENT_TYPE.tolong() == $21$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_COMPR).getUsing(CTREE_DATCMP, "NO_TABLE").endInquire();
            ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
        }
        return 0;
    }

    private final int ISS_GRID_EVENTS() throws GotoException {
        return 0;
    }

    private final int DCI_GRID_EVENTS() throws GotoException {
        return 0;
    }

    private final int CK_ENC_EVENTS() throws GotoException {
        // The checkbox value is copied to FLG-ENCRYPT-JIS so the flag always follows the checkbox.
        // ENCKEY is redisplayed before any validation runs.
        ScrFactory.getGUIEnviroment().inquireControl(CKENC).getUsing(ENCKEY_VISIBLE, "NO_TABLE").endInquire();
        ENCKEY_VISIBLE.moveTo(FLG_ENCRYPT_JIS);
        ScrFactory.getGUIEnviroment().display(ENCKEY).endDisplay();
        // With the checkbox at 1, the key must pass CHECK-ENCKEY. Otherwise only the output
        // directory is checked.
        if (ENCKEY_VISIBLE.tolong() == $18$.theValue.lnUnscValue) {
            CHECK_ENCKEY();
        } else {
            CHECK_OUT_DIR_CONTENT();
        }
        return 0;
    }

    private final int ENCKEY_CHANGED() throws GotoException {
        // Only event type 4100 triggers revalidation of the key.
        if (EVENT_TYPE.tolong() == $71$.theValue.lnUnscValue) {
            CHECK_ENCKEY();
        }
        return 0;
    }

    private final int CHECK_ENCKEY() throws GotoException {
        ScrFactory.getGUIEnviroment().inquireControl(EFENCKEY).getUsing(JISAM_ENCKEY, "NO_TABLE").endInquire();
        // A key of all spaces disables Next. A nonblank key does not enable it here; the output
        // directory check runs instead.
        if (JISAM_ENCKEY.compareTo($452$) == 0) {
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(false).endModify();
        } else {
            CHECK_OUT_DIR_CONTENT();
        }
        return 0;
    }

    private final int STAY_FOREGROUND() throws GotoException {
        return 0;
    }

    private final int SILENT_MODE() throws GotoException {
        OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
        // Everything from position 9 of PARA-1 onward, trimmed, is read as the XML parameter file.
        // The first eight positions are not used here.
        OBJ_STREAM.read(PARA_1.sub(9).toString().trim());
        // Each block below applies only when its key field is not all spaces. An omitted section
        // keeps the current settings and leaves its environment variables untouched.
        if (CTREE_SERVER_DATA.compareTo($452$) != 0) {
            CTREE_SERVER_DATA.moveTo(CTREE_SERVER);
            CTREE_USER_DATA.moveTo(CTREE_USER);
            CTREE_PWD_DATA.moveTo(CTREE_PASSWD);
            CTREE_DAT_EXT_DATA.moveTo(CTREE_DATEXT);
            CTREE_IDX_EXT_DATA.moveTo(CTREE_IDXEXT);
            CTREE_DAT_COMPRESSION_DATA.moveTo(CTREE_DATCMP);
            CTREE_IDX_L_COMPRESSION_DATA.moveTo(CTREE_IDXCMPL);
            CTREE_IDX_P_COMPRESSION_DATA.moveTo(CTREE_IDXCMPP);
            CTREE_ENCRYPTION_DATA.moveTo(CTREE_ENCRYP);
            CTREE_TRANSACTION_DATA.moveTo(CTREE_TRANS);
            CTREE_BULK_ADDITION_DATA.moveTo(CTREE_BULKAD);
            ATTR_LEVEL.moveTo(COMPR_LEVEL);
            ATTR_STRATEGY.moveTo(COMPR_TYPEX);
            SET_CTREE_CFG();
        }
        if (DCI_DB_DATA.compareTo($452$) != 0) {
            DCI_DB_DATA.moveTo(DCI_DATABASE);
            DCI_USER_DATA.moveTo(DCI_USER);
            DCI_PWD_DATA.moveTo(DCI_PWD);
            DCI_MAPPING_DATA.moveTo(DCI_MAPPING);
            DCI_EFD_DATA.moveTo(EFD_DIR);
            SET_DCI_CFG();
        }
        if (ISS_DATABASE_DATA.compareTo($452$) != 0) {
            ISS_DATABASE_DATA.moveTo(ISS_DATABASE);
            ISS_DIR_DATA.moveTo(ISS_DIR);
            ISS_PWD_DATA.moveTo(ISS_PWD);
            ISS_SIGN_CONV_DATA.moveTo(SIGN_CONVENTION);
            byte[] ios_mapping = ISS_MAPPING.getMemory();
            System.arraycopy(ios_mapping, 0, ios_mapping, 0, 4098);
            SET_ISS_CFG();
        }
        if (FSCSC_PROG_DATA.compareTo($452$) != 0) {
            Factory.setEnv($472$.toString(), FSCSC_PROG_DATA.toString());
        }
        if (MFC_PROG_DATA.compareTo($452$) != 0) {
            Factory.setEnv($478$.toString(), MFC_PROG_DATA.toString());
        }
        if (VFC_PROG_DATA.compareTo($452$) != 0) {
            Factory.setEnv($475$.toString(), VFC_PROG_DATA.toString());
        }
        if (ISMIGRATE_SKIP_DUPS_DATA.compareTo($452$) != 0) {
            Factory.setEnv($492$.toString(), ISMIGRATE_SKIP_DUPS_DATA.toString());
        }

        if (ISMIGRATE_CHECK_REC_DATA.compareTo($452$) != 0) {
            Factory.setEnv($641$.toString(), ISMIGRATE_CHECK_REC_DATA.toString());
        }

        if (ISMIGRATE_STRIP_EXT_DATA.compareTo($452$) != 0) {
            Factory.setEnv($642$.toString(), ISMIGRATE_STRIP_EXT_DATA.toString());
        }

        if (ISMIGRATE_ADD_BYTES_DATA.compareTo($452$) != 0) {
            Factory.setEnv($493$.toString(), ISMIGRATE_ADD_BYTES_DATA.toString());
        }

        if (ISMIGRATE_HOOK_DATA.compareTo($452$) != 0) {
            Factory.setEnv($323$.toString(), ISMIGRATE_HOOK_DATA.toString());
        }

        if (ISMIGRATE_LOG_DATA.compareTo($452$) != 0) {
            Factory.setEnv($490$.toString(), ISMIGRATE_LOG_DATA.toString());
            // The log file name from ATTR-FILE is set only together with the log setting, never on
            // its own.
            Factory.setEnv($491$.toString(), ATTR_FILE.toString());
        }

        if (JDBC_DRIVER_DATA.compareTo($452$) != 0) {
            Factory.setEnv($518$.toString(), JDBC_DRIVER_DATA.toString());
            // The JDBC URL is set only when a driver is given, even if the URL itself is blank.
            Factory.setEnv($520$.toString(), JDBC_URL_DATA.toString());
        }

        if (JISAM_ENCRYPTION_DATA.compareTo($452$) != 0) {
            Factory.setEnv($460$.toString(), JISAM_ENCRYPTION_DATA.toString());
            // Giving an encryption key also sets the companion variable to "1".
            Factory.setEnv($639$.toString(), $18$.toString());
        }

        // Unlike the sections above, the input class, output class and $494$ settings are always
        // written, even when blank.
        Factory.setEnv($487$.toString(), INPUT_CLASS_DATA.toString());
        Factory.setEnv($488$.toString(), OUTPUT_CLASS_DATA.toString());
        Factory.setEnv($494$.toString(), $528$.toString());

        $18$.moveTo(I);
        // Jobs run from 1 through JOB-COUNT inclusive. When the count is zero or less, the loop
        // body never runs.
        while (I.theValue.lnUnscValue <= JOB_COUNT.tolong()) {
            INPUT_DATA.at(I.theValue.intValue()).moveTo(PARA_1);
            OUTPUT_DATA.at(I.theValue.intValue()).moveTo(PARA_2);
            // The grid handle and row counter are zeroed before each call, so no job starts with
            // values left by the one before.
            H_GRID.setZero();
            MIGR_ROW.setZero();
            try {
                // Each job overwrites RETURN-CODE, so after the loop it holds only the last job's
                // result. A failing job does not stop the remaining ones.
                RETURN_CODE.set(Factory.call("ISMIGRATECMD", null, new CobolVar[] {PARA_1.byRef(), PARA_2.byRef(), ADDITIONAL_PARMS.byRef(), ISMIGRATE_ERROR.byRef(), WRK_MORE_INFO.byRef()}));
            } catch (CallOverflowException e) {
                // CallOverflowException is checked, and wrapping it lets it leave a method that
                // declares only GotoException.
                throw new WrapperException(e);
            }
            I.addToMe(1L);
        }
        return 0;
    }

    private final int CALC_TIME() throws GotoException {
        // Both timestamps are flattened into one count in units of the CC fields, using the $720$,
        // $721$ and $241$ weights. The start count is then subtracted from the end count.
        CC_DIFF.set(HH_END.tolong() * $720$.theValue.lnUnscValue + MM_END.tolong() * $721$.theValue.lnUnscValue + SS_END.tolong() *
                        $241$.theValue.lnUnscValue + CC_END.tolong() - (HH_START.tolong() * $720$.theValue.lnUnscValue + MM_START.tolong() *
                                        $721$.theValue.lnUnscValue + SS_START.tolong() * $241$.theValue.lnUnscValue + CC_START.tolong()),
                        0, false, false);

        // Dividing by $241$ turns the count into seconds.
        SS_DIFF.set(CC_DIFF.theValue.divide(true, $241$.theValue), false, false);
        // The split into minutes, and then into hours, happens only when the value is strictly
        // greater than $372$. A value equal to $372$ stays in the lower unit.
        if (SS_DIFF.num().compareTo($372$.theValue) > 0) {
            // The remainder is taken before SS-DIFF is overwritten, because both it and the
            // division on the next line need the full seconds count as the dividend.
            CobolNum w_remainder = SS_DIFF.num().remainder(true, $372$.num(), MM_DIFF.scale());
            MM_DIFF.set(SS_DIFF.num().divide(true, $372$.num()), false, false);
            SS_DIFF.set(w_remainder, false, false);

            if (MM_DIFF.theValue.lnUnscValue > $372$.theValue.lnUnscValue) {
                w_remainder = MM_DIFF.num().remainder(true, $372$.num(), HH_DIFF.scale());
                HH_DIFF.set(MM_DIFF.num().divide(true, $372$.num()), false, false);
                MM_DIFF.set(w_remainder, false, false);
            }
        }
        // The message is rebuilt each time. Hours and minutes are appended only when nonzero, but
        // seconds are always appended, so a zero interval still yields a seconds part.
        TIMEDIFF_MSG.defaultInitialize();
        if (HH_DIFF.theValue.lnUnscValue > $16$.theValue.lnUnscValue) {
            HH_DIFF.moveTo(ZETA);
            TRIM_NUM();
            TIMEDIFF_MSG.string(new CobolVar[] {TIMEDIFF_MSG, VALX, $722$}, new CobolVar[] {null, null, null}, new boolean[] {false, false, false}, null, false);
        }

        if (MM_DIFF.theValue.lnUnscValue > $16$.theValue.lnUnscValue) {
            MM_DIFF.moveTo(ZETA);
            TRIM_NUM();
            TIMEDIFF_MSG.string(new CobolVar[] {TIMEDIFF_MSG, VALX, $723$}, new CobolVar[] {null, null, null}, new boolean[] {false, false, false}, null, false);
        }

        SS_DIFF.moveTo(ZETA);
        TRIM_NUM();
        TIMEDIFF_MSG.string(new CobolVar[] {TIMEDIFF_MSG, VALX, $724$}, new CobolVar[] {null, null, null}, new boolean[] {false, false, false}, null, false);
        return 0;
    }

    private final int TRIM_NUM() throws GotoException {
        ZETA.moveTo(VALX);
        // This tests the last two characters of VALX, starting at its length minus 1, so a
        // 10-character VALX is tested at positions 9 and 10. Those two are blanked only when they
        // equal $725$, and C$TRIM runs afterwards either way.
        if (VALX.sub(Functions.length(VALX).num().subtract($18$.theValue).intValue(), 2).compareTo($725$) == 0) {
            Factory.subMv(Factory.SPACE, VALX, Functions.length(VALX).num().subtract($18$.theValue).intValue(), 2, false);
        }
        try {
            RETURN_CODE.set(Factory.call("C$TRIM", null, new CobolVar[] {VALX.byRef()}));
            return 0;
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
    }

    private final int CHECK_EXE() throws GotoException {
        // The result starts at 1. It stays 1 when the program path exists, when the command exits
        // with any code other than 1, or when starting or waiting on the process throws.
        SEARCH_RESULT.set(1L);
        if (new File(CONNECTOR_PROGRAM.toString().trim()).exists()) {
            return 0;
        }
        W_CMD.defaultInitialize();
        // Operating systems in this list use the $727$ command prefix. Any other value falls
        // through to $728$.
        if (OPERATING_SYSTEM.compareTo($179$) != 0 &&
                        OPERATING_SYSTEM.compareTo($176$) != 0 &&
                        OPERATING_SYSTEM.compareTo($177$) != 0 &&
                        OPERATING_SYSTEM.compareTo($178$) != 0 &&
                        OPERATING_SYSTEM.compareTo($180$) != 0 &&
                        OPERATING_SYSTEM.compareTo($181$) != 0 &&
                        OPERATING_SYSTEM.compareTo($182$) != 0 &&
                        OPERATING_SYSTEM.compareTo($184$) != 0 &&
                        OPERATING_SYSTEM.compareTo($183$) != 0 &&
                        OPERATING_SYSTEM.compareTo($185$) != 0 &&
                        OPERATING_SYSTEM.compareTo($186$) != 0 &&
                        OPERATING_SYSTEM.compareTo($187$) != 0 &&
                        OPERATING_SYSTEM.compareTo($188$) != 0) {
            // The program name is delimited by a space, so only the part before its first space
            // follows the prefix.
            W_CMD.string(new CobolVar[] {$728$, CONNECTOR_PROGRAM}, new CobolVar[] {null, $452$}, new boolean[] {false, true}, null, false);
        } else {
            W_CMD.string(new CobolVar[] {$727$, CONNECTOR_PROGRAM}, new CobolVar[] {null, $452$}, new boolean[] {false, true}, null, false);
        }
        try {
            // Runtime.exec with a single string splits the command on whitespace. waitFor blocks
            // until the process ends.
            OBJ_PROCESS = Runtime.getRuntime().exec(W_CMD.toString().trim());
            OBJ_PROCESS.waitFor();
            ERRORLEVEL.set(OBJ_PROCESS.exitValue());
            if (ERRORLEVEL.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
                MESSAGGIO.string(new CobolVar[] {Functions.trim(CONNECTOR_PROGRAM), $733$}, new CobolVar[] {null, null}, new boolean[] {false, false}, null, false);
                // Exit code 1 is the only hit: it sets the message and raises SEARCH-RESULT to 2.
                SEARCH_RESULT.set(2L);
            }
        } catch (Exception exc) {
            // The exception is stored rather than rethrown, so SEARCH-RESULT stays 1. Only
            // EXCEPTION-OBJECT tells a failure apart from a miss.
            EXCEPTION_OBJECT = exc;
        }
        return 0;
    }

    private final int PRINT_VERSION() throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("C$VERSION", null, new CobolVar[] {VERSION.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // The text is VERSION followed by $560$ and $252$, shown with no accept timeout.
        ScrFactory.getGUIMessageBox().setText("" + VERSION + $560$ + $252$).setTitle($735$).setAcceptTimeout(null).show(null);
        return 0;
    }

    static final PicX $602$ = Factory.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml");
    static final PicX $349$ = Factory.getStrLiteral("&Next >");
    static final PicX $668$ = Factory.getStrLiteral(" migrations failed.");
    static final NumericVar $345$ = Factory.getNumLiteral(12632256L, 8, 0, false);
    static final PicX $396$ = Factory.getStrLiteral("File extensions");
    static final PicX $321$ = Factory.getStrLiteral("input_class");
    static final PicX $507$ = Factory.getStrLiteral("10");
    static final PicX $319$ = Factory.getStrLiteral("dci_pwd");
    static final PicX $440$ = Factory.getStrLiteral("bytes.");
    static final PicX $444$ = Factory.getStrLiteral("Generate dump files to store problematic records hex content.");
    static final PicX $706$ = Factory.getStrLiteral("SYSADM");
    static final PicX $272$ = Factory.getStrLiteral("R");
    static final PicX $308$ = Factory.getStrLiteral("ctree_server");
    static final PicX $593$ = Factory.getStrLiteral("' could not be loaded. Please check your Classpath and the class name. If you suspect an issue in the class name, fix it and test the JDBC settings again by clicking on the 'Test' button. If you suspect that the jar library is not in the Classpath, fix the Classpath setting and run Ismigrate again.");
    static final PicX $261$ = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
    static final PicX $330$ = Factory.getStrLiteral("jdbc_url");
    static final PicX $181$ = Factory.getStrLiteral("Windows XP");
    static final PicX $670$ = Factory.getStrLiteral("Failed: 0, ");
    static final PicX $588$ = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
    static final PicX $569$ = Factory.getStrLiteral("This kind of migration is not allowed");
    static final PicX $342$ = Factory.getStrLiteral("This wizard procedure will guide you through the setup of the data migration process");
    static final PicX $424$ = Factory.getStrLiteral("Key:");
    static final PicX $439$ = Factory.getStrLiteral("Increase the output record by ");
    static final PicX $494$ = Factory.getStrLiteral("ismigrate_no_directories");
    static final PicX $231$ = Factory.getStrLiteral(" ");
    static final PicX $627$ = Factory.getStrLiteral("DCI_PASWD");
    static final PicX $443$ = Factory.getStrLiteral("Trace the ISMIGRATE activity into:");
    static final PicX $450$ = Factory.getStrLiteral("&Exit");
    static final PicX $648$ = Factory.getStrLiteral("Verified");
    static final PicX $542$ = Factory.getStrLiteral("zlib Huffman");
    static final PicX $544$ = Factory.getStrLiteral("zlib fixed");
    static final PicX $590$ = Factory.getStrLiteral(" Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");

} // end ISMIGRATE class
