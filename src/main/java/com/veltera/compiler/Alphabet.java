/*
 * Parses one ALPHABET clause into a 256-entry weight table and prints it as Java array
 * initializers. The constructor reads the name, the optional FOR ALPHANUMERIC and IS, then fills
 * weight with the identity, with EBCDIC positions, or through literals, chars and place. It then
 * scans the finished table for LOW-VALUE and HIGH-VALUE. getCode and getCodeBytes only read the
 * table built there.
 */
package com.veltera.compiler;

import java.nio.charset.Charset;

/**
 * One ALPHABET clause of SPECIAL-NAMES:
 * ALPHABET name [FOR ALPHANUMERIC] [IS] {STANDARD-1 | STANDARD-2 | NATIVE | ASCII | EBCDIC |
 * literal [{THRU|THROUGH} literal | {ALSO literal}...]...}.
 * <p>
 * The alphabet is kept as a table of 256 weights indexed by the native character: the characters
 * listed first weigh least, ALSO gives the previous weight again, and the characters not listed
 * follow in native order. The program declares the table twice, as int[] for comparisons and as
 * byte[] for SORT keys and CODE-SET translation.
 */
public class Alphabet implements CobolToken, ErrorsNumbers {

	private Token name;
	/**
	 * Indexed by native character 0-255; the weights are below 256 except after ebcdic, which can
	 * assign 256 and up.
	 */
	private int[] weight = new int[256];
	private int lowValue;
	private int highValue;

