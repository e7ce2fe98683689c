/*
 * Reports the width and height of a FileImage handle through the caller's arguments, and always
 * returns the literal 0. The sizes are written only when argv[0] resolves to a FileImage;
 * otherwise nothing is written.
 */
package com.veltera.lib;

import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class W$IMAGESIZE implements VelteraCall
{
	public Object call(Object[] argv) {
		CobolVar[] param = new com.veltera.types.CobolVar[argv.length];
		for (int i=0;i<argv.length;i++) param[i]=(com.veltera.types.CobolVar)argv[i];
		return call(param);
	}

	public Object call(CobolVar[] argv) {
		if(argv!=null && argv.length>0) {
			Object o=UserHandles.getId(argv[0].toint());
			if(o instanceof FileImage){
				FileImage img=(FileImage)o;
				double width=img.getWidth();
				double height=img.getHeight();
				int hndl;
				Object o2;
     			// The argument count decides the output: one argument writes nothing, two writes
     			// the width, three writes height and width, and five or more may also convert to
     			// cells.
     			switch(argv.length){
					case 1:
						return NumericVar.literal(0.0, false);
					case 2:
						argv[1].set(width);
						return NumericVar.literal(0.0, false);
					default:
						// with a window handle the size is given in that window's cells
						hndl=argv.length>4 ? argv[4].toint() : 0;
						// A zero or non-window handle keeps the image's own units; for example,
						// width 320 in a window with cell width 8 becomes 40.
						if(hndl!=0 && (o2=UserHandles.getId(hndl))!=null && o2 instanceof BaseGUIWindow){
							BaseGUIWindow win=(BaseGUIWindow)o2;
							width/=win.getCellWidth();
							height/=win.getCellHeight();
						}
						// falls through
					case 3:
						argv[2].set(height);
						argv[1].set(width);
						return NumericVar.literal(0.0, false);
				}
			}

		}
		return NumericVar.literal(0.0, false);
	}
	
	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
