/*
 * Parses a conditional statement into a full condition, a then branch and an optional else branch,
 * then generates a Java if/else from them. Each branch is either a nested Block or the token pair
 * 589 followed by 707, which adds no statements. The closing token 432 is consumed when present;
 * otherwise the token is left in the stream for the enclosing block.
 */
package com.veltera.compiler;

public class If extends Verb
	implements CobolToken, ErrorsNumbers
{
	Condition cond;
	boolean hasElse;
	Block ifBlock;
	Block elseBlock;
	NextSentence ns;

	public If(Token keyWordToken, Block parent, Pcc pc,
			TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException
	{
		super(keyWordToken, parent, pc, tm, error);
		Token tk;
		Token nextSentence = null;
		
		// The condition is built against the enclosing block; a partial condition throws
		// IllegalConditionException.
		cond = new Condition(keyWord, this.parent, pc, tm, error);
		
		if (!cond.isFullCondition())
			throw new IllegalConditionException(keyWord, error);
		
		// An optional token 782 may follow the condition.
		if ((tk = tm.getToken()).getToknum() == 782)
			tk = tm.getToken();

		if (tk.getToknum() == 589)
		{
			nextSentence = tk;
			if ((tk = tm.getToken()).getToknum() != 707)
				throw new ExpectedFoundException(tk,
						error, "SENTENCE");
			// After the 589 707 pair, only 10006, 416, 616 or 432 may follow, and the token is
			// pushed back so the else test below reads it again.
			if ((tk = tm.getToken()).getToknum() == 10006 || 
				tk.getToknum() == 416 || 
				tk.getToknum() == 616 ||
				tk.getToknum() == 432)
				tm.ungetToken();
			else
				throw new ExpectedFoundException(tk,
						error, "ELSE|.");
		}
		else
		{
			tm.ungetToken();
			// The branch block is one nesting level deeper than the enclosing block.
			ifBlock = new Block(this.parent, this.parent.parent, this,
					pc, tm, error, this.parent.nesting + 1);
		}

		if ((tk = tm.getToken()).getToknum() == 416 
				|| tk.getToknum() == 616)
		{
			hasElse = true;
			tk = tm.getToken();
			if (tk.getToknum() == 589)
			{
				nextSentence = tk;
				if ((tk = tm.getToken()).getToknum() != 707)
					throw new ExpectedFoundException(tk,
							error, "SENTENCE");
				if ((tk = tm.getToken()).getToknum() != 10006 && 
					tk.getToknum() != 416 && 
					tk.getToknum() != 616 &&
					tk.getToknum() != 432)
					throw new ExpectedFoundException(tk,
							error, "ELSE|.");
			}
			else
			{
				tm.ungetToken();
				elseBlock = new Block(this.parent, this.parent.parent, this,
						pc, tm, error, this.parent.nesting + 1);
				// After the else block, this reads the token that is expected to close the
				// statement.
				tk = tm.getToken(); // Should be END-IF
			}
		}
		// END-IF
		if (tk.getToknum() != 432)
		{
			if (tk.getToknum() != 10006 && tk.getToknum() != 416)
				error.print(W_MISSING_END, 3, tk, "END-IF");
			tm.ungetToken();
		}
		else if (nextSentence != null)
			ns = new NextSentence(nextSentence, parent, pc, tm, error);
	}

	public void check() throws GeneralErrorException
	{
		cond.check();
	}

	public String getCode()
	{
		StringBuffer result = new StringBuffer();
		result.append(parent.getIndent());	
		getCodeDebug(result);
		result.append("if (");
		result.append(cond.getCode());
		result.append(")");
		
		// A branch with no block emits ns code in braces when it exists, otherwise an empty brace
		// pair marked NEXT SENTENCE.
		if (ifBlock != null)
			result.append(ifBlock.getCode());
		else if (ns != null)
		{
			result.append("{");
			result.append(ns.getCode());
			result.append("}");
		}
		else
			result.append("{ // NEXT SENTENCE" + eol +
					parent.getIndent() + "}");
		
		if (hasElse)
		{
			if (elseBlock != null)
			{
				result.append(" else ");
				result.append(elseBlock.getCode());
			}
			else if (ns != null)
			{
				result.append(" else {" + ns.getCode());
				result.append("}");
			}
			else
				result.append(" else { // NEXT SENTENCE" + eol +
						parent.getIndent() + "}");
		}
		result.append(eol);

		getCodeDebugEnd(result);
		return result.toString();
	}

	public Block getIfBlock()
	{
		return ifBlock;
	}

	public Block getElseBlock()
	{
		return elseBlock;
	}
	
	public Condition getCondition()
	{
		return cond;
	}

	public NextSentence getNextSentence()
	{
		return ns;
	}
	
	public boolean hasElse()
	{
		return hasElse;
	}
}
