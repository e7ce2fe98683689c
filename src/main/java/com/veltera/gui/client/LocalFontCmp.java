/*
 * Wraps an AWT font together with its measured metrics, for either screen or printer rendering. A
 * constructor either receives a Font or builds one from an attribute table. Built fonts go through
 * a font cache held by the factory gf and through the subclass's intGetFont. init then measures
 * the font once, and the printer flag it stores decides every later measurement: printer fonts are
 * measured with TextLayout in a fixed FontRenderContext, screen fonts with FontMetrics. Widths are
 * expressed against the average width of the ten digits, which setCellWidth can replace.
 */
package com.veltera.gui.client;

import com.veltera.gui.FontAttribute;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Hashtable;
import java.util.Map;

/***
 * An instance of LocalFontCmp represents a particular font to use in displaying text.
 */
public abstract class LocalFontCmp {


  private Font font;
  private FontMetrics screenMetrics;

  private FontRenderContext frc;
  /**
   * Height, width (the average digit width) and the vertical metrics are kept as floats and
   * rounded only by the getters; init sets them, and setCellWidth and setCellHeight may overwrite
   * width and height.
   */
  private float height;
  private float width;
  private float ascent;
  private float descent;
  private float leading;
  private int cellWidth;
  private int cellHeight;
  private boolean printer;

  protected AbstractGuiFactoryImpl gf;

  public LocalFontCmp() {
  }

  public LocalFontCmp(AbstractGuiFactoryImpl gf,
                      Hashtable attrs, boolean prn) {
    this.gf = gf;
    init(createFont(attrs, prn), prn);
  }

  public LocalFontCmp(AbstractGuiFactoryImpl gf,
                      String name, int style, float size, boolean prn) {
    this.gf = gf;
    init(createFont(name, style, size, prn), prn);
  }

  public LocalFontCmp(AbstractGuiFactoryImpl gf, Font f) {
    this.gf = gf;
    init(f, false);
  }

  public LocalFontCmp(AbstractGuiFactoryImpl gf, Font f, boolean prn) {
    this.gf = gf;
    init(f, prn);
  }

  private Font createFont(Hashtable attrs, boolean printer) {
    // Works on a copy so the caller's table keeps its original size value; the converted copy is
    // also what becomes the cache key.
    attrs = (Hashtable)attrs.clone();
    if (!printer) {
      float size = ((Float)attrs.get(FontAttribute.SIZE)).floatValue();
      // For screen fonts the size is taken in pixels and converted with pix2pnt, and a size below
      // 1 falls back to 12, which at a resolution of 96 becomes 12 * 96 / 72 = 16. A missing SIZE
      // entry throws here because the value is unboxed.
      if (size < 1.0f) {
    	size = 12.0f;
      }
      attrs.put(FontAttribute.SIZE, new Float (pix2pnt(size)));
    }
    Font result;
    // Fonts are shared through the factory's table keyed by the attribute map, and intGetFont is
    // called only on a miss. An exception from intGetFont leaves result null and puts nothing in
    // the table.
    if ((result = (Font)gf.getAllFonts().get(attrs)) == null) {
      try {
        result = intGetFont(attrs);
        gf.getAllFonts().put(attrs, result);
      } catch (Exception e) {
        ;
      }
    }
    return result;
  }

  public void addCreatedFont(Font f) {
	  // Keyed by family, so a second font of the same family replaces the first.
	  gf.getCreatedFonts().put(f.getFamily(),f);
  }

  public Font getCreatedFont(String family) {
	return (Font)gf.getCreatedFonts().get(family);
  }

  // Creating of a new font
  private Font createFont(String name, int style, float size, boolean prn) {
    // The BOLD bit adds bold weight and the ITALIC bit oblique posture, so BOLD|ITALIC sets both;
    // the size then goes through the same pixel conversion as table input.
    Hashtable attrs = new Hashtable();

    attrs.put(FontAttribute.FAMILY, name);
    attrs.put(FontAttribute.SIZE, new Float(size));

    if ((style & Font.BOLD) != 0) {
      attrs.put(FontAttribute.WEIGHT, FontAttribute.WEIGHT_BOLD);
    }
    if ((style & Font.ITALIC) != 0) {
      attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
    }

    return createFont(attrs, prn);
  }


  private void init(Font f, boolean prn) {
    font = f;
    this.printer = prn;

    if (printer) {
      // Identity transform, no antialiasing and fractional metrics, so printer measurements do not
      // depend on the screen.
      frc = new FontRenderContext(null, false, true);
      TextLayout tl = new TextLayout("0123456789", font, frc);
      // Width is the average advance of the ten digits and serves as the unit for cell counts.
      width = tl.getAdvance()/10;
      height = tl.getAscent()+tl.getDescent()+tl.getLeading();
      ascent = tl.getAscent();
      descent = tl.getDescent();
      leading = tl.getLeading();
    } else {
      // A Label is used only to obtain FontMetrics for the font. stringWidth returns an int, so
      // the division by 10 truncates; for example, 75 pixels gives a width of 7.
      screenMetrics = new Label().getFontMetrics(font);
      width = screenMetrics.stringWidth("0123456789")/10;
      height = (float)screenMetrics.getHeight();
      ascent = (float)screenMetrics.getAscent();
      descent = (float)screenMetrics.getDescent();
      leading = (float)screenMetrics.getLeading();
    }

  }

