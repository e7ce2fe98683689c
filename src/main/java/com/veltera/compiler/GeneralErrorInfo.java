/*
 * A plain holder of public fields copied from the constructor; nothing is validated, so tk, other
 * and err may be null as passed.
 */
package com.veltera.compiler;

/**
 * The arguments of a GeneralErrorException, kept so that a caller can look at the error (its type,
 * for example) before it decides to report it.
 */
public class GeneralErrorInfo {
	public int type;
	public int severity;
	public Token tk;
	public String other;
	public Errors err;

	public GeneralErrorInfo(int type, int severity, Token tk, String other, Errors err) {
		this.type = type;
		this.severity = severity;
		this.tk = tk;
		this.other = other;
		this.err = err;
	}
}
