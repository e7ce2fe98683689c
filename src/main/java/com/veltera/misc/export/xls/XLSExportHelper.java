/*
 * Builds .xls workbooks with Apache POI's HSSF model and supplies the format-specific parts that
 * SSExportHelper calls: colors, border styles, anchor offsets inside cells, cell backgrounds and
 * the row limit. Every color goes through getColor. It maps a 24-bit RGB value to a palette index,
 * either by reusing an exact palette match or by overwriting a free custom slot. The answer is
 * cached in COLORS, and COLORS_INDEXES records which slots are taken. White and black are seeded
 * at construction and again after dispose, so those two never touch the palette. Any uncached
 * color reads the palette from getWorkbook, so the workbook must exist before cells are styled.
 */
package com.veltera.misc.export.xls;

import com.veltera.misc.export.UnitConverter;
import com.veltera.misc.export.ss.SSExportHelper;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * 
 * Helper class to allow creating Excel <strong>.xls</strong> files.
 * 
 */
public class XLSExportHelper extends SSExportHelper {

	/**
	 * Maps an RGB value, with the alpha byte masked off, to the palette index chosen for it,
	 * including the fallback index stored for colors that found no slot.
	 */
	private final Map<Integer, Short> COLORS = new HashMap<Integer, Short>();
	/**
	 * Palette indexes already handed out; getColor skips these when choosing a slot to overwrite,
	 * so a slot given to one color is not overwritten for another.
	 */
	private final Set<Short> COLORS_INDEXES = new HashSet<Short>();

	public XLSExportHelper()
	{
		init();
	}
	
