/*
 * Runs a toolbar that lives inside a parent DisplayWindow and passes most window state to it:
 * control key, active accept, current event, thread waiting, active control and the list of
 * deleted server ids. The constructor gets a toolbar peer from the GuiFactory under the parent's
 * object id, then registers with the parent to get a server id. That id tags every 1051 element
 * that wraps this toolbar's parameters. Parameters are never sent on their own: they are gathered
 * in paramCSWindow or the queued vector and nested into the parent's queue, so a live parent is
 * needed for anything to go out. Teardown has a queued path (destroydtb, then intdestroydtb) and a
 * direct path (destroy).
 */
package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVectorToolB;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.types.CobolVar;

import java.io.IOException;
import java.util.ListIterator;
import java.util.Vector;

public class DisplayToolBar extends DisplayWindow implements Constants {
    /**
     * Set to true by the constructor before any other setup runs.
     */
    protected boolean userColors = false;
    /**
     * Owning window. It is null after clear() or destroy(), and the delegating methods then fall
     * back to inherited behaviour or do nothing.
     */
    protected DisplayWindow parentWindow = null;
    private String toolTipText;
    /**
     * Keeps the variable last passed to setToolTipText; toolTipText holds its text as read at that
     * moment.
     */
    private ICobolVar toolTipTextCV;
    /**
     * Id that the parent hands out in setServerId; it is released again through delServerId when
     * the toolbar is destroyed.
     */
    private int controlPeerServerId;

    /**
     * Drops the font, child, parent and tooltip-variable references before the inherited clear;
     * intdestroydtb calls it as the final teardown step.
     */
    protected void clear() {
        controlFont = null;

        childGraphics = null;
        parentWindow = null;
        toolTipTextCV = null;
        super.clear();
    }

    public
    DisplayToolBar(CobolGUIEnvironment envCbl,
                   BaseGUIWindow btl) {

        // The height in lines is fixed before the parent is known.
        setLines(2.1f);
        
        try {
            userColors = true;

            // With no explicit parent, the environment's current window becomes the owner, and env
            // is taken from the same source as the parent.
            if (btl == null)
                parentWindow = envCbl.getCurrentWindow();
            else
                parentWindow = (DisplayWindow) btl;

            if (btl == null)
                env = envCbl;
            else
                env = ((DisplayWindow) btl).getEnviroment();

            GuiFactory gf = ScreenUtility.getGuiFactory();
            // The peer is created under the parent's object id, which places the toolbar inside
            // that window on the peer side.
            controlPeer = gf.getDisplayToolbar(events,parentWindow.getTheObjectId());

            setTheObjectId(controlPeer.getTheObjectId());
            // The server id comes from the parent only after the peer exists, because setServerId
            // registers this toolbar with the parent.
            controlPeerServerId = parentWindow.setServerId(this);
            
            // With a vector present, setters such as controlPeersetTooltipText buffer their
            // elements instead of calling the peer directly.
            paramCSWindow = new ParamVector();
            setControlFont(env.getDefaultFont());

            childGraphics = new LocLinkedList();

            // The toolbar takes the parent's full colour set; if the parent has none, it takes
            // only the background highlight.
            if (parentWindow.getColor() != null) {
                copyColor(parentWindow.getColor());
            }
            else {
                setBackHigh(parentWindow.getBackHighlight());
            }
            
        }
        catch (IOException e) {
            // If peer creation fails, the object may be left only partly set up.
            ScreenUtility.handleIOException(e);
        }
    }

    void componentsetFont() {
    }

