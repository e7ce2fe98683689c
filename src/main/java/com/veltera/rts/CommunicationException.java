/*
 * Unchecked wrapper for the failure that broke the link, so it can pass through code without
 * throws clauses.
 */
package com.veltera.rts;

/**
 * A lost connection between the program and its remote client.
 */
public class CommunicationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CommunicationException(Throwable cause) {
		super(cause);
	}
}
