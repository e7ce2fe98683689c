/*
 * Parses one INSPECT statement into phrase objects and later emits Java calls to an inspect method
 * on the source variable. The constructor reads the source identifier and then dispatches on
 * TALLYING, REPLACING or CONVERTING to inspectTallying, inspectReplacing or inspectConverting.
 * Those build InspectTallyingCounterPhrase groups (each holding InspectTallyingPhrase entries),
 * InspectReplacingPhrase entries, or the converting fields, and each leaf entry ends by parsing
 * its own InspectDelimPhrase for BEFORE/AFTER. Parsing depends on pushing tokens back: a method
 * that has already read an identifier ungets it so VariableName.get can read it again, and each
 * phrase ungets the one lookahead token it cannot use. The shared trailing flag decides both
 * whether a later REPLACING is allowed and which emitter getCode uses.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * This class handles an INSPECT verb statement.
 */
public class Inspect extends Verb implements CobolToken, ErrorsNumbers {
  
  // inspect types
  public static final int I_ALL = 1;
  /**
   * These values are written into generated code unchanged by getCodeType and getCodeOptimized, so
   * changing any of them changes the emitted type arguments.
   */
  public static final int I_LEADING = 2;
  public static final int I_FIRST = 3;
  public static final int I_CHARACTERS = 4;
  
  /**
   * Set once by the constructor and never null afterwards, because VariableName.get either returns
   * a value or the constructor throws.
   */
  private VariableName source; // INSPECT source
  /**
   * tallying and replacing can both be true for TALLYING ... REPLACING. converting is only ever
   * set alone, because a REPLACING after CONVERTING is rejected in the constructor.
   */
  private boolean tallying, replacing, converting; // phrases
  /**
   * Set by inspectTallyingTrail or inspectReplacingTrail. When TALLYING ... TRAILING is followed
   * by REPLACING, the REPLACING must also be TRAILING, and the reverse holds too.
   */
  private boolean trailing; // trailing (v. special vcobol)
  
  private VerbList tallyingCounterPhrases = new VerbList(); // tallying phrase
  
  private VerbList replacingPhrases = new VerbList(); // replacing phrases
  private Token tk_target; // target as literal (only if trailing)
  private Token tk_replace; // replacing as literal (only if trailing)
  /**
   * Besides inspectReplacingTrail, InspectReplacingPhrase constructors also write this outer
   * field. Only assignments to true appear, so once any replacing operand is a figurative zero the
   * flag stays true for the rest of the statement.
   */
  private boolean isTkReplFigZero; // if a figurative :-))) zero is set for tk_replace
  private VariableName vn_target; // target as variable (only if trailing)
  private VariableName vn_replace; // replacing as variable (only if trailing)
  
  private Token tk_comp_chars; // chars to convert as literal
  private Token tk_conv_chars; // replacement chars as literal
  private boolean isTkConvCharsFigZero; // if a figurative zero is set for tk_conv_chars
  private VariableName vn_comp_chars; // chars to convert as variable
  private VariableName vn_conv_chars; // replacement chars as variable
  
  /**
   * Only inspectConverting assigns this, so it stays null for TALLYING and REPLACING statements.
   * getCodeConv relies on it being set whenever converting is true.
   */
  private InspectDelimPhrase delimPhrase; // delimiters (converting)
  
  /**
   * Parses up to two BEFORE/AFTER clauses, each with an optional initial keyword, and collects
   * their delimiter operands into two lists. The constructor takes a token already read; if that
   * token is not BEFORE or AFTER, the phrase is empty and the token is pushed back.
   */
  public class InspectDelimPhrase extends Verb implements CobolToken, ErrorsNumbers {
    
    /**
     * isTrailing can only become true while no AFTER has been seen, because TRAILING after an
     * AFTER (in either loop pass) throws a syntax error.
     */
    boolean after, before, isTrailing;
    /**
     * Holds VariableName or Token items. Only element 0 is used by getCodeAft, even when OR adds
     * more.
     */
    private final List aft_delims; // afters delimiters
    private final List bef_delims; // befores delimiters
    
    public InspectDelimPhrase(Token kw, Block par, Pcc p, TokenManager t,
        Errors err, Token tk) throws GeneralErrorException, EndOfProgramException {
      super(kw, par, p, t, err);
      allowAllLitGen = false;
      
      aft_delims = new ArrayList();
      bef_delims = new ArrayList();
      
      // Two passes allow one BEFORE and one AFTER in either order. A second clause of the same
      // kind throws "Duplicate", and any other token ends the loop early. For example, with BEFORE
      // INITIAL 'X' AFTER 'Y' ; the first pass stores 'X', the second stores 'Y', and the final
      // token ; is pushed back.
      for (int i = 0; i < 2; i++) {
        boolean isBef = false;
        // can be AFTER (261) or BEFORE (299)
        if (tk.getToknum() == 299 || tk.getToknum() == 261) {
          if (tk.getToknum() == 261) {
            if (after)
              throw new SyntaxErrorException(tk, "Duplicate AFTER phrase", error);
            after = true;
          } else {
            if (before)
              throw new SyntaxErrorException(tk, "Duplicate BEFORE phrase", error);
            before = true;
            isBef = true;
          }
          
          // Moves past the BEFORE/AFTER keyword. The initial keyword is optional and is skipped so
          // that tk lands on TRAILING or the delimiter.
          tk = tm.getToken();
          if (tk.getToknum() == 527)        // can have initial token
            tk = tm.getToken();
          
          if (tk.getToknum() == 794) { // TRAILING
            if (after)
              throw new SyntaxErrorException(tk, tk.getWord(), error);
            pc.notSupportedInVCobol("INSPECT DELIMITED BY ");
            tk = tm.getToken();
            isTrailing = true;
          }
          
          // getDelimiter returns the token that follows the delimiter, so the next loop pass
          // checks that token for another BEFORE/AFTER.
          if (isBef)
            tk = getDelimiter(tm, bef_delims);
          else
            tk = getDelimiter(tm, aft_delims);
        } else
          break;
      }
      // Whichever way the loop ends, the last token read does not belong to this phrase, so it is
      // pushed back for the caller.
      tm.ungetToken();
    }
    
