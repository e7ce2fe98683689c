/*
 * Holds a COBOL numeric value in one of four forms, recorded in type: an unscaled long with a
 * scale, a BigCobolDec, a double or a float. Every setter goes through setLong, setBD or
 * setFloating, and setLong and setBD drop a decimal value back to a long whenever it fits.
 * Arithmetic first tries exact long math and falls back to BigDecimal when a long overflows or
 * either side is big; a floating operand sends it to doubles instead. MARK in the public
 * lnUnscValue means the long is not the value, so every read consults mode() first, and mode()
 * also notices direct writes.
 */
package com.veltera.types;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;

/**
 * The decimal value that both runtimes compute with. A value of up to 18 digits (any that fits a
 * long) is the public unscaled long lnUnscValue with a scale: 123.45 is 12345 with scale 2. A
 * longer one is held as a BigCobolDec, and a COMP-1/COMP-2 value as a float or a double.
 * <p>
 * The arithmetic (add, subtract, multiply, divide, remainder, pow) returns a new value and leaves
 * both operands alone, since the operands are often the cached value of a data item. The set,
 * setScale, setSize*, shift, negateMe and divideIntoMe methods change the value in place: that is
 * how a data item fits a result to its own digits (rounded or truncated, cut to size).
 * <p>
 * A division by zero throws an ArithmeticException when the caller checks it, and otherwise gives
 * INFINITY, which every overflow test reports as a size error.
 */
public class CobolNum implements Serializable {
	private static final long serialVersionUID = 123L;

	/** Powers of ten: fact[n] is 10^n, up to 10^18. */
	public static final long[] fact = {
		1L, 10L, 100L, 1000L, 10000L, 100000L, 1000000L, 10000000L, 100000000L,
		1000000000L, 10000000000L, 100000000000L, 1000000000000L, 10000000000000L,
		100000000000000L, 1000000000000000L, 10000000000000000L, 100000000000000000L,
		1000000000000000000L
	};

	/** Kinds of value, as getType gives them. */
	private static final int LONG = 0;
	private static final int BIG = 1;
	private static final int DOUBLE = 2;
	private static final int FLOAT = 3;
	/**
	 * lnUnscValue holds this while the value is a BigCobolDec or a floating one. A caller that
	 * writes lnUnscValue directly (a data item clearing its cache) thereby makes it a long again.
	 */
	private static final long MARK = Long.MIN_VALUE;
	/** Decimals a quotient keeps when the caller asks for none. */
	private static final int DIV_SCALE = 18;
	/**
	 * Keeps 36 significant digits and cuts toward zero rather than rounding; it is used by the
	 * multiply36 and divide36 intermediates.
	 */
	private static final MathContext MC36 = new MathContext(36, RoundingMode.DOWN);

	/** The result of a division by zero that the caller does not check. */
	public static final CobolNum INFINITY = noo(Double.POSITIVE_INFINITY);

	/**
	 * Public and writable from outside; a value other than MARK found here while type is not LONG
	 * makes mode() switch back to the long form.
	 */
	public long lnUnscValue;
	/**
	 * The decimals of the long or BigCobolDec form; setBD turns a negative scale into 0, while
	 * setLong stores whatever it is given, and floating forms keep 0 here.
	 */
	private int scale;
	/**
	 * One of LONG, BIG, DOUBLE or FLOAT; read it through mode(), which can correct it.
	 */
	private int type;
	/**
	 * Set only in BIG mode and null otherwise; copyFrom shares it between copies.
	 */
	private BigCobolDec big;
	/**
	 * The value in DOUBLE and FLOAT modes; a float is kept widened to a double.
	 */
	private double dbl;

	/**
	 * All fields start at zero, which is the long 0 with scale 0; the factories then set the real
	 * value.
	 */
	private CobolNum() {
	}

	/* ---------------- creation ---------------- */

	public static CobolNum noo(long unscaled, int scale) {
		CobolNum r = new CobolNum();
		r.setLong(unscaled, scale);
		return r;
	}

	public static CobolNum noo(long value) {
		return noo(value, 0);
	}

	public static CobolNum noo(double value) {
		CobolNum r = new CobolNum();
		r.setFloating(value, DOUBLE);
		return r;
	}

	public static CobolNum noo(float value) {
		CobolNum r = new CobolNum();
		r.setFloating(value, FLOAT);
		return r;
	}

	public static CobolNum noo(BigDecimal value) {
		CobolNum r = new CobolNum();
		r.setBD(value);
		return r;
	}

	public static CobolNum noo(BigCobolDec value) {
		// Goes through BigDecimal so that setBD can store the value as a long when it fits.
		return noo(value.toBigDecimal());
	}

	/** A copy that can be changed without touching the original. */
	public static CobolNum noo(CobolNum value) {
		CobolNum r = new CobolNum();
		r.copyFrom(value);
		return r;
	}

