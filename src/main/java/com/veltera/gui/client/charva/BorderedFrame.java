/*
 * Ties one server window to a charva Window that holds a single Panel and draws through a
 * character Terminal, which at first covers the whole screen. Events for the server go through a
 * shared LinkedList: push adds at the head and the frame's daemon thread takes from the tail, so
 * events are sent oldest first, while pushWithPriority puts one at the tail so it goes next.
 * dispose ends that thread by queuing the end marker from CobolEventCouple. Keys are read by one
 * static thread shared by all frames, which the first resumeRunBody starts.
 */
package com.veltera.gui.client.charva;

import charva.awt.Container;
import charva.awt.Dimension;
import charva.awt.Insets;
import charva.awt.Toolkit;
import charva.awt.Window;
import charva.awt.event.KeyEvent;

import com.veltera.gui.client.Justification;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.EventObject;
import java.util.LinkedList;

/**
 * The charva window of a RemoteDisplayWindow: the charva form of swing's BorderedFrame. Its
 * window holds a panel with the controls' components and the character Terminal the fields draw
 * on. Events of the window and its controls are queued here and sent to the server, one at a
 * time, by the frame's event thread. One thread for all frames (the run body) reads the keys of
 * the terminal and hands them, through the KeyboardBufferQueue, to the focused component of the
 * top window.
 */
public class BorderedFrame implements Runnable {

	/** The charva window of a frame: drawing it paints all of its terminal. */
	public class MyWindow extends Window {

		public void draw() {
			charTerminal.getTerminalModel().touch();
			charTerminal.repaint();
		}
	}

	/** The container of the controls' components. */
	static class Panel extends Container {
	}

	private final RemoteDisplayWindow parentDW;
	private final int type;
	private final MyWindow window;
	private final Panel panel;
	private final Terminal charTerminal;
	/**
	 * Shared by the threads that push and the event thread that sends; every access holds its
	 * lock.
	 */
	private final LinkedList fifo = new LinkedList();
	/**
	 * dispose clears this, and the send loop checks it before each wait.
	 */
	private Thread eventThread;
	private String title = "";
	private boolean resizable;
	private boolean enabled = true;
	private boolean modal;
	private boolean activeAccept;
	private boolean active;
	private boolean titleBar = true;

	/**
	 * One keyboard reader for every frame, created under the class lock in resumeRunBody.
	 */
	private static Thread runBody;

	public BorderedFrame(RemoteDisplayWindow dw, BorderedFrame parent, int type) {
		this.parentDW = dw;
		this.type = type;
		window = new MyWindow();
		panel = new Panel();
		// Until setInitD runs, the terminal is set to the screen size both as cells and as pixels.
		charTerminal = new Terminal(dw.gf);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		charTerminal.init(d.width, d.height, d.width, d.height);
		charTerminal.getGraphics().setOrigin(0, 0);
		panel.setBounds(0, 0, d.width, d.height);
		window.add(panel);
		// The event thread starts inside the constructor and waits on fifo until the first event
		// is pushed.
		eventThread = new Thread(this);
		eventThread.setDaemon(true);
		eventThread.setName("Picobol-" + eventThread.getName());
		eventThread.start();
	}

	/** Sends the queued events to the server until one cannot be sent. */
	@Override
	public void run() {
		// The loop ends when eventThread is null after a send, or when sendToServer returns false,
		// which happens for the end marker and on an IOException.
		while (eventThread != null) {
			CobolEventCouple cc;
			synchronized (fifo) {
				// The condition is checked again after every wakeup, because wait can return
				// without a notify; an interrupt is ignored and the thread waits again.
				while (fifo.isEmpty()) {
					try {
						fifo.wait();
					} catch (InterruptedException e) {
					}
				}
				// The tail holds the oldest normal event, or an event pushed with priority.
				cc = (CobolEventCouple) fifo.removeLast();
			}
			// The event is sent outside the lock, so other threads can queue events during the
			// server call.
			if (!cc.sendToServer())
				break;
		}
	}

	/**
	 * Queues an event in arrival order. Keys typed from now on wait in the KeyboardBufferQueue
	 * until the server enables the keyboard again.
	 */
	protected void push(CobolEventCouple cc) {
		// The keyboard is disabled before the event is queued, so no key typed after this point
		// reaches a control before the server answers.
		KeyboardBufferQueue.getInstance().disable();
		// Runs before the fifo lock is taken, so the lock is held only while the list changes.
		putNewLocalControlFocused(cc);
		synchronized (fifo) {
			// Head insertion, so this event waits behind the ones already queued.
			fifo.addFirst(cc);
			fifo.notify();
		}
	}

