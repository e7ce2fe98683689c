package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;

import java.util.Enumeration;
import java.util.Vector;

public class VariableDeclaration implements CobolToken, ErrorsNumbers, IVariableDeclaration {
    // Children declarations of this item, in source order.
    VariableDeclarationList children = new VariableDeclarationList();
    /**
     * Together with optionCOD1, this suppresses warning 126 for entries after an OCCURS DEPENDING
     * item.
     */
    private boolean optionWH;
    private boolean optionCOD1;
    TokenManager tm;
    Errors error;
    protected Pcc pc;
    // Parent declaration, null for a level 01/77 item.
    VariableDeclaration parent;
    // The COBOL level number (01, 02, ..., 77).
    int level;
    protected boolean isFiller;
    // The name token of the item.
    Token name;
    // The REDEFINES clause argument.
    VariableName redefines;
    private VariableDeclaration redefinesVar;
    /**
     * Set on the item that another item's REDEFINES points to.
     */
    boolean hasRedefines;
    private boolean external;
    // The PICTURE string characters.
    char[] picture;
    /**
     * The phisical length of the variable.
     */
    int phisicLen;
    // The starting offset of the variable in the linear memory space.
    private int sOffs = -7;
    // Size of the padding introduced by the SYNCHRONIZED clause.
    private int syncFillSize;
    boolean isUsageNumeric;
    boolean isEdited;
    // True when the item is numeric.
    private boolean isNumeric;
    private boolean isSignLeading;
    private boolean isSignSeparate;
    private boolean isSync;
    boolean isNational;
    private boolean groupUsageNational;
    // True if this variable has an OCCURS clause of its own.
    boolean occursClause = false;
    // Override usage by the explicitly specified one, if != null
    private Token usage;
    private byte usageCnt;
    private String usageString;
    int efdType = 15;
    // The access/visibility modifier.
    private int modifier = 2;
    private LinkageSection linkage;
    /**
     * The minimum and maximum number of times this item occurs.
     */
    int occursMin;
    int occursMax;
    // The DEPENDING ON variable name.
    private VariableName occursDepending;
    private Token low;
    private Token high;
    private Vector values = new Vector();
    /** VALUE expression for if false value */
    Token false_val;
    // The first RENAMES argument (level 66).
    VariableName rename1;
    private VariableName rename2;
    private VariableDeclaration vdSameAs;
    /**
     * Non-null only while a copy is being re-parsed.
     */
    private VariableDeclaration sameAsAncestor;
    private String className;
    private boolean dynamic;
    private boolean externalForm;
    private boolean isVarying;
    private boolean global;
    private boolean typedef;
    private boolean property;

