/*
 * Asks for a trace level and an optional log file and, when OK is pressed, turns them into a
 * "tron" command string that the caller reads with getCommandString after the dialog closes. The
 * constructor builds a fixed-size window with a SpringLayout input panel in the center and an
 * OK/Close button row at the bottom; only OK calls makeString before closing. A main method opens
 * the dialog from an empty frame when F1 is pressed.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class TraceDialog extends DebugDialog {

    private static final long serialVersionUID = 123L;

    private JTextField levelField;
    private JTextField logfileField;

    private JButton ok,
    				close;

    /**
     * Null until OK is pressed with a level, reset to null by OK with an empty level; Close leaves
     * it unchanged.
     */
    private String commandString;

    public TraceDialog(JFrame parent, String title, boolean modal) {
        super(parent, title, modal);
        setResizable(false);
        setSize(370, 130);
        getContentPane().setLayout(new BorderLayout());

        SpringLayout springLayout = new SpringLayout();
        JPanel mainPanel = new JPanel(springLayout);
		JLabel levelLbl = new JLabel("Trace level:");
		mainPanel.add(levelLbl);
		levelField = new JTextField(5);
	    levelField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(levelField));
		mainPanel.add(levelField);
		JLabel logLbl = new JLabel("Log file:");
		mainPanel.add(logLbl);
		logfileField = new JTextField(15);
	    logfileField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(logfileField));
		mainPanel.add(logfileField);
		JButton btn = new JButton("...");
		btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens in the user's home directory, or the current directory if that
                // property is unset; cancelling leaves the log file field as it was.
                JFileChooser jfc = new JFileChooser(new File(System.getProperty("user.home", ".")));
                if (jfc.showDialog(TraceDialog.this, "OK") != JFileChooser.APPROVE_OPTION)
                    return;
                File selFile = jfc.getSelectedFile();
                if (selFile != null)
                	logfileField.setText(selFile.getPath());
            }
        });
		mainPanel.add(btn);
        springLayout.putConstraint("West", levelLbl, 5, "West", mainPanel);
        springLayout.putConstraint("North", levelLbl, 7, "North", mainPanel);
        springLayout.putConstraint("West", levelField, 3, "East", levelLbl);
        springLayout.putConstraint("North", levelField, -2, "North", levelLbl);
        springLayout.putConstraint("West", logLbl, 0, "West", levelLbl);
        springLayout.putConstraint("North", logLbl, 10, "South", levelLbl);
        springLayout.putConstraint("West", logfileField, 0, "West", levelField);
        springLayout.putConstraint("North", logfileField, -2, "North", logLbl);
        springLayout.putConstraint("West", btn, 3, "East", logfileField);
        springLayout.putConstraint("North", btn, -2, "North", logfileField);
        // Fixes the "..." button at 20 pixels wide; the panel's east edge then ends 5 pixels after
        // it.
        springLayout.putConstraint("East", btn, 20, "West", btn);
        springLayout.putConstraint("East", mainPanel, 5, "East", btn);

        SpringLayout buttonsLayout = new SpringLayout();
        JPanel buttonPanel = new JPanel(buttonsLayout);

        ok = new JButton("OK");
        ok.setMnemonic('o');
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent  e) {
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
        setButtonsPreferredSizes(new AbstractButton[]{ok, close});
		// Close is anchored 10 pixels from the right edge and OK sits 10 pixels left of it; the
		// panel's south constraint sets its height to the buttons plus 10-pixel margins.
		buttonsLayout.putConstraint("East",  close,        -10,     "East",  buttonPanel);
		buttonsLayout.putConstraint("North",  close,        10,     "North",  buttonPanel);
        buttonsLayout.putConstraint("South",    buttonPanel,           10,     "South",     close);
        buttonsLayout.putConstraint("North", ok, 0, "North", close);
        buttonsLayout.putConstraint("East",  ok,        -10,  "West",  close);


        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * On showing, the dialog is centered over its parent and OK becomes the default button, so
     * Enter runs makeString and closes; hiding skips both steps.
     */
    public void setVisible(boolean b) {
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
     * The level must be non-empty; the log file is optional and wrapped in double quotes. Level
     * "2" with file "out.txt" gives tron 2 "out.txt", level "2" alone gives tron 2, and no level
     * gives null whatever the file field holds.
     */
    private void makeString() {
    	String s;
		if ((s = levelField.getText()).length() > 0) {
            commandString = "tron "+s;
    		if ((s = logfileField.getText()).length() > 0)
    			commandString += " \""+s+"\"";
		} else {
		    commandString = null;
		}

    }

    /**
     * The frame exits the program when closed, and F1 pressed while the frame has keyboard focus
     * opens a new modal trace dialog.
     */
    public static void main(String[] args) throws Exception {
	    final JFrame f = new JFrame("Trace On");
	    f.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
	    f.setSize(600, 600);
	    f.setLocationRelativeTo(null);
	    f.addKeyListener(new KeyAdapter() {
	        @Override
            public void keyPressed(KeyEvent e) {
	            if (e.getKeyCode() == KeyEvent.VK_F1)
	                new TraceDialog(f, "Start tracing", true).setVisible(true);
	        }
	    });
	    f.setVisible(true);
    }

}
