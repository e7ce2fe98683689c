/*
 * Keeps a sorted, de-duplicated list of data column positions for print playback. Positions
 * accumulate in a class-wide array: each direct construction merges new positions into it, a null
 * list clears it, and reading a command from a spool file replaces it. Each instance holds the
 * merged array as it stood at its creation and installs it into PrintContext when printed.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class      SetDataColumns
   extends       PrintCommand  {

   private int[]              myCols;
   private static int[]       classCols;

   /**
    * Sorts in place with a bubble sort that stops once a pass makes no swap, then drops values of
    * 1 or less and repeats. Arrays of zero or one element come back unchanged, even a lone 1.
    * Traced on the sample in main, the six 1s, the extra 2s and the second 9 go, leaving [2, 3, 4,
    * 5, 6, 7, 8, 9].
    */
   private static int[] sort(int[] cols) {
      if (cols == null) {
         return null;
      }
      if (cols.length <= 1) {
         return cols;
      }
      boolean swaped = true;
      for ( int i = cols.length - 1; i > 0 && swaped; i--) {
         swaped = false;
         for (int j = 0; j < i; j++) {
            if (cols[j] > cols[j + 1]) {
               int swap = cols[j];
               cols[j] = cols[j + 1];
               cols[j + 1] = swap;
               swaped = true;
            }
         }
      }
      int j = 0;
      // Walking down from the end compares each entry with a neighbour that is not yet zeroed, so
      // each run of equal values keeps only its first entry; j counts the entries to drop.
      for (int i = cols.length - 1; i > 0; i--) {
         if (cols[i] <= 1 || cols[i] == cols[i - 1]) {
            cols[i] = 0;
            j++;
         }
      }
      // Index 0 is not zeroed by the loop, so a leading 1 or less is counted here and left for the
      // filter below.
      if (cols[0] <= 1) {
         j++;
      }
      if (j == 0) {
         return cols;
      }
      int [] ret = new int[cols.length - j];
      j = 0;
      for (int i = 0 ; i < cols.length; i++) {
         if (cols[i] > 1) {
            ret[j++] = cols[i];
         }
      }
      return ret;
   }

   public static void main(String [] argv) {
      int [] cols = {9, 7, 1, 1, 1, 1, 1, 8, 2, 6, 5, 2, 4, 3, 2, 1, 9};
      cols = sort(cols);
      for (int i = 0; i < cols.length; i++) {
         System.out.println("[" + cols[i] + "]");
      }
   }

   public SetDataColumns(GuiFactory gf, int[] cols)  {
      super(gf, CMD_SET_DATA_COLUMNS);
      // The caller's array is sorted in place; e.g. a class set of [2, 5] merged with [5, 3] gives
      // [2, 3, 5].
      if (classCols == null || cols == null ) {
         classCols = sort(cols);
         myCols = classCols;
      }
      else {
         int i, j;
         myCols = new int[classCols.length + cols.length];
         for (i = 0; i < classCols.length; i++) {
            myCols[i] = classCols[i];
         }
         for (j = 0; j < cols.length; j++, i++) {
            myCols[i] = cols[j];
         }
         classCols = sort(myCols);
         myCols = classCols;
      }
   }

   public SetDataColumns(GuiFactory gf, RandomAccessFile inOut) throws IOException {
      super(gf, CMD_SET_DATA_COLUMNS);
      int dim = inOut.readInt();
      // A length of -1, as toFile writes for null, leaves myCols null.
      if (dim >= 0) {
         myCols = new int[dim];
         for (int i = 0; i < myCols.length; i++) {
            myCols[i] = inOut.readInt();
         }
      }
      classCols = myCols;
   }

   void toFile(RandomAccessFile inOut) throws IOException {
      if (myCols != null) {
         inOut.writeInt(myCols.length);
         for (int i = 0; i < myCols.length; i++) {
            inOut.writeInt(myCols[i]);
         }
      }
      else {
         inOut.writeInt(-1);
      }
   }

   /**
    * Is the writing going to be ok or may we have a jam?
    */
   public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      return print(pc, g2d, pf);
   }

   public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
      pc.dataCols = myCols;
      return true;
   }   /*print*/
}  /*SetDataColumns*/
