/*
 * Parses one PERFORM statement, checks it once paragraphs are known, and generates the Java source
 * for it. The constructor reads an optional thread clause, an optional paragraph or section range,
 * and then a TIMES count, a VARYING list or an UNTIL test; with no range it parses an inline block
 * instead. check() must run before code generation: it validates the count variable, resolves the
 * range into paragraph id numbers and picks the target routine name. getCode() wraps either the
 * calls built by getPerformCode() or the inline block's code in the chosen loop form, optionally
 * inside a thread launcher.
 */
package com.veltera.compiler;

import java.io.File;

public class Perform extends Verb implements CobolToken, ErrorsNumbers {
    static final String PERFORM = "perform";

    /**
     * The three routine names the static check() can return; getPerformCode() compares against
     * them to decide whether direct paragraph calls may be emitted.
     */
    static final String METHOD_PERFORM = "methodPerform";

    static final String DECLARATIVES = "declaratives";

    /**
     * Shared by all instances; getPerformCode() increments it for each "perform (...)" call
     * emitted under -pt0 or -pt2, and only resetCounters() sets it back to zero.
     */
    private static int uniqueId;

    private LabelName startLabel;

    private LabelName endLabel;

    private Token startName;

    private Token endName;

    /**
     * Both stay -1 until check() copies in the resolved paragraph ids; getCode() and
     * getCodeDebug() read them, so they depend on check() having run first.
     */
    private int startNum = -1;

    private int endNum = -1;

    /**
     * Token just before the count keyword, either an integer literal or a variable name; when
     * non-null, getCode() emits a counted loop.
     */
    private Token timesTk;

    /**
     * May be filled speculatively at parse time even when the word turns out to be a paragraph
     * name, which is why getTimesVariable() and check() also test for a resolved declaration.
     */
    private VariableName timesVar;

    /**
     * Set only for an inline PERFORM, that is when no start name remains after parsing.
     */
    private Block block;

    boolean testAfter;

    /**
     * VaryingAfter clauses in source order; getCode() emits their opening code first to last and
     * their closing code last to first.
     */
    private VerbList afters;

    Condition until; // until can be null too

    /**
     * Set when token 472 directly follows UNTIL; no Condition is parsed in that case and getCode()
     * emits a loop with no exit test of its own.
     */
    private boolean untilExit;

    /**
     * Copied from the Pcc at parse time; decides which paragraph table check() searches first.
     */
    private boolean isInDeclaratives;

    private String javaMethodName;

    private boolean thread;

    private VariableName threadHandle;

    /**
     * True unless the -dx option is present; only then may getPerformCode() replace the routine
     * call with direct paragraph calls.
     */
    final boolean optimize;

