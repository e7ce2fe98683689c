/*
 * Buffers bytes written to it and appends each completed line, ended by byte 0x0a, to the given
 * JTextArea; a partial last line stays buffered.
 */
package com.veltera.debugger;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JTextArea;

public class DebugOutputStream extends OutputStream {
	private JTextArea out;
	private StringBuffer row = new StringBuffer();

	public DebugOutputStream(JTextArea out) {
		this.out = out;
	}

	public void write(int b) throws IOException {
		if (b != 0x0a)
			row.append((char)b);
		else {
			out.append(row.toString() + "\n");
			row.delete(0, row.length());
		}
	}
}
