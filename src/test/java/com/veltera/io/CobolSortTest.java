package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.veltera.rts.ICobolVar;
import com.veltera.testsupport.TestConfig;

/** SORT with an INPUT and an OUTPUT PROCEDURE, as generated code calls it, on an SD with a FILE STATUS. */
class CobolSortTest {

	@Test
	void keysInOrderAndEqualKeysAsReleased() {
		TestConfig.install(new Properties());
		byte[] mem = new byte[8];
		ICobolVar rec = Vars.x(mem, 0, 8);
		// the SD has a FILE STATUS item: it follows the status of each RETURN
		ICobolVar status = Vars.x(new byte[2], 0, 2);
		CobolSort sort = com.veltera.rts.Factory.getSort("SRT", null, rec, 0, status);
		String[] in = { "bbb01 x", "aaa02 y", "bbb10 z", "aaa02 w", "ccc05 v" };
		for (int round = 0; round < 2; round++) {
			// the generated code adds the keys each time the SORT runs
			sort.keyAdd(Vars.x(mem, 0, 3), false).keyAdd(Vars.digits(mem, 3, 2), true);
			sort.setUsing(null, null);
			sort.setGiving(null, null);
			sort.initSort(null);
			for (String r : in) {
				Vars.put(rec, r);
				sort.releaseRecord(8);
			}
			sort.endInput();
			List<String> out = new ArrayList<String>();
			try {
				for (;;) {
					Vars.put(status, "xx");
					sort.returnRecord(null);
					assertEquals("00", status.toString());
					out.add(rec.toString().trim());
				}
			} catch (AtEndException e) {
				// all returned
				assertEquals("10", status.toString());
			}
			sort.endOutput();
			assertEquals(List.of("aaa02 y", "aaa02 w", "bbb10 z", "bbb01 x", "ccc05 v"), out);
		}
	}

	@Test
	void longAmountsWithDecimalsKeepTheirOrder() {
		TestConfig.install(new Properties());
		byte[] mem = new byte[18];
		ICobolVar rec = Vars.x(mem, 0, 18);
		// PIC S9(15)V99: 17 digits, more than a double holds
		ICobolVar amount = com.veltera.rts.Factory.getVarDisplayAcu(mem, 0, 17, false, null, null, null, "AMT",
				false, 17, 2, true, false, false);
		CobolSort sort = com.veltera.rts.Factory.getSort("SRT", null, rec, 0, null);
		sort.keyAdd(amount, false);
		sort.initSort(null);
		for (String r : new String[] { "98765432109876543C", "98765432109876542B", "98765432109876541A" }) {
			Vars.put(rec, r);
			sort.releaseRecord(18);
		}
		sort.endInput();
		StringBuilder out = new StringBuilder();
		try {
			for (;;) {
				sort.returnRecord(null);
				out.append(rec.toString().charAt(17));
			}
		} catch (AtEndException e) {
			// all returned
		}
		assertEquals("ABC", out.toString());
	}
}
