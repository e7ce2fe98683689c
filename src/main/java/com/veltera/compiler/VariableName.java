/*
 * Parses a data reference from the token stream, binds it to its declaration and renders it as
 * Java source text. Every static get, getAny and getObject entry point goes through internalGet.
 * internalGet reads the name, any qualifier chain (built by the private constructor), subscripts
 * and an optional start/length reference-modification pair. It can also wrap an object reference
 * into an InlineInvoke. When a Pcc is supplied, check, checkAny or checkObject then resolve
 * varDecl and validate subscripts and reference-modification bounds. The getCode and getCodeOffset
 * families dereference varDecl for anything but SELF or SUPER, so they must run only after
 * binding.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableName;

import java.util.GregorianCalendar;
import java.util.Hashtable;

public class VariableName implements CobolToken, ErrorsNumbers, GenericObject,IVariableName{

	/**
	 * Token whose word is the referenced name; for inline invocations its word carries a trailing
	 * "::".
	 */
	Token 				name;
	boolean 			rounded;

	/**
	 * Resolved declaration. It is filled lazily by associateToVarDeclAny, or up front by the
	 * special-register cases, by InlineInvoke wrapping or by setVarDecl.
	 */
	VariableDeclaration varDecl;

	/**
	 * Qualifier chain: each qualifier is itself a VariableName, built recursively by the private
	 * constructor.
	 */
	private	VariableName	of;
	/**
	 * Subscripts in source order; getDimension counts them.
	 */
	private	SubscriptList  	indexes;		// can be null
	/**
	 * Reference modification: first item is the start, second is the optional length, as checkALL
	 * and getVariableLength read them.
	 */
	private	SubValueList 	subValue;		// can be null
	Errors 			error;
	/**
	 * Token of the special register or RECORD-POSITION prefix; isRecordPosition, isNumeric and
	 * getCode compare its word.
	 */
	private	Token 			function;
	/**
	 * When non-null, getVarDecl returns it in preference to varDecl.
	 */
	private	VariableDeclaration		    functionVar;
    /**
     * Set by FUNCTION, LENGTH OF, ADDRESS OF, LINAGE-COUNTER and a resolved EXCEPTION-OBJECT;
     * internalGet then leaves function and functionVar as the constructor set them.
     */
    private boolean 					isSpecial;
	boolean						isSelf;
	boolean						isSuper;
	/**
	 * Copied from the first token read; checkALL clears it unless the declaration is a constant.
	 */
	private boolean             isAll                           = false;
	/**
	 * True when at least one subscript read by getTableItemWithAll is an ALL subscript;
	 * getCodeIndex then emits getCodeWithAll.
	 */
	private boolean             hasAllSubscript                 = false;
	/**
	 * Context for option lookups in checkALL and class lookup in getType; null for objects made by
	 * the public constructors.
	 */
	private final Pcc			pc;
	private String sqlCallMode;

	/**
	 * Codes returned by isSpecialName; 0 means the word is not special.
	 */
	private static final int RECORD_POSITION = 1;
	private static final int FUNCTION		 = 2;
	private static final int LENGTH_OF   	 = 3;
	private static final int EXCEPTION_OBJECT = 4;
	private static final int LINAGE_COUNTER  = 5;
	private static final int CURRENT_DATE    = 6;
	private static final int TIME_OF_DAY     = 7;
	private static final int WHEN_COMPILED   = 8;
	private static final int ADDRESS_OF 	 = 9;

	/**
	 * Keys are matched against a token's whole word, so the two keys containing a space match only
	 * a token whose word already holds both words.
	 */
	private static final Hashtable specialNames = new Hashtable();
	static {
		specialNames.put("RECORD-POSITION",	new Integer(RECORD_POSITION));
		specialNames.put("FUNCTION",		new Integer(FUNCTION));
		specialNames.put("LENGTH OF",		new Integer(LENGTH_OF));
		specialNames.put("EXCEPTION-OBJECT", new Integer(EXCEPTION_OBJECT));
		specialNames.put("LINAGE-COUNTER", 	new Integer(LINAGE_COUNTER));
		specialNames.put("CURRENT-DATE", 	new Integer(CURRENT_DATE));
		specialNames.put("TIME-OF-DAY", 	new Integer(TIME_OF_DAY));
		specialNames.put("WHEN-COMPILED", 	new Integer(WHEN_COMPILED));
		specialNames.put("ADDRESS OF", 	new Integer(ADDRESS_OF));

	}
	//--------------------------------------------------------------------------------------------------------
	static int isSpecialName(String n, TokenManager t) {
		// The code is returned only when the word is a key and the TokenManager treats it as
		// reserved; otherwise the result is 0 and the word is parsed as an ordinary name.
		Integer f = (Integer)specialNames.get(n);
		if (f != null && !t.isNotReservedWord(n))
			return f.intValue();
		return 0;
	}
	//--------------------------------------------------------------------------------------------------------
	public static VariableName get(TokenManager tm, Errors err)
		throws EndOfProgramException, GeneralErrorException {
			// Passing a null Pcc makes the full overload skip checking, so the result is parsed
			// but not bound.
			return get(tm,err,null);
	}
	//--------------------------------------------------------------------------------------------------------
	private void checkIndexes(Pcc pc) throws GeneralErrorException {
		if (indexes != null) {
			for (Subscript s = indexes.getFirst(); s != null; s = indexes.getNext()) {		// systematic index check yes...
				s.check(name,error,pc);
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------
	public void checkAny(Pcc pc, Verb v, int propType) throws GeneralErrorException {
		// Binds to any kind of declaration first, then validates subscripts.
		associateToVarDeclAny(pc,true,true,v,propType);
		checkIndexes(pc);
	}
	//--------------------------------------------------------------------------------------------------------
	public void checkObject(Pcc pc) throws GeneralErrorException {
		// associateToVarDeclObj delegates to associateToVarDeclAny with ckDim and setUsed true and
		// no verb.
		associateToVarDeclObj(pc);
		checkIndexes(pc);
	}
	//--------------------------------------------------------------------------------------------------------
	public void check(Pcc pc) throws GeneralErrorException {
		// Default check: dimensions are verified, the declaration is marked used and no verb or
		// property type applies.
		check(pc,true,true,null,0);
	}
    //--------------------------------------------------------------------------------------------------------
	public void check(Pcc pc, boolean ckDim, boolean setUsed, Verb v, int propType) throws GeneralErrorException {
		// Unlike checkAny, the variable association throws E_TYPE_CLASH when the bound declaration
		// fails its own variable test.
		associateToVarDeclVar(pc,ckDim,setUsed,v,propType);
		checkIndexes(pc);
	}
	//--------------------------------------------------------------------------------------------------------
	public static VariableName getAny(TokenManager tm, Errors err, Pcc pc)
		throws EndOfProgramException, GeneralErrorException {
            return getAny(tm, err, null, pc, null, 0);
	}
	public static VariableName getAny(TokenManager tm, Errors err, Block blk, Pcc pc)
		throws EndOfProgramException, GeneralErrorException {
            return getAny(tm, err, blk, pc, null, 0);
    }
	public static VariableName getAny(TokenManager tm, Errors err, Block blk, Pcc pc, Verb v, int propType)
		throws EndOfProgramException, GeneralErrorException {
  		// A null result means the stream was rewound and nothing was consumed; checking happens
  		// only with a Pcc.
  		VariableName result = internalGet(tm,err,blk,pc);
  		if (result != null && pc != null) {
  			result.checkAny(pc,v,propType);
  		}
  		return result;
	}
	public static VariableName getObject(TokenManager tm, Errors err, Block blk, Pcc pc)
		throws EndOfProgramException, GeneralErrorException {
  		VariableName result = internalGet(tm,err,blk,pc);
  		if (result != null && pc != null) {
  			// SELF takes the context's self declaration directly instead of a lookup.
  			if ("SELF".equals(result.name.getWord())) {
  				result.setVarDecl(pc.getSelfVarDecl());
  			} else {
	  			result.checkObject(pc);
  			}
  		}
  		return result;
	}
	//--------------------------------------------------------------------------------------------------------
	public static VariableName get(TokenManager tm, Errors err, Pcc pc, Verb v, int propType)
		throws EndOfProgramException, GeneralErrorException {
			// Verb-aware form: no block, dimensions checked, checking on, screen-name check on,
			// declaration marked used.
			return get(tm, err, null, pc, true, true, true, true, v, propType);
	}
	//--------------------------------------------------------------------------------------------------------
	public static VariableName get(TokenManager tm, Errors err, Pcc pc)
		throws EndOfProgramException, GeneralErrorException {
            return get(tm, err, pc, true);
	}
	//--------------------------------------------------------------------------------------------------------
	public static VariableName get(TokenManager tm, Errors err, Pcc pc, boolean ckDim)
		throws EndOfProgramException, GeneralErrorException {
            return get(tm, err, pc, ckDim, true);
	}
	//--------------------------------------------------------------------------------------------------------
	public static VariableName get(TokenManager tm, Errors err, Pcc pc, boolean ckDim,
	        boolean doCheck)
		throws EndOfProgramException, GeneralErrorException {
            return get(tm, err, null, pc, ckDim, doCheck);
    }
	//--------------------------------------------------------------------------------------------------------
	public static VariableName get(TokenManager tm, Errors err, Block blk, Pcc pc, boolean ckDim,
	        boolean doCheck)
		throws EndOfProgramException, GeneralErrorException {
            return get(tm, err, blk, pc, ckDim, doCheck, true, true);
	}
    //--------------------------------------------------------------------------------------------------------
    public static VariableName get(TokenManager tm, Errors err, Block blk, 
        Pcc pc, boolean ckDim, boolean doCheck, boolean checkscreenname, boolean setUsed)
        throws EndOfProgramException, GeneralErrorException {
            return get(tm, err, blk, pc, ckDim, doCheck, checkscreenname, setUsed, null, 0);
    }
	//--------------------------------------------------------------------------------------------------------
    public static VariableName get(TokenManager tm, Errors err, Block blk,
        Pcc pc, boolean ckDim, boolean doCheck, boolean checkscreenname, boolean setUsed,
        Verb v, int propType)
		throws EndOfProgramException, GeneralErrorException {
		VariableName result = internalGet(tm,err,blk,pc);
		// With doCheck false or no Pcc, the caller gets an unbound name and must bind it before
		// generating code.
		if (result != null && pc != null && doCheck) {
			result.check(pc,ckDim,setUsed,v,propType);
			if (checkscreenname) {
                // Runs after check so the screen-name test sees the resolved declaration.
                VariableDeclarationScreen.checkScreenName(result.getVarDecl(),
                    result.getNameToken(), err);
            }
		}
		return result;
	}
	//--------------------------------------------------------------------------------------------------------
	private static VariableName internalGet(TokenManager tm, Errors err, Block blk, Pcc pc)
		throws EndOfProgramException, GeneralErrorException {
		// Stays null when the first token is not a user-defined word; the stream is then rewound
		// to mk.
		VariableName result = null;
		TokenManager.Marker mk,mkopenpar;
		Subscript s;
		Token tk;
		// Marker placed at the start so any failure can rewind the whole reference.
		mk = tm.getMarker();
		tm.setMarker(mk);
		tk = tm.getToken();
		// Captured before the token may be replaced below, so the original ALL flag survives.
		boolean isAll = tk.isAll();
		// this token is handled as SELF
		if (tk.getToknum() == 10018) {
			tk = new Token(USER_DEFINED_WORD, "SELF", tk.getFLN(), tk.getOffset(), tk.getFileName());
			// Steps back so token 10018 is read again by the lookahead below, sending a leading
			// 10018 into the inline-invocation path with SELF as receiver.
			tm.ungetToken();
		}
		if (tk.getToknum() == USER_DEFINED_WORD) {
			Token first = tk;
			// Lookahead: a following token 10018 with a known context makes this name the receiver
			// of an inline invocation.
			if (tm.getToken().getToknum() == 10018 && pc != null) {
				VariableName vn = new VariableName(tk,tm,err,pc);
				if ("SELF".equals(vn.getName())) {
					vn.isSelf = true;
				} else if ("SUPER".equals(vn.getName())) {
					vn.isSuper = true;
				} else {
					vn.checkObject(pc);
				}
				// Only object references are wrapped; for example a receiver named OBJ yields a
				// result named "OBJ::" whose declaration is the InlineInvoke. Otherwise parsing
				// continues and the lookahead is pushed back.
				if (vn.isObjectReference()) {
					Token methName = new Token(vn.getNameToken());
					methName.setWord(methName.getWord()+"::");
					result = new VariableName(methName);
					result.error = err;
					result.varDecl = new InlineInvoke(vn,blk,pc,tk,tm,err);
					result.isAll = isAll;
					return result;
				}
			}
			tm.ungetToken();
			Token func;
            VariableDeclaration vd;
			// A RECORD-POSITION prefix becomes a Function kept in func, and an optional token 603
			// after it is skipped. The token after that is the real name, so the name is parsed
			// from the following word while function keeps the prefix.
			if (isSpecialName(tk.getWord(),tm) == RECORD_POSITION) {
				func = tk;
				vd = new Function(pc,tk,tm,true);
				if ((tk = tm.getToken()).getToknum() == 603) {
					tk = tm.getToken();
				}
			} else {
				func = null;
                vd = null;
			}
   		    try {
   		        result = new VariableName(tk,tm,err,pc);
   		        // Special registers keep the function data their constructor set; any other name
   		        // receives the RECORD-POSITION data, which is null when no prefix was read.
   		        if (!result.isSpecial) {
   		        	result.function = func;
   		        	result.functionVar = vd;
   		        }
			} catch (MalformedDataNameException e) {
				// Rewinds to the first token and rethrows with it, so the error is reported at the
				// start of the reference.
				tm.rewindToMarker(mk);
				throw new MalformedDataNameException(first,err);
			}
			// Token 40 opens a parenthesised group. If the first entry is followed by token 58,
			// the group is a start:length pair that must close with token 41. Otherwise it is a
			// subscript list, optionally followed by a second group for the start:length pair.
			if ((tk = tm.getToken()).getToknum() == 40) {
				if ((s = VariableName.getSubscript(tm,err,pc)) == null) {
					throw new MalformedDataNameException(first,err);
				}
				tk = tm.getToken();
				if (tk.getToknum() == 58) {
					result.getSubValue(s,tm,err,pc);
					if ((tk = tm.getToken()).getToknum() == 41) {}
					else {
						throw new MalformedDataNameException(first,err);
					}
				} else {
					// A FUNCTION name may be followed only by a start:length group here, never by
					// a subscript list.
					if (isSpecialName(result.name.getWord(),tm) == FUNCTION) {
						throw new GeneralErrorException(E_INVALID_ARGUMENTS,4,result.name,"",err);
					}
					result.indexes = new SubscriptList();
					result.indexes.addItem(s);
					// cicle through subscript list
					for (tm.ungetToken(); ((tk = tm.getToken()).getToknum() != 41);) {
						tm.ungetToken();
						if ((s = getSubscript(tm,err,pc)) == null) {
							throw new MalformedDataNameException(first,err);
						}
						result.indexes.addItem(s);
					}
					// cicle through substring expression
					mkopenpar = tm.getMarker();
					tm.setMarker(mkopenpar);
					if ((tk = tm.getToken()).getToknum() == 40) {
						if ((s = getSubscript(tm,err,pc)) == null) {
							throw new MalformedDataNameException(first,err);
						}
						tk = tm.getToken();
						if (tk.getToknum() == 58) {
							result.getSubValue(s,tm,err,pc);
							if ((tk = tm.getToken()).getToknum() == 41) {}
							else {
								throw new MalformedDataNameException(first,err);
							}
						} else {
							// No token 58 after the first entry: the whole group is rewound so
							// later parsing sees it intact.
							tm.rewindToMarker(mkopenpar);
						}
					}	else {
						tm.ungetToken();
					}
					// Removed on every path so markers do not accumulate in the TokenManager.
					tm.removeMarker(mkopenpar);
					// A subscripted object reference followed by token 10018 is wrapped into an
					// InlineInvoke just like the unsubscripted case.
					if (tm.getToken().getToknum() == 10018 && pc != null) {
						result.checkObject(pc);
						if (result.isObjectReference()) {
							VariableName vn = result;
							Token methName = new Token(vn.getNameToken());
							methName.setWord(methName.getWord()+"::");
							result = new VariableName(methName);
							result.error = err;
							result.varDecl = new InlineInvoke(vn,blk,pc,tk,tm,err);
							result.isAll = isAll;
							return result;
						}
					} else {
						tm.ungetToken();
					}
				}
			} else {
				tm.ungetToken();
			}
		}	else {
			tm.rewindToMarker(mk);
		}
		if (result != null) {
			result.isAll = isAll;
		}
		return result;
	}
	//--------------------------------------------------------------------------------------------------------
	public static VariableName getTableItemWithAll(TokenManager tm, Errors err, Pcc pc)
		throws EndOfProgramException, GeneralErrorException {
		// Succeeds only for a non-special user word followed by a parenthesised list in which at
		// least one subscript is ALL. In every other case, including a malformed list, the stream
		// is rewound to mk and null is returned.
		VariableName result = null;
		TokenManager.Marker mk;
		Subscript s;
		Token tk;
		mk = tm.getMarker();
		tm.setMarker(mk);
		tk = tm.getToken();
		if (tk.getToknum() == USER_DEFINED_WORD && isSpecialName(tk.getWord(),tm) == 0) {
			try {
   		        result = new VariableName(tk,tm,err,pc);
				if ((tk = tm.getToken()).getToknum() == 40) {
					if ((s = Subscript.getWithAll(tm,err,pc)) == null) {
						result = null;
					} else {
						result.indexes = new SubscriptList();
        				// Accumulates across all subscripts, so one ALL entry anywhere (for
        				// example the second of two) is enough.
        				result.hasAllSubscript = result.hasAllSubscript | s.isAll();
						result.indexes.addItem(s);
						// cicle through subscript list
						for (; ((tk = tm.getToken(false)).getToknum() != 41);) {
							tm.ungetToken();
							if ((s = Subscript.getWithAll(tm,err,pc)) == null) {
								// The null token is caught below and turns into a null result
								// rather than a reported error.
								throw new MalformedDataNameException(null,err);
							}
        					result.hasAllSubscript = result.hasAllSubscript | s.isAll();
        					result.indexes.addItem(s);
						}
					}
				}
				else {
					result = null;
				}
			} catch (MalformedDataNameException e) {
				result = null;
			}
		}
		if (result != null && result.hasAllSubscript) {
			// Binding and subscript checks run only on a successful parse, with no verb.
			result.checkAny(pc,null,0);
		} else {
			result = null;
			tm.rewindToMarker(mk);
		}
		return result;
	}
	//--------------------------------------------------------------------------------------------------------
	public VariableName(Token tk) {
		// Lightweight form with no context: pc stays null, so checkALL's option-driven range
		// handling and getType's reference-modification branch have no Pcc to use.
		name = tk;
		pc = null;
	}
	//--------------------------------------------------------------------------------------------------------
	public VariableName(String n) {
		// Synthesised token at position 0,0 with placeholder file name.
		this(new Token(USER_DEFINED_WORD,n,0,0,"dummy"));
	}
	//--------------------------------------------------------------------------------------------------------
	public VariableName(VariableDeclaration vd) {
		this(new Token(USER_DEFINED_WORD,vd.getName(),0,0,"dummy"));
		// Pre-bound, so associateToVarDeclAny skips the lookup for this object.
		varDecl = vd;
	}
	//--------------------------------------------------------------------------------------------------------
	private VariableName(Token n, TokenManager t, Errors err, Pcc p)
		throws EndOfProgramException, MalformedDataNameException, GeneralErrorException {
		super();
		Token tk;
		name = n;
		error = err;
		pc = p;
		// Special registers return early and never read a qualifier. The default case also returns
		// early for exec macros; all other names fall through to the qualifier check.
		switch (isSpecialName(n.getWord(),t)) {
			case FUNCTION:
				function = n;
				varDecl = functionVar = new Function(p,n,t,err);
				isSpecial = true;
				return;

			case ADDRESS_OF:
				// ADDRESS OF needs a context. Without the -xms option and outside the isVCobol
				// mode it is still accepted, but a severity-2 message is printed before it is
				// handled like LENGTH OF.
				if (p == null) {
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN,4,n,n.getWord(),err);
				} else if(p.getOption("-xms") == null
				                && !p.options.isVCobol() ) {
				    err.print(E_STATEMENT_NOT_ALLOWED_POINT, 2, n, n.getWord());
				}
				// no break !!!! is correct
			case LENGTH_OF:
				function = n;
				// Steps the stream back one token before Function reads, unlike the FUNCTION case
				// above.
				t.ungetToken();
				varDecl = functionVar = new Function(p,n,t,err);
				isSpecial = true;
				return;

			case EXCEPTION_OBJECT:
				Block b;
				// Resolved only inside an exception block. The anonymous declaration is typed
				// java.lang.Throwable and answers getUnivoqueName with the enclosing exception
				// name. Elsewhere varDecl stays null and the later lookup decides.
				if (p != null && (b = p.getCurrentBlock()) != null && b.isExceptionBlock()) {
					final String extname = b.getParentExceptName();
					varDecl =
						new VariableDeclaration(t) {
							{
								pc = p;
								tm = t;
								error = err;
								setClassName("java.lang.Throwable");
							}
							public String getUnivoqueName() {
								return extname;
							}
						};
					isSpecial = true;
				}
				return;
				
			case LINAGE_COUNTER:
				function = n;
				Select sel;
				// An explicit token 603 must be followed by a file name. Without it, the context
				// picks the file that carries the linage, and both paths must yield a select that
				// has a linage.
				if ((tk = t.getToken()).getToknum() == 603) {
					if ((tk = t.getToken()).getToknum() == USER_DEFINED_WORD) {
						sel = p.getSelect(tk.getWord());
					} else {
						throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,tk,tk.getWord(),err);
					}
				} else {
					t.ungetToken();
					sel = p.getLinageSelect(n,err);
				}
				if (sel == null) {
					throw new GeneralErrorException(E_MISSING_SELECT,4,n,n.getWord(),err);
				}
				if (!sel.hasLinage())
					throw new GeneralErrorException(E_MISSING_LINAGE,4,n,n.getWord(),err);
				// The Function wraps Java source text that reads the linage counter of the chosen
				// select at run time.
				varDecl = functionVar = new Function(p,new Token(USER_DEFINED_WORD,"Factory.getNumLiteral ("+sel.getName()+".linageCounter(),10,0,false)",n.getFLN(),n.getOffset(),n.getFileName()),t,true);
				isSpecial = true;
				return;
				
			case CURRENT_DATE:
				// Here isSpecial stays false, so internalGet overwrites function and functionVar
				// with its RECORD-POSITION values; varDecl keeps this Function, which is what
				// getVarDecl falls back to.
				varDecl = functionVar = new Function(p,new Token(USER_DEFINED_WORD,"Functions.vsCurrentDate()",n.getFLN(),n.getOffset(),n.getFileName()),t,true);
				return;

			case TIME_OF_DAY:
				varDecl = functionVar = new Function(p,new Token(USER_DEFINED_WORD,"Functions.vsTimeOfDay()",n.getFLN(),n.getOffset(),n.getFileName()),t,true);
				return;
				
			case WHEN_COMPILED:
				// Stamp taken from the compiling machine's clock and emitted as a string literal
				// in the form MM/DD/YYHH.MM.SS. Every field is padded to two digits (for example
				// hour 9 becomes "09"), and year and hour are joined without a separator.
				GregorianCalendar now = new GregorianCalendar();
				StringBuffer result = new StringBuffer(16);
				int x = now.get(GregorianCalendar.MONTH)+1;
				if(x < 10) {	result.append("0");	}
				result.append(x);
				result.append("/");
				x = now.get(GregorianCalendar.DAY_OF_MONTH);
				if(x < 10) {	result.append("0");	}
				result.append(x);
				result.append("/");
				x = now.get(GregorianCalendar.YEAR) % 100;
				if(x < 10) {	result.append("0");	}
				result.append(x);
				x = now.get(GregorianCalendar.HOUR_OF_DAY);
				if(x < 10) {	result.append("0");	}
				result.append(x);
				result.append(".");
				x = now.get(GregorianCalendar.MINUTE);
				if(x < 10) {	result.append("0");	}
				result.append(x);
				result.append(".");
				x = now.get(GregorianCalendar.SECOND);
				if(x < 10) {	result.append("0");	}
				result.append(x);
				varDecl = functionVar = new Function(p,new Token(USER_DEFINED_WORD,
					"Factory.getStrLiteral(\"" + result + "\")",
					n.getFLN(),n.getOffset(),n.getFileName()),t,true);
				return;
				
			default:
				// An exec-macro name is replaced by the context's translation text wrapped in a
				// Function.
				if (p != null && p.isExecMacro(n)) {
					String trnsltn= p.getExecMacro(n,t);
					varDecl = functionVar = new Function(p,new Token(USER_DEFINED_WORD,trnsltn,n.getFLN(),n.getOffset(),n.getFileName()),t,true);
					return;
				}
		}
		// Qualifier: token 603 or 522 followed by a user word builds the of chain recursively, so
		// each qualifier may have its own. If no user word follows, both tokens are pushed back
		// and no qualifier is kept.
		if ((tk = t.getToken()).getToknum() == 603 || tk.getToknum() == 522) {
			if ((tk = t.getToken()).getToknum() == USER_DEFINED_WORD) {
				of = new VariableName(tk,t,err,p);
				return;
			} else {
				t.ungetToken();
				t.ungetToken();
				return;
			}
		}
		// Pushes back the lookahead that was not a qualifier keyword.
		t.ungetToken();
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean hasSubValue() {
		return subValue != null;
	}
	//--------------------------------------------------------------------------------------------------------
	private void getSubValue (Subscript s, TokenManager tm, Errors err, Pcc pc) throws EndOfProgramException, GeneralErrorException {
		// Start entry first, then the length entry read from the stream after the separator.
		subValue = new SubValueList();
		subValue.addItem(s);
		subValue.addItem(getSubscript(tm,err,pc));
	}
	//--------------------------------------------------------------------------------------------------------
	private static Subscript getSubscript(TokenManager tm, Errors err, Pcc pc) throws EndOfProgramException, GeneralErrorException {
		Subscript result = null;
		result = Subscript.get(tm,err,pc);
		return result;
	}
	//--------------------------------------------------------------------------------------------------------
	public String getName () {
		return name.getWord();
	}
	//--------------------------------------------------------------------------------------------------------
	public Token getNameToken () {
		return name;
	}
	//--------------------------------------------------------------------------------------------------------
	void setNameToken (Token tk) {
		name = tk;
	}
	//--------------------------------------------------------------------------------------------------------
	public void setOf (VariableName o) {
		of = o;
	}
	//--------------------------------------------------------------------------------------------------------
	public VariableName getOf () {
		return of;
	}
	//--------------------------------------------------------------------------------------------------------
	void associateToVarDeclAny(Pcc pc) throws GeneralErrorException {
		associateToVarDeclAny(pc,true,true,null,0);
	}
	// Cerca la dichiarazione del nome in questione senza errori
	//---------------------------------------------------------
	public boolean isDeclared(Pcc pc){
		if (varDecl == null) {
			try {
				// Looks up without reporting errors and caches a hit in varDecl; a lookup
				// exception counts as not declared.
				varDecl = pc.getAny(this,false,true);
			} catch (GeneralErrorException e) {
				return false;
			}
		}
		if (varDecl == null) return false;
		else                 return true;
	}
	//--------------------------------------------------------------------------------------------------------
	void associateToVarDeclAny(Pcc pc, boolean ckDim, boolean setUsed, Verb v, int propType) throws GeneralErrorException {
		// Looks up only when not already bound, so special registers, inline invocations and
		// setVarDecl results are never replaced.
		if (varDecl == null) {
			varDecl = pc.getAny(this,ckDim,false,null,false,v,propType);
		}
		if (varDecl == null) {
			throw new UndefinedException(getNameToken(),error,getName());
		}
		// Runs before setUsed so an ALL flag or a bad reference-modification range is rejected
		// before the declaration is marked used.
		checkALL();
		if (setUsed) {
		    varDecl.setUsed();
		}
		if (subValue != null) {
			// Any reference modification forces the declaration to be addressable by offset.
			varDecl.setAccessedByAddress();
		}
	}
	//--------------------------------------------------------------------------------------------------------
	void associateToVarDeclObj(Pcc pc) throws GeneralErrorException {
		associateToVarDeclAny(pc);
	}
	//--------------------------------------------------------------------------------------------------------
	void associateToVarDeclVar(Pcc pc) throws GeneralErrorException {
		associateToVarDeclVar(pc,true,true,null,0);
	}
	//--------------------------------------------------------------------------------------------------------
	void associateToVarDeclVar(Pcc pc, boolean ckDim, boolean setUsed, Verb v, int propType) throws GeneralErrorException {
		associateToVarDeclAny(pc,ckDim,setUsed,v,propType);
		// E_TYPE_CLASH when the bound declaration fails its own variable test.
		if (varDecl != null && !varDecl.velteRaVar()) {
			throw new GeneralErrorException(E_TYPE_CLASH,4,name,name.getWord(),error);
		}
	}
	//--------------------------------------------------------------------------------------------------------
	public int getDimension () {
		// Number of subscripts, 0 when there are none.
		if (indexes != null)
			return indexes.getItemNum();
		return 0;
	}
	//--------------------------------------------------------------------------------------------------------
	public VariableDeclaration getVarDecl () {
		// Special-register Functions win over varDecl; for a RECORD-POSITION reference that is the
		// prefix Function.
		if (functionVar != null) return functionVar;
		else                     return varDecl;
	}
	//--------------------------------------------------------------------------------------------------------
	public void setVarDecl(VariableDeclaration vd) {
		varDecl = vd;
	}
	//--------------------------------------------------------------------------------------------------------
	public  boolean hasIndexes() {
		return indexes != null;
	}
	//--------------------------------------------------------------------------------------------------------
	public SubscriptList getIndexes() {
		return indexes;
	}
	//--------------------------------------------------------------------------------------------------------
	public void setIndexes(SubscriptList sl) {
		indexes = sl;
	}
	//--------------------------------------------------------------------------------------------------------
	public SubValueList getSubValueList() {
		return subValue;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean hasVariableIndex() {
		Subscript s;
		if (indexes != null) {
			// True as soon as any subscript or start/length entry is not a literal, so its value
			// is known only at run time.
			for (s = indexes.getFirst(); s != null; s = indexes.getNext()) {
				if (!s.isLiteral()) {
					return true;
				}
			}
		}
		if (subValue != null) {
			for (s = subValue.getFirst(); s != null; s = subValue.getNext()) {
				if (!s.isLiteral()) {
					return true;
				}
			}
		}
		return false;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isDeclaredInLinkage () {
		// Needs a bound declaration; unbound names raise InternalErrorException instead of
		// returning false.
		if (varDecl != null)
			return varDecl.isInLinkage();
		throw new InternalErrorException("Declaration not found:"+getName());
	}
	//--------------------------------------------------------------------------------------------------------
	public String getSubscriptCode() {
		return getSubscriptCode(false);
	}
	//--------------------------------------------------------------------------------------------------------
	public String getSubscriptCode(boolean arrayNoClone) {
		// Needs varDecl once subscripts exist; the edited-and-numeric flag is passed to the
		// subscript code generator.
		if (indexes != null)
			return indexes.getCode(varDecl.isObjectReference(), isEdited() && isNumeric(), arrayNoClone);
		return "";
	}
	//--------------------------------------------------------------------------------------------------------
	public String getCode () {
		return getCode(false);
	}
	//--------------------------------------------------------------------------------------------------------
	public String getCode88() {
		// Level-88 form: the code names the parent item, followed by this reference's subscripts.
		StringBuffer result = new StringBuffer();
		addCobolClassPrefix(result);
		result.append(varDecl.parent.getUnivoqueName());
		result.append(getSubscriptCode());
		return result.toString();
	}
	private void addCobolClassPrefix(StringBuffer result) {
		// Members of a CobolClass are qualified from the root class. For example, root "a.B" with
		// an instance member gives "a.B.this." and a factory member gives "a.B.".
		if (varDecl.pc instanceof CobolClass) {
				Pcc root = varDecl.pc.getRoot();
				result.append(root.getFullClassName()+".");
				if (!varDecl.pc.isFactory()) {
					result.append("this.");
				}
			}
	}
	//--------------------------------------------------------------------------------------------------------
	private void getCodeIndex(StringBuffer code, boolean atNoClone) {
	  	if (hasAllSubscript) {
			// ALL subscripts have their own rendering; otherwise no-clone is honoured only when
			// the declaration is not in dynamic storage.
			code.append(indexes.getCodeWithAll());
	    } else {
	      code.append(indexes.getCode(varDecl.isObjectReference(), isEdited() && isNumeric(),
	          atNoClone && !varDecl.isInDynamic()));
	    }
	}
	//--------------------------------------------------------------------------------------------------------
	public String getCode (boolean atNoClone) {
		return getCode(true,atNoClone);
	}
	//--------------------------------------------------------------------------------------------------------
	public String getCode (boolean withIndex, boolean atNoClone) {
		return getCode(withIndex,atNoClone,true);
	}
	//--------------------------------------------------------------------------------------------------------
	public String getCode (boolean withIndex, boolean atNoClone, boolean wSubVal) {
		StringBuffer result = new StringBuffer();
		Pcc rootPcc;

		// SELF and SUPER return before varDecl is dereferenced. Inside a nested context they are
		// qualified by the root class, e.g. "a.B.this"; with no declaration the plain keyword is
		// used.
		if (isSelf || isSuper) {
			rootPcc = (varDecl != null ? varDecl.pc.getRoot() : null);
			if (isSelf) {
				if (rootPcc != null && rootPcc != varDecl.pc) {
					return rootPcc.getFullClassName()+".this";
				} else {
					return "this";
				}
			} else {
				if (rootPcc != null && rootPcc != varDecl.pc) {
					return rootPcc.getFullClassName()+".super";
				} else {
					return "super";
				}
			}
		}
		// A level-88 item is rendered through its parent's name.
		if (varDecl.level == 88) {
			addCobolClassPrefix(result);
			result.append(varDecl.parent.getUnivoqueName());
		} else {
			if (isAll) {
				// ALL on a constant emits the constant's value as an ALL literal instead of a
				// variable name.
				Token tk = new Token(varDecl.value);
				tk.setAll(true);
				result.append(varDecl.tm.getCodeLiteral(tk));
			} else if (varDecl.isFactory) {
				// Factory references become the quoted type name.
				result.append("\""+varDecl.getTypeName()+"\"");
			} else {
				addCobolClassPrefix(result);
				result.append(varDecl.getUnivoqueName());
			}
		}
		// A variable offset replaces ordinary subscripts with an .offs(...) call built from all
		// indexes.
		if (varDecl.hasVariableOffset()) {
			result.append(getByOffset());
		} else if (withIndex && indexes != null) {
			getCodeIndex(result,atNoClone);
		}
		// wSubVal false lets getCodeOffset render the base item without the start:length pair.
		if (subValue != null && wSubVal) {
			result.append(subValue.getCode(varDecl.isNational));
		}
		// RECORD-POSITION reads the record position of the referenced item rather than its value.
		if (function != null && "RECORD-POSITION".equals(function.getWord())) {
			result.append(".getRecordPosition()");
		}
		return result.toString();
	}
	//--------------------------------------------------------------------------------------------------------
	public String getCodeDebug() {
		StringBuffer result = new StringBuffer();

		// Debug text made of Java comments, recursing into the qualifier's getCode.
		result.append("/* class = ["+this.getClass().getName()+"] */"+eol);
		result.append("/* name = ["+ name );
		if (of != null)
		{
			result.append("] OF */"+eol);
			result.append(of.getCode());
		}
		else
			result.append("] */"+eol);

		if (indexes != null) {
			for (Subscript s = indexes.getFirst(); s != null; s = indexes.getNext()) {
				result.append(s.getCode());
			}
		}

		if (varDecl != null)
			result.append("/* varDecl = " + varDecl + " */" + eol );

		return result.toString();
	}
	//--------------------------------------------------------------------------------------------------------
	public String toString () {
		// For example a modified reference to X prints as "X(:)".
		if (this.hasSubValue())
			return this.getName()+"(:)";
		else
			return this.getName();
	}
	//--------------------------------------------------------------------------------------------------------
	private String getByOffset () {
		StringBuffer result = new StringBuffer(".offs(");
		// The offset expression is whatever OffsetHelper renders from the declaration and indexes.
		result.append(new OffsetHelper(varDecl,indexes));
		result.append(")");
		return result.toString();
	}
	//--------------------------------------------------------------------------------------------------------
	public void checkALL() throws GeneralErrorException{
		// ALL survives only on constants.
		if (isAll && !varDecl.isConstant()) {
			isAll = false;
		}
		if (subValue != null) {
			// vLen is the declaration's total length; a value of 0 or less disables both range
			// checks below.
			int vLen = varDecl.globalLen(varDecl.getOffset());
            int start;
            int end;
			Subscript ss;
			Expression expr;
            Token tk;
			// -wref turns range overruns into severity-2 messages; without it, -cv or -cm skip
			// them and otherwise they are errors. A literal below 1 is always an error.
			boolean wrefCheck = (pc != null && pc.getOption("-wref") != null);
			boolean rlxdCheck = (pc != null && (pc.getOption("-cv") != null || pc.getOption("-cm") != null));
			ss = subValue.getFirst();
			if ((expr = ss.getExpression()) != null) {
				if (!expr.isNumeric()) {
					throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,4,name,expr.toString(),error);
				}
				if ((tk = expr.getAsToken()) != null && tk.getToknum() == TK_INTEGER) {
					start = tk.intValue();
					if (start < 1) {
						throw new GeneralErrorException(E_INVALID_REFERENCE,4,tk,""+start,error);
					}
					if (wrefCheck) {
						if (vLen>0 && start>vLen ) {
							error.print(E_INVALID_REFERENCE,2,tk,tk.getWord());
						}
					} else if (!rlxdCheck) {
						if (vLen>0 && start>vLen) {
							throw new GeneralErrorException(E_INVALID_REFERENCE,4,tk,tk.getWord(),error);
						}
					}
				} else {
					// A non-literal start cannot be checked, so 1 is assumed for the length check.
					start = 1;
				}
			} else {
				start = 1;
			}
			ss = subValue.getNext();
			if (ss != null && (expr = ss.getExpression()) != null) {
				if (!expr.isNumeric()) {
					throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,4,name,expr.toString(),error);
				}
				if ((tk = expr.getAsToken()) != null && tk.getToknum() == TK_INTEGER) {
					end = tk.intValue();
					if (end < 1) {
						throw new GeneralErrorException(E_INVALID_REFERENCE,4,tk,tk.getWord(),error);
					}
					if (wrefCheck) {
						// Start plus length may exceed vLen by at most one. With vLen 10 and start
						// 8, length 3 ends at 11 and passes, while length 4 gives 12 and fails.
						if (vLen>0 && start+end>vLen+1) {
							error.print(E_INVALID_REFERENCE,2,tk,tk.getWord());
						}
					} else if (!rlxdCheck) {
						if (vLen>0 && start+end>vLen+1) {
							throw new GeneralErrorException(E_INVALID_REFERENCE,4,tk,tk.getWord(),error);
						}
					}
				}
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------
	public void check() throws GeneralErrorException{
		// Re-validates a bound declaration; a name carried only by a Function just loses its ALL
		// flag.
		if (varDecl != null) {
			varDecl.check();
			checkALL();
		} else if (functionVar != null && isAll) {
			isAll = false;
		}
	}
	//--------------------------------------------------------------------------------------------------------
	public MyClass getType() {
		MyClass result;
		try {
			int dme = getDimension();
			// A subscripted reference has the element type, with one dimension removed per
			// subscript. A modified reference is alphanumeric text typed PicX. Unknown classes
			// fall back to CobolVar.
			if (dme > 0) {
				result = MyClass.removeDimension(getVarDecl().getType(),dme);
			} else if (hasSubValue()) {
				result = pc.existsClass(Pcc.TYPES_PACKAGE+".PicX");
			} else {
				result = getVarDecl().getType();
			}
	    } catch (ClassNotFoundException e) {
	        try {
	        	result = new MyClass(Pcc.TYPES_PACKAGE+".CobolVar");
			} catch (ClassNotFoundException ex) {
		        throw new InternalErrorException(""+ex);
			}
		}
		return result;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isPrimitive() {
		// Same element-type rule as getType, with no reference-modification branch. SELF, SUPER
		// and unknown classes answer false.
		if (!isSelf && !isSuper) {
		    try {
				int dme = getDimension();
				MyClass me;
				if (dme > 0) {
					me = MyClass.removeDimension(getVarDecl().getType(),dme);
				} else {
	 				me = getVarDecl().getType();
				}
		        return me.isPrimitive();
		    } catch (ClassNotFoundException e) {
		        return false;
		    }
		}
		return false;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isString() {
		if (!isSelf && !isSuper) {
		    try {
				int dme = getDimension();
				MyClass me;
				if (dme > 0) {
					me = MyClass.removeDimension(getVarDecl().getType(),dme);
				} else {
	 				me = getVarDecl().getType();
				}
		        return me.isString();
		    } catch (ClassNotFoundException e) {
		        return false;
		    }
		}
		return false;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isSetGetProperty() {
		return (varDecl instanceof InlineSetGetProperty);
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isBoolean() {
		if (!isSelf && !isSuper) {
		    try {
				int dme = getDimension();
				MyClass me;
				if (dme > 0) {
					me = MyClass.removeDimension(getVarDecl().getType(),dme);
				} else {
	                me = getVarDecl().getType();
				}
		        return me.isBoolean();
		    } catch (ClassNotFoundException e) {
		        return false;
		    }
		}
		return false;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isObjectReference() {
		// SELF and SUPER count as object references without consulting a declaration.
		return (isSelf || isSuper || getVarDecl().isObjectReference());
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean velteRaVar() {
		return (getVarDecl().velteRaVar());
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isNumericVar() {
		// A modified reference is text, never a numeric variable.
		if (hasSubValue()) return false;
		return getVarDecl().isNumericVar();
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isFactory() {
		if (!isSelf && !isSuper) {
			return getVarDecl().isFactory;
		} else {
			return false;
		}
	}
	//--------------------------------------------------------------------------------------------------------
	public int getVariableLength(){
		// -1 means unbound, or a length that cannot be known at compile time.
		if (varDecl == null) return -1;
		else {
			// A level-78 item with a value answers with its literal's length.
			if (varDecl.level == 78 && varDecl.value != null) return varDecl.value.getRealLength();
			else {
				int result = varDecl.phisicLen;
				// National storage counts two bytes per character, so 20 bytes give 10.
				if (varDecl.isNational) result/=2;
				if (subValue != null){
					Subscript left = subValue.getFirst();
					Expression expr = left.getExpression();
					// Only literal start and length are used. With 10 characters, X(3:4) gives
					// min(8,4)=4, and X(3:) gives the remaining 8. Any non-literal part gives -1.
					if (expr != null && !expr.hasOperator && expr.firstToken != null && expr.firstToken.getToknum() == TK_INTEGER)
						{
							int l = Integer.parseInt(expr.firstToken.getWord());
							int r = result - l + 1;
							Subscript right = subValue.getNext();
							if (right != null && (expr = right.getExpression()) != null){
								if (!expr.hasOperator && expr.firstToken != null && expr.firstToken.getToknum() == TK_INTEGER)
									r = Integer.parseInt(expr.firstToken.getWord());
								else return -1;
							}
							result = Math.min(result - l + 1, r);
						}
					else return -1;
				}
				return result;
			}
		}
	}

	//--------------------------------------------------------------------------------------------------------
	public int getLevel() {
		if (!isSelf && !isSuper) {
			VariableDeclaration vd = getVarDecl();
			return vd != null ? vd.level : 0;
		} else {
			// SELF and SUPER report level 77; an unbound name reports 0.
			return 77;
	    }
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isNumeric() {
		if (!isSelf && !isSuper) {
			// RECORD-POSITION is numeric, while any modified reference is treated as text.
			if (function != null && "RECORD-POSITION".equals(function.getWord())) {
				return true;
			} else if (subValue != null) {
				return false;
			}
			return getVarDecl().isNumeric();
		} else {
			return false;
	    }
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isInteger() {
		if (!isSelf && !isSuper) {
			return subValue == null && getVarDecl().isInteger();
		} else {
			return false;
	    }
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isEdited() {
		if (!isSelf && !isSuper) {
			return getVarDecl().isEdited();
		} else {
			return false;
	    }
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isSelf() {
		return isSelf;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isSuper() {
		return isSuper;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isFunction() {
		// Tests varDecl only, so a special register held in functionVar does not count.
		return varDecl instanceof Function;
	}//--------------------------------------------------------------------------------------------------------
	public boolean isMethod() {
		return varDecl instanceof InlineInvoke;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isUsageDisplay() {
		// Any modified reference counts as display usage.
		return getVarDecl().isUsageDisplay() || hasSubValue();
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isUniversal() {
		return getVarDecl().isUniversal();
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isRecordPosition() {
		return (function != null && "RECORD-POSITION".equals(function.getWord()));
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isAssignableTo(VariableName vn) {
		try {
			// Compares element types after removing one dimension per subscript on each side;
			// unknown classes mean not assignable.
			int dme = getDimension();
			int dhe = vn.getDimension();
			MyClass me,he;
			if (dme > 0) {
				me = MyClass.removeDimension(getVarDecl().getType(),dme);
			} else {
				me = getVarDecl().getType();
			}
			if (dhe > 0) {
				he = MyClass.removeDimension(vn.getVarDecl().getType(),dhe);
			} else {
			    he = vn.getVarDecl().getType();
			}
			return me.isAssignableTo(he);
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
	//--------------------------------------------------------------------------------------------------------
    public VariableName getVariableName() { return this; }
	//--------------------------------------------------------------------------------------------------------
    public Token   getFunction() { return function; }
	//--------------------------------------------------------------------------------------------------------
	public boolean isRounded() { return rounded; }
	//--------------------------------------------------------------------------------------------------------
	public void setAll(boolean b) {
		isAll = b;
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean isAll() { return isAll; }
	//--------------------------------------------------------------------------------------------------------
    final boolean isNotXOptimizable(boolean onlyX) {
		return getVarDecl().isNotXOptimizable(onlyX);
	}
	//--------------------------------------------------------------------------------------------------------
	public void getCodeOffset(StringBuffer code, int adj) {
		getCodeOffset(code,adj,false);
	}
	//--------------------------------------------------------------------------------------------------------
	public void getCodeOffset(StringBuffer code, int adj, boolean for88) {
		VariableDeclaration vd;

		vd = getVarDecl();
		// For a level-88 item the offset is that of its parent.
		if (for88) vd = vd.getParent();
		// A fixed offset is folded into a number when possible, e.g. offset 12 with adj 1 gives
		// "13". Otherwise a run-time getOffset call is emitted on the base item, followed by
		// "+adj".
		if (!vd.isInLinkage() && !vd.hasVariableOffset() && indexes == null) {
			code.append(vd.getOffset()+adj);
		} else {
			if (indexes != null) {
				code.append(getCode(false,false,(subValue == null)));
				code.append(".getOffset");
				indexes.getCodeNum(code);
			} else {
				code.append(getCode(false,false,(subValue == null)));
				code.append(".getOffset()");
			}
			if (adj != 0) {
				code.append("+");
				code.append(adj);
			}
		}
		// The start is 1-based, so "+start-1" is appended; start 3 adds "+3-1".
		if (subValue != null) {
			code.append("+");
			code.append(subValue.getOffset());
			code.append("-1");
		}
	}
	//--------------------------------------------------------------------------------------------------------
	public boolean getSubstringLen(StringBuffer code, int adj) {
		// Requires a modified reference; false means no length was given, as in X(3:).
		String len = subValue.getLen();
		if (len.length() == 0) return false;
		code.append(subValue.getLen());
		return true;
	}
	//--------------------------------------------------------------------------------------------------------
	public void getSubstringOffs(StringBuffer code, int adj) {
		code.append(subValue.getOffset());
	}
	//--------------------------------------------------------------------------------------------------------
	public void setSqlCallMode(String s) {
		this.sqlCallMode = s;
	}
	//--------------------------------------------------------------------------------------------------------
	public String  getSqlCallMode() {
		return this.sqlCallMode;
	}
	//--------------------------------------------------------------------------------------------------------
	protected void setPropTypeSet() throws GeneralErrorException {
		// A receiving use fails when the property already has type 0 recorded; otherwise type 1 is
		// stored.
		if (varDecl instanceof InlineSetGetProperty) {
			InlineSetGetProperty prop = (InlineSetGetProperty)varDecl;
			if (prop.getPropType() == 0) {
				throw new GeneralErrorException(E_ILLEGAL_RECEIVER, 4,
								getNameToken(), getName(), error);
			} else {
				prop.setPropType(1);
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------
	protected void setPropTypeGet() throws GeneralErrorException {
		// A sending use fails when type 1 is recorded; otherwise type 0 is stored.
		if (varDecl instanceof InlineSetGetProperty) {
			InlineSetGetProperty prop = (InlineSetGetProperty)varDecl;
			if (prop.getPropType() == 1) {
				throw new GeneralErrorException(E_ILLEGAL_SENDING, 4,
								getNameToken(), getName(), error);
			} else {
				prop.setPropType(0);
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------
	protected void checkPropTypeSetGet() throws GeneralErrorException {
		if (varDecl instanceof InlineSetGetProperty) {
			InlineSetGetProperty prop = (InlineSetGetProperty)varDecl;
			// Any property type other than 2 is rejected here.
			if (prop.getPropType() != 2) {
				throw new GeneralErrorException(E_ILLEGAL_SENDING, 4,
								getNameToken(), getName(), error);
			}
		}
	}
	//--------------------------------------------------------------------------------------------------------
    public String getNameIde() {
    	if (indexes != null) {
    		// Subscripted names append the subscript list's IDE text to the plain name.
    		return getName()+indexes.getCodeIde();
    	}
        return getName();
    }
}
