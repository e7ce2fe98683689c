/*
 * Shows hint text in the calling thread's active window. The text comes from the first argument,
 * and the optional x, y and timeout come from the next three, each left at 0 when absent or not
 * numeric. The result is 1 once the hint request is sent, and 0 when there are no arguments, no
 * active window, or the request throws IOException.
 */
package com.veltera.lib_n;

import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

import java.io.IOException;

/*
W$HINT

Parameter Array:
CALL STATIC "w$hint" USING <hint-text> 
                           [<x> <y>
                             [<timeout> <handle>]
                           ]
<hint-text> PIC X(80).
<x>         PIC 9(04)V9(02) COMP-X.
<y>         PIC 9(04)V9(02) COMP-X. 
<timeout>   ULONG.
<handle>    UHANDLE.
Returns:    SIGNED-INT.

*/
public class W$HINT implements VelteraCall,Constants {

	/**
	 * RESULT has its own 4-byte memory and is the same object returned from every call.
	 */
	private Memory resultMemory = Factory.getNotOptmzdMem(4);
    private ObjectVar RESULT = Factory.getVarObject(
		resultMemory,0,4,false,
		null,null,null, "RESULT",false,0,0,false,false,false);

	public W$HINT() {
	};

	public Object call(Object[] argv) {
	    CobolVar[] argv2 = new CobolVar[argv.length];
	    for (int i=0; i < argv.length; i++) {
	        argv2[i] = (CobolVar)argv[i];
	    }    
	    return call(argv2);
	}
	
	private CobolVar call(CobolVar[] argv) {
		if (argv == null || argv.length == 0) {
			RESULT.set(0);
			return RESULT;
		}
		BaseGUIWindow activeWindow = ScrFactory.getGUIEnviroment().getThreadActiveWindow();
		if (activeWindow == null) {
			RESULT.set(0);																																					
		}else {
			/* Hint text */
			String text = argv[0].toString();
			/* X Position */
			float x = 0;
			// A non-numeric argument in this position is ignored rather than converted, so x stays
			// 0.
			if (argv.length > 1 && (argv[1] instanceof NumericVar)) {
				x = argv[1].tofloat();
			}
			/* Y Position */
			float y = 0;
			if (argv.length > 2 && (argv[2] instanceof NumericVar)) {
				y = argv[2].tofloat();
			}
			/* Hint timeout */
			int timeout = 0;
			if (argv.length > 3 && (argv[3] instanceof NumericVar)) {
				timeout = argv[3].toint();
			}
			try {
				// Only the active window's object id is passed on, and the fifth argument is never
				// read.
				ScreenUtility.getGuiFactory().showHint(
					text,x,y,timeout,activeWindow.getTheObjectId()
				);
				RESULT.set(1);
			}catch(IOException e) {
				ScreenUtility.handleIOException(e);
				RESULT.set(0);
			}
		}
		return RESULT;
	}    

    public void finalize() {
    }

    public void perform(int begin, int end) {
    }
    
}
