/*
 * A single-selection JTree of TreeViewNode objects that reports user intent to registered
 * TreeViewListener objects instead of acting on it directly. Calls to setSelectionPaths and its
 * variants only record the requested paths and fire valueWillChange; the selection itself changes
 * through selectPath, which also clears that request and does the scrolling that
 * scrollRectToVisible refuses. Editing runs through an inner text-field editor created by
 * setEditable(true) and opened by editPath, and committing an edit notifies stopEditing and writes
 * the text into the node. Key and mouse presses set changeSelectionCause, and a right-arrow press
 * on a leaf is consumed and reported as rightArrowPressedOnLeaf.
 */
package com.veltera.gui.client.swing;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreeView extends JTree {
	/**
	 * Keeps the default label text and colours but replaces the icon with the node's own icon in
	 * every state, including disabled; value must be a TreeViewNode or the cast fails.
	 */
	class MyTreeCellRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer {
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			TreeViewNode node = (TreeViewNode) value;

			// The icon is overwritten after the super call, so a node whose getIcon returns null
			// shows no icon rather than the default folder or leaf icon.
			ImageIcon icon = node.getIcon();
			setIcon(icon);
			setDisabledIcon(icon);

			doLayout();
			return this;
		}
	}

    /**
     * Text-field editor that sizes its field to the typed text and, while fireEvents is true,
     * turns a commit into a stopEditing notification plus a node text update without ending the
     * edit.
     */
    class MyTreeCellEditor extends DefaultCellEditor 
			   implements DocumentListener {
		private JTextField textField;
		private FontMetrics fm;
		/**
		 * When false, stopCellEditing behaves like the default and closes the editor without
		 * notifying listeners; exitEditor switches it off around its call.
		 */
		private boolean fireEvents = true;
		/**
		 * Field width is text width plus TEXT_PAD, never below MIN_SIZE: text 8 pixels wide gives
		 * max(20, 13) = 20, text 40 wide gives 45.
		 */
		private final int    MIN_SIZE = 20;
		private final int    TEXT_PAD = 5;
		private int height;
		
		public MyTreeCellEditor(JTextField tf) {
		    super(tf);
		    textField = tf;
		    // Must run after textField is assigned, since setFont writes fm and height, which
		    // every sizing call reads.
		    setFont(TreeView.this.getFont());
		    
		    textField.getDocument().addDocumentListener(this);
		    textField.addFocusListener(new FocusAdapter() {
		    	public void focusLost(FocusEvent e) {
		    		// Calls the enclosing tree's stopEditing, which routes to stopCellEditing
		    		// below; temporary losses, such as to a popup, leave the edit open.
		    		if (!e.isTemporary()) {
		    			stopEditing();
		    		}
		    	}
			});
		}

		public void changedUpdate(DocumentEvent e) {
		}

		/**
		 * Keeps fm and height in step with the field's font so widths are measured in the font
		 * actually shown.
		 */
		public void setFont(Font f) {
		    textField.setFont(f);
		    fm = textField.getFontMetrics(f);
		    height = fm.getHeight();
		}

		/**
		 * Resizes the field live as text is typed, keeping its current height; removeUpdate does
		 * the same on deletion.
		 */
		public void insertUpdate(DocumentEvent e) {
		    int w = fm.stringWidth(textField.getText()) + TEXT_PAD;
		    textField.setSize(new Dimension(Math.max(MIN_SIZE, w), textField.getHeight()));
		}

		public void removeUpdate(DocumentEvent e) {
		    int w = fm.stringWidth(textField.getText()) + TEXT_PAD;
		    textField.setSize(new Dimension(Math.max(MIN_SIZE, w), textField.getHeight()));
		}

		void setFireEvents(boolean b) {
		    fireEvents = b;
		}

		// DefaultCellEditor methods
		public Component getTreeCellEditorComponent(JTree tree, Object value,
							    boolean isSelected,
							    boolean expanded,
							    boolean leaf, int row)
		{
		    // The editor opens as wide as the node's text at the font's line height, and selectAll
		    // makes the first keystroke replace that text.
		    int w = fm.stringWidth(value.toString()) + TEXT_PAD;
		    textField.setPreferredSize(new Dimension(Math.max(MIN_SIZE, w), height));
		    textField.selectAll();
		    return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
		}

		public void cancelCellEditing() {
		    // Listeners hear cancelEditing before the default cancel removes the editor.
		    fireCancelEditing();
		    super.cancelCellEditing();
		}

		public boolean stopCellEditing() {
		    if (!fireEvents) 
		    	return super.stopCellEditing();
			
			// The stopEditing event carries the node's text before the update below, so listeners
			// see the old value; returning false makes JTree treat the stop as refused.
			TreePath path = getEditingPath();
		    fireStopEditing(path);

			/*
			 * The editor is not removed here: the edited text is stored in the node
			 * and editing stays active.
			 */
			TreeViewNode node = (TreeViewNode) path.getLastPathComponent();
			if (node != null) {
				node.setText(getCellEditorValue().toString());
			}
		    return false;
		}

		public boolean isCellEditable(EventObject anEvent) {
		    // Mouse events never start editing; other events, such as keys, may.
		    return !(anEvent instanceof MouseEvent);
		}
    }

    /**
     * Tree model that swallows change notifications while massUpdate is non-zero, so many changes
     * cause no per-change refresh; returning it to zero reloads once from the root.
     */
    public static class MassUpdateTreeModel extends DefaultTreeModel {
		private int massUpdate = 0;

		public MassUpdateTreeModel(TreeViewNode root) {
		    super(root);
		}
		public void nodeChanged(TreeNode n) {
		    if (massUpdate == 0) super.nodeChanged(n);
		}
		public void nodesChanged(TreeNode n, int[] idxs) {
		    if (massUpdate == 0) super.nodesChanged(n, idxs);
		}
		public void nodesWereInserted(TreeNode n, int[] idxs) {
		    if (massUpdate == 0) super.nodesWereInserted(n, idxs);
		}
		public void nodesWereRemoved(TreeNode n, int[] idxs, Object[] childs){
		    if (massUpdate == 0) super.nodesWereRemoved(n, idxs, childs);
		}
		public void reload() {
		    if (massUpdate == 0) super.reload();
		}
		public void reload(TreeNode n) {
		    if (massUpdate == 0) super.reload(n);
		}

		public void setMassUpdate(int newMassUpdate) {
			// Only a change to zero reloads: 1 then 0 reloads once, 0 then 0 or 1 then 2 does not.
			// It calls super.reload because the overridden reload would still see the old non-zero
			// value.
			if (newMassUpdate != massUpdate && newMassUpdate == 0) {
				super.reload((TreeNode) getRoot());
			}
			massUpdate = newMassUpdate;
		}
		
		public int getMassUpdate() {
			return massUpdate;
		}
    }

	/**
	 * -1 until the first press, then 1 after a mouse press and 2 after a key press; it is never
	 * reset, so it holds the kind of the latest press.
	 */
	private short changeSelectionCause = -1;
	private final MyTreeCellRenderer renderer;

	private Vector treeViewListeners = new Vector();
	private MyTreeCellEditor editor;

	private String toolTipText;

	/**
	 * Paths most recently requested through setSelectionPaths and not yet applied; selectPath and
	 * clearSelection set it to null.
	 */
	private TreePath[] selectingPath;

	public TreeView(TreeModel model) {
		super(model);
		setCellRenderer(renderer = new MyTreeCellRenderer());
		// No editor exists until setEditable(true) builds one.
		setCellEditor(null);
		super.setToolTipText(""); // for enable tooltip support
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}
	
	public TreePath[] getSelectingPath() {
		return selectingPath;
	}

	public void clearSelection() {
		super.clearSelection();
		
		selectingPath = null;
	}

	public void setEditable(boolean e) {
		super.setEditable(e);
		// The editor is built once and reused afterwards; setInvokesStopCellEditing makes JTree
		// call stopCellEditing rather than cancel when editing is interrupted, for example by a
		// selection change.
		if (e && editor == null) {
			JTextField tf = new JTextField();
			setCellEditor(editor = new MyTreeCellEditor(tf));
			setInvokesStopCellEditing(true);
		}
	}

	public void addFocusListener(FocusListener l) {
		super.addFocusListener(l);
		// Forwarding lets focus listeners also see the editor's field, but only listeners added
		// after setEditable(true) reach it.
		if (editor != null) {
			editor.textField.addFocusListener(l);
		}
	}

	public void removeFocusListener(FocusListener l) {
		super.removeFocusListener(l);
		if (editor != null) {
			editor.textField.removeFocusListener(l);
		}
	}
	
	public void addKeyListener(KeyListener l) {
		super.addKeyListener(l);
		if (editor != null) {
			editor.textField.addKeyListener(l);
		}
	}

	public void removeKeyListener(KeyListener l) {
		super.removeKeyListener(l);
		if (editor != null) {
			editor.textField.removeKeyListener(l);
		}
	}

	public void setFocusable(boolean b) {
		super.setFocusable(b);
		if (editor != null) {
			editor.textField.setFocusable(b);
		}
	}

	public void addTreeViewListener(TreeViewListener l) {
		// Duplicates are kept, so a listener added twice is notified twice and needs two removals.
		treeViewListeners.addElement(l);
	}

	public void removeTreeViewListener(TreeViewListener l) {
		treeViewListeners.remove(l);
	}

	public void scrollRectToVisible(java.awt.Rectangle r) {
		/*
		 * Does nothing: scrolling is done only through
		 * superScrollRectToVisible and selectPath.
		 */
	}


	/*
	 * This method is for internal use, it makes the real call at the super class scroll method		
	 */
	void superScrollRectToVisible(java.awt.Rectangle r) {
		super.scrollRectToVisible(r);
	}

	/**
	 * Selects the set of cells between the starting and ending indices.
	 *
	 * @param idx1 the starting row
	 * @param idx2 the ending row
	 */
	public void setSelectionInterval(int idx1, int idx2) {
		// The rows are turned into paths and handed to setSelectionPaths, so the selection is only
		// requested here, not applied.
		setSelectionPaths(getPathBetweenRows(idx1, idx2));
	}

	public void setSelectionPath(TreePath path) {
		setSelectionPaths(new TreePath[] { path });
	}

	/**
	 * Does not change the selection: it stores the request in selectingPath and, when the first
	 * path differs from the current lead, fires valueWillChange so a listener can apply it with
	 * selectPath. Requests during editing and null or empty arrays are dropped without touching
	 * selectingPath.
	 */
	public void setSelectionPaths(TreePath[] paths) {
		if (isEditing()) {
			return;
		}
		if (paths == null || paths.length == 0){
			return;
		}
		selectingPath = paths;

		TreePath oldSel = getLeadSelectionPath();
		if (oldSel == null || !oldSel.equals(paths[0])) {
			fireValueWillChange(paths[0]);
		}
	}

	public void selectPath(TreePath path) {
		selectPath(path, true);
	}

	public void selectPath(TreePath path, boolean ensureVisible) {
		// Applies the selection through the superclass, bypassing the request step.
		super.setSelectionPaths(new TreePath[] { path });
		selectingPath = null;
		
		if (ensureVisible) {
			// Bounds with x 0 and width 1 scroll the row into view vertically at the left edge
			// rather than to its full width; super.scrollRectToVisible is used because this
			// class's override does nothing, and a path with no bounds is not scrolled.
			Rectangle pathBounds = getPathBounds(path);
			if (pathBounds != null) {
				pathBounds.x = 0;
				pathBounds.width = 1;
				super.scrollRectToVisible(pathBounds);
			}
		}
	}

	public void setBackground(Color bg) {
		super.setBackground(bg);
		// The JTree constructor can call these setters before renderer is assigned, hence the null
		// check.
		if (renderer != null)
			renderer.setBackgroundNonSelectionColor(bg);
	}

	public void setForeground(Color fg) {
		super.setForeground(fg);
		if (renderer != null)
			renderer.setTextNonSelectionColor(fg);
	}

	public void setFont(Font f) {
		super.setFont(f);

		if (renderer != null)
			renderer.setFont(f);

		if (editor != null) {
		    editor.setFont(f);
		}
	}


	public short getChangeSelectionCause() {
		return changeSelectionCause;
	}


	public void setToolTipText(String ttt) {
		// Keeps the caller's value, which may be null, for getToolTipText, while the component
		// always gets a non-null text so tooltips stay on.
		super.setToolTipText(ttt == null ? "" : ttt);
		toolTipText = ttt;
	}

	/**
	 * Over a node the precedence is its hint, then the tree's tooltip text, then the node's text
	 * if the row runs past the parent's width: parent 200 wide, row at x 150 and 80 wide ends at
	 * 230, so the text is shown. Away from any node only the tree's tooltip text is offered.
	 */
	public String getToolTipText(MouseEvent event) {
		TreePath path = getPathForLocation(event.getX(), event.getY());
	    if (path != null) {
	    	TreeViewNode node = (TreeViewNode) path.getLastPathComponent();
	    	if (node.getHint() != null) return node.getHint();
	    	if (toolTipText != null) return toolTipText;
	        Rectangle rect = getPathBounds(path);
	        int treeWidth = getParent().getSize().width;
	        if (rect.x + rect.width > treeWidth) 
	        	return node.getText();
	    }
	    else if (toolTipText != null) return toolTipText;
	    return null;
	}
	
	public void requestFocus() {
		// While editing, focus goes to the text field so keystrokes reach the editor rather than
		// the tree.
		if (isEditing()) {
			editor.textField.requestFocus();
		} else {
			super.requestFocus();
		}
	}

	public boolean requestFocusInWindow() {
		if (isEditing()) {
			return editor.textField.requestFocusInWindow();
		} else {
			return super.requestFocusInWindow();
		}
	}
	
	/**
	 * editPath is the only way to start editing these nodes
	 */
	public void startEditingAtPath(TreePath p) {
	}


	/**
	 * Only notifies startEditing; it does not open the editor, which editPath does.
	 */
	public void actionEntry(TreePath path) {
		fireStartEditing();
	}

	public void editPath(TreePath path) {
	    if (editor != null) {
            // Calls JTree's version because this class's startEditingAtPath does nothing; without
            // an editor the call is skipped.
            super.startEditingAtPath(path);
			repaint();
		}
	}

	public void exitEditor() {
	    if (editor != null) {
	        // With fireEvents off the stop runs the default stopCellEditing, which really closes
	        // the editor with no stopEditing event or node update; it is then turned back on.
	        editor.setFireEvents(false);
		super.stopEditing();
		editor.setFireEvents(true);
	    }
	}

	Component getEditorComponent() {
	    if (editor != null) {
		return editor.textField;
	    }
	    return null;
	}

	/**
	 * Records whether a key or mouse press preceded a selection change. A right arrow on a node
	 * that is a leaf by TreeViewNode.isLeaf is reported and not passed on, so JTree's own
	 * right-arrow handling does not run; all other events reach the superclass.
	 */
	protected void processEvent(AWTEvent e) {
		switch (e.getID()) {
		case KeyEvent.KEY_PRESSED:
			KeyEvent ke = (KeyEvent) e;
			changeSelectionCause = 2;

			TreeViewNode selNode = (TreeViewNode) getLastSelectedPathComponent();
			if (ke.getKeyCode() == KeyEvent.VK_RIGHT && selNode != null && selNode.isLeaf()) {
				fireRightArrowPressedOnLeaf(getLeadSelectionPath(), ke);
				return;
			}
			break;
		case MouseEvent.MOUSE_PRESSED:
			changeSelectionCause = 1;
			break;
		}

		super.processEvent(e);
	}

	private void fireCancelEditing() {
		TreeViewEvent tve = new TreeViewEvent(this, (String) null);
		for (Enumeration e = treeViewListeners.elements(); e.hasMoreElements();)
			((TreeViewListener) e.nextElement()).cancelEditing(tve);
	}

	/**
	 * The event text is the node's current text; stopCellEditing calls this before storing the
	 * edited value.
	 */
	private void fireStopEditing(TreePath path) {
		TreeViewEvent tve = new TreeViewEvent(this, ((TreeViewNode) path.getLastPathComponent()).getText());
		for (Enumeration e = treeViewListeners.elements(); e.hasMoreElements();)
			((TreeViewListener) e.nextElement()).stopEditing(tve);
	}

	private void fireValueWillChange(TreePath path) {
		TreeViewEvent tve = new TreeViewEvent(this, path);
		for (Enumeration e = treeViewListeners.elements(); e.hasMoreElements();)
			((TreeViewListener) e.nextElement()).valueWillChange(tve);
	}

	private void fireStartEditing() {
		TreeViewEvent tve = new TreeViewEvent(this, (String) null);
		for (Enumeration e = treeViewListeners.elements(); e.hasMoreElements();)
			((TreeViewListener) e.nextElement()).startEditing(tve);
	}
	
	private void fireRightArrowPressedOnLeaf(TreePath path, KeyEvent ke) {
		TreeViewEvent tve = new TreeViewEvent(this, path, ke);
		for (Enumeration en = treeViewListeners.elements(); en.hasMoreElements();)
			((TreeViewListener) en.nextElement()).rightArrowPressedOnLeaf(tve);
	}
}
