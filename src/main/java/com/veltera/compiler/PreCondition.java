/*
 * Evaluates a preprocessor condition read from a token list and reports whether it holds. Each
 * CondItem reads one token: a parenthesis, AND, OR or NOT becomes an operator item, and anything
 * else is parsed as a comparison or class test and evaluated at once to DJ_TRUE, DJ_FALSE or a
 * negative error code. parse() gathers items until DJ_END, reorders them into postfix with decTab,
 * then reduces them on a Boolean stack and stores the outcome. Call parse() first and read
 * evaluate() only when it returned 0, since result stays false otherwise.
 */
package com.veltera.compiler;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;

public class PreCondition implements CobolToken,ErrorsNumbers {

	/**
	 * Shared Boolean values pushed and popped during the postfix evaluation.
	 */
	private static final Boolean TRUE=new Boolean(true);
	private static final Boolean FALSE=new Boolean(false);
	
	private static final int OP_EQ=1;
	private static final int OP_NE=2;
	private static final int OP_GE=3;
	private static final int OP_LE=4;
	private static final int OP_GT=5;
	private static final int OP_LT=6;
	private static final int OP_C_POSITIVE=7;
	private static final int OP_C_NEGATIVE=8;
	private static final int OP_C_ZERO=9;
	private static final int OP_C_NUMERIC=10;
	private static final int OP_C_ALPHABETIC=11;
	private static final int OP_C_ALPHABETIC_UPPER=12;
	private static final int OP_C_ALPHABETIC_LOWER=13;
	private static final int OP_C_DEFINED=14;
	
	/**
	 * Item types 0 to 5 index decTab and djdescr; a CondItem with a negative type carries an error
	 * code instead.
	 */
	private static final byte DJ_END=0;
	private static final byte DJ_OR=1;
	private static final byte DJ_AND=2;
	private static final byte DJ_NOT=3;
	private static final byte DJ_OPEN_PAR=4;
	private static final byte DJ_CLOSE_PAR=5;
	private static final byte DJ_TRUE=6;
	private static final byte DJ_FALSE=7;
	private static final char[] djdescr={ '!', '|', '&', '~', '(', ')', 'T', 'F' };
	
	private final int D_2STK=1;		// operatore a stack
	private final int D_2PFX=2;		// operatore in uscita (RPN)
	private final int D_POP=3;		// pop operatore
	private final int D_STOP=4;		// stop algoritmo
	private final int D_ERR=5;		// errore di parsing
	
	/**
	 * Indexed by [type on top of the operator stack][incoming item type]; AND over OR gets
	 * stacked, so AND binds tighter. Equal levels are emitted first, so OR and AND group left to
	 * right. Example "T AND NOT F": T goes out, AND and NOT are stacked, F goes out, then END pops
	 * NOT and AND, giving T F NOT AND, which is true.
	 */
	final int[][] decTab={
		//	DJ_END	DJ_OR	DJ_AND	DJ_NOT	DJ_OPEN_PAR	DJ_CLOSE_PAR		
		{	D_STOP,	D_2STK,	D_2STK,	D_2STK,	D_2STK,		D_ERR	},		// TOS = DJ_END
		{	D_2PFX,	D_2PFX,	D_2STK,	D_2STK,	D_2STK,		D_2PFX	},		// TOS = DJ_OR
		{	D_2PFX,	D_2PFX,	D_2PFX,	D_2STK,	D_2STK,		D_2PFX	},		// TOS = DJ_AND
		{	D_2PFX,	D_2PFX,	D_2PFX,	D_2STK,	D_2STK,		D_2PFX	},		// TOS = DJ_NOT
		{	D_ERR,	D_2STK,	D_2STK,	D_2STK,	D_2STK,		D_POP	}		// TOS = DJ_OPEN_PAR
	};
	
	/**
	 * One condition element; lngOperand and strOperand are two-slot arrays indexed by LEFT and
	 * RIGHT, created only when an operand of that kind is found.
	 */
	class CondItem {
		final int type;
		Long[] lngOperand;
		String[] strOperand;
		
		private CondItem(int type) {
			this.type=type;
		}
		
		/**
		 * Consumes one token. A null token, meaning the condition ended, yields DJ_END.
		 */
		private CondItem() {
			Token tk=getNext();
			if(tk==null) {
				type=DJ_END;
			} else {
				switch(tk.getToknum()) {
				case 40: // (
					type=DJ_OPEN_PAR;
					break;
				case 41: // )
					type=DJ_CLOSE_PAR;
					break;
				case 274: // AND
					type=DJ_AND;
					break;
				case 592: // NOT
					type=DJ_NOT;
					break;
				case 611: // OR
					type=DJ_OR;
					break;
				default:
					// Steps back so that parse() reads this token again as the left operand.
					getPrevious();
					type=parse();
				}
			}
		}		
			
