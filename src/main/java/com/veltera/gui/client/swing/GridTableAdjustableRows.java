/*
 * Tracks which row border lies under the pointer; a press on it starts a drag, and every drag and
 * release step computes the new height from the height and position at the press. Each height is
 * clamped, stored in the parent's row attributes, and set on the data table and the row-heading
 * table, so both stay aligned.
 */
package com.veltera.gui.client.swing;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

/**
 * Lets the user change the height of a grid row by dragging its lower border, in the data table
 * or in the row headings. A row is a candidate while the pointer is on its border; the new
 * height, between the minimum and maximum set by setMinMaxHeight, goes to both tables and is
 * kept in the row attributes that reloadRowHeight reads.
 */
public class GridTableAdjustableRows extends MouseInputAdapter {

	/**
	 * Pixels on each side of a row border that count as being on it.
	 */
	private static final int BORDER = 3;

	private final GridViewS parent;
	private final JTable table;
	private final Cursor initialCursor;
	private final Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
	private int minvalue = 1;
	private int maxvalue = Integer.MAX_VALUE;
	private int adjustRowCandidate = -1;
	private int adjustRow = -1;
	private int mousepressedY;
	private int startHeight;

	public GridTableAdjustableRows(GridViewS parent, JTable table) {
		this.parent = parent;
		this.table = table;
		initialCursor = table.getCursor();
		table.addMouseListener(this);
		table.addMouseMotionListener(this);
	}

	/**
	 * The smallest height, and the largest as the height of rowHeight times lines rows.
	 */
	public void setMinMaxHeight(int min, int rowHeight, float lines) {
		minvalue = Math.max(1, min);
		maxvalue = Math.max(minvalue, (int) (rowHeight * Math.max(1f, lines)));
	}

	public int getAdjustRowCandidate() {
		return adjustRowCandidate;
	}

	public void removeListenerAdjustableRows() {
		table.removeMouseListener(this);
		table.removeMouseMotionListener(this);
		table.setCursor(initialCursor);
	}

	/**
	 * The row whose lower border is under the point, or -1.
	 */
	private int rowAtBorder(Point p) {
		int row = table.rowAtPoint(p);
		if (row < 0)
			return -1;
		// Column 0 is enough because a row has the same height in every column.
		java.awt.Rectangle r = table.getCellRect(row, 0, true);
		if (p.y >= r.y + r.height - BORDER)
			return row;
		// A point in a row's top pixels is on the border shared with the row above; the first row
		// has no upper border to drag.
		if (p.y <= r.y + BORDER - 1 && row > 0)
			return row - 1;
		return -1;
	}

	public void mouseMoved(MouseEvent e) {
		// The candidate stays fixed during a drag, even if the pointer crosses other borders.
		if (adjustRow >= 0)
			return;
		adjustRowCandidate = rowAtBorder(e.getPoint());
		table.setCursor(adjustRowCandidate >= 0 ? resizeCursor : initialCursor);
	}

	public void mousePressed(MouseEvent e) {
		if (adjustRowCandidate >= 0) {
			adjustRow = adjustRowCandidate;
			mousepressedY = e.getY();
			startHeight = table.getRowHeight(adjustRow);
			// Consuming the press stops the table from treating it as a cell selection.
			e.consume();
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (adjustRow >= 0) {
			// The height is measured from the press, not added step by step, so clamping does not
			// accumulate. For example, a start height of 20, a press at y 100 and a drag to y 112
			// give 32.
			setHeight(adjustRow, startHeight + e.getY() - mousepressedY);
			e.consume();
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (adjustRow >= 0) {
			setHeight(adjustRow, startHeight + e.getY() - mousepressedY);
			adjustRow = -1;
			adjustRowCandidate = -1;
			table.setCursor(initialCursor);
			e.consume();
		}
	}

	public void mouseExited(MouseEvent e) {
		if (adjustRow < 0) {
			adjustRowCandidate = -1;
			table.setCursor(initialCursor);
		}
	}

	private void setHeight(int row, int h) {
		h = Math.max(minvalue, Math.min(maxvalue, h));
		// The row attributes count the column-heading rows first, so the row index is shifted by
		// their number.
		parent.intsetRowHeight(row + parent.getNumColHeadings(), h);
		// Each table is changed only when it has that row, since their row counts may differ.
		if (parent.getJTable() != null && row < parent.getJTable().getRowCount())
			parent.getJTable().setRowHeight(row, h);
		if (parent.rowHeader != null && row < parent.rowHeader.getRowCount())
			parent.rowHeader.setRowHeight(row, h);
	}
}
