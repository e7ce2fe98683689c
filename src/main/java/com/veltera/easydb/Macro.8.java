package com.veltera.easydb;

/**
 * This generates COBOL text for tab. An option counts as set when edbi.getOption returns non-null.
 */
public class Macro implements EdbiIsCommon {
    
    /**
     * Every emitted line ends with this, which falls back to "\n" when the property is absent.
     */
    public static String eol = System.getProperty("line.separator", "\n");
    /**
     * Hint code is emitted only while this is above 0.
     */
    private int lenHint = 0;
    public Table tab;
    public EdbiIs edbi;
    
    /**
     * This emits COBOL that picks the index whose position equals NEW-IDX-N and builds its WHERE,
     * order and hint fields. An empty index list yields only the opening moves, the dups block and
     * the period.
     */
    public String checkIdxsProc(String indent) {
        StringBuffer retBuf = new StringBuffer();
        int num = 1;
        IndexList idxl = tab.getIndex();
        int numIndex = idxl.getItemNum();
        String ind1 = indent;
        
        // Clear ORD-STAT only without -oho. With -oho, order goes through HINT-ORDER and ORD-STAT
        // is never appended.
        if (edbi.getOption("-oho") == null)
            retBuf.append(indent + "MOVE SPACES TO ORD-STAT"            + eol);
        if (lenHint > 0) {
            retBuf.append(indent + "MOVE SPACES TO HINT-IDX OF SELECT-STAT"         + eol); 
            // The next line adds a second target to the MOVE SPACES above. It must follow it
            // directly, with no period.
            if (edbi.getOption("-ds") == null)
            retBuf.append(indent + "               HINT-IDX OF SEL-EQ-STAT"         + eol);            
        }
        Index idx = idxl.getFirst();        
        while (idx != null) {
            int numFldIdx = idx.idxfields.getItemNum();
            if (num == 1)
                retBuf.append(indent + "IF NEW-IDX-N = "         + num + ""         + eol);
            else { 
                // With more than 40 indexes, each branch closes the previous IF with END-IF and
                // opens a new one, instead of nesting one more ELSE IF per index. Only one branch
                // can match NEW-IDX-N either way.
                if(numIndex > 40)
                    retBuf.append(indent + "END-IF IF NEW-IDX-N = " + num      + eol);
                else
                    retBuf.append(indent + "ELSE IF NEW-IDX-N = "   + num      + eol);
            }
            // This clears the operator for key fields numFldIdx down to 2, never field 1. For a
            // 3-field index 2, it clears B3-SEL-GT-WHERE2-3, then 2-2.
            for(int i = numFldIdx; i > 1; i --) { 
                retBuf.append(indent + "    MOVE SPACE TO B3-SEL-GT-WHERE" + num + "-" + i          + eol);
            }
            if (lenHint > 0) {
                // In effect: idx.hint is empty and at least one of -oh, -oho or a non-empty
                // hintIdx holds.
                if((edbi.getOption("-oh") != null || edbi.getOption("-oho") != null ||
                   idx.hint.length() > 0 || idx.hintIdx.length() > 0) && 
                   idx.hint.length() == 0) {
                    // Without hintIdx, the index name is REAL-TAB plus the ordinal, for example
                    // STRING REAL-TAB '3' for index 3. The first index uses REAL-TAB alone.
                    // DELIMITED BY two spaces drops REAL-TAB's padding.
                    if (idx.hintIdx.length() == 0) {
                        if (num != 1) {
                            retBuf.append(indent + "   STRING  REAL-TAB " +            "'" + num + 
                                                          "'"                             + eol); 
                            retBuf.append(indent + "       DELIMITED BY \"  \""            + eol);
                            retBuf.append(indent + "       INTO IDX-NAME OF HINT-IDX" + num         + eol);    
                        } else {
                            retBuf.append(indent + "   MOVE REAL-TAB " +            " TO IDX-NAME OF HINT-IDX" + num  + eol);
                        }
                    } else {
                        // A hintIdx of "1" is treated like the first index and gets the bare table
                        // name.
                        if (!idx.hintIdx.equals("1")) {
                            retBuf.append(indent + "   STRING  REAL-TAB " +  "HINT-IDX" + num + 
                                                                                 "-VALUE" + eol);
                            retBuf.append(indent + "       DELIMITED BY " +       "\"  \"" + eol);
                            retBuf.append(indent + "       INTO IDX-NAME OF HINT-IDX" + num        + eol);
                        } else {
                            retBuf.append(indent + "   MOVE REAL-TAB " +               " TO IDX-NAME OF HINT-IDX" + num         + eol);                            
                        }
                    }
                    retBuf.append(indent + "   MOVE REAL-TAB "  +   " TO TAB-NAME OF HINT-IDX" + num + eol);
                }
            }    
            retBuf.append(indent + "   IF EDBI-FETC NOT = 'N'"                                  + eol);
            retBuf.append(indent + "      MOVE NUM-SELECT-IDX" + num + " TO NUM-SELECT"         + eol);
            if (edbi.getOption("-sl") != null) {
                retBuf.append(indent + "      IF LEN-KEY-START = 0 OR NUM-TIMES > 0"            + eol);
                // From here on ind1 stays three spaces deeper for later indexes too, matching the
                // IF opened just above.
                ind1 = indent + "   ";
            }   
            retBuf.append(ind1 + "      MOVE 2 TO NUM-TIMES"                                     + eol);

               // The STUP override needs a positive value strictly below NUM-SELECT. The STDN test
               // below also accepts a value equal to it.
               retBuf.append(ind1 + "      IF EDBI-" + tab.getTabName() +  "-STUP NOT = SPACES AND"+ eol);
               retBuf.append(ind1 +
                             "         EDBI-" + tab.getTabName() + "-STUP < NUM-SELECT AND" + eol);
               retBuf.append(ind1 +
                             "         EDBI-" + tab.getTabName() + "-STUP > 0"   + eol);
               retBuf.append(ind1 +
                             "         MOVE EDBI-" + tab.getTabName() + "-STUP" + " TO NUM-SELECT" + eol);
                // The extra column for a duplicate-key index is added only inside the override, so
                // an unchanged NUM-SELECT is not incremented.
                if((idx.idxdups && (edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                                       edbi.getOption("-dmlu") != null || 
                                                                       edbi.getOption("-dmld") != null)))
                   retBuf.append(ind1 + "         ADD 1 TO NUM-SELECT"   + eol);
                retBuf.append(ind1 + "      END-IF"   + eol);

               retBuf.append(ind1 + "      IF EDBI-" + tab.getTabName() +  "-STDN NOT = SPACES AND"+ eol);
               retBuf.append(ind1 +
                             "         EDBI-" + tab.getTabName() + "-STDN <= NUM-SELECT AND" + eol);
               retBuf.append(ind1 +
                             "         EDBI-" + tab.getTabName() + "-STDN > 0"   + eol);
               retBuf.append(ind1 + "         MOVE EDBI-" + tab.getTabName() + "-STDN" + eol);
               retBuf.append(ind1 + "           TO ACT-NUM-SELECT" + eol);
                if((idx.idxdups && (edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                                       edbi.getOption("-dmlu") != null || 
                                                                       edbi.getOption("-dmld") != null)))
                   retBuf.append(ind1 + "         ADD 1 TO ACT-NUM-SELECT"   + eol);
            for(int i = numFldIdx; i > 1; i --) { 
                retBuf.append(indent + "        MOVE '=' TO B3-SEL-GT-WHERE" + num + "-" + i          + eol);
            }    
            // This END-IF closes the STDN test, so the "=" moves above run only when STDN is
            // applied.
            retBuf.append(ind1 + "      END-IF"                                                  + eol);
            // This ELSE pairs with the IF from line 68. It runs only when a partial key length is
            // given and NUM-TIMES is 0. Both PERFORM loops test the original LEN-KEY-START,
            // because the widened INT-LEN-KEY-START is copied back only after them.
            if (edbi.getOption("-sl") != null) {
                retBuf.append(indent + "      ELSE"                                              + eol);
                retBuf.append(indent + "         MOVE LEN-KEY-START TO INT-LEN-KEY-START"        + eol);
                // For each key field starting below LEN-KEY-START with a nonzero BYTE-FLD-K, the
                // length grows by 8 - RBYT-FLD-K. For example, RBYT 3 adds 5.
                retBuf.append(indent + "         PERFORM VARYING I FROM  1 BY 1"                 + eol);
                retBuf.append(indent + "            UNTIL I > NUM-SELECT-IDX" + num + " OR"      + eol);
                retBuf.append(indent + "                  LEN-KEY-START NOT > OFFS-FLD-K" + num + "(I)" + eol);
                retBuf.append(indent + "               IF BYTE-FLD-K" + num + "(I) NOT = LOW-VALUE AND" + eol);
                retBuf.append(indent + "                  BYTE-FLD-K" + num + "(I) > 0"         + eol);
                retBuf.append(indent + "                  COMPUTE INT-LEN-KEY-START ="          + eol);
                retBuf.append(indent + "                          INT-LEN-KEY-START + 8 -"      + eol);
                retBuf.append(indent + "                          RBYT-FLD-K" + num + "(I)"     + eol);
                retBuf.append(indent + "               END-IF"                                  + eol);
                retBuf.append(indent + "         END-PERFORM"                                   + eol);
                // This walks back from the last key field to the one whose offset is not above the
                // key length. It stops at I = 1, so the index never drops below 1.
                retBuf.append(indent + "         PERFORM VARYING I FROM NUM-SELECT-IDX" + num + " BY -1" + eol);
                retBuf.append(indent + "            UNTIL LEN-KEY-START NOT < OFFS-FLD-K" + num + "(I) OR" + eol);
                retBuf.append(indent + "                  I = 1"                                 + eol);
                retBuf.append(indent + "         END-PERFORM"                                    + eol);
                retBuf.append(indent + "         MOVE INT-LEN-KEY-START TO LEN-KEY-START"        + eol);
                retBuf.append(indent + "         MOVE POSX-FLD-K" + num + "(I) TO ACT-NUM-SELECT"  + eol);
                retBuf.append(indent + "         MOVE BYTE-FLD-K" + num + "(I) TO BYTE-LOW"      + eol);
                // A BYTE-LOW digit from "1" to "9" is reset to "0" before COMPUTE-KEY-ST runs.
                retBuf.append(indent + "         IF BYTE-LOW > \"0\" AND <= \"9\""                        + eol);
                retBuf.append(indent + "            MOVE \"0\" TO  BYTE-LOW"                     + eol);
                retBuf.append(indent + "         END-IF"                                         + eol);
                retBuf.append(indent + "         PERFORM COMPUTE-KEY-ST" + num               +  eol);
                retBuf.append(indent + "         ADD  1 TO NUM-TIMES"      + eol);
                retBuf.append(indent + "      END-IF"                                            + eol);                
            }      
            retBuf.append(indent + "   END-IF"                                                   + eol);                      
            // There is one WHEN per key field, 1 to numFldIdx. An ACT-NUM-SELECT outside that
            // range matches none and leaves CL-WHERE untouched.
            retBuf.append(indent + "   EVALUATE ACT-NUM-SELECT"                                  + eol);
            for(int j = 1; j <= numFldIdx; j ++) {
                retBuf.append(indent + "   WHEN " + j + ""                                                  + eol);         
                // On the first pass (NUM-TIMES = 1) the operator is saved in BYTE-COM and forced
                // to "=" while CL-WHERE is built. Line 256 restores it, so these two blocks must
                // stay paired.
                if (edbi.getOption("-sl") != null) {    
                   retBuf.append(indent + "      IF  NUM-TIMES = 1"                            + eol);         
                   retBuf.append(indent + "          MOVE B3-SEL-GT-WHERE" +num+ "-" +j+" TO BYTE-COM" + eol);           
                   retBuf.append(indent + "          MOVE \"=\"                TO " + "B3-SEL-GT-WHERE" + num + "-" +j + eol);           
                   retBuf.append(indent + "      END-IF"                           + eol);
                } 
                if((edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                       edbi.getOption("-dmld") != null || 
                                                       edbi.getOption("-dmlu") != null)) {
                   retBuf.append(indent + "      MOVE DUPS-IDX" + num + " TO FLG-INDX-DUPS" + eol);
                   // Under the dups options, only the first key field gets its B3 operator from
                   // COD-OPER, and only while FLG-START-CHANGE is 0.
                   if(j == 1) {
                      retBuf.append(indent + "      IF FLG-START-CHANGE = 0" + eol);
                      retBuf.append(indent + "         IF  COD-OPER = \"S\"" + eol);
                      retBuf.append(indent + "             MOVE \"=\"                TO " + "B3-SEL-GT-WHERE" + num + "-" + j + eol);
                      retBuf.append(indent + "         ELSE"                      + eol);
                      retBuf.append(indent + "             MOVE \" \"                TO " + "B3-SEL-GT-WHERE" + num + "-" + j + eol);
                      retBuf.append(indent + "         END-IF" + eol);
                      retBuf.append(indent + "      END-IF" + eol);
                   }
                }  
               // This is an abbreviated COBOL condition. It is true only when COM-FETC is none of
               // "L", "l", "P" or "Z". Then ">" with ascending order is chosen, otherwise "<" with
               // descending.
               retBuf.append(indent + "      IF  COM-FETC NOT = \"L\" and \"l\" and \"P\"" + " and \"Z\"" + eol);
               retBuf.append(indent + "          MOVE \">\"                TO " + "B2-SEL-GT-WHERE" + num + "-" + j + eol);
               if((edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                      edbi.getOption("-dmld") != null || 
                                                      edbi.getOption("-dmlu") != null)) {
                  // ACT-FETCH continues the MOVE above as a second receiving field, so it must
                  // come right after it with no period in between. The same applies at 174.
                  retBuf.append(indent + "                                     ACT-FETCH" + eol); 
               }  
                if(edbi.getOption("-oho") == null) {
                    // STRING does not blank the unused tail of ORD-STAT. That relies on the MOVE
                    // SPACES at the top, which is emitted under the same -oho condition.
                    if (edbi.getOption("-pdo") != null && idx.idxdups) {
                        retBuf.append(indent + "          STRING ORD-GT-WHERE" + num + " ORD-ADD-GT-WHERE" + eol); 
                        retBuf.append(indent + "                 INTO ORD-STAT"             + eol);
                    } else { 
                        retBuf.append(indent + "          MOVE ORD-GT-WHERE" + num + " TO ORD-STAT"          + eol);
                    }
                } else {
                    retBuf.append(indent + "          MOVE \"_ASC \"            TO HINT-ORDER OF HINT-IDX" + num + eol);
                }
               retBuf.append(indent + "      ELSE"                                             + eol);
               retBuf.append(indent + "          MOVE \"<\"                TO " + "B2-SEL-GT-WHERE" + num + "-" + j + eol);
               if((edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                                      edbi.getOption("-dmld") != null || 
                                                      edbi.getOption("-dmlu") != null)) {
                  retBuf.append(indent + "                                     ACT-FETCH" + eol); 
               }  
                if(edbi.getOption("-oho") == null) {
                    if (edbi.getOption("-pdo") != null && idx.idxdups) {
                        retBuf.append(indent + "          STRING ORD-LT-WHERE" + num + " ORD-ADD-LT-WHERE" + eol); 
                        retBuf.append(indent + "                 INTO ORD-STAT"  + eol);
                    } else { 
                        retBuf.append(indent + "          MOVE ORD-LT-WHERE" + num + " TO ORD-STAT" + eol);
                    }
                } else {
                    retBuf.append(indent + "          MOVE \"_DESC\"            TO HINT-ORDER OF HINT-IDX" + num + eol);
                }
               retBuf.append(indent + "      END-IF"                                           + eol);
               retBuf.append(indent + "      IF  COM-FETC = \"l\" or \"g\"" + eol);
               retBuf.append(indent + "             MOVE \"=\"                TO " + "B3-SEL-GT-WHERE" + num + "-" + j + eol);
               retBuf.append(indent + "      END-IF" + eol);
               // Without dups options there is no row limit. A constraint is wrapped in " AND ("
               // ... ")" and taken up to its first LOW-VALUE. ORD-STAT always comes last, after
               // the constraint.
               if((edbi.getOption("-dplu") == null && edbi.getOption("-dpld") == null && 
                                                      edbi.getOption("-dmld") == null && 
                                                      edbi.getOption("-dmlu") == null)) {
               retBuf.append(indent + "      IF  EDBI-WHERE-CONSTRAINT-INT = SPACES"
                   + eol);
                if(edbi.getOption("-oho") == null) {
                    retBuf.append(indent + "          STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                    retBuf.append(indent + "                 ORD-STAT DELIMITED BY SIZE" + eol);
                     retBuf.append(indent + "             INTO CL-WHERE OF SELECT-STAT" + eol);
                } else {
                     retBuf.append(indent + "          MOVE SEL-GT-WHERE" + num + "-" + j + " TO CL-WHERE OF SELECT-STAT" + eol);
                }
                retBuf.append(indent + "      ELSE" + eol);
               retBuf.append(indent + "          STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                retBuf.append(indent + "             \" AND (\"" + eol);
               retBuf.append(indent + "             EDBI-WHERE-CONSTRAINT-INT" + eol);
               retBuf.append(indent + "                   DELIMITED BY LOW-VALUE" + eol);
               retBuf.append(indent + "             \")\"" + eol);
                if(edbi.getOption("-oho") == null) {
                    retBuf.append(indent + "             ORD-STAT DELIMITED BY SIZE" + eol);
                }
                retBuf.append(indent + "             INTO CL-WHERE OF SELECT-STAT" + eol);
                retBuf.append(indent + "      END-IF" + eol);
               } else {
                  // With dups options, LIMIT-WHERE follows ORD-STAT only when ROW-LIMIT is
                  // nonzero.
                  retBuf.append(indent + "      IF  ROW-LIMIT NOT = ZERO"   + eol);
                  retBuf.append(indent + "          IF  EDBI-WHERE-CONSTRAINT-INT = SPACES"
                        + eol);
                  retBuf.append(indent + "             STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol);
                   if(edbi.getOption("-oho") == null) {
                       retBuf.append(indent + "                     ORD-STAT DELIMITED BY SIZE"  + eol); 
                   }
                   retBuf.append(indent + "                     LIMIT-WHERE DELIMITED BY SIZE" + eol);
                  retBuf.append(indent + "                 INTO CL-WHERE OF SELECT-STAT"         + eol);
                  retBuf.append(indent + "          ELSE"                  + eol);
                  retBuf.append(indent + "             STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                   retBuf.append(indent + "                     \" AND (\"" + eol);
                  retBuf.append(indent + "                     EDBI-WHERE-CONSTRAINT-INT"           + eol);
                  retBuf.append(indent + "                           DELIMITED BY LOW-VALUE"        + eol);
                  retBuf.append(indent + "                 \")\""                                 + eol);
                   if(edbi.getOption("-oho") == null) {
                       retBuf.append(indent + "                     ORD-STAT DELIMITED BY SIZE"    + eol);
                   }
                   retBuf.append(indent + "                     LIMIT-WHERE DELIMITED BY SIZE" + eol);
                  retBuf.append(indent + "                 INTO CL-WHERE OF SELECT-STAT"         + eol);
                  retBuf.append(indent + "          END-IF"                                      + eol);
                  retBuf.append(indent + "      ELSE"                                            + eol);
                  retBuf.append(indent + "          IF  EDBI-WHERE-CONSTRAINT-INT = SPACES"
                        + eol);
                  retBuf.append(indent + "              STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                   if(edbi.getOption("-oho") == null) {
                       retBuf.append(indent + "                     ORD-STAT DELIMITED BY SIZE"    + eol); 
                   }
                   retBuf.append(indent + "                 INTO CL-WHERE OF SELECT-STAT"         + eol);
                  retBuf.append(indent + "          ELSE"                  + eol);
                  retBuf.append(indent + "              STRING SEL-GT-WHERE" + num + "-" + j + " DELIMITED BY SIZE"  + eol); 
                   retBuf.append(indent + "                     \" AND (\"" + eol);
                  retBuf.append(indent + "                     EDBI-WHERE-CONSTRAINT-INT"           + eol);
                  retBuf.append(indent + "                           DELIMITED BY LOW-VALUE"        + eol);
                  retBuf.append(indent + "                 \")\""                                 + eol);
                   if(edbi.getOption("-oho") == null) {
                       retBuf.append(indent + "                     ORD-STAT DELIMITED BY SIZE"   + eol);
                   }
                   retBuf.append(indent + "                 INTO CL-WHERE OF SELECT-STAT"         + eol);
                  retBuf.append(indent + "          END-IF"                                      + eol);
                  retBuf.append(indent + "      END-IF"                                          + eol);
               }
                if (edbi.getOption("-sl") != null) {
                    retBuf.append(indent + "      IF  NUM-TIMES = 1"                            + eol);                
                    retBuf.append(indent + "          MOVE BYTE-COM            TO "  + "B3-SEL-GT-WHERE" + num + "-" +j+ eol);                        
                    retBuf.append(indent + "      END-IF"                                         + eol);                
                }
             }
            retBuf.append(indent + "   END-EVALUATE"     +  eol);
            if(lenHint > 0) {
               // Unlike line 40, an index with its own hint text also copies its HINT-IDX here.
               if(edbi.getOption("-oh") != null  || 
                  edbi.getOption("-oho") != null || idx.hint.length() > 0 ||
                  idx.hintIdx.length() > 0) {
                    retBuf.append(indent + "   MOVE HINT-IDX" + num + " TO HINT-IDX OF SELECT-STAT" + eol); 
                    if (edbi.getOption("-ds") == null)
                      retBuf.append(indent + "   MOVE HINT-IDX" + num + " TO HINT-IDX OF SEL-EQ-STAT" + eol); 
               }
            }
            if (edbi.getOption("-ds") == null)
            retBuf.append(indent + "   MOVE SEL-EQ-WHERE"  + num + " TO CL-WHERE OF SEL-EQ-STAT" + eol);
            // num advances with getNext, so each suffix (HINT-IDX3, SEL-GT-WHERE3-2) matches the
            // index's position, counted from 1.
            idx = idxl.getNext();
            num ++;
        }
        if((edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || 
                                               edbi.getOption("-dmld") != null || 
                                               edbi.getOption("-dmlu") != null)) {
            retBuf.append(indent + "   IF FLG-INDX-DUPS = 1" + eol +
                          indent + "      MOVE ZERO TO ROW-LIMIT" + eol +
                          indent + "   END-IF" + eol);
        }
        // The closing period ends the sentence and every IF scope still open, so no END-IF is
        // written per index in the ELSE IF form.
        retBuf.append(indent + "." + eol);
        return retBuf.toString();
    }
    
    
    /**
     * This closes cursor SE_<table>2 at a fixed 14-space indent. It returns an empty string when
     * -ce is set.
     */
    public String closeSelEqual() {
        StringBuffer retBuf = new StringBuffer();

        if (edbi.getOption("-ce") == null) {              
            
retBuf.append("              EXEC SQL close SE_" + tab.getTabName() + "2 END-EXEC" + eol);
        } 
        return retBuf.toString();
    }
}
