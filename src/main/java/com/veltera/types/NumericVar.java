/*
 * Defines the common numeric item. Every write goes through set, which fits the value to the item
 * (scale, sign, capacity, size check). It then hands the fitted value to the subclass's putToMem
 * and notifies the parent group. Every read goes through num, which rebuilds theValue from the
 * bytes with the subclass's getFromMem, so changes made straight to memory are seen. Subclasses
 * supply only the byte layout; moves, arithmetic, conversion to digits and comparison are done
 * here on CobolNum values.
 */
package com.veltera.types;

import com.veltera.rts.INumericVar;

/**
 * A numeric item of the byte[] runtime: intLen integer and decLen decimal digits, signed or not,
 * kept in len bytes by a subclass (DISPLAY, binary, packed, floating). theValue holds the value
 * last read or written through the item; num() reads it again from the bytes.
 * <p>
 * A value stored is cut to the scale (or rounded when asked) and then, unless the caller checks
 * for a size error, cut to the digits of the item (or to its bytes for a binary item whose size
 * counts in bytes). With the size check, a value too large leaves the item unchanged and set
 * gives true.
 */
public abstract class NumericVar extends CobolVar implements INumericVar {
	private static final long serialVersionUID = 123L;

	/**
	 * A one-digit literal zero, read-only because literal sets isFinal.
	 */
	public static final NumericVar ZERO = literal(0L, 1, 0, false);

	/**
	 * Cache of the last value read or stored; it can be stale until num() is called.
	 */
	public CobolNum theValue;
	protected int intLen;
	protected int decLen;
	protected boolean signed;
	/** A binary item whose capacity is its bytes, not its digits. */
	protected boolean lenInBytes;
	/**
	 * The object a handle item refers to; oid is the superclass field that moves and setId keep in
	 * step.
	 */
	protected Object id;

	protected NumericVar(byte[] mem, int offset, int len, int intLen, int decLen, boolean signed,
			int[] dimSize, int[] dims, String name, boolean pComma) {
		super(mem, offset, len, dimSize, dims, name, pComma);
		init(intLen, decLen, signed);
	}

	protected NumericVar(CobolVar parent, int offset, int len, int intLen, int decLen,
			boolean signed, int[] dimSize, int[] dims, String name, boolean pComma) {
		super(parent, offset, len, dimSize, dims, name, pComma);
		init(intLen, decLen, signed);
	}

	private void init(int intLen, int decLen, boolean signed) {
		this.intLen = intLen;
		this.decLen = decLen;
		this.signed = signed;
		// A negative decLen gives scale 0.
		this.theValue = CobolNum.noo(0L, Math.max(decLen, 0));
	}

	/** A numeric literal: a trailing sign byte only for a negative value, so 00 is the bytes "00". */
	public static NumericVar literal(long value, int nInt, int nDec, boolean pComma) {
		// literal(-125, 1, 2): digits = 3, size = 4, a trailing separate sign, bytes "125-" for
		// -1.25. literal(5, 2, 0) gives "05".
		int digits = Math.max(nInt + nDec, CobolNum.getNumDigits(value)), size = digits + (value < 0 ? 1 : 0);
		PicDisplay l = new PicDisplay(new byte[size], 0, size, digits - nDec, nDec,
				value < 0, null, null, "$literal", pComma, 0, true, false);
		// The value goes in before isFinal is set, because set ignores a final item.
		l.set(CobolNum.noo(value, nDec));
		l.isFinal = true;
		return l;
	}

	/** A literal of the number the text gives, "-12.5" for instance. */
	public static NumericVar literal(String value, boolean pComma) {
		// For "-12.5": scale 1, precision 3, so 2 integer digits and an unscaled value of -125.
		// "0.05" gives precision 1 and scale 2, so integer digits max(-1, 1) = 1.
		CobolNum n = CobolNum.get(value, pComma);
		int scale = Math.max(n.scale(), 0);
		return literal(n.getUnscaledLong(), Math.max(n.precision() - scale, 1), scale, pComma);
	}

	public static NumericVar literal(int value, boolean pComma) {
		return literal((long) value, CobolNum.getNumDigits(value), 0, pComma);
	}

	public static NumericVar literal(double value, boolean pComma) {
		// Going through Double.toString keeps 0.1 as 0.1 rather than its binary expansion.
		CobolNum n = CobolNum.noo(new java.math.BigDecimal(Double.toString(value)));
		int scale = Math.max(n.scale(), 0);
		// Type 0 is the form whose unscaled value fits a long (read as lnUnscValue elsewhere); any
		// other form becomes an 8-byte floating literal.
		if (n.getType() == 0)
			return literal(n.getUnscaledLong(), Math.max(n.precision() - scale, 1), scale, pComma);
		PicFloat f = new PicFloat(new byte[8], 0, 8, null, null, "$literal", pComma);
		f.set(value);
		f.isFinal = true;
		return f;
	}

	/* ---------------- the bytes ---------------- */

	/** Reads the value from the bytes of the item. */
	abstract CobolNum getFromMem(byte[] mem, int off);

