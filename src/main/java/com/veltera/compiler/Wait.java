/*
 * Parses a WAIT FOR statement and generates one Factory.waitEnd call wrapped in a try/catch on
 * ThreadException. The constructor reads either a thread-handle item or LAST THREAD. Then come any
 * mix of BEFORE TIME or TEST ONLY timeout, SIZE, STATUS and THREAD clauses, optional ON EXCEPTION
 * and NOT ON EXCEPTION blocks, and an optional closing token. getCode passes each clause as an
 * argument, using null when absent. The NOT ON EXCEPTION code goes after the call inside the try,
 * and the ON EXCEPTION block goes in the catch.
 */
package com.veltera.compiler;

import com.veltera.rts.ThreadException;

public class Wait extends Verb implements CobolToken, ErrorsNumbers {

   private VariableName threadHandle;
   /**
    * Set by the LAST THREAD form, in which threadHandle stays null.
    */
   private boolean last;
   private VariableName timeoutVar;
   /**
    * Timeout given as a literal, also set by TEST ONLY; at most one of this and timeoutVar is set.
    */
   private com.veltera.compiler.Token timeoutToken;
   private VariableName inThread;
   private VariableName size;
   private VariableName status;
   private BlockException onException;
   private Block notOnException;

   public Wait (Token keyToken, Block parent, Pcc pcc, TokenManager tm,
         Errors err) throws GeneralErrorException, EndOfProgramException {
      super (keyToken, parent, pcc, tm, err);
      pcc.notSupportedInVCobol();
      Token tk;

      if ((tk = tm.getToken()).getToknum() != FOR)
         throw new ExpectedFoundException(tk, err, "'FOR'");
      
      // The THREAD keyword is consumed, while a bare identifier is pushed back so VariableName.get
      // reads it from its first word.
      if ((tk = tm.getToken()).getToknum() == 783 /*thread*/ || tk.getToknum() == USER_DEFINED_WORD) {
         if (tk.getToknum() == USER_DEFINED_WORD) {
            tm.ungetToken();
         }

         threadHandle = VariableName.get(tm, err, pc);
         if (threadHandle == null) {
            throw new UnexpectedTokenException(tk = tm.getToken(), err);
         }

         if (!threadHandle.getVarDecl().isValidThreadHandle()) {
            throw new ClauseClashException (tk, err, threadHandle.getName());
         }
     } else if (tk.getToknum()==549 /*last*/)  {//last
         last = true;
         if ((tk = tm.getToken()).getToknum()!=783) //thread
             throw new ExpectedFoundException(tk, err, "'THREAD'");
     } else {
         throw new UnexpectedTokenException(tk, err);
     }
         
     boolean goOn = true;
     // Clauses may come in any order. The loop ends at the first token that starts none of them,
     // which is pushed back.
     while (goOn) {
         tk = tm.getToken();
         switch (tk.getToknum()) {
             case 299: //before
                 if ((tk = tm.getToken()).getToknum()==787) //time
                     tk = tm.getToken();
                 // BEFORE TIME and TEST ONLY share the timeout fields, so a second timeout clause
                 // of either kind is rejected.
                 if (timeoutToken != null || timeoutVar!=null)
                     throw new ClauseClashException (tk, err, "BEFORE TIME");
                 if (tk.getToknum() == TK_INTEGER || tk.getToknum() == TK_NUMLITERAL) {
                    timeoutToken = tk;
                 } else {
                     tm.ungetToken();
                     timeoutVar = VariableName.get(tm, err, pc);
                     if (timeoutVar == null)
                       throw new UnexpectedTokenException(tk, err);
                 }
                 break;
             case 780: //test 
                 if ((tk = tm.getToken()).getToknum()!=608) {//only
                     throw new ExpectedFoundException(tk, err, "'ONLY'");
                 }
                 if (timeoutToken != null || timeoutVar != null) {
                     throw new ClauseClashException (tk, err, "TEST ONLY");
                 }
                 // TEST ONLY reuses the ONLY token, rewritten as the integer literal "0", so code
                 // generation passes a zero timeout just as BEFORE TIME 0 would.
                 timeoutToken = tk;
                 tk.setToknum(TK_INTEGER);
                 //NumericIntToken
                 tk.setWord("0");
                 break;
             case 735: //status
                 // Whether or not IS was present, ungetToken leaves the item name as the next
                 // token, and tk holds it for error messages.
                 if ((tk=tm.getToken()).getToknum()==522) //is
                     tk = tm.getToken();
                 tm.ungetToken();
                 status = VariableName.get (tm, err, pc, this, 1);
                 if (status==null)
                     throw new UnexpectedTokenException(tk, err);
                 break;
             case 721: //size
                 if ((tk=tm.getToken()).getToknum()==522)//is
                     tk = tm.getToken();
                 tm.ungetToken();
                 size = VariableName.get (tm, err, pc, this, 1);
                 if (size==null)
                     throw new UnexpectedTokenException(tk, err);
                 break;
             case 783: //thread
                 if ((tk=tm.getToken()).getToknum()==522)//is
                     tk = tm.getToken();
                 tm.ungetToken();
                 inThread = VariableName.get (tm, err, pc, this, 1);
                 if (inThread==null)
                     throw new UnexpectedTokenException(tk=tm.getToken(), err);
                 if (!inThread.getVarDecl().isValidThreadHandle())
                     throw new ClauseClashException(tk, err, inThread.getName());
                 break;
             default:
                 tm.ungetToken();
                 goOn = false;
                 break;
         }
     }

     // Accepts an ON EXCEPTION phrase optionally followed by NOT ON EXCEPTION, or a NOT ON
     // EXCEPTION phrase alone; ON and EXCEPTION are optional words inside each.
     boolean not = false;
     boolean on;
     if ((tk = tm.getToken()).getToknum() == 592 || //not
             tk.getToknum() == 607 ||  //on
             tk.getToknum() == 469)   {//exception
        on = false;
        if (tk.getToknum()==592) {//not
            not = true;
            tk = tm.getToken();
        }
        if (tk.getToknum() == 607) //on
          { on = true; tk = tm.getToken(); }

        if (tk.getToknum() == 469) {//exception
            if (not)
              notOnException = new Block(parent, parent.parent, this, pc, tm, err,
                                                 parent.nesting+1);
            else
              onException = new BlockException (parent, parent.parent, this, pc, tm, err,
                                                 parent.nesting+1,
                                                 new MyClass(ThreadException.class));

            tk = tm.getToken();
            if (!not && tk.getToknum()==592) //not
            {
                tk = tm.getToken();
                if (tk.getToknum()==607) tk=tm.getToken(); //on
                if (tk.getToknum()!=469)
                {//exception
                    throw new ExpectedFoundException(tk, err, "'EXCEPTION'");
                } else
                    notOnException = new Block(parent, parent.parent, this, pc, tm, err,
                                                 parent.nesting+1);
             } else {
                tm.ungetToken();
             } 
         } else {//no exception
            // When NOT or ON is not followed by EXCEPTION, every token read here is pushed back:
            // the current one, then NOT and ON if they were consumed. Later parsing then sees them
            // again.
            tm.ungetToken();
            if (not) tm.ungetToken();
            if (on) tm.ungetToken();
         }
      }
      // The trailing terminator token is optional: it is consumed when present, and any other
      // token is pushed back.
      if((tk=tm.getToken()).getToknum()!=450) {
        tm.ungetToken();
      }
    }//end wait

