/*
 * Plays a sound through the GUI factory and returns a numeric 1 when playSound reports success,
 * otherwise 0. The bytes come from a classpath resource looked up relative to the caller object's
 * class, or failing that from a file of the same name. A blank name sends an empty byte array, and
 * the caller's flag bits are remapped first.
 */
package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WIN$PLAYSOUND implements VelteraCall, RuntimeErrorsNumbers {

	public static final int SND_SYNC = 0;

	public static final int SND_ASYNC = 1;

	public static final int SND_LOOP = 8;

	public static final int SND_NOSTOP = 16;

	/**
	 * Casts every argument to CobolVar, so a non-CobolVar argument throws ClassCastException
	 * before anything plays.
	 */
	public Object call(Object[] argv) {
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++)
			argv2[i] = (CobolVar) argv[i];
		return call(argv2);
	}

	public CobolVar call(CobolVar[] argv) {
		if (argv == null || argv.length <= 0)
			return NumericVar.literal(0.0, false);
		int cf = 0;
		// The flags are read only from a numeric second argument; otherwise cf stays 0, which
		// means synchronous play.
		if (argv.length > 1 && (argv[1] instanceof NumericVar))
			cf = argv[1].toint();
		int flags = 0;

		// translate the caller's flags into the GUI factory's flags
		if ((cf & SND_ASYNC) == 0) // SND_SYNC
			flags |= 1;
		// Example: cf = 9 (ASYNC plus LOOP) gives flags 2, while cf = 0 gives flags 1.
		if ((cf & SND_LOOP) != 0)
			flags |= 2;
		if ((cf & SND_NOSTOP) != 0)
			flags |= 4;
		try {
			String fileName = argv[0].toString().trim();

			byte[] sound = new byte[] {};
			GuiFactory gf = ScreenUtility.getGuiFactory();
			if (fileName.length() > 0) {
				InputStream is;
				Object call = Factory.peekCall(2);
				if (call == null) {
					throw new VelteraRuntimeException(
							3,
							"Invalid call stack (build < 297?)");
				}
				// look for the sound as a resource of the caller first, then as a file
				is = call.getClass().getResourceAsStream(fileName);
				if (is == null) {
					is = new FileInputStream(File.get(fileName));
				}
				sound = is.readAllBytes();
			}
			if (gf.playSound(sound, flags)) {
				return (NumericVar.literal(1.0, false));
			} else {
				return (NumericVar.literal(0.0, false));
			}
		} catch (IOException ex) {
			// A missing or unreadable file returns 0, but a null caller still escapes as
			// VelteraRuntimeException.
			return NumericVar.literal(0.0, false);
		}
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
