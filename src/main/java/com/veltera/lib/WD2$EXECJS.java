/*
 * Runs a script on the client through the WD2ExecJS object registered in VelteraSystem. The
 * Object[] entry point returns -2 for fewer than one or more than two arguments; otherwise it
 * wraps the int from the CobolVar[] entry point, which is 0 once runJs is called and -1 when no
 * WD2ExecJS is registered.
 */
package com.veltera.lib;

import com.veltera.gui.client.WD2ExecJS;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class WD2$EXECJS implements VelteraCall, RuntimeErrorsNumbers {

   public Object call(Object[] argv) {
      final CobolVar[] argv2 = new CobolVar[argv.length];
      for (int i = 0; i < argv.length; i++) {
         argv2[i] = (CobolVar) argv[i];
      }

      final int Return;   // return value
      if (argv.length < 1 || argv.length > 2) {
         Return = -2;
      } else {
         Return = this.call(argv2);
      }

      return NumericVar.literal(Return, false);
   }

    public int call(CobolVar[] argv) {

        // Retrieve the object from VelteraSystem
        final WD2ExecJS ejs
                = (WD2ExecJS) VelteraSystem.get(WD2ExecJS.class);

        // Run the script on the client.
        int Return;
        if (ejs != null) {
            // Only the first argument is read; a second one passes the count check but is never
            // used.
            String script = argv[0].basicToString();
            ejs.runJs(script);
            Return = 0;
        } else {
            Return = -1;
        }
        return Return;
    }

   public void perform(int begin, int end) {
   }

   public void finalize() {

   }
}
