/*
 * Turns a number into display text along a picture, and reads it back. analyze reads the picture
 * once through PictureAnalyzer and tags each display position with a kind. edit writes the digits
 * into the digit positions, finds where leading suppression ends, fills insertion, sign, CR/DB and
 * currency positions, then places a floating symbol. num reads the digits back from the same
 * positions. pa and kinds are transient and built on first use, so each path calls analyze before
 * touching them.
 */
package com.veltera.types;

import com.veltera.rts.IPicNumEdit;

/**
 * Numeric edited item: a number moved in is edited along the picture (zero suppression,
 * insertion characters, fixed and floating signs and currency, CR/DB, check protection, BLANK
 * WHEN ZERO); num() reads the number back from the edited text.
 */
public class PicNumEdit extends PicX implements IPicNumEdit {
	private static final long serialVersionUID = 123L;

	/**
	 * Position kinds. FLOAT_FIRST is the first symbol of a floating string and shows no digit;
	 * FLOAT_DIGIT is each later symbol, which stands for a digit.
	 */
	private static final int DIGIT9 = 1, ZDIGIT = 2, FLOAT_FIRST = 3, FLOAT_DIGIT = 4,
			INSERT = 5, SIGN = 6, CRDB = 7, CURRENCY = 8, OTHER = 9;

	private final String picture;
	private final boolean blankWhenZero;
	private final char currency;
	private transient PictureAnalyzer pa;
	private transient int[] kinds;

	public PicNumEdit(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma, String picture, boolean blankWhenZero, char currency) {
		super(mem, offset, len, dimSize, dims, name, pComma, false);
		this.picture = picture;
		this.blankWhenZero = blankWhenZero;
		this.currency = currency;
	}

	public PicNumEdit(CobolVar parent, int offset, int len, int[] dimSize, int[] dims,
			String name, boolean pComma, String picture, boolean blankWhenZero, char currency) {
		super(parent, offset, len, dimSize, dims, name, pComma, false);
		this.picture = picture;
		this.blankWhenZero = blankWhenZero;
		this.currency = currency;
	}

	public int getType() {
		return 0;
	}

	public String getPicture() {
		return picture;
	}

	public char getCurrencyChar() {
		return currency;
	}

	/** Reads the picture once, and classifies its display positions. */
	private void analyze() {
		// kinds is assigned last, so a non-null kinds means pa is ready. After deserialization
		// both are null again and get rebuilt here.
		if (kinds != null)
			return;
		pa = new PictureAnalyzer(picture, isDecPointComma, currency);
		char[] pos = pa.getPicture();
		char cur = Character.toUpperCase(currency);
		int n = pos.length;
		int[] k = new int[n];
		int nCur = 0, nPlus = 0, nMinus = 0;
		for (char c : pos) {
			if (c == cur)
				nCur++;
			else if (c == '+')
				nPlus++;
			else if (c == '-')
				nMinus++;
		}
		boolean firstCur = true, firstPlus = true, firstMinus = true;
		for (int i = 0; i < n; i++) {
			char c = pos[i];
			// Insertion bytes are checked first, since '.', ',', '/', '0' and B carry a fixed
			// byte. A currency, '+' or '-' counts as floating only when its symbol occurs more
			// than once, matching PictureAnalyzer.
			if (pa.getByte(i) != 0)
				k[i] = INSERT;
			else if (c == '9')
				k[i] = DIGIT9;
			else if (c == 'Z' || c == '*')
				k[i] = ZDIGIT;
			else if (c == cur) {
				k[i] = nCur > 1 ? (firstCur ? FLOAT_FIRST : FLOAT_DIGIT) : CURRENCY;
				firstCur = false;
			} else if (c == '+') {
				k[i] = nPlus > 1 ? (firstPlus ? FLOAT_FIRST : FLOAT_DIGIT) : SIGN;
				firstPlus = false;
			} else if (c == '-') {
				k[i] = nMinus > 1 ? (firstMinus ? FLOAT_FIRST : FLOAT_DIGIT) : SIGN;
				firstMinus = false;
			} else if (c == 'C' || c == 'R' || c == 'D' || c == 'B')
				k[i] = CRDB;
			else
				k[i] = OTHER;
		}
		kinds = k;
	}

	/**
	 * These are exactly the positions PictureAnalyzer counts in getTotLen, so the digit string in
	 * edit fills them one for one.
	 */
	private static boolean isDigitPos(int kind) {
		return kind == DIGIT9 || kind == ZDIGIT || kind == FLOAT_DIGIT;
	}

