package com.veltera.gui.client.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * This class defines a form component which is able to be painted
 * according to a set of props (color, shading, shifts, line style).
 * Such a component represents simply a horizontal or vertical 'bar' which
 * is not bound to contain or do anything else. It simply display in different ways.
 *
 */
public class Bar extends Component {
        /**
         * Line styles accepted by setStyle. Any other value leaves the stroke unset, so paint
         * keeps the Graphics stroke.
         */
        public static final int SOLID     = 0;
        public static final int DASH      = 1;
        public static final int DOT       = 2;
        public static final int DASHDOT   = 3;
        public static final int DASHDOTDOT= 4;
	
	/**
	 * The constructor tests only for HORIZONTAL, so any other value gives a vertical bar.
	 */
	public static final int VERTICAL	= 0;
	public static final int HORIZONTAL	= 1;

	// Size of the bar component
	private int length;
	// Horizontal or vertical orientation
	private boolean isHorizontal;
	// Single colors or set of colors
	private Color[] colors = new Color[0];
	// Set of shading indications
	private int[] shading = new int[0];
	// Vertices definition (start/stop points)
	private int[] trailingShift 	= new int[0];	// Trailing shift, e.g. vertical bar: vertex shifts up
	private int[] leadingShift 		= new int[0];	// Leading shift.
	// Positional coordinate
	private int positionShift;
	// Bar style
	private Stroke style;

	/**
	 * Creates a vertical bar.
	 */
	public Bar() {}

	/**
	 * Creates a bar with the given orientation (HORIZONTAL or VERTICAL).
	 */
	public Bar(int orientation) {
		if (orientation == HORIZONTAL) {
			isHorizontal = true;
		}
	}

	/**
	 * Orientation setter.
	 * Can be horizontal or vertical
	 */
	public Bar setHorizontal() {
		isHorizontal = true;
		return this;
	}
	
	public Bar setVertical() {
		isHorizontal = false;
		return this;
	}
	
	/**
	 * Set multiple colors, one for each line of the bar thickness.
	 * Lines beyond the number of colors use the last color.
	 */
	public Bar setColors(Color[] newColors) {
		colors = newColors;
		return this;
	}

	/**
	 * Color getter.
	 * The method return the color at the specified position, or the last color
	 * if the position exceeds the set; null if no color is set.
	 */
	private Color getColorAt(int i) {
		// Returns null only when no colors are set. Past the end the last color repeats: with 2
		// colors, index 4 gets colors[1].
		Color Return = null;
		if (i < colors.length) Return = colors[i];
		else if (colors.length > 0) Return = colors[colors.length - 1];
		return Return;
	}
	
	/**
	 * Alter the brightness of the color at the specified position.
	 * It specify white (2), a brighter color (1), no change (0),
	 * a darker one (-1) or black (-2)
	 */
	public Bar setShading(int[] shades) {
		shading = shades;
		return this;
	}
	
	/**
	 * Returns null for shade 0, so the caller keeps its current color. Returns the given color
	 * unchanged past the end of the array or for a value outside -2..2. Unlike colors and shifts,
	 * the last shade is not repeated.
	 */
	private Color getShading(int i, Color Return) {
		if (i < shading.length) {
			switch (shading[i]) {
				case 2 : // White out
					Return = Color.white.brighter();
					break;
				case 1 : // Light
					Return = Return.brighter();
					break;
				case 0 : // Normal
					Return = null;
					break;
				case -1 : // Shady
					Return = Return.darker();
					break;
				case -2 : // Blackout
					Return = Color.black.darker();
					break;
			}
		}
		return Return;
	}


	/**
	 * Set the leading shifts (lower points according to the Bar coordinate
	 * system), one for each line of the bar thickness.
	 */
	public Bar setLeadingShift(int[] val) {
		leadingShift = val;
		return this;
	}

	/**
	 * Get leading shift
	 */
	private int getLeadingShift(int i) {
		// Returns 0 when no shifts are set. Otherwise the last shift repeats for lines past the
		// end of the array.
		int Return = 0;
		if (i < leadingShift.length) Return = leadingShift[i];
		else if (leadingShift.length > 0) Return = leadingShift[leadingShift.length - 1];
		return Return;
	}

