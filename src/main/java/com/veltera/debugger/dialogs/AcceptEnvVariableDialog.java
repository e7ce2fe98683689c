/*
 * Shows a small form for an environment variable name and value, and turns them into a debugger
 * command text when OK is pressed. The caller reads that text through getCommandString after the
 * dialog closes. The OK listener builds the string before closing the dialog. Close skips
 * makeString, so commandString keeps whatever it held before, which is null on a fresh dialog.
 * Callers must therefore handle null, which also results from an empty name field.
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

public class AcceptEnvVariableDialog extends DebugDialog {
	private static final long serialVersionUID = 123L;
	private JTextField variableTxt;
	private JTextField valueTxt;
	private JLabel valueLbl;
	private JButton ok;
	private JButton close;
	/**
	 * Result of the last OK press; it stays null until makeString runs with a non-empty name.
	 */
	private String commandString;

	public AcceptEnvVariableDialog(JFrame parent, String title, boolean modal) {
		super(parent, title, modal);
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		SpringLayout springLayout = new SpringLayout();
		JPanel mainPanel = new JPanel(springLayout);
		JLabel variableLbl = new JLabel("Name:"); 
		mainPanel.add(variableLbl, BorderLayout.NORTH);
		// The 20 columns give this field its preferred width; valueTxt is later pinned to the same
		// west and east edges, so both fields share that width.
		variableTxt = new JTextField(20);
		variableTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(variableTxt));
		mainPanel.add(variableTxt, BorderLayout.CENTER);
		valueLbl = new JLabel("Value:");
		mainPanel.add(valueLbl, BorderLayout.NORTH);
		valueTxt = new JTextField();
		valueTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(valueTxt));
		mainPanel.add(valueTxt, BorderLayout.CENTER);
		SpringLayout buttonsLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonsLayout);
		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The string is built before closing so that it is ready to be read as soon as the
				// dialog is hidden.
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
		springLayout.putConstraint(SpringLayout.NORTH, variableLbl, 5, SpringLayout.NORTH, mainPanel);
		springLayout.putConstraint(SpringLayout.WEST, variableLbl, 5, SpringLayout.WEST, mainPanel);
		// Each field starts 2 pixels above its label's top edge, offsetting the taller text field
		// so it lines up alongside its label.
		springLayout.putConstraint(SpringLayout.NORTH, variableTxt, -2, SpringLayout.NORTH, variableLbl);
		springLayout.putConstraint(SpringLayout.WEST, variableTxt, 3, SpringLayout.EAST, variableLbl);
		springLayout.putConstraint(SpringLayout.EAST, mainPanel, 5, SpringLayout.EAST, variableTxt);
		springLayout.putConstraint(SpringLayout.NORTH, valueLbl, 15, SpringLayout.SOUTH, variableLbl);
		springLayout.putConstraint(SpringLayout.WEST, valueLbl, 0, SpringLayout.WEST, variableLbl);
		springLayout.putConstraint(SpringLayout.NORTH, valueTxt, -2, SpringLayout.NORTH, valueLbl);
		springLayout.putConstraint(SpringLayout.WEST, valueTxt, 0, SpringLayout.WEST, variableTxt);
		springLayout.putConstraint(SpringLayout.EAST, valueTxt, 0, SpringLayout.EAST, variableTxt);
		springLayout.putConstraint(SpringLayout.EAST, mainPanel, 5, SpringLayout.EAST, variableTxt);
		// The panel's south edge follows the value field, so these constraints together with the
		// pack() call below fix the dialog's height.
		springLayout.putConstraint(SpringLayout.SOUTH, mainPanel, 5, SpringLayout.SOUTH, valueTxt);
		setButtonsPreferredSizes(new AbstractButton[] {ok, close});
		buttonsLayout.putConstraint(SpringLayout.EAST, close, -10, SpringLayout.EAST, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.NORTH, close, 10, SpringLayout.NORTH, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.SOUTH, buttonPanel, 10, SpringLayout.SOUTH, close);
		buttonsLayout.putConstraint(SpringLayout.NORTH, ok, 0, SpringLayout.NORTH, close);
		buttonsLayout.putConstraint(SpringLayout.EAST, ok, -10, SpringLayout.WEST, close);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		pack();
	}

	/**
	 * Centering and the default button are applied only when showing and when a parent exists;
	 * making OK the default button lets Enter run makeString.
	 */
	public void setVisible(boolean b) {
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
		String value;
		// An empty name yields null rather than a command. For example, name PATH and value /bin
		// give "let -env PATH=/bin", while an empty value gives "let -env PATH=" with nothing
		// after the equals sign.
		if ((name = variableTxt.getText()).length() > 0) {
			commandString = "let -env ";
			commandString += name;
			commandString += "=";
			if ((value = valueTxt.getText()).length() > 0) {
				commandString += value;
			}
		} else {
			commandString = null;
		}
	}
}
