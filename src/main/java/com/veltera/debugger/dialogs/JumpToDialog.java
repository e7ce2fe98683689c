/*
 * Lets the user pick a jump target, either a line number with a file or a paragraph name, and
 * keeps the choice in fields that the caller reads after the dialog closes. Each show refills the
 * file and paragraph lists from the DebugPanel passed in. Two grouped radio buttons switch which
 * inputs are enabled. Jump To copies the active inputs into the selection fields before calling
 * closeDialog. A window listener notifies on the dialog's own monitor when the window closes, for
 * a thread waiting on it.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.Filename;
import com.veltera.debugger.GraphUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class JumpToDialog extends DebugDialog {
	private static final long serialVersionUID = 123L;
	private JRadioButton lineRb;
	private JRadioButton parRb;
	private JTextField lineTf;
	private JComboBox parCmb;
	private JComboBox fileCmb;
	private JButton jumpTo;
	private JButton close;
	private DebugPanel preview;
	
	private int selectedLine;
	private String selectedParagraph;

	private String selectedFileName;

	@SuppressWarnings("unchecked")
	public JumpToDialog(JFrame parent, String title, boolean modal, DebugPanel panel) {
		super(parent, title, modal);
		
		preview = panel;
		setResizable(false);
		// The size is fixed and pack is never called, so the window does not grow to fit its
		// contents.
		setSize(340,170);
		getContentPane().setLayout(new BorderLayout());
		// Wakes a thread blocked in wait() on this dialog once the window is closed. notify wakes
		// only one waiter.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				synchronized(JumpToDialog.this) {
					JumpToDialog.this.notify();
				}
			}
		});
		JPanel mainPanel = new JPanel(new GridBagLayout());
		FormUtility formUtility = new FormUtility(new Insets(1,1,5,1));
		lineRb = new JRadioButton("Jump to Line");
		formUtility.addLabel(lineRb, mainPanel);
		// Line mode enables the line field and the file list and disables the paragraph list. The
		// parRb listener below does the reverse, and the ButtonGroup keeps only one mode selected.
		lineRb.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					lineTf.setEnabled(true);
					parCmb.setEnabled(false);
					fileCmb.setEnabled(true);
					lineTf.requestFocus();
				}
			}
		});
		lineTf = new JTextField();
		lineTf.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(lineTf));
		lineTf.setHorizontalAlignment(JTextField.RIGHT);
		JPanel linePanel = new JPanel(new BorderLayout());
		// The field is forced to 50 pixels wide while keeping its natural height. Both combo boxes
		// reuse d.height, so all three rows match.
		Dimension d = lineTf.getPreferredSize();
		d.width = 50;
		lineTf.setPreferredSize(d);
		// Placing the field at WEST of its own panel keeps the grid cell from stretching it to
		// full width.
		linePanel.add(lineTf, BorderLayout.WEST);
		formUtility.addLastField(linePanel, mainPanel);
		parRb = new JRadioButton("Jump to Paragraph");
		formUtility.addLabel(parRb, mainPanel);
		parRb.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					parCmb.setEnabled(true);
					lineTf.setEnabled(false);
					fileCmb.setEnabled(false);
					parCmb.requestFocus();
				}
			}
		});
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(lineRb);
		btnGroup.add(parRb);
		parCmb = new JComboBox();
		parCmb.setPreferredSize(new Dimension(parCmb.getPreferredSize().width,d.height));
		formUtility.addLastField(parCmb, mainPanel);
		formUtility.addLabel("   Filename: ", mainPanel);
		fileCmb = new JComboBox();
		fileCmb.setPreferredSize(new Dimension(fileCmb.getPreferredSize().width,d.height));
		formUtility.addLastField(fileCmb, mainPanel);
		
		SpringLayout springLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(springLayout);
		jumpTo = new JButton("Jump To");
		jumpTo.setMnemonic('j');
		buttonPanel.add(jumpTo);
		jumpTo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (lineRb.isSelected()) {
					// Text such as "12a" or a blank field leaves selectedLine at its previous
					// value. "-5" parses and is kept as -5.
					try { selectedLine = Integer.parseInt(lineTf.getText()); }
		            catch (NumberFormatException ex) { }
					// With no file selected, the previous selectedFileName is kept. The paragraph
					// from an earlier jump is cleared.
					selectedParagraph = null;
					if (fileCmb.getSelectedIndex()>=0) {
						selectedFileName = fileCmb.getSelectedItem().toString();
					} 
				}
				else {
					// Index 0 is the blank entry, so this can yield "". The line and file from an
					// earlier jump are cleared.
					selectedLine = 0;
					selectedFileName = null;
					if (parCmb.getSelectedIndex()>=0)
						selectedParagraph = parCmb.getSelectedItem().toString();
				}
				closeDialog();
			}
		});
		close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
		close.setMnemonic('c');
		buttonPanel.add(close);

		setButtonsPreferredSizes(new AbstractButton[]{jumpTo,close});
		// LAYOUT
		springLayout.putConstraint(SpringLayout.EAST, close, -10,
				SpringLayout.EAST, buttonPanel);
		springLayout.putConstraint(SpringLayout.NORTH, close, 10,
				SpringLayout.NORTH, buttonPanel);
		springLayout.putConstraint(SpringLayout.SOUTH, buttonPanel, 10,
				SpringLayout.SOUTH, close);
		springLayout.putConstraint(SpringLayout.NORTH, jumpTo, 0,
				SpringLayout.NORTH, close);
		springLayout.putConstraint(SpringLayout.EAST, jumpTo, -10,
				SpringLayout.WEST, close);

		// Init
		lineRb.setSelected(true);

		// lineRb.setSelected(true) just above fires its listener, which touches lineTf, parCmb and
		// fileCmb. That call has to stay after all three are built, and it also sets the starting
		// enabled states.
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		getContentPane().add(mainPanel,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		setFirstFocusedComponent(lineTf);
	}
	
	public void setVisible(boolean visibility) {
		if (visibility) {
			// Both lists are emptied before refilling, so each show reflects the current file
			// without duplicate entries.
			fileCmb.removeAllItems();
			parCmb.removeAllItems();
			Filename[] filenames = preview.getFile().getFilenames();
			for (int i=0; i < filenames.length; i++) {
				fileCmb.addItem(filenames[i]);
			}
			// The blank first entry gives the paragraph list a neutral starting choice. A null
			// paragraph array leaves only this entry.
			parCmb.addItem("");
			String[] pars = preview.getFile().getParagraphs();
			if (pars != null) {
				// Sorts the returned array in place in natural String order, so uppercase names
				// come before lowercase, e.g. "Zeta" before "alpha".
				Arrays.sort(pars);
				for(int i=0; i < pars.length; i++) {
					parCmb.addItem(pars[i]);
				}	
			}

			Component c;
			if ((c=getParent())!=null) {
			    setLocationRelativeTo(c);
			}
			// Guarded by the inherited flag, so the post-processor is added only while that flag
			// is still false.
			if (!keyEventPostProcessorAdded)
				addKeyEventPostProcessor();
			this.getRootPane().setDefaultButton(jumpTo);
		}
		super.setVisible(visibility);
	}
	
	/**
	 * 0 until a numeric line has been accepted, and again after a paragraph jump.
	 */
	public int getSelectedLineNumber() {
		return selectedLine;
	}

	/**
	 * Null before any line jump and after every paragraph jump.
	 */
	public String getSelectedFileName() {
		return selectedFileName;
	}
	
	/**
	 * Null before any jump and after every line jump.
	 */
	public String getSelectedParagraphName() {
		return selectedParagraph;
	}
				
}
