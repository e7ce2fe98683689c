/*
 * Collects a user name, a password and an optional new password, either from the system console or
 * from a Swing frame. graphicalLogin builds the frame and wires its listeners. It then blocks
 * inside the overridden setVisible until the window-closed listener notifies the frame. Cancel or
 * closing the window writes -1 into callReturn[0]. The OK button disposes the frame only when
 * check accepts the new-password fields. The caller must pass callReturn with element 0 at 0 for a
 * completed login to produce a LoginResult.
 */
package com.veltera.rts;

public class LoginUI {

    /**
     * Holds one login's answers. consoleLogin always sets newPwd to an empty array.
     */
    public static class LoginResult {
	public char pwd[];
        public String user;
        public char newPwd[];
    }

    public static final int MINPASSLEN=1;

    /**
     * Bit flags combined into graphicalLogin's flags argument. MANDATORY shows a prompt from the
     * start and makes check reject an empty new password.
     */
    public static final int MANDATORY=(1<<0);
    public static final int CHECKWEAKNESS=(1<<1);

    public static LoginResult consoleLogin() {
	java.io.Console console = java.lang.System.console();
        // System.console returns null when no interactive console is attached, for example when
        // input or output is redirected. The method then returns null.
        if (console != null) {
	    LoginResult result = new LoginResult();
	    result.user = console.readLine(Factory.getSysMsg("username")+": ");
	    result.pwd = console.readPassword(Factory.getSysMsg("password")+": ");
	    result.newPwd = new char[0];
	    return result;
	} else {
	    System.out.println("command line login unsupported!");
	    return null;
	}
    }

