/*
 * Holds the message texts for numbered errors, where the array position is the error number.
 * printErr and getError index the array directly, so a number outside 0 to 26 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.veltera.easydb;

/**
 *<b>PURPOSE</b><br>
 * Class of errors.
 */
public class Errors implements EdbiIsCommon {
	// Errors values
	public static final String errors[] = { "Syntax error", // 0
			"Set environment variable", // 1
			"Cannot open file", // 2
			"File not found", // 3
			"Invalid keyword", // 4
			"No database name in DDPATH", // 5
			"Errate type", // 6
			"No database directory", // 7
			"No table name", // 8
			"No fields in table", // 9
			"Name too long", // 10
			"Errate sql name", // 11
			"Errate format for field", // 12
			"Errate format for date", // 13,
			"No field type", // 14,
			"Errate type for field", // 15,
			"No index in table", // 16,
			"No unique index in table", // 17,
			"Errate index", // 18,
			"Unknown field in index", // 19,
			"No unique index", //20
			"Errate index type", //21
			"Errate sequence on check type", //22
			"Errate format for table", //23
			"Unsupported option", //24
			"Invalid option", //25
			"Option not allowed", // 26
	};
	
	public Errors() {
	}

	/**
	 * Returns the same text as Errors.errors[num], for example 8 gives No table name.
	 */
	public String getError(int num) {
		return errors[num];
	}
}
