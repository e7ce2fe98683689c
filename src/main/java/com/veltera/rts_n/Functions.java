package com.veltera.rts_n;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.Monitor;
import com.veltera.rts.UserHandles;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Intrinsic functions of the Memory runtime (rts_n). Each gives a new literal item with the result.
 */
public class Functions {

	/* ---------------- alphanumeric ---------------- */

	public static PicX lowerCase(ICobolVar x) {
		return Factory.getStrLiteral(x.toString().toLowerCase(Locale.ROOT));
	}

	public static PicX upperCase(ICobolVar x) {
		return Factory.getStrLiteral(x.toString().toUpperCase(Locale.ROOT));
	}

	/** TRIM: without leading and trailing spaces; all spaces give one space. */
	public static PicX trim(ICobolVar x) {
		String s = x.toString();
		int b = 0, e = s.length();
		while (b < e && s.charAt(b) == ' ')
			b++;
		while (e > b && s.charAt(e - 1) == ' ')
			e--;
		return Factory.getStrLiteral(b == e ? " " : s.substring(b, e));
	}

	/** TRIMR: without trailing spaces; all spaces give one space. */
	public static PicX trimr(ICobolVar x) {
		String s = x.toString();
		int e = s.length();
		while (e > 0 && s.charAt(e - 1) == ' ')
			e--;
		return Factory.getStrLiteral(e == 0 ? " " : s.substring(0, e));
	}

	/** TRIML: without leading spaces; all spaces give one space. */
	public static PicX triml(ICobolVar x) {
		String s = x.toString();
		int b = 0;
		while (b < s.length() && s.charAt(b) == ' ')
			b++;
		return Factory.getStrLiteral(b == s.length() ? " " : s.substring(b));
	}

	public static PicX reverse(ICobolVar x) {
		return Factory.getStrLiteral(new StringBuilder(x.toString()).reverse().toString());
	}

	/** CHAR: the character at place n of the collating sequence, from 1. */
	public static PicX chr(CobolNum n, boolean pComma) {
		return Factory.getStrLiteral(new byte[] { (byte) (n.intValue() - 1) });
	}

