/*
 * Applies batches of server commands to a client window and its child controls, and returns the
 * replies. sendParamsBody walks a ParamVector, dispatches on each element's numeric type and
 * collects answers into a new ParamVector, or returns null when nothing was answered. Controls are
 * found by mapping server ids to client ids through MapServerClientId and the factory's client
 * registry. Destroying and showing controls is gathered during the walk and run afterwards on
 * SwingWorker tasks. Shared state also holds the 1-based current line and column for cell
 * placement, the default and escape buttons, and input events held back while a goto is pending.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusable;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamElementVectorToolB;
import com.veltera.gui.ParamElementWindowCell;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.ResizeLayout;
import com.veltera.gui.client.ScaleLayout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Subclasses supply the real component work through the abstract methods, and may override the
 * many empty hooks (erase, startTimer, setScreenIndex and the like). Everything in this class
 * works in server ids at its edges and client ids inside.
 */
public abstract class RemoteBaseGUIWindow implements Constants, BaseRemoteObject {
	/**
	 * Control type selectors read by getRemoteObject, which opcode 1031 calls to build a control.
	 * A selector with no case in that switch, such as OLE, yields null, and then nothing is
	 * registered.
	 */
	static final int HEADER_TYPE                  = 0;
	static final int LABEL                        = 1;
	static final int ENTRY_FIELD                  = 2;
	static final int PUSH_BUTTON                  = 3;
	static final int CHECK_BOX                    = 4;
	static final int RADIO_BUTTON                 = 5;
	static final int SCROLL_BAR                   = 6;
	static final int LIST_BOX                     = 7;
	static final int COMBO_BOX                    = 8;
	static final int FRAME                        = 9;
	static final int TAB                          = 10;
	static final int BAR                          = 11;
	static final int GRID                         = 12;
	static final int BITMAP                       = 13;
	static final int TREE_VIEW                    = 14;
	static final int WEB_BROWSER                  = 15;
	static final int OLE                          = 16;
	static final int STATUS_BAR                   = 17;
	static final int DATE_ENTRY                   = 18;
	static final int TERMINAL_ACCEPT              = 19;
    static final int TERMINAL_DISPLAY             = 20;
    static final int SLIDER                       = 21;
    static final int JAVA_BEAN                    = 22;
    static final int RIBBON                       = 23;

	/**
	 * Receives the events forwarded by javabeanfireevent and controlfireevent once their client
	 * ids have been turned into server ids.
	 */
	Events events;

	/**
	 * Candidate default buttons, most recently set first. getDefaultButton takes the first one
	 * that is both enabled and visible, so hiding or removing the front button falls back to an
	 * earlier one.
	 */
	private ArrayList<RemotePushButton> defaultButtonList = new ArrayList<RemotePushButton>();
	
	/**
	 * When non-null, checkDefaultButton uses this button in place of the list, but it must still
	 * be initialized and enabled to fire.
	 */
	private RemotePushButton temporaryDefaultButton;

	/**
	 * Escape candidates, kept in the same front-inserted order as the default list and read by
	 * getEscapeButton.
	 */
	private ArrayList<RemotePushButton> escapeButtonList = new ArrayList<RemotePushButton>();

	/**
	 * Handed out as is by getRadioButtonGroupList; this class never reads or fills it.
	 */
	private Hashtable radiobuttonGroupList = new Hashtable();

	/**
	 * Set to 0 when the factory reports unboxed fields and to 20 otherwise; opcode 2010 can
	 * overwrite it later.
	 */
	private int labelOffset;

	/**
	 * Running 1-based cursor used to place controls that give no explicit line or column;
	 * paramdisplaysetLocation advances it and opcodes 2033 and 2034 set it directly.
	 */
	private float currentLine = 1;

	private float currentColumn = 1;

	protected boolean activeWindow;

	/**
	 * Last pixel position stored by controlsetLocation; the erase step of controlsendParams opcode
	 * 1016 divides these by the cell size to find the start cell.
	 */
	private int controlX;

	private int controlY;

	/**
	 * Becomes true only when setLayoutManager actually installs a layout, and false again in
	 * unsetLayoutManager.
	 */
	protected boolean hasLayout;
	
	/**
	 * Child controls keyed by server id Integer; addControl stores a control here, and the erase,
	 * cursor, protected-color and value scans enumerate it in Hashtable order, which is
	 * unspecified.
	 */
	Hashtable childGraphics = new Hashtable();

	/**
	 * Two-way table between server ids and the client ids given out by the factory's client
	 * registry; every getBGC lookup goes through it.
	 */
	MapServerClientId mapSrvClId;

	/**
	 * Client id of the last TERMINAL_DISPLAY control built by getRemoteObject. Opcode 1020 never
	 * changes its visibility and opcode 1033 always names it TERMINAL_DISPLAY.
	 */
	protected int terminalDisplayGateId;

	/**
	 * Read from the client property with -1 as the value when the property is absent.
	 */
	int win3_grid;
	/**
	 * -1 means no orientation set. Each gradient color is kept three ways: the resolved Color, its
	 * ColorCmp, and a palette index that is -1 when the color was given as RGB; getWindowProperty
	 * reports the index when it is 0 or more.
	 */
	int gradientOrientation = -1;
	Color gradientColor1;
	ColorCmp gradientColor1Cmp;
	int gradientColor1Idx = -1;
	Color gradientColor2;
	ColorCmp gradientColor2Cmp;
	int gradientColor2Idx = -1;
	/**
	 * Reported by getScreenIndex and getWindowProperty; the base setScreenIndex leaves it
	 * unchanged.
	 */
	int screenindex = 0;
	
	/*
	   Variables used to save display elements
	   for manage erase Event
	*/
	private int flgerase;
	/**
	 * Erase mode and exclusion list set by a control-scoped opcode 2036 and consumed by the next
	 * opcode 1016 in controlsendParams, which resets both once flgerase is positive.
	 */
	private int[] fieldserase;
	/**** end erase event variables ***/
	public abstract void add(int clientId, RemoteBaseGUIControl rbgc);

	public abstract void add(final int clientId, final int position, RemoteBaseGUIControl rbgc);

	public abstract void destroy();

	public abstract Color getBackground();

	public abstract int getBackgroundIdx();

	public abstract Rectangle getBounds();
	
	public abstract Rectangle getMainBounds();

	public abstract boolean getBoxed();

	public abstract int getCellHeight();

	public abstract int getCellWidth();

	public abstract float getCellHeightF();

	public abstract float getCellWidthF();

	public abstract int getFont();

	public abstract Color getForeground();

	public abstract int getForegroundIdx();

	public abstract Insets getInsets();

	public abstract String getTitle();

	public abstract boolean getWrap();

	public abstract boolean isGraphical();

	public abstract boolean isMainApplicationWindow();

	public abstract void remove(int clientId);

	public abstract void remove(int clientId, boolean wait);

	public void close(int controlID, boolean nodisplay){};

    public abstract void setActiveWindow(boolean active);

    public abstract void setAutoResize(boolean autoResize);

    public abstract void setBackground(int red, int green, int blue);

	public abstract void setBackgroundIdx(int colorIdx);

	public void setBackgroundIdx(int idx, boolean issubwin) { }

    public abstract void setCellHeight(float cellHeight);

    public abstract void setCellHeight(String fontName, int style, int size);

    public abstract void setCellWidth(float cellWidth);

    public abstract void setCellWidth(String fontName, int style, int size);

	public abstract void setDefaultLocation(int location);

	public abstract int setFont(String fontName, int style, int size);

	public abstract void setFont(int fontId);
	
    public abstract void setForeground(int red, int green, int blue);
	
	public abstract void setForegroundIdx(int colorIdx);
	
	public void setForegroundIdx(int idx, boolean issubwin) { }
	
    public abstract void setLocation(int x, int y);

    public abstract void setMaxLines(int lines);

    public abstract void setMaxSize(int size);

    public abstract void setMinLines(int lines);

    public abstract void setMinSize(int size);

    public abstract void setPopupArea();

    public abstract void setResizable(boolean resizable);

    public abstract void setScroll(boolean scroll);

    public abstract void setSize(float width, float height);

    public abstract void setTitle(String title);

	public abstract void setTitlePosition(int position);

	public abstract void setVisible(boolean visible);

    public abstract void setEnabled(boolean enabled);

    public abstract void setWithSystemMenu(boolean withSystemMenu);

    public abstract void toFront();

    public abstract void addMnemonic(char mnemonic, RemoteBaseGUIControl rbgc);

	public abstract void removeMnemonic(RemoteBaseGUIControl rbgc);

	public void setPopupMenu(RemoteMenu pm){};

    public boolean isEnabled() {return false;}

    /**
     * Controls waiting to be shown; filled by addVisibleControl and emptied in one batch by
     * sendVisibleControl at the end of sendParamsBody, or one at a time by showVisible and opcode
     * 1063.
     */
    private Vector tmpvisiblecontrol = new Vector();
    /**
     * Server ids of controls recorded by addControl before they had a component in the current
     * batch; setErase skips these ids, and the list is cleared at the end of each sendParamsBody
     * call.
     */
    private Vector newHGcontroladded = new Vector();
    protected GuiFactoryImpl gf;
    private int acceptinfo;
    /**
     * Created when opcode 1021 turns active accept on and none exists, and emptied when it turns
     * it off; the same list is handed to every control that opcode touches.
     */
    private ArrayList currChildsActiveAccept = null;
    /**
     * AWT events held while a goto is pending for controlGotoSent; every access synchronizes on
     * this list.
     */
    private LinkedList outAcceptEventsBuffer = new LinkedList();
    protected boolean cmdGotoSent;
    protected RemoteBaseGUIControl controlGotoSent;

    private int cursorValue;
    /**
     * Values of ParamElementWindowCell.typeop read by paramsetCellWidth and paramsetCellHeight;
     * codes 1 to 3 apply to width and 4 to 6 to height.
     */
    private static final int CELL_WIDTH_AS_LABEL        = 1;
    private static final int CELL_WIDTH_AS_ENTRY_FIELD  = 2;
    private static final int CELL_WIDTH_DEFAULT         = 3;
    private static final int CELL_HEIGHT_AS_LABEL       = 4;
    private static final int CELL_HEIGHT_AS_ENTRY_FIELD = 5;
    private static final int CELL_HEIGHT_DEFAULT        = 6;

    static {
        // The instance is not kept, so only what the KeyboardBuffer constructor does when this
        // class loads matters here.
        new KeyboardBuffer();
    }
    
    /**
     * Each window owns its own MapServerClientId, so server ids resolve only to controls this
     * window registered.
     */
    public RemoteBaseGUIWindow(GuiFactoryImpl gf) {
    	mapSrvClId = new MapServerClientId();
    	this.gf = gf;
    	win3_grid = gf.getCsProperty().get( "veltera.win3_grid", -1);

    	if(this.gf != null && this.gf.getFieldsUnboxed()) {
    		labelOffset = 0;
    	} else {
    		labelOffset = 20;
    	}
    }
    
    @Override
    public Events getEvents() { return events; }

	protected CobolEventCouple checkDefaultButton(int cobFun) {
        CobolEventCouple Return = null; 
		RemoteRecordAccept rra;

        // A temporary default button takes precedence over the list even when the list holds an
        // enabled, visible button.
        RemotePushButton defBtn = temporaryDefaultButton != null ? temporaryDefaultButton : getDefaultButton();
		// A couple is built only for a termination key whose termination value is 13, and only
		// when the chosen button has a component and is enabled; in every other case null is
		// returned.
		if(defBtn != null
		   && defBtn.getComponent() != null       /* is initialized*/
		   && defBtn.isEnabled()                  /* is enabled */
		   && VirtualKeyboard.isTermination(cobFun)
		   && VirtualKeyboard.termination(cobFun) == 13) {
			// The record carries the button's window data, loaded through loadAllWindowDataValue,
			// so the caller can send it with the event.
			rra = new RemoteRecordAccept(16, 17, 300);
            rra.setAllData(defBtn.loadAllWindowDataValue());
			Return = new CobolEventCouple(defBtn, rra);
		}
		return Return;
	}

	protected CobolEventCouple checkEscapeButton(int cobFun) {
        CobolEventCouple Return = null;
        RemoteRecordAccept rra;

        // Unlike the default path, no temporary escape button exists, so only the list decides.
        RemotePushButton escBtn = getEscapeButton();
		// Fires only for an exception key whose exception value is 27, on an initialized and
		// enabled escape button.
		if(escBtn != null
		   && escBtn.getComponent() != null      /* is initialized*/
		   && escBtn.isEnabled()                 /* is enabled */
		   && VirtualKeyboard.isException(cobFun)
		   && VirtualKeyboard.exception(cobFun) == 27) {
			rra = new RemoteRecordAccept(16, 17, 301);
            rra.setAllData(escBtn.loadAllWindowDataValue());
			Return = new CobolEventCouple(escBtn, rra);
		}
        return Return;
	}

	protected void setDefaultButton(RemotePushButton db) {
		// Removing first keeps each button in the list at most once, and putting it at index 0
		// makes the latest call win in getDefaultButton.
		defaultButtonList.remove(db);
		defaultButtonList.add(0, db);
		updateDefaultButton();
	}

	protected void setEscapeButton(RemotePushButton eb) {
		escapeButtonList.remove(eb);
		escapeButtonList.add(0, eb);
		updateEscapeButton();
	}

	protected void removeDefaultButton(RemotePushButton pb) {
		// The update hook runs only when the button really was in the list.
		if(defaultButtonList.contains(pb)) {
			defaultButtonList.remove(pb);
			updateDefaultButton();
		}
	}
	
	protected void removeEscapeButton(RemotePushButton pb) {
		if(escapeButtonList.contains(pb)) {
			escapeButtonList.remove(pb);
			updateEscapeButton();
		}
	}
	
	protected void setTemporaryDefaultButton(RemotePushButton db) {
		temporaryDefaultButton = db;
	}
	
