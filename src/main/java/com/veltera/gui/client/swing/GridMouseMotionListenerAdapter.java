/*
 * Turns mouse movement and dragging over the grid table or its header into grid row and column
 * numbers and passes them to the owning GridViewS. Both handlers share one gate: while
 * parent.finishentryok is false, when the pointer is outside any cell, or on a cell whose jumpCell
 * result is PROT_JUMP, the event is consumed and nothing else happens. Moves switch header column
 * reordering on or off, and drags start, track or report a drag through the parent's begin-drag
 * state. getcolumnnum and getrownum fill numcol and numrow, so they must run before those fields
 * are read.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class GridMouseMotionListenerAdapter implements MouseMotionListener, Constants, GridConstant {
	GridViewS parent;
	String type;
	boolean isHeader;
	private GridJTable tab;

	/**
	 * Last computed view column and row. getColumnIndexAtX yields -1 when X lies past every
	 * column.
	 */
	private int numcol = -1;
	private int numrow = -1;
	GridMouseMotionListenerAdapter(GridViewS p, String t, boolean ish,
			GridJTable tb) {
		this.parent = p;
		this.type = t;
		this.isHeader = ish;
		this.tab = tb;
	}

	public int getcolumnnum(MouseEvent e) {

		TableColumnModel columnModel = tab.getColumnModel();
		numcol = columnModel.getColumnIndexAtX(e.getX());
		return numcol;
	}

	/**
	 * Body rows are shifted by the column-heading count, so rows count the headings first, and the
	 * result is then clamped to the last row. With 3 headings and 10 data rows, pixel row 12
	 * becomes 15 and is clamped to 12.
	 */
	public int getrownum(MouseEvent e) {
		int rownum = parent.getNumRowFromPixel(e.getY(), isHeader);
		if (!isHeader) {
			rownum = rownum + parent.getNumColHeadings();
		}

		if (rownum >= (parent.getRowCount() + parent.getNumColHeadings())) {
			rownum = (parent.getRowCount() + parent.getNumColHeadings()) - 1;
		}
		numrow = rownum;
		return rownum;
	}

	/**
	 * Builds a diagnostic text of click count, column and row, and refreshes numcol and numrow as
	 * a side effect.
	 */
	public String inizio(MouseEvent e) {
		String Return = new String();

		Return = " CLICK [" + e.getClickCount() + "] COLONNA [" + getcolumnnum(e)
				+ "] ROW [" + getrownum(e) + "]";

		return Return;

	}

	public void mouseMoved(MouseEvent e) {
		if (!parent.finishentryok) {
			e.consume();
			return;
		}
		getcolumnnum(e);
		getrownum(e);

		if (numrow == -1 || numcol == -1) {
			e.consume();
			return;
		}

		int j = parent.jumpCell(numrow, numcol);

		if (j == PROT_JUMP) {
			e.consume();
			return;
		}
		if (parent.style_REORDERING_COLUMNS) {
			boolean reord = false;
			// con reordering abilitato posso avere colonne trascinate in
			// direzione verticale
			JTableHeader jtH = parent.getJTable().getTableHeader();
			// isInHeaderV takes a model index, hence the conversion. Reordering is allowed only
			// while the pointer is over a column that is not a vertical heading.
			int colmodel = tab.convertColumnIndexToModel(numcol);
			if (!parent.isInHeaderV(colmodel)) {
				reord = true;
			}
			if (jtH != null) {
				jtH.setReorderingAllowed(reord);
			}
		}

	}

	public void mouseDragged(MouseEvent e) {

		if (!parent.finishentryok) {
			e.consume();
			return;
		}

		getcolumnnum(e);
		getrownum(e);

		if (numrow == -1 || numcol == -1) {
			e.consume();
			return;
		}

		int j = parent.jumpCell(numrow, numcol);
		if (j == PROT_JUMP) {
			e.consume();
			return;
		}
		parent.getAbsoluteRowNoHeaderModel(numrow);
		parent.getModel().convertColumnIndexToModel(numcol);
		if (parent.isDraggedOver(e.getX(), e.getY(), numcol, numrow, isHeader,
				e)) {
			return;
		}
		boolean isHeaderLoc = isHeader;
		int dragtype = 0;

		// Right-button drags never start or advance a drag.
		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		TableColumn column = parent.getColumnResized();
		if (column != null) { // colonna in resize
			// Finds the resized column by identity in the view column model. If it is absent,
			// numcol keeps the pointer column.
			int i = 0;
			for (i = 0; i < parent.getJTable().getColumnModel()
					.getColumnCount() && column != parent.getJTable().getColumnModel().getColumn(i); i++);
			if (i < parent.getJTable().getColumnModel().getColumnCount()) {
				numcol = i;
			}
			parent.setLastRowColDragged(numrow, tab.getMyModel().convertColumnIndexToModel(numcol));
			parent.setBeginDrag(CURRENT_DRAG_COLUMN_RESIZED);
			return;
		}
		
		int numcolmodem = tab.getMyModel().convertColumnIndexToModel(numcol);
		if (parent.isInHeader(numrow, numcol)) {
			isHeaderLoc = true;
		}
		dragtype = parent.getBeginDrag();
		if (dragtype == 0) { // e' appena iniziato
			// On the first drag event setBeginDrag picks a drag type from the start cell. When it
			// sets one, reporting waits for the next event.
			parent.setBeginDrag(isHeaderLoc, numrow, numcol, numcolmodem);
			dragtype = parent.getBeginDrag();
			if (dragtype != 0) {

				return;
			}
		}

		boolean changerowcol = parent.changeRowColDragged(numrow, numcolmodem);
		// Reports go out only when changeRowColDragged returns true. Horizontal heading drags send
		// row 0, vertical ones send the view coordinates twice, and body drags, when no editor is
		// active, also move the cursor cell and send the model row.
		if (dragtype != 0 && changerowcol) {
			if (parent.getBeginDrag() == CURRENT_DRAG_HEAD_HORZ) {
				parent.sendRetDragEvent(16405,
						numcol, 0, numcolmodem, 0);
			} else if (parent.getBeginDrag() == CURRENT_DRAG_HEAD_VERT) {
				parent.sendRetDragEvent(16405,
						numcol, numrow, numcol, numrow);
			} else if (!isHeaderLoc) {
				if (!parent.getJTable().isEditing()) {
					parent.setLastColCursor(numcolmodem);
					parent.setLastRowCursor(numrow);
					parent.sendRetDragEvent(16404,
							numcol, numrow, numcolmodem, parent.getAbsoluteRowNoHeaderModel(numrow));
				}
			}
		}

	}

}