    public Perform(Token keyWord, Block parent, Pcc pc, TokenManager tm,
            Errors error) throws GeneralErrorException, EndOfProgramException {
        super(keyWord, parent, pc, tm, error);
        optimize = tm.getOptionList().getOption("-dx") == null;
        Token tk;
        isInDeclaratives = pc.inDeclaratives;
        // Token 522 is accepted only when token 783 follows it; both are consumed and tk is left
        // on 783, so the thread branch below still runs.
        if ((tk = tm.getToken()).getToknum() == 522) {
            tk = tm.getToken();
            if (tk.getToknum() == 783) {
                // do nothing
            } else {
                throw new ExpectedFoundException(tk, error, "'THREAD'");
            }
        }
        // Thread form: tk moves past 783, and a following token 506 brings in the handle variable
        // through handle().
        if (tk.getToknum() == 783) {
            thread = true;
            tk = tm.getToken();
            if (tk.getToknum() == 506) {
                handle();
                tk = tm.getToken();
            }
        }

        // A word or integer here may name a paragraph or be a count; it is pushed back so the
        // label lookup reads it again.
        if (tk.getToknum() == USER_DEFINED_WORD
                || tk.getToknum() == TK_INTEGER) {
            startName = tk;
            tm.ungetToken();
            if (tk.getToknum() == USER_DEFINED_WORD) {
                // For a word both readings are tried: the label is rewound before VariableName.get
                // runs, and which reading stands is settled at the token-788 test below.
                if ((startLabel = LabelName.get(parent, tm, error, pc)) != null) {
                    startLabel.rewind();
                }
                timesVar = VariableName.get(tm, error, pc, true, false);
            } else {
                startLabel = LabelName.get(parent, tm, error, pc);
            }
            // Tokens 786 or 785 introduce the range end, which must again be a word or integer;
            // anything else raises E_IDENTIFIER_EXPECTED at level 4.
            if ((tk = tm.getToken()).getToknum() == 786
                    || tk.getToknum() == 785) {
                if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD
                        || tk.getToknum() == TK_INTEGER) {
                    endName = tk;
                    tm.ungetToken();
                    endLabel = LabelName.get(parent, tm, error, pc);
                    tk = tm.getToken();
                } else {
                    throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(),
                            error);
                }
            }
            // In the thread form the handle may also come after the range, as long as token 506 is
            // next.
            if (thread && tk.getToknum() == 506) {
                handle();
                tk = tm.getToken();
            }
        }
        // Token 788 after a single name means the name was a count, not a paragraph: 788 is pushed
        // back, tk returns to the name, and start name and label are cleared, so the statement
        // becomes inline. With an end name present, 788 here is an error.
        if (tk.getToknum() == 788) {
            if (startName != null && endName == null) {
                tm.ungetToken();
                tk = startName;
                startName = null;
                startLabel = null;
            } else {
                throw new UnexpectedTokenException(tk, error);
            }
        }
        // A word or integer at this point is the count of the TIMES form.
        if (tk.getToknum() == USER_DEFINED_WORD
                || tk.getToknum() == TK_INTEGER) {
            // for TIMES case
            timesTk = tk;

            // With a start name still set, the word follows the range (for example P1 N TIMES) and
            // is read afresh as a variable; otherwise the variable read earlier for the same word
            // is checked.
            if (tk.getToknum() == USER_DEFINED_WORD) {
                if (startName != null) {
                    tm.ungetToken();
                    timesVar = VariableName.get(tm, error, pc);
                } else {
                    timesVar.check(pc);
                }
            }
            // The count must be followed by token 788 or parsing stops with an
            // ExpectedFoundException.
            if ((tk = tm.getToken()).getToknum() != 788) {
                throw new ExpectedFoundException(tk, error, "'TIMES'");
            }
        } else {
            // Token 831 is optional and skipped. Token 780 must then be followed by 261, which
            // sets testAfter, or by 299; any other token is an error.
            if (tk.getToknum() == 831) {
                tk = tm.getToken();
            }
            if (tk.getToknum() == 780) {
                // next token must be either BEFORE or AFTER
                if ((tk = tm.getToken()).getToknum() == 261) {
                    testAfter = true;
                } else if (tk.getToknum() != 299) {
                    throw new ExpectedFoundException(tk, error,
                            "'AFTER'");
                }
                tk = tm.getToken();
            }
            //Now the current token can be either VARYING or UNTIL
            if (tk.getToknum() == 825) {
                // Token 825 starts the VARYING clauses and UNTIL the condition; any other token is
                // pushed back for the block or the next statement.
                varying();
            } else if (tk.getToknum() == UNTIL) {
                until();
            } else
                tm.ungetToken();
        }

        // Inline PERFORM: the block is parsed between enterLoop and exitLoop of the enclosing
        // unit, one nesting level deeper, with testAfter passed on.
        if (startName == null) {
            parent.parent.enterLoop(thread);
            block = new Block(parent, parent.parent, this, pc, tm, error,
                    parent.nesting + 1, testAfter);
            parent.parent.exitLoop(thread);
            // A missing closing token 438 only prints a level-3 W_MISSING_END warning; the token
            // read is pushed back so the next statement can use it.
            if ((tk = tm.getToken()).getToknum() != 438) {
                // read the END-PERFORM
                error.print(W_MISSING_END, 3, tk, "END-PERFORM");
                // this statement was not enclosed in END-PERFORM
                tm.ungetToken();
            }
        }
    }

    /**
     * Because uniqueId is static, ids in emitted "perform (...)" calls keep counting across
     * statements until this is called.
     */
    public static void resetCounters() {
        uniqueId = 0;
    }

    /**
     * Consumes an optional token 522, then requires a variable whose declaration accepts a thread
     * handle. If 522 was absent, tk still holds the pushed-back token, which is what
     * ClauseClashException reports.
     */
    private void handle() throws GeneralErrorException, EndOfProgramException {
        // thread modifier to perform !!
        Token tk;
        if ((tk = tm.getToken()).getToknum() != 522) {
            tm.ungetToken();
        }
        threadHandle = VariableName.get(tm, error, pc);
        // With no variable, the next token is read only to name it in the
        // UnexpectedTokenException.
        if (threadHandle == null) {
            throw new UnexpectedTokenException(tk = tm.getToken(), error);
        } else if (!threadHandle.getVarDecl().isValidThreadHandle()) {
            throw new ClauseClashException(tk, error, threadHandle.getName());
        }
    }

    /**
     * The first clause is always parsed; each further clause must be introduced by token 261,
     * which the loop consumes.
     */
    private void varying() throws GeneralErrorException, EndOfProgramException {
        afters = new VerbList();
        afters.addItem(new VaryingAfter(keyWord, parent, pc, tm, error,
                testAfter, this));
        while (tm.getToken().getToknum() == 261) {
            afters.addItem(new VaryingAfter(keyWord, parent, pc, tm, error,
                    testAfter, this));
        }
        // The first token that is not 261 is pushed back for the caller.
        tm.ungetToken();
    }

    private void until() throws GeneralErrorException, EndOfProgramException {
        // Token 472 right after UNTIL selects untilExit; otherwise the token is pushed back and a
        // Condition parsed, which must be a full condition.
        if (tm.getToken().getToknum() == 472) {
            untilExit = true;
        } else {
            tm.ungetToken();
            until = new Condition(keyWord, parent, pc, tm, error);
            if (!until.isFullCondition())
                throw new IllegalConditionException(keyWord, error);
        }
    }

    /**
     * Writes the first and last paragraph ids of the range into parNum, or returns the first label
     * error found; with no start label parNum is left unchanged and null is returned. A section
     * stands for all its paragraphs, so its last paragraph gives the end. Example: section S with
     * paragraphs 4 to 6 and no end label gives {4,6}; paragraph 4 through section T with
     * paragraphs 7 to 9 gives {4,9}.
     */
    private static GeneralErrorInfo findParagraphs(LabelName startLabel,
            LabelName endLabel, int[] parNum, boolean inDecl) {

        if (startLabel != null) {
            GeneralErrorInfo result;
            if ((result = startLabel.check(inDecl)) != null)
                return result;
            Paragraph p = startLabel.getParagraph();
            parNum[0] = p.getIdNumber();
            if (p.isSection) {
                p = p.getLastParagraphInSameSection();
                parNum[1] = p.getIdNumber();
            } else
                parNum[1] = parNum[0];

            // The end label overrides parNum[1] only after parNum[0] and a provisional end were
            // already written.
            if (endLabel != null) {
                if ((result = endLabel.check(inDecl)) != null)
                    return result;
                p = endLabel.getParagraph();
                if (p.isSection)
                    p = p.getLastParagraphInSameSection();
                parNum[1] = p.getIdNumber();
            }
        }
        return null; // no error
    }

    /**
     * Shorthand for the non-thread case.
     */
    static String check(LabelName startLabel, LabelName endLabel, int[] parNum,
            boolean isInDeclaratives, Pcc pc) throws GeneralErrorException {
        return check(startLabel, endLabel, parNum, isInDeclaratives, false, pc);
    }

    /**
     * Resolves the range and returns the routine that will run it. The label's own area,
     * declaratives or not, is searched first; if that fails with error type 105 and the other area
     * resolves without error, the error is dropped and the other area's routine name is returned.
     * Any other error is thrown.
     */
    static String check(LabelName startLabel, LabelName endLabel, int[] parNum,
            boolean isInDeclaratives, boolean thread, Pcc pc)
            throws GeneralErrorException {
        String result;
        GeneralErrorInfo gi;
        if (isInDeclaratives) {
            result = DECLARATIVES;
            if ((gi = findParagraphs(startLabel, endLabel, parNum, true)) != null)
                if (gi.type == 105) {
                    if (findParagraphs(startLabel, endLabel, parNum, false) == null) {
                        gi = null;
                        result = PERFORM;
                    }
                }
        } else {
            // Inside a CobolMethod a non-thread PERFORM uses METHOD_PERFORM, while a thread
            // PERFORM still uses PERFORM.
            if (pc instanceof CobolMethod) {
                if (thread)
                    result = PERFORM;
                else
                    result = METHOD_PERFORM;
            } else
                result = PERFORM;
            if ((gi = findParagraphs(startLabel, endLabel, parNum, false)) != null)
                if (gi.type == 105) {
                    if (findParagraphs(startLabel, endLabel, parNum, true) == null) {
                        gi = null;
                        result = DECLARATIVES;
                    }
                }
        }
        if (gi != null)
            throw new GeneralErrorException(gi);

        return result;
    }

    /**
     * Must run before getCode(): it fills startNum, endNum and javaMethodName, and checks the
     * count variable and each clause.
     */
    public void check() throws GeneralErrorException {
        if (timesVar != null && timesVar.getVarDecl() != null) {
            if (timesVar.getVarDecl() instanceof VariableDeclarationScreen)
                throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT, 4, timesVar
                        .getNameToken(), timesVar.getName(), error);
            // A non-integer count is fatal (level 4) when the item is not numeric or is edited; a
            // numeric non-integer item only gets the same message at level 2.
            if (!timesVar.isInteger())
                if (!timesVar.isNumericVar() || timesVar.isEdited()) {
                    throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED, 4, keyWord, timesVar
                            .toString(), error);
                } else
                    // could cause half number
                    error.print(E_INTEGER_VAR_EXPECTED, 2, timesVar.getNameToken(), timesVar
                            .getName());
        }
        // parNum starts from the current -1 values, so an inline PERFORM with no start label keeps
        // -1 for both.
        int[] parNum = { getStartNum(), getEndNum() };
        javaMethodName = check(startLabel, endLabel, parNum,
                isInDeclaratives, thread, pc);
        startNum = parNum[0];
        endNum = parNum[1];
        // The first paragraph of the range is marked not mergeable with the one before it, and the
        // last paragraph (the section's last one when the end is a section) not mergeable with the
        // one after it.
        if (startLabel != null) {
            startLabel.getParagraph().setMergeableWithPreviousParagraph(false);
            if (endLabel == null) {
                if (startLabel.getParagraph().isSection)
                    startLabel.getParagraph()
                            .getLastParagraphInSameSection()
                            .setMergeableWithNextParagraph(false);
                else
                    startLabel.getParagraph().setMergeableWithNextParagraph(
                                                                            false);
            } else {
                if (endLabel.getParagraph().isSection)
                    endLabel.getParagraph()
                            .getLastParagraphInSameSection()
                            .setMergeableWithNextParagraph(false);
                else
                    endLabel.getParagraph().setMergeableWithNextParagraph(false);
            }
        }

        // VARYING clauses are checked last to first.
        VaryingAfter va;
        if (afters != null)
            for (va = (VaryingAfter) (afters.getLast()); va != null; va = (VaryingAfter) (afters
                    .getPrevious()))
                va.check();
        if (until != null)
            until.check();
    }

    /**
     * Appends the code that runs paragraphs startNum through endNum. Returns true when it emitted
     * direct paragraph method calls and false when it emitted calls to the jMethodName routine,
     * including the -pt0/-pt2 form, which uses a fresh uniqueId and is chosen only for the PERFORM
     * name.
     */
    static boolean getPerformCode(Pcc pcc, int startNum, int endNum,
            String myIndent, StringBuffer result, String jMethodName,
            LabelName start, boolean optimize) {
        // -big prefixes each direct call with $$theMethod$$ or $$theProgram$$, depending on
        // whether the unit is a CobolMethod.
        boolean bigOpt = pcc.getOption("-big") != null;
        if ((pcc.getOption("-pt0") != null || pcc.getOption("-pt2") != null)
                && PERFORM.equals(jMethodName))
        {
            result.append(eol).append(myIndent).append("perform (").append(
                    startNum).append(",").append(endNum).append(",").append(
                    ++uniqueId).append(");");
            return false;
        }
        Paragraph p;
        int i;
        // The start label's declaratives flag selects the table every getParagraphById call below
        // reads from.
        boolean declarat = start.isInDeclaratives();
        result.append(eol);
        result.append(myIndent);
        // Direct calls are tried only for PERFORM and METHOD_PERFORM, never for DECLARATIVES.
        if (optimize
                && ((PERFORM.equals(jMethodName)) || (METHOD_PERFORM
                        .equals(jMethodName)))) {
            Paragraph fPar = start.getParagraph();
            // One paragraph without goto becomes a single method call, wrapped in try/catch of
            // ExitSectionException when the paragraph has an exit section.
            if (startNum == endNum && !fPar.hasGoto()) {
                // optimized construct for a single method call!!!
                if (fPar.hasExitSect()) {
                    result.append("try {").append(eol).append(myIndent);
                }
                if (bigOpt) {
                    if (pcc instanceof CobolMethod)
                        result.append("$$theMethod$$");
                    else
                        result.append("$$theProgram$$");
                    result.append(".");
                }
                result.append(fPar.getJavaName()).append("();");
                if (fPar.hasExitSect()) {
                    result.append(eol).append(myIndent);
                    result
                            .append("} catch (ExitSectionException esex) {}");
                }
                return true;
            } else if (endNum > startNum && fPar.hasGoOnlyNextPar()) {
                if (!pcc.getParagraphById(endNum, declarat).hasGoto()) {
                    boolean hasExitSect = false;
                    for (i = startNum; i < endNum; i++) {
                        p = pcc.getParagraphById(i, declarat);
                        if (!p.hasGoOnlyNextPar())
                            break;
                        if (p.hasExitSect())
                            hasExitSect = true;
                    }
                    if (i == endNum) {
                        // we can optimize in multimethod call
                        p = pcc.getParagraphById(i, declarat);
                        if (p.hasExitSect())
                            hasExitSect = true;
                        result.append("{").append(eol).append(myIndent);
                        Section curSect;
                        // With an exit section anywhere in the range, each run of paragraphs from
                        // one section gets its own try/catch. Example: paragraphs 3 and 4 in
                        // section A and 5 in B give try { p3(); p4(); } catch, then try { p5(); }
                        // catch.
                        if (hasExitSect) {
                            result.append("try {").append(eol).append(myIndent);
                            curSect = fPar.getSection();
                        } else {
                            curSect = null;
                        }
                        for (i = startNum; i <= endNum; i++) {
                            p = pcc.getParagraphById(i, declarat);
                            if (hasExitSect && curSect != p.getSection()) {
                                result
                                        .append(
                                                "} catch (ExitSectionException esex) {}")
                                        .append(eol).append(myIndent);
                                result.append("try {").append(eol).append(
                                        myIndent);
                                curSect = p.getSection();
                            }
                            if (bigOpt) {
                                if (pcc instanceof CobolMethod)
                                    result.append("$$theMethod$$");
                                else
                                    result.append("$$theProgram$$");
                                result.append(".");
                            }
                            result.append(p.getJavaName()).append("();")
                                    .append(eol).append(myIndent);
                        }
                        if (hasExitSect) {
                            result.append(
                                    "} catch (ExitSectionException esex) {}")
                                    .append(eol).append(myIndent);
                        }
                        result.append("}");
                        result.append(eol);
                        return true;
                    }
                }
            }
        }
        // Fallback: i stops at the first paragraph before endNum that has an exit section, or
        // reaches endNum if none does.
        for (i = startNum; i < endNum; i++) {
            p = pcc.getParagraphById(i, declarat);
            if (p.hasExitSect())
                break;
        }
        int from = startNum;
        boolean split = (i != endNum);
        // When splitting, one routine call is emitted per run of same-section paragraphs, and the
        // call after the loop covers the last run. Example: 3 to 5 with 3 and 4 in A and 5 in B
        // gives "{ name (3,4); name (5,5); }"; without a split a single "name (3,5);" is emitted.
        if (split) {
            // break section by section
            Section curSect = start.getParagraph().getSection();
            result.append("{").append(eol).append(myIndent);
            for (i = startNum; i <= endNum; i++) {
                p = pcc.getParagraphById(i, declarat);
                if (curSect != p.getSection()) {
                    result.append(jMethodName).append(" (").append(from).append(
                            ",").append(i - 1).append(");").append(eol).append(
                            myIndent);
                    curSect = p.getSection();
                    from = i;
                }
            }
        }
        result.append(jMethodName).append(" (").append(from).append(",").append(
                endNum).append(");");
        if (split) {
            result.append(eol).append(myIndent).append("}");
        }
        return false;
    }

    /**
     * True only when every paragraph from startNum through endNum reports empty; the loop stops at
     * the first non-empty one, leaving i at or below endNum.
     */
    static boolean isEmpty(Pcc pcc, int startNum, int endNum, boolean declarat) {
        if (startNum > endNum)
            return false; //  no paragraphs!! avoid errors!!!!
        int i;
        Paragraph p;
        for (i = startNum; i <= endNum; i++) {
            p = pcc.getParagraphById(i, declarat);
            if (!p.isEmpty())
                break;
        }
        return i > endNum;
    }

    /**
     * Out-of-line PERFORMs get their own debug header; inline ones use the inherited one.
     */
    protected void getCodeDebug(StringBuffer buff) {
        // header of the outline PERFORM
        if (startName != null) {
            // debugging information
            if (pc.getOption("-d") != null) {
                // -d emits a Debugger.outlinePerform call with line, file name, file index and end
                // paragraph id; under -dx the Ext variant is emitted as an if condition that opens
                // a brace.
                int idx = keyWord.getFileIndex();
                boolean dx = pc.getOption("-dx") != null;
                if (dx)
                    buff.append("if(");
                buff.append("Debugger.outlinePerform");
                if (dx)
                    buff.append("Ext");
                buff.append(" (");
                buff.append(keyWord.getFLN());
                buff.append(", \"");
                String fn = keyWord.getFileName();
                // File separators are turned into '/' before escaping, so the emitted name does
                // not depend on the host platform.
                if (File.separatorChar != '/')
                    fn = fn.replace(File.separatorChar, '/');
                buff.append(Pcc.escapeString(fn));
                buff.append("\", ");
                buff.append(idx).append(", ");
                buff.append(getEndNum());
                buff.append(")");
                if (dx)
                    buff.append(") {");
                else
                    buff.append(";");
                buff.append(eol);
                if (parent != null) {
                    buff.append(parent.getIndent());
                }
                Pcc rootPcc = pc.getRoot();
                int parId = 0;
                boolean dec = false;
                // Paragraph id and declaratives flag are recorded only when the parent block has a
                // parent and no parent verb; otherwise 0 and false are stored.
                if (this.parent != null && this.parent.getParent() != null
                        && this.parent.getParentVerb() == null) {
                    parId = this.parent.getParent().getIdNumber();
                    dec = this.parent.getParent().isDeclaratives();
                }
                rootPcc.addLine(new StatementDesc(idx, keyWord.getFLN(), parId,
                        dec));
            }
            // -g adds a comment marker holding the line and file name.
            if (pc.getOption("-g") != null) {
                buff.append("/*!#");
                buff.append(keyWord.getFLN());
                buff.append(",\"");
                String fn = keyWord.getFileName();
                if (File.separatorChar != '/')
                    fn = fn.replace(File.separatorChar, '/');
                buff.append(Pcc.escapeString(fn));
                buff.append("\"*/");
            }
        } else
            super.getCodeDebug(buff);
    }

    /**
     * Assembles, in order: the debug header, an optional thread wrapper opening, a labelled loop
     * header, the body, the loop tail, the wrapper closing and the debug trailer. The parent's
     * active perform label is saved first and restored after the body.
     */
    public String getCode() {
        String myIndent = parent.getIndent();
        StringBuffer result = new StringBuffer();
        String oldPerf = "";
        if (getBlock() != null && getBlock().getParent() != null)
            oldPerf = getBlock().getParent().getActPerf();
        String namePerf = "_isPerf_" + getUniqueId();
        result.append(parent.getIndent());
        getCodeDebug(result);

        boolean debug = pc.getOption("-d") != null;
        // Thread form: an anonymous Monitor, given the handle code or null plus the current
        // monitor, captures the caller and its parameters before launch(). launch() pushes them as
        // the active call, runs the body, then pops them; StopRunException is caught and ignored,
        // and any other Throwable is passed to ErrorBox.show.
        if (thread) {
            result.append(eol).append(myIndent).append("new Monitor (");
            if (threadHandle != null) {
                result.append(threadHandle.getCode());
            } else
                result.append("null");
            result.append(", Factory.getCurrentMonitor()").append(") {").append(
                    eol).append(myIndent);
            result.append(
                    "final Object $this = Factory.peekCall(1);").append(eol)
                    .append(myIndent);
            result.append(
                    "final Object[] $argv = Factory.peekCallParams();").append(
                    eol);
            if (debug) {
                result.append(myIndent).append(
                        "final Debugger $dbg = Debugger.newThread();").append(
                        eol);
            }
            result.append(myIndent).append(
                    "   public void launch () {").append(eol).append(myIndent);
            if (debug) {
                result.append(myIndent + "Debugger.enterThread($dbg);").append(
                        myIndent);
            }
            result.append(eol).append(myIndent).append("try {").append(eol)
                    .append(myIndent);
            result.append(
                    "Factory.activeCallsPush($this, $argv);");
        }
        // The active label is cleared so a plain out-of-line call, which sets no label, runs with
        // an empty one.
        if (getBlock() != null && getBlock().getParent() != null)
            getBlock().getParent().setActPerf("");

        // TIMES becomes a labelled countdown loop. Example: PERFORM P 3 TIMES gives for (long i$N
        // = 3; i$N > 0; i$N--) followed by the call; a resolved variable supplies its value
        // through num().longValue().
        if (timesTk != null) {
            String idxVar = "i$" + getUniqueId();
            result.append(parent.getIndent());
            myIndent += " ";
            setLabel(namePerf, result);
            result.append("for (long ");
            result.append(idxVar);
            result.append(" = ");
            if (timesVar != null && timesVar.getVarDecl() != null)
                result.append(timesVar.getCode() + ".num().longValue()");
            else
                result.append(timesTk.getAsLong());
            result.append("; ");
            result.append(idxVar);
            result.append(" > 0; ");
            result.append(idxVar);
            result.append("--)");
        } else if (afters != null) {
            result.append(eol);
            setLabel(namePerf, result);
            VaryingAfter va;
            for (va = (VaryingAfter) afters.getFirst(); va != null; va = (VaryingAfter) afters
                    .getNext()) {
                result.append(va.getCodeBefore());
            }
        } else if (until != null) {
            // An endless loop whose break test comes before the body unless testAfter is set; with
            // testAfter it is emitted after the body.
            result.append(parent.getIndent());
            setLabel(namePerf, result);
            result.append("for ( ; ; ) {");
            if (!testAfter) {
                result.append(parent.getIndent());
                result.append("if (");
                result.append(until.getCode());
                result.append(") break;");
                result.append(eol);
            }
        } else if (untilExit) {
            // The emitted test compares null with null, so this loop never breaks by itself.
            result.append(parent.getIndent());
            setLabel(namePerf, result);
            result.append("for ( ; ; ) {");
            result.append("if (null != null) break;");
            result.append(eol);
        } else if (startName == null) {
            String idxVar = "i$" + getUniqueId();
            result.append(parent.getIndent());
            myIndent += " ";
            setLabel(namePerf, result);
            result.append("for (int ");
            result.append(idxVar);
            result.append(" = 0;");
            result.append(idxVar);
            result.append(" < 1;");
            result.append(idxVar);
            result.append("++)");
        }
        // Out-of-line bodies come from getPerformCode() using the ids and routine name fixed by
        // check(); inline bodies come from the parsed block.
        if (startName != null) {
            getPerformCode(pc, getStartNum(), getEndNum(), myIndent, result,
                           javaMethodName, startLabel, optimize);
        } else
            result.append(getBlock().getCode());
        result.append(eol);
        // VARYING closing code runs last to first, mirroring the opening order so nested loops
        // close inside out.
        if (afters != null) {
            VaryingAfter va;
            for (va = (VaryingAfter) afters.getLast(); va != null; va = (VaryingAfter) afters
                    .getPrevious()) {
                result.append(va.getCode());
            }
        } else if (until != null) {
            if (testAfter) {
                result.append(parent.getIndent());
                result.append("if (");
                result.append(until.getCode());
                result.append(") break;");
                result.append(eol);
            }
            result.append(parent.getIndent());
            result.append("}");
            result.append(eol);
        } else if (untilExit) {
            result.append(parent.getIndent());
            result.append("}");
            result.append(eol);
        } else if (untilExit) {
            result.append(parent.getIndent());
            result.append("}");
            result.append(eol);
        }

        // Restores the label saved at the start so code after this statement sees the enclosing
        // value again.
        if (getBlock() != null && getBlock().getParent() != null)
            getBlock().getParent().setActPerf(oldPerf);
        if (thread) {
            result.append(eol);
            result.append(parent.getIndent()).append(
                    "Factory.activeCallsPop();");
            result.append(eol);
            result.append(myIndent).append(
                    "} catch(StopRunException srex) {").append(eol).append(
                    myIndent).append(
                    "} catch(Throwable ex) { ErrorBox.show(ex); }").append(eol);
            if (debug) {
                result.append(myIndent + "Debugger.exitThread();" + eol);
            }
            result.append(myIndent).append("   }").append(eol).append(
                    parent.getIndent()).append("}.start();").append(eol);
        }

        getCodeDebugEnd(result);
        return result.toString();
    }

    /**
     * Writes "label:" before the loop and records the label, with a leading space, as the parent
     * block's active perform while the body is generated.
     */
    private void setLabel(String namePerf, StringBuffer result) {
        result.append("    ");
        result.append(namePerf);
        result.append(":   ");
        if (getBlock() != null && getBlock().getParent() != null) {
            getBlock().getParent().setActPerf(" " + namePerf);
        }
    }

    public Block getBlock() {
        return block;
    }

    public int getStartNum() {
        return startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public Token getTimesToken() {
        return timesTk;
    }

    /**
     * Returns null when no declaration was resolved for the count word, so callers see only a real
     * variable.
     */
    public VariableName getTimesVariable() {
        if (timesVar != null && timesVar.getVarDecl() != null)
            return timesVar;
        return null;
    }

    public String getJavaMethodName() {
        return javaMethodName;
    }

    public boolean isTestAfter() {
        return testAfter;
    }

    public Condition getUntil() {
        return until;
    }

    public VerbList getAfters() {
        return afters;
    }

    public boolean isUntilExit() {
        return untilExit;
    }

    public LabelName getStartLabelName() {
        return startLabel;
    }

    public LabelName getEndLabelName() {
        return endLabel;
    }
}
