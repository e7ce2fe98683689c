/*
 * Maps a numeric field onto packed decimal bytes: two digits per byte, where the last byte holds
 * the lowest digit in its high nibble and a sign code in its low nibble. Writes go through
 * updateMemory, which uses a long path for up to 18 digits and a BigCobolDec path for wider
 * fields. Reads go through updateCache the same way and rebuild the cached number from the
 * nibbles. Each instance fixes its positive sign code from the option, while the negative and
 * unsigned codes are shared constants that isNumeric and myIsNegative compare against.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.rts.SignEncOpt;
import com.veltera.types.CobolNum;

/** 
 * digits are in a bytes format,<br>
 * byte: <br>
 * 7  4 3   0  <br>
 * digit_2 + digit_1 <br><br> 
 */

public final class Pic9Comp_3 extends NumericVar implements SignEncOpt
{
    private static final long serialVersionUID = 123L;

    /**
     * The positive sign nibble, chosen from the sign encoding option.
     */      
    private final byte positive;
    
    /**
     * Unsigned positive signature.
     */
    private static final byte UNSIGNED = (byte) 0xF;
    /**
     * default positive signals.
     */
    private static final byte[] POSITIVES = { UNSIGNED, 0xC, 0xC, 0xB, 0xC };
    
    /**
     * Option 0 yields the unsigned code F, options 1 and 4 yield C, option 3 yields B, and every
     * other value, 2 included, falls to C. With option 0 a signed positive value is therefore
     * stored with the same code as an unsigned one.
     */
    private static byte getPositive(int opt) 
    {
    	switch (opt) {
    	case 0: return POSITIVES[0];
    	case 1: return POSITIVES[1];
    	case 3: return POSITIVES[3];
    	case 4: return POSITIVES[4];
    	default :
    		return POSITIVES[2];
    	}
    }
   
    
    /**
     * Negative signature.
     */
    private static final byte NEGATIVE = 0xD;

    /**
     * The byte length (intLen + decLen) / 2 + 1 leaves room for every digit plus the sign nibble.
     * For example, 3 digits take 2 bytes with no spare nibble, while 4 digits take 3 bytes and
     * leave the first high nibble as padding.
     */
    public Pic9Comp_3(Memory mem, int offs, int intLen, int decLen,
            boolean signed, 
            int[] dimSize, int[] dim, String name, int opt, boolean pComma) 
    {
        super(mem, offs, intLen, decLen, 
        		signed, (intLen + decLen) / 2 + 1,
                dimSize, dim, name, pComma);
        positive = getPositive(opt);
        // Only the memory-backed constructor loads the cached value from the bytes already
        // present; the parent-field constructor leaves theValue as the base class set it.
        if (mem != null){
            updateCache(mem,theValue);
        }
    }

    // constructor for a field inside a parent variable.
    public Pic9Comp_3(CobolVar parent, int offs, int intLen, int decLen, 
    		boolean signed, 
            int[] dimSize, int[] dim, String name, int opt, boolean pComma) 
    {
        super(parent, offs, intLen, decLen, 
        		signed, (intLen + decLen) / 2 + 1, 
                dimSize, dim, name, pComma);
        positive = getPositive(opt);
    }

    int getAlphaBuffSize() 
    {
        return super.getAlphaBuffSize() + 1;
    }
    