    public void check() throws GeneralErrorException {
    }

    /**
     * Example: WAIT FOR LAST THREAD TEST ONLY yields "Factory.waitEnd (null, true, Z, null, null,
     * null);", where Z is the literal code for 0. The NOT ON EXCEPTION code follows the call
     * inside the try, so it runs only when waitEnd returns without a ThreadException.
     */
    public String getCode() {
        String myIndent = parent.getIndent();
        StringBuffer sb = new StringBuffer();
        sb.append(myIndent);
        getCodeDebug(sb);
        sb.append("try {");
        sb.append(eol);
        myIndent += "   ";
        sb.append(myIndent);
        sb.append("Factory.waitEnd (");
        if (threadHandle==null) sb.append("null");
        else sb.append (threadHandle.getCode());
        sb.append(", ");
        sb.append(last);
        sb.append(", ");
        if (timeoutVar != null) sb.append (timeoutVar.getCode());
        else if (timeoutToken != null) sb.append (getCodeLiteral(timeoutToken));
        else sb.append("null");
        sb.append(", ");
        if (inThread==null) sb.append("null");
        else sb.append (inThread.getCode());
        sb.append(", ");
        if (size==null) sb.append("null");
        else sb.append(size.getCode());
        sb.append(", ");
        if (status==null) sb.append("null");
        else sb.append(status.getCode());
        
        sb.append(");");
        sb.append(eol);
        if (notOnException != null)  
          sb.append(notOnException.getCode());

        sb.append(parent.getIndent());
        // Only ThreadException is caught; the variable name comes from the parent block, and
        // without ON EXCEPTION the handler is empty.
        sb.append("} catch (ThreadException ");
        sb.append(parent.getExceptName());
        sb.append(")");
        if (onException != null)
           sb.append(onException.getCode());
        else
           sb.append("{ }");
        sb.append(eol);
        // Flushes end code and closes the -dx debugger brace opened by getCodeDebug at the start.
        getCodeDebugEnd(sb);
        return sb.toString();
    }
}
