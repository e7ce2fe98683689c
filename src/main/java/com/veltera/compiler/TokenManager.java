/*
 * Turns the preprocessor's raw token stream into parser-ready tokens for a COBOL compiler, and
 * collects the literals and annotations met along the way. Raw tokens are pulled line by line from
 * the PreProcessor into tokenBuff, with tokenBuffIdx pointing at the last token handed out.
 * _myGetToken joins continued lines, getAllToken merges multi-token forms such as decimal numbers,
 * ALL prefixes, figurative constants and concatenated strings, and getToken skips separators.
 * Markers record buffer positions so callers can rewind, or delete what they read. Literals are
 * pooled under generated names in allLiterals and later emitted as declaration text by
 * declareLiterals and declareResources.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ITokenManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class TokenManager
	implements CobolToken, ErrorsNumbers, ITokenManager {


	/**
	 * Remembers a position in tokenBuff; -1 means unset, and flushToken resets every marker
	 * registered through setMarker to -1.
	 */
	public class Marker {
		private int marker = -1;

		/**
		 * Deletes every token from the current one down to the marked one inclusive, then leaves
		 * the index just before the marked position, so the next read returns whatever followed
		 * the current token. Example: marker 3 and index 5 remove positions 5, 4 and 3 and set the
		 * index to 2. removeToken decrements the index on each call, which is why the start is
		 * copied to tbi first and the index is overwritten at the end.
		 */
		public void removeUntilHere() throws InternalErrorException {
			int tbi = tokenBuffIdx;

			if(marker == -1)
				throw new InternalErrorException("marker not set");
			for(int idx = tbi;idx >= marker;idx--) {
				removeToken((Token) tokenBuff.elementAt(idx));
			}
			tokenBuffIdx = marker-1;
		}
	}

	public TokenManager(PreProcessor preproc,OptionList ol,Errors err) {
		pp = preproc;
		optList = ol;
		error = err;
		// -dx switches on extended debug and also implies plain debug.
		debugExt = optList.getOption("-dx") != null;
		debug = debugExt || optList.getOption("-d") != null;
		optionApost = optList.getOption("-apost") != null;
		optionCm = optList.getOption("-cm") != null;
	}


	public boolean isAcuCompFlag() {
		return optList.getOption("-ca") != null;
	}
	
	public boolean isMainframeCompFlag() {
		return optList.getOption("-cv") != null;
	}
	
	public Marker getMarker() {
		return new Marker();
	}

	/**
	 * Consumes tokens up to and including the next token 10006, then steps back so that token is
	 * read again; skipToDot below leaves it consumed.
	 */
	public void skipTillDot() throws EndOfProgramException,GeneralErrorException {
		while(getToken().getToknum() != 10006) {
		}
		ungetToken();
	}

	public void skipToDot() throws EndOfProgramException,GeneralErrorException {
		while(getToken().getToknum() != 10006) {
		}
	}

	/**
	 * Reads until a token whose number is in tokens and leaves that token unread; with an empty
	 * array it reads until EndOfProgramException escapes.
	 */
	public void skipTill(int[] tokens) throws EndOfProgramException,GeneralErrorException {
		while(true) {
			int tkn = getToken().getToknum();
			for(int i=0;i < tokens.length;i++) {
				if(tkn == tokens[i]) {
					ungetToken();
					return;
				}
			}
		}
	}

	protected void setLowHighValues(int lw,int hw) {
		lowValue = lw;
		highValue = hw;
	}

	public int getLowValue() {
		return lowValue;
	}


    public int getHighValue() {
		return highValue;
	}

	/**
	 * Text of the quote figurative literal: a quoted apostrophe with -apost, otherwise a quoted
	 * double quote; getAllToken builds the same word for tokens 654 and 655.
	 */
	public String getApost() {
		return optionApost ? "'''" : "'\"'";
	}

	public Token getToken() throws EndOfProgramException,GeneralErrorException {
		return getToken(true);
	}

	/**
	 * Drops separator tokens, then replaces a user-defined word that names a constant variable
	 * with that constant through makeConst; joinALL is passed on to decide whether token 262 is
	 * merged with the token after it.
	 */
	public Token getToken(boolean joinALL)
			throws EndOfProgramException,GeneralErrorException {
		Token result, con;
     	do {
			result = getAllToken(joinALL);
     	} while(result.isSeparator());
		if(result.getToknum() == USER_DEFINED_WORD && (con = getConstVar(result.getWord())) != null) {
			result.makeConst(con);
		}
		return(result);
	}




	/**
	 * Rewrites a quoted hexadecimal literal in place as a quoted string of the characters it
	 * encodes, two hex digits per character, or four when national. Characters 0 and 1 are the
	 * prefix and opening quote and the last is the closing quote, so length minus 3 counts the
	 * digits. A short digit group is padded with leading zeros: X'414' has 3 digits, init0s is 1,
	 * and the word becomes x'0414', giving characters 0x04 and 0x14. A non-hex digit returns false
	 * with tk unchanged; an empty X'' becomes integer 0 and also returns false.
	 */
	private static boolean hexToString(Token tk,Errors err, boolean national) {
		String word = tk.getWord();
		char q = word.charAt(1); // fuori dal loop per one pass
		StringBuffer ret = new StringBuffer().append(q);
		int idx = 2;
		// one pass string building
		int clen = national ? 4 : 2;
		int init0s = (word.length()-3) % clen;
		
		if (init0s > 0) {
			word = "x'" + ("000".substring(0,clen-init0s)) + word.substring(2);
		}
		for (char[] line = word.toCharArray(); idx < line.length && line[idx] != q;) {
	      int c = 0;
		  for(int i = 0 ; i < clen && line[idx] != q; i++,idx++) {
				c <<= 4;
			switch(line[idx]) {
			case '0' :
			case '1' :
			case '2' :
			case '3' :
			case '4' :
			case '5' :
			case '6' :
			case '7' :
			case '8' :
			case '9' :
				c += (char)(line[idx] - 0x30);
				break;
			case 'A' :
			case 'B' :
			case 'C' :
			case 'D' :
			case 'E' :
			case 'F' :
				c += (char)(line[idx] - 0x41 + 10);
				break;
			case 'a' :
			case 'b' :
			case 'c' :
			case 'd' :
			case 'e' :
			case 'f' :
				c += (char)(line[idx] - 0x61 + 10);
				break;
			default:
				return false;
			}
		}
	      ret.append((char)c);
		}
		ret.append(q);
		if(ret.length() == 2) {
			tk.setToknum(TK_INTEGER);
			tk.setWord("0");
			return false;
		} else {
			tk.setWord(ret.toString());
			tk.setHexdecimal(true);
			return true;
		}
	}

	/**
	 * Counts only digit characters, so signs, the decimal point and exponent letters do not count;
	 * more than 31 digits raises E_NUM_LITERAL_BIG with severity 4.
	 */
	private void checkNumLiteral(Token tk) throws GeneralErrorException {
		char a[] = tk.getWord().toCharArray();
		int i, cnt=0;

		for(i=0;i < a.length;i++) {
			if(a[i] >= '0' && a[i] <= '9')
				cnt++;
		}
		if(cnt > 31)
			throw new GeneralErrorException(E_NUM_LITERAL_BIG, 4, tk, tk.getWord(), error);
	}


	/**
	 * Chooses by the first character: X is decoded as hex; H becomes a decimal integer under -cm
	 * and is otherwise decoded as hex; N or n marks the token national and strips the prefix,
	 * decoding four-digit hex for NX; R or r strips the prefix, marks a resource and, unless -b is
	 * set, also marks it national. Other words are left untouched, and the results of hexToString
	 * are not used.
	 */
	private void handleStringLiteral(Token tk) {
		char fc;

		if((fc = tk.getWord().charAt(0)) == 'X') {
			if (!hexToString(tk,error,false)) {
			}
		} else if(fc == 'H') {
			if(optionCm) {
				String wrd = tk.getWord();
				// Start index 2 and end length-1 are the positions just after the opening quote
				// and of the closing quote, so only the digits between the quotes are passed.
				long num = PreProcessor.hexToNum(wrd.toCharArray(), new int[] { 2 }, wrd.length() - 1);
				tk.setToknum(TK_INTEGER);
				tk.setWord(""+num);
			} else {
				if (!hexToString(tk,error,false)) {
				}
			}
		} else if((fc = tk.getWord().charAt(0)) == 'N' || fc == 'n') {
			tk.setNational(true);
			if((fc = tk.getWord().charAt(1)) == 'X' || fc == 'x') {
				tk.setWord(tk.getWord().substring(1));
				if (!hexToString(tk,error,true)) {
				}
			} else {
				tk.setWord(tk.getWord().substring(1));
			}
		} else if((fc = tk.getWord().charAt(0)) == 'R' || fc == 'r') {
			if(optList.getOption("-b") == null)
				tk.setNational(true);
			tk.setResource(true);
			tk.setWord(tk.getWord().substring(1));
		}
	}

	/**
	 * Appends b's text to a, keeping a's quote character. With the same quote and the same hex
	 * flag, a's closing quote is dropped and b's text after its opening quote is appended.
	 * Otherwise b's inner characters are copied one by one: a's quote inside a non-hex a is
	 * doubled, and a doubled b quote in a non-hex b is collapsed to one. Example: 'AB' & "C""D"
	 * gives 'ABC"D', and 'AB' & "x'y" gives 'ABx''y'.
	 */
	private void concat(Token a,Token b) {
		String wa = a.getWord(), wb = b.getWord();
		char qa = wa.charAt(0);
		char qb = wb.charAt(0);
		boolean xa = a.isHexdecimal(), xb = b.isHexdecimal();

		StringBuffer sb = new StringBuffer(wa.substring(0,wa.length()-1));
		if(qa == qb && xa == xb) {
			sb.append(wb.substring(1,wb.length()));
		} else {
			char cb[] = wb.toCharArray();
			for(int i=1;i < cb.length-1;i++) {
				sb.append(cb[i]);
				if(cb[i] == qa) {
					if(! xa) {
						sb.append(cb[i]);
					} else if(! xb) {
						i++;
					}
				} else if(cb[i] == qb) {
					if(! xb) {
						i++;
					}
				}
			}
			sb.append(qa);
		}
		a.setWord(sb.toString());
	}

	public Token getAllToken() throws EndOfProgramException,GeneralErrorException {
		return getAllToken(true);
	}

	/**
	 * Returns the next raw token after merging multi-token forms. With joinALL set, token 262 is
	 * checked against the token after it: an empty literal, a number, or a constant that is
	 * numeric or empty drops the prefix, with E_INVALID_ALL reported except for a zero number;
	 * anything else is flagged ALL. The main switch then rewrites the token, and at the end a
	 * literal with no ALL prefix that is not null is added to the literal pool.
	 */
	public Token getAllToken(boolean joinALL)
	throws EndOfProgramException,GeneralErrorException {
		int idx;
		Token result = myGetToken();
		Token all = null;
		Token c, ampersand, str;

		if(joinALL && result.getToknum() == 262) {
			all = result;
			result = myGetToken();
			switch(result.getToknum()) {
				case TK_ALPHALITERAL:
					if(result.getWord().length() == 2) {
						error.print(E_INVALID_ALL, 3, result, all.getWord() + " " + result.getWord());
						all = null;
					} else {
						result.setAll(true);
					}
					break;
				case TK_INTEGER:
				case TK_NUMLITERAL:
					if(!result.isZero())
						error.print(E_INVALID_ALL, 3, result, all.getWord() + " " + result.getWord());
					all = null;
					break;
				case USER_DEFINED_WORD:
					if((c = getConstant(result.getWord())) != null && (
							c.getToknum() == TK_INTEGER ||
							c.getToknum() == TK_NUMLITERAL ||
							(c.getToknum() == TK_ALPHALITERAL && c.getWord().length() == 2))) {
						error.print(E_INVALID_ALL, 3, result, all.getWord() + " " + result.getWord());
						all = null;
					} else {
						result.setAll(true);
					}
					break;
				default:
					result.setAll(true);
			}
		}
		switch(result.getToknum()) {
			// Token 259 followed by token 603 becomes the single user-defined word "ADDRESS OF"
			// and the 603 token is deleted from the buffer; otherwise the index steps back so the
			// peeked token is read next. Token 553 is handled the same way, giving "LENGTH OF".
			case 259:
				if(myGetToken().getToknum() == 603) {
					result.setToknum(USER_DEFINED_WORD);
					result.setWord("ADDRESS OF");
					tokenBuff.removeElementAt(tokenBuffIdx--);
				} else {
					tokenBuffIdx--;
				}
				break;
			case 373:
			case TK_NUMLITERAL:
				break;
			case 553:
				if(myGetToken().getToknum() == 603) {
					result.setToknum(USER_DEFINED_WORD);
					result.setWord("LENGTH OF");
					tokenBuff.removeElementAt(tokenBuffIdx--);
				} else {
					tokenBuffIdx--;
				}
				break;
			// Tokens 512 and 513 become a one-character literal holding highValue, and 570 and 571
			// below hold lowValue; outside VCobol mode both are also flagged ALL.
			case 512:
			case 513:
				result.setToknum(TK_ALPHALITERAL);
				result.setWord("'"+(char)(highValue)+"'");
				if (!optList.isVCobol())
					result.setAll(true);
				result.setFigurative(true);
				result.setHexdecimal(true);
				break;
			case 570:
			case 571:
				result.setToknum(TK_ALPHALITERAL);
				result.setWord("'"+(char)(lowValue)+"'");
				if (!optList.isVCobol())
					result.setAll(true);
				result.setFigurative(true);
				result.setHexdecimal(true);
				break;
			// The token stays null unless -ca or VCobol is on and no EXEC SQL is being read; only
			// then does it fall through and become figurative zero.
			case TK_NULL:
				result.setIsNull(true);
				if(!isAcuCompFlag() && !optList.isVCobol() || inExecSql)
					break;
				// falls through: treated as ZERO
			case 595:
			case 840:
			case 842:
			case 843:
				result.setToknum(TK_INTEGER);
				result.setWord("0");
				if (!optList.isVCobol())
				    result.setAll(true);
				result.setFigurative(true);
				break;
			case 729:
			case 730:
				result.setToknum(TK_ALPHALITERAL);
				result.setWord("' '");
				result.setFigurative(true);
				break;
			case 654:
			case 655:
				result.setToknum(TK_ALPHALITERAL);
				result.setWord(optionApost ? "'''" : "'\"'");
				if (!optList.isVCobol())
					result.setAll(true);
				result.setFigurative(true);
				break;
			// Looks ahead for a decimal point and a fraction: token 10006 when the decimal point
			// is '.' or inside EXEC SQL, token 44 when it is ',' outside EXEC SQL. Example: 12 .
			// 50 becomes 12.50 with 2 decimals; followed by token 10022 and 3 it becomes the
			// double 12.50E3, always written with '.', or 12.50E00 when no integer follows. Any
			// mismatch, or the end of the program, restores the index so only the integer is
			// taken.
			case TK_INTEGER:
				idx = tokenBuffIdx;
				try {
					Token tkDp, tkDec, tke;
					if((tkDp = myGetToken()).getWord().length() == 1
							&& (tkDec = myGetToken()).getToknum() == TK_INTEGER
							&& (inExecSql && tkDp.getToknum() == 10006
								|| !inExecSql && pp.getDecimalPoint() == ',' && tkDp.getToknum() == 44
								|| pp.getDecimalPoint() == '.' && tkDp.getToknum() == 10006)) {
						tke = myGetToken();
						if(tke.getToknum() == 10022) {
							Token tkExp = myGetToken();
							result.setDouble(true);
							if(tkExp.getToknum() == TK_INTEGER) {
								result.setWord(result.getWord() + "." + tkDec.getWord() + "E" + tkExp.getWord());
							} else {
								tokenBuffIdx--;
								result.setWord(result.getWord() + "." + tkDec.getWord() + "E00");
							}
						} else {
							tokenBuffIdx--;
							result.setWord(result.getWord() + tkDp.getWord() + tkDec.getWord());
							result.setDecimals(tkDec.getWord().length());
						}
						result.setToknum(TK_NUMLITERAL);
						// After a comma-decimal number, an empty integer token followed by a comma
						// token that starts right where the fraction ends raises
						// W_COMMA_SEPARATOR_CONFUSION; otherwise the one or two tokens read here
						// are given back.
						if(!inExecSql && pp.getDecimalPoint() == ',') {
							if((tke = myGetToken()).getWord().length() == 0 && tke.getToknum() == TK_INTEGER) {
								if((tkDp = myGetToken()).getToknum() == 44
										&& tkDec.getOffset() + tkDec.getWord().length() == tkDp.getOffset()) {
									error.print(W_COMMA_SEPARATOR_CONFUSION, 2, tkDp.getFLN(), tkDp.getOffset(),
										tkDec.getWord() + ",", null, tkDp.getFileName());
								} else {
									tokenBuffIdx -= 2;
								}
							} else {
								tokenBuffIdx--;
							}
						}
						// Deletes the lookahead tokens past idx so the merged token stands alone
						// at position idx.
						while(tokenBuffIdx > idx) {
							tokenBuff.removeElementAt(tokenBuffIdx--);
						}
					} else {
						tokenBuffIdx = idx;
					}
				} catch(EndOfProgramException e) {
					tokenBuffIdx = idx;
				}
				checkNumLiteral(result);
				break;
			// A user-defined word naming an alphanumeric constant variable is replaced by that
			// constant and then treated like a literal; any other word is returned as it is.
			case USER_DEFINED_WORD:
				if((c = getConstVar(result.getWord())) == null || c.getToknum() != TK_ALPHALITERAL)
					break;
				result.makeConst(c);
				// falls through: a string constant is handled like a literal
			case TK_ALPHALITERAL:
				// After prefix handling, each token 38 followed by a literal or alphanumeric
				// constant is joined into result with concat, and both consumed tokens are deleted
				// from the buffer. Mixing national or resource parts with plain ones is reported
				// as E_INVALID_CONCAT but still joined. A result that became an integer is never
				// joined.
				handleStringLiteral(result);
				if(result.getToknum() != TK_INTEGER) {
					while(true) {
						if((ampersand = myGetToken()).getToknum() == 38) {
							if((c = getConstVar((str = myGetToken()).getWord())) != null
									&& c.getToknum() == TK_ALPHALITERAL) {
								str.makeConst(c);
							}
							if(str.getToknum() == TK_ALPHALITERAL) {
								handleStringLiteral(str);
								if(result.isNational() != str.isNational()
										|| result.isResource() != str.isResource()) {
									error.print(E_INVALID_CONCAT,3,result,result.getWord()+" & "+ str.getWord());
								}
								concat(result,str);
								tokenBuff.removeElementAt(tokenBuffIdx--);
								tokenBuff.removeElementAt(tokenBuffIdx--);
							} else {
								// Anything other than a literal after token 38 is reported and the
								// index steps back, ending the join.
								error.print(E_INVALID_CONCAT,4,result," & "+ str.getWord());
								ungetToken();
								break;
							}
						} else {
							ungetToken();
							break;
						}
					}
				}
				break;
			// _myGetToken builds token 10014 by appending the two characters "- to a token 10024.
			// Each such piece gives its text between the opening delimiter and those two
			// characters, token 10021 between pieces is skipped, and the closing TK_ALPHALITERAL
			// gives the rest. Example: 'AB"- , 'CD"- and 'EF' give 'ABCDEF'. An X or H prefix
			// makes the second character the delimiter and is put back before hex decoding.
			case 10014:
				{
					idx = tokenBuffIdx;
					char del = result.getWord().charAt(0), fc = del;
					int len;
					Token tk;

					String word="";

					if(fc == 'X' || fc == 'H') {
						del = result.getWord().charAt(1);
						len = result.getWord().length();
						word += result.getWord().substring(2,len-2);
					} else {
						len = result.getWord().length();
						word += result.getWord().substring(1,len-2);
					}
					if((tk = myGetToken()).getToknum() != 10021) {
						ungetToken();
					}
					while((tk = myGetToken()).getToknum() == 10014) {
							len = tk.getWord().length();
							word += tk.getWord().substring(1,len-2);
							if((tk = myGetToken()).getToknum() != 10021) {
								ungetToken();
							}
					}
					if(tk.getToknum() == TK_ALPHALITERAL) {
						len = tk.getWord().length();
						result.setWord(""+del + word + tk.getWord().substring(1,len-1) + del);
						if(fc != del) {
							result.setWord(""+fc + result.getWord());
							handleStringLiteral(result);
						}
						// An ALL prefix in front of a continued literal that turned out empty is
						// reported and removed.
						if(all != null && result.getWord().length() == 2) {
							error.print(E_INVALID_ALL, 3, result, all.getWord() + " " + result.getWord());
							result.setAll(false);
							all = null;
						}
					} else {
						throw new GeneralErrorException(E_INVALID_STRING,4,tk,tk.getWord(), error);
					}
					if(result.getToknum() == 10014)
						result.setToknum(TK_ALPHALITERAL);

					while(tokenBuffIdx > idx) {
						tokenBuff.removeElementAt(tokenBuffIdx--);
					}
				}
				break;
			default:
				// When an ALL prefix is followed by a token matched by no case above, the ALL
				// token is returned alone and the index steps back so that token, without its ALL
				// flag, is read next.
				if(all != null) {
					result.setAll(false);
					result = all;
					ungetToken();
				}
		}
		if(all == null && !result.isNull()) {
			switch(result.getToknum()) {
				case TK_ALPHALITERAL:
				case TK_INTEGER:
				case TK_NUMLITERAL:
					loadLiteral(result);
			}
		}
		return(result);
	}




	
	public void addWorkingStorageCopy(String cp) {
		workingStorageCopies.addElement(cp);
	}


	/**
	 * Reads every queued copy through the preprocessor, last added first, sharing one ReplaceList.
	 * If tokens after the current one are already buffered, E_WORKING_ALONE is reported first; a
	 * non-zero result from readCopy is reported with the copy name.
	 */
	void startWorkingStorage(Token tk) {
		ReplaceList rl = new ReplaceList();
		int i = workingStorageCopies.size()-1,err;
		String copyName;

		if(i >= 0) {
			if(tokenBuffIdx < tokenBuff.size()-1)
				error.print(E_WORKING_ALONE, 4, tk, " (-exec=)");
			for(;i >= 0;i--) {
				copyName = workingStorageCopies.elementAt(i).toString();
				if((err = pp.readCopy(tk,copyName,false,rl)) != 0)
						error.print(err, 4, tk, copyName);
			}
		}
	}

	/**
	 * Repeats _myGetToken until it yields a token, because it returns null after absorbing a 10020
	 * or 10005 token.
	 */
	private Token myGetToken() throws EndOfProgramException {
		Token result;

		while((result = _myGetToken()) == null);
		return result;
	}

	/**
	 * Advances tokenBuffIdx and loads lines until the buffer reaches it. When the token is 10024,
	 * or is the last buffered token and not 10006, the next significant token lc is found by
	 * skipping 10005 and 10021 tokens and loading lines as needed. When lc is token 1 it is
	 * deleted and the current token is merged with what follows, as below.
	 */
	private Token _myGetToken() throws EndOfProgramException {
		Token result = null;
		int lcIdx;

		tokenBuffIdx++;
		while(tokenBuffIdx >= tokenBuff.size()) {
			if(pp.getLine(tokenBuff,this) <= 0) break;
		}
		if(tokenBuffIdx < tokenBuff.size()) {
			Token lc = null;
			lcIdx = tokenBuffIdx+1;
			result = (Token) tokenBuff.elementAt(tokenBuffIdx);
			if(result.getToknum() == 10024 || (lcIdx == tokenBuff.size()
		                                && result.getToknum() != 10006)) {
				while(true) {
					if(lcIdx >= tokenBuff.size() && pp.getLine(tokenBuff,this) > 0) continue;
					if(lcIdx >= tokenBuff.size()) break;
					switch ((lc = (Token) tokenBuff.elementAt(lcIdx)).getToknum()) {
						case 10005:
						case 10021:
							lcIdx++;
							continue;
						default: break;
					}
				 break;
				}
			}
			if(lc != null) {
				// For token 10024 followed by 10021, one more line is loaded and the 10021 is
				// dropped, so lc becomes the token after it.
				if(lc.getToknum() == 10021 && result.getToknum() == 10024) {
					pp.getLine(tokenBuff,this);
					tokenBuff.removeElementAt(lcIdx);
					lc = (Token) tokenBuff.elementAt(lcIdx);
				}
				if(lc.getToknum() == 1) {
					tokenBuff.removeElementAt(lcIdx);
					if(lcIdx < tokenBuff.size()) {
						lc = (Token) tokenBuff.elementAt(lcIdx);
						if(result.getToknum() == 10006) {
							result.setWord(".");
						} else if(result.getToknum() == 44) {
							result.setWord(",");
						} else if(result.getToknum() == 10024) {
							result.setWord(result.getWord()+"\"-");
							result.setToknum(10014);
						} else {
							String t1 = result.getWord();
							String t2 = lc.getWord();
							int t1Len = t1.length(), t2Len = t2.length();
							if (t1Len>0 && t2Len>0) {
								char t1e = t1.charAt(t1Len-1);
								char t2s = t2.charAt(0);
								// Two words are glued only when the first ends and the second
								// starts with an identifier character or a hyphen, e.g. WORK- and
								// ING give WORK-ING; keyword status is then recomputed against the
								// non-reserved words.
								if( (Character.isJavaIdentifierPart(t1e)||t1e=='-')
									&& (Character.isJavaIdentifierPart(t2s)||t2s=='-')
								) {
									result.setWord(result.getWord() + lc.getWord());
									result.putKeyword (pp.getNotReservedWords());
									tokenBuff.removeElementAt(lcIdx);
								}
							}
						}
					}
				}
			}
		}
		// At the end of input one virtual 10006 token is returned first; the next call reports
		// W_DIRECTIVE_NOT_CLOSED for the token from lastCondToken, if there is one, with severity
		// 4 when its second element is set and 2 otherwise, then throws EndOfProgramException.
		if(result == null) {
			if(lastVirtualDot) {
				Object o[] = pp.lastCondToken();
				if(o != null) {
					result = (Token) o[0];
					int severity =(o[1]==null ? 2 : 4 );
					error.print(W_DIRECTIVE_NOT_CLOSED, severity, result, ">>"+result.getWord());
				}
				throw new EndOfProgramException();
			}
			lastVirtualDot = true;
			result = new Token(10006,".",0,0,"");
		} else if(result.getToknum() == 10020) {
			addExtraInfo(result);
			tokenBuff.remove(tokenBuffIdx--); // al giro successivo, va' sempre avanti
			result = null;
		} else if(result.getToknum() == 10005) {
			if (inDoc != null) {
				addExtraDoc(inDoc,result);
			}
			tokenBuff.remove(tokenBuffIdx--); // al giro successivo, va' sempre avanti
			result = null;
		}
		return result;
	}

	/**
	 * Steps back over the last token and any separators before it, stopping at index 0. Example:
	 * after reading A, separator, B, the index ends on A, so getToken returns B again.
	 */
	public void ungetToken() throws EndOfProgramException {
		do {
			ungetAllToken();
		} while(tokenBuffIdx > 0 && ((Token) tokenBuff.elementAt(tokenBuffIdx)).isSeparator());
	}

	/**
	 * Steps back exactly one slot, separators included; at -1 it stays.
	 */
	public void ungetAllToken()
	throws EndOfProgramException {
		if(tokenBuffIdx >= 0)
			tokenBuffIdx--;
	}


	/**
	 * Discards the whole buffer and unsets every registered marker, so rewindToMarker or
	 * removeToMarker on them throws afterwards.
	 */
	public void flushToken() {
		Marker mk;
		int i;

		tokenBuffIdx = -1;
		tokenBuff = new Vector();
		for(i=allMarkers.size()-1;i >= 0;i--) {
			mk = (Marker) allMarkers.remove(i);
			mk.marker = -1;
		}
	}

	/**
	 * Records the index of the last token read; after rewinding to it, the token after it is the
	 * next one read.
	 */
	public void setMarker(Marker mk) {
		mk.marker = tokenBuffIdx;
		allMarkers.add(mk);
	}

	int indexOf(Token tk) {
		int n = tokenBuff.size();

		for(int i=0;i < n;i++) {
			if(tokenBuff.elementAt(i) == tk) return(i);
		}
		return(-1);
	}

	void setTokenBuffIdx(int idx) {
		tokenBuffIdx = idx;
	}

	int getTokenBuffIdx() {
		return tokenBuffIdx;
	}


	public void rewindToMarker(Marker mk)
	throws InternalErrorException {
		if(mk.marker == -1)
			throw new InternalErrorException("marker not set");
		tokenBuffIdx = mk.marker;
	}

	public void removeMarker(Marker mk) {
		allMarkers.remove(mk);
	}


	public int getLineNumber() {
		return(pp.getLineNumber());
	}

	public String getFileName() {
		return(pp.getFileName());
	}


	public boolean isNotReservedWord(String word) {
		Hashtable nrw = pp.getNotReservedWords();

		if(nrw == null) return(false);
		return(nrw.get(word) != null);
	}

	public Vector getCopyFileNames() {
		Vector tmp = getCopyFiles(), result = new Vector();
		CopyBookDesc cp;

		for(int i=0;i < tmp.size();i++) {
			cp = (CopyBookDesc) tmp.elementAt(i);
			result.addElement(new String[] {cp.getParentName(),
				Integer.toString(cp.getParentLineNumber()),
				cp.getName()});
		}
		return(result);
	}

	public Vector getCopyFiles() {
		Vector result = new Vector();

		for(Enumeration en = pp.getChildren().elements();en.hasMoreElements();) {
			getCopyFilesRecur((PreProcessor) en.nextElement(),result,false);
		}
		return(result);
	}

	private void getCopyFilesRecur(PreProcessor child,Vector result,boolean orig) {
		CopyBookDesc elem = new CopyBookDesc(child.getFileName(),child.getParent().getFileName(),
			child.lineBeforeCopy,child.index());

		result.addElement(elem);
		for(Enumeration en = child.getChildren().elements();en.hasMoreElements();) {
			getCopyFilesRecur((PreProcessor) en.nextElement(),result,orig);
		}
	}

	public void setDecimalPointIsComma() {
		pp.setDecimalPointIsComma(true);
	}

	public String getDecimalPointIsComma() {
		return(pp.decimalPointIsComma());
	}

	public char getDecimalPoint() {
		return pp.getDecimalPoint();
	}

	public void setEnvValue(String val) {
		pp.setEnvValue(val);
	}

	public String getEnvValue() {
		return(pp.getEnvValue());
	}

	public void setEnvName(String val) {
		pp.setEnvName(val);
	}

	public String getEnvName() {
		return(pp.getEnvName());
	}

	public boolean getExecSql() {
		return(pp.getExecSql());
	}

	public OptionList getOptionList() {
		return(optList);
	}


	void addConstant(VariableDeclaration v) {
		pp.addConstant(v);
	}

	Token getConstant(String name) {
		return(pp.getConstant(name));
	}

	void addConstVar(VariableDeclaration v) {
		pp.addConstVar(v);
	}

	Token getConstVar(String name) {
		return(pp.getConstVar(name));
	}


	/**
	 * Removes the last equal occurrence of tk and decrements the index even when tk is not found,
	 * so removing the current token leaves the index on the one before it.
	 */
	public void removeToken(Token tk) {
		int i = tokenBuff.lastIndexOf(tk);

		if(i >= 0) tokenBuff.remove(i);
		tokenBuffIdx--;
	}

	public void removeLastToken() {
		tokenBuff.remove(tokenBuffIdx--);
	}


	/**
	 * Removes the tokens from just before the current one down to the marked one, keeping the
	 * current token, which then sits at the marked position where the index is set. Example:
	 * marker 2 and index 5 remove positions 4, 3 and 2, and the token that was at 5 moves to 2.
	 */
	public void removeToMarker(Marker mk) throws InternalErrorException {
		int tbi = tokenBuffIdx-1;

		if(mk.marker == -1)
			throw new InternalErrorException("marker not set");
		for(int idx = tbi;idx >= mk.marker;idx--) {
			removeToken((Token) tokenBuff.elementAt(idx));
		}
		tokenBuffIdx = mk.marker;
	}


	/**
	 * Remembers tk for getLastRemovedToken, removes it and returns the next token.
	 */
	public Token remgetToken(Token tk)
	throws GeneralErrorException,EndOfProgramException {
		lastRemovedToken = tk;
		removeToken(tk);
		return(getToken());
	}

	public Token getLastRemovedToken() {
		return(lastRemovedToken);
	}



	/**
	 * Pool key for a literal: its word with N for national, then "all " for ALL, or else "nat "
	 * when it has a native size. Example: a national ALL 'A' gives all N'A'.
	 */
	private static String buildName(Token tk) {
		StringBuffer result = new StringBuffer(tk.getWord());

		if(tk.isNational()) result.insert(0,"N");
		if(tk.isAll()) result.insert(0,"all ");
		else {
			if(tk.getNativeSize() > 0) {
				result.insert(0,"nat ");
			}
		}
		return(result.toString());
	}

	/**
	 * Adds tk to the pool under a name $n$, with n the pool size before insertion, so the first
	 * literal is $0$; a key already present keeps its first name and token.
	 */
	public void loadLiteral(Token tk) {
		String name,s = buildName(tk);

		Object []o;

		if(allLiterals.get(s) == null) {
			name = "$"+allLiterals.size()+"$";
			o = new Object[] {name,tk};
			allLiterals.put(s,o);
		}
	}

	/**
	 * With -dx the literal is written inline, as a factory expression or as a getResource or
	 * getResourceX call keyed by its code. Otherwise the pooled name is returned, pooling the
	 * literal if new, and the entry is copied to allUsedLiterals so declareLiterals emits it.
	 */
	public String getCodeLiteral(Token tk) {
		if(debugExt) {
			if(!tk.isResource())
				return(tk.getLiteralFactory(pp.decimalPointIsComma()));
			StringBuffer result = new StringBuffer();
			result.append("getResource");
			if(!tk.isNational()) {
				result.append("X");
			}
			result.append("(\"");
			result.append(tk.getCode());
			result.append("\")");
			return(result.toString());
		} else {
			String s = buildName(tk);
			Object o;

			String result;

			if((o=allLiterals.get(s)) == null) {
				loadLiteral(tk);
				o=allLiterals.get(s);
			}
			allUsedLiterals.put(s,o);
			result = (String) ((Object[]) o)[0];
			return(result);
		}
	}

	public boolean hasResources() {
		Object o, array[];
		Token tk;
		Enumeration en = allLiterals.keys();

		while(en.hasMoreElements()) {
			o = en.nextElement();
			array = (Object[]) allLiterals.get(o);
			tk = (Token) array[1];
			if(tk.isResource()) return(true);
		}
		return(false);
	}




	/**
	 * Emits declarations for every pooled resource literal. With -dx this is a map field filled in
	 * an initializer block, plus typed lookup methods when factory is set or -big is absent;
	 * otherwise one final field per resource. factory adds static to each member, and the result
	 * is empty when no resource was pooled.
	 */
	public String declareResources(boolean factory) {
		Object o, array[];
		String name;
		StringBuffer result = new StringBuffer(), resourceDecl= new StringBuffer();
		Token tk;
		Enumeration en = allLiterals.keys();
		boolean hasResources = false;

		while(en.hasMoreElements()) {
			o = en.nextElement();
			array = (Object[]) allLiterals.get(o);
			name = (String) array[0];
			tk = (Token) array[1];
			if(tk.isResource()) {
				hasResources = true;
				if(debugExt) {
					resourceDecl.append("      resourceMap.put(");
					String key = "\""+tk.getCode()+"\"";
					resourceDecl.append(key);
					resourceDecl.append(", ");
					if(tk.isNational()) {
						resourceDecl.append("Factory.getResource(");
					} else {
						resourceDecl.append("Factory.getResourceX(");
					}
					resourceDecl.append(key);
					resourceDecl.append("));");
				} else {
					resourceDecl.append("   "); // 2 spaces + 1 space per separare da 'final', i 2 spazi per la inner !!!
					if(factory) {
						resourceDecl.append("static ");
					}
					resourceDecl.append("final");
					resourceDecl.append(tk.getLiteralDeclaration(name,pp.decimalPointIsComma(),debugExt));
				}
				resourceDecl.append(eol);
			}
		}
		if(hasResources) {
			if(debugExt) {
				result.append("   private ");
				if(factory) {
					result.append("static ");
				}
				result.append("final java.util.Map<String, ICobolVar> resourceMap = new java.util.HashMap<String, ICobolVar>();");
				result.append(eol);

				// bloco init code
				result.append("   ");
				if(factory) {
					result.append("static ");
				}
				result.append("{");
				result.append(eol);
				result.append(""+resourceDecl);
				result.append("   }");
				result.append(eol);
			}
			if(debugExt) {
				if(factory ||  optList.getOption("-big") == null) {
					result.append("   private " +(factory ? "static " : "") +"final PicN getResource(String name) {"); result.append(eol);
					result.append("      return (PicN) resourceMap.get(name);"); result.append(eol);
					result.append("   }");	result.append(eol);
					result.append("   private ");
					if(factory) {
						result.append("static ");
					}
					result.append("final PicX getResourceX(String name) {"); result.append(eol);
					result.append("      return (PicX) resourceMap.get(name);"); result.append(eol);
					result.append("   }"); result.append(eol);
				}
			} else {
				result.append(""+resourceDecl);
			}
		}
		return(result.toString());
	}

    /**
     * Emits one static final field per used non-resource literal, and nothing with -dx. With
     * split, every Pcc.MAX_CONSTANTS literals the current class body is closed and
     * className_CONST_prog extending className_CONST_prog+1 is opened; the count of opened classes
     * goes into constInnerClassCount[0]. Example: a limit of 500 and 1200 used literals break at
     * 500 and 1000, giving 2. The counter i also counts resources, and the order follows Hashtable
     * enumeration.
     */
    public String declareLiterals(String className, boolean split, int[] constInnerClassCount) {
		Object o, array[];
		String name;
		StringBuffer result = new StringBuffer();
		Token tk;
		int prog=0, i;
		Enumeration en;

		if(!debugExt) {
			for(i=0,en = allUsedLiterals.keys();en.hasMoreElements();i++) {
				o = en.nextElement();
				array = (Object[]) allUsedLiterals.get(o);
				name = (String) array[0];
				tk = (Token) array[1];
				if(!tk.isResource()) {
					if(split && i > 0 && i % Pcc.MAX_CONSTANTS == 0) { 
						result.append("}"+eol);
						result.append("class "+className+"_CONST_"+prog+" extends "+className+"_CONST_"+(prog+1));
						prog++;
						if(debug)
							result.append(" implements VelteraDebugger");
						result.append(" {"+eol);
					}
				result.append("   static final");
				result.append(tk.getLiteralDeclaration(name,pp.decimalPointIsComma(),debug));
				result.append(eol);
				}
			}
		}
		if (constInnerClassCount != null && constInnerClassCount.length > 0) {
			constInnerClassCount[0] = prog;
		}
		return(result.toString());
	}


	boolean isPropagate() {
		return(pp.isPropagate());
	}

	public Vector getAllPreProcessors() {
		return(pp.getAllPreProcessors());
	}

	private void addExtraDoc(String key,Token info) {
		TokenList tl;
		if ((tl = (TokenList) extraInfo.get(key)) != null) {
				tl.addItem(info);
		}
	}
	/**
	 * Parses an annotation token: the word without its first four and last two characters is
	 * tokenized. With several tokens, the first one's code in upper case is the key and the rest
	 * are stored under it, non-literals upper-cased unless the key is ELK, which keeps the
	 * original spelling; a key seen before gets the new annotation text appended to its first
	 * token. A lone DOC opens capture for addExtraDoc, and a lone END_DOC closes it.
	 */
	private void addExtraInfo(Token info) {
		String xInfo = info.getWord();
		Token tk;
	        TokenList tl,ftl;
		String key;
		StringBuffer sb;

		xInfo = xInfo.substring(4,xInfo.length()-2).trim();
		tl = new TokenList();
		sb = new StringBuffer(xInfo);
		PreProcessor.tokenizer(tl,sb,info.getFLN(),"",false,pp.getDecimalPoint(),new Errors(true),false);
		if(tl.getItemNum() > 1) {
			tk = tl.getFirst();
			key = tl.getFirst().getCode().toUpperCase(Locale.US);
			ftl = (TokenList) extraInfo.get(key);
			if(ftl == null) {
				ftl = new TokenList();
				ftl.addItem(info);
			} else {
				Token t = ftl.getFirst();
				t.setWord(t.getWord()+" "+info.getWord());
			}
			for(tk=tl.getNext();tk != null;tk=tl.getNext()) {
				if(tk.getToknum() != TK_ALPHALITERAL) {
					if(key.equals("ELK"))
						tk.setWord(tk.getOriginalWord());
					else
						tk.setWord(tk.getWord().toUpperCase(Locale.US));
				}
				ftl.addItem(tk);
			}
			extraInfo.put(key,ftl);
		} else {
			tk = tl.getFirst();
			if(tk != null) {
				key = tk.getCode().toUpperCase(Locale.US);
				if("DOC".equals(key)) {
					inDoc = key;
					extraInfo.put(key, tl);
				} else if("END_DOC".equals(key)) {
					inDoc = null;
				}
			}
		}
	}

	public TokenList getExtraInfo(String key) {
		return((TokenList) extraInfo.get(key.toUpperCase(Locale.US)));
	}


	public TokenList delExtraInfo(String key) {
		return((TokenList) extraInfo.remove(key.toUpperCase(Locale.US)));
	}

	public int getFormat() {
		return(pp.getFormat());
	}

	public Hashtable getAllLiterals () {
		return allLiterals;
	}

	public Vector getSvrFileNames () {
		return pp.getSvrFileNames();
	}  


	/**
	 * allLiterals maps a buildName key to {generated name, token}; allUsedLiterals holds the
	 * entries requested through getCodeLiteral.
	 */
	Hashtable allLiterals = new Hashtable(),allUsedLiterals= new Hashtable(); // HashMap<String,Object[]>
	Vector allMarkers = new Vector();
	boolean inExecSql;
	private int lowValue = 0, highValue = 255;
	final boolean debug;
	final boolean debugExt;
	/**
	 * Key of the annotation list receiving 10005 tokens, or null outside DOC capture.
	 */
	private String inDoc;
	private boolean optionApost,optionCm;
	
	public static final String EXTRAINFO_DELIMITERS = " \t\n\r\f=,;()";

	private Hashtable extraInfo = new Hashtable();

    private Vector workingStorageCopies = new Vector();

	private Token lastRemovedToken;

	PreProcessor pp;

	/**
	 * tokenBuffIdx indexes the last token handed out in tokenBuff, -1 before any; earlier tokens
	 * stay buffered so markers and ungetToken can revisit them.
	 */
	private Vector tokenBuff = new Vector();
	private int tokenBuffIdx = -1;
	private OptionList optList;

	/**
	 * Set once the virtual end dot has been returned, so the next empty read ends the program.
	 */
	private boolean lastVirtualDot;
	private Errors error;

    
}
