/*
 * Callback that lets a caller veto each inline invocation as the parser meets it.
 */
package com.veltera.interfaces.compiler;

/**
 * Told of every inline invocation the parser reads; false rejects it.
 */
public interface InvokeNotifier {
	boolean foundInlineInvoke(IInlineInvoke invoke);
}
