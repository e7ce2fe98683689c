package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.types.CobolVar;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.table.TableColumnModel;

/**
 * A Swing panel that hosts a grid.
 */
@SuppressWarnings("serial")
public class GridViewS extends JPanel implements GridConstant, Constants,
		FocusListener, KeyListener, MouseListener, MouseWheelListener,
		FilterJPanel.FilterListener {
	
	/**
	 * Represents a grid item that can be built from a String or from a byte[]
	 * decoded with the COBOL encoding.
	 */
	public static class GridItem {
		final static String encoding = CobolVar.encoding;

		byte[] bytes;
		String text;

		GridItem(String text) {
			this.text = text;
		}

		GridItem(byte[] bytes) {
			this.bytes = bytes;
			try {
				// Bytes are decoded with the COBOL encoding. An unsupported encoding leaves the
				// text empty.
				this.text = new String(bytes, encoding);
			} catch (UnsupportedEncodingException e) {
				this.text = "";
			}
		}

		public String toString() {
			return text;
		}

		public boolean isEmpty() {
			// Null or all-whitespace text counts as empty.
			return (text == null) || text.trim().length() == 0;
		}
	}
	
	
	GridModelHideRowsCols hiderowscols = null;

    public boolean style_ROW_HEADINGS = false;  // Specify that the leftmost column has been set up to act as row headings
	public boolean style_PAGED = false;
	//
	int prop_NUM_ROWS;  // Set the number of rows in the table
	int prop_INSERTION_INDEX; // Set the current line where a row should be added
	int prop_Y = -1;  // Set the current y position in the table
	int prop_X = -1;  // Set the current x position in the table
	int prop_CURSOR_Y; // The current y position of the cursor in the grid
	int prop_CURSOR_X; // The current x position of the cursor in the grid
	int prop_LAST_ROW;
	int prop_NUM_ROW_HEADINGS; // Number of leftmost columns acting as row headings
	// Internal variable
	boolean initCursorPosition = true;
	//
	int prop_FILE_POS;
	int prop_NUM_ROWS_remaining; // Get the number of rows that would need to be added to satisfy the value of NUM-ROWS 
	int orig_prop_MASS_UPDATE;
	// Specifies whether or not mass updating is on
	int prop_MASS_UPDATE;
	// WORKING VARIABLE
	boolean fireTableStructureChanged;
	
	private int firstcolvisible = -1;
    private int lastcolvisible = -1;

    /**
	 * Timer that repaints the header and the table once after a short delay.
	 */
	private class RepaintEventDispatcher implements ActionListener {
		private Timer t;

		private boolean stopped;

		private boolean restarted;

		RepaintEventDispatcher() {
			t = new Timer(30, this);
		}

		public void start() {
			t.start();
		}

		public void restart() {
			// Calls made while a repaint is already pending do not push the timer back again.
			// stop() clears the flag after the repaint runs.
			if (!restarted) {
				restarted = true;
				t.restart();
			}
		}

		public boolean isstopped() {
			return stopped;
		}

		public void stop() {
			stopped = true;
			restarted = false;
			t.stop();
		}

		public void actionPerformed(ActionEvent ae) {
			repaintHeader();
			repaintTable();
			// The Swing Timer repeats by default, so stopping it here makes each start or restart
			// paint only once.
			stop();
		}
	}

	private RepaintEventDispatcher red = null;

	// Internal Vectors
	private Component[] arrayULC = null;

	private JPanel jpUL = null;

	Vector dataColumn = new Vector(0);

	boolean changeDataColumn;

	Vector displayColumn = new Vector(0);

	boolean changeDisplayColumn;

	int rowin2rows = 0;

	Vector dataType = new Vector(0);

	Vector columnsWidth = new Vector(
			0); 

	float columns; 

	float lines; 

	Vector headarraycell = null;

	Vector scrAttrROW = null;

	private int lastrowin = 0;

	/** The grid rows, each one a Vector of cells. */
	Vector gridarray = new Vector();

	String[] myv = null;

	public boolean recordToAdd(GridItem item, boolean addspaces) {
		boolean Return = false;
		int remindex = -1;
		boolean empty = false;
		int end = gridarray.size() + headarraycell.size();
		empty = item.isEmpty();
		// An empty item is skipped unless addspaces is set. In that case the method returns false
		// and nothing changes except the insertion index.
		if (!addspaces && empty) {
			prop_INSERTION_INDEX = 0;
			return Return;
		}
		rebuildHeader();
		int insertIndex = prop_INSERTION_INDEX;
		int lastrowintmp = lastrowin;
		// An index of 0 or less means append after lastrowin. prop_INSERTION_INDEX is cleared on
		// every exit, so an explicit index applies to one call only.
		if (insertIndex <= 0) {
			if (prop_NUM_ROWS_remaining == 0 && lastrowintmp < end) {
				lastrowintmp = end;
			}
			if (style_PAGED == false && prop_NUM_ROWS > 0
					&& lastrowintmp >= prop_NUM_ROWS) {
				prop_INSERTION_INDEX = 0;
				return Return;
			}
			if (style_PAGED) {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS < lines
						&& lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return Return;
				}
				// A paged grid whose window already holds lines rows drops row 0 to make room,
				// scrolling by one.
				if (lastrowintmp == lines) {
					remindex = 0;
				}
			}
			lastrowintmp = lastrowintmp + 1;
			insertIndex = lastrowintmp;
		} else {
			if (style_PAGED == false && prop_NUM_ROWS > 0
					&& lastrowintmp >= prop_NUM_ROWS) {
				prop_INSERTION_INDEX = 0;
				return Return;
			}
			if (style_PAGED) {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS < lines
						&& lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return Return;
				}
				if (insertIndex == lines) {
					remindex = (int) lines - getNumColHeadings();
				} else if (lines == end) {
					remindex = (int) lines - headarraycell.size();
				}
			}
			if (prop_NUM_ROWS > 0 && prop_NUM_ROWS == end) {
				remindex = end - headarraycell.size();
			}
			if (prop_INSERTION_INDEX > 0
					&& lastrowintmp < prop_INSERTION_INDEX) {
				lastrowintmp = prop_INSERTION_INDEX;
			} else {
				lastrowintmp = lastrowintmp + 1;
			}
		}
		// Count one row toward NUM-ROWS when inserting within the limit. With NUM-ROWS of -1,
		// count only rows appended at or past the current end.
		if (prop_NUM_ROWS > 0 && insertIndex <= prop_NUM_ROWS) {
			prop_NUM_ROWS_remaining--;
		} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
				&& insertIndex >= end) {
			prop_NUM_ROWS_remaining--;
		}
		
		if (style_PAGED) {
			prop_FILE_POS = insertIndex;
		}
		
		insertElement(insertIndex, item);

		lastrowin = lastrowintmp;
		if (remindex >= 0) {
			removeElementAt(remindex);
			if (scrAttrROW.size() > remindex + getNumColHeadings()) {
				scrAttrROW.removeElementAt(remindex + getNumColHeadings());
			}
			// After the removal, lastrowin and prop_LAST_ROW are brought back to at most lines in
			// a paged grid.
			if (style_PAGED && (lastrowin > lines || prop_LAST_ROW >= lines)) {
				if (lastrowin > lines) {
					lastrowin -= 1;
				}
				if (prop_LAST_ROW > lines) {
					prop_LAST_ROW -= 1;
				} else if (prop_LAST_ROW == lines
						&& insertIndex == lines + 1.0f 
						&& addspaces) {
					prop_LAST_ROW -= 1;
				}
			} else if (remindex != end && (prop_NUM_ROWS <= 0 || prop_NUM_ROWS != end)) {
				lastrowin -= 1;
			}
			privatefireTableRowsDeleted(remindex, remindex);
			// In a non-paged grid, the selection is moved down one row when it sat at or below the
			// removed row.
			if (getJTable().getSelectedRow() >= remindex && !style_PAGED) {
				getJTable().mychangeSelection(getJTable().getSelectedRow() + 1,
						getJTable().getSelectedColumn(), false, false);
			}
			if (style_PAGED && prop_FILE_POS >= end) {
				prop_FILE_POS = end;
			}
		}

		if (orig_prop_MASS_UPDATE == 0) {
			if (getJTable().mygetSelectedRow() == -1
					&& getJTable().mygetSelectedColumn() == -1
					&& getJTable().getSelectedRow() == -1
					&& getJTable().getSelectedColumn() == -1) {
				setCursorPosition(0, 0);
			} else {
				// insertIndex is 1-based and counts heading rows, while the cursor row is 0-based
				// over data rows. With 2 heading rows, insertIndex 5 puts the cursor on data row
				// 2.
				setCursorPosition(insertIndex - 1 - getNumColHeadings(), 0);
			}
		}

		prop_INSERTION_INDEX = 0;
		if (orig_prop_MASS_UPDATE == 0) {

			if (style_PAGED) {
				if (lastcolvisible < 0) {
					lastcolvisible = this.displayColumn.size();
				}
				if (firstcolvisible >= 0 && lastcolvisible > 0
						&& ((lastcolvisible - firstcolvisible) * lines) > 400.0f) {
					if (red == null) {
						red = new RepaintEventDispatcher();
						red.start();
					} else if (red.isstopped()) {
						red.restart();
					}
				} else {
					repaintHeader();
					repaintTable();
				}
			} else {
				repaintHeader();
				repaintTable();
			}
		}

		if (style_PAGED && gridarray.size() + headarraycell.size() > lines) {
			int i = 0;
			GridCell gc = null;
			System.out.println("GRID CONTROL ERROR: grds ["
					+ gridarray.size() + "]" + " headsize ["
					+ headarraycell.size() + "]" + " lines [" + lines + "]");
		}
		buildNumRows_1();
		return true;
	}

	private void setCursorPosition(int rowsel, int colsel) {
		// The first-cursor setup runs only while initCursorPosition is set. After that, a
		// selection away from (0,0) is left alone.
		if (!initCursorPosition
				&& (getJTable().getSelectedRow() > 0 || getJTable().getSelectedColumn() > 0)) {
			return;
		}
		if (initCursorPosition && gridarray.size() > 0) {
			int numcol = getDataColumnSize();
			int rowsave = rowsel;
			int colsave = colsel;
			boolean enabGrid = true;
			if (colsel == 0 && style_ROW_HEADINGS
					&& getDataColumnSize() > prop_NUM_ROW_HEADINGS) {
				colsel = prop_NUM_ROW_HEADINGS;
				colsave = colsel;
			}
			if (rowsel < 0) {
				rowsel = 0;
				rowsave = 0;
			}
			boolean loop = false;
			do {
				loop = false;

				if (getModel().isRowHide(rowsel)) {
					if (rowsel < (gridarray.size() - 1)) {
						rowsel++;
					} else {
						rowsel = 0;
					}
					colsel = 0;
				}

				// Hidden columns, cells with protection 2 and heading cells are skipped. The
				// search moves along the row, then wraps to the next row, and from the last row
				// back to row 0.
				if (getModel().isColumnHide(colsel)
						|| intgetCellProtection(rowsel + getNumColHeadings(),
								colsel) == 2
						|| isInHeader(rowsel + getNumColHeadings(), colsel)) {
					loop = true;
					if (colsel < (numcol - 1)) {
						colsel++;
					} else {
						colsel = 0;
						if (colsel == 0 && style_ROW_HEADINGS
								&& getDataColumnSize() > prop_NUM_ROW_HEADINGS) {
							colsel = prop_NUM_ROW_HEADINGS;
						}
						if (rowsel < (gridarray.size() - 1)) {
							rowsel++;
						} else {
							rowsel = 0;
						}
					}

					// Returning to the starting cell means no cell can take the cursor, so the
					// selection is cleared instead.
					if (colsel == colsave && rowsel == rowsave) {
						loop = false;
						enabGrid = false;
					}

				}
			} while (loop);

			// If the chosen row or column is hidden, initCursorPosition stays set, and the next
			// call tries again.
			if (!getModel().isRowHide(rowsel)						
					&& !getModel().isColumnHide(colsel)) {
				if (enabGrid) {
					prop_CURSOR_Y = rowsel + getNumColHeadings();
					prop_CURSOR_X = colsel;
					getJTable().mychangeSelection(rowsel, colsel, false, false); 
				} else {
					getJTable().myclearSelection();
					repaintTable();
				}
				initCursorPosition = false;
			}

		}
	}

	public void setRecordData(GridItem value) {
		if (!value.isEmpty()) {
			int end = getRowCount() + headarraycell.size();
			// prop_Y is 0-based and includes heading rows. Rows below getNumColHeadings() go to
			// the header.
			if (prop_Y >= 0) {
				if (prop_Y < end) {
					if (prop_Y < getNumColHeadings()) {
						setHeaderValueAt(value, prop_Y, -1, true, false);
					} else {
						insertValueAt(value, prop_Y - getNumColHeadings(), -1,
								true, false);
					}
				} else {
					// Writing past the end appends the record at prop_Y + 1, the 1-based index
					// recordToAdd expects. The caller's pending insertion index is restored
					// afterwards.
					int save = prop_INSERTION_INDEX;
					prop_INSERTION_INDEX = prop_Y + 1;
					setRecordToAdd(value);
					prop_INSERTION_INDEX = save;
				}
			}
			// lastrowin and prop_LAST_ROW are 1-based counts, so writing row 4 makes each at least
			// 5.
			if ((prop_Y + 1) > lastrowin) {
				lastrowin = prop_Y + 1;
			}
			if ((prop_Y + 1) > prop_LAST_ROW) {
				prop_LAST_ROW = prop_Y + 1;
			}
			boolean newrowadd = false;
			if (prop_NUM_ROWS > 0 && end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
					&& end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			if (newrowadd) {
				buildNumRows_1();
			}
		}
	}

	public void setCellData(String value) {
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_X >= displayColumn.size()) {
			return;
		}
		// A null value deletes the cell instead of writing it, and lastrowin drops by one.
		if (value == null) {
			if (prop_Y < getNumColHeadings()) {
				delHeaderValueAt(2, prop_Y, prop_X);
			} else {
				delValueAt(2, prop_Y - getNumColHeadings(), prop_X);
			}
			lastrowin -= 1;
		} else {
			int numRow = 0;
			int end = getRowCount() + headarraycell.size();
			if (prop_Y < getNumColHeadings()) {
				setHeaderValueAt(value, prop_Y, prop_X, false, false);
				if (prop_Y < getNumColHeadings() && prop_X < getNumRowHeadings()) {
					setULC();
				}
			} else {
				if (getNumRowHead() < getNumColHeadings()) {
					setHeaderValueAt("", getNumColHeadings() - 1, 0, false, //$NON-NLS-1$
							false);
				}
				// end is read again after the header write so that the count reflects it.
				end = getRowCount() + headarraycell.size();
				insertValueAt(value, prop_Y - getNumColHeadings(), prop_X,
						false, false);
			}
			adjustLastRow(value, end, prop_Y, prop_X);
		}
		repaintTable();
	}

	private void adjustLastRow(String value, int end, int row, int col) {
		boolean newrowadd = false;
		if (row >= lastrowin) {
			lastrowin = row + 1;
		}
		// Only a non-blank value outside the row-heading columns can extend the last row. A blank
		// value lowers prop_LAST_ROW when the whole record at prop_Y is blank.
		if (value != null && value.trim().length() > 0
				&& (!style_ROW_HEADINGS || col >= prop_NUM_ROW_HEADINGS)) {
			aggLastRow(row, col, false);
		} else if (value.trim().length() == 0) {
			String grd = intgetRecordData(prop_Y);
			if (grd != null && grd.trim().length() == 0 && prop_LAST_ROW > 0
					&& row <= prop_LAST_ROW) {
				prop_LAST_ROW -= 1;
			}
		}
		// Filling the row just at the end counts toward the NUM-ROWS target and triggers
		// buildNumRows_1.
		if (prop_NUM_ROWS > 0 && end == row + 1) {
			prop_NUM_ROWS_remaining--;
			newrowadd = true;
		} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
				&& end == row + 1) {
			prop_NUM_ROWS_remaining--;
			newrowadd = true;
		}
		if (newrowadd) {
			buildNumRows_1();
		}
	}

	public void setHiddenData(Object data) {
		GridCell gc = null;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings()) {
				if ((GridCell) getValueAtHead(prop_Y, prop_X) != null) {
					((GridCell) getValueAtHead(prop_Y, prop_X)).setCellHidden(data);
				} else {
					gc = null;
					int i = prop_Y; 
					if (i >= 0
							&& prop_X >= 0
							&& gridarray != null) {
						if (headarraycell.size() > i) {
							if (headarraycell.elementAt(i) != null) {
								// A missing cell is created by padding the row with new cells up
								// to prop_X. The last cell created receives the data.
								while (((Vector) headarraycell.elementAt(i))
										.size() <= prop_X) {
									gc = newGridCell(i,
											((Vector) headarraycell.elementAt(i))
													.size());
									((Vector) headarraycell.elementAt(i)).add(gc);
								}
							}
						} else {
							// When the row does not exist yet, the data is stored through
							// savePropertyCellHiddenData.
							savePropertyCellHiddenData(data);
						}
					}
				}
			} else {
				if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X) != null) {
					intgetValueAt(prop_Y - getNumColHeadings(), prop_X)
							.setCellHidden(data);
				} else {
					gc = null;
					int i = prop_Y - getNumColHeadings(); 
					if (i >= 0
							&& prop_X >= 0
							&& gridarray != null) {
						if (gridarray.size() > i) {
							if (gridarray.elementAt(i) != null) {
								while (((Vector) gridarray.elementAt(i)).size() <= prop_X) {
									gc = newGridCell(i + getNumColHeadings(),
											((Vector) gridarray.elementAt(i))
													.size());
									((Vector) gridarray.elementAt(i)).add(gc);
								}
							}
						} else {
							savePropertyCellHiddenData(data);
						}
					}
				}
			}
			if (gc != null) {
				gc.setCellHidden(data);
			}
		}
	}

	public void setInsertionIndex(int index) {
		prop_INSERTION_INDEX = index;
	}


	public void setDataColumns(String[] v) {

		int value = 0;
		int valueold = 0;

		// Positions are compared as integers. A different length or any differing value marks the
		// columns as changed. Non-numeric entries throw NumberFormatException.
		if (v.length == dataColumn.size()) {
			for (int i = 0; i < v.length; i++) {
				value = (Integer.parseInt(v[i]));
				valueold = (Integer.parseInt((String) dataColumn.elementAt(i)));
				if (value != valueold) {
					changeDataColumn = true;
					break;
				}
			}
		} else {
			changeDataColumn = true;
		}

		if (changeDataColumn) {
			dataColumn.removeAllElements();
			// The list always starts with "1", and any 1 in the input is dropped so it is not
			// duplicated.
			dataColumn.addElement("1"); 
			for (int i = 0; i < v.length; i++) {
				if (Integer.parseInt(v[i]) != 1) {
					dataColumn.add(new String(v[i])); 
				}
			}
		}
	}

	public void setDataColumns(int value) {
		changeDataColumn = true;

		if (value == 0) {
			dataColumn.removeAllElements();
			dataColumn.addElement("1"); 
		} else if ((dataColumn.size() == 1) && (value == 1)) {
			intsetColumnSize(0, 0);
		} else {
			// The value is inserted in ascending order, and existing values are ignored. For
			// example, 7 added to 1,5,10 gives 1,5,7,10.
			Integer I = new Integer(value);
			Enumeration e = dataColumn.elements();
			int i = 0;
			while (e.hasMoreElements()) {
				String dss = (String) e.nextElement();
				Integer ds = new Integer(dss);
				if (I.compareTo(ds) == 0) {
					return;
				} else if (I.compareTo(ds) < 0) {
					dataColumn.add(i, I.toString());
					return;
				}
				i++;
			}
			dataColumn.addElement(I.toString());
		}
	}

	private void createCell() {
		// Every data and heading row is padded to getDataColumnSize() cells. Data rows pass their
		// index offset by the heading rows.
		for (int i = 0; i < gridarray.size(); i++) {
			int numColumn = getDataColumnSize();
			Vector col = (Vector) gridarray.elementAt(i);
			GridCell agc = null;
			for (int j = col.size(); j < numColumn; j++) {
				agc = newGridCell(i + getNumColHeadings(), j);
				col.add(agc);
			}
		}
		for (int i = 0; i < headarraycell.size(); i++) {
			int numColumn = getDataColumnSize();
			Vector col = (Vector) headarraycell.elementAt(i);
			GridCell agc = null;
			for (int j = col.size(); j < numColumn; j++) {
				agc = newGridCell(i, j);
				col.add(agc);
			}
		}
	}

	/**
	 * Sets the display column positions and rebuilds the table structure.
	 * 
	 * @param values
	 *            The display column positions
	 */
	public void setDisplayColumns(final String[] values) {
		final String[] v = values;
		// The column rebuild runs inside an IsguiWorker rather than directly in the caller.
		new IsguiWorker(true) {
			public void launch() {
				int value = 0;
				int valueold = 0;

				if (v.length == displayColumn.size()) {
					for (int i = 0; i < v.length; i++) {
						value = (Integer.parseInt(v[i]));
						valueold = (Integer.parseInt((String) displayColumn
								.elementAt(i)));
						if (value != valueold) {
							changeDisplayColumn = true;
							break;
						}
					}
				} else {
					changeDisplayColumn = true;
				}
				TableColumnModel columnModel = null;
				if (changeDisplayColumn) {
					displayColumn.removeAllElements();
					displayColumn.addElement("1"); 
					rowin2rows = 0;
					for (int i = 0; i < v.length; i++) {
						value = Integer.parseInt(v[i]);
						if (i > 0 || value != 1) {
							if (value == 1) {
								rowin2rows++;
								setHScroll(true);
								initializeRowHeight(lines);
							} else if (value == 0) {
								// Reset column width and position
								columnsWidth.removeAllElements();
								rowin2rows = 0;
								displayColumn.removeAllElements();
								displayColumn.addElement("1"); 
								createCell();
								continue;
							}
							// A 1 after the first position starts a new visual line, so this and
							// later positions are shifted by whole line widths. With columns = 80,
							// input 1,20,1,10 yields 1,20,81,90; the compound assignment truncates
							// the float sum to int.
							value += (rowin2rows * columns);
							displayColumn.addElement(new Integer(value).toString());
						}
					}
					columnModel = getJTable().getColumnModel();
					createCell();
					privatefireTableStructureChanged();
					// Under mass update, the resize and header rebuild are skipped.
					// fireTableStructureChanged records that they are still due.
					if (prop_MASS_UPDATE == 0) {
						if( hiderowscols!=null && hiderowscols.getNumColsHide() > 0 ){
							setColumnSize(true);
						}else{
							setColumnSize();
						}
						if (arrayULC != null) {
							arrayULC = null;
							jpUL = null;
							buildRowHeadings();
						}
						rebuildHeader(true);
						resizeandrepaintHeader();
					} else {
						fireTableStructureChanged = true;
					}
					
					setViewportForHeader();
					
					// Reset the column COBOL types
					if (myv != null) {
						dataType.removeAllElements();
						setDataType(myv);
					}

					columnModel = getJTable().getColumnModel();
				}
			}
		}.start();
	}

}
