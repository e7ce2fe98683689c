/*
 * Holds the settings for one XML item: the variable that supplies its name, an optional namespace
 * variable, and flags for attribute, raw, binary encoding and CDATA output. The getters trim the
 * variables' text, and the setters write through to those variables.
 */
package com.veltera.types_n;

import com.veltera.rts.IXMLAttributes;

import java.io.Serializable;

public class XMLAttributes implements Serializable, IXMLAttributes {

	/**
	 * A shared marker with no identifier, whose isCDATA reports true whatever the cdata field
	 * holds.
	 */
	static final XMLAttributes CDATA = new XMLAttributes(null, false) {
		@Override
		public boolean isCDATA() {
			return true;
		}
	};

	CobolVar identifier;
	CobolVar namespace;
	CobolVar count;
	boolean attribute;
	boolean raw;
	boolean idUsing;
	boolean nsUsing;
	boolean explicitNs;
	boolean base64Binary;
	boolean hexBinary;
	boolean cdata;

	XMLAttributes(CobolVar identifierVar, boolean using) {
		identifier = identifierVar;
		idUsing = using;
	}

	public String getIdentifier() {
		return identifier.toString().trim();
	}

	public String getNamespace() {
		if (namespace != null)
			return namespace.toString().trim();
		return "";
	}

	public boolean isAttribute() {
		return attribute;
	}

	public boolean isFinal() {
		return identifier.isFinal();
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

	public void setIdentifier(String value) {
		identifier.set(value);
	}

	public void setNamespace(String value) {
		if (namespace != null)
			namespace.set(value);
	}

	/**
	 * Resets the name, and the namespace if there is one, to spaces.
	 */
	public void clear() {
		identifier.setSpace();
		if (namespace != null)
			namespace.setSpace();
	}

	public boolean hasExplicitNs() {
		return explicitNs;
	}
}
