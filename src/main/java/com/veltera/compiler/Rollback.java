/*
 * Parses a statement that pc.notSupportedInVCobol reports on, and emits Java that calls
 * Factory.rollback() inside a try block followed by the transaction declarative code from
 * Use.putDeclTransaction.
 */
package com.veltera.compiler;

public class Rollback extends Verb implements CobolToken,ErrorsNumbers
{
  public Rollback(
    Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error)
  throws GeneralErrorException, EndOfProgramException
  {
    super(keyWord, parent,pc,tm,error);

    // Only reports the statement; parsing then continues normally.
    pc.notSupportedInVCobol();

    Token tk = tm.getToken();
    // An optional trailing token 795 is consumed; anything else is pushed back for the next
    // statement.
    if (tk.getToknum() != 795)
      tm.ungetToken();
  }

  @Override
  public void check()
  throws GeneralErrorException
  {
  }

  @Override
  public String getCode()
  {
    StringBuffer SaveStringBufferFDs = new StringBuffer();
    SaveStringBufferFDs.append(parent.getIndent());
    getCodeDebug(SaveStringBufferFDs);
    SaveStringBufferFDs.append("try {").append(eol);
    SaveStringBufferFDs.append(parent.getIndent());
    SaveStringBufferFDs.append("Factory.rollback();").append(eol);
    Use.putDeclTransaction(SaveStringBufferFDs, pc, parent.getIndent());
    SaveStringBufferFDs.append(eol);
    getCodeDebugEnd(SaveStringBufferFDs);
    return SaveStringBufferFDs.toString();
  }
}
