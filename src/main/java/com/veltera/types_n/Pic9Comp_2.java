package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.rts.SignEncOpt;
import com.veltera.types.CobolNum;

/** 
 * digit in binary form (right aligned) 
 */

public final class Pic9Comp_2 extends NumericVar implements SignEncOpt
{
    private static final long serialVersionUID = 123L;

    /**
     * Sign encoding option.
     * For options other than 0 the positive sign is 12 instead of 11.
     */     
    int compOption = 0;
    /**
     * Instance fields rather than constants, because the constructor sets POSITIVE to 12 for any
     * nonzero option. All sign reads and writes go through these.
     */
    byte POSITIVE = 11; // positive sign with option 0
    byte NEGATIVE = 13;

    public Pic9Comp_2(Memory mem, int offs, int intLen, int decLen,
            boolean signed, int[] dimSize, int[] dim, String name, int opt,
            boolean pComma) 
    {
        // Byte length is one per digit plus a trailing sign byte when signed. For example, intLen
        // 3, decLen 2 and signed give 6 bytes.
        super(mem, offs, intLen, decLen, signed, intLen + decLen
                + (signed ? 1 : 0), dimSize, dim, name, pComma);
        this.compOption = opt;
        if (opt != 0) {
            POSITIVE = 12;
        }
        if (mem != null) {
            // Only this constructor loads the cached value from memory; the parent-variable
            // constructor does not.
            updateCache(mem, theValue);
        }
    }

    // constructor for a field inside a parent variable.
    public Pic9Comp_2(CobolVar parent, int offs, int intLen, int decLen,
            boolean signed, int[] dimSize, int[] dim, String name, int opt,
            boolean pComma) 
    {
        super(parent, offs, intLen, decLen, signed, intLen + decLen
                + (signed ? 1 : 0), dimSize, dim, name, pComma);
        this.compOption = opt;
        if (opt != 0) {
            POSITIVE = 12;
        }
    }

    private void putBDToMem(Memory mem, BigCobolDec bcd) 
    {
        int i = end - 1;
        BigCobolDec val = new BigCobolDec(bcd);

        if (signed) {
            if (val.isNegative()) {
                mem.put(i--, NEGATIVE);
            } else {
                mem.put(i--, POSITIVE);
            }
        }

        // Fills from the right, lowest digit first, so digits beyond the field width are dropped.
        while (i >= curOffset) {
            byte digit = val.getDecDigit(0);
            val.shift(-1);
            mem.put(i--, digit);
        }
    } // end putBDToMem

    private void putLongToMem(Memory mem, long val) 
    {
        int i = end - 1;
        // Example with 4 digits, signed: -1234 is stored as bytes 1 2 3 4 13, and 123456 keeps
        // only 3 4 5 6.
        if (signed) {
            if (val < 0) {
                val = -val;
                mem.put(i--, NEGATIVE);
            } else {
                mem.put(i--, POSITIVE);
            }
        }
        while (i >= curOffset) {
            byte digit = (byte) (val % 10);
            val /= 10;
            mem.put(i--, digit);
        }
    } // end putLongToMem 

    
    /**
     * Store the cobolNum back into memory.
     * 
     */
    void updateMemory(Memory mem, CobolNum cn) 
    {
        // Up to 18 decimal digits always fit in a long; wider fields go through BigCobolDec.
        if (intLen + decLen <= 18) {
            putLongToMem(mem, cn.getUnscaledLong());
        } else {
            putBDToMem(mem, cn.bigCobDecValue());
        }
    }

    /**
     * Store the cobolNum back into memory.
     * 
     */
    void updateMemory(Memory mem) 
    {
        if (intLen + decLen <= 18) {
            putLongToMem(mem, num().getUnscaledLong());
        } else {
            putBDToMem(mem, num().bigCobDecValue());
        }
    } // end updateMem

    
    public void defaultInitialize() 
    {
        theValue.lnUnscValue = 0;
        Memory mem = getMemory();
        mem.fill(curOffset, end, (byte) 0);
        // Zero digits plus the positive sign, so the field reads as +0 and passes isNumeric.
        if (signed) {
            mem.put(end - 1, POSITIVE);
        }
    }

