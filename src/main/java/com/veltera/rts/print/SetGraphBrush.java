/*
 * Records a graph brush change for the print spool; playback installs a brush built from a style
 * code and colour into the PrintContext. In the file the colour is kept as one packed ARGB int.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class      SetGraphBrush
   extends       PrintCommand  {

   private Color      color;
   private int        style;
   private GraphBrush brush;

   public SetGraphBrush(GuiFactory gf, int type, Color col)  {
      super(gf, CMD_SET_GRAPH_BRUSH);
      style  = type;
      // A null colour is stored as opaque black, so toFile can always call getRGB.
      color = col != null ? col : new Color(0, 0, 0);
      brush  = new GraphBrush(type, col);
   }

   public SetGraphBrush(GuiFactory gf, RandomAccessFile inOut) throws IOException {
      super(gf, CMD_SET_GRAPH_BRUSH);
      style      = inOut.readInt();
      // The true flag keeps the alpha byte that getRGB wrote.
      color     = new Color(inOut.readInt(), true);
      brush      = new GraphBrush(style, color);
   }

   void toFile(RandomAccessFile inOut) throws IOException {
      inOut.writeInt(style);
      inOut.writeInt(color.getRGB());
   }

   /**
    * Is the writing going to be ok or may we have a jam?
    */
   public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      return print(pc, g2d, pf);
   }

   public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      pc.graphBrush = brush;
      return true;
   }
}  /*SetGraphBrush*/
