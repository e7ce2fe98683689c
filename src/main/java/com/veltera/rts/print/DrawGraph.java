/*
 * Holds one shape-drawing command: a rectangle, round rectangle or line given by two corner
 * points. It can write itself to a RandomAccessFile, read itself back, and draw onto a Graphics2D
 * using the fill brush and outline pen held in the PrintContext. When cells is set, the
 * coordinates count character cells. They are scaled by the advance of "0" in the current font and
 * by the cell height from getCellHeight. testPrint only reports success and draws nothing.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The <b>DrawGraph</b> class is the print command that draws graphic 
 * primitives (rectangles, round rectangles and lines).
 * 
 */
public class DrawGraph extends PrintCommand
{
	/**
	 * The arc radius coefficient, used to calculate the arc radius based on the 
	 * smallest rectangle side (10%).
	 */
	public final static double ARC_COEFF = 0.1f;

	/**
	 * Rectangle shape
	 */
	public final static int RECTANGLE = 0x01;

	/**
	 * Round rectangle shape
	 */
	public final static int ROUND_RECTANGLE = 0x02;

	/**
	 * Line shape
	 */
	public final static int LINE = 0x03;

	/**
	 * Mask used to separate the shape flags.
	 */
	public final static int SHAPE_MASK = 0x0F;

	/**
	 * Fill only. In case of filled shape, draw only the fill area.
	 */
	public final static int FILL_ONLY = 0x10;

	private final int shape;

	private final double startX, startY, stopX, stopY;

    private final boolean cells;

    public DrawGraph(GuiFactory gf, int shape, double startX, double startY, 
                     double stopX, double stopY, boolean cells)
	{
		super(gf, CMD_DRAW_GRAPH); 
		this.shape = shape;
		// Lines keep the direction they were given. For other shapes each axis is swapped where
		// needed so start is never above stop, which keeps the widths x2-x1 and y2-y1
		// non-negative; for example, startX 8 and stopX 3 become 3 and 8, giving a width of 5.
		if (shape == LINE) {
          this.startX = startX;
          this.stopX = stopX;
          this.startY = startY;
          this.stopY = stopY;
        } else {
          if (startX <= stopX) {
			this.startX = startX;
			this.stopX = stopX;
          } else {
			this.startX = stopX;
			this.stopX = startX;
          }
          if (startY <= stopY) {
			this.startY = startY;
			this.stopY = stopY;
          } else {
			this.startY = stopY;
			this.stopY = startY;
          }
        }
        this.cells = cells;
	}

	/**
	 * Reads the fields in the same order toFile writes them (int shape, four doubles, then the
	 * cells boolean), so the two methods must change together.
	 */
	DrawGraph(GuiFactory gf, RandomAccessFile inOut) throws IOException
	{
		super(gf, CMD_DRAW_GRAPH);
		shape = inOut.readInt();
		startX = inOut.readDouble();
		startY = inOut.readDouble();
		stopX = inOut.readDouble();
		stopY = inOut.readDouble();
        cells = inOut.readBoolean();
	}

	void toFile(RandomAccessFile inOut) throws IOException
	{
		inOut.writeInt(shape);
		inOut.writeDouble(startX);
		inOut.writeDouble(startY);
		inOut.writeDouble(stopX);
		inOut.writeDouble(stopY);
        inOut.writeBoolean(cells);
	}

	/**
	 * Passing a null graphics makes print skip all drawing and just return true.
	 */
	public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf)
	{
		return print(pc, (Graphics2D)null, pf);
	}

	public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf)
	{
		if (g2d != null) {
			if (cells) {
              FontRenderContext frc = g2d.getFontRenderContext();
              TextLayout layout = new TextLayout("0", g2d.getFont(), frc);
              // fw and fh convert cell units to drawing units. For a box 0..10 by 0..2 cells with
              // fw 7 and fh 12, the sides are 70 and 24 and the arc radius is min(70, 24) * 0.1 =
              // 2.4.
              float fh = this.getCellHeight(pc, layout);
              float fw = layout.getAdvance();
              double arcR = Math.min((stopX-startX)*fw, (stopY-startY)*fh);
              arcR *= ARC_COEFF;
              draw(g2d, shape, startX*fw, startY*fh, stopX*fw, stopY*fh, arcR, arcR, pc); 
            } else {
              // The arc radius is 10% of the shorter side; only ROUND_RECTANGLE uses it.
              double arcR = Math.min(stopX-startX, stopY-startY) * ARC_COEFF;
              draw(g2d, shape, startX, startY, stopX, stopY, arcR, arcR, pc); 
            }
		}
		return true;
	}

	private static void draw(Graphics2D g2d, int shape, 
                            double x1, double y1, double x2, double y2,
                            double arcW, double arcH, PrintContext pc)
	{
		Shape rect = null;
		Color saveColor = g2d.getColor();
		// The FILL_ONLY bit is read before masking. The mask then leaves only the low four bits to
		// pick the shape, and an unknown value leaves rect null so nothing is drawn.
		boolean drawBorder = ((shape&FILL_ONLY) == 0);

		shape &= SHAPE_MASK;
		switch (shape) {
			case RECTANGLE :
				rect = new Rectangle2D.Double(x1, y1, x2-x1, y2-y1);
			break;

			case ROUND_RECTANGLE :
				rect = new RoundRectangle2D.Double(x1, y1, x2-x1, y2-y1, arcW, arcH);
			break;

            case LINE : 
				rect = new Line2D.Double(x1, y1, x2, y2);
            break; 

            default: 
            break; 
        }

		if (rect != null) {
			// The fill goes first so the outline is drawn on top of it. A brush whose paint is a
			// Color with zero alpha is not filled.
			if (pc.graphBrush != null && pc.graphBrush.getPaint() != null) { 
				Paint p=pc.graphBrush.getPaint();
				if(!(p instanceof Color) || ((Color)p).getAlpha()>0) {
					g2d.setPaint(pc.graphBrush.getPaint());
					g2d.fill (rect);
				}
			}
			if (drawBorder) {
				// A pen whose stroke is null, as the NULL pen style gives, suppresses the outline.
				// With no pen at all, a black outline is drawn using whatever stroke g2d already
				// has.
				if (pc.graphPen != null) {
					if(pc.graphPen.getStroke()!=null) {
						g2d.setStroke (pc.graphPen.getStroke());
						g2d.setColor(pc.graphPen.getColor());
						g2d.draw (rect);
					}
				} else {
					g2d.setColor(new Color(0, 0, 0));
					g2d.draw (rect);
				}
			}
		}
        // Only the color is put back; a stroke set by the pen stays on g2d.
        g2d.setColor(saveColor);
	}
}
