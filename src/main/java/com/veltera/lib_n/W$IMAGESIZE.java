package com.veltera.lib_n;

import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/*
 *  W$IMAGESIZE
 *  
 * Get size of an image. 
 * 
 * Invoking Program Parameter Data Block:
 *  <handle> [<width> [<height> [<size-type> <hwnd>]]]
 * 
 *  <handle> is a number that represents an image that is registered to 
 *  the current Veltera Runtime Session Handles Table.
 *  <width> and <height> receive the width and the height of the image
 *  indicated by <handle>, in pixels, or in cells of the window <hwnd>
 *  when a valid window handle is passed as fifth parameter.
 */
public class W$IMAGESIZE implements VelteraCall 
{
    
    public W$IMAGESIZE() {}

    /**
     * Every element must be a CobolVar, or the cast throws.
     */
    public Object call(Object[] argv)
    {
        CobolVar[] argv2 = new CobolVar[argv.length];
        for (int i = 0; i < argv.length; ++i)
        	argv2[i] = (CobolVar)argv[i];
        return call(argv2);
    }

    /**
     * Always returns 0. Results go only into the width and height arguments, and nothing is
     * written when the handle is not a registered FileImage.
     */
    public Object call(CobolVar[] argv)
    {
        if (argv != null && argv.length > 0) 
        {
            Object obj = UserHandles.getId(argv[0].toint());
            if (obj instanceof FileImage) 
            {
                FileImage img = (FileImage)obj;
                double width = img.getWidth();
                double height = img.getHeight();
	            // The argument count decides what is written. One argument writes nothing, two
	            // write the width, three write width and height, and five or more also read a
	            // window handle from the fifth argument.
	            switch (argv.length) 
	            {
		            case 2:
		                argv[1].set(width);
		                break;
		            case 3:
		                argv[2].set(height);
		                argv[1].set(width);
		                break;
			        case 1:
			            break;
		            default:
		                int hwnd = argv.length > 4 ? argv[4].toint() : 0;
                        // A zero or non-window handle leaves the sizes in pixels.
                        if (hwnd != 0) 
                        {
                             Object o = UserHandles.getId(hwnd);
                             if (o != null && (o instanceof BaseGUIWindow)) 
                             {
                                  // Pixels are divided by the window's cell size. For example, 640
                                  // px wide in 8-pixel cells gives 80.0.
                                  width /= (double)((BaseGUIWindow)o).getCellWidth();
                                  height /= (double)((BaseGUIWindow)o).getCellHeight();
                             }
                        }
                        argv[2].set(height);
                        argv[1].set(width);
		                break;
	            }
            }
        }  
        return NumericVar.literal(0.0, false);
    }

    public void finalize()
    {
    }

    public void perform(int begin, int end)
    {
    }
}
