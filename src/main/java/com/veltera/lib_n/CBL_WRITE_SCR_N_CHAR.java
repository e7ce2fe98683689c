/*
 * Repeats one character a caller-given number of times and writes the run to the GUI screen at a
 * two-byte row/column position. The position is read through SCREEN_POSITION after linking it to
 * argv[0]. The character comes from argv[1] and the count from argv[2], and the attributes written
 * alongside are all zero bytes. It returns a one-digit literal: 1 after a write and 0 when fewer
 * than three arguments arrive.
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

public class CBL_WRITE_SCR_N_CHAR implements VelteraCall, RuntimeErrorsNumbers {
  // WORKING-STORAGE SECTION
  final private Memory screenPositionMemory = Factory.getMem(2);
  @SuppressWarnings("hiding")
	final private PicX SCREEN_POSITION = Factory.getVarAlphanum(screenPositionMemory,
      0, 2, false, null, null, null, "SCREEN-POSITION", false, false);

  final private INumericVar ROW_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 0, 1,
      false, null, null, null, "ROW-NUMBER", false, 2, 0, false, false,
      false);

  final private INumericVar COLUMN_NUMBER = Factory.getVarCompX(SCREEN_POSITION, 1,
      1, false, null, null, null, "COLUMN-NUMBER", false, 2, 0, false,
      false, false);

  // PROCEDURE DIVISION
  @Override
public void finalize(){}
  @Override
public void perform(int paragraph, int exitAfter){}
  @Override
public Object call(Object[] argv){
    int Return = 0;
    // argv[2] is the highest index read, so three arguments are the minimum.
    if (argv.length>2){
      SCREEN_POSITION.link(argv[0]);
      CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
      env.getOutputWindow();
      int row = ROW_NUMBER.toint();
      int column = COLUMN_NUMBER.toint();
      // The character is taken as a single byte through tobyte. A count of 0 gives empty buffers,
      // and a negative count makes the array allocation below throw NegativeArraySizeException.
      byte chr = ((ICobolVar)argv[1]).tobyte();
      final int size = ((ICobolVar)argv[2]).toint();
      byte[] chrs = new byte[size];
      for (int i = 0; i < size; i++) {
        chrs[i] = chr;
      }
      PicX fillchr = new PicX(chrs,false);
      
      // Zero-filled attribute buffer of the same size
      PicX dummy = new PicX(new byte[size],false);
      // The stored position is shifted by one on each axis, so row byte 2 and column byte 0 write
      // at row 3, column 1.
      ScrFactory.writeToScreen(env, row + 1, column + 1, size,
          fillchr, dummy);
      Return = 1;
    } else{
      Return = 0;
    } 
    return Factory.getNumLiteral(Return,1,0,false);
  }
}
