/*
 * Shows a form for changing a variable, prefilled from the constructor arguments. On OK it
 * assembles a let command text from the name, an optional property, the value and the hexadecimal
 * choice. The caller reads this text through getCommandString after the dialog closes. It is null
 * when the name was empty, or when only Close was pressed on a fresh dialog. Focus and selection
 * are arranged at the end of the constructor so the user can type straight over the most likely
 * field.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class AcceptVariableDialog extends DebugDialog {
	private static final long serialVersionUID = 123L;
	private JTextField variableTxt;
	private JTextField propertyTxt;
	private JTextField valueTxt;
	private JCheckBox hexChk;
	private JButton ok;
	private JButton close;
	/**
	 * Set only by makeString; Close leaves the previous value, which is null by default.
	 */
	private String commandString;

	public AcceptVariableDialog(JFrame parent, String title, boolean modal, String defname, String defvalue, String propname, boolean hex) {
		super(parent, title, modal);
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		SpringLayout springLayout = new SpringLayout();
		JPanel mainPanel = new JPanel(springLayout);
		JLabel variableLbl = new JLabel("Variable name:");
		mainPanel.add(variableLbl);
		variableTxt = new JTextField(20);
		variableTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(variableTxt));
		mainPanel.add(variableTxt);
		if (defname != null) {
			variableTxt.setText(defname);
		}

		JLabel propertyLbl = new JLabel("Property name:");
		mainPanel.add(propertyLbl);
		propertyTxt = new JTextField();
		propertyTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(propertyTxt));
		mainPanel.add(propertyTxt);
		// An empty property name is treated like null, leaving the field blank.
		if (propname != null && propname.length() > 0) {
			propertyTxt.setText(propname);
		}

		JLabel valueLbl = new JLabel("Value:");
		mainPanel.add(valueLbl);
		valueTxt = new JTextField();
		valueTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(valueTxt));
		mainPanel.add(valueTxt);
		// Selecting the default value lets typing replace it; selectAll at the end of the
		// constructor selects it again.
		if (defvalue != null) {
			valueTxt.setText(defvalue);
			valueTxt.select(0, defvalue.length());
		}

		hexChk = new JCheckBox("Hexadecimal");
		hexChk.setMnemonic('h');
		// The caller's hex flag only sets the initial state of the box; makeString reads the box
		// at OK time to decide whether to add the -x option.
		hexChk.setSelected(hex);
		mainPanel.add(hexChk);
		
		SpringLayout buttonsLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonsLayout);
		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				makeString();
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
		// The checkbox forms the top row, and the label rows below it are spaced 15 pixels apart.
		// Each field starts 2 pixels above its label and takes variableTxt's west and east edges,
		// so all three fields share its 20-column width.
		springLayout.putConstraint(SpringLayout.NORTH, hexChk, 5, SpringLayout.NORTH, mainPanel);
		springLayout.putConstraint(SpringLayout.WEST, hexChk, 5, SpringLayout.WEST, mainPanel);
		springLayout.putConstraint(SpringLayout.NORTH, variableLbl, 15, SpringLayout.SOUTH, hexChk);
		springLayout.putConstraint(SpringLayout.WEST, variableLbl, 0, SpringLayout.WEST, hexChk);
		springLayout.putConstraint(SpringLayout.NORTH, variableTxt, -2, SpringLayout.NORTH, variableLbl);
		springLayout.putConstraint(SpringLayout.WEST, variableTxt, 7, SpringLayout.EAST, variableLbl);
		springLayout.putConstraint(SpringLayout.EAST, mainPanel, 5, SpringLayout.EAST, variableTxt);
		springLayout.putConstraint(SpringLayout.NORTH, propertyLbl, 15, SpringLayout.SOUTH, variableLbl);
		springLayout.putConstraint(SpringLayout.WEST, propertyLbl, 0, SpringLayout.WEST, variableLbl);
		springLayout.putConstraint(SpringLayout.NORTH, propertyTxt, -2, SpringLayout.NORTH, propertyLbl);
		springLayout.putConstraint(SpringLayout.WEST, propertyTxt, 0, SpringLayout.WEST, variableTxt);
		springLayout.putConstraint(SpringLayout.EAST, propertyTxt, 0, SpringLayout.EAST, variableTxt);
		springLayout.putConstraint(SpringLayout.NORTH, valueLbl, 15, SpringLayout.SOUTH, propertyLbl);
		springLayout.putConstraint(SpringLayout.WEST, valueLbl, 0, SpringLayout.WEST, variableLbl);
		springLayout.putConstraint(SpringLayout.NORTH, valueTxt, -2, SpringLayout.NORTH, valueLbl);
		springLayout.putConstraint(SpringLayout.WEST, valueTxt, 0, SpringLayout.WEST, variableTxt);
		springLayout.putConstraint(SpringLayout.EAST, valueTxt, 0, SpringLayout.EAST, variableTxt);
		// The value field is the lowest component, so the panel's south edge follows it, and
		// through pack() so does the dialog's height.
		springLayout.putConstraint(SpringLayout.SOUTH, mainPanel, 5, SpringLayout.SOUTH, valueTxt);
		setButtonsPreferredSizes(new AbstractButton[] {ok, close});
		buttonsLayout.putConstraint(SpringLayout.EAST, close, -10, SpringLayout.EAST, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.NORTH, close, 10, SpringLayout.NORTH, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.SOUTH, buttonPanel, 10, SpringLayout.SOUTH, close);
		buttonsLayout.putConstraint(SpringLayout.NORTH, ok, 0, SpringLayout.NORTH, close);
		buttonsLayout.putConstraint(SpringLayout.EAST, ok, -10, SpringLayout.WEST, close);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		JTextField focus;
		// With a non-empty default value, focus goes to the value field with its text selected.
		// Otherwise focus starts on the variable name.
		if (defvalue != null && defvalue.length() > 0) {
			focus = valueTxt;
			valueTxt.selectAll();
		} else {
			focus = variableTxt;
		}
		setFirstFocusedComponent(focus);
	}

	public void setVisible(boolean b) {
		// Applied only when showing with a parent; making OK the default button lets Enter build
		// the command.
		if(b && getParent() != null) {
			setLocationRelativeTo(getParent());
			getRootPane().setDefaultButton(ok);
		}				
		super.setVisible(b);
	}

	public String getCommandString() {
		return commandString;
	}

	private void makeString() {
		String name;
		// An empty name gives null. For example, name AMOUNT, no property, value 12 and hex off
		// give "let AMOUNT =12". With hex on and property SIZE, the same input gives "let -x
		// AMOUNT property SIZE =12".
		if ((name = variableTxt.getText()).length() > 0) {
			commandString = "let";
			if (hexChk.isSelected()) {
				commandString += " -x";
			}
			commandString += " ";
			commandString += name;
			String prop;
			if (propertyTxt != null && (prop = propertyTxt.getText()).length() > 0) {
				commandString += " property ";
				commandString += prop;
			}
			// The value is appended right after " =" with no space, so an empty value leaves the
			// text ending in "=".
			commandString += " =";
			commandString += valueTxt.getText();
		} else {
			commandString = null;
		}
	}
}
