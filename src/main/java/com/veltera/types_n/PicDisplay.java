/*
 * Keeps a numeric field as one character per digit in a Memory region from curOffset up to end. An
 * optional sign is either a separate plus or minus byte, or folded into the first or last digit
 * through a two-column table indexed by digit and sign. Writes go through updateMemory, which uses
 * a long path for up to 18 digits and a BigCobolDec path beyond that. Reads go through
 * updateCache, which rebuilds the cached number with the same split. The sign flags and table are
 * fixed at construction, and the encode and decode helpers all use that same table, so memory
 * written with one table must be read with it.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.rts.SignEncOpt;
import com.veltera.types.CobolNum;

public
class PicDisplay
  extends NumericVar
  implements EncBytes, SignEncOpt
{
  private static final long serialVersionUID = 123L;

  private boolean signSeparated = false;
  private boolean signLeading = false;
  /**
   * Row is the digit 0 to 9; column 0 holds the positive byte and column 1 the negative byte.
   * Shared by encodeSign, decodeSign and getInternalSignDigit.
   */
  private final byte[][] encoded_sign;

  /**
   * Each table below follows the encoded_sign layout, and init picks one of them by opt.
   */
  static final byte[][] dca_encoded_sign = {
    { C_0, C_BC }, { C_1, C_J }, { C_2, C_K }, { C_3, C_L }, { C_4, C_M },
    { C_5, C_N }, { C_6, C_O }, { C_7, C_P }, { C_8, C_Q }, { C_9, C_R }
  };
  static final byte[][] dci_encoded_sign = {
    { C_BO, C_BC }, { C_A, C_J }, { C_B, C_K }, { C_C, C_L }, { C_D, C_M },
    { C_E, C_N }, { C_F, C_O }, { C_G, C_P }, { C_H, C_Q }, { C_I, C_R }
  };
  static final byte[][] dcm_encoded_sign = {
    { C_0, C_p }, { C_1, C_q }, { C_2, C_r }, { C_3, C_s }, { C_4, C_t },
    { C_5, C_u }, { C_6, C_v }, { C_7, C_w }, { C_8, C_x }, { C_9, C_y }
  };

  static final byte[][] dcb_encoded_sign = {
    { C_0, C_BB }, { C_1, C_A }, { C_2, C_B }, { C_3, C_C }, { C_4, C_D },
    { C_5, C_E }, { C_6, C_F }, { C_7, C_G }, { C_8, C_H }, { C_9, C_I }
  };
  static final byte[][] dcr_encoded_sign = new byte[][] {
    { C_0, C_SPACE }, { C_1, C_EXCL_MK }, { C_2, C_QUOT_MK }, { C_3, C_NUM_SN },
    { C_4, C_DOLLAR }, { C_5, C_PERCENT }, { C_6, C_AMP }, { C_7, C_APOST },
    { C_8, C_L_PAR }, { C_9, C_R_PAR }
  };

  /**
   * Called from the constructors so the final encoded_sign is assigned once; opt 1 to 4 select a
   * table and any other value falls back to dca_encoded_sign.
   */
  private byte[][] init(int opt, boolean sSeparated, boolean sLeading) {
    signSeparated = sSeparated;
    signLeading = sLeading;
    switch( opt ) {
    case 3:
      return dcb_encoded_sign;
    case 1:
      return dci_encoded_sign;
    case 2:
      return dcm_encoded_sign;
    case 4:
      return dcr_encoded_sign;
    default:
      return dca_encoded_sign;
    }
    // end switch
  }

  public PicDisplay(Memory m, int i, int il, int dl, boolean signed,
                    int[] dimSize, int[] dim, String name,
                    int opt, boolean sSeparated, boolean sLeading,
                    boolean pComma) {
    // A separate sign adds one byte only for signed fields; e.g. il 3, dl 2, signed and separate
    // gives a length of 6, while unsigned stays at 5.
    super(m, i, il, dl, signed, il + dl + (sSeparated && signed ? 1 : 0), dimSize, dim, name, pComma);
    encoded_sign = init(opt, sSeparated, sLeading);
  }

  public PicDisplay(CobolVar par, int i, int il, int dl, boolean signed,
                    int[] dimSize, int[] dim, String name,
                    int opt, boolean sSeparated, boolean sLeading,
                    boolean pComma) {
    super(par, i, il, dl, signed, il + dl + (sSeparated && signed ? 1 : 0), dimSize, dim, name, pComma);
    encoded_sign = init(opt, sSeparated, sLeading);
  }

  /**
   * Writes digits right to left by taking the lowest decimal digit of a new BigCobolDec built from
   * the argument and shifting it down one place each step, so high digits beyond the field are
   * dropped. The rightmost byte is handled first because it may carry a trailing sign; a leading
   * sign is placed last, after all digits are in.
   */
  private void putBDToMem(Memory mem, BigCobolDec _bcd) {
    BigCobolDec val = new BigCobolDec(_bcd);
    int i = end - 1;
    int loffs = curOffset;
    boolean minus = false;
    // Unsigned fields never record a minus, so only the digits are stored.
    if( val.isNegative() && signed )
      minus = true;

    byte digit = (byte)('0' + val.getDecDigit(0)); val.shift(-1);
    if(!signed )
      mem.put(i--, digit);
    else if( signSeparated )
      if( signLeading ) {
        // Skipping the first byte keeps the digit loop below out of the sign position, which is
        // filled after the loop.
        loffs++;
        mem.put(i--, digit);
      }
      else {
        mem.put(i--, minus ? C_MINUS : C_PLUS);
        mem.put(i--, digit);
      }
    else // !signSeparated
      if( signLeading )
        mem.put(i--, digit);
      else // !signLeading
        mem.put(i--, encodeSign(minus, digit));

    while( i >= loffs ) {
      digit = (byte)('0' + val.getDecDigit(0)); val.shift(-1);
      mem.put(i--, digit);
    }
    // For an embedded leading sign, digit still holds the value just written at curOffset, so that
    // byte is rewritten in signed form.
    if( signed ) {
      if( signSeparated )
        if( signLeading )
          mem.put(curOffset, minus ? C_MINUS : C_PLUS);
        else {} // sign trailing done in beg
      else // !signSeparated
        if( signLeading )
          mem.put(curOffset, encodeSign(minus, digit));
        else {} // sign trailing done in beg
    }
  }

  /**
   * Uses the same layouts as putBDToMem but with long arithmetic: each branch writes val % 10 from
   * end - 1 leftward, stops when val runs out or the field is full, then pads the rest with zero
   * characters. A value with more digits than positions loses its high digits.
   */
  private void putLongToMem(Memory mem, long val) {
    int loffs = curOffset;
    if( signed ) {
      if( signSeparated ) {
        if( signLeading ) {
          int i = end - 1;
          if( val < 0L ) {
            val = -val;
            mem.put(loffs++, C_MINUS);
          }
          else
            mem.put(loffs++, C_PLUS);
          for( ; val != 0L && i >= loffs; i--, val /= 10L )
            mem.put(i, (byte)('0' + (val % 10L)));
          for( ; i >= loffs ; i-- )
            mem.put(i, (byte)'0');
        }
        else{
          int i = end - 1;
          if( val < 0L ) {
            val = -val;
            mem.put(i--, C_MINUS);
          }
          else
            mem.put(i--, C_PLUS);
          for( ; val != 0L && i >= loffs; i--, val /= 10L )
            mem.put(i, (byte)('0' + (val % 10L)));
          for( ; i >= loffs ; i-- )
            mem.put(i, (byte)'0');

        } // !signLeading
      }
      else // !signSeparated
        if( signLeading ) {
          int i = end - 1;
          int minus;
          if( val < 0L ) {
            val = -val;
            minus = 1;
          }
          else
            minus = 0;
          // Stops one short of curOffset so the digit left in val lands there in signed form; e.g.
          // -123 in three positions writes 3 and 2, then encoded_sign[1][1] at curOffset.
          for( ; val != 0L && i > loffs; i--, val /= 10L )
            mem.put(i, (byte)('0' + (val % 10L)));
          for( ; i > loffs ; i-- )
            mem.put(i, (byte)'0');
          mem.put(loffs, encoded_sign[(int)(val % 10L)][minus]);
        }
        else { // !signLeading
          // The units digit and the sign share the last byte; e.g. -45 writes encoded_sign[5][1]
          // there, then 4 before it.
          int i = end - 1;
          if( val < 0L ) {
            val = -val;
            mem.put(i--, encoded_sign[(int)(val % 10L)][1]);
          }
          else
            mem.put(i--, encoded_sign[(int)(val % 10L)][0]);
          val /= 10L;
          for( ; val != 0L && i >= loffs; i--, val /= 10L )
            mem.put(i, (byte)('0' + (val % 10L)));
          for( ; i >= loffs ; i-- )
            mem.put(i, (byte)'0');
        }
    }
    else { // !signed
      int i = end - 1;
      // An unsigned field stores the magnitude of a negative value.
      if( val < 0L ) {
        val = -val;
      }
      for( ; val != 0L && i >= loffs; i--, val /= 10L )
        mem.put(i, (byte)('0' + (val % 10L)));
      for( ; i >= loffs ; i-- )
        mem.put(i, (byte)'0');
    }
  }

  /**
   * Up to 18 digits the unscaled value fits in a long, so the cheaper path is used; e.g. an
   * unscaled -1234 in a five-digit field with a trailing embedded sign writes 0, 1, 2, 3 and then
   * encoded_sign[4][1].
   */
  void updateMemory(Memory mem, CobolNum cn) {
    if( intLen + decLen <= 18 ) {
      putLongToMem(mem, cn.getUnscaledLong());
    }
    else
      putBDToMem(mem, cn.bigCobDecValue());
    return;
  }

  /**
   * Writes the value returned by num() with the same long or BigCobolDec split.
   */
  void updateMemory(Memory mem) {
    if( intLen + decLen <= 18 ) {
      putLongToMem(mem, num().getUnscaledLong());
    }
    else
      putBDToMem(mem, num().bigCobDecValue());
  }

  /**
   * Leaves a positive zero: every byte becomes C_0, and the sign position, if any, gets C_PLUS or
   * the positive-zero table byte. The cached long is cleared as well so cache and memory agree.
   */
  public void defaultInitialize() {
    theValue.lnUnscValue = 0L;
    Memory mem = getMemory();
    mem.fill(curOffset, end, C_0);
    if( signed )
      if( signLeading ) {
        if( signSeparated )
          mem.put(curOffset, C_PLUS);
        else
          mem.put(curOffset, encoded_sign[0][0]);
      }
      else { // !signLeading
        if( signSeparated )
          mem.put(end - 1, C_PLUS);
        else
          mem.put(end - 1, encoded_sign[0][0]);
      }
  }

  public boolean isNumeric() {
    Memory mem = getMemory();
    for (int i = curOffset; i < end; i++) {
      byte c = mem.get(i);

      if (i == curOffset && signed && signLeading) {
        if( !signSeparated ) {
          // An embedded sign byte is turned back into its digit character before the range check,
          // using the field's own sign to pick the table column.
          int s = decodeSign(myIsNegative(mem),c);
          c = (byte) (s + C_0);
        }
      }
      if (i == end - 1 && signed && !signLeading) {
        if( !signSeparated ) {
          int s = decodeSign(myIsNegative(mem),c);
          c = (byte) (s + C_0);
        }
      }
      // Plus and minus bytes pass only in signed fields; any other non-digit byte fails.
      if (c < C_0 || c > C_9) {
        if (c == C_PLUS || c == C_MINUS) {
          if (!signed) {
            return false;
          }
        }
        else {
          return false;
        }
      }
    }
    return true;
  }

  public boolean isNegative() {
    // Non-numeric content reports false instead of reading the cached number.
    return isNumeric() && num().isNegative();
  }

  public void subFromMe(long n) {
    addToMe(-n);
  }

  public void addToMe(long n) {
    // Fast path for unsigned integers of up to 18 digits when n is between -9 and 9. The digit
    // bytes are adjusted in place with a carry or borrow, and result gathers the new value from
    // their low nibbles. Every other case goes to the parent's addToMe.
    if (!signed && n <= 9 && n >= -9 && decLen <= 0 && intLen <= 18)
    {
      if (isFinal) {
        return;
      }
      long result = 0;
      Memory mem = memory.getMemory();
      byte mask = 0, digit = 0;
      int i = end - 1, carry = (int) n, k = 0;
      // e.g. 0199 plus 3: 9+3 leaves 2 with carry 1, 9+1 leaves 0 with carry 1, then 1+1 gives 2
      // with no carry and the loop stops, giving 0220.
      for (; i >= curOffset; i--) {
        mask = mem.get(i);
        digit = (byte) (mask & 0x0f);
        digit += carry;
        // ORing a digit into C_0 rebuilds its digit character from the low nibble.
        mask = C_0;
        if (digit > 9) {
          carry = 1;
          digit -= 10;
        }
        else if (digit >= 0) {
          carry = 0;
          mem.put(i, (byte) (digit | mask));
          result += digit * CobolNum.fact[k];
          // break skips the loop's own decrement, so i is moved here to point at the next
          // unprocessed byte.
          i--;
          break;
        }
        else { // digit < 0
          carry = -1;
          digit += 10;
        }
        mem.put(i, (byte) (digit | mask));
        result += digit * CobolNum.fact[k];
        k++;
      }
      // A borrow out of the leftmost digit means |n| exceeded the old value, so the true result is
      // a single negative digit whose magnitude is 10 minus the last digit written. E.g. 0002
      // minus 5 first becomes 9997, and this step stores 0003, since the unsigned field keeps only
      // the magnitude.
      if (carry < 0) {
        i = end - 1;
        mask = mem.get(end - 1);
        digit = (byte) (mask & 0x0f);
        result = 10 - digit;
        mask = (byte) (mask & 0xf0);
        mem.put(i,(byte)(result | mask));
        for (i--; i >= curOffset; i--) {
          mem.put(i, mask);
        }
      }
      else {
        // Digits left of the stopping point keep their values but are still read into result; k is
        // bumped first because the break skipped its increment.
        for (k++; i >= curOffset; i--, k++) {
          digit = (byte) (mem.get(i) & 0x0f);
          result += digit * CobolNum.fact[k];
          mem.put(i, (byte) (digit | mask));
        }
      }

      // Keeps the cached value in step with the bytes just written, without re-reading memory.
      theValue.set(result, 0, false);
    }
    else
      super.addToMe(n);
  }

  void updateCache(Memory mem, CobolNum cn) {
    // checkNC switches on a numeric-content check before decoding.
    if( checkNC )
      checkNumericContent();
    if( intLen + decLen <= 18 ) {
      cn.set(getLongFromMem(mem), decLen);
    }
    else
      cn.set(getBDFromMem(mem));
  }

  /**
   * Sums low nibbles from right to left, weighting the k-th byte from the right by
   * CobolNum.fact[k]. Sign bytes are skipped, and the sign is applied at the end.
   */
  private long getLongFromMem(Memory mem) {
    long Return = 0;
    if( signed )
      if( signSeparated )
        if( signLeading ) {
          int i = (end) - 1, k = 0;
          while (i > curOffset) {
            Return += (mem.get(i) & 0x0f) * CobolNum.fact[k];
            i--;
            k++;
          }
          if (mem.get(curOffset) == C_MINUS) {
            Return = -Return;
          }
        }
        else { // !signLeading
          int i = end - 2;
          int k = 0;
          while( i >= curOffset) {
            Return += (mem.get(i) & 0x0f) * CobolNum.fact[k];
            i--;
            k++;
          }
          if( mem.get(end - 1) == C_MINUS )
            Return = -Return;
        }
      else // !signSeparated
        if( signLeading ) {
          int i = end-1, k = 0;
          while (i > curOffset) {
            Return += (mem.get(i) & 0x0f) * CobolNum.fact[k];
            i--;
            k++;
          }
          // getInternalSignDigit returns -(digit + 1) for a negative byte so that negative zero
          // gives -1. Adding 1 recovers minus the digit, which is added after the rest has been
          // negated, so a negative-zero byte just negates the remaining digits.
          if ((i = getInternalSignDigit(mem.get(curOffset))) < 0) {
            i++; // do not multiply sign to k
            Return = -Return;
            Return += i * CobolNum.fact[k];
          }
          else
            Return += i * CobolNum.fact[k];
        }
        else { // !signLeading
          int i = end - 2;
          // k starts at 1 because the last byte holds the units digit together with the sign.
          int k = 1;
          while( i >= curOffset) { // not the last for sign
            Return += (mem.get(i) & 0x0f) * CobolNum.fact[k];
            i--;
            k++;
          }
          if ((i = getInternalSignDigit(mem.get(end - 1))) < 0) {
            i++; // do not multiply sign to k
            Return = -Return;
            Return += i;
          }
          else
            Return += i;
        }
    else { // !signed
      int i = end - 1, k = 0;
      while( i >= curOffset) {
        Return += (mem.get(i) & 0x0f) * CobolNum.fact[k];
        i--;
        k++;
      }
    }
    return Return;
  }

  /**
   * Builds an array of digit values (0 to 9, not characters) from right to left, with cnIdx
   * marking the first filled slot passed to getBD. The leftmost byte is handled after the loop
   * because it may be a leading sign.
   */
  private BigCobolDec getBDFromMem(Memory mem) {
    int i = end - 1;
    boolean negative = myIsNegative(mem);

    char cNum[] = new char[intLen + decLen + 2];
    int cnIdx = cNum.length;

    if( signed )
      if( signLeading ) {
        cNum[--cnIdx] = (char)(mem.get(i--) & 0x0f);
      }
      else // sign trailing
        if( signSeparated ) {
          i--;
          cNum[--cnIdx] = (char)(mem.get(i--) & 0x0f);
        }
        else { // simple trailing
          // The trailing embedded sign byte is decoded to its digit using the column chosen by
          // negative.
          cNum[--cnIdx]  = (char)decodeSign(negative, mem.get(end - 1));
          i--;
        }
    else // !signed
      cNum[--cnIdx] = (char)(mem.get(i--) & 0x0f);

    int k = 1;
    while( i > curOffset ) {
      cNum[--cnIdx] = (char)(mem.get(i) & 0x0f);
      i--;
      k++;
    }
    // With a separate leading sign the curOffset byte is the sign itself, so no digit is added for
    // it.
    if( signed ) {
      if( signLeading ){
        if( !signSeparated ) {
          cNum[--cnIdx] = (char)decodeSign(negative, mem.get(curOffset));
        }
      }
      else // sign trailing
        cNum[--cnIdx] = (char)(mem.get(i) & 0x0f);
    }
    else // !signed
      cNum[--cnIdx] = (char)(mem.get(i) & 0x0f);

    return getBD(cNum, cnIdx, negative, decLen);
  }

  /**
   * Reads a one-digit field: the digit sits after a leading separate sign, at curOffset otherwise,
   * or is decoded from an embedded sign. The result is negated when negative is set.
   */
  private long getLong1(Memory mem, boolean negative) {
    long Return = 0;
    if( signed )
      if( signSeparated )
        if( signLeading )
          Return = mem.get(curOffset + 1) & 0x0f;
        else // !leading
          Return = mem.get(curOffset ) & 0x0f;
      else { // !signSeparated
        Return = decodeSign(negative, mem.get(curOffset));
      }
    else
      Return = (mem.get(curOffset) & 0x0f);
    if( negative )
      return -Return;
    return Return;
  }

  private byte encodeSign(boolean m, byte c) {
    int j = m ? 1 : 0;
    int i = c & 0x0f;
    return encoded_sign[i][j];
  }

  /**
   * Searches the chosen column for the byte; a byte not found in the table falls back to its low
   * nibble.
   */
  private byte decodeSign(boolean m, byte d) {
    int j = m ? 1 : 0;
    for (int i = 0; i < encoded_sign.length; i++)
      if (encoded_sign[i][j] == d)
        return (byte)i;
    return (byte)(d & 0x0f);
  }

  /**
   * Separate signs are compared against C_MINUS; embedded ones go through getInternalSignDigit.
   */
  private boolean myIsNegative(Memory mem) {
    if( signed )
      if( signSeparated )
        if( signLeading )
          return mem.get(curOffset) == C_MINUS;
        else
          return mem.get(end - 1) == C_MINUS;
      else { // !signSeparated
        if( signLeading )
          return myIsNegative(mem.get(curOffset));
        else
          return myIsNegative(mem.get(end - 1));
      }
    else
      return false;
  }

  private boolean myIsNegative(byte d) {
    return getInternalSignDigit(d) < 0;
  }

  /**
   * Maps an embedded sign byte to 0..9 for positive digits and to -(digit + 1) for negative ones;
   * e.g. the negative byte for 3 gives -4. The range tests rely on the bytes for digits 1 to 9 in
   * each column being consecutive and ascending. Zeros are matched separately, and other bytes
   * fall back to their low nibble.
   */
  private int getInternalSignDigit(byte d) {
    int neg0 = encoded_sign[0][1];
    int neg1 = encoded_sign[1][1];
    int neg9 = encoded_sign[9][1];
    int pos0 = encoded_sign[0][0];
    int pos1 = encoded_sign[1][0];
    int pos9 = encoded_sign[9][0];
    if (d >= neg1 && d <= neg9)
      return -(d - neg1 + 2);
    if (d >= pos1 && d <= pos9)
      return d - pos1 + 1;
    if (d == neg0)
      return -1;
    else if (d == pos0)
      return 0;
    return (d & 0x0f);
  }

  public boolean isSignLeading() {
    return signLeading;
  }

  public boolean isSignSeparated() {
    return signSeparated;
  }

  /**
   * Non-numeric content is copied byte for byte into dest instead of being converted.
   */
  public CobolVar moveTo92UD(PicNumEdit dest) {
    if( !isNumeric() ) {
      dest.setBytes(getMemory(), getOffset(), getLen());
    } else
      dest.set(this);
    return this;
  }

  public int getType() {
    // Returns 1 for unsigned, 2 for trailing separate, 3 for trailing embedded, 4 for leading
    // separate and 5 for leading embedded.
    return !signed ? 1 : signLeading ? (signSeparated ? 4 : 5) : (signSeparated ? 2 : 3);
  }
}
