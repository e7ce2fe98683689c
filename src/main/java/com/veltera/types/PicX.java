/*
 * Stores alphanumeric bytes and carries the byte-level verbs. moveFrom fills ALL literals by
 * pattern; otherwise it places the source's alphanumeric bytes through putJustified. equals,
 * hashCode and compareTo all go through compareBytes. string and unstring read and write the
 * item's bytes with a 1-based pointer. grow does nothing here; string calls it before writing so
 * that a subclass can enlarge its storage first.
 */
package com.veltera.types;

import java.util.Arrays;

/**
 * Alphanumeric item (PIC X), and every group item. A value moved in is left justified and
 * filled with spaces, or right justified (JUSTIFIED RIGHT), cut on the left. Compares go byte by
 * byte, the shorter operand filled with spaces. STRING, UNSTRING and INSPECT work on its bytes.
 */
public class PicX extends CobolVar {
	private static final long serialVersionUID = 123L;

	protected boolean isJustified;

	public PicX(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma, boolean justified) {
		super(mem, offset, len, dimSize, dims, name, pComma);
		isJustified = justified;
	}

	public PicX(CobolVar parent, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma, boolean justified) {
		super(parent, offset, len, dimSize, dims, name, pComma);
		isJustified = justified;
	}

	/** An item over the given bytes, which it uses as its storage. */
	public PicX(byte[] mem, boolean isFinal) {
		// The item spans all of mem from offset 0, with no name, OCCURS or justification. With
		// isFinal set, moveFrom does nothing and set gives false.
		this(mem, 0, mem.length, null, null, "", false, false);
		this.isFinal = isFinal;
	}

	/** An alphanumeric literal of these bytes. */
	public PicX(byte[] value) {
		this(value, true);
	}

	/** An alphanumeric literal. */
	public PicX(String value) {
		this(toBytes(value), true);
	}

	public static PicX literal(String value) {
		return new PicX(value);
	}

	/* ---------------- typed OCCURS ---------------- */

	public PicX at(int idx) {
		return (PicX) super.at(idx);
	}

	public PicX at(int[] idx) {
		return (PicX) super.at(idx);
	}

	public PicX atNC(int idx) {
		return (PicX) super.atNC(idx);
	}

	public PicX atNC(int[] idx) {
		return (PicX) super.atNC(idx);
	}

	public PicX byRef() {
		return this;
	}

	/* ---------------- moves ---------------- */

	void moveFrom(CobolVar src) {
		if (isFinal)
			return;
		if (src instanceof LiteralAll) {
			fillPattern(((LiteralAll) src).pattern());
			return;
		}
		if (src instanceof NumericLiteralAll) {
			fillPattern(((NumericLiteralAll) src).pattern());
			return;
		}
		byte[] b = src.alphaBytes();
		putJustified(b, 0, b.length);
	}

	void fillPattern(byte[] p) {
		byte[] m = getMemory();
		int o = getOffset();
		for (int i = 0; i < curLen(); i++)
			m[o + i] = p[i % p.length];
		changed();
	}

	void putJustified(byte[] b, int start, int n) {
		// Unjustified values, and justified ones at least as long as the item, go to the plain
		// set. For a justified value longer than the item, start skips its n - len leftmost bytes
		// so that its right end is what is handed on.
		if (!isJustified || n >= len) {
			if (n > len && isJustified)
				start += n - len;
			super.set(b, start, n, true);
			return;
		}
		byte[] m = getMemory();
		int o = getOffset();
		// A shorter justified value is right aligned after leading spaces: "AB" in 5 bytes gives "
		// AB".
		Arrays.fill(m, o, o + len - n, (byte) ' ');
		System.arraycopy(b, start, m, o + len - n, n);
		changed();
	}

	public boolean set(byte[] src, int srcStart, int srcLen, boolean filling) {
		if (isFinal)
			return false;
		// A justified item sends a filling set through putJustified; without filling, the bytes
		// are written as the parent class does.
		if (isJustified && filling) {
			putJustified(src, srcStart, srcLen);
			return true;
		}
		return super.set(src, srcStart, srcLen, filling);
	}

	/** A number moved here gives its text, left justified. */
	public boolean set(CobolNum value) {
		return set(value.toString());
	}

	public boolean set(long value) {
		return set(Long.toString(value));
	}

	/** MOVE 0: the one-digit literal, as MOVE "0" puts it (ALL ZERO is setAllZero). */
	public void setZero() {
		set("0");
	}

	public PicX set(PicX src) {
		moveFrom(src);
		return this;
	}