		/**
		 * Returns DJ_TRUE or DJ_FALSE, or -43 on any malformed or incomparable input. A left
		 * operand that cannot be read returns its error unchanged.
		 */
		private int parse() {
			boolean not=false;
			int op, ret;
			if((ret=findValue(LEFT))==0) {
				Token tk=getNext();
				if(tk==null) return -43;
				if(tk.getToknum()==541) { // IS
					if((tk=getNext())==null) return -43;
				}
				if(tk.getToknum()==592) { // NOT
					not=true;
					if((tk=getNext())==null) return -43;
				}
				try {
					switch(tk.getToknum()) {
					case 60:  // <
					case 62:  // >
					case 503: // GREATER
					case 555: // LESS
						// "<>" arrives as two tokens; anything other than ">" after "<" is pushed
						// back.
						if(tk.getToknum()==60) {
							Token nextTk=getNext();
							if(nextTk.getToknum()==62) {
								op=OP_NE;
								break;
							}
							getPrevious();
						}
						if(tk.getToknum()==555 || tk.getToknum()==60) {
							op=OP_LT;
						} else {
							op=OP_GT;
						}
						if((tk=getNext()).getToknum()==781) { // THAN
							tk=getNext();
						}
						// Handles an optional "OR EQUAL" or "=" after the relation, so "GREATER
						// THAN OR EQUAL TO" becomes OP_GE and "<=" becomes OP_LE.
						if(tk.getToknum()!=611 && tk.getToknum()!=61) {
							getPrevious();
						} else {
							if(tk.getToknum()==611) { // OR
								tk=getNext();
							}
							if(tk.getToknum()==459 || tk.getToknum()==61) { // EQUAL / =
								switch(op) {
								case OP_GT: op=OP_GE; break;
								case OP_GE: op=OP_GT; break;
								case OP_LT: op=OP_LE; break;
								case OP_LE: op=OP_LT; break;
								}
								if((tk=getNext()).getToknum()!=791) { // TO
									getPrevious();
								}
							}
						}
						break;
					case 61:  // =
					case 459: // EQUAL
						op=OP_EQ;
						if((tk=getNext()).getToknum()!=791) { // TO
							getPrevious();
						}
						break;
					case 266: // ALPHABETIC
						op=OP_C_ALPHABETIC;
						// True only when the left operand produced a string, either a quoted
						// literal or a named constant.
						ret=strOperand!=null?DJ_TRUE:DJ_FALSE;
						break;
					case 267: // ALPHABETIC-LOWER
						op=OP_C_ALPHABETIC_LOWER;
						if(strOperand==null) return -43;
						ret=DJ_TRUE;
						// Every character must be lower case; an empty string stays DJ_TRUE.
						char[] chars=strOperand[0].toCharArray();
						for(int i=chars.length-1;i>=0;i--) {
							if(!Character.isLowerCase(chars[i])) {
								ret=DJ_FALSE;
							}
						}
						break;
					case 268: // ALPHABETIC-UPPER
						op=OP_C_ALPHABETIC_UPPER;
						if(strOperand==null) return -43;
						ret=DJ_TRUE;
						chars=strOperand[0].toCharArray();
						for(int i=chars.length-1;i>=0;i--) {
							if(!Character.isUpperCase(chars[i])) {
								ret=DJ_FALSE;
							}
						}
						break;
					case 588: // NEGATIVE
						op=OP_C_NEGATIVE;
						if(lngOperand==null) return -43;
						ret=lngOperand[0].longValue()<0?DJ_TRUE:DJ_FALSE;
						break;
					case 597: // NUMERIC
						op=OP_C_NUMERIC;
						// True when the left operand parsed as a long, either an integer literal
						// or a constant whose text is numeric.
						ret=lngOperand!=null?DJ_TRUE:DJ_FALSE;
						break;
					case 636: // POSITIVE
						op=OP_C_POSITIVE;
						if(lngOperand==null) return -43;
						ret=lngOperand[0].longValue()>0?DJ_TRUE:DJ_FALSE;
						break;
					case 840: // ZERO
						op=OP_C_ZERO;
						if(lngOperand==null) return -43;
						ret=lngOperand[0].longValue()==0?DJ_TRUE:DJ_FALSE;
						break;
					case TK_INTEGER: // literal 0, same as ZERO
						if(!"0".equals(tk.getWord())) return -43;
						op=OP_C_ZERO;
						if(lngOperand==null) return -43;
						ret=lngOperand[0].longValue()==0?DJ_TRUE:DJ_FALSE;
						break;
					case USER_DEFINED_WORD: // DEFINED
						if(!"DEFINED".equals(tk.getWord())) return -43;
						op=OP_C_DEFINED;
						// False for an unknown constant, which sets no operand, and for a bare
						// integer literal.
						ret=strOperand==null || strOperand[0]==null?DJ_FALSE:DJ_TRUE;
						break;
					default:
						return -43;
					}
				} catch(NullPointerException ex) {
					return -43;
				}
				
				// Class tests have already decided ret; only relational operators read a right
				// operand.
				if(ret!=DJ_FALSE && ret!=DJ_TRUE) {
					if((ret=findValue(RIGHT))==0) {
						try{
							long cmp=compare();
							switch(op) {
							case OP_EQ:
								ret=cmp==0?DJ_TRUE:DJ_FALSE;
								break;
							case OP_NE:
								ret=cmp!=0?DJ_TRUE:DJ_FALSE;
								break;
							case OP_GE:
								ret=cmp>=0?DJ_TRUE:DJ_FALSE;
								break;
							case OP_LE:
								ret=cmp<=0?DJ_TRUE:DJ_FALSE;
								break;
							case OP_GT:
								ret=cmp>0?DJ_TRUE:DJ_FALSE;
								break;
							case OP_LT:
								ret=cmp<0?DJ_TRUE:DJ_FALSE;
								break;
							default:
								throw new InternalErrorException("op="+op);
							}
						} catch(Exception e) {
							return -43;
						}
					}
				}
			}
			// NOT is applied only to a real result; error codes are negative and pass through
			// unchanged.
			if(not && ret>=0) {
				ret=ret==DJ_TRUE?DJ_FALSE:DJ_TRUE;
			}
			return ret;
		}
		
