/*
 * Returns the length of one parameter from the list Factory.peekCallParams(2) gives, picked by a
 * 1-based numeric index in argv[0]. It returns 0 when that parameter can't be found.
 */
package com.veltera.lib_n;

import com.veltera.java.CobolVarHelper;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

@SuppressWarnings("all")
public class C$PARAMSIZE implements VelteraCall
{
   public C$PARAMSIZE() {}
   
   private final ICobolVar Return = new CobolVarHelper("",16).picS9Comp("RETURN-CODE",9,0).get("RETURN-CODE");
   
   @Override public void finalize() {}
   
   @Override
   public Object call(Object[] argv)
   {
      Object[] pArgv = Factory.peekCallParams(2);
      
      // Return is a field shared by every call, so it is reset to 0 first.
      Return.set(0);
      if ((argv != null) && (argv.length >= 1) && (argv[0] instanceof NumericVar))
      {
         // A null list forces the index to 0, so the next test fails before pArgv.length is read.
         // For example, index 2 with three parameters reads pArgv[1].
         int nParam = (pArgv == null ? 0 : ((NumericVar)argv[0]).integer());
         if (nParam > 0 && nParam <= pArgv.length && pArgv[nParam-1] instanceof CobolVar)
         {
            Return.set(((CobolVar)pArgv[nParam-1]).getLength());
         }
      }
      
      return Return;
   }
   
   @Override
   public void perform(int begin,int end)
   {
   }
}
