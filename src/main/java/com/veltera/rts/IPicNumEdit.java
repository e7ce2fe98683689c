/*
 * Gives a numeric edited item's value, currency sign and PICTURE.
 */
package com.veltera.rts;

import com.veltera.types.CobolNum;

/**
 * A numeric edited item of either runtime.
 */
public interface IPicNumEdit extends ICobolVar {
	CobolNum num();
	char getCurrencyChar();
	String getPicture();
}
