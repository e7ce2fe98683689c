/*
 * An immutable holder whose fields are final and package-private, so only classes of this package
 * read them and none can change them after construction.
 */
package com.veltera.preview;

import java.awt.Font;

/**
 * A string drawn on a preview page, with its font and baseline position in page units (1/72
 * inch); the preview's find function looks for text in these and highlights the match.
 */
public class DrawStringItem {
	/** 1-based page number. */
	final int pageIndex;
	final String text;
	final Font font;
	final float x;
	final float y;

	public DrawStringItem(int pageIndex, String text, Font font, float x, float y) {
		this.pageIndex = pageIndex;
		this.text = text;
		this.font = font;
		this.x = x;
		this.y = y;
	}
}
