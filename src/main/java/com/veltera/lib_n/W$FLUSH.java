/*
 * Runs GUI environment actions picked by the opcode in the first argument: refresh one or all
 * windows, switch inquire buffering for a window, or disable and enable user input. An optional
 * second argument names the window as an object or numeric handle. RESULT is set to 0 when
 * arguments are invalid.
 */
package com.veltera.lib_n;

import com.veltera.gui.Constants;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

public class W$FLUSH implements VelteraCall, Constants {

  /**
   * Stored as a field, but each call overwrites it before use.
   */
  private int op_code;

  Memory resultMemory = Factory.getNotOptmzdMem(4);
  ObjectVar RESULT = Factory.getVarObject(resultMemory, 0, 4, false, null,
      null, null, "RESULT", false, 0, 0, false, false, false);

  /**
   * The GUI environment is fetched once, when this object is built.
   */
  CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();

  @Override
  public Object call(Object[] argv) {
    CobolVar[] argv2 = new CobolVar[argv.length];
    for (int i = 0; i < argv.length; i++)
      argv2[i] = (CobolVar) argv[i];
    return call(argv2);
  }

  private CobolVar call(CobolVar[] argv) {

    if (argv != null && argv.length > 0 && argv[0] instanceof NumericVar) {

      op_code = ((NumericVar) argv[0]).integer();
      Object id = null;
      switch (op_code) {
      // The three opcodes share argument parsing; with only the opcode, all three call refreshAll.
      case 1:   // refresh window
      case 256: // enable inquire buffer
      case 257: // disable inquire buffer
        // More than two arguments counts as a parameter error.
        if (argv.length > 2) {
          RESULT.set(0);
          break;
        } else if (argv.length == 1) {
          env.refreshAll();
          break;
        } else if (isHandle(argv[1])) {
          // A handle that does not resolve to a DisplayWindow drops through to the error result
          // below.
          if ((id = getId(argv[1])) instanceof DisplayWindow) {
            DisplayWindow dw = ((DisplayWindow) id);
            if (op_code == 1) {
              env.refreshWin(dw);
              break;
            } else if (op_code == 256) {
              env.setInquireBuffered(dw, true);
              break;
            } else if (op_code == 257) {
              env.setInquireBuffered(dw, false);
              break;
            }
          }
        }
        RESULT.set(0);
        break;

      // These two opcodes ignore any further arguments.
      case 512: // disable user input
        env.disableUI();
        break;
      case 513: // enable user input
        env.enableUI();
        break;
      default:
        RESULT.set(0);
        break;
      }

    } else {
      // parameters error
      RESULT.set(0);
    }
    return RESULT;
  }

  @Override
  public void finalize() {
  }

  @Override
  public void perform(int begin, int end) {
  }

  /**
   * Either handle form is accepted; getId resolves a numeric one through UserHandles.
   */
  private boolean isHandle(CobolVar cv) {
    return (cv instanceof ObjectVar) || (cv instanceof NumericVar);
  }
  
  private Object getId(CobolVar handle) {
    if (handle instanceof ObjectVar) {
      return ((ObjectVar) handle).getId();
    } else if (handle instanceof NumericVar) {
      return UserHandles.getId(handle.toint());
    }
    return null;
  }
  
  private void setId(CobolVar handle, Object id) {
    if (handle instanceof ObjectVar) {
      ((ObjectVar) handle).setId(id);
    } else if (handle instanceof NumericVar) {
      UserHandles.ssetId(id);
    }
  }
}
