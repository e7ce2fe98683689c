package com.veltera.fx;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * This dialog allows to search a sequence of characters in a specific system
 * component.
 * 
 */
public class FindDialog extends JDialog {
		
    private static final long serialVersionUID = 123L;

    static final String rcsid = "$Id: FindDialog.java 19538 2015-02-20 14:08:05Z dev_user $";

    private JTextField toSearch;

    private JCheckBox matchCase;

    private JCheckBox backSearch;

    private JButton find;

    private JButton close;

    private FindParam param;
	
	private FindListener listener;

	/**
	 * The listener interface for receiving parameters of a Find operation.
	 */
	public static interface FindListener{
		
		/**
		 * Find is called after the user clicks on the "find" button.
		 * 
		 * @param fp
		 *            search parameters
		 */
		void find(FindParam fp);
		
	}
	
	/**
	 * The parameters of the search operation.
	 */
	public static class FindParam{
		
	    /**
		 * The sequence of characters to be found in the text of the system
		 * component.
		 */
	    public String toSearch;

	    /**
		 * If true a case sensitive search will be performed, otherwise the
		 * search will be case insensitive.
		 */
	    public boolean matchCase;

	    /**
		 * If true a backward search will be performed, otherwise the search
		 * direction will be start to end.
		 */
	    public boolean backSearch;
	    
	    /**
		 * Empty constructor.
		 */
	    public FindParam(){
	    	
	    }

	    /**
		 * Constructor.
		 * 
		 * @param String
		 *            toSearch
		 * @param boolean
		 *            matchCase
		 * @param boolean
		 *            backSearch
		 */
	    public FindParam(String toSearch, boolean matchCase, boolean backSearch){
	    	this.toSearch = toSearch;
	    	this.matchCase = matchCase;
	    	this.backSearch = backSearch;
	    }

	}
	
    /**
     * Constructor.
     * 
     * @param JFrame
     *            owner
     * @param String
     *            title The dialog title
     * @param BOOLEAN MODAL
     *            TRUE if the dialog must be MODAL
     */
    public FindDialog(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
    }

    /**
     * Constructor.
     * 
     * @param JDialog
     *            owner
     * @param String
     *            title The dialog title
     * @param BOOLEAN MODAL
     *            TRUE if the dialog must be MODAL
     */
    public FindDialog(JDialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init();
    }

