/*
 * Reads characters from the screen into argv[1]. The start comes from a 2-byte position in argv[0]
 * and the count from argv[2]. Returns 1 when the read ran, or 0 when fewer than three arguments
 * are passed.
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

public class CBL_READ_SCR_CHARS implements VelteraCall, RuntimeErrorsNumbers {

	/**
	 * Byte 0 of the position holds the row and byte 1 the column, each a 1-byte COMP-X value.
	 */
	private byte[] screenPositionBytes = Factory.getMem(2);
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(screenPositionBytes, 0, 2, false, null, null, null, "SCREEN-POSITION", false, false);
	private INumericVar ROW_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 0, 1, false, null, null, null, "ROW-NUMBER", false, 2, 0, false, false, false);
	private INumericVar COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 1, 1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false, false, false);

	public Object call(Object[] argv) {
    int Return = 0;
		if (argv.length > 2) {
			// Linking each call makes ROW_NUMBER and COLUMN_NUMBER read the caller's position.
			SCREEN_POSITION.link(argv[0]);
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			env.getCurrentWindow();
			int row = ROW_NUMBER.toint();
			int column = COLUMN_NUMBER.toint();
			int size = ((ICobolVar)argv[2]).toint();
			// The attribute output goes into this throwaway buffer of the same size and is
			// discarded.
			PicX dummy = new PicX(new byte[size], false);
			// Row and column are 0-based in the position and 1-based for the screen. For example,
			// row 0 and column 5 read from row 1, column 6.
			ScrFactory.acceptFromScreen(env, row+1, column+1, size, (ICobolVar) argv[1], dummy);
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
