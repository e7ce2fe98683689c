/*
 * Stores an unsigned decimal field as packed digits, two per byte with no sign nibble, filling
 * from the last byte towards curOffset. When the digit count is odd, the high nibble of the first
 * byte is padding that the read paths leave out. Fields of up to 18 digits go through long
 * arithmetic and wider ones through BigCobolDec, with updateMemory writing bytes and updateCache
 * rebuilding the cached number. Negative input is stored as its magnitude.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/** 
 *      two digits per byte, unsigned, no sign nibble<br>
 */

public final class Pic9Comp_6 extends NumericVar
{
    private static final long serialVersionUID = 123L;

    public Pic9Comp_6(Memory mem, int offs, int intLen, int decLen, int[] dimSize, int[] dim,
                      String name, boolean pComma) 
    {
        // (intLen + decLen + 1) / 2 rounds up: 5 digits take 3 bytes, and 4 digits take 2.
        super(mem,offs,intLen, decLen, false, (intLen + decLen + 1) / 2,
              dimSize, dim, name, pComma);
        if (mem != null) {
            updateCache(mem, theValue);
        }
    }

    // constructor for a field inside a parent variable.
    public Pic9Comp_6(CobolVar parent, int offs, int intLen, int decLen, int[] dimSize, int[] dim,
                      String name, boolean pComma) 
    {
        super(parent, offs, intLen, decLen, false, (intLen + decLen + 1) / 2,
               dimSize, dim, name, pComma);
    }

    int getAlphaBuffSize() {
        return super.getAlphaBuffSize() + 1;
    }

    /**
     * Takes two digits per byte from a copy, low nibble first, and stops at curOffset, so digits
     * past the field width are not stored.
     */
    private void putBDToMem(Memory mem, BigCobolDec bcd)
    {
        int i = end - 1;
        byte b, nibble;
        BigCobolDec val = new BigCobolDec(bcd);

        while (i >= curOffset) {
            nibble = val.getDecDigit(0);
            val.shift(-1);
            b = nibble;
            
            nibble = val.getDecDigit(0);
            val.shift(-1);
            b |= (byte) (nibble << 4);
            
            mem.put(i--, b);
        }
    } // end putBDToMem


    /**
     * Example, 5 digits and val 12345: the last byte gets 0x45, the middle byte 0x23, and the
     * first byte 0x01, whose high nibble is the padding.
     */
    private void putLongToMem(Memory mem, long val)
    {
        int i = end - 1;
        byte b, nibble;
        // never negative
        if (val < 0) {
        	// Only the magnitude is kept, since this layout has no place for a sign; -7 is stored
        	// as 7.
        	val = -val;
        }

        while (i >= curOffset) {
            nibble = (byte) (val % 10);
            val /= 10;
            b = nibble;
            
            nibble = (byte) (val % 10);
            val /= 10;
            b |= (byte) (nibble << 4);
            
            mem.put(i--, b);
        }
    } // end putLongToMem 


    /**
     * Store the cobolNum back into memory.
     * 
     */
    void updateMemory(Memory mem, CobolNum cn) {
        // Fields of up to 18 digits fit in a long; wider ones take the BigCobolDec path.
        if (intLen + decLen <= 18) {
            putLongToMem(mem, cn.getUnscaledLong());
        } 
        else {
            putBDToMem(mem, cn.bigCobDecValue());
        }
    }

    /**
     * Store the cobolNum back into memory.
     * 
     */
    void updateMemory(Memory mem) {
        if (intLen+decLen <= 18) {
            putLongToMem(mem, num().getUnscaledLong());
        }
        else {
            putBDToMem(mem, num().bigCobDecValue());
        }
    } 
    
    public void defaultInitialize() 
    {
        // All-zero bytes are already a valid zero here, since there is no sign nibble to set.
        theValue.lnUnscValue = 0;
        Memory mem = getMemory();
        mem.fill(curOffset, end, (byte) 0);
    }
    

    /**
     * Update the cobol number from memory representation.
     */
    void updateCache(Memory mem, CobolNum cn) {
        if (intLen + decLen <= 18) {
            cn.set(getLongFromMem(mem), decLen);
        }
        else {
            cn.set(getBDFromMem(mem));
        }
    } // end updateCache 

    /**
     * Reads every byte after curOffset as two digits, low nibble first, then the first byte's low
     * nibble; that byte's high nibble is added only for an even digit count. Example, 5 digits
     * stored as 0x01 0x23 0x45: the digits come out as 5, 4, 3, 2 and then 1, giving 12345, and
     * the padding 0 is left out.
     */
    long getLongFromMem(Memory mem) 
    {
        int i = end - 1;
        long result = 0;
        long decFact = 1;
        byte b;

        while (i > curOffset) {
            b = (byte) ((mem.get(i)) & 0x0f);
            result += b * decFact;
            decFact *= 10;
            
            b = (byte) ((mem.get(i) >> 4) & 0x0f);
            result += b * decFact;
            decFact *= 10;
            i--;
        }
        b = (byte) ((mem.get(i)) & 0x0f);
        result += b * decFact;
        decFact *= 10;
     
        // with an odd digit count the high nibble of the first byte is padding
        if ((intLen + decLen & 1) == 0) {
            b = (byte) ((mem.get(i) >> 4) & 0x0f);
            result += b * decFact;
            decFact *= 10;
        }
        
        return result;
    } // end getLongFromMem
    

    /**
     * Uses the same nibble order as getLongFromMem, but collects digit values into cNum from the
     * right and passes getBD the leftmost index used, with the sign always false.
     */
    private BigCobolDec getBDFromMem(Memory mem) 
    {
        int i = end - 1;

        char cNum[] = new char[intLen + decLen + 2];
        int cnIdx = cNum.length;
        
        while (i > curOffset) {
            cNum[--cnIdx] = (char) (mem.get(i) & 0x0f);
            cNum[--cnIdx] = (char) ((mem.get(i) >> 4) & 0x0f);
            i--;
        }
        cNum[--cnIdx] = (char) (mem.get(i) & 0x0f);
        if ((intLen + decLen & 1) == 0) {
            cNum[--cnIdx] = (char) ((mem.get(i) >> 4) & 0x0f);
        }
        return getBD(cNum, cnIdx, false, decLen);
    } // end getBDFromMem

    /**
     * Checks both nibbles of every byte, including the padding nibble of an odd-length field. The
     * mask keeps each value within 0 to 15, so only the upper bound needs testing.
     */
    public boolean isNumeric() 
    {
        Memory mem = getMemory();
        
        for (int k = curOffset; k < end; k++) {
            byte c = (byte) ((mem.get(k) & 0x0f));
            if (c > 9) {
                return false;
            }
            c = (byte) (mem.get(k) >> 4 & 0x0f);
            if (c > 9) {
                return false;
            }
        }

        return true;
    } // end isNumeric


    /**
     * The layout has no way to mark a value negative, so this returns false without reading
     * memory.
     */
    public boolean isNegative() {
        return false;
    }

    public int getType() {
        return 10;
    }
} // end class
