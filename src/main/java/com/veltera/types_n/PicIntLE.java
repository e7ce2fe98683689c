/*
 * Little-endian variant of the four-byte binary integer that overrides only the byte order of
 * reads and writes.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

public class PicIntLE
    extends PicInt
{

    private static final long serialVersionUID = 123L;

    public PicIntLE(Memory mem,int offs,int il,int[] dimSize,int[] dim,String name,boolean pComma)
    {
        super(mem,offs,il,dimSize,dim,name,pComma);
    }

    public PicIntLE(CobolVar par,int offs,int il,int[] dimSize,int[] dim,String name,boolean pComma)
    {
        super(par,offs,il,dimSize,dim,name,pComma);
    }

    @Override
    protected void internalSet(Memory buf,long unscaled)
    {
        int start = curOffset;
        // Least significant byte first: 258 is stored as 02 01 00 00.
        buf.put(start++,(byte)(unscaled & 0xFF));
        buf.put(start++,(byte)((unscaled >>> 8) & 0xFF));
        buf.put(start++,(byte)((unscaled >>> 16) & 0xFF));
        buf.put(start,(byte)((unscaled >>> 24) & 0xFF));
    }

    @Override
    protected long getLongFromMem(Memory buf)
    {
        int start = curOffset;
        int unscaled = buf.get(start++) & 0xFF;
        unscaled |= (buf.get(start++) & 0xFF) << 8;
        unscaled |= (buf.get(start++) & 0xFF) << 16;
        // The last byte fills bits 24-31 and carries the sign, so FE FF FF FF reads as -2.
        unscaled |= (buf.get(start) & 0xFF) << 24;
        return unscaled;
    }

    public int getType() {
        return signed ? 13 : 14;
    }
}
