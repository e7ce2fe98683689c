package com.veltera.debugger;

import com.veltera.compiler.OptionList;
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.gui.IsguiWorker;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

@SuppressWarnings({"deprecation", "rawtypes", "serial"})
public class DebugPanel extends JPanel {
	// These are static and shared by all panels, so a font or color change affects every loaded
	// file.
	private static Font previewFont;
	private static FontMetrics previewMetrics;
	private static int numberColumnLen;
	private static Color sourceBackground;
	private static Color sourceForeground;

	static class MyVarName {
		String varName;
		String origText;

		MyVarName(String v, String t) {
			this.varName = v;
			this.origText = t;
		}
	}

	private static class TextFileObj {
		TextFile tf;
		JScrollPane sp;
		boolean listing;
		LocalDebugInfo ldInfo;
	}

	static class Line {
		final int cobolLine;
		final int listingLine;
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

		/**
		 * A positive copy file index marks a COPY statement, which can be expanded or collapsed.
		 */
		boolean copyStmt() {
			return copyFileIndex > 0;
		}

		@Override
		public String toString() {
			return lineStr;
		}
	}

	private class DebugList extends JList {
		private static final long serialVersionUID = 123L;

		@Override
		public Dimension getPreferredSize() {
			// A positive preferredPreviewWidth fixes the width and keeps the list's own height.
			if (preferredPreviewWidth > 0) {
				return new Dimension(preferredPreviewWidth,
						super.getPreferredSize().height);
			}
			return super.getPreferredSize();
		}

		@SuppressWarnings("unchecked")
		@Override
		public List getSelectedValuesList() {
			List result = new ArrayList();
			if (previewModel == null) {
				return result;
			}
			// The selection is the drag range, not the JList selection. The ends are swapped if
			// dragged upwards, and both ends are included.
			int start = startDragLine;
			int end = endDragLine;
			if (start >= 0 && end >= 0) {
				if (start > end) {
					start = endDragLine;
					end = startDragLine;
				}
				for (int i = start; i <= end; i++) {
					result.add(previewModel.getLineAt(i).lineStr);
				}
				return result;
			}
			return result;
		}
	}

	private enum HighlightVarType {
		NONE, HIGHLIGHT, LINK;
	}

	private int lastPosForVarSearch = 0;

	private GraphDebugger graphDebug;
	private Hashtable textFiles = new Hashtable();
	private HighlightVarType highlightVarType = HighlightVarType.NONE;
	private TextFileObj tFileObj;
	private Timer tipTimer;
	private Timer linkTimer;
	private JLabel warnLbl = new JLabel();
	private final Hashtable nrw = new Hashtable();
	private boolean ccbas;
	private List gotoList = new ArrayList();
	private int gotoIndex = -1;
	private JTextArea textOutput;
	private JTextField lineCommand;
	private JPanel previewPanel;
	private CardLayout previewLayout = new CardLayout();
	JList previewArea;
	private JScrollPane scrollPreviewArea;
	private DebugListModel previewModel;
	private DebugListCellRenderer previewRenderer;
	private JTreeTable breakpointTable;
	private JButton breakpointEnAllBtn;
	private JButton breakpointDisAllBtn;
	private JButton breakpointRemoveAllBtn;
	private JMenuItem breakpointRemoveAllItem;
	private JMenuItem breakpointEnAllItem;
	private JMenuItem breakpointDisAllItem;
	private BreakpointModel breakpointModel;
	private TipAction tipAction = new TipAction();
	private JPopupMenu listPopup;
	Point quickWatchPoint;

	private int currLine;

	private int cursorColumn;
	private int cursorX;

