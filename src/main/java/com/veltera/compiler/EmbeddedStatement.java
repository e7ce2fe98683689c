/*
 * Abstract Verb subtype whose protected constructor only passes its arguments to Verb.
 */
package com.veltera.compiler;

public abstract class EmbeddedStatement
	extends Verb {

	protected EmbeddedStatement(
		Token kw,
		Block par,
		Pcc p,
		TokenManager t,
		Errors err)
		throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
	}
}
