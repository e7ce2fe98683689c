/*
 * Keeps the members of one class in a BitSet indexed by byte value (0 to 255) or char code; it is
 * built by chained add calls and queried by isOk or isOkB.
 */
package com.veltera.rts;

import java.util.BitSet;

/**
 * A class of SPECIAL-NAMES (CLASS name IS literal [THRU literal] ...): the characters it holds,
 * and whether an item holds only those. addB and isOkB work on bytes, add and isOk on the
 * characters of a national class.
 */
public class SNClass {

	private final BitSet chars = new BitSet();

	/** size: how many characters and ranges the compiler counted (the set grows as needed). */
	public SNClass(int size) {
	}

	/** Every byte of the literal. */
	public SNClass addB(ICobolVar lit) {
		for (byte b : lit.getBytes())
			chars.set(b & 0xff);
		return this;
	}

	/** The bytes from the first of from to the first of thru. */
	public SNClass addB(ICobolVar from, ICobolVar thru) {
		// BitSet.set excludes its upper bound, hence the +1: "A" thru "C" sets 65 to 67.
		chars.set(from.getBytes()[0] & 0xff, (thru.getBytes()[0] & 0xff) + 1);
		return this;
	}

	public SNClass add(ICobolVar lit) {
		lit.toString().chars().forEach(chars::set);
		return this;
	}

	public SNClass add(ICobolVar from, ICobolVar thru) {
		chars.set(from.toString().charAt(0), thru.toString().charAt(0) + 1);
		return this;
	}

	public boolean isOkB(ICobolVar v) {
		for (byte b : v.getBytes())
			if (!chars.get(b & 0xff))
				return false;
		return true;
	}

	public boolean isOk(ICobolVar v) {
		// An empty item passes, since allMatch holds when there are no characters.
		return v.toString().chars().allMatch(chars::get);
	}
}
