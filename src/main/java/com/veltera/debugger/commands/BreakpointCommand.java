package com.veltera.debugger.commands;

/**
 * A command naming a breakpoint location: a line or a paragraph of a file, the file index,
 * the program and the working directory of the client.
 */
public abstract class BreakpointCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	private final int line;
	private final String paragraph;
	private final String fileName;
	/**
	 * Stored as given without checks; the clear-all form of ClearBreakpointCommand passes -1.
	 */
	private final int fileIndex;
	private final String program;
	private final String wdir;

	protected BreakpointCommand(int line, String fileName, int fileIndex, String program, String wdir) {
		this.line = line;
		this.paragraph = null;
		this.fileName = fileName;
		this.fileIndex = fileIndex;
		this.program = program;
		this.wdir = wdir;
	}

	protected BreakpointCommand(String paragraph, String fileName, int fileIndex, String program, String wdir) {
		this.line = 0;
		this.paragraph = paragraph;
		this.fileName = fileName;
		this.fileIndex = fileIndex;
		this.program = program;
		this.wdir = wdir;
	}

	public int getLine() {
		return line;
	}

	/** The paragraph, or null for a line breakpoint. */
	public String getParagraph() {
		return paragraph;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public String getProgram() {
		return program;
	}

	public String getWdir() {
		return wdir;
	}
}
