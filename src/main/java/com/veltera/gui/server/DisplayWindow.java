/*
 * Keeps the server-side model of a GUI window that stands for a peer on the client. It tracks the
 * window's child controls, tool bars, sub-windows and child windows, and turns display, erase,
 * focus and destroy requests into direct peer calls or into elements queued in the window's
 * ParamVector. That vector is later sent, or enqueued through the environment. initW links the
 * window to its parent chain and the environment and creates the peer unless isOptNew is set; in
 * that case componentendDisplay creates the peer together with the queued params. Client events
 * come in through fireevent and windowEvent, become CobolRecordAccept records, and wait on
 * eventStack for getEvent or getEventAnswerAction. destroy tears the tree down children first and
 * wakes any thread still waiting on a queued record.
 */
package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementGeneric;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class DisplayWindow extends BaseGUIWindow implements Constants, MonitorFinalize {
	/**
	 * True until display() has made its first full pass (cell, color, size, location, popup menu,
	 * visibility). origcomponentsetAtLocation reads it to fall back to the default location only
	 * on that first pass.
	 */
	private boolean firstDisplay = true;
	/**
	 * Cleared by the first resetScreenEnv call.
	 */
	private boolean firstAccept = true; 
	private LayoutCmp layoutManager;
	boolean cmdGotoSucceded;

	protected boolean isModal;
	protected boolean linkToThread;
	protected FontCmp controlFont;
	protected boolean systemMenu;
	protected boolean autoResize;
	/**
	 * Size and line limits; minLines and maxLines are replaced through componentsetMinLines and
	 * componentsetMaxLines.
	 */
	protected int minSize = 1;
	protected int maxSize = 132;
	protected int minLines = 1;
	protected int maxLines = 50;

	float locAtLine;
	float locAtColumn;
	/**
	 * Set by componentsetAtLine and componentsetAtColumn. Both location methods send a position
	 * only while this or changeScreenLC is set, and clear both afterwards.
	 */
	boolean changeLocation = true;
	protected boolean autoMinimize;
	protected boolean titleBar;
	protected boolean userColors;
	protected String popupArea;
	protected boolean controlsUncropped;

	/**
	 * The four child lists are created in initW and set to null by clear(). Code that walks or
	 * changes a list locks the list object itself.
	 */
	protected int handle;
	protected int style;
	protected LocLinkedList childGraphics;
	protected LocLinkedList childWindow;
	protected LocLinkedList childToolBar;
	protected LocLinkedList childSubWindow;

	/**
	 * Last state sent through setActiveWindow; windowEvent reads it for event 205 to report a
	 * window that is not active.
	 */
	private boolean activeWindow = true;

	protected boolean current;
	protected SubWindow currentSW;
	int controlValueIdx = 1;

	/**
	 * Makes manageBeforeEvent run the environment's before-event handling only once per accept.
	 * resetScreenEnv and setBeginAccept arm it again.
	 */
	private boolean beginAccept = true;
	BaseGUIControl firstControl;

	/**
	 * Preferred first control. setFirstControl reuses it when it belongs to the same level-01 item
	 * as the accepted group.
	 */
	BaseGUIControl firstControlCursor;

	/**
	 * Control the window believes owns the focus; set through requestFocus, setActiveControl and
	 * setNewControlFocused, and cleared when that control leaves the window.
	 */
	private BaseGUIControl currentFocus;

	/**
	 * The environment's current window at the time this one was built. It serves as the location
	 * reference when there is no parent.
	 */
	private DisplayWindow exCurrentWindow;

	private ICobolVar controlKey;
	private int controlKeyVal;
	protected CobolGUIMenu menubar;
	/**
	 * Mnemonic letters gathered from labels and frames since the last input field was added.
	 * addChildGraphics hands them to the next input field.
	 */
	private List lastMnemonicChar = new ArrayList();
	/**
	 * Pixel width of the window decoration, saved by returnpwsize and subtracted in getColumns.
	 */
	private float insetsColumns;

	/**
	 * FIFO of records waiting for the accept loop. destroy answers every entry, and clear() sets
	 * the field to null.
	 */
	private Vector eventStack = new Vector();

	private int eventActionOfEventStatus;

	/**
	 * Quit mode read by windowEvent, finishCloseCmd and isCloseWithException for main windows.
	 */
	private int quitModeValue;
	/**
	 * Record a thread waits on; destroy wakes that thread if the record still expects a response.
	 */
	private CobolRecordAccept waitingCra;
	private Vector ancestorWindows; // ancestors of this window, nearest first
	/**
	 * Thread that built the window; haveSameControlThread and event 205 handling compare windows
	 * by it.
	 */
	private Thread windowControlThread;

	private boolean waitaction;
	/**
	 * Timeout for the next accept, -1 meaning none; startTimer resets it after one use unless
	 * repeats are configured.
	 */
	long acceptTimeout = -1;
	private boolean execExcProc;
	int acceptMouseFlags = -1;
	private Monitor wmonitor;
	/**
	 * Destroy stack this window gave to its monitor; destroy compares it with the monitor's
	 * current one.
	 */
	private CobolAcceptStack casdestroy;
	/**
	 * Terminal-display-only mode: addChildGraphics reports terminal displays as added without
	 * recording them, and cloning swaps terminal accepts for their displays.
	 */
	boolean createonlyTD;
	/**
	 * Created only when setType receives NOTIFICATION; fireevent waits and notifies on it.
	 */
	private Object notificationLock;

	/**
	 * Drops references to children, focus, menus and the event queue, then lets the base class
	 * clear its own state. destroy() calls this last, so later reads of these fields see null.
	 */
	@Override
	protected void clear() {
        controlFont = null;
        childGraphics = null;
        childWindow = null;
        childToolBar = null;
        childSubWindow = null;
        currentSW = null;
        firstControl = null;
        setActiveControl(null);
        exCurrentWindow = null;
        controlKey = null;
        menubar = null;
        eventStack = null;
        ancestorWindows = null;
		super.clear();
	}

	/**
	 * Maps a window type name, ignoring case, to a number: POPUP 1, INDEPENDENT 2, INITIAL 3,
	 * TOOL-BAR 4, FLOATING 5, STANDARD 6, DOCKING 7, DOCKABLE 8, MDI-PARENT 9, MDI-CHILD 10,
	 * NOTIFICATION 11, and -1 for any other name. Every call resets the notification lock, and
	 * only NOTIFICATION creates a new one.
	 */
	public int setType(String t) {
		notificationLock = null;
		if (t.equalsIgnoreCase("POPUP")) {
			return 1;
		} else if (t.equalsIgnoreCase("INDEPENDENT")) {
			return 2;
		} else if (t.equalsIgnoreCase("INITIAL")) {
			return 3;
		} else if (t.equalsIgnoreCase("TOOL-BAR")) {
			return 4;
		} else if (t.equalsIgnoreCase("FLOATING")) {
            return 5;
		} else if (t.equalsIgnoreCase("STANDARD")) {
			return 6;
		} else if (t.equalsIgnoreCase("DOCKING")) {
			return 7;
		} else if (t.equalsIgnoreCase("DOCKABLE")) {
            return 8;
		} else if (t.equalsIgnoreCase("MDI-PARENT")) {
			return 9;
		} else if (t.equalsIgnoreCase("MDI-CHILD")) {
			return 10;
		} else if (t.equalsIgnoreCase("NOTIFICATION")) {
			notificationLock = new Object();
			return 11;
		}
		return -1;
	}

	/**
	 * True for STANDARD, DOCKING, DOCKABLE, MDI-PARENT, MDI-CHILD and NOTIFICATION. These skip
	 * evalColorMap in setInitialColor and displaysetColor.
	 */
	public boolean isStandard() {
		switch (type) {
		case 6:
        case 7:
        case 8:
        case 9:
		case 10:
        case 11:
			return true;
		default:
			return false;
		}
	}

	/**
	 * True for STANDARD, DOCKING, MDI-PARENT and INITIAL; the quit mode applies only to these
	 * windows.
	 */
	public boolean isMain() {
		switch (type) {
		case 6:
        case 7:
        case 9:
		case 3:
			return true;
		default:
			return false;
		}
	}

	public boolean isInitial() {
		return type == 3;
	}

	public boolean isIndependent() {
		return type == 2;
	}

	public boolean isDocking() {
		return type == 7;
	}

	public boolean isDockable() {
		return type == 8;
	}

	public boolean isMDIParent() {
		return type == 9;
	}

	public boolean isMDIChild() {
		return type == 10;
	}

	public boolean isNotification() {
		return type == 11;
	}

	/**
	 * Only root windows get initial colors here; initW copies a child's colors from its parent
	 * instead.
	 */
	private void setInitialColor(boolean stdWin) {
		if (parentWnd == null) {
			if (!stdWin) {
				evalColorMap();
			}
			// The background intensity setting: 1 selects a low background, and 2 or any other
			// value a high one, so the default 0 also gives high.
			switch (Config.getProperty("veltera.background_intensity", 0)) {
			case 1:
				setBackHigh(false);
				break;
			case 2:
				setBackHigh(true);
				break;
			default:
				setBackHigh(true);
				break;
			}
		}
	}

	/**
	 * Builds the window on the calling thread. It records that thread and its monitor, takes the
	 * environment from the parent when there is one, and starts as modal. An IOException from the
	 * peer goes to ScreenUtility.handleIOException, and every step after the failing call is
	 * skipped.
	 */
	private void initW(CobolGUIEnvironment envCbl, BaseGUIWindow btl, String t) {
		try {

			windowControlThread = Thread.currentThread();
			wmonitor = Factory.getCurrentMonitor();

			type = setType(t);
			autoMinimize = false;
			titleBar = false;
			systemMenu = false;
			userColors = true;
			isModal = true;

			if (btl == null) {
				env = envCbl;
			} else {
				env = ((DisplayWindow) btl).getEnviroment();
			}

			parentWnd = (DisplayWindow) btl;
			DisplayWindow actWnd = env.getThreadActiveWindow();

            // A destroyed active window is ignored, so it neither becomes the parent nor blocks
            // creation under the modal rule below.
            if (actWnd != null && actWnd.isDestroyed()) {
                actWnd = null;
            }
			// Without an explicit parent, the thread's live active window becomes the parent.
			if (parentWnd == null) {
				parentWnd = actWnd;
			}

			// a modal active window only accepts children of its own
			if (actWnd != null && actWnd.isModal && parentWnd != actWnd) {
				throw new VelteraRuntimeException(19,
						": parent window must be the active window");
			}

			FontCmp initialFont = null;
			// Built once, nearest first: for parent A whose own parent is B this holds [A, B].
			// getNextCurrentWindow later walks it for the first survivor.
			ancestorWindows = new Vector();
			if (parentWnd != null) {
				for (DisplayWindow d = parentWnd; d != null; d = d.getParentWnd()) {
					ancestorWindows.addElement(d);
				}

				// Registering with the parent lets the parent's destroy reach this window; a
				// NOTIFICATION parent does not record it.
				parentWnd.addChildWindow(this);
				setForeground(parentWnd.getForeground());
				setBackground(parentWnd.getBackground());
				setHighlight(parentWnd.getForeHighlight());
				setBackHigh(parentWnd.getBackHighlight());

				initialFont = parentWnd.getFont();
			} else {
				boolean stdWin = isStandard();
				setStandard(stdWin);
				setInitialColor(stdWin);
				// Root windows start with the fixed font; children inherit their parent's font
				// above.
				initialFont = FontCmp.getFont("FIXED-FONT");
			}
			controlFont = env.getDefaultFont();

			gf = ScreenUtility.getGuiFactory();

			// With isOptNew no peer exists yet. componentendDisplay creates it with the queued
			// params, so controlPeer stays null until then.
			if (!isOptNew()) {
				// The peer is created under the parent's object id, or -1 for a root window.
				controlPeer = gf.getDisplayWindow(events, type, (parentWnd != null) ? parentWnd.getTheObjectId() : -1);
				setTheObjectId(controlPeer.getTheObjectId());
				env.addWindow(this);
			}

			setFont(initialFont);
			// Recorded before this window is made current at the end, so it still holds the
			// previous current window.
			exCurrentWindow = env.getCurrentWindow();

			// Only POPUP, TOOL-BAR, FLOATING and unknown types stay modal. Standard types also get
			// user colors and auto-minimize, which DOCKABLE and MDI-CHILD do not get.
			if (isInitial()) {
				isModal = false;
			} else if (isIndependent()) {
				isModal = false;
			} else if (isStandard()) {
				isModal = false;
                /* not available for dockable and mdi_child */
                if (!isDockable() && !isMDIChild()) {
                    setAutoMinimize(true);
                }
                setUserColors(true);
			}
			current = true;
			childGraphics = new LocLinkedList();
			childWindow = new LocLinkedList();
			childToolBar = new LocLinkedList();
			childSubWindow = new LocLinkedList();

			// Deferred windows are registered as current and active in componentendDisplay
			// instead.
			if (!isOptNew()) {
				env.setCurrentWindow(this);
				env.setActiveWindow(this, false);
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	public DisplayWindow() {
	}

	/**
	 * Creates the param vector that window changes are queued into, then runs the shared setup.
	 */
	public DisplayWindow(CobolGUIEnvironment envCbl, BaseGUIWindow btl, String t) {
		this();
		paramCSWindow = new ParamVector();
		initW(envCbl, btl, t);
	}

	/**
	 * True for STANDARD and INITIAL windows only.
	 */
	public boolean isMainApplicationWindow() {
		return type == 6 || type == 3;
	}

	/**
	 * A positive quit mode turns closing a main window into a record carrying that value, and -2
	 * makes windowEvent return null for it. Both make finishCloseCmd return null instead of
	 * destroying the environment.
	 */
	public void setQuitMode(int value) {
		quitModeValue = value;
	}

	public int getQuitMode() {
		return quitModeValue;
	}

	/**
	 * With a live peer the font id is sent at once. A deferred window sends the id only for an
	 * initialized font; otherwise it queues the font's name, style, size and cell size as element
	 * 2071.
	 */
	@Override
	void componentsetFont() {
		FontCmp f = getFont();
		try {
			if (controlPeer != null) {
				controlPeersetFont(f.getFontId(false));
			} else if (isOptNew() && paramCSWindow != null && f != null) {
				if (f.isInitialized()) {
					controlPeersetFont(f.getFontId(false));
				} else {
					paramCSWindow.add(new ParamElementFont((short) 2071, 0, f.getName(), f.getStyle(), f
							.getSize(), f.getCellWidth(), f.getCellHeight(), false));
				}
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	/**
	 * -99999 marks an unset coordinate, which is replaced by the peer's current one. The point is
	 * offset by the reference window's origin, insets and tool bar height unless screen
	 * coordinates were requested. Example: parent at (100, 50) with left inset 4, top inset 30 and
	 * a 20-pixel tool bar, and x=16, y=32, gives (120, 132).
	 */
	private void setLocation(int x, int y) {
		int l = -99999;
		int c = -99999;
		try {
			if (x != -99999 && y != -99999) {
				c = x;
				l = y;
			} else {
				Rectangle myBounds = controlPeer.getMainBounds();
				if (x == -99999) {
					c = myBounds.x;
				} else {
					c = x;
				}
				if (y == -99999) {
					l = myBounds.y;
				} else {
					l = y;
				}
			}
            DisplayWindow rw;
			// location is relative to the parent (or previous current) window
			if (!changeScreenLC && ((rw = parentWnd) != null || (rw = exCurrentWindow) != null)) {
				// A destroyed reference window leaves the position unchanged, but changeLocation
				// is still cleared.
				if (!rw.isDestroyed()) {
					Rectangle rwBounds = rw.controlPeer.getMainBounds();
					Insets is = rw.controlPeer.getInsets();
					controlPeer.setLocation(rwBounds.x + c + is.left, rwBounds.y + l + is.top + rw.getToolBarsHeight());
				}
			} else {
				controlPeer.setLocation(c, l);
			}
			changeLocation = false;
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	/**
	 * Lets the peer choose a default position next to the reference window and stores the result
	 * in screenLine and screenColumn as pixels. With neither a parent nor a previous window
	 * nothing happens.
	 */
	private void setDefaultLocation() throws IOException {
        DisplayWindow rw;

		if ((rw = parentWnd) != null || (rw = exCurrentWindow) != null) {
			controlPeer.setDefaultLocation(rw.getTheObjectId());
			Rectangle mainBounds = controlPeer.getMainBounds();

			screenLine = mainBounds.y;
			screenColumn = mainBounds.x;
		}
	}

	/**
	 * Returns null if the peer call fails.
	 */
	Rectangle componentgetSize() {
		Rectangle result = null;
		try {
			result = controlPeer.getMainBounds();
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}

		return result;
	}

	@Override
	public BaseGUIWindow getLines(CobolVar nc) {
		return getLines((ICobolVar) nc);
	}

	/**
	 * Stores the height of the window in lines into nc.
	 * @param nc a variable where the result will be stored.
	 * @return the window itself.	 
	 */
	@Override
	public BaseGUIWindow getLines(ICobolVar nc) {
		Rectangle rect = null;
		try {
			rect = controlPeer.getBounds();
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		// Only a resizable window measures its live height, dividing by the cell height: 400
		// pixels with 16-pixel cells gives 25 lines. Otherwise, or if the bounds could not be
		// read, the base class value is used.
		if (rect != null && resizable) {
			nc.set(rect.height / getCellHeight());
		} else {
			super.getLines(nc);
		}
		return this;
	}

	@Override
	public BaseGUIWindow getColumns(CobolVar nc) {
		return getColumns((ICobolVar) nc);
	}

	/**
	 * Stores the width of the window in columns into nc.
	 * @param nc a variable where the result will be stored.
	 * @return the window itself.	 
	 */
	@Override
	public BaseGUIWindow getColumns(ICobolVar nc) {
		Rectangle rect = componentgetSize();
		// The decoration width from returnpwsize is taken off first: 660 pixels wide, with 20 of
		// decoration and 8-pixel cells, gives (660-20)/8 = 80 columns.
		if (rect != null) {
			nc.set((rect.width - insetsColumns) / getCellWidth());
		} else {
			super.getColumns(nc);
		}
		return this;
	}

	@Override
	protected void returnpwsize(float ic) {
		insetsColumns = ic;
	}

	@Override
	void componentsetSize(float height, float width) {
		try {
			// The peer takes width first. Only a window without a param vector measures the peer
			// afterwards; the real width minus width times cell width is the decoration width that
			// getColumns subtracts.
			controlPeersetSize(width, height);
			if (paramCSWindow == null) {
				Rectangle rect = controlPeer.getMainBounds();
				returnpwsize(rect.width - getCellWidth() * width);
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	/* makes the children visible and returns the first one able to take the focus */
	protected BaseGUIControl setvisibleChildGraphics(ParamVector param) throws IOException {
		BaseGUIControl result = null;
		synchronized (childGraphics) {
			ListIterator ctlLI = childGraphics.listIterator(0);
			BaseGUIControl ctl;
			while (ctlLI.hasNext()) {
				ctl = (BaseGUIControl) ctlLI.next();
				// Groups (component type 0) are neither shown nor returned. Controls in an
				// inactive sub-window are not shown but can still be chosen. The first enabled,
				// visible, unprotected input field in list order is the result.
				if (ctl.getComponentType() != 0) {
					if (ctl.getParentSW() == null
							|| (ctl.getParentSW() != null && ctl.getParentSW().getActive())) {
						ctl.displaysetVisible(param);
					}
					if (result == null &&
							ctl.isInputField() && ctl.controlPeerisEnabled() && ctl.controlPeerisVisible()
							&& !ctl.isProtectedField()) {
						result = ctl;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Queues an erase of the rectangle as element 2037 holding 3 followed by start column, start
	 * line, end column and end line. Without a param vector nothing is queued.
	 */
	void eraseArea(int startCol, int startLin, int endCol, int endLin) {
		eraseArea(startCol, startLin, endCol, endLin, paramCSWindow);
	}

	void eraseArea(int startCol, int startLin, int endCol, int endLin, ParamVector param) {
		if (param != null) {
			int[] iarray = new int[5];
			iarray[0] = 3;
			iarray[1] = startCol;
			iarray[2] = startLin;
			iarray[3] = endCol;
			iarray[4] = endLin;
			param.add(new ParamElementArrayInt((short) 2037, iarray));
		}
	}

	public LocLinkedList getChildGraphics() {
		return childGraphics;
	}

	public BaseGUIControl getActiveControl() {
		return currentFocus;
	}

	public synchronized void setActiveControl(BaseGUIControl bgc) {
		currentFocus = bgc;
	}

	/**
	 * A control new to the window joins the current sub-window, if there is one. A control already
	 * in the window moves to the current sub-window when it belonged to another one.
	 */
	protected void addChildToSWGraphics(BaseGUIControl ctl) {
		if (!childGraphics.contains(ctl)) {
            if (currentSW != null) {
                ctl.setParentSW(currentSW);
                currentSW.addChildGraphics(ctl);
            }
		} else if (currentSW != null && ctl.getParentSW() != null && ctl.getParentSW() != currentSW) {
            // move the control to the current sub-window
            ctl.getParentSW().deleteChildGraphics(ctl);
			currentSW.addChildGraphics(ctl);
			ctl.setParentSW(currentSW);
		}
	}

    public boolean containsChildGraphics(BaseGUIControl ctl) {
        return childGraphics.contains(ctl);
    }

	/**
	 * Returns true when the caller must attach the control to its window or parent container: for
	 * valid remote controls, for groups, and for a terminal emulation control the window already
	 * holds. In terminal-display-only mode a terminal display is reported as added without being
	 * recorded.
	 */
	protected boolean addChildGraphics(BaseGUIControl ctl, ParamVector param) throws IOException {
		boolean result = false;
		if (createonlyTD && ctl instanceof CobolGUITerminalDisplay) {
			return true;
		}
		if (!childGraphics.contains(ctl)) {

			// labels and frames collect mnemonic letters for the next input field
			if ((ctl instanceof CobolGUILabel && !((CobolGUILabel) ctl).noKeyLetter) || ctl instanceof CobolGUIFrame) {
				ICobolVar titleCV = ctl.getTitleCV();
				String t = titleCV != null ? titleCV.toString() : ctl.title;
				if (t != null) {
					StringBuffer sb = new StringBuffer(t);
					// The letter is taken at the mnemonic index found in the title, and a title
					// without one adds nothing. A control without any title uses the first letter
					// of its key.
					int idx = ScreenUtility.getMnemonicIdx(sb);
					if (idx >= 0) {
						lastMnemonicChar.add(new Character(sb.charAt(idx)));
					}
				} else if ((t = ctl.getKey()) != null && t.length() > 0) {
					lastMnemonicChar.add(new Character(t.charAt(0)));
				}
			} else if (ctl.isInputField()) {
				String t = null;
				if ((t = ctl.getKey()) != null && t.length() > 0) {
					ctl.setLabelFor(ctl, new char[] { t.charAt(0) }, param);
				} else if (!lastMnemonicChar.isEmpty()) {
					char[] c = new char[lastMnemonicChar.size()];
					for (int i = 0; i < c.length; i++) {
						c[i] = ((Character) lastMnemonicChar.get(i)).charValue();
					}
					ctl.setLabelFor(ctl, c, param);
				}
				lastMnemonicChar.clear();
			}

			if (ctl.isValidRemoteControl()) {
				result = true;
			}
			// Only groups and controls that already have a server id are recorded; groups also
			// queue element 2002 with their group server id.
			if (ctl.getComponentType() == 0 || ctl.getControlPeerServerId() > 0) {
				if (ctl.getComponentType() == 0) {
					result = true;
					controlPeeradd(ctl.getControlPeerServerIdHG(), 0, param);
				}
				synchronized (childGraphics) {
					childGraphics.addLast(ctl);
				}
			}
		} else {
			if (ctl instanceof TerminalEmulation && ctl.isValidRemoteControl()) {
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void deleteChildGraphics(BaseGUIControl ctl) throws IOException {
        deleteChildGraphics(ctl, (ParamVector) null);
	}

    /**
     * The list is left untouched once the window is destroyed or cleared. Non-group controls are
     * also taken from their direct parent and the peer, and a removed focus owner clears the
     * focus. The current sub-window is told in every case.
     */
    protected void deleteChildGraphics(BaseGUIControl ctl, ParamVector param) throws IOException {
		if (!destroyed && childGraphics != null && childGraphics.contains(ctl)) {
			synchronized (childGraphics) {
				childGraphics.remove(ctl);
			}
			if (ctl.getComponentType() != 0) {
                removeElemFromWindow(ctl, param);
			}
			if (ctl == currentFocus) {
				setActiveControl(null);
			}
		}

		if (currentSW != null) {
			currentSW.deleteChildGraphics(ctl);
		}
	}

	protected void addChildWindow(BaseGUIWindow ctl) {
		if (type != 11 && !childWindow.contains(ctl)) {
			synchronized (childWindow) {
				childWindow.addLast(ctl);
			}
		}
	}

	protected void deleteChildWindow(BaseGUIWindow ctl) {
        if (childWindow.contains(ctl)) {
			synchronized (childWindow) {
				childWindow.remove(ctl);
			}
		}
	}

	/**
	 * Records the tool bar once and adds its lines to toolBarLines. With a param vector the
	 * addition is queued as element 2052 with the window id; otherwise it goes to the peer
	 * directly.
	 */
	protected void addChildToolBar(DisplayToolBar dtb, ParamVector param, int wId) {
		if (childToolBar != null && !childToolBar.contains(dtb)) {
			synchronized (childToolBar) {
				childToolBar.addLast(dtb);
				try {
					if (param != null) {
						param.add((new ParamElementIntInt((short) 2052, dtb.getTheObjectId(), wId)));
					} else {
						controlPeer.add(dtb.getTheObjectId());
					}
					toolBarLines += dtb.getLines();
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
				}
			}
		}
	}

	protected void deleteChildToolBar(DisplayToolBar dtb) {
		deleteChildToolBar(dtb, null, -1);
	}

	/**
	 * Only buffered window types queue the removal; other types call the peer directly even when a
	 * param vector is given. toolBarLines drops by the bar's lines.
	 */
	protected void deleteChildToolBar(DisplayToolBar dtb, ParamVector param, int wId) {
		if (childToolBar != null && childToolBar.contains(dtb)) {
			synchronized (childToolBar) {
				childToolBar.remove(dtb);
				try {
                    if (isBufferedWindowType() && param != null) {
						param.add(new ParamElementIntInt((short) 2067, dtb.getTheObjectId(), wId));
					} else {
						controlPeer.remove(dtb.getTheObjectId());
					}
					toolBarLines -= dtb.getLines();
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
				}
			}
		}
	}

	public float getToolBarLines() {
		return toolBarLines;
	}

	/**
	 * The added sub-window becomes current, so controls added afterwards go into it through
	 * addChildToSWGraphics.
	 */
	public void addChildSubWindow(BaseGUIWindow ctl, ParamVector param) {
		if (childSubWindow != null && !childSubWindow.contains(ctl)) {
			synchronized (childSubWindow) {
				childSubWindow.addLast(ctl);
				try {
					controlPeer.add(ctl.getTheObjectId());
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
				}
			}
			currentSW = (SubWindow) ctl;
		}
	}

	/**
	 * Closes the sub-window on the peer, then makes its parent sub-window current and active
	 * again; with no parent sub-window, currentSW becomes null.
	 */
	public void deleteChildSubWindow(SubWindow ctl, boolean nd) {
		if (childSubWindow != null && childSubWindow.contains(ctl)) {
			synchronized (childSubWindow) {
				childSubWindow.remove(ctl);
				try {
					controlPeer.close(ctl.getTheObjectId(), nd);
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
				}
			}

			currentSW = ctl.getParentSW();
			if ((currentSW = ctl.getParentSW()) != null) {
				currentSW.setActive(true);
			}
		}
	}

	protected final DisplayWindow setCurrent() {
		current = true;
		return this;
	}

	protected final boolean isCurrent() {
		return current;
	}

	public final DisplayWindow setActiveWindow(boolean a) {
		return setActiveWindow(a, false);
	}

	/**
	 * With iscmdactive the active state changes without raising the window; only activating
	 * without it calls toFront.
	 */
	public final DisplayWindow setActiveWindow(boolean a, boolean iscmdactive) {
		if (controlPeer != null || isOptNew()) {
			activeWindow = a;
			try {
				controlPeersetActiveWindow(activeWindow);

			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
			if (a && !iscmdactive) {
				toFront();
			}
		}
		return this;
	}

	public CobolGUIEnvironment getEnviroment() {
		return env;
	}

	/**
	 * A window that gains a title bar while it has no title takes the program name, if the
	 * environment has one.
	 */
	@Override
	void componentsetTitleBar(boolean tb) {
		titleBar = tb;
		try {
			controlPeersetTitleBar(tb);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		if (titleBar && getTitle() == null && env.getProgName() != null) {
			setTitle(env.getProgName());
		}
	}

	/**
	 * Turning auto-minimize on also forces a title bar and a system menu; turning it off leaves
	 * both as they are.
	 */
	@Override
	void componentsetAutoMinimize(boolean am) {
		autoMinimize = am;
		if (am) {
			setTitleBar(true);
			systemMenu = true;
		}
	}

	@Override
	void componentsetTitle(String t) {
		try {
			controlPeersetTitle(t);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	void setScreenSize(int size) {
		try {
			controlPeer.setScreenSize(size);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	@Override
	void componentsetBackground(int bg) {
		try {
			controlPeersetBackgroundIdx(bg);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	@Override
	void componentsetForeground(int fg) {
		try {
			controlPeersetForegroundIdx(fg);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	@Override
	void componentsetControlFont(FontCmp f) {
		controlFont = f;
	}

	@Override
	FontCmp componentgetControlFont() {
		return controlFont;
	}

	@Override
	void componentsetAcceptDisplayFont(FontCmp f) {
	}

	@Override
	void componentsetAutoResize(boolean ar) {
		autoResize = ar;
		try {
			controlPeersetAutoResize(ar);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	/**
	 * A param vector means changes are batched, so the location is sent as one element for the
	 * client to resolve. Without one, the position is computed here and sent to the peer.
	 */
	@Override
	void componentsetAtLocation() {
		if (paramCSWindow != null) {
			paramcomponentsetAtLocation();
		} else {
			origcomponentsetAtLocation();
		}
	}

	private void origcomponentsetAtLocation() {
		float l = -99999;
		float c = -99999;
		if (changeScreenLC) {
			l = screenLine;
			c = screenColumn;
		}

		if (changeScreenLC || changeLocation) {
			if (l == -99999 && c == -99999) { // no screen line/column given, use the AT position
				l = getAtLine();
				c = getAtColumn();

				if (l != -99999 || c != -99999) {
					if (l != -99999) {
						l--;
						l *= getCellHeight();
					}
					if (c != -99999) {
						c--;
						c *= getCellWidth();
					}
				}
			}

            if (l == -99999 && c == -99999) {
                if (firstDisplay && screenLine == -99999 && screenColumn == -99999) {
                    try {
                        setDefaultLocation();
                    } catch (IOException ioe) {
                        ScreenUtility.handleIOException(ioe);
                    }
                }
            } else {
                setLocation((int) (Math.rint(c) + addColumns - subColumns), (int) (Math.rint(l) + addLines - subLines));
            }

			changeScreenLC = false;
			changeLocation = false;
		}
	}

	/**
	 * Packs every input of the location calculation into element 2030. The parent id and tool bar
	 * height are filled only from a live reference window; otherwise the id stays -1.
	 */
	private void paramcomponentsetAtLocation() {
		if (changeScreenLC || changeLocation) {
			ParamElementWindowLocation pwl = new ParamElementWindowLocation((short) 2030);
			pwl.firstdisplay = firstDisplay;
			pwl.screenline = screenLine;
			pwl.screencolumn = screenColumn;
			pwl.getatline = getAtLine();
			pwl.getatcolumn = getAtColumn();
			pwl.add_sub_lines = addLines - subLines;
			pwl.add_sub_columns = addColumns - subColumns;
			pwl.changescreenlc = changeScreenLC;
			pwl.parentid = -1;
            DisplayWindow rw;
			if (((rw = parentWnd) != null || (rw = exCurrentWindow) != null) && !rw.isDestroyed()) {
				pwl.parentid = rw.getTheObjectId();
				pwl.toolbarsheight = rw.getToolBarsHeight(); 
			}

			changeScreenLC = false;
			changeLocation = false;
			paramCSWindow.addElement(pwl);
		}
	}

	/**
	 * Only flags the change; getAtLine supplies the value when the location is next sent.
	 */
	@Override
	void componentsetAtLine(float al) {
		changeLocation = true;
	}

	@Override
	void componentsetAtColumn(float ac) {
		changeLocation = true;
	}

    void componentsetMinLines(int ml) {
		minLines = ml;
	}

    void componentsetMinLines(ICobolVar ms) {
        componentsetMinLines(ms.toint());
    }

    void componentsetMaxLines(int ml) {
		maxLines = ml;
	}

    void componentsetMaxLines(ICobolVar ms) {
        componentsetMaxLines(ms.toint());
    }

	public void redisplay() {
		if (!visible) {
			setVisible(true);
			display();
		}
	}

	/**
	 * The first call sends the full window setup, plus the current action unless that is 22. Later
	 * calls refresh colors only for a default sub-window, then child visibility, and send or
	 * enqueue the batch.
	 */
	public void display() {
		try {
			if (firstDisplay) {

				displaysetCell();
				displaysetColor();

				displaysetSize();
				displaysetLocation();
				displaysetPopupMenu();
				displaysetVisible();

				if (currAction != 22) {
					controlPeersetAction(currAction);
				}

				firstDisplay = false;
				// The pending screen index element goes with this batch and is dropped afterwards,
				// even when there is no param vector to carry it.
				if (elemscreenindex != null) {
					if (this.paramCSWindow != null) {
						this.paramCSWindow.addElement(elemscreenindex);
					}
				}
				elemscreenindex = null;

			} else {
				getParamCSWindow();
				if (isdefaultsubwindow) {
					displaysetColor();
				}
				setvisibleChildGraphics(this.paramCSWindow);
				if (elemscreenindex != null) {
					if (this.paramCSWindow != null) {
						this.paramCSWindow.addElement(elemscreenindex);
					}
				}
				elemscreenindex = null;

				// Buffered window types hand the batch to the environment's queue; other types
				// send it now.
				if (isBufferedWindowType()) {
					env.enqueueParams(this);
				} else {
					sendParams(this.paramCSWindow);
				}
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

    /**
     * Works on a copy, so childGraphics may change while each control is destroyed.
     */
    public void destroyAllControls() {
        BaseGUIControl[] controlsToDestroy = new BaseGUIControl[childGraphics.size()];
        childGraphics.toArray(controlsToDestroy);
        for (int i = 0; i < controlsToDestroy.length; i++) {
            env.destroy(controlsToDestroy[i]);
        }
    }

	/**
	 * Runs at most once, holding both the environment's window lock and the queue lock. Tool bars
	 * go first, then controls, the terminal display gate, a flush of queued removals, child
	 * windows (not for INDEPENDENT windows), sub-windows, menus and the peer. Only then is the
	 * window marked destroyed and its waiting threads released.
	 */
	@Override
	public void destroy() {

		if (destroyed) {
			return;
		}

		synchronized (env.getWindowWait()) {
			synchronized (queueParamCSWindow) {

				int i = 0;
				DisplayToolBar[] childstb;
				if (childToolBar != null && childToolBar.size() > 0) {
					childstb = new DisplayToolBar[childToolBar.size()];
					childToolBar.toArray(childstb);
					UserHandles uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
					for (i = 0; i < childstb.length; i++) {
						childstb[i].destroydtb(getParamCSWindow());
						if (uh != null) {
							UserHandles.free(childstb[i]);
						}
					}
				}

				getParamCSWindow();
				try {
					if (childGraphics != null) {
						BaseGUIControl[] childs = new BaseGUIControl[childGraphics.size()];
						childGraphics.toArray(childs);

						for (i = 0; i < childs.length; i++) {
							// destroy(BaseGUIControl, ParamVector) returns at once for terminal
							// emulation controls, so they are unlinked here.
							if (!childs[i].isTerminalEmulation()) {
								destroy(childs[i], paramCSWindow);
							} else {
								delServerId(childs[i].getControlPeerServerIdTerminalDisplay());
								deleteChildGraphics(childs[i], paramCSWindow);
								childs[i].destroy();
							}
						}
					}

					if (getTerminalDisplayGateId() > 0) {
						controlPeerremove(getTerminalDisplayGateId(), paramCSWindow);
					}

					// The removals queued so far are handed to the environment before child
					// windows and sub-windows are torn down.
					env.enqueueParams(this, getParamCSWindow());
					env.dequeueWindow(this);

					getParamCSWindow();
					if (childWindow != null && !isIndependent()) {
						synchronized (childWindow) {
							ListIterator ctlLI = childWindow.listIterator(0);
							DisplayWindow dw;
							while (ctlLI.hasNext()) {
								dw = (DisplayWindow) ctlLI.next();
								// Each child is destroyed, removed through the iterator, and
								// passed to the environment together with this window's nearest
								// surviving ancestor.
								dw.destroy();
								ctlLI.remove();
								env.removeWindow(dw, getNextCurrentWindow());
							}
						}
					}

					SubWindow sw;
					if (childSubWindow != null) {
						sw = null;
						synchronized (childSubWindow) {
							ListIterator ctlLI = childSubWindow.listIterator(0);
							while (ctlLI.hasNext()) {
								sw = (SubWindow) ctlLI.next();
								sw.destroy();
								ctlLI.remove();
							}
						}
					}

					if (menubar != null) {
						menubar.destroyMenuRecur();
						setMenuBar(null);
					}
					if (popupMenu != null) {
						modifyMenu((CobolGUIMenu) null);
					}

					if (controlPeer != null) {
						env.dequeueWindow(this);
						controlPeer.destroy();
					}
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
				}
				destroyed = true;

				events = null;
				// release every thread still waiting on a queued event
				synchronized (eventStack) {
					for (i = eventStack.size(); i > 0; i--) {
						answerEvent((CobolRecordAccept) eventStack.remove(0));
					}
				}
				// A thread waiting on waitingCra is woken only while it still expects a response,
				// and the flag is then cleared.
				if (waitingCra != null) {
					if (waitingCra.getResponse()) {
						synchronized (waitingCra) {
							waitingCra.notify();
							waitingCra.setResponse(false);
						}
					}
				}
				super.destroy();
				clear();

				// Only when the monitor's destroy stack is the one this window set is a record of
				// type 25 pushed on it, and the monitor then forgets the stack.
				if (wmonitor != null && wmonitor.getCasdestroy() != null) {
					if (casdestroy != null && wmonitor.getCasdestroy() == casdestroy) {
						wmonitor.getCasdestroy().push(
								new CobolRecordAccept(25, 0x5b, 0, (DisplayWindow) null, (short) 0, wmonitor.getId(),
										true, true));
						wmonitor.setCasdestroy(null);
					}
				}
				wmonitor = null;
				windowControlThread = null;
			}
		}
	}

	/**
	 * Lighter teardown: destroys the controls and the terminal gate into this window's param
	 * vector and drops the event sink. Child windows, menus, peer and the destroyed flag stay as
	 * they are.
	 */
	public void destroy(ParamVector param, int parentwindowid) {

		if (destroyed) {
			return;
		}

		int i = 0;
		getParamCSWindow();
		try {
			if (childGraphics != null) {
				BaseGUIControl[] childs = new BaseGUIControl[childGraphics.size()];
				childGraphics.toArray(childs);

				for (i = 0; i < childs.length; i++) {
					if (!childs[i].isTerminalEmulation()) {
						destroy(childs[i], paramCSWindow);
					} else {
						delServerId(childs[i].getControlPeerServerIdTerminalDisplay());
						deleteChildGraphics(childs[i], paramCSWindow);
						childs[i].destroy();
					}
				}
			}

			if (getTerminalDisplayGateId() > 0) {
				controlPeerremove(getTerminalDisplayGateId(), paramCSWindow);
			}

			events = null;
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}

	}

    void restoreFocusOwner() {
		if (currentFocus != null) {
			try {
				currentFocus.controlPeerrequestFocus(currentFocus.getControlPeerServerId());
			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
		}
	}

	/**
	 * null and terminal emulation controls are ignored. The control is removed from the window,
	 * freed from user handles together with its clone source unless that source is dynamic, and
	 * unlinked from its parent. For a live NULL_TYPE control with a group server id, element 2047
	 * is queued with that id.
	 */
	@Override
	public void destroy(BaseGUIControl bgc, ParamVector param) {
		int srviddel = -1;
		if (bgc == null) {
			return;
		}
		if (bgc.isTerminalEmulation()) {
			return;
		}

		try {
			if (bgc.getActiveDisplay()) {
				bgc.setActiveDisplay(false);
			}

			deleteChildGraphics(bgc, param);
			UserHandles uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
			if (uh != null) {
				UserHandles.free(bgc);
				if (bgc.getCloneSource() != null && !bgc.getCloneSource().isDynamicControl()) {
					UserHandles.free(bgc.getCloneSource());
				}
			}
			bgc.deleteParentControl();

			if (param != null && bgc.controlPeerType == BaseGUIControl.NULL_TYPE && !bgc.isDestroyed()
					&& (srviddel = bgc.getControlPeerServerIdHG()) > 0) {
				param.addElement(new ParamElementInt((short) 2047, srviddel));
			}
			bgc.destroy(getDelserveridvect());
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}

	}

	public void setExecutingExceptionProc(boolean b) {
		execExcProc = b;
	}

	public boolean getExecutingExceptionProc() {
		return execExcProc;
	}

    /**
     * Ends an accept on a group. It drops the list of accepting children and turns accept and
     * focus off for the group and each collected descendant. Removable ones go into divect for a
     * later removeServerObjectIO(Vector). Element 2047 is then queued with the group's id, or its
     * group server id when it is NULL_TYPE.
     */
    public void disableInput(BaseGUIControl bgc, Vector divect) {
        if (currChildsActiveAccept != null) {
            currChildsActiveAccept.clear();
            currChildsActiveAccept = null;
        }
        Vector di = new Vector();
        intdisableInput(bgc, di); // collects the controls to disable

        getParamCSWindow();
        try {
            bgc.setActiveAccept(null, false, this.paramCSWindow);
            bgc.controlPeersetFocusable(null, false, this.paramCSWindow);

            for (int i = 0; i < di.size(); i++) {

                BaseGUIControl o = (BaseGUIControl) di.elementAt(i);
                // Nested groups only clear their local accept flag; other controls also lose their
                // screen variables and control value.
                if (o.getComponentType() != 0) {
                    o.setActiveAccept(bgc, false, this.paramCSWindow);
                    o.setScreenInterfaceVars(null, null, null, null);
                    o.setScreenCntrlVal(-1);

                    o.controlPeersetFocusable(bgc, false, this.paramCSWindow);
                } else {
                    o.intsetActiveAccept(false);
                }
                removeServerObjectIO(o, divect);
            }

        } catch (IOException ioe) {
            ScreenUtility.handleIOException(ioe);
        }

        int srviddel = bgc.getControlPeerServerId();
        if (bgc.controlPeerType == BaseGUIControl.NULL_TYPE) {
            srviddel = bgc.getControlPeerServerIdHG();
        }
        this.paramCSWindow.addElement(new ParamElementInt((short) 2047, srviddel));
        di.removeAllElements();

    }

    /**
     * Second step after disableInput: destroys each collected control and empties the vector.
     */
    public void removeServerObjectIO(Vector divect) {
        for (int i = 0; i < divect.size(); i++) {

            removeServerObjectIO((BaseGUIControl) divect.elementAt(i));
        }
        divect.removeAllElements();
    }

	/**
	 * Collects the group and its descendants depth-first, each inserted at the front, so group G
	 * with children A and B gives [B, A, G]. A non-group control is collected only if it is a
	 * valid remote control.
	 */
	public void intdisableInput(BaseGUIControl bgc, Vector di) {
		ListIterator ctlLI;
		BaseGUIControl ctl;

		if (bgc == null) {
			return;
		}
		if (bgc.getComponentType() == 0) {
			di.add(0, bgc);
			if (bgc.childGraphics != null) {
				synchronized (bgc.childGraphics) {
					ctlLI = bgc.childGraphics.listIterator(0);
					while (ctlLI.hasNext()) {
						ctl = (BaseGUIControl) ctlLI.next();
						intdisableInput(ctl, di);
					}
				}
			}
		} else if (bgc.isValidRemoteControl()) {
			di.add(0, bgc);
		}
	}

    /**
     * Removes output-only parts of a control tree. A terminal emulation control, or one with no
     * child controls and no active accept, is deleted on the client (element 2047, except terminal
     * displays) with its non-accepting group, terminal and char-terminal children. Otherwise only
     * char-terminal children, and the control itself if on the char terminal, are removed.
     * IOExceptions are dropped.
     */
    public void removeServerObjectO(BaseGUIControl bgc) {
		int srviddel;
		getParamCSWindow();
		BaseGUIControl ctl;
		ListIterator ctlLI;
		try {
			if (bgc.isTerminalEmulation() || (!bgc.getContainsChildCTRL() && !bgc.getActiveAccept())) {

				srviddel = bgc.getControlPeerServerId();
				if (bgc.controlPeerType == BaseGUIControl.NULL_TYPE) {
					srviddel = bgc.getControlPeerServerIdHG();
				}
				if (!(bgc instanceof CobolGUITerminalDisplay)) {

					paramCSWindow.addElement(new ParamElementInt((short) 2047, srviddel));
				}

				if (bgc.childGraphics != null && bgc.childGraphics.size() > 0) {
					synchronized (bgc.childGraphics) {
						ctlLI = bgc.childGraphics.listIterator(0);
						while (ctlLI.hasNext()) {
							ctl = (BaseGUIControl) ctlLI.next();
							if (!ctl.getActiveAccept()
									&& (ctl.getComponentType() == 0
											|| ctl instanceof CobolGUITerminalDisplay || ctl.isOnCharTerminal() || ctl instanceof CobolGUITerminalAccept)) {
								ctlLI.remove();
								if (ctl.getComponentType() == 0) {

									removeServerObjectO(ctl); // recurse into the group
									// The recursive call has handled the group, so the leaf
									// teardown below is skipped for it.
									getParamCSWindow();
									continue;
								}

								ctl.delServerId(getDelserveridvect());
								deleteChildGraphics(ctl);
								if (!(ctl instanceof TerminalEmulation)) {
									ctl.deleteParentControl();
								}
								ctl.destroy(getDelserveridvect());
							}
						}
					}
				}

				if (!bgc.getActiveAccept()) {
					bgc.deleteParentControl();
					bgc.delServerId(getDelserveridvect());
					deleteChildGraphics(bgc);
					bgc.destroy(getDelserveridvect());
				}
			} else {
				// still in use: only the char terminal parts are removed
				if (bgc.childGraphics != null && bgc.childGraphics.size() > 0) {
					synchronized (bgc.childGraphics) {
						ctlLI = bgc.childGraphics.listIterator(0);
						while (ctlLI.hasNext()) {
							ctl = (BaseGUIControl) ctlLI.next();
							if (ctl.isOnCharTerminal()) {
								ctlLI.remove();
								ctl.delServerId(getDelserveridvect());
								deleteChildGraphics(ctl);
								if (!(ctl instanceof TerminalEmulation)) {
									ctl.deleteParentControl();
								}
								ctl.destroy(getDelserveridvect());
							}
						}
					}
				}
				if (bgc.isOnCharTerminal()) {
					bgc.deleteParentControl();
					bgc.delServerId(getDelserveridvect());
					deleteChildGraphics(bgc);
					bgc.destroy(getDelserveridvect());
				}
			}
		} catch (IOException e) {
		}

		if (paramCSWindow.size() > 0) {
		}
	}

	private void removeServerObjectIO(BaseGUIControl ctl) {
		removeServerObjectIO(ctl, (Vector) null);
	}

	/**
	 * Only terminal emulation controls and groups are affected. With a collecting vector they are
	 * only deferred. Otherwise the control loses its server id, clears firstControlCursor if it
	 * held that role, leaves the window and its parent, and is destroyed.
	 */
	private void removeServerObjectIO(BaseGUIControl ctl, Vector divect) {
		if (ctl instanceof TerminalEmulation || ctl.getComponentType() == 0) {
			if (divect != null) {
				divect.add(ctl);
			} else {
				if (ctl.getComponentType() == 0) {
					ctl.setAtChildParentNull();
				}
				ctl.delServerId();
				if (ctl == firstControlCursor) {
					firstControlCursor = null;
				}
				try {

					deleteChildGraphics(ctl);
				} catch (IOException e) {
				}
				if (!(ctl instanceof TerminalEmulation)) {
					ctl.deleteParentControl();
				}

				ctl.destroy();
			}
		}
	}

	/**
	 * Each of these overloads refills the window's list of accepting input fields, reusing the old
	 * list object when there is one, before walking the tree.
	 */
	public void accept(BaseGUIControl bgc, ParamVector param, CobolVar ks, CobolVar sC, CobolVar eS,
			BeanContainer beanCnt) {

		if (currChildsActiveAccept != null) {
			currChildsActiveAccept.clear();
		} else {
			currChildsActiveAccept = new ArrayList();
		}

		accept(currChildsActiveAccept, bgc, null, param, ks, sC, eS, beanCnt);
	}

	public void accept(BaseGUIControl bgc, ParamVector param, ICobolVar ks, ICobolVar sC, ICobolVar eS,
			BeanContainer beanCnt) {

		if (currChildsActiveAccept != null) {
			currChildsActiveAccept.clear();
		} else {
			currChildsActiveAccept = new ArrayList();
		}

		accept(currChildsActiveAccept, bgc, null, param, ks, sC, eS, beanCnt);
	}

	public void accept(BaseGUIControl bgc, BaseGUIControl parent, ParamVector param, CobolVar ks, CobolVar sC, CobolVar eS,
			BeanContainer beanCnt) {

		if (currChildsActiveAccept != null) {
			currChildsActiveAccept.clear();
		} else {
			currChildsActiveAccept = new ArrayList();
		}

		accept(currChildsActiveAccept, bgc, parent, param, ks, sC, eS, beanCnt);
	}

    /**
     * Walks a group depth-first. The top group sets accept and focus state on the client, while
     * nested groups set only the local flag. A leaf takes part only while displayed; input fields
     * among them join ccaa, and each gets this accept's key status, screen control and exception
     * variables.
     */
    public void accept(ArrayList ccaa, BaseGUIControl bgc, BaseGUIControl parent, ParamVector param, ICobolVar ks, ICobolVar sC, ICobolVar eS,
                       BeanContainer beanCnt) {
        try {
            if (bgc.getComponentType() == 0) {
                if (parent == null) {
                    bgc.setActiveAccept(parent, true, param);
                    bgc.controlPeersetFocusable(parent, true, param);
                } else {
                    bgc.intsetActiveAccept(true);
                }

                if (bgc.childGraphics != null) {
                    synchronized (bgc.childGraphics) {
                        ListIterator ctlLI = bgc.childGraphics.listIterator(0);
                        BaseGUIControl ctl;
                        while (ctlLI.hasNext()) {
                            ctl = (BaseGUIControl) ctlLI.next();
                            accept(ccaa, ctl, bgc, param, ks, sC, eS, beanCnt);
                        }
                    }
                }

            } else {
                synchronized (bgc) {
                    if (bgc.getActiveDisplay()) {

                        if (bgc.isInputField()) {
                            ccaa.add(bgc);
                        }

                        bgc.setActiveAccept(parent, true, param);
                        bgc.setScreenInterfaceVars(ks, sC, eS, beanCnt);
                        bgc.controlPeersetFocusable(parent, true, param);
                    }
                }
            }
        } catch (IOException ioe) {
            ScreenUtility.handleIOException(ioe);
        }
    }

	/**
	 * The first call of an accept clears the focus and runs the environment's before-event
	 * processing from firstControl. Later calls return null, first moving focus to firstControl
	 * when cra's accepted control was destroyed and nothing holds the focus.
	 */
	CobolRecordAccept manageBeforeEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, boolean onException,
			boolean disableEmbProc, BaseGUIControl acceptbgc, ParamVector param, CobolRecordAccept cra) {
		if (beginAccept) {
			beginAccept = false;

			setActiveControl(null);
			return CobolGUIEnvironment.manageBeforeEvent(ks, sC, eS, beanCtn, env, firstControl, null, onException,
					disableEmbProc, acceptbgc, param, true);
		} else {
			if (cra != null) {
				// the accepted control was destroyed: give the focus back to the first control
				if (cra.getAcceptBGC() != null && cra.getAcceptBGC().isDestroyed() && !cra.getAcceptBGC().isTerminalEmulation()) {
                    if (currentFocus == null) {
                        setActiveControl(null);
                        requestFocus(firstControl, param);
                    }
				}

			}
		}

		return null;
	}

	public void resetScreenEnv(ParamVector pv) {
		beginAccept = true;
		if (firstAccept) {
			firstAccept = false;
		}
	}

	// numbers the input fields of a group recursively
	public int setScreenCntrlVal(BaseGUIControl bgc, int scVal) {

		if (bgc.getComponentType() == 0) {
			if (bgc.childGraphics != null) {
				synchronized (bgc.childGraphics) {
					ListIterator ctlLI = bgc.childGraphics.listIterator(0);
					BaseGUIControl ctl;
					while (ctlLI.hasNext()) {
						ctl = (BaseGUIControl) ctlLI.next();
						scVal = setScreenCntrlVal(ctl, scVal);
					}
				}
			}
		} else if (bgc.isInputField()) {
			// Values are pre-incremented: a group with fields F1 and F2 reached with scVal 0
			// numbers them 1 and 2 and returns 2.
			bgc.setScreenCntrlVal(++scVal);
		}
		return scVal;
	}

	/**
	 * Looks for a live clone of bgc in order: tool bars, this window's controls, the last clone
	 * held by bgc's parent, then bgc's own last clone if neither it nor its window is destroyed.
	 * Returns null when none is found.
	 */
	public BaseGUIControl searchClone(BaseGUIControl bgc, ParamVector param) {
		DisplayToolBar ctltb;
		ListIterator ctlLITB, ctlLI;
		BaseGUIControl result = null;
		if (childToolBar != null) {
			synchronized (childToolBar) {
				ctlLITB = childToolBar.listIterator(0);
				ctltb = null;
				while (ctlLITB.hasNext()) {
					ctltb = (DisplayToolBar) ctlLITB.next();
					if ((result = ctltb.searchClone(bgc)) != null) {
						break;
					}
				}
			}
		}
		if (result == null) {
			synchronized (childGraphics) {
				ctlLI = childGraphics.listIterator(0);
				BaseGUIControl ctl = null;
				while (ctlLI.hasNext()) {
					ctl = (BaseGUIControl) ctlLI.next();
					if (ctl.getCloneSource() == bgc) {
						if (!ctl.isDestroyed()) {
							result = ctl;
							break;
						}
					}
				}
			}
		}
		if (result == null && bgc.getParentControl() != null && bgc.getParentControl().getLastClone() != null) {
			result = bgc.getParentControl().getLastClone().searchClone(bgc);
		}

		DisplayWindow dw = null;
		BaseGUIControl lc = null;
		if (result == null && !bgc.isTerminalEmulation() && (lc = bgc.getLastClone()) != null) {
			if ((dw = (DisplayWindow) lc.getParentBGW()) != null) {
				if (!dw.isDestroyed() && !lc.isDestroyed())
					result = lc;
			}
		}
		return result;
	}

	/**
	 * In terminal-display-only mode a terminal accept is replaced by its terminal display, cloned
	 * unless it is a clone already. Otherwise an original control maps to an existing clone (not
	 * searched in that mode), then a clone under parentB, else a new clone, and is reattached when
	 * its parent differs. Clones pass through; terminal emulation ones are reparented.
	 */
	public BaseGUIControl getExistOrCloneField(BaseGUIControl b, BaseGUIControl parentB, int idx, ParamVector param,
			boolean createonlyTD) {

		BaseGUIControl result = b;

		if (createonlyTD && b instanceof CobolGUITerminalAccept) {
			result = ((CobolGUITerminalAccept) b).getTerminalDisplay(this, param);
			if (!b.isClone()) {
				result = result.getClone(this);
			}
			result.setParentControl(parentB, idx, param);
			return result;
		}

		if (!b.isClone()) {
			if (createonlyTD) {
				result = null;
			} else {
				result = searchClone(b, param);
			}
			if (result == null && parentB != null) {
				synchronized (parentB.childGraphics) {
					ListIterator ctlLI = parentB.childGraphics.listIterator(0);
					BaseGUIControl ctl = null;
					while (ctlLI.hasNext()) {
						ctl = (BaseGUIControl) ctlLI.next();
						if (ctl.getCloneSource() == b) {
							result = ctl;
							break;
						}
					}
				}
			}

			if (result == null) {
				result = b.getClone(this);
				result.setParentControl(parentB, idx, param);
			} else if (result.getParentControl() == null || (parentB != null && result.getParentControl() != parentB)) {
				result.deleteParentControl();
				result.setParentControl(parentB, idx, param);
			}
		} else {
			if (b instanceof TerminalEmulation) {
				result.setParentControl(parentB, idx, param);
			}

		}
		return result;
	}

	public BaseGUIControl loadClone(BaseGUIControl b, BaseGUIControl parentB, ParamVector param) {
		return loadClone(b, parentB, -1, param, false);

	}

	public BaseGUIControl loadClone(BaseGUIControl b, BaseGUIControl parentB, ParamVector param, boolean createonlyTD) {
		return loadClone(b, parentB, -1, param, createonlyTD);
	}

	/**
	 * Runs the tree cloning under the environment's window lock.
	 */
	public BaseGUIControl loadClone(BaseGUIControl b, BaseGUIControl parentB, int idx, ParamVector param, boolean createonlyTD) {

		BaseGUIControl result = null;

		synchronized (env.getWindowWait()) {

			result = intloadClone(b, parentB, idx, param, createonlyTD);
		}
		return result;
	}

	/**
	 * Clones a tree: each child of the original group b is cloned under the resolved group, with
	 * position indexes 0, 1, 2 in list order.
	 */
	private BaseGUIControl intloadClone(BaseGUIControl b, BaseGUIControl parentB, int idx, ParamVector param,
			boolean createonlyTD) {

		BaseGUIControl ctl;
		BaseGUIControl bgc = getExistOrCloneField(b, parentB, idx, param, createonlyTD);
		ListIterator ctlLI;

		if (bgc != null && bgc.getComponentType() == 0) {

			if (b.childGraphics != null) {
				synchronized (b.childGraphics) {
					ctlLI = b.childGraphics.listIterator(0);
					int i = 0;
					while (ctlLI.hasNext()) {
						ctl = (BaseGUIControl) ctlLI.next();
						intloadClone(ctl, bgc, i++, param, createonlyTD);
					}
				}
			}
		}

		return bgc;
	}

	/**
	 * Flat list of the tree given to a top-level display(BaseGUIControl, ...) call. loadChild
	 * fills it, and that call empties it on return.
	 */
	private LocLinkedList currentchildGraphics = null;

	@Override
	public void debugChild(String msg) {
	}


	/**
	 * Pre-order walk that adds each group before its children.
	 */
	private void loadChild(BaseGUIControl bgc) {
		BaseGUIControl ctl;

		if (bgc.getComponentType() == 0) {
			currentchildGraphics.addLast(bgc);

			if (bgc.childGraphics == null) {
				return;
			}
			ListIterator ctlLI = bgc.childGraphics.listIterator(0);
			while (ctlLI.hasNext()) {
				ctl = (BaseGUIControl) ctlLI.next();
				loadChild(ctl);
			}
		} else {
			currentchildGraphics.addLast(bgc);
		}
	}

	public void display(BaseGUIControl bgc) {

		display(bgc, null, null, true, true, null);
	}

	/**
	 * Displays a control tree recursively. A part owned by another live window is displayed there
	 * with that window's vector, which is then enqueued, and without sending the location. A group
	 * of this window is recorded and shown, and its children are displayed with the group's
	 * relocation offsets, reset to 0 afterwards. Tab properties give the subtree an upon-control
	 * and are reset at the end.
	 */
	public void display(BaseGUIControl bgc, BaseGUIControl parent, ParamVector param, boolean showdisplay, boolean sendlocation,
			BaseGUIControl uponCtrl) {

		boolean addtowin = false;
		boolean sendresettabprop;
		BaseGUIControl ctl;

		if (parent == null) {
			currentchildGraphics = new LocLinkedList();
			loadChild(bgc);
		}
		try {
			sendresettabprop = false;
			if (bgc.hasTabProperty()) {
				uponCtrl = bgc.loadTabProperty(param);
				sendresettabprop = true;
			}
			bgc.setParentUponCtrl(uponCtrl);
			if (bgc.getComponentType() == 0) {
				DisplayWindow dw = (DisplayWindow) bgc.getParentBGW();
				if (!bgc.isDestroyed() && dw != null && !dw.isDestroyed() && dw != this) {
					// the group belongs to another window: display it there
					sendlocation = false;
					dw.display(bgc, parent, dw.getParamCSWindow(), showdisplay, sendlocation, uponCtrl);
					env.enqueueParams(dw);
				} else {

					addChildToSWGraphics(bgc);
					addtowin = addChildGraphics(bgc, param);
					setParentWindow(bgc, this);
					bgc.display(param, showdisplay, false, true);

					if (addtowin) {
						bgc.addToWinOrControl(uponCtrl);
					}

					bgc.loadAndCheckDiffParamElementDISPLAY();

					if (bgc.childGraphics != null) {
						synchronized (bgc.childGraphics) {
							BaseGUIControl[] childs = new BaseGUIControl[bgc.childGraphics.size()];
							bgc.childGraphics.toArray(childs);

							for (int i = 0; i < childs.length; i++) {
								ctl = childs[i];
								ctl.setRelocAtLine(bgc.getRelocAtLine());
								ctl.setRelocAtColumn(bgc.getRelocAtColumn());
								display(ctl, bgc, param, showdisplay, sendlocation, uponCtrl);
								ctl.setRelocAtLine(0f);
								ctl.setRelocAtColumn(0f);
							}
						}
					}
				}
			} else {
				DisplayWindow dw = (DisplayWindow) bgc.getParentBGW();
				if (!bgc.isTerminalEmulation() && !bgc.isDestroyed() && dw != null && !dw.isDestroyed() && dw != this) {
					sendlocation = false;
					dw.displayChild(bgc, parent, dw.getParamCSWindow(), showdisplay, sendlocation, uponCtrl);
					env.enqueueParams(dw);
				} else {
					displayChild(bgc, parent, param, showdisplay, sendlocation, uponCtrl);
				}
			}
			if (sendresettabprop) {
				bgc.resetTabProperty(param);
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		if (parent == null) {
			currentchildGraphics.removeAllElements();
		}
	}

	/**
	 * A terminal accept is attached to its container only when it is not shown now. Other controls
	 * are attached when newly added or initialized as not visible.
	 */
	public void addAndDisplayControl(BaseGUIControl bgc, ParamVector param, boolean showdisplay, boolean forcevisible,
			boolean sendlocation, BaseGUIControl uponCtrl) {
		boolean addtowin = false;
		boolean initnotvis = bgc.isInitializedNotVisible();
		addChildToSWGraphics(bgc);
		bgc.display(param, showdisplay, forcevisible, sendlocation);
		bgc.setRelocAtLine(0f);
		bgc.setRelocAtColumn(0f);
		try {
			addtowin = addChildGraphics(bgc, param);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}

		if (bgc instanceof CobolGUITerminalAccept) {
			if (!showdisplay) {
				bgc.addToWinOrControl(uponCtrl);
			}
		} else if (addtowin || initnotvis) {
			bgc.addToWinOrControl(uponCtrl);
		}

		bgc.loadAndCheckDiffParamElementDISPLAY();
	}

	/**
	 * A terminal emulation control that cannot be used directly is replaced by its corresponding
	 * accept control, or recloned into this window; component type 20 is then forced visible.
	 * Returns the recloned control, or null.
	 */
	private BaseGUIControl displayChild(BaseGUIControl bgc, BaseGUIControl parent, ParamVector param, boolean showdisplay,
			boolean sendlocation, BaseGUIControl uponCtrl) {

		TerminalEmulation itemToAdd = null;
		boolean forcevisible = false;

		try {

			setParentWindow(bgc, this);
			if (bgc.isTerminalEmulation()) {
				if (!createonlyTD && bgc instanceof CobolGUITerminalAccept && bgc.isValidRemoteControl() && !bgc.isDestroyed()) {
					setParentWindow(bgc, this);
				} else {
					if (bgc.getTAcorresponding() != null) {
						bgc = bgc.getTAcorresponding();
					} else {
						((TerminalEmulation) bgc).reclone(this, param);
						setParentWindow(bgc, this);
						itemToAdd = (TerminalEmulation) bgc;
						if (bgc.getComponentType() == 20) {
							forcevisible = true;
						}
					}
				}
			}

			// Controls that must be loaded are added and displayed in full. Ones already in the
			// window send only their changes and visibility, and others are sent with visibility 0
			// and then recorded.
			if (showdisplay || bgc.isTerminalEmulation() || bgc.controlPeerType == BaseGUIControl.NULL_TYPE) {
				bgc.setActiveDisplay(true);
				bgc.displaysetHandle();

				if (bgc.mustBeLoad()) {
					addAndDisplayControl(bgc, param, showdisplay, forcevisible, sendlocation, uponCtrl);
				} else if (childGraphics.contains(bgc)) { // already loaded: send only the differences
					bgc.display(param, false, false, sendlocation);

					bgc.loadAndCheckDiffParamElementDISPLAY();
					if (bgc.isDifferPrecDispl()) {
						bgc.saveDiffer();
					}
					bgc.controlPeersetVisible(bgc.isVisible(), param);
				} else {
					bgc.displayControlVisible0(param, showdisplay);
					addChildGraphics(bgc, param);
				}
			}

		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}

		return (BaseGUIControl) itemToAdd;
	}

	/**
	 * For accepting controls initialized as not visible, the last value sent is printed back,
	 * stored as the string value and analyzed as input.
	 */
	private void loadControlWithVisible0() {
		BaseGUIControl bgc;
		synchronized (childGraphics) {
			ListIterator ctlLI = childGraphics.listIterator(0);
			while (ctlLI.hasNext()) {
				bgc = (BaseGUIControl) ctlLI.next();
				if (bgc.getCobolComponentI() != null && bgc.isInitializedNotVisible() && bgc.getComponentType() != 0
						&& bgc.getActiveAccept()) {
					bgc.printvalue(bgc.getValueSent());
					bgc.setStrValue(bgc.getValueSent());
					bgc.analyzeData(null);

				}

			}
		}
	}

	/**
	 * Uses data already delivered with an event when there is some, and consumes it. Otherwise
	 * request 2048 is queued in the input window's vector, or sent at once under the window lock
	 * for any other caller. Only loadGetValueControls can make the result true.
	 */
	public boolean getAllData(DisplayWindow dwinput, BaseGUIControl bgccheck) {
		boolean result = false;
		loadControlWithVisible0();
		if (alldata != null && alldata.size() > 0) {
			result = loadGetValueControls(alldata, bgccheck);
			alldata = null;
		} else if (dwinput != null && dwinput == this) {
			dwinput.getParamCSWindow().addElement(new ParamVElement((short) 2048));
		} else {
			synchronized (env.getWindowWait()) {
				getParamCSWindow();
				this.paramCSWindow.addElement(new ParamVElement((short) 2048));
				sendParams(paramCSWindow);

			}

		}
		return result;
	}

	public void resetActive() {
		synchronized (childGraphics) {
			ListIterator ctlLI = childGraphics.listIterator(0);
			BaseGUIControl ctl;

			while (ctlLI.hasNext()) {
				ctl = (BaseGUIControl) ctlLI.next();
				if (ctl.getComponentType() != 0) {
					ctl.setActiveDisplay(false);
				}
			}
		}
	}

	/**
	 * Changes nothing; returns true as soon as a non-group control is still accepting.
	 */
	public boolean resetActiveAccept() {
		synchronized (childGraphics) {
			ListIterator ctlLI = childGraphics.listIterator(0);
			BaseGUIControl ctl;
			while (ctlLI.hasNext()) {
				ctl = (BaseGUIControl) ctlLI.next();
				if (ctl.getComponentType() != 0  && ctl.getActiveAccept() ) {
					return true;
				}
			}
		}
		return false;
	}

	public void setDisableActiveAcceptFalse() {
		synchronized (childGraphics) {
			ListIterator ctlLI = childGraphics.listIterator(0);
			BaseGUIControl ctl;
			while (ctlLI.hasNext()) {
				ctl = (BaseGUIControl) ctlLI.next();
				if (!ctl.getActiveAccept() && ctl.getComponentType() != 0 ) {
					ctl.setEnabled(false);
				}
			}
		}
	}

	public void manageGOTOEvent(BaseGUIControl bgc) {
		env.fireCobolRecordAccept(5, 96, 3, bgc, false, false, false);
	}

	/**
	 * The validation is refused only when the handler answers with event action 2.
	 */
	public boolean manageValidateEvent(BaseGUIControl bgc) {
		int ea = env.fireCobolRecordAccept(7, 96, 16391, bgc, false, false, true);
		if (ea == 2) {
			return false;
		}
		return true;
	}

	public void requestFocus(BaseGUIControl bgc) {
		requestFocus(bgc, null);
	}

	/**
	 * Does nothing for null or the current owner. Element 1063 carries the new and previous focus
	 * server ids, -1 when nothing had focus. currentFocus is updated even if the peer call failed.
	 */
	public void requestFocus(BaseGUIControl bgc, ParamVector param) {
		if (bgc != null && bgc != currentFocus) {
			int oldfocusId = -1;
			if (currentFocus != null) {
				oldfocusId = currentFocus.getControlPeerServerId();
			}
			if (param != null) {
				param.addElement(new ParamElementIntInt((short) 1063, bgc.getControlPeerServerId(), oldfocusId));
			} else {
				try {
					bgc.controlPeerrequestFocus(oldfocusId);
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
				}
			}
			currentFocus = bgc;
		}
	}

	public CobolRecordAccept buildChangeFocusEvent(int type, BaseGUIControl bgc, boolean checkHaveFocus, CobolRecordAccept craCMD, int keyevt,
			boolean aftertermination, boolean callBefore) {
		return buildChangeFocusEvent(type, bgc, checkHaveFocus, craCMD, keyevt, aftertermination, callBefore, true);
	}

	/**
	 * Builds the focus change event for the given control.
	 * Returns null when checkHaveFocus is set and the control does not own the focus.
	 */
	public synchronized CobolRecordAccept buildChangeFocusEvent(int type, BaseGUIControl bgc, boolean checkHaveFocus, CobolRecordAccept craCMD,
			int keyevt, boolean aftertermination, boolean callBefore, boolean callValidate) {

		CobolRecordAccept result = null;
		if (!checkHaveFocus || bgc == currentFocus) {

			// When a command record is given it supplies the target control and both event data
			// values; otherwise they are null and 0. The window's cursorValue goes along.
			ChangeFocusEvent cfe = new ChangeFocusEvent(type, -1, bgc, this, keyevt, craCMD != null ? craCMD.getControl() : null,
					craCMD != null ? craCMD.getEventData1() : 0, craCMD != null ? craCMD.getEventData2() : 0, cursorValue);
			cfe.setCMD(craCMD);

			result = cfe;
		}
		return result;
	}

	public void centerScreen() {
		centerScreen(-1);
	}

	/**
	 * The no-argument form passes -1 as idx.
	 */
	public void centerScreen(int idx) {
		getParamCSWindow().addElement(new ParamElementInt((short) 2070, idx));
	}

	/**
	 * Decides where focus belongs when bgc should not keep it. A previous owner that stopped
	 * accepting clears focus tracking; otherwise focus is restored to it, unless bgc is only not
	 * accepting, being neither protected nor self-acting. With no owner, bgc's window takes the
	 * focus. Control editors are ignored.
	 */
	public void preserveFocusCurrent(BaseGUIControl bgc) {
		if (bgc != null) {
			if (bgc.getIsControlEditor()) {
				return;
			}
			try {
				if (((!bgc.getActiveAccept() || bgc.isProtectedField()) && currentFocus != null) || bgc.isSelfAct()) {
					if (currentFocus != null) {
						if (!currentFocus.getActiveAccept()) {
							setActiveControl(null);
							return;
						}
						if (bgc.getActiveAccept() == false && !bgc.isSelfAct() && !bgc.isProtectedField()) {
							return;
						}
						currentFocus.controlPeerrestoreFocus(currentFocus.getControlPeerServerId());
					}
				} else if ((!bgc.getActiveAccept() || bgc.isProtectedField()) && currentFocus == null) {
					if (bgc.parentWindow != null) {
						bgc.parentWindow.requestFocus();
					}
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			return;
		}
	}

	public void setFirstControl(CobolVar sC, BaseGUIControl bgc, boolean[] allProtected) {
		setFirstControl((ICobolVar) sC, bgc, allProtected);
	}

    /**
     * Chooses the control that takes focus when the accept starts: by control value (0 keeps the
     * current focus) or by control id from the screen control record. Failing that, the preferred
     * cursor control is used when it shares bgc's level-01 item, else the group's own first
     * control, which also clears the preferred one.
     */
    public void setFirstControl(ICobolVar sC, BaseGUIControl bgc, boolean[] allProtected) {
		BaseGUIControl ctl = null;
		int indice;
		indice = -1;

		switch (env.getAcceptControlOfScreenControl(sC, bgc)) {
		case 1: // by control value
			indice = env.getControlValueOfScreenControl(sC, bgc);
			if (indice != 0) {
				ctl = bgc.setCursorValue(indice, true, true);
			} else {
				ctl = currentFocus;
			}
			break;
        case 4: // by control id
            indice = env.getControlIdOfScreenControl(sC, bgc);
            if (indice != 0) {
                ctl = bgc.setCursorId(indice, true, true, false);
            }
            break;
		default:
			break;
		}
		if (ctl != null) {
			firstControl = ctl;
		} else {
			if (firstControlCursor != null && firstControlCursor.getLevel01() != null && firstControlCursor.getLevel01() == bgc.getLevel01()) {
				firstControl = firstControlCursor;
			} else {
                firstControl = bgc.getFirstControl(allProtected);
				setFirstControlCursor(null);
			}
		}
	}

	public BaseGUIControl getFirstControl() {
		return firstControl;
	}

	public BaseGUIControl getControl(float row, float col) {
		return getControl(row, col, false, false, false, false);
	}

	/**
	 * Row and column are 1-based cells unless flagged as pixels. With either flag the lookup goes
	 * to the client; row 3 in 16-pixel cells is sent as floor(2*16) = 32. Cell lookups scan from
	 * the last added control back, so the newest control exactly at that AT position wins, and
	 * groups are skipped.
	 */
	public BaseGUIControl getControl(float row, float col, boolean rowinpixel, boolean colinpixel, boolean rowincell,
			boolean colincell) {
		boolean rowok = false;
		boolean colok = false;
		int lpix = -1;
		int cpix = -1;
		BaseGUIControl result = null;
		try {
		
			if (rowinpixel) {
				lpix = (int) row;
			} else {
				lpix = (int) Math.floor((row - 1) * getCellHeight());
			}
	
			if (colinpixel) {
				cpix = (int) col;
			} else {
				cpix = (int) Math.floor((col - 1) * getCellWidth());
			}

			// pixel coordinates are resolved by the client
			if (rowinpixel || colinpixel) {
				result = controlPeergetControl(lpix, cpix);
			} else {
				synchronized (childGraphics) {
					ListIterator ctlLI = childGraphics.listIterator(childGraphics.size());
	
					while (ctlLI.hasPrevious()) {
						BaseGUIControl ctl = (BaseGUIControl) ctlLI.previous();
						if (ctl.getComponentType() == 0) {
							continue;
						}
						rowok = false;
						colok = false;
						if (ctl.getAtLine() == row) {
							rowok = true;
						}
						if (ctl.getAtColumn() == col) {
							colok = true;
						}
						if (rowok && colok) {
							result = ctl;
							break;
						}
	
					}
				}
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}

		return result;
	}

	public void close(CobolVar cv, boolean nd) {
		close((ICobolVar) cv, nd);
	}

    /**
     * Closes only the current sub-window; its parent sub-window becomes current.
     */
    public void close(ICobolVar cv, boolean nd) {
		if (currentSW != null) {
			currentSW.destroySW(nd);
			deleteChildSubWindow(currentSW, nd);
		}
	}

	public void close(SubWindow sw, boolean nd) {
		if (sw != null) {
			sw.destroySW(nd);
			deleteChildSubWindow(sw, nd);
		}
	}

	/**
	 * Nearest ancestor that is not destroyed, or null.
	 */
	public DisplayWindow getNextCurrentWindow() {
		Enumeration e = ancestorWindows.elements();
		DisplayWindow d;
		while (e.hasMoreElements()) {
			d = (DisplayWindow) e.nextElement();
			if (!d.isDestroyed())
				return d;
		}

		return null;
	}

	/**
	 * The environment destroys the window only if it still knows it; a live parent then forgets it
	 * as a child.
	 */
	@Override
	public void close() {
		if (env.searchWindow(this) != null) {
			env.destroy(this);
		}

		if (parentWnd != null && !parentWnd.isDestroyed()) {
			parentWnd.deleteChildWindow(this);
		}
	}

	void componentsetPopupArea() {
	}

	public SubWindow getCurrentSW() {
		return currentSW;
	}

	protected void setCurrentSW(SubWindow sw) {
		currentSW = sw;
	}

	@Override
	BaseGUIWindow componentcheck() {
		return this;
	}

	/**
	 * After display, erase mode 3 queues a clear of the whole window. A deferred window creates
	 * its peer now. The queued params go with the create request, led by the flush properties as
	 * element 2074 when set. The reply's first element holds the peer, a second of type 2073 the
	 * object id, and the rest are analyzed.
	 */
	@Override
	BaseGUIWindow componentendDisplay() {
		display();

		if (erase == 3) {
			eraseArea(0, 0, (int) getColumns(), (int) getLines(), getParamCSWindow());
		}
		if (isOptNew()) { // the window is created on the client together with the queued params
			ParamVector pv = null;
			try {

				env.enqueueParams(this);

				String flushproperties = ScrFactory.getFlushProperties();
				if (flushproperties != null) {
					queueParamCSWindow.addFirst(new ParamElementString((short) 2074, flushproperties));
				}
				// The parent's object id, or -1, is passed as in initW.
				pv = gf.getDisplayWindowAll(events, type, ((parentWnd != null) ? parentWnd.getTheObjectId() : -1), queueParamCSWindow);

				if (pv != null) {
					ParamVElement pe = null;
					ParamElementInt pei = null;
					Enumeration params = pv.elements();
					if ((pe = (ParamVElement) params.nextElement()) != null && pe instanceof ParamElementGeneric) {
						Object o = ((ParamElementGeneric) pe).getValueGeneric();
						controlPeer = (RemoteContainer) o;
					}
					if ((pe = (ParamVElement) params.nextElement()) != null && pe.getType() == 2073) {
						pei = ((ParamElementInt) pe);
						setTheObjectId(pei.getValueInt());
					}
					// The queue was consumed by the create request, so it and its byte count are
					// reset; only with a peer is the window registered as current and active.
					analyzeReturnWin(pv, true);
					cleardelserveridvect();
					queueParamCSWindow.removeAllElements();
					queuePCSWbytes = 0;
					if (controlPeer != null) {
						getParamCSWindow();
						env.addWindow(this);
						env.setCurrentWindow(this);
						env.setActiveWindow(this, false);
						env.enqueueParams(this, getParamCSWindow());
						env.dequeueWindow(this);
					}
				}

			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} else {
			if (isBufferedWindowType()) {
				env.enqueueParams(this);
			} else {
				sendParams(this.paramCSWindow);
			}
			
			isdefaultsubwindow = false;
		}
		return this;
	}

	public SubWindow searchsubWindow(SubWindow sw) {
		SubWindow ctl;
		ListIterator ctlLI;
		SubWindow result = null;
		if (childSubWindow != null) {
			synchronized (childSubWindow) {
				ctlLI = childSubWindow.listIterator(0);
				while (ctlLI.hasNext()) {
					ctl = (SubWindow) ctlLI.next();
					if (ctl.isSame(sw)) {
						result = ctl;
						break;
					}
				}
			}
		}
		return result;
	}

	// debugging helpers
	public String getName(BaseGUIControl bgc) {
		if (bgc == null) {
			return "nullo";
		}
		return bgc.name;
	}

	public String getName(AWTEvent e) {
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			return "FOCUS_GAINED";
		} else if (e.getID() == FocusEvent.FOCUS_LOST) {
			return "FOCUS_LOST";
		} else if (e.getID() == KeyEvent.KEY_PRESSED) {
			return "KEY_PRESSED key [" + ((KeyEvent) e).getKeyCode() + "]";
		} else {
			return e.toString();
		}
	}

	public void toFront() {
		if (destroyed) {
			return;
		}
		try {
			controlPeertoFront();
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	public ICobolVar getControlKey() {
		return controlKey;

	}

	public void setControlKey(ICobolVar ck) {
		controlKey = ck;

	}

	public int getControlKeyValue() {
		return controlKeyVal;
	}

	/**
	 * Stores v and writes it to the control key variable. A numeric variable gets it through
	 * numVal with its decimal-point setting, and any other variable gets the plain digits. With no
	 * variable only the int is kept.
	 */
	protected int setControlKeyValue(int v) {
		ICobolVar ck = controlKey;
		controlKeyVal = v;
		String val = new Integer(v).toString();
		String tmp = null;
		if (ck instanceof INumericVar) {
			tmp = Functions.numVal(val, ck.isDecimalPointComma()).toString();
		} else {
			tmp = val;
		}
		if (ck != null) {
			ck.set(tmp);
		}
		return v;
	}

	/**
	 * A hot key event becomes a hotkey record. Any other event becomes a record copied from the
	 * client one, where events 16398 and 16399 take event data 2 from the popup menu variable.
	 * Both carry the all-data, new focus and old focus values. On a destroyed window the keyboard
	 * is re-enabled and 4 is returned.
	 */
	@Override
	public int fireevent(RemoteRecordAccept rra) {

		// a notification window only wakes up the thread waiting on its lock
		if (rra.getRecordType() == 21 && rra.getEventType() == 202 && type == 11) {
			synchronized (getNotificationLock()) {
				getNotificationLock().notify();
			}
			return 0;
		}
		
		if (!destroyed && env != null) {
			if (rra.isHotKeyEvent()) {
				CobolRecordAccept cra = CobolRecordAccept.getHotkeyEvent(this, rra.getHotKeyString());
				cra.setAllData(rra.getAllData());
				cra.setNewControlFocused(rra.getNewControlFocused());
				cra.setOldFocusValues(rra.getOldFocusValues());
				return env.fireCobolRecordAccept(cra);

			}
			int ed2 = rra.getEventData2();
			switch (rra.getEventType()) {
			case 16398:
			case 16399:
				if (popupMenuCV != null) {
					ed2 = popupMenuCV.toint();
				}
				break;
            default:
			}

			CobolRecordAccept cra = new CobolRecordAccept(rra.getRecordType(), rra.getKeyStatus(), rra.getEventType(),
					this, null, rra.getEventData1(), ed2, rra.getTerminationGenerates(), rra
					.getExceptionGenerates(), rra.getResponse());

			cra.setMouseStatus(rra.getMouseStatus());
			cra.setAllData(rra.getAllData());
			cra.setNewControlFocused(rra.getNewControlFocused());
			cra.setOldFocusValues(rra.getOldFocusValues());
			return env.fireCobolRecordAccept(cra);
		} else {

            GuiFactory gf = ScreenUtility.getGuiFactory();
			try {
				gf.enableKeyboard(-1);
			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
			return 4;
		}
	}

	/**
	 * Turns window events into records. For 201 a main window follows the quit mode, and other
	 * windows get exception 16415. 203 and 204 give exceptions 17032 and 17033. 205 brings the
	 * really active window forward, or reports activation of an inactive window. 90000 builds a
	 * focus change from the focus owner. Other events give null.
	 */
	public CobolRecordAccept windowEvent(CobolRecordAccept cra) {
		CobolRecordAccept result = null;
		if (!destroyed && env != null) {
			switch (cra.getEventType()) {
			case 201:

				if (isMain()) {
					if (quitModeValue > 0) {
						if (currentFocus != null) {
							result = new CobolRecordAccept(4, quitModeValue, 0, currentFocus, true,
									true);
						} else {
							result = new CobolRecordAccept(4, quitModeValue, 0, this, true, true);
						}
					} else {
						if (quitModeValue == -2) {
							return result;
						}
						result = new CobolRecordAccept(7, 0, 16415, this, false, false, true);
					}
				} else {
					result = new CobolRecordAccept(7, 0, 16415, this, false, false, true);
				}
				break;
			case 203:
				result = new CobolRecordAccept(7, 96, 17032, this, false, false, false);
				break;
			case 204:
				result = new CobolRecordAccept(7, 96, 17033, this, false, false, false);
				break;

			case 205:
				int ed2 = cra.getEventData2();
				if (ed2 == 1) {
					// bring the really active window of this thread to front
					DisplayWindow actWnd = env.getGlobActiveWindow();
					DisplayWindow actWndTH = env.getThreadActiveWindow();
					Thread THactWndTH = null;
					if (actWndTH != null) {
						THactWndTH = actWndTH.getWindowControlThread();
					}
					// A modeless global active window gives way to this thread's active window
					// when both belong to the same control thread.
					if (actWnd != null && !actWnd.isModal() && actWndTH != null && THactWndTH != null
							&& THactWndTH.equals(this.getWindowControlThread())) {
						actWnd = actWndTH;
					}

					if (actWnd != null && actWnd != this && !actWnd.isDestroyed()) {
						actWnd.toFront();
						actWnd.restoreFocusOwner();
					}
				} else {
					if (!activeWindow) {
						result = new CobolRecordAccept(5, 96, 6, this, true,
								true, true);
					}
				}
				break;
			case 90000:
				if (currentFocus != null) {

					result = buildChangeFocusEvent(10, currentFocus, false, null, 96, false, false);

				} else {

					result = new CobolRecordAccept(10, 99, 13, this, true, true);
				}
				break;
			default:
			}
			return result;
		} else {
			return result;
		}
	}

	/**
	 * ea 4 cancels. A main window with no quit mode set yields a record and destroys every window
	 * of the environment, while a positive or -2 quit mode yields null. Other windows yield a
	 * record for themselves.
	 */
	public CobolRecordAccept finishCloseCmd(CobolRecordAccept cra, int ea) {
		CobolRecordAccept result = null;
		if (ea == 4) {
			return result;
		}
		if (isMain()) {
			if (quitModeValue > 0 || quitModeValue == -2) {
				return result;
			}

			result = new CobolRecordAccept(5, 96, 12, this,
					true, true, true);
			env.destroyAll();
		} else {
			result = new CobolRecordAccept(5, 96, 1, this, true,
					true);
		}
		return result;
	}

	/**
	 * Only null or a type 2 menu is taken as popup menu; other menus are ignored. The previous
	 * popup menu is detached, and the peer gets the new id, or -1 to remove it.
	 */
	@Override
	public BaseGUIWindow modifyMenu(CobolGUIMenu m) {
        if (m == null || m.getType() == 2) {
            if (popupMenu != null && popupMenu != m) {
                popupMenu.setParentWindow(null);
            }
            if (controlPeer != null || isOptNew()) {
                try {
                    if (m != null) {
                        controlPeersetPopupMenu(m.getControlPeerServerId());
                        m.setParentWindow(this);
                    } else {
                        controlPeersetPopupMenu(-1);
                    }
                } catch (IOException ioe) {
                    ScreenUtility.handleIOException(ioe);
                }
            }
            popupMenu = m;
        }
		return this;
	}

	@Override
	public BaseGUIWindow modifyMenu(CobolVar cv) {
		return modifyMenu((ICobolVar) cv);
	}

	/**
	 * The menu comes from an object variable or a numeric user handle. Anything else that is not a
	 * menu is ignored, while an unresolved value clears the popup menu.
	 */
	@Override
	public BaseGUIWindow modifyMenu(ICobolVar cv) {
		if (cv != null) {
			Object id = null;
			if (cv instanceof IObjectVar) {
				id = cv.getOId();
			} else if (cv instanceof INumericVar) {

				UserHandles uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if (uh != null) {
					id = UserHandles.getId(cv.toint());
				}
			}

			if (id == null || id instanceof CobolGUIMenu) {
				modifyMenu((CobolGUIMenu) id);
			}
		}
		return this;
	}

	/**
	 * Only null or a type 0 menu is accepted. The old bar is detached and unflagged before the new
	 * one goes to the peer (-1 for none) and is flagged as menu bar.
	 */
	public void setMenuBar(CobolGUIMenu cguimenu) {
		if (cguimenu == null || cguimenu.getType() == 0) {
			if (menubar != null && menubar != cguimenu) {
				menubar.setParentWindow(null);
				menubar.setMenuBar(false);
			}
			try {
				if (cguimenu != null) {
					if (controlPeer != null || isOptNew()) {
						controlPeersetMenu(cguimenu.getControlPeerServerId());
					}
					cguimenu.setParentWindow(this);
					cguimenu.setMenuBar(true);
				} else if (controlPeer != null || isOptNew()) {
					controlPeersetMenu(-1);
				}
			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
			menubar = cguimenu;
		}
	}

	public CobolGUIMenu getMenuBar() {
		return menubar;
	}

	public void resetMenuBar() {
		menubar = null;
	}

	/**
	 * isModal changes only if the peer call succeeds, because an IOException skips the assignment.
	 */
	@Override
	public BaseGUIWindow setModal(boolean m) {
		try {
			controlPeersetModal(m);
			isModal = m;
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return this;
	}

	public void updateChildPalette(BaseGUIControl bgc) throws IOException {

		if (bgc.getComponentType() == 0) {

			bgc.updatePalette();

			if (bgc.childGraphics != null) {
				synchronized (bgc.childGraphics) {
					ListIterator ctlLI = bgc.childGraphics.listIterator(0);
					BaseGUIControl ctl;
					while (ctlLI.hasNext()) {
						ctl = (BaseGUIControl) ctlLI.next();
						updateChildPalette(ctl);
					}
				}
			}

		} else {
			bgc.updatePalette();
		}
	}

	public void updatePalette() {
		try {
			BaseGUIControl bgc;

			if (controlPeer != null) {
			}

			synchronized (childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					bgc = (BaseGUIControl) ctlLI.next();

					updateChildPalette(bgc);

				}
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	@Override
	public BaseGUIWindow setHandle(CobolVar cv) {
		return setHandle((ICobolVar) cv);
	}

	@Override
	public BaseGUIWindow setHandle(ICobolVar cv) {
		BaseGUIWindow.setHandle(cv, this);
		return this;
	}

	/**
	 * With a param vector the layout type and default settings (an empty string for none) are
	 * queued as element 2059, and a null manager sends an empty array. Without a vector the peer
	 * is called directly.
	 */
	protected void setLayoutManager(LayoutCmp lCmp) {
		layoutManager = lCmp;
		if (controlPeer != null || isOptNew()) {
			try {
				if (layoutManager != null) {
					if (paramCSWindow != null) {
						String defSet = layoutManager.getDefaultSettings();
						if (defSet == null) {
							defSet = "";
						}
						String[] values = new String[] { layoutManager.getType(), defSet };
						paramCSWindow.addElement(new ParamElementPropArrayString((short) 2059,
																			(short) 0,
																			values,
																			(short) 0, false));
					} else {
						controlPeer.setLayoutManager(layoutManager.getType(), layoutManager.getDefaultSettings());
					}
				} else {
					if (paramCSWindow != null) {
						paramCSWindow.addElement(new ParamElementPropArrayString((short) 2059, (short) 0,
								new String[0], (short) 0, false));
					} else {
						controlPeer.unsetLayoutManager();
					}
				}
			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
		}
	}

	@Override
	public BaseGUIWindow setLayoutManager(CobolVar cv) {
		return setLayoutManager((ICobolVar) cv);
	}

	/**
	 * Only object variables count: a null object clears the layout manager, and any other
	 * non-layout object is ignored.
	 */
	@Override
	public BaseGUIWindow setLayoutManager(ICobolVar cv) {
		if (cv != null && cv instanceof IObjectVar) {
			Object id = cv.getOId();
			if (id != null) {
				if (id instanceof LayoutCmp) {
					setLayoutManager((LayoutCmp) id);
				}
			} else {
				setLayoutManager((LayoutCmp) null);
			}
		}
		return this;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	public void setWaitAction(boolean b) {
		waitaction = b;
	}

	public boolean getWaitAction() {
		return waitaction;
	}

	/**
	 * Wakes the thread waiting on this record and marks that no response is expected.
	 */
	private void answerEvent(CobolRecordAccept cra) {
		synchronized (cra) {
			cra.notify();
			cra.setResponse(false);
		}
	}

	/**
	 * Queues the record unless the window is destroyed, or it is a type 16 record for a control
	 * whose window is not accepting. A refused record is answered at once, after keeping the focus
	 * in place for event types 20 and 17. On a live window a type 13 record with the same accepted
	 * control is queued instead.
	 */
	void setEvent(CobolRecordAccept cra) {
		if (!destroyed
				&& (cra.getControl() == null || cra.getWindow() == null || cra.getRecordType() != 16 || cra.getWindow()
						.getActiveAccept())) {
			synchronized (eventStack) {
				eventStack.addElement(cra);
			}
		} else {
			if (!destroyed && cra.getControl() != null && (cra.getEventType() == 20 || cra.getEventType() == 17)) {
				preserveFocusCurrent(cra.getControl());
			}
			answerEvent(cra);
			
			if (!destroyed) {
				synchronized (eventStack) {
					eventStack.addElement((new CobolRecordAccept(13, 0, 0, (BaseGUIControl) null, false, false, true)
							.setAcceptBGC(cra.getAcceptBGC())));
				}
			}
		}
	}

	/**
	 * Takes the oldest record, or null when empty, destroyed or cleared. The local copy keeps
	 * working if clear() sets eventStack to null meanwhile.
	 */
	CobolRecordAccept getEvent() {
		CobolRecordAccept result = null;
		Vector es = eventStack;
		if (es == null) {
			return null;
		}
		synchronized (es) {
			if (!destroyed && es.size() > 0) {
				result = (CobolRecordAccept) es.remove(0);
			}
		}
		return result;
	}

	// answers the queued events; those of bgc are removed, a paged grid event of bgc is returned
	CobolRecordAccept getEventAnswerAction(BaseGUIControl bgc) {
		if (destroyed) {
			return null;
		}
		CobolRecordAccept result = null;
		int len = 0;
		int numelem = 0;
		synchronized (eventStack) {

			len = eventStack.size();

			for (; numelem < len; numelem++) {
				result = (CobolRecordAccept) eventStack.elementAt(numelem);
				// Removing while indexing needs len and numelem stepped back. Every record met is
				// answered if it awaits a response, except a paged grid event of bgc, which is
				// returned unanswered and stops the scan.
				if (result.getControl() == bgc) {
					eventStack.remove(result);
					len--;
					numelem--;
					if (result.ispagedgridEvent()) {
						return result;
					}
					if (result.getResponse()) {
						result.responseClient();
					}
				} else {
					if (result.getResponse()) {
						result.responseClient();
					}
				}
				result = null;
			}

		}
		return result;
	}

	public int getEventActionOfEventStatus() {
		return eventActionOfEventStatus;
	}

	public void setEventActionOfEventStatus(int ea) {
		eventActionOfEventStatus = ea;
	}

	public void requestFocus() {
		try {
			controlPeer.requestFocus();
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	int getToolBarsHeight() {
		// total height of all the tool bars
		int result = 0;
		try {
			if (childToolBar != null) {
				synchronized (childToolBar) {
					ListIterator ctlLITB = childToolBar.listIterator(0);
					DisplayToolBar ctltb;
					while (ctlLITB.hasNext()) {
						ctltb = (DisplayToolBar) ctlLITB.next();
						// Sums the pixel height each tool bar peer reports.
						result += ctltb.controlPeer.getBounds().height;
					}
				}
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return result;
	}

	@Override
	public BaseGUIWindow setStyle(String s) {
		try {
			controlPeersetStyle(s);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return this;
	}

	@Override
	public BaseGUIWindow unsetStyle(String s) {
		try {
			controlPeerunsetStyle(s);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return this;
	}

    private void removeElemFromWindow(BaseGUIControl bgc) {
        removeElemFromWindow(bgc, (ParamVector) null);
    }

    private void removeElemFromWindow(BaseGUIControl bgc, ParamVector param) {
        try {
            if (bgc.getDirectParent() != null) {
                bgc.getDirectParent().deleteChildGraphics(bgc);
            }
            removeElemFromWindowBody(bgc, param);
        } catch (IOException ioe) {
            ScreenUtility.handleIOException(ioe);
        }
    }

    /**
     * Only an initialized control is removed on the client; its server id is cleared in both
     * cases.
     */
    public void removeElemFromWindowBody(BaseGUIControl bgc, ParamVector param) {
		try {
			if (bgc.isInitialized()) {
				controlPeerremove(bgc.getControlPeerServerId(), param);
			}
			bgc.clearServerId();

		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	public boolean isThreadWaiting() {
		return (waitingCra != null && waitingCra.getResponse());
	}

	public int getWaitingEvent() {
		if (waitingCra == null) {
			return -1;
		} else {
			return waitingCra.getEventType();
		}
	}

	public void setThreadWaiting(CobolRecordAccept cra) {
		waitingCra = cra;
	}

	public void display(String str, boolean eol) {
		try {
			controlPeer.display(str, eol);
		} catch (NullPointerException e) {
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	}

	void controlPeerremove(int cid, ParamVector param) throws IOException {
		// Ids of 0 or below are ignored; without a param vector the peer drops the id at once.
		if (cid > 0) {
			if (param != null) {
				param.insertElementAt(new ParamElementInt((short) 2001, cid), 0); // removals go first
			} else {
				controlPeer.remove(cid);
			}
		}
	}

	void controlPeeradd(int cid, int idx, ParamVector param) throws IOException {
		// Only queues element 2002; without a param vector nothing is sent.
		if (param != null) {
			param.addElement(new ParamElementInt((short) 2002, cid));
		}
	}

    protected void setParentWindow(BaseGUIControl bgc, DisplayWindow dw) {
		bgc.setParentWindow(dw);
	}

	public void setWindowControlThread(Thread wct) {
		windowControlThread = wct;
	}

	public Thread getWindowControlThread() {
		return windowControlThread;
	}

	/**
	 * id is a position in childGraphics, not a server id.
	 */
	protected BaseGUIControl getControlIdBGC(int id) {
		return (BaseGUIControl) childGraphics.get(id);
	}

	/**
	 * Removes and destroys a control, replacing it as first control and focus owner.
	 * 
	 * @param bgcrem
	 *            the control to remove
	 * @param bgcnew
	 *            the control replacing it
	 */
	@Override
	protected void removeDestroy(BaseGUIControl bgcrem, BaseGUIControl bgcnew) {
		bgcrem.delServerId();
		if (childGraphics.contains(bgcrem)) {
			synchronized (childGraphics) {
				childGraphics.remove(bgcrem);
			}
		}
		removeElemFromWindow(bgcrem);
		if (!(bgcrem instanceof TerminalEmulation)) {
			bgcrem.deleteParentControl();
		}
		bgcrem.destroy();
		// The replacement takes over as first control and as focus owner only where the removed
		// control held those roles.
		if (bgcrem == firstControl) {
			firstControl = bgcnew;
		}
		if (bgcrem == currentFocus) {
			currentFocus = bgcnew;
		}
	}

	/**
	 * Returns a one-element array with the control's server id, the group server id for NULL_TYPE,
	 * or null for a null control.
	 */
	@Override
	public int[] loadEraseField(BaseGUIControl bgc) {
		int[] result = null;
		int[] arrayfield = new int[childGraphics.size() + 1];
		int idx = 0;
		int srvid = -1;
		if (bgc != null) {
			srvid = bgc.getControlPeerServerId();
			if (bgc.controlPeerType == BaseGUIControl.NULL_TYPE) {
				srvid = bgc.getControlPeerServerIdHG();
			}
			arrayfield[idx++] = srvid;
		}
		if (idx > 0) {
			result = new int[idx];
			for (int i = 0; i < idx; i++) {
				result[i] = arrayfield[i];
			}
		}
		return result;
	}

	@Override
	public void eraseFields(int[] arrayfields) throws IOException {
		eraseFields(-1, arrayfields);
	}

	/**
	 * Leaf controls named by server id are destroyed at once. Groups are collected front-first for
	 * removeGroupLevel. Each erased control bumps its parent's erased-child count, so a fully
	 * erased group can be recognized.
	 */
	@Override
	public void eraseFields(int flgerase, int[] arrayfields) throws IOException {
		BaseGUIControl ctl = null;
		LocLinkedList erased0 = new LocLinkedList();

		int i = 0;
		Object obj = null;
		for (i = 0; i < arrayfields.length; i++) {
			obj = getServerId(arrayfields[i]);
			if (obj != null && obj instanceof BaseGUIControl) {
				ctl = (BaseGUIControl) obj;
				if (!ctl.isDestroyed()) {
					ctl.delServerId();
					ctl.setActiveAccept(false);

					if (ctl.getParentControl() != null) {
						ctl.getParentControl().numchilderased++;
					}

					if (ctl.getComponentType() != 0) {
						if (!(ctl instanceof TerminalEmulation)) {
							ctl.deleteParentControl();
						}
						deleteChildGraphics(ctl);
						ctl.destroy();
					} else { // groups are removed afterwards, parents first
						erased0.add(0, ctl);
					}
				}
			}
		}

		removeGroupLevel(erased0);

		erased0.removeAllElements();

	}

	/**
	 * A group with no children is destroyed. Otherwise it is destroyed when all its children were
	 * erased, or when none of them is still in this window's list.
	 */
	private void removeGroupLevel(LocLinkedList erased0) throws IOException {
		ListIterator ctlLI = erased0.listIterator(0);
		BaseGUIControl ctl;
		while (ctlLI.hasNext()) {
			ctl = (BaseGUIControl) ctlLI.next();
			if (ctl.childGraphics != null && ctl.childGraphics.size() == 0) {
				ctl.deleteParentControl();
				ctl.delServerId();
				deleteChildGraphics(ctl);
				ctl.destroy();
			} else {
				// destroy the group only if none of its children is still in the window
				ListIterator ctlLIchild;
				BaseGUIControl pp;
				boolean empty = true;
				if (ctl.childGraphics != null && ctl.childGraphics.size() > 0 && ctl.childGraphics.size() != ctl.numchilderased) {
					ctlLIchild = ctl.childGraphics.listIterator(0);
					while (empty && ctlLIchild.hasNext()) {
						pp = (BaseGUIControl) ctlLIchild.next();
						if (childGraphics.contains(pp)) {
							empty = false;
						}
					}
				}
				if (empty) {
					ctl.deleteParentControl();
					deleteChildGraphics(ctl);
					ctl.delServerId();
					ctl.destroy();
				}
			}
		}
	}

	/**
	 * Returns true if cmp is null or has the same window control thread as this window.
	 */
	public boolean haveSameControlThread(DisplayWindow cmp) {
		boolean result = true;
		if (cmp != null) {
			result = (windowControlThread == cmp.getWindowControlThread());
		}
		return result;
	}

    /**
     * Recurses only through groups: each is enabled, made visible per its own flag, and recorded
     * in the window. Non-group children get the window set but are not added.
     */
    public void setParentWindowAndAdd(BaseGUIControl bgc, ParamVector param) {
		ListIterator ctlLI;
		bgc.setParentWindow(this);
		if (bgc.getComponentType() == 0) {
			try {
                bgc.displaysetEnabled();
                bgc.controlPeersetVisible(bgc.isVisible(), null);
                addChildGraphics(bgc, param);
			} catch (IOException ioe) {
			}
			if (bgc.childGraphics == null) {
				return;
			}
			ctlLI = bgc.childGraphics.listIterator(0);
			while (ctlLI.hasNext()) {
				setParentWindowAndAdd((BaseGUIControl) ctlLI.next(), param);
			}
		}
	}

	public boolean isModal() {
		return isModal;
	}

	@Override
	public void setFirstControlCursor(BaseGUIControl bgc) {
		firstControlCursor = bgc;
	}

	void setTimeout(long timeout) {
		acceptTimeout = timeout;
	}

	long getTimeout() {
		return acceptTimeout;
	}

	void setMouseFlags(int mf) {
		acceptMouseFlags = mf;
	}

	int getMouseFlags() {
		return acceptMouseFlags;
	}

	/**
	 * Nothing happens for a negative timeout. With a param vector it is queued as element 2065. It
	 * fires once unless veltera.gui.accept.before_time.repeat is true.
	 */
	void startTimer(ParamVector param) throws IOException {
		if (acceptTimeout >= 0) {
			if (param != null) {
				param.add(new ParamElementFloat((short) 2065, acceptTimeout));
			} else {
				if (controlPeer != null) {
					controlPeer.startTimer(acceptTimeout);
				}
			}
			// the timeout is kept only when it has to be repeated
			if (!Config.getProperty("veltera.gui.accept.before_time.repeat", false)) {
				acceptTimeout = -1;
			}
		}
	}

	public LayoutCmp getLayoutManager() {
		return layoutManager;
	}

	/**
	 * Returns the first non-null result of setCursorId(id, false, true, true) over the window's
	 * controls in list order.
	 */
	public BaseGUIControl searchControlId(int id) {
		ListIterator ctlLI;
		BaseGUIControl ctl;
		BaseGUIControl result = null;
		synchronized (childGraphics) {
			ctlLI = childGraphics.listIterator(0);
			while (result == null && ctlLI.hasNext()) {
				ctl = (BaseGUIControl) ctlLI.next();
				result = ctl.setCursorId(id, false, true, true);
			}
		}
		return result;
	}

	/**
	 * Registers the window with its monitor for finalization before the base class binds it to the
	 * thread.
	 */
	@Override
	public BaseGUIWindow setBindToThread() {
		if (wmonitor != null) {
			wmonitor.addObjToFinalize(this);
		}
		return super.setBindToThread();
	}

	/**
	 * Destroys the window through the environment unless it is already gone or cleared.
	 */
	@Override
	public void monitorFinalize() {
		if (!destroyed && env != null) {
			env.destroy(this);
		}
	}

	/**
	 * Kept on both sides so destroy can tell whether the monitor's stack is still the one this
	 * window set.
	 */
	public void setCasdestroy(CobolAcceptStack cas) {
		this.casdestroy = cas;

		if (wmonitor != null) {
			wmonitor.setCasdestroy(cas);
		}
	}

	@Override
	float getSubAtLine() {
		return 0;
	}

	@Override
	float getSubAtColumn() {
		return 0;
	}

	/**
	 * When nothing is tracked, asks the client for its last focus owner id and maps it to a
	 * control.
	 */
	public BaseGUIControl getLastFocusOwner() {
		BaseGUIControl result = null;
		if (currentFocus != null) {
			return currentFocus;
		}
		try {
			Object obj = getServerId(controlPeer.getLastFocusOwnerID());
			if (obj != null && obj instanceof BaseGUIControl) {
				result = (BaseGUIControl) obj;
			}
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return result;
	}

	public void setBeginAccept(boolean b) {
		beginAccept = b;
	}

	public void setCreateOnlyTD(boolean b) {
		createonlyTD = b;
	}

	public boolean getCreateOnlyTD() {
		return createonlyTD;
	}

	@Override
	public void displaysetColor() {
		if (!isStandard()) {
			evalColorMap();
		}
		super.displaysetColor();
	}

	public void setAllData(ParamVector pv) {
		alldata = pv;
	}

	/**
	 * An empty vector is reported as null.
	 */
	public ParamVector getAllData() {
		if (alldata == null || alldata.size() == 0) {
			return null;
		}
		return alldata;

	}

	public void setNewControlFocused(int srvid) {
		Object obj = getServerId(srvid);
		BaseGUIControl bgc;
		if (obj != null && obj instanceof BaseGUIControl) {
			bgc = (BaseGUIControl) obj;
			if (bgc != null && !bgc.isDestroyed()) {
				setActiveControl(bgc);
			}
		}
	}

	public void getIsProtectedFieldWithColorValue(BaseGUIControl bgc, Vector next) {
		if (bgc != null) {
			bgc.getIsProtectedWithColorValue(next);
		}
	}

	/**
	 * True only for a live main window with a positive quit mode and a record of type 21 with
	 * event 201.
	 */
	public boolean isCloseWithException(CobolRecordAccept cra) {
		boolean result;
		result = false;
		if (isMain() && !destroyed) {
			if (quitModeValue > 0) {
				if (cra.getRecordType() == 21 && cra.getEventType() == 201) {
					result = true;
				}
			}
		}
		return result;
	}

	public Vector getDelserveridvect() {
		return delserveridvect;
	}

	/**
	 * Non-null only after setType received NOTIFICATION.
	 */
	public Object getNotificationLock() {
		return notificationLock;
	}
}
