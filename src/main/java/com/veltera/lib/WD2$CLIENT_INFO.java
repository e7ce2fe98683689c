package com.veltera.lib;

import com.veltera.gui.client.WD2ClientInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class WD2$CLIENT_INFO implements VelteraCall, RuntimeErrorsNumbers {

   private static final int WD2_GET_USER_AGENT = 1;
   private static final int WD2_GET_BROWSER_NAME = 2;
   private static final int WD2_GET_BROWSER_TYPE = 3;

   public Object call(Object[] argv) {
      if (argv == null) {
         return this.call((CobolVar[]) null);
      }
      CobolVar[] argv2 = new CobolVar[argv.length];
      for (int i = 0; i < argv.length; i++) {
         argv2[i] = (CobolVar) argv[i];
      }
      return this.call(argv2);
   }

   public Object call(CobolVar[] argv) {
      final WD2ClientInfo ci
            = (WD2ClientInfo) VelteraSystem.get(WD2ClientInfo.class);

      int Return;   // return value
      // Returns -1 when no client info is registered or no arguments are given; otherwise 0 unless
      // some code is unknown or asks for the browser type.
      if (ci == null || argv == null || argv.length <= 0) {
         Return = -1;
      } else {
         Return = 0;
         // Arguments are read as code/target pairs; the loop stops when fewer than two remain or
         // the next code is not numeric.
         for (int i = 0;
            i + 1 < argv.length && argv[i] instanceof NumericVar;) {

            switch (((NumericVar) argv[i++]).integer()) {

               case WD2_GET_USER_AGENT:
                  argv[i++].set(ci.getUserAgent());
                  break;
               case WD2_GET_BROWSER_NAME:
                  argv[i++].set(ci.getBrowserName());
                  break;
               // The client info holds no browser type: its target is skipped and left as it is,
               // and -1 returned.
               case WD2_GET_BROWSER_TYPE:
                  i++;
               default:
                  // An unknown code does not consume a target, so the following argument is read
                  // as the next code.
                  Return = -1;
                  break;
            }
         }
      }

      return NumericVar.literal(Return, false);
   }

   public void perform(int begin, int end) {
   }

   public void finalize() {

   }
}
