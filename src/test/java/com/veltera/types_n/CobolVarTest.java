/*
 * Checks items built over other items in the Memory runtime. It covers table subscripts through at
 * and atNC, reference modification through sub, members that follow a linked group, INITIALIZE
 * over tables, comparisons with figuratives and literals, and STRING, UNSTRING and INSPECT.
 * Passing a parent item instead of memory makes an item a member, so its writes show in the
 * parent's bytes. x and n2 build standalone items for the checks.
 */
package com.veltera.types_n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts_n.Factory;
import com.veltera.testsupport.TestConfig;

/**
 * Items within items in Memory: OCCURS subscripts, reference modification, group members over a
 * linked item, INITIALIZE; compares with spaces and zeros; STRING, UNSTRING and INSPECT.
 */
class CobolVarTest {

	/**
	 * Installed once for the class, because the runtime reads Config.
	 */
	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	static PicX x(String value) {
		PicX p = Factory.getVarAlphanum(Factory.getMem(value.length()), 0, value.length(), false, null, null, null,
				"X", false, false);
		p.set(value);
		return p;
	}

	/**
	 * An unsigned two-digit DISPLAY item, used below as pointer and counter.
	 */
	static NumericVar n2() {
		return Factory.getVarDisplayAcu(Factory.getMem(2), 0, 2, false, null, null, null, "N", false, 2, 0, false,
				false, false);
	}

	@Test
	void occursSubscriptsSelectTheOccurrence() {
		PicX group = x("AABBCCDD");
		// The first array holds the bytes between occurrences and the second the occurrence count:
		// four occurrences, 2 bytes apart.
		PicX item = Factory.getVarAlphanum(group, 0, 2, false, null, new int[] { 2 }, new int[] { 4 }, "ITEM",
				false, false);
		assertEquals("BB", item.at(2).toString());
		// Occurrence 3 starts at (3-1)*2 = 4.
		assertEquals(4, item.getOffset(3));
		item.at(3).set("xy");
		assertEquals("AABBxyDD", group.toString());
		assertEquals("AA", item.toString()); // at() works on a copy
		assertEquals("DD", item.atNC(4).toString());
		assertEquals("DD", item.toString()); // atNC() moves the item itself

		// Rows are 4 bytes apart and cells 1 apart, so (2,1) is offset (2-1)*4 + 0 = 4, the 'x'
		// written above.
		PicX cell = Factory.getVarAlphanum(group, 0, 1, false, null, new int[] { 4, 1 }, new int[] { 2, 4 },
				"CELL", false, false);
		assertEquals("x", cell.at(new int[] { 2, 1 }).toString());
		// an item of a table item: its offset counts from the start of the outermost group
		PicX rows = x("HHa1b2c3");
		PicX seg = Factory.getVarAlphanum(rows, 2, 2, false, null, new int[] { 2 }, new int[] { 3 }, "SEG", false,
				false);
		PicX key = Factory.getVarAlphanum(seg, 3, 1, false, null, new int[] { 2 }, new int[] { 3 }, "KEY", false,
				false);
		// KEY's offset 3 counts from the start of rows, so occurrence 2 is at 3 + 2 = 5, the '2'
		// of "b2".
		assertEquals("2", key.at(2).toString());
		assertEquals("c3", seg.at(3).toString());
		// The VALUE literal 7 goes into every occurrence, so after occurrence 2 is set the sum is
		// 7 + 42 + 7.
		NumericVar nums = Factory.getVarDisplayAcu(Factory.getMem(6), 0, 2, false, Factory.getNumLiteral(7L, 1, 0,
				false), new int[] { 2 }, new int[] { 3 }, "NUMS", false, 2, 0, false, false, false);
		nums.at(2).set(42L);
		assertEquals(7L + 42L + 7L, nums.at(1).tolong() + nums.at(2).tolong() + nums.at(3).tolong());
		assertEquals(49L, nums.at(1).num().add(nums.at(2).num()).longValue());
	}

