/*
 * Keeps a grid view's selection in its own row and column selection models (rsm, csm) plus a
 * vector of selected cells, separate from JTable's own selection, and routes editing and index
 * conversion through the grid's GridModel. JTable's changeSelection and editCellAt are disabled.
 * Callers use mychangeSelection, which updates the current-cell cache and rsm/csm through
 * mychangeRC and mysuperchangeselection, then runs superchangeSelection in an IsguiWorker to move
 * JTable's selection and fire cell repaints. The okclearselection flag gates every clear.
 * backupselection must precede reloadselection, which rebuilds the models from indices saved in
 * model coordinates.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ScreenUtility;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.EventObject;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table used by the grid view, with its own row and column selection models.
 */
class GridJTable extends JTable implements GridConstant {

	private int maxUnitIncrement = 1;
	private int numrow = 0;
	private int numcol = 0;
	/**
	 * Scratch list of column widths stored as strings; each getScrollable*Increment call empties
	 * and refills it, so it holds no state between calls.
	 */
	private Vector colw = new Vector(0);

	/**
	 * Grid view whose properties drive selection, painting and scrolling. It is assigned only
	 * after super(gm) returns, so methods that can run before that (repaint, tableChanged,
	 * setRowHeight) check it for null.
	 */
	private GridViewS parent = null;
	/**
	 * Set by mychangeRC whenever the cached cell changes, which makes the next mychangeSelection
	 * run superchangeSelection even for the same cell; that call then clears it.
	 */
	private boolean change = false;
	
	private int rowheightdefault = 0;
	
	/**
	 * True only while editingStopped runs, so that setValueAt can tell an editor commit from other
	 * writes.
	 */
	private boolean isinstopping = false;

	/**
	 * Build up a JTable with a TableModel.
	 */
	public GridJTable(GridViewS p, GridModel gm) {
		// The parent field is still null here, so anything the JTable constructor calls back into
		// must tolerate that.
		super(gm);
		final GridViewS pf = p;
		// The replacement column model ignores any move whose source or target lies among the row
		// heading columns. With prop_NUM_ROW_HEADINGS 2, moving 1 to 5 or 4 to 0 is ignored and 3
		// to 5 goes through.
		this.setColumnModel(new DefaultTableColumnModel() {
			public void moveColumn(int columnIndex, int newIndex) {
				if (parent.style_ROW_HEADINGS && (columnIndex < pf.prop_NUM_ROW_HEADINGS || newIndex < pf.prop_NUM_ROW_HEADINGS)) {
					// Forbid the move of row headings
					return;					
				}
					
				super.moveColumn(columnIndex, newIndex);	
			}
		});
		// Columns are never rebuilt from the model, so the column model must be filled by other
		// code.
		setAutoCreateColumnsFromModel(false);
		this.parent = p;
		ScreenUtility.disableFocusTraversalKeys(this);
		// The field initializers near the end of the class have already set these to null; here
		// they get fresh models that are independent of JTable's selection models.
		rsm = new javax.swing.DefaultListSelectionModel();
		csm = new javax.swing.DefaultListSelectionModel();
	}

	/**
	 * Returning true lets a keystroke that starts editing pass focus to the editor component.
	 */
	public boolean getSurrendersFocusOnKeystroke() {
		return true;
	}
	
	/**
	 * Only the current-cell cache and JTable's selection are reset; this bypasses the
	 * okclearselection gate and leaves rsm, csm and the cell list untouched.
	 */
	public void myclearSelection() {
		resetSelectedRowCol();
		super.clearSelection();
	}

	/**
	 * Selection changes are handled by the methods of this class, not here.
	 */
	public void valueChanged(ListSelectionEvent lse) {
		// JTable listens to its own selection models through this method; the empty body stops
		// their changes from triggering JTable's repaint, so this class fires cell repaints
		// explicitly instead.
		return;
	}

	// Cache of the selected current row/column.
	private int currSelectedRow = -1;
	/**
	 * -1 means no current cell. Both values are model indices, as mychangeRC converts them to view
	 * only when it needs to.
	 */
	private int currSelectedColumn = -1;

	public void resetSelectedRowCol() {
		currSelectedRow = -1;
		currSelectedColumn = -1;
	}

	/**
	 * Answers from the model-coordinate cache, not from JTable's selection; mygetSelectedRow gives
	 * JTable's view-coordinate answer.
	 */
	public int getSelectedRow() {
		return currSelectedRow;
	}
	public int getSelectedColumn() {
		return currSelectedColumn;
	}

	public int mygetSelectedRow() {
		return super.getSelectedRow();
	}
	public int mygetSelectedColumn() {
		return super.getSelectedColumn();
	}

	public void mychangeRC(int rowIndex, int columnIndex) {
		// This short form only updates the cache, because checkselected is false.
		mychangeRC(rowIndex, columnIndex, false, false, false);
	}
	/**
	 * Nothing happens when the cell equals the cache. Moving from (-1,-1) to (3,2) stores 3 and 2,
	 * sets change, and with checkselected also updates rsm/csm at the converted view position.
	 */
	public void mychangeRC(int rowIndex, int columnIndex, boolean toggle, boolean extend, boolean checkselected) {
		if (rowIndex != currSelectedRow || columnIndex != currSelectedColumn) {
			currSelectedRow = rowIndex;
			currSelectedColumn = columnIndex;
			change = true;
			if (checkselected) {
				int colView = ((GridModel)getModel()).convertColumnIndexToView(columnIndex);
				int rowView = ((GridModel)getModel()).convertRowIndexToView(rowIndex);
				mysuperchangeselection(rowIndex, columnIndex, rowView, colView, toggle, extend);
			}
		}
	}
	
