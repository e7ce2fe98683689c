/*
 * Shows a dialog that asks for a host name and a port number, prefilled from the given defaults,
 * and lays out both rows and the OK/Close buttons with SpringLayout constraints. OK parses the
 * port first. Only when the port is a whole number does OK store the trimmed host and port, set
 * the OK flag and close; Close just closes. Callers show the dialog, then check isOk() before
 * reading getHost() and getPort(), since those hold nothing until OK succeeds.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class ConnectDialog extends DebugDialog {
	private static final long serialVersionUID = 123L;

	private JTextField hostField;

	private JTextField portField;

	private String hostname;

	private int port;

	/**
	 * Starts false and becomes true only after the port parses; nothing in this class sets it back
	 * to false.
	 */
	private boolean isOk;

	private JButton ok;

	private JButton close;

	public ConnectDialog(final JFrame parent, String title,
			boolean modal, String defHost, String defPort) {
		super(parent, title, modal);

		setResizable(false);
		getContentPane().setLayout(new BorderLayout());

		SpringLayout springLayout = new SpringLayout();
		JPanel mainPanel = new JPanel(springLayout);
		JLabel hostLbl = new JLabel("Host name:");
		mainPanel.add(hostLbl, BorderLayout.NORTH);

		hostField = new JTextField(20);
		hostField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
				hostField));
		mainPanel.add(hostField);
		if (defHost != null) {
			hostField.setText(defHost);
		}

		JLabel portLbl = new JLabel("Port number:");
		mainPanel.add(portLbl, BorderLayout.NORTH);
		portField = new JTextField(6);
		portField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
				portField));
		mainPanel.add(portField);
		if (defPort != null)
			portField.setText(defPort);

		SpringLayout buttonsLayout = new SpringLayout();
		JPanel buttonPanel = new JPanel(buttonsLayout);

		ok = new JButton("OK");
		ok.setMnemonic('o');
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The port is parsed first, so a bad port stops before hostname or isOk
					// change. " 8080 " trims to 8080 and closes the dialog, while "80a" throws,
					// shows the error and keeps the dialog open. Only the number format is
					// checked, so -1 or 70000 pass.
					port = Integer.parseInt(portField.getText()
							.trim());
					hostname = hostField.getText().trim();
					isOk = true;
					closeDialog();
				} catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(ConnectDialog.this,
							"Incorrect port number!", getTitle(),
							JOptionPane.ERROR_MESSAGE);
				}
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

		// layout for the main panel
		springLayout
				.putConstraint(SpringLayout.NORTH, hostLbl, 5, SpringLayout.NORTH, mainPanel);
		springLayout.putConstraint(SpringLayout.WEST, hostLbl, 5, SpringLayout.WEST, mainPanel);
		springLayout.putConstraint(SpringLayout.NORTH, hostField, -2,
				SpringLayout.NORTH, hostLbl);
		// The host field's left edge follows the port field, which sits 3 pixels right of its
		// label, so both fields start at the same x. The port field's east constraint below then
		// gives both fields the same width.
		springLayout.putConstraint(SpringLayout.WEST, hostField, 0, SpringLayout.WEST, portField);
		springLayout.putConstraint(SpringLayout.EAST, mainPanel, 5, SpringLayout.EAST, hostField);
		springLayout.putConstraint(SpringLayout.NORTH, portLbl, 15,
				SpringLayout.SOUTH, hostLbl);
		springLayout.putConstraint(SpringLayout.WEST, portLbl, 0, SpringLayout.WEST, hostLbl);
		springLayout.putConstraint(SpringLayout.WEST, portField, 3,
				SpringLayout.EAST, portLbl);
		springLayout.putConstraint(SpringLayout.NORTH, portField, -2,
				SpringLayout.NORTH, portLbl);
		springLayout.putConstraint(SpringLayout.EAST, portField, 0, SpringLayout.EAST, hostField);
		springLayout.putConstraint(SpringLayout.EAST, mainPanel, 5,
				SpringLayout.EAST, hostField);
		// The panel's size comes from the fields: 5 pixels past the host field's right edge and
		// below the port field's bottom.
		springLayout.putConstraint(SpringLayout.SOUTH, mainPanel, 5,
				SpringLayout.SOUTH, portField);

		// layout for the buttons panel
		setButtonsPreferredSizes(new AbstractButton[] { ok, close });
		// Close is pinned 10 pixels from the right edge, and OK sits 10 pixels left of Close on
		// the same top line. The panel's height is Close's bottom plus 10.
		buttonsLayout.putConstraint(SpringLayout.EAST, close, -10,
				SpringLayout.EAST, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.NORTH, close, 10,
				SpringLayout.NORTH, buttonPanel);
		buttonsLayout.putConstraint(SpringLayout.SOUTH, buttonPanel, 10,
				SpringLayout.SOUTH, close);
		buttonsLayout.putConstraint(SpringLayout.NORTH, ok, 0, SpringLayout.NORTH, close);
		buttonsLayout.putConstraint(SpringLayout.EAST, ok, -10, SpringLayout.WEST, close);

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		pack();
	}

	public void setVisible(boolean b) {
		// Centring and making OK the default button happen only when the dialog is shown with a
		// parent; then Enter runs OK's parse-and-close path.
		if (b && getParent() != null) {
			setLocationRelativeTo(getParent());
			getRootPane().setDefaultButton(ok);
		}
		super.setVisible(b);
	}

	public boolean isOk() {
		return isOk;
	}

	/**
	 * Null until OK succeeds; getPort likewise returns 0 until then.
	 */
	public String getHost() {
		return hostname;
	}

	public int getPort() {
		return port;
	}

}
