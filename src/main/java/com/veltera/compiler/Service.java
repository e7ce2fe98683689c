/*
 * Parses the word RELOAD followed by a data name and stores that name in var.
 */
package com.veltera.compiler;

public class Service extends Verb implements CobolToken, ErrorsNumbers {
  private VariableName var;

  public Service(Token kw,Block par,Pcc p,TokenManager t,Errors err)
              throws GeneralErrorException,EndOfProgramException {
   super(kw,par,p,t,err);
   Token tk;
   // The keyword is matched by its text without regard to case, not by token number.
   if(!(tk=t.getToken()).getWord().equalsIgnoreCase("RELOAD")) {
      throw new ExpectedFoundException(tk,error,"RELOAD");
   }
   if((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD) {
      tm.ungetToken();
      var=VariableName.get(tm,error,pc);
   } else {
      throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,tk,tk.getWord(),err);
   }
  }

  public void check() throws GeneralErrorException {
  }

  /**
   * The generated output consists only of what getCodeDebug and getCodeDebugEnd append.
   */
  public String getCode()
  {
   StringBuffer Return=new StringBuffer();
   getCodeDebug(Return);
   getCodeDebugEnd(Return);
   return Return.toString();
  }
}
