/*
 * Represents a frame control that either paints a bordered, optionally filled and titled rectangle
 * in its own Swing component or, for the vertical, horizontal, box and keisen styles, has the
 * display window's main window draw it in character cells. setStyle decodes a bit mask and setProp
 * decodes numeric property keys into the outer fields. The inner BorderedFrameGUI reads those
 * fields on every paint, so each setter asks for a repaint once the component exists. Changing the
 * background recomputes the default edge colours, and moving or resizing a placed frame asks the
 * display window to reorder its components.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * This class handles a frame.
 * 
 */
public class RemoteFrame extends RemoteBaseGUIControl {

	/**
	 * Swing component that paints from the outer control's fields; for the character-cell styles
	 * it paints nothing and does its drawing in setVisible instead.
	 */
	class BorderedFrameGUI extends JComponent implements PicobolWidget {
		private static final long serialVersionUID = 1L;

		/**
		 * Becomes true after the first setVisible call that reaches repaint; from then on, hiding
		 * the component or repeating the current visibility skips the repaint.
		 */
		private boolean firstTime;
		
		private boolean activated;
		private boolean selfAct;

		public void paintComponent(Graphics graphics) {
			// Painting is skipped until the control has a parent window and a font, because the
			// layout below depends on the font height.
			if (parentWindow == null || font == null) {
				return;
			}
			Graphics2D g = (Graphics2D) graphics;
			Color fg = getColorForeground();
			Color colorTitle = (fg != null) ? fg : Color.black;

			
			Dimension size  = getSize();
			// use high/low color if any
			Color hc = (highColor != null) ? highColor : defaultHighColor;
			Color lc = (lowColor != null) ? lowColor : defaultLowColor;

			if (style == STYLE_VERTICAL ||
			    style == STYLE_HORIZONTAL ||
			    style == STYLE_BOX ||
			    style == STYLE_KEISEN) {
				// managed by the display window
				return;
			}
			
			// wdthF is the left x, always 0, and hghtF is the border's width in pixels. When
			// fullHeight is false, the border starts half a font height down so a top title sits
			// across the top line. For example, a font height of 16 gives a yAdjust of 9.
			int hft = font.getHeight();
			int wdthF = 0;
			int hghtF = size.width - wdthF - 1;
			int yAdjust = fullHeight ? 1 : (1 + (hft / 2));
			int yFil = 0;
			int hghtFil = 0;
			// Bottom titles push the border's bottom up by yAdjust; other positions push its top
			// down. With a height of 100, a font height of 16 and no full height, a top title
			// gives yFil 8 and hghtFil 90, and a bottom title gives yFil 1 and hghtFil 90.
			switch (titlePosition) {
			case TITLE_BOTTOM_CENTER:
			case TITLE_BOTTOM_LEFT:
			case TITLE_BOTTOM_RIGHT:
				yFil = 1;
				hghtFil = (size.height - yFil) - yAdjust;
				break;
			default:
				yFil = yAdjust - 1;
				hghtFil = (size.height - yFil) - 2;
				break;
			}				
			
			Rectangle fil = null;
			Rectangle fil2 = null;
			// At 100 percent or more, the whole area gets fillColor; at 0 or less, it all gets
			// fillColor2. In between, the longer axis is split. When the area is taller than wide,
			// fillColor takes the bottom part: a height of 90 at 30 percent gives hghtFil1 63, so
			// fillColor covers the lowest 27 px and fillColor2 covers the 63 px above. Otherwise
			// fillColor covers the left share, for example 50 px of 200 at 25 percent.
			if (fillPercent < 100) {
				if (fillPercent <= 0) {
					fil2 = new Rectangle(wdthF, yFil, hghtF, hghtFil);
				}
				else {
					if (hghtFil > hghtF) { // vertically
						int hghtFil1 = (hghtFil * (100 - fillPercent)) / 100;
						fil = new Rectangle(wdthF, yFil + hghtFil1, hghtF, hghtFil - hghtFil1);
						fil2 = new Rectangle(wdthF, yFil, hghtF, hghtFil1);
					}
					else { // horizontally
						int wdthF1 = (hghtF * fillPercent) / 100;
						fil = new Rectangle(wdthF, yFil, wdthF1, hghtFil);
						fil2 = new Rectangle(wdthF + wdthF1, yFil, hghtF - wdthF1, hghtFil);
					}
				}
			}
			else {
				fil = new Rectangle(wdthF, yFil, hghtF, hghtFil);
			}
			// A region whose colour is null is not painted, so the component background shows
			// through.
			if (fillColor != null && fil != null) {
				g.setColor(fillColor);
				g.fill(fil);
			}
			if (fillColor2 != null && fil2 != null) {
				g.setColor(fillColor2);
				g.fill(fil2);
			}

			// For a transparent title, the text is drawn first so its rectangle r is known; the
			// border lines below then leave a gap around it. Otherwise r stays null and the title
			// is drawn last over its own background box.
			Rectangle r = (titleTransparent) ? drawTitle(g, size, hft, yFil, colorTitle) : null;

			// Rings run from i = 0 outward-in up to styleWidth, so styleWidth + 1 rings are drawn.
			// Raised uses the low colour on the bottom and right edges and the high colour on the
			// top and left; lowered swaps them. With alternate set, only the outermost and
			// innermost rings are drawn, for example rings 0 and 2 when styleWidth is 2.
			switch (style3D) {
			case STYLE_3D_RAISED: {				
				for (int i = 0; i <= styleWidth; ++i) {
					if (alternate && i != 0 && i != styleWidth) {	
						continue;
					}
					g.setColor(lc); // low color
					drawLine(g, r, wdthF + i, yFil + hghtFil - i, wdthF + hghtF - i, yFil + hghtFil - i);
					drawLine(g, r, wdthF + hghtF - i, yFil + i, wdthF + hghtF - i, yFil + hghtFil - i );
					g.setColor(hc); // high color
					drawLine(g, r, wdthF + i, yFil + i, wdthF + hghtF - i, yFil + i);
					drawLine(g, r, wdthF + i, yFil + i, wdthF + i, yFil + hghtFil - i);				
				}
				break;
			}
			case STYLE_3D_LOWERED: {
				for (int i = 0; i <= styleWidth; ++i) {
					if (alternate && i != 0 && i != styleWidth) {	
						continue;
					}
					g.setColor(hc);
					drawLine(g, r, wdthF + i, yFil + hghtFil - i, wdthF + hghtF - i, yFil + hghtFil - i);
					drawLine(g, r, wdthF + hghtF - i, yFil + i, wdthF + hghtF - i, yFil + hghtFil - i);
					g.setColor(lc); // low color
					drawLine(g, r, wdthF + i, yFil + i, wdthF + hghtF - i, yFil + i);
					drawLine(g, r, wdthF + i, yFil + i, wdthF + i, yFil + hghtFil - i);
				}
				break;
			}
			// Engraved draws an outer ring at 0 with dark top and left edges, then an inner ring
			// at styleWidth + 1 with the colours reversed. With alternate set, the rings in
			// between are filled in with rectangles in the title colour.
			case STYLE_3D_ENGRAVED: {
				int i = 0;
				g.setColor(lc);
				drawLine(g, r, wdthF + i, yFil + i, wdthF + hghtF - i, yFil + i);
				drawLine(g, r, wdthF + i, yFil + i, wdthF + i, yFil + hghtFil - i);
				g.setColor(hc);
				drawLine(g, r, wdthF + i, yFil + hghtFil - i, wdthF + hghtF - i, yFil + hghtFil - i);
				drawLine(g, r, wdthF + hghtF - i, yFil + i, wdthF + hghtF - i, yFil + hghtFil - i);

				i = styleWidth + 1;
				g.setColor(lc);
				drawLine(g, r, wdthF + i, yFil + hghtFil - i, wdthF + hghtF - i, yFil + hghtFil - i);
				drawLine(g, r, wdthF + hghtF - i, yFil + i, wdthF + hghtF - i, yFil + hghtFil - i);
				g.setColor(hc);
				drawLine(g, r, wdthF + i, yFil + i, wdthF + hghtF - i, yFil + i);
				drawLine(g, r, wdthF + i, yFil + i, wdthF + i, yFil + hghtFil - i);
	
				if (alternate) {
					g.setColor(colorTitle);
					for (i = 1; i < styleWidth + 1; i++) {
						drawRect(g, r, wdthF + i, yFil + i, hghtF - (i << 1), hghtFil - (i << 1));
					}
				}
				break;
			}
			// Rimmed uses the same two rings as engraved but with the high and low colours swapped
			// on each.
			case STYLE_3D_RIMMED: {
				int i = 0;
				g.setColor(hc);
				drawLine(g, r, wdthF + i, yFil + i, wdthF + hghtF - i, yFil + i);
				drawLine(g, r, wdthF + i, yFil + i, wdthF + i, yFil + hghtFil - i);
				g.setColor(lc);
				drawLine(g, r, wdthF + i, yFil + hghtFil - i, wdthF + hghtF - i, yFil + hghtFil - i);
				drawLine(g, r, wdthF + hghtF - i, yFil + i, wdthF + hghtF - i, yFil + hghtFil - i);

				i = styleWidth + 1;
				g.setColor(hc);
				drawLine(g, r, wdthF + i, yFil + hghtFil - i, wdthF + hghtF - i, yFil + hghtFil - i);
				drawLine(g, r, wdthF + hghtF - i, yFil + i, wdthF + hghtF - i, yFil + hghtFil - i);
				g.setColor(lc);
				drawLine(g, r, wdthF + i, yFil + i, wdthF + hghtF - i, yFil + i);
				drawLine(g, r, wdthF + i, yFil + i, wdthF + i, yFil + hghtFil - i);
	
				if (alternate) {
					g.setColor(colorTitle);
					for (i = 1; i < styleWidth + 1; i++) {
						drawRect(g, r, wdthF + i, yFil + i, hghtF - (i << 1), hghtFil - (i << 1));
					}
				}
				break;
			}
			// The normal style draws plain rectangles in the title colour, one per ring, following
			// the same alternate rule as raised and lowered.
			default: {
				g.setColor(colorTitle); // text foreground
				for (int i = 0; i <= styleWidth; i++) {
					if (alternate && i != 0 && i != styleWidth) {	
						continue;
					}
					drawRect(g, r, wdthF + i, yFil + i, hghtF - (i << 1), hghtFil - (i << 1));
				}
				break;
			}
			}

			if (!titleTransparent) {
				drawTitle(g, size, hft, yFil, colorTitle);
			}
		}

