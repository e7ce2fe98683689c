/*
 * build throws it with pcc null when compile gives no compiler, so callers must allow a null pcc.
 */
package com.veltera.compiler;

/**
 * Thrown when a compilation ends with errors; pcc is the compiler that found them, so a caller can
 * still inspect what was parsed.
 */
public class ErrorInCompilationException extends Exception {
	public Pcc pcc;

	public ErrorInCompilationException(Pcc pcc) {
		this.pcc = pcc;
	}
}
