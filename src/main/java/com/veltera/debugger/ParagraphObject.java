/*
 * Holds one frame of a thread's paragraph stack: the paragraph name, its program, source line,
 * file and file index, paragraph number and whether it is in the declaratives. All fields except
 * the section are fixed at construction. setParentSection may be called afterwards, and from then
 * on getName and toString qualify the name with that section.
 */
package com.veltera.debugger;

/**
 * A frame of the paragraph stack of a debugged thread.
 */
public class ParagraphObject implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final String progName;
	private final int line;
	private final String file;
	private final int fileIndex;
	private final int paragraphNumber;
	private final boolean declaratives;
	private final String progClassLocation;
	/**
	 * Null until set, in which case the bare paragraph name is reported.
	 */
	private String parentSection;

	public ParagraphObject(String name, String progName, int line, String file, int fileIndex,
			int paragraphNumber, boolean declaratives, String progClassLocation) {
		this.name = name;
		this.progName = progName;
		this.line = line;
		this.file = file;
		this.fileIndex = fileIndex;
		this.paragraphNumber = paragraphNumber;
		this.declaratives = declaratives;
		this.progClassLocation = progClassLocation;
	}

	/** The paragraph name, qualified by its section once that is known. */
	public String getName() {
		// e.g. "P1 OF MAIN-SECTION" once the section is set, plain "P1" before that.
		return parentSection != null ? name + " OF " + parentSection : name;
	}

	public String getProgName() {
		return progName;
	}

	public int getLine() {
		return line;
	}

	public String getFile() {
		return file;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public int getParagraphNumber() {
		return paragraphNumber;
	}

	public boolean isDeclaratives() {
		return declaratives;
	}

	public String getProgClassLocation() {
		return progClassLocation;
	}

	public void setParentSection(String parentSection) {
		this.parentSection = parentSection;
	}

	public String toString() {
		// e.g. "P1 OF S1 (PROG)", using the qualified name.
		return getName() + " (" + progName + ")";
	}
}
