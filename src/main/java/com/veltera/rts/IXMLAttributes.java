package com.veltera.rts;

/**
 * The XML attributes of a data item, read by XML GENERATE.
 */
public interface IXMLAttributes {
	/** The XML name of the item, or null to use the data name. */
	String getIdentifier();

	/** Whether the item is written as an attribute of its parent element instead of a child. */
	default boolean isAttribute() {
		return false;
	}
}