    /**
     * Parses a level 88 condition-name item.
     */
    private void level88(Token tk)
            throws GeneralErrorException, EndOfProgramException {
        // A condition-name must belong to a data item.
        if (parent == null)
            throw new GeneralErrorException(27, 4, tk,
                    tk.getWord(), error);
        tk = tm.getToken();
        name = tk;
        if (tk.getToknum() != 10009)
            throw new GeneralErrorException(17, 4, tk,
                    tk.getWord(), error);
        if ((tk = tm.getToken()).getToknum() == 821) {
            if ((tk = tm.getToken()).getToknum() == 541
                    || tk.getToknum() == 277)
                tk = tm.getToken();
        } else if (tk.getToknum() == 822) {
            if ((tk = tm.getToken()).getToknum() == 277
                    || tk.getToknum() == 541)
                tk = tm.getToken();
        } else
            throw new ExpectedFoundException(tk, error, "VALUE(S)");
        Token[] interval;
        for (int i = 0;; i++) {
            // A new array is needed on each pass because every interval is stored in values;
            // interval[1] stays null for a single value.
            interval = new Token[] { null, null };
            switch (tk.getToknum()) {
            case 594:
                // This token is rewritten in place as the numeric literal "0".
                tk.setToknum(10002);
                tk.setWord("0");
                low = tk;
                interval[0] = low;
                break;
            case 10009:
                // A constant name is replaced by the constant's token and then treated like a
                // literal.
                Token con = tm.getConstVar(tk.getWord());
                if (con != null)
                    tk = con;
                else
                    throw new GeneralErrorException(
                            33, 4, tk,
                            tk.getWord(), error);
                /* fall through */
            case 10001:
            case 10002:
            case 10017:
                low = tk;
                interval[0] = low;
                break;
            default:
                // At least one literal is required; after that, any other token ends the value
                // list.
                if (i == 0)
                    throw new ExpectedFoundException(tk, error, "literal");
                else {
                    if (tk.getToknum() == 828)
                        tk = tm.getToken();
                    if (tk.getToknum() == 712)
                        tk = tm.getToken();
                    if (tk.getToknum() == 791)
                        tk = tm.getToken();
                    if (tk.getToknum() == 476) {
                        tk = tm.getToken();
                        switch (tk.getToknum()) {
                        case 10001:
                        case 10002:
                        case 10017:
                            break;
                        case 10009:
                            Token contmp = tm.getConstVar(tk.getWord());
                            if (contmp != null)
                                tk = contmp;
                            else
                                throw new GeneralErrorException(
                                        33, 4,
                                        tk, tk.getWord(), error);
                            break;
                        default:
                            throw new ExpectedFoundException(tk, error,
                                    "literal");
                        }
                        // Only one false value is kept; it is stored as the constant's token when
                        // a name is given.
                        false_val = tk;
                        tk = tm.getToken();
                    }
                    // Values are checked against the parent's type only after the whole list is
                    // read. Being for level 88, a numeric mismatch is only a warning.
                    for (Enumeration en = values.elements(); en
                            .hasMoreElements();) {
                        Token[] interval1 = (Token[]) en.nextElement();
                        if (interval1[0] != null)
                            parent.checkValue(interval1[0], true);
                        if (interval1[1] != null)
                            parent.checkValue(interval1[1], true);
                    }
                    return;
                }
            }
            // A 786 or 785 token after a value introduces the upper bound of a range.
            if ((tk = tm.getToken()).getToknum() == 786
                    || tk.getToknum() == 785) {
                tk = tm.getToken();
                switch (tk.getToknum()) {
                case 10001:
                case 10002:
                case 10017:
                    break;
                case 10009:
                    Token contmp = tm.getConstVar(tk.getWord());
                    if (contmp != null)
                        tk = contmp;
                    else
                        throw new GeneralErrorException(
                                33, 4, tk,
                                tk.getWord(), error);
                    break;
                default:
                    throw new ExpectedFoundException(tk, error, "literal");
                }
                high = tk;
                interval[1] = high;
                tk = tm.getToken();
            }
            Float fltLow = null;
            if (interval[0] != null
                    && (interval[0].getToknum() == 10002 || interval[0]
                            .getToknum() == 10017)) {
                try {
                    fltLow = new Float(interval[0].getWord().replace(',', '.'));
                } catch (NumberFormatException x) {
                    /* ignore */
                }
            }

            Float fltHigh = null;
            if (interval[1] != null
                    && (interval[1].getToknum() == 10002 || interval[1]
                            .getToknum() == 10017)) {
                try {
                    fltHigh = new Float(interval[1].getWord().replace(',', '.'));
                } catch (NumberFormatException x) {
                    /* ignore */
                }
            }
            // Numeric bounds are stored low first, so a range written as 10 THRU 5 is kept as {5,
            // 10}. A comma is read as a decimal point ("1,5" parses as 1.5); bounds that don't
            // parse are kept as written.
            if (fltLow != null && fltHigh != null && fltLow > fltHigh) {
                Token tmp = interval[0];
                interval[0] = interval[1];
                interval[1] = tmp;
            }
            values.addElement(interval);
        }
    }

    /**
     * Parses a level 66 RENAMES item.
     */
    private void level66(Token tk) throws GeneralErrorException,
            EndOfProgramException {
        if ((tk = tm.getToken()).getToknum() != 10009)
            throw new GeneralErrorException(17, 4, tk,
                    tk.getWord(), error);
        name = tk;
        if ((tk = tm.getToken()).getToknum() != 674)
            throw new ExpectedFoundException(tk, error, "RENAMES");
        if ((tk = tm.getToken()).getToknum() != 10009)
            throw new GeneralErrorException(17, 4, tk,
                    tk.getWord(), error);
        // Pushed back so VariableName.get reads the whole name, qualifiers included.
        tm.ungetToken();
        rename1 = VariableName.get(tm, error);
        if (rename1.hasSubValue())
            throw new GeneralErrorException(
                    201, 4, tk,
                    tk.getWord(), error);
        if ((tk = tm.getToken()).getToknum() != 786
                && tk.getToknum() != 785) {
            tm.ungetToken();
        } else {
            if ((tk = tm.getToken()).getToknum() != 10009)
                throw new GeneralErrorException(17, 4,
                        tk, tk.getWord(), error);
            tm.ungetToken();
            rename2 = VariableName.get(tm, error);
            if (rename2.hasSubValue())
                throw new GeneralErrorException(
                        201, 4, tk,
                        tk.getWord(), error);
        }
        if ((tk = tm.getToken()).getToknum() != 10006) {
            // A missing period is only reported; the token is pushed back so parsing resumes from
            // it.
            error.print(188, 3, tk, "'.'");
            tm.ungetToken();
        }
        // A renaming item gets no storage offset of its own here.
        sOffs = -7;
    }

