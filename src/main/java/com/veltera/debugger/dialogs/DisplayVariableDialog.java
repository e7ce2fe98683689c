/*
 * Collects a variable name, an optional property name and two flags, and turns them into a
 * debugger "display" command string. Pressing OK builds the string with makeString and then closes
 * the dialog. Close, Escape or the window's close box only close it, so commandString stays null.
 * After the dialog closes, the caller reads getCommandString, where null means there is nothing to
 * display.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;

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
import javax.swing.SwingConstants;

public class DisplayVariableDialog extends DebugDialog {

	private static final long serialVersionUID = 123L;
	
	private JTextField	variableTxt;
	private JTextField	propertyTxt;
	private JCheckBox	treeChk;
	private JCheckBox	hexChk;
	private JButton		ok;
	private JButton		close;
	
	private String		commandString;

	/**
	 * def, when not null, fills the name field and selects it all, so typing replaces it.
	 * showInWatchedVar forces the tree check box on and disables it.
	 */
	public DisplayVariableDialog(JFrame frame, String title, boolean modal, String def, boolean showInWatchedVar) {
		super(frame, title, modal);
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		SpringLayout springLayout = new SpringLayout();
		JPanel mainPanel = new JPanel(springLayout);
		treeChk = new JCheckBox("Show in Watched Variables");
		treeChk.setMnemonic('v');
		if (showInWatchedVar) {
			treeChk.setSelected(true);
			// Locked on, so makeString will always add "-tree " in this mode.
			treeChk.setEnabled(false);
		}
		mainPanel.add(treeChk);
		
		SpringLayout varPanelLayout = new SpringLayout();
		JPanel varPanel = new JPanel(varPanelLayout);
		varPanel.setBorder(BorderFactory.createTitledBorder(""));
		JLabel variableLbl = new JLabel("Variable name:");
		varPanel.add(variableLbl);
		variableTxt = new JTextField(20);
		variableTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(variableTxt));
		varPanel.add(variableTxt);
		if (def != null) {
			variableTxt.setText(def);
			variableTxt.select(0, def.length());
		}
		JLabel propertyLbl = new JLabel("Property name:");
		varPanel.add(propertyLbl);
		propertyTxt = new JTextField();
		propertyTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(propertyTxt));
		varPanel.add(propertyTxt);
		hexChk = new JCheckBox("Hexadecimal");
		// Starts from the same hex setting that DataSettingsDialog edits.
		hexChk.setSelected(Settings.getHexOption());
		hexChk.setMnemonic('h');
		varPanel.add(hexChk);
		mainPanel.add(varPanel);
		
		SpringLayout buttonsLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonsLayout);
		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The string is built before closing, so it is already set when the dialog is
				// disposed.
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

		//
		// Layout
		//
		treeChk.setHorizontalTextPosition(SwingConstants.RIGHT);
		springLayout.putConstraint(SpringLayout.NORTH, treeChk,          5, SpringLayout.NORTH, mainPanel);
		springLayout.putConstraint(SpringLayout.WEST,  treeChk,          5, SpringLayout.WEST,  mainPanel);

		// The hex check box sits at the top of the bordered panel. The two labels stack 15 px
		// apart below it, and each field sits 2 px higher than its label.
		varPanelLayout.putConstraint(SpringLayout.NORTH, hexChk,         3, SpringLayout.NORTH, varPanel);
		varPanelLayout.putConstraint(SpringLayout.WEST,  hexChk,         5, SpringLayout.WEST,  varPanel);
		varPanelLayout.putConstraint(SpringLayout.NORTH, variableLbl,   15, SpringLayout.SOUTH, hexChk);
		varPanelLayout.putConstraint(SpringLayout.WEST,  variableLbl,    0, SpringLayout.WEST,  hexChk);
		varPanelLayout.putConstraint(SpringLayout.NORTH, variableTxt,   -2, SpringLayout.NORTH, variableLbl);
		varPanelLayout.putConstraint(SpringLayout.WEST,  variableTxt,    7, SpringLayout.EAST,  variableLbl);
		// The 20-column name field sets the panel's width. The property field is pinned to its
		// left and right edges, so both fields have the same width.
		varPanelLayout.putConstraint(SpringLayout.EAST,  varPanel,       5, SpringLayout.EAST,  variableTxt);
		varPanelLayout.putConstraint(SpringLayout.NORTH, propertyLbl,   15, SpringLayout.SOUTH, variableLbl);
		varPanelLayout.putConstraint(SpringLayout.WEST,  propertyLbl,    0, SpringLayout.WEST,  variableLbl);
		varPanelLayout.putConstraint(SpringLayout.NORTH, propertyTxt,   -2, SpringLayout.NORTH, propertyLbl);
		varPanelLayout.putConstraint(SpringLayout.WEST,  propertyTxt,    0, SpringLayout.WEST,  variableTxt);
		varPanelLayout.putConstraint(SpringLayout.EAST,  propertyTxt,    0, SpringLayout.EAST,  variableTxt);
		varPanelLayout.putConstraint(SpringLayout.SOUTH, varPanel,       5, SpringLayout.SOUTH, propertyTxt);
		
		springLayout.putConstraint(SpringLayout.NORTH, varPanel,       5, SpringLayout.SOUTH, treeChk);
		springLayout.putConstraint(SpringLayout.WEST,  varPanel,       5, SpringLayout.WEST,  mainPanel);
		springLayout.putConstraint(SpringLayout.EAST,  mainPanel,      5, SpringLayout.EAST,  varPanel);
		springLayout.putConstraint(SpringLayout.SOUTH, mainPanel,      5, SpringLayout.SOUTH, varPanel);

		// Gives both buttons the larger of their preferred sizes before placing them. Close is
		// then pinned 10 px from the right edge, and OK 10 px to its left.
		setButtonsPreferredSizes(new AbstractButton[] { ok, close });

		buttonsLayout.putConstraint(SpringLayout.EAST,  close,       -10, SpringLayout.EAST,  buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.NORTH, close,        10, SpringLayout.NORTH, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.SOUTH, buttonPanel,  10, SpringLayout.SOUTH, close);

		buttonsLayout.putConstraint(SpringLayout.NORTH, ok,            0, SpringLayout.NORTH, close);
		buttonsLayout.putConstraint(SpringLayout.EAST,  ok,          -10, SpringLayout.WEST,  close);

		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack();
		setFirstFocusedComponent(variableTxt);
	}

	@Override
	public void setVisible(boolean b) {
		// Centring and the Enter-activates-OK default button are only set when showing with a
		// parent present. Hiding, or showing without a parent, skips both.
		if (b && getParent() != null) {
			setLocationRelativeTo(getParent());
			getRootPane().setDefaultButton(ok);
		}
		super.setVisible(b);
	}

	public String getCommandString() {
		return commandString;
	}

	/**
	 * With name "foo", both boxes checked and property "bar", the result is "display -tree -x foo
	 * property bar". Flags always come before the name and the property after it. An empty name
	 * yields null even if a property was typed. The name is not trimmed, so a lone space counts as
	 * a name.
	 */
	private void makeString() {
		String variable;
		if ((variable = variableTxt.getText()).length() > 0) {
			commandString = "display ";
			if (treeChk.isSelected()) {
				commandString += "-tree ";
			}
			if (hexChk.isSelected()) {
				commandString += "-x ";
			}
			commandString += variable;
			String prop;
			if (propertyTxt != null && (prop = propertyTxt.getText()).length() > 0) {
				commandString += " property " + prop;
			}
		} else {
			commandString = null;
		}
	}
}
