package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

/**
 * Runs a shell command. Uses the Runtime.exec method to actually perform
 * the task. Returns 0 if it's successful, -1 otherwise.
 */
@SuppressWarnings("all")
public class C$RUN implements VelteraCall
{
   @Override public void finalize() {}
   
   @Override
   public Object call(Object[] argv)
   {
      int Return = -1;
      if (argv != null && argv.length >= 1)
      {
         try
         {
            // The trimmed text is run without waiting, so 0 means the process started, not that it
            // succeeded. Any exception leaves -1. Its input is closed and its output read and
            // dropped, so it never blocks on a pipe.
            Process p = Runtime.getRuntime().exec(argv[0].toString().trim());
            p.getOutputStream().close();
            com.veltera.lib.StreamDreaner.discard(p.getInputStream());
            com.veltera.lib.StreamDreaner.discard(p.getErrorStream());
            Return = 0;
         }
         catch (Exception e) {}
      }
      
      return Factory.getNumLiteral(Return,5 ,0,false);
   }
   
   @Override
   public void perform(int begin,int end){}
}
