/*
 * Parses one method, field or constructor invocation together with its argument list, optional
 * returning variable and exception phrases, then resolves it against class metadata and generates
 * the Java source text for it. A constructor reads the tokens and builds the target, the method
 * name and the Using arguments, and may link further invocations through `next`. `check()`
 * validates the arguments, then runs `checkType()` once to pick the best-scoring constructor,
 * method or field, record its return type and checked exceptions, and pass that return type down
 * the `next` chain. `getCode()` must run after `check()`: it reads the resolved flags (`isField`,
 * `isCall`, `universal`, `isStatic`) to decide how the call is written.
 */
package com.veltera.compiler;

import java.lang.reflect.Modifier;

public class  Invoke
             extends    Verb
          implements    CobolToken,
					    ErrorsNumbers,
					    GenericObject
{
	public  static final String   prefix                = "invoke$";
	/**
	 * `className` is assigned these exact constant objects and compared to them with `==`, so a
	 * SELF or SUPER target must always be set from these constants and never from an equal string
	 * built elsewhere.
	 */
	public  static final String   _self                 = "this";
	public  static final String   _super                = "super";
	/**
	 * Target object expression; it may be a nested Invoke when the target is itself a chain, and
	 * `checkType` sets it to null once it is recognised as SELF or SUPER, moving that meaning into
	 * `className`.
	 */
	private GenericObject         nameObj;
	/**
	 * Following link of a chained invocation; `checkType` fills its `className` from this call's
	 * return type, and `getType` reports the type of the last link.
	 */
	private Invoke                next;
	private String                className;
	/**
	 * Number of leading '[' characters in an array class descriptor; a nonzero value makes
	 * `getConstructor` emit array creation instead of a constructor call.
	 */
	private int                   dimension;
	/**
	 * `parseMethodName` sets exactly one of these two: a literal name goes into `methodToken`, and
	 * a user word goes into `methodVar`, whose value names the method at run time.
	 */
	private Token                 methodToken;
	private VariableName          methodVar;
	/**
	 * Arguments in source order; scoring, `adjustArgs` and code generation all walk this list from
	 * first to last, so its order must match the parameter order.
	 */
	private VerbList              usings                = new VerbList ();
	private VariableName          returning             ;
	private As                    returningAs           ;
	/**
	 * Checked exception types of the chosen member; null means `checkType` has not run yet, which
	 * `check` and `getType` use to run it only once.
	 */
	private MyClass[]      exceptions;
	private BlockException        onException;
	private Block                 notOnException;
	private MyClass        retType;
	private boolean               not;
	/**
	 * Set when the resolved member is a field, so `getCode` writes the name without parentheses.
	 */
	private boolean               isField;
	private boolean               isInline;
	private boolean               isStatic;
	/**
	 * Set when a method named call won only through `checkCallArgs`; `getCode` then packs all
	 * arguments into a single `new Object[] {...}`.
	 */
	private boolean               isCall;
	/**
	 * Set when no member matched but the target object is universal; the call is then dispatched
	 * at run time through `Factory.univInvoke`.
	 */
	private boolean		      	  universal;
	private boolean				  printEOL				= true;
	/**
	 * Synthetic public static final field of type Class, so that `<Classname>.class` resolves like
	 * a static field access with no arguments.
	 */
	private static final MyField CLASS_FIELD =
		new MyField ("class", new MyClass(Class.class),Modifier.PUBLIC | Modifier.FINAL | Modifier.STATIC);

	/**
	 * Invocation whose target object is already parsed. A factory target turns the call into a
	 * static one on that type's name; the method name and any parenthesised arguments follow, and
	 * the result is always marked inline.
	 */
	public Invoke (GenericObject vn,
				   Token  kw,
				   Block  par,
				   Pcc    p,
				   TokenManager t,
				   Errors err
				   )
				   throws GeneralErrorException, EndOfProgramException
	{
		super (kw, par, p, t, err);
		p.notSupportedInVCobol ();
		nameObj = vn;
		if ( nameObj.isFactory() ) {
			className = nameObj.getType().getName();
			isStatic = true;
		}
		parseMethodName ();
		parseInlineArgs ();
		Token tk;
		// A following token 10018 starts another link in the chain. The new Invoke receives that
		// token as its target token, so it takes the branch that sets `className` to an empty
		// string, which `checkType` later replaces with this call's return type.
		if ( (tk  = tm.getToken ()).getToknum() == 10018 ) {
			next = new Invoke (tk, tk, parent, pc, tm, error);
		} else {
			tm.ungetToken ();
		}
		isInline = true;
	}
	/**
	 * Invocation whose target is a single token: a literal names a class for a static call, SELF
	 * and SUPER map to the shared constants, and token 10018 marks a chained link whose class is
	 * filled in later. Any other token raises UnexpectedTokenException.
	 */
	public Invoke (Token  tk,
		           Token  kw,
		           Block  par,
		           Pcc    p,
		           TokenManager t,
		           Errors err)
		           throws GeneralErrorException, EndOfProgramException
	{
		super (kw, par, p, t, err);
		if ( tk.getToknum() == TK_ALPHALITERAL ) {
			className = tk.getCode ();
			isStatic = true;
		} else if ( "SELF".equals(tk.getWord()) ) {
			className = _self;
		} else if ( "SUPER".equals(tk.getWord()) ) {
			className = _super;
		} else if ( tk.getToknum() == 10018 ) {
			className = "";
		} else {
		    throw new UnexpectedTokenException (tk, error);
		}
		parseMethodName ();
		parseInlineArgs ();
		Token tk1;
		if ( (tk1  = tm.getToken ()).getToknum() == 10018 ) {
			next = new Invoke (tk1, tk1, parent, pc, tm, error);
		} else {
			tm.ungetToken ();
		}
		isInline = true;
	}
	/**
	 * Full invocation statement. It reads the target, the method name, an optional argument list
	 * introduced by token 820, an optional returning variable (token 687 or 501) with an optional
	 * AS clause, the exception phrases, and an optional closing token 433. When the target is
	 * followed by token 10018, `nameObj` becomes a nested chain and this invocation works on that
	 * chain's result.
	 */
	public Invoke (Token  kw,
		           Block  par,
		           Pcc    p,
		           TokenManager t,
		           Errors err
		           )
		           throws GeneralErrorException, EndOfProgramException
	{
		super (kw, par, p, t, err);
		Token tk;

		if ( (tk = tm.getToken()).getToknum() == USER_DEFINED_WORD ) {

			if ( "SELF".equals(tk.getWord()) ){

				// SELF followed by token 10018 becomes a nested chain with SELF as its target;
				// otherwise the extra token is pushed back and SELF stays a plain class constant.
				if ( tm.getToken().getToknum() == 10018 ) {
					nameObj = new Invoke (tk, tk, parent, pc, tm, error);
				} else {
					tm.ungetToken ();
					className = _self;
				}

			} else if ( "SUPER".equals(tk.getWord()) ) {

				if ( tm.getToken().getToknum() == 10018 ) {
					nameObj = new Invoke (tk, tk, parent, pc, tm, error);
				} else {
					tm.ungetToken ();
					className = _super;
				}

			} else {
				// The word is pushed back first because `VariableName.getObject` must read the
				// whole reference from its first token.
				tm.ungetToken ();
				nameObj = VariableName.getObject (tm, error, parent, pc);
				if ( tm.getToken().getToknum() == 10018 ) {
					nameObj = new Invoke ((VariableName)nameObj, tk, parent, pc, tm, error);
				} else {
					tm.ungetToken ();
					if ( nameObj.isFactory() ) {
						className = nameObj.getType().getName();
						isStatic = true;
					}
				}
			}
		} else if ( tk.getToknum() == TK_ALPHALITERAL ) {
			if ( tm.getToken().getToknum() == 10018 ) {
				nameObj = new Invoke (tk, tk, parent, pc, tm, error);
			} else {
				tm.ungetToken ();
				className = tk.getCode ();
				isStatic = true;
			}
		} else {
		    throw new UnexpectedTokenException (tk, error);
		}
		parseMethodName ();
		// The same one-element arrays go to every Using, so any passing mode one argument records
		// in them is still seen by the arguments parsed after it.
		boolean byCntnt[] = { false };
		boolean byValue[] = { false };
		if ( (tk = tm.getToken()).getToknum() == 820 ) {
			// Each token that can begin an argument is pushed back so that Using reparses it from
			// the start. The loop ends holding the first token that is not an argument, which the
			// returning test below examines; without token 820 that test sees the token read just
			// above instead.
			while ( (tk = tm.getToken()).getToknum() == BY ||
				    tk.getToknum() == 370 ||
				    tk.getToknum() == 821 ||
				    tk.getToknum() == 669 ||
				    tk.getToknum() == USER_DEFINED_WORD ||
				    tk.getToknum() == TK_ALPHALITERAL ||
				    tk.getToknum() == TK_INTEGER ||
				    tk.getToknum() == 798 ||
				    tk.getToknum() == 476 ||
				    tk.getToknum() == TK_NULL ||
				    tk.getToknum() == 606 ||
				    tk.getToknum() == TK_NUMLITERAL
				    ) {
				tm.ungetToken ();
				usings.addItem (new Using (kw, par, p, t, err, byCntnt, byValue, true));
			}
		}
		if ( tk.getToknum() == 687 || tk.getToknum() == 501) {
			if ( (tk = tm.getToken ()).getToknum() != USER_DEFINED_WORD ) {
				// The returning target must begin with a user-defined word; the word is pushed
				// back so that `getAny` reads the complete name.
				throw new GeneralErrorException (E_DATA_NAME_EXPECTED, 4, keyWord, tk.getWord(), error);
			}
			tm.ungetToken ();
			returning = VariableName.getAny(tm, error, parent, pc, this, 1);
			if ( (tk = tm.getToken()).getToknum() == 280 ) {
				returningAs = new As (kw, par, p, t, err, returning);
			} else {
				tm.ungetToken ();
			}
		} else {
			tm.ungetToken ();
		}
		tk = tm.getToken ();
		// Accepted shapes are [NOT] [ON] EXCEPTION|ERROR, optionally followed by the opposite NOT
		// [ON] phrase when the first phrase had no NOT.
		if ( tk.getToknum() == 592 || // NOT
		     tk.getToknum() == 607 || // on
		     tk.getToknum() == 469 || // EXCEPTION
		     tk.getToknum() == 618 ) { // ERROR
			boolean on = false;
			if ( tk.getToknum() == 592 ) {
				not = true;
				tk = tm.getToken ();
			}
			if ( tk.getToknum() == 607 ) {
				on = true;
				tk = tm.getToken ();
			}
			// Remembers whether EXCEPTION or ERROR was used, because a following NOT ON phrase
			// must repeat the same word or an ExpectedFoundException is thrown.
			Token overExcp = tk;
			if ( tk.getToknum() == 469 ||
				 overExcp.getToknum() == 618 ) {
				// A leading NOT parses only the not-on block. Otherwise the on block is parsed as
				// a BlockException for Exception, and a NOT [ON] phrase may follow it.
				if ( not ) {
					notOnException = new Block (parent, parent.parent, this, pc, tm, error, parent.nesting+1);
				} else {
					onException = new BlockException (parent, parent.parent, this, pc, tm, error, parent.nesting+1,
							new MyClass(Exception.class));
				}
				tk = tm.getToken ();
				if ( !not && tk.getToknum() == 592 ) {
					tk = tm.getToken ();
					if ( tk.getToknum() == 607 ) {  // on
						tk = tm.getToken ();
					}
					if ( tk.getToknum() != overExcp.getToknum() ) {
					    throw new ExpectedFoundException (tk, error, "'" + overExcp.getWord() + "'");
					}
					notOnException = new Block (parent, parent.parent, this, pc, tm, error, parent.nesting+1);
				} else {
					tm.ungetToken ();
				}
			} else {
				// When no EXCEPTION or ERROR word follows, the tokens read so far are pushed back,
				// including NOT and ON if they were read, so the stream is restored. For example,
				// NOT followed by some other word pushes back two tokens.
				tm.ungetToken ();
				if ( not ) {
					tm.ungetToken ();
				}
				if ( on ) {
					tm.ungetToken ();
				}
			}
		} else {
			tm.ungetToken ();
		}
		// The optional closing token 433 is consumed only if present.
		if ( (tk = tm.getToken ()).getToknum() != 433 ) {
			tm.ungetToken ();
		}
	} // END Invoke::Invoke ()
	/**
	 * Only a literal or a user-defined word may name the method; anything else, or a word that
	 * does not resolve to a variable, raises E_MISSING_METHOD_NAME.
	 */
	private void parseMethodName () throws GeneralErrorException, EndOfProgramException
	{
		Token tk = tm.getToken();
		if ( tk.getToknum() == TK_ALPHALITERAL ) {
			methodToken = tk;
		} else if ( tk.getToknum() == USER_DEFINED_WORD ) {
			tm.ungetToken ();
			if ( (methodVar = VariableName.getAny(tm, error, parent, pc, null, 0)) == null ) {
				throw new GeneralErrorException (E_MISSING_METHOD_NAME, 4, keyWord, "", error);
			}
		} else {
			throw new GeneralErrorException (E_MISSING_METHOD_NAME, 4, keyWord, "", error);
		}
	}
	/**
	 * Token 40 opens the inline list and the loop condition itself consumes the closing token 41,
	 * so empty parentheses add no arguments.
	 */
	private void parseInlineArgs () throws GeneralErrorException, EndOfProgramException
	{
		boolean byCntnt[] = { false };
		boolean byValue[] = { false };
		if ( tm.getToken().getToknum() == 40 ) { // Inline Method Parms
			while ( tm.getToken().getToknum() != 41 ) {	// Method Parms End
				tm.ungetToken ();
				usings.addItem (new Using (keyWord, parent, pc, tm, error, byCntnt, byValue, true));
			}
		} else {
			tm.ungetToken ();
		}
	}
	/**
	 * As fixed length string
	 */
	private void adjustArgs (MyClass[] params)
	throws GeneralErrorException
	{
		// Walks arguments and parameters in step and stops at the shorter list. For each variable
		// argument of this language whose parameter is primitive or String, `setAs` sets the
		// target type so the value is converted. A ClassNotFoundException leaves that argument
		// unchanged.
		Using u = (Using) usings.getFirst ();
		for ( int i=0; u!=null && i<params.length; i++, u=(Using) usings.getNext () ) {
			try {
				if ( u.velteRaVarClass() &&
						(params[i].isPrimitive() || params[i].isClass(String.class)) ) {
					u.setAs (params[i]);
				}
			} catch ( ClassNotFoundException e ) { }
		}
	}

	/**
	 * Scores a method named call that takes its arguments packed in one Object[]. Only a single
	 * argument qualifies: with one Object[]-compatible parameter the score is -1 + 5 = 4;
	 * otherwise it stays -1, meaning no match.
	 */
	private int checkCallArgs (MyClass[] params)
	throws GeneralErrorException
	{
		int Return = -1;
		if ( usings.getItemNum() != 1 ) {
			return Return;
		}
		if ( params.length == 1 && params[0].isAssignableFrom(Object[].class) ) {
			Return += 5;
		}
		return Return;
	}
	/**
	 * Scores how well the arguments fit one parameter list; -1 means no match and higher is
	 * better. Each argument adds 10 for an exact type, 9 for a null or an assignable object, and 8
	 * or 4 for this language's variables and literals, depending on whether numeric or string data
	 * meets a String parameter. Example: a numeric variable passed to a different numeric type
	 * scores 8 and a string literal passed to String scores 8, giving 16. No arguments against no
	 * parameters scores 0, which still beats -1.
	 */
	private int _checkArgs (MyClass[] params)
	throws GeneralErrorException
	{
		int Return = -1;
		if ( usings.getItemNum() != params.length ) {
			return Return;
		}
		Return = 0;
		int i=0;
		Using u = (Using) usings.getFirst ();
		while ( i<params.length ) {
			try {
				if ( u.isAssignableTo(params[i]) ) {
					if ( u.velteRaVar () && !params[i].velteRaVar() ) {
						if ( u.isNumericVar () ) {
							if ( params[i].isString() ) {
								Return += 4;
							} else {
								if ( u.getType().equals(params[i]) ) {
									Return += 10;
								} else {
									Return += 8;
								}
							}
						} else {
							if ( params[i].isString() ) {
								Return += 8;
							} else {
								Return += 4;
							}
						}
					} else if ( u.isPlainLiteral() ) {
						if ( u.isPlainStrLiteral() ) {
							if ( params[i].isString() ) {
								Return += 8;
							} else {
								Return += 4;
							}
						} else {
							if ( params[i].isString() ) {
								Return += 4;
							} else {
								Return += 8;
							}
						}
					} else {
						if ( u.getType() == null ) {  // NULL
							Return += 9;
						} else {
							if ( u.getType().equals(params[i]) ) {
								Return += 10;
							} else {
								Return += 9;
							}
						}
					}
				} else {
					if ( u.isAssignableTo (new MyClass(Pcc.TYPES_PACKAGE + ".CobolVar")) &&
							(params[i].isPrimitive() ||
							 params[i].isClass(String.class) ) ) {
						Return++;
						throw new InternalErrorException (
								"Unexpected behaviour Invoke.java line ~307");
					} else {
						break;
					}
				}
			} catch ( ClassNotFoundException e ) {
				throw new MissingClassException (e, keyWord, error);
			}
			i++;
			u = (Using) usings.getNext ();
		}
		// The loop only ends early on an argument that cannot be assigned, and that case returns
		// -1.
		if ( i == params.length ) {
			return Return;
		} else {
			return -1;
		}
	}
	/**
	 * Tries the parameter list as declared first. If that fails and the member is varargs, it
	 * expands the last array parameter to fill the argument count. Example: parameters (String,
	 * Object[]) with 4 arguments give varArgsNum 3, fixArgsNum 1 and a list of String, Object,
	 * Object, Object. The expanded list is written back into `a_params[0]` so the caller can pass
	 * it to `adjustArgs`.
	 */
	private int checkArgs (MyClass[][] a_params, boolean isVarArgs)
	throws GeneralErrorException {
		MyClass[] params = a_params[0];
		int Return;
		if ((Return = _checkArgs(params)) == -1 && isVarArgs) {
			MyClass lastParam = params[params.length - 1];
			// Expansion needs at least as many arguments as declared parameters, so a call that
			// passes nothing for the variable part is not matched here.
			if (params.length <= usings.getItemNum() && lastParam.isArray()) {
				int usingLen = usings.getItemNum ();
				int varArgsNum = usingLen - params.length + 1;
				int fixArgsNum = usingLen - varArgsNum;
				MyClass[] varParams = new MyClass[usingLen];
				int i;
				for (i = 0; i < fixArgsNum; i++) {
					varParams[i] = params[i];
				}
				for (; i < usingLen; i++) {
					varParams[i] = params[params.length - 1].getComponentType();
				}
				Return = _checkArgs(varParams);
				a_params[0] = varParams;
			}
		}
		return Return;
	}
	/**
	 * Resolves the target class, picks the member, checks the returning variable and then resolves
	 * the chain. `exceptions` is set first, so even an early return marks this method as already
	 * run.
	 */
	private void checkType ()
	throws GeneralErrorException
	{
		MyClass c = null;
		MyClass returningType = null;
		exceptions = new MyClass[0];
		MyClass thisExtend;
		// `thisExtend` is the inherited class, or Object when there is none or it cannot be
		// loaded; field lookups on SELF and SUPER use it.
		String inhClass = pc.getInheritsClass ();
		if ( inhClass != null ) {
			try {
				thisExtend = new MyClass (inhClass, pc);
			} catch ( ClassNotFoundException e ) {
				System.out.println ("!ASSERT Invoke #1 " + inhClass);
				thisExtend = new MyClass (java.lang.Object.class);
			}
		} else {
			thisExtend = new MyClass (java.lang.Object.class);
		}
		if ( returningAs != null ) {
			returningAs.check ();
		}
		// A SELF or SUPER object becomes the matching class constant, and SELF inside a factory is
		// rejected. Any other object is checked, and if its type is still unknown, resolution
		// stops with `retType` unset.
		if ( nameObj != null ) {
			if ( nameObj.isSuper() ) {
				className = _super;
				nameObj = null;
			} else if ( nameObj.isSelf() ) {
				if ( pc.isFactory() ) {
			        throw new GeneralErrorException (E_INST_MTHD_FROM_FACT, 4, keyWord, "SELF", error);
				}
				className = _self;
				nameObj = null;
			} else {
				nameObj.check ();
				if ( nameObj.getType() == null ) {
					return;
				}
			}
		}
		if ( className != null ) {
			try {
				c = pc.existsClass (className);
				// Handles JVM array descriptors. For example, "[[I" gives a dimension of 2, and
				// the single remaining 'I' becomes "int". "[[Ljava.lang.String;" becomes
				// "java.lang.String" by dropping the brackets, the L and the ';'.
				if ( className.charAt(0) == '[' ) {  // Array
					while ( className.charAt(dimension) == '[' ) {
						dimension++;
					}
					if ( className.length()-dimension == 1 ) {
						switch ( className.charAt(dimension) ) {
						case 'Z' :
							className = "boolean";
							break;
						case 'B' :
							className = "byte";
							break;
						case 'C' :
							className = "char";
							break;
						case 'D' :
							className = "double";
							break;
						case 'F' :
							className = "float";
							break;
						case 'I' :
							className = "int";
							break;
						case 'J' :
							className = "long";
							break;
						case 'S' :
							className = "short";
							break;
						}
					} else {
						className = className.substring (dimension+1, className.length()-1);
					}
				}
			} catch ( ClassNotFoundException e ) {
			    throw new MissingClassException (className, keyWord, error);
			}
		}
		if ( returning != null ) {
			try {
				returningType = returning.getVarDecl().getType ();
			} catch ( ClassNotFoundException e ) {
			    throw new MissingClassException (returning.getVarDecl().getTypeName(), keyWord, error);
			}
		}
		if ( methodToken != null ) {
			// Constructor call: only a class name or a factory object can be built, and `retType`
			// becomes the class itself.
			if ( "new".equals(methodToken.getCode()) ) { // Constructor
				// SELF new constructs the current class, so the resolved class name replaces the
				// constant.
				if ( className == _self ) {
					className = c.getName ();
				}
				MyMethod ctorOk = null;
				MyClass[] ctorOkParams = null;
				MyClass[][] a_params = new MyClass[1][];
				MyMethod[] ctor;
				MyClass mc = null;
				int i;
				int score;
				int maxScore = -1;
				int found = 0;
				if ( (nameObj == null || nameObj.isFactory ()) && className != null ) {
					retType = c;
				} else {
					throw new GeneralErrorException (E_INVALID_CONSTRUCTOR, 4, keyWord, "new", error);
				}
			    ctor = c.getConstructors ();
				// Keeps the highest score. A strictly better score resets `found` to 1 and an
				// equal score increments it, so scores of 8, 8 and then 12 end with `found` at 1,
				// while 12, 12 ends with 2 and triggers the ambiguity warning.
				for ( i=0; i<ctor.length; i++ ) {
					a_params[0] = ctor[i].getParameterTypes ();
					if ( (score=(checkArgs(a_params, ctor[i].isVarArgs ())))>maxScore ) {
						ctorOk = ctor[i];
						maxScore = score;
						ctorOkParams = a_params[0];
						found = 1;
					} else if ( score==maxScore ) {
						found++;
					}
				}
				if ( ctorOk == null ) {
					throw new GeneralErrorException (E_INVALID_ARGUMENTS, 4, keyWord, toString(), error);
				}
				if ( found>1 ) {
					error.print (W_AMBIGUOUS_SIGNATURE, 2, keyWord, methodToken.getCode());
				}
				// The returning variable is accepted if it is absent, if it is an object reference
				// that can hold the class, or if its AS type fits both the variable and the class.
				if ( returning == null ||
					 (returning.getVarDecl().isObjectReference() && returningType.isAssignableFrom(c)) ||
					 (returningAs != null &&
					  (mc = returningAs.getType())	!= null &&
					  returningType.isAssignableFrom (mc) &&
					  c.isAssignableFrom (mc)) ) {
					exceptions = ctorOk.getExceptionTypes ();
					adjustArgs (ctorOkParams);
					// super(...) is allowed only as a statement (keyword 540) inside a
					// CobolMethod. It is registered with `setSuperInvoke` only when it is the
					// first verb at nesting 0 of a constructor; otherwise `className` becomes the
					// resolved class name and an ordinary new is emitted.
					if ( className == _super ) { // super ()
						if ( !(pc instanceof CobolMethod) ) {
					        throw new GeneralErrorException (E_INVALID_SUPER, 4, keyWord, "", error);
						}
						if ( keyWord.getToknum() != 540 ) {
					        throw new GeneralErrorException (E_INVALID_SUPER, 4, keyWord, "", error);
						}
						boolean superInvoke = true;
						Object first;
						if ( parent.nesting != 0 || ((first=parent.verbs.getFirst()) != null && first != this) ) {
							superInvoke = false;
						}
						if ( !((CobolMethod)pc).isConstructor() ) {
							superInvoke = false;
						}
						if ( superInvoke ) {
							((CobolMethod)pc).setSuperInvoke (this);
						} else {
							className = c.getName ();
						}
					}
				} else {
					throw new GeneralErrorException (E_INVALID_RETURN_TYPE, 4, keyWord, "new", error);
				}
			} else { // Not Constructor
				MyMethod mthdOk = null;
				MyMethod[] mthd;
				MyClass[] mthdOkParams = null;
				MyClass[][] a_params = new MyClass[1][];
				MyField fld;
				MyClass fldType = null;
				int score;
				int maxScore = -1;
				int found = 0;
				int i;
				boolean mnameFound = false;
				// Static access with no arguments first tries a field, which counts only when it
				// is static; otherwise only static methods of that name are scored.
				if ( isStatic ) {
					if ( usings.getItemNum() == 0 ) {
						try {
							String methName = methodToken.getCode();
							if ( !isSelf() && !isSuper() ) {
								if ( methName.equals("class") ) { // <Classname>.class
									fld = CLASS_FIELD;
								} else {
									fld = c.getField (methName, false);
								}
							} else {   // "this" or "super"
								fld = c.getField (methName, true);
							}
							if ( Modifier.isStatic (fld.getModifiers()) ) {
								fldType = fld.getType ();
							}
						} catch ( NoSuchFieldException e ) { }
					}
					if ( fldType != null ) {
						isField = true;
					} else {
					    mthd = c.getMethods (false);
						for ( i=0; i<mthd.length; i++ ) {
							if ( mthd[i].getName().equals(methodToken.getCode()) &&
						         Modifier.isStatic(mthd[i].getModifiers()) ) {
								mnameFound = true;
								a_params[0] = mthd[i].getParameterTypes ();
								if ( (score=(checkArgs(a_params, mthd[i].isVarArgs ()))) > maxScore ) {
									maxScore = score;
									mthdOk = mthd[i];
									mthdOkParams = a_params[0];
									found = 1;
								} else if ( score == maxScore ) {
									found++;
								}
							}
						}
					}
				} else { // Not Static
					// With no class name, the class comes from the target object's type. An
					// array's length becomes an int field, and field lookups on SELF or SUPER go
					// through `thisExtend`.
					if ( c == null ) {
						c = nameObj.getType ();
					}
					if ( usings.getItemNum() == 0 ) {
						if ( c.isArray() && ("length").equals(methodToken.getCode()) ) {
							isField = true;
							fldType = new MyClass (int.class);
						} else {
							try {
								if ( !isSelf() && !isSuper() ) {
									fld = c.getField (methodToken.getCode(), false);
								} else {   // "this" or "super"
									fld = thisExtend.getField (methodToken.getCode(), true);
								}
								fldType = fld.getType ();
							} catch ( NoSuchFieldException e ) { }
						}
					}
					if ( fldType != null ) {
						isField = true;
					} else {
					    mthd = c.getMethods (isSelf() || isSuper());
						for ( i=0; i<mthd.length; i++ ) {
							if ( mthd[i].getName().equals(methodToken.getCode()) ) {
								mnameFound = true;
								a_params[0] = mthd[i].getParameterTypes ();
								if ( (score=(checkArgs(a_params, mthd[i].isVarArgs ()))) > maxScore ) {
									maxScore = score;
									mthdOk = mthd[i];
									mthdOkParams = a_params[0];
									isCall = false;
									found = 1;
								} else if ( "call".equals(methodToken.getCode()) ) { // arguments passed packed in an Object[]
									// When a method named call does not beat the best score
									// through normal matching, it is scored again as a packed
									// Object[] call; if that wins, `isCall` is set, and a later
									// normal winner clears it again.
									if ( (score=(checkCallArgs(mthd[i].getParameterTypes ()))) > maxScore ) {
										maxScore = score;
										mthdOk = mthd[i];
										mthdOkParams = mthd[i].getParameterTypes ();
										isCall = true;
									}
								} else if ( score == maxScore ) {
									found++;
								}
							}
						}
					}
				}
				// Nothing resolved is an error unless the target is universal. The error reports
				// invalid arguments when the name existed and method not found when it did not.
				if ( fldType == null && mthdOk == null ) {
					if ( nameObj == null || !nameObj.isUniversal() ) {
			        	if ( mnameFound ) {
				            throw new GeneralErrorException (E_INVALID_ARGUMENTS, 4, keyWord, toString(), error);
			        	}
			            throw new GeneralErrorException (E_METHOD_NOT_FOUND, 4, keyWord, toString(), error);
					}
					universal = true;
				}
				if ( fldType != null ) {
					retType = fldType;
				} else if ( mthdOk != null ) {
					retType = mthdOk.getReturnType ();
				} else {
					retType = new MyClass(java.lang.Object.class);
				}
				// Universal calls skip return and exception checks. Otherwise the chosen member
				// supplies `exceptions` and the argument conversions, and the returning variable
				// must pass `isReturningOk`.
				if ( !isUniversal() ) {
					if ( isField ) {  // FOUND FIELD
						if ( returning == null || isReturningOk(returning, returningType, returningAs, fldType) ) {
							;
						} else {
							throw new GeneralErrorException (E_INVALID_RETURN_TYPE, 4, keyWord, methodToken.getCode(), error);
						}
					} else {
						if ( found>1 ) {
							error.print (W_AMBIGUOUS_SIGNATURE, 2, keyWord, methodToken.getCode());
						}
						exceptions = mthdOk.getExceptionTypes ();
						adjustArgs (mthdOkParams);
						if ( returning == null || isReturningOk(returning, returningType, returningAs, mthdOk.getReturnType()) ) {
							;
						} else {
							throw new GeneralErrorException (E_INVALID_RETURN_TYPE, 4, keyWord, methodToken.getCode(), error);
						}
					}
				}
			}
		} else if ( nameObj == null && isStatic ) {
			// A static member named at run time is reached through Factory.invoke, which throws
			// Exception.
			exceptions = new MyClass[] { new MyClass(Exception.class) };
		}
		// Each link resolves against the previous link's return type, so `retType` must be set
		// before the chain is checked.
		if ( next != null ) {
			next.className = retType.getName ();
			next.checkType ();
		}
	}
	/**
	 * Arguments are checked first so their types are known when members are scored. Without an ON
	 * EXCEPTION block, every checked exception must be caught by an enclosing block.
	 */
	public void check ()
	throws GeneralErrorException
	{
		for ( Verb u=usings.getFirst (); u!=null; u=usings.getNext () ) {
			u.check ();
		}
		if ( exceptions == null ) {
			checkType ();
		}
		if ( onException == null ) {
			for ( int i=0; i<exceptions.length; i++ ) {
				if ( !exceptions[i].isAssignableTo (java.lang.RuntimeException.class) &&
                     !exceptions[i].isAssignableTo (java.lang.Error.class) &&
					 !parent.isCaughtExcpt (exceptions[i]) ) {
			        throw new GeneralErrorException (E_EXCEPTION_BLOCK_REQUIRED, 4, keyWord, exceptions[i].getName(), error);
				}
			}
		}
		if ( next != null ) {
			next.check ();
		}
	}
	/**
	 * Accepts the result when the returning type can hold it, when a non-object variable receives
	 * a primitive, when the result is a String, when the AS type fits both sides, or when the
	 * returning type can in turn be assigned to the result type.
	 */
	static boolean isReturningOk (VariableName returning,
								  MyClass returningType,
								  As     returningAs,
								  MyClass fldType)
	{
		MyClass mc;
		if ( returningType.isAssignableFrom(fldType) ||
			(!returning.getVarDecl().isObjectReference() && fldType.isPrimitive()) ||
			 fldType.isAssignableTo (String.class) ) {
			return true;
		} else if ( returningType != null &&
				    returningAs != null &&
				    (mc = returningAs.getType()) != null &&
				    returningType.isAssignableFrom (mc) &&
				    fldType.isAssignableFrom (mc) ) {
			return true;
		} else if ( fldType.isAssignableFrom (returningType) ) {  // Assignment check
			return true;
		}
		return false;
	}
	/**
	 * Appends "[target=][AS code] new Class(args)" to `buf`, or for arrays one "[size]" per
	 * argument followed by "[]" up to the dimension. Example: "int" with dimension 2 and one
	 * argument n gives "new int[n][]".
	 */
	String getConstructor (StringBuffer buf)
	{
		if ( returning != null ) {
			buf.append (returning.getVarDecl().getUnivoqueName());
			buf.append ("=");
		}
		if ( returningAs != null ) {
			buf.append (returningAs.getCode());
		}
		buf.append (" new ");
		buf.append (className);
		if ( dimension > 0 ) {
			int i = 0;
			if ( usings.getItemNum() > 0 ) {
				Using u = (Using)usings.getFirst ();
				while ( u != null ) {
					buf.append ('[');
					buf.append (u.getCode());
					buf.append (']');
					u = (Using)usings.getNext ();
					i++;
				}
			}
			for ( ; i<dimension; i++ ) {
				buf.append ("[]");
			}
		} else {
			buf.append ("(");
			if ( usings.getItemNum() > 0 ) {
				Using u = (Using)usings.getFirst ();
				while ( true ) {
					buf.append (u.getCode());
					if ( (u=(Using)usings.getNext()) == null ) {
						break;
					}
					buf.append (",");
				}
			}
			buf.append (")");
		}
		return buf.toString ();
	}

    void setInLine (boolean t)
    {
    	isInline = t;
    }
    /**
     * Resolves lazily, so the type can be asked for before `check()`; a chain reports the type of
     * its last link.
     */
    public MyClass getType ()
    throws GeneralErrorException
    {
    	if ( exceptions == null ) {
    		checkType ();
    	}
    	if ( next != null ) {
    		return next.getType ();
    	} else {
    		return retType;
    	}
    }
	/**
	 * A super constructor returns nothing here because `getCode(VariableNameList)` emits it.
	 * Statement invocations (keyword 540) get debug markers and, when exception blocks exist, a
	 * try wrapper.
	 */
	public String getCode ()
	{
		if ( isSuperConstructor () ) {   // super ()
			return "";   // Already invoked
		}
		Pcc  rootPcc = pc.getRoot ();
		String myIndent;
		if ( parent == null ) {
			myIndent = "";
		} else {
			myIndent = parent.getIndent ();
		}
		StringBuffer Return = new StringBuffer ();
		if ( keyWord.getToknum() == 540 ) {
			Return.append (myIndent);
			if ( !isInline ) {
				getCodeDebug (Return);
			}
			if ( onException != null || notOnException != null ) {
				Return.append ("try {");
				Return.append (eol);
				myIndent += "   ";
				Return.append (myIndent);
			}
		}
		if ( methodToken != null && "new".equals(methodToken.getCode()) ) {
			getConstructor (Return);
		} else {
			if ( returning != null ) {
				// An object reference is assigned through a cast, "name=((Type)" … ")", and any
				// other variable through "code.set(" … ")"; the closing parenthesis is added after
				// the call text.
				if ( returning.getVarDecl().isObjectReference() ) {  // Variable cast
					Return.append (returning.getVarDecl().getUnivoqueName());
					Return.append ("=((");
					Return.append (returning.getVarDecl().getTypeName());
					Return.append (")");
				} else {
					Return.append (returning.getCode());
					Return.append (".set(");
				}
			}
			if ( isUniversal() ) {
				Return.append ("Factory.univInvoke (");
				Return.append (nameObj.getCode());
				Return.append (",\"");
				Return.append (methodToken.getCode());
				Return.append ("\",");
				if ( usings.getItemNum() > 0 ) {
					Return.append ("new Object[] {");

					Using u = (Using)usings.getFirst ();
					while ( true ) {
						Return.append (u.getCode());
						if ( (u=(Using)usings.getNext()) == null ) {
							break;
						}
						Return.append (",");
					}
					Return.append ("}");
				} else {
					Return.append ("null");
				}
				Return.append (")");
			} else if ( methodToken != null ) {
				// Chooses the prefix: the class name for static calls, with '$' turned into '.'
				// for inner classes, the target's code, or a super or this reference qualified by
				// the root class when this code is nested.
				if ( isStatic && className != null ) {
					Return.append (className.replace('$','.')); // Inner class
				} else if ( nameObj != null ) {
					Return.append (nameObj.getCode());
				} else if ( className == _super ) {
					if ( pc.isFactory() ) {
						Return.append (pc.getInheritsClass());
					} else {
						if ( rootPcc != pc ) {
							Return.append (rootPcc.getFullClassName()+".");
						}
						Return.append (_super);
					}
				} else if ( className == _self ) {
					if ( pc.isFactory() ) {
						Return.append (pc.getClassName()+".");
					} else if ( rootPcc != pc ) {
						Return.append (rootPcc.getFullClassName()+".this.");
					}
				}
				// SELF prefixes are either empty or already end in ".", so no extra dot is added.
				// A chained link with an empty class name emits just ".method(args)", which is
				// appended to the previous link.
				if ( className != _self ) {
					Return.append (".");
				}
				Return.append (methodToken.getCode());
				if ( !isField ) {
					Return.append ("(");
					if ( usings.getItemNum() > 0 ) {
						if ( isCall ) {
							Return.append ("new Object[] {");
							Using u = (Using)usings.getFirst ();
							while ( true ) {
								Return.append (u.getCode());
								if ( (u=(Using)usings.getNext()) == null ) {
									break;
								}
								Return.append (",");
							}
							Return.append ("}");
						} else {
							Using u = (Using)usings.getFirst ();
							while ( true ) {
								Return.append (u.getCode());
								if ( (u=(Using)usings.getNext()) == null ) {
									break;
								}
								Return.append (",");
							}

						}
					}
					Return.append (")");
				}
			} else {
				if ( methodVar == null && nameObj != null ) {
					Return.append (nameObj.getCode());
				} else {
					// The method name is taken from a variable at run time and trimmed before
					// dispatch: on the object, on SELF, or to a static member of a class name.
					if ( nameObj == null && isStatic ) {
						// A static member named at run time goes to `Factory.invoke` with the
						// class name as a string literal.
						Return.append ("com.veltera.rts.Factory.invoke (\"" + className + "\"");
					} else {
						Return.append ("Factory.univInvoke (");
						Return.append (nameObj != null ? nameObj.getCode() : rootPcc != pc ? rootPcc.getFullClassName()+".this" : "this");
					}
					Return.append (",");
					Return.append (methodVar.getCode());
					Return.append (".toString().trim(),");
					if ( usings.getItemNum() > 0 ) {
						Return.append ("new Object[] {");

						Using u = (Using)usings.getFirst ();
						while ( true ) {
							Return.append (u.getCode());
							if ( (u=(Using)usings.getNext()) == null ) {
								break;
							}
							Return.append (",");
						}
						Return.append ("}");
					} else {
						Return.append ("null");
					}
					Return.append (")");
				}
			}
			if ( returning != null ) {
				Return.append (")");
			}
		}


		// Chained links are appended directly, giving text such as a.m1().m2().
		if ( next != null ) {
			Return.append (next.getCode ());
		}
		// Only a standalone statement ends with ';'; the constructors that build inline or chained
		// invocations mark them inline.
		if ( !isInline ) {
			Return.append (";");
		}
		if ( printEOL ) {
			Return.append (eol);
		}
		// Closes the try with a catch of Exception; NOT ON EXCEPTION code runs inside the try
		// after the call, and a missing ON block gets an empty handler.
		if ( keyWord.getToknum() == 540 ) {
			if ( notOnException != null ) {
				Return.append (notOnException.getCode());
			}
			if ( onException != null || notOnException != null ) {
				Return.append (parent.getIndent());
				Return.append ("} catch (Exception ");
				Return.append (parent.getExceptName ());
				Return.append (")");
				if ( onException != null ) {
					Return.append (onException.getCode ());
				} else {
					Return.append ("{ }");
				}
			}
		}
		if ( keyWord.getToknum() == 540 && !isInline ) {
			getCodeDebugEnd (Return);
		}
		return Return.toString ();
	}
	/**
	 * When a declaration comes from an inline invocation, the declaration of the variable that
	 * invocation targets is used instead, or null when it has no variable.
	 */
	private static VariableDeclaration getRootVarDecl (VariableName v)
	{
		VariableDeclaration Return = v.getVarDecl();
		if ( Return instanceof InlineInvoke ) {
			VariableName vn = ((InlineInvoke)Return).getInvoke().getVariableName();
			if ( vn != null ) {
				Return = vn.getVarDecl ();
			} else {
				Return = null;
			}
		}
		return Return;
	}
	/**
	 * Generates the explicit call to the super constructor,
	 * <CODE>super (...)</CODE>.
	 */
	public String getCode (VariableNameList args)
	{
		StringBuffer Return = new StringBuffer ();
		String myIndent;
		if ( parent == null ) {
			myIndent = "";
		} else {
			myIndent = parent.getIndent ();
		}
		Return.append (myIndent);
		// Debug markers are written only when this is not a super constructor call.
		if ( !isSuperConstructor () ) {
			getCodeDebug (Return);
		}
		if ( onException != null || notOnException != null ) {
			Return.append ("try {");
			Return.append (eol);
			myIndent += "   ";
			Return.append (myIndent);
		}
		Return.append ("super (");
		if ( usings.getItemNum() > 0 ) {
			Using u = (Using)usings.getFirst ();
			while ( true ) {
				VariableName vn1;
				if ( (vn1 = u.getVariableName()) != null ) {
					VariableName vn2;
					for ( vn2=args.getFirst(); vn2!=null; vn2=args.getNext() ) {
						if ( getRootVarDecl(vn1) == getRootVarDecl(vn2) ) {
							break;
						}
					}
					if ( vn2 != null ) {
						Return.append (u.getCode());
					} else {
						Return.append (u.getCode());
					}
				} else {
					Return.append (u.getCode());
				}
				if ( (u=(Using)usings.getNext()) == null ) {
					break;
				}
				Return.append (",");
			}
		}
		Return.append (");");
		if ( notOnException != null ) {
			Return.append (notOnException.getCode());
		}
		if ( onException != null || notOnException != null ) {
			Return.append (parent.getIndent());
			Return.append ("} catch (Exception ");
			Return.append (parent.getExceptName ());
			Return.append (")");
			if ( onException != null ) {
				Return.append (onException.getCode ());
			} else {
				Return.append ("{ }");
			}
		}
		Return.append (eol);
		if ( !isSuperConstructor () ) {
			getCodeDebugEnd (Return);
		}
		return Return.toString ();
	}

	public boolean isField ()
	{
		return isField;
	}
	public boolean isPrimitive ()
	{
	    return retType.isPrimitive ();
	}
    public boolean isObjectReference ()
    {
        if ( retType.isPrimitive() ) {
            return false;
        } else {
            return true;
        }
    }
    public boolean isUniversal ()
    {
		return universal;
	}
    public boolean velteRaVar()
    {
        return retType.velteRaVar ();
    }
    public boolean isNumericVar()
    {
        return retType.isNumericVar ();
    }
    /**
     * An invocation result never counts as a factory, so a chained target is never turned into a
     * static call or constructor target.
     */
    public boolean isFactory ()
    {
        return false;
    }
    public boolean isSuperConstructor ()
    {
    	// A method name taken from a variable leaves methodToken null.
    	return ( className == _super && methodToken != null && "new".equals(methodToken.getCode()) );
    }
    /**
     * True for a direct SELF target and for a target object that is itself SELF.
     */
    public boolean isSelf ()
    {
        return ( className == _self || (nameObj != null && nameObj.isSelf()) );
    }
    public boolean isSuper ()
    {
        return ( className == _super || (nameObj != null && nameObj.isSuper()) );
    }
    public VariableName getVariableName ()
    {
    	 return ( nameObj != null ? nameObj.getVariableName() : null );
    }
	boolean getPrintEOL ()
	{
		return printEOL;
	}
	void setPrintEOL (boolean b)
	{
		printEOL = b;
	}


	/**
	 * Builds "Class::method(args)" for error messages; when there is no class name, the target
	 * variable's type name is used, or its name when the type is unknown.
	 */
	public String toString ()
	{
		StringBuffer Return = new StringBuffer ();
		Using u;
		if ( className != null ) {
			Return.append (className);
			Return.append ("::");
		} else if ( nameObj != null ) {
			VariableName vn = nameObj.getVariableName ();
			if ( vn != null ) {
				MyClass mc = vn.getType ();
				if ( mc != null ) {
					Return.append (mc.getName ());
				} else {
					Return.append (vn.getName());
				}
				Return.append ("::");
			}
		}
		if ( methodToken != null ) {
			Return.append (methodToken.getWord());
		}
		if ( usings != null && (u=(Using)usings.getFirst()) != null ) {
			Return.append ("(");
			while ( true ) {
				Return.append (u.toString());
				if ( (u=(Using)usings.getNext()) == null ) {
					break;
				}
				Return.append (",");
			}
			Return.append (")");
		}
		return Return.toString ();
	}

}
