/*
 * Builds .xlsx workbooks with POI's streaming SXSSF model and supplies colors, borders, anchors
 * and backgrounds for SSExportHelper. Automatic row flushing is turned off, so rows stay in memory
 * until flushRows is called for a sheet. Merged regions are not passed to POI. Instead,
 * addMergedRegion writes them as mergeCell XML into one buffer per sheet, indexed by sheet
 * position. write then saves the workbook to a temporary file and rewrites the archive, inserting
 * each buffer after its sheet's </sheetData>. Sheets must be made through createSheet so that each
 * index has a buffer.
 */
package com.veltera.misc.export.xlsx;

import com.veltera.misc.export.UnitConverter;
import com.veltera.misc.export.ss.SSExportHelper;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

/**
 * 
 * Helper class to allow creating Excel <strong>.xlsx</strong> files.
 * 
 */
public class XLSXExportHelper extends SSExportHelper {

	/**
	 * Holds one XSSFColor per 24-bit RGB value, so styles reuse a color object instead of building
	 * a new one on each call.
	 */
	private final Map<Integer, XSSFColor> COLORS = new HashMap<Integer, XSSFColor>();
	/**
	 * Holds one buffer per sheet, in creation order. An empty buffer means the sheet has no merged
	 * regions, and write appends the closing tag to each non-empty one.
	 */
	private List<StringBuilder> mergedCellsXml = new ArrayList<StringBuilder>();
	
	/**
	 * Anchor offsets are absolute EMUs at 9525 per pixel, so the column width is not used; for
	 * example, left 10 gives 95250.
	 */
	@Override
	public int computeAnchorX(int colWidth, int left)
	{
		//EMUs per pixel
		return left * 9525;
	}

	/**
	 * Applies the same EMU conversion to the vertical offset; the row height is not used.
	 */
	@Override
	public int computeAnchorY(int rowHeight, int top)
	{
		//EMUs per pixel
		return top * 9525;
	}

	@Override
	public void setBorderedCellStyleAttrs(CellStyle cs, boolean top, boolean bottom, boolean left, boolean right,
			int borderWidth, Color borderColor)
	{
		XSSFCellStyle cellStyle = (XSSFCellStyle) cs;
		BorderStyle borderStyle = getBorder(borderWidth);
		XSSFColor color = getColor(borderColor.getRGB());
		if (top)
		{
			cellStyle.setBorderTop(borderStyle);
			cellStyle.setTopBorderColor(color);
		}
		if (bottom)
		{
			cellStyle.setBorderBottom(borderStyle);
			cellStyle.setBottomBorderColor(color);
		}
		if (left)
		{
			cellStyle.setBorderLeft(borderStyle);
			cellStyle.setLeftBorderColor(color);
		}
		if (right)
		{
			cellStyle.setBorderRight(borderStyle);
			cellStyle.setRightBorderColor(color);
		}
	}

	@Override
	public void setFontColor(Font font, Color foreground)
	{
		((XSSFFont) font).setColor(getColor(foreground.getRGB()));
	}

	public XSSFColor getColor(int rgb)
	{
		// Masking off the alpha byte makes colors that differ only in transparency share one cache
		// entry; for example, 0xFF336699 and 0x80336699 both become 0x336699.
		rgb = 0xffffff & rgb;
		Integer key = new Integer(rgb);
		XSSFColor color = COLORS.get(key);
		if (color == null)
		{
			color = new XSSFColor(new Color(rgb));
			COLORS.put(key, color);
		}
		return color;
	}
	
	@Override
	public int getSheetColorCount()
	{
		return COLORS.size();
	}

