/*
 * Writes an XML document whose xsi:schemaLocation pair names order.xsd, which imports types.xsd,
 * and checks that Xml2Wrk.generateCopyFile takes its types from both schemas. The generation runs
 * under a preemptive 10 s timeout, so a loop on the recursive type Part fails the test instead of
 * hanging it.
 */
package com.veltera.utility;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Xml2WrkTest {

	@TempDir
	Path dir;

	/** A schema named by an xsi:schemaLocation pair, the schema it imports, a chain of restrictions, a recursive type. */
	@Test
	void theTypesComeFromTheSchemaOfThePairAndItsImports() throws Exception {
		// The pair is the namespace urn:order, then the location order.xsd, which lies next to the
		// XML.
		Files.writeString(dir.resolve("order.xml"), "<order xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
				+ " xsi:schemaLocation='urn:order order.xsd'><qty>1</qty></order>");
		Files.writeString(dir.resolve("order.xsd"), "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
				+ "<xs:import namespace='urn:types' schemaLocation='types.xsd'/><xs:complexType name='Part'><xs:sequence>"
				+ "<xs:element name='sub' type='Part' minOccurs='0'/></xs:sequence></xs:complexType>"
				+ "<xs:element name='order'><xs:complexType><xs:sequence><xs:element name='qty' type='Qty'/>"
				+ "<xs:element name='part' type='Part'/></xs:sequence></xs:complexType></xs:element></xs:schema>");
		// Qty restricts Small, which restricts xs:short, so both links must be followed to reach a
		// numeric type.
		Files.writeString(dir.resolve("types.xsd"), "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
				+ "<xs:simpleType name='Small'><xs:restriction base='xs:short'/></xs:simpleType>"
				+ "<xs:simpleType name='Qty'><xs:restriction base='Small'/></xs:simpleType></xs:schema>");
		String cpy = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> new Xml2Wrk(dir.resolve("order.xml").toString(), null, false).generateCopyFile());
		// xs:short ranges from -32768 to 32767, which takes five digits and a sign, hence s9(5).
		assertTrue(cpy.contains("qty-data pic s9(5)."), cpy);
		// the type within itself ends as text
		assertTrue(cpy.contains("07 sub-data pic x any length."), cpy);
	}
}
