/*
 * Fills the cell style for one grid cell in an .xlsx export from the grid provider's font, colors,
 * column alignment and divider settings. Colors are set as XSSFColor objects from the
 * XLSXExportHelper cache rather than as palette indexes, so no white or black fallback is
 * involved.
 */
package com.veltera.misc.export.xlsx;

import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.ss.SSGridExporter;

import java.awt.Color;
import java.awt.Font;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

/**
 * Exporter to create Excel <strong>.xlsx</strong> files from active grids.
 * 
 */
public class XLSXGridExporter extends SSGridExporter {

	public XLSXGridExporter() {
	}
	
	@Override
	protected SSExportHelper createExportHelper() {
		return new XLSXExportHelper();
	}
	
	@Override
	public void setCellStyleAttrs(CellStyle cs, int rowIdx, int colIdx, String numericFormat) {
		VerticalAlignment verticalAlign = VerticalAlignment.CENTER;
		HorizontalAlignment horizontalAlign = HorizontalAlignment.LEFT;
		XSSFCellStyle cellStyle = (XSSFCellStyle) cs;
		Font f = provider.getCellFont(rowIdx, colIdx);
		// The first color fills the background and the second colors the font.
		Color[] c = provider.getCellColor(rowIdx, colIdx);
		int halign = provider.getColumnAlignment(colIdx);
		org.apache.poi.ss.usermodel.Font font = getFont(f, c[1]);

		cellStyle.setFont(font);
		// This cast holds only while helper is an XLSXExportHelper, which is what
		// createExportHelper returns.
		XLSXExportHelper xlsxHelper = (XLSXExportHelper) helper;
		cellStyle.setFillForegroundColor(xlsxHelper.getColor(c[0].getRGB()));
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		//grid column alignment codes: 0 = center, 4 = right, others = left
		switch (halign)
		{
		case 0:
			horizontalAlign = HorizontalAlignment.CENTER;
			break;
		case 4:
			horizontalAlign = HorizontalAlignment.RIGHT;
			break;
		}
		cellStyle.setAlignment(horizontalAlign);
		cellStyle.setVerticalAlignment(verticalAlign);

		// The bottom border width comes from the grid-wide row divider and the left border width
		// from this column's divider. Both use the cell's divider color, and no top or right
		// border is set here.
		Color dividerColor = provider.getDividerColor(rowIdx, colIdx);
		XSSFColor col = xlsxHelper.getColor(dividerColor.getRGB());
		int rowsDividers = provider.getRowsDivider();
		cellStyle.setBorderBottom(xlsxHelper.getBorder(rowsDividers));
		cellStyle.setBottomBorderColor(col);
		cellStyle.setBorderLeft(xlsxHelper.getBorder(provider.getColumnDivider(colIdx)));
		cellStyle.setLeftBorderColor(col);

		// Text wraps within the cell, and a null numeric format leaves the data format unchanged.
		cellStyle.setWrapText(true);
		if (numericFormat != null)
		{
			cellStyle.setDataFormat(helper.getFormat(numericFormat));
		}
	}
	
}
