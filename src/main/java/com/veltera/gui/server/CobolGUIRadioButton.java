package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.io.IOException;

/**
 * The CobolGUIRadioButton class is the class associated with the definition of a single radio button.
 */
public class CobolGUIRadioButton extends BaseGUIControl {
	/** The Constant RBP_BITMAP_NUMBER. */
	public final static int RBP_BITMAP_NUMBER=3;
	/** The Constant RBP_BITMAP_HANDLE. */
	public final static int RBP_BITMAP_HANDLE=4;
	/** The Constant RBP_GROUP. */
	public final static int RBP_GROUP=5;
	/** The Constant RBP_GROUP_VALUE. */
	public final static int RBP_GROUP_VALUE=6;
	/** The Constant RBP_BITMAP_DEFAULT. */
	public final static int RBP_BITMAP_DEFAULT=3;
	/** The Constant RBP_BITMAP_DISABLED. */
	public final static int RBP_BITMAP_DISABLED=21;
	/** The Constant RBP_BITMAP_ROLLOVER. */
	public final static int RBP_BITMAP_ROLLOVER=22;
	/** The Constant RBP_BITMAP_PRESSED. */
	public final static int RBP_BITMAP_PRESSED=23;
	/** The Constant RBP_BITMAP_ROLLOVER_SELECTED. */
	public final static int RBP_BITMAP_ROLLOVER_SELECTED=24;
	/** The Constant RBP_BITMAP_SELECTED. */
	public final static int RBP_BITMAP_SELECTED=25;
	/** The Constant RBP_BITMAP_DISABLED_SELECTED. */
	public final static int RBP_BITMAP_DISABLED_SELECTED=26;
	
	/** The Constant propIdxs. */
	private final static java.util.Hashtable propIdxs = new java.util.Hashtable();
	static {
		// RBP_BITMAP_DEFAULT and RBP_BITMAP_NUMBER are both 3, so key 3 maps to "BITMAP-NUMBER";
		// RBP_BITMAP_NUMBER is never put in separately.
		propIdxs.put(new Integer(RBP_BITMAP_DEFAULT),"BITMAP-NUMBER");
		propIdxs.put(new Integer(RBP_BITMAP_HANDLE),"BITMAP-HANDLE");
		propIdxs.put(new Integer(RBP_GROUP),"GROUP");
		propIdxs.put(new Integer(RBP_GROUP_VALUE),"GROUP-VALUE");
		propIdxs.put(new Integer(RBP_BITMAP_DISABLED),"BITMAP-DISABLED");
		propIdxs.put(new Integer(RBP_BITMAP_ROLLOVER),"BITMAP-ROLLOVER");
		propIdxs.put(new Integer(RBP_BITMAP_PRESSED),"BITMAP-PRESSED");
		propIdxs.put(new Integer(RBP_BITMAP_ROLLOVER_SELECTED),"BITMAP-ROLLOVER-SELECTED");
		propIdxs.put(new Integer(RBP_BITMAP_SELECTED),"BITMAP-SELECTED");
		propIdxs.put(new Integer(RBP_BITMAP_DISABLED_SELECTED),"BITMAP-DISABLED-SELECTED");
	}
	
	/** The termination value. */
	int terminationValue;
	
	/** The exception value. */
	int exceptionValue;
	
	/** The bitmap number. */
	int bitmapNumber = 1;
	
	/** The bitmap handle. */
	ICobolVar bitmapHandle;
	
	/** The bitmap handle file image. */
	FileImage bitmapHandleFim;
	
	/** The notify. */
	boolean notify;
	
	/** The no group tab. */
	boolean noGroupTab;

	// properties sent and algorithm
	/** The clsent group. */
	private int clsentGROUP=-1;
	
	/** The clsent group value. */
	private int clsentGROUP_VALUE=-1;
	
	/** The clsent FIM. */
	private FileImage clsentFIM=null;
	
	/** The clsent bitmap handle. */
	private int clsentBITMAP_HANDLE=-1;
	
	/** The clsent bitmap number. */
	private int clsentBITMAP_NUMBER=-1;
	
	/** The clsent bitmap disabled. */
	private int clsentBITMAP_DISABLED=-1;
	
