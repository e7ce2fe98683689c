package com.veltera.rts;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import com.veltera.gui.ImageToByteArray;
import com.veltera.gui.RemoteImage;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.CobolGUIBitmap;
import com.veltera.gui.server.ScrFactory;

/**
 * An image handle of a COBOL program (W$BITMAP, W$LOADIMAGE, W$CAPTURE, ...). It keeps the
 * encoded bytes of a file, stream, URL or capture, or the name of an image that is loaded on the
 * client, and loads it on the client (GuiFactory.loadImage/loadClientImage) the first time the
 * client image is asked for; getImageId() is the id the controls send to the client. Clones share
 * the source's client image and reference count. A missing file throws BitmapNotFoundException;
 * data that is no image gives a null getImage().
 */
public class FileImage implements Cloneable {
	private static FileImage broken;

	private byte[] data;
	private String filePath;
	private boolean loadedFromClient;
	private RemoteImage image;
	private Image nativeImage;
	private int refCount;
	private boolean destroyed;
	private FileImage cloneSource;
	private CobolGUIBitmap control;

	public FileImage(byte[] data) {
		this.data = data;
	}

	public FileImage(String fileName) {
		this(fileName, false);
	}

	/**
	 * With fromClient the name is that of an image on the client's side; otherwise the file is
	 * read here.
	 */
	public FileImage(String fileName, boolean fromClient) {
		this.filePath = fileName;
		this.loadedFromClient = fromClient;
		if (!fromClient) {
			try (InputStream is = new FileInputStream(File.get(fileName))) {
				data = readAll(is);
			} catch (IOException e) {
				throw new BitmapNotFoundException(fileName);
			}
		}
	}

	public FileImage(InputStream is, String fileName) {
		this.filePath = fileName;
		try {
			data = readAll(is);
		} catch (IOException e) {
			throw new BitmapNotFoundException(fileName);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	public FileImage(URL url) {
		if (url == null) {
			throw new BitmapNotFoundException("");
		}
		this.filePath = url.toString();
		try (InputStream is = url.openStream()) {
			data = readAll(is);
		} catch (IOException e) {
			throw new BitmapNotFoundException(filePath);
		}
	}

	/** A blank placeholder shown where an image cannot be found. */
	public static synchronized FileImage getBroken() {
		if (broken == null) {
			broken = new FileImage(ImageToByteArray.get(new BufferedImage(16, 16,
					BufferedImage.TYPE_INT_ARGB)));
		}
		return broken;
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = is.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * The image on the client, loaded on the first call; null when the data is no image, the
	 * client cannot load it or the handle is destroyed.
	 */
	public synchronized RemoteImage getImage() {
		if (cloneSource != null) {
			return destroyed ? null : cloneSource.getImage();
		}
		if (image == null && !destroyed) {
			try {
				if (loadedFromClient) {
					image = ScreenUtility.getGuiFactory().loadClientImage(filePath);
				} else if (getNativeImage() != null) {
					image = ScreenUtility.getGuiFactory().loadImage(data);
				}
			} catch (IOException e) {
				image = null;
			}
		}
		return image;
	}

	/** The client's id of the image, -1 without one. */
	public int getImageId() {
		RemoteImage ri = getImage();
		if (ri != null) {
			try {
				return ri.getTheObjectId();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
		return -1;
	}

	/**
	 * The image decoded here; an image loaded on the client is fetched from it first.
	 */
	public synchronized Image getNativeImage() {
		if (cloneSource != null) {
			return cloneSource.getNativeImage();
		}
		if (nativeImage == null) {
			try {
				if (data == null && loadedFromClient && getImage() != null) {
					data = image.save(null, 'p', 0, -1, false);
				}
				if (data != null) {
					nativeImage = ImageIO.read(new ByteArrayInputStream(data));
				}
			} catch (IOException e) {
				nativeImage = null;
			}
		}
		return nativeImage;
	}

	public int getWidth() {
		Image img = getNativeImage();
		return (img != null) ? img.getWidth(null) : 0;
	}

	public int getHeight() {
		Image img = getNativeImage();
		return (img != null) ? img.getHeight(null) : 0;
	}

	public String getFilePath() {
		return filePath;
	}

	public boolean isLoadedFromClient() {
		return loadedFromClient;
	}

	/** Shared by a source and its clones. */
	public int getRefCount() {
		return (cloneSource != null) ? cloneSource.getRefCount() : refCount;
	}

	public void setRefCount(int rc) {
		if (cloneSource != null) {
			cloneSource.setRefCount(rc);
		} else {
			refCount = rc;
		}
	}

	public void setControl(CobolGUIBitmap bmp) {
		control = bmp;
	}

	public FileImage getCloneSource() {
		return cloneSource;
	}

	/** A new handle on the same image. */
	@Override
	public Object clone() {
		try {
			FileImage c = (FileImage) super.clone();
			c.cloneSource = (cloneSource != null) ? cloneSource : this;
			c.destroyed = false;
			c.control = null;
			return c;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	/**
	 * Ends this handle and the bitmap control it displays. The client image goes only when no
	 * other handle counts on it.
	 */
	public synchronized void destroy() {
		if (destroyed) {
			return;
		}
		destroyed = true;
		if (control != null) {
			ScrFactory.getGUIEnviroment().destroy(control);
			control = null;
		}
		FileImage src = (cloneSource != null) ? cloneSource : this;
		if (src.getRefCount() <= 0 && src.image != null) {
			try {
				src.image.destroy();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			src.image = null;
			src.destroyed = true;
		}
	}
}
