/*
 * Holds the server-side state of a bitmap control that raises events. The image handle passed as
 * property 10 is only stored at first. At display time it is resolved to a FileImage, either from
 * an object variable or through UserHandles for a numeric one, and the image is sent to the peer
 * when the instance or its image id has changed. Numeric bitmap properties are cached and
 * forwarded only when their value changes, and getters report defaults for values never sent. Any
 * send makes the display step queue one closing parameter element.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamVElement;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Vector;

public class CobolGUIBitmap extends BaseGUIControl {
	
	/**
	 * Variable given as property 10. It is read again at each display, so its current value
	 * decides which image is used.
	 */
	ICobolVar bitmapHandle = null;
	/**
	 * Image instance and id last sent. Both are compared, so a reused FileImage whose id changed
	 * is sent again.
	 */
	private FileImage clsentFIM = null;
	private int clsentIMAGE_ID = -1;
	
	/**
	 * Last values forwarded to the peer, with -1 meaning not sent; BITMAP-SCALE starts at 0
	 * instead.
	 */
	private int clsentBITMAP_HANDLE = -1;
	private int clsentBITMAP_NUMBER = -1;
	private int clsentBITMAP_START = -1;
	private int clsentBITMAP_END = -1;
	private int clsentBITMAP_TIMER = -1;
	private int clsentTRANSPARENT_COLOR = -1;
	private int clsentBITMAP_SCALE = 0;
	
	private boolean propsent;
    /**
     * Position i names property id i + 1; for example, id 2 is BITMAP-HANDLE.
     */
    static final Vector bitmapPropertiesWords = new Vector();

 static {
     bitmapPropertiesWords.addElement("BITMAP-NUMBER");
  bitmapPropertiesWords.addElement("BITMAP-HANDLE");
     bitmapPropertiesWords.addElement("BITMAP-START");
     bitmapPropertiesWords.addElement("BITMAP-END");
     bitmapPropertiesWords.addElement("BITMAP-TIMER");
    }
 
 public CobolGUIBitmap(String progid,ICobolVar handle,CobolGUIEnvironment environment){
		  super(progid,handle,environment);
		  controlPeerType = BITMAP;
		  isEventGenerator=true;

 }
 

 protected void componentDisplayProp() throws IOException {
  if (bitmapHandle!=null) {
   FileImage fim = null;
   Object uh=null;
   // An object variable yields its object directly, and a numeric variable is looked up as a user
   // handle id. A result that is not a FileImage is ignored and nothing is displayed.
   if (bitmapHandle instanceof IObjectVar) {
    uh=bitmapHandle.getOId();
   } else if (bitmapHandle instanceof INumericVar) {
    uh=UserHandles.getId(bitmapHandle.toint());
   }
   if (uh instanceof FileImage) {
    fim=(FileImage)uh;
   }
   if (fim!=null) {
    try {
       // controlPeerdisplayProp runs on every display with a valid image, so the closing element
       // is also queued for property sends when the image itself is unchanged.
       if (fim!=clsentFIM || fim.getImageId()!=clsentIMAGE_ID) {
           clsentIMAGE_ID = fim.getImageId();
           clsentBITMAP_HANDLE = bitmapHandle.toint();
           clsentFIM = fim;
           controlPeersetImage(clsentIMAGE_ID, 1);
           propsent = true;
       }
   	   controlPeerdisplayProp();
    } catch ( IOException ex) {
     ScreenUtility.handleIOException(ex);
    }
   }
  }
 }


 /**
  * Array values are not accepted for bitmaps, so this always returns "0".
  */
 protected String componentsetProp(int property, String[] val, boolean valIsProp) {

  return  "0";
 }

 protected String componentsetProp(int property, ICobolVar val, int len, boolean valIsProp) {
  String result = "0";
  try {
   // the bitmap handle is resolved when the control is displayed
   if (property == 10) {
    bitmapHandle = val;
    result = "1";
   } else {
    // Other properties go to controlPeersetProp. On an IOException the exception is handled and
    // the result stays "0".
    result = controlPeersetProp(property, val, len, valIsProp);
   }
  } catch ( IOException ex) {
   ScreenUtility.handleIOException(ex);
  }
  return result;
 }

 
 protected void componentsetStyle(String styleString) throws IOException {
	  // OVERLAP sets bit 1 of the first style word; other names leave it unchanged.
	  if(styleString.equalsIgnoreCase("OVERLAP"))
	      styleoneset = styleoneset | 1;
 }

protected void componentsetStyle() {
 }

protected int getStyleNumber(String styleString) {
	  if(styleString.equalsIgnoreCase("OVERLAP"))
	    return 1;
	  return super.getStyleNumber(styleString) ;
}


protected int getExceptionValue() {
   return 0;
}

 /**
  * Ids are 1-based and run from 1 to 5; an id outside that range gives an empty string.
  */
 protected String getPropName(int propId) {
  String propname = "";
  if (propId > 0 && propId <= bitmapPropertiesWords.size())
      propname = (String) bitmapPropertiesWords.elementAt(propId - 1);
  return propname;
 }

protected String[] getStyleName(int custStyleValue) {
 return super.getStyleName(custStyleValue) ;
}

