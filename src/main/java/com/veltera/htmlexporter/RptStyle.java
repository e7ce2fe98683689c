package com.veltera.htmlexporter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Layout data for one named rpt style; the name is split into section, type and base name.
 */
public class RptStyle {

	/**
	 * Groups for "rh0-tc-abc-2": 1 "rh0", 2 "rh", 3 "tc", 4 "abc-2". Group 3 takes lowercase
	 * letters with optional trailing digits, and find() lets the match start anywhere in the name.
	 */
	private static final Pattern RPT_STYLE_PTN = Pattern.compile("(([a-z]+)\\d+)\\-([a-z]+\\d*)\\-(.+)");
	
	private String name;
	private String baseName;
	private String sectionId;
	private String sectionType;
	private String type;
	private String parentName;

	public int x;
	public int y;
	public int width;
	public int height;

	/**
	 * Border info (if the component has one)
	 */
	public RptBorder border;

	/**
	 * A custom object that will be stored on the fly while parsing the file The type of the object depends on the implementation.
	 */
	public Object customData;

	public RptStyle(RptStyle s) {
		this.name = s.name;
		this.baseName = s.baseName;
		this.sectionId = s.sectionId;
		this.sectionType = s.sectionType;
		this.type = s.type;
		this.parentName = s.parentName;

		this.x = s.x;
		this.y = s.y;
		this.width = s.width;
		this.height = s.height;
		if (s.border != null) {
			this.border = new RptBorder(s.border);
		}
	}

	public RptStyle(String name) {
		this.name = name;

		Matcher m;
		// Without a match, every derived field stays null and the is* tests return false.
		if ((m = RPT_STYLE_PTN.matcher(name)).find()) {
			sectionType = m.group(2); // letters of the section id
			sectionId = m.group(1); // letters and number, e.g. rh0
			type = m.group(3); // e.g. sec, tb, tc1, bx, ln, im
			baseName = m.group(4); // rest of the name after the type

			// Example: "rh0-tc-abc-2" gets parent "rh0-tb-abc", and "ph1-imc-logo-0" gets
			// "ph1-im-logo". baseName must contain '-', or substring throws.
			if (type.startsWith("tc") || type.equals("imc")) { // Table or image cells
				final StringBuilder parname = new StringBuilder();
				parname.append(sectionId).append("-");
				if (type.equals("tc")) {
					parname.append("tb");
				} else if (type.startsWith("tc")){
					// Drops the type's final character to get the parent type.
					parname.append(type.substring(0, type.length() - 1));
				} else {
					parname.append("im");
				}
				parname.append("-").append(baseName.substring(0, baseName.lastIndexOf('-')));
				parentName = parname.toString();
			}
		}
	}
	
	public boolean isTableComponent() {
		return type != null && type.equals("tb");
	}

	public boolean isTableCellComponent() {
		return type != null && type.startsWith("tc");
	}
	
	public boolean isBoxComponent() {
		return type != null && type.equals("bx");
	}
	
	public boolean isLineComponent() {
		return type != null && type.equals("ln");
	}
	
	public boolean isImageComponent() {
		return type != null && type.equals("im");
	}

	public String getName() {
		return name;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String name) {
		parentName = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String t) {
		type = t;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getSectionType() {
		return sectionType;
	}

	@Override
	public String toString() {
		return name;
	}

	public String getBaseName() {
		return baseName;
	}
}
