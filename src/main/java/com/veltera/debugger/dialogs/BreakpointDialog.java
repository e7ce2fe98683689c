/*
 * Shows a Swing dialog that gathers a breakpoint target (line, paragraph, program or method), a
 * file name, an enabled flag and an optional condition, and turns them into a debugger command
 * string. The constructor builds nested SpringLayout panels and wires each radio button to switch
 * which fields are editable and to update `type`. If an existing Breakpoint is passed in, its
 * location is shown and locked, so only the enabled flag and the condition can change. Pressing
 * Set runs makeString and then closes. The caller reads getCommandString afterwards; it stays null
 * after Cancel or when the selected field is empty. `debugIsRunning` decides whether the
 * environment and hexadecimal condition options can be used.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.Breakpoint;
import com.veltera.debugger.Expression;
import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/** Breakpoint Dialog. */
public class BreakpointDialog extends DebugDialog {

	private static final long serialVersionUID = 123L;

	/**
	 * Values of `type`, one for each radio button; makeString switches on them to choose the
	 * command form.
	 */
	private final static int LINE = 0;

	private final static int PARAGRAPH = 1;

	private final static int PROGRAM = 2;

	private final static int METHOD = 3;

	private ButtonGroup radioGroup = new ButtonGroup();

	private JRadioButton lineRadio;

	private JRadioButton paragraphRadio;

	private JRadioButton programRadio;

	private JRadioButton methodRadio;

	private JTextField lineTxt;

	private JTextField paragraphTxt;

	private JTextField fileTxt;

	private JTextField programTxt;

	private JTextField methodTxt;

	private JLabel fileLbl;

	private JCheckBox enableChk;

	private JButton okButton;

	private JButton cancelButton;

	/**
	 * Result built by makeString. It stays null until Set succeeds and is reset to null when the
	 * selected target field is empty or the condition text is missing.
	 */
	private String commandString;

	private JPanel conditionPanel;

	private JCheckBox enableCondChk;

	private JCheckBox envChk;

	private JCheckBox hexChk;

	private JTextArea conditionTxt;

	private JScrollPane conditionTxtSp;

	/**
	 * Breakpoint being edited, or null for a new one. When set, makeString appends its file index
	 * and program to line and paragraph commands.
	 */
	private Breakpoint breakpoint;

	/**
	 * Kept in step with the selected radio button: the constructor sets it when it picks the
	 * initial button, and each radio listener sets it on click.
	 */
	private int type = LINE;

	/**
	 * When false, the hexadecimal box stays disabled and the environment box stays selected and
	 * disabled, so any condition is sent as an environment condition.
	 */
	private boolean debugIsRunning;
	
	/**
	 * 
	 * @param parent JFrame
	 * @param title String
	 * @param modal boolean
	 * @param debugIsRunning boolean
	 */
	public BreakpointDialog(JFrame parent, String title, boolean modal, boolean debugIsRunning) {
		// Opening with no breakpoint sets up a new one, with every target field available.
		this(parent, title, modal, null, debugIsRunning);
	}

	/** Dialog constructor.
	 * @param parent JFrame
	 * @param title String
	 * @param modal boolean
	 */
	public BreakpointDialog(JFrame parent, String title, boolean modal, Breakpoint bp, boolean debugIsRunning) {
		super(parent, title, modal);
		this.debugIsRunning = debugIsRunning;
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());
		