	private int selLine;
	private int startDragLine = -1;
	private int endDragLine = -1;

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void getFile(LocalDebugInfo dInfo, Filename filename, long timestamp,
			boolean listing, boolean showErrorMsg) {
		TextFileObj tfo = null;
		tfo = (TextFileObj) textFiles.get(filename.getOrigName());
		boolean newFile = false;
		// A cached entry with no lines is loaded again, so an earlier failed load is retried.
		if (tfo == null || tfo.tf.getNumLines() == 0) { // load file
			tfo = getNewFile(dInfo, filename, timestamp, listing, showErrorMsg);
			newFile = true;
		} else {
			// A timestamp of 0 skips the staleness check, and the cached file is reused as is.
			if (tfo.tf.getTimestamp() > 0
					&& !graphDebug
							.getInvoker()
							.getFileLoader()
							.checkTimestamp(tfo.tf.getFilenames(),
									tfo.tf.getTimestamp())) {
				unload(tfo.tf);
				// A listing reloaded without debug info takes fresh info from the invoker for its
				// class.
				if (dInfo == null && tfo.listing) {
					LocalDebugInfo tmp = graphDebug.getInvoker().getInfo(
							tfo.tf.getClassName(), graphDebug.isProcessing(),
							true);
					if (tmp != null) {
						dInfo = tmp;
					}
				}
				// The reload keeps the cached entry's listing flag, not the one passed in.
				tfo = getNewFile(dInfo, filename, timestamp, tfo.listing,
						showErrorMsg);
				newFile = true;
			} else {
				String[] fnf = tfo.tf.getFilesNotFound();
				if (tfo.tf.getNumLines() > 0) {
					if (fnf.length > 0 && showErrorMsg) {
						showFileNotFoundErrorMessage(fnf);
					}
					scrollPreviewArea = tfo.sp;
					previewArea = (JList) scrollPreviewArea.getViewport()
							.getView();
					previewModel = (DebugListModel) previewArea.getModel();
					previewRenderer = (DebugListCellRenderer) previewArea
							.getCellRenderer();
					// A cached list may be shown again after colors or font changed, so the
					// current ones are reapplied.
					setSourceBackground(sourceBackground);
					setSourceForeground(sourceForeground);
					if (!previewArea.getFont().equals(previewFont)) {
						setSourceFont(previewFont);
					}
					previewLayout.show(previewPanel, filename.getOrigName());
				} else {
					if (showErrorMsg) {
						showFileNotFoundErrorMessage(fnf);
					}
				}
			}
		}
		String[] unsynchFiles = null;
		if (dInfo != null) {
			unsynchFiles = getUnsynchFiles(tfo.tf, dInfo);
		}
		if (unsynchFiles != null && unsynchFiles.length > 0) {
			warnLbl.setVisible(true);
			StringBuffer msg = new StringBuffer("<html>");
			if (unsynchFiles.length == 1) {
				msg.append("File");
			} else {
				msg.append("Files");
			}
			if (unsynchFiles.length == 1) {
				msg.append(" '" + unsynchFiles[0] + "'");
			} else {
				for (int i = 0; i < unsynchFiles.length; i++) {
					msg.append(", ");
					msg.append("   '" + unsynchFiles[i] + "'");
				}
			}
			msg.append("<br>");
			if (unsynchFiles.length == 1) {
				msg.append(" has");
			} else {
				msg.append(" have");
			}
			msg.append(" been modified since last compilation!");
			warnLbl.setToolTipText(msg.toString());
		} else {
			warnLbl.setVisible(false);
			warnLbl.setToolTipText(null);
		}
		tFileObj = tfo;
		// Reserved-word overrides and the -ccbas flag are rebuilt for every file shown. Each
		// comma-separated -rw= token is stored uppercased as key and value.
		nrw.clear();
		ccbas = false;
		if (tFileObj != null && tFileObj.ldInfo != null) {
			String[] compOpts = tFileObj.ldInfo.getCompilerOptions();
			if (compOpts != null) {
				OptionList ol = new OptionList(compOpts);
				String rw = ol.getOption("-rw=");
				if (rw != null) {
					StringTokenizer stn = new StringTokenizer(rw, ",");
					while (stn.hasMoreTokens()) {
						String kw = stn.nextToken().toUpperCase();
						nrw.put(kw, kw);
					}
				}
				ccbas = ol.getOption("-ccbas") != null;
			}
			// Copies are collapsed only on a fresh load, so the expand state of a cached file is
			// kept.
			if (newFile && !Settings.isExpandCopiesOnLoad()) {
				collapseAllCopies();
			}
		}
	}

