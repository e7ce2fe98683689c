/*
 * Parses a SOAP request with a namespace-aware DOM and keeps one value, the local name of the
 * first element inside the envelope's Body. Any stream that is not an Envelope, has no Body or has
 * an empty Body makes the constructor throw SAXException.
 */
package com.veltera.web;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads a SOAP request envelope (VelteraServletCall.runSoap): the first element of the Body
 * names the operation, which is the COBOL program to run.
 */
public class SOAPEnvelopeParser {
    private final String methodName;

    public SOAPEnvelopeParser(InputStream in)
	    throws ParserConfigurationException, SAXException, IOException {
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	// Namespace awareness is needed for getLocalName, which returns null on nodes built without
	// it, so every check below would fail.
	dbf.setNamespaceAware(true);
	// With this parser feature any document carrying a DOCTYPE declaration fails to parse.
	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	Document doc = dbf.newDocumentBuilder().parse(in);
	Element env = doc.getDocumentElement();
	// Only the local name is compared, so the envelope's namespace and prefix are not checked.
	if (!"Envelope".equals(env.getLocalName())) {
	    throw new SAXException("not a SOAP envelope: " + env.getNodeName());
	}
	Element body = null;
	// The loop does not stop at a match, so with several Body children the last one is used.
	for (Node n = env.getFirstChild(); n != null; n = n.getNextSibling()) {
	    if (n instanceof Element && "Body".equals(n.getLocalName())) {
		body = (Element) n;
	    }
	}
	if (body == null) {
	    throw new SAXException("SOAP envelope without Body");
	}
	String name = null;
	// Text and whitespace nodes are skipped, and the loop stops at the first element child.
	for (Node n = body.getFirstChild(); n != null && name == null; n = n.getNextSibling()) {
	    if (n instanceof Element) {
		name = n.getLocalName();
	    }
	}
	if (name == null) {
	    throw new SAXException("SOAP Body without an operation");
	}
	methodName = name;
    }

    /** The local name of the Body's first element. */
    public String getMethodName() {
	return methodName;
    }
}
