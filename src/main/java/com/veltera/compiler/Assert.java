/*
 * Compiles an assertion from three parts: a full condition, the word read as token 616 (reported
 * as OTHERWISE), and a run of literals and variables that forms the message. It emits a Java
 * assert statement whose message concatenates those items.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;

public class Assert extends Verb
	implements
		CobolToken, ErrorsNumbers
	{

	private Condition cond;
	private ArrayList args = new ArrayList ();   // List of Tokens or VariableName


public Assert	(Token kw, Block par, Pcc p, TokenManager t, Errors err)
	throws GeneralErrorException, EndOfProgramException
	{
	super (kw, par, p, t, err);

	cond = new Condition (keyWord, parent, pc, tm, error);
	if (!cond.isFullCondition())
		{
		throw new IllegalConditionException (keyWord, error);
		}

	Token tk;
	// OTHERWISE
	if ((tk = tm.getToken ()).getToknum() != 616)
		{
		throw new ExpectedFoundException (tk, error,
										    "OTHERWISE");
		}

	// Collection stops at the first token that is neither a literal kind nor a user-defined word.
	// That token is pushed back so the enclosing parser can read it.
	for (tk = tm.getToken ();;tk = tm.getToken ())
		{
		switch (tk.getToknum ())
			{
			case TK_ALPHALITERAL:
			case TK_INTEGER:
			case TK_NUMLITERAL:
			case 10022:
                args.add (tk);
                break;
			case USER_DEFINED_WORD:
				tm.ungetToken ();
				VariableName vn = VariableName.getAny (tm, error, parent, pc);
				MyClass type = vn.getType();
				// A void-typed item has no value to append to the message.
				if (type != null && type.getName().equals("void"))
					{
					throw new GeneralErrorException (
							E_VOID_TYPE_NOT_ALLOWED,
							4, keyWord, vn.getName(), error);
					}
				args.add (vn);
				break;
			default:
				tm.ungetToken ();
				return;
			}
		}
	}


public String getCode ()
	{
	StringBuffer Return = new StringBuffer ();
	Return.append (parent.getIndent ());
	getCodeDebug (Return);
	Return.append ("assert ");
	Return.append (cond.getCode ());
	// The leading empty string makes every + a string concatenation, so numeric items are appended
	// as text rather than added: items with values 1 and 2 give 12, not 3.
	Return.append (": \"\"");
	for (Iterator e = args.iterator (); e.hasNext ();)
		{
		Object obj = e.next ();
		Return.append ("+");
		if (obj instanceof Token)
			{
			Return.append (getCodeLiteral ((Token)obj));
			}
		else
			{
			Return.append (((VariableName)obj).getCode ());
			}
		}
	Return.append (";");
	Return.append (eol);

	return Return.toString ();
	}


public void check ()
    throws GeneralErrorException
	{
	}


}