	// The wording switches between singular and plural with the number of names.
	private void showFileNotFoundErrorMessage(String[] filenames) {
		StringBuffer msg = new StringBuffer();
		if (filenames.length == 1) {
			msg.append("File");
		} else {
			msg.append("Files");
		}
		msg.append(" not found:");
		if (filenames.length == 1) {
			msg.append(" '" + filenames[0] + "'");
		} else {
			for (int i = 0; i < filenames.length; i++) {
				msg.append(GraphDebugger.eol);
				msg.append("   '" + filenames[i] + "'");
			}
		}
		msg.append(GraphDebugger.eol);
		msg.append("Make sure the directory containing ");
		if (filenames.length == 1) {
			msg.append("this file");
		} else {
			msg.append("these files");
		}
		msg.append(" is listed");
		msg.append(GraphDebugger.eol);
		msg.append("in CLASSPATH or veltera.debug.code_prefix");
		JOptionPane.showMessageDialog(previewArea, msg.toString(), "ERROR",
				JOptionPane.ERROR_MESSAGE);
	}

	private Breakpoint getBreakpoint(int row) {
		CobolRef ref = tFileObj.tf.getBPArgs(getListingline(row));
		if (ref == null || breakpointModel == null
				|| breakpointModel.size() == 0) {
			return null;
		}
		Breakpoint target = new Breakpoint(ref);
		int idx;
		// The lookup uses a Breakpoint built from the line's CobolRef, so a match depends on
		// Breakpoint equality over that reference.
		if ((idx = breakpointModel.indexOf(target)) >= 0) {
			return (Breakpoint) breakpointModel.elementAt(idx);
		}
		return null;
	}

	boolean isBreakpoint(int row) {
		return getBreakpoint(row) != null;
	}

