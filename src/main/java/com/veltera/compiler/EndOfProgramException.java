/*
 * Carries no data; Pcc.start turns it into an E_UNEXPECTED_END message and a failed parse.
 */
package com.veltera.compiler;

/**
 * Thrown when the token stream ends before the parser is done. It is checked and deliberately not
 * a GeneralErrorException, so handlers that catch GeneralErrorException let it pass through.
 */
public class EndOfProgramException extends Exception {
	public EndOfProgramException() {
	}
}
