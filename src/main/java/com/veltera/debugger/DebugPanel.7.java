package com.veltera.debugger;
import com.veltera.debugger.dialogs.BreakpointDialog;
import com.veltera.debugger.dialogs.DisplayVariableDialog;
import com.veltera.debugger.dialogs.MonitorDialog;
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Timer;

/**
 * All fonts and colors below are static, so they are shared by every DebugPanel instance. Each
 * setter stores the value and then updates or repaints only this panel's components.
 */
public class DebugPanel extends JPanel {
	/* Preview area Fonts and Colors */
	private static Font previewFont;
	private static Font previewLinkFont;
	private static int currentFontSize;
	private static FontMetrics previewMetrics;

	private static Color sourceBackground;
	private static Color sourceForeground;
	private static Color	highBackground;
	private static Color	highForeground;
	private static Color selBackground;

	private static Color commentForeground;
	private static Color keywordForeground;
	private static Color stringForeground;
	private static Color numberForeground;
	private static Color stmtForeground;
	private static Color levnumForeground;
	private static Color figconsForeground;

	private static Color bpLineBackground;

	private static Color[] copySourcePatternColors;
	
	private static Color lineNumberBackground;
	private static Color lineNumberForeground;
	private static Color currLineBackground;
	private static Color bpColBackground;
	
	/* Tip Colors */
	private static Font tipFont;
	private static Color tipBackground;
	private static Color tipForeground;

	/* Perform stack colors */
	private static Font perfStackFont;
	private static Color perfStackBackground;
	private static Color perfStackForeground;
	private static Color perfStackSelBackground;
	private static Color perfStackSelForeground;

	/* Breakpoint list colors */
	private static Font bpListFont;
	private static Color bpListBackground;
	private static Color bpListForeground;
	private static Color bpListSelBackground;
	private static Color bpListSelForeground;

	/* Monitor list colors */
	private static Font monListFont;
	private static Color monListBackground;
	private static Color monListForeground;
	private static Color monListSelBackground;
	private static Color monListSelForeground;

	/* Command history list colors */
	private static Font cmdHistoryFont;
	private static Color cmdHistoryBackground;
	private static Color cmdHistoryForeground;
	private static Color cmdHistorySelBackground;
	private static Color cmdHistorySelForeground;

	/* Thread list colors */
	private static Font threadListFont;
	private static Color threadListBackground;
	private static Color threadListForeground;
	
	/* Display variables tree colors */
	private static Font disTreeFont;
	private static Color disTreeBackground;
	private static Color disTreeForeground;
	private static Color disTreeSelBackground;
	private static Color disTreeSelForeground;
	
	/**
	 * LINK makes a highlighted variable act as a go-to-definition link on click. HIGHLIGHT only
	 * marks it.
	 */
	private static enum HighlightVarType {NONE, HIGHLIGHT, LINK}

	private GraphDebugger graphDebug;

	/* The name of the highlighted variable in the TextPanel */
	private String highlightedVar;
	/* Variable to be highlighted or to become an hyperlink */
	private HighlightVarType highlightVarType = HighlightVarType.NONE;
	/* The line of the TextLine containing the highlighted variable */
	private int highlightedVarLine;

	/* Reference to the source code defined as a local TextFileObj */
	private TextFileObj tFileObj;

	/* Timer for showing the Variable Hint */
	private Timer tipTimer;
	/* Timer to control the double click on a variable to act as link to its definition */
	private Timer linkTimer;
	
	/* Toolbar Components */
	private JToolBar toolbar;

	/* Upper Components */
	private JLabel variableLabel; /* Variable area */
	private JPanel outputArea;
	private JSplitPane topSplitPane;
	private JSplitPane bottomSplitPane;
	private JScrollPane scrollTextOutput; /* Console output area */
	private JTextField lineCommand; /* Console command (field below output area) */
	private JSplitPane mainSplitPane; /* The whole GUI section below the toolbar */

	/*============================================================================*/
	/*============================================================================*/
	/* Preview Area Components */
	private JPanel previewPanel; /* Preview Area panel */
	JList previewArea; /* Source File Preview Area */
	private DebugListCellRenderer previewRenderer;

