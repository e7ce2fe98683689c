/*
 * Draws a thick line as a stack of one-pixel lines, one for each pixel of the component's height
 * when horizontal or its width when vertical. Each line takes its colour, shading and leading and
 * trailing insets from arrays indexed by its position. Past the end of the colour and shift arrays
 * the last entry is reused; past the end of the shading array the colour is left alone. The
 * setters return this so they can be chained, and main lays out three sample bars over a grid.
 */
package com.veltera.gui.client.awt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This is a versatile AWT component that can be used to draw a bar (line) with
 * any thickness. You can also specify colors (solid or transitional) and
 * styles (solid, dash, dot, dashdot). You can set the position by simply
 * setting the bounds.
 */
public class Bar extends Component {
  
  /**
   * Values for setStyle; SOLID and any unknown value clear the stroke, and the others pick a dash
   * pattern.
   */
  public final static int SOLID = 0;
  public final static int DASH = 1;
  public final static int DOT = 2;
  public final static int DASHDOT = 3;
  public final static int DASHDOTDOT = 4;
  
  /**
   * Orientation for the constructor; only HORIZONTAL makes a horizontal bar, and any other value
   * gives a vertical one.
   */
  public final static int VERTICAL = 0;
  public final static int HORIZONTAL = 1;
  
  private int length;
  private boolean isHorizontal;
  private Color[] colors = new Color[0];
  private int[] shading = new int[0];
  private Object style; /* a Stroke, held as Object since the class may be missing */
  private int positionShift;
  private int[] trailingShift = new int[0];
  private int[] leadingShift = new int[0];

  /**
   * Returns true when BasicStroke cannot be loaded; dashed styles are then skipped and the bar is
   * drawn with the default stroke.
   */
  private static boolean isJ9() {
    try {
      Class.forName("java.awt.BasicStroke");
      return false;
    }
    catch (Throwable ex) {
      return true;
    }
  }
  
  private static final boolean isJ9 = isJ9();

  public Bar() { }
  public Bar(int or) { 
    if (or == HORIZONTAL) isHorizontal = true; 
  }
  
  public Bar setHorizontal() {
    isHorizontal = true;
    return this;
  }
  
  public Bar setVertical() {
    isHorizontal = false;
    return this;
  }
  
  public Bar setColors(Color[] c) {
    colors = c;
    return this;
  }
  
  /**
   * With two colours, i 4 gives colors[1]; with no colours it returns null and paint keeps the
   * current colour.
   */
  private Color getColorAt(int i) {
    Color Return = null;
    if (i < colors.length) Return = colors[i];
    else if (colors.length > 0) Return = colors[colors.length - 1];
    return Return;
  }

  public Bar setShading(int[] s) {
    shading = s;
    return this;
  }
  
  /**
   * Codes: -1 darkens and 1 brightens the current colour, -2 gives black darkened, 2 gives white
   * brightened, and 0 or any other code leaves the colour unchanged.
   */
  private Color getShading(int i, Color Return) {
    if (i < shading.length) {
      switch (shading[i]) {
        case -1: Return = Return.darker(); break;
        case 0: Return = null; break;
        case -2: Return = Color.black.darker(); break;
        case 1: Return = Return.brighter(); break;
        case 2: Return = Color.white.brighter(); break;
      }
    }
    return Return;
  }

  public Bar setLeadingShift(int[] val) {
    leadingShift = val;
    return this;
  }
  
  /**
   * With leadingShift {0,1,2}, i 5 gives 2; an empty array gives 0.
   */
  private int getLeadingShift(int i) {
    int Return = 0;
    if (i < leadingShift.length) Return = leadingShift[i];
    else if (leadingShift.length > 0) Return = leadingShift[leadingShift.length - 1];
    return Return;
  }

  public Bar setTrailingShift(int[] val) {
    trailingShift = val;
    return this;
  }
  
  private int getTrailingShift(int i) {
    int Return = 0;
    if (i < trailingShift.length) Return = trailingShift[i];
    else if (trailingShift.length > 0) Return = trailingShift[trailingShift.length - 1];
    return Return;
  }

