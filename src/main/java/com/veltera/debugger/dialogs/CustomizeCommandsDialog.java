/*
 * Lists each debugger command beside its current alias read from Settings, and lets the user edit
 * only the alias column. An edit commits only when the text is non-empty and made of letters or
 * digits, and each committed edit calls setDirty(true). On apply, the alias in row i is written
 * back under the settings key of commandNames[i]. Table rows must therefore stay in the order this
 * array adds them, and they are written before the superclass's own apply runs.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.Settings;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class CustomizeCommandsDialog extends AbstractSettingsDialog {
	private static final long serialVersionUID = 1L;

	private JTable commandTable;
	private DefaultTableModel commandTableModel;

	/**
	 * Each pair is {name shown in the Command column, Settings key for its alias}; a pair's array
	 * index is also its table row.
	 */
	private static final String[][] commandNames = {

	{ "b0", "debugger.commands.alias.b0" },
			{ "break", "debugger.commands.alias.break" },
			{ "clear", "debugger.commands.alias.clear" },
			{ "continue", "debugger.commands.alias.continue" },
			{ "display", "debugger.commands.alias.display" },
			{ "env", "debugger.commands.alias.env" },
			{ "exit", "debugger.commands.alias.exit" },
			{ "f", "debugger.commands.alias.f" },
			{ "fb", "debugger.commands.alias.fb" },
			{ "ff", "debugger.commands.alias.ff" },
			{ "ft", "debugger.commands.alias.ft" },
			{ "gc", "debugger.commands.alias.gc" },
			{ "help", "debugger.commands.alias.help" },
			{ "infostack", "debugger.commands.alias.infostack" },
			{ "jump", "debugger.commands.alias.jump" },
			{ "length", "debugger.commands.alias.length" },
			{ "let", "debugger.commands.alias.let" },
			{ "line", "debugger.commands.alias.line" },
			{ "list", "debugger.commands.alias.list" },
			{ "m0", "debugger.commands.alias.m0" },
			{ "memory", "debugger.commands.alias.memory" },
			{ "monitor", "debugger.commands.alias.monitor" },
			{ "offset", "debugger.commands.alias.offset" },
			{ "next", "debugger.commands.alias.next" },
			{ "outpar", "debugger.commands.alias.outpar" },
			{ "outprog", "debugger.commands.alias.outprog" },
			{ "pause", "debugger.commands.alias.pause" },
			{ "prog", "debugger.commands.alias.prog" },
			{ "quit", "debugger.commands.alias.quit" },
			{ "readsession", "debugger.commands.alias.readsession" },
			{ "run", "debugger.commands.alias.run" },
			{ "step", "debugger.commands.alias.step" },
			{ "stoff", "debugger.commands.alias.stoff" },
			{ "ston", "debugger.commands.alias.ston" },
			{ "thread", "debugger.commands.alias.thread" },
			{ "to", "debugger.commands.alias.to" },
			{ "troff", "debugger.commands.alias.troff" },
			{ "tron", "debugger.commands.alias.tron" },
			{ "unmonitor", "debugger.commands.alias.unmonitor" },
			{ "w0", "debugger.commands.alias.w0" },
			{ "wb", "debugger.commands.alias.wb" },
			{ "writesession", "debugger.commands.alias.writesession" },
			{ "wt", "debugger.commands.alias.wt" },
			{ "w@", "debugger.commands.alias.w@" }

	};

	/**
	 * Commits an alias only when the text is non-empty and each character passes
	 * Character.isLetterOrDigit. "br" or "s2" commit, while "" or "b-1" return false, which keeps
	 * the cell in edit mode so the text is neither stored nor marked dirty. Letters from any
	 * script pass, not only ASCII.
	 */
	private class MyTableEditor extends DefaultCellEditor {
		public MyTableEditor(JTextField tf) {
			super(tf);
		}

		public boolean stopCellEditing() {
			JTextField tf = (JTextField) getComponent();
			char[] c = tf.getText().toCharArray();
			boolean ok = true;

			if (c.length == 0)
				ok = false;

			for (int i = 0; i < c.length && ok; i++) {
				if (!Character.isLetterOrDigit(c[i]))
					ok = false;
			}

			if (ok) {
				// Firing the stop event is what lets JTable copy the text into the model; setDirty
				// runs only after such a commit.
				fireEditingStopped();
				setDirty(true);
			}
			return ok;
		}
	}

	public CustomizeCommandsDialog(JFrame parent, String title, boolean modal) {
		super(parent, title, modal, new Dimension(700, 340), false);
	}

	protected void createContents(JPanel mainPanel) {
		commandTableModel = new DefaultTableModel();
		commandTableModel.addColumn("Command");
		commandTableModel.addColumn("Alias");
		// Rows are added in array order, so row i holds commandNames[i][0] and the alias stored
		// under commandNames[i][1].
		for (int i = 0; i < commandNames.length; i++) {
			commandTableModel.addRow(new Object[] { commandNames[i][0],
					Settings.getCommandAlias(commandNames[i][1]) });
		}

		commandTable = new JTable(commandTableModel) {
			MyTableEditor editor;

			// Converting the view index to the model index keeps only the Alias column editable
			// even if the user drags the columns into another order.
			public boolean isCellEditable(int row, int column) {
				return convertColumnIndexToModel(column) == 1;
			}

			public TableCellEditor getCellEditor(int row, int column) {
				if (convertColumnIndexToModel(column) == 1) {
					// One editor and its text field are created on first use and then shared by
					// every alias cell.
					if (editor == null) {
						JTextField tf = new JTextField();
						tf.setBorder(null);
						editor = new MyTableEditor(tf);
					}
					return editor;
				}
				return null;
			}
		};
		commandTable.setShowGrid(true);
		commandTable.setFont(getFont().deriveFont(13f));
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(new JScrollPane(commandTable), BorderLayout.CENTER);
	}

	protected void performApply() {
		// Every row is written, edited or not. Row i maps to commandNames[i], which holds because
		// no code here adds, removes or sorts rows after creation.
		for (int i = 0; i < commandTable.getRowCount(); i++) {
			Settings.setCommandAlias(commandNames[i][1], (String) commandTableModel
					.getValueAt(i, 1));
		}
		super.performApply();
	}

}