    public static LoginResult graphicalLogin(final int flags, final int minPassLen,
			  final int callReturn[]) {

	// setVisible(true) waits on the frame's monitor, so graphicalLogin does not return until
	// windowClosed calls notify after a dispose. An interrupt restores the interrupt flag and
	// returns early.
	final javax.swing.JFrame f = new javax.swing.JFrame() {
	    public void setVisible(boolean b) {
		super.setVisible(b);
		if (b == true) {
		    synchronized(this) {
			try {
			    this.wait();
			} catch (InterruptedException e) {
			    Thread.currentThread().interrupt();
			}
		    }
		}
	    }
	};
	java.awt.Image img = 
	    java.awt.Toolkit.getDefaultToolkit().createImage(com.veltera.rts.LoginUI.class
							     .getResource("keyring.png"));
	final javax.swing.SpringLayout layout = new javax.swing.SpringLayout();
	final javax.swing.JPanel textPanel = new javax.swing.JPanel(layout);
	javax.swing.JPanel buttonPanel = new javax.swing.JPanel();
	javax.swing.JPanel bottomPanel = new javax.swing.JPanel();

	f.setTitle(Factory.getSysMsg("login"));
	f.addWindowListener(new java.awt.event.WindowAdapter() {
	    // Runs after dispose, whether it came from OK, cancel or closing the window, and releases
	    // the wait in setVisible.
	    public void windowClosed(java.awt.event.WindowEvent evt) {
		synchronized(f) {
		    f.notify();
		}
	    }
	    public void windowClosing(java.awt.event.WindowEvent evt) {
		// Marks the login as abandoned before disposing, so the caller gets null.
		callReturn[0] = -1;
		f.dispose();
	    }
	});

	final javax.swing.JLabel userLbl = new javax.swing.JLabel(Factory.getSysMsg("username"), javax.swing.SwingConstants.LEFT);
	textPanel.add(userLbl);		      
	final int columns=20;

	final javax.swing.JTextField user = new javax.swing.JTextField("", columns);
	textPanel.add(user);		      

	final javax.swing.JLabel passwdLbl = new javax.swing.JLabel(Factory.getSysMsg("password"), javax.swing.SwingConstants.LEFT);
	textPanel.add(passwdLbl);		      
	final javax.swing.JPasswordField passwd = new javax.swing.JPasswordField("", columns);
	textPanel.add(passwd);		      
	
	final javax.swing.JCheckBox changePasswd = new javax.swing.JCheckBox(Factory.getSysMsg("change_password"));
	textPanel.add(changePasswd);

	final javax.swing.JLabel npl1 = 
	    new javax.swing.JLabel(Factory.getSysMsg("new_password"), javax.swing.SwingConstants.LEFT);
	final javax.swing.JPasswordField newPasswd1 = new javax.swing.JPasswordField("", columns);
	final javax.swing.JLabel npl2 = 
	    new javax.swing.JLabel(Factory.getSysMsg("retype_password"), javax.swing.SwingConstants.LEFT);
	final javax.swing.JPasswordField newPasswd2 = new javax.swing.JPasswordField("", columns);

	// The new-password rows start disabled and are not added to the panel. The checkbox listener
	// adds them and lays them out.
	npl1.setEnabled(false);
	npl2.setEnabled(false);
	newPasswd1.setEnabled(false);
	newPasswd2.setEnabled(false);

	buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.TRAILING));
	final javax.swing.JButton okButton=new javax.swing.JButton(Factory.getSysMsg("login"));
	buttonPanel.add(okButton);

	final javax.swing.JButton cancelButton=new javax.swing.JButton(Factory.getSysMsg("msg_cancel"));
	buttonPanel.add(cancelButton);

	// Gives both buttons the wider preferred width, so widths 60 and 80 become 80 and 80.
	java.awt.Dimension d1=okButton.getPreferredSize();
	java.awt.Dimension d2=cancelButton.getPreferredSize();
	if (d1.width>d2.width)
	    cancelButton.setPreferredSize(new java.awt.Dimension(d1.width, d2.height));
	else
	    okButton.setPreferredSize(new java.awt.Dimension(d2.width, d1.height));

	bottomPanel.setLayout(new java.awt.BorderLayout());
	bottomPanel.add(buttonPanel, java.awt.BorderLayout.CENTER);

	final javax.swing.JLabel message = new javax.swing.JLabel("               " );
	message.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 2, 2, 2));
	bottomPanel.add(message, java.awt.BorderLayout.SOUTH);
	message.setForeground(java.awt.Color.red);

	if ((flags&MANDATORY)!=0) {
	    message.setText("msg_change_password");
	}

	// maxWidth is the widest of the four labels plus 5 pixels. It is the offset from each label's
	// west edge to its field, so all fields line up. For example, labels 50, 70, 90 and 110 wide
	// give 115.
	int maxWidth=0;
	for (javax.swing.JComponent cmp:new javax.swing.JComponent[] 
		{userLbl, passwdLbl, npl1, npl2}) {
	    int prefWidth=cmp.getPreferredSize().width;
	    if (prefWidth>maxWidth) {
		maxWidth=prefWidth;
	    }
	}
	maxWidth+=5;

	final int fMaxWidth = maxWidth;
	// Deselecting removes the new-password rows, clears their text and constraints, and pins the
	// panel bottom to the checkbox again. Selecting re-adds the rows below the checkbox with the
	// same label-to-field offset and pins the panel bottom to the second field. pack then resizes
	// the frame to the new height.
	changePasswd.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent e) {
		if (e.getStateChange()==java.awt.event.ItemEvent.DESELECTED) {
		    textPanel.remove(npl1);
		    textPanel.remove(npl2);
		    textPanel.remove(newPasswd1);
		    textPanel.remove(newPasswd2);
		    npl1.setEnabled(false);
		    npl2.setEnabled(false);
		    newPasswd1.setText("");
		    newPasswd2.setText("");
		    newPasswd1.setEnabled(false);
		    newPasswd2.setEnabled(false);
		    layout.removeLayoutComponent(npl1);
		    layout.removeLayoutComponent(npl2);
		    layout.removeLayoutComponent(newPasswd1);
		    layout.removeLayoutComponent(newPasswd2);
		    layout.putConstraint(javax.swing.SpringLayout.SOUTH, textPanel, 
					 8, javax.swing.SpringLayout.SOUTH, changePasswd);
		    message.setText("               ");
		} else {
		    textPanel.add(npl1);		      
		    textPanel.add(npl2);		      
		    textPanel.add(newPasswd1);		      
		    textPanel.add(newPasswd2);		      
		    npl1.setEnabled(true);
		    npl2.setEnabled(true);
		    newPasswd1.setEnabled(true);
		    newPasswd2.setEnabled(true);

		    layout.putConstraint(javax.swing.SpringLayout.WEST, npl1, 0, 
					 javax.swing.SpringLayout.WEST, userLbl);
		    layout.putConstraint(javax.swing.SpringLayout.NORTH, npl1, 
					 10, javax.swing.SpringLayout.SOUTH, changePasswd);
		    layout.putConstraint(javax.swing.SpringLayout.NORTH, newPasswd1, 
					 -2, javax.swing.SpringLayout.NORTH, npl1);
		    layout.putConstraint(javax.swing.SpringLayout.WEST, newPasswd1, 
					 fMaxWidth, javax.swing.SpringLayout.WEST, npl1);

		    layout.putConstraint(javax.swing.SpringLayout.WEST, npl2, 0, 
					 javax.swing.SpringLayout.WEST, userLbl);
		    layout.putConstraint(javax.swing.SpringLayout.NORTH, npl2, 
					 10, javax.swing.SpringLayout.SOUTH, npl1);
		    layout.putConstraint(javax.swing.SpringLayout.NORTH, newPasswd2, 
					 -2, javax.swing.SpringLayout.NORTH, npl2);
		    layout.putConstraint(javax.swing.SpringLayout.WEST, newPasswd2, 
					 fMaxWidth, javax.swing.SpringLayout.WEST, npl2);
		    layout.putConstraint(javax.swing.SpringLayout.SOUTH, textPanel, 
					 8, javax.swing.SpringLayout.SOUTH, newPasswd2);
		}
		f.pack();
	    }
	});

	okButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent e) {
		// OK validates only the new-password fields; the user name and current password are passed
		// back unchecked.
		if(check(newPasswd1, newPasswd2, message, flags, minPassLen))
		    f.dispose();
	    }
	});

	cancelButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent e) {
		callReturn[0] = -1;
		f.dispose();
	    }
	});

	// setup layout
	layout.putConstraint(javax.swing.SpringLayout.NORTH, userLbl, 
			     10, javax.swing.SpringLayout.NORTH, textPanel);
	layout.putConstraint(javax.swing.SpringLayout.WEST, userLbl, 
			     8, javax.swing.SpringLayout.WEST, textPanel);
	layout.putConstraint(javax.swing.SpringLayout.NORTH, user, 
			     -2, javax.swing.SpringLayout.NORTH, userLbl);
	layout.putConstraint(javax.swing.SpringLayout.WEST, user, 
			     maxWidth, javax.swing.SpringLayout.WEST, userLbl);
	layout.putConstraint(javax.swing.SpringLayout.WEST, passwdLbl, 
			     0, javax.swing.SpringLayout.WEST, userLbl);
	layout.putConstraint(javax.swing.SpringLayout.NORTH, passwdLbl, 
			     10, javax.swing.SpringLayout.SOUTH, userLbl);
	layout.putConstraint(javax.swing.SpringLayout.NORTH, passwd, 
			     -2, javax.swing.SpringLayout.NORTH, passwdLbl);
	layout.putConstraint(javax.swing.SpringLayout.WEST, passwd, 
			     maxWidth, javax.swing.SpringLayout.WEST, passwdLbl);
	layout.putConstraint(javax.swing.SpringLayout.WEST, changePasswd, 
			     0, javax.swing.SpringLayout.WEST, userLbl);
	layout.putConstraint(javax.swing.SpringLayout.NORTH, changePasswd, 
			     10, javax.swing.SpringLayout.SOUTH, passwdLbl);
	// The panel's east and south edges follow the user field and the checkbox, which gives the
	// panel its preferred size with 8-pixel margins.
	layout.putConstraint(javax.swing.SpringLayout.EAST, textPanel, 
			     8, javax.swing.SpringLayout.EAST, user);
	layout.putConstraint(javax.swing.SpringLayout.SOUTH, textPanel, 
			     8, javax.swing.SpringLayout.SOUTH, changePasswd);

	javax.swing.JPanel headerPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
	javax.swing.JLabel l = new javax.swing.JLabel(new javax.swing.ImageIcon(img));
	l.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 5, 15));
	headerPanel.add(l, java.awt.BorderLayout.EAST);
	l = new javax.swing.JLabel(Factory.getSysMsg("authentication"));
	l.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 5, 15));
	l.setFont(l.getFont().deriveFont(18f));
	headerPanel.add(l, java.awt.BorderLayout.CENTER);
	headerPanel.setBackground(java.awt.Color.white);
	headerPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, java.awt.Color.darkGray));
	f.getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);
	f.getContentPane().add(textPanel, java.awt.BorderLayout.CENTER);
	f.getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

	f.getRootPane().setDefaultButton(okButton);

	f.setResizable(false);
	f.pack();

	// center the window on the screen
	java.awt.Dimension d=f.getSize();
	java.awt.Dimension screen=f.getToolkit().getScreenSize();
	int x=(screen.width-d.width)/2;
	int y=(screen.height-d.height)/2;
	// Clamps the frame to the top-left corner when it is larger than the screen.
	if (x<0) x=0;
	if (y<0) y=0;
	f.setLocation(x, y);

	// Blocks until the frame is disposed; see the overridden setVisible.
	f.setVisible(true);
	// Only a callReturn[0] still at 0 means OK was accepted. newPwd is empty when the checkbox was
	// left off, because deselecting clears both new-password fields.
	if (callReturn[0]==0) {
	    LoginResult result=new LoginResult();
	    result.pwd = passwd.getPassword();
	    result.user = user.getText();
	    result.newPwd = newPasswd1.getPassword();
	    return result;
	} else {
	    return null;
	}

    }

    /**
     * Compares the two new-password fields, then overwrites the copies with spaces. It sets
     * message and returns false on a mismatch, on an empty password while MANDATORY is set, or on
     * a non-empty password shorter than minPassLen.
     */
    private static boolean check(javax.swing.JPasswordField newPasswd1, 
			         javax.swing.JPasswordField newPasswd2, 
				 javax.swing.JLabel message,
				 int flags, int minPassLen) {

	char p1[] = newPasswd1.getPassword();
	char p2[] = newPasswd2.getPassword();
	
	// i reaches p1.length only when the arrays have equal length and no character differs; -1
	// marks a length mismatch. "ab" against "ac" stops at 1 and fails. Two empty fields end at 0,
	// which equals the length, so they match.
	int i=-1;
	if (p1.length==p2.length) {
	    for (i=0; i<p1.length; i++) {
		if (p1[i]!=p2[i]) break;
	    }
	}

	for (int j=0; j<p1.length; j++) p1[j]=' ';
	for (int j=0; j<p2.length; j++) p2[j]=' ';

	if (i!=p1.length) {
	    message.setText(Factory.getSysMsg("msg_password_not_match"));
	    return false;
	}

	if ((flags&MANDATORY)!=0 && p1.length==0) {
	    message.setText("msg_password_mandatory");
	    return false;
	}

	// An empty new password passes this test, so with MANDATORY off, blank fields mean no password
	// change.
	if (p1.length>0 && p1.length<minPassLen) {
	    message.setText("msg_password_too_short");
	    return false;
	}

	return true;
    }

}