    /**
     * calcola il numero di celle necessario
     * alla visualizzazione di una stringa
     *
     */
    public float computeScreenSizes(String str){
        if (str==null) return 0;
		if (printer) {
			TextLayout tl = new TextLayout(str, font, frc);
			TextLayout tl10 = new TextLayout("0123456789", font, frc);
			// The result is the string width in digit-width units; for screen fonts a 35-pixel
			// string with width 7 gives 5.0. The printer branch measures the digits again instead
			// of using width, so setCellWidth does not affect it.
			return tl.getAdvance()*10/tl10.getAdvance();
		} else {
	    	if (screenMetrics != null) {
                return (float) screenMetrics.stringWidth(str) / width;
			} else {
                return str.length();// this should never happen
			}
        }
    }

    public int computeScreenWidth(String str) {
        if (str == null) return 0;
		if (printer) {
		    // The printer advance is fractional and is rounded to whole units, while the screen
		    // branch returns FontMetrics pixels directly.
		    return Math.round(new TextLayout(str, font, frc).getAdvance());
		} else {
	    	if (screenMetrics != null) {
                return screenMetrics.stringWidth(str);
			} else {
                return str.length();// this should never happen
			}
        }
    }

    public FontMetrics getFontMetrics(){
        return screenMetrics;
    }

    /**
     * Converts a count of cells back to a width: 5 cells at width 7 gives 35. Because it uses
     * width, a positive cell width from setCellWidth takes effect here.
     */
    public float computeScreenWidth(float width){
        return Math.round(width*this.width);
    }

  public int getAscent(){
     return Math.round(ascent);
  }

  public int getDescent(){
     return Math.round(descent);
  }

  public int getLeading(){
     return Math.round(leading);
  }

  public Font getFont(){
     return font;
  }
  public int getHeight(){
     return Math.round(height);
  }

  public int getWidth(){
     return Math.round(width);
  }

  public Map getAttributes(){
     return font.getAttributes();
  }

  public String getFamily(){
     return font.getFamily();
  }

  public String getName(){
     return font.getName();
  }

  /**
   * Ritorna la dimensione dei caratteri per l'utilizzo
   * nella finestra di appoggio
  */
   public int getSize(){
      if (printer) {
         return font.getSize();
      } else {
         // Reverses the conversion done at creation: a font stored at 16 points on a 96-dpi screen
         // reports 16 * 72 / 96 = 12.
         return Math.round(pnt2pix(font.getSize()));
      }
   }

  /**
   * Multiplies by screen resolution over 72; pnt2pix is the inverse, and both need gf to be set.
   */
  float pix2pnt(float px) {
    return px * gf.getScreenRes() / 72;
  }

  float pnt2pix(float pt) {
    return pt * 72 / gf.getScreenRes();
  }

  public abstract Font intGetFont(Hashtable fontAttrs);

	public int getCellWidth() {
		return cellWidth;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
		// A positive cell width replaces the measured digit width used by getWidth, by
		// computeScreenWidth(float) and by the screen branch of computeScreenSizes. Zero or a
		// negative value is stored but leaves width unchanged.
		if (cellWidth > 0) width = cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	/**
	 * Same rule for height: only a positive value replaces what getHeight returns.
	 */
	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
		if (cellHeight > 0) height = cellHeight;
	}

  public int getStyle()

  {
	  return font.getStyle();
  }

  public boolean isBold()
  {
	  return font.isBold();
  }

  public boolean isFixedPitch()
  {
	  FontMetrics fm = new Label().getFontMetrics(font);
	  // Counts as fixed pitch when 'W' and 'i' have equal screen advance, whatever the printer
	  // flag.
	  if (fm.charWidth('W') == fm.charWidth('i'))
		  return true;
	  else
		  return false;
  }

  public boolean isItalic()
  {
	  return font.isItalic();
  }

  public boolean isPrinter()
  {
	return printer;
  }

  public boolean equals(Object o) {
	  if(!(o instanceof LocalFontCmp)) return false;
	  LocalFontCmp f = (LocalFontCmp)o;
	  // Fonts match on case-insensitive name, style and getSize, not on the Font object itself.
	  return equals(this,f.getName(),f.getStyle(),f.getSize());
  }

  public static boolean equals(LocalFontCmp f,String name,int style,int size) {
	  return f.getName().equalsIgnoreCase(name) && (f.getStyle()==style) && (f.getSize()==size);
  }
}
