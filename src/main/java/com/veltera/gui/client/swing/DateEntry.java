/*
 * Swing date field that wraps a JCalendar JDateChooser using either a spinner editor or a masked
 * text-field editor, with an optional checkbox on the left that switches the editor on or off.
 * Changes reach one ChangeListener from three sources: checkbox clicks, the chooser's "date"
 * property, and a global key post-processor that watches typed keys in the editor's text field. A
 * DateEntryListener may veto opening the popup and spinner value changes by throwing
 * DateEntryVetoException. getDate parses the text itself and fills any year, month or day missing
 * from the pattern from the calendar choosers. dispose must be called to unregister the global key
 * post-processor.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiUtility;
import com.toedter.calendar.IDateEditor;
import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;

public class DateEntry extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * TEXT_FIELD_STYLE selects the masked text field; setStyle sends any other value to the
	 * spinner branch.
	 */
	public static final int SPINNER_STYLE    = 0;
	public static final int TEXT_FIELD_STYLE = 1;

	/**
	 * Fallback patterns, used when the given pattern is rejected by SimpleDateFormat.
	 */
	private static final String SPINNER_DEFAULT_PATTERN    = "d-MMM-yyyy";
	private static final String TEXT_FIELD_DEFAULT_PATTERN = "dd-MM-yyyy";

	/**
	 * When true, getDate returns null for blank text or an untouched mask instead of trying to
	 * parse it.
	 */
	private boolean allowEmpty;

	/**
	 * Exposes JDateChooser's protected popup, dateSelected and jcalendar fields, and silences the
	 * chooser's own button action so that the popup opens only through intActionPerformed.
	 */
	private static class MyDateEntry extends JDateChooser {

		private static final long serialVersionUID = 1L;

		/**
		 * Only the text-field constructor sets this, so it stays null in spinner style and getDate
		 * then skips the mask comparison.
		 */
		private String emptyMaskPattern;

		public MyDateEntry(IDateEditor editor) {
			super(editor);
			setDate(null);
		}

		public MyDateEntry(String dateFormatString, String mask, char placeHolder) {
			super(dateFormatString, mask, placeHolder);
			emptyMaskPattern = IsguiUtility.createMaskFromDatePattern(dateFormatString, placeHolder, false);
			setDate(null);
		}

		JPopupMenu getPopup() {
			return popup;
		}
		
		void setDateSelected(boolean b) {
			dateSelected = b;
		}
		
		// override in order to disable default behavior
		public void actionPerformed(ActionEvent e) {
			
		}

		/**
		 * Runs the inherited button action that the empty override above suppresses, passing a
		 * null event.
		 */
		void intActionPerformed() {		
			super.actionPerformed(null);
		}
		
		public JCalendar getJCalendar() {
			return jcalendar;
		}
	}
	
	/**
	 * When linked to a DateEntry, sends every spinner value through handleSetValue; a true result
	 * is a veto, so super.setValue is skipped and the spinner keeps its old value.
	 */
	private static class MyJSpinnerDateEditor extends JSpinnerDateEditor {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Linked by setStyle only after the editor is built; while it is null, values pass through
		 * unchecked.
		 */
		DateEntry de;

		
		public void setValue(Object val) {
			if (de != null) {
				if (!de.handleSetValue((Date)val)) {
					super.setValue(val);				
				}
			} else {
				super.setValue(val);
			}
		}
	}

	private int style = SPINNER_STYLE;

	private JCheckBox showNoneCheckBox;
	private JPanel showNonePanel;
	protected MyDateEntry dateEntry;
	protected DateEntryListener deListener;
	private String dateFormatString = SPINNER_DEFAULT_PATTERN;
	private ChangeListener changeListener;
	/**
	 * Last date set or parsed; restored into the calendar when the button is pressed, and returned
	 * by getDate when parsing fails.
	 */
	protected Date oldDate;

	private boolean showNone;
	protected OutAcceptListener oaListener;
	private boolean readOnly;
	/**
	 * Null means the formatter keeps its own default two-digit-year window.
	 */
	private Calendar _2DigitsYearStartDate;
	private IDateEditor editor;
	private JFormattedTextField textFieldEditor;
	/**
	 * Registered globally with the KeyboardFocusManager; it stays registered until dispose removes
	 * it.
	 */
	private KeyEventPostProcessor kepp;
	private String name;
	/**
	 * Multicaster of every added key listener; it is attached to the checkbox only while the
	 * checkbox is unchecked, so keys still reach clients when the checkbox holds the focus.
	 */
	private KeyListener keyListener;
	
	/**
	 * Added only in read-only mode, so that the non-editable field still shows its caret while
	 * focused.
	 */
	private FocusListener focusListener = new FocusListener() {
		public void focusLost(FocusEvent e) {
			if (textFieldEditor.getCaret() != null) {
				textFieldEditor.getCaret().setVisible(false);
			}
		}
		public void focusGained(FocusEvent e) {
			if (textFieldEditor.isEnabled() && textFieldEditor.getCaret() != null) {
				textFieldEditor.getCaret().setVisible(true);
			}
		}
	};
	
	/**
	 * setStyle must run before the chooser is added and its button and date listeners are wired,
	 * because it creates dateEntry, editor and textFieldEditor.
	 */
	public DateEntry(int style, String dateFormatString) {
		this.dateFormatString = dateFormatString;
		showNonePanel = new JPanel(new GridLayout(1,0));
		showNoneCheckBox = new JCheckBox();
		// A click enables or disables the editor, then notifies with the checkbox, not the panel,
		// as the event source.
		showNoneCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				intSetShowNoneChecked(showNoneCheckBox.isSelected());
				if (changeListener != null) {
					changeListener.stateChanged(new ChangeEvent(showNoneCheckBox));
				}
			}
		});
		showNoneCheckBox.setFocusable(false);
		showNonePanel.add(showNoneCheckBox);
		// The border has no right edge because the editor sits directly to the right of the
		// checkbox.
		showNonePanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.darkGray));
		setLayout(new BorderLayout());
		setStyle(style);
		if (name != null && textFieldEditor != null) {
			textFieldEditor.setName(name);
		}
		add(dateEntry, BorderLayout.CENTER);
		// On press, the calendar is reset to oldDate so that the popup shows the last accepted
		// date; an OutAcceptListener that buffers the event returns true and stops the popup
		// handling.
		dateEntry.getCalendarButton().addMouseListener(new MouseAdapter() {
			public void mousePressed(final MouseEvent evt) {
				Date d = getJCalendar().getDate();
				if (oldDate != null && (d == null ||  !d.equals(oldDate))) {
					getJCalendar().setDate(oldDate);
				}
				if (getOutAcceptListener() != null && getOutAcceptListener().bufferedOutAcceptEvent(new OutAcceptEvent(evt))) {
					return;
				}
				handleCalendarButtonMousePressed();
			}
			public void mouseReleased(final MouseEvent evt) {
				handleCalendarButtonMouseReleased(evt);
			}
			public void mouseClicked(final MouseEvent evt) {
				handleCalendarButtonMouseClicked(evt);
			}
		});
		// Any date change ticks the checkbox (enabling the editor) before notifying; nothing
		// happens while no change listener is set.
		dateEntry.addPropertyChangeListener("date", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (changeListener != null) {
					if (!showNoneCheckBox.isSelected()) {
						showNoneCheckBox.setSelected(true);
						intSetShowNoneChecked(true);
					}        		
					changeListener.stateChanged(new ChangeEvent(DateEntry.this));
				}
			}
		});
		// Each typed character in the enabled text field counts as a change; returning false lets
		// other processors still see the event.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(kepp = new KeyEventPostProcessor() {				
			public boolean postProcessKeyEvent(KeyEvent e) {
				if (e.getSource() == textFieldEditor && ((JComponent)editor).isEnabled()) {
					if (e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
						fireStateChanged();
					}
				}
				return false;
			}
		});
		
	}

	/**
	 * The SimpleDateFormat constructor throws on a null or illegal pattern, so "dd-qq" gives false
	 * because 'q' is not a pattern letter.
	 */
	private boolean checkDateFormat(String pattern) {
		try {
			new SimpleDateFormat(pattern);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Builds a new chooser and editor for the style and replaces dateEntry, editor and
	 * textFieldEditor; it does not add the chooser to the panel, which the constructor does.
	 */
	public void setStyle(int style) {
		this.style = style;
		switch (this.style) {
		case TEXT_FIELD_STYLE:
			if (!checkDateFormat(dateFormatString)) {
				dateFormatString = TEXT_FIELD_DEFAULT_PATTERN;    	
			}
			// Widens single letters to fixed width, so "d-M-yy" becomes "dd-MM-yy"; the word
			// boundaries leave "dd" and "MMM" untouched.
			dateFormatString = dateFormatString.replaceAll("\\bd\\b", "dd");
			dateFormatString = dateFormatString.replaceAll("\\bM\\b", "MM");
			// The mask uses '#' with a space placeholder; emptyMaskPattern is built with the same
			// placeholder so that getDate can recognise an untouched field.
			dateEntry = new MyDateEntry(dateFormatString, 
					IsguiUtility.createMaskFromDatePattern(dateFormatString, '#', true),
					' ');
			editor = dateEntry.getDateEditor();
			textFieldEditor = (JTextFieldDateEditor)editor;
			break;
		default:
			if (!checkDateFormat(dateFormatString)) {
				dateFormatString = SPINNER_DEFAULT_PATTERN;    	
			}
			editor = new MyJSpinnerDateEditor();
			JSpinner.DateEditor jsde = new JSpinner.DateEditor((JSpinner)editor, dateFormatString);
			((MyJSpinnerDateEditor)editor).setEditor(jsde);
			// The spinner's inner text field becomes textFieldEditor, so the font, focus and key
			// handling works the same in both styles.
			textFieldEditor = jsde.getTextField();
			((MyJSpinnerDateEditor)editor).de = this;
			dateEntry = new MyDateEntry(editor);
			break;
		}
	}
	
	public void dispose() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(kepp);
		dateEntry.cleanup();
	}

	/**
	 * Typing ticks the checkbox first, so the editor counts as active before listeners are told.
	 */
	private void fireStateChanged() {
		if (!showNoneCheckBox.isSelected()) {
			showNoneCheckBox.setSelected(true);
			intSetShowNoneChecked(true);
		}
		if (changeListener != null) {
			changeListener.stateChanged(new ChangeEvent(this));
		}
	}

	public void setDateEntryListener(DateEntryListener l) {
		deListener = l;
	}

	public void addOutAcceptListener(OutAcceptListener oaListener) {
		this.oaListener = oaListener;
	}

	public OutAcceptListener getOutAcceptListener() {
		return oaListener;
	}

	public void setChangeListener(ChangeListener l) {
		changeListener = l;
	}

	protected JDateChooser getDateChooser() {
		return dateEntry;
	}

	public JCalendar getJCalendar() {
		return dateEntry.getJCalendar();
	}

	public void hidePopup() {
		dateEntry.getPopup().setVisible(false);
	}

	public void setRightAlignment(boolean b) {
		if (b) {
			textFieldEditor.setHorizontalAlignment(JTextField.RIGHT);
		} else {
			textFieldEditor.setHorizontalAlignment(JTextField.LEFT);
		}
	}

	/**
	 * Until setStyle has built the editor, the font goes to the panel itself.
	 */
	public void setFont(Font f) {
		if (textFieldEditor != null) {
			textFieldEditor.setFont(f);
			showNoneCheckBox.setFont(f);
		} else {
			super.setFont(f);
		}
	}

	/**
	 * The date also becomes oldDate, the baseline for the button-press reset and for the getDate
	 * fallback. When the pattern has no year, the year chooser is set from the date because
	 * getDate reads the year back from it.
	 */
	public void setDate(Date date) {
		oldDate = date;
		dateEntry.setDate(date);
		if (date != null) {
			dateEntry.getJCalendar().setDate(date);
		}
		String formatstr = dateEntry.getDateFormatString();
		if (date != null && formatstr != null && formatstr.length() > 0) {
			if (formatstr.indexOf('y') == -1 &&
					formatstr.indexOf('Y') == -1) {
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(date);
				dateEntry.getJCalendar().getYearChooser().setYear(calendar.get(Calendar.YEAR));
			}
		}
	}
	
	String getText() {
		return textFieldEditor.getText();
	}
	
	/**
	 * Returns null for empty input when allowed, otherwise parses the text strictly. Fields
	 * missing from the pattern are filled from the calendar choosers. On any exception it returns
	 * oldDate, or the chooser's date if oldDate is null.
	 */
	public Date getDate() {
		try {
			String text = textFieldEditor.getText();
			if (allowEmpty && (text.length() == 0 || 
					(dateEntry.emptyMaskPattern != null && text.equals(dateEntry.emptyMaskPattern)))) {
				ChangeListener tmp = changeListener;
				// The date property listener checks for a non-null changeListener, so this also
				// stops it from ticking the checkbox.
				changeListener = null; // to avoid notifications
				dateEntry.setDate(null);
				changeListener = tmp;
				oldDate = null;
				return oldDate;
			}
			JFormattedTextField.AbstractFormatter formatter;
			if (textFieldEditor.getFormatter() != null) {
				formatter = textFieldEditor.getFormatter();
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormatString);
				sdf.setLenient(false);
				formatter = new DateFormatter(sdf);
			}
			if (formatter instanceof DateFormatter) {
				DateFormatter df = (DateFormatter)formatter;
				if (df.getFormat() instanceof SimpleDateFormat) {
					SimpleDateFormat sdf = (SimpleDateFormat)df.getFormat();
					// Rebuilds the formatter after the pattern has changed, for example through
					// setDateFormatString.
					if (!dateFormatString.equals(sdf.toPattern())) {
						sdf = new SimpleDateFormat(dateFormatString);
						sdf.setLenient(false);
						df.setFormat(sdf);
					}
					if (_2DigitsYearStartDate != null) {
						sdf.set2DigitYearStart(_2DigitsYearStartDate.getTime());
					}
				}
			}
			// stringToValue throws ParseException on text that does not fit, which the catch below
			// handles.
			oldDate = (Date)formatter.stringToValue(text);
			String formatstr = dateEntry.getDateFormatString();
			if (oldDate != null && formatstr != null && formatstr.length() > 0) {
				// check if year/month/day contained in the format, otherwise get the corresponding 
				// component from the calendar which holds the current year/month/day
				boolean adjusted = false;
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(oldDate);
				// SimpleDateFormat gives year 1970 for a year-less pattern, so "05-03" parsed with
				// "dd-MM" gets the year chooser's year instead.
				if (formatstr.indexOf('y') == -1 &&
						formatstr.indexOf('Y') == -1) {
					calendar.set(Calendar.YEAR, dateEntry.getJCalendar().getYearChooser().getYear());
					adjusted = true;
				}
				if (formatstr.indexOf('M') == -1) {
					// java month starts with 0 !
					calendar.set(Calendar.MONTH, dateEntry.getJCalendar().getMonthChooser().getMonth());
					adjusted = true;
				}
				if (formatstr.indexOf('d') == -1) {
					calendar.set(Calendar.DAY_OF_MONTH, dateEntry.getJCalendar().getDayChooser().getDay());
					adjusted = true;
				}
				if (adjusted) {
					return calendar.getTime();
				}
			}
			return oldDate;
		} catch (Exception ex) {
			// Failed parses keep the last good value instead of returning null.
			if (oldDate != null) {
				return oldDate;
			}
			return dateEntry.getDate();
		}		
	}

	public void setMaxSelectableDate(Date max) {
		dateEntry.setMaxSelectableDate(max);
	}

	public void setMinSelectableDate(Date min) {
		dateEntry.setMinSelectableDate(min);
	}

	public JButton getCalendarButton() {
		return dateEntry.getCalendarButton();
	}

	public JCheckBox getShowNoneButton() {
		return showNoneCheckBox;
	}

	public void setDateFormatString(String dfString) {
		dateFormatString = dfString;
		dateEntry.setDateFormatString(dfString);
	}

	protected void fireActionPerformedEvent() {
		dateEntry.intActionPerformed();
	}

	public void showPopup() {
		// x lines up the popup's right edge with the button's right edge, so a 20-pixel button and
		// a 200-pixel popup give x = -180; y adds the button's height to its y position.
		int x = dateEntry.getCalendarButton().getWidth() - (int)dateEntry.getPopup().getPreferredSize().getWidth();
		int y = dateEntry.getCalendarButton().getY() + dateEntry.getCalendarButton().getHeight();
		dateEntry.getPopup().show(dateEntry.getCalendarButton(), x, y);
		dateEntry.setDateSelected(false);
	}

	public void setIcon(ImageIcon icon) {
		dateEntry.setIcon(icon);
	}
	
	public void selectAll() {
		// Selects text only while the editor is active, meaning the checkbox is hidden or ticked.
		if (textFieldEditor != null &&
				(!isShowNone() || showNoneCheckBox.isSelected())) {
			textFieldEditor.selectAll();
		}
	}
	
	public void requestFocus() {
		// With the checkbox shown and unticked the editor is disabled, so the focus goes to the
		// checkbox instead.
		if (isShowNone() && !showNoneCheckBox.isSelected()) {
			showNoneCheckBox.requestFocus();
		} else if (textFieldEditor != null) {
			textFieldEditor.requestFocus();
		}
	}

	
	public boolean requestFocusInWindow() {
		if (isShowNone() && !showNoneCheckBox.isSelected()) {
			return showNoneCheckBox.requestFocusInWindow();
		} else if (textFieldEditor != null) {
			return textFieldEditor.requestFocusInWindow();
		}
		return false;
	}

	
	/**
	 * Attaches the listener to the parts instead of the panel: the text field, each child of the
	 * editor, the checkbox and the calendar button.
	 */
	public void addMouseListener(MouseListener ml) {
		if (textFieldEditor != null) {
			textFieldEditor.addMouseListener(ml);
		}
		if (editor != null) {
			Component[] c = ((Container)editor).getComponents();
			for (int i = 0; i < c.length; i++) {
				c[i].addMouseListener(ml);
			}
		}
		if (showNoneCheckBox != null) {
			showNoneCheckBox.addMouseListener(ml);
		}
		getCalendarButton().addMouseListener(ml);
	}

	
	public void removeMouseListener(MouseListener ml) {
		if (textFieldEditor != null) {
			textFieldEditor.removeMouseListener(ml);
		}
		if (editor != null) {
			Component[] c = ((Container)editor).getComponents();
			for (int i = 0; i < c.length; i++) {
				c[i].removeMouseListener(ml);
			}
		}
		if (showNoneCheckBox != null) {
			showNoneCheckBox.removeMouseListener(ml);
		}
		getCalendarButton().removeMouseListener(ml);
	}

	public void addKeyListener(KeyListener kl) {
		// The old multicaster is taken off the checkbox before it is extended and put back
		// afterwards, so the checkbox never keeps a stale one.
		if (showNoneCheckBox != null && !showNoneCheckBox.isSelected()) {
			showNoneCheckBox.removeKeyListener(keyListener);
		}
		keyListener = AWTEventMulticaster.add(keyListener, kl);
		if (textFieldEditor != null) {
			textFieldEditor.addKeyListener(kl);
		}
		if (showNoneCheckBox != null && !showNoneCheckBox.isSelected()) {
			showNoneCheckBox.addKeyListener(keyListener);
		}
	}

	public void removeKeyListener(KeyListener kl) {
		if (showNoneCheckBox != null && !showNoneCheckBox.isSelected()) {
			showNoneCheckBox.removeKeyListener(keyListener);
		}
		keyListener = AWTEventMulticaster.remove(keyListener, kl);
		if (textFieldEditor != null) {
			textFieldEditor.removeKeyListener(kl);
		}
		if (showNoneCheckBox != null && !showNoneCheckBox.isSelected()) {
			showNoneCheckBox.addKeyListener(keyListener);
		}
	}
	
	public void setBackground(Color c) {
		if (textFieldEditor != null) {
			textFieldEditor.setBackground(c);
			showNoneCheckBox.setBackground(c);
		} else {
			super.setBackground(c);
		}
	}

	public void setForeground(Color c) {
		if (textFieldEditor != null) {
			textFieldEditor.setForeground(c);
			showNoneCheckBox.setForeground(c);
		} else {
			super.setForeground(c);
		}
	}

	public void setToolTipText(String ttt) {
		if (editor != null) {
			((JComponent)editor).setToolTipText(ttt);
		}
	}

	/**
	 * Does nothing when the value is unchanged, so the checkbox panel is added at most once.
	 */
	public void setShowNone(boolean b) {
		if (showNone != b) {
			showNone = b;
			if (showNone) {
				add(showNonePanel, BorderLayout.WEST);
			} else {
				remove(showNonePanel);
			}
		}
	}

	public boolean isShowNone() {
		return showNone;
	}

	/**
	 * A hidden checkbox counts as ticked, so callers treat the value as present.
	 */
	public boolean isShowNoneChecked() {
		return (!isShowNone() || showNoneCheckBox.isSelected());
	}

	/**
	 * Unlike a click, this does not notify the change listener.
	 */
	public void setShowNoneChecked(boolean b) {
		if (isShowNone()) {
			showNoneCheckBox.setSelected(b);
			intSetShowNoneChecked(b);
		}
	}

	/**
	 * The checkbox is focusable only while unticked, when it is the only active control. The
	 * editor is enabled only if it is ticked and the chooser is enabled. The key multicaster and
	 * the focus move between the checkbox and the text field.
	 */
	private void intSetShowNoneChecked(boolean newVal) {
		showNoneCheckBox.setFocusable(!newVal);
		((JComponent)editor).setEnabled(newVal && dateEntry.isEnabled());
		if (keyListener != null) {
			if (newVal) {
				showNoneCheckBox.removeKeyListener(keyListener);
			} else {
				showNoneCheckBox.addKeyListener(keyListener);
			}
		}
		if (!newVal && textFieldEditor.isFocusOwner()) {
			showNoneCheckBox.requestFocus();
		} else if (newVal && showNoneCheckBox.isFocusOwner()) {
			// editor is enabled again: hand the focus back to the text field
			textFieldEditor.requestFocus();
		}
	}

	/**
	 * Null checks cover calls made while the parts are not yet built; the editor stays disabled
	 * while the shown checkbox is unticked.
	 */
	public void setEnabled(boolean en) {
		super.setEnabled(en);
		if (dateEntry != null) {
			dateEntry.setEnabled(en);
		}
		if (showNoneCheckBox != null) {
			showNoneCheckBox.setEnabled(en);
		}
		if (textFieldEditor != null) {
			textFieldEditor.setEnabled(en && (!isShowNone() || showNoneCheckBox.isSelected()));
			textFieldEditor.setFocusable(en);
		}
		((JComponent)editor).setEnabled(en && (!isShowNone() || showNoneCheckBox.isSelected()));
	}

	protected void handleCalendarButtonMouseReleased(MouseEvent evt){}
	protected void handleCalendarButtonMouseClicked(MouseEvent evt){}
	/**
	 * A listener may veto the popup by throwing DateEntryVetoException; without a listener,
	 * showPopup is called directly.
	 */
	protected void handleCalendarButtonMousePressed() {
		if (dateEntry.isEnabled()) {
			if (deListener != null) {
				try {
					deListener.popupWillBecameVisible(new DateEntryEvent(this));
					dateEntry.intActionPerformed();
				} catch (DateEntryVetoException ex) {
				}
			} else {
				showPopup();		
			}
		}
	}

	/**
	 * Returns true to veto. An unchanged value returns false without asking the listener;
	 * otherwise stateWillChange gets the new date, and a thrown DateEntryVetoException leaves the
	 * spinner unchanged.
	 */
	protected boolean handleSetValue(Date val) {
		Date d = val;        		
		if (oldDate == null || !oldDate.equals(d)) {
			if (deListener != null) {
				try {
					deListener.stateWillChange(new DateEntryEvent(DateEntry.this, d));
				} catch (DateEntryVetoException ex) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	public boolean isAllowEmpty() {
		return allowEmpty;
	}

	public void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	protected String getEmptyMaskPattern() {
		return dateEntry.emptyMaskPattern;
	}

	/**
	 * Returns the stored year, so setting 1950 stores 50 and returns 1950; -1 when unset.
	 */
	public int get2DigitsYearStart() {
		return _2DigitsYearStartDate != null ? _2DigitsYearStartDate.get(Calendar.YEAR) : -1;
	}

	/**
	 * Reduces the year to two digits and anchors it at the last second of that year in the 1900s.
	 * For 2030 the start is year 1930, so "45" parses to 1945 and "29" to 2029; a negative year
	 * clears the setting.
	 */
	public void set2DigitsYearStart(int year) {
		if (year >= 0) {
			if (year >= 100) {
				year = year % 100;
			}
			_2DigitsYearStartDate = Calendar.getInstance();
			_2DigitsYearStartDate.clear();
			_2DigitsYearStartDate.set(Calendar.DAY_OF_MONTH, 31);
			_2DigitsYearStartDate.set(Calendar.MONTH, 11);
			_2DigitsYearStartDate.set(Calendar.HOUR_OF_DAY, 23);
			_2DigitsYearStartDate.set(Calendar.MINUTE, 59);
			_2DigitsYearStartDate.set(Calendar.SECOND, 59);
			_2DigitsYearStartDate.set(Calendar.YEAR, 1900 + year);
		} else {
			_2DigitsYearStartDate = null;
		}
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		// Acts only when the value changes, so the focus listener is added or removed at most
		// once.
		if (textFieldEditor != null && this.readOnly != readOnly) {
			this.readOnly = readOnly;
			textFieldEditor.setEditable(!readOnly);
			if (this.readOnly) {
				textFieldEditor.addFocusListener(focusListener);
			} else {				
				textFieldEditor.removeFocusListener(focusListener);
			}			
		}
	}

	public void setName(String s) {
		// Kept for the constructor and applied to the editor's text field, not to the panel.
		name = s;
		if (textFieldEditor != null) {
			textFieldEditor.setName(name);
		}
	}
}