	/** Queues an event ahead of the waiting ones. */
	protected void pushWithPriority(CobolEventCouple cc) {
		KeyboardBufferQueue.getInstance().disable();
		putNewLocalControlFocused(cc);
		synchronized (fifo) {
			// Tail insertion, so this event is the next one the send loop takes.
			fifo.addLast(cc);
			fifo.notify();
		}
	}

	/** Moves the window's pending local focus change and saved values into the event. */
	private void putNewLocalControlFocused(CobolEventCouple cc) {
		// An event without a record leaves the pending focus change and saved values for the next
		// event.
		if (cc.getRemoteRecordAccept() == null)
			return;
		RemoteBaseGUIControl rbgc = parentDW.getNewLocalFocusOwner();
		if (rbgc != null)
			cc.getRemoteRecordAccept().setNewControlFocused(rbgc.getServerId());
		// The pending values are cleared after the move, so each one goes into a single event.
		parentDW.resetNewLocalFocusOwner();
		cc.getRemoteRecordAccept().setOldFocusValues(parentDW.getOldFocusValues());
		parentDW.resetOldFocusValues();
	}

	/**
	 * Lets the keys reach this frame's window: it becomes the top window and the run body, started
	 * on the first call, reads the terminal's keys.
	 */
	public void resumeRunBody() {
		toTop();
		synchronized (BorderedFrame.class) {
			// Only the first call starts the reader; later frames reuse it.
			if (runBody == null) {
				runBody = new Thread(BorderedFrame::readKeys, "charva-keyboard");
				runBody.setDaemon(true);
				runBody.start();
			}
		}
	}

	/**
	 * The run body: replays the keys buffered while the keyboard was disabled, then reads the next
	 * key; at the end of the input it stops once the buffered keys are replayed.
	 */
	private static void readKeys() {
		Toolkit tk = Toolkit.getDefaultToolkit();
		KeyboardBufferQueue q = KeyboardBufferQueue.getInstance();
		boolean end = false;
		for (;;) {
			// Buffered keys are replayed before any new key is read, and the loop checks again
			// until the buffer is empty.
			if (!q.isEmpty()) {
				q.repostBufEvents("BorderedFrame");
				continue;
			}
			if (end)
				return;
			int key = tk.readKey();
			// A negative key marks the end of input; the loop runs once more to replay anything
			// buffered, then returns.
			if (key < 0) {
				end = true;
				continue;
			}
			Window top = tk.getTopWindow();
			// w is null when the top window is not a frame window.
			MyWindow w = top instanceof MyWindow ? (MyWindow) top : null;
			EventObject e = q.dispatchEvent(new KeyEvent(key, KeyEvent.KEY_PRESSED, top), w);
			// The toolkit gets the keystroke only when dispatchEvent hands back an event.
			if (e != null)
				tk.fireKeystroke(key);
		}
	}

	public MyWindow getMFWindow() {
		return window;
	}

	public Container getPanel() {
		return panel;
	}

	public Terminal getCharTerminal() {
		return charTerminal;
	}

	/** Sizes the terminal to cols x lines cells of width x height pixels. */
	public void setInitD(int width, int height, float cols, float lines, LocalFontCmp font) {
		// cols and lines are cell counts, width and height pixels; the drawing origin follows the
		// window's current location, and window and panel take the terminal's new size.
		charTerminal.init(cols, lines, width, height);
		Rectangle b = getBounds();
		charTerminal.getGraphics().setOrigin(b.x, b.y);
		window.setBounds(b.x, b.y, charTerminal.getWidth(), charTerminal.getHeight());
		panel.setBounds(0, 0, charTerminal.getWidth(), charTerminal.getHeight());
	}

	public Rectangle display(int col, int line, String s, int len, Color fore, int attrs, Color back,
			Justification just) {
		charva.awt.Rectangle r = charTerminal.display(col, line, s, len, charvaColor(fore), attrs, charvaColor(back),
				just);
		// charva corners are inclusive, so left 2 and right 5 give a width of 4; height is
		// computed the same way.
		return new Rectangle(r.getLeft(), r.getTop(), r.getRight() - r.getLeft() + 1, r.getBottom() - r.getTop() + 1);
	}

