/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt.event;

import java.util.EventListener;

public interface FocusListener extends EventListener {

	void focusGained(FocusEvent e);

	void focusLost(FocusEvent e);
}
