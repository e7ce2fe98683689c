/*
 * Spools raw output to a temporary file and, on close, sends the whole file as one auto-sensed
 * stream document to the chosen print service. Text reaches the file only through write; the
 * layout, font, colour, graphics and column operations all throw a runtime error naming
 * SPOOLER-DIRECT. Printer choice is kept in the inherited setting, which setup, setPrinter and
 * init update, and close must be the last call, since it closes the output stream.
 */
package com.veltera.rts.print;

import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.awt.Point;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.event.PrintJobAttributeEvent;
import javax.print.event.PrintJobAttributeListener;

public class SpoolPrinterDirect
   extends SpoolPrinter
   implements Printable,
              RuntimeErrorsNumbers {

   private DocFlavor format;
   private File      file;
   private OutputStream out;
   private InputStream  inp;

   public SpoolPrinterDirect(AbstractGuiFactoryImpl gf) {
      super(gf);
   }

   /**
    * Starts on the default service and opens the temp file. deleteOnExit is a fallback for when
    * close never deletes the file. Failures raise code 8, as do all I/O failures in this class.
    */
   protected void init() {
      format = DocFlavor.INPUT_STREAM.AUTOSENSE;
      services = PrintServiceLookup.lookupPrintServices(format, aset);
      defaultPrinter = PrintServiceLookup.lookupDefaultPrintService();
      setting.currentPrinter = defaultPrinter;
      try {
         file = File.createTempFile("prt",".prt");
         file.deleteOnExit();
         out = new FileOutputStream(file);
      } catch (FileNotFoundException e) {
         throw new VelteraRuntimeException(8, e.toString());
      } catch (IOException e) {
         throw new VelteraRuntimeException(8, e.toString());
      }
   }

   public 
   boolean setup() {
      PrintService ps;
      boolean result;

      // The dialog has no owner and opens at 0,0. A null result means the user cancelled, so the
      // current printer stays.
      ps = ServiceUI.printDialog(null, 0, 0, services, setting.currentPrinter,
				 format, aset);
      if (ps != null) {
         setting.currentPrinter = ps;
         result = true;
      }
      else {
         result = false;
      }
      return result;
   }

   public 
   void setFont(Hashtable attr) {
      // This method and all the layout, colour, graphics and column methods below it raise code 4
      // with SPOOLER-DIRECT.
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setFont(int fontId) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   Point getPageLayout(Hashtable attr) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setMargins(double marg_up, double marg_do, double marg_le, 
		   double marg_ri, int   type) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setColor(int red, int green, int blue) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void printBitmap(byte[] bmpStream, double startX, double startY, 
                    double width, double height, int flag) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void drawGraph(int shape, double sx, double sy, double ex, double ey, 
		  int type) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setGraphPen(int type, double width, int r, int g, int b)  {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setGraphBrush(int type, int r, int g, int b) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setDataColumns(int[] cols) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setPageColumn(boolean pComma, double start, double indent, 
                      double separation, int font, int unit, 
		      char align, boolean transparency) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void clearPageColumn() {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setCursor(double fromX, double fromY, double[] toX, double[] toY,
	 	  int splittX, int splittY) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setOrientation(int or) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   void setQuality(int qu) {
      throw new VelteraRuntimeException(4, "SPOOLER-DIRECT");
   }

   public 
   int getCurrPrinter() {
      // Gives the current printer's index in services by equals, or -1 if it is not in the list.
      for (int i = 0; i < services.length; i++) {
         if (services[i].equals(setting.currentPrinter)) {
            return i;
         }
      }
      return -1;
   }

   public 
   boolean setPrinter(String printerName) {
      // Matches the exact service name; the first match wins and an unknown name leaves the
      // printer unchanged.
      for (int i = 0; i < services.length; i++) {
         if (services[i].getName().equals(printerName)) {
            setting.currentPrinter = services[i];
            return true;
         }
      }
      return false;
   }

   public
   void flush() {
      try {
         out.flush();
      } catch (IOException e) {
         throw new VelteraRuntimeException(8, e.toString());
      }

   }

   public
   void write(char[] c) {
   }

   public
   void write(char[] c, int off, int len) {
      // Goes through the String form, so off and len are applied to the encoded bytes.
      write(new String(c), off, len);
   }

   public
   void write(int c) {
   }

   public
   void write(String c) {
      try {
         // Encodes with the platform default charset.
         out.write(c.getBytes());
      } catch (IOException e) {
         throw new VelteraRuntimeException(8, e.toString());
      }
   }

   public
   void write(String c, int off, int len) {
      try {
         out.write(c.getBytes(), off, len);
      } catch (IOException e) {
         throw new VelteraRuntimeException(8, e.toString());
      }
   }

   public 
   void close() {
      try {
         // Closing first makes every written byte reach the file before it is read back for the
         // job.
         out.close();
         if (setting.currentPrinter != null) {
            DocPrintJob job = setting.currentPrinter.createPrintJob();
            job.addPrintJobAttributeListener(new PrintJobAttributeListener() {
                  public
                  void attributeUpdate(PrintJobAttributeEvent pjae) {
                     // Each job attribute update is echoed to standard output.
                     System.out.println(pjae);
                  }
               }, null);
            inp = new FileInputStream(file);
            inp.available();
            Doc doc = new SimpleDoc(inp, format, null);
            job.print(doc, aset);
            // The file is removed only after a job is sent; with no printer it is left for
            // deleteOnExit.
            if (file != null) {
               file.delete();
            }
         }
      } catch (IOException e) {
         throw new VelteraRuntimeException(8, e.toString());
      } catch (PrintException e) {
         // A failed print job is raised as runtime error 8, like I/O errors.
         throw new VelteraRuntimeException(8, e.toString());
      }
   }
}
