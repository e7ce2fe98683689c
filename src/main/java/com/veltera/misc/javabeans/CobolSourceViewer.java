/*
 * Displays COBOL source in a styled text pane inside a scroll pane, with a line-number ruler as
 * the row header and a status line below. The constructor builds one named style per token kind on
 * a shared unnamed parent style, so a font change on that parent reaches every style, while the
 * colour and effect setters edit one style and repaint the pane. Every setContents overload ends
 * in the Reader form, which hands the text to the pane and sizes the ruler. Ctrl+F on the pane
 * opens a find dialog that runs a line-by-line search with wrap-around, and a caret listener keeps
 * the status line's row, column and percentage current. Bean properties can be copied to and from
 * a Properties object through introspection.
 */
package com.veltera.misc.javabeans;

import com.veltera.rts.Factory;
import com.veltera.rts.FindDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class CobolSourceViewer extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Values for sourceFormat; the field starts at UNKNOWN_FORMAT, and only ANSI_FIXED and
	 * TERMINAL_FIXED make the area setters below repaint.
	 */
	public final static int UNKNOWN_FORMAT = 0;
	public final static int ANSI_FIXED = 1;
	public final static int TERMINAL_FIXED = 2;
	public final static int ANSI_FREE = 3;

	/**
	 * Bit flags combined into the int style properties and decoded by setStyleEffects, so 3 means
	 * bold and italic and 0 means plain.
	 */
	public final static int BOLD = 1;
	public final static int ITALIC = 2;
	public final static int UNDERLINE = 4;

	/**
	 * Names given to the document styles in addStylesToDocument, so other code can look a style up
	 * by name in the pane's document.
	 */
	public final static String SOURCE_STYLE_NAME = "source";
	public final static String KEYWORD_STYLE_NAME = "keyword";
	public final static String STATEMENT_STYLE_NAME = "statement";
	public final static String STRING_STYLE_NAME = "string";
	public final static String NUMBER_STYLE_NAME = "number";
	public final static String COMMENT_STYLE_NAME = "comment";
	public final static String LEVEL_NUMBER_STYLE_NAME = "levelNumber";
	public final static String FIGURATIVE_CONSTANT_NAME = "figurativeConstant";

	private int sourceFormat = UNKNOWN_FORMAT;
	private String sourceFontName = "Monospaced";
	private int sourceFontSize = 10;
	/**
	 * Colours are packed ints with the top byte as alpha, but new Color(int) uses only the low 24
	 * bits, so they always come out opaque.
	 */
	private int sourceBackground = 0xFFFFFFFF;
	private int sourceForeground = 0xFF000000;
	private boolean sourceFormatMixed;

	private int keywordForeground = 0xFF0000FF;
	private int statementForeground = 0xFFFF0099;
	private int stringForeground = 0xFF008000;
	private int numberForeground = 0xFFCC0000;
	private int commentForeground = 0xFF808000;
	private int levelNumberForeground = 0xFFCC00CC;
	private int figurativeConstantForeground = 0xFFCC6600;

	/**
	 * Bit masks of BOLD, ITALIC and UNDERLINE for each token style; they start at 0, so every
	 * token style starts plain.
	 */
	private int keywordStyle;
	private int statementStyle;
	private int stringStyle;
	private int numberStyle;
	private int commentStyle;
	private int levelNumberStyle;
	private int figurativeConstantStyle;

	private int areaDividerColor = 0xFFB0B4B9;
	private boolean showLineNumbers = true;
	private boolean showAreaDividers;
	private boolean showAreaBackground;
	private boolean showStatusLine = true;
	/**
	 * Comma-separated word list as last set; nrw holds its upper-cased tokens, and the getter
	 * returns the raw string, not the table.
	 */
	private String notReservedWords = "";
	private int ansiSequenceNumberBackground = 0xFFFFFFD5;
	private int ansiIndicatorAreaBackground = 0xFFFFFFFF;
	private int ansiAreaABackground = 0xFFC0D5D6;
	private int ansiAreaBBackground = 0xFFD2DFD3;
	private int ansiIdentificationAreaBackground = 0xFFEFEFEF;
	private int terminalIndicatorAreaBackground = 0xFFFFFFFF;
	private int terminalAreaABackground = 0xFFC0D5D6;
	private int terminalAreaBBackground = 0xFFD2DFD3;

	/**
	 * Each token from notReservedWords, upper-cased, maps to itself, so a lookup by key is all a
	 * caller needs; duplicate tokens collapse into one entry.
	 */
	private final Hashtable nrw = new Hashtable();

	private Style source;
	private Style keyword;
	private Style statement;
	private Style string;
	private Style number;
	private Style comment;
	private Style levelNumber;
	private Style figConst;
	/**
	 * Unnamed parent of source; font family and size are set here, so every named style inherits
	 * them through source.
	 */
	private Style def;

	private StyledTextPane textPane;
	private JScrollPane scrollPane;
	private StatusLine statusLine;
	private LineNumberRuler verticalRuler;

	private FindDialog findDialog;
	private JPopupMenu defaultPopup;
	
	/**
	 * Key listeners registered on the viewer are kept here rather than on the pane, so the pane's
	 * own listener can hold back Ctrl+F before forwarding.
	 */
	private Vector keyListeners = new Vector();

	/**
	 * The stream is read with the platform default charset and is not closed here; the caller owns
	 * it.
	 */
	public CobolSourceViewer(InputStream is) throws IOException {
		this();
		setContents(is);
	}

	public CobolSourceViewer() {
		super();
		setLayout(new BorderLayout());

		// The pane comes from a protected factory called during construction, so an override runs
		// before any field initializers of a subclass.
		textPane = createStyledTextPane(this);
		textPane.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				maybeShowPopup(e);
			}

			public void mousePressed(MouseEvent e) {
				maybeShowPopup(e);
			}

			private void maybeShowPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					getDefaultPopup().show(
							(Component) e.getSource(), e.getX(), e.getY());
				}
			}
		});
		// Ctrl+F on key press opens the find dialog and is not forwarded; every other press,
		// release and typed event goes to the listeners in keyListeners, in the order they were
		// added.
		textPane.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown()) {
					find();
				} else {
					for (Enumeration en = keyListeners.elements(); en.hasMoreElements(); ) {
						((KeyListener) en.nextElement()).keyPressed(e);
					}
				}
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_F || !e.isControlDown()) {
					for (Enumeration en = keyListeners.elements(); en.hasMoreElements(); ) {
						((KeyListener) en.nextElement()).keyReleased(e);
					}
				}
			}

			public void keyTyped(KeyEvent e) {
				if (e.getKeyCode() != KeyEvent.VK_F || !e.isControlDown()) {
					for (Enumeration en = keyListeners.elements(); en.hasMoreElements(); ) {
						((KeyListener) en.nextElement()).keyTyped(e);
					}
				}
			}
		});
		// Styles must exist before getFont(source) below, since source is null until
		// addStylesToDocument runs.
		addStylesToDocument(textPane.getStyledDocument());

		Font f = getFont(source);
		textPane.setFont(f);
		scrollPane = new JScrollPane(textPane);

		statusLine = createStatusLine();
		statusLine.setFont(f);
		verticalRuler = createVerticalRuler(textPane);
		verticalRuler.setFont(f);
		// The ruler copies the pane's colours once here; later changes go through
		// setSourceBackground and setSourceForeground, which update both.
		verticalRuler.setBackground(textPane.getBackground());
		verticalRuler.setForeground(textPane.getForeground());
		scrollPane.setRowHeaderView(verticalRuler);

		// Start values before any caret move, matching a caret at offset 0.
		statusLine.setRowCol(1, 1);
		statusLine.setPercentage(0);

		add(scrollPane, BorderLayout.CENTER);
		add(statusLine, BorderLayout.SOUTH);

		textPane.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				// Shows the caret on every move once the pane is displayable, so the position is
				// visible even though nothing else turns it on.
				if (textPane.isDisplayable()
						&& !textPane.getCaret().isVisible()) {
					textPane.getCaret().setVisible(true);
				}
				int dot = e.getDot();
				int[] lineCol = computeLineCol(dot);
				statusLine.setRowCol(lineCol[0], lineCol[1]);
				double docLen = textPane.getStyledDocument().getLength();
				// Offset over document length, truncated: a caret at offset 50 in a 200-character
				// document shows 25.
				statusLine.setPercentage((int) (dot * 100 / docLen));
			}
		});
	}

	/**
	 * Built on first use and reused for every later popup trigger.
	 */
	private JPopupMenu getDefaultPopup() {
		if (defaultPopup == null) {
			defaultPopup = createDefaultPopup();
		}
		return defaultPopup;
	}


	/**
	 * Two items, copy and select all, with labels looked up through Factory.getSysMsg by key; each
	 * just calls the viewer's method of the same name.
	 */
	private JPopupMenu createDefaultPopup() {
		JPopupMenu popup = new JPopupMenu();
		JMenuItem copy = new JMenuItem(Factory.getSysMsg("copy"));
		copy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copy();
			}
		});
		popup.add(copy);

		JMenuItem selectall = new JMenuItem(Factory.getSysMsg("selectall"));
		selectall.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectAll();
			}
		});
		popup.add(selectall);

		return popup;
	}


	/**
	 * Overridable factory hooks used only by the constructor to build the pane, status line and
	 * ruler.
	 */
	protected StyledTextPane createStyledTextPane(CobolSourceViewer viewer) {
		return new StyledTextPane(viewer);
	}

	protected StatusLine createStatusLine() {
		return new StatusLine();
	}

	protected LineNumberRuler createVerticalRuler(StyledTextPane textPane) {
		return new LineNumberRuler(textPane);
	}

	/**
	 * Family and size are read through the style's parents, so for source they come from def; the
	 * result is always plain, whatever the bold or italic settings.
	 */
	private Font getFont(Style style) {
		return new Font(StyleConstants.getFontFamily(style), Font.PLAIN,
				StyleConstants.getFontSize(style));
	}

	/**
	 * Turns a point size into pixels for the screen: at 96 dpi, 10 becomes round(10 * 96 / 72.0) =
	 * round(13.33) = 13.
	 */
	protected int computeFontSize(int origSize) {
		return (int) Math.round(origSize
				* Toolkit.getDefaultToolkit().getScreenResolution() / 72.0);
	}

	/**
	 * Every token style takes source as parent and only sets a foreground, so family and size
	 * always come from def.
	 */
	protected void addStylesToDocument(StyledDocument doc) {
		def = doc.addStyle(null, StyleContext.getDefaultStyleContext().getStyle(
				StyleContext.DEFAULT_STYLE));
		source = doc.addStyle(SOURCE_STYLE_NAME, def);
		// Setting the font on def after source was added still reaches source, because attribute
		// lookups walk the parent chain when they are read.
		StyleConstants.setFontFamily(def, sourceFontName);
		StyleConstants.setFontSize(def, computeFontSize(sourceFontSize));
		keyword = doc.addStyle(KEYWORD_STYLE_NAME, source);
		setStyleForeground(keyword, keywordForeground);
		statement = doc.addStyle(STATEMENT_STYLE_NAME, source);
		setStyleForeground(statement, statementForeground);
		string = doc.addStyle(STRING_STYLE_NAME, source);
		setStyleForeground(string, stringForeground);
		number = doc.addStyle(NUMBER_STYLE_NAME, source);
		setStyleForeground(number, numberForeground);
		comment = doc.addStyle(COMMENT_STYLE_NAME, source);
		setStyleForeground(comment, commentForeground);
		levelNumber = doc.addStyle(LEVEL_NUMBER_STYLE_NAME, source);
		setStyleForeground(levelNumber, levelNumberForeground);
		figConst = doc.addStyle(FIGURATIVE_CONSTANT_NAME, source);
		setStyleForeground(figConst, figurativeConstantForeground);
	}

	public int getSourceFormat() {
		return sourceFormat;
	}

	public void setSourceFormat(int format) {
		setSourceFormat(format, true);
	}

	/**
	 * Passing false stores the format without repainting, for a caller that sets several values
	 * and repaints once; an equal value does nothing.
	 */
	public void setSourceFormat(int format, boolean refresh) {
		if (sourceFormat != format) {
			sourceFormat = format;
			if (refresh) {
				textPane.repaint();
			}
		}
	}

	public int getSourceBackground() {
		return sourceBackground;
	}

	/**
	 * Sets both pane and ruler so the row header keeps the same colour as the text area; there is
	 * no equality check, so each call reapplies the colour.
	 */
	public void setSourceBackground(int sourceBackground) {
		this.sourceBackground = sourceBackground;
		Color c = new Color(this.sourceBackground);
		textPane.setBackground(c);
		verticalRuler.setBackground(c);
	}

	public int getSourceForeground() {
		return sourceForeground;
	}

	public void setSourceForeground(int sourceForeground) {
		this.sourceForeground = sourceForeground;
		Color c = new Color(this.sourceForeground);
		textPane.setForeground(c);
		verticalRuler.setForeground(c);
	}

	public boolean isSourceFormatMixed() {
		return sourceFormatMixed;
	}

	public void setSourceFormatMixed(boolean mixedFormat) {
		if (sourceFormatMixed != mixedFormat) {
			sourceFormatMixed = mixedFormat;
			textPane.repaint();
		}
	}

	public String getSourceFontName() {
		return sourceFontName;
	}

	/**
	 * Changes def, which every token style inherits from, then pushes a new Font to the pane,
	 * ruler and status line.
	 */
	public void setSourceFontName(String sourceFontName) {
		this.sourceFontName = sourceFontName;
		StyleConstants.setFontFamily(def, sourceFontName);
		updateFont();
	}

	public int getSourceFontSize() {
		return sourceFontSize;
	}

	/**
	 * Zero, negative and unchanged sizes are ignored; the stored value stays in points and only
	 * the style gets the pixel size.
	 */
	public void setSourceFontSize(int sourceFontSize) {
		if (sourceFontSize != this.sourceFontSize && sourceFontSize > 0) {
			this.sourceFontSize = sourceFontSize;
			StyleConstants.setFontSize(def, computeFontSize(this.sourceFontSize));
			updateFont();
		}
	}

	/**
	 * The pane, ruler and status line all take the same font, so row heights in the ruler track
	 * the text.
	 */
	private void updateFont() {
		Font f = getFont(source);
		textPane.setFont(f);
		verticalRuler.setFont(f);
		statusLine.setFont(f);
		doLayout();
	}

	private void setStyleForeground(Style attrStyle, int rgb) {
		StyleConstants.setForeground(attrStyle, new Color(rgb));
	}

	public int getKeywordForeground() {
		return keywordForeground;
	}

	/**
	 * Each foreground setter follows one pattern: skip an equal value, update the single style
	 * that owns the colour, then repaint so text already in the pane picks it up.
	 */
	public void setKeywordForeground(int keywordForeground) {
		if (this.keywordForeground != keywordForeground) {
			this.keywordForeground = keywordForeground;
			setStyleForeground(keyword, this.keywordForeground);
			textPane.repaint();
		}
	}

	public int getStatementForeground() {
		return statementForeground;
	}

	public void setStatementForeground(int statementForeground) {
		if (this.statementForeground != statementForeground) {
			this.statementForeground = statementForeground;
			setStyleForeground(statement, this.statementForeground);
			textPane.repaint();
		}
	}

	public int getStringForeground() {
		return stringForeground;
	}

	public void setStringForeground(int stringForeground) {
		if (this.stringForeground != stringForeground) {
			this.stringForeground = stringForeground;
			setStyleForeground(string, this.stringForeground);
			textPane.repaint();
		}
	}

	public int getNumberForeground() {
		return numberForeground;
	}

	public void setNumberForeground(int numberForeground) {
		if (this.numberForeground != numberForeground) {
			this.numberForeground = numberForeground;
			setStyleForeground(number, this.numberForeground);
			textPane.repaint();
		}
	}

	public int getCommentForeground() {
		return commentForeground;
	}

	public void setCommentForeground(int commentForeground) {
		if (this.commentForeground != commentForeground) {
			this.commentForeground = commentForeground;
			setStyleForeground(comment, this.commentForeground);
			textPane.repaint();
		}
	}

	public int getLevelNumberForeground() {
		return levelNumberForeground;
	}

	public void setLevelNumberForeground(int levelNumberForeground) {
		if (this.levelNumberForeground != levelNumberForeground) {
			this.levelNumberForeground = levelNumberForeground;
			setStyleForeground(levelNumber, this.levelNumberForeground);
			textPane.repaint();
		}
	}

	public int getFigurativeConstantForeground() {
		return figurativeConstantForeground;
	}

	public void setFigurativeConstantForeground(
			int figurativeConstantForeground) {
		if (this.figurativeConstantForeground != figurativeConstantForeground) {
			this.figurativeConstantForeground = figurativeConstantForeground;
			setStyleForeground(figConst, this.figurativeConstantForeground);
			textPane.repaint();
		}
	}

	public boolean isShowLineNumbers() {
		return showLineNumbers;
	}

	/**
	 * Removing the row header view hides the ruler without dropping it, so turning the setting
	 * back on reattaches the same instance.
	 */
	public void setShowLineNumbers(boolean showLineNumbers) {
		if (this.showLineNumbers != showLineNumbers) {
			this.showLineNumbers = showLineNumbers;
			if (this.showLineNumbers) {
				scrollPane.setRowHeaderView(verticalRuler);
			} else {
				scrollPane.setRowHeaderView(null);
			}
			scrollPane.doLayout();
		}
	}

	public boolean isShowAreaDividers() {
		return showAreaDividers;
	}

	public void setShowAreaDividers(boolean showAreaDivider) {
		if (this.showAreaDividers != showAreaDivider) {
			this.showAreaDividers = showAreaDivider;
			// Dividers only matter for fixed formats, so other formats skip the repaint.
			if (getSourceFormat() == ANSI_FIXED
					|| getSourceFormat() == TERMINAL_FIXED) {
				textPane.repaint();
			}
		}
	}

	public boolean isShowAreaBackground() {
		return showAreaBackground;
	}

	public void setShowAreaBackground(boolean showAreaBackground) {
		if (this.showAreaBackground != showAreaBackground) {
			this.showAreaBackground = showAreaBackground;
			textPane.repaint();
		}
	}

	public boolean isShowStatusLine() {
		return showStatusLine;
	}

	/**
	 * Adds or removes the status line from the SOUTH slot; the component itself is kept and keeps
	 * receiving caret updates either way.
	 */
	public void setShowStatusLine(boolean showStatusLine) {
		if (this.showStatusLine != showStatusLine) {
			this.showStatusLine = showStatusLine;
			if (this.showStatusLine) {
				add(statusLine, BorderLayout.SOUTH);
			} else {
				remove(statusLine);
			}
			doLayout();
		}
	}

	public String getNotReservedWords() {
		return notReservedWords;
	}

	/**
	 * A null argument is stored as the empty string, which clears the table. The rest is
	 * upper-cased and split on commas with no trimming, so "next, exit" gives the keys NEXT and "
	 * EXIT".
	 */
	public void setNotReservedWords(String notReserverdWords) {
		this.notReservedWords = notReserverdWords;
		if (notReservedWords == null) {
			notReservedWords = "";
		}
		nrw.clear();
		if (notReservedWords.length() > 0) {
			String[] tokens = notReservedWords.toUpperCase().split("\\,");
			for (int i = 0; i < tokens.length; i++) {
				nrw.put(tokens[i], tokens[i]);
			}
		}
		textPane.repaint();
	}

	/**
	 * Returns the live table, so a caller that edits it changes what the viewer holds.
	 */
	public Hashtable getNotReservedWordsTable() {
		return nrw;
	}

	public StyledTextPane getStyledTextPane() {
		return textPane;
	}

	public StatusLine getStatusLine() {
		return statusLine;
	}

	public LineNumberRuler getVerticalRuler() {
		return verticalRuler;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public int getAnsiSequenceNumberBackground() {
		return ansiSequenceNumberBackground;
	}

	/**
	 * The ANSI area colours only repaint when area backgrounds are shown and the format is
	 * ANSI_FIXED; otherwise the value is stored for later use.
	 */
	public void setAnsiSequenceNumberBackground(int ansiSequenceNumberBackground) {
		if (this.ansiSequenceNumberBackground != ansiSequenceNumberBackground) {
			this.ansiSequenceNumberBackground = ansiSequenceNumberBackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	public int getAnsiIndicatorAreaBackground() {
		return ansiIndicatorAreaBackground;
	}

	public void setAnsiIndicatorAreaBackground(int ansiIndicatorAreaBackground) {
		if (this.ansiIndicatorAreaBackground != ansiIndicatorAreaBackground) {
			this.ansiIndicatorAreaBackground = ansiIndicatorAreaBackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	public int getAnsiAreaABackground() {
		return ansiAreaABackground;
	}

	public void setAnsiAreaABackground(int ansiAreaABackground) {
		if (this.ansiAreaABackground != ansiAreaABackground) {
			this.ansiAreaABackground = ansiAreaABackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	public int getAnsiAreaBBackground() {
		return ansiAreaBBackground;
	}

	public void setAnsiAreaBBackground(int ansiAreaBBackground) {
		if (this.ansiAreaBBackground != ansiAreaBBackground) {
			this.ansiAreaBBackground = ansiAreaBBackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	public int getAnsiIdentificationAreaBackground() {
		return ansiIdentificationAreaBackground;
	}

	public void setAnsiIdentificationAreaBackground(
			int ansiIdentificationAreaBackground) {
		if (this.ansiIdentificationAreaBackground != ansiIdentificationAreaBackground) {
			this.ansiIdentificationAreaBackground = ansiIdentificationAreaBackground;
			if (isShowAreaBackground() && getSourceFormat() == ANSI_FIXED) {
				textPane.repaint();
			}
		}
	}

	public int getTerminalIndicatorAreaBackground() {
		return terminalIndicatorAreaBackground;
	}

	/**
	 * The terminal area colours follow the same rule as the ANSI ones, but for TERMINAL_FIXED.
	 */
	public void setTerminalIndicatorAreaBackground(
			int terminalIndicatorAreaBackground) {
		if (this.terminalIndicatorAreaBackground != terminalIndicatorAreaBackground) {
			this.terminalIndicatorAreaBackground = terminalIndicatorAreaBackground;
			if (isShowAreaBackground() && getSourceFormat() == TERMINAL_FIXED) {
				textPane.repaint();
			}
		}
	}

	public int getTerminalAreaABackground() {
		return terminalAreaABackground;
	}

	public void setTerminalAreaABackground(int terminalAreaABackground) {
		if (this.terminalAreaABackground != terminalAreaABackground) {
			this.terminalAreaABackground = terminalAreaABackground;
			if (isShowAreaBackground() && getSourceFormat() == TERMINAL_FIXED) {
				textPane.repaint();
			}
		}
	}

	public int getTerminalAreaBBackground() {
		return terminalAreaBBackground;
	}

	public void setTerminalAreaBBackground(int terminalAreaBBackground) {
		if (this.terminalAreaBBackground != terminalAreaBBackground) {
			this.terminalAreaBBackground = terminalAreaBBackground;
			if (isShowAreaBackground() && getSourceFormat() == TERMINAL_FIXED) {
				textPane.repaint();
			}
		}
	}

	/**
	 * Each flag is tested on its own, so 5 (BOLD and UNDERLINE) sets bold and underline and clears
	 * italic; bits above 4 are ignored.
	 */
	private void setStyleEffects(Style attrStyle, int style) {
		StyleConstants.setBold(attrStyle, (style & BOLD) == BOLD);
		StyleConstants.setItalic(attrStyle, (style & ITALIC) == ITALIC);
		StyleConstants.setUnderline(attrStyle, (style & UNDERLINE) == UNDERLINE);
	}

	public int getKeywordStyle() {
		return keywordStyle;
	}

	/**
	 * Each effect setter follows one pattern: skip an equal value, rewrite all three effects on
	 * the owning style from the mask, then repaint.
	 */
	public void setKeywordStyle(int keywordStyle) {
		if (this.keywordStyle != keywordStyle) {
			this.keywordStyle = keywordStyle;
			setStyleEffects(keyword, this.keywordStyle);
			textPane.repaint();
		}
	}

	public int getStatementStyle() {
		return statementStyle;
	}

	public void setStatementStyle(int statementStyle) {
		if (this.statementStyle != statementStyle) {
			this.statementStyle = statementStyle;
			setStyleEffects(statement, this.statementStyle);
			textPane.repaint();
		}
	}

	public int getStringStyle() {
		return stringStyle;
	}

	public void setStringStyle(int stringStyle) {
		if (this.stringStyle != stringStyle) {
			this.stringStyle = stringStyle;
			setStyleEffects(string, this.stringStyle);
			textPane.repaint();
		}
	}

	public int getNumberStyle() {
		return numberStyle;
	}

	public void setNumberStyle(int numberStyle) {
		if (this.numberStyle != numberStyle) {
			this.numberStyle = numberStyle;
			setStyleEffects(number, this.numberStyle);
			textPane.repaint();
		}
	}

	public int getCommentStyle() {
		return commentStyle;
	}

	public void setCommentStyle(int commentStyle) {
		if (this.commentStyle != commentStyle) {
			this.commentStyle = commentStyle;
			setStyleEffects(comment, this.commentStyle);
			textPane.repaint();
		}
	}

	public int getLevelNumberStyle() {
		return levelNumberStyle;
	}

	public void setLevelNumberStyle(int levelNumberStyle) {
		if (this.levelNumberStyle != levelNumberStyle) {
			this.levelNumberStyle = levelNumberStyle;
			setStyleEffects(levelNumber, this.levelNumberStyle);
			textPane.repaint();
		}
	}

	public int getFigurativeConstantStyle() {
		return figurativeConstantStyle;
	}

	public void setFigurativeConstantStyle(int figurativeConstantStyle) {
		if (this.figurativeConstantStyle != figurativeConstantStyle) {
			this.figurativeConstantStyle = figurativeConstantStyle;
			setStyleEffects(figConst, this.figurativeConstantStyle);
			textPane.repaint();
		}
	}

	public int getAreaDividerColor() {
		return areaDividerColor;
	}

	public void setAreaDividerColor(int areaDividerColor) {
		if (this.areaDividerColor != areaDividerColor) {
			this.areaDividerColor = areaDividerColor;
			textPane.repaint();
		}
	}

	/**
	 * Mouse, wheel and focus listeners go straight to the pane, because events happen there and
	 * not on the surrounding panel.
	 */
	public void addMouseListener(MouseListener l) {
		textPane.addMouseListener(l);
	}

	public void removeMouseListener(MouseListener l) {
		textPane.removeMouseListener(l);
	}

	public void addMouseMotionListener(MouseMotionListener l) {
		textPane.addMouseMotionListener(l);
	}

	public void removeMouseMotionListener(MouseMotionListener l) {
		textPane.removeMouseMotionListener(l);
	}

	public void addMouseWheelListener(MouseWheelListener l) {
		textPane.addMouseWheelListener(l);
	}

	public void removeMouseWheelListener(MouseWheelListener l) {
		textPane.removeMouseWheelListener(l);
	}

	/**
	 * Unlike the mouse listeners, key listeners are only stored; the pane's own key listener
	 * forwards events to them.
	 */
	public void addKeyListener(KeyListener l) {
		keyListeners.addElement(l);
	}

	public void removeKeyListener(KeyListener l) {
		keyListeners.removeElement(l);
	}

	public void addFocusListener(FocusListener l) {
		textPane.addFocusListener(l);
	}

	public void removeFocusListener(FocusListener l) {
		textPane.removeFocusListener(l);
	}

	/**
	 * Focus requests are passed to the pane so typing and the caret work right away.
	 */
	public void requestFocus() {
		textPane.requestFocus();
	}

	public boolean requestFocusInWindow() {
		return textPane.requestFocusInWindow();
	}

	/**
	 * The stream is opened here, read through the InputStream form, and closed afterwards.
	 */
	public void setContents(String filename) throws IOException {
		InputStream is = new FileInputStream(filename);
		setContents(is);
		is.close();
	}

	public void setContents(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		setContents(is);
		is.close();
	}

	public void setContents(InputStream is) throws IOException {
		setContents(new InputStreamReader(is));
	}

	/**
	 * Loads text already in memory through the same Reader path as files and streams.
	 */
	public void setStringContents(String text) throws IOException {
		StringReader reader = new StringReader(text);
		setContents(reader);
		reader.close();
	}

	public void setContents(Reader reader) throws IOException {
		textPane.setContents(reader);
		
		// The ruler width is the digit count of the line count: 1234 lines gives 4.
		verticalRuler.setLength(Integer.toString(textPane.getLineCount()).length());
	}

	public int getLineCount() {
		return textPane.getLineCount();
	}

	/**
	 * Turns an offset into a one-based row and column from the caret's pixel position, which
	 * assumes every character is as wide as 'X'. With a line height of 13 and a width of 7, a
	 * point at x 14, y 26 gives row 3, column 3. Any exception, including a null rectangle, gives
	 * 1, 1.
	 */
	private int[] computeLineCol(int pos) {
		int x = 0;
		int y = 0;
		try {
			Rectangle caretCoords = textPane.modelToView(pos);
			x = caretCoords.x;
			y = caretCoords.y;
		} catch (Exception ex) {
			return new int[] { 1, 1 };
		}
		Font f = getFont(source);
		FontMetrics fm = textPane.getFontMetrics(f);
		int lineHeight = fm.getHeight();
		int lineWidth = fm.charWidth('X');
		return new int[] { y / lineHeight + 1, x / lineWidth + 1 };
	}

	/**
	 * Only properties whose name is a key in the given set are applied. Text parses as boolean,
	 * where anything but "true" in any case gives false, or as int, where an unparsable int is
	 * skipped. A String property gets the text as is; other types and read-only properties are
	 * skipped. An exception from any setter or lookup ends the loop silently, and the remaining
	 * properties stay unchanged.
	 */
	public void loadProperties(Properties in) {
		try {
			// Introspecting getClass() means properties added by a subclass are loaded as well.
			PropertyDescriptor[] pds = Introspector.getBeanInfo(getClass())
					.getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				Object value = null;
				String valueStr = in.getProperty(pds[i].getName());
				if (valueStr != null) {
					if (pds[i].getPropertyType() == boolean.class) {
						value = Boolean.valueOf(valueStr);
					} else if (pds[i].getPropertyType() == int.class) {
						try {
							value = Integer.valueOf(valueStr);
						} catch (NumberFormatException e) {
						}
					} else if (pds[i].getPropertyType() == String.class) {
						value = valueStr;
					}
				}
				if (value != null && pds[i].getWriteMethod() != null) {
					pds[i].getWriteMethod().invoke(this, new Object[] { value });
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes every bean property found by introspection, inherited ones included, as toString
	 * text, and removes the key when the getter returns null. Ints come out in signed decimal, so
	 * 0xFF000000 is stored as -16777216, which Integer.valueOf in loadProperties reads back. Any
	 * exception ends the loop silently, and the properties after it are not written.
	 */
	public void storeProperties(Properties out) {
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(getClass())
					.getPropertyDescriptors();
			// One empty argument array serves every getter call in the loop.
			Object[] params = new Object[0];
			for (int i = 0; i < pds.length; i++) {
				Object value = pds[i].getReadMethod().invoke(this, params);
				if (value != null) {
					out.setProperty(pds[i].getName(), value.toString());
				} else {
					out.remove(pds[i].getName());
				}
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Walks up the parents and stops at the first JFrame or JDialog, whichever is nearer, to own
	 * the dialog. The dialog and its listener are built once and kept, so the owner chosen the
	 * first time stays even if the viewer moves to another window.
	 */
	private void find() {
		JFrame ownerFrame = null;
		JDialog ownerDialog = null;
		for (Container cnt = getParent(); cnt != null; cnt = cnt.getParent()) {
			if (cnt instanceof JFrame) {
				ownerFrame = (JFrame) cnt;
				break;
			}
			if (cnt instanceof JDialog) {
				ownerDialog = (JDialog) cnt;
				break;
			}
		}

		if (findDialog == null) {
			if (ownerFrame != null) {
				findDialog = new FindDialog(ownerFrame, "Find", false);
			} else if (ownerDialog != null) {
				findDialog = new FindDialog(ownerDialog, "Find", false);
			} else {
				findDialog = new FindDialog((JFrame)null, "Find", false);
			}
			findDialog.setFindListener(new FindDialog.FindListener() {
				// Each request from the dialog runs the public search with the dialog's options; a
				// miss shows a message and leaves the selection as it was.
				public void find(FindDialog.FindParam param) {
					int idx = CobolSourceViewer.this.find(param.toSearch, param.matchCase,
							param.backSearch, param.matchMinusUnderscore);
					if (idx < 0) {
						JOptionPane.showMessageDialog(CobolSourceViewer.this,
								"String '" + param.toSearch + "' not found");
					}
				}
			});
		}
		// An already visible dialog is left where it is; only a hidden one is moved next to the
		// viewer, opened and raised.
		if (!findDialog.isVisible()) {
			findDialog.setLocationRelativeTo(this);
			findDialog.open();
			findDialog.toFront();
		}
	}

	/**
	 * Both the pattern and each line pass through here, so the comparison is consistent. Without
	 * matchCase both are upper-cased, and without matchMinusUnderscore hyphens become underscores,
	 * so "WS-NAME" finds "ws_name".
	 */
	private String normalizeString(String str, boolean matchCase,
			boolean matchMinusUnderscore) {
		if (!matchCase) {
			str = str.toUpperCase();
		}
		if (!matchMinusUnderscore) {
			str = str.replace('-', '_');
		}
		return str;
	}

	/**
	 * Searches line by line from the caret, wrapping once around the document, and selects the
	 * match it finds. It returns the match's document offset, or -1 for an empty document, no
	 * match or a bad offset. Each line's text runs to its element end and so includes the newline.
	 */
	public int find(String str, boolean matchCase, boolean backward,
			boolean matchMinusUnderscore) {
		Document doc = textPane.getStyledDocument();
		if (doc.getLength() == 0) {
			return -1;
		}

		int caretPosition = textPane.getCaretPosition();
		if (caretPosition < 0) {
			caretPosition = 0;
		}
		Element rootElem = doc.getDefaultRootElement();
		// The caret's line is where the search starts, and it is split: one part before the caret
		// and one part from the caret.
		int lineIndex = rootElem.getElementIndex(caretPosition);
		int lineCount = rootElem.getElementCount();

		if (lineIndex < 0 || lineIndex >= lineCount) {
			return -1;
		}

		// The pattern is normalized once here; every line is normalized the same way inside the
		// loops.
		str = normalizeString(str, matchCase, matchMinusUnderscore);
		int idx = -1;
		try {
			if (backward) {
				for (int i = lineIndex; i >= 0; i--) {
					Element elem = rootElem.getElement(i);
					String line;
					// Going backward, the caret line only contributes the text before the caret,
					// and earlier lines contribute their whole text, searched from the end.
					if (i == lineIndex) {
						line = doc.getText(elem.getStartOffset(),
								caretPosition - elem.getStartOffset());
					} else {
						line = doc.getText(elem.getStartOffset(),
								elem.getEndOffset() - elem.getStartOffset());
					}
					line = normalizeString(line, matchCase,
							matchMinusUnderscore);
					int idx0 = line.lastIndexOf(str);
					// skip the match that is already selected
					if (idx0 + elem.getStartOffset() == textPane
							.getSelectionStart()) {
						if (idx0 > 0) {
							idx0 = line.lastIndexOf(str, idx0 - 1);
						} else {
							idx0 = -1;
						}
					}
					if (idx0 >= 0) {
						idx = elem.getStartOffset() + idx0;
						break;
					}
				}
				if (idx < 0) {
					// wrap around from the end of the document
					for (int i = lineCount - 1; i >= lineIndex; i--) {
						Element elem = rootElem.getElement(i);
						String line;
						if (i == lineIndex) {
							line = doc.getText(caretPosition, elem
									.getEndOffset()
									- caretPosition);
						} else {
							line = doc.getText(elem.getStartOffset(), elem
									.getEndOffset()
									- elem.getStartOffset());
						}
						line = normalizeString(line, matchCase,
								matchMinusUnderscore);
						int idx0 = line.lastIndexOf(str);
						if (idx0 >= 0) {
							if (i == lineIndex) {
								// Text on the caret line was read from the caret, so the match
								// offset is relative to the caret, not to the line start.
								idx = caretPosition + idx0;
							} else {
								idx = elem.getStartOffset() + idx0;
							}
							break;
						}
					}
				}
			} else {
				// Going forward, the caret line is searched from the caret, which sits after any
				// previous match, so repeated finds move on to the next one.
				for (int i = lineIndex; i < lineCount; i++) {
					Element elem = rootElem.getElement(i);
					String line;
					if (i == lineIndex) {
						line = doc.getText(caretPosition, elem.getEndOffset()
								- caretPosition);
					} else {
						line = doc.getText(elem.getStartOffset(), elem
								.getEndOffset()
								- elem.getStartOffset());
					}
					line = normalizeString(line, matchCase,
							matchMinusUnderscore);
					int idx0 = line.indexOf(str);
					if (idx0 >= 0) {
						if (i == lineIndex) {
							idx = caretPosition + idx0;
						} else {
							idx = elem.getStartOffset() + idx0;
						}
						break;
					}
				}
				if (idx < 0) {
					// wrap around from the start of the document
					for (int i = 0; i <= lineIndex; i++) {
						Element elem = rootElem.getElement(i);
						String line;
						if (i == lineIndex) {
							line = doc.getText(elem.getStartOffset(),
									caretPosition - elem.getStartOffset());
						} else {
							line = doc.getText(elem.getStartOffset(),
									elem.getEndOffset() - elem.getStartOffset());
						}
						line = normalizeString(line, matchCase,
								matchMinusUnderscore);
						int idx0 = line.indexOf(str);
						if (idx0 >= 0) {
							idx = elem.getStartOffset() + idx0;
							break;
						}
					}
				}
			}
		} catch (BadLocationException ex) {
			return -1;
		}
		if (idx >= 0) {
			textPane.setSelectionStart(idx);
			// The selection length is the length of the normalized pattern, which upper-casing and
			// the hyphen swap normally keep unchanged.
			textPane.setSelectionEnd(idx + str.length());
		}

		return idx;
	}

	/**
	 * Both commands act on the pane and are what the popup menu items call.
	 */
	public void copy() {
		textPane.copy();
	}

	public void selectAll() {
		textPane.selectAll();
	}
}
