/*
 * Shows an image as a left- and top-aligned icon with its text cleared. The five-argument setImage
 * can first make one color transparent, then passes the image, size and strip number to
 * ScreenUtility.getImage; a strip number of zero or less gives no icon. Only the three-argument
 * setImage records a source image, and setBounds later reuses it: on each resize the icon is
 * rebuilt, either scaled from the image given to setBitmapScale or taken again from the recorded
 * source at the new width and height.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class BmpLabel extends JLabel {

	private static final long serialVersionUID = 1L;
	private Image imageorig;
	private Image imageorigscale;
	private int bitmapNumber;
	private int bitmapScale;

	public BmpLabel() {
		super();
		setHorizontalAlignment(JLabel.LEFT);
		setVerticalAlignment(JLabel.TOP);
	}

	public void setImage(Image img, Image imageorig, int bitmapNum) {
		setText(null);
		this.imageorig = imageorig;
		this.bitmapNumber = bitmapNum;
		super.setIcon(new ImageIcon(img));
	}
	
	public void setImage(Image img, int width, int height, int bitmapNum, int tpColor) {
		setText(null);
		// A negative tpColor means no transparent color; zero or any higher value is passed to
		// makeColorTransparent.
		if (tpColor >= 0) {
			img = ScreenUtility.makeColorTransparent(img, tpColor);
		}
		setIcon(getIcon(img, width, height, bitmapNum));
	}

	private Icon getIcon(Image image, int width, int height, int strip) {
		if (strip > 0) {
			Image imageStrip = ScreenUtility.getImage(width, height, image, strip);
			if (imageStrip != null) {
				return new ImageIcon(imageStrip);
			}
			return null;
		} else {
			return null;
		}
	} 
	
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		int scaleType;
		int scaleAlign;
		// Scale type and alignment codes passed to ScreenUtility.scale
		switch (bitmapScale) {
		// Scale mode 1 maps to scale type 0 with alignment 5, and mode 2 to type 1 with alignment
		// 7. Any other mode, including the default 0, leaves both at -1 so the unscaled branch
		// runs.
		case 1:
			scaleType = 0;
			scaleAlign = 5;
			break;
		case 2:
			scaleType = 1;
			scaleAlign = 7;
			break;
		default:
			scaleType = -1;
			scaleAlign = -1;
			break;
		}
		if (scaleType >= 0 && imageorigscale != null) {
			Image image = ScreenUtility.getImage(-1, -1, imageorigscale, bitmapNumber);
			image = ScreenUtility.scale(image, w, h, scaleType, scaleAlign);
			// The scaled image becomes both the icon and the recorded source, so a later resize
			// through the unscaled branch starts from this scaled copy.
			setImage(image, image, bitmapNumber);
		} else if (imageorig != null) {
			Image currImage = ScreenUtility.getImage(w, h, imageorig, bitmapNumber);
			if (currImage != null) {
				setImage(currImage, imageorig, bitmapNumber);
			}
		}
	}

	/**
	 * Nothing is repainted here; the new mode takes effect at the next setBounds call.
	 */
	public void setBitmapScale(int bitmapScale, Image imageorigscale) {
		this.bitmapScale = bitmapScale;
		this.imageorigscale = imageorigscale;
	}
	
	
}