    /**
     * Parses a SAME AS clause.
     */
    private void sameAs() throws GeneralErrorException, EndOfProgramException {
        Token tk = tm.getToken();
        if (tk.getToknum() == 280)
            tk = tm.getToken();
        if (tk.getToknum() != 10009)
            throw new GeneralErrorException(17, 4, tk,
                    tk.getWord(), error);
        tm.ungetToken();
        VariableName vnSameAs = VariableName.get(tm, error, pc, false);
        if (vnSameAs == null)
            throw new GeneralErrorException(17, 4, tk,
                    tk.getWord(), error);
        vdSameAs = vnSameAs.getVarDecl();
    }

    /**
     * Re-parses the declaration of <code>vd</code> as the declaration of this
     * item, copying its data layout and attributes.
     */
    private void sameAsCopy(VariableDeclaration vd)
            throws GeneralErrorException, EndOfProgramException {
        // The caller's position in the token buffer is saved and restored in finally, so it
        // survives an exception raised while re-parsing vd's entry.
        int tokBuffIdx = tm.getTokenBuffIdx();
        int idx = tm.indexOf(vd.getNameToken());
        // If vd's name token isn't in the buffer, nothing is copied.
        if (idx >= 0) {
            tm.setTokenBuffIdx(idx);
            // Cleared before the re-parse; a SAME AS clause in vd's own entry sets it again.
            vdSameAs = null;
            sameAsAncestor = vd;
            usageCnt = 0; // the usage is counted again during the re-parse
            try {
                init(pc, tm, error, this.parent, linkage,
                        sameAsAncestor.level, sameAsAncestor.usage,
                        sameAsAncestor.usageString,
                        sameAsAncestor.isSignLeading,
                        sameAsAncestor.isSignSeparate);
            } finally {
                tm.setTokenBuffIdx(tokBuffIdx);
            }
        }
    }

    /**
     * Creates a copy of the item (and all its children) under a new name.
     */
    protected VariableDeclaration cloneVarDecl(String newName, Pcc pc, int vis)
            throws GeneralErrorException {
        int tokBuffIdx = tm.getTokenBuffIdx();
        int idx = tm.indexOf(this.getNameToken());
        if (idx >= 0) {
            VariableDeclaration vd = new VariableDeclaration(tm);
            vd.name = new Token(this.getNameToken());
            vd.name.setWord(newName);
            tm.setTokenBuffIdx(idx);
            // Set during init so the re-parse skips the name, the REDEFINES argument, EXTERNAL and
            // TYPEDEF; cleared afterwards so the clone stands alone.
            vd.sameAsAncestor = this;
            vd.modifier = vis;
            try {
                // The copy is always parsed as level 1, whatever the source item's level; reaching
                // the end of the program during the re-parse yields null.
                vd.init(pc, tm, error, this.parent, this.linkage, 1,
                        this.usage, this.usageString, this.isSignLeading,
                        this.isSignSeparate);
            } catch (EndOfProgramException e) {
                // no copy can be made
                return null;
            } finally {
                tm.setTokenBuffIdx(tokBuffIdx);
            }
            vd.sameAsAncestor = null;
            vd.setUsed();
            return vd;
        }
        return null;
    }

