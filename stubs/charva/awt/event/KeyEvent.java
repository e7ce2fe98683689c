/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt.event;

public class KeyEvent extends AWTEvent {

	/** The event ids, as the callers test them (a key press is 1). */
	public static final int KEY_PRESSED = 1;
	public static final int KEY_TYPED = 2;

	private final int keyCode;

	public KeyEvent(int keyCode, int id, Object source) {
		super(source, id);
		this.keyCode = keyCode;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public char getKeyChar() {
		return (char) keyCode;
	}

	/** Keys above 255 (function and cursor keys) are action keys. */
	public boolean isActionKey() {
		return keyCode > 255;
	}
}
