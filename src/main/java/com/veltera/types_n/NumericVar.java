/*
 * Keeps a numeric item's value twice: encoded as bytes in memory, and decoded in theValue. Every
 * read goes through num(), which decodes the bytes again through the subclass unless the item is
 * final. Every store funnels into one of the two main set methods. These round, test the size,
 * drop the sign of unsigned items, rescale, cut on overflow and write the bytes last. Factory
 * methods build literals through Literal.get.num. Comparisons dispatch on the other operand's
 * type, falling back to comparing the item's digits as an alphanumeric item.
 */
package com.veltera.types_n;

import java.math.BigDecimal;
import java.math.BigInteger;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.INumericVar;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * A numeric item. theValue caches the value that the bytes in memory encode: every store writes
 * both, and num() reads the bytes again, since a group MOVE or a REDEFINES can change them. A
 * subclass gives the encoding: updateCache decodes the bytes, updateMemory encodes a value.
 */
public abstract class NumericVar extends CobolVar implements INumericVar {
	private static final long serialVersionUID = 123L;

	/**
	 * The set methods and num() change this object in place, so a caller holding the result of
	 * num() sees later stores. clone gives each copy its own.
	 */
	public CobolNum theValue;
	short intLen;
	short decLen;
	boolean signed;
	/** The size limit is the bytes of a binary item (-dz, COMP-X, COMP-N) instead of its digits. */
	boolean lenInBytes;
	/** Checks that the bytes are numeric before decoding them (property .check.numeric_content). */
	boolean checkNC = checkNumericContent;

	/**
	 * Read once when the class loads; each item copies it into checkNC when it is built.
	 */
	static final boolean checkNumericContent = com.veltera.rts.Config.getProperty(".check.numeric_content", false);

	/** The literal 0. Binary, so that building it needs no subclass with static tables of its own. */
	public static final NumericVar ZERO = zero();

	private static NumericVar zero() {
		// A signed item with one integer digit, on its own 4 bytes of memory.
		NumericVar r = new Pic9Comp_4(new MemoryFast(4), 0, 4, true, 1, 0, null, null, Literal.NAME, false, false);
		// Set before isFinal is raised, since set returns without storing on a final item.
		r.set(0L);
		r.isFinal = true;
		return r;
	}

	public NumericVar(Memory mem, int offs, int il, int dl, boolean s, int byteLen, int[] dimSize, int[] dim,
			String name, boolean pComma) {
		super(mem, offs, byteLen, dimSize, dim, name, pComma);
		init(il, dl, s);
	}

	public NumericVar(CobolVar par, int offs, int il, int dl, boolean s, int byteLen, int[] dimSize, int[] dim,
			String name, boolean pComma) {
		super(par, offs, byteLen, dimSize, dim, name, pComma);
		init(il, dl, s);
	}

	private void init(int il, int dl, boolean s) {
		intLen = (short) il;
		decLen = (short) dl;
		signed = s;
		// Negative lengths count as 0 in the cache size, so il -2 with dl 5 asks for 3 digits with
		// 5 decimals.
		theValue = CobolNum.get(Math.max(il + dl, 0), Math.max(dl, 0));
	}

	/** The integer digits of a binary item of bytes bytes: those of its picture, else all it holds. */
	static int bDigits(int bytes, int il, int dl) {
		if (il + dl > 0)
			return il + dl;
		// Bytes below 0 use the table's first entry, bytes past its end use the last.
		return XLEN[Math.min(Math.max(bytes, 0), XLEN.length - 1)];
	}

	/**
	 * The number whose digit values (0 to 9, not characters) stand in cNum from cnIdx to the end,
	 * the last decLen of them decimals.
	 */
	static BigCobolDec getBD(char[] cNum, int cnIdx, boolean negative, int decLen) {
		// Each entry's value modulo 10 is used, so 12 gives the digit 2. An empty range gives 0.
		// For example, {1,2,3} from index 0 with decLen 2 gives 1.23, or -1.23 when negative.
		StringBuilder sb = new StringBuilder(cNum.length - cnIdx + 1);
		for (int i = cnIdx; i < cNum.length; i++)
			sb.append((char) ('0' + (cNum[i] % 10)));
		BigInteger u = sb.length() == 0 ? BigInteger.ZERO : new BigInteger(sb.toString());
		BigDecimal v = new BigDecimal(negative ? u.negate() : u, decLen);
		return new BigCobolDec(v);
	}

