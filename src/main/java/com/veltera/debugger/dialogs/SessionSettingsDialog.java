/*
 * Edits session preferences held by Settings: autosave, confirmation on finishing a session and on
 * exit, the session output file name, and remote auto-connect with its delay. createContents reads
 * every value from Settings once, builds the controls in a SpringLayout with two titled
 * sub-panels, and wires listeners that only mark the dialog dirty through setDirty. performApply
 * later reads the controls, writes their states back to Settings and then calls the superclass
 * apply. The controls are kept in fields so performApply can reach them, so createContents must
 * run before performApply.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SessionSettingsDialog extends AbstractSettingsDialog {

    private static final long serialVersionUID = 1L;

    private JCheckBox autoSaveChk;
    private JCheckBox confirmExitChk;
    private JCheckBox confirmQuitChk;
    private JCheckBox autoConnectChk;
    private JSpinner autoConnectSpn;
    private JLabel autoConnectDelayLbl;
    private JLabel autoConnectSecLbl;
    private JTextField customFileNameTxt;
    private JRadioButton defFileNameRb;
    private JRadioButton customFileNameRb;

    public SessionSettingsDialog(JFrame parent, String title, boolean modal) {
        super(parent, title, modal, null, false);
    }

    @Override
    protected void createContents(JPanel mainPanel) {
        // Values are captured before any control exists so each control starts from the stored
        // state; an empty stored file name stands for the automatic choice.
        final boolean autoSave = Settings.getAutosave();
        final boolean confirmExit = Settings.getAskConfirmWhenExit();
        final boolean confirmQuit = Settings.getAskConfirmWhenQuit();
        final boolean autoConnect = Settings.getAutoConnect();
        final int autoConnectDelay = Settings.getAutoConnectDelay();
        final String filename = Settings.getSessionOutputFileName();
        SpringLayout springLayout = new SpringLayout();
        mainPanel.setLayout(springLayout);
        autoSaveChk = new JCheckBox("Save session automatically");        
        autoSaveChk.setSelected(autoSave);
        mainPanel.add(autoSaveChk);
        confirmQuitChk = new JCheckBox("Ask confirm when finish session");        
        confirmQuitChk.setSelected(confirmQuit);
        mainPanel.add(confirmQuitChk);
        confirmExitChk = new JCheckBox("Ask confirm when exit");        
        confirmExitChk.setSelected(confirmExit);
        mainPanel.add(confirmExitChk);
        
        // Save session file panel
		final JPanel saveSessionPanel = new JPanel();
		final SpringLayout savePanelLayout = new SpringLayout();
		saveSessionPanel.setLayout(savePanelLayout);
		saveSessionPanel.setBorder(BorderFactory
				.createTitledBorder("Session output file name"));
		mainPanel.add(saveSessionPanel);
		ButtonGroup grp = new ButtonGroup();
		defFileNameRb = new JRadioButton("Automatic: <PROGRAMNAME>.isd");
		grp.add(defFileNameRb);
		// Exactly one radio button starts selected: an empty stored name selects Automatic, any
		// other name selects Custom. The ButtonGroup keeps them exclusive after that.
		defFileNameRb.setSelected(filename.length() == 0);
		saveSessionPanel.add(defFileNameRb);
		customFileNameRb = new JRadioButton("Custom:");
		grp.add(customFileNameRb);
		customFileNameRb.setSelected(filename.length() > 0);
		saveSessionPanel.add(customFileNameRb);
		customFileNameTxt = new JTextField();
		customFileNameTxt
				.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
						customFileNameTxt));
		customFileNameTxt.setText(filename);
		// The text field is editable only while Custom is chosen; the two radio listeners below
		// switch it on and off.
		customFileNameTxt.setEnabled(filename.length() > 0);
		saveSessionPanel.add(customFileNameTxt);

		// Remote session panel
        final JPanel remoteSessionPanel = new JPanel();
		final SpringLayout remotePanelLayout = new SpringLayout();
		remoteSessionPanel.setLayout(remotePanelLayout);
		remoteSessionPanel.setBorder(BorderFactory.createTitledBorder("Remote session"));
		mainPanel.add(remoteSessionPanel);
        autoConnectChk = new JCheckBox("Auto Connect");        
        autoConnectChk.setSelected(autoConnect);
        remoteSessionPanel.add(autoConnectChk);
        autoConnectDelayLbl = new JLabel("Delay:");
        remoteSessionPanel.add(autoConnectDelayLbl);
        // The model limits the delay to 1 to 10 seconds in steps of 1; a stored delay outside that
        // range makes this constructor throw IllegalArgumentException.
        autoConnectSpn = new JSpinner(new SpinnerNumberModel(autoConnectDelay, 1, 10, 1));
        JSpinner.NumberEditor editor = new JSpinner.NumberEditor(autoConnectSpn);
        autoConnectSpn.setEditor(editor);
        // With the editor's text field read-only, the value changes only through the arrows, so it
        // stays inside the model's bounds and remains an Integer for the cast in performApply.
        editor.getTextField().setEditable(false);
        remoteSessionPanel.add(autoConnectSpn);
        autoConnectSecLbl = new JLabel("seconds");
        remoteSessionPanel.add(autoConnectSecLbl);
        // listeners
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setDirty(true);
            }
        };
        autoSaveChk.addActionListener(actionListener);
        autoConnectChk.addActionListener(actionListener);
        confirmQuitChk.addActionListener(actionListener);
        confirmExitChk.addActionListener(actionListener);
        // Choosing Automatic disables the text field but keeps its text, so switching back to
        // Custom brings the typed name back.
        defFileNameRb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customFileNameTxt.setEnabled(false);
                setDirty(true);
            }
        });
        customFileNameRb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customFileNameTxt.setEnabled(true);
                setDirty(true);
        }});
        // Every insertion or deletion of text marks the dialog dirty; changedUpdate reports
        // attribute changes, which a plain text field does not use for its content, so it is left
        // empty.
        customFileNameTxt.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                setDirty(true);
            }
			@Override
            public void insertUpdate(DocumentEvent e) {
                setDirty(true);
            }
			@Override
            public void changedUpdate(DocumentEvent e) {}
        });
        autoConnectSpn.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                setDirty(true);
            }});
        // Main panel layout
        springLayout.putConstraint("North", autoSaveChk, 10, "North", mainPanel);
        springLayout.putConstraint("West", autoSaveChk, 10, "West", mainPanel);
        springLayout.putConstraint("North", saveSessionPanel, 10, "South", autoSaveChk);
        springLayout.putConstraint("West", saveSessionPanel, 0, "West", autoSaveChk);
		// Session file name
		savePanelLayout.putConstraint("North", defFileNameRb, 10, "North",
				saveSessionPanel);
		savePanelLayout.putConstraint("West", defFileNameRb, 10, "West",
				saveSessionPanel);
		savePanelLayout.putConstraint("North", customFileNameRb, 10, "South",
				defFileNameRb);
		savePanelLayout.putConstraint("West", customFileNameRb, 0, "West",
				defFileNameRb);
		savePanelLayout.putConstraint("North", customFileNameTxt, 2, "North",
				customFileNameRb);
		savePanelLayout.putConstraint("West", customFileNameTxt, 5, "East",
				customFileNameRb);
		// Placing the east edge relative to the field's own west edge pins its width at 200
		// pixels.
		savePanelLayout.putConstraint("East", customFileNameTxt, 200, "West",
				customFileNameTxt);
		// Constraining the sub-panel's own east and south edges in its layout gives it a preferred
		// size, which the main layout then uses to place it.
		savePanelLayout.putConstraint("East", saveSessionPanel, 10, "East",
				customFileNameTxt);
		savePanelLayout.putConstraint("South", saveSessionPanel, 10, "South",
				customFileNameRb);

        springLayout.putConstraint("North", remoteSessionPanel, 10, "South", saveSessionPanel);
        springLayout.putConstraint("West", remoteSessionPanel, 0, "West", autoSaveChk);
        // Remote session panel layout
        remotePanelLayout.putConstraint("North", autoConnectChk, 10, "North", remoteSessionPanel);
        remotePanelLayout.putConstraint("West", autoConnectChk, 10, "West", remoteSessionPanel);
        remotePanelLayout.putConstraint("North", autoConnectDelayLbl, 10, "South", autoConnectChk);
        remotePanelLayout.putConstraint("West", autoConnectDelayLbl, 20, "West", autoConnectChk);
        remotePanelLayout.putConstraint("North", autoConnectSpn, -2, "North", autoConnectDelayLbl);
        remotePanelLayout.putConstraint("West", autoConnectSpn, 5, "East", autoConnectDelayLbl);
        remotePanelLayout.putConstraint("East", autoConnectSpn, 50, "West", autoConnectSpn);
        remotePanelLayout.putConstraint("North", autoConnectSecLbl, 0, "North", autoConnectDelayLbl);
        remotePanelLayout.putConstraint("West", autoConnectSecLbl, 2, "East", autoConnectSpn);

        // Aligning this east edge with the file name panel makes both titled boxes the same width.
        springLayout.putConstraint("East", remoteSessionPanel, 0, "East", saveSessionPanel);
        remotePanelLayout.putConstraint("South", remoteSessionPanel, 10, "South", autoConnectSecLbl);
        springLayout.putConstraint("North", confirmQuitChk, 10, "South", remoteSessionPanel);
        springLayout.putConstraint("West", confirmQuitChk, 0, "West", autoSaveChk);
		springLayout.putConstraint("North", confirmExitChk, 10, "South",
				confirmQuitChk);
		springLayout.putConstraint("West", confirmExitChk, 0, "West", autoSaveChk);

		// fine panel
		springLayout.putConstraint("East", mainPanel, 10, "East",
				saveSessionPanel);
		springLayout
				.putConstraint("South", mainPanel, 10, "South", confirmExitChk);
    }

    @Override
    protected void performApply() {
        Settings.setAutosave(autoSaveChk.isSelected());
        // The name stays empty unless Custom is selected, so choosing Automatic stores an empty
        // string, which createContents reads back as the automatic choice.
        String filename = "";
        if (customFileNameRb.isSelected())
        	filename = customFileNameTxt.getText().trim();
        // A name with no dot gets the .isd extension: "mysession" becomes "mysession.isd" while
        // "run.log" is kept. A Custom field left blank or holding only spaces trims to empty and
        // is stored the same as Automatic.
        if (filename.length() > 0 && filename.lastIndexOf('.') < 0)
        	filename += ".isd";
        Settings.setSessionOutputFileName(filename);
        Settings.setAutoConnect(autoConnectChk.isSelected());
        Settings.setAutoConnectDelay((Integer)autoConnectSpn.getValue());
        Settings.setAskConfirmWhenQuit(confirmQuitChk.isSelected());
        Settings.setAskConfirmWhenExit(confirmExitChk.isSelected());
        // The superclass apply runs only after every value has been stored.
        super.performApply();
    }
}