	public Alphabet(Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		name = tm.getToken();
		if (name.getToknum() != USER_DEFINED_WORD) {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, name, name.getWord(), error);
		}
		Token tk = tm.getToken();
		if (tk.getToknum() == FOR) { // FOR ALPHANUMERIC
			tk = tm.getToken();
			if (tk.getToknum() != 269) {
				throw new ExpectedFoundException(tk, error, "ALPHANUMERIC");
			}
			tk = tm.getToken();
		}
		if (tk.getToknum() == 541) { // IS
			tk = tm.getToken();
		}
		String w = tk.getWord().toUpperCase();
		// 733 is STANDARD-1's code in CobolToken's table; the other names are compared as words.
		// All four give the identity table, weight[c] = c.
		if (tk.getToknum() == 733 || w.equals("STANDARD-2") || w.equals("NATIVE")
				|| w.equals("ASCII")) {
			for (int c = 0; c < 256; c++) {
				weight[c] = c;
			}
		} else if (w.equals("EBCDIC")) {
			ebcdic();
		} else {
			// Puts the first literal back so that literals reads the list from its start.
			tm.ungetToken();
			literals(tm, error);
		}
		lowValue = 0;
		highValue = 0;
		// On ties, < keeps the first lightest character and >= the last heaviest; the identity
		// table gives low 0 and high 255.
		for (int c = 0; c < 256; c++) {
			if (weight[c] < weight[lowValue]) {
				lowValue = c;
			}
			if (weight[c] >= weight[highValue]) {
				highValue = c;
			}
		}
	}

	/** Each native character weighs its position in the EBCDIC (code page 037) set. */
	private void ebcdic() {
		byte[] all = new byte[256];
		for (int e = 0; e < 256; e++) {
			all[e] = (byte) e;
		}
		// Decoding bytes 0..255 through IBM037 puts at index e the character that EBCDIC byte e
		// stands for, and that character then weighs e.
		String s = new String(all, Charset.forName("IBM037"));
		boolean[] set = new boolean[256];
		for (int e = 0; e < 256; e++) {
			char c = s.charAt(e);
			// A decoded character at 256 or above has no native slot and is dropped; when two
			// bytes decode to the same character, the lower byte sets its weight.
			if (c < 256 && !set[c]) {
				weight[c] = e;
				set[c] = true;
			}
		}
		int next = 0;
		for (int c = 0; c < 256; c++) {
			if (!set[c]) {
				// a native character with no EBCDIC position sorts after the ones that have one
				weight[c] = 256 + next++;
			}
		}
	}

	private void literals(TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		boolean[] set = new boolean[256];
		int next = 0;
		int last = -1;
		Token tk;
		while (true) {
			tk = tm.getToken();
			// 271 is ALSO's code in CobolToken's table; ALSO needs an earlier literal, whose
			// weight (last) it shares.
			boolean also = tk.getToknum() == 271;
			if (also) {
				if (last < 0) {
					throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(), error);
				}
				tk = tm.getToken();
			}
			if (tk.getToknum() != TK_ALPHALITERAL && tk.getToknum() != TK_INTEGER) {
				// A non-literal ends the list and is put back for the caller, but right after
				// ALSO, or before any weight is placed (next still 0), it is an error.
				if (also || next == 0) {
					throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(), error);
				}
				tm.ungetToken();
				break;
			}
			String chars = chars(tk, error);
			tk = tm.getToken();
			// After ALSO a THRU is not read as a range: the token is put back, and the next pass
			// ends the list on it.
			if (!also && (tk.getToknum() == 785 || tk.getToknum() == 786)) { // THRU
				Token to = tm.getToken();
				String end = chars(to, error);
				if (chars.length() != 1 || end.length() != 1) {
					throw new GeneralErrorException(E_INVALID_VALUE, 4, to, to.getWord(), error);
				}
				int from = chars.charAt(0) & 0xFF;
				int thru = end.charAt(0) & 0xFF;
				// A range can run downward: "Z" THRU "A" places Z, Y, ... A in that order;
				// characters already placed keep their weight and use no new one.
				int step = from <= thru ? 1 : -1;
				for (int c = from; ; c += step) {
					next = place(c, next, set);
					if (c == thru) {
						break;
					}
				}
				// A following ALSO shares the weight of the range's last newly placed character.
				last = next - 1;
			} else {
				tm.ungetToken();
				for (int i = 0; i < chars.length(); i++) {
					int c = chars.charAt(i) & 0xFF;
					if (also) {
						if (!set[c]) {
							// Each character not yet placed gets weight last, and next does not
							// advance.
							weight[c] = last;
							set[c] = true;
						}
					} else {
						next = place(c, next, set);
						last = next - 1;
					}
				}
			}
		}
		// Unlisted characters follow in native order. Example: IS "B" "A" gives B 0 and A 1, then
		// character 0 gets 2 and so on up to character 255, which gets 255; LOW-VALUE is 66 (B)
		// and HIGH-VALUE 255.
		for (int c = 0; c < 256; c++) {
			if (!set[c]) {
				weight[c] = next++;
			}
		}
	}

	/** Gives c the weight next unless it already has one; returns the next free weight. */
	private int place(int c, int next, boolean[] set) {
		if (set[c]) {
			return next;
		}
		weight[c] = next;
		set[c] = true;
		return next + 1;
	}

	/** The characters of a literal; a number is the 1-based position of a native character. */
	private static String chars(Token tk, Errors error) throws GeneralErrorException {
		if (tk.getToknum() == TK_INTEGER) {
			int n = Integer.parseInt(tk.getWord());
			// Example: 66 gives character 65; 0 and 257 are rejected.
			if (n < 1 || n > 256) {
				throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(), error);
			}
			return String.valueOf((char) (n - 1));
		}
		if (tk.getToknum() != TK_ALPHALITERAL) {
			throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(), error);
		}
		return tk.getPlain();
	}

	public Token getName() {
		return name;
	}

	/** The native character that weighs least (LOW-VALUE under this alphabet). */
	public int getLowValue() {
		return lowValue;
	}

	/** The native character that weighs most (HIGH-VALUE under this alphabet). */
	public int getHighValue() {
		return highValue;
	}

	public String getDeclUnivoqueName() {
		return "alph$" + name.getCode();
	}

	public String getDeclUnivoqueNameBytes() {
		return "alphB$" + name.getCode();
	}

	/** The weight table as an int[] initializer. */
	public String getCode() {
		StringBuffer sb = new StringBuffer("{");
		for (int c = 0; c < 256; c++) {
			if (c > 0) {
				sb.append(',');
			}
			sb.append(weight[c]);
		}
		return sb.append('}').toString();
	}

	/** The weight table as a byte[] initializer; each weight is kept in its low byte. */
	public String getCodeBytes() {
		StringBuffer sb = new StringBuffer("{");
		for (int c = 0; c < 256; c++) {
			if (c > 0) {
				sb.append(',');
			}
			// Weights above 127 print as negative numbers (200 becomes -56), and ebcdic's weights
			// of 256 and up wrap, so 256 becomes 0.
			sb.append((byte) weight[c]);
		}
		return sb.append('}').toString();
	}
}