	/*============================================================================*/
	/*============================================================================*/
	/* Call Stack Area Components */
	private JTabbedPane bottomRightTabbedPane; /* Tabbed pane */
	private JPanel breakpointPanel; /* Breakpoints area */
	private JTreeTable breakpointTable; /* Breakpoint list */
	private JButton breakpointModifyBtn; /* Breakpoint modify */
	private JButton breakpointRemoveBtn; /* Breakpoint remove */
	private JMenuItem breakpointModifyItem;
	private JMenuItem breakpointRemoveItem;
	private BreakpointModel breakpointModel; /* Breakpoints Model */

	private JTreeTable callStackTable; /* Perform Stack list */
	private JPanel callStackNoInfoPanel;
	private JPanel callStackPanel; /* Perform Stack area */

	/*============================================================================*/
	/*============================================================================*/
	/* Monitor Area Components */
	private JPanel monitorPanel; /* Monitors area */
	private JTreeTable monitorTable; /* Monitor list */
	private JButton monitorRemoveBtn;
	private JButton monitorModifyBtn;
	private JMenuItem monitorModifyItem;
	private JMenuItem monitorRemoveItem;
	private MonitorModel monitorModel; /* Monitor Model */

	/*============================================================================*/
	/*============================================================================*/
	/* Command History Components */
	private JPanel commandHistoryPanel; /* Command History */
	private JList commandHistory; /* List of commands entered */

	/*============================================================================*/
	/*============================================================================*/
	/* Thread Area Components */
	private JTreeTable threadTable;
	private JPanel threadNoInfoPanel;
	private JPanel threadPanel;

	/* Variables Area Components */
	private JPanel variablesPanel; /* Variable Panel */
	/**
	 * Slot 1 holds the watched variables. Its root's children match watchedVarnames one to one.
	 */
	private VariableNode varRootNode[] = new VariableNode[2];
	private JTreeTable varTreeTable[] = new JTreeTable[2];
	private JTree varTree[] = new JTree[2];

	/* Button for removing all the Watched Variables */
	private JButton varRemoveAllBtn;

	/* Variable Hint Window Action */
	private TipAction tipAction = new TipAction();

	/* Names of the watched variables */
	private List watchedVarnames = new ArrayList();

	/*====================================================================================================*/
	/* Variables */
	/*====================================================================================================*/
	/**
	 * Set a new Monitor for the variable selected in the variable trees.
	 */
	void addMonitor() {
		// Index 0 is checked before index 1, so a selection in the first tree wins. With no
		// selection in either tree nothing happens.
		VariableNode node = null;
		for(int i=0; i<varTree.length; ++i) {
			node = (VariableNode) varTree[i].getLastSelectedPathComponent();
			if (node != null)
				break;
		}

		if (node == null)
			return;

		// Build the full name of the variable
		String varname = GraphUtilities.nodeToVarname(node);
		// Try a display to estabilish if it is alphanumeric
		String cmd = "display " + varname;
		// Starts from the global hex option. Only the display probe below can turn it off.
		boolean hex = Settings.getHexOption();
		DebugResponse resp = graphDebug.getInvoker().processCommand(cmd);
		if(resp != null && resp.getReturnCode() == 0) {
			// When the display succeeds and reports type 12, the monitor dialog starts with hex
			// off whatever the saved setting is. A null or failed response keeps the saved hex
			// option.
			if(resp.getVarType() == 12)
				hex = false;
		}

		MonitorDialog md = new MonitorDialog(graphDebug.getFrame(),
											 "Set monitor", true, varname,
											 null, true, hex,
											 Settings.getDefaultMonitorEnabledState());
		md.setVisible(true);
		cmd = md.getCommandString();
		if (cmd != null)
			graphDebug.setTextCommand(cmd);
	}

	/**
	 * Add a new Watched variable.
	 */
	private void addWatchedVar() {
		DisplayVariableDialog dvd = new DisplayVariableDialog(graphDebug.getFrame(),
															  "Add Watched variable",
															  true, null, true);
		dvd.setVisible(true);
		String cmd = dvd.getCommandString();
		if (cmd != null)
			graphDebug.setTextCommand(cmd);
	}

