/*
 * Checked exception holding only a message, for a listing that cannot be produced from the
 * sources.
 */
package com.veltera.debugger;

/**
 * Thrown when a listing cannot be built from the sources.
 */
public class ListingException extends Exception {
	private static final long serialVersionUID = 1L;

	public ListingException(String message) {
		super(message);
	}
}
