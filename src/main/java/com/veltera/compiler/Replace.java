/*
 * Collects one replacement as two token sequences, a before list and an after list, plus a
 * matching mode and a progr value. Callers feed tokens through addToBefore or addToAfter, which
 * both go through addTo's merging of continued literals, then call endBefore or endAfter to drop
 * trailing 10016 tokens before the lists are walked.
 */
package com.veltera.compiler;

class Replace
implements CobolToken {
	static final int WHOLE_WORD = 1;
	static final int LEADING_SUBWORD = 2;
	static final int TRAILING_SUBWORD = 3;
	TokenList		before	= new TokenList();
	TokenList		after	= new TokenList();
	boolean         isReplacing = false;
	boolean			lineCont = false;
	int				mode;
	int				progr;
	Token			lastAdded	= null;
	
	Replace(boolean isRep) {
		progr = 0;
		mode = WHOLE_WORD;
		isReplacing = isRep;
	}

	/**
	 * Merges a 10014 literal with the literal that follows it: ntLit loses its first and last two
	 * characters, and conLit loses its quotes. For `"AB"-` and `"CD"` the result is `"ABCD"` with
	 * 5+4-3=6, the new word's length. A 10014 conLit keeps the `"-` ending, so the result can be
	 * joined again.
	 */
	Token join(Token ntLit, Token conLit) {
		String s1 = ntLit.getWord();
		String s2 = conLit.getWord();
		int size1 = s1.length();
		int size2 = s2.length();
		String fileName = conLit.getFileName();
		if (conLit.getToknum() == TK_ALPHALITERAL) {
			return new Token(TK_ALPHALITERAL, "\"" + s1.substring(1, size1 - 2) + s2.substring(1, size2 - 1) + "\"", size1 + size2 - 3, 0, fileName);
		} else {
			return new Token(10014, "\"" + s1.substring(1, size1 - 2) + s2.substring(1, size2 - 2) + "\"-", size1 + size2 - 3, 0, fileName);
		}
	}

	private void addTo(TokenList tl, Token t) {
		Token last = tl.getLast();
		// After a token numbered 1, the next token other than 10016 is glued onto the last token's
		// word instead of being added. When both are 10024, or the new one is an alphanumeric
		// literal, its first character is dropped.
		if (lineCont) {
			if (t.getToknum() != 10016) {
			    if (last.getToknum() == 10024 && (t.getToknum() == 10024 || t.getToknum() == TK_ALPHALITERAL)) {
                    last.setWord(last.getOriginalWord() + t.getOriginalWord().substring(1));
                    if (t.getToknum() == TK_ALPHALITERAL)
                        last.setToknum(TK_ALPHALITERAL);
                } else
                    last.setWord(last.getOriginalWord() + t.getOriginalWord());
				lineCont = false;
			}
		} else if (t.getToknum() == 1) {
            lineCont = true;
        } else {
			// a literal following a continued literal is merged into it
			if ((t.getToknum() == TK_ALPHALITERAL || t.getToknum() == 10014) && last != null && last.getToknum() == 10014) {
				tl.deleteCurrent();
				t = join (last, t);
			}
			tl.addItem(t);
		}
	}
	
	void addToBefore(Token t) {
		addTo(before, t);
	}

	void endBefore() {
		Token last;
		for(;;) {
			last = before.getLastWithSep();
			if(last == null) {
				break;
			} else if (last.getToknum() == 10016) {
				before.deleteCurrentWithSep();
			} else {
				break;
			}
		}
	}

	void addToAfter(Token t) {
		// When the source line changes, a 10016 token carrying eol is added first, placed right
		// after the previous token, so line breaks survive in the replacement text.
		if (lastAdded != null && lastAdded.getFLN() != t.getFLN()) {
			addTo(after, new Token (10016, eol, lastAdded.getOffset() + lastAdded.getWord().length(),
							lastAdded.getFLN(), lastAdded.getFileName()));
		}
		addTo(after, t);
		lastAdded = t;
	}
		
	void endAfter() {
		Token last;
		for(;;) {
			last = after.getLastWithSep();
			if(last == null) {
				break;
			} else if (last.getToknum() == 10016) {
				after.deleteCurrentWithSep();
			} else {
				break;
			}
		}
	}

	void setMode(int m) {
		mode = m;
	}

	void setProgr(int p) {
		progr = p;
	}

	Token getFirstFromBefore() {
		return before.getFirstWithSep();
	}

	Token getNextFromBefore() {
		return before.getNextWithSep();
	}

	Token getAtFromBefore(int at) {
		return before.getAt(at);
	}

	int getBeforeItemNum() {
		return before.getItemNum();
	}

	Token getFirstFromAfter() {
		return after.getFirstWithSep();
	}

	Token getNextFromAfter() {
		return after.getNextWithSep();
	}

	int getMode() {
		return mode;
	}

	int getProgr() {
		return progr;
	}

	public String toString() {
		return before.toString();
	}
}
