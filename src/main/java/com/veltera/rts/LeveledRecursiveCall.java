package com.veltera.rts;

/**
 * An entry of the call table that keeps one instance of a recursive program per call level.
 */
public interface LeveledRecursiveCall {
	/** The instance of the deepest active level, or null when every level has been cancelled. */
	VelteraCall getMostRecent();
}
