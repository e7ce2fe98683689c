/*
 * Shows a message box whose text, title and mode come from the caller, and returns the pressed
 * button in RETURN-CODE. call checks the arguments, splits the mode into default button, icon and
 * button set, configures a DisplayMessageBox, and lets show write the result.
 */
package com.veltera.lib;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.DisplayMessageBox;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GuiDef;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * The implementation of the W$MESSAGEBOX call.
 *
 *
 */
public class W$MESSAGEBOX implements VelteraCall, GuiDef {
	
	byte []returnCodeMem = Factory.getMem(4);

	NumericVar RETURN_CODE = Factory.getVarDisplayAcu(
			returnCodeMem, 0, 
			4, false, null,
			null, null, "RETURN-CODE", false, 4,
			0, true, false, false);

	CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();

	
	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#call(java.lang.Object[])
	 */
	public Object call(Object []argv) {
		CobolVar []argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			argv2[i] = (CobolVar)argv[i];
		}
		return call(argv2);
	}
	   
	private CobolVar call(CobolVar []argv) {
		int guiMode = -1;
		int Return = -1;
		
		// A non-text message, or fewer than three arguments, returns 0 without showing anything.
		if (argv == null || argv.length <= 1 || !(argv[0] instanceof PicX)) {
			RETURN_CODE.set(Factory.getNumLiteral(0L,1,0,false));
		} else if (argv.length < 3) {
		   RETURN_CODE.set(Factory.getNumLiteral(0L,1,0,false));
		} else {			
           DisplayMessageBox dmb = new DisplayMessageBox(env);
           dmb.setText(((PicX)argv[0]).toString());
           dmb.setTitle(((PicX)argv[1]).toString());
           guiMode = ((NumericVar)argv[2]).integer();
           
           int defaultButton = -1;
           int messageType = 1;
           int buttonType = 1;
           // Flags are removed from the top of the mode first; for example, 4355 loses 4096 for
           // default button 2, then 256 for icon 2, leaving 3.
           if (guiMode >= 8192) {
           		guiMode -= 8192;
           		defaultButton = 3;
           } else if (guiMode >= 4096) {
           		guiMode -= 4096;
           		defaultButton = 2;
           } 
           if (guiMode >= 512) {
           		guiMode -= 512;
           		messageType = 3;
           } else if (guiMode >= 256) {
           	 	guiMode -= 256;
           	 	messageType = 2;
           }
           // With no high flag, the tens digit picks the default button; for example, 21 gives
           // default 2.
           if (defaultButton == -1)
           	 	defaultButton = guiMode/10;
           // The units digit plus one picks the button set, so 3 gives 4, and a remaining 0 keeps
           // set 1.
           if (guiMode > 0) {
           		buttonType = guiMode%10;
           		buttonType++;
           }
           dmb.setType(buttonType);
           dmb.setDefault(defaultButton);
           dmb.setIcon(messageType);

           // show fills RETURN_CODE, which is returned here and reused by later calls.
           dmb.show(RETURN_CODE);
		}

		return RETURN_CODE;
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#finalize()
	 */
	public void finalize() {
		
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#perform(int, int)
	 */
	public void perform(int begin, int end) {
		
	}

}
