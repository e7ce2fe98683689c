/*
 * Parses one comparison, class, sign, LIKE or handle condition from the token stream and generates
 * the Java expression that evaluates it. A constructor builds or takes the left Expression, then
 * init reads an optional NOT, the operator tokens and, for binary operators, the right Expression.
 * When no operator token is found, op stays OP_C_UNSET, and a previous subject and operator can be
 * reused instead. check validates and coerces operand types after parsing. getCode then picks a
 * code shape: native int comparison, direct memory byte tests, Factory.cmp calls or compareTo,
 * with NOT kept in op as the OP_NOT bit.
 */
package com.veltera.compiler;

public class SimpleCondition extends Verb
	implements CobolToken, ErrorsNumbers 
{
	/**
	 * Base operator codes stored in op; OP_NOT is OR-ed on top, so op & ~OP_NOT recovers the base
	 * code.
	 */
	static public final int OP_EQ					= 1;
	static public final int OP_NE					= 2;
	static public final int OP_GE					= 3;
	static public final int OP_LE					= 4;
	static public final int OP_GT					= 5;
	static public final int OP_LT					= 6;
	static public final int OP_C_POSITIVE			= 7;
	static public final int OP_C_NEGATIVE			= 8;
	static public final int OP_C_ZERO				= 9;
	static public final int OP_C_NUMERIC			= 10;
	static public final int OP_C_ALPHABETIC			= 11;
	static public final int OP_C_ALPHABETIC_UPPER	= 12;
	static public final int OP_C_ALPHABETIC_LOWER	= 13;
	static public final int OP_C_UNSET				= 14;
	static public final int OP_C_CLASS				= 15;
	static public final int OP_LIKE					= 16;
	static public final int OP_HANDLE               = 17;
	/**
	 * Lies above every base code (the largest is 17), so it combines with any of them without
	 * collision.
	 */
	static public final int OP_NOT					= 0x80;
	/**
	 * right stays null for unary tests and for a condition left with OP_C_UNSET and no previous
	 * subject.
	 */
	Expression			left;
	Expression			right;
	int					op;
	/**
	 * Tells getCode and isFullCondition that no right operand is expected.
	 */
	private boolean 	isUnaryOp; // Valid only when left is not boolean
	/**
	 * Set only when op becomes OP_C_CLASS; getCode asks it for the whole class test.
	 */
	private SpecialNamesClass snc;
	/**
	 * Non-null only when op is OP_LIKE; it consumes its own tokens before the right operand is
	 * parsed.
	 */
	private LikeFlags like;
	

	    /**
	     * The given expression becomes left, and init gets no previous subject, so a left of type
	     * 0 is rejected there.
	     */
	    public SimpleCondition(Expression lastLeft, boolean not, Token kw,					
				Block par, Pcc p, TokenManager t,  Errors err)
		throws GeneralErrorException, EndOfProgramException
	{
		super(kw, par, p, t, err);
		left=lastLeft;
		init(new int[] { 0 }, null, OP_C_UNSET, not);
	}


	/**
	 * Parses a fresh left expression sharing the openPar counter; lastLeft and lastOp are the
	 * previous condition's subject and operator, used when this condition has none of its own.
	 */
	public SimpleCondition(int[] openPar, Expression lastLeft, int lastOp, Token kw, 
			Block par, Pcc p, TokenManager t,  Errors err)
		throws GeneralErrorException, EndOfProgramException
	{
		super(kw, par, p, t, err);
		left=new Expression(openPar, keyWord, parent, pc, tm, error);
		init(openPar, lastLeft, lastOp, false);
	}

	
	/**
	 * Matches exactly the tokens that init's switch treats as relational, handle or LIKE
	 * operators, all of which leave isUnaryOp false and read a right operand.
	 */
	static boolean isBinaryOperator(Token tk) {
		switch(tk.getToknum()) {
		case 60:
		case 61:
		case 62:
		case 459:
		case 460:
		case 468:
		case 503:
		case 506:
		case 555:
		case 556:
		case 802:
			return true;
		default:
			return false;
		}
	}
	
	private void init(int[] openPar, Expression lastLeft, int lastOp, boolean not)
	throws GeneralErrorException, EndOfProgramException
	{
		int lOpenPar=openPar[0];
		
                Token tk;
		// A left of type 1 is already a complete condition (see getCodeBoolean), so no operator is
		// read.
		if(left.getType() == 1) {
			return;
		}

		// Type 0 means no usable subject was parsed; it is replaced by the previous subject, which
		// requires both lastLeft and a nonzero lastOp.
		if(left.getType() == 0) {
			if(lastLeft == null) {
				throw new UnexpectedTokenException(tm.getToken(), error);
			}
			if(lastOp == 0) {
				throw new UnexpectedTokenException(tm.getToken(), error);
			}
			left = lastLeft;
		}
		
		// Token 541 is optional and skipped; a following 592 turns negation on in addition to the
		// constructor's flag.
		if((tk=tm.getToken()).getToknum() == 541) {
			tk=tm.getToken();
		}

		if(tk.getToknum() == 592) {
			not=true;
			tk=tm.getToken();
		}
		


		// Each branch sets op and, for tests that need no right operand, isUnaryOp; branches that
		// read lookahead push back what they do not use.
		switch(tk.getToknum()) {
		case 60:
		case 62:
		case 468:
		case 503:
		case 555:
			// Token 60 directly followed by 62 yields OP_NE; otherwise the lookahead is returned
			// to the stream.
			if(tk.getToknum() == 60) {
				Token tk1=tm.getToken();
				if(tk1.getToknum() == 62) {
					op=OP_NE;
					break;
				}
				tm.ungetToken();
			}
			// Tokens 555 and 60 start OP_LT; 62, 468 and 503 start OP_GT.
			if(tk.getToknum() == 555 || tk.getToknum() == 60) {
				op=OP_LT;
			}
			else {
				op=OP_GT;
			}
			// After an optional 781, a 611 or 61 begins an inclusive form; for example OP_LT
			// followed by 611 then 459 becomes OP_LE.
			if((tk=tm.getToken()).getToknum() == 781) {
				tk=tm.getToken();
			}
			// No inclusive form follows, so the token is pushed back for the right operand parser.
			if(tk.getToknum() != 611 && tk.getToknum() != 61) {
				tm.ungetToken();
				break;
			}
			// Followed by an "or equal" form
			if(tk.getToknum() == 611) {
				tk=tm.getToken();
			}
			if(tk.getToknum() != 459 && tk.getToknum() != 61) {
				break;
			}
			// Only OP_GT or OP_LT can reach this switch, so GT becomes GE and LT becomes LE.
			switch(op) {
			case OP_GE:		op=OP_GT; break;
			case OP_LE:		op=OP_LT; break;
			case OP_GT:		op=OP_GE; break;
			case OP_LT:		op=OP_LE; break;
			}
			// An optional trailing 791 is consumed; anything else goes back to the stream.
			if((tk=tm.getToken()).getToknum() != 791) {
				tm.ungetToken();
			}
			break;
			
		case 61:
		case 459:
		case 460:
			op=OP_EQ;
			if((tk=tm.getToken()).getToknum() != 791) {
				tm.ungetToken();
			}
			break;
		case 266:
			// Alphabetic tests need a plain variable that is not numeric and has no operator.
			if(left.isNumeric() || left.firstVar == null
			   || left.hasOperator)
			{
				throw new IllegalConditionException(tk,error);
			}
			op=OP_C_ALPHABETIC;
			isUnaryOp=true;
			break;
		case 267:
			if(left.isNumeric() || left.firstVar == null
			   || left.hasOperator)
			{
				throw new IllegalConditionException(tk,error);
			}
			op=OP_C_ALPHABETIC_LOWER;
			isUnaryOp=true;
			break;
		case 268:
			if(left.isNumeric() || left.firstVar == null
			   || left.hasOperator)
			{
				throw new IllegalConditionException(tk,error);
			}
			op=OP_C_ALPHABETIC_UPPER;
			isUnaryOp=true;
			break;
		case 506:
			// Handle comparison needs left to be a single variable declared as a handle; isUnaryOp
			// stays false, so a right operand is parsed below.
			if(left.getAsVar() == null 
			   || !left.getAsVar().getVarDecl().isHandle())
			{
				throw new IllegalConditionException(tk, error);
			}
			if((tk=tm.getToken()).getToknum() != 603) {
				tm.ungetToken();
			}
			op=OP_HANDLE;
			break;
		case 556:
			if(left.isNumeric() || left.hasOperator)
			{
				throw new IllegalConditionException(tk, error);
			}
			like=new LikeFlags(tm, error, pc);
			op=OP_LIKE;
			isUnaryOp=false;
			break;
		case 588:
			// Sign tests accept only a numeric left; NUMERIC below accepts any type but needs a
			// plain variable.
			op=OP_C_NEGATIVE;
			if(!left.isNumeric()) {
				throw new IllegalConditionException(tk,error);
			}
			isUnaryOp=true;
			break;
		case 597:
			op=OP_C_NUMERIC;
			if(left.firstVar == null || left.hasOperator) {
				throw new IllegalConditionException(tk,error);
			}
			isUnaryOp=true;
			break;
		case 636:
			op=OP_C_POSITIVE;
			if(!left.isNumeric()) {
				throw new IllegalConditionException(tk,error);
			}
			isUnaryOp=true;
			break;
		case 802:
			op=OP_NE;
			if((tk=tm.getToken()).getToknum() != 791) {
				tm.ungetToken();
			}
			break;
		case 840:
			op=OP_C_ZERO;
			if(!left.isNumeric()) {
				throw new IllegalConditionException(tk,error);
			}
			isUnaryOp=true;
			break;
		case TK_INTEGER:
			// An integer literal that is a figurative zero acts as the zero test; any other
			// integer falls through to the class-name lookup.
			if(tk.isFigurativeZero()) {
				op=OP_C_ZERO;
				if(!left.isNumeric()) {
					throw new IllegalConditionException(tk,error);
				}
				isUnaryOp=true;
				break;
			}
			// falls through
		case USER_DEFINED_WORD:
			// A word registered as a special-names class turns this into a class test with the
			// same subject rules as the alphabetic tests; otherwise control reaches default.
			if((snc=pc.getSpecialNamesClass(tk.getCode())) != null) {
				if(left.isNumeric() || left.firstVar == null
				   || left.hasOperator)
				{
					throw new IllegalConditionException(tk,error);
				}
				op=OP_C_CLASS;
				isUnaryOp=true;
				break;
			}
			// falls through
		default:
			// No operator token: under NOT, equality is assumed with a severity 3 diagnostic;
			// otherwise op stays unset. Either way the token is returned to the stream.
			if(not) {
				op=OP_EQ;
				error.print(E_MISSING_KEYWORD, 3,
				            tk, "EQUAL assumed");
			}
			else {
				op=OP_C_UNSET;
			}
			tm.ungetToken();
			break;
		}

		
		// Objects can only be compared for equality
		if(left.getType() == 4 && op != OP_EQ
		   && op != OP_NE)
		{
			throw new IllegalConditionException(tk,error);
		}

		
		// Before the right operand, tokens numbered 40 are consumed and counted in openPar[0],
		// which the Expression shares.
		if(op != OP_C_UNSET && !isUnaryOp) {
			// Now only the Expression
			while((tk=tm.getToken()).getToknum() == 40) {
				openPar[0]++;
			}
			tm.ungetToken();
			right=new Expression(openPar, keyWord, parent, pc, tm, error);
		}
		else {
			// Abbreviated form: with no operator and a freshly parsed left, that left becomes the
			// right operand of the previous subject and operator, so X op Y followed by a bare Z
			// yields X op Z.
			if(op == OP_C_UNSET && lastLeft != null && left != lastLeft) {
				right=left;
				left=lastLeft;
				op=lastOp;
			}
		}

		
		// Applied last, so NOT also negates an operator taken from lastOp.
		if(not) {
			op|=OP_NOT;
		}
	}


	
	/**
	 * An unset op gives false unless left is type 1; a binary operator also needs right.
	 */
	boolean isFullCondition() {
		return left.getType() == 1
		       || op != OP_C_UNSET
		          && left != null
		          && (isUnaryOp || right != null);
	}

	


	public String getCodeBoolean() {
		return left.getCode();
	}



	/**
	 * Object comparison allows only equality, and OP_NOT is resolved here by swapping == and !=
	 * instead of wrapping in !( ); any other op raises InternalErrorException.
	 */
	public String getCodeObject() {
		StringBuffer Return=new StringBuffer();
		Return.append("(");
		Return.append(left.getCode());
		switch(op) {
		default:
			throw new com.veltera.compiler.InternalErrorException("op="
			                                                      +op);
		case OP_EQ:
		case OP_NOT|OP_NE:
			Return.append("==");
			break;

		case OP_NE:
		case OP_NOT|OP_EQ:
			Return.append("!=");
			break;
		}
		Return.append(right.getCode());
		Return.append(")");
		return Return.toString();
	}

	/**
	 * The leading ')' closes either the constant opened by the caller or its Factory.cmp call, and
	 * the result is compared to zero; OP_NOT is masked because getCode wraps negation itself.
	 */
	private static void uDisplayGetCode(int op, StringBuffer Return) {
		switch(op & ~OP_NOT) {
		default:
			throw new com.veltera.compiler.InternalErrorException("isUDisplayCond op="
			                                       + op );
		case OP_EQ:	Return.append(")==0"); break;
		case OP_NE:	Return.append(")!=0"); break;
		case OP_GE:	Return.append(")>=0"); break;
		case OP_LE:	Return.append(")<=0"); break;
		case OP_GT:	Return.append(")>0"); break;
		case OP_LT:	Return.append(")<0"); break;
		}
	}

	/**
	 * One operand on the unsigned display path: name is the generated Java name, or null for a
	 * zero or space literal compared as a fill byte; len is the byte length.
	 */
	static class NameAndLen {
		final String name;
		final int len;
		final boolean isNum;
		final int decimals;
		
		NameAndLen(String n, int l, boolean in, int d) {
			name=n;
			len=l;
			isNum=in;
			decimals=d;
		}
		
		/**
		 * Returns null for items with a sub-value and for items that are neither isX nor unsigned
		 * 9 display; a level 88 name takes its length and kind from the parent item.
		 */
		static NameAndLen get(VariableName vn) {
			VariableDeclaration vd=vn.getVarDecl();
			if(vn.hasSubValue()) {
				return null;
			}
			else {
				String name;
				if(vd.level == 88) {
					name=vn.getCode88();
					vd=vd.parent;
				}
				else {
					name=vn.getCode();
				}
				int len=vd.getPhisicLen();
				if(vd.isX()) {
					return new NameAndLen(name, len, false, 0);
				}
				else if(vd.is9Display() && !vd.isSigned()) {
					return new NameAndLen(name, len, true, vd.getDecimals());
				}
				else {
					return null;
				}
			}
		}
		
		/**
		 * Literal "0" and a single space become name-less fill entries; other literals use their
		 * literal code and text length, for example a 3-character literal gets len 3.
		 */
		static NameAndLen get(TokenManager tm, Token tk) {
			if(tk.getToknum() == TK_INTEGER) {
				if("0".equals(tk.getCode())) {
					return new NameAndLen(null, 0, true, 0);
				}
				return new NameAndLen(tm.getCodeLiteral(tk), 
						tk.getCode().length(), true, 0);
			}
			else if(tk.getToknum() == TK_ALPHALITERAL) {
				if(" ".equals(tk.getCode())) {
					return new NameAndLen(null, 0, false, 0);
				}
				return new NameAndLen(tm.getCodeLiteral(tk), 
						tk.getCode().length(), false, 0);
			}
			else {
				return null;
			}
		}
	}
	
	/**
	 * Only a bare variable or a bare token can qualify; any other expression gives null.
	 */
	private static NameAndLen isUDisplayExpr(TokenManager tm, Expression expr) {
		VariableName vn;
		if((vn=expr.getAsVar()) != null) {
			return NameAndLen.get(vn);
		}
		else {
			Token tk;
			if((tk=expr.getAsToken()) != null) {
				return NameAndLen.get(tm, tk);
			}
			else {
				return null;
			}
		}
	}
	
	/**
	 * Succeeds only when both sides qualify, at least one is numeric, and decimals agree unless a
	 * side is a fill literal. Every false return appends nothing, so the caller can fall back
	 * cleanly.
	 */
	static boolean getUDisplayCond(NameAndLen lnal, NameAndLen rnal, int op,
            StringBuffer code, Alphabet cs)
	{
	if(lnal == null
	   || rnal == null
 	   || !lnal.isNum && !rnal.isNum
 	   || lnal.decimals != rnal.decimals && lnal.name != null && rnal.name != null)
	{
		return false;
	}
	// At least one side is a fill literal, because a false return above has already handled the
	// other cases.
	if(lnal.name == null
	   // Esixte naturalmente uno e solo uno
	   // perche' altrimenti ritornavo prima
	   // Oppure tutte e due contemporaneament
	   || rnal.name == null)
	{
		if(lnal.name == null) {
			if(rnal.name == null) {
				// Both are fill literals, so the result is a constant: 0 for the same kind, 1 for
				// zero versus space, -1 for space versus zero; for example, zero versus space with
				// OP_GT gives (1)>0.
				if(lnal.isNum) {
					if(rnal.isNum) {
						code.append("(0");
					}
					else {
						code.append("(1");
					}
				}
				else {
					if(rnal.isNum) {
						code.append("(-1");
					}
					else {
						code.append("(0");
					}
				}
				uDisplayGetCode(op, code);
				return true;
			}
			else 
			if(lnal.isNum) {
				// The left literal's kind picks the fill byte, and the right field follows, so the
				// argument order matches the operand order.
				code.append("Factory.cmp((byte)'0',");
			}
			else {
				code.append("Factory.cmp((byte)' ',");
			}
			code.append(rnal.name);
			code.append(".getMemory(),");
			code.append(rnal.name);
			code.append(".getOffset(),");
			code.append(rnal.len);
			// A program collating sequence, when set, is passed as the last argument.
			if(cs != null) {
				code.append(',');
				code.append(cs.getDeclUnivoqueName());
			}
			uDisplayGetCode(op, code);
			return true;
		}
		else {
			code.append("Factory.cmp(");
			code.append(lnal.name);
			code.append(".getMemory(),");
			code.append(lnal.name);
			// Here the field is on the left, and the right literal's kind picks the fill byte
			// placed after it.
			if(rnal.isNum) {
				code.append(".getOffset(),(byte)'0',");
			}
			else {
				code.append(".getOffset(),(byte)' ',");
			}
			code.append(lnal.len);
			if(cs != null) {
				code.append(',');
				code.append(cs.getDeclUnivoqueName());
			}
			uDisplayGetCode(op, code);
			return true;
		}
	}
	else
	if(lnal.len == rnal.len) {
		code.append("Factory.cmp(");
		code.append(lnal.name);
		code.append(".getMemory(),");
		code.append(lnal.name);
		code.append(".getOffset(),");
		code.append(rnal.name);
		code.append(".getMemory(),");
		code.append(rnal.name);
		code.append(".getOffset(),");
		code.append(rnal.len);
		if(cs != null) {
			code.append(',');
			code.append(cs.getDeclUnivoqueName());
		}
		uDisplayGetCode(op, code);
		return true;
	}
	else {
		return false;
	}
	}
	
 	/**
 	 * Static form for callers holding separate operands; any operand with an operator disqualifies
 	 * the fast path.
 	 */
 	static boolean isUDisplayCond(Expression left, int op, Expression right,
                                  StringBuffer code, Alphabet cs, TokenManager tm) {
		if(left == null || right == null 
		   || left.hasOperator || right.hasOperator)
		{
			return false;
		}
		return getUDisplayCond(isUDisplayExpr(tm, left), isUDisplayExpr(tm, right),
                               op, code, cs);
	}
 	
 	private boolean isUDisplayCond(StringBuffer code, Alphabet cs) {
		if(left == null || right == null 
		   || left.hasOperator || right.hasOperator)
		{
			return false;
		}
		return getUDisplayCond(isUDisplayExpr(tm, left), isUDisplayExpr(tm, right),
                               op, code, cs);
	}
	
	/**
	 * Fallback that emits left.compareTo(right) tested against 0 with jOp; the collating sequence
	 * is added only when neither side is numeric.
	 */
	private boolean compareStd(StringBuffer code, String jOp, Alphabet cs) {
		code.append(left.getCode());
		code.append(".compareTo(");
		code.append(right.getCode());

		if(!left.isNumeric() && !right.isNumeric()
				&& cs != null) {
			code.append("," + cs.getDeclUnivoqueName());
		}
		code.append(")");
		code.append(jOp);
		code.append("0");
 		return true;
	}
	
	
	/**
	 * Variable-length sub-value lists and fields that isNotXOptimizable rejects must go through
	 * compareStd.
	 */
	private boolean isXOptimizable(VariableName vn) {
		SubValueList subValue=vn.getSubValueList();
		if(subValue != null && subValue.isVarLen()) {
			return false;
		}
		return !vn.isNotXOptimizable(true);
	}
	
        /**
         * Confronto con i campi Alphabetic Display
         */
	private boolean compare(StringBuffer code, String jOp, Alphabet cs) {
		// Byte values are signed in Java, so ordering tests mask with &0xff; equality tests can
		// compare the raw bytes.
		boolean opEq=jOp.equals("==") || jOp.equals("!=");   // solo con == o !=
		// siano entrambi numeri interi
		if(left.couldBeNativeInt() && right.couldBeNativeInt()) {
			code.append(left.getCode(true));
			code.append(jOp);
			code.append(right.getCode(true));
			return true;
		}
		// Both sides are strings and no collating sequence is set
		if(!(cs != null || !left.isString() || !right.isString())) {
			Token ltk, rtk;
			ltk=left.getAsToken();
			rtk=right.getAsToken();
			// ALL, national and resource literals cannot be compared as plain memory.
			if((ltk != null && (ltk.isAll() || ltk.isNational()
					|| ltk.isResource()))
				|| (rtk != null && (rtk.isAll() || rtk.isNational()
					|| rtk.isResource()))
			) {
				return compareStd(code, jOp, cs);
			}
			else {
				VariableName lvn, rvn;
				VariableDeclaration lvd, rvd;
				lvn=left.getAsVar();
				rvn=right.getAsVar();
				

 				if((lvn != null && !isXOptimizable(lvn))
 				   || (rvn != null && !isXOptimizable(rvn))) 
 				{
					return compareStd(code, jOp, cs);
 				}
 				else {
 					lvd=lvn != null ? lvn.getVarDecl() : null;
 					rvd=rvn != null ? rvn.getVarDecl() : null;
					
 					String lOffs, rOffs;
					String lName, rName;
 					int lLen, rLen;
					// -1 marks a length not known here; a non-variable operand always gets -1 and
					// uses offset 0.
					lLen=lvn != null ? lvn.getVariableLength() : -1;
					rLen=rvn != null ? rvn.getVariableLength() : -1;
					if(lvn != null) {
 						StringBuffer sb=new StringBuffer();
 						lName=lvn.getCode(false, false, false);
 						// The offset expression is written into sb, starting from 0.
 						lvn.getCodeOffset(sb, 0);
 						lOffs=sb.toString();
 					}
 					else {
 						lName=left.getCode();
 						lOffs="0";
 					}
 					
					if(rvn != null) {
 						StringBuffer sb=new StringBuffer();
 						rName=rvn.getCode(false, false, false);
 						rvn.getCodeOffset(sb, 0);
 						rOffs=sb.toString();
 					}
 					else {
 						rName=right.getCode();
 						rOffs="0";
 					}
					if(lLen == rLen && lLen != -1) {
						// Single-byte fields compare one memory byte each, for example
						// (a.getMemory()[o]&0xff)<(b.getMemory()[p]&0xff); with -xms set, indexing
						// becomes a .get( ) call.
						if(lLen == 1) {
							String openBrkt, closeBrkt;
							if(pc.getOption("-xms") != null) {
								openBrkt=".get(";
								closeBrkt=")";
							}
							else {
								openBrkt="[";
								closeBrkt="]";
							}
							if(!opEq) {
								code.append("(");
							}
							code.append(lName);
							code.append(".getMemory()");
							code.append(openBrkt);
							code.append(lOffs);
							code.append(closeBrkt);
							if(!opEq) {
								code.append("&0xff)");
							}
							code.append(jOp);
							if(!opEq) {
								code.append("(");
							}
							code.append(rName);
							code.append(".getMemory()");
							code.append(openBrkt);
							code.append(rOffs);
							code.append(closeBrkt);
							if(!opEq) {
								code.append("&0xff)");
							}
							return true;
						}
						else {
							// Equal known lengths: one length argument covers both sides.
							code.append("Factory.cmp(");
							code.append(lName);
							code.append(".getMemory(),");
							code.append(lOffs);
							code.append(",");
							code.append(rName);
							code.append(".getMemory(),");
							code.append(rOffs);
							code.append(",");
							code.append(lLen);
							code.append(")");
							code.append(jOp);
							code.append("0");
							return true;
						}
					}
					else {
						// Lengths differ or are unknown, so each side gets its own length
						// argument.
						code.append("Factory.cmp(");
						code.append(lName);
						code.append(".getMemory(),");
						code.append(lOffs);
						code.append(",");
						if(lLen == -1) {
							if(lvn != null) {
								// If getSubstringLen writes nothing, the length becomes
								// name.length()+1-offset; for example, offset 3 on a length of 10
								// gives 8.
								if(!lvn.getSubstringLen(code, 0)) {
									SubValueList sv=lvn.getSubValueList();
									code.append(lName);
									code.append(".length()+1-");
									code.append(sv.getOffset());
								}
							}
							else {
								code.append(lName);
								code.append(".length()");
							}
						}
						else {
							code.append(lLen);
						}
						code.append(",");
						code.append(rName);
						code.append(".getMemory(),");
						code.append(rOffs);
						code.append(",");
						if(rLen == -1) {
							if(rvn != null) {
								if(!rvn.getSubstringLen(code, 0)) {
									SubValueList sv=rvn.getSubValueList();
									code.append(rName);
									code.append(".length()+1-");
									code.append(sv.getOffset());
								}
							}
							else {
								code.append(rName);
								code.append(".length()");
							}
						}
						else {
							code.append(rLen);
						}
						code.append(")");
						code.append(jOp);
						code.append("0");
						return true;
					}
 				}
			}
		}
		// Reached when a collating sequence is set or either side is not a string.
		return compareStd(code, jOp, cs);
	}
	
	/**
	 * Type 1 and type 4 lefts use their own generators; every other form is wrapped in
	 * parentheses, plus !( ) when OP_NOT is set.
	 */
	public String getCode() {
		if(left.getType() == 1) {
			return getCodeBoolean();
		}
		else
		if(left.getType() == 4) {
			return getCodeObject();
		}
		
		StringBuffer Return=new StringBuffer();
		boolean not=(op & OP_NOT) == OP_NOT;
		Alphabet cs=null;
		if(pc != null) {
			cs=pc.getProgramCollatingSeq();
		}
		Return.append("(");
		if(not) Return.append("!(");
		
		// With -cudc, the unsigned display path runs first; on failure it appends nothing, so
		// Return still holds only the opening parentheses for the switch.
		if(pc.getOption("-cudc") != null 
		   && isUDisplayCond(Return, cs))
		{
			Return.append(")");
			if(not) Return.append(")");
			return Return.toString();
		}
		switch(op & ~OP_NOT) {
		default:
			throw new com.veltera.compiler.InternalErrorException("op="+op);

		case OP_EQ:				compare(Return, "==", cs); break;
		case OP_NE:				compare(Return, "!=", cs); break;
		case OP_GE:				compare(Return, ">=", cs); break;
		case OP_LE:				compare(Return, "<=", cs); break;
		case OP_GT:				compare(Return, ">", cs); break;
		case OP_LT:				compare(Return, "<", cs); break;

		case OP_C_POSITIVE:
			// A plain variable is tested through its own object; otherwise the computed expression
			// is used.
			if(left.firstVar != null && !left.hasOperator) {
				Return.append(left.firstVar.getCode());
			}
			else {
				Return.append(left.getCode());
			}
			Return.append(".isPositive()");
			break;

		case OP_C_NEGATIVE:
			if(left.firstVar != null && !left.hasOperator) {
				Return.append(left.firstVar.getCode());
			}
			else {
				Return.append(left.getCode());
			}
			Return.append(".isNegative()");
			break;

		case OP_C_ZERO:
			Return.append(left.getCode());
			Return.append(".signum()==0");
			break;

		case OP_C_NUMERIC:
			Return.append(left.firstVar.getCode());
			Return.append(".isNumeric()");
			break;

		case OP_C_ALPHABETIC:
			Return.append(left.firstVar.getCode());
			Return.append(".isAlphabetic()");
			break;

		case OP_C_ALPHABETIC_LOWER:
			Return.append(left.firstVar.getCode());
			Return.append(".isAlphabeticLower()");
			break;

		case OP_C_ALPHABETIC_UPPER:
			Return.append(left.firstVar.getCode());
			Return.append(".isAlphabeticUpper()");
			break;
		case OP_C_CLASS:
			// The special-names class generates the complete test for the variable.
			Return.append(snc.getCode(left.firstVar));
			break;
		case OP_LIKE:
			Return.append(left.getCode());
			Return.append(".isLike(");
			Return.append(right.getCode());
			Return.append(",");
			Return.append(like.getCode());
			Return.append(")");
			break;
		// Handles are equal when the left handle's id matches the right variable's code.
		case OP_HANDLE:
			Return.append(left.firstVar.getCode());
			Return.append(".getId()==");
			Return.append(right.firstVar.getCode());
			break;
		}
		if(not) {
			Return.append(")");
		}
		Return.append(")");
		return Return.toString();
	}


	/**
	 * Supplies the diagnostic text printed by check; it joins operands with " & " or falls back to
	 * the keyword.
	 */
	public String toString() {
		if(left != null) {
			if(right != null) {
				return left.toString() + " & " + right.toString();
			}
			return left.toString();
		}
		if(right != null) {
			return right.toString();
		}
		return keyWord.getWord();
	}


	/**
	 * Rules for a binary condition: a void right or a type 1 right is illegal, and a type 4 side
	 * must match the other side after null literals adapt.
	 */
	public static void check(Verb v, Expression left, int op, Expression right)
		throws GeneralErrorException
	{
		int svrty;
                Token tk;
		Errors error=v.error;
 		if(right != null) {
			if(right.isVoid()) {
				throw new IllegalConditionException(v.keyWord,error);
 			}
			if(right.getType() == 1) {
				// e.g. IF PERS1 & PERS2 IS NUMERIC
				// Should be IS NUMERIC AND IS ALPHABETIC
				throw new IllegalConditionException(v.keyWord,error);
			}
			// Exactly one side is type 4: a null literal takes setNumericType when the other side
			// is type 3, or setNull when it is type 4, and the types must then agree.
			if(left.getType() == 4
			   ^ right.getType() == 4)
			{
				if((tk=left.getAsToken()) != null && tk.isNull()) {
					if(right.getType() == 3) {
						left.setNumericType();
					}
					else if(right.getType() == 4) {
						left.setNull();
					}
				}
				if((tk=right.getAsToken()) != null && tk.isNull()) {
					if(left.getType() == 3) {
						right.setNumericType();
					}
					else if(left.getType() == 4) {
						right.setNull();
					}
				}
				if(left.getType() != right.getType()) {
					throw new IllegalConditionException(v.keyWord,error);
				}
			}
			// A type 3 side facing a type 2 side is converted with setStringType; a nonzero return
			// is the severity to report, and LIKE refuses to convert a type 3 right.
			if(left.getType() != right.getType()) {
				if(left.getType() == 3) {
					if(right.getType() == 2
						&& (svrty=left.setStringType()) != 0)
					{
						error.print(E_ILLEGAL_CONDITION, svrty, v.keyWord,
								v.toString());
					}
				}
				else if(left.getType() == 2
						&& right.getType() == 3) 
				{
					if(op == OP_LIKE) {
						throw new IllegalConditionException(v.keyWord,error);
					}
					if((svrty=right.setStringType()) != 0) {
						error.print(E_ILLEGAL_CONDITION, svrty, v.keyWord,
								v.toString());
					}
				}
			}
 		}
	}


	/**
	 * Checks each operand before the pairwise rules; LIKE flags are checked against the right
	 * operand's first token.
	 */
	@Override
	public void check() throws GeneralErrorException {
		left.check();
 		if(right != null) {
 			right.check();
 			check(this, left, op, right);
 			if(op == OP_LIKE) {
 				like.check(right.getFirstToken());
 			}
 		}
	}
	
	public Expression getLeft() { return left; }
	public Expression getRight(){ return right; }
	/**
	 * The returned value still carries the OP_NOT bit when negated.
	 */
	public int getOperator() { return op; }
	public boolean isUnary() {  return isUnaryOp; }
	public SpecialNamesClass getSpecialNamesClass() { return snc; } 
}
