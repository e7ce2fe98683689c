/*
 * Parses a picture string, in one constructor call, into the figures that PicNumEdit reads through
 * the getters. These are the digit counts before and after the point, the sign and currency kinds
 * and positions, the fixed byte of each insertion position, where suppression ends and the zero
 * rules. The picture is first expanded and upper-cased, then counted once to learn which symbols
 * float, then walked once to build the display positions. Every field is fixed once the
 * constructor returns.
 */
package com.veltera.types;

/**
 * Reads a PICTURE character string: its digits before and after the decimal point, scaling
 * positions (P), sign, currency symbol and editing symbols. A numeric edited item
 * (types_n.PicNumEdit) edits its value along what this finds.
 * <p>
 * The display positions are the characters of the expanded picture less S, V and P, which take
 * no room. getByte(i) gives the character that an insertion position always shows ('.', ',', '/',
 * '0', or a space for B), and 0 for a position that the value fills: a digit, a suppression, a
 * floating or fixed sign or currency position, or an A, X, N or G position.
 * <p>
 * A floating string (two or more '+', '-' or currency symbols) stands for one digit fewer than
 * its symbols; its sign or currency position is the last symbol of the string, from which the
 * editing moves it left to sit just before the first digit shown.
 */
public class PictureAnalyzer {

	/**
	 * The picture symbols other than a currency sign, used to spot the currency symbol when none
	 * is given.
	 */
	private static final String SYMBOLS = "9AXNGZ*+-SVPB0/,.CRDE";

	/** When set, alphanumeric edited items store a moved value as it is, without editing. */
	public static boolean storeValueWithoutEdit = false;

	/** Byte that stands for the currency symbol in an edited value. */
	public byte currencyByte;
	/** The currency symbol. */
	public char currencyChar;

	private final char[] positions;
	private final byte[] bytes;
	private int intLen;
	private int decLen;
	private boolean signed;
	private int sign = -1;
	private boolean foundSign;
	private boolean signOnHead;
	private int signPosition = -1;
	private boolean foundCurrency;
	private int ccStart = -1;
	private int decimalPointPosition = -1;
	private int replacementPosition;
	private byte replacementByte = ' ';
	private boolean blankWhenZero;
	private boolean starWhenZero;
	private boolean foundP;
	private boolean pOnLeft;
	private CobolNum pNum;

