/*
 * Handles mouse movement and dragging over the row-header table with the same gating and drag
 * reporting as the main grid adapter, but always reads rows as body rows. When the pointer lies
 * right of the row header's columns, the event is shifted left by grid column 0's width and handed
 * to parent.gridmousemotionlistener, which then does all the work for that event. In drags, column
 * indices are converted through parent.getJTable()'s model. getcolumnnum and getrownum fill numcol
 * and numrow and must run before those fields are read.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class GridMouseMotionListenerAdapterRH implements MouseMotionListener, Constants, GridConstant {
	GridViewS parent;
	String type;
	boolean isHeader;
	private JTable tab;

	private int numcol = -1;
	private int numrow = -1;
	GridMouseMotionListenerAdapterRH(GridViewS p, String t, boolean ish,
			JTable tb) {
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

	public int getrownum(MouseEvent e) {
		// Y is always read as a body position, so the heading rows are added back. With 2 headings
		// and 8 data rows, pixel row 9 gives 11, which is clamped to 9.
		int rownum = parent.getNumRowFromPixel(e.getY(), false);
		rownum = rownum + parent.getNumColHeadings();

		if (rownum >= (parent.getRowCount() + parent.getNumColHeadings())) {
			rownum = (parent.getRowCount() + parent.getNumColHeadings()) - 1;
		}
		numrow = rownum;
		return rownum;
	}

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
		// A value of -1 means X lies past the row header's columns, so the main grid adapter
		// handles the event with shifted coordinates instead.
		if (numcol == -1) {
			parent.gridmousemotionlistener.mouseMoved(rebuildMouseEvent(e));
			return;
		}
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
			// Converted with the row-header table because isInHeaderV takes a model index.
			// Reordering of the grid header is allowed only away from vertical headings.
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
		// Drags past the row header's columns are forwarded the same way, so the rest of this
		// method never sees column -1 from the pointer.
		if (numcol == -1) {
			parent.gridmousemotionlistener.mouseDragged(rebuildMouseEvent(e));
			return;
		}

		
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
		// If the parent handles the drag-over itself, nothing more is done here.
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
			// Identity scan over the main grid's columns. numcol becomes the resized column's view
			// index only when it is found.
			int i = 0;
			for (i = 0; i < parent.getJTable().getColumnModel()
					.getColumnCount()
					&& column != parent.getJTable().getColumnModel().getColumn(
							i); i++);
			if (i < parent.getJTable().getColumnModel().getColumnCount()) {
				numcol = i;
			}
			parent.setLastRowColDragged(numrow, parent.getJTable().getMyModel().convertColumnIndexToModel(numcol));
			parent.setBeginDrag(CURRENT_DRAG_COLUMN_RESIZED);
			return;
		}
		int numcolmodem = parent.getJTable().getMyModel().convertColumnIndexToModel(
				numcol);
		if (parent.isInHeader(numrow, numcol)) {
			isHeaderLoc = true;
		}
		dragtype = parent.getBeginDrag();
		if (dragtype == 0) { // e' appena iniziato
			// The first drag event lets setBeginDrag choose the drag type and then stops. Later
			// events are reported only when changeRowColDragged returns true.
			parent.setBeginDrag(isHeaderLoc, numrow, numcol, numcolmodem);
			dragtype = parent.getBeginDrag();
			if (dragtype != 0) {

				return;
			}
		}

		boolean changerowcol = parent.changeRowColDragged(numrow, numcolmodem);
		if (dragtype != 0 && changerowcol) {
			// Heading drags send column data only. Body drags skip reporting while an editor is
			// active, and otherwise move the cursor cell first.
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
	
	/**
	 * Copies the event with X moved left by grid column 0's width, keeping source, time,
	 * modifiers, click count and popup flag. For example, a width of 80 and an X of 95 give 15.
	 */
	private MouseEvent rebuildMouseEvent(MouseEvent e) {
		// adesso considero che il rowheader ha 1 sola colonna
		int lencol0 = parent.getColumnWidth(0);
		MouseEvent Return = new MouseEvent((Component) e.getSource(),
				e.getID(), e.getWhen(), e.getModifiers(), e.getX() - lencol0, e
						.getY(), e.getClickCount(), e.isPopupTrigger());
		return Return;
	}
	
}
