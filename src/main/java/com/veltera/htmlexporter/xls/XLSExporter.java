/*
 * Turns a report into a binary Excel workbook by plugging into the SSExporter base, which does the
 * export work. The base supplies the font, the flags and the export helper that this class uses.
 * createExportHelper supplies an XLSExportHelper, and setCellStyleAttrs casts exportHelper back to
 * that type, so the two overrides must stay paired. setCellStyleAttrs maps a component's font,
 * fill, alignment, border, wrap, lock and number format onto a POI CellStyle. main runs setupPage,
 * export, log and dispose in that order.
 */
package com.veltera.htmlexporter.xls;

import com.veltera.htmlexporter.RptComponent;
import com.veltera.htmlexporter.RptStyle;
import com.veltera.htmlexporter.ss.SSExporter;
import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.xls.XLSExportHelper;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class XLSExporter extends SSExporter {

	public XLSExporter(final String reportName, final String inputFile, final String outFile) {
		super(reportName, inputFile, outFile);
	}

	@Override
	protected void setCellStyleAttrs(
	CellStyle cellStyle,
	final RptComponent cmp,
	final RptStyle style,
	final String numericFormat) {
		VerticalAlignment verticalAlign = VerticalAlignment.TOP;
		HorizontalAlignment horizontalAlign = HorizontalAlignment.LEFT;
		Font font = this.getFont(cmp.font, cmp.foreground);
		final XLSExportHelper ee = (XLSExportHelper) exportHelper;
		cellStyle.setFont(font);
		if ( ! ignoreCellBackground) {
			// Colors are turned into palette indexes by the helper, with white's index passed
			// alongside the background. The fill color only shows once a fill pattern is set, so
			// SOLID_FOREGROUND must accompany it.
			cellStyle.setFillForegroundColor(ee.getColor(cmp.background, HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
			cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		}
		// A non-null inputType marks a checkbox or radio input, which gets an indent of 2 and is
		// centered vertically instead of top-aligned.
		if (cmp.inputType != null) {
			cellStyle.setIndention((short) 2);
			verticalAlign = VerticalAlignment.CENTER;
		}
		// Only "left", "right" and "center" are matched, case-sensitively; any other value, e.g.
		// "justify" or "Right", keeps the LEFT default.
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
			final short colIdx;
			// Writes the foreground into the shared RptStyle's border, so later calls with the
			// same style see the resolved color.
			if (style.border.color == null) {
				style.border.color = cmp.foreground;
			}
			colIdx = ee.getColor(style.border.color, HSSFColor.HSSFColorPredefined.BLACK.getIndex());
			// Each side is enabled on its own, but all enabled sides share one border style and
			// one color index.
			if (style.border.top) {
				cellStyle.setBorderTop(border);
				cellStyle.setTopBorderColor(colIdx);
			}
			if (style.border.left) {
				cellStyle.setBorderLeft(border);
				cellStyle.setLeftBorderColor(colIdx);
			}
			if (style.border.right) {
				cellStyle.setRightBorderColor(colIdx);
				cellStyle.setBorderRight(border);
			}
			if (style.border.bottom) {
				cellStyle.setBottomBorderColor(colIdx);
				cellStyle.setBorderBottom(border);
			}
		}
		cellStyle.setWrapText(cellWrap);
		cellStyle.setLocked(cellLock);
		// When numericFormat is null, the cell keeps the style's existing data format.
		if (numericFormat != null) {
			cellStyle.setDataFormat(exportHelper.getFormat(numericFormat));
		}
	}

	public static void main(final String args[]) throws Exception {
		// Fewer than three arguments prints usage and exits with status 1; extra arguments go to
		// setupPage as options.
		if (args.length < 3) {
			System.err.println("Usage: java com.veltera.htmlexporter.xls.XLSExporter " +
							   "reportName inputFile outputFile [options]");
			System.exit(1);
		}
		final XLSExporter exporter = new XLSExporter(args[0], args[1], args[2]);
		exporter.setupPage(args);
		exporter.export();
		exporter.log();
		exporter.dispose();

		System.out.println("Created file '" + exporter.getOutputFile() + "'");

		System.exit(0);
	}

	@Override
	protected SSExportHelper createExportHelper() {
		return new XLSExportHelper();
	}

}
