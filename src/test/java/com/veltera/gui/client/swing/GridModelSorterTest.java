/*
 * Stacks GridModelSorter over GridModelHideRowsCols over a plain Data model, and reads each sorted
 * order back through convertRowIndexToModel. The tests cover numeric and text sorting, re-sorting
 * after a cell update, tie-breaking columns, the sort-data string and heading clicks.
 */
package com.veltera.gui.client.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.table.AbstractTableModel;

import org.junit.jupiter.api.Test;

class GridModelSorterTest {

	/** A data model of plain strings, with identical view and model indices. */
	static class Data extends AbstractTableModel implements GridModel {
		final String[][] rows;
		Data(String[][] rows) { this.rows = rows; }
		public int getRowCount() { return rows.length; }
		public int getColumnCount() { return rows[0].length; }
		public Object getValueAt(int r, int c) { return rows[r][c]; }
		public void fireTableCellRepaint(int row, int column) { }
		public int convertRowIndexToModel(int r) { return r; }
		public int convertRowIndexToView(int r) { return r; }
		public int convertColumnIndexToModel(int c) { return c; }
		public int convertColumnIndexToView(int c) { return c; }
		public boolean isColumnHide(int c) { return false; }
		public boolean isRowHide(int r) { return false; }
	}

	private static GridModelSorter sorter(String[][] rows) {
		// Both wrappers get null as their first argument; only the model chain matters for these
		// tests.
		return new GridModelSorter(null, new GridModelHideRowsCols(null, new Data(rows)));
	}

	/**
	 * For each view row in turn, takes the model row it maps to and joins that row's values with
	 * spaces.
	 */
	private static String column(GridModelSorter s, int col) {
		StringBuilder sb = new StringBuilder();
		for (int v = 0; v < s.getRowCount(); v++)
			sb.append(s.getValueAt(s.convertRowIndexToModel(v), col)).append(' ');
		return sb.toString().trim();
	}

	@Test
	void numbersSortByValueAndTextsAsText() {
		GridModelSorter s = sorter(new String[][] {{"10"}, {"9"}, {"b"}, {"-2.5"}, {"a"}});
		s.setSortingStatus(0, GridModelSorter.ASCENDING);
		// Numbers compare by value (-2.5 < 9 < 10, where as text "10" would come before "9"), and
		// texts come after all numbers.
		assertEquals("-2.5 9 10 a b", column(s, 0));
		s.setSortingStatus(0, GridModelSorter.DESCENDING);
		assertEquals("b a 10 9 -2.5", column(s, 0));
		for (int m = 0; m < 5; m++)
			assertEquals(m, s.convertRowIndexToModel(s.convertRowIndexToView(m)));
		s.setSortingStatus(0, GridModelSorter.NOT_SORTED);
		// NOT_SORTED gives back the model order and leaves no sorting column.
		assertEquals("10 9 b -2.5 a", column(s, 0));
		assertFalse(s.hasSortingColumns());
	}

	@Test
	void mixedTextsSortNumbersFirstAndAnUpdatedSortKeyMovesItsRow() {
		Data d = new Data(new String[][] {{"10"}, {"2x"}, {"3"}});
		GridModelSorter s = new GridModelSorter(null, new GridModelHideRowsCols(null, d));
		s.setSortingStatus(0, GridModelSorter.ASCENDING);
		// "2x" is not a number, so it comes after 3 and 10; once row 2 is changed to "20" and the
		// update is fired, that row moves after 10.
		assertEquals("3 10 2x", column(s, 0));
		d.rows[2][0] = "20";
		s.fireTableCellUpdated(2, 0);
		assertEquals("10 20 2x", column(s, 0));
	}

	@Test
	void laterColumnsBreakTiesAndSortDataRoundTrips() {
		GridModelSorter s = sorter(new String[][] {{"x", "2"}, {"y", "1"}, {"x", "1"}, {"y", "3"}});
		// "1,-2" sorts by column 1 ascending, then column 2 descending: the x rows give 2 before
		// 1, and the y rows 3 before 1.
		s.setSortData("1,-2");
		assertEquals("x x y y", column(s, 0));
		assertEquals("2 1 3 1", column(s, 1));
		assertEquals("1,-2", s.getSortData());
		// A string that does not parse leaves the previous sorting in place; an empty string
		// clears it.
		s.setSortData("1,zz");
		assertEquals("1,-2", s.getSortData());
		s.setSortData("");
		assertEquals("", s.getSortData());
	}

	@Test
	void headingClicksCycleTheDirectionAndCtrlKeepsOtherColumns() {
		GridModelSorter s = sorter(new String[][] {{"b", "1"}, {"a", "2"}});
		// The first click sorts ascending and the second descending; the click on column 1 with
		// the second argument true keeps column 0 (descending, "-1") and adds column 1 ascending
		// ("2").
		s.sendBeginSort(0, false, false);
		assertEquals(GridModelSorter.ASCENDING, s.getSortingStatus(0));
		assertNotNull(s.getColumnSortIcon(0, 8));
		s.sendBeginSort(0, false, false);
		assertEquals(GridModelSorter.DESCENDING, s.getSortingStatus(0));
		s.sendBeginSort(1, true, false);
		assertEquals("-1,2", s.getSortData());
		// With the third argument true, all sorting is cleared, and column 0 loses its icon.
		s.sendBeginSort(1, false, true);
		assertEquals("", s.getSortData());
		assertNull(s.getColumnSortIcon(0, 8));
	}
}
