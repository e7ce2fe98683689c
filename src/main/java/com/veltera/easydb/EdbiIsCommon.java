package com.veltera.easydb;

/**
 * Format names shared by the generator's classes.
 */
public interface EdbiIsCommon {
	/** Format name by code: the reverse of XmlDocument.hdescfrmt; code 26 is not assigned. */
	String[] descfrmt = { "NOFRMT", "BINARYFRMT", "NATIVEFRMT", "COMPFRMT", "PACKEDFRMT",
			"PACKEDUFRMT", "DDMMYY", "YYMMDD", "DDMMYYYY", "YYYYMMDD", "MMDDYY", "MMDDYYYY",
			"YY", "YYY", "MMYY", "YYMM", "HH", "HHNN", "HHNNSS", "HHNNSSTT", "JJJ", "JJJJ",
			"JJJJJ", "JJJJJJ", "JJJJJJJ", "JJJJJJJJ", "", "YYYYEEE", "EEEYYYY", "YYEEE",
			"EEEYY" };
	/** The time formats, shortest first, that a combined date-time format may hold. */
	String[] timefrmt = { "HH", "HHNN", "HHNNSS", "HHNNSSTT" };
}
