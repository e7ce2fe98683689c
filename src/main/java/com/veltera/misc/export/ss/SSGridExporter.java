package com.veltera.misc.export.ss;

import com.veltera.gui.export.ExportDataProvider;
import com.veltera.gui.export.ExportMonitor;
import com.veltera.gui.export.Exporter;
import com.veltera.gui.export.GridDataProvider;
import com.veltera.misc.export.UnitConverter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * This class represents the helper to be used to export a GridBox object to a
 * spreadsheet file.
 * 
 */
public abstract class SSGridExporter implements Exporter {

	/** Flush rows on the file with every 1000 rows. */
	private static final int FLUSH_ROW_RATE = 1000;

	/**
	 * Read once when the class loads. getFont divides by it to rescale AWT sizes to 96 DPI.
	 */
	private static final float screenResolution = Toolkit.getDefaultToolkit()
			.getScreenResolution();

	/**
	 * A cache for fast performance based on CellStyles used in an excel
	 * workbook.
	 */
	private final Map<String, CellStyle> CELL_STYLES = new TreeMap<String, CellStyle>();

	/** Output file name. */
	private String outputFile;
	/** Report name which is based on output file name. */
	private String reportName;
	/** The ExportDataProvider. */
	protected GridDataProvider provider;
	/** The export monitor. */
	private ExportMonitor monitor;
	/** Tick rate. */
	private int tickRate;

	/** The excel export helper. */
	protected SSExportHelper helper;
	/** The default cell style. */
	private CellStyle defaultCellStyle;

	/**
	 * Set cell style attributes.
	 * 
	 * @param cellStyle
	 *            the cell style to be updated
	 * @param rowIdx
	 *            the row index
	 * @param colIdx
	 *            the column index
	 * @param format
	 *            the number format, or null
	 */
	public abstract void setCellStyleAttrs(CellStyle cellStyle, int rowIdx,
			int colIdx, String format);

	/**
	 * Set the output file of the exporter.
	 */
	@Override
	public void setOutputFile(String filename) {
		this.outputFile = filename;
	}

	/**
	 * Get the output file of the exporter.
	 */
	@Override
	public String getOutputFile() {
		return outputFile;
	}

	/**
	 * Set a specific data provider for the exporter.
	 */
	@Override
	public void setDataProvider(ExportDataProvider provider) {
		// instanceof is false for null, so a null provider is rejected here as well.
		if (!(provider instanceof GridDataProvider)) {
			throw new IllegalArgumentException("Invalid Data Provider!");
		}
		this.provider = (GridDataProvider) provider;
	}

	/**
	 * Return the current ExportDataProvider
	 */
	@Override
	public ExportDataProvider getDataProvider() {
		return provider;
	}

