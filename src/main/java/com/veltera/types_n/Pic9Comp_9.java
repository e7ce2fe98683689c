/*
 * Stores a decimal field as packed digits with a marker nibble instead of a sign nibble. The high
 * nibble of the first byte is F for a non-negative value, and a negative value is kept as the
 * bitwise complement of its whole positive form, which turns that nibble to 0. The first byte
 * holds one digit in its low nibble and each later byte holds two, in (intLen + decLen) / 2 + 1
 * bytes. updateMemory writes through long or BigCobolDec depending on whether the field has up to
 * 18 digits. updateCache reads back the same way, undoing the complement when myIsNegative sees
 * the 0 marker.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public class Pic9Comp_9 extends NumericVar 
{
    private static final long serialVersionUID = 123L;

    public Pic9Comp_9(Memory mem, int offs, int intLen, int decLen,
            boolean signed, 
            int[] dimSize, int[] dim, String name, boolean pComma) 
    {
        super(mem, offs, intLen, decLen, 
        		signed, (intLen + decLen) / 2 + 1,
                dimSize, dim, name, pComma);
        if (mem != null){
            updateCache(mem,theValue);
        }
    }

    // constructor for a field inside a parent variable.
    public Pic9Comp_9(CobolVar parent, int offs, int intLen, int decLen, 
    		boolean signed, 
            int[] dimSize, int[] dim, String name, boolean pComma) 
    {
        super(parent, offs, intLen, decLen, 
        		signed, (intLen + decLen) / 2 + 1, 
                dimSize, dim, name, pComma);
    }

    /**
     * Writes the digits of a copy two per byte, then applies the same marker and complement steps
     * as putLongToMem.
     */
    private void putBDToMem(Memory mem, BigCobolDec bcd) 
    {
        int i = end - 1;
        byte b = 0, nibble;
        // set signature
        BigCobolDec val = new BigCobolDec(bcd);
        boolean minus = val.isNegative();

        while (i >= curOffset) {
            nibble = val.getDecDigit(0);
            val.shift(-1);
            b = nibble;
            
            nibble = val.getDecDigit(0);
            val.shift(-1);
            b |= (byte) (nibble << 4);
            
            mem.put(i--, b);
        }
        // b still holds the byte just written at curOffset, so OR-ing 0xf0 replaces only its high
        // nibble with the F marker and keeps its low digit.
        mem.put(curOffset, (byte) (b | 0xf0));
        // Complementing every byte after the marker is set turns the marker nibble to 0 and each
        // digit d into 15 - d; the readers complement again to recover the digits.
        if (minus) {
            for (i = curOffset; i < end; i++) {
                mem.put(i, (byte) (~ mem.get(i)));
            }
        }
    } // end putBDToMem

    /**
     * Example, 2 digits and val -12: the loop writes 0x12 at end - 1 and 0x00 at curOffset, the
     * marker makes that byte 0xF0, and complementing gives 0x0F 0xED.
     */
    private void putLongToMem(Memory mem, long val)
    {
        int i = end - 1;
        byte b = 0, nibble;
        boolean minus;
        if (val < 0) {
            minus = true;
            val = -val;
        } else {
            minus = false;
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
        mem.put(curOffset, (byte) (b | 0xf0));
        if (minus) {
            for (i = curOffset; i < end; i++) {
                mem.put(i, (byte) ~mem.get(i));
            }
        }
    } // end putLongToMem

    /**
     * Store the cobolNum back into memory.
     * 
     */
    void updateMemory(Memory mem, CobolNum cn) {
        if (intLen + decLen <= 18) {
            putLongToMem(mem, cn.getUnscaledLong());
        }
        else {
            putBDToMem(mem, cn.bigCobDecValue());
        }
    }

    /** 
     * Store the cobolNum back into memory.
     */
    void updateMemory(Memory mem) {
        if (intLen+decLen <= 18) {
            putLongToMem(mem, num().getUnscaledLong());
        }
        else {
            putBDToMem(mem,num().bigCobDecValue());
        }
    }

    int getAlphaBuffSize() 
    {
        return super.getAlphaBuffSize() + 1;
    }
    
    public void defaultInitialize() 
    {
        // The F marker is required after zero-filling: a first byte whose high nibble is 0 reads
        // as negative, and the reader would then complement the zeros into digits of 15.
        theValue.lnUnscValue = 0;
        Memory mem = getMemory();
        mem.fill(curOffset, end, (byte) 0);
        mem.put(curOffset, (byte) 0xf0);
    } 
 
    /**
     * Update the cobol number from memory representation.
     */
    void updateCache(Memory mem, CobolNum cn) {
        if (intLen + decLen <= 18) {
            cn.set(getLongFromMem(mem),decLen);
        } 
        else {
            cn.set(getBDFromMem(mem));
        }
    } // end updateCache

    /**
     * Works on a copy, so the complement needed for a negative value never changes the field's
     * memory. The copy is as long as the whole Memory so that the field's own offsets index it
     * directly.
     */
    private long getLongFromMem(Memory mem) 
    {
        long result = 0;
        long decFact = 1;
        byte b;
        boolean negative = myIsNegative(mem);

        byte[] locmem = new byte[mem.length];
        
        // if negative complement all bits
        if (negative) {
            for (int j = curOffset; j < end; j++) {
                locmem[j] = (byte) ~mem.get(j);
            }
        } else {
            for (int i = curOffset; i < end; i++) {
                locmem[i] = mem.get(i);
            }
        }
        // Continuing the example, 0x0F 0xED complements back to 0xF0 0x12. The reader takes 2,
        // then 1, then 0 from the first low nibble, giving 12, which is returned as -12.
        int i = end - 1;
        
        while (i > curOffset) {
            b = (byte) ((locmem[i]) & 0x0f);
            result += b * decFact;
            decFact *= 10;
            
            b = (byte) ((locmem[i] >> 4) & 0x0f);
            result += b * decFact;
            decFact *= 10;
            i--;
        }
        // Only the low nibble of the first byte is a digit; its high nibble is the marker.
        b = (byte) ((locmem[i]) & 0x0f);
        result += b * decFact;
        decFact *= 10;
        
        if (negative) {
            return -result;
        } else {
            return result;
        }
    } // end getLongFromMem

    /**
     * Uses the same copy and complement steps as getLongFromMem, then collects digit values into
     * cNum from the right and passes getBD the leftmost index, with the sign taken from the
     * marker.
     */
    private BigCobolDec getBDFromMem(Memory mem) 
    {
        boolean negative = myIsNegative(mem);
        
        // for reasonably big size the value becomes a BigDecimal object.
        char cNum[] = new char[intLen + decLen + 2];
        int cnIdx = cNum.length;
        byte[] locmem = new byte[mem.length];

        // if negative then complement all bits
        if (negative) {
            for (int j = curOffset; j < end; j++) {
                locmem[j] = (byte) ~mem.get(j);
            }
        } else {
            for (int i = curOffset; i < end; i++) {
                locmem[i] = mem.get(i);
            }
        }
        int i = end - 1;
        
        while (i > curOffset) {
            cNum[--cnIdx] = (char) (locmem[i] & 0x0f);
            cNum[--cnIdx] = (char) ((locmem[i] >> 4) & 0x0f);
            i--;
        }
        cNum[--cnIdx] = (char) (locmem[i] & 0x0f);

        return getBD(cNum, cnIdx, negative, decLen);
    } // end getBDFromMem

    /**
     * Tests the bytes as stored, without undoing any complement. The first byte's high nibble must
     * be 0 or F, and each digit nibble after it must be at most 9.
     */
    public boolean isNumeric() 
    {
        Memory mem = getMemory();
        int k = curOffset; 
        // The cast on 0xf0 is needed because the masked value, once cast to byte, is -16, which
        // the int literal 0xf0 would never equal.
        byte sign = (byte) (mem.get(k) & 0xf0);
        if (sign != 0 && sign != (byte) 0xf0) {
        	return false;
        }
        if ((mem.get(k++) & 0xf) > 9) {
        	return false;
        }
    	while (k < end) {
            if ((mem.get(k) & 0x0f) > 9 || (mem.get(k) >> 4 & 0xf) > 9) {
                return false;
            }
            k++;
    	}
        return true;
    } // end isNumeric

    public boolean isNegative() {
    	return isNumeric() && myIsNegative(getMemory());
    }
    
    /**
     * Reads the marker at curOffset. Neither this check nor the writers consult signed, so the
     * encoding is the same for signed and unsigned fields.
     */
    private boolean myIsNegative(Memory mem) 
    {
        return (mem.get(curOffset) & 0xf0) == 0;
    }

    public int getType() {
        return signed ? 9 : 8;
    }
}
