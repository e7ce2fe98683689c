/*
 * Holds the debug details of one paragraph or section, set once in the constructor and read
 * through getters. Paragraph.getDebugEnterCode creates one for each non-entry call and adds it to
 * the root Pcc; method is null unless the paragraph belongs to a CobolMethod.
 */
package com.veltera.compiler;

public class ParagraphDesc {

	private String labelName;
	private String method;
	private int fileIndex;
	private int lineNumber;
	private int id;
	private boolean declaratives;
	private boolean section;

	/**
	 * fileNumber is stored as fileIndex and returned by getFileIndex.
	 */
	public ParagraphDesc(String method, String labelName, int fileNumber, 
					     int lineNumber, int id, boolean declaratives,
					     boolean section) {
		this.method = method;
		this.labelName = labelName;
		this.fileIndex = fileNumber;
		this.lineNumber = lineNumber;
		this.id = id;
		this.declaratives = declaratives;
		this.section = section;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public String getLabelName() {
		return labelName;
	}

	public String getMethod() {
		return method;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getId() {
		return id;
	}

	public boolean isDeclaratives() {
		return declaratives;
	}

	public boolean isSection() {
		return section;
	}
}