	/** A numeric literal of the value d. */
	public static NumericVar literal(double d, boolean pComma) {
		// BigDecimal.valueOf goes through Double.toString, so 0.1 gives 0.1 and not the long
		// binary expansion.
		return literalOf(CobolNum.noo(BigDecimal.valueOf(d)), pComma);
	}

	/** A numeric literal of the value v, with as many digits as it has. */
	public static NumericVar literalOf(CobolNum v, boolean pComma) {
		BigDecimal b = new BigDecimal(v.toString());
		// A negative scale, as in 1E+3, becomes 1000 with scale 0, which has 4 integer digits.
		if (b.scale() < 0)
			b = b.setScale(0);
		int dec = b.scale();
		// At least one integer digit: 0.05 has precision 1 and scale 2, so it still gets 1.
		int intDigits = Math.max(b.precision() - dec, 1);
		return Literal.get.num(CobolNum.noo(b), intDigits, dec, pComma);
	}

	/** The numeric literal of unscaled value val, with nInt integer and nDec decimal digits. */
	public static NumericVar literalOf(long val, int nInt, int nDec, boolean pComma) {
		return Literal.get.num(val, nInt, nDec, pComma);
	}

	public static NumericVar literal(long l, boolean pComma) {
		return Literal.get.num(l, CobolNum.getNumDigits(l), 0, pComma);
	}

	public static NumericVar literal(int i, boolean pComma) {
		return literal((long) i, pComma);
	}

	/** A numeric literal of the text value (digits, sign and decimal point). */
	public static NumericVar literal(String value, boolean pComma) {
		return literalOf(CobolNum.get(value, pComma), pComma);
	}

	/* ---------------- encoding, given by the subclass ---------------- */

	abstract void updateMemory(Memory mem, CobolNum cn);

	abstract void updateMemory(Memory mem);

	abstract void updateCache(Memory mem, CobolNum cn);

	/** Characters needed to show the value: the digits, a sign and a point. */
	int getAlphaBuffSize() {
		// For example, 5 integer and 2 decimal digits give 9.
		return Math.max(intLen, 0) + Math.max(decLen, 0) + 2;
	}

	protected Object clone() throws CloneNotSupportedException {
		NumericVar r = (NumericVar) super.clone();
		r.theValue = CobolNum.noo(theValue);
		return r;
	}

	/* ---------------- reading ---------------- */

	/** The value, read again from memory. */
	public CobolNum num() {
		Memory m = memory.getMemory();
		// With no memory, or a final item, the cached value is returned as it stands.
		if (m != null && !isFinal)
			updateCache(m, theValue);
		return theValue;
	}

	public int integer() {
		return num().intValue();
	}

	public long getLong() {
		return num().longValue();
	}

	public boolean isInteger() {
		return decLen <= 0;
	}

	public boolean isSigned() {
		return signed;
	}

	public int intLength() {
		return intLen;
	}

	public int scale() {
		return decLen;
	}

	/** 11/12 signed or unsigned binary, high byte first; the other numeric classes give their own. */
	public int getType() {
		return signed ? 11 : 12;
	}

	int getCategory() {
		return 4;
	}

	public boolean isNumeric() {
		return true;
	}

	public boolean isNegative() {
		return num().signum() < 0;
	}

	public boolean isPositive() {
		return num().signum() > 0;
	}

	/** Raises error 31 when the bytes of the item are not numeric. */
	protected void checkNumericContent() {
		// With isNumeric as written here this never raises; it can only where a subclass overrides
		// isNumeric.
		if (!isNumeric())
			throw new com.veltera.rts.VelteraRuntimeException(31, name == null ? "" : name);
	}

