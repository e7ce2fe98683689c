/*
 * Base class for the client-side Swing controls that a server drives through parameter vectors. It
 * stores control properties such as colours, font, size, location and flags whether or not the
 * PicobolWidget exists yet, and intInitialize copies them onto the widget once a subclass creates
 * it. Server requests arrive through sendParams, which passes each element to loadParams by type
 * code and collects reply elements, erased control ids and window-level results for the caller.
 * Key, mouse and COBOL focus events either move focus locally or queue a CobolEventCouple on the
 * main window through pushEvent; the controlinfo bits and the window's accept info decide which.
 * Sizes and positions are converted between character units, cells and pixels against the parent
 * window or toolbar, and layout changes go to the VelteraLayout of the upon-control, toolbar or
 * window.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusListener;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayChar;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementChar;
import com.veltera.gui.ParamElementDISPLAY;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementImage;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementPropArrayInt;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementPropInt;
import com.veltera.gui.ParamElementPropRet;
import com.veltera.gui.ParamElementPropString;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.ScaleLayout;
import com.veltera.rts.OSValidator;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * Each control is its own COBOL focus listener and its widget's mouse listener; intInitialize
 * registers both, and destroy removes them.
 */
public abstract class RemoteBaseGUIControl 
	implements CobolFocusListener, CobolFocusable, KeyListener,
		   MouseListener, MouseMotionListener, BaseRemoteObject, Constants,
		   Cloneable, Navigable, OutAcceptListener 
{
	static final float DEFAULT_BITMAP_WIDTH = 16;
	
	static final float DEFAULT_BITMAP_HEIGHT = 15;
	
	/**
	 * Apart from DECLARATION_TIME, each phase code is a distinct bit, so several phases can be
	 * held in one mask.
	 */
	static final int DECLARATION_TIME = 0;
    
    static final int ACCEPT_TIME = 1;
    
    static final int DISPLAY_TIME = 2;
    
    static final int INQUIRE_TIME = 4;
    
    static final int MODIFY_TIME = 8;
    
    static final int UNIT_DEFAULT = 0;
    
    static final int UNIT_PIXEL = 1;
    
    static final int UNIT_CELL = 2;
    
    /**
     * Platform line separator, or "\n" if the property is missing; buildTitle rewrites it to "\n"
     * before turning line breaks into <br>.
     */
    public static final String eol = System.getProperty("line.separator", "\n"); 
        
    /** The id of the Remote Parent Window. */
    int parentWindowId;
    
    /** The Remote Parent Window. */
    RemoteBaseGUIWindow parentWindow;

    /** The Front End GUI Component. */
    protected PicobolWidget guiComponent;
    
    /**
     * setName ignores null or empty strings, so once a name is set only a non-empty one replaces
     * it; clear sets it back to null.
     */
    String name;
    
    boolean isInToolBar = false;
    
    /** The font component. */
    LocalFontCmp font;
    
    /** The id of the font to set. */
    int fontId = -1;
    
    /** The Hot Key. */
    String key;
    
    /** The Visible property. */
    boolean visible = true;
    
    /** The Auto property. */
    boolean auto;

    /** The NoEcho property. */
	boolean noEcho;
	
    /** The Update property. */
    boolean update;
    
    /** The Reverse property. */
    boolean reverse;
    
    /** The Beep property. */
    boolean beep;
    
    /** The Tab property. */
    boolean tab;
    
    /** The Prompt property. */
    boolean prompt;
    
    /** The Enable property. */
    boolean enable = true;
    
    /** The ActiveAccept flag. */
    boolean activeAccept;
    
    /**
     * Explicit colour; intInitialize prefers it over backgroundIndex when both are present.
     */
    private Color background;
    
    private Color foreground;
    
    /**
     * -1 means no palette index. It is written only when the palette returns a colour for the
     * index.
     */
    private int backgroundIndex = -1;
    
    private int foregroundIndex = -1;
    
    /**
     * Requested width in pixels; setSize sets isSizeSet only when it is positive.
     */
    int width;

    int height;

    /** The x position.. The top left corner is {0,0} */
    int x;

    /** The y position.. The top left corner is {0,0} */
    int y;
    
    /** The x cursor position */
    float xcursor;
    
    /** The y cursor position */
    float ycursor;
   
    /** The offset of x size calculation. */
    int distance;
    
    /** The offset of y size calculation. */
    int distanceY;    
    
    /** The parent ToolBar. */
    RemoteDisplayToolBar parentToolbar;

    /** The PopupListener to manage the context-sensitive menu. <br>
     *  Used while setPopupMenu() is called. */
    PopupListener popupListener;
    
    /** The context-sensitive menu. */
    protected RemoteMenu popupMenu;  
    
    /** The Tooltip text of the current component. */
    String tooltipText;
        
    /** The focus listeners collection. */
    private HashSet cobolFocusListeners = new HashSet(); 
    
    /** true when this GUI Component is in editor. */
    private boolean isControlEditor;

    /** Flag to check width != 0. */
    boolean isSizeSet;
    
    /**
     * Toggled by style bit 0x20000000 in setunsetStyleInt.
     */
    boolean temporary;
    
    /**
     * Passed in to the parent's location computation and read back through ParamLocationRet. When
     * true and no width was set, loadDimension0 adopts the widget's preferred width.
     */
    private boolean addwidthcontrol;
    
    /**
     * Copied from the last location element; adjustReturnLoadDimension0 uses it to advance the
     * parent's current column in pixels rather than in cells.
     */
    private boolean atcolumninpixel;
    
    /**
     * Passed as the last-owner id to requestFocus when keyboard navigation moves focus locally.
     */
    private int objId;
    
    /**
     * Erase request saved by element 2036; the next location element consumes it and resets it
     * together with fieldserase.
     */
    private int flgerase;
    
    private int[] fieldserase;

    /**
     * Scroll request saved by element 2043. Unlike the erase flag, it is not reset after the
     * location element uses it.
     */
    private int flgScroll;
    
    /**
     * Last lines value applied; getLines falls back to it when the live widget height cannot be
     * used.
     */
    private float currentLines;
    
    /**
     * Last sizes value applied; getSizes returns it when it is positive.
     */
    protected float currentSizes;
    
    /**
     * Line position as last reported by location handling; element 1038 stores the given line plus
     * one.
     */
    private float linePosition; 
    
    private float columnPosition; 
    
    /**
     * Width in parent cells. setWidthDimensionInCell writes it only while it is still zero, so the
     * first measurement is kept.
     */
    protected float widthdimensionincell;
    
    // Bounds contained in parent graphics to be replaced in setBounds
    private Rectangle bgcbounds;
    
    /**
     * Decides in paramdisplaysetSize whether the new bounds are returned so that loadParams copies
     * them into bgcbounds.
     */
    private boolean boundsWIDTHHEIGHT = true;
    
    RemoteBaseGUIControl parentControl;
    
    /**
     * Child controls searched by manageCursorStartBy. addChildGraphics in this class stores
     * nothing and returns -1.
     */
    LocLinkedList childGraphics;
	
    /**
     * Server-side id, used in replies such as element 1042 and in focus bookkeeping;
     * isValidRemoteControl requires it to be positive.
     */
    protected int srvid;
    
    protected int ccilen;
    
    protected int deltaMWheight = 0;
    
    /**
     * -1 means unset, in which case getLayoutData asks the layout for a per-type default. Bit 0x10
     * lets getLines read the live widget height, and bit 0x01 lets getSizes read the live width.
     */
    int layoutData = -1;
    
    /**
     * The width and height limits are stored through properties 144, 149, 150 and 153 and read
     * back by the getters; this class applies them nowhere else.
     */
    int maxWidth;
    
    int maxHeight;
    
    int minWidth;
    
    int minHeight;
    
    /**
     * Unit flags from the last size element. Cells or pixels are used as given; with neither flag
     * set, the value is in character units measured with the font.
     */
    boolean linesInCells;
    
    protected boolean linesInPixel;
    
    boolean sizesInCells;
    
    protected boolean sizesInPixel;
    
    protected GuiFactoryImpl gf;
        
    /**
     * Mode for isExcludedEvent: 1 excludes the listed events, 0 excludes every event not listed,
     * and any other value leaves the decision to the factory.
     */
    protected int excludeeventlist = -1;
    
    /**
     * Event codes added by property 83; a code already present is not added again.
     */
    protected Vector eventlist;
    
    private int acceptinfo;
    
    /**
     * When set, setActiveAccept hands false to the widget while activeAccept keeps the requested
     * value, and isProtectedField reports true.
     */
    private boolean protectedwithcolor;
    
    /**
     * Bit flags from element 1067, read by hasProcedure (0x01 or 0x02), hasBeforeProcedure (0x04),
     * hasAfterProcedure (0x08), hasTermExcValue (0x10 or 0x20) and hasRefresh (0x80). Focus
     * changes are handled locally only when it is zero.
     */
    protected int controlinfo;
    
    /**
     * Set by style bit 0x10000000; manageCursorStartBy skips controls that have it.
     */
    protected boolean noTab;
    
    /**
     * Set when an erase removes this control; pushEvent then drops its events and isDestroyed
     * reports true.
     */
    protected boolean hastagdestroyed;
    
    private boolean haseditlisteners;
    
    protected boolean overlap;
    
    protected boolean onheader;
    
    protected boolean iscloned;

    /**
     * -1 when unset; getXY resets it to -1 unless it is called with force.
     */
    protected int tabGroup = -1;
    
    /**
     * Used by getLayout as a ribbon panel index, and by getXY, minus one, as the tab index passed
     * to convertXY.
     */
    private int tabGroupValue = -1;

    /**
     * Server id of the control this one is placed upon; -1 means none. getUponCtrl resolves it
     * through the parent window.
     */
    protected int uponCtrlsrvid = -1; 
    
    /**
     * getXY converts coordinates through the upon control only when this flag or its force
     * argument is true.
     */
    public boolean alreadyloc;
    
    protected boolean usedtorender;
    
    public boolean destroyed;
   
    private RemoteBaseGUIControl containereditor;   
   
    /** 
     * Set when the next event has to be skipped.
     */
    protected boolean skipNextEvent; 
    /**
     * When set and a dimension is in neither pixels nor cells, the dimension is taken as pixels
     * plus a margin: 8 for width and 7 for height.
     */
    protected boolean bitmapStyle; 

    /**
     * RemoteBaseGUIControl Constructor.
     */
    public RemoteBaseGUIControl(GuiFactoryImpl gf) {
        this.gf = gf;
    } 
    
    /**
     * RemoteBaseGUIControl Constructor.
     */
    public RemoteBaseGUIControl(GuiFactoryImpl gf,String name) {
        this(gf);
        this.name = name;
    }   
    
    /**
     * Returns the name of this GUI Component.
     * 
     * @return The name of this GUI Component.
     */
    public String getName() {
        return name;
    }      
	
    public void setEvents(Events ei) {
        ;
    }


    /**
     * Set the ActiveAccept property.
     */
    public void setActiveAccept(boolean al,
    		ArrayList currChildsActiveAccept) {
        activeAccept = al;
        // Without a widget only the flag is stored, and the control is not added to the caller's
        // list.
        if (guiComponent != null) {
        	// Active input fields add themselves to the list supplied by the caller; non-input
        	// controls and inactive calls add nothing.
        	if (al && currChildsActiveAccept != null) {
        		if (isInputField()) {
        			currChildsActiveAccept.add(this);
        		}
        	}
        	// A colour-protected field is shown to the widget as not accepting input, whatever the
        	// requested flag.
        	if (protectedwithcolor) {
        		al = false;
        	}
            guiComponent.setActiveAccept(al);
        }
    }

    public void asyncProcessEvent(AWTEvent e) {
        ;
    }

   public void handleResponse(int eventAction,RemoteRecordAccept rra,boolean flag) {
       ;
   }    
	 
    /**
     * Returns the SWING GUI component.
     */
    protected PicobolWidget getComponent() {
        return guiComponent;
    }

    protected void setComponent(PicobolWidget comp) {
        this.guiComponent = comp;
    }    
    
    
    /**
     * Set the parent window id.
     */ 
    public void setParentWindow(RemoteBaseGUIWindow rbgw) {
    		// Only a RemoteDisplayWindow supplies its id. Any other window, or null, maps to id 0,
    		// which is then looked up like any other id.
    		int idw=0;
    		if (rbgw instanceof RemoteDisplayWindow) {
    			idw = ((RemoteDisplayWindow)rbgw).getId();
    		}
        setParentWindow(idw);
        
    }

    /**
     * Set the parent window id.
     */ 
    public void setParentWindow(int windowId) {
        parentWindowId = windowId;
        // The window is resolved through the client id table, so the cast fails if a non-window
        // object is registered under that id.
        this.parentWindow = (RemoteBaseGUIWindow)gf.getClient().getId(windowId);
    }

    /**
     * Returns the parent window id.
     */ 
    public int getParentWindowId() {
        return parentWindowId;
    }

    /**
     * Returns the Auto property.
     */ 
    public boolean getAuto() {
        return auto;
    }
    
    /**
     * Returns the ActiveAccept property.
     */      
    public boolean getActiveAccept() {
        return activeAccept;
    }
    
    /**
     * Set the Auto property.
     */ 
    public void setAuto(boolean flag) {
		auto = flag;
	}    
    
    /**
     * Returns the NoEcho property.
     */
    public boolean getNoecho() {
		return noEcho;
	}

    /**
     * Set the NoEcho property.
     */    
    public void setNoecho(boolean flag) {
		noEcho = flag;
	}
    
    
	/**
     * Set the Reverse property.
     */       
	public void setReverse(boolean flag) {
		reverse = flag;
	}
	
	/**
     * Set the Beep property.
     */ 
	public void setBeep(boolean flag) {
		beep = flag;
	}  
	
   /**
     * Returns the Tab property.
     */
	public boolean getTab() {
		return tab;
	}
	
	/**
     * Set the Tab property.
     */ 
	public void setTab(boolean flag) {
		tab = flag;
	}
	
    /**
     * Returns the Prompt property.
     */       
	public boolean getPrompt() {
		return prompt;
	}
	
    /**
     * Set the Prompt property.
     */ 
	public void setPrompt(boolean flag) {
		prompt = flag;
	}
	

    public void setPromptChar(char c) {
        ;
    } 	
	
    /**
     * Build the title specified by Cobol to manage the xHTML
     * markup tags.
     */ 	
	public static String buildTitle(String t) {
		return buildTitle(t, -1, false, false, false);
	}	
	
	  /**
     * Build the title specified by Cobol to manage the xHTML
     * markup tags.
     */  
	public static String buildTitle(String t, int mnemonicIndex, boolean centered) {
		return buildTitle(t, mnemonicIndex, centered, false, false);
	}
	
    /**
     * Build the title specified by Cobol to manage the xHTML
     * markup tags.
     */ 
	public static String buildTitle(String t, int mnemonicIndex, boolean centered, boolean right) {
		return buildTitle(t, mnemonicIndex, centered, right, false);
	}
	
	/**
     * Build the title specified by Cobol to manage the xHTML
     * markup tags.
     */ 	
	public static String buildTitle(String t, int mnemonicIndex, 
							boolean centered, boolean right, boolean underlined) {
		 
		 // Text that already starts with <html, in any case, is returned unchanged and is not
		 // escaped or wrapped.
		 if (t.toUpperCase().startsWith("<HTML")) {
			return t; 
		 }
		 
		 StringBuffer Return = new StringBuffer();
		 Return.append("<html><body>");
		 if (centered) {
		    Return.append("<div align=center>");	
		 }
		 else if (right) {
		    Return.append("<div align=right>");	
		 }
		 if (underlined) {
		    Return.append("<u>");
		 }
		 // Normalising the platform separator first lets the '\n' case handle every line break;
		 // with "\r\n" as separator, "a\r\nb" becomes "a<br>b".
		 if (!eol.equals("\n")) {
			 t = t.replaceAll(eol, "\n");
		 }
		 char[] tChars = t.toCharArray();
		 for (int i = 0; i < tChars.length; i++) {
			
			 // mnemonicIndex counts positions after separator normalisation; -1 matches no
			 // position, so nothing is underlined. Example: buildTitle("A&B", 0, true) gives
			 // "<html><body><div align=center><u>A</u>&amp;B</div></body></html>".
			 if (mnemonicIndex == i) {
		     	Return.append("<u>");
		     }
		  	
			switch (tChars[i]) {
			case '\n':
				Return.append("<br>");
				break;
			case ' ':
				// A leading space, and each space after another, becomes &nbsp; so runs survive
				// HTML collapsing: "a  b" gives "a &nbsp;b".
				if (i == 0 || (i != 0 && tChars[i-1] == ' ')) {
					Return.append("&nbsp;");
				}
				else {
					Return.append(' ');
				}
				break;
			case '"':
				Return.append("&quot;");
				break;
			case '&':
				Return.append("&amp;");
				break;
			case '<':
				Return.append("&lt;");
				break;
			case '>':
				Return.append("&gt;");
				break;
			default :
				// Characters above 255 become numeric references, so char 937 gives "&#937;".
				if (tChars[i] > 255) {
					Return.append("&#"+((int)tChars[i])+";");	
				}
				else {
					Return.append(tChars[i]);
				}
				break;
			}
			
			if (mnemonicIndex == i) {
			 	Return.append("</u>");	
			}
		 }
		 
		 if (underlined) {
		 	Return.append("</u>");
		 }
		 // One closing div serves both alignments. When centered and right are both set, only the
		 // centered div was opened.
		 if (centered || right) {
		 	Return.append("</div>");
		 }
		 Return.append("</body></html>");
		 
		 return Return.toString();
    }	
	
	   /**
     * Set the Hot Key property. 
     */ 
	public void setKey(String nl) {
        key = nl;
    }
	
    /**
     * Returns the Hot Key property.
     */       
	public String getKey() {
	    return key;
	}
	
	/**
	 * An index for which the palette returns null leaves the colour, the index and the widget
	 * unchanged.
	 */
	public void setColorBackgroundIdx(int idx) {
		Color c;
		if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null) 
		{
			backgroundIndex = idx;
			background = c;
			if (guiComponent != null) {
				guiComponent.setBackground(background);
			}
		}
	}	
	
	/**
     * Set the SWING Background Color.
     */        
	public void setColorBackground(int r, int g, int b) {
	    // The RGB colour replaces the stored colour but leaves backgroundIndex as it was;
	    // intInitialize still prefers the explicit colour.
	    background = new Color(r, g, b);
	    if (guiComponent != null) {
	        guiComponent.setBackground(new Color(r, g, b));
	    }
	}
	
	public void setColorForegroundIdx(int idx) {
	    Color c;
	    if ((c = gf.getRemotePalette().getDefaultColor(idx)) != null) {
	        foregroundIndex = idx;
	        foreground = c;
		    if (guiComponent != null) {
		        guiComponent.setForeground(foreground);
		    }
	    }
	}
	
	/**
     * Set the SWING ForeGround Color.
     */    
	public void setColorForeground(int r, int g, int b) {
	    foreground = new Color(r, g, b);
	    if (guiComponent != null) {
	        guiComponent.setForeground(new Color(r, g, b));
	    }
	}	 

    /**
     * Returns the Visible property.
     */    
    public boolean isVisible() {
        // With a widget, the result is the widget's visibility, narrowed to isShowing once the
        // widget is displayable, so a visible widget inside a hidden container reports false.
        // Without a widget the stored property is returned.
        boolean Return = false;
        if (guiComponent != null) {
            Return = guiComponent.isVisible();
            if (Return && ((Component)guiComponent).isDisplayable()) {
                Return = ((Component)guiComponent).isShowing();
            }
        }
        else {
            Return = visible;
        }
        return Return;
    }
	
    /**
     * Passes the value to the subclass and, when it answers with a non-null string, adds it to the
     * reply as element 1012, as loadParams does for element 1012.
     */
    private void intsetValue(ParamVector Return, String s) {
    	String strv = setValue(s);
    	if (strv != null) { 
    		Return.addElement(new ParamElementString((short)1012, strv)); 
    	}    	
    }
    
    /**
     * Set the Visible property.
     */       
	public void intsetVisible(boolean b) {
		// Terminal displays apply visibility at once. Other controls only store it and register
		// with the parent through addVisibleControl.
		visible = b;
		if (this instanceof RemoteTerminalDisplay) {
		    setVisible(visible);
		}
		else {
			if (getParentBGW() != null) {
				getParentBGW().addVisibleControl(this);
			}
		}
	}
	
    public void setVisible() { 
        setVisible(visible);
    }
    
    /**
     * Set the Visible property. Internal.
     */      
	public void setVisible(boolean v) {
        visible = v;
		if (guiComponent != null) { 
			guiComponent.setVisible(v);
			if (v) {
				// Showing the widget also asks for a repaint within 500 ms; hiding it does not.
				guiComponent.repaint(500);
			}
		}
	}    

    /**
     * Set the Enable property. 
     */      
	public void setEnabled(boolean e) {
		enable = e;
        if(guiComponent != null) { 
        	guiComponent.setEnabled(e);
        }		
	}
	
	
	/**
	 * Subclasses return true so that a GOTO focus event carries all window values instead of
	 * choosing data case by case.
	 */
	protected boolean hasToSetAllData() {
		return false;
	}

	/**
	 * Focus Listener
	 */
	public void focusGained(CobolFocusEvent e) {
		// Only GOTO events outside an editor and with a parent window produce server traffic;
		// every other event only clears skipNextEvent at the end.
		if (e.isGoto() && !isControlEditor && parentWindow != null) {
	        RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			RemoteBaseGUIControl fown = null;
			if (rdw != null) {
				fown = (RemoteBaseGUIControl)rdw.getPreviousFocusOwner();
			} 
			// send stays true unless the whole chain below holds: the previous owner and the
			// window carry no control or accept info, and this field is active, editable and not
			// self-acting, has no before procedure and cannot become the default button. In that
			// case the window records the local change and nothing is sent.
			boolean send = true;
			RemoteRecordAccept rra = new RemoteRecordAccept(16, 20, 0);
			if (hasToSetAllData()) {
				rra.setAllData(loadAllWindowDataValue());
			}
			else if (rdw != null && fown != null && activeAccept && !isProtectedField() && !isSelfAct()
					&& fown.controlinfo == 0 && rdw.getAcceptInfo() == 0 && !hasBeforeProcedure()
					&& !canBecomeDefaultButton()) {
				// the focus change is handled locally
				send = false;
				if (rdw != null) {
					rdw.setNewLocalFocusOwner(fown, this);
				}
			}
			
			if (send) {
				// Without full data, data is attached only when needed: all window values if the
				// previous owner has an after procedure or this control has a before procedure or
				// can become the default button, or just this control's value if the previous
				// owner has refresh or a procedure.
				if (rra.getAllData() == null) {
					if ((fown != null && fown.hasAfterProcedure()) || hasBeforeProcedure() ||
							canBecomeDefaultButton()) {
						rra.setAllData(loadAllWindowDataValue());
					} else if (fown != null && (fown.hasRefresh() || fown.hasProcedure())) {
						rra.setAllData(sendValue());							
					}
				}
				// The couple goes through the filtering pushEvent with event id 3, the code that
				// isExcludedEvent and handleMouseClicked also test.
				pushEvent(new CobolEventCouple(this,rra),3);
			}
			if (rdw != null) {
				// The window cursor is updated whether or not an event was sent.
				rdw.setCursorValue(getCursor());
			}
		}
		// Any skip flag set by keyPressed lasts only until the next focus event reaches this
		// control.
		skipNextEvent = false;
	}  

	public void setCursorValue(RemoteDisplayWindow dw) {
		dw.setCursorValue(getCursor());
	}

	public void focusLost(CobolFocusEvent e) {
	}
    /**
     * Returns true when the key event belongs to an open menu.
     */   
	protected boolean isMenuKeyPressed(KeyEvent evt) {
		// A key belongs to a menu when a selection path is open, unless the path starts at a menu
		// bar other than this window's own, or the window has no menu. A path that does not start
		// at a menu bar, or any path when there is no parent window, counts as this window's.
		boolean Return = false;
		MenuElement[] selPath = MenuSelectionManager.defaultManager().getSelectedPath();
		if (selPath != null && selPath.length > 0) {
			boolean jmbisinparentw = true;
			if (selPath[0] instanceof JMenuBar) {
				if (parentWindow != null && (((RemoteDisplayWindow)parentWindow).getMenu() == null ||
						(((RemoteDisplayWindow)parentWindow).getMenu() != null && selPath[0] != ((RemoteDisplayWindow)parentWindow).getMenu().getMenuBar())))
						{
							jmbisinparentw = false;
						}
			}
			if (jmbisinparentw) {
				// Enter fires the action of the deepest selected element; any other key is only
				// reported as a menu key.
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					RemoteMenu.fireActionEvent(selPath[selPath.length-1]);
				}
				Return = true;
			}
		}
		return Return;
	}
	
    public void keyPressed(KeyEvent evt) {
      // Menu keys set skipNextEvent and stop here, so the control does not also process them.
      if (isMenuKeyPressed(evt)) {
          skipNextEvent = true;
          return;
    	}
		skipNextEvent = false;
      CobolEventCouple cc = null;
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (rdw != null) {
			rdw.checkMnemonic(evt);
		}

		// The virtual keyboard maps the AWT key to a function code. A code with every bit of
		// 0x300000 set is ignored.
		int cobFun = gf.getRemoteVirtualKeyboard().mapKey(evt);
        if ((cobFun & 0x300000) == 0x300000) {
        	return;
        }
         // Default and escape buttons come first, and the escape button is checked only when no
         // default button matched. A matched button's couple is pushed and processing ends, except
         // that Enter on a default button returns without pushing anything.
         if (rdw != null) {
         	cc = parentWindow.checkDefaultButton(cobFun);
         	if (cc == null) {
	         	cc = parentWindow.checkEscapeButton(cobFun);
         	}
         	else {
         		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         			return;
         		}
         	}
  	         if (cc != null) {
	             pushEvent(cc);
	             return;
         	}
         }
         // Hot keys become hotkey records built from the mapped code, the auto flag and the key
         // string for the pressed modifiers.
         if (VirtualKeyboard.isHotkey(cobFun)) {
     		pushEvent(new CobolEventCouple(this,
					RemoteRecordAccept.getHotkeyEvent(cobFun, auto,
 								gf.getRemoteVirtualKeyboard().getHotKey(cobFun,
						      evt.isShiftDown(), evt.isControlDown(), evt.isAltDown()))));
          }
         else if (VirtualKeyboard.isScreenEditing(cobFun) || VirtualKeyboard.isTermination(cobFun) )
         {
		    // The base requestFocusLostComponent returns true. A subclass returning false keeps
		    // editing and termination keys from reaching intKeyPressed.
		    if (requestFocusLostComponent((RemoteBaseGUIControl) null))
              {
                 intKeyPressed(cobFun, false, null);
              }
          }
          else if (VirtualKeyboard.isException(cobFun) )
           {
          	// Exception 65534 goes to KeyboardBuffer.altPauseDebugFocus instead of becoming a
          	// server event.
          	if (VirtualKeyboard.exception(cobFun) == 65534) {
          		KeyboardBuffer.altPauseDebugFocus(evt);
          	}
          	else {
          		intKeyPressed(cobFun, false, null);
          	}
         }	
	}

    public void intKeyPressed(int cobFun, boolean auto, String hotKeyStr) {
    	intKeyPressed(cobFun, auto, hotKeyStr, false);
	}
	
    public void intKeyPressed(int cobFun, boolean auto, String hotKeyStr, boolean checksimple) {
        // Turns a function code into focus movement or a server event. Editing codes move focus
        // locally when the target allows it; exception codes send a type 4 record and termination
        // codes a type 9 change-focus record. checksimple also accepts codes that merely carry a
        // non-negative exception or termination number.
        RemoteBaseGUIControl bgctemp = null;
        boolean next = false;
        boolean prev = false;
        boolean up = false;
        boolean down = false;
        RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
        // Nothing happens without a window or for a code with every bit of 0x300000 set. Inside,
        // editing codes are tested first, then exceptions, then terminations.
        if (rdw != null && (cobFun & 0x300000) != 0x300000) {
	     	if (VirtualKeyboard.isScreenEditing(cobFun)) {
			if (isControlEditor) {
				// Do nothing when in editor.
				return;
			}
			// Change-focus record with the code, the auto flag and the current cursor. It is
			// pushed only if focus cannot move locally.
			RemoteChangeFocusEvent rcfe = new RemoteChangeFocusEvent(
					8,
					cobFun,
					auto,
					getCursor());
			rcfe.setWait(false);
			int editing = VirtualKeyboard.editing(cobFun);
			// A non-ribbon tab that is not the focus owner forwards next and previous to the
			// current owner, pushing the record with that owner as sender instead of navigating
			// itself.
			if (this instanceof RemoteTab) {
				if (rdw.getFocusOwner() != null && this != rdw.getFocusOwner()) {
	 				RemoteTab rt = (RemoteTab)this;
	 				if (!rt.isRibbon()) {
						switch (editing) {
							case 196608: // next
								next = true;
								break;
							case 262144: // previous
								prev = true;
								break;
							default:
								break;
						}    					
						if (next || prev) {
							rdw.removeFocusInOldValues(getServerId());
							pushEvent(new CobolEventCouple((RemoteBaseGUIControl)rdw.getFocusOwner(), rcfe));
							return;
						}
	 				}
				}
			}
			// Local navigation is tried only when neither this control nor the window carries
			// accept info; otherwise bgctemp stays null and the record is sent.
			if (controlinfo == 0 && rdw.getAcceptInfo() == 0) {
				// wrap is passed to ScreenUtility's focus transfer and is off for codes that are
				// also termination or exception keys; vtab is passed the same way.
				boolean vtab = true;
				boolean wrap = !VirtualKeyboard.isTermination(cobFun) && !VirtualKeyboard.isException(cobFun);
				switch (editing) { 
					case 196608: // next
						next = true;
						break;
					case 262144: // previous
						prev = true;
						break;
					case 327680: // up
						// When the window treats up and down like previous and next, vtab is
						// computed from the up code, which differs from the previous code, so vtab
						// becomes false; the down case below gives false the same way.
						if (rdw.getUpdownLikePrevnext()) {
							prev = true;
							vtab = editing == 262144;
						}
						else {
							up = true;
						}
						break;
					case 393216: // down
						if (rdw.getUpdownLikePrevnext()) {
							next = true;
							vtab = editing == 196608;
						}
						else {
							down = true;
						}
						break;
					default:
						break;
				}
				if (next) {
					bgctemp = (RemoteBaseGUIControl)ScreenUtility.stgetTransferFocusForward(this, true, wrap, vtab, false);
				}
				else if (prev) {
					bgctemp = (RemoteBaseGUIControl)ScreenUtility.stgetTransferFocusBackward(this, true, wrap, vtab, false);
				} 
				else if (up) {
		     		// For terminal fields the search column is the cursor column (low 16 bits of
		     		// getCursor) times the window's character width; other controls use their own
		     		// x.
		     		Dimension charDim = getParentBGW().getCharDim();
					int rbgcX = 0;	        		
		     		if (isTerminalEmulation()) {
		     			rbgcX = getCursor() & 0xFFFF;	
		     			charDim = rdw.getCharDim();
		     			if (charDim != null) {
		     				rbgcX = rbgcX * charDim.width;
		     			}
		     		}
		     		else {
		     			rbgcX += getX();
		     		}			
					// The control above is searched among the parent's active-accept children,
					// starting from this column and this control's y.
					bgctemp = (RemoteBaseGUIControl)ScreenUtility.getUp(getParentBGW().getCurrChildsActiveAccept(), this, rbgcX, getY());
					// When the target is a terminal field that starts left of the search column,
					// its cursor is moved to the same column. colcursor is the pixel distance in
					// characters, capped at the value length plus one; a distance of zero moves
					// nothing.
					if (bgctemp != null && bgctemp.isTerminalEmulation() && charDim != null && charDim.width > 0) {
						if (bgctemp.getX() < rbgcX) {
		 					int colcursor = rbgcX - bgctemp.getX();
		 					colcursor = colcursor / charDim.width;
		 					String vta = ((RemoteTerminalAccept)bgctemp).getValue();
		 					if (vta != null) {
			 					if (colcursor > vta.length()) {
			 						colcursor = vta.length()+1;
			 					}
			 					if (colcursor > 0) {		 					
				 					// Example: search column 80, target x 24 and y 48, character
				 					// size 8 by 16. colcursor is 7, the line is (48+16)/16 = 4 in
				 					// the high 16 bits, and the column is 7 + 24/8 = 10, giving
				 					// 0x4000A.
				 					int val = (((bgctemp.getY()+charDim.height)) / charDim.height) << 16;
				 					val += colcursor + (bgctemp.getX() / charDim.width);
				 	
				 					((RemoteTerminalAccept)bgctemp).setCursor(val);
			 					}
		 					}
		 				}		
					}
				}
				else if (down) {
					// Same computation as the up case, searching downward with getDown.
					Dimension charDim = getParentBGW().getCharDim();
					int rbgcX = 0;	        		
		     		if (isTerminalEmulation()) {
		     			rbgcX = getCursor() & 0xFFFF;   			
		     			charDim = rdw.getCharDim();
		     			if (charDim != null) {
		     				rbgcX = rbgcX * charDim.width;
		     			}		     			
		     		}
		     		else {
		     			rbgcX += getX();
		     		}			
					bgctemp = (RemoteBaseGUIControl)ScreenUtility.getDown(getParentBGW().getCurrChildsActiveAccept(), this, rbgcX, getY());
					// Same cursor placement on a terminal field below as in the up case.
					if (bgctemp != null && bgctemp.isTerminalEmulation() && charDim != null && charDim.width > 0) {
						if (bgctemp.getX() < rbgcX) {
		 					int colcursor = rbgcX - bgctemp.getX();
		 					colcursor = colcursor / charDim.width;
		 					String vta = ((RemoteTerminalAccept)bgctemp).getValue(); 
		 					if (vta != null) {
			 					if (colcursor > vta.length()) {
			 						colcursor = vta.length()+1;
			 					}
			 					if (colcursor > 0) {
				 					int val = (((bgctemp.getY()+charDim.height)) / charDim.height) << 16;
				 					val += colcursor + (bgctemp.getX() / charDim.width);
				 	
				 					((RemoteTerminalAccept)bgctemp).setCursor(val);
			 					}
		 					}
		 				}
					}
				}
			} 
			// A target that needs no before procedure and cannot become the default button takes
			// focus directly; the window records the local change and no record is sent.
			if (bgctemp != null && 
					!bgctemp.hasBeforeProcedure() && !bgctemp.canBecomeDefaultButton()) {
				// the focus moves locally
				bgctemp.requestFocus(objId);
				if (rdw != null) {
					rdw.setNewLocalFocusOwner(this, bgctemp);
				}
			}			
			else {
				// Here bgctemp is null or needs the server. With no target and no after procedure,
				// only this control's value goes with the record; in every other case all window
				// values go.
				if (!hasAfterProcedure() && 
						(bgctemp == null || !bgctemp.hasBeforeProcedure() && !bgctemp.canBecomeDefaultButton())) {
					if (hasRefresh() || hasProcedure() || bgctemp == null) {
						rcfe.setAllData(sendValue());
					}
				}
				else {
					rcfe.setAllData(loadAllWindowDataValue());
				}
				// The window forgets this control's stored focus values before the record is
				// queued.
				rdw.removeFocusInOldValues(getServerId());
				pushEvent(new CobolEventCouple(this, rcfe));
			}
		}
		else if (checksimple && VirtualKeyboard.exception(cobFun) >= 0
				|| VirtualKeyboard.isException(cobFun)) {
			// Exception record of type 4 carrying the exception number, the cursor and this
			// control's value, without waiting.
			RemoteRecordAccept rra = new RemoteRecordAccept(4,
                     VirtualKeyboard.exception(cobFun), 0,
                     (short) 0, getCursor(), true, true, false);
			rra.setWait(false);
			rra.setAllData(sendValue());
			pushEvent(new CobolEventCouple(this,rra));							
		}
		else if ((checksimple && VirtualKeyboard.termination(cobFun) >= 0 || VirtualKeyboard.isTermination(cobFun))
				&& parentWindow != null) {
			// A termination becomes change-focus record 9 with the termination number, the cursor
			// and this control's value.
			RemoteChangeFocusEvent rcfe = new RemoteChangeFocusEvent(
												9,
												-1,
												VirtualKeyboard.termination(cobFun),
												(short)0,
												0,
												false,
												false,
												getCursor());
			rcfe.setAllData(sendValue());
			pushEvent(new CobolEventCouple(this,rcfe));					   
		}
	}  	

	}
	
    public void keyReleased(KeyEvent evt) {
    }	
	
	public void keyTyped(KeyEvent ke) {
    }

    /**
     * Method handles the mouseMoved. The argument is the platform 
     * dependent MouseEvent returned by the OS Service Routines.
     */    
	public void mouseMoved(MouseEvent e) {
		// Enabled input fields do not forward motion; other controls pass it to the window unless
		// they sit in a toolbar.
		if (!(isEnabled() && isInputField())) {	
			if (this.parentWindow != null) {
				if (parentToolbar == null) {
					((RemoteDisplayWindow) this.parentWindow).handleMouseEvents(e);
				}
			}
		}
	}

    /**
     * Method handles the mouseDragged. The argument is the platform 
     * dependent MouseEvent returned by the OS Service Routines.
     */     
	public void mouseDragged(MouseEvent e) {
		// Drags take the same path as plain moves.
		mouseMoved(e);
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

    /**
     * mouse clicked Method.
     */     
	public void mouseClicked(MouseEvent evt) {
		// On non-input or disabled controls only double or later clicks are forwarded to the
		// window, and not from a toolbar.
		if (!(isEnabled() && isInputField())) {	
			if (evt.getClickCount() >= 2) {
				if (this.parentWindow != null) {
					if (parentToolbar == null) {
						((RemoteDisplayWindow) this.parentWindow).handleMouseEvents(evt);
					}
				}			
			}			
		}
	}

    /**
     * mouse pressed Method.
     */     
	public void mousePressed(MouseEvent evt) {
		// A press that handleMouseClicked does not consume, on a disabled or non-input control,
		// goes to the window unless the control is in a toolbar.
		if (!handleMouseClicked(evt)) {
			if (this.parentWindow != null) {
				if (parentToolbar == null) {
					((RemoteDisplayWindow) this.parentWindow).handleMouseEvents(evt);
				}
			}
		}
	}	
	
    /**
     * mouse released Method.
     */   
	public void mouseReleased(MouseEvent evt) {
		// Releases follow the same rule as moves: enabled input fields do not forward them.
		if (!(isEnabled() && isInputField())) {	
			if (parentWindow != null) {
				if (parentToolbar == null) {
					((RemoteDisplayWindow) this.parentWindow).handleMouseEvents(evt);
				}
			}
		}
	}
	
    /**
     * Manage the mnemonic.
     */
	protected void processMnemonic(char c) {
		// Focus is requested on the widget, then the click logic runs without a mouse event, so no
		// out-accept event is buffered.
		if (isInputField() && isEnabled() && guiComponent != null) {
			guiComponent.requestFocusInWindow();
			handleMouseClicked();
		}
	}
	
	boolean handleMouseClicked() {
		return handleMouseClicked((MouseEvent)null);
	}
	
    /**
     * Manage mouseClick.
     */	
	boolean handleMouseClicked(MouseEvent me) {
		// Returns true when an enabled input field consumed the click, false otherwise so that the
		// caller forwards the event.
		if (isEnabled() && isInputField()) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			RemoteBaseGUIControl fown = (RemoteBaseGUIControl)rdw.getFocusOwner();
			if (!isControlEditor && fown != null && !fown.isSelfAct()) {
				// When the current owner refuses to lose focus, focus is requested back on its
				// widget and the click is consumed without changing the owner.
				if (!fown.requestFocusLostComponent(this, me, null)) {
					if (fown.getComponent() != null) {
						fown.getComponent().requestFocusInWindow();
					}
					return true;
				}
			} 
			// In editor mode the window's focus owner is left unchanged.
			if (!isControlEditor) {
				rdw.setFocusOwner(this);
			}
			// For a new owner, or in editor mode, a click on a field not yet accepting input is
			// buffered as an out-accept event and the window marks this control as having sent a
			// goto, unless event 3 is excluded; requestFocus later reposts the buffered events.
			if (isControlEditor || fown != this) {
				if (me != null && !(this instanceof RemoteTab) && !getActiveAccept() && !isSelfAct()) {
					if (getParentBGW() != null && !isExcludedEvent(3)) {
						getParentBGW().setCmdGotoSent(true, this);
						bufferedOutAcceptEvent(new OutAcceptEvent(me));
					}
				}	
				manageGOTO(fown, this);
			}
			return true;
		}
		return false;
	}
	
	public void manageGOTO(RemoteBaseGUIControl fown, RemoteBaseGUIControl isthis) {
		// The gain goes to this control's listeners first, then the loss to the old owner. Both
		// events are built with true, which focusGained needs before it sends anything.
		processCobolFocusEvent(new CobolFocusEvent(isthis, fown, 0, true));
		if (fown != null) {
			fown.processCobolFocusEvent(new CobolFocusEvent(fown, isthis, 1, true));
		}
	}

    /**
     * Sets the size of this component.
     */
	public void setSize(int w, int h) {
        setSize(w, h, true);
	} 
	
    /**
     * Sets the size of this component.
     */
    public void setSize(int w, int h, boolean setOnComp) {
        // isSizeSet is true only for a positive width. When the widget is updated, the layout's
        // original bounds are updated first.
        width = w;
        height = h;
        isSizeSet = width > 0;
        if(guiComponent != null &&  setOnComp) { 
	        updateLayoutManager();
        	guiComponent.setSize(w, h);
        }
    }
    
    protected void updateLayoutManager() {
    	updateLayoutManager(width, height);
    }
    
    protected void updateLayoutManager(int w, int h) {
	    // Only a widget whose parent uses a VelteraLayout is affected. The stored origin is this
	    // control's x and y, not the widget's current position.
	    if (guiComponent != null && guiComponent.getParent() != null && 
		              guiComponent.getParent().getLayout() instanceof VelteraLayout) {
	    	VelteraLayout.LayoutData lData = ((VelteraLayout)guiComponent.getParent().getLayout()).getLayoutData((Component)guiComponent);
	    	if (lData != null) {
	    		lData.origBounds = new Rectangle(x, y, w, h);
	    	}
    	}
    }
	
    public int centerToolbarLocation(int toolHeight) {
    	// Example: toolbar height 30 and control height 20 give (30-1-20)/2 = 4 with integer
    	// division.
    	return (toolHeight - 1 - height) / 2;
    }
    
    public  void setCursorLocationY(float yy) {
    	ycursor = yy;
    }
    
    public  void setCursorLocationX(float xx) {
    	xcursor = xx;
    }    
    
	/**
     * Sets the Location of this component.
     */
	public void setLocation(int xx, int yy) {
	     setLocation(xx, yy, true);
	}
	
	public void setLocation(int xx, int yy, boolean setOnComp) {
		int xsave = this.x;
		int ysave = this.y;
        this.x = xx;
        this.y = yy;
		// In a single-line toolbar a non-container is centred vertically and the requested y is
		// ignored.
		if (parentToolbar != null && !parentToolbar.isMultiline() && !isContainer()) {
			this.y = centerToolbarLocation(parentToolbar.getToolBarHeight());
		}		
		if (guiComponent != null && setOnComp) {
	        updateLayoutManager();
			guiComponent.setLocation(x, y);
		}
		else if (guiComponent != null && !setOnComp && (xsave != x || ysave != y)) {
		    // With setOnComp false the widget is not moved; a changed position is written into the
		    // layout data instead, using the requested coordinates rather than any centred y.
		    VelteraLayout lm = getLayout();
		    if (lm != null) {
		    	VelteraLayout.LayoutData lData = lm.getLayoutData((Component)guiComponent);
		        if (lData != null) {
		        	lData.modifyxy(xx, yy);
		        }
	        }
		}   
	}
	
	public int setFont(String name, int style, int size) {
		// An equal font returns the current id. Otherwise a new SwingFontCmp is registered in the
		// client table, so each different font gets a new id.
		if (font != null && 
				LocalFontCmp.equals(font,name,style,size)) {
			return fontId;
		}
		fontId = gf.getClient().setId(font = new SwingFontCmp(gf, name, style, size, false));
		if(font!=null && guiComponent != null) {
			guiComponent.setFont(font.getFont());
		}
		return fontId;
	}    
    
    /**
     * Sets the font by id and resizes the component for the new font.
     */		
	public  void setFont(int fi) {
		// The font id is looked up in the client table, and the same font returns early. When a
		// previous font existed, dimensions in character units are recomputed with the new font
		// and dimensions in cells or pixels stay.
		LocalFontCmp tmpfont = (LocalFontCmp) gf.getClient().getId(fi);
		LocalFontCmp fontold = font;
		if (font != null && font.equals(tmpfont)) {
			return;
		}
		fontId = fi;
		font = tmpfont;
		if(font != null && guiComponent != null) {
			guiComponent.setFont(font.getFont());
			// Example: bounds 80 pixels wide with an old font width of 8 give 10 characters, which
			// getGUIControlWidth turns back into pixels for the new font.
			if (fontold != null) {
				int height = 0;
				int width = 0;
				Dimension dim = new Dimension();
				Rectangle bounds = getBounds(); 
				if (!linesInCells && !linesInPixel) {
					height = bounds.height / fontold.getHeight();
					dim.height = getGUIControlHeight(height);
				}
				else {
					dim.height = bounds.height;
				}
				if (!sizesInCells && !sizesInPixel) {
					width = bounds.width / fontold.getWidth();
					dim.width = getGUIControlWidth(width);
				}
				else {
					dim.width = bounds.width;
				}
				if (dim.width != bounds.width || dim.height != bounds.height) {
					// The widget is resized directly only when there is no parent window or no
					// layout; otherwise only the stored size changes.
					setSize(dim.width, dim.height, parentWindow == null || getLayout() == null);
				}
			}
		}
	}

	public int getFont() {
		return fontId;
	}		
	
	/**
     * Returns the Enable property.
     */	
	public boolean isEnabled() {
	    // The widget's enabled state wins over the stored property once the widget exists.
	    if (guiComponent != null) {
	        return guiComponent.isEnabled();
	    }	    
		return enable;
	}
	
	/**
     * Returns the Beep property.
     */	
	public boolean getBeep() {
		return beep;
	}

	public boolean getReverse() {
		return reverse;
	}

	/**
	 * Called at the end of requestFocus with the same restore flag.
	 */
	protected abstract void intFocusGained(boolean restore);
	
	/**
	 * Veto hooks: returning false keeps focus on this control. The base versions allow every
	 * change.
	 */
	protected boolean requestFocusLostComponent(RemoteBaseGUIWindow opposite) {
		return true;
	}
	
	protected final boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
		return requestFocusLostComponent(opposite, null, null); 
	}
	
    protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite, MouseEvent me, RemoteRecordAccept rra) {
        return true;
    }
		
	
    /**
     * Requires the Focus.
     */      
	public void requestFocus(int lastFocusOwnerId) {
		requestFocus(lastFocusOwnerId, false);
	}	
	
    public void requestFocus(int lastFocusOwnerId, boolean restore) {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (guiComponent != null && rdw != null) {
			// The previous owner is saved before this control becomes the window's focus owner, so
			// the focus events below can reach it.
			CobolFocusable fown = rdw.getFocusOwner();
			rdw.setFocusOwner(this);
			rdw.resetNewLocalFocusOwner();
			rdw.setCursorValue(getCursor());
			// A control held in the parent's temporary-visible list is taken out of it and its
			// stored visibility is applied.
			if (getParentBGW() != null && getParentBGW().isInTmpVisibleControl(this)) {
				getParentBGW().removeFromTmpVisibleControl(this);
				setVisible();		
			}
			
			// Pending out-accept events of another control that sent a goto are ended first.
			if (getParentBGW() != null && getParentBGW().getControlGotoSent() != null && getParentBGW().getControlGotoSent() != this) {
				getParentBGW().getControlGotoSent().endClearOutAcceptEvents();
			}
			
			// Terminal accepts in a dialog window request focus through a SwingWorker task. On
			// Linux requestFocus is used instead of requestFocusInWindow.
			if (this instanceof RemoteTerminalAccept && rdw.getMainWindow() != null && rdw.getMainWindow().isJDialog()) {
				new SwingWorker(true) {
					public void launch() {
						if(OSValidator.isLinux()) {
							guiComponent.requestFocus();
						} else {
							guiComponent.requestFocusInWindow();
						}
					}				
				}.start();
			}
			else {
				if(OSValidator.isLinux()) {
					guiComponent.requestFocus();
				} else {
					guiComponent.requestFocusInWindow(); 			
				}
			}
			
			// Only a real change of owner scrolls the widget into view when the window
			// auto-resizes and, unless restoring, fires gained to this control and lost to the old
			// owner. Unlike manageGOTO, these events are built with false.
			if (rdw != null && fown != this) {
		        if (rdw.getAutoResize()) {
					new SwingWorker(true) {
						public void launch() {
							rdw.getMainWindow().getPanel().scrollRectToVisible(guiComponent.getBounds());
						}				
					}.start();
		        }
				if (!restore) {
					processCobolFocusEvent(new CobolFocusEvent(this, null, 0, false));
					if (fown != null) {
						fown.processCobolFocusEvent(new CobolFocusEvent(fown, this, 1, false));
					}
				}
			}
			// If this control sent the goto, its buffered out-accept events are reposted to it. If
			// another control sent it and that control's mustreceivepressed returns true, its
			// events are reposted to it.
			if (getParentBGW() != null && getParentBGW().getControlGotoSent() != null) {
				if (getParentBGW().getControlGotoSent() == this) {
					getParentBGW().repostOutAcceptEvents(this, true);
					endRepostOutAcceptEvents();
				}
				else if (getParentBGW().getControlGotoSent().mustreceivepressed()) {
					getParentBGW().repostOutAcceptEvents(getParentBGW().getControlGotoSent(), false);
				}
			}
			intFocusGained(restore);
		}
	}
	    
    /**
     * Returns the Background Color index of this component.
     */
	public int getColorBackgroundIdx() {
		return backgroundIndex;
	}
	
	/**
     * Returns the Background Color of this component.
     */
	public Color getColorBackground() {
	    // The widget's colour wins once the widget exists; before that the stored explicit colour
	    // is returned, which may be null.
	    if (guiComponent != null) {
	        return guiComponent.getBackground();
	    }	    
		return background;	
	}
	
	/**
     * Returns the Foreground Color index of this component.
     */
    public int getColorForegroundIdx() {
    	return foregroundIndex;
    }
		
	/**
     * Returns the Foreground Color of this component.
     */
	public Color getColorForeground() {
	    if (guiComponent != null) {
	        return guiComponent.getForeground();
	    }	    
		return foreground;
	}	

	/**
	 * Returns the rectangle of this component.
	 */
	public Rectangle getBounds() {
		// Without a widget, a new rectangle is built from the stored position and size.
		if (guiComponent != null) {
			return guiComponent.getBounds();
		}
		return new Rectangle(x, y, width, height);
	}	
	
	/**
	 * Returns the rectangle of this component.
	 */
	public Rectangle getRealBounds() {
		// Hook for subclasses whose visible bounds differ from getBounds; the size and erase code
		// reads it.
		return getBounds();
	}
	
	public void setFocusable(boolean b) {
	    ;
	}	
	
	public void dispatchFocusLostEvent() {
		;
	}
		
	public abstract void displayProp();

	/**
	 * Convert character units to pixels; used when a dimension is in neither cells nor pixels.
	 */
	public abstract int getGUIControlHeight(float lines);

	public abstract int getGUIControlWidth(float sizes);

	public abstract float getDefaultWidth();

	public abstract float getDefaultHeight();

    /**
     * The title contained in this component.
     */
	public abstract String getTitle();
	
    /**
     * The value contained in this component.
     */
	public abstract String getValue();
    
    /**
     * The cursor value of this component: line in the high 16 bits, column in the low ones, both from 1.
     */
	public int getCursor() {
		int ln = -1;
		int cl = -1;
		int Return = 0;
		if (getParentBGW() != null) {
			ln = getLine();
			cl = getColumn();
			if (ycursor % getParentBGW().getCellHeight() > 0) {
				ln++;
			}
			if (xcursor % getParentBGW().getCellWidth() > 0) {
				cl++;
			}
		    Return = ((ln + 1) << 16) | (cl + 1);
			// Self-acting controls report the previous focus owner's cursor when there is one
			// other than this control.
			if (isSelfAct()) {
				RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
				RemoteBaseGUIControl fown = null;
				if (rdw != null) {
					fown = (RemoteBaseGUIControl)rdw.getPreviousFocusOwner(); 
					if (fown != null && fown != this) {
						Return = fown.getCursor();
					}
				}
			}
		} 
		return Return;
	}
	
    public String getProp(int key) {
       	// Unknown keys, and layout data while unset, answer "0". Tab group values are returned
       	// even when they are -1.
       	switch (key) {
       	case 120: // tooltip text
       		return tooltipText;
    	case 136: // layout data
    		if (layoutData != -1) {
    		   return ""+layoutData;
    		}
    		break;
    	case 314: // tab group
    		return "" + tabGroup;
    	case 315: // tab group value
    		return "" + tabGroupValue;
    	default:
    		break;
       	}
       return "0";
    }
    
    public Object getPropObject(int key) {
    	return null;
    }	
    
    /**
     * Initialize the GUI component.
     */
	public abstract void initialize();	
	
	protected void intInitialize() {
		// Copies every stored property onto the new widget. The widget starts hidden, and
		// visibility is applied separately.
		if (guiComponent == null) {
			return;
		}
        setName(name);
		guiComponent.setVisible(false);
		guiComponent.setActiveAccept(activeAccept);	
		if (background != null) {
			guiComponent.setBackground(background);
		} else if (backgroundIndex >= 0) {
			guiComponent.setBackground(gf.getRemotePalette().getDefaultColor(backgroundIndex));
		}

		if (foreground != null) {
			guiComponent.setForeground(foreground);
		} else if (foregroundIndex >= 0) {
			guiComponent.setForeground(gf.getRemotePalette().getDefaultColor(foregroundIndex));
		}
		
		guiComponent.setEnabled(enable);   		
		guiComponent.setBounds(x, y, width, height);
        if (font != null) {
		    guiComponent.setFont(font.getFont());
		}
		else { 
		    // Without a font, the font registered under id 4 is applied, which also sets fontId.
		    setFont(4);
		}
		if (popupListener != null) {
		    guiComponent.addMouseListener(popupListener);
		}
		// Listeners are kept in a set, so registering this control again on a second
		// initialisation adds no duplicate.
		addCobolFocusListener(this);
        guiComponent.addMouseListener(this);
        guiComponent.addMouseMotionListener(this);  
        
        // set the tooltip text if any
        if (tooltipText != null && tooltipText.length() > 0 && guiComponent instanceof JComponent) {
            ((JComponent)guiComponent).setToolTipText(tooltipText);
        }        
	}
	
	public Dimension loadDimension0() {
		Dimension Return = null;
		boolean returnnull = false;
		// Acts only when no width was set and width control was requested: the widget takes its
		// preferred width with the stored height. The result is null when nothing changed or only
		// the height differed, and the new dimension when the width changed.
		if (!isSizeSet && addwidthcontrol && guiComponent != null) {
            Return = guiComponent.getPreferredSize();
            if (width == Return.width && height == Return.height) {
            	Return = null;
            }
            else {
            	if (width == Return.width) {
            		returnnull = true;
            	}
                width = Return.width;
                Return.height = height;
                guiComponent.setSize(Return);
                if (returnnull) {
                	Return = null;
                }
            }
		}
		return Return;
	}
	
	public boolean isInitialized() {
		return (guiComponent != null);
	}

	public abstract boolean isSelfAct();

    /**
     * Set the border to the component.
     */
	public abstract void setBorder(boolean border);
	
	
    public int remoteClone(Events evs) {
        return 0;
    } 
    
    public int remoteClone() {
		return remoteClone(true);    	
    }
    
    public int remoteClone(boolean nullcomp) {
        RemoteBaseGUIControl clone = null;
        try {
            // Object.clone copies fields shallowly, so the event list is shared with the
            // original; the copy gets its own listener set. The widget is dropped unless nullcomp
            // is false, and the new client id is returned.
            clone = (RemoteBaseGUIControl)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if (nullcomp) {
			clone.setComponent(null);
		}
		clone.cobolFocusListeners = new HashSet();
		return gf.getClient().setId(clone);
    }
    
    public RemoteBaseGUIControl renderClone() {
    	return renderClone(true, null);
    }
    
    /**
     * The base version returns this control itself rather than a copy.
     */
    public RemoteBaseGUIControl renderClone(boolean removelistener, Dimension scalebitmaptosize) {
		return this;
    }        
  
    /**
     * The base versions of the other setProp forms handle nothing and answer "0", which loadRet
     * turns into 0.
     */
    public String setProp(Integer key, byte[] value, int length) {
    	return "0";
    }
        
    public String setProp(int key, int[] values) {
    	return "0";
    }
    
    protected void setAction(int actionValue) {
    	if (guiComponent != null) {
    		// Only actions 41 and 42 are handled, and only once the widget exists.
    		switch (actionValue) {
    		case 41: //TAB_AHEAD
    			if (isInputField() && getActiveAccept() && !isProtectedField() && isEnabled() && isVisible()) {
    				// Tab is synthesized and passed through mapKey, so the virtual keyboard
    				// mapping decides the action. TAB_AHEAD uses no modifier and TAB_BACK the Shift
    				// mask 0x40. Both apply only to active, editable, enabled, visible input fields.
    				intKeyPressed(gf.getRemoteVirtualKeyboard().mapKey(new KeyEvent((Component)guiComponent, KeyEvent.KEY_PRESSED, 0, 0x0, KeyEvent.VK_TAB, '\t')), false, null);
    			}
    			break;
    		case 42: //TAB_BACK
    			if (isInputField() && getActiveAccept() && !isProtectedField() && isEnabled() && isVisible()) {
    				intKeyPressed(gf.getRemoteVirtualKeyboard().mapKey(new KeyEvent((Component)guiComponent, KeyEvent.KEY_PRESSED, 0, 0x40, KeyEvent.VK_TAB, '\t')), false, null);
    			}
    			break;
    		default:
    			break;
    		}
    	}
    }

    public String setProp(Integer key, String value, int length) {
		String Return = "0";
		int intValue = -1;
		boolean error = false;
		try 
		{
			// Values are parsed as a float and truncated, so "12.7" gives 12. An unparsable value
			// sets error, which blocks keys 1, 83 and 85, while the layout and size keys still use
			// -1.
			intValue = (int)Float.parseFloat(value);
		}
		catch (NumberFormatException e) 
		{
			error = true;
		}
		switch (key.intValue()) {
		case 1: // action
			if (!error) {
				setAction(intValue);
		  		Return = "1";
			}
			break;
		case 83: // event list
			if (!error) {
		  		// The list is created on first use. A repeated event code is stored only once but
		  		// still answers "1".
		  		if (eventlist == null) {
		  			eventlist = new Vector();
		  		}
		  		Integer ii = new Integer(intValue);
		  		if (!eventlist.contains(ii)) {
		  			eventlist.addElement(new Integer(intValue));
		  		}
		  		Return = "1";
			}
			break;
		case 85: // exclude event list
			if (!error) {
		  		excludeeventlist = intValue;
		  		Return = "1";			
			}
			break;
		case 120: // tooltip text
			// Trailing blanks are trimmed, and an empty text removes the tooltip from the widget.
			tooltipText = ScreenUtility.rightTrim(value);
            if (guiComponent != null && guiComponent instanceof JComponent) {
                ((JComponent)guiComponent).setToolTipText(tooltipText.length() > 0 ? tooltipText : null);
            }
			Return = "1";
			break;
	    case 136: // layout data
	    	setLayoutData(intValue);
	    	Return = "1";
			break;
        case 144:
        	setMaxHeight(intValue);
	    	Return = "1";
        	break;
        case 149:
        	setMaxWidth(intValue);
	    	Return = "1";
        	break;
        case 150:
        	setMinHeight(intValue);
	    	Return = "1";
	        break;
        case 153:
        	setMinWidth(intValue);
	    	Return = "1";
	        break;		  		
        // Tab group keys store their value but answer "0".
        case 314: // tab group
        	tabGroup = intValue;
	        break;	
        case 315: // tab group value
        	tabGroupValue = intValue;
	        break;			
		default:
		    break;	
		}
		return Return;
    }

    public String setProp(Integer key, String[] value) {
    	return "0";
    }
    
    public abstract void setImage(int col, int line, int imageId, int strip);
    
    public abstract void setElementAt(int[] values);

    public void setElementAt(int idx) {
    	;
    }
    
    public abstract void setTitle(String title);
	
    /**
     * Sets the value contained in this component.
     */
    public abstract String setValue(String value);
    
    protected void setEditPict(String pic, boolean decPointComma) {
    }
    
    public abstract void setRowsCols(float rows, float cols);

    public abstract void setRows(float rows);

    public abstract void setCols(float cols);
 
    public String refreshValue(String v) {
        return setValue(v);
    }    
	
    /**
     * Destroy the component.
     */
	public void destroy() {
		// Marks the control destroyed first, detaches its listeners and removes the widget from
		// the layout only when the window's main panel exists, then drops the widget, mnemonic,
		// parent window and focus listeners.
		destroyed = true;
        if (guiComponent != null) {
        	guiComponent.removeMouseListener(this);      		         	
        	guiComponent.removeMouseMotionListener(this);
        	if (popupListener != null) {
        		guiComponent.removeMouseListener(popupListener);
        	}
            if (parentWindow != null &&  
            		parentWindow instanceof RemoteDisplayWindow &&
                    ((RemoteDisplayWindow)parentWindow).getMainWindow() != null &&
                    ((RemoteDisplayWindow)parentWindow).getMainWindow().getPanel() != null) {
                VelteraLayout lm = getLayout();
                if (lm != null) {
                	lm.removeLayoutComponent((Component)guiComponent);
                }
            }   
        }
        popupListener = null;
        guiComponent = null;
		if (parentWindow != null && parentWindow instanceof RemoteDisplayWindow) {
		    ((RemoteDisplayWindow) parentWindow).removeMnemonic(this);
		}
		// Parent id -1 is looked up in the client table like any other id.
		setParentWindow(-1);
		if (cobolFocusListeners != null) {
			removeCobolFocusListener(this);
			cobolFocusListeners = null;
		}
		font = null;
	}
    
    protected void pushEvent(CobolEventCouple cc) {
    	// Events whose sending control was tagged destroyed by an erase are dropped, and nothing
    	// is queued without a window and main window.
    	BaseRemoteObject bro = cc.getSender();
    	if (bro instanceof RemoteBaseGUIControl && ((RemoteBaseGUIControl)bro).hasTagDestroyed()) {
    		return;
    	}
    	BorderedFrame mw;
    	if (parentWindow != null && (mw = ((RemoteDisplayWindow)parentWindow).getMainWindow()) != null) {
    		// Records of types 6, 7 and 16 go through the filtering overload with their own event
    		// type; all other couples are queued directly.
    		RemoteRecordAccept rra = null;
    		if ((rra = cc.getRemoteRecordAccept()) != null && 
    				(rra.getRecordType() == 6 ||
    				 rra.getRecordType() == 7 ||
					 rra.getRecordType() == 16)) {
    			pushEvent(cc, rra.getEventType());
    		}
    		else {
    			mw.push(cc);	
    		}
    	}
    }
    
    void pushEvent(CobolEventCouple cc, int evtid) { 
    	// Three outcomes: in editor mode with no control info the couple is registered as the
    	// locally focused control and answered on a new thread; an excluded event is answered at
    	// once; anything else is queued on the main window.
    	BaseRemoteObject bro = cc.getSender();
    	if (bro instanceof RemoteBaseGUIControl && ((RemoteBaseGUIControl)bro).hasTagDestroyed()) {
    		return;
    	}
    	BorderedFrame mw;
    	if (parentWindow != null && (mw = ((RemoteDisplayWindow)parentWindow).getMainWindow()) != null) {
    		if (isControlEditor() && controlinfo == 0) {
    			mw.putNewLocalControlFocused(cc);
    			final CobolEventCouple ccf = cc;
    			new Thread() {
    				public void run() {
    					ccf.handleResponse();
    				}
    			}.start();
    		}
    		else if (isExcludedEvent(evtid)) {
    			// For an excluded event 3 the window first records the local focus move from the
    			// previous owner to this control.
    			if (evtid == 3) {
    				RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
    				RemoteBaseGUIControl fown = (RemoteBaseGUIControl)rdw.getPreviousFocusOwner(); 
    				rdw.setNewLocalFocusOwner(fown, this);
    			}
    			cc.handleResponse();
    		}
    		else {
    			mw.push(cc);	
    		}
    	}        
    }
	
	public Events getEvents() {
		return null;
	}
	
	public void setParentToolbar(int toolId) {
	    // A control placed in a toolbar also takes the toolbar's window as its parent window.
	    setParentToolbar((RemoteDisplayToolBar)gf.getClient().getId(toolId));
		if (parentToolbar != null) {
			setParentWindow(parentToolbar.getParentWindowId()); 
		}
	}
	
	public void setParentToolbar(RemoteDisplayToolBar rdt) {
		this.parentToolbar = rdt; 
	}
	
	public void setPopupMenu(RemoteMenu rm) {
		// The old menu is detached by giving it window -1, and its listener is removed from the
		// widget.
		if (popupMenu != null) {
			popupMenu.setParentWindow(-1);
		}
	    if (guiComponent != null && popupListener != null) {
	        guiComponent.removeMouseListener(popupListener);
	    }
	    popupMenu = rm;
	    if (popupMenu != null) {
	    	popupMenu.setParentWindow(this.parentWindowId);
		    if (guiComponent != null) {
		        // The listener is created even without a widget, so intInitialize can attach it
		        // once the widget exists.
		        popupListener = new PopupListener(this, popupMenu);		        
			guiComponent.addMouseListener(popupListener);
		    }
		    else {
			popupListener = new PopupListener(this, popupMenu);
		    }
	    }
	    else {
	    	popupListener = null;
	    }
	}

	/**
	 * Unlike getColorForeground, returns the stored explicit colour and ignores the widget and any
	 * palette index.
	 */
	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}
	
    public boolean isControlEditor() {
    	return isControlEditor;
    }
    
    public void setControlEditor(boolean b) {
    	isControlEditor = b;
    }

    public void setControlEditor(int controlId) {
    }
    
    public void setContainerEditor(RemoteBaseGUIControl container) {
    	containereditor = container;
    }

    public RemoteBaseGUIControl getContainerEditor() {
    	return containereditor;
    }

    public void modifyControlEditor(RemoteBaseGUIControl rbgc, ParamElementVector pev) {
    }
    
    public void destroyControlEditor(int controlId) {
    	// Destroys the control registered under the id if there is one, frees the id, and clears
    	// the container editor link whether or not the id was found.
    	RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl) gf.getClient().getId(controlId);
    	if (rbgc != null) {
    		rbgc.destroy();
    	}
    	gf.getClient().delId(controlId);
    	containereditor = null;
    }
    
    /**
     * Method is used to add listeners of the current object.
     */
    public void addCobolFocusListener(CobolFocusListener l) {
    	// Listeners are held in a set, so adding the same listener twice registers it once.
    	cobolFocusListeners.add(l);
    }
    
    /**
     * Method is used to remove listeners of the current object.
     */
    public void removeCobolFocusListener(CobolFocusListener l) { 
    	cobolFocusListeners.remove(l);
    }

	public void processCobolFocusEvent(CobolFocusEvent cfe) {
		// After destroy the set is null and no event is delivered. Ids 0 and 1 map to gained and
		// lost; other ids are ignored.
		if (cobolFocusListeners == null) {
			return;
		}			
		switch (cfe.getID()) { 
			case 0 : { // focus gained
				Iterator e = cobolFocusListeners.iterator();				
				while (e.hasNext()) { 
					((CobolFocusListener)e.next()).focusGained(cfe);
				}
				break;
			}
			case 1 : { // focus lost
				Iterator e = cobolFocusListeners.iterator();				
				while (e.hasNext()) { 
					((CobolFocusListener)e.next()).focusLost(cfe);
				}
				break;
			}
			default :
				break;
		}
	}

    
    RemoteBaseGUIWindow getContainer() {
    	// Returns the same container as getParentBGW: the toolbar when there is one, otherwise the
    	// window.
    	if (parentToolbar != null) {
            return parentToolbar;
        } 
        else {
        	return parentWindow;
        }        
    }

    
    private static int roundToPix(double x) {
    	// Floors rather than rounds, so 2.9 gives 2 and -0.5 gives -1.
    	return (int)Math.floor(x);
    }    
    
    /**
     * Returns the parent toolbar if any, otherwise the parent window.
     */
    public RemoteBaseGUIWindow getParentBGW() {
        if (parentToolbar != null) {
            return parentToolbar;
        } 
        else {
        	return parentWindow;
        }   
    }    
    
    protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
    	// A positive existing width is reused and switches the element to pixel units; otherwise
    	// the subclass default, in the element's units, is used.
    	if (origWidth > 0) {
    		ps.sizesInPixel = true;
    		return origWidth;
    	}
    	else {
    		return getDefaultWidth();
    	}
    }
    
    protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
    	if (origHeight > 0) {
    		ps.linesInPixel = true;
    		return origHeight;
    	}
    	else {
    		return getDefaultHeight();
    	}
    }
    
    private float paramvaluateWidthDimension(ParamElementSize ps, float width) {
		// Converts a width in the element's units to pixels: pixels as given, bitmap style without
		// cells plus 8, cells times the parent cell width (0 without a parent), otherwise
		// character units through getGUIControlWidth. Example: 10 cells at width 8 give 80, and
		// bitmap width 16 gives 24.
		int Return = 0;
		if (ps.sizesInPixel || (bitmapStyle && !ps.sizesInCells)) {
			if (ps.sizesInPixel) {
				Return = (int)width;
			}
			else {
				Return = (int)width + 8;
			}
		} else {
			if (ps.sizesInCells) { 
				if (getParentBGW() != null) {
					Return = roundToPix(width * getParentBGW().getCellWidth());
				}
			} 
			else { // units in chars
				Return = getGUIControlWidth(width);
			}
		
		}
		return Return;   	
    }    
	
    private float paramvaluateHeightDimension(ParamElementSize ps, float height) {
		// Same conversion for heights, with a bitmap margin of 7. Example: 2.5 cells at height 16
		// gives floor(40.0) = 40.
		int Return = 0;
		if (ps.linesInPixel || (bitmapStyle && !ps.linesInCells)) {
			if (ps.linesInPixel) {
				Return = (int)height;
			}
			else {
				Return = (int)height + 7;
			}
		} else {
			if (ps.linesInCells) { 
				if (getParentBGW() != null) {
					Return = roundToPix(height * getParentBGW().getCellHeight());
				}
			} 
			else { // units in chars
				Return = getGUIControlHeight(height);
			}
		}
		return Return;   	
    }
	 
    protected void parammodifySize(ParamElementSize ps) {
    	// Handles element 1034: passes rows and columns to the subclass, replaces zero values with
    	// defaults, and resizes only when the pixel size differs from the current bounds.
    	float height = ps.lines;
		float width = ps.sizes;
		setRowsCols(height, width);

		Rectangle bounds = getRealBounds();
		if (height == 0) {
	    	height = paramgetDefaultHeight(ps, bounds.height);
		}
		if (width == 0) {
			width = paramgetDefaultWidth(ps, bounds.width);
		}
		Dimension dim = new Dimension();
		dim.height = (int)paramvaluateHeightDimension(ps, height);
		dim.width = (int)paramvaluateWidthDimension(ps, width);

		if (dim.width != bounds.width || dim.height != bounds.height)
		{
			setSize(dim.width, dim.height, true);
		}
	}
	
    protected float parammodifySizes(ParamElementSize ps) {
    	// Only character units update the subclass column count. The width used is returned and
    	// loadParams stores it as currentSizes.
    	float width = ps.sizes;
		if (!ps.sizesInCells && !ps.sizesInPixel) {
			setCols(width);
		}
		Rectangle bounds = getRealBounds();

		if (width == 0) {
			width = paramgetDefaultWidth(ps, bounds.width); 
		}
		Dimension dim = new Dimension();
		dim.width = (int)paramvaluateWidthDimension(ps, width);

		if (dim.width != bounds.width) {
			// The height stays the stored height field; only the width changes.
			setSize(dim.width, height, true);
		}
		return width;
	}    

    protected float parammodifyLines(ParamElementSize ps) {
    	// Mirrors parammodifySizes for lines: only character units update the row count, and the
    	// width field is kept.
    	float height = ps.lines;
		if (!ps.linesInCells && !ps.linesInPixel) {
			setRows(height);
		}		
		Rectangle bounds = getRealBounds();

		if (height == 0) {
			height = paramgetDefaultHeight(ps, bounds.height);
		}
		Dimension dim = new Dimension();
		dim.height = (int)paramvaluateHeightDimension(ps, height);
		if (dim.height != bounds.height) {
			setSize(width, dim.height, true);
		}
		return height;
	} 
    
    protected Rectangle paramdisplaysetSize(ParamElementSize ps) {
    	// Handles element 1015 and returns bounds for loadParams to copy into bgcbounds, or null.
    	Rectangle Return = null;
    	float siztmp = ps.sizes;
    	float lintmp = ps.lines;
		float width = ps.getsizes;
		float height = ps.getlines;
		// Rows and columns are sent again when the element is flagged as changed or when sizes and
		// getsizes (or lines and getlines) differ, but only for dimensions in character units; -1
		// marks the one left unchanged.
		if (ps.change || siztmp != width || lintmp !=height) {
			float r = -1;
			float c = -1;
			if (!ps.linesInCells && !ps.linesInPixel) {
				r = height;
			}
			if (!ps.sizesInCells && !ps.sizesInPixel) {
				c = width;
			} 
			if (r >= 0 || c >= 0) {
				setRowsCols(r, c);	
			}
		}
		Rectangle bounds = getBounds();
		if (height == 0) {
			ps.lines = height = paramgetDefaultHeight(ps, bounds.height);
		}
		if (width == 0) {
			ps.sizes = width = paramgetDefaultWidth(ps, bounds.width);
		}
		this.currentSizes = width;
		this.currentLines = height;
		Dimension dim = new Dimension();
		dim.height = (int)paramvaluateHeightDimension(ps, height);
		dim.width = (int)paramvaluateWidthDimension(ps, width);
		// A computed width of zero keeps the existing width instead of collapsing the widget.
		if (dim.width == 0 && bounds != null && bounds.width != 0) {
			dim.width = bounds.width;
		}
		if (dim.width != bounds.width || dim.height != bounds.height) {
			setSize(dim.width, dim.height, parentWindow == null || getLayout() == null);
			if (bgcbounds != null) {
				// Bounds of -1 by -1 mean the location never set a size; with a widget and a
				// positive height, 0 by 0 counts as unset too. Without bgcbounds the bounds are
				// always returned.
				boundsWIDTHHEIGHT = bgcbounds.width == -1 && bgcbounds.height == -1;
				if (!boundsWIDTHHEIGHT && guiComponent != null && dim.height > 0 && dim.height > 0) { 
					boundsWIDTHHEIGHT = bgcbounds.width == 0 && bgcbounds.height == 0;
				}
			}
			else {
				boundsWIDTHHEIGHT = true;
			}
			if (boundsWIDTHHEIGHT) {
				Return = getBounds();
				// For 0 by 0 placeholders the returned size is the stored width and height rather
				// than the widget's.
				if (bgcbounds != null && guiComponent != null && bgcbounds.width == 0 && bgcbounds.height == 0) {
					Return.width = this.width;
					Return.height = this.height;
				}
			}
		}
		return Return;
    }
    
    private int loadRet(String retval) {
    	// Null or a non-numeric reply gives 1; "0" gives 0.
    	int Return = 1;
		if (retval != null) {
			try {
				Return = Integer.parseInt(retval);
			}
			catch (NumberFormatException e) {
			}
		}
		return Return;
    }
    
    
    public void setStyle(int s, boolean setunset) {
    }
    
    private void setunsetStyleInt(int styleval, boolean setunset) {
    	setStyle(styleval, setunset);
		// Besides calling the subclass style hook, bit 0x20000000 sets temporary and bit
		// 0x10000000 sets noTab; with setunset false the same bits clear them.
		if ((styleval & 0x20000000) == 0x20000000) {
			temporary = setunset;
		}
		if ((styleval & 0x10000000) == 0x10000000) {
			noTab = setunset;
		}
    }
    
    private void loadParamDISPLAY(ParamVector Return, 
    							  ParamVector resultW, 
    							  ParamElementDISPLAY peD, 
    							  Vector destroyvectW, 
    							  Vector destroyvectWSP) {
		// Applies a combined display element in a fixed order: styles, parent control, font,
		// colours, value, size, location, border and enabled, then initialize, add and visible
		// last. intInitialize reads the stored properties, so they are in place before the widget
		// is created.
		if (peD.isStyleSet()) {
			setunsetStyleInt(peD.styleset, true);
		}
		if (peD.isStyleUnSet()) {
			setunsetStyleInt(peD.styleunset, false);
		}
		if (peD.isParentControlSet()) { 
			RemoteBaseGUIControl prt = null;
			// An unknown parent control id clears the parent link.
			if ((prt = getParentBGW().getBGC(peD.parentcontrol)) != null) {
		        prt.addChildGraphics(peD.idxpc, this);
			}
			else {
				setParentControl(null);
			}
		}
		if (peD.isFontSet()) {
			setFont(peD.font);
		}
		if (peD.isBackgroundSet()) {
			setColorBackgroundIdx(peD.backidx);
		}
		if (peD.isForegroundSet()) {
			setColorForegroundIdx(peD.foreidx);
		}
		if (peD.isValueSet()) {
			intsetValue(Return, peD.value);
		}
		if (peD.isSizeSet()) {
			loadParams(Return, resultW, peD.size, destroyvectW, destroyvectWSP);
		}
		if (peD.isLocationSet()) {
			loadParams(Return, resultW, peD.location, destroyvectW, destroyvectWSP);
		}
		if (peD.isBorderSet()) {
			setBorder(peD.getBorder());
		}
		if (peD.isEnabledSet()) {
			setEnabled(peD.getEnabled());
		}
		if (peD.isInitializedSet()) {
			initialize();
		}
		if (peD.isAddSet()) {
			addControl(srvid, resultW, destroyvectWSP);
		}
		if (peD.isVisibleSet()) {
			intsetVisible(peD.getVisible());												
		}
    }
    
    public void addControl(int srvid, ParamVector resultW, Vector destroyvectWSP) {
    	addControl(srvid, resultW, destroyvectWSP, -1);
    }
    
    public void addControl(int srvid, ParamVector resultW, Vector destroyvectWSP, int uponctrlsrvid) {
		getParentBGW().addControl(srvid, resultW, destroyvectWSP, uponctrlsrvid);
    }
    
    public void loadParams(ParamVector Return, 
    					   ParamVector resultW, 
    					   ParamVElement pe, 
    					   Vector destroyvectW, 
    					   Vector destroyvectWSP) {
    	String retVal = null;
    	ParamElementFloat pef = null;
    	ParamElementSize ps = null;
    	short idxprop = (short) 0;
        // Applies one server element by type code. Replies go into Return, erased control ids into
        // destroyvectW, and window-level results into resultW when one is given.
        switch(pe.getType()) {
        case 1006: // font
        	setFont(((ParamElementInt)pe).getValueInt());
            break;
        case 1007: // border
        	setBorder(((ParamElementBoolean)pe).getValueBoolean());
            break;            
        case 1008: // foreground
        	setColorForegroundIdx(((ParamElementInt)pe).getValueInt());
            break;
        case 1009: // background
        	setColorBackgroundIdx(((ParamElementInt)pe).getValueInt());
            break;
        case 1010: // title
        	setTitle(((ParamElementIntString)pe).getValueString());
        	// After a title change the parent runs loadDimension0 for this control again.
        	getParentBGW().loadDimension0(this);
            break;
        case 1011: // enabled
        	setEnabled(((ParamElementBoolean)pe).getValueBoolean());
            break;
        case 1012: { // value
        	String strv = setValue(((ParamElementString)pe).getValueString());
        	if (strv != null) { 
        		Return.addElement(new ParamElementString((short)1012, strv)); 
        	}
            break;
        }
        case 1013: { // popup menu
        	// The server menu id is mapped to a client id through the menu manager before the menu
        	// is resolved.
        	int srvId = ((ParamElementInt)pe).getValueInt();
        	MenuManager mdef = (MenuManager) gf.getClient().getId(gf.getMenuManagerId());
			this.setPopupMenu((RemoteMenu)gf.getClient().getId(mdef.getClientId(srvId)));
            break;            
        }
        case 1014: // initialize
        	initialize();
            break;
        case 1015: { // size
        	ps = (ParamElementSize)pe; 
       		// The unit flags are stored before paramdisplaysetSize, which reads the element's own
       		// flags; getLines, getSizes and setFont later read the stored ones.
       		linesInCells = ps.linesInCells;
	  		linesInPixel = ps.linesInPixel;
  		    sizesInCells = ps.sizesInCells;
		    sizesInPixel = ps.sizesInPixel;
		    ccilen = ps.ccIlen;
	        Rectangle newbounds = paramdisplaysetSize(ps);
	        if (ps.title != null) {
	        	setTitle(ps.title);  
	        }
            // New bounds overwrite the location-derived bgcbounds, are applied straight to the
            // widget, and set the cell width when positive.
            if (bgcbounds != null && newbounds != null) {
		        bgcbounds.x = newbounds.x;
		        bgcbounds.y = newbounds.y;
                bgcbounds.width = newbounds.width;
                bgcbounds.height = newbounds.height;
                if (bgcbounds.width > 0) {
                	setWidthDimensionInCell(bgcbounds.width);
				}
		        if (guiComponent != null) {
		        	guiComponent.setBounds(bgcbounds.x, bgcbounds.y, bgcbounds.width, bgcbounds.height);
		        }
            }
        	break; 
        }
        case 1016: { // location
            ParamElementLocation pl = (ParamElementLocation)pe; 
			// The parent computes the position; the width-control flag goes in and comes back
			// through ParamLocationRet.
			ParamLocationRet plr = new ParamLocationRet();
			plr.addWidthControl = addwidthcontrol;
			getParentBGW().paramdisplaysetLocation(pl, plr, this, Return);
			addwidthcontrol = plr.addWidthControl;
		    atcolumninpixel = pl.atColumnInPixel;
		    float[] farray = new float[2];
		    farray[0] = -1;
		    farray[1] = -1;
		    // A line or column is reported as element 1016, with -1 for the side not reported,
		    // when it changed, when atLineCV or atColumnCV is set, or when getAtLine or
		    // getAtColumn is -1.
		    if (pl.changeAtLine || pl.atLineCV || pl.getAtLine == -1) {
		    	linePosition = plr.linePosition;
		    	farray[0] = linePosition; 
		    }
		    if (pl.changeAtColumn || pl.atColumnCV || pl.getAtColumn == -1) {
		    	columnPosition = plr.columnPosition;
		    	farray[1] = columnPosition; 
		    }
		    if (farray[0] >= 0 || farray[1] >= 0) {
	        	Return.add(new ParamElementArrayFloat((short)1016, farray));
		    }
		    // bgcbounds is created on first use; x and y change only when the column or line
		    // changed, while width and height are always replaced.
		    if (bgcbounds == null) {
		    	bgcbounds = new Rectangle();
		    }
		    if (pl.changeAtColumn) {
		    	bgcbounds.x = plr.boundsX;
		    } 
		    if (pl.changeAtLine) {
		    	bgcbounds.y = plr.boundsY;
		    }
		    bgcbounds.width = plr.boundsWIDTH;
		    bgcbounds.height = plr.boundsHEIGHT;
    		setWidthDimensionInCell(bgcbounds.width);
    		// An erase saved by element 2036 runs after positioning, from this control's cell
    		// position and background. Each returned server id is queued for destruction, its
    		// control is tagged destroyed, and the list is reported as element 2036 in both reply
    		// vectors. Example: x 40 at cell width 8 erases from column 5.
    		if (flgerase > 0) {
    			Rectangle rect = getRealBounds();
    			int[] senderase = parentWindow.componentsetErase(flgerase, 
    					rect.x/parentWindow.getCellWidth(), 
    					rect.y/parentWindow.getCellHeight(), 
    					getBackground(), 
    					fieldserase);
    			if (senderase != null && senderase.length > 0) {
    		    	int srviderase = -1;
    		    	RemoteBaseGUIControl rbgcerase = null;
    				for (int i = 0; i < senderase.length; i++) {
    					destroyvectW.add(new Integer(senderase[i]));
    					srviderase = senderase[i];
						if ((rbgcerase = getParentBGW().getBGC(srviderase)) != null) {
							rbgcerase.setTagDestroyed();
						}
    				}
    	    		Return.add(new ParamElementIntArrayInt((short)2036, flgerase, senderase));
    	    		if (resultW != null) {
    	    			resultW.add(new ParamElementIntArrayInt((short)2036, flgerase, senderase));
    	    		}
    			}
    			flgerase = 0;
    			fieldserase = null;
    		}
    		else if (flgScroll != 0) {
    			// A scroll request uses the same cell position but stays set after use.
    			Rectangle rect = getRealBounds();

    			parentWindow.componentsetScroll(
    					flgScroll, 
    					rect.x/parentWindow.getCellWidth(), 
    					rect.y/parentWindow.getCellHeight());
    		}
         	// With width control on, the parent evaluates the width again if this control is among
         	// its child graphics.
         	if (addwidthcontrol && getComponent() != null && getParentBGW() != null &&
         			getParentBGW().childGraphics != null && getParentBGW().childGraphics.contains(this)) {
         		getParentBGW().loadDimension0(this);
         	}
	        break; 
        }
        case 1017:
        	displayProp();
        	break;
        case 1018: { // image
        	ParamElementImage pi = (ParamElementImage)pe;
        	setImage(-1, -1, pi.imageId, pi.strip);
        	break;
        }
        case 1020: // visible
        	intsetVisible(((ParamElementBoolean)pe).getValueBoolean()); 
            break;  
        case 1024: // parent window
        	setParentWindow(((ParamElementInt)pe).getValueInt());
            break;                
        case 1025: { // label for control
        	ParamElementArrayChar arrayChar = (ParamElementArrayChar)pe;
        	getParentBGW().setLabelForControl(this, arrayChar.getValueArrayChar());
        	break;
        }
        case 1033: // name
        	setName(((ParamElementIntString)pe).getValueString());
        	break;
        case 1034: // lines and sizes
        	ps = (ParamElementSize)pe;
        	parammodifySize(ps);
        	break;
        case 1035: // lines
        	ps = (ParamElementSize)pe; 
        	linesInCells = ps.linesInCells;
	  		linesInPixel = ps.linesInPixel;
        	// Lines are applied only when they differ from the last applied value.
        	if (ps.lines != currentLines) {
        		currentLines = parammodifyLines(ps); 
        	}
	  		break;
        case 1036: // sizes
        	ps = (ParamElementSize)pe; 
  		    sizesInCells = ps.sizesInCells;
		    sizesInPixel = ps.sizesInPixel;
	        // Sizes are applied only when they differ from the last applied value.
	        if (ps.sizes != currentSizes) {
		        currentSizes = parammodifySizes(ps);
	        }
	        break;
	    case 1037: { // line and column
	    	float[] farray = ((ParamElementArrayFloat)pe).getValueArrayFloat();
	    	if (farray != null && farray.length == 2) {
	    		getParentBGW().parammodifyLocation(this, farray[0], farray[1], Return);
	    	}
	        break;
	    }
        case 1038: // line
        	pef = (ParamElementFloat)pe;
        	getParentBGW().parammodifyAtLine(this, pef.getValueFloat(), Return);
        	// The stored line is the given value plus one, and the column below is stored the same
        	// way.
        	linePosition = pef.getValueFloat() + 1;
        	break;
        case 1039: // column
        	pef = (ParamElementFloat)pe;
        	getParentBGW().parammodifyAtColumn(this, pef.getValueFloat(), Return);
	        columnPosition = pef.getValueFloat() + 1;
          	break;
        case 1045: // style set
            setunsetStyleInt(((ParamElementInt)pe).getValueInt(), true); 
            break;
        case 1046: // style unset
            setunsetStyleInt(((ParamElementInt)pe).getValueInt(), false); 
            break;
        case 1050: { // parent control
			RemoteBaseGUIControl prt = null;
			int prtid = 0;
			int idx = -1;
			// A plain int carries only the parent id, with index -1; an int pair also carries the
			// child index.
			if (pe instanceof ParamElementInt) {
				prtid = ((ParamElementInt)pe).getValueInt();
			}
			else if (pe instanceof ParamElementIntInt) {
				idx = ((ParamElementIntInt)pe).getValuePar1();
				prtid = ((ParamElementIntInt)pe).getValueInt();
			}
			if ((prt = getParentBGW().getBGC(prtid)) != null) {
		        prt.addChildGraphics(idx, this);
			}
			else {
				setParentControl(null);
			}
            break;
        }
		// Generic property elements: setProp's reply goes through loadRet and is returned with the
		// element's index when the index is not negative.
		case 1053:
			retVal = setProp(((ParamElementPropArrayInt)pe).getKey(), ((ParamElementPropArrayInt)pe).getValueArrayInt());
	        idxprop = ((ParamElementPropArrayInt)pe).getIdxProp();
            if (idxprop >= 0) {
            	Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
            }
			break;		
		case 1054:
			retVal = setProp(new Integer(((ParamElementPropInt)pe).getKey()), 
								 new Integer(((ParamElementPropInt)pe).getValueInt()).toString(), 
								 0);
	        idxprop = ((ParamElementPropInt)pe).getIdxProp();
            if (idxprop >= 0) {
            	Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
            }
            break;
		case 1055:
			retVal = setProp(new Integer(((ParamElementPropArrayString)pe).getKey()), ((ParamElementPropArrayString)pe).getValueArrayString());
			idxprop = ((ParamElementPropArrayString)pe).getIdxProp();
            if (idxprop >= 0) {
            	Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
            }
			break;
		case 1056:
			retVal = setProp(new Integer(((ParamElementPropString)pe).getKey()), 
								new String(((ParamElementPropString)pe).getValueString()), 
								((ParamElementPropString)pe).getLength());
			idxprop = ((ParamElementPropString)pe).getIdxProp();
            if (idxprop >= 0) {
            	Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
            }
	        break;	
		case 1057:
			retVal = setProp(new Integer(((ParamElementPropArrayInt)pe).getKey()), 
					 ((ParamElementPropArrayInt)pe).getValueArrayByte(), 
					 ((ParamElementPropArrayInt)pe).getLength());
	        idxprop = ((ParamElementPropArrayInt)pe).getIdxProp();
            if (idxprop >= 0) {
            	Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
            }
			break;	
		case 1058: {
			int[] parint = ((ParamElementPropArrayInt)pe).getValueArrayInt();
			retVal = setProp(((ParamElementPropArrayInt)pe).getKey(), parint);
	        idxprop = ((ParamElementPropArrayInt)pe).getIdxProp();
            if (idxprop >= 0) {
            	Return.addElement(new ParamElementPropRet(loadRet(retVal), idxprop));
            }
			break;
		}
	    case 1059: // add
	    	addControl(srvid, resultW, destroyvectWSP);
	    	break;
        case 1061: // display
			loadParamDISPLAY(Return, 
							 resultW, 
							 (ParamElementDISPLAY)pe, 
							 destroyvectW, 
							 destroyvectWSP);
			break;
		case 1064: {
			int[] arrint = new int[2];
			arrint[0] = ((ParamElementIntInt)pe).getValuePar1();
			arrint[1] = ((ParamElementIntInt)pe).getValueInt();
			setElementAt(arrint);
	    	break;
		}
		case 1065:
			setElementAt(((ParamElementInt)pe).getValueInt());
	    	break;
		case 1066: // prompt char
			setPromptChar(((ParamElementChar)pe).getValueChar());
	    	break;
	    case 1067: // control info
	    	setControlInfo(((ParamElementInt)pe).getValueInt());
	    	break;
	    case 1068: // add upon another control
	    	// The upon id changes only when given as a plain int; otherwise the previous value is
	    	// reused.
	    	if (pe instanceof ParamElementInt) {
				uponCtrlsrvid = ((ParamElementInt)pe).getValueInt();
	    	}
			addControl(srvid, resultW, destroyvectWSP, uponCtrlsrvid);
	    	break;
	    case 1069: // edit picture
	    	setEditPict(((ParamElementIntString)pe).getValueString(), ((ParamElementIntString)pe).getValuePar1() != 0);
	    	break;
		case 2036: // erase
			// The erase is only saved here and runs at the next location element.
			flgerase = ((ParamElementIntArrayInt)pe).getValuePar1();
			fieldserase = ((ParamElementIntArrayInt)pe).getValueArrayInt();
	        break;
	    case 2043: // scroll
			// The scroll is only saved here and runs at a later location element when no erase is
			// pending.
			flgScroll = ((ParamElementInt)pe).getValueInt();
	    	break;
	    case 2071: { // font creation
	    	ParamElementFont peff = (ParamElementFont) pe;
	    	try {
	    		// A font the parent already has is reused, otherwise the factory creates one. The
	    		// element gets the peer and its id and is echoed back; an IOException leaves the
	    		// font unchanged and adds no reply.
	    		RemoteFontComponentImpl rfci = getParentBGW().getFontIfExist(peff);
	    		if (rfci == null) {
	    			rfci = (RemoteFontComponentImpl)gf.getFont(peff.getName(),peff.getStyle(),peff.getSize(),peff.getCellWidth(),peff.getCellHeight(), peff.getPrinter());
	    		}
				peff.setFontPeer(rfci);
				peff.setFontPeerId(rfci.getTheObjectId());
				setFont(rfci.getTheObjectId());
				Return.add(peff);
			} catch (IOException e) {
				e.printStackTrace();
			}    		  
	    	break;
	    }
        default:
            break;                                                                 
        }       
    }
    
    public ParamVector sendParams(ParamVector paramCS) {
		return sendParams(paramCS, null, null, null);
    }
    
    public ParamVector sendParams(
            ParamVector paramCS, 
    		ParamVector resultW,
            Vector destroyvectW, 
            Vector destroyvectWSP)
    {
        // Elements are applied in order, then endloadParams runs once.
        ParamVector Return = new ParamVector();
        ParamVElement pe = null;
		Enumeration params = paramCS.elements();	
		Vector destroyvect = destroyvectW;
		Vector destroyvectSP = destroyvectWSP;
		// Without a caller's vector, a local one collects erased ids; the server-process vector
		// defaults to the same one.
		if (destroyvect == null) {
			destroyvect = new Vector();
		}
		if (destroyvectSP == null) {
			destroyvectSP = destroyvect;
		}
		while (params.hasMoreElements()) {
			pe = (ParamVElement) params.nextElement();	      
			loadParams(Return, resultW, pe, destroyvect, destroyvectSP);
		}
		endloadParams();
		// Only a locally created vector makes the window destroy the collected controls here, even
		// when it is empty; a caller's vector is left for the caller.
		if (destroyvectW == null) {
			parentWindow.destroyChild(destroyvect); 
			destroyvect.removeAllElements();
		}
		// An empty reply is returned as null.
		if (Return.size() > 0) {
            return Return;  
        }
		return null; 
    }

    public boolean isTemporary() {
    	return temporary;
    }

	public void adjustReturnLoadDimension0(float retdimwidth) {
		// Advances the parent's current column by the width just added: in pixels when the column
		// was given in pixels, otherwise in cells, so 80 pixels at cell width 8 add 10.
		if (atcolumninpixel) {
			getParentBGW().setCurrentColumn(null, getParentBGW().getCurrentColumn() + retdimwidth);
		}
		else {
			getParentBGW().setCurrentColumn(null,
					getParentBGW().getCurrentColumn() + retdimwidth / getParentBGW().getCellWidth());
		}
		setWidthDimensionInCell(retdimwidth);
	}

	public void setObjId(int i) {
		objId = i;
	}

	public int getObjId() {
		return objId;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	protected void clear() {
		// Resets the properties to their constructor defaults. The widget, parent links, server
		// id, layout data and control info are not touched.
		name = null;
		isInToolBar = false;
		font = null;
		fontId = -1;
		key = null;
		visible = true;
		auto = false;
		noEcho = false;
		update = false;
		reverse = false;
		beep = false;
		tab = false;
		prompt = false;
		enable = true;
		activeAccept = false;
		background = null;
		foreground = null;
		backgroundIndex = -1;
		foregroundIndex = -1;
		width = 0;
		height = 0;
		x = 0;
		y = 0;
		popupListener = null;
		popupMenu = null;
		tooltipText = null;
		cobolFocusListeners = new HashSet();
		isControlEditor = false;
		isSizeSet = false;
		temporary = false;
		addwidthcontrol = false;
		atcolumninpixel = false;
		objId = 0;
		flgerase = 0;
		fieldserase = null;
		flgScroll = 0;
	}

	public PopupListener getPopupListener() {
		return popupListener;
	}

	public boolean havePopupListener() {
		return popupListener != null;
	}

	public float getLinePos() {
		return linePosition;
	}

	public float getColumnPos() {
		return columnPosition;
	}

	public float getLines() {
		float Return = 0;
		// With layout bit 0x10 set and a live height that differs from the stored one, the live
		// height is converted back: cells by dividing by the cell height, pixels as is, bitmap
		// style minus 8. Character units, or a result that is not positive, fall back to
		// currentLines.
		if (guiComponent != null && layoutData >= 0 && (layoutData & 0x10) == 0x10
				&& height != guiComponent.getBounds().height) {
			if (!linesInPixel && (!bitmapStyle || linesInCells)) {
				if (linesInCells && getParentBGW() != null) {
					Return = guiComponent.getBounds().height / getParentBGW().getCellHeightF();
				}
			}
			else if (linesInPixel) {
				Return = guiComponent.getBounds().height;
			}
			else {
				Return = guiComponent.getBounds().height - 8;
			}
			if (Return > 0) {
				return Return;
			}
		}
		return currentLines;
	}

	public float getSizes() {
		float Return = 0;
		// Same rule for widths, using layout bit 0x01 and the cell width.
		if (guiComponent != null && layoutData >= 0 && (layoutData & 0x01) == 0x01
				&& width != guiComponent.getBounds().width) {
			if (!sizesInPixel && (!bitmapStyle || sizesInCells)) {
				if (sizesInCells && getParentBGW() != null) {
					Return = guiComponent.getBounds().width / getParentBGW().getCellWidthF();
				}
			}
			else if (sizesInPixel) {
				Return = guiComponent.getBounds().width;
			}
			else {
				Return = guiComponent.getBounds().width - 8;
			}
			if (Return > 0) {
				return Return;
			}
		}
		// A positive currentSizes wins over any computation from the preferred size.
		if (currentSizes > 0) {
			return currentSizes;
		}
		// Last resort: cells give the stored width over the cell width, floored; pixels give the
		// preferred width; bitmap style gives the preferred width minus 8; character units give 0.
		Dimension dim = guiComponent.getPreferredSize();
		if (!sizesInPixel && (!bitmapStyle || sizesInCells)) {
			if (sizesInCells && getParentBGW() != null) {
				Return = roundToPix(width / getParentBGW().getCellWidth());
			}
		}
		else if (sizesInPixel) {
			Return = dim.width;
		}
		else {
			Return = dim.width - 8;
		}
		return Return;
	}

	private void setWidthDimensionInCell(float f) {
		// Only the first non-zero value is kept. Example: 80 pixels at cell width 8 give 10, and
		// later calls change nothing.
		if (widthdimensionincell == 0) {
			widthdimensionincell = f / getParentBGW().getCellWidth();
		}
	}

	public float getWidthDimensionInCell() {
		return widthdimensionincell;
	}

	public void removeChildsGraphics() {
	}

	public void deleteChildGraphics() {
		// Detaches from the parent control and then removes this control's own children; both
		// steps are hooks that containers override.
		if (parentControl != null) {
			parentControl.deleteChildGraphics(this);
		}
		removeChildsGraphics();
	}

	protected void deleteChildGraphics(RemoteBaseGUIControl ctl) {
	}

	public void setParentControl(RemoteBaseGUIControl rbgc) {
		parentControl = rbgc;
	}

	public RemoteBaseGUIControl getParentControl() {
		return parentControl;
	}

	public int addChildGraphics(int index, RemoteBaseGUIControl ctl) {
		return -1;
	}

	public void setServerId(int sid) {
		srvid = sid;
	}

	public int getServerId() {
		return srvid;
	}

	public int getInputLen() {
		return ccilen;
	}

	public void removeTerminalAcceptAndHeader(Vector destrctl) {
		// Only terminal accepts add their server id to the list.
		if (this instanceof RemoteTerminalAccept) {
			destrctl.add(new Integer(getServerId()));
		}
	}

	protected int getDefaultLayoutData(VelteraLayout l) {
		// Only a ScaleLayout supplies a per-type default; any other layout gives 0.
		if (l instanceof ScaleLayout) {
			return ((ScaleLayout)l).getDefaultLayoutData(getType());
		}
		return 0;
	}

	public abstract String getType();

    protected void setLayoutData(int ld) {
    	// The value is stored, and when the widget already sits in a layout its action is updated
    	// at once.
    	layoutData = ld;
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		VelteraLayout lm;
		if (guiComponent != null && rdw != null && rdw.getMainWindow() != null && (lm = getLayout()) != null) {
			VelteraLayout.LayoutData lData = lm.getLayoutData((Component)guiComponent);
			if (lData != null) {
				lData.action = layoutData;
			}
		}
    }
    
    protected int getLayoutData(VelteraLayout l)
    {
    	// A value set by the server wins over the layout default.
    	if (layoutData >= 0) {
    		return layoutData;
    	}
    	return getDefaultLayoutData(l);
    }    
    
    protected void setMaxWidth(int mw) {
    	maxWidth = mw;
    }
    
    protected void setMinWidth(int mw) {
    	minWidth = mw;
    }
    
    protected int getMaxWidth() {
    	return maxWidth;
    }
    
    protected int getMinWidth() {
    	return minWidth;
    }
    
    protected void setMaxHeight(int mh) {
    	maxHeight = mh;
    }
    
    protected void setMinHeight(int mh) {
    	minHeight = mh;
    }
    
    protected int getMaxHeight() {
    	return maxHeight;
    }
    
    protected int getMinHeight() {
    	return minHeight;
    }
    
    int getLine() {
        if (getParentBGW() != null) {
        	return y / getParentBGW().getCellHeight();    	
        }
		return 0;
    }
    
    protected int getColumn() {
        if (getParentBGW() != null) {
        	return x / getParentBGW().getCellWidth(); 
        }
		return 0;   	
    }    
    
    protected int getLength() {
        if (getParentBGW() != null) {
        	// Width in whole cells, truncated: 60 pixels at width 8 give 7.
        	return width / getParentBGW().getCellWidth();
        }
		return 0;	
    }
    
    public boolean isOnCharTerminal() {
		return false;
    }

    private Image getBrokenImage() {
        // The broken image is loaded once per factory from the class resource broken.png and
        // shared by every control.
        if (gf.getBrokenImage() == null) {
            if (guiComponent != null) {
                gf.setBrokenImage(guiComponent.getToolkit().getImage(this.getClass().getResource("broken.png")));
            }
            else {
                gf.setBrokenImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("broken.png")));
            }
        }
        return gf.getBrokenImage();
    }
    
	   protected Image getLocalImage(int imageId) {
	        Image Return = null;
	        LocalImage lim = null;
	        // An id registered to something other than a LocalImage is treated as missing.
	        try {
	            lim = (LocalImage)gf.getClient().getId(imageId);
	        } catch (ClassCastException cce) {
	            lim = null;
	        }
	        if (lim != null) {        
	            Return = lim.getImage();
	        }
	        else {
	        	// A missing positive id gives the broken image; zero or negative ids give null.
	        	if (imageId > 0) {
	        		Return = getBrokenImage();            
	        	}
	        }
	        return Return;
	    }    
    
    
    /**
     * Returns TRUE when the control is capable to contains an active accept field.
     */
    public boolean containsActiveAcceptField() {
    	return getActiveAccept();
    }

    public boolean isTerminalEmulation() {
    	return this instanceof RemoteTerminalDisplay || this instanceof RemoteTerminalAccept;
    }    
    
    public GuiFactoryImpl getGuiFactory() {
    	return gf;
    }
    
    public Point getReferencedPopupLocation(MouseEvent e) {
    	return new Point(e.getX(), e.getY());
    }

    protected ParamVector loadAllWindowDataValue() {
    	ParamVector Return = null;
    	// Collects every value of the window; returns null when there is no window or nothing was
    	// collected.
    	if (parentWindow != null) {
    		Return = new ParamVector();
    		parentWindow.sendAllValue(Return);
    	}
		if (Return != null && Return.size() > 0) {
            return Return;  
        }
		return null;    	
    }

    public boolean isExcludedEvent(int e) {
    	// Event 31 is never excluded, whatever the lists say.
    	if (e == 31) {
    		return false;
    	}
    	boolean Return = false;
    	
    	boolean found = false;
    	if (eventlist != null) {
    		found = eventlist.contains(new Integer(e));
    	}
    	// Example: in mode 0 with list {3}, event 3 is kept and event 5 is excluded. In mode 0
    	// with no list, nothing is excluded.
    	if (excludeeventlist == 1) {
    		Return = found;
    	}
    	else if (excludeeventlist == 0) {
    		if (eventlist != null) {
    			Return = !found;
    		}
    	}
    	else {
    		Return = gf.isExcludedEvent(getType(), e);
    	}
            
        return Return;
    }
    
	public boolean getWaitAnswer() {
		return false;
	}

	public void setControlAcceptInfo(int t) {
		acceptinfo = t;
    }
	
    public int getsetControlAcceptInfo() {
		return acceptinfo;
    }
	
    public Navigable getParentControlNV() {
		return parentControl;
	}    
    
	public boolean getNoTab() {
		return noTab;
	}
	
	public int getControlPeerType() {
		// Type "group" gives peer type 0; every other type gives 1.
		if (getType().equals("group")) {
			return 0;		
		}
		else {
			return 1;	
		}
	}

	public boolean isValidRemoteControl() {
		// A valid peer needs a positive server id, a type other than group, and an existing
		// widget.
		return srvid > 0 && getControlPeerType() > 0 && guiComponent != null;
	}
	
    public boolean getContainsChildCTRL() {
		return true;
	}
	
	public boolean controlPeerisEnabled() {
		return isEnabled();
	}

	public boolean controlPeerisVisible() {
		return isVisible();
	}
	
	public boolean controlPeerisEnabledAttr() {
		return isEnabled();
	}

	public boolean controlPeerisVisibleAttr() {
		return isVisible();
	}
	
    public LocLinkedList getChildGraphics() {
		return childGraphics;
	}

    public void setProtectedWithColor(boolean b) {
    	protectedwithcolor = b;
    }
    
	public boolean isProtectedField() {
		return getProtectedWithColor();
	}
    
    public boolean getProtectedWithColor() {
    	return protectedwithcolor;
    }
    
    public void setControlInfo(int b) {
    	controlinfo = b;
    }
	
	public int getControlInfo() {
		return controlinfo;
	}
	
	public boolean hasProcedure() {
		// Either of the two low bits counts as a procedure.
		return (controlinfo & 0x01) == 0x01 || (controlinfo & 0x02) == 0x02;
	}

	public boolean hasBeforeProcedure() {
		return (controlinfo & 0x04) == 0x04;
	}
	
	public boolean hasAfterProcedure() {
		return (controlinfo & 0x08) == 0x08;
	}
	
	public boolean hasRefresh() {
		return (controlinfo & 0x80) == 0x80;
	}
	
	public boolean hasTermExcValue() {
		return (controlinfo & 0x20) == 0x20 || (controlinfo & 0x10) == 0x10;
	}
	
	public boolean canBecomeDefaultButton() {
		return false;
	}
	
	public ParamVector sendValue() {
		ParamVector Return = null;
		// Only an active input field in a window reports its value, as element 1042 with its
		// server id; otherwise the result is null.
		if (parentWindow != null && getActiveAccept() && isInputField()) {
			String sret = null;
	    	if ((sret = getValue()) != null) {
	    		Return = new ParamVector();
	    		Return.add(new ParamElementIntString((short)1042, getServerId(), sret));		
	    	}
		}
		return Return;		
	}
	
	private void debugFocus() {
		// Prints the focus state of the window's panels and of each component, then of the
		// toolbar's components, to standard output.
		if (parentWindow != null) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
			Component[] controls = rdw.getMainWindow().getPanel().getComponents();
	        System.out.println(" panel [" + rdw.getMainWindow().getPanel().hasFocus() + "]");
	        System.out.println(" scrollpanel [" + rdw.getMainWindow().getPanelScroll().hasFocus() + "]");
	        System.out.println(" window [" + rdw.getMainWindow().getWindow().hasFocus() + "]");
	        for (int i = 0; i < controls.length; i++) {
	        	if (controls[i] != null) {
	        		System.out.println(" i [" + i + "] [" + controls[i] + "] focus [" + controls[i].hasFocus() + "]");
	        	}
	        }
		}
		System.out.println("");
		if (parentToolbar != null) {
			Component[] controls = parentToolbar.getMainPanel().getComponents();
	        System.out.println(" tool panel [" + parentToolbar.getMainPanel().hasFocus() + "]");
	        for (int i = 0; i < controls.length; i++) {
	        	if (controls[i] != null) {
	        		System.out.println("TOOLBAR i [" + controls[i] + "] focus [" + controls[i].hasFocus() + "]");
	        	}
	        }
		}
		System.out.println("");
	}
	
	public void endloadParams() {
	}

	public boolean hasNextInGroupNV() {
		return false;
	}
	public String getPropNV(int p) {
		return getProp(p);
	}
	public String getValueNV() {
		return getValue();
	}
	public boolean getNoGroupTab() {
		return false;
	}	
	
	public RemoteDisplayWindow getParentWindow() {
		return (RemoteDisplayWindow)parentWindow;
	}
	
    public void setDistance(int d, int dY) {
    	distance = d;
		distanceY = dY;
    }
	
	public int getDistance() {
		return distance;
	}
	
	public int getDistanceY() {
		return distanceY;
	}	
	
	public boolean bufferedOutAcceptEvent(OutAcceptEvent e) {
		return bufferedOutAcceptEvent(e, true);
	}

	public boolean bufferedOutAcceptEvent(OutAcceptEvent e, boolean consume) {
		if (getParentBGW() != null) {
    		// Buffers the event in the parent's out-accept queue; without a parent the event is
    		// not buffered and false is returned.
    		return getParentBGW().addOutAcceptEvents(e.getEvent(), this, consume);
    	}
		return false;
	}
	
	protected Color[] getColors(int intValue) {
	    // ColorCmp splits the combined value; the result holds the background colour first and the
	    // foreground colour second.
	    ColorCmp cmp = new ColorCmp(intValue);
	    return new Color[]{gf.getRemotePalette().getDefaultColor(cmp.getBackground()),
	            gf.getRemotePalette().getDefaultColor(cmp.getForeground())};
	}

	protected Color getForegroundColor(int intValue, boolean rgb) {
	    // A non-negative palette index is used directly unless rgb is set; otherwise the value is
	    // loaded as RGB and mapped to a palette colour.
	    if (intValue >= 0 && !rgb) {
		    return gf.getRemotePalette().getDefaultColor(intValue);
	    }
	    ColorCmp cmp = new ColorCmp(true);
	    cmp.setForeRGB(intValue);
	    return gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getForeground(), false));
	}    
   
	protected Color getBackgroundColor(int intValue, boolean rgb) {
	    if (intValue >= 0 && !rgb) {
		    return gf.getRemotePalette().getDefaultColor(intValue);
	    }
	    ColorCmp cmp = new ColorCmp(true);
	    cmp.setBackRGB(intValue);
	    return gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cmp.getBackground(), false));
	}       

	protected Color[] getFieldColors(String propertyValue, boolean[] applyAlways) {
	    Color[] Return = new Color[2];
	    // applyAlways[0] starts true and becomes false only when a numeric suffix after ';' is
	    // non-zero.
	    applyAlways[0] = true;
	    if (propertyValue != null) {
		    int commaIdx = -1;
		    // The suffix is cut off even when it is not numeric. Example: "2,7;1" gives background
		    // 2, foreground 7 and applyAlways false.
		    int idx = propertyValue.indexOf(';');
		    if (idx >= 0 && idx < propertyValue.length()-1) {
		        try {
		            applyAlways[0] = Integer.parseInt(propertyValue.substring(idx+1, propertyValue.length())) == 0;
		        } catch (NumberFormatException e) {
		        }
		        propertyValue = propertyValue.substring(0, idx);
		    }
		    // With a comma followed by text, both parts are palette indexes; otherwise the whole
		    // value is one combined colour. Unparsable parts leave the array entries null.
		    commaIdx = propertyValue.indexOf(',');
		    try {
			    if (commaIdx >= 0 && commaIdx < propertyValue.length()-1) {
				    int bg = Integer.parseInt(propertyValue.substring(0, commaIdx));
				    int fg = Integer.parseInt(propertyValue.substring(commaIdx+1));
				    Return[0] = getBackgroundColor(bg, false);
				    Return[1] = getForegroundColor(fg, false);
			    }
			    else {
			        int color = Integer.parseInt(propertyValue);
			        Return = getColors(color);
			    }
		    } catch (NumberFormatException e) {
		    }	    	
		}
	    return Return;
	}
	
    public void endClearOutAcceptEvents() {
    }
    
	public void endRepostOutAcceptEvents() {
	}	
	
	private boolean hasTagDestroyed() {
		return hastagdestroyed;
	}
	
	public void setTagDestroyed() {
		hastagdestroyed = true;
	}

	public void setHasEditListeners(boolean b) {
		haseditlisteners = b;
	}
	
	public boolean hasEditListeners() {
		return haseditlisteners;
	}
	
	public boolean usedToRender() {
		return usedtorender;
	}
	
	public boolean usedToEdit() {
		return true;
	}
	
	public void startCellRendering() {
		;
	}
	
	public void startCellEditing(boolean columnisalwaysshow, MouseEvent me) {
		startCellEditing();
	}
	
	public void startCellEditing() {
		;
	}
	
	public void stopCellEditing(String s, RemoteBaseGUIControl ce) {
		;
	}
	
	public boolean isOverlap() {
		return overlap;
	}
	
	public boolean isVisibleSet() {
    	return visible;
    }
	
	// The cursor is coded as line in the high 16 bits and column in the low ones, both from 1
	public RemoteBaseGUIControl manageCursorStartBy(int cursor) {
		if (cursor > 0) {
			RemoteBaseGUIControl foundnext = null;
			int row = (cursor >> 16) - 1; 
			int col = (cursor & 65535) - 1;
	    	// Without children only this control can match, and only when childGraphics is null
	    	// rather than empty.
	    	if (childGraphics == null || childGraphics.size() <= 0) {		// WHEN NO CHILDS
	    		int rtaCol;
	    		if (childGraphics == null && getComponent() != null && isInputField() && !isProtectedField() && 
	    				isEnabled() && isVisibleSet() && !getNoTab()) {
			    	if (row == getLine() && col >= (rtaCol = getColumn()) && col < rtaCol + getLength()) {
				 		if (this instanceof RemoteTerminalAccept) {
				 			RemoteTerminalAccept rta = (RemoteTerminalAccept)this;
				 			rta.setCursor(cursor);
				 		}	    			
						return this;							
			    	}
	    		}	
			}
			else {
				Enumeration ctlLI = childGraphics.elements();
				while (ctlLI.hasMoreElements()) {		// WHEN HAS CHILDS
					RemoteBaseGUIControl ctl = (RemoteBaseGUIControl)ctlLI.nextElement();
					int rtaCol;
					if (ctl != null && ctl.getComponent() != null && ctl.isInputField() && !ctl.isProtectedField() && 
							ctl.isEnabled() && ctl.isVisibleSet() && !ctl.getNoTab()) {
				    	if (row == ctl.getLine() && col >= (rtaCol = ctl.getColumn()) && col < rtaCol + ctl.getLength()) { 
					 		if (ctl instanceof RemoteTerminalAccept) {
					 			RemoteTerminalAccept rta = (RemoteTerminalAccept)ctl;
					 			rta.setCursor(cursor);
					 		}	    			
							return ctl;							
				    	}				    	
						else if (ctl.getLine() == row && ctl.getColumn() >= col) {
							// Only the first candidate in list order is kept as the fallback.
							if (foundnext == null) {
								foundnext = ctl;
							}
						}
						else if (ctl.getLine() > row) {
							if (foundnext == null) {
								foundnext = ctl;
							}
						}
					}
					else if (ctl instanceof RemoteBaseGUIHGroup) {
						// A group's own search result counts as a hit only if it contains the
						// cursor; otherwise it can become the fallback, which may be null.
						RemoteBaseGUIControl tmp = null;
						tmp = ctl.manageCursorStartBy(cursor);
				    	if (tmp != null && row == tmp.getLine() && col >= (rtaCol = tmp.getColumn()) && col < rtaCol + tmp.getLength()) { 
				    		return tmp;
				    	}		
				    	if (foundnext == null) {
				    		foundnext = tmp; 
				    	}
					}
				}
				if (foundnext != null) {
					return foundnext;
				}
			}
		}
		return null;							// THERE IS NOT INPUT FIELD ACTIVE ACCEPT
	}		
	
	public Dimension getRendererSize() {
		return null;
	}
	
	protected boolean mustreceivepressed() {
		return false;
	}
	
    public void putEditorValue(String str) {
    	setValue(str);
    }
    
    public void add(RemoteBaseGUIControl rbgc, int index, Hashtable childGraphics) {
    }

    public boolean isContainer() {
    	// Containers override this, which keeps setLocation from centring them in a toolbar.
    	return false;
    }

    public boolean isOnHeader() {
    	return onheader;
    }
	
    protected void putOnHeader() {
    }

    public Point convertXY(String n, Point pc, int tabindex, Rectangle origBoundsLayout) {
    	// The base version returns the given point unchanged.
    	return pc;
    }
    
	protected RemoteBaseGUIControl getUponCtrl() {
		if (getParentWindow() != null) {
			// Without a parent window there is no upon control, so getLayout falls back to the
			// toolbar or window.
			return getParentWindow().getBGC(uponCtrlsrvid);
    	}
		return null;
	}
	
    protected VelteraLayout getLayout() {
    	return getLayout(getUponCtrl(), parentToolbar, parentWindow);
    }

	protected VelteraLayout getLayout(RemoteBaseGUIControl uponControl, RemoteDisplayToolBar parentToolbar, RemoteBaseGUIWindow parentWindow) {
		// A ribbon tab upon-control uses the layout of the panel at tabGroupValue. Out of range,
		// or not an VelteraLayout, gives null with no fallback. The toolbar comes before the
		// window, and a toolbar without an VelteraLayout gives null.
		if (uponControl instanceof RemoteTab) {
			RemoteTab rt = (RemoteTab)uponControl;
			if (rt.isRibbon()) {
				TabNative tab = (TabNative)rt.getComponent();
			    if (tabGroupValue >= 0 && tabGroupValue < tab.getTabCount()) {
			    	Container cnt = tab.getPanelAt(tabGroupValue);
			    	if (cnt.getLayout() instanceof VelteraLayout) {
			    		return (VelteraLayout)cnt.getLayout();
			    	}
			    }
			    return null;
			}
		}
		if (parentToolbar != null) {
		    LayoutManager lm = parentToolbar.getLayout();
		    if (lm instanceof VelteraLayout) {
		        return (VelteraLayout)lm;
		    }
		    return null;
		}
		if (parentWindow != null) {
		    LayoutManager lm = parentWindow.getLayout();
		    if (lm instanceof VelteraLayout) {
		        return (VelteraLayout)lm;
		    }
		}		
		return null;
	}

 	public Point getXY(float xx, float yy) {
		return getXY(xx, yy, false);
    }
    
	public Point getXY(float xx, float yy, boolean force) {
		RemoteBaseGUIControl rbgcupon = null;
		Point Return = null;
		// Unless forced, each call resets tabGroup to -1.
		if (!force) {
			tabGroup = -1;
		}
		// Coordinates are converted by the upon control only once located or when forced;
		// otherwise the result is null.
		if ((alreadyloc || force) && uponCtrlsrvid >= 0 
				&& parentWindow != null && (rbgcupon = parentWindow.getBGC(uponCtrlsrvid)) != null) {
			Return = rbgcupon.convertXY(name, new Point((int)xx, (int)yy), tabGroupValue - 1, null);
		}
		return Return;
	}
	
	public void setName(String s) {
		// Null or empty names are ignored, so the widget keeps its current name.
		if (s != null && s.length() > 0) {
			name = s;
			if (guiComponent != null) {
				guiComponent.setName(name);
			}
		}
	}
	
	public boolean isDestroyed() {
		return destroyed || hastagdestroyed;
	}
	
	public String toString() {
		// The detailed text is built only when GUI tracing is on; otherwise the plain object text
		// is returned.
		if (gf != null && gf.isGuiTraced()) {
			String Return = "RemoteBaseGUIControl.super ==> ["+super.toString()+"] destroyed ["+destroyed+"] hastagdestroyed ["+
			hastagdestroyed+"] enabled ["+isEnabled()+"] controlinfo ["+controlinfo+"] acceptinfo ["+acceptinfo+"]";
			if (guiComponent != null) {
				Return += " hasfocus ["+guiComponent.hasFocus()+"] visible ["+guiComponent.isVisible()+"]";
				if (guiComponent instanceof Component) {
					Return += " isfocusable ["+((Component)guiComponent).isFocusable()+"] guiComponent ["+guiComponent.toString()+"]";
				}
				else {
					Return += " guiComponent NULL";
				}
			}
			return Return;
		}
		return super.toString();
	}

	// marks the next event to be skipped unless push_override_focus_change is set
    protected void skipNextEvent() {
    	// The flag is set only when veltera.gui.push_override_focus_change is off. The property
    	// defaults to true, so by default nothing is skipped.
    	if (!gf.getCsProperty().get("veltera.gui.push_override_focus_change", true)) {
    		skipNextEvent = true;
    	}
    }
    
}
