/*
 * Each constructor picks a text component and passes it to init, which installs a filtering
 * FieldDocument and the change and undo listeners. The panel then forwards text, selection,
 * listeners, focus, font and colors to that component. Typed text passes through FieldDocument's
 * filters unless settingAll is set, as setAllText does, and each document change fires
 * TEXT_CHANGED and restarts the spell timer. The spin arrows only record pendingSpin and fire an
 * event; updateValue applies the step later. Colors are worked out from base, read-only and
 * disabled settings, and icon labels are created lazily around the text component.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiUtility;
import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.spellchecker.SpellChecker;
import com.veltera.gui.client.spellchecker.Span;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;
import javax.swing.text.Utilities;
import javax.swing.undo.UndoManager;

/**
 * The entry-field widget: a text field (single line, password, format mask or spinner) or a text
 * area (multi-line), with optional leading and trailing icons. Listeners, focus and key
 * handling go to the text component, which holds the accept state. Typed text is filtered
 * (numeric, upper/lower case, maximum length and lines) and changes are reported to the
 * PicobolTextListeners.
 */
public class EntryField extends JPanel implements EditableTextField {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by init in every constructor; setters that check it for null can run during the JPanel
	 * constructor, before init.
	 */
	protected JTextComponent textComponent;
	/**
	 * Null until addVerticalScrollBar runs; once set, it holds the field's border instead of the
	 * text component.
	 */
	private JScrollPane scrollPane;
	private JLabel leadingLabel;
	private JLabel trailingLabel;
	/**
	 * Exists only for spin fields; it takes BorderLayout.EAST, which moves a trailing icon to
	 * NORTH.
	 */
	private JPanel spinButtons;
	/**
	 * The border the text component had just after init, captured before any setBorder call.
	 */
	private final Border defaultBorder;
	/**
	 * addTextListener keeps out duplicates; fireTextEvent loops over a copy, so a listener can
	 * remove itself during an event.
	 */
	private final Vector textListeners = new Vector();
	/**
	 * Gets only user edits, never settingAll ones; setAllText clears its history.
	 */
	private final UndoManager undoManager = new UndoManager();
	/**
	 * The case and numeric filters change only input inserted later; upper wins when upper and
	 * lower are both set.
	 */
	private boolean numeric;
	private boolean upper;
	private boolean lower;
	private boolean auto;
	private boolean useTab;
	private boolean useReturn;
	private boolean readOnly;
	private boolean autoSpin;
	/**
	 * Maximum length in characters, newlines included; zero or less means no limit.
	 */
	private int maxText;
	/**
	 * Maximum number of document lines; zero or less means no limit.
	 */
	private int maxLines;
	/**
	 * Used only by updateValue, and only when at least one bound is nonzero; both zero means no
	 * bounds.
	 */
	private int maxValue;
	private int minValue;
	/**
	 * +1 or -1 set by spin, then applied and reset to 0 by updateValue.
	 */
	private int pendingSpin;
	/** Set while the program, not the user, changes the text. */
	private boolean settingAll;
	/**
	 * Drawn only while the document is empty.
	 */
	private String placeholder;
	/**
	 * When null the disabled text color is used.
	 */
	private Color placeholderColor;
	/**
	 * The read-only and disabled colors take over from the base colors in applyColors; null keeps
	 * the base color.
	 */
	private Color readOnlyBackground;
	private Color readOnlyForeground;
	private Color disabledBackground;
	private Color disabledForeground;
	/**
	 * The base colors set by the program, kept so applyColors can go back to them when the state
	 * changes.
	 */
	private Color background;
	private Color foreground;
	private ImageIcon icon, iconDisabled, iconRollover;
	private ImageIcon iconTrailing, iconTrailingDisabled, iconTrailingRollover;
	/**
	 * 1 means a DecimalFormat pattern, 2 a date pattern turned into a mask, anything else a
	 * MaskFormatter mask.
	 */
	private int formatType;
	private String formatString;
	/**
	 * Shown in the unfilled positions of a mask.
	 */
	private char fillChar = ' ';
	/**
	 * Trimmed language, or null while checking is off.
	 */
	private String spellLanguage;
	/**
	 * A single-shot timer that every text change restarts, so a check runs only after a pause in
	 * editing.
	 */
	private Timer spellTimer;

	/**
	 * The single-line text component.
	 */
	private class TextField extends JFormattedTextField implements PicobolWidget {
		private static final long serialVersionUID = 1L;
		/**
		 * The accept state; key events reach the component only while it is true.
		 */
		private boolean activated;
		private boolean selfAct;

