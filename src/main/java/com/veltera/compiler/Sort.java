/*
 * Parses one SORT statement, checks its procedure ranges and emits Java source that runs it. The
 * constructor reads tokens from tm in order: the operand (a sort file known to pc, or else a
 * one-dimensional table), the keys or a key table, optional duplicates and collating-sequence
 * clauses, and, for a file sort, two clauses that feed input and output, each either a procedure
 * range or a list of files. check() resolves the procedure labels into the perform numbers that
 * getCode() later writes, so it has to run first. getCode() emits table code, or file code in one
 * of two layouts chosen by the -xosrt option; the getters expose the parsed parts.
 */
package com.veltera.compiler;

/**
 * Verb for one SORT statement; its state is filled by the constructor and by check(), then read by
 * the code generators and the getters.
 */
public class Sort extends Verb implements CobolToken, ErrorsNumbers {
    /**
     * First token after the keyword; for a file sort its word is the select name, and it is reused
     * in error reports.
     */
    private Token fileName;
    /**
     * Select of the sort file; null means the operand is a table and table is set instead.
     */
    private Select sel;
    private VariableName table;
    private boolean duplicates; // false=NO, true=IN ORDER
    /**
     * Captured from pc at parse time and later passed to Perform.check, so the range lookup
     * reflects where the statement was written.
     */
    private boolean isInDeclaratives;

    /**
     * Written by check() from Perform.check; it holds the value of the last call made there and is
     * passed to every perform call in the generated code.
     */
    private String performMethodName;
    /**
     * Set only by the key-table form; keys then stays empty, which is what getCode tests to choose
     * keyTable over keyAdd.
     */
    private VariableName keyTable;
    /**
     * Keys in source order; each entry's rounded flag carries its direction, with true meaning
     * descending.
     */
    private VariableNameList keys = new VariableNameList();
    private LabelName startNameInp, endNameInp, startNameOut, endNameOut;
    /**
     * Perform numbers for the two procedure ranges, filled by check() and read when perform code
     * is emitted; they stay zero until check() runs.
     */
    private int startNumInp, endNumInp, startNumOut, endNumOut;
    /**
     * Files feeding the sort; when non-null, no input procedure may be given, and the reverse also
     * holds.
     */
    private SelectList selUsing;
    /**
     * Single file receiving the sorted records; it excludes an output procedure in the same way.
     */
    private Select selGiving;
    // in case of a table there is a unused alphabet passed as a collating seq.
    private Alphabet collSeq;