	/**
	 * A zero with the given scale, for an item of precision digits. Precision is no limit: the
	 * value moves to a BigCobolDec whenever it outgrows a long.
	 */
	public static CobolNum get(int precision, int scale) {
		return noo(0L, scale);
	}

	public static CobolNum get(String s, boolean decimalPointComma) {
		// The error flag is thrown away, so bad text just gives zero.
		return get(s, decimalPointComma, new boolean[1]);
	}

	/**
	 * Parses text such as "-1,234.50" (with decimalPointComma, "-1.234,50"). The sign may lead or
	 * trail, and the other separator groups digits and is skipped. Any other character sets err[0]
	 * and gives zero.
	 */
	public static CobolNum get(String s, boolean decimalPointComma, boolean[] err) {
		char point = decimalPointComma ? ',' : '.';
		char group = decimalPointComma ? '.' : ',';
		// Only surrounding whitespace is trimmed; a space inside the text is an invalid character.
		String t = s.trim();
		StringBuilder digits = new StringBuilder();
		// Stays -1 until the decimal point is seen, then counts the digits after it, so "1.50"
		// ends with 2.
		int decimals = -1;
		boolean negative = false, signSeen = false;
		for (int i = 0; i < t.length(); i++) {
			char c = t.charAt(i);
			if (c >= '0' && c <= '9') {
				digits.append(c);
				if (decimals >= 0)
					decimals++;
			} else if (c == point && decimals < 0) {
				decimals = 0;
			} else if (c == group) {
				// Group separators are skipped anywhere, even among the decimals: "1,2.3,4" reads
				// as digits 1234 with 2 decimals, i.e. 12.34.
				continue;
			} else if ((c == '-' || c == '+') && !signSeen && (i == 0 || i == t.length() - 1)) {
				signSeen = true;
				negative = c == '-';
			} else {
				// err is set here but never cleared, so one array can collect errors over several
				// calls.
				err[0] = true;
				return noo(0L, 0);
			}
		}
		// Text without digits, such as "-" or "+.", gives zero, keeping any decimal count seen.
		if (digits.length() == 0)
			return noo(0L, Math.max(decimals, 0));
		// BigInteger accepts any number of digits, and noo(BigDecimal) stores the result as a long
		// when it fits.
		BigDecimal v = new BigDecimal(new BigInteger(digits.toString()), Math.max(decimals, 0));
		return noo(negative ? v.negate() : v);
	}

	/* ---------------- static helpers on unscaled longs ---------------- */

	/**
	 * Rounds away the lowest n digits of an unscaled value, half away from zero, leaving them
	 * zero: 12345 with n 2 gives 12300, 12350 gives 12400, -12350 gives -12400.
	 */
	public static long roundUpIfNeeded(long unscaled, int n) {
		if (n <= 0)
			return unscaled;
		// With more than 18 digits to drop, the result is 0.
		if (n > 18)
			return 0L;
		// Java's % keeps the sign of unscaled, so for -12350 with n 2, rest is -50 and r is
		// -12300, and the rounding step then subtracts 100 more.
		long rest = unscaled % fact[n];
		long r = unscaled - rest;
		if (Math.abs(rest) >= 5 * fact[n - 1])
			r += rest > 0 ? fact[n] : -fact[n];
		return r;
	}

	/** True when the integer part of unscaled/10^scale needs more than intLen digits. */
	public static boolean isLongOverflow(long unscaled, int scale, int intLen) {
		// A long's integer part has at most 19 digits, so an intLen of 19 or more never overflows.
		if (intLen > 18)
			return false;
		long ip;
		// Every long is below 10^19 in magnitude, so a scale above 18 leaves an integer part of 0.
		if (scale > 18)
			ip = 0L;
		else if (scale >= 0)
			ip = unscaled / fact[scale];
		else if (-scale > 18)
			return unscaled != 0L;
		else {
			try {
				// A product that leaves a long has far more than the at most 18 digits intLen
				// allows here.
				ip = Math.multiplyExact(unscaled, fact[-scale]);
			} catch (ArithmeticException e) {
				return true;
			}
		}
		// A negative intLen counts as 0, so any nonzero integer part overflows. Example: 12345 at
		// scale 2 with intLen 2 gives ip 123, which is at least 100, so the result is true.
		long lim = fact[Math.max(intLen, 0)];
		return ip >= lim || ip <= -lim;
	}

	/**
	 * True when the unscaled value, with scaleDiff decimals dropped (or, if negative, added), does
	 * not fit a binary item of len bytes. An unsigned item keeps the magnitude, so only that
	 * counts.
	 */
	public static boolean isLongOverflowByte(long unscaled, int len, boolean signed, int scaleDiff) {
		long v;
		if (scaleDiff > 0)
			v = scaleDiff > 18 ? 0L : unscaled / fact[scaleDiff];
		else if (scaleDiff < 0) {
			if (-scaleDiff > 18)
				return unscaled != 0L;
			try {
				v = Math.multiplyExact(unscaled, fact[-scaleDiff]);
			} catch (ArithmeticException e) {
				return true;
			}
		} else
			v = unscaled;
		// Example: 1234 with scaleDiff 2 becomes 12, which fits one signed byte; 200 does not fit
		// a signed byte, since its 8 bits exceed the 7 left beside the sign.
		return !fitsBytes(BigInteger.valueOf(v), len, signed);
	}

