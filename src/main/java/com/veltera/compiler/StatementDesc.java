/*
 * Holds four values fixed by the constructor with no setters, so a description cannot change after
 * it is built; the getters only return them.
 */
package com.veltera.compiler;

/**
 * Debug description of one statement: its index, source line, the id of the paragraph that holds
 * it and whether it is in the declaratives.
 */
public class StatementDesc {

	private int idx;
	private int lineNumber;
	private int parId;
	private boolean declaratives;

	public StatementDesc(int idx, int lineNumber, int parId, boolean declaratives) {
		this.idx = idx;
		this.lineNumber = lineNumber;
		this.parId = parId;
		this.declaratives = declaratives;
	}

	public int getIdx() {
		return idx;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getParId() {
		return parId;
	}

	public boolean isDeclaratives() {
		return declaratives;
	}
}
