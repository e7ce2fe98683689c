package com.veltera.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;

/**
 * Items within items: OCCURS subscripts, reference modification, group members over linked
 * storage; compares with spaces and zeros; STRING, UNSTRING and INSPECT.
 */
class CobolVarTest {

	private static PicX x(String value) {
		PicX p = Factory.getVarAlphanum(Factory.getMem(value.length()), 0, value.length(), false,
				null, null, null, "X", false, false);
		p.set(value);
		return p;
	}

	@Test
	void occursSubscriptsAreChecked() {
		PicX group = x("AABBCCDD");
		PicX item = Factory.getVarAlphanum(group, 0, 2, false, null, new int[] { 2 },
				new int[] { 3 }, "ITEM", false, false);
		assertEquals("BB", item.at(2).toString());
		assertEquals(2, item.getOffset(2));
		assertThrows(VelteraRuntimeException.class, () -> item.at(4));
		assertThrows(VelteraRuntimeException.class, () -> item.at(0));
		assertEquals("DD", item.atNC(4).toString());
		item.at(3).set("xy");
		assertEquals("AABBxyDD", group.toString());

		PicX cell = Factory.getVarAlphanum(group, 0, 1, false, null, new int[] { 4, 1 },
				new int[] { 2, 4 }, "CELL", false, false);
		assertEquals("x", cell.at(new int[] { 2, 1 }).toString());
		assertThrows(VelteraRuntimeException.class, () -> cell.at(new int[] { 1, 5 }));
	}

	@Test
	void referenceModificationIsAViewInRange() {
		PicX p = x("ABCDEFGHIJ");
		assertEquals("CDEF", p.sub(3, 4).toString());
		assertEquals("HIJ", p.sub(8).toString());
		p.sub(2, 2).set("xy");
		assertEquals("AxyDEFGHIJ", p.toString());
		assertThrows(VelteraRuntimeException.class, () -> p.sub(0, 1));
		assertThrows(VelteraRuntimeException.class, () -> p.sub(9, 3));
		Factory.subMv(Factory.SPACE, p, 8, 0, true);
		assertEquals("AxyDEFG   ", p.toString());
	}

	@Test
	void membersFollowTheirLinkedGroup() {
		PicX group = Factory.getVarAlphanum(Factory.getMem(6), 0, 6, false, null, null, null, "G",
				false, false);
		NumericVar n = Factory.getVarDisplayAcu(group, 3, 3, false, null, null, null, "N", false,
				3, 0, false, false, false);
		group.link(x("abc042"));
		assertEquals(42L, n.tolong());
		n.addToMe(1L);
		assertEquals("abc043", group.toString());
		group.set("abc007");
		assertEquals(7L, n.theValue.longValue()); // a move to the group refreshes its members
		NumericVar linked = Factory.getVarDisplayAcu((byte[]) null, 0, 3, false, null, null, null,
				"LK", false, 3, 0, false, false, false);
		linked.link(n);
		linked.set(9L);
		assertEquals(9L, n.theValue.longValue()); // as does a set through a linkage item

		Factory.getVarAlphanum(group, 0, 1, false, null, null, null, "A", false, false);
		NumericVar t = Factory.getVarBinary(group, 1, 1, false, null, new int[] { 1 },
				new int[] { 2 }, "T", false, 2, 0, false, false, false);
		group.defaultInitialize();
		assertEquals(" \u0000\u0000000", group.toString()); // INITIALIZE: spaces, numeric members zero
		assertEquals(0L, t.at(2).tolong());
	}

