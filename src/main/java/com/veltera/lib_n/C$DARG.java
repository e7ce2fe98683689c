/*
 * Describes one parameter of the calling program: it fetches the caller's arguments from the call
 * stack, picks the one numbered by argv[0], and writes its type, its length and, for numeric
 * items, its digit count and scale into the ten-byte record passed as argv[1]. The four subfields
 * are fixed-offset views of ARGUMENT_DESCRIPTION, which is relinked to that record on each call.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

// ARGUMENT-DESCRIPTION PIC X(10).
// ARGUMENT-TYPE      PIC X(2)        COMP-5.
// ARGUMENT-LENGTH    PIC X(4)        COMP-5.
// ARGUMENT-DIGIT-COUNT PIC X(2)        COMP-5.
// ARGUMENT-SCALE     PIC S9(3)       COMP-5.

public class C$DARG implements VelteraCall
{
	protected static final CobolVar SUCCESS=Factory.getNumLiteral(0L, 1, 0, false);
	protected static final CobolVar FAILURE=Factory.getNumLiteral(1L, 1, 0, false);
	
	/**
	 * Created without memory; call links it to the caller's record before any subfield is set.
	 * Layout: type at bytes 0-1, length 2-5, digits 6-7, scale 8-9.
	 */
	CobolVar ARGUMENT_DESCRIPTION = Factory.getVarAlphanum((Memory)null
			,0,10,false,null,null,null,"ARGUMENT-DESCRIPTION",false,false
    );
	CobolVar ARGUMENT_TYPE = Factory.getVarBinary(ARGUMENT_DESCRIPTION
			,0,2,false,null,null,null,"ARGUMENT-TYPE",false,2,0,false,false,false,true
    );
	CobolVar ARGUMENT_LENGTH = Factory.getVarBinary(ARGUMENT_DESCRIPTION
			,2,4,false,null,null,null,"ARGUMENT-LENGTH",false,8,0,false,false,false,true
    );
	CobolVar ARGUMENT_DIGIT_COUNT = Factory.getVarBinary(ARGUMENT_DESCRIPTION
			,6,2,false,null,null,null,"ARGUMENT-DIGIT-COUNT",false,2,0,false,false,false,true
    );
	CobolVar ARGUMENT_SCALE = Factory.getVarShort(ARGUMENT_DESCRIPTION
			,8,2,false,null,null,null,"ARGUMENT-SCALE",false,2,0,true,false,false
    );

	public Object call(Object[] argv)
	{
		Object[] pArgv = Factory.peekCallParams(2);
		if(argv==null||argv.length!=2 || !(argv[0] instanceof NumericVar))
		{
			return FAILURE;
		}
		ARGUMENT_DESCRIPTION.link((CobolVar)argv[1]);
    // nParam is 1-based; when there are no caller parameters it is forced to 0, so the check below
    // fails before pArgv.length is read.
    int nParam=pArgv==null?0:((NumericVar)argv[0]).integer();
    if(nParam<=0 || nParam>pArgv.length || !(pArgv[nParam-1] instanceof CobolVar))
    	return FAILURE;
    CobolVar cv=(CobolVar)pArgv[nParam-1];
    ARGUMENT_TYPE.set(cv.getType());
    ARGUMENT_LENGTH.set(cv.length());
    if(cv instanceof NumericVar)
    {
    	NumericVar nv=(NumericVar)cv;
    	// Scale is stored negated: intLength 5 and scale 2 give a digit count of 7 and a scale of
    	// -2. Non-numeric items leave these two fields untouched.
    	ARGUMENT_DIGIT_COUNT.set(nv.intLength()+nv.scale());
    	ARGUMENT_SCALE.set(-nv.scale());
    }
    return SUCCESS;
  }

	public void finalize(){}
	public void perform(int begin, int end) {}

}
