/*
 * Pairs the parsed invocation with its last token, which marks where the inline reference ends.
 */
package com.veltera.interfaces.compiler;

/**
 * An inline method invocation (object::method) used as a data item.
 */
public interface IInlineInvoke {
	IToken getLastToken();
	com.veltera.compiler.Invoke getInvoke();
}
