package com.veltera.misc.export.ss;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * This is the base class for exporting to a spreadsheet format.
 */
public abstract class SSExportHelper {

	/** Decimal Format Symbols useful for all subclasses of SSExportHelper. */
	private static final DecimalFormatSymbols dfs = new DecimalFormatSymbols();

	/** A value corresponding to a not numeric data type. */
	public static final int NOT_NUMERIC = 0;
	/** A value corresponding to a numeric data type (without decimals). */
	public static final int NUMERIC_INT = 1;
	/** A value corresponding to a numeric data type (with decimals). */
	public static final int NUMERIC_FLT = 2;
	/** Default Numeric Format used. */
	public static final String DEFAULT_INT_FORMAT = "#,###";
	/** Default Float Format used. */
	public static final String DEFAULT_FLT_FORMAT = "#,###.##########";

	/** Font Family and color. */
	private final Map<String, Font> FONTS = new HashMap<String, Font>();

	/**
	 * Created lazily by getWorkbook. createSheet and write read this field directly, so
	 * getWorkbook must have been called before either of them.
	 */
	private Workbook workbook;
	private List<Sheet> sheets = new ArrayList<Sheet>();

	/** Used to create cell style data formats. */
	protected DataFormat dataFormat;

	/**
	 * Compute the anchor x coordinate.
	 * 
	 * @param colIdx
	 *            the column index
	 * @param dx
	 *            the x offset
	 * @return the computed x coordinate
	 */
	public abstract int computeAnchorX(int colIdx, int dx);

	/**
	 * Compute the anchor y coordinate.
	 * 
	 * @param rowIdx
	 *            the row index
	 * @param dy
	 *            the y offset
	 * @return the computed y coordinate
	 */
	public abstract int computeAnchorY(int rowIdx, int dy);

	/**
	 * Define the border style.
	 * 
	 * @param style
	 *            the cell style
	 * @param top
	 *            if it is on the top
	 * @param bottom
	 *            if it is on the bottom
	 * @param left
	 *            if it is on the left
	 * @param right
	 *            if it is on the right
	 * @param borderType
	 *            the specified type
	 * @param color
	 *            the specified color
	 */
	public abstract void setBorderedCellStyleAttrs(CellStyle style,
			boolean top, boolean bottom, boolean left, boolean right,
			int borderType, Color color);

	/**
	 * Set the font color.
	 * 
	 * @param font
	 *            the specified font
	 * @param color
	 *            the color wanted
	 */
	public abstract void setFontColor(org.apache.poi.ss.usermodel.Font font,
			Color color);

	/**
	 * Return the workbook object based on the needed output format.
	 * 
	 * @return the workbook
	 */
	protected abstract Workbook createWorkbook();

	/**
	 * Set the background of the specified style.
	 * 
	 * @param style
	 *            the specified style
	 * @param color
	 *            the color wanted
	 */
	public abstract void setBackgroundAttrs(CellStyle style, Color color);

	/**
	 * Return the background {@link Color} of the CellStyle passed as parameter.
	 * 
	 * @param cs
	 *            the specified {@link CellStyle}
	 * @return the background {@link Color} of CellStyle
	 */
	public abstract Color getBackgroundColor(CellStyle cs);

	/**
	 * Return the maximum number of row allowed for a single sheet.
	 * 
	 * @return the maximum number of row per sheet
	 */
	public abstract int getMaxRowsPerSheet();

	/**
	 * Return the maximum number of color for a single sheet
	 * 
	 * @return the maximum number of color per sheet
	 */
	public abstract int getSheetColorCount();

