/*
 * Describes one entry of the parameter list from Factory.peekCallParams(2): the caller passes a
 * flag, the variable to look up and a 10-byte description area. The entry stored at the same
 * memory and offset has its type, length and, for numbers, digit count and scale written into that
 * area. On a match the flag becomes Y and the result 0; otherwise N and 1.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class C$CARG
  implements VelteraCall
{
  public static final byte [] yes = { 'Y' };
  public static final byte [] no = { 'N' };
  protected static final CobolVar SUCCESS
    = Factory.getNumLiteral(0L, 1, 0, false);
  protected static final CobolVar FAILURE
    = Factory.getNumLiteral(1L, 1, 0, false);
  /**
   * Has no memory until call() links it to the caller's area; the four fields below overlay it at
   * offsets 0, 2, 6 and 8, so they must stay declared after it.
   */
  CobolVar ARGUMENT_DESCRIPTION
    = Factory.getVarAlphanum((Memory)null,0,10,false,null,null,null,
			     "ARGUMENT-DESCRIPTION",false,false);
  CobolVar ARGUMENT_TYPE
    = Factory.getVarBinary(ARGUMENT_DESCRIPTION,0,2,false,
			   null,null,null,
			   "ARGUMENT-TYPE",false,2,0,false,false,false,true);
  CobolVar ARGUMENT_LENGTH
    = Factory.getVarBinary(ARGUMENT_DESCRIPTION,2,4, false,
			   null,null,null,
			   "ARGUMENT-LENGTH",false,8,0,false,false,false,true);
  CobolVar ARGUMENT_DIGIT_COUNT
    = Factory.getVarBinary(ARGUMENT_DESCRIPTION,6,2,false,
			   null,null,null,
			   "ARGUMENT-DIGIT-COUNT",false,2,0,false,false,
			   false,true);
  CobolVar ARGUMENT_SCALE
    = Factory.getVarShort(ARGUMENT_DESCRIPTION,8,2,false,null,null,null,
			  "ARGUMENT-SCALE",
			  false,2,0,true,false,false);

  public Object call (Object argv[])
  {
    Object pArgv[] = Factory.peekCallParams(2);
    // Any argument count other than 3 returns FAILURE without touching a flag.
    if ((null != argv) && (3 == argv.length))
    {
      CobolVar RETVAL = (CobolVar)argv[0];
      CobolVar PARAMETER_ADDRESS = (CobolVar)argv[1];
      ARGUMENT_DESCRIPTION.link((CobolVar)argv[2]);
      if (null != pArgv)
      {
	for (int i = 0; i < pArgv.length; i++)
	{
	  CobolVar cv = (CobolVar)pArgv[i];
	  if ((cv.getMemory() == PARAMETER_ADDRESS.getMemory())
	      && (cv.getOffset() == PARAMETER_ADDRESS.getOffset()))
	  {
	    ARGUMENT_TYPE.set(cv.getType());
	    ARGUMENT_LENGTH.set(cv.length());

	    if (cv instanceof NumericVar)
	    {
	      NumericVar nv = (NumericVar)cv;
	      ARGUMENT_DIGIT_COUNT.set(nv.intLength()+nv.scale());
	      // Scale is stored negated: 5 integer digits and 2 decimals give digit count 7 and scale
	      // -2; non-numeric matches leave both fields as they were.
	      ARGUMENT_SCALE.set(-nv.scale());
	    }
	    RETVAL.set(yes);
	    return SUCCESS;
	  }
	}
      }
      RETVAL.set(no);
    }
    return FAILURE;
  }
  public void finalize() {}
  public void perform(int first, int last) {}
}