	/** Edits value along the picture into the bytes of the item. */
	void edit(CobolNum value) {
		if (isFinal)
			return;
		analyze();
		char[] pos = pa.getPicture();
		int n = pos.length;
		int decLen = pa.getDecLen(), digits = pa.getTotLen();
		CobolNum v = CobolNum.noo(value);
		if (pa.getFoundP() && pa.getPNum() != null) {
			// P positions scale the value: PPP99 holds thousandths, 99PPP thousands.
			v = pa.getPOnLeft() ? v.multiply(pa.getPNum()) : v.divide(false, pa.getPNum(), 0);
		}
		v.setScale(decLen);
		// Only the absolute digits at the picture's scale are kept, cut on the left and padded
		// with zeros to getTotLen. With "ZZ9.99", 1234.5 gives 123450, which is kept as "23450".
		String ds = v.bigCobDecValue().toBigDecimal().unscaledValue().abs().toString();
		if (ds.length() > digits)
			ds = ds.substring(ds.length() - digits);
		while (ds.length() < digits)
			ds = "0" + ds;
		boolean zero = ds.replace("0", "").isEmpty();
		// A value whose kept digits are all zero shows no minus sign, even when it was negative.
		boolean negative = v.isNegative() && !zero;
		byte[] out = new byte[n];
		if (zero && (blankWhenZero || pa.isBlankWhenZero())) {
			java.util.Arrays.fill(out, (byte) ' ');
			store(out);
			return;
		}
		int dp = pa.getDecimalPointPosition();
		if (zero && pa.isStarWhenZero()) {
			// Every position becomes '*' except the decimal point, which keeps its own byte.
			for (int i = 0; i < n; i++)
				out[i] = i == dp && kinds[i] == INSERT ? pa.getByte(i) : (byte) '*';
			store(out);
			return;
		}
		// the digits, left to right, and where suppression ends
		int di = 0, sig = n;
		// sig becomes the first position shown unsuppressed: the first nonzero digit, the first 9
		// or the decimal point, whichever comes first. With "ZZ9.99" and 5, ds is "00500"; both
		// Z's get '0' and the 9 gets '5', so sig is 2 and the text is "  5.00".
		for (int i = 0; i < n; i++) {
			if (dp >= 0 && i >= dp && sig == n)
				sig = i;
			if (isDigitPos(kinds[i])) {
				char d = ds.charAt(di++);
				out[i] = (byte) d;
				if (sig == n && (d != '0' || kinds[i] == DIGIT9))
					sig = i;
			}
		}
		byte repl = pa.getReplacementByte();
		int firstFloat = -1, lastFloat = -1;
		for (int i = 0; i < n; i++) {
			int k = kinds[i];
			if (k == FLOAT_FIRST || k == FLOAT_DIGIT) {
				if (firstFloat < 0)
					firstFloat = i;
				lastFloat = i;
			}
			boolean suppressed = i < sig;
			switch (k) {
			case DIGIT9:
				break;
			case ZDIGIT:
				if (suppressed)
					out[i] = repl;
				break;
			case FLOAT_FIRST:
				out[i] = ' ';
				break;
			case FLOAT_DIGIT:
				if (suppressed)
					out[i] = ' ';
				break;
			case INSERT:
				// Insertion characters inside the suppressed part take the replacement byte, so
				// "ZZ,ZZ9" shows no comma before a small value. The decimal point always shows its
				// own byte.
				out[i] = suppressed ? repl : pa.getByte(i);
				if (i == dp)
					out[i] = pa.getByte(i);
				break;
			case SIGN:
				out[i] = (byte) (negative ? '-' : pos[i] == '+' ? '+' : ' ');
				break;
			case CRDB:
				if (pos[i] == 'C' || pos[i] == 'D') {
					boolean cr = pos[i] == 'C';
					out[i] = (byte) (negative ? (cr ? 'C' : 'D') : ' ');
					if (i + 1 < n)
						out[i + 1] = (byte) (negative ? (cr ? 'R' : 'B') : ' ');
					// The second letter of CR or DB is written here, so i skips its position.
					i++;
				}
				break;
			case CURRENCY:
				out[i] = (byte) currency;
				break;
			default:
				out[i] = ' ';
			}
		}
		if (firstFloat >= 0) {
			// The floating symbol goes just left of the first digit shown, kept within the string.
			// For "++9" and -5, positions 0 and 1 are blank and sig is 2, so at is 1 and the text
			// is " -5". With 15, sig is 1 and at is 0, giving "+15".
			int at = Math.max(firstFloat, Math.min(sig, lastFloat + 1) - 1);
			char f = pos[firstFloat];
			byte sym;
			if (f == '+')
				sym = (byte) (negative ? '-' : '+');
			else if (f == '-')
				sym = (byte) (negative ? '-' : ' ');
			else
				sym = (byte) currency;
			out[at] = sym;
		}
		store(out);
	}