	/**
	 * Add merged region.
	 * 
	 * @param sheet
	 *            the sheet where to operate
	 * @param firstRow
	 *            the first row to merge
	 * @param lastRow
	 *            the last row to merge
	 * @param firstCol
	 *            the first column to marge
	 * @param lastCol
	 *            the last column to merge
	 */
	public void addMergedRegion(Sheet sheet, int firstRow, int lastRow,
			int firstCol, int lastCol) {
		// CellRangeAddress takes the rows before the columns, the same order as the parameters
		// here.
		sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstCol,
				lastCol));
	}

	/**
	 * Return the Workbook instance.
	 * 
	 * @return the workbook instance
	 */
	public final Workbook getWorkbook() {
		// One workbook per helper: later calls return the same instance until dispose resets the
		// field.
		if (workbook == null) {
			workbook = createWorkbook();
		}
		return workbook;
	}

	/**
	 * Return the number of sheet created for the current workbook.
	 * 
	 * @return the current number of sheet of the workbook
	 */
	public final int getSheetCount() {
		return sheets.size();
	}

	/**
	 * Return the number of font used in the current workbook.
	 * 
	 * @return the current number of font
	 */
	public final int getFontCount() {
		return FONTS.size();
	}

	/**
	 * Keep the memory in control by releasing memory when a new row is
	 * requested
	 * 
	 * @param sheet
	 *            the sheet where to flush rows
	 */
	public void flushRows(Sheet sheet) {
		// Override it if needed.
	}

	/**
	 * Return the sheet instance of the specified index.
	 * 
	 * @param sheetIdx
	 *            the specified sheet index
	 * @return the sheet of the specified index
	 */
	public final Sheet getSheetAt(int sheetIdx) {
		// An index past the last created sheet returns null instead of creating a sheet. A
		// negative index throws from the list.
		if (sheetIdx < sheets.size()) {
			return sheets.get(sheetIdx);
		}
		return null;
	}

	/**
	 * Create a sheet with the specified name.
	 * 
	 * @param reportName
	 *            the name to assign to the new sheet
	 * @return a Sheet object
	 */
	public Sheet createSheet(String reportName) {
		// The sheet is also recorded here, so getSheetCount and getSheetAt only know about sheets
		// created through this method.
		Sheet sheet = workbook.createSheet(reportName);
		sheets.add(sheet);
		return sheet;
	}

	/**
	 * Write export output to a file
	 * 
	 * @param outputFile
	 *            the filename used to save the output
	 * @throws IOException
	 */
	public void write(String outputFile) throws IOException {
		FileOutputStream fileOut = new FileOutputStream(outputFile);
		workbook.write(fileOut);
		fileOut.close();
		workbook.close();
	}

	/**
	 * Clear all variables after export.
	 */
	public void dispose() {
		// With the field cleared, the next getWorkbook builds a new workbook. Fonts and the data
		// format belong to the old workbook, so their caches are cleared along with it.
		workbook = null;
		dataFormat = null;
		sheets.clear();
		FONTS.clear();
	}

	/**
	 * Validate that the value represented by the specified string is a numeric
	 * and parse its value
	 * 
	 * @param stringValue
	 *            the specified string
	 * @return the numeric value if the specified string matches a numeric
	 *         pattern, otherwise null
	 */
	public Double getNumericValue(String stringValue) {
		try {
			// Strips the locale grouping separator, then treats any remaining comma as the decimal
			// point. With '.' grouping, "1.234,5" becomes "1234.5". With ',' grouping, "1,234.5"
			// becomes "1234.5". A null string throws NullPointerException instead of returning
			// null, since only NumberFormatException is caught.
			stringValue = removeChar(stringValue, dfs.getGroupingSeparator());
			stringValue = stringValue.replace(',', '.');
			// !!!!Hack dei poveri
			return Double.valueOf(stringValue);
		} catch (NumberFormatException ex) {
			// the string is not numeric
			return null;
		}
	}

	/**
	 * Validate that the value represented by the specified string is a numeric
	 * and return the type
	 * 
	 * @param stringValue
	 *            the specified string
	 * @return the numeric type according to the specification
	 */
	public int getNumericType(String stringValue) {
		// Only the presence of separators is checked, not the digits. With ',' grouping and '.'
		// decimal, "1,234" gives NUMERIC_INT, "1,234.5" gives NUMERIC_FLT and "1234.5" gives
		// NOT_NUMERIC.
		if (stringValue.indexOf(dfs.getGroupingSeparator()) >= 0) {
			if (stringValue.indexOf(dfs.getDecimalSeparator()) >= 0) {
				return NUMERIC_FLT;
			}
			return NUMERIC_INT;
		}
		return NOT_NUMERIC;
	}

	/**
	 * Get decimals and if it's a numeric with grouping
	 * 
	 * @param stringValue
	 *            the specified string
	 * @return an integer array that contains the number of decimals and if it's
	 *         a numeric with grouping
	 */
	public int[] getDecimals(String stringValue) {
		// result[0] is the decimal count and result[1] is 1 when a grouping separator is present.
		// Each stays 0 otherwise.
		int[] result = new int[2];
		int idx;
		if ((idx = stringValue.indexOf(dfs.getDecimalSeparator())) >= 0) {
			// Counts every character after the first decimal separator: "1,234.50" gives 8 - 5 - 1
			// = 2.
			result[0] = stringValue.length() - idx - 1;
		}
		if (stringValue.indexOf(dfs.getGroupingSeparator()) >= 0) {
			result[1] = 1;
		}
		return result;
	}

	/**
	 * Remove a specific char from a string
	 * 
	 * @param s
	 *            the string to work on
	 * @param c
	 *            the char that must be stripped
	 * @return the stripped string
	 */
	private static String removeChar(String s, char c) {
		// Keeps all other characters in their original order.
		StringBuilder sb = new StringBuilder();
		char[] ca = s.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			if (ca[i] != c) {
				sb.append(ca[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Return the specific Font instance
	 * 
	 * @param family
	 *            the font family
	 * @param size
	 *            the font size
	 * @param bold true if the font is bold
	 * @param italic true if the font is italic
	 * @param underline true if the has underline
	 * @param foreground
	 *            the foreground color
	 * @return the font requested
	 */
	public Font getFont(String family, float size, boolean bold,
			boolean italic, boolean underline, Color foreground) {
		// The cache key joins family, size, style flags and RGB. For example, Arial, 10, bold,
		// black gives "Arial-10.0-b-16777216". Requests with equal keys share one workbook font.
		StringBuilder sb = new StringBuilder();
		sb.append(family);
		sb.append('-');
		sb.append(size);
		if (bold) {
			sb.append("-b");
		}
		if (italic) {
			sb.append("-i");
		}
		if (underline) {
			sb.append("-u");
		}
		sb.append(foreground.getRGB());
		String key = sb.toString();
		Font font = FONTS.get(key);
		if (font == null) {

			// A workbook font is created only on a cache miss, so repeated requests for the same
			// look reuse one font.
			font = getWorkbook().createFont();
			font.setFontName(family);
			// The size is truncated, not rounded: 10.9 becomes 10.
			font.setFontHeightInPoints((short) size);
			font.setBold(bold);
			font.setItalic(italic);
			if (underline) {
				font.setUnderline(Font.U_SINGLE);
			}
			setFontColor(font, foreground);
			FONTS.put(key, font);
		}
		return font;
	}

	/**
	 * Return a cell's value format
	 * 
	 * @param numericFormat
	 *            the number format
	 * @return the format index
	 */
	public short getFormat(String numericFormat) {
		// Created once per workbook. getFormat returns the index of an existing format string or
		// registers a new one.
		if (dataFormat == null) {
			dataFormat = getWorkbook().createDataFormat();
		}
		return dataFormat.getFormat(numericFormat);
	}

}
