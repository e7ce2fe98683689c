/*
 * Shows a Swing progress window that is driven by remote calls. The constructor decodes the style
 * bits, builds either a modal JDialog or a non-modal JFrame around a ProgressDialogPanel, shows it
 * and records a start time. setProgress, setLine, queryCancel and resetTimer act only while the
 * window exists. destroy disposes it and nulls the fields, which turns later calls into no-ops.
 * Cancel state lives in the panel: the button or the window's close box sets it, and callers poll
 * it through queryCancel. KeyboardBuffer is switched off while the window is shown and back on in
 * destroy.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalImage;
import com.veltera.rts.Factory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Swing implementation of <code>RemoteProgressDialog</code>: shows a
 * progress window with three text lines, a progress bar and a cancel button.
 */
public class RemoteProgressDialogImpl extends ClientRemoteObject implements RemoteProgressDialog {
	/**
	 * Null means destroyed; isDestroyed tests exactly this.
	 */
	private Window progressDialog;
	private ProgressDialogPanel panel;
	private boolean autoTime;
	private boolean noTime;
	private String cancelMessage;
	/**
	 * Start of the time estimate in milliseconds: set when the window is shown, reset by
	 * resetTimer and zeroed by destroy.
	 */
	private long time;
	
	private static class ProgressDialogPanel extends JPanel {
		JLabel line1, line2, line3;
		JLabel customIcon;
		JProgressBar progress;
		JButton cancel;
		/**
		 * Only ever set to true; queryCancel and setLine read it.
		 */
		boolean canceled;
		String cancelMessage;
		
		public ProgressDialogPanel(Image image, boolean indeterminate, 
				String cancelMessage) {
			this.cancelMessage = cancelMessage;
			setLayout(new BorderLayout());
			JPanel topPanel = new JPanel(new BorderLayout(5, 10));
			line1 = new JLabel();
			line1.setFont(new java.awt.Font("Dialog", 1, 20));
			line1.setPreferredSize(new java.awt.Dimension(0, 40));
			topPanel.add(line1, BorderLayout.CENTER);
			customIcon = new JLabel();
			if (image != null) {
				customIcon.setIcon(new ImageIcon(image));
			}
			topPanel.add(customIcon, BorderLayout.EAST);
			topPanel.setPreferredSize(new java.awt.Dimension(550, 100));
			topPanel.setBackground(Color.white);
			topPanel.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(0, 0, 1, 0, Color.darkGray),
					BorderFactory.createEmptyBorder(8, 10, 8, 10)));
			add(topPanel, BorderLayout.NORTH);
			
			JPanel centerPanel = new JPanel(new BorderLayout(5, 10));
			// Two rows, line2 above line3.
			JPanel infoPanel = new JPanel(new GridLayout(2, 0, 5, 10));
			infoPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			line2 = new JLabel();
			line2.setFont(new java.awt.Font("Dialog", 0, 12));
			line2.setText("");
			line2.setPreferredSize(new java.awt.Dimension(0, 20));
			infoPanel.add(line2);
			line3 = new JLabel();
			line3.setFont(new java.awt.Font("Dialog", 0, 12));
			line3.setText("");
			line3.setPreferredSize(new java.awt.Dimension(0, 20));
			infoPanel.add(line3);
			centerPanel.add(infoPanel, BorderLayout.NORTH);
			
			progress = new JProgressBar(JProgressBar.HORIZONTAL);
			progress.setPreferredSize(new java.awt.Dimension(0, 25));
			// An indeterminate bar animates without a value; otherwise its range is 0 to 100, the
			// percentage that setProgress scales to.
			if (indeterminate) {
				progress.setIndeterminate(true);
			} else {
				progress.setMinimum(0);
				progress.setMaximum(100);
				progress.setValue(0);
			}
			centerPanel.add(progress, BorderLayout.CENTER);
			centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			add(centerPanel, BorderLayout.CENTER);

			JPanel bottomPanel = new JPanel(new BorderLayout());
			cancel = new JButton(Factory.getSysMsg("msg_cancel"));
			bottomPanel.add(cancel, BorderLayout.EAST);
			bottomPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
			add(bottomPanel, BorderLayout.SOUTH);
			
			cancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setCanceled();
				}
			});
		}
		
		void setCanceled() {
			canceled = true;
			cancel.setEnabled(false);
			progress.setIndeterminate(true);
			if (cancelMessage != null && cancelMessage.length() > 0) {
				line3.setText(cancelMessage);
			}
		}
	}
	
	/** 
	 * Creates a new instance of RemoteProgressDialogImpl
	 */
	public RemoteProgressDialogImpl() throws IOException {}

	/**
	 * Create a remote PROGRESS DIALOG object
	 */
	public RemoteProgressDialogImpl(String title, String cancelMessage, int style,
			LocalImage customIcon, BorderedFrame parent) throws IOException {

		if (title == null) {
			title = "W$PROGRESSDIALOG";
		}
		// An empty string lets setLine call length() without a null check.
		if (cancelMessage == null) {
			cancelMessage = "";
		}
		this.cancelMessage = cancelMessage;
		
		// Style bits: 1 modal, 2 autoTime, 4 noTime, 0x10 indeterminate; for example, style 3
		// gives a modal dialog with a time estimate.
		autoTime = (style & 2) == 2;
		noTime = (style & 4) == 4;
		boolean modal = (style & 1) == 1;
		boolean indeterminate = (style & 0x10) == 0x10;
				
		JFrame frame = null;
		JDialog dialog = null;
		Window owner;
		// The owner is kept only to centre the window over it.
		if (modal) {
			if (parent != null) {
				if (parent.isJFrame()) {
					progressDialog = dialog = new JDialog(parent.getJFrame(), title, true);
					owner = parent.getJFrame();
				} else {
					progressDialog = dialog = new JDialog(parent.getJDialog(), title, true);
					owner = parent.getJDialog();
				}
			} else {
				progressDialog = dialog = new JDialog((JFrame)null, title, true);
				owner = null;
			}
		} else {
			progressDialog = frame = new JFrame(title);
			owner = null;
		}
		
		panel = new ProgressDialogPanel(customIcon != null ? 
				customIcon.getImage() : null, indeterminate, this.cancelMessage);
		// Together with DO_NOTHING_ON_CLOSE, closing the window does not hide it; it only marks
		// the dialog canceled, so it stays until destroy.
		progressDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				panel.setCanceled();
			}
		});

		if (frame != null) {
			frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			frame.getContentPane().setLayout(new BorderLayout());
			frame.getContentPane().add(panel, BorderLayout.CENTER);
			frame.setResizable(false);
		} else {
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			dialog.getContentPane().setLayout(new BorderLayout());
			dialog.getContentPane().add(panel, BorderLayout.CENTER);
			dialog.setResizable(false);
		}

		// pack runs first so the size is known when centring; a null owner centres on the screen.
		progressDialog.pack();
		progressDialog.setLocationRelativeTo(owner);

		Runnable run = new Runnable() {
			public void run() {
				progressDialog.setVisible(true);
			}
		};
		
		KeyboardBuffer.setBufferOff();
		
		// setVisible on a modal dialog blocks until it closes, so it runs on a new thread, letting
		// the constructor return and the caller drive progress.
		if (modal) {
			new Thread(run).start();
		} else {
			run.run();
		}
		time = System.currentTimeMillis();
	}
	
	protected boolean isDestroyed() {
		return progressDialog == null;
	}
	
	/**
	 * Repeated calls do nothing, so the keyboard buffer is switched on only once.
	 */
	public void destroy() throws IOException {
		if (!isDestroyed()) {
			progressDialog.dispose();
			progressDialog = null;
			panel = null;
			time = 0;
			KeyboardBuffer.setBufferOn();
		}
	}

	/**
	 * Sets the progress given the completed amount out of a total
	 */
	public void setProgress(int value, int max) throws IOException {
		if (!isDestroyed()) {
			// max is at least 1 to avoid division by zero, and value is capped at max before
			// conversion to a percentage; for example, 300 of 1000 gives 30.
			max = Math.max(1, max);
			value = Math.min(value, max);
			value = Math.round(((float)value / max) * 100);
			
			panel.progress.setValue(value);
			
			// The value > 0 guard prevents division by zero in the estimate below.
			if (autoTime && !noTime && value > 0) {
				long timeElapsed = System.currentTimeMillis() - time;
				// Remaining time is extrapolated linearly; at 30% after 6000 ms it is 6000 * 70 /
				// 30 = 14000 ms, shown as "About 14 seconds remaining".
				long timeRemaining = Math.round(
						(double)timeElapsed * (100 - value) / value);
				StringBuilder sb = new StringBuilder();
				sb.append("About "); //$NON-NLS-1$
				// Hours and minutes appear only when non-zero, and seconds always appear; 3725000
				// ms gives "About 1 hour 2 minutes 5 seconds remaining". Only a count of exactly 1
				// takes the singular.
				long h = timeRemaining / (60L*60L*1000L);
				if (h > 0) {
					sb.append(h)
						.append(" hour"); //$NON-NLS-1$
					if (h > 1) {
						sb.append("s"); //$NON-NLS-1$
					}
					sb.append(" "); //$NON-NLS-1$
					timeRemaining = timeRemaining % (60L*60L*1000L);
				}
				long m = timeRemaining / (60*1000);
				if (m > 0) {
					sb.append(m).append(" minute"); //$NON-NLS-1$
					if (m > 1) {
						sb.append("s"); //$NON-NLS-1$
					}
					sb.append(" "); //$NON-NLS-1$
					timeRemaining = timeRemaining % (60*1000);
				}
				long s = timeRemaining / 1000;
				sb.append(s).append(" second"); //$NON-NLS-1$
				if (s != 1) {
					sb.append("s"); //$NON-NLS-1$
				}
				sb.append(" remaining"); //$NON-NLS-1$
				
				panel.line3.setText(sb.toString());
			} 
		}
	}

	/**
	 * Tests whether the user has canceled the PROGRESS DIALOG through
	 * the cancel button or by closing the window.
	 * @return true if the user canceled the PROGRESS DIALOG
	 */
	public boolean queryCancel() throws IOException {
		// After destroy it reports false, not the last cancel state.
		if (!isDestroyed()) {
			return panel.canceled;
		}
		return false;
	}

	public void setLine(String text, int lineNumber, 
			boolean compressText) throws IOException {
		// Null text and line numbers other than 1 to 3 are ignored.
		if (!isDestroyed() && text != null) {
			switch (lineNumber) {
			case 1:
				panel.line1.setText(text);
				break;
			case 2:
				panel.line2.setText(text);
				break;
			case 3:
				if (!autoTime && (!panel.canceled || cancelMessage.length() == 0)) {
					panel.line3.setText(text);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Restart the time used to estimate the remaining time
	 */
	public void resetTimer() throws IOException {
		if (!isDestroyed()) {
			// Only the baseline moves, so the next estimate divides the time since this call by
			// the current percentage.
			time = System.currentTimeMillis();
		}
	}
	
	/**
	 * Demo run with style 2, a non-modal window with autoTime, using an icon loaded as a resource
	 * of another class. Because autoTime is set, the line-3 texts below are ignored and the
	 * estimate shows instead.
	 */
	public static void main(String[] args) throws Exception {
		Class<?> cls = Class.forName("com.veltera.updater.NotificationWindow");
		RemoteProgressDialogImpl rpd = new RemoteProgressDialogImpl("Test", "Canceled.", 2, 
				new LocalImage(Toolkit.getDefaultToolkit().createImage(
						cls.getResource("deficon64x64.png")), 0), null);
		rpd.setLine("Download...", 1, false);
		rpd.setLine("File 'test.cbl'", 2, false);

		int i;
		// Three one-second steps leave i at 400 unless canceled, and the next loop continues from
		// there in four-second steps.
		for (i = 100; i <= 300; i+=100) {
			Thread.sleep(1000);
			// Polling before each step stops the demo as soon as the user cancels.
			if (rpd.queryCancel()) {
				break;
			}
			rpd.setProgress(i, 1000);
			rpd.setLine("Completed " + (Math.round(((float)i / 1000) * 100)) + "%", 3, false);
		}

		for (; i <= 1000; i+=100) {
			Thread.sleep(4000);
			if (rpd.queryCancel()) {
				break;
			}
			rpd.setProgress(i, 1000);
			rpd.setLine("Completed " + (Math.round(((float)i / 1000) * 100)) + "%", 3, false);
		}
		
		Thread.sleep(1000);
		rpd.setLine("Finish.", 3, false);
		Thread.sleep(2000);
		rpd.destroy();
	}	
}
