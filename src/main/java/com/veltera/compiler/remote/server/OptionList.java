/*
 * Collects an Option for every option element directly under the given element, in document order;
 * getOptions hands them out as an array.
 */
package com.veltera.compiler.remote.server;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The &lt;optionList&gt; of a pre-processor: its &lt;option&gt; children in order.
 */
public class OptionList {

	private final ArrayList<Option> options = new ArrayList<Option>();

	OptionList(Element element) {
		NodeList nl = element.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			// Only direct element children named exactly option count; text and other elements are
			// skipped.
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("option")) {
				options.add(new Option((Element) n));
			}
		}
	}

	public Option[] getOptions() {
		// The array is new on each call, so changing it leaves the list as it is.
		return options.toArray(new Option[options.size()]);
	}
}
