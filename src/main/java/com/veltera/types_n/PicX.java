/*
 * Implements alphanumeric MOVE semantics over a span of Memory. Every write ends in set(byte[],
 * int, int, boolean), which cuts or space-pads to the item's length. Figurative constants are
 * one-byte literals tagged with figType, so a MOVE from them fills the whole target. moveTo and
 * internalSet dispatch on the target type: a PicX target calls set(PicX), and a NumericVar target
 * receives the bytes or, for ZERO, a plain 0. Items marked isFinal (literals) ignore every write.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

/**
 * An alphanumeric item (PIC X), and a group item: bytes that a MOVE copies left-justified (right-
 * justified when JUSTIFIED) and pads with spaces.
 */
public class PicX extends CobolVar {
	private static final long serialVersionUID = 123L;

	/**
	 * Chooses which end of an over-long source is dropped and which end of a short one is padded.
	 */
	boolean isJustified;
	/** The figurative code of a figurative constant, -1 for any other item. */
	private int figType = FIG_NONE;

	public PicX(Memory m, int offs, int l, int[] dimSize, int[] dim, String n, boolean pComma, boolean isJust) {
		super(m, offs, l, dimSize, dim, n, pComma);
		isJustified = isJust;
	}

	public PicX(CobolVar par, int offs, int l, int[] dimSize, int[] dim, String n, boolean pComma, boolean isJust) {
		super(par, offs, l, dimSize, dim, n, pComma);
		isJustified = isJust;
	}

	PicX(MemMan m, int start, int l, boolean pComma) {
		super(m, start, l, pComma);
	}

	/** A literal. */
	public PicX(String value) {
		this(stringToBytes(value));
	}

	/** A literal. */
	public PicX(byte[] value) {
		super(value);
	}

	/** A work item holding a copy of value; final (a literal) when isFinal is set. */
	public PicX(byte[] value, boolean isFinal) {
		super(value);
		this.isFinal = isFinal;
	}

	/**
	 * A figurative constant: -2 SPACE, -3 ZERO, -4 QUOTE, held as one byte and repeated to the size
	 * of the other operand. Any other value is a one-byte literal of that character.
	 */
	public PicX(int ch) {
		// Codes below -1 store the figurative byte from figByte and tag the item with figType. Any
		// other int is narrowed to one byte, so a value outside byte range wraps.
		super(new byte[] { ch < -1 ? figByte(ch) : (byte) ch });
		if (ch < -1)
			figType = ch;
	}

	public static PicX literal(String s) {
		return new PicX(s);
	}

	protected int getFigurativeType() {
		return figType;
	}

	/* ---------------- tables ---------------- */

	public PicX at(int idx) {
		return (PicX) intAt(idx);
	}

	public PicX at(int[] idxs) {
		return (PicX) intAt(idxs);
	}

	public PicX offs(int offs) {
		return (PicX) super.offs(offs);
	}

	public PicX offsNC(int offs) {
		return (PicX) super.offsNC(offs);
	}

	public PicX atNC(int idx) {
		return (PicX) intAtNC(idx);
	}

	public PicX atNC(int[] idxs) {
		return (PicX) intAtNC(idxs);
	}

	/* ---------------- writing ---------------- */

	/**
	 * Copies srcLen bytes into this item: an over-long source is cut (on the left when
	 * JUSTIFIED), a short one padded with spaces when filling is set.
	 */
	public boolean set(byte[] src, int srcStart, int srcLen, boolean filling) {
		// Literals and other final items are never written; the false return is the same as after
		// a write.
		if (isFinal)
			return false;
		Memory mem = getMemory();
		if (mem == null)
			return false;
		int l = getLen();
		int offs = getOffset();
		// diff is the item length minus the source length. For a 5-byte item and the 7-byte source
		// ABCDEFG, diff is -2: plain copies ABCDE, and JUSTIFIED starts 2 bytes further in and
		// copies CDEFG. For the 2-byte source AB, diff is 3: plain gives "AB   " and JUSTIFIED
		// gives "   AB".
		int diff = l - srcLen;
		if (diff <= 0) {
			mem.set(offs, src, isJustified ? srcStart - diff : srcStart, l);
		} else if (isJustified) {
			// A short source goes to the right end, and the leading diff bytes are spaced only
			// when filling is set; otherwise they keep their old contents.
			mem.set(offs + diff, src, srcStart, srcLen);
			if (filling)
				mem.fill(offs, offs + diff, C_SPACE);
		} else {
			mem.set(offs, src, srcStart, srcLen);
			if (filling)
				mem.fill(offs + srcLen, offs + l, C_SPACE);
		}
		return false;
	}

	public boolean set(Memory src, int srcStart, int srcLen, boolean filling) {
		if (src == null) {
			// A missing source spaces the whole item, again only when filling is asked for and the
			// item is writable.
			if (!isFinal && filling)
				setSpace();
			return false;
		}
		// through a copy, so that overlapping source and target stay right
		return set(copyBytes(src, srcStart, srcLen), 0, srcLen, filling);
	}

	/** MOVE of an alphanumeric item, a figurative constant filling the whole item. */
	protected void set(PicX px) {
		int f = px.getFigurativeType();
		// Covers codes -2 to -4 (SPACE, ZERO and QUOTE), so an ordinary literal, whose figType is
		// -1, falls through to the byte copy.
		if (f <= FIG_SPACE && f >= FIG_QUOTE) {
			if (!isFinal)
				fill(figByte(f));
			return;
		}
		set(px.getMemory(), px.getOffset(), px.getLen(), true);
	}

	/** MOVE of a numeric item: its digits, without sign or decimal point. */
	protected void set(NumericVar nv) {
		// The digits from toDigits are copied like any alphanumeric source, so they are cut or
		// space-padded to this item's length.
		byte[] d = nv.toDigits();
		set(d, 0, d.length, true);
	}

	void internalSet(CobolVar cv) {
		// Double dispatch: the source picks the moveTo overload that matches this PicX target.
		cv.moveTo(this);
	}

	public void moveConv(NumericVar nv) {
		nv.moveTo(this);
	}

	public void defaultInitialize() {
		setSpace();
	}

	public void setSpace() {
		if (!isFinal)
			fill(C_SPACE);
	}

	public void setAllZero() {
		if (!isFinal)
			fill(C_0);
	}

	/** MOVE 0: the one-digit literal, as MOVE "0" puts it (ALL ZERO is setAllZero). */
	public void setZero() {
		set(new byte[] { C_0 }, 0, 1, true);
	}

	/* ---------------- MOVE ---------------- */

	public CobolVar moveTo(PicX dest) {
		dest.set(this);
		return this;
	}

	public CobolVar moveTo(NumericVar dest) {
		// A figurative ZERO sets the number directly instead of handing its single '0' byte to the
		// numeric parser.
		if (getFigurativeType() == FIG_ZERO)
			dest.set(0L);
		else
			dest.set(getMemory(), getOffset(), getLen(), true);
		return this;
	}

	public int getType() {
		// The type code depends first on whether the item has children (a group item) and then on
		// JUSTIFIED.
		return getChildren().hasMoreElements() ? 22 : isJustified ? 17 : 16;
	}
}
