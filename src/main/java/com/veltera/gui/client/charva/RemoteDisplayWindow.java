/*
 * Runs one character-mode window on the charva toolkit by wrapping a BorderedFrame and passing
 * size, colour, title, location, erase and screen-I/O calls to it. Controls are added to or
 * removed from the frame's panel. A 1x1 placeholder or a hidden zero-size accept field keeps the
 * panel from being left empty while input is pending. Key presses and timer expiry become
 * RemoteRecordAccept events pushed onto the frame's queue, and mnemonics and focus history are
 * tracked here. Since destroy() sets mainWindow to null, nearly every method checks it first and
 * does nothing afterwards.
 */
package com.veltera.gui.client.charva;

import charva.awt.Component;
import charva.awt.Container;
import charva.awt.Dimension;
import charva.awt.IllegalComponentStateException;
import charva.awt.Insets;
import charva.awt.Toolkit;
import charva.awt.event.FocusEvent;
import charva.awt.event.FocusListener;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Listens to the frame panel's key events; the listener is registered in addwlistener().
 */
public class RemoteDisplayWindow extends RemoteBaseGUIWindow implements Constants,
		KeyListener {

	/**
	 * Shared by all instances and changed only through setDefaultIcon.
	 */
	private static boolean defaultIcon=true;

	/**
	 * Timer from the most recent startTimer call; stopTimer interrupts this one only.
	 */
	private PicobolTimer pTimer;
	
	/**
	 * Nested class for timer thread.
	 */
	private class PicobolTimer extends Thread {
		private long delay;

		public PicobolTimer(long seconds) {
			// The argument is multiplied by 10 and used as milliseconds for sleep, so
			// startTimer(150) waits 1500 ms.
			delay = seconds * 10;
		}

		@Override
		public void run() {
			try {
				// An interrupt from stopTimer ends the sleep with InterruptedException, so no
				// event is pushed.
				sleep(delay);
				// The window may have been destroyed while the thread slept, which leaves
				// mainWindow null.
				if (mainWindow != null)
					mainWindow.pushWithPriority(new CobolEventCouple(
						RemoteDisplayWindow.this, new RemoteRecordAccept(
								19,
								90000, 0)));
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Window type code, compared with 3 and 6 in isMainApplicationWindow and with 5 in setModal.
	 */
	protected int type = -1;

	protected boolean resizable = false;

	protected boolean autoResize = false;

	protected float maxColumns;

	protected float maxLines;

	protected float minColumns;

	protected float minLines;

	protected boolean withSystemMenu;

	protected int fontId = -1;

	protected LocalFontCmp font;

	protected int theObject;

	/**
	 * Pixel size of one character cell; the getters round it down and never return less than 1.
	 */
	protected float cellWidth = 1, cellHeight = 1;

	public BorderedFrame mainWindow = null;

	protected RemoteDisplayWindow parent;

	/**
	 * Incremented and decremented by child windows through the package-private helpers and by a
	 * modal child's destroy().
	 */
	private int modalWindowChildren = 0; // Counter keeping track of the
										 // number of child windows that
										 // are modal.

	private int foregroundIndex = -1;

	private int backgroundIndex = -1;

	/**
	 * Only tested for null in setVisible; no code in this class assigns it.
	 */
	private Rectangle maxBounds;

	private int mouseFlags;

	/**
	 * Zero-size accept field created by buildOmitted so that an accept with no visible input field
	 * still has something to focus. It is discarded by setActiveAccept(false).
	 */
	private RemoteTerminalAccept acceptOmittedField;

	/**
	 * Set once, when the first input field or omitted field is added, so that the frame is made
	 * visible only that one time.
	 */
	private boolean isinitialized = false;

	private boolean updown_like_prevnext;

	private boolean firstlast_on_screen;

	private int width;

	private int height;

	/**
	 * Holds sub-windows added through add(int); they are not put into the panel.
	 */
	private LocLinkedList childSubWindow;

	private boolean noCloseStyle;
	
	private CobolFocusable focusOwner;
    private CobolFocusable previousFocusOwner;
    
    /**
     * Maps upper-cased mnemonic characters to the control that owns them.
     */
    private Hashtable mnemonicTable = new Hashtable();
    
	private boolean firstActivation = true;

	private boolean visible = true;
	
	private boolean hasLayout;
	
	/**
	 * Kept in the panel when it would otherwise hold no component; see remove and endAccept.
	 */
	private Component placeholder;

	private boolean acceptbeforetimerepeat;

	private long beforetimehs = -1L;

	public static final int TITLE_TOP_LEFT = 1;
	public static final int TITLE_TOP_CENTER = 2;
	public static final int TITLE_TOP_RIGHT = 3;
	public static final int TITLE_BOTTOM_LEFT = 4;
	public static final int TITLE_BOTTOM_CENTER = 5;
	public static final int TITLE_BOTTOM_RIGHT = 6;
	public static final int TITLE_FULL_CENTER = 7;
	
	
	/**
	 * Turns on terminal colours when the toolkit supports them, then builds the frame. Both
	 * keystroke options come from client properties and default to false.
	 */
	public RemoteDisplayWindow(Events evs, GuiFactoryImpl gf, int windowType,
			int pwId) {
		super(gf);
		Toolkit tk = Toolkit.getDefaultToolkit();
		if (tk.hasColors())
			tk.startColors();

		initW(evs, windowType, pwId);

		childSubWindow = new LocLinkedList();
		
		placeholder = new TerminalAccept(gf);
		// One cell at the origin, so the placeholder takes up almost no screen space.
		placeholder.setBounds(0, 0, 1, 1);
		
	    updown_like_prevnext = gf.getCsProperty().get("veltera.keystroke.updown_like_prevnext", false);
	    
	    firstlast_on_screen = gf.getCsProperty().get("veltera.keystroke.firstlast_on_screen", false);
	}

	public void setId(int wId) {
		theObject = wId;
	}

	public int getId() {
		return theObject;
	}
    
    public void setFocusOwner(CobolFocusable cf) {
	    // A null owner is never saved as the previous one, so clearing focus keeps the last real
	    // owner available to getLastFocusOwnerID.
	    if (focusOwner !=null) previousFocusOwner = focusOwner;
	    focusOwner = cf;
	}
	 
	public CobolFocusable getFocusOwner() { 
	    return focusOwner; 
	}
	
	public CobolFocusable getPreviousFocusOwner() { 
	    return previousFocusOwner; 
	}
	
    public void addMnemonic(char c, RemoteBaseGUIControl comp) {
	    // Stores the key in upper case, so 'a' and 'A' are one entry, and a later control with the
	    // same key replaces the earlier one.
	    mnemonicTable.put(new Character(Character.toUpperCase(c)),comp);
	}
	 
	 public void removeMnemonic(RemoteBaseGUIControl comp) {
	     // Loops over a copy of the keys, so the table can be changed during the loop; every
	     // mnemonic held by comp is removed.
	     Object[] keys = mnemonicTable.keySet().toArray();
	     for (int i = 0; i < keys.length; i++) {
	         if (mnemonicTable.get(keys[i]) == comp) {
	             mnemonicTable.remove(keys[i]); 	             
	         }
	     }
	 }
	 
	 public void removeMnemonic(char c, RemoteBaseGUIControl comp) {
	     Object[] keys = mnemonicTable.keySet().toArray();
	     for (int i = 0; i < keys.length; i++) {
	         // Removes the entry only when both the upper-cased character and the owning control
	         // match.
	         if (((Character)keys[i]).charValue() == Character.toUpperCase(c) && mnemonicTable.get(keys[i]) == comp) {
	             mnemonicTable.remove(keys[i]); 	             
	         }
	     }
	 }
	 
	 public RemoteBaseGUIControl getMnemonic(char c) {
	     return (RemoteBaseGUIControl)mnemonicTable.get(
	              new Character(Character.toUpperCase(c)));	     
	 }
	 
	 public void checkMnemonic(KeyEvent evt) {
	 }
	 
	 public void clearFocusOwner() {
	     if (focusOwner !=null) {
	        
	        previousFocusOwner = focusOwner;
	        // Tells the current owner it has lost focus (last argument false) before the reference
	        // is cleared.
	        focusOwner.processCobolFocusEvent(new CobolFocusEvent(focusOwner, null,
	                1, false));
	        focusOwner = null;
	     }
	 }
	 
	 /**
	  * Builds a MouseInfo from the last cursor position held by the shared keyboard queue. It
	  * gives both scaled and 1-based positions along with the button states.
	  */
	 public MouseInfo getMouseStatus() {
	     int lastX = KeyboardBufferQueue.getInstance().getLastCursorX();
	     int lastY = KeyboardBufferQueue.getInstance().getLastCursorY();	     
	     int lastRow = 0;
	     int lastCol = 0;
	     
	     // A negative position leaves the scaled row and column at 0.
	     if (lastX >= 0 && lastY >=0) {
	     	 // Scales to hundredths of a cell plus 100. With lastX 4 and a cell width of 1 this
	     	 // gives 500; the 1-based column is 5.
	     	 lastCol = (lastX * 100 / getCellWidth()) + 100;
	         lastRow = (lastY * 100 / getCellHeight()) + 100;
	     }
	     return new MouseInfo(lastRow,
	             lastCol,
	             lastY+1,
	             lastX+1,
	             KeyboardBufferQueue.getInstance().isLeftButtonDown(),
	             KeyboardBufferQueue.getInstance().isMiddleButtonDown(),
	             KeyboardBufferQueue.getInstance().isRightButtonDown());
	 }

	private void initW(Events evs, int t, int pwId) {
		type = t;
		events = evs;
		// The parent window is looked up by id, and its frame becomes the owner of the new frame.
		// An unknown id gives a top-level frame.
		parent = (RemoteDisplayWindow) gf.getClient()
				.getId(pwId);
		mainWindow = (parent != null) ? new BorderedFrame(this, parent
				.getMainWindow(), type) : new BorderedFrame(this, null,
				type);
		
		// Some frames have no panel, and then no listeners are attached.
		if (mainWindow.getPanel()!=null)
			addwlistener();
	}

	void addwlistener() {
		mainWindow.getPanel().addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent fe) {
			}

			public void focusLost(FocusEvent fe) {
			}
		});
		// Key events from the panel come back to keyPressed through this object.
		mainWindow.getPanel().addKeyListener(this);

	}

	public void keyTyped(KeyEvent evt) {
		// Typed events are handled exactly like pressed events.
		keyPressed(evt);
	}

	public void keyReleased(KeyEvent evt) {
	}

	/**
	 * Cancels any running timeout, maps the key through the virtual keyboard and pushes at most
	 * one event. Hotkey is checked first, then exception, then termination; any other code is
	 * dropped.
	 */
	public void keyPressed(KeyEvent evt) {
		stopTimer();
		CobolEventCouple cc = null;
		MyKeyEvent eawt = new MyKeyEvent();
		eawt.setKeyChar(evt.getKeyChar());
		eawt.setKeyCode(evt.getKeyCode());
		int cobFun = gf.getMyRemoteVirtualKeyboard().mapKey(eawt);
		
		// Codes with both of these bits set are ignored before any event is built.
		if ((cobFun & 0x300000) == 0x300000)
			return;
		
		if (mainWindow != null) {
			if (VirtualKeyboard.isHotkey(cobFun)) {
				mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
						.getHotkeyEvent(cobFun, false, gf
								.getMyRemoteVirtualKeyboard().getHotKey(cobFun,
										false, false, false))));
			} else if (VirtualKeyboard.isException(cobFun)) {
				RemoteRecordAccept rra = new RemoteRecordAccept(4,
						VirtualKeyboard.exception(cobFun), 0, true, true);
				// This exception event is pushed with its wait flag turned off, unlike the other
				// two kinds.
				rra.setWait(false);
				mainWindow.push(new CobolEventCouple(this, rra));
			} else if (VirtualKeyboard.isTermination(cobFun)) {
				mainWindow.push(new CobolEventCouple(this,
						new RemoteRecordAccept(3,
								VirtualKeyboard.termination(cobFun), 0, true,
								false)));
			}
		}
	}
	
	public boolean isMainApplicationWindow() {
		return type == 3 || type == 6;
	}

	public BorderedFrame getMainWindow() {
		return mainWindow;
	}

	public int setFont(String name, int style, int size) {
		return fontId;
	}

	public void setFont(int fontIndex) {
	}

	public Insets getInsets() {
		if (mainWindow != null)
			return mainWindow.getInsets();
		else
			return new Insets(0, 0, 0, 0);
	}

	public void setLocation(int x, int y) {
		if (mainWindow != null)
			mainWindow.setLocation(x, y);
	}
	
	/**
	 * Centres this frame on the owner window's frame and clamps it at 0. With the owner at x 10,
	 * width 80, and this window 40 wide, x is 10 + (80 - 40) / 2 = 30.
	 */
	public void setDefaultLocation(int ownerWindowID) {
		RemoteDisplayWindow rw = 
			(RemoteDisplayWindow) gf.getClient().getId(ownerWindowID);

		// Does nothing when either window is missing or already destroyed.
		if (rw == null || rw.mainWindow == null  || mainWindow == null)
			return;
		
		Rectangle rwBounds = rw.mainWindow.getBounds();
		Dimension sz = mainWindow.getSize();
		int startX = rwBounds.x + (rwBounds.width - sz.width) / 2;
		if (startX < 0)
			startX = 0;
		
        int startY = rwBounds.y + (rwBounds.height - sz.height) / 2;
        if (startY < 0)
        	startY = 0;
        
		mainWindow.setLocation(startX, startY);
	}

	/**
	 * Pixel size is cols times cell width, truncated; 80 columns at width 1 gives 80.
	 */
	public void setSize(float cols, float lines) {
		if (mainWindow == null) return;
		
		width = (int)(cols * getCellWidth());
		height = (int)(lines * getCellHeight());
		
		// Makes the frame resizable for a moment so setInitD can apply the size, then puts back
		// the earlier setting.
		boolean isresized = mainWindow.isResizable();
		mainWindow.setResizable(true);
		mainWindow.setInitD(width, height,cols, lines, font);
		mainWindow.setResizable(isresized);
		// With auto-resize on, a maximum left at 0 defaults to this first size.
		if (autoResize) {
			if (maxColumns == 0)
				maxColumns = cols;
			if (maxLines == 0)
				maxLines = lines;
		}
	}

	public void remove(int controlID) {
		remove(controlID, true);
	}

	/**
	 * Takes the control out of both the panel and the child map. The wait argument is not read
	 * here.
	 */
	public void remove(int controlID, boolean wait) {

		Object obj = gf.getClient().getId(controlID);
		if (obj instanceof RemoteBaseGUIControl) {
			RemoteBaseGUIControl comp = (RemoteBaseGUIControl) obj;
			if (mainWindow != null)
				try {
					Container c = mainWindow.getPanel();
					// If the control being removed is the only component and holds focus, the
					// placeholder goes in first so the panel does not end up empty.
					if (c.getComponentCount() == 1 && c.getCurrentFocus()!=null &&
							c.getCurrentFocus() == (Component) comp.getComponent())
						c.add(placeholder);
					c.remove((Component) comp.getComponent());
				} catch (IllegalComponentStateException e) {
				}
			if (childGraphics != null)
				childGraphics.remove(comp.getComponent());
		}

	}

	public void close(int controlID, boolean nodisp) {

		Object obj = gf.getClient().getId(controlID);
		// Only sub-windows are handled: the area under the popup is restored and then the
		// sub-window is destroyed.
		if (obj != null && obj instanceof RemoteSubWindow) {
			((RemoteSubWindow) obj).restorePopupArea(nodisp);
			((RemoteSubWindow) obj).destroy();
		}

	}

	private static int getZOrder(RemoteBaseGUIControl rbgc) {
		if (rbgc.isInputField())
			return 1;
		return 2;
	}

	private static boolean contains(RemoteBaseGUIControl rbgc1,
			RemoteBaseGUIControl rbgc2) {
		return false;
	}

	private void addchild(RemoteBaseGUIControl rbgc) {

		// Non-input terminal displays and controls of type "statusbar" are left out of the panel
		// and the child map.
		if (!((rbgc instanceof RemoteTerminalDisplay && !rbgc.isInputField())
				|| rbgc.getType() == "statusbar")) {
			int index = 0;
			if (!(rbgc instanceof RemoteFrame) && mainWindow != null && mainWindow.getPanel() != null) {

				// New controls are inserted at index 0, ahead of the existing ones.
				mainWindow.getPanel().add((Component) rbgc.getComponent(),
						new Integer(index));
				Component[] controls = mainWindow.getPanel().getComponents();
				// Checks every slot except the last and removes the placeholder if it is found
				// there.
				for (int i = 0; i < controls.length - 1; i++) {
					if (controls[i] == placeholder)
						mainWindow.getPanel().remove(placeholder);
				}
			}

			// The first input field added makes the frame visible, once only.
			if (rbgc.isInputField() && !isinitialized) {
				isinitialized = true;
				if (mainWindow!=null)
					mainWindow.internalsetVisible(true);
			}
			if (childGraphics != null)
				childGraphics.put(rbgc.getComponent(), rbgc);
		}

	}

	public void add(int controlID) {
		Object obj = gf.getClient().getId(controlID);
		if (obj instanceof RemoteBaseGUIControl) {
			RemoteBaseGUIControl comp = (RemoteBaseGUIControl) obj;
			addchild(comp);
		} else if (obj instanceof RemoteSubWindow) {
			RemoteSubWindow comp = (RemoteSubWindow) obj;
			childSubWindow.addLast(obj);
		}
	}

	/**
	 * The index argument is ignored; insertion follows addchild.
	 */
	public void add(int controlID, int index) {
		RemoteBaseGUIControl comp = (RemoteBaseGUIControl) gf
				.getClient().getId(controlID);
		addchild(comp);
	}

	public void setActiveWindow(boolean active) {
		activeWindow = active;
		if (mainWindow != null) {
			mainWindow.setActive(active);
		}
	}

	public void setTitle(String title) {
		if (mainWindow != null)
			mainWindow.setTitle(title);
	}

	public void setTitlePosition(int position) {
	}

	public void setBackground(int r, int b, int g) {
		if (mainWindow != null) {
			Color newC = new Color(r,g,b);
			mainWindow.setBackground(newC);
		}
	}

	public void setBackgroundIdx(int idx) {
		setBackgroundIdx(idx, false);
	}

	/**
	 * Looks the colour up in the palette. An index with no colour changes nothing and is not
	 * stored. For a sub-window the charva terminal's back colour is set instead of the frame's.
	 */
	public void setBackgroundIdx(int idx, boolean issubwin) {
		if (mainWindow != null) {
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC != null) {
				backgroundIndex = idx;
				if (!issubwin)
					mainWindow.setBackground(newC);
				else {
					Terminal charTerminal = mainWindow.getCharTerminal();
					charTerminal
							.setBackColor(new charva.awt.Color(newC.getRed(),newC.getGreen(), newC.getBlue()));
				}
			}
		}
	}

	public void setForeground(int r, int b, int g) {
		if (mainWindow != null) {
			Color newC = new Color(r,g,b);
			mainWindow.setForeground(newC);
		}
	}

	public void setForegroundIdx(int idx) {
		setForegroundIdx(idx, false);
	}

	/**
	 * Same as setBackgroundIdx but for the foreground: index, palette lookup and terminal colour
	 * for sub-windows.
	 */
	public void setForegroundIdx(int idx, boolean issubwin) {
		if (mainWindow != null) {
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC != null) {
				foregroundIndex = idx;
				if (!issubwin)
					mainWindow.setForeground(newC);
				else {
					Terminal charTerminal = mainWindow.getCharTerminal();
					charTerminal
							.setForeColor(new charva.awt.Color(newC.getRed(),
									newC.getGreen(), newC.getBlue()));
				}
			}
		}
	}

	public void setScreenSize(int size) {
	}

	public int getType() {
		return type;
	}

	/**
	 * Destroys child controls while holding the child-map lock, frees the gate id, releases this
	 * window's modal slot in the parent, and disposes the frame. After this isInitialized()
	 * returns false.
	 */
	public void destroy() {
		if (childGraphics != null) {
			synchronized (childGraphics) {
				RemoteBaseGUIControl ctl;
				Enumeration ctlLI = childGraphics.elements();
				while (ctlLI.hasMoreElements()) {
					ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
					ctl.destroy();
				}
			}
		}
		
		gf.getClient().delId(terminalDisplayGateId);

		if (parent != null && mainWindow != null && mainWindow.isModal())
			parent.modalWindowChildren--;

		if (mainWindow != null) {
			mainWindow.dispose();
			mainWindow = null;
		}
		events = null;
	}

	public void toFront() {
	}

	public Rectangle getMainBounds() {
		if (mainWindow == null)
			return new Rectangle(0, 0, 0, 0);
		else
			return mainWindow.getBounds();
	}

	public Rectangle getBounds() {
		if (mainWindow == null)
			return new Rectangle(0, 0, 0, 0);
		else {
			return new Rectangle();
		}
	}

	public java.awt.Color getBackground() {
		return null;
	}

	public int getBackgroundIdx() {
		return backgroundIndex;
	}

	public boolean getBoxed() {
		return false;
	}

	/**
	 * Returns 0 when the stored id resolves to a font object, and the stored id otherwise, which
	 * starts at -1.
	 */
	public int getFont() {
		LocalFontCmp tmpfont = (LocalFontCmp) gf
				.getClient().getId(fontId);
		if (tmpfont != null)
			fontId = 0;
		return fontId;
	}

	public java.awt.Color getForeground() {
		return null;
	}

	public int getForegroundIdx() {
		return foregroundIndex;
	}

	public int getTheObjectId() {
		return theObject;
	}

	public String getTitle() {
		if (mainWindow == null)
			return "";
		else
			return mainWindow.getTitle();
	}

	public boolean getWrap() {
		return false;
	}

	public boolean isGraphical() {
		return false;
	}

	public void setAutoResize(boolean resize) {
		autoResize = resize;
		if (mainWindow != null)
			mainWindow.setAutoResize(resize);
	}

	public boolean getAutoResize() {
		return autoResize;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = (float) maxLines;
	}

	public void setMaxSize(int maxSize) {
		maxColumns = (float) maxSize;
	}

	public void setMinLines(int minLines) {
		this.minLines = (float) minLines;
	}

	public void setMinSize(int minSize) {
		minColumns = (float) minSize;
	}

	public void setPopupArea() {
	}

	public void setResizable(boolean value) {
		resizable = value;
		if (mainWindow != null)
			mainWindow.setResizable(value);
	}

	public boolean getResizable() {
		return resizable;
	}

	public void setScroll(boolean scroll) {
	}

	public void setEnabled(boolean enabled) {
		if (mainWindow != null)
			mainWindow.setEnabled(enabled);
	}

	public boolean isEnabled() {
		if (mainWindow != null)
			return mainWindow.isEnabled();
		else
			return false;
	}

	/**
	 * Showing a window that was hidden resets firstActivation.
	 */
	public void setVisible(boolean show) {
		if (show) {
			if (!visible)
				firstActivation = true;
			if (maxBounds == null)
				setMaximizedBounds();
		}
		visible = show;

		if (mainWindow != null)
			mainWindow.setVisible(show);
	}

	private void setMaximizedBounds() {
	}

	public void setWithSystemMenu(boolean value) {
		withSystemMenu = value;
	}

	/**
	 * Gives at least 1, so the divisions in getMouseStatus cannot divide by zero.
	 */
	public int getCellHeight() {
		if (cellHeight<1)
			return 1;
	      return (int)cellHeight;
	}

	public int getCellWidth() {
		if (cellWidth<1)
			return 1;
	      return (int)cellWidth;
	}

	public void setCellHeight(float value) {
	}

	public void setCellWidth(float value) {
	}

	public void setCellWidth(String fontName, int fontStyle, int fontSize) {

	}

	public void setCellHeight(String fontName, int fontStyle, int fontSize) {

	}

	public void setMouseFlags(int flags) {
		mouseFlags = flags;
	}

	public int getMouseFlags() {
		return mouseFlags;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra,
			boolean waitFlag) {
	}

	public boolean isInitialized() {
		return mainWindow != null;
	}

	/**
	 * Called by a child window; the parent's counter is changed directly.
	 */
	void addParentModalChildrenCount() {
		if (parent != null)
			parent.modalWindowChildren++;
	}

	void removeParentModalChildrenCount() {
		// Never lets the parent's counter go below zero.
		if (parent != null && parent.modalWindowChildren > 0)
			parent.modalWindowChildren--;
	}

	public void setModal(boolean modal) {
		// Only type-5 windows pass the modal flag on to their frame.
		if (type == 5 && mainWindow != null)
			mainWindow.setModal(modal);
	}

	public void setStyle(int style) {
		// Only style 157 sets the no-close flag, and no code in this class clears it.
		if (style == 157)
			noCloseStyle = true;
	}

	public void setAction(float value) {

	}

	public void setTitleBar(boolean titleBar) {
		if (mainWindow != null) {
			mainWindow.setTitleBar(titleBar);
		}
	}

	public void startTimer(long hSeconds) {
		// A new timer replaces the field without stopping the previous one, so call stopTimer
		// first if an older timer may still be running.
		pTimer = new PicobolTimer(hSeconds);
		pTimer.start();
	}

	public void stopTimer() {
		if (pTimer != null && !pTimer.isInterrupted())
			pTimer.interrupt();
	};

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	private void buildOmitted() {
		// Builds the omitted field at most once while it is non-null, and only when a panel
		// exists.
		if (acceptOmittedField == null && mainWindow != null && mainWindow.getPanel()!=null) {
			acceptOmittedField = new RemoteTerminalAccept(gf);
			acceptOmittedField.setSize(0, 0);
			acceptOmittedField.setLocation(0, 0);
			acceptOmittedField.setParentWindow(getId());

			acceptOmittedField.initialize();
			((TerminalAccept)acceptOmittedField.getComponent()).repaint();
			
			mainWindow.getPanel().add((Component)acceptOmittedField.getComponent());
			if (!isinitialized) {
				isinitialized = true;
				mainWindow.internalsetVisible(true);
			}
			 // Takes keyboard focus so the accept can still receive keys.
			 acceptOmittedField.getComponent().requestFocus();
		}
	}
	
	/**
	 * Makes sure the omitted field exists, repaints the terminal when no control owns focus, and
	 * clears the focus owner, which sends it a focus-lost event. Focus then moves to the omitted
	 * field.
	 */
	public void requestFocus() {
			buildOmitted();
			if (focusOwner == null && mainWindow != null) {
				mainWindow.getCharTerminal().repaint();
			}
			clearFocusOwner();
			if (acceptOmittedField != null && acceptOmittedField.getComponent() != null)
				acceptOmittedField.getComponent().requestFocus();
	}
	
	public void setIcon(int value) {}

	public void unsetStyle(int style){}

	public void setActiveAccept(boolean active){
		if (mainWindow != null) {
			// Ending an accept cancels the timeout and discards the omitted field, so the next
			// accept builds a new one.
			if (!active) {
				stopTimer();

				Container c = null;
				if (mainWindow.getPanel()!=null) {
					c = mainWindow.getPanel();
					if (acceptOmittedField != null)
						try {
						mainWindow.getPanel().remove((Component)acceptOmittedField.getComponent());
						} catch (IllegalComponentStateException e) {}
					acceptOmittedField = null;
				}
				
			}
			mainWindow.setActiveAccept(active);
		}
	}

	public boolean isActiveAccept() {
		if (mainWindow != null)
			return mainWindow.isActiveAccept();
		else
			return false;
	}

	public void erase(int flg, int col, int line, charva.awt.Color bgColor){
		if (mainWindow != null)
			mainWindow.erase(flg, col, line, bgColor);
	}

	public void display(String str, boolean eol){
		if (mainWindow != null)
			mainWindow.display(str, eol);	
	}

	/**
	 * Marks a coordinate that was not supplied.
	 */
	private final static int INVALID_COOR = -99999;
	/**
	 * Any missing coordinate is taken from the current frame position. For a child that is not
	 * placed in screen coordinates, the parent's origin, insets and toolbar height are added. A
	 * parent at (100,50) with insets left 1 and top 2, toolbars 3, and c 10, l 5 gives (111,60).
	 */
	private void setLocation(int x, int y, ParamElementWindowLocation pwl) {
		int l = INVALID_COOR;
		int c = INVALID_COOR;
		if (x != INVALID_COOR && y != INVALID_COOR) {
			c = x;
			l = y;
		}
		else {
			Rectangle myBounds = getMainBounds();
			if (x==INVALID_COOR)
				c = myBounds.x;
			else
				c = x;
			if (y==INVALID_COOR)
				l = myBounds.y;
			else
				l = y;
		}
		
		if (pwl.changescreenlc==false && pwl.parentid != -1) {
			RemoteDisplayWindow rw = (RemoteDisplayWindow) gf.getClient().getId(pwl.parentid);
			Rectangle rwBounds = rw.getMainBounds();
			Insets insets = rw.getInsets();
			setLocation(rwBounds.x + c + insets.left,
					(int) (rwBounds.y + l + insets.top + pwl.toolbarsheight));

		} else {

			setLocation(c, l);

		}
	}

	/**
	 * Centres the window on its parent and writes the resulting pixel position back into pwl.
	 */
	private void setDefaultLocation(ParamElementWindowLocation pwl) {
		if (pwl.parentid != -1) {
			setDefaultLocation(pwl.parentid);

			Rectangle mainBounds = getMainBounds();
			pwl.screenline = mainBounds.y;
			pwl.screencolumn = mainBounds.x;
		}
	}

	public void paramsetLocation(ParamElementWindowLocation pwl) {
		float line = INVALID_COOR;
		float column = INVALID_COOR;
		if (pwl.changescreenlc) {
			line = pwl.screenline;
			column = pwl.screencolumn;
		} 
		if (line == INVALID_COOR && column == INVALID_COOR) {
			line = pwl.getatline;
			column = pwl.getatcolumn;
			if (line != INVALID_COOR || column != INVALID_COOR) {
				if (line != INVALID_COOR) {
					line -= 1;
					line *= getCellHeight();
				}
				if (column != INVALID_COOR) {
					column -= 1;
					column *= getCellWidth();
				}
			}
		}

		// With no position at all, only a first display with no screen coordinates is centred;
		// otherwise the window stays where it is.
		if (line == INVALID_COOR && column == INVALID_COOR) {
			if (pwl.firstdisplay && pwl.screenline == INVALID_COOR
					&& pwl.screencolumn == INVALID_COOR)
				setDefaultLocation(pwl);
		} else
				setLocation((int) (column + pwl.add_sub_columns),
					(int) (line + pwl.add_sub_lines),
					pwl);
	}

	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc){
		if (mainWindow != null)
			return super.getControlSamePosition(rbgc, mainWindow.getPanel());
		return null;
	}
	
	public int[] componentsetErase(int flgerase, int col, int row, charva.awt.Color bgColor, int [] fieldsid){
		// Unlike its neighbours, this does not check mainWindow for null.
		return super.setErase(mainWindow.getPanel(),flgerase, col, row, bgColor, fieldsid);
	}
	
	protected void repaintTerminal(Component cc) {
		
		if (mainWindow != null) {
			super.repaintTerminal(mainWindow.getCharTerminal());
			if (mainWindow.getCharTerminal() != null)
				mainWindow.getCharTerminal().chrepaint();
		}
	}
			
	public int[] componentsetEraseArea(int [] limit) {
		return componentsetEraseArea(limit, true);
	}
	
	/**
	 * Clears the area in the terminal model using limit[1] through limit[4] and repaints, then
	 * lets the superclass update the panel's controls. Returns null if any part of the terminal is
	 * missing.
	 */
	public int[] componentsetEraseArea(int [] limit, boolean ismain) {
		if (mainWindow == null || mainWindow.getPanel()==null || mainWindow.getCharTerminal() == null || 
				mainWindow.getCharTerminal().getTerminalModel() == null)
			return null;
		mainWindow.getCharTerminal().getTerminalModel().clrarea(limit[1], limit[2], limit[3], limit[4] );
	
		mainWindow.getCharTerminal().repaint();
		mainWindow.getCharTerminal().chrepaint();
		return super.setEraseArea(mainWindow.getPanel(),limit, ismain);
	}

	public void componentsetScroll(int flg, int col, int line)  {
		if (mainWindow != null)
			mainWindow.scroll(flg, col, line);

	}

	public String acceptFromScreen(int line, int col, int size){
		if (mainWindow != null)
			return mainWindow.getCharTerminal().acceptFromScreen(line, col, size);

		return "";

	}

	public String attrFromScreen(int line, int col, int size) {
		if (mainWindow != null)
			return mainWindow.getCharTerminal().attrFromScreen(line, col, size);

		return "";
	}


	public void writeToScreen(int line, int col, int size, String chr, String atr){
		if (mainWindow != null)
			mainWindow.getCharTerminal().writeToScreen(line, col, size, chr, atr);
	}
	
	public void remove(Integer srvheadid){
		// Removes the child entry whose key is the given server id.
		if (childGraphics != null && childGraphics.containsKey(srvheadid)){
            synchronized (childGraphics) {
			childGraphics.remove(srvheadid);
			}
		}
	}
	
	public void enableKeyboard(){
		
		if (mainWindow == null)
			return;
		
		// Puts the cursor back at the focused control before input is enabled again.
		if (focusOwner !=null) {
			RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)focusOwner;
			rbgc.setCursorValue(this);
		}
		// Points the shared keyboard queue at this frame's window, then lets the frame's run loop
		// continue.
		KeyboardBufferQueue.getInstance().enable(mainWindow.getMFWindow());	
		mainWindow.resumeRunBody();
	}
	
	public void disableKeyboard(){
		KeyboardBufferQueue.getInstance().disable();		
	}
	
	public boolean haveDefaultIcon(){
		return defaultIcon;
	}
	
	public static void setDefaultIcon(boolean value){
		defaultIcon = value;
	}

	public void destroyChild(Vector destroyvect) {
		boolean dorepaint = (destroyvect !=null && (destroyvect.size() > 0))?true:false;
		super.destroyChild(destroyvect);
	}

	public int getLastFocusOwnerID() {
	    // Returns 0 when there has been no earlier focus owner.
	    if (previousFocusOwner != null)		
	    	return ((RemoteBaseGUIControl)previousFocusOwner).getServerId();    	
	    	
	    return 0;
	}
	
	protected void endAcceptOmitted() {}
	
	/**
	 * Once an accept ends, an empty panel gets the omitted field. A panel with more than one
	 * component loses the placeholder; exactly one is left as it is.
	 */
	protected void endAccept() {
			if (mainWindow == null || mainWindow.getPanel()==null)
				return;
			Component [] controls=mainWindow.getPanel().getComponents();
			if (controls.length==0) 
				buildOmitted();
			else if (controls.length>1)
				removePlaceholder();
	}
	
	/**
	 * List of values saved from input fields as focus leaves them. oldfocushnd indexes the same
	 * entries by server id, and the two are kept in step.
	 */
	private ParamVector oldfocusvalues;
	private Hashtable oldfocushnd;
	public ParamVector getOldFocusValues() {
		return oldfocusvalues;
	}
	
	public void resetOldFocusValues() {
		oldfocusvalues = null;
		if (oldfocushnd != null)
			oldfocushnd.clear();
		oldfocushnd = null;
	}
 
	private CobolFocusable newLocalFocusOwner;
	/**
	 * When focus leaves an input field that is taking part in an active accept, its value is saved
	 * and replaces any earlier entry for that server id. A null value just removes the old entry.
	 * The new owner then becomes the focus owner.
	 */
	public void setNewLocalFocusOwner(RemoteBaseGUIControl currfocus, CobolFocusable cf) {
 	    newLocalFocusOwner = cf;
		if (currfocus != null && currfocus.getActiveAccept() && currfocus.isInputField()) {
			ParamElementIntString peis = null;			
			if (oldfocusvalues == null) {
				oldfocusvalues = new ParamVector();
				oldfocushnd = new Hashtable();
			}
			removeFocusInOldValues(currfocus.getServerId());
	    	if (currfocus.getValue() != null) {
	    		peis = new ParamElementIntString(
				  (short) 1042,
				  currfocus.getServerId(),
				  currfocus.getValue());
	    		oldfocusvalues.add(peis);
	    		oldfocushnd.put(new Integer(currfocus.getServerId()), peis);
	    	}
		}
 	    setFocusOwner(cf);
	}
	
	/**
	 * Removes the entry from both the map and the list so they stay consistent.
	 */
	public void removeFocusInOldValues(int sid) {
		if (oldfocusvalues != null && oldfocushnd != null){
			Integer srvid = new Integer(sid);
			ParamElementIntString peis = null;			
			if ((peis = (ParamElementIntString)oldfocushnd.get(srvid)) != null){
				oldfocushnd.remove(srvid);
				oldfocusvalues.remove(peis);
			}
		}
	}
	
	public RemoteBaseGUIControl getNewLocalFocusOwner() {
		return (RemoteBaseGUIControl)newLocalFocusOwner;
	}
	
	public void resetNewLocalFocusOwner() {
		newLocalFocusOwner = null;
	}
	
	/**
	 * Exceptions from charva during the add are swallowed, as in removePlaceholder.
	 */
	protected void addPlaceholder() {
		if (mainWindow == null)
			return;
		try {
			Container c = mainWindow.getPanel();
		if (c != null)	
			c.add(placeholder);
		} catch (IllegalComponentStateException e) {}
	}
	
	protected void removePlaceholder() {
		if (mainWindow == null)
				return;
	try {	
		Container c = mainWindow.getPanel();
		if (c != null)
		c.remove(placeholder);
		} catch (IllegalComponentStateException e) {}
	}

	/**
	 * Returns 0 by 0 when there is no frame or no terminal.
	 */
	public Dimension getCharDim() {
		
		if (mainWindow != null && mainWindow.getCharTerminal() != null)
			return mainWindow.getCharTerminal().getCharDim();
		return new Dimension(0,0);
	}
	
	public void removeChildSubWindow(RemoteSubWindow rsw){
		if (childSubWindow != null && childSubWindow.contains(rsw))
			childSubWindow.remove(rsw);
	}

	public boolean getUpdownLikePrevnext(){
		return updown_like_prevnext;
	}

	public boolean getFirstLastOnScreen(){
		return firstlast_on_screen;
	}
}
