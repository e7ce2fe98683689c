/*
 * Builds the XLSX cell style for one list-box cell. The font and text colour come from the
 * provider, the solid fill from the row's background colour, and the horizontal alignment from the
 * column. A right border comes from the column divider, and a numeric format is applied when one
 * is given. It plugs into the shared spreadsheet exporter by supplying an XLSX helper, and
 * setCellStyleAttrs casts both the style and the helper to their XLSX types.
 */
package com.veltera.misc.export.xlsx;

import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.misc.export.ss.SSListBoxExporter;

import java.awt.Color;
import java.awt.Font;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

public class XLSXListBoxExporter extends SSListBoxExporter {

	@Override
	protected SSExportHelper createExportHelper() {
		// setCellStyleAttrs casts the inherited helper to XLSXExportHelper, which holds only while
		// helper is an object of this type; any other helper fails there with a
		// ClassCastException.
		return new XLSXExportHelper();
	}

	@Override
	public void setCellStyleAttrs(CellStyle cs, int rowIdx, int colIdx, String numericFormat) {
		VerticalAlignment verticalAlign = VerticalAlignment.CENTER;
		HorizontalAlignment horizontalAlign = HorizontalAlignment.LEFT;
		XSSFCellStyle cellStyle = (XSSFCellStyle) cs;
		Font f = provider.getFont();
		Color bkg = provider.getBackgroundColor(rowIdx);
		Color frg = provider.getForegroundColor(rowIdx);
		int halign = provider.getColumnAlignment(colIdx);
		org.apache.poi.ss.usermodel.Font font = getFont(f, frg);
		cellStyle.setFont(font);
		XLSXExportHelper ee = (XLSXExportHelper) helper;
		// The fill colour is the row background converted by the helper; the SOLID_FOREGROUND
		// pattern on the next line is what makes that fill colour show in the sheet.
		cellStyle.setFillForegroundColor(ee.getColor(bkg.getRGB()));
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		
		// column alignment: 1 = center, 2 = right, anything else = left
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
		
		Color dividerColor = provider.getDividerColor();
		XSSFColor col = ee.getColor(dividerColor.getRGB());
		
		// Only the right border is set, so neighbouring cells show a single column divider in the
		// divider colour; getBorder maps this column's divider value to a border style.
		cellStyle.setBorderRight(ee.getBorder(provider.getColumnDivider(colIdx)));
		cellStyle.setRightBorderColor(col);
		// With a null format, the style keeps whatever data format it already has.
		if (numericFormat != null) {
			cellStyle.setDataFormat(helper.getFormat(numericFormat));
		}

	}

}
