/*
 * Holds a loaded AWT image with an integer type tag and encodes it with ImageIO. save picks a
 * writer from a one-character format code and prepares JPEG quality or PNG/GIF transparency. It
 * then converts the image through getBufferedImage and writes it either to a file or to an
 * in-memory byte array.
 */
package com.veltera.gui.client;

import com.veltera.gui.ScreenUtility;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public class LocalImage {

	private Image theImage;
	private int type;

	public LocalImage(Image img, int type) {
		this.theImage=img;
		this.type=type;
	}

	public Image getImage() {
		return theImage;
	}

	public int getType() {
		return type;
	}

	public int getWidth() {
		return theImage.getWidth(null);
	}

	public int getHeight() {
		return theImage.getHeight(null);
	}
	public byte[] save(String fileName,char format,int jpegQuality,int transparentColor,boolean saveOnClient) {
        if (theImage == null) return new byte[0];
        String formatName;
        // 'b' selects bmp, 'g' gif and 'j' jpg; any other character, upper-case letters included,
        // selects png.
        switch(format) {
        case 'b':
			formatName="bmp";
			break;
        case 'g':
			formatName="gif";
			break;
        case 'j':
			formatName="jpg";
			break;
		default:
			formatName="png";
			break;
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName(formatName).next();
		Image img=theImage;
		ImageWriteParam params=null;
		int imageType=BufferedImage.TYPE_INT_RGB;
		// Quality comes as 0–100 and is scaled to 0.0–1.0, so 75 becomes 0.75; JPEG, like BMP,
		// keeps RGB pixels.
		if ("jpg".equals(formatName)) {
		    params= new JPEGImageWriteParam(null);
		    params.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		    params.setCompressionQuality(jpegQuality/100f);
	    } else if ("png".equals(formatName) || "gif".equals(formatName)) {
	        // Only PNG and GIF get alpha. A non-negative transparentColor is first made
	        // transparent by ScreenUtility, and the ARGB target keeps that alpha when the image is
	        // redrawn.
	        if (transparentColor>=0) img=ScreenUtility.makeColorTransparent(img,transparentColor);
	        imageType=BufferedImage.TYPE_INT_ARGB;
	    }
		try {

	        ByteArrayOutputStream baos=null;
	        ImageOutputStream ios;
	        // With saveOnClient the bytes go straight to fileName and the caller receives the
	        // one-byte marker {1}; otherwise the encoded image is returned from memory.
	        if (saveOnClient) {
				ios=new FileImageOutputStream(new File(fileName));
	        } else {
				baos=new ByteArrayOutputStream();
				ios=new MemoryCacheImageOutputStream(baos);
	        }
	        writer.setOutput(ios);
	        writer.write(null, new IIOImage(getBufferedImage(img,imageType), null, null), params);

	        ios.close();
	        writer.dispose();
	        if (saveOnClient) return new byte[]{1};
	        return baos.toByteArray();
		} catch (IOException ex) {
			ex.printStackTrace();
			return new byte[0];
		}
	}

	// This method returns a buffered image with the contents of an image
	private static BufferedImage getBufferedImage(Image img,int imageType) {
		// An existing BufferedImage is returned as is, unless it has alpha and imageType has none.
		if (img instanceof BufferedImage && (imageType==BufferedImage.TYPE_INT_ARGB || !((BufferedImage)img).getColorModel().hasAlpha())) return(BufferedImage)img;
		// This code ensures that all the pixels in the image are loaded
		MediaTracker mt = new MediaTracker(new Component() {});
		// waitForID blocks until the image has loaded, so the width and height read below are real
		// sizes rather than -1; an interrupt just ends the wait.
		mt.addImage(img,1);
		try { mt.waitForID(1); } catch(InterruptedException e) {}
		// Create a buffered image of the requested type
		BufferedImage bimage = new BufferedImage(img.getWidth(null),
		                                         img.getHeight(null),
		                                         imageType);
		// Copy image to buffered image
		Graphics2D bGr = bimage.createGraphics();
		// Paint the image onto the buffered image
		bGr.drawImage(img, 0, 0, null);
		bGr.dispose();
		return bimage;
	}
}