    /**
     * Applies the inherited font handling, then sends the font id to the peer; this is skipped
     * while there is no peer.
     */
    void componentsetControlFont(FontCmp f) {
        super.componentsetControlFont(f);
        try {
            if (controlPeer != null) {
                controlPeersetFont(f.getFontId(false));
            }
        }
        catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }
    }

    void componentsetSize(float height,
                          float width) {
        try {
        	// The peer takes width first and height second, the reverse of this method's parameter
        	// order.
        	controlPeersetSize(width,height);
        }
        catch (IOException e) {
        	ScreenUtility.handleIOException(e);
        }
    }

    /**
     * Scans the children in order while holding the childGraphics lock and returns the first one
     * whose clone source is the very object bgc (an identity test). It returns null when there is
     * no match or the child list was cleared.
     */
    public BaseGUIControl searchClone(BaseGUIControl bgc) {
        BaseGUIControl Return = null;

        if (childGraphics != null) {
            synchronized (childGraphics) {
                ListIterator ctlLI = childGraphics.listIterator(0);
                while (ctlLI.hasNext()) {
                    BaseGUIControl ctl = (BaseGUIControl) ctlLI.next();

                    if (ctl.getCloneSource() == bgc) {
                        Return = ctl;
                        break;
                    }
                }
                return Return;
            }
        }
        else
            return Return;
    }

    /**
     * Queued teardown. The parent drops the toolbar, then the inherited destroy runs. Next, a 2067
     * element carrying the server id and -1 is appended to this toolbar's vector, wrapped in a
     * 1051 element and enqueued toward the parent.
     */
    public void destroydtb(ParamVector param) {
        if (parentWindow != null) {
            parentWindow.deleteChildToolBar(this,
                                            param,
                                            parentWindow.getTheObjectId());
        }

        // The parent and environment are copied first, so the enqueue below still has them if the
        // inherited destroy resets those fields.
        BaseGUIWindow savepw = parentWindow;
        CobolGUIEnvironment saveenv = env;
        super.destroy(param,
                      parentWindow.getTheObjectId());

        getParamCSWindow().add(new ParamElementIntInt((short)2067,
                                                      controlPeerServerId,
                                                      -1));

        ParamVector pv = new ParamVector();
        pv.addElement(new ParamElementVectorToolB((short)1051,
                                                  getTheObjectId(),
                                                  controlPeerServerId,
                                                  this.paramCSWindow));
        saveenv.enqueueParams(savepw,
                              pv);
        pv.removeAllElements();

    }

    /**
     * Second half of the queued teardown. Setting destroyed stops sendParams and enqueueParams
     * from forwarding anything more.
     */
    public void intdestroydtb() {
    	destroyed = true;
        if (parentWindow != null)
            parentWindow.delServerId(controlPeerServerId);

        clear();
    }

    /**
     * Direct teardown. The parent is kept in a local so the server id can still be released after
     * the inherited destroy, and the field is then nulled.
     */
    public void destroy() {
        if (parentWindow != null) {
            parentWindow.deleteChildToolBar(this);
        }

        BaseGUIWindow savepw = parentWindow;
        super.destroy();
        if (savepw != null)
            savepw.delServerId(controlPeerServerId);
        parentWindow = null;

    }

    public void display(BaseGUIControl bgc,
                        BaseGUIControl parent,
                        ParamVector param,
                        boolean showdisplay,
                        boolean sendlocation,
                        BaseGUIControl uponCtrl) {
        // Marks the control as a toolbar child before the inherited display handles it.
        bgc.isInToolBar = true;
        super.display(bgc,
                      parent,
                      param,
                      showdisplay,
                      sendlocation,
                      uponCtrl);

    }

    /**
     * Replays cell, size, colour, popup menu and tooltip in that order; componentendDisplay calls
     * it first.
     */
    public void display() {
        displaysetCell();
        displaysetSize();
        displaysetColor();
        displaysetPopupMenu();
        displaysetToolTipText();
    }

    public BaseGUIControl display(DisplayWindow bgw,
                                  BaseGUIControl cv) {
        return display(bgw,
                       cv,
                       (BaseGUIControl)null);
    }

    /**
     * Flushes this toolbar's pending vector to dw, then displays the control, cloning it first if
     * it is not already a clone. dw's vector, marked with a 3000/true element, is wrapped in 1051
     * and enqueued. Anything queued into a new paramCSWindow during display follows as a second
     * batch. The returned control is the clone when one was made.
     */
    public BaseGUIControl display(DisplayWindow dw,
                                  BaseGUIControl cv,
                                  BaseGUIControl uponCtrl) {
        BaseGUIControl Return = cv;
        ParamVector paramCS = dw.getParamCSWindow();
        env.enqueueParams(dw,
                          paramCSWindow);
        // Nulled so the vector just enqueued is not reused; any vector created after this point is
        // dealt with at the end.
        paramCSWindow = null;
        // Create-only mode applies just while a control with no child controls is displayed; it is
        // reset to false right after.
        setCreateOnlyTD(!cv.getContainsChildCTRL());
        if (!cv.isClone())
            Return = dw.loadClone(cv,
                                  (BaseGUIControl)null,
                                  paramCS);

        Return.setOperationTime(BaseGUIControl.DISPLAY_TIME);
        setCurrentLC(Return,
                     paramCS);
        display(Return,
                null,
                paramCS,
                true,
                true,
                uponCtrl);
        setCreateOnlyTD(false);
        // The column count is copied from the parent once the control is displayed.
        setColumns(parentWindow.getColumns());

        paramCS.add(new ParamElementBoolean((short)3000,
                                            true));
        ParamVector pv = new ParamVector();
        pv.addElement(new ParamElementVectorToolB((short)1051,
                                                  getTheObjectId(),
                                                  controlPeerServerId,
                                                  paramCS));

        env.enqueueParams(dw,
                          pv);
        pv.removeAllElements();
        pv = null;

        // dw's vector has been handed over inside the 1051 element, so dw's own reference is
        // emptied and dropped.
        if (dw.paramCSWindow != null) {
            dw.paramCSWindow.removeAllElements();
            dw.paramCSWindow = null;
        }

        removeServerObjectO(Return);

        // For example, if display put two elements into a fresh paramCSWindow, they go out in a
        // second 1051 batch; a vector that exists but is empty is just dropped.
        if (paramCSWindow != null) {
            if (paramCSWindow.size() > 0) {
                pv = new ParamVector();
                pv.addElement(new ParamElementVectorToolB((short)1051,
                                                          getTheObjectId(),
                                                          controlPeerServerId,
                                                          paramCSWindow));

                env.enqueueParams(dw,
                                  pv);
                pv.removeAllElements();
                pv = null;
            }
            else
                paramCSWindow = null;

        }

        return Return;
    }

    /**
     * Replays all attributes, makes sure the vector exists in buffered mode and registers with the
     * parent along with it. It then enqueues the vector in buffered mode or sends it at once
     * otherwise.
     */
    public BaseGUIWindow componentendDisplay() {
        display();
        if (isBufferedWindowType())
            getParamCSWindow();

        if (parentWindow != null)
            parentWindow.addChildToolBar(this,paramCSWindow,parentWindow.getTheObjectId());
        if (isBufferedWindowType())
            enqueueParams(paramCSWindow);
        else
            sendParams(paramCSWindow);
        return this;
    }

    /**
     * Position, title and sizing are not applied to a toolbar, so these setters accept their
     * values and ignore them.
     */
    void componentsetAtLine(float al,
    		                boolean b) {
    }
    void componentsetAtLine(float al) {
    }

    void componentsetAtColumn(float al,
    		                  boolean b) {
    }
    void componentsetAtColumn(float al) {
    }

    void componentsetTitle(String t) {
    }

    void componentsetResizable(boolean t) {
    }

    void componentsetTitleBar(boolean tb) {
    }

    void componentsetAutoMinimize(boolean tb) {
    }

    void componentsetAutoResize(boolean tb) {
    }

    void componentsetMinSize(int ms) {
    }

    void componentsetMaxSize(int ms) {
    }

    void componentsetMinLines(int ml) {
    }

    void componentsetMaxLines(int ml) {
    }

    void componentsetMinSize(CobolVar ms) {
    }

    void componentsetMinSize(ICobolVar ms) {
    }

    void componentsetMaxSize(CobolVar ms) {
    }
    void componentsetMaxSize(ICobolVar ms) {
    }

    void componentsetMinLines(CobolVar ml) {
    }
    void componentsetMinLines(ICobolVar ml) {
    }

    void componentsetMaxLines(CobolVar ml) {
    }
    void componentsetMaxLines(ICobolVar ml) {
    }

    void componentsetAcceptDisplayFont(FontCmp f) {
    }

    void componentsetAtLocation() {
    }
    void componentsetPopupArea() {
    }

    /**
     * Returns the toolbar itself without any checks.
     */
    BaseGUIWindow componentcheck() {
        return this;
    }

    public DisplayWindow getParentWindow() {
        return parentWindow;
    }

    /**
     * Sends the cached text again; nothing is sent while it is null.
     */
    public void displaysetToolTipText() {
        modifyToolTipText(toolTipText);
    }

    public BaseGUIWindow setToolTipText(CobolVar cv) {
        return setToolTipText((ICobolVar)cv);
    }
    /**
     * Stores the variable and reads its current text; nothing reaches the peer until display or a
     * modify call. A null cv keeps the previous text.
     */
    public
    BaseGUIWindow setToolTipText(ICobolVar cv) {
        toolTipTextCV = cv;

        if (cv != null) {
            toolTipText = cv.toString();
        }
        return this;
    }

    public BaseGUIWindow setToolTipText(String ttt) {
        toolTipText = ttt;
        return this;
    }

    public BaseGUIWindow modifyToolTipText(CobolVar cv) {
        return modifyToolTipText((ICobolVar)cv);
    }
    /**
     * Sends the variable's current text; unlike setToolTipText, it does not replace toolTipTextCV.
     */
    public BaseGUIWindow modifyToolTipText(ICobolVar cv) {
        modifyToolTipText(cv.toString());

        return this;
    }

    /**
     * Stores the text and, if it is not null, sends it. A buffered parent gets a 2068 element
     * enqueued; otherwise the peer is called directly. A null text only clears the cache.
     */
    public BaseGUIWindow modifyToolTipText(String ttt) {
        this.toolTipText = ttt;
        if (toolTipText != null) {
            try {
            	if (isBufferedWindowType()) {
                    // The environment's window-wait lock is taken before the queue lock, the same
                    // outer-first order that loadInParentWindow uses.
                    synchronized(env.getWindowWait()) {
                    	synchronized(queueParamCSWindow) {
                            getParamCSWindow();
                        	controlPeersetTooltipText(toolTipText);
                        	env.enqueueParams(this,
                        			          getParamCSWindow());
                    	}
                    }
                }
                else
                	controlPeer.setToolTipText(toolTipText);
            }
            catch (IOException e) {
            	ScreenUtility.handleIOException(e);
            }
        }

        return this;
    }

    public BaseGUIWindow getToolTipText(CobolVar dest) {
        return getToolTipText((ICobolVar)dest);
    }

    /**
     * Writes the cached text into dest, or an empty string when there is none; a null dest is
     * ignored.
     */
    public
    BaseGUIWindow getToolTipText(ICobolVar dest) {

        if (dest != null)
            dest.set(toolTipText != null ? toolTipText : "");

        return this;

    }

    /**
     * Adds a 2068 element while a vector exists; otherwise it calls the peer right away.
     */
    void controlPeersetTooltipText(String ttt) throws IOException {
        if (paramCSWindow != null)
            paramCSWindow.addElement(new ParamElementString((short)2068,
                                                            ttt));
        else
            controlPeer.setToolTipText(toolTipText);
    }

    /**
     * Forwards only event types 16397, 16398 and 16399; every other type returns 0. For 16398 and
     * 16399, event data 2 is replaced by the popup menu variable's int value when that variable is
     * set. The record is rebuilt with parentWindow as its window and no control, and the
     * environment's fire result is returned.
     */
    public int event(RemoteRecordAccept rra) {
        int ed2 = rra.getEventData2();
        switch (rra.getEventType()) {
            case 16397:
                break;
            case 16398:
            case 16399:
                if (popupMenuCV != null)
                    ed2 = popupMenuCV.toint();
                break;
            default:
                return 0;
        }

        CobolRecordAccept cra = new CobolRecordAccept(rra.getRecordType(),
                              rra.getKeyStatus(),
                              rra.getEventType(),
                              parentWindow,
                              null,
                              rra.getEventData1(),
                              ed2,
                              rra.getTerminationGenerates(),
                              rra.getExceptionGenerates(),
                              rra.getResponse());
        cra.setAllData(rra.getAllData());
        return env.fireCobolRecordAccept(cra);
    }

    /**
     * The key, AWT and id overloads ignore their input and return 0.
     */
    public int event(int eventId) {

        return 0;
    }

    public int event(java.awt.event.KeyEvent evt,
                     int cobFun) {
        return 0;
    }

    public int event(java.awt.AWTEvent evt) {

        return 0;
    }

    /**
     * Modality is not applied; the call only returns the toolbar.
     */
    public BaseGUIWindow setModal(boolean m) {
        return this;
    }

    /**
     * Waiting state belongs to the parent; the result is false when there is none.
     */
    public boolean isThreadWaiting() {
        return parentWindow != null ? parentWindow.isThreadWaiting() : false;
    }

    public void setThreadWaiting(CobolRecordAccept cra) {
        if (parentWindow != null)
            parentWindow.setThreadWaiting(cra);
    }

    /**
     * Attaches the control as a toolbar child; dw is cast, so it must be a DisplayToolBar.
     */
    protected void setParentWindow(BaseGUIControl bgc, DisplayWindow dw) {
        bgc.setParentToolBar((DisplayToolBar)dw);        
    }

    /**
     * A toolbar never becomes the current window, so this does nothing.
     */
    void setCurrentWindow(DisplayWindow newcurrent) {

    }

	/**
	 * Without its own control key, the toolbar reports the parent's value.
	 */
	public int getControlKeyValue() {
		if (getControlKey() == null)
			return parentWindow.getControlKeyValue();
		else
			return super.getControlKeyValue();
	}

	/**
	 * Mirrors the getter's choice of target and returns v either way.
	 */
	protected int setControlKeyValue(int v) {
		if (getControlKey() == null)
			parentWindow.setControlKeyValue(v);
		else
			super.setControlKeyValue(v);
		return v;
	}

	/**
	 * Falls back to the parent's active control when the toolbar has none.
	 */
	public BaseGUIControl getActiveControl() {
		BaseGUIControl Return = super.getActiveControl();

		if (Return == null) {
			if (parentWindow != null)
				Return = parentWindow.getActiveControl();
		}
		return Return;
	}
	/**
	 * The current event lives in the parent; the getter returns null when there is no parent.
	 */
	void setEvent(CobolRecordAccept cra) {
		if (parentWindow != null)
			parentWindow.setEvent(cra);
	}
	CobolRecordAccept getEvent() {
		if (parentWindow != null)
			return parentWindow.getEvent();
		return null;
	}
	public int getControlPeerServerId() {
		return controlPeerServerId;
	}
	/**
	 * Nests p into the parent's queue and then sends that whole queue with stoptimer true. It does
	 * nothing without a parent or after destroyed is set.
	 */
	public void sendParams(ParamVector p) {
	    if (parentWindow != null && !destroyed) {
            loadInParentWindow(p,parentWindow.getQueued());
            env.sendParams(parentWindow,parentWindow.getQueued(),true);
	    }
	}
	
	
	
	/**
	 * Only nests the parameters; they go out with the parent's next send or with
	 * dequeueParamsSend.
	 */
	public void enqueueParams(ParamVector pv) {
	    if (parentWindow != null && !destroyed)
	        loadInParentWindow(pv,parentWindow.getQueued());
	}
	/**
	 * Sends the parent's queue only when it is not empty.
	 */
	public void dequeueParamsSend(boolean stoptimer) {
	    if (parentWindow != null && parentWindow.getQueued().size() > 0)
	        env.sendParams(parentWindow,parentWindow.getQueued(),stoptimer);
	}
	/**
	 * Appends pv to this toolbar's own queue. If that queue is not empty, a copy of it goes to p
	 * inside a 1051 element, and the own queue and paramCSWindow are reset. For example, if the
	 * own queue holds 3 elements, p gains one element wrapping those 3, and the own queue drops to
	 * 0. The copy is needed because the original is emptied right after.
	 */
	public void loadInParentWindow(ParamVector pv, ParamVector p) {
	    if(getQueued() != null){

	        synchronized (env.getWindowWait()) {
				synchronized (getQueued()) { // non e' il parentWindow
					if (p != null) {
						super.enqueueParams(pv); // ParamElement in coda al mio queued
						if (getQueued().size() > 0) {
							p.add(
					    		new ParamElementVectorToolB(
					    				(short)1051, getTheObjectId(),getControlPeerServerId(),
										(ParamVector) getQueued().clone()
								)
					    	);
							clearandinitializeControl(getQueued(), false);
							getQueued().removeAllElements();
							if (this.paramCSWindow != null)
								paramCSWindow.removeAllElements();
						}
					}
				}
				// pv is emptied even when p is null, but only when this toolbar has a queue.
				if (pv != null)
					pv.removeAllElements();
			}
	    }
	}
	/**
	 * Only stores the screen position; nothing is sent to the peer.
	 */
	public BaseGUIWindow modifyScreenLineColumn(float fl,
                          float fc) {
		screenLine = fl;
		screenColumn = fc;
		
		return this;
	}
	/**
	 * Requires parentWindow to be set, since the mode is read from the parent.
	 */
	protected boolean isBufferedWindowType() {
		return parentWindow.isBufferedWindowType();
	}
	/**
	 * The accept flag is shared with the parent; the toolbar keeps its own only when it has no
	 * parent.
	 */
	public void setActiveAccept(boolean b) {
		if (parentWindow != null)
			parentWindow.setActiveAccept(b);
		else
			super.setActiveAccept(b);
	}
	public boolean getActiveAccept() {
		if (parentWindow != null)
			return parentWindow.getActiveAccept();
		else
			return super.getActiveAccept();
	}
	/**
	 * The deleted server-id list is shared with the parent while one exists.
	 */
	public Vector getDelserveridvect() {
		if (parentWindow != null)
			return parentWindow.getDelserveridvect();
		else
			return delserveridvect;
	}	
}
