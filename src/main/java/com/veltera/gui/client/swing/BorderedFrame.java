/*
 * Wraps one of several Swing containers, chosen by a numeric type code: a frame, a modal dialog,
 * an internal frame in an MDI desktop, a dockable panel, or a panel shown in an always-on-top
 * popup. It builds inside that container a tool panel, a scroll pane and a main panel that holds a
 * character terminal. The inner window classes send pack and setVisible back to this wrapper,
 * which applies decoration and size caps before reaching Swing through myPack and mySetVisible.
 * Events given to push go into a shared fifo that a daemon thread sends to the server one at a
 * time, while notification popups hand their events to their owner frame. Text drawing, erasing
 * and scrolling are passed to the terminal's model.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.VelteraWindow;
import com.veltera.gui.client.Justification;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.awt.font.FontRenderContext;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JWindow;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Wrapper class for JFrame.
 * 
 */ 
public class BorderedFrame implements Runnable, Constants {
	/**
	 * One formatter shared by all instances; it stamps the last sent and last pushed events, and
	 * only when GUI tracing is on.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd - HH.mm.ss.SSSS"); 
	/**
	 * Line separator used in the trace text built by the toString overrides, with "\n" when the
	 * property is missing.
	 */
	public static String eol = System.getProperty("line.separator", "\n");

	/**
	 * Default for the "veltera.gui.independent.icon" property when the property is not set.
	 */
	public static final boolean DEF_INDEPENDENT_ICON = false;

	/**
	 * Queue shared by the pushing threads and the run thread, guarded by its own monitor. push
	 * adds at the head, pushWithPriority adds at the tail, and run takes from the tail, so normal
	 * events leave oldest first and priority events jump ahead of them.
	 */
	private LinkedList fifo = new LinkedList();
	/**
	 * The actual Swing container. Every kind built by the constructor implements MyWindow, which
	 * is why most methods cast to it without checking.
	 */
	private Container component;
	/**
	 * Created once by installListeners and removed again in dispose.
	 */
	private MyListener componentListener;
	private MainPanel mainPanel;
	private BorderedPanel toolPanel;
	private BorderedPanel statusPanel;
	private BorderedScrollPane panelScroll;
	/**
	 * Display window that owns this frame; it supplies the GUI factory, the event sender, keyboard
	 * state and focus bookkeeping.
	 */
	RemoteDisplayWindow parentDW;
	FontRenderContext frc;
	BorderLayout mainLayout = new BorderLayout(0,0);
	/**
	 * Numeric kind passed to the constructor; createFloatingWindow rewrites it to 5 when a frame
	 * of the asked kind cannot be built.
	 */
	private int type;
	/**
	 * Last known extended state, kept current by the window state listener and by setState. The
	 * toolbar, ribbon and menu code read it to decide whether to pack.
	 */
	private int extState = java.awt.Frame.NORMAL;
	/**
	 * When true, setResizable is ignored, pack caps the size at maximumSize, and the scroll bars
	 * show as needed.
	 */
	private boolean autoResize;
	/**
	 * Makes sure the first setInitD call installs the resize listeners and later calls do not add
	 * them again.
	 */
	private boolean listenersInstalled;
	private boolean isActive;
	private boolean isActiveAccept;
	/**
	 * Stays true until setTitle or setTitleBar(true) clears it. It is applied to the window only
	 * while the window is not yet displayable.
	 */
	private boolean isUndecorated = true;
	private boolean undecoratedStyle;
	/**
	 * Daemon thread that drains fifo. It is created only for kinds other than 11, and run keeps
	 * looping while this field is non-null.
	 */
	private Thread eventThread;
	private Terminal charTerminal;
	/**
	 * Screen size minus screen insets. For example, a 1920x1080 screen with a 40-pixel bottom
	 * inset gives 1920x1040. pack uses it as the cap under autoResize, and notification popups are
	 * placed inside it.
	 */
	private Dimension maximumSize;
	private PropertyChangeListener pcListener;
	/**
	 * When true, the frame takes the factory icon each time it is shown.
	 */
	private boolean independentwithicon;
	private GuiFactoryImpl gf;
	private Logger guiLog;
	private JMenuBar jmenubar;
	
	/**
	 * Last event handed to the server by run, kept only so the trace toString can report it.
	 */
	private CobolEventCouple lasteventsent;
	/**
	 * Last event queued by push or pushWithPriority, kept for the trace toString.
	 */
	private CobolEventCouple lasteventpushed; 
	private String lasteventsentdate; 
	private String lasteventpusheddate;
	/**
	 * Set from bit 0x200 of the logger trace level, and assigned only after initialize has run.
	 */
	private boolean tracegui;

	/**
	 * Keeps the status bar pinned to the visible bottom of the scroll pane. It recomputes the
	 * bar's bounds whenever the window is resized, shown or hidden, or when either scroll bar
	 * moves.
	 */
	private class MyListener implements AdjustmentListener, ComponentListener {
		public void componentResized(ComponentEvent e) {
			updateStatusBarBounds();
		}
		public void componentMoved(ComponentEvent e) {}
		public void componentShown(ComponentEvent e) {
			updateStatusBarBounds();
		}
		public void componentHidden(ComponentEvent e) {
			updateStatusBarBounds();
		}
		public void adjustmentValueChanged(AdjustmentEvent e) {
			updateStatusBarBounds();
		}
	}

