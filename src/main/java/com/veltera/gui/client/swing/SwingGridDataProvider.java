/*
 * Adapts a GridViewS to the GridDataProvider export interface. At construction it builds maps from
 * visible row and column positions to model indexes, plus per-column alignment, divider and
 * data-type codes and the two divider colours. Later queries index into those arrays and ask the
 * grid for heights, colours, fonts and text using the mapped model indexes. Counts and column
 * metadata are fixed at construction, so later grid changes do not alter them.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.export.GridDataProvider;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

public class SwingGridDataProvider implements GridDataProvider {
	
	private GridViewS grid;
	/**
	 * Maps each visible row position to a model row; heading rows map to themselves.
	 */
	private int[] modelRowsIndexes;
	private int[] modelColumnsIndexes;
	/**
	 * Cache key for getGridCell, together with lastColumn; -1 means nothing has been looked up
	 * yet.
	 */
	private int lastRow = -1;
	private int lastColumn = -1;
	private GridCell lastCell;
	private int[] columnAlignments;
	private int[] columnDividers;
	/**
	 * Per visible column: 0 when the grid reports no data type, 1 for non-numeric and 2 for
	 * numeric.
	 */
	private int[] columnDataTypes;
	private Color dividerColor;
	private Color headingDividerColor;
	
	public SwingGridDataProvider(GridViewS grid) {
		this.grid = grid;
		loadData();
	}
	
	private void loadData() {
		// The total row count is the data rows in gridarray plus the entries in headarraycell.
		int rowCount = grid.gridarray.size() + grid.headarraycell.size();
		int visibileRowCount = 0;
		int numColHeadings = grid.getNumColHeadings();
		for(int r = 0; r < rowCount; r++) {
			// Heading rows are always counted. A data row is counted unless hiderowscols marks it
			// hidden, with the index rebased to the first data row; for example, with 2 heading
			// rows, r = 5 checks data row 3.
			if(r < numColHeadings || grid.hiderowscols ==  null || !grid.hiderowscols.isRowHide(r - numColHeadings)) {
				visibileRowCount ++;
			}			
		}
		// map row index to model
		modelRowsIndexes = new int[visibileRowCount];
		for(int r = 0; r < visibileRowCount; r++) {
			if(r < grid.getNumColHeadings()) {
				modelRowsIndexes[r] = r;
			} else {
				// Positions past the headings are passed unchanged, heading offset included, to
				// getAbsoluteRowNoHeaderModel.
				modelRowsIndexes[r] =  grid.getAbsoluteRowNoHeaderModel(r);
			}
		}
		int columnCount = grid.getDataColumnSize();
		int visibleColumnCount = 0;
		int numRowHeadings = grid.getNumRowHeadings();
		for(int c = 0; c < columnCount; c++) {
			// Heading columns always count. Unlike the row test, isColumnHide receives c without
			// subtracting the heading count.
			if(c < numRowHeadings|| grid.hiderowscols == null || !grid.hiderowscols.isColumnHide(c)) {
				visibleColumnCount ++;
			}			
		}
		// map column index to model
		modelColumnsIndexes = new int[visibleColumnCount];
		columnAlignments = new int[visibleColumnCount];
		columnDividers = new int[visibleColumnCount];
		columnDataTypes = new int[visibleColumnCount];
		for(int c = 0; c < visibleColumnCount; c++) {
			if (c < numRowHeadings)	{
				modelColumnsIndexes[c] = c;
			} else {
				// Data columns go through the table model's view-to-model column conversion.
				modelColumnsIndexes[c] = grid.getModel().convertColumnIndexToModel(c);
			}		
			// The code "R" gives right alignment and "C" gives centre, compared without regard to
			// case; any other value, including null, gives left.
			String align = grid.getAlignmentCell(null,modelColumnsIndexes[c]);
			if ("R".equalsIgnoreCase(align)) {
				columnAlignments[c] = SwingConstants.RIGHT;
			} else if ("C".equalsIgnoreCase(align)) {
				columnAlignments[c] = SwingConstants.CENTER;
			} else {
				columnAlignments[c] = SwingConstants.LEFT;
			}
			columnDividers[c] = grid.getDividersCell(null,modelColumnsIndexes[c]);
			GridViewS.DataType dt = grid.getDataType(modelColumnsIndexes[c]);
			if (dt != null) {
				if (dt.isNumeric()) {
					columnDataTypes[c] = 2;
				} else {
					columnDataTypes[c] = 1;
				}
			} else {
				columnDataTypes[c] = 0;
			}
		}
		// A non-negative code is a 1-based index into the remote palette's defaults, so code 3
		// reads entry 2. A negative code is negated and used as an RGB int, so -0x00FF00 becomes
		// new Color(0x00FF00).
		int c = grid.getDividerColor();
		if (c >= 0)	{
			dividerColor = grid.parent.getGuiFactory().getRemotePalette().getDefaultColor(c-1);
		} else	{
			dividerColor = new Color(-c);
		}
		c = grid.getHeadingDividerColor();
		if (c >= 0)	{
			headingDividerColor = grid.parent.getGuiFactory().getRemotePalette().getDefaultColor(c-1);
		} else	{
			headingDividerColor = new Color(-c);
		}
	}
	public int getColumnCount() {
		return modelColumnsIndexes.length;
	}

	public int getColumnWidth(int colIdx) {
		return grid.getColWidth(colIdx);
	}

	public int getRowCount() {
		return modelRowsIndexes.length;
	}

	/**
	 * Heading rows use the grid's plain row height. Data rows use their own height, indexed from
	 * the first data row, plus the row-divider thickness.
	 */
	public int getRowHeight(int rowIdx) {
		int nch = grid.getNumColHeadings();
		int idx = modelRowsIndexes[rowIdx];
		if(idx < nch) {
			return grid.getRowHeightData();
		} else {
			return  grid.getRowHeightData(idx - nch) + grid.getRowHeightDividers();			
		}
	}

	/**
	 * Returns {background, foreground}. Each side falls back to the JTable's own colour when the
	 * cell's ColorCmp is null or leaves that side unset.
	 */
	public Color[] getCellColor(int rowIdx, int colIdx) {
		boolean isinheader = grid.isInHeader(modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx]);
		boolean isinregion = false;
		if(!isinheader)	{
			// The region test takes the visible row plus the heading count and the visible column,
			// not the mapped model indexes used by the other calls here.
			isinregion = grid.isInRegion(rowIdx + grid.getNumColHeadings() , colIdx);
		}
		ColorCmp acolor = grid.getCellColor(getGridCell(rowIdx,colIdx), modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx], false, false, 
				isinheader, isinregion, false, rowIdx);
		Color[] result = new Color[2];
		if (acolor != null && acolor.isBackgroundSet()) {
			// The stored colour is first adjusted by the grid's intensity for this ColorCmp, then
			// resolved to an AWT Color.
			result[0] = grid.getColor(ColorCmp.getRealColor(acolor.getBackground(), grid.getBackIntensity(acolor)));
		} else{
			result[0] = grid.getJTable().getBackground();
		}
		if (acolor != null && acolor.isForegroundSet()) {
			result[1] = grid.getColor(ColorCmp.getRealColor(acolor.getForeground(), grid.getForeIntensity(acolor)));
		} else {
			result[1] = grid.getJTable().getForeground();
		}
		return result;
	}
	
	public Font getCellFont(int rowIdx, int colIdx) {
		LocalFontCmp lfc = grid.getCellFont(getGridCell(rowIdx, colIdx), modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx]);
		// Falls back to the JTable font when the grid gives no font component or that component
		// has no font.
		if (lfc != null && lfc.getFont() != null) {
			return lfc.getFont();
		} else {
			return grid.getJTable().getFont();
		}
	}

	public int getColumnAlignment(int colIdx) {
		return columnAlignments[colIdx] ;
	}

	public int getColumnDivider(int colIdx) {
		return columnDividers[colIdx];
	}

	public int getColumnDataType(int colIdx) {
		return columnDataTypes[colIdx];
	}

	public Color getDividerColor(int rowIdx, int colIdx) {
		// Only cells past both the column headings and the row headings use the data divider
		// colour. Any cell in a heading row or heading column gets the heading divider colour.
		if(rowIdx >= grid.getNumColHeadings() && colIdx >= grid.getNumRowHeadings()) {
			return dividerColor;
		} else {
			return headingDividerColor;
		}
	}

	public String getCellData(int rowIdx, int colIdx){
		return grid.getCellData(modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx]);
	}

	public int getRowsDivider() {
		return grid.getRowHeightDividers();
	}
	
	/**
	 * Consecutive colour and font queries for one position reuse the previous lookup. Heading rows
	 * come from getValueAtHead; data rows come from getValueAt with the row rebased past the
	 * headings.
	 */
	private GridCell getGridCell(int rowIdx, int colIdx) {
		if (rowIdx != lastRow || colIdx != lastColumn) {
			lastRow = rowIdx;
			lastColumn = colIdx;

			int numColheadings = grid.getNumColHeadings();
			if (modelRowsIndexes[rowIdx] < numColheadings) {
				lastCell = (GridCell) grid.getValueAtHead(modelRowsIndexes[rowIdx], modelColumnsIndexes[colIdx]);
			} else {
				lastCell = grid.getValueAt(modelRowsIndexes[rowIdx] - numColheadings, modelColumnsIndexes[colIdx]);
			}
		}
		return lastCell;
	}

	/**
	 * Returns the column-heading count, which this class elsewhere treats as the number of leading
	 * heading rows.
	 */
	public int getHeadingColumnCount() {
		return grid.getNumColHeadings();
	}

	public int getHeadingRowCount() {
		return grid.getNumRowHeadings();
	}
}
