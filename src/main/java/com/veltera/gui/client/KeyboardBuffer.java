/*
 * Replaces the AWT system event queue with a subclass that, while inactive, holds key events in a
 * list and swallows mouse presses and single clicks. It then replays the held keys when
 * re-enabled. disable(window, delay) saves the window's cursor and starts a thread that, after the
 * delay, shows a busy cursor on that window and its owned windows; enable(component) restores the
 * cursor and reposts the held keys to that component. The static methods forward to the single
 * queue instance, which also records the last mouse position and button state. Alt+Pause opens a
 * diagnostic dialog about focus and empties the buffer.
 */
package com.veltera.gui.client;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.InvocationEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public class KeyboardBuffer {
	/**
	 * Line separator used in the plain-text diagnostic report.
	 */
	public static String eol = System.getProperty("line.separator","\n");
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd - HH.mm.ss.SSSS");
	/**
	 * Read once when the class loads. When true, every mouse event is dropped before tracking or
	 * dispatch.
	 */
	private static final boolean mouseDisabled = Config.getProperty("veltera.gui.mouse_disabled",false);
	/**
	 * Sleeps for eq.delay milliseconds and then sets the busy cursor. An interrupt from activate
	 * or deactivate during the sleep cancels the change.
	 */
	private static class WaitCursorThread extends Thread {
		public void run() {
			try {
				sleep(eq.delay);
				eq.setBusyCursor();
			} catch ( InterruptedException ie ) {
				// Do nothing....
			}
		}//End run().
	}
	private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	public static MyEventQueue eq;
	static {
		// Runs once when the class is first used, so calling any static method installs the queue,
		// and from then on every event posted to the system queue passes through eq.
		Toolkit.getDefaultToolkit().getSystemEventQueue()
		.push(eq = new MyEventQueue());
	}
	public static class MyEventQueue extends EventQueue {
		private Cursor lastCursor;
		private Window lastWindow;
		/**
		 * Time in milliseconds before the busy cursor appears; saveCursor overwrites it.
		 */
		private int delay = 2000;
		private WaitCursorThread cursorThread;
		private int lastCursorX, lastCursorY;
		private Component lastMouseEventSource;
		private boolean rightButtonDown, leftButtonDown, middleButtonDown;
		/**
		 * While false, disable() does nothing, so nothing is ever buffered through that path.
		 */
		private boolean bufferOn = true;
		private boolean isActive = true;
		private LinkedList keyBuffer = new LinkedList();
		/**
		 * Set when a non-modifier key press is buffered and cleared by repostBufEvents.
		 */
		private boolean inputStatus;
		private MouseListener mouseListener;
		private boolean isDebug;
		private Logger guiLog;
		/**
		 * -1 means no limit and 0 buffers nothing. A positive N still stores N+1 events, as the
		 * check at the add step shows.
		 */
		private int sizebuffering = -1;
		/**
		 * Bit 512 of the logger trace level turns on recording of the caller's stack trace in
		 * activate and deactivate.
		 */
		private boolean tracegui = (LoggerFactory.getTraceLevel() & 512) == 512;
		private String lastmsgactivate, lastmsgdeactivate;
		
		private void addKeyEvent(KeyEvent ke) {
			synchronized ( keyBuffer ) {
				keyBuffer.add(ke);
			}
		}
		private void resetBufEvents() {
			synchronized (keyBuffer) {
				keyBuffer = new LinkedList();
			}			
		}
		/**
		 * True only when a real key press was held back and the buffer is not empty.
		 */
		boolean getInputStatus() { 
			synchronized (keyBuffer) {
				return inputStatus && keyBuffer.size() > 0; 
			}
		}
		private synchronized void setBusyCursor() {
			if (lastWindow != null) {
				mySetCursor(lastWindow, BUSY_CURSOR);
			}
		}
		/**
		 * Only the first call since the last restore records the window, so a second disable
		 * cannot save the busy cursor as the one to restore.
		 */
		private synchronized void saveCursor(Window window, int delay) {
			if (lastWindow == null) {
				lastWindow = window;
				lastCursor = window != null ? window.getCursor() : null;
				this.delay = delay;
			}
		}
		/**
		 * Cancels any pending busy-cursor thread, queues the cursor restore, forgets the saved
		 * window, clears all three button flags and marks the queue active.
		 */
		private void activate() {
			synchronized ( this ) {
				if (lastWindow != null && lastCursor != null)
				{
					if (cursorThread != null) {
						cursorThread.interrupt();
						cursorThread = null;
					}
					// Restores the saved cursor only if the window still shows BUSY_CURSOR
					// (identity check), leaving any cursor set meanwhile in place.
					// The check runs on the event thread, after any queued busy-cursor change.
					final Window w = lastWindow;
					final Cursor c = lastCursor;
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							if (w.getCursor() == BUSY_CURSOR) { 
								mySetCursor(w, c);
							}
						}
					});
					lastWindow = null;
					lastCursor = null;
				}
			}
			middleButtonDown = rightButtonDown = leftButtonDown = false;
			isActive = true;
			if (tracegui) {
				lastmsgactivate = "Date " + sdf.format(new Date()) + 
				" KeyboardBuffer: activate!! ["+ isActive +"] event buffered [" + keyBuffer.size() + "] ";
				lastmsgactivate += KeyboardBuffer.getStackTrace();
				if (KeyboardFocusManager.getCurrentKeyboardFocusManager() != null) {
					lastmsgactivate += "] focus owner [" + KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() + "]";
				}
				if (isDebug && guiLog != null) guiLog.info(lastmsgactivate);
			}
		}
		/**
		 * A new busy-cursor thread starts only when a window was saved and delay > 0. isActive
		 * becomes false in every case, so keys are buffered even without a window.
		 */
		private void deactivate() {
			synchronized ( this ) {
				if (lastWindow != null)
				{
					if (cursorThread != null) {
						cursorThread.interrupt();
						cursorThread = null;
					}
					if (delay > 0) {
						cursorThread = new WaitCursorThread();
						cursorThread.start();
					}
				}
			}
			isActive = false;
			if (tracegui) {
				lastmsgdeactivate = "Date " + sdf.format(new Date()) + 
				" sdfKeyboardBuffer: deactivate!! ["+ isActive +"] event buffered [" + keyBuffer.size() + "] ";
				lastmsgdeactivate += KeyboardBuffer.getStackTrace();
				if (KeyboardFocusManager.getCurrentKeyboardFocusManager() != null) {
					lastmsgdeactivate += "] focus owner [" + KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() + "]";
				}
				if (isDebug && guiLog != null) guiLog.info(lastmsgdeactivate);
			}
		}
		/**
		 * With no target, each stored event is posted back unchanged. With a target, events are
		 * copied onto it, and a release or typed event is sent only if a press from the same
		 * original component came earlier in the buffer. Otherwise it is dropped, for example the
		 * tail of a key pressed before disabling.
		 */
		private void repostBufEvents(Component w) {
			synchronized (keyBuffer) {
				// Cleared even when nothing is buffered.
				inputStatus = false;
				if (!keyBuffer.isEmpty()) {
					Iterator i = keyBuffer.iterator();
					if (w == null) {
						while ( i.hasNext() ) {
							KeyEvent ke = (KeyEvent)i.next();
							postEvent(ke);
						}
					} else {
						// Copies get consecutive millisecond timestamps starting now, so their
						// order is kept.
						long when = System.currentTimeMillis();
						// Sized for the worst case, where every buffered event is a press.
						Component o [] = new Component[keyBuffer.size()];
						boolean send;
						int oi = -1;
						while ( i.hasNext() ) {
							KeyEvent ke = (KeyEvent)i.next();
							// The match is by component only, not by key code. With [TYPED on A,
							// PRESSED on B, TYPED on B], the first is dropped and the other two
							// are sent.
							if (ke.getID() != KeyEvent.KEY_PRESSED) {
								send = false;
								Component cp = ke.getComponent();
								for (int j = oi; j >= 0; --j) {
									if (cp == o[j]) {
										send = true;
										break;
									}
								}
							} else {
								o[++oi] = ke.getComponent();
								send = true;
							}
							if (send) {
								postEvent(new KeyEvent(w, ke.getID(), when++, ke.getModifiers(), ke.getKeyCode(), ke.getKeyChar()));
							}
						}
					}
					keyBuffer.clear();
				}
			}
		}
		public void setBufferOn() { 
			bufferOn = true;
		}
		/**
		 * Discards held keys, stops future buffering and reactivates.
		 */
		public synchronized void setBufferOff() { 
			resetBufEvents();
			bufferOn = false;
			activate();
		}
		/**
		 * activate must run first: the reposted events pass through dispatchEvent later and would
		 * be buffered again while inactive.
		 */
		public void enable(Component w) { 
			activate();
			repostBufEvents(w); 
		}
		public synchronized boolean isEnabled() { return isActive; }
		public synchronized boolean isDebugEnabled() { return isDebug; }
		public synchronized void disable() { if ( bufferOn )  deactivate(); }
		/**
		 * Mouse events are tracked and filtered, an Alt+Pause press goes to the diagnostic, and
		 * everything else is dispatched while active or, when inactive, buffered if it is a key
		 * event.
		 */
		public void dispatchEvent(AWTEvent e) {
			if ( e instanceof MouseEvent ) {
				if( mouseDisabled ) return;
				MouseEvent em = (MouseEvent)e;
				lastCursorX = em.getX();
				lastCursorY = em.getY();
				lastMouseEventSource = em.getComponent();
				switch ( em.getID() ) {
				case MouseEvent.MOUSE_PRESSED:
					int modifiers = em.getModifiers();
					// Only the first matching mask counts, checked in the order left, middle,
					// right.
					if((modifiers & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) { 
						leftButtonDown = true;
					} else if((modifiers & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK) { 
						middleButtonDown = true; 
					} else if((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) { 
						rightButtonDown = true;  
					}
					break;
				case MouseEvent.MOUSE_RELEASED:
					modifiers = em.getModifiers();
					if((modifiers & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) { 
						leftButtonDown = false;
					} else if((modifiers & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK) { 
						middleButtonDown = false; 
					} else if((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) { 
						rightButtonDown = false;  
					}
					break;
				}
				// while inactive, presses and single clicks are swallowed
				if((isActive || (em.getID() != MouseEvent.MOUSE_PRESSED &&
						(em.getID() != MouseEvent.MOUSE_CLICKED || em.getClickCount() > 1)))) {
					// While inactive, the registered mouse listener misses the same presses and
					// single clicks that normal dispatch misses; releases, moves and double clicks
					// still reach both.
					if(mouseListener != null) {
						switch ( em.getID() ) {
						case MouseEvent.MOUSE_CLICKED:  mouseListener.mouseClicked(em); break;
						case MouseEvent.MOUSE_PRESSED:  mouseListener.mousePressed(em); break;
						case MouseEvent.MOUSE_RELEASED: mouseListener.mouseReleased(em); break;
						case MouseEvent.MOUSE_ENTERED:  mouseListener.mouseEntered(em); break;
						case MouseEvent.MOUSE_EXITED:   mouseListener.mouseExited(em); break;
						}
					}
					super.dispatchEvent(e);    
				}
			} else if (e instanceof KeyEvent && ((KeyEvent)e).getKeyCode() == KeyEvent.VK_PAUSE && 
					e.getID() == KeyEvent.KEY_PRESSED && ((KeyEvent)e).isAltDown()) {
				altPauseDebugFocus(e);
			} else {
				// This branch is checked after the Alt+Pause branch, so that key works even while
				// input is held back.
				if (isActive) {
					if (isDebug && guiLog != null) { 
						boolean show = true;
						// Moves, enter/exit and invocation events are left out of the debug log as
						// noise.
						switch (e.getID()) {
						case ComponentEvent.COMPONENT_MOVED:
						case MouseEvent.MOUSE_ENTERED:
						case MouseEvent.MOUSE_EXITED:
						case InvocationEvent.INVOCATION_DEFAULT:
							show = false;
							break;
						}
						if (show) guiLog.info("KeyboardBuffer: dispatchEvent [" + e.toString() + "]");
					}
					super.dispatchEvent(e);
				} else {
					if ( e instanceof KeyEvent ) {
						synchronized ( keyBuffer ) {
							// A lone Alt, Ctrl or Shift press is buffered but does not mark input
							// as pending.
							if (e.getID() == KeyEvent.KEY_PRESSED && ((KeyEvent)e).getKeyCode() != KeyEvent.VK_ALT 
									&& ((KeyEvent)e).getKeyCode() != KeyEvent.VK_CONTROL && 
									((KeyEvent)e).getKeyCode() != KeyEvent.VK_SHIFT ) {
								inputStatus = true;
							}
							//aggiunto controllo inizio
							String addmsg = "";
							// With sizebuffering 2, adds happen at sizes 0, 1 and 2, so three
							// events are kept and a fourth is refused.
							if (sizebuffering == -1 || (sizebuffering > 0 && keyBuffer.size() <= sizebuffering)) {
								keyBuffer.add(e);
								addmsg = " buffered [" + keyBuffer.size() + "] ";
							} else {                        	
								addmsg = " NOT buffered buffer size [" + keyBuffer.size() + "] >= sizebuffering [" + sizebuffering + "] ";
							}
							//aggiunto controllo fine
							if (isDebug && guiLog != null && e.getID() == KeyEvent.KEY_PRESSED) {
								String msg = "KeyboardBuffer: buffered [" + e + "] isActive [" + isActive + "]" + addmsg;
								if (KeyboardFocusManager.getCurrentKeyboardFocusManager() != null) {
									msg += "] focus owner [" + KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() + "]";
								}
								guiLog.info(msg);
							}
						}
					} else {
						// Non-key events such as paint and focus still dispatch while inactive.
						super.dispatchEvent(e);
					}
				}
			}
		}
		public void postEvent(AWTEvent e) {
			super.postEvent(e);
		}
		/**
		 * AWTEventMulticaster chains listeners; mouseListener stays null until one is added.
		 */
		public void addMouseListener(MouseListener l) { mouseListener 
		= AWTEventMulticaster.add(mouseListener,l); }
		public void removeMouseListener(MouseListener l) {mouseListener 
		= AWTEventMulticaster.remove(mouseListener,l); }
		public void setKeyboardBuffering(int ne) {
			sizebuffering = ne;
		}
		/**
		 * Passes the key on only when the focus owner is a Terminal. It then forces isActive and
		 * isDebug to true, so debug logging stays on from this point, and builds a plain-text and
		 * an HTML report of focus state.
		 */
		private void altPauseDebugFocus(AWTEvent e) {
			Component currfoc = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			Component permfoc = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
			Container currfoccycleroot = KeyboardFocusManager.getCurrentKeyboardFocusManager().getCurrentFocusCycleRoot();
			Window focusedwindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
			Window activewindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
			if (currfoc != null && (currfoc instanceof Terminal) ) {
				super.dispatchEvent(e);
			}
			boolean oldactive = isActive;
			isActive = true;
			isDebug = true;
			String msginfofile = "==> isActive [" + oldactive + "] buffered [" + keyBuffer.size() + "] lastmsgDEACTIVATE [" + lastmsgdeactivate + "]" + 
			eol + " lastmsgACTIVATE [" + lastmsgactivate + "]" + eol + 
			"==> focus owner: [" + currfoc + "]" + eol + "==> permanent focus owner: [" + permfoc + "]" + eol + 
			"==> focused window: [" + focusedwindow + "]" + eol + "==> active window: [" + activewindow + "]" + eol +
			"==> current focus cycle root: [" + currfoccycleroot + "]" + eol + "";
			
			String msginfo = "<html><body><p style='width:600px;'>KeyboardBuffer: isActive [" + oldactive + "] buffered [" + keyBuffer.size() + "]" + 
			"<br>lastmsgdeactivate [" + lastmsgdeactivate + "]" + "<br>lastmsgactivate [" + lastmsgactivate + "]" + 
			"<br>focus owner:<br>[" + currfoc + "]" + "<br>permanent focus owner:<br>[" + permfoc + "]" + "<br>focused window:<br>[" + focusedwindow + "]" + 
			"<br>active window:<br>[" + activewindow + "]" + "<br>current focus cycle root:<br>[" + currfoccycleroot + "]";
			
			try { 
				Component cmp = currfoc;
				// Walks up from the focus owner, reporting each parent that is a Window or a
				// PicobolWidget.
				while ( cmp != null) {
					if (cmp.getParent() != null && (cmp.getParent() instanceof Window || cmp.getParent() instanceof PicobolWidget)) {
						msginfo += "<br>Parent:<br>" + cmp.getParent();
						msginfofile += "====> Parent:" + cmp.getParent() + "" + eol + "";
					}
					cmp = cmp.getParent();
				}
				msginfo += "</p></body></html>";
				Method mth = null;
				Object jsp = null;
				// Swing is reached by reflection. If the text area or scroll pane cannot be made,
				// the HTML text is shown instead, and any Throwable is ignored so the logging
				// below still runs.
				Object jtao = Factory.invoke("javax.swing.JTextArea", "new", null);
				if (jtao != null) {
					Class cjtao = jtao.getClass();
					mth = cjtao.getMethod("setRows", new Class[] { Integer.TYPE });
					if (mth != null) mth.invoke(jtao, new Object[] { 35 });
					mth = cjtao.getMethod("setColumns", new Class[] { Integer.TYPE });
					if (mth != null) mth.invoke(jtao, new Object[] { 55 });
					mth = cjtao.getMethod("setEditable", new Class[] { Boolean.TYPE });
					if (mth != null) mth.invoke(jtao, new Object[] { false });
					mth = cjtao.getMethod("setText", new Class[] { String.class });
					if (mth != null) mth.invoke(jtao, new Object[] { msginfofile });
					Class cl = Class.forName("javax.swing.JScrollPane");
					if (cl != null) {
						Constructor m = cl.getConstructor(new Class[] {java.awt.Component.class});
						if (m != null) {
							m.setAccessible(true);
							jsp = m.newInstance(new Object[] {jtao});
						}
					}
				}
				if (jsp == null) {
					Class.forName("javax.swing.JOptionPane").getMethod("showMessageDialog", java.awt.Component.class, Object.class).invoke(null, new Object[] {null, msginfo});
				} else {
					if (jtao != null) {
						Class popup = Class.forName("com.veltera.gui.client.swing.GetPopupMenuImpl");
						if (popup != null) {
							Constructor p = popup.getConstructor(new Class[] {java.lang.Object.class});
							if (p != null) {
								p.setAccessible(true);
								p.newInstance(new Object[] {jtao});
							}
						}
					}
					Class.forName("javax.swing.JOptionPane").getMethod("showMessageDialog", java.awt.Component.class, Object.class).invoke(null, new Object[] {null, jsp});
				}
			} catch (Throwable e1) {
			}	
			// The logger is fetched lazily with level 512 the first time it is needed here.
			if (guiLog == null) guiLog = LoggerFactory.get(512);
			if (guiLog != null) {
				guiLog.info(msginfofile);
				if (KeyboardFocusManager.getCurrentKeyboardFocusManager() != null) {
					guiLog.info("KeyboardBuffer: isActive [" + oldactive + "]" + " event buffered [" + keyBuffer.size() + "] e.source [" + e.getSource() + "] focus owner(JButton OK) [" + KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() + "]");
				}
			}
			// Held keys are thrown away rather than replayed, and the queue stays active.
			keyBuffer.clear();
			isActive = true;
		}
	}
	public static boolean getInputStatus() { return eq.getInputStatus(); }
	public static void setBufferOn() { eq.setBufferOn(); }
	public static void setBufferOff() { eq.setBufferOff(); }
	/**
	 * Starts buffering by clearing isActive directly, without saving a cursor or starting the
	 * busy-cursor thread.
	 */
	public static void enableInputStatus() { eq.isActive = false; }
	public static void enable(Component c) { eq.enable(c); }
	public static boolean isEnabled() { return eq.isEnabled(); }
	public static boolean isDebugEnabled() { return eq.isDebugEnabled(); }
	/**
	 * Each window's cursor change is queued on the event thread, and the method recurses through
	 * owned windows so dialogs show the same cursor.
	 */
	private static void mySetCursor(final Window win, final Cursor c) {
		EventQueue.invokeLater(new Runnable() {
			public void run() { win.setCursor(c); }
		});
		Window wl [] = win.getOwnedWindows();
		for (int i = 0; i < wl.length; i++) {
			mySetCursor(wl[i], c);
		}
	}
	/**
	 * Save the cursor first, so that deactivate sees lastWindow and can start the delayed busy
	 * cursor.
	 */
	public static void disable(Window window, int delay) {
		eq.saveCursor(window, delay);
		eq.disable();
	}
	/**
	 * These values come from the most recent mouse event that passed the mouseDisabled check,
	 * including swallowed presses.
	 */
	public static int getLastCursorX() {return eq.lastCursorX;}
	public static int getLastCursorY() {return eq.lastCursorY;}
	public static Component getLastMouseEventSource() {
		return eq.lastMouseEventSource;
	}
	public static boolean isLeftButtonDown() { return eq.leftButtonDown; }
	public static boolean isRightButtonDown() { return eq.rightButtonDown; }
	public static boolean isMiddleButtonDown() { return eq.middleButtonDown; }
	public static void addMouseListener(MouseListener l) {eq.addMouseListener(l);}
	public static void removeMouseListener(MouseListener l) {eq.removeMouseListener(l);}
	/**
	 * Posts one KEY_TYPED per character with no modifiers. They go through dispatchEvent, so they
	 * are buffered if the queue is inactive.
	 */
	public static void insertString(Component w, String s) {
		char a [] = s.toCharArray();
		for (int i = 0; i < a.length; i++) {
			long when = System.currentTimeMillis();
			eq.postEvent(new KeyEvent(w, KeyEvent.KEY_TYPED, when, 0,
					KeyEvent.VK_UNDEFINED, a[i]));
		}
	}
	public static void postControlEvent(AWTEvent e) { eq.postEvent(e); }
	public static void setKeyboardBuffering(int ne) {eq.setKeyboardBuffering(ne);}
	/**
	 * 
	 * @return codice parlante mediante stack di chiamate
	 */
	public static String getStackTrace() {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		new Exception().printStackTrace(printWriter);
		return result.toString();
	}
	public static void altPauseDebugFocus(AWTEvent e) {
		eq.altPauseDebugFocus(e);
	}
	/**
	 * Appends directly, bypassing the sizebuffering limit and without setting the input flag.
	 */
	public static void addKeyEvent(KeyEvent ke) {
		eq.addKeyEvent(ke);
	}
}
