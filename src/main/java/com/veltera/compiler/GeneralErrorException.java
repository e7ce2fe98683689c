/*
 * An exception whose construction prints the error through the given Errors, so the error is
 * reported even if the exception is later caught and ignored; a position comes from a token,
 * explicit line and offset, or GeneralErrorInfo.
 */
package com.veltera.compiler;

public class GeneralErrorException extends Exception {
	public GeneralErrorException(int type, int severity, Token tk,
			String other, Errors err) {
		err.print(type, severity, tk.getFLN(), tk.getOffset(), other, null, tk
				.getFileName());
	}
	public GeneralErrorException(int type, int severity, int lineNum, int offset,
			String other, String fileName, Exception syserr, Errors err) {
		err.print(type, severity, lineNum, offset, other, syserr, fileName);
	}
	public GeneralErrorException(GeneralErrorInfo gi) {
		this(gi.type, gi.severity, gi.tk, gi.other, gi.err);
	}
}
