/*
 * Holds one source position. line, file and the two indexes are fixed, while the program name and
 * the COPY depth can be set later.
 */
package com.veltera.debugger;

/**
 * A reference to a line of a COBOL source: line, file, file index, the index of the COPY file
 * when the line is a COPY statement, and the program.
 */
public class CobolRef {
	private final int line;
	private final String file;
	private final short fileIndex;
	private final short copyFileIndex;
	private String progname;
	/**
	 * Stays 0 until setCopyDeep is called; as a byte it holds -128 to 127.
	 */
	private byte copyDeep;

	public CobolRef(int line, String file, short fileIndex, short copyFileIndex, String progname) {
		this.line = line;
		this.file = file;
		this.fileIndex = fileIndex;
		this.copyFileIndex = copyFileIndex;
		this.progname = progname;
	}

	public int lineNo() {
		return line;
	}

	public String filename() {
		return file;
	}

	public short getFileIndex() {
		return fileIndex;
	}

	public short getCopyFileIndex() {
		return copyFileIndex;
	}

	/** A COPY statement line carries the index of the file it copies. */
	public boolean isCopyStatement() {
		return copyFileIndex >= 0;
	}

	public String progname() {
		return progname;
	}

	public void setProgname(String progname) {
		this.progname = progname;
	}

	public byte getCopyDeep() {
		return copyDeep;
	}

	public void setCopyDeep(byte copyDeep) {
		this.copyDeep = copyDeep;
	}
}