	private void buildList(TextFileObj tfo) {
		previewModel = new DebugListModel();
		loadList(tfo.tf, previewModel);
		previewArea = new DebugList();
		final MouseInputAdapter mouseAdapt = new MouseInputAdapter() {
			public void mouseDragged(MouseEvent e) {
				endDragLine = previewArea.locationToIndex(e.getPoint());
				repaint();
			}

			public void mouseMoved(MouseEvent me) {
				if (highlightVarType == HighlightVarType.LINK) {
					setHighlightedVar(null, HighlightVarType.NONE, -1, -1);
				}
				restartTimer(me.getPoint());
			}

			public void mouseReleased(MouseEvent e) {				
				quickWatchPoint = e.getPoint();
				if (e.isPopupTrigger()) {
					listPopup.show(previewArea, e.getX(), e.getY());
				}
			}

			public void mousePressed(MouseEvent e) {
				setHighlightedWord(null);
				if (previewModel == null) {
					return;
				}
				quickWatchPoint = e.getPoint();
				if (e.isPopupTrigger()) {
					listPopup.show(previewArea, e.getX(), e.getY());
					return;
				}
				int row = previewArea.locationToIndex(e.getPoint());
				if (row < previewModel.getSize()) {
					// The first 20 pixels are the gutter and text starts after the number column.
					// A click between the two changes only the selection.
					if (e.getX() < 20) { // click on gutter
						CobolRef ref = tFileObj.tf.getBPArgs(getListingline(row));
						if (ref.isCopyStatement()) {
							if (previewModel.getLineAt(row).copyExpanded) {
								collapseCopy(row);
							} else {
								expandCopy(row);
							}
						} else {
							// This builds a command such as: break 120 "prog.cbl" -fi 2 PROG. The
							// -fi and program parts are added only when present.
							String cmd = isBreakpoint(row) ? "clear" : "break";
							cmd +=  " " + ref.lineNo() + " \""
									+ ref.filename() + "\"";
							if (ref.getFileIndex() >= 0) {
								cmd += " -fi " + ref.getFileIndex();
							}
							if (ref.progname() != null) {
								cmd += " " + ref.progname();
							}
							graphDebug.setTextCommand(cmd);
						}
					} else if (e.getX() > numberColumnLen + 20) { // click on text
						String line = previewModel.getLineAt(row).lineStr;
						// This converts the x offset inside the text area into a character column
						// of this line.
						int cc = GraphUtilities.pixelsToOffset(previewMetrics, line,
								e.getX() - 20 - numberColumnLen);
						setCursorColumn(cc, row);
					}
				}
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (e.isShiftDown()) {
						endDragLine = previewArea.locationToIndex(e
								.getPoint());
						repaint();
					} else {
						setSelectedLine(previewArea.locationToIndex(e.getPoint()));
					}
				}
				repaint();
			}

			public void mouseClicked(MouseEvent e) {
				switch (e.getClickCount()) {
				case 1:
					// A single click restarts linkTimer, and a double click looks up the word
					// under the pointer.
					linkTimer.restart();
					break;
				case 2:
					int row = previewArea.locationToIndex(e.getPoint());
					int listingLine = getListingline(row);
					CobolRef cobolLine = getFile().toCobolLine(listingLine);
					MyVarName vn = getVarName(e.getPoint());
					String word;
					if (vn != null && (word = vn.varName).length() > 0) {
						// When not running, or while processing, a double click only navigates.
						if (!graphDebug.isRunning() || graphDebug.isProcessing()) {
							goTo(cobolLine.lineNo(), word, cobolLine.getFileIndex());
						} else {
							restartTimer(e.getPoint());
							word = word.trim();
							DebugResponse resp = displayVar(word);
							if (resp != null) {
								// Codes 6 and 25 only move focus. Codes 0 and 22 highlight the
								// word, and only 0 prints the value. Any other code navigates.
								switch (resp.getReturnCode()) {
								case 6:
								case 25:
									lineCommand.requestFocusInWindow();
									return;
								case 0:
								case 22:
									setHighlightedVar(word);
									if (resp.getReturnCode() == 0) {
										outputResult(resp.getMessage()
												+ GraphDebugger.eol);
									}
									lineCommand.requestFocusInWindow();
									return;
								default:
									goTo(cobolLine.lineNo(), word, cobolLine.getFileIndex());
									lineCommand.requestFocusInWindow();
									return;
								}
							}
							goTo(cobolLine.lineNo(), word, cobolLine.getFileIndex());
						}
					}
					break;
				}
				lineCommand.requestFocusInWindow();
			}
		};
		previewArea.addMouseMotionListener(mouseAdapt);
		previewArea.addMouseListener(mouseAdapt);
		previewArea.addKeyListener(globalKeyListener);
		previewArea.setModel(previewModel);
		previewArea.setFont(previewFont);
		// The metrics are static and computed once, from the first list built. They are shared by
		// every panel's renderer and cell height.
		if (previewMetrics == null) {
			previewMetrics = previewArea
					.getFontMetrics(previewFont);
		}
		previewRenderer = new DebugListCellRenderer(previewMetrics);
		previewArea.setCellRenderer(previewRenderer);
		previewArea.setFixedCellHeight(previewMetrics.getHeight() + 2);

