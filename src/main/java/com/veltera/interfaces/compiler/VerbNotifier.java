/*
 * Callback given the statement keyword, the token after it and the last removed token.
 */
package com.veltera.interfaces.compiler;

/**
 * Told of every statement the parser reads; false stops the parse.
 */
public interface VerbNotifier {
	boolean foundVerb(IToken keyWord, IToken next, IToken lastRemoved);
}
