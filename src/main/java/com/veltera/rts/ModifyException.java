/*
 * Unchecked and carries no message or cause, so only its type tells the handler what happened.
 */
package com.veltera.rts;

/**
 * A MODIFY with a value the control does not accept: the ON EXCEPTION phrase handles it.
 */
public class ModifyException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ModifyException() {
	}
}
