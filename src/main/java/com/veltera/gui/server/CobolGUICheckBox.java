/*
 * Server-side check box control that maps COBOL property keys and style names onto a client peer,
 * and caches the bitmap values last sent so that unchanged ones are not sent again.
 * componentsetProp routes incoming properties. Bitmap keys switch on the bitmap style bit and pass
 * through controlPeersetProp, which compares each value with the clsent fields. Termination and
 * exception values are kept locally and enable notify. componentDisplayProp resolves the image and
 * pushes its id together with bitmapNumber; during MODIFY_TIME it does this only after
 * controlPeersetProp has raised a modify flag. Clicks become CobolRecordAccept events through
 * controlClicked, and destroy resets the caches to -1.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUICheckBox extends BaseGUIControl {

	public static final int CBP_BITMAP_NUMBER 			 = 3;
	public static final int CBP_BITMAP_HANDLE 			 = 4;
	public static final int CBP_BITMAP_DEFAULT			 = 3;
	public static final int CBP_BITMAP_DISABLED			 = 21;
	public static final int CBP_BITMAP_ROLLOVER			 = 22;
	public static final int CBP_BITMAP_PRESSED			 = 23;
	public static final int CBP_BITMAP_ROLLOVER_SELECTED = 24;
	public static final int CBP_BITMAP_SELECTED			 = 25;
	public static final int CBP_BITMAP_DISABLED_SELECTED = 26;

	/**
	 * Maps property ids to names for getPropName; CBP_BITMAP_NUMBER and CBP_BITMAP_DEFAULT share
	 * the value 3, so there is a single entry for 3.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	int terminationValue;
	int exceptionValue;

	/**
	 * Set by keys 7 and 12 in controlPeersetProp even when the value is not numeric, in which case
	 * intValue stays 0 and bitmapNumber becomes 0.
	 */
	int bitmapNumber=1;
	ICobolVar bitmapHandle;
	/**
	 * Holds the FileImage fetched from VelteraSystem when no handle is set, so that lookup happens
	 * only once per control.
	 */
	FileImage bitmapHandleFim;	
	boolean notify;

	//variabili client sent
	private FileImage clsentFIM;
	/**
	 * Last values pushed to the client; controlPeergetProp reports an unset -1 as 0.
	 */
	private int clsentBITMAP_HANDLE=-1;
	private int	clsentBITMAP_NUMBER=-1;//inizializzate a -1 per distinguere quando viene settato nulla (-1) da quando
	private int clsentBITMAP_DISABLED=-1;//viene settato 0 (quindi propagare il property anche se sono a 0)
	private int clsentBITMAP_ROLLOVER=-1;
	private int clsentBITMAP_ROLLOVER_SELECTED=-1;
	private int clsentBITMAP_SELECTED=-1;
	private int clsentBITMAP_PRESSED=-1;
	private int clsentBITMAP_WIDTH=-1;
	private int clsentTITLE_POSITION=-1;

	/**
	 * Raised by controlPeersetProp only during MODIFY_TIME, then read and cleared by
	 * componentDisplayProp.
	 */
	private boolean modifyBITMAP_HANDLE;
	private boolean modifyBITMAP_NUMBER;

	static {
		propIdxs.put(new Integer(CBP_BITMAP_NUMBER),"BITMAP-NUMBER");
		propIdxs.put(new Integer(CBP_BITMAP_HANDLE),"BITMAP-HANDLE");
		propIdxs.put(new Integer(CBP_BITMAP_DISABLED),"BITMAP-DISABLED");
		propIdxs.put(new Integer(CBP_BITMAP_ROLLOVER),"BITMAP-ROLLOVER");
		propIdxs.put(new Integer(CBP_BITMAP_PRESSED),"BITMAP-PRESSED");
		propIdxs.put(new Integer(CBP_BITMAP_ROLLOVER_SELECTED),"BITMAP-ROLLOVER-SELECTED");
		propIdxs.put(new Integer(CBP_BITMAP_SELECTED),"BITMAP-SELECTED");
		propIdxs.put(new Integer(CBP_BITMAP_DISABLED_SELECTED),"BITMAP-DISABLED-SELECTED");
	}

	/**
	 * Constructor for CobolGUICheckBox
	 */
	public CobolGUICheckBox(String n, ICobolVar parent, CobolGUIEnvironment env) {
		super(n, parent,env);
		controlPeerType=CHECK_BOX;
		isInputField = true;
		isEventGenerator = true;
	}

	@Override
	protected void initialize() {
		super.initialize();
	}

	@Override
	protected void componentDisplayProp() throws IOException {
		FileImage fim=null;
		Object id=null; 
		// Outside MODIFY_TIME the image is always recomputed; during modify it is recomputed only
		// when a handle or number change was flagged.
		if (bitmapStyle){
			//Handle determination
			if(getOperationTime()!=MODIFY_TIME||modifyBITMAP_HANDLE||modifyBITMAP_NUMBER){
				// The handle is re-resolved unless only the number changed, in which case the
				// previously sent clsentFIM is reused.
				if(getOperationTime()!=MODIFY_TIME||modifyBITMAP_HANDLE){
					// An object handle yields its OId and a numeric handle is looked up in
					// UserHandles; the result is used only if it is a FileImage, otherwise fim
					// stays null and the image id sent is -1.
					if (bitmapHandle!=null){
						if (bitmapHandle instanceof IObjectVar) {
							id=((IObjectVar)bitmapHandle).getOId(); 
						} else if (bitmapHandle instanceof INumericVar) {
							 id=UserHandles.getId(bitmapHandle.toint());
						}
					}else {//image Id Check
						if(bitmapHandleFim==null){
							fim=(FileImage)VelteraSystem.get(FileImage.class);
							bitmapHandleFim=fim;
						}
						else
							fim=bitmapHandleFim;
					}
					if(id instanceof FileImage)
						fim=(FileImage)id;
				}
				else
					fim=clsentFIM;
				//Set
				int fimimage = -1;
				if(fim!=null)
					fimimage=fim.getImageId();//imageid		
				// Sends only on a difference: with the same image and the number going from 1 to
				// 2, one controlPeersetImage call is made and the cache is updated.
				if(fim!=clsentFIM||fimimage!=clsentBITMAP_HANDLE||bitmapNumber!=clsentBITMAP_NUMBER){
					controlPeersetImage(fimimage,bitmapNumber);
					clsentBITMAP_HANDLE=fimimage;
					clsentBITMAP_NUMBER=bitmapNumber;
					clsentFIM=fim;
				}
				// Flags are cleared whether or not anything was sent.
				modifyBITMAP_HANDLE=false;
				modifyBITMAP_NUMBER=false;
			}//getOperationTime()
		}//if(bitmapStyle)
	}

	@Override
	protected String componentsetProp(int key, String[] values, boolean haveGiving) {
		// The string-array form ignores its input and reports "0".
		return "0";
	}

	@Override
	protected String componentsetProp(int key, ICobolVar valCV, int length, boolean haveGiving) {
		try {
			// Key 10 keeps the handle variable for componentDisplayProp and forces the bitmap bit
			// 0x8000 on, so the image is drawn even without an explicit BITMAP style.
			if (key == 10){
				bitmapHandle = valCV;
				bitmapStyle = true;
				styleoneset |= 0x8000;
				componentsetStyle();
				controlPeersetProp(key,valCV,length,haveGiving);
				return "1";
			} else if(key == 12 ||key==7){
				styleoneset |= 0x8000;//bitmap style anche se non notify
				componentsetStyle();
				return controlPeersetProp(key,valCV,length,haveGiving);
			} else if (key==8||key==13||
						key==14||key==15||
						key==16)
				{
				styleoneset |= 0x8000;//bitmap style anche se non notify
				componentsetStyle();
				return controlPeersetProp(key,valCV,length,haveGiving);
			} else if (key == 237) {
				// Keys 237 and 84 are stored only on the server; bit 0x200000 makes
				// componentsetStyle turn notify on, which intItemStateChanged needs before it uses
				// these values.
				terminationValue = valCV.toint();
				styleoneset |= 0x200000;
				componentsetStyle();
				return "1";
			} else if (key == 84) {
				exceptionValue = valCV.toint();
				styleoneset |= 0x200000;
				componentsetStyle();
				return "1";
			} else {
				controlPeersetProp(key, valCV,length, haveGiving );
				return "1";
			}
		} catch (IOException ioe) {
			// After the IOException is handled, execution falls through and "1" is still returned.
			ScreenUtility.handleIOException(ioe);
		}//try&catch
		return "1";
	}


	@Override
	protected void componentsetStyle(String style) throws IOException {
		// NOTIFY only sets the local flag and is not forwarded; every other style goes to the
		// peer.
		if( style.equalsIgnoreCase( "NOTIFY") ) {
			notify = true;
		} else if ( style.equalsIgnoreCase( "BITMAP") ) {
			bitmapStyle = true;
			controlPeersetStyle( style );
		} else if ( style.equalsIgnoreCase( "SELF-ACT") ) {
			selfActValue = true;
			controlPeersetStyle( style );
		} else {
			controlPeersetStyle( style );
		}
	}


	@Override
	protected void componentsetStyle() {
		// Translates styleoneset bits into flags; bits can only switch flags on, never off.
		if ((styleoneset & 0x200000) == 0x200000) {
			notify = true;
		}
		if ((styleoneset & 0x400000) == 0x400000) {
			selfActValue = true;
		}
		if ((styleoneset & 0x8000) == 0x8000) {
			bitmapStyle = true;
		}
	}


	@Override
	protected int getExceptionValue() {
		return exceptionValue;
	}

	@Override
	protected String getPropName(int propId) {
		String result = (String)propIdxs.get(new Integer(propId));
		if (result == null) {
			result = "";
		}
		return result;
	}



	@Override
	protected String[] getStyleName(int style) {
		// Check box names come first and base names are appended; for example, style 0x8002 gives
		// BITMAP, then LEFT-TEXT, then whatever the base class returns.
		Vector v = new Vector();
		String[] baseStyles = super.getStyleName(style);
		if ((style & 0x8000) == 0x8000 ) {
			v.add("BITMAP");
		}
		if ((style & 0x800) == 0x800 ) {
			v.add("FLAT");
		}
		if ((style & 0x2000) == 0x2000 ) {
			v.add("FRAMED");
		}
		if ((style & 0x4000) == 0x4000 ) {
			v.add("SQUARE");
		}
		if ((style & 0x10000) == 0x10000 ) {
			v.add("TRANSPARENT");
		}
		if ((style & 0x1000) == 0x1000 ) {
			v.add("UNFRAMED");
		}
		if ((style & 0x200) == 0x200 ) {
			v.add("VTOP");
		}
		if ((style & 2) == 2 ) {
			v.add("LEFT-TEXT");
		}
		if ((style & 0x400) == 0x400 ) {
			v.add("MULTILINE");
		}
		if ((style & 0x400000) == 0x400000 ) {
			v.add("SELF-ACT");
		}
		String[] result = new String[v.size()+baseStyles.length];
		v.toArray(result);
		System.arraycopy(baseStyles,0,result,v.size(),baseStyles.length);
		return result;
	}

	@Override
	protected int getStyleNumber(String s) {
		// SELF-ACT is not matched here and is resolved by the superclass.
		if (s.equalsIgnoreCase("BITMAP")) {
			return 0x8000;
		} else if (s.equalsIgnoreCase("SQUARE")) {
			return 0x4000;
		} else if (s.equalsIgnoreCase("TRANSPARENT")) {
			return 0x10000;
		} else if (s.equalsIgnoreCase("FRAMED")) {
			return 0x2000;
		} else if (s.equalsIgnoreCase("UNFRAMED")) {
			return 0x1000;
		} else if (s.equalsIgnoreCase("FLAT")) {
			return 0x800;
		} else if (s.equalsIgnoreCase("MULTILINE")) {
			return 0x400;
		} else if (s.equalsIgnoreCase("VTOP")) {
			return 0x200;
		} else if (s.equalsIgnoreCase("LEFT-TEXT")) {
			return 2;
		}
		return super.getStyleNumber(s);
	}

	@Override
	protected int getTerminationValue() {
		return terminationValue;
	}

	/**
	 * Returns null when no accept is active or the field is protected, unless the control is
	 * self-act. With notify, a positive exceptionValue takes precedence over terminationValue.
	 */
	private CobolRecordAccept intItemStateChanged(){
		CobolRecordAccept result = null;
		// Runs before any early return, so focus is preserved even when no event results.
		parentWindow.preserveFocusCurrent(this);
		if (!getActiveAccept() || isProtectedField()) {
			if(!isSelfAct()) return result;
		} 
		if (notify) {
			if( exceptionValue > 0 )
				result = new CobolRecordAccept( 5, 96, 4, this, true, true );
			else if( terminationValue > 0 ) {
				// The focus-change event names the window's active control when a self-act box is
				// not the active control, or when the active control has no event procedure;
				// otherwise it names this box.
				if(isSelfAct()&&parentWindow.getActiveControl()!=this||
					(parentWindow.getActiveControl()!=null&&!parentWindow.getActiveControl().hasEventProc())){
					result = parentWindow.buildChangeFocusEvent( 9, parentWindow.getActiveControl(), 
						true, new CobolRecordAccept(5, 96, 4, this, false, false, true ),
						terminationValue, true, false );
				}
				else
					result = parentWindow.buildChangeFocusEvent(9, this, 
						true, new CobolRecordAccept(5, 96, 4, this, false, false, true ),
						terminationValue, true, false );
			} else {
				result = new CobolRecordAccept( 5, 96, 4, this, true, true );
			}
		} else {
			result = new CobolRecordAccept( 5, 96, 4, this, false, false );
		}
		return result;
	}

	@Override
	public CobolRecordAccept controlClicked(CobolRecordAccept cra) {
		CobolRecordAccept result = null;
		// Only action-performed and item-state-changed produce an event; any other event data
		// yields null.
		switch (cra.getEventData2()) {
		case ActionEvent.ACTION_PERFORMED:
		case ItemEvent.ITEM_STATE_CHANGED:
			result = intItemStateChanged();
			break;
		}
		return result;
	}

	@Override
	String controlPeersetProp(int key, String value, int length, boolean haveGiving) throws IOException {
		boolean send=false;
		boolean sendint=false;
		int intValue=0;
		boolean error=false;//se il valore e' numerico si puo' inviare come intero (+ veloce), altrimenti con il setProp(key,String) normale
		try{
			// A non-numeric value sets error, which blocks every cached branch below from sending
			// an int.
			intValue=Integer.parseInt(value);
		}catch (NumberFormatException e) {
			error=true;
		}
		//Ottimizzazione preliminare:
		//i property gestiti lato server vengono inviati al client solo se cambiano
		//rispetto all'ultimo valore inviato; i property restanti vengono sempre propagati
		switch (key) {
		// clsentBITMAP_NUMBER is not updated here but only in componentDisplayProp, so repeating
		// the same number before a display sends it again.
		case 7:
		case 12:
			bitmapNumber=intValue;
			if(!error&&clsentBITMAP_NUMBER!=intValue){
				if(getOperationTime()==MODIFY_TIME)
					modifyBITMAP_NUMBER=true;
				sendint=true;
			}
			break;
		case 8:
			if(!error&&clsentBITMAP_DISABLED!=intValue){
				clsentBITMAP_DISABLED=intValue;
				sendint=true;
			}
			break;
		// Key 10 never leaves send or sendint set, so it returns "0"; the image goes out later
		// from componentDisplayProp.
		case 10:
			if(getOperationTime()==MODIFY_TIME)
				modifyBITMAP_HANDLE=true;
			break;
		case 13:
			if(!error&&clsentBITMAP_PRESSED!=intValue){
				clsentBITMAP_PRESSED=intValue;
				sendint=true;
			}
			break;
		case 14:
			if(!error&&clsentBITMAP_ROLLOVER!=intValue){
				clsentBITMAP_ROLLOVER=intValue;
				sendint=true;
			}
			break;
		case 15:
			if(!error&&clsentBITMAP_ROLLOVER_SELECTED!=intValue){
				clsentBITMAP_ROLLOVER_SELECTED=intValue;
				sendint=true;
			}
			break;
		case 16:
			if(!error&&clsentBITMAP_SELECTED!=intValue){
				clsentBITMAP_SELECTED=intValue;
				sendint=true;
			}
			break;
		case 20:
			if(!error&&clsentBITMAP_WIDTH!=intValue){
				clsentBITMAP_WIDTH=intValue;
				sendint=true;
			}
			break;
		case 240:
			if(!error&&clsentTITLE_POSITION!=intValue){
				clsentTITLE_POSITION=intValue;
				sendint=true;
			}
			break;
		default:
			send=true;
			break;
		}//case
		// Repeated values are dropped: setting BITMAP-DISABLED to 5 twice makes the second call
		// return "0" without contacting the peer.
		if(!send&&!sendint){
			return "0";
		}
		// The int form is used only without GIVING; with GIVING the string form is sent so the
		// peer can return a value.
		if(sendint&&!haveGiving){
			return super.controlPeersetProp(key,intValue);
		}
		return super.controlPeersetProp(key, value, length, haveGiving);
	}


	@Override
	public String controlPeergetProp(int key,ICobolVar value,boolean length) throws IOException {
		// Cached bitmap keys are answered without contacting the peer; keys 20 and 240 are not
		// listed and go to the superclass.
		String result = "0";
		switch (key) {
		case 7 :
		case 12:
			if (clsentBITMAP_NUMBER==-1) {
				result=String.valueOf(0);
			} else {
				result= String.valueOf(clsentBITMAP_NUMBER);
			}
			break;
		case 8:
			if (clsentBITMAP_DISABLED==-1) {
				result=String.valueOf(0);
			} else {
				result= String.valueOf(clsentBITMAP_DISABLED);
			}
			break;
		case 10 :
			if(bitmapHandle!=null)
				result=String.valueOf(bitmapHandle.toint());
			else {
				result=String.valueOf(0);
			}
			break;
		case 13:
			if (clsentBITMAP_PRESSED==-1) {
				result=String.valueOf(0);
			} else {
				result= String.valueOf(clsentBITMAP_PRESSED);
			}
			break;
		case 14:
			if (clsentBITMAP_ROLLOVER==-1) {
				result=String.valueOf(0);
			} else {
				result= String.valueOf(clsentBITMAP_ROLLOVER);
			}
			break;
		case 15:
			if (clsentBITMAP_ROLLOVER_SELECTED==-1) {
				result=String.valueOf(0);
			} else {
				result= String.valueOf(clsentBITMAP_ROLLOVER_SELECTED);
			}
			break;
		case 16:
			if (clsentBITMAP_SELECTED==-1) {
				result=String.valueOf(0);
			} else {
				result= String.valueOf(clsentBITMAP_SELECTED);
			}
			break;
		case 84:
			result = String.valueOf(exceptionValue );
			break;
		case 237:
			result = String.valueOf(terminationValue);
			break;
		default:
			result = super.controlPeergetProp(key,value,length);
			break;
		}//case
		return result;
	}


	@Override
	public void destroy() {
		super.destroy();
		// Resetting the caches to -1 makes the next value of each property differ and be sent
		// again; bitmapNumber, bitmapHandle and the flags are kept.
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


	@Override
	protected int getBitmapAttributeValue() {
		// Same bit as the BITMAP style in getStyleNumber.
		return 0x8000;
	}

}//cls
