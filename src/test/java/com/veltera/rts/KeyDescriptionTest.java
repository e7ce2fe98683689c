/*
 * Checks KeyDescription's text form and its NUL-padded byte form against each other, and the
 * IOUtil helpers that split and build comma-separated integers.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The key description text that I$IO MAKE and INFO, the connectors and the remote file calls
 * exchange, and the comma separated numbers under it.
 */
class KeyDescriptionTest {

	@Test
	void textAndByteFormsRoundTrip() {
		KeyDescription kd = new KeyDescription(2, true);
		kd.setSegment(0, 10, 0);
		kd.setSegment(1, 4, 20);
		// The text is the segment count, the dup flag as 1, then size and offset per segment: 10
		// at 0 and 4 at 20, so length is 10 + 4 = 14.
		assertEquals("2,1,10,0,4,20", kd.toString());
		assertEquals(14, kd.length());

		// an engine's info buffer: the text, then NULs
		byte[] info = new byte[256];
		System.arraycopy(kd.toByteArray(), 0, info, 0, kd.toByteArray().length);
		// Parsing takes the text and ignores the NULs after it, and the result equals the
		// original.
		KeyDescription back = new KeyDescription(info);
		assertEquals(kd, back);
		assertTrue(back.isDup());
		assertEquals(20, back.getSegment(1).offset);
		assertEquals(4, back.getSegment(1).size);

		KeyDescription other = new KeyDescription("1,0,10,0".getBytes());
		assertFalse(other.isDup());
		assertFalse(kd.equals(other));
		assertFalse(kd.equals(null));
	}

	@Test
	void csvOfPaddedFieldsAndFixedWidths() {
		// a PIC X argument of I$IO: trailing spaces, an empty value
		assertArrayEquals(new int[] { 1, 0, 10, 0 }, IOUtil.csv2Int("1, 0,10,0      ".getBytes()));
		// An empty field between commas reads as 0, and an all-blank value gives an empty array.
		assertArrayEquals(new int[] { 5, 0, 7 }, IOUtil.csv2Int("5,,7".getBytes()));
		assertArrayEquals(new int[0], IOUtil.csv2Int("    ".getBytes()));
		// INFO -1 layout: 10, 10 and 3 digits
		byte[] csv = IOUtil.int2Csv(new int[] { 100, 80, 2 }, new int[] { 10, 10, 3 });
		assertEquals("0000000100,0000000080,002", new String(csv));
		assertArrayEquals(new int[] { 100, 80, 2 }, IOUtil.csv2Int(csv));
		// Only the first value has a width: -1 fills three places including its sign, and 12345 is
		// written unpadded.
		assertEquals("-01,12345", new String(IOUtil.int2Csv(new int[] { -1, 12345 }, new int[] { 3 })));
	}
}
