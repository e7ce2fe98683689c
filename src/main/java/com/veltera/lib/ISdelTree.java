/*
 * Deletes a directory tree and reports the outcome as a number: 0 for success, 1 for failure.
 * doDelete creates a fresh DoDeleteModule for each directory, sets its DIRHANDLE and runs
 * methodPerform from entry 1. MAIN then walks that directory's listing, calls doDelete again for
 * each real subdirectory, deletes every other entry directly, and finally deletes the directory
 * itself. MAIN ends by throwing GobackException, which doDelete catches before returning the
 * module's RESULT.
 */
package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.nio.file.Files;

public class ISdelTree implements VelteraClass
{
   public int velteraVersion()
   {
      return 950;
   }

   public int velteraRequired()
   {
      return 941;
   }

   public static final String[] $comp_flags$ = { "ISdelTree", "-sysc", "-jj",
         "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };

   public void finalize() {
   }

   static class DoDeleteModule implements VelteraModule {
      private byte[] RETURN_CODE_MEM;
      final private NumericVar RETURN_CODE;
      private Throwable EXCEPTION_OBJECT;
      private byte[] TRANSACTION_STATUS_MEM;
      final private PicX TRANSACTION_STATUS;
      /**
       * Listing taken once at the start of MAIN; entries created later are not visited.
       */
      private File[] fileList;
      final private NumericVar I = Factory.getVarDisplayAcu(
            Factory.getMem(9), 0, 9, false, null, null, null, "I", false, 9, 0,
            false, false, false);
      /**
       * Outcome flag read by doDelete after the run: 0 if everything was removed, 1 once any step
       * fails.
       */
      final private NumericVar RESULT = Factory.getVarDisplayAcu(
            Factory.getMem(9), 0, 9, false, null, null, null, "RESULT", false, 9,
            0, true, false, false);
      final private NumericVar LEN = Factory.getVarDisplayAcu(
            Factory.getMem(9), 0, 9, false, null, null, null, "LEN", false, 9, 0,
            false, false, false);
      /**
       * Must be set before methodPerform runs. If it is null, listFiles throws, which the catch in
       * MAIN turns into RESULT 1.
       */
      public File DIRHANDLE;

      DoDeleteModule() {
         RETURN_CODE_MEM = Factory.getMem(8);
         RETURN_CODE = Factory.getVarBinary(
               RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false,
               18, 0, true, false, false);
         TRANSACTION_STATUS_MEM = Factory.getMem(2);
         TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
               TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
               "TRANSACTION-STATUS", false, false);
      }

      // Deletes the directory's contents (recursing into subdirectories), then the directory itself.
      // RESULT is set to 1 on the first failure.
      private final int MAIN() throws GotoException {
         RESULT.setZero();
         try {
            // File.listFiles returns null for a non-directory or an I/O error, so the length read
            // below throws and RESULT becomes 1 with nothing deleted.
            fileList = DIRHANDLE.listFiles();
            LEN.set(fileList.length);
            ZERO.moveTo(I);
            while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
               // A symbolic link to a directory takes the else branch, so the link is removed
               // without following it into its target.
               if (fileList[I.theValue.intValue()].isDirectory()
                     && !Files.isSymbolicLink(fileList[I.theValue.intValue()].toPath())) {
                  // Each recursive call builds its own module, so I, LEN and fileList of this
                  // level are not overwritten.
                  if (doDelete(
                     fileList[I.theValue.intValue()]).theValue.lnUnscValue
                        == ONE.theValue.lnUnscValue) {
                     RESULT.set(1L);
                     // Stops at the first failure, so the entries after it and this directory are
                     // left in place.
                     break;
                  }
               } else {
                  if (!fileList[I.theValue.intValue()].delete()) {
                     RESULT.set(1L);
                     break;
                  }
               }
               I.addToMe(1L);
            }
            // File.delete fails on a non-empty directory, so the directory is removed only after
            // every entry has been deleted.
            if (RESULT.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
               if (!DIRHANDLE.delete()) {
                  RESULT.set(1L);
               }
            }
         } catch (Exception e) {
            EXCEPTION_OBJECT = e;
            RESULT.set(1L);
         }
         // MAIN never returns normally. doDelete catches this throw, so the int return value is
         // never used.
         throw GobackException.go;
      }

      /**
       * All throwables are swallowed here, so RESULT is the only way to see the outcome.
       */
      public void perform(int entry, int exit)
      {
         try {
            methodPerform(entry, exit);
         } catch (Throwable t) {
         }
      }

      private final void methodPerform(int entry, int exit)
      {
         boolean cont = true;
         while (cont) {
            try {
               switch (entry) {
               case 1:
                  // A positive value would restart the loop at that entry. GotoException does the
                  // same through ex.parNum.
                  if ((entry = MAIN()) > 0) {
                     continue;
                  }
                  if (exit == 1) {
                     cont = false;
                     continue;
                  }
                  break;
               default:
                  break;
               }
               // Reached when entry is not 1, or when MAIN returns with exit other than 1. It ends
               // the run with RETURN_CODE.
               throw new StopRunException(RETURN_CODE.toint());
            } catch (GotoException ex) {
               entry = ex.parNum;
            } catch (ExitSectionException ex) {
               cont = false;
            }
         }
      }
   }

   public static NumericVar doDelete(File file) {
      DoDeleteModule o = new DoDeleteModule();
      o.DIRHANDLE = file;
      try {
         o.methodPerform(1, 1);
      } catch (GobackException ex) {
      }
      return o.RESULT;
   }

   /**
    * Shared one-digit literals used by MAIN for its comparisons and resets.
    */
   static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
   static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
}
