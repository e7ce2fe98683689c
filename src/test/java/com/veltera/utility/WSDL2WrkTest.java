/*
 * Writes a WSDL with two operations and runs WSDL2Wrk.main with q.wrk as the output. It then reads
 * one copy file per operation, named from the output's base name and the operation: q-GetQuote.wrk
 * and q-Ping.wrk. GetQuote's file is compared in full once carriage returns are removed, so any
 * change in spacing, levels or pictures breaks the test; Ping's file is checked only for its
 * request body.
 */
package com.veltera.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** WSDL2Wrk (through rts.Wsdl2Cobol) writes a copy file of the SOAP envelopes for each operation. */
class WSDL2WrkTest {

	@TempDir
	Path dir;

	/**
	 * GetQuote's messages name elements; PingIn's only part has a type instead, and Ping has no
	 * output. Price has an attribute and two elements, price repeats without bound and days may be
	 * absent.
	 */
	static final String WSDL = String.join("\n",
			"<definitions targetNamespace='urn:q' xmlns:tns='urn:q' xmlns:xsd='http://www.w3.org/2001/XMLSchema'",
			"    xmlns='http://schemas.xmlsoap.org/wsdl/'>",
			" <types><xsd:schema targetNamespace='urn:q' elementFormDefault='qualified'>",
			"  <xsd:complexType name='Price'><xsd:sequence>",
			"    <xsd:element name='amount' type='xsd:double'/><xsd:element name='code' type='xsd:string'/>",
			"   </xsd:sequence><xsd:attribute name='date' type='xsd:date'/></xsd:complexType>",
			"  <xsd:element name='GetQuote'><xsd:complexType><xsd:sequence>",
			"    <xsd:element name='days' type='xsd:int' minOccurs='0'/></xsd:sequence></xsd:complexType></xsd:element>",
			"  <xsd:element name='GetQuoteResponse'><xsd:complexType><xsd:sequence>",
			"    <xsd:element name='price' type='tns:Price' maxOccurs='unbounded'/></xsd:sequence></xsd:complexType>",
			"  </xsd:element></xsd:schema></types>",
			" <message name='In'><part name='body' element='tns:GetQuote'/></message>",
			" <message name='Out'><part name='body' element='tns:GetQuoteResponse'/></message>",
			" <message name='PingIn'><part name='text' type='xsd:string'/></message>",
			" <portType name='P'>",
			"  <operation name='GetQuote'><input message='tns:In'/><output message='tns:Out'/></operation>",
			"  <operation name='Ping'><input message='tns:PingIn'/></operation></portType>",
			"</definitions>");

	@Test
	void writesTheEnvelopesOfEachOperation() throws Exception {
		Path wsdl = dir.resolve("q.wsdl");
		Files.writeString(wsdl, WSDL);
		// The envelope namespace expected below, schemas.xmlsoap.org/soap/envelope, is the SOAP
		// 1.1 one.
		WSDL2Wrk.main(new String[] { "-v1.1", "-amn", "-o", dir.resolve("q.wrk").toString(), wsdl.toString() });
		String env = " identified by 'Envelope' namespace 'http://schemas.xmlsoap.org/soap/envelope/'.\n";
		String body = " identified by 'Body' namespace 'http://schemas.xmlsoap.org/soap/envelope/'.\n";
		// Traces the schema: days with minOccurs 0 gets a "*> optional" line; xsd:int gives
		// s9(10), xsd:double gives s9(16)v99 and xsd:string gives pic x any length; unbounded
		// price gets an occurs clause with price-count; the attribute date comes first as
		// attr-date, with no namespace; each element's value sits one level down in a -data item.
		assertEquals("            >>SOURCE FORMAT FREE\n*> WSDL File: " + wsdl + ", operation GetQuote\n\n"
				+ "01 GetQuote-request" + env
				+ "   03 GetQuote-request-body" + body
				+ "      05 GetQuote identified by 'GetQuote' namespace 'urn:q'.\n"
				+ "*> optional\n"
				+ "         07 days identified by 'days' namespace 'urn:q'.\n"
				+ "            09 days-data pic s9(10).\n\n"
				+ "01 GetQuote-response" + env
				+ "   03 GetQuote-response-body" + body
				+ "      05 GetQuoteResponse identified by 'GetQuoteResponse' namespace 'urn:q'.\n"
				+ "         07 price identified by 'price' namespace 'urn:q' occurs dynamic capacity price-count.\n"
				+ "            09 attr-date identified by 'date' is attribute pic x any length.\n"
				+ "            09 amount identified by 'amount' namespace 'urn:q'.\n"
				+ "               11 amount-data pic s9(16)v99.\n"
				+ "            09 code identified by 'code' namespace 'urn:q'.\n"
				+ "               11 code-data pic x any length.\n"
				+ "            >>SOURCE FORMAT PREVIOUS\n\n",
				Files.readString(dir.resolve("q-GetQuote.wrk")).replace("\r", ""));
		// rpc style: the parts go into an element named after the operation
		String ping = Files.readString(dir.resolve("q-Ping.wrk")).replace("\r", "");
		// The element named after the operation takes the target namespace urn:q, while the part
		// text inside it has none.
		assertTrue(ping.contains("   03 Ping-request-body" + body
				+ "      05 Ping identified by 'Ping' namespace 'urn:q'.\n"
				+ "         07 text identified by 'text'.\n"
				+ "            09 text-data pic x any length.\n"), ping);
	}
}
