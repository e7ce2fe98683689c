/*
 * Drives a tree-view control, mapping COBOL property keys to a remote peer. Property assignments
 * are first recorded as PropElement entries, tagged with the time they were made, and
 * displaysetProp later replays them in order. While parameters are loading, each item inserted
 * with key 129 gets a sequence number from counter, is queued in paramCS, and its number is
 * returned through GIVING by manageGiving; setting key 190 to a non-zero value restarts the
 * numbering at 1. Key 10 holds a bitmap handle locally, and componentDisplayProp resolves it to an
 * image id and sends it.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CobolGUITreeView extends PlainTextControl implements RuntimeErrorsNumbers {
   /**
    * The variable given for property key 10; it is read when images are sent and when key 10 is
    * queried.
    */
   private ICobolVar bitmapHandle;
   /**
    * PropElement entries kept in the order they were set, until deleteProperties removes those of
    * a given time.
    */
   private Vector vectorControlProperties = new Vector();
   /** Gestione Tutte le Labels che si posso impostare per una TreeView */
   static final Vector treePropertiesWords = new Vector();   
   static {
      /**
       * Gestione di tutte la propeties della TreeView
       */
      treePropertiesWords.addElement("PARENT"  );
      // The list position plus one is the property number used by getPropName, so the order must
      // not change: PARENT is 1 and HAS-CHILDREN is 16.
      treePropertiesWords.addElement("PLACEMENT"  );
      treePropertiesWords.addElement("ITEM"  );
      treePropertiesWords.addElement("BITMAP-HANDLE"  );
      treePropertiesWords.addElement("BITMAP-WIDTH"  );
      treePropertiesWords.addElement("ITEM-TO-ADD"  );
      treePropertiesWords.addElement("ITEM-TEXT"  );
      treePropertiesWords.addElement("NEXT-ITEM"  );
      treePropertiesWords.addElement("ITEM-TO-DELETE"  );
      treePropertiesWords.addElement("RESET-LIST"  );
      treePropertiesWords.addElement("ENSURE-VISIBLE"  );
      treePropertiesWords.addElement("EXPAND"  );
      treePropertiesWords.addElement("ITEM-TO-EMPTY"  );
      treePropertiesWords.addElement("BITMAP-NUMBER"  );
      treePropertiesWords.addElement("HIDDEN-DATA"  );
      treePropertiesWords.addElement("HAS-CHILDREN"  );
   }

   /**
    * Next item sequence number, starting at 1.
    */
   private int counter = 1;
   public CobolGUITreeView(String n, ICobolVar parent, CobolGUIEnvironment env) {
     super(n,parent, env);
     controlPeerType  = TREE_VIEW;
     isInputField = true;
     isEventGenerator = true;
   }
   /**
    * Setta l'immagine del bitmap-handle attraverso controlPeersetImage e visualizza le Property.
    */
   protected void componentDisplayProp() throws IOException {
     // An object handle is read by its OId and a numeric handle is looked up in UserHandles.
     // Anything that does not resolve to a FileImage sends image id -1.
     if (bitmapHandle != null) {
       FileImage fim = null;
       Object id = null;
       if (bitmapHandle instanceof IObjectVar) {
         id = ((IObjectVar)bitmapHandle).getOId();
       } else if (bitmapHandle instanceof INumericVar) {
         id = UserHandles.getId(bitmapHandle.toint());
       }
       if (id instanceof FileImage) {
         fim = (FileImage)id;
       }
       if (fim != null) {
         controlPeersetImage(fim.getImageId(), 0);
       } else {
         controlPeersetImage(-1, 0);
       }
       controlPeerdisplayProp();
     }
   }

  protected String componentsetProp(int key, String[] values, boolean haveGiving) {
    String result = "0";
    try {
      result = controlPeersetProp(key, values, haveGiving);
    } catch (IOException ex) {
      ScreenUtility.handleIOException(ex);
    }
    return result;
  }

  protected String componentsetProp(int key, ICobolVar valCV, int length, boolean haveGiving) {
    String result = "0";
    // Key 10 is only stored, not sent, and the result stays "0".
    if (key == 10) {
      bitmapHandle = valCV;
    } else {
      try {
        // Key 115 with a non-IPicN variable sends raw bytes, cut to length when length is between
        // 1 and the variable's size. For example, a 20-byte field with length 8 sends 8 bytes.
        if (key == 115 &&
                !(valCV instanceof IPicN)) {
          int len = valCV.getLength();
          if (length>0 && length<len) {
            len = length;
          }
          byte[] buf = new byte[len];
          System.arraycopy(valCV.getBytes(),0,buf,0,buf.length);
          result = controlPeersetProp(key, buf, len);
        } else
        if ( (key == 129 || key == 115)) {
          if (valCV instanceof IPicNumEdit) {
            String tmp = valCV.toString().trim();
            tmp = ScreenUtility.rightTrim(tmp);
            result = controlPeersetProp(key, tmp, length, haveGiving);
          } else if (valCV instanceof INumericVar) {
            result = controlPeersetProp(key, ((INumericVar)valCV).toString(), length, haveGiving);
          } else {
            result = controlPeersetProp(key, valCV.toString(), length, haveGiving);
          }
        } else {
            result = controlPeersetProp(key, valCV, length, haveGiving);
          }
      } catch (IOException ex) {
        ScreenUtility.handleIOException(ex);
      }
    }
    return result;
  }
  /**
   * Setta il valore dello stile del componente.
   */
  protected void componentsetStyle(String style) throws IOException {
    controlPeersetStyle(style);
  }
  /**
   * Numbers from 4097 up are shifted down by 4091. For example, 4097 becomes 6, giving
   * ITEM-TO-ADD. Any number outside 1 to 16 after the shift gives "".
   */
  protected String getPropName(int value) {
    String result = "";
    if(value >= 4097) {
      value -= 4091;
    }
    if(value >= 1 && value<=treePropertiesWords.size()) {
      result = (String)treePropertiesWords.elementAt(value - 1);
    }
    return result;
  }
  protected String[] getStyleName(int style) {
    return super.getStyleName(style);
  }
  /**
   * Tree styles use the low bits 1 to 32; any other keyword is passed to the parent class.
   */
  protected int getStyleNumber(String s) {
    if(s.equalsIgnoreCase("BOXED")) {
      return 1;
    } else 
    if(s.equalsIgnoreCase("NO-BOX")) {
      return 2;
    } else 
    if(s.equalsIgnoreCase("BUTTONS")) {
      return 4;
    } else 
    if(s.equalsIgnoreCase("SHOW-LINES")) {
      return 8;
    } else 
    if(s.equalsIgnoreCase("LINES-AT-ROOT")) {
      return 16;
    } else 
    if(s.equalsIgnoreCase("SHOW-SEL-ALWAYS")) {
      return 32;
    }
    return super.getStyleNumber(s);
  }

  protected int getTerminationValue() {
     return 0;
  }
  protected int getExceptionValue() {
    return 0;
  }
  protected void initialize() {
    super.initialize();
  }
  public int fireevent(RemoteRecordAccept rra) {
    ICobolVar cObject = getCobolComponentO();
    int ea = super.fireevent(rra);
    // When the parent class did not return 4 and a record of type 7 with key status 0 carries
    // event 16411, the event's second data value is copied into the control's variable.
    if(  ea != 4 &&                                                                   // Messaggio gestito dalla componete
         rra.getRecordType() == 7 &&                                                   // Tipo di messaggio
         rra.getKeyStatus() == 0 && 
         rra.getEventType() == 16411 &&               // Tipo di Evento
        cObject != null)
     cObject.ieval().set(rra.getEventData2());
    return ea;
  }
  protected void setPropLocal(Object k, Object v, boolean t, Object l, Object g) {
     // The must-load flag is checked only for assignments made at declaration time, and once set
     // it stays set.
     if(!propmustbeload && getOperationTime() == DECLARATION_TIME) {
        propmustbeload = checkIfPropMustBeLoad(k);
     }
     PropElement pe = new PropElement(getOperationTime(), k, v, t, l, g);
     // Resets the remembered length and GIVING of the last property, since each new entry carries
     // its own.
     lastPropLength = lastPropGiving = null;
     vectorControlProperties.add(pe);
  }
  protected void setPropLocal(ICobolVar ks, ICobolVar sC, ICobolVar eS, 
                              Object k, Object v, boolean t, Object l, Object g) { /** Gestione Propety FreeForm */
    PropElement pe = new PropElement(ks, sC, eS,
                                     getOperationTime(), 
                                     k, v, t, l, g);
    lastPropLength = lastPropGiving = null;
     vectorControlProperties.add(pe);    
  }
  /**
   * Replays every recorded property in the order it was set.
   */
  protected void displaysetProp() throws IOException {
    Enumeration e = vectorControlProperties.elements();
    while(e.hasMoreElements()) {
       PropElement ctl = (PropElement)e.nextElement();
       super.displaysetProp(ctl);
    }
  }
  void deleteProperties(int time) {
        PropElement ctl;
        // The index moves on only when nothing is removed, because remove shifts the next element
        // into position i.
        for(int i = 0; i < vectorControlProperties.size();) {    // Prop to give
           ctl = (PropElement)vectorControlProperties.elementAt(i);
           if(ctl.getOpTim() == time) {
                 vectorControlProperties.remove(i);
              } else {
                 i++;
              };
        }
  }
  protected void manageGiving(int key, PropElement ctl, String retVal, 
                              Object giving) throws IOException {
     // For item inserts while loading, a result of "0" means the item was queued, so the image is
     // sent and GIVING gets counter - 1, the number just assigned; "1" means the text was empty,
     // and GIVING gets 0.
     if(loadparams && key == 129) { 
       if(retVal != null && retVal.equals("0")) {
          componentDisplayProp();
          ((CobValue)giving).ieval().set(new Integer(counter - 1).toString());
       } else
       if(retVal != null && retVal.equals("1")) {
          ((CobValue)giving).ieval().set(new Integer(0).toString());
       }      
     } else {
       // Other keys flush what is queued: images are sent, paramCS is wrapped as a 1026 element
       // for this peer, and the window parameters are sent. The GIVING list and paramCS are then
       // reset so nothing is sent twice.
       super.manageGiving(key, ctl, retVal, giving);
       this.componentDisplayProp();
       getParentBGW().getParamCSWindow().addElement(
          new ParamElementVector((short)1026, 
                     controlPeerServerId, 
                     paramCS)
         );

       getParentBGW().sendParams(getParentBGW().getParamCSWindow());
       propwithGiving.removeAllElements();
       paramCS = new ParamVector();
     }
  }
    /**
     * Setta le proprietà della TreeView.
     * 
     * @throws IOException 
     */
    String controlPeersetProp(int key, String value,int length,boolean haveGiving) throws IOException {
      // Only non-blank text creates an item. It is queued with the next counter value and the
      // text, cut to length when shorter. For example, with counter at 3, "Root" is queued as item
      // "3" and counter becomes 4.
      if(loadparams && key == 129) {       // E' una Property di inserimento text
        if(value != null && value.trim().length() > 0) {
          String[] stras = new String[2];
          stras[0] = new Integer(counter++).toString();
          if(length>0 && length<value.length()) {
            value= value.substring(0,length);
          }
          stras[1] = value;
          paramCS.addElement(
                new ParamElementPropArrayString((short)1055, 
                           (short)key, 
                           stras, 
                           (short)length,
                           haveGiving));          
          return "0";
        } else {
          return "1";
        }
      } else
      if (haveGiving) {
         return super.controlPeersetProp(key,value,length,haveGiving);
      } else {
        boolean send = false;
        boolean sendint = false;
        int intValue = 0;
        boolean error = false;
        try {
          // Decimal text is cut to an int, so "3.7" gives 3. Text that does not parse marks an
          // error, and the listed keys are then not sent.
          intValue = (int)Float.parseFloat(value);
        } catch (NumberFormatException e) {
          error = true;
        }
        switch(key) {
          case 1:
          case 12:
          case 20:
          case 80:
          case 86:
          case 106:
          case 127:
          case 130:
          case 131:
          case 142:
          case 172:
          case 190:
            if (!error) {
              sendint = true;
              // A non-zero value for key 190 restarts item numbering at 1.
              if(key == 190 && intValue!=0) {
                counter = 1;
              }
            }
            break;
          default:
            send = true;
        }
      
        // A listed key whose value did not parse reports "0" without sending anything.
        if(!send && !sendint) {
           // Property che ha la VisualizeFlg attiva senza Giving
           return "0";
        } else {
           if(sendint && !haveGiving) {
              return super.controlPeersetProp(key,intValue); 
           } else {
              return super.controlPeersetProp(key,value,length,haveGiving);
           }
        }
      }
    }
    /**
     * Flags the keys that must be sent at load time; a property whose key cannot be resolved gives
     * false.
     */
    protected boolean checkIfPropMustBeLoad(Object p)  { 
       boolean result = false;
       Integer iparam  = loadPropKeyName(p); /** Chiedo il Nome della Property controllata */
       if(iparam == null) {
           return result;
       }
       int key = iparam.intValue();
       switch(key) {
          case 1:
          case 115:
          case 129:
          case 130:
          case 131:
          case 142:
          case 190:
            result = true;
            break;
       }
       return result;
    }
    public String controlPeergetProp(int key, ICobolVar value, boolean length) throws IOException {
      String result = "0";
      switch(key) {
        // Answered locally from the stored handle, or 0 if none was set.
        case 10: // Restituisce l'handle dell'immagine, se esiste
          if (bitmapHandle !=null) {
            result = String.valueOf(bitmapHandle.toint());
          } else {
            result = String.valueOf(0);
          }
          break;
        default:
          result = super.controlPeergetProp(key, value, length);
      }
      return result;
    }
}
