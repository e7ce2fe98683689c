/*
 * Plays sound data for a runtime call. It reads the named item as a resource of the object that
 * peekCall(2) returns, or else as a file, then passes the bytes and translated flags to the GUI
 * factory's playSound. It returns numeric 1 when that call reports success and 0 otherwise.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WIN$PLAYSOUND implements VelteraCall, RuntimeErrorsNumbers
{

  public static final int SND_SYNC = 0;

  public static final int SND_ASYNC = 1;

  public static final int SND_LOOP = 8;

  public static final int SND_NOSTOP = 16;

  public WIN$PLAYSOUND()
  {
  }

  public Object call(Object[] args)
  {
    // Each argument must be a CobolVar; any other type makes the cast throw ClassCastException.
    CobolVar arg[] = new CobolVar[args.length];
    for(int i = 0; i < args.length; i++)
      arg[i] = (CobolVar)args[i];
    return call(arg);
  }

  public void perform(int start, int end)
  {
  }

   public CobolVar call(CobolVar[] cobArg)
   {
     int flags;
     if(cobArg==null || cobArg.length==0)
       return NumericVar.literal( 0., false );

     int dwFlags = 0;
     // Flags are read only from a numeric second argument; otherwise dwFlags stays 0, which maps
     // to flags 1.
     if(cobArg.length>1 && cobArg[1] instanceof NumericVar)
       dwFlags = cobArg[1].toint();


     // map the Win32 SND_* flags to the GUI factory's play flags
     flags = 0;
     // Example: dwFlags 9 (SND_ASYNC plus SND_LOOP) leaves bit 1 clear and sets bit 2, giving
     // flags 2.
     if((dwFlags & SND_ASYNC)==0)
       flags |= 1;
     if((dwFlags & SND_LOOP)!=0)
       flags |= 2;
     if((dwFlags & SND_NOSTOP)!=0)
       flags |= 4;

    try {
      String name = cobArg[0].toString().trim();
      byte[] wavdata = new byte[0];
      GuiFactory gf = ScreenUtility.getGuiFactory();
      // A blank name skips loading, so playSound receives an empty array along with the flags.
      if(name.length() > 0) {
        Object caller = Factory.peekCall(2);
        if(caller == null) {
          throw new VelteraRuntimeException(3,
              "Invalid call stack (build < 297?)");
        }
        InputStream input =
          caller.getClass().getResourceAsStream(name);
        if(input == null) {
          input = new FileInputStream(File.get(name));
        }
        try {
          wavdata = input.readAllBytes();
        } finally {
          input.close();
        }
      }
      if(gf.playSound(wavdata, flags)) {
          return NumericVar.literal( 1., false );
      }
    } catch(IOException ex) {
    }
    // Reached on a false playSound result or on an IOException from opening or reading the data;
    // both yield 0.
    return NumericVar.literal( 0., false );
   }


  public void finalize()
  {
  }

}
