/*
 * Data source from which an exporter reads a grid: heading and body sizes, column widths and row
 * heights, column types and alignment, and per-cell text, colours, font and divider settings.
 */
package com.veltera.gui.export;

import java.awt.Color;
import java.awt.Font;

public interface GridDataProvider extends ExportDataProvider {
  int UNKNOWN_DATATYPE = 0;
  int NOT_NUMERIC_DATATYPE = 1;
  int NUMERIC_DATATYPE = 2;

  int getColumnDataType(int column);

  int getHeadingColumnCount();

  int getHeadingRowCount();

  int getColumnCount();

  int getColumnWidth(int column);

  int getRowCount();

  int getRowHeight(int row);

  Color[] getCellColor(int row, int column);

  Font getCellFont(int row, int column);

  int getColumnAlignment(int column);

  String getCellData(int row, int column);

  int getColumnDivider(int column);

  int getRowsDivider();

  Color getDividerColor(int row, int column);
}