	/** The clsent bitmap rollover. */
	private int clsentBITMAP_ROLLOVER=-1;
	
	/** The clsent bitmap rollover selected. */
	private int clsentBITMAP_ROLLOVER_SELECTED=-1;
	
	/** The clsent bitmap selected. */
	private int clsentBITMAP_SELECTED=-1;
	
	/** The clsent bitmap pressed. */
	private int clsentBITMAP_PRESSED=-1;
	
	/** The clsent bitmap width. */
	private int clsentBITMAP_WIDTH=-1;
	
	/** The clsent title position. */
	private int clsentTITLE_POSITION=-1;
	
	/** The modify bitmap handle. */
	private boolean modifyBITMAP_HANDLE;
	
	/** The modify bitmap number. */
	private boolean modifyBITMAP_NUMBER;
	
	/**
	 * Constructor for CobolGUIRadioButton.
	 * @param n String
	 * @param parent ICobolVar
	 * @param env CobolGUIEnvironment
	 */
	public CobolGUIRadioButton(String n, ICobolVar parent,
            CobolGUIEnvironment env) {
		super(n, parent, env);
		controlPeerType=RADIO_BUTTON;
		isInputField = true;
		isEventGenerator = true;
	}

	/**
	 * Method getPropName.
	 * @param propId int
	 * @return String
	 */
	protected String getPropName(int propId) {
		// Ids not in the table give "" rather than null.
		String Return=(String)propIdxs.get(new Integer(propId));
		if(Return==null)Return="";
		return Return;
	}

	
	/**
	 * Method getStyleName.
	 * @param style int
	 * @return String[]
	 */
	protected String [] getStyleName(int style) {
        java.util.Vector v = new java.util.Vector();
        String [] sReturn = super.getStyleName(style);
        if ((style&32768)==32768) v.add("BITMAP");
        if ((style&2048)==2048) v.add("FLAT");
        if ((style&8192)==8192) v.add("FRAMED");
        if ((style&65536)==65536) v.add("TRANSPARENT");
        if ((style&16384)==16384) v.add("SQUARE");
        if ((style&4096)==4096) v.add("UNFRAMED");
        if ((style&512)==512) v.add("VTOP");
        if ((style&2)==2) v.add("LEFT-TEXT");
        if ((style&1024)==1024) v.add("MULTILINE");
        if ((style&1)==1) v.add("NO-GROUP-TAB");
        if ((style&4194304)==4194304) v.add("SELF-ACT");
        // The names found here come first and the superclass names follow. For example, style
        // 32768|2 gives BITMAP, LEFT-TEXT and then whatever the superclass adds.
        String[] Return = new String[v.size()+sReturn.length];
        v.toArray(Return);
        System.arraycopy(sReturn, 0, Return, v.size(), sReturn.length);
		return Return;
	}

	/**
	 * Method getStyleNumber.
	 * @param s String
	 * @return int
	 */
	protected int getStyleNumber(String s) {
        // The match ignores case. Names not listed here go to the superclass.
        if(s.equalsIgnoreCase("BITMAP")) return 32768;
        if(s.equalsIgnoreCase("FLAT")) return 2048;
        if(s.equalsIgnoreCase("FRAMED")) return 8192;
        if(s.equalsIgnoreCase("TRANSPARENT")) return 65536;
        if(s.equalsIgnoreCase("SQUARE")) return 16384;
        if(s.equalsIgnoreCase("UNFRAMED")) return 4096;
        if(s.equalsIgnoreCase("VTOP")) return 512;
        if(s.equalsIgnoreCase("LEFT-TEXT")) return 2;
        if(s.equalsIgnoreCase("MULTILINE")) return 1024;
        if(s.equalsIgnoreCase("NO-GROUP-TAB")) return 1;
		return super.getStyleNumber(s);
	}

	/**
	 * Method initialize.
	 */
	protected void initialize() {
		super.initialize();
	}