		/**
		 * Stores the operand at index side and returns 0, or -43 for a missing or unsupported
		 * token.
		 */
		private int findValue(int side) {
			int ret=0;
			Token val, tk=getNext();
			if(tk==null) return -43;
			switch(tk.getToknum()) {
			case TK_ALPHALITERAL:
				if(strOperand==null) strOperand=new String[2];
				strOperand[side]=tk.getWord();
				// Drops the first and last characters, the literal's delimiters.
				strOperand[side]=strOperand[side].substring(1,strOperand[side].length()-1);
				break;
			
			case TK_INTEGER: // numeric literal
				if(lngOperand==null) lngOperand=new Long[2];
				lngOperand[side]=new Long(tk.getWord());
				break;
			
			case USER_DEFINED_WORD: // constant name
				// An unknown constant name sets neither array, so a later compare() fails and only
				// DEFINED can still succeed.
				if((val=pp.getConstant(tk.getWord()))!=null) {
					String c=val.getWord();
					if(val.getToknum()==TK_ALPHALITERAL) {
						c=c.substring(1,c.length()-1);
					}
		            // A numeric constant is stored both as a long and as text, so it compares
		            // numerically with an integer literal.
		            try {
		            	Long ll=new Long(c);
		        		if(lngOperand==null) lngOperand=new Long[2];
		        		lngOperand[side]=ll;
		            } catch(IllegalArgumentException e)  {
		            }
		    		if(strOperand==null) strOperand=new String[2];
		    		strOperand[side]=c;
				}
				break;
				
			default:
				return -43;
			}
			return ret;
		}
		
		/**
		 * Numeric comparison is used when both sides are longs, otherwise the strings are
		 * compared; mixed or missing operands throw, which parse() turns into -43.
		 */
		private long compare() throws Exception {
			long diff;
			if(lngOperand!=null && lngOperand[LEFT]!=null && lngOperand[RIGHT]!=null) {
				diff=lngOperand[LEFT].longValue()-lngOperand[RIGHT].longValue();
			} else if(strOperand!=null && strOperand[LEFT]!=null && strOperand[RIGHT]!=null) {
				diff=strOperand[LEFT].compareTo(strOperand[RIGHT]);
			} else {
				throw new Exception();
			}
			return diff;
		}
		