	/**
	 * Its pack and setVisible go to the wrapper, which then calls myPack or mySetVisible to reach
	 * JFrame's own methods. Calling the JFrame methods any other way would skip the decoration and
	 * size-cap steps.
	 */
	private static class MyJFrame extends JFrame implements MyWindow {
		BorderedFrame parent;
		private boolean isDestroyed;
		MyJFrame(BorderedFrame parent) {
			this.parent = parent;
		}
		public void pack() {
			parent.pack();
		}
		public void setVisible(boolean b) {
			parent.setVisible(b);
		}
		public void myPack() {
			super.pack();
		}
		public void mySetVisible(boolean b) {
			super.setVisible(b);
		}
		public void dispose() {
			// Flag is set before super.dispose so isDestroyed already reports true while dispose
			// runs.
			isDestroyed = true;
			super.dispose();
		}
		public boolean isDestroyed() {
			return isDestroyed;
		}
		/**
		 * Only activation of a visible frame posts a synthetic WINDOW_GAINED_FOCUS through the
		 * system event queue; deactivation does nothing.
		 */
		public void setActive(boolean a) {
			if (a && isVisible()) {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
						new WindowEvent(this, WindowEvent.WINDOW_GAINED_FOCUS));
			}
		}
		/**
		 * Walks the owner chain up to the top window. The cast throws ClassCastException if that
		 * top window is not a Frame.
		 */
		public Frame getRootWindow() {
			Window root = this;
			Window next;
			while ((next = root.getOwner()) != null) {
				root = next;
			}
			return (Frame)root;
		}
		/**
		 * Does nothing for a hidden or iconified frame. Otherwise it posts a gained-focus event
		 * first, so focus listeners run, and then raises the frame.
		 */
		public void toFront() {
			if (isVisible()) {
				if (getExtendedState() != JFrame.ICONIFIED) {
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
							new WindowEvent(this, WindowEvent.WINDOW_GAINED_FOCUS));
					super.toFront();
				}
			}
		}
		/**
		 * Returns only owned windows that are MyWindow instances. For example, owned windows
		 * [MyJDialog, plain JWindow] give just the MyJDialog, and the result is an empty array
		 * when none match.
		 */
		public Window[] getOwnedWindows() {
			Window[] result = new Window[0];
			Window[] owned = super.getOwnedWindows();
			Vector found = new Vector();
			for (int i = 0; i < owned.length; i++) {
				if (owned[i] instanceof MyWindow) {
					found.add(owned[i]);
				}
			}
			if (found.size() > 0) {
				result = new Window[found.size()];
				for (int i = 0; i < found.size(); i++) {
					result[i] = (Window)found.elementAt(i);
				}
			}
			return result;
		}
		public BorderedFrame getBorderedFrame() {
			return parent;
		}
	}

	/**
	 * Non-static, so getBorderedFrame returns the enclosing wrapper and toString can read that
	 * wrapper's trace fields.
	 */
	private class MyJDialog extends JDialog implements MyWindow {
		private boolean isDestroyed;
		private boolean adjustmentNeeded;

		MyJDialog() {}
		MyJDialog(JFrame p) {
			// Takes the owner's current cursor so a wait cursor carries over to the new dialog.
			super(p);
			setCursor(p.getCursor());
		}
		MyJDialog(JDialog p) {
			super(p);
			setCursor(p.getCursor());
		}

		public void pack() {
			BorderedFrame.this.pack();
		}
		public void setVisible(boolean b) {
			BorderedFrame.this.setVisible(b);
		}

		public void setFocusableWindowState(boolean focusableWindowState) {
			super.setFocusableWindowState(focusableWindowState);
			// Runs at most once per hide. mySetVisible(false) sets adjustmentNeeded, and the first
			// later call that makes the dialog focusable clears it again. Only if the dialog then
			// lacks focus and the current call stack holds a class under chrriis.dj.nativeswing
			// does it do toBack then toFront, so that this focusable dialog ends up on top.
			if (adjustmentNeeded && focusableWindowState) {
				adjustmentNeeded = false;
				if (!hasFocus()) {
					// we are not focused, so probably there's a native swing component that
					// will try to do a toFront
					// we search the stack trace for such a call and try to solve
					final Exception ex = new Exception("toBack/toFront " + getTitle());
					for (StackTraceElement ste : ex.getStackTrace()) {
						if (ste.getClassName().startsWith("chrriis.dj.nativeswing.")) {
							toBack();
							toFront();// put a focusable window on top
							return;
						}
					}
				}
			}
		}

		public void myPack() {
			super.pack();
		}
		public void mySetVisible(boolean b) {
			super.setVisible(b);
			// A hide arms the one-time check in setFocusableWindowState.
			if (!b) {
				adjustmentNeeded = true;
			}
		}
		public void dispose() {
			isDestroyed = true;
			super.dispose();
		}
		public boolean isDestroyed() {
			return isDestroyed;
		}
		public void setActive(boolean a) {
			if (a && isVisible()) {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
						new WindowEvent(this, WindowEvent.WINDOW_GAINED_FOCUS));
			}
		}
		public Frame getRootWindow() {
			Window root = this;
			Window next;
			while ((next = root.getOwner()) != null) {
				root = next;
			}
			return (Frame)root;
		}
		public Window[] getOwnedWindows() {
			Window[] result = new Window[0];
			Window[] owned = super.getOwnedWindows();
			Vector found = new Vector();
			for (int i = 0; i < owned.length; i++) {
				if (owned[i] instanceof MyWindow) {
					found.add(owned[i]);
				}
			}
			if (found.size() > 0) {
				result = new Window[found.size()];
				for (int i = 0; i < found.size(); i++) {
					result[i] = (Window)found.elementAt(i);
				}
			}
			return result;
		}
		public BorderedFrame getBorderedFrame() {
			return BorderedFrame.this;
		}
		
		public String toString() {
			// With tracing off this is plain JDialog text. With tracing on it reports the last
			// sent and last pushed events and their timestamps.
			if (!tracegui) return super.toString();
			
			return "MYJDIALOG Last event sent ["+lasteventsentdate+"] ["+(lasteventsent != null ? lasteventsent.debug():"")+"]"+BorderedFrame.eol+
					" last event pushed ["+lasteventpusheddate+"] ["+(lasteventpushed != null ? lasteventpushed.debug():"")+"]"+BorderedFrame.eol+
					" MyJDialog.super ==> ["+super.toString()+"]"+BorderedFrame.eol;
		}
	}

	/**
	 * Child frame inside the owner's MDI desktop. It has no Window of its own, so it collects
	 * window listeners with AWTEventMulticaster and turns internal-frame events into WindowEvents
	 * whose source is the owner's window. It also watches property changes of the owner's MDIPanel
	 * to report focus gained and lost.
	 */
	private static class MyJInternalFrame extends JInternalFrame implements
			MyWindow, InternalFrameListener, PropertyChangeListener {
		private boolean isDestroyed;
		private final BorderedFrame parent;
		private final BorderedFrame owner;
		private WindowListener windowListener;
		private WindowStateListener windowStateListener;
		private WindowFocusListener windowFocusListener;

		public MyJInternalFrame(BorderedFrame parent, BorderedFrame owner) {

			// Arguments are title, resizable, closable, maximizable and iconifiable, so the user
			// cannot resize the frame by dragging.
			super("", false, true, true, true);

			this.parent = parent;
			this.owner = owner;
			addInternalFrameListener(this);
			((MDIPanel) owner.mainPanel).addPropertyChangeListener(this);
		}

		/**
		 * Tells the focus listeners directly, because no native focus event exists here. It then
		 * raises and selects the frame, and a veto on selection is only printed.
		 */
		public void toFront() {
			if (isVisible()) {
				if (windowFocusListener != null) {
					windowFocusListener.windowGainedFocus(createWindowEvent(WindowEvent.WINDOW_GAINED_FOCUS));
				}
				super.toFront();
				try {
					this.setSelected(true);
				} catch (PropertyVetoException e) {
					e.printStackTrace();
				}
			}
		}

		private WindowEvent createWindowEvent(int id) {
			// The owner's window is both the source and the opposite window of every event made
			// here.
			return new WindowEvent((Window)owner.component, id, (Window)owner.component);
		}

		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, y, w, h);
		}
		
		public void pack() {
			// With a parent wrapper, the call goes through the wrapper's pack logic.
			if (parent != null) {
				(parent).pack();
			} else {
				super.pack();
			}
		}
		public void setVisible(boolean b) {
			if (parent != null) {
				(parent).setVisible(b);
			} else {
				super.setVisible(b);
			}
		}
		public void myPack() {
			super.pack();
		}
		public void dispose() {
			isDestroyed = true;
			super.dispose();
		}
		public void mySetVisible(boolean b) {
			super.setVisible(b);
		}
		/**
		 * Ignored, which lets the wrapper call it for every kind without checking.
		 */
		public void setUndecorated(boolean b) {
		}
		public boolean isDestroyed() {
			return isDestroyed;
		}
		public void addWindowListener(WindowListener l) {
			// Chains listeners so that each one added is called. For example, two calls leave a
			// multicaster that notifies both listeners.
			this.windowListener = AWTEventMulticaster.add(windowListener, l);
		}
		public void addWindowFocusListener(WindowFocusListener l) {
			this.windowFocusListener = AWTEventMulticaster.add(windowFocusListener, l);
		}
		public void addWindowStateListener(WindowStateListener l) {
			this.windowStateListener = AWTEventMulticaster.add(windowStateListener, l);
		}
		/**
		 * Ignored; toFront handles the focus notice for this kind.
		 */
		public void setActive(boolean a) {
		}
		public Frame getRootWindow() {
			// Uses the root of the owner's window, since an internal frame has no owner chain of
			// its own.
			return ((MyWindow)owner.component).getRootWindow();
		}
		public BorderedFrame getBorderedFrame() {
			return parent;
		}
		public void internalFrameOpened(InternalFrameEvent e) {
			if (windowListener != null) {
				windowListener.windowOpened(createWindowEvent(WindowEvent.WINDOW_OPENED));
			}
		}
		public void internalFrameClosing(InternalFrameEvent e) {
			if (windowListener != null) {
				windowListener.windowClosing(createWindowEvent(WindowEvent.WINDOW_CLOSING));
			}
		}
		public void internalFrameClosed(InternalFrameEvent e) {
			if (windowListener != null) {
				windowListener.windowClosed(createWindowEvent(WindowEvent.WINDOW_CLOSED));
			}
			// After forwarding the close, it re-enables the display window's keyboard.
			owner.parentDW.enableKeyboard();
		}
		public void internalFrameIconified(InternalFrameEvent e) {
			if (windowListener != null) {
				windowListener.windowIconified(createWindowEvent(WindowEvent.WINDOW_ICONIFIED));
			}
		}
		public void internalFrameDeiconified(InternalFrameEvent e) {
			if (windowListener != null) {
				windowListener.windowDeiconified(createWindowEvent(WindowEvent.WINDOW_DEICONIFIED));
			}
		}
		public void internalFrameActivated(InternalFrameEvent e) {
			if (windowListener != null) {
				windowListener.windowActivated(createWindowEvent(WindowEvent.WINDOW_ACTIVATED));
			}
		}
		public void internalFrameDeactivated(InternalFrameEvent e) {
			if (windowListener != null) {
				windowListener.windowDeactivated(createWindowEvent(WindowEvent.WINDOW_DEACTIVATED));
			}
		}
		/**
		 * Only the old and new values are compared, not the property name. If the old value is
		 * this frame it lost focus, and if the new value is this frame it gained focus.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			if (windowFocusListener != null) {
				if (evt.getOldValue() == this) {
					windowFocusListener.windowLostFocus(createWindowEvent(WindowEvent.WINDOW_LOST_FOCUS));
				} else if (evt.getNewValue() == this) {
					windowFocusListener.windowGainedFocus(createWindowEvent(WindowEvent.WINDOW_GAINED_FOCUS));
				}
			}
		}
	}

	/**
	 * Panel shown inside an always-on-top JWindow and stacked by screen corner in a static map
	 * shared by all instances. A press anywhere on the parent's main panel or its children asks
	 * the server to close it after 500 ms. A positive timeout closes it as well.
	 */
	private static class NotificationWindow extends JPanel implements MyWindow {
		private final static int INSET = 10;
		/**
		 * Key is the corner name from getKey. List order is the order of showing, and each popup's
		 * place in its list sets its offset from the corner.
		 */
		private static Map<String, ArrayList<JWindow>> nwStacks = new HashMap<String, ArrayList<JWindow>>();
		private JWindow popup;
		private boolean displayed;
		private Dimension preferredSize = new Dimension();
		private boolean top = true;
		private boolean left;
		private int timeout; // 1/100secs
		private Thread timer;
		private BorderedFrame parent;
		private BorderedFrame owner;
		/**
		 * A press on the main panel or any of its children starts the deferred close.
		 */
		private MouseListener ml = new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				sendWindowCloseDeferred();
			}
		};
		/**
		 * Keeps ml on every child added to the main panel while the popup shows, and removes it
		 * from children that are taken away.
		 */
		private ContainerListener cl = new ContainerListener() {
			public void componentRemoved(ContainerEvent e) {
				e.getChild().removeMouseListener(ml);
			}
			public void componentAdded(ContainerEvent e) {
				e.getChild().addMouseListener(ml);
			}
		};

		NotificationWindow(BorderedFrame parent, BorderedFrame owner) {
			this.parent = parent;
			// An owner that is itself a notification is replaced by that notification's owner.
			// Since each notification resolved its own owner the same way when it was built,
			// chains collapse to the first frame that is not a notification.
			if (owner != null
					&& owner.component instanceof NotificationWindow) {
				owner = ((NotificationWindow) owner.component).owner;
			}
			this.owner = owner;
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createEtchedBorder(Color.white,
					Color.lightGray));
		}

		private boolean isTraslucencySupported() {
			return popup.getGraphicsConfiguration().getDevice()
					.isWindowTranslucencySupported(
							GraphicsDevice.WindowTranslucency.TRANSLUCENT);
		}

		/**
		 * Ignored; the popup is packed once when mySetVisible first creates it.
		 */
		public void myPack() {
		}

		private String getKey() {
			if (top) {
				if (left) {
					return "topleft";
				} else {
					return "topright";
				}
			} else {
				if (left) {
					return "bottomleft";
				} else {
					return "bottomright";
				}
			}
		}

		/**
		 * The first call ever finds popup null and displayed false, so the first showing appears
		 * without a fade. displayed is then set, and later showings fade in. After dispose resets
		 * both fields, the cycle starts over.
		 */
		public void mySetVisible(boolean b) {
			JWindow w = popup;
			// act only when the visibility actually changes
			if ((b && (popup == null || !popup.isVisible()))
					|| (!b && (popup != null && popup.isVisible()))) {
				if (b) {
					setPreferredSize(preferredSize);
					if (popup == null) {
						// Created lazily on the first showing, holding this panel as its content,
						// and packed only that one time.
						popup = new JWindow();
						if (popup.isAlwaysOnTopSupported()) {
							popup.setAlwaysOnTop(true);
						}
						popup.getContentPane().add(this);
						popup.pack();
					}
					showPopup();
				} else {
					hidePopup(false);
				}
			}
			if (w == null && !displayed) {
				displayed = true;
			}
		}

		/**
		 * Adds the popup to its corner's list and offsets it by INSET times (list size + 1). For
		 * example, the first top-right popup sits 20 px in, and the third, with list size 3, sits
		 * 40 px in at x = maxWidth - prefWidth - 40, y = 40.
		 */
		private void showPopup() {
			parent.getPanel().addMouseListener(ml);
			parent.getPanel().addContainerListener(cl);
			String key = getKey();
			ArrayList<JWindow> list = nwStacks.get(key);
			if (list == null) {
				list = new ArrayList<JWindow>();
				nwStacks.put(key, list);
			}
			list.add(popup);
			int inset = INSET * (list.size() + 1);
			int x = 0;
			int y = 0;
			if (top) {
				y = inset;
			} else {
				y = parent.maximumSize.height - preferredSize.height - inset;
			}
			if (left) {
				x = inset;
			} else {
				x = parent.maximumSize.width - preferredSize.width - inset;
			}
			popup.setLocation(x, y);
			// The fade raises opacity by 0.005 about 200 times with 2 ms sleeps, so it blocks the
			// calling thread for at least about 0.4 s.
			if (displayed && isTraslucencySupported()) {
				popup.setOpacity(0.0f);
				popup.setVisible(true);
				for (float opacity = 0.005f; opacity < 1; opacity += 0.005f) {
					try {
						Thread.sleep(2);
						popup.setOpacity(opacity);
					} catch (InterruptedException e1) {
					}
				}
			} else {
				popup.setVisible(true);
			}
			// Timeout is in hundredths of a second. For example, 300 sleeps 3000 ms before the
			// close is sent. Interrupting the timer from dispose skips the close.
			if (timeout > 0) { // use another thread here
				timer = new Thread() {
					public void run() {
						try {
							Thread.sleep(timeout * 10);
							sendWindowClose();
						} catch (InterruptedException e) {
						}
					}
				};
				timer.start();
			}
		}

		/**
		 * Waits 500 ms on a new thread and then sends the close. An interrupt only cuts the wait
		 * short and the close is still sent.
		 */
		private void sendWindowCloseDeferred() {
			// use another thread here
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
					sendWindowClose();
				}
			}).start();
		}

		private void sendWindowClose() {
			// send WindowClose event
			try {
				// The close request goes through the display window's event sender. The keyboard
				// buffer is re-enabled whether or not sending throws IOException.
				parent.parentDW.getEvents().fireevent(
						new RemoteRecordAccept(21, 202, 0));
			} catch (IOException e) {
				e.printStackTrace();
			}
			KeyboardBuffer.enable(null);
		}

		/* MyWindow iface */
		public void setUndecorated(boolean b) {}
		/**
		 * MyWindow methods that only make sense for a real window are ignored here or return
		 * neutral values, since this is a panel.
		 */
		public void setResizable(boolean b) {}
		public Container getContentPane() {return this;}
		public void setDefaultCloseOperation(int i) {}
		public void setTitle(String t) {}
		public String getTitle() {return null;}
		public boolean isResizable() {return false;}
		public void setJMenuBar(JMenuBar jmb) {}
		public boolean isDestroyed() {return false;}
		public void addWindowListener(WindowListener l) {}
		public void addWindowFocusListener(WindowFocusListener l) {};
		public void addWindowStateListener(WindowStateListener l) {};
		public void setActive(boolean a) {};
		public Component getFocusOwner() {return null;}

		/**
		 * Fades out when translucency is supported, then hides or disposes the popup. Popups
		 * stacked after it in the same corner move one INSET back toward the corner before it
		 * leaves the list. A popup already out of the list (hidden before) moves none.
		 */
		private void hidePopup(boolean dispose) {
			parent.getPanel().removeMouseListener(ml);
			parent.getPanel().removeContainerListener(cl);
			if (isTraslucencySupported()) {
				// Counts opacity down from 1.0 in steps of 0.005, with 2 ms sleeps, before the
				// popup is hidden or disposed.
				for (float opacity = 1.0f; opacity >= 0; opacity -= 0.005) {
					try {
						Thread.sleep(2);
						popup.setOpacity(opacity); 
					} catch (InterruptedException e1) {
					}
				}
			}
			if (dispose) {
				popup.dispose();
			} else {
				popup.setVisible(false);
			}
			// re-position windows that were on top
			ArrayList<JWindow> list = nwStacks.get(getKey());
			int idx = list.indexOf(popup);
			if (idx < 0) {
				return;
			}
			// For example, removing the first of three top-right popups sitting 20, 30 and 40 px
			// in moves the other two to 20 and 30.
			for (int i  = idx + 1; i < list.size(); i++) {
				JWindow wnd = list.get(i);
				if (top) {
					if (left) {
						wnd.setLocation(wnd.getX() - INSET, wnd.getY() - INSET);
					} else {
						wnd.setLocation(wnd.getX() + INSET, wnd.getY() - INSET);
					}
				} else {
					if (left) {
						wnd.setLocation(wnd.getX() - INSET, wnd.getY() + INSET);
					} else {
						wnd.setLocation(wnd.getX() + INSET, wnd.getY() + INSET);
					}
				}
			}
			list.remove(idx);
		}

		@Override
		public void dispose() {
			if (popup != null) {
				if (timer != null) {
					timer.interrupt();
					timer = null;
				}
				hidePopup(true);
				popup = null;
				displayed = false;
			}
		}

		@Override
		public void toFront() {
			// direct calls are ignored
		}

		@Override
		public Frame getRootWindow() {
			// Notifications have no root frame; push and pushWithPriority hand their events to the
			// owner instead of asking for one.
			return null;
		}

		@Override
		public BorderedFrame getBorderedFrame() {
			return parent;
		}
	}

	/**
	 * Dockable kind, used when the owner's main panel is a DockingPanel. Like the other kinds, it
	 * sends pack and setVisible back to the wrapper.
	 */
	private class MyDockablePanel extends DockablePanel implements MyWindow {
		private boolean isDestroyed;
		public MyDockablePanel(GuiFactoryImpl gf, DockingPanel dp) {
			super(gf,dp);
		}
		public void pack() {
			BorderedFrame.this.pack();
		}
		public void setVisible(boolean b) {
			if (BorderedFrame.this != null) {
				BorderedFrame.this.setVisible(b);
			}
		}
		public void myPack() {
			super.pack();
		}
		public void mySetVisible(boolean b) {
			super.setVisible(b);
		}
		public void dispose() {
			isDestroyed = true;
			super.dispose();
		}
		public boolean isDestroyed() {
			return isDestroyed;
		}
		public BorderedFrame getBorderedFrame() {
			return BorderedFrame.this;
		}
	}

	/**
	 * Picks the container by type. Types 2, 3, 6, 7 and 9 get a frame whose toString adds trace
	 * data, 5 gets a modal dialog, and 11 gets a notification panel. Type 8 becomes dockable only
	 * under a docking owner, and type 10 becomes an MDI child only under a frame owner with an
	 * MDIPanel. Both fall back to a dialog otherwise.
	 */
	public BorderedFrame(RemoteDisplayWindow dw, BorderedFrame owner, int type) {
		this.type = type;
		parentDW = dw;
		gf = parentDW.getGuiFactory();
		Dimension d = gf._getScreenSize();
		Insets i = gf._getScreenInsets();
		if (d != null && i != null) {
			maximumSize = new Dimension(d.width - i.right - i.left,
					d.height - i.top - i.bottom);
		}
		switch (type) {
		case 2:
		case 3:
		case 6:
		case 7:
		case 9:
			component = new MyJFrame(this){
				public String toString() {
					if (!tracegui) return super.toString();
					
					return "MYJFRAME Last event sent ["+lasteventsentdate+"] ["+(lasteventsent != null ? lasteventsent.debug():"")+"]"+BorderedFrame.eol+
							" last event pushed ["+lasteventpusheddate+"] ["+(lasteventpushed != null ? lasteventpushed.debug():"")+"]"+BorderedFrame.eol+
							" MyJFrame.super ==> ["+super.toString()+"]"+BorderedFrame.eol;
				}
			};			
			break;
		case 5:
			createFloatingWindow(owner);
			break;
		case 8:
			if (owner != null 
					&& owner.mainPanel instanceof DockingPanel) {
				component = new MyDockablePanel(gf, (DockingPanel)owner.mainPanel);
			} else {
				createFloatingWindow(owner);
			}
			break;
		case 10:
			if (owner != null 
					&& owner.component instanceof MyJFrame
					&& owner.mainPanel instanceof MDIPanel) {
				component = new MyJInternalFrame(this, owner);
				JDesktopPane desktopPane = ((MDIPanel)owner.mainPanel).getDesktopPane();
				// The internal frame joins the owner's desktop now, before it is sized or shown.
				desktopPane.add(component);
			} else {
				createFloatingWindow(owner);
			}
			break;
		case 11:
			component = new NotificationWindow(this, owner);
			break;
		}
		// A terminal is created for every kind, but initialize adds it to the main panel only for
		// the default main panel.
		charTerminal = new Terminal(gf);
		initialize(dw);
		// 0x200 equals 512, so this is true exactly when that bit of the trace level is set.
		tracegui = (LoggerFactory.getTraceLevel() & 0x200) == 512; 
	}

	/**
	 * Forces type 5 and resolves a notification owner to its own owner. The dialog's parent is
	 * then chosen in order: none, the owner's frame, the root MyJFrame of an MDI child owner, or
	 * else the owner's component cast to JDialog. The result is always modal.
	 */
	private void createFloatingWindow(BorderedFrame owner) {
		type = 5;
		if (owner != null && owner.component instanceof NotificationWindow) {
			owner = ((NotificationWindow) owner.component).owner;
		}
		if (owner == null) {
			component = new MyJDialog();
		} else if (owner.component instanceof JFrame) {
			component = new MyJDialog((JFrame) owner.component);
		} else if (owner.component instanceof MyJInternalFrame) {
			component = new MyJDialog((MyJFrame) ((MyJInternalFrame) owner.component)
					.getRootWindow());
		} else {
			component = new MyJDialog((JDialog) owner.component);
		}
		setModal(true);
	}
	public boolean isJFrame() {
		return component instanceof JFrame;
	}
	public boolean isJDialog() {
		return component instanceof JDialog;
	}
	public boolean isDockable() {
		return component instanceof DockablePanel;
	}
	public boolean isMDIChild() {
		return component instanceof JInternalFrame;
	}
	public boolean isNotification() {
		return component instanceof NotificationWindow;
	}
	/**
	 * Valid only when isNotification() is true; otherwise the cast throws ClassCastException.
	 */
	public BorderedFrame getNotificationOwner() {
		return ((NotificationWindow)component).owner;
	}
	public JFrame getJFrame() {
		if (component instanceof JFrame) {
			return (JFrame) component;
		}
		return null;
	}
	public JDialog getJDialog() {
		if (component instanceof JDialog) {
			return (JDialog) component;
		}
		return null;
	}
	public DockablePanel getDockable() {
		if (component instanceof DockablePanel) {
			return (DockablePanel) component;
		}
		return null;
	}
	public BorderedPanel getToolPanel() {
		return toolPanel;
	}
	public Container getWindow() {
		return component;
	}
	public MyWindow getMyWindow() {
		return (MyWindow) component;
	}
	/**
	 * The main panel may expand only with autoResize on and the size not fixed. For example,
	 * autoResize true with fixed false makes it expandable, and either other case does not.
	 */
	public void setFixedAutoResizeDim(boolean fixedAutoResizeDim){
		mainPanel.setExpandable(autoResize && !fixedAutoResizeDim);
	}
	/**
	 * Must run after component is set. It wires close and state listeners, then builds the layout.
	 * Notifications get only a bare main panel. All other kinds get the tool panel, the scroll
	 * pane, the right main panel and a running event thread.
	 */
	private void initialize(RemoteDisplayWindow dw) {
		ScreenUtility.disableFocusTraversalKeys(component);
		((MyWindow) component).addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// Closing a window sends the last event without locking the keyboard.
				push(CobolEventCouple.getLastEvent(), false);
			}
		});
		if (isJFrame()) {
			((MyWindow) component).addWindowStateListener(new WindowStateListener() {
				public void windowStateChanged(WindowEvent e) {
					// Keeps extState in step with maximize, iconify and restore done by the user.
					extState = getJFrame().getExtendedState();
					updateStatusBarBounds();
				}
			});
		}
		if (gf.haveDefaultIcon() && component instanceof JFrame 
				&& gf.getIcon() == null) {
			gf.setIcon(component.getToolkit().getImage(getClass().getResource("veltera.png")));
		}
		((MyWindow) component).setResizable(false);
		// A close click leaves the window open, so only the listeners above react to it.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(mainLayout);
		if (type == 11) {
			mainPanel = new MainPanel(dw, true);
			mainPanel.setLayout(null);
			getContentPane().add(mainPanel, BorderLayout.CENTER);			
		} else {
			toolPanel = new BorderedPanel(null, true);
			// Type 7 gets a docking main panel and 9 an MDI desktop. Every other kind gets a
			// null-layout panel that holds the terminal at absolute bounds.
			switch (type) {
			case 7:
				mainPanel = new DockingPanel(dw,true);
				break;
			case 9:
				mainPanel = new MDIPanel(dw);
				break;
			default:
				mainPanel = new MainPanel(dw, true);
				mainPanel.setLayout(null);
				mainPanel.add(charTerminal);
			}
			// Scroll bars stay off until setAutoResize(true) switches them to as-needed.
			panelScroll = new BorderedScrollPane(mainPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			getContentPane().add(toolPanel, BorderLayout.NORTH);
			getContentPane().add(panelScroll, BorderLayout.CENTER);
			panelScroll.getVerticalScrollBar().setFocusable(false);
			panelScroll.getHorizontalScrollBar().setFocusable(false);
			toolPanel.setLayout(new BorderLayout(0,0));
			// When the tool panel is resized, each toolbar in it is stretched to the new width and
			// keeps its height.
			toolPanel.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
					Container c = (Container) e.getSource();
					int newWidth = c.getSize().width;
					Component[] tools = c.getComponents();
					for (int i = 0; i < tools.length; i++) {
						Dimension d = tools[i].getSize();
						tools[i].setSize(newWidth, d.height);
					}
				}
			});

			// Always true for types 6 and 3; other frames follow the property. The listener
			// re-reads the property when it changes and sets the icon when the result is true.
			// dispose removes the listener.
			if (component instanceof JFrame) {
				independentwithicon = type == 6 || type == 3 || 
				 gf.getCsProperty().get("veltera.gui.independent.icon",
						 DEF_INDEPENDENT_ICON);
				pcListener = new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						String key = evt.getPropertyName();
						if (gf != null && key.equals("veltera.gui.independent.icon")) {
							independentwithicon = gf.getCsProperty().get("veltera.gui.independent.icon", 
									DEF_INDEPENDENT_ICON);
							if (independentwithicon) {
								((JFrame) component).setIconImage(gf.getIcon());
							}
						}
					}
				};
				gf.getCsProperty().addPropertyChangeListener(pcListener);
			}
			
			// Starts at zero size; setInitD sets the width, and addToolBar and addRibbon add
			// height.
			toolPanel.setSize(0, 0);
			eventThread = new Thread(this);
			// Daemon, so a waiting event thread does not keep the JVM alive.
			eventThread.setDaemon(true);
			eventThread.setName("Picobol-" + eventThread.getName());
			eventThread.start();
		}
	}

	@Override
	public void run() {
		boolean sent = false;
		while (eventThread != null) {
			CobolEventCouple cc;
			synchronized (fifo) {
				// The loop guards against wakeups with an empty queue; interrupts are ignored and
				// the wait starts again.
				while (fifo.isEmpty()) {
					try {
						fifo.wait();
					} catch (InterruptedException e) {
					}
				}
				// Tail removal together with push's addFirst gives arrival order. For example,
				// push A then B gives [B, A] and A leaves first, while pushWithPriority C gives
				// [B, A, C] and C leaves next.
				cc = (CobolEventCouple) fifo.removeLast();
			}
			if (guiLog != null) {
				guiLog.info("BorderedFrame: before send to server cc [" + cc.hashCode() +"] [" + cc.debug() + "]");
			}

			lasteventsent = cc;

			if (tracegui) lasteventsentdate = sdf.format(new Date());
			sent = cc.sendToServer();

			if (guiLog != null) {
				guiLog.info("BorderedFrame: after send to server [" + sent + "] cc [" + cc.hashCode() +"] ["+cc.debug()+"] date ["+lasteventsentdate+"]");							
			}
			
			if (!sent) {
				if (parentDW.isKeyboardEnabWhenDestroy()) {
					KeyboardBuffer.enable(null);
				}                                 
				break;
			}
		}
	}
	/**
	 * The flag is set from inside an IsguiWorker's launch, not directly on the calling thread.
	 */
	public void setActiveAccept(final boolean a) {
		new IsguiWorker(true) {
			public void launch() {
				isActiveAccept = a;
			}
		}.start();
	}
	public boolean isActiveAccept() {
		return isActiveAccept;
	}
	/**
	 * Frames and dialogs post a gained-focus event when activated; the other kinds ignore the
	 * call.
	 */
	public void setActive(boolean a) {
		isActive = a;
		((MyWindow) component).setActive(a);
	}
	public boolean isActive() {
		return isActive;
	}
	
	/**
	 * Copies the display window's pending new focus owner (as a server id) and its old focus
	 * values into the event's record. It then resets both on the display window, so the next event
	 * cannot carry them again. It does nothing when the event, its record or the display window is
	 * null.
	 */
	public void putNewLocalControlFocused(CobolEventCouple cc){
		if (cc == null || parentDW == null || cc.getRemoteRecordAccept() == null) {
			return;
		}

		RemoteBaseGUIControl rbgc = parentDW.getNewLocalFocusOwner();
		if(rbgc != null) {
			cc.getRemoteRecordAccept().setNewControlFocused(rbgc.getServerId());
		}

		parentDW.resetNewLocalFocusOwner();

		cc.getRemoteRecordAccept().setOldFocusValues(
				parentDW.getOldFocusValues());
		parentDW.resetOldFocusValues();
	}
	protected void push(CobolEventCouple cc) {
		push(cc, true);
	}
	protected void pushWithPriority(CobolEventCouple cc) {
		// A notification passes the event to its owner and drops it if it has none. This avoids
		// the root-window lookup that a notification cannot answer.
		if (type == 11) {
			NotificationWindow nw = (NotificationWindow) component;
			if (nw.owner != null) {
				nw.owner.pushWithPriority(cc);
			}
		} else {
			// Locks the keyboard on the root window (with the display window's wait-cursor delay)
			// and stops the display window's timer before the event is queued.
			KeyboardBuffer.disable(getMyWindow().getRootWindow(), parentDW.waitCursorDelay);
			parentDW.stopTimer(true);
			putNewLocalControlFocused(cc);
			if (KeyboardBuffer.isDebugEnabled()) {
				// The logger is fetched lazily with code 512 the first time debugging needs it;
				// run uses the same field afterwards.
				if (guiLog == null) {
					guiLog = LoggerFactory.get(512);
				}
				if (guiLog != null) {
					guiLog.info("BorderedFrame: push priority [" + cc.debug() + "]");
				}
			}

			synchronized (fifo) {
				lasteventpushed = cc;
				if (tracegui) lasteventpusheddate = sdf.format(new Date());
				// Added at the tail, the end run takes from, so this event is sent next.
				fifo.addLast(cc);
				fifo.notify();
			}
		}
	}
	/**
	 * Same steps as pushWithPriority, except that locking the keyboard is optional and the event
	 * goes to the head, behind all waiting events.
	 */
	protected void push(CobolEventCouple cc, boolean disableKeyboard) {
		if (type == 11) {
			NotificationWindow nw = (NotificationWindow) component;
			if (nw.owner != null) {
				nw.owner.push(cc, disableKeyboard);
			}
		} else {
			if (disableKeyboard) {
				KeyboardBuffer.disable(getMyWindow().getRootWindow(), parentDW.waitCursorDelay);
			}
			parentDW.stopTimer(true);
			putNewLocalControlFocused(cc);
			if (KeyboardBuffer.isDebugEnabled()) {
				if (guiLog == null) {
					guiLog = LoggerFactory.get(512);
				}
				if (guiLog != null) {
					guiLog.info("BorderedFrame: push disablekey [" + disableKeyboard + "] cc [" +
						cc.hashCode() +"] ["+cc.debug()+"]");
				}
			}
	
			synchronized (fifo) {
				lasteventpushed = cc;
				if (tracegui) lasteventpusheddate = sdf.format(new Date());
				fifo.addFirst(cc);
				fifo.notify();
			}
		}
	}
	public void setResizable(final boolean b) {
		// Ignored under autoResize. A hidden window changes at once, while a visible one changes
		// through a SwingWorker.
		if (!autoResize) {
			if (!component.isVisible()) {
				// not visible, no need to do this in separate thread
				((MyWindow) component).setResizable(b);
			} else {
				new SwingWorker(false) {
					public void launch() {
						((MyWindow) component).setResizable(b);
					}
				}.start();
			}
		}
	}
	public void setIcon(Image icn) {
		if (component instanceof JFrame) {
			gf.setIcon(icn);
		}
	}
	public Container getContentPane() {
		return ((MyWindow) component).getContentPane();
	}

	public void setDefaultCloseOperation(int i) {
		((MyWindow) component).setDefaultCloseOperation(i);
	}
	void setInitD(int w, int h) {
		setInitD(w, h, false);
	}
	/**
	 * A notification only records the size for its popup. For the other kinds, the tool panel
	 * takes width w, the main panel w x h, and the scroll pane that size plus its insets, so
	 * 800x600 with 2-pixel insets gives 804x604. The first call installs the resize listeners, and
	 * then the window is packed.
	 */
	void setInitD(int w, int h, boolean doresizable) {
		if (type == 11) {
			((NotificationWindow) component).preferredSize = new Dimension(w, h);
		} else {
			boolean isresized = isResizable();
			// When doresizable is set, a non-resizable window is made resizable for the sizing
			// steps and made non-resizable again before pack; under autoResize both calls have no
			// effect.
			if (doresizable && !isresized) {
				setResizable(true);
			}
	
			toolPanel.setSize(w, toolPanel.getHeight());
			mainPanel.setInitD(w, h);
			Insets is = panelScroll.getInsets();
			panelScroll.setInitD(w + is.right + is.left, h + is.top + is.bottom);
			if (!listenersInstalled) {
				installListeners();
			}
	
			if (doresizable && !isresized) {
				setResizable(false);
			}
			pack();
			// A menu bar whose layout also listens for resizes gets a synthetic resize so it lays
			// out again. Its size is then set to the layout's preferred size, widened to at least
			// w, so preferred 600 with w 800 gives 800.
			if (jmenubar != null
					&& jmenubar.getLayout() instanceof ComponentListener) {
				((ComponentListener) jmenubar.getLayout())
						.componentResized(new ComponentEvent(jmenubar,
								ComponentEvent.COMPONENT_RESIZED));
				// set preferred size don't work, it's taken from min/max size
				Dimension dim = jmenubar.getLayout().preferredLayoutSize(
						jmenubar);
				if (dim.width < w) {
					dim.width = w;
				}
				jmenubar.setSize(dim);
			}
		}
	}
	public void setInitD(int w, int h, float cols, float lines, LocalFontCmp font) {
		// The terminal is set up for the given columns, lines and font and placed at the origin at
		// w x h before the window is sized around it.
		charTerminal.init(cols, lines, font, w, h);
		charTerminal.setBounds(0, 0, w, h);
		setInitD(w, h, true);
	}
	private void installListeners() {
		// Guard so a direct call after the first install adds no second set of listeners.
		if (listenersInstalled) {
			return;
		}
		listenersInstalled = true;
		componentListener = new MyListener();
		component.addComponentListener(componentListener);
		if (panelScroll != null)
		{
			panelScroll.getVerticalScrollBar().addAdjustmentListener(componentListener);
			panelScroll.getHorizontalScrollBar().addAdjustmentListener(componentListener);
			panelScroll.getVerticalScrollBar().addComponentListener(componentListener);
			panelScroll.getHorizontalScrollBar().addComponentListener(componentListener);
		}
	}
	private void updateStatusBarBounds() {
		updateStatusBarBounds(0);
	}
	
	/**
	 * Zero or less means keep the bar's current height. Example: scroll pane 800x600, 1-pixel
	 * insets, bar height 20, no scroll bars gives x=0, y=578, width 798. A visible 15-pixel
	 * vertical bar scrolled to 100 gives y=678, width 783.
	 */
	private void updateStatusBarBounds(int statusHeight) {
		// Does nothing when no status bar is set or for notifications, which have no scroll pane.
		if (statusPanel == null || type == 11) {
			return;
		}
		if (statusHeight <= 0) {
			statusHeight = statusPanel.getHeight();
		}
		Rectangle newBounds = new Rectangle();
		Dimension d = panelScroll.getSize();
		Insets i = panelScroll.getInsets();
		newBounds.x = 0;
		if (panelScroll.getHorizontalScrollBar().isVisible()) {
			newBounds.x += panelScroll.getHorizontalScrollBar().getValue();
		}
		newBounds.y = d.height - i.top - i.bottom - statusHeight;
		if (panelScroll.getHorizontalScrollBar().isVisible()) {
			newBounds.y -= panelScroll.getHorizontalScrollBar().getSize().height;
		}
		if (panelScroll.getVerticalScrollBar().isVisible()) {
			newBounds.y += panelScroll.getVerticalScrollBar().getValue();
		}
		newBounds.width = d.width - i.left - i.right;
		if (panelScroll.getVerticalScrollBar().isVisible()) {
			newBounds.width -= panelScroll.getVerticalScrollBar().getSize().width;
		}
		newBounds.height = statusHeight;
		statusPanel.setBounds(newBounds);
		statusPanel.doLayout();
		// This bar type also has its parent status bar repainted after the move.
		if (statusPanel instanceof PicobolStatusBar) {
			((PicobolStatusBar) statusPanel).getParentStatusbar().paintComponent();
		}
	}
	public MainPanel getPanel() {
		return mainPanel;
	}
	
	public BorderedScrollPane getPanelScroll() {
		return panelScroll;
	}
	
	/**
	 * The tool panel grows by the toolbar's height, and the toolbar goes in at the "Last" position
	 * of its BorderLayout. A frame's maximized bounds, when set, grow by the same amount. Only a
	 * dialog or a normal-state frame is packed here. Under autoResize a visible maximized frame is
	 * packed directly with myPack, because pack would only validate it.
	 */
	public void addToolBar(final RemoteDisplayToolBar comp) {
		if (type == 11) {
			return;
		}
		final int toolHeight = comp.getToolBarHeight();
		final JToolBar tb = comp.getMainPanel();
		new SwingWorker(true) {
			public void launch() {
				Dimension d = toolPanel.getSize();
				toolPanel.setParent(comp);
				toolPanel.setSize(d.width, d.height + toolHeight);
				toolPanel.add("Last", tb);
				tb.setSize(d.width, toolHeight);
				if (isJFrame()) {
					Rectangle maxBds = ((JFrame) component).getMaximizedBounds();
					if (maxBds != null) {
						maxBds.height = maxBds.height + toolHeight;
						((JFrame) component).setMaximizedBounds(maxBds);
					}
				}
				if (!isJFrame() || extState == java.awt.Frame.NORMAL)
				{
					pack();
				}
				
				if (autoResize) {
					Container c = component;
					if (component instanceof JFrame && c.isVisible()) {
						if (extState == java.awt.Frame.MAXIMIZED_BOTH) {
							((MyJFrame) BorderedFrame.this.component).myPack();
						}
					}
				}
			}
		}.start();
	}
	/**
	 * Shrinks the tool panel and maximized bounds by the toolbar's current height, then packs
	 * under the same rule as addToolBar.
	 */
	public void removeToolBar(RemoteDisplayToolBar comp) {
		if (type == 11) {
			return;
		}
		final JToolBar tb = comp.getMainPanel();
		new SwingWorker(true) {
			public void launch() {
				Dimension d = toolPanel.getSize();
				int toolHeight = tb.getSize().height;
				toolPanel.setSize(d.width, d.height - toolHeight);
				toolPanel.remove(tb);
				toolPanel.setParent(null);
				if (isJFrame()) {
					Rectangle maxBds = ((JFrame) component).getMaximizedBounds();
					if (maxBds != null) {
						maxBds.height = maxBds.height - toolHeight;
						((JFrame) component).setMaximizedBounds(maxBds);
					}
				}
				if (!isJFrame() || extState == java.awt.Frame.NORMAL)
				{
					pack();
				}
			}
		}.start();
	}
	/**
	 * statusPanel is set at once, before the worker adds it, so the listeners may move it early.
	 * It is inserted at index count-1, just before the last child. For example, with only the
	 * terminal present it goes to index 0, and a lower index paints on top in Swing.
	 */
	public void addStatusBar(BorderedPanel sb, final int statusHeight) {
		this.statusPanel = sb;
		new SwingWorker(true) {
			@Override
			public void launch() {
				int numelem = mainPanel.getComponentCount();
				if (numelem > 0) {
					mainPanel.add(statusPanel, numelem - 1);
				} else {
					mainPanel.add(statusPanel);
				}
				updateStatusBarBounds(statusHeight);
			}
		}.start();
	}
	public void removeStatusBar() {
		// The bar is only removed from the main panel; nothing here lays out or repaints the panel
		// afterwards.
		if (statusPanel != null) {
			mainPanel.remove(statusPanel);
			statusPanel = null;
		}
	}
	protected JMenuBar getJMenuBar() {
		return jmenubar;
	}
	/**
	 * Ignored for notifications. For a resizable window without autoResize, the scroll pane is
	 * held at its current size while pack makes room for the menu, and afterwards its earlier
	 * preferred size is restored. A maximized frame under autoResize is then packed directly with
	 * myPack.
	 */
	public void setJMenuBar(final JMenuBar jmb) {
		if (type == 11) {
			return;
		}
		jmenubar = jmb;

		new SwingWorker(false) {
			public void launch() {
				((MyWindow) component).setJMenuBar(jmb);
				Dimension dim = null;
				if (isResizable() && !autoResize) {
					dim = panelScroll.getPreferredSize();
					panelScroll.setWidthHeight(panelScroll.getSize().width, panelScroll.getSize().height);					
				}
				pack();
				if (dim != null) {
					panelScroll.setWidthHeight(dim.width, dim.height);
				}
				if (autoResize) {
					Container c = component;
					if (component instanceof JFrame && c.isVisible()) {
						if (extState == java.awt.Frame.MAXIMIZED_BOTH) {
							((MyJFrame) BorderedFrame.this.component).myPack();
						}
					}
				}
			}
		}.start();
	}
	public void setAutoResize(boolean as) {
		if (type == 11) {
			return;
		}
		autoResize = false;
		// autoResize is cleared first so that setResizable takes effect
		if (as) {
			// Turning autoResize on makes the window resizable and shows the scroll bars as
			// needed. Turning it off only hides the bars and leaves resizability as it was.
			setResizable(true);
			addScrollbars();
		} else {
			removeScrollbars();
		}
		autoResize = as;
	}
	private void addScrollbars() {
		panelScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		panelScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
	private void removeScrollbars() {
		panelScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		panelScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}

	public void pack() {
		// Decoration can only change while the window is not displayable, since Swing refuses
		// setUndecorated on a displayable frame.
		if (!component.isDisplayable()) {
			((MyWindow) component).setUndecorated(isUndecorated || undecoratedStyle);
		}
		JFrame f;
		// A maximized frame is only validated, so it keeps its maximized size; every other kind is
		// packed for real.
		if ((f = getJFrame()) != null && f.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
			f.validate();
		} else {
			((MyWindow) component).myPack();
		}
		// For example, a packed size of 2000x900 with maximumSize 1920x1040 is cut to 1920x900.
		if (autoResize) {
			Dimension d = component.getSize();
			if (d.width > maximumSize.width)
				d.width = maximumSize.width;
			if (d.height > maximumSize.height)
				d.height = maximumSize.height;
			component.setSize(d);
		}
	}
	void setDefaultButton(final JButton btn) {
		// Does nothing unless the virtual keyboard lets Enter activate push buttons. Otherwise the
		// button becomes the default in the frame, dialog or dockable root pane.
		if (!gf.getRemoteVirtualKeyboard().isPushButtonActivatedByEnter()) {
			return;
		}
		IsguiWorker w = new IsguiWorker(false) {
			public void launch() {
				if (isJFrame()) {
					getJFrame().getRootPane().setDefaultButton(btn);
				} else if (isJDialog()) {
					getJDialog().getRootPane().setDefaultButton(btn);
				} else if (isDockable()) {
					getDockable().getRootPane().setDefaultButton(btn);
				}
			}
		};
		w.start();
	}

	public void setVisible(boolean v) {
		// Before showing, a frame may take the factory icon, and a dialog copies the first icon of
		// its owner. That copy is done by reflection, and any failure is ignored.
		if (component == null) {
			return;
		}

		if (v) {
			if (component instanceof JFrame) {
				if (independentwithicon) {
					((JFrame) component).setIconImage(gf.getIcon());
				}
			} else if (component instanceof JDialog) {
				JDialog dialog = (JDialog) component;
				Window owner = dialog.getOwner();
				if (owner != null) {
					try {
						List iconImages = (List) owner.getClass()
								.getMethod("getIconImages").invoke(owner);
						if (!iconImages.isEmpty()) {
							dialog.getClass()
									.getMethod("setIconImage", Image.class)
									.invoke(dialog, iconImages.get(0));
						}
					} catch (Exception e) {
					}
				}
			}
		}

		if (!component.isDisplayable()) {
			((MyWindow) component).setUndecorated(isUndecorated || undecoratedStyle);
		}

		// dialogs are shown later on the event queue
		if (!(component instanceof JDialog && v)) {
			((MyWindow) component).mySetVisible(v);
		} else {
			setVisibleSeparateThread();
		}
	}
	private void setVisibleSeparateThread() {
		Runnable r = new Runnable() {
			public void run() {
				((MyWindow) component).mySetVisible(true);
			}
		};
		EventQueue.invokeLater(r);
	}
	public Rectangle getBounds() {
		return component.getBounds();
	}
	/**
	 * Same as setEnabled, but run from an IsguiWorker launch.
	 */
	public void debugSetEnabled(final boolean b) {
		new IsguiWorker(true) {
			public void launch() {
				component.setEnabled(b);
			}
		}.start();
	}
	public void setEnabled(boolean b) {
		component.setEnabled(b);
	}
	public boolean isEnabled() {
		return component.isEnabled();
	}
	public Component getFocusOwner() {
		return ((MyWindow) component).getFocusOwner();
	}
	public void setBackground(Color c) {
		charTerminal.setBackground(c);
	}
	public void setBackColor(Color c) {
		charTerminal.setBackColor(c);
	}
	
	public void setForeground(Color c) {
		charTerminal.setForeColor(c);
	}
	
	public void box(int x, int y, int w, int h, Color fore, int attr, Color back, String[] titles, int[] tPoss, boolean vert) {	
		// Passes true for the flag before vert, which this method never varies.
		charTerminal.getTerminalModel().box(x, y, w, h, fore, 
								attr, back, titles, tPoss, true, vert);
	}
	
	public void keisen(int kCmd, int x, int y, int w, int h, int kAttr) {
		charTerminal.getTerminalModel().keisen(kCmd, x, y, w, h, kAttr);
	}

	public Rectangle display(int x, int y, String s, int len, Color fore,
				int attrs, Color back, Justification just) {
		return charTerminal.display(x, y, s, len, fore, attrs, back, just);
	}
	public Terminal getCharTerminal() {
		return charTerminal;
	}	
	/**
	 * With flg 1 it moves to (col, line), sets an optional back color and clears to the bottom.
	 * With flg 2 it moves and clears to the end of the line. With flg 3 it sets an optional
	 * background and erases everything. Any other flg only repaints.
	 */
	public void erase(int flg, int col, int line, Color bgColor) {
		TerminalModel tm = charTerminal.getTerminalModel();
		switch (flg) {
		case 1:
			tm.move(col, line);
			if (bgColor != null) {
				tm.setBackColor(bgColor);
			}
			tm.clrtobot();
			
			break;
			
		case 2:
			tm.move(col, line);
			tm.clrtoeol();
			break;
			
		case 3:
			if (bgColor !=null) {
				tm.setBackground(bgColor);
			}
			tm.erase();
			break;
		}
		charTerminal.repaint();
	}
	
	/**
	 * Only nlines is used; col and line are ignored.
	 */
	public void scroll(int nlines, int col, int line) {
		TerminalModel tm = charTerminal.getTerminalModel();
		tm.scroll(nlines);
		charTerminal.repaint();
	}
	
	/**
	 * Writes at the current cursor and moves to a new line only when eol is true. It does not
	 * repaint; the caller gets the changed area back.
	 */
	public Rectangle display(String str, boolean eol) {
		TerminalModel tm = charTerminal.getTerminalModel();
		Rectangle rect = tm.addstr(str.toCharArray());
		if (eol) {
			tm.crlf();
		}
		return rect;
	}	
	public void setModal(boolean b) {
		// Only dialogs are affected, and setModal is called only when the value really changes.
		if (component instanceof JDialog) {
			boolean oldVal = ((JDialog) component).isModal();
			if (b != oldVal) {
				((JDialog) component).setModal(b);
			}
		}
	}
	public boolean isModal() {
		if (component instanceof JDialog) {
			return ((JDialog) component).isModal();
		}
		return false;
	}
	public void setTitle(String t) {
		// Any title, even null, marks the window decorated for the next undecorated setting.
		// Trailing blanks are trimmed first.
		isUndecorated = false;
		if (t != null) {
			t = ScreenUtility.rightTrim(t);
		}
		((MyWindow) component).setTitle(t);
	}
	public void setTitleBar(boolean b) {
		// Type 2 frames ignore this and keep their current decoration flag.
		if (type != 2) {
			isUndecorated = !b;
		}
	}
	public void setLocation(int x, int y) {
		// With the property on, every kind except dockables has its position adjusted by the
		// factory using the window's current size, so the size should be set before the location.
		if (type != 8 && gf.getCsProperty().get("veltera.gui.windows_uncropped", false)) {
			Point p = gf.adjustLocation(new Point(x, y), component.getSize());
			x = p.x;
			y = p.y;
		}
		component.setLocation(x, y);
	}
	public boolean isResizable() {
		return ((MyWindow) component).isResizable();
	}
	public String getTitle() {
		return ((MyWindow) component).getTitle();
	}
	public Insets getInsets() {
		return component.getInsets();
	}
	public Dimension getSize() {
		return component.getSize();
	}
	public void setState(final int st) {
		// Stored at once. A hidden frame changes directly, while a visible one changes in a worker
		// that reads extState when it runs, so the latest call wins. Non-frames only record the
		// value.
		extState = st;
		if (component instanceof JFrame) {
			if (!component.isVisible()) {
				((JFrame) component).setExtendedState(st);
			} else {
				new SwingWorker(false) {
					public void launch() {
						((JFrame) component).setExtendedState(extState);
						if (autoResize) {
							pack();
							if (extState == java.awt.Frame.MAXIMIZED_BOTH) {
								((MyJFrame) BorderedFrame.this.component).myPack();
							}
						}
					}
				}.start();
			}
		}
	}
	/**
	 * Removes the property and component listeners, disposes the window, then ends the terminal
	 * and drops it. Drawing calls on this wrapper afterwards have no terminal.
	 */
	public void dispose() {
		if (component instanceof JFrame && pcListener != null) {
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		}
		if (componentListener != null) {
			component.removeComponentListener(componentListener);
			if (panelScroll != null)
			{
				panelScroll.getVerticalScrollBar().removeAdjustmentListener(componentListener);
				panelScroll.getHorizontalScrollBar().removeAdjustmentListener(componentListener);
				panelScroll.getVerticalScrollBar().removeComponentListener(componentListener);
				panelScroll.getHorizontalScrollBar().removeComponentListener(componentListener);
			}
		}
		getMyWindow().dispose();
		charTerminal.end();
		charTerminal = null;
	}
	/**
	 * A docking main panel takes the value as its layout; a dockable takes it as its port.
	 * Anything else ignores it.
	 */
	public void setDockInfo(String i) {
		if (mainPanel instanceof DockingPanel) {
			((DockingPanel) mainPanel).setDockLayout(i);
		} else if (component instanceof DockablePanel) {
			((DockablePanel) component).setPort(i);
		}
	}
	
	public String getDockInfo() {
		if (mainPanel instanceof DockingPanel) {
			return ((DockingPanel) mainPanel).getDockLayout();
		} else {
			if (component instanceof DockablePanel) {
				return ((DockablePanel) component).getPortName();
			}
		}
		return null;
	}
	/**
	 * Unlike addToolBar, the tool panel gets a fresh BorderLayout with the ribbon in CENTER.
	 * resizedFrame then grows the frame and may pack it.
	 */
	public void addRibbon(final RemoteDisplayToolBar comp) {
		if (type == 11) {
			return;
		}
		final int toolHeight = comp.getToolBarHeight();
		final JToolBar tb = comp.getMainPanel();
		new SwingWorker(true) {
			public void launch() {
				Dimension d = toolPanel.getSize();
				toolPanel.setParent(comp);
				toolPanel.setSize(d.width, d.height + toolHeight);
				toolPanel.setLayout(new BorderLayout());
				toolPanel.add(tb, BorderLayout.CENTER);
				resizedFrame(toolHeight);
				if (autoResize) {
					Container c = component;
					if (component instanceof JFrame && c.isVisible()) {
						if (extState == java.awt.Frame.MAXIMIZED_BOTH) {
							((MyJFrame) BorderedFrame.this.component).myPack();
						}
					}
				}
			}
		}.start();
	}
	/**
	 * Sets the tool panel to width toolWidth and adds toolHeight, a change rather than a total, to
	 * its height. The frame is then grown without packing.
	 */
	public void resizeToolBar(final int toolHeight, final int toolWidth) {	
		if (type == 11) {
			return;
		}
		new SwingWorker(true) {
			public void launch() {
				Dimension d = toolPanel.getSize();
				toolPanel.setSize(toolWidth, d.height + toolHeight);
				resizedFrame(toolHeight, false);
			}
		}.start();
	}
	private void resizedFrame(int toolHeight) {
		resizedFrame(toolHeight, true);
	}
	/**
	 * Grows the maximized bounds when set, or else the frame itself, so 800x600 with toolHeight 40
	 * becomes 800x640. It packs only when dopack is true and the window is a dialog or a
	 * normal-state frame. Otherwise a frame that is not maximized is only validated.
	 */
	private void resizedFrame(int toolHeight, boolean dopack) {
		if (isJFrame()) {
			Rectangle maxBds = ((JFrame) component).getMaximizedBounds();
			if (maxBds != null) {
				maxBds.height = maxBds.height + toolHeight;
				((JFrame) component).setMaximizedBounds(maxBds);
			} else {
				Dimension d = component.getSize();
				d.height += toolHeight;
				component.setSize(d);
			}
		}
		if (dopack) {
			if (!isJFrame() || extState == java.awt.Frame.NORMAL) {
				pack();
			}
		} else {
			JFrame f;
			if ((f = getJFrame()) != null && f.getExtendedState() != JFrame.MAXIMIZED_BOTH) {
				f.validate();
			}
		}
	}	
	public boolean isUndecoratedStyle() {
		return undecoratedStyle;
	}
	public void setUndecoratedStyle(boolean undecoratedStyle) {
		this.undecoratedStyle = undecoratedStyle;
	}
	/**
	 * newidx is a 1-based screen number. With two screens, 2 centers on screens[1], and a number
	 * above the screen count is ignored. -1 centers on the default screen. A visible window is
	 * hidden during the move, and a temporary frame on the target screen serves as the reference
	 * and is disposed afterwards.
	 */
	public void centerScreen(int newidx) {
		Window w = null;
		if (getJFrame() != null) {
			w = getJFrame();
		} else if (getJDialog() != null) {
			w = getJDialog();
		}
		if (w != null && newidx >= 1) {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	        GraphicsDevice[] screens = ge.getScreenDevices();
	        int n = screens.length;
	        if (newidx <= n) {
	        	boolean isvisible = w.isVisible();
	        	if (isvisible) w.setVisible(false);
	        	JFrame dummy = new JFrame(screens[newidx-1].getDefaultConfiguration());
	        	w.setLocationRelativeTo(dummy);
	        	dummy.dispose();
	        	if (isvisible) w.setVisible(true);
	        }
		} else if (w != null && newidx == -1) {
			boolean isvisible = w.isVisible();
        	if (isvisible) w.setVisible(false);
        	w.setLocationRelativeTo(null);
        	if (isvisible) w.setVisible(true);
		}
	}
	public int getType() {
		return type;
	}
	/**
	 * Valid only for notifications. The value is read by getKey and used for positioning at the
	 * next showing.
	 */
	void setTopNotificationWindow(boolean t) {
		((NotificationWindow) component).top = t;
	}
	void setLeftNotificationWindow(boolean l) {
		((NotificationWindow) component).left = l;
	}
	/**
	 * Value is in hundredths of a second, and zero or less means no automatic close.
	 */
	void setNotificationWindowTimeout(int t) {
		((NotificationWindow) component).timeout = t;
	}
	/**
	 * Window operations shared by every component kind, so the wrapper can cast component to this
	 * type without checking which kind it holds.
	 */
	interface MyWindow extends VelteraWindow {
		void setJMenuBar(JMenuBar jmb);
		BorderedFrame getBorderedFrame();
		void setActive(boolean a);
		Container getContentPane();
		void setDefaultCloseOperation(int i);
		Frame getRootWindow();
	}
}
