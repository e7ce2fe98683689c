package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * 
 *          <code>
 *          01 DARG-DESC.
 *             05 ARG-TYPE  PIC 99 COMP-5.
 *             05 ARG-LEN   PIC 9(8) COMP-5.
 *             05 ARG-DIGIT PIC 99 COMP-5.
 *             05 ARG-SCALE PIC S9(4) COMP-5.
 *          01 DARG-I-P PIC 9(4) COMP-5.
 *          01 DESC-BUF PIC X(10).    
 *                        
 *          call "C$DARG" using by reference DARG-I-P,DESC-BUF.
 *          
 * 
 *  The fields of the DESC-BUF are:
 *      ARG-TYPE: type of the field
 *      ARG-LEN: length of the field
 *      ARG-DIGIT: number of digits of the numeric fields
 *      ARG-SCALE: number of decimals (negative) of the numeric fields</code>
 * 
 */
public class C$DARG implements VelteraCall {
   protected final static CobolVar SUCCESS = 
      Factory.getNumLiteral(0L, 1, 0, false);
   protected final static CobolVar FAILURE = 
      Factory.getNumLiteral(1L, 1, 0, false);
   CobolVar ARGUMENT_DESCRIPTION =
      Factory.getVarAlphanum((byte[])null, 0, 10, false, null, null, null,
                             "ARGUMENT-DESCRIPTION", false, false);
   CobolVar ARGUMENT_TYPE =
      Factory.getVarBinary(ARGUMENT_DESCRIPTION, 0, 2, false, null, null, null,
                           "ARGUMENT-TYPE", false, 2, 0, false, false, false, true);
   CobolVar ARGUMENT_LENGTH =
      Factory.getVarBinary(ARGUMENT_DESCRIPTION, 2, 4, false, null, null, null,
                           "ARGUMENT-LENGTH", false, 8, 0, false, false, false, true);
   CobolVar ARGUMENT_DIGIT_COUNT =
      Factory.getVarBinary(ARGUMENT_DESCRIPTION, 6, 2, false, null, null, null,
                           "ARGUMENT-DIGIT-COUNT", false, 2, 0, false, false, false, true);
   CobolVar ARGUMENT_SCALE =
      Factory.getVarShort(ARGUMENT_DESCRIPTION, 8, 2, false, null, null, null,
                          "ARGUMENT-SCALE", false, 2, 0, true, false, false);
   
    /**
     * Writes the type, length, digits and scale of the caller's parameter number arg[0] into the
     * 10-byte buffer in arg[1]. Returns 0 on success and 1 otherwise.
     */
    public Object call(Object argv[]) {
       Object[] pArgv=Factory.peekCallParams(2);
       if(argv==null || argv.length!=2 || !(argv[0] instanceof NumericVar))
          return FAILURE;
       // Linking makes the set() calls below write straight into the caller's buffer. The layout
       // is 2+4+2+2 bytes at offsets 0, 2, 6 and 8.
       ARGUMENT_DESCRIPTION.link((CobolVar)argv[1]);
       int nParam=(pArgv!=null)?((NumericVar)argv[0]).integer():0;
       // If there are no caller parameters, nParam is 0, so the check fails before pArgv is
       // dereferenced. Numbering starts at 1.
       if(nParam<=0 || nParam>pArgv.length || !(pArgv[nParam-1] instanceof CobolVar))
          return FAILURE;
       CobolVar cv=(CobolVar)pArgv[nParam-1];
       ARGUMENT_TYPE.set(cv.getType());
       ARGUMENT_LENGTH.set(cv.length());
       // For a non-numeric parameter, the digit and scale fields keep whatever the buffer already
       // held.
       if(cv instanceof NumericVar) {
          NumericVar nv=(NumericVar)cv;
          // For 9(5)V99 this gives 5+2 = 7 digits and a scale of -2.
          ARGUMENT_DIGIT_COUNT.set(nv.intLength()+nv.scale());
          ARGUMENT_SCALE.set(-nv.scale());          
       }
       return SUCCESS;
    }

   public void finalize() {
   }

   public void perform(int startPara, int endPara) {
   }
}
