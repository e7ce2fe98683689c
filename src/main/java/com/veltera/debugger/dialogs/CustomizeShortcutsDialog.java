/*
 * Lists each debugger action with its keyboard shortcut and lets the user rebind one by pressing a
 * key combination in the Shortcut cell. Each binding is kept in two forms. The table model holds
 * readable text such as "Ctrl Shift F5", and the shortcuts array holds the encoded "modifiers
 * keyCode" form that Settings stores; both are indexed by row, in shortcutNames order. Capturing a
 * combination another action already holds gives that action the edited row's old binding. Apply
 * writes every encoded shortcut to Settings, then asks the GraphDebugger to refresh its
 * accelerators.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.Settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class CustomizeShortcutsDialog extends AbstractSettingsDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Each pair is {label for the Action column, Settings key of the shortcut}; the pair's index
	 * is its table row and its slot in the shortcuts array.
	 */
	private static final String[][] shortcutNames = {

	{ "Accept Variable", "graphdebugger.shortcut.let" },
			{ "Back", "graphdebugger.shortcut.gotoback" },
			{ "Clear Output", "graphdebugger.shortcut.clearout" },
			{ "Continue", "graphdebugger.shortcut.continue" },
			{ "Current Line", "graphdebugger.shortcut.curr_line" },
			{ "Decrement Font Size", "graphdebugger.shortcut.decfont" },
			{ "Display Variable", "graphdebugger.shortcut.display" },
			{ "Display Variables On Selected Line",
					"graphdebugger.shortcut.displayonselline" },
			{ "Exit", "graphdebugger.shortcut.exit" },
			{ "Find", "graphdebugger.shortcut.find" },
			{ "Finish Session", "graphdebugger.shortcut.quit" },
			{ "First Executable Line",
					"graphdebugger.shortcut.first_exec_line" },
			{ "First Line", "graphdebugger.shortcut.first_line" },
			{ "Forward", "graphdebugger.shortcut.gotoforw" },
			{ "Go To", "graphdebugger.shortcut.goto" },
			{ "Go To Declaration", "graphdebugger.shortcut.gotodecl" },
			{ "Help", "graphdebugger.shortcut.help" },
			{ "Increment Font Size", "graphdebugger.shortcut.incfont" },
			{ "Jump", "graphdebugger.shortcut.jump" },
			{ "Last Line", "graphdebugger.shortcut.last_line" },
			{ "Load File", "graphdebugger.shortcut.loadfile" },
			{ "Quick Watch", "graphdebugger.shortcut.quickwatch" },
			{ "Run To Line Number", "graphdebugger.shortcut.to" },
			{ "Run To Next Program", "graphdebugger.shortcut.prog" },
			{ "Run To Selected Line", "graphdebugger.shortcut.toline" },
			{ "Set Breakpoint", "graphdebugger.shortcut.break" },
			{ "Set Monitor", "graphdebugger.shortcut.monitor" },
			{ "Show Last Command", "graphdebugger.shortcut.lastcmd" },
			{ "Show Next Command", "graphdebugger.shortcut.nextcmd" },
			{ "Show Previous Command", "graphdebugger.shortcut.prevcmd" },
			{ "Start Autostep", "graphdebugger.shortcut.ston" },
			{ "Start Session", "graphdebugger.shortcut.run" },
			{ "Start Tracing", "graphdebugger.shortcut.tron" },
			{ "Step Into", "graphdebugger.shortcut.step" },
			{ "Step Out Paragraph", "graphdebugger.shortcut.outpar" },
			{ "Step Out Program", "graphdebugger.shortcut.outprog" },
			{ "Step Over", "graphdebugger.shortcut.next" },
			{ "Stop Autostep", "graphdebugger.shortcut.stoff" },
			{ "Stop Tracing", "graphdebugger.shortcut.troff" },
			{ "Toggle Breakpoint", "graphdebugger.shortcut.togglebreak" },
			{ "Unload File", "graphdebugger.shortcut.unloadfile" }

	};

	private JTable shortcutTable;
	private DefaultTableModel shortcutTableModel;
	/**
	 * Encoded bindings parallel to the table rows; the key listener updates this array and the
	 * model's text together.
	 */
	private String[] shortcuts;
	private GraphDebugger gd;

	/**
	 * Cell editor whose text field cannot be typed into. Its content is set only by the key
	 * listener, which captures one key combination and then ends editing at once.
	 */
	private class MyTableEditor extends AbstractCellEditor implements
			TableCellEditor {
		JTextField tf = new JTextField();
		KeyListener kl;

		MyTableEditor() {
			tf.setBorder(null);
			tf.setToolTipText("Press a key");
			tf.setEditable(false);
		}

		public Object getCellEditorValue() {
			// Returns the readable text that JTable stores in the model when editing stops.
			return tf != null ? tf.getText() : null;
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, final int row, int column) {
			if (value != null)
				tf.setText(value.toString());
			// The same text field serves every row, so the previous row's listener is removed
			// first. Left in place, it would also fire and write into the row it was made for.
			if (kl != null)
				tf.removeKeyListener(kl);
			kl = new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					int keyCode = e.getKeyCode();
					switch (keyCode) {
					// Pressing only a modifier does nothing, so the user can hold Ctrl, Alt or
					// Shift before pressing the real key.
					case KeyEvent.VK_SHIFT:
					case KeyEvent.VK_CONTROL:
					case KeyEvent.VK_ALT:
					case KeyEvent.VK_ALT_GRAPH:
						break;
					default: {
						// Encodes the combination. Ctrl+Shift+F5 gives modifiers
						// CTRL_MASK|SHIFT_MASK = 2|1 = 3, shortcut "3 116" and text "Ctrl Shift
						// F5". A bare F5 gives "116", because a zero mask is left out.
						int modifiers = 0;
						String text = "";
						if (e.isControlDown()) {
							modifiers |= KeyEvent.CTRL_MASK;
							text += "Ctrl ";
						}
						if (e.isAltDown()) {
							modifiers |= KeyEvent.ALT_MASK;
							text += "Alt ";
						}
						if (e.isShiftDown()) {
							modifiers |= KeyEvent.SHIFT_MASK;
							text += "Shift ";
						}
						String shortcut = "";
						if (modifiers > 0)
							shortcut += modifiers + " ";
						shortcut += keyCode;
						text += KeyEvent.getKeyText(keyCode);
						tf.setText(text);

						//check if this shortcut is already
						//used by another action
						for (int i = 0; i < shortcuts.length; i++) {
							if (i == row) continue;
							if (shortcuts[i].equals(shortcut)) {
								shortcuts[i] = shortcuts[row];
								shortcutTableModel.setValueAt(shortcutTableModel
										.getValueAt(row, 1), i, 1);
								break;
							}
						}
						// The array is updated before editing stops, so the array and the model
						// text change in step. Consuming the event stops further handling of that
						// key press.
						shortcuts[row] = shortcut;
						fireEditingStopped();
						e.consume();
						setDirty(true);
						break;
					}
					}
				}
			};
			tf.addKeyListener(kl);
			return tf;
		}
	}

	public CustomizeShortcutsDialog(JFrame parent, String title, boolean modal,
			GraphDebugger gd) {
		super(parent, title, modal, new Dimension(700, 340), false);
		this.gd = gd;
	}

	protected void createContents(JPanel mainPanel) {
		shortcutTableModel = new DefaultTableModel();
		shortcutTableModel.addColumn("Action");
		shortcutTableModel.addColumn("Shortcut");

		// The array is sized from shortcutNames. Each row's text is built from
		// Settings.getShortcutParams, read as {modifiers, keyCode}, in the same Ctrl, Alt, Shift
		// order the key listener uses, so loaded text and newly captured text look alike.
		shortcuts = new String[shortcutNames.length];

		for (int i = 0; i < shortcutNames.length; i++) {
			shortcuts[i] = Settings.getShortcut(shortcutNames[i][1]);
			int[] params = Settings.getShortcutParams(shortcuts[i]);
			int modifiers = params[0];
			int keyCode = params[1];
			String text = "";
			if ((modifiers & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
				text += "Ctrl ";
			}
			if ((modifiers & KeyEvent.ALT_MASK) == KeyEvent.ALT_MASK) {
				text += "Alt ";
			}
			if ((modifiers & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK) {
				text += "Shift ";
			}
			text += KeyEvent.getKeyText(keyCode);
			shortcutTableModel
					.addRow(new Object[] { shortcutNames[i][0], text });
		}

		shortcutTable = new JTable(shortcutTableModel) {
			// A single editor is created with the table and returned for every Shortcut cell;
			// other columns get no editor.
			MyTableEditor editor = new MyTableEditor();

			public boolean isCellEditable(int row, int column) {
				return convertColumnIndexToModel(column) == 1;
			}

			public TableCellEditor getCellEditor(int row, int column) {
				if (convertColumnIndexToModel(column) == 1) {
					return editor;
				}
				return null;
			}
		};
		shortcutTable.setFont(getFont().deriveFont(13f));
		shortcutTable.setShowGrid(true);
		shortcutTable.setRowSelectionAllowed(true);
		// With this set, a keystroke that starts editing moves focus into the editor's field,
		// where its key listener can capture the following presses.
		shortcutTable.setSurrendersFocusOnKeystroke(true);
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(new JScrollPane(shortcutTable), BorderLayout.CENTER);
	}

	protected void performApply() {
		// Row i is saved under shortcutNames[i][1] from the array, not from the model text. The
		// debugger's accelerators are refreshed before the superclass apply runs.
		for (int i = 0; i < shortcutTable.getRowCount(); i++) {
			Settings.setShortcut(shortcutNames[i][1], shortcuts[i]);
		}
		gd.setAccelerators();
		super.performApply();
	}

}
