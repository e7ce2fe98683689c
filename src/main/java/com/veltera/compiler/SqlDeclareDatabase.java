/*
 * Records the word before DATABASE as a database name in the program; any other second word is an
 * error, and the statement emits no code and checks nothing.
 */
package com.veltera.compiler;

@SuppressWarnings("serial")
public class SqlDeclareDatabase extends SqlStatement {
   public SqlDeclareDatabase(ExecSql es, Token kw, Pcc pcc, 
		   TokenManager tokens, Errors err) 
   		throws GeneralErrorException, EndOfProgramException {
      super(es, kw, null, pcc, tokens, err, false);
      //   Remember the declared database name so that CONNECT
      //   statements can be checked against it.
      String dbName = getSqlToken().getWord();
      Token tk;
      if (!(tk = getSqlToken()).getWord().equalsIgnoreCase("DATABASE")) {
         throw new ExpectedFoundException(tk, error, "'DATABASE'");
      }
      pcc.addSqlDatabase(dbName);
   }
   public void check() throws GeneralErrorException {
   }
   public String getCode() {
      return "";
   }
}
