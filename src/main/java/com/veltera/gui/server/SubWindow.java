/*
 * Manages a sub-window region inside a parent DisplayWindow and mirrors it to a client-side peer
 * through parameter vectors sent with sendParams. componentcheck decides whether the parent
 * itself, an existing sub-window found by the parent, or a new peer built by initialize becomes
 * the active window. Geometry is copied from the base class into the sw fields by loadsw, and the
 * overridden getters return that copy. Style and title changes are only flagged when set and are
 * sent together in display. When a WCB byte block is set, check reads size data from it before the
 * base check runs and title data from it afterwards.
 */
package com.veltera.gui.server;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.PicInt;

import java.awt.AWTEvent;
import java.io.IOException;
import java.util.ListIterator;

public class SubWindow extends BaseGUIWindow {
	/**
	 * Copy of the base geometry made by loadsw; getAtLine, getAtColumn, getLines and getSizes
	 * return these, so they read 0 until loadsw has run.
	 */
	private float swatline,swatcolumn,swlines,swcolumn;
    /**
     * Starts true so the first componentsetAtLocation call can move the window; componentsetAtLine
     * and componentsetAtColumn set it again.
     */
    private boolean changeLocation = true;
    /**
     * Position recorded by componentsetAtLine/Column; initialize subtracts 1 from each to give the
     * peer a zero-based location.
     */
    private float locAtLine,locAtColumn;
	private SubWindow parentSW;	
    private boolean isPopup; 
	BaseGUIWindow btlinit;
	protected LocLinkedList childGraphics;
	boolean active= true;
    private boolean changeStyle;
    private boolean changeTitle;
    private String title2;
    /**
     * -1 means no position has been set for the second title.
     */
    private int titlePosition2 = -1;
    /**
     * When non-null, check reads size and title settings from this byte block and writes the
     * handle back into it.
     */
    private ICobolVar wcb;
    /**
     * Zero-filled 4-byte integer passed to setPopupArea in check; its value is then written into
     * WCB bytes 0-1.
     */
    private PicInt popupArea4RM;

	/**
	 * Costruttore - Default
	 *
	 */
	public SubWindow() {}
	
	/**
	 * Costruttore
	 *
	 * @param envCbl
	 * @param btl
	 */
	public SubWindow(CobolGUIEnvironment envCbl,BaseGUIWindow btl) 
	{
		// With a null btl the environment's output window becomes the parent; a non-null btl must
		// be a DisplayWindow or the cast fails.
		env=envCbl;			
		if(btl!=null)
		     setParentWnd((DisplayWindow)btl);	
		else
			setParentWnd(env.getOutputWindow());
		// Records whichever sub-window was current in the parent at construction time.
		parentSW = parentWnd.getCurrentSW();
		setFont(parentWnd.getFont());		
		childGraphics = new LocLinkedList();	
		// Seeds the base geometry from the parent's sub-window origin and full size; loadsw later
		// copies these into the sw fields.
		setAtLine(parentWnd.getSubAtLine());	
		setAtColumn(parentWnd.getSubAtColumn());
		setLines(parentWnd.getLines());
		setSizes(parentWnd.getSizes());
		
	}
		
	/**
	 * Metodo che restituisce la SubWindow padre
	 *
	 * @return
	 */
	SubWindow getParentSW()
	{
		return parentSW;
	}
	