    private void init() {

		addWindowListener(new WindowAdapter() {
			/**
			 * Invoked when a window has been closed.
			 */
			public void windowClosed(WindowEvent e) {
				// notify() must run while holding the dialog's monitor, otherwise it throws
				// IllegalMonitorStateException. It wakes one thread waiting on this dialog once
				// the window is closed, for example after dispose() from the Close button.
				synchronized (FindDialog.this) {
					FindDialog.this.notify();
				}
			}
		});
		
		SpringLayout springLayout = new SpringLayout();
		this.getContentPane().setLayout(springLayout);

		matchCase = new JCheckBox("Match Case");
		backSearch = new JCheckBox("Backward Search");
		this.getContentPane().add(matchCase);
		this.getContentPane().add(backSearch);

		find = new JButton("Find");

		find.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				responseOnAction();
			}
		});

		close = new JButton("Close");

		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FindDialog.this.dispose();
			}
		});
		find.setMnemonic('f');
		close.setMnemonic('c');

		FindDialog.setButtonsPreferredSizes(new AbstractButton[] { find, close });

		this.getContentPane().add(find);
		this.getContentPane().add(close);

		JLabel findLbl = new JLabel("Find:");
		toSearch = new JTextField();

		this.getContentPane().add(toSearch);
		this.getContentPane().add(findLbl);
		
		// Placing toSearch and the label "Find"
		springLayout.putConstraint("North", findLbl, 12, "North",
				this.getContentPane());
		springLayout.putConstraint("West", findLbl, 10, "West", this
				.getContentPane());
		springLayout.putConstraint("North", toSearch, 10, "North", this
				.getContentPane());
		springLayout.putConstraint("West", toSearch, 10, "East", findLbl);
		// The field's width is fixed at 300 and its height at 28, measured from its own west and
		// north edges.
		springLayout.putConstraint("East", toSearch, 300, "West", toSearch);
		springLayout.putConstraint("South", toSearch, 28, "North", toSearch);
		// The content pane's right edge follows the field plus a 10-pixel margin, which fixes the
		// dialog width.
		springLayout.putConstraint("East", this.getContentPane(), 10, "East",
				toSearch);

		// Placing Match case and backwardSearch checkboxes
		springLayout.putConstraint("North", matchCase, 15, "South", toSearch);
		springLayout.putConstraint("West", matchCase, 0, "West", findLbl);
		springLayout.putConstraint("North", backSearch, 15, "South", matchCase);
		springLayout.putConstraint("West", backSearch, 0, "West", findLbl);
		// The 50 pixels below the last checkbox leave room for the buttons, which sit 10 pixels
		// above the bottom edge.
		springLayout.putConstraint("South", this.getContentPane(), 50, "South",
				backSearch);

		// Placing buttons
		springLayout.putConstraint("East", close, 0, "East", toSearch);
		springLayout.putConstraint("South", close, -10, "South", this
				.getContentPane());

		springLayout.putConstraint("North", find, 0, "North", close);
		// Find sits 10 pixels left of Close and aligned with its top.
		springLayout.putConstraint("East", find, -10, "West", close);
		// Pressing Enter in the text field triggers Find.
		this.getRootPane().setDefaultButton(find);
	
		this.setResizable(false);
		// pack() must follow the constraints, because the window size is computed from the content
		// pane's edge constraints.
		this.pack();
    }

    /**
     * Selects (if b == true) the match case check box.
     * 
     * @param boolean b
     */
    public void setMatchCaseSelected(boolean b) {
    	matchCase.setSelected(b);
    }

    /**
     * Selects (if b == true) the back search check box.
     * 
     * @param boolean b
     */
    public void setBackwardSearchSelected(boolean b) {
    	backSearch.setSelected(b);
    }

    /**
	 * Returns true if the "Match Case" box is selected.
	 */
    public boolean isMatchCaseSelected() {
    	return matchCase.isSelected();
    }

    /**
	 * Returns true if the "Backward Search" box is selected.
	 */
	public boolean isBackwardSearchSelected() {
		return backSearch.isSelected();
	}

	/**
	 * Displays the dialog window.
	 */
	public void open(){
		// The default button is set again on each opening, and the previous text is selected so
		// that typing replaces it.
		this.getRootPane().setDefaultButton(find);
		toSearch.selectAll();
		param = null;
		Component c = null;
		if ((c = this.getParent()) != null){
			setLocationRelativeTo(c);
		}
		// For a modal dialog setVisible(true) returns only after the dialog is hidden, so it
		// comes after the lines above.
		this.setVisible(true);
   	}

	/**
	 * The find action performed by the find dialog.
	 */
	private void responseOnAction() {
    	String txt = toSearch.getText();
		// An empty field does nothing: param keeps its previous value and the listener is not
		// called.
		if (txt.length() > 0){
			// A new FindParam is built on each click, so one already passed to the listener is not
			// changed later.
			param = new FindParam();
			param.toSearch = txt;
			param.matchCase = matchCase.isSelected();
			param.backSearch = backSearch.isSelected();
		    if (listener != null) {
		    	listener.find(param);
		    }
		}
   	}
    
    /**
     * The purpose of this method is to get the preferred sizes of an array of
     * AbstractButton and apply the largest size to all of them.
     * 
     * @param buttons
     */
    public static void setButtonsPreferredSizes(AbstractButton[] buttons) {

		// The array must hold at least one button, or this index throws. The first button's size
		// is the starting maximum, widened in place.
		Dimension prefSize = buttons[0].getPreferredSize();
		Dimension d;
		for (int i = 1; i < buttons.length; i++) {
		    d = buttons[i].getPreferredSize();
		    if (d.width > prefSize.width){
		    	prefSize.width = d.width;
		    }
		    if (d.height > prefSize.height){
		    	prefSize.height = d.height;
		    }
		}
		// Every button gets the same Dimension instance. For example, sizes 60x25 and 72x23 both
		// become 72x25.
		for (int i = 0; i < buttons.length; i++) {
		    buttons[i].setPreferredSize(prefSize);
		}
    }
    
	/**
	 * Set the listener for find events. This will overwrite any previously set
	 * listener.
	 * 
	 * @see FindListener
	 */
	public void setFindListener(FindListener fl){
		listener = fl;
	}
	
	/**
	 * Return a reference to the listener that has been set.
	 * @return FindListener A reference to the FindListener set as listener; null if none is set. 
	 */
	public FindListener getFindListener(){
		return listener;
	}

}