		/**
		 * Draws the title padded with one space on each side at the position chosen by
		 * titlePosition, and underlines one character when idx is non-negative. Returns the text's
		 * bounding box, or null when there is no title, in which case nothing is drawn.
		 */
		private Rectangle drawTitle(Graphics g, Dimension size, int hft, int yFil, Color colorTitle) {
			Rectangle r = null;
			if (title!=null && title.length()>0){ 
				String txt;
				int x;
				int y;
				int w;
				int adjX = 10;
				Graphics2D g2 = (Graphics2D) g;
				// The desktop font rendering hints are applied unless getFontHandlingProp returns
				// 3.
				if (AbstractGuiFactoryImpl.getFontHandlingProp() != 3) {
					Toolkit tk = Toolkit.getDefaultToolkit();
					@SuppressWarnings("unchecked")
					Map<RenderingHints.Key,Object> map = (Map<RenderingHints.Key, Object>) tk.getDesktopProperty("awt.font.desktophints");
					if (map != null) {
						g2.addRenderingHints(map);
					}
				}
				StringBuffer sb = new StringBuffer(title.trim());
				int idx = ScreenUtility.getMnemonicIdx(sb);
				txt = " " + sb + " ";
				// The leading pad space shifts every character right by one, so the underline
				// index moves with it.
				if (idx >= 0) {
					idx++;  // left/right space
				}
				// The box width comes from the control's own font, while the underline below is
				// measured with the Graphics font metrics.
				w = font.computeScreenWidth(txt) + 1;
				FontMetrics fm = g.getFontMetrics();
				int descent = fm.getMaxDescent();
				// Left and right positions are inset by adjX pixels. Top baselines sit at the font
				// height minus its descent, and bottom baselines at the component height minus the
				// maximum descent. As an example of centring, a width of 200 and a w of 60 give x
				// = 100 - 30 - 1 = 69.
				switch (titlePosition) {
				case TITLE_TOP_LEFT:
					x = adjX - 1;
					y = hft - font.getDescent();
					break;
				case TITLE_TOP_CENTER:
					x = (size.width / 2) - (w / 2) - 1;
					y = hft - font.getDescent();
					break;
				case TITLE_TOP_RIGHT:
					x = size.width - w - adjX - 1;
					y = hft - font.getDescent();
					break;
				case TITLE_BOTTOM_LEFT:
					x = adjX - 1;
					y = size.height - descent;
					break;
				case TITLE_BOTTOM_CENTER:
					x = (size.width / 2) - (w / 2) - 1;
					y = (size.height - descent);
					break;
				case TITLE_BOTTOM_RIGHT:
					x = size.width - w - adjX - 1;
					y = size.height - descent;
					break;
				case TITLE_FULL_CENTER:
					x = (size.width / 2) - (w / 2) - 1;
					y = ((yFil + height) / 2) + hft / 2 - 2;
					break;
				default:
					x = adjX - 1;
					y = hft - font.getDescent();
					break;
				}
				r = new Rectangle(x, y-hft+descent, w, hft);
				// The background box hides the border lines behind the text; full-centre and
				// transparent titles get no box.
				if (titlePosition != TITLE_FULL_CENTER &&
					!titleTransparent) {
					g.setColor(getBackground());
					g.fillRect(x, y-hft+descent, w, hft);
				}
				g.setColor(colorTitle);
				g.drawString(txt, x, y);
				if (idx >= 0) {
					// The underline runs 2 px below the baseline, from the start of the character
					// at idx across that character's width.
					int ux = x + fm.stringWidth(txt.substring(0, idx));
					g.drawLine(ux, y+2, ux + fm.charWidth(txt.charAt(idx)), y+2);
				}
			}
			return r;
		}