	/** MOVE to a numeric item taking the text as a number, " 5" and "5" alike. */
	public void moveConv(NumericVar dest) {
		boolean[] err = new boolean[1];
		// When the text does not parse, err[0] is set and the receiver gets the ordinary move of
		// this item instead.
		CobolNum n = CobolNum.get(toString(), isDecPointComma, err);
		if (err[0])
			dest.moveFrom(this);
		else
			dest.set(n, false, false);
	}

	/** INITIALIZE with the defaults: spaces, and in a group zero for its numeric members. */
	public void defaultInitialize() {
		if (children == null)
			setSpace();
		else
			initialize(false);
	}

	public int getType() {
		return children != null ? 22 : isJustified ? 17 : 16;
	}

	/* ---------------- reading ---------------- */

	public long tolong() {
		return CobolNum.get(toString(), isDecPointComma).longValue();
	}

	public double todouble() {
		return CobolNum.get(toString(), isDecPointComma).doubleValue();
	}

	public boolean isNumeric() {
		byte[] m = getMemory();
		int o = getOffset();
		for (int i = 0; i < len; i++)
			if (m[o + i] < '0' || m[o + i] > '9')
				return false;
		// An empty item is not numeric, and so is one holding any space.
		return len > 0;
	}

	public boolean equals(Object o) {
		if (o instanceof CobolVar)
			return compareTo((CobolVar) o) == 0;
		if (o instanceof String)
			return compareTo(new PicX((String) o)) == 0;
		return false;
	}

	public int hashCode() {
		// The text is right-trimmed so that values that compare equal, such as "AB" and "AB  "
		// under space filling, also hash equal.
		return rtrim(toString()).hashCode();
	}

	private static String rtrim(String s) {
		int e = s.length();
		while (e > 0 && s.charAt(e - 1) == ' ')
			e--;
		return s.substring(0, e);
	}

	/* ---------------- compare ---------------- */

	public int compareTo(PicX other) {
		return compareTo((CobolVar) other);
	}

	public int compareTo(CobolVar other) {
		if (other instanceof NumericVar && !(other instanceof NumericLiteralAll))
			return compareBytes(alphaBytes(), other.alphaBytes(), other);
		if (other instanceof NumericLiteralAll)
			return compareBytes(alphaBytes(), null, new LiteralAll(((NumericLiteralAll) other).pattern()));
		return compareBytes(alphaBytes(), other.alphaBytes(), other);
	}

	/**
	 * Compares a with b byte by byte, unsigned. The shorter one is taken as filled with spaces,
	 * or, when b is a figurative or ALL literal, b is repeated to the length of a.
	 */
	static int compareBytes(byte[] a, byte[] b, CobolVar other) {
		if (other instanceof LiteralAll) {
			byte[] p = ((LiteralAll) other).pattern();
			// The pattern repeats over a's length, and only a is walked: "ABAB" against ALL "AB"
			// gives 0, and a longer pattern is compared only on its first a.length bytes.
			for (int i = 0; i < a.length; i++) {
				int c = (a[i] & 0xFF) - (p[i % p.length] & 0xFF);
				if (c != 0)
					return c;
			}
			return 0;
		}
		int n = Math.max(a.length, b.length);
		for (int i = 0; i < n; i++) {
			// Bytes compare unsigned, so 0x80 sorts after 'A'. The shorter side reads as spaces,
			// so "AB" equals "AB  ", and "A" against "B" gives 'A' - 'B', which is -1.
			int x = i < a.length ? a[i] & 0xFF : ' ';
			int y = i < b.length ? b[i] & 0xFF : ' ';
			if (x != y)
				return x - y;
		}
		return 0;
	}

	/* ---------------- STRING ---------------- */

	/**
	 * STRING src[i] DELIMITED BY delim[i] (null: by size) INTO this item WITH POINTER pointer.
	 * Gives true on overflow: a source that did not fit, or a pointer out of the item.
	 */
	public boolean string(CobolVar[] src, CobolVar[] delim, boolean[] all, CobolVar pointer,
			boolean unused) {
		int p = pointer == null ? 1 : pointer.toint();
		// every source is read before the item is written: a source may be the item itself
		byte[][] bs = new byte[src.length][];
		int[] ns = new int[src.length];
		// total is the last position that would be written if every part fit: pointer - 1 plus the
		// part lengths.
		int total = p - 1;
		for (int i = 0; i < src.length; i++) {
			bs[i] = opBytes(src[i]);
			// A source with no delimiter, or whose delimiter does not occur, is taken whole;
			// otherwise it is taken up to the first delimiter.
			int k = delim != null && delim[i] != null ? indexOf(bs[i], 0, bs[i].length, opBytes(delim[i])) : -1;
			total += ns[i] = k >= 0 ? k : bs[i].length;
		}
		// grow runs before getMemory because growing may replace the storage.
		if (p >= 1)
			grow(total);
		// A pointer outside the item counts as overflow; nothing is written and the pointer is
		// unchanged.
		if (p < 1 || p > len)
			return true;
		byte[] m = getMemory();
		int o = getOffset();
		boolean overflow = false;
		for (int i = 0; i < src.length && !overflow; i++) {
			byte[] b = bs[i];
			int n = ns[i];
			for (int j = 0; j < n; j++) {
				// Writing stops at the first byte that does not fit. In 5 bytes from pointer 1,
				// "AB" and "CDEF" leave "ABCDE", with the pointer at 6 and overflow true.
				if (p > len) {
					overflow = true;
					break;
				}
				m[o + p - 1] = b[j];
				p++;
			}
		}
		if (pointer != null)
			pointer.set((long) p);
		changed();
		return overflow;
	}