	public boolean toboolean() {
		return num().signum() != 0;
	}

	public byte tobyte() {
		return (byte) num().intValue();
	}

	public char tochar() {
		return (char) num().intValue();
	}

	public short toshort() {
		return (short) num().intValue();
	}

	public int toint() {
		return num().intValue();
	}

	public long tolong() {
		return num().longValue();
	}

	public float tofloat() {
		return num().floatValue();
	}

	public double todouble() {
		return num().doubleValue();
	}

	/**
	 * The value as DISPLAY shows it: all the digits of the item, a '-' first when a signed item is
	 * negative, and the decimals after a point (a comma with DECIMAL-POINT IS COMMA).
	 */
	public String toString() {
		return toString(isDecPointComma);
	}

	public String toString(boolean decPointComma) {
		CobolNum v = num();
		// With no digit count, or a cache type above 1, the value's own text is used instead of
		// fixed-width digits.
		if (intLen + decLen <= 0 || v.getType() > 1) {
			String s = v.toString();
			return decPointComma ? s.replace('.', ',') : s;
		}
		String d = bytesToString(toDigits());
		StringBuilder sb = new StringBuilder(d.length() + 2);
		// Unsigned items never show '-', since set already stores their absolute value.
		if (signed && v.isNegative())
			sb.append('-');
		// For example, intLen 3 and decLen 2 give five digits d; the first 3 are integer digits
		// and the last 2 follow the point, so -12.5 shows as -012.50.
		int il = d.length() - Math.max(decLen, 0);
		sb.append(d, 0, il);
		if (decLen > 0)
			sb.append(decPointComma ? ',' : '.').append(d, il, d.length());
		return sb.toString();
	}

	/** The digits of the item, as a MOVE to an alphanumeric item gives them. */
	public String basicToString() {
		return bytesToString(toDigits());
	}

	/** intLen + decLen digit characters of the value, without sign or point. */
	byte[] toDigits() {
		int n = intLen + decLen;
		CobolNum v = num();
		if (n <= 0 || v.getType() > 1) {
			String s = v.toString();
			// Only digits may remain, so a leading minus is dropped.
			if (s.startsWith("-"))
				s = s.substring(1);
			return stringToBytes(s);
		}
		CobolNum c = v;
		// Rescales a copy, so theValue keeps its scale while exactly decLen decimal digits are
		// written.
		if (v.scale() != Math.max(decLen, 0)) {
			c = CobolNum.noo(v);
			c.setScale(Math.max(decLen, 0));
		}
		byte[] b = new byte[n];
		c.toCobolByteArray(b, n);
		return b;
	}

	public Object getId() {
		return oid;
	}

	public void setId(Object o) {
		oid = o;
	}

	/* ---------------- writing ---------------- */

	/**
	 * Stores unscaled/10^scale: decimals past the item's cut, or rounded when rounded is set. A
	 * value too big for the item is a size error: with checkOverflow the item is left alone and
	 * true returned, else the high-order digits are dropped.
	 */
	public boolean set(long unscaled, int scale, boolean rounded, boolean checkOverflow) {
		// A final item (a literal, ZERO) ignores the store and reports true, as a size error does.
		if (isFinal)
			return true;
		// For example, scale 3 stored into decLen 2 gives 1 decimal to drop or round away.
		int scaleDiff = scale - decLen;
		if (rounded && scaleDiff > 0)
			unscaled = CobolNum.roundUpIfNeeded(unscaled, scaleDiff);
		// Byte-length binary items are tested against their len bytes, the others against intLen
		// integer digits.
		boolean overflow = lenInBytes ? CobolNum.isLongOverflowByte(unscaled, len, signed, scaleDiff)
				: CobolNum.isLongOverflow(unscaled, scale, intLen);
		// Returns before anything is changed, so both the cache and memory keep the old value.
		if (overflow && checkOverflow)
			return true;
		// Unsigned items keep the absolute value: -5 is stored as 5.
		if (!signed && unscaled < 0L)
			unscaled = -unscaled;
		theValue.set(unscaled, scale);
		if (decLen != scale)
			theValue.setScale(decLen, false, lenInBytes);
		// The cut comes after rescaling, so it works on the item's final decimals.
		if (overflow)
			fitSize();
		// Memory is written last, once the cache holds the value that will stay.
		updateMemory(memory.getMemory(), theValue);
		return false;
	}