		public void setActiveAccept(boolean b) { activated = b; }
		public boolean getActiveAccept() { return activated; }
		public void setSelfAct(boolean b) { selfAct = b; }
		public boolean getSelfAct() { return selfAct; }
		public void asyncProcessEvent(AWTEvent evt) { }

		/**
		 * Events that acceptEvent refuses are dropped before any listener or binding sees them.
		 */
		protected void processEvent(AWTEvent evt) {
			if (acceptEvent(activated, evt))
				super.processEvent(evt);
		}

		/**
		 * When keyBinding returns false the component's own binding for that keystroke does not
		 * run, e.g. Tab inserts no tab unless useTab is set.
		 */
		protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
			return keyBinding(ks) && super.processKeyBinding(ks, e, condition, pressed);
		}

		/**
		 * Drawn after normal painting so it sits on the empty field; the password field has no
		 * placeholder.
		 */
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			paintPlaceholder(this, g);
		}
	}

	/**
	 * The password text component.
	 */
	private class SecureField extends JPasswordField implements PicobolWidget {
		private static final long serialVersionUID = 1L;
		private boolean activated;
		private boolean selfAct;

		public void setActiveAccept(boolean b) { activated = b; }
		public boolean getActiveAccept() { return activated; }
		public void setSelfAct(boolean b) { selfAct = b; }
		public boolean getSelfAct() { return selfAct; }
		public void asyncProcessEvent(AWTEvent evt) { }

		protected void processEvent(AWTEvent evt) {
			if (acceptEvent(activated, evt))
				super.processEvent(evt);
		}

		protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
			return keyBinding(ks) && super.processKeyBinding(ks, e, condition, pressed);
		}
	}

	/**
	 * The multi-line text component.
	 */
	private class TextArea extends JTextArea implements PicobolWidget {
		private static final long serialVersionUID = 1L;
		private boolean activated;
		private boolean selfAct;

		TextArea(int rows, int cols) {
			super(rows, cols);
		}

		public void setActiveAccept(boolean b) { activated = b; }
		public boolean getActiveAccept() { return activated; }
		public void setSelfAct(boolean b) { selfAct = b; }
		public boolean getSelfAct() { return selfAct; }
		public void asyncProcessEvent(AWTEvent evt) { }

		protected void processEvent(AWTEvent evt) {
			if (acceptEvent(activated, evt))
				super.processEvent(evt);
		}

		protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
			return keyBinding(ks) && super.processKeyBinding(ks, e, condition, pressed);
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			paintPlaceholder(this, g);
		}
	}

	/**
	 * Filters what is typed or pasted: case, numeric characters, maximum length and lines.
	 */
	private class FieldDocument extends PlainDocument {
		private static final long serialVersionUID = 1L;

		/**
		 * Filters run in order: case, numeric, length, lines. The whole insertion may end up empty
		 * and be skipped.
		 */
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null || str.length() == 0)
				return;
			// Text from setAllText and applyFormat goes in exactly as given.
			if (!settingAll) {
				if (upper)
					str = str.toUpperCase();
				else if (lower)
					str = str.toLowerCase();
				if (numeric) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < str.length(); i++) {
						char c = str.charAt(i);
						// Keeps digits, signs, point, comma and space: "12a.5" becomes "12.5".
						if (Character.isDigit(c) || c == '-' || c == '+' || c == '.' || c == ',' || c == ' ')
							sb.append(c);
					}
					str = sb.toString();
				}
				// With maxText 5 and 3 characters present, a pasted "abcd" becomes "ab"; a full
				// field takes nothing. Because length is cut before newlines are dropped, the
				// result can end up shorter than the room left.
				if (maxText > 0) {
					int room = maxText - getLength();
					if (room <= 0)
						return;
					if (str.length() > room)
						str = str.substring(0, room);
				}
				// Newlines beyond maxLines are dropped and the text around them joins up: with
				// maxLines 2 and one line present, "a\nb\nc" becomes "a\nbc".
				if (maxLines > 0 && str.indexOf('\n') >= 0) {
					int lines = getDefaultRootElement().getElementCount();
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < str.length(); i++) {
						char c = str.charAt(i);
						if (c == '\n') {
							if (lines >= maxLines)
								continue;
							lines++;
						}
						sb.append(c);
					}
					str = sb.toString();
				}
				// A fully filtered insertion changes nothing, so no change event fires.
				if (str.length() == 0)
					return;
			}
			super.insertString(offs, str, a);
			// An auto field ends input when typing fills it to maxText; program text never
			// triggers this.
			if (!settingAll && auto && maxText > 0 && getLength() >= maxText)
				fireTextEvent(PicobolTextEvent.INPUT_TERMINATED, 0);
		}
	}

	/**
	 * Word wrap is on by default; all filters are still off here, so the text goes in as given.
	 */
	public EntryField(GuiFactoryImpl gf, String text, int rows, int cols) {
		super(new BorderLayout(0, 0));
		TextArea ta = new TextArea(rows, cols);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		init(ta);
		defaultBorder = ta.getBorder();
		ta.setText(text);
	}

	/**
	 * The arrows cannot take focus, so clicking them leaves focus in the text; each click only
	 * calls spin.
	 */
	public EntryField(GuiFactoryImpl gf, boolean autoSpin) {
		super(new BorderLayout(0, 0));
		this.autoSpin = autoSpin;
		init(new TextField());
		defaultBorder = textComponent.getBorder();
		spinButtons = new JPanel(new BorderLayout(0, 0));
		JButton up = new BasicArrowButton(SwingConstants.NORTH);
		JButton down = new BasicArrowButton(SwingConstants.SOUTH);
		up.setFocusable(false);
		down.setFocusable(false);
		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spin(1);
			}
		});
		down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spin(-1);
			}
		});
		spinButtons.add(up, BorderLayout.NORTH);
		spinButtons.add(down, BorderLayout.SOUTH);
		add(spinButtons, BorderLayout.EAST);
	}

	public EntryField(GuiFactoryImpl gf) {
		super(new BorderLayout(0, 0));
		init(new TextField());
		defaultBorder = textComponent.getBorder();
	}

	/**
	 * The format fields are assigned after init, because applyFormat needs the text component.
	 */
	public EntryField(GuiFactoryImpl gf, int formatType, String formatString, char fillChar) {
		super(new BorderLayout(0, 0));
		init(new TextField());
		defaultBorder = textComponent.getBorder();
		this.formatType = formatType;
		this.formatString = formatString;
		this.fillChar = fillChar;
		applyFormat();
	}

	public EntryField(GuiFactoryImpl gf, char echoChar) {
		super(new BorderLayout(0, 0));
		SecureField sf = new SecureField();
		sf.setEchoChar(echoChar);
		init(sf);
		defaultBorder = textComponent.getBorder();
	}

	/**
	 * The panel is not opaque; the text component paints its own background. The listeners are
	 * attached to the FieldDocument installed here.
	 */
	private void init(JTextComponent tc) {
		setOpaque(false);
		textComponent = tc;
		tc.setDocument(new FieldDocument());
		tc.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changed(e.getOffset());
			}
			public void removeUpdate(DocumentEvent e) {
				changed(e.getOffset());
			}
			public void changedUpdate(DocumentEvent e) {
			}
		});
		// Program text (settingAll) never goes onto the undo stack.
		tc.getDocument().addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				if (!settingAll)
					undoManager.addEdit(e.getEdit());
			}
		});
		add(tc, BorderLayout.CENTER);
	}

	/**
	 * The detail is the offset of the change. The spell timer restarts even for program text, so
	 * that text gets checked too.
	 */
	private void changed(int offset) {
		if (!settingAll)
			fireTextEvent(PicobolTextEvent.TEXT_CHANGED, offset);
		if (spellTimer != null)
			spellTimer.restart();
	}

	/**
	 * Mouse and focus events always pass; keys only while the accept is active.
	 */
	private boolean acceptEvent(boolean activated, AWTEvent evt) {
		return activated || (evt.getID() != KeyEvent.KEY_PRESSED
				&& evt.getID() != KeyEvent.KEY_RELEASED
				&& evt.getID() != KeyEvent.KEY_TYPED);
	}

	/**
	 * Tab and Enter edit the text only when the field uses them; otherwise they are left to the
	 * key listeners (navigation and termination). Ctrl+Z and Ctrl+Y undo and redo.
	 */
	private boolean keyBinding(KeyStroke ks) {
		// Returning false stops the component's own handling of the keystroke.
		int code = ks.getKeyCode();
		if (code == KeyEvent.VK_TAB && !useTab)
			return false;
		// Enter is bound only in a text area that uses Return, so a single-line field never fires
		// its own Enter action.
		if (code == KeyEvent.VK_ENTER && !(useReturn && textComponent instanceof JTextArea))
			return false;
		// Ctrl+Z and Ctrl+Y act on the press, not the release, and the component's own binding for
		// them is skipped.
		if (ks.getModifiers() != 0 && (ks.getModifiers() & KeyEvent.CTRL_DOWN_MASK) != 0 && !ks.isOnKeyRelease()) {
			if (code == KeyEvent.VK_Z) {
				undo();
				return false;
			}
			if (code == KeyEvent.VK_Y) {
				redo();
				return false;
			}
		}
		return true;
	}

	/**
	 * Drawn at the top left inside the insets, with the baseline at the maximum ascent; horizontal
	 * alignment is not applied.
	 */
	private void paintPlaceholder(JTextComponent tc, Graphics g1) {
		if (placeholder == null || placeholder.length() == 0 || tc.getDocument().getLength() > 0)
			return;
		Graphics2D g = (Graphics2D) g1;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(placeholderColor != null ? placeholderColor : tc.getDisabledTextColor());
		Insets in = tc.getInsets();
		g.drawString(placeholder, in.left, g1.getFontMetrics().getMaxAscent() + in.top);
	}

	/**
	 * The detail is the change offset for TEXT_CHANGED and the icon index (0 leading, 1 trailing)
	 * for icon events; unknown ids reach no method.
	 */
	private void fireTextEvent(int id, int detail) {
		PicobolTextEvent evt = new PicobolTextEvent(this, id, detail);
		Object[] ls = textListeners.toArray();
		for (int i = 0; i < ls.length; i++) {
			PicobolTextListener l = (PicobolTextListener) ls[i];
			switch (id) {
			case PicobolTextEvent.TEXT_CHANGED:
				l.textChanged(evt);
				break;
			case PicobolTextEvent.VALUE_INCREMENTING:
				l.valueIncrementing(evt);
				break;
			case PicobolTextEvent.VALUE_DECREMENTING:
				l.valueDecrementing(evt);
				break;
			case PicobolTextEvent.INPUT_TERMINATED:
				l.inputTerminated(evt);
				break;
			case PicobolTextEvent.ICON_CLICKED:
				l.iconClicked(evt);
				break;
			case PicobolTextEvent.ICON_DOUBLE_CLICKED:
				l.iconDoubleClicked(evt);
				break;
			}
		}
	}

	/**
	 * Changes no text: it records the direction and asks the listeners. Disabled and read-only
	 * fields ignore it.
	 */
	private void spin(int dir) {
		if (!isEnabled() || readOnly)
			return;
		pendingSpin = dir;
		fireTextEvent(dir > 0 ? PicobolTextEvent.VALUE_INCREMENTING : PicobolTextEvent.VALUE_DECREMENTING, 0);
	}

	/**
	 * Applies the pending spin of an auto-spin field once the runtime has allowed it: the numeric
	 * value moves by one, within the minimum and maximum when they are set. A formatted field
	 * commits its edit.
	 */
	public void updateValue() {
		// Examples: "7" with +1 and bounds 0..10 gives 8; "abc" counts as 0, so +1 gives 1; "5"
		// with +1 and max 5 gives 6, clamped to 5. The result goes through setText, so it is
		// filtered and fires TEXT_CHANGED.
		if (autoSpin && pendingSpin != 0) {
			long v;
			try {
				v = Long.parseLong(getText().trim());
			} catch (NumberFormatException e) {
				v = 0;
			}
			v += pendingSpin;
			if (maxValue != 0 || minValue != 0) {
				if (v > maxValue)
					v = maxValue;
				if (v < minValue)
					v = minValue;
			}
			pendingSpin = 0;
			setText(Long.toString(v));
		} else if (textComponent instanceof JFormattedTextField
				&& ((JFormattedTextField) textComponent).getFormatter() != null) {
			try {
				((JFormattedTextField) textComponent).commitEdit();
			} catch (ParseException e) {
			}
		}
	}

	/**
	 * Only the single-line TextField is a JFormattedTextField; other fields are left unchanged. A
	 * bad pattern leaves the field with no formatter.
	 */
	private void applyFormat() {
		if (!(textComponent instanceof JFormattedTextField))
			return;
		JFormattedTextField ftf = (JFormattedTextField) textComponent;
		JFormattedTextField.AbstractFormatter f = null;
		if (formatString != null && formatString.length() > 0) {
			try {
				switch (formatType) {
				case 1:
					NumberFormatter nf = new NumberFormatter(new DecimalFormat(formatString));
					// Lets the user type partial numbers without rejection.
					nf.setAllowsInvalid(true);
					f = nf;
					break;
				case 2: {
					MaskFormatter mf = new MaskFormatter(
							IsguiUtility.createMaskFromDatePattern(formatString, '#', true));
					mf.setPlaceholderCharacter(fillChar);
					f = mf;
					break;
				}
				default: {
					MaskFormatter mf = new MaskFormatter(formatString);
					mf.setPlaceholderCharacter(fillChar);
					f = mf;
					break;
				}
				}
			} catch (ParseException e) {
				f = null;
			} catch (IllegalArgumentException e) {
				f = null;
			}
		}
		// The text is saved before the formatter changes and restored with setAllText, so it skips
		// the filters and clears the undo history.
		String t = getText();
		ftf.setFormatterFactory(f != null ? new DefaultFormatterFactory(f) : null);
		if (f == null)
			ftf.setDocument(ftf.getDocument());
		setAllText(t);
	}

	/**
	 * Each format setter re-applies the whole format at once.
	 */
	public void setFormatType(int type) {
		formatType = type;
		applyFormat();
	}

	public void setFormatString(String s) {
		formatString = s;
		applyFormat();
	}

	public void setFillChar(char c) {
		fillChar = c;
		applyFormat();
	}

	public JTextComponent getTextComponent() {
		return textComponent;
	}

	public Border getDefaultBorder() {
		return defaultBorder;
	}

	/**
	 * A border for the field goes on the text component; the scroll pane of a multi-line field
	 * takes it instead.
	 */
	public void setBorder(Border b) {
		// During JPanel construction there is no text component yet, so the border stays on the
		// panel.
		if (textComponent == null) {
			super.setBorder(b);
			return;
		}
		if (scrollPane != null) {
			scrollPane.setBorder(b);
			textComponent.setBorder(null);
		} else {
			textComponent.setBorder(b);
		}
	}

	public void addVerticalScrollBar() {
		// Only a text area, and only once; the component's border moves to the scroll pane.
		if (scrollPane == null && textComponent instanceof JTextArea) {
			remove(textComponent);
			scrollPane = new JScrollPane(textComponent,
					ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setBorder(textComponent.getBorder());
			textComponent.setBorder(null);
			add(scrollPane, BorderLayout.CENTER);
		}
	}

	public void addTextListener(PicobolTextListener l) {
		if (!textListeners.contains(l))
			textListeners.addElement(l);
	}

	public void removeTextListener(PicobolTextListener l) {
		textListeners.removeElement(l);
	}

	public String getText() {
		return textComponent.getText();
	}

	/**
	 * Sets the text through the field's filters (case, numeric, length).
	 */
	public void setText(String t) {
		// Unlike setAllText this fires TEXT_CHANGED and can be undone; e.g. with upper set, "abc"
		// becomes "ABC".
		textComponent.setText(t);
	}

	/**
	 * Sets the whole text as given, past the filters, without reporting a change.
	 */
	public void setAllText(String t) {
		// The finally block turns the filters back on even if setText throws.
		settingAll = true;
		try {
			textComponent.setText(t);
		} finally {
			settingAll = false;
		}
		undoManager.discardAllEdits();
	}

	/**
	 * The start and end (inclusive) offsets of each displayed line; a wrapped line counts as
	 * several.
	 */
	public int[][] getLineOffsets() {
		// A laid-out text area reports wrapped rows; otherwise lines split at newlines, a
		// non-final line ending at its newline: "ab\ncd" gives [[0,2],[3,4]]. Empty text gives
		// [[0,0]], and a single-line "hello" gives [[0,4]].
		int len = textComponent.getDocument().getLength();
		Vector rows = new Vector();
		if (textComponent instanceof JTextArea && textComponent.getWidth() > 0) {
			try {
				int offs = 0;
				while (offs <= len) {
					int start = Utilities.getRowStart(textComponent, offs);
					int end = Utilities.getRowEnd(textComponent, offs);
					if (start < 0 || end < 0)
						break;
					// On the last row the end is reduced by one so it stays inside the text.
					rows.add(new int[] {start, Math.max(start, end - (end < len ? 0 : 1))});
					offs = end + 1;
					if (end >= len)
						break;
				}
			} catch (BadLocationException e) {
				// On any error the partial rows are thrown away and the newline split is used
				// instead.
				rows.clear();
			}
		}
		if (rows.isEmpty() && textComponent instanceof JTextArea) {
			String t = getText();
			int start = 0;
			for (int i = 0; i <= t.length(); i++) {
				if (i == t.length() || t.charAt(i) == '\n') {
					rows.add(new int[] {start, Math.max(start, i - (i == t.length() ? 1 : 0))});
					start = i + 1;
				}
			}
		}
		if (rows.isEmpty())
			rows.add(new int[] {0, Math.max(0, len - 1)});
		return (int[][]) rows.toArray(new int[rows.size()][]);
	}

	public int getCaretPosition() {
		return textComponent.getCaretPosition();
	}

	public void setCaretPosition(int pos) {
		int len = textComponent.getDocument().getLength();
		// Clamped to the text: -3 becomes 0, and 99 in a 5-character field becomes 5.
		textComponent.setCaretPosition(Math.max(0, Math.min(pos, len)));
	}

	public int getSelectionStart() {
		return textComponent.getSelectionStart();
	}

	public int getSelectionEnd() {
		return textComponent.getSelectionEnd();
	}

	public String getSelectedText() {
		return textComponent.getSelectedText();
	}

	public void select(int start, int end) {
		textComponent.select(start, end);
	}

	public void selectAll() {
		textComponent.selectAll();
	}

	public boolean hasSelection() {
		return textComponent.getSelectionStart() != textComponent.getSelectionEnd();
	}

	public void replaceSelection(String s) {
		textComponent.replaceSelection(s);
	}

	public void cut() {
		textComponent.cut();
	}

	public void copy() {
		textComponent.copy();
	}

	public void paste() {
		textComponent.paste();
	}

	public boolean isEditable() {
		return textComponent.isEditable();
	}

	public boolean canUndo() {
		// A read-only field reports nothing to undo or redo.
		return isEditable() && undoManager.canUndo();
	}

	public boolean canRedo() {
		return isEditable() && undoManager.canRedo();
	}

	public void undo() {
		if (canUndo())
			undoManager.undo();
	}

	public void redo() {
		if (canRedo())
			undoManager.redo();
	}

	public void setHorizontalAlignment(int alignment) {
		// A text area has no horizontal alignment and ignores it.
		if (textComponent instanceof JTextField)
			((JTextField) textComponent).setHorizontalAlignment(alignment);
	}

	/**
	 * Like the other filter setters, it affects only later input; text already present is not
	 * filtered again.
	 */
	public void setNumeric(boolean b) {
		numeric = b;
	}

	public void setUpper(boolean b) {
		upper = b;
	}

	public void setLower(boolean b) {
		lower = b;
	}

	public void setMaxText(int n) {
		maxText = n;
	}

	public void setMaxLines(int n) {
		maxLines = n;
	}

	/**
	 * Bounds used only by updateValue.
	 */
	public void setMaxValue(int v) {
		maxValue = v;
	}

	public void setMinValue(int v) {
		minValue = v;
	}

	public void setAuto(boolean b) {
		auto = b;
	}

	public void setAutoSpin(boolean b) {
		autoSpin = b;
	}

	public void setUseTab(boolean b) {
		useTab = b;
	}

	public void setUseReturn(boolean b) {
		useReturn = b;
	}

	public void setNoWrap(boolean b) {
		if (textComponent instanceof JTextArea)
			((JTextArea) textComponent).setLineWrap(!b);
	}

	/**
	 * A read-only field keeps its text selectable; with cursor, it still shows the caret.
	 */
	public void setReadOnly(boolean readOnly, boolean cursor) {
		// Read-only also blocks spin.
		this.readOnly = readOnly;
		textComponent.setEditable(!readOnly);
		// The caret shows only when the field is editable or cursor is requested.
		textComponent.getCaret().setVisible(!readOnly || cursor);
		applyColors();
	}

	/**
	 * Switches between clear and hidden text; only a password field hides it.
	 */
	public void setSecure(boolean secure, char echo) {
		// Echo char 0 shows the text in clear.
		if (textComponent instanceof JPasswordField)
			((JPasswordField) textComponent).setEchoChar(secure ? echo : (char) 0);
	}

	public void setPlaceholder(String s) {
		placeholder = s;
		textComponent.repaint();
	}

	public void setPlaceholderColor(Color c) {
		placeholderColor = c;
		textComponent.repaint();
	}

	public void setReadOnlyBackground(Color c) {
		readOnlyBackground = c;
		applyColors();
	}

	public void setReadOnlyForeground(Color c) {
		readOnlyForeground = c;
		applyColors();
	}

	public void setDisabledBackground(Color c) {
		disabledBackground = c;
		applyColors();
	}

	public void setDisabledForeground(Color c) {
		disabledForeground = c;
		applyColors();
	}

	/**
	 * Disabled comes first, then read-only (only while enabled), then the base colors; a null
	 * color changes nothing. The disabled foreground becomes the disabled text color, which Swing
	 * uses for disabled text.
	 */
	private void applyColors() {
		if (textComponent == null)
			return;
		Color bg = background, fg = foreground;
		if (!isEnabled()) {
			if (disabledBackground != null)
				bg = disabledBackground;
			if (disabledForeground != null)
				textComponent.setDisabledTextColor(disabledForeground);
		} else if (readOnly) {
			if (readOnlyBackground != null)
				bg = readOnlyBackground;
			if (readOnlyForeground != null)
				fg = readOnlyForeground;
		}
		if (bg != null)
			textComponent.setBackground(bg);
		if (fg != null)
			textComponent.setForeground(fg);
	}

	public void setBackground(Color c) {
		background = c;
		// This can run during the JPanel constructor, before there is a text component;
		// applyColors then does nothing.
		super.setBackground(c);
		applyColors();
	}

	public Color getBackground() {
		// Reports the text component's actual color, including any state color.
		return textComponent != null ? textComponent.getBackground() : super.getBackground();
	}

	public void setForeground(Color c) {
		foreground = c;
		super.setForeground(c);
		applyColors();
	}

	public Color getForeground() {
		return textComponent != null ? textComponent.getForeground() : super.getForeground();
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (textComponent != null) {
			// Enabling and disabling also switch the state colors and the disabled icons.
			textComponent.setEnabled(b);
			applyColors();
			updateIcons();
		}
	}

	public void setFont(Font f) {
		super.setFont(f);
		if (textComponent != null)
			textComponent.setFont(f);
	}

	public void setToolTipText(String text) {
		super.setToolTipText(text);
		if (textComponent != null)
			textComponent.setToolTipText(text);
	}

	public void setComponentOrientation(java.awt.ComponentOrientation o) {
		super.setComponentOrientation(o);
		if (textComponent != null)
			textComponent.setComponentOrientation(o);
	}

	// Input listeners and focus belong to the text component.

	public void addKeyListener(KeyListener l) {
		// Before init the panel keeps the listener itself; it is never moved later.
		if (textComponent != null)
			textComponent.addKeyListener(l);
		else
			super.addKeyListener(l);
	}

	public void removeKeyListener(KeyListener l) {
		if (textComponent != null)
			textComponent.removeKeyListener(l);
		else
			super.removeKeyListener(l);
	}

	public void addFocusListener(FocusListener l) {
		if (textComponent != null)
			textComponent.addFocusListener(l);
		else
			super.addFocusListener(l);
	}

	public void removeFocusListener(FocusListener l) {
		if (textComponent != null)
			textComponent.removeFocusListener(l);
		else
			super.removeFocusListener(l);
	}

	public void addMouseListener(MouseListener l) {
		if (textComponent != null)
			textComponent.addMouseListener(l);
		else
			super.addMouseListener(l);
	}

	public void removeMouseListener(MouseListener l) {
		if (textComponent != null)
			textComponent.removeMouseListener(l);
		else
			super.removeMouseListener(l);
	}

	public void addMouseMotionListener(MouseMotionListener l) {
		if (textComponent != null)
			textComponent.addMouseMotionListener(l);
		else
			super.addMouseMotionListener(l);
	}

	public void removeMouseMotionListener(MouseMotionListener l) {
		if (textComponent != null)
			textComponent.removeMouseMotionListener(l);
		else
			super.removeMouseMotionListener(l);
	}

	public void requestFocus() {
		// Has no null check, so it works only after construction.
		textComponent.requestFocus();
	}

	public boolean requestFocusInWindow() {
		return textComponent.requestFocusInWindow();
	}

	public boolean hasFocus() {
		return textComponent.hasFocus();
	}

	public void setFocusable(boolean b) {
		// The panel itself is always made unfocusable, whatever b is, so focus goes to the text
		// component; b applies to the text component only.
		super.setFocusable(false);
		if (textComponent != null)
			textComponent.setFocusable(b);
	}

	// Icons: leading (detail 0) and trailing (detail 1).

	private JLabel iconLabel(final int detail, String where) {
		// A double click fires ICON_CLICKED for its first click, then ICON_DOUBLE_CLICKED when the
		// count reaches 2.
		final JLabel l = new JLabel();
		l.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (!isEnabled())
					return;
				fireTextEvent(e.getClickCount() >= 2 ? PicobolTextEvent.ICON_DOUBLE_CLICKED
						: PicobolTextEvent.ICON_CLICKED, detail);
			}
			public void mouseEntered(MouseEvent e) {
				// The rollover icon shows only while enabled; mouseExited restores the right icon
				// through updateIcons.
				ImageIcon r = detail == 0 ? iconRollover : iconTrailingRollover;
				if (r != null && isEnabled())
					l.setIcon(r);
			}
			public void mouseExited(MouseEvent e) {
				updateIcons();
			}
		});
		// A trailing icon goes NORTH in a spin field, because EAST holds the arrows.
		add(l, where);
		return l;
	}

	/**
	 * Labels are created the first time an icon is set and are never removed, only hidden while
	 * their icon is null; a disabled field uses the disabled icon when one is set.
	 */
	private void updateIcons() {
		if (leadingLabel == null && icon != null)
			leadingLabel = iconLabel(0, BorderLayout.WEST);
		if (trailingLabel == null && iconTrailing != null)
			trailingLabel = iconLabel(1, spinButtons == null ? BorderLayout.EAST : BorderLayout.NORTH);
		boolean en = isEnabled();
		if (leadingLabel != null) {
			leadingLabel.setIcon(!en && iconDisabled != null ? iconDisabled : icon);
			leadingLabel.setVisible(icon != null);
		}
		if (trailingLabel != null) {
			trailingLabel.setIcon(!en && iconTrailingDisabled != null ? iconTrailingDisabled : iconTrailing);
			trailingLabel.setVisible(iconTrailing != null);
		}
		revalidate();
	}

	public void setIcon(ImageIcon i) {
		icon = i;
		updateIcons();
	}

	public void setIconDisabled(ImageIcon i) {
		iconDisabled = i;
		updateIcons();
	}

	public void setIconRollover(ImageIcon i) {
		// Not shown until the next mouse enter.
		iconRollover = i;
	}

	public void setIconTrailing(ImageIcon i) {
		iconTrailing = i;
		updateIcons();
	}

	public void setIconTrailingDisabled(ImageIcon i) {
		iconTrailingDisabled = i;
		updateIcons();
	}

	public void setIconTrailingRollover(ImageIcon i) {
		iconTrailingRollover = i;
	}

	public void setIconHint(String hint) {
		// Creates the label even with no icon, but it stays hidden, and so does its tooltip, until
		// an icon is set.
		if (leadingLabel == null)
			leadingLabel = iconLabel(0, BorderLayout.WEST);
		leadingLabel.setToolTipText(hint);
		updateIcons();
	}

	public void setIconTrailingHint(String hint) {
		if (trailingLabel == null)
			trailingLabel = iconLabel(1, spinButtons == null ? BorderLayout.EAST : BorderLayout.NORTH);
		trailingLabel.setToolTipText(hint);
		updateIcons();
	}

	// Spell checking: the misspelled words are underlined a while after the last change.

	private static final Highlighter.HighlightPainter SPELL_PAINTER = new Highlighter.HighlightPainter() {
		// One shared instance; clearSpellHighlights finds its own highlights by this identity.
		public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
			try {
				Rectangle r0 = c.modelToView(p0);
				Rectangle r1 = c.modelToView(p1);
				// A span that crosses rows is not drawn.
				if (r0 == null || r1 == null || r0.y != r1.y)
					return;
				g.setColor(Color.red);
				int y = r0.y + r0.height - 2;
				// A zigzag with a period of 4 pixels near the bottom of the row: a word from x 10
				// to 30 gets waves starting at 10, 14, 18, 22 and 26.
				for (int x = r0.x; x < r1.x; x += 4) {
					g.drawLine(x, y, x + 2, y + 2);
					g.drawLine(x + 2, y + 2, x + 4, y);
				}
			} catch (BadLocationException e) {
			}
		}
	};

	public void setSpellChecking(String language) {
		// A null or blank language, or an unsupported checker, stops the timer, drops it and
		// clears the underlines.
		spellLanguage = language != null && language.trim().length() > 0 ? language.trim() : null;
		if (spellLanguage == null || !SpellChecker.isSupported()) {
			if (spellTimer != null)
				spellTimer.stop();
			spellTimer = null;
			clearSpellHighlights();
			return;
		}
		// The timer is created once with 500 ms and restarted at once, so the first check comes
		// soon after enabling.
		if (spellTimer == null) {
			spellTimer = new Timer(500, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					checkSpelling();
				}
			});
			spellTimer.setRepeats(false);
		}
		spellTimer.restart();
	}

	public void setSpellCheckingDelay(int delay) {
		// Affects only an existing timer: call it after setSpellChecking. Switching checking off
		// drops the timer, so turning it on again goes back to 500 ms.
		if (spellTimer != null)
			spellTimer.setInitialDelay(delay);
	}

	private void clearSpellHighlights() {
		Highlighter h = textComponent.getHighlighter();
		Highlighter.Highlight[] hs = h.getHighlights();
		for (int i = 0; i < hs.length; i++)
			if (hs[i].getPainter() == SPELL_PAINTER)
				h.removeHighlight(hs[i]);
	}

	private void checkSpelling() {
		if (spellLanguage == null)
			return;
		// Old underlines are cleared first; the spans are offsets into the current text, and null
		// means none.
		clearSpellHighlights();
		try {
			Span[] spans = SpellChecker.check(getText(), spellLanguage);
			if (spans != null)
				for (int i = 0; i < spans.length; i++)
					textComponent.getHighlighter().addHighlight(spans[i].getStart(), spans[i].getEnd(), SPELL_PAINTER);
		} catch (Exception e) {
		}
	}
}
