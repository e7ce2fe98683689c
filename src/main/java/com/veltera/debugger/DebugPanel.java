package com.veltera.debugger;

import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenList;
import com.veltera.debugger.dialogs.FindDialog;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.types.CobolVar;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

public class DebugPanel extends JPanel {

	private FindDialog.FindParam fparam;
	private String highlightedWord;
	private String highlightedVar;
	private HighlightVarType highlightVarType = HighlightVarType.NONE;
	private int highlightedVarLine;
	private int highlightedVarCol;
	private TextFileObj tFileObj;
	private final Hashtable nrw = new Hashtable();
	private boolean ccbas;
	JList previewArea;
	private DebugListModel previewModel;
	private int currLine;
	private int cursorColumn;
	private int cursorX;
	private int selLine;
	private int startDragLine = -1;
	private int endDragLine = -1;
	private static final long serialVersionUID = 123L;
	private static final Cursor BUSY_CURSOR = new
			Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor HAND_CURSOR = new
			Cursor(Cursor.HAND_CURSOR);
	private static final Cursor DEF_CURSOR = new
			Cursor(Cursor.DEFAULT_CURSOR);
	private static final Dimension BTN_SIZE = new Dimension(25, 25);
	private static final int NUMBER_COLUMN_PAD = 2;
	private static final int IMG_WIDTH = 20;
	private static final int BREAKPOINT_IMG_HEIGHT = 9;
	private static final int CURR_LINE_IMG_HEIGHT = 12;
	private static final int EXP_COLL_IMG_HEIGHT = 16;
	static final int CURRENT = 0;
	static final int WATCHED = 1;
	private static final Set statements = new HashSet();
	private static final Set keywords = new HashSet();
	private static final Set guiwords = new HashSet();
	// Preview
	private static Font previewFont;
	private static Font previewLinkFont;
	private static int currentFontSize;
	private static FontMetrics previewMetrics;
	private static int numberColumnLen;
	private static int preferredPreviewWidth;
	private static Color sourceBackground;
	private static Color sourceForeground;
	private static Color highBackground;
	private static Color highForeground;
	private static Color selBackground;
	private static Color commentForeground;
	private static Color keywordForeground;
	private static Color stringForeground;
	private static Color numberForeground;
	private static Color stmtForeground;
	private static Color levnumForeground;
	private static Color figconsForeground;
	private static Color bpLineBackground;
	private static Color copySourcePatternColors[];
	private static Color lineNumberBackground;
	private static Color lineNumberForeground;
	private static Color currLineBackground;
	private static Color bpColBackground;
	// Tooltip
	private static Font tipFont;
	private static Color tipBackground;
	private static Color tipForeground;
	// Perform stack
	private static Font perfStackFont;
	private static Color perfStackBackground;
	private static Color perfStackForeground;
	private static Color perfStackSelBackground;
	private static Color perfStackSelForeground;
	// Breakpoints
	private static Font bpListFont;
	private static Color bpListBackground;
	private static Color bpListForeground;
	private static Color bpListSelBackground;
	private static Color bpListSelForeground;
	// Monitors
	private static Font monListFont;
	private static Color monListBackground;
	private static Color monListForeground;
	private static Color monListSelBackground;
	private static Color monListSelForeground;
	// CmdHistory
	private static Font cmdHistoryFont;
	private static Color cmdHistoryBackground;
	private static Color cmdHistoryForeground;
	private static Color cmdHistorySelBackground;
	private static Color cmdHistorySelForeground;
	// Threads
	private static Font threadListFont;
	private static Color threadListBackground;
	private static Color threadListForeground;
	// Display
	private static Font disTreeFont;
	private static Color disTreeBackground;
	private static Color disTreeForeground;
	private static Color disTreeSelBackground;
	private static Color disTreeSelForeground;
	// Output
	private static Font outputFont;
	private static Color outputBackground;
	private static Color outputForeground;
	private static Color outputSelBackground;
	private static Color outputSelForeground;
	// Input
	private static Font inputFont;
	private static Color inputBackground;
	private static Color inputForeground;
	private static Color inputSelBackground;
	private static Color inputSelForeground;
	// Images
	private static Image breakpointImage;
	private static Image currlineImage;
	private static Image disbreakpointImage;
	private static Image expandCopyImage;
	private static Image collapseCopyImage;
	private static final String PERF_STACK_TITLE = "Perform stack";
	private static final String BREAKPOINTS_TITLE = "Breakpoints";
	private static final String THREADS_TITLE = "Threads";
	private static final String MONITORS_TITLE = "Monitors";
	private static final String COMMAND_HISTORY_TITLE = "Command history";

