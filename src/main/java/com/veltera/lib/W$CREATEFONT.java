/*
 * Reads the TrueType font file named in argv[0] into memory and registers it through the GUI
 * factory, which returns the font's name. When VelteraSystem.isAS() holds, the font is also
 * created server-side from a second stream. A non-null name sets RESULT to 1 and is written into
 * argv[1] when that is a PicX not passed by value. Otherwise RESULT stays 0.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolNum;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.awt.Font;
import java.io.FileInputStream;
import java.io.IOException;

public class W$CREATEFONT implements VelteraCall {

	byte[] resultBytes = Factory.getMem(4);
	ObjectVar RESULT = Factory.getVarObject(resultBytes, 0, 4, false, 
			null, null, null, "RESULT", false, 
			0, 0, false, false, false);

	public Object call(Object[] argv) {
		// RESULT is shared across calls, so it is reset to 0 first and only a successful creation
		// raises it to 1.
		RESULT.set(CobolNum.noo(0L, 0), false, false);
		if (argv.length > 0) {
			try {		
				String fileName = argv[0].toString().trim();
				FileInputStream is = new FileInputStream(File.get(fileName));
				// The buffer is sized by available(), and the bytes are taken in a single read.
				byte[] fontStream = new byte[is.available()];
				is.read(fontStream, 0, fontStream.length);
				is.close();				
				GuiFactory gf = ScreenUtility.getGuiFactory();	    
				String name = null;
				try {
					name = gf.createFont(
							Font.TRUETYPE_FONT, fontStream);
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
				}
				if (VelteraSystem.isAS()) {
					is = new FileInputStream(File.get(fileName));
					try {
						ScreenUtility.createServerFont(
								Font.TRUETYPE_FONT, is);
					} catch (IOException ioe) {
						ScreenUtility.handleIOException(ioe);
					} finally {
						is.close();
					}
				}
				if (name != null) {
					if (argv.length > 1 && argv[1] instanceof PicX) {
						PicX n = (PicX)argv[1]; 
						// A by-value argument is not written, so the font name reaches only
						// callers that pass argv[1] by reference.
						if (!n.isByVal()) {
							n.set(name);
						}
					}
					RESULT.set(CobolNum.noo(1L, 0), false, false);
				}
			} catch (IOException ex) {
			}
		}
		return RESULT;
	}

	public void perform(int begin, int end) {
	}

	public void finalize() { 
	}

}
