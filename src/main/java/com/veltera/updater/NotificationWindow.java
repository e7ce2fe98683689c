/*
 * Shows a Swing progress window for an update running on another thread. The worker sets labels,
 * appends to the log and finally calls ok, ko or oo. Every widget change is queued on the event
 * thread, while the shared flags interrupted and closed are volatile and guarded by the object's
 * monitor. The user's Cancel sets interrupted, which the worker notices at its next log call;
 * closing wakes a finish that is waiting. In a headless JVM no frame is made and all text goes to
 * standard output.
 */
package com.veltera.updater;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The software updater's progress window: the activity, the update site and the file being
 * loaded, a log, and a Cancel/Close button. Cancel (or closing the window) interrupts the update:
 * the next log call throws Interrupt. Without a display the log goes to standard output.
 */
public class NotificationWindow {

	/**
	 * The user interrupted the update.
	 */
	public static class Interrupt extends Exception {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * When true, finish returns right after showing its message instead of waiting for the user.
	 */
	private final boolean closeWhenFinish;
	/**
	 * Set on the event thread and read by the worker, hence volatile.
	 */
	private volatile boolean interrupted;
	private volatile boolean closed;
	private JFrame frame;
	private JLabel activity, location, filename, status;
	private JTextArea logArea;
	private JButton button;

	/**
	 * @param closeWhenFinish false keeps the window open at the end until the user closes it
	 */
	public NotificationWindow(String title, boolean closeWhenFinish) {
		this.closeWhenFinish = closeWhenFinish;
		// No frame or widgets are built here, so every later call either tests for null or prints
		// instead.
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(title);
			return;
		}
		frame = new JFrame(title);
		// The window manager's close is routed through close(), so closing the window counts as
		// Cancel while an update runs.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		JPanel top = new JPanel(new GridLayout(4, 1));
		top.add(activity = new JLabel(" "));
		top.add(location = new JLabel(" "));
		top.add(filename = new JLabel(" "));
		top.add(status = new JLabel(" "));
		logArea = new JTextArea(12, 60);
		logArea.setEditable(false);
		button = new JButton("Cancel");
		button.addActionListener(e -> close());
		frame.getContentPane().add(top, BorderLayout.NORTH);
		frame.getContentPane().add(new JScrollPane(logArea), BorderLayout.CENTER);
		frame.getContentPane().add(button, BorderLayout.SOUTH);
		frame.pack();
		frame.setLocationRelativeTo(null);
	}

	private synchronized void close() {
		// A close counts as an interruption only while the button still reads Cancel; after finish
		// relabels it Close, closing only ends the wait.
		if (!closed && button != null && "Cancel".equals(button.getText())) {
			interrupted = true;
		}
		closed = true;
		// Wakes the worker blocked in finish.
		notifyAll();
	}

	private static void setText(final JLabel label, final String text) {
		if (label != null) {
			// Labels are updated on the event dispatch thread, as Swing requires, and a null text
			// shows as a single space.
			SwingUtilities.invokeLater(() -> label.setText(text == null ? " " : text));
		}
	}

	public void setActivityName(String name) {
		setText(activity, name);
	}

	public void setCustomIcon(String iconFile) {
		if (frame != null) {
			frame.setIconImage(new ImageIcon(iconFile).getImage());
		}
	}

	/**
	 * Shows the update site.
	 */
	public void setLocation(String site) {
		setText(location, site);
	}

	public void setFilename(String name) {
		setText(filename, name);
	}

	public void log(final String line) throws Interrupt {
		// Cancellation is noticed only here, so a worker that stops logging runs on until it logs
		// again.
		if (interrupted) {
			throw new Interrupt();
		}
		if (logArea == null) {
			System.out.println(line);
		} else {
			SwingUtilities.invokeLater(() -> logArea.append(line + "\n"));
		}
	}

	public boolean isInterrupted() {
		return interrupted;
	}

	public boolean getCloseWhenFinish() {
		return closeWhenFinish;
	}

	/** The update ended well. */
	public void ok(String msg) {
		// The three endings differ only in the colour of the final message: green, red or orange.
		finish(msg, new Color(0, 128, 0));
	}

	/** The update failed. */
	public void ko(String msg) {
		finish(msg, Color.RED);
	}

	/** The update went through in part. */
	public void oo(String msg) {
		finish(msg, new Color(192, 128, 0));
	}

	/**
	 * Shows the final message; unless closeWhenFinish, waits until the user closes the window.
	 */
	private void finish(final String msg, final Color color) {
		if (frame == null) {
			System.out.println(msg);
			return;
		}
		// Queued to the event thread; the button becomes Close, so a close from now on no longer
		// sets interrupted.
		SwingUtilities.invokeLater(() -> {
			status.setForeground(color);
			status.setText(msg);
			button.setText("Close");
		});
		// Waits only for a visible frame; with a hidden one nobody could close it and the wait
		// would never end.
		if (!closeWhenFinish && frame.isVisible()) {
			synchronized (this) {
				while (!closed) {
					try {
						wait();
					} catch (InterruptedException e) {
						// An interrupt of the worker thread ends the wait early.
						return;
					}
				}
			}
		}
	}

	public void setVisible(boolean b) {
		if (frame != null) {
			frame.setVisible(b);
		}
	}

	public void dispose() {
		if (frame != null) {
			frame.dispose();
		}
	}
}
