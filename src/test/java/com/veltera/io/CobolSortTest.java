/*
 * Runs a SORT twice on one CobolSort over an 8-byte record, keyed on three characters ascending
 * and then two digits descending. Each round releases five records and then returns them until
 * AtEndException, checking the SD's FILE STATUS after each RETURN.
 */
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
					// The status is set to xx before each RETURN, so reading 00 shows that the
					// call wrote it.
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
			// aaa02 y comes before aaa02 w because records with equal keys come back in release
			// order; bbb10 comes before bbb01 because the second key sorts descending.
			assertEquals(List.of("aaa02 y", "aaa02 w", "bbb10 z", "bbb01 x", "ccc05 v"), out);
		}
	}
}
