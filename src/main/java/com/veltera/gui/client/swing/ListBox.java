/*
 * Shows a list of text rows either as a JList drawn by a column-aware cell renderer or, in
 * check-list mode, as a vertical stack of radio buttons or check boxes inside a scroll pane. Rows
 * are ListItem objects held in a MassUpdateListModel that can hold back change events; addItem,
 * removeItem and removeAllItems keep that model and the check buttons in step, while the
 * fireNtfChange flag blocks ItemEvents whenever the code itself changes the selection. In paged
 * mode the list has no scroll pane: arrow, page, Home and End keys, the mouse wheel, drags and six
 * side buttons send PagedListBoxEvents to registered PagedListBoxListeners, which are expected to
 * supply the next window of rows. A hidden search field opens on a printable key, tries to match
 * an item locally and otherwise sends a search event to the same listeners. setBounds derives the
 * visible row count and rebuilds the column table that both the renderer and the divider painter
 * read.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.PagedListBoxEvent;
import com.veltera.gui.PagedListBoxListener;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * BorderLayout panel whose CENTER holds either the check scroll pane or the overlay panel with
 * list and search field, plus the button column in EAST when paged; setCheckList clears and
 * rebuilds that content.
 */
public class ListBox
extends JPanel
implements ItemSelectable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Orders items by text ignoring case; addItem uses it to find the insertion point in the
	 * non-paged, sorted case, e.g. "apple" sorts before "Banana".
	 */
	private static Comparator<ListItem> ignoreCaseComparator = new Comparator<ListItem>() {
		public int compare(ListItem item1, ListItem item2) {
			return item1.text.compareToIgnoreCase(item2.text);
		};
	};

	/**
	 * Sends one paged event to every listener as soon as it is built, then, once started, resends
	 * it every 75 ms after a 300 ms initial delay until stop is called; mouse handlers start it on
	 * press or drag and stop it on release or exit.
	 */
	private static class PagedEventDispatcher implements ActionListener {

		private Timer t;
		private Vector pblisteners;
		private PagedListBoxEvent pbe;

		PagedEventDispatcher(Vector listeners, PagedListBoxEvent e) {
			pblisteners = listeners;
			pbe = e;
			// Firing here means even a dispatcher that is never started delivers exactly one
			// event, which is how the first and last buttons fire once.
			fireEvents();
			
			t = new Timer(75, this);
			t.setInitialDelay(300);
			t.setRepeats(true);
		}

		public void start() {
			t.start();
		}

		public void stop() {
			t.stop();
		}

		public void actionPerformed(ActionEvent ae) {
			fireEvents();
		}

		/**
		 * Maps the event id to the listener method of the same meaning; an id outside 2099 to 2104
		 * reaches no listener method.
		 */
		private void fireEvents() {
			Enumeration e = pblisteners.elements();
			while (e.hasMoreElements()) {
				PagedListBoxListener pbl = (PagedListBoxListener)e.nextElement();
				switch (pbe.getID()) {
				case 2099: // first item
					pbl.firstItem(pbe);
					break;
				case 2100: // previous item
					pbl.prevItem(pbe);
					break;
				case 2101: // previous page
					pbl.prevPage(pbe);
					break;
				case 2102: // next page
					pbl.nextPage(pbe);
					break;
				case 2103: // next item
					pbl.nextItem(pbe);
					break;
				case 2104: // last item
					pbl.lastItem(pbe);
					break;
				}
			}
		}

	}
	
	/**
	 * List model over a Vector of ListItem; while massUpdate is nonzero, adds and removes change
	 * the vector silently and setMassUpdate(0) later announces the whole range in one
	 * contentsChanged event.
	 */
	private class MassUpdateListModel extends AbstractListModel {

		private static final long serialVersionUID = 1L;
		
		private Vector<ListItem> delegate = new Vector<ListItem>();
		/**
		 * Zero means every change fires at once; any other value defers notifications.
		 */
		private int massUpdate = 0;

		/**
		 * Only a switch from a nonzero value to zero flushes; every other call stores the current
		 * thumb through getThumbPosition, which runs before the field is assigned below, so
		 * entering deferred mode from zero still captures the live first visible row (first
		 * visible index 4 stores thumb 5).
		 */
		public void setMassUpdate(int massUpdate) {
			if (massUpdate != this.massUpdate && massUpdate == 0) {
				// switch from 'deferred' mode to 'immediate' => fire changes
				int size = delegate.size();
				// With more items than visible rows the scroll pane is laid out before the change
				// event so its scroll bar matches the new size.
				if (size > getRows() && listScrollPane != null) {
					listScrollPane.doLayout();
				}
				fireContentsChanged(this, 0, size - 1);
				// Scrolls back to the thumb recorded when deferred mode began, since the view did
				// not follow the silent changes.
				setThumbPosition(thumbPosition);
			} else {
				// get current thumb's position
				getThumbPosition();
			}
			this.massUpdate = massUpdate;
		}

		/**
		 * Out-of-range indexes yield null instead of throwing; getItemAt turns that null into an
		 * empty string.
		 */
		public Object getElementAt(int index) {
			if (index >= 0 && index < delegate.size()) {
				return (Object)delegate.elementAt(index);
			}
			return null;
		}

		public int getSize() {
			return delegate.size();
		}

		public void addElement(ListItem item) {
			int size = delegate.size();
			delegate.addElement(item);
			if (massUpdate == 0) {
				fireIntervalAdded(this, size, size);
			}
		}

		/**
		 * An index past the end appends, and the event reports the position the item really took.
		 */
		public void add(int idx, ListItem item) {
			int size = delegate.size();
			if (idx <= size) {
				delegate.add(idx, item);
				if (massUpdate == 0) {
					fireIntervalAdded(this, idx, idx);
				}
			} else {
				delegate.addElement(item);
				if (massUpdate == 0) {
					fireIntervalAdded(this, size, size);
				}
			}
		}

		public void removeElementAt(int idx) {
			if (idx >= 0 && idx < delegate.size()) {
				delegate.removeElementAt(idx);
				if (massUpdate == 0) {
					fireIntervalRemoved(this, idx, idx);
				}
			}
		}

		/**
		 * Replaces the vector instead of clearing it, so code reading delegate must fetch it
		 * again; an empty model fires nothing.
		 */
		public void removeAllElements() {
			int size = delegate.size();
			if (size > 0) {
				delegate = new Vector<ListItem>();
				if (massUpdate == 0) {
					fireIntervalRemoved(this, 0, size - 1);
				}
			}
		}
	}

	/**
	 * One JPanel reused for every row: getListCellRendererComponent stores the item and its
	 * colors, and paint splits the item into tokens and draws them into the column table built by
	 * buildColumns.
	 */
	private class FastCellRenderer
	extends JPanel
	implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		private ListItem item;
		private int height;
		private LocalFontCmp fcmp;
		private int baseline;
		/**
		 * The first item painted becomes the list's prototype cell value.
		 */
		private boolean firstPaint = true;
		
		public FastCellRenderer() {
		}

		/**
		 * Called at the end of buildColumns; it needs setFont to have run, because getFontCmp
		 * returns null without a font. Every row gets the font height and the width is left to the
		 * list.
		 */
		public void updateRenderer() {
			fcmp = getFontCmp();
			baseline = fcmp.getAscent();
			height = fcmp.getHeight();
			setFixedCellWidth(0);
			setFixedCellHeight(height);
		}

		public Dimension getPreferredSize() {
			return new Dimension(0, height);
		}

		/**
		 * Drops characters from the end, subtracting each one's width, until the rest fits; with
		 * five 7-pixel characters (35) and maxWidth 20 it removes three and returns the first two,
		 * and it returns "" if nothing fits.
		 */
		private String cutString(String orig, int maxWidth) {
			FontMetrics fm = fcmp.getFontMetrics();
			int origWidth = fm.stringWidth(orig);
			if (origWidth <= maxWidth) return orig;
			int i = orig.length() - 1;
			while (i >= 0 && origWidth > maxWidth) {
				origWidth -= fm.charWidth(orig.charAt(i));
				i--;
			}
			if (i < 0) return "";
			return orig.substring(0, i + 1);
		}

		/**
		 * Locks the ListBox, the same lock buildColumns holds, so the column array cannot be
		 * replaced halfway through a row; each column gets a background fill, an aligned token and
		 * a blank separator strip at its right end.
		 */
		public void paint(Graphics g) {
			synchronized (ListBox.this) {
				if (firstPaint) {
					setPrototypeCellValue(item);
					firstPaint = false;
				}
				String[] tokens = buildTokens(item);
				int x = 1;
				Font fontSave = g.getFont();
				Graphics2D g2 = (Graphics2D)g;
				// Desktop text rendering hints are added unless getFontHandlingProp() returns 3.
				if (AbstractGuiFactoryImpl.getFontHandlingProp() != 3) {
					Toolkit tlk = Toolkit.getDefaultToolkit();
					Map map =(Map) tlk.getDesktopProperty("awt.font.desktophints");
					if (map != null) {
						g2.addRenderingHints(map);
					}
				}
				g.setFont(list.getFont());
				// Only the last column gives up BUTTON_PANEL_WIDTH, and only while
				// hasButtonsOrScrollBar is true, so its text stays clear of the scroll bar or
				// paged button column.
				int buttonInset = hasButtonsOrScrollBar() ? BUTTON_PANEL_WIDTH : 0;
				for (int i = 0; i < column.length; i++) {
					String tk = "";
					int sw = 0;
					Column c = column[i];
					int colWidth = c.width;
					if (i == column.length - 1) {
						// substract the inset only for the scrollbar/buttons column
						colWidth = colWidth - buttonInset;
					}
					// Drawing starts at x = 1, so the first column is one pixel narrower to keep
					// the columns inside their summed widths.
					if (i == 0) {
						colWidth--;
					}
					g.setColor(getBackground());
					g.fillRect(x, 0, colWidth, height);
					if (i < tokens.length && tokens[i] != null) {
						// UNALIGNED columns keep leading blanks and trim only the right; other
						// alignments trim both ends.
						if (c.alignment == 0) {
							tk = ScreenUtility.rightTrim(tokens[i]);
						} else {
							tk = tokens[i].trim();
						}
						if (isUpper()) {
							tk = tk.toUpperCase();
						} else if (isLower()) {
							tk = tk.toLowerCase();
						}
						sw = fcmp.computeScreenWidth(tk);
						g.setColor(getForeground());
						int pos = x;
						// Free space after text and separator; with colWidth 100, separator 4 and
						// text 60 it is 36, so CENTER shifts 18, RIGHT shifts 36, and LEFT or
						// UNALIGNED shift 1 pixel except in the first column where x is already 1.
						int diff = colWidth - c.separator - sw;
						if (diff > 0) {
							if (c.alignment == 1) { // CENTER
								pos += diff / 2;
							} else if (c.alignment == 2) { // RIGHT
								pos += diff;
							} else if (pos > 1) { // LEFT
								pos += 1;
							}
						} else if (pos > 1) {
							pos += 1;
						}
						// Text is cut to the full column width, and the separator fill below then
						// blanks any part that reaches into the separator strip.
						g.drawString(cutString(tk, c.width), pos, baseline);
						if (c.separator > 0) {
							g.setColor(getBackground());
							g.fillRect(x + colWidth - c.separator, 0, c.separator, height);
						}
					}
					x += colWidth;
				}
				g.setFont(fontSave);
			}
		}

		/**
		 * Each rowColorPatterns element is a Color array of background then foreground; rows cycle
		 * through patterns by index modulo their count (three patterns, row 7 uses pattern 1), one
		 * pattern colors every row, and null means the list's own color.
		 */
		private Color getBackground(int index) {
			if (rowColorPatterns != null) {
				if (rowColorPatterns.size() > 1) {
					int size = rowColorPatterns.size();
					return ((Color[])rowColorPatterns.elementAt((index % size)))[0];
				}
				if (rowColorPatterns.size() > 0) {
					return ((Color[])rowColorPatterns.elementAt(0))[0];
				}
			}
			return null;
		}

		private Color getForeground(int index) {
			if (rowColorPatterns != null) {
				if (rowColorPatterns.size() > 1) {
					int size = rowColorPatterns.size();
					return ((Color[])rowColorPatterns.elementAt((index % size)))[1];
				}
				if (rowColorPatterns.size() > 0) {
					return ((Color[])rowColorPatterns.elementAt(0))[1];
				}
			}
			return null;
		}

		/**
		 * Selected rows take the list's selection colors, any row of a disabled list is darkened,
		 * and a value that is not a ListItem draws as an empty row. The getBackground and
		 * getForeground calls in paint read the colors set here on this renderer, not the
		 * ListBox's.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			Color bg;
			Color fg;
			if (isSelected) {
				bg = list.getSelectionBackground();
				fg = list.getSelectionForeground();
			} else {
				bg = getBackground(index);
				if (bg == null) {
					bg = list.getBackground();
				}
				fg = getForeground(index);
				if (fg == null) {
					fg = list.getForeground();
				}
			}
			if (!list.isEnabled()) {
				bg = bg.darker();
				fg = fg.darker();
			}
			setBackground(bg);
			setForeground(fg);
			if (value instanceof ListItem) {
				item = (ListItem)value;
			} else {
				item = new ListItem("");
			}
			return this;
		}
	}

	/**
	 * Pixel layout of one display column: width in pixels, separator as a blank strip at its right
	 * end, divider as a black bar painted by JListWithDividers, and alignment as one of the
	 * ListBox constants.
	 */
	static class Column {
		int alignment;
		int divider;
		int separator;
		int width;
	}

	/**
	 * text feeds display and search; bytes is kept only when the item was built from bytes, so
	 * buildTokens can split columns on byte offsets. An unsupported encoding leaves text empty.
	 */
	static class ListItem {
		static final String encoding = CobolVar.encoding;
		byte[] bytes;
		String text;
		Object hiddendata;

		ListItem(String text) {
			this.text = text;
		}

		ListItem(byte[] bytes) {
			this.bytes = bytes;
			try {
				this.text = new String(bytes, encoding);
			} catch (UnsupportedEncodingException e) {
				this.text = "";
			}
		}

		public String toString() {
			return text;
		}
		
		public void setHiddenData(Object text) {
			hiddendata = text;
		}
		
		public Object getHiddenData() {
			return hiddendata;
		}

	}

	/**
	 * Exposes ButtonGroup's protected button vector so addCheckItem0 can move a new radio to the
	 * same position it has in the panel.
	 */
	private static class MyButtonGroup extends ButtonGroup {
		public Vector<AbstractButton> getButtons() {
			return buttons;
		}
	}

	/**
	 * Listens on the list unless searching is turned off, and on the search field while it is
	 * shown. Control, Alt or non-printable keys close the field and replay navigation to the list
	 * or toggle it with F4; a printable key while the field is hidden opens it holding that
	 * character.
	 */
	private class SearchKeyListener extends KeyAdapter {
		
		public SearchKeyListener() {
		}
		
		public void keyPressed(final KeyEvent e) {
			// 0x20 to 0x7e is the printable ASCII range.
			if (e.isControlDown() || e.isAltDown() || e.getKeyChar() < 0x20 || e.getKeyChar() > 0x7e) {
				int edit = VirtualKeyboard.editing(gf.getRemoteVirtualKeyboard().mapKey(e));
				switch (edit) {
					// These two editing codes from the virtual keyboard mapping are handled the
					// same way as the navigation keys below.
					case 196608:
					case 262144:
						// hide the search box and forward the event to the list
						if (searchBox.isVisible()) {
							intHideSearchBox(true);
							// Re-sourcing the event and feeding it to the list runs the list's own
							// key handling, including the paged handling in processEvent, as if
							// the key had been pressed there.
							e.setSource(list);
							list.processEvent(e);
						}
						break;
				}
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP:
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_PAGE_UP:
				case KeyEvent.VK_PAGE_DOWN:
				case KeyEvent.VK_HOME:
				case KeyEvent.VK_END:
					// hide the search box and forward the event to the list
					if (searchBox.isVisible()) {
						intHideSearchBox(true);
						e.setSource(list);
						list.processEvent(e);
					}
					break;
				case KeyEvent.VK_F4:
					// F4 hide/show searchbox
					if (!searchBox.isVisible()) {
						intShowSearchBox();
					} else {
						intHideSearchBox(true);
					}
					break;
				}
			} else if (!searchBox.isVisible()) {
				// Deferred with invokeLater, so it runs after the current key event has finished
				// dispatching; setText then reaches insertUpdate and starts a search for that
				// character.
				final KeyEvent fe = e;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// printable character show searchbox
						intShowSearchBox();
						searchBox.setText(""+fe.getKeyChar());
					}
				});
			}
		}
	}

	/**
	 * Insertions search without forcing a listener event; removals force one, except while replace
	 * has turned notifyRemove off.
	 */
	private class SearchDocumentListener implements DocumentListener {
		private boolean notifyRemove = true;

		public void changedUpdate(DocumentEvent evt) {
		}
		
		public void insertUpdate(DocumentEvent evt) {
			dispatchSearchEvent(false);
		}
		
		public void removeUpdate(DocumentEvent evt) {
			if (notifyRemove) {
				dispatchSearchEvent(true);
			}
		}
	}
	
	private SearchDocumentListener searchDocumentListener = new SearchDocumentListener();
	/**
	 * When the search field loses focus to anything other than a selected menu it is hidden; focus
	 * goes back to the list if the new owner is null, not a PicobolWidget, or the list itself.
	 */
	private FocusListener searchFocusListener = new FocusAdapter() {
		public void focusLost(FocusEvent e) {
			Component opp = e.getOppositeComponent();
			if (!checkMenuSelected(opp)) {
				hideSearchBox(opp == null || 
						!(opp instanceof PicobolWidget) ||
						((opp instanceof JComponent) && (JComponent)opp == list));
			}
		}
	};

	/**
	 * List used outside check-list mode; it adds first-letter jumps, paged key and wheel handling,
	 * divider painting, and turns finished selection changes into ItemEvents.
	 */
	private class JListWithDividers
	extends JList
	implements PicobolWidget, KeyListener, ListSelectionListener, MouseWheelListener {

		private static final long serialVersionUID = 1L;
		private boolean activated;

		public JListWithDividers(ListModel model) {
			super(model);
			super.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			addListSelectionListener(this);
			addKeyListener(this);
			addMouseWheelListener(this);
		}

		/**
		 * The key is lowercased and compared with the first character of each item's raw text, so
		 * key 'B' matches "banana" but not "Banana"; the first match is selected and scrolled into
		 * view.
		 */
		public void keyPressed(KeyEvent e) {
			char ch;
			ListItem lItem;
			ch = Character.toLowerCase(e.getKeyChar());
			if (!Character.isLetterOrDigit(ch)) {
				return;
			}
			for (int k = 0; k < model.getSize(); k++) {
				lItem = (ListItem)model.getElementAt(k);
				if (lItem.text.length() > 0 && lItem.text.charAt(0) == ch) {
					super.setSelectedIndex(k);
					super.ensureIndexIsVisible(k);
					break;
				}
			}
		}

		/**
		 * Reporting the panel size as the maximum lets the OverlayLayout stretch the list over the
		 * whole panel.
		 */
		public java.awt.Dimension getMaximumSize() {
			return listPanel.getSize();
		}
		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}
		
		/**
		 * ItemEvents go out only while fireNtfChange is set, the list has been activated through
		 * setActiveAccept, it is enabled, and the selection has stopped adjusting.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (fireNtfChange && activated && isEnabled()) {
				if (!e.getValueIsAdjusting()) {
					dispatchListSelectionEvent(getLeadSelectionIndex());
				}
			}
		}
		
		/**
		 * In paged mode turns keys into listener calls: Shift swaps the side buttons to first and
		 * last, Page Up, Page Down, Home and End always notify, Up notifies only on row 0 and Down
		 * only on the last row; every other key is left to the JList.
		 */
		void handleKeyPressed(int keyCode) {
			Enumeration en = pListeners.elements();
			switch (keyCode) {
				case KeyEvent.VK_SHIFT:
					firstCardLayout.last(firstCardPanel);
					lastCardLayout.last(lastCardPanel);
					break;
				case KeyEvent.VK_PAGE_UP:
					PagedListBoxEvent evt = new PagedListBoxEvent(this, 2101);
					while (en.hasMoreElements()) {
						PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
						l.prevPage(evt);
					}
					return;
						
				case KeyEvent.VK_PAGE_DOWN:
					evt = new PagedListBoxEvent(this, 2102);
					while (en.hasMoreElements()) {
						PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
						l.nextPage(evt);
					}
					return;
	
				case KeyEvent.VK_END:
					evt = new PagedListBoxEvent(this, 2104);
					while (en.hasMoreElements()) {
						PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
						l.lastItem(evt);
					}
					return;
	
				case KeyEvent.VK_HOME:
					evt = new PagedListBoxEvent(this, 2099);
					while (en.hasMoreElements()) {
						PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
						l.firstItem(evt);
					}
					return;
	
				case KeyEvent.VK_UP:
					if (getSelectedIndex() == 0) {
						evt = new PagedListBoxEvent(this, 2100);
						while (en.hasMoreElements()) {
							PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
							l.prevItem(evt);
						}
						return;
					}
					break;
	
				case KeyEvent.VK_DOWN:
					if (getSelectedIndex() == model.getSize() - 1) {
						evt = new PagedListBoxEvent(this, 2103);
						while (en.hasMoreElements()) {
							PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
							l.nextItem(evt);
						}
						return;
					}
			}
		}
		
		/**
		 * In paged mode the key press notifies listeners first; Page Up and Page Down stop there
		 * so the JList does not move the selection as well, while Home, End and the arrows still
		 * reach it. Releasing Shift restores the previous and next buttons.
		 */
		public void processEvent(AWTEvent e) {
			if (!paged) {
				// non-paged mode: just process the event
				super.processEvent(e);
				return;
			}
			switch (e.getID()) {
			case KeyEvent.KEY_PRESSED:
				KeyEvent ke = (KeyEvent)e;
				handleKeyPressed(ke.getKeyCode());
				if (ke.getKeyCode() == KeyEvent.VK_PAGE_DOWN || ke.getKeyCode() == KeyEvent.VK_PAGE_UP) return;
				break;
			case KeyEvent.KEY_RELEASED:
				ke = (KeyEvent)e;
				if (ke.getKeyCode() == KeyEvent.VK_SHIFT) {
					firstCardLayout.first(firstCardPanel);
					lastCardLayout.first(lastCardPanel);
				}
			}
			super.processEvent(e);
		}

		public void paint(Graphics g) {
			super.paint(g);
			if (dividers != null) {
				drawDividers(g);
			}
		}

		/**
		 * Walks the column widths and paints each divider as a black bar ending at its column's
		 * right edge; widths 80 and 60 with dividers 2 and 2 give bars at 78 to 80 and 138 to 140.
		 * The height covers the larger of bounds and clip.
		 */
		private void drawDividers(Graphics g) {
			int x = 0;
			int boundsH = Math.max(getBounds().height, g.getClipBounds() != null ? g.getClipBounds().height : getBounds().height);
			for (int i = 0; i < column.length; i++) {
				g.setColor(Color.black);
				x += column[i].width - column[i].divider;
				g.fillRect(x, 0, column[i].divider, boundsH);
				x += column[i].divider;
			}
		}

		public void setActiveAccept(boolean b) {
			activated = b;
		}

		public void asyncProcessEvent(AWTEvent e) {
		}

		public boolean getActiveAccept() {
			return activated;
		}

		public void setSelfAct(boolean b) {
		}

		public boolean getSelfAct() {
			return false;
		}
		
		/**
		 * Only unit scrolling is handled; outside paged mode the event is reposted to the vertical
		 * scroll bar in its coordinates.
		 */
		public void mouseWheelMoved(MouseWheelEvent e) {
			if (e.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL) return;
			if (!paged) {
				JScrollBar vsb = listScrollPane.getVerticalScrollBar();
				if (vsb != null) {
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
							SwingUtilities.convertMouseEvent(this, e, vsb));
				}
				return;
			} 
			// Upward: with more than one line per notch it sends prevItem that many times;
			// otherwise the selection moves by the rotation, and each row it would pass above the
			// top becomes one prevItem (row 1, rotation -3 gives -2, so two rounds).
			int wheelRotation = e.getWheelRotation();
			int selIdx = -1;
			if (wheelRotation < 0) {
				if (mousewheellinestoscroll > 1) {
					selIdx = -mousewheellinestoscroll;
				} else {
					selIdx = getSelectedIndex() + wheelRotation;
				}
				if (selIdx < 0) {
					PagedListBoxEvent evt = new PagedListBoxEvent(this, 2100);
					for (int i = 0; i < -selIdx; i++) {
						Enumeration en = pListeners.elements();
						while (en.hasMoreElements()) {
							PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
							l.prevItem(evt);
						}
					}
				} else {
					setSelectedIndex(selIdx);
				}
			} else if (wheelRotation > 0) {
				if (mousewheellinestoscroll > 1) {
					selIdx = -mousewheellinestoscroll;
				} else {
					selIdx = model.getSize() - 1 - getSelectedIndex() - wheelRotation;
				}
				if (selIdx < 0) {
					PagedListBoxEvent evt = new PagedListBoxEvent(this, 2103);
					for (int i = 0; i < -selIdx; i++) {
						Enumeration en = pListeners.elements();
						while (en.hasMoreElements()) {
							PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
							l.nextItem(evt);
						}
					}
				} else {
					setSelectedIndex(model.getSize() - 1 - selIdx);
				}
			}
		}
	}
	
	/**
	 * Image button for the paged side column; it only stores the PicobolWidget accept flag, and
	 * createButton makes it non-focusable.
	 */
	private static class PagedListButton
	extends JButton
	implements PicobolWidget {

		private static final long serialVersionUID = 1L;
		private boolean activeAccept;

		public PagedListButton(ImageIcon icon) {
			super(icon);
		}

		public boolean getActiveAccept() {
			return activeAccept;
		}

		public boolean getSelfAct() {
			return false;
		}

		public void setActiveAccept(boolean b) {
			activeAccept = b;
		}

		public void asyncProcessEvent(AWTEvent e) {
		}

		public void setSelfAct(boolean b) {
		}

	}

	/**
	 * In check-list mode finds the source button's panel index and dispatches an ItemEvent for it;
	 * single selection reports only SELECTED, so a radio losing its mark is ignored, while
	 * multiple selection reports both directions.
	 */
	private ItemListener checkListItemListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			if (fireNtfChange) {
				if (e.getStateChange() == ItemEvent.SELECTED || getSelectionMode() != ListSelectionModel.SINGLE_SELECTION) {
					for (int i = 0; i < checkPanel.getComponentCount(); i++) {
						if (checkPanel.getComponent(i) == e.getSource()) {
							dispatchListSelectionEvent(i);
							break;
						}
					}
				}
			}
		}
	};

	/**
	 * Remembers the focused button for requestFocus, scrolls it into view, and forwards focus
	 * changes to listeners added through addFocusListener.
	 */
	private FocusListener checkListFocusListener = new FocusListener() {
		public void focusLost(FocusEvent e) {
			if (focusListener != null) {
				focusListener.focusLost(e);
			}
		}
		public void focusGained(FocusEvent e) {
			focusedButton = (JToggleButton)e.getComponent();
			checkPanel.scrollRectToVisible(e.getComponent().getBounds());
			if (focusListener != null) {
				focusListener.focusGained(e);
			}
		}
	};
	
	/**
	 * Forwards button and scroll bar mouse events to listeners added through addMouseListener; a
	 * press remembers the pressed button and refocuses through ListBox.requestFocus, which picks
	 * that button.
	 */
	private MouseListener checkListMouseListener = new MouseListener() {
		
		public void mouseReleased(MouseEvent e) {
			if (mouseListener != null) {
				mouseListener.mouseReleased(e);
			}
		}
		
		public void mousePressed(MouseEvent e) {
			if (mouseListener != null) {
				mouseListener.mousePressed(e);
			}
			if (e.getComponent() instanceof JToggleButton) {
				focusedButton = (JToggleButton)e.getComponent();
			}
			ListBox.this.requestFocus();
		}
		
		public void mouseExited(MouseEvent e) {
			if (mouseListener != null) {
				mouseListener.mouseExited(e);
			}
		}
		
		public void mouseEntered(MouseEvent e) {
			if (mouseListener != null) {
				mouseListener.mouseEntered(e);
			}
		}
		
		public void mouseClicked(MouseEvent e) {
			if (mouseListener != null) {
				mouseListener.mouseClicked(e);
			}
		}
	};
	
	/**
	 * Forwards key events from the check buttons to listeners added through addKeyListener.
	 */
	private KeyListener checkListKeyListener = new KeyListener() {
		
		public void keyTyped(KeyEvent e) {
			if (keyListener != null) {
				keyListener.keyTyped(e);
			}
		}
		
		public void keyReleased(KeyEvent e) {
			if (keyListener != null) {
				keyListener.keyReleased(e);
			}
		}
		
		public void keyPressed(KeyEvent e) {
			if (keyListener != null) {
				keyListener.keyPressed(e);
			}
		}
	};
	
	/**
	 * Chooses between the button stack and the JList; most public methods branch on it.
	 */
	private boolean checkList;
	
	private JPanel checkPanel;
	
	private JScrollPane checkScrollPane;
	
	private JToggleButton focusedButton;
	
	private JPanel listPanel;
	
	private JTextField searchBox;

	private JPanel buttonPanel;

	/**
	 * Built by buildStandardList; check-list code paths do not use it.
	 */
	private JListWithDividers list;

	/**
	 * Global key dispatcher registered with the KeyboardFocusManager in buildStandardList and
	 * removed only by dispose.
	 */
	private KeyEventDispatcher ked;

	/**
	 * Six buttons in order: first, previous, page back, page forward, next, last.
	 */
	private PagedListButton[] buttons;

	/**
	 * Each card panel normally shows the previous or next button and shows first or last while
	 * Shift is held.
	 */
	private CardLayout firstCardLayout;

	private CardLayout lastCardLayout;

	private JPanel firstCardPanel;

	private JPanel lastCardPanel;

	private JScrollPane listScrollPane;

	private LocalFontCmp fontCmp;

	private GuiFactoryImpl gf;

	private boolean lmOnColumns;

	/**
	 * Kept separately so check-list mode honors it; the default 0 equals
	 * ListSelectionModel.SINGLE_SELECTION, so a new check list uses radio buttons.
	 */
	private int selectionMode;

	/**
	 * AWTEventMulticaster chains; in check-list mode they receive the events forwarded from the
	 * buttons.
	 */
	private ItemListener itemListener;

	private MouseListener mouseListener;

	private FocusListener focusListener;

	private KeyListener keyListener;

	private MassUpdateListModel model = new MassUpdateListModel();

	private FastCellRenderer renderer;

	private Vector dataColumns;

	private Vector displayColumns;

	private Vector dividers;

	private Vector separators;

	private Vector alignments;

	private boolean upper;

	private boolean lower;

	/**
	 * Cleared around programmatic changes so they produce no ItemEvents.
	 */
	private boolean fireNtfChange = true;

	private boolean unsorted;

	/**
	 * Value 1 turns off local search matching and always sends the search event; value 2 makes
	 * matching case-sensitive unless upper or lower is set.
	 */
	private int sortOrder;

	/**
	 * Pixel width of "0" in the current font, the unit for display column positions.
	 */
	private float cellWidth;

	/**
	 * Row height of the current font; zero until setFont runs, which keeps setBounds from
	 * rebuilding columns.
	 */
	private int fontHeight;

	/**
	 * Built by buildColumns and read under the ListBox lock by the renderer and the divider
	 * painter.
	 */
	private Column[] column;

	private boolean paged;

	private boolean isNoSearch;

	/**
	 * One-based index of the first visible row, kept across mass updates.
	 */
	private int thumbPosition;

	private Vector pListeners = new Vector();

	/**
	 * Visible row count, derived in setBounds as height divided by font height; in paged mode it
	 * is also the page size addItem maintains.
	 */
	private int rows = 5;

	/**
	 * Last size given to setBounds; getBounds reports it once a font height is known.
	 */
	private int origWidth;

	private int origHeight;

	/**
	 * Scroll offsets recorded by the scroll bar listeners, used to place popups.
	 */
	private int XPos = 0;

	private int YPos = 0;

	/**
	 * Preferred width of a vertical JScrollBar, shared by the paged button column and the list's
	 * vertical scroll bar.
	 */
	protected static final int BUTTON_PANEL_WIDTH = new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;

	private int mousewheellinestoscroll = 1;

	/**
	 * Color arrays of background then foreground, cycled over rows by the renderer.
	 */
	private Vector rowColorPatterns;
	
	/**
	 * Overrides returned by getFont, getForeground and getBackground once set.
	 */
	private Font font;

	private Color background;

	private Color foreground;

	private MyButtonGroup radioGroup;

	/**
	 * Column alignment codes produced by getAlignValue and read by the renderer.
	 */
	public static final int UNALIGNED = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	public static final int LEFT = 3;

	private SearchKeyListener searchKeyListener = new SearchKeyListener();

	/**
	 * Builds check-list or standard content through intSetCheckList; setName names this panel
	 * through super because the overridden setName names only the inner list.
	 */
	public ListBox(GuiFactoryImpl gf, boolean pagedLB, boolean noSearch, boolean checkList, boolean setName) {
		if (setName) {
			super.setName("VelteraListBoxPanel");
		}
		this.gf = gf;
		setLayout(new BorderLayout(0, 0));
		paged = pagedLB;
		isNoSearch = noSearch;
		intSetCheckList(checkList);
	}
	
	public void setPaged(boolean p) {
		if (paged != p) {
			intSetPaged(p);
		}
	}

	/**
	 * Paged mode puts the bare list and search field in listPanel and the button column in EAST;
	 * otherwise the list sits in a scroll pane. listPanel uses an OverlayLayout, so the search
	 * field lies over the list.
	 */
	private void intSetPaged(boolean p) {
		paged = p;
		if (paged) {
			if (listScrollPane != null) {
				listPanel.remove(listScrollPane);
				listPanel.remove(searchBox);
				// Dropping the reference makes createListScrollPane build a new scroll pane when
				// paged mode is left.
				listScrollPane = null;
			}
			add(createButtonPanel(), BorderLayout.EAST);
			listPanel.add(createSearchBox());
			listPanel.add(list);
		} else {
			if (buttonPanel != null) {
				remove(buttonPanel);
				listPanel.remove(list);
				listPanel.remove(searchBox);
			}
			listPanel.add(createSearchBox());
			listPanel.add(createListScrollPane());
		}
		doLayout();
	}

	public void setNoSearch(boolean ns) {
		if (isNoSearch != ns) {
			intSetNoSearch(ns);
		}
	}

	/**
	 * Removing the listener from the list means typed characters no longer open the search field.
	 */
	private void intSetNoSearch(boolean ns) {
		isNoSearch = ns;
		if (isNoSearch) {
			list.removeKeyListener(searchKeyListener);
		} else {
			createSearchBox();
			list.addKeyListener(searchKeyListener);
		}
	}

	/**
	 * Wraps the item at idx in a SELECTED ItemEvent with this ListBox as source; without a
	 * listener or with an out-of-range index nothing is sent.
	 */
	private void dispatchListSelectionEvent(int idx) {
		if (itemListener == null) {
			return;
		}
		try {
			if (idx >= 0 && idx < getItemCount()) {
				ItemEvent ie = new ItemEvent(ListBox.this, ItemEvent.ITEM_STATE_CHANGED, model.getElementAt(idx), ItemEvent.SELECTED);
				itemListener.itemStateChanged(ie);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Vertical bar as needed, never a horizontal one; both bars are non-focusable and the vertical
	 * bar takes BUTTON_PANEL_WIDTH, the width the paged button column uses.
	 */
	private JScrollPane createListScrollPane() {
		if (listScrollPane != null) {
			return listScrollPane;
		}
		listScrollPane = new JScrollPane(list, 
				javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
				javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		listScrollPane.setBorder(null);
		JScrollBar vsb = listScrollPane.getVerticalScrollBar();
		vsb.setFocusable(false);
		vsb.setPreferredSize(new Dimension(BUTTON_PANEL_WIDTH, 
				vsb.getPreferredSize().height));
		listScrollPane.getHorizontalScrollBar().setFocusable(false);
		listScrollPane.getHorizontalScrollBar()
		.addAdjustmentListener(new AdjustmentListener(){
			public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
				XPos = adjustmentEvent.getValue();
			}
		});

		// The renderer's last column width depends on whether this bar is visible, so every show,
		// hide or resize repaints.
		listScrollPane.getVerticalScrollBar().addComponentListener( new ComponentAdapter() {
			public void componentShown( ComponentEvent e ) { repaint(); }
			public void componentHidden( ComponentEvent e ) { repaint(); }
			public void componentResized( ComponentEvent e ) { repaint(); }
		} );

		listScrollPane.getVerticalScrollBar()
		.addAdjustmentListener(new AdjustmentListener(){
			public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent) {
				YPos = adjustmentEvent.getValue();
			}
		});
		return listScrollPane;
	}

	/**
	 * Four grid rows: first or previous card, page back, page forward, next or last card; the
	 * preferred width is fixed to BUTTON_PANEL_WIDTH and the panel is built only once.
	 */
	private JPanel createButtonPanel() {
		if (buttonPanel != null) {
			return buttonPanel;
		}
		buttonPanel = new JPanel() {
			@Override
			public Dimension getPreferredSize() {
				return new Dimension(BUTTON_PANEL_WIDTH, super.getPreferredSize().height);
			}
		};
		buttonPanel.setLayout(new GridLayout(4, 1));
		buttons = new PagedListButton[6];
		buttons[0] = createButton("first.gif", 2099);
		buttons[1] = createButton("prev.gif", 2100);
		// The previous button is added first and so is the card shown by default; the first button
		// shows while Shift is held.
		firstCardPanel = new JPanel(firstCardLayout = new CardLayout());
		firstCardPanel.add(buttons[1], "prev.gif");
		firstCardPanel.add(buttons[0], "first.gif");
		buttonPanel.add(firstCardPanel);

		buttons[2] = createButton("pageprev.gif", 2101);
		buttonPanel.add(buttons[2]);
		buttons[3] = createButton("pagesucc.gif", 2102);
		buttonPanel.add(buttons[3]);

		buttons[4] = createButton("succ.gif", 2103);
		buttons[5] = createButton("last.gif", 2104);

		lastCardPanel = new JPanel(lastCardLayout = new CardLayout());
		lastCardPanel.add(buttons[4], "succ.gif");
		lastCardPanel.add(buttons[5], "last.gif");
		buttonPanel.add(lastCardPanel);

		return buttonPanel;
	}

	/**
	 * Loads the icon next to this class and waits for it with a MediaTracker so the button has its
	 * size before layout; an interrupt only restores the thread's flag.
	 */
	private PagedListButton createButton(String imageicon, final int eventId) {
		MediaTracker mt = new MediaTracker(this);
		Image img = getToolkit().createImage(getClass().getResource(imageicon));
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		ImageIcon ii = new ImageIcon(img);
		PagedListButton btn = new PagedListButton(ii);
		btn.addMouseListener( new MouseAdapter() {
			PagedEventDispatcher ped;
			public void mouseReleased(MouseEvent evt) {
				if (ped != null) {
					ped.stop();
					ped = null;
				}
			}
			public void mouseExited(MouseEvent evt) {
				if (ped != null) {
					ped.stop();
					ped = null;
				}
			}
			// A disabled list ignores presses; first and last fire once, while item and page moves
			// keep repeating until release or exit stops the dispatcher.
			public void mousePressed(MouseEvent evt) {
				if (!isEnabled()) return;
				if (mouseListener != null) {
					mouseListener.mousePressed(evt);
				}
				PagedListBoxEvent ple = new PagedListBoxEvent
				(list, eventId);
				switch (eventId) {
				case 2099:
				case 2104:
					// first/last item: fire once
					new PagedEventDispatcher(pListeners, ple);
					break;
				case 2100:
				case 2101:
				case 2102:
				case 2103:
					// item/page moves repeat while the button is pressed
					ped = new PagedEventDispatcher(pListeners, ple);
					ped.start();
					break;
				}
			}
		} );
		btn.setFocusable(false);
		return btn;
	}

	protected boolean isSearchBoxVisible() {
		return searchBox != null && searchBox.isVisible();
	}

	public void showSearchBox() {
		if (searchBox != null) {
			if (!searchBox.isVisible()) {
				intShowSearchBox();
			}
		}
	}
	
	/**
	 * Listeners are attached on every show and detached on every hide, so show and hide must
	 * alternate; the public wrappers check visibility to keep listeners from being added twice.
	 */
	private void intShowSearchBox() {
		searchBox.setVisible(true);
		searchBox.requestFocusInWindow();
		listPanel.doLayout();
		if (paged) {
			buttonPanel.doLayout();
			firstCardLayout.first(firstCardPanel);
			lastCardLayout.first(lastCardPanel);
		}
		addSearchBoxListeners();
	}
	
	private void addSearchBoxListeners() {
		searchBox.addKeyListener(searchKeyListener);
		searchBox.getDocument().addDocumentListener(searchDocumentListener);
		searchBox.addFocusListener(searchFocusListener);
	}

	public void hideSearchBox() {
		hideSearchBox(false);
	}
	
	private void hideSearchBox(boolean listRequestFocus) {
		if (searchBox != null) {
			if (searchBox.isVisible()) {
				intHideSearchBox(listRequestFocus);
			}
		}
	}
	
	private void intHideSearchBox(boolean listRequestFocus) {
		removeSearchBoxListeners();
		searchBox.setVisible(false);
		if (listRequestFocus) {
			list.requestFocusInWindow();
		}
		listPanel.doLayout();
		if (paged) {
			buttonPanel.doLayout();
		}
	}

	private void removeSearchBoxListeners() {
		searchBox.removeKeyListener(searchKeyListener);
		searchBox.getDocument().removeDocumentListener(searchDocumentListener);
		searchBox.removeFocusListener(searchFocusListener);
	}
	
	/**
	 * Built once and hidden. Its maximum width is the panel width minus 20, at least 50 (300 gives
	 * 280, 60 gives 50), and right alignment places it at the right edge over the list.
	 */
	private JTextField createSearchBox() {
		if (searchBox != null) {
			return searchBox;
		}
		searchBox = new JTextField() {
			public Dimension getMaximumSize() {
				return new Dimension(Math.max(50, listPanel.getSize().width - 20), searchBox.getPreferredSize().height);
			}
		};
		searchBox.setVisible(false);
		searchBox.setAlignmentX(RIGHT_ALIGNMENT);
		searchBox.setDocument(new PlainDocument() {

			private static final long serialVersionUID = 1L;

			public void insertString(int offs, String str,
					AttributeSet a) throws BadLocationException {
				// Input starting with a tab or newline is dropped; other input is upper- or
				// lowercased when that mode is on.
				if (str.length() > 0) {
					char c;
					if ((c = str.charAt(0)) != '\t' && c != '\n') {
						if (upper) {
							str = str.toUpperCase();
						} else if (lower) {
							str = str.toLowerCase();
						}
						super.insertString(offs, str, a);
					}
				}
			}
			
			// Turning off removal notifications makes setText, or typing over a selection, start
			// one search for the new text instead of another for the removed text.
			public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				searchDocumentListener.notifyRemove = false;
				super.replace(offset, length, text, attrs);
				searchDocumentListener.notifyRemove = true;
			}
		});
		return searchBox;
	}
	
	protected boolean findAndSelectSearchedText() {
		return findAndSelect(searchBox.getText());
	}

	/**
	 * Linear scan for the first item whose trimmed text starts with text, case-insensitive unless
	 * sortOrder is 2 and neither upper nor lower is set; empty text or sortOrder 1 returns false
	 * without scanning.
	 */
	protected boolean findAndSelect(String text) {
		boolean found = false;
		if (text.length() > 0 && sortOrder != 1) {
			int selIdx = 0;
			int count = model.getSize();
			while (!found && selIdx < count) {
				String comp = getItemAt(selIdx).trim();
				if (upper || lower || sortOrder != 2) {
					if (comp.toLowerCase().startsWith(text.toLowerCase())) {
						found = true;
						break;
					}
				} else if (comp.startsWith(text)) {
					found = true;
					break;
				}
				selIdx++;
			}
			if (found) {
				final int idx = selIdx;
				// this must be done into the swing dispatch thread: otherwise the subsequent
				// event dispatching done by gui-code will reset the selection!
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						list.setSelectedIndex(idx);
					}});
			}
		}
		return found;
	}
	
	/**
	 * Listeners get a search event when text was removed, when no item matched locally, or when
	 * sortOrder is 1, so a typed character that finds a local match stays local.
	 */
	private void dispatchSearchEvent(boolean remove) {
		String text = searchBox.getText();
		boolean found = findAndSelect(text);
		boolean fireEvent = remove || !found || sortOrder == 1;
		if (fireEvent) {
			Enumeration en = pListeners.elements();
			while (en.hasMoreElements()) {
				PagedListBoxListener l = (PagedListBoxListener)en.nextElement();
				PagedListBoxEvent ple = new PagedListBoxEvent(searchBox, 2105, text);
				l.search(ple);
			}
		}
	}
	
	/**
	 * An index inside the model inserts there; a paged list holding a full page first drops the
	 * top row, or the bottom row when inserting at 0, keeping exactly rows items (rows 5, size 5,
	 * insert at 3 removes row 0 first).
	 */
	public void addItem(ListItem item, int index) {
		// selection notifications are suspended while the item is added
		fireNtfChange = false;
		if (index >= 0 && index < model.getSize()) {
			if (isPaged() && model.getSize() == getRows()) {
				if (index > 0) {
					model.removeElementAt(0);
				} else {
					model.removeElementAt(model.getSize()-1);
				}
			}
			model.add(index, item);
			if (checkList) {
				addCheckItem(item.text, index);
			}
		} else {
			// An out-of-range index such as -1 asks for a case-insensitive sorted position in
			// non-paged sorted lists; a position at the end falls through to the append below.
			if (!isPaged() && !unsorted) {
				index = ScreenUtility.getInsertionIndex(model.delegate, item, ignoreCaseComparator);
				if (index < model.getSize()) {
					model.add(index, item);
					if (checkList) {
						addCheckItem(item.text, index);
					}
					fireNtfChange = true;
					return;
				}
			}
			if (isPaged() && model.getSize() == getRows()) {
				model.removeElementAt(0);
			}
			model.addElement(item);
			if (checkList) {
				addCheckItem(item.text, -1);
			}
		}

		fireNtfChange = true;
	}

	/**
	 * The first button fixes the scroll unit to one button height plus margins, so one arrow click
	 * moves one row.
	 */
	private void addCheckItem(String text, int index) {
		JToggleButton btn = addCheckItem0(text, index);
		if (checkPanel.getComponentCount() == 1) {
			checkScrollPane.getVerticalScrollBar().setUnitIncrement(
					btn.getPreferredSize().height + btn.getMargin().top + btn.getMargin().bottom);
		}
		checkScrollPane.doLayout();
	}

	/**
	 * Radio buttons in one group for single selection, check boxes otherwise, colored and fonted
	 * like the list. ButtonGroup.add appends, so an inserted radio is moved from the end to index
	 * to keep group order equal to panel order.
	 */
	private JToggleButton addCheckItem0(String text, int index) {
		JRadioButton radio = null;
		JToggleButton btn;
		if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
			btn = (radio = new JRadioButton(text));
			radioGroup.add(radio);
		} else {
			btn = new JCheckBox(text);
		}
		btn.setForeground(getForeground());
		btn.setBackground(getBackground());
		btn.setFont(getFont());
		btn.addItemListener(checkListItemListener);
		btn.addFocusListener(checkListFocusListener);
		btn.addMouseListener(checkListMouseListener);
		btn.addKeyListener(checkListKeyListener);
		if (index >= 0 && index < checkPanel.getComponentCount()) {
			checkPanel.add(btn, index);
			if (radio != null) {
				Vector<AbstractButton> buttons = radioGroup.getButtons();
				buttons.remove(buttons.size() - 1);
				buttons.add(index, radio);
			}
		} else {
			checkPanel.add(btn);
		}
		return btn;
	}

	/**
	 * The model ignores out-of-range indexes and removeCheckItem ignores indexes past the button
	 * count.
	 */
	public void removeItem(int idx) {
		fireNtfChange = false;
		model.removeElementAt(idx);
		if (checkList) {
			removeCheckItem(idx);
		}
		fireNtfChange = true;
	}
	
	private void removeCheckItem(int idx) {
		if (idx < checkPanel.getComponentCount()) {
			removeCheckItem0(idx);
			checkScrollPane.doLayout();
		}
	}

	/**
	 * Detaches every forwarding listener and the radio group; returns the button so
	 * setSelectionMode can copy its text and state.
	 */
	private JToggleButton removeCheckItem0(int idx) {
		JToggleButton btn = (JToggleButton)checkPanel.getComponent(idx);
		btn.removeItemListener(checkListItemListener);
		btn.removeFocusListener(checkListFocusListener);
		btn.removeKeyListener(checkListKeyListener);
		btn.removeMouseListener(checkListMouseListener);
		if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
			radioGroup.remove(btn);
		}
		checkPanel.remove(idx);
		return btn;
	}

	public void removeAllItems() {
		fireNtfChange = false;
		model.removeAllElements();
		if (checkList) {
			removeAllCheckItems();
		}
		fireNtfChange = true;
	}

	/**
	 * Copies the group's vector before removing, because ButtonGroup.remove changes that vector
	 * during iteration.
	 */
	private void removeAllCheckItems() {
		checkPanel.removeAll();
		if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
			Vector<AbstractButton> tmp = new Vector<AbstractButton>(radioGroup.getButtons());
			for (AbstractButton btn : tmp) {
				radioGroup.remove(btn);
			}
		}
		checkScrollPane.doLayout();
	}

	/**
	 * Unregisters the global key dispatcher; while registered the KeyboardFocusManager keeps a
	 * reference to it and to this ListBox.
	 */
	public void dispose() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(ked);
	}

	/**
	 * Alignment strings apply to columns in order at the next buildColumns; only the first letter
	 * counts, so "Right" gives RIGHT.
	 */
	public void addAlignment(String al) {
		if (alignments == null) {
			alignments = new Vector();
		}
		alignments.addElement(al);
	}

	public void resetAlignments() {
		alignments = null;
	}

	/**
	 * Repaints because the list paints dividers only while this vector exists.
	 */
	public void addDivider(int d) {
		if (dividers == null) {
			dividers = new Vector();
		}
		dividers.addElement(new Integer(d));
		repaint();
	}

	public void resetDividers() {
		dividers = null;
		repaint();
	}

	/**
	 * Separator widths are in tenths of a cell and apply to columns in order at the next
	 * buildColumns.
	 */
	public void addSeparator(int s) {
		if (separators == null) {
			separators = new Vector();
		}
		separators.addElement(new Integer(s));
	}

	public void resetSeparators() {
		separators = null;
	}

	/**
	 * One-based positions where a new data token starts, kept sorted with no duplicates; values 1
	 * or less are ignored since position 1 always starts the first token, so adding 10, 5 and 10
	 * gives [5, 10].
	 */
	public void addDataColumn(int dtCol) {
		if (dtCol > 1) {
			if (dataColumns == null) {
				dataColumns = new Vector();
			}
			Integer I = new Integer(dtCol);
			Enumeration e = dataColumns.elements();
			int i = 0;
			while (e.hasMoreElements()) {
				Integer dt = (Integer) e.nextElement();
				if (I.compareTo(dt) == 0) {
					return;
				}
				if (I.compareTo(dt) < 0) {
					dataColumns.add(i, I);
					return;
				}
				i++;
			}
			dataColumns.addElement(I);
		}
	}

	public void resetDataColumns() {
		dataColumns = null;
	}

	/**
	 * One-based screen positions, in character cells, where a new display column starts; kept
	 * sorted with no duplicates, and values 1 or less are ignored.
	 */
	public void addDisplayColumn(int dsCol) {
		if (dsCol > 1) {
			if (displayColumns == null) {
				displayColumns = new Vector();
			}
			Integer I = new Integer(dsCol);
			Enumeration e = displayColumns.elements();
			int i = 0;
			while (e.hasMoreElements()) {
				Integer ds = (Integer) e.nextElement();
				if (I.compareTo(ds) == 0) {
					return;
				}
				if (I.compareTo(ds) < 0) {
					displayColumns.add(i, I);
					return;
				}
				i++;
			}
			displayColumns.addElement(I);
		}
	}

	public void resetDisplayColumns() {
		displayColumns = null;
	}

	public void setToolTipText(String tt) {
		list.setToolTipText(tt);
	}

	public void setUpper(boolean u) {
		upper = u;
	}

	public void setLower(boolean l) {
		lower = l;
	}

	public void setMassUpdate(final int mu) {
		new IsguiWorker(true) {
			public void launch() {
				model.setMassUpdate(mu);
			}
		}.start();
	}
	
	/**
	 * tp is the one-based row to bring into view and values of 0 or less do nothing. With rows 5,
	 * 20 items, first visible 0 and tp 8, the interval is 4 and row 11 is made visible, which
	 * scrolls row 7 to the top; a tp near the end shows the last row.
	 */
	public void setThumbPosition(final int tp) {
		thumbPosition = tp;
		if (checkList) {
			if (checkPanel.getComponentCount() > 0) {
				// Check lists measure the interval as viewport height divided by one button's
				// height plus margins.
				int visRectHeight = checkScrollPane.getViewport().getViewRect().height;
				JToggleButton c = (JToggleButton)checkPanel.getComponent(0);
				int rowHeight = c.getSize().height + c.getMargin().top + c.getMargin().bottom;
				int rowVisibleInterval = visRectHeight / rowHeight;
				int makeVisibleIdx = 0;
				if (tp > 0) {
					if ( tp <= getFirstVisibleIndex()) {
						makeVisibleIdx =  tp;
					} else if (tp <= getItemCount() - rowVisibleInterval) {
						makeVisibleIdx =   tp + rowVisibleInterval;
					} else {
						makeVisibleIdx =  getItemCount();
					}
				}
				if (makeVisibleIdx > 0) {
					checkPanel.scrollRectToVisible(checkPanel.getComponent(makeVisibleIdx - 1).getBounds());
				}
			}
		} else {
			int rowVisibleInterval = getRows() - 1;
			int makeVisibleIdx = 0;
			if (tp > 0) {
				if ( tp <= getFirstVisibleIndex()) {
					makeVisibleIdx =  tp;
				} else if (tp <= getItemCount() - rowVisibleInterval) {
					makeVisibleIdx =   tp + rowVisibleInterval;
				} else {
					makeVisibleIdx =  getItemCount();
				}
			}
			if (makeVisibleIdx > 0) {
				list.ensureIndexIsVisible(makeVisibleIdx - 1);
				list.repaint();
			}
		}
	}
	
	/**
	 * Recomputed as first visible index plus one only while changes fire immediately; during a
	 * mass update the stored value is returned because the view is stale.
	 */
	public int getThumbPosition() {
		if (model.massUpdate == 0) {
			thumbPosition = getFirstVisibleIndex() + 1;
		}
		return thumbPosition;
	}
	
	public void setUnsorted(boolean us) {
		unsorted = us;
	}

	/**
	 * Check lists never apply the paged page-size rule in addItem.
	 */
	private boolean isPaged() {
		return paged && !checkList;
	}

	public boolean isLower() {
		return lower;
	}

	public boolean isUpper() {
		return upper;
	}
	
	/**
	 * Calls made before the list or check panel exist go to the JPanel itself. Later the font is
	 * stored; check lists apply it to each existing button, and the standard list recomputes
	 * cellWidth and fontHeight, which setBounds and buildColumns depend on.
	 */
	public void setFont(Font f) {
		if (list == null && checkPanel == null) {
			// invoked in the constructor of list too early
			super.setFont(f);
		} else {
			font = f;
			if (checkList) {
				for (int i = 0; i < checkPanel.getComponentCount(); i++) {
					checkPanel.getComponent(i).setFont(f);
				}
			} else {
				list.setFont(f);
				fontCmp = getFontCmp();
				if (fontCmp != null) {
					cellWidth = fontCmp.computeScreenWidth("0");
					fontHeight = fontCmp.getHeight();
				}
			}
		}
	}
	
	public Font getFont() {
		return font != null ? font : super.getFont();
	}

	public void setForeground(Color fg) {
		intSetForeground(fg);
	}
	
	/**
	 * Same early-call rule as setFont; afterwards the color is stored and applied to the buttons
	 * or the list.
	 */
	private void intSetForeground(Color fg) {
		if (list == null && checkPanel == null) {
			// invoked in the constructor of list too early
			super.setForeground(fg);
		} else {
			foreground = fg;
			if (checkList) {
				for (int i = 0; i < checkPanel.getComponentCount(); i++) {
					checkPanel.getComponent(i).setForeground(fg);
				}
			} else {
				list.setForeground(fg);
			}
		}
	}
	
	/**
	 * Stored override first, then the panel's own color for check lists or before the list exists,
	 * then the list's.
	 */
	public Color getForeground() {
		if (foreground != null) {
			return foreground;
		}
		if (checkList || list == null) {
			return super.getForeground();
		}
		return list.getForeground();
	}

	public void setBackground(Color bg) {
		intSetBackground(bg);
	}
	
	/**
	 * Calls made before the content exists are dropped rather than passed to the panel; afterwards
	 * the color is stored and applied to the check panel and its buttons, or to the list.
	 */
	private void intSetBackground(Color bg) {
		if (list != null || checkPanel != null) {
			background = bg;
			if (checkList) {
				checkPanel.setBackground(bg);
				for (int i = 0; i < checkPanel.getComponentCount(); i++) {
					checkPanel.getComponent(i).setBackground(bg);
				}
			} else {
				list.setBackground(bg);
			}
		}
	}
	
	public Color getBackground() {
		if (background != null) {
			return background;
		}
		if (checkList || list == null) {
			return super.getBackground();
		}
		return list.getBackground();
	}

	/**
	 * Notifications stay off while each button is unchecked, and the previous flag is restored
	 * afterwards.
	 */
	public void clearSelection() {
		if (checkList) {
			// check list clear selection programmatically means test everything as unselected
			boolean b = fireNtfChange;
			fireNtfChange = false;
			for (int i = 0; i < checkPanel.getComponentCount(); i++) {
				((JToggleButton)checkPanel.getComponent(i)).setSelected(false);
			}
			fireNtfChange = b;
		} else {
			list.clearSelection();
		}
	}
	
	/**
	 * Notifications are off so a selection made by code is not reported back as a user change.
	 */
	void select(int idx) {
		// select item to list programmatically, dispatch the ntf stop the loop!
		fireNtfChange = false;
		if (checkList) {
			((JToggleButton)checkPanel.getComponent(idx)).setSelected(true);
		} else {
			list.setSelectedIndex(idx);
			list.ensureIndexIsVisible(idx);
		}
		fireNtfChange = true;
	}

	/**
	 * In check-list mode returns the first checked button's index, or -1 when none is checked.
	 */
	public int getSelectedIndex() {
		if (checkList) {
			for (int i = 0; i < checkPanel.getComponentCount(); i++) {
				if (((JToggleButton)checkPanel.getComponent(i)).isSelected()) {
					return i;
				}
			}
			return -1;
		}
		return list.getSelectedIndex();
	}

	public int[] getSelectedIndices() {
		if (checkList) {
			List<Integer> selIdxs = new ArrayList<Integer>();
			for (int i = 0; i < checkPanel.getComponentCount(); i++) {
				if (((JToggleButton)checkPanel.getComponent(i)).isSelected()) {
					selIdxs.add(i);
				}
			}
			int[] ret = new int[selIdxs.size()];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = selIdxs.get(i);
			}
			return ret;
		}
		return list.getSelectedIndices();
	}

	/**
	 * Patterns are read on every paint, so a repaint applies them; check lists do not use them.
	 */
	public void setRowColorPattern(Vector rcp) {
		rowColorPatterns = rcp;
		if (!checkList) {
			list.repaint();
		}
	}

	/**
	 * Three passes: exact text, text equal ignoring case, then case-insensitive prefix; the first
	 * match in the earliest pass is selected through a SwingWorker, e.g. "APR" finds "apricot" in
	 * pass three. Returns true once that selection is started.
	 */
	public boolean setSelectedValue(String item) {
		int size = model.getSize();
		for (int i = 0; i < size; i++) {
			if (model.getElementAt(i).toString().equals(item)) {
				final int fi = i;
				new SwingWorker(true) {
					public void launch() {
						select(fi);
					}
				}.start();
				return true;
			}
		}
		for (int i = 0; i < size; i++) {
			if (model.getElementAt(i).toString().equalsIgnoreCase(item)) {
				final int fi = i;
				new SwingWorker(true) {
					public void launch() {
						select(fi);
					}
				}.start();
				return true;
			}
		}
		item = item.toLowerCase();
		for (int i = 0; i < size; i++) {
			if (model.getElementAt(i).toString().toLowerCase().startsWith(item)) {
				final int fi = i;
				new SwingWorker(true) {
					public void launch() {
						select(fi);
					}
				}.start();
				return true;
			}
		}
		return false;
	}

	public String getSelectedValue() {
		int idx = getSelectedIndex();
		if (idx >= 0) {
			return getItemAt(idx);
		}
		return "";
	}

	/**
	 * Out-of-range indexes give "" because the model returns null for them.
	 */
	public String getItemAt(int idx) {
		ListItem li = ((ListItem)model.getElementAt(idx));
		return li != null ? li.toString() : "";
	}

	/**
	 * In standard mode the listener goes straight onto the list and onto the search field if it
	 * exists; the multicaster serves the check buttons.
	 */
	public void addKeyListener(KeyListener l) {
		if (!checkList) {
			list.addKeyListener(l);
			if (searchBox != null) {
				searchBox.addKeyListener(l);
			}
		}
		keyListener = AWTEventMulticaster.add(keyListener, l);
	}

	public void removeKeyListener(KeyListener l) {
		if (!checkList) {
			list.removeKeyListener(l);
			if (searchBox != null) {
				searchBox.removeKeyListener(l);
			}
		}
		keyListener = AWTEventMulticaster.remove(keyListener, l);
	}

	/**
	 * Before any content exists the listener is added to the panel itself.
	 */
	public void addFocusListener(FocusListener l) {
		if (list == null && checkPanel == null) {
			// invoked in the constructor of list too early
			super.addFocusListener(l);
		} else if (!checkList){
			list.addFocusListener(l);
		}
		focusListener = AWTEventMulticaster.add(focusListener, l);
	}

	
	public void removeFocusListener(FocusListener l) {
		if (!checkList){
			list.removeFocusListener(l);
		}
		focusListener = AWTEventMulticaster.remove(focusListener, l);
	}

	public void addMouseListener(MouseListener l) {
		if (!checkList) {
			list.addMouseListener(l);
		}
		mouseListener = AWTEventMulticaster.add(mouseListener, l);
	}

	public void removeMouseListener(MouseListener l) {
		if (!checkList) {
			list.removeMouseListener(l);
		}
		mouseListener = AWTEventMulticaster.remove(mouseListener, l);
	}

	/**
	 * Listeners sit in a Vector, so adding one twice makes it receive each event twice.
	 */
	public void addPagedListBoxListener(PagedListBoxListener l) {
		pListeners.addElement(l);
	}

	public void removePagedListBoxListener(PagedListBoxListener l) {
		pListeners.removeElement(l);
	}

	public void setSortOrder(int so) {
		sortOrder = so;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void buildColumns() {
		buildColumns(cellWidth);
	}

	/**
	 * The cellWidth parameter hides the field here. columnCount is the panel width in cells; each
	 * display position dc cuts a column of (dc - previous) cells, and what is left of the width
	 * forms the last column, e.g. width 400, cellWidth 8 and positions [11, 31] give columns of
	 * 80, 160 and 160 pixels.
	 */
	private void buildColumns(float cellWidth) {
		if (isCheckList()) {
			// check list has not column management, use standard JScrollPane
			return;
		}
		synchronized (this) {
			int fillWidth = origWidth;
			int columnCount = Math.round(fillWidth / cellWidth);
			int nColumns = 0;
			if (displayColumns != null) {
				Integer[] dcs = new Integer[displayColumns.size()];
				Integer[] seps = null;
				if (separators != null) {
					seps = new Integer[separators.size()];
					separators.toArray(seps);
				}
				String[] als = null;
				if (alignments != null) {
					als = new String[alignments.size()];
					alignments.toArray(als);
				}
				Integer[] divs = null;
				if (dividers != null) {
					divs = new Integer[dividers.size()];
					dividers.toArray(divs);
				}
				displayColumns.toArray(dcs);
				column = new Column[dcs.length + 1];
				// Positions are one-based, so the first column starts at position 1.
				int previousIdx = 1;
				int dc;
				int i = 0;
				for (i = 0; i < dcs.length; i++) {
					column[i] = new Column();
					dc = dcs[i].intValue();
					// A position beyond the visible width ends the loop; columns from there on are
					// not built.
					if (dc > columnCount) {
						break;
					}
					column[i].width = Math.round((dc - previousIdx) * cellWidth);
					if (seps != null) {
						if (i < seps.length) {
							column[i].separator = getSepWidth(seps[i].intValue());
						}
					} else {
						column[i].separator = getSepWidth(gf.getColumnSeparation());
					}
					if (als != null) {
						if (i < als.length) {
							column[i].alignment = getAlignValue(als[i]);
						}
					} else {
						column[i].alignment = UNALIGNED;
					}	
					if (divs != null) {
						if (i < divs.length) {
							column[i].divider = divs[i].intValue();
						}
					}	
					previousIdx = dc;
					fillWidth -= column[i].width;
					nColumns++;
				}
				// The trailing column exists only while the last cut lies inside the visible
				// width.
				if (previousIdx <= columnCount) {
					nColumns++;
					column[i] = new Column();
					column[i].width = fillWidth;
					if (seps != null) {
						if (i < seps.length) {
							column[i].separator = getSepWidth(seps[i].intValue());
						}
					} else {
						column[i].separator = getSepWidth(gf.getColumnSeparation());
					}
					if (alignments != null) {
						if (i < als.length) {
							column[i].alignment = getAlignValue(als[i]);
						}
					}
				}
			} else {
				// Without display columns one column spans the whole width.
				column = new Column[] { new Column() };
				column[0].width = fillWidth;
				nColumns = 1;
			}
			// Trims the array when fewer columns were built than allocated, since paint and
			// drawDividers loop over column.length.
			if (nColumns < column.length) {
				Column[] tmp = column;
				column = new Column[nColumns];
				System.arraycopy(tmp, 0, column, 0, nColumns);
			}
		}
		// Renderer metrics and layout are refreshed after the lock is released.
		renderer.updateRenderer();
		doLayout();
	}
		
	/**
	 * s counts tenths of the field cellWidth, not of a scaled width: cellWidth 8 and s 5 give 4
	 * pixels.
	 */
	private int getSepWidth(int s) {
		return (int) (cellWidth / 10.0f * s);
	}

	private int getAlignValue(String a) {
		a = a.toUpperCase();
		if (a.startsWith("C")) return CENTER;
		if (a.startsWith("R")) return RIGHT;
		if (a.startsWith("L")) return LEFT;
		return UNALIGNED;
	}

	/**
	 * Null until setFont has stored a font.
	 */
	protected LocalFontCmp getFontCmp() {
		if (font != null) {
			return new SwingFontCmp(gf, font);
		}
		return null;
	}
	
	public int getRows() {
		return rows;
	}
	
	/**
	 * For check lists, the first button lying entirely inside the viewport, or -1 if none does.
	 */
	private int getFirstVisibleIndex() {
		if (checkList) {
			Rectangle visRect = checkScrollPane.getViewport().getViewRect();
			for (int i = 0; i < checkPanel.getComponentCount(); i++) {
				if (visRect.contains(checkPanel.getComponent(i).getBounds())) {
					return i;
				}
			}
			return -1;
		}
		return list.getFirstVisibleIndex();
	}
	
	private void setPrototypeCellValue(Object o) {
		if (!checkList) {
			list.setPrototypeCellValue(o);
		}
	}

	private void setFixedCellWidth(int fcw) {
		if (!checkList) {
			list.setFixedCellWidth(fcw);
		}
	}

	private void setFixedCellHeight(int fch) {
		if (!checkList) {
			list.setFixedCellHeight(fch);
		}
	}
	
	public int getFixedCellHeight() {
		return list.getFixedCellHeight();
	}
	
	/**
	 * Splits the item at data column positions, using byte offsets when the item kept its bytes
	 * and char offsets otherwise. "ABCDEFGH" with positions [4, 7] gives "ABC", "DEF" and "GH"; a
	 * position past the end stops splitting, the rest goes into the next slot, and unused slots
	 * stay null, which paint skips.
	 */
	String[] buildTokens(ListItem item) {
		String[] tokens;
		if (isCheckList() || dataColumns == null) {
			tokens = new String[]{item.text};
		} else {
			Integer[] dtcs = new Integer[dataColumns.size()];
			char[] cStream = null;
			byte[] bStream = null;
			int previousIdx = 0;
			int len;
			if (item.bytes != null) {
				bStream = item.bytes;
				len = bStream.length;
			} else {
				cStream = item.text.toCharArray();
				len = cStream.length;
			}
			int dtc;
			dataColumns.toArray(dtcs);
			tokens = new String[dtcs.length + 1];
			int i;
			for (i = 0; i < dtcs.length; i++) {
				dtc = dtcs[i].intValue() - 1;
				if (dtc > len) {
					break;
				}
				if (bStream != null) {
					try {
						tokens[i] = new String(bStream, previousIdx, dtc - previousIdx, ListItem.encoding);
					} catch (UnsupportedEncodingException e) {
						tokens[i] = "";
					}
				} else {
					tokens[i] = new String(cStream, previousIdx, dtc - previousIdx);
				}
				previousIdx = dtc;
			}
			if (previousIdx < len) {
				if (bStream != null) {
					try {
						tokens[i] = new String(bStream, previousIdx, bStream.length - previousIdx, ListItem.encoding);
					} catch (UnsupportedEncodingException e) {
						tokens[i] = "";
					}
				} else {
					tokens[i] = new String(cStream, previousIdx, cStream.length - previousIdx);
				}
			}
		}
		return tokens;
	}
	
	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	/**
	 * Always null.
	 */
	public Object[] getSelectedObjects() {
		return null;
	}
	
	public int getItemCount() {
		return model.getSize();
	}

	JList getList() {
		return list;
	}

	protected PicobolWidget[] getButtons() {
		return buttons;
	}
	
	/**
	 * Showing lays the list out again and resets the paged cards to previous and next; hiding
	 * repaints the parent area the list covered.
	 */
	public void setVisible(boolean v) {
		super.setVisible(v);
		if (!checkList) {
			if (v) {
				doLayout();
				if (paged) {
					firstCardLayout.first(firstCardPanel);
					lastCardLayout.first(lastCardPanel);
				}
			} else if (getParent() != null) {
				Rectangle r = super.getBounds();
				getParent().repaint(r.x, r.y, r.width, r.height);
			}
		}
	}

	/**
	 * Runs inside an IsguiWorker(false) and also lays out the scroll pane and, when paged, the
	 * button column.
	 */
	public void doLayout() {
		new IsguiWorker(false) {
			public void launch() {
				ListBox.super.doLayout();
				if (checkList) { 
					if (checkScrollPane != null) {
						checkScrollPane.doLayout();
					}
				} else {
					if (listScrollPane != null) {
						listScrollPane.doLayout();
					}
					if (paged) {
						buttonPanel.doLayout();
					}
				}
			}
		}.start();
	}

	/**
	 * Carries the state to every child, including the list's wheel scrolling and the paged
	 * buttons.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (checkList) {
			checkScrollPane.setEnabled(b);
			for (int i = 0; i < checkPanel.getComponentCount(); i++) {
				checkPanel.getComponent(i).setEnabled(b);
			}
		} else {
			list.setEnabled(b);
			if (listScrollPane != null) {
				listScrollPane.setEnabled(b);
				listScrollPane.getHorizontalScrollBar().setEnabled(b);
				listScrollPane.getVerticalScrollBar().setEnabled(b);
				listScrollPane.setWheelScrollingEnabled(b);
			}		
			if (buttons != null) {
				for(int i = 0; i < buttons.length; i++) {
					buttons[i].setEnabled(b);
				}
			}
			if (buttonPanel != null) {
				buttonPanel.setEnabled(b);
			}
		}
	}
	
	/**
	 * Check lists focus the last focused button, else the selected radio or the first button, else
	 * the empty panel; standard lists focus the search field while it is shown, otherwise the
	 * list.
	 */
	public void requestFocus() {
		if (checkList) {
			if (focusedButton != null) {
				focusedButton.requestFocus();
			} else if (checkPanel.getComponentCount() > 0) {
				int idx;
				if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
					idx = getSelectedIndex();
					if (idx < 0) {
						idx = 0;
					}
				} else {
					idx = 0;
				}
				checkPanel.getComponent(idx).requestFocus();
			} else {
				checkPanel.requestFocus();
			}
		} else {
			if (searchBox != null && searchBox.isVisible()) {
				searchBox.requestFocus();
				searchBox.repaint();
			} else {
				list.requestFocus();
			}
		}
	}
	
	/**
	 * Same target choice as requestFocus, returning the result of the focus request.
	 */
	public boolean requestFocusInWindow() {
		boolean b;
		if (checkList) {
			if (focusedButton != null) {
				b = focusedButton.requestFocusInWindow();
			} else if (checkPanel.getComponentCount() > 0) {
				int idx;
				if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
					idx = getSelectedIndex();
					if (idx < 0) {
						idx = 0;
					}
				} else {
					idx = 0;
				}
				b = checkPanel.getComponent(idx).requestFocusInWindow();
			} else {
				b = checkPanel.requestFocusInWindow();
			}
		} else {
			if (searchBox != null && searchBox.isVisible()) {
				b = searchBox.requestFocusInWindow();
				searchBox.repaint();
			} else {
				b = list.requestFocusInWindow();
			}
		}
		return b;
	}

	public void setFocusable(boolean b) {
		if (checkList) {
			for (int i = 0; i < checkPanel.getComponentCount(); i++) {
				checkPanel.getComponent(i).setFocusable(b);
			}
		} else {
			if (list != null) {
				list.setFocusable(b);
			}
		}
	}

	/**
	 * Once setBounds has stored a size and a font height is known, the stored size is reported
	 * instead of the component's own.
	 */
	public Rectangle getBounds() {
		if (origWidth > 0 && origHeight > 0 && fontHeight > 0) {
			return new Rectangle(getX(), getY(), origWidth, origHeight);
		} else {
			return super.getBounds();
		}
	}
	
	/**
	 * Passing the stored size makes setBounds skip the column rebuild, since the size is
	 * unchanged.
	 */
	public void setLocation(int x, int y) {
		setBounds(x, y, origWidth, origHeight);
	}

	/**
	 * A changed size with a known font recomputes rows and columns; check lists and unchanged
	 * sizes only move.
	 */
	public void setBounds(int x, int y, int w, int h) {
		float cw = cellWidth;
		if (checkList || (w == origWidth && h == origHeight) || fontHeight <= 0) {
			// check list panel don't need to check dimension changes
			super.setBounds(x, y, w, h);
		} else {
			// with the layout manager working on columns, scale the cell width to the new width
			if (isLmOnColumns()) {
				// With column-based layout under a VelteraLayout, the cell width is scaled by new
				// width over the layout's original width for this rebuild only: cellWidth 8,
				// original 400 and new 500 give 10.
				if (getParent() != null && getParent().getLayout() instanceof VelteraLayout) {
					VelteraLayout layout = (VelteraLayout)getParent().getLayout();
					VelteraLayout.LayoutData lData = layout.getLayoutData(this);
					if (cellWidth > 0 && w != lData.origBounds.width) { 
						cw = cellWidth * w / lData.origBounds.width;
					}
				}
			}
			origWidth = w;
			origHeight = h;
			super.setBounds(x, y, origWidth, origHeight);
			// Integer division, so height 100 and font height 16 give 6 rows.
			rows = origHeight / fontHeight;
			
			buildColumns(cw);
			revalidate();
		}
	}
	
	public void setSize(int w, int h) {
		setBounds(getX(), getY(), w, h);
	}

	/**
	 * Subtracts the scroll offsets recorded by the scroll bar listeners.
	 */
	public Point getReferencedPopupLocation(MouseEvent event) {
		return new Point(event.getX() - XPos, event.getY() - YPos);
	}

	/**
	 * Values of 0 or less leave the setting unchanged.
	 */
	public void setMouseWheelLinesToScroll(int l) {
		if (l > 0) {
			mousewheellinestoscroll = l;
		}
	}
	
	/**
	 * Null when idx is out of range or the item has no hidden data.
	 */
	public Object getHiddenDataItemAt(final int idx) {
		fireNtfChange = false;
		Object result = null;
		if (idx >= 0 && idx < getItemCount()) {
			ListItem lItem = ((ListItem)model.getElementAt(idx));
			if (lItem != null && lItem.getHiddenData() != null) {
				result = lItem.getHiddenData();
			}
		}
		fireNtfChange = true;
		return result;
	}

	public ListItem getListItemAt(int idx) {
		ListItem ret = null;
		if (idx >= 0 && idx < getItemCount()) {
			ret = ((ListItem)model.getElementAt(idx));
		}
		return ret;
	}
	
	/**
	 * The renderer shrinks the last column while this is true: always in paged mode, otherwise
	 * only while the vertical scroll bar is visible and has width; check lists always give false.
	 */
	boolean hasButtonsOrScrollBar() {
		if (checkList) {
			return false;
		}
		boolean r = paged || 
			(listScrollPane != null && 
					listScrollPane.getVerticalScrollBar() != null && 
					listScrollPane.getVerticalScrollBar().isVisible() &&
					listScrollPane.getVerticalScrollBar().getSize().width > 0);
		return r;
	}
	
	/**
	 * Tells whether c, or one of its descendants, is a selected JMenu.
	 * 
	 * @param c
	 * @return
	 */
	private boolean checkMenuSelected(Component c) {
		boolean result = false;
		if (c == null) return result;
		if (c instanceof JMenu && ((JMenu)c).isSelected()) {
			return true;
		}
		if (c instanceof Container) {
			Component[] controls = ((Container)c).getComponents();
			if (controls != null) {
				int j = 0;
				// The search is depth-first and stops at the first selected menu found.
				while (result == false && j < controls.length) {
					if (controls[j] instanceof JMenu && ((JMenu)controls[j]).isSelected()) {
						return true;
					}
					result = checkMenuSelected(controls[j]);
					j++;
				}
			}
		}
		return result;
	}
	
	/**
	 * Copies all the items of source into this list box.
	 * 
	 * @param source
	 */
	public void copyItems(ListBox source) {
		// Copies only the text, not bytes or hidden data. Into an empty target each index equals
		// the size, so addItem takes its out-of-range path and a sorted, non-paged target orders
		// the copies itself.
		int itemCount = source.getItemCount();
		ListItem newit = null;
		String tmp = null;
		for (int i = 0; i < itemCount; i++) {
			tmp = source.getItemAt(i);
			newit = new ListItem(tmp);
			addItem(newit, i);
		}
	}

	public boolean isLmOnColumns() {
		return lmOnColumns;
	}

	public void setLmOnColumns(boolean lmOnColumns) {
		this.lmOnColumns = lmOnColumns;
	}

	/**
	 * Names only the inner list; the constructor names the panel itself.
	 */
	public void setName(String s) {
		if (list != null) {
			list.setName(s);
		}
	}

	/**
	 * Check lists switching between single and multiple selection rebuild every button as a radio
	 * or check box, keeping text, checked state and the focused button, with notifications off;
	 * the standard list keeps only its last selected index when it becomes single selection.
	 */
	public void setSelectionMode(int mode) {
		int oldMode = selectionMode;
		selectionMode = mode;
		if (checkList) {
			if (oldMode != mode) {
				boolean ss1 = oldMode == ListSelectionModel.SINGLE_SELECTION;
				boolean ss2 = mode == ListSelectionModel.SINGLE_SELECTION;
				if (ss1 != ss2) {
					fireNtfChange = false;
					// single selection or multiple selection changed, destroy and recreate radio buttons
					Vector<JToggleButton> tmp = new Vector<JToggleButton>();
					while (checkPanel.getComponentCount() > 0) {
						tmp.add(removeCheckItem0(0));
					}
					JToggleButton btn1;
					JToggleButton btn2;
					for (int i = 0; i < tmp.size(); i++) {
						btn1 = tmp.elementAt(i);
						btn2 = addCheckItem0(btn1.getText(), -1);
						if (btn1 == focusedButton) {
							focusedButton = btn2;
						}
						if (btn1.isSelected()) {
							btn2.setSelected(true);
						}
						if (i == 0) {
							checkScrollPane.getVerticalScrollBar().setUnitIncrement(
									btn2.getPreferredSize().height + btn2.getMargin().top + btn2.getMargin().bottom);
						}
					}
					checkPanel.doLayout();
					checkScrollPane.doLayout();
					fireNtfChange = true;
				}
			}
		} else {
			list.setSelectionMode(mode);
			if (oldMode != mode && mode == ListSelectionModel.SINGLE_SELECTION) {
				// keep only the last selected index
				int[] idxs = list.getSelectedIndices();
				if (idxs.length > 0) {
					list.setSelectedIndex(idxs[idxs.length - 1]);
				}
			}
		}
	}

	public int getSelectionMode() {
		return selectionMode;
	}
	
	Column[] getColumns() {
		return column;
	}

	/**
	 * The list's border when it has one, otherwise the panel's.
	 */
	public Border getBorder() {
		Border result = null;
		if (list != null && list.getBorder() != null) {
			result = list.getBorder();
		} else {
			result = super.getBorder();
		}
		return result;
	}

    /**
     * The border is drawn by the panel alone; the list's own border is removed.
     */
    public void setBorder(Border b) {
        super.setBorder(b);
        if (list != null) {
        	list.setBorder(null);
        }
     }
    
    public void setCheckList(boolean checkList) {
    	if (this.checkList != checkList) {
    		intSetCheckList(checkList);
    	}
    }

    /**
     * Removes all content and builds the chosen kind from scratch.
     */
    private void intSetCheckList(boolean checkList) {
		this.checkList = checkList;
		// clear the content and sub components
		removeAll();
		if (this.checkList) {
			buildCheckList();
		} else {
			buildStandardList();
		}
    }

    /**
     * Builds a vertically stacked button panel in a scroll pane; none of the scroll parts take
     * focus, so focus stays on the buttons.
     */
    private void buildCheckList() {
		radioGroup = new MyButtonGroup();
		checkPanel = new JPanel() {
			Insets insets = new Insets(0, 4, 0, 0);
			public Insets getInsets() {
				return insets;
			}};

		checkPanel.setLayout(new BoxLayout(checkPanel, BoxLayout.Y_AXIS));
		// default button keys are not well customizable. set new values
		Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>();
		// Down moves focus forward and Up moves it back, replacing the default Tab keys.
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0));
		checkPanel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

		set = new HashSet<AWTKeyStroke>();
		set.add(KeyStroke.getKeyStroke(KeyEvent.VK_UP,0));
		checkPanel.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, set);
		// setting the check panel as cycle root the focus propagation from JScrollPane and buttons ends
		// locking in the container
		checkPanel.setFocusCycleRoot(true);
		checkScrollPane = new JScrollPane(checkPanel);
		checkScrollPane.setFocusable(false);
		checkScrollPane.getVerticalScrollBar().setFocusable(false);
		checkScrollPane.getHorizontalScrollBar().setFocusable(false);
		checkPanel.addMouseListener(checkListMouseListener);
		checkScrollPane.getVerticalScrollBar().addMouseListener(checkListMouseListener);
		checkScrollPane.getHorizontalScrollBar().addMouseListener(checkListMouseListener);
		add(checkScrollPane, BorderLayout.CENTER);
		// Colors are plain Color copies of a fresh JList's RGB values, not the look-and-feel
		// objects themselves, and the font is that JList's font.
		JList<?> target = new JList<Object>();
		setBackground(new Color(target.getBackground().getRGB()));
		setForeground(new Color(target.getForeground().getRGB()));
		setFont(target.getFont());
	}

    /**
     * Builds the overlay panel, the list, the global key dispatcher and the mouse handling, then
     * lets intSetPaged place the list in the chosen mode.
     */
    private void buildStandardList() {
		listPanel = new JPanel();
		OverlayLayout ol = new OverlayLayout(listPanel);
		listPanel.setLayout(ol);
		add(listPanel, BorderLayout.CENTER);
		list = new JListWithDividers(model);
		if (ked == null) {
			// For the list in paged no-search mode, swallows printable key presses without
			// modifiers and the KEY_TYPED that follows; skip carries the decision from the press
			// to its typed event.
			ked = new KeyEventDispatcher() {
				boolean skip;
				public boolean dispatchKeyEvent(KeyEvent e) {
					if (e.getSource() == list) {
						if (e.getID() == KeyEvent.KEY_PRESSED) {
							skip = paged && isNoSearch && 
							e.getKeyChar() >= 0x20 && e.getKeyChar() <= 0x7e && e.getModifiers() == 0;
							return skip;
						} else if (e.getID() == KeyEvent.KEY_TYPED && skip) {
							skip = false;
							return true;
						}
					}
					return false;
				}
			};
		}
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(ked);
		list.setCellRenderer(renderer = new FastCellRenderer());
		// Right alignment matches the search field in the overlay.
		list.setAlignmentX(1.0f);
		intSetPaged(paged); // This method adds the list to the panel
		// Only a paged list has the no-search flag applied at build time.
		if (paged) {
			intSetNoSearch(isNoSearch);
		}

		// A click closes the search field and refocuses the list. Dragging on the last visible row
		// starts repeating next-item events and on the first visible row previous-item events;
		// only one dispatcher runs at a time and release stops it.
		MouseInputAdapter ma = new MouseInputAdapter() {
			PagedEventDispatcher ped;
			public void mouseClicked(MouseEvent e) {
				if (searchBox.isVisible()) {
					intHideSearchBox(true);
				}
			}
			public void mouseReleased(MouseEvent evt) {
				if (ped != null) {
					ped.stop();
					ped = null;
				}
			}
			public void mouseDragged(MouseEvent evt) {
				if (list.getSelectedIndex() == list.getLastVisibleIndex() &&
						ped == null) {
					PagedListBoxEvent ple = new PagedListBoxEvent
					(pListeners, 2103);
					ped = new PagedEventDispatcher(pListeners, ple);
					ped.start();
				}
				if (list.getSelectedIndex() == list.getFirstVisibleIndex() &&
						ped == null) {
					PagedListBoxEvent ple = new PagedListBoxEvent
					(pListeners, 2100);
					ped = new PagedEventDispatcher(pListeners, ple);
					ped.start();
				}
			}
		};
		list.addMouseListener(ma);
		list.addMouseMotionListener(ma);
	}

	public boolean isCheckList() {
		return checkList;
	}

	public Color getSelectionForeground() {
		if (checkList) {
			return getForeground();
		}
		return list.getSelectionForeground();
	}

	public Color getSelectionBackground() {
		if (checkList) {
			return getBackground();
		}
		return list.getSelectionBackground();
	}

	/**
	 * Check lists always report true.
	 */
	public boolean getActiveAccept() {
		if (checkList) {
			return true;
		}
		return list.getActiveAccept();
	}

	public void setActiveAccept(boolean b) {
		if (!checkList) {
			list.setActiveAccept(b);
		}
	}

}
