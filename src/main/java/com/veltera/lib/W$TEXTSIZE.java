/*
 * Measures a string in the font named by a caller-supplied 27-byte TEXTSIZE-DATA block and writes
 * the results back into that block. call links the block and takes the font from its font handle,
 * or the default font. It measures the pixel width and height, expresses the width in widths of
 * the character "0", and converts both to cells of the given or current window. The same RESULT
 * object is returned on every path, so the measurements travel only through the linked block.
 */
package com.veltera.lib;

import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.io.IOException;

public class W$TEXTSIZE
  implements VelteraCall
{
  static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);

  byte[] TEXTSIZE_DATA_MEM;
  public PicX TEXTSIZE_DATA;
  public ObjectVar TEXTSIZE_FONT;
  public ObjectVar TEXTSIZE_WINDOW;
  public NumericVar TEXTSIZE_SIZE_X;
  public NumericVar TEXTSIZE_CELLS_X;
  public NumericVar TEXTSIZE_BASE_X;
  public NumericVar TEXTSIZE_SIZE_Y;
  public NumericVar TEXTSIZE_CELLS_Y;
  public NumericVar TEXTSIZE_BASE_Y;
  public NumericVar TEXTSIZE_FLAGS;
  
  {
     // The font and window handles sit at offsets 0 and 4. The X size, cells and base take four
     // bytes each at 8, 12 and 16, the Y counterparts take two bytes each at 20, 22 and 24, and
     // the flags byte sits at 26.
     TEXTSIZE_DATA_MEM = Factory.getMem(27);
     TEXTSIZE_DATA = Factory.getVarAlphanum(TEXTSIZE_DATA_MEM,0,27,false,null,null,null,"TEXTSIZE-DATA",false,false);
     TEXTSIZE_FONT = Factory.getVarObject(TEXTSIZE_DATA,0,4,false,ZERO_LITERAL,null,null,"TEXTSIZE-FONT",false,0,0,false,false,false);
     TEXTSIZE_WINDOW = Factory.getVarObject(TEXTSIZE_DATA,4,4,false,ZERO_LITERAL,null,null,"TEXTSIZE-WINDOW",false,0,0,false,false,false); 
     TEXTSIZE_SIZE_X = Factory.getVarBinary(TEXTSIZE_DATA,8,4,false,null,null,null,"TEXTSIZE-SIZE-X",false,9,2,false,false,false); 
     TEXTSIZE_CELLS_X = Factory.getVarBinary(TEXTSIZE_DATA,12,4,false,null,null,null,"TEXTSIZE-CELLS-X",false,9,2,false,false,false); 
     TEXTSIZE_BASE_X = Factory.getVarBinary(TEXTSIZE_DATA,16,4,false,null,null,null,"TEXTSIZE-BASE-X",false,9,0,false,false,false);
     TEXTSIZE_SIZE_Y = Factory.getVarBinary(TEXTSIZE_DATA,20,2,false,null,null,null,"TEXTSIZE-SIZE-Y",false,4,2,false,false,false); 
     TEXTSIZE_CELLS_Y = Factory.getVarBinary(TEXTSIZE_DATA,22,2,false,null,null,null,"TEXTSIZE-CELLS-Y",false,4,2,false,false,false); 
     TEXTSIZE_BASE_Y = Factory.getVarBinary(TEXTSIZE_DATA,24,2,false,null,null,null,"TEXTSIZE-BASE-Y",false,4,0,false,false,false);
     TEXTSIZE_FLAGS = Factory.getVarCompX(TEXTSIZE_DATA,26,1,false,Factory.getAllNumLiteral(0L,1,0,false),null,null,"TEXTSIZE-FLAGS",false,1,0,false,false,false);
     //total length: 27
  }
  
  byte[] RESULT_MEM = Factory.getMem(4); 
  ObjectVar RESULT = Factory.getVarObject(RESULT_MEM,0,4,false,null,null,null,"RESULT",false,0,0,false,false,false);
  
  public Object call(Object[] argv)
  {
     // Nothing is measured or written unless the second argument is a CobolVar; argv[0] supplies
     // the text.
     if (argv != null && argv.length > 1 && argv[1] instanceof CobolVar) {
     		String text = argv[0].toString();
     		TEXTSIZE_DATA.link((CobolVar)argv[1]);
     		RemoteFontComponent f;   
     		Object o = TEXTSIZE_FONT.getId();
     		// A missing handle, or one naming something other than a FontCmp, falls back to the
     		// default font.
     		if(o == null || !(o instanceof FontCmp)) {
     			f = FontCmp.getDefaultFont().getFont(false);
     		} else {
     			f = ((FontCmp)o).getFont(false);
     		}
     		double zeroLength = 0;
     		try {
     			zeroLength = f.computeScreenWidth("0");
     		} catch (IOException re) {
     			ScreenUtility.handleIOException(re);
     			// On an I/O failure the block keeps its previous values, because nothing below has
     			// been set yet.
     			return RESULT;
     		}
     		int textLength = 0;
     		int textHeight = 0;
     		try {
     			// A flag value of 1 measures the text without trailing spaces, so "AB   " is sized
     			// as "AB".
     			if (TEXTSIZE_FLAGS.toint() == 1) {
     				textLength = f.computeScreenWidth(ScreenUtility.rightTrim(text));
     			} else { 
     				textLength = f.computeScreenWidth(text);
     			}   
     			textHeight = f.getHeight();
     		} catch (IOException re) {
     			ScreenUtility.handleIOException(re);
     			return RESULT;
     		}
     		TEXTSIZE_BASE_X.set(textLength);
     		TEXTSIZE_BASE_Y.set(textHeight);   
     		// The width is given in zero-character units, so 45 pixels in a font whose "0" is 9
     		// pixels wide gives 5. The height is always stored as one line.
     		TEXTSIZE_SIZE_X.set(CobolNum.noo(textLength / zeroLength), true, false);
     		TEXTSIZE_SIZE_Y.set(1);
     		o = TEXTSIZE_WINDOW.getId();     
     		BaseGUIWindow win;
     		// Without a valid window handle the current GUI window is used, and if that is not a
     		// BaseGUIWindow either, both cell counts are set to 0.
     		if (o == null || !(o instanceof BaseGUIWindow)) {
     			Object current = ScrFactory.getGUIEnviroment().getCurrentWindow();
     			win = (current instanceof BaseGUIWindow) ? (BaseGUIWindow) current : null;
     		}
     		else {
     			win = (BaseGUIWindow) o;
     		}

     		if(win != null) {
     			// These are pixel sizes divided by the window's cell size, so a 45-pixel width
     			// over 8-pixel cells gives 5.625 before it is stored.
     			TEXTSIZE_CELLS_X.set(CobolNum.noo(textLength / win.getCellWidth()), true, false);
     			TEXTSIZE_CELLS_Y.set(CobolNum.noo(textHeight / win.getCellHeight()), true, false);
     		} else {
     			TEXTSIZE_CELLS_X.set(0);
     			TEXTSIZE_CELLS_Y.set(0);
     		}
     	} 
     	return RESULT;
  }
  
  public void perform(int begin, int end) { }
  public void finalize(){ }
}