	private void init()
	{
		COLORS_INDEXES.add(new Short(HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
		COLORS.put(new Integer(0xffffff & Color.white.getRGB()),
				new Short(HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
		COLORS_INDEXES.add(new Short(HSSFColor.HSSFColorPredefined.BLACK.getIndex()));
		COLORS.put(new Integer(0xffffff & Color.black.getRGB()),
				new Short(HSSFColor.HSSFColorPredefined.BLACK.getIndex()));
	}
	
	/**
	 * Clears both caches and re-seeds white and black, so the helper starts the next workbook
	 * without stale palette indexes.
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		COLORS.clear();
		COLORS_INDEXES.clear();
		init();
	}
	
	@Override
	public int getSheetColorCount()
	{
		return COLORS.size();
	}
	
	@Override
	public int computeAnchorX(int colWidth, int left)
	{
		// Both sizes are converted to millimetres. For example, a 20 mm column with a 10 mm offset
		// gives 1023 / 20 = 51.15 units per mm, times 10 = 511.5, rounded to 512. Offsets past the
		// column edge are capped at 1023.
		final float colWmm = UnitConverter.pixelToCentimeter(colWidth) * 10;
		final float xMM = UnitConverter.pixelToCentimeter(left) * 10;
		
		//coordinates within a cell are indicated as 0-1023
		final float colCoordinatesPerMM = 1023 / colWmm;
		return Math.min(1023, Math.round(colCoordinatesPerMM * xMM));
	}

	@Override
	public int computeAnchorY(int rowHeight, int top)
	{
		// Uses the same scaling as computeAnchorX on the 0-255 row scale; for example, a 5 mm row
		// with a 2 mm offset gives 255 / 5 * 2 = 102.
		final float rowHmm = UnitConverter.pixelToCentimeter(rowHeight) * 10;
		final float yMM = UnitConverter.pixelToCentimeter(top) * 10;
		
		//coordinates within a cell are indicated as 0-255
		final float rowCoordinatesPerMM = 255 / rowHmm;
		return Math.min(255, Math.round(rowCoordinatesPerMM * yMM));
	}
	
	@Override
	public void setBorderedCellStyleAttrs(CellStyle cellStyle, boolean top, boolean bottom,
			boolean left, boolean right, int borderWidth, Color borderColor)
	{
		// Every selected side gets the same style and color; black is the fallback when no palette
		// slot is left.
		BorderStyle borderStyle = getBorder(borderWidth);
		short colIdx = getColor(
				borderColor,
				HSSFColor.HSSFColorPredefined.BLACK.getIndex());
		if (top)
		{
			cellStyle.setBorderTop(borderStyle);
			cellStyle.setTopBorderColor(colIdx);
		}
		if (bottom)
		{
			cellStyle.setBorderBottom(borderStyle);
			cellStyle.setBottomBorderColor(colIdx);
		}
		if (left)
		{
			cellStyle.setBorderLeft(borderStyle);
			cellStyle.setLeftBorderColor(colIdx);
		}
		if (right)
		{
			cellStyle.setBorderRight(borderStyle);
			cellStyle.setRightBorderColor(colIdx);
		}
	}
	
	@Override
	public void setFontColor(Font font, Color foreground)
	{
		font.setColor(getColor(foreground,
				HSSFColor.HSSFColorPredefined.BLACK.getIndex()));
	}
	
	/**
	 * Resolves a color in three steps: the cache, then an exact palette match, then the first slot
	 * from 8 to 64 not yet used, which is overwritten with the color's RGB. If none of these gives
	 * an index, def is returned and also cached, so later requests for that color return def
	 * without searching again.
	 */
	public short getColor(Color c, short def)
	{
		Integer key = new Integer(0xffffff & c.getRGB());
		Short result = COLORS.get(key);
		if (result == null)
		{
			HSSFPalette palette = ((HSSFWorkbook) getWorkbook()).getCustomPalette();
			
			HSSFColor paletteColor = palette.findColor(
					(byte) c.getRed(),
					(byte) c.getGreen(),
					(byte) c.getBlue());
			if ( paletteColor != null )
			{
				result = new Short(paletteColor.getIndex());
			}
			else
			{
				for (short s = 8; s <= 64 && (result==null); s++)
				{
					Short candidate = new Short(s);
					if (!COLORS_INDEXES.contains(candidate))
					{
						int rgb = key.intValue();
						// Splits the masked key back into its channels; for example, 0x3366CC
						// gives r 0x33, g 0x66 and b 0xCC.
						byte r = (byte) ((0xff0000 & rgb) >>> 16);
						byte g = (byte) ((0xff00 & rgb) >>> 8);
						byte b = (byte) (0xff & rgb);
						palette.setColorAtIndex(s, r, g, b);
						result = candidate;
					}
				}
			}
			if (result != null)
			{
				COLORS_INDEXES.add(result);
			}
			else
			{
				result = new Short(def);
			}
			COLORS.put(key, result);
		}
		return result.shortValue();
	}
	
	/**
	 * Maps a pixel width to an Excel line style by its point size, truncated to a whole number: 4
	 * or more gives THICK, 2 or 3 gives MEDIUM, a smaller positive width gives THIN, and zero or a
	 * negative width gives NONE.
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
	protected Workbook createWorkbook() {
		return new HSSFWorkbook();
	}

	@Override
	public void setBackgroundAttrs(CellStyle cellStyle, Color background) {
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		cellStyle.setFillForegroundColor(getColor(
				background,
				HSSFColor.HSSFColorPredefined.WHITE.getIndex()));
	}

	/**
	 * Reads the fill index back through the palette's RGB triplet; a negative index yields null.
	 */
	@Override
	public Color getBackgroundColor(CellStyle cellStyle) {
		Color color = null;
		short colorIndex = cellStyle.getFillForegroundColor();
		if (colorIndex >= 0) {
			HSSFPalette palette = ((HSSFWorkbook) getWorkbook()).getCustomPalette();
			HSSFColor hc = palette.getColor(colorIndex);
			short[] rgb = hc.getTriplet();
			color = new Color(rgb[0], rgb[1], rgb[2]);
		}
		return color;
	}

	@Override
	public int getMaxRowsPerSheet() {
		// 65536 is the row limit of the .xls format.
		return 65536;
	}

}
