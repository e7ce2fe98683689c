/*
 * Holds a layout manager type name and an optional defaults string; the getLayout factory accepts
 * only LM-RESIZE, LM-SCALE and LM-WRAP.
 */
package com.veltera.gui.server;

/**
 * LayoutCmp holds a layout manager type (LM-RESIZE, LM-SCALE or LM-WRAP)
 * and its default settings.
 */
public class LayoutCmp {

	private String type;
	private String defaults;

	public LayoutCmp(String type) {
		this.type = type;
	}

	public LayoutCmp(String type, String defaults) {
		this.type = type;
		this.defaults = defaults;
	}

	public static LayoutCmp getLayout(String type) {
		return getLayout(type, null);
	}
	
	public static LayoutCmp getLayout(String type, String defaults) {
		// The match ignores case, but the type is stored as given, so "lm-wrap" keeps its lower
		// case; any other type gives null.
		if ((type.equalsIgnoreCase("LM-RESIZE")) ||
		    (type.equalsIgnoreCase("LM-SCALE")) ||
		    (type.equalsIgnoreCase("LM-WRAP"))) {
			return new LayoutCmp(type, defaults);
		}
		return null;
	}

	public String getType() {
		return type;
	}

	public String getDefaultSettings() {
		return defaults;
	}
	
}
