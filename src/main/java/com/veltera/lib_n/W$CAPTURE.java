/*
 * Captures a window, or the whole capture area when no window is given, into image bytes and
 * returns a new image handle, or 0 on failure. The optional arguments are a window handle, a file
 * name and an image format.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class W$CAPTURE implements VelteraCall {

	@Override
	public Object call(Object[] argv) {
		// [window], [file-name], [format]
		String fileName = null;
		String imgFmt = null;
		int winPeerId = 0;
		Object obj = null;
		if( argv != null ) {
			int winId = 0;
			if( argv.length > 0 ) {
				// Only a positive handle that resolves to a DisplayWindow sets the peer id;
				// otherwise 0 is passed to videoCapture.
				if( argv[0] instanceof CobolVar && (winId = ((CobolVar)argv[0]).toint()) > 0 ) {
				  if ((obj = UserHandles.getId(winId)) != null &&
				      obj instanceof DisplayWindow) {
	          winPeerId = ((DisplayWindow)obj).getTheObjectId();
				  }
				}
				if( argv.length > 1 ) {
					// A blank file name is allowed, but a non-blank one without a non-blank format
					// returns 0 at once.
					if( (fileName = argv[1].toString().trim()).length() > 0 ) {
						// a file name needs a non-empty format
						if( argv.length <= 2 || (imgFmt = argv[2].toString().trim()).length() <= 0 )
							return Factory.getNumLiteral(0L, 1, 0, false);
					}
				}
			}
		}
		byte[] imgba = null;
		try {
		  // The window is refreshed first so pending changes appear in the capture.
		  if (obj != null && obj instanceof DisplayWindow) {
		    // Update the target window before the capture (if needed)
		    ScrFactory.getGUIEnviroment().refreshWin(
		        (DisplayWindow)obj);
		  }
			// Any exception is ignored and leaves imgba null, so the call returns 0.
			imgba = ScreenUtility.getGuiFactory().videoCapture(winPeerId,fileName,imgFmt);
		} catch(Exception ex) {
		}
		int result = 0;
		if( imgba != null ) {
			// A handle is issued only when the bytes decode into an image.
			FileImage img = new FileImage(imgba);
			if( img.getImage() != null )
				result = UserHandles.ssetId(img);
		}
		return Factory.getNumLiteral(result, 10, 0, false);
	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int begin, int end) {
	}
}
