/*
 * Parses an embedded SQL cursor declaration whose source is a SELECT, a CALL, a prepared-statement
 * name or a handle host variable. It registers the named cursor with the program. getCode(Pcc,
 * Block) writes the cursor body once into a separate numbered method added to
 * ppcc.sqlCursorMethodsCode. Each call site only invokes that method and returns early on a
 * positive result.
 */
package com.veltera.compiler;

@SuppressWarnings("serial")
public class SqlDeclareCursor extends SqlStatement {
   private SqlSelect sel;
   private SqlCall call;
   private String prepStat;
   private VariableName prepHndl;
   private boolean forUpdate;
   /**
    * 0 with no hold clause, 1 when token 831 is followed by the hold word, 2 when token 590 sits
    * between them.
    */
   private int holdOption;
   private boolean currentOf = false;
   
   /**
    * Null until the first getCode(Pcc, Block) call; later calls reuse the same generated method.
    */
   private String declareCursorMethodName;

   public SqlDeclareCursor(ExecSql es, Token kw, Pcc pcc,
   TokenManager tokens, Errors err) throws GeneralErrorException,
   EndOfProgramException {
      super(es, kw, null, pcc, tokens, err, false);
      // The word right after the keyword is the cursor name.
      curName = getSqlToken().getWord();
      Token tk;
      if ((tk = getSqlToken()).getToknum() == 385) {
         if ((tk = getSqlToken()).getToknum() == 831) {
            if ((tk = getSqlToken()).getToknum() == 590) {
               holdOption = 2;
               tk = getSqlToken();
            }
            else {
               holdOption = 1;
            }
            if (tk.getToknum() != USER_DEFINED_WORD && !tk.getWord().equals("HOLD")) {
               throw new ExpectedFoundException(tk, error, "'HOLD'");
            }
            tk = getSqlToken();
         }
         // init() requires the current token to be FOR.
         init(tk);
      }
      else if (tk.getToknum() == 776) {
         if ((tk = getSqlToken()).getToknum() != 40) {
            throw new ExpectedFoundException(tk, error, "'('");
         }
         // skip the parenthesized part, stopping early before 431
         int openPar = 0;
         // The depth starts at 0 and the first token, already known to be 40, raises it to 1.
         // Token 41 lowers it, and the loop stops at depth 0. At END_EXEC the loop stops early and
         // the token is pushed back.
         do {
            if (tk.getToknum() == 40) {
               openPar++;
            }
            else if (tk.getToknum() == 41) {
               openPar--;
            }
            else if (tk.getToknum() == END_EXEC) {
               ungetSqlToken();
               break;
            }
         }
         while (openPar > 0 
         		&& (tk = getSqlToken()) != null);
      }
      else if (!tk.getWord().equalsIgnoreCase("STATEMENT")) {
         throw new ExpectedFoundException(tk, error, "'CURSOR'");
      }
   }
   public SqlDeclareCursor(VariableName hndl, ExecSql es, Token kw, Pcc pcc, 
		   TokenManager tokens, Errors err) throws GeneralErrorException, 
   		EndOfProgramException {
      super(es, kw, null, pcc, tokens, err, false);
      // This form starts from an existing handle variable and reads no cursor name or hold clause.
      cursHndl = hndl;
      init(getSqlToken());
   }
   private void init(Token tk) 
   		throws GeneralErrorException, EndOfProgramException {
      if (tk.getToknum() == FOR) {
         if ((tk = getSqlToken()).getToknum() == 705) {
            sel = new SqlSelect(exec, tk, null, pc, tm, null, 0, error, 
            		false);
            if ((tk = getSqlToken()).getToknum() == FOR) {
               if ((tk = getSqlToken()).getToknum() != 811) {
                  throw new ExpectedFoundException(tk, error, "'UPDATE'");
               }
               forUpdate = true;
               tk = getSqlToken();
            }
            // An ORDER clause is appended to the select's tokens up to END_EXEC, which is pushed
            // back for the caller.
            if (tk.getWord().equalsIgnoreCase("ORDER")) {
               while ((tk = getSqlToken()).getToknum() != END_EXEC) {
                  sel.addToken(tk);
               }
               ungetSqlToken();
            }
            else {
               ungetSqlToken();
            }
         }
         else if (tk.getToknum() == 312) {
            call = new SqlCall(exec, tk, null, pc, tm, error, null);
         }
         else if (tk.getToknum() == 58) {
            prepHndl = getHostVariable();
            // A host variable with handle type 0 is rejected as a syntax error.
            if (prepHndl.getVarDecl().getHandleType() == 0) {
               throw new GeneralErrorException(E_SYNTAX_ERROR, 4, prepHndl.getNameToken(),
               prepHndl.getName(), error);
            }
         }
         else {
            prepStat = tk.getWord();
         }
         // When curName is null, registration is skipped; a duplicate name makes addSqlCursor
         // return false.
         if (curName != null
         && !pc.addSqlCursor(this)) {
            throw new GeneralErrorException(E_ESQL_CURSOR_DUP, 4, tk, getName(),
            error);
         }
         createCursHndl(pc);
      }
      else {
         throw new ExpectedFoundException(tk, error, "'FOR'");
      }
   }
   public String getName() {
      return curName;
   }
   public void check() throws GeneralErrorException {
      if (sel != null) {
         sel.check();
      }
      else if (call != null) {
         call.check();
      }
   }
   /**
    * The plain form emits nothing; the code comes from getCode(Pcc, Block).
    */
   public String getCode() {
      return "";
   }
   public String getCode(Pcc ppcc, Block par) {
      parent = par;
      StringBuffer Return = new StringBuffer();
      // With the split flag, the generated method is not private and is called through
      // $$theMethod$$ or $$theProgram$$.
      boolean bigOpt = ppcc.getSplitFlag();
      if(declareCursorMethodName == null) {
          // The suffix is the current list size, so the first cursor method ends in $$0 and the
          // next in $$1.
          declareCursorMethodName = "EXEC_SQL_DECLARE_CURSOR$$"+ppcc.sqlCursorMethodsCode.size();
          StringBuffer buf = new StringBuffer();
          buf.append("   ");
          if (!bigOpt) {
             buf.append("private ");
          }
          buf.append("final int ");
          buf.append(declareCursorMethodName);
          buf.append("()");
          ProcedureDivision procedure = ppcc.getProcedureDivision();
          if (procedure.raising!=null) {
              procedure.getThrows(buf);
              buf.append(", GotoException {");
          } else {
              buf.append(" throws GotoException {");
          }             
          buf.append(eol);
          if (sel != null) {
             sel.parent = par;
             sel.pc = ppcc;
             sel.cursHndl = cursHndl;
             sel.getCode(buf, curName, false, holdOption, currentOf);
          }
          else if (call != null) {
             call.parent = par;
             call.pc = ppcc;
             call.cursHndl = cursHndl;
             buf.append(call.getCode(false));
          }
          else {
             getCodeGeneric(ppcc, buf, curName, prepStat, prepHndl, 
    		    		false, null, null, null, 
    		    		null, holdOption, currentOf);
          }
          // The generated method returns 0 when its body completes.
          buf.append("      return 0;");
          buf.append(eol);
          buf.append("   }");
          buf.append(eol);
          ppcc.sqlCursorMethodsCode.add(buf);
      }
      
      // The call site stores the method's result and returns it at once when it is positive.
      String varname = "declare_cursor_ret$"+getUniqueId();
      Return.append("int "+varname+";");
      Return.append(eol);
      Return.append(parent.getIndent());
      Return.append("if((" + varname + "=");
      if (bigOpt) {
          if (pc instanceof CobolMethod) {
             Return.append("$$theMethod$$.");
          }
          else {
             Return.append("$$theProgram$$.");
          }
       }
      Return.append(declareCursorMethodName+"()) > 0)");
      Return.append(eol);
      Return.append(parent.getIndent());
      Return.append("   return "+varname+";");
      Return.append(eol);

      return Return.toString();
   }
   
   public void setCurrentOf() {
      currentOf = true;
   }
   public boolean getCurrentOf() {
      return currentOf;
   }
   
   public boolean isForUpdate() {
      return forUpdate;
   }
   public int getHold() {
      return holdOption;
   }
   public SqlSelect getSelect() {
      return sel;
   }
   public VariableName getPrepHndl() {
      return prepHndl;
   }
   public String getPrepStat() {
      return prepStat;
   }
}
