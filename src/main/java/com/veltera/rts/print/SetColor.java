/*
 * Print command that sets the drawing colour, stored in the spool file as one ARGB int and applied
 * on print to both the Graphics2D and PrintContext.color.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SetColor extends PrintCommand {
	private Color color;

	/**
	 * Creates a new SetColor object.
	 */
	public SetColor(GuiFactory gf, Color c) {
		super(gf, CMD_SET_COLOR);
		color = c;
	}
	
	public SetColor(GuiFactory gf, RandomAccessFile inOut)
			throws IOException {
		super(gf, CMD_SET_COLOR);
		// hasAlpha true keeps the alpha written by toFile, so for example alpha 128 survives the
		// round trip.
		color = new Color(inOut.readInt(),true);
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		inOut.writeInt(color.getRGB());
	}

	public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
		return print(pc, g2d, pf);
	}

	public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
		g2d.setColor(color);
		// The context keeps the same colour that g2d now holds.
		pc.color = color;
		return true;
	}

}