	/**
	 * Set the trailing shifts (higher points according to the Bar coordinate system),
	 * one for each line of the bar thickness.
	 * Lines beyond the number of shifts use the last shift
	 */
	public Bar setTrailingShift(int[] val) {
		trailingShift = val;
		return this;
	}
	private int getTrailingShift(int i) {
		int Return = 0;
		if (i < trailingShift.length) Return = trailingShift[i];
		else if (trailingShift.length > 0) Return = trailingShift[trailingShift.length - 1];
		return Return;
	}
	/**
	 * Dash arrays alternate on and off lengths in pixels. DOT is 1 on, 1 off. DASHDOT is 9 on, 9
	 * off, 1 on, 9 off. A null style means paint leaves the current Graphics stroke in place.
	 */
	public Bar setStyle(int styleType) {
		switch (styleType) {
			case DASH :
				style = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 0, 10, new float[] { 10f }, 0);
                break;
            case DOT :
	            style = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 0, 10, new float[] { 1f, 1f }, 0);
                break;
            case DASHDOT :
	            style = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 0, 10, new float[] { 9f, 9f, 1f, 9f }, 0);
                break;
            case DASHDOTDOT :
	            style = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, 0, 10, new float[] { 9f, 9f, 1f, 9f, 1f, 9f }, 0);
                break;
            default :
            	// Style will be Solid which is also default
            	style = null; 
        }
		return this;
	}
	/**
	 * Fill the Component with the drawings
	 */
	public void paint(Graphics graphics) {
	    Graphics2D g = (Graphics2D) graphics;
		Color defColor 		  = g.getColor();

		Dimension d = getSize();
		// The stroke is applied once for every line. Only the color is changed per line.
		if (style != null) g.setStroke(style);

		Color c;
		if (isHorizontal) {
			int thickness = d.height;
			// One line per pixel of thickness, so a height of 5 gives 5 lines at y = 0..4.
			for (int i = 0; i < thickness; i++) {
				// With no color for this line, the previous line's color stays. Before the first
				// line that is the Graphics color.
				if ((c = getColorAt(i)) != null)
					g.setColor(c);
				// Shading works on the color just chosen. A null result (shade 0) leaves it as is.
				if ((c = getShading(i, g.getColor())) != null)
					g.setColor(c);
				// The -1 keeps the end point inside the bounds. Width 100, leading 2, trailing 2
				// draws x = 2..97.
				g.drawLine(getLeadingShift(i), i, d.width - getTrailingShift(i) - 1, i);
			}
		} else {
			// A vertical bar is wanted
			int thickness = d.width;
			for (int i = 0; i < thickness; i++) {
				if ((c = getColorAt(i)) != null)
					g.setColor(c);
				if ((c = getShading(i, g.getColor())) != null)
					g.setColor(c);
				// Leading shift moves the top end down and trailing shift moves the bottom end up.
				// Height 100 with both 3 draws y = 3..96.
				g.drawLine(i, getLeadingShift(i), i, d.height - getTrailingShift(i) - 1);
			}
		}

		// Restore foreground
		g.setColor(defColor);
	}
	
	/**
	 * Main method for testing only. JFrame examples of drawings
	 */
	public static void main(String[] argv) {
		// Draws a 10-pixel grid before super.paint, so the bars appear on top of it.
		final JFrame f = new JFrame("Bar Test") {
			public void paint(Graphics g) {
				Dimension size = getSize();
				int cw = 10;
				int ch = 10;
				g.setColor(Color.cyan);
				for (int i = cw; i <= size.width; i+=cw) {
					g.drawLine(i, 0, i, size.height - 1);
				}
				for (int i = ch; i < size.height; i+=ch) {
					g.drawLine(0, i, size.width - 1, i);
				}
				super.paint(g);
			}
		};

		// A null layout makes each bar keep the bounds given by setBounds.
		f.getContentPane().setLayout(null);
	    f.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				// Wakes any thread waiting on the frame's monitor once the window is disposed.
				synchronized (f) {
					f.notify();
				}
			}
			public void windowClosing(WindowEvent evt) {
				f.dispose();
			}
	    });
	    f.setBounds(10,10,640,480);
		f.setBackground(Color.white);

		// Start tests: Horizontal bar
		Bar b = new Bar(Bar.HORIZONTAL);		
		b.setColors(new Color[] {
			Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.yellow
		});
		b.setLeadingShift(new int[] {
			0,
			1, 2, 3, 4
		});
		b.setTrailingShift(new int[] {
			0,
			1, 2, 3, 4
		});
		b.setStyle(Bar.DASHDOT);

		b.setBounds(50, 50, 100, 5);
		f.getContentPane().add(b);
	
		// Vertical bar
		b = new Bar(Bar.VERTICAL);
		b.setColors(new Color[] {
			Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.yellow
		});
		b.setLeadingShift(new int[] {
			0,
			1, 2, 3, 4
		});
		b.setTrailingShift(new int[] {
			0,
			1, 2, 3, 4
		});
		b.setStyle(Bar.DASHDOT);
		b.setBounds(70, 70, 5, 100);
		f.getContentPane().add(b);

		b = new Bar(Bar.VERTICAL);
		b.setColors(new Color[] {
			new Color(0, 127, 0)
		});
		b.setLeadingShift(new int[] {
			0,
			1, 2, 3, 4
		});
		b.setTrailingShift(new int[] {
			0,
			1, 2, 3, 4
		});
		// With one dark green color, the five lines become blackout, darker, unchanged, brighter
		// and white.
		b.setShading(new int[] {
			-2, -1,
			0, 1, 2
		});
		b.setStyle(Bar.DASHDOT);
		b.setBounds(90, 90, 5, 100);
		f.getContentPane().add(b);

		f.setVisible(true);
	}
}