	/** Number of decimal digits of l, at least 1. */
	public static int getNumDigits(long l) {
		// Math.abs of MIN_VALUE stays negative, so that value is answered directly.
		if (l == Long.MIN_VALUE)
			return 19;
		l = Math.abs(l);
		int n = 1;
		// n stops at 19, the most digits a long has; 0 counts as one digit.
		while (n < 19 && l >= fact[n])
			n++;
		return n;
	}

	/* ---------------- state ---------------- */

	/** The kind of value: 0 a long, 1 a BigCobolDec, 2 a double, 3 a float. */
	public int getType() {
		// mode() first switches back to LONG if lnUnscValue was written from outside.
		return mode();
	}

	public int scale() {
		int m = mode();
		if (m == DOUBLE || m == FLOAT)
			return isInf() ? 0 : toBD().scale();
		return scale;
	}

	/** Number of digits of the unscaled value. */
	public int precision() {
		if (isInf())
			return 0;
		if (mode() == LONG)
			return getNumDigits(lnUnscValue);
		// For BIG and floating forms this is BigDecimal's precision, the digit count of the
		// unscaled value.
		return toBD().precision();
	}

	public long getUnscaledLong() {
		switch (mode()) {
		case LONG:
			return lnUnscValue;
		default:
			// A BigCobolDec beyond a long gives only the low 64 bits of its unscaled value,
			// through BigInteger.longValue.
			return isInf() ? 0L : toBD().unscaledValue().longValue();
		}
	}

	/** The value as a new BigCobolDec, whatever its size. */
	public BigCobolDec bigCobDecValue() {
		if (mode() == BIG)
			return new BigCobolDec(big);
		return new BigCobolDec(toBD());
	}

	public int signum() {
		switch (mode()) {
		case LONG:
			return Long.signum(lnUnscValue);
		case BIG:
			return toBD().signum();
		default:
			// Math.signum of NaN is NaN, and its int cast is 0.
			return (int) Math.signum(dbl);
		}
	}

	public boolean isNegative() {
		return signum() < 0;
	}

	public boolean isPositive() {
		return signum() > 0;
	}

	/* ---------------- setting in place ---------------- */

	public void set(long value) {
		setLong(value, 0);
	}

	public void set(long unscaled, int scale) {
		setLong(unscaled, scale);
	}

	/** Same as set(unscaled, scale); the flag has the place it has in set(CobolNum,...). */
	public void set(long unscaled, int scale, boolean lenInBytes) {
		setLong(unscaled, scale);
	}

	public void set(double value) {
		setFloating(value, DOUBLE);
	}

	public void set(BigCobolDec value) {
		setBD(value.toBigDecimal());
	}

	/**
	 * Copies d exactly, scale included. The callers then fit it with setScale(dec, rounded, ...)
	 * and setSize*, which is where rounding and truncation happen.
	 */
	public void set(CobolNum d, boolean rounded, boolean lenInBytes) {
		copyFrom(d);
	}

	public void setScale(int newScale) {
		setScale(newScale, false, false);
	}

	/**
	 * Gives the value newScale decimals; dropped decimals are cut, or with rounded rounded half
	 * away from zero (1.235 to 2 decimals gives 1.23, rounded 1.24).
	 */
	public void setScale(int newScale, boolean rounded, boolean lenInBytes) {
		// INFINITY and NaN have no decimals, so they are left as they are.
		if (isInf())
			return;
		if (mode() == LONG) {
			// A positive d appends zeros: 1.5 (15 at scale 1) set to scale 3 becomes 1500 at scale
			// 3.
			int d = newScale - scale;
			if (d == 0)
				return;
			if (d > 0 && d <= 18) {
				long v = lnUnscValue;
				// This bound keeps v * 10^d inside a long; otherwise the BigDecimal path below
				// does the work.
				if (Math.abs(v) <= Long.MAX_VALUE / fact[d]) {
					setLong(v * fact[d], newScale);
					return;
				}
			} else if (d < 0 && -d <= 18 && Math.abs(lnUnscValue) < Long.MAX_VALUE - fact[-d]) {
				long v = rounded ? roundUpIfNeeded(lnUnscValue, -d) : lnUnscValue;
				setLong(v / fact[-d], newScale);
				return;
			}
		}
		// This path is reached for BIG and floating values and for scale changes beyond 18 digits
		// or near a long's limit; a floating value becomes decimal here.
		setBD(toBD().setScale(newScale, rounded ? RoundingMode.HALF_UP : RoundingMode.DOWN));
	}

