package com.veltera.compiler;

/**
 * Class that manages YIELD verb
 */
public class Yield extends Verb implements 
   CobolToken, ErrorsNumbers       
{

  /**
   * Constructor defines YIELD verb
   * @param kw                   keyword for this verb
   * @param par                  caller
   * @param p                    pcc for this verb
   * @param t                    tkm for this program
   * @param err                  current error management
   */
  public Yield(Token kw, Block par, Pcc p, 
  		TokenManager t, Errors err) 
  throws GeneralErrorException,EndOfProgramException
  {
    super(kw, par, p, t, err);
    // YIELD is rejected under the VCobol option; check has nothing to verify.
    p.notSupportedInVCobol();
  }

  /**
   * Checks verb
   * @throws GeneralErrorException
   */
  @Override
  public void check () throws GeneralErrorException
  {
  }

  /**
   * Generates code for verb
   * @return      String containing code to be output
   */
  @Override
  public String getCode()
  {
    StringBuffer Return = new StringBuffer();
    getCodeDebug(Return);
    Return.append(parent.getIndent());
    // The whole verb is a single Factory.yield call.
    Return.append("Factory.yield();").append(eol);
    getCodeDebugEnd(Return);
    return Return.toString();
  }

}
