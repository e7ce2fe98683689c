/*
 * Shows an error or information dialog with a short message, an icon and a stack trace that is
 * hidden until the ">>" button expands it. Showing the dialog from any thread other than the event
 * thread blocks that thread until the window closes, because the windowClosed handler notifies the
 * monitor that setVisible waits on. The static message helpers either print the text to standard
 * output, standard error or a dump file, depending on the display_message setting, or show a
 * parentless dialog. If that dialog cannot be shown, they fall back to standard error.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.rts.Config;
import com.veltera.rts.ErrorBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/*
 * Swing version of the ErrorBox.
 */
public class SwingErrorBox extends JDialog {
  private static final long serialVersionUID = 1L;

  /**
   * nullIcon is set by the constructors that take an owner, so a caller's frame never gets its
   * icon replaced.
   */
  private boolean showDetails,nullIcon;
  private String trace;

  public SwingErrorBox(GuiFactoryImpl gf, String msg, String trace) {
    initialize(gf,msg,trace);
  }

  public SwingErrorBox( GuiFactoryImpl gf, String msg, String trace, Frame owner )
  {
	super(owner);
	nullIcon = true;
	initialize(gf,msg,trace);
  }

  public SwingErrorBox( GuiFactoryImpl gf, String msg, String trace, JDialog owner )
  {
	super(owner);
	nullIcon = true;
	initialize(gf,msg,trace);
  }

  private SwingErrorBox(String msg, String trace, String title, String imageName)
  {
	initialize(null,msg,trace, title, imageName );
  }
  private void initialize(GuiFactoryImpl gf, String msg, String trace) 
  {
	initialize(gf,msg,trace, "Exception caught!", "Error.gif");
  }
	
