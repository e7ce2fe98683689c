/*
 * A single callback; PreviewDialog registers a listener that refreshes its page label when it
 * fires.
 */
package com.veltera.preview;

import java.util.EventListener;

/**
 * Notified by a Preview when the printable has fewer pages than announced, after the preview
 * has stepped back to the previous page.
 */
public interface PreviewListener extends EventListener {
	void noSuchPage(PreviewEvent e);
}