	static class MyVariableModel extends VariableModel {

		public MyVariableModel(VariableNode r, boolean showHexValues) {
			super(r, showHexValues);
		}

		public Object[] getChildren(Object nodeObject) {
			// Children of the root come straight from the node rather than through the superclass
			// lookup.
			if (nodeObject == rootNode)
				return ((VariableNode)nodeObject).getChildren().toArray();
			else
				return super.getChildren(nodeObject);
		}
	}

	static class MyVarName {
	
		String varName;
		String origText;
		
		MyVarName(String v, String t) {
			varName = v;
			origText = t;
		}
	}

	private static class TextFileObj {

		TextFile tf;
		JScrollPane sp;
		boolean listing;
		LocalDebugInfo ldInfo;
	}

	private static class NoInfoPanel extends JPanel {

		JLabel lbl;
		private static final long serialVersionUID = 123L;

		NoInfoPanel(Color back, Color fore, Font f) {
			super(new FlowLayout());
			setBackground(back);
			lbl = new JLabel("<no information>");
			lbl.setForeground(fore);
			add(lbl);
			lbl.setFont(f);
		}

		/**
		 * lbl is still null while the JPanel constructor installs look-and-feel defaults, so those
		 * calls go to the panel itself.
		 */
		public void setForeground(Color c) {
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
		 * An index of 0 or less means the line is not a copy statement.
		 */
		boolean copyStmt() {
			return copyFileIndex > 0;
		}
		
		public String toString() {
			return lineStr;
		}
	}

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
		 * The border is updated here so programmatic selection changes show the pressed or raised
		 * state too.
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
		 * The border is refreshed before the listener runs, so the listener sees the button
		 * already drawn in its new state.
		 */
		public void actionPerformed(ActionEvent e) {
			updateBorder();
			listener.actionPerformed(e);
		}
	}
	
	private class DebugList extends JList {

		private static final long serialVersionUID = 123L;
	
		public Dimension getPreferredSize() {
			// A positive preferredPreviewWidth fixes the list width but keeps the computed height.
			if (preferredPreviewWidth > 0) {
				return new Dimension(preferredPreviewWidth,
						super.getPreferredSize().height);
			}
			return super.getPreferredSize();
		}
		
		public List getSelectedValuesList() {
			List result = new ArrayList();
			// The selection is the inclusive drag range in line order, whichever way it was
			// dragged. It is empty while either drag end is -1.
			if (previewModel == null) { // list not yet created
				return result;
			}
			int start = startDragLine;
			int end = endDragLine;
			if (start < 0 || end < 0) {
				return result;
			}
			if (start > end) {
				start = endDragLine;
				end = startDragLine;
			}
			for (int i = start; i <= end; i++) {
				result.add(previewModel.getLineAt(i).lineStr);
			}
			return result;
		}
	}

	private enum HighlightVarType {
		NONE,
		HIGHLIGHT,
		LINK
	}