    /**
     * Parses an elementary/group item (levels 01-49 and 77).
     */
    private void level01_49or77(Token tk) throws GeneralErrorException,
            EndOfProgramException {
        int syncSz;
        int childLevel;
        Token couldBeName = null;
        // Only levels 1 and 77 may appear without a parent.
        if (parent == null && this.level != 1 && this.level != 77)
            throw new GeneralErrorException(
                    27, 4, tk,
                    tk.getWord(), error);
        isVarying = false;
        tk = tm.getToken();
        // When re-parsing a copy (sameAsAncestor set), the token just read is the copied item's
        // name and is skipped, so the name preset by the caller is kept.
        if (sameAsAncestor == null) {
            if (tk.getToknum() == 482) {
                isFiller = true;
                name = tk;
                tk = tm.getToken();
            } else if (tk.getToknum() == 10009) {
                name = tk;
                tk = tm.getToken();
                if (level == 1 && tk.getToknum() == 368) {
                    level01Const();
                    return;
                }
            } else {
                // An entry without a name is an unnamed FILLER. If this token then matches no
                // clause, error 144 is reported on it.
                couldBeName = tk;
                isFiller = true;
                name = new Token(tk);
                name.setWord("FILLER");
                name.setToknum(482);
            }
        }
        if (tk.getToknum() == 667) {
            if (sameAsAncestor != null) {
                // copy of another item: skip the REDEFINES argument
                VariableName.get(tm, error);
            } else {
                tk = tm.getToken();
                if (tk.getToknum() != 10009)
                    throw new GeneralErrorException(
                            17, 4, tk, tk.getWord(),
                            error);
                tm.ungetToken();
                redefines = VariableName.get(tm, error);
                if (redefines.hasSubValue())
                    throw new GeneralErrorException(
                            201, 4, tk,
                            tk.getWord(), error);
            }
            tk = tm.getToken();
        }
        // loop scanning the various elements of a data description entry
        while (tk.getToknum() != 10006) {
            switch (tk.getToknum()) {
            case 275:
                if ((tk = tm.getToken()).getToknum() != 553)
                    throw new ExpectedFoundException(tk, error, "LENGTH");
                // ANY LENGTH needs a one-character picture, or one starting with N, X or G in
                // either case.
                if (picture.length != 1
                        && (picture[0] != 'N' && picture[0] != 'n'
                                && picture[0] != 'X' && picture[0] != 'x'
                                && picture[0] != 'G' && picture[0] != 'g'))
                    throw new GeneralErrorException(
                            32, 4, name,
                            "ANY LENGTH", error);
                pc.notSupportedInVCobol("ANY ");
                setAnyLength();
                break;
            case 474:
                if (sameAsAncestor == null) {
                    if (isFiller)
                        throw new UnexpectedTokenException(tk, error);
                    external = true;
                }
                break;
            case 498:
                global = true;
                break;
            case 505:
                if ((tk = tm.getToken()).getToknum() == 541)
                    tk = tm.getToken();
                if (tk.getToknum() != 587)
                    throw new ExpectedFoundException(tk, error, "NATIONAL");
                isNational = true;
                groupUsageNational = true;
                efdType = 17;
                break;
            case 519:
                identified();
                break;
            case 541:
                if ((tk = tm.getToken()).getToknum() == 474) {
                    if (sameAsAncestor == null) {
                        if (isFiller)
                            throw new UnexpectedTokenException(tk, error);
                        external = true;
                        setAccessedByAddress();
                    }
                } else if (tk.getToknum() == 731) {
                    markSpecialNames();
                } else if (tk.getToknum() == 498) {
                    global = true;
                } else if ("EXTERNAL-FORM".equals(tk.getWord())) {
                    Pcc.checkEIS(tk, error, false);
                    externalForm = true;
                } else if ("TYPEDEF".equals(tk.getWord())) {
                    if (sameAsAncestor == null)
                        typedef = true;
                } else
                    throw new UnexpectedTokenException(tk, error);
                break;
            case 602:
                // A second OCCURS clause in the same entry is rejected.
                if (occursClause)
                    throw new UnexpectedTokenException(tk, error);
                else
                    occurs(tk);
                break;
            case 627:
            case 628:
                // A second PICTURE clause in the same entry is rejected.
                if (picture != null)
                    throw new UnexpectedTokenException(tk, error);
                if ((tk = tm.getToken()).getToknum() != 541)
                    tm.ungetToken();
                picture(tk);
                break;
            case 651:
                property = true;
                break;
            case 697:
                sameAs();
                break;
            case 731:
                markSpecialNames();
                break;
            case 771:
            case 772:
                isSync = true;
                if ((tk = tm.getToken()).getToknum() != 552
                        && tk.getToknum() != 693)
                    tm.ungetToken();
                break;
            case 815:
                if ((tk = tm.getToken()).getToknum() != 541)
                    tm.ungetToken();
                break;
            default:
                // A numeric usage with a known length and no PICTURE gets picture "9", so the item
                // is treated as numeric.
                if (picture == null && usage(tk)) {
                    if (phisicLen > 0 && isUsageNumeric) {
                        isNumeric = true;
                        picture = new char[] { '9' };
                    }
                } else if (afterPictureOptions(tk)) {
                    // already handled
                } else if (tk == couldBeName)
                    throw new GeneralErrorException(
                            144, 4, tk,
                            tk.getWord(), error);
                else if ("EXTERNAL-FORM".equals(tk.getWord())) {
                    Pcc.checkEIS(tk, error, false);
                    externalForm = true;
                } else if ("TYPEDEF".equals(tk.getWord())) {
                    if (sameAsAncestor == null)
                        typedef = true;
                } else
                    throw new UnexpectedTokenException(tk, error);
                break;
            }
            tk = tm.getToken();
        }
        int offs;
        // A REDEFINES item starts at the offset of the item it redefines; this is done only while
        // offsets are being assigned.
        if (redefines != null && sOffs != -7) {
            redefinesVar = findRedefine();
            redefinesVar.hasRedefines = true;
            sOffs = redefinesVar.sOffs;
        }
        // SYNCHRONIZED clause: if the item isn't aligned to its size, shift
        // the ancestors starting at the same offset and add the padding to
        // the sync fill size of the other ancestors
        if ((syncSz = getSyncSize()) > 0 && sOffs != -7) {
            int deltaSync = WorkingStorageSection.calcAlign(sOffs, syncSz);
            if (deltaSync != 0) {
                int off = sOffs;
                VariableDeclaration curr = this;
                // Ancestors whose offset equals this item's unaligned offset start where it does,
                // so they are shifted along with it; the loop stops at the first ancestor starting
                // elsewhere.
                for (; curr.parent != null && off == curr.parent.sOffs;) {
                    curr.parent.sOffs += deltaSync;
                    curr = curr.parent;
                }
                // Ancestors above that point keep their offset and record the padding in
                // syncFillSize, so later siblings' offsets include it.
                for (; curr.parent != null;) {
                    curr.parent.syncFillSize += deltaSync;
                    curr = curr.parent;
                }
                this.sOffs += deltaSync;
            }
        }
        // a usage without picture followed by subordinate items makes a group
        if (isNoPicUsage()) {
            // A usage without PICTURE becomes a group when the next entry is a subordinate level
            // (above this one, below 50). The token is pushed back either way.
            if ((tk = tm.getToken()).getToknum() == 10002
                    && (childLevel = Integer.parseInt(tk.getWord())) > level
                    && childLevel < 50) {
                picture = null;
            }
            tm.ungetToken();
        }
        if (picture == null && className == null) {
            // no PICTURE nor CLASS: data description entry with subordinates
            // nested data description entries
            int dataLen;
            int lastGlobLen = 0;
            boolean dependingFound = false;
            this.phisicLen = 0;
            // Compute the starting offset of the first child
            if (dynamic) {
                offs = 0;
            } else {
                offs = this.sOffs;
            }
            // Children continue until a level not above this one, or 77. Level 78 is taken as a
            // child unless the -s78c option is set.
            while ((tk = tm.getToken()).getToknum() == 10002
                    && (childLevel = Integer.parseInt(tk.getWord())) > this.level
                    && childLevel != 77
                    && (childLevel != 78 || pc.getOption("-s78c") == null)) {
                tm.ungetToken();
                VariableDeclaration v = new VariableDeclaration(this.pc,
                        this.tm, this.error, this, offs);
                this.children.addItem(v);
                // Every entry after a sibling with OCCURS DEPENDING gets warning 126, unless
                // optionWH or optionCOD1 is set.
                if (dependingFound) {
                    // an OCCURS DEPENDING clause was found in a
                    // previous item
                    if (!optionWH && !optionCOD1) {
                        this.error.print(
                                126,
                                2, v.name, v.getName());
                    }
                } else if (v.occursDepending != null)
                    dependingFound = true;
                int occurs;
                int thisGlobLen;
                // occursMin of 0 means no OCCURS. Otherwise the size uses occursMax when set, so a
                // 4-byte child with OCCURS 2 TO 3 takes 12 bytes.
                if (v.occursMin != 0) {
                    occurs = (v.occursMax > 0 ? v.occursMax : v.occursMin);
                    thisGlobLen = v.phisicLen * occurs;
                } else {
                    occurs = 1;
                    thisGlobLen = v.phisicLen;
                }
                // A redefining child adds only its excess over the previous item's length.
                // Example: a 10-byte item followed by a 14-byte REDEFINES adds 4 bytes; a further
                // 12-byte REDEFINES then adds nothing, since lastGlobLen is now 14.
                if (v.redefines == null) {
                    // Normal item: add its length to this
                    // Group's length
                    this.phisicLen += thisGlobLen;
                    lastGlobLen = thisGlobLen;
                } else if ((dataLen = (thisGlobLen - lastGlobLen)) > 0) {
                    // A redefines is bigger than previous
                    // one, just increase the parent's size
                    this.phisicLen += dataLen;
                    lastGlobLen = thisGlobLen;
                }
                // With no offset assigned (-7), only lengths are summed.
                if (this.sOffs == -7) {
                    // no offset assigned yet
                    continue;
                }
                if (dynamic) {
                    offs = this.phisicLen + syncFillSize;
                } else {
                    offs = this.sOffs + this.phisicLen + syncFillSize;
                }
                // Each occurrence after the first adds the child's sync padding again; OCCURS 3
                // adds 2 * v.syncFillSize.
                if (--occurs > 0) {
                    offs += v.syncFillSize * occurs;
                }
            }
            tm.ungetToken();
        } else {
            // An elementary item with no length defaults to display usage, and its explicit usage
            // is dropped.
            if (this.phisicLen == 0) {
                this.usageDisplay();
                this.usage = null;
            }
            if (this.sOffs != -7 && picture != null) {
                offs = this.sOffs + this.phisicLen;
            } else {
                offs = this.sOffs;
            }
            childLevel = 0;
            // Only levels 66, 88 and 78 (78 only without -s78c) may follow an elementary item.
            while ((tk = tm.getToken()).getToknum() == 10002
                    && ((childLevel = Integer.parseInt(tk.getWord())) == 66
                            || childLevel == 88 || (childLevel == 78 && pc
                            .getOption("-s78c") == null))) {
                tm.ungetToken();
                this.children.addItem(new VariableDeclaration(this.pc, this.tm,
                        this.error, this, offs));
            }
            // A level-2..49 entry under an elementary item is error 27. childLevel stays 0 if no
            // level number follows, so that case raises nothing.
            if (childLevel > this.level && childLevel < 50)
                throw new GeneralErrorException(
                        27, 4, tk, ""
                                + childLevel, error);
            tm.ungetToken();
        }
        // A childless item with no PICTURE, CLASS or SAME AS inherits the parent's explicit usage;
        // a numeric one gives picture "9".
        if (vdSameAs == null && picture == null && this.children.getItemNum() == 0
                && this.className == null) {
            if (this.parent != null && parent.usage != null) {
                if (usage(parent.usage) && isUsageNumeric) {
                    isNumeric = true;
                    picture = new char[] { '9' };
                }
            }
        }
        checks();
    }