	/** Writes a value already fitted to the item (scale, digits, sign) into its bytes. */
	abstract void putToMem(byte[] mem, int off, CobolNum value);

	public CobolNum num() {
		// Always re-reads from the bytes, so theValue is brought back in step after a direct
		// memory change.
		theValue = getFromMem(getMemory(), getOffset());
		return theValue;
	}

	void refresh() {
		// An item not yet attached to memory keeps its cached value.
		if (getMemory() != null)
			num();
	}

	void afterCopy() {
		theValue = CobolNum.noo(theValue);
		if (getMemory() != null)
			num();
	}

	/* ---------------- storing ---------------- */

	public boolean set(CobolNum value) {
		set(value, false, false);
		// Gives true whatever the three-argument set reported.
		return true;
	}

	/**
	 * Stores value, rounded when asked; with checkSize a value that does not fit leaves the item
	 * unchanged and gives true (the SIZE ERROR condition).
	 */
	public boolean set(CobolNum value, boolean rounded, boolean checkSize) {
		// A literal is left unchanged and no size error is reported.
		if (isFinal)
			return false;
		// Infinity (for instance from a division by zero) is a size error when checked, and
		// otherwise stored as zero.
		if (value == CobolNum.INFINITY || value.getType() >= 2 && Double.isInfinite(value.doubleValue())) {
			if (checkSize)
				return true;
			value = CobolNum.noo(0L);
		}
		CobolNum v = CobolNum.noo(value);
		// The scale comes first so that the size check sees the rounded value: 9.996 ROUNDED into
		// PIC 99V99 becomes 10.00, and its integer digits are tested after that.
		v.setScale(decLen, rounded, lenInBytes);
		// An unsigned item keeps the magnitude: -5 is stored as 5.
		if (!signed && v.isNegative())
			v.negateMe();
		// On a size error, neither the bytes nor theValue change.
		if (checkSize && (lenInBytes ? v.isOverflowByte(v, len, signed) : v.isOverflow(v, intLen)))
			return true;
		// Without the check, high digits are cut: 123 into PIC 99 stores 23.
		fit(v);
		putToMem(getMemory(), getOffset(), v);
		theValue = v;
		// The parent group is told, so that its view of the bytes follows.
		if (parent != null)
			parent.refreshUp();
		return false;
	}

	/** Cuts a value of the item's scale to the item's capacity. */
	void fit(CobolNum v) {
		if (lenInBytes) {
			if (signed)
				v.setSizeByteSigned(len);
			else
				v.setSizeByteUnsigned(len);
		} else
			v.setSizeDigit(intLen, decLen);
	}

	public boolean set(long unscaled, int scale, boolean rounded, boolean checkSize) {
		return set(CobolNum.noo(unscaled, scale), rounded, checkSize);
	}

	public boolean set(long value) {
		set(CobolNum.noo(value), false, false);
		return true;
	}

	public boolean set(double value) {
		set(CobolNum.noo(new java.math.BigDecimal(Double.toString(value))), false, false);
		return true;
	}

	public boolean set(float value) {
		return set((double) value);
	}

	/** Text is taken as a number ("-12.5"); what is no number is moved as alphanumeric. */
	public boolean set(String value) {
		boolean[] err = new boolean[1];
		CobolNum n = CobolNum.get(value, isDecPointComma, err);
		// Text that does not parse as a number is moved as alphanumeric by the superclass.
		if (err[0])
			return super.set(value);
		set(n, false, false);
		return true;
	}

	public boolean set(byte[] src, int srcStart, int srcLen, boolean filling) {
		return super.set(src, srcStart, srcLen, filling);
	}

	void moveFrom(CobolVar src) {
		if (src instanceof NumericVar) {
			NumericVar n = (NumericVar) src;
			// Handle references are copied only when the source holds one, so moving a plain
			// number keeps this item's own handle.
			if (n.id != null || n.oid != null) {
				id = n.id;
				oid = n.oid;
			}
			set(n.num(), false, false);
		}
		else if (src instanceof PicNumEdit)
			set(((PicNumEdit) src).num(), false, false);
		else if (src instanceof LiteralAll) {
			LiteralAll a = (LiteralAll) src;
			if (a.isAllZeros())
				set(CobolNum.noo(0L), false, false);
			else {
				// The pattern bytes are copied raw, with no numeric conversion: ALL "AB" into 5
				// bytes gives "ABABA". An empty pattern would throw ArithmeticException from i %
				// 0.
				byte[] m = getMemory();
				int o = getOffset();
				byte[] p = a.pattern();
				for (int i = 0; i < len; i++)
					m[o + i] = p[i % p.length];
				// The bytes were written directly, so changed() is needed instead of set's own
				// notification.
				changed();
			}
		} else
			set(alphaToNum(src.alphaBytes()), false, false);
	}

