/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt.event;

public class MouseEvent extends AWTEvent {

	/** The event ids, as the callers test them: 100 pressed, 101 released, 102 clicked. */
	public static final int MOUSE_PRESSED = 100;
	public static final int MOUSE_RELEASED = 101;
	public static final int MOUSE_CLICKED = 102;

	private final int x, y, modifiers, clickCount;

	public MouseEvent(Object source, int id, int x, int y, int modifiers, int clickCount) {
		super(source, id);
		this.x = x;
		this.y = y;
		this.modifiers = modifiers;
		this.clickCount = clickCount;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getModifiers() {
		return modifiers;
	}

	public int getClickCount() {
		return clickCount;
	}
}
