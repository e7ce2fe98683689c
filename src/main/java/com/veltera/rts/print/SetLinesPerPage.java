/*
 * Records a lines-per-page setting; playback turns it into a line advance in the PrintContext,
 * measured against the current font and the page's printable height.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class      SetLinesPerPage
   extends       PrintCommand  {

   private int   lines;

   public SetLinesPerPage(GuiFactory gf, int nLines)  {
      super(gf, CMD_SET_LINES_PER_PAGE);
      lines   = nLines;
   }

   public SetLinesPerPage(GuiFactory gf, RandomAccessFile inOut) throws IOException {
      super(gf, CMD_SET_LINES_PER_PAGE);
      lines = inOut.readInt();
   }

   void toFile(RandomAccessFile inOut) throws IOException {
      inOut.writeInt(lines);
   }

   /**
    * Is the writing going to be ok or may we have a jam?
    */
   public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      return print(pc, g2d, pf);
   }

   public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      TextLayout layout  = new TextLayout("0", pc.font, pc.frc);
      float      height  = layout.getAscent() + layout.getDescent() +
                           layout.getLeading();
      // Leaves room for one line's own height, then spreads the rest over lines - 1 gaps; e.g. 720
      // printable, a 12-point line and 60 lines give 708 / 59 = 12.
      height = (float)((pf.getImageableHeight()-height)/(lines-1));
      pc.advancing = height;
      return true;
   }   /*print*/
}  /*SetLinesPerPage*/