	/**
	 * @param pic the picture, e.g. "$$$,$$9.99CR" or "S9(5)V99"
	 * @param decimalPointComma true when the decimal point is a comma (and the comma a period)
	 * @param currChar the currency symbol of the program
	 * @throws IllegalArgumentException for a string that is no picture
	 */
	public PictureAnalyzer(String pic, boolean decimalPointComma, char currChar) {
		currencyChar = currChar;
		currencyByte = (byte) currChar;
		char point = decimalPointComma ? ',' : '.';
		char comma = decimalPointComma ? '.' : ',';
		// Expansion comes before upper-casing, so "x(3)" becomes "XXX".
		String ex = expandParenthesis(pic).toUpperCase();
		char curr = Character.toUpperCase(currChar);
		if (curr == ' ') {
			// No currency sign given (a caller that only wants the digits): the symbol is
			// whatever character of the picture is no other picture symbol.
			for (int i = 0; i < ex.length() && curr == ' '; i++)
				if (SYMBOLS.indexOf(ex.charAt(i)) < 0)
					curr = ex.charAt(i);
		}

		// First pass: count the symbols that may float.
		int nPlus = 0, nMinus = 0, nCurr = 0, nP = 0;
		for (int i = 0; i < ex.length(); i++) {
			char c = ex.charAt(i);
			if (c == curr)
				nCurr++;
			else if (c == '+')
				nPlus++;
			else if (c == '-')
				nMinus++;
			else if (c == 'P')
				nP++;
		}
		// A symbol floats only when it occurs more than once; a single '+', '-' or currency sign
		// is a fixed one.
		boolean floatCurr = nCurr > 1, floatPlus = nPlus > 1, floatMinus = nMinus > 1;

		char[] pos = new char[ex.length()];
		byte[] bs = new byte[ex.length()];
		int n = 0;
		boolean afterPoint = false, firstCurr = true, firstSign = true, digitSeen = false;
		boolean allZ = true, allStar = true, allFloating = true, suppressing = true;
		int pBeforeDigits = 0;
		for (int i = 0; i < ex.length(); i++) {
			char c = ex.charAt(i);
			boolean digit = false, floatingDigit = false;
			if (c == curr) {
				foundCurrency = true;
				// ccStart ends up at the last currency symbol of a floating string. It is -1 when
				// the only currency sign, or the first of a string, comes after a digit.
				if (digitSeen && (firstCurr || !floatCurr))
					ccStart = -1;
				else
					ccStart = n;
				// Every floating symbol but the first stands for a digit, so "$$$9" has three
				// integer digits.
				if (floatCurr && !firstCurr)
					floatingDigit = true;
				firstCurr = false;
			} else if (c == '+' || c == '-') {
				signed = true;
				foundSign = true;
				sign = c == '+' ? 0 : 1;
				signPosition = n;
				// signOnHead comes from the first sign symbol only. signPosition moves to each
				// later one, so "+++9" reports position 2.
				if (firstSign)
					signOnHead = !digitSeen;
				if ((c == '+' ? floatPlus : floatMinus) && !firstSign)
					floatingDigit = true;
				firstSign = false;
			} else if (c == 'C' && i + 1 < ex.length() && ex.charAt(i + 1) == 'R'
					|| c == 'D' && i + 1 < ex.length() && ex.charAt(i + 1) == 'B') {
				signed = true;
				foundSign = true;
				sign = c == 'C' ? 2 : 3;
				signPosition = n;
				// CR and DB take two display positions but no digit, and skip the suppression
				// tracking below.
				pos[n++] = c;
				pos[n++] = ex.charAt(++i);
				continue;
			} else if (c == 'S') {
				// S, V and P take no display position; continue skips pos and bs.
				signed = true;
				continue;
			} else if (c == 'V') {
				if (afterPoint)
					throw new IllegalArgumentException("Two decimal points in picture " + pic);
				afterPoint = true;
				// For V, decimalPointPosition is the index of the next display position, where the
				// decimals start.
				decimalPointPosition = n;
				continue;
			} else if (c == 'P') {
				foundP = true;
				// pBeforeDigits counts P's met before any digit, which later decides pOnLeft.
				if (!digitSeen)
					pBeforeDigits++;
				continue;
			} else if (c == point) {
				if (afterPoint)
					throw new IllegalArgumentException("Two decimal points in picture " + pic);
				afterPoint = true;
				decimalPointPosition = n;
				bs[n] = (byte) c;
			} else if (c == comma || c == '/' || c == '0' || c == 'E') {
				bs[n] = (byte) c;
			} else if (c == 'B') {
				bs[n] = (byte) ' ';
			} else if (c == '9' || c == 'Z' || c == '*') {
				digit = true;
				allZ &= c == 'Z';
				allStar &= c == '*';
				allFloating = false;
				// A single '*' anywhere makes '*' the replacement byte for the whole picture.
				if (c == '*')
					replacementByte = '*';
			} else if (c != 'A' && c != 'X' && c != 'N' && c != 'G') {
				throw new IllegalArgumentException("Not a picture symbol: '" + c + "' in " + pic);
			}
			if (floatingDigit) {
				digit = true;
				allZ = allStar = false;
			}
			if (digit) {
				digitSeen = true;
				if (afterPoint)
					decLen++;
				else
					intLen++;
			}
			// Leading suppression runs up to the last Z, * or floating symbol before the first
			// other digit symbol or the decimal point, insertion characters among them included.
			if (suppressing && (afterPoint || c == '9' || c == 'A' || c == 'X' || c == 'N'
					|| c == 'G'))
				suppressing = false;
			// replacementPosition is one past the last suppression symbol seen while suppressing.
			// In "ZZ,ZZ9.99", the Z's at 0, 1, 3 and 4 leave it at 5, the comma between them
			// included.
			if (suppressing && (c == 'Z' || c == '*' || c == curr && floatCurr
					|| c == '+' && floatPlus || c == '-' && floatMinus))
				replacementPosition = n + 1;
			pos[n++] = c;
		}
		positions = new char[n];
		System.arraycopy(pos, 0, positions, 0, n);
		bytes = new byte[n];
		System.arraycopy(bs, 0, bytes, 0, n);
		int digits = intLen + decLen;
		boolean floating = floatCurr || floatPlus || floatMinus;
		// "ZZZ" qualifies because all its digits are Z, and "$$$$" because it floats with no 9, Z
		// or *; "ZZ9" does not.
		blankWhenZero = digits > 0 && (allZ || floating && allFloating);
		starWhenZero = digits > 0 && allStar;
		if (foundP) {
			// P's left of the digits (PPP99, VPPP99) make all the digits decimals.
			pOnLeft = pBeforeDigits > 0;
			if (pOnLeft) {
				// "PPP99" reads 2 integer digits, then ends with intLen 0 and decLen 2.
				decLen += intLen;
				intLen = 0;
			}
			pNum = CobolNum.noo(nP > 18 ? 0L : CobolNum.fact[nP], 0);
		}
	}

