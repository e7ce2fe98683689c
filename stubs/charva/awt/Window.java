/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt;

public class Window extends Container {

	public Window() {
		setBounds(0, 0, Toolkit.getDefaultToolkit().getScreenColumns(), Toolkit.getDefaultToolkit().getScreenRows());
	}

	public void show() {
		Toolkit.getDefaultToolkit().setTopWindow(this);
		setVisible(true);
	}
}
