/*
 * Writes a run of repeated character and attribute bytes to the GUI output window at a given
 * screen position. call links the caller's two-byte position onto the shared SCREEN_POSITION
 * storage and reads row and column through one-byte COMP-X views of it. It then fills two buffers
 * of NUMBER bytes and passes them to ScrFactory.writeToScreen. The result is 1 when at least four
 * arguments arrive, and 0 otherwise with nothing written.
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

/**
 * CALL "CBL_WRITE_SCR_N_CHATTR" USING SCREEN-POSITION CHAR ATTR NUMBER
 *
 * Writes NUMBER copies of CHAR with attribute ATTR starting at SCREEN-POSITION.
 * SCREEN-POSITION holds the zero based row and column, one COMP-X byte each.
 */

public class CBL_WRITE_SCR_N_CHATTR implements VelteraCall,RuntimeErrorsNumbers {

    private byte[] SCREEN_POSITION_MEMORY=Factory.getMem(2);
    private PicX SCREEN_POSITION=Factory.getVarAlphanum(SCREEN_POSITION_MEMORY,0,2,false,null,null,null,"SCREEN-POSITION",false,false);    
    /**
     * Byte 0 of SCREEN-POSITION is the row and byte 1 the column, so each ranges from 0 to 255.
     */
    private INumericVar ROW_NUMBER=Factory.getVarCompX(SCREEN_POSITION,0,1,false,null,null,null,"ROW-NUMBER",false,2,0,false,false,false);
    private INumericVar COLUMN_NUMBER=Factory.getVarCompX(SCREEN_POSITION,1,1,false,null,null,null,"COLUMN-NUMBER",false,2,0,false,false,false);


    public Object call(Object[] argv) {
    	int Return = 0;
	    if ( argv.length > 3 ) {
	    	SCREEN_POSITION.link(argv[0]);
	    	CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
	    	env.getOutputWindow();
	        int row = ROW_NUMBER.toint();
	        int column = COLUMN_NUMBER.toint();
	        byte chr=((ICobolVar)argv[1]).tobyte();
	        byte atr=((ICobolVar)argv[2]).tobyte();
	        int size=((ICobolVar)argv[3]).toint();
	        // A NUMBER of zero gives empty buffers, and a negative one makes array creation throw.
	        byte[] chrs=new byte[size];
	        byte[] atrs=new byte[size];
	        for(int i=0;i<size;i++) {
	        	chrs[i]=chr;
	        	atrs[i]=atr;
	        }
	    	PicX fillchr=new PicX(chrs,false);
	    	PicX fillatr=new PicX(atrs,false);
	    	// Adding 1 turns the zero based position into one based values, so row 0, column 5 is
	    	// passed as 1, 6.
	    	ScrFactory.writeToScreen(env, row + 1, column + 1, size, fillchr, fillatr);
	    	Return = 1;
		}
    	else {
    		Return=0;
    	}
    	return Factory.getNumLiteral(Return, 1, 0, false);
    }

    public void finalize() {
    }

    public void perform(int begin, int end) {
    }
}
