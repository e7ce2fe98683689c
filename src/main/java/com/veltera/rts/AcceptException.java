/*
 * Carries the key status that ended an ACCEPT, so the ON EXCEPTION code can tell which key or
 * event it was.
 */
package com.veltera.rts;

/**
 * An ACCEPT ended by an exception key or event: the ON EXCEPTION phrase of the ACCEPT handles it.
 */
public class AcceptException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int keyStatus;

	public AcceptException(int keyStatus) {
		// The status also appears in the message text, for example "key status 27".
		super("key status " + keyStatus);
		this.keyStatus = keyStatus;
	}

	public int getKeyStatus() {
		return keyStatus;
	}
}
