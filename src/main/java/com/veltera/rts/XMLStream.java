/*
 * Writing walks the record with build and buildChildren into an in-memory DOM tree, then
 * serializes it with a JAXP Transformer configured from outputProperties. Reading parses the
 * document, then walks the record again with fill and fillChildren, matching child elements to
 * items by tag name in document order. Both directions handle tables through occurrences, which
 * widens the parent's subscript array into one array per occurrence, and at, which selects that
 * occurrence. Every failure, whether in parsing, building or output, surfaces as
 * VelteraRuntimeException.
 */
package com.veltera.rts;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a record as an XML document and reads such a document back into the record. Each item
 * is an element named by its XML identifier, or else by its data name; an item marked as an
 * attribute becomes an attribute of its parent's element. Items with neither identifier nor name
 * (FILLER) have no element of their own: their children stand in the parent's element. Table
 * items give one element per occurrence.
 */
public class XMLStream {
	/**
	 * The item that write serializes and read fills; the constructor guarantees it is never null.
	 */
	private final ICobolVar record;
	/**
	 * Handed whole to each Transformer that transform creates, so a property set between two
	 * writes affects only later ones.
	 */
	private final Properties outputProperties = new Properties();

	/**
	 * @throws IllegalArgumentException when there is no record
	 */
	public XMLStream(ICobolVar record) {
		if (record == null)
			throw new IllegalArgumentException("no record");
		this.record = record;
		// Indented output is the default; setOutputProperty(OutputKeys.INDENT, "no") turns it off.
		outputProperties.setProperty(OutputKeys.INDENT, "yes");
	}

	/** Sets an output property of the XML writer, such as "encoding". */
	public void setOutputProperty(String name, String value) {
		// A null value is ignored, so any earlier setting, such as the default indent, stays in
		// place.
		if (value != null)
			outputProperties.setProperty(name, value);
	}

	public void write(String fileName) {
		// The file is created or truncated before the tree is built, and try-with-resources closes
		// it even when transform throws.
		try (OutputStream out = new FileOutputStream(fileName)) {
			transform(new StreamResult(out));
		} catch (IOException ex) {
			throw new VelteraRuntimeException(ex);
		}
	}

	public void writeToPrintWriter(PrintWriter out) {
		// The writer is flushed but left open; the caller owns it.
		transform(new StreamResult(out));
		out.flush();
	}

	public void read(String fileName) {
		// The file is handed to the parser as a file: URI system id, so the parser opens it
		// itself.
		read(new org.xml.sax.InputSource(new java.io.File(fileName).toURI().toString()));
	}

	public void readFromStream(InputStream in) {
		// The stream is not closed here.
		read(new org.xml.sax.InputSource(in));
	}