    /**
     * set the field from a string of digits with an optional leading minus;
     * digits that don't fit are truncated.<br>
     * decimal point also checked and declared when it's found.<br>
     * 
     */
    private void setByteArray(byte[] src, int srcLen, Memory mem) 
    {
        // first part of digits is left side of decimal point.
        int i = 0; // srcPtr

        boolean minus = false; // this is for unsigned case
        // src must hold at least one byte. A leading minus is skipped, and it only sets the sign
        // for signed fields.
        if (src[0] == C_MINUS) {
            i++;
            if (signed) {
                minus = true;
            }
        }

        // dotIdx ends at the point, or at srcLen when there is none.
        int dotIdx = 0;
        for (dotIdx = 0; dotIdx < srcLen && src[dotIdx] != C_POINT; dotIdx++) {
        }

        // temp is how many leading digit bytes stay zero. For example, -12.5 with intLen 3, decLen
        // 2, unsigned gives i 1, dotIdx 3, temp 1, storing 0 1 2 5 0.
        int temp = intLen - dotIdx + i;
        int j = (temp < 0) ? curOffset : curOffset + temp;

        // if it's minor 0 overflow on the left so i must be modifyed.
        if (temp < 0) {
            // A negative temp means the integer part is too long, so its leading digits are
            // skipped; 12345 with intLen 3 is stored from the 3 on.
            i -= temp;
        }


        // zero for right (and signed) value zero.
        for (int k = curOffset; k < end; k++) {
            mem.put(k, (byte) 0);
        }

        // start puting the value
        for (; i < srcLen && j < end; i++) {
            if (i == dotIdx) {
                continue;
            }

            // Digits are stored as binary values, not characters. The loop may reach the sign
            // byte, which is overwritten below.
            mem.put(j++, (byte) (src[i] - C_0));
        }

        if (signed) {
            if (minus) {
                mem.put(end - 1, NEGATIVE);
            } else {
                mem.put(end - 1, POSITIVE);
            }
        }
    } // end setByteArray

    /**
     * Update the cobol number from memory representation.
     */
    void updateCache(Memory mem, CobolNum cn) 
    {
        if (intLen + decLen <= 18) {
            cn.set(getLongFromMem(mem), decLen);
        } else {
            cn.set(getBDFromMem(mem));
        }
    } // end updateCache 

    private long getLongFromMem(Memory mem) 
    {
        long result = 0;
        int i = end - 1;
        long decFact = 1;
        // Any sign byte other than NEGATIVE reads as positive.
        boolean negative = myIsNegative();

        if (signed) {
            i--;
        }

        while (i >= curOffset) {
            result = result + mem.get(i) * decFact;
            decFact *= 10;
            i--;
        }

        if (negative) {
            return -result;
        } else {
            return result;
        }
    } // end getLongFromMem

    private BigCobolDec getBDFromMem(Memory mem) 
    {
        int i = end - 1;
        boolean negative = myIsNegative();

        // for reasonably big size the value becomes a BigDecimal object.
        char cNum[] = new char[intLen + decLen + 2];
        // Digit values fill the array from the right, and cnIdx ends at the first one.
        int cnIdx = cNum.length;

        if (signed) {
            i--;
        }
        while (i >= curOffset) {
            cNum[--cnIdx] = (char) mem.get(i);
            i--;
        }
        return getBD(cNum, cnIdx, negative, decLen);
    } // end getBDFromMem

    public boolean isNumeric() 
    {
        Memory mem = getMemory();
        int endIdx = end - (signed ? 2 : 1);
        for (int i = curOffset; i <= endIdx; i++) {
            byte c = mem.get(i);
            if (c < 0 || c > 9) {
                return false;
            }
        }
        // The sign must be exactly this instance's POSITIVE or NEGATIVE, so 11 fails when the
        // option is nonzero.
        if (signed && (mem.get(end - 1) != POSITIVE && mem.get(end - 1) != NEGATIVE)) {
            return false;
        }
        return true;
    } // end isNumeric

    public boolean isNegative()
    {
        // A field that fails isNumeric never reports negative.
        return isNumeric() && myIsNegative();
    }
    
    private boolean myIsNegative() 
    {
        Memory mem = getMemory();
        // Unsigned fields never read as negative.
        return signed && mem.get(end - 1) == NEGATIVE;
    }

    public int getType() {
        return signed ? 6 : 7;
    }
} // end class
