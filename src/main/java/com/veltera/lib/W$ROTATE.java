/*
 * Rotates an image held under a user handle and registers the rotated result under a new handle.
 * The first argument is the source handle and the second is the angle, which is passed unchanged
 * to ScreenUtility.rotate. The call returns the new handle as a numeric literal, or 0 when fewer
 * than two arguments arrive or the handle does not name a FileImage.
 */
package com.veltera.lib;

import com.veltera.gui.ImageToByteArray;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class W$ROTATE
  implements VelteraCall
{
  /**
   * Each argument must be a CobolVar, or the cast throws ClassCastException.
   */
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
    if (argv != null && argv.length > 1) {
      Object obj = UserHandles.getId(argv[0].toint());
      if (obj instanceof FileImage) {
        Image img = ((FileImage)obj).getNativeImage();
        double theta = argv[1].todouble();
        BufferedImage bimg = ScreenUtility.rotate(img,theta);
        if (img != null) {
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
