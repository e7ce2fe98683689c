/*
 * Builds and drives a COBOL debugger window: a self-painted source list with syntax colours, line
 * numbers and a gutter for breakpoints, the execution line and copy folding, plus variable trees,
 * an output area with a command line, and tabs for perform stack, monitors, breakpoints, threads
 * and command history. User actions mostly become command strings for graphDebug or its invoker,
 * and results return through setters such as setBreakpoints, setMonitors, setParStack, setTree and
 * setCurrentLine. Source state lives in tFileObj, previewModel and previewArea; selLine and
 * currLine are row indexes that getListingline and getLineIndex map to TextFile listing lines.
 */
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
import com.veltera.debugger.dialogs.treetable.JTreeTable;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.CallStackModel;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.debugger.dialogs.treetable.model.ThreadModel;
import java.awt.CardLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Popup;
import javax.swing.Timer;
import com.veltera.compiler.CobolToken;
import com.veltera.compiler.GuiWords;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.StringTokenizer;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.veltera.debugger.dialogs.AcceptVariableDialog;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import com.veltera.debugger.dialogs.BreakpointDialog;
import com.veltera.debugger.dialogs.DisplayVariableDialog;
import com.veltera.debugger.dialogs.MonitorDialog;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import javax.swing.JOptionPane;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import javax.swing.GrayFilter;
import javax.swing.JComponent;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.veltera.gui.IsguiWorker;
import java.io.File;
import java.util.Vector;
import javax.swing.JFrame;
import com.veltera.compiler.OptionList;
import java.io.PrintStream;
import javax.swing.event.MouseInputAdapter;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.tree.Tree;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import javax.swing.tree.TreePath;
import javax.swing.PopupFactory;

/**
 * Fonts, colours and gutter images are static, so a setter called on any instance changes what
 * every instance paints at its next repaint.
 */
public class DebugPanel extends JPanel {

	/**
	 * Last search parameters, kept for repeatFind; drawHighlight also reads its case and
	 * minus/underscore flags, and treats a null value as exact matching on both.
	 */
	private FindDialog.FindParam fparam;
	/**
	 * Text of the last search hit, drawn highlighted on the selected row; setting a non-null value
	 * through setHighlightedWord clears highlightedVar.
	 */
	private String highlightedWord;
	/**
	 * Variable name under the mouse (LINK) or last shown by a double click (HIGHLIGHT);
	 * drawHighlight uses it only while highlightedWord is null.
	 */
	private String highlightedVar;
	private HighlightVarType highlightVarType = HighlightVarType.NONE;
	/**
	 * Row and character column of a LINK highlight, -1 when there is none. drawHighlight looks for
	 * the name near this column on that row, and linkTimer uses the row to find the definition.
	 */
	private int highlightedVarLine;
	private int highlightedVarCol;
	/**
	 * The file currently shown; getFile replaces it, and the painting and lookup helpers read its
	 * TextFile and debug info.
	 */
	private TextFileObj tFileObj;
	/**
	 * Words from the -rw= compiler option, stored upper-cased as both key and value and rebuilt by
	 * getFile. The tokenizer receives it, painting shows these words in plain source colour, and
	 * getVarNames does not reject a name found here even when it is a keyword.
	 */
	private final Hashtable nrw = new Hashtable();
	/**
	 * True when the compiler options include -ccbas; paint then moves the comment column by the
	 * byte width of the first three characters.
	 */
	private boolean ccbas;
	/**
	 * List showing the current file; each file gets its own list, and getFile swaps this field
	 * back when a cached file is shown again.
	 */
	JList previewArea;
	private DebugListModel previewModel;
	/**
	 * Row index of the execution line in previewModel, -1 when there is none; the renderer paints
	 * that row with the current-line colour and image.
	 */
	private int currLine;
	/**
	 * Cursor on the selected row, as a character offset here and as the pixel x in cursorX that
	 * drawCursor uses; setCursorColumn sets both together.
	 */
	private int cursorColumn;
	private int cursorX;
	/**
	 * Row index of the selected line; setSelectedLine clamps negatives to 0 and resets the drag
	 * range to this single row.
	 */
	private int selLine;
	/**
	 * Ends of the mouse or Shift-key selection as row indexes, -1 when cleared; either may be the
	 * larger, so the readers swap them before iterating.
	 */
	private int startDragLine = -1;
	private int endDragLine = -1;
	private static final long serialVersionUID = 123L;
	private static final Cursor BUSY_CURSOR = new
			Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor HAND_CURSOR = new
			Cursor(Cursor.HAND_CURSOR);
	private static final Cursor DEF_CURSOR = new
			Cursor(Cursor.DEFAULT_CURSOR);
	/**
	 * Button size; its height sizes the file chooser and the separators, and the whole size the
	 * autostep check box.
	 */
	private static final Dimension BTN_SIZE = new Dimension(25, 25);
	/**
	 * Pixels left between a right-aligned line number and the start of the source text.
	 */
	private static final int NUMBER_COLUMN_PAD = 2;
	/**
	 * Width of the gutter column for breakpoint, current-line and copy images; a mouse x below it
	 * counts as a gutter click or hover.
	 */
	private static final int IMG_WIDTH = 20;
	/**
	 * Heights of the gutter images, used to centre each one vertically in a row.
	 */
	private static final int BREAKPOINT_IMG_HEIGHT = 9;
	private static final int CURR_LINE_IMG_HEIGHT = 12;
	private static final int EXP_COLL_IMG_HEIGHT = 16;
	/**
	 * Indexes into the two-element variable arrays: 0 for the current-variables tree, 1 for the
	 * watched-variables tree.
	 */
	static final int CURRENT = 0;
	static final int WATCHED = 1;
	/**
	 * Upper-case word sets filled by the static block; painting colours tokens by membership,
	 * getVarNames refuses statements and keywords, and the hover tip refuses all three sets.
	 */
	private static final Set statements = new HashSet();
	private static final Set keywords = new HashSet();
	private static final Set guiwords = new HashSet();
	// Preview
	private static Font previewFont;
	/**
	 * Underlined form of previewFont used to draw a LINK highlight; rebuilt whenever the source
	 * font changes.
	 */
	private static Font previewLinkFont;
	/**
	 * Point size of previewFont, reported by getSourceFontSize.
	 */
	private static int currentFontSize;
	/**
	 * Metrics of the source font, set when the first list is built and replaced by setSourceFont;
	 * the pixel-to-offset conversions use it.
	 */
	private static FontMetrics previewMetrics;
	/**
	 * Pixel width of the line-number column, derived from the digit count of the file's line total
	 * by initNumberColumnLen.
	 */
	private static int numberColumnLen;
	/**
	 * Width DebugList reports so the horizontal scroll bar reaches the end of the longest line; 0
	 * leaves the list's own width.
	 */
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
	/**
	 * Background colours for copied source rows, chosen by copy depth modulo the array length.
	 */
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

	/**
	 * Tree model whose root children come straight from the root VariableNode; every other node is
	 * resolved by VariableModel.
	 */
	static class MyVariableModel extends VariableModel {

		public MyVariableModel(VariableNode r, boolean showHexValues) {
			super(r, showHexValues);
		}

		public Object[] getChildren(Object nodeObject) {
			if (nodeObject == rootNode)
				return ((VariableNode)nodeObject).getChildren().toArray();
			else
				return super.getChildren(nodeObject);
		}
	}

	/**
	 * Pairs a variable name as rebuilt by getVarNames, with parts joined by spaces or dots, with
	 * the exact source text it was read from.
	 */
	static class MyVarName {
	
		String varName;
		String origText;
		
		MyVarName(String v, String t) {
			varName = v;
			origText = t;
		}
	}

	/**
	 * Cache entry in textFiles for one source file: its TextFile, the scroll pane holding its
	 * list, whether it was loaded as a listing, and its debug info, which may be null.
	 */
	private static class TextFileObj {

		TextFile tf;
		JScrollPane sp;
		boolean listing;
		LocalDebugInfo ldInfo;
	}

	/**
	 * Placeholder card shown in the perform-stack and thread panels when there is nothing to list.
	 */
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
		 * The JPanel constructor may call setForeground and setFont before lbl is assigned, so a
		 * null label falls back to the panel itself; afterwards colour and font go to the label.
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
	
	/**
	 * One source row. cobolLine is the number drawn in the number column, listingLine the TextFile
	 * line it comes from and the sort key of the list model, copyDeep picks the background colour,
	 * and a copyFileIndex above 0 marks a copy statement that can be folded.
	 */
	static class Line {
	
		final int cobolLine;
		final int listingLine;
		final String lineStr;
		final byte copyDeep;
		final short copyFileIndex;
		/**
		 * Fold state, flipped by DebugListModel when the copy's rows are removed or put back.
		 */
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
			return copyFileIndex > 0;
		}
		
