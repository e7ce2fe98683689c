/*
 * Parses the [NOT] [AT] END clauses of a statement on the selected file and wraps that statement
 * in a try block. The AT END body becomes the handler for AtEndException. The NOT AT END body runs
 * inside the try after the statement. getCodeBefore opens the try and getCode closes it, so both
 * must be emitted around the statement or neither.
 */
package com.veltera.compiler;

import com.veltera.io.AtEndException;

public class AtEnd extends Verb
	implements
		CobolToken, ErrorsNumbers
	{
	// the select this clause applies to
	private Select sel;

	private BlockException atEndBlock;
	private Block notAtEndBlock;


public AtEnd	(Token kw, Select select, Block par, Verb parentVerb,
				 Pcc p, TokenManager t,
				 Errors err)
	throws GeneralErrorException, EndOfProgramException

	{
	super (kw, par, p, t, err);

	boolean not = false;
	sel = select;

	Token tk;

	// [NOT] [AT] END
	if ((tk = tm.getToken ()).getToknum() == 592)
		{
		not = true;
		tk = tm.getToken ();
		// After NOT, the AT word is optional, so both NOT END and NOT AT END are accepted.
		if (tk.getToknum() == 284)
			tk = tm.getToken();
		}
	if (tk.getToknum() == 284)
		tk = tm.getToken();
	if (tk.getToknum() != 421)
		{
		throw new ExpectedFoundException (tk, error,
										    "END");
		}

	if (not)
		notAtEndBlock = new Block (parent, parent.parent, parentVerb,
											pc, tm, error, parent.nesting + 1);
	else
		atEndBlock = new BlockException (parent, parent.parent, parentVerb,
											pc, tm, error, parent.nesting + 1,
											new MyClass(AtEndException.class));

	tk = tm.getToken ();

	// A trailing NOT AT END is looked for only after a plain AT END clause; otherwise the token
	// just read is pushed back.
	if (!not && tk.getToknum() == 592)
		{
		tk = tm.getToken ();
		if (tk.getToknum() == 284)
			tk = tm.getToken();
		if (tk.getToknum() != 421)
			{
			throw new ExpectedFoundException (tk, error,
											    "END");
			}
		notAtEndBlock = new Block (parent, parent.parent, parentVerb,
											pc, tm, error, parent.nesting + 1);
		}
	else
		tm.ungetToken();
	}


public void check ()
    throws GeneralErrorException
	{

	}


boolean hasBlocks ()
	{
	return atEndBlock != null || notAtEndBlock != null;
	}


public String getCodeBefore ()
	{
	StringBuffer Return = new StringBuffer ();

	if (atEndBlock != null || notAtEndBlock != null)
		{
		Return.append ("try {");
		Return.append (eol);
		Return.append (parent.getIndent ());
		}

	return Return.toString ();
	}


public String getCode ()
	{
	StringBuffer Return = new StringBuffer ();

	if (atEndBlock != null || notAtEndBlock != null)
		{
		// The NOT AT END code sits inside the try after the statement, so it runs only when no
		// AtEndException was thrown.
		if (notAtEndBlock != null)
			Return.append (notAtEndBlock.getCode ());
		Return.append (eol);
		Return.append (parent.getIndent ());
		Return.append ("} catch (AtEndException ");
		Return.append (parent.getExceptName ());
		Return.append (") {");

		// Use.putFileStatus writes its code for sel into the handler ahead of the AT END body.
		Use.putFileStatus(Return, sel, parent.getIndent());

		Return.append (eol);
		if (atEndBlock != null)
			{
			Return.append (parent.getIndent ());
			Return.append (atEndBlock.getCode ());
			}
		Return.append (parent.getIndent ());
		Return.append ("}");
		}

	return Return.toString ();
	}


public Block getAtEndBlock ()
	{
	return atEndBlock;
	}


public Block getNotAtEndBlock ()
	{
	return notAtEndBlock;
	}


}
