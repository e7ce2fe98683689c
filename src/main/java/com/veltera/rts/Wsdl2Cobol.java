/*
 * Reads a WSDL document into a namespace-aware DOM and indexes the named global elements and types
 * of its schemas by namespace and name. It then writes, for each port type operation, the request
 * and response envelopes as COBOL items. The descent runs from envelope to element or typed for
 * each part, then to content for complex types, which calls element again for nested declarations.
 * item writes group lines, leaf writes value lines and putLevel writes level numbers. definitions
 * and both maps are filled by generateCopyfiles, so the other methods work only during its run.
 */
package com.veltera.rts;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Builds the COBOL copy files of a WSDL 1.1 service (utility.WSDL2Wrk, Stream2Wrk wsdl): one for each
 * operation of its port types, keyed by the operation's name, holding the layout of the SOAP request
 * and of the answer envelope. The items are written as Xml2Wrk writes them (IDENTIFIED BY the element
 * name and its namespace, levels 01, 03, 05...), so that XML PARSE reads a request into them and XML
 * GENERATE writes the answer. Version 1 gives SOAP 1.2 envelopes (the servlet's), 0 SOAP 1.1.
 */
public class Wsdl2Cobol {
    private static final String eol = System.getProperty("line.separator", "\n");
    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
    private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    private final String uri;
    private final int version;
    private Element definitions;
    /** Global elements, complex and simple types of the schemas, by "{namespace}name". */
    private final Map<String, Element> elements = new HashMap<String, Element>();
    private final Map<String, Element> types = new HashMap<String, Element>();

    /** legacy is WSDL2Wrk's -legacy; this version writes one layout either way. */
    public Wsdl2Cobol(String uri, int version, boolean legacy) {
	this.uri = uri;
	this.version = version;
    }

    public Map<String, StringBuilder> generateCopyfiles()
	    throws IOException, SAXException, ParserConfigurationException {
	definitions = open(uri);
	if (!WSDL_NS.equals(definitions.getNamespaceURI())
		|| !"definitions".equals(definitions.getLocalName())) {
	    throw new SAXException("not a WSDL 1.1 document: " + uri);
	}
	// All schemas are indexed before any operation is written, since parts and references may name
	// declarations from any schema.
	for (Element t : children(definitions, "types")) {
	    for (Element schema : children(t, "schema")) {
		// For target namespace T, a global element add is keyed {T}add; a later schema with the
		// same key replaces the earlier entry.
		String tns = schema.getAttribute("targetNamespace");
		// Only direct children are indexed, so local declarations are not; children such as
		// imports match neither branch and are skipped.
		for (Element e : children(schema, null)) {
		    String key = "{" + tns + "}" + e.getAttribute("name");
		    if ("element".equals(e.getLocalName())) {
			elements.put(key, e);
		    } else if ("complexType".equals(e.getLocalName())
			    || "simpleType".equals(e.getLocalName())) {
			types.put(key, e);
		    }
		}
	    }
	}
	// Version 0 picks the SOAP 1.1 envelope namespace; any other value picks SOAP 1.2.
	String soapNs = version == 0 ? SOAP11 : SOAP12;
	// Keeps operations in document order; an operation name repeated in a later port type replaces
	// the earlier text but keeps its place.
	Map<String, StringBuilder> result = new LinkedHashMap<String, StringBuilder>();
	for (Element pt : children(definitions, "portType")) {
	    for (Element op : children(pt, "operation")) {
		String name = op.getAttribute("name");
		StringBuilder sb = new StringBuilder();
		// The directive starts in column 13, clear of the sequence and indicator columns of fixed
		// form.
		spaces(12, sb);
		sb.append(">>SOURCE FORMAT FREE").append(eol);
		sb.append("*> WSDL File: ").append(uri).append(", operation ").append(name).append(eol);
		// For operation add the groups are add-request and add-response; the XML wrapper names add
		// and addResponse appear only in rpc style.
		envelope(op, "input", name, name + "-request", soapNs, sb);
		envelope(op, "output", name + "Response", name + "-response", soapNs, sb);
		spaces(12, sb);
		// PREVIOUS restores the format of the including source.
		sb.append(">>SOURCE FORMAT PREVIOUS").append(eol);
		result.put(name, sb);
	    }
	}
	return result;
    }

    /** The envelope of the operation's input or output message, when it has one. */
    private void envelope(Element op, String dir, String rpcName, String cobolName, String soapNs,
	    StringBuilder sb) throws SAXException {
	List<Element> io = children(op, dir);
	// An operation without this direction, such as one without an output, writes nothing here.
	if (io.isEmpty()) {
	    return;
	}
	Element msg = null;
	// Matched by local name only: "tns:addIn" finds the message named addIn, and if several match,
	// the last wins.
	String msgName = localName(io.get(0).getAttribute("message"));
	for (Element m : children(definitions, "message")) {
	    if (m.getAttribute("name").equals(msgName)) {
		msg = m;
	    }
	}
	if (msg == null) {
	    throw new SAXException("message not found: " + msgName);
	}
	sb.append(eol);
	item(1, cobolName, "Envelope", soapNs, null, sb);
	item(3, cobolName + "-body", "Body", soapNs, null, sb);
	List<Element> parts = children(msg, "part");
	// Style is judged from the first part alone: a missing element attribute means typed parts, as
	// in rpc style. A message without parts counts as document style and leaves Body empty.
	boolean rpc = !parts.isEmpty() && parts.get(0).getAttribute("element").length() == 0;
	int level = 5;
	if (rpc) {
	    // rpc style: the Body holds an element named after the operation, with the parts in it
	    item(5, rpcName, rpcName, definitions.getAttribute("targetNamespace"), null, sb);
	    // The parts then sit at 07, under the 05 wrapper.
	    level = 7;
	}
	for (Element part : parts) {
	    if (rpc) {
		// rpc parts get no namespace, and their occurrence attributes are read from the part
		// element itself.
		typed(part, part, part.getAttribute("name"), null, part.getAttribute("type"), level, sb, 0);
	    } else {
		String ref = part.getAttribute("element");
		Element decl = elements.get(qname(part, ref));
		if (decl == null) {
		    throw new SAXException("element not found: " + ref);
		}
		// In document style the referenced global element sits directly under Body, at 05.
		element(decl, decl, true, level, sb, 0);
	    }
	}
    }

    /**
     * A schema element declaration (global ones, and local ones of a qualified schema, in its
     * namespace); occ holds its occurrences, which a reference gives to the element it names.
     */
    private void element(Element decl, Element occ, boolean global, int level, StringBuilder sb,
	    int depth) throws SAXException {
	String ref = decl.getAttribute("ref");
	// A ref leads to the global declaration, but the referencing decl stays as occ so its
	// minOccurs and maxOccurs apply; depth does not grow on this hop.
	if (ref.length() > 0) {
	    Element target = elements.get(qname(decl, ref));
	    if (target == null) {
		throw new SAXException("element not found: " + ref);
	    }
	    element(target, decl, true, level, sb, depth);
	    return;
	}
	Element schema = schemaOf(decl);
	// Global declarations always take the target namespace, and local ones only in a qualified
	// schema; otherwise ns is null and no NAMESPACE clause is written.
	String ns = global || "qualified".equals(schema.getAttribute("elementFormDefault"))
		? schema.getAttribute("targetNamespace") : null;
	typed(decl, occ, decl.getAttribute("name"), ns, decl.getAttribute("type"), level, sb, depth);
    }

    /** An element (or rpc part) of the given type, or of the type declared inside decl. */
    private void typed(Element decl, Element occ, String name, String ns, String type, int level,
	    StringBuilder sb, int depth) throws SAXException {
	// content adds 1 per nested element and per base type, so a type that contains itself fails
	// after 21 levels instead of recursing without end.
	if (depth > 20) {
	    throw new SAXException("recursive type: " + name);
	}
	// minOccurs="0" adds only a comment line; the layout itself is unchanged.
	if ("0".equals(occ.getAttribute("minOccurs"))) {
	    sb.append("*> optional").append(eol);
	}
	// A missing maxOccurs reads as "" from getAttribute and gives no OCCURS.
	item(level, name, name, ns, occ.getAttribute("maxOccurs"), sb);
	Element def = null;
	if (type.length() > 0) {
	    String q = qname(decl, type);
	    // A built-in XML Schema type ends the descent with a value two levels down, e.g. xsd:int
	    // becomes a leaf of type int.
	    if (q.startsWith("{" + XMLStreamConstants.NS_XMLSCHEMA + "}")) {
		leaf(level + 2, name, localName(type), sb);
		return;
	    }
	    def = types.get(q);
	    if (def == null) {
		throw new SAXException("type not found: " + type);
	    }
	} else {
	    // Without a type attribute the inline complexType or simpleType is used, the last one if
	    // several; with none, the value is text.
	    List<Element> inline = children(decl, null);
	    for (Element e : inline) {
		if ("complexType".equals(e.getLocalName()) || "simpleType".equals(e.getLocalName())) {
		    def = e;
		}
	    }
	}
	if (def == null) {
	    leaf(level + 2, name, "string", sb);
	} else if ("simpleType".equals(def.getLocalName())) {
	    List<Element> r = children(def, "restriction");
	    // A simple type is written as its restriction's base, and as "string" when it has no
	    // restriction, as with list or union forms.
	    leaf(level + 2, name, r.isEmpty() ? "string" : localName(r.get(0).getAttribute("base")), sb);
	} else {
	    content(def, level + 2, sb, depth);
	}
    }

    /** The attributes, then the child elements of a complex type, its base type's first. */
    private void content(Element ct, int level, StringBuilder sb, int depth) throws SAXException {
	// Attributes come first, at the same level as child elements, each as text named attr- plus
	// the attribute name.
	for (Element e : children(ct, "attribute")) {
	    String a = e.getAttribute("name");
	    putLevel(level, sb);
	    sb.append("attr-").append(a).append(" identified by '").append(a)
		    .append("' is attribute pic x any length.").append(eol);
	}
	for (Element e : children(ct, null)) {
	    String n = e.getLocalName();
	    if ("complexContent".equals(n) || "simpleContent".equals(n)) {
		// For an extension or restriction, the base complex type's content comes first, then the
		// derived part's own attributes and particles; a simple base adds nothing.
		for (Element ext : children(e, null)) {
		    Element base = types.get(qname(ext, ext.getAttribute("base")));
		    if (base != null && "complexType".equals(base.getLocalName())) {
			content(base, level, sb, depth + 1);
		    }
		    content(ext, level, sb, depth);
		}
	    } else if ("sequence".equals(n) || "all".equals(n) || "choice".equals(n)) {
		content(e, level, sb, depth);
	    } else if ("element".equals(n)) {
		// Nested declarations are local, hence global is false.
		element(e, e, false, level, sb, depth + 1);
	    }
	}
    }

    private void item(int level, String name, String xmlName, String ns, String maxOccurs,
	    StringBuilder sb) {
	putLevel(level, sb);
	sb.append(name).append(" identified by '").append(xmlName).append("'");
	if (ns != null && ns.length() > 0) {
	    sb.append(" namespace '").append(ns).append("'");
	}
	// unbounded gives a dynamic table, e.g. line gives "occurs dynamic capacity line-count"; a
	// number above 1 gives a fixed OCCURS, and "1" or blank gives none.
	if ("unbounded".equals(maxOccurs)) {
	    sb.append(" occurs dynamic capacity ").append(name).append("-count");
	} else if (maxOccurs != null && maxOccurs.matches("[0-9]+") && Integer.parseInt(maxOccurs) > 1) {
	    sb.append(" occurs ").append(maxOccurs);
	}
	sb.append(".").append(eol);
    }

    /** The value of a simple element: a number picture for the numeric XML Schema types, else text. */
    private void leaf(int level, String name, String xsdType, StringBuilder sb) {
	String t = XMLStreamConstants.xsdSimpleTypes.get(xsdType);
	// Types that xsdSimpleTypes does not map to one of these categories become text; an element
	// qty mapped to INT is written as "qty-data pic s9(10).".
	String pic = XMLStreamConstants.BYTE.equals(t) ? "x(1)"
		: XMLStreamConstants.SHORT.equals(t) ? "s9(5)"
		: XMLStreamConstants.INT.equals(t) ? "s9(10)"
		: XMLStreamConstants.LONG.equals(t) ? "s9(18)"
		: XMLStreamConstants.FLOAT.equals(t) ? "s9(8)v99"
		: XMLStreamConstants.DOUBLE.equals(t) ? "s9(16)v99" : "x any length";
	putLevel(level, sb);
	sb.append(name).append("-data pic ").append(pic).append(".").append(eol);
    }

    private static void putLevel(int level, StringBuilder sb) {
	// Three blanks per two levels: 01 at column 1, 03 after 3 blanks, 05 after 6; from 10 up there
	// is no leading zero, e.g. 11 after 15 blanks.
	spaces(3 * ((level - 1) / 2), sb);
	if (level < 10) {
	    sb.append('0');
	}
	sb.append(level).append(' ');
    }

    private static void spaces(int n, StringBuilder sb) {
	for (int i = 0; i < n; i++) {
	    sb.append(' ');
	}
    }

    /** "{namespace}local" of a prefixed name written in an attribute of e. */
    private static String qname(Element e, String name) {
	int idx = name.indexOf(':');
	// A name without a prefix resolves through the default namespace, and an unbound prefix gives
	// the empty namespace; with xs bound to N, xs:string becomes {N}string.
	String ns = e.lookupNamespaceURI(idx >= 0 ? name.substring(0, idx) : null);
	return "{" + (ns == null ? "" : ns) + "}" + name.substring(idx + 1);
    }

    private static String localName(String name) {
	// Without a colon indexOf is -1, so the whole name is kept.
	return name.substring(name.indexOf(':') + 1);
    }

    private static Element schemaOf(Element e) {
	Node n = e;
	// Walks up to the nearest enclosing schema element and returns e itself when there is none.
	while (n instanceof Element && !"schema".equals(n.getLocalName())) {
	    n = n.getParentNode();
	}
	return n instanceof Element ? (Element) n : e;
    }

    /** The child elements of e, those with the local name when it is not null. */
    private static List<Element> children(Element e, String localName) {
	List<Element> l = new ArrayList<Element>();
	// Direct children only, in document order; text and comment nodes are skipped.
	for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
	    if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
		l.add((Element) n);
	    }
	}
	return l;
    }

    private static Element open(String uri) throws IOException, SAXException, ParserConfigurationException {
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	// Required for getLocalName and lookupNamespaceURI to return namespace information.
	dbf.setNamespaceAware(true);
	// A document with a DOCTYPE is then refused at parse time; a parser that does not know the
	// feature makes setFeature throw ParserConfigurationException.
	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	InputStream is;
	// A string that is not a valid URL, such as a plain relative path, is opened as a file
	// instead.
	try {
	    is = new URL(uri).openStream();
	} catch (MalformedURLException ex) {
	    is = new FileInputStream(uri);
	}
	try {
	    return dbf.newDocumentBuilder().parse(is).getDocumentElement();
	} finally {
	    is.close();
	}
    }
}
