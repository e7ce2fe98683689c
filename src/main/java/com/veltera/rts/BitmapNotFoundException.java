/*
 * The message is the name of the bitmap that was asked for.
 */
package com.veltera.rts;

/**
 * A bitmap that cannot be found or loaded.
 */
public class BitmapNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BitmapNotFoundException(String name) {
		super(name);
	}
}
