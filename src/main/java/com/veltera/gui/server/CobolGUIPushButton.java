/*
 * Implements a push button control that turns style names or style bits into button behaviour,
 * keeps a termination value and an exception value, and builds accept events when the button is
 * clicked. Property writes enter through componentsetProp, which updates local state and then
 * forwards to controlPeersetProp. For the bitmap and title-position keys, controlPeersetProp
 * compares the new value with the clsent cache of last-sent values and skips the peer call when
 * nothing changed. componentDisplayProp resolves the bitmap handle to a FileImage and sends the
 * image id with the bitmap number. destroy resets the cache to -1, so every later value counts as
 * unsent.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIPushButton extends BaseGUIControl {

	static final int BITMAP_WIDTH_OVERHEAD 	= 8;
	static final int BITMAP_HEIGHT_OVERHEAD = 7;

	/**
	 * PBP_BITMAP_NUMBER and PBP_BITMAP_HANDLE, together with the disabled, rollover and pressed
	 * ids, are the keys of propIdxs, which getPropName reads.
	 */
	public static final int PBP_BITMAP_NUMBER 		= 3;
	public static final int PBP_BITMAP_HANDLE		= 4;

	public static final int PBP_BITMAP_DEFAULT		= 3;
	public static final int PBP_BITMAP_DISABLED		= 21;
	public static final int PBP_BITMAP_ROLLOVER		= 22;
	public static final int PBP_BITMAP_PRESSED		= 23;

	/**
	 * Set by property key 10 in componentsetProp; componentDisplayProp later reads it either as an
	 * object variable or as a numeric user handle.
	 */
	ICobolVar bitmapHandle;
	/**
	 * Fallback FileImage used when no handle is set; it is fetched from VelteraSystem once and
	 * then reused.
	 */
	FileImage bitmapHandleFim;
	/**
	 * Written by keys 7 and 12 in controlPeersetProp and sent to the peer together with the image
	 * id.
	 */
	int bitmapNumber = 1;
	/**
	 * A value above zero makes a click build a change-focus event that carries this value;
	 * OK-BUTTON sets it to 13.
	 */
	int terminationValue;
	/**
	 * Checked before terminationValue on a click; CANCEL-BUTTON sets it to 27.
	 */
	int exceptionValue;
	private boolean isDefaultButton;
	/**
	 * The clsent fields hold the last values sent to the peer; -1 means nothing has been sent yet,
	 * and controlPeergetProp reports that as 0.
	 */
	private FileImage clsentFIM = null;
	private int clsentBITMAP_HANDLE=-1;
	private int clsentBITMAP_NUMBER=-1;
	private int clsentBITMAP_DISABLED=-1;
	private int clsentBITMAP_ROLLOVER=-1;
	private int clsentBITMAP_PRESSED=-1;
	private int clsentBITMAP_WIDTH=-1;
	private int clsentTITLE_POSITION=-1;

	/**
	 * Record that a MODIFY changed the handle or the number, so componentDisplayProp resends the
	 * image; both are cleared after each bitmap display.
	 */
	private boolean modifyBITMAP_HANDLE=false;
	private boolean modifyBITMAP_NUMBER=false;


	private static final Hashtable propIdxs = new Hashtable();
	static {
		propIdxs.put(new Integer (PBP_BITMAP_NUMBER),"BITMAP-NUMBER");
		propIdxs.put(new Integer (PBP_BITMAP_HANDLE),"BITMAP-HANDLE");
		propIdxs.put(new Integer (PBP_BITMAP_DISABLED),"BITMAP-DISABLED");
		propIdxs.put(new Integer (PBP_BITMAP_ROLLOVER),"BITMAP-ROLLOVER");
		propIdxs.put(new Integer (PBP_BITMAP_PRESSED),"BITMAP-PRESSED");
	}

	/**
	 * 
	 * @param n				name
	 * @param parent		parent system variable of control
	 * @param env			GUI environment for control	
	 */
	public CobolGUIPushButton(String n, ICobolVar parent,
			CobolGUIEnvironment env) {
		super(n, parent, env);
		// Marking the button as an input field and an event generator lets its clicks end an
		// accept.
		controlPeerType = PUSH_BUTTON;
		isInputField = true;
		isEventGenerator = true;
	}


	/**
	 * Returns null unless an accept is active on an unprotected field or the button is self-act;
	 * otherwise the result is the exception record, a focus-change event carrying
	 * terminationValue, or a plain record, in that priority.
	 */
	private CobolRecordAccept intActionPerformed (boolean checkHaveFocus) {
		CobolRecordAccept Return = null;
		// Runs before any early return, so focus is preserved even when no event results.
		parentWindow.preserveFocusCurrent(this);

		if ((getActiveAccept() && !isProtectedField()) || isSelfAct()) {
			// Set by skipNextClicked; exactly one click is swallowed, and the flag is cleared
			// here.
			if (skipnextclicked == true) {
				skipnextclicked = false;
				return Return;
			}
			if (exceptionValue > 0) {
				Return = new CobolRecordAccept(5, 
						96, 4, 
						this, true, true);
			} 
			else if (terminationValue > 0) {
				// The focus change targets this button when it is neither self-act nor default, or
				// is already active, and the active control is null or has an event procedure.
				// Example: a default button clicked while an active field lacks an event procedure
				// takes the else branch and targets that field.
				if (((!isSelfAct() && !isDefaultButton) ||
						parentWindow.getActiveControl() == this) &&
						(parentWindow.getActiveControl() == null ||
						parentWindow.getActiveControl().hasEventProc())) {
					Return = parentWindow.buildChangeFocusEvent(9, this, 
							checkHaveFocus,
							new CobolRecordAccept(5, 
									96, 4, 
									this, false, false, true),
									terminationValue, true, false);
				} else {
					Return = parentWindow.buildChangeFocusEvent(9, parentWindow.getActiveControl(), 
							checkHaveFocus,
							new CobolRecordAccept(5, 
									96, 4, 
									this, false, false, true),
									terminationValue,
									true, false);
				} 
			} else {
				Return = new CobolRecordAccept(5, 
						96, 4, 
						this, true, true);
			}
		}
		return Return;
	}


	public CobolRecordAccept controlClicked (CobolRecordAccept cra) {
		CobolRecordAccept Return = null;
		// Event data 300 and 301 act without a focus check, 1001 acts with one; any other code
		// returns null.
		switch (cra.getEventData2()) {
		case 300:
		case 301:
			Return = intActionPerformed(false);
			break;
		case 1001:
			Return = intActionPerformed(true);
			break;
		}
		return Return;
	}


	/* 
	 * setProperty
	 */
	protected String componentsetProp (int key, ICobolVar valCV, int length, 
			boolean haveGiving)	{ 
		try {
			// Keys 237 and 84 are kept locally and are not sent to the peer.
			if (key == 237) {
				terminationValue = valCV.toint();
				return "1";
			}
			if (key == 84) {
				exceptionValue = valCV.toint();
				return "1";

			}
			// Any bitmap-related key turns on the bitmap style bit 0x8000 and reapplies styles
			// before forwarding; keys 12 and 7 during MODIFY also flag a number change for
			// componentDisplayProp.
			if (key == 12 ||
					key == 7 ||
					key == 8 ||
					key == 14 ||
					key == 13) {
				styleoneset |= 0x8000; 
				componentsetStyle();
				if ((key == 12 ||
						key == 7) &&
						getOperationTime() == MODIFY_TIME) {
					modifyBITMAP_NUMBER=true;
				}
				return controlPeersetProp (key, valCV, length, haveGiving);
			}
			if (key == 10) {
				if (getOperationTime() == MODIFY_TIME) {
					modifyBITMAP_HANDLE = true;
				}
				// The variable itself is stored rather than its value, so componentDisplayProp
				// reads its current contents; key 10 is not forwarded.
				bitmapHandle 	 = valCV;
				styleoneset |= 0x8000;
				componentsetStyle();
				return "1";
			}
			return controlPeersetProp (key, valCV, length, haveGiving);
		} catch (IOException e) {
			// After the exception is handled, "1" is still returned.
			ScreenUtility.handleIOException(e);
		}
		return "1";
	}	


	/**
	 * The string-array form accepts nothing and reports "0".
	 */
	protected String componentsetProp (int key, String[] values, boolean haveGiving) {
		return "0";
	}


	protected void componentDisplayProp () throws IOException {
		FileImage fim = null;
		Object id = null;
		// Does nothing without bitmap style. During MODIFY with neither flag set it returns early,
		// and with only the number changed it reuses clsentFIM.
		if (bitmapStyle) {
			if (getOperationTime() == MODIFY_TIME &&
					!modifyBITMAP_HANDLE &&
					!modifyBITMAP_NUMBER) {
				return;
			}

			if (getOperationTime() != MODIFY_TIME ||
					modifyBITMAP_HANDLE) {

				if (bitmapHandle != null) {
					if (bitmapHandle instanceof IObjectVar) {
						id = ((IObjectVar) (bitmapHandle)).getOId();
					} else if (bitmapHandle instanceof INumericVar) {
						id = UserHandles.getId(bitmapHandle.toint());
					}
				} else if (bitmapHandleFim == null) {
					fim = (FileImage) VelteraSystem.get(FileImage.class);
					bitmapHandleFim = fim;
				} else {
					fim = bitmapHandleFim;
				}
				// Only a handle that resolves to a FileImage supplies an image; any other resolved
				// id leaves fim null, which sends -1.
				if (id instanceof FileImage) {
					fim=(FileImage)id;
				}
			} else {
				fim = clsentFIM;
			}

			if (fim != null) {
				int fimimage = fim.getImageId();
				// Sends only when the image, its id or the number differs from the cache.
				if ((fim != clsentFIM) || (fimimage != clsentBITMAP_HANDLE) || (bitmapNumber != clsentBITMAP_NUMBER)) {											
					controlPeersetImage (fimimage, bitmapNumber);
					clsentBITMAP_HANDLE=fimimage;
					clsentBITMAP_NUMBER=bitmapNumber;
					clsentFIM = fim;
				}
			} else {
				controlPeersetImage(-1, bitmapNumber);
				// Records 0 rather than -1, so a later real image id is compared against 0.
				clsentBITMAP_HANDLE=0;
				clsentBITMAP_NUMBER=bitmapNumber;
				clsentFIM = null;
			}
			modifyBITMAP_HANDLE = false;
			modifyBITMAP_NUMBER = false;
		}
	}


	protected void initialize () {
		super.initialize();
	}


	protected void componentsetStyle(String style) throws IOException {
		ICobolVar titleCV = getTitleCV();
		// Matching ignores case. OK-BUTTON and CANCEL-BUTTON recurse into DEFAULT-BUTTON and
		// ESCAPE-BUTTON; they set a default title only when the title is null, or empty with no
		// title variable.
		if (style.equalsIgnoreCase("BITMAP")) {
			bitmapStyle = true;
			controlPeersetStyle(style);
		} else if (style.equalsIgnoreCase("DEFAULT-BUTTON")) {
			controlPeersetStyle(style);
			isDefaultButton = true;
		} else if (style.equalsIgnoreCase("ESCAPE-BUTTON")) {
			controlPeersetStyle(style);
		} else if (style.equalsIgnoreCase("OK-BUTTON")) {
			if (title == null || (title != null && title.length() == 0 && titleCV == null)) {
				setTitle("OK");
			}
			componentsetStyle("DEFAULT-BUTTON");
			terminationValue = 13;
		} else if (style.equalsIgnoreCase("CANCEL-BUTTON")) {
			if (title == null || (title != null && title.length() == 0 && titleCV == null)) {
				setTitle("CANCEL");
			}
			componentsetStyle("ESCAPE-BUTTON");
			exceptionValue = 27;
		} else if (style.equalsIgnoreCase("SELF-ACT")) {
			selfActValue = true;
			controlPeersetStyle(style);
		} else {
			controlPeersetStyle(style);
		}
	}


	/**
	 * Bitwise counterpart of the string form: 0x8000 bitmap, 1 default, 4 OK, 8 cancel, 0x400000
	 * self-act. Example: styleoneset 4 gets title "OK", becomes 5 and sets terminationValue 13.
	 */
	protected void componentsetStyle() {
		ICobolVar titleCV = getTitleCV();
		if ((styleoneset & 0x8000) == 0x8000) {
			bitmapStyle = true;
		}
		if ((styleoneset & 1) == 1) {
			isDefaultButton = true;
		}
		if ((styleoneset & 4) == 4) {
			if (title == null || (title != null && title.length() == 0 && titleCV == null)) {
				setTitle("OK");
			}
			isDefaultButton = true;
			styleoneset |= 0x01;

			terminationValue = 13;
		}
		if ((styleoneset & 8) == 8) {
			if (title == null || (title != null && title.length() == 0 && titleCV == null)) {
				setTitle("CANCEL");
			}
			styleoneset |= 0x02;
			exceptionValue = 27;
		}
		if ((styleoneset & 0x400000) == 0x400000) {
			selfActValue = true;
		}
	}


	/**
	 * Own names come first in a fixed order, followed by the superclass names. Example: style 5
	 * yields DEFAULT-BUTTON, then OK-BUTTON, then the names the superclass returns.
	 */
	protected String[] getStyleName (int style) {
		Vector v = new Vector();
		String[] sReturn=super.getStyleName(style);
		if ((style & 0x8000) == 0x8000){
			v.add("BITMAP");
		}
		if ((style & 0x200000) == 0x200000){
			v.add("BOTTOM");
		}
		if ((style & 8) == 8){
			v.add("CANCEL-BUTTON");
		}
		if ((style & 0x20000) == 0x20000){
			v.add("CENTER");
		}
		if ((style & 1) == 1){
			v.add("DEFAULT-BUTTON");
		}
		if ((style & 2) == 2){
			v.add("ESCAPE-BUTTON");
		}
		if ((style & 0x800) == 0x800){
			v.add("FLAT");
		}
		if ((style & 0x2000) == 0x2000){
			v.add("FRAMED");
		}
		if ((style & 0x80000) == 0x80000){
			v.add("LEFT");
		}
		if ((style & 0x10) == 0x10){
			v.add("NO-AUTO-DEFAULT");
		}
		if ((style & 4) == 4){
			v.add("OK-BUTTON");
		}
		if ((style & 0x40000) == 0x40000){
			v.add("RIGHT");
		}
		if ((style & 0x4000) == 0x4000){
			v.add("SQUARE");
		}
		if ((style & 0x1000) == 0x1000){
			v.add("UNFRAMED");
		}		if ((style & 0x400000) == 0x400000){
			v.add("SELF-ACT");
		}		
		if ((style & 0x10000) == 0x10000){
			v.add("ON-HEADER");
		}
		if ((style & 0x100000) == 0x100000){
			v.add("TOP");
		}

		String[] Return = new String[v.size() + sReturn.length];
		v.toArray(Return);
		System.arraycopy(sReturn,0,Return,v.size(),sReturn.length);
		return Return;
	}


	protected int getStyleNumber (String s) {
		if (s.equalsIgnoreCase("BITMAP"))            						
			return 0x8000;

		if (s.equalsIgnoreCase("BOTTOM"))										 
			return 0x200000;												

		if (s.equalsIgnoreCase("CANCEL-BUTTON"))									 
			return 8;

		// CENTERED is accepted as an alias of CENTER.
		if (s.equalsIgnoreCase("CENTER")||s.equalsIgnoreCase("CENTERED"))
			return 0x20000;	

		if (s.equalsIgnoreCase("DEFAULT-BUTTON"))												
			return 1;

		if (s.equalsIgnoreCase("ESCAPE-BUTTON"))              						
			return 2;													

		if (s.equalsIgnoreCase("FLAT"))												
			return 0x800;

		if (s.equalsIgnoreCase("FRAMED"))									
			return 0x2000;											

		if (s.equalsIgnoreCase("LEFT"))										
			return 0x80000;											

		if (s.equalsIgnoreCase("NO-AUTO-DEFAULT"))									
			return 0x10;			

		if (s.equalsIgnoreCase("OK-BUTTON"))									
			return 4;

		if (s.equalsIgnoreCase("SQUARE"))									
			return 0x4000;		

		if (s.equalsIgnoreCase("UNFRAMED"))									
			return 0x1000;			

		if (s.equalsIgnoreCase("RIGHT"))									
			return 0x40000;												

		if (s.equalsIgnoreCase("SELF-ACT"))									
			return 0x400000;												

		if (s.equalsIgnoreCase("MULTILINE"))									
			return 0x20;	

		if (s.equalsIgnoreCase("ON-HEADER"))									
			return 0x10000;

		if (s.equalsIgnoreCase("TOP"))								
			return 0x100000;

		return super.getStyleNumber(s);
	}

	/* 
	 * property name lookup
	 */			
	protected String getPropName (int propId) {
		// Unknown ids give an empty string, not null.
		String Return = (String) propIdxs.get(new Integer(propId));
		if (Return == null) Return = "";
		return Return;		
	}


	protected int getTerminationValue(){
		return terminationValue;
	}


	protected int getExceptionValue(){
		return exceptionValue;
	}

	/**
	 * The value is parsed as an int. For cached keys a parse failure suppresses sending, key 10 is
	 * never sent, and unknown keys always go on as strings. Example: setting key 13 to "5" twice
	 * sends once, and the second call returns "0".
	 */
	String controlPeersetProp (int key, String value, 
			int length, boolean haveGiving) throws IOException {
		boolean sendint = false;
		boolean send=false;
		int intValue=0;
		boolean error=false;

		try {intValue=Integer.parseInt(value);}
		catch (NumberFormatException e) {error=true;}

		switch(key) {
		case 240:
			if (!error && clsentTITLE_POSITION != intValue) {
				clsentTITLE_POSITION = intValue;
				sendint = true;
			}
			break;
		case 10: 
			break;
		case 7:
		case 12:
			// The number cache is updated only by componentDisplayProp, so repeating the same
			// number keeps sending until a display happens.
			bitmapNumber=intValue;
			if (!error && clsentBITMAP_NUMBER != intValue) {
				sendint=true;
			}
			break;
		case 20:
			if (!error) {sendint=true;}
			break;
		case 13:
			if (!error && clsentBITMAP_PRESSED != intValue) {
				clsentBITMAP_PRESSED=intValue;
				sendint=true;
			}
			break;
		case 14:
			if (!error && clsentBITMAP_ROLLOVER != intValue) {
				clsentBITMAP_ROLLOVER=intValue;
				sendint=true;
			}
			break;
		case 8:
			if (!error && clsentBITMAP_DISABLED != intValue) {
				clsentBITMAP_DISABLED=intValue;
				sendint=true;
			}
			break;
		default: send=true; break;
		}
		if (!send && !sendint) {return "0";}
		// Integer values use the int overload unless a giving variable is present.
		if (sendint && !haveGiving) {return super.controlPeersetProp(key,intValue);}
		return super.controlPeersetProp (key, value, length, haveGiving);
	}




	public void destroy () {
		// Resetting the cache after super.destroy makes every value count as unsent.
		super.destroy();
		clsentFIM = null;
		clsentBITMAP_HANDLE=-1;
		clsentBITMAP_NUMBER=-1;
		clsentBITMAP_DISABLED=-1;
		clsentBITMAP_ROLLOVER=-1;
		clsentBITMAP_PRESSED=-1;
		clsentBITMAP_WIDTH=-1;
		clsentTITLE_POSITION=-1;
	}


	public String controlPeergetProp (int key, ICobolVar value, boolean length) 
	throws IOException {
		String Return = "0";

		switch (key) {  

		// Termination and exception values come from the fields; the handle comes from the
		// variable's current int, or 0 when none is set; bitmap values come from the cache, with
		// -1 shown as 0.
		case 237:
			Return = String.valueOf(terminationValue);
			break;
		case 84:
			Return = String.valueOf(exceptionValue);
			break;
		case 10:
			if (bitmapHandle != null)	{Return = String.valueOf(bitmapHandle.toint());}
			else						{Return = String.valueOf(0);}
		break;
		case 7:
		case 12:
			if (clsentBITMAP_NUMBER == -1)	{Return = String.valueOf(0);}
			else							{Return = String.valueOf(clsentBITMAP_NUMBER);}
		break;
		case 13:
			if (clsentBITMAP_PRESSED == -1) {Return = String.valueOf(0);}
			else							{Return = String.valueOf(clsentBITMAP_PRESSED);}
		break;
		case 14:
			if (clsentBITMAP_ROLLOVER == -1) {Return = String.valueOf(0);}
			else							 {Return = String.valueOf(clsentBITMAP_ROLLOVER);}
		break;
		case 8:
			if (clsentBITMAP_DISABLED == -1) {Return = String.valueOf(0);}
			else							 {Return = String.valueOf(clsentBITMAP_DISABLED);}
		break; 
		default:
			Return = super.controlPeergetProp(key, value, length);
			break;
		}
		return Return;
	}


	public boolean isDefaultButton () {
		return isDefaultButton;
	}


	public void skipNextClicked () {
		// Arms the skip only for a live button with a status environment whose getPBSkipClicked is
		// false.
		if (!destroyed && statusEnv != null) {
			if (!statusEnv.getPBSkipClicked()) {
				skipnextclicked = true;
			}
		}
	}

	protected int getBitmapAttributeValue () {
		// Returns the same bit that the BITMAP style uses.
		return 0x8000;
	}


	public String controlPeergetValue ()  throws IOException {
		// A push button's value is its title.
		return title;
	}
}