	/**
	 * Cuts the value to intLen integer and decLen decimal digits, dropping the high-order digits
	 * (the truncation of a receiver without ON SIZE ERROR): 12345.678 in 3 and 2 gives 345.67.
	 */
	public void setSizeDigit(int intLen, int decLen) {
		if (isInf())
			return;
		// Decimals are cut first, so the remainder below keeps exactly intLen integer digits above
		// them.
		setScale(decLen, false, false);
		int n = Math.max(intLen, 0) + decLen;
		if (mode() == LONG) {
			if (n <= 18)
				setLong(lnUnscValue % fact[Math.max(n, 0)], scale);
			return;
		}
		BigDecimal v = toBD();
		// BigInteger.remainder also keeps the sign of the dividend, which matches the long path.
		setBD(new BigDecimal(v.unscaledValue().remainder(BigInteger.TEN.pow(Math.max(n, 0))), v.scale()));
	}

	/** Wraps the unscaled value into len bytes of two's complement, as a binary item holds it. */
	public void setSizeByteSigned(int len) {
		wrapBytes(len, true);
	}

	/** Wraps the unscaled value into len unsigned bytes. */
	public void setSizeByteUnsigned(int len) {
		wrapBytes(len, false);
	}

	/**
	 * Multiplies the unscaled value by 10^n, or for a negative n divides it by 10^-n dropping the
	 * digits that fall off; the scale stays. With scale 0, 12345 shifted by -3 is 12, and shifted
	 * back by 3 is 12000.
	 */
	public void shift(int n) {
		if (n == 0 || isInf())
			return;
		if (mode() == LONG) {
			if (n < 0) {
				// Long division truncates toward zero, so -12345 shifted by -3 gives -12.
				setLong(-n > 18 ? 0L : lnUnscValue / fact[-n], scale);
				return;
			}
			if (n <= 18 && Math.abs(lnUnscValue) <= Long.MAX_VALUE / fact[n]) {
				setLong(lnUnscValue * fact[n], scale);
				return;
			}
		}
		BigDecimal v = toBD();
		BigInteger u = v.unscaledValue();
		// BigInteger.divide also truncates toward zero, which matches the long path.
		u = n > 0 ? u.multiply(BigInteger.TEN.pow(n)) : u.divide(BigInteger.TEN.pow(-n));
		setBD(new BigDecimal(u, v.scale()));
	}

	/**
	 * Rounds the value, half away from zero, to a multiple of 10^n; the scale stays. With n 3,
	 * 12499.9 gives 12000.0 and 12500 gives 13000.
	 */
	public void roundUpIfNeeded(int n) {
		if (isInf())
			return;
		BigDecimal v = toBD();
		// When the value has no digits below 10^n, for example n -2 on a value of scale 1, it is
		// already such a multiple.
		if (-n >= v.scale())
			return;
		// Example: 12499.9 (scale 1) with n 3 goes to 1.2E+4 at scale -3, and restoring scale 1
		// gives 12000.0.
		setBD(v.setScale(-n, RoundingMode.HALF_UP).setScale(v.scale()));
	}

	public void negateMe() {
		switch (mode()) {
		case LONG:
			setLong(-lnUnscValue, scale);
			break;
		case BIG:
			setBD(toBD().negate());
			break;
		default:
			dbl = -dbl;
			break;
		}
	}

	/**
	 * Divides the value in place by i, cutting to its own scale. A zero divisor throws when
	 * checkdivbyzero is set, and otherwise leaves the value as it is.
	 */
	public void divideIntoMe(boolean checkdivbyzero, long i) {
		if (i == 0L) {
			if (checkdivbyzero)
				throw new ArithmeticException("Divide by zero");
			return;
		}
		if (isInf())
			return;
		// Long.MIN_VALUE / -1 would overflow a long, so that value takes the BigDecimal path.
		if (mode() == LONG && lnUnscValue != Long.MIN_VALUE) {
			setLong(lnUnscValue / i, scale);
			return;
		}
		BigDecimal v = toBD();
		// The quotient is cut at the value's own scale: 7.5 divided by 2 gives 3.7 on either path.
		setBD(v.divide(BigDecimal.valueOf(i), v.scale(), RoundingMode.DOWN));
	}

	/* ---------------- overflow tests ---------------- */

	/** True when the integer part needs more than intLen digits (always for INFINITY). */
	public boolean isOverflow(CobolNum target, int intLen) {
		if (isInf())
			return true;
		intLen = Math.max(intLen, 0);
		if (mode() == LONG) {
			if (intLen > 18)
				return false;
			// Example: 12345.67 (1234567 at scale 2) with intLen 3 has integer part 12345, which
			// is at least 1000, so the result is true.
			long ip = scale > 18 ? 0L : lnUnscValue / fact[scale];
			return Math.abs(ip) >= fact[intLen];
		}
		// Decimals are cut before the comparison, so 999.99 with intLen 3 fits.
		return toBD().abs().setScale(0, RoundingMode.DOWN).compareTo(BigDecimal.TEN.pow(intLen)) >= 0;
	}

