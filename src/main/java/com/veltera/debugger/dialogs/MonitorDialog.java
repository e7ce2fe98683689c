/*
 * Builds a "monitor" command line from a form of name, property, condition and value fields plus
 * enable, environment and hexadecimal check boxes. Both public constructors delegate to the
 * private one, which builds and packs the form. The first then prefills names for a new monitor;
 * the second copies an existing Watch into the form and locks the fields that identify it. OK runs
 * makeString and then closeDialog, and the caller reads the result through getCommandString. That
 * result stays null if the dialog closes any other way or the name field is empty.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.Condition;
import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Watch;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class MonitorDialog extends DebugDialog {
	private static final long serialVersionUID = 123L;
	private JTextField variableTxt;
	private JTextField propertyTxt;
	private JComboBox conditionCmb;
	private JTextField valueTxt;

	private JCheckBox envChk;
	private JCheckBox hexChk;
	private JCheckBox enableChk;
	
	private JButton ok;
	private JButton close;
	/**
	 * Null until OK is pressed with a non-empty variable name. OK with an empty name resets it to
	 * null.
	 */
	private String commandString;

	/**
	 * Null for a new monitor. When set, it decides whether the env/hex listeners are installed and
	 * supplies the class name for the -c option.
	 */
	private Watch watch;
	
	public MonitorDialog(JFrame parent, String title, boolean modal, String defname,
			String propname,
			boolean debugIsRunning, boolean dataAsHex, boolean defaultMonEnState) {
		// Passing a null watch makes the private constructor install the env/hex listeners, so
		// this form starts fully editable.
		this(parent, title, modal, debugIsRunning, dataAsHex, defaultMonEnState, null);
		if (defname != null) {
			variableTxt.setText(defname);
			// Selecting the whole prefilled name lets typing replace it at once.
			variableTxt.select(0, defname.length());
		}
		if (propertyTxt != null && propname != null) {
			propertyTxt.setText(propname);
		}
	}

	public MonitorDialog(JFrame parent, String title, boolean modal, Watch watch, boolean debugIsRunning, 
			boolean dataAsHex, boolean defaultMonEnState) {

		// A null watch here gives the same editable form as the other constructor, with nothing
		// prefilled.
		this(parent, title, modal, debugIsRunning, dataAsHex, defaultMonEnState, watch);
		if (watch != null) {
			String envProperty = watch.getEnvProperty();
			// An environment watch shows its environment property as the name; any other watch
			// shows its full name.
			String name  = envProperty != null ? envProperty : watch.getFullName();
			variableTxt.setText(name);
			variableTxt.setEnabled(false);
			enableChk.setSelected(watch.isEnabled());
			// The environment box is locked whenever a watch is edited, so an existing watch keeps
			// its environment or variable kind.
			envChk.setEnabled(false);
			if (envProperty != null) {
				envChk.setSelected(true);
				hexChk.setSelected(false);
				hexChk.setEnabled(false);
			}
			else {
				envChk.setSelected(false);
				hexChk.setSelected(watch.isHexadecimal());
			}
			if (propertyTxt != null) {
				if (watch.getPropName() != null) 
					propertyTxt.setText(watch.getPropName());
				propertyTxt.setEnabled(false);
			}
			Condition cond = watch.getCondition();
			if (cond != null) {
				// Selecting the condition fires the combo's item listener, which clears and
				// disables the value field on index 0. The stored value is therefore written only
				// afterwards.
				conditionCmb.setSelectedItem(cond.getTypeStr());
				// The value is shown only when one exists and the condition is not "always". A
				// null type string still shows it.
				if (cond.getValue() != null && 
					(cond.getTypeStr() == null || !cond.getTypeStr().equals("always"))) {
					valueTxt.setText(cond.getValueStr());
					valueTxt.setEnabled(true);
				}
			}
		}
	}
	
	private MonitorDialog(JFrame parent, String title, boolean modal, 
			boolean debugIsRunning, boolean dataAsHex, 
			boolean defaultMonEnState, Watch watch) {
		super(parent, title, modal);
		this.watch = watch;
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		
		SpringLayout springLayout = new SpringLayout();
		JPanel mainPanel = new JPanel(springLayout);
		
		envChk = new JCheckBox("Environment name");
		mainPanel.add(envChk);

		hexChk = new JCheckBox("Hexadecimal");
		hexChk.setSelected(dataAsHex);
		mainPanel.add(hexChk);

		enableChk = new JCheckBox("Enabled");
		enableChk.setSelected(defaultMonEnState); 
		mainPanel.add(enableChk);

		// The environment and hexadecimal boxes exclude each other only for a new monitor. An
		// edited watch gets no such listeners.
		if (watch==null) {
			envChk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Checking the environment box disables the property and hex fields and
					// unchecks hex, and unchecking re-enables them. The hex listener below mirrors
					// this with the environment box.
					if (propertyTxt!=null) propertyTxt.                  setEnabled(!envChk.isSelected());
														                 hexChk.                  setEnabled(!envChk.isSelected());
					if (envChk.isSelected()) { hexChk.setSelected(false); 		
																		}
				}
			});
			hexChk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (propertyTxt!=null) propertyTxt.                  setEnabled(!hexChk.isSelected());
														                 envChk.                  setEnabled(!hexChk.isSelected());
					if (hexChk.isSelected()) { envChk.setSelected(false); 
																		}
				}
			});
		}

		// variable name line
		JLabel variableLbl = new JLabel("Variable name:");
		mainPanel.add(variableLbl);
		variableTxt = new JTextField(20);
		variableTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(variableTxt));
		mainPanel.add(variableTxt);

		// property name line
		JLabel propertyLbl = new JLabel("Property name:");
		mainPanel.add(propertyLbl);
		propertyTxt = new JTextField();
		propertyTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(propertyTxt));
		mainPanel.add(propertyTxt);

		// condition line
		
		JLabel conditionLbl = new JLabel("Notify change when");
		mainPanel.add(conditionLbl);
		// The entries come from Condition.conditionStrings, so the index-0 test in the listener
		// depends on that array's order.
		conditionCmb = new JComboBox(Condition.conditionStrings);
		conditionCmb.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The listener reads the current index, so the deselect and select events that one
				// selection change produces lead to the same state.
				if (conditionCmb.getSelectedIndex() == 0) {  // "always"
					valueTxt.setText("");
					valueTxt.setEnabled(false);
				}
				else
					valueTxt.setEnabled(true);
			}
		});
		mainPanel.add(conditionCmb);
		
		// value line
		JLabel valueLbl = new JLabel("Value:");
		mainPanel.add(valueLbl);
		valueTxt = new JTextField();
		valueTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(valueTxt));
		valueTxt.setEnabled(false);
		mainPanel.add(valueTxt);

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
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
		close.setMnemonic('c');
		buttonPanel.add(close);
		
		// Layout
		springLayout.putConstraint(SpringLayout.NORTH, enableChk, 5,
				SpringLayout.NORTH, mainPanel);
		springLayout.putConstraint(SpringLayout.WEST, enableChk, 5,
				SpringLayout.WEST, mainPanel);
		springLayout.putConstraint(SpringLayout.NORTH, envChk, 15,
				SpringLayout.SOUTH, enableChk);
		springLayout.putConstraint(SpringLayout.WEST, envChk, 0,
				SpringLayout.WEST, enableChk);
		springLayout.putConstraint(SpringLayout.NORTH, hexChk, 0,
				SpringLayout.NORTH, envChk);
		springLayout.putConstraint(SpringLayout.WEST, hexChk, 10,
				SpringLayout.EAST, envChk);
		springLayout.putConstraint(SpringLayout.NORTH, variableLbl, 15,
				SpringLayout.SOUTH, envChk);
		springLayout.putConstraint(SpringLayout.WEST, variableLbl, 0,
				SpringLayout.WEST, envChk);
		springLayout.putConstraint(SpringLayout.NORTH, variableTxt, -2,
				SpringLayout.NORTH, variableLbl);
		// Every field aligns to the west edge of conditionCmb, which sits 5 pixels right of the
		// condition label, so all fields start in one column.
		springLayout.putConstraint(SpringLayout.WEST, variableTxt, 0,
				SpringLayout.WEST, conditionCmb);
		// variableTxt's 20 columns set the form's width, because the panel's right edge and the
		// other fields' right edges all follow it.
		springLayout.putConstraint(SpringLayout.EAST, mainPanel, 5,
				SpringLayout.EAST, variableTxt);		
		springLayout.putConstraint(SpringLayout.NORTH, propertyLbl, 15,
				SpringLayout.SOUTH, variableLbl);
		springLayout.putConstraint(SpringLayout.WEST, propertyLbl, 0,
				SpringLayout.WEST, variableLbl);
		springLayout.putConstraint(SpringLayout.NORTH, propertyTxt, -2,
				SpringLayout.NORTH, propertyLbl);
		springLayout.putConstraint(SpringLayout.WEST, propertyTxt, 0,
				SpringLayout.WEST, conditionCmb);
		springLayout.putConstraint(SpringLayout.EAST, propertyTxt, 0,
				SpringLayout.EAST, variableTxt);
		springLayout.putConstraint(SpringLayout.NORTH, conditionLbl, 15,
				SpringLayout.SOUTH, propertyLbl);
		springLayout.putConstraint(SpringLayout.WEST, conditionLbl, 0,
				SpringLayout.WEST, propertyLbl);
		springLayout.putConstraint(SpringLayout.NORTH, conditionCmb, -2,
				SpringLayout.NORTH, conditionLbl);
		springLayout.putConstraint(SpringLayout.WEST, conditionCmb, 5,
				SpringLayout.EAST, conditionLbl);
		springLayout.putConstraint(SpringLayout.EAST, conditionCmb, 0,
				SpringLayout.EAST, variableTxt);
		springLayout.putConstraint(SpringLayout.NORTH, valueLbl, 15,
				SpringLayout.SOUTH, conditionLbl);
		springLayout.putConstraint(SpringLayout.WEST, valueLbl, 0,
				SpringLayout.WEST, variableLbl);
		springLayout.putConstraint(SpringLayout.NORTH, valueTxt, -2,
				SpringLayout.NORTH, valueLbl);
		springLayout.putConstraint(SpringLayout.WEST, valueTxt, 0,
				SpringLayout.WEST, conditionCmb);
		springLayout.putConstraint(SpringLayout.EAST, valueTxt, 0,
				SpringLayout.EAST, variableTxt);

		springLayout.putConstraint(SpringLayout.SOUTH, mainPanel, 5,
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
		pack();
		setFirstFocusedComponent(variableTxt);
	}
	
	public void setVisible(boolean visibility) {
		if (visibility && getParent()!=null) {
		    setLocationRelativeTo(getParent());
			getRootPane().setDefaultButton(ok);
		}
		super.setVisible(visibility);
	}
	
	private void makeString() {
		String variableName, prop;
		// The name is not trimmed, so a single space counts as a name. An empty field produces no
		// command.
		if ((variableName=variableTxt.getText()).length()>0) {
			commandString = "monitor";
			if (enableChk.isSelected())	commandString += " -e";
			else						commandString += " -d";
			// An environment monitor skips -c, -x and the property part, e.g. "monitor -d -env
			// MYVAR when ...".
			if (envChk.isSelected())	commandString += " -env " + variableName;
			else {
				// The -c class option comes only from an edited watch with a non-empty class name,
				// and it is placed before -x.
				if (watch!=null && watch.getClassname()!=null && watch.getClassname().length() > 0) {
					commandString += " -c " + watch.getClassname();
				}
				if (hexChk.isSelected())	commandString += " -x";
				commandString += " " + variableName;
				if (propertyTxt!=null && (prop=propertyTxt.getText()).length() > 0) {
					commandString += " property " + prop;
				}
			}
			// The value text is appended even when empty. For example, enabled, hex, name "count",
			// property "size", condition "always" and no value give "monitor -e -x count property
			// size when always " with a trailing space.
			commandString += " when " + conditionCmb.getSelectedItem() + " " + valueTxt.getText();
		}
		else
			commandString = null;
	}
	
	public String getCommandString() {
		return commandString;
	}
				
}
