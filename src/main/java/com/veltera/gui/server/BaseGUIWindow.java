/*
 * Holds the server-side state of one COBOL GUI window: size, position, colors, fonts, cell
 * metrics, title, styles and event procedure. It turns each setting into a command for its
 * RemoteContainer peer. Each controlPeerset* helper either calls the peer at once or, while a
 * pending ParamVector (paramCSWindow) exists, appends a ParamElement carrying a short type code
 * instead. For buffered windows the modify* methods take the environment's window-wait lock and
 * then the queue lock, open the pending vector, apply the setter and call env.enqueueParams, so
 * the elements reach queueParamCSWindow for a later batched send. Replies come back as
 * ParamVectors that analyzeReturnWin dispatches by type code to controls looked up in the
 * environment's server-id registry, while subclasses supply the component* hooks.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamElementVectorToolB;
import com.veltera.gui.ParamElementWindowCell;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.ModifyException;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

/**
 * BaseGUIWindow: container of COBOL GUI controls.
 */
public abstract class BaseGUIWindow implements Constants, Handle {
	
	/**
	 * Cell-sizing modes stored in cellTypeWidth and cellTypeHeight: explicit units, the size of a
	 * label in a font, or the size of an entry field in a font. SEPARATE (3) and OVERLAPPED (-1)
	 * are sep_over amounts that origdisplaysetCell adds to label and entry-field cell heights.
	 */
	public final static int CELL_IN_UNITS = 0;
	public final static int CELL_AS_LABEL = 1;
	public final static int CELL_AS_ENTRY_FIELD = 2;
	public final static int SEPARATE = 3;
	public final static int OVERLAPPED = -1;

	/**
	 * Peer that receives commands directly when no pending vector exists; isOptNew treats a null
	 * peer as a window whose peer is not yet created.
	 */
	protected RemoteContainer controlPeer;
    /**
     * Object id stored through setTheObjectId; controlPeersetMenu and controlPeersetPopupMenu send
     * it as the owner of the menu being shown.
     */
    private int controlPeerId;
    protected Events events;
    protected DisplayWindow parentWnd;
    INumericVar popupMenuCV;
    CobolGUIMenu popupMenu;
    private boolean graphical;

    /**
     * Only the stored flags; visibility reaches the peer through displaysetVisible, while
     * setEnabled sends the enabled state at once.
     */
    boolean visible=true;
    boolean enabled=true;
    /**
     * The initial -99999 is what getAtLine and getAtColumn report when no parent component is
     * available and no position has been set.
     */
    private float atLine=-99999,atColumn=-99999;
    /**
     * Written by setScreenLine/setScreenColumn or by replies 2045/2046; getScreenLine and
     * getScreenColumn prefer the live peer bounds whenever a peer exists.
     */
    protected float screenLine=-99999,screenColumn=-99999;
    protected float addLines,addColumns,subLines,subColumns;
    protected boolean changeScreenLC;

    /**
     * When positive, displaysetSize resends the size even if sizeChange is false.
     */
    float toolBarLines;
    /**
     * Starts true so the first displaysetSize sends the 25 by 80 default size even though no
     * setter changed it.
     */
    protected boolean sizeChange = true;
    private float sizeLines = 25, sizeColumns = 80;

    String title;

    int titlePosition = 2;
    boolean boxed;
    boolean shadow;
    boolean scroll;
    boolean wrap;
    IObjectVar fontCV;
    /**
     * The window's own font; getFont may replace it with the parent's font, the current window's
     * font or the environment default.
     */
    private FontCmp font = FontCmp.getDefaultWindowFont();
    /**
     * Per axis: the cell mode, whether it changed since the last displaysetCell, the font used for
     * label or entry-field modes (null means fall back to the control font, then DEFAULT-FONT),
     * the sep_over amount and the unit sizes.
     */
    private int cellTypeWidth,cellTypeHeight;
    private boolean cellChangeWidth,cellChangeHeight;
    private FontCmp cellFontWidth,cellFontHeight;
    private int cellSepOver;
    /**
     * Hold the explicit unit size until displayed; afterwards they mirror the peer, read back in
     * origdisplaysetCell or set from replies 2031 and 2032.
     */
    private float cellWidth,cellHeight;
    float labelOffset;
    CobolGUIEnvironment env;
    private ProcedureObject eventProc;
    private ColorCmp color;
    /**
     * Raw integer from the last setColor(float), returned as is by getColor(ICobolVar).
     */
    private int colorint;
    /**
     * 1 erases to end of screen, 2 to end of line, 3 the whole screen, following setEraseEos,
     * setEraseEol and setEraseScreen.
     */
    int erase;
    private int controlValue;
    protected int theObject;
    private Thread currThread;
    /**
     * Default 22, one of the three action codes modifyAction accepts.
     */
    protected float currAction = 22;
    private boolean linkToThread;
    private boolean bindToThread;
    protected boolean resizable;
    /**
     * Pending command vector: while non-null each controlPeerset* helper appends to it instead of
     * calling the peer. getParamCSWindow creates it lazily, and enqueueParams, sendParams and
     * sendParamsWindow drop or empty it.
     */
    protected ParamVector paramCSWindow;
    /**
     * Elements moved out of pending vectors and waiting for a batched send; code that changes it
     * synchronizes on it, usually after taking env.getWindowWait().
     */
    protected ParamVector queueParamCSWindow;
    /**
     * Running total of the serialized sizes of the vectors enqueued since the queue was last sent
     * through sendParamsWindow.
     */
    protected int queuePCSWbytes;
    protected int terminalDisplayGateID;
    protected boolean isdefaultsubwindow;
    protected int cursorValue;
    private boolean isincriticalregion;
    protected ParamVector alldata;
    protected Dimension clientCharDim;
    protected ArrayList currChildsActiveAccept;
    /**
     * Window kind: types 7 to 11 are never buffered, and types 2, 3, 5 and 6 qualify for isOptNew.
     */
    protected int type = -1;
    /**
     * -1 lets the environment decide whether the window is buffered, 0 forces unbuffered and 1
     * forces buffered.
     */
    private float bufferedwincmd=-1;
    private boolean inquirebuffered;
    private boolean activeAccept;
    protected GuiFactory gf;
    protected boolean debug;
    /**
     * Server ids whose deregistration waits until after a send; cleardelserveridvect drains it
     * under its own lock.
     */
    protected Vector delserveridvect=new Vector();
    protected boolean destroyed;
    /**
     * Screen the window is on; getAtLine and getAtColumn subtract the parent's offsets only when
     * the parent is on the same screen.
     */
    protected int screenindex=0;
    private String customData;
    /**
     * Element built by setWindowProperty for property id 2080; modifyWindowProperty appends it to
     * the pending vector and then resets it.
     */
    protected ParamVElement elemscreenindex=null;
    
