/*
 * A signed binary item that is always four bytes wide with no decimals. Both constructors pass
 * PicBinary the same fixed arguments, either over a byte array at an offset or inside a parent
 * item.
 */
package com.veltera.types;

/**
 * A 4-byte signed big-endian binary integer (USAGE SIGNED-INT and the like).
 */
public class PicInt extends PicBinary {
	private static final long serialVersionUID = 123L;

	public PicInt(byte[] mem, int offset, int intLen, int[] dimSize, int[] dims, String name,
			boolean pComma) {
		super(mem, offset, 4, intLen, 0, true, dimSize, dims, name, pComma, true, true);
	}

	public PicInt(CobolVar parent, int offset, int intLen, int[] dimSize, int[] dims,
			String name, boolean pComma) {
		super(parent, offset, 4, intLen, 0, true, dimSize, dims, name, pComma, true, true);
	}
}
