/*
 * Parses one operand of an evaluate-style construct and turns it into a code fragment. The
 * constructor accepts an optional token 592 as negation, then either stops on one of four keyword
 * tokens with a fixed type or hands the tokens to Condition. A bare expression becomes type 4,
 * optionally with a second expression after token 785 or 786, and a full condition becomes type 5,
 * or 6 when left was passed in. getCode maps the type to text.
 */
package com.veltera.compiler;

public class EvaluateSuObject extends Verb
	implements CobolToken, ErrorsNumbers

{
	Expression expr;
	Expression exprThru;
	Condition cond;
	Block block;
	int type = 0;
	boolean not;
	boolean thru;
	String boolVar;

	public EvaluateSuObject(Token keyWord, Block parent, Pcc pc,
				TokenManager tm, Errors error, boolean isSubject,
				Expression left)
		throws GeneralErrorException, EndOfProgramException
	{
		super(keyWord, parent, pc, tm, error);
		// mk records the position before the optional 592 token, so a negated full condition can
		// be reparsed from it.
		TokenManager.Marker mk = tm.getMarker();

		tm.setMarker(mk);
		Token tk;
		if ((tk = tm.getToken()).getToknum() == 592) {
			not = true;
			tk = tm.getToken();
		}

		switch (tk.getToknum()) {
			case 40:
			case TK_ALPHALITERAL:
			case TK_INTEGER:
			case USER_DEFINED_WORD:
			case TK_NUMLITERAL:
				// These tokens start a standalone operand, so the passed-in left is dropped.
				left = null;
				break;
			case 275:
				if (isSubject)
					throw new UnexpectedTokenException(tk, error);
				type = 3;
				return;
			case 476:
				type = 2;
				return;
			case 614:
				if (isSubject)
					throw new UnexpectedTokenException(tk, error);
				type = 7;
				return;
			case 798:
				type = 1;
				return;
		}
		tm.ungetToken();
		if (left != null) {
			cond = new Condition
				(left, not, keyWord, parent, pc, tm, error);
			not = false;
		} else {
			cond = new Condition(keyWord, parent, pc, tm, error);
		}

		if (!cond.isFullCondition()) {
			expr = cond.getLeft();
			type = 4;
			if (!isSubject) {
				if ((tk = tm.getToken()).getToknum() == 786
				    || tk.getToknum() == 785) {
					exprThru = new Expression
						(new int[] { 0 },
						 keyWord, parent, pc, tm,
						 error);
					// Both range ends must agree on being numeric, or parsing throws.
					if ((expr.isNumeric() !=
					     exprThru.isNumeric()))
						throw new IllegalConditionException(keyWord, error);
					thru = true;
				} else {
					tm.ungetToken();
				}
			}
		} else {
			// Reparsing from mk puts the negation inside the condition, leaving not false.
			if (not) {
				not = false;
				tm.rewindToMarker(mk);
				cond = new Condition
					(keyWord, parent, pc, tm, error);
			}
			if (left != null) {
				type = 6;
			} else {
				type = 5;
			}
		}
	}

	void setBlock(Block b)
	{
		block = b;
	}

	public void check()
		throws GeneralErrorException
	{
		if (cond != null)
			cond.check();
	}

	void setBoolVar(String s)
	{
		boolVar = s;
	}

	public String getCode()
	{
		switch (type) {
			case 1:
			case 3:
			case 7:
				return "true";
			case 4:
				return expr.getCode();
			case 5:
			case 6:
				// setBoolVar's name, when set, replaces the condition text; types 0 and 2 yield
				// "false".
				if (boolVar == null)
					return "(" + cond.getCode() + ")";
				else
					return boolVar;
			default:
				return "false";
		}
	}

	/**
	 * Needs thru true; otherwise exprThru is null.
	 */
	public String getCodeThru()
	{
		return exprThru.getCode();
	}

	public Expression getExpr()
	{
		return expr;
	}

	public Expression getExprThru()
	{
		return exprThru;
	}

	public Condition getCond()
	{
		return cond;
	}

	public Block getBlock()
	{
		return block;
	}

	public int getType()
	{
		return type;
	}

	public boolean isNot()
	{
		return not;
	}

	public String toString()
	{
		return keyWord.getOriginalWord();
	}
}
