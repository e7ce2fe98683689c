/*
 * Builds and replays page column layouts for printing. Columns accumulate in a class-wide array
 * keyed by start position and unit: a direct construction either replaces the column with the same
 * key or appends a new one, and the no-argument constructor clears the set. Each instance keeps
 * its own array copy, which print installs into the PrintContext.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class      SetPageColumns
   extends       PrintCommand  {

   private PageColumn[]       myCols;
   private static PageColumn[] classCols;

   public SetPageColumns(GuiFactory gf, boolean pComma, double start, double indent,
                  double separation, Font font, int unit, char align,
		  boolean transparency) {
      super(gf, CMD_SET_PAGE_COLUMNS);
      int i, j;
      j = 0;
      i = classCols == null ? 0 : classCols.length;
      // Looks for a column with exactly equal start and unit; e.g. with starts 10 and 40 in unit
      // 0, start 40 unit 0 replaces index 1, while start 40 unit 1 appends a third column.
      for (; j < i; j++) {
         if (classCols[j].getStart() == start &&
             classCols[j].getUnit() == unit) {
            break;
         }
      }
      if (j == i) { //append column
         // A new array each time means earlier instances keep their own column lists, although
         // they share the PageColumn objects.
         myCols = new PageColumn[i + 1];
         for (j = 0; j < i; j++) {
            myCols[j] = classCols[j];
         }
         myCols[j] = new PageColumn(gf, pComma, (float)start, (float)indent,
                                    (float)separation, font, unit, align,
				    transparency);
      }
      else {         //replace column
         myCols = new PageColumn[i];
         for (int k = 0; k < i; k++) {
            myCols[k] = classCols[k];
         }
         myCols[j] = new PageColumn(gf, pComma, (float)start, (float)indent,
                                    (float)separation, font, unit, align,
				    transparency);
      }
      classCols = myCols;
   }

   public SetPageColumns(GuiFactory gf) {
      super(gf, CMD_SET_PAGE_COLUMNS);
      classCols = myCols = null;
   }

   /**
    * Unlike SetDataColumns, reading from a file does not touch the class-wide set; a length of -1
    * leaves myCols null.
    */
   public SetPageColumns(GuiFactory gf, RandomAccessFile inOut) throws IOException {
      super(gf, CMD_SET_PAGE_COLUMNS);
      int dim = inOut.readInt();
      if (dim >= 0) {
         myCols = new PageColumn[dim];
         for (int i = 0; i < myCols.length; i++) {
            myCols[i] = new PageColumn(gf, inOut);
         }
      }
   }

   void toFile(RandomAccessFile inOut) throws IOException {
      if (myCols != null) {
	 inOut.writeInt(myCols.length);
	 for (int i = 0; i < myCols.length; i++) {
	    myCols[i].toFile(inOut);
         }
      }
      else {
      	 inOut.writeInt(-1);
      }
   }

   public PageColumn get(int idx) {
      // An index outside the array returns null.
      if (idx >= 0 && idx < myCols.length) {
      	 return myCols[idx];
      }
      else {
      	 return null;
      }
   }

   /**
    * Is the writing going to be ok or may we have a jam?
    */
   public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      return print(pc, g2d, pf);
   }

   public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      pc.pgCols = myCols;
      return true;
   }   /*print*/
}  /*SetPageColumns*/