	/** The special register CURRENT-DATE of IBM OS/VS COBOL (-cv): MM/DD/YY. */
	public static PicX vsCurrentDate() {
		Calendar c = new GregorianCalendar();
		return Factory.getStrLiteral(String.format("%02d/%02d/%02d", c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.YEAR) % 100));
	}

	/** The special register TIME-OF-DAY of IBM OS/VS COBOL (-cv): HHMMSS. */
	public static NumericVar vsTimeOfDay() {
		Calendar c = new GregorianCalendar();
		return Factory.getNumLiteral(c.get(Calendar.HOUR_OF_DAY) * 10000L + c.get(Calendar.MINUTE) * 100
				+ c.get(Calendar.SECOND), 6, 0, false);
	}

	/** CURRENT-DATE: YYYYMMDDhhmmsscc and the offset from Greenwich, +hhmm. */
	public static PicX currentDate() {
		Calendar c = new GregorianCalendar();
		int off = (c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 60000;
		return Factory.getStrLiteral(String.format("%04d%02d%02d%02d%02d%02d%02d%c%02d%02d",
				c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
				c.get(Calendar.MILLISECOND) / 10, off < 0 ? '-' : '+', Math.abs(off) / 60,
				Math.abs(off) % 60));
	}

	/* ---------------- numeric ---------------- */

	private static NumericVar num(long value) {
		return Factory.getNumLiteral(value, Math.max(CobolNum.getNumDigits(value), 1), 0, false);
	}

	private static NumericVar num(BigDecimal b, boolean pComma) {
		b = b.round(MC).stripTrailingZeros();
		if (b.scale() < 0)
			b = b.setScale(0);
		if (b.unscaledValue().bitLength() > 63)
			return Factory.getNumLiteral(b.toPlainString(), pComma);
		int scale = b.scale();
		return Factory.getNumLiteral(b.unscaledValue().longValue(), Math.max(b.precision() - scale, 1),
				scale, pComma);
	}

	/** LENGTH: the size of the item. */
	public static NumericVar length(ICobolVar x) {
		return num(x.length());
	}

	/** ORD: the place of the first character in the collating sequence, from 1. */
	public static NumericVar ord(ICobolVar x) {
		byte[] b = x.getBytes();
		return num(b.length == 0 ? 1 : (b[0] & 0xff) + 1);
	}

	/** The day number of 1 January 1970. */
	private static final long EPOCH_DAY = 134775L;

	/** INTEGER-OF-DATE: the day number (1 January 1601 is 1) of date YYYYMMDD; 0 if invalid. */
	public static NumericVar integerOfDate(CobolNum date, boolean pComma) {
		long d = date.longValue();
		int y = (int) (d / 10000), m = (int) (d / 100 % 100), dd = (int) (d % 100);
		if (d < 0 || y < 1601 || y > 9999 || m < 1 || m > 12 || dd < 1
				|| dd > java.time.YearMonth.of(y, m).lengthOfMonth())
			return num(0);
		return num(java.time.LocalDate.of(y, m, dd).toEpochDay() + EPOCH_DAY);
	}

	/** DATE-OF-INTEGER: date YYYYMMDD of day number n (1 January 1601 is 1); 0 if invalid. */
	public static NumericVar dateOfInteger(CobolNum n, boolean pComma) {
		long days = n.longValue();
		if (days < 1 || days > 3067671)
			return num(0);
		java.time.LocalDate d = java.time.LocalDate.ofEpochDay(days - EPOCH_DAY);
		return num(d.getYear() * 10000L + d.getMonthValue() * 100 + d.getDayOfMonth());
	}

	/** INTEGER-OF-DAY: the day number of YYYYDDD; 0 if invalid. */
	public static NumericVar integerOfDay(CobolNum yyyyddd, boolean pComma) {
		long d = yyyyddd.longValue();
		int y = (int) (d / 1000), n = (int) (d % 1000);
		if (d < 0 || y < 1601 || y > 9999 || n < 1 || n > java.time.Year.of(y).length())
			return num(0);
		return num(java.time.LocalDate.ofYearDay(y, n).toEpochDay() + EPOCH_DAY);
	}

	/** DAY-OF-INTEGER: YYYYDDD of day number n; 0 if invalid. */
	public static NumericVar dayOfInteger(CobolNum n, boolean pComma) {
		long days = n.longValue();
		if (days < 1 || days > 3067671)
			return num(0);
		java.time.LocalDate d = java.time.LocalDate.ofEpochDay(days - EPOCH_DAY);
		return num(d.getYear() * 1000L + d.getDayOfYear());
	}

	/**
	 * The four-digit year of the two digits in front of the last unit's digits of n, taken in the
	 * 100 years that end window (default 50) years after the current one; the rest of n follows.
	 */
	private static NumericVar yyyy(CobolNum n, CobolNum window, long unit) {
		return num(com.veltera.rts.Functions.yearWindow(n, window, unit));
	}

	public static NumericVar yearToYyyy(CobolNum yy, boolean pComma) {
		return yyyy(yy, null, 1);
	}

	public static NumericVar yearToYyyy(CobolNum yy, CobolNum window, boolean pComma) {
		return yyyy(yy, window, 1);
	}

	public static NumericVar dateToYyyyMmDd(CobolNum yymmdd, boolean pComma) {
		return yyyy(yymmdd, null, 10000);
	}

	public static NumericVar dateToYyyyMmDd(CobolNum yymmdd, CobolNum window, boolean pComma) {
		return yyyy(yymmdd, window, 10000);
	}

	public static NumericVar dayToYyyyDdd(CobolNum yyddd, boolean pComma) {
		return yyyy(yyddd, null, 1000);
	}

	public static NumericVar dayToYyyyDdd(CobolNum yyddd, CobolNum window, boolean pComma) {
		return yyyy(yyddd, window, 1000);
	}

	public static NumericVar byteLength(ICobolVar x) {
		return num(x.getBytes().length);
	}

	/** The hexadecimal digits of a number. */
	public static PicX dec2Hex(CobolNum n, boolean pComma) {
		return Factory.getStrLiteral(Long.toHexString(n.longValue()).toUpperCase(Locale.ROOT));
	}

	/** The number written in hexadecimal digits in x. */
	public static NumericVar hex2Dec(ICobolVar x) {
		return num(Long.parseLong(x.toString().trim(), 16));
	}

	/** The binary digits of a number, as a number: 5 gives 101. */
	public static NumericVar dec2Bin(CobolNum n, boolean pComma) {
		return Factory.getNumLiteral(Long.toBinaryString(Math.abs(n.longValue())), pComma);
	}

	/** The number written in binary digits in x. */
	public static NumericVar bin2Dec(ICobolVar x) {
		return num(Long.parseLong(x.toString().trim(), 2));
	}

	/** The octal digits of a number, as a number: 8 gives 10. */
	public static NumericVar dec2Oct(CobolNum n, boolean pComma) {
		return Factory.getNumLiteral(Long.toOctalString(Math.abs(n.longValue())), pComma);
	}

	/** The number whose octal digits are the digits of x: 10 gives 8. */
	public static NumericVar oct2Dec(INumericVar x) {
		return num(Long.parseLong(Long.toString(Math.abs(x.tolong())), 8));
	}

	/** The number written in octal digits in x. */
	public static NumericVar oct2Dec(ICobolVar x) {
		return num(Long.parseLong(x.toString().trim(), 8));
	}

	/** HANDLE-TYPE: 4 for a thread, the type of any other object held, 0 for none. */
	public static NumericVar handleType(INumericVar handle) {
		Object o = handle.getOId();
		if (o == null)
			o = UserHandles.getId(handle.toint());
		if (o instanceof Monitor)
			return num(4);
		if (o instanceof Handle)
			return num(((Handle) o).type());
		return num(0);
	}

	/* ---------------- arithmetic ---------------- */

	/** Results keep up to 18 significant digits. */
	private static final MathContext MC = new MathContext(18, RoundingMode.HALF_EVEN);
	private static final MathContext WORK = MathContext.DECIMAL128;

	private static BigDecimal bd(CobolNum n) {
		return new BigDecimal(n.toString());
	}

	private static NumericVar num(double d, boolean pComma) {
		if (Double.isNaN(d) || Double.isInfinite(d))
			throw new VelteraRuntimeException(34, Double.toString(d));
		return num(new BigDecimal(d, MC), pComma);
	}

	public static NumericVar abs(CobolNum n, boolean pComma) {
		return num(bd(n).abs(), pComma);
	}

	/** INTEGER: the greatest integer not above n. */
	public static NumericVar integer(CobolNum n, boolean pComma) {
		return num(bd(n).setScale(0, RoundingMode.FLOOR), pComma);
	}

	public static NumericVar integerPart(CobolNum n, boolean pComma) {
		return num(bd(n).setScale(0, RoundingMode.DOWN), pComma);
	}

	public static NumericVar fractionPart(CobolNum n, boolean pComma) {
		BigDecimal b = bd(n);
		return num(b.subtract(b.setScale(0, RoundingMode.DOWN)), pComma);
	}

	public static NumericVar sign(CobolNum n, boolean pComma) {
		return num(bd(n).signum());
	}

	/** MOD: a - b * INTEGER(a / b). */
	public static NumericVar mod(CobolNum a, CobolNum b, boolean pComma) {
		BigDecimal x = bd(a), y = bd(b);
		return num(x.subtract(y.multiply(x.divide(y, WORK).setScale(0, RoundingMode.FLOOR))), pComma);
	}

	/** REM: a - b * INTEGER-PART(a / b). */
	public static NumericVar rem(CobolNum a, CobolNum b, boolean pComma) {
		BigDecimal x = bd(a), y = bd(b);
		return num(x.subtract(y.multiply(x.divide(y, WORK).setScale(0, RoundingMode.DOWN))), pComma);
	}

	public static NumericVar factorial(CobolNum n, boolean pComma) {
		int k = n.intValue();
		if (k < 0 || k > 28)
			throw new VelteraRuntimeException(34, "FACTORIAL " + k);
		BigDecimal f = BigDecimal.ONE;
		for (int i = 2; i <= k; i++)
			f = f.multiply(BigDecimal.valueOf(i));
		return num(f, pComma);
	}

	public static NumericVar sqrt(CobolNum n, boolean pComma) {
		return num(bd(n).sqrt(WORK), pComma);
	}

	public static NumericVar exp(CobolNum n, boolean pComma) {
		return num(Math.exp(n.doubleValue()), pComma);
	}

	public static NumericVar exp10(CobolNum n, boolean pComma) {
		return num(Math.pow(10, n.doubleValue()), pComma);
	}

	public static NumericVar log(CobolNum n, boolean pComma) {
		return num(Math.log(n.doubleValue()), pComma);
	}

	public static NumericVar log10(CobolNum n, boolean pComma) {
		return num(Math.log10(n.doubleValue()), pComma);
	}

	public static NumericVar sin(CobolNum n, boolean pComma) {
		return num(Math.sin(n.doubleValue()), pComma);
	}

	public static NumericVar cos(CobolNum n, boolean pComma) {
		return num(Math.cos(n.doubleValue()), pComma);
	}

	public static NumericVar tan(CobolNum n, boolean pComma) {
		return num(Math.tan(n.doubleValue()), pComma);
	}

	public static NumericVar asin(CobolNum n, boolean pComma) {
		return num(Math.asin(n.doubleValue()), pComma);
	}

	public static NumericVar acos(CobolNum n, boolean pComma) {
		return num(Math.acos(n.doubleValue()), pComma);
	}

	public static NumericVar atan(CobolNum n, boolean pComma) {
		return num(Math.atan(n.doubleValue()), pComma);
	}

	public static NumericVar pi(boolean pComma) {
		return num(new BigDecimal("3.14159265358979323846264338327950288"), pComma);
	}

	public static NumericVar e(boolean pComma) {
		return num(new BigDecimal("2.71828182845904523536028747135266250"), pComma);
	}

	private static java.util.Random random;

	/** RANDOM: the next number from 0 up to 1 (excluded); a seed starts the sequence again; no argument, no decimal-point flag. */
	public static NumericVar random() {
		return random(false);
	}

	public static synchronized NumericVar random(boolean pComma) {
		if (random == null)
			random = new java.util.Random();
		return num(BigDecimal.valueOf(random.nextDouble()).round(new MathContext(9)), pComma);
	}

	public static synchronized NumericVar random(CobolNum seed, boolean pComma) {
		random = new java.util.Random(seed.longValue());
		return random(pComma);
	}

	/* ---------------- lists ---------------- */

	private static BigDecimal[] bds(CobolNum[] a) {
		BigDecimal[] r = new BigDecimal[a.length];
		for (int i = 0; i < a.length; i++)
			r[i] = bd(a[i]);
		return r;
	}

	private static CobolNum[] nums(NumericVar[] a) {
		CobolNum[] r = new CobolNum[a.length];
		for (int i = 0; i < a.length; i++)
			r[i] = a[i].num();
		return r;
	}

	/** Place (from 1) of the greatest (sign 1) or least (sign -1) value, the first one of equals. */
	private static int ordOf(BigDecimal[] b, int sign) {
		int k = 0;
		for (int i = 1; i < b.length; i++)
			if (b[i].compareTo(b[k]) * sign > 0)
				k = i;
		return k + 1;
	}

	private static BigDecimal sum(BigDecimal[] b) {
		BigDecimal s = BigDecimal.ZERO;
		for (int i = 0; i < b.length; i++)
			s = s.add(b[i]);
		return s;
	}

	private static BigDecimal mean(BigDecimal[] b) {
		return sum(b).divide(BigDecimal.valueOf(b.length), WORK);
	}

	private static BigDecimal variance(BigDecimal[] b) {
		BigDecimal m = mean(b), s = BigDecimal.ZERO;
		for (int i = 0; i < b.length; i++)
			s = s.add(b[i].subtract(m).pow(2));
		return s.divide(BigDecimal.valueOf(b.length), WORK);
	}

	public static NumericVar max(CobolNum[] a, boolean pComma) {
		BigDecimal[] b = bds(a);
		return num(b[ordOf(b, 1) - 1], pComma);
	}

	public static NumericVar max(NumericVar[] a) {
		return max(nums(a), false);
	}

	public static NumericVar min(CobolNum[] a, boolean pComma) {
		BigDecimal[] b = bds(a);
		return num(b[ordOf(b, -1) - 1], pComma);
	}

	public static NumericVar min(NumericVar[] a) {
		return min(nums(a), false);
	}

	/** MAX of alphanumeric items: the greatest, compared as text. */
	public static PicX max(CobolVar[] a) {
		String r = a[0].toString();
		for (int i = 1; i < a.length; i++)
			if (a[i].toString().compareTo(r) > 0)
				r = a[i].toString();
		return Factory.getStrLiteral(r);
	}

	public static PicX min(CobolVar[] a) {
		String r = a[0].toString();
		for (int i = 1; i < a.length; i++)
			if (a[i].toString().compareTo(r) < 0)
				r = a[i].toString();
		return Factory.getStrLiteral(r);
	}

	public static NumericVar ordMax(CobolNum[] a, boolean pComma) {
		return num(ordOf(bds(a), 1));
	}

	public static NumericVar ordMax(NumericVar[] a) {
		return ordMax(nums(a), false);
	}

	public static NumericVar ordMin(CobolNum[] a, boolean pComma) {
		return num(ordOf(bds(a), -1));
	}

	public static NumericVar ordMin(NumericVar[] a) {
		return ordMin(nums(a), false);
	}

	public static NumericVar sum(CobolNum[] a, boolean pComma) {
		return num(sum(bds(a)), pComma);
	}

	public static NumericVar sum(NumericVar[] a) {
		return sum(nums(a), false);
	}

	public static NumericVar mean(CobolNum[] a, boolean pComma) {
		return num(mean(bds(a)), pComma);
	}

	public static NumericVar mean(NumericVar[] a) {
		return mean(nums(a), false);
	}

	public static NumericVar range(CobolNum[] a, boolean pComma) {
		BigDecimal[] b = bds(a);
		return num(b[ordOf(b, 1) - 1].subtract(b[ordOf(b, -1) - 1]), pComma);
	}

	public static NumericVar range(NumericVar[] a) {
		return range(nums(a), false);
	}

	public static NumericVar midrange(CobolNum[] a, boolean pComma) {
		BigDecimal[] b = bds(a);
		return num(b[ordOf(b, 1) - 1].add(b[ordOf(b, -1) - 1]).divide(BigDecimal.valueOf(2)), pComma);
	}

	public static NumericVar midrange(NumericVar[] a) {
		return midrange(nums(a), false);
	}

	public static NumericVar median(CobolNum[] a, boolean pComma) {
		BigDecimal[] b = bds(a);
		java.util.Arrays.sort(b);
		int h = b.length / 2;
		return num(b.length % 2 == 1 ? b[h] : b[h - 1].add(b[h]).divide(BigDecimal.valueOf(2)), pComma);
	}

	public static NumericVar median(NumericVar[] a) {
		return median(nums(a), false);
	}

	public static NumericVar variance(CobolNum[] a, boolean pComma) {
		return num(variance(bds(a)), pComma);
	}

	public static NumericVar variance(NumericVar[] a) {
		return variance(nums(a), false);
	}

	public static NumericVar standardDeviation(CobolNum[] a, boolean pComma) {
		return num(variance(bds(a)).sqrt(WORK), pComma);
	}

	public static NumericVar standardDeviation(NumericVar[] a) {
		return standardDeviation(nums(a), false);
	}

	/** PRESENT-VALUE: the first value is the rate, the others the amounts at the end of each period. */
	public static NumericVar presentValue(CobolNum[] a, boolean pComma) {
		BigDecimal[] b = bds(a);
		BigDecimal f = BigDecimal.ONE.add(b[0]), d = f, s = BigDecimal.ZERO;
		for (int i = 1; i < b.length; i++, d = d.multiply(f))
			s = s.add(b[i].divide(d, WORK));
		return num(s, pComma);
	}

	public static NumericVar presentValue(NumericVar[] a) {
		return presentValue(nums(a), false);
	}

	/** ANNUITY: the part of a loan paid back each period, at rate r for n periods. */
	public static NumericVar annuity(CobolNum r, CobolNum n, boolean pComma) {
		BigDecimal rate = bd(r);
		int periods = n.intValue();
		if (rate.signum() == 0)
			return num(BigDecimal.ONE.divide(BigDecimal.valueOf(periods), WORK), pComma);
		BigDecimal p = BigDecimal.ONE.add(rate).pow(-periods, WORK);
		return num(rate.divide(BigDecimal.ONE.subtract(p), WORK), pComma);
	}

	/**
	 * NUMVAL: the number in s, with spaces around, a sign + or - before or after it, or CR or DB
	 * after it.
	 */
	public static NumericVar numVal(String s, boolean pComma) {
		return num(parse(s, pComma, false, '\0'), pComma);
	}

	/** NUMVAL-C: as NUMVAL, and the currency sign and the separators of thousands are skipped. */
	public static NumericVar numValC(String s, boolean pComma, char currency) {
		return num(parse(s, pComma, true, currency), pComma);
	}

	/** NUMVAL and NUMVAL-C of an item (a literal or a data item), as the compiler calls them. */
	public static NumericVar numVal(CobolVar x) {
		return numVal(x.toString(), x.isDecimalPointComma());
	}

	public static NumericVar numValC(CobolVar x) {
		return numValC(x.toString(), x.isDecimalPointComma(), '$');
	}

	public static NumericVar numValC(CobolVar x, CobolVar currency) {
		return numValC(x.toString(), x.isDecimalPointComma(), currency.toString().trim().charAt(0));
	}

	private static BigDecimal parse(String s, boolean pComma, boolean c, char currency) {
		String t = s.trim().toUpperCase(Locale.ROOT);
		boolean neg = false;
		if (t.endsWith("CR") || t.endsWith("DB")) {
			neg = true;
			t = t.substring(0, t.length() - 2).trim();
		}
		if (t.startsWith("-") || t.endsWith("-")) {
			neg = true;
		}
		StringBuilder sb = new StringBuilder();
		char point = pComma ? ',' : '.';
		char sep = pComma ? '.' : ',';
		for (int i = 0; i < t.length(); i++) {
			char ch = t.charAt(i);
			if (ch >= '0' && ch <= '9')
				sb.append(ch);
			else if (ch == point && sb.indexOf(".") < 0)
				sb.append('.');
			else if (ch == '+' || ch == '-' || ch == ' ')
				continue;
			else if (c && (ch == sep || ch == currency || ch == '$'))
				continue;
			else
				break;
		}
		if (sb.length() == 0 || sb.toString().equals("."))
			return BigDecimal.ZERO;
		BigDecimal b = new BigDecimal(sb.toString());
		return neg ? b.negate() : b;
	}
}