	/**
	 * Walks the list in order and returns the first button whose enable and visible flags are both
	 * set; returns null when the list is empty or none qualifies.
	 */
	protected final RemotePushButton getDefaultButton() {
		RemotePushButton defaultButton = null;
		for (RemotePushButton pb : defaultButtonList) {
			if(pb.enable && pb.visible) {
				defaultButton = pb;
				break;
			}
		}
		return defaultButton;
	}
	
	/**
	 * Empty hook called after each change to the default list; subclasses can override it to show
	 * the new default.
	 */
	protected void updateDefaultButton() {
		
	}
	
	protected final RemotePushButton getEscapeButton() {
		RemotePushButton escapeButton = null;
		for (RemotePushButton pb : escapeButtonList) {
			if(pb.enable && pb.visible) {
				escapeButton = pb;
				break;
			}
		}
		return escapeButton;
	}
	
	/**
	 * Empty hook called after each change to the escape list.
	 */
	protected void updateEscapeButton() {
		
	}

	protected RemotePushButton getTemporaryDefaultButton() {
		return temporaryDefaultButton;
	}

	protected Hashtable getRadioButtonGroupList() {
		return radiobuttonGroupList;
	}

	public void setModal(boolean m) {}

    public abstract void setStyle(int style);

    public abstract void unsetStyle(int style);

    public abstract void setAction(float action);

    public abstract void setTitleBar(boolean titleBar);

	public void startTimer(long hSeconds) { }

	public void requestFocus() { }

	public void setLabelOffset(int offs) {
		labelOffset = offs;
	}

	public int getLabelOffset() { return labelOffset; }

	public void setIcon(int id) {}

	public void setToolTipText(String ttt) {}

	public void clearFocusOwner() { }

    public void setActiveAccept(boolean a) {}

    public boolean isActiveAccept() {return false;}

	public void erase(int flg, int col, int line, Color bgColor) {};

	
	/**
	 * pl may be null; when given, the new line is also saved into it so the caller learns where
	 * the cursor went.
	 */
	public void setCurrentLine(ParamLocationRet pl, float l) { 
		currentLine = l;
		if(pl != null) pl.saveCurrentLine = currentLine;
	}

	public float getCurrentLine() { return currentLine; }

	public void setCurrentColumn(ParamLocationRet pl, float l) {
		currentColumn = l;
		if(pl != null) pl.saveCurrentColumn = currentColumn;
	}

	public float getCurrentColumn() { return currentColumn; }

	/**
	 * Unknown server ids map to client id 0, which is treated as no control, so the result is
	 * null.
	 */
	public synchronized RemoteBaseGUIControl getBGC(int serverid) {
		int clientid = mapSrvClId.getClientId(new Integer(serverid));
		if(clientid > 0) return(intgetBGC(clientid));
		return (RemoteBaseGUIControl) null;
	}

	/**
	 * Returns null when the registered object under this id is not a control, for example a font
	 * or menu.
	 */
	private synchronized RemoteBaseGUIControl intgetBGC(int clientid) {
		if(clientid > 0) {
			Object o = gf.getClient().getId(clientid);
			if(o instanceof RemoteBaseGUIControl) return (RemoteBaseGUIControl)o;
		}
		return (RemoteBaseGUIControl) null;
	}

	public int getClientId(int serverid) {
		return(mapSrvClId.getClientId(new Integer(serverid)));
	}
	
	/**
	 * Splits the queue by each control's visible flag and runs setVisible on the hidden ones
	 * first, then on the visible ones, in one SwingWorker task. The queue is emptied right after
	 * the task starts, which holds because the task reads only the two new vectors.
	 */
	private void sendVisibleControl() {
		if(tmpvisiblecontrol.size() > 0) {
			Vector viscontrols = new Vector();
			Vector notviscontrols = new Vector();
			Enumeration en = tmpvisiblecontrol.elements();
			while(en.hasMoreElements()) {
				RemoteBaseGUIControl rr = (RemoteBaseGUIControl)en.nextElement();
				if(rr.visible)
					viscontrols.addElement(rr);
				else
					notviscontrols.addElement(rr);
			}
			new SwingWorker(true) {
				public void launch() {
					RemoteBaseGUIControl rr = null;
					Enumeration params = notviscontrols.elements();
					while(params.hasMoreElements()) {
						rr = (RemoteBaseGUIControl)params.nextElement();
						rr.setVisible();
					}					
					params = viscontrols.elements();
					while(params.hasMoreElements()) {
						rr = (RemoteBaseGUIControl)params.nextElement();
						rr.setVisible();
					}
				}
			}.start();
			tmpvisiblecontrol.removeAllElements();
		}
	}
	
	/**
	 * Hides each listed control on a worker; ids no longer mapped to a control are skipped.
	 */
	private void sendDestroyVisible(Enumeration params) {
		new SwingWorker(true) {
			public void launch() {
				RemoteBaseGUIControl rr = null;
				int pid = -1;
				while(params.hasMoreElements()) {
					pid = (Integer)params.nextElement();
					if((rr = getBGC(pid)) != null) rr.setVisible(false);
				}
			}
		}.start();
	}

    public abstract void paramsetLocation(ParamElementWindowLocation wl);
	
    /**
     * Same processing as sendParams with the replies dropped.
     */
    public void sendParamsVoid(ParamVector paramCS) {
		sendParamsBody(paramCS);
    }

    public ParamVector sendParams(ParamVector paramCS) {
    	return sendParamsBody(paramCS);
    }

	public void addVisibleControl(RemoteBaseGUIControl rbgc) {
        // No duplicate check, so a control queued twice gets setVisible twice in the next batch.
        tmpvisiblecontrol.add(rbgc);
	}

	public void addControl(int srvid, ParamVector resultW, Vector destroyvectSP) {
		addControl(srvid, resultW, destroyvectSP, -1);
	}

	/**
	 * Adds the control with this server id to the window. A control without a component is only
	 * recorded in newHGcontroladded and childGraphics. Otherwise controls sharing its position are
	 * found first, then it is added, and each of those is reported to the server with opcode 2035
	 * and the new id.
	 */
	public void addControl(int srvid, ParamVector resultW, Vector destroyvectSP, int uponCtrlsrvid) {
		RemoteBaseGUIControl rbgccurr = null;
		RemoteBaseGUIControl rbgcupon = null;
	    // Nothing happens when the server id is unknown.
	    if((rbgccurr = getBGC(srvid)) != null) {
	    	if(rbgccurr.getComponent() == null) {
	       		newHGcontroladded.add(new Integer(srvid));
            	childGraphics.put(new Integer(srvid), rbgccurr);
	    	} else {
				// uponCtrlsrvid of 0 or more asks for an anchor control, and in that case the
				// dimensions are loaded before the add; with -1 they are loaded after it.
				if(uponCtrlsrvid >= 0) {
					rbgcupon = getBGC(uponCtrlsrvid);
					loadDimension0(rbgccurr);
				}
				// Must run before the add, while the new control is not yet placed; the base
				// method returns null, so only subclasses report overlaps.
				int[] rbgcdel = componentgetControlSamePosition(rbgccurr);
				// Position 0 is passed with the anchor control, which is null when no anchor was
				// asked for.
				add(mapSrvClId.getClientId(new Integer(srvid)),0, rbgcupon);
				if(rbgcupon == null) {
					loadDimension0(rbgccurr);
				}
				if(rbgcdel != null && rbgcdel.length > 0) {
					RemoteBaseGUIControl rbgcdelete = null;
					for(int i=0; i < rbgcdel.length; i++) {
						rbgcdelete = getBGC(rbgcdel[i]);
						resultW.add(new ParamElementIntInt((short) 2035,rbgcdel[i], srvid));
						// Temporary controls that are not terminal emulation are queued in
						// destroyvectSP for the end of the batch; all others are destroyed right
						// away.
						if(rbgcdelete.isTemporary() && !rbgcdelete.isTerminalEmulation())
							destroyvectSP.add(new Integer(rbgcdel[i]));
						else 
							destroyChildBody(rbgcdel[i]);
					}
				}
	    	}
	    }
	}
    