	/**
	 * Perform the export.
	 */
	@Override
	public void export() throws Exception {
		if (provider == null) {
			throw new Exception("data provider is null");
		}

		if (outputFile == null) {
			throw new Exception("output file is null");
		}

		// A new helper is built for each export. Calling getWorkbook here creates the workbook
		// that the helper's createSheet and write rely on.
		helper = createExportHelper();
		CELL_STYLES.clear();
		defaultCellStyle = helper.getWorkbook().createCellStyle();
		// Sheets are named after the file name plus a number, e.g. "report.xlsx 1".
		reportName = new File(outputFile).getName();
		int rowCount = provider.getRowCount();
		int colCount = provider.getColumnCount();
		// tickRate - 1 is never 0: setMonitor keeps tickRate at 2 or more, and without setMonitor
		// it stays 0. Example: 1000 rows with tickRate 11 gives 100, so ticks 1 to 9 are reported
		// at rows 100 to 900.
		int rowCountRate = rowCount / (tickRate - 1);
		for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {

			// if you try to keep too many rows in memory, you will run out of
			// heap: flush every 1000 rows
			if (rowIdx > 0 && rowIdx % FLUSH_ROW_RATE == 0) {
				// Flushes the sheet of the current row before that row is created. The base helper
				// does nothing here.
				helper.flushRows(getSheet(rowIdx));
			}

			if (monitor != null && rowCountRate > 0 && rowIdx > 0
					&& rowIdx % rowCountRate == 0) {
				monitor.worked(rowIdx / rowCountRate);
			}

			// getSheet adds a new sheet when rowIdx reaches a multiple of getMaxRowsPerSheet.
			Row row = getSheet(rowIdx).createRow(rowIdx % helper.getMaxRowsPerSheet());
			// Row height is converted from pixels to points.
			row.setHeightInPoints(UnitConverter
					.pixel2ExcelHeightPoints(provider.getRowHeight(rowIdx)));

			for (int colIdx = 0; colIdx < colCount; colIdx++) {

				Cell cell = row.createCell(colIdx);
				String cellValue = provider.getCellData(rowIdx, colIdx);
				Double numericValue = null;
				int[] decimals = new int[2];
				// Columns typed NUMERIC_INT skip parsing and are written as text with decimals {0,
				// 0}. Every other column gets a parse attempt.
				if (provider.getColumnDataType(colIdx) != SSExportHelper.NUMERIC_INT) {
					numericValue = helper.getNumericValue(cellValue);
					if (numericValue != null) {
						// Decimals are computed only for values that parsed, so text cells keep
						// {0, 0} and get no number format.
						decimals = helper.getDecimals(cellValue);
					}
				}

				CellStyle cellStyle = getCellStyle(rowIdx, colIdx, decimals);
				cell.setCellStyle(cellStyle);
				// A parsed value is stored as a number, otherwise the original string is kept.
				if (numericValue != null) {
					cell.setCellValue(numericValue.doubleValue());
				} else {
					cell.setCellValue(cellValue);
				}

			}
		}

		// Check if headings columns or rows are present
		// if so - freeze panes
		if (provider.getHeadingColumnCount() > 0
				|| provider.getHeadingRowCount() > 0) {
			// Both counts are clamped to the grid size. Panes are frozen on the first sheet only,
			// and getSheet(0) creates that sheet when the grid has no rows.
			int rowSplit = Math.min(provider.getHeadingColumnCount(),
					provider.getColumnCount());
			int colSplit = Math.min(provider.getHeadingRowCount(),
					provider.getRowCount());
			getSheet(0).createFreezePane(colSplit, rowSplit);
		}

		// save the workbook to disk
		helper.write(outputFile);
		helper.getWorkbook().close();

		// The cached styles belong to the finished workbook, so they are dropped before any later
		// export.
		CELL_STYLES.clear();
		helper.dispose();
		helper = null;
		defaultCellStyle = null;
		if (monitor != null) {
			// The last tick reports the full tickRate before done is signalled.
			monitor.worked(tickRate);
			monitor.done();
		}
	}

	/**
	 * Generate a style Key to be used for caching attributes.
	 * 
	 * @param rowIdx
	 *            the row index
	 * @param colIdx
	 *            the column index
	 * @param numericType
	 *            the number of decimals and the grouping flag
	 * @return the style key
	 */
	private String getStyleKey(int rowIdx, int colIdx, int[] numericType) {
		// Cells whose font, colors, alignment, divider and decimals/grouping all match share one
		// CellStyle. getCellColor must return at least two non-null colors.
		StringBuilder sb = new StringBuilder();
		Font f = provider.getCellFont(rowIdx, colIdx);
		sb.append("font=[");
		sb.append(f.getFamily());
		sb.append(",");
		sb.append(f.getSize2D());
		sb.append(",");
		sb.append(f.isBold() ? "1" : "0");
		sb.append(",");
		sb.append(f.isItalic() ? "1]" : "0]");
		sb.append(",color=[");
		Color[] c = provider.getCellColor(rowIdx, colIdx);
		sb.append(c[0].getRGB());
		sb.append(",");
		sb.append(c[1].getRGB());
		sb.append("],align=");
		sb.append(provider.getColumnAlignment(colIdx));
		sb.append(",div=");
		sb.append(provider.getColumnDivider(colIdx));
		sb.append(",nt=");
		sb.append(numericType[0] + "," + numericType[1]);
		return sb.toString();
	}

