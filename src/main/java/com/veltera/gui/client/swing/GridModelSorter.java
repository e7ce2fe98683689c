/*
 * Keeps a priority list of sorting columns and a lazily built permutation between sorted positions
 * and the rows of the hide-rows/columns model. Every change to the order, or any row insertion,
 * deletion or data change, drops the permutation, and the next row conversion rebuilds it. Heading
 * clicks store a proposed change in the pending fields and ask the runtime first; only goBeginSort
 * applies it. Notifications flow down to the hide model or the data model, whose events come back
 * through tableChanged and are fired again with this model as the source.
 */
package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

/**
 * The outer model of the grid's table: it shows the rows of the hide-rows/columns model in the
 * order of the sorting columns. Cell access takes model indices and passes through, as in the
 * models below; only the row conversions go through the sort order. Columns are sorted
 * ascending (1) or descending (-1); the first sorting column decides, the next ones break ties.
 * A click on a heading proposes a new order to the runtime (event 16437), which applies it when
 * the program accepts the event.
 */
public class GridModelSorter extends AbstractTableModel implements GridModel, TableModelListener {

	private static final long serialVersionUID = 1L;

	public static final int DESCENDING = -1;
	public static final int NOT_SORTED = 0;
	public static final int ASCENDING = 1;

	private final GridViewS parent;
	private final GridModelHideRowsCols tableModel;
	private JTableHeader tableHeader;
	private MouseListener headerListener;
	/** The sorting columns in order of priority: {model column, direction}. */
	private final List<int[]> sortingColumns = new ArrayList<int[]>();
	/** Sorted position to row of the model below, and back; null while to rebuild. */
	private int[] viewToModel;
	private int[] modelToView;
	/**
	 * The change proposed by sendBeginSort and awaiting goBeginSort; pendingCol is -1 when nothing
	 * is pending.
	 */
	private int pendingCol = -1;
	private int pendingStatus;
	private boolean pendingKeep;

	public GridModelSorter(GridViewS parent, GridModelHideRowsCols tableModel) {
		this.parent = parent;
		this.tableModel = tableModel;
		// Listening to both the hide model and the data model means changes from either one reach
		// tableChanged.
		tableModel.addTableModelListener(this);
		if (parent != null && parent.getDataModel() != null)
			parent.getDataModel().addTableModelListener(this);
	}

	// The order.

	public boolean hasSortingColumns() {
		return !sortingColumns.isEmpty();
	}

	public int getSortingStatus(int column) {
		for (int[] sc : sortingColumns)
			if (sc[0] == column)
				return sc[1];
		return NOT_SORTED;
	}

	/**
	 * Sets the direction of a column (NOT_SORTED removes it from the order) and sorts again.
	 */
	public void setSortingStatus(int column, int status) {
		putStatus(column, status);
		sortingStatusChanged();
	}

	/**
	 * Each column appears at most once: an existing column keeps its priority and only changes
	 * direction, while a new one is appended with the lowest priority.
	 */
	private void putStatus(int column, int status) {
		for (int i = 0; i < sortingColumns.size(); i++) {
			if (sortingColumns.get(i)[0] == column) {
				if (status == NOT_SORTED)
					sortingColumns.remove(i);
				else
					sortingColumns.get(i)[1] = status;
				return;
			}
		}
		if (status != NOT_SORTED)
			sortingColumns.add(new int[] {column, status});
	}

	/**
	 * Sorts again and repaints the table and its headings.
	 */
	public void sortingStatusChanged() {
		// The permutation is dropped before firing, so the table's repaint calls getViewToModel
		// and sorts again.
		clearSortingState();
		super.fireTableDataChanged();
		if (tableHeader != null)
			tableHeader.repaint();
	}

	/**
	 * Sorts again with the order as it is.
	 */
	public void goSortData() {
		sortingStatusChanged();
	}

	/**
	 * The order as text: the sorting columns from 1, in order of priority, a minus sign for a
	 * descending one ("2,-1": column 2 ascending, then column 1 descending).
	 */
	public String getSortData() {
		StringBuilder sb = new StringBuilder();
		for (int[] sc : sortingColumns) {
			if (sb.length() > 0)
				sb.append(',');
			// Columns are written 1-based so that the sign can carry the direction; for example,
			// column 0 descending becomes "-1".
			sb.append(sc[1] == DESCENDING ? -(sc[0] + 1) : sc[0] + 1);
		}
		return sb.toString();
	}