		/**
		 * When r is given, the four edges go through drawLine so each one can be split around r.
		 * The edges span x to x+w-1 and y to y+h-1, and the vertical edges leave out the corner
		 * pixels that the horizontal edges already drew.
		 */
		private void drawRect(Graphics g, Rectangle r, int x, int y, int w, int h) {
			if (r != null) {
				drawLine(g, r, x, y, x + w - 1, y);
				drawLine(g, r, x, y + h - 1, x + w - 1, y + h - 1 );
				drawLine(g, r, x, y + 1, x, y + h - 2);
				drawLine(g, r, x + w - 1, y + 1, x + w - 1, y + h - 2 );
			}
			else {
				g.drawRect(x, y, w, h);
			}
		}

		/**
		 * The line, which is horizontal or vertical with its endpoints in ascending order as every
		 * caller here passes them, is turned into a 1-pixel-thick rectangle and intersected with
		 * r. With no overlap, the whole line is drawn. Otherwise only the parts before and after
		 * the overlap are drawn: a line from x 0 to 199 crossing an r from x 9 of width 60 draws 0
		 * to 8 and 69 to 199.
		 */
		private void drawLine(Graphics g, Rectangle r, int x1, int y1, int x2, int y2) {
			Rectangle i = (r != null) ? r.intersection(new Rectangle(x1, y1, x2 - x1 + 1, y2 - y1 + 1)) : null;
			if (i == null || i.isEmpty()) {
				g.drawLine(x1, y1, x2, y2);
			}
			else if ( x1 == x2 ) {
				g.drawLine( x1, y1, x2, i.y - 1 );
				g.drawLine( x1, i.y + i.height, x2, y2 );
			} else {
				g.drawLine(x1, y1, i.x - 1, y2 );
				g.drawLine(i.x + i.width, y1, x2, y2 );
			}
		}