		@Override
		public String toString() {
			StringBuffer sb=new StringBuffer();
			sb.append('[');
			if(lngOperand!=null && lngOperand[LEFT]!=null && lngOperand[RIGHT]!=null) {
				sb.append(lngOperand[LEFT]);
				sb.append(',');
				sb.append(lngOperand[RIGHT]);
				sb.append(',');
				sb.append(djdescr[type]);
			} else if(strOperand!=null && strOperand[LEFT]!=null && strOperand[RIGHT]!=null) {
				sb.append(strOperand[LEFT]);
				sb.append(',');
				sb.append(strOperand[RIGHT]);
				sb.append(',');
				sb.append(djdescr[type]);
			} else {
				sb.append(djdescr[type]);
			}
			sb.append(']');
			return sb.toString();		
		}
	}

	private static final int LEFT=0;
	private static final int RIGHT=1;

	private TokenList _tl;
	private PreProcessor pp;
	private boolean result;
	
	public PreCondition(PreProcessor pp,TokenList tl) {
		this.pp=pp;
		this._tl=tl;
	}

	/**
	 * Returns 0 on success, 44 for unbalanced parentheses, 43 for other errors.
	 */
	public int parse() {
		Stack conds=new Stack(),stk=new Stack(),rpn=new Stack();
		
		// Sentinel at the bottom of the operator stack; the END row of decTab stops the algorithm
		// or reports an unmatched ")".
		stk.add(new CondItem(DJ_END));
		CondItem item;
		
		/* prima passata: spezzatino parentesi, operatori logici */
		do {
			conds.add(item=new CondItem());
		} while(item.type>0 && item.type!=DJ_END);
		// An item error such as -43 becomes the positive code 43.
		if(item.type<0) return -item.type;
		
		/* seconda passata: ordinamento operatori */
		for(Iterator condIt=conds.iterator();condIt.hasNext();) {
			item=(CondItem)condIt.next();
			if(item.type==DJ_TRUE || item.type==DJ_FALSE) {
				rpn.add(item);
			} else {
				for(boolean goOn=true;goOn;) {
					CondItem top=(CondItem)stk.peek();
					// Loops until the incoming item is stacked, a "(" is matched, or END is
					// reached; each D_2PFX pops one operator to the output and compares again.
					switch(decTab[top.type][item.type]) {
					case D_2STK:
						stk.add(item);
						goOn=false;
						break;
					case D_2PFX:
						rpn.add(stk.pop());
						break;
					case D_POP:
						stk.pop();
						goOn=false;
						break;
					case D_STOP:
						if(condIt.hasNext()) {
							throw new InternalErrorException("parse I");
						}
						goOn=false;
						break;
					case D_ERR:
						// Reached for ")" with no open parenthesis, or for END while a "(" is
						// still open.
						return 44;
					default:
						throw new InternalErrorException("parse II");
					}
				}
			}
		}
		
		
		/* terza passata: valutazione */
		stk.clear();
		try {
			for(Iterator rpnIt=rpn.iterator();rpnIt.hasNext();) {
				item=(CondItem)rpnIt.next();
				switch(item.type) {
				case DJ_AND:
					// Both operands are always popped, since & and | do not short-circuit.
					stk.push((((Boolean)stk.pop()).booleanValue() & ((Boolean)stk.pop()).booleanValue())?TRUE:FALSE);
					break;
				case DJ_OR:
					stk.push((((Boolean)stk.pop()).booleanValue() | ((Boolean)stk.pop()).booleanValue())?TRUE:FALSE);
					break;
				case DJ_NOT:
					stk.push(((Boolean)stk.pop()).booleanValue()?FALSE:TRUE);
					break;
				case DJ_FALSE:
					stk.push(FALSE);
					break;
				case DJ_TRUE:
					stk.push(TRUE);
					break;
				default:
					return 43;
				}
			}
			// A well-formed expression leaves exactly one value; a leftover or missing value
			// returns 43.
			if(stk.size()==1) {
				result=((Boolean)stk.pop()).booleanValue();
			} else {
				return 43;
			}
		} catch(EmptyStackException ex) {
			return 43;
		}
		return 0;
	}
	
	/**
	 * Meaningful only after parse() has returned 0.
	 */
	public boolean evaluate() {
		return result;
	}
	
	private Token getPrevious() {
		return _tl.getPrevious();
	}

	// end of the condition: the next token is treated as missing
	private Token getNext() {
		Token ret=_tl.getNext();
		// Tokens 10005 and 10020 have already been consumed from the list when they are returned
		// as null.
		if(ret!=null && (ret.getToknum()==10005 || ret.getToknum()==10020)) ret=null;
		return(ret);
	}
}