	/**
	 * Sets the order from text as getSortData writes it; empty text removes it. Text that is no
	 * such list leaves the order unchanged.
	 */
	public void setSortData(String sd) {
		List<int[]> cols = new ArrayList<int[]>();
		if (sd != null) {
			// Commas, spaces and semicolons all separate entries, so "2 -1" and "2;-1" read the
			// same as "2,-1".
			StringTokenizer st = new StringTokenizer(sd.trim(), ", ;");
			while (st.hasMoreTokens()) {
				int n;
				try {
					n = Integer.parseInt(st.nextToken());
				} catch (NumberFormatException e) {
					// Returning here, before the clear below, leaves the current order untouched
					// when any token is not an integer.
					return;
				}
				// Zero is rejected because, with 1-based numbers, it names no column.
				if (n == 0)
					return;
				cols.add(new int[] {Math.abs(n) - 1, n < 0 ? DESCENDING : ASCENDING});
			}
		}
		sortingColumns.clear();
		// Going through putStatus merges duplicates: "1,2,-1" keeps column 0 at the first priority
		// but makes it descending.
		for (int[] sc : cols)
			putStatus(sc[0], sc[1]);
		sortingStatusChanged();
	}

	/**
	 * A click on a heading: the column goes to the next direction (not sorted, ascending,
	 * descending, with shift the other way round); without ctrl it becomes the only sorting
	 * column. The change is proposed to the runtime and applied by goBeginSort.
	 */
	public void sendBeginSort(int column, boolean ctrl, boolean shift) {
		if (column < 0)
			return;
		// This step cycles through the direction. Without shift, 0 becomes 1, 1 becomes 2 and then
		// -1, and -1 becomes 0, giving not sorted, ascending, descending. With shift, 0 becomes
		// -1, -1 becomes -2 and then 1, and 1 becomes 0. The +4 keeps the operand of % positive.
		int status = getSortingStatus(column) + (shift ? -1 : 1);
		status = (status + 4) % 3 - 1;
		pendingCol = column;
		pendingStatus = status;
		pendingKeep = ctrl;
		// Without a parent there is no runtime to ask, so the change is applied at once.
		if (parent != null)
			parent.sendRet(16437, column, -1, Integer.valueOf(column));
		else
			goBeginSort(Integer.valueOf(column), -1);
	}

	/**
	 * The runtime accepted the sort event: the order proposed for the column is applied; without
	 * a column (the program's own sort action) the data are sorted again as they are.
	 */
	public void goBeginSort(Integer column, int row) {
		// A null or different column only sorts again, leaving the pending proposal unapplied.
		if (column != null && column.intValue() == pendingCol) {
			if (!pendingKeep) {
				// Iterating backwards keeps the indices that are still to be visited valid while
				// entries are removed.
				for (int i = sortingColumns.size() - 1; i >= 0; i--)
					if (sortingColumns.get(i)[0] != pendingCol)
						sortingColumns.remove(i);
			}
			putStatus(pendingCol, pendingStatus);
		}
		// The proposal is cleared so that a later acceptance of the same column does not apply it
		// a second time.
		pendingCol = -1;
		sortingStatusChanged();
	}

	// The headings.

	public void setTableHeader(JTableHeader header) {
		// Detaches the listener from the previous header; addmouseListener must be called again to
		// listen on the new one.
		removemouseListener();
		tableHeader = header;
	}

