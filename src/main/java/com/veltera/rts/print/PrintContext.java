/*
 * Carries the mutable drawing state that print commands read and move: pen position, font, colors
 * and an optional column layout. Commands advance the pen and test it against the page height.
 */
package com.veltera.rts.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;

public class PrintContext implements Cloneable {
    /**
     * Left margin fixed at construction; resetX puts the pen back here at each new line.
     */
    private final float x0; //starting x position of the pen
    Point2D.Float pen;
    FontRenderContext frc;
    Color color;
    Color background;
    Font font;

    GraphPen graphPen;
    GraphBrush graphBrush;

    int[] dataCols;
    PageColumn[] pgCols;

    float advancing;

    PrintContext(Point2D.Float pos,
                 Font f,
                 FontRenderContext frc,
                 Color color) {
        this(pos, f, frc, color, null, null, null, null, null);
    }

    PrintContext(Point2D.Float pos,
                 Font f, FontRenderContext frc,
                 Color color,
                 Color background,
                 GraphPen graphPen,
                 GraphBrush graphBrush,
                 int[] dataCols,
                 PageColumn[] pgCols) {
        x0 = pos.x;
        // A fresh point, so moving the pen never moves the caller's pos.
        pen = new Point2D.Float(pos.x, pos.y);
        this.font = f;
        this.frc = frc;
        this.color = color;
        this.background = background;
        this.graphPen = graphPen;
        this.graphBrush = graphBrush;
        this.dataCols = dataCols;
        this.pgCols = pgCols;
        advancing = 0;
    }

    /**
     * The copy's left margin is the source's current pen x, not its x0. Font, colors and both
     * column arrays are shared references, so sorting pgCols through one context reorders it for
     * the other too.
     */
    PrintContext(PrintContext pc) {
        this(pc.pen, pc.font, pc.frc, pc.color, pc.background,
             pc.graphPen, pc.graphBrush, pc.dataCols, pc.pgCols);
        advancing = pc.advancing;
    }

    public void resetX() {
        pen.x = x0;
    }

    public boolean isBackgroundSet() {
        // White counts as no background, the same as null.
        return background != null && !background.equals(Color.white);
    }
}
