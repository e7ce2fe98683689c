/*
 * Server side of a combo-box control: it records property assignments, forwards values to the peer
 * and tracks style flags. setPropLocal appends PropElement entries to vectorControlProperties,
 * which displaysetProp replays when the list is sorted and componentDisplayProp replays when it is
 * unsorted, before it sends a bitmap image if that changed. The clsent fields cache the last
 * bitmap handle, number, width and max text sent, so controlPeersetProp skips repeated sends, and
 * destroy resets them to -1. Termination and exception values stored by componentsetProp decide
 * which event controlClicked builds for a click.
 */
package com.veltera.gui.server;

import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIComboBox extends PlainTextControl {
    final static public int CMP_MASS_UPDATE = 3;
    final static public int CMP_MAX_TEXT = 4;
    final static public int CMP_INSERTION_INDEX = 5;
    /**
     * Item-level ids are offset by 2 * 2048, giving 4097 to 4100, so they never collide with the
     * plain ids 3 to 5.
     */
    final static public int CMP_ITEM_TO_ADD = 2 * 2048 + 1;
    final static public int CMP_RESET_LIST = 2 * 2048 + 2;
    final static public int CMP_ITEM_TO_DELETE = 2 * 2048 + 3;
    final static public int CMP_ACTION = 2 * 2048 + 4;
    
    int			terminationValue;
    int			exceptionValue;
    ICobolVar		bitmapHandle;
    FileImage		bitmapHandleFim;
    
    private Vector		vectorControlProperties = new Vector();
    private boolean				dropListStyle;
    private boolean				unsorted;
    
    /**
     * The last values sent to the peer; -1 means nothing has been sent yet, so any first value
     * other than -1 passes the change checks.
     */
    private FileImage			clsentFIM = null;
    private int					clsentBITMAP_HANDLE  = -1;
    private int					clsentBITMAP_NUMBER  = -1;
    private int					clsentBITMAP_WIDTH   = -1;
    private int					clsentMAX_TEXT       = -1;
    
    /**
     * Maps the CMP ids above to the names returned by getPropName, keyed by Integer.
     */
    private static final Hashtable propIdxs = new Hashtable ();
	
    static {
	propIdxs.put (new Integer(CMP_MASS_UPDATE),	"MASS-UPDATE");
	propIdxs.put (new Integer(CMP_MAX_TEXT),	"MAXT-TEXT");
	propIdxs.put (new Integer(CMP_INSERTION_INDEX),	"INSERTION-INDEX");
	propIdxs.put (new Integer(CMP_ITEM_TO_ADD),	"ITEM-TO-ADD");
	propIdxs.put (new Integer(CMP_RESET_LIST),	"RESET-LIST");
	propIdxs.put (new Integer(CMP_ITEM_TO_DELETE),	"ITEM-TO-DELETE");
	propIdxs.put (new Integer(CMP_ACTION),	"ACTION");
    }
    
    public CobolGUIComboBox(String n, ICobolVar parent, CobolGUIEnvironment env) {
	super(n, parent, env);
	controlPeerType = COMBO_BOX;
	isInputField = true;
	isEventGenerator = true;
    }
    
    protected void componentDisplayProp () throws IOException {
	
	// This guard is the opposite of the one in displaysetProp, so a given unsorted flag lets only
	// one of the two methods replay the stored properties.
	if (unsorted) {
	    Enumeration e = vectorControlProperties.elements();
	    while(e.hasMoreElements())
	    {
		PropElement	ctl = (PropElement)e.nextElement();
		super.displaysetProp(ctl);
	    }
	}
	
	/* attiva l'immagine se il control è cambiato */
	FileImage fim = null;
	Object id = null;
	// An object var supplies its OId and a numeric var is resolved through UserHandles.getId.
	// Without a handle, a FileImage from VelteraSystem is fetched once and cached in
	// bitmapHandleFim.
	if(bitmapHandle != null) {
	    if(bitmapHandle instanceof IObjectVar)
		id = ((IObjectVar)bitmapHandle).getOId();
	    else if(bitmapHandle instanceof INumericVar)
		id = UserHandles.getId(bitmapHandle.toint());
	}
	else {
	    if(bitmapHandleFim==null) {
		fim = (FileImage)VelteraSystem.get(FileImage.class);
		bitmapHandleFim = fim;
	    }
	    else fim = bitmapHandleFim;
	}
	
	// Only a FileImage id replaces fim; any other id leaves fim null, and no image is sent.
	if(id instanceof FileImage)
	    fim = (FileImage)id;
	// Resend only when the image object or its id differs from the last one sent; for example, the
	// same fim still reporting id 7 after 7 was sent makes no peer call.
	if(fim!=null && (fim != clsentFIM || clsentBITMAP_HANDLE != fim.getImageId())) {
	    clsentFIM = fim;
	    clsentBITMAP_HANDLE = fim.getImageId();
	    controlPeersetImage (clsentBITMAP_HANDLE, 1);
	}
    }
    
    protected String componentsetProp (int key, String[] values, boolean hasGiving) {
	// Stays "0" if the peer call throws an IOException.
	String Return = "0";
	try {
	    Return = controlPeersetProp (key, values, hasGiving);
	} catch (IOException e) {
	    com.veltera.gui.ScreenUtility.handleIOException (e);
	}
	return Return;
    }
    
    protected String componentsetProp (int key, ICobolVar valCV, int length, boolean hasGiving) {
	String Return = "0";
	try {
	    // Keys 237 and 84 are kept locally, where controlPeergetProp reads them back, and set bit
	    // 0x100 of styleoneset. They return "1" without contacting the peer. Key 10 only stores
	    // the var for componentDisplayProp.
	    if (key == 237) {
		terminationValue = valCV.toint();
		styleoneset |= 0x100;
		Return = "1";
	    } else if (key == 84) {
		exceptionValue = valCV.toint();
		styleoneset |= 0x100;
		Return = "1";
	    } else if (key == 10) {
		bitmapHandle = valCV;
		Return = "1";
	    } else if (key == 115 && !(valCV instanceof IPicN)) {
		int len = valCV.getLength();
		if ( 0 < length && length < len) len = length;
		byte[] buf = new byte[len];
		System.arraycopy(valCV.getBytes(), 0, buf, 0, buf.length);
		Return = controlPeersetProp (key, buf, len);
	    } else if ((key == 129) || (key == 115)) {
		/* PIC edited variables are sent as trimmed text */
		if ( valCV instanceof IPicNumEdit ) {
		    String strValue = valCV.toString();
		    Return = controlPeersetProp (key, strValue.trim(), length, hasGiving);
		} else {
		    Return = controlPeersetProp (key, valCV, length, hasGiving);
		}
	    } else {
		Return = controlPeersetProp (key, valCV, length, hasGiving);
	    }
	} catch (IOException e) {
	    com.veltera.gui.ScreenUtility.handleIOException (e);
	}
	return Return;
    }
    
    protected void componentsetStyle () {
	// Bit 4 means drop-list and bit 1 means unsorted, the same values getStyleNumber gives
	// DROP-LIST and UNSORTED.
	if ((styleoneset & 4) == 4) {
	    dropListStyle = true;
	}
	if ((styleoneset & 1) == 1) {
	    unsorted = true;
	}
    }
    
    protected void componentunsetStyle () {
	if ((styleoneunset & 4) == 4) {
	    dropListStyle = false;
	}
	if ((styleoneunset & 1) == 1) {
	    unsorted = false;
	}
    }
    
    /**
     * Only the local flags depend on the name; every style string, known or not, is forwarded to
     * the peer.
     */
    protected void componentsetStyle (String style) throws IOException {
	if (style.equalsIgnoreCase("DROP-LIST")) {
	    dropListStyle = true;
	} else if (style.equalsIgnoreCase("UNSORTED")) {
	    unsorted = true;
	}
	controlPeersetStyle(style);
    }
    
    protected void componentunsetStyle (String style) throws IOException {
	if (style.equalsIgnoreCase("DROP-LIST")) {
	    dropListStyle = false;
	} else if (style.equalsIgnoreCase("UNSORTED")) {
	    unsorted = false;
	}
	controlPeerunsetStyle(style);
    }
    
    boolean isDropList() {
	return dropListStyle;
    }
    
    protected int getExceptionValue() {
	return exceptionValue;
    }
    
    protected String getPropName(int propId) {
	// Unknown ids give "" instead of null.
	String Return = (String)propIdxs.get(new Integer(propId));
	if(Return==null) Return = "";
	return Return;
    }
    
    protected String[] getStyleName(int style) {
	return super.getStyleName(style);
    }
    protected int getStyleNumber(String s) {
	// Names are compared ignoring case, and names not listed here fall through to the superclass.
	if(s.equalsIgnoreCase("UNSORTED"))
	    return 1;
	else if(s.equalsIgnoreCase("DROP-DOWN"))
	    return 0;
	else if(s.equalsIgnoreCase("STATIC-LIST"))
	    return 2;
	else if(s.equalsIgnoreCase("DROP-LIST"))
	    return 4;
	else if(s.equalsIgnoreCase("BOX"))
	    return 8;
	else if(s.equalsIgnoreCase("NO-BOX"))
	    return 16;
	else if(s.equalsIgnoreCase("NOTIFY-DBLCLICK"))
	    return 256;
	else if(s.equalsIgnoreCase("NOTIFY-SELCHANGE"))
	    return 512;
	else if(s.equalsIgnoreCase("UPPER"))
	    return 2048;
	else if(s.equalsIgnoreCase("LOWER"))
	    return 4096;
	else if(s.equalsIgnoreCase("NO-AUTOSEL"))
	    return 0x2000; // gestisce lo STYLE NO-AUTOSEL per la combobox
	return super.getStyleNumber(s);
    }
    
    protected int getTerminationValue() {
	return terminationValue;
    }

    public CobolRecordAccept controlClicked (CobolRecordAccept rra) {
	CobolRecordAccept Return = null;
	// Only the low 16 bits of event data 2 are kept and passed on as event data.
	short eventdata1 = (short)rra.getEventData2();
	// A positive exception value takes precedence over the termination value. With a termination
	// value, the click event is wrapped in the change-focus event from buildChangeFocusEvent. With
	// neither, the event carries no event data.
	if (exceptionValue > 0) {
	    Return = new CobolRecordAccept(5, 96, 
			5, this, eventdata1, 0, true, true);
	} else if (terminationValue > 0) {
	    Return = parentWindow.buildChangeFocusEvent (9, this, true, 
											new CobolRecordAccept(5, 96,
		                                              5, this, eventdata1, 0, false, false), terminationValue, true, false);
	} else {
	    Return = new CobolRecordAccept(5, 96, 
			5, this, true, true);
	}
	return Return;
    }
    
    protected void initialize() {
	super.initialize ();
    }
    
    protected void setPropLocal (Object k, Object v, boolean t, Object l, Object g) {
	// At declaration time, the first property that checkIfPropMustBeLoad flags sets
	// propmustbeload, and this check never clears it again.
	if(getOperationTime()==DECLARATION_TIME && !propmustbeload)
	    propmustbeload = checkIfPropMustBeLoad(k);
	BaseGUIControl.PropElement pe = new BaseGUIControl.PropElement (getOperationTime(), k, v, t, l, g);
	// Cleared so a length or GIVING from this property does not carry over to the next one.
	lastPropLength = null;
	lastPropGiving = null;
	vectorControlProperties.add(pe);
    }
    
    protected void setPropLocal (ICobolVar ks, ICobolVar sC, ICobolVar eS, Object k, Object v, boolean t, Object l, Object g) {
	BaseGUIControl.PropElement pe = new BaseGUIControl.PropElement (ks,sC,eS, getOperationTime(), k, v, t, l, g);
	lastPropLength = null;
	lastPropGiving = null;
	vectorControlProperties.add(pe);
    }

    protected void displaysetProp() throws IOException {
	if (!unsorted) {
	    Enumeration e = vectorControlProperties.elements();
	    while(e.hasMoreElements())
	    {
		PropElement	ctl = (PropElement)e.nextElement();
		super.displaysetProp(ctl);
	    }
	}
    }
    
    /**
     * The index advances only when an entry is kept, so adjacent matches are not skipped; for
     * example, with times [T, T, U] and time T, both T entries are removed.
     */
    void deleteProperties (int time) {
	int i=0;
	while(i<vectorControlProperties.size()) {
	    PropElement	ctl = (PropElement)vectorControlProperties.elementAt(i);
	    if (ctl.getOpTim() == time)
		vectorControlProperties.remove(i);
	    else
		i++;
	}
    }
    
    String controlPeersetProp (int key, String value, int length, boolean hasGiving) throws IOException {
	boolean send = false, sendint = false;
	int intValue = 0;
	boolean error = false;
	// A non-numeric value sets error, so every integer-only key below is dropped and the method
	// returns "0".
	try { intValue = Integer.parseInt(value); } catch(NumberFormatException e) { error = true; }
	switch(key) {
	    case 1:
	    case 59:
		if (!error) sendint = true;
		break;
	    case 10:
		break;
	    case 12:
		// Sent only on change; for example, number 3 sent twice makes the second call return "0"
		// without reaching the peer.
		if (!error && clsentBITMAP_NUMBER != intValue) {
			clsentBITMAP_NUMBER = intValue;
			sendint = true;
		}
		break;
	    case 20:
		if (!error && clsentBITMAP_WIDTH != intValue) {
			clsentBITMAP_WIDTH = intValue;
			sendint = true;
		}
		break;
	    case 124:
	    case 127:
	    case 130:
	    case 177:
		if (!error) sendint = true;
		break;
	    case 147:
		if (!error && clsentMAX_TEXT != intValue) {
			clsentMAX_TEXT = intValue;
			sendint = true;
		}
		break;
	    case 190:
		if (!error) {
		    // A positive value also clears the inherited strValue.
		    if (intValue > 0) {
			strValue = "";
		    }
		    sendint = true;
		}
		break;
	    default:
		send = true;
	}
	if (!send && !sendint) return "0";
	// The integer form is used only without GIVING; otherwise the original string goes to the
	// peer.
	if(sendint && !hasGiving) return super.controlPeersetProp (key, intValue);
	else return super.controlPeersetProp (key, value, length, hasGiving);
    }
    
    public String controlPeergetProp(int key, ICobolVar value, boolean length) throws IOException {
	String Return = "0";
	switch(key) {
	    case 20:
		// 16 when no width has been sent yet
		if(clsentBITMAP_WIDTH == -1)
		    Return = String.valueOf(16);
		else Return = String.valueOf(clsentBITMAP_WIDTH);
		break;
	    case 84:		
		Return = String.valueOf(exceptionValue);
		break;
	    case 237:
		Return = String.valueOf(terminationValue);
		break;
	    default:
		Return = super.controlPeergetProp(key, value, length);
	}
	return Return;
    }
    
    public void destroy() {
	super.destroy();
	// Clearing the cache makes the next bitmap, width and max-text values count as changes, so
	// they are sent again.
	clsentFIM = null;
	clsentBITMAP_HANDLE  = -1;
	clsentBITMAP_NUMBER  = -1;
	clsentBITMAP_WIDTH   = -1;
	clsentMAX_TEXT       = -1;
    }
	
    protected boolean checkIfPropMustBeLoad(Object p) {
	boolean Return = false;
	// Returns true only for the listed keys; a property that loadPropKeyName cannot resolve gives
	// false.
	Integer iparam = loadPropKeyName(p);
	if(iparam == null)
	    return Return;
	int key = iparam.intValue();
	switch(key) {
	    case 10:
	    case 12:
	    case 20:
	    case 129:
	    case 130:
	    case 142:
	    case 177:
	    case 190:
	    case 212:
		Return = true;
		break;
	}
	return Return;
    }
}
