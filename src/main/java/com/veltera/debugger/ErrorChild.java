/*
 * Starts a daemon thread in its constructor that relays the debugged program's error output to a
 * PrintStream, in chunks of up to 1024 bytes, until a stop is requested, the stream ends or a read
 * fails.
 */
package com.veltera.debugger;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Copies the error stream of the debugged program to the debugger's error stream.
 */
public class ErrorChild extends Child implements Runnable {
	private final InputStream in;
	private final PrintStream out;

	public ErrorChild(InputStream in, PrintStream out) {
		this.in = in;
		this.out = out;
		t = new Thread(this);
		// As a daemon, a thread blocked in read does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	public void run() {
		byte[] buf = new byte[1024];
		try {
			int n;
			// read returns -1 at end of stream, and 0 also ends the loop; isStopped is checked
			// only before each read, so a stop takes effect once the current read returns.
			while (!isStopped() && (n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		} catch (IOException e) {
			// the program ended
		}
	}
}
