/*
 * Reports the current window's line count and size into the caller's arguments through two
 * one-field CobolVarHelper layouts, depth and width.
 */
package com.veltera.lib;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.java.CobolVarHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * Implement Call to CBL_GET_SCR_SIZE
 */
public class CBL_GET_SCR_SIZE implements VelteraCall, RuntimeErrorsNumbers {

	private final static int COMPOPT = 0;
	private static final ICobolVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	private final CobolVarHelper parm1;
	private final CobolVarHelper parm2;
	private final int compOpt;
	private final ICobolVar SUCCESS;

	/**
	 * The zero argument becomes the value every call returns; the public constructor supplies a
	 * literal 0 and option 0.
	 */
	protected CBL_GET_SCR_SIZE(ICobolVar zero, int compOpt) {
		this.compOpt = compOpt;
		SUCCESS = zero;
		parm1 = new CobolVarHelper( "parm1", compOpt )
		.pic9CompX( "depth", 1);
		parm2 = new CobolVarHelper( "parm2", compOpt )
		.pic9CompX( "width", 1);
	}

	public CBL_GET_SCR_SIZE() {
		this(ZERO, COMPOPT);
	}

	public Object call(Object [] argv) {
		int Return = 0;
		ICobolVar depth = null;
		ICobolVar width = null;
		// With no arguments nothing is linked or set, though SUCCESS is still returned.
		if (argv.length > 0) {
			depth = parm1.get("depth");
			width= parm2.get("width");
			depth.link((ICobolVar)argv[0]);
			if (argv.length > 1) {
				// Width is linked to a caller argument only when a second one is passed; otherwise
				// it is still set but tied to no argument.
				width.link((ICobolVar)argv[1]);
			}

			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			DisplayWindow currWindow = env.getCurrentWindow();
			// The values from getLines and getSizes are cast to int before being stored.
			depth.set((int)currWindow.getLines());
			width.set((int)currWindow.getSizes());
		}
		return SUCCESS;
	}

	public void perform(int begin, int end) { 
	}

	public void finalize() {
	}

}
