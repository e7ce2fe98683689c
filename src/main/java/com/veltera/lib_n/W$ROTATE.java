/*
 * Rotates an image held under a runtime handle by an angle in radians and registers the result as
 * a new image handle. call(Object[]) casts its arguments and delegates to call(CobolVar[]), which
 * resolves the first argument to a FileImage and passes its native image and the angle to rotate.
 * rotate sizes a transparent canvas to the bounding box of the four rotated corners and draws the
 * image into it.
 */
package com.veltera.lib_n;

import com.veltera.gui.ImageToByteArray;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class W$ROTATE implements VelteraCall {

	public Object call(Object[] argv) {
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++)
			argv2[i] = (CobolVar) argv[i];
		return call(argv2);
	}

	public Object call(CobolVar[] argv) {
		int result = 0;
		// Needs at least the image handle and the angle; with fewer arguments, an unknown handle
		// or no native image, the result stays 0.
		if (argv != null && argv.length > 1) {
			Object obj = UserHandles.getId(argv[0].toint());
			if (obj instanceof FileImage) {
				Image img = ((FileImage) obj).getNativeImage();
				double theta = argv[1].todouble();
				if (img != null) {
					BufferedImage bimg = rotate(img, theta);

					// ssetId registers the new image and its return value is what the caller gets
					// back as the new handle.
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

	public BufferedImage rotate(Image img, double theta) {
		int iw = img.getWidth(null);
		int ih = img.getHeight(null);
		AffineTransform at = new AffineTransform();
		at.rotate(theta);

		int ow = iw;
		int oh = ih;

		Point2D.Float pnt = new Point2D.Float(0, 0);
		// A pure rotation leaves the origin at (0,0), so all four bounds start at zero before the
		// other corners widen them.
		at.transform(pnt, pnt);
		float minx = pnt.x;
		float miny = pnt.x;
		float maxx = pnt.x;
		float maxy = pnt.x;

		pnt.setLocation(iw, 0);
		at.transform(pnt, pnt);
		if (pnt.x < minx)
			minx = pnt.x;
		if (pnt.y < miny)
			miny = pnt.y;
		if (pnt.x > maxx)
			maxx = pnt.x;
		if (pnt.y > maxy)
			maxy = pnt.y;

		pnt.setLocation(0, ih);
		at.transform(pnt, pnt);
		if (pnt.x < minx)
			minx = pnt.x;
		if (pnt.y < miny)
			miny = pnt.y;
		if (pnt.x > maxx)
			maxx = pnt.x;
		if (pnt.y > maxy)
			maxy = pnt.y;

		pnt.setLocation(iw, ih);
		at.transform(pnt, pnt);
		if (pnt.x < minx)
			minx = pnt.x;
		if (pnt.y < miny)
			miny = pnt.y;
		if (pnt.x > maxx)
			maxx = pnt.x;
		if (pnt.y > maxy)
			maxy = pnt.y;

		// Example: a 100x50 image at pi/2 maps its corners to (0,0), (0,100), (-50,0) and
		// (-50,100), giving minx -50, maxx 0, miny 0, maxy 100, so the canvas is 51x101.
		ow = (int) (maxx - minx + 1);
		oh = (int) (maxy - miny + 1);

		BufferedImage rotated = new BufferedImage(ow, oh,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = rotated.createGraphics();
		// Translating by the negative minimum moves the rotated box's corner to (0,0); because
		// translate is applied before rotate, each point is rotated first and then shifted.
		g2d.translate(-minx, -miny);
		g2d.rotate(theta);
		g2d.drawImage(img, 0, 0, null);
		g2d.dispose();
		return rotated;
	}
}
