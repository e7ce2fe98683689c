/*
 * Base for flat list models: a Vector serves as the tree root and its elements are the rows, each
 * a leaf with no children. Subclasses pass column types, names and the editable column indices,
 * and setItems replaces the rows. Edits are refused while the shared debugger reports it is
 * processing.
 */
package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.dialogs.treetable.AbstractTreeTableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class VectorModel extends AbstractTreeTableModel {

	protected Vector vector;
	protected Map cache = new HashMap();

	protected Class[] columnTypes;
	protected String[] columnNames;
	/**
	 * Per-column flags, one for each column type, true for the indices given to the constructor.
	 */
	protected boolean[] editableColumn;

	protected GraphDebugger graphDebug;

	public VectorModel(Class[] columnTypes, String[] columnNames,
			GraphDebugger graphDebug) {
		this(columnTypes, columnNames, new int[0], graphDebug);
	}

	public VectorModel(Class[] columnTypes, String[] columnNames,
			int editableColumn, GraphDebugger graphDebug) {
		this(columnTypes, columnNames, new int[] { editableColumn }, graphDebug);
	}

	public VectorModel(Class[] columnTypes, String[] columnNames,
			int[] editableColumn, GraphDebugger graphDebug) {
		super(new Vector());
		this.vector = (Vector) getRoot();

		this.columnTypes = columnTypes;
		this.columnNames = columnNames;
		this.editableColumn = new boolean[columnTypes.length];
		// Each given index must be below the number of column types, or the array store throws;
		// duplicates are harmless.
		for (int i = 0; i < editableColumn.length; i++)
			this.editableColumn[editableColumn[i]] = true;

		this.graphDebug = graphDebug;
	}

	public void setItems(Object[] items) {
		// Clearing the cache makes the next getChildren take a fresh snapshot of the new rows;
		// null items leave the list empty.
		vector.clear();
		cache.clear();
		if (items != null) {
			for (int i = 0; i < items.length; i++)
				vector.addElement(items[i]);
		}
	}

	public boolean isCellEditable(Object node, int column) {
		return node != vector && column < this.editableColumn.length
				&& this.editableColumn[column] && !this.graphDebug.isProcessing();
	}

	public Class getColumnClass(int column) {
		if ((column >= 0) && (column < columnTypes.length))
			return columnTypes[column];
		else
			return Object.class;
	}

	public int getChildCount(Object parent) {
		return getChildren(parent).length;
	}

	/**
	 * Only the root vector has children; any other node gets a cached empty array, so each row is
	 * a leaf.
	 */
	public Object[] getChildren(Object parent) {
		Object[] children = (Object[]) cache.get(parent);
		if (children == null) {
			if (parent == vector)
				children = vector.toArray();
			else
				children = new Object[0];

			cache.put(parent, children);
		}
		return children;
	}

	public Object getChild(Object parent, int index) {
		return getChildren(parent)[index];
	}

	public String getColumnName(int column) {
		if ((column >= 0) && (column < columnNames.length))
			return columnNames[column];
		else
			return null;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public boolean isEmpty() {
		return vector.isEmpty();
	}

	public Object elementAt(int index) {
		return vector.elementAt(index);
	}

	public int size() {
		return vector.size();
	}

	public int indexOf(Object elem) {
		return vector.indexOf(elem);
	}

	public Object[] toArray() {
		return vector.toArray();
	}

	public Object[] toArray(Object[] array) {
		return vector.toArray(array);
	}

}
