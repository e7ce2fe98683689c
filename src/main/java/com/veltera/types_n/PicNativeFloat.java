/*
 * Stores a CobolNum as the 32-bit IEEE 754 pattern of its float value through the inherited byte
 * writer and reader, in the configured byte order.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * Classe per la gestione delle variabili numeriche PIC 9 USAGE FLOAT
 *
 */

public final class PicNativeFloat extends PicNativeBinary {
  private static final long serialVersionUID = 123L;
  
  public PicNativeFloat(Memory mem, int offs, int phisicLen,  int dimSize[], int[] dim, String name, boolean pComma) {
    // Signed is passed as true, so negative patterns from floatToIntBits, widened to a negative
    // long, are written unchanged.
    super(mem, offs, phisicLen, true,-1,-3, dimSize, dim, name, pComma);
  } 

  public PicNativeFloat(CobolVar par, int offs, int phisicLen, int[] dimSize, int[] dim, String name, boolean pComma) {
    super(par, offs, phisicLen, true, -1, -3, dimSize, dim, name, pComma);
  }

  int getAlphaBuffSize() {
	return 32+16;
  }
  
  void updateMemory(Memory mem,CobolNum cn) { // Scrive sul buffer il numero memorizzato in un CobolNum
	  internalSet (mem, Float.floatToIntBits(cn.floatValue()) );
  }

  void updateMemory(Memory mem) {
	  internalSet (mem, Float.floatToIntBits(num().floatValue()));
  }
  
  void updateCache(Memory mem,CobolNum cn) {
    // The int cast keeps only the low 32 bits of the long read back, which hold the float pattern.
    cn.set(Float.intBitsToFloat( (int) getLongFromMem(mem)) );
  }

	public boolean set(long unscaled, int scale, boolean rounded, boolean checkOverflow) {
		// Returns true when the variable is final, and nothing is stored.
		if (isFinal) return true;
		theValue.set(unscaled, scale);
		updateMemory(memory.getMemory(), theValue);		
		return false;
	}
	
	public boolean set(CobolNum d, boolean rounded, boolean checkOverflow) {
		if (isFinal) return true;
		// With checkOverflow, INFINITY is refused and true is returned; otherwise the value is
		// rounded into theValue and written.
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