	public boolean set(CobolNum d, boolean rounded, boolean checkOverflow) {
		if (isFinal)
			return true;
		// Rounds a copy, so the caller's d is left unchanged.
		if (rounded && decLen < d.scale()) {
			d = CobolNum.noo(d);
			d.setScale(decLen, true, lenInBytes);
		}
		boolean overflow = lenInBytes ? d.isOverflowByte(theValue, len, signed) : d.isOverflow(theValue, intLen);
		if (overflow && checkOverflow)
			return true;
		theValue.set(d, rounded, lenInBytes);
		if (!signed && theValue.signum() < 0)
			theValue.negateMe();
		if (decLen != theValue.scale())
			theValue.setScale(decLen, rounded, lenInBytes);
		if (overflow)
			fitSize();
		updateMemory(memory.getMemory(), theValue);
		return false;
	}

	/** Cuts theValue to what the item holds, as a size error without ON SIZE ERROR does. */
	private void fitSize() {
		// Byte-length items are cut to len bytes, with or without sign; the others to intLen
		// integer and decLen decimal digits.
		if (lenInBytes) {
			if (signed)
				theValue.setSizeByteSigned(len);
			else
				theValue.setSizeByteUnsigned(len);
		} else
			theValue.setSizeDigit(intLen, decLen);
	}

	public boolean set(CobolNum d) {
		return set(d, false, false);
	}

	public boolean set(long value) {
		return set(value, 0, false, false);
	}

	public boolean set(double value) {
		return set(CobolNum.noo(value), false, false);
	}

	public boolean set(float value) {
		return set(CobolNum.noo(value), false, false);
	}

	public boolean set(char value) {
		return set((long) value);
	}

	/** A text: the number it spells (with the item's decimal point), else its digits. */
	public boolean set(String value, boolean filling) {
		byte[] b = stringToBytes(value);
		return set(b, 0, b.length, filling);
	}

	/** An alphanumeric MOVE: the bytes read as a number, or as an unsigned integer of their digits. */
	public boolean set(byte[] src, int srcStart, int srcLen, boolean filling) {
		if (isFinal)
			return true;
		String s = bytesToString(java.util.Arrays.copyOfRange(src, srcStart, srcStart + srcLen));
		boolean[] err = new boolean[1];
		CobolNum c = CobolNum.get(s, isDecPointComma, err);
		// If the text is not a number, the last 18 bytes at most are used, so the value fits a
		// long. Each byte gives its low four bits modulo 10, so bytes 0x31 0x32 give 12.
		if (err[0]) {
			long v = 0;
			for (int i = Math.max(srcStart, srcStart + srcLen - 18); i < srcStart + srcLen; i++)
				v = v * 10 + (src[i] & 0x0f) % 10;
			c = CobolNum.noo(v, 0);
		}
		return set(c, false, false);
	}

	public boolean set(Memory src, int srcStart, int srcLen, boolean filling) {
		// A null source stores zero.
		if (src == null)
			return set(0L);
		return set(copyBytes(src, srcStart, srcLen), 0, srcLen, filling);
	}

	public void defaultInitialize() {
		set(0L);
	}

	public void setZero() {
		set(0L);
	}

	public void setAllZero() {
		setZero();
	}

	/**
	 * No rounding and no size check: a sum too big for the item is cut by fitSize.
	 */
	public void addToMe(long n) {
		set(num().add(CobolNum.noo(n, 0)), false, false);
	}

	public void subFromMe(long n) {
		set(num().subtract(CobolNum.noo(n, 0)), false, false);
	}

