package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class GridViewS
	extends JPanel
	implements GridConstant, Constants, FocusListener, KeyListener, MouseListener, MouseWheelListener, FilterJPanel.FilterListener {
	

	public boolean style_COLUMN_HEADINGS;

	// Defaults
	int prop_DIVIDER_COLOR        = -1;
	/**
	 * The row counts heading rows before data rows. -1 means no position has been set, and the
	 * cell setters ignore it.
	 */
	int prop_Y                    = -1;
	int prop_X                    = -1;
	int prop_NUM_ROWS;

	/**
	 * -1 means the color was last set by component rather than as one packed value.
	 */
	int prop_CURSOR_COLOR         = -1;
	int prop_ROW_CURSOR_COLOR     = -1;
	int prop_HEADING_COLOR        = -1;
	int prop_HEADING_DIVIDER_COLOR= -1;
	int prop_REGION_COLOR         = -1;
	int prop_END_COLOR            = -1;

	/**
	 * Nonzero suppresses the header and table repaints below.
	 */
	int prop_MASS_UPDATE;

	int prop_ROW_SELECTED_COLOR   = -1;
	int prop_COLUMN_SELECTED_COLOR= -1;
	int prop_CELL_SELECTED_COLOR  = -1;

	int prop_DRAG_COLOR           = -1;

	private int prop_HEADING_MENU_POPUP;

	private boolean backIntensity;
	private boolean foreIntensity;
	private boolean decimalpointiscomma;

    private Component[] arrayULC = null;
	private boolean noautosel;
	private boolean nocelldrag;

	RemoteGrid parent;

	JScrollPane    mainsrcpanel    = null;
	public JTable         rowHeader   = null; 

	Vector scrAttrROW    = null;
	Vector scrAttrCOLUMN = null;

	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;
	ColorCmp colorCURSOR         = null;
	ColorCmp colorROW_CURSOR     = null;
	ColorCmp colorREGION         = null;
	ColorCmp colorHEADING        = null;
	ColorCmp colorDIVIDER        = null;
	ColorCmp colorHEADING_DIVIDER= null;
	ColorCmp colorEND            = null;
	ColorCmp colorDRAG           = null;

	ColorCmp colorROW_SELECTED    = null;
	ColorCmp colorCOLUMN_SELECTED = null;
	ColorCmp colorCELL_SELECTED   = null;

    private JTableHeader jtH = null;

	/**
	 * Holds data rows only. Indexes into it exclude the heading rows.
	 */
	Vector gridarray = new Vector();
  

	/**
	 * aRow is a data-row index, already shifted past the heading rows. Returns null when the row
	 * or column is out of range or no cell exists, so the caller can fall back.
	 */
	private GridCell setCellColor(int aRow, int aCol, int c, boolean isfg, boolean isback, boolean isrgb) {
		GridCell gc = null;
		ColorCmp cc = null;
		if (aRow < gridarray.size()  && aCol < getDataColumnSize() &&
		   (gc = intgetValueAt(aRow, aCol)) != null) {
			// With no flag set, setColor starts from null and the cell's current color is ignored.
			// With any flag set, the existing color is passed in, so the other component survives.
			if (isfg || isback || isrgb) {
				cc = gc.getCellColor();
			}
			gc.setCellColor(setColor(cc, c, isfg, isback, isrgb), c, isfg || isback);
		}
		return gc;
	}

	/**
	 * Applies the color at (prop_X, prop_Y), where prop_Y counts heading rows first. Rows below
	 * getNumColHeadings() are heading cells and only repaint the header. Lower rows are data rows
	 * shifted by the heading count: with 2 heading rows, prop_Y = 5 targets data row 3. Returns
	 * null when no cell exists there.
	 */
	private GridCell intsetCellColor(int value, boolean isfg, boolean isback, boolean isrgb){
		GridCell Return = null;
		ColorCmp cc = null;

		if (prop_Y < getNumColHeadings()) 
		{
			Return = (GridCell)(GridCell)getValueAtHead(prop_Y,  prop_X);
			if (Return != null) 
			{
				if (isfg || isback || isrgb) {
					cc = Return.getCellColor();
				}
				Return.setCellColor(setColor(cc, value, isfg, isback, isrgb), value, isfg || isback);
				repaintHeader();
			}
		} 
		else 
		{
			Return = setCellColor(prop_Y - getNumColHeadings(), prop_X, value, isfg, isback, isrgb);
			
			if (Return != null) 
				privatefireTableCellUpdated( prop_Y - getNumColHeadings(),  prop_X);
		}                          
		return Return;
	}

	/**
	 * Does nothing while either coordinate is negative. If the cell is missing and a row count is
	 * set, the rows are built and the color is applied again. If it is still missing, the color is
	 * saved through savePropertyCellColor instead of being dropped.
	 */
	public void setCellColor(int value, boolean isfg, boolean isback, boolean isrgb){
		GridCell agc = null;
		
		if (prop_X >= 0 && prop_Y >= 0)
		{
			agc = intsetCellColor(value, isfg, isback, isrgb);
			
			if (agc == null && prop_NUM_ROWS > 0) 
			{
				buildNumRows();
				agc = intsetCellColor(value, isfg, isback, isrgb);
			}
			
			if (agc == null) {
				savePropertyCellColor(value, isfg, isback, isrgb);
			}
		}
	}
	public void setCellBackgroundColor(int value) {
		setCellColor(value, true, true, false);
	}
	public void setCellForegroundColor(int value) {
		setCellColor(value, true, false, false);
	}
	public void setCellBackgroundRGBColor(int value) {
		setCellColor(value, true, true, true);
	}
	public void setCellForegroundRGBColor(int value) {
		setCellColor(value, true, false, true);
	}

	public void setColumnBackgroundColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableColumnsUpdate
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   true, false), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
	public void setColumnForegroundColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableColumnsUpdate
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   false, false), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
	public void setColumnBackgroundRGBColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableColumnsUpdate
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   true, true), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
	public void setColumnForegroundRGBColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableColumnsUpdate
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   false, true), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
  
	/**
	 * Resetting the packed value to -1 marks it as no longer matching the component colors in
	 * colorCURSOR.
	 */
	public void setCursorBackgroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value,   true, false);
		repaintTable();
	}
	public void setCursorForegroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value,   false, false);
		repaintTable();
	}
	public void setCursorBackgroundRGBColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value,   true, true);
		repaintTable();
	}
	public void setCursorForegroundCRGBolor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value,   false, true);
		repaintTable();
	}

	public void setRowCursorBackgroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value,   true, false);
		repaintTable();
	}
	public void setRowCursorForegroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value,   false, false);
		repaintTable();
	}
	public void setRowCursorBackgroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value,   true, true);
		repaintTable();
	}
	public void setRowCursorForegroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value,   false, true);
		repaintTable();
	}

	public void setRowSelectedBackgroundColor(int value) {
		prop_ROW_SELECTED_COLOR = -1;
		colorROW_SELECTED = setColor(colorROW_SELECTED, value,   true, false);
		repaintTable();
	}
	public void setRowSelectedForegroundColor(int value) {
		prop_ROW_SELECTED_COLOR = -1;
		colorROW_SELECTED = setColor(colorROW_SELECTED, value,   false, false);
		repaintTable();
	}
	public void setRowSelectedBackgroundRGBColor(int value) {
		prop_ROW_SELECTED_COLOR = -1;
		colorROW_SELECTED = setColor(colorROW_SELECTED, value,   true, true);
		repaintTable();
	}
	public void setRowSelectedForegroundRGBColor(int value) {
		prop_ROW_SELECTED_COLOR = -1;
		colorROW_SELECTED = setColor(colorROW_SELECTED, value,   false, true);
		repaintTable();
	}

	public void setColumnSelectedBackgroundColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value,   true, false);
		repaintTable();
	}
	public void setColumnSelectedForegroundColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value,   false, false);
		repaintTable();
	}
	public void setColumnSelectedBackgroundRGBColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value,   true, true);
		repaintTable();
	}
	public void setColumnSelectedForegroundRGBColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value,   false, true);
		repaintTable();
	}

	public void setCellSelectedBackgroundColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value,   true, false);
		repaintTable();
	}
	public void setCellSelectedForegroundColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value,   false, false);
		repaintTable();
	}
	public void setCellSelectedBackgroundRGBColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value,   true, true);
		repaintTable();
	}
	public void setCellSelectedForegroundRGBColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value,   false, true);
		repaintTable();
	}

	/**
	 * Unchanged values return early. The component setters above reset this field to -1, so that
	 * after one of them the same packed value is applied again rather than skipped. Starting from
	 * null drops any component colors set earlier.
	 */
	public void setRowSelectedColor(int value) {
		if (prop_ROW_SELECTED_COLOR == value) return;
		prop_ROW_SELECTED_COLOR = value;
		colorROW_SELECTED = setColor(null, value);
		repaintTable();
	}
	public void setColumnSelectedColor(int value) {
		if (prop_COLUMN_SELECTED_COLOR == value) return;
		prop_COLUMN_SELECTED_COLOR = value;
		colorCOLUMN_SELECTED = setColor(null, value);
		repaintTable();
	}
	public void setCellSelectedColor(int value) {
		if (prop_CELL_SELECTED_COLOR == value) return;
		prop_CELL_SELECTED_COLOR = value;
		colorCELL_SELECTED = setColor(null, value);
		repaintTable();
	}

	public void setDividerRGBColor(int value) {
		prop_DIVIDER_COLOR = -1;
		if (value == 0) value = 1; // an RGB value of 0 is stored as 1
		colorDIVIDER = setColor(colorDIVIDER, value,   false, true);
		repaintTable();
	}

	public void setDragBackgroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value,   true, false);
		repaintTable();
	}

	public void setDragForegroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value,   false, false);
		getJTable().repaint();
	}

	public void setDragBackgroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value,   true, true);
		repaintTable();
	}

	public void setDragForegroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value,   false, true);
		repaintTable();
	}

	/**
	 * Not deferred during a mass update. The value is stored in the foreground slot of colorEND
	 * and read back from there to paint the viewport and header background. Before the scroll pane
	 * exists it is only stored.
	 */
	public void setEndRGBColor(int value) {
		prop_END_COLOR = -1;
        colorEND = setColor(colorEND, value,   false, true);
		if (mainsrcpanel != null) 
		{
			mainsrcpanel.getViewport().setBackground(parent.getColor(colorEND.getForeground()));
			if (jtH != null) 
			{
				jtH.setBackground(parent.getColor(colorEND.getForeground()));
			}
		}
	}

	public void setHeadingBackgroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value,   true, false);
		repaintHeader();
	}

	public void setHeadingForegroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value,   false, false);
		repaintHeader();
	}

	public void setHeadingBackgroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value,   true, true);
		repaintHeader();
	}

	public void setHeadingForegroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value,   false, true);
		repaintHeader();
	}

	public void setHeadingDividerRGBColor(int value) {
		prop_HEADING_DIVIDER_COLOR = -1;
		if (value == 0) value = 1; // an RGB value of 0 is stored as 1
		colorHEADING_DIVIDER = setColor(colorHEADING_DIVIDER, value,   false, true);
		repaintHeader();
	}

	public void setRegionBackgroundColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value,   true, false);
		intsetAreaRegion(value);
	}
	public void setRegionForegroundColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value,   false, false);
		intsetAreaRegion(value);
	}

	public void setRegionBackgroundRGBColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value,   true, true);
		intsetAreaRegion(value);
	}
	public void setRegionForegroundRGBColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value,   false, true);
		intsetAreaRegion(value);
	}

	public void setRowBackgroundColor(int value) {	 
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableRowsUpdate
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   true, false), value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}
	public void setRowForegroundColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableRowsUpdate
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   false, false), value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowBackgroundRGBColor(int value) {	 
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableRowsUpdate
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   true, true), value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}
	public void setRowForegroundRGBColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableRowsUpdate
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   false, true), value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	/**
	 * Appends one entry to the pattern. A negative value is an RGB color.
	 */
	public void setRowBackgroundColorPattern(int value) {
		boolean isrgb = false;
		if (value < 0) {
			isrgb = true;
		}
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, true, isrgb), value, true);
		colorROW_PATTERN_BACKGROUND.add(ea);
		repaintTable();
	}

	/**
	 * Replaces the whole pattern, while the int overload appends one entry. The list is cleared
	 * first, so a non-numeric entry throws NumberFormatException and leaves only the entries
	 * parsed before it.
	 */
	public void setRowBackgroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_BACKGROUND.removeAllElements();
		for(int i = 0; i < v.length; i++){
			// A negative value is an RGB color. isrgb is set on every pass so one entry's mode
			// does not carry over to the next.
			value = Integer.parseInt(v[i]);
			if (value < 0) {
				isrgb = true;
			} else {
				isrgb = false;
			}
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, true, isrgb), value, true);
			colorROW_PATTERN_BACKGROUND.add(ea);
		}
		repaintTable();
	}

	public void setRowForegroundColorPattern(int value) {
		boolean isrgb = false;
		if (value < 0) {
			isrgb = true;
		}
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, false, isrgb), value, true);
		colorROW_PATTERN_FOREGROUND.add(ea);
		repaintTable();
	}

	/**
	 * Same rules as the background overload: the pattern is cleared, then rebuilt entry by entry,
	 * with negative values read as RGB.
	 */
	public void setRowForegroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_FOREGROUND.removeAllElements();
		for(int i = 0; i < v.length; i++){
			value = Integer.parseInt(v[i]);
			if (value < 0) {
				isrgb = true;
			} else {
				isrgb = false;
			}
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, false, isrgb), value, true);
			colorROW_PATTERN_FOREGROUND.add(ea);
		}
		repaintTable();
	}

	public void setBackIntensity(boolean b) {
		this.backIntensity = b;
	}
	public void setForeIntensity(boolean b) {
		this.foreIntensity = b;
	}
	/**
	 * A per-color intensity wins only when that color's background is set. Otherwise the grid-wide
	 * flag applies.
	 */
	public boolean getBackIntensity(ColorCmp c) {
		if (c != null && c.isBackgroundSet()) {
			return c.isBackIntensitySet();
		}
		return backIntensity;
	}
	/**
	 * Same rule for the foreground.
	 */
	public boolean getForeIntensity(ColorCmp c) {
		if (c != null && c.isForegroundSet()) {
			return c.isForeIntensitySet();
		}
		return foreIntensity;
	}
	public void setDPC(boolean b) {
		this.decimalpointiscomma = b;
	}
	public boolean getDPC() {
		return decimalpointiscomma;
	}
	public void setNoAutosel(boolean b) {
		this.noautosel = b;
	}
	public boolean getNoAutosel() {
		return noautosel;
	}
	public void setNoCellDrag(boolean b) {
		this.nocelldrag = b;
	}
	public boolean getNoCellDrag() {
		return nocelldrag;
	}
    
    /**
     * Repaints each data row of every column in the range, so the cost is rows times columns.
     */
    private void myfireTableColumnsUpdated(int colstart,  int colend){
		resizeandrepaintHeader();
		for (int j=colstart; j<=colend;j++)
			for(int i=0; i < gridarray.size(); i++)
				privatefireTableCellRepaint(i, j);
	}
    
    /**
     * Rows are counted with heading rows included. A heading row fires no table event and is
     * refreshed only by the header repaint. With 1 heading row, row 4 becomes data row 3.
     */
    private void  myfireTableRowsUpdated (int rowstart, int rowend) {
		resizeandrepaintHeader();
		if (rowstart >= getNumColHeadings() ){
			privatefireTableRowsUpdated(rowstart - getNumColHeadings() , rowend - getNumColHeadings() );
		}
	}

	/**
	 * Does nothing while a mass update is active. A header with no parent is attached to the
	 * viewport first. With no headings and no COLUMN_HEADINGS style the header is removed. After
	 * that getTableHeader() returns null, so later calls skip everything until a header is set
	 * again.
	 */
	public void resizeandrepaintHeader() {
		if (prop_MASS_UPDATE == 0) {
			JTableHeader jth = getJTable().getTableHeader();
			if (jth != null) {
				if (jth.getParent() == null) {
					setViewportForHeader();
				}
				if (getNumColHeadings() == 0 && !style_COLUMN_HEADINGS) { // no column headings
					getJTable().setTableHeader(null);
				} else {
					jth.resizeAndRepaint();
					setULC();
					if (rowHeader != null) {
						rowHeader.repaint();
					}
				}
				// Applied again on every pass, because the header may have just been attached or
				// rebuilt.
				setHeadingMenuPopup(prop_HEADING_MENU_POPUP);
			}
		}
	}

	@Override
	public void repaintHeader() {
		// All header, row-header and corner repaints are skipped while a mass update is active.
		if (prop_MASS_UPDATE == 0) { 
			JTableHeader jth = null;
			if (getJTable() != null && (jth = getJTable().getTableHeader()) != null) {
				if (jth.getParent() == null) {
					setViewportForHeader();
				}
				jth.repaint();
			}
			setULC();
			if (rowHeader != null) {
				rowHeader.repaint();
			}
			repaintCorner00();
		}
	}

	/**
	 * Skipped while a mass update is active, and also when no table exists yet.
	 */
	public void repaintTable() {
		if (prop_MASS_UPDATE == 0) 
		{
			if (getJTable() != null) {
				getJTable().repaint();
			}
			if (rowHeader != null) {
				rowHeader.repaint();
			}
			repaintCorner00();
		}
	}

    /**
     * Entries may be null and are skipped.
     */
    private void repaintCorner00(){
    	if (arrayULC != null && arrayULC.length > 0) {
			for (int i = 0; i < arrayULC.length; i++) {
				if (arrayULC[i] != null)
					arrayULC[i].repaint();
			}
		}
    }

}