	/**
	 * Removes the selected Watched variable.
	 */
	private void removeWatchedVar() {
		VariableNode node = (VariableNode)	varTree[1].getLastSelectedPathComponent();
		// Only direct children of the watched root can be removed. A selected sub-field of a
		// watched variable is ignored.
		if (node == null || node.getParent() != varRootNode[1])
			return;

		// Guards against the node no longer being under the root.
		int idx = varRootNode[1].getIndex(node);
		if (idx < 0)
			return;

		VariableNode nodeToRemove = (VariableNode) varRootNode[1].getChildAt(idx);
		String name = nodeToRemove.getName();
		// Removes the first entry with this name, and the Remove-all button follows the list size.
		// The list and the tree children must stay in step for the button state to be right.
		watchedVarnames.remove(name);
		varRemoveAllBtn.setEnabled(watchedVarnames.size() > 0);

		// The tree model changes only after the name list, and reload() makes the table show the
		// removal.
		varRootNode[1].removeChildAt(idx);
		varTreeTable[1].reload();
	}

	/**
	 * Removes all the Watched variables.
	 */
	private void removeAllWatchedVars() {
		// Clears the names and the tree together so they stay in step.
		watchedVarnames.clear();
		varRemoveAllBtn.setEnabled(false);
		varRootNode[1].removeAllChildren();
		varTreeTable[1].reload();
	}