	@Test
	void referenceModificationIsAViewOfTheSameBytes() {
		PicX p = x("ABCDEFGHIJ");
		// Positions are one-based: sub(3, 4) is "CDEF" and sub(8) runs to the end.
		assertEquals("CDEF", p.sub(3, 4).toString());
		assertEquals("HIJ", p.sub(8).toString());
		p.sub(2, 2).set("xy");
		assertEquals("AxyDEFGHIJ", p.toString());
		// With length 0 the space fill runs from position 8 to the end of p.
		Factory.subMv(Factory.SPACE, p, 8, 0, true);
		assertEquals("AxyDEFG   ", p.toString());
		// "23" is taken from position 2 of the source for 2 bytes, then moved to position 1 of p
		// for 3 bytes and padded with a space.
		Factory.subMv(x("123"), 2, 2, false, p, 1, 3, false);
		assertEquals("23 DEFG   ", p.toString());
		NumericVar n = Factory.getVarDisplayAcu(Factory.getMem(4), 0, 4, false, Factory.getNumLiteral(1234L, 4, 0,
				false), null, null, "N", false, 4, 0, false, false, false);
		// The reference-modified bytes are written as characters, turning 1234 into 1994.
		n.sub(2, 2).set("99");
		assertEquals(1994L, n.tolong());
	}

	@Test
	void membersFollowTheirLinkedGroup() {
		PicX group = Factory.getVarAlphanum(Factory.getMem(6), 0, 6, false, null, null, null, "G", false, false);
		NumericVar n = Factory.getVarDisplayAcu(group, 3, 3, false, null, null, null, "N", false, 3, 0, false,
				false, false);
		PicX caller = x("..abc042");
		// link lays group over caller from position 3, so N at offset 3 reads the "042" of
		// "abc042".
		group.link(caller.sub(3));
		assertEquals(42L, n.tolong());
		n.addToMe(1L);
		assertEquals("..abc043", caller.toString());
		// byVal gives a copy, so setting it leaves caller unchanged.
		CobolVar copy = caller.byVal();
		copy.set("zz");
		assertEquals("..abc043", caller.toString());
	}

	@Test
	void initializeSetsSpacesAndZerosInEveryOccurrence() {
		PicX group = x("xxxxxxxxxx");
		PicX name = Factory.getVarAlphanum(group, 0, 2, false, null, null, null, "NAME", false, false);
		PicX row = Factory.getVarAlphanum(group, 2, 4, false, null, new int[] { 4 }, new int[] { 2 }, "ROW", false,
				false);
		Factory.getVarAlphanum(row, 2, 1, false, null, new int[] { 4 }, new int[] { 2 }, "FLAG", false, false);
		NumericVar qty = Factory.getVarDisplayAcu(row, 3, 3, false, null, new int[] { 4 }, new int[] { 2 }, "QTY",
				false, 3, 0, false, false, false);
		group.initialize(null, (CobolVar[]) null, false);
		// NAME is bytes 0-1, and each 4-byte ROW occurrence from byte 2 has FLAG and then a
		// three-digit QTY. INITIALIZE gives spaces to the alphanumeric bytes and zeros to QTY in
		// both occurrences.
		assertEquals("   000 000", group.toString());
		assertEquals(2, name.getLength());
		// set pads the whole group with spaces, and initializing row 2 alone restores its QTY to
		// 000.
		group.set("ab");
		row.at(2).initialize(null, (CobolVar[]) null, false);
		assertEquals("ab     000", group.toString());
		assertEquals(0L, qty.at(2).tolong());
	}

	@Test
	void comparesWithSpacesZerosAndNumbers() {
		assertEquals(0, x("   ").compareTo(Factory.getFigurativeSpace()));
		// A figurative is repeated to the item's length before comparing.
		assertTrue(x("AB ").compareTo(Factory.getFigurativeSpace()) > 0);
		assertEquals(0, x("000").compareTo(Factory.getFigurativeZero(false)));
		assertTrue(x(" 00").compareTo(Factory.getFigurativeZero(false)) < 0);
		// The shorter operand is padded with spaces, so "AB" equals "AB   ".
		assertEquals(0, Factory.getStrLiteral("AB").compareTo(x("AB   ")));
		assertEquals(0, x("//").compareTo(Factory.getAllLiteral("/")));

		NumericVar b = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "B", false, 4, 0,
				true, false, false);
		b.set(0L);
		// A binary item compares by value: 0 equals ZERO and -1 is below it.
		assertEquals(0, b.compareTo(Factory.getFigurativeZero(false)));
		b.set(-1L);
		assertTrue(b.compareTo(Factory.getFigurativeZero(false)) < 0);
		assertEquals(0, b.compareTo(Factory.getNumLiteral(-1L, 1, 0, false)));
		NumericVar n = n2();
		n.set(7L);
		assertEquals(0, x("07").compareTo(n));
		assertTrue(n.compareTo(x("08")) < 0);

