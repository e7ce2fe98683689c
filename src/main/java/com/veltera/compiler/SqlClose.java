/*
 * Parses CLOSE for either a cursor-handle host variable or a previously declared cursor name.
 * getCode emits Esql.CLOSE with the name or Esql.CLOSE_HNDL with the handle, stores the result
 * into the return code, and then adds WHENEVER handling.
 */
package com.veltera.compiler;

public class SqlClose extends SqlStatement
{
  
  /**
   * Null in the handle form; after construction exactly one of name and cursHndl is set.
   */
  private String name;

  public SqlClose(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
      Errors err) throws GeneralErrorException, EndOfProgramException
  {
    super(es, kw, par, p, t, err);
    Token tk = getSqlToken();
    if (tk.getToknum() == 58)
    {
      cursHndl = getHostVariable();
      // The handle type is checked while parsing, which leaves check with nothing to do.
      if (!cursHndl.getVarDecl().isHandle()) 
        throw new GeneralErrorException(E_SYNTAX_ERROR,4,cursHndl.getNameToken(),cursHndl.getName(), error);
    }
    else
    {
      name = tk.getWord();
      // The cursor must already have been declared, as recorded in pc.
      if (!pc.checkCursor(name))
        throw new GeneralErrorException(E_UNDECLARED_CURSOR,4,tk,name, error);
    }
  }

  public void check() throws GeneralErrorException
  {
    //Nothing to check
  }

  public String getCode()
  {
    StringBuffer Return = new StringBuffer();
    Return.append(parent.getIndent());
    getCodeDebug(Return);
    
    Return.append(getReturnCode());
    if (name != null) {
      Return.append(".set(Esql.CLOSE(new Object[] {");
      Return.append("SQLCA, \"");
      Return.append(name);
      // The third slot is always null, followed by the class or instance context.
      Return.append("\", null, "+ pc.getClassName());
      
      
      if (pc.isFactory()) Return.append(".class");
      else Return.append(".this");
      Return.append("}));");
    }
    else {
      Return.append(".set(Esql.CLOSE_HNDL(new Object[] {");
      Return.append("SQLCA, ");
      Return.append(cursHndl.getCode());
      Return.append("}));");
    }
    Return.append(eol);
    addWhenever(Return);
    getCodeDebugEnd(Return);
    return Return.toString();
  }

  public VariableName getCursorHandle() { 
    // For a named cursor, the handle comes from the cursor declaration that pc keeps.
    if (cursHndl == null) {
      return pc.getCursor(name).getCursorHandle();
    } else
      return cursHndl; 
  }

  public String getName() {
    return name;
  }
}
