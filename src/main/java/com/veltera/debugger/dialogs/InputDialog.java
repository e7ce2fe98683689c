/*
 * Shows a dialog with one labelled text field and OK/Close buttons, and returns the typed text
 * through getValue. OK copies the field into value and then calls closeDialog. Close only calls
 * closeDialog, so value changes only on OK. The constructor builds and packs the layout.
 * setVisible centres the dialog on its parent and makes OK the Enter-key button before showing it.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class InputDialog extends DebugDialog {
	
	private static final long serialVersionUID = 123L;
	private JTextField valueTxt;
	private JLabel valueLbl;
	private JButton ok;
	private JButton close;
	/**
	 * Null until OK is pressed. After one OK, a later Close keeps the earlier text rather than
	 * resetting it.
	 */
	private String value;
	
	public InputDialog(JFrame parent, String title, boolean modal, String label, String initialValue, int valueLength) {
		super(parent, title, modal);
		setResizable(false);

		getContentPane().setLayout(new BorderLayout());
		
		SpringLayout springLayout = new SpringLayout(); 
		JPanel mainPanel = new JPanel(springLayout);
		valueLbl = new JLabel(label);
		// SpringLayout places components only from the putConstraint calls below, so this
		// BorderLayout key does not position the label.
		mainPanel.add(valueLbl, BorderLayout.NORTH);
		// valueLength is the column count, which sets the field's preferred width and so, through
		// the springs below, the dialog's width.
		valueTxt = new JTextField(valueLength);
		valueTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(valueTxt));
		if (initialValue != null)
			valueTxt.setText(initialValue);
		mainPanel.add(valueTxt, BorderLayout.CENTER);
		
		SpringLayout buttonsLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonsLayout);
		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setValue();
				closeDialog();
			}
		});
		buttonPanel.add(ok);
		close = new JButton("Close");
		close.setMnemonic('c');
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
		buttonPanel.add(close);
		
		// LAYOUT
		springLayout.putConstraint(SpringLayout.NORTH, valueLbl, 5,
				SpringLayout.NORTH, mainPanel);
		springLayout.putConstraint(SpringLayout.WEST, valueLbl, 5,
				SpringLayout.WEST, mainPanel);
		springLayout.putConstraint(SpringLayout.NORTH, valueTxt, -2,
				SpringLayout.NORTH, valueLbl);
		springLayout.putConstraint(SpringLayout.WEST, valueTxt, 3,
				SpringLayout.EAST, valueLbl);
		// The panel's right and bottom edges are tied to the text field, 5 and 10 pixels beyond
		// it, so pack() sizes the panel from the field's preferred size.
		springLayout.putConstraint(SpringLayout.EAST, mainPanel, 5,
				SpringLayout.EAST, valueTxt);
		springLayout.putConstraint(SpringLayout.SOUTH, mainPanel, 10,
				SpringLayout.SOUTH, valueTxt);
		setButtonsPreferredSizes(new AbstractButton[]{ok,close});
		buttonsLayout.putConstraint(SpringLayout.EAST, close, -10,
				SpringLayout.EAST, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.NORTH, close, 10,
				SpringLayout.NORTH, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.SOUTH, buttonPanel, 10,
				SpringLayout.SOUTH, close);
		buttonsLayout.putConstraint(SpringLayout.NORTH, ok, 0,
				SpringLayout.NORTH, close);
		buttonsLayout.putConstraint(SpringLayout.EAST, ok, -10,
				SpringLayout.WEST, close);
		
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		getContentPane().add(mainPanel,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		
		// This call has to follow the constraints, since the packed size is read from the springs.
		pack();
	}
	
	public void setVisible(boolean visibility) {
		// With no parent, the dialog is neither centred nor given a default button, so Enter does
		// not trigger OK.
		if (visibility && getParent()!=null) {
		    setLocationRelativeTo(getParent());
			getRootPane().setDefaultButton(ok);
		}
		super.setVisible(visibility);
	}
	
	public String getValue() {
		return value;
	}
	
	private void setValue() {
		value = valueTxt.getText();
	}
				
}