	public void multiplyByMe(long n) {
		set(num().multiply(CobolNum.noo(n, 0)), false, false);
	}

	public void divideIntoMe(boolean checkdivbyzero, long n) {
		// Divides a copy, so the cache stays as it was until set stores the quotient.
		CobolNum c = CobolNum.noo(num());
		c.divideIntoMe(checkdivbyzero, n);
		set(c, false, false);
	}

	/* ---------------- tables ---------------- */

	public NumericVar at(int idx) {
		return (NumericVar) intAt(idx);
	}

	public NumericVar at(int[] idxs) {
		return (NumericVar) intAt(idxs);
	}

	public NumericVar offs(int offs) {
		return (NumericVar) super.offs(offs);
	}

	public NumericVar offsNC(int offs) {
		return (NumericVar) super.offsNC(offs);
	}

	public NumericVar atNC(int idx) {
		return (NumericVar) intAtNC(idx);
	}

	public NumericVar atNC(int[] idxs) {
		return (NumericVar) intAtNC(idxs);
	}

	public NumericVar intIAtNoClone(int[] idxs) {
		return (NumericVar) intAtNC(idxs);
	}

	/* ---------------- MOVE and compare ---------------- */

	public CobolVar moveTo(NumericVar dest) {
		// MOVE stores without rounding, and a value too big is cut rather than rejected.
		dest.set(num(), false, false);
		return this;
	}

	public CobolVar moveTo(PicX dest) {
		dest.set(this);
		return this;
	}

	public CobolVar moveTo(PicNumEdit dest) {
		dest.set(num(), false, false);
		return this;
	}

	public CobolVar moveToZeroFill(NumericVar dest) {
		return moveTo(dest);
	}

	public int compareTo(NumericVar nv) {
		return num().compareTo(nv.num());
	}

	public int compareTo(CobolNum n) {
		return num().compareTo(n);
	}

	/**
	 * The collating sequence plays no part in a numeric comparison.
	 */
	public int compareTo(NumericVar nv, int[] collSeq) {
		return compareTo(nv);
	}

	/**
	 * Against a numeric or numeric edited item the values are compared, against ZERO the value
	 * with 0, against any other item the digits as an alphanumeric item.
	 */
	public int compareTo(CobolVar val) {
		if (val instanceof NumericVar)
			return compareTo((NumericVar) val);
		if (val instanceof LiteralAll)
			return compareTo((LiteralAll) val);
		if (val instanceof PicNumEdit)
			return num().compareTo(((PicNumEdit) val).num());
		if (val.getFigurativeType() == FIG_ZERO)
			return num().signum();
		// Only the digits go into the PicX, so the sign and point are lost: -5 and 5 compare alike
		// here.
		return compareBytes(new PicX(toDigits()), val, null);
	}

	public int compareTo(CobolVar val, int[] collSeq) {
		// collSeq is used only when the comparison falls back to bytes.
		if (val instanceof NumericVar || val instanceof PicNumEdit || val.getFigurativeType() == FIG_ZERO)
			return compareTo(val);
		return compareBytes(new PicX(toDigits()), val, collSeq);
	}

	public int compareTo(PicX val) {
		return compareTo((CobolVar) val);
	}

	public int compareTo(PicX val, int[] collSeq) {
		return compareTo((CobolVar) val, collSeq);
	}

	public int compareTo(NumericLiteralAll val) {
		return compareTo((NumericVar) val);
	}

	public int compareTo(NumericLiteralAll val, int[] collSeq) {
		return compareTo((NumericVar) val);
	}

	/** Against an ALL literal: the digits, as an alphanumeric item. */
	public int compareTo(LiteralAll val) {
		// The literal does the comparison from its side, so the result is negated.
		return -val.compareTo(this);
	}

	public int compareTo(PicN val) {
		// The digits become a PicN compared from val's side, so the result is negated.
		return -val.compareTo(new PicN(basicToString()));
	}

	public int compareTo(PicN val, int[] collSeq) {
		return compareTo(val);
	}
}
