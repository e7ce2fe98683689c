/*
 * Server-side date-entry control that turns COBOL property and style requests into calls on the
 * client peer, and remembers the last value sent for each date-specific property so a repeated
 * identical setting makes no client call. Handle-valued properties enter through componentsetProp:
 * key 10 only stores the bitmap variable, which componentDisplayProp later resolves and sends as
 * an image id, while key 25 resolves a font handle to its font id. Other keys pass through
 * controlPeersetProp, which checks the cache and calls the superclass only on a change.
 * controlPeergetProp answers several queries from that cache and the stored variables without
 * asking the client, and destroy empties the cache.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIDateEntry extends BaseGUIControl {

	/**
	 * Ids looked up by getPropName through propIdxs; DISPLAY-FORMAT is 4097, outside the 1 to 11
	 * run of the others, and none of these ids equals the keys tested in controlPeersetProp.
	 */
	public static final int
	DAP_VALUE_FORMAT = 1,
	DAP_CALENDAR_FONT=2,
	DAP_DISPLAY_FORMAT=(1 << 12) + 1,
	DAP_BITMAP_HANDLE = 3,
	DAP_BITMAP_WIDTH = 4,
	DAP_BITMAP_NUMBER = 5,
	DAP_DECORATION_BACKGROUND = 6,
	DAP_SUNDAY_FOREGROUND = 7,
	DAP_WEEKDAY_FOREGROUND = 8,
	DAP_MAX_VAL = 9,
	DAP_MIN_VAL = 10,
	DAP_MAXDAY_CHARACTERS = 11;

	// memorizzazione dell'ultima info inviata al client
	private String clsentDISPLAY_FORMAT = null;
	/**
	 * -1 for ints and null for strings mean nothing has been sent yet; controlPeergetProp reports
	 * the -1 ones as 0.
	 */
	private int clsentVALUE_FORMAT = -1;
	private int clsentCALENDAR_FONT = -1;
	private int clsentBITMAP_HANDLE = -1;
	private int clsentBITMAP_WIDTH = -1;
	private int clsentBITMAP_NUMBER = -1;
	private int clsentMAXDAY_CHARACTERS = -1;
	private String clsentMAX_VAL = null;
	private String clsentMIN_VAL = null;
	private int clsentDECORATION_BACKGROUND = -1;
	private int clsentSUNDAY_FOREGROUND = -1;
	private int clsentWEEKDAY_FOREGROUND = -1;

	/**
	 * Keys are boxed Integers, so lookups must box the id the same way to match by equals.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	static {
		propIdxs.put(new Integer(DAP_CALENDAR_FONT), "CALENDAR-FONT");
		propIdxs.put(new Integer(DAP_DISPLAY_FORMAT), "DISPLAY-FORMAT");
		propIdxs.put(new Integer(DAP_VALUE_FORMAT), "VALUE-FORMAT");
		propIdxs.put(new Integer(DAP_BITMAP_HANDLE), "BITMAP-HANDLE");
		propIdxs.put(new Integer(DAP_BITMAP_WIDTH), "BITMAP-WIDTH");
		propIdxs.put(new Integer(DAP_BITMAP_NUMBER), "BITMAP-NUMBER");
		propIdxs.put(new Integer(DAP_DECORATION_BACKGROUND), "DECORATION-BACKGROUND");
		propIdxs.put(new Integer(DAP_SUNDAY_FOREGROUND), "SUNDAY-FOREGROUND");
		propIdxs.put(new Integer(DAP_WEEKDAY_FOREGROUND), "WEEKDAY-FOREGROUND");
		propIdxs.put(new Integer(DAP_MAX_VAL), "MAX-VAL");
		propIdxs.put(new Integer(DAP_MIN_VAL), "MIN-VAL");
		propIdxs.put(new Integer(DAP_MAXDAY_CHARACTERS), "MAXDAY-CHARACTERS");
	}
	/**
	 * The COBOL variables themselves are kept, so queries on keys 10 and 25 read their current
	 * value through toint, not the value they had when set.
	 */
	ICobolVar bitmapHandle,calendarFont;


	public CobolGUIDateEntry(String name, ICobolVar parent, CobolGUIEnvironment env) {
		super(name, parent, env);
		controlPeerType = DATE_ENTRY;
		isInputField = true;
		isEventGenerator = true;
	}

	/**
	 * An object variable yields its object through getOId and a numeric one through
	 * UserHandles.getId; only a FileImage result is used, and the image goes out only when its id
	 * differs from the last one sent, so two displays resolving to image 7 send it once.
	 */
	protected void componentDisplayProp() throws IOException {

		FileImage fim = null;
		Object id = null;
		if(bitmapHandle!=null)
			if (bitmapHandle instanceof IObjectVar)
				id = bitmapHandle.getOId();
			else if (bitmapHandle instanceof INumericVar)
				id = UserHandles.getId(bitmapHandle.toint());

		if (id instanceof FileImage)
			fim = (FileImage) id;
		
		if (fim != null) {
			if (clsentBITMAP_HANDLE != fim.getImageId()) {
				clsentBITMAP_HANDLE = fim.getImageId();
				controlPeersetImage(clsentBITMAP_HANDLE,0);
			}

		}
		
	}
	/**
	 * The string-array form skips the cache; an IOException is reported and "0" returned.
	 */
	protected String componentsetProp(int key, String[] values,
			boolean haveGiving) {
		try {
			return controlPeersetProp(key, values, haveGiving);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
			return "0";
		}
	}


	protected String componentsetProp(int key, ICobolVar valCV, int length,
			boolean haveGiving) {
		try {
			// Key 10 is only stored and "1" returned with no client call; the image is sent at the
			// next componentDisplayProp.
			if (key==10){
				bitmapHandle = valCV;
				return "1";
			}
			// The font handle resolves to a font object whose id is sent as text through
			// controlPeersetProp, so the key 25 cache applies; with no font found "1" is returned
			// and nothing is sent.
			if (key==25){
				calendarFont = valCV;
				FontCmp f=null;
				if(valCV instanceof IObjectVar)
					f=(FontCmp)valCV.getOId();
				else if(valCV instanceof INumericVar)
					f=(FontCmp)UserHandles.getId(valCV.toint());
				
				if(f!=null)
					return controlPeersetProp(key, ""+f.getFontId(false), length, haveGiving);
				else
					return "1";
			} else
				return controlPeersetProp(key, valCV, length, haveGiving);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
			return "0";
		}
	}

	protected void componentsetStyle(String style) throws IOException {
		controlPeersetStyle(style);
	}

	protected void componentunsetStyle(String style) throws IOException {
		controlPeerunsetStyle(style);
	}

	protected void initialize() {
		super.initialize();
	}

	/**
	 * Get the styles associated with this Control
	 * 
	 * @param style
	 * @return associated styles.
	 */
	protected String[] getStyleName(int style) {
		// Own names come first, superclass names after; the low two bits give SHORT-DATE only when
		// both are 0, so style 3 lists both LONG-DATE and CENTURY-DATE, while getStyleNumber maps
		// TIME to 3.
		String[] sReturn = super.getStyleName(style);

		Vector v = new Vector();

		if ((style & 4) == 4)
			v.add("NO-F4");
		if ((style & 0x8000) == 0x8000)
			v.add("NOTIFY-CHANGE");
		if ((style & 0x10) == 0x10)
			v.add("RIGHT-ALIGN");
		if ((style & 3) == 0)
			v.add("SHORT-DATE");
		if ((style & 2) == 2)
			v.add("LONG-DATE");
		if ((style & 1) == 1)
			v.add("CENTURY-DATE");
		if ((style & 8) == 8)
			v.add("NO-UPDOWN");
		if ((style & 0x20) == 0x20)
			v.add("SHOW-NONE");
		if ((style & 0x40000) == 0x40000)
			v.add("SPINNER");
		if ((style & 0x20000) == 0x20000)
			v.add("NUMERIC");
		if ((style & 0x400) == 0x400)
			v.add("ALLOW-EMPTY");
		if ((style & 0x40) == 0x40)
			v.add("DECORATION-BACKGROUND-VISIBLE");
		if ((style & 0x80) == 0x80)
			v.add("DECORATION-BORDERS-VISIBLE");
		if ((style & 0x100) == 0x100)
			v.add("WEEK-OF-YEAR-VISIBLE");
		if ((style & 0x200) == 0x200)
			v.add("DAS-NO-AUTOSEL");
		if ((style & 0x80000) == 0x80000)
			v.add("READ-ONLY");
		// toArray fills the front slots and may null the slot after them, which the arraycopy then
		// overwrites with the superclass names.
		String[] Return = new String[v.size() + sReturn.length];
		v.toArray(Return);
		System.arraycopy(sReturn, 0, Return, v.size(), sReturn.length);
		return Return;
	}

	/**
	 * Get the style number for the given style name.
	 * 
	 * @param s
	 * @return associated style.
	 */
	protected int getStyleNumber(String s) {
		// Names match ignoring case; SHORT-DATE adds no bit since it returns 0, NO-AUTOSEL here is
		// reported as DAS-NO-AUTOSEL by getStyleName, and unmatched names such as SPINNER go to
		// the superclass.
		if (s.equalsIgnoreCase("SHORT-DATE"))
			return 0;
		if (s.equalsIgnoreCase("CENTURY-DATE"))
			return 1;
		if (s.equalsIgnoreCase("LONG-DATE"))
			return 2;
		if (s.equalsIgnoreCase("TIME"))
			return 3;
		if (s.equalsIgnoreCase("NO-F4"))
			return 4;
		if (s.equalsIgnoreCase("NO-UPDOWN"))
			return 8;
		if (s.equalsIgnoreCase("RIGHT-ALIGN"))
			return 0x10;
		if (s.equalsIgnoreCase("SHOW-NONE"))
			return 0x20;
		if (s.equalsIgnoreCase("NOTIFY-CHANGE"))
			return 0x8000;
		if (s.equalsIgnoreCase("NUMERIC"))
			return 0x20000;
		if (s.equalsIgnoreCase("ALLOW-EMPTY"))
			return 0x400;
		if (s.equalsIgnoreCase("DECORATION-BACKGROUND-VISIBLE"))
			return 0x40;
		if (s.equalsIgnoreCase("DECORATION-BORDERS-VISIBLE"))
			return 0x80;
		if (s.equalsIgnoreCase("WEEK-OF-YEAR-VISIBLE"))
			return 0x100;
		if (s.equalsIgnoreCase("NO-AUTOSEL"))
			return 0x200;
		if (s.equalsIgnoreCase("READ-ONLY"))
			return 0x80000;
		return super.getStyleNumber(s);
	}

	/**
	 * Get the property name depending on his keyId.
	 * 
	 * @param propId
	 * @return property name
	 */
	protected String getPropName(int propId) {
		// Unknown ids give an empty string instead of null.
		String Return = (String) propIdxs.get(new Integer(propId));
		if (Return == null)
			Return = "";
		return Return;
	}

	/**
	 * Both values are fixed at 0 for this control.
	 */
	protected int getTerminationValue() {
		return 0;
	}

	protected int getExceptionValue() {
		return 0;
	}
	

	// permette di pilotare l'eliminazione di
	// query_prop con gli stessi valori (ogni query_prop ha ritorno)
	public String controlPeersetProp(int key, String value, int length, boolean haveGiving)
	throws IOException {
		
		// sendint means the cached int changed and may be sent as a number; send means the string
		// must be sent.
		boolean sendint = false;
		boolean send = false;
		int intValue = -1;
		boolean error = false;
		
		try {
			// Parsing through float accepts "12.0" as 12 and truncates "3.9" to 3; text that isn't
			// numeric sets error, which keeps every int-cached key from sending.
			intValue=(int)Float.parseFloat(value);
		} catch(NumberFormatException e){
			error = true;
		} 
		
		// Paired keys 65/66, 230/231 and 248/249 share one cache slot, so setting 65 to 5 and then
		// 66 to 5 sends only the first.
		switch (key) {
		case 244:

			if (!error && clsentVALUE_FORMAT != intValue) {
				clsentVALUE_FORMAT = intValue;
				sendint = true;
			}
			break;
		case 25:

			if (!error && clsentCALENDAR_FONT != intValue) {
				clsentCALENDAR_FONT = intValue;
				sendint = true;
			}
			break;
			
		// Keys 68, 152 and 148 are compared and sent as strings.
		case 68:
			if ( (value == null && clsentDISPLAY_FORMAT != null)
					|| (value != null && clsentDISPLAY_FORMAT == null)
					|| !clsentDISPLAY_FORMAT.equals(value)) {
				clsentDISPLAY_FORMAT = value;
				send = true;
			}
			break;

		case 12:
			if (!error && clsentBITMAP_NUMBER != intValue) {
				clsentBITMAP_NUMBER = intValue;
				sendint = true;
			}
			break;

		// Bitmap handles are never sent from here; componentDisplayProp sends them.
		case 10:
			break;
		case 152:
			if ( (value == null && clsentMIN_VAL != null)
					|| (value != null && clsentMIN_VAL == null)
					|| !clsentMIN_VAL.equals(value)) {
				clsentMIN_VAL = value;
				send = true;
			}
			break;
		case 148:
			if ( (value == null && clsentMAX_VAL != null)
					|| (value != null && clsentMAX_VAL == null)
					|| !clsentMAX_VAL.equals(value)) {
				clsentMAX_VAL = value;
				send = true;
			}

			break;
		case 143:

			if (!error && clsentMAXDAY_CHARACTERS != intValue) {
				clsentMAXDAY_CHARACTERS = intValue;
				sendint = true;
			}
			break;
		case 20:
			if (!error && clsentBITMAP_WIDTH != intValue) {
				clsentBITMAP_WIDTH = intValue;
				sendint = true;
			}
			break;
		case 65:
		case 66:
			if (!error && clsentDECORATION_BACKGROUND != intValue) {
				clsentDECORATION_BACKGROUND = intValue;
				sendint = true;
			}
			break;

			
		case 230:
		case 231:
			if (!error && clsentSUNDAY_FOREGROUND != intValue) {
				clsentSUNDAY_FOREGROUND = intValue;
				sendint = true;
			}
			break;
		case 248:
		case 249:
			if (!error && clsentWEEKDAY_FOREGROUND != intValue) {
				clsentWEEKDAY_FOREGROUND = intValue;
				sendint = true;
			}
			break;

		// Keys without a cache slot are always sent.
		default:
			send = true;
			break;
		}

		// An unchanged value returns "0" without a client call.
		if (!send && !sendint)
			return "0";

		// The int form is used only without GIVING; with GIVING the string form is sent so the
		// client's answer is returned.
		if (sendint && !haveGiving)
			return super.controlPeersetProp(key, intValue);
		else
			return super.controlPeersetProp(key, value, length, haveGiving);
	}

	
	public String controlPeergetProp(int key, ICobolVar value, boolean length)
			throws IOException {
		// Keys 25, 68, 143, 12, 20 and 10 are answered locally; key 68 gives "1" before any format
		// was sent, otherwise the trimmed cached text.
		String Return = "0";
		switch (key) {
		case 25:

			if(calendarFont==null)
				Return=String.valueOf(0);
			else
				Return = String.valueOf(calendarFont.toint());
			break;
		
		case 68:
			if (clsentDISPLAY_FORMAT == null)
				Return=String.valueOf(1);
			else
				Return = clsentDISPLAY_FORMAT.trim();
			break;
		case 143:
			if (clsentMAXDAY_CHARACTERS == -1)
				Return=String.valueOf(0);
			else
				Return = String.valueOf(clsentMAXDAY_CHARACTERS);
			break;
		case 12:
			if (clsentBITMAP_NUMBER == -1)
				Return=String.valueOf(0);
			else
				Return = String.valueOf(clsentBITMAP_NUMBER);
			break;
		case 20:
			if (clsentBITMAP_WIDTH == -1)
				Return=String.valueOf(0);
			else
				Return = String.valueOf(clsentBITMAP_WIDTH);
			break;
		case 10:
			if(bitmapHandle!=null)
				Return = String.valueOf(bitmapHandle.toint());
			else
				Return=String.valueOf(0);
			break;
		default:
			Return = super.controlPeergetProp(key, value, length);
			break;
		}
		
		return Return;
	}

	public CobolRecordAccept controlFocusGained(CobolRecordAccept cra) {
		CobolRecordAccept Return=null;

		// Focus is accepted only during an active accept on an unprotected field whose window is
		// the global active one; event types 23 and 24 are kept and anything else becomes 9;
		// without a parent window, or when it isn't active, null is returned.
		if (getActiveAccept() && !isProtectedField()) {
			if (parentWindow != null && parentWindow==statusEnv.getGlobActiveWindow()){
				int type;
				switch (cra.getEventType()) {
				case 23:
					type = 23;
					break;
				case 24:
					type = 24;
					break;
				default:
					type = 9;
					break;
				}
						
				Return = parentWindow.buildChangeFocusEvent(type, this, false,
						new CobolRecordAccept(5,
								96, 3,
								this, false, false, true), -1, false, true);
			}
		} else {
			// Otherwise the current focus is preserved and an event of type 12 is built for the
			// window's active control instead of this one.
			if(parentWindow!=null) {
				parentWindow.preserveFocusCurrent(this);
				Return = parentWindow.buildChangeFocusEvent(12, parentWindow
					.getActiveControl(), false, new CobolRecordAccept(
					5, 96,
					3, this, false, false, true), -1, false, false);
			}
		}
		return Return;
	}
	

	/**
	 * Clearing the cache makes a recreated control send every property again.
	 */
	public void destroy() {
		// bitmapHandle and calendarFont are left as they are, so queries on keys 10 and 25 still
		// report them after destroy.
		super.destroy();
		clsentDISPLAY_FORMAT = null;
		clsentVALUE_FORMAT = -1;
		clsentCALENDAR_FONT = -1;
		clsentBITMAP_HANDLE = -1;
		clsentBITMAP_WIDTH = -1;
		clsentBITMAP_NUMBER = -1;
		clsentMAXDAY_CHARACTERS = -1;
		clsentMAX_VAL = null;
		clsentMIN_VAL = null;
		clsentDECORATION_BACKGROUND = -1;
		clsentSUNDAY_FOREGROUND = -1;
		clsentWEEKDAY_FOREGROUND = -1;
	}

}
