/*
 * Reads characters into argv[1] and their attributes into argv[2] from the screen. The start comes
 * from a 2-byte row and column in argv[0], and the count from argv[3]. Returns 1 when the read
 * ran, or 0 when fewer than four arguments are passed.
 */
package com.veltera.lib;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.PicX;

public class CBL_READ_SCR_CHATTRS implements VelteraCall, RuntimeErrorsNumbers {

	private byte[] screenPositionBytes = Factory.getMem(2);
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(screenPositionBytes, 0, 2, false, null, null, null, "SCREEN-POSITION", false, false);
	private INumericVar ROW_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 0, 1, false, null, null, null, "ROW-NUMBER", false, 2, 0, false, false, false);
	private INumericVar COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 1, 1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false, false, false);

	public Object call(Object[] argv) {
		int Return = 0;
		if (argv.length > 3) {
			// Overlays the row (byte 0) and column (byte 1) fields on the caller's position for
			// this call.
			SCREEN_POSITION.link(argv[0]);
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			env.getCurrentWindow();
			int row = ROW_NUMBER.toint();
			int column = COLUMN_NUMBER.toint();
			int size = ((ICobolVar)argv[3]).toint();
			// The position is 0-based and converted to 1-based, so row 2 and column 0 start at row
			// 3, column 1.
			ScrFactory.acceptFromScreen(env, row+1, column+1, size, (ICobolVar)argv[1], (ICobolVar)argv[2]);
			Return = 1;
		} else {
			Return = 0;
		}
		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
