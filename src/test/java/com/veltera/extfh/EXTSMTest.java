/*
 * Drives EXTSM.extsm directly, the way a sort's caller would. Each test uses a zeroed 216-byte FCD
 * with the record length put big-endian at offset 36, plus a key definition block built by gia.
 * The codes go in the order the sort needs them: a start, one release per record, end of input,
 * then returns until the records run out, and in the first test an end. The same FCD array is
 * passed to every call of one sort. After each call the status is read as two characters from its
 * first two bytes.
 */
package com.veltera.extfh;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The sort manager's operation codes on a 216-byte FCD, as ExtsmSort sends them: start, release,
 * end of input, return (status 10 after the last record) and end, with a key of an alphanumeric
 * and a signed numeric component.
 */
class EXTSMTest {

	/**
	 * Record length of every released and returned record; also written into the FCD at offset 36
	 * before the start call.
	 */
	private static final int REC = 8;

	/**
	 * The FCD's first two bytes as characters, e.g. '1' and '0' give "10".
	 */
	private static String status(byte[] fcd) {
		return "" + (char) fcd[0] + (char) fcd[1];
	}

	/**
	 * Writes v big-endian into len bytes, filling from the last byte back and shifting v right 8
	 * bits each step; e.g. put(b, 0, 2, 50) writes 0x00, 0x32. Bits above len bytes are dropped.
	 */
	private static void put(byte[] b, int off, int len, int v) {
		for (int i = len - 1; i >= 0; i--, v >>>= 8)
			b[off + i] = (byte) v;
	}

	/** A key definition block of one key: bytes 0-2 ascending, bytes 3-7 signed display descending. */
	private static byte[] gia() {
		return gia(0xC2);
	}

	/** As gia(), the numeric component of the given type (0xC2 trailing separate sign). */
	private static byte[] gia(int type) {
		// 14 + 16 + 2 * 10 = 50 bytes; that total is stored in the block's first two bytes.
		byte[] g = new byte[14 + 16 + 2 * 10];
		put(g, 0, 2, g.length);
		put(g, 6, 2, 1);
		put(g, 14, 2, 2);
		put(g, 16, 2, 30);
		g[30] = 0;
		g[31] = 0x02;
		put(g, 32, 4, 0);
		// The first component's offset 0 and length 3: bytes 0-2 of the record.
		put(g, 36, 4, 3);
		g[40] = 0x40;
		g[41] = (byte) type; // numeric, signed, sign as the low bits say
		// The second component's offset 3 and length 5: bytes 3-7, four digits and a trailing
		// sign.
		put(g, 42, 4, 3);
		put(g, 46, 4, 5);
		return g;
	}

	@Test
	void sortsReleasedRecordsByKeyAndEndsWithStatus10() {
		byte[] fcd = new byte[216];
		put(fcd, 36, 4, REC);
		byte[] gia = gia();
		byte[] name = "SORTWK".getBytes();
		EXTSM.extsm('\ufa01', fcd, new byte[REC], 0, REC, name, gia);
		assertEquals("00", status(fcd));

		// Keys include a duplicate ("BBB0001+" twice), a negative value and records out of order,
		// so the return order exercises both components.
		String[] in = { "BBB0001+", "AAA0005-", "AAA0010+", "BBB0001+", "AAA0002+" };
		for (int i = 0; i < in.length; i++) {
			byte[] rec = in[i].getBytes();
			EXTSM.extsm('\ufaf3', fcd, rec, 0, REC, name, gia);
			assertEquals("00", status(fcd));
		}
		EXTSM.extsm('\ufa10', fcd, new byte[REC], 0, REC, name, gia);
		assertEquals("00", status(fcd));

		// AAA comes before BBB (ascending); within AAA the numbers go descending: +10, +2, -5. The
		// two equal BBB records both come back.
		String[] out = { "AAA0010+", "AAA0002+", "AAA0005-", "BBB0001+", "BBB0001+" };
		byte[] buf = new byte[REC];
		for (String expected : out) {
			EXTSM.extsm('\ufaf5', fcd, buf, 0, REC, name, gia);
			assertEquals("00", status(fcd));
			assertEquals(expected, new String(buf));
		}
		// The sixth return, after all five records, finds none.
		EXTSM.extsm('\ufaf5', fcd, buf, 0, REC, name, gia);
		assertEquals("10", status(fcd));

		EXTSM.extsm('\ufa88', fcd, buf, 0, REC, name, gia);
		assertEquals("00", status(fcd));
		// the sort has ended: a release finds no sort (42 not open, 92 in the ANSI 74 table)
		EXTSM.extsm('\ufaf3', fcd, buf, 0, REC, name, gia);
		assertEquals("92", status(fcd));
		// Setting byte 20 to 0x80 selects the other status table, so the same failed release now
		// reports 42.
		fcd[20] = (byte) 0x80;
		EXTSM.extsm('\ufaf3', fcd, buf, 0, REC, name, gia);
		assertEquals("42", status(fcd));
	}

	@Test
	void embeddedSignOverpunchesCompareByValue() {
		byte[] fcd = new byte[216];
		put(fcd, 36, 4, REC);
		byte[] gia = gia(0xC0); // trailing sign in the last digit: '{' +0, 'A'-'I' +1..+9, '}' -0
		// The record area and the name may be null on the start and end-of-input calls.
		EXTSM.extsm('\ufa01', fcd, null, 0, REC, null, gia);
		// By the sign mapping these are +10, +9, +11 and -10, so descending order gives 0001A
		// (+11), 0001{ (+10), 0000I (+9), 0001} (-10).
		String[] in = { "AAA0001{", "AAA0000I", "AAA0001A", "AAA0001}" };
		for (String r : in)
			EXTSM.extsm('\ufaf3', fcd, r.getBytes(), 0, REC, null, gia);
		EXTSM.extsm('\ufa10', fcd, null, 0, REC, null, gia);
		byte[] buf = new byte[REC];
		for (String expected : new String[] { "AAA0001A", "AAA0001{", "AAA0000I", "AAA0001}" }) {
			EXTSM.extsm('\ufaf5', fcd, buf, 0, REC, null, gia);
			assertEquals(expected, new String(buf));
		}
	}

	@Test
	void releasedLengthIsPaddedWithSpaces() {
		byte[] fcd = new byte[216];
		put(fcd, 36, 4, REC);
		byte[] gia = gia();
		EXTSM.extsm('\ufa40', fcd, null, 0, REC, null, gia);
		// Only 3 of the array's 11 bytes are released, so the 8-byte record comes back as "CCC"
		// followed by five spaces.
		EXTSM.extsm('\ufaf3', fcd, "CCC0001+XYZ".getBytes(), 0, 3, null, gia);
		EXTSM.extsm('\ufa10', fcd, null, 0, REC, null, gia);
		byte[] buf = new byte[REC];
		EXTSM.extsm('\ufaf5', fcd, buf, 0, REC, null, gia);
		assertEquals("CCC     ", new String(buf));
	}
}
