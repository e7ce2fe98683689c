/*
 * Reads screen cells at a position the caller supplies. call links the caller's two-byte position
 * to a field whose one-byte overlays give the row and column. It then has the screen factory fill
 * the caller's two buffers for the given length. It needs at least four arguments and returns a
 * one-digit literal: 1 when the read was issued, 0 otherwise.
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

public class CBL_READ_SCR_CHATTRS implements VelteraCall, RuntimeErrorsNumbers {

	private Memory		 SCREEN_POSITION_MEM 	= Factory.getMem(2);
	/**
	 * ROW_NUMBER overlays byte 0 of this holder and COLUMN_NUMBER overlays byte 1, so both read
	 * whatever memory is linked here.
	 */
	private PicX  		 SCREEN_POSITION        = Factory.getVarAlphanum(SCREEN_POSITION_MEM, 0, 2, false, null, null, null, "SCREEN-POSITION",false,false);

	private INumericVar  ROW_NUMBER  = Factory.getVarCompX(	SCREEN_POSITION, 0
															,1, false, null, null, null, "ROW-NUMBER",
															false,2,0,false,false, false);

	private INumericVar  COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 1
			                                                  ,1, false, null, null, null, "COLUMN-NUMBER",
			                                                  false,2,0,false,false, false);
	public Object call(Object[] argv) {
		int Return = 0;
		// With fewer than four arguments the screen is not touched and the result is 0.
		if (argv.length > 3) {
			SCREEN_POSITION.link(argv[0]);
	        //retrieve the current Cobol Window
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
	        env.getCurrentWindow();
			int row 	   = ROW_NUMBER.toint();
			int column 	   = COLUMN_NUMBER.toint();
			int size       = ( ( ICobolVar ) argv[3] ).toint();
			// Row and column are passed plus one, so a stored row 0, column 0 arrives as 1, 1;
			// argv[3] supplies the length.
			ScrFactory.acceptFromScreen( env , row+1, column+1, size, (ICobolVar)argv[1] , (ICobolVar)argv[2] );
			Return = 1;
		} else {
			Return = 0;
		}
		return Factory.getNumLiteral(Return,1,0,false);
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
