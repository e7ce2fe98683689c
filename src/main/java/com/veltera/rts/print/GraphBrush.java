package com.veltera.rts.print;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * The <b>GraphBrush</b> object is used to fill the object drawn by the printer
 * extended dialog.
 */
public class GraphBrush implements Cloneable, Serializable
{
	/**
	 * Default solid.
	 */
	public final static int SOLID = 0;

	/**
	 * Transparent brush.
	 */
	public final static int NULL = 1;

	/**
	 * Backward diagonal hatch. 
	 */
	public final static int BDIAGONAL = 2;

	/**
	 * Cross hatch.
	 */
	public final static int CROSS = 3;

	/**
	 * Diagonal cross hatch.
	 */
	public final static int DIAGCROSS = 4;

	/**
	 * Forward diagonal hatch.
	 */
	public final static int FDIAGONAL = 5;

	/**
	 * Horizontal hatch pattern.
	 */
	public final static int HORIZONTAL = 6;

	/**
	 * Vertical hatch.
	 */
	public final static int VERTICAL = 7;

	/**
	 * Fill with dark gray.
	 */
	public final static int DKGRAY = 8;

	/**
	 * Fill with gray.
	 */
	public final static int GRAY = 9;

	/**
	 * Fill with light gray.
	 */
	public final static int LTGRAY = 10;

	private Paint brush;

	private Color color;

	/**
	 * NULL and unknown styles leave brush null, and DrawGraph then skips the fill.
	 */
	public GraphBrush(int style, Color color)
	{
		switch (style) {
		case LTGRAY :
			// The gray styles ignore the color argument.
			brush = Color.lightGray;
			break;
		case GRAY :
			brush = Color.gray;
			break;
		case DKGRAY :
			brush = Color.darkGray;
			break;
		case SOLID :
			brush = color;
			break;
		case BDIAGONAL :
		case CROSS :
		case DIAGCROSS :
		case FDIAGONAL :
		case HORIZONTAL :
		case VERTICAL :
			// Hatch styles draw a 5x5 tile with a white background. Lines run from edge to edge so
			// that adjoining tiles join up, and the fill covers whatever is underneath.
			Rectangle area = new Rectangle(0, 0, 5, 5);
			BufferedImage image = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setColor(Color.white);
			graphics.fill(area);
			graphics.setColor(color);

			switch (style) {
			case BDIAGONAL :
				graphics.drawLine(0, 4, 4, 0);
				break;
			case CROSS :
				graphics.drawLine(0, 2, 4, 2);
				graphics.drawLine(2, 0, 2, 4);
				break;
			case DIAGCROSS :
				graphics.drawLine(0, 0, 4, 4);
				graphics.drawLine(0, 4, 4, 0);
				break;
			case FDIAGONAL :
				graphics.drawLine(0, 0, 4, 4);
				break;
			case HORIZONTAL :
				graphics.drawLine(0, 2, 4, 2);
				break;
			case VERTICAL :
				graphics.drawLine(2, 0, 2, 4);
				break;
			default :
				break;
			}
			brush = new TexturePaint(image, area);
		}
	}

    public Paint getPaint()
    {
      return brush;
    }
}