    /**
     * @return Checks if a value is declared for a parent
     */
    private boolean hasParentValue() {
        // Walks up the ancestors until one declares a value.
        if (parent != null) {
            if (parent.value != null) {
                return true;
            } else {
                return parent.hasParentValue();
            }
        } else {
            return false;
        }
    }

    /**
     * Checks a literal VALUE against the item's data type.
     *
     * @param tkVal the value token
     * @param level88 true when checking a level 88 condition value
     */
    private void checkValue(Token tkVal, boolean level88)
            throws GeneralErrorException {
        // A 10001 token is rejected for a numeric, non-edited item.
        if (tkVal.getToknum() == 10001) {
            if (isNumeric && !isEdited) {
                throw new GeneralErrorException(
                        30, 4, tkVal,
                        this.name.getWord(), error);
            }
        } else if (tkVal.getToknum() == 10002) {
            // Figurative tokens are accepted for any type. For level 88 values a mismatch is only
            // warning 218 at severity 3; other token kinds are not checked.
            if (!isNumeric && !isEdited && !tkVal.isFigurative()) {
                if (!level88) {
                    throw new GeneralErrorException(
                            30, 4, tkVal,
                            this.name.getWord(), error);
                } else {
                    this.error.print(218, 3,
                            tkVal, this.name.getWord());
                }
            }
        }
    }
}
