/*
 * Describes one page column: start position, indent, separation, font, unit, alignment code,
 * pComma and transparency. It can write itself to a RandomAccessFile and be read back. The font is
 * stored as an integer id from the GUI factory's client, not as the Font itself. compareTo sorts
 * columns by start position alone.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AbstractGuiFactoryImpl;

import java.awt.Font;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * The <b>PageColumn</b> object is required to change the column's properties
 * when you want to align or indent the next writing.
 * 
 */

public class PageColumn implements Cloneable, Serializable, Comparable
{
	/**
	 * Constant value for no alignment.
	 */
	public static final char ALIGN_NONE = ' ';

	/**
	 * Constant value for left alignment.
	 */
	public static final char ALIGN_LEFT = 'L';

	/**
	 * Constant value for right alignment.
	 */
	public static final char ALIGN_RIGHT = 'R';

	/**
	 * Constant value for center alignment.
	 */
	public static final char ALIGN_CENTER = 'C';

	/**
	 * Columns will be aligned by the decimal positions.
	 */
	public static final char ALIGN_DECIMAL = 'D';

	/**
	 * Same to ALIGN_DECIMAL but suppress the trailing zeroes.
	 */
	public static final char ALIGN_DECIMAL_SUPPRESS = 'S';

	private boolean pComma;

	private float start, indent, separation;

	private Font font;

	private int unit;

	private char align;

	private boolean transparency;

	/**
	 * Any GuiFactory passed in is cast to this type, so another implementation throws
	 * ClassCastException. The factory is needed to turn fonts into ids and back.
	 */
	private AbstractGuiFactoryImpl gf; 

	public PageColumn(GuiFactory gf, boolean pComma, float start, float indent, 
      float separation, Font font, int unit, char align, boolean transparency)
	{
		this.gf = (AbstractGuiFactoryImpl) gf;
		this.pComma = pComma;
		this.start = start;
		this.indent = indent;
		this.separation = separation;
		this.font = font;
		this.unit = unit;
		this.align = align;
		this.transparency = transparency;
	}

	public PageColumn(GuiFactory gf, RandomAccessFile inOut) throws IOException
	{
		this.gf = (AbstractGuiFactoryImpl) gf;

		pComma = inOut.readBoolean();
		start = inOut.readFloat();
		indent = inOut.readFloat();
		separation = inOut.readFloat();
		// The read order mirrors toFile: a boolean, three floats, the font id, unit, a char and a
		// boolean. The id is turned back into a Font through the same client that issued it.
		int idFont=inOut.readInt();
		font=(Font)this.gf.getClient().getId(idFont);
		unit = inOut.readInt();
		align = inOut.readChar();
		transparency = inOut.readBoolean();
	}

    /**
     * Columns starting at 2.0 and 5.5 compare as -1, and equal starts give 0. An argument that is
     * not a PageColumn always yields -1.
     */
    public int compareTo(Object o)
    {
      if(o instanceof PageColumn) {
        PageColumn pc = (PageColumn)o;
        if(start < pc.start) { 
          return -1; 
        } else if (start > pc.start) {
          return 1; 
          } 
        return 0;
      }
      return -1;
    }

	void toFile(RandomAccessFile inOut) throws IOException
	{
		int idFont;

		// A missing font is written as id -1. The reading constructor passes that id to getId
		// unchanged.
		if(font!=null) {
			idFont=gf.getClient().setId(font);
		} else {
			idFont=-1;
		}

		inOut.writeBoolean(pComma);
		inOut.writeFloat(start);
		inOut.writeFloat(indent);
		inOut.writeFloat(separation);
		inOut.writeInt(idFont);
		inOut.writeInt(unit);
		inOut.writeChar(align);
        inOut.writeBoolean(transparency);
	}

    public boolean getPComma()
    {
      return pComma;
    }

    public float getStart()
    {
      return start;
    }
    
    public float getIndent()
    {
      return indent;
    }
    
    public float getSeparation()
    {
      return separation;
    }
    
    public Font getFont()
    {
      return font;
    }
    
    public int getUnit()
    {
      return unit;
    }
    
    public char getAlign()
    {
      return align;
    }

    public boolean getTransparency()
    {
      return transparency;
    }
}
