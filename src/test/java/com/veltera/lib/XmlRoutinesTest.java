/*
 * Writes a record to XML with C$XML_WRITE and reads it back with C$XML_READ, calling both the way
 * the runtime calls them. The 12-byte record is laid out as NAME at bytes 0 to 4, CODE at 5 to 7
 * and an unnamed group at 8 to 11 holding the two-entry table ITEM. The record's identifier names
 * the root element, CODE is marked as an attribute, and NAME and ITEM become elements named after
 * the variables.
 */
package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.Factory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.CobolNum;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * C$XML_WRITE and C$XML_READ, called as the runtime calls them, on a record with XML
 * identifiers, an attribute, an unnamed group and a table.
 */
class XmlRoutinesTest {

	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	private static PicX text(String value) {
		PicX p = Factory.getVarAlphanum(Factory.getMem(value.length()), 0, value.length(), false,
				null, null, null, "TXT", false, false);
		p.set(value);
		return p;
	}

	@Test
	void aWrittenRecordIsReadBack(@TempDir File dir) throws Exception {
		// Every other field is built over this record's memory, so writing to them fills rec and
		// reading into rec fills them.
		PicX rec = Factory.getVarAlphanum(Factory.getMem(12), 0, 12, false, null, null, null, "REC",
				false, false);
		rec.setIdentifier(text("config"), false);
		PicX name = Factory.getVarAlphanum(rec, 0, 5, false, null, null, null, "NAME", false, false);
		NumericVar code = Factory.getVarDisplayAcu(rec, 5, 3, false, null, null, null, "CODE", false,
				3, 0, false, false, false);
		code.setIdentifier(text("code"), false);
		// As an attribute, CODE is written on the root tag with its three display digits, so 42
		// appears as "042".
		code.setAttribute(true);
		// The group has no name, and the test expects ITEM elements directly inside the root.
		PicX filler = Factory.getVarAlphanum(rec, 8, 4, false, null, null, null, null, false, false);
		PicX item = Factory.getVarAlphanum(filler, 8, 2, false, null, new int[] { 2 },
				new int[] { 2 }, "ITEM", false, false);
		// The ampersand must be escaped in the XML, and the test expects &amp;.
		name.set("a&b");
		code.set(42L);
		item.at(1).set("xy");
		// "z" fills only the first byte of its 2-byte entry, so a space follows it in the record.
		item.at(2).set("z");

		File f = new File(dir, "rec.xml");
		// The file name carries two trailing spaces, yet rec.xml is found afterwards, so the
		// routine drops them. A return value of 1 means success.
		Object rc = new C$XML_WRITE().call(new Object[] { rec, text(f.getPath() + "  ") });
		assertEquals(1, ((CobolNum) rc).intValue());
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<config code=\"042\">"), xml);
		assertTrue(xml.contains("<NAME>a&amp;b</NAME>"), xml);
		assertTrue(xml.contains("<ITEM>xy</ITEM>") && xml.contains("<ITEM>z</ITEM>"), xml);

		// The record is blanked first, so everything checked below must come from the file.
		rec.setSpace();
		rc = new C$XML_READ().call(new Object[] { rec, text(f.getPath()) });
		assertEquals(1, ((CobolNum) rc).intValue());
		// "a&b" plus 2 spaces, then "042", "xy" and "z " give exactly the 12 bytes "a&b  042xyz ".
		assertEquals("a&b  042xyz ", rec.toString());
	}

	@Test
	void noArgumentIsABadArgument() {
		// A null argument array gives -1 from both routines, with no exception.
		assertEquals(-1, ((CobolNum) new C$XML_WRITE().call((Object[]) null)).intValue());
		assertEquals(-1, ((CobolNum) new C$XML_READ().call((Object[]) null)).intValue());
	}
}
