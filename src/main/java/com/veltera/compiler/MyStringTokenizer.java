/*
 * Splits a string into tokens on space, tab, line feed, form feed and carriage return, keeping
 * whitespace that lies inside double quotes, then hands the tokens out in order through
 * Enumeration. Quote characters are dropped, except that a doubled quote yields one literal quote.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

public class MyStringTokenizer implements Enumeration {
	private Vector tokens = new Vector();
	private int curToken;
	private int tokenCount;

	public MyStringTokenizer(String input) {
		char[] chars = input.toCharArray();
		boolean inQuote = false;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case 0x20:
			case 0x09:
			case 0x0A:
			case 0x0C:
			case 0x0D:
				if (inQuote) {
					sb.append(chars[i]);
				} else {
					if (sb.length() > 0) {
						tokens.addElement(sb.toString());
						sb.delete(0, sb.length());
					}
				}
				break;
			// For example, a""b gives the token a"b, and "x y" gives one token x y.
			case '"':
				if (i + 1 < chars.length && chars[i + 1] == '"') {
					sb.append(chars[i++]);
				} else {
					inQuote = !inQuote;
				}
				break;
			default:
				sb.append(chars[i]);
				break;
			}
		}
		// Flushes the last token; an unterminated quote just ends the final token.
		if (sb.length() > 0) {
			tokens.addElement(sb.toString());
		}

		tokenCount = tokens.size();
	}

	public boolean hasMoreTokens() {
		return hasMoreElements();
	}

	public boolean hasMoreElements() {
		return tokenCount > curToken;
	}

	/**
	 * Has no bounds check, so callers must test hasMoreElements first.
	 */
	public Object nextElement() {
		return tokens.elementAt(curToken++);
	}

	public String nextToken() {
		return (String) nextElement();
	}

	public int countTokens() {
		return tokenCount;
	}
}
