/*
 * Renders one source line's tokens back as ANSI fixed-format listing text. Columns 1–7 come from
 * the last string registered with add1_7, or with poOption from a zero-padded sequence number plus
 * an indicator, and text never runs past offset 65 of the area after column 7. doListing walks the
 * tokens and moves any token at or past the asRemark offset onto a comment line. It wraps tokens
 * that would cross offset 65 and splits long alphanumeric literals over continuation lines.
 * col7Cont carries a pending continuation from the last token of one call into the indicator of
 * the next, so calls must follow source line order.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

public class ANSIFixedFormatListing implements CobolToken {
	private static final String SPACES = "                                                                          ";
	private static final String BEGIN_REMARK = "      *";
	
	private static final int spLength = SPACES.length();

	/**
	 * Prefixes registered through add1_7; doListing uses only the most recently added one.
	 */
	private final Vector col1_7 = new Vector();
	
	/**
	 * Set after writing a 10014 token, whose last two characters are dropped; the next indicator
	 * written is then '-' and the flag is cleared.
	 */
	private boolean col7Cont;
	private boolean poOption;
	
	ANSIFixedFormatListing(boolean poOption) {
		this.poOption = poOption;
	}
	
	/**
	 * Length of the next literal chunk so that it ends at offset 65. For hex literals the room is
	 * rounded down to an even count, so no digit pair is split: offset 10 leaves 55, giving 54.
	 */
	private static int adjStrLen(boolean hex, String word, int offset,
								 boolean firstLoop) {
		if (hex) {
			if (((65 - offset) & 1) == 1) {
				return 65 - offset - 1;
			}
			return 65 - offset;
		}
		return adjStrLen(word, offset, firstLoop);
	}
	
	/**
	 * Counts characters from the start of word, skipping the opening quote on the first chunk,
	 * until offset 65 is reached; a quote counts as two so it stays with the next character.
	 * Reaching exactly 65 returns the count, while overshooting to 66 can only follow such a
	 * two-step, so that pair is left for the next chunk by returning i - 2.
	 */
	private static int adjStrLen(String word, int offset, boolean firstLoop) {
		int i = firstLoop ? 1 : 0;
		for (;;) {
			char c = word.charAt(i);
			switch (c) {
			case '"' :
			case '\'':
				i++;
			}
			i++;
			if (i + offset >= 65) {
				break;
			}
		}
		return (i + offset == 65) ? i : i - 2;
	}
	
	/**
	 * Left-pads with zeros to six digits: 42 gives "000042"; numbers of seven or more digits come
	 * back unpadded.
	 */
	private static String putSequenceNumber(int lineNumber) {
		StringBuffer result = new StringBuffer();
		String lineStr = Integer.toString(lineNumber);
		int strLen = lineStr.length();
		for (int i = 0; i < (6 - strLen); i++) {
			result.append('0');
		}
		result.append(lineStr);
		return result.toString();
	}
	
	/**
	 * Pads s with spaces or truncates it to len, capped at the length of SPACES; null yields only
	 * spaces. BEGIN_REMARK with len 12 gives its seven characters plus five spaces.
	 */
	private static String fillSpace(String s, int len) {
		String result;
		
		if (len > spLength) {
			len = spLength;
		}
		
		if (s == null) {
			result = SPACES.substring(0, len);
		} else {		
			int origLen = s.length();
			if (len > origLen) {
				result = s + SPACES.substring(0, len - origLen);
			} else if (len < origLen) {
				result = s.substring(0, len);
			} else {
				result = s;
			}
		}
		
		return result;
	}

	/**
	 * Removes at most limit trailing spaces; when nothing is removed the same instance is
	 * returned, which doListing tests with !=.
	 */
	private static String rightTrim(String s, int limit) {
	    int li = s.length() - 1;
	    int i = li;
	    for (int j = 0; i >= 0 && j < limit && s.charAt(i) == ' '; i--, j++)
	        ;
	    String result;
	    if (li != i) {
	        result = s.substring(0, i + 1);
	    } else {
	        result = s; 
	    }
	    return result;
	}
	
	void add1_7(String s1_7) {
		col1_7.add(s1_7);
	}
	
	/**
	 * asRemark 0 writes the whole line as a comment, while a positive asRemark is the text offset
	 * from which tokens move to a comment line. start prefixes every wrapped line: null (spaces)
	 * or the comment prefix once in remark mode.
	 */
	String doListing(TokenList tl, int asRemark, int lineNumber) {
		String start = asRemark == 0 ? BEGIN_REMARK : null;
		
		StringBuffer result = new StringBuffer();
		
		// The inner loop drains the enumeration, so this body runs once per call.
		for (Enumeration en = tl.elements(); en.hasMoreElements();) {
			Token tk = (Token) en.nextElement();
			if (tk.getToknum() == 1) {
				tk = (Token) en.nextElement();
			}
			
			int ln = col1_7.size() - 1; 
			String s1_7 = (ln >= 0) ? col1_7.elementAt(ln).toString() : null;
			
			if (poOption) {
				result.append(putSequenceNumber(lineNumber));
				if (asRemark == 0 || tk.getToknum() == 10005) {
					result.append("*");
				} else {
					if (col7Cont) {
						result.append("-");
						col7Cont = false;
					} else {
						result.append(" ");
					}
				}
			} else {
				if (asRemark == 0) {
					result.append(fillSpace(s1_7, 6) + '*');
				} else {
					if (col7Cont) {
						result.append(fillSpace(s1_7, 6) + '-');
						col7Cont = false;
					} else if (tk.getToknum() == 10005) {
						result.append(fillSpace(s1_7, 6) + '*');
					} else if (s1_7 != null) {
						result.append(s1_7);
					}
				}	
			}		
		
			int offset = 0;
			while (tk != null) {
				String word;
				if (tk.getToknum() == 10014) {
					word = tk.getOriginalWord();
					word = word.substring(0, word.length() - 2);
					col7Cont = true;
				} else if (tk.getToknum() == 10005) {
					word = tk.getOriginalWord();
					int wl = word.length();
					if (wl > 2) {
						word = word.substring(2);
					}
				} else {
					col7Cont = false;
					word = tk.getOriginalWord();
				}
				
				int tkOffset;
				// The first token at or past asRemark starts a new comment-indicator line, padded
				// out to that token's own offset.
				if (asRemark > 0 && start != BEGIN_REMARK && 
						(tkOffset = tk.getOffset()) >= asRemark) {
					result.append(eol);
					start = BEGIN_REMARK;
					result.append(fillSpace(start, tkOffset + 7));
					offset = tkOffset;
				}
				
				// Characters past offset 65: offset 60 and a word of 8 give 3. Trailing spaces are
				// dropped first, and only what remains forces a wrap.
				int outbound = offset + word.length() - 65;
				if (outbound > 0) {
					String trimmed = rightTrim(word, outbound);
					if (trimmed != word) {
						outbound -= (word.length() - trimmed.length());
						word = trimmed;
					}
				}
				
				if (outbound > 0) {
					if (tk.getToknum() == TK_ALPHALITERAL) {
						boolean firstLoop = true;
						boolean hex = true;
						// The quote is the first character, or the second after an X prefix; it
						// reopens the literal on each continuation line.
						char quote = word.charAt(0);
						if (Character.toUpperCase(quote) != 'X') {
							hex = false;
						} else {
							quote = word.charAt(1);
						}
						for(;;) {
							// A remainder of at most 61 characters fits one line: on the first
							// pass the whole literal moves to a fresh line at offset 4, later
							// passes reopen it with the quote and the rest is appended after the
							// loop.
							if (word.length() <= 61) {
								if (firstLoop) {
									result.append(eol);
									result.append("           ");
									offset = 4;
								} else {
									result.append(quote);
								}
								outbound = -1;
							} else {
								if (offset > 60) {
									result.append(eol);
									result.append("           ");
									offset = 4;
								}
								int len = adjStrLen(hex, word, offset, firstLoop);
								if (65 - len - offset > 0) {
									result.append(' ');
								}
								if (!firstLoop) {
									result.append(quote);
								}
								// Writes a chunk and opens a line with '-' in column 7; offset 5
								// counts four blanks plus the quote written on the next pass.
								if (word.length() > len) {								
									result.append(word.substring(0, len));
									word = word.substring(len);
									result.append(eol);
									result.append("      -    ");
									offset = 5;
								} else {
									result.append(word);
									word = "";
									outbound = -1;
								}
							}
							firstLoop = false;
							if (outbound <= 0) {
								break;
							}
						}
					} else if (!tk.isSeparator()) {
						result.append(eol);
						// A 10014 token is right-aligned to end at offset 65; others keep their
						// source offset unless they would overrun, then start at offset 4.
						if (tk.getToknum() == 10014) {
							offset = 65 - word.length();
						} else {
							offset = tk.getOffset();
							if (tk.getWord().length() + offset > 65) {
								offset = 4;
							}
						}
						result.append(fillSpace(start, offset + 7));
					}
				}
				result.append(word);
				offset += word.length();
				tk = en.hasMoreElements() ? (Token) en.nextElement() : null;
				// Once text reaches offset 65, the next token starts a new line by the same rules.
				if (offset >= 65 && tk != null) {
					result.append(eol);
					offset = tk.getOffset();
					if (offset + tk.getWord().length() > 65) {
						offset = 4;
					}
					result.append(fillSpace(start, offset + 7));
				}
			}
		}
		
		return result.toString();
	}
}
