package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser implements VelteraClass {
    /**
     * These items overlay the EFD_DESCRIPTION area at fixed byte offsets, and each one starts
     * where the previous one ends: 1 + 30 = 31, 31 + 30 = 61, 61 + 10 = 71. Changing one length
     * means shifting every later offset.
     */
    private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);
    private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);
    private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME", false, false);
    private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE", false, false);
    /**
     * This is a 4-byte binary field of 9 digits, so the next field starts at 71 + 4 = 75.
     */
    private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
    private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
    /**
     * This field is a single byte of 2 digits. The 2-byte counters and indexes follow it from
     * offset 80 in steps of 2, up to offset 100.
     */
    private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
    private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
    private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
    private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
    private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
    private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null, "EFD-KEY-INDEX", false, 4, 0, false, false, false);
    private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0, false, false, false);
    private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
    private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
    private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
    private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null, "EFD-COND-INDEX", false, 4, 0, false, false, false);
    private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
    /**
     * These are one-byte entries starting at offset 102, indexed 1 to 120. The reset loop in
     * efdFieldInfo uses the same bound.
     */
    private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[] {1}, new int[] {120}, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
    /**
     * This item is 598 bytes on its own memory area, outside EFD_DESCRIPTION. efdKeyInfo returns
     * it.
     */
    private PicX EFD_KEY_DESCRIPTION_GROUP = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP$0, 0, 598, false, null, null, null, "EFD-KEY-DESCRIPTION-GROUP", false, false);
    private PicX EFD_FIELD_DESCRIPTION;
    private NumericVar EFD_FIELD_OFFSET;
    private NumericVar IDX_KEY;

    /**
     * Runs an efdKeyInfo request as paragraph 1 only. A fresh instance is made per call, while the
     * parser state lives in the enclosing efdParser.
     */
    class class$efdKeyInfo$6 implements VelteraModule {
        private NumericVar RETURN_CODE;

        @Override
        public void perform(int paragraph, int terminal) {
            // Every Throwable, StopRunException included, stops here, and the caller sees a normal
            // return.
            try {
                methodPerform(paragraph, terminal);
            } catch(Throwable dummy) {}
        }

        /**
         * Starts at the given paragraph and falls through the cases in order until the terminal
         * paragraph has run.
         */
        private final void methodPerform(int paragraph, int terminal) {
            int nextParagraph = paragraph;
            boolean running = true;
            while (running) {
                try {
                    switch (nextParagraph) {
                    case 1:
                        nextParagraph = MAIN();
                        // A positive result names the paragraph to jump to. Zero means run on in
                        // sequence.
                        if (nextParagraph > 0) continue;
                        // The loop stops after this paragraph when it is the terminal one.
                        // Otherwise it advances and falls into the next case.
                        running = terminal != 1;
                        if (running) nextParagraph++;
                        else break;
                    default:
                        // This branch is reached by falling past the last paragraph or by jumping
                        // to an unknown number. It ends the run with RETURN_CODE as the status.
                        throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch(GotoException gotoEx) {
                    // A GO TO changes only the next paragraph. The running flag keeps its value,
                    // so the loop goes on.
                    nextParagraph = gotoEx.parNum;
                } catch(ExitSectionException dummy) {
                    // Leaving the section ends the loop without running any later paragraph.
                    running = false;
                }
            }
        }
    }

    /**
     * Returns the key description group for the key index given in IDX_KEY.
     */
    public PicX efdKeyInfo(PicX XMLNAME, NumericVar IDX_KEY) {
        class$efdKeyInfo$6 module = new class$efdKeyInfo$6();
        module.XMLNAME.link(XMLNAME);
        module.IDX_KEY.link(IDX_KEY);
        try {
            // Calling methodPerform directly, not perform, lets exceptions other than
            // GobackException reach the caller. Terminal 1 stops after MAIN, so the default branch
            // is not reached by fall-through.
            module.methodPerform(1, 1);
        } catch(GobackException dummy) {}
        // The shared field itself is returned, not a copy, and every call returns the same
        // instance.
        return EFD_KEY_DESCRIPTION_GROUP;
    }

    /**
     * Runs one efdFieldInfo request, with MAIN as paragraph 1 and GC as paragraph 2. Each call
     * gets a fresh instance, so only the enclosing parser's items carry data between calls.
     */
    class class$efdFieldInfo$7 implements VelteraModule {
        private Memory RETURN_CODE_MEMORY;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS_MEMORY;
        private PicX TRANSACTION_STATUS;
        private Memory LNK_NULL_MEMORY;
        private PicX LNK_NULL;

        public Memory XMLNAME_MEMORY = null;
        /**
         * XMLNAME has no storage of its own. efdFieldInfo links it to the caller's item before
         * MAIN reads it.
         */
        public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEMORY, 0, 0, false, null, null, null, "XMLNAME", false, false);
        public CobolVar LEFD_FIELD_INDEX;

        class$efdFieldInfo$7() {
            RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
            /**
             * RETURN_CODE is an 8-byte signed binary of 18 digits. It supplies the status when the
             * dispatcher reaches its default branch.
             */
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
            LNK_NULL_MEMORY = null;
            LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY, 0, 1, false, null, null, null, "$lnkNull$", false, false);
        }

        private final int MAIN() throws GotoException {
            // These per-field items are cleared on every call, before the cache check, so values
            // set for one field index are not carried into the next.
            efdParser.this.EFD_FIELD_OFFSET.defaultInitialize();
            efdParser.this.EFD_FIELD_LENGTH.defaultInitialize();
            efdParser.this.EFD_FIELD_TYPE.defaultInitialize();
            efdParser.this.EFD_FIELD_DIGITS.defaultInitialize();
            efdParser.this.EFD_FIELD_SCALE.defaultInitialize();
            efdParser.this.EFD_FIELD_DBTYPE.defaultInitialize();
            efdParser.this.EFD_FIELD_FORMAT.defaultInitialize();
            efdParser.this.EFD_FIELD_USER_TYPE.defaultInitialize();
            efdParser.this.EFD_FIELD_CONDITION.defaultInitialize();
            efdParser.this.EFD_FIELD_LEVEL.defaultInitialize();
            efdParser.this.EFD_FIELD_NAME.defaultInitialize();
            efdParser.this.EFD_FIELD_OCCURS_DEPTH.defaultInitialize();
            // The occurs tables have 16 entries each.
            for(int dummy = 1; dummy <= 16; dummy++) { efdParser.this.EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(dummy); }
            for(int dummy = 1; dummy <= 16; dummy++) { efdParser.this.EFD_FIELD_OCC_OFFSET.atDefaultInitialize(dummy); }
            efdParser.this.EFD_FIELD_IDX.defaultInitialize();
            efdParser.this.EFD_BUF_FIELD_TYPE.defaultInitialize();
            // Reset the whole parser state when XML_MAXRECLEN holds the $19$ value or a different XMLNAME is requested
            if ((efdParser.this.XML_MAXRECLEN.tolong() == efdParser.$19$.theValue.lnUnscValue) || (XMLNAME.compareTo((CobolVar)efdParser.this.BAK_XMLNAME) != 0)) {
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
                // The loop covers 120 entries, matching the bound declared for EFD_NUM_KEY_FLDS.
                for(int dummy = 1; dummy <= 120; dummy++) { efdParser.this.EFD_NUM_KEY_FLDS.atDefaultInitialize(dummy); }
                efdParser.this.XML_SELECT_NAME.defaultInitialize();
                efdParser.this.XML_FILETYPE.defaultInitialize();
                // The value tested by the condition above is itself cleared here.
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
                // The item tables hold 512 entries each, as do the XML_RD tables below.
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_LEVEL.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_ELEMENTARY.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_CHILD_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_PARENT_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_JNAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OFFSET.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_TYPE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_JTYPE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_DIGITS.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_SCALE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_DBTYPE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_FORMAT.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_CONDITION.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_MAXVALUE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OCCURS_DIM.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OCCURS_1.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OCCURS_2.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OCCURS_3.atDefaultInitialize(dummy); }
                efdParser.this.XML_KEY_COUNT.defaultInitialize();
                efdParser.this.XML_SEGMENT_COUNT.defaultInitialize();
                efdParser.this.XML_KEY_IDX.defaultInitialize();
                efdParser.this.XML_KEY_G_DUPLICATE.defaultInitialize();
                efdParser.this.XML_KEY_G_SEGMENTS.defaultInitialize();
                // The key tables hold 64 entries each.
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_KEY_OFFSET.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_KEY_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_KEY_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_KEY_DUPLICATE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_SEGMENTS.atDefaultInitialize(dummy); }
                // Segment names have two dimensions, 64 keys by 16 segments, so 1024 names in all.
                for(int dummy = 1; dummy <= 64; dummy++) { for(int dummy2 = 1; dummy2 <= 16; dummy2++) { efdParser.this.XML_SEGMENT_NAME.atDefaultInitialize(new int[] {dummy, dummy2}); } }
                efdParser.this.XML_ARRAY_CLASS_COUNT.defaultInitialize();
                efdParser.this.XML_ARRAY_CLASS_IDX.defaultInitialize();
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_ARRAY_CLASS.atDefaultInitialize(dummy); }
                efdParser.this.XML_REC_DEF_LAST_OCCURS.defaultInitialize();
                efdParser.this.XML_REC_DEF_IDX.defaultInitialize();
                efdParser.this.XML_REC_DEF_COUNT.defaultInitialize();
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_LEVEL.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_PIC.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_OCCURS.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_OCCURS_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_ORIGINAL_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_AFTER_FILLER_USED.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_REDEFINES.atDefaultInitialize(dummy); }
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
                efdParser.this.efdDescr(XMLNAME).defaultInitialize();
            }
            // IDX_FIELD must be set before GC and the copy, because both read IDX_FIELD rather
            // than LEFD_FIELD_INDEX.
            efdParser.this.IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
            GC();
            // The entry offset is taken from IDX_FIELD, and exactly 215 bytes are moved at offset
            // 0 of EFD_FIELD_DESCRIPTION's memory.
            efdParser.this.XML_FIELD_DESCRIPTION.getMemory().copy(efdParser.this.XML_FIELD_DESCRIPTION.getOffset(efdParser.this.IDX_FIELD.num().intValue()), efdParser.this.EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
            return 0;
        }

        // Requests a garbage collection at every 500th field index up to 10000
        private final int GC() throws GotoException {
            // Only the exact values listed match. Values such as 10500, 501 or 0 fall to the
            // default branch and request nothing.
            switch(efdParser.this.IDX_FIELD.toint()) {
                case 500:
                case 1000:
                case 1500:
                case 2000:
                case 2500:
                case 3000:
                case 3500:
                case 4000:
                case 4500:
                case 5000:
                case 5500:
                case 6000:
                case 6500:
                case 7000:
                case 7500:
                case 8000:
                case 8500:
                case 9000:
                case 9500:
                case 10000:
                    // GC always returns 0, so the dispatcher never jumps from it.
                    System.gc(); break;
                default: break;
            }
            return 0;
        }

        @Override
        public void perform(int paragraph, int terminal) {
            try {
                methodPerform(paragraph, terminal);
            } catch(Throwable dummy) {}
        }

        private final void methodPerform(int paragraph, int terminal) {
            int nextParagraph = paragraph;
            boolean running = true;
            while (running) {
                try {
                    switch (nextParagraph) {
                    case 1:
                        nextParagraph = MAIN();
                        if (nextParagraph > 0) continue;
                        running = terminal != 1;
                        if (running) nextParagraph++;
                        else break;
                    case 2:
                        nextParagraph = GC();
                        if (nextParagraph > 0) continue;
                        running = terminal != 2;
                        if (running) nextParagraph++;
                        else break;
                    default:
                        throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch(GotoException gotoEx) {
                    nextParagraph = gotoEx.parNum;
                } catch(ExitSectionException dummy) {
                    running = false;
                }
            }
        }
    }

    /**
     * Returns the field description for the field index given in LEFD_FIELD_INDEX.
     */
    public PicX efdFieldInfo(PicX XMLNAME, CobolVar LEFD_FIELD_INDEX) {
        class$efdFieldInfo$7 module = new class$efdFieldInfo$7();
        module.XMLNAME.link(XMLNAME);
        // This holds the caller's variable itself, and MAIN reads it once when it sets IDX_FIELD.
        module.LEFD_FIELD_INDEX = LEFD_FIELD_INDEX;
        try {
            // Terminal 2 runs MAIN and then falls through to GC, so GC runs a second time after
            // MAIN's own call, with the same IDX_FIELD. At a multiple of 500 such as 1000,
            // System.gc() is requested twice. Because methodPerform is called directly, a
            // StopRunException reaches the caller instead of being swallowed as it would be in
            // perform.
            module.methodPerform(1, 2);
        } catch(GobackException dummy) {}
        // The shared field itself is returned, not a copy, and every call returns the same
        // instance.
        return EFD_FIELD_DESCRIPTION;
    }

}
