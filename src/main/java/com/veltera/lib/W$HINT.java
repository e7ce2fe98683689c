/*
 * Shows hint text on the calling thread's active GUI window. The arguments are text, then optional
 * x, y and timeout, and the call returns 1 when the hint was sent and 0 otherwise.
 */
package com.veltera.lib;

import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.io.IOException;

public class W$HINT  implements VelteraCall,Constants
{

	
	/**
	 * Shows a hint text on the thread's active window
	 */
	
	public Object call(Object[] argv) {
		CobolVar[] param = new com.veltera.types.CobolVar[argv.length];
		for (int i=0;i<argv.length;i++) param[i]=(com.veltera.types.CobolVar)argv[i];
		return call(param);
	}


	
	private byte[] resultBytes = Factory.getMem(4);
	private ObjectVar RESULT = 
		Factory.getVarObject(resultBytes, 0, 4, false, null, null, null, "RESULT", false, 0, 0, false, false, false);

	/**
	 * Returns 0 when there are no arguments or no active window for this thread.
	 */
	private CobolVar call(CobolVar[] argv) {
		if(argv==null || argv.length==0)
		{
			RESULT.set(0);
			return RESULT;
		}
		BaseGUIWindow  activeWindow =ScrFactory.getGUIEnviroment().getThreadActiveWindow();
		if(activeWindow==null) {
			RESULT.set(0);
			return RESULT;
		}
		String text=argv[0].toString();
		// x, y and timeout default to 0 when missing or not numeric; other argument types are
		// ignored rather than rejected.
		float x=0;
		if(argv.length>1 && argv[1] instanceof NumericVar) x=argv[1].tofloat();
		float y=0;
		if(argv.length>2 && argv[2] instanceof NumericVar) y=argv[2].tofloat();
		int timeout=0;
		if(argv.length>3 && argv[3] instanceof NumericVar) timeout=argv[3].toint();
		
		try {
			// The hint is tied to the window through its object id.
			ScreenUtility.getGuiFactory().showHint(text,x,y,timeout,activeWindow.getTheObjectId());
			RESULT.set(1);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
			RESULT.set(0);
		}
		return RESULT;
	}

	public void perform(int begin,int end) { }

	public void finalize() { }
}
