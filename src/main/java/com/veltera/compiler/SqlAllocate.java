/*
 * Parses a statement that names a cursor-handle host variable and may be followed by an integer.
 * check validates the variable's type, and getCode emits an Esql.ALLOCATE call whose result is
 * stored back into that same variable.
 */
package com.veltera.compiler;

public class SqlAllocate extends SqlStatement
{
  
  /**
   * Stays null when no integer follows the host variable.
   */
  private Token type;

  public SqlAllocate(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
      Errors err) throws GeneralErrorException, EndOfProgramException
  {
    super(es, kw, par, p, t, err);
    Token tk;
    // Only the token that introduces a host variable is accepted here; any other start raises
    // UnexpectedTokenException.
    if ((tk = getSqlToken()).getToknum() == 58)
    {
      cursHndl = getHostVariable();
      if ((tk = getSqlToken()).getToknum() == TK_INTEGER) {
        type = tk;
      } else {
        // A non-integer token belongs to whatever follows, so it is pushed back.
        tm.ungetToken();
      }
    } else
      throw new UnexpectedTokenException(getSqlToken(), error);
  }

  public void check() throws GeneralErrorException
  {
    cursHndl.check(pc);
    // Under the VCobol option the handle must be numeric; otherwise it must be declared as a
    // handle.
    if (pc.options.isVCobol()) {
      if (!cursHndl.getVarDecl().isNumeric())
        throw new GeneralErrorException(E_TYPE_CLASH, 4, cursHndl.getNameToken(), cursHndl.getNameToken().getWord(), error);      
    } else {
      if (!cursHndl.getVarDecl().isHandle())
        throw new GeneralErrorException(E_TYPE_CLASH, 4, cursHndl.getNameToken(), cursHndl.getNameToken().getWord(), error);      
    }
  }

  public String getCode()
  {
    StringBuffer Return = new StringBuffer();
    Return.append(parent.getIndent());
    getCodeDebug(Return);
    Return.append(cursHndl.getCode());
    // Output has the shape H.set(Esql.ALLOCATE(new Object[] {H, Cls.this, literal})). The context
    // is Cls.class in a factory, and the literal is present only when type was given.
    Return.append(".set(Esql.ALLOCATE(new Object[] {");
    Return.append(cursHndl.getCode());
    Return.append(", " + pc.getClassName());
    
    
    if (pc.isFactory()) Return.append(".class");
    else Return.append(".this");
    if (type != null) {
      Return.append(",");
      Return.append(getCodeLiteral(type));
    }
    Return.append("}));");
    Return.append(eol);
    getCodeDebugEnd(Return);
    return Return.toString();
  }

  public Token getType()
  {
    return type;
  }
}