	/** Writes text at the cursor, then goes to the next line when eol. */
	public void display(String str, boolean eol) {
		TerminalModel tm = charTerminal.getTerminalModel();
		// The text goes at the model's current cursor, and crlf moves the cursor to the start of
		// the next line.
		tm.addstr(str.toCharArray());
		if (eol)
			tm.crlf();
		charTerminal.repaint();
	}

	/**
	 * flg 1 clears from (col, line) to the end of the screen, 2 to the end of the line, 3 the whole
	 * screen.
	 */
	public void erase(int flg, int col, int line, charva.awt.Color bgColor) {
		TerminalModel tm = charTerminal.getTerminalModel();
		// Only flg 1 and 3 use bgColor; any other flg value changes nothing but still repaints.
		switch (flg) {
		case 1:
			tm.move(col, line);
			if (bgColor != null)
				tm.setBackColor(bgColor);
			tm.clrtobot();
			break;
		case 2:
			tm.move(col, line);
			tm.clrtoeol();
			break;
		case 3:
			if (bgColor != null)
				tm.setBackground(bgColor);
			tm.erase();
			break;
		}
		charTerminal.repaint();
	}

	public void scroll(int nlines, int col, int line) {
		charTerminal.getTerminalModel().scroll(nlines);
		charTerminal.repaint();
	}

	public void box(int y, int x, int w, int h, Color fore, int attr, Color back, String[] titles, int[] tPoss,
			boolean vert) {
		charTerminal.getTerminalModel().box(y, x, w, h, charvaColor(fore), attr, charvaColor(back), titles, tPoss,
				vert);
	}

	private static charva.awt.Color charvaColor(Color c) {
		// A null colour stays null, so callers can pass no colour.
		return c == null ? null : new charva.awt.Color(c.getRed(), c.getGreen(), c.getBlue());
	}

	public void setBackground(Color c) {
		charTerminal.setBackground(charvaColor(c));
	}

	public void setForeground(Color c) {
		charTerminal.setForeColor(charvaColor(c));
	}

	/** Shows the window with its terminal, without making it the top window again. */
	public void internalsetVisible(boolean b) {
		window.setVisible(b);
	}

	public void setVisible(boolean b) {
		// Showing goes through show(), the same call toTop uses to raise the window.
		if (b)
			window.show();
		else
			window.setVisible(false);
	}

	/**
	 * Hides the window, then stops the event thread: clearing eventThread ends the loop after the
	 * current send, and the end marker queued at the head is reached after the events already
	 * waiting, where sendToServer returns false. The terminal is ended last.
	 */
	public void dispose() {
		window.setVisible(false);
		eventThread = null;
		synchronized (fifo) {
			fifo.addFirst(CobolEventCouple.getLastEvent());
			fifo.notify();
		}
		charTerminal.end();
	}

	public Rectangle getBounds() {
		charva.awt.Point p = window.getLocation();
		return new Rectangle(p.x, p.y, window.getWidth(), window.getHeight());
	}

	public Dimension getSize() {
		return window.getSize();
	}

	/** Moves the window; its terminal is drawn from there. */
	public void setLocation(int x, int y) {
		window.setLocation(x, y);
		// The drawing origin moves with the window, so cells are drawn where the window now is.
		charTerminal.getGraphics().setOrigin(x, y);
	}

	public Insets getInsets() {
		// A character window has no border, so all insets are 0.
		return new Insets(0, 0, 0, 0);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		// A null title is stored as an empty string.
		title = t == null ? "" : t;
	}

	public void setTitleBar(boolean b) {
		titleBar = b;
	}

	public boolean isResizable() {
		return resizable;
	}

	public void setResizable(boolean b) {
		resizable = b;
	}

	public void setAutoResize(boolean b) {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean b) {
		enabled = b;
		// The flag is kept here and also passed to the charva window.
		window.setEnabled(b);
	}

	public boolean isModal() {
		return modal;
	}

	public void setModal(boolean b) {
		modal = b;
	}

	public boolean isActiveAccept() {
		return activeAccept;
	}

	public void setActiveAccept(boolean b) {
		activeAccept = b;
	}

	public void setActive(boolean b) {
		active = b;
		// Activating raises the window; deactivating only records the flag.
		if (b)
			toTop();
	}

	/** Makes a visible window the top one, which draws it all, unless it is already. */
	private void toTop() {
		if (window.isVisible() && Toolkit.getDefaultToolkit().getTopWindow() != window)
			window.show();
	}
}
