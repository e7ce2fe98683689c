/*
 * Writes a ParamVector with writeExternal into an in-memory object stream, reads it back into a
 * fresh ParamVector with readExternal, and checks the elements that return. The first test mixes
 * element kinds and checks each one's value, type and place in order. The second writes an element
 * built from a bare tag through two round trips.
 */
package com.veltera.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class ParamVectorElementsTest {

	/**
	 * Only the externalized form travels: the empty vector from the no-argument constructor is
	 * filled solely by readExternal, so anything writeExternal leaves out comes back at its
	 * default.
	 */
	private static ParamVector roundTrip(ParamVector pv) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bo);
		pv.writeExternal(out);
		// Closing flushes the object stream's buffered block data into bo; toByteArray taken
		// before that could miss the tail.
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray()));
		ParamVector back = new ParamVector();
		back.readExternal(in);
		return back;
	}

	@Test
	void booleanFloatStringAndGenericSurviveTheWireInOrder() throws Exception {
		ParamVector pv = new ParamVector(true);
		pv.add(new ParamElementBoolean((short) 2054, true));
		pv.add(new ParamElementFloat((short) 2033, 12.5f));
		pv.add(new ParamElementString((short) 2074, "TITLE"));
		pv.add(new ParamElementGeneric(new java.util.Date(42L)));
		pv.add(new ParamElementInt((short) 2073, 7));

		ParamVElement[] e = roundTrip(pv).toArray();
		assertEquals(5, e.length);
		assertTrue(((ParamElementBoolean) e[0]).getValueBoolean());
		assertEquals(2054, e[0].getType());
		assertEquals(12.5f, ((ParamElementFloat) e[1]).getValueFloat());
		assertEquals(2033, e[1].getType());
		assertEquals("TITLE", ((ParamElementString) e[2]).getValueString());
		assertEquals(new java.util.Date(42L), ((ParamElementGeneric) e[3]).getValueGeneric());
		assertEquals(ParamVector.TPE_GENERIC, e[3].getClassType());
		// the element after the generic one is still read at the right place
		assertEquals(7, ((ParamElementInt) e[4]).getValueInt());
	}

	@Test
	void unknownTagIsReadAsGenericAndWrittenBackWithTheSameTag() throws Exception {
		ParamElementGeneric g = new ParamElementGeneric((short) 26);
		ParamVector pv = new ParamVector();
		pv.add(g);
		// Two round trips: the first reads tag 26 back, and the second writes out what was read,
		// so the tag must survive both reading and rewriting.
		ParamVElement[] e = roundTrip(roundTrip(pv)).toArray();
		assertEquals(26, e[0].getClassType());
	}
}
