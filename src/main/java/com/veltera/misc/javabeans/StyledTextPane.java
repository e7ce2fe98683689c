/*
 * A read-only COBOL source pane that colours text lazily at paint time. paintComponent takes the
 * document text under the visible clip, and setStyleAttributes tokenizes it line by line with
 * PreProcessor. It then applies named document styles chosen by token number and by word sets, and
 * Swing paints the styled text. Colours, source format and toggles are read from the owning
 * CobolSourceViewer on each use, so the viewer is shared state. Before the text, paintClientArea
 * paints area bands and dividers for formats 1 and 2. checkFormat can change the viewer's format
 * while it is still 0, which ends that styling pass.
 */
package com.veltera.misc.javabeans;

import com.veltera.compiler.CobolToken;
import com.veltera.compiler.GuiWords;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenList;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyledDocument;

public class StyledTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Character-column boundaries for format 1. They split five bands (0-6, 6-7, 7-11, 11-72,
	 * 72-80) and are also the x positions of the dividers.
	 */
	private static final int[] ANSI_AREA_COLUMNS = {6, 7, 11, 72, 80};
    /**
     * Boundaries for format 2; the band after column 5 stretches to the pane's right edge.
     */
    private static final int[] TERMINAL_AREA_COLUMNS = {1, 5};    
	private static final Set statements = new HashSet();
	private static final Set keywords = new HashSet();
	private static final String eol;
    static {
    	for (int i = 0; i < CobolToken.tokDesc.length; i++) {
    		if (CobolToken.isStat[i]) {
    			statements.add(CobolToken.tokDesc[i]);
    		} else {
    			keywords.add(CobolToken.tokDesc[i]);
    		}
    	}
    	statements.add("::");
    	statements.add(":>");
    	for (int i = 0; i < GuiWords.guiWords.length; i++) {
    		keywords.add(GuiWords.guiWords[i]);
    	}
		// The same separator is inserted between lines on load and counted between lines when
		// styling, which keeps text offsets and document offsets in step.
		eol = System.getProperty("line.separator", "\n");
    }
	/**
	 * Number of lines read by the last load, and 0 for empty input.
	 */
	private int lineCount;
	private CobolSourceViewer viewer;

	public StyledTextPane(CobolSourceViewer viewer) {
		this.viewer = viewer;
		setContentType("text/plain");
		setEditable(false);
		setOpaque(false);
		setDoubleBuffered(true);
		setBackground(new Color(this.viewer.getSourceBackground()));
		setForeground(new Color(this.viewer.getSourceForeground()));
		
        StyledDocument doc = getStyledDocument();
        // __EndOfLine__ is the document property Swing's text kits use as the line separator when
        // writing the text out.
        doc.putProperty("__EndOfLine__", eol);
	}

	public void setContents(final InputStream is) {
		setContents(new InputStreamReader(is));
	}	

	/**
	 * Document changes run on the event dispatch thread; a call from another thread blocks until
	 * the load has finished, and an interruption or a failure there is only printed.
	 */
	public void setContents(final Reader reader) {
		if (SwingUtilities.isEventDispatchThread()) {
			setContentsImpl(reader);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						setContentsImpl(reader);
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lines are joined with eol, with no separator after the last line. The old text is then
	 * replaced whole and the caret moves back to the start.
	 */
	private void setContentsImpl(Reader reader) {
		BufferedReader bufReader = new BufferedReader(reader);
		int i = 0;
		StringBuffer sb = new StringBuffer();
		try {
			String line = bufReader.readLine();
			while (line != null) {
				if (i > 0) {
					sb.append(eol);
				}
				sb.append(line);
				line = bufReader.readLine();
				i++;
			}
		} catch (IOException e) {
			// ignore
		}
		lineCount = i;
		StyledDocument doc = getStyledDocument();
		try {
			doc.remove(0, doc.getLength());
			doc.insertString(0, sb.toString(), null);
			setCaretPosition(0);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Styles text that must be the document content beginning at offset. Each line's tokens are
	 * walked, separators included, and each span is recomputed from the line itself. Gaps the
	 * token list leaves are styled as source, so offset advances exactly as the document does.
	 */
	protected void setStyleAttributes(String text, int offset)
			throws IOException, BadLocationException {
		StyledDocument doc = getStyledDocument();
		BufferedReader reader = new BufferedReader(new StringReader(text));
		int i = 0;
		Hashtable nrw = viewer.getNotReservedWordsTable();
		int format = viewer.getSourceFormat();
		String line = reader.readLine();
		while (line != null) {
			if (i > 0) {
				offset += eol.length();
			}
			// If checkFormat gives a format other than the current one, the viewer takes it and
			// this pass stops, leaving the remaining lines unstyled this time.
			int newFormat = checkFormat(line);
			if (newFormat != format) {
				reader.close();
				viewer.setSourceFormat(newFormat);
				return;
			}
			StringBuffer buf = new StringBuffer(line);
			TokenList tl = PreProcessor.tokenizer(buf, '.', true, true, nrw);
			boolean isComment = false;
			boolean firstToken = true;
			int end = 0, beg = 0;
			for (Token tk = tl.getFirstWithSep(); tk != null; tk = tl.getNextWithSep()) {
				String wordUp = tk.getWord();
				int offs = tk.getOffset();
				// diff is how far the previous token's end reaches past this token's start. With a
				// previous end of 10 and offs 8, diff is 2, so only columns 10 up to end get
				// styled. With offs 12, diff is -2, so columns 10-11 are first styled as source.
				int diff = end - offs;
				end = Math.min(line.length(), offs + wordUp.length());
				String word;
				if (diff >= 0) {
					beg = Math.min(end, offs + diff);
					word = line.substring(beg, end);
				} else {
					// rileva spazi prima del token
					beg = Math.min(offs, offs + diff);
					word = line.substring(beg, offs);
					// spazi prima del token gia' considerati
					doc.setCharacterAttributes(offset, word.length(), doc.getStyle("source"), true);
					offset += word.length();
					word = line.substring(offs, end);
				}
				// A fully overlapped or empty token leaves nothing new to style.
				if (word.length() == 0) {
					continue;
				}
				AttributeSet attr;				
				// Once a comment marker has been seen, the rest of the line is a comment;
				// isComment starts false on every line.
				if (isComment) {
					attr = doc.getStyle("comment");
				} else {
					// Token numbers select the style. firstToken stays true until a token with
					// visible text is seen, so only a number leading the line can count as a level
					// number.
					switch (tk.getToknum()) {
					case 10001:
					case 10024:
						attr = doc.getStyle("string");
						firstToken = false;
						break;
					case 10017:
						attr = doc.getStyle("number");
						firstToken = false;
						break;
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
						attr = doc.getStyle("figurativeConstant");
						firstToken = false;
						break;
					case 10002: {
						// For example, "05" as the first word of a line gets the level-number
						// style, while "05" later in the line is styled as a number.
						if (firstToken && isLevelNumber(word)) {
							attr = doc.getStyle("levelNumber");
						} else {
							attr = doc.getStyle("number");
						}
						firstToken = false;
						break;
					} 
					case 10016: 
						if (word.startsWith("*>") || word.startsWith("|")) {
							attr = doc.getStyle("comment");
							firstToken = false;
						} else {
							if (word.trim().length() > 0) {
								firstToken = false;
							}
							attr = doc.getStyle("source");
						}
						break;
					default:
						// A word starting with '*' is a comment only at column 6 in format 1 or
						// column 0 in format 2; anywhere else it is plain source.
						if (tk.getWord().startsWith("*")) {
							if (format == 1 && tk.getOffset() == 6 
									|| format == 2 && tk.getOffset() == 0) {
								attr = doc.getStyle("comment");
								isComment = true;
							} else {
								attr = doc.getStyle("source");
							}
						} else if (nrw.contains(wordUp)) {
							attr = doc.getStyle("source");
						} else if (statements.contains(wordUp)) {
							attr = doc.getStyle("statement");
						} else if (keywords.contains(wordUp)) {
							attr = doc.getStyle("keyword");
						} else {
							attr = doc.getStyle("source");
						}
						firstToken = false;
						break;
					}
 				}
				doc.setCharacterAttributes(offset, word.length(), attr, true);
				offset += word.length();
			}
			// Text after the last token is styled as source, so offset lands at the end of the
			// line before the next separator is added.
			if (end < line.length()) {
				String w = line.substring(end);
				doc.setCharacterAttributes(offset, w.length(), doc.getStyle("source"), true);
				offset += w.length();
			}
			line = reader.readLine();
			i++;
		}
		reader.close();
	}

	/**
	 * Clears the clip to the source background, then paints bands and dividers at column multiples
	 * of the width of 'X', shifted by the left inset. They line up with the text only when every
	 * character has that width.
	 */
	protected void paintClientArea(Rectangle clip, Graphics g) {
		g.setColor(new Color(viewer.getSourceBackground()));
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		int format = viewer.getSourceFormat();
		if (viewer.isShowAreaBackground()) {
			if (format == 1) {
				FontMetrics fm = getFontMetrics(getFont());
				int charWidth = fm.charWidth('X');
				int gap = getInsets().left;
				g.setColor(new Color(viewer.getAnsiSequenceNumberBackground()));
				// With an inset of 3 and a character width of 8, the first band covers x 0-51 and
				// the next band covers x 51-59.
				g.fillRect(0, 0, gap + charWidth * ANSI_AREA_COLUMNS[0], getHeight());
				g.setColor(new Color(viewer.getAnsiIndicatorAreaBackground()));
				g.fillRect(gap + charWidth * ANSI_AREA_COLUMNS[0], 0, charWidth * (ANSI_AREA_COLUMNS[1] - ANSI_AREA_COLUMNS[0]), getHeight());
				g.setColor(new Color(viewer.getAnsiAreaABackground()));
				g.fillRect(gap + charWidth * ANSI_AREA_COLUMNS[1], 0, charWidth * (ANSI_AREA_COLUMNS[2] - ANSI_AREA_COLUMNS[1]), getHeight());
				g.setColor(new Color(viewer.getAnsiAreaBBackground()));
				g.fillRect(gap + charWidth * ANSI_AREA_COLUMNS[2], 0, charWidth * (ANSI_AREA_COLUMNS[3] - ANSI_AREA_COLUMNS[2]), getHeight());
				g.setColor(new Color(viewer.getAnsiIdentificationAreaBackground()));
				g.fillRect(gap + charWidth * ANSI_AREA_COLUMNS[3], 0, charWidth * (ANSI_AREA_COLUMNS[4] - ANSI_AREA_COLUMNS[3]), getHeight());
			} else if (format == 2) {
				FontMetrics fm = getFontMetrics(getFont());
				int charWidth = fm.charWidth('X');
				int gap = getInsets().left;
				g.setColor(new Color(viewer.getTerminalIndicatorAreaBackground()));
				g.fillRect(0, 0, gap + charWidth * TERMINAL_AREA_COLUMNS[0], getHeight());
				g.setColor(new Color(viewer.getTerminalAreaABackground()));
				g.fillRect(gap + charWidth * TERMINAL_AREA_COLUMNS[0], 0, charWidth * (TERMINAL_AREA_COLUMNS[1] - TERMINAL_AREA_COLUMNS[0]), getHeight());
				g.setColor(new Color(viewer.getTerminalAreaBBackground()));
				// The last band takes whatever width remains to the right.
				g.fillRect(gap + charWidth * TERMINAL_AREA_COLUMNS[1], 0, getWidth() - gap - (charWidth * TERMINAL_AREA_COLUMNS[1]), getHeight());
			}
		}
		if (viewer.isShowAreaDividers()) {
			int[] columns = null;
			if (format == 1) {
				columns = ANSI_AREA_COLUMNS;
			} else if (format == 2) {
				columns = TERMINAL_AREA_COLUMNS;
			}
			if (columns != null) {
				FontMetrics fm = getFontMetrics(getFont());
				Color dividerColor = new Color(viewer.getAreaDividerColor());
				g.setColor(dividerColor);
				int charWidth = fm.charWidth('X');
				int gap = getInsets().left;
				for (int i = 0; i < columns.length; i++) {
					int x = gap + charWidth * columns[i];
					g.drawLine(x, 0, x, getHeight());
				}
			}
		}		
	}	
	
    protected void paintComponent(Graphics g) {
    	Rectangle clip = g.getClipBounds();
    	paintClientArea(clip, g);
    	StyledDocument doc = getStyledDocument();
    	// Styling runs only when the clip spans the full viewport width; narrower repaints show
    	// the attributes set by earlier passes.
    	if (clip.width == viewer.getScrollPane().getViewport().getSize().width) {
	        int rowStartOffset = viewToModel(new Point(0, clip.y));
	        // One extra font line below the clip makes the partly visible last row get styled as
	        // well.
	        int endOffset = viewToModel(new Point(0, clip.y + clip.height + g.getFontMetrics().getHeight()));
	        endOffset = Math.min(doc.getLength(), endOffset);
	        if (endOffset > rowStartOffset && doc.getLength() > 0) { 
		        try {
					String text = doc.getText(rowStartOffset, endOffset - rowStartOffset);
					setStyleAttributes(text, rowStartOffset);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
    	}
        // Attributes are set before the superclass paints, so this same paint already shows them.
        super.paintComponent(g);
    }	
    
    
    /* (non-Javadoc)
     * @see javax.swing.text.JTextComponent#getScrollableTracksViewportWidth()
     */
    public boolean getScrollableTracksViewportWidth() {
    	// The pane follows the viewport width only while its preferred width fits; otherwise it
    	// keeps that width and scrolls horizontally.
    	return getUI().getPreferredSize(this).width <= getParent().getSize().width;
    }
    
    private static boolean isLevelNumber(String str) {
    	try {
    		int num = Integer.parseInt(str);
    		return num >=1 && num <= 49 || num == 66 || num == 77 || num == 78 || num == 88;
    	} catch (NumberFormatException ex) {
    		return false;
    	}
    }
    
    // guesses the source format from a line while the format is still undetermined (0)
    private int checkFormat(String line) {
    	int format = viewer.getSourceFormat();
    	boolean mixedFormat = viewer.isSourceFormatMixed();
    	if (format == 0 && line.length() > 0) {
    		// A '*' in column 0 means format 2, unless the line starts with "*>" and mixed format
    		// is off.
    		if (line.charAt(0) == '*' && (mixedFormat || line.length() == 1 || line.charAt(1) != '>')) {
    			return 2;
    		}
    		if (line.charAt(0) == '/' || line.charAt(0) == '$') {
    			return 2;
    		}
    		// Leading blanks are skipped only to tell a blank line from one with text; a blank
    		// line leaves the format undecided at 0.
    		int i = 0;
    		while (i < line.length() && (line.charAt(i) == ' ' || line.charAt(i) == '\t')) {
    			i++;
    		}
    		if (i < line.length()) {
    			// Column 6 holding '*', '$' or '/', or a space with more text after it, means
    			// format 1. A "*>" or ">>" starting in the first six columns overrides that with
    			// 3, or with 2 in mixed mode. Any other non-blank line gives 3, or 2 in mixed
    			// mode.
    			if (line.length() > 6 && (line.charAt(6) == '*' || line.charAt(6) == '$') 
    					|| line.length() > 7 && line.charAt(6) == ' ' || line.length() > 6 && line.charAt(6) == '/') {
    				for (i = 0; i < 6; i++) {
    					if (line.charAt(i) == '*' && line.charAt(i + 1) == '>'
    						|| line.charAt(i) == '>' && line.charAt(i + 1) == '>') {
    						if (mixedFormat) {
    							return 2;
    						}
    		    			return 3;
    					}
    				}
    				if (format == 0) {
    					return 1;
    				}
    			} else if (mixedFormat) {
    				return 2;
    			} else {
    				return 3;
    			}
    		}
    	} 
    	return format;
    }
    
    /**
	 * @return lineCount
	 */
	public int getLineCount() {
		return lineCount;
	}
	
	/**
	 * Returns a 1-based line number only when the offset is the first character of a line and 0
	 * otherwise. For example, offset 0 gives 1; LineNumberRuler shows an empty label for 0.
	 */
	public int getLineNumber(int rowStartOffset) {
    	
    	Element root = getDocument().getDefaultRootElement();
    	int index = root.getElementIndex( rowStartOffset );
    	Element line = root.getElement( index );
    	
    	if (line.getStartOffset() == rowStartOffset) {
    		return index + 1;
    	}
    	else
    		return 0;
    }
}
