package com.veltera.lib;

import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;

/**
 * Converts the text of a variable into a number.
 */
public class C$RCONVERT extends C$ConvertBase {

	/**
	 * Parses the source text and stores the number in the destination.
	 * @param src source
	 * @param newVar destination
	 * @param comma true if decimal separator is a comma
	 */
	protected void doJob(CobolVar src, CobolVar newVar, boolean comma) {
		boolean[] err={false};
		// The text is trimmed first; comma selects the comma as decimal separator.
		newVar.set(CobolNum.get(src.toString().trim(), comma, err));
		newVar.getMemory();
	}
}
