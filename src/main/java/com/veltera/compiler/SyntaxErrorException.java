/*
 * Shorthand for a GeneralErrorException carrying E_SYNTAX_ERROR and the value 4 that the verbs
 * pass with their errors.
 */
package com.veltera.compiler;

public class SyntaxErrorException extends GeneralErrorException implements ErrorsNumbers {
	public SyntaxErrorException(Token tk, String other, Errors err) {
		super(E_SYNTAX_ERROR, 4, tk, other, err);
	}
}
