/*
 * Draws one ruled line or box from a 7-byte caller block that gives start and end cells instead of
 * a length. Command 2 chooses horizontal or vertical by whether the lines match, and command 3
 * draws a box that covers both corners. Results and failures follow the same RETURN-CODE rules as
 * the length-based layout.
 */
package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class KEISEN2 implements VelteraCall {

	private NumericVar RETURN_CODE;
	private byte[] RETURN_CODE_MEM = Factory.getMem(8, (byte) 0);

	private PicX KEISEN2;
	private NumericVar KEI2_CMD;
	private NumericVar KEI2_START_LINE;
	private NumericVar KEI2_START_COL;
	private NumericVar KEI2_END_LINE;
	private NumericVar KEI2_END_COL;
	private NumericVar KEI2_PRN;
	private NumericVar KEI2_COLOR;

	public KEISEN2() {

		RETURN_CODE = Factory.getVarBinary(
			RETURN_CODE_MEM, 0, 8, false, null,
			null, null, "RETURN-CODE",
			false, 18, 0, true, false, false);

		// The bytes at offsets 5 and 6 feed kAttr the other way round from KEISEN1: offset 6 fills
		// the low bits and offset 5 is shifted by 4. The runtime names passed below repeat
		// KEISEN1's.
		KEISEN2 = Factory.getVarAlphanum((byte[])null,
			0, 7, false, null, null, null, "KEISEN2", false, false);
		KEI2_CMD = Factory.getVarCompX(
			KEISEN2, 0, 1, false, null, null, null, "KEI-CMD",
			false, 3, 0, false, false, false);
		KEI2_START_LINE = Factory.getVarCompX(
			KEISEN2,1, 1, false, null, null, null, "KEI-LINE",
			false, 3, 0, false, false, false);
		KEI2_START_COL = Factory.getVarCompX(
			KEISEN2, 2, 1, false, null, null, null, "KEI-COL",
			false, 3, 0, false, false, false);
		KEI2_END_LINE = Factory.getVarCompX(
			KEISEN2, 3, 1, false, null, null, null, "KEI-LNG1",
			false, 3, 0, false, false, false);
		KEI2_END_COL = Factory.getVarCompX(
			KEISEN2, 4, 1, false, null, null, null, "KEI-LNG2",
			false, 3, 0, false, false, false);
		KEI2_PRN = Factory.getVarCompX(
			KEISEN2, 5, 1, false, null, null, null, "KEI-COLOR",
			false, 3, 0, false, false, false);
		KEI2_COLOR = Factory.getVarCompX(
			KEISEN2, 6, 1, false, null, null, null, "KEI-PTN",
			false, 3, 0, false, false, false);
	}

	public void finalize() {
	}

	public Object call(Object [] argv) {

		// Catches any Throwable, so a missing, null or wrong-type argument, like a block under 7
		// bytes, returns -1.
		try {
			if (((CobolVar)argv[0]).getLength() < KEISEN2.length()) {
				throw new Exception(); // no error message
			}
		} catch (Throwable th) {
			RETURN_CODE.set(-1);
			return RETURN_CODE;
		}

		KEISEN2.link((CobolVar)argv[0]);

		long kAttr = KEI2_COLOR.toint() | (KEI2_PRN.toint() << 4);
		float x = 0;
		float y = 0;
		float w = 0;
		float h = 0;

		switch(KEI2_CMD.toint()) {
		case 0:
		case 1:
			kAttr = 8 << 8;			
			x = 1;
			y = 1;
			w = 0.1f;
			h = 0.1f;		
			break;
		case 2:
			kAttr |= (1 << 16) | (8 << 8);
			x = KEI2_START_COL.num().floatValue();
			y = KEI2_START_LINE.num().floatValue();
			// Differences, not absolute ends; each branch below then overrides one dimension with
			// the 0.1 sliver.
			h = KEI2_END_LINE.num().floatValue()-y;
			w = KEI2_END_COL.num().floatValue()-x;
			if (h == 0) {
				// same line: horizontal
				kAttr |= (1 << 16) | (8 << 8);
				w++;
				h = 0.1f;
			} else {
				kAttr |= (3 << 16) | (8 << 8);
				w = 0.1f;
				h++;
			}
			break;
		case 3:
			if (kAttr == 0) {
				RETURN_CODE.set(-1);
				return RETURN_CODE;
			}		
			kAttr |= (5 << 16) | (8 << 8);			
			x = KEI2_START_COL.num().floatValue();
			y = KEI2_START_LINE.num().floatValue();
			h = KEI2_END_LINE.num().floatValue()-y+1;
			w = KEI2_END_COL.num().floatValue()-x+1;
			break;
		case 9:
			// Sets only the style bits; position and size stay 0.
			kAttr |= (7 << 16) | (8 << 8);			
			break;
		default:
			RETURN_CODE.set(-1);
			return RETURN_CODE;
		}

		ScrFactory.getGUIEnviroment().display(
			ScrFactory.getGUIFrame("BOX", (BaseGUIControl) null)
				.setStyleType(Factory.getNumLiteral(kAttr, 18, 0, false))
				.setAtLine(y)
				.setAtColumn(x)
				.setSize(h, w)
			).endDisplay();

		RETURN_CODE.set(0);
		return RETURN_CODE;
	}

	// Required by VelteraCall.
	public void perform(int begin, int end) {}
	
}
