/*
 * Parses a CALL statement and generates the Java call into the runtime Factory or Debugger. The
 * constructor reads, in this order: an optional client or program prefix, a thread or run form,
 * the program name as a variable or a literal, a thread handle, USING items, a RETURNING target,
 * exception blocks and an optional END-CALL. getCode turns these into the call and stores the
 * result in the return code or the RETURNING item. It wraps the call in a try catching
 * CallOverflowException when exception blocks exist or propagation is off.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ICall;
import com.veltera.rts.CallOverflowException;

public class Call extends Verb
	implements
		ICall, CobolToken, ErrorsNumbers
	{

/**
 * Prefix of the per-program object name that getObjName builds for static calls.
 */
static private final String prefix = "call$";


private Token			nameToken;          // If identifier within quotes
private VariableName	nameVar;            // If variable
private VerbList		usings = new VerbList ();
private VariableName	returning;
private BlockException	onException;
private Block			notOnException;

private boolean thread;
private boolean run;
private VariableName threadHandle;
private boolean client;
private boolean program;
private boolean not;
/**
 * True unless -sc is given. Without it, literal names are registered with pc.setCall and a
 * generated object is passed in place of null.
 */
private boolean forceDynamic;
private boolean debug;


public Call	(Token kw, Block par, Pcc p, TokenManager t,
				 Errors err)
	throws GeneralErrorException, EndOfProgramException

	{
	super (kw, par, p, t, err);

	forceDynamic = t.getOptionList().getOption ("-sc") == null;
	debug = t.getOptionList().getOption ("-d") != null;

	// Client?
	Token tk;
	if ((tk = tm.getToken ()).getToknum() == 327)
		{
		pc.notSupportedInVCobol ("CALL ");
		client = true;
		tk = tm.getToken ();
		}
	else if (tk.getToknum() == 647)
		{
		pc.notSupportedInVCobol ("CALL ");
		program = true;
		tk = tm.getToken ();
		}
	// Can be only "IN" or "RUN"
	if  (!program)
		{
		// When 522 is read, 783 (reported as THREAD) must follow it; either path sets the thread
		// form.
		if (tk.getToknum () == 522 || tk.getToknum () == 783)
			{
			if (tk.getToknum () == 522)
				{
				tk = tm.getToken ();
				if (tk.getToknum () != 783)
					throw new ExpectedFoundException (tk, error, "'THREAD'");
				}
			pc.notSupportedInVCobol ("CALL IN ");
			thread = true;
			tk = tm.getToken ();
			}
		else if (tk.getToknum () == 696)
			{
			pc.notSupportedInVCobol ("CALL ");
			run = true;
			tk = tm.getToken ();
			}
		}


	if (tk.getToknum() == USER_DEFINED_WORD)
		{
		tm.ungetToken ();
		nameVar = VariableName.get (tm, error, pc);
		}
    else if (tk.getToknum() == TK_ALPHALITERAL)
		{
		nameToken = tk;
		// Only a call that is neither forced dynamic nor client registers the literal name.
		if (!forceDynamic && !client)
			pc.setCall (nameToken);
		}
	else
		{
		throw new UnexpectedTokenException (tk, error);
		}

	if	(thread)
		{
        // Token 506 introduces the handle and may be followed by 522. The variable must be
        // declared as a valid thread handle.
        if ((tk = tm.getToken()).getToknum() == 506)
            {
            if ((tk = tm.getToken()).getToknum() != 522)
                tm.ungetToken();
            threadHandle = VariableName.get (tm, error, pc);
            if (threadHandle == null)
                throw new UnexpectedTokenException (tk = tm.getToken(), error);
            if (!threadHandle.getVarDecl().isValidThreadHandle())
                throw new ClauseClashException (tk, error, threadHandle.getName());
            }
        else
            tm.ungetToken();
		}

	if ((tk = tm.getToken()).getToknum() == 820)
	    tk = getUsing(kw, par, p, t, err, usings);

	if	(tk.getToknum() == 687 ||
		 tk.getToknum() == 501)
		{
		// Only data-name allowed
		if ((tk = tm.getToken()).getToknum() == 538)
			tk = tm.getToken ();
		if (tk.getToknum() != USER_DEFINED_WORD)
			{
			throw new GeneralErrorException (E_DATA_NAME_EXPECTED,
											 4, keyWord,
											 tk.getWord(), error);
			}
		tm.ungetToken ();
		returning = VariableName.getAny (tm, error, parent, pc, this,
											1);
		tk = tm.getToken();
		}

	// USING may come before or after RETURNING, but only once; a second list is rejected.
	if (tk.getToknum() == 820)
		{
		if (usings.getItemNum () > 0)
            throw new UnexpectedTokenException (tk, error);
        tk = getUsing(kw, par, p, t, err, usings);
		}

	// Optional NOT or ON
	if	(tk.getToknum() == 592 ||
		 tk.getToknum() == 607 ||
		 tk.getToknum() == 469 ||
		 tk.getToknum() == 618)
		{
		boolean on = false;
		Token overExcp;

		// NOT
		if (tk.getToknum() == 592)
			{
			not = true;
			tk = tm.getToken ();
			}

		// ON
		if  (tk.getToknum() == 607)
			{
			on = true;
			tk = tm.getToken ();
			}

		if	((overExcp = tk).getToknum() == 469 ||
			 overExcp.getToknum() == 618)
			{
			if (not)
				notOnException = new Block
						(parent, parent.parent, this,
						 pc, tm, error, parent.nesting + 1);
			else
				onException = new BlockException
						(parent, parent.parent, this,
						 pc, tm, error, parent.nesting + 1,
						 new MyClass(CallOverflowException.class));

			// The marker lets the NOT [ON] lookahead be undone in one step if it does not continue
			// this clause.
			TokenManager.Marker mk = tm.getMarker();
			tm.setMarker (mk);
			tk = tm.getToken();

			// Again NOT ?
			if (!not && tk.getToknum() == 592)
				{
				tk = tm.getToken ();

				// ON
				if (tk.getToknum() == 607)
					tk = tm.getToken ();

				// The NOT clause must repeat the word of the first clause (469 with 469, 618 with
				// 618). Otherwise the tokens read are rewound so they stay available to the
				// enclosing statement.
				if	(tk.getToknum() != overExcp.getToknum ())
					{
					tm.rewindToMarker (mk);
					}
				else
					notOnException = new Block
						(parent, parent.parent, this, pc,
						 tm, error, parent.nesting + 1);
					}
				else
					{
					tm.ungetToken ();
					}
			}
		else
			{
			// This is not an exception clause, so push back this token and any NOT and ON already
			// consumed, in reverse order of reading.
			tm.ungetToken ();
			if (not)
				tm.ungetToken ();
			if (on)
				tm.ungetToken ();
			}
		}
	else
		tm.ungetToken ();

	// Optional END-CALL
	if ((tk = tm.getToken ()).getToknum() == 424)
		;
	else
		{
		tm.ungetToken ();
		}
	}


