/*
 * Implements an ALL literal for PicN data, where each character takes two bytes. Each move or
 * comparison first expands the original bytes into a new pseudoBuffer of twice the target's
 * getLength and sets len and end to match. The inherited PicN operation reads the buffer through
 * the overridden getMemory, getLen and getEnd, and resetAll then frees it and restores the
 * original length. That state is shared by every caller of the instance, so every operation is
 * synchronized.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

public class LiteralAllN extends PicN {

	private Memory pseudoBuffer;
	/**
	 * The literal's own bytes, captured at construction, are the source pattern for every
	 * expansion.
	 */
	private Memory value;
	private int origLen;
	protected int len;
	protected int end;
	private static final long serialVersionUID = 123L;

	public LiteralAllN(String val) {
		super(val);
		len = super.getLen();
		end = super.getEnd();
		value = super.getMemory();
		origLen = len;
	}

	public LiteralAllN(byte[] val) {
		super(val);
		len = super.getLen();
		end = super.getEnd();
		value = super.getMemory();
		origLen = len;
	}

	int getLen() {
		return len;
	}

	int getEnd() {
		return end;
	}

	public static LiteralAllN literalAllN(String str) {
		return new LiteralAllN(str);
	}

	public static LiteralAllN literalAllN(byte b[]) {
		return new LiteralAllN(b);
	}

	public Memory getMemory() {
		if (pseudoBuffer != null) {
			return pseudoBuffer;
		} else {
			return super.getMemory();
		}
	}

	/**
	 * Example: a 2-character literal (4 bytes) moved to a target of length 3 yields a 6-byte
	 * buffer holding bytes 0 to 3, then 0 to 1. A pattern longer than the buffer is truncated.
	 */
	private void setAll(CobolVar dest) {
		len = dest.getLength() * 2;
		end = len;
		pseudoBuffer = new MemoryFast(len);

		if (pseudoBuffer.length < value.length) {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer.put(i, value.get(i));
			}
		} else {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer.put(i, value.get(i % value.length));
			}
		}
	}

	/**
	 * The buffer is dropped after every operation, so between calls getMemory returns the original
	 * bytes.
	 */
	synchronized private void resetAll() {
		if (pseudoBuffer != null) {
			pseudoBuffer.finalize();
			pseudoBuffer = null;
		}
		len = origLen;
		end = len;
	}

	public synchronized CobolVar moveTo(CobolVar dest) {
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	public synchronized CobolVar moveToDepOnGroupItem(CobolVar dest) {
		setAll(dest);
		super.moveToDepOnGroupItem(dest);
		resetAll();
		return this;
	}

	public synchronized CobolVar moveTo(NumericVar dest) {
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	public synchronized CobolVar moveTo(PicX dest) {
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	public synchronized CobolVar moveTo(PicN dest) {
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	public synchronized int compareTo(PicX cfrt) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(CobolVar cfrt) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(NumericVar cfrt) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(PicN cfrt) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(PicX cfrt, int[] collSeq) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt, collSeq);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(CobolVar cfrt, int[] collSeq) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt, collSeq);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(NumericVar cfrt, int[] collSeq) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt, collSeq);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(PicN cfrt, int[] collSeq) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt, collSeq);
		resetAll();
		return Return;
	}

	public boolean isAll() {
		return true;
	}
}
