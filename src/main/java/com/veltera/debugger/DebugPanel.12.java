package com.veltera.debugger;

import com.veltera.debugger.dialogs.treetable.JTreeTable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;

public class DebugPanel extends JPanel {
	private GraphDebugger graphDebug;

	// -- variable used to save the highlightedVar
	private String highlightedVar;
	private static final Set statements = new HashSet();
	private static final Set keywords = new HashSet();
	private static final Set guiwords = new HashSet();
	private static FontMetrics previewMetrics;

	static class MyVarName {
		String varName;
		String origText;

		MyVarName(String v, String t) {
			varName = v;
			origText = t;
		}
	}

	private static int numberColumnLen;
	private Popup tipPopup;
	private Timer tipTimer;
	private static Font tipFont;
	private static Color tipBackground;
	private static Color tipForeground;

	private class TipAction implements ActionListener {
		private Point mousePos;
		final int maxCols = 120;
		final int maxRows = 10;
		int numRows;

		void setMousePos(Point pos) {
			mousePos = pos;
		}

		/**
		 * Splits s into chunks of at most maxCols (120) characters joined by GraphDebugger.eol and
		 * sets numRows to the chunk count, e.g. 250 characters give 120 + 120 + 10, so numRows =
		 * 3.
		 */
		private String split(String s) {
			StringBuffer sb = new StringBuffer(s.length());

			numRows = 1;
			while (maxCols < s.length()) {
				sb.append(s.substring(0, maxCols) + GraphDebugger.eol);
				s = s.substring(maxCols);
				numRows++;
			}
			sb.append(s);
			return sb.toString();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (mousePos == null || previewModel == null)
				return;

			String tipText = null;
			// The first 20 pixels are the copy gutter, the next numberColumnLen pixels the line
			// numbers, and everything to the right is source text; each zone gives a different
			// tip.
			if (mousePos.x < 20) {
				final int row = previewArea.locationToIndex(mousePos);
				if (row < previewModel.getSize()) {
					final Line line = previewModel.getLineAt(row);
					// Only copy statements get a gutter tip; the text names the action a click
					// would perform and the resolved path of the copy file.
					if (line.copyStmt()) {
						String origName = getFile().getFilenames()[line.copyFileIndex]
								.getOrigName();
						String path = graphDebug.getInvoker()
								.getFileLoader().getAbsolutePath(origName);
						tipText = (line.copyExpanded ? "Collapse" : "Expand")
								+ " copy '" + path + "'";
					}
				}
			} else if (mousePos.x < 20 + numberColumnLen) {
				final int row = previewArea.locationToIndex(mousePos);
				if (row < previewModel.getSize()) {
					final Line line = previewModel.getLineAt(row);
					// Uses the listing reference when there is one, so lines coming from a copy
					// file report their own file and line; otherwise falls back to the COBOL line
					// number.
					CobolRef ref = tFileObj.tf.getBPArgs(line.listingLine);
					if (ref != null) {
						tipText = "Line " + ref.lineNo() + " of \""
								+ ref.filename() + "\"";
					} else
						tipText = "Line " + line.cobolLine;
				}
			} else {
				MyVarName vn = getVarName(mousePos);

				String up;
				// The word is compared in upper case, so statements, keywords and GUI words in any
				// case are neither linked nor evaluated.
				if (vn != null
						&& !statements.contains(up = vn.varName
								.toUpperCase())
						&& !keywords.contains(up) && !guiwords.contains(up)) {
					final int row = previewArea.locationToIndex(mousePos);
					final String line = previewModel.getLineAt(row).lineStr;
					// adjust mouse position (x) to the text
					int cc = GraphUtilities.pixelsToOffset(previewMetrics,line,mousePos.x - 20 - numberColumnLen);

					setHighlightedVar(vn.varName,HighlightVarType.LINK,row,cc);
				}

				// The link highlight above is applied even when this returns; the value tip needs
				// a running program that is not busy, and no visible context menu over it.
				if (!graphDebug.isRunning() || graphDebug.isProcessing()
						|| listPopup.isVisible())
					return;

				if (vn != null) {
					final String word = vn.varName.trim();
					final DebugResponse resp = displayVar(word);
					if (resp != null && resp.getReturnCode() == 0) {
						final boolean addOffsLen;
						// Types 12, 13 and 15 show only the name and value; every other type also
						// shows offset and length.
						switch (resp.getVarType()) {
						case 12:
						case 13:
						case 15:
							addOffsLen = false;
							break;
						default:
							addOffsLen = true;
						}
						final String msg;
						if (addOffsLen)
							msg = resp.getVarName() + ": offset = "
									+ resp.getVarOffset() + ", length = "
									+ resp.getVarLength() + ", value = '"
									+ resp.getVarValue() + "'";
						else
							msg = resp.getVarName() + ": "
									+ resp.getVarValue();
						tipText = split(msg);
					}
				}
			}
			if (tipText != null) {
				final JTextArea tipArea = new JTextArea(tipText);
				tipArea.setFont(tipFont);
				// numRows comes from the last split call; tips longer than maxRows (10) lines are
				// wrapped in a scroll pane instead of growing.
				tipArea.setRows(Math.min(maxRows, numRows));
				tipArea.setEditable(false);
				tipArea.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createLineBorder(Color.black),
						BorderFactory.createEmptyBorder(1, 1, 1, 1)));
				tipArea.setBackground(tipBackground);
				tipArea.setForeground(tipForeground);
				Point loconscr = previewArea.getLocationOnScreen();
				final Component c;
				if (numRows > maxRows)
					c = new JScrollPane(tipArea);
				else
					c = tipArea;
				// Screen coordinates of the mouse, raised 20 pixels so the tip sits above the
				// pointer.
				tipPopup = PopupFactory.getSharedInstance().getPopup(null, c,
						mousePos.x + loconscr.x, mousePos.y + loconscr.y - 20);
				// Keeps a scrolled tip showing its first line.
				tipArea.setCaretPosition(0);
				tipPopup.show();
			}
		}
	}
	
	public void setVariableHintDelay(int delay) {
		// restart() applies the new delay at once instead of after the pending cycle.
		tipTimer.setInitialDelay(delay);
		tipTimer.restart();
	}

	// -- hide the tip popup window
	public void hideTipPopup() {
		if (tipPopup != null) {
			tipPopup.hide();
			// Clearing the reference makes a second call do nothing.
			tipPopup = null;
		}
	}

	private ActionListener threadActionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			AbstractButton src = (AbstractButton) e.getSource();
			// Thread switches clicked while a command is still processing are dropped, not queued.
			if (!graphDebug.isProcessing()) {
				graphDebug.setTextCommand("thread " + src.getName());
			}
		}
	};

	public String menuBPintoCMD(int row) {
		// The row argument is not used; the result is always the quoted name of the current file.
		return "\"" + tFileObj.tf.getFilename() + "\"";
	}

	private static enum HighlightVarType {
		NONE,HIGHLIGHT,LINK;
	}
	
	private HighlightVarType highlightVarType = HighlightVarType.NONE;

	private TextFileObj tFileObj;

	private JButton btnJump;

	private JButton btnJumpOutPar;

	private JButton btnJumpOutProg;

	private JSpinner autoStepDelay;

	private JSplitPane topSplitPane;

	private int topSplitPaneDividerLocation;
	private int varSplitPaneDividerLocation;

	private JSplitPane bottomSplitPane;

	private JTextField lineCommand;

	private JSplitPane mainSplitPane;

	JList previewArea;
	private DebugListModel previewModel;

	private JTreeTable callStackTable;

	private JTreeTable monitorTable;

	private JList commandHistory;

	private JButton clearHistoryBtn;

	private JMenuItem clearHistoryItem;

	private DefaultListModel commandHistoryModel;

	private JTreeTable threadTable;

	private JSplitPane varSplitPane;

	private JMenuItem displayOnLineItem;

	private JMenuItem currLineItem;

	private JMenuItem gotoItem;

	private JMenuItem contItem;

	private JMenuItem stepIntoItem;

	private JMenuItem stepOverItem;

	private JMenuItem runToItem;

	private JMenuItem runToNextPgmItem;

	private JMenuItem outParItem;

	private JMenuItem outProgItem;

	private JMenuItem toggleBrItem;

	private JMenuItem quickWatchItem;

	private JPopupMenu listPopup;

	private int currLine;

	private int selLine;

	private int startDragLine = -1;

	private int endDragLine = -1;

	static class Line {
		final int cobolLine; // cobol line number
		final int listingLine; // listing reference index
		final String lineStr;
		final byte copyDeep;
		final short copyFileIndex;
		boolean copyExpanded = true;

		Line(int cobolLine, int listingLine, String lineStr,
				byte copyDeep, short copyFileIndex) {
			this.cobolLine = cobolLine;
			this.listingLine = listingLine;
			this.lineStr = lineStr;
			this.copyDeep = copyDeep;
			this.copyFileIndex = copyFileIndex;
		}

		boolean copyStmt() {
			// Copy file index 0 marks a line that is not a copy statement.
			return copyFileIndex > 0;
		}

		@Override
		public String toString() {
			return lineStr;
		}

	}

	protected void setLineCommandText(String text) {
		lineCommand.setText(text);
	}

	protected void setAutostepDelay(double value) {
		autoStepDelay.setValue(new Double(value));
	}

	protected double getAutostepDelay() {
		return ((Double) autoStepDelay.getValue()).doubleValue();
	}

	protected void setJumpCommandEnabled(boolean enabled) {
		btnJump.setEnabled(enabled);
		btnJumpOutPar.setEnabled(enabled);
		btnJumpOutProg.setEnabled(enabled);
	}

	protected ActionListener getThreadActionListener() {
		return threadActionListener;
	}

	protected String getHighlightedVariable() {
		// Only an explicit highlight is reported; a hover link (LINK) returns null.
		return highlightVarType == HighlightVarType.HIGHLIGHT ? highlightedVar : null;
	}

	private void jumpToSelectedLine() {
		int row = getSelectedLine();
		if (row >= 0) {
			CobolRef ref = tFileObj.tf.getBPArgs(getListingline(row));
			graphDebug.setTextCommand("jump " + ref.lineNo() + " "
					+ ref.filename() + " " + "-fi" + " " + ref.getFileIndex());
		}
	}

	protected void saveWindowLayout() {
		Settings.setMainSplitPaneDividerLocation(mainSplitPane
				.getDividerLocation());
		Settings.setOutputSplitPaneDividerLocation(bottomSplitPane
				.getDividerLocation());
		topSplitPaneDividerLocation = topSplitPane.getDividerLocation();
		varSplitPaneDividerLocation = varSplitPane.getDividerLocation();
		Settings.setSourceSplitPaneDividerLocation(topSplitPaneDividerLocation);
		Settings.setVariableSplitPaneDividerLocation(varSplitPaneDividerLocation);
		// Thread columns 1 to 3, monitor columns 1 and 2 and call stack columns 0 to 2 are saved;
		// the other columns are not persisted.
		Settings.setThreadTableColumnsWidths(threadTable.getColumnModel()
				.getColumn(1).getWidth(), threadTable.getColumnModel()
				.getColumn(2).getWidth(), threadTable.getColumnModel()
				.getColumn(3).getWidth());
		Settings.setMonitorTableColumnsWidths(monitorTable.getColumnModel()
				.getColumn(1).getWidth(), monitorTable.getColumnModel()
				.getColumn(2).getWidth());
		Settings.setCallStackTableColumnsWidths(callStackTable.getColumnModel()
				.getColumn(0).getWidth(), callStackTable.getColumnModel()
				.getColumn(1).getWidth(), callStackTable.getColumnModel()
				.getColumn(2).getWidth());
	}

	protected void setLastCommand(String cmd) {
		// History keeps at most 50 commands; the oldest is dropped before adding the 51st.
		if (commandHistoryModel.size() == 50) {
			commandHistoryModel.remove(0);
		}
		commandHistoryModel.addElement(cmd);
		commandHistory.ensureIndexIsVisible(commandHistoryModel.size() - 1);
		clearHistoryItem.setEnabled(true);
		clearHistoryBtn.setEnabled(true);
	}

	private void clearCommandHistory() {
		graphDebug.clearCommandHistory();
		commandHistoryModel.clear();
		clearHistoryItem.setEnabled(false);
		clearHistoryBtn.setEnabled(false);
	}

	/**
	 * @return Listing line number of the line where the current execution
	 *         pointer is, or -1 if there is none.
	 */
	private int getCurrListingLine() {
		return (previewModel != null && currLine >= 0 && currLine < previewModel
				.getSize()) ? previewModel.getLineAt(currLine).listingLine
				: (-1);
	}

	private void setCurrListingLine(int line) {
		// A listing line not found in the model (index -1) puts the execution pointer on row 0.
		currLine = Math.max(0, getLineIndex(line, false));
	}

	/**
	 * @return Listing line number of the selected line (see
	 *         {@link Line#listingLine}). Returns -1 if no line is currently
	 *         selected.
	 */
	private int getSelListingLine() {
		return previewModel != null && selLine >= 0
				&& selLine < previewModel.getSize() ? previewModel
				.getLineAt(selLine).listingLine : (-1);
	}

	/**
	 * Select the line at {@code line}.
	 * 
	 * @param line
	 *            the listing line number of the line to select (see
	 *            {@link Line#listingLine}).
	 */
	private void setSelListingLine(int line) {
		// As above, a missing listing line selects row 0.
		selLine = Math.max(0, getLineIndex(line, false));
	}

	/**
	 * Expand the copy file statement at index {@code row}.
	 * 
	 * @param row
	 *            the index of a copy file statement in the preview pane.
	 * @see DebugListModel#expandCopy
	 */
	public void expandCopy(int row) {
		if (previewModel == null || row >= previewModel.getSize())
			return;
		// Row indices shift when a copy expands, so the current and selected lines are saved by
		// listing line and mapped back to rows afterwards.
		final int currListingLine = getCurrListingLine(); // used below
		final int selListingLine = getSelListingLine();

		previewModel
				.expandCopy(previewModel.getLineAt(row), row);

		if (currListingLine >= 0)
			setCurrListingLine(currListingLine);
		if (selListingLine >= 0)
			setSelListingLine(selListingLine);
		// The drag range holds row indices that are no longer valid after the model changes.
		startDragLine = endDragLine = -1;
	}

	/**
	 * Expand all copy file statements.
	 * 
	 * @see DebugListModel#expandAllCopies
	 */
	public void expandAllCopies() {
		if (previewModel == null)
			return;
		final int currListingLine = getCurrListingLine(); // used below
		final int selListingLine = getSelListingLine();

		previewModel.expandAllCopies();

		if (currListingLine >= 0)
			setCurrListingLine(currListingLine);
		if (selListingLine >= 0)
			setSelListingLine(selListingLine);
		startDragLine = endDragLine = -1;
	}

	/**
	 * Collapse the copy file statement at index {@code row}.
	 * 
	 * @param row
	 *            the index of a copy file statement in the preview pane.
	 * @see DebugListModel#collapseCopy
	 */
	public void collapseCopy(int row) {
		if (previewModel == null || row >= previewModel.getSize())
			return;
		final int currListingLine = getCurrListingLine(); // used below
		final int selListingLine = getSelListingLine();

		// Unlike expanding, collapsing needs the file to rebuild the copy statement line.
		previewModel.collapseCopy(
				previewModel.getLineAt(row), getFile(), row);

		if (currListingLine >= 0)
			setCurrListingLine(currListingLine);
		if (selListingLine >= 0)
			setSelListingLine(selListingLine);
		startDragLine = endDragLine = -1;
	}

	/**
	 * Collapse all copy file statements.
	 * 
	 * @see DebugListModel#collapseAllCopies
	 */
	public void collapseAllCopies() {
		if (previewModel == null)
			return;
		final int currListingLine = getCurrListingLine(); // used below
		final int selListingLine = getSelListingLine();

		previewModel.collapseAllCopies(getFile());

		if (currListingLine >= 0)
			setCurrListingLine(currListingLine);
		if (selListingLine >= 0)
			setSelListingLine(selListingLine);
		startDragLine = endDragLine = -1;
	}

	/**
	 * Convert an index in the preview pane into a listing line number.
	 * 
	 * @param index
	 *            the line index to convert.
	 * @return the "listing line" number, or -1 if the index is out of range.
	 * @see #getLineIndex
	 * @see DebugListModel#getLineAt
	 */
	int getListingline(int index) {
		// Returns -1 for an index past the end or when there is no model.
		return (previewModel != null && index < previewModel.getSize()) ? previewModel
				.getLineAt(index).listingLine
				: (-1);
	}

	/**
	 * Convert a line number (a "listing line") into an index in the preview
	 * pane.
	 * 
	 * @param listingLine
	 *            the "listing line" of the statement whose index is to be found.
	 * @return the index in the preview pane of the corresponding line.
	 * @see #getListingline
	 * @see DebugListModel#getLineIndex
	 */
	int getLineIndex(int listingLine, boolean expand) {
		if (previewModel == null)
			return (-1);
		int i;

		final int currListingLine = getCurrListingLine(); // used below
		final int selListingLine = getSelListingLine();
		final int modelSize = previewModel.getSize();

		// With expand set, the model may expand copies to reveal the line, which adds rows.
		i = previewModel.getLineIndex(listingLine, expand);
		// check if lines have been added to or removed from the model:
		// expanding copy might have that effect
		if (modelSize != previewModel.getSize()) {
			if (currListingLine >= 0)
				setCurrListingLine(currListingLine);
			if (selListingLine >= 0)
				setSelListingLine(selListingLine);
			startDragLine = endDragLine = -1;
		}

		return i;
	}

	private String getRealPath(String path) {
		return graphDebug.getInvoker().getRealPath(path);
	}

	private KeyStroke getKeyStroke(JMenuItem item, String propName) {
		final String shortcut = Settings.getShortcut(propName);
		final int[] params = Settings.getShortcutParams(shortcut);
		// KeyStroke.getKeyStroke takes the key code first, so params[1] is the key and params[0]
		// the modifiers.
		return KeyStroke.getKeyStroke(params[1], params[0]);
	}

	void setAccelerators() {
		currLineItem.setAccelerator(getKeyStroke(currLineItem,
				"graphdebugger.shortcut.curr_line"));
		gotoItem.setAccelerator(getKeyStroke(gotoItem,
				"graphdebugger.shortcut.goto"));
		contItem.setAccelerator(getKeyStroke(contItem,
				"graphdebugger.shortcut.continue"));
		stepIntoItem.setAccelerator(getKeyStroke(stepIntoItem,
				"graphdebugger.shortcut.step"));
		stepOverItem.setAccelerator(getKeyStroke(stepOverItem,
				"graphdebugger.shortcut.next"));
		outParItem.setAccelerator(getKeyStroke(outParItem,
				"graphdebugger.shortcut.outpar"));
		outProgItem.setAccelerator(getKeyStroke(outProgItem,
				"graphdebugger.shortcut.outprog"));
		runToItem.setAccelerator(getKeyStroke(runToItem,
				"graphdebugger.shortcut.toline"));
		runToNextPgmItem.setAccelerator(getKeyStroke(runToNextPgmItem,
				"graphdebugger.shortcut.prog"));
		toggleBrItem.setAccelerator(getKeyStroke(toggleBrItem,
				"graphdebugger.shortcut.togglebreak"));
		displayOnLineItem.setAccelerator(getKeyStroke(displayOnLineItem,
				"graphdebugger.shortcut.displayonselline"));
		quickWatchItem.setAccelerator(getKeyStroke(quickWatchItem,
				"graphdebugger.shortcut.quickwatch"));
	}

}
