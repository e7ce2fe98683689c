/*
 * Reports the current spool printer's dialog settings back to the caller. A lone record of at
 * least 116 bytes is overlaid by the inherited PRINTDIALOG group. Otherwise the arguments come in
 * name/value/flag triples, and each flag is set to 1 or 0 by whether a value was written. doSingle
 * reads for both paths and returns true only when it stored something.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.CobolVar;

import java.io.IOException;

public class P$GETDIALOG extends P$BaseSetDialog {
  /**
   * Called from inside a program when the {@link P$GETDIALOG} object is
   * executed.
   * @param args the arguments passed to the function. They are always PRID/Value/Flag or a Struct
   * @return the result of the function
   */
  public Object call(Object[] args) {
	  SpoolPrinterInterface thePrinter=null;
	  try {
		  thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
		  int grpSize;
		  if(args.length==1 && args[0] instanceof CobolVar && (grpSize=((ICobolVar)args[0]).length())>=116) {
			  doGroup(thePrinter,(CobolVar)args[0],grpSize);
		  } else {
			  for(int i=0; i+2<args.length; i+=3)
				  if(doSingle(thePrinter,getParam(args[i].toString()),(ICobolVar)args[i+1]))
					  ((ICobolVar)args[i+2]).set(1);
				  else
					  ((ICobolVar)args[i+2]).set(0);
		  }
	  } catch (IOException e) {
		  ScreenUtility.handleIOException(e);
	  }
	  return SUCCESS;
  }
  private void doGroup(SpoolPrinterInterface thePrinter,CobolVar cvar,int grpSize)  throws IOException {
	  // The layout is built only on the first group call, from that record's length; later calls
	  // reuse it whatever their size.
	  if(PRINTDIALOG==null)
		  initializeGroup(grpSize);
	  PRINTDIALOG.link(cvar);

	  // Every presence flag starts as N, so a field whose value cannot be read is reported absent
	  // rather than keeping stale content.
	  byte[] allN = new byte[DM_FIELDS.length()];
	  for(int i=0; i<allN.length; i++)
		  allN[i]='N';
	  DM_FIELDS.set(allN);

	  if(doSingle(thePrinter,89,DM_COLORVALUE))
		  DM_COLORFIELDVALUE.set("Y");
	  if(doSingle(thePrinter,88,DM_RESOLUTIONVALUE))
		  DM_PRINTQUALITYFIELDVALUE.set("Y");
	  if(doSingle(thePrinter,87,DM_PAPERSOURCEVALUE))
		  DM_PAPERSOURCEFIELDVALUE.set("Y");
	  if(doSingle(thePrinter,86,DM_COPIES))
		  DM_COPIESFIELDVALUE.set("Y");
	  if(doSingle(thePrinter,82,DM_PAPERSIZEVALUE))
		  DM_PAPERSIZEFIELDVALUE.set("Y");
	  if(doSingle(thePrinter,4,DM_ORIENTATIONVALUE))
		  DM_ORIENTATIONFIELDVALUE.set("Y");

	  // The device name and dialog copy count are written without a presence flag, so their
	  // boolean results are ignored.
	  doSingle(thePrinter,80,DM_DEVICENAME);
	  doSingle(thePrinter,79,PD_COPIES);
  }

    private static boolean doSingle(SpoolPrinterInterface thePrinter,int parm,ICobolVar var) throws IOException {
	int intVal;
	
	// Unsupported codes and -1 return false without writing. An unknown code throws a
	// RuntimeException that escapes the IOException handler in call.
	switch(parm) {
	// unsupported fields
	case 60:
	case 61:
	case 62:
	case 63:
	case 64:
	case 65:
	case 66:
	case 67:
	case 68:
	case 69:
	case 70:
	case 71:
	case 72:
	case 73:
	case 74:
	case 75:
	case 76:
	case 77:
	case 78:
	case 83:
	case 84:
	case 85:
	case 90:
	case 91:
	case 92:
	case 93:
	case 94:
	case 95:
	case 96:
	case 97:
		return false;
	// Only orientation values 1 and 2 are passed on; anything else breaks out and returns false.
	case 4: // orientation
		intVal = thePrinter.getCurrOrientation();
		switch(intVal) {
		case 1:
			 var.set(1);
			 return true;
		case 2:
			 var.set(2);
			 return true;
		}
		break;
	// Each lookup has its own unavailable marker: -1 for colour, a negative value for paper size,
	// tray and printer index, and 0 for quality. Copies are always reported.
	case 89: // color
		intVal = thePrinter.getChromaticity();
		if(intVal != -1) {
			var.set(intVal);
		    return true;
		}
		break;
	case 82: // paper size
		intVal=thePrinter.getCurrMediaSize();
		if(intVal>=0) {
			var.set(intVal);
		    return true;
		}
		break;
	case 86: // copies
		var.set(thePrinter.getCurrCopies());
		return true;
	case 87: // paper source
		intVal=thePrinter.getMediaTray();
		if(intVal>=0) {
			var.set(intVal);
		    return true;
		}
		break;
	case 88: // resolution
		intVal=thePrinter.getQuality();
		if(intVal!=0) {
			var.set(intVal);
		    return true;
		}
		break;
	case 80: // device name
		intVal=thePrinter.getCurrPrinter();
		if(intVal>=0) {
			var.set(thePrinter.getPrinterName(intVal));
		    return true;
		}
		break;
	case 79: // print dialog copies
		var.set(thePrinter.getCurrCopies());
		return true;
	case -1:
		break;
	default:
		throw new RuntimeException("Unexpected value "+parm);
	}
	return false;
  }

  public void finalize() {
	  
  }

  public void perform(int begin, int end) {
	  
  }
}
