/*
 * Builds literal numbers as binary or native floating-point variables, choosing the storage class
 * and byte count from the value.
 */
package com.veltera.types_n;

import com.veltera.types.CobolNum;

class LiteralComp extends Literal {

	final NumericVar num(CobolNum val, int nInt, int nDec, boolean pComma) {
		NumericVar Return;
		// Type 1 gets a 16-byte Pic9Comp_4, type 3 a PicNativeFloat and type 2 a PicNativeDouble;
		// every other type goes to the sized binary case.
		switch (val.getType()) {
		case 1:
			Return = new Pic9Comp_4(getMemory(16), 0, 16, true, nInt, nDec,
					null, null, NAME, pComma, false);
			break;
		case 3:
			Return = new PicNativeFloat(getMemory(4), 0, 0, null, null, "$float",
					pComma);
			break;
		case 2:
			Return = new PicNativeDouble(getMemory(8), 0, 0, null, null, "$double",
					pComma);
			break;
		default:
			// The size is 4 bytes when the unscaled value fits in an int and 8 otherwise;
			// 3000000000 exceeds Integer.MAX_VALUE and takes 8.
			int size;
			if (val.getUnscaledLong() >= 0) {
				if (val.getUnscaledLong() <= Integer.MAX_VALUE) {
					size = 4;
				} else {
					size = 8;
				}
			} else {
				if (val.getUnscaledLong() >= Integer.MIN_VALUE) {
					size = 4;
				} else {
					size = 8;
				}
			}
			Return = new Pic9Comp_4(getMemory(size), 0, size, true, nInt, nDec,
					null, null, NAME, pComma, false);
			break;
		}
		Return.set(val);
		Return.isFinal = true;
		return Return;
	}

	NumericVar num(long val, int nInt, int nDec, boolean pComma) {
		int size;
		if (val >= 0) {
			if (val <= Integer.MAX_VALUE) {
				size = 4;
			} else {
				size = 8;
			}
		} else {
			if (val >= Integer.MIN_VALUE) {
				size = 4;
			} else {
				size = 8;
			}
		}
		NumericVar Return = new Pic9Comp_4(getMemory(size), 0, size, true,
				nInt, nDec, null, null, NAME, pComma, false);
		Return.set(val, nDec, false, false);
		Return.isFinal = true;
		return Return;
	}
}
