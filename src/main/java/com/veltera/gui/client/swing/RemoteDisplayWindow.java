/*
 * Wraps a BorderedFrame as a window that a server drives: its calls set the font, size, position,
 * colours, menus, timers and child controls. Swing listeners installed through initW turn key
 * presses, mouse actions, iconify, focus, close, resize and timer expiry into CobolEventCouple
 * records, which are pushed onto the frame's queue or sent to the server. Cell width and height
 * come from the current font and convert between columns or lines and pixels for sizing, layout,
 * mouse reporting and placement. Focus owners, mnemonics, the parent's modal-children count and
 * snapshots of field values are state kept here and shared by these paths. Configuration
 * properties are read in the constructor and refreshed by a property listener that destroy
 * unregisters; after destroy mainWindow is null, and the many methods that guard on it do nothing.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.FontRenderContext;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Unchecked casts come from the raw Hashtable and Vector collections used for mnemonics, focus
 * snapshots and child controls.
 */
@SuppressWarnings("unchecked")
public class RemoteDisplayWindow extends RemoteBaseGUIWindow implements Constants {

	/**
	 * Fallback for the accept.before_time.repeat property when it is not set; it picks whether a
	 * keystroke restarts the accept timer or stops it.
	 */
	public static final boolean DEF_ACCEPT_BEFORE_TIME_REPEAT = false;

	public static final int TITLE_TOP_LEFT      = 1,
	TITLE_TOP_CENTER    = 2,
	TITLE_TOP_RIGHT     = 3,
	TITLE_BOTTOM_LEFT   = 4,
	TITLE_BOTTOM_CENTER = 5,
	TITLE_BOTTOM_RIGHT  = 6,
	TITLE_FULL_CENTER   = 7;

	// handle the timer
	private RemoteDisplayWindow.PicobolTimer pTimer;

	/**
	 * Repeating Swing timer that pushes one priority accept record per arming. The restarted flag
	 * is cleared on the first firing, so later repeats do nothing until start or restart arms it
	 * again.
	 */
	private class PicobolTimer implements ActionListener {

		/**
		 * Delay in milliseconds, used both as the initial delay and as the repeat interval.
		 */
		private long delay;

		/**
		 * Arming flag: set by start and restart, cleared by stop and by the first firing.
		 */
		private boolean restarted;

		private Timer t;

		public PicobolTimer(long h_seconds) {
			// The argument is in hundredths of a second, and javax.swing.Timer takes milliseconds,
			// so 150 hundredths becomes 1500 ms.
			delay = h_seconds * 10;
			t = new Timer((int)delay, this);
			t.setInitialDelay((int)delay);
			t.setRepeats(true);
		}

		public void start() {
			restarted = true;
			t.start();
		}

		public void stop() {
			restarted = false;
			t.stop();
		}

		public void restart() {
			restarted = true;
			t.restart();
		}

		@Override
	    public void actionPerformed(ActionEvent ae) {
			// mainWindow becomes null in destroy, so a firing that comes after destroy pushes
			// nothing.
			if (restarted && mainWindow != null) {
				restarted = false;
				// Unlike the other events in this class, this record goes through pushWithPriority
				// rather than push.
				mainWindow.pushWithPriority(new CobolEventCouple(RemoteDisplayWindow.this,
						new RemoteRecordAccept(19, 90000, 0)));
			}
		}
	}

	/**
	 * One-shot timer that debounces resize notifications. Each restart replaces the pending couple
	 * and restarts the countdown, so out of several resizes inside the delay only the last one is
	 * pushed.
	 */
	private class NtfResizeTimer extends Timer {

		CobolEventCouple cc;

