/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt;

public class Point {

	public int x;

	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point p) {
		this(p.x, p.y);
	}
}
