/*
 * Keeps a pen style, width and color for outlining shapes, and builds a new BasicStroke from them
 * on every getStroke call. DrawGraph treats a null stroke as "draw no outline".
 */
package com.veltera.rts.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.io.Serializable;

/**
 * The <b>GraphPen</b> object is used to draw around the object drawn by the 
 * printer extended dialog.
 * 
 */

public class GraphPen implements Cloneable, Serializable
{
    /**
	 * Default solid.
	 */
	public final static int SOLID = 0;

	/**
	 * Dash pattern.
	 */
	public final static int DASH = 1;

	/**
	 * Dot pattern.
	 */
	public final static int DOT = 2;

	/**
	 * Dash-dot pattern.
	 */
	public final static int DASHDOT = 3;

	/**
	 * Dash-dot-dot pattern.
	 */
	public final static int DASHDOTDOT = 4;

	/**
	 * No pen.
	 */
	public final static int NULL = 5;

	/**
	 * Inside frame; drawn as a solid line.
	 */
	public final static int INSIDEFRAME = 6;

	private BasicStroke stroke;

	private Color color;

    private int  style;
    private double width;

	public GraphPen(int style, double width, Color color)
	{
        this.style = style;
        this.width = width;
        this.color = color;
	}

    public Stroke getStroke()
    {
      BasicStroke result; 
      // The dash arrays alternate on and off lengths in user units, with phase 0 and miter limit
      // 10. For example, DASHDOT repeats 9 on, 9 off, 1 on, 9 off. These lengths do not grow with
      // the pen width.
      switch(style) {
        case DASH :
          result = new BasicStroke((float)width, BasicStroke.CAP_BUTT, 
                              BasicStroke.JOIN_MITER,10, new float[] { 10 }, 0);
        break;

        case DOT :
          result = new BasicStroke((float)width, BasicStroke.CAP_BUTT, 
                              BasicStroke.JOIN_MITER,10, new float[] { 1,1 }, 0);
        break;

        case DASHDOT :
          result = new BasicStroke((float)width, BasicStroke.CAP_BUTT, 
                              BasicStroke.JOIN_MITER,10, new float[] {9,9,1,9}, 0);
        break;

        case DASHDOTDOT:
          result = new BasicStroke((float)width, BasicStroke.CAP_BUTT, 
                              BasicStroke.JOIN_MITER,10, 
                              new float[] {9,9,1,9,1,9}, 0);
        break;

		// The NULL style yields no stroke, which callers must check before calling setStroke.
		case NULL :
          result = null;
        break;

        case INSIDEFRAME:
        case SOLID :
        // INSIDEFRAME, SOLID and any unknown style code all get a plain continuous stroke of the
        // given width.
        default:
          result = new BasicStroke((float)width);
        break;
      }
      return result;
    }

    public Color getColor()
    {
      return color;
    }
}
