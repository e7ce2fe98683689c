/*
 * Immutable pairing of a paragraph name with the Pcc program it belongs to; toString joins the
 * program name and the paragraph name with a colon.
 */
package com.veltera.compiler;

public class DeclarativeDescriptor {
	private final String paragraphName;
	private final Pcc program;
	public DeclarativeDescriptor(String paragraphName, Pcc program) {
		this.paragraphName = paragraphName;
		this.program = program;
	}
	public String getParagraphName() {
		return paragraphName;
	}
	public Pcc getProgram() {
		return program;
	}
	public String toString() {
		return program.getProgName() + ":" + paragraphName;
	}
}
