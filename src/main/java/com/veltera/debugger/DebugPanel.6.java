package com.veltera.debugger;
import com.veltera.debugger.dialogs.AcceptVariableDialog;
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DebugPanel extends JPanel {
	/**
	 * These styles are read only while the areas are built. They must be set before that, and
	 * later changes do not restyle existing components.
	 */
	private static Font disTreeFont;
	private static Color disTreeBackground;
	private static Color disTreeForeground;
	private static Color disTreeSelBackground;
	private static Color disTreeSelForeground;
	private static Font outputFont;
	private static Color outputBackground;
	private static Color outputForeground;
	private static Color outputSelBackground;
	private static Color outputSelForeground;
	private static Font inputFont;
	private static Color inputBackground;
	private static Color inputForeground;
	private static Color inputSelBackground;
	private static Color inputSelForeground;

	/**
	 * A checkbox drawn as an icon button. The border shows the state: a painted lowered bevel when
	 * selected, and a raised bevel that is not painted when not.
	 */
	private static class ToggleImageButton extends JCheckBox implements
			ActionListener {
		private static final long serialVersionUID = 1L;
		ActionListener listener;

		ToggleImageButton(String toolTipText, Image image,
				ActionListener listener, boolean selection) {
			super(new ImageIcon(image));
			setToolTipText(toolTipText);
			setSelected(selection);
			addActionListener(this);
			this.listener = listener;
		}

		/**
		 * Overridden so that selection changes made in code, such as syncing from the menu item,
		 * also update the border.
		 */
		public void setSelected(boolean b) {
			super.setSelected(b);
			updateBorder();
		}

		void updateBorder() {
			if (isSelected()) {
				setBorder(BorderFactory.createLoweredBevelBorder());
				setBorderPainted(true);
			} else {
				setBorder(BorderFactory.createRaisedBevelBorder());
				setBorderPainted(false);
			}
		}

		/**
		 * The border is updated before the delegate runs, so the delegate already sees the new
		 * look and state.
		 */
		public void actionPerformed(ActionEvent e) {
			updateBorder();
			listener.actionPerformed(e);
		}
	}

	private GraphDebugger graphDebug;
	/* --------------- variables area -------------- */
	private JLabel variableLabel;
	private JTabbedPane variableTabbedPane;
	/* ----------- textual output area ------------- */
	private JPanel outputArea;
	private JTextArea textOutput;
	private JScrollPane scrollTextOutput;
	private JTextField lineCommand;
	/* ----------- variables output area ---------- */
	private JPanel variablesPanel;
	/**
	 * Index 0 is always the current-variables tree and index 1 the watched one. All these arrays
	 * are parallel, with length 2.
	 */
	private MyVariableModel varModel[] = new MyVariableModel[2];
	private VariableNode varRootNode[] = new VariableNode[2];
	private JScrollPane varScrollPane[] = new JScrollPane[2];
	private JTreeTable varTreeTable[] = new JTreeTable[2];
	private JTree varTree[] = new JTree[2];
	private JTabbedPane varTabbed[] = new JTabbedPane[2];
	private JSplitPane varSplitPane;

	private JButton varExpandAllBtn, varCollapseAllBtn,
			varChangeValueBtn, varRefreshBtn;
	private ToggleImageButton varHexBtn;
	private JButton varAddMonBtn, varRemoveBtn, varRemoveAllBtn, varAddBtn;
	private JMenuItem varHexItem;
	private JMenuItem varAddMonitorItem, varChangeValueItem, varExpandAllItem,
			varCollapseAllItem, varRefreshItem, varRemoveItem, varRemoveAllItem,
			varAddItem;
	private JMenuItem textOutputClearItem;

	/**
	 * Its size alone decides whether Remove All is offered in the popup.
	 */
	private List watchedVarnames = new ArrayList();

	static class MyVariableModel extends VariableModel {

		public MyVariableModel(VariableNode root, boolean showHexValues) {
			super(root, showHexValues);
		}

		/**
		 * For the root, its own children are returned directly; every other node uses the
		 * inherited lookup.
		 */
		public Object[] getChildren(Object parent) {
			if (parent == rootNode) {
				return ((VariableNode) parent).getChildren().toArray();
			} else
				return super.getChildren(parent);
		}

	}

	private void buildVariableArea() {
		variableLabel = new JLabel();
		variableTabbedPane = new JTabbedPane();

		/* ----------- variables area ------------- */
		variablesPanel = new JPanel(new BorderLayout(0, 0));

		varRootNode[0] = new VariableNode("Current Variables", null, null);
		varRootNode[1] = new VariableNode("Watched Variables", null, null);
		// The models must exist before the tree tables are built from them.
		for (int i = 0; i < varRootNode.length; i++)
			varModel[i] = new MyVariableModel(varRootNode[i], false);
		JToolBar buttonPanel = new JToolBar();
		buttonPanel.setFloatable(false);
		varExpandAllBtn = new JButton(new ImageIcon(
				GraphUtilities.getImage("expandall.gif")));
		varExpandAllBtn.setToolTipText("Expand all");
		varExpandAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < varModel.length; i++) {
					GraphUtilities.expandNode(varTree[i], varModel[i]
							.getRootNode());
				}
			}
		});
		buttonPanel.add(varExpandAllBtn);
		varCollapseAllBtn = new JButton(new ImageIcon(
				GraphUtilities.getImage("collapseall.gif")));
		varCollapseAllBtn.setToolTipText("Collapse all");
		varCollapseAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < varModel.length; i++) {
					GraphUtilities.collapseNode(varTree[i], varModel[i]
							.getRootNode());
				}
			}
		});
		buttonPanel.add(varCollapseAllBtn);
		varRefreshBtn = new JButton(new ImageIcon(
				GraphUtilities.getImage("refresh.gif")));
		varRefreshBtn.setToolTipText("Refresh");
		varRefreshBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshVariables();
			}
		});
		buttonPanel.add(varRefreshBtn);
		varHexBtn = new ToggleImageButton("Show Hex Values",
				GraphUtilities.getImage("hex.gif"), new ActionListener() {
					// Both models switch together, so the two trees always show the same number
					// format.
					public void actionPerformed(ActionEvent e) {
						for (int i = 0; i < varModel.length; i++) {
							varModel[i].setShowHexValues(varHexBtn
									.isSelected());
						}
						refreshVariables();
						// setSelected fires no action event, so syncing the menu item does not
						// re-run this handler.
						varHexItem.setSelected(varHexBtn.isSelected());
					}
				}, false);
		buttonPanel.add(varHexBtn);
		varChangeValueBtn = new JButton(new ImageIcon(
				GraphUtilities.getImage("changevalue.gif")));
		varChangeValueBtn.setToolTipText("Change value");
		// Stays disabled until a tree row is selected.
		varChangeValueBtn.setEnabled(false);
		varChangeValueBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeValue();
			}
		});
		buttonPanel.add(varChangeValueBtn);
			varAddMonBtn = new JButton(new ImageIcon(
					GraphUtilities.getImage("newmonitor.gif")));
			varAddMonBtn.setToolTipText("Add monitor");
			varAddMonBtn.setEnabled(false);
			varAddMonBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addMonitor();
				}
			});
			buttonPanel.add(varAddMonBtn);
		varAddBtn = new JButton(new ImageIcon(
				GraphUtilities.getImage("add_item.gif")));
		varAddBtn.setToolTipText("New watched variable");
		varAddBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addWatchedVar();
			}
		});
		buttonPanel.add(varAddBtn);
		varRemoveBtn = new JButton(new ImageIcon(GraphUtilities
				.getImage("remove.gif")));
		varRemoveBtn.setEnabled(false);
		varRemoveBtn.setToolTipText("Remove");
		varRemoveBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeWatchedVar();
			}
		});
		buttonPanel.add(varRemoveBtn);
		varRemoveAllBtn = new JButton(new ImageIcon(GraphUtilities
				.getImage("removeall.gif")));
		varRemoveAllBtn.setEnabled(false);
		varRemoveAllBtn.setToolTipText("Remove All");
		varRemoveAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAllWatchedVars();
			}
		});
		buttonPanel.add(varRemoveAllBtn);
		variablesPanel.add(buttonPanel, BorderLayout.NORTH);

		varSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		for (int i = 0; i < varTreeTable.length; i++) {
			varTreeTable[i] = new JTreeTable(varModel[i]);
			varScrollPane[i] = new JScrollPane(varTreeTable[i]);

			// With the root hidden, its children become the top rows. Root handles let those rows
			// still expand and collapse.
			varTreeTable[i].setRootVisible(false);
			varTreeTable[i].getTreeTableCellRenderer().setShowsRootHandles(
					true);
			varTreeTable[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			varTreeTable[i].setRowSelectionAllowed(true);
			varTreeTable[i].fillsViewportHeight();
			varTreeTable[i].setColumnSelectionAllowed(false);
			varTreeTable[i].getTableHeader().setReorderingAllowed(false);
			varTreeTable[i].setFont(disTreeFont);
			varTreeTable[i].setBackground(disTreeBackground);
			varTreeTable[i].setForeground(disTreeForeground);
			varTreeTable[i]
					.setSelectionBackground(disTreeSelBackground);
			varTreeTable[i]
					.setSelectionForeground(disTreeSelForeground);
			varTreeTable[i].setDefaultEditor(String.class,
					GraphUtilities.getValueEditor(varTreeTable[i]));

			varTabbed[i] = new JTabbedPane();
			if (i == 0) {
				varTabbed[i].addTab("Current Variables", varScrollPane[i]);
				varSplitPane.setTopComponent(varTabbed[i]);
			} else {
				varTabbed[i].addTab("Watched Variables", varScrollPane[i]);
				varSplitPane.setBottomComponent(varTabbed[i]);
			}

			// The tree that draws the first column is the table's renderer, so it needs the same
			// colours and font as the table.
			varTree[i] = varTreeTable[i].getTreeTableCellRenderer();
			varTree[i].setFont(disTreeFont);
			varTree[i].setBackground(disTreeBackground);
			varTree[i].setForeground(disTreeForeground);
			varTree[i].setCellRenderer(new DefaultTreeCellRenderer() {
				private static final long serialVersionUID = 123L;

				public Component getTreeCellRendererComponent(JTree tree,
						Object value, boolean sel, boolean expanded,
						boolean leaf, int row, boolean hasFocus) {
					super.getTreeCellRendererComponent(tree, value, sel,
							expanded, leaf, row, hasFocus);
					// DefaultTreeCellRenderer does not paint its own background unless opaque.
					// Without this, unselected rows would not show disTreeBackground.
					setIcon(null);
					setOpaque(true);
					if (sel) {
						setBackground(disTreeSelBackground);
						setForeground(disTreeSelForeground);
					} else {
						setBackground(disTreeBackground);
						setForeground(disTreeForeground);
					}
					doLayout();
					return this;
				}
			});
			// A final copy of the index is needed so the anonymous listener can capture it.
			final int fi = i;
			varTree[fi].addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					Object node = varTree[fi].getLastSelectedPathComponent();
					// These buttons follow the Refresh button's enabled state, so they stay off
					// whenever Refresh is off.
					boolean en = varRefreshBtn.isEnabled();
					varChangeValueBtn.setEnabled(en && node != null);
						varAddMonBtn.setEnabled(en && node != null);
					// Remove applies only to top-level watched entries (direct children of the
					// watched root), never to their subfields or to current variables.
					varRemoveBtn.setEnabled(en && node != null
							&& fi == 1
							&& ((VariableNode) node).getParent() == varRootNode[fi]);
					// Clearing the other tree fires its listener with a null node. That listener
					// does not clear back, so the two listeners cannot loop.
					if (node != null) {
						// only one of the two trees keeps a selection
						int i = fi == 1 ? 0 : 1;
						varTree[i].clearSelection();
					}
				}
			});
		}
		variablesPanel.add(varSplitPane, BorderLayout.CENTER);

		JPopupMenu popup = new JPopupMenu();

		varExpandAllItem = new JMenuItem("Expand all", new ImageIcon(
				GraphUtilities.getImage("expandall.gif")));
		varExpandAllItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						for (int i = 0; i < varModel.length; i++) {
							GraphUtilities.expandNode(varTree[i], varModel[i]
									.getRootNode());
						}
					}
				});
		popup.add(varExpandAllItem);
		varCollapseAllItem = new JMenuItem("Collapse all", new ImageIcon(
				GraphUtilities.getImage("collapseall.gif")));
		varCollapseAllItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						for (int i = 0; i < varModel.length; i++) {
							GraphUtilities.collapseNode(varTree[i], varModel[i]
									.getRootNode());
						}
					}
				});
		popup.add(varCollapseAllItem);
		popup.addSeparator();
		varRefreshItem = new JMenuItem("Refresh tree", new ImageIcon(
				GraphUtilities.getImage("refresh.gif")));
		varRefreshItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				refreshVariables();
			}
		});
		popup.add(varRefreshItem);
		varHexItem = new JCheckBoxMenuItem("Show Hex Values", new ImageIcon(
				GraphUtilities.getImage("hex.gif")));
		varHexItem.setSelected(false);
		varHexItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				for (int i = 0; i < varModel.length; i++) {
					varModel[i].setShowHexValues(varHexItem.isSelected());
				}
				refreshVariables();
				// As with the button, setSelected here fires no action event, so the two hex
				// controls cannot trigger each other.
				varHexBtn.setSelected(varHexItem.isSelected());
			}
		});
		popup.add(varHexItem);
		varChangeValueItem = new JMenuItem("Change value", new ImageIcon(
				GraphUtilities.getImage("changevalue.gif")));
		varChangeValueItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						changeValue();
					}
				});
		popup.add(varChangeValueItem);
		varAddMonitorItem = new JMenuItem("Add monitor", new ImageIcon(
				GraphUtilities.getImage("newmonitor.gif")));
		varAddMonitorItem
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						addMonitor();
					}
				});
			popup.add(varAddMonitorItem);
		varAddItem = new JMenuItem("New watched variable", new ImageIcon(
				GraphUtilities.getImage("add_item.gif")));
		varAddItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				addWatchedVar();
			}
		});
		popup.add(varAddItem);
		varRemoveItem = new JMenuItem("Remove", new ImageIcon(GraphUtilities
				.getImage("remove.gif")));
		varRemoveItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				removeWatchedVar();
			}
		});
		popup.add(varRemoveItem);
		varRemoveAllItem =new JMenuItem("Remove All", new ImageIcon(GraphUtilities
				.getImage("removeall.gif")));
		varRemoveAllItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				removeAllWatchedVars();
			}
		});
		popup.add(varRemoveAllItem);

		for (int i = 0; i < varTreeTable.length; i++) {
			final int fi = i;
			varTreeTable[i]
					.addMouseListener(new GraphUtilities.PopupMouseListener() {
						public void showPopup(MouseEvent e) {
							popup.show(e.getComponent(), e.getX(), e.getY());

							Object node = varTree[fi]
									.getLastSelectedPathComponent();
							// Items follow the Refresh item's state and the tree's current
							// selection. Remove All depends only on whether any watched names are
							// recorded.
							boolean en = varRefreshItem.isEnabled();
							varChangeValueItem.setEnabled(en && node != null);
								varAddMonitorItem.setEnabled(en && node != null);
							varRemoveItem.setEnabled(fi == 1 && node != null
									&& ((VariableNode) node).getParent() == varRootNode[fi]);
							varRemoveAllItem.setEnabled(watchedVarnames.size() > 0);
						}
					});
		}

		variableTabbedPane.addTab("Variables", null, variablesPanel, null);
	}

	/* ----------- output area ---------- */
	private void buildOutputArea() {
		outputArea = new JPanel();
		outputArea.setLayout(new BorderLayout(1, 1));
		/* ---------- textual output area -------- */
		textOutput = new JTextArea();
		textOutput.setFont(outputFont);
		textOutput.setBackground(outputBackground);
		textOutput.setForeground(outputForeground);
		textOutput.setCaretColor(outputForeground);
		textOutput.setSelectionColor(outputSelBackground);
		textOutput.setSelectedTextColor(outputSelForeground);
		textOutput.setEditable(false);
		textOutput.setLineWrap(true);
		textOutput.setWrapStyleWord(true);
		textOutput
				.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
						textOutput) {
					// The Clear entry is added after the default text popup entries.
					protected void fillPopup() {
						super.fillPopup();
						textOutputClearItem = new JMenuItem("Clear");
						textOutputClearItem
								.addActionListener(new ActionListener() {
									public void actionPerformed(ActionEvent e) {
										textComponent.setText("");
									}
								});
						popup.add(textOutputClearItem);
					}
				});

		scrollTextOutput = new JScrollPane(textOutput);
		// Non-focusable scrollbars keep keyboard focus on the text components.
		scrollTextOutput.getVerticalScrollBar().setFocusable(false);
		scrollTextOutput.getHorizontalScrollBar().setFocusable(false);
		lineCommand = new JTextField() {
			private static final long serialVersionUID = 123L;

			public Dimension getPreferredSize() {
				// Keeps the default width but fixes the height at 25 pixels.
				return new Dimension(super.getPreferredSize().width, 25);
			}
		};
		lineCommand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// while the program runs, typed text is its input unless it starts a pause command
				if (graphDebug.isProcessing()
						&& graphDebug.isRunning()
						&& !lineCommand.getText().toLowerCase().trim()
								.startsWith("pause".substring(0, 1))) {
					graphDebug.getInvoker().putInput(
							e.getActionCommand());
					lineCommand.setText("");
				} else {
					// A null result clears the field. Otherwise ss[0] becomes the new field text,
					// and ss[1], if present, must be a number within that text's length, since it
					// sets the caret.
					String ss[] = graphDebug
							.setTextCommand(lineCommand.getText());
					if (ss != null) {
						lineCommand.setText(ss[0]);
						if (ss.length > 1) {
							lineCommand.setCaretPosition(Integer
									.parseInt(ss[1]));
						}
					} else {
						lineCommand.setText("");
					}
				}
			}
		});
		lineCommand.addKeyListener(globalKeyListener);
		lineCommand.setFont(inputFont);
		lineCommand.setBackground(inputBackground);
		lineCommand.setForeground(inputForeground);
		lineCommand.setCaretColor(inputForeground);
		lineCommand.setSelectionColor(inputSelBackground);
		lineCommand.setSelectedTextColor(inputSelForeground);
		lineCommand.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
				lineCommand));
	}

	/**
	 * Uses the selection of the first tree that has one; the selection listeners keep at most one
	 * tree selected. Does nothing when neither tree has a selection.
	 */
	void changeValue() {
		Object node = null;
		for (int i = 0; i < varTree.length; i++) {
			node = varTree[i].getLastSelectedPathComponent();
			if (node != null) {
				break;
			}
		}
		if (node == null) {
			return;
		}
		String varname = GraphUtilities.nodeToVarname((VariableNode) node);
		String defvalue = null;
		String cmd = "display";
		// The hex choice comes from Settings, not from the panel's Show Hex toggle. With hex on
		// and varname A, the query is "display -x A".
		boolean hex = Settings.getHexOption();
		if (hex) {
			cmd += " -x";
		}
		cmd += (" " + varname);
		DebugResponse resp = graphDebug.getInvoker().processCommand(
				cmd);
		// If the query fails, the dialog still opens, with a null default.
		if (resp != null && resp.getReturnCode() == 0) {
			defvalue = resp.getVarValue().trim();
			// A type 12 value is expected to contain a space. Only the text before the first space
			// is offered as the default, and it is never edited as hex.
			if (resp.getVarType() == 12) {
				defvalue = defvalue.substring(0, defvalue.indexOf(' '));
				hex = false;
			}
		}
		AcceptVariableDialog avd = new AcceptVariableDialog(graphDebug.getFrame(),
				"Modify variable", true, varname, defvalue, null, hex);
		avd.setVisible(true);
		cmd = avd.getCommandString();
		// A null command means the dialog was cancelled, so nothing is sent and nothing is
		// refreshed.
		if (cmd != null) {
			resp = graphDebug.getInvoker().processCommand(cmd);
			refreshVariables();
		}
	}

	private void newMonitor() {
		graphDebug.showMonitorDialog();
	}

}
