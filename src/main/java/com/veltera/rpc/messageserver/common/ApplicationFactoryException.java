/*
 * Checked exception with the four standard constructor forms, each passing its message and cause
 * unchanged to Exception.
 */
package com.veltera.rpc.messageserver.common;

public class ApplicationFactoryException extends Exception {
	private static final long serialVersionUID = 6106499433352905051L;

	public ApplicationFactoryException() {
	    }

	    public ApplicationFactoryException(String message) {
	        super(message);
	    }

	    public ApplicationFactoryException(String message, Throwable cause) {
	        super(message, cause);
	    }

	    public ApplicationFactoryException(Throwable cause) {
	        super(cause);
	    }

}
