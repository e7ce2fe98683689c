/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt;

import charva.awt.event.AWTEvent;
import charva.awt.event.FocusEvent;
import charva.awt.event.FocusListener;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;
import charva.awt.event.MouseEvent;

import java.util.ArrayList;
import java.util.List;

/** A rectangle of character cells. */
public abstract class Component {

	private final Point origin = new Point();

	private Dimension size = new Dimension();

	private boolean visible = true;

	private boolean enabled = true;

	private Color background = Color.black;

	private Color foreground = Color.white;

	Container parent;

	protected final List<KeyListener> keyListeners = new ArrayList<>();

	protected final List<FocusListener> focusListeners = new ArrayList<>();

	public abstract void draw();

	public abstract Dimension minimumSize();

	public void debug(int level) {
	}

	public Dimension getSize() {
		return new Dimension(size);
	}

	public int getWidth() {
		return size.width;
	}

	public int getHeight() {
		return size.height;
	}

	public void setSize(Dimension d) {
		size = new Dimension(d);
	}

	public void setBounds(int x, int y, int width, int height) {
		origin.x = x;
		origin.y = y;
		size = new Dimension(width, height);
	}

	public Rectangle getBounds() {
		return new Rectangle(getLocation(), getSize());
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	/** Makes this component the focus of its window. */
	public void requestFocus() {
		// Only the window's focus field changes here, and no FocusEvent is sent. Charva's
		// requestFocus makes the old owner lose focus and this one gain it through focus events.
		Container c = parent;
		while (c != null && c.parent != null)
			c = c.parent;
		if (c != null)
			c.currentFocus = this;
	}

	public Point getLocation() {
		return new Point(origin);
	}

	public void setLocation(int x, int y) {
		origin.x = x;
		origin.y = y;
	}

	public Container getParent() {
		return parent;
	}

	public void setParent(Container c) {
		parent = c;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean b) {
		visible = b;
		if (b)
			repaint();
	}

	public void repaint() {
		if (visible)
			draw();
		Toolkit.getDefaultToolkit().sync();
	}

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color c) {
		background = c;
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color c) {
		foreground = c;
	}

	public void addKeyListener(KeyListener l) {
		keyListeners.add(l);
	}

	public void addFocusListener(FocusListener l) {
		focusListeners.add(l);
	}

	/** Hands an event to this component from another thread; it is processed as it comes. */
	public void asyncProcessEvent(AWTEvent e) {
		processEvent(e);
	}

	protected void processEvent(AWTEvent e) {
		if (e instanceof KeyEvent)
			processKeyEvent((KeyEvent) e);
		else if (e instanceof FocusEvent)
			processFocusEvent((FocusEvent) e);
		else if (e instanceof MouseEvent)
			processMouseEvent((MouseEvent) e);
	}

	protected void processKeyEvent(KeyEvent e) {
		for (KeyListener l : keyListeners.toArray(new KeyListener[0]))
			l.keyPressed(e);
	}

	protected void processFocusEvent(FocusEvent e) {
		for (FocusListener l : focusListeners.toArray(new FocusListener[0])) {
			if (e.getID() == FocusEvent.FOCUS_GAINED)
				l.focusGained(e);
			else
				l.focusLost(e);
		}
	}

	protected void processMouseEvent(MouseEvent e) {
	}
}
