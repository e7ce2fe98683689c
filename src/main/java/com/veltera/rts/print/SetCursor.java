/*
 * Records a cursor-move command for the print spool and, when played back, moves the PrintContext
 * pen to it. A position is either in page units or, with the cells flag, in character cells
 * measured from the current font. Direct construction also updates class-wide last-position fields
 * and keeps their earlier values, so callers can read both the previous and the latest cursor.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class      SetCursor
   extends       PrintCommand  {

   private static double lastX   = 0.0;
   private static double lastY   = 0.0;
   private static boolean lastCells = false;

   private double        x;
   private double        y;
   private boolean       cells;

   /**
    * Class-wide values as they stood before this instance replaced them; they stay 0 and false for
    * instances read from a file.
    */
   private double        prevX;
   private double        prevY;
   private boolean       prevCells;

   /**
    * The prev fields must be copied before the class-wide fields are overwritten, or they would
    * hold the new position.
    */
   private void init(double lx, double ly, boolean lcells) {
      prevX = lastX;
      prevY = lastY;
      prevCells = lastCells;
      x       = lx;
      lastX   = lx;
      y       = ly;
      lastY   = ly;
      cells   = lcells;
      lastCells = lcells;
   }

   public SetCursor(GuiFactory gf, double lx, double ly, boolean lcells)  {
      super(gf, CMD_SET_CURSOR);
      init(lx, ly, lcells);
   }

   /**
    * Reads in toFile's order, two doubles then a boolean, and leaves the class-wide fields
    * untouched.
    */
   public SetCursor(GuiFactory gf, RandomAccessFile inOut) throws IOException {
      super(gf, CMD_SET_CURSOR);
      x     = inOut.readDouble();
      y     = inOut.readDouble();
      cells = inOut.readBoolean();
   }

   void toFile(RandomAccessFile inOut) throws IOException {
      inOut.writeDouble(x);
      inOut.writeDouble(y);
      inOut.writeBoolean(cells);
   }

   /**
    * Is the writing going to be ok or may we have a jam?
    */
   public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      // print never uses g2d, so passing null gives the same pen move as a real run.
      return print(pc, null, pf);
   }

   public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      // Cell mode needs pc.font and pc.frc already set; e.g. x = 3 with an advance of 7.2 for "0"
      // puts the pen at x 21.6.
      if (cells) {
         TextLayout layout  = new TextLayout("0", pc.font, pc.frc);
         float      fh      = getCellHeight(pc, layout);
         float      fw      = layout.getAdvance();
         pc.pen.x = (float)(x * fw);
         pc.pen.y = (float)(y * fh);
      }
      else {
         pc.pen.x = (float)x;
         pc.pen.y = (float)y;
      }
      return true;
   }   /*print*/
   public double getPrevX() { return prevX; }
   public double getPrevY() { return prevY; }
   public boolean getPrevCells() { return prevCells; }
   public static double getLastX() { return lastX; }
   public static double getLastY() { return lastY; }
   public static boolean getLastCells() { return lastCells; }
}  /*SetCursor*/