// Reads the USING items and returns the first token that is not part of them
static Token getUsing (Token kw, Block par, Pcc p, TokenManager t,
					   Errors err, VerbList usingList)
	throws GeneralErrorException, EndOfProgramException
	{
	// Passed as shared one-element holders, so a BY mode that a Using records stays visible to the
	// Using items after it.
	boolean[] byCntnt = {false};
	boolean[] byValue = {false};

	for (Token tk;;)
		{
		switch ((tk = t.getToken()).getToknum())
			{
			case BY:
			case 370:
			case 821:
			case 669:
			case USER_DEFINED_WORD:
			case TK_ALPHALITERAL:
			case TK_INTEGER:
			case TK_NUMLITERAL:
			case TK_NULL:
			case 606:
				t.ungetToken ();
				usingList.addItem
					(new Using (kw, par, p, t, err, byCntnt, byValue));
				break;
			default:
				// The token that ends the list is returned rather than pushed back; callers
				// continue parsing from it.
				return tk;
			}
		}
	}


public void check () throws GeneralErrorException
	{
	// The program form takes no NOT ON EXCEPTION clause.
	if (program && notOnException != null)
		throw new ClauseClashException (keyWord, error, "NOT ON EXCEPTION");
	}


/**
 * Crea il nome dell'oggetto utilizzato nel codice Java
 */
