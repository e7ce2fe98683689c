package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.NumericVar;

import java.io.IOException;

/**
 * Prints a bitmap file on the current spool printer. The bitmap is loaded through W$BITMAP and
 * always destroyed again before returning.
 */
public class P$DRAWBITMAP extends P$Base implements GuiDef {

	/**
	 * Opcodes passed as the first argument to W$BITMAP: BMLOAD loads a file, BMDESTROY releases a
	 * handle.
	 */
	private static final NumericVar BMLOAD = Factory.getNumLiteral(3L,1,0,false); 
	private static final NumericVar BMDESTROY = Factory.getNumLiteral(2L,1,0,false); 
	private W$BITMAP w$bitmap = new W$BITMAP();

	private NumericVar bmHandle;

	/**
	   * Called from inside a program when the {@link P$DRAWBITMAP} object is
	   * executed.
	   * @param args the arguments passed to the function. They are: fileName x y A unit width height size-unit
	   * @return the result of the function, one of SUCCESS, ERROR or INVALID_PARAMETERS
	   */
	  public Object call(Object[] args) {
		  // Only the file name, x and y are required. Every later argument is optional and is read
		  // only when the array is long enough.
		  if(args==null || args.length<=2)
			  return P$Base.INVALID_PARAMETERS;

		  // load the bitmap file
		  bmHandle = (NumericVar)w$bitmap.call(new Object[]{BMLOAD,args[0]});

		  // A handle of zero or less means the load failed. This returns before the try, so the
		  // finally block never destroys a handle that was not created.
		  if(bmHandle.toint()<=0)
			  return ERROR;

		  // The finally block releases the bitmap on every exit, including the INVALID_PARAMETERS
		  // returns below.
		  try {

			  SpoolPrinterInterface thePrinter=null;
			  char tPos=0;
			  char tSize=0;
			  double xStart=((ICobolVar)args[1]).todouble();
			  double yStart=((ICobolVar)args[2]).todouble();
			  double width=0;
			  double height=0;
			  String s;
			  if(args.length>3) {
				  s=args[3].toString().toUpperCase();
				  if(s.length()==0 || s.charAt(0)!='A')
					  return INVALID_PARAMETERS;
				  if(args.length > 4) {
					  s = args[4].toString().toUpperCase();
					  if(s.length() <= 0)
						  return INVALID_PARAMETERS;
					  tPos = s.charAt(0);
					  // With no separate size unit, width and height use the same unit as the
					  // position.
					  tSize = tPos;
					  if(args.length > 6) {
						  width=((ICobolVar)args[5]).todouble();
						  height=((ICobolVar)args[6]).todouble();
						  if(args.length > 7) {
							  s = args[7].toString().toUpperCase();
							  if(s.length() <= 0)
								  return INVALID_PARAMETERS;
							  tSize = s.charAt(0);
						  }
					  }
				  }
			  }
			  thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
			  // unit types: 0=default, 1=centimeters, 2=inches, 3=millimeters, 4=device pixels
			  int locType;
			  // A position unit of 0 means none was given. It is replaced below by the printer's
			  // default unit.
			  switch(tPos) {
			  case 0:
				  locType=0;
				  break;
			  case 'I':
				  locType=2;
				  break;
			  case 'C':
				  locType=1;
				  break;
			  case 'M':
				  locType=3;
				  break;
			  case 'D':
				  locType=4;
				  break;
			  default:
				  return INVALID_PARAMETERS;
			  }
			  int sizeType;
			  switch(tSize) {
			  case 0:
				  sizeType=0;
				  break;
			  case 'I':
				  sizeType=2;
				  break;
			  case 'C':
				  sizeType=1;
				  break;
			  case 'M':
				  sizeType=3;
				  break;
			  case 'D':
				  sizeType=4;
				  break;
			  default:
				  return INVALID_PARAMETERS;
			  }
			  
			  // Printer capabilities are fetched only when a unit must be defaulted or converted
			  // from device pixels.
			  if(locType==4 || locType==0 || sizeType==4 || sizeType==0) {

				  // default is chosen on basis of current printer so I need it now

				  int[] caps = thePrinter.getCurrPrinterCapabilities();

				  // The default unit is resolved before the pixel checks below, so a printer whose
				  // default is 4 still gets its pixel values converted.
				  if(locType==0)
					  locType=caps[6];
				  if(sizeType==0)
					  sizeType=caps[6];

				  // convert device pixels to points using the horizontal/vertical resolution
				  if(locType==4) {
					  // 72 points per inch: 600 pixels at 300 dpi become 600*72/300 = 144 points.
					  xStart*=72.0;
					  xStart/=caps[4];
					  yStart*=72.0;
					  yStart/=caps[5];
				  }
				  if(sizeType==4) {
					  width*=72.0;
					  width/=caps[4];
					  height*=72.0;
					  height/=caps[5];
				  }
			  }
			  
			  int bmapHndl;
			  Object img = bmHandle.getId();
			  // Only FileImage handles are printed. Any other image still returns SUCCESS without
			  // printing anything.
			  if(img instanceof FileImage) {
				  // A server-side printer takes the runtime handle; otherwise the image's own
				  // object id is sent.
				  if(thePrinter.isServerSide())
					  bmapHndl=bmHandle.toint();
				  else
					  bmapHndl = ((FileImage)img).getImage().getTheObjectId();
				  // The coordinates are passed y before x, and height before width.
				  thePrinter.printBitmap(bmapHndl,yStart,xStart,locType,height,width,sizeType);
			  }

			  return P$Base.SUCCESS;
		  } catch (IOException e) {
			  ScreenUtility.handleIOException(e);
		  } finally {
			  w$bitmap.call(new Object[] {BMDESTROY, bmHandle});
		  }

		  return ERROR;
	  }
	  public void perform(int begin, int end) {
	  }
	  public void finalize() {
		  
	  }
}
