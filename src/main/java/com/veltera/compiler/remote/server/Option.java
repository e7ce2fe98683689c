/*
 * Reads an option element's value and if attributes once, in the package-private constructor, and
 * returns them unchanged.
 */
package com.veltera.compiler.remote.server;

import org.w3c.dom.Element;

/**
 * A command line option of a pre-processor: &lt;option value="..." [if="listing|error"]/&gt;. The
 * value may hold ${inputfile}, ${outputfile}, ${listfile} and ${errorfile}; with if, the option
 * is passed only when the client asked for that file.
 */
public class Option {

	private final String value;
	private final String condition;

	Option(Element element) {
		value = element.getAttribute("value");
		String c = element.getAttribute("if");
		// DOM gives an empty string for a missing attribute; that is mapped to null, which means
		// the option always applies.
		condition = c.length() > 0 ? c : null;
	}

	public String getValue() {
		return value;
	}

	/** "listing", "error", or null when the option always applies */
	public String getIf() {
		return condition;
	}
}
