/*
 * Scales an image held under a user handle to a new width and height and registers the result
 * under a new handle, returning that handle or 0 on failure. After the handle come width and
 * height, then an optional window handle, a scale type and an alignment. Before
 * ScreenUtility.scale runs, an out-of-range scale type becomes 0 and an out-of-range alignment
 * becomes 7.
 */
package com.veltera.lib;

import com.veltera.gui.ImageToByteArray;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class W$SCALE
  implements VelteraCall
{
  public static final int U_PIXEL = 0;
  public static final int U_CELL = 1;
  
  public Object call(Object[] argv)
  {
  CobolVar[] cargs = new CobolVar[argv.length];
  for (int i=0; i<argv.length; i++)
  cargs[i] = (CobolVar) argv[i];
  return call(cargs);
  }
    
  public Object call(CobolVar[] argv)
  {
    int result;
    if (argv != null && argv.length > 2) 
      {
	Object obj = UserHandles.getId(argv[0].toint());
	if (obj instanceof FileImage) 
	  {
	    Image img = ((FileImage)obj).getNativeImage();
	    double width = argv[1].todouble();
	    double height = argv[2].todouble();
	    int scaleType = -1;
	    int align = -1;
	    Object o;
	    if (argv.length > 3) 
	      {
		int hndl = argv[3].toint();
	    	// With a nonzero window handle, width and height count cells, so 10 by 2 cells on a
	    	// window with 8 by 16 pixel cells become 80 by 32 pixels. Otherwise they stay in
	    	// pixels.
	    	if(hndl != 0 && 
		   (o = UserHandles.getId(hndl)) != null && 
		   o instanceof BaseGUIWindow) 
		  {
		    width *= ((BaseGUIWindow)o).getCellWidth();
		    height *= ((BaseGUIWindow)o).getCellHeight();
		  }
	      }	    
	    if (argv.length > 4) {
	      scaleType = argv[4].toint();
	    }
	    if (argv.length > 5) {
	      align = argv[5].toint();
	    }
            // Only 0 to 3 pass; a missing value (-1) or any other value falls back to 0.
            switch(scaleType) {
	      case 0: 
	      case 1: 
	      case 2:
	      case 3:
		// ok
		break;
	      default:
		scaleType = 0;
		break;
	    }
            // Only 1 to 9 pass; a missing value (-1) or any other value becomes 7.
            switch(align) {
	      case 1: 
	      case 2: 
	      case 3:
	      case 4: 
	      case 5: 
	      case 6:
	      case 7: 
	      case 8: 
	      case 9:
		// ok
		break;
	      default:
		align = 7;
		break;
	    }
	    if (img != null) 
	      {
	        BufferedImage bimg = ScreenUtility.scale(img,width,height,scaleType,align);
		FileImage imgobj = new FileImage(ImageToByteArray.get(bimg));
		result = UserHandles.ssetId(imgobj);
	      }
	    else result = 0;
	  }
	else result = 0;
      }
    else result = 0;
    return NumericVar.literal(result,false);
  }
  
  public void perform(int begin, int end) { }
  public void finalize(){ }
}
