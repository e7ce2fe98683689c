/*
 * Describes a font (family name, AWT style bits and point size) together with a character cell
 * size, and creates a remote font peer through the GuiFactory the first time one is asked for. Six
 * standard fonts, indexed 0 to 5, are built from configuration properties under a prefix, and one
 * array of them is stored in the VelteraSystem and handed out by the getFont lookups. A lookup by
 * name, by index or by a COBOL handle variable resolves to that shared array, so callers share the
 * same objects. destroy leaves the peer of these shared standard fonts alone and releases it for
 * any other font.
 */
package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.interfaces.runtime.IFontCmp;
import com.veltera.rts.Config;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * FontCmp contains information pertaining to a FONT IS frame or 
 * control specifier.
 */
public class FontCmp implements Constants, IFontCmp, Handle {
	private static final long serialVersionUID = 1L;

	/**
	 * Used by myGetFont as the starting size for any configured spec and as the fallback when the
	 * spec has no usable number or a zero size.
	 */
	private static int defaultSize = 12;

	/**
	 * Hold the font style as defined by Font.  It can be set to
	 * any of plain, bold, or italic;
	 */
	private int style;
	
	/**
	 * Hold the floating point font size which can be freely set.
	 */
	private float size;
	
	/**
	 * Widht of a character (value in DLUs: Dialog Unit).
	 */
	private int cellWidth;
	/**
	 * Height of a character (value in DLUs: Dialog Unit).
	 */
	private int cellHeight;
	
	/**
	 * Hold the name of the font referenced <i>i.e.</i> "Courier" etc.
	 */
	private String name = null;

	/**
	 * Keys come from FontAttribute; only the private constructor fills it from name, style and
	 * size, while the public constructors store the map they are given and leave name, style and
	 * size at null and zero.
	 */
	private final Hashtable attrs;

	/* PEER */
	RemoteFontComponent fontPeer;

	/**
	 * Object id of fontPeer, so callers get it without a remote call; it keeps its last value
	 * whenever the peer is null or reading the id fails.
	 */
	int fontPeerId;
	    
	/**
	 * For internal use of the factory. To make unique fonts call 
	 * com.veltera.gui.server.FontCmp.getFont()
	 */
	private FontCmp(String name, int style, float size) {
		this.name = name;
		this.style = style;
		this.size = size;
		this.attrs = new Hashtable();
		this.attrs.put(FontAttribute.FAMILY, name);
		this.attrs.put(FontAttribute.SIZE, new Float(size));
		// Style bits are tested separately, so Font.BOLD | Font.ITALIC adds both the bold weight
		// and the oblique posture, and Font.PLAIN adds neither.
		if ((style & Font.BOLD) != 0)
			this.attrs.put(FontAttribute.WEIGHT, FontAttribute.WEIGHT_BOLD);
		if ((style & Font.ITALIC) != 0)
			this.attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
	}

	public FontCmp(RemoteFontComponent peer, Hashtable attrs) {
		this.fontPeer = peer;
		this.attrs = attrs;

		if (fontPeer != null) {
			try {
				// An IOException goes to ScreenUtility.handleIOException and leaves fontPeerId at
				// 0.
				fontPeerId = fontPeer.getTheObjectId();
			}
			catch (IOException _re) {
				ScreenUtility.handleIOException(_re);
			}
		}
	}

	public void setFont(RemoteFontComponent rf) {
		fontPeer = rf;
		// A null rf clears the peer but keeps the previous fontPeerId.
		if (fontPeer != null) {
			try {
				fontPeerId = fontPeer.getTheObjectId();
			}
			catch (IOException _re) {
				ScreenUtility.handleIOException(_re);
			}
		}
	}

	public FontCmp(RemoteFontComponent peer, int peerid, Hashtable attrs) {
		// The id is passed in, so no remote call to the peer is made here.
		setFontPeer(peer, peerid);
		this.attrs = attrs;
	}

