/*
 * Builds an ALL literal for national text from either a Java string or big-endian UTF-16 bytes.
 */
package com.veltera.types;

import java.nio.charset.StandardCharsets;

/**
 * An ALL national literal (ALL N"..."): its characters repeated as LiteralAll repeats them, so that a
 * national item takes them as characters; the hexadecimal form comes high byte first.
 */
public class LiteralAllN extends LiteralAll {
	private static final long serialVersionUID = 123L;

	public LiteralAllN(byte[] value) {
		// Two bytes per character, high first: {0x00, 0x41} gives "A".
		this(new String(value, StandardCharsets.UTF_16BE));
	}

	public LiteralAllN(String value) {
		super(value);
	}
}
