/*
 * Holds what XML GENERATE needs for one data item: the literal or data item that gives its name
 * and namespace, whether each is a data item, and the output flags, which the owning item sets
 * field by field after construction.
 */
package com.veltera.types;

import com.veltera.rts.IXMLAttributes;

import java.io.Serializable;

/**
 * The XML name and namespace of a data item (IDENTIFIED BY a literal or, with using, by a data item) and
 * whether it is written as an attribute of its parent.
 */
public class XMLAttributes implements Serializable, IXMLAttributes {

	CobolVar identifier;
	CobolVar namespace;
	boolean attribute;
	boolean idUsing;
	boolean nsUsing;
	boolean raw;
	boolean base64Binary;
	boolean hexBinary;
	boolean cdata;

	XMLAttributes(CobolVar identifierVar, boolean using) {
		identifier = identifierVar;
		idUsing = using;
	}

	/**
	 * Padding is trimmed from both ends; null when the item has no identifier.
	 */
	public String getIdentifier() {
		// toString is called on every call, so a name held by a data item follows that item's
		// current value.
		return identifier == null ? null : identifier.toString().trim();
	}

	public boolean isAttribute() {
		return attribute;
	}

	public boolean isRaw() {
		return raw;
	}

	public boolean isBase64Binary() {
		return base64Binary;
	}

	public boolean isHexBinary() {
		return hexBinary;
	}

	public boolean isCDATA() {
		return cdata;
	}
}