	/**
	 * Reads the "width,height" cell size of a standard font from the
	 * configuration; both are 0 when missing or malformed.
	 */
	private static int[] getCellSize(String stdFontName)
	{
		int[] Return = new int[2];
		// The key always uses the "veltera.font." prefix, for example "veltera.font.fixed.cell"
		// with value "7,14" gives {7, 14}.
		String prop = Config.getProperty("veltera.font." + stdFontName + ".cell", null); 
		if(prop!=null)
		{
			StringTokenizer stn = new StringTokenizer(prop,",");
			try
			{
				Return[0] = Integer.parseInt(stn.nextToken()); 
				Return[1] = Integer.parseInt(stn.nextToken()); 
			} catch(Exception ex)
			{
				// A single token such as "7" throws on the second nextToken, and a non-numeric
				// token throws NumberFormatException; both give {0, 0}.
				Return[0] = Return[1] = 0;
			}
		} else
		{
			Return[0] = Return[1] = 0;
		}
		return Return;
	}

	/**
	 * Get the standard font 'index', using the veltera.font... settings.
	 *  
	 * @return the standard font 'index'
	 */
	public static FontCmp getStdFont(int index) {
		return getStdFont(index, "veltera.font.");
	}
	/**
	 * Index 0 is traditional, 1 fixed, 2 large, 3 small and 5 default; any other index is treated
	 * as medium, and each starts from a built-in family, style and size that a configured spec
	 * replaces.
	 */
	public static FontCmp getStdFont(int index, String propPfx) {
		FontCmp Return = null;
		String nm = null;
		String fn = null;
		float sz = 9;
		int st = Font.PLAIN;
		int[] cellSize = {0,0};

		// Without a "default" property the index drops to 4, so the switch builds the medium font
		// and its medium cell size overwrites the one read here.
		if(index==5)
		{
			fn = Config.getProperty(propPfx + "default", null);
			if(fn!=null)
			{
				nm = "SansSerif"; st=Font.BOLD;
			} else
				index = 4;
			cellSize = getCellSize("default");
		}
		switch(index) {
		case 0:
			nm = "Monospaced"; st=Font.BOLD; 
			fn = Config.getProperty(propPfx + "traditional", null);
			cellSize = getCellSize("traditional");
			break;
		case 1:
			nm = "Monospaced"; st=Font.BOLD; 
			fn = Config.getProperty(propPfx + "fixed", null); 
			cellSize = getCellSize("fixed");
			break;
		case 2:
			nm = "SansSerif"; st=Font.BOLD; sz = 10; 
			fn = Config.getProperty(propPfx + "large", null); 
			cellSize = getCellSize("large");
			break;
		case 3:
			nm = "SansSerif"; sz = 8; 
			fn = Config.getProperty(propPfx + "small", null); 
			cellSize = getCellSize("small");
			break;
		default:
			// a configured default font keeps the settings made above
			if (index != 5) {
				nm = "SansSerif"; st=Font.BOLD; 
				fn = Config.getProperty(propPfx + "medium", null); 
				cellSize = getCellSize("medium");
			}
			break;
		}
		// A configured spec replaces all built-in values, since myGetFont ignores nm, st and sz
		// once the spec is non-null; without one, index 3 for example gives SansSerif, plain, 8.
		if(fn!=null)
		{
			Return = myGetFont(fn, nm, st, sz);
		} else
		{
			Return = new FontCmp(nm, st, sz);
		}
		// Cell sizes are set after construction so both branches get them; they stay 0 when no
		// cell property exists.
		Return.cellWidth = cellSize[0];
		Return.cellHeight = cellSize[1];
		return Return;
	}

