/*
 * Writes a caller's characters to the screen at a position the caller supplies. call links the
 * two-byte position to a field read as a one-byte row and a one-byte column. It then builds an
 * attribute buffer of the requested size and hands both the characters and the buffer to the
 * screen factory. It needs at least three arguments and returns 1 when the write was issued, 0
 * otherwise.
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

public class CBL_WRITE_SCR_CHARS implements VelteraCall, RuntimeErrorsNumbers {
	
	private Memory		 SCREEN_POSITION_MEM 	= Factory.getMem(2);
	/**
	 * ROW_NUMBER overlays byte 0 of this holder and COLUMN_NUMBER overlays byte 1, so both read
	 * the caller's linked position.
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
		// argv[0] is the position, argv[1] the characters and argv[2] the length; with fewer than
		// three arguments nothing is written and the result is 0.
		if (argv.length > 2) {
			SCREEN_POSITION.link(argv[0]);
	        //retrieve the output Cobol Window
			CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
	        env.getOutputWindow();
			int row 	   = ROW_NUMBER.toint();
			int column 	   = COLUMN_NUMBER.toint();
			int size       = ( ( ICobolVar ) argv[2] ).toint();
	        // New Java byte arrays are zero-filled, so every cell is written with all-zero
	        // attribute bytes.
	        byte[] attr = new byte[size];
	        PicX attrV = new PicX( attr , false );
			// Row and column are passed plus one, so a stored 0, 0 arrives as 1, 1.
			ScrFactory.writeToScreen( env , row+1, column+1, size, (ICobolVar)argv[1] , attrV );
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
