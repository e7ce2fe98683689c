/*
 * Stores digits that are scaled by piLen extra positions: the cached CobolNum uses the widened
 * myIntLen and myDecLen, while memory holds only the written digits. updateMemory and updateCache
 * convert between the two by shifting by piLen in opposite directions. Both set methods trim the
 * incoming value to what the stored digits can hold, then write it through updateMemory.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public
class PicDisplayWP
  extends PicDisplay
{ // with P's - cache is different
  private static final long serialVersionUID = 123L;

  private final short piLen;
  private final short myIntLen;
  private final short myDecLen;

  public PicDisplayWP(Memory m, int i, int il, int dl, boolean signed,
                      int[] dimSize, int[] dim, String name,
                      int opt, boolean sSeparated, boolean sLeading,
                      boolean pComma, int pl) {
    super(m, i, il, dl, signed, dimSize, dim, name, opt, sSeparated, sLeading, pComma);
    piLen = (short)pl;
    // A positive piLen widens the integer part and leaves no decimals; a negative one drops the
    // integer part and adds -piLen decimal places. E.g. dl 2 with piLen -3 gives myDecLen 5.
    if( piLen > 0 ) {
      myIntLen = (short)(intLen + piLen);
      myDecLen = 0;
    }
    else if( piLen < 0 ) {
      myIntLen = 0;
      myDecLen = (short)(decLen - piLen);
    }
    else {
      myIntLen = intLen;
      myDecLen = decLen;
    }
    // Replaces the cache created by the parent so that it has the widened size.
    theValue = CobolNum.get(myIntLen, myDecLen);
  }

  public PicDisplayWP(CobolVar p, int i, int il, int dl, boolean signed,
                      int[] dimSize, int[] dim, String name,
                      int opt, boolean sSeparated, boolean sLeading,
                      boolean pComma, int pl) {
    super(p, i, il, dl, signed, dimSize, dim, name, opt, sSeparated, sLeading, pComma);
    piLen = (short)pl;
    if( piLen > 0 ) {
      myIntLen = (short)(intLen + piLen);
      myDecLen = 0;
    }
    else if( piLen < 0 ) {
      myIntLen = 0;
      myDecLen = (short)(decLen - piLen);
    }
    else {
      myIntLen = intLen;
      myDecLen = decLen;
    }
    theValue = CobolNum.get(myIntLen, myDecLen);
  }


  public boolean set(long unscaled, int scale, boolean rounded, boolean checkOverflow)
  {
    // true means nothing was stored, either because the field is final or because of overflow when
    // checkOverflow is set.
    if( isFinal ) {
      return true;
    }

      // Dividing and then multiplying by CobolNum.fact[piLen] drops the low-order part that the
      // stored digits cannot hold.
      if( piLen != 0 ) {
        if( piLen > 0 ) {
          unscaled /= CobolNum.fact[piLen];
          unscaled *= CobolNum.fact[piLen];
        }
        else { // piLen < 0
          unscaled *= CobolNum.fact[-piLen];
          unscaled /= CobolNum.fact[-piLen];
        }
      }

    // Rounding applies only when the input has more decimals than the field.
    int scaleDiff = scale - myDecLen;
    if( rounded && scaleDiff > 0 )
      unscaled = CobolNum.roundUpIfNeeded(unscaled, scaleDiff);

      boolean overflow;
      if( (overflow = CobolNum.isLongOverflow(unscaled, scale, myIntLen)) && checkOverflow )
        return true;

    if( !signed && unscaled < 0L )
      unscaled = -unscaled;

    theValue.set(unscaled, scale);

    if( myDecLen != scale )
      theValue.setScale(myDecLen, false, lenInBytes);

    if( overflow ) {
      if( lenInBytes )
        if( signed )
          theValue.setSizeByteSigned(len);
        else
          theValue.setSizeByteUnsigned(len);
      else
        theValue.setSizeDigit(myIntLen, myDecLen);
    }

    // Memory is written from the cache, so updateMemory's conversion always sees the trimmed
    // value.
    updateMemory(memory.getMemory(), theValue);

    return false;
  }

  public boolean set(CobolNum d, boolean rounded, boolean checkOverflow)
  {
    if( isFinal ) {
      return true;
    }

    if( rounded ) {
      d = CobolNum.noo(d);

      if( piLen > 0 )
        d.roundUpIfNeeded(piLen);
      if( myDecLen < d.scale() )
        d.setScale(myDecLen, rounded, lenInBytes);
    }

    boolean overflow;
    if( (overflow = d.isOverflow(theValue, myIntLen)) && checkOverflow )
      return true;

    theValue.set(d, rounded, lenInBytes);

    theValue.shift(-piLen);
    theValue.shift(piLen); // truncate

    if( !signed && theValue.signum() < 0  )
      theValue.negateMe();

    if( myDecLen != d.scale() )
      theValue.setScale(myDecLen, rounded, lenInBytes);

    if( overflow ) {
      if( lenInBytes )
        if( signed )
          theValue.setSizeByteSigned(len);
        else
          theValue.setSizeByteUnsigned(len);
      else
        theValue.setSizeDigit(myIntLen, myDecLen);
    }

    updateMemory(memory.getMemory(), theValue);

    return false;
  }

  /**
   * Shifts CobolNum.noo(cn) by -piLen and sets its scale to decLen, so the parent writes a value
   * that matches the stored digit layout; updateCache reverses this.
   */
  void updateMemory(Memory mem, CobolNum cn) {
    cn = CobolNum.noo(cn);
    cn.shift(-piLen);
    cn.setScale(decLen);
    super.updateMemory(mem, cn);
  }

  void updateMemory(Memory mem) {
    updateMemory(mem, num());
  }

  /**
   * The parent loads the stored digits at scale decLen; rescaling to myDecLen and shifting by
   * piLen turns them back into the cached form.
   */
  void updateCache(Memory mem, CobolNum cn) {
    super.updateCache(mem, cn);
    cn.setScale(myDecLen);
    cn.shift(piLen);
  }

  /**
   * Returns the raw field bytes as text, sign bytes included.
   */
  public String toString() {
    return new String(getMemory().toByteArray(getOffset(), getLen()));
  }
}
