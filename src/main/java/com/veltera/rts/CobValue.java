/*
 * Lets the GUI read a number, flags or the underlying data item through one type, whatever wrapper
 * holds it.
 */
package com.veltera.rts;

/**
 * A value that the GUI and the runtime can read without knowing which runtime holds it:
 * a data item (ICobolVar) or a wrapper around one (ECV, JITV).
 */
public interface CobValue {
	/** Returns the data item behind this value. */
	ICobolVar ieval();
	int toint();
	float tofloat();
	boolean isFinal();
	boolean isDecimalPointComma();
}
