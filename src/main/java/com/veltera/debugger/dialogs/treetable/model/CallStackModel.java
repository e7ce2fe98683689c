/*
 * Presents the call stack in four text columns: paragraph, program, line and file. The column
 * classes, names and debugger reference go to VectorModel, and this class only maps a node and
 * column to a value.
 */
package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.ParagraphObject;

/**
 * The rows of the call stack: the performed paragraphs with their program, line and file.
 */
public class CallStackModel extends VectorModel {

	public CallStackModel(GraphDebugger graphDebug) {
		super(new Class[] { String.class, String.class, String.class, String.class },
				new String[] { "Paragraph", "Program", "Line", "File" }, graphDebug);
	}

	public Object getValueAt(Object node, int column) {
		// The root is the inherited vector itself and shows no values. Every other node must be a
		// ParagraphObject, or the cast throws.
		if (node == vector)
			return null;
		ParagraphObject po = (ParagraphObject) node;
		switch (column) {
		case 0:
			return po.getName();
		case 1:
			return po.getProgName();
		case 2:
			// The line number is turned into text to match the column's declared String class.
			return Integer.toString(po.getLine());
		case 3:
			return po.getFile();
		default:
			return null;
		}
	}
}
