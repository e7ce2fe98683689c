package com.veltera.debugger;

import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.debugger.tree.Tree;
import com.veltera.debugger.tree.TreeNode;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/**
 * This class contains useful data and methods for common use in the GUI
 * classes.
 */
public class GraphUtilities {
	/**
	 * Icon for the "Connect" button.
	 */
	public final static String CONNECT_IMAGE = "connect.gif";

	/**
	 * Icon for the "Run" menu item and toolbar button.
	 */
	public final static String RUN_IMAGE = "rundebug.gif";

	/**
	 * Icon for the "Continue" menu item and toolbar button.
	 */
	public final static String CONTINUE_IMAGE = "continue.gif";

	/**
	 * Icon for the "Suspend" menu item and toolbar button.
	 */
	public final static String SUSPEND_IMAGE = "suspend.gif";

	/**
	 * Icon for the "Step Over" menu item and toolbar button.
	 */
	public final static String STEP_OVER_IMAGE = "stepover.gif";

	/**
	 * Icon for the "Step Into" menu item and toolbar button.
	 */
	public final static String STEP_INTO_IMAGE = "stepinto.gif";

	/**
	 * Icon for the "Step Out" menu item and toolbar button.
	 */
	public final static String STEP_OUT_IMAGE = "stepout.gif";

	/**
	 * Icon for the "Step Out Program" menu item and toolbar button.
	 */
	public final static String STEP_OUT_PROG_IMAGE = "stepoutprog.gif";

	/**
	 * Icon for the "Run To Cursor" menu item and toolbar button.
	 */
	public final static String STEP_TO_IMAGE = "runtilcurs.gif";

	/**
	 * Icon for the "Run To Program" label.
	 */
	public final static String STEP_TO_PROGRAM_IMAGE = "runtilpgm.gif";

	/**
	 * Icon for the "Jump To Cursor" menu item and toolbar button.
	 */
	public final static String JUMP_IMAGE = "jump.gif";

	/**
	 * Icon for the "Jump Out Perform" menu item and toolbar button.
	 */
	public final static String JUMP_OUT_IMAGE = "jumpout.gif";

	/**
	 * Icon for the "Jump Out Program" menu item and toolbar button.
	 */
	public final static String JUMP_OUT_PROG_IMAGE = "jumpoutprog.gif";

	/**
	 * Icon for the "Disconnect" button.
	 */
	public final static String DISCONNECT_IMAGE = "disconnect.gif";

	/**
	 * Icon for the "Quit" menu item and toolbar button.
	 */
	public final static String QUIT_IMAGE = "stop.gif";

	/**
	 * Icon for the "Find" menu item and toolbar button.
	 */
	public final static String FIND_IMAGE = "find.gif";

	/**
	 * Icon for the "Repeat Find" menu item and toolbar button.
	 */
	public final static String REPEAT_FIND_IMAGE = "find_repeat.gif";

	/**
	 * Icon for the "Auto Step" menu item and toolbar button.
	 */
	public final static String AUTOSTEP_IMAGE = "autostep.gif";

	/**
	 * Icon for breakpoints.
	 */
	public final static String BREAKPOINT_IMAGE = "breakpoint.gif";

	/**
	 * Icon for current line.
	 */
	public final static String CURR_LINE_IMAGE = "currline.gif";

	/**
	 * Icon for the "Change" popup menu item and toolbar button.
	 */
	public final static String CHANGE_VALUE_IMAGE = "changevalue.gif";

	/**
	 * Icon for the "ExpandAll" menu item and toolbar button.
	 */
	public final static String EXPAND_ALL_IMAGE = "expandall.gif";

	/**
	 * Icon for the "CollapseAll" menu item and toolbar button.
	 */
	public final static String COLLAPSE_ALL_IMAGE = "collapseall.gif";

	/**
	 * Icon for the "Expand" menu item.
	 */
	public final static String EXPAND_IMAGE = "expand.gif";

	/**
	 * Icon for the "Collapse" menu item.
	 */
	public final static String COLLAPSE_IMAGE = "collapse.gif";

	/**
	 * Icon for the "CheckAll" menu item and toolbar button.
	 */
	public final static String CHECKALL_IMAGE = "checkall.gif";

	/**
	 * Icon for the "UncheckAll" menu item and toolbar button.
	 */
	public final static String UNCHECKALL_IMAGE = "uncheckall.gif";

