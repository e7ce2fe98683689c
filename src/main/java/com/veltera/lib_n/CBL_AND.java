/*
 * ANDs the bytes of the first argument into the second in place, over the shorter of the two
 * lengths, which an optional third argument can shorten further. Fewer than two arguments return
 * numeric 1; otherwise the result is 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;

public class CBL_AND implements VelteraCall {
    public CBL_AND() {
    }
    
    @Override
    public void perform( int begin, int end )  {
    }
    @Override
    public void finalize() {
    }
    @Override
    public Object call( Object args[] ){
        if ((args==null) || (args.length <= 1) ) {
            return com.veltera.rts_n.Factory.getNumLiteral(1L,1,0,false);
        }

        CobolVar SRC_BYTES = (CobolVar) args[0];
        CobolVar DES_BYTES = (CobolVar) args[1];

        int minLen = SRC_BYTES.length();
        minLen = (minLen < DES_BYTES.length())?minLen: DES_BYTES.length();

        // The third argument counts only when it is positive and below the shorter length. With
        // 4-byte and 6-byte items, a length of 2 covers bytes 0 and 1, while 0 or 9 leaves all 4
        // bytes.
        if (args.length > 2) {
            int argLen = ((CobolVar)args[2]).toint();
            if ((argLen > 0) && (argLen < minLen)) {
                minLen = argLen;
            }
        }

        com.veltera.rts.Memory srcBytes = SRC_BYTES.getMemory();
        int srcOffset = SRC_BYTES.getOffset();
        com.veltera.rts.Memory desBytes = DES_BYTES.getMemory();
        int desOffset = DES_BYTES.getOffset();
        for (int i = minLen - 1; i >= 0; i--) {
            // Each byte is combined bitwise, for example 0x0F & 0x3C stores 0x0C in the
            // destination.
            desBytes.put(desOffset + i,
                    (byte)(desBytes.get(desOffset + i) & srcBytes.get(srcOffset + i)));
        }
        return com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
    }
}
