/*
 * Captures the screen, or one window when argv[0] holds a DisplayWindow handle, through the GUI
 * factory's videoCapture. The result is wrapped as a FileImage and returned as a new user handle.
 * winPeerId stays 0 when no valid window is given. A file name in argv[1] is passed on together
 * with the image format in argv[2]. Any failure, including an exception or an unreadable image,
 * returns 0.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;

public class W$CAPTURE implements VelteraCall {

	public Object call(Object[] argv) {
		String fileName = null;
		String imgFmt = null;
		Object obj = null;
		int winPeerId = 0;
		int result;
		if (argv != null && argv.length > 0) {
			int winId;
			if (argv[0] instanceof CobolVar && (winId = ((CobolVar)argv[0]).toint()) > 0 && 
					(obj = UserHandles.getId(winId)) != null && 
					obj instanceof DisplayWindow) {
				winPeerId = ((DisplayWindow)obj).getTheObjectId();
			}
			// a file name given without an image format is rejected
			if (argv.length > 1 && (fileName = argv[1].toString().trim()).length() > 0 &&
					(argv.length <= 2 || (imgFmt = argv[2].toString().trim()).length() <= 0)) {
				return Factory.getNumLiteral(0L, 1, 0, false);
			}
		}
		byte[] imgba;
		try {
			// The window is refreshed first, so the capture reflects its current contents.
			if (obj != null && obj instanceof DisplayWindow) {
				ScrFactory.getGUIEnviroment().refreshWin((DisplayWindow)obj);
			}
			imgba = ScreenUtility.getGuiFactory().videoCapture(
					winPeerId, fileName, imgFmt);
		} catch (Exception ex) {
			imgba = null;
		}
		if (imgba != null) {
			FileImage img = new FileImage(imgba);
			if (img.getImage() != null) {
				result = UserHandles.ssetId(img);
			} else {
				result = 0;
			}
		} else {
			result = 0;
		}
		// The handle is returned as a 10-digit numeric literal.
		return Factory.getNumLiteral(result, 10, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() { 
	}

}