	/**
	 * Inizializza la sotto-finestra sul motore cobol e notifica
	 * il display al client
	 *
	 */
    private void initialize() {
		try {
            GuiFactory gf = (GuiFactory) VelteraSystem.get(GuiFactory.class);
            // -1 is passed when there is no parent, but the addChildSubWindow call below still
            // uses parentWnd.
            int pwId = parentWnd != null ? parentWnd.getTheObjectId() : -1;
            controlPeer = gf.getSubWindow(pwId);
			setTheObjectId(controlPeer.getTheObjectId());
			// Size is set before location, and the location is zero-based, so locAtLine 1 gives
			// peer row 0.
			controlPeersetSize(getSizes(),getLines());
			controlPeersetLocation(((int)locAtLine-1),((int)locAtColumn-1));
            if(isPopup)
            	controlPeersetPopupArea();
            // Registers the new peer with the parent, passing the pending parameters so they are
            // sent together.
            parentWnd.addChildSubWindow(this, paramCSWindow);				
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
    /**
     * Returns one of three windows. It returns the parent when this non-popup covers the whole
     * parent, or an existing sub-window the parent matches to this one. Otherwise it creates this
     * window's own peer and returns this.
     */
    BaseGUIWindow componentcheck()
    {
    	env.dequeueWindow(parentWnd);
    	SubWindow cSW = parentWnd.getCurrentSW();
    	if(cSW!=null){
            cSW.getParamCSWindow(); // must refresh Param
    		// The previously current sub-window is deactivated and its changes sent before another
    		// window becomes current.
    		cSW.setActive(false);
    		cSW.sendParams(cSW.getParamCSWindow());
    	}
    	// Geometry must be snapshotted before the tests below, since isDefaltSubWindowOf reads the
    	// snapshot.
    	loadsw();
        if(!isPopup && isDefaltSubWindowOf(parentWnd))	{		
            parentWnd.setCurrentSW(null);
            parentWnd.setDefaultSubWindow(true);
            parentWnd.getParamCSWindow(); // must refresh Param
            // Parameters 2033 and 2034 are added with value 1 to the parent, as intsetActive does
            // when reactivating.
            parentWnd.getParamCSWindow().addElement(new ParamElementFloat((short)2033, 1));
            parentWnd.getParamCSWindow().addElement(new ParamElementFloat((short)2034, 1));
    		return parentWnd;
    	}
        if(!isPopup && (cSW = parentWnd.searchsubWindow(this))!=null)	{
            cSW.getParamCSWindow(); // must refresh Param
            cSW.intsetActive(true, true);
    		parentWnd.setCurrentSW(cSW);
    		// The existing window cSW is returned in place of this one, so titles gathered on this
    		// object are dropped.
    		title = null;
            title2 = null;
    		titlePosition = -1;   		
            titlePosition2 = -1;    		
    		return cSW;
    	}
    	getParamCSWindow();
    	initialize();
    	return this;
    }
	void componentsetSize(float h,float w)
    {
	}
	void componentsetForeground(int fg)
    {
		try {
			controlPeersetForegroundIdx(fg);					
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	void componentsetBackground(int bg) 
    {
		try {
			controlPeersetBackgroundIdx(bg);					
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	void componentsetAtLocation() 
    {
        // Moves at most once per change: pixel x is (column-1)*cellWidth, e.g. column 3 with cell
        // width 8 gives 16; the flag is cleared even when no move was needed.
        if (changeLocation) {
            if (locAtLine != getAtLine()
                    || locAtColumn != getAtColumn())    {
                setLocation((int) ((getAtColumn() - 1) * getCellWidth()),
                    (int) ((getAtLine() - 1) * getCellHeight()));
            }
            changeLocation = false;
        }
    }	
	void componentsetAtLine(float al)
    {
        changeLocation = true;
        locAtLine = al;
    }	
	void componentsetAtColumn(float ac)
    {
        changeLocation = true;
        locAtColumn = ac;
    }	
	void componentsetFont() 
    {				
	}
	void componentsetTitle(String t)
    {
        // The text t is not used here; the flag only makes display send the stored titles.
        changeTitle = true;
    }	
	void componentsetResizable(boolean t)
    {
	}
	void componentsetControlFont(FontCmp f)
    {
	}
	void componentsetTitleBar(boolean tb)
    {
	}
	void componentsetAutoMinimize(boolean tb)
    {
	}
	void componentsetAutoResize(boolean tb)
    {
	}
	void componentsetMinSize(int ms)
    {
	}
	void componentsetMaxSize(int ms)
    {
	}
	void componentsetMinLines(int ml)
    {
	}
	void componentsetMaxLines(int ml)
    {
	}	
	void componentsetMinSize(CobolVar ms)
    {
	}	
	void componentsetMinSize(ICobolVar ms)
    {
	}
	void componentsetMaxSize(CobolVar ms)
    {
	}
	void componentsetMaxSize(ICobolVar ms)
    {
	}
	void componentsetMinLines(CobolVar ml)
    {
	}	
	void componentsetMaxLines(ICobolVar ml)
    {
	}
	void componentsetAcceptDisplayFont(FontCmp f)
    {
	}
	FontCmp componentgetControlFont()
    {
		return null;
	}
	private void setChildVisible(boolean b) 
    {
		// Only controls with a nonzero component type, marked temporary and with a positive server
		// id are toggled. A control is skipped when already in the wanted state, which avoids
		// redundant peer calls. An IOException is handled per control and the loop continues.
		synchronized (childGraphics) {
			ListIterator ctlLI =  childGraphics.listIterator(0);
			while (ctlLI.hasNext()) {	
				BaseGUIControl ctl = (BaseGUIControl)ctlLI.next();
				if(ctl.getComponentType()!=0 && ctl.isTemporary() && ctl.getControlPeerServerId() > 0 ) {
					try {
						if (ctl.controlPeerisVisible() != b) {
							ctl.controlPeersetVisible(b,paramCSWindow);
						}
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
					}		
				}
			}
		}
	}	
   public void destroySW(boolean nodisplay)
    {
        // The window is deactivated first, even when the parent is gone.
        intsetActiveBody(false);
        DisplayWindow dw = getParentWnd();
        if (dw != null && !dw.isDestroyed() && childGraphics != null) {
            getParamCSWindow();
            if(!nodisplay) {
                // Iterates over an array copy, so changes to childGraphics during destruction do
                // not affect the loop; one IOException stops the remaining children.
                BaseGUIControl[] childs = new BaseGUIControl[childGraphics.size()];	
                childGraphics.toArray(childs);
                try {
                    for (int i = 0; i < childs.length; i++) {
                        if(!childs[i].isTerminalEmulation()) {
                            dw.destroy(childs[i], getParamCSWindow());
                        }
                        else {
                            // Terminal-emulation children are released by hand: server id freed,
                            // removed from the parent's graphics, then destroyed locally.
                            delServerId(childs[i].getControlPeerServerIdTerminalDisplay());
                            dw.deleteChildGraphics(childs[i],getParamCSWindow());
                            childs[i].destroy();
                        }
                    }
                } catch (IOException e) {
                    ScreenUtility.handleIOException(e);
                }
            }
            // The list is emptied even when nodisplay skipped peer destruction.
            childGraphics.clear();
		}
		sendParams(getParamCSWindow());
   }
	
	/**
	 * Metodo che restituisce il valore "active"
	 *
	 * @return
	 */
	public boolean getActive() { 
		return active;
	}

	/**
	 * Metodo - attiva/disattiva la finestra
	 *
	 * @param b
	 */
	public void setActive(boolean b) {
	    intsetActive(b,false);	  
	}
	private void intsetActiveBody(boolean b)
    {
		// The flag is set before the peer call, so it holds even if that call throws.
		active = b;
		try {
			active = b;
			controlPeersetActiveWindow(b);					
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	/**
	 * Order: child visibility, then window activation, then on activation with initializeRC the
	 * 2033/2034 parameters; one sendParams flushes all of them.
	 */
	private void intsetActive(boolean b,boolean initializeRC)
    {
        getParamCSWindow();
		setChildVisible(b);
		intsetActiveBody(b);
		if(b&&initializeRC) {
            getParamCSWindow().addElement(new ParamElementFloat((short)2033, 1));
            getParamCSWindow().addElement(new ParamElementFloat((short)2034, 1));
		}	
	    sendParams(getParamCSWindow());  	
	}
	private void loadsw()
    {
		// Reads through super because this class's getters return the snapshot itself.
		swatline = super.getAtLine();
		swatcolumn = super.getAtColumn();
		swlines = super.getLines();
		swcolumn = super.getSizes();
	}
	public void display() {
		displaysetColor();
		displaysetSize();
		displaysetLocation();
        if (changeStyle) {
            // Only true values are forwarded, so turning boxed or shadow off is not sent here.
            if (boxed) {
                super.setBoxed(boxed);
            }
            if (shadow) {            
                super.setShadow(shadow);
            }
        }
        if (changeTitle) {
            // Both titles are sent in order, each with its own position; the flags are reset
            // afterwards whether or not anything was sent.
            if (title != null) {                
                sendTitle(title,titlePosition);
            }
            if (title2 != null) {
                sendTitle(title2,titlePosition2);
            }
        }
        changeStyle = false;
        changeTitle = false;
    }
    /* (non-Javadoc)
     * @see com.veltera.gui.server.BaseGUIWindow#check()
     */
    public BaseGUIWindow check() {
        BaseGUIWindow Return;
        // setPopupArea marks the window as a popup and sets its handle before the WCB bytes are
        // read; the base check runs between reading size data and title data.
        if (wcb != null) {
            popupArea4RM = new PicInt(new byte[4], 0, 0, null, null,
                null,false);
            setPopupArea(popupArea4RM);
            applyWCBBefore(popupArea4RM.toint());
            Return = super.check();
            applyWCBAfter();
        } else {
            Return = super.check();
        }
        return Return;
    }
    BaseGUIWindow componentendDisplay() {
	    
        getParamCSWindow();
		if(parentWnd!=null) { // subWindow always need a parentWnd !
			display();
		}
		loadsw();	
		if(erase==3){
			if(parentWnd!=null) {
				parentWnd.eraseArea((int)swatcolumn,(int)swatline,(int)(swatcolumn+swcolumn),
						     (int)(swatline+swlines),this.paramCSWindow);
			}
		}	
		
		// Parameter 3000 is set true and the whole vector is sent in one call.
		this.paramCSWindow.add(new ParamElementBoolean((short)3000, true));
        sendParams(this.paramCSWindow);
        return this;
	}
	protected void addChildGraphics(BaseGUIControl ctl)
    {
		// Duplicates are ignored; the contains test runs outside the lock.
		if(!childGraphics.contains(ctl)) { 
			synchronized (childGraphics) {
				childGraphics.addLast(ctl);
			}
		}
	}	
	protected void deleteChildGraphics(BaseGUIControl ctl) 
    {
        if (childGraphics.contains(ctl)) {
			synchronized (childGraphics) {
				childGraphics.remove(ctl);
			}
		}
	}

	/**
	 * Determina se è la default SubWindow rispetto
	 *  alla finestra passata come parametro
	 *  
	 * @param sw
	 * 
	 * @return boolean 
	 */
	public boolean isDefaltSubWindowOf(BaseGUIWindow sw)
    {
		 // Compares snapshot geometry using exact float equality for lines and sizes; a position
		 // at or before 1,1 with the parent's full size counts as default.
		 return( getAtLine()<=1 &&
				 getAtColumn()<=1 &&
				 getLines() == sw.getLines() &&
				 getSizes() == sw.getSizes());
	}

	/**
	 * Determina se le caratteristiche della SubWindow sono uguali a
	 *  quelle della finestra passata come parametro
	 * 
	 * @param sw
	 * 
	 * @return
	 */
	public boolean isSame(BaseGUIWindow sw)
    {
		 return ( getAtLine()==sw.getAtLine() &&
				  getAtColumn()==sw.getAtColumn() &&
				  getLines() == sw.getLines() &&
				  getSizes() == sw.getSizes());
	}
	public float getAtLine() {
		return swatline;
	}
	public float getAtColumn() {
		return swatcolumn;
	}
	public float getLines() {
		return swlines;
	}
	public float getSizes() {
		return swcolumn;
	}
	public void close(boolean nd)
    {
		getParamCSWindow();
		// The parent performs the close; the parameters gathered are then sent from this window.
		parentWnd.close(this,nd);	
		sendParams(getParamCSWindow());		
	}
	public int event(AWTEvent event)
    {
		return 0;
	}
	public int fireevent(RemoteRecordAccept rra)	 
    {
		return 0;
	}
	public BaseGUIWindow setModal(boolean m) 
    {
		return this;
	}
	public BaseGUIWindow setHandle(CobolVar cv)
    {
		return setHandle((ICobolVar)cv);
	}
	public BaseGUIWindow setHandle(ICobolVar cv) 
    {
		BaseGUIWindow.setHandle(cv, this);		
		return this;
	}	
	public int type(){
		return 2;
	}
	public BaseGUIWindow setStyle(String s) 
    {
		return this;
	}
	public void destroy(BaseGUIControl bgc) 
    {
	}	
	public BaseGUIWindow unsetStyle(String s) 
    {
		return this;
	}	
	public BaseGUIWindow setPopupArea(CobolVar cv) 
    {
		return setPopupArea((ICobolVar)cv);		
	}
	public BaseGUIWindow setPopupArea(ICobolVar cv)
    {
		// Marked as popup before setHandle so that initialize also sets the popup area on the
		// peer.
		isPopup = true;	
		return setHandle(cv);
	}
	public int[] loadEraseField(BaseGUIControl bgc)
    {
		return parentWnd.loadEraseField(bgc);
	}
	public void eraseFields(int[] arrayf) throws IOException 
    {
		parentWnd.eraseFields(arrayf);
	}	
	protected void eraseFields(int flgerase,int[] arrayf) throws IOException
    {		
		parentWnd.eraseFields(flgerase,arrayf);
	}
	public void debugChild(String msg) 
    {
		parentWnd.debugChild(msg + " SUBWINDOW");		
	}

	public BaseGUIWindow setShadow(boolean s) 
    {
		shadow = s;
        // Stored and flagged only; the peer is updated on the next display.
        changeStyle = true;
		return this;
	}
	public BaseGUIWindow setBoxed(boolean b)
    {
		boxed = b;
        changeStyle = true;
		return this;
	}
    public BaseGUIWindow setTitle(String t) {
        // The second call fills title2; a third call takes the else branch and replaces the main
        // title. E.g. "A", "B", "C" leaves title C and title2 null.
        if (title != null && title2 == null) {
            title2 = t;
            changeTitle = true;
        } else {
            super.setTitle(t);
            title2 = null;
        }
        return this;
    }
    public BaseGUIWindow setTitlePosition(int tp) {
        // Before a second title exists the position applies to the main title and clears title2's;
        // afterwards it applies to title2.
        if (title2 == null) {
            super.setTitlePosition(tp);
            titlePosition2 = -1;
        } else {
            titlePosition2 = tp;
        }
        
        return this;
    }
    
    private void sendTitle(String t, int tp) {
        try {
            // Position is sent before the text.
            controlPeersetTitlePosition(tp);
            controlPeersetTitle(t);
        } catch (IOException e) {
            ScreenUtility.handleIOException(e); 
        }        
    }
	/**
	 * X case la sw.getSubAtLine() restituisce l'atline della parent finestra
	 * in questo modo si mantiene coerente
	 */
	float getSubAtLine() {
		return getAtLine();
	}
	float getSubAtColumn() {
		return getAtColumn();
	}
	public void destroy() {
        try {
            // The base clear runs even if destroying the peer throws, since the exception is
            // caught first.
            if (controlPeer != null) {
				controlPeer.destroy();
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e); 
		}
        super.clear();
	}
	public DisplayWindow getParentWindow() {
		return parentWnd;
	}
	static int getU2B(byte[] buf, int offs) {
		// Reads an unsigned big-endian 16-bit value: bytes 0x01,0x2C give 300.
		return ((buf[offs++] & 0xff) << 8 | (buf[offs] & 0xff));
	}					 
    public BaseGUIWindow setWCB(ICobolVar wcb) {
        this.wcb = wcb;
        return this;
    }
    private void applyWCBBefore(int handle) {
        int numCols = 0;
        int numRows = 0;
        byte[] wcbba = wcb.getBytes();
        // Cases fall through. Lengths 8 and above set boxed, then read columns from bytes 4-5,
        // rows from bytes 2-3, and write the handle into bytes 0-1. Length 6 or 7 skips boxing, 4
        // or 5 only rows and handle, and 2 or 3 only the handle. E.g. length 6 with bytes 2-5 of
        // 00 0A 00 28 gives 10 rows and 40 columns.
        switch (wcbba.length) {
            case 0 :
            case 1 :
                break;
            default :
                setBoxed(true);
            case 6 :
            case 7 :
                numCols = getU2B(wcbba, 4);
                setSizes(numCols);
            case 4 :
            case 5 :
                numRows = getU2B(wcbba, 2);
                setLines(numRows);
            case 2 :
            case 3 :
                wcbba[0] = (byte)(handle >>> 8);
                wcbba[1] = (byte)handle;
                break;
        }
        // The modified bytes, including the handle, are written back to the variable.
        wcb.set(wcbba);
    }
    private void applyWCBAfter() {
        // 12 = title location, 13 = title justification,
        // 14-15 = title length, 16.. = title text
        String title = null;
        int titleLen = 0;
        byte titleJust = (byte)'C';
        byte titleLoc = (byte)'T';
        byte[] wcbba = wcb.getBytes();
        // Lengths up to 12 carry no title data. Default (16 and above) reads the title, then falls
        // into justification (byte 13) and location (byte 12); length 13 reads only the location
        // and keeps justification 'C'.
        switch (wcbba.length) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
            case 7 :
            case 8 :
            case 9 :
            case 10:
            case 11:
            case 12:
                break;
            default :
                titleLen = getU2B(wcbba, 14);
                // A length of exactly 16 has no text bytes, so no title is set; longer text is cut
                // to the bytes present, decoded with the platform default charset.
                if (titleLen > 0 && wcbba.length > 16) {
                    title = new String(wcbba,16,Math.min(titleLen,wcbba.length - 16));
                    // Goes through setTitle, so if a main title already exists this text becomes
                    // title2 and the position below applies to it.
                    setTitle(title);
                }                
            case 14:
            case 15:
                titleJust = wcbba[13];
            case 13:
                titleLoc = wcbba[12];
                // Location 'B' maps to positions 4, 6 or 5 for left, right or other justification;
                // any other location maps to 1, 3 or 2.
                if (titleLoc == (byte)'B') {
                    if (titleJust == (byte)'L') {
                        setTitlePosition(4);
                    } else
                    if (titleJust == (byte)'R') {
                        setTitlePosition(6);
                    } else {
                        setTitlePosition(5);
                    }
                } else {            
                    if (titleJust == (byte)'L') {
                        setTitlePosition(1);
                    } else
                    if (titleJust == (byte)'R') {
                        setTitlePosition(3);
                    } else {
                        setTitlePosition(2);
                    }

                }
                break;
        }
    }	
}