	/**
	 * Writes out the repetitions of a picture: "X(3)9(2)" gives "XXX99".
	 * @throws IllegalArgumentException for an unclosed parenthesis or a bad count
	 */
	public static String expandParenthesis(String pic) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pic.length(); i++) {
			char c = pic.charAt(i);
			if (c != '(') {
				sb.append(c);
				continue;
			}
			int close = pic.indexOf(')', i);
			// A parenthesis with nothing before it has no character to repeat.
			if (close < 0 || sb.length() == 0)
				throw new IllegalArgumentException("Bad repetition in picture " + pic);
			int count;
			try {
				// trim allows spaces inside, so "9( 3 )" gives "999".
				count = Integer.parseInt(pic.substring(i + 1, close).trim());
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Bad repetition in picture " + pic);
			}
			if (count < 1)
				throw new IllegalArgumentException("Bad repetition in picture " + pic);
			char r = sb.charAt(sb.length() - 1);
			// The character before '(' is already appended once, so count - 1 copies are added:
			// "9(3)V9(2)" gives "999V99".
			for (int k = 1; k < count; k++)
				sb.append(r);
			// i jumps to ')', so the loop's increment resumes after it.
			i = close;
		}
		return sb.toString();
	}

	/** The display positions, one picture symbol each. */
	public char[] getPicture() {
		return positions;
	}

	/** Number of display positions. */
	public int length() {
		return positions.length;
	}

	/** The character an insertion position always shows, or 0 for one the value fills. */
	public byte getByte(int i) {
		return bytes[i];
	}

	public int getIntLen() {
		return intLen;
	}

	public int getDecLen() {
		return decLen;
	}

	public int getTotLen() {
		return intLen + decLen;
	}

	public boolean getSigned() {
		return signed;
	}

	/** 0 for '+', 1 for '-', 2 for CR, 3 for DB, -1 when the picture shows no sign. */
	public int getSign() {
		return sign;
	}

	public boolean getFoundSign() {
		return foundSign;
	}

	public boolean getSignOnHead() {
		return signOnHead;
	}

	/** The position of the sign, the last of a floating string; -1 without one. */
	public int getSignPosition() {
		return signPosition;
	}

	public boolean getFoundCurrencyChar() {
		return foundCurrency;
	}

	public char getCurrencyChar() {
		return currencyChar;
	}

	/**
	 * The position of the currency symbol, the last of a floating string; -1 when there is none or
	 * it follows the digits (it then goes at the end).
	 */
	public int getCCStart() {
		return ccStart;
	}

	/** The position of the decimal point, or where the decimals start after a V; -1 without. */
	public int getDecimalPointPosition() {
		return decimalPointPosition;
	}

	/** The positions before this one are leading suppression positions. */
	public int getReplacementPosition() {
		return replacementPosition;
	}

	/** What a suppressed position shows: '*' with asterisk protection, else a space. */
	public byte getReplacementByte() {
		return replacementByte;
	}

	/** All digit positions are Z (or floating symbols): a zero value shows as spaces. */
	public boolean isBlankWhenZero() {
		return blankWhenZero;
	}

	/** All digit positions are '*': a zero value shows as asterisks. */
	public boolean isStarWhenZero() {
		return starWhenZero;
	}

	public boolean getFoundP() {
		return foundP;
	}

	/** The P positions are left of the digits, so the digits are all decimals. */
	public boolean getPOnLeft() {
		return pOnLeft;
	}

	/** 10 to the number of P positions. */
	public CobolNum getPNum() {
		return pNum;
	}
}
