package com.veltera.lib_n;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * The parseNode module here turns XML_ITEM entries into XML field definition entries: one per
 * elementary item, and one per occurrence of an OCCURS item.
 */
public class efdParser implements VelteraClass {

    private NumericVar ITEM_ELEMENTARY;

    private PicX ITEM_NAME;

    private NumericVar ITEM_OFFSET;

    private PicX ITEM_TYPE;

    private NumericVar ITEM_SIZE;

    private NumericVar ITEM_DIGITS;

    private NumericVar ITEM_SCALE;

    private PicX ITEM_DBTYPE;

    private PicX ITEM_FORMAT;

    private NumericVar ITEM_CONDITION;

    private NumericVar ITEM_OCCURS_DIM;

    private NumericVar ITEM_OCCURS_1;

    private NumericVar ITEM_OCCURS_2;

    private NumericVar XML_KEY_COUNT;

    private PicX XML_KEY_NAME;

    private NumericVar XML_SEGMENTS;

    private PicX XML_SEGMENT_NAME;

    private NumericVar XML_RD_LEVEL;

    private NumericVar XML_RD_PARENT_ITEM_IDX;

    private NumericVar IDX_FIELD;

    private NumericVar IDX_FIELD_PARENT;

    private PicX FIELD_NAME;

    private NumericVar CONT_OCC;

    private PicX CONT_OCC_DIS;

    private NumericVar OCC_MAIN_IDX;

    private NumericVar SIZE_OCC_MAIN;

    private NumericVar IDX_OCC;

    private NumericVar TOT_SIZE_OCC;

    private NumericVar FIRST_TIME_OCC;

    private NumericVar BAK_EFD_FIELD_OFFSET;

    private NumericVar CONT_OCC2;

    private NumericVar OCC_MAIN_IDX2;

    private NumericVar SIZE_OCC_MAIN2;

    private NumericVar IDX_OCC2;

    private NumericVar TOT_SIZE_OCC2;

    private NumericVar FIRST_TIME_OCC2;

    private NumericVar BAK_EFD_FIELD_OFFSET2;

    private PicX BAK_OCC2_ITEM_NAME;

    private NumericVar BUFF_IDX;

    private NumericVar XML_FIELD_OCCURS_LEVEL;

    private PicX XML_FIELD_DESCRIPTION;

    private NumericVar XML_FIELD_OFFSET;

    private NumericVar XML_FIELD_LENGTH;

    private NumericVar XML_FIELD_TYPE;

    private NumericVar XML_FIELD_DIGITS;

    private NumericVar XML_FIELD_SCALE;

    private PicX XML_FIELD_DBTYPE;

    private PicX XML_FIELD_FORMAT;

    private NumericVar XML_FIELD_USER_TYPE;

    private NumericVar XML_FIELD_CONDITION;

    private NumericVar XML_FIELD_LEVEL;

    private PicX XML_FIELD_NAME;

    private NumericVar XML_FIELD_OCCURS_DEPTH;

    private NumericVar XML_FIELD_OCC_MAX_IDX;

    private NumericVar XML_FIELD_OCC_OFFSET;

    private NumericVar XML_FIELD_IDX;

    private PicX XML_BUF_FIELD_TYPE;

    /**
     * Closing parenthesis appended after the occurrence number or numbers when a subscripted field
     * name is built.
     */
    final static PicX $77$ = Factory.getStrLiteral(")");

    /**
     * Figurative SPACE, used both to test fields for blanks and as the STRING delimiter that cuts
     * occurrence numbers at their first space.
     */
    final static PicX $54$ = Factory.getFigurativeSpace();

    /**
     * $79$ (99) caps the segment scan in CHECK_IF_HIDDEN_KEY.
     */
    final static NumericVar $79$ = Factory.getNumLiteral(99L, 2,
            0, false);

