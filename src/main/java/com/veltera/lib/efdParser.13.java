package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * The EFD-DESCRIPTION fields sit at fixed, back-to-back offsets: each one starts where the
 * previous one ends. For example, EFD-FILETYPE begins at 61 with length 10, so EFD-MAX-RECORD-SIZE
 * begins at 71. Changing any length means shifting every later offset.
 */
public class efdParser implements VelteraClass {
    private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION,0,1,false,
        null,null,null,"EFD-VERSION",false,2,0,false,false,false);
    private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION,1,
        30,false,null,null,null,"EFD-SELECT-NAME",false,false);
    private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION,31,
        30,false,null,null,null,"EFD-FILENAME",false,false);
    private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION,61,
        10,false,null,null,null,"EFD-FILETYPE",false,false);
    /**
     * These two record sizes are 4-byte binary fields, at 71 and at 75 (71 + 4).
     * EFD-NUMBER-OF-KEYS follows at 79 (75 + 4).
     */
    private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION,71,4,
        false,null,null,null,"EFD-MAX-RECORD-SIZE",false,9,0,false,false,false);
    private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION,75,4,
        false,null,null,null,"EFD-MIN-RECORD-SIZE",false,9,0,false,false,false);
    /**
     * EFD-NUMBER-OF-KEYS takes one byte at 79. From 80 on, each counter and index is two bytes,
     * stepping 80, 82, and so on up to 100. That is why EFD-NUM-KEY-FLDS begins at 102.
     */
    private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION,79,1,
        false,null,null,null,"EFD-NUMBER-OF-KEYS",false,2,0,false,false,false);
    private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION,80,
        2,false,null,null,null,"EFD-NUMBER-CONDITIONS",false,4,0,false,false,false);
    private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,82,2,
        false,null,null,null,"EFD-NUMBER-FIELDS",false,4,0,false,false,false);
    private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,
        84,2,false,null,null,null,"EFD-TOTAL-NUMBER-FIELDS",false,4,0,false,false,false);
    private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(
        EFD_DESCRIPTION,86,2,false,null,null,null,"EFD-TOTAL-NUMBER-ALLFIELDS",false,
        4,0,false,false,false);
    private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,88,2,
        false,null,null,null,"EFD-KEY-INDEX",false,4,0,false,false,false);
    private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,90,2,
        false,null,null,null,"EFD-FIELD-INDEX",false,4,0,false,false,false);
    private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
        92,2,false,null,null,null,"SAVE-EFD-FIELD-INDEX",false,4,0,false,false,false);
    private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
        94,2,false,null,null,null,"MIN-EFD-FIELD-INDEX",false,4,0,false,false,false);
    private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,
        96,2,false,null,null,null,"MAX-EFD-FIELD-INDEX",false,4,0,false,false,false);
    private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,98,2,
        false,null,null,null,"EFD-COND-INDEX",false,4,0,false,false,false);
    private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION,
        100,2,false,null,null,null,"EFD-MAX-FIELD-NAME-LEN",false,4,0,false,false,
        false);
    
    /**
     * This is declared as a table of 120 one-byte entries. The reset loop in MAIN walks exactly 1
     * to 120, so both bounds must change together.
     */
    private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION,102,1,
        false,null,new int[] {1},new int[] {120},"EFD-NUM-KEY-FLDS",false,2,0,false,
        false,false);
    
    /**
     * EFD-NUMBER-OF-SEGMENTS is filled by copying two raw bytes out of XML-SEGMENTS(IDX-KEY)
     * instead of through a MOVE. Both fields must keep the same two-byte size and encoding, or the
     * copied value will read differently here.
     */
    private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION,
        0,2,false,null,null,null,"EFD-NUMBER-OF-SEGMENTS",false,2,0,false,false,false);
    private PicX XML_SELECT_NAME;
    private PicX XML_FILETYPE;
    private NumericVar XML_MAXRECLEN;
    private NumericVar XML_MINRECLEN;

    /**
     * This module fills the key part of the EFD description for the key selected by IDX-KEY,
     * reading from the XML item and key tables. A multi-segment key is matched segment by segment
     * against ITEM-NAME. A single-segment key is matched through XML-KEY-NAME.
     */
    class class$efdKeyInfo$6 implements VelteraModule {

        /**
         * MAIN always returns 0. Its results are left in EFD-NUMBER-OF-SEGMENTS,
         * EFD-ALLOW-DUP-FLAG, the segment and key-field tables, and EFD-NUM-OF-KEY-FIELDS. Those
         * are cleared on every call before any lookup, so a key that matches no item leaves them
         * at zero.
         */
        private final int MAIN() throws GotoException  {
            // 01. MOVE ZERO TO EFD-NUMBER-OF-SEGMENTS.
            EFD_NUMBER_OF_SEGMENTS.defaultInitialize();
            // 01. MOVE ZERO TO EFD-ALLOW-DUP-FLAG.
            EFD_ALLOW_DUP_FLAG.defaultInitialize();
            // 01. MOVE ZERO TO EFD-SEGMENT-INFO (ALL LENGTH).
            for ( int i = 1; i <= 16; i++) {
                // Segment offsets and lengths are reset for entries 1 to 16 only. IDX-SEG, which
                // indexes them below, has to stay in that range.
                EFD_SEGMENT_LENGTH.atDefaultInitialize(i); 
                EFD_SEGMENT_OFFSET.atDefaultInitialize(i); 
            }
            // 01. MOVE ZERO TO EFD-NUM-OF-KEY-FIELDS.
            EFD_NUM_OF_KEY_FIELDS.defaultInitialize();
            // 01. MOVE ZERO TO EFD-KEY-FIELD-INFO (ALL LENGTH).
            for ( int i = 1; i <= 16; i++) {
                // The key-field name and number entries are reset for the same 16 positions as the
                // segment entries, because both are indexed by IDX-SEG.
                EFD_KEY_FIELD_NAME.atDefaultInitialize(i); 
                EFD_KEY_FIELD_NUM.atDefaultInitialize(i); 
            }
            // 01. MOVE ZERO TO EFD-KEY-INDEX-BUF.
            EFD_KEY_INDEX_BUF.defaultInitialize();
            // 01. MOVE ZERO TO IDX-SEG.
            IDX_SEG.defaultInitialize();
            // 01. IF XML-MAXRECLEN = ZERO OR
            if ((XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue) ||
                // 01. XMLNAME NOT = BAK-XMLNAME
                (XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0)) {
                // 01. MOVE IDX-KEY TO IDX-KEY-BAK      
                IDX_KEY.moveTo(IDX_KEY_BAK);
                // 01. MOVE ZERO TO EFD-LAYOUT
                EFD_VERSION.defaultInitialize();
                // Everything from here to the end of this block runs only on the first call, when
                // XML-MAXRECLEN is zero, or when XMLNAME differs from BAK-XMLNAME. Otherwise the
                // tables built by the previous parse are reused as they are. IDX-KEY was saved to
                // IDX-KEY-BAK just above because this block zeroes it further down. It is put back
                // only when the saved value is not zero.
                EFD_SELECT_NAME.defaultInitialize();
                EFD_FILENAME.defaultInitialize();
                EFD_FILETYPE.defaultInitialize();
                EFD_MAX_RECORD_SIZE.defaultInitialize();
                EFD_MIN_RECORD_SIZE.defaultInitialize();
                EFD_NUMBER_OF_KEYS.defaultInitialize();
                EFD_NUMBER_CONDITIONS.defaultInitialize();
                EFD_NUMBER_FIELDS.defaultInitialize();
                EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
                EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
                EFD_KEY_INDEX.defaultInitialize();
                EFD_FIELD_INDEX.defaultInitialize();
                SAVE_EFD_FIELD_INDEX.defaultInitialize();
                MIN_EFD_FIELD_INDEX.defaultInitialize();
                MAX_EFD_FIELD_INDEX.defaultInitialize();
                EFD_COND_INDEX.defaultInitialize();
                EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
                // The bound of 120 matches the table size declared for EFD-NUM-KEY-FLDS.
                for ( int i = 1; i <= 120; i++) {
                    EFD_NUM_KEY_FLDS.atDefaultInitialize(i); 
                }
                // 01. MOVE ZERO TO XMLDATA-TABLES
                XML_SELECT_NAME.defaultInitialize();
                XML_FILETYPE.defaultInitialize();
                XML_MAXRECLEN.defaultInitialize();
                XML_MINRECLEN.defaultInitialize();
                XML_ITEM_IDX.defaultInitialize();
                XML_ITEM_COUNT.defaultInitialize();
                XML_CONDITION_COUNT.defaultInitialize();
                XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
                XML_IN_KEY.defaultInitialize();
                XML_LEVEL.defaultInitialize();
                XML_OCCURS_LEVEL.defaultInitialize();
                XML_OCCURS_NUMBER_1.defaultInitialize();
                XML_OCCURS_NUMBER_2.defaultInitialize();
                XML_OCCURS_NUMBER_3.defaultInitialize();
                // 01. MOVE ZERO TO XML-ITEM-TABLE (ALL LENGTH)
                for ( int i = 1; i <= 512; i++) {
                    // ITEM-NAME entries are compared over 60 bytes and XML segment and key names
                    // over 32 bytes. Only the first 30 bytes of an item name are copied into
                    // EFD-KEY-FIELD-NAME, so names that differ only after byte 30 end up identical
                    // in the key description.
                    ITEM_LEVEL.atDefaultInitialize(i); 
                    ITEM_ELEMENTARY.atDefaultInitialize(i); 
                    ITEM_NAME.atDefaultInitialize(i); 
                    ITEM_CHILD_NAME.atDefaultInitialize(i); 
                    ITEM_PARENT_NAME.atDefaultInitialize(i); 
                    ITEM_JNAME.atDefaultInitialize(i); 
                    ITEM_OFFSET.atDefaultInitialize(i); 
                    ITEM_TYPE.atDefaultInitialize(i); 
                    ITEM_JTYPE.atDefaultInitialize(i); 
                    ITEM_SIZE.atDefaultInitialize(i); 
                    ITEM_DIGITS.atDefaultInitialize(i); 
                    ITEM_SCALE.atDefaultInitialize(i); 
                    ITEM_DBTYPE.atDefaultInitialize(i); 
                    ITEM_FORMAT.atDefaultInitialize(i); 
                    ITEM_CONDITION.atDefaultInitialize(i); 
                    ITEM_MAXVALUE.atDefaultInitialize(i); 
                    ITEM_OCCURS_DIM.atDefaultInitialize(i); 
                    ITEM_OCCURS_1.atDefaultInitialize(i); 
                    ITEM_OCCURS_2.atDefaultInitialize(i); 
                    ITEM_OCCURS_3.atDefaultInitialize(i); 
                }
                // 01. MOVE ZERO TO XML-KEY-TABLE 
                XML_KEY_COUNT.defaultInitialize();
                XML_SEGMENT_COUNT.defaultInitialize();
                XML_KEY_IDX.defaultInitialize();
                XML_KEY_G_DUPLICATE.defaultInitialize();
                XML_KEY_G_SEGMENTS.defaultInitialize();
                for ( int i = 1; i <= 64; i++ ) {
                    XML_KEY_OFFSET.atDefaultInitialize(i);
                    XML_KEY_SIZE.atDefaultInitialize(i);
                    XML_KEY_NAME.atDefaultInitialize(i);
                    XML_KEY_DUPLICATE.atDefaultInitialize(i);
                    XML_SEGMENTS.atDefaultInitialize(i);
                    // Segment names form a two-level table: one row per key (1 to 64) and 16 names
                    // per row. This matches the XML-SEGMENT-NAME(IDX-KEY,I) lookup in the segment
                    // search.
                    for ( int i1 = 1; i1 <= 16; i1++ ) {
                        XML_SEGMENT_NAME.atDefaultInitialize(new int[] {i,i1});
                    }
                }
                // 01. MOVE ZERO TO XML-ARRAY-CLASS-TABLE
                XML_ARRAY_CLASS_COUNT.defaultInitialize();
                XML_ARRAY_CLASS_IDX.defaultInitialize();
                for (int i = 1; i <= 64; i++ ) {
                    XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
                }
                for (int i = 1; i <= 64; i++ ) {
                    XML_ARRAY_CLASS.atDefaultInitialize(i);
                }
                // 01. MOVE ZERO TO XML-REC-DEF-TABLE
                XML_REC_DEF_LAST_OCCURS.defaultInitialize();
                XML_REC_DEF_IDX.defaultInitialize();
                XML_REC_DEF_COUNT.defaultInitialize();
                // The record-definition table is cleared for 512 entries, the same count used for
                // the item table.
                for (int i = 1; i <= 512; i++) {
                    XML_RD_LEVEL.atDefaultInitialize(i);
                    XML_RD_NAME.atDefaultInitialize(i);
                    XML_RD_PIC.atDefaultInitialize(i);
                    XML_RD_OCCURS.atDefaultInitialize(i);
                    XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
                    XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
                    XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
                    XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
                    XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
                    XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
                    XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
                    XML_RD_REDEFINES.atDefaultInitialize(i);
                }
                // 01. MOVE ZERO TO IDX-KEY
                IDX_KEY.defaultInitialize();
                IDX_SEG.defaultInitialize();
                IDX_FIELD.defaultInitialize();
                IDX_FIELD_PARENT.defaultInitialize();
                FIELD_NAME.defaultInitialize();
                CONT_OCC.defaultInitialize();
                CONT_OCC_DIS.defaultInitialize();
                OCC_MAIN_IDX.defaultInitialize();
                SIZE_OCC_MAIN.defaultInitialize();
                IDX_OCC.defaultInitialize();
                TOT_SIZE_OCC.defaultInitialize();
                FIRST_TIME_OCC.defaultInitialize();
                BAK_EFD_FIELD_OFFSET.defaultInitialize();
                BUF_FIELD_TYPE.defaultInitialize();
                CONT_OCC2.defaultInitialize();
                OCC_MAIN_IDX2.defaultInitialize();
                SIZE_OCC_MAIN2.defaultInitialize();
                IDX_OCC2.defaultInitialize();
                TOT_SIZE_OCC2.defaultInitialize();
                FIRST_TIME_OCC2.defaultInitialize();
                BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                CONT_OCC3.defaultInitialize();
                OCC_MAIN_IDX3.defaultInitialize();
                SIZE_OCC_MAIN3.defaultInitialize();
                IDX_OCC3.defaultInitialize();
                TOT_SIZE_OCC3.defaultInitialize();
                FIRST_TIME_OCC3.defaultInitialize();
                BAK_EFD_FIELD_OFFSET3.defaultInitialize();
                BAK_OCC2_ITEM_NAME.defaultInitialize();
                BUF_CONDITION_TYPE.defaultInitialize();
                efdDescr(XMLNAME).defaultInitialize();
            }
            // 02. IF IDX-KEY-BAK NOT = ZERO
            if (IDX_KEY_BAK.theValue.lnUnscValue != $19$.theValue.lnUnscValue) {
                // 02. MOVE IDX-KEY-BAK TO IDX-KEY
                IDX_KEY_BAK.moveTo(IDX_KEY);
                // 02. MOVE ZERO TO IDX-KEY-BAK
                IDX_KEY_BAK.defaultInitialize();
            }
            /*
             ******TEST SU QUALE CHIAVE STO ESAMINANDO
             */
            // 02. MOVE XML-KEY-DUPLICATE(IDX-KEY) TO EFD-ALLOW-DUP-FLAG
            XML_KEY_DUPLICATE.atNC(IDX_KEY.num().intValue()).moveTo(EFD_ALLOW_DUP_FLAG);
            // 02. IF XML-SEGMENTS(IDX-KEY) > '1'
            if (XML_SEGMENTS.atNC(IDX_KEY.num().intValue()).tolong() > $18$.theValue.lnUnscValue) {
                // 03. MOVE XML-SEGMENTS(IDX-KEY) TO EFD-NUMBER-OF-SEGMENTS
                System.arraycopy(XML_SEGMENTS.getMemory(),
                        XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
                        EFD_NUMBER_OF_SEGMENTS.getMemory(),0,2);
                // 03. MOVE '1' to I
                $18$.moveTo(I);
                // 03. PERFORM VARYING I FROM 1 BY 1 UNTIL I > $79$
                while (I.theValue.lnUnscValue <= $79$.theValue.lnUnscValue) {
                    // 04. MOVE '1' to I2
                    $18$.moveTo(I2);
                    // 04. PERFORM VARYING I2 FROM 1 BY 1 UNTIL I2 > XML-ITEM-IDX
                    while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
                        // 05. IF XML-SEGMENT-NAME(IDX-KEY,I) = $54$
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),XML_SEGMENT_NAME.getOffset(
                                new int[] {IDX_KEY.num().intValue(),I.theValue.intValue()}),32,
                                $54$.getMemory(), 0, $54$.length())==0) {
                            // 06. MOVE 100 to I
                            I.set(100L);
                            // 06. EXIT PERFORM
                            break;
                        // 05. ELSE IF XML-SEGMENT-NAME(IDX-KEY,I) = ITEM-NAME(I2)
                        } else if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),XML_SEGMENT_NAME.getOffset(
                                new int[] {IDX_KEY.num().intValue(),I.theValue.intValue()}),32,
                                ITEM_NAME.getMemory(),ITEM_NAME.getOffset(I2.theValue.intValue()),60)==0) {
                            // 06. IF XML-KEY-DUPLICATE(IDX-KEY) = $186$
                            if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($186$)==0) {
                                // 07. MOVE ZERO TO EFD-ALLOW-DUP-FLAG
                                EFD_ALLOW_DUP_FLAG.setZero();
                            // 06. ELSE IF XML-KEY-DUPLICATE(IDX-KEY) = $187$
                            } else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($187$)==0) {
                                // 07. MOVE '1' TO EFD-ALLOW-DUP-FLAG
                                EFD_ALLOW_DUP_FLAG.set(1L);
                            }
                            // 06. MOVE XML-SEGMENTS(IDX-KEY) TO EFD-NUMBER-OF-SEGMENTS
                            System.arraycopy(XML_SEGMENTS.getMemory(),
                                    XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
                                    EFD_NUMBER_OF_SEGMENTS.getMemory(),0,2);
                            // 06. IF ITEM-ELEMENTARY(I2) = ZERO
                            if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong()
                                    == $19$.theValue.lnUnscValue) {
                                // 07. COMPUTE I3 = I2 + '1'
                                I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue,0,false,false);
                                // 07. MOVE I3 TO I3
                                I3.moveTo(I3);
                                // 07. PERFORM UNTIL ITEM-ELEMENTARY(I3) = ZERO
                                while (true) {
                                    // The scan stops at the first later item that is not
                                    // elementary, so a group key takes only the elementary items
                                    // that directly follow it. If their sizes never add up to
                                    // ITEM-SIZE(I2), EFD-NUM-OF-KEY-FIELDS keeps the zero it was
                                    // given at the start of MAIN. For example, a 10-byte group
                                    // followed by items of 4 and 6 bytes gives totals 4 and then
                                    // 10, if the total starts at zero. That makes two entries and
                                    // sets EFD-NUM-OF-KEY-FIELDS to 2.
                                    if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong()
                                        == $19$.theValue.lnUnscValue) {
                                        // Leaving here skips the IDX-SEG increment, so a group
                                        // with no elementary item right after it adds no key
                                        // field.
                                        break;
                                    }
                                    // 08. ADD 1 TO IDX-SEG
                                    IDX_SEG.addToMe(1L);
                                    // 08. MOVE ITEM-NAME(I3) TO EFD-KEY-FIELD-NAME(IDX-SEG)
                                    System.arraycopy(ITEM_NAME.getMemory(),
                                            ITEM_NAME.getOffset(I3.theValue.intValue()),
                                            EFD_KEY_FIELD_NAME.getMemory(),
                                            EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()),30);
                                    // 08. MOVE IDX-SEG TO EFD-KEY-FIELD-NUM(IDX-SEG)
                                    IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
                                    // 08. MOVE XML-KEY-OFFSET(I3) TO EFD-SEGMENT-OFFSET(IDX-SEG)
                                    XML_KEY_OFFSET.atNC(I3.theValue.intValue()).moveTo(
                                            EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
                                    // 08. MOVE XML-KEY-SIZE(I3) TO EFD-SEGMENT-LENGTH(IDX-SEG)
                                    XML_KEY_SIZE.atNC(I3.theValue.intValue()).moveTo(
                                            EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
                                    // 08. ADD ITEM-SIZE(I3) TO TOT-SIZE-KEY
                                    TOT_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
                                    // 08. IF TOT-SIZE-KEY = ITEM-SIZE(I2)
                                    if (TOT_SIZE_KEY.theValue.lnUnscValue 
                                            == ITEM_SIZE.atNC(I2.theValue.intValue()).tolong()) {
                                        // 09. MOVE IDX-SEG TO EFD-NUM-OF-KEY-FIELDS
                                        IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                                        // 09. MOVE 1 TO IDX-SEG
                                        IDX_SEG.set(1L);
                                        // 09. EXIT PERFORM
                                        break;
                                    }
                                    // 08. ADD '1' TO I3
                                    I3.addToMe(1L);
                                }
                                // 07. EXIT PERFORM
                                break;
                            // 06. ELSE
                            } else {
                                // 07. MOVE I TO IDX-SEG
                                I.moveTo(IDX_SEG);
                                // 07. MOVE ITEM-NAME(I2) TO EFD-KEY-FIELD-NAME(IDX-SEG)
                                System.arraycopy(ITEM_NAME.getMemory(),
                                        ITEM_NAME.getOffset(I2.theValue.intValue()),
                                        EFD_KEY_FIELD_NAME.getMemory(),
                                        EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()),30);
                                // 07. MOVE IDX-SEG TO EFD-KEY-FIELD-NUM(IDX-SEG)
                                IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
                                // 07. MOVE ITEM-OFFSET(I2) TO EFD-SEGMENT-OFFSET(IDX-SEG)
                                ITEM_OFFSET.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
                                // 07. MOVE ITEM-SIZE(I2) TO EFD-SEGMENT-LENGTH(IDX-SEG)
                                ITEM_SIZE.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
                                // 07. MOVE IDX-SEG TO EFD-NUM-OF-KEY-FIELDS
                                IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                                // 07. EXIT PERFORM
                                break;
                            }    
                        }
                        // 05. ADD 1 TO I2
                        I2.addToMe(1L);
                    }
                    // 04. ADD 1 TO I
                    I.addToMe(1L);
                }
            // 02. ELSE
            } else {
                // 03. MOVE '1' to I2
                $18$.moveTo(I2);
                // 03. PERFORM VARYING I2 FROM 1 BY 1 UNTIL I2 > XML-ITEM-IDX
                while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
                    // 04. IF XML-KEY-NAME(IDX-KEY) = ITEM-NAME(I2)
                    if (Factory.cmp(XML_KEY_NAME.getMemory(),XML_KEY_NAME.getOffset(
                            IDX_KEY.num().intValue()),32,
                            ITEM_NAME.getMemory(),ITEM_NAME.getOffset(I2.theValue.intValue()),60)==0) {
                        // 05. IF XML-KEY-DUPLICATE(IDX-KEY) = $186$
                        if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($186$)
                                ==0) {
                            // 06. MOVE ZERO TO EFD-ALLOW-DUP-FLAG
                            EFD_ALLOW_DUP_FLAG.setZero();
                        // 05. ELSE IF XML-KEY-DUPLICATE(IDX-KEY) = $187$
                        } else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($187$)
                                ==0) {
                            // 06. MOVE '1' TO EFD-ALLOW-DUP-FLAG
                            EFD_ALLOW_DUP_FLAG.set(1L);
                        }
                        // 05. MOVE XML-SEGMENTS(IDX-KEY) TO EFD-NUMBER-OF-SEGMENTS
                        System.arraycopy(XML_SEGMENTS.getMemory(),
                                XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
                                EFD_NUMBER_OF_SEGMENTS.getMemory(),0,2);
                        // 05. MOVE XML-KEY-SIZE(IDX-KEY) TO TOT-SIZE-PKEY
                        XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(TOT_SIZE_PKEY);
                        // 05. IF ITEM-ELEMENTARY(I2) = ZERO
                        if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong()
                                ==$19$.theValue.lnUnscValue) {
                            // 06. COMPUTE I3 = I2 + '1'
                            I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue,0,false,false);
                            // Collects the elementary items of the group until the key size is reached
                            while (true) {
                                // In this scan a nested group item is skipped rather than ending
                                // the scan, which differs from the multi-segment path. Apart from
                                // this check, the loop ends only when TOTP-SIZE-KEY equals
                                // TOT-SIZE-PKEY, the key size taken from XML-KEY-SIZE(IDX-KEY).
                                if ($18$.theValue.lnUnscValue == $21$.theValue.lnUnscValue) break;
                                // 07. IF ITEM-ELEMENTARY(I3) = '1'
                                if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong()
                                        ==$18$.theValue.lnUnscValue) {
                                    // 08. ADD 1 TO IDX-SEG
                                    IDX_SEG.addToMe(1L);
                                    // 08. MOVE ITEM-NAME(I3) TO EFD-KEY-FIELD-NAME(IDX-SEG)
                                    System.arraycopy(ITEM_NAME.getMemory(),
                                            ITEM_NAME.getOffset(I3.theValue.intValue()),
                                            EFD_KEY_FIELD_NAME.getMemory(),
                                            EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()),30);
                                    // 08. MOVE IDX-SEG TO EFD-KEY-FIELD-NUM(IDX-SEG)
                                    IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
                                    // 08. MOVE ITEM-OFFSET(I3) TO EFD-SEGMENT-OFFSET(IDX-SEG)
                                    ITEM_OFFSET.atNC(I3.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
                                    // 08. MOVE ITEM-SIZE(I3) TO EFD-SEGMENT-LENGTH(IDX-SEG)
                                    ITEM_SIZE.atNC(I3.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
                                    // 08. ADD ITEM-SIZE(I3) TO TOTP-SIZE-KEY
                                    TOTP_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
                                }
                                // 07. IF TOTP-SIZE-KEY = TOT-SIZE-PKEY
                                if (TOTP_SIZE_KEY.theValue.lnUnscValue 
                                        == TOT_SIZE_PKEY.theValue.lnUnscValue) {
                                    // 08. MOVE IDX-SEG TO EFD-NUM-OF-KEY-FIELDS
                                    IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                                    // 08. MOVE 1 TO IDX-SEG
                                    IDX_SEG.set(1L);
                                    // 08. EXIT PERFORM
                                    break;
                                }
                                // 07. ADD 1 TO I3
                              I3.addToMe(1L);
                            }
                            // This returns straight out of MAIN once a group key has been
                            // expanded, so no later item in the I2 scan is looked at. The
                            // single-item branch below leaves with a break instead and reaches the
                            // final return, and both paths give 0.
                            return 0;
                        // 05. ELSE
                        } else {
                            // 06. MOVE 1 TO IDX-SEG
                            IDX_SEG.set(1L);
                            // 06. MOVE ITEM-NAME(I2) TO EFD-KEY-FIELD-NAME(IDX-SEG)
                            System.arraycopy(ITEM_NAME.getMemory(),
                                    ITEM_NAME.getOffset(I2.theValue.intValue()),
                                    EFD_KEY_FIELD_NAME.getMemory(),
                                    EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()),30);
                            // 06. MOVE IDX-SEG TO EFD-KEY-FIELD-NUM(IDX-SEG)
                            IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
                            // 06. MOVE XML-KEY-OFFSET(IDX-KEY) TO EFD-SEGMENT-OFFSET(EFD-NUMBER-OF-SEGMENTS)
                            XML_KEY_OFFSET.atNC(IDX_KEY.num().intValue()).moveTo(
                                    EFD_SEGMENT_OFFSET.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
                            // 06. MOVE XML-KEY-SIZE(IDX-KEY) TO EFD-SEGMENT-LENGTH(EFD-NUMBER-OF-SEGMENTS)
                            XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(
                                    EFD_SEGMENT_LENGTH.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
                            // 06. MOVE IDX-SEG TO EFD-NUM-OF-KEY-FIELDS
                            IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                            // 06. EXIT PERFORM
                            break;
                        }
                    }
                    // 04. ADD 1 TO I2
                    I2.addToMe(1L);
                }
            }
            // This is reached when the scan ends without expanding a group key, including when no
            // item matches.
            return 0;
        }

    }


}