    /**
     * Drops references held by the window so it and its peer can be collected. The user handle is
     * freed only when a UserHandles registry exists for the calling thread. The queue is emptied
     * inside its own monitor, the same one the enqueue and send paths hold, while the queue object
     * itself is kept.
     */
    protected void clear() {
    	controlPeer = null;
    	events = null;
    	parentWnd = null;
    	popupMenuCV = null;
    	popupMenu = null;
    	fontCV = null;
    	font = null;
    	cellFontWidth = null;
    	cellFontHeight = null;
    	env = null;
    	eventProc = null;
    	color = null;
    	currThread = null;
    	paramCSWindow = null;
    	UserHandles uh=(UserHandles)VelteraSystem.getIfExists(UserHandles.class,
				Thread.currentThread());
		if (uh!=null) {
			UserHandles.free(this);
		}
    	currChildsActiveAccept = null;
    	activeAccept = false;
    	gf = null;
		delserveridvect.removeAllElements();
    	if (queueParamCSWindow!=null) {
			synchronized (queueParamCSWindow) {
				queueParamCSWindow.removeAllElements();
			}
		}
    }
	/**
	 * Events are created for every window except NullWindow, and also for ServerMenuManager
	 * instances; if EventsImpl fails with an IOException the handler is called and events stays
	 * null. The queue is created here so every synchronized(queueParamCSWindow) block has a
	 * monitor, and the creating thread is recorded for getCurrThread.
	 */
	public BaseGUIWindow() {
		if ( (this instanceof ServerMenuManager) ||
			!(this instanceof NullWindow) ) {
			try {
				events = new EventsImpl(this);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
        }
        color = new ColorCmp(false);
        currThread = Thread.currentThread();
		queueParamCSWindow = new ParamVector();
    }
	
	abstract void componentsetSize(float lines,float columns);
	
    public void setParentWnd(DisplayWindow dw) { parentWnd = dw; }
    public DisplayWindow getParentWnd() { return parentWnd; }
    public BaseGUIWindow setLinesInCell(boolean b) { return this; }
    public BaseGUIWindow setSizesInCell(boolean b) { return this; }
    
    public RemoteContainer getComponent() { return controlPeer; }
    public float getLines() { return sizeLines; }
    public float getSizes() { return sizeColumns; }
    protected float getColumns() { return getSizes(); }

    public BaseGUIWindow getLines (CobolVar nc) { return getLines((ICobolVar) nc); }
    /**
     * Writes the stored line count, not a value read back from the peer.
     */
    public BaseGUIWindow getLines (ICobolVar nc) {
       nc.set(sizeLines);
       return this;
    }
    public BaseGUIWindow getColumns (CobolVar nc) { return getColumns((ICobolVar) nc); }
    public BaseGUIWindow getColumns (ICobolVar nc) {
       nc.set(sizeColumns);
       return this;
    }
    /**
     * Ignores zero, negative and unchanged values; otherwise records the new count and raises
     * sizeChange for the next displaysetSize. Example: 25 to 30 raises the flag; a second call
     * with 30 leaves the flag as it was.
     */
    public BaseGUIWindow setLines(float nl) {
        if (nl > 0 && nl != sizeLines) {
            sizeChange = true;
            sizeLines = nl;
        }
        return this;
    }
    public BaseGUIWindow setLines(CobolVar cv) {
        return setLines((ICobolVar)cv);
    }
    public BaseGUIWindow setLines(ICobolVar cv) {
        setLines(cv.tofloat());
        return this;
    }

    public BaseGUIWindow setSizes(CobolVar cv) {
        return setSizes((ICobolVar)cv);
    }
    public BaseGUIWindow setSizes(ICobolVar cv) {
        setSizes(cv.tofloat());
        return this;
    }
    public BaseGUIWindow setSizes(float w) {
        if (w > 0 && w != sizeColumns) {
            sizeChange = true;
            sizeColumns = w;
        }
        return this;
    }
    /**
     * Lines first, then columns; each setter raises sizeChange on its own, so changing either one
     * is enough for a resend.
     */
    public BaseGUIWindow setSize(float height, float width) {
		setLines(height);
		setSizes(width);
        return this;
    }
    /**
     * Raises sizeChange even when both values are unchanged, so the next displaysetSize sends the
     * size again.
     */
    public void setSizeNTFChanged(float height, float width) {
		setSize(height, width);
		sizeChange = true;
	}
    public BaseGUIWindow setColumns(float w) { return setSizes(w); }

    /**
     * Clears the flag after sending, so repeated calls send nothing until a setter changes the
     * size again, unless toolbar lines are present.
     */
    public void displaysetSize() {
        if (sizeChange || toolBarLines > 0) componentsetSize(sizeLines,sizeColumns);
        sizeChange = false;
    }

    public int getTheObjectId() { return controlPeerId; }
    public void setTheObjectId(int cpi) { controlPeerId = cpi;}

    /**
     * An intensity not set on this window is inherited from a live parent; a destroyed or missing
     * parent makes the window use its own ColorCmp value.
     */
    public boolean getForeHighlight() {
    	if (!color.isForeIntensitySet() && 
    		parentWnd != null && !parentWnd.isDestroyed()) {
    		return parentWnd.getForeHighlight();
    	}
        return color.getForeHighIntensity();
    }
    public boolean getBackHighlight() {
    	if (!color.isBackIntensitySet() &&
    		parentWnd != null && !parentWnd.isDestroyed()) {
    		return parentWnd.getBackHighlight();
    	}
        return color.getBackHighIntensity();
    }
    /**
     * Same inheritance as the intensities: an unset foreground comes from a live parent window.
     */
    private int myGetForeground() {
		if (!color.isForegroundSet() &&
			parentWnd != null && !parentWnd.isDestroyed()) {
			return parentWnd.getForeground();
		}
		return color.getForeground();
	}
    private int myGetBackground() {
		if (!color.isBackgroundSet() &&
			parentWnd != null && !parentWnd.isDestroyed()) {
			return parentWnd.getBackground();
		}
		return color.getBackground();
	}
    /**
     * With reverse set the two colors swap. Example: effective foreground 7 and background 1 with
     * reverse on makes getForeground return 1 and getBackground return 7.
     */
    public int getForeground() {
		if (color.getReverse()) {
			return myGetBackground();
		}
		return myGetForeground();
    }
    public int getBackground() {
		if (color.getReverse()) {
			return myGetForeground();
		}
		return myGetBackground();
    }
    /**
     * The style reaches the peer only through controlPeersetStyle, which appends to the pending
     * vector when one exists and otherwise sends nothing; IO failures go to the ScreenUtility
     * handler.
     */
    public BaseGUIWindow setBoxed(boolean b) {
        boxed = b;
		try {
			if (b) controlPeersetStyle("BOXED");
			else controlPeerunsetStyle("BOXED");
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
        return this;
    }
    public boolean getBoxed() { return boxed; }

    /**
     * Only changes the ColorCmp; the swap shows up in the next displaysetColor.
     */
    public BaseGUIWindow setReverse(boolean r) {
        color.setReverse(r);
        return this;
    }

    public BaseGUIWindow setShadow(boolean s) {
        shadow = s;
		try {
			if (s) controlPeersetStyle("SHADOW");
			else controlPeerunsetStyle("SHADOW");
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
        return this;
    }
    public boolean getShadow() {return shadow;}

    public String getTitle() { return title; }
    /**
     * Sends the position at once, or appends element 2006 when a pending vector exists.
     */
    public BaseGUIWindow setTitlePosition(int tp) {
        titlePosition = tp;
		try {
			controlPeersetTitlePosition(tp);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
        return this;
    }
    public int getTitlePosition() {return titlePosition;}

    /**
     * Scroll and wrap are stored only; no peer command is sent for them.
     */
    public BaseGUIWindow setScroll(boolean s) {
        scroll = s;
        return this;
    }
    public boolean getScroll() { return scroll; }

    public BaseGUIWindow setWrap(boolean w) {
        wrap = w;
        return this;
    }
    public boolean getWrap() { return wrap; }

    abstract void componentsetAcceptDisplayFont(FontCmp f);
    public BaseGUIWindow setAcceptDisplayFont(FontCmp f) {
    	componentsetAcceptDisplayFont(f);
        return this;
    }

    abstract void componentsetControlFont(FontCmp f);
    protected BaseGUIWindow setControlFont(FontCmp f) {
    	componentsetControlFont(f);
        return this;
    }
    public BaseGUIWindow setControlFont(CobolVar ov) {
        return setControlFont((ICobolVar)ov);
    }
    /**
     * Only an object variable whose object is a FontCmp changes the control font; any other
     * variable, or null, is ignored.
     */
    public BaseGUIWindow setControlFont(ICobolVar ov) {
        if (ov != null && ov instanceof IObjectVar)
        	setControlFont((IObjectVar)ov);
        return this;
    }

    public BaseGUIWindow setControlFont(ObjectVar ov) {
    	return setControlFont((IObjectVar) ov);
    }
    public BaseGUIWindow setControlFont(IObjectVar ov) {
        if (ov.getOId() != null && ov.getOId() instanceof FontCmp) {
            FontCmp fc = (FontCmp)(ov.getOId());
            if (fc != null) {
                setControlFont(fc);
            }
        }   
        return this;
    }

    abstract FontCmp componentgetControlFont();
    public FontCmp getControlFont() { return componentgetControlFont(); }

    abstract void componentsetFont();
    /**
     * Stores the font and lets the subclass push it through componentsetFont.
     */
    protected BaseGUIWindow setFont(FontCmp f) {
        font = f;
        componentsetFont();
        return this;
    }
    public BaseGUIWindow setFont(CobolVar cv) {
        return setFont((ICobolVar)cv);
    }
    /**
     * Only an object variable holding a FontCmp changes the font; other values leave the current
     * font in place.
     */
    public BaseGUIWindow setFont(ICobolVar cv) {
        if (cv != null && cv instanceof IObjectVar
        	&& ((IObjectVar)cv).getOId() != null
        	&& ((IObjectVar)cv).getOId() instanceof FontCmp) {
            FontCmp fc = (FontCmp)(((IObjectVar)cv).getOId());
            if (fc != null) { setFont(fc); }
        }   
        return this;
    }
    /**
     * Maps the standard font names, ignoring case, to FontCmp.getFont indices; an unknown name
     * gets index 5, the same as DEFAULT-FONT. Example: "large-font" gives 2 and "fixed-font" gives
     * 1.
     */
    public BaseGUIWindow setFont(String stridxfont) {
        int idxfont=5;
        if(stridxfont.equalsIgnoreCase("SMALL-FONT")) {
                idxfont=3;
        }
        else if(stridxfont.equalsIgnoreCase("TRADITIONAL-FONT")) {
            idxfont=0;
        }
        else if(stridxfont.equalsIgnoreCase("DEFAULT-FONT")) {
			idxfont=5;
		}
        else if(stridxfont.equalsIgnoreCase("MEDIUM-FONT")) {
            idxfont=4;
        }
        else if(stridxfont.equalsIgnoreCase("LARGE-FONT")) {
            idxfont=2;
        }
		else if(stridxfont.equalsIgnoreCase("FIXED-FONT")) {
			idxfont=1;
		}
		setFont(idxfont);
        return this;
    }
    public BaseGUIWindow setFont(int idxfont) {
        FontCmp tmpf = FontCmp.getFont(idxfont);
        setFont(tmpf);
        return this;
    }
    
    /**
     * Acts only when a font variable is bound: getFont refreshes the font from it, then the
     * subclass pushes it.
     */
    public void displaysetFont() {
        if(fontCV!=null) {
            getFont();
            componentsetFont();
        }
    }

    /**
     * Resolves the effective font: a FontCmp held by fontCV first, then the stored font, then the
     * chain in setDefaultFont.
     */
    public FontCmp getFont() {
        if(fontCV!=null) {
            if(fontCV.getOId() instanceof FontCmp) {
                font=(FontCmp)fontCV.getOId();
            }
            else if(fontCV.getOId() instanceof Font) {
                // A java.awt.Font held by the variable is rejected with runtime error 3 rather
                // than converted.
                throw new VelteraRuntimeException(3,"UserHandles.getId() returns Font");
            }
        }
        
        // While the peer is not yet created and a pending vector exists, an uninitialized font is
        // returned unresolved; the reply to element 2071 later gives it a peer id.
        if(isOptNew() && paramCSWindow!=null && font!=null && !font.isInitialized()) {
			return font; // if font is not initialized must use calculate value
		}
        // A font whose id is 0 counts as no font, so the fallback chain below replaces it.
        if(font!=null && font.getFontId(false)==0) {
			font=null;
		}
        setDefaultFont();
        return font;
    }

    /**
     * Fallback order: a live parent's font, then the environment's current window's font (never
     * this window's, to avoid asking itself), then the environment default as last resort.
     */
    private void setDefaultFont() {
		if (font == null && parentWnd != null && !parentWnd.isDestroyed()) {
			font = parentWnd.getFont();
		} else if (font == null && env.getCurrentWindow() != null 
				&& env.getCurrentWindow() != this ) {
			font = env.getCurrentWindow().getFont();
		}
    	// For a window whose peer is not yet created, the font definition goes out as element 2071
    	// so the client can build it; analyzeReturnWin case 2071 then stores the returned peer id
    	// with setFontPeer.
    	if(isOptNew() && paramCSWindow!=null && font!=null && !font.isInitialized()) {
            paramCSWindow.add(new ParamElementFont((short) 2071,0,font.getName(),font.getStyle(),
            font.getSize(),font.getCellWidth(),font.getCellHeight(),false));
        } else if(font!=null && font.getFontId(false)==0) {
			font=null;
		}
        if(font==null) {
            font=env.getDefaultFont();
        }
    }

    /**
     * Uses the same unit value for both axes; values below 1 are ignored per axis as in
     * setCellHeight.
     */
    public BaseGUIWindow setCellSize(float ch) {
         setCellWidth(ch);
         setCellHeight(ch);
         return this;
    }
    
    /**
     * Fallback chain for cell fonts: the given font, then the control font, then DEFAULT-FONT.
     */
    private FontCmp getControlFont(FontCmp f) {
		FontCmp Return=f;
		if(Return==null) {
			Return=getControlFont();
		}	
		if(Return==null) {
			Return=FontCmp.getFont("DEFAULT-FONT");
		}
		return Return;
    }

    /**
     * A pending vector gets the cell settings as encoded elements; otherwise the peer is changed
     * directly.
     */
    public void displaysetCell() {
    	if(paramCSWindow!=null) {
    		paramdisplaysetCell();
    	}
    	else {
    		origdisplaysetCell();
    	}
    }

    /**
     * Label and entry-field widths pass the font id and let the peer compute the width. Heights
     * are derived: label is font height plus sep_over, entry field is font height times 1.6 plus
     * sep_over. At the end both fields are read back from the peer, so they mirror it even when
     * nothing changed.
     */
    private void origdisplaysetCell() {
        try {
            if (cellChangeHeight || cellChangeWidth) {
            	switch(cellTypeWidth) {
            		case CELL_AS_LABEL:
	               		if(cellChangeWidth) {
							FontCmp f=getControlFont(cellFontWidth);
							controlPeer.setCellWidth(f.getFontId(false));
							sizeChange=true;
	               		}
	                    break;
            		case CELL_AS_ENTRY_FIELD:
               			if(cellChangeWidth) {
							FontCmp f=getControlFont(cellFontWidth);
							controlPeer.setCellWidth(f.getFontId(false));
							sizeChange=true;
               			}
	                    break;
	                default:
	                    if(cellChangeWidth) {
	                        controlPeer.setCellWidth(cellWidth);
	                        sizeChange = true;
	                    }
	                    break;
    			}
            	switch(cellTypeHeight) {
            		case CELL_AS_LABEL:
	               		if(cellChangeHeight) {
							FontCmp f=getControlFont(cellFontHeight);
	            			// The peer first sets the height from the font, then it is read back
	            			// and sep_over added. Example: a 14-unit font with SEPARATE gives 14 +
	            			// 3 = 17; with OVERLAPPED, 13.
	            			controlPeer.setCellHeight(f.getFontId(false));
							float fl=controlPeer.getCellHeight();
	            			fl+=(float)cellSepOver;
	            			controlPeer.setCellHeight(fl);
							sizeChange=true;
	                   }
					   break;
            		case CELL_AS_ENTRY_FIELD:
               			if(cellChangeHeight) {
							FontCmp f=getControlFont(cellFontHeight);
		                   	// Example: a 15-unit font gives 15 + 15 * 0.6 = 24, plus 3 with
		                   	// SEPARATE, so 27.
		                   	controlPeer.setCellHeight(f.getFontId(false));
		                   	float fl=controlPeer.getCellHeight();
		                   	fl=(float)(fl+fl*0.6);
		                   	fl+=cellSepOver; 
		                   	controlPeer.setCellHeight(fl);
							sizeChange=true;
	               		}
	                    break;
	                default:
	                    if(cellChangeHeight) {
	                        controlPeer.setCellHeight(cellHeight);
	                        sizeChange = true;
	                    }
	                    break;
				}
				// The change flags are cleared only after both axes are applied; an IOException
				// before this point leaves them set, so the next call retries.
				cellChangeWidth = false;
           		cellChangeHeight= false;
            }
            cellWidth = controlPeer.getCellWidth();
            cellHeight = controlPeer.getCellHeight();
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
    }

    /**
     * Always appends two elements, 2031 for width and 2032 for height; an axis that did not change
     * still sends its bare element. typeop codes are 1, 2, 3 for label, entry field and units on
     * width, and 4, 5, 6 for the same modes on height.
     */
    private void paramdisplaysetCell() {
    	ParamElementWindowCell pwc=new ParamElementWindowCell((short) 2031);
    	if(cellChangeWidth) {
    		switch(cellTypeWidth) {
            	case CELL_AS_LABEL:
            		pwc.typeop = 1;
            		sizeChange = true;
            		break;
            	case CELL_AS_ENTRY_FIELD:
            		pwc.typeop = 2;
            		sizeChange = true;
            		break;
            	default:
            		pwc.typeop = 3;
            		sizeChange = true;
            		break;
            }
            pwc.cellwh = cellWidth;
			FontCmp f=getControlFont(cellFontWidth);
			// A font the peer does not know yet travels inside the element, and fontid -1 marks
			// that no peer id exists; otherwise only the id is sent.
			if(isOptNew() && f!=null && !f.isInitialized()) {
				pwc.pef = new ParamElementFont((short) 2071,0,f.getName(),f.getStyle(),
				f.getSize(),f.getCellWidth(),f.getCellHeight(),false);
				pwc.fontid = -1;
            }
            else {
	            pwc.fontid = f.getFontId(false);
	    	}
            pwc.cellsepover = cellSepOver;
            paramCSWindow.addElement(pwc);
    	}
    	else {
    		paramCSWindow.addElement(pwc);
    	}
    	
    	pwc=new ParamElementWindowCell((short) 2032);
    	if(cellChangeHeight) {
    		switch(cellTypeHeight) {
            	case CELL_AS_LABEL:
	                pwc.typeop = 4;
	                sizeChange = true;
            		break;
            	case CELL_AS_ENTRY_FIELD:
            		pwc.typeop = 5;
	                sizeChange = true;
            		break;
            	default:
                	pwc.typeop = 6;
	                sizeChange = true;
            		break;
            }
            pwc.cellwh = cellHeight;
			FontCmp f=getControlFont(cellFontHeight);
			if(isOptNew() && f!=null && !f.isInitialized()) {
				pwc.pef = new ParamElementFont((short) 2071,0,f.getName(),f.getStyle(),
				f.getSize(),f.getCellWidth(),f.getCellHeight(),false);
				pwc.fontid = -1;
            }
            else {
               	pwc.fontid = f.getFontId(false);
            }
            pwc.cellsepover = cellSepOver;
            paramCSWindow.addElement(pwc);
    	}
    	else {
    		paramCSWindow.addElement(pwc);
    	}
		// The actual sizes arrive later in the reply, where analyzeReturnWin cases 2031 and 2032
		// overwrite cellWidth and cellHeight.
		cellChangeWidth = false;
		cellChangeHeight= false;
	}

    /**
     * An ENTRY_FIELD control type selects entry-field mode and any other name selects label mode.
     * Only this height path records sep_over. If width is still in units it follows the same
     * control type. The mutual recursion stops because each method sets its own axis to 1 or 2
     * before checking the other. Example: on a fresh window, height becomes 2, width 0 triggers
     * setControlCellW, width becomes 2, height is already 2, so it stops.
     */
    private void setControlCellH(String controlType, int sep_over) {
    	if("ENTRY_FIELD".equals(controlType)) {
    		cellTypeHeight = CELL_AS_ENTRY_FIELD;
    	}
    	else {
    		cellTypeHeight = CELL_AS_LABEL;
    	}
    	cellSepOver= sep_over;
		if(cellTypeWidth==CELL_IN_UNITS) {
			setControlCellW(controlType, sep_over);
		}
	}

    private void setControlCellW(String controlType, int sep_over) {
    	if("ENTRY_FIELD".equals(controlType)) {
    		cellTypeWidth = CELL_AS_ENTRY_FIELD;
    	}
    	else {
    		cellTypeWidth = CELL_AS_LABEL;
    	}
		if(cellTypeHeight==CELL_IN_UNITS) {
			setControlCellH(controlType, sep_over);
		}
	}

    /**
     * Width first, then height; both axes get the same control type, font and sep_over.
     */
    public BaseGUIWindow setCellSize(String controlType, NumericVar f, int sep_over) {
      return setCellSize(controlType, (INumericVar)f, sep_over);
    }
    public BaseGUIWindow setCellSize(String controlType, INumericVar f, int sep_over) {
	  setCellWidth(controlType, f, sep_over);
	  setCellHeight(controlType, f, sep_over);
      return this;
    }
    public BaseGUIWindow setCellSize(String controlType, NumericVar f) {
    	return setCellSize(controlType, (INumericVar) f);
    }

    public BaseGUIWindow setCellSize(String controlType, INumericVar f) {
      setCellSize(controlType, f, 0);
      return this;
    }    
    public BaseGUIWindow setCellSize(String controlType, NumericVar f, String option) {
    	return setCellSize(controlType, (INumericVar) f, option);
    }
    /**
     * SEPARATE maps to 3 and OVERLAPPED to -1, ignoring case; any other option text gives 0.
     */
    public BaseGUIWindow setCellSize(String controlType, INumericVar f, String option) {
	  int sep_over=0;
      if (option.equalsIgnoreCase("SEPARATE")) sep_over=SEPARATE;
      else if (option.equalsIgnoreCase("OVERLAPPED")) sep_over=OVERLAPPED;
      setCellSize(controlType, f, sep_over);
      return this;
    }

    public BaseGUIWindow setCellSize(CobolVar cv) {
    	return setCellSize((ICobolVar)cv);
    }
    public BaseGUIWindow setCellSize(ICobolVar cv) {
        setCellSize(cv.tofloat());
        return this;
    }

    /**
     * Values below 1 are ignored entirely, mode included. Otherwise a change is flagged when the
     * value differs or the axis was in label or entry-field mode. Example: in label mode with
     * cellHeight already 10, setCellHeight(10) is still flagged because the mode switches back to
     * units.
     */
    public BaseGUIWindow setCellHeight(float ch) {
		if(ch>=1) {
			if(ch!=cellHeight || cellTypeHeight!=CELL_IN_UNITS){
				cellHeight = ch;
				cellChangeHeight = true;
			}
			cellTypeHeight=CELL_IN_UNITS;
		}	
		return this;        
    }
    
    public BaseGUIWindow setCellHeight(String controlType, NumericVar f) {
    	return setCellHeight(controlType, (INumericVar) f);
    }

    public BaseGUIWindow setCellHeight(String controlType, INumericVar f) {
      setCellHeight(controlType, f, 0);
      return this;
    }
    public BaseGUIWindow setCellHeight(String controlType, NumericVar f, int sep_over) {
    	return setCellHeight(controlType, (INumericVar) f, sep_over);
    }

    /**
     * Always flags a height change. The font is taken only from an object variable holding a
     * FontCmp; otherwise it stays null and the fallback in getControlFont(FontCmp) applies at
     * display time.
     */
    public BaseGUIWindow setCellHeight(String controlType, INumericVar f, int sep_over) {
      cellChangeHeight = true;
      cellFontHeight = null;
      if (f != null && f instanceof IObjectVar && f.getOId() != null && f.getOId() instanceof FontCmp) {
            FontCmp fc = (FontCmp)(f.getOId());
            if (fc != null) cellFontHeight = fc;
      }
      setControlCellH(controlType, sep_over);
      return this;
    }

    public BaseGUIWindow setCellHeight(String controlType, NumericVar f, String option) {
    	return setCellHeight(controlType, (INumericVar) f, option);
    }
    public BaseGUIWindow setCellHeight(String controlType, INumericVar f, String option) {
		int sep_over=0;
		if (option.equalsIgnoreCase("SEPARATE")) sep_over=SEPARATE;
		else if (option.equalsIgnoreCase("OVERLAPPED")) sep_over=OVERLAPPED;
		setCellHeight(controlType, f, sep_over);
		return this;
    }

    public BaseGUIWindow setCellHeight(CobolVar cv) {
    	return setCellHeight((ICobolVar)cv);
    }
    public BaseGUIWindow setCellHeight(ICobolVar cv) {
		setCellHeight(cv.tofloat());
		return this;
    }

    /**
     * A buffered window whose height is still 0 asks the environment to dequeue it first; the
     * reply handled by analyzeReturnWin case 2032 is what fills cellHeight.
     */
    public float getCellHeight() {
        if (isBufferedWindowType() && 
        		cellHeight==0 && events!=null && env!=null) {
        	env.dequeueWindow(this);
        }
    	return cellHeight;
    }

    /**
     * Mirrors setCellHeight(float): below 1 nothing changes, and a change is flagged on a new
     * value or when leaving label or entry-field mode.
     */
    public BaseGUIWindow setCellWidth(float cw) {
		if(cw>=1) {
			if(cw!=cellWidth || cellTypeWidth!=CELL_IN_UNITS) {
				cellWidth = cw;
				cellChangeWidth = true;
			}
			cellTypeWidth=CELL_IN_UNITS;
		}	
		return this;
    }

    public BaseGUIWindow setCellWidth(String controlType, NumericVar f) {
    	return setCellWidth(controlType, (INumericVar) f);
    }
    public BaseGUIWindow setCellWidth(String controlType, INumericVar f) {
		setCellWidth(controlType, f, 0);
		return this;
    }
    public BaseGUIWindow setCellWidth(String controlType, NumericVar f, int sep_over) {
    	return setCellWidth(controlType, (INumericVar) f, sep_over);
    }

    /**
     * Always flags a width change; the cell font comes only from an object variable holding a
     * FontCmp.
     */
    public BaseGUIWindow setCellWidth(String controlType, INumericVar f, int sep_over) {
		cellChangeWidth = true;
		cellFontWidth = null;
		if (f != null && f instanceof IObjectVar && f.getOId() != null && f.getOId() instanceof FontCmp) {
			FontCmp fc = (FontCmp)(f.getOId());
			if (fc != null) cellFontWidth = fc;
		}
		setControlCellW(controlType, sep_over);
		return this;
    }

    public BaseGUIWindow setCellWidth(String controlType, NumericVar f, String option) {
    	return setCellWidth(controlType, (INumericVar) f, option);
    }
    public BaseGUIWindow setCellWidth(String controlType, INumericVar f, String option) {
		int sep_over=0;
		if (option.equalsIgnoreCase("SEPARATE")) sep_over=SEPARATE;
		else if (option.equalsIgnoreCase("OVERLAPPED")) sep_over=OVERLAPPED;
		setCellWidth(controlType, f, sep_over);
		return this;
    }

    public BaseGUIWindow setCellWidth(CobolVar cv) {
    	return setCellWidth((ICobolVar)cv);
    }
    public BaseGUIWindow setCellWidth(ICobolVar cv) {
        setCellWidth(cv.tofloat());
        return this;
    }
    
    /**
     * Same as getCellHeight: a zero width on a buffered window triggers a dequeue so reply 2031
     * can supply it.
     */
    public float getCellWidth() {
        if (isBufferedWindowType() && 
        		cellWidth==0 && events!=null && env!=null) {
        	env.dequeueWindow(this);
        }
        return cellWidth;
    }
    
    
    /**
     * Line first, then column; each setter calls its own component hook.
     */
    public BaseGUIWindow setLocation(float al,float ac){
    	setAtLine(al);
    	setAtColumn(ac);
    	return this;
    }
    
    public BaseGUIWindow setLocationAt(float rowCol) {
        
        setAtLine((int)(rowCol/100));
        setAtColumn((int)(rowCol%100));
        return this;
    }
    public BaseGUIWindow setLocationAt(CobolVar rowCol) {
    	return setLocationAt((ICobolVar)rowCol);
    }
    public BaseGUIWindow setLocationAt(ICobolVar rowCol) {
		int div=0;
		float frowcol=0F;
		boolean error=false;    
		try {
			frowcol=(int) Float.parseFloat( rowCol.toString());
		}
		catch(NumberFormatException e) {
			error=true;
		}
		if(!error) {
			if(rowCol.getLength() <= 4) {
				div=100;
			}
			else if(rowCol.getLength() <= 6) {
				div=1000;
			}
			if(div>0) {
				setAtLine((int)(frowcol/div));
				setAtColumn((int)(frowcol%div));
			}
		}	
		return this;
	}
	
	/**
	 * Same split rule, using the string's own length instead of a declared field length.
	 */
	public BaseGUIWindow setLocationAt(String rowcol,boolean inpixel,boolean incell) {
		int div=0;
		float frowcol=0F;
		boolean error=false;    
		try {
			frowcol=(int) Float.parseFloat( rowcol);
		}
		catch(NumberFormatException e) {
			error=true;
		}
		if(!error) {
			if(rowcol.length() <= 4) {
				div=100;
			}
			else if(rowcol.length() <= 6) {
				div=1000;
			}
			if(div>0) {
				setAtLine((int)(frowcol/div));
				setAtColumn((int)(frowcol%div));
			}
		}	
		return this;
	}
	
    abstract void componentsetAtLine(float al);
    
    public BaseGUIWindow getAtLine (CobolVar al) { return getAtLine((ICobolVar) al); }
    /**
     * With parent and own components present, the line is computed from pixel bounds, 1-based.
     * Example: own y 140, parent y 100, top inset 20, no toolbars and cellHeight 10 give 20 / 10 =
     * 2, then 3. An IOException leaves the variable unchanged.
     */
    public BaseGUIWindow getAtLine (ICobolVar al) {
        try {
			if( (parentWnd!=null) && parentWnd.getComponent()!=null && getComponent()!=null) {
				Rectangle pp=new Rectangle(0,0,0,0);
				Insets i=new Insets(0,0,0,0);
				Rectangle p=getComponent().getMainBounds();
				// On a different screen the parent offsets are not subtracted, so the absolute
				// pixel y is used.
				if(parentWnd.getScreenIndex()==screenindex) {
					pp=parentWnd.getComponent().getMainBounds();
					i=parentWnd.getComponent().getInsets();
					p.y=p.y-(pp.y+i.top+parentWnd.getToolBarsHeight());
				}
				float poscy=(float)p.y/cellHeight;
				poscy++;
				al.set(poscy);				
			}
			else {
				al.set(atLine);
			}
		} catch (IOException e) {
		}
	   return this;
    }
    
    public BaseGUIWindow getAtColumn (CobolVar al) { return getAtColumn((ICobolVar) al); }
    /**
     * Same computation as getAtLine on the x axis, without any toolbar term. Example: x 85, parent
     * x 40, left inset 5, cellWidth 8 give 40 / 8 = 5, reported as column 6.
     */
    public BaseGUIWindow getAtColumn (ICobolVar al) {
        try {
			if( (parentWnd!=null) && parentWnd.getComponent()!=null && getComponent()!=null) {
				Rectangle pp=new Rectangle(0,0,0,0);
				Insets i=new Insets(0,0,0,0);
				Rectangle p=getComponent().getMainBounds();
				if(parentWnd.getScreenIndex()==screenindex) {
					pp=parentWnd.getComponent().getMainBounds();
					i=parentWnd.getComponent().getInsets();
					p.x=p.x-(pp.x+i.left);
				}
				float poscx=(float)p.x/cellWidth;
				poscx++;
				al.set(poscx);
			}
			else {
				al.set(atColumn);
			}
		} catch (IOException e) {
		}
	   return this;
    }
	/**
	 * Stores the line and lets the subclass move the component; the column setter below works the
	 * same way.
	 */
	public BaseGUIWindow setAtLine(float al) {
		atLine = al;
		componentsetAtLine(al); 
		return this;
	}
	abstract void componentsetAtColumn(float ac);
	public BaseGUIWindow setAtColumn(float ac) {
		atColumn = ac; 
		componentsetAtColumn(ac);
		return this;
	}
	public BaseGUIWindow setAtLine(CobolVar cv) { return setAtLine((ICobolVar)cv); }
	public BaseGUIWindow setAtLine(ICobolVar cv) {
		setAtLine(cv.tofloat());
		return this;
	}
	public BaseGUIWindow setAtColumn(CobolVar cv) { return setAtColumn((ICobolVar)cv); }
	public BaseGUIWindow setAtColumn(ICobolVar cv) {
		setAtColumn(cv.tofloat());
		return this;
	}
	public float getAtLine() {
		return atLine;
	}
	public float getAtColumn() {
		return atColumn;
	}
    abstract float getSubAtLine();
    abstract float getSubAtColumn();

    abstract void componentsetAtLocation();
    /**
     * Delegates entirely to the subclass, which places the component from the stored line and
     * column.
     */
    public void displaysetLocation(){
    	componentsetAtLocation(); 
    	
    }

    abstract void componentsetBackground(int bg);
    /**
     * Only updates the ColorCmp; the peer sees the change at the next displaysetColor.
     */
    void setBackground(int bg){
		color.setBackground(bg);
	}
    public BaseGUIWindow setColorBackground(int bg) {
        setBackground(bg);
        return this;
    }
    public BaseGUIWindow setColorBackRGB(int bg) {
        if(ColorCmp.isRGB(bg)) {
			color.setBackRGB(bg);
		}			
		else {
			color.setBackRGB(bg);
		}
        return this;
    }
    public BaseGUIWindow setColorBackRGB(CobolVar cv) { return setColorBackRGB((ICobolVar)cv); }
    public BaseGUIWindow setColorBackRGB(ICobolVar cv) {
        setColorBackRGB(cv.toint());
        return this;
    }
    

    abstract void componentsetForeground(int fg);
    void setForeground(int fg){
		color.setForeground(fg);
	}
    /**
     * Values that ColorCmp.isRGB recognizes go to the RGB setter; anything else is treated as a
     * palette index.
     */
    public BaseGUIWindow setColorForeground(int fg) {
        if(ColorCmp.isRGB(fg)) {
			setColorForeRGB(fg);
		}			
		else {
			setForeground(fg);
		}
        return this;
    }
    public BaseGUIWindow setColorForeRGB(int bg) {
		color.setForeRGB(bg);
        return this;
    }
    public BaseGUIWindow setColorForeRGB(CobolVar cv) { return setColorForeRGB((ICobolVar)cv); }
    public BaseGUIWindow setColorForeRGB(ICobolVar cv) {
        setColorForeRGB(cv.toint());
        return this;
    }

    abstract void componentsetTitle(String t);
    public BaseGUIWindow setTitle(String t) {
        title = t;
		componentsetTitle(t);
        return this;
    }
    public BaseGUIWindow getTitle(CobolVar t) { return getTitle((ICobolVar) t); }
    /**
     * A null title leaves the destination untouched rather than clearing it.
     */
    public BaseGUIWindow getTitle(ICobolVar t) {
        if (title != null) t.set(title);
        return this;
    }
	public BaseGUIWindow setTitle(CobolVar t) { return setTitle((ICobolVar)t); }
    public BaseGUIWindow setTitle(ICobolVar t) {
        setTitle(t.toString());
        return this;
    }
	public BaseGUIWindow setDockInfo(CobolVar d) { return setDockInfo((ICobolVar)d); }
    /**
     * Trims the text before it is sent or appended as element 2060.
     */
    public BaseGUIWindow setDockInfo(ICobolVar d) {
		try {
			controlPeersetDockInfo(d.toString().trim());
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
        return this;
    }
	/**
	 * Reports an empty string when there is no peer or the peer has no dock information.
	 */
	public BaseGUIWindow getDockInfo(ICobolVar d) {
		try {
			String info = null;
			if (controlPeer!=null && (info=controlPeer.getDockInfo())!=null) {
				d.set(info);
			}
			else {
				d.set("");
			}
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
        return this; 
    } 
    /**
     * A window without a title gets an empty one first, so setTitle runs before the resizable flag
     * is sent.
     */
    public BaseGUIWindow setResizable(boolean r) {
        this.resizable = r;
        if(title == null) setTitle("");
		try {
			 controlPeersetResizable(r);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
        return this;
    }
    /**
     * The offset is truncated to int when sent: 2.9 goes out as 2.
     */
    public BaseGUIWindow setLabelOffset(float r) { 
		this.labelOffset = r;
		try {
			 controlPeersetLabelOffset((int)labelOffset);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
		return this; 
	}
    public BaseGUIWindow setLabelOffset(CobolVar r) {return setLabelOffset((ICobolVar)r); }
    public BaseGUIWindow setLabelOffset(ICobolVar r) {
        setLabelOffset(r.tofloat());
        return this;
    }

    /**
     * Accepts and ignores the value; the ICobolVar overloads funnel into this.
     */
    public BaseGUIWindow setAt(float cv) {
		return this; 
	}

    public BaseGUIWindow setLinkToThread() { linkToThread = true; return this; }
    /**
     * Binding implies linking, so isLinkToThread is true after either call.
     */
    public BaseGUIWindow setBindToThread() { linkToThread = true; bindToThread = true; return this; }
    boolean isLinkToThread() { return linkToThread; }
    boolean isBindToThread() { return bindToThread; }

    /**
     * Truncates to int, keeps the raw number for getColor(ICobolVar) and lets ColorCmp decode it.
     */
    public BaseGUIWindow setColor(float c) { 
        colorint = (int) c;
        color.setColor(colorint); 
        return this;
    }

    /**
     * Copies only the attributes that are set in c, then pushes the resolved colors to the
     * component at once.
     */
    public void setColor(ColorCmp c) {
        if (c.isBackgroundSet()) color.setBackground(c.getBackground());
        if (c.isForegroundSet()) color.setForeground(c.getForeground());
        displaysetColor();
    }

    public ColorCmp getColor(){ 
        return color;
    }


    public BaseGUIWindow setEraseEol() { erase=2; return this; }
    public BaseGUIWindow setEraseEos() { erase=1; return this; }
    public BaseGUIWindow setEraseScreen() { erase=3;  return this; }
    public BaseGUIWindow setErase(int flag) {
		erase=flag; 
		return this;
	}
    public int getErase(){ return erase; }


    /**
     * Reads the text as an integer bit mask of the STYLE_* flags; unparsable text changes nothing.
     * Only set bits act, so clearing a bit does not turn a style off. Example: "33" is 0x21, which
     * enables boxed and title bar.
     */
    public BaseGUIWindow setControlValue(String s) {
        int v=-1; 
        boolean error=false;
        try {
			v=Integer.parseInt(s);
		}
		catch(NumberFormatException e) {
			error=true;
		}
		
		if(!error) {
			controlValue=v;
			if ((controlValue & STYLE_BOXED) == STYLE_BOXED) setBoxed(true);
			if ((controlValue & STYLE_SHADOW) == STYLE_SHADOW) setShadow(true);
			if ((controlValue & STYLE_NO_SCROLL) == STYLE_NO_SCROLL) setWithNoScroll(true);
			if ((controlValue & STYLE_NO_WRAP) == STYLE_NO_WRAP) setWithNoWrap(true);
			if ((controlValue & STYLE_REVERSE)== STYLE_REVERSE) setReverse(true);
			if ((controlValue & STYLE_TITLE_BAR)== STYLE_TITLE_BAR) setTitleBar(true);

			if ((controlValue & STYLE_SYSTEM_MENU) == STYLE_SYSTEM_MENU) setWithSystemMenu(true);
			if ((controlValue & STYLE_USER_GRAY)== STYLE_USER_GRAY) setUserGray(true);
			if ((controlValue & STYLE_USER_WHITE) == STYLE_USER_WHITE) setUserWhite(true);
		}
		
        return this;
    }


    /**
     * Menu hooks return the window unchanged here; subclasses give them effect.
     */
    public BaseGUIWindow modifyMenu(CobolGUIMenu m) { return this; }
    public BaseGUIWindow modifyMenu(CobolVar cv) { return modifyMenu((ICobolVar)cv); }
    public BaseGUIWindow modifyMenu(ICobolVar cv) { return this; }

    /**
     * After the menu hook a buffered window opens its pending vector so later setters append
     * instead of calling the peer.
     */
    public void displaysetPopupMenu() {
        modifyMenu(popupMenuCV);
        if (isBufferedWindowType()) {
             getParamCSWindow();
        }
    }

    public BaseGUIWindow setPopupMenu(CobolGUIMenu menu) { popupMenu = menu; return this; }
    public BaseGUIWindow setPopupMenu(CobolVar cv) { return setPopupMenu((ICobolVar)cv); }
    /**
     * Only numeric variables are kept as the popup menu handle; other variables are ignored.
     */
    public BaseGUIWindow setPopupMenu(ICobolVar cv) {
        if (cv instanceof INumericVar) popupMenuCV = (INumericVar)cv;
		return this; 
	}
    public BaseGUIWindow getPopupMenu(CobolVar dest) { return getPopupMenu((ICobolVar)dest); }
    /**
     * Copies the stored handle variable into dest, or 0 when no popup menu handle was set.
     */
    public BaseGUIWindow getPopupMenu(ICobolVar dest) {
        if (popupMenuCV != null)  popupMenuCV.moveTo(dest);
        else dest.set(0);
		return this; 
	}

    /**
     * Tooltip calls are accepted and ignored here, and getToolTipText always reports an empty
     * string.
     */
    public void displaysetToolTipText(){}
    public BaseGUIWindow setToolTipText(CobolVar cv) { return setToolTipText((ICobolVar)cv); }
    public BaseGUIWindow setToolTipText(ICobolVar cv) { return this; }
    public BaseGUIWindow setToolTipText(String ttt) { return this; }
    public BaseGUIWindow modifyToolTipText(CobolVar cv) { return modifyToolTipText((ICobolVar)cv); }
    public BaseGUIWindow modifyToolTipText(ICobolVar cv) { return this; }
    public BaseGUIWindow modifyToolTipText(String ttt) { return this; }
    public BaseGUIWindow getToolTipText(CobolVar dest) { return getToolTipText((ICobolVar)dest); }
    public BaseGUIWindow getToolTipText(ICobolVar dest) {
        if (dest != null) dest.set("");
        return this;
    }

    public BaseGUIWindow setPopupArea(){ return this; }

    abstract void componentsetTitleBar(boolean b);
    public BaseGUIWindow setTitleBar(boolean b) { 
    	componentsetTitleBar(b);
    	return this; 
    }
    public BaseGUIWindow setEraseBlankScreen(boolean b) { return this; }
    /**
     * Highlight and lowlight drive the same foreground intensity flag in opposite directions.
     */
    public BaseGUIWindow setHighlight(boolean b) { 
    	color.setForeHighIntensity(b);
    	return this; 
    }
    public BaseGUIWindow setLowlight(boolean b) {
    	color.setForeHighIntensity(!b);
    	return this; 
    }
    public BaseGUIWindow setStandard(boolean b) {
    	color.setStandard(b);
    	return this; 
    }
    public BaseGUIWindow setBackHigh(boolean b) {
    	color.setBackHighIntensity(b);
    	return this;
    }
    public BaseGUIWindow setBackLow(boolean b) {
    	color.setBackHighIntensity(!b);
    	return this;
    }
    public BaseGUIWindow setBackStandard(boolean b) {
    	return this;
    }
    
	protected void copyColor(ColorCmp c) {
		color.copyColor(c);
	}
    /**
     * With a pending vector the setting travels as element 2054; otherwise the ServerPalette
     * changes at once. setUserWhite uses 2055 and setUserColors 2053, or both palette flags.
     */
    public BaseGUIWindow setUserGray (boolean b) {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2054, b));
		} else {
			ServerPalette.setUserGray(b);
		}
		return this; 
	}
    public BaseGUIWindow setUserWhite (boolean b) {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2055, b));
		} else {
			ServerPalette.setUserWhite(b);
		}
		return this; 
	}
    public BaseGUIWindow setUserColors (boolean b) {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2053, b));
		} else {
			ServerPalette.setUserWhite(b);
			ServerPalette.setUserGray(b);
		}
		return this; 
	}
    public BaseGUIWindow setWithSystemMenu(boolean b){ 
        try {
			controlPeersetWithSystemMenu(b);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
        return this; 
    }
    public BaseGUIWindow setWithNoWrap(boolean b){ return this; }
    public BaseGUIWindow setWithNoScroll(boolean b){ return this; }
	public BaseGUIWindow setControlsUncropped(boolean b) { return this; }
    public final boolean hasEventProc() { return eventProc != null; } 
    /**
     * Delegates with no event-status variable.
     */
    public BaseGUIWindow setEventProc(VelteraModule prog, int start,int end) {
        return setEventProc(prog, start, end, null);
    }
    public BaseGUIWindow setEventProc(VelteraModule prog, int start,
				      int end, CobolVar eS) {
        return setEventProc(prog, start, end, (ICobolVar)eS);
    }
    public BaseGUIWindow setEventProc(VelteraModule prog, int start,
				      int end, ICobolVar eS) {
	// A negative start paragraph removes the event procedure, so hasEventProc becomes false.
	if (start>=0) {
	    eventProc = new ProcedureObject(prog, start, end, eS);
	} else {
	    eventProc = null;
	}
	return this;
    }
    abstract void componentsetAutoMinimize(boolean b);
    public BaseGUIWindow setAutoMinimize(boolean sam){ 
        componentsetAutoMinimize(sam);
        return this;
    }
    
    abstract void componentsetAutoResize(boolean b);
    /**
     * Like setResizable, an empty title is set first when none exists.
     */
    public BaseGUIWindow setAutoResize(boolean sam){ 
    
       if(title==null) setTitle("");
        componentsetAutoResize(sam);
        return this; 
    }
    
    /**
     * The size limits are truncated to int before sending; this and the three setters below use
     * element codes 2012 to 2015 when a pending vector exists.
     */
    public BaseGUIWindow setMinSize(float ms){
        try {
			controlPeersetMinSize((int)ms);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
    return this; }
    
    public BaseGUIWindow setMinSize(CobolVar ms) { return setMinSize((ICobolVar)ms); }
    public BaseGUIWindow setMinSize(ICobolVar ms) {
        setMinSize(ms.toint());
        return this;
    }
    
    public BaseGUIWindow setMaxSize(float ms){
        try {
			controlPeersetMaxSize((int)ms);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
    return this; }
    
    public BaseGUIWindow setMaxSize(CobolVar ms) { return setMaxSize((ICobolVar)ms); }
    public BaseGUIWindow setMaxSize(ICobolVar ms) {
        setMaxSize(ms.toint());
        return this;
    }
    
    public BaseGUIWindow setMinLines(float ml){
        try {
			controlPeersetMinLines((int)ml);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
    return this; }
    
    public BaseGUIWindow setMinLines(CobolVar ml) { return setMinLines((ICobolVar)ml); }
    public BaseGUIWindow setMinLines(ICobolVar ml) {
        setMinLines(ml.toint());
        return this;
    }
    
    public BaseGUIWindow setMaxLines(float ml){
        try {
			controlPeersetMaxLines((int)ml);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
    	return this; }
    
    public BaseGUIWindow setMaxLines(CobolVar ml) { return setMaxLines((ICobolVar)ml); }
    public BaseGUIWindow setMaxLines(ICobolVar ml) {
        setMaxLines(ml.toint());
        return this;
    }
    
	/**
	 * CUSTOM-DATA is answered from the locally stored text; every other property is asked of the
	 * peer, and a missing peer or null answer gives an empty string.
	 */
	public BaseGUIWindow getWindowProperty(String propName, ICobolVar dest) {
        if ("CUSTOM-DATA".equalsIgnoreCase(propName)) {
        	dest.set(customData!=null?customData:"");
        } else try {
			String propValue = null;
			if (controlPeer!=null && (propValue=controlPeer.getWindowProperty(propName))!=null) {
				dest.set(propValue);
			} else {
				dest.set("");
			}
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return this;
	}
    
	/**
	 * Property names are upper-cased and mapped to ids. Id 321 stores the custom data and id 2080
	 * records the screen index; both return without sending anything.
	 */
	public BaseGUIWindow setWindowProperty(String propName, ICobolVar propValue) {
        Integer propId = ParamsValues.getParamValue(propName.toUpperCase());
        if (propId!=null) {
	        switch(propId) {
	        case 321:
	        	customData=propValue.toString();
	    		return this;
	        case 2080:
	        	screenindex=propValue.toint();
	        	elemscreenindex=new ParamElementInt(propId.shortValue(),propValue.toint());
	    		return this;
	        }
        }
    	// With a pending vector, ids 2075 to 2079 and 2083 are sent as integers and other known
    	// ids as strings; a name with no id is dropped.
    	if (paramCSWindow!=null) {
    		if (propId!=null) {
	    		ParamVElement elem = null;
		        switch(propId) {
		            case 2075:
		            case 2076:
		            case 2077:
		            case 2078:
		            case 2079:
		            case 2083:
		            	elem = new ParamElementInt(propId.shortValue(),propValue.toint());
		            	break;
		            default:
		            	elem = new ParamElementString(propId.shortValue(),propValue.toString());
		            	break;
		         }
		        paramCSWindow.addElement(elem);
    		}
    	} else {
			// Without a pending vector the peer receives the name and the value text directly.
			try {
				controlPeer.setWindowProperty(propName, propValue.toString());
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
		return this;
	}
 
	/**
	 * For buffered windows the property is applied inside the pending vector; a screen index
	 * element built by setWindowProperty is appended before the window is enqueued. Unbuffered
	 * windows keep CUSTOM-DATA locally and send any other property to the peer.
	 */
	public BaseGUIWindow modifyWindowProperty(String propName, ICobolVar propValue) {
		if (isBufferedWindowType()) { 
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					setWindowProperty(propName,propValue);
					if (elemscreenindex!=null && paramCSWindow!=null) {
						paramCSWindow.addElement(elemscreenindex);
					}
					elemscreenindex=null;
					env.enqueueParams(this);
				}
			}
		}else if ("CUSTOM-DATA".equalsIgnoreCase(propName)) {
			customData=propValue.toString();
		}else try {
				controlPeer.setWindowProperty(propName, propValue.toString());
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		} 
		return this;
	}

    /**
     * Only event records have a procedure; any other record gives null.
     */
    public ProcedureObject getProc(CobolRecordAccept cra) {
		ProcedureObject Return=null;
        if(cra.isEvent()) {
	    	Return=eventProc;
		}
		return Return;
    }

    public ProcedureObject getProc(CobolAcceptEvent evt) {
	CobolRecordAccept cra=evt.getAcceptStatus();

	return getProc(cra); 
    }

    /**
     * A record that names a control belongs to that control, so the window reports no procedure
     * for it.
     */
    public boolean hasProc(CobolRecordAccept cra) {
		if(cra.getControl()!=null) {
			return false;
		}
      	boolean Return = false;
      	if (cra.isEvent() && eventProc != null) {
       		Return=true;
      	}
      	return Return;
    }

    public boolean hasProc(CobolAcceptEvent evt) {
      CobolRecordAccept cra = evt.getAcceptStatus();
      return hasProc(cra);
    }


    public void focusGained(FocusEvent event) { }
    public void focusLost(FocusEvent event) { }
    
    public BaseGUIWindow getScreenLine (CobolVar cv) { return getScreenLine((ICobolVar)cv); }
    public BaseGUIWindow getScreenLine (ICobolVar cv) {
        cv.set(getScreenLine());
        return this;
    } 
    /**
     * With a peer, the live pixel y of its main bounds is returned and -1 on an IOException;
     * otherwise the stored screenLine.
     */
    public float getScreenLine (){
		if(controlPeer!=null){
			try {
				return (float)controlPeer.getMainBounds().getLocation().y;
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				return -1;
			}
			
		}
		return screenLine;
	}
	public float getScreenColumn (){
		if(controlPeer!=null){
			try {
				return (float)controlPeer.getMainBounds().getLocation().x;
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				return -1;
				
			}
		}
		return screenColumn;
	}
 	public BaseGUIWindow getScreenColumn (CobolVar cv) { return getScreenColumn((ICobolVar)cv); }
    public BaseGUIWindow getScreenColumn (ICobolVar cv) {
        cv.set(getScreenColumn());
        return this;
    }
	/**
	 * Marks the screen position as changed for subclasses; nothing is sent to the peer here.
	 */
	public BaseGUIWindow setScreenLineColumn(float fl,float fc){
		screenLine=fl;
		screenColumn=fc;
		changeScreenLC=true;
		
		return this;
	}

	public BaseGUIWindow setScreenLineColumn(CobolVar fl,float fc){
		return setScreenLineColumn((ICobolVar)fl, fc); 
	 }

	public BaseGUIWindow setScreenLineColumn(ICobolVar fl,float fc){
		setScreenLineColumn(fl.tofloat(), fc);
		return this;
	}
	public BaseGUIWindow setScreenLineColumn(float fl,CobolVar fc){
		return setScreenLineColumn(fl, (ICobolVar)fc); 
	 }
	public BaseGUIWindow setScreenLineColumn(float fl,ICobolVar fc){
		setScreenLineColumn(fl, fc.tofloat());
		return this;
	}
	public BaseGUIWindow setScreenLineColumn(CobolVar fl,CobolVar fc){
		return setScreenLineColumn((ICobolVar)fl, (ICobolVar)fc); 
	 }
	public BaseGUIWindow setScreenLineColumn(ICobolVar fl,ICobolVar fc){
		setScreenLineColumn(fl.tofloat(), fc.tofloat());
		return this;
	}
	public BaseGUIWindow setScreenLine(float cv) {
		screenLine = cv; 		
		return this; 
	}
 
	public BaseGUIWindow setScreenLine(CobolVar cv) { return setScreenLine((ICobolVar)cv); }
	public BaseGUIWindow setScreenLine(ICobolVar cv) {
		setScreenLine(cv.tofloat());
		return this;
	}
	public BaseGUIWindow setScreenColumn(float cv) { 
		screenColumn = cv; 
		return this; 
	}
	public BaseGUIWindow setScreenColumn(CobolVar cv) { return setScreenColumn((ICobolVar)cv); }
	public BaseGUIWindow setScreenColumn(ICobolVar cv) {
		setScreenColumn(cv.tofloat());
		return this;
	}
 
 
	public BaseGUIWindow setAt(CobolVar cv) { return setAt((ICobolVar)cv); }
	public BaseGUIWindow setAt(ICobolVar cv) {
		setAt(cv.tofloat());
		return this;
	}
	public BaseGUIWindow setColor(CobolVar cv) { return setColor((ICobolVar)cv); }
	public BaseGUIWindow setColor(ICobolVar cv) {
		setColor(cv.tofloat());
		return this;
	}
	
	/**
	 * Reports the raw value from the last setColor(float), 0 before any call; a null destination
	 * is ignored.
	 */
	public BaseGUIWindow getColor(ICobolVar cv) {
		if (cv != null) {
			if (color!=null) {
				cv.set(colorint);
			} else {
				cv.set(0);
			}
		}
		return this;
	}
	
	public BaseGUIWindow getColorBackground(ICobolVar cv) {
		if (cv != null) {
		    cv.set(getBackground());
		}
		return this;
	}
	
	public BaseGUIWindow getColorForeground(ICobolVar cv) {
		if (cv != null) {
		    cv.set(getForeground());
		}
		return this;
	}

	public void destroy() {}
	public void destroy(BaseGUIControl bgc,ParamVector v) {}

	public BaseGUIWindow setColorBackground(CobolVar cv) { return setColorBackground((ICobolVar)cv); }
	public BaseGUIWindow setColorBackground(ICobolVar cv) {
		setColorBackground(cv.toint());
		return this;
	}
	public BaseGUIWindow setColorForeground(CobolVar cv) { return setColorForeground((ICobolVar)cv); }
	public BaseGUIWindow setColorForeground(ICobolVar cv) {
		setColorForeground(cv.toint());
		return this;
	}
	public BaseGUIWindow setControlValue(CobolVar cv) { return setControlValue((ICobolVar)cv); }
	public BaseGUIWindow setControlValue(ICobolVar cv) {
		setControlValue(cv.toString());
		return this;
	}
	public BaseGUIWindow getVisible(CobolVar vis) { return getVisible((ICobolVar)vis); }
	public BaseGUIWindow getVisible(ICobolVar vis) {
	    if(visible){
	    	vis.set(1);
	    }else{
	    	vis.set(0);
	    }
	    return this;
	}
	
	/**
	 * Sends the stored visibility, or appends element 2016 to the pending vector.
	 */
	public BaseGUIWindow displaysetVisible(){
		try {
			controlPeersetVisible(visible);
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
        return this;
	}
	
	public boolean isVisible(){
	    return visible;
	}

	/**
	 * Only stores the flag; nothing reaches the peer until displaysetVisible.
	 */
	public BaseGUIWindow setVisible(boolean b) {
	   this.visible = b;
	   return this;
	}

	/**
	 * Zero hides the window and any other value shows it.
	 */
	public BaseGUIWindow setVisible(float visibled){
		if(visibled == 0){
			this.visible = false;
		}else{
			this.visible = true;
		}
 	    setVisible(this.visible);
		return this; 
	}
	public BaseGUIWindow setVisible(CobolVar cv) { return setVisible((ICobolVar)cv); }
	public BaseGUIWindow setVisible(ICobolVar cv) {
		setVisible(cv.tofloat());
		return this;
	}
	/**
	 * Unlike setVisible, the enabled state goes out at once, or as element 2017 when a pending
	 * vector exists.
	 */
	public BaseGUIWindow setEnabled(boolean e){
	    this.enabled = e;
		try {
			controlPeersetEnabled(e);
		} catch (IOException ex) {
            ScreenUtility.handleIOException(ex);
		}
		return this;
	}
	
	public BaseGUIWindow setEnabled(float e){
		if(e == 0){
			this.enabled = false;
		}else{
			this.enabled = true;
		}
	    setEnabled(this.enabled);
		return this;
 	}
	public BaseGUIWindow setEnabled(CobolVar cv) { return setEnabled((ICobolVar)cv); }
	public BaseGUIWindow setEnabled(ICobolVar cv) {
		setEnabled(cv.tofloat());
		return this;
	}
	
	public boolean isEnabled() {
	  return enabled;
	}
	public BaseGUIWindow setPopupArea(CobolVar cv) { return setPopupArea((ICobolVar)cv); }
	/**
	 * Marks the popup area (element 2018 when pending), then stores this window's handle into cv
	 * through the subclass setHandle.
	 */
	public BaseGUIWindow setPopupArea(ICobolVar cv) {
        try {
			controlPeersetPopupArea();
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
		return setHandle(cv);
	}
	/**
	 * Only stores the action; modifyAction validates it and sends it.
	 */
	public BaseGUIWindow setAction(float cv) {
		currAction = cv;
		return this;
	}
	public BaseGUIWindow setAction(CobolVar cv) { return setAction((ICobolVar)cv); }
	public BaseGUIWindow setAction(ICobolVar cv) {
		setAction(cv.tofloat());
		return this;
	}
        public static void setHandle(CobolVar cv, BaseGUIWindow w) {
            setHandle((ICobolVar) cv, w);
        }
	/**
	 * Registers w with UserHandles and stores the returned id in the variable; a null variable
	 * does nothing.
	 */
	public static void setHandle(ICobolVar cv, BaseGUIWindow w) {
		if(cv != null) {
		    cv.set(UserHandles.ssetId(w));		    
		}
	}
	public BaseGUIWindow setHandle(CobolVar cv) { return setHandle((ICobolVar)cv);}
	public abstract BaseGUIWindow setHandle(ICobolVar cv);
	
	abstract BaseGUIWindow componentendDisplay();
	public BaseGUIWindow endDisplay(){ 
		componentendDisplay();
		return this;
	}
	abstract BaseGUIWindow componentcheck();
	public BaseGUIWindow check(){ 
		return componentcheck();
	}
	/**
	 * Resolves inherited and reversed colors with their intensities into real colors before
	 * handing them to the component hooks.
	 */
	public void displaysetColor() {
		componentsetForeground(ColorCmp.getRealColor(getForeground(),getForeHighlight()));
		componentsetBackground(ColorCmp.getRealColorBack(getBackground(), getBackHighlight()));
	}
	/**
	 * Turning graphical mode on switches both axes to label cells and flags them changed; turning
	 * it off leaves the cell settings as they are.
	 */
	public BaseGUIWindow setGraphical(boolean b) { 
		graphical = b;
		if(graphical) {
			cellTypeHeight = CELL_AS_LABEL;
			cellTypeWidth = CELL_AS_LABEL;
			cellChangeHeight = true;
			cellChangeWidth = true;
		}
		return this;
	}
	
	public boolean isGraphical() { return graphical; }
	public void close() {}
	public CobolGUIEnvironment getEnv() { return env; }

	public BaseGUIWindow modifyControlFont(FontCmp f){
		componentsetControlFont(f);
	    return this;
	}
	/**
	 * Only action codes 20, 21 and 22 are accepted, after truncation, so 21.7 passes as 21; others
	 * raise ModifyException. Buffered windows append element 2019 to the pending vector and
	 * enqueue it.
	 */
	public BaseGUIWindow modifyAction(float cv) throws ModifyException {
        if ((int)cv == 21 || (int)cv == 20 || (int)cv == 22) {
            setAction(cv);
	    try {
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
		   	    	controlPeersetAction(cv);      
		   	    	env.enqueueParams(this); 
		   	    }
			}
		} else {
		    controlPeersetAction(cv);
		}
 	    } catch (IOException ex) {
            ScreenUtility.handleIOException(ex);
		}	    
		} else {
            throw new ModifyException();
        }
        return this;
	}
	public BaseGUIWindow modifyAction(CobolVar cv) { return modifyAction((ICobolVar)cv); }
	public BaseGUIWindow modifyAction(ICobolVar cv) {
		modifyAction(cv.tofloat());
		return this;
	}
	/**
	 * Stores the new position, then moves the peer with column as x and line as y; buffered
	 * windows append element 2039 and enqueue it.
	 */
	public BaseGUIWindow modifyScreenLineColumn(float fl,float fc){
		screenLine=fl;
		screenColumn=fc;
		 
		try {
			if (isBufferedWindowType()) {
				synchronized (env.getWindowWait()){
					synchronized (queueParamCSWindow) {
						getParamCSWindow();
			   	    	controlPeersetLocation((int)fc,(int)fl);
			   	    	env.enqueueParams(this); 
			   	    }
				}
			} else {
			 	controlPeer.setLocation((int)fc,(int)fl);
			 } 
        } catch (IOException ex) {
            ScreenUtility.handleIOException(ex);
		}
		return this;
	}

	public BaseGUIWindow modifyScreenLineColumn(CobolVar fl,float fc){
		return modifyScreenLineColumn((ICobolVar)fl, fc); 
	 }

	public BaseGUIWindow modifyScreenLineColumn(ICobolVar fl,float fc){
		modifyScreenLineColumn(fl.tofloat(), fc);
		return this;
	}
	public BaseGUIWindow modifyScreenLineColumn(float fl,CobolVar fc){
		return modifyScreenLineColumn(fl, (ICobolVar)fc); 
	 }
	public BaseGUIWindow modifyScreenLineColumn(float fl,ICobolVar fc){
		modifyScreenLineColumn(fl, fc.tofloat());
		return this;
	}
	public BaseGUIWindow modifyScreenLineColumn(CobolVar fl,CobolVar fc){
		return modifyScreenLineColumn((ICobolVar)fl, (ICobolVar)fc); 
	 }
	public BaseGUIWindow modifyScreenLineColumn(ICobolVar fl,ICobolVar fc){
		modifyScreenLineColumn(fl.tofloat(), fc.tofloat());
		return this;
	}
	
	/**
	 * Accepted and ignored; the combined modifyScreenLineColumn moves the window.
	 */
	public BaseGUIWindow modifyScreenLine(float cv) {
		return this; 
	}
	public BaseGUIWindow modifyScreenLine(CobolVar cv) { return modifyScreenLine((ICobolVar)cv); }
	public BaseGUIWindow modifyScreenLine(ICobolVar cv) {
		modifyScreenLine(cv.tofloat());
		return this;
	}
	public BaseGUIWindow modifyScreenColumn(float cv) { 
		return this; 
	}
	public BaseGUIWindow modifyScreenColumn(CobolVar cv) { return modifyScreenColumn((ICobolVar)cv); }
	public BaseGUIWindow modifyScreenColumn(ICobolVar cv) {
		modifyScreenColumn(cv.tofloat());
		return this;
	}
	public BaseGUIWindow modifyEventProc(VelteraModule prog, int start,int end) {
        return setEventProc(prog, start, end, null);
    }
    public BaseGUIWindow modifyEventProc(VelteraCall prog, int start,
				      int end, CobolVar eS) {
        return modifyEventProc(prog, start, end, (ICobolVar)eS);
    }
    public BaseGUIWindow modifyEventProc(VelteraCall prog, int start,
				      int end, ICobolVar eS) {
        setEventProc(prog, start, end, eS);
        return this;
    }
	/**
	 * Buffered windows route the title through the pending vector and enqueue it; the String
	 * overload always uses setTitle directly.
	 */
	public BaseGUIWindow modifyTitle(CobolVar t) { return modifyTitle((ICobolVar)t); }
	public BaseGUIWindow modifyTitle(ICobolVar t) {
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
		   	    	setTitle(t);
		   	    	env.enqueueParams(this); 
		   	    }
			}
		} else {
			setTitle(t);
		}
		return this;
	}
    public BaseGUIWindow modifyTitle(String t) {
        setTitle(t);
        return this;
    }
    public BaseGUIWindow modifyColor(CobolVar c) {
        return modifyColor((ICobolVar) c);
    }
    public BaseGUIWindow modifyColor(ICobolVar c) {
        setColor(c); 
        return this;
    }
    public BaseGUIWindow modifyColor(int c) {
        setColor(c); 
        return this;
    }
    public BaseGUIWindow modifyColorForeground(CobolVar c) {
        return modifyColorForeground((ICobolVar) c);
    }
    public BaseGUIWindow modifyColorForeground(ICobolVar c) {
        setColorForeground(c); 
        return this;
    }
    public BaseGUIWindow modifyColorForeground(int c) {
        setColorForeground(c); 
        return this;
    }
    public BaseGUIWindow modifyColorBackground(CobolVar c) {
        return modifyColorBackground((ICobolVar) c);
    }
    public BaseGUIWindow modifyColorBackground(ICobolVar c) {
        setColorBackground(c); 
        return this;
    }
    public BaseGUIWindow modifyColorBackground(int c) {
        setColorBackground(c); 
        return this;
    }
    /**
     * When the current GUI subwindow from ScrFactory is a different window, its display is ended
     * so it sends its pending update.
     */
    private void sendUpdateIfIsNotSameSW() {
        BaseGUIWindow bgw=ScrFactory.getGUISubWindow().check();
    	if (bgw!=this) {
    		bgw.endDisplay();
    	}
    }
	/**
	 * Does nothing unless setSizes actually changed the width; unbuffered windows then also flush
	 * the current subwindow when it is another one.
	 */
	public BaseGUIWindow modifySizes(float w) {
		setSizes(w);
        if (sizeChange) {
			if (isBufferedWindowType() && sizeChange) {
				synchronized (env.getWindowWait()){
					synchronized (queueParamCSWindow) {
						getParamCSWindow();
						displaysetSize();
						env.enqueueParams(this); 
			   	    }
				}
			} else {
				displaysetSize();
				sendUpdateIfIsNotSameSW(); 
			}
        }
       	return this;
	}
    public BaseGUIWindow modifySizes(CobolVar nl) {
        return modifySizes((ICobolVar) nl);
    }
    /**
     * Always takes the locked path; displaysetSize still sends only when the width changed or
     * toolbar lines exist.
     */
    public BaseGUIWindow modifySizes(ICobolVar nl) {
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					setSizes(nl);
					displaysetSize();
					env.enqueueParams(this); 
		   	    }
			}
		} else {
			setSizes(nl);
			displaysetSize();
			sendUpdateIfIsNotSameSW(); 
		}
        return this;
    }
	/**
	 * Same rule as modifySizes(float): only a real change to the line count leads to a resend.
	 */
	public BaseGUIWindow modifyLines(float h) {
		setLines(h);
        if (sizeChange) {
			if (isBufferedWindowType()) {
				synchronized (env.getWindowWait()){
					synchronized (queueParamCSWindow) {
						getParamCSWindow();
						displaysetSize();
						env.enqueueParams(this); 
			   	    }
				}
			} else {
				displaysetSize();
			    	sendUpdateIfIsNotSameSW(); 
			}
        }
       	return this;
	}
    public BaseGUIWindow modifyLines(CobolVar nl) {
        return modifyLines((ICobolVar) nl);
    }
    /**
     * Stores the lines first, then always takes the send path; an unchanged count produces no size
     * element.
     */
    public BaseGUIWindow modifyLines(ICobolVar nl) {
        setLines(nl);
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					displaysetSize();
					env.enqueueParams(this); 
		   	    }
			}
		} else {
			
			displaysetSize();
			sendUpdateIfIsNotSameSW(); 
		}
        return this;
    }
	
	
	public BaseGUIWindow modifySize(CobolVar h, CobolVar w) { return modifySize((ICobolVar)h, (ICobolVar)w); }
	public BaseGUIWindow modifySize(ICobolVar h, ICobolVar w) {
		return modifySize(h.tofloat(), w.tofloat());
	}
	/**
	 * Unlike modifySizes, the unbuffered path does not flush another current subwindow.
	 */
	public BaseGUIWindow modifySize(float h, float w) {
		setSize(h, w);
	    if (sizeChange) {
			if (isBufferedWindowType() && sizeChange) {
				synchronized (env.getWindowWait()){
					synchronized (queueParamCSWindow) {
						getParamCSWindow();
						displaysetSize();
						
						env.enqueueParams(this); 
			   	    }
				}
			} else {
				displaysetSize();
				
			}
	    }
        return this;
	}

	public BaseGUIWindow modifyAtLine(CobolVar al) { return modifyAtLine((ICobolVar)al); }
	/**
	 * Only updates the stored line and its hook; the float overload also repositions through
	 * componentsetAtLocation.
	 */
	public BaseGUIWindow modifyAtLine(ICobolVar al) {
	   setAtLine(al);
	   return this;
	}
	
	/**
	 * Buffered windows collect the reposition command in the pending vector before enqueuing.
	 */
	public BaseGUIWindow modifyAtLine(float fac) {
		setAtLine(fac);
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
   	    			componentsetAtLocation();
 					env.enqueueParams(this); 
		   	    }
			}
		} else {
			componentsetAtLocation();
		}
		return this;
	}
	
	public BaseGUIWindow modifyAtColumn(CobolVar al) { return modifyAtColumn((ICobolVar)al); }
	public BaseGUIWindow modifyAtColumn(ICobolVar al) {
		setAtColumn(al);
		return this;
	}
	
	public BaseGUIWindow modifyAtColumn(float fac) {
		setAtColumn(fac);
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					componentsetAtLocation();
 					env.enqueueParams(this); 
		   	    }
			}
		} else {
			componentsetAtLocation();
		}
		return this;
	}
 
	public BaseGUIWindow modifyAt(CobolVar cv) { return modifyAt((ICobolVar)cv); }
	public BaseGUIWindow modifyAt(ICobolVar cv) {
        int atval = cv.toint();
        int row;
        int col;
        if(cv.length() <= 4) {
        	row = atval / 100;
            col = atval % 100;
        } else {
        	row = atval / 1000;
            col = atval % 1000;
        }
        modifyAtLine(row);
        modifyAtColumn(col);
		return this;
	}

	/**
	 * Both coordinates are set inside one pending vector on buffered windows, so they go out
	 * together.
	 */
	public BaseGUIWindow modifyLocation(float row, float col) {
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					setLocation(row,col);
 					env.enqueueParams(this); 
		   	    }
			}
		} else {
			setLocation(row,col);
		}
		return this;
	}
	
    public BaseGUIWindow modifyFont(String stridxfont) {
        setFont(stridxfont);
        return this;
    }
    
    public BaseGUIWindow modifyFont(int idxfont) {
        setFont(idxfont);
        return this;
    }
    
    public BaseGUIWindow modifyFont(CobolVar cv) { return modifyFont((ICobolVar)cv); }
    public BaseGUIWindow modifyFont(ICobolVar cv) {
        setFont(cv);
        return this;
    }
	/**
	 * Takes the unbuffered path regardless of window type.
	 */
	public BaseGUIWindow modifyEnabled(float e) {
		setEnabled(e);
		return this;
	}
	/**
	 * On buffered windows the pending vector is enqueued explicitly and the environment is then
	 * asked to dequeue this window straight away, rather than leaving the change for a later
	 * batch.
	 */
	public BaseGUIWindow modifyEnabled(boolean e) {
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					setEnabled(e);
					env.enqueueParams(this, getParamCSWindow()); 
		   	    	env.dequeueWindow(this);	   	    	
				}
			}
		} else {
			setEnabled(e);
		}
		return this;
	}
	public BaseGUIWindow modifyEnabled(CobolVar e) { return modifyEnabled((ICobolVar)e); }
	public BaseGUIWindow modifyEnabled(ICobolVar e) {
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					setEnabled(e);
					env.enqueueParams(this, getParamCSWindow()); 
		   	    	env.dequeueWindow(this);	   	    	
				}
			}
		} else {
			setEnabled(e);
		}
		return this;
	}
	
	/**
	 * Sends at once without the buffered path, unlike the boolean and ICobolVar overloads.
	 */
	public BaseGUIWindow modifyVisible(float e) {
		setVisible(e);
		displaysetVisible();
		return this;
	}
	
	public BaseGUIWindow modifyVisible(boolean e) {
		setVisible(e);
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					displaysetVisible();
					env.enqueueParams(this, getParamCSWindow()); 
		   	    	env.dequeueWindow(this);	   	    	
				}
			}
		} else {
			displaysetVisible();
		}
		return this;
	}
	
	public BaseGUIWindow modifyVisible(CobolVar e) { return modifyVisible((ICobolVar)e); }
	public BaseGUIWindow modifyVisible(ICobolVar e) {
		setVisible(e);
		if (isBufferedWindowType()) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					displaysetVisible();
					env.enqueueParams(this, getParamCSWindow()); 
		   	    	env.dequeueWindow(this);	   	    	
				}
			}
		} else {
			displaysetVisible();
		}
		return this;
	}
	
	/**
	 * Truncates to int; buffered windows append element 2012 and enqueue, others call the peer
	 * directly. The three methods below follow the same pattern with their own codes.
	 */
	public BaseGUIWindow modifyMinSize(float ms) {
	  try {
			if (isBufferedWindowType()) {
				synchronized (env.getWindowWait()){
					synchronized (queueParamCSWindow) {
						getParamCSWindow();				
			            controlPeersetMinSize((int)ms);
						env.enqueueParams(this); 
			   	    }
				}
			} else {
	            controlPeer.setMinSize((int)ms);
			}
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
	    return this;
	}
	
	public BaseGUIWindow modifyMinSize(CobolVar ms) { return modifyMinSize((ICobolVar)ms); }
	public BaseGUIWindow modifyMinSize(ICobolVar ms) {
        modifyMinSize(ms.toint());
        return this;
    }
	public BaseGUIWindow modifyMaxSize(float ms) {
		 try {
			if (isBufferedWindowType()) {
				synchronized (env.getWindowWait()){
					synchronized (queueParamCSWindow) {
						getParamCSWindow();				
			            controlPeersetMaxSize((int)ms);
						env.enqueueParams(this); 
			   	    }
				}
			} else {
	            controlPeer.setMaxSize((int)ms);
			}
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
	    return this;
	}
	
	public BaseGUIWindow modifyMaxSize(CobolVar ms) { return modifyMaxSize((ICobolVar)ms); }
	public BaseGUIWindow modifyMaxSize(ICobolVar ms) {
        modifyMaxSize(ms.toint());
        return this;
    }
	
	public BaseGUIWindow modifyMinLines(float ml) {
		try {
			if (isBufferedWindowType()) {
				synchronized (env.getWindowWait()){
					synchronized (queueParamCSWindow) {
						getParamCSWindow();				
			            controlPeersetMinLines((int)ml);
						env.enqueueParams(this); 
			   	    }
				}
			} else {
				controlPeer.setMinLines((int)ml);
			}
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
		return this;
	}
	
	public BaseGUIWindow modifyMinLines(CobolVar ml) { return modifyMinLines((ICobolVar)ml); }
	public BaseGUIWindow modifyMinLines(ICobolVar ml) {
        modifyMinLines(ml.toint());
        return this;
    }
	
	public BaseGUIWindow modifyMaxLines(float ml) {
		try {
			if (isBufferedWindowType()) {
				synchronized (env.getWindowWait()){
					synchronized (queueParamCSWindow) {
						getParamCSWindow();				
			            controlPeersetMaxLines((int)ml);
						env.enqueueParams(this); 
			   	    }
				}
			} else {
	            controlPeer.setMaxLines((int)ml);
			}
		} catch (IOException e) {
            ScreenUtility.handleIOException(e);
		}
	    return this;
	}
	
	public BaseGUIWindow modifyMaxLines(CobolVar ml) { return modifyMaxLines((ICobolVar)ml); }
	public BaseGUIWindow modifyMaxLines(ICobolVar ml) {
        modifyMaxLines(ml.toint());
        return this;
    }
	
	/**
	 * Unbuffered windows send their pending vector now; buffered windows already enqueued it in
	 * each modify call.
	 */
	public BaseGUIWindow endModify() {
        if (!isBufferedWindowType()) sendParams(paramCSWindow);
        return this;
    }

	public BaseGUIWindow endInquire() { return this; }

	public abstract BaseGUIWindow setStyle(String s);
	public abstract BaseGUIWindow unsetStyle(String s);

	public abstract BaseGUIWindow setModal(boolean b);

    public abstract int fireevent(RemoteRecordAccept rra);
    
	public abstract int[] loadEraseField(BaseGUIControl bgc);
	protected abstract void deleteChildGraphics(BaseGUIControl bgc) throws IOException;

	/**
	 * Reports handle kind 1 to the Handle interface.
	 */
	@Override
	public int type() { return 1; }

	public BaseGUIWindow addLine(float al) {
		addLines = al;
		return this;
	}
	public BaseGUIWindow addLine(CobolVar al) { return addLine((ICobolVar)al); }
	public BaseGUIWindow addLine(ICobolVar al) {
		return addLine(al.tofloat());
	}
	public BaseGUIWindow subLine(float al) {
		addLines= al;
		return this;
	}
	public BaseGUIWindow subLine(CobolVar al) { return subLine((ICobolVar)al); }
	public BaseGUIWindow subLine (ICobolVar al) {
		return subLine(al.tofloat());
	}
	public BaseGUIWindow addColumn(float al) { 
		addColumns = al;
		return this;
	}
	public BaseGUIWindow addColumn(CobolVar al) { return addColumn((ICobolVar)al); }
	public BaseGUIWindow addColumn(ICobolVar al) {
		return addColumn(al.tofloat());
	}
	public BaseGUIWindow subColumn(float al) {
		addColumns = al;
		return this;
	}
	public BaseGUIWindow subColumn(CobolVar al) { return subColumn((ICobolVar)al); }
	public BaseGUIWindow subColumn (ICobolVar al) {
		return subColumn(al.tofloat());
	}


	Thread getCurrThread() { return currThread; }


	public BaseGUIWindow setIcon(NumericVar cv) { return setIcon((INumericVar) cv); }
	public BaseGUIWindow setIcon(INumericVar cv) {
		if(cv != null) {
			Object obj=cv.getOId();
			if(obj instanceof FileImage) {
				try {
					controlPeersetIcon(((FileImage)obj).getImageId());
				} catch (IOException e) {
				}
			}
		}
		return this;
	}
 
	public void setCurrentLC(BaseGUIControl bgc,ParamVector param) {
		float currline=-1;
	    float currcol=-1;
		boolean loadoffset=false;
		Vector srvids=null;
	    if(bgc.getAtLine()==0) {
			currline=0;
	    	currcol=0;
	    }
	    else {
			srvids=new Vector();
	    	float[] ofsLC=bgc.loadOffset(this,srvids);
	    	float ofsl=ofsLC[0];
	    	float ofsc=ofsLC[1];
			if(ofsl>=0 || (bgc.childGraphics!=null && bgc.childGraphics.size()>0) || bgc.getParentControl()!=null) {
				if(ofsl==-1) {
					ofsl=1;
				}
				currline=ofsl;
				currcol=ofsc;
				loadoffset=true;
			}
	    }
	    if (param!=null) {
	    	if(currline>=0){
		    	param.addElement(new ParamElementFloat((short) 2033, currline));
			}
			
        	// The column goes out when it is 0 or came from the offset; with no usable offset both
        	// values stay -1 and nothing is appended.
        	if(currcol==0 || loadoffset){
				param.addElement(new ParamElementFloat((short) 2034, currcol));
        	}
        	
        	if(loadoffset) {
				int srvid=bgc.getControlPeerServerId();
				// Controls of class type 0 are identified by their HG server id instead of the
				// plain one.
				if(bgc.getClassType()==0) {
	        		srvid=bgc.getControlPeerServerIdHG();
				}
				
				// first entry is the control itself, followed by the ids collected by loadOffset
				int i=0;
				int[] arrayint=null;
				if(srvids!=null && srvids.size()>0) {
					arrayint=new int[srvids.size()+1];
					Enumeration childs=srvids.elements();
		        	arrayint[i++]=srvid;
					while(childs.hasMoreElements()) {
		        		arrayint[i++]=((Integer)childs.nextElement()).intValue();
					}
				}
				else {
					arrayint=new int[1];
	        		arrayint[i++]=srvid;
				}

        		param.addElement(new ParamElementArrayInt((short) 1043, arrayint));
			}  	
		}
	}

	protected void returnpwsize(float ret) {
		
	}

	/**
	 * A dynamic proxy peer marks a remote window; getParamCSWindow passes this to every new
	 * ParamVector.
	 */
	boolean isRemote() {
		return controlPeer!=null && Proxy.isProxyClass(controlPeer.getClass());
	}

	/**
	 * Moves every element of pv into the queue and adds pv's serialized size to the byte count. A
	 * null or empty vector adds nothing, and an empty pending vector is simply dropped. Afterwards
	 * the controls named in pv are reset without clearing their giving values, and the pending
	 * vector, if that is what pv was, is emptied and released.
	 */
	public void enqueueParams(ParamVector pv) {
		ParamVElement pe=null;
		if(pv==null) {
			return;
		}
		if(pv.size()==0) {
			if(pv==paramCSWindow) {
				paramCSWindow = null;
			}
			return;
		}
		
		queuePCSWbytes+=getPVsize(pv);
			
		Enumeration items=pv.elements();
		ParamElementVector pev=null;
		ParamElementVectorTD pevtd=null;
		ParamElementVectorToolB pevtb=null;
		ParamVector pcv=null;
		while(items.hasMoreElements()) {
			pe=(com.veltera.gui.ParamVElement)items.nextElement();
			// Nested value vectors are replaced by clones so the queued element keeps its own copy
			// when the original vector is reused; toolbar vectors are cloned one level deeper.
			if(pe instanceof com.veltera.gui.ParamElementVector) {
				pev=(com.veltera.gui.ParamElementVector)pe;
				pcv=pev.getValueVector();
				pev.setValueVector((ParamVector)pcv.clone());
			}
			else if(pe instanceof com.veltera.gui.ParamElementVectorTD) {
				pevtd=(com.veltera.gui.ParamElementVectorTD)pe;
				pcv=pevtd.getValueVector();
				pevtd.setValueVector((ParamVector)pcv.clone());
			}
			else if(pe instanceof com.veltera.gui.ParamElementVectorToolB) {
				pevtb=(com.veltera.gui.ParamElementVectorToolB)pe;
				pcv=pevtb.getValueVector();
				pevtb.setValueVector((ParamVector)pcv.clone());
				Enumeration itemstb=pcv.elements();
				ParamVElement petb=null;
				while(itemstb.hasMoreElements()) {
					petb=(com.veltera.gui.ParamVElement)itemstb.nextElement();
					if(petb instanceof com.veltera.gui.ParamElementVector) {
						pev=(com.veltera.gui.ParamElementVector)petb;
						pcv=pev.getValueVector();
						pev.setValueVector((ParamVector)pcv.clone());
					}
					else if(petb instanceof com.veltera.gui.ParamElementVectorTD) {
						pevtd=(com.veltera.gui.ParamElementVectorTD)petb;
						pcv=pevtd.getValueVector();
						pevtd.setValueVector((ParamVector)pcv.clone());
					}
				}
			}				
			queueParamCSWindow.addElement(pe);
		}
		clearandinitializeControl(pv, false);
		if(pv==paramCSWindow) {   	
		   	paramCSWindow.removeAllElements();
			paramCSWindow = null;
		}
	}
	
	/**
	 * Hands the whole queue to the environment only when something is queued.
	 */
	public void dequeueParamsSend(boolean stoptimer){
		if (queueParamCSWindow.size()>0) {
			env.sendParams(this,queueParamCSWindow,stoptimer);
		}
	}
	
	public int getQueueSize() {
		return queuePCSWbytes;
	}
	
	/**
	 * Measures a vector by Java-serializing it into memory; a serialization failure reports 0.
	 */
	private int getPVsize(ParamVector pv){
		int Return=0;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(pv);
			oos.flush();
			oos.close();
			bos.close();
			if(bos!=null) {
				Return=bos.toByteArray().length;
			}
		} catch (IOException e){
		}
		return Return;
	}
	
	/**
	 * With a non-empty queue, p is enqueued through the environment and the whole queue is sent
	 * with the timer stopped; otherwise p alone is sent. The pending vector is released either
	 * way.
	 */
	public void sendParams(ParamVector p){
		if (queueParamCSWindow.size()>0) {
			synchronized (env.getWindowWait()){
				synchronized (queueParamCSWindow) {
					env.enqueueParams(this,p);
				}
			env.sendParams(this,queueParamCSWindow,true);
			}
		}
		else {
			env.sendParams(this,p,false);
		} 
	    paramCSWindow=null;
	}
	/**
	 * Sends p to the peer synchronously. Nothing happens without events or with a null vector, and
	 * an empty pending vector is just released. After the reply is analyzed, the controls are
	 * reset when p was the pending vector and deferred server-id removals run. p is emptied even
	 * after an error, and sending the queue resets the byte count.
	 */
	public void sendParamsWindow(ParamVector p) {
		boolean isvectorwindow=(p==paramCSWindow);
		
		if(events==null) {
			return;
		}
		
		if(p==null) {
			return;
		}
		if(p.size()==0) {
			if(isvectorwindow && p==paramCSWindow) {
				paramCSWindow = null;
			}
			return;
		}
		
		try {
			ParamVector Return=null;

			Return = controlPeer.sendParams(p);
			// The flag tells the controls whether the reply answers the batched queue.
			analyzeReturnWin(Return,p==queueParamCSWindow);
			if(isvectorwindow) {
				clearandinitializeControl(p);
			}
	
			cleardelserveridvect();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if(p!=null) {
			p.removeAllElements();
			if(p==queueParamCSWindow) {
				queuePCSWbytes=0;
			}
		}
	}
	
	protected void analyzeReturnWin(ParamVector Return){
		analyzeReturnWin(Return,false);
	}
	
	/**
	 * Walks the reply elements and acts on each type code; elements naming a control apply only
	 * when the id maps to a live BaseGUIControl, and unknown codes are skipped.
	 */
	protected void analyzeReturnWin(ParamVector Return,boolean isqueuevector){
		ParamVElement pe=null;
		ParamElementIntString peiS=null;
		ParamElementVector pev=null;
		ParamElementVectorTD pevtd=null;
		ParamElementInquire peq=null;
		ParamElementFont pef=null;
		BaseGUIControl bgc=null;
		
		Object obj=null;
		if( (Return!=null) && (Return.size()>0) ) {
			Enumeration params=Return.elements();
			while(params.hasMoreElements()) {
				pe=(ParamVElement)params.nextElement();
				switch(pe.getType()){
				 
				 // 1026 carries a control's own reply vector, forwarded together with the queue
				 // flag.
				 case 1026:  
					 pev=(ParamElementVector)pe;
					 obj=getServerId(pev.getSrvId());
					 if(obj!=null && obj instanceof BaseGUIControl) {
						bgc = (BaseGUIControl)obj;
						if(bgc != null && !bgc.isDestroyed() && pev.getValueVector()!=null) {
							bgc.analyzeReturnSendParams(pev.getValueVector(),isqueuevector);
						}
					 }
					 break;
				 // 1029 is forwarded only when its server id is positive.
				 case 1029:
					 pev=(ParamElementVector)pe;
					 if(pev.getSrvId()>0) {
					 	obj=getServerId(pev.getSrvId());
					 	if(obj!=null && obj instanceof BaseGUIControl) {
							bgc = (BaseGUIControl)obj;
							if(bgc != null && !bgc.isDestroyed() && pev.getValueVector()!=null) {
								bgc.analyzeReturnSendParams(pev.getValueVector());
							}
					 	}
					 }
					 break;
			 	// 1030 is a ParamElementVectorTD addressed by its TD server id.
			 	case 1030:
			 		pevtd=(ParamElementVectorTD)pe;
			 		obj=getServerId(pevtd.getSrvIdTd());
			 		if(obj!=null && obj instanceof BaseGUIControl) {
			 			bgc = (BaseGUIControl)obj;
			 			if(bgc != null && !bgc.isDestroyed() && pevtd.getValueVector()!=null) {
			 				bgc.analyzeReturnSendParams(pevtd.getValueVector());
			 			}	
					}
			 		break;
                // 1051 carries a toolbar's nested reply, analyzed by the toolbar itself.
                case 1051:
                    if (pe instanceof ParamElementVectorToolB) {
                        ParamElementVectorToolB pevtb = (ParamElementVectorToolB)pe;               
					 	obj=getServerId(pevtb.getSrvId());
					 	if (obj!=null && obj instanceof DisplayToolBar) {
							DisplayToolBar dtb =(DisplayToolBar)obj;
							if(dtb != null && !dtb.isDestroyed() && pevtb.getValueVector()!=null) {
								dtb.analyzeReturnWin(pevtb.getValueVector());
							}
						}
                    }
                    break;
			 	// 1042 carries a control's current value: it is printed, stored and then analyzed.
			 	case 1042:
			 		peiS=(ParamElementIntString)pe;
					obj=getServerId(peiS.getValuePar1());
			 		if(obj!=null && obj instanceof BaseGUIControl) {
						bgc = (BaseGUIControl)obj;
						if(bgc != null && !bgc.isDestroyed()) {
			 				bgc.printvalue(peiS.getValueString());
			 				bgc.setStrValue(peiS.getValueString());
							bgc.analyzeData(null);
			 			}	
					}
			 		break;
			 	// 1070 returns an inquire result with its operation, values, coordinates and
			 	// length.
			 	case 1070:
				 peq=(ParamElementInquire)pe;
				 obj=getServerId(peq.getInqSrvid());
				 if(obj!=null && obj instanceof BaseGUIControl) {
					bgc = (BaseGUIControl)obj;
					if(bgc != null && !bgc.isDestroyed()){
						bgc.setInquireValue(peq.getInqOp(),peq.getInqValue(),peq.getInqValueBytea(),peq.getInqX(),peq.getInqY(),peq.getInqLen());
					}
				 }
				break;
			 // 2001 removes the server-id registration when the id names a control.
			 case 2001:
			 	{
			 		int oo=((ParamElementInt)pe).getValueInt();
			 		obj=getServerId(oo);
			 		if(obj!=null && obj instanceof BaseGUIControl) {
			 			bgc = (BaseGUIControl)obj;
			 			delServerId(((ParamElementInt)pe).getValueInt());
			 		}
			 	}
			 	break;
			 // 2029 passes the size reply to returnpwsize, empty here and available to subclasses.
			 case 2029:
			 	returnpwsize(((ParamElementFloat)pe).getValueFloat());
			 	break;
				 
			 // 2071 gives the window's font its peer id, only while that font is still
			 // uninitialized.
			 case 2071:
			 	pef=(ParamElementFont)pe;
				if(pef.getFontPeer()!=null && pef.getFontPeerId()>=0) {
			 		if(font!=null && !font.isInitialized()) {
		 				font.setFontPeer(pef.getFontPeer(),pef.getFontPeerId());
			 		}
			 	}
				break;
			  // 2031 as a float is the actual cell width; as a font it supplies the peer id for
			  // the font used for width, following the same fallback chain as
			  // getControlFont(FontCmp).
			  case 2031:
				if(pe instanceof ParamElementFloat ) {
					cellWidth=((ParamElementFloat)pe).getValueFloat();
				}
				else if(pe instanceof ParamElementFont ) {
					pef=(ParamElementFont)pe;
					if(pef.getFontPeer()!=null && pef.getFontPeerId()>=0) {
				 		if(cellFontWidth!=null) {
			 				cellFontWidth.setFontPeer(pef.getFontPeer(),pef.getFontPeerId());
				 		}
						else if(componentgetControlFont()!=null) {
				 				componentgetControlFont().setFontPeer(pef.getFontPeer(),pef.getFontPeerId());
				 		}
			 			else {
							FontCmp deff=FontCmp.getFont("DEFAULT-FONT");
			 				deff.setFontPeer(pef.getFontPeer(),pef.getFontPeerId());
			 			}
					}
				}			 
				break;
			  // 2032 is the height counterpart of 2031, including the same font fallback.
			  case 2032:
				if(pe instanceof ParamElementFloat ) {
					cellHeight=((ParamElementFloat)pe).getValueFloat();
				}
				else if(pe instanceof ParamElementFont ) {
					pef=(ParamElementFont)pe;
						if(pef.getFontPeer()!=null && pef.getFontPeerId()>=0) {
					 		if(cellFontHeight!=null) {
				 				cellFontHeight.setFontPeer(pef.getFontPeer(),pef.getFontPeerId());
					 		}
							else if(componentgetControlFont()!=null) {
					 				componentgetControlFont().setFontPeer(pef.getFontPeer(),pef.getFontPeerId());
					 		}
				 			else {
								FontCmp deff=FontCmp.getFont("DEFAULT-FONT");
				 				deff.setFontPeer(pef.getFontPeer(),pef.getFontPeerId());
				 			}
						}		 
                }
				break;
			  // 2035 names a replacement control and an old one; removeDestroy runs only when the
			  // old control is alive.
			  case 2035: 
				ParamElementIntInt peii=(ParamElementIntInt)pe;
				obj=getServerId(peii.getValueInt());
				BaseGUIControl newbgc=null;
				if(obj!=null && obj instanceof BaseGUIControl) {
					newbgc=(BaseGUIControl)obj;
				}
				obj=getServerId(peii.getValuePar1());
				if(obj!=null && obj instanceof BaseGUIControl) {
					bgc = (BaseGUIControl)obj;
					if(bgc != null && !bgc.isDestroyed()){
						removeDestroy(bgc,newbgc);
					}			
				}
				break;
			  // 2036 carries an erase flag and the fields to erase; an IOException there is
			  // ignored.
			  case 2036:
				  ParamElementIntArrayInt peiai=(ParamElementIntArrayInt)pe;
				  int flgerase=peiai.getValuePar1();
				  int fieldserase[]=peiai.getValueArrayInt();
				  if(fieldserase!=null && fieldserase.length>0) {
					  try {
						  eraseFields(flgerase,fieldserase);
					  } catch (IOException e) {
					  }
				  }
				break;
			  // 2037 carries only the fields to erase.
			  case 2037:
				  int nerase[]=((ParamElementArrayInt)pe).getValueArrayInt();
				  
				  if(nerase.length>0){
					  try {
						  eraseFields(nerase);
					  } catch (IOException e1) {
						  ScreenUtility.handleIOException(e1);
					  }
				  }
				break;
			  // 2045 and 2046 update the stored screen position reported when there is no peer.
			  case 2045:
				screenLine=((ParamElementFloat)pe).getValueFloat();
				break;
			  case 2046:
				screenColumn=((ParamElementFloat)pe).getValueFloat();
				break;
			  // 2063 and 2064 set the client's character width and height, creating the Dimension
			  // on first use.
			  case 2063:
				if(clientCharDim==null)
					clientCharDim = new Dimension();
				clientCharDim.width = ((ParamElementInt)pe).getValueInt();
				break;
			  case 2064:
				if(clientCharDim==null)
					clientCharDim = new Dimension();
				clientCharDim.height = ((ParamElementInt)pe).getValueInt();
				break;
			  // 2044 names the control that gets the first cursor.
			  case 2044:
				obj=getServerId(((ParamElementInt)pe).getValueInt());
				if(obj!=null && obj instanceof BaseGUIControl) {
					bgc = (BaseGUIControl)obj;
					if(bgc != null && !bgc.isDestroyed()){
						setFirstControlCursor(bgc);
					}
				}
				break;
			// 2067 destroys the named toolbar, and only when this window is itself a toolbar.
			case 2067:
				if(this instanceof DisplayToolBar) {					
					ParamElementIntInt peiitb=(ParamElementIntInt)pe;
					obj=getServerId(peiitb.getValuePar1());
					if(obj!=null && obj instanceof DisplayToolBar) {
						DisplayToolBar dtb=(DisplayToolBar)obj;
						dtb.intdestroydtb();
					} 
				}
				break;
			case 2057:
				cursorValue=((ParamElementInt)pe).getValueInt();
				break;
				}
			}
			// The reply vector is emptied after processing so it is not applied twice.
			if(Return!=null) {
				Return.removeAllElements();
			}
		}
    }

	public void clearandinitializeControl(ParamVector p){
		clearandinitializeControl(p, true);
	}
	
    /**
     * Walks the same element codes as analyzeReturnWin and resets each live control named by them;
     * toolbar vectors recurse into the toolbar. clearGiving is passed through to each control.
     */
    public void clearandinitializeControl(ParamVector p, boolean clearGiving){
		ParamVElement pe=null;
		ParamElementVector pev=null;
		BaseGUIControl bgc=null;
	    Enumeration paramsout = p.elements();
        Object obj=null;
	    
	    while( paramsout.hasMoreElements() ) {
			pe = (ParamVElement)paramsout.nextElement();
			switch(pe.getType()){
			  case 1026: 
					if (pe instanceof ParamElementVector) {
						pev=(ParamElementVector)pe;
						obj=getServerId(pev.getSrvId());
						if(obj!=null && obj instanceof BaseGUIControl) {
							bgc = (BaseGUIControl)obj;
							if(bgc != null && !bgc.isDestroyed()) {
								bgc.clearandinitialize(clearGiving);
							}
						}
					}
				break;
			  case 1029: 
				  	if (pe instanceof ParamElementVector) {
						pev=(ParamElementVector)pe;
						if(pev.getSrvId()>0){
							obj=getServerId(pev.getSrvId());
							if(obj!=null && obj instanceof BaseGUIControl) {
								bgc = (BaseGUIControl)obj;
								if(bgc != null && !bgc.isDestroyed()){
									bgc.clearandinitialize(clearGiving);
								}
							}
						}
				  	}
				break;
				case 1030:
			 		if(pe instanceof ParamElementVectorTD) {
			 			ParamElementVectorTD petd=(ParamElementVectorTD)pe;
			 			obj=getServerId(petd.getSrvIdTd());
				 		if(obj!=null && obj instanceof BaseGUIControl) {
				 			bgc = (BaseGUIControl)obj;
			 				if(bgc != null && !bgc.isDestroyed()) {
				 				bgc.clearandinitialize(clearGiving);
			 				}	
				 		}
				 	}
				break;
                case 1051:
                    if (pe instanceof ParamElementVectorToolB) {
                        ParamElementVectorToolB pevtb = (ParamElementVectorToolB)pe;                      
					 	obj=getServerId(pevtb.getSrvId());
					 	if (obj!=null && obj instanceof DisplayToolBar) {
							DisplayToolBar dtb =(DisplayToolBar)obj;
							if(dtb != null && !dtb.isDestroyed() && pevtb!=null && pevtb.getValueVector()!=null) {
								dtb.clearandinitializeControl(pevtb.getValueVector(),clearGiving);
							}
						}
                    }
                    break;
			}
		}
	}

	/**
	 * Same pattern for every helper below: with a pending vector, append an element with the given
	 * code; otherwise call the peer. Font uses 2003.
	 */
	void controlPeersetFont(int fontId) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2003, fontId));
		} else { 
			controlPeer.setFont(fontId); 
		}
	}

	/**
	 * Title bar uses 2004; title text uses 2005, sent as a copy.
	 */
	void controlPeersetTitleBar(boolean tb) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2004, tb));
		} else { 
			controlPeer.setTitleBar(tb); 
		}
	}

	void controlPeersetTitle(String t) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementString((short) 2005, new String(t)));
		} else { 
			controlPeer.setTitle(t); 
		}
	}

	/**
	 * Dock information uses 2060.
	 */
	void controlPeersetDockInfo(String t) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementString((short) 2060, t));
		} else { 
			controlPeer.setDockInfo(t); 
		}
	}
	void controlPeersetTitlePosition(int position) throws IOException{
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2006, position));
		} else { 
			controlPeer.setTitlePosition(position); 
		}
	}
	/**
	 * Element 2007. Buffered windows with a non-empty queue add it there, otherwise the pending
	 * vector gets it; either way a deactivation is sent at once. Without either, a peer call is
	 * made only when a peer exists.
	 */
	void controlPeersetActiveWindow(boolean active) throws IOException {
		ParamElementBoolean peb=new ParamElementBoolean((short) 2007, active);
		synchronized (env.getWindowWait()){
			synchronized (queueParamCSWindow) {
		    	if( isBufferedWindowType() && queueParamCSWindow.size()>0) {
		    		queueParamCSWindow.add(peb);
		    		if (!active) env.sendParams(this,queueParamCSWindow,false);
			   	} else if (paramCSWindow!=null) {
			   		paramCSWindow.addElement(peb);
			   		if (!active) env.sendParams(this,paramCSWindow,false);
			   	} else if (controlPeer!=null) {
					controlPeer.setActiveWindow(active); 
			   	}
			}
		} 	
	}
	/**
	 * Element 2008 follows the same queue-first, pending-second order as the active-window
	 * command, but never sends at once.
	 */
	void controlPeertoFront() throws IOException {
		ParamVElement pve=new ParamVElement((short) 2008);
		synchronized (env.getWindowWait()){
			synchronized (queueParamCSWindow) {
		    	if( isBufferedWindowType() && queueParamCSWindow.size()>0) {
		    		queueParamCSWindow.add(pve);
			   	} else if (paramCSWindow!=null) {
			   		paramCSWindow.addElement(pve);
			   	} else {
					controlPeer.toFront(); 
			   	}
			}
		} 	
	}
 
	/**
	 * Resizable uses 2009, label offset 2010 and system menu 2011.
	 */
	void controlPeersetResizable(boolean resizable) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2009, resizable));
		} else { 
			controlPeer.setResizable(resizable); 
		}
	}
	
	void controlPeersetLabelOffset(int offset) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2010, offset));
		} else { 
			controlPeer.setLabelOffset(offset); 
		}
	}
	
	void controlPeersetWithSystemMenu(boolean withSystemMenu) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2011, withSystemMenu));
		} else {
			controlPeer.setWithSystemMenu(withSystemMenu);
		}
	}

	void controlPeersetMinSize(int minSize) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2012, minSize));
		} else { 
			controlPeer.setMinSize(minSize); 
		}
	}
	
	void controlPeersetMaxSize(int maxSize) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2013, maxSize));
		} else { 
			controlPeer.setMaxSize(maxSize); 
		}
	}
	
	void controlPeersetMinLines(int minLines) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2014, minLines));
		} else { 
			controlPeer.setMinLines(minLines); 
		}
	}
	
	void controlPeersetMaxLines(int maxLines) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2015, maxLines));
		} else { 
			controlPeer.setMaxLines(maxLines); 
		}
	}
	
	/**
	 * Visibility uses 2016, enabled 2017, popup area 2018, action 2019 and icon 2020.
	 */
	void controlPeersetVisible(boolean visible) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2016, visible));
		} else { 
			controlPeer.setVisible(visible); 
		} 
	}
	
	void controlPeersetEnabled(boolean enabled) throws IOException {
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2017, enabled));
		} else { 
			controlPeer.setEnabled(enabled); 
		}
	}
	
	void controlPeersetPopupArea() throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamVElement((short) 2018));
		} else { 
			controlPeer.setPopupArea(); 
		} 
	}
	void controlPeersetAction(float action) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementFloat((short) 2019, action));
		} else { 
			controlPeer.setAction(action); 
		} 
	}
	
	void controlPeersetIcon(int icon) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2020, icon));
		} else { 
			controlPeer.setIcon(icon); 
		}
	}
    /**
      * Queues the given style for the window, if parameters are being collected.
      *
      * @param s The desired style.
      */
	void controlPeersetStyle(String s) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2021, ParamsValues.getParamValue(s).intValue()));
		}
	} 
    /**
    * Queues the removal of the given style, if parameters are being collected.
    *
    * @param s The style to be removed
    */
	void controlPeerunsetStyle(String s) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementInt((short) 2022, ParamsValues.getParamValue(s).intValue()));
		}
	}
    /**
     * @param idx index in the palette of the desired color
     */
    void controlPeersetBackgroundIdx(int idx) throws IOException { 
		if (paramCSWindow!=null) {
			if (isdefaultsubwindow) {
				paramCSWindow.addElement(new ParamElementInt((short) 2041, idx));
			}
			else {
				paramCSWindow.addElement(new ParamElementInt((short) 2023, idx));
			}
		} else {
			controlPeer.setBackgroundIdx(idx);
		} 
    }
    /**
     * @param idx index in the palette of the desired color
     */
    void controlPeersetForegroundIdx(int idx) throws IOException {
		if (paramCSWindow!=null) {
			if (isdefaultsubwindow) {
				paramCSWindow.addElement(new ParamElementInt((short) 2042, idx));
			}
			else {
				paramCSWindow.addElement(new ParamElementInt((short) 2024, idx));
			}
		} else {
			controlPeer.setForegroundIdx(idx);
		}
    }
	/**
	 * Auto-resize uses 2025 and modal 2026.
	 */
	void controlPeersetAutoResize(boolean autoResize) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2025, autoResize));
		} else { 
			controlPeer.setAutoResize(autoResize); 
		} 
	}
	
	void controlPeersetModal(boolean modal) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementBoolean((short) 2026, modal));
		} else { 
			controlPeer.setModal(modal); 
		} 
	}
	/**
	 * Works only when a ServerMenuManager exists for this thread. The show-popup command is added
	 * to the manager's vector. Buffered windows wrap a clone of that vector in element 2028 inside
	 * their own pending vector, enqueue it and release the manager's vector; others let the
	 * manager send it now.
	 */
	void controlPeersetPopupMenu(int menuServerId) throws IOException {
		ServerMenuManager smm = (ServerMenuManager)VelteraSystem.getIfExists(
				ServerMenuManager.class, Thread.currentThread());
		if (smm!=null) {
			ServerMenuManager.getDefault().getParamCSWindow().addElement(
					ParamElementMenu.ShowPopup(menuServerId, getTheObjectId()));
			if (isBufferedWindowType()) {
				synchronized (env.getWindowWait()) {
					getParamCSWindow();
					paramCSWindow.addElement(new ParamElementVector((short) 2028,
							menuServerId, (ParamVector)ServerMenuManager.getDefault().getParamCSWindow().clone()));
					enqueueParams(paramCSWindow);
					ServerMenuManager.getDefault().paramCSWindow = null;
				}
			} else {
				ServerMenuManager.getDefault().sendParams(
						ServerMenuManager.getDefault().getParamCSWindow());
			}
		}
	}
	/**
	 * Like the popup version, but the cloned menu vector is wrapped in element 2027 and added
	 * straight to the queue.
	 */
	void controlPeersetMenu(int menuServerId) throws IOException {
		ServerMenuManager smm = (ServerMenuManager)VelteraSystem.getIfExists(
				ServerMenuManager.class, Thread.currentThread());
		if (smm!=null) {
			ServerMenuManager.getDefault().getParamCSWindow().addElement(
					ParamElementMenu.Show(menuServerId, getTheObjectId()));
			if (isBufferedWindowType()) {
				synchronized (env.getWindowWait()) {
					synchronized (queueParamCSWindow) {
						synchronized (env.getWindowWait()) {
							queueParamCSWindow.add(new ParamElementVector((short) 2027,
									menuServerId, (ParamVector)ServerMenuManager.getDefault().getParamCSWindow().clone()));
							ServerMenuManager.getDefault().paramCSWindow = null;
						}
					}
				}
			} else {
				ServerMenuManager.getDefault().sendParams(
						ServerMenuManager.getDefault().getParamCSWindow());
			}
		}
	}
	/**
	 * Width and height travel together as a two-element float array under code 2029.
	 */
	protected void controlPeersetSize(float w, float h) throws IOException {
		float [] farray =new float [2];
		farray[0]=w;
		farray[1]=h;
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(
				new ParamElementArrayFloat((short) 2029,farray));
		} else { 
			controlPeer.setSize(w,h); 
		}
	}
	/**
	 * Position uses 2039 with x first, then y.
	 */
	protected void controlPeersetLocation(int x, int y) throws IOException { 
		if (paramCSWindow!=null) {
			paramCSWindow.addElement(new ParamElementIntInt((short) 2039,x,y));
		} else { 
			controlPeer.setLocation(x,y);
		}
	}
	/**
	 * Removal and erase hooks do nothing here; analyzeReturnWin calls them for replies 2035, 2036
	 * and 2037.
	 */
	protected void removeDestroy(BaseGUIControl bgcrem,BaseGUIControl bgcnew){}
	protected void eraseFields(int fields[]) throws IOException {}
	protected void eraseFields(int flg,int fields[]) throws IOException {}

	public int getTerminalDisplayGateId() {
	    return terminalDisplayGateID;
	}
	
	public void setTerminalDisplayGateId(int i) {
	    terminalDisplayGateID = i;
	}
	
	/**
     * Registers obj in the environment.
     * @param obj the object to register.
     * @return the server id associated to obj.
     */
    public int setServerId(Object obj) {
        return env.setServerId(obj);
    }

	
    /**
     * Gets the object associated with the given id.
     * @param oi the id to evaluate
     * @return the object associated with the id, or null.
     */
    public Object getServerId(int oi){
        return env.getServerId(oi);
    }
	
    /**
     * Removes the object with the given id from the environment.
     * @param oi the id of the object to remove
     */
    public void delServerId(int oi){
		// Tolerates a missing environment and resets the terminal display gate when its id is
		// removed.
		if(env!=null) env.delServerId(oi);
		if (oi == terminalDisplayGateID) terminalDisplayGateID = 0;
    }
    
    public void debugId() {
        env.debugId();
    }

	/**
	 *	Returns the pending parameter vector, creating it if needed.
	 */
	public ParamVector getParamCSWindow() {
		// Each new pending vector is created with the remote flag from isRemote.
		if (this.paramCSWindow==null) {
			this.paramCSWindow = new ParamVector(isRemote());
		}
		return this.paramCSWindow;
	}

	/**
	 * Focus calls go straight to the peer; unlike the accessors below they do not check for a null
	 * peer.
	 */
	public void controlrequestFocus(int srvid,int lastfocusid) throws IOException {
		controlPeer.controlrequestFocus(srvid,lastfocusid);
	}

	public void controlrestoreFocus(int srvid,int lastfocusid) throws IOException {
		controlPeer.controlrestoreFocus(srvid,lastfocusid);
	}

	/**
	 * Without a peer, the value setter returns null and the getters return an empty string or 0.
	 */
	public String controlsetValue(int srvid,String val) throws IOException {
		String Return=null;
		if(controlPeer!=null) {
		    Return=controlPeer.controlsetValue(srvid,val);
		}
		return Return; 
	}

	public String controlgetValue(int srvid) throws IOException {
		String Return="";
		if(controlPeer!=null) {
			Return=controlPeer.controlgetValue(srvid);
		}
		return Return; 
	}

	public String controlgetProp(int srvid,int key) throws IOException{
		String Return="";
		if(controlPeer!=null) {
			Return=controlPeer.controlgetProp(srvid,key);
		}
		return Return;
	}

	public String controlsetProp(int srvid,String key, String value, int len) throws IOException{
		String Return="";
		if(controlPeer!=null) {
			Return=controlPeer.controlsetProp(srvid, key, value, len);
		}
		return Return;
	}

	public String controlgetTitle(int srvid) throws IOException{
		String Return="";
		if(controlPeer!=null) {
			Return=controlPeer.controlgetTitle(srvid);
		}
		return Return;
	}

	public void controlsetElementAt(int srvid,int idxs[]) throws IOException {
		if(controlPeer!=null) {
			controlPeer.controlsetElementAt(srvid,idxs);
		}
	}

	public void controlsetElementAt(int srvid,int idx) throws IOException {
		if(controlPeer!=null) {
			controlPeer.controlsetElementAt(srvid,idx);
		}
	}

	public void controldestroyControlEditor(int srvid,int ceid) throws IOException{
		if(controlPeer!=null) {
			controlPeer.controldestroyControlEditor(srvid,ceid);
		}
	}

	public float controlgetLine(int srvid) throws IOException{
		float Return=0;
		if(controlPeer!=null) {
			Return=controlPeer.controlgetLine(srvid);
		}
		return Return;
	}

	public float controlgetColumn(int srvid) throws IOException{
		float Return=0;
		if(controlPeer!=null) {
			Return=controlPeer.controlgetColumn(srvid);
		}
		return Return;
	}

	public float controlgetLines(int srvid) throws IOException{
		float Return=0;
		if(controlPeer!=null) {
			Return=controlPeer.controlgetLines(srvid);
		}
		return Return;
	}

	public float controlgetSizes(int srvid) throws IOException{
		float Return=0;
		if(controlPeer!=null) {
			Return=controlPeer.controlgetSizes(srvid);
		}
		return Return;
	}


	/**
	 * Asks the peer which control sits at the pixel position; without a peer id 0 is looked up.
	 */
	public BaseGUIControl controlPeergetControl(int rowpix,int colpix) throws IOException{
		BaseGUIControl Return=null;
		int srvid=0;
		if(controlPeer!=null) {
			srvid=controlPeer.getControl(rowpix,colpix);
		}
		Object obj=getServerId(srvid);
		if(obj!=null && obj instanceof BaseGUIControl) {
			Return=(BaseGUIControl)obj;
		}
		return Return;
	}

	/**
	 * Returns 4 when the id does not name a control.
	 */
	public int controlfireevent(int srvid,RemoteRecordAccept rra) {
		Object obj=getServerId(srvid);
		if(obj!=null && obj instanceof BaseGUIControl) {
			BaseGUIControl bgc = (BaseGUIControl)obj;
			if(bgc != null) {
				return bgc.fireevent(rra);
			}
		}
		return 4; 
	}

	/**
	 * Returns 4 when the id does not name a Java bean.
	 */
	public int javaBeanfireevent(int srvid,RemoteRecordAccept rra) {
		Object obj=getServerId(srvid);
		if(obj!=null && obj instanceof CobolGUIJavaBean) {
			CobolGUIJavaBean jb = (CobolGUIJavaBean)obj;
			if(jb != null) {
				return jb.fireJavaBeanEvent(rra);
			}
		}
		return 4; 
	}

	void throwVetoException(int srvid, String excName, Object[] args) throws IOException {
		if(controlPeer != null) {
			 controlPeer.throwVetoException(srvid, excName, args);
		}
	}

	/**
	 * Returns -1 without a peer; callMethod and getProperty return null.
	 */
	public int setProperty(int srvid,String propName,Object propVal) throws IOException {
		if(controlPeer != null) {
			return controlPeer.setProperty(srvid,propName,propVal);
		}
		return -1;
	}

    public Object callMethod(int srvid, String methodName,
            String signature, Object[] parameters) throws IOException {
        if(controlPeer != null) {
            return controlPeer.callMethod(srvid, methodName, signature, parameters);
        }
        return null;
    }
    
	public Object getProperty(int srvid,String propName) throws IOException {
		if(controlPeer != null) {
			return controlPeer.getProperty(srvid,propName);
		}
		return null;
	}
	
	public void debugChild(String messaggio) {
	}
			
	public void removeServerObjectO()  {
	}
	
	/**
	 * Scratch list filled by loadChildVect and emptied at the end of getWidthPrec.
	 */
	private Vector childvect=null;
	
	/**
	 * Depth-first walk collecting controls in order until end is reached. Containers (component
	 * type 0) are added and descended; other controls are added unless they are end. Returns true
	 * once end is found, which stops the walk.
	 */
	private boolean loadChildVect(BaseGUIControl bgc,BaseGUIControl end) {
		BaseGUIControl tmp=null;
		ListIterator ctlLI=null;
		boolean Return=false;
		
		if(bgc.getComponentType()==0) {
			childvect.add(bgc);
			if(bgc.childGraphics==null) {
				return Return;
			}
			ctlLI=bgc.childGraphics.listIterator(0);
			while(ctlLI.hasNext() && !Return) {
				tmp=(BaseGUIControl)ctlLI.next();
        		if(tmp==end) {
					Return=true;
        		}
				else {
					Return=loadChildVect(tmp,end);
				}
			}
		}
        else if(bgc!=end){
			childvect.add(bgc);
        }
		return Return;
	}
	
		
    /**
     * Sums the widths in cells of the non-container controls between startidx and endidx of the
     * flattened tree, using each control's last clone when present. The tree is rooted at the
     * topmost parent terminal control of the clone source, or of the control itself for terminal
     * emulation. Peer server ids of summed controls with non-zero class type are collected in
     * srvids, except terminal emulations.
     */
    public float getWidthPrec(BaseGUIControl bgc,int startidx,int endidx,Vector srvids) {
		float Return=0;
		BaseGUIControl[] childs=null;
		BaseGUIControl anchor=bgc.getCloneSource();

		if(bgc instanceof TerminalEmulation) {
			anchor=bgc;
		}

		while(anchor.getParentTerminalControl()!=null) {
			anchor=anchor.getParentTerminalControl();
		}
	
		childvect=new Vector();
		if(bgc instanceof TerminalEmulation) {
			loadChildVect(anchor,bgc);
		}
        else {
			loadChildVect(anchor,bgc.getCloneSource());			
		}
		// Both indices must be inside the list and in order; otherwise the result is 0 and srvids
		// is untouched.
		if(childvect!=null && startidx<=endidx && childvect.size()>startidx && childvect.size()>endidx) {
			childs=new BaseGUIControl[childvect.size()];
			childvect.toArray(childs);
			BaseGUIControl tmp=null;
			float widthincell=0;
			for(int i=startidx;i<=endidx;i++) {
	        	tmp=childs[i];
        	  	if(tmp.getComponentType()!=0) {
        			if(tmp.getLastClone()!=null) {
	        			tmp=tmp.getLastClone();
        			}
        	  		widthincell=tmp.getWidthDimensionInCell();
		           	if(widthincell>0){
					  	Return+=widthincell;
				   	}
					if (tmp.getClassType()!=0 && !(tmp instanceof TerminalEmulation)) {
						srvids.add(new Integer(tmp.getControlPeerServerId()));
					}
        	   	}				
			}
		}

        if(childvect!=null) {
			childvect.removeAllElements();
        }

		return Return;
	}
	
	public void setDefaultSubWindow(boolean s) {
		isdefaultsubwindow=s;
	}
	
	public boolean getDefaultSubWindow() {
		return isdefaultsubwindow;
	}		
	
	/**
	 * True only when bgw is a strict ancestor through the parent-window chain; this window itself
	 * does not count.
	 */
	public boolean haveAnchor(BaseGUIWindow bgw) {
		BaseGUIWindow anchor=this;
		while(anchor.getParentWnd()!=null) {
			anchor=anchor.getParentWnd();	
			if(anchor==bgw) {
                return true; 
			}
		}	
    
		return false;
	}
	
	public int getCursorValue(){
        return cursorValue;
    }

    public void setCursorValue(int c) {
        cursorValue=c;
    }
    
    public void setFirstControlCursor(BaseGUIControl bgc) {
    }

	/**
	 * Writes the object with Java serialization to the named file.
	 */
	public void writeObject(String filename,Object object) throws Exception {
	    FileOutputStream fileOutputStream = new FileOutputStream(filename);
	    ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
	    objectOutputStream.writeObject(object);
	    objectOutputStream.flush();
	    objectOutputStream.close();
  	}
  	
    public BaseGUIWindow setLayoutManager(CobolVar cv) { return setLayoutManager((ICobolVar)cv); }
    public BaseGUIWindow setLayoutManager(ICobolVar cv) {
      return this;  
    }

    public void setInCriticalRegion(boolean b) {
		isincriticalregion=b;
    }
	
	public boolean isInCriticalRegion() {
		return isincriticalregion;
	}

	protected void evalColorMap() {
		color.evalColorMap(null);
	}

	protected boolean loadGetValueControls(ParamVector pv,BaseGUIControl bgccheck) {
		return loadGetValueControls(pv,null,null,bgccheck);
	}
	
	/**
	 * Applies value replies. Code 1042 prints, stores and analyzes a control's value; with bb set
	 * only that control is updated and the walk stops there, analyzing with ms. Code 1012 only
	 * stores the value. Returns true when bgccheck received a value.
	 */
	protected boolean loadGetValueControls(ParamVector pv,BaseGUIControl bb,BaseGUIControl.MyString[] ms,BaseGUIControl bgccheck) {
		boolean Return=false;
	    if( (pv != null) && (pv.size() > 0) && (this.env != null) ) {
            Enumeration params = pv.elements();
			ParamVElement pe=null;
			ParamElementIntString peiS = null;
			BaseGUIControl bgc=null;
			boolean end=false;
			Object obj=null;
			while(!end && params.hasMoreElements() ) {
			  	pe=(ParamVElement)params.nextElement();
				if(pe.getType()==1042) {
			 		peiS = (ParamElementIntString)pe;
					obj=this.env.getServerId(peiS.getValuePar1());
					if(obj!=null && obj instanceof BaseGUIControl) {
						bgc = (BaseGUIControl)obj;
				 		if(bgc != null && !bgc.isDestroyed()) {
							if(bb==null || bb==bgc) {
			 					bgc.printvalue(peiS.getValueString());
			 					bgc.setStrValue(peiS.getValueString());  
							    if(bgc==bgccheck) {
									Return=true;
				                }
							}		   
							if(bb==null) {
								bgc.analyzeData(null);
							}
							else if(bb==bgc) {
								end=true;
								bgc.analyzeData(ms);
							}
						}
					}	 		
				}
			 	else if(pe.getType()==1012) {
    			 	peiS = (ParamElementIntString)pe;
    				obj=this.env.getServerId(peiS.getValuePar1());
    			 		if(obj!=null && obj instanceof BaseGUIControl) {
    					bgc = (BaseGUIControl)obj;
    			 		if(bgc != null && !bgc.isDestroyed()) {
    		 				bgc.setStrValue(peiS.getValueString());
    		 			}	
    				}
           		}
			}
	    }
		return Return;
	}

	public ParamVector getQueued() {
		return queueParamCSWindow;
	}

	public Dimension getCharDim(){
		return clientCharDim;
	}
  
	public ArrayList getCurrChildsActiveAccept(){
		return currChildsActiveAccept;
	}

	/**
	 * 0 forces unbuffered, 1 forces buffered, any other value leaves the choice to the
	 * environment.
	 */
	public BaseGUIWindow setBufferizable(float r) {
		bufferedwincmd = r;
        return this;
    }

    public BaseGUIWindow setBufferizable(CobolVar r) {
        return setBufferizable((ICobolVar) r);
    }

    public BaseGUIWindow setBufferizable(ICobolVar r) {
        setBufferizable(r.tofloat());
        return this;
    }
	
    /**
     * Decided in order: window types 7 to 11, then the explicit bufferizable setting, then the
     * environment; without an environment the window is unbuffered.
     */
    protected boolean isBufferedWindowType(){
    	switch(type) {    		
    	case 7:
    	case 8:
    	case 9:
    	case 10:
    	case 11:
    		return false; // these window types are never buffered
    	}
    	
        if(bufferedwincmd==0){ 
        	return false;
        } else if (bufferedwincmd==1) {
        	return true;
        } 
        return env!=null?env.isBufferedWindowType(this, type):false;
    }
     
    public void putInquireData(ParamVElement pve) {
    	putInquireData(pve, false);
    }
    
    /**
     * Appends pve to the pending vector under both locks; a destroyed window does nothing. When
     * sending is requested and no inquire is buffered, a non-empty queue is enqueued and flushed
     * unless buffering turned on meanwhile, and otherwise the pending vector is sent directly.
     * Without sending, it is only enqueued.
     */
    public void putInquireData(ParamVElement pve,boolean send) {
    	synchronized (env.getWindowWait()) {
    		if (!destroyed) {
				synchronized (queueParamCSWindow) {
					getParamCSWindow();
					paramCSWindow.addElement(pve);
					if (send && !hasInquireBuffered()) {
						if (queueParamCSWindow.size()>0) {
							enqueueParams(paramCSWindow);
							if (!hasInquireBuffered()) dequeueParamsSend(false);
						} else {
							sendParamsWindow(paramCSWindow);
						}
					} else {
						enqueueParams(paramCSWindow);
					} 
				}
			}
		}
    }
    
    public void setInquireBuffered(boolean b) { inquirebuffered = b; }
    public boolean hasInquireBuffered() { return inquirebuffered; }

	public BaseGUIWindow setControlString(CobValue s) {
		return this;
	}

	public BaseGUIWindow setWCB(ICobolVar wcb) {
		return this;
	}

	public void setActiveAccept(boolean b) {
		activeAccept = b;
	}

	public boolean getActiveAccept() {
		return activeAccept;
	}
	
	public GuiFactory getGuiFactory(){
	    return this.gf;
	}

	/**
	 * Deregisters each deferred id greater than 0, then empties the list, all under its lock.
	 */
	protected void cleardelserveridvect() {
		synchronized (delserveridvect) {
			Enumeration elid=delserveridvect.elements();
			int tmp=-1;
			Integer tmpI=null;
			while(elid.hasMoreElements()) {
				tmpI=(Integer)elid.nextElement();
				if(tmpI!=null && (tmp=tmpI.intValue())>0) {
					delServerId(tmp);
				}
			}
			delserveridvect.removeAllElements();
		}
	}
	
	/**
	 * True for window types 2, 3, 5 and 6 while no peer exists yet and the window is not
	 * destroyed; font and cell code then embeds font definitions instead of ids.
	 */
	public boolean isOptNew() {
		return ((type==6) || 
			(type==2) ||
			(type==5) || 
			(type==3)) &&
			(controlPeer==null) && !destroyed;
	}
	
	public int getScreenIndex() {
		return screenindex;
	}
	
	/**
	 * Bit flags read by setControlValue; values can be combined, as 0x21 for boxed with a title
	 * bar.
	 */
	public static final int STYLE_BOXED			= 0x0001;                             
    public static final int STYLE_SHADOW			= 0x0002;                          
    public static final int STYLE_NO_SCROLL			= 0x0004;                          
    public static final int STYLE_NO_WRAP			= 0x0008;   
    public static final int STYLE_REVERSE			= 0x0010;
    public static final int STYLE_TITLE_BAR			= 0x0020;
    public static final int STYLE_SYSTEM_MENU		= 0x0040;
    public static final int STYLE_USER_GRAY			= 0x0080;
    public static final int STYLE_USER_WHITE		= 0x0100;
}
