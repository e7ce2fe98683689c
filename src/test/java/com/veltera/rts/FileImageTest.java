/*
 * Checks how FileImage turns image bytes or a file into a size and a client image id, and when it
 * loads or destroys that client image. Dynamic proxies stand in for the GuiFactory and the
 * RemoteImage it returns, and they count loadImage and destroy calls, so each test can assert how
 * many client calls a sequence of FileImage calls caused. JUnit builds a new instance for each
 * test, so the counters start at zero, and the factory is registered before each test and removed
 * after it.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteImage;

/**
 * Bitmap handles as W$BITMAP, W$LOADIMAGE and the controls use them. The client is a recording
 * GuiFactory registered for this thread.
 */
class FileImageTest {
	/**
	 * Counts loadImage calls on the factory proxy; the image tests expect exactly one per client
	 * image.
	 */
	private final AtomicInteger loads = new AtomicInteger();
	/**
	 * Counts destroy calls on the RemoteImage proxy, which is shared by every image that factory
	 * hands out.
	 */
	private final AtomicInteger destroys = new AtomicInteger();

	@BeforeEach
	void client() {
		RemoteImage ri = (RemoteImage) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { RemoteImage.class }, (p, m, a) -> {
					// Dispatch goes by method name alone: getImageId is compared against the 42
					// returned here, and any other method gets Integer 0, which is ignored for
					// void methods.
					switch (m.getName()) {
					case "getTheObjectId":
						return 42;
					case "destroy":
						destroys.incrementAndGet();
						return null;
					default:
						return 0;
					}
				});
		GuiFactory gf = (GuiFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { GuiFactory.class }, (p, m, a) -> {
					if (m.getName().equals("loadImage")) {
						loads.incrementAndGet();
						return ri;
					}
					// Any factory method other than loadImage fails the test, so these paths may
					// use no other factory call.
					throw new UnsupportedOperationException(m.getName());
				});
		VelteraSystem.set(GuiFactory.class, gf);
	}

	@AfterEach
	void noClient() {
		// Without this, the recording factory would stay registered for later tests on the same
		// thread.
		VelteraSystem.remove(GuiFactory.class);
	}

	/**
	 * Encodes a blank RGB picture of w by h pixels as PNG, so a size can be checked: png(7, 3)
	 * must read back as width 7 and height 3.
	 */
	private static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	void missingFileIsBitmapNotFound() {
		assertThrows(BitmapNotFoundException.class,
				() -> new FileImage("/nonexistent/dir/missing.bmp"));
	}

	@Test
	void relativeNameIsReadFromTheRunUnitsDirectory(@TempDir Path dir) throws Exception {
		Files.write(dir.resolve("pic.png"), png(5, 4));
		File.chdir(dir.toString());
		try {
			assertEquals(5, new FileImage("pic.png").getWidth());
		} finally {
			// Removing the File entry in finally undoes the chdir for later tests even when the
			// assertion fails.
			VelteraSystem.remove(File.class);
		}
	}

	@Test
	void dataThatIsNoImageNeverReachesTheClient() {
		// Three bytes that decode to no image; id -1 marks that no client image exists, and a zero
		// load count shows no client call was made.
		FileImage img = new FileImage(new byte[] { 1, 2, 3 });
		assertNull(img.getImage());
		assertEquals(-1, img.getImageId());
		assertEquals(0, loads.get());
	}

	@Test
	void imageIsMeasuredAndLoadedOnceOnTheClient() throws Exception {
		FileImage img = new FileImage(png(7, 3));
		assertEquals(7, img.getWidth());
		assertEquals(3, img.getHeight());
		assertEquals(42, img.getImageId());
		// The second call must reuse the first client image, which the single load counted below
		// proves.
		assertEquals(42, img.getImageId());
		assertEquals(1, loads.get());
	}

	@Test
	void clonesShareTheCountAndTheLastReleaseDestroysTheClientImage() throws Exception {
		// W$BITMAP: the first holder gets the image, the next a clone; each release lowers the
		// shared count and destroys its own handle
		FileImage img = new FileImage(png(2, 2));
		// Trace: the count is set to 1 and the clone raises it to 2, which img also sees, so the
		// count is shared rather than copied; img then drops it to 1 and its destroy leaves the
		// client image, and second drops it to 0 so its destroy is the single client destroy,
		// still after one load.
		img.setRefCount(1);
		img.getImageId();
		FileImage second = (FileImage) img.clone();
		second.setRefCount(second.getRefCount() + 1);
		assertEquals(2, img.getRefCount());

		img.setRefCount(img.getRefCount() - 1);
		img.destroy();
		assertEquals(0, destroys.get());
		assertEquals(42, second.getImageId());

		second.setRefCount(second.getRefCount() - 1);
		second.destroy();
		assertEquals(1, destroys.get());
		assertEquals(1, loads.get());
	}
}
