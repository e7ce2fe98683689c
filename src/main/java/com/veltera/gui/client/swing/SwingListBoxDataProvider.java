/*
 * Adapts a ListBox to the ListBoxDataProvider export interface. The constructor records the column
 * definitions and, when selectionMode is positive, the selected row indices; rows in that set
 * report the list's selection colours. Other queries go straight to the list, and column queries
 * return 0 for indices at or beyond the column count.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.export.ListBoxDataProvider;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Font;
import java.util.HashSet;
import java.util.Set;

public class SwingListBoxDataProvider implements ListBoxDataProvider {
	
	private ListBox list;
	private ListBox.Column[] columns;
	/**
	 * Selected rows captured at construction; the set stays empty when selectionMode is 0 or less,
	 * so every row gets the normal colours.
	 */
	private Set selIdxs;
		
	public SwingListBoxDataProvider(ListBox list, int selectionMode) {
		this.selIdxs = new HashSet();
		this.list = list;
		this.columns = list.getColumns();
		if(selectionMode > 0)	{
			int[] si = list.getSelectedIndices();
			for (int i=0; i<si.length; i++)	{
				this.selIdxs.add(si[i]);
			}
		}
	}
	
	public int getColumnCount() {
		return columns != null ? columns.length:0;
	}

	public int getColumnWidth(int colIdx) {
		return colIdx < getColumnCount() ? columns[colIdx].width:0;
	}

	public int getRowCount() {
		return list.getItemCount();
	}

	public int getRowHeight(int rowIdx) {
		// Every row reports the list's fixed cell height, whatever its index.
		return list.getFixedCellHeight();
	}

	public Color getBackgroundColor(int rowIdx) {
		return selIdxs.contains(rowIdx) ? list.getSelectionBackground() : list.getBackground();
	}

	public Color getForegroundColor(int rowIdx) {
		return selIdxs.contains(rowIdx) ? list.getSelectionForeground() : list.getForeground();
	}

	public Font getFont() {
		return list.getFont();
	}
	
	public int getColumnAlignment(int colIdx) {
		return colIdx < getColumnCount() ? columns[colIdx].alignment:0;
	}

	/**
	 * Splits the row's item with buildTokens and right-trims each token in place in the returned
	 * array.
	 */
	public String[] getCellData(int rowIdx) {
		String[] result = list.buildTokens(list.getListItemAt(rowIdx));
		for(int i = 0 ; i < result.length; i ++) {
			result[i] = Factory.rtrim(result[i]);
		}
		return result;
	}

	public int getColumnDivider(int colIdx) {
		return colIdx < getColumnCount() ? columns[colIdx].divider:0;
	}

	public Color getDividerColor() {
		return Color.black;
	}

}