	/** An alphanumeric value moved to a numeric item is an unsigned integer of its digits. */
	static CobolNum alphaToNum(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length + 1);
		// The leading '0' makes an empty array parse as zero.
		sb.append('0');
		for (int i = 0; i < b.length; i++) {
			// Only the low nibble counts, and a nibble above 9 reads as 0: bytes 0x31 0x32 0x41
			// give "0121", that is 121.
			int d = b[i] & 0x0F;
			sb.append((char) ('0' + (d > 9 ? 0 : d)));
		}
		return CobolNum.noo(new java.math.BigDecimal(sb.toString()));
	}

	public void setZero() {
		set(CobolNum.noo(0L), false, false);
	}

	public void setAllZero() {
		setZero();
	}

	public void defaultInitialize() {
		setZero();
	}

	public void moveToZeroFill(NumericVar dest) {
		dest.set(num(), false, false);
	}

	/* ---------------- arithmetic on the item ---------------- */

	public void addToMe(long n) {
		set(num().add(CobolNum.noo(n)), false, false);
	}

	public void subFromMe(long n) {
		set(num().subtract(CobolNum.noo(n)), false, false);
	}

	public void multiplyByMe(long n) {
		set(num().multiply(CobolNum.noo(n)), false, false);
	}

	public void divideIntoMe(boolean checkdivbyzero, long n) {
		// The division is done on a CobolNum built from num(), then stored through set so that
		// scale and capacity apply.
		CobolNum c = CobolNum.noo(num());
		c.divideIntoMe(checkdivbyzero, n);
		set(c, false, false);
	}

	/* ---------------- reading ---------------- */

	public long tolong() {
		return num().longValue();
	}

	public double todouble() {
		return num().doubleValue();
	}

	public int integer() {
		return num().intValue();
	}

	public boolean isInteger() {
		// Zero or negative decimal digits count as an integer.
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

	public boolean isNumeric() {
		return true;
	}

	public boolean isNegative() {
		return num().isNegative();
	}

	public boolean isPositive() {
		return num().signum() > 0;
	}

	/** The digits of the value, intLen then decLen, with no sign and no point. */
	String digits() {
		CobolNum v = CobolNum.noo(num());
		// For intLen 3, decLen 2 and -12.5: the unscaled value 1250 is padded to "01250". 12345
		// with intLen 3 keeps only "345", cutting from the left.
		v.setScale(Math.max(decLen, 0));
		String s = v.isNegative() ? v.negate().bigCobDecValue().toBigDecimal().unscaledValue().toString()
				: v.bigCobDecValue().toBigDecimal().unscaledValue().toString();
		int n = Math.max(intLen, 0) + Math.max(decLen, 0);
		if (s.length() > n)
			s = s.substring(s.length() - n);
		StringBuilder sb = new StringBuilder(n);
		for (int i = s.length(); i < n; i++)
			sb.append('0');
		return sb.append(s).toString();
	}

	/** Moved to an alphanumeric item, a number gives its digits, unsigned. */
	byte[] alphaBytes() {
		return toBytes(digits());
	}

	/** The value as DISPLAY shows it: the digits, the decimal point, and '-' when negative. */
	public String toString() {
		return toString(isDecPointComma);
	}

	public String toString(boolean decPointComma) {
		String d = digits();
		StringBuilder sb = new StringBuilder(d.length() + 2);
		if (signed && num().isNegative())
			sb.append('-');
		// Continuing the example, "01250" signed and negative prints "-012.50".
		int il = d.length() - Math.max(decLen, 0);
		sb.append(d, 0, il);
		if (decLen > 0)
			sb.append(decPointComma ? ',' : '.').append(d, il, d.length());
		return sb.toString();
	}

	/* ---------------- compare ---------------- */

	public int compareTo(NumericVar other) {
		return num().compareTo(other.num());
	}

	public int compareTo(CobolNum other) {
		return num().compareTo(other);
	}

	public int compareTo(CobolVar other) {
		if (other instanceof NumericVar)
			return compareTo((NumericVar) other);
		if (other instanceof PicNumEdit)
			return num().compareTo(((PicNumEdit) other).num());
		// Against ALL "0", only the sign of the value matters.
		if (other instanceof LiteralAll && ((LiteralAll) other).isAllZeros())
			return num().signum();
		// All other items are compared as alphanumeric by the superclass.
		return super.compareTo(other);
	}

	/* ---------------- OCCURS, typed ---------------- */

	public NumericVar at(int idx) {
		return (NumericVar) super.at(idx);
	}

	public NumericVar at(int[] idx) {
		return (NumericVar) super.at(idx);
	}

	public NumericVar atNC(int idx) {
		return (NumericVar) super.atNC(idx);
	}

	public NumericVar atNC(int[] idx) {
		return (NumericVar) super.atNC(idx);
	}

	/**
	 * The item itself is its own reference.
	 */
	public NumericVar byRef() {
		return this;
	}

	/* ---------------- handles ---------------- */

	/** The object whose handle this item holds. */
	public Object getId() {
		return id;
	}

	/** Keeps an object as the one this handle refers to; gives this item back. */
	public NumericVar setId(Object o) {
		// Sets both fields, so getId and getOId agree afterwards.
		id = o;
		oid = o;
		return this;
	}

	public Object getOId() {
		// oid wins when set; otherwise the same object as getId.
		return oid != null ? oid : id;
	}
}
