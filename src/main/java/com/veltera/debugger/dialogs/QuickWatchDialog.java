/*
 * Modal quick-watch window where the user enters a variable name and an optional property, asks
 * the debugger to display it, and views the result as an expandable tree table. It can also start
 * a modify-value or add-monitor dialog for that name. Refresh, modify and monitor pass command
 * text to graphDebug.setTextCommand and record its id in lastCommand. commandExecuted is later
 * handed a response and uses that id to decide whether to rebuild the tree. The asHex toggle and
 * the pre-dialog type lookups instead call the invoker directly and use its response at once. Each
 * name used is moved to the top of the combo's history.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugResponse;
import com.veltera.debugger.DebugUtilities;
import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableModelExt;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.debugger.tree.Tree;
import com.veltera.gui.IsguiWorker;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultTreeCellRenderer;

public class QuickWatchDialog extends DebugDialog {
    private static final long serialVersionUID = 123L;
    
    private GraphDebugger graphDebug;
    private JButton refresh;
    private JButton addWatch;
    private JButton modifyValue;
    private JButton displayTree;
    private JButton close;
    private JComboBox variableName;
    private JTextField propertyName;
    private JTreeTable variableTree;
    private JScrollPane variableScrollPane;
    private JCheckBox asHex;
    private VariableModel variableModel;
    /**
     * Id of the last command this dialog passed to setTextCommand; commandExecuted switches on it
     * to decide what a response means.
     */
    private int lastCommand;
    /**
     * Name last sent by refresh; refreshCurrent re-displays it and does nothing while it is still
     * null.
     */
    private String currVarname;
    /**
     * Set by displayTree and cleared by updateTree once a display result has been rendered;
     * exposed through the accessors below.
     */
    private boolean executingDisplayCommand;
    
	public QuickWatchDialog(final GraphDebugger graphDebug, JFrame parent, 
						  String title, String [] itemsToAdd) {
		super(parent, title, true);
		this.graphDebug = graphDebug;
		
		setSize(900,450);

		getContentPane().setLayout(new BorderLayout());

		SpringLayout buttonLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonLayout);

		refresh = new JButton("Refresh");
		refresh.setMnemonic(KeyEvent.VK_R);
		buttonPanel.add(refresh);
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
        });
		
		displayTree = new JButton("Show in Watched Variables");
		displayTree.setMnemonic(KeyEvent.VK_V);
		displayTree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayTree();
			}
		});
		buttonPanel.add(displayTree);
		
		modifyValue = new JButton("Modify value");
		modifyValue.setMnemonic(KeyEvent.VK_M);
		modifyValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyValue();
			}
        });
		buttonPanel.add(modifyValue);
		
		addWatch = new JButton("Add monitor");
		addWatch.setMnemonic(KeyEvent.VK_A);
		addWatch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addMonitor();
			}
        });
		buttonPanel.add(addWatch);
		
		close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
		close.setMnemonic(KeyEvent.VK_C);
		buttonPanel.add(close);
		
		SpringLayout mainPanelLayout = new SpringLayout();
		JPanel mainPanel = new JPanel(mainPanelLayout);
		
		JLabel lblvar = new JLabel("Variable: ");
		mainPanel.add(lblvar);
		variableName = new JComboBox();
		Component editorComponent = variableName.getEditor().
									getEditorComponent();
		if (editorComponent instanceof JTextComponent) {
			editorComponent.addMouseListener(new GraphUtilities.
							TextFieldDefaultPopup((JTextComponent)editorComponent));
		}
		variableName.setEditable(true);
		mainPanel.add(variableName);
		
		JLabel lblprop = new JLabel("Property: ");
		mainPanel.add(lblprop);
		propertyName = new JTextField();
		propertyName.addMouseListener(new GraphUtilities.
				TextFieldDefaultPopup(propertyName));
		mainPanel.add(propertyName);
		
		asHex = new JCheckBox("Show Hex Values");
		asHex.setMnemonic(KeyEvent.VK_X);
		asHex.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// variableModel always points at the model of the tree currently shown, so the
				// flag lands on the visible tree before the current name is re-displayed.
				variableModel.setShowHexValues(asHex.isSelected());
				refreshCurrent();
			}
        });
		mainPanel.add(asHex);
		
		// Empty placeholder root; every display result or reopening of the dialog replaces the
		// whole tree table, not just this node.
		VariableNode root = new VariableNode("","", null);
		// Must follow the creation of asHex, because createVariableTree reads the checkbox state.
		variableTree = createVariableTree(root);
		variableScrollPane = new JScrollPane(variableTree);
		mainPanel.add(variableScrollPane);
		
		buttonLayout.putConstraint(SpringLayout.WEST, refresh, 5, 
							       SpringLayout.WEST, buttonPanel);
		buttonLayout.putConstraint(SpringLayout.NORTH, refresh, 5, 
								   SpringLayout.NORTH, buttonPanel);

		buttonLayout.putConstraint(SpringLayout.WEST, displayTree, 
								   0, SpringLayout.WEST, refresh);
		buttonLayout.putConstraint(SpringLayout.NORTH, displayTree, 5, 
								   SpringLayout.SOUTH, refresh);
		buttonLayout.putConstraint(SpringLayout.WEST, modifyValue, 
				   				   0, SpringLayout.WEST, refresh);
		buttonLayout.putConstraint(SpringLayout.NORTH, modifyValue, 5, 
								   SpringLayout.SOUTH, displayTree);
		buttonLayout.putConstraint(SpringLayout.WEST, addWatch, 
								   0, SpringLayout.WEST, refresh);
		buttonLayout.putConstraint(SpringLayout.NORTH, addWatch, 5, 
								   SpringLayout.SOUTH, modifyValue);
		buttonLayout.putConstraint(SpringLayout.WEST, close, 
				   				   0, SpringLayout.WEST, refresh);
		buttonLayout.putConstraint(SpringLayout.NORTH, close, 5, 
								   SpringLayout.SOUTH, addWatch);

		// The panel's right edge and every button's right edge are tied to displayTree, so all
		// five buttons share one width.
		buttonLayout.putConstraint(SpringLayout.EAST,	buttonPanel, 5,
				SpringLayout.EAST, displayTree);
		buttonLayout.putConstraint(SpringLayout.EAST, refresh, 0, 
								 SpringLayout.EAST, displayTree);
		buttonLayout.putConstraint(SpringLayout.EAST, modifyValue, 0, 
								 SpringLayout.EAST, displayTree);
		buttonLayout.putConstraint(SpringLayout.EAST, addWatch, 0, 
								 SpringLayout.EAST, displayTree);
		buttonLayout.putConstraint(SpringLayout.EAST, close, 0, 
								 SpringLayout.EAST, displayTree);

		mainPanelLayout.putConstraint(SpringLayout.WEST, lblvar, 5, 
							       SpringLayout.WEST, mainPanel);
		mainPanelLayout.putConstraint(SpringLayout.NORTH, lblvar, 5, 
								   SpringLayout.NORTH, mainPanel);
		mainPanelLayout.putConstraint(SpringLayout.WEST, variableName, 3, 
								   SpringLayout.EAST, lblvar);
		// The -2 offset and the 25-pixel SOUTH spring align each input with its label and fix its
		// height.
		mainPanelLayout.putConstraint(SpringLayout.NORTH, variableName, -2, 
				   SpringLayout.NORTH, lblvar);
		mainPanelLayout.putConstraint(SpringLayout.SOUTH, variableName, 25, 
				   SpringLayout.NORTH, variableName);
		mainPanelLayout.putConstraint(SpringLayout.WEST, lblprop, 
								   0, SpringLayout.WEST, lblvar);
		mainPanelLayout.putConstraint(SpringLayout.NORTH, lblprop, 15, 
								   SpringLayout.SOUTH, lblvar);
		mainPanelLayout.putConstraint(SpringLayout.WEST, propertyName, 
								   0, SpringLayout.WEST, variableName);
		mainPanelLayout.putConstraint(SpringLayout.NORTH, propertyName, -2, 
								   SpringLayout.NORTH, lblprop);
		mainPanelLayout.putConstraint(SpringLayout.SOUTH, propertyName, 25, 
				   SpringLayout.NORTH, propertyName);
		mainPanelLayout.putConstraint(SpringLayout.EAST, propertyName, 
								   0, SpringLayout.EAST, variableName);
		mainPanelLayout.putConstraint(SpringLayout.WEST, asHex, 
				   				   5, SpringLayout.WEST, lblprop);
		mainPanelLayout.putConstraint(SpringLayout.NORTH, asHex, 
				   				   20, SpringLayout.SOUTH, lblprop);
		mainPanelLayout.putConstraint(SpringLayout.WEST, 
								   variableScrollPane, 
								   0, SpringLayout.WEST, lblprop);
		mainPanelLayout.putConstraint(SpringLayout.NORTH, 
								   variableScrollPane, 
								   5, SpringLayout.SOUTH, asHex);
		mainPanelLayout.putConstraint(SpringLayout.EAST, 
								   variableScrollPane, 
								   0, SpringLayout.EAST, variableName);
		mainPanelLayout.putConstraint(SpringLayout.SOUTH, 
								   variableScrollPane, 
								   -5, SpringLayout.SOUTH, mainPanel);
		// Only the combo is pinned to the panel's right edge; propertyName and the scroll pane
		// copy its east edge, so all three widen together when the dialog is resized.
		mainPanelLayout.putConstraint(SpringLayout.EAST, variableName, 
				   				   -5, SpringLayout.EAST, mainPanel);
		
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.EAST);
		
		// predefined watches management
		if (itemsToAdd != null) {
			// Each name is pushed to index 0, so the last array entry ends up first in the list; a
			// duplicate of an earlier entry moves instead of repeating.
			for (int i = 0; i < itemsToAdd.length; i++) {
				removeAndInsert(itemsToAdd[i]);
			}
		}
	}
	
	/**
	 * Hex output is asked for only with an empty property field and the global hex option on; any
	 * property text, e.g. "Text", turns it off.
	 */
	private boolean getHexFlag() {
		return propertyName.getText().length() == 0 && Settings.getHexOption();
	}
	
	public boolean isExecutingDisplayCommand() {
		return executingDisplayCommand;
	}
	
	public void setExecutingDisplayCommand(boolean executingDisplayCommand) {
		this.executingDisplayCommand = executingDisplayCommand;
	}

	/**
	 * Builds a new model and table and also assigns the variableModel and variableTree fields;
	 * callers must then place the returned table in the scroll pane's viewport themselves.
	 */
	@SuppressWarnings("serial")
	private JTreeTable createVariableTree(VariableNode root) {
		variableModel = new VariableModelExt(root, asHex.isSelected());
		variableTree = new JTreeTable(variableModel);
		variableTree.setRootVisible(false);
		variableTree.getTreeTableCellRenderer().setShowsRootHandles(true);
		variableTree.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		variableTree.setRowSelectionAllowed(true);
		variableTree.fillsViewportHeight();
		variableTree.setColumnSelectionAllowed(false);
		variableTree.getTableHeader().setReorderingAllowed(false);
		variableTree.setDefaultEditor(String.class, 
									  GraphUtilities.getValueEditor(variableTree));
		
		// The two value columns after the tree column are capped at 80 pixels.
		variableTree.getColumnModel().getColumn(1).setPreferredWidth(80);
		variableTree.getColumnModel().getColumn(1).setMaxWidth(80);
		variableTree.getColumnModel().getColumn(2).setPreferredWidth(80);
		variableTree.getColumnModel().getColumn(2).setMaxWidth(80);
		final JTree jtree = variableTree.getTreeTableCellRenderer();
		jtree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
														 boolean expanded, boolean leaf, int row,
														 boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded,
												   leaf, row, hasFocus);
				// Drops the default folder and leaf icons so rows show text only.
				setIcon(null);
				doLayout();
				return this;
			}
		});
		variableTree.getTreeTableCellRenderer().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// Selecting a row copies its derived name into the combo editor, cut before the
				// first "::"; for example "A::B" becomes "A".
				VariableNode n = (VariableNode)jtree.getLastSelectedPathComponent();
				if (n != null) {
					String varname = GraphUtilities.nodeToVarname(n);
					int idx;
					if ((idx = varname.indexOf("::")) >= 0) {
						varname = varname.substring(0, idx);
					}
					variableName.getEditor().setItem(varname);
				}
			}
		});
		return variableTree;
	}
	
	/**
	 * Runs a display at once to learn the variable's type before opening MonitorDialog; an empty
	 * name does nothing. A returned command is sent with lastCommand set so commandExecuted
	 * ignores its response. The name is moved to the top of the history even when the dialog is
	 * cancelled.
	 */
	private void addMonitor() {
		Object item = variableName.getEditor().getItem();
		String varname = null;
		if (item == null || (varname = item.toString()).length() <= 0) return;
		String propname = propertyName.getText();
		DebugResponse resp = executeDisplayCommand(varname, propname);
		boolean hex = getHexFlag();
		// An 88-level item is always monitored with hex off.
		if (resp != null && resp.getReturnCode() == 0 && 
			resp.getVarType() == DebugUtilities.VarValue._88_LEVEL_TYPE) {
			hex = false;
		}
		MonitorDialog md = new MonitorDialog((JFrame)getOwner(), 
											 "Set monitor", true, varname,
											 propname, true, hex, 
											 Settings.getDefaultMonitorEnabledState());
		md.setVisible(true);
		String cmd = md.getCommandString();
		if (cmd != null) {
			lastCommand = SetMonitorCommand.ID;
			graphDebug.setTextCommand(cmd);
		}
		removeAndInsert(varname);
	}
	
	/**
	 * Marks that a display is in progress, then sends the same command as the Refresh button.
	 */
	private void displayTree() {
		executingDisplayCommand = true;
		refresh();
	}
	
	/**
	 * Ignores null or empty input and trims the rest; it only fills the editor, and the display
	 * happens on the next refresh.
	 */
	public void setVariableName(String varname) {
		if (varname == null || varname.length() <= 0) return;
		variableName.getEditor().setItem(varname.trim());
	}
	
	/**
	 * Returns true only for a successful display, after rebuilding the tree from its response. A
	 * successful modify triggers a fresh display of the current name and returns false. A nonzero
	 * return code leaves the tree untouched.
	 */
	public boolean commandExecuted(DebugResponse resp) {
		if (resp.getReturnCode() == 0) {
			switch (lastCommand) {
			case SetMonitorCommand.ID: // not exec by this dialog
				break;
			case DisplayCommand.ID: // command executed by refresh
				updateTree(resp);
				return true;
			case LetCommand.ID: // command executed by modifyValue
				refreshCurrent();
				break;
			default:
				break;
			}
		}
		return false;
	}
	
	/**
	 * Uses the property field's text as it is now, not as it was at the last refresh; a null or
	 * failed response leaves the current tree in place.
	 */
	private void refreshCurrent() {
		if (currVarname != null) {
			String cmd = getDisplayCommand(currVarname);
			DebugResponse response = graphDebug.getInvoker().processCommand(cmd);
			if (response != null && response.getReturnCode() == 0) {
				updateTree(response);
			}
		}
		
	}
		
	/**
	 * A response without a tree gets a two-node tree: a hidden root and one visible child carrying
	 * the variable name and the value text.
	 */
	private void updateTree(DebugResponse resp) {
		executingDisplayCommand = false;
		Tree tree = resp.getTree();
		VariableNode rootNode;
		if (tree != null) {
			rootNode = GraphUtilities.buildVariableNode(tree);
		} else {
			rootNode = new VariableNode(resp.getVarName(), "", null);
			VariableNode child = new VariableNode(resp.getVarName(), "", rootNode);
			child.setTextValue(resp.getVarValue());
		}
		
	    // Swaps in a whole new table, so expansion and selection from the old tree are lost.
	    variableTree = createVariableTree(rootNode);
		variableScrollPane.getViewport().setView(variableTree);
        // Laying out the scroll pane and expanding from the root happen in this worker's launch
        // method, after the new view has been set.
        new IsguiWorker(false) {
        	public void launch() {
        		variableScrollPane.doLayout();
        		GraphUtilities.expandNode(variableTree.getTreeTableCellRenderer(),
        								  variableModel.getRootNode());
        	}
        }.start();
	}
	
	/**
	 * The hex switch and a property are never both in the result, since getHexFlag needs an empty
	 * property. For varname "ABC" with hex on and no property the command is "display -x ABC";
	 * with property "Text" it is "display ABC property Text".
	 */
	private DebugResponse executeDisplayCommand(String varname, String propname) {
		String cmd = "display";
		if (getHexFlag()) {
			cmd += " -x";
		}
		cmd += " " + varname;
		if (propname.length() > 0) {
			cmd += " property " + propname;
		}
		return graphDebug.getInvoker().processCommand(cmd);
	}
	
	/**
	 * Fetches the current value first to pre-fill AcceptVariableDialog; an empty name does
	 * nothing.
	 */
	private void modifyValue() {
		Object item = variableName.getEditor().getItem();
		String varname = null;
		if (item == null || (varname = item.toString()).length() <= 0) return;

		String propname = propertyName.getText();
		String defValue = null;
		boolean hex = getHexFlag();
		DebugResponse resp = executeDisplayCommand(varname, propname);
		if (resp != null && resp.getReturnCode() == 0) {
			// For an 88-level item the default is the first word of the trimmed value, e.g. "123 xyz"
			// becomes "123", and hex is turned off.
			if (resp.getVarType() == DebugUtilities.VarValue._88_LEVEL_TYPE) {
				defValue = resp.getVarValue().trim();
				int sp = defValue.indexOf(' ');
				if (sp >= 0) {
					defValue = defValue.substring(0, sp);
				}
				hex = false;
			} else {
				// Other types keep leading and inner spaces and lose only trailing whitespace.
				defValue = resp.getVarValue().replaceAll("\\s+$", "");	
			}
		}

		// defValue stays null when the display failed or returned nothing, and the dialog then
		// opens without a default.
		AcceptVariableDialog avd = new AcceptVariableDialog((JFrame)getOwner(),
															"Modify variable",
															true, varname,
															defValue, propname, 
															hex);
		avd.setVisible(true);
		String cmd = avd.getCommandString();
		if (cmd != null) {
			// Recording LetCommand.ID makes a successful response re-display the current variable.
			lastCommand = LetCommand.ID;
			graphDebug.setTextCommand(cmd);
		}
		removeAndInsert(varname);
	}
	
	/**
	 * Unlike executeDisplayCommand it never adds -x, and it asks for the whole tree when no
	 * property is given: "ABC" yields "display -tree ABC", and with property "Text" it yields
	 * "display ABC property Text".
	 */
	private String getDisplayCommand(String varname) {
		String propname = propertyName.getText();
		StringBuffer cmd = new StringBuffer();
		cmd.append("display");
		cmd.append(" ");
		if (propname.length() > 0) {
			cmd.append(varname);
			cmd.append(" ");
			cmd.append("property");
			cmd.append(" ");
			cmd.append(propname);
		} else {
			cmd.append("-tree");
			cmd.append(" ");
			cmd.append(varname);
		}
		return cmd.toString();
	}
	
	/**
	 * An empty or null editor item does nothing. lastCommand is set and currVarname updated for
	 * the later response, and the tree is rebuilt only through commandExecuted.
	 */
	private void refresh() {
		Object item = variableName.getEditor().getItem();
		String varname = null;
		if (item == null || (varname = item.toString()).length() <= 0) return;
		String cmd = getDisplayCommand(varname);
		lastCommand = DisplayCommand.ID;
		graphDebug.setTextCommand(cmd);
		currVarname = varname;
		// update combo contents
		removeAndInsert(varname);
	}
	
	/**
	 * Removes at most the first case-insensitive match, so existing "abc" is replaced by the new
	 * "ABC" at index 0. The editor text is saved before the list changes and restored afterwards.
	 */
	private void removeAndInsert(String item) {
		Object sel = variableName.getEditor().getItem();
		int n = variableName.getItemCount();
		for (int i = 0; i < n; i++) {
			if (variableName.getItemAt(i).toString().equalsIgnoreCase(item)) {
				variableName.removeItemAt(i);
				break;
			}
		}
		variableName.insertItemAt(item, 0);
		variableName.setSelectedItem(sel);
	}
	
	@Override
	public void setVisible(boolean b) {
		if (b) {
			// Each opening clears the property and shows a fresh empty tree, so no result carries
			// over from a previous session.
			propertyName.setText("");
			variableTree.clearSelection();
			variableTree = createVariableTree(new VariableNode("", "", null));
			variableScrollPane.getViewport().setView(variableTree);
			variableScrollPane.doLayout();
			Component parentComponent;
			if ((parentComponent = getParent()) != null) {
				setLocationRelativeTo(parentComponent);
			}
			getRootPane().setDefaultButton(refresh);
			// keyEventPostProcessorAdded guards the call, so the processor is added at most once
			// however often the dialog is shown.
			if (!keyEventPostProcessorAdded) {
				addKeyEventPostProcessor();
			}
			// Displays whatever name is already in the editor, for example one set through
			// setVariableName, before super.setVisible(true) runs.
			refresh();
		}
		super.setVisible(b);
	}
}
