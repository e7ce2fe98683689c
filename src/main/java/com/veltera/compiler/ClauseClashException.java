/*
 * Reports a clause clash at level 4, citing the token's word.
 */
package com.veltera.compiler;

public class ClauseClashException extends GeneralErrorException implements
		ErrorsNumbers {
	public ClauseClashException(Token tk, Errors err, String other) {
		super(E_CLAUSE_CLASH, 4, tk, tk.getWord(), err);
	}
}
