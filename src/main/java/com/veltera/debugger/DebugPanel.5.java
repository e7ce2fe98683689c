package com.veltera.debugger;
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel with two areas, the monitor tree table and the command history list. Each build method
 * creates its own panel, toolbar and popup menu, and both read graphDebug and the static styles,
 * so those must be set before either method runs.
 */
public class DebugPanel extends JPanel {

	/**
	 * These static styles are read only when an area is built and are shared by every instance.
	 * Changing them afterwards does not restyle components that already exist.
	 */
	static private Font monListFont;
	static private Color monListBackground;
	static private Color monListForeground;
	static private Color monListSelBackground;
	static private Color monListSelForeground;
	static private Font cmdHistoryFont;
	static private Color cmdHistoryBackground;
	static private Color cmdHistoryForeground;
	static private Color cmdHistorySelBackground;
	static private Color cmdHistorySelForeground;

	private GraphDebugger graphDebug;

	// Monitor area
	private JPanel monitorPanel;
	private JToolBar monitorButtonPanel;

	private JTreeTable monitorTable;
	private JButton monitorEnAllBtn;
	private JButton monitorDisAllBtn;
	private JButton monitorRemoveBtn;
	private JButton monitorRemoveAllBtn;
	private JButton monitorModifyBtn;
	private JButton monitorAddBtn;
	private JMenuItem monitorModifyItem;
	private JMenuItem monitorAddItem;
	private JMenuItem monitorRemoveItem;
	private JMenuItem monitorRemoveAllItem;
	private JMenuItem monitorEnAllItem;
	private JMenuItem monitorDisAllItem;

	private MonitorModel monitorModel;

	// Command history area
	private JPanel commandHistoryPanel;
	private JToolBar commandHistoryButtonPanel;

	private JList commandHistory;
	private JButton commandExecuteBtn;
	private JButton clearHistoryBtn;
	private JMenuItem commandExecuteItem;
	private JMenuItem clearHistoryItem;

	private DefaultListModel commandHistoryModel;

