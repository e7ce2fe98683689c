/*
 * A font counts as mapped when its face name or its family name is a registered font or alias;
 * only unmapped fonts are redirected to the default font, and each redirect creates a new
 * BaseFont.
 */
package com.veltera.rts.print;

import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;

import java.awt.Font;

/**
 * Font mapper of the PDF output. Fonts found in the registered font folders map as in
 * DefaultFontMapper; any other font is printed with the default font (the FONT_DEFAULT
 * attribute), given either as the name of a registered font, a font file or a built-in PDF font.
 * Without a default font, or when it cannot be loaded, DefaultFontMapper's fallback applies.
 */
public class PDFFontMapper extends DefaultFontMapper {

	private final String defaultFont;

	public PDFFontMapper(String defaultFont) {
		// A null or blank name becomes null, which turns the redirect off; surrounding spaces are
		// trimmed.
		this.defaultFont = defaultFont != null && defaultFont.trim().length() > 0 ? defaultFont.trim() : null;
	}

	public BaseFont awtToPdf(Font font) {
		if (defaultFont != null && !isMapped(font)) {
			try {
				BaseFontParameters p = getBaseFontParameters(defaultFont);
				if (p != null) {
					return BaseFont.createFont(p.fontName, p.encoding, p.embedded, p.cached, p.ttfAfm, p.pfb);
				}
				String lc = defaultFont.toLowerCase();
				// TrueType and OpenType files, and a font inside a collection written like
				// name.ttc,0, load embedded with Identity-H; any other name, such as a built-in
				// font, uses CP1252 and is not embedded.
				if (lc.endsWith(".ttf") || lc.endsWith(".otf") || lc.indexOf(".ttc,") > 0) {
					return BaseFont.createFont(defaultFont, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
				}
				return BaseFont.createFont(defaultFont, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
			} catch (Exception e) {
				// an unusable default font leaves the standard mapping in place
			}
		}
		return super.awtToPdf(font);
	}

	private boolean isMapped(Font font) {
		return getBaseFontParameters(font.getFontName()) != null
				|| getBaseFontParameters(font.getName()) != null
				|| getAliases().containsKey(font.getFontName())
				|| getAliases().containsKey(font.getName());
	}
}