	/** Before a STRING fills n bytes: an ANY LENGTH item grows to them. */
	void grow(int n) {
	}

	/* ---------------- UNSTRING ---------------- */

	/**
	 * UNSTRING this item DELIMITED BY [ALL] delims INTO into[i] DELIMITER IN delimIn[i] COUNT IN
	 * count[i] WITH POINTER pointer TALLYING IN tally. Gives true on overflow: text left when
	 * the receivers are used up, or a pointer out of the item.
	 */
	public boolean unstring(CobolVar[] delims, boolean[] all, CobolVar[] into, CobolVar[] delimIn,
			NumericVar[] count, CobolVar pointer, CobolVar tally, boolean unused) {
		byte[] m = getBytes();
		int len = m.length; // a group with OCCURS DEPENDING ON is read as far as its occurrences in use
		int p = pointer == null ? 1 : pointer.toint();
		if (p < 1 || p > len)
			return true;
		int filled = 0;
		int i = 0;
		for (; i < into.length && p <= len; i++) {
			int start = p - 1, best = -1, bestLen = 0, bestK = -1;
			if (delims != null)
				for (int k = 0; k < delims.length; k++) {
					if (delims[k] == null)
						continue;
					byte[] d = opBytes(delims[k]);
					int at = indexOf(m, start, len, d);
					// The earliest match across all delimiters wins; on a tie, the first listed
					// delimiter keeps it.
					if (at >= 0 && (best < 0 || at < best)) {
						best = at;
						bestLen = d.length;
						bestK = k;
					}
				}
			// Without DELIMITED BY, each receiver takes its own length of text; with delimiters
			// but no match, it takes the rest of the text.
			int stop = delims == null && into[i] != null ? Math.min(len, start + into[i].getLen()) : len;
			int end = best < 0 ? stop : best;
			int next = best < 0 ? stop : best + bestLen;
			if (best >= 0 && all != null && bestK < all.length && all[bestK]) {
				byte[] d = opBytes(delims[bestK]);
				// Under ALL, copies of the delimiter that follow at once are swallowed into it, so
				// "A,,B" gives "A" then "B" rather than an empty field.
				while (next + d.length <= len && indexOf(m, next, next + d.length, d) == next)
					next += d.length;
			}
			byte[] part = Arrays.copyOfRange(m, start, end);
			if (into[i] != null)
				into[i].moveFrom(new PicX(part, true));
			if (delimIn != null && i < delimIn.length && delimIn[i] != null)
				delimIn[i].moveFrom(new PicX(best < 0 ? new byte[0] : Arrays.copyOfRange(m, best, next), true));
			if (count != null && i < count.length && count[i] != null)
				count[i].set((long) (end - start));
			filled++;
			// next is 0-based, so next + 1 is the 1-based pointer of the first unread byte.
			// "AB,CD" by "," into two items gives "AB" (pointer then 4) and "CD" (pointer 6), with
			// no overflow.
			p = next + 1;
		}
		if (pointer != null)
			pointer.set((long) p);
		if (tally != null)
			tally.set(tally.tolong() + filled);
		return p <= len;
	}

	/** UNSTRING without DELIMITED BY: each receiving item takes as many characters as its size. */
	public boolean unstring(CobolVar[] into, CobolVar pointer, CobolVar tally, boolean unused) {
		return unstring(null, null, into, null, null, pointer, tally, unused);
	}

	/* ---------------- helpers ---------------- */

	/** The bytes of an operand; a figurative constant gives its pattern once. */
	static byte[] opBytes(CobolVar v) {
		if (v instanceof LiteralAll)
			return ((LiteralAll) v).pattern();
		return v.alphaBytes();
	}

	static int indexOf(byte[] a, int from, int to, byte[] d) {
		// An empty delimiter never matches, so no zero-length match is ever reported.
		if (d.length == 0)
			return -1;
		for (int i = from; i + d.length <= to; i++) {
			int j = 0;
			while (j < d.length && a[i + j] == d[j])
				j++;
			if (j == d.length)
				return i;
		}
		return -1;
	}
}
