/*
 * Records a font change for the print spool and, on playback, applies it to both the Graphics2D
 * and the PrintContext. In a spool file the font travels as an integer id that the GUI client
 * hands out on write and resolves on read.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AbstractGuiFactoryImpl;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class      SetFont
   extends       PrintCommand  {

   private       Font font;

   public SetFont(GuiFactory gf, Font f)  {
      super(gf, CMD_SET_FONT);
      font = f;
   }

   public SetFont(GuiFactory gf, RandomAccessFile inOut) throws IOException {
      super(gf, CMD_SET_FONT);
      int idFont = inOut.readInt();
      // The factory must be an AbstractGuiFactoryImpl here, or the cast throws ClassCastException.
      font = (Font)((AbstractGuiFactoryImpl)gf).
        getClient().getId(idFont);
   }

   void toFile(RandomAccessFile inOut) throws IOException {
      int idFont;
      // A null font is written as id -1.
      if (font != null) {
         idFont = gf.getClient().setId(font);
      }
      else {
         idFont = -1;
      }
      inOut.writeInt(idFont);
   }

   /**
    * Is the writing going to be ok or may we have a jam?
    */
   @Override
   public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      return print(pc, g2d, pf);
   }

   @Override
   public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      g2d.setFont(font);
      pc.font = font;
      // The render context is taken from g2d after the font change so that later text measurements
      // use it.
      pc.frc  = g2d.getFontRenderContext();
      return true;
   }   /*print*/
}  /*SetFont*/