	/**
	 * Method componentDisplayProp.
	 * @throws IOException
	 */
	protected void componentDisplayProp() throws IOException {
	    FileImage fim = null;
	    Object id = null;
	    // Only bitmap-style buttons send an image.
	    if (bitmapStyle) {
	    	// At operation time 8, the image is resent only if a bitmap property was changed since
	    	// the last send.
	    	if (getOperationTime() == MODIFY_TIME) {
				if (!modifyBITMAP_HANDLE && !modifyBITMAP_NUMBER) {
					return;
				}
			}
			// Only the number changed, so the last image is reused and no new handle lookup is
			// needed.
			if (getOperationTime() == MODIFY_TIME &&
					!modifyBITMAP_HANDLE) {
				fim = clsentFIM;
			} else {
				// An object handle resolves through its OId and a numeric handle through
				// UserHandles. Only a result that is a FileImage is used; otherwise fim stays
				// null.
				if(bitmapHandle != null) {
					if (bitmapHandle instanceof IObjectVar)
					    id = bitmapHandle.getOId();
					else if (bitmapHandle instanceof INumericVar)
				        id = UserHandles.getId(bitmapHandle.toint());
				} else if (bitmapHandleFim==null) {
					// With no handle variable, the system FileImage is fetched once and cached in
					// bitmapHandleFim.
					fim=(FileImage)VelteraSystem.get(FileImage.class);
					bitmapHandleFim = fim;
	            } else {
	            	fim = bitmapHandleFim;
	            }
				if (id instanceof FileImage) {
					fim = (FileImage)id;
				}
	        }
			// -1 stands for "no image" and matches the initial clsentBITMAP_HANDLE.
			int fimimage=-1;
			if(fim!=null) fimimage=fim.getImageId();
			// Sends only when the image object, its id or the bitmap number differs from the last
			// send, and then records what was sent.
			if(fim!=clsentFIM
			        ||fimimage!= clsentBITMAP_HANDLE
			        || bitmapNumber != clsentBITMAP_NUMBER
			        ) {
	            controlPeersetImage (fimimage, bitmapNumber);
	            clsentBITMAP_HANDLE = fimimage;
	            clsentBITMAP_NUMBER = bitmapNumber;
	            clsentFIM = fim;
			}
	    	// The flags are cleared on every pass, so each change triggers at most one resend.
	    	modifyBITMAP_HANDLE = false;
	    	modifyBITMAP_NUMBER = false;
	    }
	}

	/**
	 * Method componentsetProp.
	 * @param key int
	 * @param values String[]
	 * @param haveGiving boolean
	 * @return String
	 */
	protected String componentsetProp(int key, String[] values, boolean haveGiving) {
	    // This String[] variant ignores its input and always reports "0".
	    return "0";
	}
	/**
	 * Method componentsetProp.
	 * @param key int
	 * @param valCV ICobolVar
	 * @param length int
	 * @param haveGiving boolean
	 * @return String
	 */
	protected String componentsetProp(int key,ICobolVar valCV,int length,boolean haveGiving) {
		try {
			// Setting a termination value (237) or exception value (84) turns on notify through
			// bit 0x200000. The value is kept locally and is not sent to the peer.
			if(key==237) {
				terminationValue=valCV.toint();
				styleoneset |= 0x200000;
				componentsetStyle();
				return "1";
			} else if(key==84) {
				exceptionValue=valCV.toint();
				styleoneset |= 0x200000;
				componentsetStyle();
				return "1";
			} else if (key==10){
				// The variable itself is kept, not its value, so componentDisplayProp and
				// controlPeergetProp read its current content.
				bitmapHandle = valCV;
				bitmapStyle = true;
			    styleoneset |= 0x8000;
				componentsetStyle();
				controlPeersetProp(key,valCV,length,haveGiving);
				return "1";
			} else if (key==12 ||
					key==7 ||
					key==8 ||
					key==13 ||
					key==14 ||
					key==15 ||
					key==16)
			{
				// These bitmap-related keys imply the BITMAP style (0x8000).
				styleoneset |= 0x8000;
				componentsetStyle();
				return controlPeersetProp(key,valCV,length,haveGiving);
			} else{
	        	// The peer result is ignored here and the method still answers "1".
	        	controlPeersetProp(key,valCV,length,haveGiving);
			}
		} catch(IOException ioe) {
			// Communication errors are handled here, and the caller still gets "1".
			ScreenUtility.handleIOException(ioe);
		}
	    return "1";
	}