		public void setActiveAccept(boolean b) {
			activated = b;
		}

		public void asyncProcessEvent(AWTEvent event) { 
		}

		public boolean getActiveAccept() {
			return activated;
		}

		public void setSelfAct(boolean b) {
			selfAct = b;
		}

		public boolean getSelfAct() {
			return selfAct;
		}

		/**
		 * The character-cell styles never reach super.setVisible. Showing the frame converts its
		 * pixel location and size to cells by integer division and has mainWindow draw it. For
		 * example, 8x16 cells with a location of (80,32) and a size of (160,48) give x 10, y 2, w
		 * 20 and h 3. Hiding the frame does nothing here.
		 */
		public void setVisible(boolean b) {
			boolean isVisible = isVisible();
			if (style == STYLE_VERTICAL ||
			    style == STYLE_HORIZONTAL ||
			    style == STYLE_BOX ||
			    style == STYLE_KEISEN) {
				if (b) {
					RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
					Color fg = getColorForeground();
					Color bg = getColorBackground();
					// Without colours of their own, the cells default to a white foreground on a
					// black background.
					Color fgchar = (fg!=null) ? fg: Color.white;
					Color bgchar = (bg!=null) ? bg: Color.black;
					Dimension s = getSize();
					Point p = getLocation();
					int cellw = parentWindow.getCellWidth();
					int cellh = parentWindow.getCellHeight();
					int x = p.x/cellw;
					int y = p.y/cellh;
					int w = s.width/cellw;
					int h = s.height/cellh;
					if (style == STYLE_KEISEN) {
						rdw.mainWindow.keisen(keisenCmd, x, y, w, h, keisenAttr);
					}
					else {
						// Both titles and their positions go to box, and the final flag tells it
						// whether the frame is the vertical style.
						rdw.mainWindow.box(x, y, w, h, fgchar, 0, bgchar, new String[]{title, title2}, new int[]{titlePosition, titlePosition2}, style == STYLE_VERTICAL);
					}
					rdw.setDoRepaint(new Rectangle(x, y, w, h));
				}
				return;
			}
			super.setVisible(b);
			// The first call always repaints.
			if (firstTime &&
				(b == isVisible || !b)) {
				return;
			}
			firstTime = true;
			repaint();
		}
	}