    /**
     * Parses the statement starting at the token after the keyword; any syntax or semantic problem
     * throws, so no object is returned for a bad statement.
     */
    public Sort(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        Token tk = tm.getToken();
        isInDeclaratives = pc.inDeclaratives;

        fileName = tk;
        if (tk.getToknum() == USER_DEFINED_WORD) {
            // A name that matches a select makes this a file sort; otherwise the name is parsed
            // again as a data reference for a table sort.
            sel = pc.getSelect(fileName.getWord());
            if (sel == null) {
                // The word goes back into the stream so VariableName.get reads the whole reference
                // starting at it.
                tm.ungetToken();
                table = VariableName.get(tm, error, pc, false);
                if (table != null) {
                    VariableDeclaration vd = table.getVarDecl();
                    // Only one-dimensional tables are accepted here.
                    if (vd.checkDimension(1) == false) {
                        throw new GeneralErrorException(E_TABLE_ONLY_1_DIM, 4, table.name, table.name.getWord(), error);
                    }
                    // A dynamic table is also rejected, with the same error, when
                    // checkNestedDynamic finds a level whose dynamic dimension count is not
                    // exactly 1.
                    if (vd.isDynamic() && checkNestedDynamic(vd)) {
                        throw new GeneralErrorException(E_TABLE_ONLY_1_DIM, 4, table.name, table.name.getWord(), error);
                    }
                } else {
                    throw new SyntaxErrorException(tk, tk.getWord(), error);
                }
            } else if (sel.isSort() == false) {
                throw new GeneralErrorException(E_NOT_SORT_FILE, 4, tk, fileName.getWord(), error);
            }

            // Token 546 right after the operand selects the key-table form; otherwise tk already
            // holds the first token of the key list.
            if ((tk = tm.getToken()).getToknum() == 546) {
                // KEY AREA: the keys are given by a key table
                if ((tk = tm.getToken()).getToknum() != 278) {
                    throw new ExpectedFoundException(tk, error, "AREA");
                }
                // One optional token (541) may come before the key table name; after it, the last
                // token read is put back, so VariableName.get starts at the name in both cases.
                tk = tm.getToken();
                if (tk.getToknum() == 541) {
                    tk = tm.getToken();
                }
                tm.ungetToken();
                keyTable = VariableName.get(tm, error, pc);
                if (keyTable == null) {
                    throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
                }
                // Lookahead for the optional clauses that follow.
                tk = tm.getToken();
            } else {
                // Each pass reads one direction group: a direction token followed by one or more
                // key names that all share it.
                while (true) {
                    boolean descending = false;
                    // An optional leading token (607) is skipped.
                    if (tk.getToknum() == 607) {
                        tk = tm.getToken();
                    }
                    if (tk.getToknum() == 400) {
                        descending = true;
                    } else if (tk.getToknum() != 281) {
                        // Without a direction token the list ends. A file sort must have at least
                        // one key, while a table sort may have none, in which case getTableCode
                        // writes no keyAdd calls. tk stays as lookahead for the next clause.
                        if (keys.getItemNum() == 0 && table == null) {
                            throw new ExpectedFoundException(tk, error, "ASCENDING|DESCENDING");
                        }
                        break;
                    }
                    // Token 546 is optional after the direction; if it is absent, the token just
                    // read is put back as the start of the key name.
                    tk = tm.getToken();
                    if (tk.getToknum() != 546) {
                        tm.ungetToken();
                    }
                    VariableName vn;
                    // For a table, each key must lie inside the table element. Example: a
                    // one-dimensional table with a key also declared with 1 dimension in total; a
                    // key reference whose getDimension() returns 0 gives 1 - 0 = 1 and 1 == 1, so
                    // it passes, while one returning 1 gives 0 and is rejected.
                    if (table != null) {
                        vn = VariableName.get(tm, error, pc, false);
                        if (vn != null) {
                            VariableDeclaration vdp = table.getVarDecl();
                            VariableDeclaration vds = vn.getVarDecl();
                            int vdpDim = vdp.getDimension() + vdp.getDyDimension();
                            int vdsDim = vds.getDimension() + vds.getDyDimension();
                            if (vds.isIn(vdp) == false || vdpDim - vn.getDimension() != 1 || vdpDim != vdsDim) {
                                throw new GeneralErrorException(E_INVALID_KEY, 4, vn.name, vn.name.getWord(), error);
                            }
                        }
                    } else {
                        vn = VariableName.get(tm, error, pc);
                    }
                    // For a table with no key name after the direction, the table itself becomes
                    // the key, so whole elements are compared.
                    if (vn == null) {
                        if (table == null) {
                            throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
                        } else {
                            vn = table;
                        }
                    }
                    // rounded is reused here to carry the sort direction into code generation.
                    vn.rounded = descending;
                    keys.addItem(vn);

                    // Further user-defined words are more keys with the same direction; the loop
                    // stops on the first other token, which the outer loop then tests as a new
                    // direction or as the end of the list.
                    while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
                        tm.ungetToken();
                        if (table != null) {
                            vn = VariableName.get(tm, error, pc, false);
                            if (vn != null) {
                                VariableDeclaration vdp = table.getVarDecl();
                                VariableDeclaration vds = vn.getVarDecl();
                                int vdpDim = vdp.getDimension() + vdp.getDyDimension();
                                int vdsDim = vds.getDimension() + vds.getDyDimension();
                                // each key must be directly contained in the sorted table
                                // and have the same dimension as the table
                                if (vds.isIn(vdp) == false || vdpDim - vn.getDimension() != 1 || vdpDim != vdsDim) {
                                    throw new GeneralErrorException(E_INVALID_KEY, 4, vn.name, vn.name.getWord(), error);
                                }
                            }
                        } else {
                            vn = VariableName.get(tm, error, pc);
                        }
                        // Unlike the first key of a group, a missing name here is an error even
                        // for a table.
                        if (vn == null) {
                            throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
                        }
                        vn.rounded = descending;
                        keys.addItem(vn);
                    }
                }
            }

            // duplicates is set only when token 412 appears, with or without 831 before it, and
            // 831 alone is an error; tokens 522 and 612 after it are each optional.
            if (tk.getToknum() == 831 || tk.getToknum() == 412) {
                // [WITH] DUPLICATES [IN ORDER]
                if (tk.getToknum() == 831) {
                    tk = tm.getToken();
                }
                if (tk.getToknum() == 412) {
                    duplicates = true;
                    tk = tm.getToken();
                    if( tk.getToknum() == 522 ){
                        tk = tm.getToken();
                    }
                    if (tk.getToknum() == 612) {
                        tk = tm.getToken();
                    }
                } else {
                    throw new ExpectedFoundException(tk, error, "DUPLICATES");
                }
            }

            // Collating sequence: token 709 is required, optionally preceded by 334 and followed
            // by 541, then an alphabet name that pc must already define.
            if (tk.getToknum() == 334 || tk.getToknum() == 709) {
                if (tk.getToknum() == 334) {
                    tk = tm.getToken();
                }
                if (tk.getToknum() == 709) {
                    tk = tm.getToken();
                    if (tk.getToknum() == 541) {
                        tk = tm.getToken();
                    }
                    if (tk.getToknum() == USER_DEFINED_WORD) {
                        collSeq = pc.getAlphabet(tk);
                        if (collSeq == null) {
                            throw new GeneralErrorException(E_MISSING_CLAUSE, 4, tk, "ALPHABET " + tk.getWord(), error);
                        }
                    } else {
                        throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
                    }
                    tk = tm.getToken();
                } else {
                    throw new ExpectedFoundException(tk, error, "SEQUENCE");
                }

            }

            // A table sort ends here, so the lookahead goes back to the token stream.
            if (sel == null) {
                tm.ungetToken();
            } else {
                // A file sort needs exactly two source clauses; each helper throws on a second
                // clause for a side that is already filled, so one clause must feed input and the
                // other output.
                if (tk.getToknum() == 530 || tk.getToknum() == 617) {
                    inputOutput(tk);
                } else if (tk.getToknum() == 820 || tk.getToknum() == 501) {
                    usingGiving(tk);
                } else {
                    throw new UnexpectedTokenException(tk, error);
                }

                tk = tm.getToken();
                if (tk.getToknum() == 530 || tk.getToknum() == 617) {
                    inputOutput(tk);
                } else if (tk.getToknum() == 820 || tk.getToknum() == 501) {
                    usingGiving(tk);
                } else {
                    throw new UnexpectedTokenException(tk, error);
                }
            }
        } else {
            throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
        }
    }

    /**
     * Walks the declaration tree depth first and returns false only when vd and every descendant
     * report getDyDimension() == 1. Example: a table with a dynamic count of 1 whose child reports
     * 2 returns true at the child, and the constructor rejects the table.
     */
    private static boolean checkNestedDynamic(VariableDeclaration vd) {
        if (vd.getDyDimension() != 1) {
            return true;
        }
        VariableDeclarationList vdl = vd.getChildren();
        VariableDeclaration vdi = vdl.getFirst();
        while (vdi != null) {
            if (checkNestedDynamic(vdi)) {
                return true;
            }
            vdi = vdl.getNext();
        }
        return false;
    }

    // INPUT | OUTPUT PROCEDURE [IS] label [THRU/THROUGH label]    
    void inputOutput(Token op) throws GeneralErrorException, EndOfProgramException {
        // Reads the required PROCEDURE token, an optional token 541, and a start label that may be
        // a name or an integer; the token is put back so that LabelName.get parses the label
        // itself.
        Token tk = tm.getToken();
        if (tk.getToknum() != 645) {
            // PROCEDURE expected
            throw new ExpectedFoundException(tk, error, "PROCEDURE");
        }
        tk = tm.getToken();
        if (tk.getToknum() == 541) {
            tk = tm.getToken();
        }
        if (tk.getToknum() == USER_DEFINED_WORD || tk.getToknum() == TK_INTEGER) {
            tm.ungetToken();
        } else {
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
        }

        LabelName startName = LabelName.get(parent, tm, error, pc);
        LabelName endName;
        // Either token 786 or 785 introduces an end label; otherwise the lookahead is returned and
        // endName stays null, so the range is the start label alone.
        if ((tk = tm.getToken()).getToknum() == 786 || tk.getToknum() == 785) {
            tk = tm.getToken();
            if (tk.getToknum() == USER_DEFINED_WORD || tk.getToknum() == TK_INTEGER) {
                tm.ungetToken();
            } else {
                throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
            }

            endName = LabelName.get(parent, tm, error, pc);
        } else {
            tm.ungetToken();
            endName = null;
        }

        // op 530 fills the input side and any other op fills the output side; a side already set,
        // either by a procedure or by files, raises a duplicate error.
        if (op.getToknum() == 530) {
            if (startNameInp != null || selUsing != null) {
                throw new GeneralErrorException(E_DUPLICATE_STATEMENT, 4, tk, "INPUT PROCEDURE", error);
            }
            startNameInp = startName;
            endNameInp = endName;
        } else {
            if (startNameOut != null || selGiving != null) {
                throw new GeneralErrorException(E_DUPLICATE_STATEMENT, 4, tk, "OUTPUT PROCEDURE", error);
            }
            startNameOut = startName;
            endNameOut = endName;
        }
    }

    // USING | GIVING filename {filename}    
    void usingGiving(Token op) throws GeneralErrorException, EndOfProgramException {
        // Each named file must have a select and must not itself be a sort file.
        Token tk = tm.getToken();
        if (tk.getToknum() == USER_DEFINED_WORD) {
            Select sel = pc.getSelect(tk.getWord());
            if (sel == null) {
                throw new GeneralErrorException(E_MISSING_SELECT, 4, tk, tk.getWord(), error);
            } else if (sel.isSort()) {
                throw new GeneralErrorException(E_INVALID_OP_SORT, 4, tk, tk.getWord(), error);
            } else {
                // op 820 fills the input side with one or more files; otherwise the output side
                // takes this single file.
                if (op.getToknum() == 820) {
                    if (startNameInp != null || selUsing != null) {
                        throw new GeneralErrorException(E_DUPLICATE_STATEMENT, 4, tk, "USING", error);
                    }
                    selUsing = new SelectList();
                    selUsing.addItem(sel);
                    // Further file names are collected until a non-word token, which is put back
                    // for the caller.
                    while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
                        sel = pc.getSelect(tk.getWord());
                        if (sel == null) {
                            throw new GeneralErrorException(E_MISSING_SELECT, 4, tk, tk.getWord(), error);
                        } else if (sel.isSort()) {
                            throw new GeneralErrorException(E_INVALID_OP_SORT, 4, tk, tk.getWord(), error);
                        }
                        selUsing.addItem(sel);
                    }
                    tm.ungetToken();
                } else {
                    if (startNameOut != null || selGiving != null) {
                        throw new GeneralErrorException(E_DUPLICATE_STATEMENT, 4, tk, "GIVING", error);
                    }
                    selGiving = sel;
                }
            }
        }
    }

    /**
     * Only file sorts have procedure ranges; for each side that has no files, the labels are
     * resolved and the perform numbers are stored.
     */
    @Override
    public void check() throws GeneralErrorException {
        if (sel != null) {
            if (selUsing == null) {
                // Perform.check writes the numbers back through this two-element array, and they
                // are then copied into the fields that getCode reads.
                int parNum[] = {startNumInp, endNumInp};
                performMethodName = Perform.check(startNameInp, endNameInp, parNum, isInDeclaratives, pc);
                startNumInp = parNum[0];
                endNumInp = parNum[1];
                // aggiunge dei call che non devono essere mergiati!
                startNameInp.getParagraph().setMergeableWithPreviousParagraph(false);
                // The start paragraph was just kept apart from the one before it; here the last
                // paragraph of the range is kept apart from the one after it. That is the end
                // label, or the start label when there is no end label, and for a section label
                // the last paragraph of that section.
                if (endNameInp == null) {
                    if (startNameInp.getParagraph().isSection) {
                        startNameInp.getParagraph().getLastParagraphInSameSection().setMergeableWithNextParagraph(false);
                    } else {
                        startNameInp.getParagraph().setMergeableWithNextParagraph(false);
                    }
                } else if (endNameInp.getParagraph().isSection) {
                    endNameInp.getParagraph().getLastParagraphInSameSection().setMergeableWithNextParagraph(false);
                } else {
                    endNameInp.getParagraph().setMergeableWithNextParagraph(false);
                }
            }

            if (selGiving == null) {
                int parNum[] = {startNumOut, endNumOut};
                performMethodName = Perform.check(startNameOut, endNameOut, parNum, isInDeclaratives, pc);
                startNumOut = parNum[0];
                endNumOut = parNum[1];
                // aggiunge dei call che non devono essere mergiati!
                startNameOut.getParagraph().setMergeableWithPreviousParagraph(false);
                if (endNameOut == null) {
                    if (startNameOut.getParagraph().isSection) {
                        startNameOut.getParagraph().getLastParagraphInSameSection().setMergeableWithNextParagraph(false);
                    } else {
                        startNameOut.getParagraph().setMergeableWithNextParagraph(false);
                    }
                } else if (endNameOut.getParagraph().isSection) {
                    endNameOut.getParagraph().getLastParagraphInSameSection().setMergeableWithNextParagraph(false);
                } else {
                    endNameOut.getParagraph().setMergeableWithNextParagraph(false);
                }
            }
        }
    }

    /**
     * Emits one statement: a CobolSort built on the table, one keyAdd per key with its code and
     * direction flag, then tableSort. Example with K1 ascending and K2 descending: new CobolSort
     * (T).keyAdd (K1, false).keyAdd (K2, true).tableSort (); where T, K1 and K2 are the getCode()
     * texts.
     */
    public String getTableCode() {
        String myIndent = parent.getIndent();
        StringBuffer Return = new StringBuffer();
        Return.append(myIndent);
        getCodeDebug(Return);
        Return.append("new CobolSort (");
        Return.append(table.getCode());
        Return.append(")");
        if (keys.getItemNum() > 0) {
            VariableName vn = keys.getFirst();
            while (vn != null) {
                Return.append(".keyAdd (");
                Return.append(vn.getCode());
                Return.append(", ");
                Return.append(vn.rounded);
                Return.append(")");
                vn = keys.getNext();
            }
        }
        Return.append(".tableSort ();");
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }

    /**
     * Table sorts go to getTableCode. For files, the output opens a try block and registers the
     * keys on the sort file before the chosen layout is written.
     */
    @Override
    public String getCode() {
        if (sel == null) {
            return getTableCode();
        }
        String myIndent = parent.getIndent();
        StringBuffer Return = new StringBuffer();

        boolean hasGlobalDecl = pc.declInput != null
                || pc.declOutput != null
                || pc.declIO != null
                || pc.declExtend != null;
        // True when a declarative exists for this file or when any of the four global declaratives
        // is set.
        boolean hasDeclaratives = pc.getDeclarative(sel) != null || hasGlobalDecl;

        Return.append(myIndent);
        getCodeDebug(Return);
        Return.append("try {");
        Return.append(eol);
        Return.append(myIndent);
        Return.append(sel.getName());
        // The constructor leaves keys empty only in the key-table form, so keyTable is non-null in
        // the else branch. The keys are chained into one statement that ends in a semicolon.
        if (keys.getItemNum() > 0) {
            VariableName vn = keys.getFirst();
            do {
                Return.append(".keyAdd (");
                Return.append(vn.getCode());
                Return.append(", ");
                Return.append(vn.rounded);
                Return.append(")");
            } while ((vn = keys.getNext()) != null);
            Return.append(";");
        } else {
            Return.append(".keyTable (");
            Return.append(keyTable.getCode());
            Return.append(");");
        }
        Return.append(eol);
        // Without the -xosrt option the layout in getCodeNew is used; with it, the release, sort
        // and return loops are written out inline below.
        if(tm.getOptionList().getOption("-xosrt")==null ){
            return getCodeNew(Return, hasDeclaratives, myIndent, eol);
        } else {
            // Input side: perform the input range, or copy each USING file. Each file is opened
            // for input, its records are read into the sort file's first record and released one
            // by one until AtEndException ends the endless loop, and then it is closed.
            if (selUsing == null) {
                Perform.getPerformCode(pc, startNumInp, endNumInp, myIndent, Return, performMethodName, startNameInp, true);
                Return.append(eol);
            } else {
                for (Select selU = selUsing.getFirst(); selU != null; selU = selUsing.getNext()) {
                    Return.append(myIndent);
                    Return.append("try {");
                    Return.append(eol);
                    Return.append(myIndent);
                    Return.append(selU.getName());
                    Return.append(".open(");
                    Return.append(selU.getPathCode());
                    Return.append(", CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);");
                    Return.append(eol);
                    Return.append(myIndent);
                    Return.append("for ( ; ; ) {");
                    Return.append(eol);
                    Return.append(myIndent);
                    Return.append(selU.getName());
                    Return.append(".readNext(false, ");
                    Return.append(sel.getFirstRecord().getUnivoqueName());
                    Return.append(");");
                    Return.append(eol);
                    Return.append(myIndent);
                    Return.append(sel.getName());
                    Return.append(".releaseSort();");
                    Return.append(eol);
                    Return.append(myIndent);
                    Return.append("}");
                    Return.append(eol);
                    Return.append(myIndent);
                    Return.append("} catch (AtEndException ");
                    Return.append(parent.getExceptName());
                    Return.append(") {}");
                    Return.append(eol);
                    Return.append(myIndent);
                    Return.append(selU.getName());
                    Return.append(".close();");
                    Return.append(eol);
                }

            }

            Return.append(myIndent);
            Return.append(sel.getName());
            Return.append(".sort(");
            // The sort call receives this statement's alphabet, else the program collating
            // sequence, else no argument at all.
            if (collSeq != null) {
                Return.append(collSeq.getDeclUnivoqueNameBytes());
            } else {
                Alphabet cs;
                if ((cs = pc.getProgramCollatingSeq()) != null) {
                    Return.append(cs.getDeclUnivoqueNameBytes());
                }
            }
            Return.append(");");
            Return.append(eol);

            // Output side: perform the output range, or open the GIVING file for output, then
            // repeatedly return a record into its first record and write it with length
            // globalLen() until AtEndException, and then close it.
            if (selGiving == null) {
                Perform.getPerformCode(pc, startNumOut, endNumOut, myIndent, Return, performMethodName, startNameOut, true);
                Return.append(eol);
            } else {
                Return.append(myIndent);
                Return.append("try {");
                Return.append(eol);
                Return.append(myIndent);
                Return.append(selGiving.getName());
                Return.append(".open(");
                Return.append(selGiving.getPathCode());
                Return.append(", CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);");
                Return.append(eol);
                Return.append(myIndent);
                Return.append("for ( ; ; ) {");
                Return.append(eol);
                Return.append(myIndent);
                Return.append(sel.getName());
                Return.append(".returnSort(");
                Return.append(selGiving.getFirstRecord().getUnivoqueName());
                Return.append(");");
                Return.append(eol);
                Return.append(myIndent);
                Return.append(selGiving.getName());
                Return.append(".write(false,");
                Return.append(selGiving.getFirstRecord().globalLen());
                Return.append(");");
                Return.append(eol);
                Return.append(myIndent);
                Return.append("}");
                Return.append(eol);
                Return.append(myIndent);
                Return.append("} catch (AtEndException ");
                Return.append(parent.getExceptName());
                Return.append(") {}");
                Return.append(eol);
                Return.append(myIndent);
                Return.append(selGiving.getName());
                Return.append(".close();");
                Return.append(eol);
            }

            // finalize is emitted after both sides, followed by the file-status update and the
            // declarative handling, with OPEN_IO passed as the mode.
            Return.append(myIndent);
            Return.append(sel.getName());
            Return.append(".finalize ();");
            Return.append(eol);
            Use.putFileStatus(Return, sel, parent.getIndent());
            Use.putDeclaratives(Return, pc, sel, parent.getIndent(), "CobolFile.OPEN_IO", hasDeclaratives);

            Return.append(eol);
        }
        getCodeDebugEnd(Return);
        return Return.toString();
    }

    /**
     * Hands the file lists to the runtime instead of writing loops. setUsing and setGiving get
     * parallel arrays of files and path values, or null, null when a procedure feeds that side.
     * Example: USING A B gives setUsing(new CobolFile[] {A,B}, new ICobolVar[] {pa,pb}), where pa
     * and pb are each file's path code.
     */
    private String getCodeNew(StringBuffer Return, boolean hasDeclaratives, String myIndent, String eol) {
        Return.append(myIndent);
        Return.append(sel.getName());
        Return.append(".setUsing(");
        if (selUsing != null) {
            Return.append("new CobolFile[] {");
            Select selU = selUsing.getFirst();
            // usingGiving always adds one file when it creates the list, so the first entry is
            // non-null; a comma is written only between entries.
            while (true) {
                Return.append(selU.getName());
                if ((selU = selUsing.getNext()) == null) {
                    break;
                }
                Return.append(",");
            }
            Return.append("}, new ICobolVar[] {");
            selU = selUsing.getFirst();
            while (true) {
                Return.append(selU.getPathCode());
                if ((selU = selUsing.getNext()) == null) {
                    break;
                }
                Return.append(",");
            }
            Return.append("}");
        } else {
            Return.append("null, null");
        }
        Return.append(");");
        Return.append(eol);

        Return.append(myIndent);
        Return.append(sel.getName());
        Return.append(".setGiving(");
        if (selGiving != null) {
            Return.append("new CobolFile[] {");
            Return.append(selGiving.getName());
            Return.append("}, new ICobolVar[] {");
            Return.append(selGiving.getPathCode());
            Return.append("}");
        } else {
            Return.append("null, null");
        }
        Return.append(");");
        Return.append(eol);

        Return.append(myIndent);
        Return.append(sel.getName());
        Return.append(".initSort(");
        // Unlike the inline layout, a literal null is passed when no collating sequence applies.
        if (collSeq != null) {
            Return.append(collSeq.getDeclUnivoqueNameBytes());
        } else {
            Alphabet cs;
            if ((cs = pc.getProgramCollatingSeq()) != null) {
                Return.append(cs.getDeclUnivoqueNameBytes());
            } else {
                Return.append("null");
            }
        }
        Return.append(");");
        Return.append(eol);

        // Each side fed by a procedure is performed and then closed with endInput or endOutput;
        // sides fed by files emit nothing here.
        if (selUsing == null) {
            Perform.getPerformCode(pc, startNumInp, endNumInp, myIndent, Return, performMethodName, startNameInp, true);
            Return.append(eol);
            Return.append(myIndent);
            Return.append(sel.getName());
            Return.append(".endInput();");
            Return.append(eol);
        }
        if (selGiving == null) {
            Perform.getPerformCode(pc, startNumOut, endNumOut, myIndent, Return, performMethodName, startNameOut, true);
            Return.append(eol);
            Return.append(myIndent);
            Return.append(sel.getName());
            Return.append(".endOutput();");
            Return.append(eol);
        }
        Return.append(myIndent);
        Use.putFileStatus(Return, sel, parent.getIndent());
        // With the -cv option, a catch of SortAbort is inserted before the declarative code.
        if(tm.getOptionList().getOption("-cv")!=null ){
            Return.append("} catch (SortAbort _sa) {");
            Return.append(eol);
            Return.append(myIndent);
        }
        Use.putDeclaratives(Return, pc, sel, parent.getIndent(), "CobolFile.OPEN_IO", hasDeclaratives);

        getCodeDebugEnd(Return);
        return Return.toString();
    }

    public Select getSelect() {
        return sel;
    }

    /**
     * Same test that getCode computes locally.
     */
    public boolean hasGlobalDecl() {
        return pc.declInput != null
                || pc.declOutput != null
                || pc.declIO != null
                || pc.declExtend != null;
    }

    /**
     * Each entry carries its direction in rounded, with true meaning descending.
     */
    public VariableNameList getKeys() {
        return keys;
    }

    public VariableName getKeyTable() {
        return keyTable;
    }

    public Alphabet getCollatingSequence() {
        return collSeq;
    }

    public SelectList getSelUsing() {
        return selUsing;
    }

    public Select getSelGiving() {
        return selGiving;
    }

    public String getPerformMethodName() {
        return performMethodName;
    }

    public LabelName getStartNameInp() {
        return startNameInp;
    }

    public LabelName getEndNameInp() {
        return endNameInp;
    }

    public LabelName getStartNameOut() {
        return startNameOut;
    }

    public LabelName getEndNameOut() {
        return endNameOut;
    }

    /**
     * The perform numbers hold meaningful values only after check() has run.
     */
    public int getStartNumInp() {
        return startNumInp;
    }

    public int getEndNumInp() {
        return endNumInp;
    }

    public int getStartNumOut() {
        return startNumOut;
    }

    public int getEndNumOut() {
        return endNumOut;
    }

    /**
     * Non-null only for a table sort, where sel is null.
     */
    public VariableName getTable() {
        return table;
    }

    /**
     * True only when the duplicates clause was parsed.
     */
    public boolean isDuplicatesInOrder() {
        return duplicates;
    }

}