	/**
	 * True when the value, cut to the scale of target, does not fit a binary item of len bytes
	 * (always for INFINITY).
	 */
	public boolean isOverflowByte(CobolNum target, int len, boolean signed) {
		if (isInf())
			return true;
		// The value is measured at target's scale; with no target, only its integer part counts.
		int s = target == null ? 0 : target.scale();
		if (mode() == LONG && s <= 18)
			return isLongOverflowByte(lnUnscValue, len, signed, scale - s);
		return !fitsBytes(toBD().setScale(s, RoundingMode.DOWN).unscaledValue(), len, signed);
	}

	/* ---------------- arithmetic ---------------- */

	public CobolNum add(CobolNum o) {
		if (isInf() || o.isInf())
			return INFINITY;
		// Any floating operand makes the whole sum a double, so it is no longer exact.
		if (isFloating() || o.isFloating())
			return noo(doubleValue() + o.doubleValue());
		if (mode() == LONG && o.mode() == LONG) {
			try {
				// Both unscaled values are brought to the larger scale: 1.5 + 0.25 is 150 + 25 =
				// 175 at scale 2, i.e. 1.75.
				int s = Math.max(scale, o.scale);
				return noo(Math.addExact(up(lnUnscValue, s - scale), up(o.lnUnscValue, s - o.scale)), s);
			} catch (ArithmeticException e) {
				// past a long: done exactly below
			}
		}
		// Reached when either side is BIG or the aligned long math overflows; noo stores the
		// result as a long again when it fits.
		return noo(toBD().add(o.toBD()));
	}

	public CobolNum subtract(CobolNum o) {
		if (isInf() || o.isInf())
			return INFINITY;
		if (isFloating() || o.isFloating())
			return noo(doubleValue() - o.doubleValue());
		if (mode() == LONG && o.mode() == LONG) {
			try {
				int s = Math.max(scale, o.scale);
				// The operands are aligned to the larger scale as in add, and subtractExact throws
				// on overflow so the exact path below takes over.
				return noo(Math.subtractExact(up(lnUnscValue, s - scale), up(o.lnUnscValue, s - o.scale)), s);
			} catch (ArithmeticException e) {
				// past a long: done exactly below
			}
		}
		return noo(toBD().subtract(o.toBD()));
	}

	/** The exact product; its scale is the sum of the scales. */
	public CobolNum multiply(CobolNum o) {
		if (isInf() || o.isInf())
			return INFINITY;
		if (isFloating() || o.isFloating())
			return noo(doubleValue() * o.doubleValue());
		if (mode() == LONG && o.mode() == LONG) {
			try {
				// 1.5 × 0.25 is 15 × 25 = 375 at scale 1 + 2 = 3, i.e. 0.375.
				return noo(Math.multiplyExact(lnUnscValue, o.lnUnscValue), scale + o.scale);
			} catch (ArithmeticException e) {
				// past a long: done exactly below
			}
		}
		return noo(toBD().multiply(o.toBD()));
	}

	/** The product cut to 36 significant digits, the -cfp36 intermediate. */
	public CobolNum multiply36(CobolNum o) {
		if (isInf() || o.isInf())
			return INFINITY;
		// The product is computed exactly first; floating operands are converted through their
		// decimal text by toBD.
		BigDecimal p = toBD().multiply(o.toBD());
		// round with RoundingMode.DOWN keeps the 36 leading digits and cuts the rest.
		return noo(p.precision() > 36 ? p.round(MC36) : p);
	}

	/**
	 * The quotient, cut (not rounded) after as many decimals as the operands have and at least
	 * 18, trailing zeros beyond the operands' decimals dropped: 10 / 4 is 2.5, 2 / 3 is
	 * 0.666666666666666666.
	 */
	public CobolNum divide(boolean checkdivbyzero, CobolNum o) {
		// Example 10 / 4: both scales are 0, so the quotient gets 18 decimals,
		// 2.500000000000000000, which is then stripped to 2.5.
		CobolNum q = divide(checkdivbyzero, o, Math.max(DIV_SCALE, Math.max(scale(), o.scale())));
		// INFINITY has no decimal form and a floating quotient has no trailing zeros to strip, so
		// both are returned as they are.
		if (q == INFINITY || q.isFloating())
			return q;
		// keep is the operands' larger scale: 1.00 / 4 keeps 0.25, and 4.00 / 2 gives 2.00 rather
		// than 2.
		int keep = Math.max(scale(), o.scale());
		BigDecimal v = q.toBD().stripTrailingZeros();
		return noo(v.scale() < keep ? v.setScale(keep) : v);
	}

