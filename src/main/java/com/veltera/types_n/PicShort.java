/*
 * Two-byte binary integer field that stores its value high byte first and mirrors it in the cached
 * theValue. Setters and arithmetic helpers narrow their result to a short and pass it to
 * internalSet, so subclasses change the byte order by overriding only internalSet and
 * getLongFromMem. Arithmetic reads the current value back from memory rather than from the cache.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public class PicShort extends NumericVar {
	private static final long serialVersionUID = 123L;

	public PicShort(Memory mem, int offs, int il, int[] dimSize, int[] dim, String name, boolean pComma) {
		super(mem, offs, bDigits(2, il, 0), 0, true, 2, dimSize, dim, name, pComma);
		// The cache is loaded from existing bytes only when memory is given; the parent-based
		// constructor leaves it untouched.
		if (mem != null) {
			updateCache(mem, theValue);
		}
	}

	public PicShort(CobolVar par, int offs, int il, int[] dimSize, int[] dim, String name, boolean pComma) {
		super(par, offs, bDigits(2, il, 0), 0, true, 2, dimSize, dim, name, pComma);
	}

	@Override
	int getAlphaBuffSize() {
		return XLEN[2] + 1;
	}

	@Override
	void updateMemory(Memory mem, CobolNum cn) {
		internalSet(mem, cn.getUnscaledLong());
	}

	@Override
	void updateMemory(Memory mem) {
		internalSet(mem, num().getUnscaledLong());
	}

	protected void internalSet(Memory buf, long unscaled) {
		int start = this.curOffset;
		// Big-endian: 0x1234 is stored as 0x12 then 0x34, and bits above 16 are dropped.
		buf.put(start++, (byte) (unscaled >>> 8));
		buf.put(start, (byte) unscaled);
	}

	@Override
	void updateCache(Memory mem, CobolNum cn) {
		cn.set(getLongFromMem(mem), decLen);
	}

	@Override
	public void defaultInitialize() {
		Memory mem = getMemory();
		// Clears the bytes from curOffset up to end together with the cached unscaled value.
		mem.fill(this.curOffset, this.end, (byte) 0);
		theValue.lnUnscValue = 0;
	}

	protected long getLongFromMem(Memory buf) {
		int start = this.curOffset;
		// The short cast sign-extends, so the bytes FF FE read back as -2.
		short unscaled = (short) ((buf.get(start++) & 0xFF) << 8);
		unscaled |= (buf.get(start) & 0xFF);
		return unscaled;
	}

	/*------------------------------------------------------------------------------------------------------*/

	/**
	 * Overwrite this variable with the unscaled value specified
	 * 
	 * @param unscaled
	 *            unscaled value
	 */
	@Override
	public boolean set(long unscaled) {
		// Narrowing wraps instead of clamping, so 70000 is stored as 4464, and no overflow is
		// reported.
		theValue.lnUnscValue = (short) unscaled;
		internalSet(memory.getMemory(), theValue.lnUnscValue);
		return false;
	}

	/**
	 * Overwrite this variable with the unscaled value specified, with
	 * optional rounding and overflow check
	 * 
	 * @param unscaled
	 *            unscaled value
	 * @param scale
	 *            scale
	 */
	@Override
	public boolean set(long unscaled, int scale, boolean rounded, boolean checkOverflow) {
		// Strips scale fractional digits first. For example, unscaled 12345 with scale 2 becomes
		// 123, or it is rounded through roundUpIfNeeded before dividing.
		if (scale != 0) {
			if (rounded) {
				unscaled = CobolNum.roundUpIfNeeded(unscaled, scale) / CobolNum.fact[scale];
			} else {
				unscaled /= CobolNum.fact[scale];
			}
		}
		// When overflow checking is on and the value does not fit, the method returns true and
		// leaves memory and cache unchanged; false means the value was stored.
		if (checkOverflow && CobolNum.isLongOverflowByte(unscaled, len, signed, scale - decLen)) {
			return true;
		}
		theValue.lnUnscValue = (short) unscaled;
		internalSet(memory.getMemory(), theValue.lnUnscValue);
		return false;
	}

	@Override
	public boolean set(CobolNum d, boolean rounded, boolean checkOverflow) {
		if (checkOverflow && d.isOverflowByte(theValue, len, signed)) {
			return true;
		}
		theValue.lnUnscValue = d.shortValue(rounded);
		internalSet(memory.getMemory(), theValue.lnUnscValue);
		return false;
	}

	/*------------------------------------------------------------------------------------------------------*/

	@Override
	public void addToMe(long i) {
		Memory mem = memory.getMemory();
		// Reads from memory, so bytes changed directly are seen, and the sum wraps to 16 bits.
		theValue.lnUnscValue = (short) (getLongFromMem(mem) + i);
		internalSet(mem, theValue.lnUnscValue);
	}

	@Override
	public void subFromMe(long i) {
		Memory mem = memory.getMemory();
		theValue.lnUnscValue = (short) (getLongFromMem(mem) - i);
		internalSet(mem, theValue.lnUnscValue);
	}

	@Override
	public void multiplyByMe(long i) {
		Memory mem = memory.getMemory();
		theValue.lnUnscValue = (short) (getLongFromMem(mem) * i);
		internalSet(mem, theValue.lnUnscValue);
	}

	/*------------------------------------------------------------------------------------------------------*/

	@Override
	public void divideIntoMe(boolean checkdivbyzero, long i) {
		Memory mem = memory.getMemory();
		// A zero divisor goes to the cached CobolNum, which applies checkdivbyzero, and its
		// integer value is then written back.
		if (i == 0) {
			theValue.set(getLongFromMem(mem));
			theValue.divideIntoMe(checkdivbyzero, (short) i);
			internalSet(mem, theValue.intValue());
		} else {
			// Java division truncates toward zero, so -7 divided by 2 stores -3.
			short v = (short) (getLongFromMem(mem) / i);
			theValue.lnUnscValue = v;
			internalSet(mem, v);
		}
	}
}
