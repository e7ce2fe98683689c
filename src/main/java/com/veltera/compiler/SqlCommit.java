/*
 * Parses COMMIT with an optional WORK, TRAN or token 795, then an optional RELEASE. getCode emits
 * Esql.COMMIT and, for RELEASE, a following Esql.DISCONNECT, each with its own WHENEVER handling.
 */
package com.veltera.compiler;

public class SqlCommit extends SqlStatement {

  private boolean isRelease = false;

  public SqlCommit(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
      Errors err) throws GeneralErrorException, EndOfProgramException {
    super(es, kw, par, p, t, err);
    // Keywords are matched case-insensitively by uppercasing the word.
    Token tk = getSqlToken();
    if ("WORK".equals(tk.getWord().toUpperCase()) || tk.getToknum() == 795 || 
    		"TRAN".equals(tk.getWord().toUpperCase())) {
      tk = getSqlToken();
    }
    if ("RELEASE".equals(tk.getWord().toUpperCase())) {
      isRelease = true;
    } else {
      // A token other than RELEASE is pushed back for the next parser.
      tm.ungetToken();
    }
  }

  public void check() throws GeneralErrorException {
    // Nothing to check
  }

  public String getCode() {
    StringBuffer Return = new StringBuffer();
    Return.append(parent.getIndent());
    getCodeDebug(Return);

    Return.append(getReturnCode());
    Return.append(".set(Esql.COMMIT(new CobolVar[] {SQLCA}));");
    Return.append(eol);
    addWhenever(Return);
    if (isRelease) {
      // Built as a source-like integer token so getCodeLiteral renders it the same way as a
      // literal written in the program.
      Token all = new Token(TK_INTEGER, "0", 0, 0, "");
      Return.append(parent.getIndent());
      Return.append(getReturnCode());
      Return.append(".set(Esql.DISCONNECT(new CobolVar[] {SQLCA,");
      Return.append(getCodeLiteral(all));
      Return.append("}));");
      Return.append(eol);
      addWhenever(Return);
    }

    getCodeDebugEnd(Return);
    return Return.toString();
  }
}
