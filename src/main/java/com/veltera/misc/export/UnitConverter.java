package com.veltera.misc.export;

/**
 * This class contains methods for converting pixels, inches, centimeters and
 * excel units.
 */
public class UnitConverter {

	/** Inch In centimeter constant value. */
	private static final float INCH_CM = 2.54f;
	/** DPI constant value. */
	private static final int DPI = 96;

	/** Static factor useful to calculate excel column width. */
	public static final int EXCEL_COLUMN_WIDTH_FACTOR = 256;
	/** Max column width value accepted by Excel. */
	public static final int EXCEL_MAX_COLUMN_WIDTH = 65280;

	/** Constant that define the offset map length */
	private static final int UNIT_OFFSET_LENGTH = 6;

	/** A map of offsets to apply for each pixel remainder of the width */
	private static final int[] UNIT_OFFSET_MAP = new int[] { 0, 43, 85, 128,
			171, 213 };

	/**
	 * Total possible unique column (X Alignment) co-ordinate positions.
	 */
	public static final int TOTAL_COLUMN_COORDINATE_POSITIONS = 1023;

	/**
	 * Total possible unique row (Y Alignment) co-ordinate positions.
	 */
	public static final int TOTAL_ROW_COORDINATE_POSITIONS = 255;

	/**
	 * Default constructor
	 */
	private UnitConverter() {
	}

	/**
	 * Convert pixel in excel column width
	 * 
	 * @param pxs
	 *            the number of pixels
	 * @return the excel column width
	 */
	public static int pixel2ExcelWidthUnits(int pxs) {
		// Six pixels make one full step of 256 units. Expects pxs >= 0, because the remainder
		// indexes UNIT_OFFSET_MAP. Example: 100 px gives 256 * 16 = 4096 before the remainder is
		// added.
		int widthUnits = EXCEL_COLUMN_WIDTH_FACTOR * (pxs / UNIT_OFFSET_LENGTH);
		// The leftover pixels add a fraction of 256 taken from the map: 100 % 6 = 4 adds 171, so
		// 100 px yields 4267.
		widthUnits += UNIT_OFFSET_MAP[pxs % UNIT_OFFSET_LENGTH];
		// Capped at 65280 (255 * 256), so every width from 1530 px upward returns the cap.
		return Math.min(widthUnits, EXCEL_MAX_COLUMN_WIDTH);
	}

	/**
	 * Convert inch to excel column width
	 * 
	 * @param inch
	 *            the length in inch
	 * @return the excel column width
	 */
	public static int inch2ExcelWidthUnits(float inch) {
		return pixel2ExcelWidthUnits(inchToPixel(inch));
	}

	/**
	 * Convert pixel to excel row height in points
	 * 
	 * @param pxs
	 *            the number of pixels
	 * @return the excel row height in points
	 */
	public static int pixel2ExcelHeightPoints(int pxs) {
		// At 96 DPI one point (1/72 in) is 4/3 pixel, so points are pixels * 72 / 96, rounded.
		return Math.round(pxs * 72f / DPI);
	}

	/**
	 * Convert inch to excel height in points
	 * 
	 * @param inch
	 *            the length in inch
	 * @return the excel row height in points
	 */
	public static int inch2ExcelHeightPoints(float inch) {
		return pixel2ExcelHeightPoints(inchToPixel(inch));
	}

	/**
	 * Convert inch to pixel
	 * 
	 * @param inch
	 *            the length in inch
	 * @return the number of pixels corresponding to the length in inch
	 */
	public static int inchToPixel(float inch) {
		// Rounded to the nearest pixel at 96 DPI: 1.5 in gives 144 px, and 0.01 in (0.96 px) gives
		// 1.
		return Math.round(inch * DPI);
	}

	/**
	 * Convert pixel to centimeter
	 * 
	 * @param pixel
	 *            the number of pixel
	 * @return the length in centimeter
	 */
	public static float pixelToCentimeter(int pixel) {
		// At 96 DPI, 96 px is 1 in, which gives 2.54 cm.
		return inchToCentimeter(pixelToInch(pixel));
	}

	/**
	 * Convert pixel to inch
	 * 
	 * @param pixel
	 *            the number of pixels
	 * @return the length in inch
	 */
	public static float pixelToInch(int pixel) {
		// Float division keeps the fraction: 48 px gives 0.5 in rather than 0.
		return (pixel / (float) DPI);
	}

	/**
	 * Convert inch to centimeter
	 * 
	 * @param inch
	 *            the length in inch
	 * @return the length in centimeter
	 */
	public static float inchToCentimeter(float inch) {
		return inch * INCH_CM;
	}

}
