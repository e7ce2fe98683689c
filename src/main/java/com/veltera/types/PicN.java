/*
 * Holds national text as two bytes a character, and converts strings through a UTF-16 charset
 * whose byte order Factory.UTF16LE picks at each call. Every set and move ends in setNational. For
 * ANY LENGTH it replaces the whole storage; otherwise it writes the encoded bytes into the fixed
 * span, cut to whole characters, left or right justified and filled with encoded spaces. Length
 * and reference modification count characters, so each character offset is doubled into bytes.
 */
package com.veltera.types;

import java.nio.charset.Charset;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicN;
import com.veltera.rts.VelteraRuntimeException;

/**
 * National item (PIC N): two bytes a character, UTF-16 big-endian, or little-endian when
 * Factory.UTF16LE is set; filled with national spaces. Declared ANY LENGTH, its storage follows
 * the size of each value stored.
 */
public class PicN extends PicX implements IPicN {
	private static final long serialVersionUID = 123L;

	private final boolean anyLength;

	public PicN(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma, boolean justified) {
		this(mem, offset, len, dimSize, dims, name, pComma, justified, false);
	}

	public PicN(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma, boolean justified, boolean anyLength) {
		super(mem, offset, len, dimSize, dims, name, pComma, justified);
		this.anyLength = anyLength;
	}

	public PicN(CobolVar parent, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma, boolean justified) {
		super(parent, offset, len, dimSize, dims, name, pComma, justified);
		this.anyLength = false;
	}

	public int getType() {
		return isJustified ? 25 : 24;
	}

	static Charset charset() {
		return Charset.forName(Factory.UTF16LE ? "UTF-16LE" : "UTF-16BE");
	}

	public String toString() {
		// The mask len & ~1 drops an odd trailing byte, so only whole characters are decoded.
		return new String(getMemory(), getOffset(), len & ~1, charset());
	}

	public boolean set(String value, boolean filling) {
		byte[] b = value.getBytes(charset());
		return setNational(b, filling);
	}

	public boolean set(char[] value, boolean filling) {
		return set(new String(value), filling);
	}

	private boolean setNational(byte[] b, boolean filling) {
		if (isFinal)
			return false;
		if (anyLength) {
			// The value is copied and the link to the parent is dropped, so the item no longer
			// points into its parent's storage; len becomes the encoded size.
			parent = null;
			memory = b.clone();
			offset = 0;
			len = b.length;
			return true;
		}
		byte[] m = getMemory();
		int o = getOffset();
		// Masking with ~1 keeps n even so no half character is copied. Example, justified item of
		// 6 bytes: "AB" (4 bytes) gives n 4 and at 2, so " AB"; "ABCD" (8 bytes) gives n 6 and
		// start 2, so "BCD". Unjustified, "ABCD" keeps "ABC".
		int n = Math.min(b.length, len) & ~1;
		int start = isJustified && b.length > len ? b.length - n : 0;
		int at = isJustified && n < len ? len - n : 0;
		// Without filling, an unjustified item keeps its bytes beyond the n copied. A justified
		// item is always blanked first, because its value lands at the right end.
		if (filling || isJustified) {
			byte[] sp = " ".getBytes(charset());
			for (int i = 0; i + 1 < len; i += 2) {
				m[o + i] = sp[0];
				m[o + i + 1] = sp[1];
			}
		}
		System.arraycopy(b, start, m, o + at, n);
		changed();
		return true;
	}

	void moveFrom(CobolVar src) {
		// A national source is copied byte for byte without re-encoding. An ALL literal is decoded
		// and repeated to the item's character count, and an empty pattern gives spaces. Anything
		// else is decoded from its alphanumeric bytes and encoded again.
		if (src instanceof PicN)
			setNational(src.getBytes(), true);
		else if (src instanceof LiteralAll || src instanceof NumericLiteralAll)
			set(PicX.opBytes(src).length == 0 ? "" : repeat(toStr(PicX.opBytes(src), 0, PicX.opBytes(src).length)), true);
		else
			set(toStr(src.alphaBytes(), 0, src.alphaBytes().length), true);
	}

	/**
	 * Repeats p up to len / 2 characters and cuts the last copy: "AB" in a 10-byte item gives
	 * "ABABA". An empty p would never end the loop, which is why moveFrom checks for an empty
	 * pattern first.
	 */
	private String repeat(String p) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < len / 2)
			sb.append(p);
		sb.setLength(len / 2);
		return sb.toString();
	}

	/**
	 * An empty value with filling leaves only national spaces; for ANY LENGTH it leaves a storage
	 * of zero bytes.
	 */
	public void setSpace() {
		set("", true);
	}

	/** The characters of the item, two bytes each. */
	public int length() {
		return getLen() / 2;
	}

	/** Reference modification in characters: from start (1-based) to the end, or subLen of them. */
	public PicN subN(int start) {
		return subN(start, getLen() / 2 - start + 1);
	}

	public PicN subN(int start, int subLen) {
		// The range is checked in bytes. In a 10-byte item, subN(2, 3) ends at byte 8 and passes,
		// while subN(4, 3) ends at byte 12 and throws.
		if (start < 1 || subLen < 1 || (start + subLen - 1) * 2 > len)
			throw new VelteraRuntimeException(OUT_OF_RANGE, name + "(" + start + ":" + subLen + ") [" + len / 2 + "]");
		return new PicN(this, declOffset + (start - 1) * 2, subLen * 2, null, null, name, isDecPointComma, false);
	}

	byte[] alphaBytes() {
		return toBytes(toString());
	}
}
