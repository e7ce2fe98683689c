/*
 * Shows a context menu when a mouse press or release is a popup trigger on an enabled component.
 * When built with an invoker and a RemoteMenu, it has that menu fire its popup events at a
 * computed location. When built with an EditableTextField, it shows an edit menu created on first
 * use (undo, redo, cut, copy, paste, delete, select all) whose items act on that field. The edit
 * menu is created once, and each time it is about to show, its item states are refreshed from the
 * field.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PopupListener extends MouseAdapter {
	private JPopupMenu defaultPopup;
	private JMenuItem undo;
	private JMenuItem redo;
	private JMenuItem cut;
	private JMenuItem copy;
	private JMenuItem paste;
	private JMenuItem delete;
	private JMenuItem selectAll;

	private RemoteMenu popup;
	private BaseRemoteObject invoker;
	private EditableTextField textField;

	public PopupListener(BaseRemoteObject invoker, RemoteMenu pm) {
		popup = pm;
		this.invoker = invoker;
	}

	public PopupListener(EditableTextField textField) {
		this.textField = textField;
	}

	/**
	 * Both press and release are checked because platforms differ on which of the two reports the
	 * popup trigger.
	 */
	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			boolean cenabled = true;
			Component c = (Component) e.getSource();
			if (c != null) {
				cenabled = c.isEnabled();
			}
			// A disabled source component gets no menu at all.
			if (!cenabled) {
				return;
			}
			if (popup != null) {
				int x = e.getX();
				int y = e.getY();
				// For a RemoteBaseGUIControl invoker, the coordinates come from
				// getReferencedPopupLocation instead of the raw event position relative to the
				// source.
				if(invoker instanceof RemoteBaseGUIControl) {
					Point p = ((RemoteBaseGUIControl)invoker).getReferencedPopupLocation(e); 
					x = (int) p.getX();
					y = (int) p.getY();
				}
				popup.firePopupMenuEvents(invoker, x, y);
			} else {
				getDefaultPopup().show((Component) e.getSource(), e.getX(),
						e.getY());
			}
		}
	}

	private JPopupMenu getDefaultPopup() {
		if (defaultPopup == null) {
			defaultPopup = new JPopupMenu();
			undo = new JMenuItem(Factory.getSysMsg("undo"));
			undo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textField.undo();
				}
			});
			defaultPopup.add(undo);
			redo = new JMenuItem(Factory.getSysMsg("redo"));
			redo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textField.redo();
				}
			});
			defaultPopup.add(redo);
			defaultPopup.addSeparator();
			cut = new JMenuItem(Factory.getSysMsg("cut"));
			cut.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textField.cut();
				}
			});
			defaultPopup.add(cut);
			copy = new JMenuItem(Factory.getSysMsg("copy"));
			copy.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textField.copy();
				}
			});
			defaultPopup.add(copy);
			paste = new JMenuItem(Factory.getSysMsg("paste"));
			paste.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textField.paste();
				}
			});
			defaultPopup.add(paste);
			delete = new JMenuItem(Factory.getSysMsg("delete"));
			delete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textField.replaceSelection("");
				}
			});
			defaultPopup.add(delete);
			defaultPopup.addSeparator();
			selectAll = new JMenuItem(Factory.getSysMsg("selectall"));
			selectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Select all is queued with invokeLater, so it runs after the current menu
					// action event has finished dispatching.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							textField.selectAll();
						}
					});
				}
			});
			defaultPopup.add(selectAll);
		}
		// Item states are recomputed on every call, so a read-only field with a selection enables
		// only copy and, when its text is non-empty, select all.
		int textLen = textField.getText().length();
		boolean hasSel = textField.hasSelection();
		boolean isEditable = textField.isEditable();
		undo.setEnabled(textField.canUndo() && isEditable);
		redo.setEnabled(textField.canRedo() && isEditable);
		cut.setEnabled(hasSel && isEditable);
		copy.setEnabled(hasSel);
		paste.setEnabled(ScreenUtility.canPaste(textField.getClass()) && isEditable);
		delete.setEnabled(hasSel && isEditable);
		selectAll.setEnabled(textLen > 0);
		return defaultPopup;
	}

	public boolean isDefaultPopupVisible() {
		// False until the default menu has been created at least once.
		return defaultPopup != null && defaultPopup.isVisible();
	}
}
