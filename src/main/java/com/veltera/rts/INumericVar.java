/*
 * Adds numeric reads to ICobolVar: the value as CobolNum or int, tests for sign and for a whole
 * number, and counts of digits.
 */
package com.veltera.rts;

import com.veltera.types.CobolNum;

/**
 * A numeric COBOL data item of either runtime.
 */
public interface INumericVar extends ICobolVar {
	CobolNum num();
	int integer();
	boolean isInteger();
	boolean isSigned();
	/** Number of digits before the decimal point. */
	int intLength();
	/** Number of digits after the decimal point. */
	int scale();
	String toString(boolean decPointComma);
	/** The object whose handle this item holds. */
	Object getId();
}