	public void superchangeSelection(final int rowIndex, final int columnIndex, final boolean toggle, final boolean extend, 
			final boolean force) {
		// Passing -1,-1 as the old cell skips the repaint of the previous current cell.
		superchangeSelection(rowIndex, columnIndex, toggle, extend, force, -1, -1);
	}

	public void superchangeSelection(final int rowIndex, final int columnIndex, final boolean toggle, final boolean extend, 
			final boolean force, final int oldcurrR, final int oldcurrC) {

			// Clearing is turned off while the JTable selection is changed and restored to the
			// saved value at the end.
			boolean saveokclearselection = getclearselection();
			setclearselection(false);

		// A non-zero mass-update value makes the call do nothing.
		if (parent.prop_MASS_UPDATE == 0) {
			final int rowf = rowIndex;
			final int colf = columnIndex;
			int colView = ((GridModel)getModel()).convertColumnIndexToView(columnIndex);
			int rowView = ((GridModel)getModel()).convertRowIndexToView(rowIndex);
							
			// A model index with no view position, where conversion gives a negative value, is
			// ignored.
			if (rowView >= 0 && colView >= 0) {
				new IsguiWorker(true) {
					
					public void launch() {
						
					// The explicit repaint path applies only to a plain click when bits 1 and 0x20
					// of the selection mode are both set; other cases fall through to a bare
					// selection change.
					if ((parent.prop_SELECTION_MODE & 1) == 1
						&& (parent.prop_SELECTION_MODE & 0x20) == 32
						&& !toggle && !extend) {

						// Remembers the cell already repainted so the new cell is not repainted
						// twice.
						int rowalreadypaint = -1;
						int colalreadypaint = -1;

						// Repaint the old selection.
						int selrow = mygetSelectedRow();
						int selcol = mygetSelectedColumn();

						if (selrow >= 0 && selcol >= 0) {
							// With a row cursor colour the whole row is painted differently, so
							// each cell of the old row is repainted.
							if (parent.colorROW_CURSOR != null) {
								// Need to paint all the row..
								int numcol = getColumnModel().getColumnCount();
								for (int i = 0; i < numcol; i++)
									getMyModel().fireTableCellRepaint(selrow,i);
							} else {
								rowalreadypaint = selrow;
								colalreadypaint = selcol;
								getMyModel().fireTableCellRepaint(selrow,selcol);
								if (oldcurrR != -1 && oldcurrC != -1) { 
									if (selrow != oldcurrR || selcol != oldcurrC) {
										getMyModel().fireTableCellRepaint(oldcurrR,oldcurrC);
									}
								}
							}
						} else {
							// JTable has no selection, so the previous current cell saved by
							// mychangeSelection is converted to view coordinates and repainted
							// instead.
							if (((parent.prop_SELECTION_MODE & 1) == 1)
								|| (!toggle && !extend)) {
								if (oldcurrR >= 0 && currSelectedColumn >= 0) {
									int rr = getMyModel().convertRowIndexToView(oldcurrR);
									int cc = getMyModel().convertColumnIndexToView(oldcurrC);
									if (parent.colorROW_CURSOR != null) {
										int numcol = getColumnModel().getColumnCount();
										for (int i = 0; i < numcol; i++)
											getMyModel().fireTableCellRepaint(rr,i);
									} else {
										rowalreadypaint = rr;
										colalreadypaint = cc;
										getMyModel().fireTableCellRepaint(rr,cc);
									}
								}
							}
						}
						
						scs(rowView, colView, toggle, extend);

						// Now repaint.
						if (rowf >= 0 && colf >= 0 && (rowalreadypaint != rowf || colalreadypaint != colf)) {
							getMyModel().fireTableCellRepaint(rowf, colf);
						}

						if (rowView >= 0 && colView >= 0 && (rowView != rowf || colView != colf)) {
							getMyModel().fireTableCellRepaint(rowView, colView);
						}

						// The selection is set a second time.
						if ((parent.prop_SELECTION_MODE & 1) == 1
							&& !toggle && !extend) {
							scs(rowView, colView, toggle, extend);
						}

						// Repaints the whole new row so that the row cursor colour covers it.
						if (parent.colorROW_CURSOR != null) {
							int numcol = getColumnModel().getColumnCount();
							for (int i = 0; i < numcol; i++)
								getMyModel().fireTableCellRepaint(rowView, i);
						}
					} else {
						// Outside the explicit-repaint mode, only JTable's selection is moved.
						scs(rowView, colView, toggle, extend);
					}
				}}.start();
			}
			setclearselection(saveokclearselection);
		}
	}

	/**
	 * Calls JTable's implementation directly because this class overrides changeSelection to do
	 * nothing.
	 */
	private void scs(int r, int c, boolean t, boolean e) {
		super.changeSelection(r,c,t,e);
	}	

	/**
	 * Selects the given cell, honouring the toggle/extend permissions of the grid.
	 */
	public void mychangeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        // The grid's permissions override the caller, so a ctrl or shift click becomes a plain
        // click when the grid does not allow toggling or extending.
        if (toggle && !parent.isTogglePermitted()) {
            toggle = false;
        }
        if (extend && !parent.isExtendPermitted()) {
            extend = false;
        }