    /**
     * Dispatches every element of paramCS by its type code. Elements for unknown codes are
     * ignored, and a null element ends the walk. Replies and echoed elements go into Return in the
     * order they were produced.
     */
    public ParamVector sendParamsBody(ParamVector paramCS) {
        ParamVector Return = new ParamVector();
        ParamVElement pe = null;
        ParamElementIntBoolean peib = null;
        ParamElementIntString peiS = null;
        ParamElementIntInt peii = null;
        ParamElementInt pei = null;
        ParamElementArrayFloat peaf = null;
        ParamElementVector pev = null;
        ParamElementVectorTD pevtd = null;
		ParamElementWindowCell pwc = null;
        // destroyvect collects controls to destroy at the end of this call, and destroyvectSP
        // collects controls replaced by addControl; both are local, so each batch starts empty.
        Vector destroyvect = new Vector();
        Vector destroyvectSP = new Vector();
        ParamVector controlReturn = null;
        Enumeration params = paramCS.elements();
        RemoteBaseGUIControl rbgccurr = null;
        RemoteDisplayWindow rdw = null;
        int[] iarray = null;
        int[] fieldsid = null;
        ParamElementArrayInt peai = null;
        ParamElementInquire peq = null;
        int srvid = -1;
        ParamElementFont peff = null;
        ParamElementFont peffcell = null;
		float rf = 0;

        while(params.hasMoreElements()) {
            pe = (ParamVElement)params.nextElement();
            if(pe == null) {
                break;
            } else {
                switch(pe.getType()) {
                  // Sets visibility on the addressed control, except on the terminal display gate,
                  // whose visibility is left unchanged.
                  case 1020:
                      ParamElementIntBoolean peiB = (ParamElementIntBoolean) pe;
					  if((rbgccurr = getBGC(peiB.getValuePar1())) != null) {
						  // check for terminal emulation visible
						  if(rbgccurr.getObjId() != terminalDisplayGateId)
							  rbgccurr.intsetVisible(peiB.getValueBoolean());
					  }
                      break;

                  case 1021:
                      peib = (ParamElementIntBoolean)pe;
                      if((rbgccurr = getBGC(peib.getValuePar1())) != null) {
                    	  // Turning accept on creates the shared list only when missing; turning
                    	  // it off empties the list but keeps the object.
                    	  if(peib.getValueBoolean() && currChildsActiveAccept == null)
                    		  currChildsActiveAccept = new ArrayList();
                    	  else if(!peib.getValueBoolean() && currChildsActiveAccept != null)
                    		  currChildsActiveAccept.clear();
                    	  rbgccurr.setActiveAccept(peib.getValueBoolean(), currChildsActiveAccept);
                      }
                      break;

                  case 1022:
					  peib = (ParamElementIntBoolean) pe;
                      if((rbgccurr = getBGC(peib.getValuePar1())) != null)
                          rbgccurr.setFocusable(peib.getValueBoolean());
                      break;

                  case 1023:
                      pei = (ParamElementInt) pe;
                      if((rbgccurr = getBGC(pei.getValueInt())) != null)
                          rbgccurr.destroy();
                      break;

                  case 1024:
                      peii = (ParamElementIntInt) pe;
                      if((rbgccurr = getBGC(peii.getValuePar1())) != null) {
                          setParentWindow(rbgccurr, peii.getValueInt());
                      }
                      break;

                  // Forwards a nested command vector to one control. A control editor that has a
                  // container editor is handled by that container and yields no reply; otherwise
                  // the control's replies replace the nested vector and the element is echoed
                  // back.
                  case 1026:
                      pev = (ParamElementVector) pe;
                      if((rbgccurr = getBGC(pev.getSrvId())) != null) {
                          if(rbgccurr.isControlEditor() && rbgccurr.getContainerEditor() != null) {
                              rbgccurr.getContainerEditor().modifyControlEditor(rbgccurr, pev);
                              controlReturn = null;
                          } else {
                              controlReturn = rbgccurr.sendParams(pev.getValueVector(), Return, destroyvect,
                                                                  destroyvectSP);
                          }
                          if(controlReturn != null && controlReturn.size() > 0) {
                              pev.setValueVector(controlReturn);
                              Return.addElement(pev);
                          }
                          // Controls that report isOnCharTerminal are made visible and then
                          // destroyed at once through destroyChildBody.
                          if(rbgccurr.isOnCharTerminal()) {
                              rbgccurr.setVisible(true);
                              destroyChildBody(pev.getSrvId());
                          }
                      }
                      break;

                  // Like 1026, but the nested vector is read by this window's controlsendParams,
                  // which handles the control-scoped location, erase, parent and add opcodes.
                  case 1029:
                      pev = (ParamElementVector) pe;
                      if((rbgccurr = getBGC(pev.getSrvId())) != null) {
                          controlReturn = controlsendParams(rbgccurr, pev.getValueVector(), Return,
                                                            destroyvect, destroyvectSP);
                          if(controlReturn != null && controlReturn.size() > 0) {
                              pev.setValueVector(controlReturn);
                              Return.addElement(pev);
                          }
                      }
                      break;

                  case 1030:
                      pevtd = (ParamElementVectorTD) pe;
                      if((rbgccurr = getBGC(pevtd.getSrvId())) != null) {
                          // The control is cleared before its nested commands run, so they rebuild
                          // its content from empty.
                          rbgccurr.clear();
                          controlReturn = rbgccurr.sendParams(pevtd.getValueVector(), Return, destroyvect, destroyvectSP);
                          if(controlReturn != null && controlReturn.size() > 0) {
                              pevtd.setValueVector(controlReturn);
                              Return.addElement(pevtd);
                          }
                      }
                      break;

                  // Builds and registers a new control of the requested type under the given
                  // server id; the result is not used further in this call.
                  case 1031:
                	  peii = (ParamElementIntInt) pe;
                	  rbgccurr = getRemoteObject(peii.getValuePar1(), peii.getValueInt(),paramCS.isRemote());
                	  break;  

                  // remoteClone returns the client id of a copy. The copy is registered under the
                  // same server id, so later getBGC calls with that id find the copy, while the
                  // original's client id still maps back in the reverse table.
                  case 1032:
					  pei = (ParamElementInt)pe;
					  if((rbgccurr = getBGC(pei.getValueInt())) != null) {
						  int idnew = rbgccurr.remoteClone();
						  RemoteBaseGUIControl rbgcnew = intgetBGC(idnew);
						  rbgcnew.setObjId(idnew);
						  rbgcnew.setServerId(pei.getValueInt());
						  setParentWindow(rbgcnew); 
						  // Only input fields of a terminal display copy their current value into
						  // the clone.
						  if(rbgccurr instanceof RemoteTerminalDisplay) {
							  if(rbgccurr.isInputField()) 
								  rbgcnew.setValue(rbgccurr.getValue());
						  }
						  mapSrvClId.put(new Integer(pei.getValueInt()), new Integer(idnew));
					  }
                  	  break; 

                  case 1033:
					  peiS = (ParamElementIntString) pe;
                      if((rbgccurr = getBGC(peiS.getValuePar1())) != null) {
						  if(rbgccurr.getObjId() == terminalDisplayGateId)
							  rbgccurr.name = "TERMINAL_DISPLAY";
						  else
							  rbgccurr.name = peiS.getValueString();
					  }
                      break;

                  case 1040:
                      peii = (ParamElementIntInt) pe;
                      if((rbgccurr = getBGC(peii.getValuePar1())) != null) {
                          setParentWindow(rbgccurr, peii.getValueInt());
                      }
                      break;

                  case 1041:
					  peii = (ParamElementIntInt) pe;
                      if((rbgccurr = getBGC(peii.getValuePar1())) != null) {
                           rbgccurr.setControlEditor(mapSrvClId.getClientId(new Integer(peii.getValueInt())));
                      }                	  
                	  break;

                  // Always replies, with an empty string when the control is unknown, so the
                  // server gets one answer per request.
                  case 1042:
                  {
					  srvid = ((ParamElementInt) pe).getValueInt();
					  String sret = "";
					  if((rbgccurr = getBGC(srvid)) != null) {
						  sret = rbgccurr.getValue();
					  }
					  Return.add(new ParamElementIntString((short)1042,
														   srvid, sret));
                  }
                      break;

                  // Moves the current column past a run of fields. The widths of all fields after
                  // the first are added to -1, and 1 more is added if the sum is positive. For
                  // example, widths 5 and 3 give -1+5+3=7, then 8, so column 10 becomes 18.
                  case 1043:
                  {
                      float loadoffsetcol = -1;
                      RemoteBaseGUIControl rbgc = null;
                      peai = (ParamElementArrayInt) pe;
                      fieldsid = peai.getValueArrayInt();
                      // Nothing changes when the array is empty or its first field is unknown; the
                      // first field is only checked for existence and its width is not counted.
                      if(fieldsid != null && fieldsid.length > 0 && (rbgccurr = getBGC(fieldsid[0])) != null) {
                          // sum the widths of the following fields to advance the current column
                          for(int i=1; i < fieldsid.length; i++) {
                              if((rbgc = getBGC(fieldsid[i])) != null) {
                                  loadoffsetcol += rbgc.getWidthDimensionInCell();
                              }
                          }
                          if(loadoffsetcol > 0) loadoffsetcol += 1;
                          float currcol = getCurrentColumn();
                          // A current column of -1 is replaced rather than added to, and a run
                          // with no further fields, still at -1, sets it to 1.
                          if(currcol == -1) {
                              if(loadoffsetcol == -1) loadoffsetcol = 1;
                              setCurrentColumn(null, loadoffsetcol);
                          } else if(loadoffsetcol >= 0) {
                              setCurrentColumn(null, currcol + loadoffsetcol);
                          }
                      }
                  }
                      break;

				  // The control is only tagged here; it is hidden and destroyed after the walk,
				  // together with the rest of destroyvect.
				  case 1044:
					  srvid = ((ParamElementInt)pe).getValueInt();
					  if((rbgccurr = getBGC(srvid)) != null) {
						  rbgccurr.setTagDestroyed();
						  destroyvect.add(new Integer(srvid));                	  
					  }
					  break;

                  // Links a child to a parent control. An IntArrayInt element carries the insert
                  // index and child id in its array, while an IntInt element leaves the index at
                  // -1. An unknown parent clears the child's parent instead.
                  case 1050:
                  {
                      RemoteBaseGUIControl prt = null;
                      RemoteBaseGUIControl child = null;
                      int prtid = 0;
                      int childid = 0;
                      int idx = -1;
                      if(pe instanceof ParamElementIntArrayInt) {
                          int[] arrayint = null;
                          prtid = ((ParamElementIntArrayInt)pe).getValuePar1();
                          arrayint = ((ParamElementIntArrayInt)pe).getValueArrayInt();
                          idx = arrayint[0];
                          childid = arrayint[1];
                      } else if(pe instanceof ParamElementIntInt) {
                          prtid = ((ParamElementIntInt)pe).getValuePar1();
                          childid = ((ParamElementIntInt)pe).getValueInt();
                      }
                      if((child = getParentBGW().getBGC(childid)) != null) {
                          if((prt = getParentBGW().getBGC(prtid)) != null) {
                              prt.addChildGraphics(idx, child);
                          } else {
                              child.setParentControl((RemoteBaseGUIControl)null);
                          }
                      }
                  }
                      break;

                  // The toolbar is addressed by client id, not server id, and its replies replace
                  // the nested vector before the element is echoed.
                  case 1051:
                	  ParamElementVectorToolB pevtb = (ParamElementVectorToolB) pe;
					  if(pevtb.getClnId() > 0) {						  
						  Object o = gf.getClient().getId(pevtb.getClnId());
						  if(o != null && o instanceof RemoteDisplayToolBar) {
							  RemoteDisplayToolBar rdt = (RemoteDisplayToolBar)o; 
							  ParamVector ReturnTb = rdt.sendParams(pevtb.getValueVector());
							  if(ReturnTb != null && ReturnTb.size() > 0) {
								  pevtb.setValueVector(ReturnTb);
								  Return.addElement(pevtb);
							  }
						  }
					 }
                  	break;

                  case 1062:
					  peiS = (ParamElementIntString) pe;
                      if((rbgccurr = getBGC(peiS.getValuePar1())) != null) {
						  rbgccurr.refreshValue(peiS.getValueString());
					  }
                      break;

				  // A control still waiting to be shown is shown before focus is requested.
				  // Display windows also reply with the cursor value under code 2057.
				  case 1063:
						peii = (ParamElementIntInt)pe;
						if((rbgccurr = getBGC(peii.getValuePar1())) != null) {
							// show the control first if its display is still pending
							if(isInTmpVisibleControl(rbgccurr)) {
								showVisible(rbgccurr);
								removeFromTmpVisibleControl(rbgccurr);
							}
							rbgccurr.requestFocus(getClientId(peii.getValueInt()));
							if(this instanceof RemoteDisplayWindow)
								Return.add(new ParamElementInt((short)2057, getCursorValue()));
						}
						break;

                  // Selects an element of the control by a row and column pair, while 1065 below
                  // uses a single index.
                  case 1064:
                  {
                      srvid = ((ParamElementIntArrayInt) pe).getValuePar1();
                      int[] arrint = ((ParamElementIntArrayInt) pe).getValueArrayInt();
                      if((rbgccurr = getBGC(srvid)) != null) {
                          rbgccurr.setElementAt(arrint);
                      }
                  }
                      break;

                  case 1065:
                  {
                      srvid = ((ParamElementIntInt) pe).getValuePar1();
                      int intY = ((ParamElementIntInt) pe).getValueInt();
                      if((rbgccurr = getBGC(srvid)) != null) {
                          rbgccurr.setElementAt(intY);
                      }
                  }
                      break;

                  // Answers an inquiry about one control and echoes the filled element; an unknown
                  // control gets no reply. Codes 1010 and 1071 to 1074 read the title, position
                  // and sizes, and 1012 reads the value.
                  case 1070:
                	  peq = (ParamElementInquire) pe;
                	  if((rbgccurr = getBGC(peq.getInqSrvid())) != null) {
                		  switch(peq.getInqOp()) {
                      		  case 1010:
                      			  peq.setInqValue(rbgccurr.getTitle());
                      			  break;

				          	  case 1012:
				        	   {
				        		   if(rbgccurr.getComponent() == null) {
				        			   peq.setInqValue("");
				        		   } else {
				        			   String res = rbgccurr.getValue();
					        		   // A positive length that is shorter than the value
					        		   // truncates it; for example, length 3 turns "ABCDE" into
					        		   // "ABC".
					        		   if(res != null && peq.getInqLen() > 0)
					        			   if(peq.getInqLen() < res.length()) res = res.substring(0, peq.getInqLen());
					        		   peq.setInqValue(res);
				        		   }
				        	   }
				        		   break;
                      		  
                      		  case 1071:
                      			  peq.setInqValue(Float.toString(rbgccurr.getColumnPos()));
                      			  break;
                      		  
                      		  case 1072:
                      			  peq.setInqValue(Float.toString(rbgccurr.getLinePos()));
                      			  break;
                      		  
                      		  case 1073:
                      			  peq.setInqValue(Float.toString(rbgccurr.getSizes()));
                      			  break;
                      		  
                      		  case 1074:
                      			  peq.setInqValue(Float.toString(rbgccurr.getLines()));
                      			  break;
                      			  
                      		  default:
                      			  // Controls without a component answer with an empty string.
                      			  if(rbgccurr.getComponent() == null) {
                      				  peq.setInqValue("");
                      			  } else {
                      				  // Properties 251 and 252 are saved before positioning the
                      				  // element and written back after the read; a property that
                      				  // was null when saved is not written back.
                      				  String saveX = rbgccurr.getProp(251);
                      				  String saveY = rbgccurr.getProp(252);
                      				  // Both coordinates set selects a row and column pair, and
                      				  // only Y set selects a single index; an X without a Y is
                      				  // ignored.
                      				  if(peq.getInqY() != -1 && peq.getInqX() != -1) {
							    		  int[] iarr = new int[2];
							    		  iarr[0] = peq.getInqY();
						    			  iarr[1] = peq.getInqX();
						    			  rbgccurr.setElementAt(iarr);
                      				  } else if(peq.getInqY() != -1) {
                      					  rbgccurr.setElementAt(peq.getInqY());
                      				  }
                      				  Object res = null;
                      				  String resstr = null;
                      				  // Inquiry 115 may answer with bytes, copied and truncated to
                      				  // a positive shorter length, or with a string. When it
                      				  // yields neither, the string value is left unset.
                      				  if(peq.getInqOp() == 115) {
                      					  res = rbgccurr.getPropObject(peq.getInqOp());
                      					  if(res != null && res instanceof byte[]) {
                      						  if(peq.getInqLen() > 0 && peq.getInqLen() < ((byte[])res).length) {
                      							  byte[] buf = new byte[peq.getInqLen()];
                      							  System.arraycopy(res, 0, buf, 0, buf.length);
                      							  peq.setInqValueBytea(buf);
                      						  } else {
                      							  peq.setInqValueBytea(((byte[])res));
                      						  }
                      					  } else if(res != null && res instanceof String)  {
                      						  resstr = ((String)res);
                      						  res = null;
                      					  }
                      				  } else 
                      					  resstr = rbgccurr.getProp(peq.getInqOp());
                      				  if(resstr != null && peq.getInqLen() > 0)
                      					  if(peq.getInqLen() < resstr.length()) resstr = resstr.substring(0, peq.getInqLen());
                      				  if((resstr != null) || (peq.getInqOp() != 115))
                      					  peq.setInqValue(resstr);
                      				  if(saveX != null) rbgccurr.setProp(new Integer(251), saveX, -1);
                      				  if(saveY != null) rbgccurr.setProp(new Integer(252), saveY, -1);
                      			  }
                      			  break;
                		  }
                		  Return.add(peq);
                	  }
                	  break;

				  // Tags the control and removes its child graphics at once. A web browser is
				  // destroyed immediately, other controls are queued for the end of the batch, and
				  // the element is echoed to confirm.
				  case 2001:
					  srvid = ((ParamElementInt)pe).getValueInt();
					  if((rbgccurr = getBGC(srvid)) != null) {
						  rbgccurr.setTagDestroyed();
						  if(rbgccurr instanceof RemoteWebBrowser) {
							  destroyChildBody(srvid);
						  } else {
							  destroyvect.add(new Integer(srvid));
						  }
						  rbgccurr.deleteChildGraphics();
						  Return.add(pe);
					  }
					  break;

                  case 2002:
                      pei = (ParamElementInt) pe;
                      addControl(pei.getValueInt(), Return, destroyvectSP);
                      break;

                  case 2003:
                      setFont(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2004:
                      setTitleBar(((ParamElementBoolean) pe).getValueBoolean());
                      break;

                  case 2005:
                      setTitle(((ParamElementString) pe).getValueString());
					  break;

                  case 2006:
					  setTitlePosition(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2007:
                      setActiveWindow(((ParamElementBoolean) pe).getValueBoolean());
                      break;

                  case 2008:
                      toFront();
                      break;

                  case 2009:
                      setResizable(((ParamElementBoolean) pe).getValueBoolean());
                      break;

                  case 2010:
                      setLabelOffset(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2011:
                      setWithSystemMenu(((ParamElementBoolean)pe).getValueBoolean());
                      break;

                  case 2012:
                      setMinSize(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2013:
                      setMaxSize(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2014:
                      setMinLines(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2015:
                      setMaxLines(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2016:
                      setVisible(((ParamElementBoolean) pe).getValueBoolean());
                      break;

                  case 2017:
				  	  setEnabled(((ParamElementBoolean)pe).getValueBoolean());
				  	  break;

                  case 2018:
                      setPopupArea();
                      break;

                  case 2019:
					  setAction(((ParamElementFloat) pe).getValueFloat());
                      break;

                  case 2020:
                      setIcon(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2021:
					  setStyle(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2022:
					  unsetStyle(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2023:
                      setBackgroundIdx(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2024:
                      setForegroundIdx(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2025:
					  setAutoResize(((ParamElementBoolean) pe).getValueBoolean());
                      break;

                  case 2026:
                      setModal(((ParamElementBoolean) pe).getValueBoolean());
                      break;

                  // Menu commands are forwarded to the menu manager when one is registered. For
                  // 2028, every 2028 element in its reply names a menu, which is resolved to a
                  // client object and set as this window's popup menu.
                  case 2027:
                  case 2028:
					  pev = (ParamElementVector) pe;
                      if(gf.getMenuManagerId() >= 0) {
						  MenuManager mm = (MenuManager) gf.getClient().getId(gf.getMenuManagerId());
						  if(mm != null) {
							  ParamVector ReturnMM = mm.sendParams(pev.getValueVector());
                              if(pe.getType() == 2028 && ReturnMM != null) {
                				  ParamElementMenu pemMM = null;
                				  Enumeration paramsMM = ReturnMM.elements();
                				  while(paramsMM.hasMoreElements()) {
                					  pemMM = (ParamElementMenu)paramsMM.nextElement();
                					  // A null element ends the reply scan early, just as in the
                					  // outer loop.
                					  if(pemMM == null) {
                						  break;
                					  } else {
                						  switch(pemMM.getType()) {
                                          case 2028:
                                              RemoteMenu rmenu = (RemoteMenu) gf.getClient().getId(mm.getClientId(pemMM.getServerId()));
                                              setPopupMenu(rmenu);
                                              break;
                                            default:
                                                break;
                						  }
                					  }
                				  } // end while
                              }
                          }
                      }
                      break;

                  // Needs exactly two floats, width then height in cells. Display windows reply
                  // with the main bounds width minus the cell width times the requested width,
                  // plus the cell size; for example 800 - 8*80 gives 160.
                  case 2029:
              	    peaf = (ParamElementArrayFloat)pe;
              	    float[] farray = peaf.getValueArrayFloat();
              	    if(farray != null && farray.length == 2 ) {
  	  				    setSize(farray[0], farray[1]);
						float ret = farray[0];
  	  				    if(this instanceof RemoteDisplayWindow) {
 							    ret =  getMainBounds().width - getCellWidth() * farray[0];
 	  						    Return.addElement(new ParamElementFloat((short)2029, ret));
	  						    // send character cell dimension
	  						    Return.addElement(new ParamElementInt((short)2063, getCharDim().width));
								Return.addElement(new ParamElementInt((short)2064, getCharDim().height));
  	  				    }
              	    }
                  	break;

                  // Replies with the screen line and column as they stand in pwl after
                  // paramsetLocation has run.
                  case 2030:
					  ParamElementWindowLocation pwl = (ParamElementWindowLocation) pe;
                      paramsetLocation(pwl);
						  Return.addElement(new ParamElementFloat((short)2045,
																  pwl.screenline));
						  Return.addElement(new ParamElementFloat((short)2046, 
																  pwl.screencolumn));
					  break;
                      
                  // When a font is given, an equal registered font is reused or a new one is made,
                  // and its peer id is replied and stored in pwc.fontid for paramsetCellWidth. A
                  // nonzero typeop then recomputes the cell width; otherwise the current width is
                  // reported.
                  case 2031:
                      pwc = (ParamElementWindowCell)pe;
					  if(pwc.pef != null) {
						  peff = pwc.pef;
						  try {
							  RemoteFontComponentImpl rfci = getFontIfExist(peff); 
							  if(rfci == null) {
								  rfci = (RemoteFontComponentImpl)gf.getFont(peff.getName(),
																			 peff.getStyle(), 
																			 peff.getSize(), 
																			 peff.getCellWidth(), 
																			 peff.getCellHeight(), 
																			 peff.getPrinter());
							  }
							  peffcell = new ParamElementFont((short)pe.getType(), 0, peff.getName(), 
                                                              peff.getStyle(), peff.getSize(), peff.getCellWidth(),
                                                              peff.getCellHeight(), false);
							  peffcell.setFontPeer(rfci);
							  peffcell.setFontPeerId(rfci.getTheObjectId());
							  pwc.fontid = rfci.getTheObjectId();
							  Return.add(peffcell);
						  } catch(IOException _re) { _re.printStackTrace(); }						  
					  }
					  rf = 0;
					  if(pwc.typeop != 0) {
						  paramsetCellWidth(pwc);
						  rf = pwc.cellwh;
					  } else {
						  rf = getCellWidth();
					  }
					  Return.addElement(new ParamElementFloat((short)2031, rf));
                      break;

				  // Same flow as 2031, applied to the cell height through paramsetCellHeight.
				  case 2032:
                      pwc = (ParamElementWindowCell)pe;
					  if(pwc.pef != null) {
						  peff = pwc.pef;
						  try {
							  RemoteFontComponentImpl rfci = getFontIfExist(peff); 
							  if(rfci == null) {
								  rfci = (RemoteFontComponentImpl)gf.getFont(peff.getName(),
																			 peff.getStyle(), 
																			 peff.getSize(), 
																			 peff.getCellWidth(), 
																			 peff.getCellHeight(), 
																			 peff.getPrinter());
							  }
							  peffcell = new ParamElementFont((short)pe.getType(), 0, peff.getName(), 
                                                              peff.getStyle(), peff.getSize(), peff.getCellWidth(),
                                                              peff.getCellHeight(), false);
							  peffcell.setFontPeer(rfci);
							  peffcell.setFontPeerId(rfci.getTheObjectId());
							  pwc.fontid = rfci.getTheObjectId();
							  Return.add(peffcell);
						  } catch(IOException _re) { _re.printStackTrace(); }						  
					  }
					  rf = 0;
					  if(pwc.typeop != 0) {
						  paramsetCellHeight(pwc);
						  rf = pwc.cellwh;
					  } else {
						  rf = getCellHeight();
					  }
					  Return.addElement(new ParamElementFloat((short)2032, rf));
                      break;
                      
                  case 2033:
                      setCurrentLine(null, ((ParamElementFloat)pe).getValueFloat());
                      break;

                  case 2034:
                      setCurrentColumn(null, ((ParamElementFloat)pe).getValueFloat());
                      break;

                  // Needs exactly five ints with a mode of 0 or more. The ids returned by
                  // componentsetEraseArea are tagged, queued for destruction and replied; the base
                  // method returns null, so only subclasses erase.
                  case 2037:
                      iarray = ((ParamElementArrayInt) pe).getValueArrayInt();
                      if(iarray.length == 5 && iarray[0] >= 0) {
                          int[] senderase = componentsetEraseArea(iarray);
                          if(senderase != null && senderase.length > 0) {
                              for(int i=0; i < senderase.length; i++) {
                                  destroyvect.add(new Integer(senderase[i]));
                                  srvid = senderase[i];
                                  if((rbgccurr = getBGC(srvid)) != null) {
                                      rbgccurr.setTagDestroyed();
                                  }
                              }
                              Return.add(new ParamElementArrayInt((short)2037, senderase));
                          }
                      }
                      break;

                  case 2039:
					  peii = (ParamElementIntInt) pe;
                      setLocation(peii.getValuePar1(), peii.getValueInt());
                      break;

  				  case 2041:
					  setBackgroundIdx(((ParamElementInt) pe).getValueInt(), true);
					  break;
						   
				  case 2042:
					  setForegroundIdx(((ParamElementInt) pe).getValueInt(), true);
                      break;

                  // A reply is sent only when the cursor falls in an eligible input field.
                  case 2044:
                  {
                      int id = manageCursor(((ParamElementInt) pe).getValueInt());
                      if(id != 0) Return.add(new ParamElementInt((short)2044, id));
                  }
                      break;

                  // Terminal accept fields and headers under the control are queued in
                  // destroyvect, and a header group is then removed without waiting on a worker.
                  case 2047:
                      srvid = ((ParamElementInt) pe).getValueInt();
                      removeTerminalAcceptAndHeader(destroyvect, srvid);
                      if((rbgccurr = getBGC(srvid)) != null && rbgccurr instanceof RemoteBaseGUIHGroup) {
                          destroyChildBody(srvid, false);
                      }
                      break;

                  case 2048:
                	  sendAllValue(Return);
                	  break;

                  // The integer part of the element carries the mouse flags, the boolean part the
                  // accept state.
                  case 2049:
				  	  setActiveAccept(((ParamElementIntBoolean)pe).getValueBoolean());
				  	  setMouseFlags(((ParamElementIntBoolean)pe).getValuePar1());
				  	  break;

                  case 2050:
                      clearFocusOwner();
                      break;

                  case 2051:
                      requestFocus();
                      break;

                  // Adds a control by client id to another display window, found by client id,
                  // passing a null control object.
                  case 2052:
					  peii = (ParamElementIntInt) pe;
					  rdw = (RemoteDisplayWindow) gf.getClient().getId(peii.getValueInt());
					  if(rdw != null) rdw.add(peii.getValuePar1(), null);
                      break;

                  // One flag drives both the gray and the white setting, while 2054 and 2055 set
                  // them one at a time.
                  case 2053:
                	  gf.getRemotePalette().setUserGray(((ParamElementBoolean)pe).getValueBoolean());
              		  gf.getRemotePalette().setUserWhite(((ParamElementBoolean)pe).getValueBoolean());
                      break;

				  case 2054:
					  gf.getRemotePalette().setUserGray(((ParamElementBoolean)pe).getValueBoolean());
				  	  break;
 
				  case 2055:
					  gf.getRemotePalette().setUserWhite(((ParamElementBoolean)pe).getValueBoolean());
				  	  break;
 
                  case 2056:
                	  enableKeyboard();
                	  if(this instanceof RemoteDisplayWindow) {
                		  Return.add(new ParamElementInt((short)2057, getCursorValue()));
                	  }
                	  break;

                  case 2057:
                  	  Return.add(new ParamElementInt((short)2057, getCursorValue()));
                  	  break;

                  case 2058:
                      disableKeyboard();
                      break;

                  // The first entry names the layout type and the second its defaults; an empty or
                  // missing array removes the layout.
                  case 2059:
                  {
                      String[] vv = ((ParamElementPropArrayString) pe).getValueArrayString();
                      if(vv != null && vv.length > 0) {
                          setLayoutManager(vv[0], vv[1]);
                      } else {
                          unsetLayoutManager();
                      }
                  }
                      break;

				  case 2060:
					  setDockInfo(((ParamElementString) pe).getValueString());
					  break;

                  // Every control's protected-with-color flag is cleared before the listed ones
                  // are set, so after this only the listed controls carry it.
                  case 2061:
                	  peai = (ParamElementArrayInt)pe;
                	  fieldsid = peai.getValueArrayInt();
                	  // reset protected-with-color on all controls
                	  {
	                	  Enumeration ctlLI = childGraphics.elements();
	                	  RemoteBaseGUIControl ctl = null;
	                	  while(ctlLI.hasMoreElements()) {
	                		  ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
	                		  if(ctl != null && ctl.getProtectedWithColor()) {
	    							ctl.setProtectedWithColor(false);
	                		  }
	                	  }
                	  }
                	  if(fieldsid != null && fieldsid.length > 0) {
                		  for(int i=0; i < fieldsid.length; i++) {
                			  if((rbgccurr = getBGC(fieldsid[i])) != null) {
                				  rbgccurr.setProtectedWithColor(true);
                			  }
                		  }
                	  }
                	  break;

                  case 2062:
					  acceptinfo = ((ParamElementInt)pe).getValueInt();
                	  break;  

                  case 2065:
                  {
					  ParamElementFloat pef = (ParamElementFloat) pe;
					  startTimer((long)pef.getValueFloat());
                  }
                	  break;  

				  // The first array entry names the control where the search starts, and the
				  // integer part is passed to its search. A found control is replied under 2044
				  // only if it has a server id.
				  case 2066:
                	  iarray = ((ParamElementIntArrayInt) pe).getValueArrayInt();
                	  if(iarray != null && iarray.length > 0) {
                		  rbgccurr = getBGC(iarray[0]);
                		  if(rbgccurr != null) {
           					  RemoteBaseGUIControl rbgcfound = null;
                    		  rbgcfound = rbgccurr.manageCursorStartBy(((ParamElementIntArrayInt) pe).getValuePar1());
                    		  if(rbgcfound != null) {
                            	  int id = mapSrvClId.getServerId(new Integer(rbgcfound.getObjId()));
                            	  if(id != 0) Return.add(new ParamElementInt((short)2044,id));
                    		  }
                		  }
                	  }
					  break;

                  // A toolbar only echoes the element. Other windows remove the given client id
                  // from the display window whose client id is in the element.
                  case 2067:
					  if(this instanceof RemoteDisplayToolBar) {
						  Return.add(pe);
					  } else {
						  peii = (ParamElementIntInt) pe;
						  rdw = (RemoteDisplayWindow) gf.getClient().getId(peii.getValueInt());
						  if(rdw != null) rdw.remove(peii.getValuePar1());
					  }
                      break;

                  case 2068:
					  setToolTipText(((ParamElementString) pe).getValueString());
                      break;

                  case 2069:
                  {
                      int currLine = (int) getCurrentLine();
                      int currCol = (int) getCurrentColumn();
                      Return.add(new ParamElementInt((short)2057, currLine << 16 | currCol));
                  }
                      break;

                  case 2070:
                  	  pei = (ParamElementInt) pe;
                  	  centerScreen(pei.getValueInt());
                  	  break;

                  // Reuses an equal registered font or creates one, then makes it the window font
                  // and echoes the element with the peer filled in.
                  case 2071:
                  	  peff = (ParamElementFont)pe;
                  	  try
                  	  {
						  RemoteFontComponentImpl rfci = getFontIfExist(peff);
						  if(rfci == null) {
							  rfci= (RemoteFontComponentImpl)gf.getFont(
							                                peff.getName(),
                                                            peff.getStyle(),
															peff.getSize(), 
															peff.getCellWidth(),
															peff.getCellHeight(),
															peff.getPrinter());
						  }
						  peff.setFontPeer(rfci);
						  peff.setFontPeerId(rfci.getTheObjectId());
						  setFont(rfci.getTheObjectId());
						  Return.add(peff);
                  	  }
                  	  catch(IOException _re)
                  	  {
                  		  _re.printStackTrace();
                  	  }
                      break;

                  case 2075:
                      setGradientOrientation(((ParamElementInt) pe).getValueInt());
                      break;

                  // Even codes up to 2078 pass a palette index, and the odd codes 2077 and 2079
                  // pass an RGB value.
                  case 2076:
                      setGradientColor1(((ParamElementInt) pe).getValueInt(), false);
                      break;

                  case 2077:
                      setGradientColor1(((ParamElementInt) pe).getValueInt(), true);
                      break;

                  case 2078:
                      setGradientColor2(((ParamElementInt) pe).getValueInt(), false);
                      break;

                  case 2079:
                      setGradientColor2(((ParamElementInt) pe).getValueInt(), true);
                      break;

                  case 2080:
                      setScreenIndex(((ParamElementInt) pe).getValueInt());
                      break;

                  case 2081:
                      setLeftNotificationWindow(((ParamElementString) pe).getValueString());
                      break;

                  case 2082:
                      setTopNotificationWindow(((ParamElementString) pe).getValueString());
                      break;

                  case 2083:
                      setNotificationWindowTimeout(((ParamElementInt) pe).getValueInt());
                      break;

                  // The base repaintTerminal returns at once for a null component, so these codes
                  // act only when a subclass overrides it; 3001 also replies the cursor value
                  // first.
                  case 3000:
                      repaintTerminal(null);
                      break;

                  case 3001:
                      Return.add(new ParamElementInt((short)2057, getCursorValue()));
                      repaintTerminal(null);
                      break;

                  case 3002:
					  resetActiveAccept();
                	  break;

				  default :
					  break;
                }
			}
        }
        // Ordinary destroys are scheduled first, then the queued controls are shown, then the
        // controls replaced by addControl are destroyed. The recorded new groups are forgotten
        // only after all this.
        destroyChild(destroyvect);
        sendVisibleControl();
        destroyChild(destroyvectSP);
        newHGcontroladded.removeAllElements();
        if(Return.size() > 0) {
        	return Return;
        } else {
        	return null;
        }
	}

	/**
	 * Decodes a packed 1-based cursor into 0-based row and column; 0x0003000C gives row 2, column
	 * 11. Returns the server id of the first eligible input field on that row whose span
	 * column..column+length-1 holds the column, or 0 when cursor is 0 or less or no field matches.
	 */
	private int manageCursor(int cursor) {
		if(cursor > 0) {
			int row = (cursor >> 16) - 1;
			int col = (cursor & 0xffff) - 1;
			Enumeration ctlLI = childGraphics.elements();
			int rtaCol;
			while(ctlLI.hasMoreElements()) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
				// Only enabled, visible, tab-reachable input fields that are not protected
				// qualify.
				if(ctl != null && ctl.isInputField() && !ctl.isProtectedField() && ctl.isEnabled() &&
						ctl.isVisibleSet() && !ctl.getNoTab()) {
                	        if(row == ctl.getLine() && col >= (rtaCol=ctl.getColumn()) && col < rtaCol+ctl.getLength()) {
                	        	// A terminal accept field also gets the raw packed cursor so it
                	        	// can place its own caret.
                	        	if(ctl instanceof RemoteTerminalAccept) {
                        			RemoteTerminalAccept rta = (RemoteTerminalAccept)ctl;
                        			rta.setCursor(cursor);
                	        	}
                	            return (mapSrvClId.getServerId(new Integer(ctl.getObjId())));
                	        }
				}
			}
		}
		return 0;
	}

	/**
	 * The id is unregistered only if the registry still holds this very object under it, so an id
	 * already reused by another object is left alone.
	 */
	public void removeChildFromWindow(RemoteBaseGUIControl rbgc) {
		rbgc.destroy();
		Object o = gf.getClient().getId(rbgc.getObjId());
		if(o != null && o == rbgc) {
			delId(rbgc.getObjId());
		}
	}

	private void destroyChildBody(int srvpid) {
		destroyChildBody(srvpid, true);
	}
		
	/**
	 * Controls with a component are first made unfocusable and inactive, then removed from the
	 * window either on a worker (wait true) or inline. Child graphics and the registry entry are
	 * always dropped at once, since the worker keeps only the client id.
	 */
	private void destroyChildBody(int srvpid, boolean wait) {
		RemoteBaseGUIControl rbgc = null;
		if((rbgc = getBGC(srvpid)) != null) {
			if(rbgc.getComponent() != null) {
                rbgc.setFocusable(false);
				rbgc.setActiveAccept(false, (ArrayList)null);
				final int ppid = rbgc.getObjId();
				if(wait) {
					new SwingWorker(true) {
						public void launch() { remove(ppid, false); }
					}.start();
				} else {
					remove(ppid, false);
				}
			}
			rbgc.deleteChildGraphics();
			removeChildFromWindow(rbgc);
		}
	}
	    
	/**
	 * Two enumerations are taken over the same vector: the first hides the controls, the second
	 * destroys them on a later worker, which then empties the vector. A caller must not reuse the
	 * vector until that worker has run.
	 */
	public void destroyChild(Vector destroyvect) {
		if(destroyvect.size() > 0) {
			final Enumeration localparams = destroyvect.elements();
			sendDestroyVisible(localparams);
			final Enumeration localparams2 = destroyvect.elements();
			new SwingWorker(true) {
				public void launch() {
					int srvpid = -1;
					while(localparams2.hasMoreElements()) {
						srvpid = (Integer)localparams2.nextElement();
						destroyChildBody(srvpid, false);
					}
					destroyvect.removeAllElements();
				}
			}.start();
		}
	}
	
	/**
	 * Handles the control-scoped opcodes of one nested vector for opcode 1029 and returns this
	 * window's replies; added or replaced controls are reported into resultW and destroyvectSP of
	 * the outer call.
	 */
	private ParamVector controlsendParams(RemoteBaseGUIControl rbgc, ParamVector paramCS, ParamVector resultW,
			Vector destroyvect, Vector destroyvectSP) {
        ParamVector Return = new ParamVector();
        ParamVElement pe = null;
        Enumeration params = paramCS.elements();
        RemoteBaseGUIControl rbgccurr = null;    
        while(params.hasMoreElements()) {
            pe = (ParamVElement)params.nextElement();
            if(pe == null) {
                break;
            } else {
                switch(pe.getType()) {
                  case 1016:
                 	 {
                 		ParamElementLocation pl = (ParamElementLocation) pe;
                 		ParamLocationRet plr = new ParamLocationRet();
                 		// Opcode 1016 casts the control to RemoteBaseGUIHGroup and places it as a
                 		// group, with no control argument and no reply vector.
                 		paramdisplaysetLocation(pl, plr, (RemoteBaseGUIControl)null, (RemoteBaseGUIHGroup)rbgc, (ParamVector)null);
                 		// verify erase area
                 		if(flgerase > 0) {
      						int[] senderase = componentsetErase(flgerase, 
      										                    controlX / getCellWidth(), 
      										                    controlY / getCellHeight(),
      															null,
      															fieldserase);
      						if(senderase != null && senderase.length > 0) {
      							for(int i=0; i < senderase.length; i++) {
      								destroyvect.add(new Integer(senderase[i]));
      				                int srvid = senderase[i];
      				                if((rbgccurr = getBGC(srvid)) != null) {
      				                	rbgccurr.setTagDestroyed();
      				                }
      							}
      							Return.add(new ParamElementIntArrayInt((short)2036, flgerase, senderase));
      						}
      						flgerase = 0;
      						fieldserase = null;
                 		}
                 	 }
                 	 break;
                 	 
                  case 1033:
 					  ParamElementIntString peiS = (ParamElementIntString) pe;
                      rbgc.name = peiS.getValueString();
                      break;
                      
                  case 1050:
                  {
                	  RemoteBaseGUIControl prt = null;
                      int prtid = 0;
                      int idx = -1;
					  // A plain int element gives only the parent id with index -1, while an
					  // IntInt element gives the index and then the parent.
					  if(pe instanceof ParamElementInt) {
                           prtid = ((ParamElementInt)pe).getValueInt();                          
					  } else if(pe instanceof ParamElementIntInt) {
                          idx = ((ParamElementIntInt)pe).getValuePar1();
                          prtid = ((ParamElementIntInt)pe).getValueInt();                          
					  }                          
                      if((prt=getParentBGW().getBGC(prtid)) != null) {
                    	  prt.addChildGraphics(idx,rbgc);
					  } else {
						  rbgc.setParentControl((RemoteBaseGUIControl)null);
					  }						  
                  }
				  break;
					  
				  // 1059 and 1068 add this control itself through addControl; 1068 may name an
				  // anchor control, and without one -1 is used.
				  case 1059:
					  addControl(rbgc.srvid, resultW, destroyvectSP);
					  break;
					  	
				  case 1067:
					  rbgc.setControlInfo(((ParamElementInt) pe).getValueInt());
					  break;
					  	
				  case 1068:
				  {
						int uponCtrlsrvid = -1;
						if(pe instanceof ParamElementInt) {
							uponCtrlsrvid = ((ParamElementInt)pe).getValueInt();                          
						} 
						addControl(rbgc.srvid, resultW, destroyvectSP, uponCtrlsrvid);
				  }
				  break;

				  // Only recorded here; the erase runs when the next location command 1016
				  // arrives.
				  case 2036:
					  flgerase = ((ParamElementIntArrayInt)pe).getValuePar1();
					  fieldserase = ((ParamElementIntArrayInt)pe).getValueArrayInt();
					  break;
								  
				  default:
					  break;
                }
			}
        }
        return Return;
	}

   	public void display(String str, boolean eol) {}

	public boolean getActiveWindow() { return activeWindow; }

    @Override
    public void handleResponse(int eventAction, RemoteRecordAccept rra, boolean flag) {}

	/**
	 * Label and entry-field modes both take the width of the font registered under pwc.fontid; the
	 * default mode uses the given cellwh. The resulting width is written back into cellwh, which
	 * is what opcode 2031 replies. An unknown mode leaves the width unchanged and reports it.
	 */
	private void paramsetCellWidth(ParamElementWindowCell pwc) {
		switch(pwc.typeop) {
		case CELL_WIDTH_AS_LABEL:
		    setCellWidth(((LocalFontCmp)gf.getClient().getId(pwc.fontid)).getWidth());
		    break;
		    
		case CELL_WIDTH_AS_ENTRY_FIELD:
			setCellWidth(((LocalFontCmp)gf.getClient().getId(pwc.fontid)).getWidth());
		    break;
		    
		case CELL_WIDTH_DEFAULT:
		    setCellWidth(pwc.cellwh);
		    break;

		default:
			break;
		}
		pwc.cellwh = getCellWidth();
	}
	
	/**
	 * The label mode uses font height plus cellsepover, and the entry-field mode font height times
	 * 1.6 plus cellsepover; for example, a height of 15 and separation 2 give 15+9+2 = 26. The
	 * default mode uses cellwh, and the final height is written back to cellwh.
	 */
	private void paramsetCellHeight(ParamElementWindowCell pwc) {
		switch(pwc.typeop) {
		case CELL_HEIGHT_AS_LABEL:
		    setCellHeight(((LocalFontCmp)gf.getClient().getId(pwc.fontid)).getHeight());
			float fl = getCellHeight();
			fl += pwc.cellsepover;
			setCellHeight(fl);
		    break;

		case CELL_HEIGHT_AS_ENTRY_FIELD:
			setCellHeight(((LocalFontCmp)gf.getClient().getId(pwc.fontid)).getHeight());
			fl = getCellHeight();
			fl += fl*0.6;
			fl += pwc.cellsepover;
			setCellHeight(fl);
		    break;

		case CELL_HEIGHT_DEFAULT:
			setCellHeight(pwc.cellwh);
			break;
					    
		default:
			break;
		}
		pwc.cellwh = getCellHeight();
	}
	
	/**
	 * Base hook for addControl; returning null means no control is replaced.
	 */
	public int[] componentgetControlSamePosition(RemoteBaseGUIControl rbgc) {
		return null;
	}
	
	/**
	 * Returns server ids of other temporary, placed, non-overlapping controls that are not
	 * terminal emulation and share this control's position, or null when none or when this control
	 * has no component. A terminal display matches every control on its line whose column lies
	 * between its column and its column plus its length, both ends included; other controls match
	 * only the first one with the same pixel x and y.
	 */
	public int[] getControlSamePosition(RemoteBaseGUIControl rbgc, Container panel) {
		int[] Return = null;
		if(rbgc.getComponent() == null) return Return;
		int[] arrayfield = null;
		int idx = 0;
		int rbgcL = rbgc.getLine();
		int rbgcC = rbgc.getColumn();
		int ctlL = -1;
		int ctlC = -1;
		// Sized for the worst case of every child matching, then trimmed to the count found below.
		arrayfield = new int[childGraphics.size()];
		synchronized(childGraphics) {
			Enumeration ctlLI = childGraphics.elements();
			while(ctlLI.hasMoreElements()) {
				RemoteBaseGUIControl ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
				if(ctl == null ||
						ctl.isTerminalEmulation() ||
						ctl == rbgc ||
						ctl.getComponent() == null ||
						!ctl.isTemporary()) continue;
				if(ctl.isOverlap()) continue;
				if(rbgc instanceof RemoteTerminalDisplay) {
					ctlL	= ctl.getLine();
					ctlC 	= ctl.getColumn();
					if(ctlL == rbgcL) {
						if((ctlC >= rbgcC) && (ctlC <= (rbgcC + rbgc.getLength()))) {
							arrayfield[idx++] = mapSrvClId.getServerId(new Integer(ctl.getObjId()));
						}
					}
				} else {
					if(ctl.getX() == rbgc.getX() && ctl.getY() == rbgc.getY()) {
						arrayfield[idx++] = mapSrvClId.getServerId(new Integer(ctl.getObjId()));
						break;
					}
				}
			}
		}
		if(idx > 0) {
			Return = new int[idx];
			for(int i=0; i < idx; i++) Return[i] = arrayfield[i];
		}
		return Return;
	}
	
	/**
	 * Passes the width of the loaded dimension back to the control; a null dimension is skipped.
	 */
	public void loadDimension0(RemoteBaseGUIControl rbgc) {
		Dimension ret = rbgc.loadDimension0();
		if(ret != null) rbgc.adjustReturnLoadDimension0(ret.width);		
	}

	public int[] componentsetEraseArea(int[] limit) {
		return(null);
	}

	public int[] componentsetErase(int flgerase, int startcol, int startline, Color bgColor, int[] fields) {
		return null;
	}

	public void componentsetScroll(int flgScroll, int startcol, int startline) {
	}
	
	public void setScreenSize(int size) {
	}

	/**
	 * Converts the control's pixel position to cells by integer division and tests it against the
	 * erase start. Mode 1 covers the start cell to the end of the screen, mode 2 the rest of the
	 * start row, mode 3 everything, and any other mode nothing. With 8x16 cells, a control at x
	 * 80, y 32 is in row 2, column 10, so mode 2 from row 2, column 5 takes it.
	 */
	private boolean okerase(RemoteBaseGUIControl rbgc, int flgerase, int col, int row) {
		boolean Return = false;
		int ctlrow = rbgc.getY() / getCellHeight();
		int ctlcol = rbgc.getX() / getCellWidth();
		switch(flgerase) {
		case 1:
			if(ctlrow > row || (ctlrow == row && ctlcol >= col)) Return = true;
			break;
		case 2:
			if(ctlrow == row && ctlcol >= col) Return = true;
			break;
		case 3:
			Return = true;
			break;
		}
		return(Return);
	}

	/**
	 * Runs the erase hook, then gathers server ids of temporary controls that are not terminal
	 * emulation, not in the fields list, hold no active accept field, fall in the erase range and
	 * were not added in this batch. Returns null when none qualify.
	 */
	public int[] setErase(Container panel, int flgerase, int col, int row, Color bgColor, int[] fields) {
		RemoteBaseGUIControl ctl = null;
		int[] Return = null;
		int[] arrayfield = null;
		int idx = 0; int i=0;
		erase(flgerase, col, row, bgColor);
		arrayfield = new int[childGraphics.size()];
		Enumeration ctlLI = childGraphics.elements();
		int len = 0;
		if(fields != null) len = fields.length;					
		while(ctlLI.hasMoreElements()) {
			ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
			if(ctl != null && !ctl.isTerminalEmulation()) {
				// The search leaves i at len only when the server id is absent; with fields {7,9},
				// a control with id 9 stops at i 1 and is kept.
				if(fields != null) {
					for(i=0; i < len; i++) {
						if(fields[i] == ctl.getServerId()) {
							break;						
						}
					}
				} else i = len;
				if(i == len) {
                    if(ctl.temporary) {
            			if(!ctl.containsActiveAcceptField()) {
            				if(okerase(ctl, flgerase, col, row)) {
            					if(!newHGcontroladded.contains(ctl.getServerId()))
            						arrayfield[idx++] = ctl.getServerId();	
            				}
            			}
                    }
				}
			}
		}
		if(idx > 0) {
			Return = new int[idx];
			for(i=0; i < idx; i++) Return[i] = arrayfield[i];
		}
		return Return;
	}
	
	
	/**
	 * limit holds [mode, startCol, startLine, endCol, endLine]. The 1-based starts are made
	 * 0-based in place, so the caller's array is changed. A control must lie inside the area, its
	 * last pixel included. For example, at cell 8x16 with {1,1,1,10,5}, stC 0, stL 0, endC 79 and
	 * endL 79 admit a control at x 0 of width 80.
	 */
	public int[] setEraseArea(Container panel, int[] limit, boolean ismain) {
		RemoteBaseGUIControl ctl = null;
		int[] Return = null;
		int[] arrayfield = null;
		int idx = 0; 
		if(limit[1] > 0) limit[1] -= 1;
		if(limit[2] > 0) limit[2] -= 1;
		int stC	=	limit[1] * getCellWidth();
		int stL	=	limit[2] * getCellHeight();
		int endC	=	limit[3] * getCellWidth();
		int endL	=	limit[4] * getCellHeight();
		endL--;
		endC--;
		Rectangle ctlbounds = null;
		arrayfield = new int[childGraphics.size()];
		Enumeration ctlLI = childGraphics.elements();
		while(ctlLI.hasMoreElements()) {
			ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
			if(ctl != null && !ctl.isTerminalEmulation()) {
				if(!ctl.containsActiveAcceptField() && ctl.getComponent() != null &&
						ctl.isTemporary()) {
					// Mode 3 on the main window takes every eligible control whatever its bounds;
					// otherwise a control must fit inside the area.
					if(limit[0] == 3 && ismain) {             		
						// erase all custom
						arrayfield[idx++] = ctl.getObjId();
					} else {
						ctlbounds = ctl.getBounds();
						if(ctlbounds != null &&
							   ctlbounds.x >= stC &&
							   ctlbounds.y >= stL &&
							   ctlbounds.x+ctlbounds.width-1 <= endC &&
							   ctlbounds.y+ctlbounds.height-1 <= endL) {
							arrayfield[idx++] = ctl.getObjId();
						}
					}
				}
			}
		}
		// Client ids are mapped to server ids only here; an id with no mapping comes out as 0.
		if(idx > 0) {
			Return = new int[idx];
			for(int i=0; i < idx; i++) {
				Return[i] = mapSrvClId.getServerId(new Integer(arrayfield[i]));
			}
		}
		return Return;
	}	

	/**
	 * Math.rint rounds halves to the even neighbour, so 2.5 gives 2 and 3.5 gives 4.
	 */
	private static int roundToPix(double x) {
	    return (int)Math.rint(x);
	}
	
	
	/**
	 * Returns this window, so each getParentBGW() call below works on this same object.
	 */
	private RemoteBaseGUIWindow getParentBGW() {
		return this;
	}
	
	/**
	 * In pixel mode the row is used as the pixel value; otherwise it is multiplied by the cell
	 * height and rounded, so row 2.5 with cell 16 gives 40. The control's cursor Y keeps the value
	 * before rounding.
	 */
	protected int valuateRowLocation(RemoteBaseGUIControl rbgc, ParamElementLocation pl, float row) {
		int Return = 0;
		float cursorY = row;
        if(pl != null && pl.atLineInPixel) {
            Return = (int)row;
		} else {
			cursorY = row * getParentBGW().getCellHeight();
			Return = roundToPix(cursorY);
		}
		if(rbgc != null) rbgc.setCursorLocationY(cursorY);
		return Return;
	}
	
	protected int valuateColumnLocation(RemoteBaseGUIControl rbgc, ParamElementLocation pl, float col) {
		int Return = 0;
		float cursorX = col;
        if(pl != null && pl.atColumnInPixel) {
			Return = (int) col;
		} else {
			cursorX = col * getParentBGW().getCellWidth();
			Return = roundToPix(cursorX);
		}
		if(rbgc != null) rbgc.setCursorLocationX(cursorX);
		return Return;
	}

	private float displaysetLine(ParamElementLocation pl, ParamLocationRet plr, boolean isvaluate, 
								 float addsublines, RemoteBaseGUIControl rbgc) {
		float row	=	-1;
		if(pl.isInToolBar || pl.getAtLine != -1) {
        	row = pl.getAtLine + addsublines;
		} else {
			row		= 	getParentBGW().getCurrentLine() + addsublines;
			if(!isvaluate) getParentBGW().setCurrentLine(plr, row);
        }
		row += pl.relocAtLine;
		if(row >= 1)
			row = row - 1;
		else
			row = 0;
		if(pl.parentSWgetAtLine > 0) {
			row += (pl.parentSWgetAtLine - 1);
		}
		return row;
	}
	
	/**
	 * Gives the 0-based column and, unless only evaluating, moves the current column past the
	 * control by rs cells; rs 0 sets addWidthControl so the width can be added later. The
	 * conditions group as (no line and no added lines) or added columns.
	 */
	private float displaysetColumn(ParamElementLocation pl, ParamLocationRet plr, boolean isvaluate, 
								   float addsublines, float addsubcolumns, float rs) {
		float col = -1;
		// With the column-zero option on, column 0 on an auto-advancing line continues from the
		// current column instead of meaning column 0.
		if(gf.getColZeroRm() && pl.getAtColumn == 0 && pl.autoadvancingline) {
			// column 0 with auto-advancing line continues from the current column
			col			= 	getParentBGW().getCurrentColumn() + addsubcolumns;
			if(!isvaluate) {
				getParentBGW().setCurrentColumn(plr, col + rs);
				if(rs == 0)
	            	plr.addWidthControl = true;
			}
		} else if(pl.getAtColumn == -1) { 
			// With no column, the control follows the current column; a nonzero addsubcolumns is
			// taken as 1-based, so 3 adds 2. Current column 10 and rs 5 give column 10, 0-based 9,
			// and move the current column to 15.
			if(!(pl.getAtLine > 0) && addsublines == 0 || addsubcolumns != 0) {
				if(addsubcolumns != 0) addsubcolumns -= 1;
				col =	getParentBGW().getCurrentColumn() + addsubcolumns;
			} else {
				col =	1;
			}
	        if(!isvaluate) {
	        	getParentBGW().setCurrentColumn(plr, col + rs);
				if(rs == 0)
		        	plr.addWidthControl = true;
	        }
		} else {
			if(!(pl.getAtLine > 0) && addsublines == 0 || pl.getAtColumn != -1 || addsubcolumns != 0) {
				if(addsubcolumns != 0) addsubcolumns -= 1;
				col	=	pl.getAtColumn + addsubcolumns;
			} else {
				col =	1;
				if(!isvaluate) {
					getParentBGW().setCurrentColumn(plr, col + rs);
					if(rs == 0)
						plr.addWidthControl = true;
				}
			}
		}
		col += pl.relocAtColumn;
		if(col >= 1)
			col = col - 1;
		else
			col = 0;
		if(pl.parentSWgetAtColumn > 0) {
			col += (pl.parentSWgetAtColumn - 1);
		}
		return col;
	}
	
	/**
	 * Same as the full form with no header group.
	 */
	public void paramdisplaysetLocation(ParamElementLocation pl, ParamLocationRet plr, 
										RemoteBaseGUIControl rbgc, ParamVector Return) {
		paramdisplaysetLocation(pl, plr, rbgc, null, Return);
	}
	
	public void paramdisplaysetLocation(ParamElementLocation pl, ParamLocationRet plr, 
										RemoteBaseGUIControl rbgc, RemoteBaseGUIHGroup rcgc, 
										ParamVector Return) {
		float pixelX, pixelY;
		float row = -1;
		float col = -1; 
		float absoluteLine		= 0;
		float absoluteColumn	= 0;
		float rs = 0;
		float realwidth = 0;
		Rectangle r;
		Rectangle bounds = new Rectangle();
    	Point pp;
        // On a display window with a layout manager, the bounds the layout recorded are used
        // rather than the current ones, so the old position is read from the same source as the
        // layout.
        if(rbgc != null) {
            bounds = rbgc.getBounds();
			if(rbgc.getComponent() != null && this instanceof RemoteDisplayWindow) {
				VelteraLayout lm = rbgc.getLayout();
                if(lm != null) {
                    VelteraLayout.LayoutData lData = lm.getLayoutData((Component)rbgc.getComponent());
					if(lData != null) bounds = lData.origBounds; 
				}
			}
		}
		Point p = new Point(bounds.x, bounds.y);
		// ABSOLUTE LINE
		if((absoluteLine = pl.getAtLine) >= 0) {
			getParentBGW().setCurrentLine(plr, absoluteLine);
		}
		// LINE
		if(pl.changeAtLine || pl.atLineCV || pl.getAtLine == -1) {
			row = displaysetLine(pl, plr, false, pl.addsublines, rbgc);
            plr.linePosition = row + 1;
			pixelY = valuateRowLocation(rbgc, pl, row);
		} else {
			pixelY = p.y;
			if(rbgc != null) rbgc.setCursorLocationY(pixelY);
        }
		if(rbgc != null) {
			r = rbgc.getRealBounds();
			if(rbgc.getComponent() != null && this instanceof RemoteDisplayWindow) {
				VelteraLayout lm = rbgc.getLayout();
                if(lm != null) {
                    VelteraLayout.LayoutData lData = lm.getLayoutData((Component)rbgc.getComponent());
					if(lData != null) r = lData.origBounds; 
				}
			}
			
			// rs is the control width in the location's unit: pixels in pixel mode, otherwise
			// cells, with 40 pixels at cell width 8 giving 5.
			if(pl.atColumnInPixel)
				rs = r.width;
			else				
				rs = r.width / rbgc.getParentBGW().getCellWidthF();
			realwidth = r.width;
		}

		// ABSOLUTE COLUMN
		if((absoluteColumn = pl.getAtColumn) > 0
		   || (pl.getAtColumn == 0 && (!gf.getColZeroRm() || !pl.autoadvancingline))) {
			getParentBGW().setCurrentColumn(plr, absoluteColumn + rs);
			if(rs == 0)
				plr.addWidthControl = true;
		}
		// COLUMN
		if(pl.changeAtColumn || pl.atColumnCV || pl.getAtColumn == -1) {
			col = displaysetColumn(pl, plr, false, pl.addsublines, pl.addsubcolumns, rs);
            plr.columnPosition = col + 1;
			pixelX = valuateColumnLocation(rbgc, pl, col);
		} else {
			pixelX = p.x;
			if(rbgc != null) rbgc.setCursorLocationX(pixelX);
		}

		// Only a recomputed coordinate is passed through the control's getXY, and an unchanged one
		// keeps its old value.
		if(rbgc != null && (pixelX != p.x || pixelY != p.y)) {
			pp = rbgc.getXY(pixelX, pixelY, rbgc.getLayout() == null);
			if(pp != null) {
				if(pixelX != p.x) pixelX = pp.x;
				if(pixelY != p.y) pixelY = pp.y;
			}
		}
		// The move also runs when the old position is the origin, so a control still at 0,0 is
		// always placed once.
		if((p.y == 0 && p.x == 0) || (p.x != (int)pixelX || p.y != (int)pixelY)) {
			if(rbgc != null) {
				rbgc.setLocation((int) pixelX, (int) pixelY, rbgc.getLayout() == null);
				// The reply carries Y before X.
				if(Return != null)
					Return.add(new ParamElementIntInt((short)1064,(int)pixelY, (int)pixelX));
			} else if(rcgc != null) {
				rcgc.setLocation((int) pixelX, (int) pixelY, rcgc.getLayout() == null);
			} else {
				controlsetLocation((int) pixelX, (int) pixelY);					
			}	
			Rectangle rr = null;
			if(rbgc != null)
				rr = rbgc.getBounds();
			else
				rr = new Rectangle();
			plr.boundsX = (int) pixelX;
			plr.boundsY = (int) pixelY;
			// The reported width is the control's real width, not the bounds width read back after
			// the move.
			if(rbgc != null && rr.width != realwidth) {
				rr.width = (int) realwidth;
			}
			plr.boundsWIDTH = rr.width;
			plr.boundsHEIGHT = rr.height;
		}
		if(pl.autoadvancingline && !pl.noadvancing) {
			float ll = 0;
			// Only a placement with no line, column or offsets advances to column 1 of the next
			// line.
			if(pl.getAtLine == -1 && pl.getAtColumn == -1 && pl.addsublines == 0 && pl.addsubcolumns == 0) {
				ll = getParentBGW().getCurrentLine();
				ll += 1;				
				getParentBGW().setCurrentLine(plr, ll);
				getParentBGW().setCurrentColumn(plr, 1);
				plr.addWidthControl = false;
			}
		}
	}
	
	/**
	 * The line is always in cells here, since no location element is passed, and the control moves
	 * only when its rounded Y differs.
	 */
	protected void parammodifyAtLine(RemoteBaseGUIControl rbgc, float l, ParamVector Return) {
		Rectangle bounds = rbgc.getBounds();
		Point p = new Point(bounds.x, bounds.y);
		float pixelY = valuateRowLocation(rbgc, null, l);               		  
		if(p.y != (int)pixelY) {
			rbgc.setLocation(p.x, (int) pixelY, true);
        }
	}
	
	protected void parammodifyAtColumn(RemoteBaseGUIControl rbgc, float c, ParamVector Return) {
		Rectangle bounds = rbgc.getBounds();
		Point p = new Point(bounds.x, bounds.y);
		float pixelX = valuateColumnLocation(rbgc, null, c);
		if(p.x != (int)pixelX) {
			rbgc.setLocation((int)pixelX, p.y, true);
        }
	}

	protected void parammodifyLocation(RemoteBaseGUIControl rbgc, float l, float c, ParamVector Return) {
		Rectangle bounds = rbgc.getBounds();
		Point p = new Point(bounds.x, bounds.y);
		float pixelX = valuateColumnLocation(rbgc, null, c);
		float pixelY = valuateRowLocation(rbgc, null, l);
		if(p.x != (int)pixelX || p.y != (int)pixelY) {
			rbgc.setLocation((int) pixelX, (int) pixelY, true);
        }
	}

	public void controlsetLocation(int xx, int yy) {
		controlX = xx;
		controlY = yy;
	}

	public void setParentWindow(RemoteBaseGUIControl rbgc, int idw) {
        rbgc.setParentWindow(idw);
	}

	public void setParentWindow(RemoteBaseGUIControl rbgc) {
		rbgc.setParentWindow(this);
	}
	
    /**
     * Pairs of component and rectangle waiting for the delayed repaint thread; null when no batch
     * is open.
     */
    private Vector _rc;
    
    /**
     * Pending dirty rectangle built up by setDoRepaint and handed to the next batch.
     */
    private Rectangle doRepaint;
    
    /**
     * Does nothing without a component or a pending rectangle. The first call opens a batch and
     * starts a thread that waits up to 100 ms on this window's monitor, which releases the lock so
     * later calls can append their pairs, then repaints each pair and closes the batch.
     */
    protected synchronized void repaintTerminal(Component cc) {
        if(cc != null) {
        	if(doRepaint != null) {
        		if(_rc == null) {
        			_rc = new Vector();
        			_rc.add(new Object[] {cc, doRepaint});
		       		// new thread
        			new Thread() {
        				public void run() {
        					synchronized (RemoteBaseGUIWindow.this) {
    							try {
    								RemoteBaseGUIWindow.this.wait(100);
    							} catch (InterruptedException e) {}
        						int size = _rc.size();
        						for(int i = 0; i < size; i++) {
        							Object[] item = (Object[])_rc.elementAt(i);
        							Rectangle r = (Rectangle)item[1];
	       							((Component)item[0]).repaint(r.x, r.y, r.width, r.height);
        						}
        						_rc = null;
        					}
        				}
        			}.start();
        			doRepaint = null;
        		} else {
        			Object[] item = (Object[])_rc.lastElement();
        			// An entry equal to the last one, same component and same rectangle, is not
        			// added twice.
        			if(cc != (Component)item[0] || !((Rectangle)item[1]).equals(doRepaint)) {
                   		_rc.add(new Object[] {cc, doRepaint});
        			}
        		}
        	}
        }
    }
	
    /**
     * Empty rectangles are ignored. A new rectangle is merged by widening the stored one;
     * (10,10,20,20) merged with (5,25,10,10) becomes x 5, y 10, width 30-5+1 = 26 and height 35-10
     * = 25.
     */
    protected synchronized void setDoRepaint(Rectangle b) {
        if(b.width == 0 || b.height == 0)
            return;
        if(doRepaint == null) {
        	doRepaint = b;
		} else {        	
			int endx = doRepaint.x + doRepaint.width;
			int endy = doRepaint.y + doRepaint.height;
			if(b.x < doRepaint.x) doRepaint.x = b.x;
			if(b.y < doRepaint.y) doRepaint.y = b.y;
			if(b.x + b.width > endx)
				doRepaint.width = b.x + b.width - doRepaint.x;
            else
	           	doRepaint.width = endx - doRepaint.x + 1;
			if(b.y + b.height > endy) 
				doRepaint.height = b.y + b.height - doRepaint.y;
			else
	           	doRepaint.height = endy - doRepaint.y + 1;
		}
	}

	/**
	 * Builds a control for the type, registers it with the client to get its client id, sets its
	 * ids and parent, and maps the server id to that client id. An unhandled type returns null and
	 * registers nothing.
	 */
	private RemoteBaseGUIControl getRemoteObject(int type, int serverid, boolean isRemote) {
		RemoteBaseGUIControl rbgc = null;
    	int clientid = -1;
		switch(type) {
		case HEADER_TYPE:			rbgc = new RemoteBaseGUIHGroup(gf); break;
		case LABEL:					rbgc = new RemoteLabel(gf); break;
		case ENTRY_FIELD:			rbgc = new RemoteEntryField(gf); break;
		case PUSH_BUTTON:			rbgc = new RemotePushButton(gf); break;
		case CHECK_BOX:				rbgc = new RemoteCheckBox(gf); break;
		case RADIO_BUTTON:			rbgc = new RemoteRadioButton(gf); break;
		case SCROLL_BAR:			rbgc = new RemoteScrollBar(gf); break;
		case LIST_BOX:				rbgc = new RemoteListBox(gf); break;
		case COMBO_BOX:				rbgc = new RemoteComboBox(gf); break;
		case FRAME:					rbgc = new RemoteFrame(gf); break;
		case TAB:					rbgc = new RemoteTab(gf); break;
		case BAR:					rbgc = new RemoteBar(gf); break;
		case GRID:					rbgc = new RemoteGrid(gf); break;
		case BITMAP:				rbgc = new RemoteBitmap(gf); break;
		case TREE_VIEW:				rbgc = new RemoteTreeView(gf); break;
		case WEB_BROWSER:			rbgc = new RemoteWebBrowser(gf); break;
		case STATUS_BAR:			rbgc = new RemoteStatusBar(gf); break;
		case DATE_ENTRY:			rbgc = new RemoteDateEntry(gf); break;
		case TERMINAL_ACCEPT:		rbgc = new RemoteTerminalAccept(gf); break;
		case TERMINAL_DISPLAY:		rbgc = new RemoteTerminalDisplay(gf); break;
		case SLIDER:				rbgc = new RemoteSlider(gf); break;
		case JAVA_BEAN:				rbgc = new RemoteJavaBean(gf, isRemote); break;
		// A ribbon is a tab; on a display window it gets a new toolbar tied to the window's id,
		// elsewhere a null one.
		case RIBBON:
			if(this instanceof RemoteDisplayWindow) {
				RemoteDisplayWindow rdw = ((RemoteDisplayWindow)this);
				RemoteDisplayToolBar rdtb = new RemoteDisplayToolBar(null, gf, rdw.getId(), true);
				rbgc = new RemoteTab(gf, rdtb);
			} else {
				rbgc = new RemoteTab(gf, (RemoteDisplayToolBar)null);			
			}
			break;
		}
		if(rbgc != null) {
			clientid = gf.getClient().setId(rbgc);
			if(type == TERMINAL_DISPLAY) {
				terminalDisplayGateId = clientid;
			}
			rbgc.setObjId(clientid);
			rbgc.setServerId(serverid);
			setParentWindow(rbgc); 
			mapSrvClId.put(new Integer(serverid), new Integer(clientid));				  
		}
		return rbgc;
	}
	
	/**
	 * Drops the id mapping first and then the registry entry.
	 */
	protected void delId(int cl) {
		mapSrvClId.delClientId(new Integer(cl));
		gf.getClient().delId(cl);
	}
	
	/**
	 * The event goes out under the control's server id; an unmapped control is sent as 0.
	 */
	public int javabeanfireevent(RemoteJavaBean jb, RemoteRecordAccept rra) throws IOException {
		return events.fireJavaBeanEvent(mapSrvClId.getServerId(new Integer(jb.getObjId())), rra);
	}

	public int controlfireevent(RemoteBaseGUIControl rbgc, RemoteRecordAccept rra) throws IOException {
		return events.controlfireevent(mapSrvClId.getServerId(new Integer(rbgc.getObjId())), rra);
	}

	/**
	 * Previous mnemonics of the control are removed first, so only the given characters stay
	 * bound.
	 */
	public void setLabelForControl(RemoteBaseGUIControl rbgc, char[] c) {
		removeMnemonic(rbgc);
		for(int i=0; i < c.length; i++) {
				addMnemonic(c[i], rbgc);
		}
	}

	public String acceptFromScreen(int line, int col, int size) { return("(null)"); }

	public String attrFromScreen(int line, int col, int size) {	return("(null)"); }

	public void writeToScreen(int line, int col, int size, String chr, String attr) { }

	/**
	 * Returns the server id of the first child whose getLinePos and getColumnPos equal the
	 * arguments exactly, or 0 when none does.
	 */
	public int getControl(int rowpix, int colpix) {
		int Return = 0;
		Enumeration ctlLI = childGraphics.elements();
		RemoteBaseGUIControl  rbgc = null;
		while(Return == 0 && ctlLI.hasMoreElements()) {
			rbgc = (RemoteBaseGUIControl) ctlLI.nextElement();
			if(rbgc != null && rowpix == rbgc.getLinePos() && colpix == rbgc.getColumnPos()) {
					Return = mapSrvClId.getServerId(new Integer(rbgc.getObjId()));
			}
		}
		return Return;
	}

	private void removeTerminalAcceptAndHeader(Vector destrctl, int srvid) {
		RemoteBaseGUIControl ctl = getBGC(srvid);
		if(ctl != null) ctl.removeTerminalAcceptAndHeader(destrctl);
	}

	/**
	 * Adds one 1042 element per active-accept input field with a non-null value; null values are
	 * skipped and the order follows the Hashtable.
	 */
	public void sendAllValue(ParamVector Return) {
		RemoteBaseGUIControl ctl = null;
		Enumeration ctlLI = childGraphics.elements();
		String sret = null;
		while(ctlLI.hasMoreElements()) {
			ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
			if(ctl != null && ctl.getActiveAccept() && ctl.isInputField()) {
				if((sret = ctl.getValue()) != null) {
					Return.add(new ParamElementIntString((short)1042, 
			   				 ctl.getServerId(),
							 sret));
				}
			}
		}
	}

	/**
	 * Every child in accept mode is taken out of it and made unfocusable.
	 */
	private void resetActiveAccept() {
		RemoteBaseGUIControl ctl = null;
		Enumeration ctlLI = childGraphics.elements();
		while(ctlLI.hasMoreElements()) {
			ctl = (RemoteBaseGUIControl) ctlLI.nextElement();
			if(ctl != null && ctl.getActiveAccept()) {
				ctl.setActiveAccept(false, (ArrayList)null);
                ctl.setFocusable(false);
			}
		}
	}

	public boolean enableKeyboard() {
		return false;
	}

	public void disableKeyboard() {
	}

	public void setCursorValue(int c) {
		cursorValue = c;
	}

	public int getCursorValue() { return cursorValue; }

	public void setMouseFlags(int mf) {}
	public int getMouseFlags() { return(0); }

	public void addtolayout(RemoteBaseGUIControl rbgc) {
		addtolayout(rbgc, getLayout());
	}

	/**
	 * Only VelteraLayout managers are fed; the control's size limits, given in cells, are
	 * converted to pixels with the current cell size.
	 */
	public void addtolayout(RemoteBaseGUIControl rbgc, LayoutManager lm) {
		if(lm instanceof VelteraLayout) {
			VelteraLayout.LayoutData lData = new VelteraLayout.LayoutData(
					(Component)rbgc.getComponent(),				
					rbgc.getMaxWidth() * getCellWidth(),
					rbgc.getMinWidth() * getCellWidth(),
					rbgc.getMaxHeight() * getCellHeight(),
					rbgc.getMinHeight() * getCellHeight(),
					rbgc.getLayoutData((VelteraLayout)lm));
			((VelteraLayout)lm).addLayoutComponent((Component)rbgc.getComponent(), lData);
		}
	}

	protected Container getPanel() { return null; }

	public void setLayoutManager(String type, String defaults) {
		// Nothing is installed without a panel or on an MDIPanel. Type names are matched ignoring
		// case, only the scale layout reads defaults, and an unknown type leaves the layout and
		// hasLayout unchanged.
		if(getPanel() != null && !(getPanel() instanceof MDIPanel)) {
			VelteraLayout layout = null; 
			if(type.equalsIgnoreCase("LM-RESIZE")) {
				layout = new ResizeLayout(getPanel());
			} else if(type.equalsIgnoreCase("LM-SCALE")) {
				layout = new ScaleLayout(getPanel(), defaults);
			}
			if(layout != null) {
				hasLayout = true;
				getPanel().setLayout(layout);
			}
		}
	}
	
	public void unsetLayoutManager() {
		hasLayout = false;
		if(getPanel() != null) {
			// A null AWT layout means components keep the positions set on them.
			getPanel().setLayout(null);
		}
	}

	public LayoutManager getLayout() {
		if(getPanel() != null) {
			return getPanel().getLayout();
		} else {
			return null;
		}
	}

	public int getLastFocusOwnerID() { return 0; }

	public void setDockInfo(String t) {}

	public String getDockInfo() { return null; }

	public GuiFactoryImpl getGuiFactory() { return gf; }
	
	public boolean isInTmpVisibleControl(RemoteBaseGUIControl rbgc) {
		return(tmpvisiblecontrol.size() > 0 && tmpvisiblecontrol.contains(rbgc));
	}
	
	public void removeFromTmpVisibleControl(RemoteBaseGUIControl rbgc) {
		tmpvisiblecontrol.remove(rbgc);
	}
	
	public int getAcceptInfo() {
		return(acceptinfo);
	}

	public CobolFocusable getFocusOwner() { return null; }
	
	public ArrayList getCurrChildsActiveAccept() { return currChildsActiveAccept; }
	
	
	public Dimension getCharDim() {
		return(new Dimension(getCellWidth(), getCellHeight()));
	}
	
	/**
	 * Clears the goto flag. If events are buffered and the control is the goto target, it reposts
	 * all of them when fg is set, or else only mouse presses. The buffer is emptied and the target
	 * forgotten even when the control is not the target.
	 */
	public void repostOutAcceptEvents(RemoteBaseGUIControl rbgc, boolean fg) {
		if(rbgc != null) {
			cmdGotoSent = false;
			synchronized(outAcceptEventsBuffer) {
				if(!outAcceptEventsBuffer.isEmpty()) {
					if(rbgc == controlGotoSent) {
					AWTEvent e = null;
					Iterator i = outAcceptEventsBuffer.iterator();
					while(i.hasNext()) {
						e = (AWTEvent)i.next();
						if(fg || (e instanceof MouseEvent && e.getID() == MouseEvent.MOUSE_PRESSED)) 
							KeyboardBuffer.postControlEvent(e);
					}					
					}
					outAcceptEventsBuffer.clear();
				}
				controlGotoSent = null;
			}
		} 
	}
		
	public boolean addOutAcceptEvents(AWTEvent e, RemoteBaseGUIControl rbgc) {
	    return addOutAcceptEvents(e, rbgc, true);
	}
	
	/**
	 * Buffers the event only when it belongs to the current goto target and a goto is pending;
	 * mouse events are consumed first when asked. Returns true when buffered, false when the event
	 * was left alone.
	 */
	public boolean addOutAcceptEvents(AWTEvent e, RemoteBaseGUIControl rbgc, boolean consume) {
		boolean Return = false;
		if(e != null && rbgc != null && rbgc == controlGotoSent) {
			synchronized(outAcceptEventsBuffer) {
				if(cmdGotoSent) {
					if(consume && e instanceof MouseEvent) ((MouseEvent)e).consume();
					outAcceptEventsBuffer.add(e);
					Return = true;
				}
			}
		} 
		return(Return);
	}

	public void setCmdGotoSent(boolean b, RemoteBaseGUIControl rbgc) {
		if(rbgc != null) {
			synchronized(outAcceptEventsBuffer) {
				// Switching to another target drops events buffered for the previous one.
				if(rbgc != controlGotoSent) outAcceptEventsBuffer.clear();
				cmdGotoSent = b;
				controlGotoSent = rbgc;
			}				
		}
	}
	
	public boolean getCmdGoto() {
		synchronized(outAcceptEventsBuffer) {
			return cmdGotoSent;
		}
	}
	
	public RemoteBaseGUIControl getControlGotoSent() {
		synchronized(outAcceptEventsBuffer) {
			return controlGotoSent;
		}
		
	}
	
	/**
	 * Controls not in the pending queue are left alone; the queued one is shown on a worker and
	 * removed from the queue.
	 */
	public void showVisible(final RemoteBaseGUIControl b) {
		if(isInTmpVisibleControl(b)) {
			new SwingWorker(true) {
				public void launch() {
					b.setVisible();
				}
			}.start();
			removeFromTmpVisibleControl(b);
		} 
	}
	
	public Hashtable getChildGraphics() {
		return childGraphics;
	}

	public void centerScreen(int idx) {
	}
	
	/**
	 * Makes a probe font from the element and scans all registered objects for an equal
	 * LocalFontCmp with the same cell width and height. A match returns a new
	 * RemoteFontComponentImpl carrying the match's handle; otherwise null.
	 */
	public RemoteFontComponentImpl getFontIfExist(ParamElementFont peff) {
		RemoteFontComponentImpl Return = null;
		Vector vf = gf.getClient().getObjectsId();
		if(vf != null && vf.size() > 0) {
			LocalFontCmp lfcmp = new SwingFontCmp(gf,
                                                  peff.getName(), 
                                                  peff.getStyle(), 
                                                  peff.getSize(), 
                                                  peff.getPrinter());
			lfcmp.setCellHeight(peff.getCellHeight());
			lfcmp.setCellWidth(peff.getCellWidth());
			Object obj = null;
			LocalFontCmp lfc = null;
			Enumeration paramsvf = vf.elements();
			while(paramsvf.hasMoreElements()) {
				obj = paramsvf.nextElement();
				if(obj != null && (obj instanceof LocalFontCmp)) {
					lfc = (LocalFontCmp) obj;
					if(lfc.equals(lfcmp) && lfc.getCellWidth() == lfcmp.getCellWidth() 
					   && lfc.getCellHeight() == lfcmp.getCellHeight()) {
						try {
							Return= new RemoteFontComponentImpl(gf);
						} catch(IOException _re) {  _re.printStackTrace(); }												
						Return.setTheObjectId(gf.getClient().getHandle(obj));
						return(Return);
					}
				}
			}	
		}
		return Return;
	}

	/**
	 * Known names go to the gradient, screen and notification setters; a non-numeric value for a
	 * numeric property is ignored and unknown names do nothing.
	 */
	public void setWindowProperty(String propName, String propValue) {
		if("GRADIENT-ORIENTATION".equals(propName)) {
			try {
				setGradientOrientation(Integer.parseInt(propValue));
			} catch (NumberFormatException e) {
			}
		}
		else if("GRADIENT-COLOR-1".equals(propName)) {
			try {
				setGradientColor1(Integer.parseInt(propValue), false);
			} catch (NumberFormatException e) {
			}
		}
		else if("GRADIENT-COLOR-2".equals(propName)) {
			try {
				setGradientColor2(Integer.parseInt(propValue), false);
			} catch (NumberFormatException e) {
			}
		}
		else if("GRADIENT-COLOR-1-RGB".equals(propName)) {
			try {
				setGradientColor1(Integer.parseInt(propValue), true);
			} catch (NumberFormatException e) {
			}
		}
		else if("GRADIENT-COLOR-2-RGB".equals(propName)) {
			try {
				setGradientColor2(Integer.parseInt(propValue), true);
			} catch (NumberFormatException e) {
			}
		} else if("SCREEN-INDEX".equals(propName)) {
			try {
				setScreenIndex(Integer.parseInt(propValue));
			} catch (NumberFormatException e) {
			}
		} else if("NOTIF-V-POSITION".equals(propName)) {
			setTopNotificationWindow(propValue);			
		} else if("NOTIF-H-POSITION".equals(propName)) {
			setLeftNotificationWindow(propValue);						
		} else if("NOTIF-TIMEOUT".equals(propName)) {
			try {
				setNotificationWindowTimeout(Integer.parseInt(propValue));
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * Colors set by palette index report the index, colors set as RGB report their ColorCmp
	 * foreground, and unset colors give null. A screen index of 0 or less is reported as 0.
	 */
	public String getWindowProperty(String propName) {
		if("GRADIENT-ORIENTATION".equals(propName)) {
			return Integer.toString(gradientOrientation);
		}
		else if("GRADIENT-COLOR-1".equals(propName)) {
			if(gradientColor1 != null) {
				if(gradientColor1Idx >= 0) {
					return Integer.toString(gradientColor1Idx);
				} else {
					return Integer.toString(gradientColor1Cmp.getForeground());
				}
			} else {
				return null;
			}
		}
		else if("GRADIENT-COLOR-2".equals(propName)) {
			if(gradientColor2 != null) {
				if(gradientColor2Idx >= 0) {
					return Integer.toString(gradientColor2Idx);
				} else {
					return Integer.toString(gradientColor2Cmp.getForeground());
				}
			} else {
				return null;
			}
		} else if("SCREEN-INDEX".equals(propName)) {
			if(screenindex > 0)
				return Integer.toString(screenindex);
			else
				return Integer.toString(0);
		} else {
			return null;
		}
	}

	protected void setGradientOrientation(int o) {
		gradientOrientation = o;
	}

	/**
	 * A palette index of 0 or more, not flagged as RGB, resolves through the palette. Any other
	 * value is kept as RGB; a negative one becomes a Color directly, so -1 gives opaque white, and
	 * a non-negative one resolves through the palette's real-color mapping.
	 */
	protected void setGradientColor1(int value, boolean rgb) {
		if(value >= 0 && !rgb) {
			gradientColor1Cmp = new ColorCmp(value);
			gradientColor1Idx = value;
			gradientColor1 = gf.getRemotePalette().getDefaultColor(gradientColor1Cmp.getForeground());
		} else {
			gradientColor1Cmp = new ColorCmp(true);
			gradientColor1Idx = -1;
			gradientColor1Cmp.setForeRGB(value);
			if(value < 0) {
				gradientColor1 = new Color(value);
			} else {
				gradientColor1 = 
					gf.getRemotePalette().getDefaultColor(
							ColorCmp.getRealColor(gradientColor1Cmp.getForeground(),false));
			}				
		}
	}

	/**
	 * Same rules as setGradientColor1, applied to the second color.
	 */
	protected void setGradientColor2(int value, boolean rgb) {
		if(value >= 0 && !rgb) {
			gradientColor2Cmp = new ColorCmp(value);
			gradientColor2Idx = value;
			gradientColor2 = gf.getRemotePalette().getDefaultColor(gradientColor2Cmp.getForeground());
		} else {
			gradientColor2Cmp = new ColorCmp(true);
			gradientColor2Idx = -1;
			gradientColor2Cmp.setForeRGB(value);
			if(value < 0) {
				gradientColor2 = new Color(value);
			} else {
				gradientColor2 = 
					gf.getRemotePalette().getDefaultColor(
							ColorCmp.getRealColor(gradientColor2Cmp.getForeground(),false));
			}				
		}
	}

	protected void setScreenIndex(int value) {
	}

	protected void setTopNotificationWindow(String t) {
	}
	
	protected void setLeftNotificationWindow(String l) {
	}
	
	protected void setNotificationWindowTimeout(int t) {
	}

	public int getScreenIndex() {
		return screenindex;
	}

	protected void changeScreenIndex(int idx, ScreenInfo si) {
	}
	
	/**
	 * Hashtable pair kept in step by put; lookups of unknown ids give 0. put with an existing
	 * server id replaces the forward entry but leaves the old client id's reverse entry, and
	 * deletions ignore ids of 0 or less.
	 */
	static class MapServerClientId {
		Hashtable vserverid = new Hashtable();
		Hashtable vclientid = new Hashtable();

		public MapServerClientId() {
		}

		synchronized public void put(Integer srv, Integer cl) {
			vserverid.put(srv, cl);
			vclientid.put(cl, srv);
		}
		
		synchronized public int getClientId(Integer srv) {
			int Return = 0;
			Integer ii = (Integer)vserverid.get(srv);
			if(ii != null) {
				Return = ii.intValue(); 
			}
			return(Return);
		}
		
		synchronized public int getServerId(Integer cl) {
			int Return = 0;
			Integer ii = (Integer)vclientid.get(cl);
			if (ii != null) {
				Return = ii.intValue(); 
			}
			return(Return);
		}
		
		synchronized public void delClientId(Integer cl) {
			if(cl.intValue() > 0) {
				Object oo = vclientid.get(cl);
				vclientid.remove(cl);
				if(oo != null) vserverid.remove(oo);
			}
		}

		synchronized public void delServerId(Integer srv) {
			if(srv.intValue() > 0) {
				Object oo = vserverid.get(srv);
				vserverid.remove(srv);
				if(oo != null) vclientid.remove(oo);
			}
		}
		
	}
}
