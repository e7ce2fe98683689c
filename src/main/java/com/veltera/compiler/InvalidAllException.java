/*
 * Raises E_INVALID_ALL_USAGE at the given token, with the token's word as the message argument.
 */
package com.veltera.compiler;

/**
 ** Invalid ALL.
 */
public class InvalidAllException extends GeneralErrorException
	implements ErrorsNumbers {
	public InvalidAllException(Token tk, Errors err){
		super(E_INVALID_ALL_USAGE , 4, tk, tk.getWord(), err);
	}
}