	private void buildMonitorArea() {
		monitorPanel = new JPanel(new BorderLayout(0, 0));

		monitorButtonPanel = new JToolBar();
		monitorButtonPanel.setFloatable(false);
		
		monitorEnAllBtn = new JButton(new ImageIcon(GraphUtilities.getImage("checkall.gif")));
		// Every monitor action except New starts disabled. New is never disabled here, in either
		// the toolbar or the popup.
		monitorEnAllBtn.setEnabled(false);
		monitorEnAllBtn.setToolTipText("Enable all");
		monitorEnAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableAllMonitors();
			}
		});
		monitorButtonPanel.add(monitorEnAllBtn);
		
		monitorDisAllBtn = new JButton(new ImageIcon(GraphUtilities.getImage("uncheckall.gif")));
		monitorDisAllBtn.setEnabled(false);
		monitorDisAllBtn.setToolTipText("Disable all");
		monitorDisAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				disableAllMonitors();
			}
		});
		monitorButtonPanel.add(monitorDisAllBtn);
		
		monitorModifyBtn = new JButton(new ImageIcon(GraphUtilities.getImage("edit.gif")));
		monitorModifyBtn.setEnabled(false);
		monitorModifyBtn.setToolTipText("Modify");
		monitorModifyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyMonitor();
			}
		});
		monitorButtonPanel.add(monitorModifyBtn);
		
		monitorAddBtn = new JButton(new ImageIcon(GraphUtilities.getImage("add_item.gif")));
		monitorAddBtn.setToolTipText("New");
		monitorAddBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newMonitor();
			}
		});
		monitorButtonPanel.add(monitorAddBtn);
		
		monitorRemoveBtn = new JButton(new ImageIcon(GraphUtilities.getImage("remove.gif")));
		monitorRemoveBtn.setEnabled(false);
		monitorRemoveBtn.setToolTipText("Remove");
		monitorRemoveBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeMonitor();
			}
		});
		monitorButtonPanel.add(monitorRemoveBtn);
		
		monitorRemoveAllBtn = new JButton(new ImageIcon(GraphUtilities.getImage("removeall.gif")));
		monitorRemoveAllBtn.setEnabled(false);
		monitorRemoveAllBtn.setToolTipText("Remove all");
		monitorRemoveAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAllMonitors();
			}
		});
		monitorButtonPanel.add(monitorRemoveAllBtn);

		monitorPanel.add(monitorButtonPanel, BorderLayout.NORTH);

		// graphDebug must already be set, because both the model and the key listener use it.
		monitorModel = new MonitorModel(graphDebug);
		monitorTable = new JTreeTable(monitorModel);
		monitorTable.setDefaultEditor(String.class, GraphUtilities.getValueEditor(monitorTable));
		monitorTable.setRootVisible(false);
		monitorTable.setEnabled(true);
		// 'Canc' is the key handled as VK_DELETE in the key listener below.
		monitorTable.setToolTipText("Type 'Canc' to remove the selected monitor");
		monitorTable.setFont(monListFont);
		monitorTable.setBackground(monListBackground);
		monitorTable.setForeground(monListForeground);
		monitorTable.setSelectionBackground(monListSelBackground);
		monitorTable.setSelectionForeground(monListSelForeground);
		monitorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		monitorTable.setRowSelectionAllowed(true);
		monitorTable.fillsViewportHeight();
		monitorTable.setColumnSelectionAllowed(false);
		monitorTable.getTableHeader().setReorderingAllowed(false);
		// Column 0 is fixed at 35 pixels and cannot be resized by the user.
		monitorTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		monitorTable.getColumnModel().getColumn(0).setMaxWidth(35);
		monitorTable.getColumnModel().getColumn(0).setResizable(false);
		monitorPanel.add(new JScrollPane(monitorTable), BorderLayout.CENTER);
		// A negative stored width means no saved value, so the column keeps its default width.
		int nameColWidth = Settings.getMonitorTableNameColumnWidth();
		if (nameColWidth >= 0) {
			monitorTable.getColumnModel().getColumn(1).setPreferredWidth(nameColWidth);
		}
		int valueColWidth = Settings.getMonitorTableValueColumnWidth();
		if (valueColWidth >= 0) {
			monitorTable.getColumnModel().getColumn(2).setPreferredWidth(valueColWidth);
		}
		// With single selection the count passed on is either 0 or 1.
		monitorTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				monitorTableSelectionChanged(monitorTable.getSelectedRowCount());
			}
		});
		// Local menu, captured by the popup listener at the end of this method.
		JPopupMenu monitorPopup = new JPopupMenu();
		monitorEnAllItem = new JMenuItem("Enable all",
				new ImageIcon(GraphUtilities.getImage("checkall.gif")));
		monitorEnAllItem.setEnabled(false);
		monitorEnAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableAllMonitors();
			}
		});
		monitorPopup.add(monitorEnAllItem);
		monitorDisAllItem = new JMenuItem("Disable all",
				new ImageIcon(GraphUtilities.getImage("uncheckall.gif")));
		monitorDisAllItem.setEnabled(false);
		monitorDisAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				disableAllMonitors();
			}
		});
		monitorPopup.add(monitorDisAllItem);
		monitorPopup.addSeparator();
		monitorModifyItem = new JMenuItem("Modify",
				new ImageIcon(GraphUtilities.getImage("edit.gif")));
		monitorModifyItem.setEnabled(false);
		monitorModifyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyMonitor();
			}
		});
		monitorPopup.add(monitorModifyItem);
		monitorAddItem = new JMenuItem("New",
				new ImageIcon(GraphUtilities.getImage("add_item.gif")));
		monitorAddItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newMonitor();
			}
		});
		monitorPopup.add(monitorAddItem);
		monitorRemoveItem = new JMenuItem("Remove",
				new ImageIcon(GraphUtilities.getImage("remove.gif")));
		monitorRemoveItem.setEnabled(false);
		monitorRemoveItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeMonitor();
			}
		});
		monitorPopup.add(monitorRemoveItem);
		monitorRemoveAllItem = new JMenuItem("Remove all",
				new ImageIcon(GraphUtilities.getImage("removeall.gif")));
		monitorRemoveAllItem.setEnabled(false);
		monitorRemoveAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAllMonitors();
			}
		});
		monitorPopup.add(monitorRemoveAllItem);

		// Monitor keyboard shortcuts
		monitorTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Delete is ignored while the debugger is processing. Only the keyboard shortcut
				// checks this; the buttons and menu items do not.
				if (graphDebug.isProcessing()) {
					return;
				}
				if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					// A row index of -1 means nothing is selected, so Delete does nothing.
					if (monitorTable.getSelectedRow() >= 0) {
						removeMonitor();
					}
				}
			}
		});		
		// Monitor popup menu
		monitorTable.addMouseListener(new GraphUtilities.PopupMouseListener() {
			public void showPopup(MouseEvent e) {
				// The popup opens at the mouse position, relative to the table.
				monitorPopup.show(monitorTable, e.getX(), e.getY());
			}
		});
	}

	private void buildCommandHistoryArea() {
		commandHistoryPanel = new JPanel(new BorderLayout(0, 0));

		commandHistoryButtonPanel = new JToolBar();
		commandHistoryButtonPanel.setFloatable(false);
		commandExecuteBtn = new JButton(new ImageIcon(GraphUtilities.getImage("execute.gif")));
		commandExecuteBtn.setEnabled(false);
		commandExecuteBtn.setToolTipText("Execute");
		commandExecuteBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This button is enabled only while an entry is selected (see the selection
				// listener below), so getSelectedValue() is not null here.
				graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
			}
		});
		commandHistoryButtonPanel.add(commandExecuteBtn);
		
		clearHistoryBtn = new JButton(new ImageIcon(GraphUtilities.getImage("removeall.gif")));
		clearHistoryBtn.setToolTipText("Clear history");
		// Clear history starts disabled, like its popup item, because the list starts empty.
		clearHistoryBtn.setEnabled(false);
		clearHistoryBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearCommandHistory();
			}
		});
		commandHistoryButtonPanel.add(clearHistoryBtn);
		
		commandHistoryPanel.add(commandHistoryButtonPanel, BorderLayout.NORTH);
		
		// The list entries' toString() values are the command text sent to executeCommand.
		commandHistoryModel = new DefaultListModel();
		commandHistory = new JList(commandHistoryModel);
		commandHistory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		commandHistory.setFont(cmdHistoryFont);
		commandHistory.setBackground(cmdHistoryBackground);
		commandHistory.setForeground(cmdHistoryForeground);
		commandHistory.setSelectionBackground(cmdHistorySelBackground);
		commandHistory.setSelectionForeground(cmdHistorySelForeground);
		commandHistoryPanel.add(new JScrollPane(commandHistory), BorderLayout.CENTER);
		// Keeps the Execute button and menu item in step with the selection. The model is still
		// empty while this method runs, so no selection event can fire before commandExecuteItem
		// is assigned below.
		commandHistory.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				commandExecuteBtn.setEnabled(commandHistory.getSelectedIndex() >= 0);
				commandExecuteItem.setEnabled(commandHistory.getSelectedIndex() >= 0);				
			}
		});
		
		JPopupMenu commandHistoryPopup = new JPopupMenu();
		commandExecuteItem = new JMenuItem("Execute", 
				new ImageIcon(GraphUtilities.getImage("execute.gif")));
		commandExecuteItem.setEnabled(false);
		commandExecuteItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same invariant as the Execute button: the item is enabled only while an entry is
				// selected.
				graphDebug.executeCommand(commandHistory.getSelectedValue().toString());			
			}
		});
		commandHistoryPopup.add(commandExecuteItem);
		clearHistoryItem = new JMenuItem("Clear history",
				new ImageIcon(GraphUtilities.getImage("removeall.gif")));
		clearHistoryItem.setEnabled(false);
		clearHistoryItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearCommandHistory();			
			}
		});
		commandHistoryPopup.add(clearHistoryItem);
		
		commandHistory.addMouseListener(new GraphUtilities.PopupMouseListener() {
			public void showPopup(MouseEvent e) {
				commandHistoryPopup.show(commandHistory,e.getX(),e.getY());
			}
			// Execute a command in the history after a double click on it
			public void mouseClicked(MouseEvent e) {
				// A double click runs the selected entry. The index check leaves an empty list
				// alone.
				if (e.getClickCount() == 2) {
					if (commandHistory.getSelectedIndex()>=0) {
						graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
					}
				}
			}
		});
		
		
	}


}
