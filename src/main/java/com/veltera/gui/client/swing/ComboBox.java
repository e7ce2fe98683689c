/*
 * Swing combo box that wraps every added value in an Item (text, icon, hidden data) and shows it
 * through one of three modes chosen by setEditable: a text field editor, a label panel editor (not
 * editable, not native), or no custom editor (native and not editable). Key events from the combo
 * and both editors pass through intProcessEvent, which handles arrow navigation by matching typed
 * text, Enter, F4 and a type-ahead prefix, and returns a code telling processEvent whether to
 * deliver the event. The shared flags fireActionEvent and documentListenerEnabled are switched off
 * around programmatic changes so that these changes fire no action events and do not count as
 * typing. Colors, fonts, listeners and tooltips set on the combo are forwarded to the current
 * editor and renderer, so setEditable should run before they are applied.
 */
package com.veltera.gui.client.swing;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * The editor field selects the mode; while it is null, listeners and colors stay on the combo
 * itself.
 */
public class ComboBox extends JComboBox implements EditableTextField {
	private static final long serialVersionUID = 1L;
	/**
	 * Result codes of intProcessEvent: OK delivers non-key events, ABORT swallows a key the method
	 * already handled, ENTER_KEY delivers with action events suppressed, and OK_KEY_PRESSED
	 * delivers the key normally.
	 */
	private static final int OK = 0;
	private static final int ABORT = 1;
	private static final int ENTER_KEY = 2;
	private static final int OK_KEY_PRESSED = 3;
	/**
	 * Two pixels of left padding, used by the text editor in native mode.
	 */
	private static final Border NATIVE_BORDER = BorderFactory.createEmptyBorder(0, 2, 0, 0);
	protected String name;
	/**
	 * When true, the F4 listener installed by setEditable leaves the popup alone.
	 */
	protected boolean iscontroleditor;

	private class EditableComboBoxEditor extends JTextField implements ComboBoxEditor {
		private static final long serialVersionUID = 1L;
		/**
		 * Copy of the last item passed to setItem; getItem returns this copy rather than the typed
		 * text.
		 */
		private Object origItem;
		private String placeholder;
		private Color placeholderColor;

		/**
		 * Records each document edit in the outer undoManager; setItem detaches this listener so
		 * programmatic text replacement cannot be undone.
		 */
		private final UndoableEditListener undoEditListener = new UndoableEditListener() {
			@Override
			public void undoableEditHappened(UndoableEditEvent e) {
				undoManager.addEdit(e.getEdit());
			}
		};

