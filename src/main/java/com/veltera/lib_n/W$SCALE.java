/*
 * Scales an image held under a runtime handle to a target width and height and registers the
 * scaled copy under a new handle. Sizes are pixels unless a window handle is passed, in which case
 * they are cells converted with that window's cell size. Optional scale type and alignment codes
 * are normalised to known ranges before ScreenUtility.scale does the resizing, and the new handle,
 * or 0, is returned as a numeric.
 */
package com.veltera.lib_n;

import com.veltera.gui.ImageToByteArray;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class W$SCALE implements VelteraCall {

	public static final int U_PIXEL = 0;
	public static final int U_CELL = 1;

	public Object call(Object[] argv) {
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++)
			argv2[i] = (CobolVar) argv[i];
		return call(argv2);
	}

	public Object call(CobolVar[] argv) {
		int result = 0;
		// Requires the image handle, width and height; with fewer arguments or a handle that is
		// not a FileImage, the result is 0.
		if (argv != null && argv.length > 2) {
			Object obj = UserHandles.getId(argv[0].toint());
			if (obj instanceof FileImage) {
				Image img = ((FileImage) obj).getNativeImage();
				double width = argv[1].todouble();
				double height = argv[2].todouble();
				int scaleType = -1;
				int align = -1;

				// A nonzero fourth argument naming a window turns the sizes into cells, so 10
				// cells at a cell width of 8 becomes 80 pixels.
				if (argv.length > 3) {
					Object o;
					int hndl = argv[3].toint();
					if (hndl != 0 && (o = UserHandles.getId(hndl)) != null
							&& o instanceof BaseGUIWindow) {

						width *= ((BaseGUIWindow) o).getCellWidth();
						height *= ((BaseGUIWindow) o).getCellHeight();

					}
				}
				if (argv.length > 4)
					scaleType = argv[4].toint();
				if (argv.length > 5)
					align = argv[5].toint();
				// Any scale type outside 0..3, including the -1 used when none is passed, falls
				// back to 0.
				switch (scaleType) {
				case 0:
				case 1:
				case 2:
				case 3:
					break;
				default:
					scaleType = 0;
				}
				// Alignment must be 1..9; anything else, including the -1 default, becomes 7.
				switch (align) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					break;
				default:
					align = 7;
				}
				BufferedImage bimg = ScreenUtility.scale(img, width, height, scaleType, align);

				// A new handle is registered only when the source image was non-null.
				if (img != null) {
					
					result = UserHandles.ssetId(new FileImage(ImageToByteArray.get(bimg)));
				}
			}
		}

		return NumericVar.literal(result, false);
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
