/*
 * Builds literal numbers as display variables of nInt plus nDec bytes, with one more byte when
 * signed.
 */
package com.veltera.types_n;

import com.veltera.types.CobolNum;

class LiteralDisplay extends Literal {

	final NumericVar num(CobolNum val, int nInt, int nDec, boolean pComma) {
		int size = nInt + nDec + 1;
		NumericVar Return = new PicDisplay(getMemory(size), 0, nInt, nDec,
				true,
				null, null, NAME,
				0, true, false, pComma);
		Return.set(val);
		Return.isFinal = true;
		return Return;
	}

	NumericVar num(long val, int nInt, int nDec, boolean pComma) {
		// The sign byte is added only for negative values: -12 with nInt 2 and nDec 0 needs 3
		// bytes, while 12 needs 2.
		int size = nInt + nDec + (val < 0 ? 1 : 0);
		NumericVar Return = new PicDisplay(getMemory(size), 0, nInt, nDec,
				val < 0, null, null, NAME,
				0, true, false, pComma);
		Return.set(val, nDec, false, false);
		Return.isFinal = true;
		return Return;
	}
}
