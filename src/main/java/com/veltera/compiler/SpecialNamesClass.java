/*
 * Parses one class clause of SPECIAL-NAMES in the constructor and stores it as a list of single
 * characters and character ranges. After the class name token it skips an optional FOR, then
 * either NATIONAL or one other keyword token, then another optional token. It then reads values
 * until a token that is neither a literal nor an integer. Integer ordinals are turned into
 * one-character quoted literals, and each range is ordered low to high. getCode emits a test call
 * on a generated object named by uniqueName, and check does nothing.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SpecialNamesClass implements CobolToken, ErrorsNumbers {

  /**
   * Set only at the end of the constructor, after the whole value list has parsed, as "snc$" plus
   * the class name.
   */
  public final String uniqueName;

  /**
   * A single value leaves thruValue null. A range sets both fields, with fromValue holding the
   * lower character.
   */
  public static  class Values {
    public Token fromValue;

    public Token thruValue;
  }

  /**
   * Holds Values entries in source order, and is never empty after construction because the
   * constructor throws in that case.
   */
  private Vector values = new Vector();

  private Token name;

  /**
   * Set when NATIONAL is present; every literal in the list must carry the same national flag.
   */
  private boolean isNational;

  private Errors error;

  private Pcc pc;

  private TokenManager tm;

  public String getName() {
    return name.getCode();
  }

  public void check() throws GeneralErrorException {
  }

  public SpecialNamesClass( Pcc pr,
      TokenManager t,
      Errors err,
      Token tk) throws GeneralErrorException, EndOfProgramException {
    int c;
    boolean goOn;
    error = err;
    pc = pr;
    tm = t;
    name = tk;

    // The tk parameter is the class name, so the clause tokens are read fresh from here.
    tk = tm.getToken();
    if (tk.getToknum() == FOR)
      tk = tm.getToken();
    if (tk.getWord().equals("NATIONAL")) {
      isNational = true;
      tk = tm.getToken();
    } else
    if (tk.getToknum() == 269) {
      tk = tm.getToken();
    }
    if (tk.getToknum() == 541)
      tk = tm.getToken();

    // Each pass reads one value and an optional upper bound, and the loop stops at the first token
    // that can start neither.
    for (goOn = true; goOn; )
    {
      Values vs = new Values();
      switch (tk.getToknum()) {
        case TK_ALPHALITERAL:
          break;
        case TK_INTEGER:
            // a numeric value is the 1-based ordinal of the character
            if ((c = Integer.parseInt(tk.getWord())) < 1)
              throw new GeneralErrorException(E_INVALID_VALUE,4,tk,tk.getWord(),error);
            // The ordinal counts from 1, so 66 becomes char 65 wrapped in quotes, the
            // three-character word 'A'.
            tk.setWord("'" + (char) (c-1) + "'");
            tk.setToknum(TK_ALPHALITERAL);
            tk.setNational(isNational);
            break;
        default:
          // The terminating token is pushed back so the next parser sees it; a list with no values
          // at all is rejected.
          tm.ungetToken();
          goOn = false;
          if (values.size() == 0) {
            throw new GeneralErrorException(E_INVALID_VALUE,4,tk,tk.getWord(),error);
          }
          // goOn is already false, so this leaves the loop without storing the empty vs.
          continue;
      }
      vs.fromValue = tk;
      if (tk.isNational() != isNational)
        throw new GeneralErrorException(E_INVALID_VALUE,4,tk,tk.getWord(),error);

      tk = tm.getToken();
      // Either of these two token numbers introduces a range upper bound, which is parsed and
      // converted like the lower one.
      if (tk.getToknum() == 786 || tk.getToknum() == 785) {
        switch ((tk = tm.getToken()).getToknum()) {
          case TK_ALPHALITERAL:
            break;
          case TK_INTEGER:
            if ((c = Integer.parseInt(tk.getWord())) < 1)
              throw new GeneralErrorException(E_INVALID_VALUE,4,tk,tk.getWord(),error);
            tk.setWord("'" + (char) (c-1) + "'");
            tk.setToknum(TK_ALPHALITERAL);
            tk.setNational(isNational);
            break;
          default:
            throw new GeneralErrorException(E_INVALID_VALUE,4,tk,tk.getWord(),error);
        }
        if (vs.fromValue.getToknum() != TK_ALPHALITERAL ||
            tk.isNational() != isNational)
          throw new GeneralErrorException(E_INVALID_VALUE,4,tk,tk.getWord(),error);
        //1 carattere solo nella stessa pagina di codici
        if (vs.fromValue.getWord().length() > 3)
          throw new GeneralErrorException(E_INVALID_VALUE,4,vs.fromValue,vs.fromValue.getWord(),error);

        if (tk.getWord().length() > 3)
          throw new GeneralErrorException(E_INVALID_VALUE,4,tk,tk.getWord(),error);
        // Compares the characters between the quotes and stores the smaller as fromValue. For
        // example, 'Z' followed by 'A' is stored as A to Z, and equal bounds keep tk as thruValue.
        if (vs.fromValue.getWord().charAt(1) < tk.getWord().charAt(1)) {
          vs.thruValue = tk;
        } else {
          vs.thruValue = vs.fromValue;
          vs.fromValue = tk;
        }
        // Reads the token that the next loop pass examines.
        tk = tm.getToken();
      }
      values.addElement(vs);
    }
    uniqueName = "snc$" + getName();
  }

  public boolean isNational() {
    return isNational;
  }

  /**
   * For class CLS in national mode this yields "snc$CLS.isOk(" plus the variable's code plus ")";
   * otherwise the method is isOkB.
   */
  public String getCode(VariableName vn) {
    StringBuffer Return = new StringBuffer();
    values.elements();

    Return.append(uniqueName);
    if (isNational)
      Return.append(".isOk(");
    else
      Return.append(".isOkB(");
    Return.append(vn.getCode());
    Return.append(")");
    return Return.toString();
  } 

  public Vector getValues() {
    return values;
  }
}