	/**
	 * Method componentsetStyle.
	 * @param style String
	 * @throws IOException
	 */
	protected void componentsetStyle(String style) throws IOException {
        // NOTIFY is only recorded locally; it is never forwarded to the peer.
        if (style.equalsIgnoreCase("NOTIFY")) {
            notify = true;	        
        } else if(style.equalsIgnoreCase("BITMAP")) {
            bitmapStyle = true;
			controlPeersetStyle(style);
        } else if(style.equalsIgnoreCase("NO-GROUP-TAB")) {
            noGroupTab = true;
			controlPeersetStyle(style);
		} else if (style.equalsIgnoreCase("SELF-ACT")) {
			selfActValue=true;
			controlPeersetStyle(style);
		} else {
			controlPeersetStyle(style);
		}
	}

	/**
	 * Method displaysetValue.
	 * @param picture CobValue
	 * @throws IOException
	 */
	public void displaysetValue(CobValue picture) throws IOException {
		String v = valuateValue(picture);
		if(v!=null) controlPeersetValue(v);
    }

	/**
	 * Method componentsetStyle.
	 */
	protected void componentsetStyle() {
		// Translates the bits set in styleoneset into flags. It only ever sets flags and never
		// clears them.
		if ((styleoneset&0x200000)==0x200000) notify=true;
		if ((styleoneset&0x400000)==0x400000) selfActValue=true;
		if ((styleoneset&0x8000)==0x8000) bitmapStyle=true;
		if ((styleoneset&0x0001)==0x0001) noGroupTab=true;
	}

	/**
	 * Method getExceptionValue.
	 * @return int
	 */
	protected int getExceptionValue() {
		return exceptionValue;
	}
	/**
	 * Method getTerminationValue.
	 * @return int
	 */
	protected int getTerminationValue() {
		return terminationValue;
	}

