/*
 * Lists breakpoints as one flat level of rows under a shared root vector, with an enable checkbox
 * column and a text column. Only the checkbox is editable; changing it flips the breakpoint and
 * passes that breakpoint's debug command to the debugger.
 */
package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.Breakpoint;
import com.veltera.debugger.GraphDebugger;

public class BreakpointModel extends VectorModel {

	public BreakpointModel(GraphDebugger graphDebug) {
		super(new Class[] { Boolean.class, String.class }, new String[] {
				"", "Breakpoint" }, 0 /* Boolean -> enabled/disabled*/, graphDebug);
	}

	public void setValueAt(Object value, Object node, int column) {
		// Edits to the root, to the text column, with a non-Boolean value or while the debugger is
		// busy are dropped.
		if (node == vector || column != 0 || !(value instanceof Boolean) || graphDebug.isProcessing()) return;
		Breakpoint bp = (Breakpoint)node;
		bp.setEnabled(((Boolean)value).booleanValue());
		graphDebug.setTextCommand(bp.getDebugCommand());
	}

	public Object getValueAt(Object node, int column) {
		if (node == null || node == vector) return null;
		Breakpoint bp = (Breakpoint)node;
		switch (column) {
			// checkbox
		case 0: return new Boolean(bp.isEnabled());
			// breakpoint properties
		case 1: return bp.toString();
		default: return null;
		}
	}
}
