package com.veltera.lib_n;

import com.veltera.gui.ImageToByteArray;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Builds a new image of a requested size and places the source image inside it at one of nine
 * anchor points. The source image is never changed.
 */
public class W$ALIGN implements VelteraCall {


  @Override
  public Object call(Object[] argv) {
    CobolVar[] argv2 = new CobolVar[argv.length];
    for (int i = 0; i < argv.length; i++)
      argv2[i] = (CobolVar)argv[i];
    return call(argv2);
  }

  /**
   * <font class=java>Create and return a handle for a modified copy of the original image. </font>
   * <pre>
   * <font class=java><b>CALL</b> "W$ALIGN" <b>USING</b> <i>imagehandle</i> <i>new-width</i> <i>new-height</i>
   *                  <i>align-mode</i> [<i>formehand</i>] <b>GIVING</b> <i>newimagehandle</i>. </font>
   * </pre>
   * <br>
   * 
   * <b>imagehandle</b> (Mandatory)<br>
   * A handle previously obtained from W$BITMAP function. It is used to copy the image to align into the
   * new handle.<br>
   * <br>
   * 
   * <b>new-width</b>, <b>new-height</b> (Mandatory)<br>
   * Numeric fields. They represent the new size of the image.<br>
   * <br>
   * 
   * <b>align-mode</b> (Mandatory)<br>
   * A numeric field containing one of the following values.
<pre>
1 - align the bottom of image to the left
2 - align the bottom of image to the center
3 - align the bottom of image to the right
4 - align the vertical center of the image to the left
5 - keep the image centered
6 - align the vertical center of the image to the right
7 - align the top of image to the left (also used for any other value)
8 - align the top of image to the center
9 - align the top of image to the right
</pre>
   * <br>
   * 
   * <b>formehand</b> (Optional)<br>
   * Handle of the form containing the image to align. When specified, the new size is given in cells
   * of this form and converted to pixels; otherwise the new size is in pixels.<br>
   * <br>
   * 
   * <b>newimagehandle</b> (Returning field)<br>
   * Handle of the new image.<br>
   * <br>
   * 
   * <b>Note:</b><br>
   * <b>newimagehandle</b> is a positive number if the creation was successful or 0 in case of error.<br>
   * <br>
   * 
   */
  public Object call(CobolVar[] argv) {
    // Stays 0 if there are fewer than four arguments or the first handle is not a FileImage, and 0
    // is the caller's error value.
    int result = 0;
    if (argv != null && argv.length > 3) {
      
      Object obj = UserHandles.getId(argv[0].toint());
      if(obj instanceof FileImage) {
        Image img = ((FileImage)obj).getNativeImage();
        double w = argv[1].todouble();
        double h = argv[2].todouble();
        int align = argv[3].toint();
        
        if (argv.length > 4) {
          int hndl = argv[4].toint();
          // obj is reused for the form, because img was already taken from it. A handle of 0, or
          // one that is unknown or not a window, leaves the size in pixels.
          if (hndl != 0 && (obj = UserHandles.getId(hndl)) != null) {
            if (obj instanceof BaseGUIWindow) {
              // The size is given in cells here, for example 10 cells × 8 pixels per cell = 80
              // pixels.
              w *= ((BaseGUIWindow)obj).getCellWidth();
              h *= ((BaseGUIWindow)obj).getCellHeight();              
            }
          }
        }
        
        double iw = img.getWidth(null);
        double ih = img.getHeight(null);
        int x, y;
        // The cast happens before the halving, so the division is done on ints. For example, w=101
        // and iw=60 give a centered x of 41/2 = 20. A target smaller than the image gives negative
        // offsets, which crops the image.
        switch (align) {
        case 1:
          x = 0;
          y = (int)(h-ih);
          break;
        case 2:
          x = (int)(w-iw)/2;
          y = (int)(h-ih);
          break;
        case 3:
          x = (int)(w-iw);
          y = (int)(h-ih);
          break;
        case 4:
          x = 0; 
          y = (int)(h-ih)/2;
          break;
        case 5:
          x = (int)(w-iw)/2; 
          y = (int)(h-ih)/2;
          break;
        case 6:
          x = (int)(w-iw); 
          y = (int)(h-ih)/2;
          break;
        case 8:
          x = (int)(w-iw)/2; 
          y = 0;
          break;
        case 9:
          x = (int)(w-iw); 
          y = 0;
          break;
        case 7: default:
          x = 0; 
          y = 0;
          break;
        }
        // The fractional pixel sizes that come from cell conversion are truncated here. A width or
        // height below 1 makes this constructor throw IllegalArgumentException.
        BufferedImage bimg = new BufferedImage((int)w, (int)h, BufferedImage.TYPE_INT_ARGB);
        Graphics g2d = bimg.createGraphics();
        g2d.drawImage(img, x, y, null);
        // The graphics context is released before the pixels are encoded into the new FileImage.
        g2d.dispose();
        result = UserHandles.ssetId(new FileImage(ImageToByteArray.get(bimg)));
      }
    }
    return NumericVar.literal(result, false);
  }

  @Override
  public void finalize() {
  }

  @Override
  public void perform(int begin, int end) {
  }

}
