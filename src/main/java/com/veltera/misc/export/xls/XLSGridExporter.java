/*
 * Fills the cell style for one grid cell in an .xls export from the grid provider's font, colors,
 * column alignment and divider settings, and resolves every color to a palette index through
 * getColor.
 */
package com.veltera.misc.export.xls;

import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.ss.SSGridExporter;

import java.awt.Color;
import java.awt.Font;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Exporter to create Excel <strong>.xls</strong> files from active grids.
 * 
 */
public class XLSGridExporter extends SSGridExporter {

	public XLSGridExporter() {
	}
	
	@Override
	protected SSExportHelper createExportHelper() {
		return new XLSExportHelper();
	}
	
	@Override
	public void setCellStyleAttrs(CellStyle cellStyle, int rowIdx, int colIdx, String numericFormat) {
		VerticalAlignment verticalAlign = VerticalAlignment.CENTER;
		HorizontalAlignment horizontalAlign = HorizontalAlignment.LEFT;
		Font f = provider.getCellFont(rowIdx, colIdx);
		// The first color fills the cell background, falling back to white when the palette is
		// full, and the second colors the font.
		Color[] c = provider.getCellColor(rowIdx, colIdx);
		int halign = provider.getColumnAlignment(colIdx);
		org.apache.poi.ss.usermodel.Font font = getFont(f,c[1]);
		// This cast holds only while helper is an XLSExportHelper, which is what
		// createExportHelper returns.
		XLSExportHelper xlsHelper = (XLSExportHelper) helper;
		
		cellStyle.setFont(font);
		cellStyle.setFillForegroundColor(xlsHelper.getColor(c[0], HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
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

		// Only the bottom and left borders are set, both in the divider color. The bottom width
		// comes from the grid-wide row divider and the left width from this column's divider, so
		// each cell draws the line below it and the line to its left.
		Color dividerColor = provider.getDividerColor(rowIdx, colIdx);
		short colorIdx = xlsHelper.getColor(dividerColor, HSSFColor.HSSFColorPredefined.BLACK.getIndex());
		int rowsDividers = provider.getRowsDivider();
		cellStyle.setBorderBottom(xlsHelper.getBorder(rowsDividers));
		cellStyle.setBottomBorderColor(colorIdx);
		cellStyle.setBorderLeft(xlsHelper.getBorder(provider.getColumnDivider(colIdx)));
		cellStyle.setLeftBorderColor(colorIdx);

		cellStyle.setWrapText(true);
		// Without a numeric format, the style keeps the data format it already had.
		if (numericFormat != null)
		{
			cellStyle.setDataFormat(helper.getFormat(numericFormat));
		}
	}
	
}
