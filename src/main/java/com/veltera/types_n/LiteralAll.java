/*
 * Implements an ALL literal: a short pattern that is repeated to the length of the other operand
 * for each move or comparison. setAll builds the repeated bytes in pseudoBuffer and sets len and
 * end to the target length. The inherited PicX operation then reads them through the overridden
 * getMemory, getLen and getEnd, and resetAll restores the original length. These fields are shared
 * by every caller of the instance, so each public operation is synchronized.
 */
package com.veltera.types_n;

import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

import java.io.UnsupportedEncodingException;

public class LiteralAll extends PicX {

	private byte[] bValue;
	private String sValue;
	private Memory pseudoBuffer;
	private int origLen;
	protected int len;
	protected int end;
	private static final long serialVersionUID = 123L;

	/**
	 * Holds the unsigned byte of a one-character literal for getFigurativeType; it stays -1 for
	 * longer literals.
	 */
	private int figType = -1;

	public LiteralAll(String val) {
		super(val);
		this.sValue = val;
		this.len = super.getLen();
		this.end = super.getEnd();
		this.origLen = this.len;
		if (origLen == 1) {
			figType = getMemory().get(0) & 0xff;
		}
	}

	public LiteralAll(byte[] val) {
		super(val);
		this.bValue = val;
		this.len = val.length;
		this.end = val.length;
		this.origLen = this.len;
		if (origLen == 1) {
			figType = val[0] & 0xff;
		}
	}

	private static byte[] myGetBytes(String s) {
		try {
			return s.getBytes(encoding);
		} catch (UnsupportedEncodingException ex) {
			throw new VelteraRuntimeException(ex);
		}
	}

	int getLen() {
		return len;
	}

	int getEnd() {
		return end;
	}

	public static LiteralAll literalAll(String str) {
		return new LiteralAll(str);
	}

	public Memory getMemory() {
		if (pseudoBuffer != null) {
			return pseudoBuffer;
		} else {
			return super.getMemory();
		}
	}

	/**
	 * Numeric targets are sized by digit count, intLen plus decLen, rather than by getLen.
	 */
	private void setAll(NumericVar dest) {
		len = dest.intLen + dest.decLen;
		_setAll(dest);
	}

	private void setAll(CobolVar dest) {
		len = dest.getLen();
		_setAll(dest);
	}

