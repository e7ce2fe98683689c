/*
 * Forwards every layout argument unchanged to PicBinary and adds only the inherited lenInBytes
 * flag, set in each constructor.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

public class Pic9Comp_4 extends PicBinary 
{
    private static final long serialVersionUID = 123L;

    /**
     * lenInBytes is assigned after super returns, so any work the base constructor does runs
     * before the field takes this value.
     */
    public Pic9Comp_4(Memory mem, int offs, int picLen, boolean signed, int intLen, int decLen,
    		int[] dimSize, int[] dim, String name, boolean pComma, boolean lenInBytes)
    {
        super(mem, offs, picLen, signed, intLen, decLen, dimSize, dim, name, pComma);
    	this.lenInBytes = lenInBytes;
    }
    
    public Pic9Comp_4(CobolVar parent, int offs, int picLen, boolean signed, int intLen, int decLen,
    		int[] dimSize, int[] dim, String name, boolean pComma, boolean lenInBytes)
    {
        super(parent, offs, picLen, signed, intLen, decLen, dimSize, dim, name, pComma);
    	this.lenInBytes = lenInBytes;
    }
}