		scrollPreviewArea = new JScrollPane(previewArea);
		scrollPreviewArea.getVerticalScrollBar().setFocusable(false);
		scrollPreviewArea.getHorizontalScrollBar().setFocusable(false);
		// One scroll unit is one row, matching the fixed cell height of font height plus 2.
		scrollPreviewArea.getVerticalScrollBar().setUnitIncrement(
				previewArea.getFixedCellHeight());
		tfo.sp = scrollPreviewArea;
		// The card name matches the key used by previewLayout.show in getFile.
		previewPanel.add(scrollPreviewArea,
				new Filename(tfo.tf.getFilename()).getOrigName());
	}

	@SuppressWarnings("unchecked")
	private void loadList(TextFile tf, DebugListModel lm) {
		int n = tf.getNumLines();
		// Lines with no CobolRef are skipped, so a model row index can differ from the listing
		// line. Line keeps listingLine, and callers map rows through getListingline.
		lm.allocate(n);
		for (int i = 0; i < n; i++) {
			CobolRef cb = tf.toCobolLine(i);
			if (cb != null) {
				Line ln = new Line(cb.lineNo(), i, tf.getLine(i, false),
						cb.getCopyDeep(), cb.getCopyFileIndex());
				lm.add(ln);
			}
		}
	}

	public void setBreakpoints(Breakpoint[] bps) {
		breakpointModel.setItems(bps);
		breakpointTable.reload();
		boolean enabledFound = false;
		boolean disabledFound = false;
		if (bps != null) {
			for (int i = 0; i < bps.length; i++) {
				if (bps[i].isEnabled()) {
					enabledFound = true;
				} else {
					disabledFound = true;
				}
			}
		}
		// "Enable all" is offered only if some breakpoint is disabled, and "disable all" only if
		// some is enabled.
		breakpointEnAllBtn.setEnabled(disabledFound);
		breakpointDisAllBtn.setEnabled(enabledFound);
		breakpointEnAllItem.setEnabled(disabledFound);
		breakpointDisAllItem.setEnabled(enabledFound);
		breakpointRemoveAllBtn.setEnabled(bps != null && bps.length > 0);
		breakpointRemoveAllItem.setEnabled(bps != null && bps.length > 0);
		// The table selection state is refreshed after the model is replaced, and gutter markers
		// are repainted.
		breakpointTableSelectionChanged(0);
		previewArea.repaint();
	}

	public void overwriteSysOut() {
		GraphUtilities.setOut(new PrintStream(new DebugOutputStream(
				textOutput)));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	void displayVarsOnSelLine() {
		int sl = getSelListingLine();
		if (sl < 0) {
			return;
		}
		String selectedLine = tFileObj.tf.getLine(sl, false);
		List varNames = getVarNames(selectedLine, -1, 0,
				Collections.EMPTY_SET);
		if (varNames == null || varNames.size() == 0) {
			outputResult("No variables found on selected line"
					+ GraphDebugger.eol);
			return;
		}
		// Each call shows the next variable on the line that displays successfully, wrapping
		// round. posSave can equal the list size after the last one, so the index is reset here.
		// E.g. with 3 names and lastPosForVarSearch 1, it tries 1, then 2, then 0, and stops when
		// it is back at 1.
		if (lastPosForVarSearch >= varNames.size()) {
			lastPosForVarSearch = 0;
		}
		int posSave = lastPosForVarSearch;
		do {
			// Names are taken from the selected listing line, with no position or exclusions.
			DebugResponse resp = displayVar(((MyVarName) varNames
					.get(posSave++)).varName);
			if (resp != null && resp.getReturnCode() == 0) {
				String msg = "+ " + resp.getVarName() + " = "
						+ resp.getVarValue() + GraphDebugger.eol;
				outputResult(msg);
				// Resume after the variable just shown on the next call.
				lastPosForVarSearch = posSave;
				return;
			}
			if (posSave == varNames.size()) {
				posSave = 0;
			}
		} while (posSave != lastPosForVarSearch);
		outputResult("No variables found on selected line"
				+ GraphDebugger.eol);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	protected String[] getVarNamesOnSelectedLine() {
		// Returns null when nothing is selected. Otherwise it returns the names found on the line
		// at selLine.
		if (selLine < 0) {
			return null;
		}
		String selectedLine = tFileObj.tf.getLine(selLine, false);
		List varnames = getVarNames(selectedLine, -1, 0,
				Collections.EMPTY_SET);
		String[] ret = null;
		if (varnames != null) {
			ret = new String[varnames.size()];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = ((MyVarName) varnames.get(i)).varName;
			}
		}
		return ret;
	}

	public void outputResult(final String str) {
		new IsguiWorker(false) {
			public void launch() {
				textOutput.append(str);
				// The caret is moved to the end so the newest output stays in view.
				textOutput.setCaretPosition(textOutput.getDocument().getLength());
			}
		}.start();
	}

	public void selectLast() {
		if (previewModel != null) {
			select(previewModel.getSize() - 1, 0);
		}
	}

	public void selectCurrentLine() {
		select(currLine, 0);
	}

	public void select(int line, int cp) {
		select(line, cp, null);
	}

	private void select(int line, int cp, String highlightedWord) {
		setHighlightedWord(highlightedWord);
		setSelectedLine(line);
		setCursorColumn(cp, line);
		ensureVisible(line);
		previewArea.repaint();
	}

	protected void setSelectedLine(int sl) {
		// Does nothing if the line is unchanged. Otherwise a negative line becomes 0, the drag
		// range collapses to that line, and the variable cycling restarts.
		if (selLine != sl) {
			if (sl < 0) {
				sl = 0;
			}
			endDragLine = startDragLine = selLine = sl;
			lastPosForVarSearch = 0;
		}
	}

	protected int getSelectedLine() {
		return selLine;
	}

	private void setCursorColumn(int cc, int line) {
		if (previewModel == null) {
			return;
		}
		cursorColumn = cc;
		// The cursor x is the text origin plus the pixel width of the first cc characters. E.g.
		// numberColumnLen 40 and cc 0 give 60. cc must not exceed the line length, or substring
		// throws.
		cursorX = numberColumnLen + 20;
		if (cc > 0 && line < previewModel.getSize()) {
			cursorX += previewMetrics.stringWidth(previewModel.getLineAt(line).lineStr
					.substring(0, cc));
		}
	}

	private void ensureVisible(final int idx) {
		new IsguiWorker(true) {
			public void launch() {
				previewArea.ensureIndexIsVisible(idx);
			}
		}.start();
	}

	private void restartTimer(final Point p) {
		new IsguiWorker(false) {
			public void launch() {
				hideTipPopup();
				if (p != null) {
					tipAction.setMousePos(p);
				}
				tipTimer.restart();
			}
		}.start();
	}

	public void setCurrentLine(final int l) {
		setCurrentLine(l, true);
	}

	public void setCurrentLine(final int l, final boolean ensurevis) {
		// Updates run on the event dispatch thread. Off it, they are queued with invokeLater.
		if (SwingUtilities.isEventDispatchThread()) {
			setCurrentLine0(l, ensurevis);
		} else {
	        SwingUtilities.invokeLater(new Runnable() { 
	            public void run() { 
	    			setCurrentLine0(l, ensurevis);
	            } 
	        }); 
		}
	}

	private void setCurrentLine0(int l, boolean ensurevis) {
		int newLine = l;
		currLine = newLine;
		setSelectedLine(newLine);
		int svidx = previewArea.getFirstVisibleIndex();
		int lvidx = previewArea.getLastVisibleIndex();
		// When the current line is below the visible page, scroll to a line one page further on so
		// the current line ends up near the top. E.g. visible rows 0..29 and current line 50 give
		// min(50 + 29 - 0 - 1, size - 1) = 78, so rows 49..78 show.
		if (previewModel != null && lvidx > 0 && currLine >= lvidx + 1) {
			newLine = Math.min(newLine + lvidx - svidx - 1,
					previewModel.getSize() - 1);
		}
		if (ensurevis) {
			ensureVisible(newLine);
		}
		setCursorColumn(0, newLine);
		previewArea.repaint();
		// A new current line clears the goto history and disables its actions.
		gotoList.clear();
		gotoIndex = -1;
		graphDebug.updateGotoActions(false, false);
	}

}