		PicX a = x("AB"), c = x("AB  ");
		// With two lengths the shorter side is padded with spaces. The five-argument form compares
		// 2 bytes of a at 0 with c at 1, "AB" against "B ", so a is lower.
		assertEquals(0, Factory.cmp(a.getMemory(), 0, 2, c.getMemory(), 0, 4));
		assertTrue(Factory.cmp(a.getMemory(), 0, c.getMemory(), 1, 2) < 0);
	}

	@Test
	void stringUnstringInspect() {
		PicX out = x("..........");
		NumericVar ptr = n2();
		ptr.set(1L);
		assertFalse(out.string(new CobolVar[] { x("AB CD"), x("XYZ") },
				new CobolVar[] { Factory.getFigurativeSpace(), null }, new boolean[2], ptr, false));
		assertEquals("ABXYZ.....", out.toString());
		// ptr started at 1 and now points past the five bytes written.
		assertEquals(6L, ptr.tolong());
		// Only five bytes remain from position 6, so "123456" is cut to "12345" and string returns
		// true for the overflow.
		assertTrue(out.string(new CobolVar[] { x("123456") }, new CobolVar[] { null }, new boolean[1], ptr, false));
		assertEquals("ABXYZ12345", out.toString());

		PicX a = x("    "), b = x("    ");
		NumericVar count = n2(), tally = n2();
		// The true flag lets ",," count as one delimiter, so a and b get "ab" and "cd". count
		// holds the 2 characters moved into a, and tally the 2 receivers filled.
		x("ab,,cd").unstring(new CobolVar[] { Factory.getStrLiteral(",") }, new boolean[] { true },
				new CobolVar[] { a, b }, new CobolVar[] { null, null }, new NumericVar[] { count, null }, null, tally,
				false);
		assertEquals("ab  ", a.toString());
		assertEquals("cd  ", b.toString());
		assertEquals(2L, count.tolong());
		assertEquals(2L, tally.tolong());
		// without DELIMITED BY each receiving item takes its own size
		assertFalse(x("ABCDEFGH").unstring(new CobolVar[] { a, b }, null, null, false));
		assertEquals("ABCD", a.toString());
		assertEquals("EFGH", b.toString());

		PicX s = x("aa-bb-cc  ");
		NumericVar n = n2();
		s.inspect(new NumericVar[] { n }, new int[] { 4 }, new CobolVar[] { null },
				new CobolVar[] { Factory.getFigurativeSpace() }, new CobolVar[] { null }, new boolean[] { true });
		// Eight characters come before the first space.
		assertEquals(8L, n.tolong());
		// Only the first '-' is replaced.
		s.inspect(new int[] { 3 }, new CobolVar[] { Factory.getStrLiteral("-") },
				new CobolVar[] { Factory.getStrLiteral("+") }, new CobolVar[] { null }, new CobolVar[] { null },
				new boolean[] { false });
		assertEquals("aa+bb-cc  ", s.toString());
		// Each character of the first literal is converted to the matching one of the second.
		s.inspect(Factory.getStrLiteral("abc"), Factory.getStrLiteral("ABC"));
		assertEquals("AA+BB-CC  ", s.toString());
		s.inspect(new int[] { 2 }, new CobolVar[] { Factory.getStrLiteral("A") },
				new CobolVar[] { Factory.getStrLiteral("z") }, new CobolVar[] { null }, new CobolVar[] { null },
				new boolean[] { false });
		assertEquals("zz+BB-CC  ", s.toString());
		NumericVar leading = n2();
		// Counting the leading 'z' gives 2.
		s.inspect(new NumericVar[] { leading }, new int[] { 2 }, new CobolVar[] { Factory.getStrLiteral("z") },
				new CobolVar[] { null }, new CobolVar[] { null }, new boolean[] { false });
		assertEquals(2L, leading.tolong());
	}
}
