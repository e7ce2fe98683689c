/*
 * Shows a message box from COBOL with a text, a title and a packed numeric mode, and returns the
 * pressed-button result in RETURN_CODE. The mode is split into a default button, an icon and a
 * button set before the DisplayMessageBox is configured and shown. Missing arguments or non-PicX
 * text set RETURN_CODE to 0 instead.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.DisplayMessageBox;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.GuiDef;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class W$MESSAGEBOX implements VelteraCall, GuiDef {

    Memory       returnCodeMemory  = Factory.getNotOptmzdMem (4);
    NumericVar   RETURN_CODE       = Factory.getVarDisplayAcu(
					returnCodeMemory,
					0, 4, false, null, null, null,
					"RETURN-CODE", false, 4, 0, true, false, false);

    CobolGUIEnvironment env = ScrFactory.getGUIEnviroment();
	
	public W$MESSAGEBOX()
	{
	}
	
	public Object call(Object argv[])
	{
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++)
			argv2[i] = (CobolVar) argv[i];
		return this.call(argv2);
	}
	private CobolVar call(CobolVar [] argv)
	{
		int guiMode = -1;
		int Return = -1;

		// argv[0]: text to display
		// argv[1]: title
		// argv[2]: numeric value controlling buttons, default button and icon
		if (argv != null && argv.length > 1 && argv[0] instanceof PicX){
			// Text and title alone are not enough: without the mode argument the box is not shown
			// and 0 is returned.
			if (argv.length < 3) {
				RETURN_CODE.set(Factory.getNumLiteral (0L,1,0,false));
			} else {
				DisplayMessageBox dmb = new DisplayMessageBox(env);
				dmb.setText(((PicX)argv[0]).toString());
                dmb.setTitle(((PicX)argv[1]).toString());
                guiMode = ((NumericVar)argv[2]).integer();
                int defaultButton = -1;
                int messageType = 1;
                int buttonType = 1;
                // The mode packs flags: 8192 or 4096 pick default button 3 or 2, then 512 or 256
                // pick icon 3 or 2. The remainder gives button set (rest % 10) + 1 and, unless a
                // flag already chose it, default button rest / 10. For example, 4353 = 4096 + 256
                // + 1 gives default 2, icon 2 and button set 2, while 23 gives default 2 and
                // button set 4.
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
        		if (defaultButton == -1)
        			defaultButton = guiMode/10;
				if (guiMode > 0) {
					buttonType = ((guiMode % 10) + 1);
				}
                dmb.setType(buttonType);
                dmb.setDefault(defaultButton);
                dmb.setIcon(messageType);
				// show receives RETURN_CODE, the same variable handed back to the caller below.
				dmb.show(RETURN_CODE);
			}
		} else {
			RETURN_CODE.set(Factory.getNumLiteral (0L,1,0,false));
		}
		return RETURN_CODE;
	}
	public void perform(int begin,int end)
	{
	}
	public void finalize()
	{
	}
}