		public String toString() {
			return lineStr;
		}
	}

	/**
	 * Check box dressed as an image button: a lowered painted border when selected, no border
	 * otherwise.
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
		 * Overridden so a programmatic change, such as the menu item syncing the hex button,
		 * redraws the border too.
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
		 * Runs on a user click after the selection has flipped, so the border is right before the
		 * wrapped listener runs.
		 */
		public void actionPerformed(ActionEvent e) {
			updateBorder();
			listener.actionPerformed(e);
		}
	}
	
	/**
	 * Source list that widens itself to preferredPreviewWidth and reports the drag range instead
	 * of the JList selection.
	 */
	private class DebugList extends JList {

		private static final long serialVersionUID = 123L;
	
		public Dimension getPreferredSize() {
			if (preferredPreviewWidth > 0) {
				return new Dimension(preferredPreviewWidth,
						super.getPreferredSize().height);
			}
			return super.getPreferredSize();
		}
		
		/**
		 * Returns the text of the rows between startDragLine and endDragLine top to bottom; e.g. a
		 * drag from row 7 up to row 5 yields rows 5, 6 and 7, and a cleared range of -1 yields an
		 * empty list.
		 */
		public List getSelectedValuesList() {
			List result = new ArrayList();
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

	/**
	 * One renderer instance serves all rows: getListCellRendererComponent stores the row index,
	 * the Line and its background, then paint draws gutter, number, coloured tokens, search or
	 * link highlight and cursor for that row.
	 */
	private class DebugListCellRenderer extends JPanel
			implements ListCellRenderer {

		private static final long serialVersionUID = 123L;
		/**
		 * Left offset of every gutter image.
		 */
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

		/**
		 * Derives row metrics from the font: the row is font height plus 2 and each image is
		 * centred. For a font height of 15 the row is 17, giving image tops of (17-9)/2=4,
		 * (17-12)/2=2 and (17-16)/2=0; a negative result is clamped to 0.
		 */
		public void updateFontSettings(FontMetrics fm) {
			metrics = fm;
			baseline = fm.getAscent();
			prefHeight = fm.getHeight() + 2;
			bpImageY = Math.max((prefHeight - BREAKPOINT_IMG_HEIGHT) / 2, 0);
			clImageY = Math.max((prefHeight - CURR_LINE_IMG_HEIGHT) / 2, 0);
			expCollImageY = Math.max((prefHeight - EXP_COLL_IMG_HEIGHT) / 2, 0);
		}

		/**
		 * Draws the search hit or the variable highlight over the already painted text. The word
		 * is looked for from up to its own length before the cursor column, and a hit counts only
		 * if it starts no later than that column; after a find the cursor sits just past the hit,
		 * e.g. 'ABC' at 12 leaves it at 15, so the scan from 12 finds it.
		 */
		private void drawHighlight(Graphics g) {
			if (lineObj == null) {
				return;
			}
			String compareWord;
			boolean matchMinusUnderscore;
			boolean matchCase;
			// Variable names are compared ignoring case and treating - and _ alike; search words
			// follow fparam.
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
			// Only the selected row, or the row of a LINK, is checked.
			if ((index == selLine || (index == highlightedVarLine &&
					highlightVarType == HighlightVarType.LINK)) &&
					compareWord != null) {
				String compareLine = lineObj.lineStr;
				// Mapping '-' to '_' on both sides lets either spelling match; one character
				// replaces one, so idx still indexes lineStr.
				if (!matchMinusUnderscore) {
					compareWord = compareWord.replaceAll("-", "_");
					compareLine = compareLine.replaceAll("-", "_");
				}
				if (!matchCase) {
					compareWord = compareWord.toUpperCase();
					compareLine = compareLine.toUpperCase();
				}
				// A LINK is matched at the mouse column, anything else at the text cursor.
				int cc = highlightVarType == HighlightVarType.LINK ?
						highlightedVarCol : cursorColumn;
				int idx;
				if ((idx = compareLine.indexOf(compareWord, Math.max(0,
						cc - compareWord.length()))) >= 0 && idx <= cc) {
					// x of the match: text origin plus the drawn width of the characters before
					// it.
					int startX = numberColumnLen + IMG_WIDTH +
							metrics.stringWidth(lineObj.lineStr.
							substring(0, idx));
					String highstr = lineObj.lineStr.
							substring(idx, idx + compareWord.length());
					// A link is redrawn in blue with the underlined font and no background; a
					// search or variable highlight gets a filled background first.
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

		/**
		 * True only in format 1 for a token starting before offset 7. paint stores the result
		 * after each coloured token, so a 10002 token gets the level-number colour only as the
		 * first token of the row or after a token that returned true here; e.g. '01' after a token
		 * at offset 3 qualifies, after one at offset 12 it does not.
		 */
		private boolean isFirstToken(Token tk, int format) {
			return format == 1 &&
					tk.getOffset() < 7;
		}

		/**
		 * Returns the word whose length sets the drawn span. For tokens 10001 and 10024 longer
		 * than one character, a leading H, R or X is dropped, and a leading N drops one character,
		 * or two when followed by X; other tokens keep their word.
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

		/**
		 * Entry point from the cell renderer pane; paints the stored row, or nothing when no Line
		 * was set.
		 */
		public void paint(Graphics g) {
			if (lineObj == null) {
				return;
			}
			paint(g, lineObj.lineStr);
		}

		/**
		 * Paints one row. lineForPreProc is the text to tokenize; it equals lineObj.lineStr except
		 * in the recursive calls below that blank out an early comment marker, while every drawn
		 * character is cut from lineObj.lineStr at token offsets.
		 */
		public void paint(Graphics g, String lineForPreProc) {
			int ansiCommentColumn = 7;
			// shift the comment column by the extra bytes the first three chars take in the runtime encoding
			if (ccbas && lineForPreProc.length() > 3) {
				try {
					byte b[] = lineForPreProc.substring(0, 3).getBytes(
							CobolVar.encoding);
					// e.g. three characters taking 5 bytes give 7 + (3 - 5) = 5; an unsupported
					// encoding leaves the column at 7.
					ansiCommentColumn += (3 - b.length);
				} catch (UnsupportedEncodingException ex) {
				}
			}
			// Limit for the two-character marker '*>', one below the limit used for '|'; with the
			// default column 7 the markers count as early before offsets 6 and 7 respectively.
			final int ansiCommentColumn_1 = ansiCommentColumn - 1;
			int startX = numberColumnLen + IMG_WIDTH;
			g.setColor(bpColBackground);
			g.fillRect(0, 0, IMG_WIDTH, prefHeight);
			// A copy statement shows only its fold image; other rows may show both the
			// current-line arrow and a breakpoint image, normal or greyed.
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
			// Number column: background, then the number right-aligned against the text. With a
			// 20-pixel gutter and 28-pixel column the text starts at 48, so a 21-pixel-wide '123'
			// is drawn at 48 - 2 - 21 = 25.
			g.setColor(lineNumberBackground);
			g.fillRect(IMG_WIDTH, 0, numberColumnLen, prefHeight);
			g.setColor(lineNumberForeground);
			String lineNoStr = "" + lineObj.cobolLine;
			g.drawString(lineNoStr, startX -
					NUMBER_COLUMN_PAD - metrics.stringWidth(lineNoStr),
					baseline);
			// Ora disegno la parte del programma vera e propria.
			g.setColor(getBackground());
			// Clears the text area with the background chosen by getListCellRendererComponent for
			// this row.
			g.fillRect(startX, 0, DebugPanel.this.previewArea.getWidth() - startX,
					prefHeight);
			// The global source format wins unless it is 0, in which case the format recorded in
			// the file's debug info is used when there is one.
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
			// Walks the tokens including separators; end tracks how far lineStr has been drawn so
			// far.
			TokenList tl = PreProcessor.tokenizer(new StringBuffer(
					lineForPreProc), '.', true, true, nrw);
			for (Token tk = tl.getFirstWithSep(); tk != null;
					tk = tl.getNextWithSep()) {
				wordUp = getWordUp(tk);
				offs = tk.getOffset();
				// diff compares this token's start with the end already drawn. An overlap draws
				// only the new part: end 10 and a 4-character token at 8 draw characters 10 to 12.
				// A gap draws the skipped text in source colour first: end 10 and a 3-character
				// token at 12 draw 10 to 12 plain, then 12 to 15 coloured.
				diff = end - offs;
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
					// Once a comment has started, every later piece of the row keeps the comment
					// colour.
					if (isComment) {
						g.setColor(commentForeground);
					} else {
						// Token numbers choose the colour; after each coloured token firstToken
						// records whether it counts as a leading token for the level-number test.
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
							// The level-number colour needs both the leading-token state and a
							// text that isLevelNumber accepts.
							if (firstToken &&
									isLevelNumber(word)) {
								g.setColor(levnumForeground);
							} else {
								g.setColor(numberForeground);
							}
							firstToken = isFirstToken(tk, format);
							break;
						case 10005:
							// In format 1 an early '*>' or '|' does not start a comment: the row
							// text is rebuilt as the part before the token, one space per marker
							// character, then the token's text after the marker, painted again,
							// and this pass stops.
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
							// Format 4 applies the same rule, except that '*>' at offset 0 stays a
							// comment.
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
							// Any 10005 token not rewritten above turns the rest of the row into a
							// comment.
							g.setColor(commentForeground);
							isComment = true;
							break;
						// Tokens not starting with '*>' or '|' are plain text; whitespace-only
						// pieces leave firstToken alone so a number after blanks can still be a
						// level number.
						case 10016: {
							String tkWord = tk.getWord();
							String s = "*>";
							if (!tkWord.startsWith(s) &&
									!tkWord.startsWith(s = "|")) {
								if (word.trim().length() > 0) {
									firstToken = isFirstToken(tk, format);
								}
								g.setColor(sourceForeground);
								break;
							}
							// The same early-marker rewrite as for 10005, with the same limits and
							// the format-4 exception at offset 0; a later marker is coloured as a
							// comment but does not mark the rest of the row.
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
							// An asterisk starts a comment only at a fixed offset: 6 in format 1
							// with the default column, 6 or 0 in format 4, 0 in format 2;
							// elsewhere it is drawn as source. e.g. '*' at offset 6 in format 1
							// comments the row, at offset 10 it does not.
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
							
							// nrw is checked first so a word listed by -rw= is drawn as plain
							// source even when it is also a statement or keyword.
							// Hashtable.contains tests values, and getFile stores each word as its
							// own value.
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
					// Each coloured piece is drawn and startX advances by its width, so the pieces
					// are laid end to end.
					g.drawString(word, startX, baseline);
					startX += metrics.stringWidth(word);
				}
			}
			// Text beyond the last token's end is drawn in source colour.
			if (end < lineObj.lineStr.length()) {
				g.setColor(sourceForeground);
				g.drawString(lineObj.lineStr.substring(end), startX, baseline);
			}
			// Highlight and cursor come last so they sit on top of the coloured text.
			drawHighlight(g);
			drawCursor(g);
		}

		/**
		 * Draws a one-pixel vertical caret at cursorX on the selected row, spanning the clip
		 * height.
		 */
		private void drawCursor(Graphics g) {
			if (index == selLine) {
				g.setColor(getForeground());
				g.drawLine(cursorX, 0, cursorX, g.getClipBounds().height);
			}
		}

		/**
		 * Sets the row's background in priority order: execution line, breakpoint (darker when
		 * disabled), selected or dragged row, copy depth colour, plain source. isSelected is
		 * ignored because selection lives in selLine and the drag fields. With three pattern
		 * colours, depth 4 uses colour (4-1)%3 = 0.
		 */
		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			lineObj = (Line) value;
			// With a null value nothing is painted, since paint returns when lineObj is null.
			if (lineObj == null) {
				return this;
			}
			setForeground(sourceForeground);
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
					int idx = (lineObj.copyDeep - 1) %
							copySourcePatternColors.length;
					setBackground(copySourcePatternColors[idx]);
				} else {
					setBackground(sourceBackground);
				}
			}
			// Stored so paint and drawHighlight compare the right row with currLine, selLine and
			// highlightedVarLine.
			this.index = index;
			return this;
		}
	}

	/**
	 * List model of visible rows in ascending listing-line order. Folding a copy statement moves
	 * the rows after it into collapsedCopyLines, keyed by the statement's Line, and unfolding puts
	 * them back right after it, so the order the binary search needs is kept.
	 */
	private static class DebugListModel extends AbstractListModel {
		private static final long serialVersionUID = 123L;
		private List delegate;
		private Map collapsedCopyLines;

		/**
		 * Indexes at or past the end return null instead of throwing.
		 */
		public Object getElementAt(int index) {
			return index < delegate.size() ? delegate.get(index) : null;
		}
		Line getLineAt(int index) {
			return (Line)getElementAt(index);
		}
		
		public int getSize() {
			return delegate.size();
		}
		/**
		 * Must run before add; it also forgets every folded copy.
		 */
		void allocate(int size) {
			delegate = new ArrayList(size);
			collapsedCopyLines = new HashMap();
		}
		void add(Line l) {
			delegate.add(l);
		}
		/**
		 * Finds the first folded copy whose hidden rows span listingLine and unfolds it at the row
		 * where its statement now is; at most one copy is unfolded per call.
		 */
		void expandCopy(int listingLine) {
			Iterator it = collapsedCopyLines.keySet().iterator();
			while (it.hasNext()) {
				Line line = (Line)it.next();
				List copyLines = (List)collapsedCopyLines.get(line);
				Line first = (Line)copyLines.get(0);
				Line last = (Line)copyLines.get(copyLines.size() - 1);
				if (listingLine >= first.listingLine && listingLine <= last.listingLine) {
					int lineIndex = getLineIndex0(line.listingLine);
					expandCopy(line, lineIndex);
					break;
				}
			}
		}
		/**
		 * Puts a folded copy's rows back right after its statement row, e.g. a statement at row 10
		 * with 5 stored rows fills 11 to 15 and fires an add event for 11-15. The flag reads
		 * expanded afterwards even when nothing was stored.
		 */
		void expandCopy(Line line, int lineIndex) {
			int startIndex = lineIndex + 1;
			List lines = (List)collapsedCopyLines.remove(line);
			if (lines != null) {
				if (startIndex < getSize()) {
					delegate.addAll(startIndex, lines);
				} else {
					delegate.addAll(lines);
				}
				fireIntervalAdded(this, startIndex, startIndex + lines.size() - 1);
			}
			line.copyExpanded = true;
		}
		/**
		 * getSize is read on every pass, so rows put back by one unfold are visited too and copies
		 * folded inside them unfold in the same sweep.
		 */
		void expandAllCopies() {
			for (int i = 0; i < getSize(); i++) {
				Line line = getLineAt(i);
				if (line.copyStmt() && !line.copyExpanded) {
					expandCopy(line, i);
				}
			}
		}
		/**
		 * Folds a copy statement: following rows are taken while their TextFile file index is
		 * greater than the statement's own. e.g. a statement at row 10 with index 0, rows 11-14
		 * with index 2 and row 15 with index 0 moves rows 11-14 and fires a remove event for
		 * 11-14. With no such rows nothing is stored, but the flag still reads folded.
		 */
		void collapseCopy(Line line, TextFile tFile, int lineIndex) {
			int fileIndex = tFile.toCobolLine(line.listingLine).getFileIndex();
			int startIndex = lineIndex + 1;
			int endIndex;
			for (endIndex = startIndex; endIndex < getSize(); endIndex++) {
				CobolRef ref = tFile.toCobolLine(getLineAt(endIndex).listingLine);
				if (ref.getFileIndex() <= fileIndex) {
					break;
				}
			}
			if (endIndex > startIndex) {
				List lines = new ArrayList();
				// Removing at startIndex len times takes the rows in order, since each removal
				// shifts the next row into that slot.
				for (int len = endIndex - startIndex, i = 0; i < len; i++) {
					lines.add(delegate.remove(startIndex));
				}
				fireIntervalRemoved(this, startIndex, endIndex-1);
				collapsedCopyLines.put(line, lines);
			}
			line.copyExpanded = false;
		}
		/**
		 * Top-down sweep: an outer copy is folded first, so copies nested in it leave with its
		 * rows and stay marked expanded inside the stored list.
		 */
		public void collapseAllCopies(TextFile tFile) {
			for (int i = 0; i < getSize(); i++) {
				Line line = getLineAt(i);
				if (line.copyStmt() && line.copyExpanded) {
					collapseCopy(line, tFile, i);
				}
			}
		}
		/**
		 * Returns the row of listingLine or -1. With expand set and the line hidden, one folded
		 * copy containing it is unfolded and the search is repeated once.
		 */
		int getLineIndex(int listingLine, boolean expand) {
			int Return = getLineIndex0(listingLine);
			if (Return < 0 && expand) {
				expandCopy(listingLine);
				return getLineIndex0(listingLine);
			}
			return Return;
		}
		private int getLineIndex0(int listingLine) {
			int p = 0;
			int u = getSize() - 1;
			if (u < 0) {
				return -1;
			}
			while (p <= u) {
				int m = (p + u) / 2;
				Line line = getLineAt(m);
				if (line.listingLine == listingLine) {
					return m;
				} else if (line.listingLine < listingLine) {
					p = m + 1;
				} else {
					u = m - 1;
				}
			}
			return -1;
		}
	}

	/**
	 * Position in the selected line's name list where the next displayVarsOnSelLine call starts;
	 * setSelectedLine resets it to 0.
	 */
	private int lastPosForVarSearch = 0;
	private GraphDebugger graphDebug;
    /**
     * Path of the program given to the constructor, or empty without usable debug info; changeFile
     * disables unloading while it is shown.
     */
    private String mainProgram;

    /**
     * Cache of TextFileObj by original file name; the same names fill fileChooser and name the
     * cards in previewPanel.
     */
    private Hashtable textFiles = new Hashtable();
    private Popup tipPopup;
    /**
     * One-shot timers: tipTimer shows the hover tip, linkTimer follows a clicked LINK to its
     * definition.
     */
    private Timer tipTimer;
    private Timer linkTimer;
    
    private JToolBar toolbar;
    private JButton btnRun;
    private JButton btnStepInto;
    private JButton btnOutPar;
    private JButton btnOutProg;
    private JButton btnNext;
    private JButton btnStepTo;
    private JButton btnStepToPgm;
    private JButton btnJump;
    private JButton btnJumpOutPar;
    private JButton btnJumpOutProg;	
    private JButton btnFind;
    private JButton btnRepeatFind;
    private JButton btnContinue;
    private JButton btnSuspend;
    private JButton btnStop;	
    private JCheckBox btnAutoStep;
	private JLabel warnLbl = new JLabel();
    private JSpinner autoStepDelay;
    
    private JComboBox fileChooser;
	{
		fileChooser = new JComboBox() {
			private static final long serialVersionUID = 123L;
			{
				setToolTipText("");
			}
			public String getToolTipText(MouseEvent e) {
				Object i;
				if ((i = getSelectedItem()) != null) {
					return i.toString();
				}
				return null;
			}
		};
	}
	/**
	 * Navigation history of listing lines for back and forward; goTo appends the origin and the
	 * target, gotoIndex points at the entry shown, and setCurrentLine0 clears both.
	 */
	private List gotoList = new ArrayList();
	private int gotoIndex = -1;
	
	private JLabel variableLabel;
	private JTabbedPane variableTabbedPane;
	private JPanel outputArea;
	private JSplitPane topSplitPane;
    private int topSplitPaneDividerLocation;
    private int varSplitPaneDividerLocation;
	private JSplitPane bottomSplitPane;
	private JTextArea textOutput;
	private JScrollPane scrollTextOutput;
	private JTextField lineCommand;
	private JSplitPane mainSplitPane;
	
	private JPanel previewPanel;
	private CardLayout previewLayout = new CardLayout();
	private JScrollPane scrollPreviewArea;
    private DebugListCellRenderer previewRenderer;
	
	private JTabbedPane bottomRightTabbedPane;

	/**
	 * Shared by the source list and the command field, so arrow and page keys move the source
	 * selection even while typing a command. Shift moves only endDragLine to extend the drag
	 * range; arrows with Ctrl or Alt do nothing here.
	 */
	private KeyListener globalKeyListener = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
        	if (previewModel == null) {
        		return;
        	}
        	switch (e.getKeyCode()) {

        	case KeyEvent.VK_UP:
        		if (e.isControlDown() || e.isAltDown()) {
        			break;
        		}
        		if (e.isShiftDown()) {
        			int idx = Math.max(0, endDragLine - 1);
        			endDragLine = idx;
        			ensureVisible(endDragLine);
        			previewArea.repaint();
        			break;
        		}
        		int idx = Math.max(0, selLine - 1);
        		select(idx, 0);
        		break;
        		
        	case KeyEvent.VK_DOWN:
        		if (e.isControlDown() || e.isAltDown()) {
        			break;
        		}
        		if (e.isShiftDown()) {
        			idx = Math.min(endDragLine + 1, previewModel.getSize() - 1);
        			endDragLine = idx;
        			ensureVisible(endDragLine);
        			previewArea.repaint();
        			break;
        		}
        		idx = Math.min(selLine + 1, previewModel.getSize() - 1);
        		select(idx, 0);
        		break;

        	case KeyEvent.VK_HOME:
        		select(0, 0);
				break;
        		
        	case KeyEvent.VK_END:
        		select(previewModel.getSize() - 1, 0);
				break;
        		
        	case KeyEvent.VK_PAGE_DOWN:
        		// Page keys move by one visible page: with rows 100 to 130 visible, Page Down goes
        		// to 160 clamped to the last row and Page Up to 70 clamped to 0.
        		int lvidx = previewArea.getLastVisibleIndex();
				int fvidx = previewArea.getFirstVisibleIndex();
				lvidx += lvidx - fvidx;
				idx = Math.min(lvidx, previewModel.getSize() - 1);
        		if (e.isShiftDown()) {
        			endDragLine = idx;
        			ensureVisible(endDragLine);
        			previewArea.repaint();
        		} else {
        			select(idx, 0);
        		}
				break;
        		
        	case KeyEvent.VK_PAGE_UP:
        		lvidx = previewArea.getLastVisibleIndex();
				fvidx = previewArea.getFirstVisibleIndex();
				fvidx -= lvidx - fvidx;
				idx = Math.max(0, fvidx);
        		if (e.isShiftDown()) {
        			endDragLine = idx;
        			ensureVisible(endDragLine);
        			previewArea.repaint();
        		} else {
        			select(idx, 0);
        		}
				break;
				
        	}
        }
	};
	
	private JPanel breakpointPanel;
	private JToolBar breakpointButtonPanel;
	private JTreeTable breakpointTable;
	private JButton breakpointEnAllBtn;
	private JButton breakpointDisAllBtn;
	private JButton breakpointModifyBtn;
	private JButton breakpointAddBtn;
	private JButton breakpointRemoveBtn;
	private JButton breakpointRemoveAllBtn;
	private JMenuItem breakpointModifyItem;
	private JMenuItem breakpointAddItem;
	private JMenuItem breakpointRemoveItem;
	private JMenuItem breakpointRemoveAllItem;
	private JMenuItem breakpointEnAllItem;
	private JMenuItem breakpointDisAllItem;
	private BreakpointModel breakpointModel;
	
	private JTreeTable callStackTable;
	private JPanel callStackNoInfoPanel;
	private JPanel callStackPanel;
	private CardLayout callStackLayout = new CardLayout();
	private CallStackModel callStackModel;
	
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
	
	private JPanel commandHistoryPanel;
	private JToolBar commandHistoryButtonPanel;
	private JList commandHistory;
	private JButton commandExecuteBtn;
	private JButton clearHistoryBtn;
	private JMenuItem commandExecuteItem;
	private JMenuItem clearHistoryItem;
	private DefaultListModel commandHistoryModel;
	
	private ThreadModel threadModel;
	private JTreeTable threadTable;
	private JPanel threadNoInfoPanel;
	private JPanel threadPanel;
	private CardLayout threadLayout = new CardLayout();
	
	private JPanel variablesPanel;
	/**
	 * Parallel arrays, index 0 for current variables and 1 for watched variables; varTree[i] is
	 * the tree renderer inside varTreeTable[i].
	 */
	private MyVariableModel varModel[] = new MyVariableModel[2];
	private VariableNode[] varRootNode = new VariableNode[2];
	private JScrollPane varScrollPane[] = new JScrollPane[2];
	private JTreeTable varTreeTable[] = new JTreeTable[2];
	private JTree varTree[] = new JTree[2];
	private JTabbedPane varTabbed[] = new JTabbedPane[2];
	private JSplitPane varSplitPane;
	private JButton varExpandAllBtn;
	private JButton varCollapseAllBtn;
	private JButton varChangeValueBtn;
	private JButton varRefreshBtn;
	private ToggleImageButton varHexBtn;
	private JButton varAddMonBtn;
	private JButton varRemoveBtn;
	private JButton varRemoveAllBtn;
	private JButton varAddBtn;
	private JMenuItem varHexItem;
	private JMenuItem varAddMonitorItem;
	private JMenuItem varChangeValueItem;
	private JMenuItem varExpandAllItem;
	private JMenuItem varCollapseAllItem;
	private JMenuItem varRefreshItem;
	private JMenuItem varRemoveItem;
	private JMenuItem varRemoveAllItem;
	private JMenuItem varAddItem;
	
	/**
	 * Memory bar in the toolbar; setMemory fills it and a press sends 'gc'.
	 */
	private JProgressBar memoryView;

	private JMenuItem listCopyItem;
	private JMenuItem displayOnLineItem;
	private JMenuItem currLineItem;
	private JMenuItem gotoItem;
	private JMenuItem contItem;
	private JMenuItem suspItem;
	private JMenuItem stepIntoItem;
	private JMenuItem stepOverItem;
	private JMenuItem runToItem;
	private JMenuItem runToNextPgmItem;
	private JMenuItem outParItem;
	private JMenuItem outProgItem;
	private JMenuItem jumpItem;
	private JMenuItem jumpOutItem;
	private JMenuItem jumpOutProgItem;
	private JMenuItem toggleBrItem;
	private JMenuItem quickWatchItem;
	private JMenuItem textOutputClearItem;

	/**
	 * Shared handler behind tipTimer; restartTimer sets its mouse position.
	 */
	private TipAction tipAction = new TipAction();
    private JPopupMenu listPopup;
    /**
     * Point of the last press or release in the source list; the popup's toggle-breakpoint and
     * quick-watch actions work on the row and word under it rather than on the selection.
     */
    Point quickWatchPoint;
	/**
	 * Original name of the file shown; the file chooser compares with it to skip reloading the
	 * same file.
	 */
	private String currFile = "";
	
	/**
	 * Root names of the watched tree in the order added; refreshVariables(1) redisplays them and
	 * getWatchedVariableCommands turns them into commands.
	 */
	private List watchedVarnames = new ArrayList();
	
	/**
	 * Each thread button carries the thread identifier in its name, sent as 'thread <name>';
	 * clicks while the debugger is processing are ignored.
	 */
	private ActionListener threadActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			AbstractButton src = (AbstractButton)e.getSource();
			if (!graphDebug.isProcessing()) {
				graphDebug.setTextCommand("thread " + src.getName());
			}
		}
	};

    static {
	// Runs once per class load: each token description goes to statements or keywords by its
	// isStat flag, '::' and ':>' are added as statements, and fonts and colours are read from
	// Settings into the shared fields.
	for (int i = 0; i < CobolToken.tokDesc.length; i++) {
	    if (CobolToken.isStat[i])
		statements.add(CobolToken.tokDesc[i]);
	    else
		keywords.add(CobolToken.tokDesc[i]);
	}
	statements.add("::");
	statements.add(":>");
	for (int i = 0; i < GuiWords.guiWords.length; i++) {
	    guiwords.add(GuiWords.guiWords[i]);
	}

	previewFont = Settings.getFont("Source code");
	previewLinkFont = previewFont.deriveFont(getUnderlineAttrs());
	currentFontSize = previewFont.getSize();

	sourceBackground = Settings.getBackground("Source code");
	sourceForeground = Settings.getForeground("Source code");
	highBackground = Settings.getBackground("Highlighted by search");
	highForeground = Settings.getForeground("Highlighted by search");
	selBackground = Settings.getBackground("Source code (selected)");
	commentForeground = Settings.getForeground("Comments");
	keywordForeground = Settings.getForeground("Keywords");
	stringForeground = Settings.getForeground("String literals");
	numberForeground = Settings.getForeground("Numeric literals");
	stmtForeground = Settings.getForeground("Statements");
	levnumForeground = Settings.getForeground("Level numbers");
	figconsForeground = Settings.getForeground("Figurative constants");
	
	bpLineBackground = Settings.getBackground("Breakpoint line");

	// A ';'-separated list of integer RGB values, one colour per copy depth level.
	copySourcePatternColors =
	    loadCopySourcePatternColors(Settings.getCopySourcePattern());

	lineNumberBackground = Settings.getBackground("Line number column");
	lineNumberForeground = Settings.getForeground("Line number column");
	currLineBackground = Settings.getBackground("Current line");
	bpColBackground = Settings.getBackground("Breakpoint column");
	tipFont = Settings.getFont("Variable hint");
	tipBackground = Settings.getBackground("Variable hint");
	tipForeground = Settings.getForeground("Variable hint");
	perfStackFont = Settings.getFont("Perform stack");
	perfStackBackground = Settings.getBackground("Perform stack");
	perfStackForeground = Settings.getForeground("Perform stack");
	perfStackSelBackground =
	    Settings.getBackground("Perform stack (selected)");
	perfStackSelForeground =
	    Settings.getForeground("Perform stack (selected)");
	bpListFont = Settings.getFont("Breakpoint list");
	bpListBackground = Settings.getBackground("Breakpoint list");
	bpListForeground = Settings.getForeground("Breakpoint list");
	bpListSelBackground =
	    Settings.getBackground("Breakpoint list (selected)");
	bpListSelForeground =
	    Settings.getForeground("Breakpoint list (selected)");
	monListFont = Settings.getFont("Monitor list");
	monListBackground = Settings.getBackground("Monitor list");
	monListForeground = Settings.getForeground("Monitor list");
	monListSelBackground =
	    Settings.getBackground("Monitor list (selected)");
	monListSelForeground =
	    Settings.getForeground("Monitor list (selected)");
	cmdHistoryFont = Settings.getFont("Command history");
	cmdHistoryBackground = Settings.getBackground("Command history");
	cmdHistoryForeground = Settings.getForeground("Command history");
	cmdHistorySelBackground =
	    Settings.getBackground("Command history (selected)");
	cmdHistorySelForeground =
	    Settings.getForeground("Command history (selected)");
	threadListFont = Settings.getFont("Thread list");
	threadListBackground = Settings.getBackground("Thread list");
	threadListForeground = Settings.getForeground("Thread list");
	disTreeFont = Settings.getFont("Display tree area");
	disTreeBackground = Settings.getBackground("Display tree area");
	disTreeForeground = Settings.getForeground("Display tree area");
	disTreeSelBackground =
	    Settings.getBackground("Display tree area (selected)");
	disTreeSelForeground =
	    Settings.getForeground("Display tree area (selected)");
	outputFont = Settings.getFont("Output area");
	outputBackground = Settings.getBackground("Output area");
	outputForeground = Settings.getForeground("Output area");
	outputSelBackground = Settings.getBackground("Output area (selected)");
	outputSelForeground = Settings.getForeground("Output area (selected)");
	inputFont = Settings.getFont("Line command");
	inputBackground = Settings.getBackground("Line command");
	inputForeground = Settings.getForeground("Line command");
	inputSelBackground = Settings.getBackground("Line command (selected)");
	inputSelForeground = Settings.getForeground("Line command (selected)");
    }

    public DebugPanel(GraphDebugger gd,LocalDebugInfo dInfo, boolean listing) {
	// Order matters: previewPanel must exist before getFile adds the file's card to it, and
	// getFile sets tFileObj and previewMetrics, which buildPanel, initNumberColumnLen and
	// setPreferredListWidth read.
	graphDebug = gd;
	// Without debug info, or when it carries an error string, the main file name is empty.
	mainProgram = (dInfo!=null && dInfo.getErrorString()==null?
	    getRealPath(dInfo.getSourcefile()) : "");
	setDoubleBuffered(true);
	previewPanel = new JPanel(previewLayout);
	getFile(dInfo,new Filename(mainProgram),0L,listing,true);
	currFile = mainProgram;
	buildPopup();
	buildPanel();
	initNumberColumnLen();
	setPreferredListWidth();
    }

    /**
     * Turns the copy-pattern setting into colours, one per ';'-separated token; e.g. '255;65280'
     * gives two colours, built from those two integers.
     */
    private static Color[] loadCopySourcePatternColors(String copySourcePattern) {
	StringTokenizer stn0 = new StringTokenizer(copySourcePattern, ";");
	int n = stn0.countTokens();
	Color[] Return = new Color[n];
	for (int i = 0; i < n; i++) {
	    int rgb = Integer.parseInt(stn0.nextToken());
	    Return[i] = new Color(rgb);
	}
	return Return;
    }

    /**
     * Joins the text of the drag range with GraphDebugger.eol, without a trailing one; each Line
     * prints as its lineStr. e.g. a drag from row 5 up to 3 gives rows 3, 4 and 5, and a cleared
     * range gives an empty string.
     */
    private String getSelection() {
	if (previewModel == null)
	    return "";
	StringBuffer Return = new StringBuffer();
	int start = startDragLine, end = endDragLine;
	if (start >= 0) {
	    if (end < start) {
		start = endDragLine;
		end = startDragLine;
	    }
	    for (int i = start; i <= end; i++) {
		Return.append(previewModel.getElementAt(i));
		if (i < end)
		    Return.append(GraphDebugger.eol);
	    }
	}
	return Return.toString();
    }

    /**
     * Places the selected rows on the system clipboard; an empty selection leaves the clipboard
     * unchanged.
     */
    private void copy() {
	synchronized (previewArea) {
	    String selection = getSelection();
	    if (selection != null && selection.length() > 0) {
		Clipboard clipboard = getToolkit().getSystemClipboard();
		StringSelection clipString = new StringSelection(selection);
		clipboard.setContents(clipString, clipString);
	    }
	}
    }

    private void buildPopup() {
	// Builds the source list's context menu. Run-control items start disabled and are switched by
	// setEnabledAll; setAccelerators later replaces their shortcuts from Settings. Most items only
	// send a command word.
	listPopup = new JPopupMenu();

	listCopyItem = new JMenuItem("Copy");
	listCopyItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		copy();
	    }
	});
	listPopup.add(listCopyItem);
	listPopup.addSeparator();
	currLineItem = new JMenuItem("Current line");
	currLineItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		selectCurrentLine();
	    }
	});
	listPopup.add(currLineItem);
	gotoItem = new JMenuItem("Go to");
	gotoItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.showGotoDialog();
	    }
	});
	listPopup.add(gotoItem);
	listPopup.addSeparator();
	contItem = new JMenuItem("Continue", new ImageIcon(GraphUtilities
	    .getImage("continue.gif")));
	contItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("continue");
	    }
	});
	listPopup.add(contItem);
	contItem.setEnabled(false);
	suspItem = new JMenuItem("Pause", new ImageIcon(GraphUtilities
	    .getImage("suspend.gif")));
	suspItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("pause");
	    }
	});
	listPopup.add(suspItem);
	suspItem.setEnabled(false);
	stepIntoItem = new JMenuItem("Step into", new ImageIcon(GraphUtilities
	    .getImage("stepinto.gif")));
	stepIntoItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("step");
	    }
	});
	listPopup.add(stepIntoItem);
	stepIntoItem.setEnabled(false);
	stepOverItem = new JMenuItem("Step over", new ImageIcon(GraphUtilities
	    .getImage("stepover.gif")));
	stepOverItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("next");
	    }
	});
	listPopup.add(stepOverItem);
	stepOverItem.setEnabled(false);
	outParItem = new JMenuItem("Step out paragraph",
	    new ImageIcon(GraphUtilities.getImage("stepout.gif")));
	outParItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("outpar");
	    }
	});
	listPopup.add(outParItem);
	outParItem.setEnabled(false);
	outProgItem = new JMenuItem("Step out program",
	    new ImageIcon(GraphUtilities.getImage("stepoutprog.gif")));
	outProgItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("outprog");
	    }
	});
	listPopup.add(outProgItem);
	outProgItem.setEnabled(false);
	runToItem = new JMenuItem("Run to selected line",
	    new ImageIcon(GraphUtilities.getImage("runtilcurs.gif")));
	runToItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Runs to the selected row of the current file, not to the row under the last click.
		graphDebug
		    .runToSelectedLine(selLine, tFileObj.tf);
	    }
	});
	listPopup.add(runToItem);
	runToItem.setEnabled(false);
	runToNextPgmItem = new JMenuItem("Run to next program",
	    new ImageIcon(GraphUtilities.getImage("runtilpgm.gif")));
	runToNextPgmItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("prog");
	    }
	});
	listPopup.add(runToNextPgmItem);
	runToNextPgmItem.setEnabled(false);
	jumpOutItem = new JMenuItem("Jump out paragraph",
	    new ImageIcon(GraphUtilities.getImage("jumpout.gif")));
	jumpOutItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("jump -outpar");
	    }
	});
	listPopup.add(jumpOutItem);
	jumpOutItem.setEnabled(false);
	jumpOutProgItem = new JMenuItem("Jump out program",
	    new ImageIcon(GraphUtilities.getImage("jumpoutprog.gif")));
	jumpOutProgItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		graphDebug.setTextCommand("jump -outprog");
	    }
	});
	listPopup.add(jumpOutProgItem);
	jumpOutProgItem.setEnabled(false);
	jumpItem = new JMenuItem("Jump to selected line",
	    new ImageIcon(GraphUtilities.getImage("jump.gif")));
	jumpItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		jumpToSelectedLine();
	    }
	});
	listPopup.add(jumpItem);
	jumpItem.setEnabled(false);
	listPopup.addSeparator();
	toggleBrItem = new JMenuItem("Toggle breakpoint");
	toggleBrItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
	    	// Toggles at the row under the last click; isBreakpoint tells graphDebug whether one
	    	// is already set there.
	    	if (quickWatchPoint != null) {
	    	    int row = previewArea.locationToIndex(quickWatchPoint);
	    	    if (row >= 0)
	    		graphDebug.toggleBreakpoint(row, tFileObj.tf,
	    					    isBreakpoint(row));
	    	}
	    }
	});
	listPopup.add(toggleBrItem);
	listPopup.addSeparator();
	displayOnLineItem = new JMenuItem("Display variables on selected line",
	    KeyEvent.VK_Y);
	listPopup.add(displayOnLineItem).addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		displayVarsOnSelLine();
	    }
	});
	// F2 until setAccelerators assigns the configured key.
	displayOnLineItem.setAccelerator(
		KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
	listPopup.addSeparator();
	quickWatchItem = new JMenuItem("Quick watch");
	quickWatchItem.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Passes the word under the last click, or null, plus every name found on the selected
		// line.
		MyVarName vn = getVarName();
		graphDebug.showQuickWatchDialog
		    ((vn!=null?vn.varName:null), getVarNamesOnSelectedLine());
	    }
	});
	listPopup.add(quickWatchItem);
	quickWatchItem.setEnabled(false);
    }

    private void buildThreadArea() {
	// Thread tab: a CardLayout with the no-information card first and the table last, flipped by
	// setEnabledAll. Stored column widths are applied only when not negative; saveWindowLayout
	// writes them back.
	threadPanel = new JPanel(threadLayout);

	threadNoInfoPanel =
	    new NoInfoPanel(threadListBackground, threadListForeground,
			    threadListFont);

	threadPanel.add(threadNoInfoPanel, "EMPTY-PANEL");

	threadModel = new ThreadModel(graphDebug);
	threadTable = new JTreeTable(threadModel);
	threadTable.setRootVisible(false);
	threadTable.setEnabled(true);
	threadTable.setFont(threadListFont);
	threadTable.setBackground(threadListBackground);
	threadTable.setForeground(threadListForeground);
	threadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	threadTable.setRowSelectionAllowed(true);
	threadTable.fillsViewportHeight();
	threadTable.setColumnSelectionAllowed(false);
	threadTable.getTableHeader().setReorderingAllowed(false);
	// Column 0 is fixed at 35 pixels and cannot be resized.
	threadTable.getColumnModel().getColumn(0).setPreferredWidth(35);
	threadTable.getColumnModel().getColumn(0).setMaxWidth(35);
	threadTable.getColumnModel().getColumn(0).setResizable(false);
	int nameColWidth = Settings.getThreadTableNameColumnWidth();
	if (nameColWidth >= 0)
	    threadTable.getColumnModel().getColumn(1)
		.setPreferredWidth(nameColWidth);
	int parColWidth = Settings.getThreadTableParagraphColumnWidth();
	if (parColWidth >= 0)
	    threadTable.getColumnModel().getColumn(2)
		.setPreferredWidth(parColWidth);
	int progColWidth = Settings.getThreadTableProgramColumnWidth();
	if (progColWidth >= 0)
	    threadTable.getColumnModel().getColumn(3)
		.setPreferredWidth(progColWidth);

	threadPanel.add(new JScrollPane(threadTable), "THREAD-LIST");
    }

	
	private void buildCallStackArea() {
		// Perform-stack tab, built like the thread tab, with a double click that opens the frame's
		// program and goes to its line.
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
						if(!currProg.equals(po.getProgName())){
							LocalDebugInfo dInfo = graphDebug.getInvoker().getInfo(po.getProgName(),graphDebug.isProcessing(),true);
							if(dInfo != null) {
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
		callStackTable.setFont(perfStackFont);
		callStackTable.setBackground(perfStackBackground);
		callStackTable.setForeground(perfStackForeground);
		callStackTable.setSelectionBackground(perfStackSelBackground);
		callStackTable.setSelectionForeground(perfStackSelForeground);
		callStackTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		callStackPanel = new JPanel(callStackLayout);
		callStackNoInfoPanel = new NoInfoPanel(perfStackBackground,perfStackForeground,perfStackFont);
		callStackPanel.add(callStackNoInfoPanel,"EMPTY-PANEL");
		callStackPanel.add(new JScrollPane(callStackTable),"CALL-STACK-LIST");
	}
	
	private void buildBreakpointArea() {
		// Create list model
		breakpointModel = new BreakpointModel(graphDebug);

		breakpointPanel = new JPanel(new BorderLayout(0, 0));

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
		breakpointTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		breakpointTable.getColumnModel().getColumn(0).setMaxWidth(35);
		breakpointTable.getColumnModel().getColumn(0).setResizable(false);
		breakpointPanel.add(new JScrollPane(breakpointTable),BorderLayout.CENTER);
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
				// Delete removes the selected breakpoint.
				if (e.getKeyCode()==KeyEvent.VK_DELETE && breakpointTable.getSelectedRowCount() > 0) {
					removeBreakpoint();
				}
			}
		});
		breakpointTable.addMouseListener(
			new GraphUtilities.PopupMouseListener() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount()==2){
						// A double click opens the breakpoint's program, through its debug info
						// when available or else by the stored file name without info, then goes
						// to its line.
						Breakpoint bp = (Breakpoint)breakpointModel.elementAt(breakpointTable.getSelectedRow());
						if (bp != null) {
							// Get the current program name
							String currProg = tFileObj.tf.getClassName();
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
				public void showPopup(MouseEvent e) {
					breakpointPopup.show(breakpointTable,e.getX(),e.getY());
				}
			}
		);
		// Modify and Remove follow whether a row is selected.
		breakpointTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					breakpointTableSelectionChanged(breakpointTable.getSelectedRowCount());
				}
			}
		);
	}


	private void buildMonitorArea() {
		// Monitor tab with the same button and popup layout as the breakpoint tab; String cells
		// are edited through the GraphUtilities value editor.
		monitorPanel = new JPanel(new BorderLayout(0, 0));

		monitorButtonPanel = new JToolBar();
		monitorButtonPanel.setFloatable(false);
		
		monitorEnAllBtn = new JButton(new ImageIcon(GraphUtilities.getImage("checkall.gif")));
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

		monitorModel = new MonitorModel(graphDebug);
		monitorTable = new JTreeTable(monitorModel);
		monitorTable.setDefaultEditor(String.class, GraphUtilities.getValueEditor(monitorTable));
		monitorTable.setRootVisible(false);
		monitorTable.setEnabled(true);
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
		monitorTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		monitorTable.getColumnModel().getColumn(0).setMaxWidth(35);
		monitorTable.getColumnModel().getColumn(0).setResizable(false);
		monitorPanel.add(new JScrollPane(monitorTable), BorderLayout.CENTER);
		int nameColWidth = Settings.getMonitorTableNameColumnWidth();
		if (nameColWidth >= 0) {
			monitorTable.getColumnModel().getColumn(1).setPreferredWidth(nameColWidth);
		}
		int valueColWidth = Settings.getMonitorTableValueColumnWidth();
		if (valueColWidth >= 0) {
			monitorTable.getColumnModel().getColumn(2).setPreferredWidth(valueColWidth);
		}
		monitorTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				monitorTableSelectionChanged(monitorTable.getSelectedRowCount());
			}
		});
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
			// Delete removes the selected monitor, except while the debugger is processing.
			public void keyPressed(KeyEvent e) {
				if (graphDebug.isProcessing()) {
					return;
				}
				if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					if (monitorTable.getSelectedRow() >= 0) {
						removeMonitor();
					}
				}
			}
		});		
		// Monitor popup menu
		monitorTable.addMouseListener(new GraphUtilities.PopupMouseListener() {
			public void showPopup(MouseEvent e) {
				monitorPopup.show(monitorTable, e.getX(), e.getY());
			}
		});
	}

	private void buildCommandHistoryArea() {
		// Command history tab: past commands that Execute, a double click or the popup run again
		// through graphDebug.executeCommand; setLastCommand fills it.
		commandHistoryPanel = new JPanel(new BorderLayout(0, 0));

		commandHistoryButtonPanel = new JToolBar();
		commandHistoryButtonPanel.setFloatable(false);
		commandExecuteBtn = new JButton(new ImageIcon(GraphUtilities.getImage("execute.gif")));
		commandExecuteBtn.setEnabled(false);
		commandExecuteBtn.setToolTipText("Execute");
		commandExecuteBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
			}
		});
		commandHistoryButtonPanel.add(commandExecuteBtn);
		
		clearHistoryBtn = new JButton(new ImageIcon(GraphUtilities.getImage("removeall.gif")));
		clearHistoryBtn.setToolTipText("Clear history");
		clearHistoryBtn.setEnabled(false);
		clearHistoryBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearCommandHistory();
			}
		});
		commandHistoryButtonPanel.add(clearHistoryBtn);
		
		commandHistoryPanel.add(commandHistoryButtonPanel, BorderLayout.NORTH);
		
		commandHistoryModel = new DefaultListModel();
		commandHistory = new JList(commandHistoryModel);
		commandHistory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		commandHistory.setFont(cmdHistoryFont);
		commandHistory.setBackground(cmdHistoryBackground);
		commandHistory.setForeground(cmdHistoryForeground);
		commandHistory.setSelectionBackground(cmdHistorySelBackground);
		commandHistory.setSelectionForeground(cmdHistorySelForeground);
		commandHistoryPanel.add(new JScrollPane(commandHistory), BorderLayout.CENTER);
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
				if (e.getClickCount() == 2) {
					if (commandHistory.getSelectedIndex()>=0) {
						graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
					}
				}
			}
		});
		
		
	}

	private void buildVariableArea() {
		// Variables tab: two tree tables in a vertical split, current variables on top and watched
		// variables below, sharing one toolbar and one popup.
		variableLabel = new JLabel();
		variableTabbedPane = new JTabbedPane();

		/* ----------- variables area ------------- */
		variablesPanel = new JPanel(new BorderLayout(0, 0));

		// Root nodes are hidden; their children are the displayed variables.
		varRootNode[0] = new VariableNode("Current Variables", null, null);
		varRootNode[1] = new VariableNode("Watched Variables", null, null);
		for (int i = 0; i < varRootNode.length; i++)
			varModel[i] = new MyVariableModel(varRootNode[i], false);
		JToolBar buttonPanel = new JToolBar();
		buttonPanel.setFloatable(false);
		varExpandAllBtn = new JButton(new ImageIcon(
				GraphUtilities.getImage("expandall.gif")));
		varExpandAllBtn.setToolTipText("Expand all");
		varExpandAllBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Expand and collapse act on both trees.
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
					public void actionPerformed(ActionEvent e) {
						// Hex display is switched in both models, values are fetched again, and
						// the menu check box is set to match; the menu item does the reverse for
						// the button.
						for (int i = 0; i < varModel.length; i++) {
							varModel[i].setShowHexValues(varHexBtn
									.isSelected());
						}
						refreshVariables();
						varHexItem.setSelected(varHexBtn.isSelected());
					}
				}, false);
		buttonPanel.add(varHexBtn);
		varChangeValueBtn = new JButton(new ImageIcon(
				GraphUtilities.getImage("changevalue.gif")));
		varChangeValueBtn.setToolTipText("Change value");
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

			// Each tree sits in its own one-tab pane; tree 0 goes to the top of the split, tree 1
			// to the bottom.
			varTabbed[i] = new JTabbedPane();
			if (i == 0) {
				varTabbed[i].addTab("Current Variables", varScrollPane[i]);
				varSplitPane.setTopComponent(varTabbed[i]);
			} else {
				varTabbed[i].addTab("Watched Variables", varScrollPane[i]);
				varSplitPane.setBottomComponent(varTabbed[i]);
			}

			varTree[i] = varTreeTable[i].getTreeTableCellRenderer();
			varTree[i].setFont(disTreeFont);
			varTree[i].setBackground(disTreeBackground);
			varTree[i].setForeground(disTreeForeground);
			// Drops the icons and paints the configured display-tree colours for selected and
			// unselected cells.
			varTree[i].setCellRenderer(new DefaultTreeCellRenderer() {
				private static final long serialVersionUID = 123L;

				public Component getTreeCellRendererComponent(JTree tree,
						Object value, boolean sel, boolean expanded,
						boolean leaf, int row, boolean hasFocus) {
					super.getTreeCellRendererComponent(tree, value, sel,
							expanded, leaf, row, hasFocus);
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
			final int fi = i;
			varTree[fi].addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					// Buttons follow the selection only while Refresh is enabled, which
					// setEnabledAll switches with the session state; Remove applies only to a
					// top-level watched entry.
					Object node = varTree[fi].getLastSelectedPathComponent();
					boolean en = varRefreshBtn.isEnabled();
					varChangeValueBtn.setEnabled(en && node != null);
						varAddMonBtn.setEnabled(en && node != null);
					varRemoveBtn.setEnabled(en && node != null
							&& fi == 1
							&& ((VariableNode) node).getParent() == varRootNode[fi]);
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
						// Item states are recomputed each time the popup opens, from the tree
						// under the mouse.
						public void showPopup(MouseEvent e) {
							popup.show(e.getComponent(), e.getX(), e.getY());

							Object node = varTree[fi]
									.getLastSelectedPathComponent();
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
		// Output side: a read-only, word-wrapped text area with a Clear item added to its popup,
		// and a one-line command field below it.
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
		scrollTextOutput.getVerticalScrollBar().setFocusable(false);
		scrollTextOutput.getHorizontalScrollBar().setFocusable(false);
		lineCommand = new JTextField() {
			private static final long serialVersionUID = 123L;

			public Dimension getPreferredSize() {
				return new Dimension(super.getPreferredSize().width, 25);
			}
		};
		lineCommand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enter sends the text to the program when graphDebug says it is program input;
				// otherwise it runs as a debugger command, whose result may refill the field
				// (element 0) and place the caret (element 1), and a null result clears the field.
				if (graphDebug.isProgramInput(lineCommand.getText())) {
					graphDebug.getInvoker().putInput(
							e.getActionCommand());
					lineCommand.setText("");
				} else {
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
		// Shares the source key listener, so arrows move the source selection from here.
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
	 * Prefills the change dialog with the current value: the first selected node in either tree is
	 * displayed, in hex if that setting is on, and the dialog's command is run before both trees
	 * are refreshed. When the display fails the dialog starts with no value.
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
		boolean hex = Settings.getHexOption();
		if (hex) {
			cmd += " -x";
		}
		cmd += (" " + varname);
		DebugResponse resp = graphDebug.getInvoker().processCommand(
				cmd);
		if (resp != null && resp.getReturnCode() == 0) {
			defvalue = resp.getVarValue().trim();
			// For an 88-level value only the text before the first space, if any, is offered as the
			// default, and it is never edited as hex.
			if (resp.getVarType() == DebugUtilities.VarValue._88_LEVEL_TYPE) {
				if (defvalue.indexOf(' ') >= 0) {
					defvalue = defvalue.substring(0, defvalue.indexOf(' '));
				}
				hex = false;
			}
		}
		AcceptVariableDialog avd = new AcceptVariableDialog(graphDebug.getFrame(),
				"Modify variable", true, varname, defvalue, null, hex);
		avd.setVisible(true);
		cmd = avd.getCommandString();
		if (cmd != null) {
			resp = graphDebug.getInvoker().processCommand(cmd);
			refreshVariables();
		}
	}

	private void newMonitor() {
		graphDebug.showMonitorDialog();
	}


	/*====================================================================================================*/
	/* Variables */
	/*====================================================================================================*/
	/**
	 * Set a new Monitor for the variable selected in the variable trees.
	 */
	void addMonitor() {
		// First selected node in either tree; with none there is nothing to monitor.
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
		boolean hex = Settings.getHexOption();
		DebugResponse resp = graphDebug.getInvoker().processCommand(cmd);
		if(resp != null && resp.getReturnCode() == 0) {
			// When the display succeeds and reports an 88-level item, the monitor dialog starts with
			// hex off whatever the saved setting is. A null or failed response keeps the saved hex
			// option.
			if(resp.getVarType() == DebugUtilities.VarValue._88_LEVEL_TYPE)
				hex = false;
		}

		// The dialog builds the monitor command; a null result means it was cancelled and nothing
		// is sent.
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
		// The dialog returns a display command, which goes through graphDebug like a typed one.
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
		// Only direct children of the watched root can be removed; the name leaves watchedVarnames
		// by exact match and the node leaves the tree.
		VariableNode node = (VariableNode)	varTree[1].getLastSelectedPathComponent();
		if (node == null || node.getParent() != varRootNode[1])
			return;

		int idx = varRootNode[1].getIndex(node);
		if (idx < 0)
			return;

		VariableNode nodeToRemove = (VariableNode) varRootNode[1].getChildAt(idx);
		String name = nodeToRemove.getName();
		watchedVarnames.remove(name);
		varRemoveAllBtn.setEnabled(watchedVarnames.size() > 0);

		varRootNode[1].removeChildAt(idx);
		varTreeTable[1].reload();
	}

	/**
	 * Removes all the Watched variables.
	 */
	private void removeAllWatchedVars() {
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
		// Layout: toolbar on top, then a vertical split with source and variables above and output
		// and tabs below. The right side of the top split starts as an empty label until
		// openVariablesArea swaps in the variables tabs. Resize weight 1 gives extra space to the
		// top and to the source.
		setLayout(new BorderLayout(1, 1));
		// The toolbar
		buildToolBar();
		add(toolbar, BorderLayout.NORTH);

		/* Main Remaining GUI Split Pane */
		mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		mainSplitPane.setOneTouchExpandable(true);
		mainSplitPane.setResizeWeight(1);
		add(mainSplitPane, BorderLayout.CENTER);

		/* Upper Components */
		buildVariableArea(); // Variable area
		buildOutputArea(); // Ouput Area 
		topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		topSplitPane.setOneTouchExpandable(true);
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
		// Tab order must match the mnemonic indexes 0 to 4 set below.
		bottomRightTabbedPane = new JTabbedPane();
		bottomRightTabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
		bottomRightTabbedPane.add("Perform stack", callStackPanel);
		bottomRightTabbedPane.add("Monitors", monitorPanel);
		bottomRightTabbedPane.add("Breakpoints", breakpointPanel);
		bottomRightTabbedPane.add("Threads", threadPanel);
		bottomRightTabbedPane.add("Command history", commandHistoryPanel);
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
		tipTimer.setRepeats(false);
		/* Var Click Timer */
		Object obj = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
		int clickDelay;
		if(obj instanceof Integer)
			clickDelay = ((Integer) obj).intValue();
		else
			clickDelay = 500;

		linkTimer = new Timer(clickDelay, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Acts only if the variable is still a LINK when the timer fires; the
					// definition is looked up from the link's row and, when found, shown and the
					// link cleared.
					if (highlightedVar != null && 
						 highlightVarType == HighlightVarType.LINK &&
						 highlightedVarLine >= 0 &&
						 tFileObj.ldInfo != null) {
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
		// Enable-all and disable-all are sent only while idle and with breakpoints present.
		if (!graphDebug.isProcessing()	&& !breakpointModel.isEmpty())
			graphDebug.setAllBreakpointsEnabledCommand(false);
	}

	private void enableAllBreakpoints() {
		if (!graphDebug.isProcessing() && !breakpointModel.isEmpty())
			graphDebug.setAllBreakpointsEnabledCommand(true);
	}
	
	private void monitorTableSelectionChanged(int selectionCount) {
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
		Breakpoint bp = (Breakpoint) breakpointModel.elementAt(breakpointTable.getSelectedRow());
		if (bp != null) {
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
			// A conditional breakpoint can be edited only while the program runs; otherwise an
			// error dialog is shown.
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
		// Opens the monitor dialog on the selected watch; its command is sent unless cancelled.
		Watch w = (Watch) monitorModel.elementAt(monitorTable.getSelectedRow());
		if (w != null) {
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
		if (!graphDebug.isProcessing() && !monitorModel.isEmpty())
			graphDebug.setAllMonitorsEnabledCommand(true);
	}

	private void disableAllMonitors() {
		if (!graphDebug.isProcessing() && !monitorModel.isEmpty())
			graphDebug.setAllMonitorsEnabledCommand(false);
	}

	private void removeMonitor() {
		// Each watch supplies its own delete command.
		Watch selItem = (Watch) monitorModel.elementAt(monitorTable.getSelectedRow());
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

	/**
	 * Accepts 9 to 20 points; other sizes are ignored. The new font is stored in Settings and
	 * applied to the current list.
	 */
	public void setSourceFontSize(int size) {
		if (size < 9 || size > 20)
			return;

		Font newFont = previewFont.deriveFont((float) size);
		setSourceFont(newFont);
		Settings.setFont("Source code", newFont);
		previewArea.repaint();
	}

	/**
	 * Metrics come first, since the number column, renderer offsets, fixed row height (font height
	 * + 2, as in the renderer) and preferred width are all derived from them.
	 */
	public void setSourceFont(Font f) {
		currentFontSize = f.getSize();
		previewFont = f;
		previewLinkFont = previewFont.deriveFont(getUnderlineAttrs());
		previewMetrics = previewArea.getFontMetrics(previewFont);
		
		initNumberColumnLen();
		previewRenderer.updateFontSettings(previewMetrics);
		previewArea.setFont(previewFont);
		previewArea.setFixedCellHeight(previewMetrics.getHeight() + 2);
		setPreferredListWidth();
	}

	/**
	 * Attribute map that turns on underlining, for the LINK font.
	 */
	private static Map<TextAttribute, Integer> getUnderlineAttrs() {
		Map<TextAttribute, Integer> fontAttributes = new HashMap<>();
		fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		return fontAttributes;
	}

	/**
	 * Colour setters change the shared static value; most only repaint, since the renderer reads
	 * the fields at paint time.
	 */
	public void setSourceBackground(Color c) {
		sourceBackground = c;
		previewArea.setBackground(c);
	}

	public void setSourceForeground(Color c) {
		sourceForeground = c;
		previewArea.setForeground(c);
	}
	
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
	
	/**
	 * Same token format as the Settings value parsed at class load.
	 */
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
		// Perform-stack setters also update the no-information card so both cards match.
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
		// Applies to both tree tables and their tree renderers; selection colours are read by the
		// cell renderer at paint time, so the setters for them only repaint.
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
		disTreeSelBackground = c;
		variablesPanel.repaint();
	}

	public void setDTSelForeground(Color c) {
		disTreeSelForeground = c;
		variablesPanel.repaint();
	}

	public void setOutputFont(Font f) {
		DebugPanel.outputFont = f;
		this.textOutput.setFont(f);
	}

	public void setOutputBackground(Color c) {
		DebugPanel.outputBackground = c;
		this.textOutput.setBackground(c);
	}

	public void setOutputForeground(Color c) {
		DebugPanel.outputForeground = c;
		this.textOutput.setForeground(c);
		this.textOutput.setCaretColor(c);
	}

	public void setOutputSelBackground(Color c) {
		DebugPanel.outputSelBackground = c;
		this.textOutput.setSelectionColor(c);
	}

	public void setOutputSelForeground(Color c) {
		DebugPanel.outputSelForeground = c;
		this.textOutput.setSelectedTextColor(c);
	}

	public void setInputFont(Font f) {
		DebugPanel.inputFont = f;
		this.lineCommand.setFont(f);
	}

	public void setInputBackground(Color c) {
		DebugPanel.inputBackground = c;
		this.lineCommand.setBackground(c);
	}

	public void setInputForeground(Color c) {
		DebugPanel.inputForeground = c;
		this.lineCommand.setForeground(c);
		this.lineCommand.setCaretColor(c);
	}

	public void setInputSelBackground(Color c) {
		DebugPanel.inputSelBackground = c;
		this.lineCommand.setSelectionColor(c);
	}

	public void setInputSelForeground(Color c) {
		DebugPanel.inputSelForeground = c;
		this.lineCommand.setSelectedTextColor(c);
	}

	@Override
	public void setVisible(boolean b) {
		// On show, restores stored divider positions; a negative value means none is stored, and a
		// proportion is used instead: 0.75 for the main split, 0.7 for output and tabs.
		super.setVisible(b);
		if (b) {
			int mainDivLoc;
			if ((mainDivLoc = Settings.getMainSplitPaneDividerLocation()) >= 0) {
				mainSplitPane.setDividerLocation(mainDivLoc);
			} else {
				mainSplitPane.setDividerLocation(0.75);
			}

			int outDivLoc;
			if ((outDivLoc = Settings.getOutputSplitPaneDividerLocation()) >= 0) {
				bottomSplitPane.setDividerLocation(outDivLoc);
			} else {
				bottomSplitPane.setDividerLocation(0.7f);
			}
			openVariablesArea();
			topSplitPaneDividerLocation = -1;
		}
	}

	/**
	 * The top split's enabled flag doubles as the marker that the variables tabs are shown.
	 */
	private boolean isVariablesAreaOpen() {
		return topSplitPane.isEnabled();
	}

	/**
	 * Swaps the placeholder for the variables tabs and restores the divider. A stored location
	 * counts only above 0 and below the current maximum; otherwise 75 % goes to the source. The
	 * variable split is set on a later event with the same rule and 50 %.
	 */
	private void openVariablesArea() {
		if (topSplitPane.getRightComponent() != null) {
			topSplitPane.remove(topSplitPane.getRightComponent());
		}
		topSplitPane.setRightComponent(variableTabbedPane);
		topSplitPane.setEnabled(true);
		topSplitPane.setOneTouchExpandable(true);
		int divLoc = Settings.getSourceSplitPaneDividerLocation();
		if (divLoc > 0 && divLoc < topSplitPane.getMaximumDividerLocation()) {
			topSplitPane.setDividerLocation(divLoc);
		} else {
			topSplitPane.setDividerLocation(0.75);
		}
		topSplitPaneDividerLocation = topSplitPane.getDividerLocation();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				int divLoc = Settings.getVariableSplitPaneDividerLocation();
				if (divLoc > 0 && divLoc < varSplitPane.getMaximumDividerLocation()) {
					varSplitPane.setDividerLocation(divLoc);
				} else {
					varSplitPane.setDividerLocation(0.5);
				}
				varSplitPaneDividerLocation = varSplitPane.getDividerLocation();
			}
		});
	}

	/**
	 * Looks the tab up by title; an unknown title leaves the selection alone.
	 */
	protected void selectBreakpointsTab() {
		int idx;
		if ((idx = bottomRightTabbedPane.indexOfTab("Breakpoints")) >= 0) {
			bottomRightTabbedPane.setSelectedIndex(idx);
		}
	}

	protected void selectThreadsTab() {
		int idx;
		if ((idx = bottomRightTabbedPane.indexOfTab("Threads")) >= 0) {
			bottomRightTabbedPane.setSelectedIndex(idx);
		}
	}

	protected void selectMonitorsTab() {
		int idx;
		if ((idx = bottomRightTabbedPane.indexOfTab("Monitors")) >= 0) {
			bottomRightTabbedPane.setSelectedIndex(idx);
		}
	}

	protected void selectPerformStackTab() {
		int idx;
		if ((idx = bottomRightTabbedPane.indexOfTab("Perform stack")) >= 0) {
			bottomRightTabbedPane.setSelectedIndex(idx);
		}
	}

	/**
	 * Toolbar buttons are not focusable, so clicking one leaves keyboard focus where it was.
	 */
	private JButton buildButton(ImageIcon icon, String toolTipText, boolean enabled, ActionListener listener) {
		JButton btn = new JButton(icon);
		btn.setFocusable(false);
		btn.addActionListener(listener);
		btn.setToolTipText(toolTipText);
		btn.setEnabled(enabled);
		return btn;
	}

	private void buildToolBar() {
		this.toolbar = new JToolBar();

		// Remote sessions show connect and disconnect icons and labels instead of run and stop.
		ImageIcon run = (graphDebug.isRemote()) ? new ImageIcon(GraphUtilities.getImage("connect.gif"))
				: new ImageIcon(GraphUtilities.getImage("rundebug.gif"));
		ImageIcon cont = new ImageIcon(GraphUtilities.getImage("continue.gif"));
		ImageIcon susp = new ImageIcon(GraphUtilities.getImage("suspend.gif"));
		ImageIcon stepOver = new ImageIcon(GraphUtilities.getImage("stepover.gif"));
		ImageIcon stepInto = new ImageIcon(GraphUtilities.getImage("stepinto.gif"));
		ImageIcon stepOut = new ImageIcon(GraphUtilities.getImage("stepout.gif"));
		ImageIcon stepOutProg = new ImageIcon(GraphUtilities.getImage("stepoutprog.gif"));
		ImageIcon runTillCurs = new ImageIcon(GraphUtilities.getImage("runtilcurs.gif"));
		ImageIcon runTillPgm = new ImageIcon(GraphUtilities.getImage("runtilpgm.gif"));
		ImageIcon jump = new ImageIcon(GraphUtilities.getImage("jump.gif"));
		ImageIcon jumpout = new ImageIcon(GraphUtilities.getImage("jumpout.gif"));
		ImageIcon jumpoutprog = new ImageIcon(GraphUtilities.getImage("jumpoutprog.gif"));
		ImageIcon stopDebug = (graphDebug.isRemote()) ? new ImageIcon(GraphUtilities.getImage("disconnect.gif"))
				: new ImageIcon(GraphUtilities.getImage("stop.gif"));
		ImageIcon findIcon = new ImageIcon(GraphUtilities.getImage("find.gif"));
		ImageIcon repeatFind = new ImageIcon(GraphUtilities.getImage("find_repeat.gif"));
		// Gutter images are loaded into the static fields here and waited for, so paint can draw
		// them; an interrupt during the wait sets the thread's interrupt flag again.
		breakpointImage = GraphUtilities.getImage("breakpoint.gif");
		disbreakpointImage = GrayFilter.createDisabledImage(breakpointImage);
		currlineImage = GraphUtilities.getImage("currline.gif");
		expandCopyImage = GraphUtilities.getImage("expand.gif");
		collapseCopyImage = GraphUtilities.getImage("collapse.gif");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(breakpointImage, 0);
		mt.addImage(disbreakpointImage, 1);
		mt.addImage(currlineImage, 2);
		mt.addImage(collapseCopyImage, 3);
		mt.addImage(expandCopyImage, 4);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt(); // NOSONAR
		}

		UIManager.put("ProgressBar.selectionForeground", Color.blue);
		// Empty until setMemory reports memory: range 0 to 1, value 0, no text.
		memoryView = new JProgressBar();
		memoryView.setPreferredSize(new Dimension(100, 23));
		memoryView.setOrientation(JProgressBar.HORIZONTAL);
		memoryView.setMinimum(0);
		memoryView.setMaximum(1);
		memoryView.setBackground(Color.white);
		memoryView.setForeground(Color.green);
		memoryView.setValue(0);
		memoryView.setString("");
		memoryView.setToolTipText("Click to force garbage collector");
		memoryView.setStringPainted(true);
		memoryView.setBorderPainted(true);
		memoryView.setEnabled(false);
		memoryView.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent evt) {
				memoryView.setBorder(BorderFactory.createLineBorder(Color.white));
			}

			@Override
			public void mouseExited(MouseEvent evt) {
				memoryView.setBorder(BorderFactory.createLineBorder(Color.black));
			}

			@Override
			public void mousePressed(MouseEvent evt) {
				graphDebug.setTextCommand("gc");
				memoryView.setBorder(BorderFactory.createLineBorder(Color.black));
			}
		});
		toolbar.add(memoryView);

		fileChooser.setFocusable(false);
		fileChooser.setFont(new Font("sansserif", Font.PLAIN, 12));
		fileChooser.setPreferredSize(new Dimension(180, BTN_SIZE.height));
		// Choosing another name loads that file through changeFile; reselecting the shown file
		// does nothing.
		fileChooser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				String file = (String) fileChooser.getSelectedItem();
				if (file != null && !currFile.equals(file)) {
					changeFile(true, new Filename(file), 0, true);
				}
			}
		});
		toolbar.add(fileChooser);

		toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
		btnFind = buildButton(findIcon, "Find...", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideTipPopup();
				graphDebug.getFindDialog().setVisible(true, getHighlightedWord());
			}
		});
		toolbar.add(btnFind);
		btnRepeatFind = buildButton(repeatFind, "Repeat find", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				repeatFind();
			}
		});
		toolbar.add(btnRepeatFind);
		toolbar.add(newToolBarSeparator());
		btnRun = buildButton(run, (graphDebug.isRemote()) ? "Connect" : "Run", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Run appends the chaining string from GraphDebugger.
				graphDebug.setTextCommand("run " + GraphDebugger.getChainingString());
			}
		});
		toolbar.add(btnRun);
		btnStop = buildButton(stopDebug, (graphDebug.isRemote()) ? "Disconnect" : "Finish session", false,
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// While the debugger processes a command, stopping asks for confirmation,
						// marks quit as executed and calls the invoker's exitDebug; when idle it
						// sends 'quit'.
						if (graphDebug.isProcessing()) {
							if (graphDebug.showConfirmQuitDialog()) {
								graphDebug.setQuitCommandExecuted(true);
								graphDebug.getInvoker().exitDebug();
							}
						} else {
							graphDebug.setTextCommand("quit");
						}
					}
				});
		toolbar.add(btnStop);
		toolbar.add(newToolBarSeparator());
		btnContinue = buildButton(cont, "Continue", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("continue");
			}
		});
		toolbar.add(btnContinue);
		btnSuspend = buildButton(susp, "Pause", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("pause");
			}
		});
		toolbar.add(btnSuspend);
		btnStepInto = buildButton(stepInto, "Step into", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("step");
			}
		});
		toolbar.add(btnStepInto);
		btnNext = buildButton(stepOver, "Step over", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("next");
			}
		});
		toolbar.add(btnNext);
		btnOutPar = buildButton(stepOut, "Step out paragraph", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("outpar");
			}
		});
		toolbar.add(btnOutPar);
		btnOutProg = buildButton(stepOutProg, "Step out program", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("outprog");
			}
		});
		toolbar.add(btnOutProg);
		btnStepTo = buildButton(runTillCurs, "Run to selected line", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.runToSelectedLine(selLine, tFileObj.tf);
			}
		});
		toolbar.add(btnStepTo);
		btnStepToPgm = buildButton(runTillPgm, "Run to next program", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("prog");
			}
		});
		toolbar.add(btnStepToPgm);
		btnAutoStep = new javax.swing.JCheckBox(new ImageIcon(GraphUtilities.getImage("autostep.gif")));
		btnAutoStep.setFocusable(false);
		btnAutoStep.setPreferredSize(BTN_SIZE);
		btnAutoStep.setBorder(BorderFactory.createRaisedBevelBorder());
		btnAutoStep.setBorderPainted(false);
		// The item listener runs for programmatic changes too, so setAutostepState also starts or
		// stops autostep.
		btnAutoStep.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (btnAutoStep.isSelected()) {
					btnAutoStep.setBorder(BorderFactory.createLoweredBevelBorder());
					btnAutoStep.setBorderPainted(true);
					graphDebug.startAutostep();
				} else {
					btnAutoStep.setBorder(BorderFactory.createRaisedBevelBorder());
					btnAutoStep.setBorderPainted(false);
					graphDebug.stopAutostep();
				}
			}
		});
		btnAutoStep.setToolTipText("Autostep");
		toolbar.add(btnAutoStep);

		// Delay in seconds, 0.1 to 3 in steps of 0.1, default 1; sent in milliseconds, e.g. 1.5
		// becomes 1500.
		SpinnerNumberModel spinModel = new SpinnerNumberModel(1d, 0.1d, 3d, 0.1d);
		autoStepDelay = new javax.swing.JSpinner(spinModel);
		JSpinner.NumberEditor editor = new JSpinner.NumberEditor(autoStepDelay);
		editor.getTextField().setEditable(false);
		autoStepDelay.setFocusable(false);
		editor.getTextField().setFocusable(false);
		editor.getTextField().setFont(new java.awt.Font("sansserif", Font.PLAIN, 9));
		editor.getTextField().setBackground(Color.white);
		autoStepDelay.setEditor(editor);
		autoStepDelay.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				int d = (int) (1000 * ((Double) autoStepDelay.getValue()).doubleValue());
				graphDebug.setAutostepDelay(d);
			}
		});
		autoStepDelay.setPreferredSize(new java.awt.Dimension(50, 25));
		editor.getTextField().setToolTipText("Autostep delay");
		toolbar.add(autoStepDelay);
		btnJumpOutPar = buildButton(jumpout, "Jump out paragraph", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("jump -outpar");
			}
		});
		toolbar.add(btnJumpOutPar);
		btnJumpOutProg = buildButton(jumpoutprog, "Jump out program", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				graphDebug.setTextCommand("jump -outprog");
			}
		});
		toolbar.add(btnJumpOutProg);
		btnJump = buildButton(jump, "Jump to selected line", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jumpToSelectedLine();
			}
		});
		toolbar.add(btnJump);
		// Red '!' that getFile shows, with a tool tip listing sources newer than the debug info.
		warnLbl.setText("!");
		warnLbl.setHorizontalAlignment(SwingConstants.CENTER);
		warnLbl.setFont(new java.awt.Font("sanserif", Font.BOLD, 20));
		warnLbl.setForeground(Color.red);
		toolbar.add(warnLbl);
	}

	private JComponent newToolBarSeparator() {
		// Separator 1 pixel wide and 23 high (button height minus 2).
		return newToolBarSeparator(new Dimension(1, BTN_SIZE.height - 2));
	}

	private JComponent newToolBarSeparator(Dimension prefSize) {
		JLabel sep = new JLabel();
		sep.setPreferredSize(prefSize);
		// Dotted rectangle with dash length 1 drawn around the label's bounds.
		class DashedBorder extends AbstractBorder {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintBorder(Component comp, Graphics g, int x, int y, int w, int h) {
				Graphics2D gg = (Graphics2D) g;
				gg.setColor(Color.darkGray);
				gg.setStroke(
						new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
								0, new float[] { 1 }, 0));
				gg.drawRect(x, y, w - 1, h - 1);
			}
		};
		sep.setBorder(new DashedBorder());

		return sep;
	}

	/**
	 * Name under the last click, or null when there was none.
	 */
	protected MyVarName getVarName() {
		MyVarName varname = null;
		if (quickWatchPoint != null) {
			varname = getVarName(quickWatchPoint);
		}
		return varname;
	}

	/**
	 * Row under the point, its text from the TextFile, and the x offset past gutter and number
	 * column turned into a character position.
	 */
	private MyVarName getVarName(Point p) {
		MyVarName varname = null;
		int row = previewArea.locationToIndex(p);
		// Gets the line pos from the row.
		String line = tFileObj.tf.getLine(getListingline(row), false);
		int cp = GraphUtilities.pixelsToOffset(previewMetrics, line, (int) p.getX() - IMG_WIDTH - numberColumnLen);
		varname = getVarName(line, cp);
		return varname;
	}

	/**
	 * The last candidate covering the caret is returned: on a line with a name, a joining token
	 * other than 10006 and a second name, a caret on the second name yields both the joined text
	 * and the second name, and the second wins; on the first name only the joined text qualifies.
	 */
	private MyVarName getVarName(String line, int caretPosition) {
		MyVarName varname = null;
		List<MyVarName> varNames = getVarNames(line, caretPosition, 0, Collections.EMPTY_SET);
		if (varNames != null && varNames.size() > 0) {
			varname = varNames.get(varNames.size() - 1);
		}
		return varname;
	}
	
	
	
	/**
	 * Collects the data names on a line. A 10009 token at or before the caret (any, with caret -1)
	 * starts a name; a following 603, 522 or 10006 token joins the next 10009 token, with spaces
	 * around the joining word or with a dot for 10006. Up to two parenthesised groups may follow.
	 * A candidate is dropped if its parentheses do not balance, it ends before the caret, or it is
	 * a statement, keyword or paragraph name not listed in nrw.
	 */
	private List<MyVarName> getVarNames(String line, int caretPosition, int format, Set parNames) {
		ArrayList<MyVarName> vars = new ArrayList<MyVarName>();
		TokenList tl = new TokenList();
		PreProcessor.tokenizer(tl, new StringBuffer(line), 0, "",
				 false, '.', null, false, true,
				 format, false);
		// Tokens numbered 10000 are given nrw through putKeyword before scanning.
		for (Token tk = tl.getFirst(); tk != null;
			 tk = tl.getNext()) {
			if (tk.getToknum() == 10000) {
				tk.putKeyword(nrw);
			}
		}
		StringBuffer built = null;
		int startIndex = 0;
		for (Token tk = tl.getFirst(); tk != null;
		 	 tk = tl.getNext()) {
			
			boolean hostVar = false;	
			// A preceding token 58 sets hostVar, so a trailing 522 without a following name does
			// not drop the candidate.
			if (tk.getToknum() == 10009 && (caretPosition < 0 || tk.getOffset() <= caretPosition)) {
				Token tk2, tk3, lastToken;
				int currIdx = tl.getCurrentIndex();
				if (currIdx > 0) {
					tk2 = tl.getAt(currIdx - 1);
					hostVar = tk2.getToknum() == 58;
					tk2 = tl.getAt(currIdx);
				}
				
				built = new StringBuffer();
				startIndex = tk.getOffset();
				built.append(tk.getOriginalWord());
				lastToken = tk;
				tk2 = tl.getNext();
				while (true) {
					if (tk2 != null && (tk2.getToknum() == 603 ||
							tk2.getToknum() == 522 ||
							tk2.getToknum() == 10006)) {
						lastToken = tk2;
						tk2 = tl.getNext();
						if (tk2 != null && tk2.getToknum() == 10009) {
							if (lastToken.getToknum() != 10006) {
								built.append(" ");
								built.append(lastToken.getOriginalWord());
								built.append(" ");
							} else {
								built.append(".");
							}
							built.append(tk2.getOriginalWord());
							lastToken = tk2;
							tk2 = tl.getNext();
							continue;
						} else if (lastToken.getToknum() != 10006 && (!hostVar || lastToken.getToknum() != 522)) {
							// Any other joining token not followed by a name, except 10006, drops
							// the candidate and resets the scan to its first token.
							built = null;
							tk = tl.getAt(currIdx);
							break;
						}
					}
					// Parenthesised groups are copied token by token with a space after each,
					// counting nested parentheses until the group closes.
					if (tk2 != null && tk2.getToknum() == 40) {
						int openPar = 1;
						built.append(tk2.getOriginalWord()).append(" ");
						lastToken = tk2;
						tk2 = tl.getNext();
						while (tk2 != null) {
							built.append(tk2.getOriginalWord()).append(" ");
							lastToken = tk2;
							if (tk2.getToknum() == 40)
								openPar++;
							if (tk2.getToknum() == 41) {
								openPar--;
								if (openPar <= 0) 
									break;
							}
							tk2 = tl.getNext();
						}
						if (openPar != 0) {
							built = null;
							tk = tl.getAt(currIdx);
							break;
						}
						tk3 = tl.getNext();
						if (tk3 != null && tk3.getToknum() == 40) {
							openPar = 1;
							built.append(tk3.getOriginalWord()).append(" ");
							lastToken = tk3;
							tk3 = tl.getNext();
							while (tk3 != null) {
								built.append(tk3.getOriginalWord()).append(" ");
								lastToken = tk3;
								if (tk3.getToknum() == 40)
									openPar++;
								if (tk3.getToknum() == 41) {
									openPar--;
									if (openPar <= 0) 
										break;
								}
								tk3 = tl.getNext();
							}
							if (openPar != 0) {
								built = null;
								tk = tl.getAt(currIdx);
								break;
							}
						}
					}
					// A name ending before the caret is skipped; e.g. a 4-character name at offset
					// 5 ends at 8, so caret 9 skips it and caret 8 keeps it.
					if (caretPosition >= 0 && lastToken.getOffset() + 
							lastToken.getWord().length() - 1 < caretPosition) {
						tk = tl.getAt(currIdx);
						break;
					}
					String v = built.toString().trim();
					String vu = v.toUpperCase();
					if (!nrw.contains(vu) && 
							(statements.contains(vu) ||
							 keywords.contains(vu) ||
							 parNames.contains(vu))) {
						tk = tl.getAt(currIdx);
						break;
					}
					// origText is the exact source span from the first token to the end of the
					// last one.
					vars.add(new MyVarName(v,
						line.substring(startIndex, lastToken.getOffset() + 
										lastToken.getWord().length())));
					// Without a dot the scan resumes after the first token, so later names inside
					// the joined text are reported separately too; a dotted name continues after
					// its consumed tokens.
					if (v.indexOf('.') < 0) {
						tk = tl.getAt(currIdx);
					}
					break;
				}
			}
		}
		return vars;
	}

	/**
	 * Accepts the COBOL level numbers 1-49, 66, 77, 78 and 88 after integer parsing, so '01'
	 * counts and '50' or a non-number does not.
	 */
	public static boolean isLevelNumber(String text) {
		try {
			int num = Integer.parseInt(text); 
			return  (num >= 1 && num <= 49) || num == 66 || num == 77 ||
					num == 78 || num == 88;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	
	/**
	 * Sends 'display <word>'; a null or empty word sends nothing and returns null.
	 */
	private DebugResponse displayVar(String word) {
		if (word != null && word.length() > 0) {
			return graphDebug.getInvoker().processCommand("display " + word);
		}
		return null;
	}
	
	/**
	 * Width is the digit count of the line total times the width of '0' plus 4; e.g. 1234 lines
	 * and a 7-pixel digit give 32. An empty file keeps the previous width.
	 */
	private void initNumberColumnLen() {
		if (tFileObj.tf.getNumLines() > 0) {
			numberColumnLen = String.valueOf(tFileObj.tf.getNumLines()).length() *
							  previewMetrics.stringWidth("0") + 4;
		}
	}
	
	/**
	 * Longest line's width plus gutter, number column and 2 pixels; skipped until metrics exist.
	 */
	private void setPreferredListWidth() {
		if (tFileObj != null && previewMetrics != null) {
			preferredPreviewWidth = previewMetrics.stringWidth(tFileObj.tf.getLongestLine()) +
									IMG_WIDTH + numberColumnLen + 2;
		}			   	
	}

	
	/**
	 * With reloadTextFile the old file stores its execution row before the switch and the new
	 * file's stored row is restored at the end; without it tFileObj is already the new file, so
	 * currLine is stored into it and read back. Unloading is offered only for files other than the
	 * main program.
	 */
	private void changeFile(boolean reloadTextFile, Filename file,
							long timestamp, boolean showErrorMsg) {
		currFile = file.getOrigName();
		graphDebug.setUnloadEnabled(!currFile.equals(mainProgram));
		if (tFileObj != null) {
			tFileObj.tf.setCurrLine(currLine);
		}
		if (reloadTextFile) {
			getFile(null, file, timestamp, false, showErrorMsg);
		}
		initNumberColumnLen();
		setPreferredListWidth();
		// setCurrentLine also scrolls and clears the goto history.
		setCurrentLine(tFileObj.tf.getCurrLine());
	}
	
	/**
	 * setSelectedLine clamps -1 to 0, so the selection ends on row 0 while currLine becomes -1.
	 */
	void resetIdxs() {
		currLine = -1;
		setSelectedLine(-1);
	}
	
	
	/**
	 * Handles a typed find command: the text is everything after the first word, trimmed, e.g.
	 * 'find MOVE A' searches 'MOVE A'; fewer than two words print a usage line.
	 */
	public void doFind(final String cmd, final boolean backSearch, final boolean fromTop) {
		new IsguiWorker(false) {
			public void launch() {
				StringTokenizer st = new StringTokenizer(cmd);
				if (st.countTokens() < 2) {
					outputResult("- usage " + st.nextToken() + " text" + GraphDebugger.eol);
				} else {
					String text = st.nextToken();
					text = st.nextToken("\n").trim();
					fparam = new FindDialog.FindParam(text, false, false, backSearch, true,
										   fromTop, false);

					find(fparam);
				}
			}
		}.start();
	}
	
	
	public void repeatFind() {
		if (fparam != null)
			find(fparam);
	}
	
	/**
	 * Runs the search through IsguiWorker. A search from the top is honoured once and then
	 * cleared, starting at row 0 column 0. Without case matching text and lines are compared
	 * upper-cased; without minus/underscore matching '_' in the text becomes '-' and lines are
	 * fetched with the same flag. A hit selects its row, puts the cursor just past it and sets the
	 * highlighted word.
	 */
	public void find(final FindDialog.FindParam fp) {
		new IsguiWorker(false) {
			public void launch() {
				graphDebug.getFindDialog().addItemToSearchList(fp.toSearch);
				
				fparam = fp;
				int len = fparam.toSearch.length();
				
				if (fparam.searchFromTop) {
					fparam.searchFromTop = false;
					setSelectedLine(0);
					setCursorColumn(0, selLine);
					cursorX = IMG_WIDTH + numberColumnLen;
				}
				String match;
				boolean up;
				
				if (fparam.matchCase) {
					match = fparam.toSearch;
					up = false;
				} else {
					match = fparam.toSearch.toUpperCase();
					up = true;
				}
				boolean mMinusUnderscore = fparam.matchMinusUnderscore;
				if (!mMinusUnderscore) {
					match = match.replaceAll("_", "-");	
				}
	
				TextFile tFile = tFileObj.tf;
				
				int selListingLine = getListingline(selLine);
				// Backwards: on the current row only text before the cursor counts, and a hit
				// ending exactly at the cursor, the previous result, is cut off and searched
				// again; e.g. cursor 15 after 'ABC' at 12 searches the first 12 characters. Then
				// rows above, then, with wrap, from the last row down to the current one.
				if (fparam.backSearch) {
					String s = tFile.getLine(selListingLine, up, mMinusUnderscore);
					if (cursorColumn < s.length()) {
						s = s.substring(0, cursorColumn);
					}
					int rc = s.lastIndexOf(match);
					if (rc >= 0 && rc + match.length() == s.length()) {
						s = s.substring(0, s.length() - match.length());
						rc = s.lastIndexOf(match);
					}
					if (rc >= 0) {
						if (!fparam.wholeWords || isWholeWord(s, rc, len)) {
							select(selLine, (rc + len), fparam.toSearch);
							return;
						}
					} else {
						for (int i = selListingLine - 1; i >= 0; i--) {
							s = tFile.getLine(i, up, mMinusUnderscore);
							rc = s.lastIndexOf(match);
							if (rc >= 0 && (!fparam.wholeWords || isWholeWord(s, rc, len))) {
								// getLineIndex with expand unfolds a copy that hides the matching
								// line.
								select(getLineIndex(i, true), (rc + len), fparam.toSearch);
								return;
							}
						}
						if (fparam.wrapSearch) {
							for (int i = tFile.getNumLines() - 1; i >= selListingLine; i--) {
								s = tFile.getLine(i, up, mMinusUnderscore);
								rc = s.lastIndexOf(match);
								if (rc >= 0 && (!fparam.wholeWords || isWholeWord(s, rc, len))) {
									select(getLineIndex(i, true), (rc + len), fparam.toSearch);
									return;
								}
							}
						}
					}
					JOptionPane.showMessageDialog(graphDebug.getFrame(),
							"'" + fparam.toSearch + "' not found", 
							"Find", JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Forwards: from the cursor on the current row, then rows below, then, with
					// wrap, from row 0 through the current one.
					String s = tFile.getLine(selListingLine, up, mMinusUnderscore);
					int rc = s.indexOf(match, cursorColumn);
					if (rc >= 0) {
						if (!fparam.wholeWords || isWholeWord(s, rc, len)) {
							select(selLine, (rc + len), fparam.toSearch);
							return;
						}
					} else {
						for (int i = selListingLine + 1; i < tFile.getNumLines(); i++) {
							s = tFile.getLine(i, up, mMinusUnderscore);
							if ((rc = s.indexOf(match)) >= 0 && 
									(!fparam.wholeWords || isWholeWord(s, rc, len))) {
								select(getLineIndex(i, true), (rc + len), fparam.toSearch);
								return;
							}
						}
						if (fparam.wrapSearch) {
							for (int i = 0; i <= selListingLine; i++) {
								s = tFile.getLine(i, up, mMinusUnderscore);
								if ((rc = s.indexOf(match)) >= 0 && 
										(!fparam.wholeWords || isWholeWord(s, rc, len))) {
									select(getLineIndex(i, true), (rc + len), fparam.toSearch);
									return;
								}
							}
						}
					}
					// A failed forward search clears the highlighted word before reporting.
					setHighlightedWord(null);
					JOptionPane.showMessageDialog(graphDebug.getFrame(),
							"'" + fparam.toSearch + "' not found", 
							"Find", JOptionPane.INFORMATION_MESSAGE);				
				}
			}
		}.start();
	}
	
	String getHighlightedWord() {
		return highlightedWord;
	}

	/**
	 * A search word replaces any variable highlight.
	 */
	private void setHighlightedWord(String w) {
		this.highlightedWord = w;
		if (highlightedWord != null) {
			this.highlightedVar = null;
		}
	}

	private void setHighlightedVar(String v) {
		setHighlightedVar(v, HighlightVarType.HIGHLIGHT, -1, -1);
	}

	/**
	 * Sets the variable highlight, clears the search word and switches the frame to a hand cursor
	 * for a LINK or back to the default; repaints the list.
	 */
	private void setHighlightedVar(String v, HighlightVarType hvt, 
								   int line, int col) {
		this.highlightedVar = v;
		this.highlightVarType = hvt;
		highlightedVarLine = line; 
		highlightedVarCol = col;
		this.highlightedWord = null;
		if (highlightVarType == HighlightVarType.LINK) {
			graphDebug.getFrame().setCursor(HAND_CURSOR);
		} else {
			graphDebug.getFrame().setCursor(DEF_CURSOR);
		}
		previewArea.repaint();
	}
	
	/**
	 * True when the characters before and after the span are not letters, digits, '-' or '_'; line
	 * start and end count as boundaries. e.g. 'WS-A' at 5 in 'MOVE WS-AB' fails because 'B'
	 * follows.
	 */
	boolean isWholeWord(String s, int rc, int len) {
		char ch;
		if (rc == 0) {
			ch = ' ';
		} else {
			ch = s.charAt(rc - 1);
		}
		if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') {
			if (rc + len < s.length()) {
				ch = s.charAt(rc + len);
			}
			if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '_') {
				return true;
			}
		}
		return false;
	}

	public TextFile loadFile(LocalDebugInfo dInfo, Filename newFile, long timestamp, boolean listing) {
		return load(dInfo, newFile, timestamp, listing).tf;
	}
	
	/**
	 * Stores the old file's execution row, loads or reuses the new file and clears currLine before
	 * changeFile. currFile is already updated when the chooser is set, so its listener does not
	 * load again.
	 */
	private TextFileObj load(LocalDebugInfo dInfo, Filename newFile, long timestamp, boolean listing) {
		tFileObj.tf.setCurrLine(currLine);
		getFile(dInfo, newFile, timestamp, listing, true);
		currLine = -1;
		changeFile(false, newFile, timestamp, false);
		fileChooser.setSelectedItem(newFile.getOrigName());
		return tFileObj;
	}
	
	public void unload() {
		unload(tFileObj.tf);
	}

	/**
	 * Drops a file from the cache and the chooser, unless it is the main program.
	 */
	void unload(TextFile tf) {
		if (!tf.getFilename().equals(mainProgram)) {
			textFiles.remove(new Filename(tf.getFilename()).getOrigName());
			fileChooser.removeItem(new Filename(tf.getFilename()).getOrigName());
		}
	}
	
	
	
	public void goTo(int line, String par, int fileIndex) {
		goTo(line, par, fileIndex, false, -1);
	}
	
	/**
	 * Blocks with a busy cursor until the debug info is ready, then asks it where the named member
	 * is defined relative to listingLine.
	 */
	private LocalDebugInfo.Location getMemberLocation(LocalDebugInfo ldInfo, String name, int listingLine) {
		if (!ldInfo.isReady()) {
			JFrame frame = graphDebug.getFrame();
			Cursor cursor = frame.getCursor();
			frame.setCursor(BUSY_CURSOR);
			ldInfo.waitUntilIsReady();
			frame.setCursor(cursor);
		}
		return ldInfo.getMemberLocation(name, listingLine, tFileObj.tf);
	}

	/**
	 * Goes to a line, or with par to the definition of that name, searching the debug info first
	 * and the TextFile's paragraph table second.
	 */
	public void goTo(int line, String par, int fileIndex, boolean islastparagraph, int lastline) {
		TextFile tFile = tFileObj.tf;
		int listingLine = tFile.toListingLine(line, fileIndex);
		
		LocalDebugInfo ldInfo = tFileObj.ldInfo;
		if (par != null) {
			LocalDebugInfo.Location loc;
			if (ldInfo != null && (loc = getMemberLocation(ldInfo, par, listingLine)) != null) {
				listingLine = tFile.toListingLine(loc.line, loc.file, loc.fileIndex);
			} else {
				CobolRef ref = tFile.paragraphToLine(par.trim());
				if (ref != null) {
					listingLine = tFile.toListingLine(ref.lineNo(), new Filename(ref.filename()), ref.getFileIndex());
				}
			}
		}
		int selListingLine = getListingline(selLine);
		int selectedLine = getLineIndex(listingLine, true);
		if (selectedLine >= 0) {
			// When no execution row is set, the target can become it (islastparagraph) or another
			// line can be marked without scrolling (lastline > 0); this runs before the history is
			// recorded because setCurrentLine0 clears gotoList.
			if (currLine == -1) {
				
				if (islastparagraph) {
					setCurrentLine(selectedLine);
				}
				
				if (lastline > 0) {
					int tmpgotoLine = getLineIndex(tFile.toListingLine(lastline, fileIndex), false);
					if (tmpgotoLine >= 0) {
						setCurrentLine(tmpgotoLine, false);
					}
				}
			}
			// History gets the origin row and the target, gotoIndex lands on the target, and back
			// is enabled.
			gotoList.add(new Integer(selListingLine));
			select(selectedLine, 0);
			gotoList.add(new Integer(listingLine));
			gotoIndex = gotoList.size() - 1;
			graphDebug.updateGotoActions(true, false);
		}
	}
	/**
	 * Steps along gotoList, unfolding copies as needed, and refreshes the back and forward states
	 * from the new position.
	 */
	public void back() {
		gotoIndex--;
		int listingLine = ((Integer) gotoList.get(gotoIndex)).intValue();
		select(getLineIndex(listingLine, true), 0);
		graphDebug.updateGotoActions(gotoIndex > 0, 
								 gotoIndex < gotoList.size() - 1);										
	}

	public void forward() {
		gotoIndex++;
		int listingLine = ((Integer) gotoList.get(gotoIndex)).intValue();
		select(getLineIndex(listingLine, true), 0);
		graphDebug.updateGotoActions(gotoIndex > 0, 
								 gotoIndex < gotoList.size() - 1);										
	}

	public TextFile getFile() {
		return tFileObj.tf;
	}
	
	/**
	 * Creates and caches a TextFileObj: a TextFile read through the invoker's file loader when the
	 * name has a base name, else one built from the debug info's error string. It is cached even
	 * when empty. A file with lines gets its list, chooser entry, colours and card; an empty one
	 * reports missing files and, if it is the only cached file, gets a bare DebugList as
	 * previewArea.
	 */
	private TextFileObj getNewFile(LocalDebugInfo dInfo, Filename filename,
								   long timestamp, boolean listing, boolean showErrorMsg) {
		TextFileObj tfObj = new TextFileObj();
		
		if (filename.getBaseName().length() > 0) {
			tfObj.tf = new TextFile(graphDebug.getInvoker().getFileLoader(), 
									dInfo, filename, timestamp, listing, true);
		} else {
			tfObj.tf = new TextFile(dInfo != null ? dInfo.getErrorString() : null);
		}
		tfObj.ldInfo = dInfo;
		tfObj.listing = listing;
		
		String[] fnf = tfObj.tf.getFilesNotFound();
		textFiles.put(filename.getOrigName(), tfObj);
		if (tfObj.tf.getNumLines() > 0) {
			if (fnf.length > 0 && showErrorMsg) {
				showFileNotFoundErrorMessage(fnf);
			} 
			buildList(tfObj);
			fileChooser.addItem(filename.getOrigName());
			setSourceBackground(sourceBackground);
			setSourceForeground(sourceForeground);
			if (previewPanel.getComponentCount() > 1) {
				previewLayout.show(previewPanel, filename.getOrigName());
			}			
		} else {
			if (showErrorMsg) {
				showFileNotFoundErrorMessage(fnf);
			}
			if (textFiles.size() == 1) {
				previewArea = new DebugList();
			}
		}
		return tfObj;
	}

	/**
	 * Lists source files whose modification time on disk is later than the debug info's timestamp;
	 * with no timestamp, or a path the loader cannot resolve, a file is not reported.
	 */
	private String[] getUnsynchFiles(TextFile tf, DebugResponse.DebugInfo dInfo) {
		Vector unsynchFileList = new Vector();
		if (dInfo != null && dInfo.getTimestamp() > 0) {
			Filename[] filenames = tf.getFilenames();
			for (int i = 0; i < filenames.length; i++) {
				String origName = filenames[i].getOrigName();
				String path = graphDebug.getInvoker().getFileLoader().getAbsolutePath(origName);
				if (path != null) {
					File f = new File(path);
					if (f.exists() && f.lastModified() > dInfo.getTimestamp()) {
						unsynchFileList.addElement(origName);
					}
				}
			}
		}
		String[] result = new String[unsynchFileList.size()];
		unsynchFileList.toArray(result);
		return result;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void getFile(LocalDebugInfo dInfo, Filename filename, long timestamp,
			boolean listing, boolean showErrorMsg) {
		TextFileObj tfo = null;
		tfo = (TextFileObj) textFiles.get(filename.getOrigName());
		boolean newFile = false;
		if (tfo == null || tfo.tf.getNumLines() == 0) { // load file
			tfo = getNewFile(dInfo, filename, timestamp, listing, showErrorMsg);
			newFile = true;
		} else {
			if (tfo.tf.getTimestamp() > 0
					&& !graphDebug
							.getInvoker()
							.getFileLoader()
							.checkTimestamp(tfo.tf.getFilenames(),
									tfo.tf.getTimestamp())) {
				unload(tfo.tf);
				if (dInfo == null && tfo.listing) {
					LocalDebugInfo tmp = graphDebug.getInvoker().getInfo(
							tfo.tf.getClassName(), graphDebug.isProcessing(),
							true);
					if (tmp != null) {
						dInfo = tmp;
					}
				}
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
			// e.g. one file gives: File 'A.cpy'<br> has been modified since last compilation!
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
		nrw.clear();
		ccbas = false;
		if (tFileObj != null && tFileObj.ldInfo != null) {
			String[] compOpts = tFileObj.ldInfo.getCompilerOptions();
			if (compOpts != null) {
				// e.g. '-rw=exit,stop' stores EXIT and STOP in nrw.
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
			// A newly built file starts folded unless Settings asks for copies expanded on load.
			if (newFile && !Settings.isExpandCopiesOnLoad()) {
				collapseAllCopies();
			}
		}
	}

	/**
	 * Names one missing file inline or several on indented lines, and asks for their directory to
	 * be listed in CLASSPATH or the code-prefix property.
	 */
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

	/**
	 * Builds a probe Breakpoint from the row's reference and looks for an equal one in the model;
	 * a row without a reference, or an empty model, gives null. The renderer calls this while
	 * painting rows.
	 */
	private Breakpoint getBreakpoint(int row) {
		CobolRef ref = tFileObj.tf.getBPArgs(getListingline(row));
		if (ref == null || breakpointModel == null
				|| breakpointModel.size() == 0) {
			return null;
		}
		Breakpoint target = new Breakpoint(ref);
		int idx;
		if ((idx = breakpointModel.indexOf(target)) >= 0) {
			return (Breakpoint) breakpointModel.elementAt(idx);
		}
		return null;
	}

	boolean isBreakpoint(int row) {
		return getBreakpoint(row) != null;
	}

	/**
	 * Creates the model and list for a newly loaded file, wires mouse and keys, and adds its
	 * scroll pane to previewPanel as a card named after the file.
	 */
	private void buildList(TextFileObj tfo) {
		previewModel = new DebugListModel();
		loadList(tfo.tf, previewModel);
		previewArea = new DebugList();
		final MouseInputAdapter mouseAdapt = new MouseInputAdapter() {
			public void mouseDragged(MouseEvent e) {
				// Dragging moves only the far end of the range.
				endDragLine = previewArea.locationToIndex(e.getPoint());
				repaint();
			}

			// Moving the mouse clears a LINK and restarts the hint timer at the new position.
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
					// A gutter click on a copy statement folds or unfolds it; on another line with
					// a reference it sends break or clear, e.g. break 120 "A.cbl" -fi 0 P; a line
					// without a reference does nothing.
					if (e.getX() < IMG_WIDTH) { // click on gutter
						CobolRef ref = tFileObj.tf.getBPArgs(getListingline(row));
						if (ref == null) {
							// no breakpoint reference for this line
						} else if (ref.isCopyStatement()) {
							if (previewModel.getLineAt(row).copyExpanded) {
								collapseCopy(row);
							} else {
								expandCopy(row);
							}
						} else {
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
					} else if (e.getX() > numberColumnLen + IMG_WIDTH) { // click on text
						String line = previewModel.getLineAt(row).lineStr;
						int cc = GraphUtilities.pixelsToOffset(previewMetrics, line,
								e.getX() - IMG_WIDTH - numberColumnLen);
						setCursorColumn(cc, row);
					}
				}
				// Left click selects the row, or with Shift extends the drag range to it.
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
					linkTimer.restart();
					break;
				// Double click on a name: when the debugger is not running or is processing, go to
				// its definition; otherwise display it. Return codes 6 and 25 only return focus, 0
				// and 22 highlight the name (0 also prints it), other codes and a null response go
				// to the definition.
				case 2:
					int row = previewArea.locationToIndex(e.getPoint());
					int listingLine = getListingline(row);
					CobolRef cobolLine = getFile().toCobolLine(listingLine);
					MyVarName vn = getVarName(e.getPoint());
					String word;
					if (vn != null && (word = vn.varName).length() > 0) {
						if (!graphDebug.isRunning() || graphDebug.isProcessing()) {
							goTo(cobolLine.lineNo(), word, cobolLine.getFileIndex());
						} else {
							restartTimer(e.getPoint());
							word = word.trim();
							DebugResponse resp = displayVar(word);
							if (resp != null) {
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
		if (previewMetrics == null) {
			previewMetrics = previewArea
					.getFontMetrics(previewFont);
		}
		previewRenderer = new DebugListCellRenderer(previewMetrics);
		previewArea.setCellRenderer(previewRenderer);
		// Row height equals the renderer's font height + 2, and the scroll unit is one row.
		previewArea.setFixedCellHeight(previewMetrics.getHeight() + 2);

		scrollPreviewArea = new JScrollPane(previewArea);
		scrollPreviewArea.getVerticalScrollBar().setFocusable(false);
		scrollPreviewArea.getHorizontalScrollBar().setFocusable(false);
		scrollPreviewArea.getVerticalScrollBar().setUnitIncrement(
				previewArea.getFixedCellHeight());
		tfo.sp = scrollPreviewArea;
		// The card name is the file's original name, the key previewLayout.show uses.
		previewPanel.add(scrollPreviewArea,
				new Filename(tfo.tf.getFilename()).getOrigName());
	}

	@SuppressWarnings("unchecked")
	private void loadList(TextFile tf, DebugListModel lm) {
		int n = tf.getNumLines();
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

	/**
	 * Enable-all is offered when some breakpoint is disabled, disable-all when some is enabled,
	 * remove-all when any exist; the list repaints for the gutter.
	 */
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
		breakpointEnAllBtn.setEnabled(disabledFound);
		breakpointDisAllBtn.setEnabled(enabledFound);
		breakpointEnAllItem.setEnabled(disabledFound);
		breakpointDisAllItem.setEnabled(enabledFound);
		breakpointRemoveAllBtn.setEnabled(bps != null && bps.length > 0);
		breakpointRemoveAllItem.setEnabled(bps != null && bps.length > 0);
		breakpointTableSelectionChanged(0);
		previewArea.repaint();
	}

	/**
	 * Redirects the GraphUtilities output stream into the output area.
	 */
	public void overwriteSysOut() {
		GraphUtilities.setOut(new PrintStream(new DebugOutputStream(
				textOutput)));
	}

	/**
	 * Each call displays the next name on the selected line whose display succeeds, round robin.
	 * With names A, B, C and position 1, B is tried first, then C and A; a success stores the
	 * following position. A full cycle without success reports that no variables were found.
	 */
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
		if (lastPosForVarSearch >= varNames.size()) {
			lastPosForVarSearch = 0;
		}
		int posSave = lastPosForVarSearch;
		do {
			DebugResponse resp = displayVar(((MyVarName) varNames
					.get(posSave++)).varName);
			if (resp != null && resp.getReturnCode() == 0) {
				String msg = "+ " + resp.getVarName() + " = "
						+ resp.getVarValue() + GraphDebugger.eol;
				outputResult(msg);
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
		if (selLine < 0) {
			return null;
		}
		String selectedLine = tFileObj.tf.getLine(getListingline(selLine), false);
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

	/**
	 * Appends on the GUI worker and moves the caret to the end so the area shows the last output.
	 */
	public void outputResult(final String str) {
		new IsguiWorker(false) {
			public void launch() {
				textOutput.append(str);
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

	/**
	 * Sets the search highlight, selection and cursor, scrolls the row into view and repaints.
	 */
	private void select(int line, int cp, String highlightedWord) {
		setHighlightedWord(highlightedWord);
		setSelectedLine(line);
		setCursorColumn(cp, line);
		ensureVisible(line);
		previewArea.repaint();
	}

	/**
	 * A different row resets the drag range to it and the round-robin position to 0; negatives
	 * become 0; the same row changes nothing.
	 */
	protected void setSelectedLine(int sl) {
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

	/**
	 * cursorX is the text origin plus the width of the first cc characters; e.g. origin 52 and
	 * 'MOVE ' 35 pixels wide give 87. Column 0 or a row past the end keeps the origin.
	 */
	private void setCursorColumn(int cc, int line) {
		if (previewModel == null) {
			return;
		}
		cursorColumn = cc;
		cursorX = numberColumnLen + IMG_WIDTH;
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

	/**
	 * Hides any tip and restarts the hint timer; a null point keeps the last position.
	 */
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

	/**
	 * Runs at once on the event thread, otherwise queued onto it.
	 */
	public void setCurrentLine(final int l, final boolean ensurevis) {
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

	/**
	 * Marks row l as the execution line and selects it. When it lies below the visible rows, the
	 * row scrolled to is one page minus one further down so l lands near the top: rows 100-130
	 * visible and l = 200 scroll to 229. The cursor goes to column 0 and the goto history is
	 * cleared.
	 */
	private void setCurrentLine0(int l, boolean ensurevis) {
		int newLine = l;
		currLine = newLine;
		setSelectedLine(newLine);
		int svidx = previewArea.getFirstVisibleIndex();
		int lvidx = previewArea.getLastVisibleIndex();
		if (previewModel != null && lvidx > 0 && currLine >= lvidx + 1) {
			newLine = Math.min(newLine + lvidx - svidx - 1,
					previewModel.getSize() - 1);
		}
		if (ensurevis) {
			ensureVisible(newLine);
		}
		setCursorColumn(0, newLine);
		previewArea.repaint();
		gotoList.clear();
		gotoIndex = -1;
		graphDebug.updateGotoActions(false, false);
	}

    public int getCurrentLine() {
        return currLine;
    }

    void repaintSource() {
        previewArea.repaint();
    }

    public void clearOutput() {
        new IsguiWorker(false) {
            public void launch() {
                textOutput.setText("");
            }
        }.start();
    }
    /**
     * With en true, commands are on: lists show their tables, step and run items enable, and jump
     * items also need canJump; pause is offered only while en is false, and on the toolbar only if
     * the program runs.
     */
    public void setEnabledAll(final boolean en, final boolean canJump) {
        if (en) {
            callStackLayout.last(callStackPanel);
            threadLayout.last(threadPanel);
        } else {
            callStackLayout.first(callStackPanel);
            threadLayout.first(threadPanel);
        }
        btnStepInto.setEnabled(en);
        btnNext.setEnabled(en);
        btnContinue.setEnabled(en);
        btnSuspend.setEnabled(!en && graphDebug.isRunning());
        btnJump.setEnabled(en && canJump);
        btnJumpOutPar.setEnabled(en && canJump);
        btnJumpOutProg.setEnabled(en && canJump);
        btnOutPar.setEnabled(en);
        btnOutProg.setEnabled(en);
        btnStepTo.setEnabled(en);
        btnStepToPgm.setEnabled(en);
        contItem.setEnabled(en);
        suspItem.setEnabled(!en);
        stepIntoItem.setEnabled(en);
        stepOverItem.setEnabled(en);
        runToItem.setEnabled(en);
        runToNextPgmItem.setEnabled(en);
        jumpItem.setEnabled(en && canJump);
        jumpOutItem.setEnabled(en && canJump);
        jumpOutProgItem.setEnabled(en && canJump);
        outParItem.setEnabled(en);
        outProgItem.setEnabled(en);
        quickWatchItem.setEnabled(en);
        varAddBtn.setEnabled(en);
        varRefreshBtn.setEnabled(en);
        varHexBtn.setEnabled(en);
        varAddItem.setEnabled(en); 
        varRefreshItem.setEnabled(en);
        varHexItem.setEnabled(en);
    }
    void setRunQuitEnabled(final boolean b) {
        btnRun.setEnabled(!b);
        btnStop.setEnabled(b);
    }
    void setRunEnabled(final boolean b) {
        btnRun.setEnabled(b);
    }
    void setQuitEnabled(final boolean b) {
        btnStop.setEnabled(b);
    }

    /**
     * Toolbar state for a session that is active (b) or not: run takes the opposite state to the
     * rest, and the memory bar is enabled only during a session.
     */
    public void setRunCommandsButtonsEnabled(final boolean b, final boolean canJump) {
        btnRun.setEnabled(!b);
        btnStop.setEnabled(b);
        btnContinue.setEnabled(b);
        btnSuspend.setEnabled(b);
        btnJump.setEnabled(b && canJump);
        btnJumpOutPar.setEnabled(b && canJump);
        btnJumpOutProg.setEnabled(b && canJump);
        btnNext.setEnabled(b);
        btnOutPar.setEnabled(b);
        btnOutProg.setEnabled(b);
        btnStepInto.setEnabled(b);
        btnStepTo.setEnabled(b);
        btnStepToPgm.setEnabled(b);
        memoryView.setEnabled(b);
    }

    /**
     * Empties both trees.
     */
    void clearTrees() {
		for (int i = 0; i < varRootNode.length; i++) {
			varRootNode[i].removeAllChildren();
			varTreeTable[i].reload();
		}
    }

    /**
     * Sets the autostep box on the GUI worker; its item listener starts or stops autostep.
     */
    protected void setAutostepState(final boolean b) {
        new IsguiWorker(false) {
            public void launch() {
                btnAutoStep.setSelected(b);
            }
        }.start();
    }
    /**
     * Copies the model contents into a typed array.
     */
    public Watch[] getMonitors() {
        Object[] mons = monitorModel.toArray();
        Watch[] Return = new Watch[mons.length];
        System.arraycopy(mons, 0, Return, 0, mons.length);
        return Return;
    }
    public Breakpoint[] getBreakpoints() {
        Object[] bps = breakpointModel.toArray();
        Breakpoint[] Return = new Breakpoint[bps.length];
        System.arraycopy(bps, 0, Return, 0, bps.length);
        return Return;
    }
    public String[] getWatchedVariableNames() {
        String[] vars = new String[watchedVarnames.size()];
        watchedVarnames.toArray(vars);
        return vars;
    }
    protected void setWatchedVariableNames(List wvn) {
		watchedVarnames = wvn;
        varRemoveAllBtn.setEnabled(watchedVarnames.size() > 0);
    }
    /**
     * Builds 'display -tree -x <name>' for each watched name, in order.
     */
    String[] getWatchedVariableCommands() {
        String[] vars = new String[watchedVarnames.size()];
        String pfx = "display -tree -x ";
        for (int i = 0; i < vars.length; i++) {
        	vars[i] = pfx + watchedVarnames.get(i);
        }
        return vars;
    }

    public boolean hasBreakpoints() {
        return breakpointModel.size() > 0;
    }
    public boolean hasMonitors() {
        return monitorModel.size() > 0;
    }

    /**
     * Same enablement rule as setBreakpoints, applied to the monitor controls.
     */
    public void setMonitors(final Watch[] ws) {
        this.monitorModel.setItems(ws);
        monitorTable.reload();
		boolean enabledFound = false;
		boolean disabledFound = false;
		if (ws != null)
			for (int i = 0; i < ws.length; i++) {
				if (ws[i].isEnabled())
					enabledFound = true;
				else
					disabledFound = true;
			}
        monitorEnAllBtn.setEnabled(disabledFound);
        monitorDisAllBtn.setEnabled(enabledFound);
        monitorEnAllItem.setEnabled(disabledFound);
        monitorDisAllItem.setEnabled(enabledFound);
		monitorRemoveAllBtn.setEnabled(ws != null && ws.length > 0);
		monitorRemoveAllItem.setEnabled(ws != null && ws.length > 0);
        monitorTableSelectionChanged(0);
    }

    /**
     * Marks every monitor inactive and reloads the table on the GUI worker.
     */
    public void deactivateMonitors() {
        new IsguiWorker(false) {
            public void launch() {
                Watch[] wcs = new Watch[monitorModel.size()];
                monitorModel.toArray(wcs);
                for (int i = 0; i < wcs.length; i++)
                    wcs[i].setActive(false);
                setMonitors(wcs);
            }
        }.start();
    }

    /**
     * Fills each frame's parent section, stores the stack and scrolls to its last row.
     */
    public void setParStack(final ParagraphObject[] parStack) {
        if (parStack != null)
            for (ParagraphObject po : parStack)
                setSection(po);
        callStackModel.setItems(parStack);
        callStackTable.reload();
        new IsguiWorker(false) {
            public void launch() {
                Rectangle rect = callStackTable.getCellRect(
                        callStackModel.size() - 1, 0, true);
                callStackTable.scrollRectToVisible(rect);
            }
        }.start();
    }

    /**
     * For a frame in a paragraph, walks back through the program's paragraphs within the same
     * declaratives region to the nearest section and records its name; a frame in a section, or no
     * section before the region ends, leaves it unset.
     */
    private void setSection(ParagraphObject po) {
        DebugResponse.DebugInfo info = graphDebug.getInvoker().getInfo(po.getProgName(), false, false, false); 
        if (info == null)
            return;
        DebugParagraph[] dps = info.getParagraphs();
        int idx = DebugUtilities.indexOfParagraph(po.getParagraphNumber(), po.isDeclaratives(), dps);
        if (idx >= 0 && ! dps[idx].isSection()) {
            for (int i = idx - 1; i >= 0; --i) {
                if (po.isDeclaratives() != dps[i].isInDeclaratives())
                    break;
                if (dps[i].isSection()) {
                    po.setParentSection(dps[i].getParagraphName());
                    break;
                }
            }
            return;
        }
    }
    
    /**
     * Names used by the statement starting at line and fileIndex: its debug line gives the first
     * listing line, the next debug line minus one the last, or the file end for the final one;
     * e.g. a statement at listing 40 with the next at 43 scans 40-42. Scanning stops at a line
     * without a CobolRef; the set keeps first-seen order without duplicates; an unknown statement
     * gives an empty set.
     */
    Set getStatementVarNames(int line, int fileIndex, DebugLine[] dLines, Set parNames) {
        Set varnames;
        TextFile file = getFile();
        int startLstLine = -1;
        int endLstLine = file.getNumLines();
        for (int i = 0; i < dLines.length; i++) {
            if (dLines[i].getLineNumber() == line && dLines[i].getFileIndex() == fileIndex) {
            	startLstLine = file.toListingLine(dLines[i].getLineNumber(), fileIndex);
            	if (i < dLines.length - 1) {
            		endLstLine = file.toListingLine(dLines[i + 1].getLineNumber(), dLines[i + 1].getFileIndex()) - 1;
            	}
            	break;
            }
        }
        varnames = new LinkedHashSet();
        if (startLstLine < 0)
        	return varnames;
        LocalDebugInfo ldInfo = tFileObj.ldInfo;
        int format = ldInfo != null ? ldInfo.getFormat() : 0;
    	for (int i = startLstLine; i <= endLstLine; i++) {
    		CobolRef cr = file.toCobolLine(i);
    		if (cr == null)
    			break;
    		String text = file.getLine(i, false);
    		List vns = getVarNames(text, -1, format, parNames);
    		for (int j = 0; j < vns.size(); j++) { 
    			varnames.add(((MyVarName)vns.get(j)).varName);
    		}
    	}
        return varnames;
    }
    
    /**
     * Rebuilds the current tree from the names in the current statement and, when previousLine >
     * 0, the previous one, sent as one composite display command; each returned tree is added with
     * a reload on the last.
     */
    void refreshCurrentVariables(int currentLine, int currentFileIndex, int previousLine, int previousFileIndex) {
    	varRootNode[0].removeAllChildren();
        DebugLine[] dLines = getFile().getDebugLines();
    	Set parnames = new HashSet();
    	getFile().getParagraphsNames(parnames);
    	
        Set varnames = getStatementVarNames(currentLine, currentFileIndex, dLines, parnames);
        if (previousLine > 0)
        	varnames.addAll(getStatementVarNames(previousLine, previousFileIndex, dLines, parnames));
        if (! varnames.isEmpty()) {
            Vector cmdList = new Vector();
            Iterator it = varnames.iterator();
            while (it.hasNext()) {
                String vn = (String) it.next();
				addDisplayCommand(vn, cmdList);
            }
            CompositeCommand cmd = new CompositeCommand(cmdList);
            DebugResponse r = graphDebug.getInvoker().processCommand(cmd);
            Tree[] tree = r.getTrees();
            if (tree != null && tree.length > 0) {
                for (int i = 0; i < tree.length; i++) {
                    setTree(tree[i], i == tree.length - 1, 0);
                }
            } else {
                varTreeTable[0].reload();
            }
        } else {
            varTreeTable[0].reload();
        }
    }

	/**
	 * A name that cannot form a display command is skipped.
	 */
	private void addDisplayCommand(String varname, Vector cmdList) {
		try {
			DisplayCommand dc = new DisplayCommand(new VarName(new DebugTM(varname)), true, true);
			dc.setDisplayAsText(true);
			cmdList.addElement(dc);
		} catch (DebuggerException e) {
		}
	}
    void refreshVariables() {
		for (int i = 0; i < varRootNode.length; i++) {
			refreshVariables(i);
		}
	}
	/**
	 * Redisplays one tree, watched names for index 1 and current root names for index 0, as one
	 * composite command. In the watched tree, roots that match no returned tree by name, ignoring
	 * case, are removed from the tree while watchedVarnames keeps them.
	 */
	void refreshVariables(int idx) {
		Vector cmdList = new Vector();
		if (idx == 1) {
			for (int i = 0; i < watchedVarnames.size(); i++) {
				addDisplayCommand((String) watchedVarnames.get(i), cmdList);
			}
		} else {
			for (int i = 0; i < varRootNode[idx].getChildCount(); i++) {
				addDisplayCommand(
						((VariableNode) varRootNode[idx].getChildAt(i)).getName(),
						cmdList);
			}
		}
		if (cmdList.isEmpty()) {
			return;
		}
		CompositeCommand cmd = new CompositeCommand(cmdList);
		DebugResponse r = graphDebug.getInvoker().processCommand(cmd);
		Tree[] tree = r.getTrees();
		if (tree == null)
			tree = new Tree[0];
		if (tree.length > 0) {
			for (int i = 0; i < tree.length; i++) {
				setTree(tree[i], i == tree.length - 1, idx);
			}
		}
		if (idx == 1 && tree.length < varRootNode[idx].getChildCount()) {
			if (tree.length == 0)
				varRootNode[idx].removeAllChildren();
			else {
				for (int i = 0; i < varRootNode[idx].getChildCount();) {
					boolean found = false;
					String varName = ((VariableNode) varRootNode[idx].getChildAt(i))
							.getName();
					for (int j = 0; j < tree.length && !found; j++)
						found |= varName.equalsIgnoreCase(tree[j].getRoot()
								.getVarName());

					if (!found)
						varRootNode[idx].removeChildAt(i);
					else
						i++;
				}
			}
			varTreeTable[idx].reload();
		}
	}
	/**
	 * Case-insensitive membership test on watchedVarnames.
	 */
	private boolean isWatchedVarName(String varName) {
		for (int i = 0; i < watchedVarnames.size(); i++) {
			if (((String)watchedVarnames.get(i)).equalsIgnoreCase(varName))
				return true;
		}
		return false;
	}
	public void setTree(final Tree tree, final boolean reload) {
		setTree(tree, reload, 1);
	}
	/**
	 * Adds or updates a root node named after the tree's root variable, matched ignoring case. A
	 * single child whose name before '(' equals the parent's takes the parent's name and replaces
	 * it, e.g. 'TAB(3)' with one child 'TAB(3,1)'; if the parent has no '(', only identical names
	 * merge. New watched roots are recorded in watchedVarnames.
	 */
	private void setTree(final Tree tree, final boolean reload, int treeIndex) {
	if (tree == null)
		return;
	String varName = tree.getRoot().getVarName();
	VariableNode varNode = null;
	for (int i = 0; i < varRootNode[treeIndex].getChildCount(); i++) {
		VariableNode node = (VariableNode)varRootNode[treeIndex].getChildAt(i);
		if (node.getName().equalsIgnoreCase(varName)) {
			varNode = node;
			break;
		}
	}
	VariableNode newNode = GraphUtilities.buildVariableNode(tree);
	if (newNode.getChildCount() == 1) {
		// a single child with the same base name replaces its parent
		VariableNode child0 = (VariableNode) newNode.getChildAt(0);
		String n1 = newNode.getName();
		String n2 = child0.getName();
		int idx = n1.indexOf('(');
		if (idx >= 0) {
			n1 = n1.substring(0, idx).trim();
			idx = n2.indexOf('(');
			if (idx >= 0)
				n2 = n2.substring(0, idx).trim();
		}
		if (n1.equals(n2)) {
			child0.setName(newNode.getName());
			newNode = child0;
		}
	}
	if (varNode != null)
		varModel[treeIndex].updateNode(varNode, newNode);
	else {
		varRootNode[treeIndex].addChild(newNode);
		if (treeIndex == 1 && ! isWatchedVarName(varName)) {
			watchedVarnames.add(varName);
			varRemoveAllBtn.setEnabled(true);
		}
	}
	// Reloading loses expansion and scroll, so both are captured first and put back on later
	// events.
	if (reload) {
		final Enumeration expPaths = varTreeTable[treeIndex].getTreeTableCellRenderer()
			.getExpandedDescendants(new TreePath(varRootNode[treeIndex].getPath()));
		final JScrollPane treePanel = varScrollPane[treeIndex];
		final int vScroll = treePanel.getVerticalScrollBar().getValue();
		varTreeTable[treeIndex].reload();
		final JTree jtree = varTree[treeIndex];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (expPaths != null) {
					while (expPaths.hasMoreElements()) {
						jtree.expandPath((TreePath) expPaths.nextElement());
					}
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				treePanel.getVerticalScrollBar().setValue(vScroll);
			}
		});
	}
	// Receiving a tree opens the variables area when it is closed.
	if (! isVariablesAreaOpen())
		openVariablesArea();
}

    /**
     * The current thread is given by name, or empty when there is none.
     */
    public void setThreads(final ThreadObject[] treads,
            final ThreadObject currThread) {
        if (currThread != null)
            this.threadModel.setCurrThread(currThread.getName());
        else
            this.threadModel.setCurrThread("");
        this.threadModel.setItems(treads);
        threadTable.reload();
    }

    /**
     * Shows used/total memory in units of 1,000,000 bytes with the thousands part after the dot,
     * e.g. a total of 268435456 bytes as '268.435'; a total of 0 or less resets the bar.
     */
    public void setMemory(final long tot, final long free) {
        new IsguiWorker(false) {
            public void launch() {
                if (tot > 0) {
					StringBuffer memTip = new StringBuffer();
					memTip.append("<html>Total memory: ");
					long used = tot - free;
					long totM = tot / 1000000;
					memTip.append(totM);
					memTip.append(".");
					memTip.append((tot % 1000000) / 1000);
					memTip.append("Mb<br>");
					memTip.append("Used memory: ");
					long usedM = used / 1000000;
					memTip.append(usedM);
					memTip.append(".");
					memTip.append((used % 1000000) / 1000);
					memTip.append("Mb<br>");
					memTip.append("Free memory: ");
					long freeM = free / 1000000;
					memTip.append(freeM);
					memTip.append(".");
					memTip.append((free % 1000000) / 1000);
					memTip.append("Mb<br>");
					memTip.append("Click to force garbage collector<html>");
					
					StringBuffer memStr = new StringBuffer();
					memStr.append(usedM);
					memStr.append(".");
					memStr.append((used % 1000000) / 1000);
					memStr.append("/");
					memStr.append(totM);
					memStr.append(".");
					memStr.append((tot % 1000000) / 1000);
					memStr.append("Mb");

					memoryView.setString(memStr.toString());
					memoryView.setMaximum((int) tot);
					memoryView.setValue((int) used);
					memoryView.setToolTipText(memTip.toString());
                } else {
					memoryView.setValue(0);
					memoryView.setMaximum(1);
					memoryView.setString("");
					memoryView.setToolTipText("Click to force garbage collector");
                }
        }
    }.start();
    }

    public void setInitFocus() {
        GraphUtilities.setFirstFocusedComponent(lineCommand);
    }

	/**
	 * Hover tip, run by tipTimer. In the gutter it names the copy file to fold or unfold, in the
	 * number column the source line and file, and over text it marks the name as a LINK and, when
	 * the debugger runs, is idle and the popup is closed, shows its value.
	 */
	private class TipAction implements ActionListener {
		private Point mousePos;
		final int maxCols = 120;
		final int maxRows = 10;
		int numRows;

		void setMousePos(Point pos) {
			mousePos = pos;
		}

		/**
		 * Breaks text into 120-character rows and counts them in numRows; e.g. 250 characters
		 * become rows of 120, 120 and 10.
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
			// x ranges: below IMG_WIDTH is the gutter, then the number column, then the text.
			if (mousePos.x < IMG_WIDTH) {
				final int row = previewArea.locationToIndex(mousePos);
				if (row < previewModel.getSize()) {
					final Line line = previewModel.getLineAt(row);
					if (line.copyStmt()) {
						String origName = getFile().getFilenames()[line.copyFileIndex]
								.getOrigName();
						String path = graphDebug.getInvoker()
								.getFileLoader().getAbsolutePath(origName);
						tipText = (line.copyExpanded ? "Collapse" : "Expand")
								+ " copy '" + path + "'";
					}
				}
			} else if (mousePos.x < IMG_WIDTH + numberColumnLen) {
				final int row = previewArea.locationToIndex(mousePos);
				if (row < previewModel.getSize()) {
					final Line line = previewModel.getLineAt(row);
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
				if (vn != null
						&& !statements.contains(up = vn.varName
								.toUpperCase())
						&& !keywords.contains(up) && !guiwords.contains(up)) {
					final int row = previewArea.locationToIndex(mousePos);
					final String line = previewModel.getLineAt(row).lineStr;
					// adjust mouse position (x) to the text
					int cc = GraphUtilities.pixelsToOffset(previewMetrics,line,mousePos.x - IMG_WIDTH - numberColumnLen);

					setHighlightedVar(vn.varName,HighlightVarType.LINK,row,cc);
				}

				if (!graphDebug.isRunning() || graphDebug.isProcessing()
						|| listPopup.isVisible())
					return;

				if (vn != null) {
					final String word = vn.varName.trim();
					final DebugResponse resp = displayVar(word);
					if (resp != null && resp.getReturnCode() == 0) {
						final boolean addOffsLen;
						// 88-level items, file descriptors and graphical controls show only the name and
						// value; every other type also shows offset and length.
						switch (resp.getVarType()) {
						case DebugUtilities.VarValue._88_LEVEL_TYPE:
						case DebugUtilities.VarValue.FILE_DESCRIPTOR_TYPE:
						case DebugUtilities.VarValue.GRAPHICAL_TYPE:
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
			// The text area shows at most maxRows rows; longer text is wrapped in a scroll pane.
			if (tipText != null) {
				final JTextArea tipArea = new JTextArea(tipText);
				tipArea.setFont(tipFont);
				tipArea.setRows(Math.min(maxRows, numRows));
				tipArea.setEditable(false);
				tipArea.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createLineBorder(Color.black),
						BorderFactory.createEmptyBorder(1, 1, 1, 1)));
				tipArea.setBackground(tipBackground);
				tipArea.setForeground(tipForeground);
				// Placed in screen coordinates, 20 pixels above the mouse.
				Point loconscr = previewArea.getLocationOnScreen();
				final Component c;
				if (numRows > maxRows)
					c = new JScrollPane(tipArea);
				else
					c = tipArea;
				tipPopup = PopupFactory.getSharedInstance().getPopup(null, c,
						mousePos.x + loconscr.x, mousePos.y + loconscr.y - 20);
				tipArea.setCaretPosition(0);
				tipPopup.show();
			}
		}
	}
	
	/**
	 * The new delay applies from the next restart, which happens at once.
	 */
	public void setVariableHintDelay(int delay) {
		tipTimer.setInitialDelay(delay);
		tipTimer.restart();
	}

	// -- hide the tip popup window
	public void hideTipPopup() {
		if (tipPopup != null) {
			tipPopup.hide();
			tipPopup = null;
		}
	}

	/**
	 * Returns the shown file's name in quotes.
	 */
	public String menuBPintoCMD(int row) {
		return "\"" + tFileObj.tf.getFilename() + "\"";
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

	/**
	 * Only a HIGHLIGHT set by a double click counts; a hover LINK gives null.
	 */
	protected String getHighlightedVariable() {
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

	/**
	 * Stores divider positions and table column widths in Settings, where setVisible and the tab
	 * builders read them back.
	 */
	protected void saveWindowLayout() {
		Settings.setMainSplitPaneDividerLocation(mainSplitPane
				.getDividerLocation());
		Settings.setOutputSplitPaneDividerLocation(bottomSplitPane
				.getDividerLocation());
		topSplitPaneDividerLocation = topSplitPane.getDividerLocation();
		varSplitPaneDividerLocation = varSplitPane.getDividerLocation();
		Settings.setSourceSplitPaneDividerLocation(topSplitPaneDividerLocation);
		Settings.setVariableSplitPaneDividerLocation(varSplitPaneDividerLocation);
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

	/**
	 * Keeps at most 50 entries by dropping the oldest before adding.
	 */
	protected void setLastCommand(String cmd) {
		if (commandHistoryModel.size() == 50) {
			commandHistoryModel.remove(0);
		}
		commandHistoryModel.addElement(cmd);
		commandHistory.ensureIndexIsVisible(commandHistoryModel.size() - 1);
		clearHistoryItem.setEnabled(true);
		clearHistoryBtn.setEnabled(true);
	}

	/**
	 * Clears graphDebug's history as well as this list.
	 */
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

	/**
	 * Maps a listing line back to a row after the model changed; a line that is not visible gives
	 * row 0.
	 */
	private void setCurrListingLine(int line) {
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
		// Same mapping for the selection, also falling back to row 0.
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
		// Listing lines are captured before the model changes and mapped back after, because
		// folding shifts every row below the fold; the drag range cannot be mapped and is cleared.
		final int currListingLine = getCurrListingLine(); // used below
		final int selListingLine = getSelListingLine();

		previewModel
				.expandCopy(previewModel.getLineAt(row), row);

		if (currListingLine >= 0)
			setCurrListingLine(currListingLine);
		if (selListingLine >= 0)
			setSelListingLine(selListingLine);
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

		// Unfolds nested copies too, in one top-down sweep.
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

		// Needs the TextFile to tell which rows belong to the copy.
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
		// Indexes at or past the end, or with no model, give -1.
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

		// An expansion changes the row count, so the current and selected rows are remapped and
		// the drag range cleared, as in expandCopy.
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

	/**
	 * Shortcut parameters from Settings: element 1 is the key code and element 0 the modifiers.
	 */
	private KeyStroke getKeyStroke(JMenuItem item, String propName) {
		final String shortcut = Settings.getShortcut(propName);
		final int[] params = Settings.getShortcutParams(shortcut);
		return KeyStroke.getKeyStroke(params[1], params[0]);
	}

	/**
	 * Replaces the popup shortcuts with the configured ones, including the F2 set for
	 * display-on-line.
	 */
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
