/*
 * Marks a page break in the spool. It carries no data, and its print returns false, while every
 * other command in this package's files shown here returns true.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class      SetNewPage
   extends       PrintCommand  {

   private       Font font;

   public SetNewPage(GuiFactory gf)  {
      super(gf, CMD_SET_NEW_PAGE);
   }

   public SetNewPage(GuiFactory gf, RandomAccessFile inOut) throws IOException {
      this(gf);
   }

   /**
    * Empty, because the command has no payload; the file constructor reads nothing to match.
    */
   void toFile(RandomAccessFile inOut) throws IOException {
   }

   /**
    * Is the writing going to be ok or may we have a jam?
    */
   public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      return print(pc, g2d, pf);
   }

   public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      // testPrint delegates here, so test runs see false as well.
      return false;
   }   /*print*/
}  /*SetNewPage*/
