/*
 * Loads images into reference-counted FileImage handles, can show one as a temporary bitmap
 * control, and releases handles, choosing the action from the numeric opcode in the first
 * argument. Opcodes 3 and 20 load and return a handle, 1 loads and displays at a row and column,
 * and 2 lowers the reference count and frees the handle. Loaded images are shared through a
 * per-instance cache keyed by the resolved name, so loading the same file again raises its count
 * instead of decoding it again. Destroy removes the cache entry once the count reaches zero.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIBitmap;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.File;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

import java.io.InputStream;
import java.util.Hashtable;

public class W$BITMAP implements VelteraCall, GuiDef, RuntimeErrorsNumbers {

	/**
	 * Backing storage for RESULT; both are instance fields, so the same return field is reused by
	 * every call on this object.
	 */
	Memory resultMemory = Factory.getNotOptmzdMem(8);
	NumericVar RESULT = Factory.getVarBinary(resultMemory, 0, 8, false, null,
			null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	@Override
	public Object call(Object[] argv) {

		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++)
			argv2[i] = (CobolVar) argv[i];

		return call(argv2);
	}

	private CobolVar call(CobolVar[] argv) {

		if (argv != null && argv.length > 0 && argv[0] instanceof NumericVar) {

			String imageFileName = null;
			boolean loadFromClient = false;

			switch (((NumericVar) argv[0]).integer()) {
			// Falls through into case 3 with loadFromClient set, so client loads share the
			// argument handling below.
			case 20: // load from client
				loadFromClient = true;
			case 3: // load and return a handle
				// With three arguments the handle is written into the caller's third argument;
				// with two it goes into fresh 4-byte storage and reaches the caller only through
				// RESULT.
				if (argv.length == 3 || argv.length == 2) {
					imageFileName = argv[1].toString().trim();
					ObjectVar BITMAP_HANDLE;
					if (argv.length == 3) {
						BITMAP_HANDLE = Factory.getVarObject(argv[2], 0, 4,
								false, null, null, null, "BITMAP_HANDLE", false,
								0, 0, false, false, false);
					} else {
						BITMAP_HANDLE = Factory.getVarObject(
								Factory.getNotOptmzdMem(4), 0, 4, false, null,
								null, null, "BITMAP_HANDLE", false, 0, 0,
								false, false, false);
					}

					try {
					  // The class of the object from Factory.peekCall(2) is what get() uses for
					  // class-path lookups, so a null here is raised as runtime error 3.
					  Object call = Factory.peekCall(2);
					  if (call == null) {
					    throw new VelteraRuntimeException(3, "Invalid call stack (build < 297?)");
					  }
						FileImage img = get(call.getClass(), imageFileName, loadFromClient);
						// get() returns null when the image cannot be decoded, which is reported
						// as -3; a BitmapNotFoundException is reported as -1.
						if (img == null) {
							// not found
							RESULT.set(CobolNum.noo(-3L, 0), false, false);
						} else {
							// loaded
							VelteraSystem.set(FileImage.class, img);

							// The first load hands out the cached instance itself; later loads of
							// the same file get a clone, so a count of 2 means the second handle
							// is a copy whose getCloneSource is the cached image.
							if (img.getRefCount() == 1) {
								BITMAP_HANDLE.setId(img);
							} else {
								BITMAP_HANDLE.setId((FileImage) img.clone());
							}
							BITMAP_HANDLE.moveTo(RESULT);
						}
					} catch (BitmapNotFoundException bnfe) {

						// i/o error
						RESULT.set(CobolNum.noo(-1L, 0), false, false);
					}

				} else // parameters error
				{
					// A wrong argument count for a load reports 0, while the display path below
					// reports -3 for the same case.
					RESULT.set(CobolNum.noo(0L, 0), false, false);
				}
				break;
			case 1: // load and display
				// Display needs the file name, row and column, so at least four arguments.
				if (argv.length > 3) {
					imageFileName = argv[1].toString().trim();
					float row = argv[2].tofloat();
					float col = argv[3].tofloat();

					try {
					  Object call = Factory.peekCall(2);
					  if (call == null) {
					    throw new VelteraRuntimeException(3, "Invalid call stack (build < 297?)");
					  }
						FileImage img = get(call.getClass(), imageFileName, false);
						if (img != null) {

							ObjectVar BITMAP_HANDLE = Factory.getVarObject(
									Factory.getNotOptmzdMem(4), 0, 4, false,
									null, null, null, "BITMAP_HANDLE", false,
									0, 0, false, false, false);

							VelteraSystem.set(FileImage.class, img);
							BITMAP_HANDLE.setId(img);
							BITMAP_HANDLE.moveTo(RESULT);

							CobolGUIEnvironment screenManager = ScrFactory
									.getGUIEnviroment();

							// The control is sized in pixels from the loaded image and carries the
							// handle, so the bitmap appears at its natural size.
							BaseGUIControl bgc = ScrFactory
									.getGUIBitmap(imageFileName, null)
									.setStyle("TEMPORARY")
									.setStyle("OVERLAP")
									.setProp("BITMAP-HANDLE", BITMAP_HANDLE)
									.setOperationTime("DISPLAY")
									.setLocation(row, col)
									.setLinesInPixel(img.getHeight())
									.setSizesInPixel(img.getWidth());

							// Links the image to its control so the control can be reached from
							// the image.
							img.setControl((CobolGUIBitmap) bgc);
							screenManager.display(bgc).endDisplay();
						} else {
							// not found
							RESULT.set(CobolNum.noo(-3L, 0), false, false);
						}

					}

					catch (BitmapNotFoundException bnfe) {
						RESULT.set(CobolNum.noo(-1L, 0), false, false);
					}

				} else // parameters error
				{
					RESULT.set(CobolNum.noo(-3L, 0), false, false);
				}
				break;

			case 2: // destroy
				if (argv.length > 1 && argv[1] instanceof NumericVar) {
					Object id;
					if (argv[1] instanceof ObjectVar) {
						id = ((ObjectVar) argv[1]).getId();
					} else {
						id = UserHandles.getId(argv[1].toint());
					}
					if (id instanceof FileImage) {
						FileImage fi = (FileImage) id;
						// A handle already destroyed is skipped, so destroying it twice does not
						// lower the count again.
						if (!fi.isDestroyed()) {
							// Example: two loads give count 2; the first destroy leaves 1 and
							// frees only that handle, and the second reaches 0 and also drops the
							// cache entry.
							int rf = fi.getRefCount() - 1;
							fi.setRefCount(rf);

							if (rf == 0) {
								String fileName = fi.getFilePath();
								if (fi.isLoadedFromClient())
									fileName = "client://" + fileName;
								cache.remove(fileName);
								
								// Clears the last-loaded bitmap slot only if it points at this
								// image or at the image this one was cloned from.
								Object lastBitmap = VelteraSystem
										.get(FileImage.class);
								if (lastBitmap == id
										|| lastBitmap == fi.getCloneSource())
									VelteraSystem.remove(FileImage.class);
								fi.destroy();
								UserHandles.free(id);
							} else {
								fi.destroy();
								UserHandles.free(id);
							}

						}
					}
				} else {
					RESULT.set(CobolNum.noo(0L, 0), false, false);
				}
				break;

			default:
				RESULT.set(CobolNum.noo(0L, 0), false, false);
				break;
			}

		} else {
			// parameters error
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}

		return RESULT;
	}

	@Override
	public void finalize() {

	}

	@Override
	public void perform(int begin, int end) {

	}

	/**
	 * Maps resolved names to FileImage objects; an entry stays until destroy brings its count to
	 * zero.
	 */
	private Hashtable cache = new Hashtable();

	/**
	 * Resolves the name from the client, the class path, or the file system, in that order of
	 * checks, and returns null when nothing can be decoded.
	 */
	private FileImage get(Class clazz, String fileName, boolean loadFromClient) {
		FileImage image = null;
		if (loadFromClient) {
			String clFileName = "client://" + fileName;
			image = (FileImage) cache.get(clFileName);
			if (image == null) {
				image = new FileImage(fileName, true);
				if (image.getImage() != null) {
					cache.put(clFileName, image);
					// Client images start their count at 1 here, while the other two paths add 1
					// to whatever count FileImage starts with.
					image.setRefCount(1);
				} else {
					image = null;
				}
			} else {
				image.setRefCount(image.getRefCount() + 1);
			}
		} else {
			// A class-path resource takes priority; only when none is found is the name resolved
			// as a file to an absolute path.
			InputStream is = clazz.getResourceAsStream(fileName);
			if (is == null) {
				// not on class path
				fileName = File.get(fileName).getAbsolutePath();
				image = (FileImage) cache.get(fileName);
				if (image == null) {
					image = new FileImage(fileName);
					if (image.getImage() != null) {
						cache.put(fileName, image);
						image.setRefCount(image.getRefCount() + 1);
					} else {
						image = null;
					}
				} else {
					image.setRefCount(image.getRefCount() + 1);
				}
			} else {
				// Class-path images are keyed by their resource URL string, so the same resource
				// maps to one cache entry whatever name was used.
				fileName = clazz.getResource(fileName).toString();
				image = (FileImage) cache.get(fileName);
				if (image == null) {
					image = new FileImage(is, fileName);
					if (image.getImage() != null) {
						cache.put(fileName, image);
						image.setRefCount(image.getRefCount() + 1);
					} else {
						image = null;
					}
				} else {
					image.setRefCount(image.getRefCount() + 1);
				}
			}
		}
		return image;
	}
}