public static String getObjName (Token t)
	{
	// For example, a literal whose code is Prog1 gives call$PROG1; with no token the text null is
	// emitted.
	if (t != null)
		return prefix + t.getCode ().toUpperCase ();
	return "null";
	}


/**
 * Crea il nome della classe utilizzata nel codice Java
 */
public static String getClassName (Token t)
	{
	// Falls back to Object when there is no literal name.
	if (t != null)
		return t.getCode ().toUpperCase ();
	return "Object";
	}

protected void getCodeDebug (StringBuffer buff)
	{
	super.getCodeDebug (buff);
	// With -d, the debugger is queried before the call. It gets the literal upper-cased, or the
	// variable's trimmed text at run time.
	if (debug)
		{
		buff.append ("Debugger.isVelteraDebugger(");
		if (nameToken != null)
			{
			buff.append ("\"" + nameToken.getCode ().toUpperCase () + "\"");
			}
		else
			buff.append (nameVar.getCode () + ".toString().trim()");
		buff.append (");"
				+ eol
				+ parent.getIndent ());
		}

	}

public String getCode ()
	{
    // When both options are given, -ssnl (lower case) wins over -ssnu (upper case). The conversion
    // applies to the literal, or to the variable's text at run time.
    boolean ssnl = tm.getOptionList().getOption ("-ssnl") != null;
    boolean ssnu = tm.getOptionList().getOption ("-ssnu") != null;

    String myIndent = parent.getIndent ();
	StringBuffer Return = new StringBuffer ();

	Return.append (parent.getIndent ());

	getCodeDebug (Return);

	// Even without exception blocks, the try is needed when propagation is off, so that the
	// overflow can be wrapped and rethrown.
	if (onException != null || notOnException != null ||
		!tm.isPropagate ())
		{
		Return.append ("try {");
		Return.append (eol);
		myIndent += "   ";
		}

	// The program form first calls finalize(). When the class is split, the call is qualified with
	// this class name; when this Pcc is not the root, it is qualified with the root's full class
	// name.
	if (program && !pc.isFactory ())
		{
		Return.append (myIndent);
		if (pc.getSplitFlag ()) 
			{ 
			Return.append (pc.getClassName() + ".this."); 
			} 
		else
			{
			Pcc rootPcc = pc.getRoot();
			if (rootPcc != pc)
				Return.append (rootPcc.getFullClassName() + ".this.");
			}
		Return.append ("finalize();");
		Return.append (eol);
		}

	// There are three result shapes. With no RETURNING the code is returnCode.set(call). With an
	// object reference it is var=(Type)call. Otherwise it is ((CobolVar)call).moveTo(var).
	if (returning == null)
		{
		Return.append (getReturnCode());
		Return.append (".set(");
		}

	// Se RETURNING e' un Object allora non si fa il set
	if (returning != null)
		if (returning.getVarDecl().isObjectReference())
			{
			Return.append (returning.getCode());
			Return.append ("=(");
			Return.append (returning.getVarDecl().getTypeName ());
			Return.append (")");
			}
		else
			Return.append ("((CobolVar)");

	if (program)
		{
		Return.append ("Factory.callProgram (");
		}
	else if	(thread)
		{
		if (client)
			{
			if (debug)
				Return.append ("Debugger.clientCallThread (");
			else
				Return.append ("Factory.clientCallThread (");
			}
		else
			{
			if (debug)
				Return.append ("Debugger.callThread (");
			else
				Return.append ("Factory.callThread (");
			}
		if (threadHandle == null)
			Return.append ("null");
		else
			Return.append (threadHandle.getCode ());
		Return.append (", ");
		}
	else if (run)
		{
		if (client)
			{
			if (debug)
				Return.append ("Debugger.clientCallRun (");
			else
				Return.append ("Factory.clientCallRun (");
			}
		else
			{
			if (debug)
				Return.append ("Debugger.callRun (");
			else
				Return.append ("Factory.callRun (");
			}
		}
	else if (client)
		Return.append ("Factory.clientCall (");
	else
		Return.append ("Factory.call (");

	// For example, CALL "PROG" USING X, dynamic and with propagation on, appends .set(Factory.call
	// ("PROG", null,new CobolVar[] {x})); after the return-code expression.
	if (nameToken != null)
		{
		Return.append ("\"");
        if (ssnl)
            Return.append (nameToken.getCode ().toLowerCase ());
        else if (ssnu)
            Return.append (nameToken.getCode ().toUpperCase ());
        else
            Return.append (nameToken.getCode ());
		Return.append ("\", ");
		if (!client)
			{
			if (forceDynamic)
                {
                Return.append ("null,");
                }
			else
				{
				Return.append (getObjName (nameToken));
				Return.append (",");
				}
			}
		}
	else
		{
		Return.append (nameVar.getCode ());
        if (ssnl)
            Return.append (".toString().trim().toLowerCase(), ");
        else if (ssnu)
            Return.append (".toString().trim().toUpperCase(), ");
        else
            Return.append (".toString().trim(), ");
		if (!client)
			Return.append ("null, ");
		}

	if (usings.getItemNum () > 0)
        {
        boolean hasObjects = false;
		Using u;
        // The scan stops at the first item whose velteRaVar() is false. One such item makes the
        // array Object[]; otherwise it is CobolVar[].
        for (u = (Using)usings.getFirst();
             u != null && !(hasObjects = !u.velteRaVar());
             u = (Using)usings.getNext())
		    ;
        if (hasObjects)
            Return.append ("new Object[] {");
        else
            Return.append ("new CobolVar[] {");
        u = (Using)usings.getFirst();
		// The first item is read without a null test, relying on the count check above.
		for (;;)
			{
			Return.append (u.getCode ());
			if ((u = (Using)usings.getNext()) == null)
				break;
			Return.append (",");
			}
		Return.append ("}");
		}
	else
		{
		Return.append ("null");
		}

	// Thread and run calls made through the debugger take an extra helper argument.
	if (debug && (thread || run))
		Return.append (", debugger$helper");

	Return.append (")");

	if (returning != null && !returning.getVarDecl().isObjectReference())
		{
		Return.append (").moveTo(");
		Return.append (returning.getCode());
		Return.append (")");
		}

	if (returning == null)
	 	Return.append (");");
	else
	 	Return.append (";");

	Return.append (eol);

	// The NOT ON EXCEPTION code follows the call inside the try, so it runs only when no
	// CallOverflowException was thrown.
	if (notOnException != null)
		Return.append (notOnException.getCode ());

	if (onException != null || notOnException != null ||
		!tm.isPropagate ())
		{
		Return.append (parent.getIndent ());
		Return.append ("} catch (CallOverflowException ");
		Return.append (parent.getExceptName ());
		Return.append (")");
		// The handler body is chosen as follows. It is the ON EXCEPTION block if there is one. It
		// is empty when only NOT ON EXCEPTION exists or propagation is on. Otherwise the exception
		// is wrapped in WrapperException and rethrown.
		if (onException != null)
			Return.append (onException.getCode ());
		else if (notOnException != null || tm.isPropagate ())
			Return.append ("{ }");
		else
			{
			Return.append ("{ throw new WrapperException (");
			Return.append (parent.getExceptName ());
			Return.append ("); }");
			}
		Return.append (eol);
		}

	getCodeDebugEnd (Return);


	return Return.toString ();
	}


// ICall ------

public Token getNameToken ()
	{
	return nameToken;
	}


public VariableName getNameVar ()
	{
	return nameVar;
	}


public VerbList getUsings ()
	{
	return usings;
	}


public VariableName getReturning ()
	{
	return returning;
	}


public BlockException getOnException ()
	{
	return onException;
	}


public Block getNotOnException ()
	{
	return notOnException;
	}


public boolean isPropagate ()
	{
	// This is the same flag getCode uses to decide on the try wrapper.
	return tm.isPropagate ();
	}


}
