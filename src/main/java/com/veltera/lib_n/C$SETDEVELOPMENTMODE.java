/*
 * Ignores its arguments entirely. Each call rewrites the same property through Config.setProperty
 * and hands back SUCCESS as a literal from Factory.getNumLiteral.
 */
package com.veltera.lib_n;

import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

/**
 * Sets the "veltera.rm.development_mode" property to "true"
 * 
 * It returns the integer 0.
 */
@SuppressWarnings("all")
public class C$SETDEVELOPMENTMODE implements VelteraCall
{
   public final long SUCCESS = 0;
   
   @Override public void finalize() {}
   
   @Override
   public Object call(Object[] argv)
   {
      Config.setProperty("veltera.rm.development_mode", "true");
      return Factory.getNumLiteral(SUCCESS ,1,0,false);
   }
   
   @Override
   public void perform(int begin,int end){}
}
