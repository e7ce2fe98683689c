/*
 * Serves bitmap operations selected by the op code in argv[0]. Op 1 loads a bitmap and displays it
 * at row/col as a temporary overlapping control. Op 3 loads one and returns its handle; op 20 does
 * the same, reading the file from the client. Op 2 releases a handle. Loads go through get, which
 * shares images through `cache` and counts loads in each image's ref count. Op 2 decrements that
 * count and drops the cache entry at zero. Each load also records the image in VelteraSystem under
 * FileImage.class as the last bitmap, and op 2 clears that slot when it releases that image.
 * Results go to the shared RESULT field: a handle, -1 when BitmapNotFoundException is thrown, -3
 * when loading yields no image, and 0 for bad arguments.
 */
package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIBitmap;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.Factory;
import com.veltera.rts.File;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.io.InputStream;
import java.util.Hashtable;

public class W$BITMAP implements VelteraCall, GuiDef, RuntimeErrorsNumbers {
	
	/**
	 * RESULT is an 18-digit binary field over these 8 bytes. The same instance is overwritten and
	 * returned by every call.
	 */
	byte[] resultBytes = Factory.getMem(8);
	NumericVar RESULT = Factory.getVarBinary(resultBytes, 0, 8, false, 
			null, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	private Hashtable cache = new Hashtable();

	public Object call(Object[] argv) {
		CobolVar[] cobolArgv = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cobolArgv[i] = (CobolVar)argv[i];
		}
		return call(cobolArgv);
	}
	
