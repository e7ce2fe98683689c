/*
 * Describes one breakpoint, set on either a line number or a paragraph name, with an optional
 * file, file index, program and condition; only enabled can change after construction.
 * getDebugCommand turns a breakpoint back into the break command text that would create it again.
 * equals and hashCode let a list find a stored breakpoint by its position.
 */
package com.veltera.debugger;

/**
 * A breakpoint on a line or a paragraph of a source file, optionally limited to a program and to
 * a condition.
 */
public class Breakpoint implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final int line;
	private final String paragraph;
	private final String file;
	private final int fileIndex;
	private final String program;
	private final Expression condition;
	private boolean enabled;

	/**
	 * A line breakpoint. paragraph stays null, which is how the other methods tell the two kinds
	 * apart.
	 */
	public Breakpoint(int line, String file, int fileIndex, String program, boolean enabled) {
		this(line, file, fileIndex, program, null, enabled);
	}

	public Breakpoint(int line, String file, int fileIndex, String program, Expression condition,
			boolean enabled) {
		this.line = line;
		this.paragraph = null;
		this.file = file;
		this.fileIndex = fileIndex;
		this.program = program;
		this.condition = condition;
		this.enabled = enabled;
	}

	/**
	 * A paragraph breakpoint. line is 0 and fileIndex is -1, so getDebugCommand writes no -fi and
	 * equals skips the index.
	 */
	public Breakpoint(String paragraph, String file, String program, boolean enabled) {
		this(paragraph, file, program, null, enabled);
	}

	public Breakpoint(String paragraph, String file, String program, Expression condition,
			boolean enabled) {
		this.line = 0;
		this.paragraph = paragraph;
		this.file = file;
		this.fileIndex = -1;
		this.program = program;
		this.condition = condition;
		this.enabled = enabled;
	}

	/** A breakpoint on the line a source reference points at. */
	public Breakpoint(CobolRef ref) {
		// The short file index widens to int; a negative index produces no -fi in getDebugCommand.
		this(ref.lineNo(), ref.filename(), ref.getFileIndex(), ref.progname(), true);
	}

	public int getLine() {
		return line;
	}

	public String getParagraph() {
		return paragraph;
	}

	public String getFile() {
		return file;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public String getProgram() {
		return program;
	}

	public Expression getCondition() {
		return condition;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The command line that sets this breakpoint again. */
	public String getDebugCommand() {
		StringBuilder sb = new StringBuilder("break ");
		sb.append(enabled ? "-e " : "-d ");
		sb.append(paragraph != null ? paragraph : Integer.toString(line));
		// File index and program are written only after a file name, so without a file both are
		// dropped.
		if (file != null) {
			sb.append(" \"").append(file).append('"');
			if (fileIndex >= 0)
				sb.append(" -fi ").append(fileIndex);
			if (program != null)
				sb.append(' ').append(program);
		}
		if (condition != null)
			sb.append(" when ").append(condition.getPrefix()).append(condition);
		return sb.toString();
	}

	/**
	 * Same line or paragraph (ignoring case) in the same file. The file index and the program are
	 * compared only when both sides know them, so a target built without them matches.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof Breakpoint))
			return false;
		Breakpoint b = (Breakpoint) o;
		// For two paragraph breakpoints the lines are not compared. A line breakpoint equals only
		// another line breakpoint with the same number.
		if (paragraph != null ? !paragraph.equalsIgnoreCase(b.paragraph) : b.paragraph != null || line != b.line)
			return false;
		// File names are compared through Filename, not as plain strings.
		if (file != null && b.file != null && !new Filename(file).equals(new Filename(b.file)))
			return false;
		if (fileIndex >= 0 && b.fileIndex >= 0 && fileIndex != b.fileIndex)
			return false;
		return program == null || b.program == null || program.equalsIgnoreCase(b.program);
	}

	public int hashCode() {
		// Uses only what equals always compares: the lowercased paragraph or the line. Breakpoints
		// that are equal despite a different file or program therefore hash alike.
		return paragraph != null ? paragraph.toLowerCase().hashCode() : line;
	}

	public String toString() {
		return (paragraph != null ? paragraph : Integer.toString(line))
				+ (file != null ? " " + file : "") + (program != null ? " " + program : "");
	}
}
