package com.veltera.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Copies the lines of a child process's stream to a print stream on a thread of its own, named
 * after the stream, until the stream ends; RuntimeExec waits for it with waitFor.
 */
public class StreamDreaner extends Thread {
	private final InputStream input;
	private final PrintStream output;

	public StreamDreaner(InputStream input, PrintStream output, String name) {
		super(name);
		this.input = input;
		this.output = output;
	}

	/** A read error ends the copy. */
	public void run() {
		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		String s;
		try {
			while ((s = in.readLine()) != null) {
				output.println(s);
			}
		} catch (IOException ex) {
			// the stream is gone: nothing more to copy
		}
	}

	/**
	 * Reads a child process's stream to its end on a daemon thread and drops what it reads, so the
	 * child never blocks on a full pipe (SYSTEM, IS$SYSTEM and C$RUN, in both runtimes).
	 */
	public static void discard(final InputStream in) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[4096];
			try {
				while (in.read(buf) != -1) {
				}
			} catch (IOException ex) {
				// the stream is gone: nothing more to read
			} finally {
				try {
					in.close();
				} catch (IOException ex) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Waits until the whole stream has been copied. */
	public void waitFor() throws InterruptedException {
		join();
	}
}