	/** The quotient cut after exactly decimals decimals. */
	public CobolNum divide(boolean checkdivbyzero, CobolNum o, int decimals) {
		if (isInf() || o.isInf())
			return INFINITY;
		// This test comes before the floating branch, so a floating zero divisor also follows the
		// division-by-zero rule.
		if (o.signum() == 0)
			return divideByZero(checkdivbyzero);
		if (isFloating() || o.isFloating())
			return noo(doubleValue() / o.doubleValue());
		// RoundingMode.DOWN cuts toward zero: -2 / 3 to 2 decimals gives -0.66.
		return noo(toBD().divide(o.toBD(), decimals, RoundingMode.DOWN));
	}

	/** The quotient cut to 36 significant digits, the -cfp36 intermediate. */
	public CobolNum divide36(boolean checkdivbyzero, CobolNum o) {
		if (isInf() || o.isInf())
			return INFINITY;
		if (o.signum() == 0)
			return divideByZero(checkdivbyzero);
		// MC36 limits significant digits, not decimals, so a large quotient keeps fewer decimals.
		return noo(toBD().divide(o.toBD(), MC36));
	}

	/** As divide36, then cut after decimals decimals. */
	public CobolNum divide36(boolean checkdivbyzero, CobolNum o, int decimals) {
		CobolNum q = divide36(checkdivbyzero, o);
		// The quotient is cut only when it has more decimals than asked; fewer are kept as they
		// are, not padded.
		if (q != INFINITY && q.scale() > decimals)
			q.setScale(decimals, false, false);
		return q;
	}

	/**
	 * The remainder of DIVIDE ... REMAINDER: this minus the quotient, cut after quotientScale
	 * decimals, times o. 17 / 5 with an integer quotient leaves 2, -17 / 5 leaves -2.
	 */
	public CobolNum remainder(boolean checkdivbyzero, CobolNum o, int quotientScale) {
		if (isInf() || o.isInf())
			return INFINITY;
		if (o.signum() == 0)
			return divideByZero(checkdivbyzero);
		BigDecimal a = toBD(), b = o.toBD();
		// The quotient is cut toward zero, so the remainder takes the dividend's sign: for -17 /
		// 5, q is -3 and -17 - (-15) gives -2.
		BigDecimal q = a.divide(b, quotientScale, RoundingMode.DOWN);
		return noo(a.subtract(q.multiply(b)));
	}

	/**
	 * This to the power o. A whole exponent gives the exact power (a negative one its reciprocal,
	 * cut like divide); any other goes through doubles. Zero to a negative power is INFINITY.
	 */
	public CobolNum pow(CobolNum o) {
		if (isInf() || o.isInf())
			return INFINITY;
		if (isFloating() || o.isFloating())
			return floatingResult(Math.pow(doubleValue(), o.doubleValue()));
		BigDecimal b = toBD(), e = o.toBD();
		if (e.signum() == 0)
			return noo(1L, 0);
		// A whole exponent of magnitude up to 9999 takes the exact BigDecimal.pow (1.5 to the
		// power 2 gives 2.25); a fractional or larger exponent goes through doubles.
		if (e.stripTrailingZeros().scale() <= 0 && e.abs().compareTo(BigDecimal.valueOf(9999)) <= 0) {
			int n = e.intValue();
			if (n > 0)
				return noo(b.pow(n));
			if (b.signum() == 0)
				return INFINITY;
			// A negative power goes through divide: 2 to the power -3 is 1 / 8, which gives 0.125.
			return noo(1L, 0).divide(false, noo(b.pow(-n)));
		}
		// Here the base and exponent are decimal but the result is a double, so it can be inexact;
		// NaN, as from a negative base with a fractional exponent, becomes INFINITY.
		double r = Math.pow(b.doubleValue(), e.doubleValue());
		if (Double.isNaN(r) || Double.isInfinite(r))
			return INFINITY;
		// BigDecimal.valueOf uses the double's shortest text, so 0.1 stays 0.1.
		return noo(BigDecimal.valueOf(r));
	}

	public CobolNum negate() {
		CobolNum r = noo(this);
		r.negateMe();
		return r;
	}

	public int compareTo(CobolNum o) {
		boolean i1 = isInf(), i2 = o.isInf();
		if (i1 || i2)
			return i1 == i2 ? 0 : (i1 ? 1 : -1);
		if (mode() == LONG && o.mode() == LONG) {
			// With equal scales, the unscaled longs order the values directly.
			if (scale == o.scale)
				return Long.compare(lnUnscValue, o.lnUnscValue);
			try {
				int s = Math.max(scale, o.scale);
				return Long.compare(up(lnUnscValue, s - scale), up(o.lnUnscValue, s - o.scale));
			} catch (ArithmeticException e) {
				// past a long: compared exactly below
			}
		}
		// BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare equal.
		return toBD().compareTo(o.toBD());
	}

	/* ---------------- conversions ---------------- */

