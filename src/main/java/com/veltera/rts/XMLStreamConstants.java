/*
 * Holds the XML Schema namespace URIs and a fixed table from built-in XSD simple type names to
 * short type codes. The static initializer fills the table once and wraps it unmodifiable, so
 * isSimpleType and direct readers both see the same fixed contents.
 */
package com.veltera.rts;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class XMLStreamConstants {
	public static final String NS_XMLSCHEMA = "http://www.w3.org/2001/XMLSchema";
	public static final String NS_XMLSCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * Keys are case-sensitive local names without a prefix; for example int and unsignedInt both
	 * map to I32, decimal maps to D, and the date and time types map to S.
	 */
	public static final Map<String, String> xsdSimpleTypes;

	public static final String STRING = "S";
	public static final String FLOAT = "F";
	public static final String DOUBLE = "D";
	public static final String LONG = "I64";
	public static final String INT = "I32";
	public static final String SHORT = "I16";
	public static final String BYTE = "I8";

	static {
		Map<String,String> map = new HashMap<String,String>();
		map.put("duration", STRING);
		map.put("dateTime", STRING);
		map.put("time", STRING);
		map.put("date", STRING);
		map.put("gYearMonth", STRING);
		map.put("gYear", STRING);
		map.put("gMonthDay", STRING);
		map.put("gDay", STRING);
		map.put("gMonth", STRING);
		map.put("boolean", STRING);
		map.put("base64Binary", STRING);
		map.put("hexBinary", STRING);
		map.put("float", FLOAT);
		map.put("double", DOUBLE);
		map.put("anyURI", STRING);
		map.put("QName", STRING);
		map.put("NOTATION", STRING);
		map.put("string", STRING);
		map.put("decimal", DOUBLE);
		map.put("normalizedString", STRING);
		map.put("integer", LONG);
		map.put("token", STRING);
		map.put("nonPositiveInteger", LONG);
		map.put("long", LONG);
		map.put("nonNegativeInteger", LONG);
		map.put("language", STRING);
		map.put("Name", STRING);
		map.put("NMTOKEN", STRING);
		map.put("negativeInteger", LONG);
		map.put("int", INT);
		map.put("unsignedLong", LONG);
		map.put("positiveInteger", LONG);
		map.put("NCName", STRING);
		map.put("NMTOKENS", STRING);
		map.put("short", SHORT);
		map.put("unsignedInt", INT);
		map.put("ID", STRING);
		map.put("IDREF", STRING);
		map.put("ENTITY", STRING);
		map.put("byte", BYTE);
		map.put("unsignedShort", SHORT);
		map.put("IDREFS", STRING);
		map.put("ENTITIES", STRING);
		map.put("unsignedByte", BYTE);
		xsdSimpleTypes = Collections.unmodifiableMap(map);
	}

	/**
	 * The private constructor means the class only supplies static members and is never
	 * instantiated.
	 */
	private XMLStreamConstants() {
	}

	/**
	 * Returns true only for an exact key in the table, so a prefixed name such as xs:int, or null,
	 * gives false.
	 */
	public static boolean isSimpleType(String type) {
		return xsdSimpleTypes.containsKey(type);
	}
}
