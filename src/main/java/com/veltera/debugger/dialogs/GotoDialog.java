/*
 * Builds a navigation dialog with two exclusive modes chosen by radio buttons: jump to a typed
 * line number in a chosen file, or jump to a named paragraph. Each time it is shown, setVisible
 * refills the file and paragraph combo boxes from the DebugPanel's current file, with the
 * paragraphs sorted. Pressing Go To routes through aListener to the panel's goTo method, with
 * arguments that depend on the mode. Closing the window wakes one thread waiting on the dialog's
 * monitor.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.DebugParagraph;
import com.veltera.debugger.Filename;
import com.veltera.debugger.GraphUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;

public class GotoDialog extends DebugDialog {
	private static final long serialVersionUID = 123L; // id for this class
	private JRadioButton lineRb, parRb;
	private JTextField lineTf;
	private JComboBox<DebugParagraph> parCmb;
	private JComboBox<Filename> fileCmb;
	private JButton goTo,close;
	private DebugPanel preview;
	private SpringLayout mainLayout;

	/**
	 * In line mode, the text is parsed as an int. For example, "42" with the second file selected
	 * calls goTo(42, null, 1), while empty or non-numeric text returns silently. In paragraph
	 * mode, the paragraph's own line, name and file index are used, and fileCmb is ignored.
	 * Nothing happens when no paragraph is selected.
	 */
	private ActionListener aListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (lineRb.isSelected()) {
				try {
					int l = Integer.parseInt(lineTf.getText());
					preview.goTo(l,null,fileCmb.getSelectedIndex());
				} catch (NumberFormatException nfe) {
					return;
				}
			} else {
				DebugParagraph item = (DebugParagraph)parCmb.getSelectedItem();
				if (item != null) {
					preview.goTo(item.getLineNumber(),item.getParagraphName(),item.getFileIndex());
				}
			}
		}
	};
	
	/**
	 * Construct the dialog
	 */
	public GotoDialog(JFrame parent, String title, boolean modal, DebugPanel p) {
		super(parent, title, modal);
		preview = p;
		// A fixed size is set here, and the constructor never calls pack, so the springs lay out
		// inside 340x210.
		setSize(340,210);
		getContentPane().setLayout(new BorderLayout());
		// notify must be called while holding the dialog's monitor. This wakes one thread blocked
		// in wait() on this dialog after the window closes.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				synchronized(GotoDialog.this) {
					GotoDialog.this.notify();
				}
			}
		});

		mainLayout = new SpringLayout();
		JPanel mainPanel = new JPanel(mainLayout);
		lineRb = new JRadioButton("Go to Line");
		mainPanel.add(lineRb);
		// Only SELECTED events are acted on, because the button group also fires DESELECTED on the
		// other button. lineTf, parCmb and fileCmb are read when the event fires, so they may be
		// created after this line. The constructor's later lineRb.setSelected(true) fires this
		// listener, so the dialog starts in line mode with parCmb disabled.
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
		lineTf = new JTextField(4);
		mainPanel.add(lineTf);
		lineTf.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(lineTf));
		lineTf.setHorizontalAlignment(SwingConstants.RIGHT);

		parRb = new JRadioButton("Go to Paragraph");
		mainPanel.add(parRb);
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
		// Grouping makes the two radio buttons mutually exclusive, which is why each listener only
		// needs to handle its own selection.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(lineRb);
		btnGroup.add(parRb);
		parCmb = new JComboBox<>();
		mainPanel.add(parCmb);
		JLabel filenameLbl = new JLabel("Filename:"); //$NON-NLS-1$
		mainPanel.add(filenameLbl);
		fileCmb = new JComboBox<>();
		mainPanel.add(fileCmb);

		SpringLayout buttonLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonLayout);
		goTo = new JButton("Go To");
		goTo.setMnemonic('g');
		goTo.addActionListener(aListener);
		buttonPanel.add(goTo);
		
		close = new JButton("Close");
		close.addActionListener(
		new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			closeDialog();
		  }
		});
		close.setMnemonic('c');
		buttonPanel.add(close);
		setButtonsPreferredSizes(new AbstractButton [] {goTo,close});
		
		mainLayout.putConstraint(SpringLayout.NORTH, lineRb, 5, SpringLayout.NORTH, mainPanel);
		mainLayout.putConstraint(SpringLayout.WEST,  lineRb, 5, SpringLayout.WEST, mainPanel);
		mainLayout.putConstraint(SpringLayout.NORTH, parRb, 15, SpringLayout.SOUTH, lineRb);
		mainLayout.putConstraint(SpringLayout.WEST,  parRb, 0, SpringLayout.WEST, lineRb);
		mainLayout.putConstraint(SpringLayout.NORTH, filenameLbl, 15, SpringLayout.SOUTH, parRb);
		mainLayout.putConstraint(SpringLayout.WEST,  filenameLbl, 5, SpringLayout.WEST, parRb);
		mainLayout.putConstraint(SpringLayout.NORTH, lineTf, 2, SpringLayout.NORTH, lineRb);
		// The three inputs share one column starting 10 px right of the paragraph radio button,
		// each 2 px below the top of its row's label.
		mainLayout.putConstraint(SpringLayout.WEST, lineTf, 10, SpringLayout.EAST, parRb);
		mainLayout.putConstraint(SpringLayout.NORTH, parCmb, 2, SpringLayout.NORTH, parRb);
		mainLayout.putConstraint(SpringLayout.WEST, parCmb, 10, SpringLayout.EAST, parRb);
		mainLayout.putConstraint(SpringLayout.NORTH, fileCmb, 2, SpringLayout.NORTH, filenameLbl);
		mainLayout.putConstraint(SpringLayout.WEST, fileCmb, 10, SpringLayout.EAST, parRb);
		// The paragraph combo stretches to 10 px from the panel's right edge, and the file combo
		// copies that edge.
		mainLayout.putConstraint(SpringLayout.EAST, parCmb, -10, SpringLayout.EAST, mainPanel);
		mainLayout.putConstraint(SpringLayout.EAST, fileCmb, 0, SpringLayout.EAST, parCmb);
		mainLayout.putConstraint(SpringLayout.SOUTH, mainPanel, 20, SpringLayout.SOUTH, filenameLbl);
		
		buttonLayout.putConstraint(SpringLayout.EAST, close, -10, SpringLayout.EAST, buttonPanel);
		buttonLayout.putConstraint(SpringLayout.NORTH, close, 10, SpringLayout.NORTH, buttonPanel);
		buttonLayout.putConstraint(SpringLayout.SOUTH, buttonPanel, 10, SpringLayout.SOUTH, close);
		buttonLayout.putConstraint(SpringLayout.NORTH, goTo, 0, SpringLayout.NORTH, close);
		buttonLayout.putConstraint(SpringLayout.EAST, goTo, -10, SpringLayout.WEST, close);
		
		// Initialize components
		lineRb.setSelected(true);
		
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		getContentPane().add(mainPanel,BorderLayout.CENTER);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		
		setFirstFocusedComponent(lineTf);
	}

	public void setVisible(boolean b) {
		if (b) {
			// Both lists are cleared and refilled on every showing, so they reflect the panel's
			// current file and never accumulate duplicates.
			fileCmb.removeAllItems();
			parCmb.removeAllItems();
			Filename[] filenames = preview.getFile().getFilenames();
			for (int i = 0; i < filenames.length; i++) {
				fileCmb.addItem(filenames[i]);
			}
			// A blank placeholder is added first. Since the first item added to an empty combo
			// model becomes its selection, paragraph mode starts on this entry.
			parCmb.addItem(new DebugParagraph("",0,0)); //$NON-NLS-1$
			DebugParagraph[] pars = preview.getFile().getDebugParagraphs();
			if (pars != null) {
				// Sorts the returned array in place by DebugParagraph's natural ordering. A null
				// array leaves only the placeholder.
				Arrays.sort(pars);
				for (int i = 0; i < pars.length; i++) {
					parCmb.addItem(pars[i]);
				}
			}
			Component c;
			if ((c = getParent()) != null) {
				setLocationRelativeTo(c);
			}
			if (!keyEventPostProcessorAdded)
				addKeyEventPostProcessor();
			// Makes Enter trigger Go To.
			getRootPane().setDefaultButton(goTo);
		}
		super.setVisible(b);
	}
}