	/** The integer part, decimals cut. */
	public long longValue() {
		switch (mode()) {
		case LONG:
			// Division truncates toward zero, so -12.7 gives -12; a scale above 18 leaves 0, and a
			// negative scale goes through BigDecimal to multiply.
			return scale == 0 ? lnUnscValue : (scale > 18 ? 0L : (scale < 0 ? toBD().longValue() : lnUnscValue / fact[scale]));
		case BIG:
			return toBD().longValue();
		default:
			// The cast cuts toward zero: NaN gives 0, and infinity saturates at Long.MAX_VALUE or
			// Long.MIN_VALUE.
			return (long) dbl;
		}
	}

	/** The integer part, rounded half away from zero when rounded is set. */
	public long longValue(boolean rounded) {
		if (!rounded)
			return longValue();
		// The guard leaves room to round up before dividing: 12.5 (125 at scale 1) rounds to 130
		// and gives 13, while -12.5 gives -13.
		if (mode() == LONG && scale >= 0 && scale <= 18 && Math.abs(lnUnscValue) < Long.MAX_VALUE - fact[scale])
			return roundUpIfNeeded(lnUnscValue, scale) / fact[scale];
		// INFINITY is not rounded, because toBD would throw on it.
		if (isInf())
			return longValue();
		return toBD().setScale(0, RoundingMode.HALF_UP).longValue();
	}

	public int intValue() {
		// The cast keeps the low 32 bits of the long; the value is not clamped.
		return (int) longValue();
	}

	public int intValue(boolean rounded) {
		return (int) longValue(rounded);
	}

	public short shortValue(boolean rounded) {
		return (short) longValue(rounded);
	}

	public double doubleValue() {
		switch (mode()) {
		case LONG:
			// Dividing by a double power of ten can be off in the last bit for some values.
			return scale == 0 ? (double) lnUnscValue : lnUnscValue / Math.pow(10, scale);
		case BIG:
			return toBD().doubleValue();
		default:
			return dbl;
		}
	}

	public float floatValue() {
		return mode() == LONG && scale == 0 ? (float) lnUnscValue : (float) doubleValue();
	}

	/**
	 * Writes the value as text into buf, "-" first when negative, at least one integer digit and
	 * a '.' before the decimals: -0.05, 123.45, 7. Returns the number of bytes written.
	 */
	public int toByteArray(byte[] buf) {
		// The text is toString's, one byte per char, so INFINITY writes "Infinity"; buf must be
		// long enough, or an ArrayIndexOutOfBoundsException follows.
		String s = toString();
		for (int i = 0; i < s.length(); i++)
			buf[i] = (byte) s.charAt(i);
		return s.length();
	}

	/**
	 * Writes the digits of the unscaled magnitude as characters, right-aligned in the first len
	 * bytes of buf and padded with '0' on the left; digits beyond len on the left are dropped.
	 */
	public void toCobolByteArray(byte[] buf, int len) {
		// Neither the sign nor the decimal point is written: -12.34 with len 6 gives 001234.
		String digits = mode() == LONG ? Long.toString(Math.abs(lnUnscValue))
				: toBD().unscaledValue().abs().toString();
		// k walks the digits from the right, and once they run out the remaining positions get
		// '0'.
		for (int i = len - 1, k = digits.length() - 1; i >= 0; i--, k--)
			buf[i] = k >= 0 ? (byte) digits.charAt(k) : (byte) '0';
	}

	/**
	 * Stores the unscaled value big-endian in len bytes of mem from off, in two's complement; the
	 * high-order bytes that do not fit are dropped.
	 */
	public void toBinaryByteArray(Memory mem, int off, int len) {
		if (mode() == LONG) {
			long v = lnUnscValue;
			// The low byte goes to the last position, and the arithmetic shift fills with the
			// sign, so -1 in 4 bytes sets every bit.
			for (int i = off + len - 1; i >= off; i--) {
				mem.put(i, (byte) v);
				v >>= 8;
			}
			return;
		}
		byte[] b = toBD().unscaledValue().toByteArray();
		// BigInteger.toByteArray gives minimal two's complement, so any missing high bytes are
		// filled with the sign.
		byte fill = (byte) (b[0] < 0 ? -1 : 0);
		for (int i = off + len - 1, k = b.length - 1; i >= off; i--, k--)
			mem.put(i, k >= 0 ? b[k] : fill);
	}

	public String toString() {
		if (isInf())
			return "Infinity";
		if (mode() == LONG && scale == 0)
			return Long.toString(lnUnscValue);
		// toPlainString never uses an exponent, so 1.2E+3 prints as 1200.
		return toBD().toPlainString();
	}

	/* ---------------- internals ---------------- */

	private int mode() {
		// Because type is corrected here, even a getter can change the object's state.
		if (type != LONG && lnUnscValue != MARK) {
			// lnUnscValue was written from outside: it is the value now
			type = LONG;
			big = null;
		}
		return type;
	}

