/*
 * Saves an image held under a runtime handle to a named file, with optional format, quality,
 * transparency and client-or-server settings read from a seven-byte options group. The fields
 * below map that group's bytes, and call(CobolVar[]) links the group to the caller's third
 * argument before reading them. The image's save method produces the bytes, and this class writes
 * them to the file itself only when saving on the server side. The returned numeric is 1 on
 * success and 0 otherwise.
 */
package com.veltera.lib_n;

import com.veltera.gui.RemoteImage;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.FileOutputStream;
import java.io.IOException;

public class W$SAVE_IMAGE implements VelteraCall {

	/**
	 * Backing storage for the options group; every field below is a view into these seven bytes
	 * once the group is linked.
	 */
	private Memory WSAVE_OPTIONS_MEMORY = Factory.getNotOptmzdMem(7);
	private PicX WSAVE_OPTIONS = Factory.getVarAlphanum(WSAVE_OPTIONS_MEMORY,
			0, 7, false, null, null, null, "WSAVE-OPTIONS", false, false);
	private PicX WSAVE_FORMAT = Factory.getVarAlphanum(WSAVE_OPTIONS, 0, 1,
			false, null, null, null, "WSAVE-FORMAT", false, false);
	private PicX WSAVE_OTHER = Factory.getVarAlphanum(WSAVE_OPTIONS, 1, 5,
			false, null, null, null, "WSAVE-OTHER", false, false);
	private NumericVar WSAVE_QUALITY = Factory.getVarCompX(WSAVE_OTHER, 1, 5,
			false, null, null, null, "WSAVE-COMPRESSION", false, 9, 0, false,
			false, false);
	private NumericVar WSAVE_TRANSPARENCY = Factory.getVarCompX(
			WSAVE_QUALITY, 1, 5, false, null, null, null,
			"WSAVE-TRANSPARENCY", false, 9, 0, false, false, false);
	private NumericVar NO_TRANSPARENCY = Factory.getVarCompX(
			WSAVE_TRANSPARENCY, 1, 1, false, null, null, null, null, false, 1,
			0, false, false, false);
	private NumericVar WSAVE_TRANSPARENT_COLOR = Factory.getVarCompX(
			WSAVE_TRANSPARENCY, 2, 4, false, null, null, null,
			"WSAVE-TRANSPARENT-COLOR", false, 9, 0, false, false, false);

	private PicX WSAVE_CLIENT_SERVER = Factory.getVarAlphanum(WSAVE_OPTIONS, 6, 1,
			false, null, null, null, "WSAVE-CLIENT-SERVER", false, false);

	public W$SAVE_IMAGE() {
		// The transparency group and the quality field are built over the same bytes, so the
		// transparency group is marked as a redefinition.
		WSAVE_TRANSPARENCY.setAsRedefines();
	}

	public Object call(Object[] argv) {
		CobolVar[] cobolArgs = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++)
			cobolArgs[i] = (CobolVar) argv[i];
		return call(cobolArgs);
	}

	public CobolVar call(CobolVar[] argv) {
		int result = 0;
		if (argv != null && argv.length > 1) {
			Object obj = UserHandles.getId(argv[0].toint());
			if (obj instanceof FileImage) {
				RemoteImage rim = ((FileImage) obj).getImage();
				if (rim != null) {
					// A blank or all-space file name leaves the result at 0 without calling save.
					String fileName = argv[1].toString().trim();
					if (fileName.length() > 0) {
						// Defaults when no options argument is passed: format 'p', quality 0, no
						// transparent color (-1) and saving on the server.
						char format = 'p';
						int jpegQuality = 0;
						int transparentColor = -1;
						boolean saveOnClient = false;
						if (argv.length > 2) {
							// Linking makes each options field read the caller's third argument
							// rather than this class's own memory.
							WSAVE_OPTIONS.link(argv[2]);
							saveOnClient = Character.toLowerCase(WSAVE_CLIENT_SERVER.tochar()) == 'c';
							format = Character.toLowerCase(WSAVE_FORMAT.tochar()); 
							// Clamps the quality into 0..100, so a stored 150 becomes 100.
							jpegQuality = Math.min(100, Math.max(0, WSAVE_QUALITY.toint()));
							// A zero no-transparency flag means transparency is wanted, and only
							// then is the color read.
							if (NO_TRANSPARENCY.toint() == 0) {
								transparentColor = WSAVE_TRANSPARENT_COLOR.toint();
							}
						}
						try {
							byte[] b = rim.save(fileName, format, jpegQuality, transparentColor, saveOnClient);
							if (b.length > 0) {
								// On the server side a result longer than one byte is written
								// here; a one-byte result still counts as success without writing.
								if (!saveOnClient && b.length > 1) {
									FileOutputStream out = new FileOutputStream(fileName);
									out.write(b);
									out.close();
								}
								result = 1;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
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