    /**
     * Literal 1, used in comparisons and as the step in IDX_FIELD + 1.
     */
    final static NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);

    /**
     * The bookkeeping this module relies on sits in fields rather than locals, so it persists
     * between calls of its paragraphs.
     */
    class class$parseNode$1 implements VelteraModule {

        private NumericVar RETURN_CODE;

        /**
         * Output entry index: EXTRACT_FIELD writes every result at CONT_FIELD and never changes
         * it.
         */
        private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(
                CONT_FIELD$0, 0, 6, false, $19$, null, null,
                "CONT-FIELD", false, 6, 0, false, false, false);

        private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(
                W_EFD_FIELD_NAME$0, 0, 60, false, null, null, null,
                "W-EFD-FIELD-NAME", false, false);

        /**
         * Set to 1 by CHECK_IF_HIDDEN_KEY, and cleared by EXTRACT_FIELD as soon as it acts on it.
         */
        private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(
                W_FLAG_HIDDEN$0, 0, 1, false, $19$, null, null,
                "W-FLAG-HIDDEN", false, 1, 0, false, false, false);

        private NumericVar I = Factory.getVarCompX(I$0, 0, 1, false, null,
                null, null, "I", false, 2, 0, false, false, false);

        private NumericVar I2 = Factory.getVarCompX(I2$0, 0, 1, false, null,
                null, null, "I2", false, 2, 0, false, false, false);

        /**
         * These inner fields shadow the outer fields of the same names, so code in this module
         * uses the copies declared here. ITEM_NAME follows this 1-byte field directly: offset 91
         * plus 1 gives 92.
         */
        public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,
                91, 1, false, null, new int[] { 381 }, new int[] { 512 },
                "ITEM-ELEMENTARY", false, 1, 0, false, false, false);

        /**
         * ITEM_NAME is 60 bytes, but XML_FIELD_NAME and FIELD_NAME receive only its first 30, so
         * longer names are cut.
         */
        public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60,
                false, null, new int[] { 381 }, new int[] { 512 }, "ITEM-NAME",
                false, false);

        public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM,
                276, 6, false, null, new int[] { 381 }, new int[] { 512 },
                "ITEM-OFFSET", false, 6, 0, false, false, false);

        /**
         * ITEM_TYPE is 32 bytes, but only its first 30 are copied into XML_BUF_FIELD_TYPE.
         */
        public PicX ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32,
                false, null, new int[] { 381 }, new int[] { 512 }, "ITEM-TYPE",
                false, false);

        public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 346,
                6, false, null, new int[] { 381 }, new int[] { 512 },
                "ITEM-SIZE", false, 6, 0, false, false, false);

        public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 352,
                2, false, null, new int[] { 381 }, new int[] { 512 },
                "ITEM-DIGITS", false, 2, 0, false, false, false);

        /**
         * Upper bound of the key loop; keys are indexed from 1.
         */
        public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(
                RESULT_XMLWALKER, 195161, 2, false, null, null, null,
                "XML-KEY-COUNT", false, 2, 0, false, false, false);

        public PicX XML_KEY_NAME = Factory
                .getVarAlphanum(XML_KEY, 195185, 32, false, null,
                        new int[] { 562 }, new int[] { 64 }, "XML-KEY-NAME",
                        false, false);

        public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY,
                195223, 2, false, null, new int[] { 562 }, new int[] { 64 },
                "XML-SEGMENTS", false, 2, 0, false, false, false);

        /**
         * Takes two subscripts: the key first, then the segment.
         */
        public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225,
                32, false, null, new int[] { 562, 32 }, new int[] { 64, 16 },
                "XML-SEGMENT-NAME", false, false);

        /**
         * Current item index. EXTRACT_FIELD may move it backward to repeat the items of an OCCURS
         * table, or to one before a parent item.
         */
        public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(
                RESULT_XMLWALKER, 338171, 6, false, null, null, null,
                "IDX-FIELD", false, 6, 0, false, false, false);

        /**
         * Fills XML field entry CONT_FIELD from XML_ITEM entry IDX_FIELD. An item that still has
         * ITEM_ELEMENTARY equal to $19$ at the end only updates the occurs bookkeeping and leaves
         * FIELD_NAME as spaces. Elementary items get their name, offset, size, type, digits and
         * scale copied, and OCCURS items get one subscripted name per occurrence. The counters
         * (CONT_OCC, TOT_SIZE_OCC, BAK_EFD_FIELD_OFFSET and their ...2 twins) are fields, so each
         * call's result depends on the calls before it. The method may rewrite ITEM_ELEMENTARY of
         * the current item and may move IDX_FIELD backward. Every path returns 0.
         */
        private final int EXTRACT_FIELD() throws GotoException {
            // STRING only overwrites the characters it transfers. Without this blanking, a shorter
            // name would keep the tail of an earlier, longer one.
            W_EFD_FIELD_NAME.setSpace();
            // INITIALIZE XML-FIELD-DESCRIPTION(CONT-FIELD)
            int[] fieldIdx = { CONT_FIELD.theValue.intValue() };
            XML_FIELD_DESCRIPTION.atNC(fieldIdx);
            // Entry CONT_FIELD is cleared on every call, group items included. DBTYPE, FORMAT and
            // CONDITION, which are copied below only when the item has a value, therefore keep
            // their initial values instead of an earlier field's.
            XML_FIELD_OFFSET.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_LENGTH.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_TYPE.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_DIGITS.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_SCALE.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_DBTYPE.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_FORMAT.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_USER_TYPE.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_CONDITION.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_LEVEL.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_NAME.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(fieldIdx[0]);
            // Both per-level occurs slots are cleared for levels 1 to 16 of this entry.
            for (int i = 1; i <= 16; i++) {
                XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] {
                        fieldIdx[0], i });
                XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] {
                        fieldIdx[0], i });
            }
            XML_FIELD_IDX.atDefaultInitialize(fieldIdx[0]);
            XML_BUF_FIELD_TYPE.atDefaultInitialize(fieldIdx[0]);
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            if ((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue)) {
                // The key check runs before every occurs test because it can turn this item
                // elementary, and each test below reads ITEM_ELEMENTARY again.
                CHECK_IF_HIDDEN_KEY();
                // A group that a key names becomes elementary only when the item after it
                // (BUFF_IDX = IDX_FIELD + 1) is larger than it. Example: a group of size 10
                // followed by an item of size 12 is promoted; one followed by an item of size 4
                // stays a group. The flag is cleared right away because CHECK_IF_HIDDEN_KEY only
                // ever sets it.
                if ((W_FLAG_HIDDEN.theValue.lnUnscValue == $18$.theValue.lnUnscValue)) {
                    // MOVE ZERO TO W-FLAG-HIDDEN
                    W_FLAG_HIDDEN.setZero();
                    // COMPUTE BUFF-IDX = (IDX-FIELD + 1)
                    BUFF_IDX.set(IDX_FIELD.tolong()
                            + $18$.theValue.lnUnscValue, 0, false, false);
                    // IF (ITEM-SIZE OF XML-ITEM(BUFF-IDX) >
                    // ITEM-SIZE OF XML-ITEM(IDX-FIELD))
                    if ((ITEM_SIZE.atNC(BUFF_IDX.theValue.intValue()).tolong() > ITEM_SIZE
                            .atNC(IDX_FIELD.num().intValue()).tolong())) {
                        // MOVE ZERO TO BUFF-IDX
                        BUFF_IDX.setZero();
                        // MOVE 1 TO ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD)
                        ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).set(
                                1L);
                    }
                }
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 1
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue))) {
                // IF FIRST-TIME-OCC = ZERO
                if ((FIRST_TIME_OCC.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE 1 TO CONT-OCC,FIRST-TIME-OCC
                    CONT_OCC.set(1L);
                    // FIRST_TIME_OCC limits the capture below to the first visit of the group. On
                    // later visits, OCC_MAIN_IDX and SIZE_OCC_MAIN change only through the two
                    // checks that follow.
                    FIRST_TIME_OCC.set(1L);
                    // MOVE IDX-FIELD TO OCC-MAIN-IDX
                    Memory memory = IDX_FIELD.getMemory();
                    // This is a byte copy of IDX_FIELD's 6 display digits. It acts as a MOVE only
                    // while OCC_MAIN_IDX keeps the same 6-digit layout.
                    memory.copy(IDX_FIELD.getOffset(), memory,
                            OCC_MAIN_IDX.getOffset(), 6);
                    // MOVE ZERO TO TOT-SIZE-OCC
                    TOT_SIZE_OCC.defaultInitialize();
                    // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN
                    Memory memory1 = ITEM_SIZE.getMemory();
                    // SIZE_OCC_MAIN is the byte size one occurrence must add up to; TOT_SIZE_OCC
                    // counts toward it as elementary items are visited.
                    memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                            .intValue()), memory1, SIZE_OCC_MAIN.getOffset(),
                            6);

                }
                // IF CONT-OCC = 1 and TOT-SIZE-OCC = SIZE-OCC-MAIN
                if ((CONT_OCC.tolong() == $18$.theValue.lnUnscValue && TOT_SIZE_OCC
                        .tolong() == SIZE_OCC_MAIN.tolong())) {
                    // MOVE IDX-FIELD TO OCC-MAIN-IDX
                    Memory memory2 = IDX_FIELD.getMemory();
                    memory2.copy(IDX_FIELD.getOffset(), memory2,
                            OCC_MAIN_IDX.getOffset(), 6);
                    // MOVE ZERO TO TOT-SIZE-OCC
                    TOT_SIZE_OCC.defaultInitialize();
                    // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN
                    Memory memory3 = ITEM_SIZE.getMemory();
                    memory3.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                            .intValue()), memory3, SIZE_OCC_MAIN.getOffset(),
                            6);
                }
                // IF TOT-SIZE-OCC = SIZE-OCC-MAIN AND
                // CONT-OCC < ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                if ((TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC
                        .tolong() < ITEM_OCCURS_1.atNC(
                        IDX_FIELD.num().intValue()).tolong())) {
                    // MOVE IDX-FIELD TO OCC-MAIN-IDX
                    Memory memory4 = IDX_FIELD.getMemory();
                    // A completed occurrence with more to come makes this group the base again,
                    // with the running total back at zero.
                    memory4.copy(IDX_FIELD.getOffset(), memory4,
                            OCC_MAIN_IDX.getOffset(), 6);
                    // MOVE ZERO TO TOT-SIZE-OCC
                    TOT_SIZE_OCC.defaultInitialize();
                    // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN
                    Memory memory5 = ITEM_SIZE.getMemory();
                    memory5.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                            .intValue()), memory5, SIZE_OCC_MAIN.getOffset(),
                            6);
                }
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 2
            // AND CONT-OCC = 0
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $21$.theValue.lnUnscValue))
                    && (CONT_OCC.tolong() == $19$.theValue.lnUnscValue)) {
                // IF FIRST-TIME-OCC2 = ZERO
                if ((FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                    // BAK-OCC2-ITEM-NAME
                    Memory memory6 = ITEM_NAME.getMemory();
                    // The name is kept so that a later dim-2 group with another name can be told
                    // apart and restart the inner count.
                    memory6.copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                            memory6, BAK_OCC2_ITEM_NAME.getOffset(), 60);
                    // MOVE 1 TO CONT-OCC2, FIRST-TIME-OCC2
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                // MOVE IDX-FIELD TO OCC-MAIN-IDX2
                Memory memory7 = IDX_FIELD.getMemory();
                // OCC_MAIN_IDX2 and SIZE_OCC_MAIN2 are refreshed on every visit of a dim-2 group,
                // whereas the dim-1 base is captured only on the first visit or after a completed
                // occurrence.
                memory7.copy(IDX_FIELD.getOffset(), memory7,
                        OCC_MAIN_IDX2.getOffset(), 6);
                // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN2
                Memory memory8 = ITEM_SIZE.getMemory();
                memory8.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
                        memory8, SIZE_OCC_MAIN2.getOffset(), 6);
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 2
            // AND CONT-OCC > 0
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $21$.theValue.lnUnscValue))
                    && (CONT_OCC.tolong() > $19$.theValue.lnUnscValue)) {
                // IF BAK-OCC2-ITEM-NAME NOT = ITEM-NAME OF XML-ITEM(IDX-FIELD)
                if ((Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(),
                        BAK_OCC2_ITEM_NAME.getOffset(), ITEM_NAME.getMemory(),
                        ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) != 0)) {
                    // MOVE 0 TO FIRST-TIME-OCC2
                    FIRST_TIME_OCC2.setZero();
                }
                // IF FIRST-TIME-OCC2 = 0
                if ((FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE 1 TO CONT-OCC2,FIRST-TIME-OCC2
                    CONT_OCC2.set(1L);
                    // FIRST_TIME_OCC2 was just cleared if this group's name differs from
                    // BAK_OCC2_ITEM_NAME, so a different group restarts CONT_OCC2 at 1. The same
                    // group seen again keeps its count.
                    FIRST_TIME_OCC2.set(1L);
                }
                // MOVE IDX-FIELD TO OCC-MAIN-IDX2
                Memory memory9 = IDX_FIELD.getMemory();
                memory9.copy(IDX_FIELD.getOffset(), memory9,
                        OCC_MAIN_IDX2.getOffset(), 6);
                // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN2
                Memory memory10 = ITEM_SIZE.getMemory();
                memory10.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                        .intValue()), memory10, SIZE_OCC_MAIN2.getOffset(),
                        6);
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = 1
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 1
            // AND CONT-OCC = 0
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue))
                    && (CONT_OCC.tolong() == $19$.theValue.lnUnscValue)) {
                // IF FIRST-TIME-OCC = 0
                if ((FIRST_TIME_OCC.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE 1 TO CONT-OCC,FIRST-TIME-OCC
                    CONT_OCC.set(1L);
                    // With CONT_OCC equal to $19$, this elementary OCCURS item is its own base:
                    // its index and size become OCC_MAIN_IDX and SIZE_OCC_MAIN, so one visit makes
                    // one occurrence.
                    FIRST_TIME_OCC.set(1L);
                }
                // MOVE IDX-FIELD TO OCC-MAIN-IDX
                Memory memory11 = IDX_FIELD.getMemory();
                memory11.copy(IDX_FIELD.getOffset(), memory11,
                        OCC_MAIN_IDX.getOffset(), 6);
                // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN
                Memory memory12 = ITEM_SIZE.getMemory();
                memory12.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
                        memory12, SIZE_OCC_MAIN.getOffset(), 6);
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = 1
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 2
            // AND CONT-OCC2 = 0
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $21$.theValue.lnUnscValue))
                    && (CONT_OCC2.tolong() == $19$.theValue.lnUnscValue)) {
                // IF FIRST-TIME-OCC2 = 0
                if ((FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE 1 TO CONT-OCC2,FIRST-TIME-OCC2
                    CONT_OCC2.set(1L);
                    // With CONT_OCC2 equal to $19$, this elementary dim-2 item becomes the inner
                    // base in the same way.
                    FIRST_TIME_OCC2.set(1L);
                }
                // MOVE IDX-FIELD TO OCC-MAIN-IDX2
                Memory memory13 = IDX_FIELD.getMemory();
                memory13.copy(IDX_FIELD.getOffset(), memory13,
                        OCC_MAIN_IDX2.getOffset(), 6);
                // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN2
                Memory memory14 = ITEM_SIZE.getMemory();
                memory14.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                        .intValue()), memory14, SIZE_OCC_MAIN2.getOffset(),
                        6);
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            if ((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue)) {
                // MOVE SPACES TO FIELD-NAME
                FIELD_NAME.setSpace();
            } else {
                // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = 1
                // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = ZERO
                if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                        .atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue))) {
                    // MOVE ZERO TO XML-FIELD-OCCURS-DEPTH(CONT-FIELD),
                    // XML-FIELD-OCCURS-LEVEL
                    XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
                            .setZero();
                    // This is a plain elementary field: depth and level are set to zero, and its
                    // occurs table is cleared below.
                    XML_FIELD_OCCURS_LEVEL.setZero();
                    // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                    Memory memory15 = ITEM_NAME.getMemory();
                    memory15.copy(
                            ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                            XML_FIELD_NAME.getMemory(),
                            XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                    .intValue()), 30);
                    // MOVE ITEM-OFFSET OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-OFFSET OF XML-FIELD-DEFINITION(CONT-FIELD)
                    ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-LENGTH OF XML-FIELD-DEFINITION(CONT-FIELD)
                    ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE ITEM-TYPE OF XML-ITEM(IDX-FIELD) TO
                    // XML-BUF-FIELD-TYPE OF XML-FIELD-BUF(CONT-FIELD)
                    Memory memory16 = ITEM_TYPE.getMemory();
                    memory16.copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
                            XML_BUF_FIELD_TYPE.getMemory(),
                            XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue
                                    .intValue()), 30);
                    // IF ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) NOT = SPACES
                    if ((Factory
                            .cmp(ITEM_DBTYPE.getMemory(),
                                    ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                            .intValue()), 32,
                                    $54$.getMemory(), 0,
                                    $54$.length()) != 0)) {
                        // MOVE ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-DBTYPE OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory17 = ITEM_DBTYPE.getMemory();
                        memory17.copy(ITEM_DBTYPE
                                .getOffset(IDX_FIELD.num().intValue()),
                                XML_FIELD_DBTYPE.getMemory(),
                                XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue
                                        .intValue()), 32);
                    }
                    // IF ITEM-FORMAT OF XML-ITEM(IDX-FIELD) NOT = SPACES
                    if ((Factory.cmp(ITEM_FORMAT.getMemory(),
                            ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
                            32, $54$.getMemory(), 0,
                            $54$.length()) != 0)) {
                        // MOVE ITEM-FORMAT OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-FORMAT OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory18 = ITEM_FORMAT.getMemory();
                        memory18.copy(ITEM_FORMAT
                                .getOffset(IDX_FIELD.num().intValue()),
                                XML_FIELD_FORMAT.getMemory(),
                                XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue
                                        .intValue()), 32);
                    }
                    // An ITEM_CONDITION equal to $72$ is not copied, so the entry keeps the value
                    // cleared at the top.
                    if ((ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
                            .tolong() != $72$.theValue.lnUnscValue)) {
                        // MOVE ITEM-CONDITION OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-CONDITION OF
                        // XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue
                                        .intValue()));
                    }
                    // PERFORM EVAL-TYPE
                    EVAL_TYPE();
                    // MOVE XML-RD-LEVEL OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-LEVEL OF XML-FIELD-DEFINITION(CONT-FIELD)
                    XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE ITEM-DIGITS OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-DIGITS OF XML-FIELD-DEFINITION(CONT-FIELD)
                    ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE ITEM-SCALE OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-SCALE OF XML-FIELD-DEFINITION(CONT-FIELD)
                    ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_SCALE.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE 1 TO XML-FIELD-OCCURS-LEVEL
                    $18$.moveTo(XML_FIELD_OCCURS_LEVEL);
                    // clear the occurs table of this field
                    while (!(XML_FIELD_OCCURS_LEVEL.tolong() > $15$.theValue.lnUnscValue)) {
                        // MOVE ZERO TO
                        // XML-FIELD-OCC-MAX-IDX(CONT-FIELD,
                        // XML-FIELD-OCCURS-LEVEL)
                        int[] levelIdx1 = { CONT_FIELD.theValue.intValue(),
                                XML_FIELD_OCCURS_LEVEL.num().intValue() };
                        XML_FIELD_OCC_MAX_IDX.atNC(levelIdx1);
                        XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(
                                new int[] { levelIdx1[0], levelIdx1[1] });
                        // MOVE ZERO TO
                        // XML-FIELD-OCC-OFFSET(CONT-FIELD,
                        // XML-FIELD-OCCURS-LEVEL)
                        int[] levelIdx2 = { CONT_FIELD.theValue.intValue(),
                                XML_FIELD_OCCURS_LEVEL.num().intValue() };
                        XML_FIELD_OCC_OFFSET.atNC(levelIdx2);
                        XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] {
                                levelIdx2[0], levelIdx2[1] });
                        // ADD 1 TO XML-FIELD-OCCURS-LEVEL
                        XML_FIELD_OCCURS_LEVEL.addToMe(1L);
                    }
                    // MOVE XML-FIELD-NAME OF
                    // XML-FIELD-DEFINITION(CONT-FIELD)
                    // TO FIELD-NAME
                    Memory memory19 = XML_FIELD_NAME.getMemory();
                    memory19.copy(
                            XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                    .intValue()), FIELD_NAME.getMemory(),
                            FIELD_NAME.getOffset(), 30);
                    // The 30 copied bytes plus 30 blanked bytes give the 60-byte FIELD_NAME what a
                    // MOVE of the 30-byte name would give.
                    FIELD_NAME
                            .getMemory()
                            .fill(FIELD_NAME.getOffset() + 30,
                                    FIELD_NAME.getOffset() + 60, Factory.SPACE);
                }
                // IF ITEM-OCCURS-DIM of XML-ITEM(IDX-FIELD) = 1
                // AND ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = 1
                if (((ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) && (ITEM_ELEMENTARY
                        .atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue))) {
                    // MOVE 1 TO XML-FIELD-OCCURS-DEPTH(CONT-FIELD),
                    // XML-FIELD-OCCURS-LEVEL
                    XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
                            .set(1L);
                    // With one OCCURS dimension, depth and level are both 1.
                    XML_FIELD_OCCURS_LEVEL.set(1L);
                    // ADD 1 TO IDX-OCC
                    IDX_OCC.addToMe(1L);
                    // ADD ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO TOT-SIZE-OCC
                    TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
                            .tolong());
                    // IF CONT-OCC <= ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                    if ((CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC(
                            IDX_FIELD.num().intValue()).tolong())) {
                        // MOVE ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-OCC-MAX-IDX(CONT-FIELD, 1)
                        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_OCC_MAX_IDX.atNC(new int[] {
                                        CONT_FIELD.theValue.intValue(), 1 }));
                        // MOVE SIZE-OCC-MAIN TO XML-FIELD-OCC-OFFSET
                        // OF XML-FIELD-DEFINITION(CONT-FIELD, 1)
                        SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET.atNC(new int[] {
                                CONT_FIELD.theValue.intValue(), 1 }));
                        // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory20 = ITEM_NAME.getMemory();
                        // The spaces in this name are replaced by $73$ next, and the STRING below
                        // stops the name at its first $73$. So only the text before the first
                        // space is joined with the subscript.
                        memory20.copy(
                                ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                                XML_FIELD_NAME.getMemory(), XML_FIELD_NAME
                                        .getOffset(CONT_FIELD.theValue
                                                .intValue()), 30);
                        // INSPECT XML-FIELD-NAME(CONT-FIELD) REPLACING SPACES
                        XML_FIELD_NAME.at(
                                CONT_FIELD.theValue.intValue()).inspect($54$,
                                $73$);
                        // MOVE CONT-OCC TO CONT-OCC-DIS
                        CONT_OCC.moveTo(CONT_OCC_DIS);
                        // INSPECT CONT-OCC-DIS REPLACING ... BY SPACES
                        CONT_OCC_DIS.inspect(new int[] { 2 },
                                new CobolVar[] { $214$ },
                                new CobolVar[] { $54$ },
                                new CobolVar[] { null },
                                new CobolVar[] { null },
                                new boolean[] { false });
                        // CALL "c$justify" USING CONT-OCC-DIS
                        try {
                            // The STRING below stops CONT_OCC_DIS at its first space, so its
                            // digits must not begin with a space when they reach it. RETURN_CODE
                            // takes the call's result but is never tested.
                            RETURN_CODE
                                    .set(Factory
                                            .call("c$justify", null,
                                                    new Object[] {
                                                            CONT_OCC_DIS
                                                                    .byRef(),
                                                            $75$
                                                                    .byVal() }));
                        } catch (CallOverflowException e1) {
                            // The exception is rethrown wrapped because this method declares only
                            // GotoException.
                            throw new WrapperException(e1);
                        }
                        // STRING XML-FIELD-NAME(CONT-FIELD), CONT-OCC-DIS
                        // AND ")" INTO W-EFD-FIELD-NAME
                        W_EFD_FIELD_NAME.string(new CobolVar[] {
                                XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()),
                                $76$, CONT_OCC_DIS, $77$ },
                                new CobolVar[] { $73$, null,
                                        $54$, null },
                                new boolean[] { false, false, false, false },
                                null, false);
                        // MOVE W-EFD-FIELD-NAME TO
                        // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory21 = W_EFD_FIELD_NAME.getMemory();
                        // W_EFD_FIELD_NAME starts at offset 0 of its own memory. Only the first 30
                        // of its 60 bytes go into XML_FIELD_NAME, so a long name with a subscript
                        // is cut. Example: name AMOUNT at occurrence 12 builds AMOUNT, then $76$,
                        // then 12, then ")".
                        memory21.copy(0, XML_FIELD_NAME.getMemory(),
                                XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                        .intValue()), 30);
                        // MOVE XML-FIELD-NAME OF
                        // XML-FIELD-DEFINITION(CONT-FIELD)
                        // TO FIELD-NAME
                        Memory memory22 = XML_FIELD_NAME.getMemory();
                        // FIELD_NAME receives the final subscripted name, padded to 60 with
                        // spaces.
                        memory22.copy(
                                XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                        .intValue()), FIELD_NAME.getMemory(),
                                FIELD_NAME.getOffset(), 30);
                        FIELD_NAME
                                .getMemory()
                                .fill(FIELD_NAME.getOffset() + 30,
                                        FIELD_NAME.getOffset() + 60,
                                        Factory.SPACE);
                        // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-LENGTH OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // IF ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) NOT = SPACES
                        if ((Factory
                                .cmp(ITEM_DBTYPE.getMemory(),
                                        ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                                .intValue()), 32,
                                        $54$.getMemory(), 0,
                                        $54$.length()) != 0)) {
                            // MOVE ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-DBTYPE OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            Memory memory23 = ITEM_DBTYPE.getMemory();
                            memory23.copy(
                                    ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                            .intValue()), XML_FIELD_DBTYPE
                                            .getMemory(),
                                    XML_FIELD_DBTYPE
                                            .getOffset(CONT_FIELD.theValue
                                                    .intValue()), 32);
                        }
                        // IF ITEM-FORMAT OF XML-ITEM(IDX-FIELD) NOT = SPACES
                        if ((Factory.cmp(ITEM_FORMAT.getMemory(),
                                ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
                                32, $54$.getMemory(), 0,
                                $54$.length()) != 0)) {
                            // MOVE ITEM-FORMAT OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-FORMAT OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            Memory memory24 = ITEM_FORMAT.getMemory();
                            memory24.copy(ITEM_FORMAT.getOffset(IDX_FIELD
                                    .num().intValue()), XML_FIELD_FORMAT
                                    .getMemory(),
                                    XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue
                                            .intValue()), 32);
                        }
                        if ((ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != $72$.theValue.lnUnscValue)) {
                            // MOVE ITEM-CONDITION OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-CONDITION OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(
                                    XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue
                                            .intValue()));
                        }
                        // MOVE ITEM-TYPE OF XML-ITEM(IDX-FIELD) TO
                        // XML-BUF-FIELD-TYPE OF XML-FIELD-BUF(CONT-FIELD)
                        Memory memory25 = ITEM_TYPE.getMemory();
                        memory25.copy(
                                ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
                                XML_BUF_FIELD_TYPE.getMemory(),
                                XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
                                30);
                        // PERFORM EVAL-TYPE
                        EVAL_TYPE();
                        // MOVE XML-RD-LEVEL OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-LEVEL OF XML-FIELD-DEFINITION(CONT-FIELD)
                        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // MOVE ITEM-DIGITS OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-DIGITS OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // MOVE ITEM-SCALE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-SCALE OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_SCALE.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // IF CONT-OCC = 1
                        if ((CONT_OCC.tolong() == $18$.theValue.lnUnscValue)) {
                            // MOVE ITEM-OFFSET OF XML-ITEM(IDX-FIELD)
                            // TO
                            // XML-FIELD-OFFSET OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
                                    XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
                                            .intValue()));
                            // MOVE XML-FIELD-OFFSET OF
                            // XML-FIELD-DEFINITION(CONT-FIELD) TO
                            // BAK-EFD-FIELD-OFFSET
                            XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(
                                    BAK_EFD_FIELD_OFFSET);
                        } else {
                            // MOVE BAK-EFD-FIELD-OFFSET
                            // TO
                            // XML-FIELD-OFFSET OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET
                                    .atNC(CONT_FIELD.theValue.intValue()));
                            // ADD ITEM-SIZE OF XML-ITEM(IDX-FIELD)
                            // TO BAK-EFD-FIELD-OFFSET
                            BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC(
                                    IDX_FIELD.num().intValue()).tolong());

                        }
                        // IF TOT-SIZE-OCC = SIZE-OCC-MAIN AND
                        // CONT-OCC < ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                        if ((TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC
                                .tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD
                                .num().intValue()).tolong())) {
                            // IF XML-RD-PARENT-ITEM-IDX OF XML-ITEM(IDX-FIELD)
                            // = 1
                            if ((XML_RD_PARENT_ITEM_IDX.atNC(
                                    IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue)) {
                                // SUBTRACT 1 FROM IDX-FIELD
                                IDX_FIELD.subFromMe(1L);
                            } else if ((ITEM_OCCURS_DIM.atNC(
                                    XML_RD_PARENT_ITEM_IDX.at(
                                            IDX_FIELD.num().intValue()).num()
                                            .intValue()).tolong() > $19$.theValue.lnUnscValue)) {
                                // MOVE XML-RD-PARENT-ITEM-IDX OF
                                // XML-ITEM(IDX-FIELD) TO IDX-FIELD-PARENT
                                Memory memory26 = XML_RD_PARENT_ITEM_IDX.getMemory();
                                // A parent at index 1, or a parent whose ITEM_OCCURS_DIM is not
                                // above $19$, only steps IDX_FIELD back one item; otherwise
                                // IDX_FIELD is taken back to the parent. This copy acts as a MOVE
                                // of the 3-digit parent index into the 6-digit IDX_FIELD_PARENT:
                                // the digits land in the low 3 bytes and the high 3 are
                                // zero-filled, so 042 becomes 000042.
                                memory26.copy(XML_RD_PARENT_ITEM_IDX
                                        .getOffset(IDX_FIELD.num().intValue()),
                                        memory26, IDX_FIELD_PARENT
                                                .getOffset() + 3, 3);
                                memory26.fill(IDX_FIELD_PARENT.getOffset(),
                                        IDX_FIELD_PARENT.getOffset() + 3,
                                        Factory.ZERO);
                                // MOVE IDX-FIELD-PARENT TO IDX-FIELD
                                Memory memory27 = IDX_FIELD_PARENT.getMemory();
                                // After the subtraction below, IDX_FIELD is one before the parent
                                // group item.
                                memory27.copy(IDX_FIELD_PARENT.getOffset(), memory27,
                                        IDX_FIELD.getOffset(), 6);
                                // SUBTRACT 1 FROM IDX-FIELD
                                IDX_FIELD.subFromMe(1L);
                            } else {
                                // SUBTRACT 1 FROM IDX-FIELD
                                IDX_FIELD.subFromMe(1L);
                            }
                            // MOVE 1 TO IDX-OCC
                            IDX_OCC.set(1L);
                            // MOVE ZERO TO TOT-SIZE-OCC
                            TOT_SIZE_OCC.defaultInitialize();
                            // COMPUTE BAK-EFD-FIELD-OFFSET =
                            // XML-FIELD-OFFSET(CONT-FIELD) +
                            // XML-FIELD-LENGTH(CONT-FIELD)
                            BAK_EFD_FIELD_OFFSET.set(
                                    XML_FIELD_OFFSET.atNC(
                                            CONT_FIELD.theValue.intValue())
                                            .tolong()
                                            + XML_FIELD_LENGTH.atNC(
                                                    CONT_FIELD.theValue
                                                            .intValue())
                                                    .tolong(), 0, false, false);
                            // ADD 1 TO CONT-OCC
                            CONT_OCC.addToMe(1L);
                            // One occurrence is finished. TOT_SIZE_OCC is back at zero and
                            // CONT_OCC already names the next occurrence, so the end-of-table test
                            // below must not run in this same call. Example: an elementary item
                            // with ITEM_OFFSET 10, ITEM_SIZE 4 and ITEM_OCCURS_1 3 gets
                            // XML_FIELD_OFFSET 10, 14 and 18 over three visits. Each later
                            // occurrence takes BAK_EFD_FIELD_OFFSET, and this step resets it to
                            // offset plus length.
                            return 0;
                        }
                        // IF TOT-SIZE-OCC = SIZE-OCC-MAIN AND
                        // CONT-OCC = ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                        if ((TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN
                                .tolong() && CONT_OCC.tolong() == ITEM_OCCURS_1
                                .atNC(IDX_FIELD.num().intValue()).tolong())) {
                            // MOVE ZERO TO IDX-OCC
                            IDX_OCC.setZero();
                            // MOVE ZERO TO CONT-OCC
                            CONT_OCC.setZero();
                            // MOVE ZERO TO TOT-SIZE-OCC
                            TOT_SIZE_OCC.defaultInitialize();
                            // MOVE ZERO TO BAK-EFD-FIELD-OFFSET
                            BAK_EFD_FIELD_OFFSET.defaultInitialize();
                            // MOVE ZERO TO FIRST-TIME-OCC
                            FIRST_TIME_OCC.defaultInitialize();
                            // The last occurrence is done. All dim-1 counters are cleared,
                            // BAK_EFD_FIELD_OFFSET included, so the next table starts from its own
                            // ITEM_OFFSET.
                            return 0;
                        }
                    }
                }
                // IF ITEM-OCCURS-DIM = 2 AND ITEM-ELEMENTARY = 1
                if (((ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == $21$.theValue.lnUnscValue) && (ITEM_ELEMENTARY
                        .atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue))) {
                    // ADD 1 TO XML-FIELD-OCCURS-LEVEL
                    XML_FIELD_OCCURS_LEVEL.addToMe(1L);
                    // ADD 1 TO IDX-OCC2
                    IDX_OCC2.addToMe(1L);
                    // ADD ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO TOT-SIZE-OCC2
                    TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
                            .tolong());
                    // IF CONT-OCC2 <= ITEM-OCCURS-2 OF XML-ITEM(IDX-FIELD)
                    if ((CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(
                            IDX_FIELD.num().intValue()).tolong())) {
                        // MOVE ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-OCC-MAX-IDX OF
                        // XML-FIELD-DEFINITION(CONT-FIELD 1)
                        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_OCC_MAX_IDX.atNC(new int[] {
                                        CONT_FIELD.theValue.intValue(), 1 }));
                        // MOVE ITEM-OCCURS-2 OF XML-ITEM(IDX-FIELD)
                        // TO
                        // XML-FIELD-OCC-MAX-IDX OF
                        // XML-FIELD-DEFINITION(CONT-FIELD 2)
                        ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_OCC_MAX_IDX.atNC(new int[] {
                                        CONT_FIELD.theValue.intValue(), 2 }));
                        // MOVE SIZE-OCC-MAIN TO
                        // XML-FIELD-OCC-OFFSET OF
                        // XML-FIELD-DEFINITION(CONT-FIELD 1)
                        SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET.atNC(new int[] {
                                CONT_FIELD.theValue.intValue(), 1 }));
                        // MOVE SIZE-OCC-MAIN2 TO
                        // XML-FIELD-OCC-OFFSET OF
                        // XML-FIELD-DEFINITION(CONT-FIELD 2)
                        SIZE_OCC_MAIN2.moveTo(XML_FIELD_OCC_OFFSET
                                .atNC(new int[] { CONT_FIELD.theValue.intValue(),
                                        2 }));
                        // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory28 = ITEM_NAME.getMemory();
                        // The dim-2 name is the item name, then $76$, CONT_OCC, $78$, CONT_OCC2
                        // and ")". The STRING cuts each number at its first space, and only
                        // CONT_OCC2 goes through c$justify first.
                        memory28.copy(
                                ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                                XML_FIELD_NAME.getMemory(), XML_FIELD_NAME
                                        .getOffset(CONT_FIELD.theValue
                                                .intValue()), 30);
                        // INSPECT XML-FIELD-NAME(CONT-FIELD) REPLACING SPACES
                        XML_FIELD_NAME.at(
                                CONT_FIELD.theValue.intValue()).inspect($54$,
                                $73$);
                        // INSPECT CONT-OCC2 REPLACING ... BY SPACES
                        CONT_OCC2.inspect(new int[] { 2 },
                                new CobolVar[] { $214$ },
                                new CobolVar[] { $54$ },
                                new CobolVar[] { null },
                                new CobolVar[] { null },
                                new boolean[] { false });
                        // CALL "c$justify" USING CONT-OCC2
                        try {
                            // As with CONT_OCC_DIS, the STRING cuts CONT_OCC2 at its first space.
                            RETURN_CODE
                                    .set(Factory
                                            .call("c$justify", null,
                                                    new Object[] {
                                                            CONT_OCC2
                                                                    .byRef(),
                                                            $75$
                                                                    .byVal() }));
                        } catch (CallOverflowException e1) {
                            throw new WrapperException(e1);
                        }
                        // STRING XML-FIELD-NAME(CONT-FIELD), CONT-OCC,
                        // CONT-OCC2 AND ")" INTO W-EFD-FIELD-NAME
                        W_EFD_FIELD_NAME.string(new CobolVar[] {
                                XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()),
                                $76$, CONT_OCC, $78$, CONT_OCC2,
                                $77$ }, new CobolVar[] {
                                $73$, null, $54$, null,
                                $54$, null }, new boolean[] { false,
                                false, false, false, false, false }, null, false);
                        // MOVE W-EFD-FIELD-NAME TO
                        // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory29 = W_EFD_FIELD_NAME.getMemory();
                        // Again, only 30 of the 60 built bytes are kept.
                        memory29.copy(0, XML_FIELD_NAME.getMemory(),
                                XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                        .intValue()), 30);
                        // MOVE XML-FIELD-NAME OF
                        // XML-FIELD-DEFINITION(CONT-FIELD)
                        // TO FIELD-NAME
                        Memory memory30 = XML_FIELD_NAME.getMemory();
                        memory30.copy(XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
                                FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
                        FIELD_NAME
                                .getMemory()
                                .fill(FIELD_NAME.getOffset() + 30,
                                        FIELD_NAME.getOffset() + 60,
                                        Factory.SPACE);
                        // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-LENGTH OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // IF ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) NOT = SPACES
                        if ((Factory
                                .cmp(ITEM_DBTYPE.getMemory(),
                                        ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                                .intValue()), 32,
                                        $54$.getMemory(), 0,
                                        $54$.length()) != 0)) {
                            // MOVE ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-DBTYPE OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            Memory memory31 = ITEM_DBTYPE.getMemory();
                            memory31.copy(
                                    ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                            .intValue()), XML_FIELD_DBTYPE
                                            .getMemory(),
                                    XML_FIELD_DBTYPE
                                            .getOffset(CONT_FIELD.theValue
                                                    .intValue()), 32);
                        }
                        // IF ITEM-FORMAT OF XML-ITEM(IDX-FIELD) NOT = SPACES
                        if ((Factory.cmp(ITEM_FORMAT.getMemory(),
                                ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
                                32, $54$.getMemory(), 0,
                                $54$.length()) != 0)) {
                            // MOVE ITEM-FORMAT OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-FORMAT OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            Memory memory32 = ITEM_FORMAT.getMemory();
                            memory32.copy(ITEM_FORMAT.getOffset(IDX_FIELD
                                    .num().intValue()), XML_FIELD_FORMAT
                                    .getMemory(),
                                    XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue
                                            .intValue()), 32);
                        }
                        if ((ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != $72$.theValue.lnUnscValue)) {
                            // MOVE ITEM-CONDITION OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-CONDITION OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(
                                    XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue
                                            .intValue()));
                        }
                        // MOVE ITEM-TYPE OF XML-ITEM(IDX-FIELD) TO
                        // XML-BUF-FIELD-TYPE OF XML-FIELD-BUF(CONT-FIELD)
                        Memory memory33 = ITEM_TYPE.getMemory();
                        memory33.copy(
                                ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
                                XML_BUF_FIELD_TYPE.getMemory(),
                                XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
                                30);
                        // PERFORM EVAL-TYPE
                        EVAL_TYPE();
                        // MOVE XML-RD-LEVEL OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-LEVEL OF XML-FIELD-DEFINITION(CONT-FIELD)
                        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // MOVE ITEM-DIGITS OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-DIGITS OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // MOVE ITEM-SCALE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-SCALE OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_SCALE.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // IF CONT-OCC2 = 1
                        if ((CONT_OCC2.tolong() == $18$.theValue.lnUnscValue)) {
                            // IF ITEM-OFFSET OF XML-ITEM(IDX-FIELD) <=
                            // BAK-EFD-FIELD-OFFSET
                            if ((ITEM_OFFSET.atNC(
                                    IDX_FIELD.num().intValue()).tolong() <= BAK_EFD_FIELD_OFFSET
                                    .tolong())) {
                                // MOVE BAK-EFD-FIELD-OFFSET TO
                                // XML-FIELD-OFFSET OF
                                // XML-FIELD-DEFINITION(CONT-FIELD)
                                BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET.atNC(
                                        CONT_FIELD.theValue.intValue()));
                                // ADD XML-FIELD-LENGTH OF
                                // XML-FIELD-DEFINITION(CONT-FIELD)
                                // TO BAK-EFD-FIELD-OFFSET
                                BAK_EFD_FIELD_OFFSET.addToMe(XML_FIELD_LENGTH.atNC(
                                        CONT_FIELD.theValue.intValue())
                                        .tolong());
                            } else {
                                // MOVE ITEM-OFFSET OF XML-ITEM(IDX-FIELD)
                                // TO
                                // XML-FIELD-OFFSET OF
                                // XML-FIELD-DEFINITION(CONT-FIELD)
                                ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
                                        XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
                                                .intValue()));
                                // MOVE XML-FIELD-OFFSET OF
                                // XML-FIELD-DEFINITION(CONT-FIELD) TO
                                // BAK-EFD-FIELD-OFFSET
                                XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(
                                        BAK_EFD_FIELD_OFFSET);
                            }
                        } else {
                            // MOVE BAK-EFD-FIELD-OFFSET2 TO
                            // XML-FIELD-OFFSET OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            BAK_EFD_FIELD_OFFSET2.moveTo(XML_FIELD_OFFSET.atNC(
                                    CONT_FIELD.theValue.intValue()));
                            // ADD ITEM-SIZE OF XML-ITEM(IDX-FIELD)
                            // TO BAK-EFD-FIELD-OFFSET2
                            BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(
                                    IDX_FIELD.num().intValue()).tolong());
                        }
                        // IF TOT-SIZE-OCC2 = SIZE-OCC-MAIN2 AND
                        // CONT-OCC2 < ITEM-OCCURS-2 OF XML-ITEM(IDX-FIELD)
                        if ((TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() && CONT_OCC2
                                .tolong() < ITEM_OCCURS_2.atNC(IDX_FIELD
                                .num().intValue()).tolong())) {
                            // SUBTRACT IDX-OCC2 FROM IDX-FIELD
                            IDX_FIELD.subFromMe(IDX_OCC2.tolong());
                            // ADD TOT-SIZE-OCC2 TO TOT-SIZE-OCC
                            TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                            // MOVE ZERO TO TOT-SIZE-OCC2
                            TOT_SIZE_OCC2.defaultInitialize();
                            // COMPUTE BAK-EFD-FIELD-OFFSET2 =
                            // XML-FIELD-OFFSET(CONT-FIELD) +
                            // XML-FIELD-LENGTH(CONT-FIELD)
                            BAK_EFD_FIELD_OFFSET2.set(
                                    XML_FIELD_OFFSET.atNC(
                                            CONT_FIELD.theValue.intValue())
                                            .tolong()
                                            + XML_FIELD_LENGTH.atNC(
                                                    CONT_FIELD.theValue
                                                            .intValue())
                                                    .tolong(), 0, false, false);
                            // ADD 1 TO CONT-OCC2
                            CONT_OCC2.addToMe(1L);
                            // MOVE ZERO TO IDX-OCC2
                            IDX_OCC2.setZero();
                            // An inner occurrence is complete and more remain. IDX_FIELD moves
                            // back by IDX_OCC2, the number of elementary items counted in this
                            // inner occurrence, so those items are visited again. The inner bytes
                            // are added to TOT_SIZE_OCC so the outer total still counts them.
                            // Setting BAK_EFD_FIELD_OFFSET2 to offset plus length makes the next
                            // inner occurrence start right after this entry. Example: inner
                            // children of sizes 3 and 5 (SIZE_OCC_MAIN2 = 8) leave TOT_SIZE_OCC2 =
                            // 8 and IDX_OCC2 = 2, so IDX_FIELD goes back 2 and TOT_SIZE_OCC grows
                            // by 8.
                            return 0;
                        }
                        // IF TOT-SIZE-OCC2 = SIZE-OCC-MAIN2 AND
                        // CONT-OCC2 = ITEM-OCCURS-2 OF XML-ITEM(IDX-FIELD)
                        if ((TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2
                                .tolong() && CONT_OCC2.tolong() == ITEM_OCCURS_2
                                .atNC(IDX_FIELD.num().intValue()).tolong())) {
                            // IF CONT-OCC = ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                            if ((CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(
                                    IDX_FIELD.num().intValue()).tolong())) {
                                // ADD TOT-SIZE-OCC2 TO TOT-SIZE-OCC
                                TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                // IF TOT-SIZE-OCC = SIZE-OCC-MAIN
                                if ((TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong())) {
                                    // MOVE ZERO TO IDX-OCC
                                    IDX_OCC.setZero();
                                    // MOVE ZERO TO CONT-OCC
                                    CONT_OCC.setZero();
                                    // MOVE ZERO TO IDX-OCC2
                                    IDX_OCC2.setZero();
                                    // MOVE ZERO TO CONT-OCC2
                                    CONT_OCC2.setZero();
                                    // MOVE ZERO TO TOT-SIZE-OCC
                                    TOT_SIZE_OCC.defaultInitialize();
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO BAK-EFD-FIELD-OFFSET2
                                    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC
                                    FIRST_TIME_OCC.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    // The last inner occurrence of the last outer occurrence has
                                    // filled the outer size, so the whole table is done. Every
                                    // counter on both levels is cleared for the next OCCURS item.
                                    return 0;
                                }
                                // IF TOT-SIZE-OCC < SIZE-OCC-MAIN
                                if ((TOT_SIZE_OCC
                                        .tolong() < SIZE_OCC_MAIN.tolong())) {
                                    // COMPUTE BAK-EFD-FIELD-OFFSET2 =
                                    // XML-FIELD-OFFSET(CONT-FIELD) +
                                    // XML-FIELD-LENGTH(CONT-FIELD)
                                    BAK_EFD_FIELD_OFFSET2.set(XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue())
                                            .tolong()
                                            + XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue())
                                                    .tolong(), 0, false, false);
                                    // MOVE BAK-EFD-FIELD-OFFSET2 TO
                                    // BAK-EFD-FIELD-OFFSET
                                    Memory memory34 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    // The outer occurrence still has bytes after the inner table.
                                    // The next offset continues from the end of this entry,
                                    // carried into BAK_EFD_FIELD_OFFSET, and the inner counters
                                    // restart. If TOT_SIZE_OCC has gone past SIZE_OCC_MAIN,
                                    // neither this branch nor the one above runs, and the inner
                                    // counters stay as they are.
                                    memory34.copy(
                                            BAK_EFD_FIELD_OFFSET2.getOffset(),
                                            memory34,
                                            BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO CONT-OCC2
                                    CONT_OCC2.defaultInitialize();
                                    // MOVE ZERO TO IDX-OCC2
                                    IDX_OCC2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();

                                }
                            } else {
                                // IF ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD + 1)
                                // = 1 OR
                                // ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD + 1)
                                // = 0
                                if (((ITEM_OCCURS_DIM.atNC(IDX_FIELD.num()
                                        .add($18$.theValue).intValue()).tolong() == $18$.theValue.lnUnscValue) || (ITEM_OCCURS_DIM.atNC(
                                        IDX_FIELD.num()
                                                .add($18$.theValue).intValue())
                                        .tolong() == $19$.theValue.lnUnscValue))) {
                                    // IF ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD +
                                    // 1) = 0 or
                                    // XML-RD-PARENT-ITEM-IDX OF
                                    // XML-ITEM(IDX-FIELD) <>
                                    // XML-RD-PARENT-ITEM-IDX OF
                                    // XML-ITEM(IDX-FIELD + 1)
                                    if (((ITEM_OCCURS_DIM.atNC(IDX_FIELD.num()
                                            .add($18$.theValue).intValue()).tolong() == $19$.theValue.lnUnscValue) || (XML_RD_PARENT_ITEM_IDX
                                            .atNC(IDX_FIELD.num().intValue())
                                            .tolong() != XML_RD_PARENT_ITEM_IDX
                                            .atNC(
                                                    IDX_FIELD.num()
                                                            .add($18$.theValue)
                                                            .intValue())
                                            .tolong()))) {
                                        // COMPUTE IDX-FIELD = OCC-MAIN-IDX - 1
                                        IDX_FIELD.set(
                                                OCC_MAIN_IDX.tolong()
                                                        - $18$.theValue.lnUnscValue, 0,
                                                false, false);
                                        // ADD 1 TO CONT-OCC
                                        CONT_OCC.addToMe(1L);
                                    }
                                    // ADD TOT-SIZE-OCC2 TO TOT-SIZE-OCC
                                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                    // MOVE ZERO TO IDX-OCC2
                                    IDX_OCC2.setZero();
                                    // MOVE ZERO TO CONT-OCC2
                                    CONT_OCC2.setZero();
                                    // MOVE BAK-EFD-FIELD-OFFSET2 TO
                                    // BAK-EFD-FIELD-OFFSET
                                    Memory memory35 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    // The inner table is finished but outer occurrences remain. If
                                    // the next item has ITEM_OCCURS_DIM equal to $19$, or has
                                    // another parent, the outer occurrence ended above: IDX_FIELD
                                    // went to one before OCC_MAIN_IDX and CONT_OCC advanced. In
                                    // both cases the inner bytes join the outer total, the inner
                                    // counters restart, and the next offset is carried into
                                    // BAK_EFD_FIELD_OFFSET.
                                    memory35.copy(
                                            BAK_EFD_FIELD_OFFSET2.getOffset(),
                                            memory35,
                                            BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO BAK-EFD-FIELD-OFFSET2
                                    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                }
                                // IF ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD +
                                // 1) = 2
                                if ((ITEM_OCCURS_DIM.atNC(
                                        IDX_FIELD.num().add($18$.theValue)
                                                .intValue()).tolong() == $21$.theValue.lnUnscValue)) {
                                    // MOVE ZERO TO IDX-OCC2
                                    IDX_OCC2.setZero();
                                    // MOVE ZERO TO CONT-OCC2
                                    CONT_OCC2.setZero();
                                    // MOVE BAK-EFD-FIELD-OFFSET2 TO
                                    // BAK-EFD-FIELD-OFFSET
                                    Memory memory36 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    // The next item begins another dim-2 table, so the inner
                                    // counters restart from here.
                                    memory36.copy(
                                            BAK_EFD_FIELD_OFFSET2.getOffset(),
                                            memory36,
                                            BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                                    // BAK-OCC2-ITEM-NAME
                                    Memory memory37 = ITEM_NAME.getMemory();
                                    // This name is what the dim-2 group branch compares against to
                                    // decide whether CONT_OCC2 starts over.
                                    memory37.copy(
                                            ITEM_NAME.getOffset(IDX_FIELD
                                                    .num().intValue()),
                                            memory37,
                                            BAK_OCC2_ITEM_NAME.getOffset(), 60);
                                    // ADD TOT-SIZE-OCC2 TO TOT-SIZE-OCC
                                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                }
                            }
                        }
                    }
                }
            }
            // Group items, and paths that did not finish an occurrence, end here. The bookkeeping
            // left in the fields carries into the next call.
            return 0;
        }

        /**
         * Sets W_FLAG_HIDDEN to 1 when the current ITEM_NAME matches a key. For a key with
         * XML_SEGMENTS not above 1 it checks the key name; for a key with more segments it checks
         * each segment name. It never sets any other value, so the caller must clear the flag.
         * With XML_KEY_COUNT below 1 the loop does not run and the flag is unchanged.
         */
        private final int CHECK_IF_HIDDEN_KEY() throws GotoException {
            // MOVE 1 TO I2
            $18$.moveTo(I2);
            // PERFORM UNTIL I2 > XML-KEY-COUNT
            while (!(I2.theValue.lnUnscValue > XML_KEY_COUNT.tolong())) {
                // IF XML-SEGMENTS OF XML-KEY(I2) > 1
                if ((XML_SEGMENTS.atNC(I2.theValue.intValue()).tolong() > $18$.theValue.lnUnscValue)) {
                    // MOVE 1 TO I
                    $18$.moveTo(I);
                    // PERFORM UNTIL I > 99
                    while (!(I.theValue.lnUnscValue > $79$.theValue.lnUnscValue)) {
                        // IF XML-SEGMENT-NAME OF XML-KEY(I2, I) = SPACES
                        if ((Factory
                                .cmp(XML_SEGMENT_NAME.getMemory(),
                                        XML_SEGMENT_NAME.getOffset(new int[] {
                                                I2.theValue.intValue(),
                                                I.theValue.intValue() }), 32,
                                        $54$.getMemory(), 0,
                                        $54$.length()) == 0)) {
                            // MOVE 100 TO I
                            I.set(100L);
                            break;
                        }
                        // IF XML-SEGMENT-NAME OF XML-KEY(I2, I) =
                        // ITEM-NAME OF XML-ITEM(IDX-FIELD)
                        if ((Factory
                                .cmp(XML_SEGMENT_NAME.getMemory(),
                                        XML_SEGMENT_NAME
                                                .getOffset(new int[] {
                                                        I2.theValue
                                                                .intValue(),
                                                        I.theValue.intValue() }),
                                        32, ITEM_NAME.getMemory(), ITEM_NAME
                                                .getOffset(IDX_FIELD.num()
                                                        .intValue()), 60) == 0)) {
                            // MOVE 1 TO W-FLAG-HIDDEN
                            W_FLAG_HIDDEN.set(1L);
                            // On a match, the loop is left and the flag test after it returns at
                            // once.
                            break;
                        }
                        I.addToMe(1L);
                    }
                    // IF W-FLAG-HIDDEN = 1
                    if ((W_FLAG_HIDDEN.theValue.lnUnscValue == $18$.theValue.lnUnscValue)) {
                        // The first matching key ends the search; the remaining keys are not
                        // examined.
                        return 0;
                    }
                } else if ((Factory
                        .cmp(XML_KEY_NAME.getMemory(),
                                XML_KEY_NAME.getOffset(I2.theValue.intValue()),
                                32, ITEM_NAME.getMemory(),
                                ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                                60) == 0)) {
                    // ELSE IF XML-KEY-NAME OF XML-KEY(I2) = ITEM-NAME OF
                    // XML-ITEM(IDX-FIELD)
                    // MOVE 1 TO W-FLAG-HIDDEN
                    W_FLAG_HIDDEN.set(1L);
                    return 0;
                }
                // ADD 1 TO I2
                I2.addToMe(1L);
            }
            // No key matched, so W_FLAG_HIDDEN keeps whatever value it came in with.
            return 0;
        }
    }
}
