package com.veltera.debugger;

import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.CallStackModel;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DebugPanel extends JPanel {

	/** Class to display a no information panel. */
	private static class NoInfoPanel extends JPanel {
		private static final long serialVersionUID = 123L;

		JLabel		lbl;

		NoInfoPanel(Color back, Color fore, Font f) {
			super(new FlowLayout());
			setBackground(back);
			lbl = new JLabel("<no information>");
			lbl.setForeground(fore);
			add(lbl);
			lbl.setFont(f);
		}

		public void setForeground(Color c) {
			// The JPanel constructor applies look-and-feel colors and font before lbl is assigned,
			// so while lbl is null the value goes to the panel itself. After construction,
			// foreground and font go only to the label.
			if (lbl == null) {
				super.setForeground(c);
			} else {
				lbl.setForeground(c);
			}
		}

		public void setFont(Font f) {
			if (lbl == null) {
				super.setFont(f);
			} else {
				lbl.setFont(f);
			}
		}
	}

	private GraphDebugger		graphDebug;
	private TextFileObj			tFileObj;
	private JPanel				breakpointPanel;
	private JToolBar			breakpointButtonPanel;
	private JTreeTable		breakpointTable;
	private JButton				breakpointEnAllBtn;
	private JButton				breakpointDisAllBtn;
	private JButton				breakpointModifyBtn;
	private JButton				breakpointAddBtn;
	private JButton				breakpointRemoveBtn;
	private JButton				breakpointRemoveAllBtn;
	private JMenuItem			breakpointModifyItem;
	private JMenuItem			breakpointAddItem;
	private JMenuItem			breakpointRemoveItem;
	private JMenuItem			breakpointRemoveAllItem;
	private JMenuItem			breakpointEnAllItem;
	private JMenuItem			breakpointDisAllItem;
	private BreakpointModel		breakpointModel;
	private JTreeTable			callStackTable;
	private JPanel				callStackNoInfoPanel;
	private JPanel				callStackPanel;
	private CardLayout			callStackLayout = new CardLayout();
	private CallStackModel		callStackModel;

	/** Fonts and colors used. */
	private static Font perfStackFont;
	private static Color perfStackBackground;
	private static Color perfStackForeground;
	private static Color perfStackSelBackground;
	private static Color perfStackSelForeground;
	private static Font bpListFont;
	private static Color bpListBackground;
	private static Color bpListForeground;
	private static Color bpListSelBackground;
	private static Color bpListSelForeground;

	
	/**
	 * Builds the call stack table and a card panel holding a "no information" card and the
	 * scrollable table card. Double clicking a frame shows its paragraph line, loading its
	 * program's source first when needed.
	 */
	private void buildCallStackArea() {
		callStackModel = new CallStackModel(graphDebug);
		callStackTable = new JTreeTable(callStackModel);
		callStackTable.setRootVisible(false);
		callStackTable.setToolTipText("Double click to go to paragraph line");
		
		
		callStackTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		callStackTable.setRowSelectionAllowed(true);
		callStackTable.fillsViewportHeight();
		callStackTable.setColumnSelectionAllowed(false);
		callStackTable.getTableHeader().setReorderingAllowed(false);
		// Set column widths
		int parColWidth = Settings.getCallStackTableParagraphColumnWidth();
		// A negative stored width leaves the table's default; only values of zero or more are
		// applied. Columns 0, 1 and 2 are paragraph, location and program.
		if (parColWidth >= 0) {
		callStackTable.getColumnModel().getColumn(0).setPreferredWidth(parColWidth);
		}
		int locColWidth = Settings.getCallStackTableLocationColumnWidth();
		if (locColWidth >= 0) {
		callStackTable.getColumnModel().getColumn(1).setPreferredWidth(locColWidth);
		}
		int progColWidth = Settings.getCallStackTableProgramColumnWidth();
		if (progColWidth >= 0) {
		callStackTable.getColumnModel().getColumn(2).setPreferredWidth(progColWidth);
		}
		// Add Listener for double click handling
		callStackTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount()==2){
					// Get the paragraph of the selected row
					ParagraphObject po = (ParagraphObject)callStackModel.elementAt(callStackTable.getSelectedRow());
					if (po != null) {
						// Get the current program name
						String currProg = tFileObj.tf.getClassName();
						// A frame from another program needs that program's source loaded before
						// goTo, so the line is looked up in the right file. If no debug info is
						// found, nothing is loaded and goTo runs against the file already shown.
						if(!currProg.equals(po.getProgName())){
							LocalDebugInfo dInfo = graphDebug.getInvoker().getInfo(po.getProgName(),graphDebug.isProcessing(),true);
							if(dInfo != null) {
								// With no source file recorded, an empty file name is passed to
								// load.
								String fn = dInfo.getSourcefile() != null ? getRealPath(dInfo.getSourcefile()) : "";
								load(dInfo, new Filename(fn), dInfo.getTimestamp(), true);
							}
						}
						// Index of the last call stack element
						ParagraphObject lastPar = null;
						int lastParLine = -1;
						int idx = callStackModel.size() - 1;
						// If the call stack is not empty
						if (idx>=0) {
							lastPar = (ParagraphObject) callStackModel.elementAt(idx);
							// Compared by identity: only the exact last stack element counts as
							// the last paragraph.
							if (po != lastPar) {
								if (po.getProgName().equals(lastPar.getProgName())) {
									lastParLine = lastPar.getLine();
								}
							}
						}
						goTo(po.getLine(), null, po.getFileIndex(), po == lastPar, lastParLine);
					}
				}
			}
		});
		// Fonts and colors come from static fields, so every DebugPanel shares them.
		callStackTable.setFont(perfStackFont);
		callStackTable.setBackground(perfStackBackground);
		callStackTable.setForeground(perfStackForeground);
		callStackTable.setSelectionBackground(perfStackSelBackground);
		callStackTable.setSelectionForeground(perfStackSelForeground);
		callStackTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		callStackPanel = new JPanel(callStackLayout);
		callStackNoInfoPanel = new NoInfoPanel(perfStackBackground,perfStackForeground,perfStackFont);
		// Switching between these cards must use these exact names.
		callStackPanel.add(callStackNoInfoPanel,"EMPTY-PANEL");
		callStackPanel.add(new JScrollPane(callStackTable),"CALL-STACK-LIST");
	}
	
	/**
	 * Builds the breakpoint panel: a toolbar over the breakpoint table, plus a popup menu with the
	 * same actions. Delete removes the selected breakpoint, and a double click opens its source
	 * line.
	 */
	private void buildBreakpointArea() {
		// Create list model
		breakpointModel = new BreakpointModel(graphDebug);

		breakpointPanel = new JPanel(new BorderLayout(0, 0));

		// Every button except New starts disabled, so only adding a breakpoint is possible with
		// nothing selected.
		breakpointButtonPanel = new JToolBar();
		breakpointButtonPanel.setFloatable(false);
		breakpointEnAllBtn = new JButton(new ImageIcon(GraphUtilities.getImage("checkall.gif")));
		breakpointEnAllBtn.setEnabled(false);
		breakpointEnAllBtn.setToolTipText("Enable all");
		breakpointEnAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableAllBreakpoints();
			}
		});
		breakpointButtonPanel.add(breakpointEnAllBtn);
		breakpointDisAllBtn = new JButton(new ImageIcon(GraphUtilities.getImage("uncheckall.gif")));
		breakpointDisAllBtn.setEnabled(false);
		breakpointDisAllBtn.setToolTipText("Disable all");
		breakpointDisAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				disableAllBreakpoints();
			}
		});
		breakpointButtonPanel.add(breakpointDisAllBtn);
		breakpointModifyBtn = new JButton(new ImageIcon(GraphUtilities.getImage("edit.gif")));
		breakpointModifyBtn.setEnabled(false);
		breakpointModifyBtn.setToolTipText("Modify");
		breakpointModifyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyBreakpoint();
			}
		});
		breakpointButtonPanel.add(breakpointModifyBtn);
		breakpointAddBtn = new JButton(new ImageIcon(GraphUtilities.getImage("add_item.gif")));
		breakpointAddBtn.setToolTipText("New");
		breakpointAddBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newBreakpoint();
			}
		});
		breakpointButtonPanel.add(breakpointAddBtn);
		breakpointRemoveBtn = new JButton(new ImageIcon(GraphUtilities.getImage("remove.gif")));
		breakpointRemoveBtn.setEnabled(false);
		breakpointRemoveBtn.setToolTipText("Remove");
		breakpointRemoveBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeBreakpoint();
			}
		});
		breakpointButtonPanel.add(breakpointRemoveBtn);
		breakpointRemoveAllBtn = new JButton(new ImageIcon(GraphUtilities.getImage("removeall.gif")));
		breakpointRemoveAllBtn.setToolTipText("Remove all");
		breakpointRemoveAllBtn.setEnabled(false);
		breakpointRemoveAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAllBreakpoints();
			}
		});
		breakpointButtonPanel.add(breakpointRemoveAllBtn);

		breakpointPanel.add(breakpointButtonPanel,BorderLayout.NORTH);

		breakpointTable = new JTreeTable(breakpointModel);
		breakpointTable.setRootVisible(false);
		breakpointTable.setToolTipText("Type 'Canc' to remove the selected breakpoint");

		breakpointTable.setFont(bpListFont);
		breakpointTable.setBackground(bpListBackground);
		breakpointTable.setForeground(bpListForeground);
		breakpointTable.setSelectionBackground(bpListSelBackground);
		breakpointTable.setSelectionForeground(bpListSelForeground);
		breakpointTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		breakpointTable.setRowSelectionAllowed(true);
		breakpointTable.fillsViewportHeight();
		breakpointTable.setColumnSelectionAllowed(false);
		breakpointTable.getTableHeader().setReorderingAllowed(false);
		// The first column is fixed at 35 pixels and cannot be resized.
		breakpointTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		breakpointTable.getColumnModel().getColumn(0).setMaxWidth(35);
		breakpointTable.getColumnModel().getColumn(0).setResizable(false);
		breakpointPanel.add(new JScrollPane(breakpointTable),BorderLayout.CENTER);
		// Each popup item mirrors a toolbar button and calls the same action. Enabled states of
		// the pair should be kept in step.
		final JPopupMenu breakpointPopup = new JPopupMenu();
		breakpointEnAllItem = new JMenuItem("Enable all",new ImageIcon(GraphUtilities.getImage("checkall.gif")));
		breakpointEnAllItem.setEnabled(false);
		breakpointEnAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableAllBreakpoints();
			}
		});
		breakpointPopup.add(breakpointEnAllItem);
		breakpointDisAllItem = new JMenuItem("Disable all",new ImageIcon(GraphUtilities.getImage("uncheckall.gif")));
		breakpointDisAllItem.setEnabled(false);
		breakpointDisAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				disableAllBreakpoints();
			}
		});
		breakpointPopup.add(breakpointDisAllItem);
		breakpointPopup.addSeparator();
		breakpointModifyItem = new JMenuItem("Modify",new ImageIcon(GraphUtilities.getImage("edit.gif")));
		breakpointModifyItem.setEnabled(false);
		breakpointModifyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modifyBreakpoint();
			}
		});
		breakpointPopup.add(breakpointModifyItem);
		breakpointAddItem = new JMenuItem("New",new ImageIcon(GraphUtilities.getImage("add_item.gif")));
		breakpointAddItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newBreakpoint();
			}
		});
		breakpointPopup.add(breakpointAddItem);
		breakpointRemoveItem = new JMenuItem("Remove",new ImageIcon(GraphUtilities.getImage("remove.gif")));
		breakpointRemoveItem.setEnabled(false);
		breakpointRemoveItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeBreakpoint();
			}
		});
		breakpointPopup.add(breakpointRemoveItem);
		breakpointRemoveAllItem = new JMenuItem("Remove all",new ImageIcon(GraphUtilities.getImage("removeall.gif")));
		breakpointRemoveAllItem.setEnabled(false);
		breakpointRemoveAllItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAllBreakpoints();
			}
		});
		breakpointPopup.add(breakpointRemoveAllItem);
		breakpointTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Delete removes only when a row is selected; with none selected the key is
				// ignored.
				if (e.getKeyCode()==KeyEvent.VK_DELETE && breakpointTable.getSelectedRowCount() > 0) {
					removeBreakpoint();
				}
			}
		});
		breakpointTable.addMouseListener(
			new GraphUtilities.PopupMouseListener() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount()==2){
						Breakpoint bp = (Breakpoint)breakpointModel.elementAt(breakpointTable.getSelectedRow());
						if (bp != null) {
							// Get the current program name
							String currProg = tFileObj.tf.getClassName();
							// Unlike the call-stack handler, a missing debug info still loads the
							// breakpoint's own file, with timestamp 0 and false as the last flag.
							if(!currProg.equals(bp.getProgram())){
								LocalDebugInfo dInfo = graphDebug.getInvoker().getInfo(bp.getProgram(),graphDebug.isProcessing(),true);
								if(dInfo != null) {
									String fn = dInfo.getSourcefile() != null ? getRealPath(dInfo.getSourcefile()) : "";
									load(dInfo, new Filename(fn), dInfo.getTimestamp(), true);
								} else {
									load(null, new Filename(bp.getFile()), 0, false);
								}
							}
							goTo(bp.getLine(), null, bp.getFileIndex());
						}
					}
				}
				// The popup opens at the click point, in breakpoint table coordinates.
				public void showPopup(MouseEvent e) {
					breakpointPopup.show(breakpointTable,e.getX(),e.getY());
				}
			}
		);
		breakpointTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Single selection mode makes this count 0 or 1.
					breakpointTableSelectionChanged(breakpointTable.getSelectedRowCount());
				}
			}
		);
	}

}
