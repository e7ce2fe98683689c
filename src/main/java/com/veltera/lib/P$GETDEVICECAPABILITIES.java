/*
 * Fills caller variables from the current spool printer's capabilities, read once per call as an
 * int array. A lone record of at least 68 bytes is overlaid by the inherited DEVICECAPABILITIES
 * group, and every field in it is filled. Otherwise the arguments are name/variable pairs, and
 * getParam turns each name into a code. Both paths go through doSingle, which stores a raw array
 * entry, a fixed value or a computed pixel count.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.CobolVar;

import java.io.IOException;

public class P$GETDEVICECAPABILITIES extends P$BaseDevCaps {


  /**
   * Called from inside a program when the {@link P$GETDEVICECAPABILITIES} object is
   * executed.
   * @param args the arguments passed to the function. They are always PRID/Value or a Struct
   * @return the result of the function
   */
  public Object call(Object[] args) {
	  SpoolPrinterInterface thePrinter=null;
	  try {
		  thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
		  int[] caps = thePrinter.getCurrPrinterCapabilities();
		  // The length test picks the mode. A shorter lone variable falls to the pair loop, which
		  // does nothing because it needs at least two arguments.
		  if(args.length==1 && args[0] instanceof CobolVar && (((CobolVar)args[0]).length()>=68)) {
			  doGroup(caps,(CobolVar)args[0]);
		  } else {
			  for(int i=0; i+1<args.length; i+=2)
				  doSingle(caps,getParam(args[i].toString()),(ICobolVar)args[i+1]);
		  }
	  } catch (IOException e) {
		  ScreenUtility.handleIOException(e);
	  }
	  return P$BaseDevCaps.SUCCESS;
  }
  private void doGroup(int[] caps,CobolVar cvar)  throws IOException {
	  // The group layout is built lazily once, kept in the shared base-class field, and relinked
	  // onto each caller's record.
	  if(DEVICECAPABILITIES==null)
		  initializeGroup();
	  DEVICECAPABILITIES.link(cvar);

	  doSingle(caps,41,DC_DRIVERVERSION);
	  doSingle(caps,42,DC_TECHNOLOGYVALUE);
	  doSingle(caps,43,DC_HORZSIZE);
	  doSingle(caps,44,DC_VERTSIZE);
	  doSingle(caps,45,DC_HORZRES);
	  doSingle(caps,46,DC_VERTRES);
	  doSingle(caps,47,DC_LOGPIXELSX);
	  doSingle(caps,48,DC_LOGPIXELSY);
	  doSingle(caps,49,DC_ASPECTX);
	  doSingle(caps,50,DC_ASPECTY);
	  doSingle(caps,51,DC_ASPECTXY);
	  doSingle(caps,52,DC_PHYSICALWIDTH);
	  doSingle(caps,53,DC_PHYSICALHEIGHT);
	  doSingle(caps,54,DC_PHYSICALOFFSETX);
	  doSingle(caps,55,DC_PHYSICALOFFSETY);
	  doSingle(caps,56,DC_SCALINGFACTORX);
	  doSingle(caps,57,DC_SCALINGFACTORY);
  }
  private static void doSingle(int[]caps,int parm,ICobolVar var) throws IOException {
	  switch(parm) {
	  case 47: // LOGPIXELSX
	  case 49: // ASPECTX
		  var.set(caps[4]);
		  break;
	  case 48: // LOGPIXELSY
	  case 50: // ASPECTY
		  var.set(caps[5]);
		  break;
	  case 42: // TECHNOLOGY
		  var.set(2);
		  break;
	  case 51: // ASPECTXY
		  // This is the diagonal of the two resolutions: with 300 and 300 it is sqrt(180000),
		  // about 424.26, stored as 424.
		  double x=caps[4];
		  double y=caps[5];
		  var.set((int)Math.sqrt(x*x+y*y));
		  break;
	  case 41: // DRIVERVERSION
	  case 56: // SCALINGFACTORX
	  case 57: // SCALINGFACTORY
		  var.set(0);
		  break;
	  case 43: // HORZSIZE
		  var.set(caps[0]);
		  break;
	  case 44: // VERTSIZE
		  var.set(caps[1]);
		  break;
	  case 54: // PHYSICALOFFSETX
		  var.set((int)(caps[4]*(caps[2]/25.4)));
		  break;
	  case 55: // PHYSICALOFFSETY
		  var.set((int)(caps[5]*(caps[3]/25.4)));
		  break;
	  case 45: // HORZRES
	  case 52: // PHYSICALWIDTH
		  // Dividing millimetres by 25.4 gives inches, and multiplying by dots per inch gives
		  // pixels: a size of 210 at resolution 300 gives 300*8.268, about 2480.3, stored as 2480.
		  var.set((int)(caps[4]*(caps[0]/25.4)));
		  break;
	  case 46: // VERTRES
	  case 53: // PHYSICALHEIGHT
		  var.set((int)(caps[5]*(caps[1]/25.4)));
		  break;
	  // A code of -1 leaves the variable untouched. Any other unknown code throws a
	  // RuntimeException, which the IOException handler in call does not catch.
	  case -1:
		  break;
	  default:
		  throw new RuntimeException("Unexpected value "+parm);
	  }
  }
  public void perform(int begin, int end) {
	  
  }
  public void finalize() {
	  
  }
}
