/*
 * Immutable: every field is final and set once by the constructor, in declaration order, with no
 * checks. It is Serializable under a fixed serialVersionUID, so both sides must hold a compatible
 * class to exchange it.
 */
package com.veltera.gui;

import java.io.Serializable;
import java.util.Map;

/**
 * Everything about a client font in one object, so that a caller such as W$FONT gets it in a
 * single remote call. Unknown values are null, -1 or false.
 */
public class DescribeFont implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int theObjectId;
	private final String family;
	private final String name;
	private final int style;
	private final int size;
	private final int height;
	/**
	 * Kept as given and returned as is by getAttributes, so changes to the map show through; for
	 * serialization to succeed, its contents must be serializable.
	 */
	private final Map attributes;
	private final boolean bold;
	private final boolean italic;
	private final boolean fixedPitch;
	private final boolean printer;

	public DescribeFont(int theObjectId, String family, String name, int style, int size, int height,
			Map attributes, boolean bold, boolean italic, boolean fixedPitch, boolean printer) {
		this.theObjectId = theObjectId;
		this.family = family;
		this.name = name;
		this.style = style;
		this.size = size;
		this.height = height;
		this.attributes = attributes;
		this.bold = bold;
		this.italic = italic;
		this.fixedPitch = fixedPitch;
		this.printer = printer;
	}

	public int getTheObjectId() {
		return theObjectId;
	}

	public String getFamily() {
		return family;
	}

	public int getSize() {
		return size;
	}

	public Map getAttributes() {
		return attributes;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isFixedPitch() {
		return fixedPitch;
	}

	public boolean isPrinter() {
		return printer;
	}
}
