/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt;

/** A cell rectangle given by its inclusive edges. */
public class Rectangle {

	private int top, left, bottom, right;

	public Rectangle(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public Rectangle(Point topLeft, Dimension size) {
		this(topLeft.y, topLeft.x, topLeft.y + size.height - 1, topLeft.x + size.width - 1);
	}

	public int getTop() {
		return top;
	}

	public int getLeft() {
		return left;
	}

	public int getBottom() {
		return bottom;
	}

	public int getRight() {
		return right;
	}
}
