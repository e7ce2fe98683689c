/*
 * Moves a scaled integer between a Java long and a run of native-order bytes in Memory, from
 * curOffset to end-1. Byte order comes from the veltera.little_endian property at construction.
 * internalSet writes the value and getLongFromMem reads it back, sign-extending when the field is
 * signed and shorter than 8 bytes. The updateMemory and updateCache pairs pass a CobolNum's
 * unscaled value through these, with decLen as the scale on read.
 */
package com.veltera.types_n;

import com.veltera.rts.Config;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * Classe astratta per la gestione delle variabili numeriche PIC 9 NATIVE BINARY classiche e variazioni.
 */

public abstract class PicNativeBinary extends PicBinary {
	
	private boolean bigEndian = false;

	private static final long serialVersionUID = 123L;

	public PicNativeBinary(Memory mem, int offs, int pl, boolean s, int il, int dl, int dimSize[], int[] dim, String name, boolean pComma) {
		super(mem, offs, pl, s, il, dl, dimSize, dim, name, pComma);
		bigEndian = !Config.getProperty("veltera.little_endian", Config.LITTLE_ENDIAN);
	}

	public PicNativeBinary(CobolVar par, int offs, int pl, boolean s, int il, int dl, int[] dimSize, int[] dim, String name, boolean pComma) {
		super(par, offs, pl, s, il, dl, dimSize, dim, name, pComma);
		bigEndian = !Config.getProperty("veltera.little_endian", Config.LITTLE_ENDIAN);
	}

	/**
	 * Does not set bigEndian, so it stays false and this instance uses little-endian order.
	 */
	public PicNativeBinary(long initValue, int pl, boolean s, int il, int dl, boolean pComma) {
		super(initValue, pl, s, il, dl, pComma);
	}

	// Scrive sul buffer il numero memorizzato in un CobolNum
	void updateMemory(Memory mem,CobolNum cn) { 
		internalSet(mem, cn.getUnscaledLong());
	}

	void updateMemory(Memory mem) {
		internalSet(mem, num().getUnscaledLong());
	}
	
	protected void internalSet(Memory buf, long unscaled) {
		// Unsigned fields store the magnitude, so -5 is written as 5.
		if (!signed && unscaled < 0) {
			unscaled = -unscaled;
		}
		if (buf != null) {
			// Big-endian: bytes curOffset up to end-2 take shifts of 64-8i with i starting at
			// 9-len; for len 4 these shifts are 24, 16 and 8, and the low byte is written to end-1
			// afterwards.
			for (int i = 8 - len + 1, start = curOffset; 
			 bigEndian && start < (end-1 ); 
			 start++, i++) {
				
				int r_shift = 64 - 8 * i;
				buf.put(start, (byte) ( unscaled >>> r_shift ) );
				
			}
			for (int i = 8 - len + 1, start = end  -1; 
			         !bigEndian && start > curOffset; 
			         start--, i++) {
				
				int r_shift = 64 - 8 * i;
				buf.put(start, (byte) (unscaled >>> r_shift ));
				
			}
			buf.put(bigEndian ? end - 1 : curOffset, (byte) unscaled);
		}		
	}

	void updateCache(Memory mem,CobolNum cn) {
		cn.set(getLongFromMem(mem), decLen);
	}

	protected long getLongFromMem(Memory buf) {
		long unscaled;
		if (buf != null) {
			unscaled = 0;			
			for (int i = 8 - len + 1 , start = curOffset  ; 
					bigEndian && start < (end-1 ) ; 
					start++,i++) {		
				int l_shift = 64 - 8 * i;			    	
				unscaled |= ((long) (buf.get(start) & 0xFF)) << l_shift;
			}
			if (bigEndian ) {
				unscaled |= (buf.get(end-1) & 0xFF);
				// Shorter signed fields are sign-extended: if the top bit of the most significant
				// byte is set, u_max is subtracted from the zero-extended value.
				if ((len < 8) && signed) {
					// estendo il segno del numero
					boolean negative = ((buf.get(curOffset)>>>7)&0x01) == 1 ;
					if (negative) {
						unscaled -= u_max;
					}
				}	
			}

			for (int i = 8 - len + 1 , start = end - 1  ; 
					!bigEndian && start > curOffset ; 
					start--,i++) {				
				int l_shift = 64 - 8 * i;			    	
				unscaled |= ((long) (buf.get(start) & 0xFF)) << l_shift;
			}
			if (bigEndian ==false) {
				unscaled |= (buf.get(curOffset) & 0xFF);
				if ((len < 8) && signed) {
					// estendo il segno del numero
					boolean negative = ((buf.get(end-1)>>>7)&0x01) == 1 ;
					if (negative) {
						unscaled -= u_max;
					}
				}
			}			
		} else {
			// With no buffer, the cached value is returned.
			unscaled = value.getUnscaledLong();
		}

		if (!signed && unscaled < 0) {
			unscaled = -unscaled;
		}
		
		return unscaled;
	}

	protected boolean isBigEndian() {
		return bigEndian;
	}

	public int getType() {
		// Yields 11 or 12 for big-endian and 13 or 14 for little-endian, signed first and then
		// unsigned.
		return (bigEndian ? 11 : 13) + (signed ? 0 : 1);
	}
}
