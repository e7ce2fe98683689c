/*
 * Pairs a line number with the index of the file it belongs to; both are fixed, and the object
 * travels serialized inside DebugResponse.DebugInfo.
 */
package com.veltera.debugger;

/**
 * An executable line of a compiled program, as its debug information lists it.
 */
public class DebugLine implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final int lineNumber;
	private final int fileIndex;

	public DebugLine(int lineNumber, int fileIndex) {
		this.lineNumber = lineNumber;
		this.fileIndex = fileIndex;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getFileIndex() {
		return fileIndex;
	}
}
