/*
 * Models a frame control for a character-terminal GUI: a bordered box, a vertical or horizontal
 * line, or keisen ruling, with an inner Component subclass as its on-screen widget. setStyle
 * decodes a bit-flag word into the style, border width, 3D look and other fields. setTitle,
 * setTitlePosition and setStyle then ask the widget to repaint, once initialize has created it.
 * For the four character styles, sizes given in cells become pixels through the parent window's
 * cell size. The widget converts them back to cells to draw a box on the display window and mark
 * that area for repaint; other styles fall back to plain Component visibility.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.event.AWTEvent;
import charva.awt.event.KeyListener;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Font;
import java.awt.Rectangle;

public class RemoteFrame extends RemoteBaseGUIControl {
	
	/**
	 * Character-terminal styles. Exactly these four values switch drawing, sizing and
	 * isOnCharTerminal to cell-based behaviour.
	 */
	public static final int STYLE_VERTICAL            =   9; 
	public static final int STYLE_HORIZONTAL          =  10;
	public static final int STYLE_BOX                 =  11;
	public static final int STYLE_KEISEN              =  12;
	
	/**
	 * Values stored in style3D by setStyle; a cleared 3D bit restores STYLE_3D_NORMAL.
	 */
	public static final int STYLE_3D_NORMAL   = 0;
	public static final int STYLE_3D_RAISED   = 4;
	public static final int STYLE_3D_LOWERED  = 5;
	public static final int STYLE_3D_ENGRAVED = 6;
	public static final int STYLE_3D_RIMMED   = 7;
	
	/**
	 * Title placements passed through to the box drawing; TITLE_FULL_CENTER also makes
	 * setTitlePosition set fullHeight.
	 */
	public static final int TITLE_TOP_LEFT = 1;
	public static final int TITLE_TOP_CENTER = 2;
	public static final int TITLE_TOP_RIGHT = 3;
	public static final int TITLE_BOTTOM_LEFT = 4;
	public static final int TITLE_BOTTOM_CENTER = 5;
	public static final int TITLE_BOTTOM_RIGHT = 6;
	public static final int TITLE_FULL_CENTER = 7;

	private int style;
	private int keisenAttr;         // color for keisen
	private int keisenCmd;          // keisen cmd
	private int styleWidth;
	private int style3D;
	private boolean fullHeight;
	private boolean alternate;
	private String title;
	private int titlePosition;
	
	// colori frame
	private Color highColor = Color.white, // highColor
	              fillColor = null,        // fillColor
	              fillColor2 = null;       // GRADIENT-COLOR-2

	private ColorCmp highColorCmp;
	private ColorCmp fillColorCmp;
	private ColorCmp fillColor2Cmp;

	private int highColorIdx = -1; // index of highColor
	private int fillColorIdx = -1; // index of fillColor
	private int fillColor2Idx = -1; // index of GRADIENT-COLOR-2

	private int fillPercent = 100; // GRADIENT-PERCENT
	
	
	// La classe derivata dal componente grafico
	class BorderedFrameGUI extends Component implements PicobolWidget {

		/**
		 * Starts false, so the first non-character setVisible call always repaints; after that,
		 * only a hidden-to-shown change does.
		 */
		private boolean firstTime;
		private boolean activated;
		private boolean selfAct;
		/**
		 * Pixel size, stored only by setSize(int,int); getSize reports these values instead of the
		 * base component's.
		 */
		private int width, height; // cashing delle dimensioni
		
		public void setActiveAccept(boolean activated) {
			this.activated = activated;
		}
		public void asyncProcessEvent(AWTEvent e) {}
		public boolean getActiveAccept() {
			return this.activated;
		}

		public void setSelfAct(boolean selfAct) {
			this.selfAct = selfAct;
		}

		public boolean getSelfAct() {
			return this.selfAct;
		}

		/**
		 * For character styles only showing draws anything: hiding does nothing, and the base
		 * component's visibility is left unchanged. Pixels become cells by integer division, for
		 * example x=24 with 8-pixel cells gives column 3. Missing colours default to white on
		 * black.
		 */
		public void setVisible(boolean b) {
			boolean isVisible = isVisible();
			if (style == STYLE_VERTICAL   ||
				style == STYLE_HORIZONTAL ||
				style == STYLE_KEISEN     ||
				style == STYLE_BOX) {
				if (b) {
					RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;

					java.awt.Color fg = getColorForeground();
					java.awt.Color bg = getColorBackground();

					java.awt.Color fgchar = (fg != null) ? fg : java.awt.Color.white;
					java.awt.Color bgchar = (bg != null) ? bg : java.awt.Color.black;

					Dimension s = getSize();
					Point p = getLocation();

					int cellw = parentWindow.getCellWidth();
					int cellh = parentWindow.getCellHeight();

					int x = p.x/cellw;
					int y = p.y/cellh;
					int w = s.width/cellw;
					int h = s.height/cellh;

					// Keisen frames draw no box, but their rectangle is still marked for repaint
					// below.
					if (style != STYLE_KEISEN) {
						// Row comes before column here, and the final flag is true only for
						// STYLE_VERTICAL; the title goes in a two-slot array whose second slot is
						// null with position -1.
						rdw.mainWindow.box( 
										   y, x, w, h, 
										   fgchar, 0, bgchar,
										   new String[]{title, null},
										   new int[]{titlePosition, -1},
										   style == STYLE_VERTICAL);
					}
					rdw.setDoRepaint(new java.awt.Rectangle(x, y, w, h));
				}
			} else {
				super.setVisible(b);
				if (!firstTime || (b != isVisible && b == true)) {
					firstTime = true;
					repaint();
				}
			}
		}

		/**
		 * Only character styles schedule work, by marking the frame's cell rectangle on the
		 * display window; other styles do nothing here.
		 */
		public void repaint() {
			if (style == STYLE_VERTICAL   ||
				style == STYLE_HORIZONTAL ||
				style == STYLE_KEISEN     ||
				style == STYLE_BOX) {
				RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
				
				Point p = getLocation();
				int cellw = parentWindow.getCellWidth();
				int cellh = parentWindow.getCellHeight();
				
				int x = p.x/cellw;
				int y = p.y/cellh;
				Dimension s = getSize();
				int w = s.width/cellw;
				int h = s.height/cellh;
				rdw.setDoRepaint(new Rectangle(x, y, w, h));
			}
		}

		public void debug(int level) {}

		public Dimension minimumSize() {
			return getSize();
		}

		/**
		 * Builds a new Dimension from the cached fields on each call, so callers cannot alter the
		 * stored size through the returned object.
		 */
		public Dimension getSize() {
			return new Dimension(width, height); 
		}
		
		/**
		 * Reports 0 whatever the cached height is; getSize holds the stored dimensions.
		 */
		public int getHeight() {
			return 0;
		}

		public int getWidth() {
			return 0;
		}

		public void draw() {}
		
		public void setFont(Font font){
		
		}
		
		public void setLocation(java.awt.Point location){
			
			
		}
		/**
		 * Only the int overload stores a size; this Dimension overload ignores its argument.
		 */
		public void setSize(Dimension size){}
		public void setSize(int w, int h) {
			width = w;
			height = h;
		}
	}

	public RemoteFrame(GuiFactoryImpl _gf) {
		super(_gf);
	}

	/**
	 * Returns early when the widget already exists, so repeated calls keep the same component.
	 * Base initialization runs after setComponent, and then the cached size is filled from the
	 * base control's width and height before the first repaint request.
	 */
	public void initialize() {
		if (guiComponent != null) return;

		BorderedFrameGUI c = new BorderedFrameGUI();
		setComponent(c);
		super.intInitialize();
		((BorderedFrameGUI)getComponent()).setSize(width, height);

		// Operazioni di inizializzazione per il componente grafico
		((BorderedFrameGUI)getComponent()).repaint();
	}
	/**
	 * Character styles read the value as a count of cells, so 3 rows with 16-pixel cells gives 48;
	 * other styles take it as pixels and truncate the fraction.
	 */
	public int getGUIControlHeight(float height) {
		int result = 0;
		if (style == STYLE_BOX        ||
			   style == STYLE_KEISEN     ||
			   style == STYLE_VERTICAL   ||
			   style == STYLE_HORIZONTAL) {
			result =(int)(height * parentWindow.getCellHeight());
		}
		else {
			result =(int)height;
		}
		return result;
	}
	/**
	 * Same rule for columns: 2.5 columns with 8-pixel cells gives (int)20.0 = 20 pixels.
	 */
	public int getGUIControlWidth(float width) {
		int result = 0;
		if (style == STYLE_BOX        ||
			   style == STYLE_KEISEN     ||
			   style == STYLE_VERTICAL   ||
			   style == STYLE_HORIZONTAL) {
			result =(int)(width * parentWindow.getCellWidth());
		}
		else {
			result =(int)width;
		}
		return result;
	}
	/**
	 * A vertical line defaults to 1 column wide; every other style defaults to 12.
	 */
	public float getDefaultWidth()  {
		float result = 12;
		if (style == STYLE_VERTICAL) result = 1;
		return result;
	}
	/**
	 * A horizontal line defaults to 1 row tall; every other style defaults to 5.
	 */
	public float getDefaultHeight() {
		float result = 5;
		if (style == STYLE_HORIZONTAL) result = 1;
		return result;
	}
	public String getValue(){
		return title;
	}

	public void setTitle(String newTitle){
		this.title = newTitle;
		if (guiComponent != null){
			((BorderedFrameGUI)getComponent()).repaint();
		}
	}
		
	public void setTitlePosition(int position){
		this.titlePosition = position;
		if (position == TITLE_FULL_CENTER){
			this.fullHeight = true;
		}
		if (guiComponent != null){
			((BorderedFrameGUI)getComponent()).repaint();
		}
	}

	/**
	 * Each set bit updates one field. With setStyle false, most bits reset their field: width to
	 * 0, the 3D look to normal, and alternate and full height to false. The line and box bits 256,
	 * 512 and 1024, and keisen 2048, set the style either way. Later bits win: flags 1|2 with
	 * setStyle true leave style3D lowered, and 256|1024 leaves STYLE_BOX.
	 */
	public void setStyle(int flags, boolean setStyle) {
		boolean repaint = false;
		// Keisen reuses the low 8 bits as a colour and bits 16-19 as a command, then clears them
		// so they are not read as border or 3D bits below. For example, 0x10803 stores attribute 3
		// and command 0x10000 and leaves only 0x800.
		if ((flags & 2048) == 2048) { // KEISEN
			style = STYLE_KEISEN;
			keisenAttr = flags & 0xFF;      // get foreground color from low bits
			keisenCmd = flags & 0xF0000;    // ottengo il comando dai bit alti
			flags &= ~0xF00FF;              // cancello le attribuiti
			repaint = true;
		}
		if ((flags & 16) == 16) { // border width 1
			if (setStyle) {
				styleWidth = 1;
			} else {
				styleWidth = 0;
			}
			repaint = true;			
		}
		if ((flags & 32) == 32) { // border width 2
			if (setStyle) {
				styleWidth = 2;
			} else {
				styleWidth = 0;
			}
			repaint = true;			
		}
		if ((flags & 64) == 64) { // ALTERNATE
			alternate = setStyle;
			repaint = true;
		}
		if ((flags & 1) == 1) { // RAISED
			if (setStyle) {
				style3D = STYLE_3D_RAISED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}

		if ((flags & 2) == 2) { // LOWERED
			if (setStyle) {
				style3D = STYLE_3D_LOWERED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((flags & 4) == 4) { // ENGR
			if (setStyle) {
				style3D = STYLE_3D_ENGRAVED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((flags & 8) == 8) { // RIMMED
			if (setStyle) {
				style3D = STYLE_3D_RIMMED;
			} else {
				style3D = STYLE_3D_NORMAL;
			}
			repaint = true;
		}
		if ((flags & 128) == 128) { // FULL-HEIGHT
			fullHeight = setStyle;
			repaint = true;
		}
		if ((flags & 256) == 256) { // VERTICAL
			style = STYLE_VERTICAL;
			repaint = true;
		}
		if ((flags & 512) == 512) { // HORIZONTAL
			style = STYLE_HORIZONTAL;
			repaint = true;
		}
		if ((flags & 1024) == 1024) { // BOX
			style = STYLE_BOX;
			repaint = true;
		}
		// One repaint after all bits are handled, and only once the widget exists.
		if (repaint) {
			// Esplicita richiesta repaint
			if (guiComponent != null){
				((BorderedFrameGUI)getComponent()).repaint();
			}
		}
	}

	public String setProp(java.lang.Integer key, java.lang.String prop, int index) {
		return "";
	}

	public String getProp(int key) {
		return "";
	}

	public boolean isInputField() { return false; }

	public boolean isSelfAct() { return false; }
	
	public void displayProp() {}
	
	public String getTitle() {
		return title;
	}

	protected void intFocusGained(boolean focusGained) {}

	public void setBorder(boolean b) {}

	public void setElementAt(int[] idxs) {}
	
	public void setImage(int rdW, int rdH, int style, int trueColor) {}
	
	public void setRowsCols(float rows, float cols) {}
	
	public void setRows(float rows) {}
	
	public void setCols(float cols) {}
	
	/**
	 * A positive explicit size wins; otherwise the base class works out the default.
	 */
	protected float paramgetDefaultWidth(ParamElementSize pes, int origValue) {
		if (pes.sizes > 0) return pes.sizes;
		else return super.paramgetDefaultWidth(pes, origValue);
	} 

	public boolean hasFillColor() { return fillColor != null; }

	/**
	 * The title is stored either way, but the value comes back only once the widget exists; before
	 * that the result is null.
	 */
	public String setValue(String value) {
	    this.setTitle(value);
	    if (guiComponent != null)
		    return value;
	    return null;
	}

	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int oldPos, int newPos) {
	}

	public void handleResponse(int action, RemoteRecordAccept recordAccept) {
	}

	public String getType() {
		return "frame";
	}
	
	/**
	 * True for exactly the four character styles, the same set that the sizing and drawing code
	 * checks.
	 */
	public boolean isOnCharTerminal() { 
		if (style == STYLE_VERTICAL   ||
			style == STYLE_HORIZONTAL ||
			style == STYLE_BOX        ||
			style == STYLE_KEISEN) return true;
		return false;
	}

    public void addkeyListener(KeyListener kL) {
      
	}
}
