/*
 * Builds a new image of width w and height h (argv[1], argv[2]) and draws the image found under
 * user handle argv[0] into it at the anchor chosen by argv[3]. When argv[4] holds a window handle,
 * w and h are counted in that window's cells and converted to pixels by its cell width and height.
 * The composed image is registered as a new FileImage handle. The return value is that handle, or
 * 0 when there are fewer than four arguments or argv[0] is not an image.
 */
package com.veltera.lib;

import com.veltera.gui.ImageToByteArray;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class W$ALIGN implements VelteraCall {

	public Object call(Object[] argv) {
		CobolVar[] cobolArgv = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cobolArgv[i] = (CobolVar)argv[i];
		}
		return call(cobolArgv);
	}
	
	public Object call(CobolVar[] argv) {
		int result = 0;
		if (argv != null && argv.length > 3) {
			Object obj = UserHandles.getId(argv[0].toint());
			if (obj instanceof FileImage) {
				Image img = ((FileImage)obj).getNativeImage();
				double w = argv[1].todouble();
				double h = argv[2].todouble();
				int align = argv[3].toint();
				if (argv.length > 4) {
					int hndl = argv[4].toint();
					// A zero handle, an unknown handle or a non-window object leaves w and h as
					// given, so they are taken as pixels.
					if (hndl != 0 && (obj = UserHandles.getId(hndl)) != null && 
							obj instanceof BaseGUIWindow) {
						w *= ((BaseGUIWindow)obj).getCellWidth();
						h *= ((BaseGUIWindow)obj).getCellHeight();
					}
				}
				double iw = img.getWidth(null);
				double ih = img.getHeight(null);
				int x, y;
				// Each offset casts the difference to int before halving, so centering uses
				// integer division. For example, w=100, h=50 and an image of 40x20 with align 5
				// give x=30 and y=15. A larger image gives negative offsets and is clipped at the
				// edges. Code 7, and any code not listed, falls to the top-left default.
				switch (align) {
					case 1: // image at bottom left
						x = 0;
						y = (int)(h - ih);
						break;
					case 2: // image at bottom centered
						x = (int)(w - iw) / 2;
						y = (int)(h - ih);
						break;
					case 3: // image at bottom right
						x = (int)(w - iw);
						y = (int)(h - ih);
						break;
					case 4: // image at mid left
						x = 0;
						y = (int)(h - ih) / 2;
						break;
					case 5: // image at center
						x = (int)(w - iw) / 2;
						y = (int)(h - ih) / 2;
						break;
					case 6: // image at mid right
						x = (int)(w - iw);
						y = (int)(h - ih) / 2;
						break;
					case 8: // image at top centered
						x = (int)(w - iw) / 2;
						y = 0;
						break;
					case 9: // image at top right
						x = (int)(w - iw);
						y = 0;
						break;
					default: // image at top left
						x = 0;
						y = 0;
						break;
				}
				// Fractional sizes are truncated. The ARGB type keeps the area outside the drawn
				// image transparent.
				BufferedImage bimg = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
				Graphics g2d = bimg.createGraphics();
				g2d.drawImage(img, x, y, null);
				g2d.dispose();
				result = UserHandles.ssetId(new FileImage(ImageToByteArray.get(bimg)));
			}
		}
		return NumericVar.literal(result, false);
	}
	
	public void perform(int begin, int end) {
	}

	public void finalize() { 
	}
}