	/**
	 * Icon for the "Refresh" menu item and toolbar button.
	 */
	public final static String REFRESH_IMAGE = "refresh.gif";

	/**
	 * Icon for the "Hexadecimal" toggle button
	 */
	public final static String HEX_IMAGE = "hex.gif";

	/**
	 * Icon for the "New Monitor" menu item.
	 */
	public final static String NEWMONITOR_IMAGE = "newmonitor.gif";

	/**
	 * Icon for the "Edit" menu item and toolbar button.
	 */
	public final static String EDIT_IMAGE = "edit.gif";

	/**
	 * Icon for the "Remove" menu item and toolbar button.
	 */
	public final static String REMOVE_IMAGE = "remove.gif";

	/**
	 * Icon for the "Remove All" menu item and toolbar button.
	 */
	public final static String REMOVE_ALL_IMAGE = "removeall.gif";

	/**
	 * Icon for the "Back" menu and toolbar item.
	 */
	public final static String BACK_IMAGE = "back.gif";

	/**
	 * Icon for the "Forward" menu and toolbar item.
	 */
	public final static String FORWARD_IMAGE = "forward.gif";

	/**
	 * Icon for the "Execute" menu and toolbar item.
	 */
	public final static String EXECUTE_IMAGE = "execute.gif";

	/**
	 * Icon for the "Add" menu and toolbar item.
	 */
	public final static String ADD_ITEM_IMAGE = "add_item.gif";

	/**
	 * Cache of the images already loaded, by name.
	 */
	private final static Map IMAGES = new HashMap();

	/**
	 * Read-only table cell editor used to show variable values; its colors
	 * follow the parent component.
	 */
	private static class ValueEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;

		private JTextField tf;

		private JComponent parent;

		/**
		 * Read-only editor: the text can be selected and copied but not changed, and its colors
		 * follow the parent.
		 */
		private ValueEditor(JComponent parentComponent) {
			super(new JTextField());
			parent = parentComponent;
			tf = (JTextField) editorComponent;
			tf.setEditable(false);
			tf.setBackground(parent.getBackground());
			tf.setForeground(parent.getForeground());
			tf.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					// The caret and selection are shown explicitly so a selection is visible in
					// the non-editable field.
					final Caret caret = tf.getCaret();
					if (caret != null) {
						caret.setVisible(true);
						caret.setSelectionVisible(true);
					}
				}

