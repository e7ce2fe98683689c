package com.veltera.easydb;

/**
 * Generates COBOL data-division source text from the indexes of tab, one block of items per index,
 * numbered from 1 in index-list order.
 */
public class Macro implements EdbiIsCommon {
    public Table tab;
    public EdbiIs edbi;
    /**
     * Ends every generated line, so the output follows the platform line separator and falls back
     * to "\n" when the property is absent.
     */
    public static String eol = System.getProperty("line.separator", "\n");

    private static String idxn;

    /**
     * Longest order-by field list produced so far; it only grows, and it is kept across all
     * indexes and across calls.
     */
    private int ordLen = 0;

    private int lenHint = 0;

    /**
     * Builds the COBOL buffer text for the select-greater-than where clauses of each index, with the order-by and
     * hint lines that go with them.
     */
    public String selGtWhere() {
        int num = 1;
        int numFldActIdx = 0;
        int j = 0;
        int numWhere = 0;
        int numFldIdx = 0;
        IndexList idxl = tab.getIndex();
        StringBuffer bufOut = new StringBuffer();
        String bufname = "       01 SEL-GT-WHERE", bufvalue = "", oper = "";
        String ordname = "       01 ORD-GT-WHERE", hintname = "       01 HINT-IDX";
        String oldTime = "";

        // num advances together with getNext, so an item name such as SEL-GT-WHERE2-1 refers to
        // the second index in list order.
        for (Index idx = idxl.getFirst(); idx != null; idx = idxl.getNext(), num++) {
            numFldIdx = idx.idxfields.getItemNum();
            numWhere = 0;

            if (edbi.getOption("-dplu") != null || edbi.getOption("-dpld") != null || edbi.getOption("-dmlu") != null
                    || edbi.getOption("-dmld") != null) {
                // Emitted only when one of the four duplicate options is set. The value is 1 only
                // for an index allowing duplicates under -dmlu or -dplu, so -dpld or -dmld alone
                // always gives 0.
                bufOut.append("       77  DUPS-IDX" + num + " PIC 999 VALUE ");
                if (idx.idxdups && (edbi.getOption("-dmlu") != null || edbi.getOption("-dplu") != null))
                    bufOut.append("1." + eol);
                else
                    bufOut.append("0." + eol);
            }

            // Equals the number of SEL-GT-WHERE groups produced below for this index, one per key
            // prefix. An index with no fields gives 0 and no where or order-by items.
            bufOut.append("       77  NUM-SELECT-IDX" + num + " PIC 999 VALUE " + numFldIdx + "." + eol);

            // Clause k keeps the first j fields, with j counting down from the full key. For
            // fields A, B, C the clauses read "where (A = ? and B = ? and C >= ?", "where (A = ?
            // and B > ?" and "where (A > ?", each followed by whereLine and " ) ".
            for (j = numFldIdx; j > 0; j--) {
                numWhere++;
                bufOut.append(bufname + num + "-" + numWhere + "." + eol);
                oper = "\" >= \"";
                // Only the full-key clause uses ">=" and so matches an equal key; shorter prefixes
                // use ">". Both operators are four characters wide to fill the PIC X(4) item.
                if (j != numFldIdx)
                    oper = "\" >  \"";
                Field fld = idx.idxfields.getFirst();
                bufvalue = " where (" + fld.getSqlName();
                // oldType and oldTime describe the field whose value the next "?" binds. Each "=
                // ?" closes the comparison of the field before it, so its conversion follows that
                // field's type, not the one being appended. Fields for which isNotNumDate is false
                // count as type 2 and get a plain "?".
                int oldType;
                oldTime = fld.getTimeType();
                if (tab.dbtype != 0 && tab.dbtype != 6) {
                    // A dbtype 7 table with -id set skips this branch and the dbtype 2 one, ending
                    // in the last branch where every value is a plain "?".
                    if (tab.dbtype == 7 & edbi.getOption("-id") == null) {
                        if (fld.isNotNumDate())
                            oldType = fld.getFldType();
                        else
                            oldType = 2;
                        // getNext runs before the bound is tested, so the cursor moves once past
                        // the last field used; getFirst above resets it for each clause.
                        for (numFldActIdx = 2; (fld = idx.idxfields.getNext()) != null && numFldActIdx <= j; numFldActIdx++) {
                            if (oldType == 4) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%Y%m%d') and " + fld.getSqlName();
                            } else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%H%M%S') and " + fld.getSqlName();
                            } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT")) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%H%M%S%F2') and " + fld.getSqlName();
                            } else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%Y%m%d%H%M%S') and " + fld.getSqlName();
                            } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT")) {
                                bufvalue = bufvalue + " = to_date(?" + ",'%Y%m%d%H%M%S%F2') and " + fld.getSqlName();
                            } else {
                                bufvalue = bufvalue + " = ?" + " and " + fld.getSqlName();
                            }
                            if (fld.isNotNumDate())
                                oldType = fld.getFldType();
                            else
                                oldType = 2;
                            oldTime = fld.getTimeType();
                        }
                        bufOut.append(cobBuff(bufvalue));
                        // The REDEFINES below exposes each of the four operator characters as its
                        // own PIC X item, B1 to B4.
                        bufOut.append("           05 OP-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X(4) VALUE " + oper
                                + "." + eol);
                        bufOut.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + num + "-" + numWhere + "."
                                + eol);
                        bufOut.append("              10 B1-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B2-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B3-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B4-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        // The text after the operator is the placeholder for the last field kept,
                        // converted according to that field's type.
                        bufvalue = " ";
                        if (oldType == 4) {
                            bufvalue = bufvalue + "to_date(?" + ",'%Y%m%d')";
                        } else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " to_date(?" + ",'%H%M%S')";
                        } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " to_date(?" + ",'%H%M%S%F2')";
                        } else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " to_date(?" + ",'%Y%m%d%H%M%S')";
                        } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " to_date(?" + ",'%Y%m%d%H%M%S%F2')";
                        } else {
                            bufvalue = bufvalue + "?";
                        }
                    }

                    else if (tab.dbtype == 2) {
                        if (fld.isNotNumDate())
                            oldType = fld.getFldType();
                        else
                            oldType = 2;
                        for (numFldActIdx = 2; (fld = idx.idxfields.getNext()) != null & numFldActIdx <= j; numFldActIdx++) {
                            if (oldType == 4) {
                                bufvalue = bufvalue + " = convert(datetime, ?, 112) and " + fld.getSqlName();
                            } else if (oldType == 5) {
                                bufvalue = bufvalue + " = convert(datetime, ?, 114) and " + fld.getSqlName();
                            } else if (oldType == 6) {
                                bufvalue = bufvalue + " = convert(datetime, ?, 121) and " + fld.getSqlName();
                            } else {
                                bufvalue = bufvalue + " = ?" + "  and " + fld.getSqlName();
                            }
                            if (fld.isNotNumDate())
                                oldType = fld.getFldType();
                            else
                                oldType = 2;
                            oldTime = fld.getTimeType();
                        }
                        bufOut.append(cobBuff(bufvalue));
                        bufOut.append("           05 OP-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X(4) VALUE " + oper
                                + "." + eol);
                        bufOut.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + num + "-" + numWhere + "."
                                + eol);
                        bufOut.append("              10 B1-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B2-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B3-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B4-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufvalue = " ";
                        if (oldType == 4) {
                            bufvalue = bufvalue + "convert(datetime, ?, 112)";
                        } else if (oldType == 5) {
                            bufvalue = bufvalue + " convert(datetime, ?, 114)";
                        } else if (oldType == 6) {
                            bufvalue = bufvalue + " convert(datetime, ?, 121)";
                        } else {
                            bufvalue = bufvalue + "?";
                        }
                    }
                    else { // ALTRO
                        // Other database types bind every value as a plain "?" with no date or
                        // time conversion.
                        for (numFldActIdx = 2; (fld = idx.idxfields.getNext()) != null & numFldActIdx <= j; numFldActIdx++) {
                            bufvalue = bufvalue + " = ? and " + fld.getSqlName();
                        }
                        bufOut.append(cobBuff(bufvalue));
                        bufOut.append("           05 OP-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X(4) VALUE " + oper
                                + "." + eol);
                        bufOut.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + num + "-" + numWhere + "."
                                + eol);
                        bufOut.append("              10 B1-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B2-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B3-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufOut.append("              10 B4-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                        bufvalue = " ?";
                    }
                } else {
                    // Shared by dbtype 0 and 6, which differ only for times and timestamps: 6 uses
                    // to_timestamp for plain times and the MS fraction, 0 uses to_date for plain
                    // times and the FF fraction.
                    if (fld.isNotNumDate())
                        oldType = fld.getFldType();
                    else
                        oldType = 2;
                    for (numFldActIdx = 2; (fld = idx.idxfields.getNext()) != null && numFldActIdx <= j; numFldActIdx++) {
                        if (oldType == 4) {
                            bufvalue = bufvalue + " = to_date(?" + ",'YYYYMMDD') and " + fld.getSqlName();
                        } else if (tab.dbtype == 6 && oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'HH24MISS') and " + fld.getSqlName();
                        }
                        else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " = to_date(?" + ",'HH24MISS') and " + fld.getSqlName();
                        } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'HH24MISSFF') and " + fld.getSqlName();
                        } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'HH24MISSMS') and " + fld.getSqlName();
                        } else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                            bufvalue = bufvalue + " = to_date(?" + ",'YYYYMMDDHH24MISS') and " + fld.getSqlName();
                        } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSFF') and " + fld.getSqlName();
                        } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
                            bufvalue = bufvalue + " = to_timestamp(?" + ",'YYYYMMDDHH24MISSMS') and " + fld.getSqlName();
                        } else if (fld.isOid() && edbi.getOption("-dpld") != null) {
                            bufvalue = bufvalue + " = ?" + " and CAST(OID AS BIGINT)";
                        } else {
                            bufvalue = bufvalue + " = ?" + " and " + fld.getSqlName();
                        }
                        if (fld.isNotNumDate())
                            oldType = fld.getFldType();
                        else
                            oldType = 2;
                        oldTime = fld.getTimeType();
                    }
                    bufOut.append(cobBuff(bufvalue));
                    bufOut.append("           05 OP-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X(4) VALUE " + oper
                            + "." + eol);
                    bufOut.append("           05 FILLER     REDEFINES OP-SEL-GT-WHERE" + num + "-" + numWhere + "."
                            + eol);
                    bufOut.append("              10 B1-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                    bufOut.append("              10 B2-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                    bufOut.append("              10 B3-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                    bufOut.append("              10 B4-SEL-GT-WHERE" + num + "-" + numWhere + " PIC X." + eol);
                    bufvalue = " ";
                    if (oldType == 4) {
                        bufvalue = bufvalue + "to_date(?" + ",'YYYYMMDD')";
                    }
                    else if (tab.dbtype == 6 && oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'HH24MISS')";
                    }
                    else if (oldType == 5 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                        bufvalue = bufvalue + " to_date(?" + ",'HH24MISS')";
                    } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'HH24MISSFF')";
                    } else if (oldType == 5 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'HH24MISSMS')";
                    } else if (oldType == 6 && !oldTime.equalsIgnoreCase("HHNNSSTT")) {
                        bufvalue = bufvalue + " to_date(?" + ",'YYYYMMDDHH24MISS')";
                    } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 0) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'YYYYMMDDHH24MISSFF')";
                    } else if (oldType == 6 && oldTime.equalsIgnoreCase("HHNNSSTT") && tab.dbtype == 6) {
                        bufvalue = bufvalue + " to_timestamp(?" + ",'YYYYMMDDHH24MISSMS')";
                    } else {
                        bufvalue = bufvalue + "?";
                    }
                }
                // whereLine goes after the last placeholder and before the closing parenthesis, so
                // it is part of every clause of this index.
                bufvalue = bufvalue + idx.whereLine + " ) ";
                bufOut.append(cobBuff(bufvalue));

                // The order-by list is built once per index, with the full-key clause, and is
                // skipped entirely under -oho.
                if (numWhere == 1 && edbi.getOption("-oho") == null) {
                    bufOut.append(ordname + num + "." + eol);
                    bufvalue = "";
                    fld = idx.idxfields.getFirst();
                    // On dbtype 2 with -sc, fields of type 0 are ordered by LOWER(name).
                    if (tab.dbtype == 2 && edbi.getOption("-sc") != null && fld.getFldType() == 0) {
                        bufvalue = bufvalue + " LOWER(" + fld.getSqlName() + ")";
                    } else {
                        bufvalue = bufvalue + fld.getSqlName();
                    }

                    while ((fld = idx.idxfields.getNext()) != null) {
                        if (tab.dbtype == 2 && edbi.getOption("-sc") != null && fld.getFldType() == 0) {
                            bufvalue = bufvalue + ", LOWER(" + fld.getSqlName() + ")";
                        } else {
                            bufvalue = bufvalue + ", " + fld.getSqlName();
                        }
                    }
                    // The collation is added after the whole list, so it applies only to the last
                    // field.
                    if (tab.dbtype == 2 && edbi.getOption("-sco") != null) {
                        bufvalue += " COLLATE latin1_general_bin";
                    }

                    if (bufvalue.length() > ordLen)
                        ordLen = bufvalue.length();
                    bufOut.append(cobBuff(" order by " + bufvalue));
                    // For the first index only, the same list is emitted again with a leading
                    // comma, ready to follow another order-by list.
                    if (edbi.getOption("-pdo") != null && num == 1) {
                        bufOut.append("       01 ORD-ADD-GT-WHERE." + eol);
                        bufOut.append(cobBuff(", " + bufvalue));
                    }
                }
            }

            // Hint items appear only when lenHint is positive, which this method never sets.
            if (lenHint > 0) {
                if (edbi.getOption("-oh") != null || edbi.getOption("-oho") != null || idx.hint.length() > 0
                        || idx.hintIdx.length() > 0)
                    bufOut.append(hintname + num + "." + eol);

                // An explicit hint text on the index replaces the generated INDEX hint.
                if (idx.hint.length() > 0) {
                    bufOut.append(cobBuff(idx.hint));
                } else if (edbi.getOption("-oho") != null || idx.hintIdx.length() > 0 || edbi.getOption("-oh") != null) {
                    if (edbi.getOption("-oho") == null)
                        bufOut.append(cobBuff("/*+ INDEX("));
                    else {
                        // Under -oho the opening parenthesis moves into its own item, leaving a
                        // five-character HINT-ORDER field between INDEX and "(".
                        bufOut.append(cobBuff("/*+ INDEX"));
                        bufOut.append("           05 HINT-ORDER                    PIC X(5)." + eol);
                        bufOut.append("           05 FILLER                        PIC X VALUE \"(\"." + eol);
                    }
                    bufOut.append("           05 TAB-NAME                      PIC X(30)." + eol);
                    // An index whose hintIdx is "1", or the first index when hintIdx is empty,
                    // takes the idx_pk_ prefix; all others take idx_.
                    if (idx.hintIdx.equalsIgnoreCase("1") || (idx.hintIdx.equalsIgnoreCase("") && num == 1))
                        bufOut.append(cobBuff(" idx_pk_"));
                    else
                        bufOut.append(cobBuff(" idx_"));
                    // idxn is appended as it stands, not passed through cobBuff.
                    bufOut.append(idxn);
                    bufOut.append(cobBuff(") */"));

                    if (idx.hintIdx.length() > 0) {
                        // The PIC size is exactly the length of hintIdx.
                        bufOut.append("       77  HINT-IDX" + num + "-VALUE     PIC X(" + idx.hintIdx.length()
                                + ") VALUE '" + idx.hintIdx + "'." + eol);
                    }
                }
            }
        }

        return bufOut.toString();

    }

}
