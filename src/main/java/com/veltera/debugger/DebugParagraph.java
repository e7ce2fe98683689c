/*
 * Describes one paragraph or section from a program's debug information: its name, start line,
 * file index and number, and whether it is a section or lies in the declaratives. All of it is
 * fixed at construction.
 */
package com.veltera.debugger;

/**
 * A paragraph or section of a compiled program, as its debug information lists it.
 */
public class DebugParagraph implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final String paragraphName;
	private final int lineNumber;
	private final int fileIndex;
	private final int paragraphNumber;
	private final boolean section;
	private final boolean inDeclaratives;

	/**
	 * Shorter form: the paragraph number is -1, and it is neither a section nor in the
	 * declaratives.
	 */
	public DebugParagraph(String paragraphName, int lineNumber, int fileIndex) {
		this(paragraphName, lineNumber, fileIndex, -1, false, false);
	}

	public DebugParagraph(String paragraphName, int lineNumber, int fileIndex, int paragraphNumber,
			boolean section, boolean inDeclaratives) {
		this.paragraphName = paragraphName;
		this.lineNumber = lineNumber;
		this.fileIndex = fileIndex;
		this.paragraphNumber = paragraphNumber;
		this.section = section;
		this.inDeclaratives = inDeclaratives;
	}

	public String getParagraphName() {
		return paragraphName;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public int getParagraphNumber() {
		return paragraphNumber;
	}

	public boolean isSection() {
		return section;
	}

	public boolean isInDeclaratives() {
		return inDeclaratives;
	}

	/**
	 * Gives the name alone, so lists of paragraphs show as their names.
	 */
	public String toString() {
		return paragraphName;
	}
}
