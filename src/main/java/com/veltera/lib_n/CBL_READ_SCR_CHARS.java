/*
 * Reads characters from the GUI screen into a caller buffer. The first argument supplies a row
 * byte then a column byte, the third the character count, and ScrFactory.acceptFromScreen fills
 * the second argument. Returns literal 1 after a read, 0 when fewer than three arguments arrive.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.PicX;

public class CBL_READ_SCR_CHARS implements VelteraCall ,RuntimeErrorsNumbers{
	/**
	 * Private two-byte memory; link later attaches SCREEN-POSITION to the caller's first argument,
	 * so ROW-NUMBER and COLUMN-NUMBER read its bytes.
	 */
	private Memory screenPositionMemory = Factory.getMem(2);
	private PicX SCREEN_POSITION = Factory.getVarAlphanum(screenPositionMemory, 0, 2, false, null, null, null, "SCREEN-POSITION", false, false);
	private INumericVar ROW_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 0, 1, false, null, null, null, "ROW-NUMBER", false, 2, 0, false,false, false);
	private INumericVar COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 1, 1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false,false, false);

	/*
	 * CALL "CBL_READ_SCR_CHARS" USING screen-position, 
	 *                                 reading-buffer, 
	 *								   length
	 */
	public Object call(Object[] argv) {
		int Return = 0;
		if(argv.length > 2){
			SCREEN_POSITION.link(argv[0]);
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
			env.getCurrentWindow();
			int row = ROW_NUMBER.toint();
			int column = COLUMN_NUMBER.toint();
			int size = ((ICobolVar)argv[2]).toint();
			// A scratch field of size bytes fills acceptFromScreen's last parameter and is not
			// read afterwards.
			PicX dummy = new PicX(new byte[size],false);
			// One is added to each coordinate before the read; bytes 0 and 9 request row 1, column
			// 10.
			ScrFactory.acceptFromScreen(env, row + 1, column + 1, size, (ICobolVar)argv[1], dummy);
			Return = 1;
		}else{
			Return = 0;
		}
		return Factory.getNumLiteral(Return,1,0, false);
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
