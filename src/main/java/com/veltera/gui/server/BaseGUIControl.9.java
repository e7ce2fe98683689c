package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementProp;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class BaseGUIControl implements
		Constants, Cloneable, RuntimeErrorsNumbers, Handle, Navigable {

	/**
	 * Line or column offset entry; endDeclaration inherits only entries with a value and no sign.
	 */
	public class GroupAttributes {
		boolean signPlus, signMinus;
		Object value;
		String name;
		boolean colplusbaseis_0;
		public GroupAttributes(String n, boolean sp, boolean sm, Object v,
				boolean cpbis_0) {
			signPlus = sp;
			signMinus = sm;
			value = v;
			name = n;
			colplusbaseis_0 = cpbis_0;
		}
		public GroupAttributes(String n, boolean sp, boolean sm, Object v) {
			this(n,sp,sm,v,false);
		}
		public GroupAttributes(String n, Object v) {
			this(n,false,false,v);
		}
	}

	private BaseGUIControlArray parentArray = null;
	
	private int sendstyleset;

	private int sendstyleunset;

	protected int controlPeerServerId;

	int controlPeerType;

	protected boolean isInputField;

	private int operationTime;

	protected PropElementList controlProperties;

	BaseGUIControl parentControl;

	private BaseGUIControl parentControlOrig;
	
	LocLinkedList childGraphics;

	private SubWindow parentSubwindow;

	CobolGUIEnvironment statusEnv;

	ColorCmp color;
	
	int colorint = -1;

	private CobValue colorBackgroundCV, colorForegroundCV;

	private int style;
	
	private CobValue customDataCV;
	
	private String customData;

	private CobValue styleTypeCV;

	protected int styleoneset;
	protected boolean styleclear;

	protected int modifystyleoneset;

	protected int modifystyleoneunset;

	protected int styleoneunset;

	private boolean changeStyle = true;

	private CobValue controlStrCV;

	private String controlStr;

	private boolean required;

	boolean temporary;

	boolean permanent;

	private int erase;

	private CobValue cobolComponentOMODIFY;

	private CobValue cobolLENGTHComponentOMODIFY;
	
	private Vector vectOffsetLine;

	private Vector vectOffsetCol;

	private boolean notaddlineattr = true;

	private boolean notaddcolattr = true;

	// Questi int servono per la modifica dei valori di Foreground e
	private int colorforeground; // Background

	private int colorbackground;

	protected boolean isInitialized;

	protected boolean isInitializedVisible0;

	protected boolean loadparams;

	protected ParamVector paramCS;

	private String bcolor;

	private String fcolor;

	protected Vector propwithGiving;
	
	private int atX = -1;

	private int atY = -1;
	
	private boolean blankscreencolor;
	
	/**
	 * Restituisce l'elemento dell'array padre agli indici dati, se esiste,
	 * altrimenti posiziona il controllo con {@link #atYX(int[])}.
	 * @param idxs integer array
	 * @return BaseGUIControl control
	 */
	public BaseGUIControl at(int[] idxs) {
		BaseGUIControl Return = null;
		// An element of the parent array wins; without an array or element the last clone is
		// positioned instead.
		if (this.parentArray != null) {
			Return = parentArray.getElement(idxs);
			if (Return != null) return Return;
		}
		Return = atYX(idxs);
		return Return;		
	}

	/**
	 * Metodo con la stessa funzionalita' di {@link #atYX(int[])}.
	 */
	public BaseGUIControl atYX(int idx) {
		BaseGUIControl Return = null;
		Return = CobolGUIEnvironment.getLastClone(this);
		// An interrupt while acquiring is swallowed, and the element is still positioned.
		if (Return.isValidRemoteControl()) {
			try {
				Return.acquire();
			} catch (InterruptedException ie) {
			}
			Return.controlPeersetElementAt(idx);
		}
		return Return;		
	}

	/**
	 * Acquisisce l'ultimo clone e lo posiziona sull'elemento agli indici dati.
	 * @return l'ultimo clone del controllo
	 */
	public BaseGUIControl atYX(int[] idxs) {
		BaseGUIControl Return = null;
		Return = CobolGUIEnvironment.getLastClone(this);
		if (Return.isValidRemoteControl()) {
			try {
				Return.acquire();
			} catch (InterruptedException ie) {}
			Return.controlPeersetElementAt(idxs);			
		}
		return Return;
	}
	
	/**
	 * Chiusura di una dichiarazione
	 */
	public BaseGUIControl endDeclaration() {
		// Only at operationTime 0. Each declaration appends exactly one entry per offset vector,
		// null when there is nothing to inherit, so the vectors stay aligned with declaration
		// order.
		if (operationTime == 0) {
			if (notaddlineattr) {
				GroupAttributes galine = null;
				// The parent's last line offset is inherited only when it has a value and neither
				// sign flag.
				if (parentControl != null
						&& parentControl.getvectOffsetLine() != null
						&& parentControl.getvectOffsetLine().size() > 0
						&& (galine = (GroupAttributes) parentControl
								.getvectOffsetLine().elementAt(
										parentControl.getvectOffsetLine()
												.size() - 1)) != null
						&& galine.value != null && 
						!galine.signMinus && !galine.signPlus)
					vectOffsetLine.add(galine);
				else
					vectOffsetLine.add(null);
			}
			if (notaddcolattr)
				vectOffsetCol.add(null);
			if (isTerminalEmulation())
				parentControlOrig = parentControl;
			// In terminal emulation, erase 3 combined with any colour setting marks
			// blankscreencolor.
			if (erase == 3 && isTerminalEmulation() && 
				(colorint != -1 || color != null || 
	             colorforeground != 0 || colorForegroundCV != null || 
	             colorbackground != 0 || colorBackgroundCV != null))
				blankscreencolor = true;
		}
		return this;
	}

	/*
	 * Chiusura di una display
	 */
	public BaseGUIControl endDisplay() {
		release();
		return this;
	}

	public void senddisplaysetProp() {
		try {
			displaysetProp();
			componentDisplayProp();
		} catch (IOException ioex) {
			ScreenUtility.handleIOException(ioex);
		}
	}

	/*
	 * Chiusura di una modify
	 */
	public BaseGUIControl endModify() {
		senddisplaysetProp();
		// With styleclear the modify bits replace the previous set/unset bits, which are not
		// restored, and those bits are what gets sent.
		if (styleclear) {
			int tmpstyleoneset = styleoneset;
			int tmpstyleoneunset = styleoneunset;
			styleoneset = modifystyleoneset;
			styleoneunset = modifystyleoneunset;
			displayStyle();
			styleoneset |= modifystyleoneset;
			this.sendstyleset = styleoneset;
			styleoneunset |= modifystyleoneunset;
			this.sendstyleunset = styleoneunset;
			modifystyleoneunset = 0;
			modifystyleoneset = 0;
		} else {
			// Here displayStyle sees only the modify bits, then the previous bits come back with
			// the modify bits OR-ed in; e.g. set 0x100000 plus modify 0x200000 sends 0x300000.
			if (modifystyleoneset > 0) {
				int tmpstyleoneset = styleoneset;
				styleoneset = modifystyleoneset;
				displayStyle();
				styleoneset = tmpstyleoneset;
				styleoneset |= modifystyleoneset;
				this.sendstyleset = styleoneset;
				modifystyleoneset = 0;
				}
			if (modifystyleoneunset > 0) {
				int tmpstyleoneunset = styleoneunset;
				styleoneunset = modifystyleoneunset;
				displayStyle();
				styleoneunset = tmpstyleoneunset;
				styleoneunset |= modifystyleoneunset;
				this.sendstyleunset = styleoneunset;
				modifystyleoneunset = 0;
			}	
		}
		DisplayWindow dw = (DisplayWindow) getParentBGW();
		if (dw != null && dw.getEnv() != null && !dw.isDestroyed()) {
			// The parent window is looked up again under the window-wait lock, because it can be
			// destroyed between the first check and getting the lock.
			synchronized (dw.getEnv().getWindowWait()) {
			if ((dw = (DisplayWindow) getParentBGW()) != null
					&& !dw.isDestroyed()) {
				if (paramCS != null && paramCS.size() > 0) {
	 				if ((isVisible() || controlPeerisVisibleAttr()) &&
						!isInitialized && isInitializedVisible0) {
						if (hasTabProperty())
							addToWinOrControl(loadTabProperty(paramCS));
						else 
							addToParamCS(new ParamVElement((short) 1059));
						putControlInfo();
					}
					getParentBGW().putInquireData(
						new ParamElementVector((short) 1026,
							controlPeerServerId, paramCS));
					// When any GIVING target was recorded, the window parameters are sent at once;
					// otherwise they are only enqueued.
					if (propwithGiving != null && propwithGiving.size() > 0)
						getParentBGW().sendParams(
							getParentBGW().getParamCSWindow());
					else
						statusEnv.enqueueParams(getParentBGW());
				}
				dw.setInCriticalRegion(false);
				}
			}
		}
		// This cleanup runs even when the window is gone or destroyed: loading stops, time-8
		// properties are dropped, the OMODIFY values are cleared and operationTime becomes -1.
		this.setLoadParams(false);
		deleteProperties(8);
		cobolComponentOMODIFY = null;
		cobolLENGTHComponentOMODIFY = null;
		operationTime = -1;
		release();
		return this;
	}

	void deleteProperties(int time) {
		if (this.controlProperties != null)
			controlProperties.deleteProp(time);	
	}

	/*
	 * Chiusura di una inquire
	 */
	public BaseGUIControl endInquire() {
		this.atX = -1;
		this.atY = -1;
		release();
		return this;
	}

	// Metodo che all'interno di una entry-field o un modify permette lo
	// spostamento alla successiva. Entry-filed/Modify significa oggetto
	// con la possibilita' di
	// ricevere il fuoco e quindi di entrarvi per scrivere
	public BaseGUIControl getFirstControl(boolean[] nf) {
		return getFirstControl(nf, null);
	}

	public BaseGUIControl getFirstControl(boolean[] nf,
										  BaseGUIControl alreadyfound) {
		// Only controls with controlPeerType <= 0 are searched as containers.
		if (controlPeerType <= 0 && childGraphics != null &&
			childGraphics.size() != 0) {
			if (childGraphics != null) {
				synchronized (childGraphics) {
					ListIterator ctlLI = childGraphics.listIterator(0);
					// The loop goes on while nothing is found or the found control is NO-TAB, so a
					// tab-stop control later in the list replaces a NO-TAB one.
					for (BaseGUIControl ctltemp;
							ctlLI != null &&
							ctlLI.hasNext() &&
							(alreadyfound == null ||
							(alreadyfound != null && alreadyfound.getNoTab()));
							alreadyfound = ctltemp.getFirstControl(nf,
									alreadyfound)) {
						ctltemp = (BaseGUIControl) ctlLI.next();
						BaseGUIControl target;
						// nf[1] makes dequeueWindow run once per search, at the first child that
						// has a next-in-group.
						if (!nf[1] && ctltemp.hasNextInGroupNV()) {
							statusEnv.dequeueWindow(getParentWindow());
							nf[1] = true;
						}
						if ((target = (BaseGUIControl) ScreenUtility
								.getNextInGroupNV(ctltemp,
										childGraphics, false, false)) != ctltemp) {
							nf[0] = false;
							return target;
						}
					}
					return alreadyfound;
				}
			}
		} else if (isInputField() && controlPeerisEnabled() &&
				   controlPeerisVisible()) {
			// A protected field sets nf[0] and is never returned; a focusable one clears nf[0].
			if (isProtectedField())
				nf[0] = true;
			else if (alreadyfound == null
					|| (alreadyfound != null && alreadyfound.getNoTab() && !this
							.getNoTab())) {
				alreadyfound = this;
				nf[0] = false;
			}
		}
		return alreadyfound;
	}

	/*
	 * Grazie a questo metodo un controllo riesce a sapere qual'e' il suo
	 * subwindow padre
	 */
	public void setParentSW(SubWindow c) {
		parentSubwindow = c;
	}

	public SubWindow getParentSW() {
		return parentSubwindow;
	}

	public BaseGUIControl setControlString(String s) {
		controlStrCV = null;
		controlStr = s;
		return this;
	}

	public BaseGUIControl setControlString(CobolVar s) {
		return setControlString((CobValue) s);
	}

	/**
	 * The string and CobValue forms exclude each other; the CobValue is read only at display time.
	 */
	public BaseGUIControl setControlString(CobValue s) {
		controlStrCV = s;
		controlStr = null;
		return this;
	}

	private boolean displaysetControlStringElem(String elem, boolean set) {
		if (elem.equalsIgnoreCase("ERASE")) {
			if (set) {
				setEraseScreen();
			} else {
				setErase(0);
			}
		} else if (elem.equalsIgnoreCase("BEEP")) {
			setBeep(set);
		} else if (elem.equalsIgnoreCase("HIGH")
				|| elem.equalsIgnoreCase("HIGHLIGHT")) {
			setHighlight(set);
		} else if (elem.equalsIgnoreCase("LOW")) {
			setLowlight(set);
		} else if (elem.equalsIgnoreCase("STANDARD")) {
			setStandard(set);
		} else if (elem.equalsIgnoreCase("REVERSE")) {
			setReverse(set);
		} else if (elem.equalsIgnoreCase("TAB")) {
			setTab(set);
		} else if (elem.equalsIgnoreCase("PROMPT")) {
			setPrompt(set);
		} else if (elem.equalsIgnoreCase("OFF")) {
			setNoecho(set);
		} else if (elem.equalsIgnoreCase("ECHO")) {
			setNoecho(!set);
		} else if (elem.equalsIgnoreCase("BLINK") ||
            	   elem.equalsIgnoreCase("CONVERT")) {
			// Da Implementare
		} else if (elem.equalsIgnoreCase("UPDATE")) {
			setUpdate(set);
		} else if (elem.equalsIgnoreCase("UNDERLINED") ||
	    		   elem.equalsIgnoreCase("SAME")) {
			// Da Implementare
		} else
			return false;
		return true;
	}
	
	private int convertFBColor(String fbc) {
		// Names map to 0-7 in this order; an unknown name gives -1, and the callers then leave the
		// window colour unchanged while still keeping the text.
		int Return = -1;
		if (fbc.equalsIgnoreCase("BLACK"))
			Return = 0;
		if (fbc.equalsIgnoreCase("BLUE"))
			Return = 1;
		if (fbc.equalsIgnoreCase("GREEN"))
			Return = 2;
		if (fbc.equalsIgnoreCase("CYAN"))
			Return = 3;
		if (fbc.equalsIgnoreCase("RED"))
			Return = 4;
		if (fbc.equalsIgnoreCase("MAGENTA"))
			Return = 5;
		if (fbc.equalsIgnoreCase("BROWN"))
			Return = 6;
		if (fbc.equalsIgnoreCase("WHITE"))
			Return = 7;
		return Return;
	}
	
	private void setFColor(String fc) {
		int idx = fc.indexOf('=');
		if (idx >= 0) {
			int fcc = -1;
			fcolor = fc.substring(idx+1).trim();
			if (getParentBGW() != null && 
				(fcc = convertFBColor(fcolor)) != -1)
				getParentBGW().setColorForeground(fcc);
		}		
	}
	
	private void setBColor(String fc) {
		int idx = fc.indexOf('=');
		if (idx >= 0) {
			int bcc = -1;
			bcolor = fc.substring(idx+1).trim();
			if (getParentBGW() != null && 
				(bcc = convertFBColor(bcolor)) != -1)
				getParentBGW().setColorBackground(bcc);
		}		
	}
	
	protected void displaysetControlString() {
		if (controlStrCV != null)
			controlStr = controlStrCV.toString();
		if (controlStr != null) {
			// Tokens are comma separated and uppercased; "HIGH, NO BEEP, FCOLOR=RED" gives
			// setHighlight(true), setBeep(false) and foreground 4.
			StringTokenizer st = new StringTokenizer(controlStr, ",");
			int numTok;
			if ((numTok = st.countTokens()) > 0) {
				for (int i = 0; i < numTok; i++) {
					String temp = st.nextToken().trim().toUpperCase();
					String elem = "";
                    if (temp.startsWith("NO ")) {
                        elem = temp.substring(3).trim();
                        if (elem.length() > 0)
                            if (!displaysetControlStringElem(elem, false)) {
                                unsetStyle(elem);
                            }
                    } else {
                    	int nt = 0;
                    	if (temp.startsWith("FCOLOR")) {
                    		// Longer than 7 means something follows "FCOLOR=", as in "FCOLOR=RED".
                    		if (temp.length() > 7)
                    			setFColor(temp);
                    	} else if (temp.startsWith("BCOLOR")) {
                    		if (temp.length() > 7)
                    			setBColor(temp);
                    	} else {
	                    	StringTokenizer items = new StringTokenizer(temp, " ");
	                    	// Of multi-word tokens only "ERASE EOS" and "ERASE EOL" have an
	                    	// effect; others are ignored.
	                    	if ((nt = items.countTokens()) > 1 ) {
	                    		elem = items.nextToken().trim().toUpperCase();
	                    		if (elem.startsWith("ERASE")) {
	                    			if (nt > 1) {
	                    				elem = 
	                    					items.nextToken().trim().toUpperCase();
	                    				if (elem.startsWith("EOS"))
	                    				    setEraseEos();
	                    				else if (elem.startsWith("EOL"))
	                    					setEraseEol();
	                    			} else
	                    				setEraseScreen();
	                    		}
	                    	} else {
		                        if (temp.length() > 0)
		                            if (!displaysetControlStringElem(temp, true)) {
		                                setStyle(temp);
		                            }
	                    	}
                    	}
                    }		
				}
			}
		}
	}
	
	public BaseGUIControl setAction(float a) {
		return this;
	}
	public BaseGUIControl setAction(CobolVar a) {
		return setAction((CobValue)a);
	}
	public BaseGUIControl setAction(CobValue a) {
		return this;
	}
		
    protected void displaysetStyle() throws IOException {
		// 1) Gestisco come primo elemento il controlstring
    	displaysetControlString();
		// Simulo gli stili globali
		if (controlPeerType > 0 && !isTerminalEmulation() && 
			!permanent && statusEnv.isTEMPORARY_CONTROLS)
			temporary = true;
		if (temporary) {
			componentsetStyle("TEMPORARY");
			if (controlPeerType > 0 && !isTerminalEmulation() )
				styleoneset |= 0x20000000;
		}
		if (required)
			styleoneset |= 0x100000;

		// 3) Gestisco l'user style
		if (styleTypeCV != null) {
			// styleTypeCV must be a numeric variable; any other kind fails this cast with
			// ClassCastException.
			int styletemp = ((INumericVar) styleTypeCV).integer();
			style = styletemp;
		}
		// 4) Eseguo lo stileone
		if (changeStyle) {
			// changeStyle starts true and is only ever set false, so the component style calls run
			// on the first display only.
			changeStyle = false;
			componentsetStyle();
			componentunsetStyle();
		}
	}

	protected void manageGiving(int key, PropElement ctl, String retVal, Object giving)
                throws IOException {
			// Without parameter loading the result goes straight into the GIVING variable, and a
			// null result leaves it as it was.
			if (!loadparams) {
				if (retVal != null)
					((CobValue)giving).ieval().set(retVal);
			} else if (paramCS != null) {
				ParamElementProp ppe = (ParamElementProp) paramCS 
				                            		.lastElement();
				if (this.propwithGiving == null)
					propwithGiving = new Vector();
				// The index stored on the last queued parameter is the position of the GIVING
				// target in propwithGiving; displaysetProp() empties that vector first, so indexes
				// restart at 0 on each pass.
				ppe.setIdxProp((short)propwithGiving.size());
				propwithGiving.addElement(giving);
		}
	}

	private String getKeyPropStr(Object ctl) {
		String keyStr = null;
		if (ctl instanceof String) {
			keyStr = (String) ctl;
		} else if (ctl instanceof Float) {
			keyStr = getPropName((int)((Float)ctl).intValue());
		} else if (ctl instanceof CobValue) {
			Float fl = null;
			boolean error = false;
			try {
				// A CobValue that parses as a number is taken as a property id, so "12" and "12.7"
				// both resolve through getPropName(12); any other text is used as the property
				// name itself.
				fl = new Float(((CobValue)ctl).toString());
			} catch (NumberFormatException ne) {
				error = true;
			}
			if (error)
				keyStr = ((CobValue)ctl).toString();
			else 
				keyStr = getPropName((int)fl.intValue());
		}
		return keyStr;
	}
	
	public Integer loadPropKeyName(Object ctl) {
		String keyStr = getKeyPropStr(ctl);
		return ParamsValues.getParamValue(keyStr);
	}
	
	void displaysetProp(PropElement ctl) throws IOException {
		Object val = null;
		Object length = null;
		int intLength = -1;
		Object giving = null;
		int key = -1;
		// A property is applied only when its own op time and this control's operationTime agree
		// on being 8 or not being 8; otherwise it is skipped here and left in the list (endModify
		// drops the time-8 ones through deleteProperties(8)).
		if ((this.operationTime == 8 && ctl.getOpTim() == 8) ||
			  (this.operationTime != 8 && ctl.getOpTim() != 8)) { 
		Integer iparam = loadPropKeyName(ctl.getKey());
		// A key that ParamsValues does not know is skipped without error.
		if (iparam == null) return;
		key = iparam.intValue();
		if ((length = ctl.getLength()) != null) {
			try {
				// A non-numeric length is ignored and -1 is passed on.
				intLength = Integer.parseInt(length.toString());
			} catch (NumberFormatException e) {}	
		}
		if ((val = ctl.getValue()) != null) {
			if (!(val instanceof CobValue))
				throw new VelteraRuntimeException(3,
						"setProp(String,String)");
			String retVal = null;
			ICobolVar valCV = ((CobValue) val).ieval();
			giving = ctl.getGiving();
			// The size is taken before the set call so that growth of paramCS shows the component
			// queued a parameter for this property.
			int numelparam = paramCS.size();
			if (ctl.getTabMul()) {
				int[] dims = valCV.getDimensions();
				if (dims != null && dims.length > 0) {
					// Only the first dimension is read, with 1-based item indexes: a table of 5
					// items fills values[0..4] from items 1..5.
					String[] values = new String[dims[0]];
					for (int i = 0; i < values.length; i++) {
						values[i] = valCV.intIAt(
								new int[] { i + 1 }).toString();
					}
					retVal = componentsetProp(key, values, 
											  (giving != null) ? true : false);
				}
			} else {
				if (key == 1) {
					retVal = componentsetProp(ctl, key, valCV, intLength,
						(giving != null) ? true : false);
				} else {
					retVal = componentsetProp(key, valCV, intLength, 
						(giving != null) ? true : false);
				}
			}
			if (giving != null) {
				// The GIVING target is recorded only when a parameter was queued or the component
				// answered "1"; in any other case the GIVING variable is not touched.
				if (numelparam < paramCS.size() ||
				   (retVal != null && retVal.equals("1"))) {
					   manageGiving(key, ctl, retVal, giving);
				}
			}
		}
		}
	}

	protected void displaysetProp() throws IOException {
		// At operationTime 2 customData is refreshed on the clone source when there is one, else
		// on this control.
		if (operationTime == 2) {
			BaseGUIControl cs, bgc;
			if ((cs = (BaseGUIControl) getCloneSource()) != null)
				bgc = cs;
			else
				bgc = this;
			if (bgc.customDataCV != null)
				bgc.customData = bgc.customDataCV.toString();
		}
		if (propwithGiving != null) 
			propwithGiving.removeAllElements();
		if (controlProperties != null) {
			ListIterator names = controlProperties.
				getPropListNames().listIterator(0);
			while (names.hasNext()) {
					LinkedList lll = controlProperties.getPropListValues(
														names.next());
					ListIterator ctlLI = lll.listIterator(0);
					while (ctlLI.hasNext()) {
						PropElement ctl = (PropElement) ctlLI.next();
						displaysetProp(ctl);
					}
			}
		}
	}

	protected String componentsetProp(PropElement pe, int key, ICobolVar valCV,
			int length, boolean haveGiving) {
		return componentsetProp(key,valCV,length,haveGiving);
	}

	protected abstract String componentsetProp(int key, ICobolVar valCV,
			int length, boolean haveGiving);

	protected abstract String componentsetProp(int key, String[] values,
											   boolean haveGiving);

	protected abstract void componentDisplayProp() throws IOException;

	protected abstract void componentsetStyle(String styleName)
			throws IOException;

	protected void componentsetStyle() {}
	protected void componentunsetStyle() {}

	protected void componentunsetStyle(String style) throws IOException {
		if (isValidRemoteControl()) {
			controlPeerunsetStyle(style);
		}
	}

	protected String[] getStyleName(int style) {
		Vector v = new Vector();
		if ((style & 0x40000000) == 0x40000000) {
			v.add("PERMANENT");
		}
		if ((style & 0x20000000) == 0x20000000) {
			v.add("TEMPORARY");
		}
		if ((style & 0x10000000) == 0x10000000) {
			v.add("NO-TAB");
		}
		if ((style & 0x8000000) == 0x8000000) {
			v.add("HEIGHT-IN-CELLS");
		}
		if ((style & 0x4000000) == 0x4000000) {
			v.add("WIDTH-IN-CELLS");
		}
		if ((style & 0x2000000) == 0x2000000) {
			v.add("3-D");
		}
		if ((style & 0x1000000) == 0x1000000) {
			v.add("OVERLAP-LEFT");
		}
		if ((style & 0x800000) == 0x800000) {
			v.add("OVERLAP-TOP");
		}
		if ((style & 0x400000) == 0x400000) {
			v.add("SELF-ACT");
		}
		if ((style & 0x200000) == 0x200000) {
			v.add("NOTIFY");
		}
		if ((style & 0x100000) == 0x100000) {
			v.add("REQUIRED");
		}
		String[] Return = new String[v.size()];
		v.toArray(Return);
		return Return;
	}

	/**
	 * Inverse of getStyleName; an unknown name gives 0, which adds no bit.
	 */
	protected int getStyleNumber(String s) {
		if (s.equalsIgnoreCase("PERMANENT"))
			return 0x40000000;
		if (s.equalsIgnoreCase("TEMPORARY"))
			return 0x20000000;
		if (s.equalsIgnoreCase("NO-TAB"))
			return 0x10000000;
		if (s.equalsIgnoreCase("HEIGHT-IN-CELLS"))
			return 0x8000000;
		if (s.equalsIgnoreCase("WIDTH-IN-CELLS"))
			return 0x4000000;
		if (s.equalsIgnoreCase("3-D"))
			return 0x2000000;
		if (s.equalsIgnoreCase("OVERLAP-LEFT"))
			return 0x1000000;
		if (s.equalsIgnoreCase("OVERLAP-TOP"))
			return 0x800000;
		if (s.equalsIgnoreCase("SELF-ACT"))
			return 0x400000;
		if (s.equalsIgnoreCase("NOTIFY"))
			return 0x200000;
		if (s.equalsIgnoreCase("REQUIRED"))
			return 0x100000;
		return 0;
	}

	protected abstract String getPropName(int propId);

	protected abstract int getTerminationValue();

	protected abstract int getExceptionValue();

}
