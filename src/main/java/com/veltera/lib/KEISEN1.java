/*
 * Draws one ruled line or box on the GUI screen from a 7-byte parameter block owned by the caller.
 * The block is bound to this object's one-byte fields by reference, and its command byte picks
 * position, size and style bits. The result is sent as a single BOX frame. RETURN-CODE is 0 on
 * success and -1 on a short or bad argument, an unknown command, or a command-5 box with no color
 * and pattern.
 */
package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class KEISEN1 implements VelteraCall {

	private NumericVar RETURN_CODE;
	/**
	 * Eight bytes, zero-filled; the same RETURN_CODE object is returned on every path, so callers
	 * see only the latest value.
	 */
	private byte[] RETURN_CODE_MEM = Factory.getMem(8, (byte) 0);

	private PicX KEISEN;
	private NumericVar KEI_CMD;
	private NumericVar KEI_LINE;
	private NumericVar KEI_COL;
	private NumericVar KEI_LNG1;
	private NumericVar KEI_LNG2;
	private NumericVar KEI_COLOR;
	private NumericVar KEI_PTN;

	public KEISEN1() {

		RETURN_CODE = Factory.getVarBinary(
			RETURN_CODE_MEM, 0, 8, false, null,
			null, null, "RETURN-CODE",
			false, 18, 0, true, false, false);

		// Created with no memory of its own; each KEI_* field below is a one-byte numeric view at
		// offsets 0 through 6 of this 7-byte group.
		KEISEN = Factory.getVarAlphanum((byte[])null,
			0, 7, false, null, null, null, "KEISEN", false, false);
		KEI_CMD = Factory.getVarCompX(
			KEISEN, 0, 1, false, null, null, null, "KEI-CMD",
			false, 3, 0, false, false, false);
		KEI_LINE = Factory.getVarCompX(
			KEISEN,1, 1, false, null, null, null, "KEI-LINE",
			false, 3, 0, false, false, false);
		KEI_COL = Factory.getVarCompX(
			KEISEN, 2, 1, false, null, null, null, "KEI-COL",
			false, 3, 0, false, false, false);
		KEI_LNG1 = Factory.getVarCompX(
			KEISEN, 3, 1, false, null, null, null, "KEI-LNG1",
			false, 3, 0, false, false, false);
		KEI_LNG2 = Factory.getVarCompX(
			KEISEN, 4, 1, false, null, null, null, "KEI-LNG2",
			false, 3, 0, false, false, false);
		KEI_COLOR = Factory.getVarCompX(
			KEISEN, 5, 1, false, null, null, null, "KEI-COLOR",
			false, 3, 0, false, false, false);
		KEI_PTN = Factory.getVarCompX(
			KEISEN, 6, 1, false, null, null, null, "KEI-PTN",
			false, 3, 0, false, false, false);
	}

	public void finalize() {
	}	
	
	public Object call(Object [] argv) {

		// Any Throwable lands here, so a null, empty or non-CobolVar argv gives -1 just as a block
		// shorter than 7 bytes does.
		try {
			if (((CobolVar)argv[0]).getLength() < KEISEN.length()) {
				throw new Exception(); // no error message
			}
		} catch (Throwable th) {
			RETURN_CODE.set(-1);
			return RETURN_CODE;
		}

		// Binds the group to the caller's bytes, so the KEI_* reads below see the caller's current
		// values.
		KEISEN.link((CobolVar)argv[0]);

		// The color fills the low four bits and the pattern the next ones. For example, color 3
		// and pattern 2 give 3 | 32 = 35.
		long kAttr = KEI_COLOR.toint() | (KEI_PTN.toint() << 4);
		float x = 0;
		float y = 0;
		float w = 0;
		float h = 0;

		switch(KEI_CMD.toint()) {
		case 0:
			kAttr = 8 << 8;			
			x = 1;
			y = 1;
			w = 0.1f;
			h = 0.1f;		
			break;
		case 1:
			// Horizontal form: the length goes to width and height is a 0.1 sliver. With kAttr 35
			// the result is 35 | 131072 | 2048 = 133155.
			kAttr |= (2 << 16) | (8 << 8);			
			x = KEI_COL.num().floatValue();
			y = KEI_LINE.num().floatValue();
			w = KEI_LNG1.num().floatValue();
			h = 0.1f;
			break;
		case 2:
			
			kAttr |= (1 << 16) | (8 << 8);			
			x = KEI_COL.num().floatValue();
			y = KEI_LINE.num().floatValue();
			w = KEI_LNG1.num().floatValue();
			h = 0.1f;
			break;
		case 3:
			// Vertical form: the length goes to height and width is the sliver.
			kAttr |= (3 << 16) | (8 << 8);			
			x = KEI_COL.num().floatValue();
			y = KEI_LINE.num().floatValue();
			w = 0.1f;
			h = KEI_LNG1.num().floatValue();
			break;
		case 4:
			kAttr |= (4 << 16) | (8 << 8);			
			x = KEI_COL.num().floatValue();
			y = KEI_LINE.num().floatValue();
			w = 0.1f;
			h = KEI_LNG1.num().floatValue();
			break;
		case 5:
			// Only a box needs a nonzero style, so color 0 with pattern 0 is rejected before any
			// drawing.
			if (kAttr == 0) {
				RETURN_CODE.set(-1);
				return RETURN_CODE;
			}
			
			kAttr |= (5 << 16) | (8 << 8);			
			x = KEI_COL.num().floatValue();
			y = KEI_LINE.num().floatValue();
			w = KEI_LNG1.num().floatValue();
			// The only command that uses the second length, as the box height.
			h = KEI_LNG2.num().floatValue();
			break;
		case 6:
			kAttr |= (6 << 16) | (8 << 8);			
			x = KEI_COL.num().floatValue();
			y = KEI_LINE.num().floatValue();
			w = KEI_LNG1.num().floatValue();
			h = 0.1f;
			break;
		// Sets only the style bits; position and size stay 0.
		case 9:
			kAttr |= (7 << 16) | (8 << 8);			
			break;
		default:
			RETURN_CODE.set(-1);
			return RETURN_CODE;
		}
		
		// One frame is displayed and closed per call; setSize takes height before width.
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
