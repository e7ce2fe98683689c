/*
 * Measures a text string in a given font and writes the results into the caller's 27-byte size
 * record. call links that record to the second argument, reads the font and window handles from
 * it, and measures the text's pixel width and height with the font. It then stores the pixel size,
 * the width in multiples of the font's "0" character, and the size in cells of a window, using the
 * record's window or else the current window, and falling back to zero cells when neither exists.
 */
package com.veltera.lib_n;

import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.io.IOException;

public class W$TEXTSIZE implements VelteraCall {

	/**
	 * Storage for the size record: font handle in bytes 0-3, window handle 4-7, then widths as
	 * four-byte binaries and heights as two-byte binaries, and a one-byte flag at offset 26.
	 */
	Memory TEXTSIZE_DATA_MEMORY = Factory.getNotOptmzdMem(27);
	public PicX TEXTSIZE_DATA = Factory.getVarAlphanum(TEXTSIZE_DATA_MEMORY,
			0, 27, false, null, null, null, "TEXTSIZE-DATA", false, false);

	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
	public ObjectVar TEXTSIZE_FONT = Factory.getVarObject(TEXTSIZE_DATA, 0, 4,
			false, ZERO_LITERAL, null, null, "TEXTSIZE-FONT", false, 0, 0, false, false, false);
	public ObjectVar TEXTSIZE_WINDOW = Factory.getVarObject(TEXTSIZE_DATA, 4, 4,
			false, ZERO_LITERAL, null, null, "TEXTSIZE-WINDOW", false, 0, 0, false, false, false);
	public NumericVar TEXTSIZE_SIZE_X = Factory.getVarBinary(TEXTSIZE_DATA, 8,
			4, false, null, null, null, "TEXTSIZE-SIZE-X", false, 9, 2, false,
			false, false);
	public NumericVar TEXTSIZE_CELLS_X = Factory.getVarBinary(TEXTSIZE_DATA, 12,
			4, false, null, null, null, "TEXTSIZE-CELLS-X", false, 9, 2,
			false, false, false);
	public NumericVar TEXTSIZE_BASE_X = Factory.getVarBinary(TEXTSIZE_DATA, 16,
			4, false, null, null, null, "TEXTSIZE-BASE-X", false, 9, 0, false,
			false, false);
	public NumericVar TEXTSIZE_SIZE_Y = Factory.getVarBinary(TEXTSIZE_DATA, 20,
			2, false, null, null, null, "TEXTSIZE-SIZE-Y", false, 4, 2, false,
			false, false);
	public NumericVar TEXTSIZE_CELLS_Y = Factory.getVarBinary(TEXTSIZE_DATA, 22,
			2, false, null, null, null, "TEXTSIZE-CELLS-Y", false, 4, 2,
			false, false, false);
	public NumericVar TEXTSIZE_BASE_Y = Factory.getVarBinary(TEXTSIZE_DATA, 24,
			2, false, null, null, null, "TEXTSIZE-BASE-Y", false, 4, 0, false,
			false, false);
	public NumericVar TEXTSIZE_FLAGS = Factory.getVarCompX(TEXTSIZE_DATA, 26, 1,
			false, Factory.getAllNumLiteral(0L, 1, 0, false), null, null,
			"TEXTSIZE-FLAGS", false, 1, 0, false, false, false);
	Memory RESULT_MEMORY = Factory.getNotOptmzdMem(4);
	ObjectVar RESULT = Factory.getVarObject(RESULT_MEMORY, 0, 4, false,
			null, null, null, "RESULT", false, 0, 0, false, false, false);

	public Object call(Object[] argv) {
		// Nothing is measured unless the second argument is a runtime variable that can back the
		// size record.
		if (argv != null && argv.length > 1 && argv[1] instanceof CobolVar) {
			String text = argv[0].toString();
			TEXTSIZE_DATA.link((CobolVar) argv[1]);

			RemoteFontComponent f;
			Object o = TEXTSIZE_FONT.getId();
			FontCmp fcmp;
			// A missing or non-font handle uses the default font instead.
			if (o != null && o instanceof FontCmp) {
				f = (fcmp = (FontCmp) o).getFont(false);
				
			} else {
				f = (fcmp = FontCmp.getDefaultFont()).getFont(false);
			}
			double zeroLength = 0;
			int textLength = 0, textHeight = 0;
			try {
				zeroLength = f.computeScreenWidth("0");
				// A flag of 1 measures the text with trailing spaces removed, so padded fields are
				// sized by their visible content.
				if (TEXTSIZE_FLAGS.toint() == 1) {
					textLength = f.computeScreenWidth(ScreenUtility
							.rightTrim(text));
				} else {
					textLength = f.computeScreenWidth(text);
				}
				textHeight = f.getHeight();
			} catch (IOException e) {
				// On an I/O failure the record is left unchanged and RESULT is returned at once.
				ScreenUtility.handleIOException(e);
				return RESULT;
			}

			TEXTSIZE_BASE_X.set(textLength);
			TEXTSIZE_BASE_Y.set(textHeight);
			// Width in units of the "0" character, kept to two decimals: 70 pixels in a font whose
			// "0" is 7 pixels wide gives 10.00.
			TEXTSIZE_SIZE_X.set(CobolNum
					.noo(textLength / zeroLength), true, false);
			// The height is always reported as one line of text.
			TEXTSIZE_SIZE_Y.set(1);

			o = TEXTSIZE_WINDOW.getId();
			// Falls back to the current window when the record holds no window handle or a handle
			// to something other than a window.
			if (o == null || !(o instanceof BaseGUIWindow))
				o = ScrFactory.getGUIEnviroment().getCurrentWindow();
			if (o != null && o instanceof BaseGUIWindow) {
				// Cell counts divide the pixel size by the window's cell size, so 80 pixels over
				// an 8-pixel cell width gives 10.
				TEXTSIZE_CELLS_X.set(CobolNum.noo(textLength
						/ ((BaseGUIWindow) o).getCellWidth()), true, false);
				TEXTSIZE_CELLS_Y.set(CobolNum.noo(textHeight
						/ ((BaseGUIWindow) o).getCellHeight()), true, false);
			} else {
				// Without any window there is no cell size to divide by, so both cell counts are
				// zero.
				TEXTSIZE_CELLS_X.set(0);
				TEXTSIZE_CELLS_Y.set(0);
			}
		}

		return RESULT;
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
