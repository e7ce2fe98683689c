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

    /***** Literals *****/
    static final NumericVar $24$ = Factory.getNumLiteral(5L, 1, 0, false);
    /**
     * These literals hold 5, 2, 1 and 0. 5 is the level step between a parent and its children,
     * and 2 is the lowest position the redefines search looks back to.
     */
    static final NumericVar $21$ = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);

    class class$findFillers$3 implements VelteraModule {

        /***** Program Parameters *****/
        public Memory PARENT_LEVEL_POS_MEM = null;
        public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS_MEM, 0, 3, false, null, null, null, "PARENT-LEVEL-POS", false, 3, 0, false, false, false);
        public Memory RESULT_XMLWALKER_MEM = null;
        public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
        public NumericVar XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
        /**
         * Definitions form a table of up to 512 entries of 201 bytes, indexed from 1; the XML_RD
         * fields below sit at fixed offsets inside each entry.
         */
        public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, new int[]{512}, "XML-REC-DEF", false, false);
        public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[]{201}, new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
        public NumericVar XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 235356, 5, false, null, new int[]{201}, new int[]{512}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
        public NumericVar XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235367, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
        public NumericVar XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235379, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
        public NumericVar XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235385, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
        public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false, null, new int[]{201}, new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
        public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);

        /***** WorkingStorage Variables *****/
        private Memory W_PARENT_LEVEL_POS_MEM = Factory.getNotOptmzdMem(3); /* PIC 9(3) DISPLAY */
        private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS_MEM, 0, 3, false, null, null, null, "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false);
        private Memory W_CHILDREN_SIZE_MEM = Factory.getNotOptmzdMem(6); /* PIC 9(6) DISPLAY */
        private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE_MEM, 0, 6, false, null, null, null, "W-CHILDREN-SIZE", false, 6, 0, false, false, false);
        private Memory W_IDX_MEM = Factory.getNotOptmzdMem(3); /* PIC 9(3) DISPLAY */
        private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX_MEM, 0, 3, false, null, null, null, "W-IDX", false, 3, 0, false, false, false);
        private Memory W_IDX_LOOKUP_MEM = Factory.getNotOptmzdMem(3); /* PIC 9(3) DISPLAY */
        private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP_MEM, 0, 3, false, null, null, null, "W-IDX-LOOKUP", false, 3, 0, false, false, false);
        private Memory W_LEVEL_MEM = Factory.getNotOptmzdMem(3); /* PIC 9(3) DISPLAY */
        private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL_MEM, 0, 3, false, null, null, null, "W-LEVEL", false, 3, 0, false, false, false);
        private Memory W_PARENT_SIZE_MEM = Factory.getNotOptmzdMem(6); /* PIC 9(6) DISPLAY */
        private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE_MEM, 0, 6, false, null, null, null, "W-PARENT-SIZE", false, 6, 0, false, false, false);

        /***** Automatic variables *****/
        private Memory RETURN_CODE_MEM;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS_MEM;
        private PicX TRANSACTION_STATUS;
        private Memory LNK_NULL_MEM;
        private PicX LNK_NULL;

        class$findFillers$3() {
            RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
            LNK_NULL_MEM = null;
            LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
        }

        /***** SECTIONS *****/
        private final int START_METHOD_FF() throws GotoException {
            /***** Init Procedure *****/
            W_CHILDREN_SIZE.setZero();
            // direct children sit five level numbers below the parent
            W_LEVEL.set(XML_RD_LEVEL.atNC(PARENT_LEVEL_POS.num().intValue()).tolong() + $24$.theValue.lnUnscValue, 0, false, false);
            // The scan starts with the item right after the parent, since a group's children
            // follow it directly in the table.
            W_IDX.set(PARENT_LEVEL_POS.tolong() + $18$.theValue.lnUnscValue, 0, false, false);
            XML_RD_ORIGINAL_SIZE.atNC(PARENT_LEVEL_POS.num().intValue()).moveTo(W_PARENT_SIZE);

            /***** Sentences *****/
            {
                W_IDX.moveTo(W_IDX);
                // The scan ends at the first item whose level is not above the parent's, meaning
                // the parent's next sibling or an item of an enclosing group, or after the last
                // definition.
                while(W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() &&
                XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong() > XML_RD_LEVEL.atNC(PARENT_LEVEL_POS.num().intValue()).tolong()) {
                    {
                        // Only items exactly at the child level are summed; deeper items the scan
                        // walks over are left to the recursive call made for their group. Example:
                        // a parent at position 3 with level 1 and size 20. Child 4 (level 6, size
                        // 4, occurs 3, prior filler 2) adds 14. Child 5 (level 6, size 5, occurs
                        // 0) adds 5. That gives 19 and an after filler of 1.
                        if(XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong() == W_LEVEL.theValue.lnUnscValue) {
                            // An OCCURS of zero means a single occurrence, so the size is added
                            // once; otherwise the size is multiplied by the occurrences.
                            if(XML_RD_OCCURS.atNC(W_IDX.theValue.intValue()).tolong() > $19$.theValue.lnUnscValue) {
                                W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue + XML_RD_OCCURS.atNC(W_IDX.theValue.intValue()).tolong() * XML_RD_ORIGINAL_SIZE.atNC(W_IDX.theValue.intValue()).tolong(), 0, false, false);
                            } else {
                                W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.atNC(W_IDX.theValue.intValue()).tolong());
                            }

                            W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.atNC(W_IDX.theValue.intValue()).tolong());
                            // record the parent position as the child's parent item index
                            PARENT_LEVEL_POS.getMemory().copy(PARENT_LEVEL_POS.getOffset(), XML_RD_PARENT_ITEM_IDX.getMemory(), XML_RD_PARENT_ITEM_IDX.getOffset(W_IDX.theValue.intValue()), 3);

                        }

                        // The look-ahead is skipped for the last definition, so W_IDX_LOOKUP never
                        // passes XML_REC_DEF_COUNT.
                        if(W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong()) {
                            W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
                            if(XML_RD_LEVEL.atNC(W_IDX_LOOKUP.theValue.intValue()).tolong() > XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong()) {
                                // the current item is a group: process its children recursively
                                {
                                    W_IDX.moveTo(W_PARENT_LEVEL_POS);
                                    // W_IDX still advances one item at a time afterwards, so this
                                    // scan also walks through the nested group's items, but it
                                    // counts only those at W_LEVEL.
                                    efdParser.this.findFillers(W_PARENT_LEVEL_POS, RESULT_XMLWALKER);
                                }
                            }
                        }

                        W_IDX.addToMe(1L);
                    }
                }
            }

            // When the children fill or exceed the parent size, the after filler size is left as
            // it was rather than set to zero.
            if(W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue) {
                XML_RD_AFTER_FILLER_SIZE.at(PARENT_LEVEL_POS.num().intValue()).set(W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue, 0, false, false);
            }

            return 0;
        }

        /***** PROGRAM LOGIC *****/
        public void perform(int sectionNumber, int exitSectionNumber) {
            // perform discards every exception, including the StopRunException raised for an
            // unknown section, so its caller never sees a failure.
            try {
                methodPerform(sectionNumber, exitSectionNumber);
            } catch (com.veltera.rts_n.GobackException gobackexception) {
            } catch(Throwable e) {
            }
        }

        private final void methodPerform(int sectionNumber, int exitSectionNumber) {
            boolean exitSection = false;
            while(!exitSection) {
                try {
                    switch(sectionNumber) {
                        case 1:
                        {
                            sectionNumber = START_METHOD_FF();
                            // A positive return names the next section to run; zero ends this
                            // section.
                            if(sectionNumber > 0) {
                        continue;
                            }
                            if(exitSectionNumber == 1) {
                                exitSection = true;
                                continue;
                            }
                        }
                        // A section that is not the exit section falls into this branch and stops
                        // the run with RETURN-CODE.
                        default:
                        throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch (GotoException ge) {
                    sectionNumber = ge.parNum;
                } catch (ExitSectionException es) {
                    exitSection = true;
                }
            }
        }
    }

    /**
     * Computes the trailing filler size of the record definition item at the
     * given position, descending into its group children.
     */
    public void findFillers(NumericVar var, PicX x) {
        // A new module per call gives every recursion level its own W_IDX, W_LEVEL and size
        // totals, so a nested findFillers call cannot move the caller's scan position.
        class$findFillers$3 module = new class$findFillers$3();
        module.PARENT_LEVEL_POS.link(var);
        module.RESULT_XMLWALKER.link(x);
        // Only section 1 runs. A GobackException ends the call quietly, while other exceptions
        // reach the caller.
        try { module.methodPerform(1,1); } catch(GobackException ee) {}
    }

    class class$afterProcess$4 implements VelteraModule {

        /***** Program Parameters *****/
        public Memory RESULT_XMLWALKER_MEM = null;
        public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
        public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
        public NumericVar XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT", false, 3, 0, false, false, false);
        public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[]{381}, new int[]{512}, "XML-ITEM", false, false);
        public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 89, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-LEVEL", false, 2, 0, false, false, false);
        public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[]{381}, new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
        public NumericVar XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 231143, 2, false, null, null, null, "XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false);
        public NumericVar XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 231145, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
        public NumericVar XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
        public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, new int[]{512}, "XML-REC-DEF", false, false);
        public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[]{201}, new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
        public PicX XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 235256, 60, false, null, new int[]{201}, new int[]{512}, "XML-RD-NAME", false, false);
        public PicX XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 235316, 40, false, null, new int[]{201}, new int[]{512}, "XML-RD-PIC", false, false);
        public NumericVar XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 235373, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
        public PicX XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF, 235395, 60, false, null, new int[]{201}, new int[]{512}, "XML-RD-REDEFINES", false, false);
        public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);

        /***** WorkingStorage Variables *****/
        private Memory TMP_I_MEM = Factory.getNotOptmzdMem(2);
        private NumericVar TMP_I = Factory.getVarDisplayAcu(TMP_I_MEM, 0, 2, false, null, null, null, "TMP-I", false, 2, 0, false, false, false);
        private Memory TMP_J_MEM = Factory.getNotOptmzdMem(2);
        private NumericVar TMP_J = Factory.getVarDisplayAcu(TMP_J_MEM, 0, 2, false, null, null, null, "TMP-J", false, 2, 0, false, false, false);
        private Memory TMP_K_MEM = Factory.getNotOptmzdMem(2);
        private NumericVar TMP_K = Factory.getVarDisplayAcu(TMP_K_MEM, 0, 2, false, null, null, null, "TMP-K", false, 2, 0, false, false, false);

        /***** Automatic variables *****/
        private Memory RETURN_CODE_MEM;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS_MEM;
        private PicX TRANSACTION_STATUS;
        private Memory LNK_NULL_MEM;
        private PicX LNK_NULL;

        class$afterProcess$4() {
            RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
            LNK_NULL_MEM = null;
            LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
        }

        /***** SECTIONS *****/
        private final int MAIN() throws GotoException {
            /***** Sentences *****/
            // the final indexes become the item and array class counts
            Memory memory = XML_ITEM_IDX.getMemory();
            memory.copy(XML_ITEM_IDX.getOffset(), memory, XML_ITEM_COUNT.getOffset(), 3);
            Memory memory1 = XML_ARRAY_CLASS_IDX.getMemory();
            memory1.copy(XML_ARRAY_CLASS_IDX.getOffset(), memory1, XML_ARRAY_CLASS_COUNT.getOffset(), 2);
            {
                // XML_ITEM_COUNT, set just above, bounds the second loop of POST_PARSE_PROCESS, so
                // the copy must come first.
                POST_PARSE_PROCESS();
                return 0;
            }
        }

        /**
         * Clears the picture of group definitions, fills in the redefined name of
         * items sharing level and offset with an earlier one, and flags elementary items.
         */
        private final int POST_PARSE_PROCESS() throws GotoException {
            /***** Sentences *****/
            $18$.moveTo(TMP_I);
            while(TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()) {
                TMP_J.set(TMP_I.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
                // A definition followed by a deeper one is a group, and its PIC is cleared; the
                // last definition is never treated as a group.
                if(TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() && XML_RD_LEVEL.atNC(TMP_J.theValue.intValue()).tolong() > XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) {
                    XML_RD_PIC.atNC(TMP_I.theValue.intValue()).setSpace();
                }

                TMP_K.set(TMP_I.theValue.lnUnscValue - $18$.theValue.lnUnscValue, 0, false, false);
                // Walks back over earlier definitions until a shallower one, the enclosing group,
                // is met, so only items of the same group are compared. Position 1 is never
                // examined, and the nearest sibling with the same offset wins.
                vlstart_abea559:
                while(TMP_K.theValue.lnUnscValue >= $21$.theValue.lnUnscValue && XML_RD_LEVEL.atNC(TMP_K.theValue.intValue()).tolong() >= XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) 

                {
                    {
                        if(XML_RD_LEVEL.atNC(TMP_K.theValue.intValue()).tolong() == XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong() && XML_RD_ORIGINAL_OFFSET.atNC(TMP_K.theValue.intValue()).tolong() == XML_RD_ORIGINAL_OFFSET.atNC(TMP_I.theValue.intValue()).tolong()) {
                            XML_RD_NAME.getMemory().copy(XML_RD_NAME.getOffset(TMP_K.theValue.intValue()), XML_RD_NAME.getMemory(), XML_RD_REDEFINES.getOffset(TMP_I.theValue.intValue()), 60);
                            break vlstart_abea559;
                        }

                        TMP_K.set(TMP_K.theValue.lnUnscValue - $18$.theValue.lnUnscValue, 0, false, false);
                    }

                }

                TMP_I.addToMe(1L);
            }

            $18$.moveTo(TMP_I);
            while(TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) 
            {
                {
                    TMP_J.set(TMP_I.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
                    // The last item has no successor, so its ITEM_ELEMENTARY flag is left
                    // unchanged.
                    if(TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
                        // An item followed by a deeper one is a group (flag 0); otherwise it is
                        // elementary (flag 1), even when the next item is a sibling or shallower.
                        if(ITEM_LEVEL.atNC(TMP_J.theValue.intValue()).tolong() > ITEM_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) {
                            ITEM_ELEMENTARY.atNC(TMP_I.theValue.intValue()).setZero();
                        } else {
                            ITEM_ELEMENTARY.atNC(TMP_I.theValue.intValue()).set(1L);
                        }
                    }

                    TMP_I.addToMe(1L);
                }

            }

            return 0;
        }

        /***** PROGRAM LOGIC *****/
        public void perform(int sectionNumber, int exitSectionNumber) {
            try {
                methodPerform(sectionNumber, exitSectionNumber);
            } catch (com.veltera.rts_n.GobackException gobackexception) {
            } catch(Throwable e) {
            }
        }

        private final void methodPerform(int sectionNumber, int exitSectionNumber) {
            boolean exitSection = false;
            while(!exitSection) {
                try {
                    switch(sectionNumber) {
                        case 1:
                        {
                            sectionNumber = MAIN();
                            if(sectionNumber > 0) {
                        continue;
                            }
                            if(exitSectionNumber == 1) {
                                exitSection = true;
                                continue;
                            }
                        }
                        // With an exit section of 2, section 1 falls through here after MAIN
                        // returns, so POST_PARSE_PROCESS runs a second time. Each pass writes only
                        // PIC, REDEFINES and the elementary flag, none of which it reads, so the
                        // rerun leaves the same values.
                        case 2:
                        {
                            sectionNumber = POST_PARSE_PROCESS();
                            if(sectionNumber > 0) {
                        continue;
                            }
                            if(exitSectionNumber == 2) {
                                exitSection = true;
                                continue;
                            }
                        }
                        default:
                        throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch (GotoException ge) {
                    sectionNumber = ge.parNum;
                } catch (ExitSectionException es) {
                    exitSection = true;
                }
            }
        }
    }

    /**
     * Completes the parse result: sets the final counts and post-processes
     * the record definitions and items.
     */
    public void afterProcess(PicX x) {
        class$afterProcess$4 module = new class$afterProcess$4();
        module.RESULT_XMLWALKER.link(x);
        // Runs MAIN and then section 2, ending after POST_PARSE_PROCESS.
        try { module.methodPerform(1,2); } catch(GobackException ee) {}
    }
}
