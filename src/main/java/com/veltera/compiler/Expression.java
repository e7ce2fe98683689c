/*
 * Parses an arithmetic, string, object or condition operand expression from the token stream and
 * turns it into Java source text. findValue and findOp call each other to read operands and
 * operators into an infix list of ExprItem objects, tracking the expression type, parenthesis
 * depth and the variables used. buildRPN then reorders that list into postfix order through the
 * decTab precedence table. buildCode walks the postfix list with a stack of code fragments,
 * emitting either plain long arithmetic or method calls such as add, multiply and divide.
 * couldBeNativeInt must run before getCode(true) for the long form to be chosen, because it sets
 * each item's isNative flag.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IExpression;

import java.util.Iterator;
import java.util.Stack;

public class Expression extends Verb implements CobolToken,
										ErrorsNumbers, IExpression {
	/**
	 * Result kinds held in type; each operand read overwrites type, so the field describes the
	 * latest operand, checked against the earlier ones for numeric mixing.
	 */
	public static final int EX_UNKNOWN=0;
	public static final int EX_BOOLEAN=1;
	public static final int EX_STRING=2;
	public static final int EX_NUMERIC=3;
	public static final int EX_OBJECT=4;
	public static final int EX_NULL=5;
	public static final int EX_PRIMITIVE=6;
	/**
	 * Operator codes, used both as ExprItem.oper and as row and column indexes into decTab and
	 * djdescr, so their order must match those tables.
	 */
	public static final byte DJ_END=0,
							 DJ_PLUS=1,
							 DJ_MINUS=2,
							 DJ_MULTIPLY=3,
							 DJ_DIVIDE=4,
							 DJ_POW=5,
							 DJ_UNARY_MINUS=6,
							 DJ_OPEN_PAR=7,
							 DJ_CLOSE_PAR=8,
							 DJ_UNKNOWN=9;
	/**
	 * One display character per DJ code, indexed by oper in ExprItem.toString; for example unary
	 * minus prints as '_' and the end marker as '!'.
	 */
	private static final char[] djdescr=
								{'!','+','-','*','/','^','_','(',')','?'};
	/**
	 * Actions of the shunting step: push the incoming operator, move the stack top to the output,
	 * drop a matching open parenthesis, finish, or report an unbalanced expression.
	 */
	private static final int D_2STK=1,
							 D_2PFX=2,
							 D_POP=3,
							 D_STOP=4,
							 D_ERR=5;
	/**
	 * The unlabelled last row is an open parenthesis on the stack, and the last column is an
	 * incoming close parenthesis, which is never pushed. Equal + or - and equal * or / pop first
	 * (left to right), while ^ over ^ pushes, so powers group right to left. Unary minus on top
	 * meets ^ with D_2PFX, so -a^b is coded as (-a)^b.
	 */
	static final int[][] decTab=
			{ // rows: operator on top of the stack, columns: incoming operator
				{D_STOP,D_2STK ,D_2STK ,D_2STK ,D_2STK,D_2STK ,D_2STK ,D_2STK ,D_ERR},	// END
				{D_2PFX,D_2PFX ,D_2PFX ,D_2STK ,D_2STK ,D_2STK ,D_2STK ,D_2STK ,D_2PFX},// +
				{D_2PFX,D_2PFX ,D_2PFX ,D_2STK ,D_2STK ,D_2STK ,D_2STK ,D_2STK ,D_2PFX},// -
				{D_2PFX,D_2PFX ,D_2PFX ,D_2PFX ,D_2PFX ,D_2STK ,D_2STK ,D_2STK ,D_2PFX},// *
				{D_2PFX,D_2PFX ,D_2PFX ,D_2PFX ,D_2PFX ,D_2STK ,D_2STK ,D_2STK ,D_2PFX},// /
				{D_2PFX,D_2PFX ,D_2PFX ,D_2PFX ,D_2PFX ,D_2STK ,D_2STK ,D_2STK ,D_2PFX},// ^
				{D_2PFX,D_2PFX ,D_2PFX ,D_2PFX ,D_2PFX ,D_2PFX ,D_2STK ,D_2STK ,D_2PFX},// unary -
				{D_ERR ,D_2STK ,D_2STK ,D_2STK ,D_2STK ,D_2STK ,D_2STK ,D_2STK ,D_POP },
				};
	/**
	 * Operands and operators in postfix order, produced once by the constructor and read by check,
	 * buildCode, couldBeNativeInt and hasDivideByZero.
	 */
	private Stack pfx;
	private int type=EX_UNKNOWN;
	VariableName firstVar;
	private VariableNameList allVars=new VariableNameList();
	Token firstToken;
	/**
	 * Set by any binary operator or a leading minus, not by a leading plus or parentheses; a lone
	 * operand leaves it false, which getAsToken, getAsVar and the type setters rely on.
	 */
	boolean hasOperator,varcheckdim,
			checkdiv=true;
	/**
	 * Required decimal count, -1 when none; it floors the scale of non-native divisions and gives
	 * the scale of powers.
	 */
	int dmax=-1;
	private final Alphabet cs;
	private final boolean cfp36;
	private final boolean cudc;  // check udc
	/**
	 * Starts true under -cva, -xcv or -cva2; with -cva2, findOp clears it when a power starts and
	 * an integer variable in the exponent sets it again. It then decides whether divide calls get
	 * an explicit scale.
	 */
	private boolean ibmArithm; // true: IBM arithm
	private final boolean cva2;
	
	public VariableNameList getAllVars() {
		return allVars;
	}

	public Token getFirstToken() {
		return firstToken;
	}
    
	/**
	 * Tells whether an integer field fits a Java long: binary fields need fewer than 8 bytes, or
	 * exactly 8 when signed, so a 4-byte field passes and an unsigned 8-byte one fails; other
	 * fields need at most 18 digits, which always fits a long.
	 */
	private static boolean canUseLong(VariableDeclaration vd) {
		if (vd.isInteger()) {
			if (vd.isBinary()) {
				int phisicLen = vd.getPhisicLen();
				if (phisicLen >=8 && (phisicLen!=8 || !vd.isSigned())) return false;
				return true;
			} else {
				int logicLen = vd.getLogicLen();
				if (logicLen <=18) return true;
				return false;
			}
		}
		return false;
	}

	/**
	 * One element of the expression: a literal token, a variable, or an operator code; the operand
	 * constructors leave oper at DJ_UNKNOWN so isValue tells them apart.
	 */
	public class ExprItem {
		final Token tk;
		final VariableName value;
		final int oper;
		/**
		 * Within this class only couldBeNative assigns this flag, so it stays false unless
		 * couldBeNativeInt has been called.
		 */
		boolean isNative;

		ExprItem(Token tk) {
			this(tk,null,DJ_UNKNOWN);
		}
		ExprItem(VariableName value) {
			this(null,value,DJ_UNKNOWN);
		}
		ExprItem(byte oper) {
			this(null,null,oper);
		}
		private ExprItem(Token tk,VariableName value,byte oper) {
			this.tk=tk;
			this.value=value;
			this.oper=oper;
		}

		boolean isValue() {
			return (tk!=null || value!=null);
		}
	
		public String getACode() {
			if (tk!=null)
				return getCodeLiteral(tk);
			else
				return getCode(false);
		}

		/**
		 * Decides whether this item can be coded as a Java long and stores the answer in isNative.
		 * Literals qualify only as integers of up to 18 digits, variables by their Java type or
		 * canUseLong depending on the expression type, and operators always except division;
		 * -cfp36 disables everything.
		 */
		public boolean couldBeNative() {
			if(cfp36) {
				isNative = false;
			} else if (tk!=null) {
				switch(tk.getToknum()) {
				case TK_INTEGER:
					if (tk.getLength()<=18)
						isNative = true;
					else
						isNative = false;
					break;
				default:
					isNative = false;
				}
			} else if (value!=null){
				VariableDeclaration vd=value.getVarDecl();
				if(type==EX_PRIMITIVE) {
					MyClass clazz;
					try {
						clazz = vd.getType();
					} catch (Exception e) {clazz = null; }
					if (clazz.isAssignableTo(long.class) ||
						clazz.isAssignableTo(int.class) ||
						clazz.isAssignableTo(short.class) ||
						clazz.isAssignableTo(char.class) ||
						clazz.isAssignableTo(byte.class)) 
						isNative = true;
					else 
						isNative = false;
				} else
					if(type==EX_NUMERIC) {
						if(canUseLong(vd))
							isNative = true;
						else isNative = false;
					} else isNative = false;
			} else if(oper==DJ_DIVIDE) {
				// Division is kept out of native long code, so a single divide makes
				// couldBeNativeInt return false for the whole expression.
				isNative = false;
			} else
				isNative = true;
			return isNative;
		}
		
		/**
		 * Produces the Java text of one operand; nativeInt asks for the raw long value instead of
		 * the numeric object. Operator items yield "###", since buildCode combines operators
		 * itself.
		 */
		public String getCode(boolean nativeInt) {
			VariableDeclaration vd=(value!=null)?value.getVarDecl():null;
			if (tk!=null) {
				switch(tk.getToknum()) {
				case TK_NULL:
					// In a numeric expression NULL becomes the integer 0, coded as one below. The
					// shared token is rewritten in place, so later readers see 0.
					if(type==EX_NUMERIC) {
						tk.setWord("0");
						tk.setToknum(TK_INTEGER);
					} else
						return "null";
				// Integers of up to 18 digits, without -cfp36, use the held value directly; longer
				// ones and decimal literals go through num().
				case TK_INTEGER:
					if(tk.getLength()<=18 && !cfp36)
						if (nativeInt)
							return getCodeLiteral(tk)+".theValue.lnUnscValue";
						else
							return getCodeLiteral(tk)+".theValue";
					else
						return getCodeLiteral(tk)+".num()";
				case TK_NUMLITERAL:
					return getCodeLiteral(tk)+".num()";
				default:
					return getCodeLiteral(tk);
				}
			} else if (value!=null) {
				// A level 88 condition becomes a disjunction over its declared values: a range
				// gives low <= x && x <= high, a single value gives equality. Schematically,
				// values 'A' THRU 'C' and 'X' give ((x >= A && x <= C) || x == X), each comparison
				// a compareTo call with the collating sequence appended when one is declared.
				if (vd.level==88) {
					StringBuffer Return=new StringBuffer();
					SimpleCondition.NameAndLen lNam=null, rNam;
					if (cudc) {
						lNam=SimpleCondition.NameAndLen.get(value);
					}
					Return.append("(");
					for (int i=0; i<vd.getValuesCount(); i++) {
						Token high=vd.getHighValue(i);
						Token low=vd.getLowValue(i);
						if (i>0)
							Return.append(" || ");
						if (high!=null) {
							Return.append("(");
							// Under -cudc the comparison is first offered to getUDisplayCond,
							// which writes into Return itself; the compareTo form is written only
							// when it declines, and rNam is computed only when lNam exists.
							if (lNam==null || (rNam=SimpleCondition.NameAndLen.get(tm,low))==null ||
								!SimpleCondition.getUDisplayCond(lNam,rNam,SimpleCondition.OP_GE,
																 Return,cs)) {
								Return.append(value.getCode88());
								Return.append(".compareTo(");
								Return.append(getCodeLiteral(low));
								if(cs!=null) 
									Return.append(","+cs.getDeclUnivoqueName());
								Return.append(") >= 0 && ");
							} else
								Return.append(" && ");
							if (lNam==null || (rNam=SimpleCondition.NameAndLen.get(tm,high))==null ||
								!SimpleCondition.getUDisplayCond(lNam,rNam,SimpleCondition.OP_LE,
																 Return,cs)) {
								Return.append(value.getCode88());
								Return.append(".compareTo(");
								Return.append(getCodeLiteral(high));
								if(cs!=null) 
									Return.append(","+cs.getDeclUnivoqueName());
								Return.append(") <= 0)");
							} else
								Return.append(")");
						} else {
							if (lNam==null || (rNam=SimpleCondition.NameAndLen.get(tm,low))==null ||
								!SimpleCondition.getUDisplayCond(lNam,rNam,SimpleCondition.OP_EQ,
																 Return,cs)) {
								Return.append(value.getCode88());
								Return.append(".compareTo(");
								Return.append(getCodeLiteral(low));
								if(cs!=null) 
									Return.append(","+cs.getDeclUnivoqueName());
								Return.append(") == 0");
							}
						}
					}
					Return.append(")");
					return Return.toString();
				} else if(type==EX_PRIMITIVE) {
					// Java primitive variables are emitted raw in native mode; otherwise integral
					// ones are wrapped as CobolNum.noo((long)x,0) and floating ones as
					// CobolNum.noo((double)x).
					StringBuffer Return=new StringBuffer();
					if (!nativeInt) Return.append("(CobolNum.noo(");
					MyClass clazz;
					try {
						clazz = value.getVarDecl().getType();
					} catch (Exception e) {clazz = null; }
					if(clazz.isAssignableTo(long.class) ||
					   clazz.isAssignableTo(int.class) ||
					   clazz.isAssignableTo(short.class) ||
					   clazz.isAssignableTo(char.class) ||
					   clazz.isAssignableTo(byte.class)) {
						if(nativeInt) {
							Return.append(value.getCode());
						} else {
							Return.append("(long)");
							Return.append(value.getCode());
							Return.append(",0))");
						}
					} else if(clazz.isAssignableTo(double.class) ||
							  clazz.isAssignableTo(float.class)) {
						Return.append("(double)");
						Return.append(value.getCode());
						Return.append("))");
					}
					return Return.toString();
				} else
					if(type==EX_NUMERIC) {
						// Fields fitting a long expose their unscaled long in native mode or the
						// numeric value object otherwise; fields accessed by address are read
						// through tolong() or num() instead.
						if(canUseLong(vd)) {
							if(vd.isAccessedByAddress()) {
								if (nativeInt)
									return value.getCode(true)+".tolong()";
								else
									return value.getCode()+".num()";
							}
							else if (nativeInt)
								return value.getCode()+".theValue.lnUnscValue";
							else
							    return value.getCode()+".theValue";
						}
						else return value.getCode()+".num()";
					} else
						return value.getCode();
			} else
				return "###";
		}
		
		public String toString() {
			if (value!=null)
				return value.getName();
			else if (tk!=null)
				return tk.getWord();
			else
				return ""+djdescr[oper];
		}

		public Token getToken() {
			return tk;
		}

		public VariableName getVariable() {
			return value;
		}

		public int getOperation() {
			return oper;
		}
	}

	/**
	 * Same as the default constructor but records rqdec as the required decimal count used by
	 * divisions and powers.
	 */
	public Expression(int[] openPar, Token kw, Block par, Pcc p,
					  TokenManager t, Errors err,int rqdec)
							throws GeneralErrorException, EndOfProgramException {
		this(openPar,kw,par,p,t,err,true);
		dmax=rqdec;
	}

	public Expression(int[] openPar, Token kw, Block par, Pcc p,
					  TokenManager t, Errors err)
							throws GeneralErrorException, EndOfProgramException {
		this(openPar, kw, par, p,t,err, true);
	}
	
	/**
	 * Reads option flags from the Pcc, parses tokens starting at the current position, and
	 * converts them to postfix. openPar carries the caller's count of open parentheses in and out.
	 */
	public Expression(int[] openPar, Token kw, Block par, Pcc p,
					  TokenManager t, Errors err,boolean ckdim)
							throws GeneralErrorException, EndOfProgramException {
		super(kw,par,p,t,err);
		if(pc!=null) {
			cs=pc.getProgramCollatingSeq();
			cfp36=pc.getOption("-cfp36")!=null;
			cudc=pc.getOption("-cudc")!=null;
			cva2=pc.getOption("-cva2")!=null;
			ibmArithm=cva2 || pc.getOption("-cva")!=null || pc.getOption("-xcv")!=null;
		} else {
			cs=null;
			cfp36=cudc=cva2=ibmArithm=false;
		}
		varcheckdim=ckdim;
		// Parsing works on a copy so that closing parentheses belonging to the caller can be
		// detected afterwards by comparing the two counts.
		int[] opPar={openPar[0]};
		Stack allTokens=new Stack();
		findValue(allTokens, opPar,-1);
		allTokens.add(new ExprItem(DJ_END));
		// Each close parenthesis the expression consumed beyond its own opens gets a matching open
		// parenthesis prepended, keeping the postfix conversion balanced, and the caller's count
		// is lowered by the same amount. For example, starting at depth 2 and ending at 1 adds one
		// open parenthesis and leaves openPar[0] at 1.
		while (opPar[0]<openPar[0]) {
			allTokens.add(0,new ExprItem (DJ_OPEN_PAR));
			openPar[0]--;
		}
		pfx=buildRPN(allTokens);
	}

	/**
	 * Reads the operator after an operand and hands back to findValue for the next operand; any
	 * other token is pushed back so the expression ends there. powerExp is the parenthesis depth
	 * of an exponent being read, or -1.
	 */
	private void findOp(Stack allTokens, int[] openPar,int powerExp)
							throws GeneralErrorException, EndOfProgramException {
		Token tk=tm.getToken(false);
		switch(tk.getToknum()) {
			case TK_CLOSED_PAR:
				// A close parenthesis is consumed only while this expression has one open;
				// otherwise it belongs to the surrounding statement and is returned to the token
				// stream.
				if (openPar[0]>0) {
					openPar[0]--;
					if(powerExp==openPar[0])
						powerExp=-1;
					allTokens.add(new ExprItem (DJ_CLOSE_PAR));
					findOp(allTokens,openPar,powerExp);
				} else {
					tm.ungetToken();
				}
				break;
			case TK_PLUS:
				allTokens.add(new ExprItem (DJ_PLUS));
				findValue(allTokens,openPar,powerExp);
				hasOperator=true;
				break;
			case TK_MINUS:
				allTokens.add(new ExprItem (DJ_MINUS));
				findValue(allTokens,openPar,powerExp);
				hasOperator=true;
				break;
			case TK_MULTIPLY:
				// The power operator arrives as two consecutive multiply tokens; a single one is
				// pushed back and treated as multiplication.
				Token t2=tm.getToken(false);
				if(t2.getToknum()==TK_MULTIPLY) {
					allTokens.add(new ExprItem (DJ_POW));
					// Under -cva2, the first power outside any exponent clears ibmArithm and
					// records the current depth, so an integer variable read in the exponent can
					// set it again.
					if(cva2 && powerExp<0 && ibmArithm) {
						ibmArithm=false; // reset
						findValue(allTokens,openPar,openPar[0]);
					} else
						findValue(allTokens,openPar,powerExp);
				} else {
					tm.ungetToken();
					allTokens.add(new ExprItem (DJ_MULTIPLY));
					findValue(allTokens,openPar,powerExp);
				}
				hasOperator=true;
				break;
			case TK_DIV:
				allTokens.add(new ExprItem (DJ_DIVIDE));
				findValue(allTokens,openPar,powerExp);
				hasOperator=true;
				break;
			default:
				tm.ungetToken();
				break;
		}
	}
	
	/**
	 * Reads one operand, with an optional leading sign, then continues with findOp. A leading
	 * minus becomes a unary operator item, a leading plus is skipped, and both force a numeric
	 * type. A token that cannot start an operand is pushed back and ends parsing.
	 */
	private void findValue(Stack allTokens, int[] openPar,int powerExp)
							throws GeneralErrorException, EndOfProgramException {
		ExprItem ei=null;
		Token tk;
		// The marker taken before any sign lets the variable branch rewind and parse the name a
		// second time.
		TokenManager.Marker mk=tm.getMarker();
		tk=tm.getToken(false);
		if (tk.getToknum()==TK_MINUS) {
			allTokens.add(new ExprItem(DJ_UNARY_MINUS));
			hasOperator=true;
			tk=tm.getToken(false);
			type=EX_NUMERIC;
		} else if(tk.getToknum()==TK_PLUS) {
			tk=tm.getToken(false);
			type=EX_NUMERIC;
		}
		switch (tk.getToknum()) {
			// An open parenthesis raises the depth and is followed by the operand inside it; the
			// matching close is handled in findOp.
			case TK_OPEN_PAR:
				openPar[0]++;
				allTokens.add(ei=new ExprItem (DJ_OPEN_PAR));
				findValue(allTokens,openPar,powerExp);
				break;
			case TK_NULL:
				type=EX_OBJECT;
				allTokens.add(ei=new ExprItem(tk));
				if (firstToken==null)
					firstToken=tk;
				break;
			case TK_ALPHALITERAL:
				if (type==EX_NUMERIC) {
					throw new GeneralErrorException(MSG_WRONG_NUM,INT_DETECTED,
																tk,tk.getWord(),error);
				}
				allTokens.add(ei=new ExprItem(tk));
				type=EX_STRING;
				if (firstToken==null)
					firstToken=tk;
				break;
			case TK_NUMLITERAL:
			case TK_INTEGER:
				// A numeric literal is allowed only when no earlier operand set a non-numeric
				// type.
				if (type!=EX_UNKNOWN && type!=EX_NUMERIC) {
					throw new GeneralErrorException(MSG_UNSUPPORTED,INT_DETECTED,
																tk,"",error);
				}
				allTokens.add(ei=new ExprItem(tk));
				type=EX_NUMERIC;
				if (firstToken==null) {
					firstToken=tk;
				}
				if(powerExp==openPar[0])
					powerExp=-1;
				break;
			case TK_VARIABLE:
				// The name is first parsed tentatively to see whether it is an object reference, a
				// boolean or a Java primitive; those become operands directly.
				tm.ungetToken();
				tm.setMarker(mk);
				VariableName vn;
				if(varcheckdim) {
					vn=VariableName.getAny(tm,error,parent,pc);
				} else
					vn=VariableName.get(tm,error,pc,false);
				if (vn!=null) {
					if (vn.getVarDecl()==null) {
			 			throw new GeneralErrorException(MSG_UNDEFINED_VARIABLE,INT_DETECTED,
				 			   								tk,tk.getWord(),error);
					}
					VariableDeclarationScreen.checkScreenName(vn.getVarDecl(),tk,
																						error);
					if(vn.isObjectReference()) {
						type=EX_OBJECT;
						allTokens.add(ei=new ExprItem (vn));
						addVar(vn);
						break;
					}
					if(vn.isBoolean()) {
						type=EX_BOOLEAN;
						allTokens.add(ei=new ExprItem (vn));
						addVar(vn);
						break;
					}
					if(vn.isPrimitive()) {
						try {
							MyClass clazz=vn.getVarDecl().getType();
							if(clazz.isAssignableTo(long.class) ||
							   clazz.isAssignableTo(int.class)  ||
							   clazz.isAssignableTo(short.class) ||
							   clazz.isAssignableTo(char.class) ||
							   clazz.isAssignableTo(byte.class) ||
							   clazz.isAssignableTo(double.class) ||
							   clazz.isAssignableTo(float.class) ) {
								type=EX_PRIMITIVE;
								allTokens.add(ei=new ExprItem (vn));
								addVar(vn);
								break;
							}
							// A primitive of any other Java type is sent to the catch block, so it
							// is parsed again as an ordinary data name below.
							throw new ClassNotFoundException();
						} catch(ClassNotFoundException e) {
							tm.rewindToMarker(mk);
						}
					} else
							tm.rewindToMarker(mk);
				} else
						tm.rewindToMarker(mk);
			
				// Ordinary data names are parsed again from the marker with the full
				// VariableName.get overload.
				vn=VariableName.get(tm,error,parent,pc,varcheckdim,true);
				allTokens.add(ei=new ExprItem (vn));
				addVar(vn);
				VariableDeclaration vd=vn.getVarDecl();
				// An integer variable inside an exponent under -cva2 turns ibmArithm back on.
				if(powerExp>=0 && cva2 && vd.isInteger())
					ibmArithm=true;
				// Plain numeric fields (not edited, without sub-value) make the expression numeric
				// and reject a preceding non-numeric operand; condition names make it boolean;
				// anything else makes it a string.
				if (vn.getVarDecl().isNumeric() && !vn.isEdited()
					&& !vn.hasSubValue()) {
					if (type!=EX_UNKNOWN && type!=EX_NUMERIC) {
						throw new GeneralErrorException(MSG_WRONG_NUM,INT_DETECTED,
																	tk,tk.getWord(),error);
					}
					type=EX_NUMERIC;
				} else if(vn.getVarDecl().level==88)
					type=EX_BOOLEAN;
				else
					type=EX_STRING;
				// Once an operand has been read at the exponent's own depth, the exponent is
				// complete and powerExp stops being tracked.
				if(powerExp==openPar[0])
					powerExp=-1;
				break;
			default:
				tm.ungetToken();
				return;
		}
		findOp(allTokens,openPar,powerExp);
	}

	public int getType() {
        return type;
	}

	/**
	 * Tries to treat the expression as a string. Returns 0 when it already is one, or when a lone
	 * integer literal or lone integer display field is converted, 3 when some other lone field is
	 * converted, and 4 when no conversion is made.
	 */
	public int setStringType() {
		if (type==EX_STRING)
			return 0;
		if (type==EX_NUMERIC && !hasOperator) {
			if(firstToken!=null && firstToken.getToknum ()==TK_INTEGER) {
				type=EX_STRING;
				return 0;
			}
			if(firstVar!=null) {
				type=EX_STRING;
				VariableDeclaration vd=firstVar.getVarDecl();
				if(vd.is9Display() && vd.isInteger())
					return 0;
				return 3;
			}
		}
		return 4;
	}

	// return succes (type converted) or not
	public boolean setNumericType() {
		if (type==EX_NUMERIC)
			return true;
		// A lone object operand, such as a NULL literal or an object reference, can be read as
		// numeric; anything with an operator cannot.
		if (type==EX_OBJECT && !hasOperator) {
			type=EX_NUMERIC;
			return true;
		}
		return false;
	}

	public boolean isNumeric() {
		return type==EX_NUMERIC;
	}

	public boolean isString() {
		return type==EX_STRING;
	}
	
	public String getCode() {
		return getCode(false);
	}
	
	/**
	 * A lone string operand is coded directly from the single postfix item; everything else goes
	 * through buildCode.
	 */
	public String getCode(boolean nativeInt) {
		if (type==EX_STRING && !hasOperator) {
			return ((ExprItem)pfx.peek()).getACode();
		} else {
			return buildCode(nativeInt);
		}
	}

	private void addVar(VariableName vn) {
		if (firstVar==null)
			firstVar=vn ;
		allVars.addItem(vn);
	}

	/**
	 * Checks every variable used, then simulates postfix evaluation depth: each operand adds one,
	 * each binary operator removes one, unary minus leaves it unchanged. A valid expression ends
	 * at exactly one, for example a b c * + gives 1+1+1-1-1 = 1.
	 */
	public void check() throws GeneralErrorException {
		VariableName vn=allVars.getFirst();
		while (vn!=null) {
			vn.check();
			vn=allVars.getNext();
		}
		int cnt=0;
		ExprItem itm;
		Iterator i=pfx.iterator();
		while (i.hasNext()) {
			itm=(ExprItem) i.next();
			if (itm.tk!=null||itm.value!=null)
				cnt++;
			else {
				switch(itm.oper) {
				case DJ_PLUS:
				case DJ_MINUS:
				case DJ_MULTIPLY:
				case DJ_DIVIDE:
				case DJ_POW:
					cnt--;
					break;
				case DJ_UNARY_MINUS:
					break;
				default:
					throw new InternalErrorException("buildCode oper="+itm.oper);
				}
			}
		}
		// Any count other than one, such as an empty expression or two operands without an
		// operator between them, is reported against the first token.
		if (cnt!=1) {
			throw new GeneralErrorException(MSG_UNSUPPORTED,INT_DETECTED,
														getKW(),getKW().getWord(),error);
		}
	}

	public boolean isVoid() {
		return pfx.size()==0;
	}

	/**
	 * Converts the infix list to postfix with an operator stack whose bottom is an end marker.
	 * Operands go straight to output, and each operator consults decTab against the stack top
	 * until it is pushed, dropped or stops parsing. For a + b * c the output is a b c * +, because
	 * * is pushed above + and both are popped when the end marker arrives.
	 */
	private Stack buildRPN(Stack allTokens)
									throws GeneralErrorException {
		boolean goOn;
		Stack Return=new Stack();
		Stack stk=new Stack();
		stk.add(new ExprItem(DJ_END));
		Iterator i=allTokens.iterator();
		while (i.hasNext()) {
			ExprItem itm=(ExprItem)i.next();
			if (itm.isValue())
				Return.add(itm);
			else {
				goOn=true;
				while (goOn){
					ExprItem wki=(ExprItem)stk.peek();
					switch (decTab[wki.oper][itm.oper]) {
						case D_2STK:
							stk.add(itm);
							goOn=false;
							break;
						case D_2PFX:
							Return.add(stk.pop());
							break;
						case D_POP:
							stk.pop();
							goOn=false;
							break;
						case D_STOP:
							// Reaching the end state is legal only on the final end marker that
							// the constructor appended.
							if(i.hasNext())
								throw new InternalErrorException("buildRPN I");
							goOn=false;
							break;
						case D_ERR:
							throw new GeneralErrorException(MSG_NUMEXPRESSIONERROR,
									INT_DETECTED, getKW(),getKW().getWord(),error);
						default:
							throw new InternalErrorException("buildRPN III");
					}
				}
			}
		}
		return Return;
	}
	/**
	 * One generated code fragment on the buildCode stack, with its decimal scale and whether it is
	 * a raw long.
	 */
	private static class ExprCode {
		String code;
		final int dec;
		boolean isNative;
		ExprCode(String text,int decimals,boolean nativeCode) {
			code=text;
			dec=decimals;
			isNative = nativeCode;
		}
		public String toString() {
			return code;
		}
	}
	/**
	 * Evaluates the postfix list symbolically: operands push their code, operators pop their
	 * arguments and push the combined text. Decimal scales follow the operation: for +/- the
	 * larger of the two, for * the sum, and for non-native / the larger of dmax and left minus
	 * right, so 2 and 0 decimals with dmax -1 give 2.
	 */
	private String buildCode(boolean nInt) {
		Stack stk=new Stack();
		Iterator i=pfx.iterator();
		while (i.hasNext()) {
			ExprItem itm=(ExprItem) i.next();
			if (itm.tk!=null) {
				stk.add(new ExprCode(itm.getCode(nInt),itm.tk.getDecimals(),
												itm.isNative));
			} else if (itm.value!=null) {
				stk.add(new ExprCode(itm.getCode(nInt),itm.value.getVarDecl().getDecimals(),
												itm.isNative));
			} else {
				// Unary minus rewrites the top fragment in place instead of popping, so it keeps
				// its scale and native flag.
				if (itm.oper==DJ_UNARY_MINUS) {
					ExprCode a; 
					a=(ExprCode) stk.peek();
					if (nInt && a.isNative)
						a.code="(-" + a.code + ")";
					else
						a.code=a.code+".negate()";
				} else {
					ExprCode a; 
					// The right operand is on top, so it is popped before the left one to keep the
					// argument order of subtraction, division and power.
					ExprCode b=(ExprCode) stk.pop();
					a=(ExprCode) stk.pop();
					switch (itm.oper) {
						case DJ_PLUS:
							if(nInt && a.isNative && b.isNative)
								stk.add(new ExprCode("("+a+"+"+b+")",
											Math.max(a.dec,b.dec),true));
							else
								stk.add(new ExprCode(a+".add("+b+")",
											Math.max(a.dec,b.dec),false));
							break;
						case DJ_MINUS:
							if(nInt && a.isNative && b.isNative)
								stk.add(new ExprCode("("+a+"-"+b+")",
											Math.max(a.dec,b.dec),true));
							else
								stk.add(new ExprCode(a+".subtract("+b+")",
											Math.max(a.dec,b.dec),false));
							break;
						case DJ_MULTIPLY:
							if(nInt && a.isNative && b.isNative)
								stk.add(new ExprCode("("+a+"*"+b+")",
											a.dec+b.dec,true));
							else
								if(cfp36)
									stk.add(new ExprCode(a+".multiply36("+b+")",
											a.dec+b.dec,false));
								else
									stk.add(new ExprCode(a+".multiply("+b+")",
											a.dec+b.dec,false));
							break;
						case DJ_DIVIDE:
							if(nInt && a.isNative && b.isNative)
								stk.add(new ExprCode("("+a+"/"+b+")",
											a.dec+b.dec,true));
							else {
								// With a required scale and IBM arithmetic, the scale d is passed
								// explicitly to divide; otherwise divide gets only the checkdiv
								// flag and the divisor.
								int d=Math.max(dmax,a.dec-b.dec);
								if(dmax>=0 && ibmArithm)
									if(cfp36)
										stk.add(new ExprCode(a+".divide36("+checkdiv+","+b+","+d+")",
											d,false));
									else
										stk.add(new ExprCode(a+".divide("+checkdiv+","+b+","+d+")",
											d,false));
								else
									if(cfp36)
										stk.add(new ExprCode(a+".divide36("+checkdiv+","+b+")",
											d,false));
									else
										stk.add(new ExprCode(a+".divide("+checkdiv+","+b+")",
											d,false));
							}
							break;
						case DJ_POW:
							// Powers take the required decimal count as their scale regardless of
							// their operands; the native form truncates Math.pow back to long.
							if(nInt && a.isNative && b.isNative)
								stk.add(new ExprCode("(long)Math.pow("+a+","+b+")",
											dmax,true));
							else
								stk.add(new ExprCode(a+".pow("+b+")",dmax,false));
							break;
						default:
							throw new InternalErrorException("buildCode oper="+itm.oper);
					}
				}
			}
		}
		// A well-formed postfix list leaves exactly one fragment, which is the complete
		// expression.
		if (stk.size()!=1)
			throw new InternalErrorException("buildCode stk.size ="+stk.size());
		return stk.pop().toString();
	}

	/**
	 * @return the token if there is only an alphanumeric literal or an intnumeric
	 * in the expression, else <code>null</code>
	 */
	public Token getAsToken() {
		if (!hasOperator)
			return firstToken;
		return null;
	}
	/**
	 * @return the variable if it is the unique operand, else <code>null</code>
	 */
	public VariableName getAsVar() {
		if (!hasOperator)
			return allVars.getFirst();
		return null;
	}

	/**
	 * Returns a token to report errors against: the first literal, else the first variable's name,
	 * else a synthetic "()" token built from the keyword.
	 */
	public Token getKW() {
		if(firstToken!=null)
			return firstToken;
		if(firstVar!=null)
			return firstVar.name;
		Token t=new Token(keyWord);
		t.setWord("()");
		return t;
	}
		
	public String toString() {
		if (hasOperator)
			return getKW().getOriginalWord()+" ...";
		else
			return getKW().getOriginalWord();
	}
		
	public Stack getPFX() {
		return pfx;
	}

	/**
	* Return true if this expression could be evaluated in native long
	* type.
	*/
	public boolean couldBeNativeInt() {
		// Calls couldBeNative on every postfix item, without stopping early, so each item's
		// isNative flag is set for a later getCode(true).
		if(type==EX_STRING && !hasOperator) {
			return false;
		} else if(cfp36)
			return false;
		boolean Return = true;
		ExprItem itm;
		Iterator i=pfx.iterator();
		while (i.hasNext()) {
			itm=(ExprItem) i.next();
			Return = Return & itm.couldBeNative();
		}
		return Return;
	}
	
	/**
	 * Looks at the postfix item just before each divide, which is the last item of the divisor. A
	 * variable, an operator result or the literal word 0 returns true. hasVar starts true and is
	 * only ever set to true, so any operator directly before a divide yields true. For example a b
	 * / and a 0 / return true, while a 2 / returns false.
	 */
	public boolean hasDivideByZero() throws GeneralErrorException {
		ExprItem itm=null,itmPrec;
		Iterator i=pfx.iterator();
		boolean hasVar=true;int numPar=0;
		while (i.hasNext()) {
			itmPrec=itm;
			itm=(ExprItem) i.next();
			if (itmPrec!=null && itm.value!=null) {
				hasVar=true;
			}
			if(itm.oper==DJ_DIVIDE) {
				if(itmPrec.value!=null) {
					return true;
				} else if(itmPrec.tk==null && hasVar) {
					return true;
				} else if(itmPrec.tk!=null && itmPrec.tk.getWord().equals("0")) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Requires a first literal token; it is retagged as NULL in place, so code generation for that
	 * token changes too.
	 */
	public void setNull() {
		firstToken.setToknum(TK_NULL);
		type=EX_OBJECT;
	}
	public ExprItem[] getExpressionItems() {
		ExprItem[] Return=new ExprItem[pfx.size()];
		pfx.toArray(Return);
		return Return;
	}
}
