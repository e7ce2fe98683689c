/*
 * Builds constant numeric variables for literals in zero-filled memory and marks each result
 * final. Which concrete builder serves the abstract num overloads is chosen once, at class load,
 * from a configuration flag.
 */
package com.veltera.types_n;

import com.veltera.rts.Config;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

public abstract class Literal {

	public static final String NAME = "$literal";

	static public Literal get;
	static {
		// The ".literal.numeric.comp" property defaults to false, so LiteralDisplay is used unless
		// the property is set.
		if (Config.getProperty(".literal.numeric.comp", false)) {
			get = new LiteralComp();
		} else {
			get = new LiteralDisplay();
		}
	}

	protected final Memory getMemory(int size) {
		Memory Return = Memory.getMemory(size);
		Return.fill(0, size, (byte) 0);
		return Return;
	}

	final NumericVar num(double val, boolean pComma) {
		NumericVar Return = new PicNativeDouble(getMemory(8), 0, 8, null,
				null, "$double", pComma);
		Return.set(val);
		Return.isFinal = true;
		return Return;
	}

	final NumericVar num(float val, boolean pComma) {
		NumericVar Return = new PicNativeFloat(getMemory(4), 0, 4, null, null,
				"$float", pComma);
		Return.set(val);
		Return.isFinal = true;
		return Return;
	}

	abstract NumericVar num(CobolNum val, int nInt, int nDec, boolean pComma);

	abstract NumericVar num(long val, int nInt, int nDec, boolean pComma);
}
