/*
 * Writes JSON text to order.json in a temp folder, runs Json2Wrk.generateCopyFile on it and checks
 * the copy text it returns. Both tests build Json2Wrk with the same arguments besides the path
 * (null, true, null).
 */
package com.veltera.utility;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

class Json2WrkTest {

	@TempDir
	Path dir;

	private String copy(String json) throws Exception {
		File f = dir.resolve("order.json").toFile();
		Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
		return new Json2Wrk(f.getPath(), null, true, null).generateCopyFile();
	}

	@Test
	void arraysBecomeOccursAndObjectsNest() throws Exception {
		// Levels step by 2: the root is 01 with an empty identifier, customer is 03, its members
		// are 05 and addr's city is 07; the tags array gets an occurs clause with a tags-count
		// counter, and null and an escaped é must not stop it.
		String cpy = copy("{\"customer\": {\"name\": \"A\\u00e9\", \"tags\": [\"x\", \"y\"],"
				+ " \"addr\": {\"city\": null}}, \"total\": 1.5}");
		assertTrue(cpy.contains("01 json2wrk identified by ''."), cpy);
		assertTrue(cpy.contains("   03 customer identified by 'customer'."), cpy);
		assertTrue(cpy.contains("      05 tags identified by 'tags' occurs dynamic capacity tags-count."), cpy);
		assertTrue(cpy.contains("         07 city identified by 'city'."), cpy);
		assertTrue(cpy.contains("   03 total identified by 'total'."), cpy);
	}

	@Test
	void malformedJsonIsRejected() {
		// An unclosed array and a misspelled literal must both fail with SAXException.
		assertThrows(SAXException.class, () -> copy("{\"a\": [1, 2}"));
		assertThrows(SAXException.class, () -> copy("{\"a\": tru}"));
	}
}
