/*
 * Holds the fixed two-byte sequences used to fill DBCS items, and builds once, at class load, a
 * table giving each single-byte code from 0 to 0x7E its two-byte form. The table entries for code
 * 0, the space and the quote are these public arrays themselves, not copies, so writing into any
 * of them also changes what the table gives.
 */
package com.veltera.types;

import java.nio.charset.Charset;

/**
 * The double-byte characters that DBCS items (PIC G) are filled with, in the Japanese DBCS code
 * (Shift-JIS, windows-31j): the ideographic space, the wide zero, quote and slash, and the
 * low-value and high-value pairs.
 */
public final class Dbcs {

	/** Ideographic space, U+3000. */
	public static final byte[] fillBA = { (byte) 0x81, (byte) 0x40 };
	/** Fullwidth digit zero, U+FF10. */
	public static final byte[] zeroBA = { (byte) 0x82, (byte) 0x4F };
	/** Right double quotation mark, U+201D. */
	public static final byte[] quoteBA = { (byte) 0x81, (byte) 0x68 };
	/** Fullwidth solidus, U+FF0F. */
	public static final byte[] slashBA = { (byte) 0x81, (byte) 0x5E };
	/**
	 * Two zero bytes; dbcs[0] is this same array object.
	 */
	public static final byte[] lwBA = { 0, 0 };
	public static final byte[] hwBA = { (byte) 0xFF, (byte) 0xFF };

	/**
	 * The double-byte form of each single-byte character below 0x7F, indexed by its code: 0 gives
	 * lwBA, the space fillBA, '"' quoteBA and the other printable characters their fullwidth form
	 * (U+FF01 to U+FF5E). A control character gets a zero byte before its own.
	 */
	public static final byte[][] dbcs = new byte[0x7F][];

	static {
		// Charset.forName throws when the charset is not available, which makes loading the class
		// fail.
		Charset cs = Charset.forName("windows-31j");
		for (int c = 0; c < dbcs.length; c++) {
			// For printable codes the character is shifted into the fullwidth block: 'A' (0x41)
			// gives 0xFF01 + 0x41 - 0x21 = 0xFF21, and '~' (0x7E) gives 0xFF5E, the last entry.
			if (c == 0)
				dbcs[c] = lwBA;
			else if (c == ' ')
				dbcs[c] = fillBA;
			else if (c == '"')
				dbcs[c] = quoteBA;
			else if (c < ' ')
				dbcs[c] = new byte[] { 0, (byte) c };
			else
				dbcs[c] = String.valueOf((char) (0xFF01 + c - '!')).getBytes(cs);
		}
	}

	/**
	 * Only static members; never instantiated.
	 */
	private Dbcs() {
	}
}
