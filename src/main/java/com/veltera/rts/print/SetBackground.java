/*
 * Print command that carries a background colour, saved to and read from a spool file as one int.
 * On print it only stores the colour in PrintContext.background; testPrint does exactly the same.
 */
package com.veltera.rts.print;

import com.veltera.gui.GuiFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SetBackground extends PrintCommand {
	private Color color;

	/**
	 * Creates a new SetBackground object.
	 */
	public SetBackground(GuiFactory gf, Color c) {
		super(gf, CMD_SET_BACKGROUND);
		color = c;
	}

	public SetBackground(GuiFactory gf, RandomAccessFile inOut)
			throws IOException {
		super(gf, CMD_SET_BACKGROUND);
		int rgb = inOut.readInt();
		// 0x00FFFFFF marks "no background"
		if (rgb == 0x00FFFFFF) {
			color = null;
		} else {
			// hasAlpha true keeps the alpha byte read from the file instead of forcing it opaque.
			color = new Color(rgb, true);
		}
	}

	void toFile(RandomAccessFile inOut) throws IOException {
		// null is written as the marker that the reading constructor maps back to null, so a
		// colour whose ARGB equals that marker also reads back as null.
		if (color == null) {
			inOut.writeInt(0x00FFFFFF);
		} else {
			inOut.writeInt(color.getRGB());
		}
	}

	public boolean testPrint(PrintContext pc, Graphics2D g2d, PageFormat pf) {
		return print(pc, g2d, pf);
	}

	public boolean print(PrintContext pc, Graphics2D g2d, PageFormat pf) {
		pc.background = color;
		return true;
	}

}
