/*
 * Fills the cell style for one list box cell in an .xls export. The font comes from the list box
 * as a whole, the background and text colors from the row, and the alignment and divider width
 * from the column. Each color is resolved to a palette index by the XLSExportHelper that
 * createExportHelper supplies.
 */
package com.veltera.misc.export.xls;

import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.ss.SSListBoxExporter;

import java.awt.Color;
import java.awt.Font;

import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class XLSListBoxExporter extends SSListBoxExporter {

	public XLSListBoxExporter() {
	}
	
	@Override
	protected SSExportHelper createExportHelper() {
		return new XLSExportHelper();
	}
	
	@Override
	public void setCellStyleAttrs(CellStyle cellStyle, int rowIdx, int colIdx, String numericFormat) {
		VerticalAlignment verticalAlign = VerticalAlignment.CENTER;
		HorizontalAlignment horizontalAlign = HorizontalAlignment.LEFT;
		Font f = provider.getFont();
		// The background falls back to white, and the divider color to black, when getColor finds
		// no palette slot.
		Color bkg = provider.getBackgroundColor(rowIdx);
		Color frg = provider.getForegroundColor(rowIdx);
		int halign = provider.getColumnAlignment(colIdx);
		org.apache.poi.ss.usermodel.Font font = getFont(f, frg);
		XLSExportHelper xlsHelper = (XLSExportHelper) helper;
		
		cellStyle.setFont(font);
		cellStyle.setFillForegroundColor(xlsHelper.getColor(bkg, HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		//list box column alignment codes: 1 = center, 2 = right, others = left
		switch (halign) {
		case 1:
			horizontalAlign = HorizontalAlignment.CENTER;
			break;
		case 2:
			horizontalAlign = HorizontalAlignment.RIGHT;
			break;
		}
		cellStyle.setAlignment(horizontalAlign);
		cellStyle.setVerticalAlignment(verticalAlign);

		// Only a right border is set here, so columns are separated by vertical lines and no top
		// or bottom border is drawn. Unlike the grid exporter, this method leaves text wrapping
		// unchanged.
		Color dividerColor = provider.getDividerColor();
		short colorIdx = xlsHelper.getColor(dividerColor, HSSFColor.HSSFColorPredefined.BLACK.getIndex());
		cellStyle.setBorderRight(xlsHelper.getBorder(provider.getColumnDivider(colIdx)));
		cellStyle.setRightBorderColor(colorIdx);

		// A null format leaves the style's data format as it was.
		if (numericFormat != null)
		{
			cellStyle.setDataFormat(helper.getFormat(numericFormat));
		}
	}
	
}