	/**
	 * These are the values of style; 0 means the frame is painted by BorderedFrameGUI.
	 */
	final public static int STYLE_VERTICAL   = 9;
	final public static int STYLE_HORIZONTAL = 10;
	final public static int STYLE_BOX        = 11;
	final public static int STYLE_KEISEN     = 12;

	/**
	 * These are the values held in style3D; paintComponent treats any value not listed in its
	 * cases like STYLE_3D_NORMAL.
	 */
	final public static int STYLE_3D_NORMAL  = 0;
	final public static int STYLE_3D_RAISED  = 4;
	final public static int STYLE_3D_LOWERED = 5;
	final public static int STYLE_3D_ENGRAVED= 6;
	final public static int STYLE_3D_RIMMED  = 7;

	/**
	 * These are the values of titlePosition; any other value, including the initial 0, is laid out
	 * like TITLE_TOP_LEFT.
	 */
	final public static int TITLE_TOP_LEFT 	= 1;
	final public static int TITLE_TOP_CENTER	= 2;
	final public static int TITLE_TOP_RIGHT 	= 3;
	final public static int TITLE_BOTTOM_LEFT 	= 4;
	final public static int TITLE_BOTTOM_CENTER	= 5;
	final public static int TITLE_BOTTOM_RIGHT 	= 6;
	final public static int TITLE_FULL_CENTER 	= 7;

	/**
	 * These maps give the default edge colours for a background colour: a brighter variant for the
	 * high edge and a darker one for the low edge. Lookup needs an exact Color match. A background
	 * of (0,0,128) gets a high colour of (0,0,255), but it is not a key in the low map, so its low
	 * colour falls back to gray.
	 */
	private static final HashMap defaultHighColors = new HashMap();
	private static final HashMap defaultLowColors = new HashMap();
	static {
		defaultHighColors.put(new Color(0, 0, 0), new Color(128, 128, 128));
		defaultHighColors.put(new Color(0, 0, 128), new Color(0, 0, 255));
		defaultHighColors.put(new Color(0, 128, 0), new Color(0, 255, 0));
		defaultHighColors.put(new Color(0, 128, 128), new Color(0, 255, 255));
		defaultHighColors.put(new Color(128, 0, 0), new Color(255, 0, 0));
		defaultHighColors.put(new Color(128, 0, 128), new Color(255, 0, 255));
		defaultHighColors.put(new Color(128, 128, 0), new Color(255, 255, 0));
		defaultHighColors.put(new Color(192, 192, 192), new Color(255, 255, 255));
		
		defaultLowColors.put(new Color(128, 128, 128), new Color(0, 0, 0));
		defaultLowColors.put(new Color(0, 0, 255), new Color(0, 0, 128));
		defaultLowColors.put(new Color(0, 255, 0), new Color(0, 128, 0));
		defaultLowColors.put(new Color(0, 255, 255), new Color(0, 128, 128));
		defaultLowColors.put(new Color(255, 0, 0), new Color(128, 0, 0));
		defaultLowColors.put(new Color(255, 0, 255), new Color(128, 0, 128));
		defaultLowColors.put(new Color(255, 255, 0), new Color(128, 128, 0));
		defaultLowColors.put(new Color(255, 255, 255), new Color(192, 192, 192));
	}

	private int style;
	
	private boolean titleTransparent;
	
	private int keisenAttr;
	private int keisenCmd;

	/**
	 * Holds 0, 1 or 2 as set by setStyle; the rings drawn number one more than this value.
	 */
	private int styleWidth;
	private int style3D;
	private boolean fullHeight;
	private boolean alternate;

	private String title;
	private int titlePosition;

	private String title2;
	/**
	 * Holds -1 until setTitlePosition2 is called; it is only passed to box.
	 */
	private int titlePosition2 = -1;

	/**
	 * Replaced by setDefaultHighLowColor whenever the background is set; an explicit highColor or
	 * lowColor takes precedence in paint.
	 */
	private Color defaultHighColor = Color.white;
	private Color highColor;
	private ColorCmp highColorCmp;
	/**
	 * An index of -1 means the colour was given as RGB or never set, so getProp reports the
	 * ColorCmp foreground instead.
	 */
	private int highColorIdx = -1;

	private Color defaultLowColor = Color.gray;
	private Color lowColor;
	private ColorCmp lowColorCmp;
	private int lowColorIdx = -1;

	private Color fillColor = null;
	private ColorCmp fillColorCmp;
	private int fillColorIdx = -1;

	private  Color fillColor2 = null;	
	private ColorCmp fillColor2Cmp;
	private int fillColor2Idx = -1;

	private int fillPercent = 100;

	public RemoteFrame(GuiFactoryImpl gf) {
		super(gf);
	}