	/**
	 * Retrieves an instance of CellStyle for the specified row and column.
	 * 
	 * @param rowIdx
	 *            the row index
	 * @param colIdx
	 *            the column index
	 * @param decimals
	 *            number of decimals to be applied on the style
	 * @return the CellStyle for the specified row and column
	 */
	private CellStyle getCellStyle(int rowIdx, int colIdx, int[] decimals) {
		String key = getStyleKey(rowIdx, colIdx, decimals);
		CellStyle cellStyle = CELL_STYLES.get(key);
		if (cellStyle == null) {
			try {
				// On failure the default style is returned and nothing is cached, so the next cell
				// with this key tries again.
				cellStyle = helper.getWorkbook().createCellStyle();
			} catch (Exception ex) {
				// Style could not be created -- Return default cell style
				return defaultCellStyle;
			}

			String format;
			// Examples: {2, 1} gives "#,##0.00", {3, 0} gives "0.000", {0, 1} gives "#,###", and
			// {0, 0} leaves the format null.
			if (decimals[0] > 0) {
				if (decimals[1] > 0) {
					format = "#,##0.";
				} else {
					format = "0.";
				}
				for (int i = 0; i < decimals[0]; i++) {
					format += "0";
				}
			} else {
				if (decimals[1] > 0) {
					format = SSExportHelper.DEFAULT_INT_FORMAT;
				} else {
					format = null;
				}
			}
			setCellStyleAttrs(cellStyle, rowIdx, colIdx, format);
			CELL_STYLES.put(key, cellStyle);
		}

		return cellStyle;
	}

	/**
	 * Retrieves a sheet for the given row number. Workbooks have a limitation
	 * on number of rows in a sheet. It depends on the type of workbook that is
	 * created. If the row limitation is reached, then a new sheet is created.
	 * 
	 * @param rowNum
	 *            the row index
	 * @return the sheet for the given row number
	 */
	protected Sheet getSheet(int rowNum) {
		// Rows arrive in increasing order, so at most one sheet is ever missing and a single
		// creation suffices. With 65536 rows per sheet, row 65536 goes to sheet 1.
		int sheetIdx = rowNum / helper.getMaxRowsPerSheet();
		if (sheetIdx >= helper.getSheetCount()) {
			// Sheet numbers start at 1 and follow the count of sheets already created.
			createSheet(reportName + " " + String.valueOf(helper.getSheetCount() + 1));
		}
		return helper.getSheetAt(sheetIdx);
	}

	/**
	 * Create a new sheet.
	 * 
	 * @param reportName
	 *            the name to assign to the created sheet
	 * @return the newly created sheet
	 */
	protected Sheet createSheet(String reportName) {
		Sheet sheet = helper.createSheet(reportName);
		int columnCount = provider.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			// Each new sheet gets the provider's column widths, converted from pixels.
			sheet.setColumnWidth(i, UnitConverter
					.pixel2ExcelWidthUnits(provider.getColumnWidth(i)));
		}
		return sheet;
	}

	/**
	 * Return the helper based on the user request.
	 * 
	 * @return the export helper
	 */
	protected abstract SSExportHelper createExportHelper();
	
	/**
	 * Returns the specific Font instance used by the workbook exporter.
     * @param f the font to retrieve
     * @param fg the foreground to apply
     * @return the workbook font instance
     */
	public org.apache.poi.ss.usermodel.Font getFont(Font f, Color fg) {
		// Scales the AWT size to a 96 DPI point size: 12 on a 120 DPI screen becomes 9.6, which
		// the helper truncates to 9. Valid only during export, while helper is set.
		return helper.getFont(f.getFamily(), f.getSize2D()*96.0F/screenResolution, f.isBold(), f.isItalic(), false, fg);
	}

	@Override
	public void setMonitor(ExportMonitor monitor, int tickRate) {
		this.monitor = monitor;
		// At least 2, so export divides by tickRate - 1 >= 1.
		this.tickRate = Math.max(2, tickRate);
	}
}
