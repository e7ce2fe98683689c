/*
 * Fills a run of screen cells with one repeated character: argv[0] gives the row and column,
 * argv[1] the character byte and argv[2] how many cells. Returns 1 after writing, 0 when fewer
 * than three arguments are passed.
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

public class CBL_WRITE_SCR_N_CHAR implements VelteraCall, RuntimeErrorsNumbers
{

	private byte[] SCREEN_POSITION_MEM=Factory.getMem(2);


	private PicX SCREEN_POSITION=Factory.getVarAlphanum(SCREEN_POSITION_MEM,0,2,false,null,null,null,"SCREEN-POSITION",false,false);
	private INumericVar ROW_NUMBER=Factory.getVarCompX(SCREEN_POSITION,0,1,false,null,null,null,"ROW-NUMBER",false,2,0,false,false,false);
	private INumericVar COLUMN_NUMBER=Factory.getVarCompX(SCREEN_POSITION,1,1,false,null,null,null,"COLUMN-NUMBER",false,2,0,false,false,false);

	public Object call(Object argv[])
	{

		int Return = 0;

		
		if(argv.length > 2)
		{
		    SCREEN_POSITION.link(argv[0]);
		    CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
		    
		    env.getOutputWindow();
		    
		    int row = ROW_NUMBER.toint();
		    int column = COLUMN_NUMBER.toint();
		    // Only a single byte is taken from argv[1]; the loop copies it into every cell of a
		    // size-byte buffer, so 'A' with size 3 writes AAA.
		    byte b = ((ICobolVar)argv[1]).tobyte();
		    int size = ((ICobolVar)argv[2]).toint();
		    
		    byte chrs[] = new byte[size];
		    for(int i=0; i<size; i++)
		        chrs[i] = b;
		    
		    PicX fillchr = new PicX(chrs,false);
		    // The attribute buffer is all zero bytes, one per written character.
		    PicX dummy = new PicX(new byte[size],false);
		    // Row and column are raised by one before the write, e.g. 0, 0 becomes 1, 1.
		    ScrFactory.writeToScreen(env,row+1,column+1,size,fillchr,dummy);
		    
		    Return = 1;
		}
		else
		 Return = 0;
		
		return Factory.getNumLiteral(Return, 1,
				0, false);

	}

	public void finalize()
	{

	}

	public void perform(int pStart, int pEnd)
	{
	}
}
