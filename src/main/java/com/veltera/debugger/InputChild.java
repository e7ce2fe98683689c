package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This thread object is used to write inputs onto the writer to the debugger.
 * This object is a separate thread because the debugger and the user do not
 * perform actions in a deterministic way. Infact, the writer could be empty
 * for a while.
 */
public class InputChild extends Child implements Runnable {
	/**
	 * The writer that sends messages to the debugger.
	 */
	private OutputStream out;

	/**
	 * The command to be written to the debugger. If null no command can be
	 * written.
	 */
	private DebugCommand command = null;

	/**
	 * Flag that indicates if this is the first time a command is written to the
	 * debugger.
	 */
	private static boolean firstWrite = true;

	/**
	 * Allocates a new thread and starts it.
	 */
	private void init() {
		t = new Thread(this);
		// Daemon, so the writer thread does not keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Constructs a new object given the output stream used by the thread's run
	 * method.
	 * 
	 * @param out
	 *            the writer
	 */
	public InputChild(OutputStream out) {
		this.out = out;
		init();
	}

	/**
	 * Writes the command object to the writer to be sent to the debugger.
	 */
	public void run() {
		try {
			while (!isStopped()) {
				writeCommand();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the last command to the debugger.
	 */
	private synchronized void writeCommand() {
		if (command == null) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		// Checked again after the wait, since the wait can also end with no command set.
		if (command != null) {
			if (out != null) {
				// Locks the stream like putInput, so command frames and raw input lines never
				// interleave.
				synchronized (out) {
					DebugUtilities.writeObject(command, out,
							"$$BEGIN_COMMAND$$", "$$END_COMMAND$$",
							firstWrite);
				}
			}
			// Static, so only the first command written by any instance in the JVM is marked as
			// the first.
			firstWrite = false;
			command = null;
		}
	}

	/**
	 * Sets the last command that will be written to the debugger.
	 */
	public synchronized void setCommand(DebugCommand cmd) {
		if (cmd != null) {
			// Only the latest command is kept; a command set before the previous one was written
			// replaces it.
			command = cmd;
			notify();
		}
	}

	public void putInput(String s) throws IOException {
		synchronized (out) {
			out.write(s.getBytes());
			out.write('\n');
			out.flush();
		}
	}
}