	private CobolVar call(CobolVar[] argv) {
		if (argv != null && argv.length > 0 && argv[0] instanceof NumericVar) {
			int op_code = ((NumericVar) argv[0]).integer();
            boolean loadFromClient = false;
			switch (op_code) {
                case 1:
                    if (argv.length > 3) {
						String fileName = argv[1].toString().trim();
						float row = argv[2].tofloat();
						float col = argv[3].tofloat();
						try {
							// The calling program object is taken from the call stack; get
							// resolves the file name as a resource of its class.
							Object call = Factory.peekCall(2);
							if (call == null) {
								throw new VelteraRuntimeException(3,
										"Invalid call stack (build < 297?)");
							}
							FileImage img = get(call.getClass(), 
									fileName, false);
							if (img != null) {
								ObjectVar BITMAP_HANDLE = 
									Factory.getVarObject(new byte[4], 0, 4, 
											false, null, null, null, 
											"BITMAP_HANDLE", false, 0, 0, 
											false, false, false);
								VelteraSystem.set(FileImage.class, img);
								BITMAP_HANDLE.setId(img);
								// The handle is copied into RESULT before the control is built, so
								// RESULT already holds it when display runs.
								BITMAP_HANDLE.moveTo(RESULT);
								CobolGUIEnvironment screenManager = 
									ScrFactory.getGUIEnviroment();
								BaseGUIControl bgc = 
									ScrFactory.getGUIBitmap(fileName, null).
									setStyle("TEMPORARY").
									setStyle("OVERLAP").
									setProp("BITMAP-HANDLE", 
											BITMAP_HANDLE).
									setOperationTime("DISPLAY").
									setLocation(row, col).
									setLinesInPixel(img.getHeight()).
									setSizesInPixel(img.getWidth());
								img.setControl((CobolGUIBitmap)bgc);
								screenManager.display(bgc).endDisplay();
							} else {
								// not found
								RESULT.set(CobolNum.noo(-3L, 0), false, false);
							}
						} catch (BitmapNotFoundException e) {
							RESULT.set(CobolNum.noo(-1L, 0), false, false);
						}
					} else {
						RESULT.set(CobolNum.noo(-3L, 0), false, false);
					}
					break;
                case 2:
					if (argv.length > 1 && argv[1] instanceof NumericVar) {
						Object id = null;
						if (argv[1] instanceof ObjectVar) {
							id = ((ObjectVar) argv[1]).getId();
						} else {
							id = UserHandles.getId(argv[1].toint());
						}
						if (id instanceof FileImage) {
							FileImage fi = (FileImage)id;
							if (!fi.isDestroyed()) {
								// The count falls by one per release. Example: loaded twice gives
								// 2, the first release leaves 1 (the handle is destroyed but the
								// cache entry stays), and the second release reaches 0 and removes
								// the entry.
								int rf = fi.getRefCount() - 1;
								fi.setRefCount(rf);
								if (rf == 0) {
									String fileName = fi.getFilePath();
                                    if (fi.isLoadedFromClient()) {
                                        fileName = "client://" + 
                                            fileName;
                                    }
									cache.remove(fileName);
									Object lastBitmap = 
										VelteraSystem.get(FileImage.class);
									// A clone counts as the last bitmap when its source is stored
									// there, so either one clears the slot.
									if (lastBitmap == id || 
											lastBitmap == fi.getCloneSource()) {
										VelteraSystem.remove(
												FileImage.class);
									}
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
				// Falls through so op 20 runs the op 3 code with client loading on.
				case 20:
					loadFromClient = true;
					//nobreak
                case 3:
					if (argv.length == 3 || argv.length == 2) {
						String fileName = argv[1].toString().trim();
						ObjectVar BITMAP_HANDLE = null;
						// With three arguments, the handle variable is built over the caller's
						// third argument. Otherwise it is built over a fresh 4-byte buffer, and
						// the handle is returned only through RESULT.
						if (argv.length == 3) {
							BITMAP_HANDLE = Factory.getVarObject(argv[2], 0, 4, 
									false, null, null, null, "BITMAP_HANDLE", 
									false, 0, 0, false, false, false);
						} else {
							BITMAP_HANDLE = Factory.getVarObject(new byte[4], 0, 4, 
									false, null, null, null, "BITMAP_HANDLE", 
									false, 0, 0, false, false, false);							
						}
						try {
							Object call = Factory.peekCall(2);
							if (call == null) {
								throw new VelteraRuntimeException(3,
										"Invalid call stack (build < 297?)");
							}
							FileImage img = get(call.getClass(), 
									fileName, loadFromClient);
							if (img == null) {
								RESULT.set(CobolNum.noo(-3L, 0), false, false);
							} else {
								VelteraSystem.set(FileImage.class, img);
								// The first load hands out the cached instance itself. Every later
								// load of the same key (count 2 and up) hands out a clone, whose
								// clone source op 2 compares against the last-bitmap slot.
								if (img.getRefCount() == 1) {
									BITMAP_HANDLE.setId(img);
								} else {
									BITMAP_HANDLE.setId((FileImage)img.clone());
								}
								BITMAP_HANDLE.moveTo(RESULT);
							}
						} catch (BitmapNotFoundException e) {
							RESULT.set(CobolNum.noo(-1L, 0), false, false);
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
			RESULT.set(CobolNum.noo(0L, 0), false, false);
		}
		return RESULT;
	}
	
	public void perform(int begin, int end) {
	}

	public void finalize() { 
	}
	
	/**
	 * Returns the cached image for the resolved name and raises its ref count, or loads a new one
	 * and caches it. Returns null, leaving the cache untouched, when the loaded FileImage has no
	 * image.
	 */
	private FileImage get(Class clazz, String fileName, 
			boolean loadFromClient) {
		FileImage image = null;
		if (loadFromClient) {
			String clFileName = "client://" + fileName;
			image = (FileImage)cache.get(clFileName);
			if (image == null) {
				image = new FileImage(fileName, true);
				if (image.getImage() != null) {
					cache.put(clFileName, image);
					// Client images start their count at exactly 1; the other branches add one to
					// the count the new FileImage already has.
					image.setRefCount(1);
				} else {
					image = null;
				}
			} else {
				image.setRefCount(image.getRefCount() + 1);
			}
		} else {
			// A null stream means the name is not a resource of the caller's class, so it is
			// resolved as a file path.
			InputStream is = clazz.getResourceAsStream(fileName);
			if (is == null) {
				fileName = File.get(fileName).getAbsolutePath();
				image = (FileImage)cache.get(fileName);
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
				// The resource URL string becomes the cache key, so the same resource reached by
				// different names shares one entry.
				fileName = clazz.getResource(fileName).toString();
				image = (FileImage)cache.get(fileName);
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
