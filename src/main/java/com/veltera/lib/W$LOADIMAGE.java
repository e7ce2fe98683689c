/*
 * Loads an image for op code 3 and returns a handle to it, and hands every other op code to the
 * "w$bitmap" routine. The file name is resolved as a class resource of the caller two frames up
 * the call stack. The outcome goes into an 8-byte binary RETURN-CODE variable: the handle on
 * success, -1 when the bitmap does not exist, -3 when it cannot be loaded, and 0 for a wrong
 * argument count or a non-numeric first argument.
 */
package com.veltera.lib;

import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.net.URL;

public class W$LOADIMAGE implements VelteraCall, GuiDef, RuntimeErrorsNumbers {

	/**
	 * Backing bytes for result, reused on every call to the same instance.
	 */
	byte[] resultBytes = Factory.getMem(8);
	NumericVar result = Factory.getVarBinary(resultBytes, 0, 8, false, null, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	public Object call(Object[] argv) {
		// Each argument is cast to CobolVar, so any other type raises ClassCastException.
		CobolVar[] cobolArgs = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cobolArgs[i] = (CobolVar) argv[i];
		}
		return call(cobolArgs);
	}

	private CobolVar call(CobolVar[] argv) {
		if (argv != null && argv.length > 0 && argv[0] instanceof NumericVar) {
			int function = ((NumericVar) argv[0]).integer();
			switch (function) {
			case 3:
				// Accepts a file name alone, or a file name plus a variable to receive the handle.
				if (argv.length == 3 || argv.length == 2) {
					String fileName = argv[1].toString().trim();
					Object caller = Factory.peekCall(2);
					if (caller != null) {
						URL url = caller.getClass().getResource(fileName);
						ObjectVar bitmapHandle;
						// With a third argument the handle is built over the caller's variable, so
						// that variable receives it; otherwise it uses a fresh 4-byte area.
						if (argv.length == 3) {
							bitmapHandle = Factory.getVarObject(argv[2], 0,
									4, false, null, null, null,
									"BITMAP_HANDLE", false, 0, 0, false, false,
									false);
						} else {
							bitmapHandle = Factory.getVarObject(new byte[4], 0,
									4, false, null, null, null,
									"BITMAP_HANDLE", false, 0, 0, false, false,
									false);
						}
						try {
							FileImage img = new FileImage(url);
							if (img.getImage() == null) {
								// Unable to load bitmap
								result.set(CobolNum.noo(-3L, 0), false, false);
							} else {
								// The image is registered with the system before its id is stored
								// in the handle.
								VelteraSystem.set(FileImage.class, img);
								bitmapHandle.setId(img);
								bitmapHandle.moveTo(result);
							}
						} catch (BitmapNotFoundException e) {
							// Bitmap does not exist
							result.set(CobolNum.noo(-1L, 0), false, false);
						}
					} else {
						// Without a caller frame the resource cannot be resolved, so runtime error
						// 3 is raised.
						throw new VelteraRuntimeException(
								3,
								"Invalid call stack (build < 297?)");
					}
				} else {
					// Invalid number of parameters
					result.set(CobolNum.noo(0L, 0), false, false);
				}
				break;
			default:
				// Returns the delegate's value directly, so result is left unchanged.
				return (CobolVar) Factory.call("w$bitmap", null, argv);
			}
		} else {
			// Invalid parameters
			result.set(CobolNum.noo(0L, 0), false, false);
		}
		return result;
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}

}
