/*
 * Keeps the name and value attributes of a variable element; both are read once in the constructor
 * and fixed from then on.
 */
package com.veltera.compiler.remote.server;

import org.w3c.dom.Element;

/**
 * An environment variable of a pre-processor: &lt;variable name="..." value="..."/&gt;.
 */
public class Variable {

	private final String name;
	private final String value;

	Variable(Element element) {
		name = element.getAttribute("name");
		value = element.getAttribute("value");
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