    /**
     * Works on a copy of bcd, taking its lowest decimal digit and shifting right one place each
     * time, so the caller's number is untouched and digits beyond the field's width are not
     * written.
     */
    private void putBDToMem(Memory mem, BigCobolDec bcd) 
    {
        int i = end - 1;
        byte b;
        // set signature
        BigCobolDec val = new BigCobolDec(bcd);
        // A negative value gets the D code even on an unsigned field, because the sign test comes
        // before the signed check.
        if (val.isNegative()) {
            b = NEGATIVE;
        } else if (signed) {
            b = positive;
        } else {
            b = UNSIGNED;
        }
        
        // The last byte is written first, with the lowest digit in the high nibble and the sign
        // code in the low nibble.
        byte nibble = val.getDecDigit(0);
        // never negative.
        val.shift(-1);
        b |= (byte) (nibble << 4);
        mem.put(i--, b);

        // Each earlier byte takes the next digit in its low nibble and the one after it in its
        // high nibble, moving towards curOffset.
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
     * Example, unsigned field with 3 digits and val 123: the last byte becomes 3 << 4 | F = 0x3F,
     * then the first byte gets 2 low and 1 high, so memory holds 0x12 0x3F.
     */
    private void putLongToMem(Memory mem, long val)
    {
        int i = end - 1;
        byte b;
        if (val < 0) {
            // Negating before the digit loop keeps val % 10 within 0 to 9, so each nibble fits in
            // its four bits.
            val = -val;
            b = NEGATIVE;
        } else if (signed) {
        	b = positive;
        } else {
            b = UNSIGNED;
        }
        
        byte nibble = (byte) (val % 10); // never negative 
        val /= 10;
        b |= (byte) (nibble << 4);
        mem.put(i--, b);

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
        // Any unscaled value of up to 18 digits fits in a long, so only wider fields need the
        // BigCobolDec path.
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
        // Same as the two-argument form, but stores the field's own number from num().
        if (intLen+decLen <= 18) {
            putLongToMem(mem, num().getUnscaledLong());
        }
        else {
            putBDToMem(mem,num().bigCobDecValue());
        }
    }
    
    public void defaultInitialize() 
    {
        // Resets both the cached unscaled value and the bytes, so cache and memory agree on zero.
        // The last byte then carries only a sign code, with a zero digit above it.
        theValue.lnUnscValue = 0;
        Memory mem = getMemory();
        mem.fill(curOffset, end, (byte) 0);
        if (signed) {
        	mem.put(end - 1, positive);
        } else {
        	mem.put(end - 1, UNSIGNED);
        }
     }

    /**
     * Update the cobol number from memory representation.
     */
    void updateCache(Memory mem, CobolNum cn) {
        // The long result is unscaled, and decLen supplies its scale: digits 1 2 3 with decLen 2
        // give 1.23.
        if (intLen + decLen <= 18) {
            cn.set(getLongFromMem(mem),decLen);
        } 
        else {
            cn.set(getBDFromMem(mem));
        }
    } // end updateCache

    /**
     * Rebuilds the unscaled value from the right. The high nibble of the last byte counts as
     * units, and each earlier byte adds its low nibble and then its high nibble at the next powers
     * of ten. The sign comes only from the sign nibble.
     */
    private long getLongFromMem(Memory mem) 
    {
        int i = end;
        long result = 0;
        long decFact = 1;
        byte b;
        boolean negative = myIsNegative();

        // the last byte holds one digit and the sign
        b = (byte) ((mem.get(--i) >> 4) & 0x0f);
        result += b * decFact;
        decFact *= 10;
        // Steps past the sign byte so the loop starts at the next byte to the left.
        i--;

        while (i >= curOffset) {
            b = (byte) ((mem.get(i)) & 0x0f);
            result += b * decFact;
            decFact *= 10;
           
            b = (byte) ((mem.get(i) >> 4) & 0x0f);
            result += b * decFact;
            decFact *= 10;
            i--;
        }
        
        if (negative) {
            return -result;
        } 
        return result;
    } // end getLongFromMem

    /**
     * Fills cNum from the right with digit values 0 to 9, in the same nibble order as
     * getLongFromMem. It hands getBD the index of the leftmost digit written, together with the
     * sign and the scale.
     */
    private BigCobolDec getBDFromMem(Memory mem) 
    {
        int i = end;
        boolean negative = myIsNegative();

        // for reasonably big size the value becomes a BigDecimal object.
        char cNum[] = new char[intLen + decLen + 2];
        int cnIdx = cNum.length;
        
        cNum[--cnIdx] = (char) ((mem.get(--i) >> 4) & 0x0f);
        i--;
        while (i >= curOffset) {
            cNum[--cnIdx] = (char) (mem.get(i) & 0x0f);
            cNum[--cnIdx] = (char) ((mem.get(i) >> 4) & 0x0f);
            i--;
        }
        return getBD(cNum, cnIdx, negative, decLen);
    } // end getBDFromMem

    
    /**
     * i counts digit positions. With an even digit count it starts at -1, so the padding high
     * nibble of the first byte is still checked but not counted. When i reaches l, the low nibble
     * left over is the sign, which is checked after the loop. Example, 4 digits in 3 bytes:
     * positions -1 and 0, then 1 and 2, then 3, and the last low nibble is skipped.
     */
    public boolean isNumeric() 
    {
        Memory mem = getMemory(); 
        int l = intLen + decLen;
        for (int k = curOffset, i = (l % 2 == 0) ? -1 : 0; k < end && i < l; k++, i++) {
            byte c = (byte) ((mem.get(k) >> 4) & 0x0f);
            if (c < 0 || c > 9) {
                return false;
            }
            i++;
            if (i < l) { // the low nibble of the last byte is the sign
                c = (byte) (mem.get(k) & 0x0f);
                if (c < 0 || c > 9) {
                    return false;
                }
            }            
        }
        // The sign nibble passes if it equals this instance's positive code, D or F, so F is also
        // accepted on a signed field.
        byte c = (byte) (mem.get(end - 1) & 0x0f);
        if (c != positive && c != NEGATIVE && c != UNSIGNED) {
            return false;
        }
        return true;
    } // end isNumeric

    /**
     * Returns false on any invalid byte before the sign is looked at.
     */
    public boolean isNegative() 
    {
    	return isNumeric() && myIsNegative();
    }

    private boolean myIsNegative() 
    {
    	Memory mem = getMemory();
    	// Only the D code counts as negative; any other low nibble reads as positive.
    	return (mem.get(end - 1) & 0x0f) == NEGATIVE;
    }

    public int getType() {
        return signed ? 9 : 8;
    }
} // end class
