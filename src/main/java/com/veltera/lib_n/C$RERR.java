package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.PicX;

/**
 * Retrieves the last file status and extended file status (concatenated
 * into argument 1) and the status message (on argument 2).
 * The last status will be retrieved using the basefile static
 * method (therefore it will have no relation with a specific program).
 */
@SuppressWarnings("all")
public class C$RERR implements VelteraCall
{
   @Override public void finalize() {}
   
   @Override
   public Object call(Object[] argv)
   {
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
   private CobolVar call(CobolVar[] argv)
   {
      // Always 0; the outcome shows only in the arguments.
      int Return = 0;
      // A non-PicX first argument leaves everything untouched.
      if (argv != null && argv.length > 0 && argv[0] instanceof PicX)
      {
         BaseFile lastFile = BaseFile.getLastUsedFile();
         // While no file has been used yet, both arguments stay unchanged.
         if (lastFile != null)
         {
            // Status and extended status are joined with no separator.
            argv[0].set(lastFile.getFileStatus()+lastFile.getExtendedStatus());
            if (argv.length > 1) argv[1].set(lastFile.getStatusMessage());
         }
      }
      return Factory.getNumLiteral(Return,1,0,false);
   }
}
