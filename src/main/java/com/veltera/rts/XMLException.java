/*
 * Carries the underlying failure as its cause and, being unchecked, needs no throws clause.
 */
package com.veltera.rts;

/**
 * An XML PARSE or XML GENERATE that fails: the ON EXCEPTION phrase handles it.
 */
public class XMLException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public XMLException(Exception cause) {
		super(cause);
	}
}
