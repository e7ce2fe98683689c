/*
 * Parses a small subset of CSS declarations into a map from property name to typed value, and
 * writes that map back out as text. A static table maps each accepted property name to a converter
 * that turns the raw value text into an Integer, Float, Color, String, Border or point font size.
 * A style is built from a bare declaration body, which the constructor wraps in braces, or from a
 * position in a larger text, where the constructor reads an optional leading dot and the name.
 * parse() must then be called to fill the attributes. mixUp fills gaps from another style, and
 * getContent and toString serialize the map.
 */
package com.veltera.htmlrenderer;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Class for dealing with CSS styles.
 * Please note that most parts of the CSS standard are not implemented!
 */
public class CSSStyle {
	static public class BadFormatException extends Exception {
		BadFormatException(String msg) {
			super(msg);
		}
	}
	
	/**
	 * Base for the converters: get turns raw value text into a typed object, and the helpers below
	 * do the shared number and color decoding.
	 */
	private abstract static class GetObject {
		abstract Object get(String value);
		
		/**
		 * Keeps only the digit characters and ignores all others, so "12px" gives 12, "-5" gives
		 * 5, "1.5em" gives 15 and an empty or digit-free value gives 0; int arithmetic wraps if
		 * the digits exceed the int range.
		 */
		private final int getInt(String value) {
			int result = 0;
			
			char[] chars = value.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] >= '0' && chars[i] <= '9') {
					result *= 10;
					result += (chars[i] - '0');
				}
			}
			
			return result;
		}
		
		public Integer getInteger(String value) {
			return new Integer(getInt(value));
		}
		
		public Float getFloat(String value) {
			// Uses the same digit scan, so any decimal point is dropped: "10.5pt" gives 105.0.
			return new Float(getInt(value));
		}
		
		/**
		 * "#rrggbb" is read from the six characters after '#' and any further characters are
		 * ignored, so "#ff8000" gives opaque RGB 255,128,0. A bad hex digit is caught and gives
		 * null, and a shorter form such as "#fff" matches no branch and also gives null. Name
		 * checks are case-sensitive, but parse() has already lowercased the text.
		 */
		public Color getColor(String value) {
			Color result;
			
			if (value.length() == 0) {
				result = null;
			} else if (value.charAt(0) == '#' && value.length() >= 7) {
				try {
					result = new Color(Integer.valueOf(value.substring(1, 7), 16).intValue());
				} catch (Exception ex) {
					result = null;
				}
			} else if ("transparent".equals(value)) {
				result = TRANSPARENT_COLOR;
			} else if ("red".equals(value)) {
				result = Color.red;
			} else if ("green".equals(value)) {
				result = Color.green;
			} else if ("blue".equals(value)) {
				result = Color.blue;
			} else if ("yellow".equals(value)) {
				result = Color.yellow;
			} else if ("cyan".equals(value)) {
				result = Color.cyan;
			} else if ("magenta".equals(value)) {
				result = Color.magenta;
			} else if ("white".equals(value)) {
				result = Color.white;
			} else if ("black".equals(value)) {
				result = Color.black;
			} else {
				result = null;
			}
			
			return result;
		}
	}
	
	/**
	 * Serves both as the registered converter and as the value type: get always returns a fresh
	 * Border, so the registered instances keep null fields. Tokens are read in the order width,
	 * style, color, and missing ones stay null: "1 solid #000000" gives depth 1, style "solid" and
	 * black.
	 */
	public static class Border extends GetObject {
		private Integer depth;
		private String style;
		private Color color;
		
		public Border() { }
		
		public Object get(String value) {
			Border border = new Border();
			Integer d = null;
			String s = null;
			Color c = null;
			StringTokenizer st = new StringTokenizer(value);
			if (st.hasMoreElements()) {
				d = getInteger(st.nextToken());
				if (st.hasMoreElements()) {
					s = st.nextToken();
					if (st.hasMoreElements()) {
						c = getColor(st.nextToken());
					}
				}
			}
			border.depth = d; 
			border.style = s; 
			border.color = c;
			return border;
		}
		
		/**
		 * Returns -1 when the value had no width token.
		 */
		public int getDepth() {
			if (depth != null) {
				return depth.intValue();
			} else {
				return -1;
			}
		}
		
		public String getStyle() {
			return style;
		}
		
		public Color getColor() {
			return color;
		}
		
		/**
		 * Style is printed only when present, and color only when style is present too; a missing
		 * depth prints as "null".
		 */
		public String toString() {
			StringBuffer result = new StringBuffer();
			
			result.append(depth);
			if (style != null) {
				result.append(' ');
				result.append(style);
				if (color != null) {
					result.append(' ');
					result.append(attrToString(color));
				}
			}
			
			return result.toString();
		}
	}
	
	private static class GetInteger extends GetObject {
		public Object get(String value) { return getInteger(value); }
	}
	
	private static class GetFloat extends GetObject {
		public Object get(String value) { return getFloat(value); }
	}
	
	private static class GetColor extends GetObject {
		public Object get(String value) { return getColor(value); }
	}
	
	private static class GetString extends GetObject {
		public Object get(String value) { return value; }
	}
	
	/**
	 * Wrapping the size makes it print with a unit: "12pt" gives 12.0 and prints as "12.0pt".
	 */
	private static class GetFontSizePt extends GetObject {
		public Object get(String value) { return new FontSizePt(getFloat(value)); }
	}
	
	
	/**
	 * Alpha is 0, and attrToString writes any zero-alpha color as "transparent", so this value
	 * prints back as that keyword.
	 */
	public static final Color TRANSPARENT_COLOR = new Color(255, 255, 255, 0);
	
	public static class FontSizePt {
		final Float value;
		FontSizePt(Float size) { value = size; }
		public Float getValue() { return value; }
		public String toString() {
			return "" + value + "pt";
		}
	}

	public static final String COLOR = "color";
	public static final String BACKGROUND_COLOR = "background-color";
	public static final String BORDER = "border";
	public static final String BORDER_STYLE = "border-style";
	public static final String BORDER_WIDTH = "border-width";
	public static final String BORDER_COLOR = "border-color";
	public static final String SOLID = "solid";
	public static final String LEFT = "left";
	public static final String TOP = "top";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String FONT_SIZE = "font-size";
	public static final String FONT_FAMILY = "font-family";
	public static final String LETTER_SPACING = "letter-spacing";
	public static final String POSITION = "position";
	static final int POSITION_RELATIVE = 1;
	static final int POSITION_ABSOLUTE = 2;
	public static final String OVERFLOW = "overflow";
	static final int OVERFLOW_HIDDEN = 1;
	public static final String BORDER_TOP = "border-top";
	public static final String BORDER_RIGHT = "border-right";
	public static final String BORDER_BOTTOM = "border-bottom";
	public static final String BORDER_LEFT = "border-left";
	public static final String TEXT_ALIGN = "text-align";
	
	/**
	 * Keys must be lowercase, because parse() lowercases the whole text before lookup, and set()
	 * throws for any key missing here. The table is filled once in the static block and shared by
	 * all instances.
	 */
	private static final HashMap properties = new HashMap();
	static {
		properties.put(BACKGROUND_COLOR, new GetColor());
		properties.put(BORDER, new Border());
		properties.put(BORDER_BOTTOM, new Border());
		properties.put(BORDER_LEFT, new Border());
		properties.put(BORDER_RIGHT, new Border());
		properties.put(BORDER_TOP, new Border());
		properties.put(BORDER_STYLE, new GetString());
		properties.put(BORDER_WIDTH, new GetInteger());
		properties.put(BORDER_COLOR, new GetColor());
		properties.put(COLOR, new GetColor());

		properties.put(FONT_FAMILY, new GetString());
		properties.put(FONT_SIZE, new GetFontSizePt());

		properties.put(HEIGHT, new GetInteger());
		properties.put(LEFT, new GetInteger());
		properties.put(LETTER_SPACING, new GetString());

		properties.put(OVERFLOW, new GetString());

		properties.put(POSITION, new GetString());

		properties.put(SOLID, new GetColor());
		properties.put(TEXT_ALIGN, new GetString());
		properties.put(TOP, new GetInteger());

		properties.put(WIDTH, new GetInteger());
	}

	private final String name;

	/**
	 * Parse cursor: currIdx walks through text up to csLen, and the constructors leave it at the
	 * opening '{'.
	 */
	private final CharSequence text;
	private final int csLen;
	private int currIdx;

	private final HashMap attributes;
	
	/**
	 * Set when the name began with '.', and toString puts the dot back.
	 */
	private boolean isClass;

    /**
	 * If you can't provide a name for this style, but you have some CSS,
	 * then this constructor is for you.
	 */
	public CSSStyle(String s) {
		// The added braces give parse() the same "{...}" shape it expects, and currIdx stays 0,
		// pointing at the added '{'.
		name = "Anonymous";
		attributes = new HashMap();

		StringBuffer sb = new StringBuffer();
		sb.append('{');
		sb.append(s);
		sb.append('}');
		text = sb;
		csLen = text.length();
	}

    /**
	 * Loads a style from some source. The format is simple:
	 * <style_name> "{" <attribute>* "}"
	 * where <attribute> consists of a <name> <value>.
	 * <code>idx</code> points to the first position inside <code>cs</code>,
	 * that must be read.
	 */
	public CSSStyle(CharSequence cs, int idx) {
		text = cs;
		csLen = text.length();
		currIdx = idx;
		attributes = new HashMap();
		// idx must be inside cs, or charAt throws. For ".Box {" the dot sets isClass, the name is
		// read up to whitespace or '{' and lowercased to "box", and the second loop skips spaces
		// so currIdx lands on '{'.
		if (text.charAt(currIdx) == '.') {
			currIdx++;
			isClass = true;
		}

		StringBuffer sb = new StringBuffer();
		char c = ' ';
		while (currIdx < csLen && (c = text.charAt(currIdx)) > ' ' && c != '{') {
			sb.append(Character.toLowerCase(c));
			currIdx++;
		}
		name = sb.toString();
		// This stops at the first non-whitespace character; if that is not '{', parse() throws
		// BadFormatException.
		while (currIdx < csLen && (c = text.charAt(currIdx)) <= ' ' && c != '{') {
			currIdx++;
		}
	}
	
	/**
	 * Copy constructor.
	 * The copy has the name $copy.
	 */
	public CSSStyle(CSSStyle s) {
		// The HashMap copy shares the value objects with the source style. currIdx starts at 0 and
		// isClass is false in the copy.
		name = "$copy";
		attributes = new HashMap(s.attributes);
		text = new StringBuffer(s.text.toString());
		csLen = s.csLen;
	}

	public String getName() {
		return name;
	}

    /**
	 * Interprets a CSS style definition.
	 */
	public int parse() throws BadFormatException {
		// Requires currIdx at '{'. It returns the index of the closing '}' so a caller can
		// continue after it, or csLen if the text ends first.
		char c = text.charAt(currIdx);
		if (c != '{') {
			throw new BadFormatException("Expected '{', found '" + c + "'");
		}
		currIdx++;

		StringBuffer sb = new StringBuffer();
		String key = null;
		String val = null;
		while (currIdx < csLen) {
			c = Character.toLowerCase(text.charAt(currIdx));
			switch (c) {
			// A declaration with no ':' or '=' leaves key null, so an empty one such as ";;" makes
			// set() throw "Unhandled attribute: null".
			case ';' :
				val = sb.toString();
				sb.delete(0, sb.length());
				set(key, val);
				key = null;
				val = null;
				break;
			// If a second separator appears in one declaration, the key is replaced by the text
			// read since the first one.
			case ':' :
			case '=' :
				key = sb.toString();
				sb.delete(0, sb.length());
				break;
			// A last declaration without ';' is still stored. currIdx is not advanced, so the
			// returned index points at '}'.
			case '}' :
				if (key != null) {
					val = sb.toString();
					set(key, val);
				}
				return currIdx;
			default :
				// Whitespace is dropped before the key is known, so "font size" becomes
				// "fontsize". After the separator, each run of whitespace becomes one space once
				// the value has started, so leading spaces vanish but one trailing space can
				// remain.
				if (c > ' ') {
					sb.append(c);
				} else {
					if (key != null && sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
						sb.append(' ');
					}
				}
				break;
			}
			currIdx++;
		}

		return currIdx;
	}

	private void set(String key, String val) throws BadFormatException {
		// A repeated key overwrites the earlier value.
		GetObject go = (GetObject)properties.get(key);
		if (go != null) {
			attributes.put(key, go.get(val));
		} else {
			throw new BadFormatException("Unhandled attribute: " + key);
		}
	}

	public Object get(String key) {
		return attributes.get(key);
	}
	
	/**
	 * Copies only keys that are absent here or map to null, so this style's own values take
	 * precedence. A null argument changes nothing.
	 */
	public void mixUp(CSSStyle classStyle) {
		if (classStyle != null) {
			Set keys = classStyle.attributes.keySet();
			Iterator it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next().toString();
				if (attributes.get(key) == null) {
					attributes.put(key, classStyle.attributes.get(key));
				}
			}
		}
	}
	
	/**
	 * Opaque and partly transparent colors print as lowercase "#rrggbb", with each channel padded
	 * to two digits (red 10 gives "0a") and alpha ignored. A null value prints as "null".
	 */
	private static String attrToString(Object value) {
	    String result;
		
		if (value instanceof Color) {
			StringBuffer sb = new StringBuffer();
			Color c = (Color)value;
			int cc = c.getAlpha();
			if (cc == 0) {
				sb.append("transparent");
			} else {
				sb.append("#");
				cc = c.getRed();
				if (cc < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(cc));
				cc = c.getGreen();
				if (cc < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(cc));
				cc = c.getBlue();
				if (cc < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(cc));
			}
			result = sb.toString();
		} else if (value != null) {
			result = value.toString();
		} else {
			result = "null";
		}
		
		return result;
	}
	
	/**
	 * Each entry is written as "key:value; " in HashMap iteration order, which need not match the
	 * source order.
	 */
	public String getContent() {
		StringBuffer result = new StringBuffer();
		Set keys = attributes.keySet();
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next().toString();
			result.append(key);
			result.append(":");
			result.append(attrToString(attributes.get(key)));
			result.append("; ");
		}
		
		return result.toString();
	}

	/**
	 * @return a string representation of the style
	 */
	public String toString() {
		// Produces text like ".box {color:#ff0000; }", where the dot appears only for class
		// styles.
		StringBuffer result = new StringBuffer();
		
		if (isClass) {
			result.append('.');
		}
		result.append(name);
		result.append(" {");
		
		result.append(getContent());
		
		result.append("}");

		return result.toString();
	}
}
