package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

/**
 * Draws a line on the current spool printer from a start point to an absolute end point.
 */
public class P$DRAWLINE extends P$Base {
  /**
   * Called from inside a program when the {@link P$DRAWLINE} object is
   * executed.
   * @param args the arguments passed to the function. They are: x y A unit xStop yStop and optionally A and a stop unit
   * @return the result of the function, one of SUCCESS, ERROR or INVALID_PARAMETERS
   */
  public Object call(Object[] args) {
	  // At least six arguments are needed. Indexes 6 ('A') and 7 (stop unit) are optional.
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
		  char tStop = tStart;
		  double xStop=((ICobolVar)args[4]).todouble();
		  double yStop=((ICobolVar)args[5]).todouble();
		  // When present, the sixth argument must start with 'A', like the one at index 2.
		  if(args!=null && args.length>6) {
			  s = args[6].toString().toUpperCase();
			  if(s.length()==0 || s.charAt(0)!='A')
				  return INVALID_PARAMETERS;
			  if(args!=null && args.length>7) {
				  s = args[7].toString().toUpperCase();
				  if(s.length() <= 0)
					  return INVALID_PARAMETERS;
				  tStop = s.charAt(0);
				  // The stop unit must equal the start unit, because drawGraph receives only one
				  // unit type.
				  if(tStart!=tStop)
					  return INVALID_PARAMETERS;
			  }
		  }

		  thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
		  // unit types: 1=centimeters, 2=inches, 3=millimeters, 4=device pixels
		  int type;
		  // There is no default case 0, so the start unit is mandatory.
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
				  // Pixels become points at 72 per inch, using the horizontal resolution for x
				  // values and the vertical resolution for y values.
				  xStart*=72.0;
				  xStart/=caps[4];
				  yStart*=72.0;
				  yStart/=caps[5];
				  xStop*=72.0;
				  xStop/=caps[4];
				  yStop*=72.0;
				  yStop/=caps[5];
			  }
		  }
		  
		  // Shape code 3. xStop and yStop are end coordinates, not lengths, so nothing is added to
		  // them.
		  thePrinter.drawGraph(3,xStart,yStart,xStop,yStop,type);

		  return SUCCESS;
	  } catch (IOException e) {
		  ScreenUtility.handleIOException(e);
	  }

	  return P$Base.ERROR;
  }
  public void perform(int begin, int end) {
  }
  public void finalize() {
	  
  }
}
