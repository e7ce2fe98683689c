/*
 * Serves grid data directly from the parent's gridarray, a Vector of row Vectors, and hides
 * nothing. Row indexes map to themselves, and column conversion goes to the parent's JTable. While
 * parent.prop_MASS_UPDATE is non-zero every change notification is dropped, except a structure
 * change, which sets parent.fireTableStructureChanged instead. As a TableModelListener it passes
 * the events it receives on to the JTable.
 */
package com.veltera.gui.client.swing;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class GridModelStandard extends AbstractTableModel implements
		TableModelListener, GridModel {

	private GridViewS parent;

	public GridModelStandard(GridViewS p) {
		super();
		parent = p;
	}

	@Override
	public int getColumnCount() {
		return parent.getDataColumnSize();
	}

	@Override
	public int getRowCount() {
		return parent.gridarray.size();
	}

	/**
	 * Returns null for negative indexes, short rows and missing cells instead of throwing.
	 */
	@Override
	public Object getValueAt(int i, int j) {
		if ((i >= 0) && (j >= 0) && (parent.gridarray != null)
				&& (parent.gridarray.size() > i)
				&& (parent.gridarray.elementAt(i) != null)
				&& (((Vector) parent.gridarray.elementAt(i)).size() > j)
				&& ((Vector) parent.gridarray.elementAt(i)).elementAt(j) != null) {
			return ((Vector) parent.gridarray.elementAt(i)).elementAt(j);
		}
		return null;
	}

	/**
	 * Takes the column class from the value in row 0, and falls back to String's class when there
	 * are no rows or that cell is missing.
	 */
	@Override
	public Class getColumnClass(int i) {
		String foo = new String("nello");
		if ((parent.gridarray != null) && (parent.gridarray.size() > 0)
				&& (parent.gridarray.elementAt(0) != null)
				&& (((Vector) parent.gridarray.elementAt(0)).size() > i)
				&& (((Vector) parent.gridarray.elementAt(0)).elementAt(i) != null)
				&& (((Vector) parent.gridarray.elementAt(0)).elementAt(i)
						.getClass() != null))
			return getValueAt(0, i).getClass();
		return foo.getClass();
	}

	/**
	 * The parent decides editability from the cell cast to GridCell, so cells must be GridCell
	 * instances or null.
	 */
	@Override
	public boolean isCellEditable(int i, int j) {
		return parent.isCellEditable(i, j, (GridCell) this.getValueAt(i, j));
	}

	/**
	 * Writes into the existing row Vector, so the row and the column slot must already exist.
	 */
	@Override
	public void setValueAt(Object obj, int i, int j) {
		((Vector) parent.gridarray.elementAt(i)).setElementAt(obj, j);
	}

	@Override
	public void fireTableRowsInserted(int start, int end) {
		if (parent.prop_MASS_UPDATE == 0 && start >= 0
				&& end >= 0)
			super.fireTableRowsInserted(start, end);
	}

	@Override
	public void fireTableRowsDeleted(int start, int end) {
		if (parent.prop_MASS_UPDATE == 0 && start >= 0
				&& end >= 0)
			super.fireTableRowsDeleted(start, end);
	}

	@Override
	public void fireTableRowsUpdated(int start, int end) {
		if (parent.prop_MASS_UPDATE == 0 && start >= 0
				&& end >= 0)
			super.fireTableRowsUpdated(start, end);
	}

	@Override
	public void fireTableCellRepaint(int row, int col) {
		fireTableCellUpdated(row, col);
	}

	@Override
	public void fireTableCellUpdated(int row, int col) {
		if (parent.prop_MASS_UPDATE == 0 && row >= 0
				&& col >= 0)
			super.fireTableCellUpdated(row, col);
	}

	/**
	 * During a mass update the structure change is remembered in the parent's flag instead of
	 * being fired.
	 */
	@Override
	public void fireTableStructureChanged() {
		if (parent.prop_MASS_UPDATE == 0)
			super.fireTableStructureChanged();
		else
			parent.fireTableStructureChanged = true;
	}

	@Override
	public void fireTableDataChanged() {
		if (parent.prop_MASS_UPDATE == 0)
			super.fireTableDataChanged();
	}

	/**
	 * Rows are never hidden or reordered here, so view and model row indexes are equal.
	 */
	@Override
	public int convertRowIndexToModel(int r) {
		return r;
	}

	@Override
	public int convertRowIndexToView(int r) {
		return r;
	}

	/**
	 * A negative index, or no JTable yet, returns r unchanged; otherwise the JTable's own
	 * column-order conversion is used.
	 */
	@Override
	public int convertColumnIndexToModel(int r) {
		int result = r;
		if (r >= 0 && parent.getJTable() != null)
			result = parent.getJTable().superconvertColumnIndexToModel(r);
		return result;
	}

	@Override
	public int convertColumnIndexToView(int r) {
		int result = r;
		if (r >= 0 && parent.getJTable() != null)
			result = parent.getJTable().superconvertColumnIndexToView(r);
		return result;
	}

	/**
	 * Nothing is ever hidden in this model.
	 */
	@Override
	public boolean isColumnHide(int col) {
		return false;
	}

	@Override
	public boolean isRowHide(int row) {
		return false;
	}

	/**
	 * Events from a model this listens to reach the JTable only when it exists.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		if (parent != null && parent.getJTable() != null)
			parent.getJTable().tableChanged(e);
	}

}