	/**
	 * Follows the same width-to-style rule as the .xls helper: truncated points of 4 or more give
	 * THICK, 2 or 3 give MEDIUM, a smaller positive width gives THIN, and zero or less gives NONE.
	 */
	public BorderStyle getBorder(int borderWidth)
	{
		if (borderWidth > 0)
		{
			short pts = (short) UnitConverter.pixel2ExcelHeightPoints(borderWidth);
			if (pts >= 4)
				return BorderStyle.THICK;
			if (pts >= 2)
				return BorderStyle.MEDIUM;
			return BorderStyle.THIN;
		}
		else
			return BorderStyle.NONE;
	}

	@Override
	protected Workbook createWorkbook()
	{
		// Creates the workbook with no template and a window size of -1, so no rows are flushed
		// automatically; temporary files are not compressed, and a shared strings table is used.
		return new SXSSFWorkbook(null, -1, false, true);
	}

	/**
	 * Writes the sheet's buffered rows out to its temporary file, after which those rows can no
	 * longer be edited. The checked IOException is rethrown unchecked to fit the method signature.
	 */
	@Override
	public void flushRows(Sheet sheet)
	{
		try
		{
			((SXSSFSheet) sheet).flushRows();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public int getMaxRowsPerSheet() {
		// 1048576 is the row limit of the .xlsx format.
		return 1048576;
	}
	
	@Override
	public Sheet createSheet(String reportName) {
		// Adds an empty merge buffer at the same position as the new sheet; addMergedRegion and
		// write both rely on that position.
		SXSSFSheet sheet = (SXSSFSheet) super.createSheet(reportName);
		sheet.setRandomAccessWindowSize(-1); //disable auto flush
		mergedCellsXml.add(new StringBuilder());
		return sheet;
	}
	
	@Override
	public void addMergedRegion(Sheet sheet, int firstRow, int lastRow,
			int firstCol, int lastCol) {
		// Coordinates are zero-based and become an A1-style range; for example, rows 0 to 1 and
		// columns 0 to 2 give A1:C2. The opening tag is added only before the first region.
		int sheetIdx = getWorkbook().getSheetIndex(sheet);
		StringBuilder sb = mergedCellsXml.get(sheetIdx);
		if (sb.length() == 0) {
			sb.append("<mergeCells>");
		}
		sb.append("<mergeCell ref=\"");
		sb.append(getColRef(firstCol)).append(firstRow + 1)
			.append(":")
			.append(getColRef(lastCol)).append(lastRow + 1)
			.append("\"/>");
	}
	
	/**
	 * Turns a zero-based column index into letters, building from the last letter backwards. For
	 * example, 0 is A and 25 is Z. 26 inserts A, moves to 0 and inserts A again, giving AA. 702
	 * inserts A, moves to 26, inserts A, moves to 0, and gives AAA.
	 */
	private static String getColRef(int cIdx)
	{
		StringBuilder s = new StringBuilder();
		for( ; cIdx >= 26; cIdx = (cIdx/26)-1 )
		{
			s.insert(0, (char)((cIdx % 26) + 'A'));
		}
		s.insert(0, (char)((cIdx % 26) + 'A'));
		return s.toString();
	}
	
	@Override
	public void write(String outputFile) throws IOException {
		// Only the last sheet is flushed here before the workbook is written.
		flushRows(getSheetAt(getSheetCount()-1));
		boolean hasMergedRegions = false;
		for (StringBuilder sb : mergedCellsXml) {
			if (sb.length() > 0) {
				hasMergedRegions = true;
				break;
			}
		}
		File tmpfile = null;
		FileOutputStream fileOut;
		// With no merged regions, the workbook goes straight to the output file; otherwise it goes
		// to a temporary file that is rewritten below.
		if (hasMergedRegions) {
			tmpfile = File.createTempFile("tmp", ".xlsx");
			fileOut = new FileOutputStream(tmpfile);
		} else {
			fileOut = new FileOutputStream(outputFile);
		}
		Workbook workbook = getWorkbook();
		workbook.write(fileOut);
		fileOut.close();
		// After close, dispose removes SXSSF's own temporary row files.
		workbook.close();
		((SXSSFWorkbook) workbook).dispose();
		
		//merged cells are inserted by hand into the sheet xml files
		if (!hasMergedRegions) {
			return;
		}
		ZipFile zfile = new ZipFile(tmpfile);
		fileOut = new FileOutputStream(outputFile);
	    ZipOutputStream zout = new ZipOutputStream(fileOut);
	    BufferedOutputStream bufferedZout = new BufferedOutputStream(zout);
		InputStream entryStream;
		// Matches sheet entry names such as sheet3.xml. The number minus one is the index into
		// mergedCellsXml, so sheet file numbering must follow sheet creation order.
		Pattern ptn = Pattern.compile("sheet(\\d+)\\.xml$");

		Enumeration<? extends ZipEntry> en = zfile.entries();
		while (en.hasMoreElements()) {
			ZipEntry entry = en.nextElement();
			if (entry.isDirectory()) continue;
			String entryBaseName = new File(entry.getName()).getName();
			// Each entry is copied under the same name; only sheet files whose buffer is non-empty
			// are altered.
			entryStream = new BufferedInputStream(zfile.getInputStream(entry));
			zout.putNextEntry(new ZipEntry(entry.getName()));
			Matcher m = ptn.matcher(entryBaseName);
			if (m.find()) {
				//we have a sheet xml file
				int sheetIdx = Integer.parseInt(m.group(1)) - 1;
				StringBuilder sb = mergedCellsXml.get(sheetIdx);
				if (sb.length() > 0) {
					//merged regions in this xml file
					byte[] bytes = "</sheetData>".getBytes();
					sb.append("</mergeCells>");
					// Copies the entry byte by byte while i counts how many bytes of </sheetData>
					// have matched in a row. Once the last byte matches, the merge XML is written
					// straight after that closing tag.
					int b,i=0;
					for (b = entryStream.read(); b >= 0; b = entryStream.read()) {
						bufferedZout.write(b);
						if (b == bytes[i]) {
							if (i == (bytes.length-1)) {
								bufferedZout.write(sb.toString().getBytes());
							} else {
								i++;
							}
						} else {
							i = 0;
						}
					}
				} else {
					//no merged regions
					for (int b = entryStream.read(); b >= 0; b = entryStream.read()) {
						bufferedZout.write(b);
					}
				}
			} else {
				//regular file
				for (int b = entryStream.read(); b >= 0; b = entryStream.read()) {
					bufferedZout.write(b);
				}
			}
			// Flushing the buffer before closeEntry keeps each entry's bytes inside that entry.
			bufferedZout.flush();
			zout.closeEntry();
			entryStream.close();
		}
		zfile.close();
		bufferedZout.close();
		// The temp file is removed once its entries have been copied.
		if (!tmpfile.delete()) {
			tmpfile.deleteOnExit();
		}
	}
	
	/**
	 * Clears the color cache and the merge buffers along with the superclass state.
	 */
	@Override
	public void dispose() {
		super.dispose();
		COLORS.clear();
		mergedCellsXml.clear();
	}
	
	@Override
	public void setBackgroundAttrs(CellStyle cellStyle, Color background) {
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		((XSSFCellStyle) cellStyle).setFillForegroundColor(getColor(background.getRGB()));
	}

	@Override
	public Color getBackgroundColor(CellStyle cellStyle) {
		Color color = null;
		XSSFColor xssfColor = ((XSSFCellStyle) cellStyle).getFillForegroundColorColor();
		if (xssfColor != null) {
			// getRGB yields signed bytes, so toInt maps them back to 0-255 before the Color is
			// built.
			byte[] rgb = xssfColor.getRGB();
			color = new Color(toInt(rgb[0]), toInt(rgb[1]), toInt(rgb[2]));
		}
		return color;
	}

	/**
	 * For example, the byte for 200 reads as -56, and 256 + (-56) restores 200.
	 */
	private int toInt(byte b) {
		return (b<0) ? (256+b) : (int)b;
	}
}