	/*============================================================================*/
	/*============================================================================*/
	/* Building the Panel */
	/*============================================================================*/
	/*============================================================================*/
	private void buildPanel() {
		setLayout(new BorderLayout(1, 1));
		// The toolbar
		buildToolBar();
		add(toolbar, BorderLayout.NORTH);

		/* Main Remaining GUI Split Pane */
		mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		mainSplitPane.setOneTouchExpandable(true);
		// Weight 1 gives all extra height to the top pane, so the output and tab area keep their
		// size on resize.
		mainSplitPane.setResizeWeight(1);
		add(mainSplitPane, BorderLayout.CENTER);

		/* Upper Components */
		buildVariableArea(); // Variable area
		buildOutputArea(); // Ouput Area 
		topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		topSplitPane.setOneTouchExpandable(true);
		// Extra width goes to the preview panel, not the variable area.
		topSplitPane.setResizeWeight(1);

		/*bottom components */
		bottomSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		bottomSplitPane.setOneTouchExpandable(true);

		/*============================================================================*/
		/* Bottom right tabs */
		buildMonitorArea();
		buildBreakpointArea();
		buildCallStackArea();
		buildThreadArea();
		buildCommandHistoryArea();
		bottomRightTabbedPane = new JTabbedPane();
		bottomRightTabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		bottomRightTabbedPane.add("Perform stack", callStackPanel);
		bottomRightTabbedPane.add("Monitors", monitorPanel);
		bottomRightTabbedPane.add("Breakpoints", breakpointPanel);
		bottomRightTabbedPane.add("Threads", threadPanel);
		bottomRightTabbedPane.add("Command history", commandHistoryPanel);
		// Mnemonic indexes follow the order in which the tabs were added above, so reordering the
		// tabs means renumbering these. Index 0 underlines the first letter of each title: P, M,
		// B, T, C.
		bottomRightTabbedPane.setMnemonicAt(0, KeyEvent.VK_P);
		bottomRightTabbedPane.setDisplayedMnemonicIndexAt(0, 0);
		bottomRightTabbedPane.setMnemonicAt(1, KeyEvent.VK_M);
		bottomRightTabbedPane.setDisplayedMnemonicIndexAt(1, 0);
		bottomRightTabbedPane.setMnemonicAt(2, KeyEvent.VK_B);
		bottomRightTabbedPane.setDisplayedMnemonicIndexAt(2, 0);
		bottomRightTabbedPane.setMnemonicAt(3, KeyEvent.VK_T);
		bottomRightTabbedPane.setDisplayedMnemonicIndexAt(3, 0);
		bottomRightTabbedPane.setMnemonicAt(4, KeyEvent.VK_C);
		bottomRightTabbedPane.setDisplayedMnemonicIndexAt(4, 0);
		
		/* Add External Output Area and Command field */
		outputArea.add(lineCommand, BorderLayout.SOUTH);
		outputArea.add(scrollTextOutput, BorderLayout.CENTER);

		/* Assemble the panes and add them to the mainSplitPane*/
		topSplitPane.setLeftComponent(previewPanel);
		topSplitPane.setRightComponent(variableLabel);
		bottomSplitPane.setLeftComponent(outputArea);
		bottomSplitPane.setRightComponent(bottomRightTabbedPane);

		mainSplitPane.setTopComponent(topSplitPane);
		mainSplitPane.setBottomComponent(bottomSplitPane);

		/*============================================================================*/
		/*============================================================================*/
		/*============================================================================*/
		/* General configuration */
		/*============================================================================*/
		/*============================================================================*/
		/*============================================================================*/
		/* Tooltip Timer */
		tipTimer = new Timer(Settings.getVariableHintDelay(), tipAction);
		// Fires once per restart, so a hint appears once per hover instead of repeatedly.
		tipTimer.setRepeats(false);
		/* Var Click Timer */
		Object obj = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
		int clickDelay;
		if(obj instanceof Integer)
			clickDelay = ((Integer) obj).intValue();
		else
			clickDelay = 500;

		// Starts the go-to-definition jump once a full multi-click interval has passed. The jump
		// runs only if the variable is still in LINK state with a valid line when the timer fires.
		// The highlight is cleared only when a location was found, so a failed lookup leaves the
		// link showing.
		linkTimer = new Timer(clickDelay, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (highlightedVar != null && 
						 highlightVarType == HighlightVarType.LINK &&
						 highlightedVarLine >= 0) {
						/* Simulate Go to Definition */
						int listingLine = getListingline(highlightedVarLine);
						LocalDebugInfo.Location loc = getMemberLocation(tFileObj.ldInfo, highlightedVar, listingLine);
						if(loc != null) {
							goTo(loc.line, null, loc.fileIndex);
							setHighlightedVar(null, HighlightVarType.NONE, -1, -1);
						}
					}
				}
			});
		// One-shot, so a single click triggers at most one jump.
		linkTimer.setRepeats(false);
	}
	
	/*============================================================================*/
	/*============================================================================*/
	/*============================================================================*/
	/* Breakpoints Panel */
	/*============================================================================*/
	/*============================================================================*/
	/*============================================================================*/
	private void disableAllBreakpoints() {
		// No command is sent while a command is being processed or when there are no breakpoints.
		if (!graphDebug.isProcessing()	&& !breakpointModel.isEmpty())
			graphDebug.setAllBreakpointsEnabledCommand(false);
	}

	private void enableAllBreakpoints() {
		if (!graphDebug.isProcessing() && !breakpointModel.isEmpty())
			graphDebug.setAllBreakpointsEnabledCommand(true);
	}
	
	private void monitorTableSelectionChanged(int selectionCount) {
		// Buttons and popup menu items share one enabled state, driven by whether anything is
		// selected.
		boolean en = (selectionCount > 0);
		monitorRemoveBtn.setEnabled(en);
		monitorModifyBtn.setEnabled(en);
		monitorRemoveItem.setEnabled(en);
		monitorModifyItem.setEnabled(en);
	}

	private void breakpointTableSelectionChanged(int selectionCount) {
		boolean en = (selectionCount > 0);
		breakpointRemoveBtn.setEnabled(en);
		breakpointModifyBtn.setEnabled(en);
		breakpointRemoveItem.setEnabled(en);
		breakpointModifyItem.setEnabled(en);
	}

	private void removeBreakpoint() {
		// Nothing is sent unless a Breakpoint comes back for the selected row.
		Breakpoint bp = (Breakpoint) breakpointModel.elementAt(breakpointTable.getSelectedRow());
		if (bp != null) {
			// Paragraph takes precedence over line number, and a negative file index is left out.
			// Example: line 120, file "prog.cbl", file index 2, program MAIN gives: clear 120
			// "prog.cbl" -fi 2 MAIN
			String cmd = "clear ";
			if (bp.getParagraph() != null)
				cmd += bp.getParagraph();
			else
				cmd += bp.getLine();
			if (bp.getFile() != null)
				cmd += " \"" + bp.getFile() + "\"";
			if (bp.getFileIndex() >= 0)
				cmd += " -fi " + bp.getFileIndex();
			if (bp.getProgram() != null)
				cmd += " " + bp.getProgram();
			graphDebug.setTextCommand(cmd);
		}
	}

	private void removeAllBreakpoints() {
		graphDebug.setTextCommand("clear -a");
	}

	private void modifyBreakpoint() {
		Breakpoint bp = (Breakpoint) breakpointModel.elementAt(breakpointTable.getSelectedRow());
		if (bp != null) {
			// Conditional breakpoints cannot be edited while the debugger is not running. An error
			// is shown and no dialog opens.
			if (bp.getCondition() != null && !graphDebug.isRunning()) {
				JOptionPane.showMessageDialog(graphDebug.getFrame(),
											  "Cannot modify a conditional breakpoint when the debugger is not running",
											  graphDebug.getFrame().getTitle(),
											  JOptionPane.ERROR_MESSAGE);
			} else {
				BreakpointDialog bd = new BreakpointDialog(graphDebug.getFrame(),
														   "Modify breakpoint", true, bp,
														   graphDebug.isRunning());
				bd.setVisible(true);

				String cmd = bd.getCommandString();
				if (cmd != null)
					graphDebug.setTextCommand(cmd);
			}
		}
	}

	private void newBreakpoint() {
		graphDebug.showBreakpointDialog();
	}

	/*============================================================================*/
	/*============================================================================*/
	/*============================================================================*/
	/* Monitors Panel */
	/*============================================================================*/
	/*============================================================================*/
	/*============================================================================*/
	private void modifyMonitor() {
		Watch w = (Watch) monitorModel.elementAt(monitorTable.getSelectedRow());
		if (w != null) {
			// Uses the global hex option directly, with no display probe as in addMonitor.
			MonitorDialog md = new MonitorDialog(graphDebug.getFrame(), "Modify monitor", true, w,
												 graphDebug.isRunning(),
												 Settings.getHexOption(),
												 Settings.getDefaultMonitorEnabledState());
			md.setVisible(true);

			String cmd = md.getCommandString();
			if (cmd != null)
				graphDebug.setTextCommand(cmd);
		}
	}

	private void enableAllMonitors() {
		// Skipped while processing or when no monitors exist.
		if (!graphDebug.isProcessing() && !monitorModel.isEmpty())
			graphDebug.setAllMonitorsEnabledCommand(true);
	}

	private void disableAllMonitors() {
		if (!graphDebug.isProcessing() && !monitorModel.isEmpty())
			graphDebug.setAllMonitorsEnabledCommand(false);
	}

	private void removeMonitor() {
		Watch selItem = (Watch) monitorModel.elementAt(monitorTable.getSelectedRow());
		// The delete command text comes from the Watch itself.
		if (selItem != null)
			graphDebug.setTextCommand(selItem.getDebugDelCommand());
	}
	
	private void removeAllMonitors() {
		graphDebug.setTextCommand("unmonitor -a");		
	}
	
	/**
	 * Font size in the preview area
	 */
	public int getSourceFontSize() {
		return currentFontSize;
	}

	public void setSourceFontSize(int size) {
		// Accepts sizes 9 to 20 inclusive. Anything outside, such as 8 or 21, is ignored without
		// changing the font or the saved settings.
		if (size < 9 || size > 20)
			return;

		// The float cast matters: Font.deriveFont(int) would change the style, not the size.
		Font newFont = previewFont.deriveFont((float) size);
		setSourceFont(newFont);
		// Stores the resized font under the "Source code" key so the size persists.
		Settings.setFont("Source code", newFont);
		previewArea.repaint();
	}

	public void setSourceFont(Font f) {
		// The order matters here. The metrics come from the new font before the line-number column
		// length, the renderer and the row height use them.
		currentFontSize = f.getSize();
		previewFont = f;
		// Underlined copy of the preview font, kept for variables shown as hyperlinks.
		previewLinkFont = previewFont.deriveFont(getUnderlineAttrs());
		previewMetrics = previewArea.getFontMetrics(previewFont);
		
		initNumberColumnLen();
		previewRenderer.updateFontSettings(previewMetrics);
		previewArea.setFont(previewFont);
		// Rows are the font height plus 2 pixels. For example, a height of 15 gives 17-pixel rows.
		// A fixed height also spares the list from measuring every cell.
		previewArea.setFixedCellHeight(previewMetrics.getHeight() + 2);
		setPreferredListWidth();
	}

	/**
	 * Builds a fresh map on every call. Its only entry turns underline on.
	 */
	private static Map<TextAttribute, Integer> getUnderlineAttrs() {
		Map<TextAttribute, Integer> fontAttributes = new HashMap<>();
		fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		return fontAttributes;
	}

	/**
	 * Background and foreground are pushed to the list itself, unlike the other preview colors,
	 * which are only repainted.
	 */
	public void setSourceBackground(Color c) {
		sourceBackground = c;
		previewArea.setBackground(c);
	}

	public void setSourceForeground(Color c) {
		sourceForeground = c;
		previewArea.setForeground(c);
	}
	
	/**
	 * Only stored and repainted, because the renderer reads the static value when painting.
	 */
	public void setHighBackground(Color c) {
		highBackground = c;
		previewArea.repaint();
	}

	public void setHighForeground(Color c) {
		highForeground = c;
		previewArea.repaint();
	}

	public void setSelectedBackground(Color c) {
		selBackground = c;
		previewArea.repaint();
	}

	public void setCommentForeground(Color c) {
		commentForeground = c;
		previewArea.repaint();
	}

	public void setKeywordForeground(Color c) {
		keywordForeground = c;
		previewArea.repaint();
	}

	public void setStringForeground(Color c) {
		stringForeground = c;
		previewArea.repaint();
	}

	public void setNumberForeground(Color c) {
		numberForeground = c;
		previewArea.repaint();
	}

	public void setStatementForeground(Color c) {
		stmtForeground = c;
		previewArea.repaint();
	}

	public void setLevelNumberForeground(Color c) {
		levnumForeground = c;
		previewArea.repaint();
	}

	public void setFigurativeConstantForeground(Color c) {
		figconsForeground = c;
		previewArea.repaint();
	}

	public void setBreakpointBackground(Color c) {
		bpLineBackground = c;
		previewArea.repaint();
	}
	
	public void setCopySourcePattern(String copySourcePattern) {
		copySourcePatternColors = loadCopySourcePatternColors(copySourcePattern);
		previewArea.repaint();
	}

	public void setLNBackground(Color c) {
		lineNumberBackground = c;
		previewArea.repaint();
	}

	public void setLNForeground(Color c) {
		lineNumberForeground = c;
		previewArea.repaint();
	}
	
	public void setCurrLineBackground(Color c) {
		currLineBackground = c;
		previewArea.repaint();
	}
	
	public void setBPColBackground(Color c) {
		bpColBackground = c;
		previewArea.repaint();
	}

	/*============================================================================*/
	/*============================================================================*/
	/* Tip Window Colors */
	/*============================================================================*/
	/*============================================================================*/
	public void setTipFont(Font f) {
		// Tip settings are only stored; no component is updated here.
		tipFont = f;
	}

	public void setTipBackground(Color c) {
		tipBackground = c;
	}

	public void setTipForeground(Color c) {
		tipForeground = c;
	}

	/*============================================================================*/
	/*============================================================================*/
	/* Perform Stack Colors */
	/*============================================================================*/
	/*============================================================================*/
	public void setPSFont(Font f) {
		// The no-info panel gets the same settings so the tab looks consistent whichever view is
		// showing.
		perfStackFont = f;
		callStackTable.setFont(f);
		callStackNoInfoPanel.setFont(f);
	}

	public void setPSBackground(Color c) {
		perfStackBackground = c;
		callStackTable.setBackground(c);
		callStackNoInfoPanel.setBackground(c);
	}

	public void setPSForeground(Color c) {
		perfStackForeground = c;
		callStackTable.setForeground(c);
		callStackNoInfoPanel.setForeground(c);
	}

	public void setPSSelBackground(Color c) {
		perfStackSelBackground = c;
		callStackTable.setSelectionBackground(c);
	}

	public void setPSSelForeground(Color c) {
		perfStackSelForeground = c;
		callStackTable.setSelectionForeground(c);
	}

	/* Breakpoint list colors */
	public void setBPLFont(Font f) {
		bpListFont = f;
		breakpointTable.setFont(f);
	}

	public void setBPLBackground(Color c) {
		bpListBackground = c;
		breakpointTable.setBackground(c);
	}

	public void setBPLForeground(Color c) {
		bpListForeground = c;
		breakpointTable.setForeground(c);
	}

	public void setBPLSelBackground(Color c) {
		bpListSelBackground = c;
		breakpointTable.setSelectionBackground(c);
	}

	public void setBPLSelForeground(Color c) {
		bpListSelForeground = c;
		breakpointTable.setSelectionForeground(c);
	}

	/* Monitor list colors */
	public void setMLFont(Font f) {
		monListFont = f;
		monitorTable.setFont(f);
	}

	public void setMLBackground(Color c) {
		monListBackground = c;
		monitorTable.setBackground(c);
	}

	public void setMLForeground(Color c) {
		monListForeground = c;
		monitorTable.setForeground(c);
	}

	public void setMLSelBackground(Color c) {
		monListSelBackground = c;
		monitorTable.setSelectionBackground(c);
	}

	public void setMLSelForeground(Color c) {
		monListSelForeground = c;
		monitorTable.setSelectionForeground(c);
	}

	/* Command History list colors */
	public void setCHFont(Font f) {
		cmdHistoryFont = f;
		commandHistory.setFont(f);
	}

	public void setCHBackground(Color c) {
		cmdHistoryBackground = c;
		commandHistory.setBackground(c);
	}

	public void setCHForeground(Color c) {
		cmdHistoryForeground = c;
		commandHistory.setForeground(c);
	}

	public void setCHSelBackground(Color c) {
		cmdHistorySelBackground = c;
		commandHistory.setSelectionBackground(c);
	}

	public void setCHSelForeground(Color c) {
		cmdHistorySelForeground = c;
		commandHistory.setSelectionForeground(c);
	}

	/* Thread list colors */
	public void setTLFont(Font f) {
		// The thread table and its no-info panel are kept consistent, as with the perform stack.
		threadListFont = f;
		threadNoInfoPanel.setFont(f);
		threadTable.setFont(f);
	}

	public void setTLBackground(Color c) {
		threadListBackground = c;
		threadNoInfoPanel.setBackground(c);
		threadTable.setBackground(c);
	}

	public void setTLForeground(Color c) {
		threadListForeground = c;
		threadNoInfoPanel.setForeground(c);
		threadTable.setForeground(c);
	}

	/* Display Variables Tree colors */
	public void setDTFont(Font f) {
		disTreeFont = f;
		// Applies to both variable tree tables and both trees so every variable area matches.
		if (varTreeTable != null) {
			for (int i=0; i<varTreeTable.length; ++i)
				varTreeTable[i].setFont(disTreeFont);
		}
		if (varTree != null) {
			for (int i=0; i<varTree.length; ++i)
				varTree[i].setFont(disTreeFont);
		}
		variablesPanel.repaint();
	}

	public void setDTBackground(Color c) {
		disTreeBackground = c;
		if (varTreeTable != null) {
			for (int i=0; i<varTreeTable.length; ++i)
				varTreeTable[i].setBackground(disTreeBackground);
		}
		if (varTree != null) {
			for (int i=0; i<varTree.length; ++i)
				varTree[i].setBackground(disTreeBackground);
		}
		variablesPanel.repaint();
	}

	public void setDTForeground(Color c) {
		disTreeForeground = c;
		if (varTreeTable != null) {
			for (int i=0; i<varTreeTable.length; ++i)
				varTreeTable[i].setForeground(disTreeForeground);
		}
		if (varTree != null) {
			for (int i=0; i<varTree.length; ++i)
				varTree[i].setForeground(disTreeForeground);
		}
		variablesPanel.repaint();
	}

	public void setDTSelBackground(Color c) {
		// Selection colors are only stored and repainted, not set on the trees here.
		disTreeSelBackground = c;
		variablesPanel.repaint();
	}

	public void setDTSelForeground(Color c) {
		disTreeSelForeground = c;
		variablesPanel.repaint();
	}
}
