/*
 * Keeps the server-side state of a tab control and turns COBOL property and value requests into
 * peer calls. It tracks the selected tab (tabValue, with tabValueSave as the value to fall back
 * to), the tab count and the insertion index. These are adjusted as tabs are added (key 235),
 * deleted (key 236) or selected (key 192, or a click event of type 17). Values for key 368 are
 * buffered in the alignment vector and flushed by the next property with another key or by
 * componentDisplayProp. Properties given to setPropLocal are queued in vectorControlProperties and
 * replayed in order by displaysetProp.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamVElement;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUITab extends PlainTextControl {
	/**
	 * Variable given with key 10. componentDisplayProp resolves it to an image, through the object
	 * id of an object variable or through UserHandles for a numeric handle.
	 */
	ICobolVar bitmapHandle=null;
	/**
	 * PropElement entries in the order setPropLocal received them. displaysetProp replays them and
	 * deleteProperties prunes them by operation time.
	 */
	private Vector vectorControlProperties = new Vector();
	
	/**
	 * Maps the TP_ ids to the names that getPropName returns; the static block below fills it
	 * once.
	 */
	private static final Hashtable propIdxs = new Hashtable();

	public static final int TP_BITMAP_HANDLE = 1;
	public static final int TP_BITMAP_WIDTH = 2;
	public static final int TP_BITMAP_NUMBER = 3;
	public static final int TP_TAB_TO_ADD = 4097;
	public static final int TP_RESET_TABS = 4098;
	public static final int TP_TAB_TO_DELETE = 4099;
	public static final int TP_TAB_INDEX = 4;
	public static final int TP_TAB_TEXT = 5;
	public static final int TP_INSERTION_INDEX = 6;
	public static final int TP_TAB_ENABLED = 7;
	public static final int TP_TAB_ALIGNMENT = 8;

	static {
		propIdxs.put(new Integer(TP_BITMAP_HANDLE), "BITMAP-HANDLE");
		propIdxs.put(new Integer(TP_BITMAP_WIDTH), "BITMAP-WIDTH");
		propIdxs.put(new Integer(TP_BITMAP_NUMBER), "BITMAP-NUMBER");
		propIdxs.put(new Integer(TP_TAB_TO_ADD), "TAB-TO-ADD");
		propIdxs.put(new Integer(TP_RESET_TABS), "RESET-TABS");
		propIdxs.put(new Integer(TP_TAB_TO_DELETE), "TAB-TO-DELETE");
		propIdxs.put(new Integer(TP_TAB_INDEX), "TAB-INDEX");
		propIdxs.put(new Integer(TP_TAB_TEXT), "TAB-TEXT");
		propIdxs.put(new Integer(TP_INSERTION_INDEX), "INSERTION-INDEX");
		propIdxs.put(new Integer(TP_TAB_ENABLED), "TAB-ENABLED");
		propIdxs.put(new Integer(TP_TAB_ALIGNMENT), "TAB-ALIGNMENT");
	}

	public CobolGUITab(
			String n,
			ICobolVar parent,
			CobolGUIEnvironment env){
		super(n, parent, env);
		controlPeerType = TAB;
		isInputField = true;
		isEventGenerator = true;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#componentDisplayProp()
	 */
	protected void componentDisplayProp() throws IOException {
		try {
			// Only an id that resolves to a FileImage sends an image. Any other id, including
			// null, sends nothing, and the display props still go out.
			if(bitmapHandle != null)
			{
				FileImage fim = null;
				Object id = null;

				if(bitmapHandle instanceof IObjectVar)
				  id = ((IObjectVar)bitmapHandle).getOId();
				else
				if(bitmapHandle instanceof INumericVar)
				  id = UserHandles.getId(bitmapHandle.toint());

				if(id instanceof FileImage) fim = (FileImage) id;
				if(fim != null)	controlPeersetImage(fim.getImageId(), 1);
			}
			controlPeerdisplayProp();
			// Flushes any alignment values still buffered after the other display props, then
			// empties the buffer.
			sendVectorValues(alignment, 368, true);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#componentsetProp(int, java.lang.String[], boolean)
	 */
	protected String componentsetProp(int key, String[] values, boolean haveGiving) {
		// An array for 235 adds one tab per element, so tabCount grows by values.length and the
		// selection shifts only when the tabs go in at or before it.
		if(values != null && key == 235) {
			// Example: with tabCount 3, tabValue 2, insertionIndex 1 and two values, tabValue
			// becomes 4 and tabCount becomes 5.
			if(tabCount > 0 && insertionIndex > 0 && insertionIndex <= tabValue)
				tabValue += values.length;
			tabCount += values.length;
		}
		try {
			return controlPeersetProp(key, values, haveGiving);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return "0";
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#componentsetProp(int, com.veltera.rts.ICobolVar, int, boolean)
	 */
	protected String componentsetProp(int key, ICobolVar valCV, int length, boolean haveGiving) {
		String result="0";
		try{
			// Runs first so that buffered alignment values reach the peer before the property that
			// ends their run. Key 368 itself flushes nothing; its value is appended instead. Each
			// branch below overwrites result.
			result = sendData(key, false);
			// Key 10 is only stored here and reported as "1"; the image is sent at display time.
			if(key == 10) {
				  bitmapHandle = valCV;
				  result="1";
			} else 
			if (key == 368) {
				isalignment = true;
				if(alignment == null) 
					alignment = new Vector();
				alignment.add(valCV.toString());
			} else {
				result = controlPeersetProp(key, valCV, length, haveGiving);
			}
		}catch(IOException ex){
			ScreenUtility.handleIOException(ex);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#componentsetStyle(java.lang.String)
	 */
	protected void componentsetStyle(String style) throws IOException {
		controlPeersetStyle(style);
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#getExceptionValue()
	 */
	protected int getExceptionValue() {
		return 0;
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#getPropName(int)
	 */
	protected String getPropName(int propId) {
		// An unknown id gives an empty string, not null.
		String result = (String) propIdxs.get(new Integer(propId));
		if (result == null)
			result = "";
		return result;
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#getStyleName(int)
	 */
	protected String[] getStyleName(int style) {
		return super.getStyleName(style);
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#getStyleNumber(java.lang.String)
	 */
	protected int getStyleNumber(String s) {
		// MULTILINE
		if (s.equalsIgnoreCase("MULTILINE"))
			return 1;
		// BUTTONS
		if (s.equalsIgnoreCase("BUTTONS"))
			return 2;
		// FIXED-WIDTH
		if (s.equalsIgnoreCase("FIXED-WIDTH"))
			return 4;
		// VERTICAL
		if (s.equalsIgnoreCase("VERTICAL"))
			return 8;
		// BOTTOM
		if (s.equalsIgnoreCase("BOTTOM"))
			return 16;
		// TEXT-NOROTATE
		if (s.equalsIgnoreCase("TEXT-NOROTATE"))
			return 512;
		// ALLOW-CONTAINER
		if (s.equalsIgnoreCase("ALLOW-CONTAINER"))
			return 1024;
		// RELATIVE-OFFSET
		if (s.equalsIgnoreCase("RELATIVE-OFFSET"))
			return 2048;
		// ACCORDION
		if (s.equalsIgnoreCase("ACCORDION"))
			return 4096;
		// Names not matched above fall back to the inherited mapping.
		return super.getStyleNumber(s);
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#getTerminationValue()
	 */
	protected int getTerminationValue() {
		return 0;
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#initialize()
	 */
	protected void initialize() {
		super.initialize();
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#displaysetValue(com.veltera.rts.CobValue)
	 */
	public void displaysetValue(CobValue picture) throws IOException {
		String v = valuateValue(picture);
		if(v!=null){
			controlPeersetValue(v);
		}
	}

	/**
	 * Internal method
	 * @param v
	 * @throws IOException
	 */
	void controlPeersetValue(String v) throws IOException {
		// The value reaches the peer before it is parsed, so a non-numeric string is still sent
		// but leaves the selection unchanged.
		super.controlPeersetValue(v);
		int intValue = 0;
		try{
			intValue = Integer.parseInt(v);
		}catch(NumberFormatException e){
			return;
		}
		// Clamps to 1..tabCount: with tabCount 3, "5" becomes 3 and "0" becomes 1. With no tabs
		// the value ends at 0 and the selection is left as it was.
		if(intValue <= 0 ) intValue = 1;
		if(intValue > tabCount) intValue = tabCount;
		if(intValue > 0){
			tabValueSave = intValue;
			tabValue = intValue;
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#controlFocusGained(com.veltera.gui.server.CobolRecordAccept)
	 */
	public CobolRecordAccept controlFocusGained(CobolRecordAccept cra){
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#controlClicked(com.veltera.gui.server.CobolRecordAccept)
	 */
	 public CobolRecordAccept controlClicked(CobolRecordAccept cra){
		CobolRecordAccept result=null;
	    // eventdata1 takes event data 2, truncated to short, and becomes the new selected tab;
	    // eventdata2 takes event data 1.
	    short eventdata1=(short) cra.getEventData2();

	        int eventdata2  = cra.getEventData1();
	        // Event type 17 builds a focus change away from the active control, around a new
	        // record for this control. The old selection is kept in tabValueSave so it can be
	        // restored. Other event types return null.
	        if (cra.getEventType() == 17) {
	        	result=parentWindow.buildChangeFocusEvent(
				        11,
				        parentWindow.getActiveControl(),
				        true,
				        new CobolRecordAccept(
				        		5,
				        		96,
				        		7,
				        		this,
				        		eventdata1,
								eventdata2,
								false,
								false,
								true),
				        96,
				        false,
				        false);
				tabValueSave = tabValue;
				tabValue = eventdata1;
	        }
	    	return result;
	 }

	protected void setPropLocal(Object k, Object v, boolean t, Object l, Object g){
		// The flag is sticky: once a declaration-time property sets propmustbeload, later ones do
		// not reset it. Properties set at any other time never change it.
		if(getOperationTime() == DECLARATION_TIME
				&& ! propmustbeload
		){
			propmustbeload = checkIfPropMustBeLoad(k);
		}
		PropElement pe = new PropElement(getOperationTime(), k, v, t, l, g);
		// Clears the pending length and giving values so they do not carry over to the next
		// property.
		lastPropLength = null;
		lastPropGiving = null;
		vectorControlProperties.add(pe);
	}

	protected void setPropLocal(ICobolVar ks, ICobolVar sC, ICobolVar eS, Object k, Object v, boolean t, Object l, Object g){
		PropElement pe = new PropElement(ks, sC, eS, getOperationTime(), k, v, t, l, g);
		lastPropLength = null;
		lastPropGiving = null;
		vectorControlProperties.add(pe);
	}

	protected void displaysetProp() throws IOException {
		Enumeration e = vectorControlProperties.elements();
		while(e.hasMoreElements()){
			PropElement ctl = (PropElement)e.nextElement();
			super.displaysetProp(ctl);
		}
	}

	/**
	 * delete the properties of the operation time = time
	 * @param time
	 * @see Control
	 */
	void deleteProperties(int time){
		// The index advances only when nothing is removed, because a removal shifts the next
		// element into position i.
		for(int i=0; i < vectorControlProperties.size();){
			PropElement ctl = (PropElement)vectorControlProperties.elementAt(i);
			if(ctl.getOpTim() == time){
				vectorControlProperties.remove(i);
			}
			else{
				i++;
			}
		}
	}


	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#controlPeerdisplayProp()
	 */
	void controlPeerdisplayProp() throws IOException {
			// While parameters are being collected, this queues a display-props element in
			// paramCS. Otherwise it only prints a console message.
			if (loadparams){
		         paramCS.addElement(new ParamVElement(
					(short) 1017
				));
			} else {
			  System.out.println("ATTENZIONE controlPeer.displayProp();");
			}
	}

	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#controlPeersetProp(int, java.lang.String, int, boolean)
	 */
	String controlPeersetProp(int key, String value, int length, boolean haveGiving) throws IOException {
		// With a giving clause the value goes straight to the superclass and skips the tab
		// bookkeeping below.
		if (haveGiving)
			return super.controlPeersetProp(key, value, length, haveGiving);
		boolean send = false;
		boolean sendint = false;
		int intValue = 0;
		boolean error = false;

		try{
			// The value is parsed as a float and truncated, so "2.9" gives 2. Text that does not
			// parse leaves intValue 0 and sets error.
			intValue = (int)Float.parseFloat(value);
		}catch(NumberFormatException e){
			error = true;
		}
		switch (key) {
		case 12:
		case 20:
		case 191:
		case 232:
		case 255:
			if (!error) {
				sendint = true;
			}
			break;
		case 124:
			if (!error) {
				// A negative index is still sent but does not change insertionIndex.
				if(intValue >= 0 ) insertionIndex = intValue;
                sendint = true;
			}
			break;
		case 192:
			//valore, se 0 ritorna all'ultimo valore impostato
			if(intValue==0) tabValue = tabValueSave;
			// The original string is sent whatever the parse gave. A non-numeric value leaves
			// intValue 0, so it also restores the saved selection.
			send = true;
			break;
		case 235:
			tabCount++;
			// Example: with one tab present, insertionIndex 1 and tabValue 1, adding a tab makes
			// tabCount 2 and moves both the selection and the saved value to 2. The first tab
			// added never shifts them.
			if(tabCount > 1 && insertionIndex > 0 && insertionIndex <= tabValue){ 
				tabValue++;
				tabValueSave++;
			}
			send = true;
			break;
		case 236:
			// A deletion is counted only for a numeric index no larger than the current count.
			// Otherwise nothing is sent and "0" is returned.
			if(!error && tabCount >= intValue){
				tabCount--;
				sendint = true;
			}
			break;
		default:
			send = true;
		}
		// Keys 12, 20, 191, 232, 255, 124 and 236 reach here with neither flag set when their
		// input is rejected.
		if(!send && !sendint) return "0";
		if (sendint && !haveGiving) {
			// Numeric keys are sent as the parsed int, not as the original string.
			return super.controlPeersetProp(key, intValue);
		}
		return super.controlPeersetProp(key, value, length, haveGiving);
	}

	/**
	 * Internal method
	 * @param p
	 * @return
	 */
	protected boolean checkIfPropMustBeLoad(Object p){
		boolean result = false;
    	Integer iparam = loadPropKeyName(p);
    	if(iparam==null)
    	   return result;
        int key = iparam.intValue();
		switch(key){
			// Only keys 191, 235 and 236 give true; an unresolved key name gives false.
			case 191:
			case 235:
			case 236:
				result = true;
				break;
		}

		return result;
	}
	/**
	 * Selected tab, starting at 1; getParentUponCtrlValue reports it as a string.
	 */
	private int tabValue = 1;
	/**
	 * Selection restored by key 192 with value 0 or by setTabVAlueToSaveValue.
	 */
	private int tabValueSave;
	/**
	 * Tab count as kept by keys 235 and 236; it bounds controlPeersetValue.
	 */
	private int tabCount;
	/**
	 * Last non-negative index from key 124. Above 0 and not past the selection, it makes added
	 * tabs shift the selection.
	 */
	private int insertionIndex;

	public void setTabVAlueToSaveValue(){
		tabValue = tabValueSave;
	}

	public String getParentUponCtrlValue(){
		  return Integer.toString(tabValue);
	}

	public void setStrValue(String s) {
		super.setStrValue(s);
		try {
			// Both selection fields follow a numeric string; non-numeric text leaves them
			// unchanged.
			tabValueSave = tabValue = Integer.parseInt(s);
		} catch (NumberFormatException e) {
		}
	}
	
	private String sendData(int key, boolean sendhide){	
		String result = "0";
		
		// Flushes only when 368 values are pending and a different key arrives.
		if(isalignment && key != 368)
	    {
			result = sendVectorValues(alignment, 368, true);
			isalignment = false;
		}
		return result;
	}

	/**
	 * True while alignment holds values not yet sent.
	 */
	private boolean isalignment;
	/**
	 * Created on first use by a 368 value.
	 */
	private Vector alignment;
	private String sendVectorValues(Vector vect, int propname, boolean clear)
	{
		String result = "0";
		if(vect != null && vect.size() > 0){
			// One value is sent as a single string property. Two or more go together as an array
			// through componentsetProp, whose return value is not kept, so result stays "0" in
			// that case.
			if(vect.size() == 1){
				try {
                   result = controlPeersetProp(propname, (String) vect.elementAt(0), 0,
				                      false);
                } catch (IOException ex) {
                   ScreenUtility.handleIOException(ex);
                }
			}
			else {
				String dc[] = new String[vect.size()];
				vect.toArray(dc);
				componentsetProp(propname, dc, false);
			}
			if(clear)
				vect.removeAllElements();
		}
		return result;
	}	
}