  /**
   * On the dashed branches without BasicStroke, the earlier style is left as it was.
   */
  public Bar setStyle(int s) {

    switch (s) {
    case DASH:
    case DOT:
    case DASHDOT:
    case DASHDOTDOT:
      if (!isJ9) {
      switch (s) {
      case DASH: 
          style = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
                      10.0f, new float[] {10.0f}, 0.0f); 
          break;
        case DOT: 
          style = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
                      10.0f, new float[] {1.0f, 1.0f}, 0.0f); 
          break;
        case DASHDOT: 
          style = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
                      10.0f, new float[] {9.0f, 9.0f, 1.0f, 9.0f}, 0.0f); 
          break;
        case DASHDOTDOT: 
          style = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 
                      10.0f, new float[] {9.0f, 9.0f, 1.0f, 9.0f, 1.0f, 9.0f}, 0.0f); 
          break;
        }
      }
      break;
    default:
      style = null;
    }
    return this;
  }
  
  @Override
  public void paint(Graphics g1) {
    Graphics2D g = (Graphics2D)g1;
    Color defColor = g.getColor();
    Dimension d = getSize();
    if (style != null) g.setStroke((Stroke)style);
    if (isHorizontal) {
      // Row i runs from x = leadingShift(i) to width - trailingShift(i) - 1; with width 100 and
      // both shifts 3 it covers x 3 to 96.
      int thickness = d.height;
      for (int i = 0; i < thickness; i++) {
        Color c;
        if ((c = getColorAt(i)) != null) g.setColor(c);
        // Shading applies to the colour already set, so with an empty colour array the changes
        // build up from row to row.
        if ((c = getShading(i, g.getColor())) != null) g.setColor(c);
        g.drawLine(getLeadingShift(i), i, d.width - getTrailingShift(i) - 1, i);
      }
    }
    else {
      int thickness = d.width;
      for (int i = 0; i < thickness; i++) {
        Color c;
        if ((c = getColorAt(i)) != null) g.setColor(c);
        if ((c = getShading(i, g.getColor())) != null) g.setColor(c);
        g.drawLine(i, getLeadingShift(i), i, d.height - getTrailingShift(i) - 1);
      }
    }
    g.setColor(defColor);
  }
  
  /**
   * Opens a frame with a 10-pixel cyan grid and null layout, so each bar sits exactly at the
   * bounds given to it.
   */
  public static void main(String[] argv) {
    final Frame f = new Frame("Bar Test") {
        @Override
        public void paint(Graphics g) {
          Dimension size = getSize();
          int cw = 10, ch = 10;
          g.setColor(Color.cyan);
          for(int i = cw; i <= size.width; i += cw) 
            g.drawLine(i, 0, i, size.height - 1);
          for(int j = ch; j < size.height; j += ch) 
            g.drawLine(0, j, size.width - 1, j);
          super.paint(g);
        }
      };
    
    f.setLayout(null);
    f.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosed(WindowEvent evt) {
          synchronized (f) { f.notify(); }
        }
        @Override
        public void windowClosing(WindowEvent evt) {
          f.dispose();
        }
      });

    f.setBounds(10, 10, 640, 480);
    f.setBackground(Color.white);
    // Horizontal 100 by 5 bar: five rows, each one pixel shorter at both ends than the one above,
    // fading from black to yellow.
    Bar bar = new Bar(1);
    bar.setColors(new Color[] { 
      Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.yellow })
       .setLeadingShift(new int[] { 0, 1, 2, 3, 4 })
       .setTrailingShift(new int[] { 0, 1, 2, 3, 4 })
       .setStyle(DASHDOT);
    bar.setBounds(50, 50, 100, 5);
    f.add(bar);
    
    bar = new Bar(0);
    bar.setColors(new Color[] { 
      Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.yellow })
       .setLeadingShift(new int[] { 0, 1, 2, 3, 4 })
       .setTrailingShift(new int[] { 0, 1, 2, 3, 4 })
       .setStyle(DASHDOT);
    bar.setBounds(70, 70, 5, 100);
    f.add(bar);
    
    // One green colour, reapplied for every row, with shading -2,-1,0,1,2 gives dark black, darker
    // green, plain green, brighter green and white across the five columns.
    bar = new Bar(0);
    bar.setColors(new Color[] { 
      new Color(0, 127, 0) })
       .setLeadingShift(new int[] { 0, 1, 2, 3, 4 })
       .setTrailingShift(new int[] { 0, 1, 2, 3, 4 })
       .setShading(new int[] { -2, -1, 0, 1, 2 })
       .setStyle(DASHDOT);
    bar.setBounds(90, 90, 5, 100);
    f.add(bar);

    f.setVisible(true);
  }
}