	/**
	 * The buffer is reused when its length already matches; otherwise it is released before a new
	 * one is allocated. The pattern is truncated when it is longer than the target and repeated by
	 * modulo otherwise, so "AB" into 5 bytes gives ABABA.
	 */
	private void _setAll(CobolVar dest) {
		end = len;
		if (pseudoBuffer == null) {
			pseudoBuffer = new MemoryFast(len);
		} else if (pseudoBuffer.length != len) {
			pseudoBuffer.finalize();
			pseudoBuffer = new MemoryFast(len);
		}

		if (bValue == null) {
			bValue = myGetBytes(sValue);
		}
		// A PicN target needs the pattern as 2 bytes per character; bValue keeps the one-byte one.
		byte[] pattern = dest instanceof PicN && sValue != null
				? PicN.stringToByte(sValue, new byte[sValue.length() * 2]) : bValue;

		if (pseudoBuffer.length < pattern.length) {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer.put(i, pattern[i]);
			}
		} else {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer.put(i, pattern[i % pattern.length]);
			}
		}
	}

	/**
	 * pseudoBuffer is kept, so getMemory still returns the expanded bytes, and the next setAll
	 * reuses the buffer if the length matches.
	 */
	synchronized private void resetAll() {
		len = origLen;
		end = len;
	}

	public synchronized CobolVar moveToDepOnGroupItem(CobolVar dest) {
		if (bValue == null) {
			bValue = myGetBytes(sValue);
		}
		setAll(dest);
		super.moveToDepOnGroupItem(dest);
		resetAll();
		return this;
	}

	public synchronized CobolVar moveTo(PicN dest) {
		return moveTo((CobolVar) dest);
	}

	public synchronized CobolVar moveTo(PicG dest) {
		if (bValue == null) {
			bValue = myGetBytes(sValue);
		}
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	/**
	 * On the first move bValue is still unset, so the pattern is expanded and the inherited move
	 * copies it; later moves copy pseudoBuffer directly with dest.set.
	 */
	public synchronized CobolVar moveTo(CobolVar dest) {
		if (bValue == null) {
			bValue = myGetBytes(sValue);
			setAll(dest);
			super.moveTo(dest);
		} else {
			setAll(dest);
			dest.set(pseudoBuffer);
		}
		resetAll();
		if (dest instanceof PicN && pseudoBuffer != null) {
			// the two-byte pattern is not left for a later fill from getMemory
			pseudoBuffer.finalize();
			pseudoBuffer = null;
		}
		return this;
	}

	public synchronized CobolVar moveTo(NumericVar dest) {
		if (bValue == null) {
			bValue = myGetBytes(sValue);
		}
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	public synchronized CobolVar moveTo(PicX dest) {
		if (bValue == null) {
			bValue = myGetBytes(sValue);
		}
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	public synchronized int compareTo(PicX cfrt) {
		return compareTo(this, cfrt);
	}

	public synchronized int compareTo(CobolVar cfrt) {
		return compareTo(this, cfrt);
	}

	public synchronized int compareTo(NumericVar cfrt) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(PicG cfrt, int[] cs) {
		return compareTo(cfrt);
	}

	public synchronized int compareTo(PicG cfrt) {
		setAll(cfrt);
		// The group item compares itself against this literal, so its result is negated to keep
		// this literal as the left operand.
		int Return = -cfrt.compareTo((CobolVar) this);
		resetAll();
		return Return;
	}

	public synchronized int compareTo(PicX cfrt, int[] collSeq) {
		return compareTo(this, cfrt, collSeq);
	}

	public synchronized int compareTo(CobolVar cfrt, int[] collSeq) {
		return compareTo(this, cfrt, collSeq);
	}

	public synchronized int compareTo(NumericVar cfrt, int[] collSeq) {
		setAll(cfrt);
		int Return = super.compareTo(cfrt, collSeq);
		resetAll();
		return Return;
	}

	/**
	 * Compares v1 cyclically against all of v2: the inner loop restarts v1 at its offset on each
	 * pass of the outer loop until v2 is used up. With v1 "AB" and v2 "ABAC", the second pass
	 * meets B against C and returns their difference, -1.
	 */
	final static int compareTo(CobolVar v1, CobolVar v2) {
		int off1 = v1.getOffset();
		int off2 = v2.getOffset();
		int end1 = off1 + v1.getLen();
		int end2 = off2 + v2.getLen();
		Memory mem1 = v1.getMemory();
		Memory mem2 = v2.getMemory();
		for (int i2 = off2; i2 < end2;) {
			for (int i1 = off1; i1 < end1 && i2 < end2; i1++, i2++) {
				if (mem1.get(i1) != mem2.get(i2)) {
					return (char) (mem1.get(i1)) - (char) (mem2.get(i2));
				}
			}
		}
		return 0;
	}

	/**
	 * Uses the same cyclic walk as the two-argument version, but compares bytes by their weights
	 * in collSeq, indexed by unsigned byte value.
	 */
	final static int compareTo(CobolVar v1, CobolVar v2, int[] collSeq) {
		int off1 = v1.getOffset();
		int off2 = v2.getOffset();
		int end1 = off1 + v1.getLen();
		int end2 = off2 + v2.getLen();
		Memory mem1 = v1.getMemory();
		Memory mem2 = v2.getMemory();
		for (int i2 = off2; i2 < end2;) {
			for (int i1 = off1; i1 < end1 && i2 < end2; i1++, i2++) {
				if (collSeq[mem1.get(i1) & 0xff] != collSeq[mem2.get(i2) & 0xff]) {
					return collSeq[mem1.get(i1) & 0xff] - collSeq[mem2.get(i2) & 0xff];
				}
			}
		}
		return 0;
	}

	public boolean isAll() {
		return true;
	}

	protected int getFigurativeType() {
		return figType;
	}
}