        if (rowIndex >= 0 && columnIndex >= 0) {
			int [] rowssel = null;
			if (!toggle && !extend) rowssel = parent.getJTable().getSelectedRows();

	        // The previous current cell is passed on so superchangeSelection can repaint it.
	        int oldcurrR = currSelectedRow;
	        int oldcurrC = currSelectedColumn;

			// The old row and column ranges (-1 when empty) are captured before anything changes
			// so that repaintrowcol can refresh rows and columns that lose their selection.
			int frowold = getFirstIndex(rsm);
			int lrowold = getLastIndex(rsm);
			int fcolold = getFirstIndex(csm);
			int lcolold = getLastIndex(csm);

			// Lets the code after the change detect a cell appended to the multi-cell list and
			// repaint it.
			int cellssize = cellselected.size();
			
            // A plain click clears JTable's selection, both models and the cell list; clearing is
            // forced on first because another step may have left it off.
            if (!toggle && !extend) {
            	setclearselection(true);
            	clearSelection();
            }
					
            // Link the lead selection with our selection model as well.
			if ((rowIndex == currSelectedRow && !isSelectedRow(rowIndex)) || (columnIndex == currSelectedColumn && !isSelectedColumn(columnIndex))) {
				int colView = ((GridModel)getModel()).convertColumnIndexToView(columnIndex);
				int rowView = ((GridModel)getModel()).convertRowIndexToView(rowIndex);
				mysuperchangeselection(rowIndex, columnIndex, rowView, colView, toggle, extend);
			}

			// For a new cell, or a pending change flag, the cache and rsm/csm are updated, and
			// then JTable's selection and repaints follow through the worker.
			if (rowIndex != currSelectedRow || columnIndex != currSelectedColumn || change) {
				mychangeRC(rowIndex, columnIndex, toggle, extend, true);
				change = false;
				superchangeSelection(rowIndex, columnIndex, toggle, extend, true, oldcurrR, oldcurrC);
			} else {
				// In paged style a repeated click on the same cell still refreshes JTable's
				// selection.
				if (parent.style_PAGED && 
					rowIndex == currSelectedRow && columnIndex == currSelectedColumn) {
		            superchangeSelection(rowIndex, columnIndex, toggle, extend, true);
				}
			}

			setclearselection(false);

			// Repaints the rows and columns that were selected before the change.
			parent.repaintrowcol(frowold,lrowold,fcolold,lcolold);			

			// If the list grew, its last entry (model coordinates) is converted to view and that
			// cell is repainted.
			if (cellssize < cellselected.size() && cellssize >= 0) {
				Point p = (Point)cellselected.lastElement();
				if (p != null) {
					int r = parent.getModel().convertRowIndexToView(p.x);
					int c = parent.getModel().convertColumnIndexToView(p.y);
					parent.repaintrowcol(r,r,c,c);
				}
			}

			// Clearing is left enabled whatever its state was on entry.
			setclearselection(true);
        }
	}

	/**
	 * Edits the cell through the standard JTable behaviour.
	 */
	public boolean myeditCellAt(int row, int col) {
		// JTable's two-argument form delegates to the three-argument form with a null event, which
		// this class passes on to JTable, so this is the path by which editing can start.
		return super.editCellAt(row,col);
	}

	/**
	 * Editing through the default JTable path is disabled.
	 */
	public boolean editCellAt(int row, int col) {
		// Blocks the default two-argument edit request, so editing starts only through
		// myeditCellAt.
		return false;
	}
	public boolean editCellAt(int row, int col, EventObject eo) {
		// Only a request without an event reaches JTable; event-driven requests such as clicks or
		// keystrokes start nothing. The return value is false in every case.
		if (eo == null) super.editCellAt(row,col,eo);
		return false;
	}

	/**
	 * The default JTable selection handling is not used.
	 */
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		// Both branches end with no action, so JTable's own mouse and keyboard selection handling
		// has no effect and selection goes through mychangeSelection.
		if (parent.isInHeaderV(columnIndex)) {
			return;
		}
	}
	
	/**
	 * Horizontally, the step is the distance to the next column edge, measured over the columns
	 * after the fixed row headings. With widths 50,80,60 and x=70 going right, the sum reaches 130
	 * and the step is 60; at x=130 it is a whole column, 60. Going left from x=70 the step is 20,
	 * and from x=50 it is the full 50.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		int Return = 0;
		int newPosition = 0;
		int currentPosition = 0;
		TableColumnModel tcm = null;
		TableColumn column = null;
		int debug = 0;
		int k = 0;
		int startk = 0;
		if(orientation == javax.swing.SwingConstants.HORIZONTAL)
		{
			currentPosition = visibleRect.x;
			
			tcm = parent.getJTable().getColumnModel();
			colw.removeAllElements();
			
			// Skip the fixed row heading columns.
			if (parent.rowHeader != null) {
				// The fixed row heading columns are left out of the width list.
				startk = parent.getNumRowHeadings();	
			}
			for(k = startk; k < getColumnCount(); k++)
			{
				column = tcm.getColumn(k);
				colw.addElement(new Integer(column.getWidth()).toString());
			}
			
			int max = 0;
			int offset = 0;
			
			//**********************************************************
			//means down shift pressed or scrollbar down arrow pressed
			//**********************************************************
			if(direction > 0)
			{
				k = 0;
				while(k < colw.size() && max < currentPosition)
				{
					max += Integer.parseInt((String)colw.elementAt(k));
					k++;
				}
					
				//CASE A
				offset = max - currentPosition;
				// When x already sits on a column edge, the step becomes the whole next column
				// instead of zero.
				if(offset == 0 && k < colw.size())
				{
					offset +=  Integer.parseInt((String)colw.elementAt(k));
				}
			}
			//**********************************************************
			//means up shift pressed or scrollbar up arrow pressed
			//**********************************************************
			else
			{
				k = 0;

				while(k < colw.size() && max + Integer.parseInt((String)colw.elementAt(k)) <= currentPosition)
				{
					max += Integer.parseInt((String)colw.elementAt(k));
					k++;
				}
				offset = currentPosition - max;
				if(offset == 0 && k-1 >= 0)
				{
					 offset += Integer.parseInt((String)colw.elementAt(k-1));
				}
			}
				
			Return = offset;
		} else
		{
			currentPosition = visibleRect.y;
			// The row pitch is the data height plus the divider height; this local hides the field
			// of the same name. With pitch 20 and y=45, moving down gives 60-45=15, moving up
			// gives 5, and up from y=40 gives a full 20.
			int maxUnitIncrement = parent.getRowHeightData() + parent.getRowHeightDividers();
			
			if(direction < 0)
			{
				newPosition = currentPosition - (currentPosition / maxUnitIncrement) * maxUnitIncrement;		
				Return = (newPosition == 0) ? maxUnitIncrement : newPosition;
			}
			else
				Return = ((currentPosition / maxUnitIncrement) + 1) * maxUnitIncrement - currentPosition;
		}
		return Return;
	}

	/**
	 * Starts like the unit increment but includes every column, headings too, and then adds whole
	 * columns while the total stays under the visible width. With widths 50,80,60,100, x=0 and
	 * width 200, going right gives 50, then 130, then 190; adding 100 would pass 200, so the
	 * result is 190.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		int Return = 0;
		int newPosition = 0;
		int currentPosition = 0;
		TableColumnModel tcm = null;
		TableColumn column = null;
		int debug = 0;
		int k = 0;
		if(orientation == javax.swing.SwingConstants.HORIZONTAL)
		{
			currentPosition = visibleRect.x;
			tcm = parent.getJTable().getColumnModel();

			colw.removeAllElements();

			for(k = 0; k < getColumnCount(); k++)
			{
				column = tcm.getColumn(k);
				colw.addElement(new Integer(column.getWidth()).toString());
			}
			
			int max = 0;
			int offset = 0;
			
			//**********************************************************
			//means down shift pressed or scrollbar down arrow pressed
			//**********************************************************
			if(direction > 0)
			{
				k = 0;
				
				while(k < colw.size() && max < currentPosition)
				{
					max += Integer.parseInt((String)colw.elementAt(k));
					k++;
				}
					
				//CASE A
				offset = max - currentPosition;
				if(offset == 0 && k < colw.size())
				{
					offset +=  Integer.parseInt((String)colw.elementAt(k));
					k++;
				}
				while(k < colw.size() && offset < visibleRect.width &&
					offset + Integer.parseInt((String)colw.elementAt(k)) < visibleRect.width)
				{
					offset += Integer.parseInt((String)colw.elementAt(k));
					k++;
				}
			}
			//**********************************************************
			//means up shift pressed or scrollbar up arrow pressed
			//**********************************************************
			else
			{
				k = 0;
				while(k < colw.size() && (max + Integer.parseInt((String)colw.elementAt(k))) <= currentPosition)
				{
					max += Integer.parseInt((String)colw.elementAt(k));
					k += 1;
				}
				offset = currentPosition - max;
				
				if(offset == 0 && k > 0)
				{
					k -= 1;
					offset +=  Integer.parseInt((String)colw.elementAt(k));
				}
				// Steps back to the column before the one already counted so that the loop walks
				// leftwards through whole columns.
				k -= 1;
				while(k >= 0 && offset < visibleRect.width &&
					offset + Integer.parseInt((String)colw.elementAt(k)) < visibleRect.width)
				{
					offset += Integer.parseInt((String)colw.elementAt(k));
					k--;
				}
			}
				
			Return = offset;

		} else
		{
			currentPosition = visibleRect.y;
			int maxUnitIncrement = parent.getRowHeightData() +
				parent.getRowHeightDividers();
			
			if(direction < 0)
			{
				newPosition = currentPosition - (currentPosition / maxUnitIncrement) * maxUnitIncrement;		
				Return = (newPosition == 0) ? maxUnitIncrement : newPosition;
			}
			else
				Return = ((currentPosition / maxUnitIncrement) + 1) * maxUnitIncrement - currentPosition;
			

			// A page adds one row pitch for each of (lines - column headings - 1) rows. With pitch
			// 20, 25 lines and 1 heading this adds 460; the float product is narrowed back to int
			// by the compound assignment.
			Return += maxUnitIncrement * (parent.lines - parent.getNumColHeadings() - 1.0F);
		}
		return Return;
	}

	public void editingCanceled(ChangeEvent e) {
		super.editingCanceled(e);
	}

	/**
	 * Marks that editing is being stopped, so setValueAt can skip the store when sorted.
	 */
	public void editingStopped(ChangeEvent e) {
		// JTable's editingStopped writes the editor value through setValueAt; the flag lets that
		// write be skipped when a sorter exists.
		isinstopping = true;
		super.editingStopped(e);
		isinstopping = false;
	}

	public void repaint() {
		// No painting during a mass update.
		if (parent == null || parent.prop_MASS_UPDATE == 0) {
		  super.repaint();
		}
	}

	public GridModel getMyModel() {
		return (GridModel)super.getModel();
	}

	/**
	 * Reads the TableColumn's model index; an index past the last column is returned unchanged, so
	 * c=5 with 4 columns gives 5.
	 */
	public int superconvertColumnIndexToModel(int c){
		int numcol = getColumnModel().getColumnCount();
		int ret = c;
		if (numcol > c) {
			ret = getColumnModel().getColumn(c).getModelIndex();
		}
		return ret;
	}

	/**
	 * Linear search of the column model; -1 when no column maps to the model index.
	 */
	public int superconvertColumnIndexToView(int modelColumnIndex) {
		int column = 0;
		if (modelColumnIndex < 0) {
			return modelColumnIndex;
		}
		TableColumnModel cm = getColumnModel();
		for (column = 0; column < getColumnCount(); column++) {
		    if (cm.getColumn(column).getModelIndex() == modelColumnIndex) {
			return column;
		    }
		}
		return -1;
	}

	/**
	 * Get the cell renderer.
	 *
	 * @return A cell renderer
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
	  TableCellRenderer renderer = null;
	  // Column -1 has no TableColumn, so the grid's default renderer is used.
	  if (column == -1) {
	    renderer = parent.getGridViewSDefRenderer();
	  } else {
	    TableColumn tableColumn = getColumnModel().getColumn(column);
	    renderer = tableColumn.getCellRenderer();
	    if (renderer == null) {
	      // Default renderer comes from the GridViewS.
	      renderer = parent.getGridViewSDefRenderer();
	    }
	  }
	  return renderer;
	}
	
	public TableCellEditor getCellEditor(int row, int column) {
		  TableColumn tableColumn = getColumnModel().getColumn(column);
		  TableCellEditor editor = tableColumn.getCellEditor();
		  if (editor == null) {
		    editor = parent.getGridViewSDefEditor();
		  }
		  return editor;
	}
	

	/**
	 * Replaces JTable's column-move handling: an active edit through the default editor is stopped
	 * before the repaint so it does not stay on a column that moved.
	 */
	public void columnMoved(TableColumnModelEvent e) {
		/* Moving a column while editing: stop the editing first.
		 */
		if (isEditing() && parent.defEditor != null) {
			parent.defEditor.fireEditingStopped();
		}
		repaint();
	}
	
	public void repaint(long tm, int x, int y, int width, int height) {
		// No painting during a mass update.
		if (parent == null || parent.prop_MASS_UPDATE == 0) {
		   super.repaint(tm, x, y, width, height);
		}
	}

	public Object getValueAt(int row,int column) {
		// Locks the parent's gridarray so reads line up with other code holding that lock; view
		// indices are converted through this class's overrides.
		synchronized (parent.gridarray) {
			return getMyModel().getValueAt(convertRowIndexToModel(row), convertColumnIndexToModel(column));
		}
	}

	public void setValueAt(Object aValue,int row,int column) {
		synchronized (parent.gridarray) {
			// An editor commit is dropped when a sorter is present; every other write goes to the
			// model.
			if (!isinstopping || parent.sorter == null) {
				getMyModel().setValueAt(aValue,convertRowIndexToModel(row), convertColumnIndexToModel(column));
			}
		}
	}

	public boolean isCellEditable(int row, int column) {
		return getMyModel().isCellEditable(convertRowIndexToModel(row), convertColumnIndexToModel(column));
	}

	/**
	 * Negative indices pass through unchanged; otherwise the GridModel decides, not JTable's
	 * column model.
	 */
	public int convertColumnIndexToModel(int viewColumnIndex){
		if (viewColumnIndex < 0) return viewColumnIndex;
		return getMyModel().convertColumnIndexToModel(viewColumnIndex);
	}
	
	public int convertColumnIndexToView(int modelColumnIndex){
		if (modelColumnIndex < 0) return modelColumnIndex;
		return getMyModel().convertColumnIndexToView(modelColumnIndex);
	}

	public int convertRowIndexToModel(int viewRowIndex){
	    // With the standard model, row view and model indices are the same.
	    if (parent.useModelStandard() || viewRowIndex < 0) {
	    	return viewRowIndex;
	    }
		return getMyModel().convertRowIndexToModel(viewRowIndex);
	}
	public int convertRowIndexToView(int modelRowIndex){
	    if (parent.useModelStandard() || modelRowIndex < 0) {
	    	return modelRowIndex;
	    }
		return getMyModel().convertRowIndexToView(modelRowIndex);
	}

	public void setRowHeightDefault(int h) {
		rowheightdefault = h;
	}
	public int getRowHeightDefault() {
		return rowheightdefault;
	}

	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);

		// Keep the row header in sync with inserted and deleted rows.
		if (e != null && 
				(e.getType() == TableModelEvent.INSERT || e.getType() == TableModelEvent.DELETE)) {
			if (parent != null && parent.getRowHeader() != null) {
				parent.getRowHeader().tableChanged(e);
			}
		}

		// Reload the row heights when the whole model has changed.
		if (parent != null && parent.style_ADJUSTABLE_ROWS) {
			// A null event, a header-row event or one whose last row is Integer.MAX_VALUE means
			// the whole table changed, so adjustable row heights are reloaded.
			if (e == null || (e.getFirstRow() == TableModelEvent.HEADER_ROW || e.getLastRow() == Integer.MAX_VALUE)) {
				parent.reloadRowHeight();
			}
		}
	}
	
	public void setRowHeight(int idx, int newh) {
		super.setRowHeight(idx, newh);
		// The row header gets the same height so its rows stay aligned with the data rows.
		if (parent != null && parent.rowHeader != null) {
			parent.rowHeader.setRowHeight(idx, newh);
		}
	}

	// While an editor is active, the focus goes to the editor instead of the table.
	public boolean requestFocusInWindow() {
		// When the default editor reports a non-zero state and has a component, focus goes to that
		// editor and its result is returned.
		if (parent != null && parent.defEditor != null && parent.defEditor.getState() != 0 && parent.defEditor.getMyComponent() != null)	{
			return parent.defEditor.focusonMyEditing();
		}
		return super.requestFocusInWindow();
	}
	
	/**
	 * Returns true if the row specified is selected for screen 
	 * @param The row 
	 * @return true on success.
	 */
	public boolean isSelectedRow(int row) {
		boolean Return = false;
		synchronized (rsm) {
			int [] rowssel = mygetSelectedIdx(rsm);
			int rowView = -1;
			if (rowssel != null) {
				int i = 0;
				// The model row is converted to a view row and searched for in rsm.
				rowView = getMyModel().convertRowIndexToView(row);
				while (!Return && i < rowssel.length) {
					if (rowView == rowssel[i]) {
						Return = true;
					}
					i++;
				}
			}
		}
		return Return;
	}
	
	/**
	 * Returns true if the column specified is selected for screen
	 * @param The column 
	 * @return true on success.
	 */
	public boolean isSelectedColumn(int column) {
		return isSelectedColumn(column, true);
	}	

	/**
	 * With convert false the column is taken as a view index; otherwise it is converted through
	 * the sort model before being searched for in csm.
	 */
	public boolean isSelectedColumn(int column, boolean convert) {
		boolean Return = false;

		synchronized (csm) {
			int [] colssel = mygetSelectedIdx(csm);
			
			int columnView = column;
			if (colssel != null) {
				int i = 0;
				if (convert) columnView = parent.getSortModel().convertColumnIndexToView(column);
				while (!Return && i < colssel.length) {
					if (columnView == colssel[i]) {
						Return = true;
					}
					i++;
				}
			}
		}
		return Return;
	}
	
	/*
	 * Sets the selected columns to the array passed as parameter
	 * @param  cols  array with the column (model coordinates)
	 */
	public void setSelectedColumns(int[] cols) {
		int i = 0;
		int tmpview = 0;
		synchronized (this) {
			// A new model replaces csm, so it starts in DefaultListSelectionModel's default mode
			// rather than the mode set by setSelectionMode, and earlier references from getCSM no
			// longer see changes.
			csm = new DefaultListSelectionModel();
			if (cols != null) {
				for (i = 0; i < cols.length;	i++) {
					tmpview = parent.getSortModel().convertColumnIndexToView(cols[i]);
					csm.addSelectionInterval(tmpview,tmpview);
				}
			}				
		}
	}
	
	/*
	 * Sets the selected rows to the array passed as parameter
	 * @param  rows  the array of selected rows
	 */
	public void setSelectedRows(int[] rows) {
		int i = 0;
		int tmpview = 0;
		synchronized (this) {
			rsm = new DefaultListSelectionModel();			
			if (rows != null) {
				for (i = 0; i < rows.length; i++) {
					// Incoming rows count the column headings, so they are shifted before
					// conversion: row 3 with 1 heading becomes model row 2, then its view row.
					tmpview = parent.getSortModel().convertRowIndexToView(rows[i] - parent.getNumColHeadings());
					rsm.addSelectionInterval(tmpview,tmpview);
				}			
			}
		}
	}	

	public void setSelectedCells(int[] cols) {
		
	}	
	
	private void mysuperchangeselection(
			final int rowIndex, final int columnIndex, 
			final int rowView, final int columnView, boolean toggle, final boolean extend) {
		
		// Read the current state of the cell before changing the selection.
		boolean selected = super.isCellSelected(rowView, columnView);

		boolean continuecode = true;
				
		// In mode 33 the multi-cell list is emptied on every selection change.
		if (parent.prop_SELECTION_MODE == 33) {
			cellselected.removeAllElements();
		}

		// NOTE: graphically we can select just 1 column or 1 row : if we have ctrl+shift I can select only 1 column and create rectangles
		if (toggle && parent.prop_SELECTION_MODE == 36) {
			synchronized (cellselected) {
				cellselected.add(new Point(rowIndex, columnIndex));
			}
			
			if (rsm.getLeadSelectionIndex() >= 0 && csm.getLeadSelectionIndex() >= 0) {
				continuecode = false;
			}
			
			// ctrl + left click is handled by the selection model change
			toggle = false;
		}
		
		if (continuecode) {
			mychangeSelectionModel(csm,columnView, toggle, extend, selected, false);
			mychangeSelectionModel(rsm,rowView, toggle, extend, selected, true);
		}
	}

	public boolean containsCell(int r, int c, String txt) {
		boolean Return = false;
		
		synchronized (cellselected) {
			// Point equality compares x and y, so this matches a cell stored as (model row, model
			// column).
			Return = cellselected.contains(new Point(r, c));
		}
		return Return;
	}
	
	private void mychangeSelectionModel(ListSelectionModel sm,int index,
	                                  boolean toggle,boolean extend, boolean selected, boolean row) {
		synchronized (sm) {
			// Extend selects from the anchor to the index; an anchor past the row or column count
			// becomes -1 and then 0.
			if (extend) {
			    int anchorIndex = getAdjustedIndex(sm.getAnchorSelectionIndex(), row);
			    if (anchorIndex == -1) {
				anchorIndex = 0;
			    }
			    sm.setSelectionInterval(anchorIndex, index);
			} else if (toggle) {
			    if (selected) {
				sm.removeSelectionInterval(index, index);
			    } else {
				sm.addSelectionInterval(index, index);
			    }
			} else {
			    sm.setSelectionInterval(index, index);
			}
		}
	}
	
	private int getAdjustedIndex(int index, boolean row) {
		int compare = row ? getRowCount() : getColumnCount();
		// An anchor of 12 with 10 rows returns -1.
		return index < compare ? index : -1;
	}
	
	/**
	 * Applies the mode to JTable and both models after clearing, and records it; backupselection
	 * saves rows or columns only once a mode has been recorded.
	 */
	public void setSelectionMode(int lsm, boolean clrow, boolean clcol, boolean clcell) {
		super.setSelectionMode(lsm);

		// After all clear the selection.
		setclearselection(true); 
		clearSelectionAndLeadAnchor(clrow,clcol,clcell);
		
		synchronized (rsm) {
			rsm.setSelectionMode(lsm);
			rsmmodesave = lsm;
		}
		synchronized (csm) {
			csm.setSelectionMode(lsm);
			csmmodesave = lsm;
		}
	}

	private DefaultListSelectionModel rsm = null;
	private DefaultListSelectionModel csm = null;
	
	public DefaultListSelectionModel getCSM() { 
		return csm;
	}
	
	public DefaultListSelectionModel getRSM() { 
		return rsm;
	}
	
	public int getFirstIndex(DefaultListSelectionModel dlsm) {
		// -1 when the model is empty.
		return dlsm.getMinSelectionIndex();
	}

	public int getLastIndex(DefaultListSelectionModel dlsm) {
		return dlsm.getMaxSelectionIndex();
	}
	
	/**
	 * Scans min to max: with min 2, max 5 and 2, 3, 5 selected it returns {2,3,5}. An empty model
	 * gives a zero-length array, never null.
	 */
	public int[] mygetSelectedIdx(DefaultListSelectionModel dlsm) {
		synchronized (dlsm) {
			int n = 0;
			int i;	
			int iMin = dlsm.getMinSelectionIndex();
			int iMax = dlsm.getMaxSelectionIndex();
			
			if ( ( iMin == -1 ) || ( iMax == -1 ) ) {
				return new int[0];
			}
			int[] rvTmp = new int[1+ (iMax - iMin)];
			for( i = iMin; i <= iMax; i++ ) {
					if (dlsm.isSelectedIndex(i) ) {
						rvTmp[n++] = i;
					}
			}
			int[] rv = new int[n];
			System.arraycopy( rvTmp, 0, rv, 0, n );
			return rv;
		}
	}

	public void clearSelection() {
		clearSelection(true, true, true);
	}
	
	public void clearSelection(boolean clrow, boolean clcol, boolean clcell) {
		// When clearing is disabled the whole call does nothing, JTable's selection included.
		if (okclearselection) {
			super.clearSelection();
			if (clrow) {
				if (rsm != null) {
					synchronized (rsm) {
						rsm.clearSelection();
					}
				}
			}
			if (clcol) {
				if (csm != null) {
					synchronized (csm) {
						csm.clearSelection();
					}
				}
			}
			if (clcell) {
				synchronized (cellselected) {
					cellselected.removeAllElements();
				}
			}
		}
	}


	/**
	 * Not only clear the selection but also the lead and anchor selection items.
	 */
	private void clearSelectionAndLeadAnchor() {
		clearSelectionAndLeadAnchor(true, true, true);
	}
	public void clearSelectionAndLeadAnchor(boolean clrow, boolean clcol, boolean clcell) {	
		if (okclearselection) {
			// Marking the models as adjusting around the clear and the lead/anchor reset lets
			// listeners see one final change when adjusting ends.
			if (clrow) synchronized (rsm) {
				rsm.setValueIsAdjusting(true);
			}
			if (clcol) synchronized (csm) {
				csm.setValueIsAdjusting(true);
			}
			clearSelection(clrow, clcol, clcell);
			if (clrow) synchronized (rsm) {
				rsm.setAnchorSelectionIndex(-1);
				rsm.setLeadSelectionIndex(-1);
				rsm.setValueIsAdjusting(false);
			}
			if (clcol) synchronized (csm) {
				csm.setAnchorSelectionIndex(-1);
				csm.setLeadSelectionIndex(-1);
				csm.setValueIsAdjusting(false);
			}
		}
	}
	
	// Cells selected in multi-cell mode.
	private Vector cellselected = new Vector();
	/**
	 * The live vector is returned, and reloadselection can replace it, so a held reference may go
	 * stale.
	 */
	public Vector getCellsSelected() { return cellselected; }

	public boolean okclearselection = true;
	public boolean getclearselection() { return okclearselection; }
	public void setclearselection(boolean b) { okclearselection = b; }	
	/**
	 * -1 until setSelectionMode records a mode.
	 */
	int rsmmodesave = -1;
	int csmmodesave = -1;
	int[] rowsselsavemodel; 
	int[] colsselsavemodel;
	Vector cellselectedsave = null;
	
	// Backs up the selection, converting it to model coordinates.
	public void backupselection() {
		
		// Clearing stays disabled after this call; reloadselection does not turn it back on.
		setclearselection(false);

		rowsselsavemodel = null;
		colsselsavemodel = null;

		if (rsmmodesave >= 0) {
			synchronized (rsm) {
				int [] rowsselsaveview = mygetSelectedIdx(rsm);
				if (rowsselsaveview != null && rowsselsaveview.length > 0) {
					rowsselsavemodel = new int[rowsselsaveview.length]; 
					for (int i = 0; i < rowsselsaveview.length; i++) {
						// Selected view rows are converted to model rows so the backup survives
						// re-sorting.
						rowsselsavemodel[i] = parent.getSortModel().convertRowIndexToModel(rowsselsaveview[i]);
					}
				}
			}
		}
		if (csmmodesave >= 0) {
			synchronized (csm) {
				int [] colsselsaveview = mygetSelectedIdx(csm);
				if (colsselsaveview != null && colsselsaveview.length > 0) {
					colsselsavemodel = new int[colsselsaveview.length]; 
					for (int i = 0; i < colsselsaveview.length; i++) {
						colsselsavemodel[i] = parent.getSortModel().convertColumnIndexToModel(colsselsaveview[i]);
					}
				}
			}
		}
		synchronized (cellselected) {
			// The same Vector object is kept, not a copy.
			cellselectedsave = cellselected;
		}
		
	}
	
	public void reloadselection() {
		synchronized(this) {		
			// Fresh models are built in the saved modes, and each saved model index is converted
			// back to its current view position; without an earlier backupselection they stay
			// empty.
			rsm = new DefaultListSelectionModel();			
			csm = new DefaultListSelectionModel();			
			if (rsmmodesave >= 0) rsm.setSelectionMode(rsmmodesave);
			if (csmmodesave >= 0) csm.setSelectionMode(csmmodesave);

			int i = 0;
			int tmpview = 0;
			if (rowsselsavemodel != null) {
				for (i = 0; i < rowsselsavemodel.length; i++) {
					tmpview = parent.getSortModel().convertRowIndexToView(rowsselsavemodel[i]);
					rsm.addSelectionInterval(tmpview,tmpview);
				}			
			}
			if (colsselsavemodel != null) {
				for (i = 0; i < colsselsavemodel.length; i++) {
					tmpview = parent.getSortModel().convertColumnIndexToView(colsselsavemodel[i]);
					csm.addSelectionInterval(tmpview,tmpview);
				}
			}

			if (cellselectedsave != null) {
				synchronized (cellselectedsave) {
					cellselected = cellselectedsave;
				}
			}

			// The backup is dropped, so each backup can be restored only once.
			rowsselsavemodel = null;
			colsselsavemodel = null;

			cellselectedsave = null;
		}
	}
	
	/**
	 * Changes the column in the cell selected if exists the cell.
	 */
	private void changeColumnInCellSelected(int oldcol, int newcol) {
		synchronized (cellselected) {
			if (cellselected.size() > 0) {
				Point tmp = null;
				ListIterator ctl = cellselected.listIterator(0);
				while (ctl.hasNext()) {
				    tmp = (Point)ctl.next();
					if (tmp != null) {
						int r = parent.getModel().convertRowIndexToView(tmp.x);
						int c = parent.getModel().convertColumnIndexToView(tmp.y);
						// Entries are matched on their converted view column and re-added as (view
						// row, newcol).
						if (c == oldcol) {
							cellselected.remove(tmp);
							cellselected.add(new Point(r, newcol));
						}
					}
				}
			}
		}
	}

	/**
	 * Changes the row in the cell selected if exists the cell.
	 */
	private void changeRowInCellSelected(int oldrow, int newrow) {
		synchronized (cellselected) {
			if (cellselected.size() > 0) {
				Point tmp = null;
				ListIterator ctl = cellselected.listIterator(0);
				while (ctl.hasNext()) {
				    tmp = (Point)ctl.next();
					if (tmp != null) {
						int r = parent.getModel().convertRowIndexToView(tmp.x);
						int c = parent.getModel().convertColumnIndexToView(tmp.y);
						// Matching entries are removed through the iterator and re-added as
						// (newrow, view column).
						if (r == oldrow) {
							ctl.remove();
							
							cellselected.add(new Point(newrow, c));
						}
					}
				}
			}
		}
	}
	

	public boolean hasrowscolsselected() {
		int [] rowssel = mygetSelectedIdx(getRSM());
		int [] colssel = mygetSelectedIdx(getCSM());
			boolean rowsselected = false;
			boolean colsselected = false;
			
			// Rows count only when bit 8 of the selection mode is set, and columns only when bit
			// 0x10 is set; mode 8 with rows selected returns true whatever csm holds.
			if ((parent.prop_SELECTION_MODE & 8) == 8)
				if (rowssel != null && rowssel.length > 0) rowsselected = true;

			if ((parent.prop_SELECTION_MODE & 0x10) == 16)
				if (colssel != null && colssel.length > 0) colsselected = true;

			return (rowsselected || colsselected);
	}


	public String toString() {
		// The detailed dump, including the grid's own description, is produced only when GUI
		// tracing is on.
		if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced()) {
			return 	"GridJTable.super ==> [" + super.toString() + "]" + RemoteBaseGUIControl.eol + RemoteBaseGUIControl.eol +
					"GridJTable hasfocus [" + hasFocus() + "] visible [" + isVisible() + "] isfocusable [" + isFocusable() + "] " +
					"GridJTable.GridViewS [" + parent.toMyString() + "]";
		} 
		return super.toString();
	}	
	
	public int getNumColHeadings() {
		return parent.getNumColHeadings();
	}	
}
