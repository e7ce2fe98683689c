/*
 * An exporter queries it per column and per row, bounded by getColumnCount and getRowCount.
 * Colours and height vary by row, while the font and divider colour hold for the whole list.
 */
package com.veltera.gui.export;

import java.awt.Color;
import java.awt.Font;

/**
 * Supplies the rows, column layout, colours and font of a list box for export. A row's cells
 * come as one array, one element a column.
 */
public interface ListBoxDataProvider extends ExportDataProvider {
  int getColumnCount();

  int getColumnWidth(int column);

  int getRowCount();

  int getRowHeight(int row);

  Color getBackgroundColor(int row);

  Color getForegroundColor(int row);

  Font getFont();

  int getColumnAlignment(int column);

  String[] getCellData(int row);

  int getColumnDivider(int column);

  Color getDividerColor();
}
