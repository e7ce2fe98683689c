package com.veltera.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ServletLoggerTest {

	@Test
	void prettyPrintIndentsXmlAndLeavesOtherTextAlone() {
		String xml = ServletLogger.prettyPrint("<Envelope><Body><add><a>1</a></add></Body></Envelope>");
		assertTrue(xml.contains("    <add>"), xml);
		assertTrue(xml.contains("<a>1</a>"), xml);
		assertEquals("{\"a\":1}", ServletLogger.prettyPrint("{\"a\":1}"));
	}
}
