/*
 * Re-aligns a text argument within its own length: call strips leading and trailing spaces with
 * myTrim, rebuilds the string with the same number of blanks placed by the chosen option, and
 * writes it back into the first argument. It always returns the numeric literal 0.
 */
package com.veltera.lib_n;

public class C$JUSTIFY implements com.veltera.rts.VelteraCall {

	private static final int RIGHT   = 0;
	private static final int LEFT    = 1;
	private static final int CENTER  = 2;

	/**
	 * Strips only the space character, not tabs or other whitespace, and returns an empty string
	 * when the input is all spaces.
	 */
	private static String myTrim(String s)
	{
		int len = s.length();
		int st = 0;

		while ((st < len) && (s.charAt(st) == ' ')) {
			st++;
		}
		if (st < len) {
			int end = len - 1;
			while ((end >= 0) && (s.charAt(end) == ' ')) {
				end--;
			}
			return s.substring(st, end+1);
		}
		return "";
	}
	private static void addBlanks(StringBuffer sb, int q) {
		while (q > 0) {
			sb.append(' ');
			q--;
		}
	}
	public Object call(Object[] _ARGS) {
		int type = RIGHT;
		if (_ARGS == null) return com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
		if (_ARGS.length >= 1) {
			if (_ARGS.length >= 2) {
				// Only C and L, in either case, are recognized; any other option, or none, keeps
				// right justification.
				String opt = _ARGS[1].toString().trim().toUpperCase();
				if ("C".equals(opt)) {
					type = CENTER;
				} else if ("L".equals(opt)) {
					type = LEFT;
				}
			}
			String orig = _ARGS[0].toString();
			String trim = myTrim(orig);
			StringBuffer newStr = new StringBuffer(orig.length());
			int diff = orig.length() - trim.length();
			// Insert necessary blanks
			switch (type) {
			case RIGHT:
				addBlanks(newStr, diff);
				newStr.append(trim);
				break;
			case CENTER:
				// The odd blank goes on the right: with diff 5, two blanks go before the text and
				// three after it.
				addBlanks(newStr, diff / 2);
				newStr.append(trim);
				addBlanks(newStr, diff - diff / 2);
				break;
			case LEFT:
				newStr.append(trim);
				addBlanks(newStr, diff);
				break;
			}
			((com.veltera.types_n.CobolVar)_ARGS[0]).set(newStr.toString());
		}
		return com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
	}

    public void    finalize() {
    }

    public void perform(int begin, int end) {
    }
}
