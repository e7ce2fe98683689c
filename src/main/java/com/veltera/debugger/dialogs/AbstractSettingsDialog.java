package com.veltera.debugger.dialogs;

import com.veltera.debugger.Settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * A settings dialog.
 */
public abstract class AbstractSettingsDialog extends DebugDialog {
	
	private static final long serialVersionUID = 1L;
	private JButton applyBtn;
	private JButton cancelBtn;
	private JButton okBtn;
	private Dimension initialSize;
	private boolean resizable;
	private boolean dirty;
	
	/**
	 * Constructs a AbstractSettingsDialog.
	 * 
	 * @param parent the parent frame
	 * @param title the title of the dialog box
	 * @param modal whether the dialog is modal or not
	 * @param initialSize the initial size of the dialog
	 * @param resizable whether the dialog is resizable
	 */
	public AbstractSettingsDialog(JFrame parent, String title, boolean modal, Dimension initialSize, boolean resizable) {
	        super(parent, title, modal);
	        this.initialSize = initialSize;
	        this.resizable = resizable;
	        // Runs from the constructor before the contents exist, so an override sees only the
	        // size and resizable fields set above, not the subclass's own initialized fields.
	        configureDialog();
	        getContentPane().setLayout(new BorderLayout());
	        JPanel mainPanel = new JPanel();
	        // Called from the superclass constructor, so subclass field initializers have not run
	        // yet when createContents executes.
	        createContents(mainPanel);
	        getContentPane().add(mainPanel, BorderLayout.CENTER);
	        // The buttons are created only here, after createContents. A call to setDirty from
	        // inside createContents would hit a null applyBtn.
	        JPanel buttonPanel = createButtonPanel();
	        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Creates the contents of the dialog.
	 * 
	 * @param mainPanel the main panel of the dialog
	 */
	protected abstract void createContents(JPanel mainPanel);

	/**
	 * Configures the dialog box.
	 */
	protected void configureDialog() {
	        setResizable(resizable);
	        if(initialSize != null) {
	        	setSize(initialSize);
	        }	        
	}

	/**
	 * Returns whether one of the values has changed or not.
	 * 
	 * @return whether one of the values has changed or not.
	 */
	public boolean isDirty() {
		return dirty;
	}
	
	/**
	 * Sets the dirty state.
	 * 
	 * @param dirty new dirty state
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		// Apply is enabled exactly while there are unsaved changes.
		applyBtn.setEnabled(dirty);
	}

	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		SpringLayout springLayout;		
		springLayout = new SpringLayout();
		buttonPanel.setLayout(springLayout);
		okBtn = createOkButton();
		buttonPanel.add(okBtn);
		cancelBtn = createCancelButton();
		buttonPanel.add(cancelBtn);
		applyBtn = createApplyButton();
		// Apply starts disabled to match the initial clean state.
		applyBtn.setEnabled(false);
		buttonPanel.add(applyBtn);
		
		setButtonsPreferredSizes(new AbstractButton[] {okBtn, cancelBtn, applyBtn});
		        
		// The buttons are right-aligned in the order Ok, Cancel, Apply with 10-pixel gaps. The
		// panel height is the Apply button's bottom plus 10.
		springLayout.putConstraint(SpringLayout.EAST, applyBtn, -10, SpringLayout.EAST, buttonPanel);
		springLayout.putConstraint(SpringLayout.NORTH, applyBtn, 10, SpringLayout.NORTH, buttonPanel);
		springLayout.putConstraint(SpringLayout.SOUTH, buttonPanel, 10, SpringLayout.SOUTH, applyBtn);

		springLayout.putConstraint(SpringLayout.NORTH, cancelBtn, 0, SpringLayout.NORTH, applyBtn);
		springLayout.putConstraint(SpringLayout.EAST, cancelBtn, -10, SpringLayout.WEST, applyBtn);

		springLayout.putConstraint(SpringLayout.NORTH, okBtn, 0, SpringLayout.NORTH, applyBtn);
		springLayout.putConstraint(SpringLayout.EAST, okBtn, -10, SpringLayout.WEST, cancelBtn);
		
		return buttonPanel;
	}

	private JButton createApplyButton() {
		JButton btn = new JButton("Apply");
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nothing is applied while validateInput returns a message; the message is shown
				// and the dialog stays open.
				String err = validateInput();
				if(err != null) {
					JOptionPane.showMessageDialog(AbstractSettingsDialog.this, err, getTitle(), JOptionPane.ERROR_MESSAGE);
				} else {
					performApply();
				}
			}
		});
		btn.setMnemonic('a');
		return btn;
	}

	private JButton createOkButton() {
		JButton btn = new JButton("Ok");
		btn.setMnemonic('o');
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String err = validateInput();
				if(err != null) {
					JOptionPane.showMessageDialog(AbstractSettingsDialog.this, err, getTitle(), JOptionPane.ERROR_MESSAGE);
				} else {
					performOK();
				}
			}
		});
		return btn;
	}

	private JButton createCancelButton() {
		JButton btn = new JButton("Cancel");
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performCancel();
			}
		});
		btn.setMnemonic('c');
		return btn;
	}

	/**
	 * Call when apply button is pressed.
	 * This method can be overrriden by subclasses 
	 * in order to perform some action on apply.
	 */
	protected void performApply() {
		Settings.saveSettings();
		// Clearing the dirty flag after saving disables Apply again.
		setDirty(false);
	}

	/**
	 * Called when cancel button is pressed.
	 * This method can be overrriden by subclasses 
	 * in order to perform some action on cancel.
	 */
	protected void performCancel() {
		dispose();
	}

	/**
	 * Called when okay button is pressed.
	 * This method can be overrriden by subclasses 
	 * in order to perform some action on ok.
	 */
	protected void performOK() {
		// OK goes through performApply, so subclass overrides of apply also run on OK.
		performApply();
		dispose();
	}

	/**
	 * Checkes that values entered by the user are valid.
	 * 
	 * @return null if no error or a label of the error message.
	 */
	protected String validateInput() {
		return null;
	}

	/**
	 * Opens the dialog box.
	 */
	public void open() {		
		// Pack only without an explicit initial size, so a size given to the constructor is kept.
		if(initialSize == null) {
			pack();
		}
		setLocationRelativeTo(getOwner());
		// Pressing Enter triggers Ok, which also runs validation.
		getRootPane().setDefaultButton(okBtn);
		setVisible(true);
	}

}