		NtfResizeTimer(int delay) {
			super (delay, null);
			addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// The pending couple is null when it was already delivered or was cleared by
					// destroy.
					CobolEventCouple cc = getCC();
					if (cc != null) {
						mainWindow.push(cc);
						// Clearing the slot keeps a later firing with no new resize from pushing
						// the same record twice.
						setCC(null);
					}
				}
			});
			// One-shot, so only the initial delay matters; the property listener changes exactly
			// that value.
			setRepeats(false);
		}

		/**
		 * Synchronized so that the listener and the resize or destroy paths read and write the
		 * pending couple under the timer's monitor.
		 */
		synchronized void setCC(CobolEventCouple cc) {

			this.cc = cc;
		}

		synchronized CobolEventCouple getCC() {

			return this.cc;
		}

		/**
		 * Stores the newest couple before restarting, so the record pushed on expiry is always the
		 * last one handed in.
		 */
		void restart(CobolEventCouple cc) {

			/*setting the value we are currently using*/
			setCC(cc);
			// restart resets the countdown when one is running; otherwise start begins a new one.
			if (isRunning()) {
				restart();
			} else {
				start();
			}
		}
	}

	/**
	 * Installed on the window by setActiveAccept(true). It clamps the content size to the
	 * configured bounds and, in non-auto-resize mode, reports the new size to the server in
	 * hundredths of cells.
	 */
	private class MyComponentListener extends ComponentAdapter {

		@Override
		public void componentResized(ComponentEvent e) {

			// Fixed-size windows ignore resize events entirely.
			if (resizable || autoResize) {
				// check bound
				boolean wrongSize = false;
				BorderedScrollPane src = mainWindow.getPanelScroll();
				Dimension size = src.getSize();
				Insets insets = src.getInsets();
				int w = 0, minWidth, minHeight, maxWidth, maxHeight;
				// With fixed auto-resize dimensions the stored width and height are the only
				// (maximum) bound, and there is no minimum.
				if (autoResize && fixedAutoResizeDim) {
					minWidth = 0;
					minHeight = 0;
					maxWidth = width;
					maxHeight = height;
				} else {
					// Otherwise bounds are cells times cell size; maxColumns 80 with cell width 8
					// gives 640 px. A zero count disables that bound, because every check below
					// needs a value above 0.
					maxWidth = (int) (maxColumns * getCellWidth());
					maxHeight = (int) (maxLines * getCellHeight());
					minWidth = (int) (minColumns * getCellWidth());
					minHeight = (int) (minLines * getCellHeight());
				}
				// Usable area is the scroll pane size minus its insets, the same measure the
				// bounds are in.
				w = size.width - insets.left - insets.right;
				int h = size.height - insets.bottom - insets.top;
				if (maxWidth > 0 && w > maxWidth) {
					w = maxWidth;
					wrongSize = true;
				}
				if (minWidth > 0 && w < minWidth) {
					w = minWidth;
					wrongSize = true;
				}
				if (maxHeight > 0 && h > maxHeight) {
					h = maxHeight;
					wrongSize = true;
				}
				if (minHeight > 0 && h < minHeight) {
					h = minHeight;
					wrongSize = true;
				}
				// An out-of-range size is corrected by resetting the frame's initial dimension to
				// the clamped size, and no event is sent. In auto-resize mode the panel's earlier
				// size is put back afterwards.
				if (wrongSize) {
					Dimension d = mainWindow.getPanel().myGetSize();
					mainWindow.setInitD(w, h);
					if (autoResize) {
						mainWindow.getPanel().mySetSize(d.width, d.height);
					}
					return;
				}

				// Only a real change from the last recorded width or height triggers layout and
				// notification.
				if ((w != RemoteDisplayWindow.this.width) ||
						(h != RemoteDisplayWindow.this.height)) {
					// recalculate layout in case has changed
					if (hasLayout) {
						// The layout is recomputed against the new size before the server is told,
						// so the components match the reported size.
						mainWindow.getPanel().setInitD(w, h);
						mainWindow.getPanel().getLayout().layoutContainer(mainWindow.getPanel());
					}

					// In auto-resize mode width and height stay unchanged and no size record is
					// sent.
					if (!autoResize) {
						RemoteDisplayWindow.this.width  = w;
						RemoteDisplayWindow.this.height = h;
						// Size in hundredths of cells using the float cell size: 400 px at cell
						// height 16.0 gives 400 / 16 * 100 = 2500.
						short ed1 = (short) (int) ((h / getCellHeightF()) * 100.0f);
						int ed2 = (int) ((w / getCellWidthF()) * 100.0f);
						RemoteRecordAccept rra = new RemoteRecordAccept(6,
								96, 4114,
								ed1, ed2, true, true, true);
						CobolEventCouple cc =
							new CobolEventCouple(RemoteDisplayWindow.this, rra);
						// A positive ntf_resized_delay debounces the record through
						// ntfResizeTimer; zero pushes it at once.
						if (ntfResizeTimer.getInitialDelay() > 0) {

							ntfResizeTimer.restart(cc);
						} else  {
							mainWindow.push(cc);
						}
					}
				}
			}
		}
	};
	
	// //////// MEMBERS ///////// //
	protected int type = -1;

	/**
	 * Set by setResizable and passed to the frame; together with autoResize it enables
	 * MyComponentListener and maximising in setAction.
	 */
	protected boolean resizable;

	protected boolean autoResize;

	/**
	 * Maximum and minimum size in columns and lines; values of 0 or less mean no bound in the
	 * resize listener and in setMaximizedBounds.
	 */
	protected float maxColumns;
	protected float maxLines;

	protected float minColumns;
	protected float minLines;
	protected boolean withSystemMenu;

	/**
	 * Client id of the current font, -1 before any font is set, and 0 once the id no longer
	 * resolves.
	 */
	protected int fontId = -1;
	protected LocalFontCmp font;
	/**
	 * Id of this window as handed in by setId; it is also passed to menus and popup menus as their
	 * parent window.
	 */
	protected int theObject;
	/**
	 * Pixel size of one character cell taken from the current font. The setters refuse values
	 * below 1, so these stay at least 1.
	 */
	protected float cellWidth = 1;
	protected float cellHeight = 1;
	/**
	 * Wait-cursor delay handed to KeyboardBuffer.disable, refreshed when its property changes.
	 */
	int waitCursorDelay;

	/**
	 * Single MouseInfo instance returned by getMouseStatus and overwritten in place by
	 * fillMouseInfo.
	 */
	private MouseInfo mouseInfo = new MouseInfo();

	// //////// MAIN WINDOW FRAME ///////// //
	public BorderedFrame mainWindow;

	/**
	 * Latest selection put on the system clipboard. Its lostOwnership callback clears the terminal
	 * selection only while it is still this object.
	 */
	private StringSelection selectedText;

	/**
	 * Parent window looked up by id in initW; this window owns the parent's modalWindowChildren
	 * count while it is a visible modal.
	 */
	protected RemoteDisplayWindow parent;

	PopupListener popupListener;

	protected RemoteMenu menu;

	RemoteMenu popupMenu;

	/**
	 * Number of visible modal children. While it is nonzero, close requests are ignored and
	 * focus-gain records are not sent.
	 */
	private int modalWindowChildren = 0;

	/**
	 * Palette indexes of the last colours set by index; -1 until set, and unchanged when the
	 * palette returns no colour.
	 */
	private int foregroundIndex = -1, backgroundIndex = -1;

	/**
	 * Maximised bounds, computed on the first show when still null.
	 */
	private Rectangle maxBounds;

	/**
	 * Bitmask choosing which mouse actions handleMouseEvents forwards; 0 forwards none.
	 */
	private int mouseFlags;

	/**
	 * Keyboard-enabled flag kept here and refreshed from KeyboardBuffer on focus gain;
	 * controlenableKeyboard only re-enables when it is set.
	 */
	private boolean enabledkb; 

	private ComponentListener resizeListener;

	/**
	 * Last content size in pixels, written by setSize and by the resize listener outside
	 * auto-resize mode.
	 */
	private int width, height;

	/**
	 * Sub-windows added through add(int, ...), in insertion order.
	 */
	private LocLinkedList childSubWindow;

	/**
	 * Set by style 157; when set, window close requests are ignored.
	 */
	private boolean noCloseStyle;

	/**
	 * Control holding COBOL focus in this window; setFocusOwner moves the earlier non-null value
	 * to previousFocusOwner.
	 */
	private CobolFocusable focusOwner;
	
	private CobolFocusable previousFocusOwner;
	
	/**
	 * Maps an upper-case mnemonic Character to a Vector of the controls registered under it, in
	 * registration order.
	 */
	private Hashtable mnemonicTable = new Hashtable();

	/**
	 * True until the first focus gain, and set again whenever a hidden window is shown, so that
	 * gain is not reported to the server.
	 */
	private boolean firstActivation = true;

	private boolean visible = true;

	private PropertyChangeListener pcListener;

	/**
	 * When true, keystrokes restart the accept timer instead of stopping it, and enableKeyboard
	 * re-arms a discarded timer.
	 */
	private boolean acceptbeforetimerepeat;
	
	/**
	 * Hundredths of a second given to the last startTimer; -1 when no timed accept is pending.
	 */
	private long beforetimehs = -1;

	/**
	 * Focus target recorded by setNewLocalFocusOwner(currfocus, cf) for later retrieval and reset.
	 */
	private CobolFocusable newLocalFocusOwner;

	/**
	 * Snapshots of input-field values taken when focus leaves them; oldfocushnd indexes the same
	 * elements by server id so each field has at most one entry.
	 */
	private ParamVector oldfocusvalues;

	private Hashtable oldfocushnd;

	/**
	 * Mirrors the auto_resize.fixed_dim property and selects how the resize listener computes its
	 * bounds.
	 */
	boolean fixedAutoResizeDim;

	private boolean updown_like_prevnext;

	private NtfResizeTimer ntfResizeTimer;

	/**
	 * Mirrors keyboard_enab_when_destroy, exposed only through its getter.
	 */
	private boolean keyboardenabwhendestroy;

	/**
	 * Listener that tracks which monitor the window moves onto, added while screenindex is
	 * positive.
	 */
	private ComponentAdapter ca = null;

	/**
	 * Sentinel meaning "coordinate not given" in the placement methods.
	 */
	private static final int INVALID_COOR = -99999;


	/**
	 * Properties are read before initW so the frame and listeners built there see configured
	 * values; the property listener is registered here and removed only in destroy.
	 */
	public RemoteDisplayWindow(Events evs, GuiFactoryImpl gf, int t, int pwId) {

		super(gf);
		childSubWindow = new LocLinkedList();

		// Each getter takes a default that applies when the property is missing.
		waitCursorDelay = gf.getCsProperty().get("veltera.gui.waitcursordelay", 0);
		acceptbeforetimerepeat = gf.getCsProperty().get("veltera.gui.accept.before_time.repeat", 
				DEF_ACCEPT_BEFORE_TIME_REPEAT);
		fixedAutoResizeDim = gf.getCsProperty().get("veltera.gui.window.auto_resize.fixed_dim", true);
		updown_like_prevnext = gf.getCsProperty().get("veltera.keystroke.updown_like_prevnext", false);
		keyboardenabwhendestroy = gf.getCsProperty().get("veltera.gui.keyboard_enab_when_destroy", false);

		pcListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// gf is the constructor argument captured by the anonymous listener.
				if (gf != null) {
					String key = evt.getPropertyName();
					if (key.equals("veltera.gui.waitcursordelay")) {
						waitCursorDelay = gf.getCsProperty().get("veltera.gui.waitcursordelay", 0);
					}else if (key.equals("veltera.gui.accept.before_time.repeat")) {
						acceptbeforetimerepeat = gf.getCsProperty().get("veltera.gui.accept.before_time.repeat", 
								DEF_ACCEPT_BEFORE_TIME_REPEAT);
					} else if (key.equals("veltera.gui.window.auto_resize.fixed_dim")) {
						fixedAutoResizeDim = gf.getCsProperty().get("veltera.gui.window.auto_resize.fixed_dim", 
								true);
						if (mainWindow != null) {
							mainWindow.setFixedAutoResizeDim(fixedAutoResizeDim);
						}
					} else if (key.equals("veltera.gui.ntf_resized_delay")) {
						// Only the initial delay is updated, which is the one that counts for this
						// one-shot timer and the one the resize listener tests for zero.
						ntfResizeTimer.setInitialDelay(
								gf.getCsProperty().get("veltera.gui.ntf_resized_delay", 0));
					} else if (key.equals("veltera.gui.keyboard_enab_when_destroy")) {
						keyboardenabwhendestroy = gf.getCsProperty().get("veltera.gui.keyboard_enab_when_destroy", 
								false);
					}
				}
			}
		};

		// Created before initW so the resize path can rely on a non-null timer.
		ntfResizeTimer = 
			new NtfResizeTimer(gf.getCsProperty().get("veltera.gui.ntf_resized_delay", 0));

		gf.getCsProperty().addPropertyChangeListener(pcListener);

		// Builds the frame and installs all window, key and mouse listeners.
		initW(evs, t, pwId);
	}

	public void setId(int wId) {

		theObject = wId;
	}

	public int getId() {

		return theObject;
	}

	/**
	 * A null current owner does not overwrite previousFocusOwner, so clearing twice keeps the last
	 * real owner.
	 */
	public void setFocusOwner(CobolFocusable cf) {
		
		if (focusOwner != null) {
			previousFocusOwner = focusOwner;
		}
		
		focusOwner = cf;
	}

	public CobolFocusable getFocusOwner() {
		
		return focusOwner;
	}
	
	public CobolFocusable getPreviousFocusOwner() {
		
		return previousFocusOwner;
	}
	
	void setPreviousFocusOwner(CobolFocusable pfo) {
		
		previousFocusOwner = pfo;
	}
	
	/**
	 * Keys are upper-cased, so Alt+a and Alt+A resolve alike; one key can hold several controls,
	 * and the same control can be added twice.
	 */
	@Override
	public void addMnemonic(char c, RemoteBaseGUIControl comp) {
		
		Character key = new Character(Character.toUpperCase(c));
		Vector v = (Vector) mnemonicTable.get(key);
		if (v == null) {
			v = new Vector();
			mnemonicTable.put(key, v);
		}
		v.addElement(comp);
	}

	/*
	 * If c is 0, the control is removed under every mnemonic.
	 */
	public void removeMnemonic(char c, RemoteBaseGUIControl comp) {
		
		// Keys are copied to an array first, so emptied entries can be removed from the table
		// during the loop.
		Object[] keys = mnemonicTable.keySet().toArray();
		Vector v;
		RemoteBaseGUIControl rbgc = null;

		ListIterator ctlLI = null;
		for (int i = 0; i < keys.length; i++) {
			// A zero character matches every key, so the control is removed everywhere.
			if (c == 0x00 || ((Character)keys[i]).charValue() == Character.toUpperCase(c)) {
				v = (Vector) mnemonicTable.get(keys[i]);
				if (v == null) continue;
				RemoteBaseGUIControl[] comps = new RemoteBaseGUIControl[v.size()];
				v.toArray(comps);
				// Removes the control through the iterator, dropping every occurrence under this
				// key.
				ctlLI = v.listIterator();
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl)ctlLI.next();
					if (rbgc == comp) {
						ctlLI.remove();
					}
				}
				// Empty vectors are dropped so getMnemonic returns null for the key instead of
				// scanning an empty list.
				if (v.size() == 0) {
					mnemonicTable.remove(keys[i]);
				}
			}
		}
	}

	@Override
	public void removeMnemonic(RemoteBaseGUIControl comp) {
	
		// Passing character 0 removes the control under every key.
		removeMnemonic((char)0, comp);
	}
	
	/**
	 * Returns the first visible control under the upper-cased key in registration order; hidden
	 * ones are skipped and null is returned when none is visible.
	 */
	public RemoteBaseGUIControl getMnemonic(char c) {
		
		Character key = new Character(Character.toUpperCase(c));
		Vector v = (Vector) mnemonicTable.get(key);
		if (v == null) {
			return null;
		}
		RemoteBaseGUIControl rbgc;
		for (int i = 0; i < v.size(); i++) {
			rbgc = (RemoteBaseGUIControl)v.elementAt(i);
			if (rbgc.isVisible()) {
				return rbgc;
			}
		}
		return null;
	}
	
	/**
	 * Only Alt-modified keys are treated as mnemonics; the key then goes on through normal mapping
	 * in keyPressed.
	 */
	public void checkMnemonic(KeyEvent evt) {
		
		if (evt.isAltDown()) {
			RemoteBaseGUIControl comp = getMnemonic(evt.getKeyChar());
			if (comp != null) {
				comp.processMnemonic(evt.getKeyChar());
			}
		}
	}
	
	/**
	 * Moves the owner to previousFocusOwner, sends it a CobolFocusEvent with no opposite
	 * component, then drops the reference.
	 */
	public void clearFocusOwner() {
		
		if (focusOwner != null) {
		    previousFocusOwner = focusOwner;
			focusOwner.processCobolFocusEvent(new CobolFocusEvent(focusOwner,
					null, 1, false));
			focusOwner = null;
		}
	}

	/**
	 * Maps the Swing mouse event, with the given code, through the virtual keyboard and reduces it
	 * to its exception value.
	 */
	private int getMouseExc(MouseEvent me, int code) {

		return VirtualKeyboard.
			exception(gf.getRemoteVirtualKeyboard().mapMouseEvent(me, code));
	}

	/**
	 * Each mouseFlags bit enables one action: 0x2/0x4/0x8 left press/release/click, 0x10/0x20/0x40
	 * middle, 0x80/0x100/0x200 right, 0x400 move or drag. With flags 0x6 only left press and
	 * release are forwarded, with codes 10002 and 10003.
	 */
	protected void handleMouseEvents(MouseEvent evt) {

		// Nothing is forwarded when all flags are off or the window has been destroyed.
		if (mouseFlags == 0 || mainWindow == null) { return; }
		switch (evt.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			switch (evt.getButton()) {
			case 1: // left
				if ((mouseFlags & 0x2) == 0x2)
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
							.getRemoteMouseEvent(
									getMouseExc(evt, 10002),
									getMouseStatus())));
				break;
			case 2: // middle
				if ((mouseFlags & 0x10) == 0x10)
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
							.getRemoteMouseEvent(
									getMouseExc(evt, 10005),
									getMouseStatus())));
				break;
			case 3: // right
				if ((mouseFlags & 0x80) == 0x80)
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept.getRemoteMouseEvent(
									getMouseExc(evt, 10008),
									getMouseStatus())));
				break;
			}
			break;
		case MouseEvent.MOUSE_RELEASED:
			switch (evt.getButton()) {
			case 1: // left
				if ((mouseFlags & 0x4) == 0x4)
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
							.getRemoteMouseEvent(
									getMouseExc(evt, 10003),
									getMouseStatus())));
				break;
			case 2: // middle
				if ((mouseFlags & 0x20) == 0x20)
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
							.getRemoteMouseEvent(
									getMouseExc(evt, 10006),
									getMouseStatus())));
				break;
			case 3: // right
				if ((mouseFlags & 0x100) == 0x100) {
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
							.getRemoteMouseEvent(
									getMouseExc(evt, 10009),
									getMouseStatus())));
				}
				break;
			}
			break;
		// Click events reach here only for double clicks, because the panel listener filters
		// single clicks.
		case MouseEvent.MOUSE_CLICKED:
			switch (evt.getButton()) {
			case 1: // left
				if ((mouseFlags & 0x8) == 0x8)
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
							.getRemoteMouseEvent(
									getMouseExc(evt, 10004),
									getMouseStatus())));
				break;
			case 2: // middle
				if ((mouseFlags & 0x40) == 0x40)
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
							.getRemoteMouseEvent(
									getMouseExc(evt, 10007),
									getMouseStatus())));
				break;
			case 3: // right
				if ((mouseFlags & 0x200) == 0x200)
					mainWindow.push(new CobolEventCouple(this, RemoteRecordAccept
							.getRemoteMouseEvent(
									getMouseExc(evt, 10010),
									getMouseStatus())));
				break;
			}
			break;
		// Move and drag share bit 0x400 and code 10001.
		case MouseEvent.MOUSE_MOVED:
		case MouseEvent.MOUSE_DRAGGED:
			if ((mouseFlags & 0x400) == 0x400) {
				mainWindow
						.push(new CobolEventCouple(this, RemoteRecordAccept.getRemoteMouseEvent(
								getMouseExc(evt, 10001),
								getMouseStatus())));
			}
			break;
		}
	}

	/**
	 * Coordinates are refreshed only during an active accept; otherwise the last stored values are
	 * returned. A window that is not showing keeps its old values.
	 */
	public MouseInfo getMouseStatus() {

		if (isActiveAccept()) {
			try {
				fillMouseInfo();
			} catch (IllegalComponentStateException icse) {
				// the window is not showing on screen
			}
		}
		return mouseInfo;
	}

	/**
	 * getLocationOnScreen throws IllegalComponentStateException when the window is not showing;
	 * both callers catch it.
	 */
	private void fillMouseInfo() {
		
		Point windowLoc = mainWindow.getWindow().getLocationOnScreen();
		Point panelScreenLoc = mainWindow.getPanel().getLocationOnScreen();
		Dimension panelSize = mainWindow.getPanel().getSize();

		// Rebases the last cursor position to panel coordinates: cursor 300, panel screen x 120
		// and window x 100 give 300 - 120 + 100 = 280.
		int lastX = KeyboardBuffer.getLastCursorX() - panelScreenLoc.x + windowLoc.x;
		int lastY = KeyboardBuffer.getLastCursorY() - panelScreenLoc.y + windowLoc.y;
		// Inside the panel, hundredths are 1-based with integer division: x 40 and cell width 8
		// give 40 * 100 / 8 + 100 = 600.
		if (lastX >= 0 && lastX < panelSize.width && lastY >= 0 && lastY < panelSize.height) {
			mouseInfo.setColPx(lastX);
			mouseInfo.setRowPx(lastY);
			mouseInfo.setColHundredths(((lastX * 100) / getCellWidth()) + 100);
			mouseInfo.setRowHundredths(((lastY * 100) / getCellHeight()) + 100);
			mouseInfo.setLeftDown(KeyboardBuffer.isLeftButtonDown());
			mouseInfo.setMiddleDown(KeyboardBuffer.isMiddleButtonDown());
			mouseInfo.setRightDown(KeyboardBuffer.isRightButtonDown());
		} else {
			mouseInfo.setColPx(0);
			mouseInfo.setRowPx(0);
			mouseInfo.setColHundredths(0);
			mouseInfo.setRowHundredths(0);
			mouseInfo.setLeftDown(false);
			mouseInfo.setMiddleDown(false);
			mouseInfo.setRightDown(false);
		}
	}

	private void initW(Events evs, int t, int pwId) {

		type = t;
		this.events = evs;

		// The id must resolve to a RemoteDisplayWindow or to null; any other object makes this
		// cast fail.
		parent = (RemoteDisplayWindow) gf.getClient().getId(pwId);

		// A child frame is created with the parent's frame as owner; a top-level one gets a null
		// owner.
		mainWindow = (parent != null) ? 
				new BorderedFrame(this, parent.getMainWindow(), type) : 
					new BorderedFrame(this, null, type);

		addwlistener();
	}

	/**
	 * Installs the listeners that turn window state, keys and mouse actions into records; it needs
	 * mainWindow, so initW calls it after building the frame.
	 */
	void addwlistener() {

		WindowAdapter wListener = new WindowAdapter() {

			// Set on deiconify and read by the next focus gain, which then clears it.
			private boolean deiconified;

			@Override
			public void windowLostFocus(WindowEvent e) {
				// Losing window focus forgets the previous focus owner, so getLastFocusOwnerID
				// reports 0 until focus changes again.
				previousFocusOwner = null;
			}

			@Override
			public void windowIconified(WindowEvent e) {

				// Iconify and deiconify each push a type-21 record, with 203 and 204 as their
				// codes.
				CobolEventCouple cc = new CobolEventCouple(RemoteDisplayWindow.this,
						new RemoteRecordAccept(21,
								203, 0));

				if (mainWindow != null) {
					mainWindow.push(cc);
				}
			}

			@Override
			public void windowDeiconified(WindowEvent e) {

				deiconified = true;
				
				CobolEventCouple cc = new CobolEventCouple(RemoteDisplayWindow.this,
						new RemoteRecordAccept(21,
								204, 0));

				if (mainWindow != null) {
					mainWindow.push(cc);
				}
			}

			@Override
			public void windowGainedFocus(WindowEvent e) {

				Window opp = e.getOppositeWindow();

				// The gain is reported only after the first activation, with no modal child open,
				// when the window is not already the active one.
				if (!firstActivation &&
						modalWindowChildren == 0 &&
						mainWindow != null && activeWindow == false
				) {

					// With no opposite window, focus came from outside this application; the last
					// field is 0 right after a deiconify and 1 otherwise.
					if (opp == null) {

						CobolEventCouple cc = new CobolEventCouple(RemoteDisplayWindow.this,
								new RemoteRecordAccept(21,
										205, deiconified ? 0 : 1));

						cc.sendToServer();

					} else if (opp instanceof BorderedFrame.MyWindow &&
							!((BorderedFrame.MyWindow)opp).isDestroyed()) {

						CobolEventCouple cc = new CobolEventCouple(RemoteDisplayWindow.this,
								new RemoteRecordAccept(21,
										205, 0));

						cc.sendToServer();

					}

				} else if (activeWindow && hasControls()) {
					enabledkb = KeyboardBuffer.isEnabled();
					// enableKeyboard runs only when the keyboard was disabled, because of
					// short-circuit evaluation; it also sets enabledkb.
					if ((!enabledkb && enableKeyboard()) &&
							opp == null
					) {
						// The owner's component gets focus in window; with no component or no
						// control owner, requestFocus focuses the panel and clears focusOwner.
						if (focusOwner != null && focusOwner instanceof RemoteBaseGUIControl) {

							RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)focusOwner;
							if (rbgc.getComponent() != null) {
								if (!rbgc.getComponent().hasFocus()) {
									((Component)rbgc.getComponent()).requestFocusInWindow();
								}
							} else {
								requestFocus();
							}
						} else {
							requestFocus();
						}
					} else {
						// After a deiconify with the keyboard already on but no Swing focus owner,
						// the control's window is raised when it can take focus, and then the
						// component is focused.
						Component fow =KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
						if (deiconified && enabledkb && opp == null && fow == null && focusOwner != null && focusOwner instanceof RemoteBaseGUIControl) {
							RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)focusOwner;
							if (rbgc.getComponent() != null && !rbgc.getComponent().hasFocus()) {
								Window window = SwingUtilities.getWindowAncestor((Component)rbgc.getComponent());
								if (window != null && window.isShowing() && window.isFocusable()
										&& window.isEnabled() && !window.hasFocus()) {
									window.requestFocus();
								}
								rbgc.getComponent().requestFocusInWindow();
							}
						}
					}
				}
				// Both flags are reset on every gain, whichever branch ran.
				firstActivation = false;
				deiconified = false;
			}

			@Override
			public void windowClosing(WindowEvent e) {

				// Close requests are dropped for the no-close style and while a modal child is
				// open.
				if (noCloseStyle) {
					return;
				}
				if (modalWindowChildren != 0) return;

				// Types other than 3 and 6 can be closed only with a system menu; otherwise the
				// request just beeps.
				if (type != 3 && type != 6 && !withSystemMenu) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}

				// The focus owner is first told it lost focus to this window, so its pending value
				// is handled before the close record; the cast requires a RemoteBaseGUIControl.
				if (getFocusOwner() != null) {
					((RemoteBaseGUIControl)getFocusOwner()).requestFocusLostComponent(RemoteDisplayWindow.this);
				}

				if (mainWindow != null) {
					// The close record carries the WindowEvent id as its code.
					mainWindow.push(new CobolEventCouple(RemoteDisplayWindow.this,
							new RemoteRecordAccept(21, e.getID(), 0)));
				}
			}
		};

		// The same adapter is registered as both listener kinds, so the focus callbacks above fire
		// too.
		mainWindow.getMyWindow().addWindowListener(wListener);
		mainWindow.getMyWindow().addWindowFocusListener(wListener);

		mainWindow.getPanel().addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent evt) {
			}

			@Override
			public void keyReleased(KeyEvent evt) {
			}

			@Override
			public void keyPressed(KeyEvent evt) {

				// While a menu path is open, keys belong to the menu: Enter fires the deepest
				// selected element and every key is consumed here.
				MenuElement[] selPath = MenuSelectionManager.defaultManager().getSelectedPath();

				if (selPath != null && selPath.length > 0) {
					if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
						RemoteMenu.fireActionEvent(selPath[selPath.length - 1]);
					}
					return;
				}

				// A plain key, without Alt or Ctrl, counts as activity and goes through stopTimer,
				// which restarts or stops the accept timer depending on acceptbeforetimerepeat.
				if (!evt.isAltDown() && !evt.isControlDown()) {
					stopTimer();
				}
				checkMnemonic(evt);
				CobolEventCouple cc = null;
				int cobFun = gf.getRemoteVirtualKeyboard().mapKey(evt);

				// invalid key combination
				if ((cobFun & 0x300000) == 0x300000) {
					return;
				}

				// The default button is checked first; when it yields a couple, this handler
				// pushes nothing else.
				cc = checkDefaultButton(cobFun);
				if (cc == null) {
					// A couple from the escape button is pushed at once and ends the handling.
					cc = checkEscapeButton(cobFun);
					if (cc != null) {
						mainWindow.push(cc);
						return;
					}
					if (mainWindow != null) {
						// Order of precedence: hotkey, then exception, then termination; keys
						// matching none of these send nothing.
						if (VirtualKeyboard.isHotkey(cobFun)) {
							mainWindow.push(new CobolEventCouple(
									RemoteDisplayWindow.this,
									RemoteRecordAccept
									.getHotkeyEvent(
											cobFun,
											false,
											gf
											.getRemoteVirtualKeyboard()
											.getHotKey(
													cobFun,
													evt.isShiftDown(),
													evt.isControlDown(),
													evt.isAltDown()))));
						} else if (VirtualKeyboard.exception(cobFun) >= 0 ||
								VirtualKeyboard.isException(cobFun)) {
							RemoteRecordAccept rra = new RemoteRecordAccept(
									4,
									VirtualKeyboard.exception(cobFun), 0, true, true);
							// Exception records from keys are pushed with waiting turned off.
							rra.setWait(false);
							mainWindow.push(new CobolEventCouple(
									RemoteDisplayWindow.this, rra));

						} else if (VirtualKeyboard.termination(cobFun) >= 0 ||
								VirtualKeyboard.isTermination(cobFun)) {
							mainWindow
							.push(new CobolEventCouple(
									RemoteDisplayWindow.this,
									new RemoteRecordAccept(
											3,
											VirtualKeyboard
											.termination(cobFun), 0, true,
											false)));
						}
					}
				}
				return;
			}
		});

		// Press and release always reach handleMouseEvents, while clicks are filtered to double
		// clicks.
		mainWindow.getPanel().addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() >= 2) {
					handleMouseEvents(e);
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// On a character terminal with drag enabled, button 1 starts a new selection at
				// the pressed cell: x 45 with cell width 8 gives column 5.
				Terminal t = mainWindow.getCharTerminal();
				if (t != null && !t.isEmpty()) {
					if (t.getTerminalModel() != null && t.getTerminalModel().isDragEnabled()) {
						TerminalModel tm = t.getTerminalModel();
						if (e.getButton() == MouseEvent.BUTTON1) {
							tm.getSelection().x1 = tm.getSelection().x2 = 
								e.getX() / t.getCharDim().width;
							tm.getSelection().y1 = tm.getSelection().y2 = 
								e.getY() / t.getCharDim().height;
							t.repaint();
						} else if (e.getButton() == MouseEvent.BUTTON2) {
							Clipboard clipboard = t.getToolkit().getSystemClipboard();
					        Transferable data = clipboard.getContents(t);
					        try {
						        String text = (String)data.getTransferData(DataFlavor.stringFlavor);
						        KeyboardBuffer.insertString(t, text);
					        } catch (Exception exc) {
					        	// do nothing
					        }
						}
					}
				}
				// Mouse forwarding happens whether or not a terminal selection was handled.
				handleMouseEvents(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				Terminal t = mainWindow.getCharTerminal();
				String str;
				if (t != null && !t.isEmpty()) {
					if (t.getTerminalModel() != null && t.getTerminalModel().isDragEnabled() && 
							e.getButton() == MouseEvent.BUTTON1 && 
							t.getTerminalModel().getSelection().x1 != -1) {
						if ((str = t.getTerminalModel().getSelectedText().toString()).length() > 0) {
							// The selection clears itself when another owner takes the clipboard,
							// but only while it is still the latest one, so an older copy cannot
							// wipe a newer selection.
							selectedText = new StringSelection(str) {
								@Override
	                            public void lostOwnership(Clipboard c, Transferable trnsf) {
									TerminalModel tm;
			                        if (this == selectedText && (tm = t.getTerminalModel()) != null) {
			                        	tm.getSelection().x1 = -1;
			                        	tm.getSelection().y1 = -1;
			                			t.repaint();
			                        }
	                            }
							};
							Clipboard clipboard = t.getToolkit().getSystemClipboard();
							// The selection is set as both contents and owner, so its
							// lostOwnership runs when it is replaced.
							clipboard.setContents(selectedText, selectedText);
						}
					}
				}
				handleMouseEvents(e);
			}

			@Override
            public void mouseEntered(MouseEvent e) {
			}

			@Override
            public void mouseExited(MouseEvent e) {
			} 			
		});

		mainWindow.getPanel().addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(MouseEvent e) {
				handleMouseEvents(e);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				Terminal t = mainWindow.getCharTerminal();
				if (t != null && !t.isEmpty()) {
					if (t.getTerminalModel() != null && t.getTerminalModel().isDragEnabled()) {
						TerminalModel tm = t.getTerminalModel();
						if (tm.getSelection().x1 != -1) {
							// Drag extends the selection end to the cell under the pointer, with
							// negative values clamped to 0.
							int getx = e.getX() / t.getCharDim().width;
							int gety = e.getY() / t.getCharDim().height;
							tm.getSelection().x2 = (getx > 0 ? getx : 0);
							tm.getSelection().y2 = (gety > 0 ? gety : 0);
							t.repaint();
						}
					}
				}
				handleMouseEvents(e);
			}
		});
	}

	@Override
	protected void setDefaultButton(RemotePushButton db) {

		// The value is re-read from super after setting it, so the frame mirrors whatever button
		// super ended up holding.
		super.setDefaultButton(db);
		db = super.getDefaultButton();
		if (db != null) {
			mainWindow.setDefaultButton((JButton)db.getComponent());

		} else {
			mainWindow.setDefaultButton(null);
		}
	}

	@Override
	protected void updateDefaultButton() {

		super.updateDefaultButton();
		RemotePushButton db = super.getDefaultButton();
		if (db != null) {
			mainWindow.setDefaultButton((JButton)db.getComponent());

		} else {
			mainWindow.setDefaultButton(null);
		}
	}

	/**
	 * A temporary default button overrides the permanent one; clearing it restores the permanent
	 * one, or none.
	 */
	@Override
	protected void setTemporaryDefaultButton(RemotePushButton db) {

		super.setTemporaryDefaultButton(db);
		if (db != null) {
			mainWindow.setDefaultButton((JButton)db.getComponent());

		} else {
			if (super.getDefaultButton() != null) {
				mainWindow.setDefaultButton((JButton)super.getDefaultButton().getComponent());

			} else {
				mainWindow.setDefaultButton(null);
			}
		}
	}

	/**
	 * Types 3 and 6 are also the only types windowClosing lets close without a system menu.
	 */
	public boolean isMainApplicationWindow() {
		return type == 3 || type == 6;
	}

	public BorderedFrame getMainWindow() {

		return mainWindow;
	}

	public int setFont(String name, int style, int size) {

		// An equal font keeps its id and skips registration; otherwise the new font gets a client
		// id and sets the cell size.
		if (font != null && LocalFontCmp.equals(font, name, style, size)) {
			return fontId;
		}
		fontId = gf.getClient().setId((font = new SwingFontCmp(gf, name, style, size, false)));
		setCellWidth(font.getWidth());
		setCellHeight(font.getHeight());
		if (mainWindow != null) {
			mainWindow.getPanel().setFont(font.getFont());
		}
		return fontId;
	}

	public void setFont(int fi) {

		// An id that does not resolve sets fontId to 0 and leaves cell size and panel font
		// unchanged.
		LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fi);
		if (font != null && font.equals(tmpfont)) {
			return;
		}
		fontId = fi;
		font = tmpfont;
		if (font != null) {
			setCellWidth(font.getWidth());
			setCellHeight(font.getHeight());
			if (mainWindow != null) {
				mainWindow.getPanel().setFont(font.getFont());
			}
		} else {
			fontId = 0;
		}
	}

	public Insets getInsets() {

		return mainWindow.getInsets();
	}

	public void setLocation(int x, int y) {

		mainWindow.setLocation(x, y);
	}

	/**
	* Moves the window to the top-left corner of the monitor selected by screenindex.
	*/
	public void setScreenInfoLocation() {

		// A monitor index with no bounds places the window at 0,0.
		Rectangle rect = gf.getScreenInfo().getPhysicalMonitorBounds(screenindex);
		if (rect == null) {
			rect = new Rectangle(0,0,0,0);
		}
		mainWindow.setLocation(rect.x, rect.y);
	}

	/*
	 * Centers the window on the owner window.
	*/
	public void setDefaultLocation(int ownerWindowID) {

		// Centers on the owner: owner bounds (100,100,800,600) and size 400x300 give (300,250). On
		// screen 0 the result is clamped inside the owner's display; a positive index on another
		// screen moves to that monitor's corner instead.
		Rectangle rwBounds = null;
		Rectangle rect = null;
		GraphicsConfiguration grc = null;
		RemoteDisplayWindow rw = null;

		rw = (RemoteDisplayWindow) gf.getClient().getId(ownerWindowID);
		if (rw != null && rw.mainWindow != null && mainWindow != null) {
			rwBounds = rw.mainWindow.getBounds();
			Dimension sz = mainWindow.getSize();
			int startX = 0, startY = 0;
			// With a nonzero index that is negative or cannot be compared, no branch sets a start,
			// so the window is placed at 0,0.
			if ((screenindex != 0) &&
					(gf == null || gf.getScreenInfo() == null ||
							screenindex <= 0 || rw.getScreenIndex() != screenindex)) {
				if (screenindex > 0 && gf != null && gf.getScreenInfo() != null) {
					setScreenInfoLocation();
					return;
				}
			} else {
				startX = rwBounds.x + (rwBounds.width - sz.width) / 2;
				startY = rwBounds.y + (rwBounds.height - sz.height) / 2;
				// Clamping to the display applies only on screen 0; a matching positive index
				// centers without clamping.
				if (screenindex == 0) {
					grc = rw.mainWindow.getWindow().getGraphicsConfiguration();
					rect = grc.getBounds();//entire display space
					// check if the window is completely visible
					if (rect != null) {
						if (startX < rect.x) {
							startX = rect.x;
						} else if (startX + sz.width > rect.x + rect.width) {
							startX = rect.x + rect.width - sz.width;
						}

						if (startY < rect.y) {
							startY = rect.y;
						} else if (startY + sz.height > rect.y + rect.height) {
							startY = rect.y + rect.height - sz.height;
						}
					}
				}
			}
			mainWindow.setLocation(startX, startY);
		}
	}

	public void setSize(float cols, float lines) {

		// Pixels are cells times the integer cell size, truncated: 80 columns at 8 px give 640.
		width = (int) (cols * getCellWidth());
		height = (int) (lines * getCellHeight());
		mainWindow.setInitD(width, height, cols, lines, font);
	}

	public void remove(int controlID) {

		remove(controlID, true);
	}

	/**
	 * Removes a control from the panel, directly or inside an IsguiWorker when wait is true, drops
	 * it from childGraphics, and clears it as focus owner. Toolbars are removed from the frame and
	 * destroyed.
	 */
	public void remove(int controlID, boolean wait) {
		Object o = gf.getClient().getId(controlID);
		if (o instanceof RemoteBaseGUIControl) {
			final RemoteBaseGUIControl comp = (RemoteBaseGUIControl) o;
			if (mainWindow != null && mainWindow.getPanel() != null) {
				if (wait) {
					new IsguiWorker(true) {
						public void launch() {
							mainWindow.getPanel().remove((Component) comp.getComponent());
						}
					}.start();
				} else {
					mainWindow.getPanel().remove((Component) comp.getComponent());
				}
			}
			if (childGraphics != null) {
				childGraphics.remove(comp.getComponent());
			}
			// A removed focus owner is notified and dropped, but unlike clearFocusOwner it is not
			// kept as previousFocusOwner.
			if (comp == focusOwner) {
				focusOwner.processCobolFocusEvent(new CobolFocusEvent(focusOwner, null,
						1, false));
				focusOwner = null;
			}

		} else if (o instanceof RemoteDisplayToolBar && mainWindow != null) {

			mainWindow.removeToolBar((RemoteDisplayToolBar) o);
			((RemoteDisplayToolBar) o).destroy();
		}
	}

	/**
	 * Only sub-windows are closed: the popup area is restored, then the sub-window is destroyed.
	 */
	public void close(int controlID, boolean nodisp) {

		Object o = gf.getClient().getId(controlID);
		if (o != null && o instanceof RemoteSubWindow) {
			((RemoteSubWindow) o).restorePopupArea(nodisp);
			((RemoteSubWindow) o).destroy();
		}
	}

	/**
	 * Returns the z-order rank of the control; controls with a lower rank
	 * are placed in front of the others.
	 */
	public static int getZOrder(RemoteBaseGUIControl rbgc) {

		// Ranks: input field 1, other control 2, frame 3, filled frame 4, tab 5, bitmap without
		// events 6.
		if (rbgc.getType() == "bitmap" && !((RemoteBitmap)rbgc).hasEvents()) {
			return 6;
		} else if (rbgc.getType() == "tab") {
			return 5;
		} else if (rbgc.getType() == "frame") {
			if (((RemoteFrame) rbgc).hasFillColor()) {
				return 4;
			}
			return 3;
		} else {
			if (rbgc.isInputField()) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	/**
	* 
	* Two controls intersect only when they are of two different kinds among
	* tab control, frame and bitmap without events, and their bounds overlap.
	*/
	private static boolean intersects(RemoteBaseGUIControl container,
			RemoteBaseGUIControl contained) {

		return ((isTabControl(container) && (isFrame(contained) || isBitmapWithoutEvents(contained)))
				|| (isFrame(container) && (isTabControl(contained) || isBitmapWithoutEvents(contained))) ||
				(isBitmapWithoutEvents(container) && (isFrame(contained) || isTabControl(contained)))) &&
				(container.getComponent().getBounds().intersects(contained.getComponent().getBounds()));
	}

	private static boolean isTabControl(RemoteBaseGUIControl rbgc) {

		return rbgc.getType() == "tab";
	}

	private static boolean isFrame(RemoteBaseGUIControl rbgc) {

		return rbgc.getType() == "frame";
	}

	private static boolean isBitmapWithoutEvents(RemoteBaseGUIControl rbgc) {

		return rbgc.getType() == "bitmap" && !((RemoteBitmap) rbgc).hasEvents();
	}

	/**
	 * Re-places each panel component whose control type is listed, using the same insertion rule
	 * as addchild; the last panel component is never moved or compared.
	 */
	public void reorderComponents(String[] types) {

		Component[] controls = mainWindow.getPanel().getComponents();
		for (int i = 0; i < controls.length - 1; i++) {
			RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)childGraphics.get(controls[i]);
			boolean ok = false;
			if (rbgc != null) {
				for (int t=0; t < types.length; t++) {
					if (rbgc.getType() == types[t]) {
						ok = true;
						break;
					}
				}
			}
			if (ok) {
				int index = 0;
				int oldIndex = -1;
				// Scans for the first component the control must precede, noting its own slot on
				// the way.
				for (; index < controls.length - 1; index++) {
					if (controls[index] != rbgc.getComponent()) {
						RemoteBaseGUIControl c =
							(RemoteBaseGUIControl) childGraphics.get(controls[index]);
						if (shouldInsertBefore(rbgc, c)) {
							break;
						}
					} else {
						oldIndex = index;
					}
				}
				// If its own slot came before the break index, that index counts the control
				// itself, so one is subtracted. At slot 2 with a break at 5 it is re-added at 4,
				// and nothing moves when the result equals its slot.
				if (oldIndex >= 0) {
					index--;
				}
				if (index != oldIndex) {
					mainWindow.getPanel().add((Component) rbgc.getComponent(), index);
				}
			}
		}	
	}
	
	/**
	 * Null never wins. Overlapping controls of different kinds (tab, frame, event-less bitmap) go
	 * in front, unless c is a tab whose button strip overlaps rbgc. Otherwise the lower or equal
	 * rank goes first, so an input field (1) precedes a frame (3).
	 */
	static boolean shouldInsertBefore(RemoteBaseGUIControl rbgc, RemoteBaseGUIControl c) {

		if (c == null) {
			return false;
		}
		if (intersects(rbgc, c)) {
			// we must check this because tab can use a separate tool panel
			// used to place the buttons
			return !isTabControl(c) ||
			!((RemoteTab)c).getButtonsBounds().
			intersects(rbgc.getComponent().getBounds());
		} else {
			return getZOrder(rbgc) - getZOrder(c) <= 0;
		}
	}

	/**
	 * Adds a control to the panel at the z-order slot chosen by shouldInsertBefore, or into a
	 * container control, and registers it in childGraphics and, under VelteraLayout, with the
	 * layout.
	 */
	private void addchild(RemoteBaseGUIControl rbgc, RemoteBaseGUIControl uponCtrl) {

		// Non-input terminal displays, status bars and ribbon tabs with a tool panel are not added
		// to the panel.
		if ((rbgc instanceof RemoteTerminalDisplay && !rbgc.isInputField()) ||
				rbgc.getType() == "statusbar") {
			return;
		}
		if (rbgc instanceof RemoteTab && ((RemoteTab)rbgc).isRibbon() && 
				((RemoteTab)rbgc).getToolPanel() != null) {

			return;
		}
		if (mainWindow != null && mainWindow.getPanel() != null) {
			rbgc.setParentToolbar(null);
			Component[] controls = mainWindow.getPanel().getComponents();
			int index;
			// checks if "rbgc" is already inserted
			for (index = 0; index < controls.length - 1; index++) {
				if (controls[index] == rbgc.getComponent()) {
					return;
				}
			}

			// The insertion index is the first component the new control should precede, or length
			// - 1 when there is none.
			for (index = 0; index < controls.length - 1; index++) {
				RemoteBaseGUIControl c =
					(RemoteBaseGUIControl) childGraphics.get(controls[index]);
				if (shouldInsertBefore(rbgc, c)) {
					break;
				}
			}

			LayoutManager lm = mainWindow.getPanel().getLayout();
			// With no layout manager the control is placed by bounds; a container control hosts it
			// when uponCtrl is one.
			if (lm == null) {
				if (uponCtrl != null && uponCtrl.isContainer()) {
					uponCtrl.add(rbgc, index, childGraphics);
				} else {
					mainWindow.getPanel().add((Component) rbgc.getComponent(), index);
				}
			} else if (lm instanceof VelteraLayout) {
				boolean alreadyadd = false;
				for (int i = 0; i < controls.length - 1; i++) {
					if (controls[i] == rbgc.getComponent()) {
						alreadyadd = true;
						break;
					}
				}
				if (!alreadyadd) {
					if (uponCtrl != null && uponCtrl.isContainer()) {
						uponCtrl.add(rbgc, index, childGraphics);
						// A control placed in a ribbon tab returns here, before any layout data or
						// childGraphics entry is recorded.
						if (uponCtrl instanceof RemoteTab && ((RemoteTab)uponCtrl).isRibbon()) {
							return;
						} 

					} else {
						mainWindow.getPanel().add((Component) rbgc.getComponent(), index);
					}
					//Layout
					VelteraLayout.LayoutData lData = new VelteraLayout
					.LayoutData(
							(Component) rbgc.getComponent(),
							rbgc.getMaxWidth() * getCellWidth(),
							rbgc.getMinWidth() * getCellWidth(),
							rbgc.getMaxHeight() * getCellHeight(),
							rbgc.getMinHeight() * getCellHeight(),
							rbgc.getLayoutData((VelteraLayout) lm));
					((VelteraLayout) lm).addLayoutComponent(
							(Component) rbgc.getComponent(), lData);
					// Adding a hidden control triggers a revalidate of the panel.
					if (!rbgc.isVisible ()) {
						mainWindow.getPanel().revalidate();	
					}
				}
			}
			// The component-to-control mapping is recorded even when a layout other than
			// VelteraLayout left the control off the panel.
			childGraphics.put(rbgc.getComponent(), rbgc);
		}
	}

	public void add(int controlID, RemoteBaseGUIControl uponCtrl) {

		Object o = gf.getClient().getId(controlID);
		if (o instanceof RemoteBaseGUIControl) {
			RemoteBaseGUIControl comp = (RemoteBaseGUIControl) o;
			addchild(comp, uponCtrl);
		} else if (o instanceof RemoteDisplayToolBar) {
			// Toolbars go to the frame, and sub-windows are queued in childSubWindow with a
			// repaint.
			mainWindow.addToolBar((RemoteDisplayToolBar) o);
		} else if (o instanceof RemoteSubWindow) {
			childSubWindow.addLast(o);
			if (mainWindow != null && mainWindow.getPanel() != null) {
				mainWindow.getPanel().repaint();
			}
		}
	}

	public void add(int controlID, int index, RemoteBaseGUIControl uponCtrl) {

		RemoteBaseGUIControl comp = (RemoteBaseGUIControl) gf.getClient()
		.getId(controlID);
		addchild(comp, uponCtrl);
	}

	public void setMenu(RemoteMenu m) {

		if (mainWindow == null) return;
		// The old menu stops listening and is detached before the new one is installed.
		if (menu != null) {
			menu.removeMenuChangeListener();
			menu.setParentWindow(-1);
		}
		menu = m;
		if (menu != null) {
			// Only a menu with children is turned into the frame's menu bar, capped at the frame
			// width; an empty menu is linked to the window but the current bar is left as is.
			if (menu.children.size() > 0) {
				menu.translateToMenuBar();
				menu.addMenuChangeListener();
				menu.setMaxWidth(getMainBounds().width);
				mainWindow.setJMenuBar(menu.getMenuBar());
			}
			menu.setParentWindow(theObject);
		} else {
			mainWindow.setJMenuBar(null);
		}
	}

	public RemoteMenu getMenu() {

		return menu;
	}

	public void setActiveWindow(boolean a) {

		// The activeWindow flag is assigned inside an IsguiWorker, while the frame is updated
		// directly in this call.
		new IsguiWorker(false) {

			public void launch() {

				activeWindow = a;
			}
		}.start();
		if(mainWindow != null) {
			mainWindow.setActive(a);
		}
	}
	
	public void setTitle(String t) {

		if (mainWindow != null) {
			mainWindow.setTitle(t);		
		}

	}

	public void setTitlePosition(int t) {

	}

	public void setBackground(int r, int b, int g) {

		if (mainWindow != null) {
			// The Color is built as (r, g, b), so the second parameter is used as blue and the
			// third as green.
			Color newC = new Color(r, g, b);
			mainWindow.setBackground(newC);
			mainWindow.getPanel().setBackground(newC);
		}
	}

	public void setBackgroundIdx(int idx) {

		setBackgroundIdx(idx, false);
	}

	/**
	 * A palette index with no colour changes nothing, and the index is not stored. For a
	 * sub-window the colour goes to the character terminal instead of the frame and panel.
	 */
	public void setBackgroundIdx(int idx, boolean issubwin) {

		if (mainWindow != null) {
			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC != null) {
				backgroundIndex = idx;

				if (!issubwin) {
					mainWindow.setBackground(newC);
					if (mainWindow.getPanel() != null) {
						mainWindow.getPanel().setBackground(newC);
					}
				} else {
					Terminal charTerminal = mainWindow.getCharTerminal();
					charTerminal.setBackColor(newC);
				}
			}
		}
	}

	public void setForeground(int r, int b, int g) {

		if (mainWindow != null) {
			Color newC = new Color(r, g, b);
			mainWindow.setForeground(newC);
			if (mainWindow.getPanel() != null) {
				mainWindow.getPanel().setForeground(newC);
			}
		}
	}

	public void setForegroundIdx(int idx) {

		setForegroundIdx(idx, false);
	}

	public void setForegroundIdx(int idx, boolean issubwin) {

		if (mainWindow != null) {

			Color newC = gf.getRemotePalette().getDefaultColor(idx);
			if (newC != null) {
				foregroundIndex = idx;

				if (!issubwin) {
					mainWindow.setForeground(newC);
					if (mainWindow.getPanel() != null) {
						mainWindow.getPanel().setForeground(newC);
					}
				} else {
					Terminal charTerminal = mainWindow.getCharTerminal();
					charTerminal.setForeColor(newC);
				}
			}
		}
	}

	/**
	 * Changes the terminal width, takes it as the maximum columns, recomputes the maximised bounds
	 * and sizes the frame to the terminal's preferred size.
	 */
	public void setScreenSize(int size) {

		if (mainWindow != null) {
			Terminal ct = mainWindow.getCharTerminal();
			ct.changeWidth(size);
			setMaxSize(size);
			Dimension s = ct.getPreferredSize();
			setMaximizedBounds();
			mainWindow.setInitD(s.width, s.height);
			repaintTerminal(null);
		}
	}

	public int getType() {

		return type;
	}

	/**
	 * Teardown order: destroy child controls under the childGraphics lock, release the gate id,
	 * give back the parent's modal count, detach menu and resize listeners, dispose the frame,
	 * stop both timers, and unregister the property listener.
	 */
	public void destroy() {

		controlGotoSent = null;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				Enumeration ctlLI = childGraphics.elements();
				RemoteBaseGUIControl ctl = null;
				while (ctlLI.hasMoreElements()) {
					ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
					ctl.destroy();
				}

			}
			childGraphics = null;
		}
		delId(terminalDisplayGateId);

		// The parent's count is reduced only while this modal is still visible, since hiding it
		// through setVisible already reduced it.
		if (parent != null && mainWindow != null && mainWindow.isModal()
				&& mainWindow.getWindow().isVisible()
				&& parent.modalWindowChildren > 0) {
			parent.modalWindowChildren--;
		}
		if (menu != null) {
			menu.removeMenuChangeListener();
		}
		if (mainWindow != null) {
			mainWindow.setJMenuBar(null);
			if (resizeListener != null && mainWindow.getWindow() != null) {
				mainWindow.getWindow().removeComponentListener(resizeListener);
			}
			mainWindow.dispose();
			mainWindow = null;
		}
		events = null;
		resizeListener = null;
		popupListener = null;
		// A forced stop discards the accept timer.
		intstopTimer(true);
		ntfResizeTimer.stop();
		// Dropping the pending couple leaves the resize timer nothing to push.
		ntfResizeTimer.setCC(null);
		gf.getCsProperty().removePropertyChangeListener(pcListener);
	}

	public FontRenderContext getFontRenderContext() {

		return mainWindow.frc;
	}

	public void toFront() {

		if (mainWindow == null || mainWindow.getWindow() == null) return;
		mainWindow.getMyWindow().toFront();
	}

	/**
	 * Frame bounds including decorations, whereas getBounds returns only the scroll pane content
	 * area.
	 */
	public Rectangle getMainBounds() {

		if (mainWindow == null) {
			return new Rectangle(0, 0, 0, 0);
		}
		return mainWindow.getBounds();
	}

	/**
	 * Scroll pane bounds minus its insets, the same measure the resize listener compares.
	 */
	public Rectangle getBounds() {

		if (mainWindow != null && mainWindow.getPanelScroll() != null) {
			Insets is = mainWindow.getPanelScroll().getInsets();
			Rectangle bounds = mainWindow.getPanelScroll().getBounds();
			bounds.width -= (is.right + is.left);
			bounds.height -= (is.top + is.bottom);
			return bounds;
		}
		return new Rectangle(0, 0, 0, 0);
	}

	public Color getBackground() {

		if ((mainWindow != null) && (mainWindow.getPanel() != null)) {
			return mainWindow.getPanel().getBackground();
		} else {
			return Color.gray;
		}
	}

	public int getBackgroundIdx() {

		return backgroundIndex;
	}

	public boolean getBoxed() {

		return false;
	}

	/**
	 * A font id that no longer resolves is reset to 0 and returned as 0.
	 */
	public int getFont() {

		LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fontId);
		if (tmpfont == null) {
			fontId = 0;
		}
		return fontId;
	}

	public Color getForeground() {

		if ((mainWindow != null) && (mainWindow.getPanel() != null)) {
			return mainWindow.getPanel().getForeground();
		} else {
			return Color.black;
		}
	}

	public int getForegroundIdx() {

		return foregroundIndex;
	}

	public int getTheObjectId() {

		return theObject;
	}

	public String getTitle() {

		if (mainWindow == null) {
			return "";
		}
		return mainWindow.getTitle();
	}

	public boolean getWrap() {

		return false;
	}

	public boolean isGraphical() {

		return false;
	}

	public void setAutoResize(boolean as) {

		autoResize = as;
		if (mainWindow != null) {
			// The fixed-dimension setting is passed along again, so the frame always pairs it with
			// auto-resize.
			mainWindow.setAutoResize(as);
			mainWindow.setFixedAutoResizeDim(fixedAutoResizeDim);
		}
	}

	public boolean getAutoResize() {

		return autoResize;
	}

	public void setMaxLines(int maxLines) {

		// New min and max values take effect at the next resize event or the next
		// setMaximizedBounds run.
		this.maxLines = maxLines;
	}

	public void setMaxSize(int maxSize) {

		maxColumns = maxSize;
	}

	public void setMinLines(int minLines) {

		this.minLines = minLines;
	}

	public void setMinSize(int minSize) {

		minColumns = minSize;
	}

	public void setPopupArea() {

	}

	public void setResizable(boolean r) {

		resizable = r;
		if (mainWindow != null) {
			mainWindow.setResizable(r);
		}
	}

	public boolean getResizable() {

		return resizable;
	}

	public void setScroll(boolean s) {

	}

	public void setEnabled(boolean b) {

		if (mainWindow != null) {
			mainWindow.setEnabled(b);
		}
	}

	public void debugSetEnabled(boolean b) {

		if (mainWindow != null) {
			mainWindow.debugSetEnabled(b);
		}
	}

	public boolean isEnabled() {

		if (mainWindow != null) {
			return mainWindow.isEnabled();
		}
		return false;
	}

	public void setVisible(boolean b) {
		// Showing a hidden window sets firstActivation again, and maxBounds is computed on the
		// first show.
		if (b) {
			if (!visible) firstActivation = true;
			if (maxBounds == null) {
				setMaximizedBounds();
			}
		}
		// The parent's modal count changes only on a real visibility change, so repeated calls do
		// not count twice.
		if (visible != b) {
			if (parent != null && mainWindow != null && mainWindow.isModal()) {
				if (b) {
					addParentModalChildrenCount();
				} else {
					removeParentModalChildrenCount();
				}
			}
		}
		visible = b;
		if (mainWindow != null) {
			mainWindow.setVisible(b);
		}
		// A child shown while the parent frame is iconified is iconified as well, through a
		// SwingWorker.
		if (b && parent != null && 
				parent.getMainWindow() != null && parent.getMainWindow().getJFrame() != null &&
				parent.getMainWindow().getJFrame().getExtendedState() == Frame.ICONIFIED &&
				mainWindow.getJFrame() != null) {

			new SwingWorker(false) {

				public void launch() {

					getMainWindow().getJFrame().setExtendedState(Frame.ICONIFIED);
				}
			}.start();
		}
	}

	/**
	 * Needs a JFrame and at least one positive maximum. The content maximum plus the insets of the
	 * scroll pane and every ancestor, plus the tool panel height, gives the frame limit: 80
	 * columns at 8 px plus 10 px of insets gives 650.
	 */
	private void setMaximizedBounds() {

		if (mainWindow == null || !mainWindow.isJFrame() || 
				maxColumns <= 0 && maxLines <= 0) return;

		float maxc = maxColumns;
		float maxl = maxLines;

		int maxWidth = (int)(maxc * getCellWidth());
		int maxHeight = (int)(maxl * getCellHeight());

		Insets is;
		Container con;
		Insets globInsets = new Insets(0, 0, 0, 0);
		for (con = mainWindow.getPanelScroll(); con != null; con = con.getParent()) {
			is = con.getInsets();
			globInsets.top += is.top;
			globInsets.bottom += is.bottom;
			globInsets.right += is.right;
			globInsets.left += is.left;
		}
		maxBounds = new Rectangle();
		// Frame.setMaximizedBounds uses the system value for any field set to Integer.MAX_VALUE,
		// so position and any unbounded side stay with the platform.
		maxBounds.x = Integer.MAX_VALUE;
		maxBounds.y = Integer.MAX_VALUE;

		int widthAdd = globInsets.right + globInsets.left;
		int heightAdd = globInsets.top +
		globInsets.bottom +
		mainWindow.getToolPanel().getSize().height;

		if (maxWidth > 0) {
			maxBounds.width = maxWidth + widthAdd;
		} else {
			maxBounds.width = Integer.MAX_VALUE;
		}
		if (maxHeight > 0) {
			maxBounds.height = maxHeight + heightAdd;
		} else {
			maxBounds.height = Integer.MAX_VALUE;
		}
		mainWindow.getJFrame().setMaximizedBounds(maxBounds);
	}

	public void setWithSystemMenu(boolean b) {

		withSystemMenu = b;
	}

	public int getCellHeight() {

		// Truncates to an int with a minimum of 1: 15.7 gives 15 and 0.5 gives 1.
		if (cellHeight < 1.0f) {
			return 1;
		} else {
			return (int) cellHeight;
		}
	}

	public float getCellHeightF() {

		return cellHeight;
	}

	public int getCellWidth() {

		if (cellWidth < 1.0f) {
			return 1;
		} else {
			return (int) cellWidth;
		}
	}

	public float getCellWidthF() {

		return cellWidth;
	}

	public void setCellHeight(float ch) {

		// Values below 1 are ignored, so the cell height keeps its previous value.
		if (ch >= 1.0f) {
			cellHeight = ch;
		}
	}

	public void setCellWidth(float cw) {

		if (cw >= 1.0f) {
			cellWidth = cw;
		}
	}

	/**
	 * Measures a font for cell sizing without registering it or changing the window font.
	 */
	public void setCellWidth(String fontName, int fontStyle, int fontSize) {

		setCellWidth(new SwingFontCmp(gf, fontName, fontStyle,
				fontSize, false).getWidth());
	}

	public void setCellHeight(String fontName, int fontStyle, int fontSize) {

		setCellHeight(new SwingFontCmp(gf, fontName, fontStyle,
				fontSize, false).getHeight());
	}

	public void setMouseFlags(int mf) {

		mouseFlags = mf;
	}

	public int getMouseFlags() {

		return mouseFlags;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {

	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra, boolean notify) {

	}

	public boolean isInitialized() {

		return (mainWindow != null);
	}

	/**
	 * Called when this modal window is shown; removeParentModalChildrenCount never lets the count
	 * drop below 0.
	 */
	void addParentModalChildrenCount() {

		if (parent != null) {
			parent.modalWindowChildren++;
		}
	}

	void removeParentModalChildrenCount() {

		if (parent != null && parent.modalWindowChildren > 0) {
			parent.modalWindowChildren--;
		}
	}

	public void setModal(boolean m) {

		// Only type 5 windows can change modality.
		if (type == 5 && mainWindow != null) {
			mainWindow.setModal(m);
		}
	}

	public void setPopupMenu(RemoteMenu pm) {

		// The earlier popup menu is detached and its listener removed before the new one is
		// installed; null leaves no popup.
		if (popupMenu != null) {
			popupMenu.setParentWindow(-1);
		}
		if (mainWindow != null && mainWindow.getPanel() != null && popupListener != null) {
			mainWindow.getPanel().removeMouseListener(popupListener);
		}
		popupMenu = pm;
		if (mainWindow != null && mainWindow.getPanel() != null && popupMenu != null) {
			popupMenu.setParentWindow(theObject);
			popupListener = new PopupListener(this, popupMenu);
			mainWindow.getPanel().addMouseListener(popupListener);
		} else {
			popupListener = null;
		}
	}

	private void setStyle(int s, boolean state) {

		// Style 157 toggles the no-close behaviour and 313 the undecorated frame; other codes are
		// ignored.
		switch (s) {
		case 157:
			noCloseStyle = state;
			break;
		case 313:
			if (mainWindow != null) {
				mainWindow.setUndecoratedStyle(state);
			}
			break;
		}
	}

	public void setStyle(int s) {

		setStyle(s, true);
	}

	public void unsetStyle(int s) {

		setStyle(s, false);
	}

	public void setAction(float cv) {

		if (mainWindow != null) {
			// 20 iconifies, 21 maximises only when the window is resizable or auto-resizing, and
			// 22 restores the normal state.
			switch((int)cv) {
			case 20:
				mainWindow.setState(Frame.ICONIFIED);				
				break;
			case 21:
				if ((resizable && !autoResize) ||
						autoResize) {
					mainWindow.setState(Frame.MAXIMIZED_BOTH);
				}
				break;
			case 22:
				mainWindow.setState(Frame.NORMAL);
				break;
			}
		}
	}

	public void setTitleBar(boolean b) {

		if (mainWindow != null) {
			mainWindow.setTitleBar(b);
		}
	}


	public void startTimer(long hSeconds) {

		/*Save the value to restart the timer on restart*/
		beforetimehs = hSeconds;
		// An existing timer is restarted with its original delay; hSeconds takes effect only when
		// a new timer is created.
		if (pTimer != null) {
			pTimer.restart();

		} else {
			pTimer = new PicobolTimer(hSeconds);
			pTimer.start();
		}
	}

	/**
	 * Stops and discards the timer whatever the repeat mode.
	 */
	public void intstopTimer(boolean force) {

		stopTimer(force);
		if (pTimer != null) {
			pTimer.stop();
			pTimer = null;
		}
	}

	public void stopTimer() {

		stopTimer(false);
	}

	/**
	 * In repeat mode a forced stop discards the timer and a plain stop restarts it, so each key
	 * push back expiry. Otherwise a plain stop halts but keeps it, and a forced stop does nothing
	 * here.
	 */
	public void stopTimer(boolean force) {

		if (pTimer != null) {
			if (acceptbeforetimerepeat) {
				if (force) {
					pTimer.stop();
					pTimer = null;
				} else {
					pTimer.restart();
				}
			} else if (!force && pTimer != null) {
				pTimer.stop();
			}
		}
	}

	public int getWidth() {

		return width;
	}

	public int getHeight() {

		return height;
	}

	/**
	 * Gives Swing focus to the panel, repaints the terminal when no control owns focus, then
	 * clears the COBOL focus owner.
	 */
	public void requestFocus() {
		if (mainWindow != null) {
			if (mainWindow.getPanel() != null) {
				mainWindow.getPanel().requestFocusInWindow();
			}
			if (focusOwner == null && mainWindow.getCharTerminal() != null) {
				mainWindow.getCharTerminal().repaint();
			}
		}
		clearFocusOwner();
	}

	public void setIcon(int id) {

		Object lim = gf.getClient().getId(id);
		if (lim instanceof LocalImage && mainWindow != null) {
			mainWindow.setIcon(((LocalImage) lim).getImage());
		}
	}

	public void setActiveAccept(boolean a) {

		if (mainWindow != null) {

			// Ending the accept discards the timer and forgets its delay, so enableKeyboard will
			// not re-arm it.
			if (!a) {
				intstopTimer(true);
				beforetimehs = -1;
			}
			mainWindow.setActiveAccept(a);

			// Starting an accept reapplies the default button, installs the resize listener once,
			// and refreshes the mouse position with all buttons reported up.
			if (a) {
				RemotePushButton pb = getDefaultButton();
				if (pb != null) {
					mainWindow.setDefaultButton((JButton)pb.getComponent());
				}
				if (resizeListener == null && mainWindow.getWindow() != null) {
					mainWindow.getWindow().addComponentListener(
							resizeListener = new MyComponentListener());
				}

				try {
					fillMouseInfo();
				} catch (IllegalComponentStateException icse) {
					// the window is not showing on screen
				}
				// reset the button states
				mouseInfo.setLeftDown(false);
				mouseInfo.setMiddleDown(false);
				mouseInfo.setRightDown(false);

			}
		}
	}

	public boolean isActiveAccept() {

		if (mainWindow != null) {
			return mainWindow.isActiveAccept();
		}
		return false;
	}

	public void erase(int flg, int col, int line, java.awt.Color bgColor) {

		if (mainWindow != null) {
			mainWindow.erase(flg, col, line, bgColor);
		}
	}

	public void display(String str, boolean eol) {

		if (mainWindow != null) {
			mainWindow.display(str, eol);
		}
	}

	/**
	 * With a parent id the window is centered on it, and the resulting pixel position is written
	 * back into the parameter's screen line and column.
	 */
	private void setDefaultLocation(ParamElementWindowLocation pwl) {
		if (pwl.parentid != -1) {
			setDefaultLocation(pwl.parentid);
			Rectangle mainBounds = getMainBounds();
			pwl.screenline=mainBounds.y;
			pwl.screencolumn=mainBounds.x;

		} else if (screenindex > 0 && gf != null && gf.getScreenInfo() != null) {
			setScreenInfoLocation();
		}
	}

	/**
	 * Fills a missing coordinate from the current position, then works relative to the parent
	 * frame or the monitor. A missing axis is centered and clamped to the display; a given y is
	 * offset by the origin, top inset and toolbar height: 100 + 32 + 25 + 30 = 187.
	 */
	private void setLocation(int x, int y, ParamElementWindowLocation pwl) {
				
		int l = INVALID_COOR;
		int c = INVALID_COOR;
		
		Rectangle myBounds = getMainBounds();
		if (x == INVALID_COOR || y == INVALID_COOR) {
			if (x == INVALID_COOR) {
				c = myBounds.x;
			} else {
				c = x;
			}
			if (y == INVALID_COOR) {		 
				l = myBounds.y;
			} else {
				l = y;
			}
		} else {
			c = x;
			l = y;
		}		

		RemoteDisplayWindow rw = (RemoteDisplayWindow) gf.getClient().getId(pwl.parentid);
		Dimension sz = mainWindow.getSize();
		Insets is = null;
		Rectangle rect = null, rwBounds = null;

		// The parent is the reference only when screen coordinates are not being changed and it is
		// on the same screen; otherwise a positive monitor index supplies the reference.
		if (rw != null &&
				!pwl.changescreenlc && pwl.parentid != -1 &&
				(screenindex == 0 || rw.getScreenIndex() == screenindex)) {
			rwBounds = rw.getMainBounds();
			is = rw.getInsets();
			GraphicsConfiguration grc = rw.mainWindow.getWindow().getGraphicsConfiguration();
			grc = rw.mainWindow.getWindow().getGraphicsConfiguration();
			rect = grc.getBounds();//entire display space          
		} else if (screenindex > 0 && gf != null && gf.getScreenInfo() != null) {
			rect = gf.getScreenInfo().getPhysicalMonitorBounds(screenindex);		
			rwBounds = rect;
		}

		if (is == null) {
			is = new Insets(0, 0, 0, 0);
		}

		if (y == INVALID_COOR) {
			// check if the window is completely visible
			if (rect != null && y == INVALID_COOR) {
				l = rwBounds.y + (rwBounds.height - sz.height) / 2 ;
				if (l < rect.y) {
					l = rect.y;
				} else if (l + sz.height > rect.y + rect.height) {
					l = rect.y + rect.height - sz.height;
				}		            
			}
		} else {
			if (rwBounds != null) {
				l = (int)(rwBounds.y + l + is.top + pwl.toolbarsheight);
				if (y == INVALID_COOR) {
					l = Math.max(0, (rwBounds.height - myBounds.height) / 2);
				}
			}
		}
		if (x == INVALID_COOR) {
			// check if the window is completely visible
			if (rect != null && x == INVALID_COOR) {
				c = rwBounds.x + (rwBounds.width - sz.width) / 2;
				if (c < rect.x) {
					c = rect.x;
				} else if (c + sz.width > rect.x + rect.width) {
					c = rect.x + rect.width - sz.width;
				}		            
			}
		} else {		
			if (rwBounds != null) {
				c = rwBounds.x + c + is.left;    
				if (x == INVALID_COOR) {
					c = Math.max(0, (rwBounds.width - myBounds.width) / 2);
				}	
			}
		}
		// Frame type 10 is placed at the raw x,y, without any of the adjustments above.
		if (mainWindow.getType() == 10) {
			setLocation (x, y);
		} else {
			setLocation (c, l);
		}
	}

	public void paramsetLocation(ParamElementWindowLocation pwl) {
		float l = INVALID_COOR;
		float c = INVALID_COOR;    

		if (pwl.changescreenlc) {
			l = pwl.screenline;
			c = pwl.screencolumn;
		}

		if (l == INVALID_COOR && c == INVALID_COOR) {
			l = pwl.getatline;
			c = pwl.getatcolumn;
			if (l != INVALID_COOR || c != INVALID_COOR) {             
				if (l != INVALID_COOR) {
					l--;
					if (parent != null && pwl.firstdisplay) {
						l *= parent.getCellHeight();            		
					} else {
						l *= getCellHeight();            		
					}
				}
				if (c != INVALID_COOR) {
					c--;
					if (parent != null && pwl.firstdisplay) {
						c *= parent.getCellWidth();
					} else {            		
						c *= getCellWidth();            		
					}
				}
			}
		}
		// With no coordinate at all, default placement happens only on first display and only when
		// screen coordinates are also unset.
		if (l == INVALID_COOR && c == INVALID_COOR) {
			if (pwl.firstdisplay) {
				if (pwl.screenline == INVALID_COOR && pwl.
						screencolumn == INVALID_COOR) {
					setDefaultLocation(pwl);
				}
			}
		} else {
			setLocation((int)(c + pwl.add_sub_columns),
					(int)(l + pwl.add_sub_lines), pwl);	   		    
		}
	}

	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc) {

		if (mainWindow != null) {
			return getControlSamePosition(rbgc, mainWindow.getPanel());
		}
		return null;

	}

	public int[] componentsetErase(int flgerase, int col, int row, java.awt.Color bgColor, int[] fieldsid) {

		return setErase(mainWindow.getPanel(), flgerase, col, row, bgColor, fieldsid);
	}

	/**
	 * The argument is ignored; the frame's character terminal is repainted unless the frame is
	 * type 9.
	 */
	protected void repaintTerminal(java.awt.Component cc) {

		if (mainWindow != null && mainWindow.getType() != 9) {
			super.repaintTerminal(mainWindow.getCharTerminal());
		}
	}

	public int[] componentsetEraseArea(int[] limit) {

		return componentsetEraseArea(limit, true);
	}

	/**
	 * Entries 1 to 4 of limit give the terminal area to clear; the whole array then goes to
	 * setEraseArea.
	 */
	public int[] componentsetEraseArea(int[] limit, boolean ismain) {

		if (mainWindow != null) {

			mainWindow.getCharTerminal().getTerminalModel().clrarea(
					limit[1], 
					limit[2], 
					limit[3], 
					limit[4]);
			mainWindow.getCharTerminal().repaint();
			return setEraseArea(mainWindow.getPanel(), limit, ismain);
		}
		return null;
	}

	public void componentsetScroll(int flg, int col, int line) {

		if (mainWindow != null) {
			mainWindow.scroll(flg, col, line);
		}

	}

	public String acceptFromScreen(int line, int col, int size) {

		if (mainWindow != null && mainWindow.getCharTerminal() != null) {
			return mainWindow.getCharTerminal().acceptFromScreen(line, col, size);
		}
		return "";
	}

	public String attrFromScreen(int line, int col, int size) {

		if (mainWindow != null && mainWindow.getCharTerminal() != null) {
			return mainWindow.getCharTerminal().attrFromScreen(line, col, size);
		}
		return "";
	}

	public void writeToScreen(int line, int col, int size, String chr, String atr) {

		if (mainWindow != null && mainWindow.getCharTerminal() != null) {
			mainWindow.getCharTerminal().writeToScreen(line, col, size, chr, atr);
		}
	}

	/**
	 * Removes a childGraphics entry keyed by a server head id; the containsKey check is made
	 * before taking the lock.
	 */
	public void remove(final Integer srvheadid) {

		if (childGraphics != null && childGraphics.containsKey(srvheadid)) {            
			synchronized (childGraphics) {
				childGraphics.remove(srvheadid);
			}
		}        
	}

	public void controlenableKeyboard() {

		// Re-enables only when this window last recorded the keyboard as enabled.
		if (enabledkb) {
			intenableKeyboard();
		}
	}

	public void controldisableKeyboard() {

		intdisableKeyboard();
	}

	public boolean enableKeyboard() {

		// The flag is set before the attempt, so it stays true even when a waiting focus owner
		// blocks enabling; in repeat mode a discarded timer with a saved delay is re-armed.
		setEnabledKeyboard(true);
		boolean result = intenableKeyboard();
		if (acceptbeforetimerepeat && pTimer == null && beforetimehs > 0) {
			startTimer(beforetimehs);
		}
		return result;
	}

	private boolean intenableKeyboard() {

		// The focus owner gets its cursor value first; if it is waiting for an answer, the
		// keyboard stays disabled and false is returned.
		if (focusOwner != null) {
			RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl) focusOwner;
			rbgc.setCursorValue(this);
			if (rbgc.getWaitAnswer()) {
				return false;
			}
		}
		if (mainWindow != null) {
			KeyboardBuffer.enable(mainWindow.getWindow());
		}

		return true;
	}

	public void setEnabledKeyboard(boolean b) {

		enabledkb = b;
	}

	public void disableKeyboard() {

		setEnabledKeyboard(false);
		intdisableKeyboard();
	}

	private void intdisableKeyboard() {

		if (mainWindow != null) {
			// Disables input on the root window, with the configured wait-cursor delay.
			KeyboardBuffer.disable(mainWindow.getMyWindow().getRootWindow(), waitCursorDelay);
		}
	}

	public void destroyChild(Vector destroyvect) {

		// Repaints only when something was actually destroyed.
		boolean dorepaint = destroyvect != null && destroyvect.size() > 0;
		super.destroyChild(destroyvect);
		if (dorepaint && mainWindow != null && mainWindow.getPanel() != null) {
			mainWindow.getPanel().repaint();
		}
	}

	public int getLastFocusOwnerID() {

		// Server id of the previous focus owner, or 0 when there is none.
		if (previousFocusOwner!= null) {
			return ((RemoteBaseGUIControl)previousFocusOwner).getServerId();
		}
		return 0;
	}

	public void setDockInfo(String i) {
		if (mainWindow != null) {
			mainWindow.setDockInfo(i);
		}
	}

	public String getDockInfo() {
		if (mainWindow != null) {
			return mainWindow.getDockInfo();
		}
		return null;
	}

	public ParamVector getOldFocusValues() {
		synchronized (this) {
			return oldfocusvalues;
		}
	}

	/**
	 * True when there is a menu bar, a visible panel component that is not a Terminal, or a
	 * visible item on a toolbar in the tool panel.
	 */
	protected boolean hasControls() {
		boolean hc = false;
		if (mainWindow != null) {
			hc = mainWindow.getJMenuBar() != null;
			if (!hc) {
				Component[] c = mainWindow.getPanel().getComponents();
				for (int i = 0; i < c.length && !hc; i++) {
					hc |= !(c[i] instanceof Terminal) && c[i].isVisible();
				}
			}
			if (!hc) {
				Component[] tb = mainWindow.getToolPanel().getComponents();
				for (int j = 0; j < tb.length && !hc; j++) {
					if (tb[j] instanceof JToolBar) {
						Component[] c = ((JToolBar)tb[j]).getComponents();
						for (int i = 0; i < c.length && !hc; i++) {					
							hc |= c[i].isVisible();
						}
					}
				}
			}
		}
		return hc;
	}
	
	public void resetOldFocusValues() {
		synchronized (this) {
			oldfocusvalues = null;
			if (oldfocushnd != null) {
				oldfocushnd.clear();
			}
			oldfocushnd = null;
		}
	}
	
	/**
	 * Only this overload records newLocalFocusOwner; it snapshots the field leaving focus under
	 * code 1042.
	 */
	public void setNewLocalFocusOwner(RemoteBaseGUIControl currfocus, CobolFocusable cf) {
		synchronized (this) {
			newLocalFocusOwner = cf;
			intsetNewLocalFocusOwner(currfocus, cf, (short)1042);
		}
	}
	
	public void setNewLocalFocusOwner(RemoteBaseGUIControl currfocus, CobolFocusable cf,
			short codop) {
		synchronized (this) {
			intsetNewLocalFocusOwner(currfocus, cf, codop);
		}
	}

	/**
	 * An input field leaving focus during an active accept has its value stored, replacing any
	 * earlier entry for the same server id; a null value leaves no entry. The new owner is set in
	 * every case.
	 */
	private void intsetNewLocalFocusOwner(RemoteBaseGUIControl currfocus, 
			CobolFocusable cf, short codop) {
		if (currfocus != null &&  
				currfocus.getActiveAccept() && currfocus.isInputField()) {
			ParamElementIntString peis = null;
			if (oldfocusvalues == null) {
				oldfocusvalues = new ParamVector();
				oldfocushnd = new Hashtable();
			}
			removeFocusInOldValues(currfocus.getServerId());
			if (currfocus.getValue() != null) {								
				peis = new ParamElementIntString(
					codop, 
					currfocus.getServerId(),
					currfocus.getValue());				
				oldfocusvalues.add(peis);
				oldfocushnd.put(new Integer(currfocus.getServerId()), peis);
			}
		}
		setFocusOwner(cf);
	}

	public void removeFocusInOldValues(int sid) {
		// The null check runs before taking the lock, so a reset racing with this call can skip
		// the removal.
		if (oldfocusvalues != null && oldfocushnd != null) {
			synchronized (this) {
				Integer srvid = new Integer(sid);
				ParamElementIntString peis = null;
				if ((peis = (ParamElementIntString) oldfocushnd.get(srvid)) != null) {
					oldfocushnd.remove(srvid);
					oldfocusvalues.remove(peis);
				}
			}
		}
	}
	
	public RemoteBaseGUIControl getNewLocalFocusOwner() {
		return (RemoteBaseGUIControl)newLocalFocusOwner;
	}
	
	public void resetNewLocalFocusOwner() {
		newLocalFocusOwner = null;	
	}
	
	public Dimension getCharDim() {
		
		if (mainWindow != null && mainWindow.getCharTerminal() != null) {
			return mainWindow.getCharTerminal().getCharDim();
		}
		return new Dimension(0, 0);
	}
	
	public void removeChildSubWindow(RemoteSubWindow rsw) {
		if (childSubWindow != null && childSubWindow.contains(rsw)) {
			childSubWindow.remove(rsw);
		}
	}

	public boolean getUpdownLikePrevnext() {

		return updown_like_prevnext;
	}

	protected Container getPanel() {

		return mainWindow != null ? mainWindow.getPanel() : null;
	}

	public boolean isKeyboardEnabWhenDestroy() {

		return keyboardenabwhendestroy;
	}
	
	public void centerScreen(int idx) {

		// -1 means the current monitor when one is set, and 0 becomes monitor 1; -1 with no
		// monitor set is passed on unchanged.
		if (idx == -1 && screenindex > 0) {
			idx = screenindex;
		}
		if (idx == 0) {
			idx = 1;
		}
		if (mainWindow != null) {
			mainWindow.centerScreen(idx);
		}
	}
	
	protected void setTopNotificationWindow(String t) {
		
		// Notification settings apply only to frames of type 11.
		if (mainWindow != null && mainWindow.getType() == 11) {
			mainWindow.setTopNotificationWindow("TOP".equalsIgnoreCase(t));
		}	
	}

	protected void setLeftNotificationWindow(String l) {
		
		if (mainWindow != null && mainWindow.getType() == 11) {
			mainWindow.setLeftNotificationWindow("LEFT".equalsIgnoreCase(l));
		}	
	}

	protected void setNotificationWindowTimeout(int t) {
				
		if (mainWindow != null && mainWindow.getType() == 11) {
			mainWindow.setNotificationWindowTimeout(t);
		}	
	}
	
	protected void setGradientOrientation(int o) {
		
		// Each gradient setter updates the base fields first, then pushes all three values to the
		// panel.
		super.setGradientOrientation(o);
		if (mainWindow != null) {
			mainWindow.getPanel().setGradient(gradientOrientation, 
					gradientColor1, gradientColor2);
		}
	}
	
	protected void setGradientColor1(int value, boolean rgb) {
		
		super.setGradientColor1(value, rgb);
		if (mainWindow != null) {
			mainWindow.getPanel().setGradient(gradientOrientation, 
					gradientColor1, gradientColor2);
		}
	}

	protected void setGradientColor2(int value, boolean rgb) {
		
		super.setGradientColor2(value, rgb);
		if (mainWindow != null) {
			mainWindow.getPanel().setGradient(gradientOrientation, 
					gradientColor1, gradientColor2);
		}
	}
	
	/**
	 * Moves the window to another monitor while keeping its offset from the monitor's corner: at x
	 * 2000 on a monitor starting at 1920 the offset is 80, so on a monitor at 0 it goes to 80.
	 * Monitors are numbered from 1.
	 */
	protected void changeScreenIndex(int newidx, ScreenInfo si) {
		
		Rectangle rect = null;
		Rectangle rwBounds = mainWindow.getBounds();        
		int startX = rwBounds.x, startY = rwBounds.y;
		
		// With no monitor set, the one containing the window's corner is searched; if none
		// contains it, the position is kept as an absolute offset.
		if (screenindex <= 0) {
			int i=0;
			si.getNumberOfMonitors();
			while ((rect = si.getPhysicalMonitorBounds(++i)) != null) {
				if (rect.contains(startX, startY)) {
					break;
				}
			}
		} else {
			rect = si.getPhysicalMonitorBounds(screenindex);
		}
		if (rect != null) {
			startX -= rect.x;
			startY -= rect.y;
		}
		if (newidx == 0) {
			newidx = 1;
		}
		if ((newidx > 0) && (si != null)) {
			rect = si.getPhysicalMonitorBounds(newidx);
			if (rect != null) {
				startX += rect.x;
				startY += rect.y;
			}
		}
		mainWindow.setLocation(startX, startY);
	}
	
	protected void setScreenIndex(int value) {
		
		// A value of 0 or less becomes 0 and removes the monitor tracker; the change is applied
		// only when it does not exceed the monitor count.
		if (value != screenindex && gf != null) {
			if (value <= 0) {
				value = 0;
				if (ca != null && mainWindow != null && mainWindow.getWindow() != null) {
					mainWindow.getWindow().removeComponentListener(ca);
				}
			} 
			final ScreenInfo si = gf.getScreenInfo();
			if (si != null && value <= si.getNumberOfMonitors()) {
				changeScreenIndex(value, si);
				screenindex = value;
				if (ca == null && screenindex > 0) {
					ca = new ComponentAdapter() {
						// After each move, screenindex becomes the first monitor containing the
						// window's corner, and is left unchanged when none does.
						public void componentMoved(ComponentEvent e) {
							si.getNumberOfMonitors();
							Rectangle rect = null;
							int i = 0;
							while ((rect = si.getPhysicalMonitorBounds(++i)) != null) {
								if (rect.contains(e.getComponent().getX(), 
										e.getComponent().getY())
										) {
									break;
								}
							}
							if (rect != null) {
								RemoteDisplayWindow.this.screenindex = i;
							}
						}
					};
					if (mainWindow != null && mainWindow.getWindow() != null) {
						mainWindow.getWindow().addComponentListener(ca);
					}
				}
			}
		}
	}
}
