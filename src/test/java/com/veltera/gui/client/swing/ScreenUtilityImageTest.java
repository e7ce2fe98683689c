/*
 * Builds a 30x10 strip of three 10-pixel frames (red, green, blue) and checks ScreenUtility's
 * frame cutting, colour-to-transparent conversion and scaling; each call gets a new strip.
 */
package com.veltera.gui.client.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ScreenUtilityImageTest {

	private static BufferedImage strip() {
		BufferedImage img = new BufferedImage(30, 10, BufferedImage.TYPE_INT_ARGB);
		Color[] colors = {Color.red, Color.green, Color.blue};
		for (int x = 0; x < 30; x++)
			for (int y = 0; y < 10; y++)
				img.setRGB(x, y, colors[x / 10].getRGB());
		return img;
	}

	private static BufferedImage buf(Image i) {
		return (BufferedImage) i;
	}

	@Test
	void stripFramesAreCutByNumberFromOne() {
		// A frame width of 10 with frame 2 takes x 10 to 19, the green frame.
		Image second = ScreenUtility.getImage(10, -1, strip(), 2);
		assertEquals(10, second.getWidth(null));
		assertEquals(Color.green.getRGB(), buf(second).getRGB(5, 5));
		// A width of -1 returns the whole 30-pixel image.
		assertEquals(30, ScreenUtility.getImage(-1, -1, strip(), 1).getWidth(null));
		// Frame 4 lies past the strip's three frames, and frames count from 1, so both calls give
		// null.
		assertNull(ScreenUtility.getImage(10, -1, strip(), 4));
		assertNull(ScreenUtility.getImage(10, -1, strip(), 0));
	}

	@Test
	void transparentColourAndScaling() {
		// Green's pixels become fully transparent (alpha 0), while red's stay as they were.
		BufferedImage t = buf(ScreenUtility.makeColorTransparent(strip(), 0x00ff00));
		assertEquals(0, t.getRGB(15, 5) >>> 24);
		assertEquals(Color.red.getRGB(), t.getRGB(5, 5));
		// fit inside 60x60 keeping proportions (60x20), placed at the top left
		BufferedImage fit = ScreenUtility.scale(strip(), 60, 60, 1, 7);
		assertEquals(60, fit.getHeight());
		assertEquals(Color.red.getRGB(), fit.getRGB(1, 1));
		assertEquals(0, fit.getRGB(1, 40) >>> 24);
		// With 3 instead of 1 as the fourth argument, the result is only 20 high, the proportional
		// size; with 0 it is 60 high.
		BufferedImage own = ScreenUtility.scale(strip(), 60, 60, 3, 5);
		assertEquals(20, own.getHeight());
		assertEquals(60, ScreenUtility.scale(strip(), 60, 60, 0, 5).getHeight());
	}
}
