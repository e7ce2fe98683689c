package com.veltera.htmlexporter;

/**
 * Font of a report component. A component starts with the renderer's default font (family
 * "default", 12 points, plain) and inherits a copy of its parent's font.
 */
public class RptFont {
	public String family = "default";
	public float size = 12;
	public boolean bold;
	public boolean italic;
	public boolean underline;

	public RptFont() {
	}

	/**
	 * Copies all five fields, so a child can change its own style without touching the parent's
	 * font.
	 */
	public RptFont(RptFont f) {
		family = f.family;
		size = f.size;
		bold = f.bold;
		italic = f.italic;
		underline = f.underline;
	}
}
