/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt;

/** A colour; the terminal shows the nearest of the eight ANSI colours. */
public class Color {

	public static final Color black = new Color(0, 0, 0);
	public static final Color red = new Color(255, 0, 0);
	public static final Color green = new Color(0, 255, 0);
	public static final Color yellow = new Color(255, 255, 0);
	public static final Color blue = new Color(0, 0, 255);
	public static final Color magenta = new Color(255, 0, 255);
	public static final Color cyan = new Color(0, 255, 255);
	public static final Color white = new Color(255, 255, 255);

	private final int r, g, b;

	public Color(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public int getRed() {
		return r;
	}

	public int getGreen() {
		return g;
	}

	public int getBlue() {
		return b;
	}

	/** ANSI colour number 0-7. */
	int ansi() {
		return (r >= 128 ? 1 : 0) | (g >= 128 ? 2 : 0) | (b >= 128 ? 4 : 0);
	}

	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).r == r && ((Color) o).g == g && ((Color) o).b == b;
	}

	public int hashCode() {
		return (r << 16) | (g << 8) | b;
	}
}
