/*
 * Has no fields or behavior of its own; its type alone tells match to skip the token.
 */
package com.veltera.compiler;

/**
 * A token made by a REPLACE/COPY REPLACING LEADING or TRAILING substitution. match never accepts
 * it, so it is not replaced a second time.
 */
public class ReplacedToken extends Token {
	public ReplacedToken(int tok, String s, int fln, int offs, String fn) {
		super(tok, s, fln, offs, fn);
	}
}
