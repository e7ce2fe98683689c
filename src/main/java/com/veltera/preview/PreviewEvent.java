/*
 * Adds only a typed getter: the cast in getPreview holds because the constructor accepts nothing
 * but a Preview.
 */
package com.veltera.preview;

import java.util.EventObject;

/**
 * An event of a Preview; the source is the preview.
 */
public class PreviewEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public PreviewEvent(Preview source) {
		super(source);
	}

	public Preview getPreview() {
		return (Preview) getSource();
	}
}