    /**
     * Expects the delimiter to be the last token read. It ungets that token and then re-reads it
     * so that the variable branch can unget again and let VariableName.get see the identifier.
     */
    private Token getDelimiter(TokenManager tm, List target) throws EndOfProgramException,
        GeneralErrorException {
      tm.ungetToken();
      for (Token tk = tm.getToken();;) {
        if (tk.getToknum() == USER_DEFINED_WORD) { // variable
          tm.ungetToken();
          VariableName vn = VariableName.get(tm, error, pc);
          // A variable operand must have DISPLAY usage unless hasSubValue is true. The same rule
          // guards every variable operand in this class except the TRAILING ones.
          if (!vn.hasSubValue() && !vn.getVarDecl().isUsageDisplay())
            throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
          target.add(vn);
        } else if (tk.getToknum() == TK_ALPHALITERAL) { // literal
          target.add(tk);
        } else if (tk.isFigurativeZero()) { // :-))) zero
          // Figurative ZERO becomes an alphanumeric literal '0' (cloneToken keeps the ALL flag),
          // so code generation only ever sees literals or variables.
          tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
          target.add(tk);
        } else {
          throw new UnexpectedTokenException(tk, error);
        }
        
        tk = tm.getToken(); // OR can be used
        // After an OR, the unsupported use is reported through pc and parsing continues, adding
        // further operands to the same list. The code emitters still read only the first one.
        if (tk.getToknum() == 611) {
          pc.notSupportedInVelteRa("BEFORE/AFTER a OR b");
          tk = tm.getToken();
        } else
          return tk;
      }
    }
    
    public void check() throws GeneralErrorException {
    }
    
    /**
     * Returns the text "null" so the generated array gets a Java null element for an absent
     * BEFORE, which keeps it aligned with the other parallel arrays.
     */
    public String getCodeBef() {
      if (!before)
        return "null";
      Object o = bef_delims.get(0);
      if (o instanceof VariableName)
        return ((VariableName) o).getCode();
      else
        return getCodeLiteral((Token) o);
    }
    
    public String getCodeAft() {
      if (!after)
        return "null";
      Object o = aft_delims.get(0);
      if (o instanceof VariableName)
        return ((VariableName) o).getCode();
      else
        return getCodeLiteral((Token) o);
    }
    
    public String getCode() {
      return "";
    }
    
    public boolean isAfter() {
      return after;
    }
    
    public boolean isBefore() {
      return before;
    }
    
    /**
     * Used by isOptimizable: the single-call optimized form is only chosen when no delimiter was
     * collected.
     */
    public boolean isEmpty() {
      return bef_delims.isEmpty() && aft_delims.isEmpty();
    }
    
    public boolean isTrailing() {
      return isTrailing;
    }
    
    public List getBeforeDelims() {
      return bef_delims;
    }
    
    public List getAfterDelims() {
      return aft_delims;
    }
  }
  
  /**
   * One "operand BY replacement" entry of REPLACING. tk is its first token (the target, or BY for
   * CHARACTERS), and toknum is the governing keyword chosen by inspectReplacing.
   */
  public class InspectReplacingPhrase extends Verb implements CobolToken, ErrorsNumbers {
    
    /**
     * One of I_ALL, I_LEADING, I_FIRST or I_CHARACTERS. If toknum matches none of the switch
     * cases, it keeps the int default of 0.
     */
    int type;
    Token tk_repl = null;
    VariableName vn_repl = null;
    Token tk_targ = null;
    VariableName vn_targ = null;
    
    InspectDelimPhrase delimPhrase;
    
    public InspectReplacingPhrase(Token kw, Block par, Pcc p, TokenManager t,
        Errors err, Token tk, int toknum) throws GeneralErrorException,
        EndOfProgramException {
      super(kw, par, p, t, err);
      allowAllLitGen = false;
      
      // inspectReplacing passes the last keyword it saw. In ALL 'A' BY 'B' 'C' BY 'D', the second
      // entry starts with a bare 'C' and still gets I_ALL.
      switch (toknum) {
        case 262: // ALL
          type = I_ALL;
          break;
        case LEADING:
          type = I_LEADING;
          break;
        case FIRST:
          type = I_FIRST;
          break;
        case 323: // CHARACTERS
          type = I_CHARACTERS;
          break;
      }
      
      // CHARACTERS has no target operand, so for that type tk must already be BY.
      if (type != I_CHARACTERS) {
        if (tk.getToknum() == USER_DEFINED_WORD) {
          tm.ungetToken();
          vn_targ = VariableName.get(tm, error, pc);
          if (!vn_targ.hasSubValue() && !vn_targ.getVarDecl().isUsageDisplay())
            throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
        } else if (tk.getToknum() == TK_ALPHALITERAL) {
          tk_targ = tk;
        } else if (tk.isFigurativeZero()) { // :-))) zero
          tk_targ = cloneToken(tk, TK_ALPHALITERAL, "'0'");
        } else {
          throw new UnexpectedTokenException(tk, error);
        }
        
        // Reads the token after the target operand; the check below requires it to be BY.
        tk = tm.getToken();
      }
      
      if (tk.getToknum() != BY)
        throw new ExpectedFoundException(tk, error, "'BY'");
      
      tk = tm.getToken();
      if (tk.getToknum() == USER_DEFINED_WORD) {
        tm.ungetToken();
        vn_repl = VariableName.get(tm, error, pc);
        if (!vn_repl.hasSubValue() && !vn_repl.getVarDecl().isUsageDisplay())
          throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
        // CHARACTERS BY needs a one-character replacement. A variable of length 2 or a literal
        // like 'AB' gives E_MUST_BE_SIZE_1.
        if (type == I_CHARACTERS) { // check length
          if (vn_repl.getVariableLength() > 1)
            throw new GeneralErrorException(E_MUST_BE_SIZE_1, 4, tk, tk.getWord(), error);
        }
      } else if (tk.getToknum() == TK_ALPHALITERAL) {
        if (type == I_CHARACTERS) { // check length
          if (tk.getRealLength() > 1)
            throw new GeneralErrorException(E_MUST_BE_SIZE_1, 4, tk, tk.getWord(), error);
        }
        tk_repl = tk;
      } else if (tk.isFigurativeZero()) { // :-))) zero
        tk_repl = cloneToken(tk, TK_ALPHALITERAL, "'0'");
        isTkReplFigZero = true;
      } else
        throw new UnexpectedTokenException(tk, error);
      
      // Target and replacement must have equal lengths; for example, 'AB' BY 'XYZ' compares 2 with
      // 3 and throws E_ILLEGAL_SIZE. The check is skipped when getVariableLength returns -1 or
      // when the replacement is a figurative constant.
      if (type != I_CHARACTERS) {
        // check if targ and repl have the same len
        if (tk_targ != null) {
          if (tk_repl != null) {
            if (!isTkReplFigZero && !tk_repl.isFigurative()) {
              if (tk_targ.getRealLength() != tk_repl.getRealLength())
                throw new GeneralErrorException(E_ILLEGAL_SIZE, 4, tk_repl, tk_repl.getWord(), error);
            }
          } else { // vn_repl is a variable
            int repLen;
            // Covers a literal target with a variable replacement.
            if ((repLen = vn_repl.getVariableLength()) != -1) {
              if (tk_targ.getRealLength() != repLen)
                throw new GeneralErrorException(E_ILLEGAL_SIZE, 4, vn_repl.getNameToken(), vn_repl.getName(), error);
            }
          }
        } else if (tk_repl != null) { // tk_targ==null && tk_repl!=null
          // Covers a variable target with a literal replacement; the remaining branch compares two
          // variables.
          int targLen;
          if (!isTkReplFigZero && !tk_repl.isFigurative()) {
            if ((targLen = vn_targ.getVariableLength()) != -1) {
              if (targLen != tk_repl.getRealLength())
                throw new GeneralErrorException(E_ILLEGAL_SIZE, 4, tk_repl, tk_repl.getWord(), error);
            }
          }
        } else if (tk_repl == null) {
          int targLen, repLen;
          if ((targLen = vn_targ.getVariableLength()) != -1) {
            if ((repLen = vn_repl.getVariableLength()) != -1) {
              if (targLen != repLen)
                throw new GeneralErrorException(E_ILLEGAL_SIZE, 4, vn_repl.getNameToken(), vn_repl.getName(), error);
            }
          }
        }
      }
      
      // Every entry reads one more token and hands it to its own delimiter phrase. If that token
      // is not BEFORE/AFTER, it is pushed back, and inspectReplacing's loop reads it again.
      delimPhrase = new InspectDelimPhrase(keyWord, parent, pc, tm, error, tm.getToken());
    }
    