	/**
	 * Get the standard fonts.
	 */
	public static FontCmp[] getStdFonts() {
		return getStdFonts("veltera.font.");
	}
	public static FontCmp[] getStdFonts(String propPfx) {
		// Position n holds standard index n; each call builds new objects rather than returning
		// the cached ones.
		FontCmp[] Return = new FontCmp[6];
		for(int n=0; n<6; n++)
		{
			Return[n] = getStdFont(n, propPfx);
		}    	
		return Return;
	}

	// standard fonts cached in the VelteraSystem
	private static FontCmp[] intGetStdFonts() {
		// The fonts are built once per VelteraSystem with the "veltera.font." prefix. Property
		// changes after the first call are not seen.
		FontCmp[] Return = (FontCmp[])VelteraSystem.get(FontCmp[].class);
		if(Return==null)
		{
			VelteraSystem.set(FontCmp[].class, Return = getStdFonts());
		}
		return Return;
	}

	/* builds a font from a "name-style-size" specification */
	private static FontCmp myGetFont(String fontSpec, String nm, int st, float sz) {
		String fontName = nm;
		float fontSize = sz;
		int fontStyle = st;

		if (fontSpec != null) {
			fontName = fontSpec;
			fontSize = defaultSize;
			fontStyle = Font.PLAIN;
			int i = fontSpec.indexOf('-');
			if (i >= 0) {
				fontName = fontSpec.substring(0, i);
				if (i < fontSpec.length()) {
					fontSpec = fontSpec.substring(i + 1).toLowerCase();

					// The fixed skips of 11, 5 and 7 pass over the style word plus one separator;
					// a bare "bold" stays as "bold", fails to parse, and the size stays at
					// defaultSize.
					if (fontSpec.startsWith("bolditalic")) {
						fontStyle = Font.ITALIC | Font.BOLD;
						if (fontSpec.length() > 11)
							fontSpec = fontSpec.substring(11);
					}
					else if (fontSpec.startsWith("bold")) {
						fontStyle = Font.BOLD;
						if (fontSpec.length() > 5)
							fontSpec = fontSpec.substring(5);
					}
					else if (fontSpec.startsWith("italic")) {
						fontStyle = Font.ITALIC;
						if (fontSpec.length() > 7)
							fontSpec = fontSpec.substring(7);
					}

					// A remainder that is not a number is ignored, keeping defaultSize.
					if (fontSpec.length() > 0) {
						try {
							fontSize = Float.valueOf(fontSpec).floatValue();
						}
						catch (NumberFormatException e) {
						}
					}
					if (fontSize == 0)
						fontSize = defaultSize;
				}
			}
		}

		return new FontCmp(fontName, fontStyle, fontSize);
	}

	public static FontCmp getFont(int fontId) {
		// fontId must be 0 to 5, the length of the cached array.
		return intGetStdFonts()[fontId];
	}

	public static FontCmp getFont(CobolVar cv) {
		return getFont((ICobolVar)cv);
	}

	public static FontCmp getFont(ICobolVar cv) {
		// The variable's integer value is first tried as a user handle; if that is not a FontCmp,
		// its text is used as a font name, so "SMALL-FONT" gives index 3 and an unknown name gives
		// the default font.
		Object Return = UserHandles.getId(cv.toint());
		if (Return instanceof FontCmp)
			return (FontCmp)Return;
		else
			return getFont(cv.toString());
	}

	private static int getFontIndex(String fontname) {
		int fontId = -1;
		// Names match case-insensitively; any other name returns -1.
		if (fontname.equalsIgnoreCase("DEFAULT-FONT"))
			fontId = 5;
		else if (fontname.equalsIgnoreCase("FIXED-FONT"))
			fontId = 1;
		else if (fontname.equalsIgnoreCase("TRADITIONAL-FONT"))
			fontId = 0;
		else if (fontname.equalsIgnoreCase("SMALL-FONT"))
			fontId = 3;
		else if (fontname.equalsIgnoreCase("MEDIUM-FONT"))
			fontId = 4;
		else if (fontname.equalsIgnoreCase("LARGE-FONT"))
			fontId = 2;
		return fontId;
	}

