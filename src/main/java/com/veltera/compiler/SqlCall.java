/*
 * Parses an SQL CALL: a procedure name with up to two extra name parts, then a parenthesised
 * parameter list. The name and the list are written to the query text, and each parameter goes
 * into parallel variable and indicator vectors. A return host variable may follow keyword token
 * 538, or be read back from an earlier marker when the caller passes one. check validates the
 * collected variables, and getCode passes them to getCodeGeneric.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlCall extends SqlStatement
{
  
  
  /**
   * Filled in step with parmInds by value(). Entries need not be VariableName, so check tests each
   * one, and parmInds entries may be null.
   */
  private Vector parmVars;
  private Vector parmInds;
  public SqlCall(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
      Errors err, TokenManager.Marker mk) throws GeneralErrorException,
      EndOfProgramException
  {
    super(es, kw, par, p, t, err);
    this.toLower();
    Token tk = getSqlToken();
    if (!tk.isWord()) {
      throw new GeneralErrorException(E_INVALID_NAME, 4, tk, tk.getWord(), error);
    }
    addToken(tk);
    // Token 10006 separates name parts, which allows at most three parts.
    if ((tk = getSqlToken()).getToknum() == 10006) {
      addToken(tk);
      if (!(tk = getSqlToken()).isWord()) {
        throw new GeneralErrorException(E_INVALID_NAME, 4, tk, tk.getWord(), error);
      }
      addToken(tk, false);
      if ((tk = getSqlToken()).getToknum() == 10006) {
        addToken(tk);
        if (!(tk = getSqlToken()).isWord()) {
          throw new GeneralErrorException(E_INVALID_NAME, 4, tk, tk.getWord(), error);
        }
        addToken(tk, false);
        tk = getSqlToken();
      } 
    }
    // tk now holds the token after the last name part, which must open the parameter list.
    if (tk.getToknum() != 40) {
      throw new ExpectedFoundException(tk, error, "\'(\'");
    }
    addToken(tk);
    parmVars = new Vector();
    parmInds = new Vector();
    
    // An empty list ends at once on token 41. Otherwise the loop stops after any parameter not
    // followed by separator token 44, or at END_EXEC.
    while ((tk = getSqlToken()).getToknum() != 41 && tk.getToknum() != END_EXEC) {
      value(tk, parmVars, parmInds);
      if ((tk = getSqlToken()).getToknum() != 44)
        break;
      addToQuery(",");
    }
    // Reaching END_EXEC or a stray token instead of token 41 means the list was never closed.
    if (tk.getToknum() != 41) {
      throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, tk, tk.getWord(), error);
    }
    addToQuery(")");
    // After keyword 538 the return value must start with the host-variable token 58, and it is
    // appended after the parameters.
    if ((tk = getSqlToken()).getToknum() == 538) {
      tk = getSqlToken();
      if (tk.getToknum() != 58) {
        throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
      }
      value(tk, parmVars, parmInds);
      setAsCall(parmVars, parmInds);
    } else if (mk != null) {
      // the return variable precedes the statement: read it at the marker, then come back
      TokenManager.Marker here = tm.getMarker();
      // Records the current position so parsing can come back here after reading the return
      // variable at mk.
      tm.setMarker(here);
      tm.rewindToMarker(mk);
      tk = getSqlToken();
      if (tk.getToknum() != 58)
        throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
      value(parmVars, parmInds);
      setAsCall(parmVars, parmInds);
      tm.rewindToMarker(here);
      // Re-delivers the token read after the closing parenthesis, as the other branches also do.
      ungetSqlToken();
    } else {
      ungetSqlToken();
      // With no return variable the call is set up without an output target.
      setAsCall();
    }
    if (parmInds != null && optionXLVNULL) {
      fillParmInds(parmInds, parmVars);      
    }
  }

  public void check() throws GeneralErrorException
  {
    if (parmVars != null) {
      for (int i = 0; i < parmVars.size(); i++) {
        Object obj;
        if ((obj = parmVars.elementAt(i)) instanceof VariableName) {
          ((VariableName) obj).check(pc);
        }
      }
    }
    if (parmInds != null) {
      for (int i = 0; i < parmInds.size(); i++) {
        // A null entry marks a parameter without an indicator and is skipped.
        VariableName vn = (VariableName) parmInds.elementAt(i);
        if (vn != null) {
          vn.check();
        }
      }
    }
  }

  public Vector getParmVars()
  {
    return parmVars;
  }

  public Vector getParmInds()
  {
    return parmInds;
  }

  public String getCode()
  {
    return getCode(true);
  }

  /**
   * exec is forwarded to getCodeGeneric; getCode() always passes true.
   */
  public String getCode(boolean exec)
  {
    StringBuffer Return = new StringBuffer();
    
    Return.append(parent.getIndent());
    
    getCodeDebug(Return);
    getCodeGeneric(pc, Return, null, null, null, exec, null, null, parmVars, parmInds);
    getCodeDebugEnd(Return);
    return Return.toString();
  }
}