    public void check() throws GeneralErrorException {
    }
    
    public String getCodeType() {
      return Integer.toString(type);
    }
    
    /**
     * "null" for CHARACTERS keeps the generated target array the same length as the type array.
     */
    public String getCodeTarg() {
      if (type == I_CHARACTERS)
        return "null";
      else if (tk_targ != null)
        return getCodeLiteral(tk_targ);
      else
        return vn_targ.getCode();
    }
    
    public String getCodeRepl() {
      if (tk_repl != null)
        return getCodeLiteral(tk_repl);
      else
        return vn_repl.getCode();
    }
    
    public String getCode() {
      return "";
    }
    
    public int getType() {
      return type;
    }
    
    public InspectDelimPhrase getDelimPhrase() {
      return delimPhrase;
    }
    
    public Token getTk_repl() {
      return tk_repl;
    }
    
    public VariableName getVn_repl() {
      return vn_repl;
    }
    
    public Token getTk_targ() {
      return tk_targ;
    }
    
    public VariableName getVn_targ() {
      return vn_targ;
    }
    
  }
  
  /**
   * One "counter FOR ..." group of TALLYING. It owns a counter and a list of InspectTallyingPhrase
   * entries, or, for TRAILING, one comparison value instead of that list.
   */
  public class InspectTallyingCounterPhrase extends Verb implements CobolToken, ErrorsNumbers {
    VerbList tallyingPhrases = new VerbList();
    VariableName counter = null;
    /**
     * These two fields are filled only by inspectTallyingTrail and read only by getCodeTallTrail.
     * For non-TRAILING groups, both stay null.
     */
    private Token tk_comp_value; // comparison value as literal (only if trailing)
    private VariableName vn_comp_value; // comparison value as variable (only if trailing)
    
    public InspectTallyingCounterPhrase(Token kw, Block par, Pcc p, TokenManager t,
        Errors err, Token tk) throws GeneralErrorException, EndOfProgramException {
      super(kw, par, p, t, err);
      allowAllLitGen = false;
      
      // The counter identifier is still unread here, because inspectTallying pushed it back before
      // constructing this object.
      counter = VariableName.get(tm, error, pc, Inspect.this, 1);
      // The counter must be numeric and non-edited; otherwise the error is reported at the token
      // passed in.
      if (!counter.getVarDecl().isNumeric() || counter.getVarDecl().isEdited())
        throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
      
      tk = tm.getToken();
      if (tk.getToknum() != FOR)
        throw new ExpectedFoundException(tk, error, "'FOR'");
      
      // trailing treatment
      tk = tm.getToken();
      // The TRAILING form takes exactly one comparison value and returns with tallyingPhrases
      // still empty. getCode then uses getCodeTallTrail for this group.
      if (tk.getToknum() == 794) { // TRAILING
        pc.notSupportedInVCobol("INSPECT TALLYING ");
        inspectTallyingTrail(tm.getToken());
        return;
      }
      
      // lastType carries the most recent ALL, LEADING or CHARACTERS forward, so in LEADING 'A' 'B'
      // both operands become I_LEADING entries. It is -1 until a keyword or an ALL operand has
      // been seen.
      int lastType = -1;
      for (int i = 0;; i++) {
        switch (tk.getToknum()) {
          case LEADING:
            lastType = I_LEADING;
            break;
            
          case 323: // CHARACTERS
            lastType = I_CHARACTERS;
            break;
            
          case TK_ALPHALITERAL:
            if (tk.isAll())
              lastType = I_ALL;
            break;
            
          // A user-defined word is either an operand or the counter of the next group. An ALL flag
          // on it settles the question straight away.
          case USER_DEFINED_WORD:
            if (tk.isAll()) {
              lastType = I_ALL;
              break;
            }
            
            // a variable followed by FOR starts the next counter
            TokenManager.Marker mk = tm.getMarker();
            // The marker lets the lookahead parse of the variable and the token after it be
            // undone. The rewind returns to just after tk, and the unget then makes tk itself
            // readable again for the next group.
            tm.setMarker(mk);
            tm.ungetToken();
            VariableName.get(tm, error, pc);
            // For example, in C1 FOR ALL 'A' C2 FOR LEADING 'B', reaching C2 finds FOR next, so
            // this group ends and inspectTallying starts a new group at C2.
            boolean isCounter = (tm.getToken().getToknum() == FOR);
            tm.rewindToMarker(mk);
            
            // If the word is not a counter, execution falls out of the switch, and
            // InspectTallyingPhrase ungets tk and parses it as the comparison operand.
            if (isCounter) {
              tm.ungetToken();
              return;
            }
            break;
          // Figurative ZERO is checked under this case and becomes literal '0' before the ALL
          // test, because cloneToken keeps the ALL flag.
          case TK_INTEGER:
            if (tk.isFigurativeZero())
              tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
            if (tk.isAll())
              lastType = I_ALL;
            break;
            
          // The first token after FOR must start an entry. Any later token that cannot start one
          // ends the group and is pushed back for the caller.
          default:
            if (i == 0)
              throw new UnexpectedTokenException(tk, error);
            else {
              tm.ungetToken();
              return;
            }
        }
        
        // Receives either the keyword token (LEADING, CHARACTERS) or the operand token itself.
        // InspectTallyingPhrase reads the rest of the entry, including its delimiters.
        tallyingPhrases.addItem(new InspectTallyingPhrase(keyWord, parent, pc, tm, error, tk,
            lastType));
        tk = tm.getToken();
      }
    }
    
    public VariableName getCounter() {
      return counter;
    }
    
