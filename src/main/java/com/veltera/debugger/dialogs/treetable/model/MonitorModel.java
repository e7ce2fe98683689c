/*
 * Lists watches as flat rows with an enable checkbox, a name and a value, both split from the
 * watch's text. Toggling the checkbox updates the watch and sends its debug command to the
 * debugger.
 */
package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.Watch;

public class MonitorModel extends VectorModel {

	public MonitorModel(GraphDebugger graphDebug) {
		super(new Class[] { Boolean.class, String.class, String.class }, new String[] {
				"", "Name", "Value" }, new int[]{0 /* Boolean -> enabled/disabled*/, 2 /* watch value */}, graphDebug);
	}

	public void setValueAt(Object value, Object node, int column) {
		if ((node == vector) || (column != 0) || !(value instanceof Boolean) || graphDebug.isProcessing()) return;
		Watch w = (Watch)node;
		w.setEnabled(((Boolean)value).booleanValue());
		graphDebug.setTextCommand(w.getDebugCommand());
	}

	public Object getValueAt(Object node, int column) {
		if (node == vector) return null;

		Watch w = (Watch)node;
		if (column == 0) return new Boolean(w.isEnabled());
		else if(column <= 2) {
			// determine name and value
			String s = w.toString();
			// Splits at the first '=': "X = 12  " gives name "X" and value " 12", trimmed only at
			// the end; text without '=' becomes the name with an empty value.
			int eqIdx = s.indexOf('=');
			String name, value;
			if (eqIdx >= 0) {
				name = s.substring(0, eqIdx).trim();
				if (eqIdx < s.length() - 1) {
					value = s.substring(eqIdx + 1).replaceAll("\\s+$", "");
				} else {
					value = "";
				}
			} else {
				name = s;
				value = "";
			}
			return (column == 1) ? name : value;
		}
		return null;
	}
}
