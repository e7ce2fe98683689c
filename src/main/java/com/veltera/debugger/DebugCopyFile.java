/*
 * Records one COPY statement from a program's debug information: the name of the copied file, the
 * line of the statement and the file it appears in. All three are fixed at construction, and the
 * object travels serialized inside DebugResponse.DebugInfo.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IDebugCopyFile;

/**
 * A COPY statement of a compiled program, as its debug information lists it.
 */
public class DebugCopyFile implements IDebugCopyFile {
	private static final long serialVersionUID = 1L;

	private final String copyFileName;
	private final int copyStatementLineNumber;
	private final String parentFileName;

	public DebugCopyFile(String copyFileName, int copyStatementLineNumber, String parentFileName) {
		this.copyFileName = copyFileName;
		this.copyStatementLineNumber = copyStatementLineNumber;
		this.parentFileName = parentFileName;
	}

	public String getCopyFileName() {
		return copyFileName;
	}

	public int getCopyStatementLineNumber() {
		return copyStatementLineNumber;
	}

	public String getParentFileName() {
		return parentFileName;
	}
}