	private class DebugListCellRenderer extends JPanel
			implements ListCellRenderer {

		private static final long serialVersionUID = 123L;
		private final int imageX = 5;
		private int index;
		private int prefHeight;
		private FontMetrics metrics;
		private int baseline;
		private int bpImageY = 3;
		private int clImageY = 3;
		private int expCollImageY = 3;
		private Line lineObj;

		public DebugListCellRenderer(FontMetrics fm) {
			setLayout(null);
			updateFontSettings(fm);
		}

		public void updateFontSettings(FontMetrics fm) {
			metrics = fm;
			baseline = fm.getAscent();
			prefHeight = fm.getHeight() + 2;
			// Icons are centred vertically in the row, and the offset is clamped at 0 when the
			// font is smaller than the icon. For example, a font height of 14 gives prefHeight 16,
			// so the breakpoint icon sits at (16-9)/2 = 3.
			bpImageY = Math.max((prefHeight - BREAKPOINT_IMG_HEIGHT) / 2, 0);
			clImageY = Math.max((prefHeight - CURR_LINE_IMG_HEIGHT) / 2, 0);
			expCollImageY = Math.max((prefHeight - EXP_COLL_IMG_HEIGHT) / 2, 0);
		}

		private void drawHighlight(Graphics g) {
			if (lineObj == null) {
				return;
			}
			String compareWord;
			boolean matchMinusUnderscore;
			boolean matchCase;
			// With no search word but an active variable highlight, the variable name is matched
			// ignoring case and treating '-' and '_' as equal. A search word with no FindParam is
			// matched exactly.
			if (highlightedWord == null &&
					highlightVarType != HighlightVarType.NONE) {
				compareWord = highlightedVar;
				matchMinusUnderscore = false;
				matchCase = false;
			} else {
				compareWord = highlightedWord;
				matchMinusUnderscore = fparam == null ||
						fparam.matchMinusUnderscore;
				matchCase = fparam == null ||
						fparam.matchCase;
			}
			if ((index == selLine || (index == highlightedVarLine &&
					highlightVarType == HighlightVarType.LINK)) &&
					compareWord != null) {
				String compareLine = lineObj.lineStr;
				// Replacing '-' with '_' is one character for one, so idx found in compareLine is
				// still a valid offset into lineObj.lineStr.
				if (!matchMinusUnderscore) {
					compareWord = compareWord.replaceAll("-", "_");
					compareLine = compareLine.replaceAll("-", "_");
				}
				if (!matchCase) {
					compareWord = compareWord.toUpperCase();
					compareLine = compareLine.toUpperCase();
				}
				int cc = highlightVarType == HighlightVarType.LINK ?
						highlightedVarCol : cursorColumn;
				int idx;
				// The search starts one word-length before the cursor column, and the match must
				// begin at or before it, so only a word touching the cursor is highlighted. For
				// example, with cc=10 and a word of length 4, the search starts at 6 and a match
				// at 8 is accepted.
				if ((idx = compareLine.indexOf(compareWord, Math.max(0,
						cc - compareWord.length()))) >= 0 && idx <= cc) {
					int startX = numberColumnLen + IMG_WIDTH +
							metrics.stringWidth(lineObj.lineStr.
							substring(0, idx));
					String highstr = lineObj.lineStr.
							substring(idx, idx + compareWord.length());
					if (highlightVarType == HighlightVarType.LINK) {
						g.setColor(Color.blue);
						g.setFont(previewLinkFont);
					} else {
						g.setColor(highBackground);
						g.fillRect(startX, 0, metrics.stringWidth(highstr),
								prefHeight);
						g.setColor(highForeground);
					}
					g.drawString(highstr, startX, baseline);
				}
			}
		}

		private boolean isFirstToken(Token tk, int format) {
			// Only in source format 1 does a token starting before offset 7 count as first; in
			// every other format this is false.
			return format == 1 &&
					tk.getOffset() < 7;
		}

		/**
		 * For token kinds 10001 and 10024 longer than one character, this drops a leading H, R, X
		 * or N, or a leading "NX", so N-prefixed text loses two characters. Only the returned
		 * length is used to find where the drawn token ends.
		 */
		String getWordUp(Token tk) {
			String word = tk.getWord();
			switch (tk.getToknum()) {
			case 10001:
			case 10024:
				if (word.length() > 1) {
					switch (word.charAt(0)) {
					case 'H':
					case 'R':
					case 'X':
						word = word.substring(1);
						break;
					case 'N':
						switch (word.charAt(1)) {
						case 'X':
							word = word.substring(2);
							break;
						default:
							word = word.substring(1);
							break;
						}
						break;
					}
				}
				break;
			}
			return word;
		}

		public void paint(Graphics g) {
			if (lineObj == null) {
				return;
			}
			paint(g, lineObj.lineStr);
		}

		public void paint(Graphics g, String lineForPreProc) {
			int ansiCommentColumn = 7;
			// shift the comment column by the extra bytes the first three chars take in the runtime encoding
			if (ccbas && lineForPreProc.length() > 3) {
				try {
					byte b[] = lineForPreProc.substring(0, 3).getBytes(
							CobolVar.encoding);
					ansiCommentColumn += (3 - b.length);
				} catch (UnsupportedEncodingException ex) {
				}
			}
			// This is the zero-based offset of the indicator column, 6 when no encoding shift
			// applies.
			final int ansiCommentColumn_1 = ansiCommentColumn - 1;
			int startX = numberColumnLen + IMG_WIDTH;
			g.setColor(bpColBackground);
			g.fillRect(0, 0, IMG_WIDTH, prefHeight);
			// Copy statement lines show only the expand or collapse icon. The current-line and
			// breakpoint icons are never drawn on them.
			if (lineObj.copyStmt()) {
				g.drawImage(lineObj.copyExpanded ? collapseCopyImage :
						expandCopyImage, imageX, expCollImageY, null);
			} else {
				if (index == currLine) {
					g.drawImage(currlineImage, imageX, clImageY, null);
				}
				Breakpoint bp;
				if ((bp = getBreakpoint(index)) != null) {
					g.drawImage(bp.isEnabled() ? breakpointImage :
							disbreakpointImage, imageX, bpImageY, null);
				}
			}
			g.setColor(lineNumberBackground);
			g.fillRect(IMG_WIDTH, 0, numberColumnLen, prefHeight);
			g.setColor(lineNumberForeground);
			String lineNoStr = "" + lineObj.cobolLine;
			// The line number is right-aligned against the code area, NUMBER_COLUMN_PAD pixels
			// from its left edge.
			g.drawString(lineNoStr, startX -
					NUMBER_COLUMN_PAD - metrics.stringWidth(lineNoStr),
					baseline);
			// Ora disegno la parte del programma vera e propria.
			g.setColor(getBackground());
			g.fillRect(startX, 0, DebugPanel.this.previewArea.getWidth() - startX,
					prefHeight);
			// A global format of 0 defers to the format recorded in the file's debug info, when
			// that info exists.
			int format = Settings.getSourceFormat();
			if (format == 0 && tFileObj.ldInfo != null) {
				format = tFileObj.ldInfo.getFormat();
			}
			String word;
			String wordUp;
			int end = 0;
			int beg = 0;
			int offs;
			int diff;
			boolean firstToken = true;
			boolean isComment = false;
			TokenList tl = PreProcessor.tokenizer(new StringBuffer(
					lineForPreProc), '.', true, true, nrw);
			for (Token tk = tl.getFirstWithSep(); tk != null;
					tk = tl.getNextWithSep()) {
				wordUp = getWordUp(tk);
				offs = tk.getOffset();
				// diff is how far the previous token's end overlaps this token's start. A negative
				// value is a gap: with end=5 and offs=8, diff=-3, so lineStr[5,8) is drawn in the
				// plain colour before the token itself.
				diff = end - offs;
				// This is clamped to the line length because wordUp may be measured on a rewritten
				// line, and substring would throw past lineStr's end.
				end = Math.min(lineObj.lineStr.length(), offs +
						wordUp.length());
				if (diff >= 0) {
					beg = Math.min(end, offs + diff);
					word = lineObj.lineStr.substring(beg, end);
				} else {
					beg = Math.min(offs, offs + diff);
					word = lineObj.lineStr.substring(beg, offs);
					g.setColor(sourceForeground);
					g.drawString(word, startX, baseline);
					startX += metrics.stringWidth(word);
					word = lineObj.lineStr.substring(offs, end);
				}
				if (word.length() != 0) {
					// Once a comment token is seen, every later token on the line is drawn in the
					// comment colour.
					if (isComment) {
						g.setColor(commentForeground);
					} else {
						switch(tk.getToknum()){
						case 570:
						case 571:
						case 595:
						case 654:
						case 655:
						case 729:
						case 730:
						case 840:
						case 842:
						case 843:
							g.setColor(figconsForeground);
							firstToken = isFirstToken(tk, format);
							break;
						case 10001:
						case 10024:
							g.setColor(stringForeground);
							firstToken = isFirstToken(tk, format);
							break;
						case 10002:
							// A number is coloured as a level number only when no earlier
							// non-blank token was counted as not-first.
							if (firstToken &&
									isLevelNumber(word)) {
								g.setColor(levnumForeground);
							} else {
								g.setColor(numberForeground);
							}
							firstToken = isFirstToken(tk, format);
							break;
						case 10005:
							if (format == 1) {
								String s = "*>";
								if ((tk.getWord()).startsWith(s) &&
										tk.getOffset() <
										ansiCommentColumn_1 ||
										(tk.getWord()).startsWith(
										s = "|") &&
										tk.getOffset() < ansiCommentColumn) {
									lineForPreProc = lineForPreProc.substring(0,
											tk.getOffset());
									for (int i = 0; i < s.length(); i++) {
										lineForPreProc += " ";
									}
									lineForPreProc += tk.getWord().substring(
										s.length());
									paint(g, lineForPreProc);
									return;
								}
							}
							if (format == 4) {
								String s = "*>";
								if ((tk.getWord()).startsWith(s) &&
										tk.getOffset() <
										ansiCommentColumn_1 &&
										tk.getOffset() > 0 ||
										(tk.getWord()).startsWith(
										s = "|") &&
										tk.getOffset() < ansiCommentColumn) {
									lineForPreProc = lineForPreProc.substring(0,
											tk.getOffset());
									for (int i = 0; i < s.length(); i++) {
										lineForPreProc += " ";
									}
									lineForPreProc += tk.getWord().substring(
										s.length());
									paint(g, lineForPreProc);
									return;
								}
							}
							g.setColor(commentForeground);
							isComment = true;
							break;
						case 10016: {
							String tkWord = tk.getWord();
							String s = "*>";
							if (!tkWord.startsWith(s) &&
									!tkWord.startsWith(s = "|")) {
								// Blank separators leave firstToken unchanged, so leading spaces
								// do not stop the next number from being treated as a level
								// number.
								if (word.trim().length() > 0) {
									firstToken = isFirstToken(tk, format);
								}
								g.setColor(sourceForeground);
								break;
							}
							if (format == 1 &&
									(s.equals("*>") && tk.getOffset() <
									ansiCommentColumn_1 ||
									s.equals("|") && tk.getOffset() <
									ansiCommentColumn) ||
									format == 4 &&
									(s.equals("*>") && tk.getOffset() <
									ansiCommentColumn_1 && tk.getOffset() > 0 ||
									s.equals("|") && tk.getOffset() <
									ansiCommentColumn)) {
								lineForPreProc = lineForPreProc.substring(0,
										tk.getOffset());
								for (int i = 0; i < s.length(); i++) {
									lineForPreProc += " ";
								}
								lineForPreProc += tk.getWord().substring(
									s.length());
								paint(g, lineForPreProc);
								return;
							}
							g.setColor(commentForeground);
							firstToken = isFirstToken(tk, format);
							break;
						}
						case 10017:
							g.setColor(numberForeground);
							firstToken = isFirstToken(tk, format);
							break;
						default:
							// A '*' marks a comment only at the indicator column (format 1), at
							// the indicator column or offset 0 (format 4), or at offset 0 (format
							// 2). Elsewhere it is drawn as an ordinary operator.
							if (tk.getToknum() == '*') {
								if (format == 1 &&
										tk.getOffset() == ansiCommentColumn_1 ||
										format == 4 &&
										(tk.getOffset() ==
										ansiCommentColumn_1 ||
										tk.getOffset() == 0) ||
										format == 2 &&
										tk.getOffset() == 0) {
									g.setColor(commentForeground);
									isComment = true;
								} else {
									g.setColor(sourceForeground);
								}
								firstToken = isFirstToken(tk, format);
								break;
							}
							
							// Hashtable.contains tests the table's values, not its keys. Words
							// found here are drawn plain and take precedence over the statement
							// and keyword sets.
							if (nrw.contains(wordUp)) {
								g.setColor(sourceForeground);
								firstToken = isFirstToken(tk, format);
								break;
							} else if (statements.contains(wordUp)) {
								g.setColor(stmtForeground);
								firstToken = isFirstToken(tk, format);
								break;
							} else if (keywords.contains(wordUp) ||
								guiwords.contains(wordUp)) {
								g.setColor(keywordForeground);
								firstToken = isFirstToken(tk, format);
								break;
							}
							g.setColor(sourceForeground);
							firstToken = isFirstToken(tk, format);
							break;
						}
					}
					g.drawString(word, startX, baseline);
					startX += metrics.stringWidth(word);
				}
			}
			// Text after the last token, such as trailing characters the tokenizer did not return,
			// is drawn in the plain colour.
			if (end < lineObj.lineStr.length()) {
				g.setColor(sourceForeground);
				g.drawString(lineObj.lineStr.substring(end), startX, baseline);
			}
			// The highlight and cursor are drawn last so they sit on top of the coloured text.
			drawHighlight(g);
			drawCursor(g);
		}

		private void drawCursor(Graphics g) {
			if (index == selLine) {
				g.setColor(getForeground());
				g.drawLine(cursorX, 0, cursorX, g.getClipBounds().height);
			}
		}

		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			lineObj = (Line) value;
			if (lineObj == null) {
				return this;
			}
			setForeground(sourceForeground);
			// Background priority is: current line, then breakpoint (darker when disabled), then
			// selection or drag range in either direction, then copy depth, then the plain source
			// colour.
			if (index == currLine) {
				setBackground(currLineBackground);
			} else {
				Breakpoint bp;
				if ((bp = getBreakpoint(index)) != null) {
					if (bp.isEnabled()) {
						setBackground(bpLineBackground);
					} else {
						setBackground(bpLineBackground.darker());
					}
				} else if (index == selLine ||
					(index >= startDragLine && index <= endDragLine) ||
					(index >= endDragLine && index <= startDragLine)) {
					setBackground(selBackground);
				} else if (lineObj.copyDeep > 0) {
					// Copy depth cycles through the pattern colours. Depth 1 uses index 0, and
					// with three colours depth 4 wraps back to index 0.
					int idx = (lineObj.copyDeep - 1) %
							copySourcePatternColors.length;
					setBackground(copySourcePatternColors[idx]);
				} else {
					setBackground(sourceBackground);
				}
			}
			// The row index is kept so paint can compare it with currLine, selLine and the
			// highlighted line.
			this.index = index;
			return this;
		}
	}
}