protected int getTerminationValue() {
return 0;
}

protected void initialize() {
 super.initialize();
}


 /**
  * Resetting the caches after the base cleanup makes the next display resend the image and every
  * cached property.
  */
 public void destroy(){
	  super.destroy();
	  clsentFIM = null;
	  clsentIMAGE_ID = -1;
	  clsentBITMAP_HANDLE = -1;
	  clsentBITMAP_NUMBER = -1;
	  clsentBITMAP_START = -1;
	  clsentBITMAP_END  = -1;
	  clsentBITMAP_TIMER = -1;
	  clsentTRANSPARENT_COLOR = -1;
	  clsentBITMAP_SCALE = 0;
 }

 public BaseGUIControl setEventProc(VelteraModule prog, int start, int end, ICobolVar handle){
	 super.setEventProc(prog, start, end, handle);
	 // After the handler is registered, HAS-EVENTS is set to true, and this is returned so calls
	 // can be chained.
	 setProp("HAS-EVENTS", Factory.getStrLiteral("true"));
	 return this;
 }


String controlPeersetProp(int property, String valString, int valueLen,
  boolean valueString) throws IOException {
 boolean flagWriteProperty = false;
 boolean same = false;
 int tempval = 0;
 boolean error = false;
 try {
     // Integer.parseInt is used, so text such as "2.5" counts as a parse error and leaves the
     // cached properties untouched.
     tempval = Integer.parseInt(valString);
 } catch (NumberFormatException ne) {
     error = true;
 }
 switch (property) {
 case 9:
     if (!error) {
           if (clsentBITMAP_END != tempval) {
               clsentBITMAP_END = tempval;
               same = true;
           }
     }
     break;
 // The handle is stored by componentsetProp, so nothing is sent here and "0" is returned.
 case 10:
     break;
 case 12:
     if (!error) {
           if (clsentBITMAP_NUMBER != tempval) {
               clsentBITMAP_NUMBER = tempval;
               same = true;
           }
     }
     break;
 case 17:
     if (!error) {
           if (clsentBITMAP_START != tempval) {
               clsentBITMAP_START = tempval;
               same = true;
           }
     }
     break;
 case 18:
     if (!error) {
           if (clsentBITMAP_TIMER != tempval) {
               clsentBITMAP_TIMER = tempval;
               same = true;
           }
     }
     break;
 case 242:
     if (!error) {
         if (clsentTRANSPARENT_COLOR != tempval) {
          clsentTRANSPARENT_COLOR = tempval;
          same = true;
         }
     }
     break;
 case 295:
     if (!error) {
         if (clsentBITMAP_SCALE != tempval) {
          clsentBITMAP_SCALE = tempval;
          same = true;
         }
     }
     break;

 default:
   {
       flagWriteProperty = true;
       break;
   }
 }
 // A changed cached value is sent as an int unless it is string-typed; unlisted ids always pass
 // through as text.
 if (flagWriteProperty || same) {
     propsent = true;
     if (same && !valueString) {
      return (super.controlPeersetProp(property, tempval));
     }
     return super.controlPeersetProp(property, valString, valueLen, valueString) ;
 }
 return "0";
}

public String controlPeergetProp(int property, ICobolVar target,
  boolean isnumericcolumn) throws IOException {
 String tempValue = "0";
 switch (property) {
 // Values never sent report defaults: end 1, handle 0, number 1, start 1 and timer 0. The
 // transparent color returns the raw cache, which is -1 if unset, and scale falls through to the
 // base class.
 case 9:
     if (clsentBITMAP_END == -1) {
      tempValue = String.valueOf(1);
     }
        else tempValue = String.valueOf(clsentBITMAP_END);
     break;
 case 10:
    // Reports the handle recorded when its image was last sent, not the latest value given as
    // property 10.
    if (clsentBITMAP_HANDLE == -1) {
     tempValue = String.valueOf(0);
    }
    else tempValue = String.valueOf(clsentBITMAP_HANDLE);
    break;
 case 12:
    if (clsentBITMAP_NUMBER == -1) {
     tempValue = String.valueOf(1);
    }
    else tempValue = String.valueOf(clsentBITMAP_NUMBER);
    break;
 case 17:
    if (clsentBITMAP_START == -1) {
     tempValue = String.valueOf(1);
    }
    else tempValue = String.valueOf(clsentBITMAP_START);
    break;
 case 18:
    if (clsentBITMAP_TIMER == -1) {
     tempValue = String.valueOf(0);
    }
    else tempValue = String.valueOf(clsentBITMAP_TIMER);
    break;
 case 242:
    tempValue = String.valueOf(clsentTRANSPARENT_COLOR);
    break;
 default:
         tempValue = super.controlPeergetProp(property, target, isnumericcolumn) ;
 }
 return tempValue;

}

void controlPeerdisplayProp() throws IOException {
    // The flag is cleared before the loadparams check, so when params are not being loaded the
    // pending close is dropped after the warning.
    if (propsent) {
     propsent = false;
     if (!loadparams) {
      System.out.println("ATTENZIONE controlPeer.displayProp();");
     } else {
            paramCS.addElement(new ParamVElement((short) 1017));
     }
    }
}

}
