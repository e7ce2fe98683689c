/*
 * Wraps any Throwable so that the message, the printed trace and the reported class all come from
 * the wrapped error rather than from the wrapper.
 */
package com.veltera.rts_n;

import java.io.PrintWriter;

/**
 * An error of a COBOL program laid out for the error box or the dump file: the message and the
 * stack trace are those of the error, and getName() names the class where it was raised.
 */
public class LayoutExceptionCobol extends Exception {
	private static final long serialVersionUID = 1L;

	public LayoutExceptionCobol(Throwable error) {
		super(error);
	}

	@Override
	public String getLocalizedMessage() {
		return getCause().getLocalizedMessage();
	}

	@Override
	public void printStackTrace(PrintWriter s) {
		getCause().printStackTrace(s);
	}

	/** The class of the innermost stack frame of the error, or the error's own class. */
	public String getName() {
		StackTraceElement[] st = getCause().getStackTrace();
		// An error with an empty trace, such as one created with its trace disabled, falls back to
		// its own class name.
		return st.length > 0 ? st[0].getClassName() : getCause().getClass().getName();
	}
}
