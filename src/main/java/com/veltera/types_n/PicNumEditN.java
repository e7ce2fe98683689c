/*
 * Numeric-edited field whose characters take two bytes each, so getLen() is the size in bytes and
 * getLength() the number of characters. Writes go through the superclass, which lays out one byte
 * per character, and internalSet then widens that text in place. A zero value with blank-when-zero
 * or star-when-zero is written directly as two-byte characters. Reading the number scans the
 * second byte of each pair from the right and keeps digits only at positions the format marks with
 * a zero byte, while myIsNegative decides the sign from the stored sign characters.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Factory;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public final class PicNumEditN extends PicNumEdit implements EncBytes, IPicNumEdit {
	public PicNumEditN(Memory m, int offs, int phisicLen, int[] dimSize, int[] dim, String name, String pic,
			boolean pComma, boolean blWhen0, char currChar) {
		super(m, offs, phisicLen, dimSize, dim, name, pic, pComma, blWhen0, currChar);
	}

	public PicNumEditN(CobolVar parent, int offs, int phisicLen, int[] dimSize, int[] dim, String name, String pic,
			boolean pComma, boolean blWhen0, char currChar) {
		super(parent, offs, phisicLen, dimSize, dim, name, pic, pComma, blWhen0, currChar);
	}

	public PicNumEditN(Memory m, int offs, int phisicLen, int[] dimSize, int[] dim, String name, String pic, boolean pComma) {
		super(m, offs, phisicLen, dimSize, dim, name, pic, pComma);
	}

	public PicNumEditN(CobolVar parent, int offs, int phisicLen, int[] dimSize, int[] dim, String name, String pic, boolean pComma) {
		super(parent, offs, phisicLen, dimSize, dim, name, pic, pComma);
	}

	@Override
	void updateMemory(Memory mem, CobolNum value) {
		// A zero value bypasses editing when blankWhenZero or the star-when-zero format applies;
		// every other value goes to the superclass.
		if (value.signum() == 0) {
			if (blankWhenZero) {
				int end = curOffset + length();
				// Each pass writes one whole character, a zero byte then a space, and the loop's
				// own increment steps past the second byte, so a 6-byte field gets three spaces.
				for (int i = curOffset; i < end; i++) {
					mem.put(i++, (byte) 0);
					mem.put(i, C_SPACE);
				}
				return;
			} else if (format.isStarWhenZero()) {
				int end = curOffset + length();
				int i = curOffset;
				// i walks bytes and j walks characters; insertion characters from the format are
				// kept, and each digit position (format byte 0) becomes a star.
				for (int j = 0; i < end; j++) {
					mem.put(i++, (byte) 0);
					byte c = format.getByte(j);
					if (c == 0) {
						mem.put(i, C_STAR);
					} else {
						mem.put(i, c);
					}
					i++;
				}
				return;
			}
		}
		super.updateMemory(mem, value);
	}

	@Override
	protected void internalSet(byte[] src, int srcOffs, int srcEnd, boolean isString, Memory mem) {
		// The superclass leaves one byte per character in the first getLength() bytes, and the
		// loops below widen them to two bytes each.
		super.internalSet(src, srcOffs, srcEnd, isString, mem);
		int end = curOffset + getLen();
		if (Factory.UTF16LE) {
			// Copying runs from the right so that each widened pair lands at or beyond the single
			// byte still to be read. For example, with 3 characters the byte at offset 2 moves to
			// offsets 4-5 before offsets 2-3 are overwritten. In this branch the character byte
			// takes the lower address of the pair.
			for (int i = curOffset + getLength() - 1,j = curOffset + getLen() - 1; i >= curOffset && j >= curOffset; i--, j--) {
				// A byte equal to format.currencyByte is replaced by both bytes of currencyChar
				// rather than zero-extended.
				if (mem.get(i) == format.currencyByte) {
					mem.put(j--,(byte)(((int)format.currencyChar & 0xFF00) >> 8));
					mem.put(j, (byte)(format.currencyChar & 0xFF));
				} else {
					mem.put(j--,(byte)0);
					mem.put(j, mem.get(i));
				}
			}
		} else {
			// Same backward widening, but the high (zero) byte takes the lower address of each
			// pair.
			for (int i = curOffset + getLength() - 1,j = curOffset + getLen() - 1; i >= curOffset && j >= curOffset; i--, j--) {
				if (mem.get(i) == format.currencyByte) {
					mem.put(j--,(byte)(format.currencyChar & 0xFF));
					mem.put(j, (byte)(((int)format.currencyChar & 0xFF00) >> 8));
				} else {
					mem.put(j--, mem.get(i));
					mem.put(j, (byte)0);
				}
			}
		}
	}

	@Override
	public String toString() {
		// Decodes the full byte length through PicN, so editing symbols and spaces are part of the
		// text.
		return new String(PicN.byteToChar(getMemory(), getOffset(), getLen()));
	}

	/**
	 * Moves the national text into the alphanumeric destination
	 */
	@Override
	public CobolVar moveTo(PicX dest) {
		dest.set(toString());
		return this;
	}


	/////////////////////////////////////////
	//// numeric stuff

	@Override
	public int getLength() {
		// Two bytes per character, so a 10-byte field holds 5 characters.
		return getLen()/2;
	}

	@Override
	protected long getLongFromMem(Memory mem) {
		long Return = 0;
		int end = curOffset + getLen();
		long decFact = 1;
		// i visits the second byte of each pair from the right, and j is that character's format
		// index. For example, the stored text 1,234 yields 4, 3, 2 and 1 at weights 1, 10, 100 and
		// 1000, giving 1234, because the comma is not a digit.
		for (int i = curOffset + getLen() - 1,j = getLength() - 1; i >= curOffset; i -= 2, j--) {
			if (mem.get(i) >= C_0 && mem.get(i) <= C_9 && format.getByte(j) == 0) {
				Return += (mem.get(i) - C_0) * decFact;
				decFact *= 10;
			}
		}
		if (myIsNegative()) {
			return -Return;
		} else {
			return Return;
		}
	}

	@Override
	protected BigCobolDec getBDFromMem(Memory mem) {
		int intLen = format.getIntLen();
		int decLen = format.getDecLen();
		int i = curOffset + getLen() - 1;
		int j = getLength() - 1;
		boolean negative = myIsNegative();
		// cNum holds digit values, not characters, filled from the end. cnIdx ends at the first
		// digit, and decLen tells getBD how many trailing digits are fractional.
		char[] cNum = new char[intLen + decLen + 2]; // + 2 because of overflow
		int cnIdx = cNum.length;
		for (; i >= curOffset; i -= 2, j--) {
			if (mem.get(i) >= C_0 && mem.get(i) <= C_9 && format.getByte(j) == 0) {
				cnIdx--;
				cNum[cnIdx] = (char) (mem.get(i) - C_0);
			}
		}
		return NumericVar.getBD(cNum, cnIdx, negative, decLen);
	}

	private boolean myIsNegative() {
		Memory mem = getMemory();
		int end = curOffset + getLen();
		if (format.getSigned()) {
			// Sign codes 0 and 1 look for a minus in any character, while 2 and 3 compare only the
			// last byte with C_R or C_B. Unsigned formats and other codes count as positive.
			switch (format.getSign()) {
			case 0:
			case 1:
				for (int i = curOffset + 1; i < end; i += 2) {
					if (mem.get(i) == C_MINUS) {
						return true;
					}
				}
				return false;
			case 2:
				return mem.get(end - 1) == C_R;
			case 3:
				return mem.get(end - 1) == C_B;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void valueToTable(CobolVar cv, int[] idxs, int[] nDim, int dim) {
		// Views the same storage as an unnamed PicN, so the table move receives the raw national
		// text instead of an edited number.
		PicN value = new PicN(getMemory(), getOffset(), getMaxLength(), dimensionsSize, dimensions, null, isDecPointComma,
				isJustified);
		cv.moveToTable(value, idxs, nDim, dim);
	}

}
