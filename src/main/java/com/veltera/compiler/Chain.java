/*
 * Parses a CHAIN statement and emits a Factory.chainProgram call that passes the program name and
 * an argument array. The name is either a data name or a string literal. An optional USING list is
 * read by getUsing, which other verbs can also call, followed by an optional ON OVERFLOW/EXCEPTION
 * block and an optional END-CHAIN. getCode wraps the call in a try/catch for CallOverflowException
 * when there is an exception block or when the token manager does not propagate errors. With -d,
 * getCodeDebug first emits a debugger check for the same program name.
 */
package com.veltera.compiler;

import com.veltera.rts.CallOverflowException;

public class Chain extends Verb implements CobolToken, ErrorsNumbers {
	private static final String prefix = "call$";
	private Token nameToken; // Nome del programma da chiamare
	private VariableName nameVar;
	private VerbList usings = new VerbList(); // Verbo Using
	private BlockException onException; // Clausole ON OVERFLOW | EXCEPTION
	private boolean debug;

	public Chain(Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		p.notSupportedInVCobol();
		// The -d option enables the extra debugger hook emitted by getCodeDebug.
		debug = (t.getOptionList().getOption("-d") != null);
		Token tk;
		// Exactly one of nameVar and nameToken ends up non-null; any other token is an error.
		if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
			tm.ungetToken();
			nameVar = VariableName.get(tm, error, pc);
		} else if (tk.getToknum() == TK_ALPHALITERAL) { // STRING
			nameToken = tk;
		} else {
			throw new UnexpectedTokenException(tk, error);
		}
		// getUsing returns the first token after the arguments, so tk is already the next token
		// whether or not USING was present.
		if ((tk = tm.getToken()).getToknum() == 820) { // USING
			tk = getUsing(kw, par, p, t, err, usings);
		}
		// Anything other than ON, OVERFLOW or EXCEPTION is pushed back and no exception block is
		// built.
		if (tk.getToknum() != 607 && tk.getToknum() != 469
				&& tk.getToknum() != 618) { // ON | OVERFLOW | EXCEPTION
			tm.ungetToken();
		} else {
			// ON is optional; after it, OVERFLOW or EXCEPTION must follow.
			if (tk.getToknum() == 607) { // ON
				tk = tm.getToken();
			}
			Token overExcp = tk;
			if (tk.getToknum() != 469 && overExcp.getToknum() != 618) { // OVERFLOW | EXCEPTION
				throw new ExpectedFoundException(tk, error, "EXCEPTION");
			}
			// The block is nested one level deeper than the parent and is tied to
			// CallOverflowException, the type caught in getCode.
			onException = new BlockException(parent, parent.parent, this,
					pc, tm, error, parent.nesting + 1, new MyClass(
							CallOverflowException.class));
		}
		// END-CHAIN is accepted as an optional terminator.
		if ((tk = tm.getToken()).getToknum() != 425) { // END-CHAIN
			tm.ungetToken();
		}
	}

	/**
	 * Reads USING arguments until a token that cannot start one and returns that token without
	 * pushing it back. The one-element arrays are shared by every Using built in this loop, so a
	 * BY CONTENT or BY VALUE mode can carry from one argument to the next. For example, in USING A
	 * B 5 ON, three Using items are added and ON is returned.
	 */
	static Token getUsing(Token kw, Block par, Pcc p, TokenManager t,
			Errors err, VerbList us) throws GeneralErrorException,
			EndOfProgramException {
		boolean[] byCntnt = { false };
        boolean[] byValue =  { false };
		Token tk;
		while ((tk = t.getToken()).getToknum() == USER_DEFINED_WORD // identificatore
				|| tk.getToknum() == TK_ALPHALITERAL // string
				|| tk.getToknum() == TK_INTEGER // numerico
				|| tk.getToknum() == TK_NUMLITERAL // floating
				|| tk.getToknum() == TK_NULL
				|| tk.getToknum() == 606) { // OMITTED
			t.ungetToken();
			us.addItem(new Using(kw, par, p, t, err, byCntnt, byValue));
		}
		return tk;
	}

	public void check() throws GeneralErrorException {
	}

	/**
	 * Prefixes the statement with a debugger check on the upper-cased literal name, or on the
	 * variable's trimmed value.
	 */
	protected void getCodeDebug(StringBuffer buff) {
		super.getCodeDebug(buff);
		if (debug) {
			buff.append("Debugger.isVelteraDebugger(");
			if (nameToken != null) {
				buff.append("\"" + nameToken.getCode().toUpperCase() + "\"");
			} else {
				buff.append(nameVar.getCode() + ".toString().trim()");
			}
			buff.append(");" + eol + parent.getIndent());
		}
	}

	public String getCode() {
		String myIndent = parent.getIndent();
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		// A try block is opened whenever an exception handler exists or errors are not propagated;
		// the same condition later emits the matching catch.
		if (onException != null || !tm.isPropagate()) {
			Return.append("try {");
			Return.append(eol);
			myIndent += "   ";
		}
		Return.append("Factory.chainProgram (");
		if (nameToken != null) {
			Return.append("\"");
			Return.append(nameToken.getCode());
			Return.append("\", ");
		} else {
			Return.append(nameVar.getCode());
			Return.append(".toString().trim(), ");
		}
		if (usings.getItemNum() > 0) {
			Using u;
			boolean hasObjects = false;
			// Stops at the first argument whose velteRaVar() is false. If such an argument exists
			// the array is Object[], otherwise CobolVar[]. For example, two data-name arguments
			// whose velteRaVar() is true give new CobolVar[] {a,b}.
			for (u = (Using) usings.getFirst(); u != null && !(hasObjects = !u.velteRaVar()); u = (Using) usings
					.getNext());
			if (hasObjects) {
				Return.append("new Object[] {");
			} else {
				Return.append("new CobolVar[] {");
			}
			u = (Using) usings.getFirst();
			// getItemNum() > 0 guarantees a first element, and the arguments are emitted
			// comma-separated in parse order.
			while (true) {
				Return.append(u.getCode());
				if ((u = (Using) usings.getNext()) != null) {
					Return.append(",");
				} else {
					break;
				}
			}
			Return.append("}");
		} else {
			// Without USING the program receives null instead of an empty array.
			Return.append("null");
		}
		Return.append(");");
		Return.append(eol);

		if (onException != null || !tm.isPropagate()) {
			Return.append(parent.getIndent());
			// Without an ON clause the catch body is empty, so the overflow is swallowed silently.
			Return.append("} catch (CallOverflowException ");
			Return.append(parent.getExceptName());
			Return.append(")");

			if (onException != null) {
				Return.append(onException.getCode());
			} else {
				Return.append("{ }");
			}
			Return.append(eol);
		}
		getCodeDebugEnd(Return);
		return Return.toString();
	}

}
