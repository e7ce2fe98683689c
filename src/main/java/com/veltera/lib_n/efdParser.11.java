package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser implements VelteraClass {
    /**
     * The EFD fields are fixed views into the one EFD_DESCRIPTION buffer. Each start offset is the
     * previous offset plus that field's length, for example 61 + 10 = 71 for EFD-MAX-RECORD-SIZE.
     * Changing a length means shifting every later offset.
     */
    private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0,
            1, false, null, null, null, "EFD-VERSION", false, 2, 0, false,
            false, false);

    private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1,
            30, false, null, null, null, "EFD-SELECT-NAME", false, false);

    private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30,
            false, null, null, null, "EFD-FILENAME", false, false);

    private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10,
            false, null, null, null, "EFD-FILETYPE", false, false);

    private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(
            EFD_DESCRIPTION, 71, 4, false, null, null, null,
            "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);

    private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(
            EFD_DESCRIPTION, 75, 4, false, null, null, null,
            "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);

    private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(
            EFD_DESCRIPTION, 79, 1, false, null, null, null,
            "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);

    private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(
            EFD_DESCRIPTION, 80, 2, false, null, null, null,
            "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);

    private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(
            EFD_DESCRIPTION, 82, 2, false, null, null, null,
            "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);

    private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(
            EFD_DESCRIPTION, 84, 2, false, null, null, null,
            "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);

    private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(
            EFD_DESCRIPTION, 86, 2, false, null, null, null,
            "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);

    private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88,
            2, false, null, null, null, "EFD-KEY-INDEX", false, 4, 0, false,
            false, false);

    private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
            90, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0,
            false, false, false);

    private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(
            EFD_DESCRIPTION, 92, 2, false, null, null, null,
            "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);

    private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(
            EFD_DESCRIPTION, 94, 2, false, null, null, null,
            "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);

    private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(
            EFD_DESCRIPTION, 96, 2, false, null, null, null,
            "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);

    private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
            98, 2, false, null, null, null, "EFD-COND-INDEX", false, 4, 0,
            false, false, false);

    private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(
            EFD_DESCRIPTION, 100, 2, false, null, null, null,
            "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);

    /**
     * This is a table of 120 one-byte entries of two digits each, starting at offset 102, so it
     * covers bytes 102 through 221 of EFD_DESCRIPTION.
     */
    private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION,
            102, 1, false, null, new int[] { 1 }, new int[] { 120 },
            "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);

    private PicX RESULT_XMLWALKER;

    private PicX XML_SELECT_NAME;

    private PicX XML_FILETYPE;

    private NumericVar XML_MAXRECLEN;

    private NumericVar XML_MINRECLEN;

    private NumericVar XML_ITEM_IDX;

    private NumericVar XML_ITEM_COUNT;

    private NumericVar XML_CONDITION_COUNT;

    private NumericVar XML_SIMPLE_CONDITION_COUNT;

    class class$efdDescr$5 implements VelteraModule {
        private Memory RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Memory $lnkNull$$0;
        private PicX $lnkNull$;
        /**
         * XMLFILE is created without storage, with null memory and any length. It gets the
         * caller's argument through link in efdDescr before MAIN reads it.
         */
        public Memory XMLFILE$0 = null;
        public PicX XMLFILE = Factory.getVarXAnyLength(XMLFILE$0, 0, 0, false,
                null, null, null, "XMLFILE", false, false);

        class$efdDescr$5() {
            RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
            /**
             * RETURN-CODE is an eight-byte signed binary of 18 digits. Its value is the status
             * passed to StopRunException when the module ends.
             */
            this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false,
                    $19$, null, null, "RETURN-CODE", false, 18, 0, true, false,
                    false);
            TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
            this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
                    TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
                    "TRANSACTION-STATUS", false, false);
            /**
             * $lnkNull$ is created over null memory.
             */
            this.$lnkNull$$0 = null;
            this.$lnkNull$ = Factory.getVarAlphanumPrv(this.$lnkNull$$0, 0, 1,
                    false, null, null, null, "$lnkNull$", false, false);
        }

        private final int MAIN() throws GotoException {
            // All shared working fields are reset at the start of each call, because they are
            // fields of the efdParser instance. Without this, data from a previous parse would
            // remain in any entry that the current file does not overwrite.
            efdParser.this.EFD_VERSION.defaultInitialize();
            efdParser.this.EFD_SELECT_NAME.defaultInitialize();
            efdParser.this.EFD_FILENAME.defaultInitialize();
            efdParser.this.EFD_FILETYPE.defaultInitialize();
            efdParser.this.EFD_MAX_RECORD_SIZE.defaultInitialize();
            efdParser.this.EFD_MIN_RECORD_SIZE.defaultInitialize();
            efdParser.this.EFD_NUMBER_OF_KEYS.defaultInitialize();
            efdParser.this.EFD_NUMBER_CONDITIONS.defaultInitialize();
            efdParser.this.EFD_NUMBER_FIELDS.defaultInitialize();
            efdParser.this.EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
            efdParser.this.EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
            efdParser.this.EFD_KEY_INDEX.defaultInitialize();
            efdParser.this.EFD_FIELD_INDEX.defaultInitialize();
            efdParser.this.SAVE_EFD_FIELD_INDEX.defaultInitialize();
            efdParser.this.MIN_EFD_FIELD_INDEX.defaultInitialize();
            efdParser.this.MAX_EFD_FIELD_INDEX.defaultInitialize();
            efdParser.this.EFD_COND_INDEX.defaultInitialize();
            efdParser.this.EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
            // The loop bounds 120, 512, 64 and 16 must equal the occurrence counts of the tables
            // they reset. A smaller bound leaves stale entries, and a larger one indexes past the
            // table.
            for (int MAIN__i = 1; MAIN__i <= 120; MAIN__i++) {
                efdParser.this.EFD_NUM_KEY_FLDS.atDefaultInitialize(MAIN__i);
            }
            efdParser.this.XML_SELECT_NAME.defaultInitialize();
            efdParser.this.XML_FILETYPE.defaultInitialize();
            efdParser.this.XML_MAXRECLEN.defaultInitialize();
            efdParser.this.XML_MINRECLEN.defaultInitialize();
            efdParser.this.XML_ITEM_IDX.defaultInitialize();
            efdParser.this.XML_ITEM_COUNT.defaultInitialize();
            efdParser.this.XML_CONDITION_COUNT.defaultInitialize();
            efdParser.this.XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
            efdParser.this.XML_IN_KEY.defaultInitialize();
            efdParser.this.XML_LEVEL.defaultInitialize();
            efdParser.this.XML_OCCURS_LEVEL.defaultInitialize();
            efdParser.this.XML_OCCURS_NUMBER_1.defaultInitialize();
            efdParser.this.XML_OCCURS_NUMBER_2.defaultInitialize();
            efdParser.this.XML_OCCURS_NUMBER_3.defaultInitialize();
            for (int MAIN__i = 1; MAIN__i <= 512; MAIN__i++) {
                efdParser.this.ITEM_LEVEL.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_ELEMENTARY.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_CHILD_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_PARENT_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_JNAME.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OFFSET.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_TYPE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_JTYPE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_SIZE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_DIGITS.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_SCALE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_DBTYPE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_FORMAT.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_CONDITION.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_MAXVALUE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OCCURS_DIM.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OCCURS_1.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OCCURS_2.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OCCURS_3.atDefaultInitialize(MAIN__i);
            }
            efdParser.this.XML_KEY_COUNT.defaultInitialize();
            efdParser.this.XML_SEGMENT_COUNT.defaultInitialize();
            efdParser.this.XML_KEY_IDX.defaultInitialize();
            efdParser.this.XML_KEY_G_DUPLICATE.defaultInitialize();
            efdParser.this.XML_KEY_G_SEGMENTS.defaultInitialize();
            for (int MAIN__i = 1; MAIN__i <= 64; MAIN__i++) {
                efdParser.this.XML_KEY_OFFSET.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_KEY_SIZE.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_KEY_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_KEY_DUPLICATE.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_SEGMENTS.atDefaultInitialize(MAIN__i);
                for (int MAIN__i1 = 1; MAIN__i1 <= 16; MAIN__i1++) {
                    efdParser.this.XML_SEGMENT_NAME
                            .atDefaultInitialize(new int[] { MAIN__i,
                                    MAIN__i1 });
                }
            }
            efdParser.this.XML_ARRAY_CLASS_COUNT.defaultInitialize();
            efdParser.this.XML_ARRAY_CLASS_IDX.defaultInitialize();
            for (int MAIN__i = 1; MAIN__i <= 64; MAIN__i++) {
                efdParser.this.XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(MAIN__i);
            }
            for (int MAIN__i = 1; MAIN__i <= 64; MAIN__i++) {
                efdParser.this.XML_ARRAY_CLASS.atDefaultInitialize(MAIN__i);
            }
            efdParser.this.XML_REC_DEF_LAST_OCCURS.defaultInitialize();
            efdParser.this.XML_REC_DEF_IDX.defaultInitialize();
            efdParser.this.XML_REC_DEF_COUNT.defaultInitialize();
            for (int MAIN__i = 1; MAIN__i <= 512; MAIN__i++) {
                efdParser.this.XML_RD_LEVEL.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_PIC.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_OCCURS.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_OCCURS_SIZE.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_ORIGINAL_SIZE.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_ORIGINAL_OFFSET
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_PRIOR_FILLER_SIZE
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_AFTER_FILLER_SIZE
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_AFTER_FILLER_USED
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_PARENT_ITEM_IDX
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_REDEFINES.atDefaultInitialize(MAIN__i);
            }
            efdParser.this.IDX_KEY.defaultInitialize();
            efdParser.this.IDX_SEG.defaultInitialize();
            efdParser.this.IDX_FIELD.defaultInitialize();
            efdParser.this.IDX_FIELD_PARENT.defaultInitialize();
            efdParser.this.FIELD_NAME.defaultInitialize();
            efdParser.this.CONT_OCC.defaultInitialize();
            efdParser.this.CONT_OCC_DIS.defaultInitialize();
            efdParser.this.OCC_MAIN_IDX.defaultInitialize();
            efdParser.this.SIZE_OCC_MAIN.defaultInitialize();
            efdParser.this.IDX_OCC.defaultInitialize();
            efdParser.this.TOT_SIZE_OCC.defaultInitialize();
            efdParser.this.FIRST_TIME_OCC.defaultInitialize();
            efdParser.this.BAK_EFD_FIELD_OFFSET.defaultInitialize();
            efdParser.this.BUF_FIELD_TYPE.defaultInitialize();
            efdParser.this.CONT_OCC2.defaultInitialize();
            efdParser.this.OCC_MAIN_IDX2.defaultInitialize();
            efdParser.this.SIZE_OCC_MAIN2.defaultInitialize();
            efdParser.this.IDX_OCC2.defaultInitialize();
            efdParser.this.TOT_SIZE_OCC2.defaultInitialize();
            efdParser.this.FIRST_TIME_OCC2.defaultInitialize();
            efdParser.this.BAK_EFD_FIELD_OFFSET2.defaultInitialize();
            efdParser.this.CONT_OCC3.defaultInitialize();
            efdParser.this.OCC_MAIN_IDX3.defaultInitialize();
            efdParser.this.SIZE_OCC_MAIN3.defaultInitialize();
            efdParser.this.IDX_OCC3.defaultInitialize();
            efdParser.this.TOT_SIZE_OCC3.defaultInitialize();
            efdParser.this.FIRST_TIME_OCC3.defaultInitialize();
            efdParser.this.BAK_EFD_FIELD_OFFSET3.defaultInitialize();
            efdParser.this.BAK_OCC2_ITEM_NAME.defaultInitialize();
            efdParser.this.BUF_CONDITION_TYPE.defaultInitialize();
            // The name is saved in BAK_XMLNAME before parsing. It is then trimmed, because
            // alphanumeric items are padded with spaces and the padded value would not name the
            // file.
            XMLFILE.moveTo((PicX) efdParser.this.BAK_XMLNAME);
            efdParser.this.parseNode(XMLFILE.toString().trim(),
                    efdParser.this.RESULT_XMLWALKER);
            // When the parsed maximum record length equals the value held in $19$, a message goes
            // to stderr and GobackException leaves MAIN. efdDescr catches it and returns
            // EFD_DESCRIPTION with the subfields still as MAIN initialized them, because the
            // copies below are skipped.
            if (efdParser.this.XML_MAXRECLEN.tolong() == efdParser.$19$.theValue.lnUnscValue) {
                System.err.println("" + efdParser.$184$);
                throw GobackException.go;
            }
            // The target offsets 1 and 61 equal the start offsets of EFD-SELECT-NAME and
            // EFD-FILETYPE in EFD_DESCRIPTION. If the record layout moves, these numbers must move
            // with it. The lengths 30 and 10 match the declared field sizes.
            efdParser.this.XML_SELECT_NAME.getMemory().copy(0,
                    efdParser.this.EFD_SELECT_NAME.getMemory(), 1, 30);
            efdParser.this.XML_FILETYPE.getMemory().copy(32,
                    efdParser.this.EFD_FILETYPE.getMemory(), 61, 10);
            efdParser.this.XML_MAXRECLEN.moveTo(efdParser.this.EFD_MAX_RECORD_SIZE);
            efdParser.this.XML_MINRECLEN.moveTo(efdParser.this.EFD_MIN_RECORD_SIZE);
            // EFD-NUMBER-OF-KEYS is one byte with two declared digits, so a key count above 99
            // does not fit. The condition count goes to a two-byte field of four digits.
            efdParser.this.XML_KEY_COUNT.moveTo(efdParser.this.EFD_NUMBER_OF_KEYS);
            efdParser.this.XML_CONDITION_COUNT
                    .moveTo(efdParser.this.EFD_NUMBER_CONDITIONS);
            return 0;
        }

        @Override
        public void perform(int regEntry, int stopEntry) {
            // Every Throwable is swallowed here, including the StopRunException that methodPerform
            // always ends with, so a caller of perform never sees a failure or a return code.
            // efdDescr calls methodPerform directly, so it does not get this shielding.
            try {
                methodPerform(regEntry, stopEntry);
            } catch (Throwable throwable) {
            }
        }

        private final void methodPerform(int regEntry, int stopEntry) {
            int running = 1;
            while (running != 0) {
                try {
                    switch (regEntry) {
                    case 1:
                        // A positive result from MAIN is the next paragraph to run. MAIN always
                        // returns 0 here, so execution falls through to the stopEntry test.
                        if ((regEntry = MAIN()) > 0) {
                            continue;
                        }
                        if (stopEntry == 1) {
                            running = 0;
                            continue;
                        }
                        break;
                    default:
                        break;
                    }
                    // This is reached whenever the requested entry is not 1, or entry 1 finished
                    // without stopEntry 1. The run then ends with RETURN-CODE as its status.
                    throw new StopRunException(RETURN_CODE.toint());
                } catch (GotoException gotoException) {
                    // A GO TO inside a paragraph arrives as GotoException. The loop continues at
                    // the paragraph number it carries, instead of unwinding the call.
                    regEntry = gotoException.parNum;
                } catch (ExitSectionException exitSectionException) {
                    running = 0;
                }
            }
        }
    }

    /**
     * Fills EFD_DESCRIPTION from the XML file named by XMLFILE: select name, file type, record
     * sizes, key count and condition count.
     */
    public PicX efdDescr(PicX XMLFILE) {
        // A new module is created per call, so its RETURN-CODE and linkage items start fresh. The
        // parsed data lives in the outer instance and is shared between calls.
        class$efdDescr$5 module = new class$efdDescr$5();
        module.XMLFILE.link(XMLFILE);
        try {
            module.methodPerform(1, 1);
        } catch (GobackException gobackException) {
        }
        // The same instance buffer is returned on every call. A later call reinitializes and
        // refills it, so a caller that needs the result across calls must take its own copy.
        return efdParser.this.EFD_DESCRIPTION;
    }

    class class$efdKeyInfo$6 implements VelteraModule {
        private Memory RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Memory $lnkNull$$0;
        private PicX $lnkNull$;
        private Memory I$0 = Factory.getNotOptmzdMem(6);

        /**
         * The counters are six-digit display items, so they range from 0 to 999999. IDX-KEY and
         * IDX-KEY-BAK hold three digits, from 0 to 999.
         */
        private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 6, false,
                null, null, null, "I", false, 6, 0, false, false, false);

        private Memory I2$0 = Factory.getNotOptmzdMem(6);

        private NumericVar I2 = Factory.getVarDisplayAcu(I2$0, 0, 6, false,
                null, null, null, "I2", false, 6, 0, false, false, false);

        private Memory I3$0 = Factory.getNotOptmzdMem(6);

        private NumericVar I3 = Factory.getVarDisplayAcu(I3$0, 0, 6, false,
                null, null, null, "I3", false, 6, 0, false, false, false);

        private Memory TOT_SIZE_KEY$0 = Factory.getNotOptmzdMem(6);

        private NumericVar TOT_SIZE_KEY = Factory
                .getVarDisplayAcu(TOT_SIZE_KEY$0, 0, 6, false, null, null,
                        null, "TOT-SIZE-KEY", false, 6, 0, false, false, false);

        private Memory TOT_SIZE_PKEY$0 = Factory.getNotOptmzdMem(6);

        private NumericVar TOT_SIZE_PKEY = Factory
                .getVarDisplayAcu(TOT_SIZE_PKEY$0, 0, 6, false, null, null,
                        null, "TOT-SIZE-PKEY", false, 6, 0, false, false, false);

        private Memory TOTP_SIZE_KEY$0 = Factory.getNotOptmzdMem(6);

        private NumericVar TOTP_SIZE_KEY = Factory
                .getVarDisplayAcu(TOTP_SIZE_KEY$0, 0, 6, false, null, null,
                        null, "TOTP-SIZE-KEY", false, 6, 0, false, false, false);

        private Memory IDX_KEY_BAK$0 = Factory.getNotOptmzdMem(3);

        private NumericVar IDX_KEY_BAK = Factory
                .getVarDisplayAcu(IDX_KEY_BAK$0, 0, 3, false, null, null, null,
                        "IDX-KEY-BAK", false, 3, 0, false, false, false);

        /**
         * XMLNAME and IDX-KEY are linkage items created with null memory. They must be linked to
         * caller storage before being read or written.
         */
        public Memory XMLNAME$0 = null;
        public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME$0, 0, 0, false,
                null, null, null, "XMLNAME", false, false);

        public Memory IDX_KEY$0 = null;
        public NumericVar IDX_KEY = Factory.getVarDisplayAcu(IDX_KEY$0, 0, 3,
                false, null, null, null, "IDX-KEY", false, 3, 0, false, false,
                false);

        class$efdKeyInfo$6() {
            RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
            this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false,
                    $19$, null, null, "RETURN-CODE", false, 18, 0, true, false,
                    false);
            TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
            this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
                    TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
                    "TRANSACTION-STATUS", false, false);
            this.$lnkNull$$0 = null;
            this.$lnkNull$ = Factory.getVarAlphanumPrv(this.$lnkNull$$0, 0, 1,
                    false, null, null, null, "$lnkNull$", false, false);
        }
    }

}
