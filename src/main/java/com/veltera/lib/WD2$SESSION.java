/*
 * Reads or writes a session attribute through the WD2Session object registered in VelteraSystem,
 * chosen by a numeric first argument. Code 1 copies the value stored under key argv[1] into
 * argv[2]; code 2 stores argv[2] under key argv[1]. The Object[] entry point only casts its
 * arguments to CobolVar. Results are 0 on success, -1 with no WD2Session, -2 for a missing or
 * non-numeric code or an argument count other than three, -3 for unknown codes and -6 when GET
 * finds no value.
 */
package com.veltera.lib;

import com.veltera.gui.client.WD2Session;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class WD2$SESSION implements VelteraCall, RuntimeErrorsNumbers {

   private static final int WD2_GET_SESSION_VALUE = 1;
   private static final int WD2_PUT_SESSION_VALUE = 2;

   public Object call(Object[] argv) {
      CobolVar[] argv2 = new CobolVar[argv.length];
      for (int i = 0; i < argv.length; i++) {
         argv2[i] = (CobolVar) argv[i];
      }
      return this.call(argv2);
   }

   public Object call(CobolVar[] argv) {
      // Trace output to stdout is on only when veltera.tracelevel exceeds 10; the -1 default keeps
      // it off when the property is unset.
      int debugfld = Config.getProperty("veltera.tracelevel", -1);

      final WD2Session ci
            = (WD2Session) VelteraSystem.get(WD2Session.class);
      if (debugfld > 10) {
         System.out.println("WD2$SESSION: WD2Session in VelteraSystem [" + ci + "]");
      }

      int Return;   // return value
      if (ci == null) {
         Return = -1;
      } else if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
         Return = -2;
      } else {
         Return = 0;
         switch (((NumericVar) argv[0]).integer()) {
            case WD2_GET_SESSION_VALUE:
               if (debugfld > 10) {
                  System.out.println("WD2$SESSION: GET argv length [" + argv.length + "]");
               }
               if (argv.length != 3) {
                  Return = -2;
               } else {
                  // The key is trimmed before lookup, so a key field holding "ID  " looks up "ID".
                  // The value found is set into argv[2] as it is.
                  String value = ci.getAttribute(argv[1].toString().trim());
                  if (debugfld > 10) {
                     System.out.println("WD2$SESSION: GET key [" + argv[1].toString().trim() + "] value [" + value + "]");
                  }
                  if (value != null) {
                     argv[2].set(value);
                  } else {
                     Return = -6;
                  }
               }
               break;
            case WD2_PUT_SESSION_VALUE:
               if (debugfld > 10) {
                  System.out.println("WD2$SESSION: PUT argv length [" + argv.length + "]");
               }
               if (argv.length != 3) {
                  Return = -2;
               } else {
                  if (debugfld > 10) {
                     System.out.println("WD2$SESSION: PUT key [" + argv[1].toString().trim() + "] value [" + argv[2].toString().trim() + "]");
                  }
                  // Key and value are both trimmed before storing, so trailing blanks are not
                  // saved. The result code is whatever setAttribute reports.
                  Return = ci.setAttribute(argv[1].toString().trim(), argv[2].toString().trim());
               }
               break;
            default:
               Return = -3;
               break;
         }
      }
      // The final code is traced here before it is wrapped as a numeric literal.
      if (debugfld > 10) {
         System.out.println("WD2$SESSION: Return [" + Return + "]");
      }
      return NumericVar.literal(Return, false);
   }

   public void perform(int begin, int end) {
   }

   public void finalize() {
   }
}
