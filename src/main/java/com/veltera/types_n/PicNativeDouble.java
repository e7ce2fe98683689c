/*
 * Stores a CobolNum as the 64-bit IEEE 754 pattern of its double value. It reuses the inherited
 * byte writer and reader, so the bits follow the configured byte order. The set methods update
 * theValue first and then rewrite memory from it.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * Classe per la gestione delle variabili numeriche PIC 9 USAGE DOUBLE
 */

public class PicNativeDouble extends PicNativeBinary {
  private static final long serialVersionUID = 123L;
  
  public PicNativeDouble(Memory mem, int offs, int phisicLen, int dimSize[], int[] dim, String name, boolean pComma) {
    // Always signed, so internalSet never negates a negative bit pattern such as the one for -1.0.
    super(mem, offs, phisicLen, true, -1 , - 7 , dimSize, dim, name, pComma);
  } 

  public PicNativeDouble(CobolVar par, int offs, int phisicLen, int[] dimSize, int[] dim, String name, boolean pComma) {
    super(par, offs, phisicLen, true, -1 , - 7, dimSize, dim, name, pComma);
  }

  int getAlphaBuffSize() {
    return 32+16;
  }
  
  void updateMemory(Memory mem,CobolNum cn) { // Scrive sul buffer il numero memorizzato in un CobolNum
    internalSet (mem, Double.doubleToLongBits(cn.doubleValue()) );
  }
  
  void updateMemory(Memory mem) {
    internalSet (mem, Double.doubleToLongBits(num().doubleValue()));
  }
  
  void updateCache(Memory mem,CobolNum cn) {
    cn.set(Double.longBitsToDouble(getLongFromMem(mem)));
  }

    public boolean set(long unscaled, int scale, boolean rounded, boolean checkOverflow) {
    // Returns true with nothing changed when the variable is final; false means the value was
    // stored.
    if (isFinal) return true;
    theValue.set(unscaled, scale);
    updateMemory(memory.getMemory(), theValue);
    return false;
  }

  public boolean set(CobolNum d, boolean rounded, boolean checkOverflow) {
    if (isFinal) return true;      
    // An INFINITY argument is rejected only when overflow checking is requested.
    if (checkOverflow &&
        d == CobolNum.INFINITY) {
      return true;
    }
      theValue.set(d, rounded, lenInBytes);
      updateMemory(memory.getMemory(), theValue);
    return false;
  }

  public int getType() {
    return 23;
  }
}
