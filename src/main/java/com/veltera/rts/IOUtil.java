/*
 * Two static converters that keep no state: csv2Int parses byte text into ints and int2Csv builds
 * zero-padded text, which csv2Int reads back, so "005,100" returns {5, 100}.
 */
package com.veltera.rts;

/**
 * Conversions between int arrays and the comma separated text that I$IO, the file server and the
 * file connectors exchange ("100,80,2").
 */
public class IOUtil {

	private IOUtil() {
	}

	/**
	 * Reads comma separated integers. Spaces around the values are skipped, an empty value is 0,
	 * and the text ends at the first NUL byte or at a byte that is none of digit, sign, comma or
	 * space. For example "10, 3,,7\0..." gives {10, 3, 0, 7}; blank text gives an empty array. A
	 * blank also separates two values: a LOGICAL-INFO whose comma items were INITIALIZEd
	 * ("0000000100 0000000080 002") gives {100, 80, 2}.
	 */
	public static int[] csv2Int(byte[] csv) {
		int end = 0;
		while (end < csv.length) {
			byte b = csv[end];
			if (!((b >= '0' && b <= '9') || b == '-' || b == '+' || b == ',' || b == ' ')) {
				break;
			}
			end++;
		}
		String text = new String(csv, 0, end).trim();
		if (text.length() == 0) {
			return new int[0];
		}
		// The -1 limit keeps trailing empty values, so "1,2," gives {1, 2, 0}.
		String[] parts = text.split(" *[, ] *", -1);
		int[] result = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			// A part such as "1-2", or a number beyond the int range, throws
			// NumberFormatException.
			result[i] = p.length() == 0 ? 0 : Integer.parseInt(p);
		}
		return result;
	}

	/**
	 * Writes the values separated by commas, each with at least as many digits as its width (the
	 * last width serves the values beyond the widths given), padded with leading zeros: {5, 100}
	 * with widths {3, 1} gives "005,100".
	 */
	public static byte[] int2Csv(int[] values, int[] widths) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			// With no widths, w is 0 and values are written without padding.
			int w = widths == null || widths.length == 0 ? 0 : widths[Math.min(i, widths.length - 1)];
			// The value is widened to long so that the magnitude of Integer.MIN_VALUE stays
			// positive.
			long v = values[i];
			String digits = Long.toString(Math.abs(v));
			if (v < 0) {
				sb.append('-');
				// The sign takes one place of the width: -5 with width 3 gives "-05".
				w--;
			}
			for (int n = digits.length(); n < w; n++) {
				sb.append('0');
			}
			sb.append(digits);
		}
		return sb.toString().getBytes();
	}
}
