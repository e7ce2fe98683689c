/*
 * Lets callers fetch the parsed phrases whatever the statement's class.
 */
package com.veltera.compiler;

/**
 * An arithmetic statement that may carry ON SIZE ERROR / NOT ON SIZE ERROR phrases.
 */
public interface OnSizeErrorProvider {
	OnSizeError getOnSizeError();
}