    public VerbList getTallyingPhrases() {
      return tallyingPhrases;
    }
    
    /**
     * Emits "counter , value" from this counter's comparison value fields filled by
     * inspectTallyingTrail.
     */
    private String getCodeTallTrail() {
      StringBuffer result = new StringBuffer();
      result.append(counter.getCode());
      result.append(" , ");
      if (tk_comp_value != null)
        result.append(getCodeLiteral(tk_comp_value));
      else
        result.append(vn_comp_value.getCode());
      return result.toString();
    }
    
    /**
     * Sets the outer trailing flag, which the constructor then uses to require REPLACING TRAILING,
     * and getCode uses to choose the trailing emitter.
     */
    void inspectTallyingTrail(Token tk) throws GeneralErrorException,
        EndOfProgramException {
      trailing = true;
      
      // The comparison value must be a single character: a variable that is non-numeric with
      // length at most 1, a one-character literal, or figurative ZERO converted to '0'.
      if (tk.getToknum() == USER_DEFINED_WORD) {
        tm.ungetToken();
        vn_comp_value = VariableName.get(tm, error, pc);
        if (vn_comp_value.getVarDecl().isNumeric())
          throw new GeneralErrorException(E_STRING_VAR_EXPECTED, 4, tk, tk.getWord(), error);
        if (vn_comp_value.getVariableLength() > 1)
          throw new GeneralErrorException(E_MUST_BE_SIZE_1, 4, tk, tk.getWord(), error);
      } else if (tk.getToknum() == TK_ALPHALITERAL) {
        if (tk.getRealLength() > 1)
          throw new GeneralErrorException(E_MUST_BE_SIZE_1, 4, tk, tk.getWord(), error);
        tk_comp_value = tk;
      } else if (tk.isFigurativeZero()) { // :-))) zero
        tk_comp_value = cloneToken(tk, TK_ALPHALITERAL, "'0'");
      } else
        throw new UnexpectedTokenException(tk, error);
    }
    
    /**
     * Appends one element per tallying entry to each of the six parallel buffers, with commas only
     * between entries. The caller opens and closes the arrays and adds commas between groups.
     */
    public void getCode(StringBuffer cnt, StringBuffer type, StringBuffer comp_val,
        StringBuffer bef_dlm, StringBuffer aft_dlm, StringBuffer trail_dlm) {
      
      for (Enumeration en = tallyingPhrases.elements(); en.hasMoreElements();) {
        InspectTallyingPhrase tfp = (InspectTallyingPhrase) en.nextElement();
        // The counter is repeated for every entry so that all arrays stay index-aligned. For
        // example, C FOR ALL 'A' LEADING 'B' gives two copies of C's code, with types "1,2".
        cnt.append(counter.getCode());
        type.append(tfp.getCodeType());
        comp_val.append(tfp.getCodeCV());
        bef_dlm.append(tfp.delimPhrase.getCodeBef());
        aft_dlm.append(tfp.delimPhrase.getCodeAft());
        trail_dlm.append(tfp.delimPhrase.isTrailing);
        if (en.hasMoreElements()) {
          cnt.append(",");
          type.append(",");
          comp_val.append(",");
          bef_dlm.append(",");
          aft_dlm.append(",");
          trail_dlm.append(",");
        }
      }
    }
    
    public void check() throws GeneralErrorException {
    }
    
    public String getCode() {
      return null;
    }
    
  }
  
  /**
   * One comparison entry inside a counter group, with its type, its operand and its own delimiter
   * phrase.
   */
  public class InspectTallyingPhrase extends Verb implements CobolToken, ErrorsNumbers {
    
    int type;
    Token tk_comp_val = null;
    VariableName vn_comp_val = null;
    InspectDelimPhrase delimPhrase;
    
    public InspectTallyingPhrase(Token kw, Block par, Pcc p, TokenManager t,
        Errors err, Token tk, int lastType) throws GeneralErrorException,
        EndOfProgramException {
      super(kw, par, p, t, err);
      allowAllLitGen = false;
      
      // tk is either an operand token, which is pushed back and re-read below, or the LEADING or
      // CHARACTERS keyword, after which the next token is the operand.
      switch (tk.getToknum()) {
        case TK_INTEGER:
          // There is no break here on purpose: a zero integer becomes '0' and is then handled like
          // a literal operand.
          if (tk.isFigurativeZero()) // :-))) zero
            tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
        case TK_ALPHALITERAL:
        case USER_DEFINED_WORD:
          // An ALL flag on the operand itself makes the entry I_ALL. The flag is then cleared on
          // this token object.
          if (tk.isAll()) {
            type = I_ALL;
            tk.setAll(false);
          } else {
            // A bare operand needs an earlier ALL or LEADING in the same group. With no keyword
            // yet (-1), or after CHARACTERS, it is rejected.
            if (lastType == -1 || lastType == I_CHARACTERS)
              throw new UnexpectedTokenException(tk, error);
            
            type = lastType;
          }
          
          // Pushes the operand back so that the common read at the type check below handles it
          // with the variable, literal and zero rules.
          tm.ungetToken();
          break;
        case LEADING:
          type = I_LEADING;
          break;
        case 323: // CHARACTERS
          type = I_CHARACTERS;
          break;
      }
      
      // CHARACTERS counts every character, so it has no comparison operand and goes straight to
      // the delimiters.
      if (type != I_CHARACTERS) {
        tk = tm.getToken();
        if (tk.getToknum() == USER_DEFINED_WORD) {
          tm.ungetToken();
          vn_comp_val = VariableName.get(tm, error, pc);
          if (!vn_comp_val.hasSubValue() && !vn_comp_val.getVarDecl().isUsageDisplay())
            throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
        } else if (tk.getToknum() == TK_ALPHALITERAL) {
          tk_comp_val = tk;
        } else if (tk.isFigurativeZero()) { // :-))) zero
          tk_comp_val = cloneToken(tk, TK_ALPHALITERAL, "'0'");
        } else
          throw new UnexpectedTokenException(tk, error);
      }
      
      // As with replacing entries, the token read here is pushed back by the delimiter phrase if
      // it is not BEFORE/AFTER.
      delimPhrase = new InspectDelimPhrase(keyWord, parent, pc, tm, error, tm.getToken());
    }
    
    public void check() throws GeneralErrorException {
    }
    
    public String getCodeType() {
      return Integer.toString(type);
    }
    
    /**
     * "null" for CHARACTERS keeps the comparison array aligned with the type array.
     */
    public String getCodeCV() {
      if (type == I_CHARACTERS)
        return "null";
      else if (tk_comp_val != null)
        return getCodeLiteral(tk_comp_val);
      else
        return vn_comp_val.getCode();
    }
    
    public String getCode() {
      return "";
    }
    
    public int getType() {
      return type;
    }
    