	private boolean isFloating() {
		int m = mode();
		return m == DOUBLE || m == FLOAT;
	}

	private boolean isInf() {
		// NaN counts as infinite, so every INFINITY check also catches NaN results.
		return isFloating() && (Double.isInfinite(dbl) || Double.isNaN(dbl));
	}

	private void setLong(long unscaled, int s) {
		// MARK in lnUnscValue means "not a long", so Long.MIN_VALUE itself has to be kept as a
		// BigCobolDec.
		if (unscaled == MARK) {
			setBD(BigDecimal.valueOf(unscaled, s));
			return;
		}
		lnUnscValue = unscaled;
		scale = s;
		type = LONG;
		big = null;
	}

	/** Stores v as a long when its unscaled value fits one, else as a BigCobolDec. */
	private void setBD(BigDecimal v) {
		// A negative scale, as in 1.2E+3, becomes scale 0 (1200), so this path always stores a
		// scale of 0 or more.
		if (v.scale() < 0)
			v = v.setScale(0);
		BigInteger u = v.unscaledValue();
		// A bitLength below 64 means the value fits a signed long; MARK is excluded for the same
		// reason as in setLong.
		if (u.bitLength() < 64 && u.longValue() != MARK) {
			lnUnscValue = u.longValue();
			scale = v.scale();
			type = LONG;
			big = null;
		} else {
			big = new BigCobolDec(v);
			scale = v.scale();
			type = BIG;
			// MARK tells mode() that lnUnscValue is not the value.
			lnUnscValue = MARK;
		}
	}

	private void setFloating(double d, int kind) {
		dbl = d;
		type = kind;
		big = null;
		// The scale stays 0 here, and scale() derives the real one from the number.
		scale = 0;
		lnUnscValue = MARK;
	}

	private void copyFrom(CobolNum o) {
		// mode() first settles o's form, in case its lnUnscValue was written directly.
		o.mode();
		lnUnscValue = o.lnUnscValue;
		scale = o.scale;
		type = o.type;
		big = o.big; // never changed in place, so it can be shared
		dbl = o.dbl;
	}

	private BigDecimal toBD() {
		switch (mode()) {
		case LONG:
			return BigDecimal.valueOf(lnUnscValue, scale);
		case BIG:
			return big.toBigDecimal();
		default:
			if (Double.isInfinite(dbl) || Double.isNaN(dbl))
				throw new ArithmeticException("Not a decimal number: " + dbl);
			// A float goes through Float.toString, so 0.1f gives 0.1 rather than the longer text
			// of its widened double.
			BigDecimal r = type == FLOAT ? new BigDecimal(Float.toString((float) dbl)) : BigDecimal.valueOf(dbl);
			// A negative scale is set to 0, as setBD does.
			return r.scale() < 0 ? r.setScale(0) : r;
		}
	}

	private static CobolNum floatingResult(double d) {
		return Double.isNaN(d) || Double.isInfinite(d) ? INFINITY : noo(d);
	}

	private static CobolNum divideByZero(boolean checkdivbyzero) {
		if (checkdivbyzero)
			throw new ArithmeticException("Divide by zero");
		return INFINITY;
	}

	/** v * 10^n, throwing ArithmeticException when it leaves a long. */
	private static long up(long v, int n) {
		if (n == 0)
			return v;
		// fact has no entry past 18, and 10^19 is beyond a long anyway.
		if (n > 18)
			throw new ArithmeticException("overflow");
		return Math.multiplyExact(v, fact[n]);
	}

	private static boolean fitsBytes(BigInteger v, int len, boolean signed) {
		int bits = len * 8;
		// A signed item gives one bit to the sign, so one byte holds -128 to 127; an unsigned item
		// compares the magnitude, so -255 fits one byte.
		if (signed)
			return v.bitLength() <= bits - 1;
		return v.abs().bitLength() <= bits;
	}

	private void wrapBytes(int len, boolean signed) {
		if (isInf())
			return;
		int bits = len * 8;
		// bits below 64 keeps 1L << bits from wrapping; lengths of 8 bytes or more take the
		// BigInteger path.
		if (mode() == LONG && bits < 64) {
			long m = 1L << bits;
			long v = lnUnscValue & (m - 1);
			// Example, len 1 signed: 200 masks to 200, which is at least 128, so it becomes 200 -
			// 256 = -56.
			if (signed && v >= m >> 1)
				v -= m;
			setLong(v, scale);
			return;
		}
		BigDecimal d = toBD();
		BigInteger m = BigInteger.ONE.shiftLeft(bits);
		// mod always returns a non-negative result, which the sign-bit test then maps into the
		// signed range.
		BigInteger u = d.unscaledValue().mod(m);
		if (signed && u.testBit(bits - 1))
			u = u.subtract(m);
		setBD(new BigDecimal(u, d.scale()));
	}
}
