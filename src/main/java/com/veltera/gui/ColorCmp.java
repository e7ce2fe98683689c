/*
 * Holds the text color state of one display cell or field. The foreground and background are
 * either palette indexes 0 to 15 or negative packed RGB values, and there are flags for reverse,
 * underline, blink, protection and two intensities. setColor unpacks one packed int into these
 * fields, and the set flags record which colors and intensities were assigned explicitly.
 * evalColorMap later fills or overrides colors from integer color maps read through Config,
 * consulting those flags and an optional second instance. Static helpers convert stored values
 * into brightened palette indexes or java.awt.Color for rendering.
 */
package com.veltera.gui;

import com.veltera.rts.Config;

import java.awt.Color;

public class ColorCmp
	implements Cloneable
{
	public static final int BLACK   = 0;
	public static final int BLUE    = 1;
	public static final int GREEN   = 2;
	public static final int CYAN    = 3;
	public static final int RED     = 4;
	public static final int MAGENTA = 5;
	public static final int BROWN   = 6;
	public static final int WHITE   = 7;

	/**
	 * Both colors stay -1 until a constructor or setter assigns them; a setColor call may leave
	 * either one untouched.
	 */
	private int foreground = -1;
	private int background = -1;
	private boolean reverse;
	private boolean underline;
	private boolean backHighIntensity;
	private boolean foreHighIntensity;
	private boolean protectedAttribute;
	private boolean blink;
	
	/**
	 * These flags record explicit assignment by the setters; colormapSet fills a color only while
	 * its flag is still false, so an explicitly set color wins over the non-forced default map.
	 */
	private boolean foregroundSet;
	private boolean backgroundSet;
	private boolean foreIntensitySet;
	private boolean backIntensitySet;

	/**
	 * Defaults to the standard scheme, black text on white.
	 */
	public ColorCmp() {this(true);}
	
	public ColorCmp(boolean isStandard)
	{
		setStandard(isStandard);
	}
	
	public ColorCmp(ColorCmp cc)
	{
		copyColor(cc);
	}
	
	/**
	 * A zero value is replaced by BLUE, which setColor decodes as foreground index 0 (BLACK) with
	 * no background part, so the background stays -1.
	 */
	public ColorCmp(int col)
	{
		if (col == 0) col = BLUE;
		setColor(col, (col & 0x3E0) > 0);
	}
	
	/**
	 * true gives black on white; false gives white on black and also clears background high
	 * intensity. Neither branch raises the set flags.
	 */
	public void setStandard(boolean isStandard)
	{
		if (isStandard)
		{
			foreground = BLACK;
			background = WHITE;
		}
		else
		{
			foreground = WHITE;
			background = BLACK;
			backHighIntensity = false;
		}
	}
	
	/**
	 * The background is decoded only when one of the bits 32 to 512 (mask 0x3E0) is present, since
	 * those bits select the background block.
	 */
	public void setColor(int col)
	{
		setColor(col, (col & 0x3E0) > 0);
	}
	
	/**
	 * Decodes the attribute bits (intensity, protection, blink, underline,
	 * reverse) from the high part of the value, then the foreground and,
	 * if requested, the background color from the remaining part.
	 */
	public void setColor(int color, boolean isForegroundAndBackground)
	{
		int sub = 32768;
		// Attribute bits are peeled off from the top down, each test bounded above by the previous
		// threshold: 131072 and up sets background high intensity (the value is reduced modulo
		// 131072), 65536 marks it low, 32768 protection, 16384 blink, 8192 underline, 4096
		// foreground high, 2048 foreground low, 1024 reverse.
		if (color >= 32768*4)
		{
			color = color % (32768*4);
			backHighIntensity = true;
			backIntensitySet = true;
		}
		if (color >= (sub=32768*2) && color < 32768 * 4)
		{
			color -= sub;
			backHighIntensity = false;
			backIntensitySet = true;
		}
		if (color >= (sub=32768)   && color < 32768*2)
		{
			color -= sub;
			protectedAttribute = true;
		}
		if (color >= (sub=32768/2) && color < 32768)
		{
			blink = true;
			color -= sub;
		}
		if (color >= (sub=32768/4) && color < 32768/2) 
		{
			underline = true;
			color -= sub;
		}
		if (color >= (sub=32768/8) && color < 32768/4) 
		{
			color -= sub;
			foreHighIntensity = true;
			foreIntensitySet = true;
		}
		if (color >= (sub=32768/16) && color < 32768/8) 
		{
			foreHighIntensity = false;
			foreIntensitySet = true;
			color -= sub;
		}
		if (color >= (sub=32768/32) && color < 32768/16) 
		{
			reverse = true;
			color -= sub;
		}

		// Values 544 to 1023 are folded down by 512, so 600 is treated as 88.
		if (color >= 544 && color < 1024)
		{
			color -= 512;
		}
		if (isForegroundAndBackground)
		{
			// Below 32 only the foreground is set; from 32 on, each block of 32 selects background
			// 0, 1, 2 and so on up to 15, and the offset in the block minus one is the foreground.
			// Example: 4165 drops 4096 for foreground high intensity, leaving 69, so background
			// BLUE and foreground 69 - 64 - 1 = 4 (RED).
			if (color <= 543)
			{
				if (color < 32)
				{
					setForeNoRGB(color - 1);
				}
				else if (color < 64)
				{
					setBackground(BLACK);
					setForeNoRGB(color - 32 -1);
				}
				else if (color < 96)
				{
					setBackground(BLUE);
					setForeNoRGB(color - 64 -1);
				}
				else if (color < 128)
				{
					setBackground(GREEN);
					setForeNoRGB(color - 96 -1);
				}
				else if (color < 160)
				{
					setBackground(CYAN);
					setForeNoRGB(color - 128 -1);
				}
				else if (color < 192)
				{
					setBackground(RED);
					setForeNoRGB(color - 160 -1);
				}
				else if (color < 224)
				{
					setBackground(MAGENTA);
					setForeNoRGB(color - 192 -1);
				}
				else if (color < 256)
				{
					setBackground(BROWN);
					setForeNoRGB(color - 224 -1);
				}
				else if (color <= 287)
				{
					setBackground(WHITE);
					// From the WHITE block on, offsets 1 to 16 give foregrounds 0 to 15, offsets
					// 17 to 31 give foreground 0, and offset 0 leaves the foreground unchanged.
					if (color > 256)
					{
						if (color <= 272)
							setForeNoRGB(color - 256 -1);
						else
							setForeNoRGB(0);
					}
				}
				else if (color <= 319)
				{
					setBackground(8);
					if (color > 288)
					{
						if (color <= 304)
							setForeNoRGB(color - 288 -1);
						else
							setForeNoRGB(0);
					}
				}
				else if (color <= 351)
				{
					setBackground(9);
					if (color > 320)
					{
						if (color <= 336)
							setForeNoRGB(color - 320 -1);
						else
							setForeNoRGB(0);
					}
				}
				else if (color <= 383)
				{
					setBackground(10);
					if (color > 352)
					{
						if (color <= 368)
							setForeNoRGB(color - 352 -1);
						else
							setForeNoRGB(0);
					}
				}
				else if (color <= 415)
				{
					setBackground(11);
					if (color > 384)
					{
						if (color <= 400)
							setForeNoRGB(color - 384 -1);
						else
							setForeNoRGB(0);
					}
				}
				else if (color <= 447)
				{
					setBackground(12);
					if (color > 416)
					{
						if (color <= 432)
							setForeNoRGB(color - 416 -1);
						else
							setForeNoRGB(0);
					}
				}
				else if (color <= 479)
				{
					setBackground(13);
					if (color > 448)
					{
						if (color <= 464)
							setForeNoRGB(color - 448 -1);
						else
							setForeNoRGB(0);
					}
				}
				else if (color <= 511)
				{
					setBackground(14);
					if (color > 480)
					{
						if (color <= 496)
							setForeNoRGB(color - 480 -1);
						else
							setForeNoRGB(0);
					}
				}
				else if (color <= 543)
				{
					setBackground(15);
					if (color > 512)
					{
						if (color <= 528)
							setForeNoRGB(color - 512 -1);
						else
							setForeNoRGB(0);
					}
				}
			}
		}
		else if (color != 0)
		{
			// Without a background part the value minus one is the foreground; a value of zero
			// leaves it unchanged.
			setForeground(color - 1);
		}
	}

	/**
	 * Keeps only alpha bits 24 to 30; dropping bit 31 keeps the packed value non-negative, so its
	 * negation in encodeRGBColor is never positive.
	 */
	private static int encodeAlpha(int idx) 
	{
    	return idx & 0x7F000000;
	}
	
	/**
	 * Shifts the seven kept alpha bits back to the top, losing the lowest alpha bit. A stored
	 * alpha of 0, as a plain RGB value has, or of all seven bits set decodes as opaque 0xFF000000,
	 * and a stored 0x01 decodes as fully transparent. Example: 0xFF112233 encodes to -0x7F112233
	 * and decodes back to 0xFF112233.
	 */
	private static int decodeAlpha(int idx) 
	{
    	int result = idx & 0x7F000000;
    	result <<= 1;
    	if (result == 0 || result == -0x2000000)
    	{
    		result = -0x1000000;
    	}
    	else if (result == 0x2000000)
    	{
    		result = 0;
    	}
		return result;
	}

	/**
	 * RGB colors are stored as negative values to tell them apart from
	 * palette indexes.
	 */
	public static int encodeRGBColor(int idx) 
    {
    	return -(idx & 0xFFFFFF | encodeAlpha(idx));
    }

    public static int decodeRGBColor(int idx) 
    {
    	idx = -idx;
    	return idx & 0xFFFFFF | decodeAlpha(idx);
	}
	
	public int getForeground()
	{
		return foreground;
	}

	public int getBackground()
	{
		return background;
	}

	public static boolean isRGB(int colorIdx) 
	{
		return colorIdx < 0;
	}

	/**
	 * RGB values pass through unchanged; palette indexes above 15 wrap modulo 16, and with hi the
	 * dark half 0 to 7 moves to its bright counterpart, so 3 becomes 11 and 19 also becomes 11.
	 */
	public static int getRealColor(int colorIdx, boolean hi)
	{
		if (isRGB(colorIdx))
		{
			return colorIdx;
		}
		colorIdx = colorIdx > 15 ? colorIdx % 16 : colorIdx;
		if (hi && colorIdx < 8) 
		{
			colorIdx += 8;
		}
		return colorIdx;
	}

	/**
	 * A black background (index 0) stays 0 under high intensity instead of becoming 8.
	 */
	public static int getRealColorBack(int colorIdx, boolean hi)
	{
		if (colorIdx == 0 && hi) 
		{
			return colorIdx;
		}
		return getRealColor(colorIdx, hi);
	}

	/**
	 * The decoded value carries alpha in its top byte, so the Color is built with alpha enabled.
	 */
	public static Color getRGBColor(int colorIdx) 
	{
		return new Color(decodeRGBColor(colorIdx), true);
	}
	
	/**
	 * The block decoding yields -1 for an offset of 0; such negative values are ignored here
	 * rather than stored as RGB.
	 */
	private void setForeNoRGB(int fg) 
	{
		if (fg >= 0) 
		{
			setForeground(fg);
		}
	}

	/**
	 * Negative values are kept as encoded RGB and non-negative ones wrap modulo 16, so 18 is
	 * stored as 2; setBackground follows the same rule.
	 */
	public void setForeground(int fg)
	{
		if (isRGB(fg)) { foreground = fg; foregroundSet = true; }
		else if (fg >= 0) { foreground = fg % 16; foregroundSet = true;}
	}

	/**
	 * A non-negative argument is taken as a raw RGB value and encoded; a negative one is taken as
	 * already encoded.
	 */
	public void setForeRGB(int fg) 
	{
		if (isRGB(fg))  { foreground = fg; }
		else            { foreground = encodeRGBColor(fg); }
		foregroundSet = true;
	}

	public void setBackground(int bg)
	{
		if (isRGB(bg)) { background = bg; backgroundSet = true;}
		else if (bg >= 0) { background = bg % 16; backgroundSet = true;}
	}

	public void setBackRGB(int bg) 
	{
		if (isRGB(bg))  { background = bg; }
		else            { background = encodeRGBColor(bg); }
		backgroundSet = true;}

	/**
	 * Object.clone copies every field, including reverse, underline, blink and the set flags,
	 * which copyColor does not.
	 */
	public Object clone() 
	{
		try
		{
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new RuntimeException(e);
		}
	}  
	
	/**
	 * Copies colors, intensities and protection but clears reverse, underline and blink;
	 * foregroundSet and backgroundSet are not copied and keep this instance's values.
	 */
	public void copyColor(ColorCmp cc)
	{
		this.foreground           = cc.foreground;
		this.background           = cc.background;
		this.foreHighIntensity    = cc.foreHighIntensity;
		this.foreIntensitySet     = cc.foreIntensitySet;
		this.backHighIntensity    = cc.backHighIntensity;
		this.backIntensitySet     = cc.backIntensitySet;
		this.reverse              = false;
		this.underline            = false;
		this.blink                = false;
		this.protectedAttribute   = cc.protectedAttribute;
	}

	public void setReverse(boolean v)
	{
		reverse = v;
	}
	
	public boolean getReverse()
	{
		return reverse;
	}
	
	/**
	 * Set/clear underline attribute.
	 * @param v a boolean
	 */
	public void setUnderline(boolean v)
	{
		underline = v;
	}

	public boolean getUnderline()
	{
		return underline;
	}

	public void setBackHighIntensity(boolean v)
	{
		backHighIntensity = v;
		backIntensitySet = true;
	}

	public void setForeHighIntensity(boolean v)
	{
		foreHighIntensity = v;
		foreIntensitySet  = true;
	}

	/**
	 * cm packs foreground plus one in bits 0 to 3 and background plus one in bits 5 to 8, zero
	 * meaning no change; 69 gives foreground 4 and background 1. With force and a second instance
	 * both are overwritten; with no second instance only unset colors are filled; otherwise a
	 * color is filled only if neither instance has it set.
	 */
	private void colormapSet(int cm, ColorCmp pc, boolean force)
	{
		int c;
		if (force && pc != null )
		{
			if ((c = (cm & 15)) != 0)
				setForeground(c - 1);
			if ((c = ((cm & 480) >>> 5)) != 0)
				setBackground(c - 1);
		}
		else if (pc == null )
		{
			if (!isForegroundSet() && (c = (cm & 15)) != 0)
				setForeground(c - 1);
			if (!isBackgroundSet() && (c = ((cm & 480) >>> 5)) != 0)
				setBackground(c - 1);
		}
		else
		{
			if (!isForegroundSet() && !pc.isForegroundSet() &&
				(c = (cm & 15)) != 0)
				setForeground(c - 1);
			if (!isBackgroundSet() && !pc.isBackgroundSet() &&
				(c = ((cm & 480) >>> 5)) != 0)
				setBackground(c - 1);
		}
				
	}
	
	/**
	 * Uses the high or low intensity map when foreground intensity was set, else the default map,
	 * and a property of 0 means no map. Applying an intensity map clears foreIntensitySet, so a
	 * later call falls through to the default map.
	 */
	public void evalColorMap(ColorCmp pc)
	{
		int cm;
		if (foreIntensitySet)
		{
			if (foreHighIntensity)
			{// high intensity 
				if ((cm = Config.getProperty("veltera.colormap.high", 0)) != 0)
				{
					colormapSet(cm, pc, true);
					foreIntensitySet = false;
				}
			}
			else
			{// low intensity 
				if ((cm = Config.getProperty("veltera.colormap.low", 0)) != 0)
				{
					colormapSet(cm, pc, true);
					foreIntensitySet = false;
				}
			}
		}
		else 
		{ //vanilla 
			if ((cm = Config.getProperty("veltera.colormap.default", 0)) != 0)
			{
				colormapSet(cm, pc, false);
			}
		}
	}

	public boolean getProtectedAttribute()
	{
		return protectedAttribute;
	}

	public void setProtectedAttribute(boolean b)
	{
		protectedAttribute = b;
	}

	public boolean getForeHighIntensity()
	{
		return foreHighIntensity;
	}

	public boolean getBackHighIntensity()
	{
		return backHighIntensity;
	}

	public void setBlink(boolean v)
	{
		blink = v;
	}

	public boolean getBlink()
	{
		return blink;
	}
	
	/**
	 * @return Returns true if the foreground color is set.
	 */
	public boolean isForegroundSet()
	{
		return foregroundSet;
	}
	
	/**
	 * @return Returns true if the background color is set.
	 */
	public boolean isBackgroundSet()
	{
		return backgroundSet;
	}
	
	/**
	 * @return Returns true if the foreground intensity is set.
	 */
	public boolean isForeIntensitySet()
	{
		return foreIntensitySet;
	}
	
	/**
	 * @return Returns true if the background intensity is set.
	 */
	public boolean isBackIntensitySet()
	{
		return backIntensitySet;
	}
	
	/**
	 * RGB colors print as hex ARGB, while palette colors also print their set and intensity flags.
	 */
	public String toString()
	{
		String result = null;
		if (isRGB(foreground)) 
		{
			result = "[fg=" + Integer.toHexString(decodeRGBColor(foreground)) + "]";
		}
		else
		{
			result = "[fg=" + foreground + ",fs=" + foregroundSet +
					",fh=" + foreHighIntensity + ",fi=" +foreIntensitySet + "]";
		}
		
		if (isRGB(background)) 
		{
			result += " [bg=" + Integer.toHexString(decodeRGBColor(background)) + "]";
		}
		else
		{
			result += " [bg=" + background + ",bs=" + backgroundSet +
					",bh=" + backHighIntensity + ",bi=" +backIntensitySet + "]";
		}

		result += ",pr=" + protectedAttribute +
		         ",ul=" + underline +
		         ",rv=" + reverse +
		         ",bl=" + blink;
		return result;
	}
}
