package com.veltera.compiler;

/**
 * Reports E_UNEXPECTED_TOKEN at severity 4, with the token's word in angle brackets, such as
 * <FOO>.
 */
public class UnexpectedTokenException extends GeneralErrorException implements ErrorsNumbers {
	public UnexpectedTokenException(Token tk, Errors err) {
		super(E_UNEXPECTED_TOKEN, 4, tk, "<"+tk.getWord()+">", err);
	}
}
