/*
 * Adds an overload taking the parsed statement, so one listener can handle both forms.
 */
package com.veltera.interfaces.compiler;

/**
 * A VerbNotifier that also gets the parsed statement; false skips the plain notification.
 */
public interface VerbNotifierExt extends VerbNotifier {
	boolean foundVerb(IVerb verb);
}