	public void addmouseListener() {
		// This guard prevents a second registration, which would send every click twice.
		if (tableHeader == null || headerListener != null)
			return;
		headerListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				JTableHeader h = (JTableHeader) e.getSource();
				JTable table = h.getTable();
				int viewColumn = h.columnAtPoint(e.getPoint());
				if (viewColumn < 0 || table == null)
					return;
				// The view column is converted because the sorting columns are kept as model
				// indices, which stay valid when the user moves columns.
				sendBeginSort(table.convertColumnIndexToModel(viewColumn), e.isControlDown(), e.isShiftDown());
			}
		};
		tableHeader.addMouseListener(headerListener);
	}

	public void removemouseListener() {
		if (tableHeader != null && headerListener != null)
			tableHeader.removeMouseListener(headerListener);
		headerListener = null;
	}

	/**
	 * The arrow shown in the heading of a sorting column, size pixels high; null for a column
	 * that is not sorted.
	 */
	public Icon getColumnSortIcon(int column, int size) {
		int status = getSortingStatus(column);
		// Sizes below 4 are raised to 4, keeping the triangle at least 2 pixels high.
		return status == NOT_SORTED ? null : new Arrow(status == DESCENDING, Math.max(4, size));
	}

	private static class Arrow implements Icon {
		private final boolean descending;
		private final int size;

		Arrow(boolean descending, int size) {
			this.descending = descending;
			this.size = size;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color color = c == null ? Color.gray : c.getForeground();
			g.setColor(color);
			// The triangle fills the full width and half the height, starting size/4 down so that
			// it sits centred in the square; for size 8 it spans y+2 to y+6. Descending points the
			// apex down, ascending points it up.
			int w = size, h = size / 2;
			int[] xs = {x, x + w / 2, x + w};
			int[] ys = descending ? new int[] {y + size / 4, y + size / 4 + h, y + size / 4}
					: new int[] {y + size / 4 + h, y + size / 4, y + size / 4 + h};
			g.fillPolygon(xs, ys, 3);
		}

		public int getIconWidth() {
			return size;
		}

		public int getIconHeight() {
			return size;
		}
	}

	// The sort.

	private void clearSortingState() {
		viewToModel = null;
		modelToView = null;
	}

	private String textAt(int row, int column) {
		// The row is a row of the hide model, so it is converted once more, because cell access
		// takes model indices.
		Object o = tableModel.getValueAt(tableModel.convertRowIndexToModel(row), column);
		if (o instanceof GridCell) {
			String t = ((GridCell) o).getText();
			return t != null ? t.trim() : "";
		}
		return o != null ? o.toString().trim() : "";
	}

	/**
	 * Two texts that are both numbers compare by value, others as text; empty text comes first,
	 * then numbers, then other texts.
	 */
	static int compareText(String a, String b) {
		// Both arguments come from textAt and are never null. Examples: "" before "5", "5" before
		// "abc", and "10" after "9" by value, although as text it would come first.
		// BigDecimal.compareTo ignores scale, so "1.0" equals "1".
		BigDecimal x = number(a), y = number(b);
		if (x != null && y != null)
			return x.compareTo(y);
		if (x != null)
			return b.length() == 0 ? 1 : -1;
		if (y != null)
			return a.length() == 0 ? -1 : 1;
		return a.compareTo(b);
	}

	private static BigDecimal number(String s) {
		if (s.length() == 0)
			return null;
		try {
			// A decimal comma is accepted, so "1,5" reads as 1.5.
			return new BigDecimal(s.replace(',', '.'));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private int[] getViewToModel() {
		int n = tableModel.getRowCount();
		// The permutation is also rebuilt when the row count has changed without a notification,
		// so an index never goes past the array.
		if (viewToModel == null || viewToModel.length != n) {
			Integer[] rows = new Integer[n];
			for (int i = 0; i < n; i++)
				rows[i] = Integer.valueOf(i);
			if (!sortingColumns.isEmpty()) {
				final int[][] cols = sortingColumns.toArray(new int[0][]);
				// The keys are read once per sorting column and row, not in every comparison,
				// which keeps the cost at n reads per column.
				final String[][] keys = new String[cols.length][n];
				for (int c = 0; c < cols.length; c++)
					for (int i = 0; i < n; i++)
						keys[c][i] = textAt(i, cols[c][0]);
				// Arrays.sort on objects is stable, so rows that are equal in all sorting columns
				// keep the order of the model below.
				Arrays.sort(rows, new Comparator<Integer>() {
					public int compare(Integer r1, Integer r2) {
						for (int c = 0; c < cols.length; c++) {
							int cmp = compareText(keys[c][r1.intValue()], keys[c][r2.intValue()]);
							if (cmp != 0)
								return cols[c][1] == DESCENDING ? -cmp : cmp;
						}
						return 0;
					}
				});
			}
			viewToModel = new int[n];
			modelToView = new int[n];
			// Example: with keys "b", "a" and "c" sorted ascending, rows become [1,0,2];
			// viewToModel is [1,0,2] and modelToView is [1,0,2].
			for (int i = 0; i < n; i++) {
				viewToModel[i] = rows[i].intValue();
				modelToView[viewToModel[i]] = i;
			}
		}
		return viewToModel;
	}

	// GridModel: row conversions go through the order; the rest goes to the model below.

	public int convertRowIndexToModel(int viewRow) {
		int[] v2m = getViewToModel();
		// Indices outside the table, such as -1, pass through unchanged.
		int r = viewRow >= 0 && viewRow < v2m.length ? v2m[viewRow] : viewRow;
		return tableModel.convertRowIndexToModel(r);
	}

	public int convertRowIndexToView(int modelRow) {
		int r = tableModel.convertRowIndexToView(modelRow);
		// This call is made only for its side effect: it makes sure modelToView is built and
		// current before it is read.
		getViewToModel();
		return r >= 0 && r < modelToView.length ? modelToView[r] : r;
	}

	public int convertColumnIndexToModel(int viewColumn) {
		return tableModel.convertColumnIndexToModel(viewColumn);
	}

	public int convertColumnIndexToView(int modelColumn) {
		return tableModel.convertColumnIndexToView(modelColumn);
	}

	public boolean isColumnHide(int col) {
		return tableModel.isColumnHide(col);
	}

	public boolean isRowHide(int row) {
		return tableModel.isRowHide(row);
	}

	public int getRowCount() {
		return tableModel.getRowCount();
	}

	public int getColumnCount() {
		return tableModel.getColumnCount();
	}

	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(row, column);
	}

	public void setValueAt(Object value, int row, int column) {
		tableModel.setValueAt(value, row, column);
	}

	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(row, column);
	}

	public Class getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	// The table's notifications go down: added and removed rows and repaints to the
	// hide-rows/columns model, which keeps its hidden rows in step, the others to the data model;
	// both fire them, outside a mass update, back to tableChanged.

	private GridModel getDataModel() {
		// Without a parent or its data model, every notification goes to the hide model.
		return parent != null && parent.getDataModel() != null ? parent.getDataModel() : tableModel;
	}

	public void fireTableCellRepaint(int row, int column) {
		tableModel.fireTableCellRepaint(row, column);
	}

	public void fireTableCellUpdated(int row, int column) {
		getDataModel().fireTableCellUpdated(row, column);
	}

	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		getDataModel().fireTableRowsUpdated(firstRow, lastRow);
	}

	public void fireTableRowsInserted(int firstRow, int lastRow) {
		// The permutation is cleared before the change is fired, so that the event coming back
		// sorts with the new row count.
		clearSortingState();
		tableModel.fireTableRowsInserted(firstRow, lastRow);
	}

	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		clearSortingState();
		tableModel.fireTableRowsDeleted(firstRow, lastRow);
	}

	public void fireTableDataChanged() {
		clearSortingState();
		getDataModel().fireTableDataChanged();
	}

	public void fireTableStructureChanged() {
		clearSortingState();
		getDataModel().fireTableStructureChanged();
	}

	/**
	 * Changes of the models below reach the table. Unsorted, they pass as they are; sorted, an
	 * update of one row outside the sorting columns keeps its place, and any other change sorts
	 * again.
	 */
	public void tableChanged(TableModelEvent e) {
		// Only a single-row update of one column that is not a sorting column can leave the order
		// unchanged.
		boolean oneRow = e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0
				&& e.getFirstRow() == e.getLastRow() && e.getColumn() != TableModelEvent.ALL_COLUMNS
				&& getSortingStatus(e.getColumn()) == NOT_SORTED;
		if (!oneRow)
			clearSortingState();
		// Heading-row events (structure changes) and all events while unsorted are passed on
		// unchanged, with this model as their source.
		if (!hasSortingColumns() || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			super.fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
		} else if (oneRow) {
			// The row is converted through both the hide model and the sorted order, so the table
			// repaints it at its shown position.
			int r = convertRowIndexToView(e.getFirstRow());
			super.fireTableChanged(new TableModelEvent(this, r, r, e.getColumn(), TableModelEvent.UPDATE));
		} else {
			// Any other change may move rows, so the whole table is refreshed.
			super.fireTableDataChanged();
		}
	}
}
