package com.veltera.gui.client.charva;

import charva.awt.Dimension;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusListener;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayChar;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementBoolean;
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
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.ScaleLayout;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class for the charva client side GUI controls.
 */
public abstract class RemoteBaseGUIControl  implements CobolFocusListener,CobolFocusable,
	KeyListener ,BaseRemoteObject, Constants,Cloneable,Navigable{

    
    /** The Constant DEFAULT_BITMAP_WIDTH. **/
    final static float DEFAULT_BITMAP_WIDTH=16;
    
    /** The Constant DEFAULT_BITMAP_HEIGHT. **/
    final static float DEFAULT_BITMAP_HEIGHT=15;
    
    /** The Constant DECLARATION_TIME. **/
    final static int DECLARATION_TIME = 0;
    
    /** The Constant ACCEPT_TIME. **/
    final static int ACCEPT_TIME = 1;
    
    /** The Constant DISPLAY_TIME. **/
    final static int DISPLAY_TIME = 2;
    
    /** The Constant INQUIRE_TIME. **/
    final static int INQUIRE_TIME = 4;
    
    /** The Constant MODIFY_TIME. **/
    final static int MODIFY_TIME = 8;
    
    /** The Constant UNIT_DEFAULT. **/
    final static int UNIT_DEFAULT = 0;
    
    /** The Constant UNIT_PIXEL. **/
    final static int UNIT_PIXEL = 1;
    
    /** The Constant UNIT_CELL. **/
    final static int UNIT_CELL = 2;
    
    /** The eol. */
    private static final String eol = System.getProperty("line.separator", "\n");
    
    /** The parent window id. */
    int parentWindowId;
    
    /** The parent window. */
    RemoteBaseGUIWindow parentWindow;

    
    /** The gui component. */
    protected PicobolWidget guiComponent;


    /** The name of the widget. */
    String name;
    
    /** The is in tool bar. */
    boolean isInToolBar = false;
    
    /** The font. */
    LocalFontCmp font;
    
    /** The font id. */
    int fontId = -1;
    
    /** The key. */
    String key;
    
    /** The visible. */
    boolean visible = true;
    
    /** The auto. */
    boolean auto;
    
    /** The no echo. */
    boolean noEcho;
    
    /** The update. */
    boolean update;
    
    /** The reverse. */
    boolean reverse;
    
    /** The beep. */
    boolean beep;
    
    /** The tab. */
    boolean tab;
    
    /** The prompt. */
    boolean prompt;
    
    /** The enable. */
    boolean enable = true;
    
    /** The active accept. */
    boolean activeAccept;
    
    /** The background. */
    private Color background;
    
    /** The foreground. */
    private Color foreground;
	
	/** The background index. */
	private int backgroundIndex = -1;
    
    /** The foreground index. */
    private int foregroundIndex = -1;
	
	/** The width. */
	int width;
	
	/** The height. */
	int height;
	
	/** The x. */
	int x;

	/** The xcursor. */
	float xcursor;
	
	/** The ycursor. */
	float ycursor;
	
	/** The y. */
	int y;

    /** The horizontal navigation distance. */
    int distance;
    
    /** The vertical navigation distance. */
    int distanceY;
	
	/** The parent toolbar. */
	Object parentToolbar;
    
    /** The tooltip text. */
    String tooltipText;
     
    /** The cobol focus listeners. */
    private HashSet cobolFocusListeners = new HashSet();

    /** The is control editor. */
    boolean isControlEditor;
    
    /** Whether a size has been set. */
    boolean isSizeSet;
    
    /** The temporary. */
    boolean temporary;

    /** The addwidthcontrol. */
    private boolean addwidthcontrol;

    /** The atcolumninpixel. */
    private boolean atcolumninpixel;

    /** The obj id. */
    private int objId;

    /** The flgerase. */
    private int flgerase;

    /** The field serase. */
    private int[] fieldserase;

    /** The flg scroll. */
    private int flgScroll;

    /** The current lines. */
    private float currentLines;

    /** The current sizes. */
    protected float currentSizes;

    /** The line position. */
    private float linePosition;

    /** The column position. */
    private float columnPosition;

    /** The widthdimensionincell. */
    protected float widthdimensionincell;

    /** The bgcbounds. */
    private Rectangle bgcbounds;
    
    /** The boundswidthheight. */
    private boolean boundsWIDTHHEIGHT = true;

    /** The parent control. */
    RemoteBaseGUIControl parentControl;
    
    /** The child graphics. */
    LocLinkedList childGraphics;
    
    /** The srv id. */
    protected int srvid;
    
    /** The ccilen. */
    protected int ccilen;

    /* GRAPHICAL VALIDATION*/
    protected int deltaMWheight = 0;
    /**
     * layoutData starts at -1. The min and max fields are set by property keys 144, 149, 150 and
     * 153, and the unit flags are copied from size parameters.
     */
    int layoutData = -1;   
    int maxWidth;
    int maxHeight;
    int minWidth;
    int minHeight;
    boolean linesInCells;
    boolean linesInPixel;
    boolean sizesInCells;
    boolean sizesInPixel;
	/* GRAPHICAL VALIDATION*/


    /** The gf. */
    protected GuiFactoryImpl gf;
   
    /** The acceptinfo. */
    private int acceptinfo;
    
    /** The protectedwithcolor. */
    private boolean protectedwithcolor;
    
    /** The controlinfo. */
    private int controlinfo;

    /** The no tab. */
    protected boolean noTab;
    
    /** The destroyed. */
    protected boolean destroyed;

    /** The bitmap style. */
    protected boolean bitmapStyle;

    /**
     * The Constructor.
     *
     * @param gf the gf
     */
    public RemoteBaseGUIControl(GuiFactoryImpl gf) {
        this.gf = gf;
    }
    
    /**
     * Instantiates a new remote base gui control.
     *
     * @param gf the gf
     * @param name the name
     */
    public RemoteBaseGUIControl(GuiFactoryImpl gf, String name) {
        this(gf);
		this.name = name;
    }
    
	public String getName() {
		return name;
	}

    /**
	 * Sets the events.
	 * 
	 * 
	 * @param ei  the new events
	 */
	public void setEvents(Events ei) {
	}

	/**
	 * Sets the active accept.
	 * 
	 * 
	 * @param al  the new active accept
	 * @param currChildsActiveAccept  the curr childs active accept
	 */
	public void setActiveAccept(boolean al,ArrayList currChildsActiveAccept) {
		// The field and the active-accept list record the requested value. The widget ends with
		// accept off when the control is protected with color.
		activeAccept = al;
		if (guiComponent != null) {
			// Only input fields are added to the list, and only when accept becomes active.
			if (al && currChildsActiveAccept != null && isInputField()) {
				currChildsActiveAccept.add(this);
			}
			guiComponent.setActiveAccept(al);
			if (protectedwithcolor) {
				al = false;
			}
	            guiComponent.setActiveAccept(al);
		}
	}

	/**
	 * Gets the component.
	 * 
	 * 
	 * @return PicobolWidget the component
	 */
	protected PicobolWidget getComponent() {
		return guiComponent;
	}

	/**
	 * Sets the component.
	 * 
	 * 
	 * @param comp  the component
	 */
	protected void setComponent(PicobolWidget comp) {
		this.guiComponent = comp;
	}

	/**
	 * Sets the parentWindow window.
	 * 
	 * 
	 * @param rbgw  the new parentWindow window
	 */
	public void setParentWindow(RemoteBaseGUIWindow rbgw) {
		int idw =0;
		// A null window or one that is not a display window maps to id 0.
		if (rbgw instanceof RemoteDisplayWindow) {
			idw = ((RemoteDisplayWindow)rbgw).getId();
		} 
		setParentWindow(idw);
	}
	
	/**
	 * Sets the parentWindow window.
	 * 
	 * 
	 * @param windowId  new parentWindow window
	 */
	public void setParentWindow(int windowId) {
		parentWindowId = windowId;
        this.parentWindow = (RemoteBaseGUIWindow) gf.getClient().getId(windowId);
	}

	/**
	 * Gets the parentWindow window id.
	 * 
	 * 
	 * @return parentWindow window id
	 */
	public int getParentWindowId() {
		return parentWindowId;
	}

	/**
	 * Gets the auto.
	 * 
	 * 
	 * @return boolean the auto
	 */
	public boolean getAuto() {
		return auto;
	}
	
    /**
	 * Gets the active accept.
	 * 
	 * 
	 * @return boolean the active accept
	 */
	public boolean getActiveAccept() {
		return activeAccept;
	}
	
    /**
     * Sets the auto.
     *
     * @param flag the new auto
     */
    public void setAuto(boolean flag) {
        auto = flag;
    }

    /**
	 * Gets the no echo.
	 * 
	 * 
	 * @return boolean the no echo
	 */
	public boolean getNoecho() {
		return noEcho;
	}

    /**
	 * Sets the no echo.
	 * 
	 * 
	 * @param flag  the new no echo
	 */
	public void setNoecho(boolean flag) {
		noEcho = flag;
	}
	
    /**
	 * Sets the reverse.
	 * 
	 * 
	 * @param flag  the new reverse
	 */
	public void setReverse(boolean flag) {
		reverse = flag;
	}

    /**
     * Sets the beep.
     *
     * @param flag the new beep
     */
    public void setBeep(boolean flag) {
        beep = flag;
    }

    /**
	 * Gets the tab.
	 * 
	 * 
	 * @return boolean the tab
	 */
	public boolean getTab() {
		return tab;
	}

    /**
	 * Sets the tab.
	 * 
	 * 
	 * @param flag  the new tab
	 */
	public void setTab(boolean flag) {
		tab = flag;
	}

    /**
	 * Gets the prompt.
	 * 
	 * 
	 * @return boolean the prompt
	 */
	public boolean getPrompt() {
		return prompt;
	}

    /**
	 * Sets the prompt.
	 * 
	 * 
	 * @param flag  the new prompt
	 */
	public void setPrompt(boolean flag) {
		prompt = flag;
	}

    /**
	 * Sets the prompt character.
	 * 
	 * 
	 * @param c  the new prompt character
	 */
	public void setPromptChar(char c) {
	}

    /**
	 * Builds the title.
	 * 
	 * 
	 * @param t  the title
	 * @return Return the built title
	 */
	public static String buildTitle(String t) {
        return buildTitle(t,-1,false);
    }

    /**
	 * Builds the title.
	 * 
	 * 
	 * @param t  the title
	 * @param mnemonicIndex  the mnemonic index
	 * @param centered  the centered
	 * @return Return the built title
	 */
	public static String buildTitle(String t,int mnemonicIndex,boolean centered) {
		return buildTitle(t,mnemonicIndex,centered,false);
	}

    /**
	 * Builds the title.
	 * 
	 * 
	 * @param t  the title
	 * @param mnemonicIndex  the mnemonic index
	 * @param centered  the centered
	 * @param right  the right
	 * @return Return the built title
	 */
	public static String buildTitle(String t,int mnemonicIndex,boolean centered,boolean right) {
        // Text that already starts with "<html" in any case is returned untouched, with no
        // escaping and no alignment.
        if(t.toUpperCase().startsWith("<HTML")) return t;
        StringBuffer Return=new StringBuffer();
    	Return.append("<html><body>");
    	if (centered)
    		Return.append("<div align=center>");
		else if (right) {
			Return.append("<div align=right>");
		}
        // Platform line separators become "\n" first, so mnemonicIndex counts characters after
        // this conversion.
        if (!eol.equals("\n")) {
            t=t.replaceAll(eol, "\n");
        }
        char tChars[] = t.toCharArray();
    	for (int i = 0; i < tChars.length; i++) {
            // The character at mnemonicIndex is wrapped in <u>...</u>. -1 underlines nothing.
            if (mnemonicIndex == i) {
                Return.append("<u>");
            }
    		switch(tChars[i]) {
    		case '<':
    			Return.append("&lt;");
    			break;
    		case '>':
    			Return.append("&gt;");
    			break;
    		case '"':
    			Return.append("&quot;");
    			break;
    		case '&':
    			Return.append("&amp;");
    			break;
    		case '\n':
    			Return.append("<br>");
    			break;
    		case ' ':
    			// The first space after a non-space stays a plain space. Leading spaces and
    			// further spaces in a run become &nbsp;, so HTML does not collapse them. Example:
    			// "a  b" gives "a &nbsp;b".
    			if (i != 0 && tChars[i - 1] != ' ')
    				Return.append(' ');
    			else
    				Return.append("&nbsp;");
    			break;
    		default:
    			// Characters above U+00FF are written as decimal numeric entities.
    			if (tChars[i] > '\u00FF') {
    				Return.append("&#" + (int)tChars[i] + ";");
    			} else
    				Return.append(tChars[i]);
    			break;
    		}
            if (mnemonicIndex == i) {
                Return.append("</u>");
            }
    	}
    	if (centered || right)
    		Return.append("</div>");
    	Return.append("</body></html>");
    	return Return.toString();
    }

    /**
	 * Sets the key.
	 * 
	 * 
	 * @param nl  the new key
	 */
	public void setKey(String nl) {
        key = nl;
    }

    /**
	 * Gets the key.
	 * 
	 * 
	 * @return the key
	 */
	public String getKey() {
        return key;
    }

    /**
     * Sets the color background idx.
     *
     * @param idx the new color background idx
     */
    public void setColorBackgroundIdx(int idx) {
        Color c= null; 
        // An index unknown to the palette leaves colors and index unchanged. Any channel above 192
        // also sets style 32768.
        if ((c=gf.getRemotePalette().getDefaultColor(idx)) != null) {
        	this.backgroundIndex=idx;
        	this.background = c;
        	if (c.getRed() > 192 ||
        		c.getGreen() > 192 ||
        		c.getBlue() > 192)
        	    setStyle(32768,true);
        	if (guiComponent != null)
                guiComponent.setBackground(new charva.awt.Color(background.getRed(),background.getGreen(),
                        background.getBlue()));
        }
    }

    /**
	 * Sets the color background.
	 * 
	 * 
	 * @param r  the r
	 * @param g  the g
	 * @param b  the b
	 */
	public void setColorBackground(int r, int g, int b) {
        background=new Color(r, g, b);
		if (guiComponent != null)
			guiComponent.setBackground(new charva.awt.Color(r,g,b));
	}
 
    /**
     * Sets the color foreground idx.
     *
     * @param idx the new color foreground idx
     */
    public void setColorForegroundIdx(int idx) {
        Color c= null; 
        // An index unknown to the palette leaves colors and index unchanged. Any channel above 192
        // also sets style 32768.
        if ((c=gf.getRemotePalette().getDefaultColor(idx)) != null) {
        	this.foregroundIndex=idx;
        	this.foreground = c;
        	if (c.getRed() > 192 ||
        		c.getGreen() > 192 ||
        		c.getBlue() > 192)
        	    setStyle(32768,true);
        	if (guiComponent != null) {
        		guiComponent.setForeground(new charva.awt.Color(foreground.getRed(),foreground.getGreen(),
        		        foreground.getBlue()));
        	}
        }
    }
 
    /**
	 * Sets the color foreground.
	 * 
	 * 
	 * @param r  the r
	 * @param g  the g
	 * @param b  the b
	 */
	public void setColorForeground(int r, int g, int b) {
        foreground=new Color(r, g, b);
		if (guiComponent != null)
			guiComponent.setForeground(new charva.awt.Color(r,g,b));
	}

    /**
	 * Checks if is visible.
	 * 
	 * 
	 * @return boolean the visible
	 */
	public boolean isVisible() {
		// Once a widget exists its state wins over the stored flag.
		if (guiComponent != null) {
			return guiComponent.isVisible();
		} else {
			return visible;
		}
	}

	private void intsetValue(ParamVector Return, String s) {
		String strv = setValue(s);
		if (strv != null) {
			Return.addElement(new ParamElementString(
					(short) 1012, strv));
		}
	}

	/**
	 * Intsets the visible.
	 * 
	 * 
	 * @param b  the b
	 */
	public void intsetVisible(boolean b) {
		visible = b;
		// Terminal displays change visibility at once. Other controls are queued on the parent
		// window, and without a parent only the field changes.
		if (this instanceof RemoteTerminalDisplay) {
			setVisible(visible);
		} else if (getParentBGW() != null) {
			getParentBGW().addVisibleControl(this);
		}
	}

    /**
     * Sets the visible.
     */
    public void setVisible()
    {
        this.setVisible(visible);
    }

    /**
	 * Sets the visible.
	 * 
	 * 
	 * @param v  the new visible
	 */
	public void setVisible(boolean v) {
		visible = v;
		if (guiComponent != null)
			guiComponent.setVisible(visible);
    }

    /**
	 * Sets the enabled.
	 * 
	 * 
	 * @param e  the new enabled
	 */
	public void setEnabled(boolean e) {
		enable = e;
		if (guiComponent != null)
			guiComponent.setEnabled(enable);
    }

    /**
	 * Focus gained.
	 * 
	 * 
	 * @param e  the e
	 */
	public void focusGained(CobolFocusEvent e) {
        if(destroyed) {
            return;
        }
        // parentWindow must be a RemoteDisplayWindow or null, or this cast throws.
        RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
        // Only goto focus events are processed. Control editors and controls without a window
        // ignore focus gains.
        if (!e.isGoto() || isControlEditor  || parentWindow == null) {
			return;
        }
        RemoteBaseGUIControl fown = null;
        if (rdw != null) {
            fown = (RemoteBaseGUIControl) rdw.getPreviousFocusOwner();
        }
        boolean send = true;
        RemoteRecordAccept rra = new RemoteRecordAccept(
        		16,
        		20,
				0);
		// When every condition holds, focus stays local: the previous owner becomes the local
		// focus owner and nothing is sent. A before procedure, a self-acting or protected field,
		// or any accept/control info on either side forces a server event.
		if (rdw != null && fown != null &&
        		activeAccept &&
                !isProtectedField() &&
                !isSelfAct() &&
                fown.controlinfo == 0 &&
                rdw.getAcceptInfo() == 0 &&
				!hasBeforeProcedure()) {
	            send = false;
				if (rdw != null) {
	                rdw.setNewLocalFocusOwner(fown,this);
				}
    		}
    		
    	
        if (send) {
        	if (rra.getAllData() == null) {
            	// An after procedure on the previous owner or a before procedure here sends every
            	// window value. A refresh flag or procedure on the previous owner sends only this
            	// control's value.
            	if ((fown != null && fown.hasAfterProcedure()) || hasBeforeProcedure()) {
            		rra.setAllData(loadAllWindowDataValue());
            	} else if (fown != null && (fown.hasRefresh() ||
            			fown.hasProcedure())) {
                	rra.setAllData(sendValue());
            	}
            }
        	pushEvent(new CobolEventCouple(this, rra));
    	
        }
        // The window cursor is updated whether or not an event was sent.
        if (rdw != null) {
            rdw.setCursorValue(getCursor());
        }
    }

    /**
     * Sets the cursor value.
     *
     * @param dw the new cursor value
     */
    public void setCursorValue(RemoteDisplayWindow dw) {
        // dw must be non-null.
        dw.setCursorValue(getCursor());
    }

    /**
	 * Focus lost.
	 * 
	 * 
	 * @param e  the e
	 */
	public void focusLost(CobolFocusEvent e) {
	}

	/**
	 * Key pressed.
	 * 
	 * 
	 * @param evt  the evt
	 */
	public void keyPressed(charva.awt.event.KeyEvent  evt) {
        int cobFun;
        RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
        if(destroyed || rdw == null) {
            return;
        }
        MyKeyEvent eawt = new MyKeyEvent();
        
        eawt.setKeyChar(evt.getKeyChar());
        eawt.setKeyCode(evt.getKeyCode());
        // Keys are first mapped to a COBOL function code, and the code decides the path below.
        // Codes that are none of hotkey, editing, termination or exception are ignored.
        cobFun = gf.getMyRemoteVirtualKeyboard().mapKey(eawt);
        // repeated key events are ignored
        if ((cobFun & 0x300000) == 3145728) return;
        
        if (VirtualKeyboard.isHotkey(cobFun)) {
            pushEvent(new CobolEventCouple(this, RemoteRecordAccept.getHotkeyEvent(cobFun,auto,
            		gf.getMyRemoteVirtualKeyboard().getHotKey(
            		cobFun,false,false,false))));
        } else if (VirtualKeyboard.isScreenEditing(cobFun) || VirtualKeyboard.isTermination(cobFun)) {
			// requestFocusLostComponent always returns true here, so subclasses can veto leaving
			// the field before an editing or termination key is processed.
			if (requestFocusLostComponent((RemoteBaseGUIControl)null)) {
            	intKeyPressed(cobFun,false,null);
			}
        } else if (VirtualKeyboard.isException(cobFun)) {
        	intKeyPressed(cobFun,false,null);
        }
    }

    /**
	 * Int key pressed.
	 * 
	 * 
	 * @param cobFun  the cob fun
	 * @param auto  the auto
	 * @param hotKeyStr  the hot key str
	 */
	public void intKeyPressed(int cobFun,boolean auto,String hotKeyStr) {
        intKeyPressed(cobFun,auto,hotKeyStr,false);
    }

    /**
	 * Int key pressed.
	 * 
	 * 
	 * @param cobFun  the cob fun
	 * @param auto  the auto
	 * @param hotKeyStr  the hot key str
	 * @param checksimple  the checksimple
	 * @return the checksimple
	 */
	public boolean intKeyPressed(int cobFun,boolean auto,String hotKeyStr,boolean checksimple) {
        return intKeyPressed(null,cobFun,auto,hotKeyStr,checksimple);	
    }

    /**
	 * Int key pressed.
	 * 
	 * 
	 * @param e  the e
	 * @param cobFun  the cob fun
	 * @param auto  the auto
	 * @param hotKeyStr  the hot key str
	 * @param checksimple  the checksimple
	 * @return the checksimple
	 */
	public boolean intKeyPressed(KeyEvent e,int cobFun,boolean auto,String hotKeyStr,boolean checksimple) {
        RemoteBaseGUIControl bgctemp = null;
        boolean next = false;
        boolean prev = false;
        boolean up = false;
        boolean down = false;
        boolean checkExcTerm = false;
        
        RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
        // Without a display window nothing is done, and true reports the key as handled.
        if (rdw == null) return true;
	        // The same repeated-key filter as in keyPressed, so direct callers get it too.
	        if ((cobFun & 0x300000) == 3145728) return true;
	        if (VirtualKeyboard.isScreenEditing(cobFun)) {
				if (isControlEditor) {
					return true;
				}
	            RemoteChangeFocusEvent rcfe = new RemoteChangeFocusEvent(
	            		8, cobFun, auto, 
	            		getCursor());
	            rcfe.setWait(false);
	            int editing = VirtualKeyboard.editing(cobFun);
					// Focus moves locally only when neither this control nor the window carries
					// accept info. Otherwise only exception and termination keys get through, and
					// a pure navigation key is dropped.
					if (controlinfo == 0 && 
						rdw.getAcceptInfo() == 0) {
	                    boolean vtab = true;
	                    boolean wrap = !VirtualKeyboard.isTermination(cobFun) && 
	                    	         !VirtualKeyboard.isException(cobFun); 
	                    switch(editing) {
	                    case 65536:
							// Forwards the key to the first input field only when it is a
							// TerminalAccept and the window allows first/last on screen. In every
							// other case false is returned, so the caller keeps handling the key.
							if (e != null && rdw.getFirstLastOnScreen() &&
								(bgctemp = (RemoteBaseGUIControl)ScreenUtility.stgetFirstInputField(this)) != null &&
								bgctemp.getComponent() != null &&
								bgctemp.getComponent() instanceof TerminalAccept) {
	                            // If the first input field is this control and the key also maps
	                            // to an exception or termination, the check below still runs after
	                            // the forwarding.
	                            if (bgctemp == this && (VirtualKeyboard.exception(cobFun) >= 0 || VirtualKeyboard.termination(cobFun) >= 0)) {
	                                checksimple = true;
	                                checkExcTerm = true;
	                            }
								((TerminalAccept)bgctemp.getComponent()).keyPressed(e,false);
							} else {
								return false;
							}
							break;
	                    case 131072:
							if (e != null && rdw.getFirstLastOnScreen() &&
									(bgctemp = (RemoteBaseGUIControl)ScreenUtility.stgetLastInputField(this)) != null &&
									bgctemp.getComponent() != null &&
									bgctemp.getComponent() instanceof TerminalAccept) {
								((TerminalAccept)bgctemp.getComponent()).keyPressed(e,false);
							} else {
								return false;
							}
	                        break;
	                    case 196608:
	                        next = true;
	                        break;
	                    case 262144:
	                        prev = true;
	                        break;
	                    case 327680:
	                        if (rdw.getUpdownLikePrevnext()) {
	                            prev = true;
	                            vtab = (editing == 262144);
	                        } else {
	                            up = true;
	                        }
	                        break;
	                    case 393216:
	                        if (rdw.getUpdownLikePrevnext()) {
	                            next = true;
	                            vtab = (editing == 196608);
	                        } else {
	                            down = true;
	                        }
	                        break;
	                    }
	                    
	                    if (next) {
	                        bgctemp = (RemoteBaseGUIControl)ScreenUtility.stgetTransferFocusForward(this,true,wrap,vtab,false);
	                    } else
	                    if (prev) {
	                        bgctemp = (RemoteBaseGUIControl)ScreenUtility.stgetTransferFocusBackward(this,true,wrap,vtab,false);
	                    } else
	                    if (up) {
	                        // rbgcX is the pixel column used to pick the field above. For terminal
	                        // emulation it is the low 16 bits of getCursor(), the 1-based column,
	                        // times the char width. Otherwise it is the control's x.
	                        Dimension charDim = getParentBGW().getCharDim();
	                        int rbgcX = 0;
	                        if (isTerminalEmulation()) {
	                        		rbgcX = getCursor() & 0xFFFF;
	                            charDim = rdw.getCharDim();
	                            if (charDim != null) {
	                                rbgcX *= charDim.width;
	                            }
	                        } else {
	                            rbgcX += getX();
	                        }
	                        bgctemp = (RemoteBaseGUIControl)ScreenUtility.getUp(getParentBGW().getCurrChildsActiveAccept(),this,rbgcX,getY());
	                        // Only a terminal-emulation target left of the pixel column gets its
	                        // cursor placed. The offset is clamped to one past the value's end.
	                        // Example: cursor column 12 with char width 8 gives rbgcX 96. Target
	                        // x=40 gives offset 7, and a value of length 5 clamps it to 6. Target
	                        // y=32 with char height 16 gives line 3. The cursor becomes (3 << 16)
	                        // + 6 + 5 = 196619.
	                        if (bgctemp != null && bgctemp.isTerminalEmulation() && charDim != null && charDim.width > 0 && bgctemp.getX() < rbgcX) {
		                        int colcursor = rbgcX - bgctemp.getX();
		                        colcursor /= charDim.width;
		                        String vta = ((RemoteTerminalAccept)bgctemp).getValue();
		                        if (vta != null) {
		                            if (colcursor > vta.length()) colcursor = vta.length()+1;
		                            if (colcursor > 0) {
		                                int val = ((bgctemp.getY()+charDim.height)/charDim.height)<<16;
		                                val += colcursor+(bgctemp.getX()/charDim.width);
		                                ((RemoteTerminalAccept)bgctemp).setCursor(val,true);
		                            }
		                        }
	                        }
	                    } else
	                    if (down) {
	                        // Same computation as the up case, but the field below is searched.
	                        Dimension charDim = getParentBGW().getCharDim();
	                        int rbgcX = 0;
	                        if (isTerminalEmulation()) {
	                        		rbgcX = getCursor() & 0xFFFF;
	                            charDim = rdw.getCharDim();
	                            if (charDim != null) {
	                                rbgcX *= charDim.width;
	                            }
	                        } else {
	                            rbgcX += getX();
	                        }
	                        bgctemp = (RemoteBaseGUIControl)ScreenUtility.getDown(getParentBGW().getCurrChildsActiveAccept(),this,rbgcX,getY());
	                        if (bgctemp != null && bgctemp.isTerminalEmulation() && charDim != null && charDim.width > 0 && bgctemp.getX() < rbgcX) {
		                        int colcursor = rbgcX - bgctemp.getX();
		                        colcursor /= charDim.width;
		                        String vta = ((RemoteTerminalAccept)bgctemp).getValue();
		                        if (vta != null) {
		                            if (colcursor > vta.length()) colcursor = vta.length()+1;
		                            if (colcursor > 0) {
		                                int val = ((bgctemp.getY()+charDim.height)/charDim.height)<<16;
		                                val += colcursor+(bgctemp.getX()/charDim.width);
		                                ((RemoteTerminalAccept)bgctemp).setCursor(val,true);
		                            }
		                        }
	                        }
	                    }
					}
	
					// Focus moves on the client without a server round trip only when a target was
					// found and it has no before procedure. Otherwise a change-focus event goes to
					// the server.
					if (bgctemp != null && !bgctemp.hasBeforeProcedure()) {
	    				bgctemp.requestFocus(objId);
						if (rdw != null) {
	                        rdw.setNewLocalFocusOwner(this,bgctemp);
						}
	
	                } else {
	                    // The payload is chosen by procedures. It is every window value when this
	                    // control has an after procedure or the target has a before procedure. It
	                    // is only this control's value when it has a refresh flag or procedure, or
	                    // when no target was found. Otherwise it stays empty.
	                    if (hasAfterProcedure() || 
	                    		(bgctemp != null && bgctemp.hasBeforeProcedure())) {
	                        rcfe.setAllData(loadAllWindowDataValue());
	                    } else if (hasRefresh() || hasProcedure() || bgctemp == null) {
	                    	rcfe.setAllData(sendValue());
	                    }
	                    // The old focus values for this server id are dropped before the event is
	                    // queued.
	                    rdw.removeFocusInOldValues(getServerId());
	                    pushEvent(new CobolEventCouple(this, rcfe));
	                }

	                    // After the key was forwarded to the first or last field, the method
	                    // returns here unless the exception/termination check was requested.
	                    if(!checkExcTerm && bgctemp != null && (editing == 65536 ||
							editing == 131072)) {
						return true;
					}
	                
	            } else {
	                checkExcTerm = true;
	            }
	            if (checkExcTerm) {
	                // With checksimple, any key that maps to an exception code is sent. Without
	                // it, only keys classified as exceptions are sent. Termination keys follow the
	                // same rule below.
	                if ((checksimple && VirtualKeyboard.exception(cobFun) >= 0) || VirtualKeyboard.isException(cobFun)) {
                RemoteRecordAccept rra = new RemoteRecordAccept(4,
                		VirtualKeyboard.exception(cobFun),
                        0,(short)0,getCursor(),true,true,false);
                rra.setWait(false);
                pushEvent(new CobolEventCouple(this, rra));
                    } else if ((checksimple && VirtualKeyboard.termination(cobFun) >= 0) || VirtualKeyboard.isTermination(cobFun)) {
                           if (parentWindow != null) {
	                        pushEvent(new CobolEventCouple(this, new RemoteChangeFocusEvent(9,
	                                        -1, VirtualKeyboard.termination(cobFun), (short)0, 0, false, false,getCursor())));
	                       }
	            }
	        }
        return true;
    }

    /**
	 * Key released.
	 * 
	 * 
	 * @param evt  the evt
	 */
	public void keyReleased(charva.awt.event.KeyEvent  evt) {
    }

    /**
	 * Key typed.
	 * 
	 * 
	 * @param evt  the evt
	 */
	public void keyTyped(charva.awt.event.KeyEvent  evt) {
        RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
        if(destroyed || rdw == null) {
            return;
        }
    	// Typed keys go through the same mapping as pressed keys.
    	keyPressed(evt);
	}
    
    /**
     * Sets the size.
     *
     * @param w the w
     * @param h the h
     */
    public void setSize(int w, int h) {
    	setSize(w, h, true);
    }
    
    /**
	 * Sets the size.
	 * 
	 * 
	 * @param w  the w
	 * @param h  the h
	 * @param setOnComp  the set on comp
	 */
	public void setSize(int w, int h, boolean setOnComp) {
        width = w;
        height = h;
        // Only a positive width counts as a set size.
        isSizeSet = (width > 0);
    	if (guiComponent != null && setOnComp) {
	        // The layout manager is updated before the bounds are applied to the widget.
	        updateLayoutManager();
	        guiComponent.setBounds(x, y, w, h);
    	}
    }

    /**
     * Update layout manager.
     */
    protected void updateLayoutManager() {
    }
    
	/**
	 * Center toolbar location.
	 * 
	 * 
	 * @param toolHeight the tool height
	 * @return the int
	 */
	public int centerToolbarLocation(int toolHeight) {
		// Integer division, for example tool height 25 and height 15 give (25 - 1 - 15) / 2 = 4.
		return (toolHeight - 1 - this.height) / 2;
	}
	

    /**
     * Sets the cursor location y.
     *
     * @param yy the new cursor location y
     */
    public void setCursorLocationY(float yy) {
		ycursor = yy;
	}

    /**
     * Sets the cursor location x.
     *
     * @param xx the new cursor location x
     */
    public void setCursorLocationX(float xx)
    {
    	xcursor = xx;
    }

    /**
     * Sets the location.
     *
     * @param xx the xx
     * @param yy the yy
     */
    public void setLocation(int xx, int yy) {
        setLocation(xx, yy, true);
    }

    /**
	 * Sets the location.
	 * 
	 * 
	 * @param xx  the xx
	 * @param yy  the yy
	 * @param setOnComp  the set on comp
	 */
	public void setLocation(int xx, int yy, boolean setOnComp) {
		x = xx;
		y = yy;
		if (this.parentToolbar != null) {
		}
    	if (guiComponent != null && setOnComp) {
			updateLayoutManager();
			guiComponent.setLocation(x, y);
    	}
    }
	
    /**
	 * Sets the font.
	 * 
	 * 
	 * @param name  the name
	 * @param style  the style
	 * @param size  the size
	 * @return the font
	 */
	public int setFont(String name, int style, int size) {
		return fontId;
	 }
	    
	/**
	 * Sets the font.
	 * 
	 * 
	 * @param fi  the new font
	 */
	public void setFont(int fi) {
	}
	
	/**
	 * Gets the font.
	 * 
	 * 
	 * @return the font
	 */
	public int getFont() {
		return fontId;
	}

	 /**
	 * Checks if is enabled.
	 * 
	 * 
	 * @return true, if is enabled
	 */
	public boolean isEnabled() {
		// Once a widget exists its state wins over the stored flag.
		if (guiComponent != null) {
			return guiComponent.isEnabled();
		} else {
			return enable;
		}
	 }
	 	 
	    /**
		 * Gets the beep.
		 * 
		 * 
		 * @return the beep
		 */
		public boolean getBeep() {
	        return beep;
	    }
	    
	    /**
		 * Gets the reverse.
		 * 
		 * 
		 * @return the reverse
		 */
		public boolean getReverse() {
			return this.reverse;
	    }
		    
	    /**
		 * Called after the component has been given the focus.
		 *
		 * @param restore  the restore
		 */
		protected abstract void intFocusGained(boolean restore);

    protected boolean requestFocusLostComponent(RemoteBaseGUIWindow opposite) {
        return true;
        }
    
    protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite) {
        return true;
    }

    /**
	 * Request focus.
	 * 
	 * 
	 * @param lastFocusOwnerId  the last focus owner id
	 */
	public void requestFocus(int lastFocusOwnerId) {
		requestFocus(lastFocusOwnerId,false);
	}
	
    /**
	 * Request focus.
	 * 
	 * 
	 * @param lastFocusOwnerId  the last focus owner id
	 * @param restore  the restore
	 */
	public void requestFocus(int lastFocusOwnerId,boolean restore) {
       // parentWindow must be a RemoteDisplayWindow and, once a widget exists, non-null. It is
       // dereferenced before the null test below.
       RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
       if (guiComponent != null)
       {
           CobolFocusable fown = rdw.getFocusOwner();
           // The window owner and cursor are updated before the widget gets focus, so listeners
           // see the new owner.
           rdw.setFocusOwner(this);
           rdw.setCursorValue(getCursor());
           guiComponent.requestFocus();
           // Gained and lost events fire only when the owner actually changes and this is not a
           // restore. Gained goes to this control first, then lost to the previous owner.
           if (rdw != null && 
       	 	 	fown != this &&
       	 	 	!restore) {
        	processCobolFocusEvent(new CobolFocusEvent(this, null, 0,false));
       	 	 	if (fown != null) {
       	 	 		fown.processCobolFocusEvent(new CobolFocusEvent(fown, this, 1,false));
       	 	 	}
           }
           // Subclass focus handling runs on every request, restore or not.
           intFocusGained(restore);
       }
   }

    /**
     * Gets the color background idx.
     *
     * @return the color background idx
     */
    public int getColorBackgroundIdx()
    {
        return backgroundIndex;
    }
        
    /**
	 * Gets the color background.
	 * 
	 * 
	 * @return the color background
	 */
	public Color getColorBackground() {
        return background;
    }
 
    /**
     * Gets the color foreground idx.
     *
     * @return the color foreground idx
     */
    public int getColorForegroundIdx()
    {
        return foregroundIndex;
    }
        
    /**
	 * Gets the color foreground.
	 * 
	 * 
	 * @return the color foreground
	 */
	public Color getColorForeground() {
        return foreground;
    }
        
    /**
	 * Gets the bounds.
	 * 
	 * 
	 * @return the bounds
	 */
	public Rectangle getBounds() {
		charva.awt.Rectangle r = null;
		if (guiComponent != null) {
			r = guiComponent.getBounds();
			return new Rectangle(r.getLeft(), r.getTop(), r.getRight() - r.getLeft() + 1, r.getBottom() - r.getTop() + 1);
		} else {
		return new Rectangle(this.x, this.y, this.width, this.height);
		}
	}
    
    /**
	 * Gets the real bounds.
	 * 
	 * 
	 * @return the real bounds
	 */
	public Rectangle getRealBounds() {
        return getBounds();
    }

    /**
	 * Sets the focusable.
	 * 
	 * 
	 * @param b  the new focusable
	 */
	public void setFocusable(boolean b) {
	}

	public void dispatchFocusLostEvent() {
	}

	/**
	 * Display prop.
	 */
	public abstract void displayProp();

	/**
	 * Gets the gui control height.
	 * 
	 * 
	 * @return the gui control height
	 */
	public abstract int getGUIControlHeight(float lines) ;

	/**
	 * Gets the gui control width.
	 * 
	 * 
	 * @return the gui control width
	 */
	public abstract int getGUIControlWidth(float columns) ;

	/**
	 * Gets the default width.
	 * 
	 * 
	 * @return the default width
	 */
	public abstract float getDefaultWidth() ;

	/**
	 * Gets the default height.
	 * 
	 * 
	 * @return the default height
	 */
	public abstract float getDefaultHeight() ;

    /**
	 * Gets the title.
	 * 
	 * 
	 * @return the title
	 */
	public abstract String getTitle() ;

    /**
	 * Gets the value.
	 * 
	 * 
	 * @return the value
	 */
	public abstract String getValue() ;

	/**
	 * Gets the cursor.
	 * 
	 * 
	 * @return the cursor
	 */
	public int getCursor() {
		// Packs the position as (line + 1) in the high 16 bits and (column + 1) in the low 16
		// bits, so both are 1-based. A fractional cursor offset inside a cell moves to the next
		// cell. Example: y=40 and cell height 20 give line 2. x=30 and cell width 10 give column
		// 3. With ycursor=5 the line becomes 3, so the result is (4 << 16) | 4 = 262148. Without a
		// parent window the result is 0.
		int ln = -1;
		int cl = -1;
		int Return = 0;
		if (getParentBGW() != null) {
			ln = getLine();
			cl = getColumn();
			if (ycursor % getParentBGW().getCellHeight() > 0)
				ln++;
			if (xcursor % getParentBGW().getCellWidth() > 0)
				cl++;
			Return = (ln + 1) << 16 | (cl + 1);
		}
		return Return;
	}

    /**
	 * Gets the prop.
	 * 
	 * 
	 * @param key  the key
	 * @return the prop
	 */
	public String getProp(int key) {
    	// Key 120 returns the tooltip, key 136 the layout data as text, and every other key "0".
    	if (key == 120)
    		return tooltipText;
	 			if (key == 136)
	 				return layoutData + "";
	 	return "0";
    }

	/**
	 * Initialize.
	 */
	public abstract void initialize() ;
    
    /**
	 * Int initialize.
	 */
	protected void intInitialize() {
		if (guiComponent == null) {
			return;
		}
		// The widget starts hidden and gets the state stored before it existed. An explicit color
		// wins over a palette index.
		guiComponent.setVisible(false);
		guiComponent.setActiveAccept(activeAccept);
		if (background != null) {
			guiComponent.setBackground(new charva.awt.Color(background.getRed(),background.getGreen(),background.getBlue()));
		} else if (backgroundIndex >= 0) {
			Color jac = gf.getRemotePalette().getDefaultColor(backgroundIndex);
			guiComponent.setBackground(new charva.awt.Color(jac.getRed(),jac.getGreen(),jac.getBlue()));
		}
		if (foreground != null) {		
			guiComponent.setForeground(new charva.awt.Color(foreground.getRed(),foreground.getGreen(),foreground.getBlue()));
		} else if (foregroundIndex >= 0) {
			Color jac = gf.getRemotePalette().getDefaultColor(foregroundIndex);
			guiComponent.setForeground(new charva.awt.Color(jac.getRed(),jac.getGreen(),jac.getBlue()));
		}
		guiComponent.setEnabled(enable);
		guiComponent.setBounds(x, y, width, height);
		
		// Registers the control as its own focus listener, so focus events reach focusGained.
		addCobolFocusListener(this);
	}

    /**
     * Load dimension0.
     *
     * @return the dimension peer
     */
    public java.awt.Dimension loadDimension0() {
        return null;
    }
	 
	/**
	 * Checks if is initialized.
	 * 
	 * 
	 * @return true, if is initialized
	 */
	public boolean isInitialized() {
		return guiComponent != null;
	 }

	/**
	 * Checks if is self act.
	 * 
	 * 
	 * @return true, if is self act
	 */
	public abstract boolean isSelfAct() ;
     
	/**
	 * Sets the border.
	 * 
	 * 
	 * @param border  the new border
	 */
	public abstract void setBorder(boolean border) ;

	/**
	 * Remote clone.
	 * 
	 * 
	 * @param evs  the evs
	 * @return the int
	 */
	public int remoteClone(Events evs) {
		return 0;
	}
	
    /**
	 * Remote clone.
	 * 
	 * 
	 * @return the int
	 */
	public int remoteClone() {
    	RemoteBaseGUIControl clone = null;
		try {
			// Object.clone is shallow, so the copy shares fieldserase and bgcbounds with this
			// control; it gets its own listener set. The widget is cleared, so the copy needs initialize()
			// before use.
			clone = (RemoteBaseGUIControl) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		clone.setComponent(null);
		clone.cobolFocusListeners = new HashSet();
		return gf.getClient().setId(clone);
	}

	/**
	 * Sets the prop.
	 * 
	 * 
	 * @param key  the key
	 * @param value  the value
	 * @param length  the length
	 * @return the string
	 */
	public String setProp(Integer key, byte[] value, int length) {
		return "0";
	 }
    
	/**
	 * Sets the prop.
	 * 
	 * 
	 * @param key  the key
	 * @param values  the values
	 * @return the string
	 */
	public String setProp(int key, int values[]) {
		return "0";
    }

    /**
	 * Sets the action.
	 * 
	 * 
	 * @param actionValue  the new action
	 */
	protected void setAction(int actionValue) {
	}

    /**
	 * Sets the prop.
	 * 
	 * 
	 * @param key  the key
	 * @param value  the value
	 * @param len  the len
	 * @return the string
	 */
	public String setProp(Integer key, String value, int len) {	
        String Return="0";
		int intValue = -1;
        boolean error = false;
        try {
            // The value is parsed as a float and truncated, so "12.7" gives 12. A non-numeric
            // value leaves -1, and only key 1 checks for that. A null value throws
            // NullPointerException, which is not caught.
            intValue = (int)Float.parseFloat(value);
        } catch (NumberFormatException e) {
            error = true;
        }
        switch(key.intValue()) {
            case 1:
                if (!error) {
                    setAction(intValue);
                    Return = "1";
                }
                break;
            case 120:
            	Return = "1";
        		break;
        	case 136:
        		this.setLayoutData(intValue);
        		Return = "1";
	 			break;
			case 144:
				this.setMaxHeight(intValue);
				Return = "1";
				break;
			case 149:
				this.setMaxWidth(intValue);
				Return = "1";
				break;
			case 150:
				this.setMinHeight(intValue);
				Return = "1";
				break;
			case 153:
				this.setMinWidth(intValue);
				Return = "1";
				break;
	 		default:
	 			break;
        }
		// "1" means the key was handled here and "0" means it was not.
		return Return;
	}

	/**
	 * Sets the prop.
	 * 
	 * 
	 * @param key  the key
	 * @param value  the value
	 * @return the string
	 */
	public String setProp(Integer key, String value[]) {
		return "0";
	 }

	/**
	 * Sets the image.
	 * 
	 * 
	 * @param xpos  the xpos
	 * @param ypos  the ypos
	 * @param imageId  the image id
	 * @param strip  the strip
	 */
	public abstract void setImage(int xpos, int ypos, int imageId,int strip);

	/**
	 * Sets the element at.
	 * 
	 * 
	 * @param ret  the new element at
	 */
	public abstract void setElementAt(int ret[]) ;
	/**
	 * Sets the element at.
	 * 
	 * 
	 * @param idx  the new element at
	 */
	public void setElementAt(int idx) {
	}

    /**
	 * Sets the title.
	 * 
	 * 
	 * @param t  the title
	 */
	public abstract void setTitle(String t) ;

    /**
	 * Sets the value.
	 * 
	 * 
	 * @param v  the v
	 * @return the string
	 */
	public abstract String setValue(String v) ;

	/**
	 * Sets the edit pict.
	 * 
	 * 
	 * @param pic the pic
	 * @param decPointComma the dec point comma
	 */
	protected void setEditPict(String pic, boolean decPointComma) {
		
	}
	
    /**
	 * Sets the rows cols.
	 * 
	 * 
	 * @param lines  the lines
	 * @param cols  the cols
	 */
	public abstract void setRowsCols(float lines, float cols) ;

    /**
	 * Sets the rows.
	 * 
	 * 
	 * @param r  the rows
	 */
	public abstract void setRows(float r) ;

    /**
	 * Sets the cols.
	 * 
	 * 
	 * @param c  the cols
	 */
	public abstract void setCols(float c) ;

    /**
	 * Refresh value.
	 * 
	 * 
	 * @param v  the v
	 * @return the string
	 */
	public String refreshValue(String v) {
		return setValue( v);
	}

	/**
	 * Destroy.
	 */
	public void destroy() {
        // destroyed is set first so key and focus handlers return early. The mnemonic is removed
        // while the parent window is still known.
        destroyed = true;
        guiComponent = null;
	    if (this.parentWindow != null && parentWindow instanceof RemoteDisplayWindow) {
	        ((RemoteDisplayWindow) parentWindow).removeMnemonic(this);
	    }
		this.setParentWindow(-1);
        removeCobolFocusListener(this);
	}
	
	/**
	 * Push event.
	 * 
	 * 
	 * @param cc  the cc
	 */
	protected void pushEvent(CobolEventCouple cc) {
        // The event is dropped when there is no window or main window.
        if (parentWindow != null) {
            BorderedFrame mw = ((RemoteDisplayWindow)parentWindow).getMainWindow();
            if (mw != null) {
                mw.push(cc);
            }
        }
    }

	public Events getEvents() {
		return null;
	}
	
	public Color getForeground() {
		return foreground;
	}
	
	public Color getBackground() {
		return background;
	}

    /**
     * Gets the charva background.
     *
     * @return the charva background, null when the control has no colour
     */
    public charva.awt.Color getCharvaBackground() {
	    return background == null ? null : new charva.awt.Color(background.getRed(),background.getGreen(),
	            background.getBlue());
    }

	/**
	 * Sets the control editor.
	 * 
	 * 
	 * @param controlId  the control id
	 */
	public void setControlEditor(int controlId) {
	}

	public void destroyControlEditor(int controlId) {
		RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl) gf.getClient().getId(controlId);
		if (rbgc != null) {
			rbgc.destroy();
		}
        // The id is removed from the client even when no control was found under it.
        gf.getClient().delId(controlId);
	}

	/**
	 * Adds the cobol focus listener.
	 * 
	 * 
	 * @param l  the l
	 */
	public void addCobolFocusListener(CobolFocusListener l) {
		cobolFocusListeners.add(l);
    }

	/**
	 * Removes the cobol focus listener.
	 * 
	 * 
	 * @param l  the l
	 */
	public void removeCobolFocusListener(CobolFocusListener l) {
		cobolFocusListeners.remove(l);
    }

	/**
	 * Process cobol focus event.
	 * 
	 * 
	 * @param cfe  the cfe
	 */
	public void processCobolFocusEvent(CobolFocusEvent cfe) {
        switch(cfe.getID()) {
        // ID 0 notifies focusGained and 1 notifies focusLost. Other ids are ignored. HashSet gives
        // no listener order and holds each listener once.
        case 0:
			for(Iterator e=cobolFocusListeners.iterator();e.hasNext();)
				((CobolFocusListener)e.next()).focusGained(cfe);
			break;
        case 1:
			for(Iterator e=cobolFocusListeners.iterator();e.hasNext();)
				((CobolFocusListener)e.next()).focusLost(cfe);
            break;
        }
    }

	/**
	 * Gets the container.
	 * 
	 * 
	 * @return the container
	 */
	RemoteBaseGUIWindow getContainer() {
		return parentWindow;
	}

    /**
     * floor, not rounding: 10.9 gives 10 and -0.5 gives -1.
     */
    private static int roundToPix(double x) {
        return (int)Math.floor(x);
    }
    
	/**
	 * Gets the parentWindow BGW.
	 * 
	 * 
	 * @return the parentWindow BGW
	 */
	public RemoteBaseGUIWindow getParentBGW() {
		return parentWindow;
	}
	
	/**
	 * ParamgetDefaultWidth.
	 * 
	 * 
	 * @param ps  the ps
	 * @param origWidth  the orig width
	 * @return the float
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		// A non-zero current width is reused as the default and marks ps as pixel units. That
		// changes how the later evaluation treats the value.
		if (origWidth > 0) {
			ps.sizesInPixel = true;
			return origWidth;
		} else {
			return getDefaultWidth();
		}
	}

	/**
	 * Paramgetdefaultheight.
	 * 
	 * 
	 * @param ps  the ps
	 * @param origHeight  the orig height
	 * @return the float
	 */
	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		if (origHeight > 0) {
			ps.linesInPixel = true;
			return origHeight;
		} else {
			return getDefaultHeight();
		}
	}

	/**
	 * Paramvaluatewidthdimension.
	 * 
	 * 
	 * @param ps  the ps
	 * @param width  the width
	 * @return the float
	 */
	private float paramvaluateWidthDimension(ParamElementSize ps, float width) {
		int Return = 0;
		// Sizes in cells become pixels by floor(width * cell width), for example 10.5 * 8 = 84.
		// Default units without bitmap style go to the subclass's getGUIControlWidth. Pixel sizes
		// are truncated. Bitmap style in default units adds 8 pixels.
		if (!ps.sizesInPixel && 
			(!bitmapStyle || ps.sizesInCells)) {
			if (ps.sizesInCells) {
				if (getParentBGW() != null) {
					Return = roundToPix(width * getParentBGW().getCellWidth());
				}
			} else {
				Return = getGUIControlWidth(width);
			}
		} else if (ps.sizesInPixel) {
			Return = (int) width;
		} else {
			Return = (int) width + 8;
		}
		return Return;
	}

	/**
	 * Paramvaluateheightdimension.
	 * 
	 * 
	 * @param ps  the ps
	 * @param height  the height
	 * @return the float
	 */
	private float paramvaluateHeightDimension(ParamElementSize ps, float height) {
		int Return = 0;
		// Same rules as the width, except that bitmap style in default units adds 7 pixels.
		if (!ps.linesInPixel && 
			(!bitmapStyle || ps.linesInCells)) {
			if (ps.linesInCells) {
				if (getParentBGW() != null) {
					Return = roundToPix(height * getParentBGW().getCellHeight());
				}
			} else {
				Return = getGUIControlHeight(height);
			}
		} else if (ps.linesInPixel) {
			Return = (int) height;
		} else {
			Return = (int) height + 7;
		}
		return Return;
	}
	
	/**
	 * ParamupdateSize.
	 * 
	 * 
	 * @param ps  the ps
	 */
	protected void parammodifySize(ParamElementSize ps) {
		float height = ps.lines;
		float width = ps.sizes;
		// The raw lines and sizes reach setRowsCols before any zero is replaced by a default.
		this.setRowsCols(height,width);
		Dimension dim = null;
		Rectangle bounds = getBounds();
		if (height == 0) {
			height = paramgetDefaultHeight(ps,bounds.height);
		}
		if (width == 0) {
			width = paramgetDefaultWidth(ps,bounds.width);
		}
		dim = new Dimension();
		dim.height = (int) paramvaluateHeightDimension(ps, height);
		dim.width = (int) paramvaluateWidthDimension(ps, width);
		// setSize runs only when the computed pixels differ from the current bounds.
		if(dim.width != bounds.width ||
				dim.height != bounds.height) {
			this.setSize(dim.width, dim.height,true);
		}
	}
	
	/**
	 * Paramupdatesizes.
	 * 
	 * 
	 * @param ps  the ps
	 * @return the float
	 */
	protected float parammodifySizes(ParamElementSize ps) {
		float width = ps.sizes;
		// setCols is told only when the size is in default units.
		if (!(ps.sizesInCells || ps.sizesInPixel)) {
			this.setCols(width);
		}
		Dimension dim = null;
		Rectangle bounds = getBounds();
		if(width == 0) {
			width = paramgetDefaultWidth(ps,bounds.width);
		}
		dim = new Dimension();
		dim.width = (int) paramvaluateWidthDimension(ps, width);
		if(dim.width != bounds.width) {
			this.setSize(dim.width, bounds.height,true);
		}
		return width;
	}
	/**
	 * Paramupdatelines.
	 * 
	 * 
	 * @param ps  the ps
	 * @return the float
	 */
	protected float parammodifyLines(ParamElementSize ps) {
		float height = ps.lines;
		// setRows is told only when the lines are in default units.
		if (!(ps.linesInCells || ps.linesInPixel)) {
			this.setRows(height);
		}
		Rectangle bounds = getBounds();
		if (height == 0) {
			height = paramgetDefaultHeight(ps,bounds.height);
		}
		Dimension dim = null;
		dim = new Dimension();
		dim.height = (int) paramvaluateHeightDimension(ps, height);
		if(dim.height != bounds.height) {
			this.setSize(bounds.width, dim.height,true);
		}
		return height;
	}

	/**
	 * Paramdisplaysetsize.
	 * 
	 * 
	 * @param ps  the ps
	 * @return the rectangle
	 */
	protected Rectangle paramdisplaysetSize(ParamElementSize ps) {
		Rectangle Return = null;
		float width = 0;
		float height = 0;
		float siztmp = ps.sizes;
		float lintmp = ps.lines;
		width = ps.getsizes;
		height = ps.getlines;
		// Rows/cols are pushed to the subclass only for dimensions given in default units. Others
		// are passed as -1, and the call is skipped when both are -1.
		if (ps.change || siztmp != width || lintmp != height) {
			float r = ((float) -1);
			float c = ((float) -1);
			if (!(ps.linesInCells || ps.linesInPixel)) {
				r = height;
			}
			if (!(ps.sizesInCells || ps.sizesInPixel)) {
				c = width;
			}
				if (r >= 0 || c >= 0) {
					this.setRowsCols(r, c);
				}
		}
		Rectangle bounds = getBounds();
		// A zero size is replaced by the default and written back into ps, so the caller sees the
		// value actually used.
		if (height == 0) {
			height = paramgetDefaultHeight(ps, bounds.height);
			ps.lines = height;
		}
		if (width == 0) {
			width = paramgetDefaultWidth(ps, bounds.width);
			ps.sizes = width;
		}
		this.currentSizes = width;
		this.currentLines = height;
		Dimension dim = null;
			dim = new Dimension();
			dim.height = (int) paramvaluateHeightDimension(ps, height);
			dim.width = (int) paramvaluateWidthDimension(ps, width);
		if(dim.width != bounds.width ||
				dim.height != bounds.height) {
				// The widget is resized only when the parent window has no layout manager.
				// Otherwise only the stored width and height change.
				this.setSize(dim.width, dim.height, 
						(parentWindow == null || parentWindow.getLayout() == null));
			// Bounds are returned only when the size changed and the location's bounds are absent
			// or still -1 by -1. Otherwise the result is null.
			if (bgcbounds != null) {
				boundsWIDTHHEIGHT = (bgcbounds.width == -1 &&
						bgcbounds.height == -1);
			} else {
				boundsWIDTHHEIGHT = true;
			}
			if (boundsWIDTHHEIGHT) {
				Return = getBounds();
			}
		}
		return Return;
	}

    /**
	 * Load ret.
	 * 
	 * 
	 * @param retval  the retval
	 * @return the int
	 */
	private int loadRet(String retval) {
		int Return = 1;
		if (retval != null) {
			try {
				// A null or non-integer result counts as 1. For example "0" gives 0 and "abc"
				// gives 1.
				Return = Integer.parseInt(retval);
			} catch (NumberFormatException e) {
			}
		}
		return Return;
	}

	/**
	 * Sets the style.
	 * 
	 * 
	 * @param s  the s
	 * @param setunset  the setunset
	 */
	public void setStyle(int s, boolean setunset) {
	}

	/**
	 * Setunset style int.
	 * 
	 * 
	 * @param styleval  the styleval
	 * @param setunset  the setunset
	 */
	private void setunsetStyleInt(int styleval, boolean setunset) {
			setStyle(styleval, setunset);
        	// Besides setStyle, bit 0x20000000 drives temporary and bit 0x10000000 drives noTab.
        	// Unsetting the style clears them.
        	if ((styleval & 0x20000000) ==
                	0x20000000)
			temporary = setunset;
    	if ((styleval & 0x10000000) ==
                	0x10000000)
			noTab = setunset;
	}
	
	/**
	 * Load param dis play.
	 * 
	 * 
	 * @param Return  the return
	 * @param resultW  the result w
	 * @param peD  the pe d
	 * @param destroyvectW  the destroyvect w
	 */
	private void loadParamDISPLAY(ParamVector Return, ParamVector resultW, ParamElementDISPLAY peD,
			Vector destroyvectW) {
			// Elements are applied in this fixed order. initialize comes after colors, enabled
			// state and bounds are stored, so intInitialize copies them onto the new widget.
			// Visibility comes last, after the add.
			if (peD.isStyleSet()) {
				setunsetStyleInt(peD.styleset, true);
			}
			if (peD.isStyleUnSet()) {
				setunsetStyleInt(peD.styleunset, false);
			}
			if (peD.isParentControlSet()) {
				RemoteBaseGUIControl prt = null;
				// An unknown parent id clears parentControl instead of keeping the old one.
				if ((prt = getParentBGW().getBGC(peD.parentcontrol)) != null) {
					prt.addChildGraphics(peD.idxpc, this);
				} else {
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
				this.loadParams(Return, resultW, peD.size, destroyvectW);
			}
			if (peD.isLocationSet()) {
				this.loadParams(Return, resultW, peD.location, destroyvectW);
			}
			if (peD.isBorderSet()) {
				this.setBorder(peD.getBorder());
			}
			if (peD.isEnabledSet()) {
				this.setEnabled(peD.getEnabled());
			}
			if (peD.isInitializedSet()) {
                this.initialize();
			}
			if (peD.isAddSet()) {
				this.addControl(srvid, resultW);
			}
			if (peD.isVisibleSet()) {
				intsetVisible(peD.getVisible());
			}
		}

    /**
     * Adds the control.
     *
     * @param srvid the srvid
     * @param resultW the result w
     */
    public void addControl(int srvid, ParamVector resultW) {
        getParentBGW().addControl(srvid, resultW);
    }
    
    /**
	 * Load params.
	 * 
	 * 
	 * @param Return  the return
	 * @param resultW  the result w
	 * @param pe  the pe
	 * @param destroyvectW  the destroyvect w
	 */
	public void loadParams(ParamVector Return,ParamVector resultW, ParamVElement pe, Vector destroyvectW) {
		String retVal = null;
		ParamElementFloat pef = null;
		ParamElementSize ps = null;
		short idxprop = 0;
		switch (pe.getType()) {
		case 1009:
			setColorBackgroundIdx(((ParamElementInt) pe).getValueInt());
			break;
		case 1007:
			setBorder(((ParamElementBoolean) pe).getValueBoolean());
			break;
		case 1006:
			setFont(((ParamElementInt) pe).getValueInt());
			break;
		case 1008:
			setColorForegroundIdx(((ParamElementInt) pe).getValueInt());
			break;
		case 1014:
            initialize();
			break;
		case 1010:
			this.setTitle(((ParamElementIntString) pe).getValueString());
			this.getParentBGW().loadDimension0(this);
			break;
		case 1015:
			ps = (ParamElementSize) pe;
			this.linesInCells = ps.linesInCells;
			this.linesInPixel = ps.linesInPixel;
			this.sizesInCells = ps.sizesInCells;
			this.sizesInPixel = ps.sizesInPixel;
			this.ccilen = ps.ccIlen;
			Rectangle newbounds = paramdisplaysetSize(ps);
			if (ps.title != null)
				this.setTitle(ps.title);
			// Size results are copied only after a location has created bgcbounds.
			if (bgcbounds != null && newbounds != null) {
				bgcbounds.x = newbounds.x;
				bgcbounds.y = newbounds.y;
				bgcbounds.width = newbounds.width;
				bgcbounds.height = newbounds.height;
				if (bgcbounds.width > 0 ) {
					setWidthDimensionInCell(bgcbounds.width);
				}
			}
			break;
		case 1016:
			ParamElementLocation pl = (ParamElementLocation) pe;
			ParamLocationRet plr = new ParamLocationRet();
			getParentBGW().paramdisplaysetLocation(pl,plr,this,Return);
			addwidthcontrol = plr.addWidthControl;
			atcolumninpixel = pl.atColumnInPixel;
			// Line and column positions update only when changed, given as CV, or when the
			// requested value is -1.
			if (pl.changeAtLine || pl.atLineCV ||
					pl.getAtLine == -1) {
				linePosition = plr.linePosition;
			}
			if (pl.changeAtColumn || pl.atColumnCV ||
					pl.getAtColumn == -1) {
				columnPosition = plr.columnPosition;
			}
			if (bgcbounds == null) {
				bgcbounds = new Rectangle();
			}
			if (pl.changeAtColumn) {
				bgcbounds.x = plr.boundsX;
			}
			if (pl.changeAtLine) {
				bgcbounds.y = plr.boundsY;
			}
				// Width and height are always refreshed from the location result. The cell width
				// is recorded only the first time.
				bgcbounds.width = plr.boundsWIDTH;
				bgcbounds.height = plr.boundsHEIGHT;
				setWidthDimensionInCell(bgcbounds.width);
			// The erase request stored by a 2036 element is applied only here, so it must precede
			// the location in the parameter vector. It is consumed once: the erased ids are queued
			// for destruction and reported in both result vectors.
			if (flgerase > 0) {
				Rectangle rect = getRealBounds();
				int [] senderase = parentWindow.componentsetErase(flgerase, rect.x /  parentWindow.getCellWidth(),
																  rect.y / parentWindow.getCellHeight(), getCharvaBackground(), fieldserase);
				if (senderase != null && senderase.length > 0) {
					for (int i=0; i<senderase.length;i++) {
						destroyvectW.add(new Integer(senderase[i]));						
					}
					Return.add(new ParamElementIntArrayInt(
							(short) 2036, flgerase, senderase));
					if (resultW != null) {
						resultW.add(new ParamElementIntArrayInt(
								(short) 2036, flgerase, senderase));
					}
				}
				flgerase = 0;
				fieldserase = null;
			} else 
			if (flgScroll != 0) {
				Rectangle rect = getRealBounds();
				parentWindow.componentsetScroll(flgScroll, rect.x /  parentWindow.getCellWidth(),
						  rect.y / parentWindow.getCellHeight());
			}
			// The dimension is reloaded only for controls that are child graphics of the parent
			// window and already have a widget.
			if (addwidthcontrol && getComponent() != null &&
			 	 getParentBGW() != null && getParentBGW().childGraphics != null && 
			 	 getParentBGW().childGraphics.contains(this)) {
			 		getParentBGW().loadDimension0(this);
			}
			break;
		case 1017:
			displayProp();
			break;
		case 1018:
			ParamElementImage pi = (ParamElementImage) pe;
			this.setImage(-1,-1, pi.imageId, pi.strip);
			break;
		case 1020:
			this.intsetVisible(((ParamElementBoolean) pe).getValueBoolean());
			break;
		case 1011:
			this.setEnabled(((ParamElementBoolean) pe).getValueBoolean());
			break;
		case 1024:
			setParentWindow(((ParamElementInt) pe).getValueInt());
			break;
		case 1025:
			ParamElementArrayChar arrayChar = (ParamElementArrayChar) pe;
			getParentBGW().setLabelForControl(this, arrayChar.getValueArrayChar());
			break;
		case 1033:
			name = ((ParamElementIntString) pe).getValueString();
			// falls through
		case 1045:
			setunsetStyleInt(((ParamElementInt) pe).getValueInt(),true);
			break;
		case 1046:
			setunsetStyleInt(((ParamElementInt) pe).getValueInt(),false);
			break;
		case 1012:
			intsetValue(Return, ((ParamElementString) pe).getValueString());
			break;
		case 1034:
			ps = (ParamElementSize) pe;
			parammodifySize(ps);
			break;
		case 1035:
			ps = (ParamElementSize) pe;
			this.linesInCells = ps.linesInCells;
			this.linesInPixel = ps.linesInPixel;
			// The lines are recomputed only when they differ from the last applied value, and the
			// result becomes the new current value.
			if (ps.lines != currentLines) {
				currentLines = parammodifyLines(ps);
			}
			break;
		case 1036:
			ps = (ParamElementSize) pe;
			this.sizesInCells = ps.sizesInCells;
			this.sizesInPixel = ps.sizesInPixel;	
			// The sizes are recomputed only when they differ from the last applied value.
			if (ps.sizes != currentSizes) {
				currentSizes = parammodifySizes(ps);
			}
			break; 
		case 1037:
			float[] farray = ((ParamElementArrayFloat) pe).getValueArrayFloat();
			if (farray != null && farray.length == 2) {
				getParentBGW().parammodifyLocation(this, farray[0], farray[1], Return);
			}
			break;
		case 1038:
			pef = (ParamElementFloat) pe;
			getParentBGW().parammodifyAtLine(this, pef.getValueFloat(), Return);
			// The stored position is the requested value plus one.
			linePosition = pef.getValueFloat() + 1;
			break;
		case 1039:
			pef = (ParamElementFloat) pe;
			getParentBGW().parammodifyAtColumn(this, pef.getValueFloat(), Return);
			columnPosition = pef.getValueFloat() + 1;
			break;
	 	case 1058:
	 		int [] parint = ((ParamElementPropArrayInt) pe)
	 				.getValueArrayInt();
	 		retVal = setProp(((ParamElementPropArrayInt) pe).getKey(),
	 				parint);
	 		idxprop = ((ParamElementPropArrayInt) pe).getIdxProp();
	 		if (idxprop >= 0) {
	 			Return.addElement(new ParamElementPropRet(loadRet(retVal),
	 					idxprop));
	 		}
	 		break;
	 	case 1064:
			int arrint[] = new int[2];
			arrint[0] = ((ParamElementIntInt) pe).getValuePar1();
			arrint[1] = ((ParamElementIntInt) pe).getValueInt();
			setElementAt(arrint);
			break;
		case 1065:
			setElementAt(((ParamElementInt) pe).getValueInt());
			break;
		case 2036:
			flgerase = ((ParamElementIntArrayInt) pe).getValuePar1();
			fieldserase = ((ParamElementIntArrayInt) pe).getValueArrayInt();
			break;
		case 2043:
			flgScroll = ((ParamElementInt) pe).getValueInt();
			break;
		case 1050:
			RemoteBaseGUIControl prt = null;
			int prtid = 0;
			int idx = -1;
			// The parent arrives either as an id alone, with index -1, or as an index and an id.
			// An unknown parent id clears parentControl.
			if (pe instanceof ParamElementInt) {
				prtid = ((ParamElementInt)pe).getValueInt();
			} else if (pe instanceof ParamElementIntInt) {
				idx = ((ParamElementIntInt)pe).getValuePar1();
				prtid = ((ParamElementIntInt)pe).getValueInt();
			}
			if ((prt = getParentBGW().getBGC(prtid)) != null) {
				prt.addChildGraphics(idx,this);
			} else {
				setParentControl(null);
			}
			break;
		case 1053:
			retVal = setProp(((ParamElementPropArrayInt) pe).getKey(),
					((ParamElementPropArrayInt) pe).getValueArrayInt());
			idxprop = ((ParamElementPropArrayInt) pe).getIdxProp();
			if (idxprop >= 0) {
				Return.addElement(new ParamElementPropRet(
						loadRet(retVal), idxprop));
			}
			break;
		case 1057:	
			retVal = setProp(
					new Integer(((ParamElementPropArrayInt) pe).getKey()),
					((ParamElementPropArrayInt) pe).getValueArrayByte(),
					((ParamElementPropArrayInt) pe).getLength());
			idxprop = ((ParamElementPropArrayInt) pe).getIdxProp();
			if (idxprop >= 0) {
				Return.addElement(new ParamElementPropRet(
						loadRet(retVal), idxprop));
			}
			break; 
		case 1055:
			retVal = setProp(
					new Integer(
							((ParamElementPropArrayString) pe).getKey()),
							((ParamElementPropArrayString) pe)
							.getValueArrayString());
			idxprop = ((ParamElementPropArrayString) pe).getIdxProp();
			if (idxprop >= 0) {
				Return.addElement(new ParamElementPropRet(
						loadRet(retVal), idxprop));
			}
			break;
		case 1054:
			retVal = setProp(new Integer(((ParamElementPropInt) pe).getKey()),
					new Integer(((ParamElementPropInt) pe).getValueInt()).toString(), 0);
			idxprop = ((ParamElementPropInt) pe).getIdxProp();
			if (idxprop >= 0) {
				Return.addElement(new ParamElementPropRet(
						loadRet(retVal), idxprop));
			}
			break;
			case 1056:
				retVal = setProp(
						new Integer(((ParamElementPropString) pe).getKey()),
						new String(((ParamElementPropString) pe)
								.getValueString()),((ParamElementPropString) pe).getLength());
				idxprop = ((ParamElementPropString) pe).getIdxProp();
				if (idxprop >= 0) {
					Return.addElement(new ParamElementPropRet(
							loadRet(retVal), idxprop));
				}
				break;
		case 1059:
			addControl(srvid,resultW);
			break;
		case 1061:
			loadParamDISPLAY(Return, resultW,(ParamElementDISPLAY)pe, destroyvectW);
			break;
		case 1067:
			setControlInfo(((ParamElementInt)pe).getValueInt());
			break;
		case 1069:
			setEditPict(((ParamElementIntString) pe).getValueString(),
					((ParamElementIntString) pe).getValuePar1() != 0);
			break;
		case 2071:
			ParamElementFont peff = (ParamElementFont) pe;
			try {
				// An existing font on the parent window is reused before a new one is requested.
				// peff is returned with its peer id. On IOException the font is left unchanged and
				// nothing is returned.
				RemoteFontComponentImpl rfci = getParentBGW().getFontIfExist(peff);
				if (rfci == null) {
					rfci = (RemoteFontComponentImpl) gf.getFont(peff.getName(), peff.getStyle(), peff.getSize(),
							peff.getCellWidth(), peff.getCellHeight(), peff.getPrinter());
				}
				peff.setFontPeer(rfci);
				peff.setFontPeerId(rfci.getTheObjectId());
				setFont(rfci.getTheObjectId());
				Return.add(peff);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
    
	/**
	 * Send params.
	 * 
	 * 
	 * @param paramCS  the param CS
	 * @return the param vector
	 */
	public ParamVector sendParams(ParamVector paramCS) {
		return sendParams(paramCS,null,null);
	}

	/**
	 * Send params.
	 * 
	 * 
	 * @param paramCS  the param CS
	 * @param resultW  the result w
	 * @param destroyvectW  the destroyvect w
	 * @return the param vector
	 */
	public ParamVector sendParams(ParamVector paramCS, ParamVector resultW,Vector destroyvectW) {
		ParamVector Return = new ParamVector();
		ParamVElement pe = null;
		Enumeration params = paramCS.elements();
		Vector destroyvect = destroyvectW;
		if (destroyvect == null) {
			destroyvect = new Vector();
		}
		while (params.hasMoreElements()) {
			pe = (ParamVElement) params.nextElement();
			this.loadParams(Return,resultW, pe, destroyvect);
		}
		// When the caller passed no destroy vector, the collected ids are destroyed on the parent
		// window right away. Otherwise the caller owns that step.
		if (destroyvectW == null) {
			parentWindow.destroyChild(destroyvect);
			destroyvect.removeAllElements();
		}
		// Returns null rather than an empty vector when nothing is reported.
		if (Return.size() > 0) {
			return Return;
		} else {
			return null;
		}
	}

	/**
	 * Checks if is control editor.
	 * 
	 * 
	 * @return true, if is control editor
	 */
	public boolean isControlEditor() {
		return isControlEditor;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra, boolean executeAfterIOC) {
	}

	/**
	 * Checks if is temporary.
	 * 
	 * 
	 * @return true, if is temporary
	 */
	public boolean isTemporary() {
		return temporary;
	}
	
    /**
     * Adjust return load dimension0.
     *
     * @param retdimwidth the retdimwidth
     */
    public void adjustReturnLoadDimension0(float retdimwidth) {
    	// Advances the parent's current column by the width, in pixels when the column was given
    	// in pixels, else in cells. For example 80 pixels with cell width 8 advance 10 columns.
    	if (atcolumninpixel) {
        getParentBGW().setCurrentColumn(null,getParentBGW().getCurrentColumn() + retdimwidth);
    	} else {
    		getParentBGW().setCurrentColumn(null,getParentBGW().getCurrentColumn() + retdimwidth/getParentBGW().getCellWidth());
    	}
        this.setWidthDimensionInCell(retdimwidth);
	}

	/**
	 * Sets the objId.
	 * 
	 * 
	 * @param i  the objId to set
	 */
	public void setObjId(int i) {
		objId = i;
	}

	/**
	 * Gets the objId.
	 * 
	 * 
	 * @return the objId
	 */
	public int getObjId() {
		return objId;
	}

	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}

    /**
     * Clear.
     */
    protected void clear()
    {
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
        tooltipText = null;
        // A new set replaces the listeners instead of clearing them. srvid, controlinfo and
        // parentWindow are not reset.
        cobolFocusListeners =  new HashSet();
        isControlEditor =  false;
        isSizeSet = false;
        temporary =  false;
        addwidthcontrol =  false;
        atcolumninpixel =  false;
        objId = 0;
        flgerase = 0;
        fieldserase = null;
        flgScroll = 0;
    }

	/**
	 * @return the linePosition
	 */
	public float getLinePos() {
		return linePosition;
	}

	/**
	 * @return the columnPosition
	 */
	public float getColumnPos() {
		return columnPosition;
	}

	/**
	 * @return the lines
	 */
	public float getLines() {
		return currentLines;
	}

	/**
	 * @return the sizes
	 */
	public float getSizes() {
		return currentSizes;
	}
	
	private void setWidthDimensionInCell(float f) {
		// Records the width in cells only while it is still 0. For example 80 pixels with cell
		// width 8 gives 10. A parent window is required.
		if (widthdimensionincell == 0) {
		widthdimensionincell = f / getParentBGW().getCellWidth();
		}
	}
	
	
    /**
	 * @return the widthdimensionincell
	 */
    public float getWidthDimensionInCell() {
		return widthdimensionincell;
	}

	public void removeChildsGraphics() {
	}
	
	/**
	 * Delete child graphics.
	 */
	public void deleteChildGraphics() {
		if (this.parentControl != null) {		
			this.parentControl.deleteChildGraphics(this);
		}
		removeChildsGraphics();
	}
	
	/**
	 * Delete child graphics.
	 * 
	 * 
	 * @param ctl the ctl
	 */
	protected void deleteChildGraphics(RemoteBaseGUIControl ctl) {
		return;
	}

	/**
	 * Sets the parent control.
	 * 
	 * 
	 * @param rbgc the new parent control
	 */
	public void setParentControl(RemoteBaseGUIControl rbgc) {
		this.parentControl = rbgc;
	}
	
	/**
	 * Gets the parent control.
	 * 
	 * 
	 * @return the parent control
	 */
	public RemoteBaseGUIControl getParentControl() {
		return parentControl;
	}
	
	/**
	 * Adds the child graphics.
	 * 
	 * 
	 * @param index the index
	 * @param ctl the ctl
	 * @return the int
	 */
	public int addChildGraphics(int index, RemoteBaseGUIControl ctl) {
		return -1;
	}

	/**
	 * Sets the server id.
	 * 
	 * 
	 * @param sid the new server id
	 */
	public void setServerId(int sid) {
		srvid = sid;
	}
	
	/**
	 * Gets the server id.
	 * 
	 * 
	 * @return the server id
	 */
	public int getServerId() {
		return srvid;
	}
	
	public int getInputLen() {
		return ccilen;
	}

	/**
	 * Removes the terminal accept and header.
	 * 
	 * 
	 * @param destrctl the destrctl
	 */
	public void removeTerminalAcceptAndHeader(Vector destrctl) {
			// Only terminal accept controls add their server id to the destroy list.
			if (this instanceof RemoteTerminalAccept) {
				destrctl.add(new Integer(getServerId()));
			}
	}

	/**
	 * Gets the default layout data.
	 * 
	 * 
	 * @param l the l
	 * @return the default layout data
	 */
	protected int getDefaultLayoutData(VelteraLayout l) {
		if (l instanceof ScaleLayout) {
			return ((ScaleLayout)l).getDefaultLayoutData(this.getType());
		}
		return 0;
	}

	/**
	 * Gets the type.
	 * 
	 * 
	 * @return the type
	 */
	public abstract String getType();

	/**
	 * Sets the layout data.
	 * 
	 * 
	 * @param ld the new layout data
	 */
	protected void setLayoutData(int ld) {
	}
	
	/**
	 * Gets the layout data.
	 * 
	 * 
	 * @param l the l
	 * @return the layout data
	 */
	protected int getLayoutData(VelteraLayout l) {
		return getDefaultLayoutData(l);
	}
	
	/**
	 * Sets the max width.
	 * 
	 * 
	 * @param mw the new max width
	 */
	protected void setMaxWidth(int mw) {
		maxWidth = mw;
	}

	/**
	 * Sets the min width.
	 * 
	 * 
	 * @param mw the new min width
	 */
	protected void setMinWidth(int mw) {
		minWidth = mw;
	}

	/**
	 * Gets the max width.
	 * 
	 * 
	 * @return the max width
	 */
	protected int getMaxWidth() {
		return maxWidth;
	}

	/**
	 * Gets the min width.
	 * 
	 * 
	 * @return the min width
	 */
	protected int getMinWidth() {
		return minWidth;
	}
	
	/**
	 * Sets the max height.
	 * 
	 * 
	 * @param mh the new max height
	 */
	protected void setMaxHeight(int mh) {
		maxHeight = mh;
	}

	/**
	 * Sets the min height.
	 * 
	 * 
	 * @param mh the new min height
	 */
	protected void setMinHeight(int mh) {
		minHeight = mh;
	}

	/**
	 * Gets the max height.
	 * 
	 * 
	 * @return the max height
	 */
	protected int getMaxHeight() {
		return maxHeight;
	}

	/**
	 * Gets the min height.
	 * 
	 * 
	 * @return the min height
	 */
	protected int getMinHeight() {
		return minHeight;
	}

	/**
	 * Gets the line.
	 * 
	 * 
	 * @return the line
	 */
	int getLine() {
		// Integer division, for example y=45 with cell height 20 gives line 2. parentWindow must
		// be non-null.
		return y / parentWindow.getCellHeight();
	} 
	
	/**
	 * Gets the column.
	 * 
	 * 
	 * @return the column
	 */
	protected int getColumn() {
		return x / parentWindow.getCellWidth();
	} 
	
	/**
	 * Gets the length.
	 * 
	 * 
	 * @return the length
	 */
	protected int getLength() {
		return width / parentWindow.getCellWidth();
	}
	
	public boolean isOnCharTerminal() {
		return false;
	}
	
	public boolean containsActiveAcceptField() {
		return getActiveAccept();
	}
	
	public boolean isTerminalEmulation() {
		return (this instanceof RemoteTerminalDisplay ||
				this instanceof RemoteTerminalAccept);
	}

	/**
	 * @return the gui factory
	 */
	public GuiFactoryImpl getGuiFactory() {
		return gf;
	}

    /**
     * Load all window data value.
     *
     * @return the param vector
     */
    protected ParamVector loadAllWindowDataValue() {
    	ParamVector Return = null;
		if (parentWindow != null) {
			Return = new ParamVector();
			parentWindow.sendAllValue(Return);
		}
        // Returns null when there is no window or nothing was collected.
        if (Return != null && Return.size() > 0) {
            return Return;
        } else {
            return null;
        }
    }
    
    /**
	 * Sets the control accept info.
	 * 
	 * 
	 * @param t the new control accept info
	 */
	public void setControlAcceptInfo(int t) {
		acceptinfo = t;
	}

	/**
	 * Gets the set control accept info.
	 * 
	 * 
	 * @return the set control accept info
	 */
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
		if (getType().equals("group")) {
			return 0;
		}
		return 1;
	}

	public boolean isValidRemoteControl() {
		// Valid only with a positive server id and a type other than "group".
		return ((srvid > 0 &&
				getControlPeerType() > 0));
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

	/**
	 * Sets the protected with color.
	 * 
	 * 
	 * @param b the new protected with color
	 */
	public void setProtectedWithColor(boolean b) {
		this.protectedwithcolor = b;
	}

	public boolean isProtectedField() {
		return getProtectedWithColor();
	}

	/**
	 * Gets the protected with color.
	 * 
	 * 
	 * @return the protected with color
	 */
	public boolean getProtectedWithColor() {
		return protectedwithcolor;
	}

	/**
	 * Sets the control info.
	 * 
	 * 
	 * @param b the new control info
	 */
	public void setControlInfo(int b) {
		this.controlinfo = b;
	}
	
	/**
	 * Gets the control info.
	 * 
	 * 
	 * @return the control info
	 */
	public int getControlInfo() {
		return controlinfo;
	}

	/**
	 * Checks for procedure.
	 * 
	 * 
	 * @return true, if has procedure
	 */
	public boolean hasProcedure() {
		// Bits 1 and 2 mean a procedure, 4 a before procedure, 8 an after procedure and 0x80
		// refresh. A controlinfo of 0 means none of them.
		return (((controlinfo & 1) == 1) || 
				((controlinfo & 2) == 2) );
	}
	
	/**
	 * Checks for before procedure.
	 * 
	 * 
	 * @return true, if has before procedure
	 */
	public boolean hasBeforeProcedure() {
		return ((controlinfo & 4) == 4);
	}

	/**
	 * Checks for after procedure.
	 * 
	 * 
	 * @return true, if has after procedure
	 */
	public boolean hasAfterProcedure() {
		return ((controlinfo & 8) == 8);
	}

	/**
	 * Checks for refresh.
	 * 
	 * 
	 * @return true, if has refresh
	 */
	public boolean hasRefresh() {
		return ((controlinfo & 0x80) == 0x80);
	}

	/**
	 * Checks for term exc value.
	 * 
	 * 
	 * @return true, if has term exc value
	 */
	public boolean hasTermExcValue() {
		// True when bit 0x10 or 0x20 of controlinfo is set.
		return (((controlinfo & 0x20) == 0x20) ||
				((controlinfo & 0x10) == 0x10));
	}

	/**
	 * Send value.
	 * 
	 * 
	 * @return the param vector
	 */
	public ParamVector sendValue() {
		ParamVector Return = null;
		// A value is sent only for an active-accept input field with a non-null value, tagged with
		// this control's server id.
		if (parentWindow != null && getActiveAccept() && 
			isInputField()) {
			String sret = null;
			if ((sret = getValue()) != null) {
				Return = new ParamVector();
				Return.add(new ParamElementIntString((short) 1042,getServerId(),sret));
			}
		}
		return Return;
	}

	/**
	 * Checks if is will visible.
	 * 
	 * 
	 * @return true, if is will visible
	 */
	public boolean isWillVisible() {
			return visible;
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
}