	public static FontCmp getStdFont(String fontname) {
		return getStdFont(fontname, "veltera.font.");
	}
	/**
	 * Unlike getFont(String), this builds a new, uncached FontCmp, so the result never passes
	 * isStandardFont.
	 */
	public static FontCmp getStdFont(String fontname, String propPfx) {
		int idx = -1;
		if ((idx = getFontIndex(fontname)) >= 0)
			return getStdFont(idx, propPfx);
		else
			return getStdFont(5, propPfx);
	}

	public static FontCmp getFont(String fontname) {
		int idx = -1;
		if ((idx = getFontIndex(fontname)) >= 0)
			return intGetStdFonts()[idx];
		else
			return intGetStdFonts()[5];
	}

	/**
	 * Returns null for an unknown name where getFont(String) falls back to the default font.
	 */
	public static FontCmp getFontIfExists(String fontname) {
		int idx = -1;
		if ((idx = getFontIndex(fontname)) >= 0)
			return intGetStdFonts()[idx];
		else
			return null;
	}

	public static FontCmp getDefaultFont() {
		return intGetStdFonts()[5];
	}

	public static FontCmp getDefaultWindowFont() {
		// The default window font is the fixed font at index 1.
		return intGetStdFonts()[1];
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Get font size in points
	 */
	public float getSize() {
		return size;
	}

	/**
	 * Get font style
	 * @see java.awt.Font#getStyle
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * Get character width in DLUs.
	 */ 
	public int getCellWidth() {
		return cellWidth;
	}
	
	/**
	 * Get character height in DLUs.
	 */ 
	public int getCellHeight() {
		return cellHeight;
	}

	public int getFontId(boolean printer) {
		// Asking for the peer creates it when absent; if creation fails the id returned is the
		// previous one, 0 for a fresh font.
		if (fontPeer == null)
			getFont(printer);
		return fontPeerId;
	}

	/**
	 * The printer flag matters only on the first call, because the peer created then is kept and
	 * returned on every later call.
	 */
	public RemoteFontComponent getFont(boolean printer) {
		RemoteFontComponent Return = null;
		if (this.fontPeer != null)
			Return = this.fontPeer;
		else {
			GuiFactory gf = ScreenUtility.getGuiFactory();
			try {
				Return = this.fontPeer = gf.getFont(name, style, size, cellWidth, cellHeight, printer);
				this.fontPeerId = this.fontPeer.getTheObjectId();
			}
			catch (IOException _re) {
				ScreenUtility.handleIOException(_re);
			}
		}
		return Return;
	}

	public int type() {
		return 3;
	}
    
	public String toString() {
		return "FontCmp name=[" + name + "], size=[" + size + "],style=[" + style + "]";
	}

	public boolean isStandardFont() {
		// Compares by identity with the cached array, so a font with the same values from
		// getStdFont is not standard; the call also builds the cache if it does not exist yet.
		int lenstd = intGetStdFonts().length;
		for (int i = 0; i < lenstd; i++) {
			if (getFont(i) == this)
				return true;
		}
		return false;
	}
    
	public void destroy() {
		// Standard fonts are shared through the cache, so their peer is left in place.
		if (fontPeer != null && !isStandardFont()) {
			try {
				fontPeer.destroy();
			}
			catch (IOException _re) {
				ScreenUtility.handleIOException(_re);
			}
		}
	}

	public Hashtable getAttrs() {
		return attrs;
	}

	public boolean isInitialized() {
		// True once a peer has been created, passed in, or set.
		return fontPeer != null;
	}

	public void setFontPeer(RemoteFontComponent fontPeer, int fontPeerId) {
		this.fontPeer = fontPeer;
		// A null peer keeps the previous fontPeerId.
		if (fontPeer != null) {
			this.fontPeerId = fontPeerId;
		}
	}
}
