package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts_n.Factory;

import java.util.Hashtable;

/**
 * A program that checks if a specified program is present in memory.
 * The signature is:
 * <pre>
 * 01  progname pic x(10).
 * 01  return-code pic 9(5).
 * call "C$PROGINMEM" using progname returning return-code
 * </pre>
 * 
 *
 * <p>It receives the program name and returns 1 if it is present or
 * zero if it isn't; -1 is returned when not exactly one argument is passed.</p>
 * 
 */
@SuppressWarnings("all")
public class C$PROGINMEM implements VelteraCall
{
   
   @Override public void finalize() {}
   
   @Override
   @SuppressWarnings("unchecked")
   public Object call(Object[] argv)
   {
      if (argv != null && argv.length == 1)
      {
         // The name is normalized by prepareCallName before lookup, so the raw field text is not
         // the key.
         Hashtable calls = Factory.getCalls();
         Object o;
         // A missing call table counts the same as a program not loaded.
         if (calls == null || 
               (o = calls.get(Factory.prepareCallName(argv[0].toString()))) == null)
         {
            return Factory.getNumLiteral(0L,1,0,false);
         }
         else if (o instanceof LeveledRecursiveCall)
         {
            // In this case we assume that if the program is a leveled recursive
            // program and it has at least a cancel it returns zero
            if (((LeveledRecursiveCall)o).getMostRecent() == null)
            {
               return Factory.getNumLiteral(0L,1,0,false);
            }
            else
            {
               return Factory.getNumLiteral(1L,1,0,false);
            }
         }
         else
         {
            return Factory.getNumLiteral(1L,1,0,false);
         }
      }
      // Reached for a null argument array or for any argument count other than one.
      return Factory.getNumLiteral(-1L,1,0,false);
   }
   
   @Override
   public void perform(int begin,int end){}
}
