/*
 * Lets a data item control how XML GENERATE names and writes it.
 */
package com.veltera.rts;

/**
 * The XML attributes of a data item, read by XML GENERATE.
 */
public interface IXMLAttributes {
	/** The XML name of the item, or null to use the data name. */
	String getIdentifier();

	/** Whether the item is written as an attribute of its parent element instead of a child. */
	default boolean isAttribute() {
		// Every default is false, so an implementation that gives only getIdentifier asks for none
		// of these forms.
		return false;
	}

	/** Whether XML GENERATE writes the value as it is (RAW), in base64 or hexadecimal, or in a CDATA section. */
	default boolean isRaw() {
		return false;
	}

	default boolean isBase64Binary() {
		return false;
	}

	default boolean isHexBinary() {
		return false;
	}

	default boolean isCDATA() {
		return false;
	}
}
