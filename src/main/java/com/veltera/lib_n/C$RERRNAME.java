package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Retrieves the filename and the logical name of the last accessed file
 * (see {@link BaseFile#getLastUsedFile()}).
 * 
 */
@SuppressWarnings("all")
public class C$RERRNAME implements VelteraCall
{
   /**
    * RESULT has its own 4-byte memory. The same object is returned by every call and is reset to 0
    * first, so the result is always 0.
    */
   Memory resultMemory = Factory.getNotOptmzdMem(4);
   NumericVar RESULT = Factory.getVarBinary(resultMemory,0,4,false,null,null,null,"RESULT",false,9,0,true,false,false);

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
      RESULT.set(CobolNum.noo(0L,0),false,false);
      if (argv != null && argv.length > 0 && argv[0] instanceof PicX)
      {
            // With no last-used file, or a first argument that is not a PicX, argv is left
            // unchanged. Otherwise the text has the form path (logical name), e.g. /data/cust.dat
            // (CUSTFILE).
            BaseFile lastFile = BaseFile.getLastUsedFile();
            if (lastFile != null)
               argv[0].set(lastFile.getOsPath()+" ("+lastFile.getLogicName()+")");
      }
      return RESULT;
   }
}
