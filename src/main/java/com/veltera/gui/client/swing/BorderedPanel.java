/*
 * Paints an optional two-color linear gradient behind the panel's children and, when the panel
 * belongs to a window with a grid value of zero or more, a dotted cell grid over that gradient.
 * The gradient settings and the grid value are copied from the window once, in the constructor;
 * setGradient replaces the gradient settings later and repaints. paintComponent runs the
 * superclass painting first, then the gradient fill, then the grid. The grid spacing comes from
 * the window's cell width and height, and the paint, stroke and color are put back after each
 * step.
 */
package com.veltera.gui.client.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.JPanel;

/// BorderedPanel JPanel extension: This class implements a JPanel
/// with gradient background functionalities. 
/// It also draws the Win3 grid of the parent window when requested.
public class BorderedPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;

    final static int GRADIENT_NORTH_TO_SOUTH                  = 0;
    final static int GRADIENT_NORTHEAST_TO_SOUTHWEST          = 1;
    final static int GRADIENT_EAST_TO_WEST                    = 2;
    final static int GRADIENT_SOUTHEAST_TO_NORTHWEST          = 3;
    final static int GRADIENT_SOUTH_TO_NORTH                  = 4;
    final static int GRADIENT_SOUTHWEST_TO_NORTHEAST          = 5;
    final static int GRADIENT_WEST_TO_EAST                    = 6;
    final static int GRADIENT_NORTHWEST_TO_SOUTHEAST          = 7;
  

	Image offscreen;
  	boolean paintSW;
	/**
	 * Source of the cell width and height for the grid; while it is null no grid is drawn.
	 */
	RemoteBaseGUIWindow parentDW;

	// Grid value taken from the parent window; negative means no grid is drawn
	private int win3grid = -1;

    /**
     * A value of -1 means no orientation was chosen; paintComponent treats any negative value as
     * north to south.
     */
    private int gradientOrientation = -1;
	private Color gradientColor1;
	private Color gradientColor2;
	
	/**
	 * With a null window, win3grid stays -1 and both gradient colors stay null, so only the
	 * superclass painting happens until setGradient is called.
	 */
	public BorderedPanel(RemoteBaseGUIWindow dw,boolean sw) {
		super();
		parentDW=dw;	
		paintSW=sw;	
		if (dw != null) {
			win3grid = dw.win3_grid;
            gradientOrientation = dw.gradientOrientation;
            gradientColor1 = dw.gradientColor1;
            gradientColor2 = dw.gradientColor2;
		}
	}

	public BorderedPanel(boolean sw) {
		this((RemoteDisplayWindow)null,sw);
	}

	/**
	 * Only the window used for cell sizes changes; the grid value and gradient copied in the
	 * constructor are not reloaded.
	 */
	void setParent(RemoteBaseGUIWindow dw) {
		parentDW = dw;
	}


	/**
	 * The preferred size is the current size, so a layout keeps whatever bounds were set.
	 */
	public Dimension getPreferredSize() {
		return getSize();
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		Color gc1 = null;
		Color gc2 = null;
        int go = gradientOrientation;
        GradientPaint gp;
		boolean paintGradient = false;
		
		gc1 = gradientColor1;
		gc2 = gradientColor2;
		
		// One color is enough to turn the gradient on, and a missing color becomes black. For
		// example, only gradientColor2 white with orientation -1 gives black on the top row fading
		// to white on the bottom row.
		if (gc1 != null || gc2 != null) {
			paintGradient = true;
			if (go < 0) {
				// Default gradient
				go = GRADIENT_NORTH_TO_SOUTH;
			}
			if (gc1 == null) {
				gc1 = Color.black;
			}
			if (gc2 == null) {
				gc2 = Color.black;
			}
		}
		    
        if (paintGradient) {
            switch (go) {
                case GRADIENT_NORTHEAST_TO_SOUTHWEST :
                    // gc1 sits at the start point and gc2 at the end point. Corners use width-1
                    // and height-1 so the end color lands on the last pixel. The default case
                    // covers 0 and any unknown value as top to bottom.
                    gp = new GradientPaint(getWidth()-1, 0, gc1, 0, getHeight()-1, gc2);
                    break;
                case GRADIENT_EAST_TO_WEST :
                    gp = new GradientPaint(getWidth()-1, 0, gc1, 0, 0, gc2);
                    break;
                case GRADIENT_SOUTHEAST_TO_NORTHWEST :
                    gp = new GradientPaint(getWidth()-1, getHeight()-1, gc1, 0, 0, gc2);
                    break;
                case GRADIENT_SOUTH_TO_NORTH :
                    gp = new GradientPaint(0, getHeight()-1, gc1, 0, 0, gc2);
                    break;
                case GRADIENT_SOUTHWEST_TO_NORTHEAST :
                    gp = new GradientPaint(0, getHeight()-1, gc1, getWidth()-1, 0, gc2);
                    break;
                case GRADIENT_WEST_TO_EAST :
                    gp = new GradientPaint(0, 0, gc1, getWidth()-1, 0, gc2);
                    break;
                case GRADIENT_NORTHWEST_TO_SOUTHEAST :
                    gp = new GradientPaint(0, 0, gc1, getWidth()-1, getHeight()-1, gc2);
                    break;  
                default :
                    gp = new GradientPaint(0, 0, gc1, 0, getHeight()-1, gc2);
            }
            // The previous paint is restored so that the grid and child components are not drawn
            // with the gradient.
            Paint p = g2d.getPaint();
            g2d.setPaint(gp);
            g2d.fill(new Rectangle(0, 0, getWidth(), getHeight()));
            g2d.setPaint(p);
        }

        // Here, if panel contains a Grid window bound, display the grid
		if (parentDW != null && win3grid >= 0) {
			// The color checks go from 7 down to 2 and the first divisor that matches wins: 14 and
			// 0 give yellow, and 12 gives magenta because 12 % 7 is not 0. Values such as 1 or 11,
			// which none of them divide, keep the current color.
			Color orig = g.getColor();
			
			// The grid color depends on the win3grid value
			if (win3grid % 7 == 0)
				g.setColor(Color.yellow);
			else if (win3grid % 6 == 0)
				g.setColor(Color.magenta);
			else if (win3grid % 5 == 0)
				g.setColor(Color.red);
			else if (win3grid % 4 == 0)
				g.setColor(Color.cyan);
			else if (win3grid % 3 == 0)
				g.setColor(Color.green);
			else if (win3grid % 2 == 0)
				g.setColor(Color.blue);
	
			
			// Set a dotted line pen
			// Used only for drawing the grid 
            BasicStroke dash = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 0, 10, new float[] { 4f }, 0);
            // The saved stroke is restored at the end. It is also the solid pen for every tenth
            // vertical line and every fifth horizontal line.
            Stroke def = g2d.getStroke();

			Dimension size = getSize();
			int cw = parentDW.getCellWidth();
			int ch = parentDW.getCellHeight();
			int i = cw;
			int idx = 1;
			// Vertical lines fall at x = cw, 2cw, and so on, up to and including the width. idx
			// starts at 1, so with cw 10 the lines at x 100 and 200 are solid. Horizontal lines
			// stop before the height, and with ch 10 the lines at y 50 and 100 are solid.
			while (i <= size.width) { // Draw N-S full lines (vertical lines)
                g2d.setStroke(idx % 10 > 0 ? dash : def);
				g.drawLine(i, 0, i, size.height - 1);
				i += cw;
				idx++;
			}
			i = ch;
			idx = 1;
			while (i < size.height) { // Draw W-E full lines (horizontal lines)
                g2d.setStroke(idx % 5 > 0 ? dash : def);
				g.drawLine(0, i, size.width - 1, i);
				i += ch;
				idx++;
			}
			g2d.setStroke(def);
			g.setColor(orig);
		}
	}

    /**
     * Passing null for both colors turns the gradient off on the next paint.
     */
    public void setGradient(int orientation, Color color1, Color color2) {
        gradientOrientation = orientation;
        gradientColor1 = color1;
        gradientColor2 = color2;
        repaint();
    }
}