				public void focusLost(FocusEvent e) {
					// A temporary focus loss, such as opening the popup menu, keeps editing active
					// so the menu still acts on the field.
					if (!e.isTemporary()) {
						stopCellEditing();
					}
				}
			});
			tf.addMouseListener(new TextFieldDefaultPopup(tf));
			// Keeps the editor colors in step when the parent's colors change after creation.
			parent.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if ("background".equals(evt.getPropertyName())) {
						tf.setBackground(parent.getBackground());
					} else if ("foreground".equals(evt.getPropertyName())) {
						tf.setForeground(parent.getForeground());
					}
				}
			});
		}
	}

	/**
	 * Checks both press and release because the popup trigger comes on a different event depending
	 * on the platform. Disabled components never show the popup.
	 */
	public static abstract class PopupMouseListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.getSource() instanceof Component
					&& ((Component) e.getSource()).isEnabled()
					&& e.isPopupTrigger()) {
				showPopup(e);
			}
		}

		public abstract void showPopup(MouseEvent e);
	}

	public static class TextFieldDefaultPopup extends PopupMouseListener {
		protected JTextComponent textComponent;

		protected JPopupMenu popup;

		protected JMenuItem cutItem;

		protected JMenuItem copyItem;

		protected JMenuItem pasteItem;

		protected JMenuItem selectAllItem;

		public TextFieldDefaultPopup(JTextComponent tc) {
			this.textComponent = tc;
			popup = new JPopupMenu();
			fillPopup();
		}

		protected void fillPopup() {
			cutItem = new JMenuItem("Cut");
			cutItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textComponent.cut();
				}
			});
			popup.add(cutItem);

			copyItem = new JMenuItem("Copy");
			copyItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textComponent.copy();
				}
			});
			popup.add(copyItem);

			pasteItem = new JMenuItem("Paste");
			pasteItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textComponent.paste();
				}
			});
			popup.add(pasteItem);

			selectAllItem = new JMenuItem("Select All");
			selectAllItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textComponent.selectAll();
				}
			});
			popup.add(selectAllItem);
		}

		public void showPopup(MouseEvent e) {
			boolean hasSelection = textComponent.getSelectedText() != null
					&& textComponent.getSelectedText().length() > 0;

			// Cut needs an editable field with a selection, copy needs only a selection, and paste
			// needs only an editable field. Select All is always enabled.
			cutItem.setEnabled(textComponent.isEditable() && hasSelection);
			copyItem.setEnabled(hasSelection);
			pasteItem.setEnabled(textComponent.isEditable());
			popup.show(textComponent, e.getX(), e.getY());
		}
	}

	/**
	 * Nested silencing of System.out and System.err. Each disable must be paired with an enable,
	 * and the real stream returns only when the count is back to 0. For example, two disables and
	 * one enable still leave output discarded. The saved streams are the ones in place when this
	 * class is initialized.
	 */
	private static class OutputStreamManager {
		final PrintStream dummyOutputStream = new PrintStream(
				new OutputStream() {
					public void write(int b) throws IOException {
					}
				});

		PrintStream out = System.out;

		PrintStream err = System.err;

		int outputStreamDisableCount = 0;

		int errorStreamDisableCount = 0;

		synchronized void enableOutputStream() {
			// Extra enables are ignored, so the count never goes below zero.
			if (outputStreamDisableCount > 0) {
				outputStreamDisableCount--;
				if (outputStreamDisableCount == 0) {
					System.setOut(out);
				}
			}
		}

		synchronized void enableErrorStream() {
			if (errorStreamDisableCount > 0) {
				errorStreamDisableCount--;
				if (errorStreamDisableCount == 0) {
					System.setErr(err);
				}
			}
		}

		synchronized void disableOutputStream() {
			if (outputStreamDisableCount == 0) {
				System.setOut(dummyOutputStream);
			}
			outputStreamDisableCount++;
		}

		synchronized void disableErrorStream() {
			if (errorStreamDisableCount == 0) {
				System.setErr(dummyOutputStream);
			}
			errorStreamDisableCount++;
		}

		synchronized void setOut(PrintStream out) {
			// While output is disabled, the new stream is only stored, and it is installed by the
			// last enable.
			this.out = out;
			if (outputStreamDisableCount == 0) {
				System.setOut(this.out);
			}
		}

		synchronized void setErr(PrintStream err) {
			this.err = err;
			if (errorStreamDisableCount == 0) {
				System.setErr(this.err);
			}
		}
	}

	private final static OutputStreamManager osm = new OutputStreamManager();

	public static void setOut(PrintStream out) {
		osm.setOut(out);
	}

	public static void setErr(PrintStream err) {
		osm.setErr(err);
	}

	public static void enableOutputStream() {
		osm.enableOutputStream();
	}

	public static void disableOutputStream() {
		osm.disableOutputStream();
	}

	public static void enableErrorStream() {
		osm.enableErrorStream();
	}

	public static void disableErrorStream() {
		osm.disableErrorStream();
	}

	/**
	 * Returns an image resource found next to this class. If the image is not
	 * yet loaded, it is loaded, put into the image map and then returned.
	 * 
	 * @param name
	 *            name of the image file
	 * @return image corresponding to name
	 */
	public static Image getImage(String name) {
		Image image = (Image) IMAGES.get(name);
		if (image == null) {
			// Loaded once per name and then served from the cache.
			image = Toolkit.getDefaultToolkit().getImage(
					GraphUtilities.class.getResource(name));
			IMAGES.put(name, image);
		}
		return image;
	}

	public static Font createFont(String family, int style, float size) {
		HashMap attrs = new HashMap();
		// Converts points to screen pixels, for example 12 at 96 dpi becomes 16.
		attrs.put(TextAttribute.SIZE, new Float(
				size * Toolkit.getDefaultToolkit().getScreenResolution() / 72.0));
		attrs.put(TextAttribute.FAMILY, family);
		if ((style & Font.BOLD) != 0)
			attrs.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		if ((style & Font.ITALIC) != 0)
			attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		return new Font(attrs);
	}

	public static int pixelsToOffset(FontMetrics fm, String text, int x) {
		int len = text.length();
		int i;
		// Finds the first index i where x falls between the widths of the first i and the first i
		// + 1 characters. For "ab" with prefix widths 0, 7 and 14, an x of 10 gives 1. If no span
		// holds x, len is returned, including for x beyond the text or negative x.
		for (i = 0; i < len
				&& (x < fm.stringWidth(text.substring(0, i)) || x > fm
						.stringWidth(text.substring(0, i + 1))); i++)
			;
		return i;
	}

	/**
	 * Creates a VariableNode from a Tree by recursive calls.
	 * 
	 * @param tree
	 *            the tree to be converted
	 * @return the root VariableNode
	 */
	public static VariableNode buildVariableNode(Tree tree) {
		// The root carries only the name, with no value or parent.
		VariableNode rootNode = new VariableNode(tree.getRoot().getVarName(),
				"", null);
		TreeNode[] children = tree.getRoot().getChildren();
		for (int i = 0; i < children.length; i++) {
			buildVariableNode(children[i], rootNode, tree.isHex());
		}

		return rootNode;
	}

	/**
	 * Recursive call to convert a TreeNode to a VariableNode.
	 * 
	 * @param n
	 * @param parent
	 * @param hex
	 */
	public static void buildVariableNode(TreeNode n, VariableNode parent,
			boolean hex) {
		VariableNode varNode;
		// In hex mode the value is passed to the constructor as is; otherwise it is set as text.
		if (hex) {
			varNode = new VariableNode(n.getVarName(), n.getVarValue(), n
					.getVarOffset(), n.getVarLength(), parent);
		} else {
			varNode = new VariableNode(n.getVarName(), "", n.getVarOffset(), n
					.getVarLength(), parent);
			varNode.setTextValue(n.getVarValue());
		}

		TreeNode[] children = n.getChildren();
		for (int i = 0; i < children.length; i++) {
			buildVariableNode(children[i], varNode, hex);
		}
	}

	/**
	 * Translates the given (sub-)variable in its Cobol version.
	 * 
	 * @param n
	 *            VariableNode object to be translated
	 */
	public static String nodeToVarname(VariableNode n) {
		// Builds a qualified COBOL name, leaf first. Only the leaf's subscript is kept, and it
		// goes at the end. The tree root is never included. For example, "FLD (3)" under "GRP"
		// under "REC" gives "FLD of GRP of REC(3)".
		String varname = n.getName();
		int idx = varname.indexOf('(');
		String sub = null;
		if (idx >= 0) {
			sub = varname.substring(idx);
			varname = varname.substring(0, idx).trim();
		}

		StringBuffer result = new StringBuffer(varname);
		n = (VariableNode) n.getParent();
		if (n != null) {
			while (n.getParent() != null) {
				varname = n.getName();
				idx = varname.indexOf('(');
				if (idx >= 0) {
					varname = varname.substring(0, idx).trim();
				}
				result.append(" of " + varname);
				n = (VariableNode) n.getParent();
			}
		}

		if (sub != null) {
			result.append(sub);
		}

		return result.toString().trim();
	}

	public static void expandNode(JTree tree, VariableNode node) {
		// The parent is expanded before its children, recursively over the whole subtree.
		tree.expandPath(new TreePath(node.getPath()));
		for (int i = 0, size = node.getChildCount(); i < size; i++) {
			expandNode(tree, (VariableNode) node.getChildAt(i));
		}
	}

	public static void collapseNode(JTree tree, VariableNode node) {
		// The deepest nodes are collapsed first. The root itself is never collapsed, so the top
		// level stays visible.
		for (int i = 0, size = node.getChildCount(); i < size; i++) {
			collapseNode(tree, (VariableNode) node.getChildAt(i));
		}
		if (node.getParent() != null) {
			tree.collapsePath(new TreePath(node.getPath()));
		}
	}

	public static DefaultCellEditor getValueEditor(JComponent parent) {
		return new ValueEditor(parent);
	}

	public static void setFirstFocusedComponent(final JComponent component) {
		// Focus is requested only once the component is added to a displayed hierarchy, and the
		// listener removes itself so this happens only the first time.
		component.addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent e) {
				component.requestFocusInWindow();
				component.removeAncestorListener(this);
			}

			public void ancestorMoved(AncestorEvent event) {
			}

			public void ancestorRemoved(AncestorEvent event) {
			}
		});
	}
}
