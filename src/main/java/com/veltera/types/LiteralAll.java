/*
 * Represents a repeated byte pattern for figurative constants and ALL literals. Moves are handed
 * to the receiving item's moveFrom, and comparisons to the other item's compareTo, so the
 * repeating logic lives in the receiving types.
 */
package com.veltera.types;

/**
 * An ALL literal or a figurative constant (SPACE, LOW-VALUE, HIGH-VALUE, QUOTE, ALL "x"): its
 * pattern, repeated to the length of the item it is moved to or compared with.
 */
public class LiteralAll extends PicX {
	private static final long serialVersionUID = 123L;

	public LiteralAll(byte[] value) {
		super(value, true);
	}

	public LiteralAll(String value) {
		this(toBytes(value));
	}

	public static LiteralAll literalAll(String str) {
		return new LiteralAll(str);
	}

	byte[] pattern() {
		return getBytes();
	}

	/** ALL "0", which a numeric item takes as zero. */
	boolean isAllZeros() {
		// An empty pattern is not all zeros.
		byte[] p = pattern();
		for (byte b : p)
			if (b != '0')
				return false;
		return p.length > 0;
	}

	public boolean isAll() {
		return true;
	}

	public CobolVar moveTo(CobolVar dest) {
		dest.moveFrom(this);
		return this;
	}

	public int compareTo(CobolVar other) {
		// The other item compares against this literal; negating its sign turns that into this
		// literal's view.
		return -Integer.signum(other.compareTo(this));
	}

	public int compareTo(PicX other) {
		return compareTo((CobolVar) other);
	}
}
