/*
 * Shows a file or folder chooser through the GUI factory's remote file dialog and passes the
 * choice back through a caller-supplied 1120-byte record. argv[0] picks the operation and argv[1]
 * is the record; OPENSAVE_DATA is linked to it, so its sub-fields both read the dialog settings
 * and receive the chosen names. A dialog call stores every chosen file in allFiles and writes the
 * first into the record; later calls with op code 7 hand out the rest, one per call, from this
 * instance's state. The directory of the last accepted choice is kept and offered when the record
 * gives no default directory.
 */
package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.IOException;

@SuppressWarnings("all")
public class C$OPENSAVEBOX implements VelteraCall
{
   /**
    * Op codes compared with argv[0]: 1 asks whether the dialog is available and 7 fetches the next
    * file of an earlier selection. Every other value opens a dialog, and values outside 1 to 8 are
    * treated like 2.
    */
   private final int OPENSAVE_SUPPORTED = 1;
   private final int OPENSAVE_OPEN_BOX = 2;
   private final int OPENSAVE_SAVE_BOX = 3;
   private final int OPENSAVE_BROWSE_FOLDER = 4;
   private final int OPENSAVE_OPEN_BOX_MULTI = 5;
   
   private final int OPENSAVE_BROWSE_FOLDER_MULTI = 6;
   private final int OPENSAVE_NEXT = 7;
   private final int OPENSAVE_SAVE_BOX_CHECKED = 8;
   
   
   /**
    * Root of the caller's record, created without a Memory and linked to argv[1] on each call. The
    * sub-fields tile it exactly: filename 0-255, flags 256-257, extension 258-269, title 270-349,
    * filters 350-861, default filter 862-863, directory 864-991 and basename 992-1119.
    */
   public PicX OPENSAVE_DATA = Factory.getVarAlphanum((Memory) null, 
                                        0, 1120, 
                                        false, null, null, null, 
                                        "OPENSAVE-DATA", true, false);
   public PicX OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 
                                        0, 256, 
                                        false, null, null, null, 
                                        "OPNSAV-FILENAME", true, false);
   public NumericVar OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 
                                        256, 2, 
                                        false, null, null, null, 
                                        "OPNSAV-FLAGS", true, 4, 0, false, false, false);
   public PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 
                                        258, 12, 
                                        false, null, null, null, 
                                        "OPNSAV-DEFAULT-EXT", true, false);
   public PicX OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 
                                        270, 80, 
                                        false, null, null, null, 
                                        "OPNSAV-TITLE", true, false);
   public PicX OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 
                                        350, 512,
                                        false, null, null, null, 
                                        "OPNSAV-FILTERS", true, false);
   public NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 
         862, 2, false, null, null, null, 
         "OPNSAV-DEFAULT-FILTER", true, 4, 0, false, false, false);
   public PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 
                                        864, 128, 
                                        false, null, null, null, 
                                        "OPNSAV-DEFAULT-DIR", true, false);
   public PicX OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 
                                        992, 128, 
                                        false, null, null, null, 
                                        "OPNSAV-BASENAME", true, false);
   /**
    * One row per file chosen in the last dialog, with column 0 the base name and column 1 the full
    * name; allIdx is the row the next op-code-7 call returns.
    */
   private String[][] allFiles;
   private int allIdx;
   /**
    * Directory of the last accepted choice, used when OPNSAV-DEFAULT-DIR is blank; it is null
    * until a dialog succeeds on this instance.
    */
   private String lastDir;

   @Override public void finalize() {}
   
   @Override
   public Object call(Object[] argv)
   {
      // Each argument must be a CobolVar; anything else fails the cast with a ClassCastException
      // before any work is done.
      CobolVar[] cobolArgs = new CobolVar[argv.length];
      for (int i = 0; i < argv.length; i++) {
          cobolArgs[i] = (CobolVar) argv[i];
      }
      return call(cobolArgs);
   }
   
   
   @Override
   public void perform(int begin,int end)
   {
   }
   public CobolVar call(CobolVar[] argv)
   {
      // Stays 1 unless a branch sets -1. With no arguments, or when ScreenUtility.isWD2() is true
      // for any op code other than 1, nothing runs and 1 is returned.
      int Return = 1;
      if ((argv != null) && (argv.length > 0))
      {
         int opCode = argv[0].toint();
         if (opCode == OPENSAVE_SUPPORTED)
         {
            // Op code 1 yields -1 under WD2 and 1 otherwise, and it never touches argv[1].
            if (ScreenUtility.isWD2())
            {
               Return = -1;
            }
         }
         else if (!ScreenUtility.isWD2())
         {
            if (opCode == OPENSAVE_NEXT)
            {
               // Without a record argument there is nowhere to write the next name, so the call
               // returns -1.
               if (argv.length > 1)
               {
                  OPENSAVE_DATA.link(argv[1]);
                  // Choosing three files makes the dialog call return row 0; the next two
                  // op-code-7 calls return rows 1 and 2, and the third returns -1. The result is
                  // also -1 when no dialog has filled allFiles.
                  if (allFiles != null && allIdx < allFiles.length)
                  {
                     OPNSAV_FILENAME.set(allFiles[allIdx][1]);
                     OPNSAV_BASENAME.set(allFiles[allIdx][0]);
                     allIdx++;
                  }
                  else
                  {
                     Return = -1;
                  }
               }
               else
               {
                  Return = -1;
               }
            }
            else if (argv.length > 1)
            {
               // Cleared before the dialog, so one that yields nothing or throws leaves op code 7
               // with no rows to return.
               allIdx = -1;
               allFiles = null;
               OPENSAVE_DATA.link(argv[1]);
               String defExt = OPNSAV_DEFAULT_EXT.toString().trim();
               String filters = OPNSAV_FILTERS.toString().trim();
               String title = OPNSAV_TITLE.toString().trim();
               String[] theFiles;
               String[] res;
               String theDir;
               // A non-blank extension gains a leading dot ("txt" becomes ".txt"), ready to be
               // appended to names chosen without one.
               if (defExt.length() > 0)
               {
                  defExt = "." + defExt;
               }
               // A blank filter string reaches the dialog as null rather than as an empty string.
               if (filters.length() == 0)
               {
                  filters = null;
               }
               GuiFactory gf = ScreenUtility.getGuiFactory();
               try
               {
                  // Mode bits for the dialog: 1 for op code 3, 2 for folders, 16 for multiple
                  // selection, and 32 together with 1 for op code 8. Each case also fills in a
                  // default title from the system messages when the record's title is blank.
                  int mode = 0;
                  switch (opCode)
                  {
                  case OPENSAVE_SAVE_BOX:
                     mode = 1;
                     if (title.length() == 0)
                     {
                        title = Factory.getSysMsg("save");
                     }
                     break;
                  // No break here, so op code 6 falls into the folder case and gives 16 | 2 = 18.
                  case OPENSAVE_BROWSE_FOLDER_MULTI:
                     mode = 16;
                  case OPENSAVE_BROWSE_FOLDER:
                     mode |= 2;
                     if (title.length() == 0)
                     {
                        title = Factory.getSysMsg("browse_folder");
                     }
                     break;
                  // Falls through the same way, so op code 5 gives 16, while op code 2 and unknown
                  // codes give 0.
                  case OPENSAVE_OPEN_BOX_MULTI:
                     mode = 16;
                  case OPENSAVE_OPEN_BOX:
                  default:
                     mode |= 0;
                     if (title.length() == 0)
                     {
                        title = Factory.getSysMsg("open");
                     }
                     break;
                  case OPENSAVE_SAVE_BOX_CHECKED:
                     mode = 32;
                     mode |= 1;
                     if (title.length() == 0)
                     {
                        title = Factory.getSysMsg("save");
                     }
                     break;
                  }
                  RemoteFileDialog fd = gf.getRemoteFileDialog();
                  // The filters, the default filter index and the flags come straight from the
                  // record; the prefilled file name and the directory are set before show().
                  fd.init(title, mode, filters, 
                        OPNSAV_DEFAULT_FILTER.toint(), 
                        OPNSAV_FLAGS.toint());
                  fd.setFile(OPNSAV_FILENAME.toString().trim());
                  String defDir = OPNSAV_DEFAULT_DIR.toString().trim();
                  // An explicit default directory wins; otherwise the last accepted directory,
                  // possibly null, is used.
                  if (defDir.length() > 0)
                  {
                     fd.setDirectory(defDir);
                  }
                  else
                  {
                     fd.setDirectory(lastDir);
                  }
                  ScrFactory.getGUIEnviroment().refreshCurrent();
                  fd.show();
                  theFiles = fd.getFiles();
                  theDir = fd.getDirectory();
                  // Files take precedence over a directory; a result with no files but a directory
                  // goes to the next branch.
                  if (theFiles != null && theFiles.length > 0)
                  {
                     allFiles = new String[theFiles.length][2];
                     res = null;
                     // fd.createFile joins each name to the directory and yields the base name and
                     // the full name. Row i always receives file i, so the loop's direction does
                     // not change the result.
                     for (int i = theFiles.length - 1; i >= 0; i--)
                     {
                        res = fd.createFile(theDir, theFiles[i]);
                        // The default extension is added only when the base name has no dot:
                        // "report" with ".txt" becomes "report.txt", while "report.csv" is kept. A
                        // blank extension appends nothing.
                        if (res[0].indexOf('.') < 0)
                        {
                           allFiles[i][1] = res[1] + defExt;
                           allFiles[i][0] = res[0] + defExt;
                        }
                        else
                        {
                           allFiles[i][1] = res[1];
                           allFiles[i][0] = res[0];
                        }
                     }
                     // Row 0 goes into the record now and allIdx moves to 1, so op code 7 starts
                     // with the second file.
                     allIdx = 0;
                     OPNSAV_FILENAME.set(allFiles[allIdx][1]);
                     OPNSAV_BASENAME.set(allFiles[allIdx][0]);
                     lastDir = theDir;
                     allIdx++;
                  }
                  else if (theDir != null)
                  {
                     // With no files but a directory, the name built by fd.createDir goes into the
                     // file name and the base name is blanked.
                     OPNSAV_FILENAME.set(fd.createDir(theDir));
                     OPNSAV_BASENAME.set("");
                     lastDir = theDir;
                  }
                  else
                  {
                     // Neither files nor a directory came back, so the call returns -1 and
                     // allFiles stays null.
                     Return = -1;
                  }
               }
               catch (IOException e)
               {
                  // The exception is reported through ScreenUtility and turned into -1.
                  ScreenUtility.handleIOException(e);
                  Return = -1;
               }
            }
         }
      }
      return Factory.getNumLiteral(Return,1,0,false);
   }
}
