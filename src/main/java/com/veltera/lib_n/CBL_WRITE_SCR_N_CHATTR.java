/*
 * Fills a run of screen cells with one character and one attribute, each repeated a caller-given
 * number of times, at a two-byte row/column position. argv[0] is linked over SCREEN_POSITION, so
 * its first byte gives the row and its second the column. argv[1] and argv[2] give the character
 * and attribute bytes, and argv[3] gives the count. It returns 1 after the write and 0 when fewer
 * than four arguments were passed.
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

public class CBL_WRITE_SCR_N_CHATTR implements VelteraCall, RuntimeErrorsNumbers {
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
    // Four arguments are needed because the count sits at argv[3].
    if (argv.length>3){
      SCREEN_POSITION.link(argv[0]);
      CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
      env.getOutputWindow();
      int row = ROW_NUMBER.toint();
      int column = COLUMN_NUMBER.toint();
      byte chr = ((ICobolVar)argv[1]).tobyte();
      byte atr = ((ICobolVar)argv[2]).tobyte();
      final int size = ((ICobolVar)argv[3]).toint();
      // Both buffers hold exactly size bytes, so the character and the attribute at each index
      // pair up; for example, size 3 with 'A' and attribute byte 7 yields "AAA" and three 7s. A
      // negative size throws here.
      byte[] chrs = new byte[size];
      byte[] atrs = new byte[size];
      for (int i = 0; i < size; i++) {
        chrs[i] = chr;
        atrs[i] = atr;
      }
      PicX fillchr = new PicX(chrs,false);
      PicX fillatr = new PicX(atrs,false);
      // Coordinates are passed one greater than the stored bytes, so position bytes 0,0 write at
      // row 1, column 1.
      ScrFactory.writeToScreen(env, row + 1, column + 1, size,
          fillchr, fillatr);
      Return = 1;
    } else {
      Return = 0;
    }
    return Factory.getNumLiteral(Return,1,0,false);
  }
}
