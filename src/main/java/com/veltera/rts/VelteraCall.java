package com.veltera.rts;

/**
 * A program that can be CALLed.
 */
public interface VelteraCall extends VelteraModule {
	/** Runs the program with the CALL arguments and returns its result (RETURN-CODE or GOBACK value). */
	Object call(Object[] argv);

	/** Releases what the program holds when it is cancelled. */
	void finalize();
}