		/**
		 * Ctrl+Z and Ctrl+Y go to the outer undo and redo methods, which only act when the combo
		 * is editable.
		 */
		private final KeyListener undoKeyListener = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
				if(ke.getKeyCode() == KeyEvent.VK_Z && ke.isControlDown()) {
					undo();
				}
				if(ke.getKeyCode() == KeyEvent.VK_Y && ke.isControlDown()) {
					redo();
				}
			}
		};

		public EditableComboBoxEditor() {
			setDocument(new PlainDocument() {
				private static final long serialVersionUID = 1L;

				// Every insertion into the editor, including typing, paste and setText, passes
				// through here, so the length limit and case rules apply to all of them.
				public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
					EditableComboBoxEditor This = EditableComboBoxEditor.this;
					int len = This.getDocument().getLength();
					// An insert is dropped only when maxText is set, more than one character is
					// present, nothing is selected and the length equals maxText exactly; with
					// maxText 5, "abcde" and a bare caret, typing is ignored, but replacing a
					// selection goes through.
					if(maxText > 0 && len > 1) {
						if(This.getSelectionStart() == This.getSelectionEnd()) {
							if(maxText != len) {
								;
							} else {
								return;
							}
						}
					}
					// Upper takes precedence when both upper and lower are set.
					if(upper) {
						str = str.toUpperCase();
					} else {
						if(lower) {
							str = str.toLowerCase();
						}
					}
					super.insertString(offs, str, a);
				}
			});
			// Marks textChanged so the next arrow key reselects from the typed text, and while the
			// popup is open scrolls the list to the first item whose text starts with the typed
			// text, ignoring case.
			getDocument().addDocumentListener(new DocumentListener() {
				private void handleDocumentEvent() {
					textChanged = true;
					if(popupList != null && isPopupVisible()) {
						String text = EditableComboBoxEditor.this.getText().toLowerCase();
						for(int i = 0, n = ComboBox.this.getItemCount(); i < n; i++) {
							Item item = (Item) getItemAt(i);
							if(item.text.toLowerCase().startsWith(text)) {
								int firstVisibleIndex = popupList.getFirstVisibleIndex();
								if(i != firstVisibleIndex) {
									int ensureVisibleIndex;
									if(i < firstVisibleIndex) {
										ensureVisibleIndex = i;
									} else {
										// Scrolling past the match brings it to the top: with 50
										// items, 8 visible rows, row 0 first visible and a match
										// at 20, index 27 is made visible, which shows rows 20 to
										// 27; a match at 47 is clamped to min(50, 55) - 1 = 49.
										ensureVisibleIndex = Math.min(n, i + getMaximumRowCount()) - 1;
									}
									popupList.ensureIndexIsVisible(ensureVisibleIndex);
								}
								break;
							}
						}
					}
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					// Programmatic changes such as addItem, setSelectedIndex and setText clear
					// documentListenerEnabled, so only real typing reaches handleDocumentEvent.
					if(documentListenerEnabled) {
						handleDocumentEvent();
					}
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					if(documentListenerEnabled) {
						handleDocumentEvent();
					}
				}

				@Override
				public void changedUpdate(DocumentEvent e) {}
			});
			getDocument().addUndoableEditListener(undoEditListener);
			addKeyListener(undoKeyListener);
			setBorder();
		}

		private void setBorder() {
			if(isNative) {
				setBorder(NATIVE_BORDER);
			} else if(hasBorder()) {
				setBorder(null);
			}
		}

		/**
		 * The OutAcceptListener sees each event first and can consume it; otherwise
		 * intProcessEvent decides, and an ABORT result drops the event because intProcessEvent has
		 * already acted on it.
		 */
		protected void processEvent(AWTEvent e) {
			if(getOutAcceptListener() != null) {
				if(getOutAcceptListener().bufferedOutAcceptEvent(new OutAcceptEvent(e))) {
					return;
				}
			}
			switch(intProcessEvent(e)) {
			case OK:
			case OK_KEY_PRESSED:
				super.processEvent(e);
				break;
			case ENTER_KEY:
				// Enter is delivered with action events suppressed, so JComboBox fires no action
				// event while the field processes the key.
				fireActionEvent = false;
				super.processEvent(e);
				fireActionEvent = true;
				break;
			default:
			}
		}

		public Component getEditorComponent() {
			return this;
		}

		public Object getItem() {
			return origItem;
		}

		/**
		 * The text is replaced only when it differs from the current text, so setting the same
		 * item again keeps the caret and the undo history; a real change discards all previous
		 * edits.
		 */
		public void setItem(Object anObject) {
			getDocument().removeUndoableEditListener(undoEditListener);
			if(anObject != null) {
				Item myitem = (Item) anObject;
				String t = myitem.text;
				if(t == null) {
					t = "";
				}
				if(!t.equals(getText())) {
					setText(myitem.toString());
					origItem = new Item(myitem.text, myitem.icon);
					undoManager.discardAllEdits();
				}
			} else {
				setText("");
				origItem = null;
				undoManager.discardAllEdits();
			}
			getDocument().addUndoableEditListener(undoEditListener);
		}

		@Override
		protected void paintComponent(Graphics g1) {
			super.paintComponent(g1);
			// The placeholder is painted only when it is non-empty and the field is empty, drawn
			// at the left inset with its baseline at the top inset plus the font's maximum ascent.
			if(placeholder == null || placeholder.length() == 0 || getText().length() > 0) {
				return;
			}
			Graphics2D g = (Graphics2D) g1;
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(placeholderColor != null ? placeholderColor : getDisabledTextColor());
			g.drawString(placeholder, getInsets().left, g1.getFontMetrics().getMaxAscent() + getInsets().top);
		}
	}

	/**
	 * Panel with no layout manager holding one opaque label, used when the combo is neither
	 * editable nor native; clicks on the label toggle the popup.
	 */
	private class UneditableComboBoxEditor extends JPanel implements ComboBoxEditor {
		private static final long serialVersionUID = 1L;
		private Object origItem;
		JLabel label;
		/**
		 * Assigned only in setFont, and read by getPreferredWidth once an item is selected.
		 */
		private FontMetrics fm;

		public UneditableComboBoxEditor() {
			setLayout(null);
			label = new JLabel();
			label.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					showPopup();
					// Toggles the popup and takes focus for the panel, because the label covers
					// the panel and would otherwise absorb the click.
					requestFocusInWindow();
				}
			});
			label.setOpaque(true);
			setBorder();
			add(label);
		}

		@Override
		public void setToolTipText(String text) {
			super.setToolTipText(text);
			// Overrides here can run before label is assigned, for example during superclass
			// construction, which is why label is checked for null.
			if(label != null) {
				label.setToolTipText(text);
			}
		}

		private void setBorder() {
			if(!hasBorder()) {
				// Gray lines on the top, left and bottom, drawn only when the combo itself shows
				// no border with non-zero insets.
				label.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.lightGray));
			}
		}

		@Override
		public void addMouseListener(MouseListener ml) {
			// Mouse listeners go to the label because it receives the clicks; before the label
			// exists they go to the panel.
			if(label != null) {
				label.addMouseListener(ml);
			} else {
				super.addMouseListener(ml);
			}
		}

		@Override
		public void removeMouseListener(MouseListener ml) {
			if(label != null) {
				label.removeMouseListener(ml);
			} else {
				super.removeMouseListener(ml);
			}
		}

		private void showPopup() {
			if(label.isEnabled()) {
				setPopupVisible(!isPopupVisible());
			}
		}

		@Override
		public void setFont(Font f) {
			super.setFont(f);
			if(label != null) {
				label.setFont(f);
			}
			fm = getFontMetrics(f);
		}

		@Override
		public void setEnabled(boolean b) {
			label.setEnabled(b);
			super.setEnabled(b);
		}

		@Override
		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, y, w, h);
			// The label is at least as wide as the panel and is widened to fit the selected text
			// and icon.
			label.setSize(getPreferredWidth(w), h);
		}

		protected void processEvent(AWTEvent e) {
			if(getOutAcceptListener() != null) {
				if(getOutAcceptListener().bufferedOutAcceptEvent(new OutAcceptEvent(e))) {
					return;
				}
			}
			switch(intProcessEvent(e)) {
			case OK:
				super.processEvent(e);
				break;
			case ENTER_KEY:
				fireActionEvent = false;
				super.processEvent(e);
				fireActionEvent = true;
				break;
			case OK_KEY_PRESSED:
				super.processEvent(e);
				// Unlike the text editor, a passed-through key is also re-targeted at the combo,
				// so the combo's processEvent and key listeners see keys pressed on the panel.
				e.setSource(ComboBox.this);
				ComboBox.this.processEvent(e);
				break;
			default:
			}
		}

		public Component getEditorComponent() {
			return this;
		}

		public Object getItem() {
			return origItem;
		}

		public void setItem(Object anObject) {
			if(anObject != null) {
				Item myitem = (Item) anObject;
				String text = myitem.getText();
				if(text == null) {
					text = "";
				}
				if(!text.equals(label.getText())) {
					// Case conversion is applied to the label here, because the label has no
					// document to do it.
					if(upper) {
						text = text.toUpperCase();
					} else {
						if(lower) {
							text = text.toLowerCase();
						}
					}
					label.setText(text);
					label.setIcon(myitem.getIcon());
					origItem = new Item(myitem.text, myitem.icon);
				}
			} else {
				label.setText("");
				origItem = null;
			}
		}

		/**
		 * Example: "Hello" measuring 30 px gives 40, and a 16 px icon with a 4 px gap gives 60;
		 * for a 50 px combo the result is 60. With no selection the combo width is used unchanged.
		 */
		private int getPreferredWidth(int cmbWidth) {
			if(getSelectedIndex() == -1) {
				return cmbWidth;
			}
			int textWidth = 0;
			textWidth += fm.stringWidth(label.getText()) + 10;
			if(label.getIcon() != null) {
				textWidth += label.getIcon().getIconWidth();
				textWidth += label.getIconTextGap();
			}
			return Math.max(cmbWidth, textWidth);
		}

		/**
		 * Action listeners are ignored; the panel never fires actions.
		 */
		public void addActionListener(ActionListener l) {}

		public void removeActionListener(ActionListener l) {}

		@Override
		public Color getBackground() {
			if(noSelBG != null) {
				return noSelBG;
			}
			return super.getBackground();
		}

		@Override
		public void setBackground(Color bg) {
			if(label != null) {
				label.setBackground(bg);
			} else {
				super.setBackground(bg);
			}
			// The color is stored in the outer noSelBG, so getBackground and clearSelection return
			// to it after selectAll has painted the label in selection colors.
			noSelBG = bg;
		}

		@Override
		public void setForeground(Color fg) {
			if(label != null) {
				label.setForeground(fg);
			} else {
				super.setForeground(fg);
			}
			noSelFG = fg;
		}

		@Override
		public Color getForeground() {
			if(noSelFG != null) {
				return noSelFG;
			}
			return super.getForeground();
		}

		/**
		 * Imitates text selection by painting the label in the selection colors captured from a
		 * JTextField in the constructor.
		 */
		public void selectAll() {
			if(label != null) {
				if(selBG != null) {
					label.setBackground(selBG);
				}
				if(selFG != null) {
					label.setForeground(selFG);
				}
			}
		}

		public void clearSelection() {
			label.setBackground(noSelBG);
			label.setForeground(noSelFG);
		}
	}

	/**
	 * Renders each Item with case conversion applied; unselected rows use origBG and origFG, which
	 * the combo's color setters supply.
	 */
	private class LabelCellRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;
		private Color origBG;
		private Color origFG;
		private Item currItem;

		public LabelCellRenderer() {
			setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
		}

		public void setNoSelBG(Color c) {
			origBG = c;
		}

		public void setNoSelFG(Color c) {
			origFG = c;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Captures the popup list so the document listener and the key selection manager can
			// scroll and search it; popupList stays null until the popup has rendered once.
			ComboBox.this.popupList = list;
			setOpaque(true);
			if(value != null) {
				currItem = (Item) value;
				String text = currItem.getText();
				if(upper) {
					text = text.toUpperCase();
				} else {
					if(lower) {
						text = text.toLowerCase();
					}
				}
				setText(text);
				setIcon(currItem.getIcon());
				if(isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(origBG);
					setForeground(origFG);
				}
			} else {
				setText("");
				setIcon(null);
			}
			return this;
		}

		public void setBounds(int x, int y, int width, int height) {
			// Only in native mode with no custom editor, text is trimmed from the end until text,
			// icon, gap and insets fit: with width 60 and 10 px of extras, a 55 px text (65 px in
			// all) loses characters until the total drops below 60. At least one character is
			// always kept, and no ellipsis is added.
			if(width > 0 && editor == null && isNative && currItem != null) {
				String text = getText();
				int textLen = text.length();
				FontMetrics fm = getFontMetrics(getFont());
				int textWidth = fm.stringWidth(text);
				int addWidth = (currItem.getIcon() != null ? currItem.getIcon().getIconWidth() : 0);
				addWidth += getIconTextGap();
				addWidth += getInsets().left + getInsets().right;
				int requiredWidth = textWidth + addWidth;
				while(requiredWidth >= width && text.length() > 1) {
					text = text.substring(0, text.length() - 1);
					textWidth = fm.stringWidth(text);
					requiredWidth = textWidth + addWidth;
				}
				if(text.length() < textLen) {
					setText(text);
				}
			}
			super.setBounds(x, y, width, height);
		}
	}

	/**
	 * Element type stored in the model; hiddendata is a value attached by callers and is never
	 * displayed.
	 */
	private class Item {
		String text;
		Icon icon;
		Object hiddendata;

		Item(String text) {
			this.text = text;
		}

		Item(String text, Icon icon) {
			this.text = text;
			this.icon = icon;
		}

		public String toString() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setHiddenData(Object text) {
			this.hiddendata = text;
		}

		public Object getHiddenData() {
			return hiddendata;
		}

		public String getText() {
			return text;
		}

		public void setIcon(Icon icon) {
			this.icon = icon;
		}

		public Icon getIcon() {
			return icon;
		}

		/**
		 * Compares text and icon, treating null as equal only to null; hidden data takes no part,
		 * so two items with the same text and icon are equal.
		 */
		public boolean equals(Object other) {
			if(!(other instanceof Item)) {
				return false;
			}
			Item i = (Item) other;
			boolean Return = true;
			if(text != null) {
				if(i.text != null) {
					Return &= text.equals(i.text);
				} else {
					Return = false;
				}
			} else {
				Return &= (i.text == null);
			}
			if(icon != null) {
				if(i.icon != null) {
					Return &= icon.equals(i.icon);
				} else {
					Return = false;
				}
			} else {
				Return &= (i.icon == null);
			}
			return Return;
		}
	}

	/**
	 * Zero disables the length limit checked in the editor's insertString.
	 */
	private int maxText = 0;
	private boolean upper;
	private boolean lower;
	/**
	 * Cleared around programmatic changes so that fireActionEvent below fires nothing.
	 */
	private boolean fireActionEvent = true;
	protected OutAcceptListener oaListener;
	private boolean drawBorder = true;
	private JComponent editor;
	/**
	 * Key listeners remembered so that F4 can be dispatched to them directly when f4DropsCombo is
	 * false.
	 */
	private ArrayList editorKeyListeners = new ArrayList();
	private LabelCellRenderer renderer = new LabelCellRenderer();
	private boolean isEditable;
	private Color disabledBackground;
	private Color disabledForeground;
	private Color background;
	private Color foreground;
	private boolean f4DropsCombo = true;
	private JList popupList;
	private boolean documentListenerEnabled = true;
	/**
	 * Set by typing in the editor and cleared when an arrow key reselects from the text.
	 */
	private boolean textChanged;
	/**
	 * Time and prefix form the type-ahead buffer; keys closer together than timeFactor ms (1000
	 * when the UI default is absent) extend the prefix.
	 */
	private long time;
	private StringBuffer prefix = new StringBuffer();
	private boolean bufferSelectionKeys;
	private final Long timeFactor = (Long) UIManager.get("ComboBox.timeFactor");
	private boolean isNative;
	private Color selBG, selFG;
	private Color noSelBG, noSelFG;
	/**
	 * Shared by every editor that setEditable creates, so undo history can span a change of
	 * editor.
	 */
	private final UndoManager undoManager = new UndoManager();

	/**
	 * The constructor calls super.setEditable, bypassing the override below, so editor stays null
	 * until the caller calls setEditable.
	 */
	public ComboBox(boolean isNative, boolean bufferSelectionKeys) {
		super();
		this.isNative = isNative;
		this.bufferSelectionKeys = bufferSelectionKeys;
		JTextField target = new JTextField();
		selBG = target.getSelectionColor();
		selFG = target.getSelectedTextColor();
		noSelBG = target.getBackground();
		noSelFG = target.getForeground();
		super.setRenderer(renderer);
		super.setEditable(!isNative);
		if(name != null) {
			setName(name);
		}
		if(this.bufferSelectionKeys) {
			// Ignores aKey and searches with the prefix that intProcessEvent has already updated,
			// from index 0, in the open popup list or in a temporary JList over the model; an
			// empty prefix gives -1, meaning no match.
			setKeySelectionManager(new JComboBox.KeySelectionManager() {
				public int selectionForKey(char aKey, ComboBoxModel aModel) {
					int ret;
					if(prefix.length() > 0) {
						JList targetList;
						if(popupList != null && isPopupVisible()) {
							targetList = popupList;
						} else {
							targetList = new JList(aModel);
						}
						ret = targetList.getNextMatch(prefix.toString(), 0, Position.Bias.Forward);
					} else {
						ret = -1;
					}
					return ret;
				}
			});
		}
		addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Opening the popup selects the editor's text, so the next keystroke replaces it.
				if(isEditable) {
					selectAll();
				}
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {}
		});
	}

	public boolean isNative() {
		return this.isNative;
	}

	/**
	 * Any value is wrapped as an Item of its toString, so item must be non-null; the document
	 * listener is off because JComboBox may put the first item into the editor.
	 */
	public void addItem(Object item) {
		documentListenerEnabled = false;
		super.addItem(new Item(item.toString()));
		documentListenerEnabled = true;
	}

	public void insertItemAt(Object item, int idx) {
		documentListenerEnabled = false;
		super.insertItemAt(new Item(item.toString()), idx);
		documentListenerEnabled = true;
	}

	public void actionPerformed(ActionEvent e) {}

	/**
	 * Only KEY_PRESSED events are examined; everything else returns OK unchanged.
	 */
	private int intProcessEvent(AWTEvent e) {
		int Return = ABORT;
		switch(e.getID()) {
		case KeyEvent.KEY_PRESSED: {
			KeyEvent ke = (KeyEvent) e;
			switch(ke.getKeyCode()) {
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN: {
				if(ke.isAltDown()) {
					// Alt+Up and Alt+Down pass through for JComboBox to handle; plain arrows are
					// handled here and swallowed.
					Return = OK_KEY_PRESSED;
					break;
				}
				int idx = getSelectedIndex();
				int newIdx = itemToIndex(getText());
				if(textChanged) {
					// When the typed text resolves to the already selected item, it is deselected
					// silently first so that reselecting it puts the full item text back: with
					// "Apple" selected and "ap" typed, index 0 is cleared and then set again. Text
					// that matches nothing selects -1.
					if(idx >= 0 && idx == newIdx) {
						select(-1);
					}
					setSelectedIndex(newIdx);
					textChanged = false;
				} else {
					// With no typing, a text matching a different item jumps to that item;
					// otherwise the selection moves one step, stopping at the first and last
					// items.
					if(newIdx >= 0 && newIdx != idx) {
						setSelectedIndex(newIdx);
					} else if(ke.getKeyCode() == KeyEvent.VK_UP) {
						if(idx > 0) {
							setSelectedIndex(idx - 1);
						}
					} else {
						if(idx < getItemCount() - 1) {
							setSelectedIndex(idx + 1);
						}
					}
				}
				break;
			}
			case KeyEvent.VK_ENTER: {
				Return = ENTER_KEY;
				break;
			}
			case KeyEvent.VK_F4: {
				// When F4 does not drop the list, the remembered key listeners receive the key
				// directly and the event itself is swallowed.
				if(isF4DropsCombo()) {
					Return = OK_KEY_PRESSED;
					break;
				}
				for(ListIterator it = editorKeyListeners.listIterator(); it.hasNext();) {
					KeyListener kl = (KeyListener) it.next();
					kl.keyPressed((KeyEvent) e);
				}
				break;
			}
			default: {
				Return = OK_KEY_PRESSED;
				if(bufferSelectionKeys) {
					if(isPrintableChar(ke.getKeyChar())) {
						long when = ke.getWhen();
						long factor = (timeFactor != null ? timeFactor.longValue() : 1000L);
						// Printable keys extend the prefix, and a gap of at least timeFactor
						// resets it first: 'a' at 100 ms and 'b' at 600 ms give "ab", then 'c' at
						// 1700 ms gives "c". Any other key clears both the prefix and the timer.
						if((time > 0) && ((when - time) >= factor)) {
							prefix = new StringBuffer();
						}
						time = when;
						prefix.append(ke.getKeyChar());
					} else {
						time = 0L;
						prefix = new StringBuffer();
					}
				}
			}
			}
			break;
		}
		default:
			Return = OK;
		}
		return Return;
	}

	@Override
	public void setEnabled(boolean e) {
		super.setEnabled(e);
		if(e) {
			if(disabledBackground != null) {
				intSetBackground(background);
			}
			if(disabledForeground != null) {
				intSetForeground(foreground);
			}
		} else {
			if(disabledBackground != null) {
				intSetBackground(disabledBackground);
			}
			if(disabledForeground != null) {
				intSetForeground(disabledForeground);
			}
		}
	}

	/**
	 * Each call builds a new editor. Native mode turns JComboBox editing on but never off, and
	 * leaves no custom editor when not editable.
	 */
	public void setEditable(boolean b) {
		this.isEditable = b;
		if(isNative && isEditable) {
			super.setEditable(true);
		}
		if(isEditable) {
			editor = new EditableComboBoxEditor();
		} else if(!isNative) {
			editor = new UneditableComboBoxEditor();
		} else {
			editor = null;
		}
		if(editor != null) {
			super.setEditor((ComboBoxEditor) editor);
			editor.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if(e.getKeyCode() == KeyEvent.VK_F4 && !iscontroleditor) {
						// The target popup state is taken at key press, and the toggle is deferred
						// until the current event has finished processing.
						final boolean popupVisible = !isPopupVisible();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								ComboBox.this.setPopupVisible(popupVisible);
							}
						});
					}
				}
			});
		}
	}

	protected void processEvent(AWTEvent e) {
		if(getOutAcceptListener() != null) {
			if(getOutAcceptListener().bufferedOutAcceptEvent(new OutAcceptEvent(e))) {
				return;
			}
		}
		// When an editor exists the editor filters the keys, so the combo passes events through;
		// only native mode without an editor filters here.
		if(editor != null || !isNative) {
			super.processEvent(e);
		} else {
			switch(intProcessEvent(e)) {
			case OK:
			case OK_KEY_PRESSED:
				super.processEvent(e);
				break;
			case ENTER_KEY:
				fireActionEvent = false;
				super.processEvent(e);
				fireActionEvent = true;
				break;
			default:
			}
		}
	}

	public void addKeyListener(KeyListener kl) {
		// Listeners follow the key events: onto the editor when there is one, otherwise onto the
		// combo, and they are remembered for F4 dispatch.
		if(editor == null) {
			super.addKeyListener(kl);
			if(isNative) {
				editorKeyListeners.add(kl);
			}
		} else {
			editor.addKeyListener(kl);
			editorKeyListeners.add(kl);
		}
	}

	public void removeKeyListener(KeyListener kl) {
		if(editor == null) {
			super.removeKeyListener(kl);
			if(isNative) {
				editorKeyListeners.remove(kl);
			}
		} else {
			editor.removeKeyListener(kl);
			editorKeyListeners.remove(kl);
		}
	}

	public void addFocusListener(FocusListener kl) {
		if(editor == null) {
			super.addFocusListener(kl);
		} else {
			editor.addFocusListener(kl);
		}
	}

	public void removeAllItems() {
		fireActionEvent = false;
		super.removeAllItems();
		fireActionEvent = true;
	}

	public void removeItemAt(int anIndex) {
		// Action events are suppressed when the removed item is the selected one or nothing is
		// selected, because only then can the selection change.
		if(getSelectedIndex() == -1 || getSelectedIndex() == anIndex) {
			fireActionEvent = false;
			super.removeItemAt(anIndex);
			fireActionEvent = true;
		} else {
			super.removeItemAt(anIndex);
		}
	}

	public void removeFocusListener(FocusListener kl) {
		if(editor == null) {
			super.removeFocusListener(kl);
		} else {
			editor.removeFocusListener(kl);
		}
	}

	public void addMouseListener(MouseListener ml) {
		super.addMouseListener(ml);
		// Only the children present now receive the listener; components added later do not.
		Component[] comps = getComponents();
		for(int i = 0; i < comps.length; i++) {
			comps[i].addMouseListener(ml);
		}
	}

	public void removeMouseListener(MouseListener ml) {
		super.removeMouseListener(ml);
		Component[] comps = getComponents();
		for(int i = 0; i < comps.length; i++) {
			comps[i].removeMouseListener(ml);
		}
	}

	protected Color background() {
		return this.background;
	}

	public void setBackground(Color bg) {
		this.background = bg;
		// While disabled with a disabled background configured, the color is only stored until
		// setEnabled(true).
		if(this.isEnabled() || this.getDisabledBackground() == null) {
			intSetBackground(bg);
		}
	}

	public boolean isDrawBorder() {
		return drawBorder;
	}

	public void setDrawBorder(boolean drawBorder) {
		this.drawBorder = drawBorder;
		if(isEditable) {
			((EditableComboBoxEditor) editor).setBorder();
		} else if(editor != null) {
			((UneditableComboBoxEditor) editor).setBorder();
		}
	}

	/**
	 * Colors reach the editor and the renderer's unselected color, never the combo's own
	 * background; the null checks cover calls made from the superclass constructor before the
	 * fields are set.
	 */
	private void intSetBackground(Color c) {
		if(editor != null) {
			editor.setBackground(c);
		}
		if(renderer != null) {
			renderer.setNoSelBG(c);
		}
	}

	protected Color foreground() {
		return this.foreground;
	}

	public void setForeground(Color fg) {
		this.foreground = fg;
		if(this.isEnabled() || this.getDisabledForeground() == null) {
			intSetForeground(fg);
		}
	}

	private void intSetForeground(Color c) {
		if(editor != null) {
			editor.setForeground(c);
		}
		if(renderer != null) {
			renderer.setNoSelFG(c);
		}
	}

	public void setFont(Font f) {
		super.setFont(f);
		if(editor != null) {
			editor.setFont(f);
		}
		if(renderer != null) {
			renderer.setFont(f);
		}
	}

	protected void fireActionEvent() {
		if(fireActionEvent) {
			super.fireActionEvent();
		}
	}

	/**
	 * Changes the selection without firing an action event.
	 */
	void select(int idx) {
		fireActionEvent = false;
		setSelectedIndex(idx);
		fireActionEvent = true;
	}

	public void setSelectedIndex(int idx) {
		documentListenerEnabled = false;
		super.setSelectedIndex(idx);
		// A negative index also clears the editor's selection and empties the editor.
		if(idx < 0) {
			this.clearSelection();
			if(editor != null) {
				((ComboBoxEditor) editor).setItem(null);
			}
		}
		documentListenerEnabled = true;
	}

	/**
	 * Three passes, first hit wins: exact text, then case-insensitive text, then case-insensitive
	 * prefix. With items "Berlin" and "bern", "BERN" gives 1 and "ber" gives 0.
	 */
	int itemToIndex(String item) {
		int n = getItemCount();
		for(int i = 0; i < n; i++) {
			if(getItemAt(i).toString().equals(item)) {
				return i;
			}
		}
		for(int i = 0; i < n; i++) {
			if(getItemAt(i).toString().equalsIgnoreCase(item)) {
				return i;
			}
		}
		item = item.toLowerCase();
		for(int i = 0; i < n; i++) {
			if(getItemAt(i).toString().toLowerCase().startsWith(item)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the matched index, or -1 with the selection unchanged.
	 */
	public int setSelectedItem(String item) {
		int Return;
		documentListenerEnabled = false;
		Return = itemToIndex(item);
		if(Return >= 0) {
			setSelectedIndex(Return);
		}
		documentListenerEnabled = true;
		return Return;
	}

	public void selectAll() {
		if(editor != null) {
			documentListenerEnabled = false;
			((ComboBoxEditor) editor).selectAll();
			documentListenerEnabled = true;
		} else if(isNative) {
			super.setBackground(selBG);
			super.setForeground(selFG);
		}
	}

	public boolean isF4DropsCombo() {
		return f4DropsCombo;
	}

	public void setF4DropsCombo(boolean f4DropsCombo) {
		this.f4DropsCombo = f4DropsCombo;
	}

	public void clearSelection() {
		if(isEditable) {
			documentListenerEnabled = false;
			((EditableComboBoxEditor) editor).select(0, 0);
			documentListenerEnabled = true;
		} else {
			if(editor != null) {
				((UneditableComboBoxEditor) editor).clearSelection();
			} else if(isNative) {
				Color disBg = getDisabledBackground();
				Color disFg = getDisabledForeground();
				// Restores the disabled color when disabled and configured, otherwise the stored
				// color.
				super.setBackground((!isEnabled() && disBg != null ? disBg : background));
				super.setForeground((!isEnabled() && disFg != null ? disFg : foreground));
			}
		}
	}

	public void setMaxText(int max) {
		maxText = max;
	}

	public void setCaretPosition(int cp) {
		if(isEditable) {
			((EditableComboBoxEditor) editor).setCaretPosition(cp);
		}
	}

	public int getCaretPosition() {
		return (isEditable ? ((EditableComboBoxEditor) editor).getCaretPosition() : -1);
	}

	/**
	 * Editable mode returns the typed text, the label editor returns its label, and native mode
	 * returns the selected item's text or "" when nothing is selected.
	 */
	public String getText() {
		if(isEditable) {
			return ((EditableComboBoxEditor) editor).getText();
		} else {
			if(editor != null) {
				return ((UneditableComboBoxEditor) editor).label.getText();
			} else {
				int selIdx = getSelectedIndex();
				if(selIdx >= 0) {
					return getItemAt(selIdx).toString();
				} else {
					return "";
				}
			}
		}
	}

	public void setText(String t) {
		// Has no effect unless the combo is editable.
		if(isEditable) {
			documentListenerEnabled = false;
			((EditableComboBoxEditor) editor).setText(t);
			documentListenerEnabled = true;
		}
	}

	public void setUpper(boolean b) {
		upper = b;
	}

	public void setLower(boolean b) {
		lower = b;
	}

	public void modifyItemAt(int idx, String text) {
		if(idx >= 0 && idx < getItemCount()) {
			Item i = (Item) getItemAt(idx);
			i.setText(text);
		}
	}

	public void modifyItemAt(int idx, Icon icon) {
		if(idx >= 0 && idx < getItemCount()) {
			Item i = (Item) getItemAt(idx);
			i.setIcon(icon);
			// The selected item is removed and reinserted and then selected again, so the combo
			// shows the new icon.
			if(getSelectedIndex() == idx) {
				DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();
				model.removeElement(i);
				model.insertElementAt(i, idx);
				setSelectedIndex(idx);
			}
		}
	}

	public void modifyItemAt(int idx, String text, Icon icon) {
		if(idx >= 0 && idx < getItemCount()) {
			Item i = (Item) getItemAt(idx);
			i.setText(text);
			i.setIcon(icon);
		}
	}

	public void setHiddenDataItemAt(int idx, Object text) {
		if(0 <= idx && idx < getItemCount()) {
			Item i = (Item) getItemAt(idx);
			if(i != null) {
				i.setHiddenData(text);
			}
		}
	}

	/**
	 * Returns null for an index out of range or an item without hidden data.
	 */
	public Object getHiddenDataItemAt(int idx) {
		Object Return = null;
		if(0 <= idx && idx < getItemCount()) {
			Item i = (Item) getItemAt(idx);
			if(i != null && i.getHiddenData() != null) {
				Return = i.getHiddenData();
			}
		}
		return Return;
	}

	public void setVisible(boolean v) {
		super.setVisible(v);
		// An empty combo becoming visible is laid out again at once.
		if(v && getItemCount() == 0) {
			revalidate();
			doLayout();
		}
	}

	/**
	 * @return Returns the oaListener.
	 */
	public OutAcceptListener getOutAcceptListener() {
		return oaListener;
	}

	public boolean hasFocusEditor() {
		return editor != null && editor.hasFocus();
	}

	public Color getDisabledBackground() {
		return disabledBackground;
	}

	public void setDisabledBackground(Color disabledBackground) {
		this.disabledBackground = disabledBackground;
		if(!isEnabled()) {
			// Applies immediately when disabled; setting null falls back to the stored normal
			// color.
			intSetBackground((disabledBackground != null ? disabledBackground : background));
		}
	}

	public Color getDisabledForeground() {
		return disabledForeground;
	}

	public void setDisabledForeground(Color disabledForeground) {
		this.disabledForeground = disabledForeground;
		if(!isEnabled()) {
			intSetForeground((disabledForeground != null ? disabledForeground : foreground));
		}
	}

	public void myshowPopup() {
		new SwingWorker(false) {
			public void launch() {
				setPopupVisible(true);
			}
		}.start();
	}

	private boolean hasBorder() {
		Border b;
		Insets ins;
		// True only when drawBorder is set and the combo's border has non-zero insets.
		return (isDrawBorder() && (b = getBorder()) != null && (ins = b.getBorderInsets(this)) != null && !ins.equals(new Insets(0, 0, 0, 0)));
	}

	public void setToolTipText(String text) {
		super.setToolTipText(text);
		if(editor != null) {
			editor.setToolTipText(text);
		}
	}

	/**
	 * Printable ASCII, 32 to 126; anything else resets the type-ahead prefix.
	 */
	private static boolean isPrintableChar(int c) {
		return ((c >= 32) && ((c <= 126)));
	}

	/**
	 * Appends copies of text and icon through super.addItem, because the override would re-wrap
	 * the Item by its toString and drop the icon; hidden data is not copied.
	 */
	public void copyItems(ComboBox source) {
		int itemCount = source.getItemCount();
		Item newit = null;
		Item tmp = null;
		for(int i = 0; i < itemCount; i++) {
			tmp = (Item) source.getItemAt(i);
			newit = new Item(tmp.getText(), tmp.getIcon());
			super.addItem(newit);
		}
	}
	
		public void cut() {
			if(isEditable) {
				((EditableComboBoxEditor) editor).cut();
			}
		}
		
		public void copy() {
			if(isEditable) {
				((EditableComboBoxEditor) editor).copy();
			}
		}
		
		/**
		 * Reads the string flavor of the system clipboard and replaces the selection or inserts at
		 * the caret; both go through the editor's document, so the length and case rules apply. A
		 * failed transfer is printed and nothing changes.
		 */
		public void paste() {
			if(isEditable) {
				Clipboard clipboard = getToolkit().getSystemClipboard();
				Transferable clipData = clipboard.getContents(this);
				try {
					String clipString = (String)clipData.
					getTransferData(DataFlavor.stringFlavor);
					EditableComboBoxEditor textComponent = ((EditableComboBoxEditor) editor);
					if(hasSelection()) {
						textComponent.replaceSelection(clipString);
					}else {
						textComponent.getDocument().insertString(textComponent.getCaretPosition(), clipString, null);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public void replaceSelection(String replaceText) {
			if(isEditable) {
				((EditableComboBoxEditor) editor).replaceSelection(replaceText);
			}
		}
		
		public boolean hasSelection() {
			if(isEditable) {
				EditableComboBoxEditor textComponent = ((EditableComboBoxEditor) editor);
				return textComponent.getSelectionStart() != textComponent.getSelectionEnd();
			}
			return false;
		}
		
		/**
		 * Undo and redo act only when editable and the shared manager has an edit; a refused edit
		 * is printed rather than thrown.
		 */
		public void undo() {
			if(isEditable && undoManager.canUndo()) {
				try {
					undoManager.undo();
				} catch(CannotUndoException cue) {
					System.err.println(cue);
				}
			}
		}
		
		public void redo() {
			if(isEditable && undoManager.canRedo()) {
				try {
					undoManager.redo();
				} catch(CannotRedoException cre) {
					System.err.println(cre);
				}
			}
		}
		
		public boolean canUndo() {
			return isEditable && undoManager.canUndo();
		}
		
		public boolean canRedo() {
			return isEditable && undoManager.canRedo();
		}
		
		/**
		 * Stored on the current text editor only, so an editor created by a later setEditable call
		 * starts without it.
		 */
		void setPlaceholder(String ph) {
			if(editor != null && editor instanceof EditableComboBoxEditor) {
				((EditableComboBoxEditor) editor).placeholder = ph;
				repaint();
			}
		}

		void setPlaceholderColor(Color c) {
			if(editor != null && editor instanceof EditableComboBoxEditor) {
				((EditableComboBoxEditor) editor).placeholderColor = c;
				repaint();
			}
		}
		
		/**
		 * Names the editor when there is one, otherwise the combo, and remembers the name in the
		 * name field.
		 */
		public void setName(String n) {
			name = n;
			if(editor != null) {
				editor.setName(name);
			} else {
				super.setName(name);
			}
		}

		public void setControlEditor(boolean b) {
			this.iscontroleditor = b;
		}
}
