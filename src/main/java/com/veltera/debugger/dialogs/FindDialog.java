/*
 * Builds a search dialog with an editable combo box for the text and six option checkboxes. When
 * the Find button is pressed, the typed text and the checkbox states are copied into a new
 * FindParam, which is handed to the DebugPanel's find method. setVisible(boolean, String) prepares
 * the editor text, position and default button before showing the dialog. addItemToSearchList
 * keeps a most-recent-first history without duplicates. When the window closes, one thread waiting
 * on the dialog's monitor is woken.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.GraphUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.text.JTextComponent;

public class FindDialog extends DebugDialog {
	private static final long serialVersionUID = 123L; // id for this class
	private JComboBox toSearch;
	private JCheckBox matchCase;
	private JCheckBox wholeWords;
	private JCheckBox backSearch;
	private JCheckBox wrapSearch;
	private JCheckBox searchFromTop;
	private JCheckBox matchMinusUnderscore;
	private JButton find;
	private JButton close;
	/**
	 * Set to null each time the dialog is shown and replaced by a fresh object on each Find press
	 * with non-empty text, so it only reflects searches made during the current showing.
	 */
	private FindParam param;
	/**
	 * Panel that receives every search request built by responseOnAction.
	 */
	private DebugPanel preview;

	/**
	 * Plain value holder with public fields. The no-argument constructor leaves toSearch null and
	 * every flag false, and responseOnAction then fills the fields one by one.
	 */
	public static class FindParam {
		public String toSearch;
		public boolean matchCase;
		public boolean wholeWords;
		public boolean backSearch;
		public boolean wrapSearch;
		public boolean searchFromTop;
		public boolean matchMinusUnderscore;
		public FindParam() {
		}
		public FindParam(String s,boolean mc,boolean ww,boolean bs,boolean ws,boolean top,boolean mMinusUnderscore) {
			toSearch = s;
			matchCase = mc;
			wholeWords = ww;
			backSearch = bs;
			wrapSearch = ws;
			searchFromTop = top;
			matchMinusUnderscore = mMinusUnderscore;
		}
	}

	/**
	 * Construct the dialog
	 */
	public FindDialog(JFrame parent, String title, boolean modal, DebugPanel pv) {
		super(parent, title, modal);
		preview = pv;
		// notify must be called while holding the dialog's monitor, or it throws
		// IllegalMonitorStateException. This wakes one thread blocked in wait() on this dialog
		// once the window is closed.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				synchronized(FindDialog.this) {
					FindDialog.this.notify();
				}
			}
		});

		SpringLayout springLayout = new SpringLayout();
		getContentPane().setLayout(springLayout);

		matchCase = new JCheckBox("Match Case");
		wholeWords = new JCheckBox("Match Whole Words Only");
		backSearch = new JCheckBox("Backward Search");
		wrapSearch = new JCheckBox("Wrap Search");
		searchFromTop = new JCheckBox("From Top");
		matchMinusUnderscore = new JCheckBox("Match -/_");

		getContentPane().add(matchCase);
		getContentPane().add(wholeWords);
		getContentPane().add(backSearch);
		getContentPane().add(wrapSearch);
		getContentPane().add(searchFromTop);
		getContentPane().add(matchMinusUnderscore);

		find = new JButton("Find");
		find.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					responseOnAction();
				}
			});

		close = new JButton("Close");
		close.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeDialog();
				}
			});
		find.setMnemonic('f');
		close.setMnemonic('c');
		setButtonsPreferredSizes(new AbstractButton[] { find, close });

		getContentPane().add(find);
		getContentPane().add(close);

		JLabel findLbl = new JLabel("Find:");
		toSearch = new JComboBox();
		// The combo box editor may be any component depending on the look and feel, so the shared
		// text popup is attached only when it is a text component.
		Component c = toSearch.getEditor().getEditorComponent();
		if (c instanceof JTextComponent) {
			c.addMouseListener(new GraphUtilities.TextFieldDefaultPopup((JTextComponent)c));
		}
		toSearch.setEditable(true);
		getContentPane().add(toSearch);
		getContentPane().add(findLbl);

		// Labels
		springLayout.putConstraint(SpringLayout.NORTH, findLbl, 12, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, findLbl, 10, SpringLayout.WEST, getContentPane());
		// Name
		springLayout.putConstraint(SpringLayout.NORTH, toSearch, 10, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, toSearch, 10, SpringLayout.EAST, findLbl);
		// Fixes the combo box at 300 px wide and 28 px tall. The content pane's right edge sits 10
		// px beyond it, so the dialog width is 10 + label width + 10 + 300 + 10.
		springLayout.putConstraint(SpringLayout.EAST, toSearch, 300, SpringLayout.WEST, toSearch);
		springLayout.putConstraint(SpringLayout.SOUTH, toSearch, 28, SpringLayout.NORTH, toSearch);
		springLayout.putConstraint(SpringLayout.EAST, getContentPane(), 10, SpringLayout.EAST, toSearch);
		// Match Case
		springLayout.putConstraint(SpringLayout.NORTH, matchCase, 15, SpringLayout.SOUTH, toSearch);
		springLayout.putConstraint(SpringLayout.WEST, matchCase, 0, SpringLayout.WEST, findLbl);
		// BackwardSearch
		springLayout.putConstraint(SpringLayout.NORTH, backSearch, 10, SpringLayout.SOUTH, matchCase);
		springLayout.putConstraint(SpringLayout.WEST, backSearch, 0, SpringLayout.WEST, matchCase);
		// From Top
		springLayout.putConstraint(SpringLayout.NORTH, searchFromTop, 10, SpringLayout.SOUTH, backSearch);
		springLayout.putConstraint(SpringLayout.WEST, searchFromTop, 0, SpringLayout.WEST, matchCase);
		// Whole Words
		springLayout.putConstraint(SpringLayout.NORTH, wholeWords, 0, SpringLayout.NORTH, matchCase);
		// Second column: Whole Words, Wrap Search and Match -/_ share the tops of the first
		// column's rows and start 50 px right of Match Case.
		springLayout.putConstraint(SpringLayout.WEST, wholeWords, 50, SpringLayout.EAST, matchCase);
		// Wrap Search
		springLayout.putConstraint(SpringLayout.NORTH, wrapSearch, 0, SpringLayout.NORTH, backSearch);
		springLayout.putConstraint(SpringLayout.WEST, wrapSearch, 0, SpringLayout.WEST, wholeWords);
		// Match -/_
		springLayout.putConstraint(SpringLayout.NORTH, matchMinusUnderscore, 0, SpringLayout.NORTH, searchFromTop);
		springLayout.putConstraint(SpringLayout.WEST, matchMinusUnderscore, 0, SpringLayout.WEST, wholeWords);
		// The content pane ends 50 px below From Top, and Close is anchored 10 px above that
		// bottom, so the buttons sit in that 50 px band.
		springLayout.putConstraint(SpringLayout.SOUTH, getContentPane(), 50, SpringLayout.SOUTH, searchFromTop);
		// Buttons
		springLayout.putConstraint(SpringLayout.EAST, close, 0, SpringLayout.EAST, toSearch);
		springLayout.putConstraint(SpringLayout.SOUTH, close, -10, SpringLayout.SOUTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, find, 0, SpringLayout.NORTH, close);
		// Find shares Close's top edge and ends 10 px left of it, while Close is right-aligned
		// with the combo box.
		springLayout.putConstraint(SpringLayout.EAST, find, -10, SpringLayout.WEST, close);

		setResizable(false);
		// pack sizes the window from the spring constraints, so it must come after all of them.
		// Because resizing is off, the fixed 300 px field layout never stretches.
		pack();
	}

	/**
	 * These setters and the getters below read and write the checkbox state directly, so callers
	 * can preset options before showing the dialog or read them afterwards.
	 */
	public void setMatchCaseSelected(boolean b) {
		matchCase.setSelected(b);
	}

	public void setWholeWordsSelected(boolean b) {
		wholeWords.setSelected(b);
	}

	public void setBackwardSearchSelected(boolean b) {
		backSearch.setSelected(b);
	}

	public void setWrapSearchSelected(boolean b) {
		wrapSearch.setSelected(b);
	}

	public void setSearchFromTopSelected(boolean b) {
		searchFromTop.setSelected(b);
	}
	
	public void setMatchMinusUnderscoreSelected(boolean b) {
		matchMinusUnderscore.setSelected(b);
	}

	public boolean isMatchCaseSelected() {
		return matchCase.isSelected();
	}

	public boolean isWholeWordsSelected() {
		return wholeWords.isSelected();
	}

	public boolean isBackwardSearchSelected() {
		return backSearch.isSelected();
	}

	public boolean isWrapSearchSelected() {
		return wrapSearch.isSelected();
	}

	public boolean isSearchFromTopSelected() {
		return searchFromTop.isSelected();
	}

	public boolean isMatchMinusUnderscoreSelected() {
		return matchMinusUnderscore.isSelected();
	}
	
	/**
	 * Shows or hides the dialog.
	 * @param b true to show the dialog
	 * @param def the initial text to search, or null
	 */
	public void setVisible(boolean b,String def) {
		// If the dialog is modal, super.setVisible(true) blocks until the dialog is hidden, so the
		// steps below run before it.
		if (b) {
			// Clears the previous request so that a stale FindParam from an earlier showing is not
			// kept.
			param = null;
			// A non-null default replaces the editor text without adding it to the history.
			// Otherwise the newest history entry at index 0 is selected, and an empty list leaves
			// the text unchanged.
			if (def != null) {
				toSearch.getEditor().setItem(def);
			}
			else if (toSearch.getItemCount() > 0) {
				toSearch.setSelectedIndex(0);
			}
			Component editorComp = toSearch.getEditor().getEditorComponent();
			// Selecting all the text lets the user's first keystroke replace it.
			if (editorComp instanceof JTextComponent) {
				((JTextComponent)editorComp).selectAll();
			}
			Component c;
			if ((c = getParent()) != null) {
				setLocationRelativeTo(c);
			}
			// Makes Enter trigger Find while the dialog is showing.
			getRootPane().setDefaultButton(find);
			if (!keyEventPostProcessorAdded)
				addKeyEventPostProcessor();
		}
		super.setVisible(b);
	}

	public void openDialog() {
	}

	/**
	 * Moves an existing equal entry to the top instead of duplicating it. For example, with
	 * history [b, a], adding a gives [a, b] with a selected.
	 */
	public void addItemToSearchList(String item) {
		removeItem(item);
		toSearch.insertItemAt(item, 0);
		toSearch.setSelectedIndex(0);
	}

	private void responseOnAction() {
		// Reads the editor rather than the selected item so that freshly typed text, not yet in
		// the list, is used. Null or empty text does nothing and sends no request.
		Object o = toSearch.getEditor().getItem();
		String item = o != null ? o.toString() : null;
		if (item != null && item.length() > 0) {
			param = new FindParam();
			param.toSearch = item.toString();
			param.matchCase = matchCase.isSelected();
			param.wholeWords = wholeWords.isSelected();
			param.backSearch = backSearch.isSelected();
			param.wrapSearch = wrapSearch.isSelected();
			param.searchFromTop = searchFromTop.isSelected();
			param.matchMinusUnderscore = matchMinusUnderscore.isSelected();
			// Unticked after its value is captured, so the next Find press sends searchFromTop
			// false unless the user ticks it again.
			searchFromTop.setSelected(false);
			preview.find(param);
		}
	}
	
	/**
	 * Removes only the first entry whose string form equals item, using a case-sensitive
	 * comparison.
	 */
	private void removeItem(String item) {
		int n = toSearch.getItemCount();
		for (int i = 0; i < n; i++) {
			if (toSearch.getItemAt(i).toString().equals(item)) {
				toSearch.removeItemAt(i);
				return;
			}
		}
	}
	
}