	/**
	 * Calling this again does nothing; the component must exist before intInitialize runs.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		setComponent(new BorderedFrameGUI());
		super.intInitialize();
		((BorderedFrameGUI) getComponent()).repaint();
	}

	/**
	 * Answer the element's height as pixels
	 */
	public int getGUIControlHeight(float height) {
		// The unit is the font height for painted frames and the cell height for the
		// character-cell styles. For example, a font height of 16 with a height of 2.5 gives 40
		// px.
		int Return = 0;
		if (style != STYLE_BOX &&
		    style != STYLE_VERTICAL &&
		    style != STYLE_HORIZONTAL &&
		    style != STYLE_KEISEN) {
			Return = (int) (font.getHeight() * height);
		}else{
			Return = (int) (parentWindow.getCellHeight() * height);
		}
		return Return;
	}

	public int getGUIControlWidth(float width) {
		int Return = 0;
		if (style != STYLE_BOX &&
		    style != STYLE_VERTICAL &&
		    style != STYLE_HORIZONTAL &&
		    style != STYLE_KEISEN) {
			Return = (int) (font.getWidth() * width);
		}else{
			Return = (int) (parentWindow.getCellWidth() * width);
		}
		return Return;
	}
	
	/**
	 * Answer the element's default width
	 */
	public float getDefaultWidth() {
		// The result depends on style, so it reflects setStyle only if setStyle was called first.
		float Return = 12;
		if (style == STYLE_VERTICAL) {
			Return = 1;
		}
		return Return;
	}

	/**
	 * Answer the element's default height
	 */
	public float getDefaultHeight() {
		float Return = 5;
		if (style == STYLE_HORIZONTAL) {
			Return = 1;
		}
		return Return;
	}

	public String getValue() {
		return title;
	}

	public void setTitle(String text) {
		title = text;
		if (guiComponent != null) {
			((BorderedFrameGUI) getComponent()).repaint();
		}
	}

	/**
	 * A full-centre position turns fullHeight on, and nothing here turns it back off. This applies
	 * to both title positions.
	 */
	private final void updateTitlePosition(int position) {
		if (position == TITLE_FULL_CENTER) {
			fullHeight = true;
		}
		if (guiComponent != null) {
			((BorderedFrameGUI) getComponent()).repaint();
		}
	}

	public void setTitlePosition(int position) {
		titlePosition = position;
		updateTitlePosition(position);
	}

	public void setTitle2(String text) {
		title2 = text;
		// Re-setting the first title serves only to trigger its repaint.
		setTitle(title);
	}

	public void setTitlePosition2(int position) {
		titlePosition2 = position;
		updateTitlePosition(position);
	}