	/**
	 * Method intItemStateChanged.
	 * @return CobolRecordAccept
	 */
	private CobolRecordAccept intItemStateChanged() {
		CobolRecordAccept Return = null;
		// Focus is preserved before the early return, so it happens even when the click is
		// ignored.
		parentWindow.preserveFocusCurrent(this);
		// Outside an active accept, or on a protected field, the click is dropped unless the
		// button is self-act.
		if (!getActiveAccept() || isProtectedField()){
			if (!isSelfAct()) return Return;
		}
        if (notify) {
        	// An exception value takes precedence over a termination value.
        	if(exceptionValue>0) {
        		Return = new CobolRecordAccept (5,96, 
                        		4, this, true, true);
        	} else if(terminationValue>0) {
				// When another control is active and this button is self-act, or the active
				// control has no event procedure, the event is routed through the active control
				// instead of this button.
				if ((isSelfAct() && parentWindow.getActiveControl()!=this)
                		|| (parentWindow.getActiveControl()!=null && 
						!parentWindow.getActiveControl().hasEventProc())) {
					Return = parentWindow.buildChangeFocusEvent(9,
							parentWindow.getActiveControl(), true,
							new CobolRecordAccept(5,
								96, 
								4, this, false, false,true),
								terminationValue, true, false);				
				} else {
					Return = parentWindow.buildChangeFocusEvent(9, this, true,
						new CobolRecordAccept(5,
								96, 
								4, this, false, false,true),
								terminationValue, true, false);
				}
        	} else {
	            Return = new CobolRecordAccept (5,96, 
	            		4, this, true, true);
            }
        } else {
            Return = new CobolRecordAccept (5,96, 
            		4, this, false, false);
        }
	    return Return;
	}
	/**
	 * Method controlClicked.
	 * @param cra CobolRecordAccept
	 * @return CobolRecordAccept
	 */
	public CobolRecordAccept controlClicked(CobolRecordAccept cra) {
		CobolRecordAccept Return = null ;
		// Only event data 701 and 1001 are handled; anything else yields null.
		switch (cra.getEventData2()){
		case 701:
		case 1001:
			Return = intItemStateChanged();
			break;
		}
		return Return;
	}
	/**
	 * Method controlPeersetValue.
	 * @param v String
	 * @throws IOException
	 */
	void controlPeersetValue(String v) throws IOException {
		super.controlPeersetValue(v);
		// After the value is sent, strValue is cleared.
		strValue = "";
	}
	/**
	 * @param key       the control property key, retrieved from
	 *                  <code>ControlProperties</code>
	 * @param value     the control property value if numeric or the title name
	 *                  if display-box
	 * @param length    a length to give additional information to the peer
	 * @param haveGiving if giving (used in change property)
	 * @return the result of the peer call, or &quot;0&quot; if nothing was sent
	 * @throws IOException if a communication exception occurs
	 */
	String controlPeersetProp(int key, String value, int length, boolean haveGiving) throws IOException {
	    boolean sendint=false,send=false;
	    int intValue=0;
		boolean error=false;
		try {
		    // If parsing fails, intValue stays 0 and error blocks every cached send below.
		    intValue=Integer.parseInt(value);
		}
		catch(NumberFormatException e) {
		    error=true;
		}
	    switch(key) {
	    case 7:
	    case 12:
		    // bitmapNumber is assigned before the check. clsentBITMAP_NUMBER is not updated here;
		    // componentDisplayProp records it when the image goes out.
		    bitmapNumber = intValue;
	    	if(!error&&clsentBITMAP_NUMBER!=intValue) {
	    		if (getOperationTime() == MODIFY_TIME) {
	        		modifyBITMAP_NUMBER = true;
	        	}
	    		sendint=true;
	    	}
	    	break;

	    // The handle is never sent from here, so this key returns "0". At operation time 8 it only
	    // flags componentDisplayProp to resend.
	    case 10:
	    	if (getOperationTime() == MODIFY_TIME) {
	    		modifyBITMAP_HANDLE = true;
	    	}
	    	break;
	    case 8:
        	// Each cached property is sent only when it differs from the last value sent. Because
        	// -1 marks "never sent", a first value of -1 is not sent.
        	if(!error&&clsentBITMAP_DISABLED!=intValue) {
        		clsentBITMAP_DISABLED=intValue;
        		sendint=true;
        	}
        	break;
        case 14:
        	if(!error&&clsentBITMAP_ROLLOVER!=intValue) {
        		clsentBITMAP_ROLLOVER=intValue;
        		sendint=true;
        	}
        	break;
        case 15:
        	if(!error&&clsentBITMAP_ROLLOVER_SELECTED!=intValue) {
        		clsentBITMAP_ROLLOVER_SELECTED=intValue;
        		sendint=true;
        	}
        	break;
        case 16:
        	if(!error&&clsentBITMAP_SELECTED!=intValue) {
        		clsentBITMAP_SELECTED=intValue;
        		sendint=true;
        	}
        	break;
        case 13:
        	if(!error&&clsentBITMAP_PRESSED!=intValue) {
        		clsentBITMAP_PRESSED=intValue;
        		sendint=true;
        	}
        	break;
        case 20:
        	if(!error&&clsentBITMAP_WIDTH!=intValue) {
        		clsentBITMAP_WIDTH=intValue;
        		sendint=true;
        	}
        	break;
	    case 240:
	    	if(!error&&clsentTITLE_POSITION!=intValue) {
	    	    clsentTITLE_POSITION=intValue;
	    	    sendint=true;
	    	}
	    	break;
	    case 103:
	        if(!error&&clsentGROUP!=intValue) {
	            clsentGROUP=intValue;
	            sendint=true;
	        }
	        break;
	    case 104:
	        if(!error&&clsentGROUP_VALUE!=intValue) {
	            clsentGROUP_VALUE=intValue;
	            sendint=true;
	        }
	        break;
	    default:
		    send=true;
	    }
	    // Nothing changed, so there is no peer traffic.
	    if(!send && !sendint) {
	        return "0";
	    }
		// Changed numeric values use the int overload unless a GIVING result is wanted. With
		// GIVING, the original string goes through.
		if(sendint&&!haveGiving) {
			return super.controlPeersetProp(key,intValue);
		}
		return super.controlPeersetProp(key,value,length,haveGiving);
	}

