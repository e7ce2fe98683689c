package com.veltera.misc.export.ss;

import com.veltera.gui.export.ExportDataProvider;
import com.veltera.gui.export.ExportMonitor;
import com.veltera.gui.export.Exporter;
import com.veltera.gui.export.ListBoxDataProvider;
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
 * This class represents the helper to be used to export a ListBox object to a
 * spreadsheet file.
 * 
 */
public abstract class SSListBoxExporter implements Exporter {

	/** Flush rows on the file with every 1000 rows. */
	private static final int FLUSH_ROW_RATE = 1000;

	/**
	 * Read once at class load. getFont divides by it to map AWT sizes onto 96 DPI.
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
	protected ListBoxDataProvider provider;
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
		// A null provider also fails instanceof and is rejected.
		if (!(provider instanceof ListBoxDataProvider)) {
			throw new IllegalArgumentException("Invalid Data Provider!");
		}
		this.provider = (ListBoxDataProvider) provider;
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

		CELL_STYLES.clear();
		// A fresh helper is built for each export. getWorkbook on the next line also creates the
		// workbook that the helper's createSheet and write need.
		helper = createExportHelper();

		defaultCellStyle = helper.getWorkbook().createCellStyle();
		// Sheet names are built from this, e.g. "list.xlsx 1".
		reportName = new File(outputFile).getName();
		int rowCount = provider.getRowCount();
		int colCount = provider.getColumnCount();
		// tickRate is 2 or more once setMonitor runs, so the divisor is at least 1. Example: 500
		// rows with tickRate 6 gives a tick every 100 rows.
		int rowCountRate = rowCount / (tickRate - 1);
		for (int rowIdx = 0; rowIdx < rowCount; rowIdx++) {

			// if you try to keep too many rows in memory, you will run out of
			// heap: flush every 1000 rows
			if (rowIdx > 0 && rowIdx % FLUSH_ROW_RATE == 0) {
				// Flushes the sheet holding the current row before the row is created. The base
				// helper does nothing.
				helper.flushRows(getSheet(rowIdx));
			}

			if (monitor != null && rowCountRate > 0 && rowIdx > 0
					&& rowIdx % rowCountRate == 0) {
				monitor.worked(rowIdx / rowCountRate);
			}

			Row row = getSheet(rowIdx).createRow(rowIdx % helper.getMaxRowsPerSheet());
			row.setHeightInPoints(UnitConverter
					.pixel2ExcelHeightPoints(provider.getRowHeight(rowIdx)));

			String cellValue;
			String trimmed;
			Double numericValue;
			int[] decimals;
			Cell cell;
			CellStyle cellStyle;
			// One array per row. It may be shorter than colCount or hold nulls, and those cells
			// become empty strings.
			String[] cellValues = provider.getCellData(rowIdx);

			for (int colIdx = 0; colIdx < colCount; colIdx++) {

				cell = row.createCell(colIdx);
				if (colIdx < cellValues.length && cellValues[colIdx] != null) {
					cellValue = cellValues[colIdx];
				} else {
					cellValue = "";
				}

				// Parsing uses the trimmed text, but a cell that does not parse keeps the
				// untrimmed value.
				trimmed = cellValue.trim();

				// Every column gets a parse attempt here, whatever its type.
				numericValue = helper.getNumericValue(trimmed);
				// Other cells use {0, 0}, which means no number format.
				decimals = numericValue != null ? helper.getDecimals(trimmed)
						: new int[2];

				cellStyle = getCellStyle(rowIdx, colIdx, decimals);

				cell.setCellStyle(cellStyle);
				if (numericValue != null) {
					cell.setCellValue(numericValue.doubleValue());
				} else {
					cell.setCellValue(cellValue);
				}
			}
		}

		// save the workbook to disk
		helper.write(outputFile);
		helper.getWorkbook().close();

		// The styles are tied to the finished workbook, so the cache is emptied with it.
		CELL_STYLES.clear();
		helper.dispose();
		helper = null;
		defaultCellStyle = null;
		if (monitor != null) {
			// The final tick reports tickRate in full before done is signalled.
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
		// The font is the same for the whole list, so the key varies only by row colors, column
		// alignment, divider and decimals/grouping. Both colors must be non-null.
		StringBuilder sb = new StringBuilder();
		Font f = provider.getFont();
		sb.append("font=[");
		sb.append(f.getFamily());
		sb.append(",");
		sb.append(f.getSize2D());
		sb.append(",");
		sb.append(f.isBold() ? "1" : "0");
		sb.append(",");
		sb.append(f.isItalic() ? "1]" : "0]");
		sb.append(",color=[");
		Color bkg = provider.getBackgroundColor(rowIdx);
		Color frg = provider.getForegroundColor(rowIdx);
		sb.append(bkg.getRGB());
		sb.append(",");
		sb.append(frg.getRGB());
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
	 *            the number of decimals to be applied on the style
	 * @return the CellStyle for the specified row and column
	 */
	private CellStyle getCellStyle(int rowIdx, int colIdx, int[] decimals) {
		String key = getStyleKey(rowIdx, colIdx, decimals);
		CellStyle cellStyle;
		if ((cellStyle = CELL_STYLES.get(key)) == null) {
			try {
				// If creation fails the default style is returned without caching, so later cells
				// with this key retry.
				cellStyle = helper.getWorkbook().createCellStyle();
			} catch (Exception ex) {
				// Style could not be created -- Return default cell style
				return defaultCellStyle;
			}

			String format;
			// Examples: {1, 1} gives "#,##0.0", {2, 0} gives "0.00", {0, 1} gives "#,###" and {0,
			// 0} gives null.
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
					format = "#,###";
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

		// Rows are requested in increasing order, so at most one sheet is missing here. With
		// 1048576 rows per sheet, row 1048576 lands on sheet 1.
		int sheetIdx = rowNum / helper.getMaxRowsPerSheet();

		if (sheetIdx >= helper.getSheetCount()) {
			// Names are numbered from 1, after the sheets already created.
			createSheet(reportName + " " + String.valueOf((helper.getSheetCount() + 1)));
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
			// Column widths in pixels are converted for each new sheet.
			sheet.setColumnWidth(i, UnitConverter
					.pixel2ExcelWidthUnits(provider.getColumnWidth(i)));
		}
		return sheet;
	}

	/**
	 * Return the helper based on the user request.
	 * 
	 * @return the abstract excel exporter helper
	 */
	protected abstract SSExportHelper createExportHelper();
	
	/**
	 * Returns the specific Font instance used by the workbook exporter.
     * @param f the font to retrieve
     * @param fg the foreground to apply
     * @return the workbook font instance
     */
	public org.apache.poi.ss.usermodel.Font getFont(Font f, Color fg) {
		// Converts to a 96 DPI point size: 10 on a 144 DPI screen gives about 6.67, which the
		// helper truncates to 6. Needs helper, so call only during export.
		return helper.getFont(f.getFamily(), f.getSize2D()*96.0F/screenResolution, f.isBold(), f.isItalic(), false, fg);
	}

	@Override
	public void setMonitor(ExportMonitor monitor, int tickRate) {
		this.monitor = monitor;
		// Kept at 2 or more so tickRate - 1 is never 0.
		this.tickRate = Math.max(2, tickRate);
	}
}
