/*
 * Writes an image held under a user handle to a named file and returns 1 on success or 0
 * otherwise. The first argument is the handle and the second is the file name. An optional third
 * argument is read through the WSAVE-OPTIONS fields and chooses the format, JPEG quality,
 * transparent color and whether the client saves. RemoteImage.save produces the bytes, and for a
 * server-side save this call then writes them to the file itself.
 */
package com.veltera.lib;

import com.veltera.gui.RemoteImage;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.FileOutputStream;
import java.io.IOException;

public class W$SAVE_IMAGE
  implements VelteraCall
{
  /**
   * Seven-byte options block whose fields below are views onto it; they only read caller values
   * after call links the block to the third argument.
   */
  private byte[] WSAVE_OPTIONS_MEM = Factory.getMem(7);
  private PicX WSAVE_OPTIONS = Factory.getVarAlphanum(WSAVE_OPTIONS_MEM,0,7,false,null,null,null,"WSAVE-OPTIONS",false,false); 
  private PicX WSAVE_FORMAT = Factory.getVarAlphanum(WSAVE_OPTIONS,0,1,false,null,null,null,"WSAVE-FORMAT",false,false);
  private PicX WSAVE_OTHER = Factory.getVarAlphanum(WSAVE_OPTIONS,1,5,false,null,null,null,"WSAVE-OTHER",false,false); 
  private NumericVar WSAVE_QUALITY = Factory.getVarCompX(WSAVE_OTHER,1,5,false,null,null,null,"WSAVE-COMPRESSION",false,9,0,false,false,false);
  private NumericVar WSAVE_TRANSPARENCY = Factory.getVarCompX(WSAVE_QUALITY,1,5,false,null,null,null,"WSAVE-TRANSPARENCY",false,9,0,false,false,false);
  private NumericVar NO_TRANSPARENCY  = Factory.getVarCompX(WSAVE_TRANSPARENCY,1,1,false,null,null,null,null,false,1,0,false,false,false);
  private NumericVar WSAVE_TRANSPARENT_COLOR = Factory.getVarCompX(WSAVE_TRANSPARENCY,2,4,false,null,null,null,"WSAVE-TRANSPARENT-COLOR",false,9,0,false,false,false);
  private PicX WSAVE_CLIENT_SERVER = Factory.getVarAlphanum(WSAVE_OPTIONS,6,1,false,null,null,null,"WSAVE-CLIENT-SERVER",false,false);
  { WSAVE_TRANSPARENCY.setAsRedefines(); }
  
  public Object call(Object[] argv)
  {
    CobolVar[] cargs = new CobolVar[argv.length];
    for (int i=0; i<argv.length; i++) cargs[i] = (CobolVar) argv[i];
    return call(cargs);
  }

  public CobolVar call(CobolVar[] argv)
  {
      int result = 0;
      if (argv != null && argv.length > 1) {
          Object obj = UserHandles.getId(argv[0].toint());
          if (obj instanceof FileImage) {
              FileImage fileImg = (FileImage) obj;
              RemoteImage rim = fileImg.getImage();
              if (rim != null) {
                  String fileName = argv[1].toString().trim();
                  if (fileName.length() > 0) {
                      // Defaults when no options argument is given: format 'p', quality 0, no
                      // transparent color (-1), and saving on the server side.
                      char format = 'p';
                      int jpegQuality = 0;
                      int transparentColor = -1;
                      boolean saveOnClient = false;
                      if (argv.length > 2) {
                          WSAVE_OPTIONS.link(argv[2]);
                          // A 'c' or 'C' in the last options byte asks for a client save; any
                          // other character keeps the save on the server.
                          saveOnClient = Character.toLowerCase(WSAVE_CLIENT_SERVER.tochar())=='c';
                          format = Character.toLowerCase(WSAVE_FORMAT.tochar());
                          // Clamped to 0..100, so a stored 150 becomes 100 and a negative value
                          // becomes 0.
                          jpegQuality = Math.min(100,Math.max(0,WSAVE_QUALITY.toint()));
                          // A transparent color is taken only when this flag reads 0; otherwise -1
                          // stays.
                          if (NO_TRANSPARENCY.toint() == 0) {
                              transparentColor = WSAVE_TRANSPARENT_COLOR.toint();
                          }
                      }

                      try {
                          byte[] b = rim.save(fileName, format, jpegQuality,transparentColor,saveOnClient);
                          // An empty array counts as failure and leaves result 0. The bytes are
                          // written locally only for a server save that returned more than one
                          // byte, so a client save or a single returned byte reports success
                          // without touching the local file.
                          if (b.length > 0) {
                              if (!saveOnClient && b.length > 1) {
                                  FileOutputStream out = new FileOutputStream(fileName);
                                  out.write(b);
                                  out.close();
                              }
                              result = 1;
                          }
                      } catch(IOException e) {
                          e.printStackTrace();
                      }
                  }
              }
          }
      }
      return NumericVar.literal(result, false);
  }

  public void perform(int begin, int end) { }
  public void finalize(){ }
}
