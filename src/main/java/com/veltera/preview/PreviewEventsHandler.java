/*
 * A single argument-less callback, so a lambda can supply the menu action.
 */
package com.veltera.preview;

/**
 * Action of a menu item added to the print preview; PreviewEventsImpl runs it when the preview
 * reports the item's code.
 */
public interface PreviewEventsHandler {
	void handleEvent();
}
