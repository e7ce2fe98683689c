/*
 * Describes one of a caller's parameters. call() needs exactly three arguments: a flag item, the
 * item to look up, and a 10-byte description record that the ARGUMENT_ fields overlay. It scans
 * the parameter list from Factory.peekCallParams(2) for an entry with the same memory array and
 * offset as the item. On a match it writes that entry's type, length and numeric precision, sets
 * the flag to 'Y' and returns SUCCESS (0). Otherwise it sets 'N' and returns FAILURE (1).
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class C$CARG implements VelteraCall
    {
    public static final byte[] yes = new byte[]   { 'Y' };
    public static final byte[] no  = new byte[]   { 'N' };
    protected static final CobolVar  SUCCESS = Factory.getNumLiteral(  0L, 1, 0, false);
    protected static final CobolVar  FAILURE = Factory.getNumLiteral(  1L, 1, 0, false);
    CobolVar ARGUMENT_DESCRIPTION = Factory.getVarAlphanum((byte[])null,   0, 10, false, null, null, null, "ARGUMENT-DESCRIPTION", false, false);
    /**
     * Subfields overlay the linked record at offsets 0 (2 bytes), 2 (4), 6 (2) and 8 (2). For a
     * non-numeric match the last two keep whatever the caller's record already held.
     */
    CobolVar ARGUMENT_TYPE        = Factory.getVarBinary(ARGUMENT_DESCRIPTION,  0, 2, false, null, null, null, "ARGUMENT-TYPE", false,  2, 0, false, false, false, true);
    CobolVar ARGUMENT_LENGTH      = Factory.getVarBinary(ARGUMENT_DESCRIPTION,  2, 4, false, null, null, null, "ARGUMENT-LENGTH", false, 8, 0, false, false, false, true); 
    CobolVar ARGUMENT_DIGIT_COUNT = Factory.getVarBinary(ARGUMENT_DESCRIPTION,  6, 2, false, null, null, null, "ARGUMENT-DIGIT-COUNT", false, 2, 0, false, false, false, true);
    CobolVar ARGUMENT_SCALE       = Factory.getVarShort( ARGUMENT_DESCRIPTION,  8, 2, false, null, null, null, "ARGUMENT-SCALE", false, 2, 0, true, false, false);

    // Finds the caller's parameter that shares memory and offset with arg and describes it
    @Override
    public Object call(Object[] args)
        {
        Object[] cArgs = Factory.peekCallParams(2);
        CobolVar ok;
        CobolVar arg;

        // A wrong argument count returns FAILURE before the flag or record is touched.
        if (args == null || args.length != 3)
            {
            return FAILURE;
            }
        
        ok                    = (CobolVar) args[0];
        arg                   = (CobolVar) args[1];
        ARGUMENT_DESCRIPTION.link((CobolVar) args[2]);

        if (cArgs != null)
            {
            for (int n = 0; n < cArgs.length; n++)
                {
                CobolVar cv = (CobolVar) cArgs[n];
                // Matches by identity of the backing byte array plus offset, so an item is found
                // only if it shares storage with a caller parameter. The first match wins.
                if (   cv.getMemory() == arg.getMemory()
                    && cv.getOffset() == arg.getOffset())
                    {
                    ARGUMENT_TYPE.set(cv.getType());
                    ARGUMENT_LENGTH.set(cv.length());
                    if (cv instanceof NumericVar)
                        {
                        NumericVar nv = (NumericVar) cv;
                        // Example: a numeric parameter with 5 integer digits and 2 decimals yields
                        // a digit count of 7 and a scale of -2.
                        ARGUMENT_DIGIT_COUNT.set(nv.intLength() + nv.scale());
                        ARGUMENT_SCALE.set(-nv.scale());
                        }
                    ok.set(yes);
                    return SUCCESS;
                    }
                }
            ok.set(no);
            }
        else
            {
            ok.set(no);
            }

        return FAILURE;
        }

    @Override
    public void perform(int parNum,int lastParNum)
        {
        }

    @Override
    public void finalize()
        {
        }

    }