	private void transform(Result result) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			List<Node> top = new ArrayList<Node>();
			// The record starts unsubscripted (null dim); an unlabelled record contributes its
			// children's nodes instead of one element of its own.
			build(doc, record, null, top);
			// A DOM document holds a single document element, so only the first Element in top is
			// appended; text nodes and any further elements, for example from several labelled
			// children of an unlabelled record, are not written.
			for (Node n : top) {
				if (n instanceof Element) {
					doc.appendChild(n);
					break;
				}
			}
			// A Transformer made without a stylesheet copies the tree unchanged into result.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperties(outputProperties);
			t.transform(new DOMSource(doc), result);
		} catch (Exception ex) {
			throw new VelteraRuntimeException(ex);
		}
	}

	private void read(org.xml.sax.InputSource source) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Entity references stay as nodes, and any DOCTYPE declaration makes parse fail where
			// the parser knows this Xerces feature; a parser that rejects the feature name throws,
			// and that is swallowed so reading goes on without it.
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception ex) {
				// feature not supported by this parser
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(source);
			// The document element stands for the record itself.
			Element root = doc.getDocumentElement();
			String label = label(record);
			// An unlabelled record accepts any document element; a labelled one needs an element
			// with the same tag, and a mismatch moves nothing and raises no error.
			if (label == null)
				fill(root, record, null);
			else if (label.equals(root.getTagName()))
				fill(root, record, null);
		} catch (Exception ex) {
			throw new VelteraRuntimeException(ex);
		}
	}

	/** The element name of an item, or null for an item without one. */
	private static String label(ICobolVar var) {
		// The XML identifier wins over the data name, and an empty string counts as absent:
		// identifier "" with name "CUST" gives "CUST". Only the exact spelling FILLER counts as
		// unnamed.
		IXMLAttributes xa = var.getIXMLAttributes();
		String label = null;
		if (xa != null)
			label = xa.getIdentifier();
		if (label == null || label.length() == 0)
			label = var.getName();
		if (label == null || label.length() == 0 || "FILLER".equals(label))
			return null;
		return label;
	}

	private static boolean isAttribute(ICobolVar var) {
		IXMLAttributes xa = var.getIXMLAttributes();
		return xa != null && xa.isAttribute();
	}

	private static boolean isGroup(ICobolVar var) {
		// An item whose child enumeration is null or empty is treated as elementary.
		Enumeration e = var.getChildren();
		return e != null && e.hasMoreElements();
	}

	/** Trailing spaces are dropped. */
	private static String value(ICobolVar var) {
		String s = var.toString();
		// Only spaces are cut, and only at the end: "  AB  " gives "  AB", and an all-space value
		// gives "".
		int i = s.length();
		while (i > 0 && s.charAt(i - 1) == ' ')
			i--;
		return s.substring(0, i);
	}

	/** The occurrences of var below the subscripts dim of its parent, one index array each. */
	private static List<int[]> occurrences(ICobolVar var, int[] dim) {
		List<int[]> list = new ArrayList<int[]>();
		int[] dims = var.getDimensions();
		// depth counts the subscripts already fixed by enclosing tables; when var declares no
		// further dimension, the parent's array, possibly null, is the single occurrence.
		int depth = dim == null ? 0 : dim.length;
		if (dims == null || dims.length <= depth) {
			list.add(dim);
		} else {
			// One more dimension is opened at this item.
			for (int i = 1; i <= dims[depth]; i++) {
				int[] d = new int[depth + 1];
				if (dim != null)
					System.arraycopy(dim, 0, d, 0, depth);
				d[depth] = i;
				list.add(d);
			}
		}
		return list;
	}

	private static ICobolVar at(ICobolVar var, int[] dim) {
		return dim == null ? var : var.intIAt(dim);
	}

	/** Adds to out the nodes of var: its elements, or its children's when it has no label. */
	private static void build(Document doc, ICobolVar var, int[] dim, List<Node> out) {
		String label = label(var);
		for (int[] d : occurrences(var, dim)) {
			// An unlabelled group hands its content up for each occurrence; an unlabelled
			// elementary item yields nothing here.
			if (label == null) {
				if (isGroup(var))
					buildChildren(doc, var, d, null, out);
				continue;
			}
			Element el = doc.createElement(label);
			if (isGroup(var))
				buildChildren(doc, var, d, el, out);
			else
				el.appendChild(doc.createTextNode(value(at(var, d))));
			out.add(el);
		}
	}

	private static void buildChildren(Document doc, ICobolVar var, int[] dim, Element el, List<Node> out) {
		Enumeration e = var.getChildren();
		// Child nodes are collected and appended after the loop, while attributes go straight onto
		// el; element order follows the children's declaration order.
		List<Node> nodes = new ArrayList<Node>();
		while (e.hasMoreElements()) {
			ICobolVar child = (ICobolVar) e.nextElement();
			String label = label(child);
			// An attribute needs an element to sit on, so under an unlabelled parent (el null) an
			// attribute item falls through and becomes an element; an attribute group always
			// becomes an element.
			if (el != null && label != null && isAttribute(child) && !isGroup(child)) {
				el.setAttribute(label, value(at(child, dim)));
			} else if (isAttribute(child) || label != null || isGroup(child)) {
				// The same dim is passed on, so a table child opens its own next dimension in
				// occurrences.
				build(doc, child, dim, nodes);
			} else if (el != null) {
				// An unnamed elementary item is the text of its parent's element.
				nodes.add(doc.createTextNode(value(at(child, dim))));
			}
		}
		for (Node n : nodes) {
			if (el != null)
				el.appendChild(n);
			else
				out.add(n);
		}
	}

	/** Moves the content of el into var, an item that el stands for. */
	private static void fill(Element el, ICobolVar var, int[] dim) {
		// An elementary item takes getTextContent whole: untrimmed, and including the text of any
		// nested elements.
		if (!isGroup(var)) {
			at(var, dim).set(el.getTextContent());
			return;
		}
		List<Element> elements = new ArrayList<Element>();
		StringBuilder text = new StringBuilder();
		// Only direct children count: elements are kept for matching, text and CDATA are joined,
		// and comments and processing instructions are ignored.
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				elements.add((Element) n);
			else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
				text.append(n.getNodeValue());
		}
		fillChildren(el, elements, text.toString().trim(), var, dim);
	}

	private static void fillChildren(Element el, List<Element> elements, String text, ICobolVar var, int[] dim) {
		Enumeration e = var.getChildren();
		while (e.hasMoreElements()) {
			ICobolVar child = (ICobolVar) e.nextElement();
			String label = label(child);
			if (label != null && isAttribute(child) && !isGroup(child)) {
				// A missing attribute leaves the item's current value unchanged.
				if (el.hasAttribute(label))
					at(child, dim).set(el.getAttribute(label));
			} else if (label != null) {
				// The n-th element with the matching tag fills the n-th occurrence: an item
				// occurring 3 times with two matching elements gets occurrences 1 and 2 filled and
				// keeps 3, and extra matches are ignored. Elements with other tags are skipped.
				List<int[]> occ = occurrences(child, dim);
				int i = 0;
				for (Element sub : elements) {
					if (i >= occ.size())
						break;
					if (label.equals(sub.getTagName()))
						fill(sub, child, occ.get(i++));
				}
			} else if (isGroup(child)) {
				// The children of an unlabelled group are looked up among el's own elements,
				// matching how buildChildren spliced them in.
				for (int[] d : occurrences(child, dim))
					fillChildren(el, elements, text, child, d);
			} else if (text.length() > 0) {
				at(child, dim).set(text);
			}
		}
	}
}
