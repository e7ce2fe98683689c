/*
 * Carries a TreeView notification: the edit text for editing events, the affected path for
 * selection and right-arrow events, and the key press for the latter; fields a constructor does
 * not set stay null.
 */
package com.veltera.gui.client.swing;

import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.tree.TreePath;

public class TreeViewEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private String editText;
	private TreePath path;
	private KeyEvent keyEvent;

	public TreeViewEvent(TreeView source, String editText) {
		super(source);
		this.editText = editText;
	}

	public TreeViewEvent(TreeView source, TreePath path) {
		super(source);
		this.path = path;
	}

	public TreeViewEvent(TreeView source, TreePath path, KeyEvent ke) {
		super(source);
		this.path = path;
		this.keyEvent = ke;
	}

	public KeyEvent getKeyEvent() {
		return keyEvent;
	}

	public String getEditText() {
		return editText;
	}

	public TreePath getPath() {
		return path;
	}
}
