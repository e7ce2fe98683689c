package com.veltera.htmlexporter;

import java.awt.Color;

/**
 * A positioned report element with its colors, text, font, link and input kind; the child
 * constructor builds one element from a parent's settings.
 */
public class RptComponent {

	public static final int INPUT_IMG_WIDTH = 17;
	public static final int INPUT_IMG_HEIGHT = 17;

	public static final String CHECKED_CHECK_BOX = "$CheckedCheckBox$";
	public static final String CHECKED_RADIO_BUTTON = "$CheckedRadioButton$";
	public static final String UNCHECKED_CHECK_BOX = "$UncheckedCheckBox$";
	public static final String UNCHECKED_RADIO_BUTTON = "$UncheckedRadioButton$";

	public int x;
	public int y;
	public Color background;
	public Color foreground;
	public int width;
	public int height;
	public String text;
	public String imageFile;
	public String hyperlink;
	public String align;
	public String letterSpacing;
	public String position;
	/**
	 * Starts non-null, and a child whose parent has no font keeps this default, so toString can
	 * read the font fields directly.
	 */
	public RptFont font = new RptFont();
	public String name;
	public RptComponent parent;
	public RptComponent image;

	/**
	 * Input type, null if the component is not an input
	 */
	public String inputType;

	/**
	 * Html class name
	 */
	public String cssClass;

	/**
	 * Type as in the rpt section, e.g. sec (section), ln (line), bx (box), tb (table)
	 */
	public String rptType;

	public RptComponent() {
	}

	/**
	 * Init a new component copying the properties of a parent
	 * @param parent the parent component
	 * @param name the name of the new component
	 * @param childIndex the index of the child inside the parent
	 */
	public RptComponent(RptComponent parent, String name, int childIndex) {
		this.name = name;

		this.parent = parent;

		x = parent.x;
		y = parent.y;
		width = parent.width;
		height = parent.height;
		background = parent.background;
		foreground = parent.foreground;
		text = parent.text;
		imageFile = parent.imageFile;
		image = parent.image;
		hyperlink = parent.hyperlink;
		align = parent.align;
		letterSpacing = parent.letterSpacing;
		position = parent.position;
		inputType = parent.inputType;

		cssClass = parent.cssClass;
		rptType = parent.rptType;

		if (parent.font != null) {
			font = new RptFont(parent.font);
		}
	}

	public boolean isSection() {
		return rptType != null && rptType.equals("sec");
	}

	public boolean isTableComponent() {
		return rptType != null && rptType.equals("tb");
	}

	public boolean isTableCellComponent() {
		// Prefix test, so "tc" and any longer type starting with it count as table cells.
		return rptType != null && rptType.startsWith("tc");
	}

	public boolean isLineComponent() {
		return rptType != null && rptType.equals("ln");
	}

	public boolean isBoxComponent() {
		return rptType != null && rptType.equals("bx");
	}

	public boolean isImageComponent() {
		// Prefix test, so "imc" also counts here, unlike RptStyle.isImageComponent, which needs
		// exactly "im".
		return rptType != null && rptType.startsWith("im");
	}

	/**
	 * Compare two components
	 * 
	 * @param cmp
	 * @return true if they have the same class, text, colors, image file and
	 *         hyperlink
	 */
	public boolean equalTo(RptComponent cmp) {
		return equal(cssClass, cmp.cssClass) && equal(text, cmp.text) && equal(background, cmp.background) 
				&& equal(foreground, cmp.foreground) && equal(imageFile, cmp.imageFile) && equal(hyperlink, cmp.hyperlink);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("<" + name + " class='" + cssClass + "',rptType='" + rptType + "',x='" + x + "',y='" + y + "',width='" + width + "',height='" + height + "'");
		buf.append(",fontFamily='" + font.family + "'");
		buf.append(",fontSize='" + font.size + "'");
		buf.append(",fontBold='" + font.bold + "'");
		buf.append(",fontItalic='" + font.italic + "'");
		buf.append(",fontUnderline='" + font.underline + "'");
		if (background != null) {
			// getRGB includes alpha, so opaque red prints as "ffff0000".
			buf.append(",background='" + Integer.toHexString(background.getRGB()) + "'");
		}
		if (foreground != null) {
			buf.append(",foreground='" + Integer.toHexString(foreground.getRGB()) + "'");
		}
		if (align != null) {
			buf.append(",align='" + align + "'");
		}
		if (hyperlink != null) {
			buf.append(",hyperlink='" + hyperlink + "'");
		}
		if (image != null) {
			// Nested image components print through their own toString.
			buf.append(",image='" + image + "'");
		}
		if (inputType != null) {
			buf.append(",input='" + inputType + "'");
		}
		
		if (text != null) {
			buf.append(",text='" + text + "'");
		}

		buf.append("/>");
		return buf.toString();
	}

	private static boolean equal(final Object o1, final Object o2) {
		// Null-safe: two nulls are equal, one null is not.
		return o1 != null ? o2 != null ? o1.equals(o2) : false : o2 == null; 
	}

}
