package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

/**
 * Draws a rectangle on the current spool printer. P$DRAWROUNDBOX reuses this parsing and overrides
 * only drawBox.
 */
public class P$DRAWBOX extends P$Base {
  /**
   * Called from inside a program when the {@link P$DRAWBOX} object is
   * executed.
   * @param args the arguments passed to the function. They are: x y A unit width height and optionally a size unit at index 7
   * @return the result of the function, one of SUCCESS, ERROR or INVALID_PARAMETERS
   */
  public Object call(Object[] args) {
	  // At least six arguments are needed. args[6] is never read; the size unit, if present, is at
	  // index 7.
	  if(args==null || args.length<=5)
		  return P$Base.INVALID_PARAMETERS;

	  try {
		  SpoolPrinterInterface thePrinter=null;
		  double xStart=((ICobolVar)args[0]).todouble();
		  double yStart=((ICobolVar)args[1]).todouble();
		  String s = args[2].toString().toUpperCase();
		  if(s.length()==0 || s.charAt(0)!='A')
			  return INVALID_PARAMETERS;

		  s = args[3].toString().toUpperCase();
		  if(s.length() <= 0)
			  return INVALID_PARAMETERS;
		  char tStart = s.charAt(0);
		  char tSize = tStart;
		  double width=((ICobolVar)args[4]).todouble();
		  double height=((ICobolVar)args[5]).todouble();
		  // The size unit must match the position unit, because drawGraph takes a single unit type
		  // for all four values.
		  if(args!=null && args.length>7) {
			  s = args[7].toString().toUpperCase();
			  if(s.length() <= 0)
				  return INVALID_PARAMETERS;
			  tSize = s.charAt(0);
			  if(tStart!=tSize)
				  return INVALID_PARAMETERS;
		  }

		  thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
		  // unit types: 1=centimeters, 2=inches, 3=millimeters, 4=device pixels
		  int type;
		  // Unlike P$DRAWBITMAP there is no case 0 here, so a unit letter is mandatory.
		  switch(tStart) {
		  case 'I':
			  type=2;
			  break;
		  case 'C':
			  type=1;
			  break;
		  case 'M':
			  type=3;
			  break;
		  case 'D':
			  type=4;
			  break;
		  default:
			  return INVALID_PARAMETERS;
		  }

		  if(type==4 || type==0) {
			  int[] caps = thePrinter.getCurrPrinterCapabilities();
			  if(type==0)
				  type=caps[6];
			  // convert device pixels to points using the horizontal/vertical resolution
			  if(type==4) {
				  // Pixels become points at 72 per inch, using the horizontal resolution for x and
				  // the vertical resolution for y.
				  xStart*=72.0;
				  xStart/=caps[4];
				  yStart*=72.0;
				  yStart/=caps[5];
				  width*=72.0;
				  width/=caps[4];
				  height*=72.0;
				  height/=caps[5];
			  }
		  }
		  
		  // drawBox takes two corners, so width and height are added to the start point after the
		  // unit conversion.
		  drawBox(thePrinter,xStart,yStart,xStart+width,yStart+height,type);
		  return SUCCESS;
	  } catch (IOException e) {
		  ScreenUtility.handleIOException(e);
	  }

	  return P$Base.ERROR;
  }
  /**
   * Override point for subclasses; the first argument of drawGraph selects the shape, here 1.
   */
  protected void drawBox(SpoolPrinterInterface thePrinter,double x,double y,double x1,double y1,int type) throws IOException {
	  thePrinter.drawGraph(1,x,y,x1,y1,type);
  }

}
