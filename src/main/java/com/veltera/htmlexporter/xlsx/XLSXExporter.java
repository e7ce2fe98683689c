/*
 * Turns a report into an OOXML Excel workbook through the SSExporter base, pairing it with an
 * XLSXExportHelper from createExportHelper. setCellStyleAttrs maps a component's font, fill,
 * alignment, border, wrap, lock and number format onto an XSSFCellStyle, using RGB-based XSSFColor
 * objects instead of palette indexes. flushRows casts the sheet for the current row to SXSSFSheet,
 * so the workbook must be a streaming one. main runs setupPage, export, log and dispose in that
 * order.
 */
package com.veltera.htmlexporter.xlsx;

import com.veltera.htmlexporter.RptComponent;
import com.veltera.htmlexporter.RptStyle;
import com.veltera.htmlexporter.ss.SSExporter;
import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.xlsx.XLSXExportHelper;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

public class XLSXExporter extends SSExporter {

	public XLSXExporter(final String reportName, final String inputFile, final String outFile) {
		super(reportName, inputFile, outFile);
	}

	@Override
	protected void setCellStyleAttrs(
	final CellStyle cs,
	final RptComponent cmp,
	final RptStyle style,
	final String numericFormat) {
		VerticalAlignment verticalAlign = VerticalAlignment.TOP;
		HorizontalAlignment horizontalAlign = HorizontalAlignment.LEFT;
		// The cast is needed because setting border and fill colors from an XSSFColor object is
		// only offered on XSSFCellStyle.
		final XSSFCellStyle cellStyle = (XSSFCellStyle) cs;
		Font font = this.getFont(cmp.font, cmp.foreground);
		cellStyle.setFont(font);
		final XLSXExportHelper ee = (XLSXExportHelper) exportHelper;
		if ( ! ignoreCellBackground) {
			// The fill color only shows once a fill pattern is set, so SOLID_FOREGROUND must
			// accompany it.
			cellStyle.setFillForegroundColor(ee.getColor(cmp.background.getRGB()));
			cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		// A non-null inputType marks a checkbox or radio input, which gets an indent of 2 and is
		// centered vertically instead of top-aligned.
		if (cmp.inputType != null) {
			cellStyle.setIndention((short) 2);
			verticalAlign = VerticalAlignment.CENTER;
		}
		// Only "left", "right" and "center" are matched, case-sensitively; any other value keeps
		// the LEFT default.
		if (cmp.align != null) {
			if (cmp.align.equals("left")) {
				horizontalAlign = HorizontalAlignment.LEFT;
			} else if (cmp.align.equals("right")) {
				horizontalAlign = HorizontalAlignment.RIGHT;
			} else if (cmp.align.equals("center")) {
				horizontalAlign = HorizontalAlignment.CENTER;
			}
		}
		cellStyle.setAlignment(horizontalAlign);
		cellStyle.setVerticalAlignment(verticalAlign);
		if (style.border != null && ! ignoreCellBorder) {
			final BorderStyle border = ee.getBorder(style.border.width);
			final XSSFColor color;
			// Writes the foreground into the shared RptStyle's border, so later calls with the
			// same style see the resolved color.
			if (style.border.color == null) {
				style.border.color = cmp.foreground;
			}
			color = ee.getColor(style.border.color.getRGB());
			// Each side is enabled on its own, but all enabled sides share one border style and
			// one XSSFColor.
			if (style.border.top) {
				cellStyle.setBorderTop(border);
				cellStyle.setTopBorderColor(color);

			}
			if (style.border.left) {
				cellStyle.setBorderLeft(border);
				cellStyle.setLeftBorderColor(color);
			}
			if (style.border.right) {
				cellStyle.setRightBorderColor(color);
				cellStyle.setBorderRight(border);
			}
			if (style.border.bottom) {
				cellStyle.setBottomBorderColor(color);
				cellStyle.setBorderBottom(border);
			}
		}
		cellStyle.setWrapText(true);
		if (numericFormat != null) {
			cellStyle.setDataFormat(exportHelper.getFormat(numericFormat));
		}
		// This call replaces the wrap value set above, so cellWrap decides wrapping for the
		// finished style.
		cellStyle.setWrapText(cellWrap);
		cellStyle.setLocked(cellLock);
	}

	@Override
	protected void flushRows() {
		// Flush the rows written so far in the streaming sheet
		final SXSSFSheet sheet = (SXSSFSheet) getSheet(currentRowIndex);
		// Picks the sheet that holds currentRowIndex, so rows are flushed from the sheet being
		// written.
		exportHelper.flushRows(sheet);
	}

	public static void main(final String args[]) throws Exception {
		// Fewer than three arguments prints usage and exits with status 1; extra arguments go to
		// setupPage as options.
		if (args.length < 3) {
			System.err.println("Usage: java com.veltera.htmlexporter.xlsx.XLSXExporter " +
							   "reportName inputFile outputFile [options]");
			System.exit(1);
		}
		final XLSXExporter exporter = new XLSXExporter(args[0], args[1], args[2]);
		exporter.setupPage(args);
		exporter.export();
		exporter.log();
		exporter.dispose();

		System.out.println("Created file '" + exporter.getOutputFile() + "'");

		System.exit(0);
	}

	@Override
	protected SSExportHelper createExportHelper() {
		return new XLSXExportHelper();
	}
}