		SpringLayout buttonsLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonsLayout);
		
		// OK button
		okButton = new JButton("Set");
		okButton.setMnemonic('s');
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// makeString runs before the dialog closes, so a validation exception (empty
					// condition) keeps the dialog open and shows its message in an error box.
					makeString();
					closeDialog();
				} catch (Exception e1) {
					JOptionPane.showMessageDialog(BreakpointDialog.this, e1.getMessage(), "Set Breakpoint",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		buttonPanel.add(okButton);
		// CANCEL button
		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic('c');
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
		buttonPanel.add(cancelButton);

		SpringLayout mainPanelLayout = new SpringLayout();
		JPanel mainPanel = new JPanel(mainPanelLayout);

		SpringLayout optionPanelLayout = new SpringLayout();
		JPanel optionPanel = new JPanel(optionPanelLayout);
		optionPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));

		SpringLayout filePanelLayout = new SpringLayout();
		JPanel filePanel = new JPanel(filePanelLayout);
		filePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		// ************************* OPTIONS PANEL ***************************
		lineRadio = new JRadioButton("Line");
		lineRadio.setMnemonic('l');
		radioGroup.add(lineRadio);
		optionPanel.add(lineRadio);
		lineTxt = new JTextField();
		lineTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(lineTxt));
		lineTxt.setHorizontalAlignment(JTextField.RIGHT);
		optionPanel.add(lineTxt);

		paragraphRadio = new JRadioButton("Paragraph");
		paragraphRadio.setMnemonic('p');
		radioGroup.add(paragraphRadio);
		optionPanel.add(paragraphRadio);
		paragraphTxt = new JTextField();
		paragraphTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(paragraphTxt));
		optionPanel.add(paragraphTxt);

		programRadio = new JRadioButton("Program");
		programRadio.setMnemonic('r');
		radioGroup.add(programRadio);
		optionPanel.add(programRadio);
		programTxt = new JTextField();
		programTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(programTxt));
		optionPanel.add(programTxt);

		methodRadio = new JRadioButton("Method");
		methodRadio.setMnemonic('m');
		radioGroup.add(methodRadio);
		optionPanel.add(methodRadio);
		methodTxt = new JTextField();
		methodTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(methodTxt));
		optionPanel.add(methodTxt);

		mainPanel.add(optionPanel);
		// *************************** FILE PANEL ***************************
		fileLbl = new JLabel("File name:");
		filePanel.add(fileLbl);
		fileTxt = new JTextField(10);
		fileTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(fileTxt));
		filePanel.add(fileTxt);
		mainPanel.add(filePanel);

		enableChk = new JCheckBox("Enabled");
		enableChk.setMnemonic('e');
		enableChk.setSelected(true);
		mainPanel.add(enableChk);

		enableCondChk = new JCheckBox();
		enableCondChk.setMnemonic('n');
		mainPanel.add(enableCondChk);

		// **************************** CONDITION PANEL
		radioGroup.setSelected(lineRadio.getModel(), true);

		SpringLayout conditionLayout = new SpringLayout();
		conditionPanel = new JPanel(conditionLayout);

		envChk = new JCheckBox("Environment name");
		envChk.setMnemonic('v');
		conditionPanel.add(envChk);

		hexChk = new JCheckBox("Hexadecimal");
		hexChk.setMnemonic('h');
		conditionPanel.add(hexChk);

		conditionTxt = new JTextArea(5, 1);		
		conditionTxt.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(conditionTxt));
		conditionTxtSp = new JScrollPane(conditionTxt, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		conditionPanel.add(conditionTxtSp);

		conditionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.lightGray),
				"Condition"));
		mainPanel.add(conditionPanel);

		// The condition panel starts disabled; only enableCondChk's listener or an existing
		// breakpoint that has a condition switches it on.
		setConditionPanelEnabled(false);

		// ************* L A Y O U T ***************
		int textLen = 285;

		mainPanelLayout.putConstraint("North", enableChk, 5, "North", mainPanel);
		mainPanelLayout.putConstraint("West", enableChk, 5, "West", mainPanel);
		mainPanelLayout.putConstraint("North", optionPanel, 5, "South", enableChk);
		mainPanelLayout.putConstraint("West", optionPanel, 0, "West", enableChk);

		optionPanelLayout.putConstraint("North", lineRadio, 5, "North", optionPanel);
		optionPanelLayout.putConstraint("West", lineRadio, 5, "West", optionPanel);
		optionPanelLayout.putConstraint("North", paragraphRadio, 7, "South", lineRadio);
		optionPanelLayout.putConstraint("West", paragraphRadio, 0, "West", lineRadio);
		optionPanelLayout.putConstraint("North", programRadio, 7, "South", paragraphRadio);
		optionPanelLayout.putConstraint("West", programRadio, 0, "West", lineRadio);
		optionPanelLayout.putConstraint("North", methodRadio, 7, "South", programRadio);
		optionPanelLayout.putConstraint("West", methodRadio, 0, "West", lineRadio);

		optionPanelLayout.putConstraint("North", lineTxt, 0, "North", lineRadio);
		// All four text fields start 10 pixels past paragraphRadio's east edge, so they line up in
		// one column whatever the label widths.
		optionPanelLayout.putConstraint("West", lineTxt, 10, "East", paragraphRadio);
		// The line field's east edge is tied to its own west edge, which fixes its width at 50
		// pixels; the other three fields use textLen (285) the same way.
		optionPanelLayout.putConstraint("East", lineTxt, 50, "West", lineTxt);
		optionPanelLayout.putConstraint("North", paragraphTxt, 0, "North", paragraphRadio);
		optionPanelLayout.putConstraint("West", paragraphTxt, 10, "East", paragraphRadio);
		optionPanelLayout.putConstraint("East", paragraphTxt, textLen, "West", paragraphTxt);
		optionPanelLayout.putConstraint("North", programTxt, 0, "North", programRadio);
		optionPanelLayout.putConstraint("West", programTxt, 10, "East", paragraphRadio);
		optionPanelLayout.putConstraint("East", programTxt, textLen, "West", programTxt);
		optionPanelLayout.putConstraint("North", methodTxt, 0, "North", methodRadio);
		optionPanelLayout.putConstraint("West", methodTxt, 10, "East", paragraphRadio);
		optionPanelLayout.putConstraint("East", methodTxt, textLen, "West", methodTxt);

		// The option panel's size follows programTxt on the right and methodTxt at the bottom; the
		// fields share one west edge and width, so programTxt also marks the right edge of the
		// paragraph and method fields.
		optionPanelLayout.putConstraint("East", optionPanel, 5, "East", programTxt);
		optionPanelLayout.putConstraint("South", optionPanel, 5, "South", methodTxt);
		mainPanelLayout.putConstraint("North", filePanel, 5, "South", optionPanel);
		mainPanelLayout.putConstraint("West", filePanel, 0, "West", optionPanel);
		filePanelLayout.putConstraint("North", fileLbl, 5, "North", filePanel);
		filePanelLayout.putConstraint("West", fileLbl, 5, "West", filePanel);
		filePanelLayout.putConstraint("North", fileTxt, 0, "North", fileLbl);
		filePanelLayout.putConstraint("West", fileTxt, 10, "East", fileLbl);
		filePanelLayout.putConstraint("South", filePanel, 5, "South", fileTxt);
		mainPanelLayout.putConstraint("North", enableCondChk, 5, "South", filePanel );
		mainPanelLayout.putConstraint("West", enableCondChk, 0, "West", enableChk);
		// The condition panel sits 2 pixels below the top of the label-less enableCondChk and
		// starts at its east edge, so the checkbox works as the panel's on/off switch at its upper
		// left.
		mainPanelLayout.putConstraint("North", conditionPanel, 2, "North", enableCondChk);
		mainPanelLayout.putConstraint("West", conditionPanel, 0, "East", enableCondChk);

		mainPanelLayout.putConstraint("East", conditionPanel, 0, "East", optionPanel);
		// mainPanel's own east and south edges are pinned to its contents, which gives pack() a
		// preferred size to work from.
		mainPanelLayout.putConstraint("East", mainPanel, 5, "East", optionPanel);
		mainPanelLayout.putConstraint("East", filePanel, 0, "East", optionPanel);
		mainPanelLayout.putConstraint("South", mainPanel, 5, "South", conditionPanel);
		filePanelLayout.putConstraint("East", fileTxt, -5, "East", filePanel);

		conditionLayout.putConstraint("North", envChk, 5, "North", conditionPanel);
		conditionLayout.putConstraint("West", envChk, 5, "West", conditionPanel);
		conditionLayout.putConstraint("North", hexChk, 0, "North", envChk);
		conditionLayout.putConstraint("West", hexChk, 10, "East", envChk);
		conditionLayout.putConstraint("North", conditionTxtSp, 15, "South", envChk);
		conditionLayout.putConstraint("West", conditionTxtSp, 5, "West", conditionPanel);
		conditionLayout.putConstraint("East", conditionTxtSp, -5, "East", conditionPanel);
		conditionLayout.putConstraint("South", conditionPanel, 5, "South", conditionTxtSp);

		// Buttons Layout
		setButtonsPreferredSizes(new AbstractButton[]{okButton,cancelButton});
		// Buttons are right-aligned: Cancel sits 10 pixels from the right edge, and Set sits 10
		// pixels to the left of Cancel at the same height.
		buttonsLayout.putConstraint("East", cancelButton, -10, "East", buttonPanel);
		buttonsLayout.putConstraint("North", cancelButton, 10, "North", buttonPanel);
		buttonsLayout.putConstraint("South", buttonPanel, 10, "South", cancelButton);
		buttonsLayout.putConstraint("North", okButton, 0, "North", cancelButton);
		buttonsLayout.putConstraint("East", okButton, -10, "West", cancelButton);

		// Frame content
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// LISTENERS SETTING
		if (!debugIsRunning) {
			// setConditionPanelEnabled also ANDs with debugIsRunning, so these two boxes stay
			// disabled even when a condition is switched on.
			hexChk.setEnabled(false);
			envChk.setSelected(true);
			envChk.setEnabled(false);
		}
		
		// When editing, a non-null paragraph selects paragraph mode; otherwise line mode is used
		// with the breakpoint's line number.
		if (bp != null) {
			breakpoint = bp;
			enableChk.setSelected(bp.isEnabled());
			if (bp.getParagraph() != null) {
				paragraphRadio.setSelected(true);
				paragraphTxt.setText(bp.getParagraph());
				type = PARAGRAPH;
			} else {
				lineRadio.setSelected(true);
				lineTxt.setText("" + bp.getLine());
				type = LINE;
			}
			if (bp.getFile() != null) {
				fileTxt.setText(bp.getFile());
			}
			// Every location field and radio button is locked, so only the enabled flag and the
			// condition stay editable for an existing breakpoint.
			lineTxt.setEnabled(false);
			fileLbl.setEnabled(false);
			fileTxt.setEnabled(false);
			paragraphTxt.setEnabled(false);
			programTxt.setEnabled(false);
			methodTxt.setEnabled(false);
			lineRadio.setEnabled(false);
			paragraphRadio.setEnabled(false);
			programRadio.setEnabled(false);
			methodRadio.setEnabled(false);
			// condition
			enableCondChk.setEnabled(true);
			if (bp.getCondition() != null) {
				Expression cond = bp.getCondition();
				enableCondChk.setSelected(true);
				setConditionPanelEnabled(true);
				conditionTxt.setText(cond.toString());
				conditionTxt.selectAll();
				// The environment and hexadecimal flags are restored from the stored expression,
				// and its text is preselected so typing replaces it.
				if (cond.isEnvProperty() || cond.isHex()) {
					if (cond.isEnvProperty()) {
						envChk.setSelected(true);
					}
					
					if (cond.isHex()) {
						hexChk.setSelected(true);
					}
				}
			}
		} else {
			enableLineSettings();
			// A new breakpoint starts in line mode, with the hexadecimal default taken from
			// Settings.
			hexChk.setSelected(Settings.getHexOption());
			type = LINE;
		}
		// Each radio listener enables the matching fields, moves focus to its text field and
		// records the new `type` for makeString.
		lineRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableLineSettings();
				lineTxt.requestFocus();
				type = LINE;
			}
		});
		setFirstFocusedComponent(lineTxt);
		
		paragraphRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableParagraphSettings();
				paragraphTxt.requestFocus();
				type = PARAGRAPH;
			}
		});
		
		programRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableProgramSettings();
				programTxt.requestFocus();
				type = PROGRAM;
			}
		});
		
		methodRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableMethodSettings();
				methodTxt.requestFocus();
				type = METHOD;
			}
		});
		

		envChk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Environment and hexadecimal exclude each other: selecting one disables the
				// other. A box disabled this way keeps its selected state, which makeString has to
				// handle.
				hexChk.setEnabled(!envChk.isSelected());
			}
		});
	
		hexChk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				envChk.setEnabled(!hexChk.isSelected());
			}
		});
		
		
		enableCondChk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setConditionPanelEnabled(enableCondChk.isSelected());
			}
		});

		// pack() sizes the dialog from the SpringLayout edge constraints set above.
		pack();
	}

	/**
	 * The condition checkbox's selection is not changed here; this method only sets whether the
	 * condition controls can be edited.
	 */
	private void setConditionPanelEnabled(boolean e) {
		conditionPanel.setEnabled(e);
		envChk.setEnabled(e && debugIsRunning);
		hexChk.setEnabled(e && debugIsRunning);
		conditionTxtSp.setEnabled(e);
		conditionTxt.setEnabled(e);;
	}

	/**
	 * Line mode uses the line number and an optional file, and it allows a condition.
	 */
	private void enableLineSettings() {
		lineTxt.setEnabled(true);
		fileLbl.setEnabled(true);
		fileTxt.setEnabled(true);
		paragraphTxt.setEnabled(false);
		programTxt.setEnabled(false);
		methodTxt.setEnabled(false);
		enableCondChk.setEnabled(true);
	}

	/**
	 * Paragraph mode uses the paragraph name and an optional file, and it allows a condition.
	 */
	private void enableParagraphSettings() {
		lineTxt.setEnabled(false);
		fileLbl.setEnabled(true);
		fileTxt.setEnabled(true);
		paragraphTxt.setEnabled(true);
		programTxt.setEnabled(false);
		methodTxt.setEnabled(false);
		enableCondChk.setEnabled(true);
	}
	
	/**
	 * Program mode has no file or condition. enableCondChk may stay selected while disabled, but
	 * makeString adds no options for PROGRAM anyway.
	 */
	private void enableProgramSettings() {
		lineTxt.setEnabled(false);
		fileLbl.setEnabled(false);
		fileTxt.setEnabled(false);
		paragraphTxt.setEnabled(false);
		programTxt.setEnabled(true);
		methodTxt.setEnabled(false);
		enableCondChk.setEnabled(false);
	}
	
	/**
	 * Method mode has no file or condition, just like program mode.
	 */
	private void enableMethodSettings() {
		lineTxt.setEnabled(false);
		fileLbl.setEnabled(false);
		fileTxt.setEnabled(false);
		paragraphTxt.setEnabled(false);
		programTxt.setEnabled(false);
		methodTxt.setEnabled(true);
		enableCondChk.setEnabled(false);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#setVisible(boolean)
	 */
	public void setVisible(boolean b) {
		// When shown, the dialog centres on its parent (if one exists) and makes Set the default
		// button, so Enter triggers it.
		if (b) {
			Component c;
			if ((c = getParent()) != null) {
				setLocationRelativeTo(c);
			}
			getRootPane().setDefaultButton(okButton);
		}
		super.setVisible(b);
	}

	/**
	 * Returns null if the dialog was cancelled, the selected target field was empty, or the
	 * condition text was missing.
	 */
	public String getCommandString() {
		return commandString;
	}

	private void makeString() throws Exception {
		switch (type) {
		case LINE: {
			String txt = lineTxt.getText();
			if (txt.length() > 0) {
				commandString = "break";
				if (!enableChk.isSelected()) {
					commandString += " -d";
				}
				commandString += " " + txt;
				if (fileTxt.getText().length() > 0) {
					commandString += " \"" + fileTxt.getText() + "\"";
				}
			} else {
				commandString = null;
			}
			break;
		}
		case PARAGRAPH: {
			String txt = paragraphTxt.getText();
			if (txt.length() > 0) {
				commandString = "break";
				if (!enableChk.isSelected()) {
					commandString += " -d";
				}
				commandString += " " + txt;
				if (fileTxt.getText().length() > 0) {
					commandString += " \"" + fileTxt.getText() + "\"";
				}
			} else {
				commandString = null;
			}
			break;
		}
		case PROGRAM: {
			String txt = programTxt.getText();
			if (txt.length() > 0) {
				// Program and method commands use their own keywords and take only the disabled
				// flag and the name typed in.
				commandString = "b0";
				if (!enableChk.isSelected()) {
					commandString += " -d";
				}
				commandString += " " + txt;
			} else {
				commandString = null;
			}
			break;
		}
		case METHOD: {
			String txt = methodTxt.getText();
			if (txt.length() > 0) {
				commandString = "m0";
				if (!enableChk.isSelected()) {
					commandString += " -d";
				}
				commandString += " " + txt;
			} else {
				commandString = null;
			}
			break;
		}
		}
		// options are only appended to an actual break command
		if(type != PROGRAM && type != METHOD && commandString != null) {
			if (breakpoint != null) {
				// A negative file index is not sent; the program name is added only when the
				// breakpoint has one.
				if (breakpoint.getFileIndex() >= 0) {
					commandString += " -fi " + breakpoint.getFileIndex();
				}
				if (breakpoint.getProgram() != null) {
					commandString += " " + breakpoint.getProgram();
				}
			}		
			if (enableCondChk.isSelected()) {
				// An empty condition clears the result before throwing, so no partial command is
				// left for getCommandString.
				if (conditionTxt.getText().length() == 0) {
					commandString = null;
					throw new Exception("The condition field cannot be empty");
				}
				commandString += " when";
				// envChk can stay selected while disabled, because checking hexChk disables it.
				// Testing isEnabled lets hexadecimal win in that case instead of sending both
				// forms. While the debugger is not running envChk stays selected and disabled, and
				// the condition is an environment one.
				if (envChk.isSelected() && (envChk.isEnabled() || !debugIsRunning)) {
					commandString += " -env " + conditionTxt.getText();
				} else {
					// The -x flag is added only when hexadecimal is both selected and enabled;
					// otherwise the condition text is sent as it stands.
					if (hexChk.isSelected() && hexChk.isEnabled()) {
						commandString += " -x";
					}
					commandString += " " + conditionTxt.getText();
				}
			}
		}
	}
}