    public InspectDelimPhrase getDelimPhrase() {
      return delimPhrase;
    }
    
    public VariableName getVn_comp() {
      return vn_comp_val;
    }
    
    public Token getTk_comp() {
      return tk_comp_val;
    }
    
  }
  
  /**
   * Construct the object.
   */
  public Inspect(Token kw, Block par, Pcc p, TokenManager t, Errors err)
      throws GeneralErrorException, EndOfProgramException {
    // After the superclass setup, parsing runs in order: source identifier, one of the three
    // phrase kinds, then an optional REPLACING after TALLYING.
    super(kw, par, p, t, err);
    allowAllLitGen = false;
    
    // The token is read only to check that it is an identifier and to use it in error messages. It
    // is then pushed back so VariableName.get can parse the full reference.
    Token tk = tm.getToken(); // identifier
    if (tk.getToknum() != USER_DEFINED_WORD && tk.getToknum() != USER_DEFINED_WORD)
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
    tm.ungetToken();
    
    source = VariableName.get(tm, error, pc);
    if (!source.hasSubValue() && !source.getVarDecl().isUsageDisplay())
      throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
    
    // The token that follows TALLYING, REPLACING or CONVERTING is read here and passed in, so each
    // handler starts with its first token already read.
    tk = tm.getToken(); // TALLYING or REPLACING or CONVERTING
    switch (tk.getToknum()) {
      case TALLYING:
        inspectTallying(tm.getToken());
        break;
      case REPLACING:
        // REPLACING changes the source, so a source for which isSetGetProperty is true is rejected
        // with the usage error. The same check is repeated for a REPLACING that follows TALLYING.
        if (source.isSetGetProperty())
          throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, source.getNameToken(), source.getName(), error);
        inspectReplacing(tm.getToken());
        break;
      case 377: // CONVERTING
        inspectConverting(tm.getToken());
        break;
      default:
        throw new UnexpectedTokenException(tk, error);
    }
    
    // Only a TALLYING statement may be followed by REPLACING. Any other next token is pushed back
    // as the start of the next statement.
    tk = tm.getToken(); // TALLYING can be followed by REPLACING
    if (tk.getToknum() == REPLACING) {
      if (!tallying)
        throw new UnexpectedTokenException(tk, error);
      if (source.isSetGetProperty())
        throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, source.getNameToken(), source.getName(), error);
      
      tk = tm.getToken(); // TRAILING?
      // TRAILING must match: TALLYING ... TRAILING requires REPLACING TRAILING, and plain TALLYING
      // rejects REPLACING TRAILING.
      if ((trailing && tk.getToknum() != 794) || (!trailing && tk.getToknum() == 794))
        throw new UnexpectedTokenException(tk, error);
      
