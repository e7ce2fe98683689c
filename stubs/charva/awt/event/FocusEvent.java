/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt.event;

public class FocusEvent extends AWTEvent {

	public static final int FOCUS_GAINED = 1004;
	public static final int FOCUS_LOST = 1005;

	public FocusEvent(int id, Object source) {
		super(source, id);
	}
}
