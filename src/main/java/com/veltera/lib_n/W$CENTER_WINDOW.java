package com.veltera.lib_n;

import com.veltera.gui.server.DisplayWindow;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

public class W$CENTER_WINDOW implements VelteraCall {

	@Override
	public Object call(Object[] argv) {
		// [window-handle], [flags]
	  if (argv == null) argv = new Object[0];
	  CobolVar[] argv2 = new CobolVar[argv.length];
	  for (int i=0; i< argv.length; i++) {
	    argv2[i] = (CobolVar)argv[i]; 
	  }
	  return call(argv2);
	}
	
	/**
	 * <font class=java> Center a window on the screen.</font>
	 * <pre>
	 * <font class=java><b>CALL</b> "W$CENTER_WINDOW" <b>USING</b> [<i>window-handle</i>] [<i>flags</i>].</font>
	 * </pre>
	 * <br>
	 * 
	 * <b>window-handle</b> (Mandatory)<br>
	 * The handle of the window to center.
	 * <br>
	 * <b>flags</b> (Optional)<br>
	 * Flags passed to the window to decide how to center and position it.<br>
	 * 
	 */
  public CobolVar call(CobolVar[] argv) {
    // [window-handle], [flags]
    Object obj;
    // The call returns 0 whether or not a window was found or centered.
    if (argv != null && argv.length >= 1 && (obj = getId(argv[0])) instanceof DisplayWindow) {
      // Flags are used only when there are exactly two arguments and the second is numeric.
      // Otherwise the default centering applies.
      if (argv.length==2 && argv[1] instanceof NumericVar) {

        int flags = ((NumericVar)argv[1]).integer();
        ((DisplayWindow)obj).centerScreen(flags);
      } else {
        ((DisplayWindow)obj).centerScreen();
      }
    }
    return Factory.getNumLiteral(0L, 1, 0, false);
  }

  @Override
  public void finalize() {
  }

  @Override
  public void perform(int begin, int end) {
  }

  /**
   * An ObjectVar holds the object itself, and a NumericVar holds a handle number. Any other type
   * gives null, which fails the DisplayWindow check.
   */
  private Object getId(CobolVar handle) {
    if (handle instanceof ObjectVar) {
      return ((ObjectVar) handle).getId();
    } else if (handle instanceof NumericVar) {
      return UserHandles.getId(handle.toint());
    }
    return null;
  }
}
