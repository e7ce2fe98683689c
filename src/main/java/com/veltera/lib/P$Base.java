/*
 * Supplies the shared pieces for spool-emulation calls: return literals, numeric codes for font,
 * metric, device and print-dialog parameters, and lookups from names to codes and from names to
 * colors. Both lookup tables are filled once by static initializers and are afterwards only read,
 * by getParam and getColor respectively. getParam normalizes a symbolic name and maps it to its
 * code, or to -1 when the name is unknown. getColor builds an AWT color either from three numeric
 * arguments or from a color name with an optional percentage that lightens it toward white.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

import java.awt.Color;
import java.util.HashMap;

/**
 * * System CALL to emulate SPOOL operations
 *
 */
public abstract class P$Base
	implements VelteraCall {

	/**
	 * Success is the numeric literal 1 and failure is 0, the reverse of the classes that declare
	 * their own SUCCESS field as 0.
	 */
	protected static final ICobolVar SUCCESS	= Factory.getNumLiteral(1L, 1, 0, false);
	protected static final ICobolVar ERROR		= Factory.getNumLiteral(0L, 1, 0, false);
	/**
	 * This is the same object as ERROR, so a caller gets the same value 0 for invalid parameters
	 * and for a general failure.
	 */
	protected static final ICobolVar INVALID_PARAMETERS = ERROR;

	/**
	 * Codes fall in groups, 1 to 15, 20 to 35, 41 to 57, 60 to 79 and 80 to 97, with gaps such as
	 * 16 to 19, 36 to 40, 58, 59 and 81. Every code is positive, which keeps -1 free as getParam's
	 * not-found result.
	 */
	protected static final int HEIGHT = 1;
	protected static final int WIDTH = 2;
	protected static final int ESCAPEMENT = 3;
	protected static final int ORIENTATION = 4;
	protected static final int WEIGHT = 5;
	protected static final int ITALIC = 6;
	protected static final int UNDERLINE = 7;
	protected static final int STRIKE_OUT = 8;
	protected static final int CHAR_SET = 9;
	protected static final int OUT_PRECISION = 10;
	protected static final int CLIP_PRECISION	= 11;
	protected static final int QUALITY = 12;
	protected static final int PITCH = 13;
	protected static final int FAMILY = 14;
	protected static final int FACE_NAME = 15;
	protected static final int ASCENT = 20;
	protected static final int DESCENT = 21;
	protected static final int INTERNAL_LEADING = 22;
	protected static final int EXTERNAL_LEADING = 23;
	protected static final int AVERAGE_CHARACTER_WIDTH = 24;
	protected static final int MAXIMUM_CHARACTER_WIDTH = 25;
	protected static final int OVERHANG = 26;
	protected static final int DIGITIZED_ASPECT_X = 27;
	protected static final int DIGITIZED_ASPECT_Y = 28;
	protected static final int FIRST_CHARACTER = 29;
	protected static final int LAST_CHARACTER = 30;
	protected static final int DEFAULT_CHARACTER = 31;
	protected static final int BREAK_CHARACTER = 32;
	protected static final int UNDERLINED = 33;
	protected static final int STRUCK_OUT = 34;
	protected static final int CHARACTER_SET = 35;
	protected static final int DRIVER_VERSION = 41;
	protected static final int TECHNOLOGY = 42;
	protected static final int HORIZONTAL_SIZE = 43;
	protected static final int VERTICAL_SIZE = 44;
	protected static final int HORIZONTAL_RESOLUTION = 45;
	protected static final int VERTICAL_RESOLUTION = 46;
	protected static final int LOGICAL_PIXELS_X = 47;
	protected static final int LOGICAL_PIXELS_Y = 48;
	protected static final int ASPECT_X = 49;
	protected static final int ASPECT_Y = 50;
	protected static final int ASPECT_XY = 51;
	protected static final int PHYSICAL_WIDTH = 52;
	protected static final int PHYSICAL_HEIGHT = 53;
	protected static final int PHYSICAL_OFFSET_X = 54;
	protected static final int PHYSICAL_OFFSET_Y = 55;
	protected static final int SCALING_FACTOR_X = 56;
	protected static final int SCALING_FACTOR_Y = 57;
	protected static final int RETURN = 60;
	protected static final int EXTENDED_ERROR = 61;
	protected static final int ALL_PAGES_FLAG = 62;
	protected static final int SELECTION_FLAG = 63;
	protected static final int PAGE_NUMBERS_FLAG = 64;
	protected static final int NO_SELECTION_FLAG = 65;
	protected static final int NO_PAGE_NUMBERS_FLAG = 66;
	protected static final int COLLATE_FLAG = 67;
	protected static final int PRINT_SETUP_FLAG = 68;
	protected static final int PRINT_TO_FILE_FLAG = 69;
	protected static final int NO_WARNING_FLAG = 70;
	protected static final int USE_DEVICE_MODE_COPIES_FLAG = 71;
	protected static final int DISABLE_PRINT_TO_FILE_FLAG = 72;
	protected static final int HIDE_PRINT_TO_FILE_FLAG = 73;
	protected static final int NO_NETWORK_BUTTON_FLAG = 74;
	protected static final int FROM_PAGE = 75;
	protected static final int TO_PAGE = 76;
	protected static final int MIN_PAGE = 77;
	protected static final int MAX_PAGE = 78;
	protected static final int PRINT_DIALOG_COPIES = 79;
	protected static final int DEVICE_NAME = 80;
	protected static final int PAPER_SIZE = 82;
	protected static final int PAPER_LENGTH = 83;
	protected static final int PAPER_WIDTH = 84;
	protected static final int SCALE = 85;
	protected static final int DEVICE_MODE_COPIES = 86;
	protected static final int DEFAULT_SOURCE = 87;
	protected static final int PRINT_QUALITY = 88;
	protected static final int COLOR = 89;
	protected static final int DUPLEX = 90;
	protected static final int Y_RESOLUTION = 91;
	protected static final int TRUE_TYPE_OPTION = 92;
	protected static final int COLLATE = 93;
	protected static final int ICM_METHOD = 94;
	protected static final int ICM_INTENT = 95;
	protected static final int MEDIA_TYPE = 96;
	protected static final int DITHER_TYPE = 97;

	/**
	 * Pen style codes start at 0 and have no entry in PARAMS, so getParam never returns them.
	 * Their values overlap the parameter codes: 1 is both PENSTYLEDASH and HEIGHT.
	 */
	protected static final int PENSTYLESOLID = 0;
	protected static final int PENSTYLEDASH = 1;
	protected static final int PENSTYLEDOT = 2;
	protected static final int PENSTYLEDASHDOT = 3;
	protected static final int PENSTYLEDASHDOTDOT = 4;
	protected static final int PENSTYLENULL = 5;

	/**
	 * Maps each upper-case symbolic name to its Integer code. Keys use single spaces where the
	 * constant names use underscores, for example "STRIKE OUT" for STRIKE_OUT, and each constant
	 * from HEIGHT to DITHER_TYPE has exactly one entry.
	 */
	private static final HashMap PARAMS = new HashMap();
	static {
		PARAMS.put("HEIGHT", new Integer(HEIGHT));
		PARAMS.put("WIDTH", new Integer(WIDTH));
		PARAMS.put("ESCAPEMENT", new Integer(ESCAPEMENT));
		PARAMS.put("ORIENTATION", new Integer(ORIENTATION));
		PARAMS.put("WEIGHT", new Integer(WEIGHT));
		PARAMS.put("ITALIC", new Integer(ITALIC));
		PARAMS.put("UNDERLINE", new Integer(UNDERLINE));
		PARAMS.put("STRIKE OUT", new Integer(STRIKE_OUT));
		PARAMS.put("CHAR SET", new Integer(CHAR_SET));
		PARAMS.put("OUT PRECISION", new Integer(OUT_PRECISION));
		PARAMS.put("CLIP PRECISION", new Integer(CLIP_PRECISION));
		PARAMS.put("QUALITY", new Integer(QUALITY));
		PARAMS.put("PITCH", new Integer(PITCH));
		PARAMS.put("FAMILY", new Integer(FAMILY));
		PARAMS.put("FACE NAME", new Integer(FACE_NAME));
		PARAMS.put("ASCENT", new Integer(ASCENT));
		PARAMS.put("DESCENT", new Integer(DESCENT));
		PARAMS.put("INTERNAL LEADING", new Integer(INTERNAL_LEADING));
		PARAMS.put("EXTERNAL LEADING", new Integer(EXTERNAL_LEADING));
		PARAMS.put("AVERAGE CHARACTER WIDTH", new Integer(AVERAGE_CHARACTER_WIDTH));
		PARAMS.put("MAXIMUM CHARACTER WIDTH", new Integer(MAXIMUM_CHARACTER_WIDTH));
		PARAMS.put("OVERHANG", new Integer(OVERHANG));
		PARAMS.put("DIGITIZED ASPECT X", new Integer(DIGITIZED_ASPECT_X));
		PARAMS.put("DIGITIZED ASPECT Y", new Integer(DIGITIZED_ASPECT_Y));
		PARAMS.put("FIRST CHARACTER", new Integer(FIRST_CHARACTER));
		PARAMS.put("LAST CHARACTER", new Integer(LAST_CHARACTER));
		PARAMS.put("DEFAULT CHARACTER", new Integer(DEFAULT_CHARACTER));
		PARAMS.put("BREAK CHARACTER", new Integer(BREAK_CHARACTER));
		PARAMS.put("UNDERLINED", new Integer(UNDERLINED));
		PARAMS.put("STRUCK OUT", new Integer(STRUCK_OUT));
		PARAMS.put("CHARACTER SET", new Integer(CHARACTER_SET));
		PARAMS.put("DRIVER VERSION", new Integer(DRIVER_VERSION));
		PARAMS.put("TECHNOLOGY", new Integer(TECHNOLOGY));
		PARAMS.put("HORIZONTAL SIZE", new Integer(HORIZONTAL_SIZE));
		PARAMS.put("VERTICAL SIZE", new Integer(VERTICAL_SIZE));
		PARAMS.put("HORIZONTAL RESOLUTION", new Integer(HORIZONTAL_RESOLUTION));
		PARAMS.put("VERTICAL RESOLUTION", new Integer(VERTICAL_RESOLUTION));
		PARAMS.put("LOGICAL PIXELS X", new Integer(LOGICAL_PIXELS_X));
		PARAMS.put("LOGICAL PIXELS Y", new Integer(LOGICAL_PIXELS_Y));
		PARAMS.put("ASPECT X", new Integer(ASPECT_X));
		PARAMS.put("ASPECT Y", new Integer(ASPECT_Y));
		PARAMS.put("ASPECT XY", new Integer(ASPECT_XY));
		PARAMS.put("PHYSICAL WIDTH", new Integer(PHYSICAL_WIDTH));
		PARAMS.put("PHYSICAL HEIGHT", new Integer(PHYSICAL_HEIGHT));
		PARAMS.put("PHYSICAL OFFSET X", new Integer(PHYSICAL_OFFSET_X));
		PARAMS.put("PHYSICAL OFFSET Y", new Integer(PHYSICAL_OFFSET_Y));
		PARAMS.put("SCALING FACTOR X", new Integer(SCALING_FACTOR_X));
		PARAMS.put("SCALING FACTOR Y", new Integer(SCALING_FACTOR_Y));
		PARAMS.put("RETURN", new Integer(RETURN));
		PARAMS.put("EXTENDED ERROR", new Integer(EXTENDED_ERROR));
		PARAMS.put("ALL PAGES FLAG", new Integer(ALL_PAGES_FLAG));
		PARAMS.put("SELECTION FLAG", new Integer(SELECTION_FLAG));
		PARAMS.put("PAGE NUMBERS FLAG", new Integer(PAGE_NUMBERS_FLAG));
		PARAMS.put("NO SELECTION FLAG", new Integer(NO_SELECTION_FLAG));
		PARAMS.put("NO PAGE NUMBERS FLAG", new Integer(NO_PAGE_NUMBERS_FLAG));
		PARAMS.put("COLLATE FLAG", new Integer(COLLATE_FLAG));
		PARAMS.put("PRINT SETUP FLAG", new Integer(PRINT_SETUP_FLAG));
		PARAMS.put("PRINT TO FILE FLAG", new Integer(PRINT_TO_FILE_FLAG));
		PARAMS.put("NO WARNING FLAG", new Integer(NO_WARNING_FLAG));
		PARAMS.put("USE DEVICE MODE COPIES FLAG", new Integer(USE_DEVICE_MODE_COPIES_FLAG));
		PARAMS.put("DISABLE PRINT TO FILE FLAG", new Integer(DISABLE_PRINT_TO_FILE_FLAG));
		PARAMS.put("HIDE PRINT TO FILE FLAG", new Integer(HIDE_PRINT_TO_FILE_FLAG));
		PARAMS.put("NO NETWORK BUTTON FLAG", new Integer(NO_NETWORK_BUTTON_FLAG));
		PARAMS.put("FROM PAGE", new Integer(FROM_PAGE));
		PARAMS.put("TO PAGE", new Integer(TO_PAGE));
		PARAMS.put("MIN PAGE", new Integer(MIN_PAGE));
		PARAMS.put("MAX PAGE", new Integer(MAX_PAGE));
		PARAMS.put("PRINT DIALOG COPIES", new Integer(PRINT_DIALOG_COPIES));
		PARAMS.put("DEVICE NAME", new Integer(DEVICE_NAME));
		PARAMS.put("PAPER SIZE", new Integer(PAPER_SIZE));
		PARAMS.put("PAPER LENGTH", new Integer(PAPER_LENGTH));
		PARAMS.put("PAPER WIDTH", new Integer(PAPER_WIDTH));
		PARAMS.put("SCALE", new Integer(SCALE));
		PARAMS.put("DEVICE MODE COPIES", new Integer(DEVICE_MODE_COPIES));
		PARAMS.put("DEFAULT SOURCE", new Integer(DEFAULT_SOURCE));
		PARAMS.put("PRINT QUALITY", new Integer(PRINT_QUALITY));
		PARAMS.put("COLOR", new Integer(COLOR));
		PARAMS.put("DUPLEX", new Integer(DUPLEX));
		PARAMS.put("Y RESOLUTION", new Integer(Y_RESOLUTION));
		PARAMS.put("TRUE TYPE OPTION", new Integer(TRUE_TYPE_OPTION));
		PARAMS.put("COLLATE", new Integer(COLLATE));
		PARAMS.put("ICM METHOD", new Integer(ICM_METHOD));
		PARAMS.put("ICM INTENT", new Integer(ICM_INTENT));
		PARAMS.put("MEDIA TYPE", new Integer(MEDIA_TYPE));
		// A new parameter needs both a constant and a matching entry here; without the entry,
		// getParam returns -1 for its name.
		PARAMS.put("DITHER TYPE", new Integer(DITHER_TYPE));
	}

	/**
	 * Convert the parameter symbolic name into an numeric code.
	 *
	 */
	protected static final int getParam(String name) {
		Integer Return;
		// Upper-casing and trimming make the lookup case-insensitive and ignore leading and
		// trailing blanks, so " face name " finds 15. Inner spacing must still match exactly, so
		// "FACE  NAME" and "FACE_NAME" are not found. A null name throws NullPointerException.
		Return = (Integer)PARAMS.get(name.toUpperCase().trim());
		// A missing key yields -1, a value that no entry uses.
		if (Return == null)
			return -1;
		else
			return Return.intValue();
	}

	/**
	 * Holds sixteen named colors. The dark shades use channel value 127, DARK GRAY uses 85 and
	 * LIGHT GRAY uses 192, while the rest are java.awt.Color constants whose channels are 0 or
	 * 255. Keys match getColor's trimmed, upper-case form.
	 */
	private static final HashMap COLORS = new HashMap();
	static {
		COLORS.put("BLACK"			, Color.BLACK);
		COLORS.put("DARK BLUE"		, new Color(0, 0, 127));
		COLORS.put("DARK GREEN"		, new Color(0, 127, 0));
		COLORS.put("DARK CYAN"		, new Color(0, 127, 127));
		COLORS.put("DARK RED"		, new Color(127, 0, 0));
		COLORS.put("DARK MAGENTA"	, new Color(127, 0, 127));
		COLORS.put("BROWN"			, new Color(127, 127, 0));
		COLORS.put("DARK GRAY"		, new Color(85, 85, 85));
		COLORS.put("LIGHT GRAY"		, new Color(192, 192, 192));
		COLORS.put("BLUE"			, Color.BLUE);
		COLORS.put("GREEN"			, Color.GREEN);
		COLORS.put("CYAN"			, Color.CYAN);
		COLORS.put("RED"			, Color.RED);
		COLORS.put("MAGENTA"		, Color.MAGENTA);
		COLORS.put("YELLOW"			, Color.YELLOW);
		COLORS.put("WHITE"			, Color.WHITE);
	}

	/**
	 * Convert the parameter symbolic name into java color object
	 *
	 */
	protected static final Color getColor(Object []argv, int idx0) {
		Color Return;
		// argv.length - idx0 counts the arguments from idx0 onward. Three or more are read as red,
		// green and blue ICobolVar integers, and any argument past the third is ignored. A
		// component outside 0 to 255 makes the Color constructor throw IllegalArgumentException.
		if ((argv.length - idx0) > 2)
			Return = new Color(
					((ICobolVar)argv[idx0]).toint(),
					((ICobolVar)argv[idx0+1]).toint(),
					((ICobolVar)argv[idx0+2]).toint());
		else if ((argv.length - idx0) > 0) {
			// With one or two arguments, the first is a color name taken from its toString and
			// then trimmed and upper-cased, so " dark red" matches DARK RED.
			String descr = argv[idx0].toString().trim().toUpperCase();
			int percentage;
			// An optional second argument gives a percentage of the base color; without it, 100 is
			// used, which leaves the color unchanged.
			if ((argv.length - idx0) > 1)
				percentage = ((ICobolVar)argv[idx0+1]).toint();
			else
				percentage = 100;
			// An unknown name leaves Return null, and null is then returned.
			Return = (Color)COLORS.get(descr);
			// Only percentages from 0 to 99 blend; 100 or above, and negative values, keep the
			// base color.
			if (Return != null && percentage >= 0 && percentage < 100) {
				float focus = 255; //mix "to focus" (white) with this color
				// mul is the share of white to mix in. It is computed in float, so a percentage of
				// 75 gives 0.25 instead of the 0 that integer division would give.
				float mul = (float)(100 - percentage)/100;    
				int[] rgb = {
						Return.getRed(),
						Return.getGreen(),
						Return.getBlue(),};
				for (int i=0; i<rgb.length; i++) {
					// Each channel moves toward 255 by mul of its distance, then is truncated.
					// DARK RED (127,0,0) at 50 percent gives mul 0.5: red becomes
					// 127+(int)(128*0.5)=191, and green and blue become 0+(int)(255*0.5)=127, so
					// the result is (191,127,127). At 0 percent, mul is 1 and the result is white.
					rgb[i] += (int)((focus - rgb[i])*mul);    
				}
				// A new Color is built because java.awt.Color is immutable; the entry in COLORS is
				// left as it was.
				Return = new Color(rgb[0], rgb[1], rgb[2]);
			}
		} else
			Return = null;
		// Null is returned when no argument remains at idx0 or the name is unknown, so callers
		// must check the result before using it.
		return Return;
	}

	/**
	 * Both bodies are empty; subclasses that need cleanup or perform behaviour override them.
	 */
	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