	@Test
	void comparesWithSpacesAndZeros() {
		assertEquals(0, x("   ").compareTo(Factory.getFigurativeSpace()));
		assertTrue(x("AB ").compareTo(Factory.getFigurativeSpace()) > 0);
		assertEquals(0, x("000").compareTo(Factory.getFigurativeZero(false)));
		assertTrue(x(" 00").compareTo(Factory.getFigurativeZero(false)) < 0);
		assertEquals(0, Factory.getStrLiteral("AB").compareTo(x("AB   ")));
		assertEquals(0, x("\0\0").compareTo(Factory.getAllLiteral(new byte[] { 0 })));

		NumericVar zero = Factory.getVarBinary(Factory.getMem(2, (byte) 0), 0, 2, false, null, null, null,
				"Z", false, 4, 0, true, false, false);
		assertEquals(0, zero.compareTo(Factory.getFigurativeZero(false)));
		zero.set(-1L);
		assertTrue(zero.compareTo(Factory.getFigurativeZero(false)) < 0);
		assertTrue(zero.compareTo(Factory.getNumLiteral(-1L, 1, 0, false)) == 0);

		byte[] a = "AB".getBytes(), b = "AB  ".getBytes();
		assertEquals(0, Factory.cmp(a, 0, 2, b, 0, 4));
		assertTrue(Factory.cmp((byte) ' ', "A ".getBytes(), 0, 2) < 0);
	}

	@Test
	void stringUnstringInspect() {
		PicX out = x("..........");
		NumericVar ptr = Factory.getVarDisplayAcu(Factory.getMem(2), 0, 2, false, null, null, null,
				"P", false, 2, 0, false, false, false);
		ptr.set(1L);
		boolean overflow = out.string(new CobolVar[] { x("AB CD"), x("XYZ") },
				new CobolVar[] { Factory.getFigurativeSpace(), null }, new boolean[2], ptr, false);
		assertFalse(overflow);
		assertEquals("ABXYZ.....", out.toString());
		assertEquals(6L, ptr.tolong());
		assertTrue(out.string(new CobolVar[] { x("123456") }, new CobolVar[] { null },
				new boolean[1], ptr, false));
		assertEquals("ABXYZ12345", out.toString());

		PicX a = x("    "), b = x("    ");
		NumericVar count = Factory.getVarDisplayAcu(Factory.getMem(2), 0, 2, false, null, null,
				null, "C", false, 2, 0, false, false, false);
		NumericVar tally = Factory.getVarDisplayAcu(Factory.getMem(2), 0, 2, false, null, null,
				null, "T", false, 2, 0, false, false, false);
		x("ab,,cd").unstring(new CobolVar[] { Factory.getStrLiteral(",") }, new boolean[] { true },
				new CobolVar[] { a, b }, new CobolVar[] { null, null },
				new NumericVar[] { count, null }, null, tally, false);
		assertEquals("ab  ", a.toString());
		assertEquals("cd  ", b.toString());
		assertEquals(2L, count.tolong());
		assertEquals(2L, tally.tolong());
		// without DELIMITED BY each receiving item takes its own size
		assertFalse(x("ABCDEFGH").unstring(new CobolVar[] { a, b }, null, null, false));
		assertEquals("ABCD", a.toString());
		assertEquals("EFGH", b.toString());

		PicX s = x("aa-bb-cc  ");
		NumericVar n = Factory.getVarDisplayAcu(Factory.getMem(2), 0, 2, false, null, null, null,
				"N", false, 2, 0, false, false, false);
		s.inspect(new NumericVar[] { n }, new int[] { 4 }, new CobolVar[] { null },
				new CobolVar[] { Factory.getFigurativeSpace() }, new CobolVar[] { null },
				new boolean[] { true });
		assertEquals(8L, n.tolong());
		s.inspect(new int[] { 3 }, new CobolVar[] { Factory.getStrLiteral("-") },
				new CobolVar[] { Factory.getStrLiteral("+") }, new CobolVar[] { null },
				new CobolVar[] { null }, new boolean[] { false });
		assertEquals("aa+bb-cc  ", s.toString());
		s.inspect(Factory.getStrLiteral("abc"), Factory.getStrLiteral("ABC"));
		assertEquals("AA+BB-CC  ", s.toString());
		s.inspect(new int[] { 2 }, new CobolVar[] { Factory.getStrLiteral("A") },
				new CobolVar[] { Factory.getStrLiteral("z") }, new CobolVar[] { null },
				new CobolVar[] { null }, new boolean[] { false });
		assertEquals("zz+BB-CC  ", s.toString());
	}
}