	private void store(byte[] out) {
		byte[] m = getMemory();
		int o = getOffset();
		// A picture longer than the item is cut; a shorter one leaves the rest of the item as
		// spaces.
		int n = Math.min(out.length, len);
		System.arraycopy(out, 0, m, o, n);
		for (int i = n; i < len; i++)
			m[o + i] = ' ';
		changed();
	}

	/** The number the edited text shows. */
	public CobolNum num() {
		analyze();
		byte[] b = getBytes();
		StringBuilder sb = new StringBuilder("0");
		boolean negative = false;
		// Any '-', or any nonblank CR/DB position, makes the result negative. A digit position
		// holding no digit counts as 0, and the leading "0" keeps the string parseable when there
		// are no digits.
		for (int i = 0; i < kinds.length && i < b.length; i++) {
			if (isDigitPos(kinds[i]))
				sb.append(b[i] >= '0' && b[i] <= '9' ? (char) b[i] : '0');
			else if (b[i] == '-' || (kinds[i] == CRDB && b[i] != ' '))
				negative = true;
		}
		java.math.BigDecimal v = new java.math.BigDecimal(new java.math.BigInteger(sb.toString()),
				pa.getDecLen());
		if (pa.getFoundP() && pa.getPNum() != null) {
			java.math.BigDecimal p = pa.getPNum().bigCobDecValue().toBigDecimal();
			// This reverses the scaling in edit. With "PPP99" and text "12", 0.12 divided by 1000
			// gives 0.00012; with "99PPP", 12 times 1000 gives 12000.
			v = pa.getPOnLeft() ? v.divide(p) : v.multiply(p);
		}
		return CobolNum.noo(negative ? v.negate() : v);
	}

	void moveFrom(CobolVar src) {
		// Numeric and edited sources are reduced to a number and edited again. ALL numeric
		// literals and all other items move as text.
		if (src instanceof NumericVar && !(src instanceof NumericLiteralAll))
			edit(((NumericVar) src).num());
		else if (src instanceof PicNumEdit)
			edit(((PicNumEdit) src).num());
		else
			super.moveFrom(src);
	}

	public boolean set(CobolNum value) {
		edit(value);
		return true;
	}

	/** Edits value, rounded when asked; with checkSize a value too large is a SIZE ERROR. */
	public boolean set(CobolNum value, boolean rounded, boolean checkSize) {
		analyze();
		CobolNum v = CobolNum.noo(value);
		// With P on the left, the value is scaled up before rounding, so rounding and the size
		// test work on the digits shown. It is then scaled back, because edit scales again.
		boolean pLeft = pa.getFoundP() && pa.getPNum() != null && pa.getPOnLeft();
		if (pLeft)
			v = v.multiply(pa.getPNum());
		v.setScale(pa.getDecLen(), rounded, false);
		// On a size error the item is left unchanged and the result is true; false means the value
		// was stored.
		if (checkSize && v.isOverflow(v, pa.getIntLen()))
			return true;
		if (pLeft)
			v = CobolNum.noo(v.bigCobDecValue().toBigDecimal()
					.divide(pa.getPNum().bigCobDecValue().toBigDecimal()));
		edit(v);
		return false;
	}

	public boolean set(long value) {
		return set(CobolNum.noo(value));
	}

	/** The value unscaled * 10^-scale, as NumericVar.set takes it. */
	public boolean set(long unscaled, int scale, boolean rounded, boolean checkSize) {
		return set(CobolNum.noo(unscaled, scale), rounded, checkSize);
	}

	public boolean isNumeric() {
		return true;
	}

	public long tolong() {
		return num().longValue();
	}

	public double todouble() {
		return num().doubleValue();
	}

	/**
	 * Editing zero means a blank-when-zero picture initializes to spaces and an all-'*' picture to
	 * asterisks; setZero and setAllZero end here too.
	 */
	public void defaultInitialize() {
		edit(CobolNum.noo(0L));
	}

	public void setZero() {
		setAllZero();
	}

	public void setAllZero() {
		defaultInitialize();
	}

	/** The occurrence idx of an edited item in a table, as an edited item. */
	public PicNumEdit atEdit(int idx) {
		return (PicNumEdit) at(idx);
	}

	public PicNumEdit atEdit(int[] idx) {
		return (PicNumEdit) at(idx);
	}
}
