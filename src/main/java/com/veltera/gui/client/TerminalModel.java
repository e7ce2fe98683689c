package com.veltera.gui.client;

import com.veltera.gui.Constants;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Terminal emulation to draw in client terminal window.</p>
 * This class keeps a matrix of characters and matrices
 * for background color, foreground attribute and keisen lines
 * of each character.
 * @see AbstractGuiFactoryImpl
 */

public 
class TerminalModel 
implements Constants,PropertyChangeListener 
{
	/**
	 * An attribute word keeps the foreground RGB in its low 24 bits and these flags in the top
	 * byte, which A_MASK selects. A_NORESET covers the same two bits as A_NOECHO | A_GRAPHIC.
	 */
	public final static int A_BOLD		= 0x01000000;
	public final static int A_UNDERLINE	= 0x02000000;
	public final static int A_REVERSE	= 0x04000000;
	public final static int A_BLINK		= 0x08000000;
	public final static int A_NOECHO	= 0x10000000;
	public final static int A_GRAPHIC	= 0x20000000;
	public final static int A_NORESET	= 0x30000000;
	public final static int A_MASK		= 0xFF000000;

	/* acs characters positions */  
	public final static char ACS_HLINE		= 3;
	/**
	 * Line pieces are bit sets as paintForeLine draws them: 1 is an arm to the left, 2 an arm to
	 * the right, 4 an arm down and 8 an arm up. Each composite is the OR of its arms, e.g.
	 * ACS_ULCORNER 6 = 2|4 and ACS_PLUS 15 = 3|12, so rawGLAdd can merge two crossing pieces with
	 * a plain OR.
	 */
	public final static char ACS_LHLINE		= 2;
	public final static char ACS_RHLINE		= 1;
	public final static char ACS_VLINE		= 12;
	public final static char ACS_TVLINE		= 4;
	public final static char ACS_BVLINE		= 8;
	public final static char ACS_ULCORNER	= 6;
	public final static char ACS_URCORNER	= 5;
	public final static char ACS_LLCORNER	= 10;
	public final static char ACS_LRCORNER	= 9;
	public final static char ACS_BTEE		= 11;
	public final static char ACS_TTEE		= 7;
	public final static char ACS_LTEE		= 14;
	public final static char ACS_RTEE		= 13;
	public final static char ACS_PLUS		= 15;

	public final static char KSN_TYP_HOR_OVER  = 0;
	public final static char KSN_TYP_HOR_UNDER = 1;
	public final static char KSN_TYP_VER_LEFT  = 2;
	public final static char KSN_TYP_VER_RIGHT = 3;

	public final static char KSN_CLR_BLACK   = 0x00;
	public final static char KSN_CLR_BLUE    = 0x01;
	public final static char KSN_CLR_GREEN   = 0x02;
	public final static char KSN_CLR_CYAN    = 0x03;
	public final static char KSN_CLR_RED     = 0x04;
	public final static char KSN_CLR_MAGENTA = 0x05;
	public final static char KSN_CLR_YELLOW  = 0x06;
	public final static char KSN_CLR_WHITE   = 0x07;
	public final static char KSN_CLR_MASK    = 0x0F;	
	
	public final static char KSN_STK_SOLID    = 0x10;
	public final static char KSN_STK_DASHED   = 0x20;	
	public final static char KSN_STK_DOTTED   = 0x30;	
	public final static char KSN_STK_DASHLINE = 0x40;	
	public final static char KSN_STK_TWODOT   = 0x50;	
	public final static char KSN_STK_MASK     = 0xF0;	

	public final static boolean DEF_AUTOWRAP    = false;
	public final static boolean DEF_ANTIALIASING= false;
	public final static int CURSOR_INVIS = 0;
	public final static int CURSOR_UNDER = 1;
	public final static int CURSOR_BLOCK = 2;
	public final static int CURSOR_MIXED = 3;
	public final static int CURSOR_VLINE = 4;
	public final static int DEF_CURSTYPE = CURSOR_BLOCK;
	public final static char defChar = ' ';
	public final static int  defAttr = 0x00FFFFFF; /* fore = white */

	private int x0Orig, y0Orig;    /* original origin */
	private int x0, y0;            /* origin of the subwindow */
	private int heightOrig;        /* original screen size */
	private int widthOrig;         /* original screen size */
	/**
	 * Loops run from x0 up to width and from y0 up to height, so these act as the exclusive right
	 * column and bottom row on the full screen, not as sizes counted from the origin.
	 */
	private int width, height;     /* dimensions of the subwindow */
	private int heightOutBound;
	/**
	 * All four matrices are indexed [column][row] and are sized widthOrig by heightOrig.
	 */
	private int   [][] backMatrix; /* background color for chars */
	private int   [][] attrMatrix; /* cursor attribute for chars */
	private char  [][] charMatrix; /* matrix of characters */
	/**
	 * Each keisen cell packs four lines, one per byte: byte 0 over, byte 1 under, byte 2 left,
	 * byte 3 right. Each byte is a KSN_CLR_* colour in the low nibble ORed with a KSN_STK_* stroke
	 * in the high nibble, as paintKeisen and drawKeisenLine decode it.
	 */
	private int   [][] kesnMatrix; /* keisens matrix */
	private Point    cursor;   /* cursor position */
	private Point    caret;       /* caret position */
	private Component withFocus;
	private Point    lastCaret;
	private Color    lastCaretColor;
	private int backColor;  /* background color for text */
	private int termAttr;   /* terminal attribute */
	private Dimension charDim;
	private FontMetrics fm;
	private int zeroWidth;
	private int cursorType;
	boolean insertCursor;

	/**
	 * An extracted Area of chracter matrix.</p>
	 * This class match just a part of terminal matrix,
	 * extracted with getArea and replaced in restoreArea.
	 * 
	 * @see TerminalModel#getArea(int, int, int, int)
	 * @see TerminalModel#restoreArea(com.veltera.gui.client.TerminalModel.Area, int, int, int, int)
	 */		
	public static class 
	Area {
		private int   [][] backMatrix; /* background color for chars */
		private int   [][] attrMatrix; /* cursor attribute for chars */
		private char  [][] charMatrix; /* matrix of characters */
		private int   [][] kesnMatrix; /* keisens matrix */
		int x0, y0, width, height;/* dimensions of the subwindow */
		private Area( int ax0, int ay0, int iwidth, int iheight,
					int   [][] ibackMatrix, /* background color for chars */
					int   [][] iattrMatrix, /* cursor attribute for chars */
					char  [][] icharMatrix, /* matrix of characters */
					int   [][] ikesnMatrix  /* keisens matrix */ ) {
			// The source region must lie inside the source matrices: x0 + width and y0 + height
			// index them directly.
			x0 = ax0;
			y0 = ay0;
			width = iwidth;
			height = iheight;
			backMatrix = new int[width][height];
			attrMatrix = new int[width][height];
			charMatrix = new char[width][height];
			kesnMatrix = new int[width][height];
		    for ( int j = 0; j < height; j++ ) {
		    	for ( int i = 0; i < width; i++ ) {
		    		backMatrix[i][j] = ibackMatrix[i+ax0][j+ay0];
		    		attrMatrix[i][j] = iattrMatrix[i+ax0][j+ay0];
		    		charMatrix[i][j] = icharMatrix[i+ax0][j+ay0];
		    		kesnMatrix[i][j] = ikesnMatrix[i+ax0][j+ay0];
		    	}
		    }
		}
	}

	/**
	 * A selected area of terminals. </p>
	 * This class contains two point, start with x1y1 and end 
	 * with x2y2. It can be ascending or descending selected
	 * fragment of chracters.</p> 
	 * @see TerminalModel.Selection#sort()
	 */
	public static class 
	Selection {
		public int x1 = -1, y1 = -1, x2 = -1, y2 = -1;
		/**
		 * Returns a copy with the start first. A reversed end gets +1 so that x2 is exclusive. For
		 * example, y1 = y2 = 3 with x1 = 10 and x2 = 4 gives x1 4 and x2 11.
		 */
		Selection sort() {
			Selection Return = new Selection();
			if ( y2 >= y1 ) {
				Return.y1 = y1;
				Return.y2 = y2;
				if ( y2 == y1 && x2 < x1 ) {
					Return.x1 = x2;
					Return.x2 = x1+1;
				} else {
					Return.x1 = x1;
					Return.x2 = x2;
				}
			} else {
				Return.y1 = y2;
				Return.y2 = y1;
				Return.x1 = x2;
				Return.x2 = x1+1;
			}
			return Return;
		}
	}
	
	Selection selection = new Selection();
	private static final Color selColor = new Color(0xc0c0c0);
	
	/**
	 * Automatic wrap attribute.</br>
	 * When automatic wrap is false, write characters 
	 * in maximum position does not go to next line
	 */	
	private boolean autowrap;
	/**
	 * Antialiased text characters.</br>
	 */	
	private boolean antialiasing;
	private boolean dragEnabled;
	private boolean lines3D;
	/**
	 * Access prop.
	 */
	private AbstractGuiFactoryImpl gf;

	/**
	 * Build terminal operation with client terminal window.</p>
	 * Sets default colors: black background and white foreground.
	 * @param _gf AbstractGuiFactoryImpl
	 */

	 public 
	 TerminalModel(AbstractGuiFactoryImpl _gf) {
		gf = _gf;
		this.setBackColor(Color.black);
		this.setForeColor(Color.white);
	 }

	/**
	 * Init terminal operation with client terminal window.</p>
	 * Init a terminal emulation with init passed as width, height
	 * of graphic client terminal Dimension, that desctibe width,
	 * height (in pixel) of each character of current font, and
	 * FontMetrics passed, to draw characters.
	 * <p>While program is running, call this function with a
	 * different width and height, (more or less dimension) keeps 
	 * less characters.
	 * </p> 
	 * @param columns int
	 * @param rows int
	 * @param ch Dimension
	 * @param fm FontMetrics
	 */
	  
	public synchronized void init(int columns,int rows,Dimension ch, FontMetrics fm) {
		// The first call, or a call after a non-positive size, only records the sizes. The
		// matrices stay null until initMatrices allocates them on first use.
		if ( charMatrix == null || widthOrig <= 0 || heightOrig <= 0 ) {
			this.fm=fm;
			zeroWidth = fm.charWidth('0');
			x0 = 0;
			x0Orig = 0;
			y0 = 0;
			y0Orig = 0;
			width = columns;
			widthOrig = columns;
			height = rows;
			heightOrig = rows;
			charDim = ch;
			cursor = new Point();
			caret = new Point(-1,-1);
			lastCaret = new Point(-1,-1);
			backMatrix = null;
			attrMatrix = null;
			charMatrix = null;
			kesnMatrix = null;
			autowrap = gf.getCsProperty().get("veltera.terminal.autowrap",DEF_AUTOWRAP);
			cursorType = gf.getCsProperty().get("veltera.terminal.cursor_type",DEF_CURSTYPE);
			antialiasing = gf.getCsProperty().get("veltera.terminal.antialiasing",DEF_ANTIALIASING);
			dragEnabled = gf.getCsProperty().get("veltera.terminal.drag_enabled",true);
			lines3D = gf.getCsProperty().get("veltera.terminal.lines_3d",false);
			// Only autowrap, cursor_type and drag_enabled are re-read on change. antialiasing and
			// lines_3d keep the values read here.
			gf.getCsProperty().addPropertyChangeListener(this);
		} else {
			// Later calls resize while keeping content. A width-only change goes to changeWidth,
			// and any row change goes to changeSize.
			if ( columns != widthOrig || rows != heightOrig ) {
				if ( rows == heightOrig && columns != widthOrig ) {
					changeWidth(columns,false);
				} else {
					changeSize(columns,rows);
				}
			}
		}
	}

	private synchronized void initMatrices() {
		// This is a no-op before init and after end (cursor is null) and once the matrices exist.
		if ( cursor != null && backMatrix == null ) {
			Logger log;
			// At logger level 512, the stack trace of whoever triggered the allocation is logged.
			if ( ( log = LoggerFactory.get(512)) != null ) {
				Exception ex = new Exception("INIT TERMINAL MATRICES");
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				pw.close();
				log.info(sw.toString());
			}
			backMatrix = new int[widthOrig][heightOrig];
			attrMatrix = new int[widthOrig][heightOrig];
			charMatrix = new char[widthOrig][heightOrig];
			kesnMatrix = new int[widthOrig][heightOrig];
			// erase fills every cell with the current backColor, termAttr and a space.
			erase();
		}
	}

	public synchronized void changeWidth(int nw) {
		changeWidth(nw,true);
	}

	public synchronized void changeWidth(int nw,boolean initmatrices) {
		if ( initmatrices ) {
			initMatrices();
		}
		int minw;
		if ( nw > widthOrig ) {
			minw = widthOrig;
		} else {
			minw = nw;
		}
		int [][] nBackMatrix = new int[nw][heightOrig];
		int [][] nAttrMatrix = new int[nw][heightOrig];
		char[][] nCharMatrix = new char[nw][heightOrig];
		int [][] nKesnMatrix = new int[nw][heightOrig];
		int i,j;
	    // Overlapping columns are copied, and new columns get the current colours and spaces. For
	    // example, 80 to 132 copies columns 0..79 and blanks 80..131.
	    for ( i = 0; i < minw; i++ ) {
	    	for ( j = 0; j < heightOrig; j++ ) {
	    		nBackMatrix[i][j] = backMatrix[i][j];
	    		nAttrMatrix[i][j] = attrMatrix[i][j];
	    		nCharMatrix[i][j] = charMatrix[i][j];
	    		nKesnMatrix[i][j] = kesnMatrix[i][j];
	    	}
	    }
	    for ( ; i < nw; i++ ) {
	    	for ( j = 0; j < heightOrig; j++ ) {
	    		nBackMatrix[i][j] = backColor;
	    		nAttrMatrix[i][j] = termAttr;
	    		nCharMatrix[i][j] = defChar;
	    		nKesnMatrix[i][j] = 0;
	    	}
	    }
		backMatrix = nBackMatrix;
		attrMatrix = nAttrMatrix;
		charMatrix = nCharMatrix;
		kesnMatrix = nKesnMatrix;
		// A subwindow narrower than the screen keeps its width; only a full-width view follows the
		// new size.
		if ( width == widthOrig ) {
			width = nw;
		}
		widthOrig = nw;
	}

	public synchronized void changeSize(int nw,int nh) {
		int minw;
		if ( nw > widthOrig ) {
			minw = widthOrig;
		} else {
			minw = nw;
		}
 		int minh;
		if ( nh > heightOrig ) {
			minh = heightOrig;
		} else {
			minh = nh;
		}
		int [][] nBackMatrix = new int[nw][nh];
		int [][] nAttrMatrix = new int[nw][nh];
		char[][] nCharMatrix = new char[nw][nh];
		int [][] nKesnMatrix = new int[nw][nh];
		int i,j;
	    for ( i = 0; i < minw; i++ ) {
	    	for ( j = 0; j < minh; j++ ) {
	    		nBackMatrix[i][j] = backMatrix[i][j];
	    		nAttrMatrix[i][j] = attrMatrix[i][j];
	    		nCharMatrix[i][j] = charMatrix[i][j];
	    		nKesnMatrix[i][j] = kesnMatrix[i][j];
	    	}
	    }
	    // New columns are filled over all rows, then new rows over all columns. The corner is
	    // written twice with the same values.
	    for ( i = minw; i < nw; i++ ) {
	    	for ( j = 0; j < nh; j++ ) {
	    		nBackMatrix[i][j] = backColor;
	    		nAttrMatrix[i][j] = termAttr;
	    		nCharMatrix[i][j] = defChar;
	    		nKesnMatrix[i][j] = 0;
	    	}
	    }
	    for ( i = 0; i < nw; i++ ) {
	    	for ( j = minh; j < nh; j++ ) {
	    		nBackMatrix[i][j] = backColor;
	    		nAttrMatrix[i][j] = termAttr;
	    		nCharMatrix[i][j] = defChar;
	    		nKesnMatrix[i][j] = 0;
	    	}
	    }
		backMatrix = nBackMatrix;
		attrMatrix = nAttrMatrix;
		charMatrix = nCharMatrix;
		kesnMatrix = nKesnMatrix;
		if ( width == widthOrig ) {
			width = nw;
		}
		widthOrig = nw;
		if ( height == heightOrig ) {
			height = nh;
		}
		heightOrig = nh;
	}

   /**
	* Make window background current.</p>
	* This routine sets the background color of a window.
	* Each character in the background will be set to the 
	* background attributes. Current but not yet added
	* characters will be changed. 
	* @param c Color
	*/

	private void mySetBackColor (Color c) {
		if ( c != null ) {
			// The full ARGB value from getRGB is stored, alpha byte included. Painting masks it
			// off.
			backColor = c.getRGB();
		}
	} /* mySetBackColor */

   /**
	* Make window foreground current.</p>
	* Set the foreground color for the given window. All further 
	* characters will have this color. 
	* @param c Color
	*/

	private void mySetForeColor (Color c) {
		if ( c != null ) {
			// Only the colour bits are replaced; the flag byte is kept.
			termAttr = ( c.getRGB() & 0x00FFFFFF ) | ( termAttr & 0xFF000000);
		}
	} /* mySetForeColor */

    public void setSubwindow(int x,int y,int w, int h) {
	    initMatrices();
	    // Values out of range are ignored and the previous ones kept. w and h must be below the
	    // full screen size; resetSubwindow restores the full size.
	    if ((x >= 0) && (x < widthOrig)) {
	    	x0 = x;
	    }
	    if ((y >= 0) && (y < heightOrig)) {
	    	y0 = y;
	    }
	    if ((w >= 0) && (w < widthOrig)) {
	    	width = w;
	    }
	    if ((h >= 0) && (h < heightOrig)) {
	    	height = h;
	    }
	    // Starting a subwindow homes the cursor to its origin.
	    cursor.x = x0;
	    cursor.y = y0;
    }

    public void resetSubwindow() {
	    initMatrices();
	    x0 = x0Orig;
	    y0 = y0Orig;
	    width = widthOrig;
	    height = heightOrig;
    }

    public Dimension getPreferredSize() {
    	return new Dimension( charDim.width * widthOrig, charDim.height * heightOrig );
    }

   /**
	* Changes the current attributes of all characters in a window.</p>
	* Following a subwindow, the subRegion is chenged. Characters added
	* through addch (and variants) will also immediately be affected.
	* Other characters are unchanged.
	* @param c Color
	*/

	public void setBackground(Color c) {
		if ( c != null ) {
			this.setBackground(x0,y0,width-x0,height-y0,c);
		}
	}

   /**
	* Changes the current attributes of all characters in a window.</p>
	* Following a subwindow, the subRegion is chenged. Characters added
	* through addch (and variants) will also immediately be affected.
	* Other characters are unchanged.
	* @param c Color
	* @param attr int
	*/

	public void setForeground(Color c,int attr) {
		if ( c != null ) {
			this.setForeground(x0,y0,width-x0,height-y0,c,attr);
		}
	}

   /**
	* Make window background current.</p>
	* This routine sets the background color of a window.
	* Each character in the background will be set to the 
	* background attributes. Further added cahracters will not
	* change this color. 
	* @param c Color
	*/

	public void setBackColor (Color c) {
	 	// While reverse is on, the fore and back colours are already swapped, so a background
	 	// request goes to the foreground slot.
	 	if ( ( termAttr & A_REVERSE ) != 0 ) {
			mySetForeColor(c);
	 	} else {
			mySetBackColor(c);
	 	}
	} /* setBackColor */

   /**
	* Set the foreground color for the given window.</p>
	* All further characters will have this color.
	* @param c Color
	*/

	public void setForeColor (Color c) {
	 	// This mirrors setBackColor: under reverse, the foreground request lands in the background
	 	// slot.
	 	if ( ( termAttr & A_REVERSE ) != 0 ) {
			mySetBackColor(c);
	 	} else {
			mySetForeColor(c);
	 	}
	} /* setForeColor */

	/**
	 * Swap back and fore color.</p>
	 */	
	private void swapForeBack () {
		int swap = termAttr;
		// The old foreground is kept in swap because termAttr is overwritten first. Both colours
		// drop their high byte, and termAttr keeps its flags.
		termAttr = ( backColor & 0x00FFFFFF ) | ( termAttr & 0xFF000000);
		backColor = swap & 0x00FFFFFF;
	}

	/**
	 * Set caret at character position.</p>
	 * @param x int
	 * @param y int
	 * @param wf Component
	 */
	
	public void setCaretAt(int x,int y, Component wf) {
		withFocus = wf;
		// x may reach widthOrig, one past the last column. drawCaretOn clamps it when drawing.
		if ( y < 0 ) {
			caret.y = 0;
		} else if ( y >= heightOrig ) {
			caret.y = heightOrig-1;
		} else {
			caret.y = y;
		}
		if ( x < 0 ) {
			caret.x = 0;
		} else if ( x > widthOrig ) {
			caret.x = widthOrig;
		} else {
			caret.x = x;
		}
    }
	
	/**
	 * Advance caret position by one column.</p>
	 */
	
	public void caretLeft() {
		// This increments x, stopping at width-1.
		if ( caret.x < width-1 ) {
			caret.x += 1;
		}
	}
	
	/**
	 * Move caret position back by one column.</p>
	 */
	
	public void caretRight() {
		// This decrements x, stopping at x0.
		if ( caret.x > x0 ) {
			caret.x -= 1;
		}
	}
	
	/**
	 * Unset caret position.</p>
	 * @param wf Component
	 */
	
	public void unsetCaret(Component wf) {
		// Only the component that set the caret can clear it.
		if ( wf == withFocus ) {
			caret.x = caret.y = -1;
			withFocus = null;
		}
	}
	
   /**
	* Turns on the named character attributes .</p>
	* The named attributes of the current character are turned on.
	* Further written characters will use these attributes. 
	* @param a int
	*/

	public void setAttr (int a) {
		// The colours are swapped only when reverse goes from off to on. Setting A_REVERSE twice
		// must not swap them back.
		boolean swap = (a & A_REVERSE) != 0 && ( termAttr & A_REVERSE ) == 0;
		// The new flags replace all previous flags rather than adding to them; the low 24 colour
		// bits are kept.
		termAttr = termAttr & 0x00FFFFFF | (a & 0xFF000000);
		if ( swap ) {
			swapForeBack();
		}
	} /* setAttr */

   /**
	* Turns off the named character attributes.</p>
	* @param a int
	*/

	public void unsetAttr (int a) {
		// The colours are swapped back only if reverse was on and is being turned off now.
		boolean swap = (a & A_REVERSE) != 0 &&  ( termAttr & A_REVERSE ) != 0;
		termAttr &= 0xFFFFFFFF & (~(a&0xFF000000));
		if ( swap ) {
			swapForeBack();
		}
	} /* unsetAttr */

   /**
	* Turns off all character attributes .</p>
	* Further written characters will not use these attributes
	* because the attributes iar turned off entirely. 
	*/

	public void clearAttr () {
		// Reverse is undone before its flag is cleared, so the stored fore and back colours return
		// to their normal slots.
		if ( ( termAttr & A_REVERSE ) != 0 ) {
			swapForeBack();
		}
		termAttr &= 0x00FFFFFF;
	} /* clearAttr */
	
	private int lastx = -1, lasty = -1;
	
   /**
	* Check coordinates and current attr of line move.</p>
	* Adjust coordinates if in boundaries.
	* @param x int
	* @param y int
	* @return boolean true if y was beyond the bottom line
	*/
	
	public boolean move(int x,int y) {
		boolean Return = false;
		boolean scrollable = true; 
		// A repeated move to the same x, y never scrolls again, so redrawing an out-of-bounds line
		// does not push the screen up twice.
		if ( x == lastx && y == lasty ) {
			scrollable = false;
		}
		lastx = x;
		lasty = y;
 		initMatrices();
	    if ( y >= height ) {
	    	if (scrollable) {
		    	// heightOutBound remembers the last row requested past the bottom, so later rows
		    	// scroll only by the difference. For example, with height 24, move(0,24) scrolls 1
		    	// and move(0,26) then scrolls 2.
		    	if (heightOutBound > 0 && y > heightOutBound ) {
					this.scroll(y-heightOutBound);
		    	} else {
		    		this.scroll(y-height+1);
		    	}
		    	heightOutBound = y;
	    	}
	    	// The cursor is pinned to the last row, and true tells the caller that the requested
	    	// row was beyond the bottom.
	    	y = height - 1;
	    	Return = true;
	    } else {
	    	heightOutBound = 0;
	    }
    	// x may equal width, one past the last column, which is where a full line leaves the
    	// cursor.
    	if ( x > width ) {
	    	x = width;
	    }
	    imove(x,y);
	    return Return;
	}

   /**
	* Move cursor, adjusting coordinates to the screen boundaries.</p>
	* @param x int
	* @param y int
	*/

	private void imove(int x,int y) {
	    // Clamped to the full screen, not the subwindow. x may be widthOrig, one past the last
	    // column.
	    if ( y < 0 ) {
	    	cursor.y = 0;
	    } else if ( y >= heightOrig ) {
	    	cursor.y = heightOrig-1;
	    } else {
	    	cursor.y = y;
	    }
	    if ( x < 0 ) {
	    	cursor.x = 0;
	    } else if ( x > widthOrig ) {
	    	cursor.x = widthOrig;
	    } else {
	    	cursor.x = x;
	    }
	} /* imove */

   /**
	* Current cursor position.</p>
	* @return Point
	*/

	public Point getyx() {
	    return cursor;
	}

	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

	/**
	 * Clear from cursor until yEnd line.</p>
	 * @param yEnd int
	 */
	
	private synchronized void clearToLine(int yEnd) {
		initMatrices();
		int x, y = cursor.y;
		// A cursor inside a line clears only the rest of that line, and the full-line clear starts
		// on the next row.
		if ( cursor.x > x0 ) {
			for ( x = cursor.x; x < width; x++ ) {
                backMatrix[x][y] = backColor;
                // The compound assignment also clears A_UNDERLINE in termAttr itself, so writes
                // after a clear are not underlined either.
                attrMatrix[x][y] = (termAttr &= ~A_UNDERLINE);
                charMatrix[x][y] = defChar;
                kesnMatrix[x][y] = 0;
			}
			y++;
		}
	    for ( ; y <= yEnd; y++ ) {
             for ( x = x0; x < width; x++ ) {
                 backMatrix[x][y] = backColor;
                 attrMatrix[x][y] = (termAttr &= ~A_UNDERLINE);
                 charMatrix[x][y] = defChar;
                 kesnMatrix[x][y] = 0;
             }
	    }
	}

   /**
	* Erase character matrix.</p>
	* The matrix is grated. 
	*/

	public
	void
	erase()
	{
		initMatrices();
		imove(x0,y0);
		clrtobot();
		imove(x0,y0);
	}

   /**
	* Eliminate all characters to end of line.</p>
	*/

	public
	void
	clrtoeol()
	{
		clearToLine(cursor.y);
	}

   /**
	* Eliminate all characters and attributes to end of screen.</p>
	*/

	public
	void
	clrtobot ()
	{
		clearToLine(height-1);
	}

	/**
	 * Scroll characters and attributes, that cursor 
	 * position is changed as the same direction. </p>
	 * @param lines int
	 */

	public
	synchronized
	void 
	scroll (int lines)
	{
		initMatrices();
		int y,x,y1;
		if ( lines > 0 ) {
			for ( y = y0, y1 = y0+lines;
					  y < height-lines; y++, y1++ ) {
		    	for ( x = x0; x < width; x++ ) {
		    		backMatrix[x][y] = backMatrix[x][y1];
		    		attrMatrix[x][y] = attrMatrix[x][y1];
		    		charMatrix[x][y] = charMatrix[x][y1];
		    		kesnMatrix[x][y] = kesnMatrix[x][y1];
		    	}
			}
			// The cursor is captured before imove and clearToLine move it. In both directions it
			// ends one row above where it was, clamped to row 0.
			x = cursor.x;
			y1 = cursor.y-1;
			imove(x0,y);
			clearToLine(height-1);
		} else if ( lines == 0 ) {
			x = cursor.x;
			y1 = cursor.y;
		} else {
			lines *= -1;
			// For a negative count, rows are copied bottom-up for the same reason, and the top
			// `lines` rows are cleared afterwards.
			for ( y = height-lines-1, y1 = height-1;
				  y >= y0; y--, y1-- ) {
		    	for ( x = x0; x < width; x++ ) {
		    		backMatrix[x][y1] = backMatrix[x][y];
		    		attrMatrix[x][y1] = attrMatrix[x][y];
		    		charMatrix[x][y1] = charMatrix[x][y];
		    		kesnMatrix[x][y1] = kesnMatrix[x][y];
		    	}
			}
			x = cursor.x;
			y1 = cursor.y-1;
			imove(x0,y0);
			clearToLine(y0+lines-1);
		}
		if ( y1 < 0 ) {
			y1 = 0;
		}
		imove(x,y1);
	}  /* scroll */

   /**
	* Make window foreground with attributes.</p>
	* Change the attributes for characters read with inch or inchwstr.
	* @param x int
	* @param y int
	* @param w int
	* @param h int
	* @param c Color
	* @param attr int
	*/

	public void 
	setForeground(int x,int y, int w, int h, Color c, int attr) {
		setForeColor(c);
		// setForeColor already ran, so the current colour changes even when the rectangle is
		// empty.
		if (w < 1 || h < 1) {
			return;
		}
		attr &= 0xff000000;
		if ( y < 0 ) {
			y = 0;
		} else if ( y >= heightOrig ) {
			y = heightOrig-1;
		}
		if ( x < 0 ) {
			x = 0;
		} else if ( x > widthOrig ) {
			x = widthOrig-1;
		}
        if ((x + w) > widthOrig) {
        	w = widthOrig - x;
        }
        if ((y + h) > heightOrig) {
        	h = heightOrig - y;
        }
		initMatrices();
        int i, j;
        if ( c == null ) {
			for ( i = y+h-1; i >= y; i-- ) {
	            for ( j = x+w-1; j >= x; j-- ) {
	            	// Without a colour, each cell keeps its foreground and its GRAPHIC bit, and
	            	// the other flags are replaced by attr.
	            	attrMatrix[j][i] = (attrMatrix[j][i]&0x20FFFFFF) | attr; 
	            }
	        }
        } else {
			int fore = c.getRGB() & 0x00FFFFFF;
			for ( i = y+h-1; i >= y; i-- ) {
	            for ( j = x+w-1; j >= x; j-- ) {
	            	// With a colour, only the GRAPHIC bit survives from the cell; the colour and
	            	// the other flags are replaced.
	            	attrMatrix[j][i] = fore | (attrMatrix[j][i]&0x20000000) | 
	            									attr; 
	            }
	        }
        }
	}  /* setForeground */

   /**
	* Make window background with attributes.</p>
	* Change the attributes for characters read with inch or inchwstr.
	* @param x int
	* @param y int
	* @param w int
	* @param h int
	* @param c Color
	*/

	synchronized
	public void
	setBackground(int x,int y, int w, int h, Color c) {
		setBackColor(c);
		if (w < 1 || h < 1 || c == null) {
			return;
		}
		if ( y < 0 ) {
			y = 0;
		} else if ( y >= heightOrig ) {
			y = heightOrig-1;
		}
		if ( x < 0 ) {
			x = 0;
		} else if ( x > widthOrig ) {
			x = widthOrig-1;
		}
        if ((x + w) > widthOrig) {
        	w = widthOrig - x;
        }
        if ((y + h) > heightOrig) {
        	h = heightOrig - y;
        }
		// The cell stores the full ARGB value, alpha included.
		int back = c.getRGB();
		initMatrices();
        for ( int i = y+h-1; i >= y; i-- ) {
            for ( int j = x+w-1; j >= x; j-- ) {
            	backMatrix[j][i] = back;
            }
        }
	}  /* setBackground */

   /**
	* Set background and attr to some character in rectangle area.
	* @param x int
	* @param y int
	* @param w int
	* @param h int
	* @param fore Color
	* @param attr int
	* @param back Color
	*/

	public
	void
	clrarea(int x,int y, int w, int h, Color fore, int attr, Color back) {
		initMatrices();
		int taSave = termAttr;
		int bcSave = backColor;
		// The flags are cleared first so that setAttr sees reverse as off and swaps if attr asks
		// for it. The colours are set only after that, so they land in the swapped slots. The
		// caller's termAttr and backColor are restored at the end.
		termAttr &= 0x00FFFFFF;
		setAttr(attr);
		setForeColor(fore);
		setBackColor(back);
		clrarea(x,y,w,h);
		termAttr = taSave;
		backColor = bcSave;
	}

   /**
	* Set default background and attr to some character in rectangle area.
	* @param x int
	* @param y int
	* @param w int
	* @param h int
	*/

	synchronized
	public void
	clrarea(int x,int y, int w, int h) {
		if (w < 0 || h < 0) {
			return;
		}
		// Unlike setBackground, this clamps to the subwindow and not to the full screen.
		if ( y < y0 ) {
			y = y0;
		} else if ( y >= height ) {
			y = height-1;
		}
		if ( x < x0 ) {
			x = x0;
		} else if ( x > width ) {
			x = width-1;
		}
        if ((x + w) > width) {
        	w = width - x;
        }
        if ((y + h) > height) {
        	h = height - y;
        }
        initMatrices();
        for ( int i = y+h-1; i >= y; i-- ) {
            for ( int j = x+w-1; j >= x; j-- ) {
                backMatrix[j][i] = backColor;
                attrMatrix[j][i] = termAttr;
                charMatrix[j][i] = defChar;
                kesnMatrix[j][i] = 0;
            }
        }
	}  /* clrarea */

	/**
	 * Raw ADD graphic char at cursor position.</p>
	 * When cross is set and the current cell already holds a
	 * graphic char, the two line chars are combined.
	 * @param c char
	 * @param cross boolean
	 */
 
	private synchronized
	void 
	rawGLAdd(char c, boolean cross) {
		// With cross, a line char over an existing line char is ORed into a joined shape, e.g.
		// HLINE over VLINE gives PLUS.
		if ( cross && ( attrMatrix[cursor.x][cursor.y] & A_GRAPHIC ) != 0 ) {
			rawadd((char)(c|charMatrix[cursor.x][cursor.y]));
		} else {
			rawadd(c);
		}
	}

	boolean 
	dblWidth (char c) {
		// ASCII is always one cell. Other chars take two cells when the font draws them wider than
		// '0'.
		if ( c < 128 ) {
			return false;
		} else {
			return fm.charWidth(c) > zeroWidth; 
		}
	}

   /**
	* Add char at cursor position.</p>
	* The char is then moved. 
	* @param c char
	*/

	private synchronized
	void 
	rawadd (char c)
	{
		charMatrix[cursor.x][cursor.y] = c;
		backMatrix[cursor.x][cursor.y] = backColor;
		attrMatrix[cursor.x][cursor.y] = termAttr;
        // The cursor stops on the last column instead of moving past it. A double-width char
        // writes a space into the next cell.
        cursor.x += ( cursor.x < widthOrig-1 ) ? 1 : 0 ;
        if ( dblWidth(c) ) {
   			rawadd(' ');
   		}
	} /* rawadd */

   /**
	* Add char at cursor position.</p>
	* The char is then moved. 
	* @param c char
	*/

	private synchronized void addch (char c) {
		int cw = dblWidth(c) ? 2 : 1;
	    // Pulls a double-width char back so both halves fit. For example, with width 80, cursor 79
	    // and cw 2, the char lands at column 78.
	    int x = cursor.x <= width - cw ? cursor.x : width - cw; 
        backMatrix[x][cursor.y] = backColor;
        // This is a post-increment, so the wrap test uses the old column. A wrap happens only once
        // the cursor already stood at width and autowrap is on.
        if (cursor.x++ >= width && autowrap) {
        	if (++(cursor.y) >= height) {
        		scroll(1);
        	}
        	x = cursor.x = x0;
        	cursor.x += 1;
        }
		if ( c != '\0' ) {
        	attrMatrix[x][cursor.y] = termAttr;
        	charMatrix[x][cursor.y] = c;
        } else {
        	// A '\0' char changes attributes only: the cell keeps its character and its NOECHO and
        	// GRAPHIC bits, and the current termAttr is ORed on top.
        	attrMatrix[x][cursor.y] &= 0x30000000;	
        	attrMatrix[x][cursor.y] |= termAttr;
        }
        if ( cw > 1 ) {
   			addch(' ');
   		}
	}  /* addch */

   /**
	* Move cursor right.</p>
	*/
  
	public void right() 
    {
		initMatrices();
	    if ( cursor.x < width ) {
	    	// Steps over both cells of a double-width char.
	    	int cw = dblWidth(charMatrix[cursor.x][cursor.y]) ? 2 : 1;
	    	if ( cursor.x <= width - cw ) {
	    		cursor.x += cw;
	    	}
	    }
	}

   /**
	* Move cursor left.</p>
	*/

	public void left() 
	{
		initMatrices();
	    if ( cursor.x > x0 ) {
	  		cursor.x--;
	  	}
	}


   /**
	* Move cursor on line below.</p>
	*/

	public void crlf() 
	{
		initMatrices();
		if ( cursor.y < height-1 ) {
			cursor.y++;
		}
	    cursor.x = x0;
	}


   /**
	* Add characters at cursor position.</p>
	* @param c char[]
	* @return Rectangle the area to repaint
	*/

	public Rectangle
	addstr(char[] c) {
		Rectangle Return = new Rectangle(0,0,0,0);
		if ( c == null) {
			return Return;
		}
		initMatrices();
		upperLeft(Return);
		for (int i = 0; i < c.length ; i++) {
		    addch(c[i]);
		}
		bottomRight(Return);
	    return Return;
	}  /* addstr */

	/**
	* Upper-left corner repainted area. 
	* @param repArea Rectangle
	*/

	private void upperLeft( Rectangle repArea ) {
		repArea.x = cursor.x;
		repArea.y = cursor.y;
	}
	
	/**
	* Bottom-right corner repainted area. 
	* @param repArea Rectangle
	*/

	private void bottomRight( Rectangle repArea ) {
		// The repaint area is returned in pixels. One row gives the written span: with 8x16 cells,
		// from column 5 to 10 on row 2 gives x 40, y 32, w 40, h 16. Several rows give whole-width
		// rows. No forward movement gives an empty rectangle.
		if ( repArea.y == cursor.y && repArea.x < cursor.x ) {
			repArea.width = ( cursor.x - repArea.x ) * charDim.width;
			repArea.height = charDim.height;
			repArea.x *= charDim.width;
			repArea.y *= charDim.height;
		} else if ( repArea.y < cursor.y ) {
			repArea.width = width * charDim.width;
			repArea.height = ( cursor.y - repArea.y + 1 ) * charDim.height;
			repArea.x = 0;
			repArea.y *= charDim.height;
		} else {
			repArea.height = repArea.width = repArea.x = repArea.y = 0;
		}
	}

   /**
	* Add a string of len characters at cursor position,
	* padded with spaces.</p>
	* @param s String
	* @param len int
	* @param fore Color
	* @param attr int
	* @param back Color
	* @return Rectangle the area to repaint
	*/

	public Rectangle
	addstr(String s, int len, Color fore, int attr, Color back ) {
		initMatrices();
		Rectangle Return = new Rectangle(0,0,0,0);
		upperLeft(Return);
		int taSave = termAttr;
		int bcSave = backColor;
		termAttr &= 0x00FFFFFF;
		setAttr(attr);
		setForeColor(fore);
		setBackColor(back);
		// The text is padded with spaces or cut to exactly len chars; a negative len throws.
		char [] sc = new char[len];
		// A null string becomes len '\0' chars, which addch treats as attribute-only writes, so
		// the existing text is recoloured rather than blanked.
		char [] cc = ( s != null ) ? s.toCharArray() : new char [len];
		int i, minLen = sc.length < cc.length ? sc.length : cc.length;
		for (i = 0; i < minLen; i++ ) {
			sc[i] = cc[i];
		}
		for (; i < sc.length; i++ ) {
			sc[i] = defChar;
		}
		for (i = 0; i < len; i++ ) {
		    this.addch(sc[i]);
		}
		termAttr = taSave;
		backColor = bcSave;
		bottomRight(Return);
	    return Return;
	}  /* addstr */

    private void paintBack(Graphics g, int c, int sx, int sy, int ex, int ey) {
		g.setColor(new Color(c&0x00FFFFFF));
        // Paints the run from (sx,sy) up to (ex,ey): the rest of the first row, then the full
        // rows, then the head of the last row. Rectangles may extend below the run; later runs
        // paint over them, so runs must be painted in row order.
        if (sx > 0 && ey > sy) {
        	g.fillRect(sx*charDim.width, sy*charDim.height, 
					 	 		  widthOrig * charDim.width, sy*charDim.height + charDim.height);
        	sx = 0;
        	sy++;
        }
        if ( sx == 0 && ey > sy ) {
	        g.fillRect(0, sy*charDim.height, widthOrig*charDim.width, (ey-1)*charDim.height+charDim.height);
        	sx = 0;
        	sy = ey;
        }
        g.fillRect(sx*charDim.width, sy*charDim.height, ex*charDim.width, sy*charDim.height+charDim.height);
    }

    private void myDrawString(Graphics g, StringBuffer buf, int sx,int y) {
		int  len = buf.length(); 
		char [] c = new char[1];
		for (int i = 0; i < len; i++ ) {
			// Spaces are not drawn so the background shows through. Each char goes to its own cell
			// so glyph widths cannot shift the grid.
			if ( ( c[0] = buf.charAt(i) ) != defChar ) {
            	g.drawChars(c, 0, 1, (sx+i)*charDim.width, y);
			}
		}
    }

    private void paintForeLine(Graphics g,int a,int sx,int sy, int ex) {
    	int x,y;
    	int colorNum = a&0x00FFFFFF;
		Color color = new Color(colorNum);
		g.setColor(color);
		if ( ( a & A_GRAPHIC ) != 0 ) {
			y = (sy * charDim.height) + (charDim.height / 2);
			int mx = charDim.width / 2;
			int my = charDim.height / 2;
			for ( x = sx; x < ex; x++ ) {
				switch (charMatrix[x][sy]) {
				case ACS_LHLINE:
				case ACS_RHLINE:
				case ACS_HLINE:
				    // The 3D effect applies only to black lines: white one pixel below or right,
				    // gray one pixel above or left.
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width)),y+1,(x*(charDim.width))+charDim.width,y+1);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width)),y-1,(x*(charDim.width))+charDim.width,y-1);
						g.setColor(color);
				    }
				    g.drawLine((x*(charDim.width)),y,(x*(charDim.width))+charDim.width,y);
				    break;
				case ACS_TVLINE:
				case ACS_BVLINE:
				case ACS_VLINE:
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width))+mx+1,sy*(charDim.height),
								   (x*(charDim.width))+mx+1,(sy*(charDim.height))+charDim.height);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width))+mx-1,sy*(charDim.height),
									(x*(charDim.width))+mx-1,(sy*(charDim.height))+charDim.height);
						g.setColor(color);
				    }
				    g.drawLine((x*(charDim.width))+mx,sy*(charDim.height),
				    		   (x*(charDim.width))+mx,(sy*(charDim.height))+charDim.height);
				    break;
				case ACS_URCORNER: 
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width)),y+1,(x*(charDim.width))+mx-2,y+1);
						g.drawLine((x*(charDim.width))+mx+1,(sy*(charDim.height))+my,
								(x*(charDim.width))+mx+1,(sy*(charDim.height))+charDim.height);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width)),y-1,(x*(charDim.width))+mx,y-1);
						g.drawLine((x*(charDim.width))+mx-1,(sy*(charDim.height))+my+1,
								(x*(charDim.width))+mx-1,(sy*(charDim.height))+charDim.height);
						g.setColor(color);
				    }
					g.drawLine((x*(charDim.width)),y,(x*(charDim.width))+mx,y);
					g.drawLine((x*(charDim.width))+mx,(sy*(charDim.height))+my,
							(x*(charDim.width))+mx,(sy*(charDim.height))+charDim.height);
					break;
				case ACS_ULCORNER: 
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width))+mx+1,y+1,(x*(charDim.width))+charDim.width,y+1);
						g.drawLine((x*(charDim.width))+mx+1,(sy*(charDim.height))+my+1,
								(x*(charDim.width))+mx+1,(sy*(charDim.height))+charDim.height);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width))+mx,y-1,(x*(charDim.width))+charDim.width,y-1);
						g.drawLine((x*(charDim.width))+mx-1,(sy*(charDim.height))+my-1,
								(x*(charDim.width))+mx-1,(sy*(charDim.height))+charDim.height);
						g.setColor(color);
				    }
					g.drawLine((x*(charDim.width))+mx,y,(x*(charDim.width))+charDim.width,y);
					g.drawLine((x*(charDim.width))+mx,(sy*(charDim.height))+my,
							(x*(charDim.width))+mx,(sy*(charDim.height))+charDim.height);
					break;
				case ACS_LRCORNER: 
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width)),y+1,(x*(charDim.width))+mx,y+1);
						g.drawLine((x*(charDim.width))+mx+1,sy*(charDim.height),
								   (x*(charDim.width))+mx+1,(sy*(charDim.height))+my);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width)),y-1,(x*(charDim.width))+mx-1,y-1);
						g.drawLine((x*(charDim.width))+mx-1,sy*(charDim.height),
								   (x*(charDim.width))+mx-1,(sy*(charDim.height))+my-1);
						g.setColor(color);
				    }
				    g.drawLine((x*(charDim.width)),y,(x*(charDim.width))+mx,y);
					g.drawLine((x*(charDim.width))+mx,sy*(charDim.height),
							   (x*(charDim.width))+mx,(sy*(charDim.height))+my);
					break;
				case ACS_LLCORNER: 
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width))+mx,y+1,(x*(charDim.width))+charDim.width,y+1);
						g.drawLine((x*(charDim.width))+mx+1,sy*(charDim.height),
								   (x*(charDim.width))+mx+1,(sy*(charDim.height))+my);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width))+mx+1,y-1,(x*(charDim.width))+charDim.width,y-1);
						g.drawLine((x*(charDim.width))+mx-1,sy*(charDim.height),
								   (x*(charDim.width))+mx-1,(sy*(charDim.height))+my);
						g.setColor(color);
				    }
				    g.drawLine((x*(charDim.width))+mx,y,(x*(charDim.width))+charDim.width,y);
					g.drawLine((x*(charDim.width))+mx,sy*(charDim.height),
							   (x*(charDim.width))+mx,(sy*(charDim.height))+my);
					break;
				case ACS_BTEE: 
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width)),y+1,(x*(charDim.width))+charDim.width,y+1);
						g.drawLine((x*(charDim.width))+mx+1,sy*(charDim.height),
							(x*(charDim.width))+mx+1,(sy*(charDim.height))+my);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width)),y-1,(x*(charDim.width))+charDim.width,y-1);
						g.drawLine((x*(charDim.width))+mx-1,sy*(charDim.height),
							(x*(charDim.width))+mx-1,(sy*(charDim.height))+my);
						g.setColor(color);
				    }
				    g.drawLine((x*(charDim.width)),y,(x*(charDim.width))+charDim.width,y);
					g.drawLine((x*(charDim.width))+mx,sy*(charDim.height),
							   (x*(charDim.width))+mx,(sy*(charDim.height))+my);
					break;
				case ACS_TTEE: 
					if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width)),y+1,(x*(charDim.width))+charDim.width,y+1);
						g.drawLine((x*(charDim.width))+mx+1,(sy*(charDim.height))+my, 
								(x*(charDim.width))+mx+1,(sy*(charDim.height))+charDim.height);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width)),y-1,(x*(charDim.width))+charDim.width,y-1);
						g.drawLine((x*(charDim.width))+mx-1,(sy*(charDim.height))+my,
								(x*(charDim.width))+mx-1,(sy*(charDim.height))+charDim.height);
						g.setColor(color);
					}
					g.drawLine((x*(charDim.width)),y,(x*(charDim.width))+charDim.width,y);
					g.drawLine((x*(charDim.width))+mx,y,
							   (x*(charDim.width))+mx,(sy*(charDim.height))+charDim.height);
					break;
				case ACS_LTEE: 
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width))+mx+1,sy*(charDim.height),(x*(charDim.width))+mx+1, 
							(sy*(charDim.height))+charDim.height);
						g.drawLine((x*(charDim.width))+mx,y+1,(x*(charDim.width))+charDim.width,y+1);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width))+mx-1,sy*(charDim.height),(x*(charDim.width))+mx-1, 
							(sy*(charDim.height))+charDim.height);
						g.drawLine((x*(charDim.width))+mx,y-1,(x*(charDim.width))+charDim.width,y-1);
						g.setColor(color);
				    }
						g.drawLine((x*(charDim.width))+mx,sy*(charDim.height),(x*(charDim.width))+mx, 
							(sy*(charDim.height))+charDim.height);
					g.drawLine((x*(charDim.width))+mx,y,(x*(charDim.width))+charDim.width,y);
					break;
				case ACS_RTEE: 
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width))+mx+1,sy*(charDim.height),(x*(charDim.width))+mx+1, 
							(sy*(charDim.height))+charDim.height);
						g.drawLine((x*(charDim.width)),y+1,(x*(charDim.width))+mx,y+1);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width))+mx-1,sy*(charDim.height),(x*(charDim.width))+mx-1, 
							(sy*(charDim.height))+charDim.height);
						g.drawLine((x*(charDim.width)),y-1,(x*(charDim.width))+mx,y-1);
						g.setColor(color);
				    }
					g.drawLine((x*(charDim.width))+mx,sy*(charDim.height),(x*(charDim.width))+mx, 
							(sy*(charDim.height))+charDim.height);
					g.drawLine((x*(charDim.width)),y,(x*(charDim.width))+mx,y);
					break;
				case ACS_PLUS: 
				    if ( lines3D && colorNum == 0 ) {
						g.setColor(Color.white);
						g.drawLine((x*(charDim.width)),y+1,(x*(charDim.width))+charDim.width,y+1);
						g.drawLine((x*(charDim.width))+mx+1,sy*(charDim.height),(x*(charDim.width))+mx+1, 
							(sy*(charDim.height))+charDim.height);
						g.setColor(Color.gray);
						g.drawLine((x*(charDim.width)),y-1,(x*(charDim.width))+charDim.width,y-1);
						g.drawLine((x*(charDim.width))+mx-1,sy*(charDim.height),(x*(charDim.width))+mx-1, 
							(sy*(charDim.height))+charDim.height);
						g.setColor(color);
				    }
					g.drawLine((x*(charDim.width))+mx,sy*(charDim.height),(x*(charDim.width))+mx, 
							(sy*(charDim.height))+charDim.height);
					g.drawLine((x*(charDim.width)),y,(x*(charDim.width))+charDim.width,y);
					break;
				}
			}
		} else if (ex > sx) {
			// The baseline sits at the cell bottom minus the descent, and the underline one pixel
			// below it.
			y = (sy * charDim.height) + (charDim.height - fm.getDescent());
			int ul = y + 1;
			StringBuffer buf = new StringBuffer();
			for ( x = sx; x < ex; x++ ) {
				buf.append(charMatrix[x][sy]);
			}
			Font f = g.getFont();
			if ( (a&A_BOLD) != 0 ) {
				g.setFont(new Font(f.getName(),f.getStyle()|Font.BOLD,f.getSize()));
			}
			// NOECHO hides the text, but an underline is still drawn.
			if ( (a&A_NOECHO) == 0 ) {
				this.myDrawString(g, buf, sx, y);
			}
			if ( (a&A_UNDERLINE) != 0 ) { 
				g.drawLine(sx*charDim.width,ul,ex*charDim.width,ul);
			}
			g.setFont(f);
		}
	}  /* paintForeLine */

	/**
	 * Make window shadow.</p>
	 * @param x int
	 * @param y int
	 * @param w int
	 * @param h int
	 * @param boxed boolean
	 */
	
	public void 
	shadow(int x,int y, int w, int h, boolean boxed) {
		if (w <= 1 || h <= 1 ) {
			return;
		}
		initMatrices();
		int bcSave = backColor;
		setBackColor(Color.black);
		// The shadow falls one cell right of and one below the box. A boxed shadow skips the box's
		// top row. Only backColor is restored afterwards.
		if ( x+w < widthOrig ) {
			if ( boxed ) {
				imove(x+w,y+1);
				rawadd(defChar);
			} else {
				imove(x+w,y);
				rawadd(defChar);
				imove(x+w,y+1);
				rawadd(defChar);
			}
			for (int i=y+2; i < y+h && i < heightOrig; i++) {
				imove(x+w,i);
				rawadd(defChar);
			}
		}
		if ( y+h < heightOrig) {
			imove(x+1,y+h);
			rawadd(defChar);
			int i;
			for (i=x+2; i < x+w && i < widthOrig; i++) {
				rawadd(defChar);
			}
			rawadd(defChar);
		}
		backColor = bcSave;
	}
	
	/**
	 * Create a box.</p>
	 * @param w int
	 * @param h int
	 * @param cross boolean
	 */
	
	private void box(int x,int y, int w, int h, boolean cross, boolean vertical) {
    	int i;
    	if ( x < 0 ) {
    		x = 0;
    	} else if ( x >= widthOrig ) {
    		x = widthOrig-1;
    	}
    	if ( y < 0 ) {
    		y = 0;
    	} else if ( y >= heightOrig ) {
    		y = heightOrig-1;
    	}
    	if (( x + w ) > widthOrig ) {
    		w = widthOrig - x;
    	}
    	if (( y + h ) > heightOrig ) {
    		h = heightOrig - y;
    	}
        setAttr(A_GRAPHIC);
    	// A single row is a horizontal line unless vertical is set, and a single column is a
    	// vertical line. End pieces use half lines so crossings form tees.
    	if ( h == 1 && ! vertical) {
        	if ( w > 0) {
        		imove(x,y);
        		if ( w > 1) {
        			rawGLAdd(ACS_LHLINE, cross);
        			for (i=1; i < w-1; i++) {
        				rawGLAdd(ACS_HLINE, cross);
        			}
        			rawGLAdd(ACS_RHLINE, cross);
        		} else {
        			rawGLAdd(ACS_HLINE, cross);
        		}
        	}
        } else if ( w == 1 ) {
        	if ( h > 0 ) {
        		imove(x,y);
        		if (h > 1) {
        			rawGLAdd(ACS_TVLINE, cross);
        			for (i=1; i < h-1; i++) {
        				imove(x,y+i);
        				rawGLAdd(ACS_VLINE, cross);
        			}
        			imove(x,y+i);
        			rawGLAdd(ACS_BVLINE, cross);
        		} else {
        			rawGLAdd(ACS_VLINE, cross);
        		}
        	}
        } else {
        	imove(x,y);
        	rawGLAdd(ACS_ULCORNER, cross);
        	for (i=2; i < w; i++) {
        		rawGLAdd(ACS_HLINE, cross);
        	}
        	rawGLAdd(ACS_URCORNER, cross);
        	for (i=1; i < h-1; i++) {
        		imove(x,y+i);
        		rawGLAdd(ACS_VLINE, cross);
        		imove(x+w-1,y+i);
        		rawGLAdd(ACS_VLINE, cross);
        	}
        	imove(x,y+h-1);
        	rawGLAdd(ACS_LLCORNER, cross);
        	for (i=2; i < w; i++) {
        		rawGLAdd(ACS_HLINE, cross);
        	}
        	rawGLAdd(ACS_LRCORNER, cross);
       }
	   unsetAttr(A_GRAPHIC);
	}

	private void printtitle(int x,int y,int w,int h,String title,int tPos) {
		if (title == null ) {
			return;
		}
		// Titles need w above 6. Text is cut to w-6 and wrapped in spaces. For example, w 20 and a
		// 20-char title gives 14 chars plus 2 spaces, centred at x+2.
		if ( w > 6 ) {
			int len = title.length();
			if (len > w-6) {
				len = w-6;
				title = title.substring(0,len);
			}
			if ( title.length() > 0 ) {
				title = ' ' +title + ' ';
				len+=2;
			}
			switch ( tPos ) {
			case 1: /* top, left */
				move(x+2,y);
				break;
			case 3: /* top, right */
				move(x+w-len-2,y);
				break;
			case 4: /* bottom, left */
				imove(x+2,y+h-1);
				break;
			case 5: /* bottom, centered */
				imove(x+(w-len)/2,y+h-1);
				break;
			case 6: /* bottom, right */
				imove(x+w-len-2,y+h-1);
				break;
			default: /* top, centered */
				move(x+(w-len)/2,y);
				break;
			}
			addstr(title.toCharArray());
			// The cursor is left at the bottom-right corner just past the box.
			imove(x+w,y+h-1);
		}
	}

   /**
	* Create a box.</p>
	* @param w int
	* @param h int
	* @param fore Color
	* @param attr int
	* @param back Color
	* @param titles String[]
	* @param tPoss int[]
	* @param cross boolean
	*/

	public void 
	box(int x, int y, int w, int h, Color fore, int attr, Color back, String [] titles, int [] tPoss, boolean cross) {
		box(x,y,w,h,fore,attr,back,titles,tPoss,cross,false);
	}

	/**
	 * Create drawable box term model.</p>
	 * This function draws, with the given colors and attributes,
	 * a box at position ( x,y ), with height h and width w.
	 * <p>Up to two titles can be printed on the box border,
	 * each at the position given in tPoss.
	 * </p>
	 *	@param x int
	 *	@param y int
	 *	@param w int
	 *	@param h int
	 *	@param fore Color
	 *	@param attr int 
	 *	@param back Color
	 *	@param titles String[]
	 *	@param tPoss int[]
	 *	@param cross boolean
	 *	@param vert boolean
	 */

	public 
	void 
	box(	int x, int y, int w, int h, Color fore, int attr, 
			Color back, String [] titles, int [] tPoss, 
			boolean cross, boolean vert ) {
		initMatrices();
		int taSave = termAttr;
		int bcSave = backColor;
		termAttr &= 0x00FFFFFF;
		setAttr(attr);
		setForeColor(fore);
		setBackColor(back);
		box(x,y,w,h,cross,vert);
		// titles and tPoss must each have at least two entries.
		if ( titles[0] != null) {
			printtitle(x,y,w,h,titles[0],tPoss[0]);
		}
		if ( titles[1] != null) {
			printtitle(x,y,w,h,titles[1],tPoss[1]);
		}
		termAttr = taSave;
		backColor = bcSave;
	}

	private void drawCaretOn(Graphics g) {
		if ( caret.x >= 0 ) {
			lastCaret.x = caret.x;
			lastCaret.y = caret.y;
			int lastCaret_x = lastCaret.x < widthOrig ? lastCaret.x : widthOrig-1;
			// In XOR mode against the cell background, the caret swaps the cell's fore and back
			// colours. The x clamp covers a caret at widthOrig.
			lastCaretColor = new Color( attrMatrix[lastCaret_x][lastCaret.y]&0x00FFFFFF );
			g.setColor(lastCaretColor);
			g.setXORMode(new Color((backMatrix[lastCaret_x][lastCaret.y]&0x00FFFFFF)));
			switch (cursorType) {
			case CURSOR_VLINE:
				if (insertCursor) {
					g.fillRect(lastCaret_x*charDim.width,lastCaret.y*charDim.height,
						   charDim.width/2,charDim.height);
				} else {
					g.fillRect(lastCaret_x*charDim.width,lastCaret.y*charDim.height,2,charDim.height);
				}
				break;
			case CURSOR_UNDER:
				g.fillRect(lastCaret_x*charDim.width,lastCaret.y*charDim.height+fm.getAscent(),
							charDim.width,fm.getDescent());
				break;
			case CURSOR_MIXED:
				if (insertCursor) {
					g.fillRect(lastCaret_x*charDim.width,lastCaret.y*charDim.height+charDim.height/2,
						   charDim.width,charDim.height/2);
				} else {
					g.fillRect(lastCaret_x*charDim.width,lastCaret.y*charDim.height+fm.getAscent(),
							charDim.width,fm.getDescent());
				}
				break;
			case CURSOR_BLOCK:
			default:
				if (insertCursor) {
					g.fillRect(lastCaret_x*charDim.width,lastCaret.y*charDim.height+charDim.height/2,
						   charDim.width,charDim.height/2);
				} else {
					g.fillRect(lastCaret_x*charDim.width,lastCaret.y*charDim.height,
							charDim.width,charDim.height);
				}
				break;
			case CURSOR_INVIS:
				break;
			}
			g.setPaintMode();
		}
	}
	
	private void drawCaretOff(Graphics g) {
		if (lastCaret.x >= 0) {
			lastCaret.x = lastCaret.y = -1;
			lastCaretColor = null;
		}
	}		
	
    public synchronized void paint(Graphics g) {
		initMatrices();
		int x = 0;
		int curBack = backMatrix[0][0];
		int sx = 0; int sy = 0;
		((Graphics2D)g).setRenderingHint(
				RenderingHints.KEY_TEXT_ANTIALIASING, 
				antialiasing ? 
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON : 
					RenderingHints.VALUE_TEXT_ANTIALIAS_OFF );
		// The whole area is repainted before the caret is drawn again, so clearing its remembered
		// position is enough.
		drawCaretOff(g);
		int y;
	    for ( y = 0; y < heightOrig; y++ ) {
	    	for ( x = 0; x < widthOrig; x++ ) {
	    		// Cells are grouped into runs of equal background, and each run is painted when
	    		// the value changes.
	    		if ( backMatrix[x][y] != curBack ) {
	    			paintBack(g, curBack, sx, sy, x, y);
	    			curBack = backMatrix[x][y];
	    			sx = x; sy = y;
	    		}
	    	}
	    }
		paintBack(g, curBack, sx, sy, x, y);
		int curAttr = attrMatrix[0][0];
	    sx = 0; sy = 0;
	    for ( y = 0; y < heightOrig; y++ ) {
	    	for ( x = 0; x < widthOrig; x++ ) {
	    		// Cells are grouped into runs of equal attribute word; rows fully covered by a run
	    		// are painted whole.
	    		if ( attrMatrix[x][y] != curAttr ) {
				    g.setColor(new Color(curAttr&~0x00ffffff));
				    for ( ; sy < y; sy++ ) {
						paintForeLine(g, curAttr, sx, sy, widthOrig);
						sx = 0;
				    }
					paintForeLine(g, curAttr, sx, sy, x);
	    			curAttr = attrMatrix[x][y];
	    			sx = x;
	    			sy = y;
	    		}
	    	}
	    }
		for (  ; sy < y-1; sy++ ) {
			paintForeLine(g, curAttr, sx, sy, widthOrig);
			sx = 0;
		}
		paintForeLine(g, curAttr, sx, sy, x);
		// The order matters: keisen over text, selection over both in XOR, and the caret last.
		paintKeisen(g);
		drawSelection(g);
		drawCaretOn(g);
    }
    
	private void drawSelection(Graphics g) {
		if ( selection.x1 != -1) {
			g.setColor(selColor);
			// XOR against white makes a second paint of the same area remove the highlight.
			g.setXORMode(Color.white);
			Selection sortSel = selection.sort();
			if ( sortSel.y1 != sortSel.y2 ) {
   		    		g.fillRect(sortSel.x1*charDim.width,sortSel.y1*charDim.height,
   		    			widthOrig*charDim.width,charDim.height);
   		    		for (sortSel.y1++; sortSel.y1 < sortSel.y2; sortSel.y1++ ) {
   		    			g.fillRect(0,sortSel.y1*charDim.height,
   		    					widthOrig*charDim.width,charDim.height);
   		    		}
   		    		sortSel.x1 = 0;
			}
			g.fillRect(sortSel.x1*charDim.width,sortSel.y1*charDim.height,
				(sortSel.x2 - sortSel.x1)*charDim.width,charDim.height);
			g.setPaintMode();
		}
	}
	
	private void drawKeisenLine(Graphics g1, int kesn, int kTyp,int x,int y,int len) {
		Graphics2D g = (Graphics2D)g1;
		Color  col;
		switch (kesn&KSN_CLR_MASK) {
		case KSN_CLR_BLACK:   col = Color.black;   break;
		case KSN_CLR_BLUE:    col = Color.blue;    break;
		case KSN_CLR_GREEN:   col = Color.green;   break;
		case KSN_CLR_CYAN:    col = Color.cyan;    break;
		case KSN_CLR_RED:     col = Color.red;     break;
		case KSN_CLR_MAGENTA: col = Color.magenta; break;
		case KSN_CLR_YELLOW:  col = Color.yellow;  break;
		case KSN_CLR_WHITE:   col = Color.white;   break;
		default: col = Color.black;
		}
		g.setColor(col);
		Stroke stroke;
		switch (kesn&KSN_STK_MASK) {
		case KSN_STK_SOLID   :
		default: stroke = new BasicStroke();break;
		case KSN_STK_DASHED  : 
			stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, 
		             new float[] {10.0f}, 0.0f);
		             break;
			case KSN_STK_DOTTED  : 
			stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, 
		             new float[] {1.0f,1.0f}, 0.0f);
		             break;
			case KSN_STK_DASHLINE: 
			stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, 
		             new float[] {9.0f,9.0f,1.0f,9.0f}, 0.0f);
		             break;
			case KSN_STK_TWODOT  :
			stroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, 
		             new float[] {9.0f, 9.0f, 1.0f, 9.0f, 1.0f, 9.0f}, 0.0f);
		             break;
		}
		g.setStroke(stroke);
		switch (kTyp) {
		case KSN_TYP_HOR_OVER :
			// The -1 keeps each line inside its own cells, so neighbouring cells do not share a
			// pixel row or column.
			g.drawLine(x*charDim.width,y*charDim.height,
					   (x+len)*charDim.width-1,y*charDim.height); 
			break;
		case KSN_TYP_HOR_UNDER:
			g.drawLine(x*charDim.width,(y+1)*charDim.height-1, 
					   (x+len)*charDim.width-1,(y+1)*charDim.height-1); 
			break;
		case KSN_TYP_VER_LEFT :
			g.drawLine(x*charDim.width,y*charDim.height,
					   x*charDim.width,(y+len)*charDim.height-1); 
			break;
		case KSN_TYP_VER_RIGHT:
			g.drawLine((x+1)*charDim.width-1,y*charDim.height, (x+1)*charDim.width-1,(y+len)*charDim.height-1); 
			break;
		}
	}

	public 
	void 
	keisen (int cmd, int x, int y, int w, int h, int clrStk) 
	{
		initMatrices();
		int i,j;
		// Only the far edge is clamped. x and y must already be inside the screen, and clrStk must
		// fit in one byte, or the shifts spill into other lines.
		int xl = x + w - 1;
		int yl = y + h - 1;
		if ( xl >= widthOrig ) {
			xl = widthOrig-1;
		}
		if ( yl >= heightOrig ) {
			yl = heightOrig-1;
		}
		switch (cmd) {
		default: return;
		case  0x00000:
			for ( i = 0; i < widthOrig; i++) {
				for ( j = 0; j < heightOrig; j++) {
					kesnMatrix[i][j] = 0;
				}
			}
			break;
		case 0x010000:
			for (i = x; i <= xl; i++) {
				kesnMatrix[i][y] |= clrStk;
			}
			break;
		case 0x060000:
			// Command 0x060000 deliberately falls through into 0x020000: it marks a left line on
			// the first cell and then draws the under line along the row.
			kesnMatrix[x][y] |= (clrStk << 16);
		case 0x020000:
			for (i = x; i <= xl; i++) {
				kesnMatrix[i][y] |= (clrStk << 8);
			}
			break;
		case 0x030000:
			for (i = y; i <= yl; i++) {
				kesnMatrix[x][i] |= (clrStk << 16);
			}
			break;
		case 0x040000:
			for (i = y; i <= yl; i++) {
				kesnMatrix[x][i] |= (clrStk << 24);
			}
			break;
		case 0x050000:
			kesnMatrix[x][y] |= (clrStk << 16);
			for (i = x; i <= xl; i++) {
				kesnMatrix[i][y] |= (clrStk);
			}
			kesnMatrix[xl][y] |= (clrStk << 24);
			for (i = y+1; i < yl; i++) {
				kesnMatrix[x][i] |= (clrStk << 16);
				kesnMatrix[xl][i] |= (clrStk << 24);
			}
			kesnMatrix[x][yl] |= (clrStk << 16);
			for (i = x; i <= xl; i++) {
				kesnMatrix[i][yl] |= (clrStk << 8);
			}
			kesnMatrix[xl][yl] |= (clrStk << 24);
			break;
		}
	}
	
	void paintKeisen (Graphics g) {
		initMatrices();
		int curKesn, kesn, over, under, left, right;
		int curOver, startOver;
		int curUnder, startUnder;
		int curLeft, startLeft;
		int curRight, startRight;
		int x,y;
		for ( y = 0; y < heightOrig; y++ ) {
			curKesn =  0;
			curOver = 0; curUnder = 0;
			startOver = 0; startUnder = 0;
			for ( x = 0; x < widthOrig; x++ ) {
				if ((kesn=kesnMatrix[x][y]) != curKesn) {
					// Adjacent cells with the same over or under byte merge into one line, drawn
					// when the byte changes or the row ends.
					if ( (over=(kesn&0x000000FF)) != curOver ) {
						if ( curOver  != 0 ) {
							drawKeisenLine(g,curOver,KSN_TYP_HOR_OVER,startOver,y,x-startOver);
						}
						startOver = x;
						curOver = over;
					}
					if ( (under=((kesn&0x0000FF00)>>>8)) != curUnder ) {
						if ( curUnder != 0 ) {
							drawKeisenLine(g,curUnder,KSN_TYP_HOR_UNDER,startUnder,y,x-startUnder);
						}
						startUnder = x;
						curUnder = under;
					}
					curKesn =  kesn;
				}
			}
			if ( curOver  != 0 ) {
				drawKeisenLine(g,curOver,KSN_TYP_HOR_OVER,startOver,y,x-startOver);
			}
			if ( curUnder != 0 ) {
				drawKeisenLine(g,curUnder,KSN_TYP_HOR_UNDER,startUnder,y,x-startUnder);
			}
		}
		for ( x = 0; x < widthOrig; x++ ) {
			curKesn =  0;
			curLeft = 0; curRight = 0;
			startLeft = 0; startRight = 0;
			for ( y = 0; y < heightOrig; y++ ) {
				if ((kesn=kesnMatrix[x][y]) != curKesn) {
					// The same merging runs down each column for the left and right bytes.
					if ((left=((kesn&0x00FF0000)>>>16)) != curLeft ) {
						if ( curLeft  != 0 ) {
							drawKeisenLine(g,curLeft,KSN_TYP_VER_LEFT,x,startLeft,y-startLeft);
						}
						startLeft = y;
						curLeft = left;
					}
					if ((right=((kesn&0xFF000000)>>>24)) != curRight ) {
						if ( curRight != 0 ) {
							drawKeisenLine(g,curRight,KSN_TYP_VER_RIGHT,x,startRight,y-startRight);
						}
						startRight = y;
						curRight = right;
					}
					curKesn =  kesn;
				}
			}
			if ( curLeft != 0 ) {
				drawKeisenLine(g,curLeft,KSN_TYP_VER_LEFT,x,startLeft,y-startLeft);
			}
			if ( curRight != 0 ) {
				drawKeisenLine(g,curRight,KSN_TYP_VER_RIGHT,x,startRight,y-startRight);
			}
		}
	}
	
	private final static String eol =
		    System.getProperty("line.separator", "\n");

	private static void rtrim(StringBuffer sb) {
		int i;
		// Trailing spaces are removed and the platform line separator is appended. An all-space
		// row becomes just the separator.
		for ( i = sb.length()-1; i >= 0 && sb.charAt(i) == ' '; i--) {
			;
		}
		sb.setLength(i+1);
		sb.append(eol);
	}

   /**
	* Selected text.</p>
	* @return StringBuffer
	*/

	public 
	StringBuffer 
	getSelectedText() {
		initMatrices();
		StringBuffer Return;
		// With no selection the result is null, not an empty buffer.
		if ( selection.x1 != -1 ) {
			Return = new StringBuffer();
			Selection sortSel = selection.sort(); 
			if (sortSel.x2 > widthOrig) {
				sortSel.x2 = widthOrig - 1;
			}
			if (sortSel.y2 > heightOrig) {
				sortSel.y2 = heightOrig - 1;
			}
			if ( sortSel.y1 != sortSel.y2 ) {
				for (int i = sortSel.x1; i < widthOrig && i < charMatrix.length && sortSel.y1 
				< charMatrix[i].length; i++) {
					Return.append(getSelectedChar(i, sortSel.y1));
				}
				rtrim(Return);
				for (sortSel.y1++; sortSel.y1 < sortSel.y2; sortSel.y1++ ) {
					for (int i = 0; i < widthOrig && i < charMatrix.length 
					&& sortSel.y1 < charMatrix[i].length; i++) {
						Return.append(getSelectedChar(i, sortSel.y1));
					}
					rtrim(Return);
				}
				sortSel.x1 = 0;
			}
			for (int i = sortSel.x1; i < sortSel.x2 && i < charMatrix.length && sortSel.y1 
				< charMatrix[i].length; i++) {
				Return.append(getSelectedChar(i, sortSel.y1));
			}
		} else {
			Return = null;
		}
		return Return;
	}

	private char getSelectedChar(int i, int j) {
		// NOECHO cells are copied as spaces, so hidden input never reaches the clipboard.
		if ((attrMatrix[i][j]&A_NOECHO)==A_NOECHO){
			return defChar;
		} else {
			return charMatrix[i][j];
		}
	}
	
   /**
	* Extract area.</p>
	*
	*/

	public 
	Area
	getArea(int x, int y, int w, int h) {
		initMatrices();
		if ( x < 0 ) {
			x = 0;
		} else if ( x >= widthOrig ) {
			x = widthOrig-1;
		}
		if ( y < 0 ) {
			y = 0;
		} else if ( y >= heightOrig ) {
			y = heightOrig-1;
		}
		if (( x + w ) > widthOrig ) {
			w = widthOrig - x;
		}
		if (( y + h ) > heightOrig ) {
			h = heightOrig - y;
		}
		// Area copies the cell values, so later writes to the screen do not change it.
		return new Area(x, y, w, h, backMatrix,	attrMatrix,	charMatrix, kesnMatrix);
	}
	
   /**
	* Restore area.</p>
	*
	* @param a Area
	* @param x int
	* @param y int
	* @param w int
	* @param h int
	*/
	
	public synchronized
	void
	restoreArea(Area a ,int x, int y, int w, int h) {
		initMatrices();
		if (( x + w ) > widthOrig ) {
			w = widthOrig - x;
		}
		if (( y + h ) > heightOrig ) {
			h = heightOrig - y;
		}
		// The area's cell index is the screen index minus the area's saved origin (xe = i - a.x0).
		// Restoring at the same x, y that getArea used copies cell for cell; for example, an area
		// taken at x0 = 5 and restored at x = 5 maps column 5 to area column 0.
		for (int j = y+h-1, ye = y+h-a.y0-1; j >= y; j--, ye--) {
			for (int i = x+w-1, xe = x+w-a.x0-1; i >= x; i--, xe--) {
				backMatrix[i][j] = a.backMatrix[xe][ye];
				attrMatrix[i][j] = a.attrMatrix[xe][ye];
				charMatrix[i][j] = a.charMatrix[xe][ye];
				kesnMatrix[i][j] = a.kesnMatrix[xe][ye];
			}
		}
	}
	
   /**
	* Dimension.</p>
	* @return Dimension
	*/

	public Dimension getCharDim() {
	    return charDim;
	}


   /**
	* Look chars on a range on the virtual client terminal.</p>
	* Returns size chars starting at ( <b>line</b>,<b>col</b> ), 1-based;
	* values lower than 1 mean the cursor position.
	* @param line int The line of the first char.
	* @param col int The column of the first char.
	* @param size int The length of chars to read.
	* @return String
	*/
	
	public synchronized 
	String 
	acceptFromScreen(int line, int col, int size) {
		initMatrices();
		char [] Return = new char[size];
		int i = 0;
		// Coordinates are 1-based. With both below 1 the read starts at the cursor; with only col
		// below 1 it starts at column 0 of that line.
		if (col < 1) {
			if ( line < 1) {
				col = cursor.x;
			} else {
				col = 0;
			}
		} else {
			col--;
		}
		if (line < 1) {
			line = cursor.y;
		} else {
			line--;
		}
		if ( col < width && line < height ) {
			while ( size > 0 && line < height ) {
				Return[i++] = charMatrix[col][line];
				// Reading wraps at width to column 0 of the next row, not to x0. Chars past the
				// bottom stay '\0' in the result.
				if (++col >= width) {
					col = 0;
					line++;
				}
				size--;
			}
		}
		return new String(Return);
	}
	
	protected synchronized 
	char [] 
	getTextAt (int line, int col, int size) {
		initMatrices();
		if (line < 0 || col < 0 || size < 1 || line >= height || col >= width) {
			return new char[0];
		} else {
			// This is 0-based and stops at the end of the line without wrapping, so the result can
			// be shorter than size.
			char [] Return = new char[Math.min(size, width-col)];
		    int c = col;
			for (int i = 0; i < Return.length; i++ ) {
				Return[i] = charMatrix[c][line];
				c++;
			}
		    return Return;
		}
	}
	
	private char getVirtualAttr(int x, int y) {
		int attr = attrMatrix[x][y]&A_MASK;
		int fore = attrMatrix[x][y]&0x00FFFFFF;
		int back = backMatrix[x][y]&0x00FFFFFF;
		int Return;
		// Colours map to flags: black on black is NOECHO, black on other is REVERSE, white text is
		// BOLD, gray on white is REVERSE|BOLD, and other on white is REVERSE.
		if ( fore == 0 ) {
			if ( back == 0) {
				Return = attr | A_NOECHO;
			} else {
				Return = attr | A_REVERSE;
			} 
		} else if ( fore == 0x00FFFFFF ) {
			Return = attr | A_BOLD;
		} else if ( back == 0x00FFFFFF ) {
			if ( fore == 0x00808080 ) {
				Return = attr | A_REVERSE | A_BOLD;
			} else {
				Return = attr | A_REVERSE;
			}
		} else {
			Return = attr;
		}
		// The result is the flag byte as a char, e.g. A_BOLD 0x01000000 becomes 0x01.
		return (char)(Return >>> 24);
	}
	
	private void setVirtualAttr(char c, int x, int y) {
		int attr = c << 24;
		// This is the inverse of getVirtualAttr. Plain cells get foreground 0xc0c0c0 and keep
		// their background. The background alpha byte is always kept.
		attrMatrix[x][y] = attr | 0x00c0c0c0;
		switch (attr&(A_BOLD|A_REVERSE)) {
		case A_BOLD:
			attrMatrix[x][y] = attr | 0x00FFFFFF;
			backMatrix[x][y] = backMatrix[x][y]&0xFF000000;
			break;
		case A_REVERSE:
			attrMatrix[x][y] = attr;
			backMatrix[x][y] = 0x00FFFFFF | (backMatrix[x][y]&0xFF000000);
			break;
		case A_REVERSE|A_BOLD:
			attrMatrix[x][y] = attr | 0x00808080;
			backMatrix[x][y] = 0x00FFFFFF | (backMatrix[x][y]&0xFF000000);
			break;
		}
	}
	
	public synchronized 
	String 
	attrFromScreen(int line, int col, int size) {
		initMatrices();
		char [] Return = new char[size];
		int i = 0;
		if (line < 1) {
			line = cursor.y;
		} else {
			line--;
		}
		// Unlike acceptFromScreen, a col below 1 always means the cursor column here.
		if ( col < 1) {
			col = cursor.x;
		} else {
			col--;
		}
		if (col < width && line < height) {
			while ( size > 0 && line < height ) {
				Return[i++] = getVirtualAttr(col,line);
				if (++col >= width) {
					col = 0;
					line++;
				}
				size--;
			}
		}
		return new String(Return);
	}
	
	public synchronized 
	void 
	writeToScreen(int line, int col, int size, String c, String a) {
		initMatrices();
		// c and a must hold at least size chars each; chars are paired with attributes by index.
		char [] chr = c.toCharArray();
		char [] attr = a.toCharArray();
		int i = 0;
		if (line < 1) {
			line = cursor.y;
		} else {
			line--;
		}
		if (col < 1) {
			col = cursor.x;
		} else {
			col--;
		}
		if (col < width && line < height) {
			while ( size > 0 && line < height ) {
				charMatrix[col][line] = chr[i];
				setVirtualAttr(attr[i], col,line);
				if (++col >= width) {
					col = 0;
					line++;
				}
				i++;
				size--;
			}
		}
	}

	public
	int
	getBackColor() {
		return backColor;
	}
	
	public
	int
	getTermAttr() {
		return termAttr;
	}
	
	public
	void
	setBackColor(int b) {
		// The value is stored raw, with no reverse handling.
		backColor = b;
	}
	
	public
	void
	setTermAttr(int a) {
		termAttr = a;
	}

	@Override
	public 
	synchronized 
	void 
	propertyChange(PropertyChangeEvent evt) {
	    String key = evt.getPropertyName();
	    // gf is null after end, so a late event is ignored.
	    if (gf != null && key.equals("veltera.terminal.autowrap")) {
	    	autowrap = gf.getCsProperty().get("veltera.terminal.autowrap",DEF_AUTOWRAP);
	    }
	    if (gf != null && key.equals("veltera.terminal.cursor_type")) {
	    	cursorType = gf.getCsProperty().get("veltera.terminal.cursor_type",DEF_CURSTYPE);
	    }
	    if (gf != null && key.equals("veltera.terminal.drag_enabled")) {
	    	dragEnabled = gf.getCsProperty().get("veltera.terminal.drag_enabled",true);
	    }
	}

	public 
	boolean
	isDragEnabled() {
	    return dragEnabled;
	}

	public
	synchronized
	void 
	end() {
		// After this the matrices and cursor are gone and initMatrices does nothing, so the model
		// must not be used again.
		gf.getCsProperty().removePropertyChangeListener(this);
		gf = null;
		backMatrix = null;
		attrMatrix = null;
		charMatrix = null;
		kesnMatrix = null;
		cursor = null;
		caret = null;
	}

	public Selection getSelection() {
		return selection;
	}

}