  private void initialize(GuiFactoryImpl gf, String msg, String trace, String title, String imageName)
  {
    this.trace = trace;

	// A JDialog built without an owner gets Swing's shared hidden owner frame, so only the unowned
	// constructors reach the icon call.
	if (getOwner() instanceof Frame && !nullIcon) ((Frame)getOwner()).setIconImage(createImage("veltera.png"));
	setTitle(title);

	addWindowListener(new WindowAdapter() {
	  public void windowClosed(WindowEvent evt) {
		// The lock is the dialog itself, matching the wait() in setVisible.
		synchronized (SwingErrorBox.this) {
		  SwingErrorBox.this.notify();
		}
	  }
	  public void windowClosing(WindowEvent evt) {
		// Dispose the window.  This generates a windowClosed event.
		SwingErrorBox.this.dispose();
	  }
	});
	// A null image name, used by no caller shown here, gives a label without an icon.
	ImageIcon icon = imageName != null ? new ImageIcon(createImage(imageName)) : null;
	JLabel lbl = new JLabel(msg, icon, JLabel.LEFT);
	lbl.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	getContentPane().add(lbl, BorderLayout.NORTH);
	JTextArea t = new JTextArea(trace);
	t.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
	t.setEditable(false);
	JScrollPane sp = new JScrollPane(t,
			 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			 JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	getContentPane().add(sp, BorderLayout.CENTER);
	// The trace area starts hidden; the toggle button shows it and re-packs the dialog.
	sp.setVisible(false);
	JPanel pb = new JPanel();
	FlowLayout fl = new FlowLayout();
	fl.setAlignment(FlowLayout.RIGHT);
	pb.setLayout(fl);
	fl.setVgap(5);
	fl.setHgap(5);
	final JButton p = new JButton(">>");
	p.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		if (showDetails) {
		  p.setText(">>");
		  showDetails = false;
		  sp.setVisible(false);
		  pack();
		} else {
		  p.setText("<<");
		  showDetails = true;
		  sp.setVisible(true);
		  pack();
		}
		Dimension d = getSize();
		Dimension screen = getToolkit().getScreenSize();
		// The dialog is centred on the screen and clamped at 0 when it is larger than the screen;
		// for a 600-pixel-wide dialog on a 1920-pixel screen, x = (1920 - 600) / 2 = 660.
		int x = (screen.width  - d.width)/2;
		int y = (screen.height - d.height)/2;
		if (x < 0) x = 0;
		if (y < 0) y = 0;
		setLocation(x, y);
	  }
	});
	pb.add(p);
	JButton b = new JButton("OK");
	b.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
		SwingErrorBox.this.dispose();
	  }
	});
	pb.add(b);
	getContentPane().add(pb, BorderLayout.SOUTH);
	// Enter activates OK, which disposes the dialog and, through windowClosed, releases the
	// waiting thread.
	rootPane.setDefaultButton(b);
    pack();
    b.setSize(b.getPreferredSize());
	b.requestFocusInWindow();

	Dimension d = getSize();
	Dimension screen = getToolkit().getScreenSize();
	int x = (screen.width  - d.width)/2;
	int y = (screen.height - d.height)/2;
	if (x < 0) x = 0;
	if (y < 0) y = 0;
	setLocation(x, y);
  }

  /**
   * Showing the dialog blocks the calling thread until the window is closed, except on the event
   * thread, which has to go on to run the dialog. The trace is then also printed to standard output.
   */
  public void setVisible(boolean b) {
	super.setVisible(b);
	if (b) {
      KeyboardBuffer.enable(null);
	  // If we are going to show this dialog, then wait for the user
	  // to press OK, unless this is the thread that handles the press.
	  synchronized (this) {
		try {
		  if (!SwingUtilities.isEventDispatchThread()) wait();
		} catch (InterruptedException e) {
		  // The interrupt flag is restored, and the trace is still printed below.
		  Thread.currentThread().interrupt();
		}
	  }
	  // Also print the trace to System.out.
	  System.out.println(trace);
	}
  }
  
  public static void message(String shMsg, Exception ex) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    ex.printStackTrace(pw);

    message(shMsg, sw.toString(),false);
  }

  public static void message(String shMsg, String lnMsg, boolean info) {
	// The info flag chooses both the title and the icon resource.
	message(shMsg,lnMsg,info?"Information":"Exception caught!",info?"Inform.gif":"Error.gif");
  }

  public static void message(String shMsg, String lnMsg, String title, String imageName) {
  	message(shMsg,lnMsg,title, imageName, 
			Config.getProperty(".display_message",0));
  }

  public static void message(String shMsg, String lnMsg, String title, 
							 String imageName, int dispMessage) {
	// The dialog is shown only when printMessage handled nothing, that is, when the display mode
	// is other than 1, 2 or 3.
	if (!printMessage(shMsg, lnMsg, dispMessage)) {
		try {
			new SwingErrorBox(shMsg, lnMsg, title, imageName).setVisible(true);
		} catch (Throwable ex) {
			// Any Throwable, including errors from a missing display, falls back to printing the
			// same text that the print modes produce.
			System.err.print(buildMessage(shMsg, lnMsg));
		}
	}
  }

  	public static boolean printMessage( String shMsg, String lnMsg) 
	{
  		return printMessage(shMsg, lnMsg, Config.getProperty(".display_message",0));
  	}
  	public static boolean printMessage( String shMsg, String lnMsg, int dispMessage) 
	{
		// Mode 1 prints to standard output, 2 to standard error and 3 to the dump file; 0 and any
		// other value return false.
		switch (dispMessage) {
			case 1: System.out.print(buildMessage(shMsg,lnMsg)); break;
			case 2: System.err.print(buildMessage(shMsg, lnMsg)); break;
			case 3: ErrorBox.dumpfile("", buildMessage(shMsg, lnMsg)); break;
			default: return false;
		}
  		return true;
  	}

  public static String buildMessage(String shMsg, String lnMsg) {
	StringWriter sw = new StringWriter();
	PrintWriter pw = new PrintWriter(sw);
	if (shMsg != null) {
	  String dashes = "";
	  // The loop runs length + 1 times, so the underline is one dash longer than the heading;
	  // "Error" gets 6 dashes.
	  for (int i = shMsg.length(); i >= 0; i--) {
		dashes += '-';
	  }
	  pw.println(shMsg);
	  pw.println(dashes);
	}
	if (lnMsg != null) {
		pw.println(lnMsg);
	}
    pw.close();
	return sw.toString();
  }

  /**
   * The image name is resolved as a resource relative to this class's package.
   */
  private static Image createImage(String name) {
  	  return Toolkit.getDefaultToolkit().createImage(SwingErrorBox.class.getResource(name));
  }
}
