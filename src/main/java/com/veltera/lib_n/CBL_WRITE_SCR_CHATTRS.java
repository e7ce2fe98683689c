/*
 * Writes a caller-supplied run of characters and matching attributes to the GUI screen at a given
 * position. call links argv[0] over the two-byte SCREEN_POSITION and reads its first byte as the
 * row and its second as the column. It then passes both buffers and a length to
 * ScrFactory.writeToScreen. The result is a one-digit numeric literal: 1 when the write was made,
 * 0 when fewer than four arguments were passed.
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

public class CBL_WRITE_SCR_CHATTRS implements VelteraCall, RuntimeErrorsNumbers {
  // WORKING-STORAGE SECTION
  final private Memory screenPositionMemory = Factory.getMem(2);
  @SuppressWarnings("hiding")
	final private PicX SCREEN_POSITION = Factory.getVarAlphanum(screenPositionMemory,
      0, 2, false, null, null, null, "SCREEN-POSITION",false,false);

  /**
   * ROW_NUMBER and COLUMN_NUMBER are one-byte binary fields over bytes 0 and 1 of SCREEN_POSITION,
   * so they show whatever area SCREEN_POSITION is linked to.
   */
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
    int Return=0;
    // argv[3] is the highest index read, so at least four arguments are needed; with fewer,
    // nothing is drawn.
    if (argv.length>3){
      // The link must come before the two reads below so that row and column come from the
      // caller's bytes rather than this object's own two-byte area.
      SCREEN_POSITION.link(argv[0]);
      CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
      env.getOutputWindow();
      int row = ROW_NUMBER.toint();
      int column = COLUMN_NUMBER.toint();
      final int size = ((ICobolVar)argv[3]).toint();
      // Each coordinate is passed one above its stored byte, so position bytes 0 and 4 write at
      // row 1, column 5. argv[1] supplies the characters and argv[2] the attributes.
      ScrFactory.writeToScreen(env, row + 1, column + 1, size,
          (ICobolVar)argv[1], (ICobolVar)argv[2]);
      Return = 1;
    } else {
      Return = 0;
    }
    return Factory.getNumLiteral(Return,1,0,false);
  }
}
