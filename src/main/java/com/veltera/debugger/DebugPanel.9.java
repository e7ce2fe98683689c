package com.veltera.debugger;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenList;
import com.veltera.debugger.dialogs.FindDialog;
import com.veltera.gui.IsguiWorker;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DebugPanel extends JPanel {
	
	static class MyVarName {
		String varName;
		String origText;
		
		MyVarName(String v, String t) {
			varName = v;
			origText = t;
		}
	}
	
	private static class TextFileObj {
		TextFile              tf;
		JScrollPane           sp;
		boolean               listing;
		LocalDebugInfo		  ldInfo;
	}
	
	private enum HighlightVarType {
		NONE, HIGHLIGHT, LINK;
	};
	
	private class DebugList extends JList {
		private static final long serialVersionUID = 123L;

		/**
		 * Once a width is known, it is pinned to the longest line so horizontal scrolling covers
		 * it; the height still comes from the list.
		 */
		public Dimension getPreferredSize() {
			if (preferredPreviewWidth > 0)
				return new Dimension(preferredPreviewWidth, 
							 super.getPreferredSize().height); 
			else 
				return super.getPreferredSize(); 
		}
		public List getSelectedValuesList() {
			List result = new ArrayList();
			if (previewModel == null) {
				return result;
			}
			int start = startDragLine;
			int end = endDragLine;
			if (start < 0 || end < 0) {
				return result; 
			}
			
			// The drag may run upward. The range is normalised and inclusive, and -1 at either end
			// means no selection.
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
	
	private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
	private static final Cursor DEF_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

	private static final Set statements = new HashSet();
	private static final Set keywords = new HashSet();
	private static FontMetrics previewMetrics;
	
	private static int numberColumnLen;
	private static int preferredPreviewWidth;

	private static Color sourceBackground;
	private static Color sourceForeground;
	

	private GraphDebugger graphDebug;
	
	private String mainProgram;
	private Hashtable textFiles = new Hashtable();
	private FindDialog.FindParam  fparam;
	private String            highlightedWord;
	private String            highlightedVar;
	private HighlightVarType  highlightVarType = HighlightVarType.NONE;
	private int               highlightedVarLine;
	private int               highlightedVarCol;
	private TextFileObj       tFileObj;

	private final Hashtable nrw = new Hashtable();

	private JComboBox fileChooser = new JComboBox() {
		private static final long serialVersionUID = 123L;

		{
			// registers the combo with the tooltip manager
			setToolTipText("");
		}

		// The tooltip shows the full selected name; null hides it when nothing is selected.
		public String getToolTipText(MouseEvent e) {
			Object i;
			if ((i = getSelectedItem()) != null) {
				return i.toString();
			} else {
				return null;
			}
		}
	};
	private List gotoList = new ArrayList();
	private int gotoIndex = -1;
	private JPanel previewPanel;
	private CardLayout previewLayout = new CardLayout();
	JList previewArea;   

	private int currLine;
	private int cursorColumn;
	private int cursorX;
	private int selLine;
	private String currFile = "";
	
	
	
	private List<MyVarName> getVarNames(String line, int caretPosition, int format, Set parNames) {
		ArrayList<MyVarName> vars = new ArrayList<MyVarName>();
		TokenList tl = new TokenList();
		PreProcessor.tokenizer(tl, new StringBuffer(line), 0, "",
				 false, (char) '.', null, false, true,
				 format, false);
		for (Token tk = tl.getFirst(); tk != null;
			 tk = tl.getNext()) {
			// Tokens numbered 10000 are recorded in nrw first. nrw.contains tests the table's
			// values, as Hashtable.contains does, and a name found there is never rejected by the
			// keyword filter below.
			if (tk.getToknum() == 10000) {
				tk.putKeyword(nrw);
			}
		}
		StringBuffer built = null;
		int startIndex = 0;
		for (Token tk = tl.getFirst(); tk != null;
		 	 tk = tl.getNext()) {
			
			boolean hostVar = false;	
			// A name starts at a 10009 token. When a caret is given, only tokens starting at or
			// before it qualify; a negative caret collects every name on the line.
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
				// Words joined by 603 or 522 tokens keep their spaces, and words joined by 10006
				// become dotted. A trailing joiner with no word after it drops the name, except a
				// 10006, or a 522 after a 58 token.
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
							built = null;
							tk = tl.getAt(currIdx);
							break;
						}
					}
					// Up to two consecutive groups opened by token 40 are appended. Depth is
					// counted against token 41, and an unbalanced group discards the whole name.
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
					// The name must reach the caret. A last token at offset 4 with a 3-character
					// word covers 4 to 6, so caret 7 rejects it.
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
					// origText is the exact slice of the line from the first to the last token, so
					// the original spacing is kept.
					vars.add(new MyVarName(v,
						line.substring(startIndex, lastToken.getOffset() + 
										lastToken.getWord().length())));
					// For a name without a dot, scanning resumes from its first token. That lets
					// the trailing words of "A OF B" also yield their own entries.
					if (v.indexOf('.') < 0) {
						tk = tl.getAt(currIdx);
					}
					break;
				}
			}
		}
		return vars;
	}

	public static boolean isLevelNumber(String text) {
		try {
			int num = Integer.parseInt(text); 
			// Accepts 1 to 49, 66, 77, 78 and 88, so "07" qualifies. Text that does not parse,
			// such as " 1", returns false.
			return  (num >= 1 && num <= 49) || num == 66 || num == 77 ||
					num == 78 || num == 88;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	
	private DebugResponse displayVar(String word) {
		if (word != null && word.length() > 0) {
			return graphDebug.getInvoker().processCommand("display " + word);
		}
		return null;
	}
	
	private void initNumberColumnLen() {
		if (tFileObj.tf.getNumLines() > 0) {
			// The gutter holds the digits of the line count. For example, 1234 lines with a
			// 7-pixel "0" gives 4*7+4 = 32. An empty file keeps the previous width.
			numberColumnLen = String.valueOf(tFileObj.tf.getNumLines()).length() *
							  previewMetrics.stringWidth("0") + 4;
		}
	}
	
	private void setPreferredListWidth() {
		if (tFileObj != null && previewMetrics != null) {
			// The 20-pixel margin matches the text start offset used for cursorX in find. These
			// widths are static and shared by every panel.
			preferredPreviewWidth = previewMetrics.stringWidth(tFileObj.tf.getLongestLine()) +
									20 + numberColumnLen + 2;
		}			   	
	}

	
	private void changeFile(boolean reloadTextFile, Filename file,
							long timestamp, boolean showErrorMsg) {
		currFile = file.getOrigName();
		graphDebug.setUnloadEnabled(!currFile.equals(mainProgram));
		// The current line must be saved into the old file before getFile swaps tFileObj; the new
		// file's saved line is restored afterwards.
		if (tFileObj != null) {
			tFileObj.tf.setCurrLine(currLine);
		}
		if (reloadTextFile) {
			getFile(null, file, timestamp, false, showErrorMsg);
		}
		initNumberColumnLen();
		setPreferredListWidth();
		setCurrentLine(tFileObj.tf.getCurrLine());
	}
	
	void resetIdxs() {
		currLine = -1;
		setSelectedLine(-1);
	}
	
	
	public void doFind(final String cmd, final boolean backSearch, final boolean fromTop) {
		new IsguiWorker(false) {
			public void launch() {
				StringTokenizer st = new StringTokenizer(cmd);
				if (st.countTokens() < 2) {
					outputResult("- usage " + st.nextToken() + " text" + GraphDebugger.eol);
				} else {
					String text = st.nextToken();
					// The first token is the command word. Switching the delimiter to newline
					// takes the rest of the line, inner spaces included, as the search text.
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
	
	public void find(final FindDialog.FindParam fp) {
		new IsguiWorker(false) {
			public void launch() {
				graphDebug.getFindDialog().addItemToSearchList(fp.toSearch);
				
				fparam = fp;
				int len = fparam.toSearch.length();
				
				// searchFromTop is consumed once so that repeating the same search continues from
				// the last hit instead of restarting.
				if (fparam.searchFromTop) {
					fparam.searchFromTop = false;
					setSelectedLine(0);
					setCursorColumn(0, selLine);
					cursorX = 20 + numberColumnLen;
				}
				String match;
				boolean up;
				
				if (fparam.matchCase) {
					match = fparam.toSearch;
					up = false;
				} else {
					// Without matchCase the pattern is upper-cased and the lines are read
					// upper-cased too. Without matchMinusUnderscore, underscores become hyphens,
					// and the lines are requested with the same flag.
					match = fparam.toSearch.toUpperCase();
					up = true;
				}
				boolean mMinusUnderscore = fparam.matchMinusUnderscore;
				if (!mMinusUnderscore) {
					match = match.replaceAll("_", "-");	
				}
	
				TextFile tFile = tFileObj.tf;
				
				int selListingLine = getListingline(selLine);
				if (fparam.backSearch) {
					String s = tFile.getLine(selListingLine, up, mMinusUnderscore);
					if (cursorColumn < s.length()) {
						s = s.substring(0, cursorColumn);
					}
					int rc = s.lastIndexOf(match);
					// A match ending exactly at the cursor is the previous hit, because select
					// puts the cursor after it. It is cut off so a repeated backward search moves
					// on.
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
								select(getLineIndex(i, true), (rc + len), fparam.toSearch);
								return;
							}
						}
						if (fparam.wrapSearch) {
							// The wrap pass goes back to the starting line, so a single hit on
							// that line before the cursor is still found.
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
					String s = tFile.getLine(selListingLine, up, mMinusUnderscore);
					// The search starts at cursorColumn, which select left just past the previous
					// match.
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

	private void setHighlightedWord(String w) {
		this.highlightedWord = w;
		// A highlighted word and a highlighted variable are mutually exclusive.
		if (highlightedWord != null) {
			this.highlightedVar = null;
		}
	}

	private void setHighlightedVar(String v) {
		setHighlightedVar(v, HighlightVarType.HIGHLIGHT, -1, -1);
	}

	private void setHighlightedVar(String v, HighlightVarType hvt, 
								   int line, int col) {
		this.highlightedVar = v;
		this.highlightVarType = hvt;
		highlightedVarLine = line; 
		highlightedVarCol = col;
		this.highlightedWord = null;
		// Only LINK highlighting shows the hand cursor.
		if (highlightVarType == HighlightVarType.LINK) {
			graphDebug.getFrame().setCursor(HAND_CURSOR);
		} else {
			graphDebug.getFrame().setCursor(DEF_CURSOR);
		}
		previewArea.repaint();
	}
	
	boolean isWholeWord(String s, int rc, int len) {
		char ch;
		if (rc == 0) {
			ch = ' ';
		} else {
			ch = s.charAt(rc - 1);
		}
		// Hyphens and underscores count as word characters. Position 0 acts as if preceded by a
		// space. At end of line ch still holds the preceding character, which already passed the
		// test.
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
	
	private TextFileObj load(LocalDebugInfo dInfo, Filename newFile, long timestamp, boolean listing) {
		// The outgoing file's line is stored before getFile replaces tFileObj. currLine is then
		// -1, so changeFile stores -1 in the new file, which opens with no current line.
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

	void unload(TextFile tf) {
		// The main program is never unloaded; entries are keyed by original name.
		if (!tf.getFilename().equals(mainProgram)) {
			textFiles.remove(new Filename(tf.getFilename()).getOrigName());
			fileChooser.removeItem(new Filename(tf.getFilename()).getOrigName());
		}
	}
	
	
	
	public void goTo(int line, String par, int fileIndex) {
		goTo(line, par, fileIndex, false, -1);
	}
	
	private LocalDebugInfo.Location getMemberLocation(LocalDebugInfo ldInfo, String name, int listingLine) {
		if (!ldInfo.isReady()) {
			JFrame frame = graphDebug.getFrame();
			Cursor cursor = frame.getCursor();
			frame.setCursor(BUSY_CURSOR);
			// This blocks the caller until the debug info is ready, showing the wait cursor and
			// then restoring the previous one.
			ldInfo.waitUntilIsReady();
			frame.setCursor(cursor);
		}
		return ldInfo.getMemberLocation(name, listingLine, tFileObj.tf);
	}

	public void goTo(int line, String par, int fileIndex, boolean islastparagraph, int lastline) {
		TextFile tFile = tFileObj.tf;
		int listingLine = tFile.toListingLine(line, fileIndex);
		
		LocalDebugInfo ldInfo = tFileObj.ldInfo;
		// A paragraph name wins over the line number. Debug info is tried first, then the text
		// file's paragraph table; if neither resolves it, the line number is kept.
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
			// With no current execution line, the target becomes current, or lastline does when it
			// maps to a shown line.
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
			// Each jump pushes both its origin and its destination, and the index is left on the
			// destination.
			gotoList.add(new Integer(selListingLine));
			select(selectedLine, 0);
			gotoList.add(new Integer(listingLine));
			gotoIndex = gotoList.size() - 1;
			graphDebug.updateGotoActions(true, false);
		}
	}
	/**
	 * Callers must only invoke this while the index is above 0; updateGotoActions enables the
	 * action accordingly. forward likewise needs an entry after the index.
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
	
	private TextFileObj getNewFile(LocalDebugInfo dInfo, Filename filename,
								   long timestamp, boolean listing, boolean showErrorMsg) {
		TextFileObj tfObj = new TextFileObj();
		
		// An empty base name yields a TextFile built from the debug info's error string.
		if (filename.getBaseName().length() > 0) {
			tfObj.tf = new TextFile(graphDebug.getInvoker().getFileLoader(), 
									dInfo, filename, timestamp, listing, true);
		} else {
			tfObj.tf = new TextFile(dInfo != null ? dInfo.getErrorString() : null);
		}
		tfObj.ldInfo = dInfo;
		tfObj.listing = listing;
		
		String[] fnf = tfObj.tf.getFilesNotFound();
		// The file is registered even when empty, but only files with lines are added to the
		// chooser and built.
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
			// When the very first file is empty, an empty list is created so previewArea is never
			// null.
			if (textFiles.size() == 1) {
				previewArea = new DebugList();
			}
		}
		return tfObj;
	}

	private String[] getUnsynchFiles(TextFile tf, DebugResponse.DebugInfo dInfo) {
		Vector unsynchFileList = new Vector();
		// Files changed on disk after the debug info timestamp are reported. A missing or zero
		// timestamp, or an unresolved path, contributes nothing.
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
	
	
}
