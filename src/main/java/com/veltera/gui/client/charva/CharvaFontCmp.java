/*
 * Lets the charva client build fonts from attributes or from a name, style and size through
 * LocalFontCmp, and resolves the actual Font through the charva GuiFactoryImpl.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.client.LocalFontCmp;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The font of the charva client: the charva form of swing's SwingFontCmp, resolved by the
 * charva GuiFactoryImpl.
 */
public class CharvaFontCmp extends LocalFontCmp {

	public CharvaFontCmp(GuiFactoryImpl gf, Hashtable attrs, boolean prn) {
		super(gf, attrs, prn);
	}

	public CharvaFontCmp(GuiFactoryImpl gf, String name, int style, float size, boolean prn) {
		super(gf, name, style, size, prn);
	}

	/** Returns null when the factory throws IOException. */
	public Font intGetFont(Hashtable attrs) {
		try {
			// gf is the factory held by LocalFontCmp, cast back to the charva factory.
			return ((GuiFactoryImpl) gf).getFont(attrs);
		} catch (IOException ex) {
			return null;
		}
	}
}