      inspectReplacing(tk);
    } else {
      tm.ungetToken();
    }
  }
  
  /**
   * Copies a token with a new token number and word and keeps its ALL flag. This class uses it to
   * turn figurative ZERO into the literal '0'.
   */
  static Token cloneToken(Token tk, int toknum, String word) {
    Token result = new Token(tk);
    result.setToknum(toknum);
    result.setWord(word);
    result.setAll(tk.isAll());
    return result;
  }
  
  /**
   * tk is the counter identifier, already read. Groups are parsed one after another for as long as
   * the token after a group is another identifier.
   */
  void inspectTallying(Token tk) throws GeneralErrorException, EndOfProgramException {
    tallying = true;
    
    if (tk.getToknum() != USER_DEFINED_WORD)
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
    
    // can have more than one set
    do {
      // The identifier is pushed back so the counter phrase's VariableName.get can read it.
      tm.ungetToken();
      tallyingCounterPhrases.addItem(new InspectTallyingCounterPhrase(keyWord, parent, pc, tm, error,
          tk));
      // Each counter phrase ends by pushing back the token it could not use, so this read sees
      // that token and decides whether another group follows.
      tk = tm.getToken();
    } while (tk.getToknum() == USER_DEFINED_WORD);
    
    // The token that ended TALLYING is pushed back for the constructor's REPLACING check.
    tm.ungetToken();
    return;
  }
  
  /**
   * Builds the entries of a non-TRAILING REPLACING list. lastToknum remembers the governing
   * keyword as a raw token number, which InspectReplacingPhrase maps to a type.
   */
  void inspectReplacing(Token tk) throws GeneralErrorException, EndOfProgramException {
    replacing = true;
    
    // treatment for trailing
    if (tk.getToknum() == 794) { // TRAILING
      pc.notSupportedInVCobol("INSPECT REPLACING ");
      inspectReplacingTrail(tm.getToken());
      return;
    }
    
    int lastToknum = -1;
    
    for (int i = 0;; i++) {
      switch (tk.getToknum()) {
        case 323: // CHARACTERS
        case FIRST:
        case LEADING:
          lastToknum = tk.getToknum();
          // After CHARACTERS, FIRST or LEADING, the next token becomes tk, so the entry receives
          // its target operand, or BY for CHARACTERS.
          tk = tm.getToken();
          break;
        case TK_INTEGER:
          if (tk.isFigurativeZero()) // :-))) zero
            tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
        case TK_ALPHALITERAL:
        case USER_DEFINED_WORD:
          // ALL is carried as a flag on the operand token rather than as a separate keyword token.
          // The first entry must have some keyword, so a bare operand at position 0 throws "'ALL'"
          // expected.
          if (tk.isAll()) {
            lastToknum = 262; // ALL
          } else if (i == 0) {
            throw new ExpectedFoundException(tk, error, "'ALL'");
          }
          break;
        // The first token must start an entry. Afterwards, any other token ends the list and is
        // pushed back.
        default:
          if (i == 0)
            throw new UnexpectedTokenException(tk, error);
          else {
            tm.ungetToken();
            return;
          }
      }
      
      replacingPhrases.addItem(new InspectReplacingPhrase(keyWord, parent, pc, tm, error, tk,
          lastToknum));
      tk = tm.getToken();
    }
  }
  
  // special case TRAILING
  void inspectReplacingTrail(Token tk) throws GeneralErrorException, EndOfProgramException {
    // Handles REPLACING TRAILING target BY replacement, where both operands must be one character.
    // It fills the outer tk_/vn_ target and replace fields that getCodeReplTrail reads.
    trailing = true;
    
    // A variable operand must be non-numeric with length at most 1. A literal must have real
    // length at most 1, and figurative ZERO becomes '0'.
    if (tk.getToknum() == USER_DEFINED_WORD) {
      tm.ungetToken();
      vn_target = VariableName.get(tm, error, pc);
      if (vn_target.getVarDecl().isNumeric())
        throw new GeneralErrorException(E_STRING_VAR_EXPECTED, 4, tk, tk.getWord(), error);
      if (vn_target.getVariableLength() > 1)
        throw new GeneralErrorException(E_MUST_BE_SIZE_1, 4, tk, tk.getWord(), error);
    } else if (tk.getToknum() == TK_ALPHALITERAL) {
      tk_target = tk;
      if (tk.getRealLength() > 1)
        throw new GeneralErrorException(E_MUST_BE_SIZE_1, 4, tk, tk.getWord(), error);
    } else if (tk.isFigurativeZero()) { // :-))) zero
      tk_target = cloneToken(tk, TK_ALPHALITERAL, "'0'");
    } else
      throw new UnexpectedTokenException(tk, error);
    
    // BY is required between target and replacement, as in the non-TRAILING form.
    tk = tm.getToken();
    if (tk.getToknum() != BY)
      throw new ExpectedFoundException(tk, error, "'BY'");
    tk = tm.getToken();
    if (tk.getToknum() == USER_DEFINED_WORD) {
      tm.ungetToken();
      vn_replace = VariableName.get(tm, error, pc);
      if (vn_replace.getVarDecl().isNumeric())
        throw new GeneralErrorException(E_STRING_VAR_EXPECTED, 4, tk, tk.getWord(), error);
      if (vn_replace.getVariableLength() > 1)
        throw new GeneralErrorException(E_MUST_BE_SIZE_1, 4, tk, tk.getWord(), error);
    } else if (tk.getToknum() == TK_ALPHALITERAL) {
      tk_replace = tk;
      if (tk_replace.getRealLength() > 1)
        throw new GeneralErrorException(E_MUST_BE_SIZE_1, 4, tk, tk.getWord(), error);
    } else if (tk.isFigurativeZero()) { // :-))) zero
      tk_replace = cloneToken(tk, TK_ALPHALITERAL, "'0'");
      isTkReplFigZero = true;
    } else
      throw new UnexpectedTokenException(tk, error);
  }
  
  /**
   * Parses "chars TO chars" followed by optional BEFORE/AFTER into the converting fields and the
   * outer delimPhrase.
   */
  void inspectConverting(Token tk) throws GeneralErrorException, EndOfProgramException {
    converting = true;
    
    if (tk.getToknum() == USER_DEFINED_WORD) {
      tm.ungetToken();
      vn_comp_chars = VariableName.get(tm, error, pc);
      if (!vn_comp_chars.hasSubValue() && !vn_comp_chars.getVarDecl().isUsageDisplay())
        throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
    } else if (tk.getToknum() == TK_ALPHALITERAL) {
      tk_comp_chars = tk;
    } else if (tk.isFigurativeZero()) { // :-))) zero
      tk_comp_chars = cloneToken(tk, TK_ALPHALITERAL, "'0'");
    } else
      throw new UnexpectedTokenException(tk, error);
    
    // Token number 791 is TO, as the comment here says.
    tk = tm.getToken();
    if (tk.getToknum() != 791) // TO
      throw new ExpectedFoundException(tk, error, "'TO'");
    
    tk = tm.getToken();
    if (tk.getToknum() == USER_DEFINED_WORD) {
      tm.ungetToken();
      vn_conv_chars = VariableName.get(tm, error, pc);
      if (!vn_conv_chars.hasSubValue() && !vn_conv_chars.getVarDecl().isUsageDisplay())
        throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
    } else if (tk.getToknum() == TK_ALPHALITERAL) {
      tk_conv_chars = tk;
    } else if (tk.isFigurativeZero()) { // :-))) zero
      tk_conv_chars = cloneToken(tk, TK_ALPHALITERAL, "'0'");
      isTkConvCharsFigZero = true;
    } else
      throw new UnexpectedTokenException(tk, error);
    
    // check if comp and conv have the same len
    if (tk_comp_chars != null) { // vn_comp_chars == null
      // Both operands are literals here. For example, 'abc' TO 'xy' compares 3 with 2 and throws
      // E_ILLEGAL_SIZE. The check is skipped when the replacement is a figurative constant, a zero
      // or carries ALL.
      if (tk_conv_chars != null) {
        if (!isTkConvCharsFigZero && !tk_conv_chars.isFigurative()
            && !tk_conv_chars.isAll()) {
          if (tk_comp_chars.getRealLength() != tk_conv_chars.getRealLength())
            throw new GeneralErrorException(E_ILLEGAL_SIZE, 4, tk_conv_chars, tk_conv_chars.getWord(), error);
        }
      } else { // vn_conv_chars is a variable
        int convLen;
        // A literal compared with a variable; a variable length of -1 skips the check.
        if ((convLen = vn_conv_chars.getVariableLength()) != -1) {
          if (tk_comp_chars.getRealLength() != convLen)
            throw new GeneralErrorException(E_ILLEGAL_SIZE, 4, vn_conv_chars.getNameToken(), vn_conv_chars.getName(), error);
        }
      }
    } else if (tk_conv_chars != null) { // tk_comp_chars==null && tk_conv_chars!=null
      int compLen;
      // A variable compared with a literal, with the same skip rules as the literal-only case.
      if (!isTkConvCharsFigZero && !tk_conv_chars.isFigurative() && !tk_conv_chars.isAll()) {
        if ((compLen = vn_comp_chars.getVariableLength()) != -1) {
          if (compLen != tk_conv_chars.getRealLength())
            throw new GeneralErrorException(E_ILLEGAL_SIZE, 4, tk_conv_chars, tk_conv_chars.getWord(), error);
        }
      }
    } else { // both are variables
      int compLen, convLen;
      // Two variables are compared only when both lengths are known, meaning neither is -1.
      if ((compLen = vn_comp_chars.getVariableLength()) != -1) {
        if ((convLen = vn_conv_chars.getVariableLength()) != -1) {
          if (compLen != convLen)
            throw new GeneralErrorException(E_ILLEGAL_SIZE, 4, vn_conv_chars.getNameToken(), vn_conv_chars.getName(), error);
        }
      }
    }
    
    // BEFORE/AFTER
    delimPhrase = new InspectDelimPhrase(keyWord, parent, pc, tm, error, tm.getToken());
  }
  
  public void check() throws GeneralErrorException {
  }
  
  /**
   * Chooses the single-call form only when the -b option is set and the statement has exactly one
   * simple entry with no delimiters and no TRAILING. TALLYING needs one counter group holding one
   * entry and no REPLACING; REPLACING needs one entry; CONVERTING needs an empty delimiter phrase.
   */
  private boolean isOptimizable() {
    if (pc.getOption("-b") == null)
      return false;
    
    if (tallying) {
      if (!trailing && !replacing && tallyingCounterPhrases.getItemNum() == 1) {
        InspectTallyingCounterPhrase itcp = (InspectTallyingCounterPhrase) tallyingCounterPhrases.getFirst();
        if (itcp.tallyingPhrases.getItemNum() == 1) {
          InspectTallyingPhrase itp = (InspectTallyingPhrase) itcp.tallyingPhrases.getFirst();
          if (itp.delimPhrase == null || itp.delimPhrase.isEmpty())
            return true;
          else
            return false;
        } else
          return false;
      } else
        return false;
    } else if (replacing) {
      if (!trailing && !tallying && replacingPhrases.getItemNum() == 1) {
        InspectReplacingPhrase irp = (InspectReplacingPhrase) replacingPhrases.getFirst();
        if (irp.delimPhrase == null || irp.delimPhrase.isEmpty())
          return true;
        else
          return false;
      } else
        return false;
    } else if (converting) {
      // delimPhrase is always assigned by inspectConverting, so the null test only matters if this
      // branch is reached another way.
      if (!trailing && (delimPhrase == null || delimPhrase.isEmpty()))
        return true;
      else
        return false;
    }
    
    return false;
  }
  
  /**
   * Emits src.inspect...Opt(args); with three arguments for TALLYING (counter, type, value) or
   * REPLACING (type, target, replacement), and two for CONVERTING.
   */
  private void getCodeOptimized(StringBuffer result) {
    result.append(source.getCode());
    result.append(".inspect");
    // isOptimizable already requires -b, so on this path the method name is always inspectByteOpt.
    if (pc.getOption("-b") != null)
      result.append("Byte");
    result.append("Opt(");
    // Reads only the first group and the first entry, which isOptimizable has checked are the only
    // ones.
    if (tallying) {
      InspectTallyingCounterPhrase itcp = (InspectTallyingCounterPhrase) tallyingCounterPhrases.getFirst();
      InspectTallyingPhrase itp = (InspectTallyingPhrase) itcp.tallyingPhrases.getFirst();
      result.append(itcp.counter.getCode());
      result.append(", ");
      result.append(itp.getCodeType());
      result.append(", ");
      result.append(itp.getCodeCV());
      result.append(");");
    } else if (replacing) {
      InspectReplacingPhrase irp = (InspectReplacingPhrase) replacingPhrases.getFirst();
      result.append(irp.getCodeType());
      result.append(", ");
      result.append(irp.getCodeTarg());
      result.append(", ");
      result.append(irp.getCodeRepl());
      result.append(");");
    } else {
      if (tk_comp_chars != null)
        result.append(getCodeLiteral(tk_comp_chars));
      else
        result.append(vn_comp_chars.getCode());
      result.append(", ");
      if (tk_conv_chars != null)
        result.append(getCodeLiteral(tk_conv_chars));
      else
        result.append(vn_conv_chars.getCode());
      result.append(");");
    }
    result.append(eol);
  }
  
  /**
   * Return the generated code.
   */
  public String getCode() {
    // Builds the statement's Java text, wrapped by the debug start and end output from
    // getCodeDebug and getCodeDebugEnd.
    StringBuffer result = new StringBuffer();
    result.append(parent.getIndent());
    
    getCodeDebug(result);
    
    if (isOptimizable()) {
      getCodeOptimized(result);
      getCodeDebugEnd(result);
      return result.toString();
    }
    
    // head holds the call prefix src.inspect( or src.inspectByte(. It is appended again whenever a
    // further call statement is needed.
    StringBuffer head = new StringBuffer();
    head.append(source.getCode());
    head.append(".inspect");
    if (pc.getOption("-b") != null)
      head.append("Byte");
    head.append("(");
    result.append(head);
    
    if (tallying) {
      // TRAILING tallying emits one call per counter group, each with the arguments "counter ,
      // value".
      if (trailing) {
        for (Enumeration en = tallyingCounterPhrases.elements(); en.hasMoreElements();) {
          InspectTallyingCounterPhrase phrase = (InspectTallyingCounterPhrase) en.nextElement();
          result.append(phrase.getCodeTallTrail());
          if (en.hasMoreElements()) {
            result.append(");");
            result.append(eol);
            result.append(parent.getIndent());
            result.append(head);
          }
        }
      } else if (pc.getOption("-ca") != null) {
        StringBuffer cnt, type, comp_val;
        StringBuffer bef_dlm, aft_dlm, trail_dlm;
        for (Enumeration en = tallyingCounterPhrases.elements(); en.hasMoreElements();) {
          cnt = new StringBuffer();
          type = new StringBuffer();
          comp_val = new StringBuffer();
          bef_dlm = new StringBuffer();
          aft_dlm = new StringBuffer();
          trail_dlm = new StringBuffer();
          InspectTallyingCounterPhrase phrase = (InspectTallyingCounterPhrase) en.nextElement();
          
          cnt.append("new NumericVar[] {");
          type.append("new int[] {");
          comp_val.append("new CobolVar[] {");
          bef_dlm.append("new CobolVar[] {");
          aft_dlm.append("new CobolVar[] {");
          trail_dlm.append("new boolean[] {");
          
          phrase.getCode(cnt, type, comp_val, bef_dlm, aft_dlm, trail_dlm);
          
          cnt.append(" }");
          type.append(" }");
          comp_val.append(" }");
          bef_dlm.append(" }");
          aft_dlm.append(" }");
          // The boolean array closes without a leading space, as does every other trail_dlm buffer
          // here.
          trail_dlm.append("}");
          
          result.append(cnt.toString());
          result.append(" , ");
          result.append(type.toString());
          result.append(" , ");
          result.append(comp_val.toString());
          result.append(" , ");
          result.append(bef_dlm.toString());
          result.append(" , ");
          result.append(aft_dlm.toString());
          result.append(" , ");
          result.append(trail_dlm.toString());
          // Between groups, the current call is closed and a new call is started, on the next
          // line, with the same head.
          if (en.hasMoreElements()) {
            result.append(");");
            result.append(eol);
            result.append(parent.getIndent());
            result.append(head);
          }
        }
      } else {
        StringBuffer cnt, type, comp_val;
        StringBuffer bef_dlm, aft_dlm, trail_dlm;
        cnt = new StringBuffer();
        type = new StringBuffer();
        comp_val = new StringBuffer();
        bef_dlm = new StringBuffer();
        aft_dlm = new StringBuffer();
        trail_dlm = new StringBuffer();
        
        cnt.append("new NumericVar[] {");
        type.append("new int[] {");
        comp_val.append("new CobolVar[] {");
        bef_dlm.append("new CobolVar[] {");
        aft_dlm.append("new CobolVar[] {");
        trail_dlm.append("new boolean[] {");
        
        for (Enumeration en = tallyingCounterPhrases.elements(); en.hasMoreElements();) {
          InspectTallyingCounterPhrase phrase = (InspectTallyingCounterPhrase) en.nextElement();
          phrase.getCode(cnt, type, comp_val, bef_dlm, aft_dlm, trail_dlm);
          
          // InspectTallyingCounterPhrase.getCode only puts commas between its own entries, so the
          // commas between groups are added here.
          if (en.hasMoreElements()) {
            cnt.append(",");
            type.append(",");
            comp_val.append(",");
            bef_dlm.append(",");
            aft_dlm.append(",");
            trail_dlm.append(",");
          }
        }
        
        cnt.append(" }");
        type.append(" }");
        comp_val.append(" }");
        bef_dlm.append(" }");
        aft_dlm.append(" }");
        trail_dlm.append("}");
        
        result.append(cnt.toString());
        result.append(" , ");
        result.append(type.toString());
        result.append(" , ");
        result.append(comp_val.toString());
        result.append(" , ");
        result.append(bef_dlm.toString());
        result.append(" , ");
        result.append(aft_dlm.toString());
        result.append(" , ");
        result.append(trail_dlm.toString());
      }
      
      // replacing
    } else if (replacing) {
      if (trailing)
        result.append(getCodeReplTrail());
      else
        result.append(getCodeRepl());
      
      // converting
    } else if (converting) {
      result.append(getCodeConv());
    }
    
    // Closes the last (or only) call started with head.
    result.append(");");
    // tallying+replacing
    if (tallying && replacing) {
      result.append(eol);
      result.append(parent.getIndent());
      result.append(head);
      if (trailing)
        result.append(getCodeReplTrail());
      else
        result.append(getCodeRepl());
      result.append(");");
    }
    
    result.append(eol);
    
    getCodeDebugEnd(result);
    return result.toString();
  }
  
  /**
   * Emits five parallel arrays with one element per replacing entry: types, targets, replacements,
   * BEFORE delimiters, AFTER delimiters, plus trailing flags.
   */
  private String getCodeRepl() {
    StringBuffer result = new StringBuffer();
    StringBuffer type = new StringBuffer();
    StringBuffer targ = new StringBuffer();
    StringBuffer repl = new StringBuffer();
    StringBuffer bef_dlm = new StringBuffer();
    StringBuffer aft_dlm = new StringBuffer();
    StringBuffer trail_dlm = new StringBuffer();
    
    type.append("new int[] {");
    targ.append("new CobolVar[] {");
    repl.append("new CobolVar[] {");
    bef_dlm.append("new CobolVar[] {");
    aft_dlm.append("new CobolVar[] {");
    trail_dlm.append("new boolean[] {");
    
    for (Enumeration r_phrases = replacingPhrases.elements(); r_phrases.hasMoreElements();) {
      InspectReplacingPhrase rp = (InspectReplacingPhrase) r_phrases.nextElement();
      type.append(rp.getCodeType());
      targ.append(rp.getCodeTarg());
      repl.append(rp.getCodeRepl());
      bef_dlm.append(rp.delimPhrase.getCodeBef());
      aft_dlm.append(rp.delimPhrase.getCodeAft());
      // Appending the boolean writes true or false, which fills the generated boolean[]
      // initializer directly.
      trail_dlm.append(rp.delimPhrase.isTrailing);
      if (r_phrases.hasMoreElements()) {
        type.append(",");
        targ.append(",");
        repl.append(",");
        bef_dlm.append(",");
        aft_dlm.append(",");
        trail_dlm.append(",");
      }
    }
    
    type.append(" }");
    targ.append(" }");
    repl.append(" }");
    bef_dlm.append(" }");
    aft_dlm.append(" }");
    trail_dlm.append("}");
    
    result.append(type.toString());
    result.append(" , ");
    result.append(targ.toString());
    result.append(" , ");
    result.append(repl.toString());
    result.append(" , ");
    result.append(bef_dlm.toString());
    result.append(" , ");
    result.append(aft_dlm.toString());
    result.append(" , ");
    result.append(trail_dlm.toString());
    
    return result.toString();
  }
  
  /**
   * Emits the two TRAILING REPLACING arguments "target , replacement", each either a literal or a
   * variable's code.
   */
  private String getCodeReplTrail() {
    StringBuffer result = new StringBuffer();
    if (tk_target != null)
      result.append(getCodeLiteral(tk_target));
    else
      result.append(vn_target.getCode());
    
    result.append(" , ");
    if (tk_replace != null)
      result.append(getCodeLiteral(tk_replace));
    else
      result.append(vn_replace.getCode());
    
    return result.toString();
  }
  
  /**
   * Emits the CONVERTING arguments in order: compared chars, conversion chars, BEFORE delimiter,
   * AFTER delimiter and trailing flag. Absent delimiters become null.
   */
  private String getCodeConv() {
    StringBuffer result = new StringBuffer();
    if (tk_comp_chars != null)
      result.append(getCodeLiteral(tk_comp_chars));
    else
      result.append(vn_comp_chars.getCode());
    
    result.append(" , ");
    if (tk_conv_chars != null)
      result.append(getCodeLiteral(tk_conv_chars));
    else
      result.append(vn_conv_chars.getCode());
    
    result.append(" , ");
    result.append(delimPhrase.getCodeBef());
    
    result.append(" , ");
    result.append(delimPhrase.getCodeAft());
    
    result.append(" , ");
    // The boolean field appends as true or false in the generated argument list.
    result.append(delimPhrase.isTrailing);
    
    return result.toString();
  }
  
  public boolean isTallying() {
    return tallying;
  }
  
  public boolean isReplacing() {
    return replacing;
  }
  
  public boolean isConverting() {
    return converting;
  }
  
  public boolean isTrailing() {
    return trailing;
  }
  
  public VerbList getTallyingCounterPhrases() {
    return tallyingCounterPhrases;
  }
  
  /**
   * Only the first counter group's entries are returned; when there is no group, an empty list is
   * returned instead of null.
   */
  public VerbList getTallyingPhrases() {
    return (tallyingCounterPhrases.getItemNum() > 0) ? ((InspectTallyingCounterPhrase) tallyingCounterPhrases.getFirst()).getTallyingPhrases()
        : new VerbList();
  }
  
  /**
   * Only the first group's counter is returned, or null when there are no TALLYING groups.
   */
  public VariableName getCounter() {
    return (tallyingCounterPhrases.getItemNum() > 0) ? ((InspectTallyingCounterPhrase) tallyingCounterPhrases.getFirst()).getCounter()
        : null;
  }
  
  public VerbList getReplacingPhrases() {
    return replacingPhrases;
  }
  
  public VariableName getSource() {
    return source;
  }
  
  public Token getTk_comp_chars() {
    return tk_comp_chars;
  }
  
  public Token getTk_conv_chars() {
    return tk_conv_chars;
  }
  
  public VariableName getVn_comp_chars() {
    return vn_comp_chars;
  }
  
  public VariableName getVn_conv_chars() {
    return vn_conv_chars;
  }
  
  public InspectDelimPhrase getDelimPhrase() {
    return delimPhrase;
  }
}
