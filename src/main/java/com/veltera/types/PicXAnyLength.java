/*
 * Lets an alphanumeric item resize its storage on every set. allocMemory replaces the storage and
 * hands the request up a chain of ANY LENGTH parents. set copies a value into storage of exactly
 * its size. grow keeps the old bytes when STRING needs more room.
 */
package com.veltera.types;

import com.veltera.rts.IPicAnyLength;

/**
 * Alphanumeric item declared ANY LENGTH: each value stored gives it a new storage of the size of
 * that value.
 */
public class PicXAnyLength extends PicX implements IPicAnyLength {
	private static final long serialVersionUID = 123L;

	public PicXAnyLength(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma, boolean justified) {
		super(mem, offset, len, dimSize, dims, name, pComma, justified);
	}

	public PicXAnyLength(CobolVar parent, int offset, int len, int[] dimSize, int[] dims,
			String name, boolean pComma, boolean justified) {
		super(parent, offset, len, dimSize, dims, name, pComma, justified);
	}

	/**
	 * Gives the item n bytes of storage of its own or, when it is linked BY REFERENCE to an ANY
	 * LENGTH item (its parent), gives them to that item, so that the caller sees the value.
	 */
	void allocMemory(int n) {
		if (parent instanceof PicXAnyLength) {
			((PicXAnyLength) parent).allocMemory(n);
		} else {
			parent = null;
			// Fresh storage is all zero bytes, so callers copy their value in afterwards.
			memory = new byte[n];
			offset = 0;
		}
		// Each level of the chain sets its own len, so the parent and this item agree on the size.
		len = n;
	}

	/** STRING into the item: it keeps its bytes and grows, with spaces, to the n bytes strung. */
	void grow(int n) {
		if (n <= len)
			return;
		// The bytes are saved before allocMemory, which discards them: "ABC" grown to 5 gives "ABC
		// ".
		byte[] b = java.util.Arrays.copyOf(getBytes(), n);
		java.util.Arrays.fill(b, len, n, (byte) ' ');
		allocMemory(n);
		System.arraycopy(b, 0, getMemory(), getOffset(), n);
	}

	public boolean set(byte[] src, int srcStart, int srcLen, boolean filling) {
		if (isFinal)
			return false;
		// filling and justification are ignored, since the storage takes exactly srcLen bytes;
		// there is no padding or truncation.
		allocMemory(srcLen);
		System.arraycopy(src, srcStart, getMemory(), getOffset(), srcLen);
		changed();
		return true;
	}

	void moveFrom(CobolVar src) {
		// ALL literals fill the current length through PicX, with no resizing.
		if (src instanceof LiteralAll || src instanceof NumericLiteralAll) {
			super.moveFrom(src);
			return;
		}
		byte[] b = src.alphaBytes();
		set(b, 0, b.length, true);
	}
}
