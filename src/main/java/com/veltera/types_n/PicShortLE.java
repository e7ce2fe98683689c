/*
 * Little-endian form of the two-byte binary field: it reverses only the byte order used for
 * writing and reading. Arithmetic and caching stay with the superclass, and the type code it
 * reports depends on signedness.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

public class PicShortLE extends PicShort
{
   private static final long serialVersionUID = 123L;

   public PicShortLE(
         Memory mem,int offs,int il,
         int[] dimSize, int dim[], String name, boolean pComma)
   {
      super(mem,offs,il, dimSize, dim,name, pComma);
   }

   public PicShortLE(
         CobolVar par,int offs,int il,
         int[] dimSize, int dim[], String name, boolean pComma)
   {
      super(par,offs,il, dimSize, dim,name, pComma);
   }

   @Override
   protected void internalSet(Memory buf, long unscaled) {
      int start = curOffset;
      // Low byte first: 0x1234 is stored as 0x34 then 0x12.
      buf.put(start++, (byte)unscaled);
      buf.put(start, (byte)(unscaled >>> 8));
   }

   @Override
   protected long getLongFromMem(Memory buf) {
      int start = curOffset;
      // The high byte is shifted in second and the short cast keeps the sign, so the bytes 34 12
      // read back as 0x1234.
      short unscaled = (short)(buf.get(start++) & 0xFF);
      unscaled |= (((buf.get(start) & 0xFF)) << 8);
      return unscaled;
   }

   public int getType() {
      return signed ? 13 : 14;
   }
}
