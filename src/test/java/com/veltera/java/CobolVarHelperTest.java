/*
 * Lays a record out with CobolVarHelper, links it over an 11-byte array owned by the caller, and
 * reads and writes the named items in place. The layout gives a 2-byte COMP-X length, two
 * occurrences of a 3-byte key, a 4-digit COMP-5 count of 2 bytes, and a 1-byte tail. That comes to
 * 2+6+2+1=11 bytes.
 */
package com.veltera.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.testsupport.TestConfig;

/**
 * A record laid out from Java over the storage of a caller's item, as the CBL_ routines use it.
 */
class CobolVarHelperTest {

	@Test
	void recordLinkedToCallerStorageReadsItsItems() {
		TestConfig.install(new Properties());
		CobolVarHelper cvh = new CobolVarHelper("buf", 0).pic9CompX("len", 2)
				.group("keys").occurs(2).picX("key", 3).endGroup()
				.pic9Comp5("count", 4, 0).picX("tail", 1);
		byte[] caller = { 0, 5, 'a', 'b', 'c', 'd', 'e', 'f', 0, 0, 'z' };
		ICobolVar arg = Factory.getVarAlphanum(caller, 0, caller.length, false, null, null, null, "ARG",
				false, false);
		cvh.get("buf").link(arg);
		assertEquals(11, cvh.get().length());
		// The 2-byte binary field holds 0 and 5, which reads as 5.
		assertEquals(5, cvh.get("len").toint());
		// "keys" alone gives the first occurrence, "abc"; intIAt(2) gives the second, "def".
		assertEquals("abcdef", cvh.get("keys").toString() + cvh.get("keys").intIAt(2).toString());
		assertEquals("z", cvh.get("tail").toString());
		cvh.get("len").set(7);
		// The item is linked to the caller's storage, so setting len to 7 changes caller[1]
		// directly.
		assertEquals(7, caller[1]);
		assertNull(cvh.get("nothing"));
	}
}
