package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementPropRet;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.awt.Dimension;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, Cloneable,
                                                RuntimeErrorsNumbers,
                                                Handle, Navigable
{
    protected int controlPeerServerId;
    int controlPeerType;
    protected boolean isInputField;
    private int operationTime;
    private boolean isclone;
    private BaseGUIControl lastClone;

    private BaseGUIControl bgcCloneSource;

    protected PropElementList controlProperties;
    BaseGUIControl parentControl;
    ICobolVar parentControlCV;
    private int indexInParentControl;

    LocLinkedList childGraphics;
    CobolGUIEnvironment statusEnv;
    private int index = -1;
    private Vector vectAddLines, vectSubLines, vectAddColumns, vectSubColumns;
    ColorCmp color;
    int colorint = -1;
    protected CobValue colorCV;
    private CobValue colorBackgroundCV;
    private CobValue colorForegroundCV;
    FontCmp font;
    private CobolGUIMenu menu;
    protected boolean highlight;
    protected boolean lowlight;
    protected boolean backhigh;
    protected boolean backlow;
    private CobValue reverseCV;
    boolean multipleO;
    boolean multipleOMODIFY;
    protected CobValue cobolComponentI;
    private CobValue cobolComponentO;
    private CobValue cobolComponentOMODIFY;
    private CobValue cobolLENGTHComponentO;
    private CobValue cobolLENGTHComponentOMODIFY;
    private boolean atColumnInPixel;
    private boolean sizesInPixel;
    private boolean sizesInCells;
    private boolean isControlEditor;
    private BaseGUIControl containerEditor;
    protected String strValue;
    private CobValue handle;
    private int colorforeground;
    private int colorbackground;
    private boolean reverse;
    protected boolean loadparams;
    protected ParamVector paramCS;
    protected Vector propwithGiving;
    private String clsentHINT;
    private String clsentPLACEHOLDER;
    protected int clsentLAYOUT_DATA = -1;
    private int clsentTAB_GROUP = -1;
    private int clsentTAB_GROUP_VALUE = -1;
    private int atX = -1;
    private int atY = -1;
    protected boolean destroyed;
    private BaseGUIControl containerControl;
    private float linePosition = -1.0F;
    private float columnPosition = -1.0F;
    private int index1inoccurs = -1;
    private int index2inoccurs = -1;
    private int indexOccurs[] = null;
    private BaseGUIControlArray parentArray = null;
    private boolean free = true;
    private Thread freeth = null;
    
    /**
     * Prefers the parent of the last clone. A missing or destroyed window falls back to the active
     * window, and a destroyed DisplayWindow is never returned.
     */
    public BaseGUIWindow getCloneParentBGW() {
    	BaseGUIWindow result = null;
    	
    	if(lastClone != null) {
    		result = lastClone.getParentBGW();
    	} else
    		result = getParentBGW();
    	
    	if(result == null || 
    		(result instanceof DisplayWindow && 
    				((DisplayWindow)result).isDestroyed()) ) {
    		result = getActiveWindowOfControl(); 
    	}
    	
    	if(result != null && result instanceof DisplayWindow && 
    			((DisplayWindow)result).isDestroyed()) {
    		result = null;
    	}
    	return result;
    }
    
    public DisplayWindow getCloneParentWindow() {
    	if(lastClone != null)
    		return lastClone.getParentWindow();
    	return getParentWindow();
    }

    /**
     * Returns this when called on a clone, so a clone is never cloned again. Otherwise the copy is
     * registered as lastClone only when a window is given that is not create-only.
     */
    public BaseGUIControl getClone(DisplayWindow dw)
    {
        BaseGUIControl result = this;

        if (isclone)
            return result;

        result = (BaseGUIControl)this.clone(dw);
        if (dw != null && !dw.getCreateOnlyTD() )
            lastClone = result;
        // Object.clone is shallow, so the copy would share the ColorCmp that setHighlight and the
        // related setters change; each clone gets its own copy.
        result.color = (ColorCmp)color.clone();
        result.isclone = true;
        result.lastClone = null;
        result.bgcCloneSource = this;

        result.parentControl = null;
        result.parentControlCV = null;

        result.reinitialize();

        result.loadparams = false;
        // The shallow copy shares controlProperties with its source, so clearing the read flags
        // here makes every property be read again for both.
        if (controlProperties != null)
        {
            ListIterator names = controlProperties.getPropListNames()
                    .listIterator(0);
            while (names.hasNext())
            {
                LinkedList props = controlProperties.getPropListValues(names
                        .next());
                ListIterator ctlLI = props.listIterator(0);
                PropElement ctl = null;
                while (ctlLI.hasNext())
                {
                    ctl = (PropElement)ctlLI.next();
                    ctl.setAlreadyRead(false);
                }
            }
        }
        // A clone starts with no children of its own, while the line and column vectors are copied
        // so that later changes stay separate.
        if (childGraphics != null)
        {
            result.childGraphics = new LocLinkedList();
        }
        if (vectAddLines != null)
        {
            result.vectAddLines = (Vector)vectAddLines.clone();
        }
        if (vectSubLines != null)
        {
            result.vectSubLines = (Vector)vectSubLines.clone();
        }
        if (vectAddColumns != null)
        {
            result.vectAddColumns = (Vector)vectAddColumns.clone();
        }
        if (vectSubColumns != null)
        {
            result.vectSubColumns = (Vector)vectSubColumns.clone();
        }
        result.paramCS = new ParamVector();

        return result;
    }
  
    /**
     * When the current time is 8 and another thread holds the control, acquire and release just
     * wait for that hold to end before the new time is stored. If the holding thread itself makes
     * the call, the stored time stays as it is. The value is always passed on to every child under
     * the childGraphics lock.
     */
    public void setOperationTime(int time) {
        if (operationTime == 8 && !free && time != 8) {
            // wait for the owning thread to release the control before changing it
            if (freeth != null && !freeth.equals(Thread.currentThread())) {
			try {
				acquire();
				release();
			} catch (InterruptedException e) {}
			operationTime = time;
            }
        } else {
        	operationTime = time;
        }
        if (childGraphics != null)
        {
            synchronized (childGraphics)
            {
                ListIterator ctlLI = childGraphics.listIterator(0);
                while (ctlLI.hasNext())
                {
                    BaseGUIControl ctl = (BaseGUIControl)ctlLI.next();
                    ctl.setOperationTime(time);
                }
            }
        }
    }

    public BaseGUIControl setOperationTime(String cmd)
    {
        if (cmd.equalsIgnoreCase("DISPLAY"))
            setOperationTime(2);
        return this;
    }

    public CobolGUIEnvironment getEnv()
    {
        return statusEnv;
    }

    public BaseGUIControl getControlBackward(boolean loop)
    {
        return getControlBackward((BaseGUIControl)null, loop);
    }

    public BaseGUIControl getControlBackward(BaseGUIControl init, boolean loop)
    {
        BaseGUIControl result = null;
        LocLinkedList childs = null;
        BaseGUIControl control = null;
        int i = 0;

        if (!loop && controlPeerType != 0)
        {
            result = this;
        }
        else
        {
            if (childGraphics != null && childGraphics.size() > 0)
            {
                i = childGraphics.size();
                if (init != null)
                {

                    // Walks down from index size until init is found. i is then one below init, so
                    // the next loop resumes at the control before it. If init is absent, i reaches
                    // 0 and the search moves to the parent.
                    for (; init != control && i > 0;)
                    {
                        control = (BaseGUIControl)childGraphics.getIdxElement(i);
                        i--;
                    }
                }
                // Index 0 is never read; the indices visited run from size down to 1.
                while (result == null && i > 0)
                {
                    control = (BaseGUIControl)childGraphics.getIdxElement(i);
                    result = control.getControlBackward(false);
                    i--;
                }
                if (i == 0 && result == null && parentControl != null)
                {
                    result = parentControl.getControlBackward(this, false);
                }
            }
            else
            {
                if (loop && parentControl != null)
                    result = parentControl.getControlBackward(this, false);
            }
        }
        return result;
    }

    protected void initialize()
    {
    }

    protected boolean initialize(DisplayWindow dw)
    {
        if (dw != null)
        {
            controlPeerServerId = dw.setServerId(this);
        }
        return true;
    }

    @Override
    public boolean isInputField() {
        return isInputField;
    }

    /**
     * If cloning is not supported the result is null. After an IOException the copy is still
     * returned, though its remote object may not be built.
     */
    protected Object clone(DisplayWindow dw)
    {
        BaseGUIControl result = null;
        try
        {
            result = (BaseGUIControl)super.clone();
            buildRemoteObject(result, dw);
        }
        catch (CloneNotSupportedException e)
        {
        }
        catch (IOException ex)
        {
            ScreenUtility.handleIOException(ex);
        }
        return result;
    }

    /**
     * These setters assume color is not null.
     */
    public BaseGUIControl setHighlight(boolean flag)
    {
        highlight = flag;
        color.setForeHighIntensity(flag);
        return this;
    }

    /**
     * Lowlight and highlight share one intensity flag, and the last call wins. setLowlight(false)
     * turns high intensity on.
     */
    public BaseGUIControl setLowlight(boolean flag)
    {
        lowlight = flag;
        color.setForeHighIntensity(!flag);
        return this;
    }

    public BaseGUIControl setBackHigh(boolean flag)
    {
        backhigh = flag;
        color.setBackHighIntensity(flag);
        return this;
    }

    public BaseGUIControl setBackLow(boolean flag)
    {
        backlow = flag;
        color.setBackHighIntensity(!flag);
        return this;
    }

    public BaseGUIControl setBackStandard(boolean flag)
    {
        return this;
    }

    public BaseGUIControl setStandard(boolean flag)
    {
        return this;
    }

    /**
     * Runs only while this control has no server id. A positive peer type also needs initialize to
     * succeed, type 0 uses the HG id, and type 20 only sends the debug name, without a 1031
     * element.
     */
    protected void buildRemoteObject(BaseGUIControl bgc, DisplayWindow dw) throws IOException
    {
        if (controlPeerServerId == 0)
        {
            if (controlPeerType > 0 && bgc.initialize(dw))
            {
                bgc.reinitialize();
                if (dw != null)
                    dw.getParamCSWindow().addElement(new ParamElementIntInt((short) 1031, (short) controlPeerType, bgc.getControlPeerServerId()));
                debugsendname(dw, bgc.getControlPeerServerId(), bgc);
            } else if (controlPeerType == 0)
            {
                bgc.initialize(dw);
                if (dw != null)
                    dw.getParamCSWindow().addElement(new ParamElementIntInt((short) 1031, (short) controlPeerType, bgc.getControlPeerServerIdHG()));
                debugsendname(dw, bgc.getControlPeerServerIdHG(), bgc);
            } else if (controlPeerType == 20) {
            	debugsendname(dw, bgc.getControlPeerServerIdTerminalDisplay(), bgc);
            }
        }
    }

    protected void remoteClone(DisplayWindow dw) throws IOException
    {
        if (isValidRemoteControl())
            dw.getParamCSWindow().addElement(new ParamElementInt((short) 1032, controlPeerServerId));
    }
    

    public void updatePalette() throws IOException {        
    }

    public BaseGUIControl getClassType(CobolVar target)
    {
        return getClassType((CobValue)target);
    }

    public BaseGUIControl getClassType(CobValue target)
    {
        target.ieval().set(controlPeerType);
        return this;
    }

    public int getClassType()
    {
        return controlPeerType;
    }

    public boolean haveHandle()
    {
        return (handle != null);
    }

    /**
     * Runs only at operation time 2, the value set by the DISPLAY command. It does nothing when
     * the handle already names a control whose last clone is this one. Otherwise it stores the
     * clone source, so the user handle always refers to the original control.
     */
    public void displaysetHandle()
    {
        if (operationTime == 2)
        {
            UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
            if (uh != null && handle != null)
            {
                int index = handle.toint();
                if (UserHandles.getId(index) instanceof BaseGUIControl)
                {
                    BaseGUIControl bgc = (BaseGUIControl)(BaseGUIControl)UserHandles.getId(index);
                    if (bgc != null && this == bgc.getLastClone())
                        return;
                }
                handle.ieval().set(UserHandles.ssetId(isClone() ? getCloneSource() : this));
            }
        }
    }

    public BaseGUIControl setHandle(CobolVar cv)
    {
        handle = cv;
        return this;
    }

    public BaseGUIControl setHandle(CobValue cv)
    {
        handle = cv;
        return this;
    }

    public BaseGUIControl setHandle(NumericVar nv)
    {
        handle = nv;
        return this;
    }

    /**
     * Dequeues the last clone's window first. The result is 0 only after that clone is destroyed.
     */
    @Override
    public int type()
    {
        if (statusEnv != null && getLastClone() != null)
        {
            statusEnv.dequeueWindow(getLastClone().getParentWindow());
            if (!(getLastClone() == null || getLastClone().isDestroyed()))
            {
                return 6;
            }
            return 0;
        }
        else
            return 6;
    }


    public BaseGUIControl setControlEditor( BaseGUIControl child)
    {
        if (child != null)
        {
            try
            {
                DisplayWindow dw = getParentWindow();
                ParamVector vecwin = dw.getParamCSWindow();
                // With no position received yet, the control is placed first. The vector is then
                // fetched again so the editor's elements go to the window's current vector.
                if (linePosition == -1.0F && columnPosition == -1.0F)
                {
                    initializeAtRun();
                    vecwin = dw.getParamCSWindow();
                }
                child.initialize( dw);
                child.reinitialize();
                vecwin.addElement(new ParamElementIntInt( (short) 1031,
                        (short)child.controlPeerType, child
                                .getControlPeerServerId()));
                child.setParentWindow(dw);
                child.displayEditor( vecwin);
                child.displaysetVisible( vecwin);
                child.setActiveAccept( null, true, vecwin);
                child.setIsControlEditor( true);
                child.setContainerEditor( this);
                child.displaysetHandle();
                child.putControlInfo();
                int pos[] = new int[2];
                // Sent as {Y, X}. The stored position is then reset to -1, so it is used only
                // once.
                pos[0] = atY;
                pos[1] = atX;
                vecwin.add( new ParamElementIntArrayInt(
                                (short) 1064,
                                getControlPeerServerId(), pos));
                atX = atY = -1;
                vecwin.add(new ParamElementIntInt(
                        (short) 1041, getControlPeerServerId(),
                        child.getControlPeerServerId()));
                
                this.statusEnv.enqueueParams( dw);
            } catch (IOException ex) {
              ScreenUtility.handleIOException(ex);
            }
        }
        return this;
    }
    
    public void setIsControlEditor( boolean flag)
    {
        isControlEditor = flag;
    }
    public boolean getIsControlEditor()
    {
        return isControlEditor;
    }
    
    public void setContainerEditor(BaseGUIControl bgc) {
        containerEditor = bgc;
    }
    public BaseGUIControl getContainerEditor() {
        return containerEditor;
    }

    public BaseGUIControl destroyControlEditor( BaseGUIControl child)
    {
        try
        {
            controlPeerdestroyControlEditor( child.getControlPeerServerId());
            child.delServerId();
        } catch (IOException ex) {
          ScreenUtility.handleIOException(ex);
        }
        return this;
    }

    public BaseGUIControl searchClone(BaseGUIControl bgc)
    {
        BaseGUIControl result = null;
        if (childGraphics != null)
        {
            synchronized (childGraphics)
            {
                ListIterator ctlLI = childGraphics.listIterator(0);
                while (ctlLI.hasNext())
                {
                    BaseGUIControl ctl = (BaseGUIControl)ctlLI.next();
                    if (ctl.getCloneSource() == bgc)
                    {
                        result = ctl;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * indexOccurs is one-based: idx 0 with index2 3 gives {1, 4}. setIndex2inoccurs must come
     * first, because the array is built only here. A negative idx leaves the previous array in
     * place.
     */
    public void setIndex1inoccurs(int idx)
    {
        index1inoccurs = idx;
    	if (idx >= 0) {
    		if (index2inoccurs >= 0) {
    			indexOccurs = new int[2];
    			indexOccurs[1] = index2inoccurs+1;
    		} else {
    			indexOccurs = new int[1];
    		}
    		indexOccurs[0] = index1inoccurs+1;
    	}
    }
    
    public void setIndex2inoccurs( int idx)
    {
        index2inoccurs = idx;
    }

    public void setParentArray( BaseGUIControlArray bgca)
    {
    	parentArray = bgca;
    }

    public BaseGUIControlArray getParentArray()
    {
    	return parentArray;
    }

    public void destroy() {
        destroy((Vector)null);
    }

    /**
     * Terminal emulation returns right after clear, so its handle is not zeroed and its menu is
     * left in place. An object handle is never set to 0.
     */
    public void destroy(Vector delserveridvect) {
        clsentHINT = null;
        clsentPLACEHOLDER = null;
        clsentLAYOUT_DATA = -1;
        clsentTAB_GROUP = -1;
        clsentTAB_GROUP_VALUE = -1;
        delServerId(delserveridvect);
        destroyed = true;
        containerControl = null;
        if (isTerminalEmulation()) {
            clear();
            return;
        }
        if (handle != null && !(handle instanceof IObjectVar)) {
            handle.ieval().set(0);
        }

        if (menu != null) {
            this.modifyMenu((CobolGUIMenu) null);
        }
        clear();
    }

    public int getChildGraphicsSize() {
        if (childGraphics != null)
            return childGraphics.size();
        return 0;
    }

    public int getIndexInParentControl() {
        return indexInParentControl;
    }

    public boolean isTerminalEmulation() {
        return getComponentType() == 19 ||
               getComponentType() == 20;
    }

    /**
     * Fractional sizes are truncated, so 10.7 columns gives a width of 10.
     */
    public Dimension valuateSize() {
        Dimension result = new Dimension();
        float width = getSizes();
        float height = getLines();

        result.width = (int) width;
        result.height = (int) height;
        return result;
    }

    /**
     * A MODIFY value takes precedence over the stored output value. With no MODIFY value and
     * operation time 8, null is returned.
     */
    String valuateValue(CobValue pic)
    {
        ICobolVar picture = null;
        if (pic != null)
            picture = pic.ieval();
        String result = null;
        boolean ismultiple = false;
        ICobolVar ccO = cobolComponentO != null ? cobolComponentO.ieval()
                : null;
        CobValue ccLENGTHO = cobolLENGTHComponentO;
        if (cobolComponentOMODIFY != null)
        {
            ccO = cobolComponentOMODIFY != null ? cobolComponentOMODIFY
                    .ieval() : null;
            ccLENGTHO = cobolLENGTHComponentOMODIFY;
            if (multipleOMODIFY)
                ismultiple = true;
        }
        else if (operationTime == 8)
            return result;
        else if (multipleO)
        {
            ismultiple = true;
        }
        if (ccO != null)
        {
            if (!ismultiple)
            {
                if (picture != null && picture != ccO)
                {
                    myMove(ccO, picture);
                    String v = picture.toString();
                    if (!(this instanceof TerminalEmulation)
                            && (picture instanceof INumericVar || picture instanceof IPicNumEdit) )
                        v = v.trim();
                    result = v;
                }
                else
                {
                    String val = "";
                    int leng = 0;
                    val = ccO.toString();
                    String v = val;
                    if (ccLENGTHO != null)
                    {
                        // A length of 0, or one longer than the text, keeps the whole text. For
                        // example "ABCDE" with length 3 gives "ABC".
                        leng = ccLENGTHO.toint();
                        if (leng > 0 && leng <= v.length())
                           v = val.substring(0, leng);
                    }
                    // Numeric and edited numeric values are trimmed except in terminal emulation,
                    // where the padding is part of the screen layout.
                    if (!(this instanceof TerminalEmulation)
                            && (ccO instanceof INumericVar || ccO instanceof IPicNumEdit) )
                        v = v.trim();
                    result = v;
                }
            }
            else
            {
                String v = getMulValue(ccO);
                result = v;
                // The multiple-value MODIFY flag is consumed here, so it affects only one read.
                multipleOMODIFY = false;
            }
        }
        else if (cobolComponentI != null)
        {
        	// A terminal display with an input but no output value gets a single space instead of
        	// null.
        	if(this instanceof CobolGUITerminalDisplay)
        		result = " ";
        }
        return result;
    }

    protected void setLabelFor(BaseGUIControl ctl, char chars[], ParamVector param)
    {
        controlPeersetLabelFor(ctl.getControlPeerServerId(), chars, param);
    }
    
    /**
     * The bound variable overrides the stored color only when it is numeric.
     */
    public int valuateColor()
    {
        int result = colorint;
        if (colorCV != null && colorCV.ieval() instanceof INumericVar)
            result = colorCV.toint();
        return result;
    }

    public int valuateColorForeground()
    {
        int result = colorforeground;
        if (colorForegroundCV != null && colorForegroundCV.ieval() instanceof INumericVar)
            result = ((INumericVar)colorForegroundCV.ieval()).integer();
        return result;
    }

    public int valuateColorBackground()
    {
        int result = colorbackground;
        if (colorBackgroundCV != null && colorBackgroundCV.ieval() instanceof INumericVar)
            result = ((INumericVar)colorBackgroundCV.ieval()).integer();
        return result;
    }

    public boolean valuateReverse()
    {
        boolean result = reverse;
        if (reverseCV != null && ((INumericVar)reverseCV).integer() == 1)
        {
            result = true;
        }
        return result;
    }

    public String getLastValue()
    {
        return strValue;
    }

    public int getColorValue()
    {
        return colorint;
    }

    public int getColorForegroundValue()
    {
        return colorforeground;
    }

    public int getColorBackgroundValue()
    {
        return colorbackground;
    }

    public boolean getReverseValue()
    {
        return reverse;
    }

    public boolean getSizesInPixel()
    {
        return sizesInPixel;
    }

    public boolean getSizesInCells()
    {
        return sizesInCells;
    }

    public boolean getAtColumnInPixel()
    {
        return atColumnInPixel;
    }

    static public long tot = 0;

    public void analyzeReturnSendParams(ParamVector returnParams) {
    	analyzeReturnSendParams(returnParams, false);
    }
    /**
     * For a control editor, only property return values are handled. A 1064 element keeps the
     * GIVING list from being cleared. The returned vector is always emptied, even for a destroyed
     * control, and clearandinitialize runs even when nothing was returned.
     */
    public void analyzeReturnSendParams(ParamVector returnParams, boolean isqueuevector) {
        boolean cleargiving = true;
        ParamVElement pe = null;
        if (returnParams != null && returnParams.size() > 0)
        {
            if (!destroyed)
            {
                Enumeration params = returnParams.elements();
                if (!isControlEditor)
                {
                    while (params.hasMoreElements())
                    {
                        pe = (ParamVElement)params.nextElement();
                        switch (pe.getType())
                        {
                        case 1019:
                            analyzeReturnC_PROP_ELEM_RET(pe);
                            break;
                        case 1064:
                            // Par1 carries Y and the int value carries X, the same order
                            // setControlEditor sends them in.
                            setY(((ParamElementIntInt)pe).getValuePar1());
                            setX(((ParamElementIntInt)pe).getValueInt());
                            cleargiving = false;
                            break;
                        case 1012:
                            strValue = ((ParamElementString)pe).getValueString();
                            break;
                        case 2071:
                            ParamElementFont pef = (ParamElementFont)pe;
                            if (pef.getFontPeer() != null && pef.getFontPeerId() >= 0 &&
                                    font != null && !font.isInitialized())
                                font.setFontPeer(pef.getFontPeer(), pef.getFontPeerId());
                            break;
                        case 2036:
                        	ParamElementIntArrayInt peiai = (ParamElementIntArrayInt) pe;
                        	int flgerase = peiai.getValuePar1();
                        	int fieldserase[] = (int[]) peiai.getValueArrayInt();
                        	if(fieldserase != null && fieldserase.length > 0) {
	                        	try {
									getDirectParent().eraseFields(flgerase,fieldserase);
								} catch (IOException e) {
								}
                        	}
                        	break;
                        case 1016:
                            float farray[] = ((ParamElementArrayFloat)pe).getValueArrayFloat();
                            if (farray != null && farray.length == 2)
                            {
                                if (farray[0] >= 0)
                                    linePosition = farray[0];
                                if (farray[1] >= 0)
                                    columnPosition = farray[1];
                            }
                            break;
                            
                        }
                    }
                }
                else
                {
                    while (params.hasMoreElements())
                    {
                        pe = (ParamVElement)params.nextElement();
                        switch (pe.getType())
                        {
                        case 1019:
                            analyzeReturnC_PROP_ELEM_RET(pe);
                            break;

                        }
                    }
                }
            }
            returnParams.removeAllElements();
        }
            	
        clearandinitialize(cleargiving, isqueuevector);
    }

    public void analyzeReturnC_PROP_ELEM_RET(ParamVElement pe) {
        Object giving = null;
        int idxprop = -1;
        ParamElementPropRet pper = (ParamElementPropRet)pe;
        idxprop = pper.getIdxProp();
        if (idxprop >= 0)
        {
            // retval is written to the GIVING variable as a decimal string, so 42 becomes "42".
            // remove(Object) drops the first matching element, so later entries move down one
            // position.
            if (propwithGiving != null && propwithGiving.size() > idxprop)
                if ( (giving = propwithGiving.elementAt( idxprop)) != null)
                {
                    ((CobValue)giving).ieval().set( new Integer(
                                                   pper.retval).toString());
                    propwithGiving.remove(giving);
                }
        }
    }
}
