package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JPanel;

public class GridViewS extends JPanel implements GridConstant, Constants,
		FocusListener, KeyListener, MouseListener, MouseWheelListener, FilterJPanel.FilterListener {

	GridJTable table = null;

	LocalFontCmp font;
	public boolean style_HSCROLL;
	public boolean style_ROW_HEADINGS;
	public boolean style_REORDERING_COLUMNS;

	int prop_Y = -1;
	int prop_X = -1;
	int prop_CURSOR_COLOR = -1;
	int prop_ROW_CURSOR_COLOR = -1;
	int prop_HEADING_COLOR = -1;
	int prop_HEADING_FONT_SERVER = -1;
	int prop_REGION_COLOR = -1;
	int prop_NUM_ROW_HEADINGS;
	int prop_MASS_UPDATE;
	int prop_DRAG_COLOR = -1;

	private LocalFontCmp headingFont;

	GridTableAdjustableRows trrAdjustableRows = null;
	GridTableAdjustableRows trrAdjustableRowsRowHeader = null;

	private boolean isinpopup;

	public int prop_SELECTION_MODE = 0;

	Vector dataColumn = new Vector(0);
	Vector displayColumn = new Vector(0);

	GridCellEditor defEditor = null;

	float columns;
	float lines;

	Vector headarraycell = null;

	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;
	Vector colorROW_PATTERN = null;
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;

	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorREGION = null;
	ColorCmp colorHEADING = null;
	ColorCmp colorDIVIDER = null;
	ColorCmp colorHEADING_DIVIDER = null;
	ColorCmp colorDRAG = null;

	ColorCmp colorROW_SELECTED = null; 
	ColorCmp colorCOLUMN_SELECTED = null;
	ColorCmp colorCELL_SELECTED = null;

	/********************************************************
	 * Moves rows between the header array and the data rows
	 * so that the header holds numRowHeader rows.
	 ********************************************************/

	public void setHeader(int numRowHeader) {
		int i = 0;
		int j = 0;
		int numRH = headarraycell.size();
		int maxRh = getRowCount();

		if (numRowHeader == numRH) {
			return;
		}
		int aggiunte = 0;
		if (numRowHeader > numRH) {
			for (i = 0; getRowCount() > 0 && i < (numRowHeader - numRH); i++) {
				headarraycell.add(firstElement());
				removeElementAt(0);
			}
			if (i > 0)
				privatefireTableRowsDeleted(0, i - 1);

		} else {
			for (i = 0; headarraycell.size() > 0 && i < (numRH - numRowHeader); i++) {
				aggiunte++;
				insertElementArrayAt(headarraycell.lastElement(), 0);
				headarraycell.removeElementAt(headarraycell.size() - 1);
			}
			if (i > 0)
				privatefireTableRowsInserted(0, i - 1);

		}
		// Header resize and repaint are skipped while a mass update is in progress.
		if (prop_MASS_UPDATE == 0)
			resizeandrepaintHeader();
	}

	public ColorCmp getColorDivider() {
		return colorDIVIDER;
	}

	public ColorCmp getColorRegion() {
		return colorREGION;
	}

	public ColorCmp getColorHeadingDivider() {
		return colorHEADING_DIVIDER;
	}

	public ColorCmp getColorHeading() {
		return colorHEADING;
	}

	public int getPropCellBitmap() {
		GridCell agc = null;
		if (prop_X >= 0 && prop_Y >= 0) {
			// prop_Y counts heading rows first, so with 2 heading rows a prop_Y of 3 is data row
			// 1.
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				agc = intgetValueAt(prop_Y - (getNumColHeadings()), prop_X);
			if (agc != null)
				return agc.getCellBitmap();
			else
				return 0;
		} else {
			return 0;
		}
	}

	public int getPropCellCurrentColor() {
		return getPropCellCurrentColor(false, false);
	}

	/**
	 * Returns the colour the current cell shows, with -1 meaning "unset" at every step. Sources
	 * are tried in order: cursor, row cursor (data rows only), drag region, region, the cell's own
	 * colour, heading, row, column, row pattern. Returns 0 when nothing is set or there is no
	 * current cell.
	 */
	public int getPropCellCurrentColor(boolean isfg, boolean isback) {
		GridCell agc = null;
		int Return = -1;
		if (prop_X >= 0 && prop_Y >= 0) {
			boolean isheader = isInHeader(prop_Y, prop_X);
			// The selection is in view columns, so the model column prop_X is converted before
			// comparing.
			int col = getJTable().convertColumnIndexToView(prop_X);
			int row = -1;
			if (prop_Y < getNumColHeadings()) {
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
				row = prop_Y;
			} else {
				agc = intgetValueAt(prop_Y - (getNumColHeadings()), prop_X);
				row = prop_Y - (getNumColHeadings());
			}

			if (agc != null) {
				if (colorCURSOR != null && getJTable().getSelectedRow() == row
						&& getJTable().getSelectedColumn() == col)
					Return = intgetColor(isfg, isback, colorCURSOR,
							prop_CURSOR_COLOR);
				if (!isheader && Return == -1 && colorROW_CURSOR != null
						&& (getJTable().getSelectedRow() == row))
					Return = intgetColor(isfg, isback, colorROW_CURSOR,
							prop_ROW_CURSOR_COLOR);
				if (Return == -1 && colorDRAG != null
						&& isInDragRegion(row, col))
					Return = intgetColor(isfg, isback, colorDRAG, prop_DRAG_COLOR);
				if (Return == -1 && colorREGION != null
						&& isInRegion(row, col))
					Return = intgetColor(isfg, isback, colorREGION,
							prop_REGION_COLOR);
				if (Return == -1) {
					if (isfg)
						Return = agc.getPropColorForeground();
					else if (isback)
						Return = agc.getPropColorBackground();
					else
						Return = agc.getPropCellColor();
				}
				if (Return == -1 && isheader)
					Return = intgetColor(isfg, isback, colorHEADING,
							prop_HEADING_COLOR);

				if (Return == -1)
					Return = intgetRowColor(isfg, isback);

				if (Return == -1)
					Return = intgetColumnColor(isfg, isback);

				if (Return == -1)
					Return = intgetPatternColor(isfg, isback);

				if (Return == -1)
					Return = 0;
			} else {
				Return = 0;
			}
			return Return;
		} else {
			return 0;
		}
	}

	public int getPropCellColor(boolean isfg, boolean isbg) {
		GridCell agc = null;
		int Return = 0;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				agc = intgetValueAt(prop_Y - (getNumColHeadings()), prop_X);
			if (agc != null) {
				if (isfg)
					Return = agc.getPropColorForeground();
				else if (isbg)
					Return = agc.getPropColorBackground();
				else
					Return = agc.getPropCellColor();
			}
			// A cell reporting -1 (unset) is returned as 0.
			if (Return == -1)
				Return = 0;
			return Return;
		} else {
			return 0;
		}
	}

	public int getPropCellColor() {
		return getPropCellColor(false, false);
	}

	public int getPropCellEntryColor() {
		return getPropCellEntryColor(false, false);
	}

	public int getPropCellEntryColor(boolean isfg, boolean isbg) {
		int Return = 0;
		if (isfg)
			Return = defEditor.getPropColorForeground();
		else if (isbg)
			Return = defEditor.getPropColorBackground();
		else
			Return = defEditor.getPropCellEntryColor();
		// -1 from the editor is returned as 0.
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public void setCellEntryColor(int value) {
		setCellEntryColor(value, false, false, false);
	}

	public void setCellEntryColor(int value, boolean isfg, boolean isback,
			boolean isrgb) {
		ColorCmp cc = null;
		// With any flag set, the editor's current entry colour is handed to setColor; a plain
		// colour index passes null instead.
		if (isfg || isback || isrgb)
			cc = defEditor.getCellEntryColor();
		defEditor.setCellEntryColor(setColor(cc, value, isfg, isback, isrgb),
				value, (isfg || isback));
	}

	public void setCellEntryBackgroundColor(int value) {
		setCellEntryColor(value, true, true, false);
	}

	public void setCellEntryForegroundColor(int value) {
		setCellEntryColor(value, true, false, false);
	}

	public void setCellEntryBackgroundRGBColor(int value) {
		setCellEntryColor(value, true, true, true);
	}

	public void setCellEntryForegroundRGBColor(int value) {
		setCellEntryColor(value, true, false, true);
	}

	public int getPropCellCurrentFont() {
		ElemAttributes ea = null;
		int Return = getPropCellFont();
		// A cell font of 0 is treated as unset, the same as -1.
		if (Return == 0)
			Return = -1;
		if (Return == -1) {
			// Heading rows fall back to the server heading font before row and column attributes.
			if (prop_Y < getNumColHeadings()) {
				Return = prop_HEADING_FONT_SERVER;
			}
		}
		if (Return == -1 && prop_Y >= 0 && scrAttrROW.size() > prop_Y
				&& (ea = (ElemAttributes) scrAttrROW.elementAt(prop_Y)) != null) {
			Return = ea.getPropFont();
		}
		if (Return == -1 && prop_X >= 0 && scrAttrCOLUMN.size() > prop_X
				&& (ea = (ElemAttributes) scrAttrCOLUMN.elementAt(prop_X)) != null) {
			Return = ea.getPropFont();
		}

		if (Return == -1)
			Return = 0;

		return Return;
	}

	public int getPropCellFont() {
		int Return = 0;
		GridCell agc = null;
		if (prop_X >= 0 && prop_Y >= 0) {

			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				agc = intgetValueAt(prop_Y - (getNumColHeadings()), prop_X);

			if (agc != null)
				Return = agc.getPropCellFont();

			if (Return == -1)
				Return = 0;
			return Return;
		}

		return Return;
	}

	/**
	 * The first non-null font wins: cell, heading font (heading rows or row-heading columns), row
	 * attribute, column attribute. May return null.
	 */
	public LocalFontCmp getCellFont(GridCell agc, int row, int column) {
		LocalFontCmp lfc = null;
		ElemAttributes ea = null;

		// With column reordering, the cell's model column replaces the view column for attribute
		// lookups.
		if (agc != null && style_REORDERING_COLUMNS)
			column = agc.getColumnModel();

		if (agc != null) {
			lfc = agc.getFont();
		}
		if (lfc == null
				&& headingFont != null
				&& (row < getNumColHeadings() || (style_ROW_HEADINGS && column < prop_NUM_ROW_HEADINGS))) {
			lfc = headingFont;
		}
		if (lfc == null && scrAttrROW.size() >= row + 1
				&& (ea = (ElemAttributes) scrAttrROW.elementAt(row)) != null
				&& (lfc = ea.getFont()) != null) {
		}
		if (lfc == null && scrAttrCOLUMN.size() >= column + 1
				&& (ea = (ElemAttributes) scrAttrCOLUMN.elementAt(column)) != null
				&& (lfc = ea.getFont()) != null) {
		}

		return lfc;
	}

	public ColorCmp getCellColor(GridCell agc, int row, int column,
			boolean isSelected, boolean hasFocus, boolean isheader,
			boolean isinregion, boolean isindragregion) {
		return getCellColor(agc, row, column, isSelected, hasFocus, isheader,
				isinregion, isindragregion, row);
	}

	/**
	 * Background and foreground are resolved separately: each source fills only the half still at
	 * -1, so one source may give the background and a later one the foreground. Here row counts
	 * heading rows, hence the row - getNumColHeadings() comparisons with the table selection.
	 * roworig picks the row-pattern entry. Returns null when neither half is set.
	 */
	public ColorCmp getCellColor(GridCell agc, int row, int column,
			boolean isSelected, boolean hasFocus, boolean isheader,
			boolean isinregion, boolean isindragregion, int roworig) {
		ColorCmp ac = null;
		ColorCmp Return = null;
		boolean debug = false;
		int back = -1;
		int fore = -1;
		if (agc != null && style_REORDERING_COLUMNS) {
			column = agc.getColumnModel();
		}

		// The cursor colour applies only while the grid has focus or a popup is showing.
		if ((back == -1 || fore == -1) && colorCURSOR != null 
				&& (hasFocus || isinpopup) 
				&& getJTable().getSelectedRow() == row
						- getNumColHeadings()
				&& getJTable().getSelectedColumn() == column) {
			ac = colorCURSOR;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		/* Check if we're in cell selection mode and apply selection color */
		if ((back == -1 || fore == -1) && 
				table.getCellSelectionEnabled() &&
				!isheader &&
				(prop_SELECTION_MODE & 0x20) == 0x20 && 
				colorCELL_SELECTED != null && 
				(hasFocus || isinpopup) && 
				getJTable().getSelectedRow() == row - getNumColHeadings() && 
				getJTable().getSelectedColumn() == column) {
			ac = colorCELL_SELECTED;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		
		/* drag color */
		if ((back == -1 || fore == -1)
				&& colorDRAG != null
				&& isindragregion) {
			ac = colorDRAG;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && colorREGION != null
				&& isinregion) {
			ac = colorREGION;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && agc != null
				&& agc.getCellColor() != null) {
			ac = agc.getCellColor();
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && agc != null
				&& colorHEADING != null && isheader) {
			ac = colorHEADING;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && !isheader
				&& colorROW_CURSOR != null
				&& (row == (getJTable().getSelectedRow() + getNumColHeadings()))) {
			ac = colorROW_CURSOR;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		/* Check if we're in cell selection mode and use the selected background/foreground */
		if ((back == -1 || fore == -1) && 
				!isheader && 
				colorCELL_SELECTED != null &&
				getJTable().getRowSelectionAllowed() && 
				getJTable().getColumnSelectionAllowed() && 
				((getJTable().isSelectedColumn(column) && 
				getJTable().isSelectedRow(row - getNumColHeadings())) || 
				getJTable().containsCell(row - getNumColHeadings(), column, agc.getText()))) { 
			ac = colorCELL_SELECTED;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		else if ((prop_SELECTION_MODE & 0x20) != 0x20){
		
			if ((back == -1 || fore == -1) && 
					!isheader && 
					(prop_SELECTION_MODE & 0x08) == 0x08 && 
					colorROW_SELECTED != null &&
					(getJTable().isSelectedRow(row - getNumColHeadings()))) {
				ac = colorROW_SELECTED;
				if (back == -1 && ac.isBackgroundSet())
					back = ac.getBackground();
				if (fore == -1 && ac.isForegroundSet())
					fore = ac.getForeground();
			}
			if ((back == -1 || fore == -1) && 
					!isheader && 
					(prop_SELECTION_MODE & 0x10) == 0x10 && 
					colorCOLUMN_SELECTED != null &&
					(getJTable().isSelectedColumn(column))) { 
				ac = colorCOLUMN_SELECTED;
				if (back == -1 && ac.isBackgroundSet())
					back = ac.getBackground();
				if (fore == -1 && ac.isForegroundSet())
					fore = ac.getForeground();
			}
		}

		ElemAttributes ea = null;
		if ((back == -1 || fore == -1 ) && scrAttrROW.size() >= row + 1 &&
				(ea = (ElemAttributes)scrAttrROW.elementAt(row)) != null &&
				(ac = ea.getColor()) != null) {
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && scrAttrCOLUMN.size() >= column + 1 &&
				(ElemAttributes)scrAttrCOLUMN.elementAt(column) != null &&
				((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getColor() != null) {
			ac = ((ElemAttributes)scrAttrCOLUMN.elementAt(column)).getColor();
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		// Background-only and foreground-only patterns come before the combined pattern. Entries
		// repeat by row: roworig 5 with 2 entries uses entry 1.
		if (back == -1 && colorROW_PATTERN_BACKGROUND.size() > 0 &&
				(ElemAttributes)colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size()) != null &&
				((ElemAttributes)colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size())).getColor() != null) {
			ac = ((ElemAttributes)colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size())).getColor();
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
		}
		if (fore == -1 && colorROW_PATTERN_FOREGROUND.size() > 0 &&
				(ElemAttributes)colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size()) != null &&
				((ElemAttributes)colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size())).getColor() != null) {
			ac = ((ElemAttributes)colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size())).getColor();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && colorROW_PATTERN.size() > 0 &&
				(ElemAttributes)colorROW_PATTERN.get(roworig % colorROW_PATTERN.size()) != null &&
				((ElemAttributes)colorROW_PATTERN.get(roworig % colorROW_PATTERN.size())).getColor() != null) {
			ac = ((ElemAttributes)colorROW_PATTERN.get(roworig % colorROW_PATTERN.size())).getColor();
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		
		if (fore != -1 || back != -1) {
			Return = new ColorCmp();
			if (back != -1) {
				// An RGB value and a palette index are stored through different setters.
				if (ColorCmp.isRGB(back))
					Return.setBackRGB(back);
				else
					Return.setBackground(back);
			}
			if (fore != -1) {
				if (ColorCmp.isRGB(fore))
					Return.setForeRGB(fore);
				else
					Return.setForeground(fore);
			}
		}
		return Return;
	}


	/**
	 * A zero or negative l or c means "derive from the physical size". Example: height 200, scroll
	 * bar 20, row height 18 plus 2 for dividers gives (200 - 20) / 20 = 9 lines.
	 */
	public Dimension setRowsCols(float l, float c) {

		Dimension outdim = new Dimension((int) getPhysicalWidth(c),
				getPhysicalHeight(l));
		// Row height must be known before lines can be derived from it.
		if (getRowHeightData() == 0)
			initializeRowHeight(l);
		lines = l;
		columns = c;
		double hh = outdim.getHeight();
		if (l > (float) 0)
			lines = l;
		else {
			if (style_HSCROLL) {
				hh -= getScrollWidth();
			}
			lines = (int) (hh / (getRowHeightData() + getRowHeightDividers()));
		}
		if (c > 0)
			columns = c;
		else
			columns = (float) (outdim.getWidth() / getcellwidthcurrent());

		// Adjustable rows are limited by the font height and the standard row height, over the
		// data rows only (lines less the heading rows).
		if (trrAdjustableRows != null) {
			trrAdjustableRows.setMinMaxHeight(font.getHeight(),
					getRowHeightData() + getRowHeightDividers(), lines
							- getNumColHeadings());
		}
		if (trrAdjustableRowsRowHeader != null) {
			trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(),
					getRowHeightData() + getRowHeightDividers(), lines
							- getNumColHeadings());
		}

		return outdim;

	}

	public int getDataColumnSize() {
		return displayColumn.size();
	}

	public int dataColumnElementAt(int idx) {
		// Entries must be numeric strings, otherwise parseInt throws NumberFormatException.
		return Integer.parseInt((String) dataColumn.elementAt(idx));
	}
	
	public final GridJTable getJTable() {
		return table;
	}

	/**
	 * Adds half the font height as padding per line, then one pixel per line. Example: fh 16,
	 * height 2 gives (16 + 8) * 2 + 2 = 50. Fractions are truncated.
	 */
	static int getGUIControlHeight(float height, float fh) {
		int Return = 0;
		int vpadding = (int) (fh * 50.0F / 100.0F);
		Return = (int) (((float) fh + vpadding) * height);
		Return = (int) ((float) Return + height);
		return Return;

	}

	// stabilire correttamente l'altezza in pixel da una altezza con col e righe
	protected int getPhysicalHeight(float height) {
		Vector rd = null;
		int rval = 0;
		// Called before reading the row height, so that value is set even when height is not
		// positive.
		initializeRowHeight(height);
		if (height > (float) 0) {
			// A fractional height is truncated: 2.5 lines yields the height of 2 rows.
			rval = (getRowHeightData() + getRowHeightDividers())
					* (int) height;
			if (style_HSCROLL) {
				rval += getScrollWidth();
			}
		} else {
			// Without a line count, the current bounds give the height.
			rval = (int) internalgetBounds().getHeight();
		}
		return rval;
	}

}
