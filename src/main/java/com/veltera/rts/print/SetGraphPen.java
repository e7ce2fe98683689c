/*
 * Records a graph pen change for the print spool; playback installs a pen built from a style code,
 * width and colour into the PrintContext. The file holds the style as an int, the width as a
 * double and the colour as one packed ARGB int.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class      SetGraphPen
   extends       PrintCommand  {

   private Color     color;
   private int       style;
   private double    width;
   private GraphPen  pen;

   public SetGraphPen(GuiFactory gf, int type, double w, Color col)  {
      super(gf, CMD_SET_GRAPH_PEN);
      style  = type;
      width  = w;
      // A null colour is stored as opaque black, so toFile can always call getRGB.
      color = col != null ? col : new Color(0, 0, 0);
      pen    = new GraphPen(type, w, col);
   }
   public SetGraphPen(GuiFactory gf, RandomAccessFile inOut) throws IOException {
      super(gf, CMD_SET_GRAPH_PEN);
      style      = inOut.readInt();
      width      = inOut.readDouble();
      // The true flag keeps the alpha byte that getRGB wrote, so transparency survives the round
      // trip.
      color     = new Color(inOut.readInt(), true);
      pen        = new GraphPen(style, width, color);
   }

   void toFile(RandomAccessFile inOut) throws IOException {
      inOut.writeInt(style);
      inOut.writeDouble(width);
      inOut.writeInt(color.getRGB());
   }

   /**
    * Is the writing going to be ok or may we have a jam?
    */
   public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      return print(pc, g2d, pf);
   }

   public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      pc.graphPen = pen;
      return true;
   }
}  /*SetGraphPen*/
