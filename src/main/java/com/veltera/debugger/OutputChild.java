/*
 * Runs a daemon thread that reads the input stream line by line. Ordinary lines are echoed to a
 * print stream; lines framed between marker lines are deserialized into DebugResponse objects.
 * Responses go into a FIFO queue guarded by this object's monitor, and getResponse blocks until
 * the reader thread or stop() adds one.
 */
package com.veltera.debugger;

import com.veltera.rts.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;

public class OutputChild extends Child implements Runnable {

	private PrintStream out;
	private InputStream in;
	/**
	 * Pending responses in arrival order; only touched inside synchronized methods.
	 */
	private LinkedList responseQueue = new LinkedList();
	private boolean alive;

	private void init() {
		alive = true;
		t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	public OutputChild(InputStream in, PrintStream out) {
		this.in = in;
		this.out = out;
		init();
	}

	private PrintStream getOut() {
		return out != null ? out : System.out;
	}

	/**
	 * resp is null outside a response block. A line ending with the begin marker opens a block,
	 * and each following line is appended with a newline until a line ending with the end marker
	 * closes it.
	 */
	public void run() {
		Config.markNoVelteraRuntimeThread();
		ByteArrayOutputStream resp = null;
		while (!isStopped()) {
			if (in != null) {
				ByteArrayOutputStream s = DebugUtilities.readLine(in);
				if (s != null) {
					String s1 = new String(s.toByteArray(), 0, s.size());
					if (resp == null) {
						if (s1.endsWith("$$BEGIN_RESP$$")) {
							resp = new ByteArrayOutputStream();
						} else {
							getOut().println(s1);
						}
					} else {
						if (s1.endsWith("$$END_RESP$$")) {
							makeResponse(resp);
							resp = null;
						} else {
							try {
								resp.write(s.toByteArray());
								resp.write('\n');
							} catch (IOException e) {
								// cannot happen
							}
						}
					}
				} else {
					// c'e' stato un problema in lettura
					setResponse(new DebugResponse(103, ""));
					// A null line ends the reader for good, after a code 103 response is queued so
					// a waiting caller is woken.
					break;
				}
			}
		}
	}

	public synchronized void stop() {
		super.stop();
		responseQueue.addLast(new DebugResponse(103, ""));
		notify();
	}

	/**
	 * Any decoding failure is printed to stderr and queued as a code 103 response carrying the
	 * stack trace, so the caller still gets an answer.
	 */
	private void makeResponse(ByteArrayOutputStream str) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(str
					.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			setResponse((DebugResponse) ois.readObject());
		} catch (Exception e) {
			System.err.println("Error reading the debug response: "
					+ e.getMessage());
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			setResponse(new DebugResponse(103, sw.toString()));
		}
	}

	private synchronized void setResponse(DebugResponse resp) {
		responseQueue.addLast(resp);
		notify();
	}

	/**
	 * Waits at most once. If it is woken while the queue is still empty, for example by an
	 * interrupt, it returns null instead of waiting again.
	 */
	public synchronized DebugResponse getResponse() {
		if (responseQueue.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		DebugResponse result = !responseQueue.isEmpty() ? (DebugResponse) responseQueue
				.removeFirst()
				: null;
		return result;
	}

	public boolean isAlive() {
		return alive;
	}
}
