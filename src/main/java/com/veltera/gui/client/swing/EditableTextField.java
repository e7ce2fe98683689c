/*
 * Gives one set of editing operations plus state queries (undo and redo availability, selection,
 * editability) that callers can check before acting.
 */
package com.veltera.gui.client.swing;

/**
 * A text field with the editing commands of the popup menu (PopupListener): undo, redo, cut,
 * copy, paste, delete and select all.
 */
public interface EditableTextField {

	void undo();

	void redo();

	boolean canUndo();

	boolean canRedo();

	void cut();

	void copy();

	void paste();

	void replaceSelection(String s);

	void selectAll();

	String getText();

	boolean hasSelection();

	boolean isEditable();
}