	/**
	 * 
	 * @param style    style
	 * @param set      on/off
	 */
	public void setStyle(int style, boolean set) {
		boolean repaint = false;
		if ((style & 0x800) == 0x800) {
			this.style = STYLE_KEISEN;
			this.keisenAttr = style & 0x000000FF;
			this.keisenCmd = style & 0x000F0000;
			// clear the keisen attribute and command bits
			// so they are not taken as other styles below (3D and so on)
			style &= ~0x000F00FF;
			repaint = true;
		}
		if ((style & 0x1000) == 0x1000) {
			this.titleTransparent = set;
			repaint = true;
		}
		if ((style & 0x10) == 0x10) {
			if (set) {
				this.styleWidth = 1;
			} else {
				this.styleWidth = 0;
			}
			repaint = true;
		}
		if ((style & 0x20) == 0x20) {
			if (set) {
				this.styleWidth = 2;
			} else {
				this.styleWidth = 0;
			}
			repaint = true;
		}
		if ((style & 0x40) == 0x40) {
			this.alternate = set;
			repaint = true;
		}
		if ((style & 1) == 1) {
			if (set) {
				this.style3D = STYLE_3D_RAISED;
			} else {
				this.style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((style & 2) == 2) {
			if (set) {
				this.style3D = STYLE_3D_LOWERED;
			} else {
				this.style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((style & 4) == 4) {
			if (set) {
				this.style3D = STYLE_3D_ENGRAVED;
			} else {
				this.style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((style & 8) == 8) {
			if (set) {
				this.style3D = STYLE_3D_RIMMED;
			} else {
				this.style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((style & 0x80) == 0x80) {
			this.fullHeight = set;
			repaint = true;
		}
		if ((style & 0x100) == 0x100) {
			this.style = STYLE_VERTICAL;
			repaint = true;
		}		
		if ((style & 0x200) == 0x200) {
			this.style = STYLE_HORIZONTAL;
			repaint = true;
		}		
		if ((style & 0x400) == 0x400) {
			this.style = STYLE_BOX;
			repaint = true;
		}		
		
		if ( repaint && guiComponent != null ) {
			((BorderedFrameGUI) getComponent()).repaint();
		}
	}

	/**
	 * An exact match in each map picks the default colour; otherwise it falls back to white for
	 * high and gray for low.
	 */
	private void setDefaultHighLowColor() {
		Color bkg = getColorBackground();
		Color c = (Color) defaultHighColors.get(bkg);
		defaultHighColor = (c != null) ? c : Color.white;
		c = (Color) defaultLowColors.get(bkg);
		defaultLowColor = (c != null) ? c : Color.gray;
	}

	public void setColorBackgroundIdx(int idx) {
		super.setColorBackgroundIdx(idx);
		setDefaultHighLowColor();
	}

	public void setColorBackground(int r, int g, int b) {
		super.setColorBackground(r, g, b);
		setDefaultHighLowColor();
	}

	@Override
	public String setProp(Integer key,String value, int canRepaint) {
		int v;
		boolean isrgb = false;
		try {
			v = (int) Float.parseFloat(value);
			String s;
			switch (key.intValue()) {
			case 116:  // high color index
			case 117:  // high color rgb
				isrgb = key.intValue() == 117;
				if (v < 0 || isrgb) {
					highColorCmp = new ColorCmp(true);
					highColorIdx = -1;
					highColorCmp.setForeRGB(v);
					highColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(highColorCmp.getForeground(), false));
				}
				else {
					highColorCmp = new ColorCmp(v);
					highColorIdx = v;	
					highColor = gf.getRemotePalette().getDefaultColor(highColorCmp.getForeground());
				}
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return "";

			case 138:  // low color index
			case 139:  // low color rgb
				isrgb = key.intValue() == 139;
				if (v < 0 || isrgb) {
					lowColorCmp = new ColorCmp(true);
					lowColorIdx = -1;
					lowColorCmp.setForeRGB(v);
					lowColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(lowColorCmp.getForeground(), false));
				}
				else {
					lowColorCmp = new ColorCmp(v);
					lowColorIdx = v;
					lowColor = gf.getRemotePalette().getDefaultColor(lowColorCmp.getForeground());
				}
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return "";
				
			case 92: // fill color index
			case 93: // fill color rgb
				isrgb = key.intValue() == 93;
				if (v < 0 || isrgb) {
					fillColorCmp = new ColorCmp(true);
					fillColorIdx = -1;
					fillColorCmp.setForeRGB(v);
					fillColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(fillColorCmp.getForeground(), false));
				}
				else {
					// Index 0 clears the fill, leaving that region unpainted; the high and low
					// colours have no such case.
					if (v == 0){
						fillColorCmp = null; 
						fillColorIdx = -1;
						fillColor = null;
					} else {
						fillColorCmp = new ColorCmp(v);
						fillColorIdx = v;
						fillColor = gf.getRemotePalette().getDefaultColor(fillColorCmp.getForeground());
					}
				}
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return "";
				
			case 90: // second fill color index
			case 91: // second fill color rgb
				isrgb = key.intValue() == 91;
				if (v < 0 || isrgb) {
					fillColor2Cmp = new ColorCmp(true);
					fillColor2Idx = -1;
					fillColor2Cmp.setForeRGB(v);
					fillColor2 = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(fillColor2Cmp.getForeground(), false));
				}
				else {
					if (v == 0){
						fillColor2Cmp = null; 
						fillColor2Idx = -1;
						fillColor2 = null;
					} else {
						fillColor2Cmp = new ColorCmp(v);
						fillColor2Idx = v;
						fillColor2 = gf.getRemotePalette().getDefaultColor(fillColor2Cmp.getForeground());
					}
				}
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return "";

			case 94: // fill percent
				// The value is not clamped; paint treats 100 or more as full and 0 or less as
				// empty.
				fillPercent = v;
				if (guiComponent != null) {
					guiComponent.repaint();
				}
				return "";
				
			case 240: // title position
				setTitlePosition(v);
				return "";
		
			case 284: // second title
				setTitle2(value);
				return "";
				
			case 285: // second title position
				setTitlePosition2(v);
				return "";
				
			default:
				s = super.setProp(key, value, canRepaint);
				break;
			}
			return s;
		}
		catch (NumberFormatException e) {
			switch (key.intValue()) {
			case 284:
				setTitle2(value);
				return "";
				
			default:
				return super.setProp(key, value, canRepaint);
			}
		}
	}

	/**
	 * Only the index keys are answered here, each with the palette index when one was given or
	 * else the RGB foreground. A colour that was never set gives an empty string.
	 */
	public String getProp(int key) {
		String Return = "";
		switch (key) {
		case 116: // high color
			if (highColorCmp != null) {
				if (highColorIdx >= 0) {
					Return = String.valueOf(highColorIdx);
				}
				else {
					Return = String.valueOf(highColorCmp.getForeground());
				}
			}
			break;

		case 138: // low color
			if (lowColorCmp != null) {
				if (lowColorIdx >= 0) {
					Return = String.valueOf(lowColorIdx);
				}
				else {
					Return = String.valueOf(lowColorCmp.getForeground());
				}
			}
			break;

		case 92: // fill color
			if (fillColorCmp != null) {
				if (fillColorIdx >= 0) {
					Return = String.valueOf(fillColorIdx);
				}
				else {
					Return = String.valueOf(fillColorCmp.getForeground());
				}
			}
			break;

		case 90: // second fill color
			if (fillColor2Cmp != null) {
				if (fillColor2Idx >= 0) {
					Return = String.valueOf(fillColor2Idx);
				}
				else {
					Return = String.valueOf(fillColor2Cmp.getForeground());
				}
			}
			break;
			
		default:
			Return = super.getProp(key);
			break;
		}
		return Return;
	}

	/**
	 * Does nothing
	 * 
	 */
	public void displayProp() {
	}

	/**
	 * Answer the title
	 * 
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Does nothing.
	 * 
	 */
	protected void intFocusGained(boolean frm_move) {
	}

	/**
	 * Does nothing (unsupported)
	 */
	public void setBorder(boolean flag) {
		return;
	}

	public boolean isInputField() {
		return false;
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setElementAt(int[] index) {
	}

	public void setImage(int user_data, int id_win, int id_ctrl, int height) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	public boolean hasFillColor() {
		return fillColor != null;
	}

	/**
	 * Returns v once the component exists, and null before initialize.
	 */
	public String setValue(String v) {
		setTitle(v);
		if (guiComponent != null) {
			return v;
		}
		return null;
	}

	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {
	}
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void setCols(float cols) {
	}

	public void setRows(float rows) {
	}

	protected float paramgetDefaultWidth(ParamElementSize args_to_control,
			int cols_to_align) {
		// A positive size overrides the inherited default width.
		if (args_to_control.sizes > 0) {
			return args_to_control.sizes;
		}
		return super.paramgetDefaultWidth(args_to_control, cols_to_align);			
	}

	public String getType() {
		return "frame";
	}
	
	public boolean isOnCharTerminal() {
		if (style == STYLE_BOX ||
		    style == STYLE_VERTICAL ||
		    style == STYLE_HORIZONTAL ||
		    style == STYLE_KEISEN) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Answer true
	 * 
	 */
	public boolean usedToRender() {
		return true;
	}
	
	/**
	 * Answer false
	 * 
	 */
	public boolean usedToEdit() {
		return false;
	}

 	/**
 	 * Reads the title as a whole number for the fill percent; text that is not an integer leaves
 	 * the percent unchanged.
 	 */
 	public void startCellRendering() {
 		// the title holds the fill percent
		try {
			fillPercent = Integer.parseInt(title.trim());
			if (guiComponent != null) {
				guiComponent.repaint();
			}
		}
		catch (NumberFormatException e) {
		}
 	}
 	
	/**
	 * The old coordinates are captured before super changes them. A reorder happens only when the
	 * frame moves from a non-origin position inside a MainPanel of a RemoteDisplayWindow, so the
	 * first placement from (0,0) never triggers one.
	 */
	public void setLocation(int xx, int yy, boolean setOnComp) { 
		int oldX = x;
		int oldY = y;
		super.setLocation(xx, yy, setOnComp);
		if ( guiComponent != null
			 && parentWindow instanceof RemoteDisplayWindow
			 && guiComponent.getParent() instanceof MainPanel )
		{
			if ( (oldX != 0 || oldY != 0) 
				 && (oldX != xx || oldY != yy) )
			{
				((RemoteDisplayWindow)parentWindow).
					reorderComponents(new String[] {"tab","bitmap"});
			}
		}
	}
	
	/**
	 * Follows the same rule as setLocation: a reorder happens only when a frame that already had a
	 * non-zero size changes size.
	 */
	public void setSize(int w, int h, boolean setOnComp) {
		int oldW = width;
		int oldH = height;
		super.setSize(w, h, setOnComp);
		if ( guiComponent != null
			 && guiComponent.getParent() instanceof MainPanel
			 && parentWindow instanceof RemoteDisplayWindow )
		{
			if ( (oldW != 0 || oldH != 0) 
				 && (oldW != w || oldH != h) )
			{
				((RemoteDisplayWindow)parentWindow).
					reorderComponents(new String[] {"tab","bitmap"});
			}
		}
	}
}
