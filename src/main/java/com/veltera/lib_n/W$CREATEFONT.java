/*
 * Reads a font file, registers its bytes with the GUI factory and, on an application server, also
 * on the server side. It returns 1 when the factory gives back a font name and 0 otherwise, and
 * can write that name into an optional second argument.
 */
package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.io.FileInputStream;
import java.io.IOException;

public class W$CREATEFONT implements VelteraCall {

	Memory resultMemory = Factory.getNotOptmzdMem(4);
	ObjectVar RESULT = Factory.getVarObject(resultMemory, 0, 4,
			false, null, null, null, "RESULT", false, 0, 0, false, false, false);
	
	@Override
	public Object call(Object[] argv) {
		
		// RESULT is an instance field, so it is reset to 0 before every call.
		RESULT.set(CobolNum.noo(0L, 0), false, false);
		
		if (argv.length > 0) {
			try {
				String fileName = argv[0].toString().trim();
				
				FileInputStream is = new FileInputStream(File.get(fileName));
				
				// The buffer is sized from available() and filled by a single read.
				byte[] fontStream = new byte[is.available()];
				is.read(fontStream, 0, fontStream.length);
				is.close();
				
				GuiFactory gf = ScreenUtility.getGuiFactory();
				
				String name = null;
				try {
					// An IOException here is handed to ScreenUtility and leaves name null, so the
					// result stays 0.
					name = gf.createFont(0, fontStream);
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
				}

				// The first stream is already closed, so the file is opened again for the server
				// copy.
				if (VelteraSystem.isAS()) {
					is = new FileInputStream(File.get(fileName));
					try {
						ScreenUtility.createServerFont(0, is);
					} catch (IOException ioe) {
						ScreenUtility.handleIOException(ioe);
					}finally {
						is.close();
					}
				}

				if (name != null) {
					if (argv.length > 1 && argv[1] instanceof PicX) {
						PicX n = (PicX) argv[1];
						// A by-value argument is not written to.
						if (!n.isByVal())
							n.set(name);
					}
					RESULT.set(CobolNum.noo(1L, 0), false, false);
				}
			} catch (IOException ioe) {
			}
		}
		
		// File open or read errors are caught above and also return 0.
		return RESULT;
	}

	@Override
	public void finalize() {
		
	}

	@Override
	public void perform(int begin, int end) {
		
	}

}
