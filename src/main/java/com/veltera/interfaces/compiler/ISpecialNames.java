/*
 * Read-only view of the paragraph; hasSwitches lets callers skip getSwitches, and currency and
 * decimal-comma settings change how numbers read.
 */
package com.veltera.interfaces.compiler;

/**
 * The SPECIAL-NAMES paragraph.
 */
public interface ISpecialNames {
	boolean hasSwitches();
	com.veltera.compiler.Alphabet[] getAlphabets();
	ISwitch[] getSwitches();
	char getCurrency();
	boolean isDecimalPointIsComma();
	IToken getFirstToken();
}
