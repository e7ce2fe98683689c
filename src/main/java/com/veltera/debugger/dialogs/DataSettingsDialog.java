/*
 * Shows and edits the debugger's data display settings: the default state of the Hexadecimal
 * option, the default monitor state, the variable hint delay, and five limits for tree display.
 * createContents reads the current values from Settings into the controls and attaches listeners
 * that call setDirty(true) on any edit. It then lays everything out with SpringLayout, putting the
 * five text fields in a nested titled panel. validateInput checks that each text field parses as
 * an int in range and returns the first failure message. performApply writes every value back to
 * Settings, also passes the delay to the DebugPanel and the monitor state to DebuggerInvoker, and
 * then calls the base apply.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.DebuggerInvoker;
import com.veltera.debugger.Settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DataSettingsDialog extends AbstractSettingsDialog {
	
	private static final long serialVersionUID = 1L;
	
	private JComboBox	displayHexCmb;
	private JComboBox	monitorEnabledCmb;
	private JSpinner	variableHintDelaySpn;
	private JTextField	maxHexDumpLenTxt;
	private JTextField	hexDumpStartTxt;
	private JTextField	maxArrayLenTxt;
	private JTextField	arrayStartTxt;
	private JTextField	maxTextLenTxt;

	private DebugPanel	panel;

	/**
	 * Stores the panel so performApply can push the new hint delay to it. The fields are created
	 * later, in createContents, and must exist before validateInput or performApply runs.
	 */
	public DataSettingsDialog(JFrame frame, String title, boolean modal, DebugPanel panel) {
		super(frame, title, modal, null, false);
		this.panel = panel;
	}

	@Override
	protected void createContents(JPanel mainPanel) {

		// These are read once, so the controls start from the values Settings held when the
		// contents were built.
		int hintDelay = Settings.getVariableHintDelay();
		boolean defaultMonEnState = Settings.getDefaultMonitorEnabledState();
		boolean displayHex = Settings.getHexOption(); 

		SpringLayout springLayout = new SpringLayout();
		mainPanel.setLayout(springLayout);

		JLabel displayHexLbl = new JLabel("'Hexadecimal' option default state:");
		// Index 0 stands for true here, and performApply turns index 0 back into true, so the item
		// order must stay "Checked", "Unchecked".
		displayHexCmb = new JComboBox<>(new String[] { "Checked", "Unchecked" });
		displayHexCmb.setSelectedIndex(displayHex ? 0 : 1);
		mainPanel.add(displayHexLbl);
		mainPanel.add(displayHexCmb);

		JLabel monitorEnabledLbl = new JLabel("Monitor default state:");
		monitorEnabledCmb = new JComboBox<>(new String[] { "Enabled", "Disabled" });
		monitorEnabledCmb.setSelectedIndex(defaultMonEnState ? 0 : 1);
		mainPanel.add(monitorEnabledLbl);
		mainPanel.add(monitorEnabledCmb);

		JLabel varHintLbl = new JLabel("Variable hint delay (milliseconds):");
		mainPanel.add(varHintLbl);
		// delay
		SpinnerNumberModel model = new SpinnerNumberModel(new Integer(hintDelay), // initial value
				new Integer(200), // min
				new Integer(3000), // max
				new Integer(1)); // step
		// The model above accepts 200 through 3000 ms in steps of 1. SpinnerNumberModel's
		// constructor throws IllegalArgumentException when the initial value lies outside
		// min..max, so a stored delay of, say, 100 would fail here.
		variableHintDelaySpn = new JSpinner(model);
		mainPanel.add(variableHintDelaySpn);

		// The nested panel has its own SpringLayout. Its east and south edges are pinned to its
		// children further down, so its size wraps the five fields.
		JPanel displayTreePanel = new JPanel();
		displayTreePanel.setBorder(BorderFactory.createTitledBorder("Display -tree"));
		SpringLayout displayTreeLayout = new SpringLayout();
		displayTreePanel.setLayout(displayTreeLayout);
		mainPanel.add(displayTreePanel);

		JLabel maxHexDumpLenLbl = new JLabel("Max hex dump length:");
		displayTreePanel.add(maxHexDumpLenLbl);
		// Five columns wide and right-aligned. The text is the setting in decimal, but any
		// characters can be typed, which is why validateInput parses each field.
		maxHexDumpLenTxt = new JTextField(5);
		maxHexDumpLenTxt.setHorizontalAlignment(JTextField.RIGHT);
		maxHexDumpLenTxt.setText(Integer.toString(Settings.getMaxHexDumpLength()));
		displayTreePanel.add(maxHexDumpLenTxt);

		JLabel hexDumpStartLbl = new JLabel("Starting offset into hex dump when max length is exceeded:");
		displayTreePanel.add(hexDumpStartLbl);
		hexDumpStartTxt = new JTextField(5);
		hexDumpStartTxt.setHorizontalAlignment(JTextField.RIGHT);
		hexDumpStartTxt.setText(Integer.toString(Settings.getHexDumpStartOffset()));
		displayTreePanel.add(hexDumpStartTxt);

		JLabel maxArrayLenLbl = new JLabel("Max array length:");
		displayTreePanel.add(maxArrayLenLbl);
		maxArrayLenTxt = new JTextField(5);
		maxArrayLenTxt.setHorizontalAlignment(JTextField.RIGHT);
		maxArrayLenTxt.setText(Integer.toString(Settings.getMaxArrayLength()));
		displayTreePanel.add(maxArrayLenTxt);

		JLabel arrayStartLbl = new JLabel("Starting index into array when max length is exceeded:");
		displayTreePanel.add(arrayStartLbl);
		arrayStartTxt = new JTextField(5);
		arrayStartTxt.setHorizontalAlignment(JTextField.RIGHT);
		arrayStartTxt.setText(Integer.toString(Settings.getArrayStartOffset()));
		displayTreePanel.add(arrayStartTxt);

		JLabel maxTextLenLbl = new JLabel("Max text value length:");
		displayTreePanel.add(maxTextLenLbl);
		maxTextLenTxt = new JTextField(5);
		maxTextLenTxt.setHorizontalAlignment(JTextField.RIGHT);
		maxTextLenTxt.setText(Integer.toString(Settings.getMaxTextValueLength()));
		displayTreePanel.add(maxTextLenTxt);

		//
		// Add listeners
		//
		ActionListener actionListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setDirty(true);
			}
		};
		// All controls are filled before any listener is attached. Setting the initial index and
		// text therefore does not mark the dialog dirty; only user edits do.
		displayHexCmb.addActionListener(actionListener);
		monitorEnabledCmb.addActionListener(actionListener);
		variableHintDelaySpn.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setDirty(true);
			}
		});
		// One listener is shared by all five fields. Every insert or removal marks the dialog
		// dirty, including clearing a field to empty.
		DocumentListener dl = new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				setDirty(true);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				setDirty(true);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				setDirty(true);
			}
		};
		maxHexDumpLenTxt.getDocument().addDocumentListener(dl);
		hexDumpStartTxt.getDocument().addDocumentListener(dl);
		maxArrayLenTxt.getDocument().addDocumentListener(dl);
		arrayStartTxt.getDocument().addDocumentListener(dl);
		maxTextLenTxt.getDocument().addDocumentListener(dl);

		//
		// Layout
		//
		springLayout.putConstraint(SpringLayout.NORTH, displayHexLbl,          10, SpringLayout.NORTH, mainPanel);
		// Labels stack down the left edge 10 px in, with 20 px gaps. Each following label's top is
		// tied to the bottom of the one above it.
		springLayout.putConstraint(SpringLayout.WEST,  displayHexLbl,          10, SpringLayout.WEST,  mainPanel);
		springLayout.putConstraint(SpringLayout.NORTH, monitorEnabledLbl,      20, SpringLayout.SOUTH, displayHexLbl);
		springLayout.putConstraint(SpringLayout.WEST,  monitorEnabledLbl,      10, SpringLayout.WEST,  mainPanel);
		springLayout.putConstraint(SpringLayout.NORTH, varHintLbl,             20, SpringLayout.SOUTH, monitorEnabledLbl);
		springLayout.putConstraint(SpringLayout.WEST,  varHintLbl,             10, SpringLayout.WEST,  mainPanel);
		springLayout.putConstraint(SpringLayout.NORTH, displayTreePanel,       20, SpringLayout.SOUTH, varHintLbl);
		springLayout.putConstraint(SpringLayout.WEST,  displayTreePanel,       10, SpringLayout.WEST,  mainPanel);

		// The three controls share one left edge, 10 px past the hint-delay label's east edge, so
		// they form a column. The -3 offset raises each control to line up with its label's text.
		springLayout.putConstraint(SpringLayout.NORTH, displayHexCmb,          -3, SpringLayout.NORTH, displayHexLbl);
		springLayout.putConstraint(SpringLayout.WEST,  displayHexCmb,          10, SpringLayout.EAST,  varHintLbl);
		springLayout.putConstraint(SpringLayout.NORTH, monitorEnabledCmb,      -3, SpringLayout.NORTH, monitorEnabledLbl);
		springLayout.putConstraint(SpringLayout.WEST,  monitorEnabledCmb,      10, SpringLayout.EAST,  varHintLbl);
		springLayout.putConstraint(SpringLayout.NORTH, variableHintDelaySpn,   -3, SpringLayout.NORTH, varHintLbl);
		springLayout.putConstraint(SpringLayout.WEST,  variableHintDelaySpn,   10, SpringLayout.EAST,  varHintLbl);


		// Same pattern inside the tree panel: labels stack at the left, and every field sits 10 px
		// right of the hex dump start label, so all five fields share one column.
		displayTreeLayout.putConstraint(SpringLayout.NORTH, maxHexDumpLenLbl,  10, SpringLayout.NORTH, displayTreePanel);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  maxHexDumpLenLbl,  10, SpringLayout.WEST,  displayTreePanel);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, hexDumpStartLbl,   20, SpringLayout.SOUTH, maxHexDumpLenLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  hexDumpStartLbl,   10, SpringLayout.WEST,  displayTreePanel);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, maxArrayLenLbl,    20, SpringLayout.SOUTH, hexDumpStartLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  maxArrayLenLbl,    10, SpringLayout.WEST,  displayTreePanel);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, arrayStartLbl,     20, SpringLayout.SOUTH, maxArrayLenLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  arrayStartLbl,     10, SpringLayout.WEST,  displayTreePanel);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, maxTextLenLbl,     20, SpringLayout.SOUTH, arrayStartLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  maxTextLenLbl,     10, SpringLayout.WEST,  displayTreePanel);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, maxHexDumpLenTxt,  -3, SpringLayout.NORTH, maxHexDumpLenLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  maxHexDumpLenTxt,  10, SpringLayout.EAST,  hexDumpStartLbl);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, hexDumpStartTxt,   -3, SpringLayout.NORTH, hexDumpStartLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  hexDumpStartTxt,   10, SpringLayout.EAST,  hexDumpStartLbl);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, maxArrayLenTxt,    -3, SpringLayout.NORTH, maxArrayLenLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  maxArrayLenTxt,    10, SpringLayout.EAST,  hexDumpStartLbl);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, arrayStartTxt,     -3, SpringLayout.NORTH, arrayStartLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  arrayStartTxt,     10, SpringLayout.EAST,  hexDumpStartLbl);
		displayTreeLayout.putConstraint(SpringLayout.NORTH, maxTextLenTxt,     -3, SpringLayout.NORTH, maxTextLenLbl);
		displayTreeLayout.putConstraint(SpringLayout.WEST,  maxTextLenTxt,     10, SpringLayout.EAST,  hexDumpStartLbl);
		// Without east and south constraints the panel would not size itself to its contents. All
		// five fields share the same column and width, so any one of them gives the right edge.
		displayTreeLayout.putConstraint(SpringLayout.EAST,  displayTreePanel,  10, SpringLayout.EAST,  maxHexDumpLenTxt);
		displayTreeLayout.putConstraint(SpringLayout.SOUTH, displayTreePanel,  10, SpringLayout.SOUTH, maxTextLenTxt);

		// Sizes the main panel to enclose the tree panel, the lowest and, by these constraints,
		// the outermost child, plus a 10 px margin.
		springLayout.putConstraint(SpringLayout.EAST,  mainPanel,              10, SpringLayout.EAST,  displayTreePanel);
		springLayout.putConstraint(SpringLayout.SOUTH, mainPanel,              10, SpringLayout.SOUTH, displayTreePanel);
	}

	/**
	 * Each parseInt throws NumberFormatException on text that validateInput rejects, so this must
	 * only run after validateInput returned null. Combo index 0 maps to true.
	 */
	@Override
	protected void performApply() {
		Settings.setHexOption(displayHexCmb.getSelectedIndex() == 0);
		Settings.setDefaultMonitorEnabledState(monitorEnabledCmb.getSelectedIndex() == 0);
		Settings.setMaxHexDumpLength(Integer.parseInt(maxHexDumpLenTxt.getText()));
		Settings.setHexDumpStartOffset(Integer.parseInt(hexDumpStartTxt.getText()));
		Settings.setMaxArrayLength(Integer.parseInt(maxArrayLenTxt.getText()));
		Settings.setArrayStartOffset(Integer.parseInt(arrayStartTxt.getText()));
		Settings.setMaxTextValueLength(Integer.parseInt(maxTextLenTxt.getText()));
		// The spinner model was built from Integer values, so getValue returns an Integer.
		int delay = ((Integer) variableHintDelaySpn.getValue()).intValue();
		Settings.setVariableHintDelay(delay);
		// The delay goes to both Settings and the live panel. The monitor state likewise goes to
		// Settings and to DebuggerInvoker.
		panel.setVariableHintDelay(delay);
		DebuggerInvoker.setDefaultMonitorEnabledState(monitorEnabledCmb.getSelectedIndex() == 0);
		super.performApply();
	}

	/**
	 * Fields are checked in a fixed order, and the first problem found is returned as its message;
	 * null means every field passed. For example, "abc" as max hex dump length returns "Invalid
	 * max hex dump length" before the later fields are looked at.
	 */
	@Override
	protected String validateInput() { 
		// Accepts 1..1024. Empty text also throws NumberFormatException and gets the "Invalid"
		// message.
		try {
			int maxHexDumpLength = Integer.parseInt(maxHexDumpLenTxt.getText());
			if (maxHexDumpLength <= 0)
				return "Max hex dump length must be > 0";
			if (maxHexDumpLength > 1024)
				return "Max hex dump length must be <= 1024";
		} catch (NumberFormatException ex) {
			return "Invalid max hex dump length";
		}
		// The start offset has only a lower bound: 0 or negative is refused, and any larger int
		// passes.
		try {
			int startHexDumpOffset = Integer.parseInt(hexDumpStartTxt.getText());
			if (startHexDumpOffset <= 0)
				return "Start hex dump offset must be > 0";
		} catch (NumberFormatException ex) {
			return "Invalid start hex dump offset";
		}
		// Accepts 1..100; for example, "150" returns "Max array length must be <= 100".
		try {
			int maxArrayLength = Integer.parseInt(maxArrayLenTxt.getText());
			if (maxArrayLength <= 0)
				return "Max array length must be > 0";
			if (maxArrayLength > 100)
				return "Max array length must be <= 100";
		} catch (NumberFormatException ex) {
			return "Invalid max array length";
		}
		// Like the hex dump offset, the start index only has to be above 0.
		try {
			int startArrayIndex = Integer.parseInt(arrayStartTxt.getText());
			if (startArrayIndex <= 0)
				return "Start array index must be > 0";
		} catch (NumberFormatException ex) {
			return "Invalid start array length";
		}
		// Accepts 1..2048.
		try {
			int maxTextLength = Integer.parseInt(maxTextLenTxt.getText());
			if (maxTextLength <= 0)
				return "Max text length must be > 0";
			if (maxTextLength > 2048)
				return "Max text length must be <= 2048";	
		} catch (NumberFormatException ex) {
			return "Invalid max text length";
		}
		// Reached only when all five fields parsed and were in range.
		return null;
	}
}
