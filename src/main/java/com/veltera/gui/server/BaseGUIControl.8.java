package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Functions;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.ListIterator;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, Cloneable,
		RuntimeErrorsNumbers, Handle, Navigable {
	protected int controlPeerServerId;

	protected int controlPeerServerIdTerminalDisplay;

	protected int controlPeerServerIdHG;

	int controlPeerType;

	private int operationTime;

	private boolean isclone;

	private BaseGUIControl lastClone;

	private BaseGUIControl bgcCloneSource;

	Object lastPropLength;

	BaseGUIControl parentControl;

	private BaseGUIControl parentControlOrig;

	private int indexInParentControl;

	private Object previousBGC;

	LocLinkedList childGraphics;

	DisplayWindow parentWindow;

	private DisplayToolBar parentToolBar;

	private int index = -1;

	private boolean changeAtLine = true;

	private boolean changeAtColumn = true;

	private String key;

	private String customData; // Needed for the CUSTOM-DATA runtime property

	protected ProcedureObject eventProc;

	private ProcedureObject afterProc;

	private ProcedureObject beforeProc;

	private ProcedureObject exceptionProc;

	private boolean noTab;

	private CobValue cobolComponentPicture;

	private ICobolVar temporaryPicture;

	String name;

	private Vector vectOffsetLine;

	private int indexInVectOffsetLine = -1;

	private Vector vectOffsetCol;

	private int indexInVectOffsetCol = -1;

	protected boolean isInitialized;

	protected boolean isInitializedVisible0;

	protected boolean loadparams;

	protected ParamVector paramCS;

	protected boolean visibleValue;

	private ParamElementSize sendpParamSize;

	private boolean samelocation;

	private boolean samesize;

	private boolean sameall;

	private String valueoutvisible0;

	private ParamVector paramCSvisible0prop;

	protected boolean inquiregetpropbuffered;

	private BaseGUIControlArray parentArray = null;

	public BaseGUIControl modifyMinHeight(float value) {
		return this;
	}

	public BaseGUIControl modifyMaxHeight(CobolVar value) {
		return modifyMaxHeight((CobValue) value);
	}

	public BaseGUIControl modifyMaxHeight(CobValue value) {
		return this;
	}

	public BaseGUIControl modifyMaxHeight(float value) {
		return this;
	}

	public BaseGUIControl modifyMinWidth(CobolVar value) {
		return modifyMinWidth((CobValue) value);
	}

	public BaseGUIControl modifyMinWidth(CobValue value) {
		return this;
	}

	public BaseGUIControl modifyMinWidth(float value) {
		return this;
	}

	public BaseGUIControl modifyMaxWidth(CobolVar value) {
		return modifyMaxWidth((CobValue) value);
	}

	public BaseGUIControl modifyMaxWidth(CobValue value) {
		return this;
	}

	public BaseGUIControl modifyMaxWidth(float value) {
		return this;
	}

	private int getIdxFont(String stridxfont) {
		// Unknown names fall back to 5, the same index as DEFAULT-FONT. Hyphen and underscore
		// spellings match without regard to case, and a null name throws NullPointerException.
		int idxfont = 5;
		if (stridxfont.equalsIgnoreCase("SMALL-FONT")
				|| stridxfont.equalsIgnoreCase("SMALL_FONT")) {
			idxfont = 3;
		} else if (stridxfont.equalsIgnoreCase("TRADITIONAL-FONT")
				|| stridxfont.equalsIgnoreCase("TRADITIONAL_FONT")) {
			idxfont = 0;
		} else if (stridxfont.equalsIgnoreCase("DEFAULT-FONT")
				|| stridxfont.equalsIgnoreCase("DEFAULT_FONT")) {
			idxfont = 5;
		} else if (stridxfont.equalsIgnoreCase("MEDIUM-FONT")
				|| stridxfont.equalsIgnoreCase("MEDIUM_FONT")) {
			idxfont = 4;
		} else if (stridxfont.equalsIgnoreCase("LARGE-FONT")
				|| stridxfont.equalsIgnoreCase("LARGE_FONT")) {
			idxfont = 2;
		} else if (stridxfont.equalsIgnoreCase("FIXED-FONT")
				|| stridxfont.equalsIgnoreCase("FIXED_FONT")) {
			idxfont = 1;
		}
		return idxfont;
	}

	public BaseGUIControl setFont(String stridxfont) {
		setFont(getIdxFont(stridxfont));
		return this;
	}

	public BaseGUIControl setFont(int idxfont) {
		FontCmp tmpf = FontCmp.getFont(idxfont);
		setFont(tmpf);
		return this;
	}

	public BaseGUIControl addChildScreen(BaseGUIControl ctl) {
		addChildGraphics(ctl);
		return this;
	}

	public BaseGUIControl display(final ParamVector param,
			final boolean displaytime, final boolean forcevisible,
			final boolean sendlocation) {
		try {
			int idxinitializeparam = -1;
			samelocation = false;
			samesize = false;
			sameall = false;
			// Runs once after displayControlVisible0, the first time the control is shown as
			// visible. The cached size parameter from the invisible pass is dropped and the flag
			// cleared.
			if (isInitializedVisible0 && visibleValue) {
				sendpParamSize = null;
				isInitializedVisible0 = false;
			}
			if (controlPeerType != 0
					&& parentWindow != null && isValidRemoteControl()) {
				setLoadParams(true);
				displaysetID();
				if (isTerminalEmulation() || !isInitialized) {
					displaysetStyle();
				}
				if (displaytime) {
					displaysetProp();
				}
				// Terminal accepts are erased on every display, not only at display time.
				if (displaytime || this instanceof CobolGUITerminalAccept) {
					displaysetErase();
				}
				displaysetFont();
				displaysetSize(displaytime);
				if ((sendlocation || changeAtLine) || changeAtColumn) {
					displaysetLocation();
				}
				displaysetBorder();
				displaysetColor();
				// A terminal display outside display time gets its value only when input
				// predisplay is set.
				if (isInputPredisplay()
						|| (displaytime || !(this instanceof CobolGUITerminalDisplay))) {
					displaysetValue(cobolComponentPicture);
				}
				displaysetEnabled();
				controlPeerinitialize();
				idxinitializeparam = paramCS.size();
				displaysetMenu();
				if (isTerminalEmulation() || displaytime) {
					componentDisplayProp();
				}
				displayStyle();
				if (displaytime || forcevisible) {
					controlPeersetVisible(isVisible(), paramCS);
				}
				// Later steps may leave paramCS shorter than the recorded position, so the index
				// is clamped to the current size to stay a valid insertion point.
				if (idxinitializeparam > paramCS.size()) {
					idxinitializeparam = paramCS.size();
				}
				// The marker goes at the position recorded right after controlPeerinitialize, so
				// it separates the parameters queued up to initialization from those added later.
				// It is skipped when paramCS holds at most one element.
				if (paramCS.size() > 1) {
					paramCS.insertElementAt(new ParamVElement(
							(short) 1060),
							idxinitializeparam);
				}
				putControlInfo();
				if (param == null) {
					controlPeerSendParams();
				} else {
					if (this instanceof CobolGUITerminalDisplay) {
						param
								.addElement(new ParamElementVectorTD(
										(short) 1030,
										controlPeerServerIdTerminalDisplay,
										controlPeerServerId, paramCS));
					} else {
						param.addElement(new ParamElementVector(
								(short) 1026,
								controlPeerServerId, paramCS));
					}
				}
				// Parameter loading stays on only while this control's parameters are being built.
				// The temporary picture lasts for a single display.
				setLoadParams(false);
				temporaryPicture = null;
			} else {
				// Controls with no peer type, no window or no valid remote peer send only style,
				// location, visibility and enabling, under the HG id.
				if (param != null) {
					setLoadParams(true);
				}
				samesize = true; // Not to send field size
				displaysetStyle();
				if (displaytime) {
					displaysetErase();
				}
				displaysetLocation();
				if (displaytime || forcevisible) {
					controlPeersetVisible(isVisible(), param);
				}
				displaysetEnabled();
				displayStyle();
				putControlInfo();
				if (param != null) {
					param.addElement(new ParamElementVector(
							(short) 1029, controlPeerServerIdHG,
							paramCS));
				}
			}
		} catch (java.io.IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return this;
	}

	public void displayControlVisible0(final ParamVector param,
			final boolean displaytime) {
		try {
			ParamVector paramCSsave = null;
			isInitializedVisible0 = true;
			loadparams = true;
			displaysetStyle();
			if (displaytime)
			{
				paramCSsave = paramCS;
				if (paramCSvisible0prop == null) {
					paramCSvisible0prop = new ParamVector();
				}
				paramCS = paramCSvisible0prop;
				displaysetProp();
				// The property calls may assign a new vector to paramCS, so it is read back into
				// paramCSvisible0prop before the saved vector is restored. Swapping back first
				// would lose those properties.
				paramCSvisible0prop = paramCS;
				paramCS = paramCSsave;
				displaysetErase();
			}
			displaysetFont();
			displaysetSize();
			displaysetLocation();
			valueoutvisible0 = valuateValue(cobolComponentPicture);
			if (displaytime) {
				paramCSsave = paramCS;
				paramCS = paramCSvisible0prop;
				componentDisplayProp();
				paramCSvisible0prop = paramCS;
				paramCS = paramCSsave;
			}
			displayStyle();
			param.addElement(new ParamElementVector(
					(short) 1026, controlPeerServerId,
					paramCS));
		} catch (java.io.IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
	}

	public BaseGUIControl displayEditor(final ParamVector param) {
		try {
			if (controlPeerType != 0
					&& isValidRemoteControl()) {
				// paramCS is replaced only before first initialization. Later calls add to the
				// existing vector.
				if (!isInitialized) {
					loadparams = true;
					paramCS = new ParamVector();
				}
				displaysetStyle();
				displaysetProp();
				displaysetFont();
				displaysetSize();
				displaysetColor();
				displaysetValue(cobolComponentPicture);
				displaysetEnabled();
				controlPeerinitialize();
				paramCS.addElement(new ParamVElement(
						(short) 1060));
				componentDisplayProp();
				displayStyle();
				if (param == null) {
					controlPeerSendParams();
				} else {
					param.addElement(new ParamElementVector(
							(short) 1026,
							controlPeerServerId, paramCS));
				}
			}
		} catch (java.io.IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return this;
	}

	public void setParentToolBar(final DisplayToolBar cs) {
		parentToolBar = cs;
		if (cs != null && isValidRemoteControl()) {
			try {
				controlPeersetParentToolbar(cs.getTheObjectId());
			} catch (java.io.IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		// The window always follows the toolbar, and a null toolbar clears it.
		if (cs != null) {
			parentWindow = cs.getParentWindow();
		} else {
			parentWindow = null;
		}
	}

	public void setParentWindow(final DisplayWindow cs) {
		parentWindow = cs;
		if (isValidRemoteControl()
				|| controlPeerType == 0) {
			// A null window is sent to the peer as id -1.
			if (cs != null) {
				controlPeersetParentWindow(cs.getTheObjectId());
			} else {
				controlPeersetParentWindow(-1);
			}
		}
	}

	public DisplayWindow getParentWindow() {
		return parentWindow;
	}

	public BaseGUIWindow getParentBGW() {
		if (parentToolBar != null) {
			return parentToolBar;
		}
		return parentWindow;
	}

	public int getParentWindowId() {
		int Return = -1;
		if (parentWindow != null) {
			Return = parentWindow.getTheObjectId();
		}
		return Return;
	}

	public void setParentControl(BaseGUIControl cs) {
		setParentControl(cs, -1, null);
	}

	public void setParentControl(BaseGUIControl cs, ParamVector param) {
		setParentControl(cs, -1, param);
	}

	public void setParentControl(BaseGUIControl cs, int idx,
			ParamVector param) {
		parentControl = cs;
		indexInParentControl = -1;
		if (parentControl != null) {
			// Clones keep the offset vectors and parent flags of their source. Only originals
			// share the parent's vectors and record their start positions in them.
			if (!isClone()) {
				vectOffsetLine = parentControl.getvectOffsetLine();
				vectOffsetCol = parentControl.getvectOffsetCol();
				indexInVectOffsetLine = vectOffsetLine.size();
				indexInVectOffsetCol = vectOffsetCol.size();
				if (!isTerminalEmulation()
						&& getComponentType() > 0
						&& !parentControl.getContainsChildCTRL()) {
					parentControl.setContainsChildCTRL(true);
				}
				if (isTerminalEmulation() && !parentControl.getContainsChildTE()) {
					parentControl.setContainsChildTE(true);
				}
				if (getComponentType() == 22
						&& !parentControl.getContainsChildJB()) {
					parentControl.setContainsChildJB(true);
				}
			}
			// With a known predecessor the control is inserted in place, and the returned index is
			// passed to the peer. Otherwise it is appended and the index stays -1.
			if (previousBGC != null) {
				indexInParentControl = parentControl.addChildGraphics(
						previousBGC, this);
			} else {
				parentControl.addChildGraphics(this);
			}
			if (param != null) {
				controlpeersetParentControl(indexInParentControl, param);
			}
			// Before and after procedures are inherited from the parent only when the control has
			// none of its own.
			if (afterProc == null) {
				afterProc = cs.afterProc;
			}
			if (beforeProc == null) {
				beforeProc = cs.beforeProc;
			}
		} else if (!isClone()) {
			// Vectors must not be null
			if (vectOffsetLine == null) {
				vectOffsetLine = new Vector();
			}
			if (vectOffsetCol == null) {
				vectOffsetCol = new Vector();
			}
		}
	}

	protected void controlpeersetParentControl(final int idxclient,
			final ParamVector param) {
		if (this instanceof CobolGUITerminalDisplay) {
			return;
		}
		int parent = -1;
		if (parentControl != null) {
			parent = parentControl.getControlPeerServerId();
			// A parent of component type 0 with no server id is addressed by its HG id. Type 0
			// children are likewise sent by HG id.
			if (parent == 0
					&& parentControl.getComponentType() == 0) {
				parent = parentControl.getControlPeerServerIdHG();
			}
		}
		int child = 0;
		if (getComponentType() == 0) {
			// Put id hg
			child = getControlPeerServerIdHG();
		} else {
			child = controlPeerServerId;
		}
		if (param != null) {
			// With a client index the peer receives the pair [index, child]. Otherwise only the
			// child id is sent.
			if (idxclient >= 0) {
				final int[] arrayint = new int[2];
				arrayint[0] = idxclient;
				arrayint[1] = child;
				param
						.addElement(new ParamElementIntArrayInt(
								(short) 1050, parent,
								arrayint));
			} else {
				param.addElement(new ParamElementIntInt(
						(short) 1050, parent, child));
			}
		}
		if (idxclient >= 0) {
			addToParamCS(new ParamElementIntInt(
					(short) 1050, (short) idxclient,
					parent));
		} else {
			addToParamCS(new ParamElementInt((short) 1050,
					parent));
		}
	}

	public void deleteParentControl() {
		if (parentControl != null) {
			parentControl.deleteChildGraphics(this);
		}
	}

	public BaseGUIControl getParentControl() {
		return parentControl;
	}

	@Override
	public Navigable getParentControlNV() {
		return parentControl;
	}

	public BaseGUIControl getParentTerminalControl() {
		BaseGUIControl Return = getParentControl();
		// Terminal emulation controls detached from their parent still report the original parent.
		if (Return == null && isTerminalEmulation()) {
			Return = parentControlOrig;
		}
		return Return;
	}

	protected int addChildGraphics(final Object previousBGC, final BaseGUIControl ctl) {
		int Return = 0;
		int tmpIndex = 0;
		int tdcount = 0;
		if (childGraphics == null) {
			childGraphics = new LocLinkedList();
		}
		if (!childGraphics.contains(ctl)) {
			synchronized (childGraphics) {
				// When previousBGC is this control's own clone source, the scan is skipped and the
				// control goes first, at index 0.
				if (getCloneSource() != previousBGC) {
					final ListIterator ctlLI = childGraphics.listIterator(0);
					while (ctlLI.hasNext()) {
						tmpIndex++;
						final BaseGUIControl ctltemp = (BaseGUIControl) ctlLI
								.next();
						// Terminal displays are matched by identity, other children by their clone
						// source. Because tmpIndex is incremented before the break, the new
						// control lands just after the matched child.
						if (ctltemp instanceof CobolGUITerminalDisplay) {
							tdcount++; // Count terminal displays
							if (ctltemp == previousBGC) {
								break;
							}
						} else {
							if (!(ctltemp.controlPeerServerIdHG == 0
									&& ctltemp.controlPeerServerId == 0 && ctltemp.controlPeerServerIdTerminalDisplay == 0)) {
								Return++;
							}
							if (ctltemp.getCloneSource() == previousBGC) {
								break;
							}
						}
					}
				}
				// Returns -1 when every child was counted, i.e. the scan ran to the end without a
				// match. Example: children [A with ids set, a terminal display], no match:
				// tmpIndex 2, Return 1, tdcount 1, and 1 + 1 == 2 gives -1. A child whose three
				// ids are all zero is not counted, so the sum then stays below the size.
				if (tdcount + Return == childGraphics.size()) {
					Return = -1;
				}
				childGraphics.add(tmpIndex, ctl);
			}
		}
		return Return;
	}

	protected void addChildGraphics(final BaseGUIControl ctl) {
		if (childGraphics == null) {
			childGraphics = new LocLinkedList();
		}
		if (!childGraphics.contains(ctl)) {
			// The predecessor is recorded only once: the current last child, or this parent when
			// the list is empty. The positioned overload later uses it to find the insertion
			// point.
			if (ctl.previousBGC == null) {
				if (childGraphics.size() > 0) {
					ctl.previousBGC = childGraphics.getLast();
				} else {
					ctl.previousBGC = this;
				}
			}
			synchronized (childGraphics) {
				childGraphics.addLast(ctl);
			}
		}
	}

	protected void deleteChildGraphics(final BaseGUIControl ctl) {
		if (childGraphics != null) {
			if (childGraphics.contains(ctl)) {
				synchronized (childGraphics) {
					childGraphics.remove(ctl);
				}
			}
		}
	}

	public boolean hasProc(CobolRecordAccept cra) {
		boolean Return = false;
		if (cra.isEvent() && eventProc != null) {
			Return = true;
		} else if ((cra.isException() || cra.getExceptionGenerated())
				&& exceptionProc != null) {
			Return = true;
		}
		// A self-act control defers to the control the accept came from, never to itself, so the
		// check cannot recurse on the same control.
		if (!Return && isSelfAct() && cra.getControlFROM() != null
				&& cra.getControlFROM() != this) {
			Return = cra.getControlFROM().hasProc(cra);
		}
		return Return;
	}

	public boolean hasProc(CobolAcceptEvent evt) {
		CobolRecordAccept cra = evt.getAcceptStatus();
		return hasProc(cra);
	}

	public void setIndex(int idx) {
		index = idx;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public boolean getNoTab() {
		// Style bit 0x10000000 also excludes the control from tabbing.
		return noTab || ((getStyleType() & 0x10000000) == 0x10000000);
	}

	@Override
	public boolean getNoGroupTab() {
		return false;
	}

	public BaseGUIControl getTransferFocusBackward(BaseGUIControl init,
			BaseGUIControl parent, boolean loop, boolean wrap, boolean vk_tab,
			boolean forceActiveAccept) {
		return (BaseGUIControl) ScreenUtility.stgetTransferFocusBackward(
				this, init, parent, loop, wrap, vk_tab, forceActiveAccept);
	}

	public BaseGUIControl getActiveFocus() {
		// Requires a parent window, or a NullPointerException is thrown. The two methods below
		// have the same requirement.
		return parentWindow.getActiveControl();
	}

	public boolean getCmdGotoSucceded() {
		return parentWindow.cmdGotoSucceded;
	}

	public void setCmdGotoSucceded(final boolean succeeded) {
		parentWindow.cmdGotoSucceded = succeeded;
	}

	@Override
	public String toString() {
		return "class = " + getClass().getName() + ", name = " + name;
	}

	public BaseGUIControl getPropLength(final CobolVar key, final CobolVar value) {
		return getPropLength((CobValue) key, (CobValue) value);
	}

	public BaseGUIControl getPropLength(final CobValue key, final CobValue value) {
		lastPropLength = value;
		return this;
	}

	public BaseGUIControl getPropLength(final String key, final CobolVar value) {
		return getPropLength(key, (CobValue) value);
	}

	public BaseGUIControl getPropLength(final String key, final CobValue value) {
		lastPropLength = value;
		return this;
	}

	public BaseGUIControl getProp(final CobolVar key, final CobolVar value) {
		return getProp((ICobolVar) key, (ICobolVar) value);
	}

	public BaseGUIControl getProp(final ICobolVar key, final ICobolVar value) {
		String keyStr = key.toString();
		int propId = -1;
		try {
			// A numeric key is turned into a property name. Any other text is used as the name
			// itself, and "-1" is also treated as a name.
			propId = Integer.parseInt(keyStr);
		} catch (NumberFormatException e) {
			// Not a numeric id: the key is used as a property name
		}
		if (propId == -1) {
			getProp(keyStr, value);
		} else {
			keyStr = getPropName(propId);
			getProp(keyStr, value);
		}
		return this;
	}

	public BaseGUIControl getProp(final String key, final CobolVar value) {
		BaseGUIControl Return = null;
		inquiregetpropbuffered = false;
		Return = getProp(key, (ICobolVar) value);
		lastPropLength = null;
		return Return;
	}

	protected void setVarGetProp(String prop, byte[] bytes, ICobolVar value, int key, boolean length,
			ICobolVar lenCV) {
		if (!length) {
			INumericVar tmp = null;
			// Key 115 is taken from raw bytes when they are given. An edited numeric picture
			// parses them with its decimal point and currency character.
			if (bytes != null && key == 115) {
				if (value instanceof IPicNumEdit) {
					String p = new String((byte[]) bytes);
					tmp = Functions.numValC(p, value.isDecimalPointComma(), ((IPicNumEdit) value).getCurrencyChar());
					((IPicNumEdit) value).set(tmp.num());
				} else {
					value.set((byte[]) bytes);
				}
			} else if (prop != null) {
				if (value instanceof INumericVar) {
					tmp = Functions.numVal(prop, value.isDecimalPointComma());
					((INumericVar) value).set(tmp.num());
				} else if (value instanceof IPicNumEdit) {
					tmp = Functions.numValC(prop, value.isDecimalPointComma(), ((IPicNumEdit) value).getCurrencyChar());
					((IPicNumEdit) value).set(tmp.num());
				} else {
					if (lenCV != null) {
						// The length variable gets the shorter of the target size and the property
						// length. Example: a 10-character field with "ABC" gives 3, and a
						// 15-character property gives 10.
						int len = value.ieval().getLength() < prop.length() ? value.ieval().getLength() : prop.length();
						lenCV.ieval().set(len);
					}
					value.set(prop);
				}
			}
		} else {
			// value receives the length of the property
			if (prop != null) {
				value.ieval().set(prop.length());
			} else {
				// In length mode a null property zeroes the value only for key 81. Other keys
				// leave it unchanged.
				if (key == 81) {
					value.ieval().set(0);
				}
			}
		}
	}

	public BaseGUIControl getProp(final String strKey, final ICobolVar value) {
		inquiregetpropbuffered = false;
		String prop = getProp(strKey, value, false);
		// When the peer marks the inquiry as buffered, the value is not copied here. Keys unknown
		// to ParamsValues leave the value untouched.
		if (!inquiregetpropbuffered) {
			Integer key = ParamsValues.getParamValue(strKey);
			if (key != null) {
				setVarGetProp(prop, null, value, key, false, null);
			}
		}
		lastPropLength = null;
		return this;
	}

	public String getProp(final String strKey, final ICobolVar value, final boolean length) {
		String Return = "0";
		// CUSTOM-DATA is read from the clone source when there is one, so every clone reports the
		// source's data. Default result is "0".
		if (strKey.equals("CUSTOM-DATA")) {
			BaseGUIControl cs = getCloneSource();
			BaseGUIControl bgc = (cs != null ? cs : this);
			if (bgc.customData != null) {
				Return = bgc.customData;
			}
		} else {
			try {
				Integer iparam = ParamsValues.getParamValue(strKey);
				if (iparam != null) {
					Return = controlPeergetProp(iparam.intValue(), value, length);
				}
			} catch (java.io.IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		return Return;
	}

	public boolean isAncestorOf(final BaseGUIControl ctl) {
		BaseGUIControl bgc;
		// The walk starts at ctl's parent, so a control is never its own ancestor.
		for (bgc = ctl.parentControl; bgc != null && bgc != this; bgc = bgc.parentControl) {
		}
		return bgc == this;
	}

	public boolean isDescendantOf(final BaseGUIControl ctl) {
		return ctl.isAncestorOf(this);
	}

	public boolean isClone() {
		return isclone;
	}

	public boolean isDisplayed() {
		return getLastClone() != null;
	}

	public BaseGUIControl getLastClone() {
		return lastClone;
	}

	public BaseGUIControl getCloneSource() {
		return bgcCloneSource;
	}

	public int getOperationTime() {
		return operationTime;
	}

	public BaseGUIControl atEdit(int idx) {
		return at(idx);
	}

	public BaseGUIControl atEdit(int[] idxs) {
		return at(idxs);
	}

	public BaseGUIControl at(int idx) {
		BaseGUIControl Return = null;
		// An element of the parent array wins. Without an array, or when the element is null, the
		// lookup falls back to atYX.
		if (parentArray != null) {
			Return = (BaseGUIControl) (parentArray.getElement(idx));
			if (Return != null) {
				return Return;
			}
		}
		Return = atYX(idx);
		return Return;
	}

}
