/*
 * Turns one JSON text into SAX calls on a DefaultHandler using a one-character lookahead. parse
 * primes ch, value recurses into objects and arrays, string reads quoted text, and start, end and
 * characters forward to the handler. The fields hold the state of a single parse, so one instance
 * runs one parse at a time. Any syntax error throws SAXParseException with the current line and no
 * column.
 */
package com.veltera.rts;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A JSON parser that reports a JSON text as SAX events (utility.Json2Wrk). The whole text is one
 * element named "json"; each member of an object is an element named by its key; each item of an
 * array is an element named as the array (or "item" at the top level), so repeats are adjacent
 * siblings; a scalar value is the characters of its element (null gives none).
 */
public class SAJParser {

	/**
	 * One empty attribute list is shared by every startElement, since elements never carry
	 * attributes.
	 */
	private static final AttributesImpl NO_ATTRIBUTES = new AttributesImpl();

	private Reader in;
	private DefaultHandler handler;
	private String systemId;
	/**
	 * The lookahead: the next unread character, or -1 at end of input.
	 */
	private int ch;
	private int line;

	public void parse(Reader reader, DefaultHandler handler, String systemId)
			throws IOException, SAXException {
		this.in = reader;
		this.handler = handler;
		this.systemId = systemId;
		this.line = 1;
		// Primes the lookahead before anything inspects ch.
		next();
		handler.startDocument();
		value("json", "item");
		skipBlanks();
		// Only blanks may follow the value: for "{} x" this throws after the handler has already
		// seen the document start and the value.
		if (ch >= 0) {
			throw error("unexpected text after the JSON value");
		}
		handler.endDocument();
	}

	private void next() throws IOException {
		ch = in.read();
		if (ch == '\n') {
			line++;
		}
	}

	private void skipBlanks() throws IOException {
		while (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
			next();
		}
	}

	private SAXParseException error(String msg) {
		return new SAXParseException(msg, null, systemId, line, -1);
	}

	/** One value as the element name; the items of an array are named itemName. */
	private void value(String name, String itemName) throws IOException, SAXException {
		skipBlanks();
		// An array makes no element of its own except at the top level. "[1,2]" gives json holding
		// item 1 and item 2, and member "a":[1,2] gives two sibling a elements. An empty array
		// gives no events at all.
		if (ch == '[') {
			next();
			skipBlanks();
			if (ch == ']') {
				next();
				return;
			}
			boolean wrap = "json".equals(name);
			if (wrap) {
				start(name);
			}
			while (true) {
				// Nested arrays under a member flatten: "a":[[1],[2]] yields a 1 and a 2 as
				// siblings.
				value(wrap ? itemName : name, itemName);
				skipBlanks();
				if (ch == ',') {
					next();
				} else if (ch == ']') {
					next();
					break;
				} else {
					throw error("',' or ']' expected");
				}
			}
			if (wrap) {
				end(name);
			}
			return;
		}
		start(name);
		if (ch == '{') {
			next();
			skipBlanks();
			if (ch == '}') {
				next();
			} else {
				while (true) {
					// Skips the blanks that follow a comma before the member name is checked.
					skipBlanks();
					if (ch != '"') {
						throw error("member name expected");
					}
					String key = string();
					skipBlanks();
					if (ch != ':') {
						throw error("':' expected");
					}
					next();
					value(key, key);
					skipBlanks();
					if (ch == ',') {
						next();
					} else if (ch == '}') {
						next();
						break;
					} else {
						throw error("',' or '}' expected");
					}
				}
			}
		} else if (ch == '"') {
			characters(string());
		} else {
			StringBuilder sb = new StringBuilder();
			// An unquoted literal runs up to a comma, closing bracket or brace, blank, or end of
			// input.
			while (ch >= 0 && ",]} \t\r\n".indexOf(ch) < 0) {
				sb.append((char) ch);
				next();
			}
			String lit = sb.toString();
			// Reached for {"a":} and for an empty text.
			if (lit.isEmpty()) {
				throw error("value expected");
			}
			// null gives an empty element; true, false and anything BigDecimal accepts, such as
			// 1.5e3, pass through as written.
			if (!"null".equals(lit)) {
				if (!"true".equals(lit) && !"false".equals(lit)) {
					try {
						new java.math.BigDecimal(lit);
					} catch (NumberFormatException ex) {
						throw error("invalid value " + lit);
					}
				}
				characters(lit);
			}
		}
		end(name);
	}

	private String string() throws IOException, SAXException {
		StringBuilder sb = new StringBuilder();
		// Enters on the opening quote and leaves with the lookahead just past the closing one.
		next();
		while (ch != '"') {
			if (ch < 0) {
				throw error("unterminated string");
			}
			if (ch == '\\') {
				next();
				switch (ch) {
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case 't': sb.append('\t'); break;
				case 'u':
					int code = 0;
					for (int i = 0; i < 4; i++) {
						next();
						int d = Character.digit(ch, 16);
						if (d < 0) {
							throw error("invalid \\u escape");
						}
						code = code * 16 + d;
					}
					sb.append((char) code);
					break;
				// Handles \", \\ and \/ by keeping the escaped character, and catches end of input
				// right after a backslash.
				default:
					if (ch < 0) {
						throw error("unterminated string");
					}
					sb.append((char) ch);
				}
			} else {
				sb.append((char) ch);
			}
			next();
		}
		next();
		return sb.toString();
	}

	private void start(String name) throws SAXException {
		handler.startElement("", name, name, NO_ATTRIBUTES);
	}

	private void end(String name) throws SAXException {
		handler.endElement("", name, name);
	}

	private void characters(String s) throws SAXException {
		char[] c = s.toCharArray();
		handler.characters(c, 0, c.length);
	}
}
