/*
 * XORs the leading bytes of a source variable into a destination variable in place, returning 0
 * when done and 1 when fewer than two arguments are given.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class CBL_XOR implements VelteraCall {

  public CBL_XOR() {
  }

  public void finalize() {
  }

  public void perform(int begin, int end) {
  }

  public Object call(Object argv[]) {
    long _retVal = 0L;
    if (argv != null && argv.length > 1) {
      CobolVar SRC_BYTES = (CobolVar) argv[0];
      CobolVar DES_BYTES = (CobolVar) argv[1];
      // The byte count is the shorter of the two lengths. An optional third argument narrows it
      // only when it is positive and smaller: lengths 10 and 6 with 4 give 4, while 0 or 8 keep 6.
      int minLen = SRC_BYTES.length();
      minLen = minLen >= DES_BYTES.length() ? DES_BYTES.length() : minLen;
      if (argv.length > 2) {
        int argLen = ((CobolVar) argv[2]).toint();
        minLen = argLen <= 0 || argLen >= minLen ? minLen : argLen;
      }
      Memory srcBytes = SRC_BYTES.getMemory();
      int srcOffset = SRC_BYTES.getOffset();
      Memory desBytes = DES_BYTES.getMemory();
      int desOffset = DES_BYTES.getOffset();
      // Works directly on each variable's backing memory from its offset and changes only
      // DES_BYTES, where each byte becomes dest XOR src.
      for (int i = minLen - 1; i >= 0; i--) {
        desBytes.put(desOffset + i, (byte) (desBytes.get(desOffset + i) ^ srcBytes
            .get(srcOffset + i)));

      }
      _retVal = 0L;
    } else {
      _retVal = 1L;
    }
    return Factory.getNumLiteral(_retVal, 1, 0, false);
  }
}
