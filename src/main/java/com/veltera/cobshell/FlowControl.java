/*
 * Carries one flow request from CobShell.exec to CobShell.flow: its type and the label name, which
 * flow looks up upper-cased.
 */
package com.veltera.cobshell;

/**
 * What a statement of a CobShell script asks of the script's flow: jump to a label (GOTO), run
 * from a label until RETURN (GOSUB), or tell whether a label exists (LABEL_EXISTS).
 */
public class FlowControl {

	public enum Type {
		GOTO, GOSUB, LABEL_EXISTS
	}

	final Type type;
	final String label;

	protected FlowControl(Type type, String label) {
		this.type = type;
		this.label = label;
	}
}
