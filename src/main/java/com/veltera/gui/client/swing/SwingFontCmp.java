/*
 * Swing-side font component that passes its constructor arguments to LocalFontCmp and turns
 * attribute tables into AWT fonts through the factory gf. getFont returns null when the factory
 * lookup throws IOException, and intGetFont just delegates to it. getFontAttrs converts a font
 * component's text attributes into a FontAttribute table and fills in the family from the live
 * font.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;

public class SwingFontCmp extends LocalFontCmp {
	public SwingFontCmp(GuiFactoryImpl gf, Hashtable attrs, boolean prn) {
		super(gf, attrs, prn);
	}

	public SwingFontCmp(GuiFactoryImpl gf, String name, int style, float size, boolean prn) {
		super(gf, name, style, size, prn);
	}

	public SwingFontCmp(GuiFactoryImpl gf, Font f) {
		super(gf, f);
	}

	public SwingFontCmp(GuiFactoryImpl gf, Font f, boolean prn) {
		super(gf, f, prn);
	}

	public Font intGetFont(Hashtable attrs) {
		return getFont(attrs);
	}

	/**
	 * The IOException is swallowed here, so callers get null instead of an exception and must
	 * check for it.
	 */
	public Font getFont(Hashtable attrs) {
		Font result = null;
		try {
			result = gf.getFont(attrs);
		} catch (IOException ex) {
		}
		return result;
	}

	public static Hashtable getFontAttrs(LocalFontCmp f) {
		Font font = f.getFont();
		Hashtable result = FontAttribute.convertFromTextAttributes(f.getAttributes());
		// The family is added only when the converted table lacks one, so an explicit family in
		// the attributes takes precedence over the font's own.
		if (result.get(FontAttribute.FAMILY) == null) {
			result.put(FontAttribute.FAMILY, font.getFamily());
		}
		return result;
	}
}
