/*
 * Parses a statement that may be followed by the word PRINTING, calls pc.notSupportedInVCobol
 * while parsing, and generates a single PRINT_SWITCH.set(1) call between the debug markers.
 */
package com.veltera.compiler;

import java.util.Vector;

public class Suppress extends Verb {
	private Vector reports = new Vector();

	public Suppress(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		pc.notSupportedInVCobol();
		Token tk = tm.getToken();
		// Any other token belongs to the next statement and is pushed back.
		if (!"PRINTING".equals(tk.getWord())) {
			tm.ungetToken();
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer Return = new StringBuffer();
		getCodeDebug(Return);
		Return.append(parent.getIndent());
		Return.append("PRINT_SWITCH.set(1);");
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}
}