	/**
	 * @param key       the control property key, retrieved from
	 *                  <code>ControlProperties</code>
	 * @param value     the control property value
	 * @param length    passed on to the superclass for other properties
	 * @return the string representation of the control property value
	 * @throws IOException if a communication exception occurs
	 */
	public String controlPeergetProp(int key, ICobolVar value, boolean length) throws IOException {
	    String Return="0";
		switch(key){
        case 8:
            // Values are answered from the last-sent cache, and a never-sent value reads as 0.
            if(clsentBITMAP_DISABLED==-1) Return=String.valueOf(0);
            else Return=String.valueOf(clsentBITMAP_DISABLED);
            break;
        case 14:
            if(clsentBITMAP_ROLLOVER==-1) Return=String.valueOf(0);
            else Return=String.valueOf(clsentBITMAP_ROLLOVER);
            break;
        case 15:
            if(clsentBITMAP_ROLLOVER_SELECTED==-1) Return=String.valueOf(0);
            else Return=String.valueOf(clsentBITMAP_ROLLOVER_SELECTED);
            break;
        case 16:
            if(clsentBITMAP_SELECTED==-1) Return=String.valueOf(0);
            else Return=String.valueOf(clsentBITMAP_SELECTED);
            break;
        case 13:
            if(clsentBITMAP_PRESSED==-1) Return=String.valueOf(0);
            else Return=String.valueOf(clsentBITMAP_PRESSED);
            break;
		case 84:
		    Return=String.valueOf(exceptionValue);
		    break;
		case 237:
		    Return=String.valueOf(terminationValue);
		    break;
        case 10:
        	// Reads the handle variable's current content, not a cached value.
        	if(bitmapHandle!=null) Return=String.valueOf(bitmapHandle.toint());
			else Return=String.valueOf(0);
        	break;
        case 7:
        case 12:
            if(clsentBITMAP_NUMBER==-1) Return=String.valueOf(0);
            else Return=String.valueOf(clsentBITMAP_NUMBER);
        	break;
	    case 103:
	        // A group that was never sent reads as 1, not 0.
	        if(clsentGROUP==-1) Return=String.valueOf(1);
	        else Return=String.valueOf(clsentGROUP);
	        break;
	    case 104:
	        if(clsentGROUP_VALUE==-1) Return=String.valueOf(0);
	        else Return=String.valueOf(clsentGROUP_VALUE);
	        break;
		default:
		    Return=super.controlPeergetProp(key, value, length);
		    break;
		}
		return Return;
	}

	/**
	 * destroy
	 */
	public void destroy() {
		super.destroy();
	    // Resetting the cache makes a re-created peer receive every property again.
	    clsentGROUP=-1;
	    clsentGROUP_VALUE=-1;
	    clsentFIM=null;
        clsentBITMAP_HANDLE=-1;
        clsentBITMAP_NUMBER=-1;
        clsentBITMAP_DISABLED=-1;
        clsentBITMAP_ROLLOVER=-1;
        clsentBITMAP_ROLLOVER_SELECTED=-1;
        clsentBITMAP_SELECTED=-1;
        clsentBITMAP_PRESSED=-1;
        clsentBITMAP_WIDTH=-1;
        clsentTITLE_POSITION=-1;
	}
    
    /**
     * checkIfPropMustBeLoad
     * @param p Object
     * @return true for the group and group-value properties
     */
    protected boolean checkIfPropMustBeLoad (Object p) {
    	boolean Return = false;
		Integer iparam=loadPropKeyName(p);
		if (iparam==null) return Return;
		int key=iparam.intValue();
		switch(key) {
            // Only GROUP (103) and GROUP-VALUE (104) must be loaded.
            case 103:
            case 104:
                Return = true;
                break;
        }
        return Return;
    }
	
    /**
     * getNoGroupTab
     * @return boolean
     */
    public boolean getNoGroupTab() {
        return this.noGroupTab;
    }

    /**
     * navigationHasNext
     * @return boolean
     */
    public boolean hasNextInGroupNV() {
        return true;
    }

	/**
	 * Method getBitmapAttributeValue.
	 * @return int
	 */
	protected int getBitmapAttributeValue() {
		// This is the same bit as the BITMAP style (32768).
		return 0x8000;
	}

	/**
	 * Method getValueNV.
	 * @return String
	 */
	public String getValueNV() {
		String Return = this.getValue();
		// An empty or null current value falls back to the value last sent.
		if(Return==null||Return.length()==0) {
		    Return = this.getValueSent();
		}
		return Return;
	}
}
