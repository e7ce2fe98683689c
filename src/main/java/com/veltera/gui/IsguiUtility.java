/*
 * Each default is read from DateFormat for the default locale on every call. The fixed fallback
 * applies only when the returned DateFormat is not a SimpleDateFormat, since only that class
 * exposes a pattern.
 */
package com.veltera.gui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Date helpers of the GUI: the default date and time patterns of the current locale, and the
 * edit mask of a date pattern.
 */
public class IsguiUtility {

	private static String pattern(DateFormat df, String fallback) {
		return (df instanceof SimpleDateFormat) ? ((SimpleDateFormat) df).toPattern() : fallback;
	}

	public static String getDefaultTimeDateFormat() {
		return pattern(DateFormat.getTimeInstance(DateFormat.MEDIUM), "HH:mm:ss");
	}

	public static String getDefaultShortDateFormat() {
		return pattern(DateFormat.getDateInstance(DateFormat.SHORT), "dd/MM/yyyy");
	}

	/**
	 * The short pattern with a four-digit year, e.g. "dd/MM/yy" gives "dd/MM/yyyy".
	 */
	public static String getDefaultCenturyDateFormat() {
		String p = getDefaultShortDateFormat();
		// A pattern that already has yyyy, such as "yyyy-MM-dd", is kept as it is; otherwise every
		// run of y is widened, so "d.M.yy" becomes "d.M.yyyy".
		if (p.indexOf("yyyy") < 0) {
			p = p.replaceAll("y+", "yyyy");
		}
		return p;
	}

	public static String getDefaultLongDateFormat() {
		return pattern(DateFormat.getDateInstance(DateFormat.FULL), "EEEE dd MMMM yyyy");
	}

	/**
	 * Turns a SimpleDateFormat pattern into a mask of the same length: every pattern letter
	 * becomes ch and every literal is kept, quotes removed ("dd/MM/yyyy" with '#' gives
	 * "##/##/####"). With escape true the result is a javax.swing.text.MaskFormatter mask, so a
	 * literal that is one of the formatter's mask characters is preceded by a quote.
	 */
	public static String createMaskFromDatePattern(String pattern, char ch, boolean escape) {
		StringBuffer sb = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '\'') {
				if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '\'') {
					// '' stands for one quote, inside or outside a quoted text
					appendLiteral(sb, c, escape);
					i++;
				} else {
					// A lone quote only toggles quoted mode and adds nothing: "'at' HH" with '#'
					// gives "at ##".
					quoted = !quoted;
				}
			} else if (!quoted && ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
				sb.append(ch);
			} else {
				appendLiteral(sb, c, escape);
			}
		}
		return sb.toString();
	}

	private static void appendLiteral(StringBuffer sb, char c, boolean escape) {
		// With escape true, a quoted U comes out as 'U and a doubled quote as '', while a slash
		// stays bare.
		if (escape && "#'ULA?*H".indexOf(c) >= 0) {
			sb.append('\'');
		}
		sb.append(c);
	}
}
