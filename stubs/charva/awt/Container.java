/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt;

import java.util.ArrayList;
import java.util.List;

public abstract class Container extends Component {

	protected final List<Component> components = new ArrayList<>();

	protected Component currentFocus;

	public void add(Component c) {
		components.add(c);
		c.parent = this;
		if (currentFocus == null)
			currentFocus = c;
	}

	/** Adds a component; the constraints (a layer or index) are not used. */
	public void add(Component c, Object constraints) {
		add(c);
	}

	public Component[] getComponents() {
		return components.toArray(new Component[0]);
	}

	public void remove(Component c) {
		components.remove(c);
		c.parent = null;
		if (currentFocus == c)
			currentFocus = components.isEmpty() ? null : components.get(0);
	}

	public int getComponentCount() {
		return components.size();
	}

	public Component getCurrentFocus() {
		return currentFocus;
	}

	public void draw() {
		for (Component c : components.toArray(new Component[0]))
			if (c.isVisible())
				c.draw();
	}

	public Dimension minimumSize() {
		return getSize();
	}
}
