/*
 * Shows a small non-resizable Swing dialog where the user types search text and picks options:
 * match case, backward search and, unless the constructor turns it off, a "Match -/_" checkbox.
 * Pressing Find, or Enter through the default button, copies the text and options into a new
 * FindParam and passes it to the registered FindListener. Escape on any control, or the Close
 * button, disposes the dialog. Once the window is closed, one thread waiting on the dialog object
 * is woken. open() clears the last FindParam, centres the dialog on its parent and shows it.
 */
package com.veltera.rts;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class FindDialog extends JDialog {

	private static final long serialVersionUID = 123L;
	private JTextField toSearch;
	private JCheckBox matchCase,backSearch,matchMinusUnderscore;
	private JButton    find,close;
	/**
	 * Last FindParam built by a Find press; open() resets it to null, so null means no non-empty
	 * search has been submitted since the dialog was last opened.
	 */
	private FindParam  param;
	/**
	 * May be null, in which case Find still builds param but calls nobody.
	 */
	private FindListener listener;

	/**
	 * Mutable holder with public fields; each Find press creates a new instance rather than
	 * reusing one.
	 */
	public static class FindParam {

		public String  toSearch;
		public boolean matchCase,backSearch,matchMinusUnderscore;

		/**
		 * Leaves toSearch null and every flag false until responseOnAction fills them.
		 */
		public FindParam() {}

		public FindParam(String text, boolean matchCase,
				boolean backwardSearch,boolean matchMinusUnderscore) {
			this.toSearch   = text;
			this.matchCase  = matchCase;
			this.backSearch = backwardSearch;
			this.matchMinusUnderscore = matchMinusUnderscore;
		}

	}
	
	/**
	 * Invoked from the Find button's action handler, so toSearch is never empty when it arrives.
	 */
	public interface FindListener {
		void find(FindParam param);
	}

	/**
	 * Shows the "Match -/_" checkbox by default.
	 */
	public FindDialog(JFrame owner, String title, boolean modal) {
		this(owner, title, modal, true);
	}	

	/**
	 * When allowMathcMU is false the checkbox is never created and matchMinusUnderscore stays
	 * null, which is why its setter and getter check for null.
	 */
	public FindDialog(JFrame owner,String title,boolean modal,boolean allowMathcMU){
		super(owner, title, modal);
		init(allowMathcMU);
	}

	public FindDialog(JDialog owner,String title, boolean modal) {
		this(owner, title, modal ,true);	
	}

	public FindDialog(JDialog owner,String title,boolean modal,boolean allowMathcMU){
		super(owner, title, modal);
		init(allowMathcMU);
	}

	private void init(boolean allowMathcMU){
		// windowClosed fires after dispose(), whether from Escape or Close; notify() wakes only
		// one thread blocked in wait() on this dialog.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				// wake up threads waiting on this dialog
				synchronized (FindDialog.this) {
					FindDialog.this.notify();
				}
			}
		});
		// One listener is shared by every focusable control below, so Escape closes the dialog
		// whichever of them has focus.
		KeyListener kl = new KeyAdapter() {
			public void keyPressed(KeyEvent k) { 
				if(k.getKeyCode() == KeyEvent.VK_ESCAPE){
					dispose();
				}
			}
		};
		// set layout
		SpringLayout springLayout = new SpringLayout();
		getContentPane().setLayout(springLayout);
		// create components
		matchCase = new JCheckBox("Match Case");
		if (allowMathcMU)
			matchMinusUnderscore = new JCheckBox("Match -/_");
		backSearch = new JCheckBox("Backward Search");
		// adding components
		getContentPane().add(matchCase);
		if(allowMathcMU)
			getContentPane().add(matchMinusUnderscore);
		getContentPane().add(backSearch);
		find = new JButton("Find");
		find.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				responseOnAction();
			}
		});
		close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// Gives both buttons keyboard mnemonics on the letters F and C.
		find.setMnemonic('f');
		close.setMnemonic('c');
		// Runs before the buttons are laid out, so Find and Close get one common size.
		setButtonsPreferredSizes(new AbstractButton[] {find,close});
		getContentPane().add(find);
		getContentPane().add(close);
		JLabel findLbl = new JLabel("Find:");
		toSearch = new JTextField();
		getContentPane().add(toSearch);
		getContentPane().add(findLbl);
		// adding key action
		toSearch.addKeyListener(kl);
		matchCase.addKeyListener(kl);
		if (allowMathcMU)
			matchMinusUnderscore.addKeyListener(kl);
		backSearch.addKeyListener(kl);
		find.addKeyListener(kl);
		close.addKeyListener(kl);
		// set sizes
		springLayout.putConstraint(SpringLayout.NORTH, findLbl, 12, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, findLbl, 10, SpringLayout.WEST, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, toSearch, 10, SpringLayout.NORTH, getContentPane());
		springLayout.putConstraint(SpringLayout.WEST, toSearch, 10, SpringLayout.EAST, findLbl);
		springLayout.putConstraint(SpringLayout.EAST, toSearch, 300, SpringLayout.WEST, toSearch);
		springLayout.putConstraint(SpringLayout.SOUTH, toSearch, 28, SpringLayout.NORTH, toSearch);
		// Ties the content pane's right edge to the field, so the field's width fixes the dialog's
		// width.
		springLayout.putConstraint(SpringLayout.EAST, getContentPane(), 10, SpringLayout.EAST, toSearch);
		springLayout.putConstraint(SpringLayout.NORTH, matchCase, 15, SpringLayout.SOUTH, toSearch);
		springLayout.putConstraint(SpringLayout.WEST, matchCase, 0, SpringLayout.WEST, findLbl);
		if (allowMathcMU){
			springLayout.putConstraint(SpringLayout.NORTH, matchMinusUnderscore, 15, SpringLayout.SOUTH, toSearch);
			springLayout.putConstraint(SpringLayout.WEST, matchMinusUnderscore, 15,SpringLayout.EAST, matchCase);			
		}
		springLayout.putConstraint(SpringLayout.NORTH, backSearch, 15, SpringLayout.SOUTH, matchCase);
		springLayout.putConstraint(SpringLayout.WEST, backSearch, 0, SpringLayout.WEST, findLbl);
		// Leaves 50 px under the last checkbox; the buttons are pinned 10 px above that bottom
		// edge.
		springLayout.putConstraint(SpringLayout.SOUTH, getContentPane(), 50, SpringLayout.SOUTH, backSearch);
		springLayout.putConstraint(SpringLayout.EAST, close, 0, SpringLayout.EAST, toSearch);
		springLayout.putConstraint(SpringLayout.SOUTH, close, -10, SpringLayout.SOUTH, getContentPane());
		springLayout.putConstraint(SpringLayout.NORTH, find, 0, SpringLayout.NORTH, close);
		// Find shares Close's top edge and sits 10 px to its left.
		springLayout.putConstraint(SpringLayout.EAST, find, -10, SpringLayout.WEST, close);
		getRootPane().setDefaultButton(find);
		setResizable(false);
		// Sizes the dialog from the spring constraints above; since it is not resizable, this size
		// stays.
		pack();
	}

	public void setMatchCaseSelected(boolean b){
		matchCase.setSelected(b);
	}

	public void setMatchMinusUnderscoreSelected(boolean b){
		if (matchMinusUnderscore != null )
			matchMinusUnderscore.setSelected(b);
	}
	
	public void setBackwardSearchSelected(boolean b){
		backSearch.setSelected(b);
	}

	public boolean isMatchCaseSelected(){
		return matchCase.isSelected();
	}

	public boolean isMatchMinusUnderscoreSelected(){
		return matchMinusUnderscore != null ?  
				matchMinusUnderscore.isSelected() :
				false;
	}
	
	
	public boolean isBackwardSearchSelected(){
		return backSearch.isSelected();
	}

	public void open(){
		// Set again on every open, so Enter always triggers Find.
		getRootPane().setDefaultButton(find);
		// Selecting the previous text lets new typing replace it.
		toSearch.selectAll();
		param = null;
		Component c;
		// getParent() is the owner passed to the constructor.
		if ( (c = getParent()) != null)
			this.setLocationRelativeTo(c);
		// For a modal dialog this call blocks until the dialog is hidden or disposed.
		this.setVisible(true);
	}

	private void responseOnAction(){
		String txt  = toSearch.getText();
		// Empty text does nothing: no FindParam is built, no listener is called, and the dialog
		// stays open in every case.
		if(txt.length()>0){
			param = new FindParam();
			param.toSearch  = txt;
			param.matchCase = isMatchCaseSelected();
			param.matchMinusUnderscore = isMatchMinusUnderscoreSelected();
			param.backSearch= backSearch.isSelected();
			if (listener != null) {
				listener.find(param);
			}
		}
	}

	/**
	 * Takes the largest width and the largest height separately. For example, Find at 60x26 and
	 * Close at 70x24 both end up 70x26. The array must hold at least one button, or buttons[0]
	 * throws.
	 */
	public static void setButtonsPreferredSizes(AbstractButton[] buttons){
		Dimension d,prefSize = buttons[0].getPreferredSize();
		for(int i=1;i<buttons.length; i++){
			d = buttons[i].getPreferredSize();
			if(d.width > prefSize.width)
				prefSize.width  = d.width;
			if(d.height > prefSize.height)
				prefSize.height  = d.height;
		}
		// The same Dimension object is handed to every button.
		for(int i=0;i<buttons.length; i++){
			buttons[i].setPreferredSize(prefSize);
		}
	}

	public void setFindListener(FindListener fl) {
		this.listener = fl;
	}

	public FindListener getFindListener() {
		return listener;
	}

}
