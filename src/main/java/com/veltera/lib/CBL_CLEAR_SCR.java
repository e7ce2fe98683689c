/*
 * Paints every row of the current display window with one character and one attribute byte taken
 * from the caller. The protected constructor lets a caller choose the compile option and the value
 * returned as success.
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

public class CBL_CLEAR_SCR
	implements VelteraCall, RuntimeErrorsNumbers
{
	private static final int COMPOPT = 0;
	private static final ICobolVar ZERO = Factory.getNumLiteral(0L,1,0,false);

	private final CobolVarHelper parm1;
	private final CobolVarHelper parm2;
	private final int compOpt;
	private final ICobolVar SUCCESS;

	protected CBL_CLEAR_SCR(ICobolVar zero, int compOpt) {
		this.compOpt = compOpt;
		SUCCESS = zero;
		parm1 = new CobolVarHelper("parm1", compOpt)
			.picX("character", 1);
		parm2 = new CobolVarHelper("parm2", compOpt)
			.picX("attribute", 1);
	}

	public CBL_CLEAR_SCR() {
		this(ZERO, COMPOPT);
	}

	public Object call(Object[] argv) {
		int result = 0;
		ICobolVar character = null;
		ICobolVar attribute = null;
		// With no arguments nothing is drawn and SUCCESS is still returned.
		if(argv.length > 0) {
			character = parm1.get("character");
			attribute = parm2.get("attribute");
			// The helper fields view the caller's storage, and only the first byte of each is
			// used.
			character.link((ICobolVar)argv[0]);
			if(argv.length > 1)
				attribute.link((ICobolVar)argv[1]);
			else
				attribute.set(new byte[]{0});
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			DisplayWindow currWindow = env.getCurrentWindow();
			int lins = (int)currWindow.getLines();
			int cols = (int)currWindow.getSizes();
			// One row of cols characters and cols attributes is built once and written to each
			// row.
			CobolVarHelper filler = new CobolVarHelper("filler", compOpt).
				picX("chars", cols).picX("attrs", cols);
			byte c1 = character.tobyte();
			byte[] bchr = new byte[cols];
			for(int i = 0; i < cols; i++)
				bchr[i] = c1;
			byte a1 = attribute.tobyte();
			byte[] batr = new byte[cols];
			for(int i = 0; i < cols; i++)
				batr[i] = a1;
			filler.get("chars").set(bchr);
			filler.get("attrs").set(batr);
			// Rows are numbered from 1 and each write starts at column 1. For example, 25 lines of
			// 80 columns make 25 writes of 80 bytes.
			for(int i = 0; i < lins; i++)
			ScrFactory.writeToScreen(env, i+1, 1, cols, filler.get("chars"),
				filler.get("attrs"));
		}
		return SUCCESS;
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
