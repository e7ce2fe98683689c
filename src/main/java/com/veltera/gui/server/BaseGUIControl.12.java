package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementDISPLAY;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, Cloneable, RuntimeErrorsNumbers, Handle, Navigable {

    private int  tabindex = -1; /* only for ACU tab group */

    private int  sendparenttoolbarID; // for OFF elasped by parent of toolbar
    private int  sendstyleset; // for OFF style+bold
    private int  sendstyleunset; // for OFF style+bold
    private int  sendfont = -1; // for OFF font
    private boolean sendborder; // for OFF border
    private int  sendforeidx = -1; // for OFF color
    private int  sendbackidx = -1; // for OFF color
    private boolean sendenabled; // for OFF enabled
    private int  sendpopupmenu; // for OFF popupmenu
    private String sendtitle; // for OFF title
    protected int controlPeerServerId;
    protected int controlPeerServerIdTerminalDisplay;
    protected int controlPeerServerIdHG;
    int controlPeerType;
    protected boolean isInputField;
    private int  operationTime;
    Object lastPropLength; // used by inquire to pass the length
    BaseGUIControl parentControl;
    LocLinkedList childGraphics;
    DisplayWindow parentWindow;
    private BaseGUIControl parentUponCtrl;
    CobolGUIEnvironment statusEnv;
    private CobValue titleCV;
    private String key;
    private CobValue fontCV;
    private CobValue styleTypeCV;
    boolean temporary;
    protected CobValue cobolComponentI;
    private CobValue cobolComponentO;
    String name;
    protected boolean bitmapStyle;
    protected String strValue;
    protected boolean isInitialized;
    protected boolean isInitializedVisible0;
    protected boolean loadparams;
    protected ParamVector paramCS; // used to save current params of the control
    protected boolean enabledValue;
    protected boolean visibleValue;
    protected int styleoneset; //at run and before initialize
    protected boolean styleclear; //at run and before initialize
    protected int styleoneunset; //at run and before initialize
    /**
     * -1 means no pending element-at coordinate.
     */
    private int atX = -1; //at run and before initialize
    private int atY = -1; //at run and before initialize
    private ParamElementSize sendpParamSize;
    private boolean samelocation;
    private boolean samesize;
    private boolean sameall;
    private boolean samevisible;
    private String clsentHINT;
    private String clsentPLACEHOLDER;
    protected  int clsentLAYOUT_DATA=-1;
    private int    clsentTAB_GROUP=-1;
    private int    clsentTAB_GROUP_VALUE=-1;
    protected boolean propmustbeload; //set first time there is a change in non reloadable properties - not saved
    /**
     * Holds the differences parked by saveDiffer.
     */
    private ParamVector paramCSvisible0; //saved paramCS if there is a change on property before visible 1 - not saved
    protected boolean destroyed; //set to true if this is a destroyed control
    private boolean containsTE;
    private boolean containsCTRL;
    private boolean containsJB;
    protected boolean inquiregetpropbuffered;
    
    /**
     * Server ids are not restored, so the control stays invalid for the peer until it gets a new
     * id.
     */
    public void reclone() {
        destroyed=false;
        reinitialize();
    }

   

    public void clearStrValue() {
        strValue=null;
    }

    /* get the number of digits in the picture */
    static final int videoLen(CobValue cv) {
        int result;
        ICobolVar v = cv.ieval();
        if (v instanceof INumericVar) {
            INumericVar n = (INumericVar) v;
            result = n.intLength();
            int scale;
            if ((scale = n.scale()) > 0) {// decimal
                // digits+dot
                result += scale + 1;
            }
            if (n.isSigned()) {
                result++;
            }
        } else if (v != null) {
            result = v.getLength();
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public LocLinkedList getChildGraphics() {
        return childGraphics;
    }

    @Override
    public int getControlPeerType() {
        return controlPeerType;
    }
    
    @Override
    public boolean controlPeerisEnabledAttr() {
        return enabledValue;
    }

    
    public boolean isEnabled() {
        return controlPeerisEnabled();
    }

    @Override
    public boolean controlPeerisEnabled() {
        boolean result = false;
        
        
        // A control without a valid peer always reads as disabled, whatever enabledValue holds.
        if (! isValidRemoteControl()) {
            return false;
        }
        return controlPeerisEnabledAttr();
    }

    @Override
    public boolean controlPeerisVisibleAttr() {
        
        // A tabindex of -1 means the tab group value is used instead.
        int tbx = tabindex	>= 0 ? tabindex		: getTabGroupValue();
        // Inside a tab group, the control counts as visible only if the upon-control is visible
        // and its value parses to this group number. An unparsable value leaves -1, which never
        // matches because tbx > 0 here.
        if(parentUponCtrl != null && tbx > 0 && this.parentWindow != null){
        	
        	if (parentUponCtrl!=null && parentUponCtrl.controlPeerisVisible()) {
        		int val = -1;
        		try {
        			val = (new Integer(parentUponCtrl.getParentUponCtrlValue())).intValue();
        		} catch(NumberFormatException e){};
        		if(val == tbx)	{  
        			return this.visibleValue;
        			
        		}
        	}  
        
        	return false;
        }
     
        return this.visibleValue;
    }

    @Override
    public boolean controlPeerisVisible() {
        if (! isValidRemoteControl()) {
            return false;
        }
        return controlPeerisVisibleAttr();
    }

    private void loadStyleIntInParam(short op, int index, int input) {
        //loadparams don't put it before initialize when send the controllock()
        if (input > 0 && loadparams && paramCS != null
                && index <= paramCS.size()) {
            paramCS.insertElementAt(new ParamElementInt(op, input), index);
        }
    }

    
    protected void delServerId() {
        delServerId(null);
    }

    
    protected void delServerId(Vector delserveridvect) {
        
        BaseGUIWindow bgw=null;
        
        // Picks the id to delete. A terminal display deletes its own terminal id, but not when
        // that id is unset, when there is no parent window, or when the id is the window's gate
        // id. Other controls prefer the HG id over the plain server id.
        int idtd=-1;
        if ((bgw = getParentBGW()) != null) {
        	if(this instanceof CobolGUITerminalDisplay){
        		if((idtd=getControlPeerServerIdTerminalDisplay()) <= 0 || this.parentWindow==null || idtd == this.parentWindow.getTerminalDisplayGateId())
        			idtd=-1;
        	} else
	            if(controlPeerServerIdHG>0)
	            	 idtd=getControlPeerServerIdHG();
	            else
	            	idtd=getControlPeerServerId();
        }
        if (idtd > 0) {
            // If a vector is given, the id is queued in it under its lock instead of being deleted
            // now.
            if (delserveridvect == null) {
	            bgw.delServerId(idtd);
	        } else {
	            synchronized (delserveridvect) {
	                delserveridvect.add(new Integer(idtd));
	            }
	        }
        }
        // Runs even when nothing was deleted. With the ids at 0, isValidRemoteControl returns
        // false from then on.
        clearServerId();
    }

    public void clearServerId() {
    	controlPeerServerIdHG=0;
    	controlPeerServerId=0;
    	controlPeerServerIdTerminalDisplay=0;
    }

    @Override
    public boolean isValidRemoteControl() {
        // All three must hold: the control is not destroyed, it has a server id, and it has a peer
        // type.
        return !destroyed && (controlPeerServerId > 0) && controlPeerType > 0;
    }

    public int getControlPeerServerId() {
        return controlPeerServerId;
    }
    
    public int getControlPeerServerIdTerminalDisplay() {
        return controlPeerServerIdTerminalDisplay;
    }

    public int getControlPeerServerIdHG() {
        return controlPeerServerIdHG;
    }

    void controlPeerrequestFocus(int i) throws IOException {
        getParentBGW().controlrequestFocus(controlPeerServerId, i);
    }

    void controlPeerrestoreFocus(int i) throws IOException {
        getParentBGW().controlrestoreFocus(controlPeerServerId, i);
    }
	
    //to management of inquire
    public String controlPeergetProp(String strkey, ICobolVar value, boolean length) throws IOException {
    	// A null or empty key name yields "0".
    	if(strkey!=null && strkey.length()!=0) {
    		int key=ParamsValues.getParamValue(strkey);
    		return controlPeergetProp(key,value,length);
    	}
    	else
    		return "0";
    }
	
    
    //to management of inquire
    public String controlPeergetProp(int key, ICobolVar value, boolean length) throws IOException {
        String prop = "";
        // Locally kept properties are answered without contacting the peer. "0" means the value
        // was never set (-1 or null).
        switch (key) {
        	case 120: // hint
        		if(clsentHINT != null) {
        			return ScreenUtility.rightTrim(clsentHINT);
        		}
        		else
        			return "0";
        	case 136: // layout data
        		if(clsentLAYOUT_DATA != -1)
        			return ""+clsentLAYOUT_DATA;
        		else
        			return "0";
        	case 314: // tab group
        		if(clsentTAB_GROUP != -1)
        			return ""+clsentTAB_GROUP;
        		else
        			return "0";
        	case 315: // tab group value
        		if(clsentTAB_GROUP_VALUE != -1)
        			return ""+clsentTAB_GROUP_VALUE;
        		else
        			return "0";
        	case 324: // placeholder
        		if(clsentPLACEHOLDER != null) {
        			return ScreenUtility.rightTrim(clsentPLACEHOLDER);
        		}
        		else
        			return "0";
        		
           default:
            // Other keys are queued as an inquiry only when operationTime is 4 and a parent BGW
            // exists. The empty string is returned in every case. lastPropLength must hold an
            // ICobolVar or null, or the cast throws.
            if(operationTime==4) {
    		    if(this.getParentBGW()!=null) {
    		        inquiregetpropbuffered=true;
    		        putInquireOp(key,controlPeerServerId,value,(ICobolVar)lastPropLength,-1);
    		    }
            }
            return prop;
        }
    }

    public String controlPeergetValue() throws IOException {
    	return getParentBGW().controlgetValue(controlPeerServerId);
    }
    
    public String controlPeergetTitle() throws IOException {
    	return getParentBGW().controlgetTitle(controlPeerServerId);
    }
    
    /**
     * An IOException yields 0, which cannot be told apart from a real 0. The same holds for the
     * three getters below.
     */
    public float controlPeergetLine() {
    	try {
        return getParentBGW().controlgetLine(controlPeerServerId);
    	} catch(IOException ioe) {
    		return 0;
    	}
    }
    
    public float controlPeergetColumn() {
    	try {
        return getParentBGW().controlgetColumn(controlPeerServerId);
    	} catch(IOException ioe) {
    		return 0;
    	}
    }
    
    public float controlPeergetLines() {
    	try {
        return getParentBGW().controlgetLines(controlPeerServerId);
    	} catch(IOException ioe) {
    		return 0;
    	}
    }
    
    public float controlPeergetSizes() {
    	try {
        return getParentBGW().controlgetSizes(controlPeerServerId);
    	} catch(IOException ioe) {
    		return 0;
    	}
    }
    
    /**
     * idxs must hold at least two entries: row first, then column.
     */
    private void controlPeersetElementAt(int[] idxs) {
        atY = idxs[0];
        atX = idxs[1];
    }

    /**
     * atX is left as it was, so a column set earlier would still be sent with this row.
     */
    public void controlPeersetElementAt(int idx) {
        atY = idx;
    }

    private void controlPeerdestroyControlEditor(int ceid)
            throws IOException {
        getParentWindow().controldestroyControlEditor(controlPeerServerId,
                ceid);
    }
    
    // The event must be sended by the active window
    // events use input field of only active windows
    private DisplayWindow getActiveWindowOfControl() {
        DisplayWindow result = null;
        BaseGUIControl bgclc = null;
        if (controlPeerType > 0) {
            //only if all parents are enabled and visible
            if (!(this instanceof TerminalEmulation)
                    && (bgclc = getLastClone()) != null
                    && bgclc.getParentWindow() != null
                    && bgclc.isInputField()
                    && bgclc.controlPeerisEnabled()
                    && bgclc.controlPeerisVisible() && !bgclc.isProtectedField()) {
                return bgclc.getParentWindow();
            }
        }
        
        if (childGraphics != null) {
            synchronized(childGraphics) {
            	ListIterator ctlLI = childGraphics.listIterator(0);
        	
                while (result == null && ctlLI.hasNext()) {
                    result = ((BaseGUIControl) ctlLI.next())
                            .getActiveWindowOfControl();
                }
			}
        }
        
        return result;
    }

    public boolean isOnCharTerminal() {
        return false;
    }

    public void setAtChildParentNull() {
        BaseGUIControl bgc = null;
        if (childGraphics == null) {
            return;
        }
        ListIterator ctlLI = childGraphics.listIterator(0);
        
        while (ctlLI.hasNext()) {
            bgc = (BaseGUIControl) ctlLI.next();
            bgc.setParentControl(null,null);
        }

    }
    
    public float getWidthDimensionInCell() {
        return 0;
    }
    /**
     * @return Returns the bitmapStyle.
     */
    public boolean getBitmapStyle() {
        return bitmapStyle;
    }

    /**
     * Unless a clear is pending, the style from styleTypeCV is OR-ed into styleoneset. A style
     * value of 0 turns this call into a clear.
     */
    void displayStyle() {
    	int styleTmp = styleoneset;
        if (! styleclear && styleTypeCV != null) {
        	styleTmp |= styleTypeCV.toint();
            if (styleTypeCV.toint() == 0) {
                styleclear = true;
            }
        }
        // Clear path: each style in the last sent set mask goes to the unset mask if it is
        // removable and otherwise is kept in the set mask. Both elements are inserted at index 0,
        // so the unset element ends up in front of the set element.
        if (styleclear) {
        	styleclear=false;
            Set oldStyles=new HashSet();
        	String []oldStyleNames=getStyleName(sendstyleset);
        	for(int i=0; i<oldStyleNames.length; i++)
        		oldStyles.add(oldStyleNames[i]);
        	
	        String tmp = "";
	        Iterator it = oldStyles.iterator();
	        while (it.hasNext())
	        {
	        	tmp = (String) it.next();
        		if(isStyleRemovible(tmp))
        			styleoneunset |= getStyleNumber(tmp);
        		else
        			styleoneset |= getStyleNumber(tmp);
	        }
	         
            if (styleoneset > 0) {
                loadStyleIntInParam((short) 1045, 0,
                        styleoneset);
            }
            if (styleoneunset > 0) {
                loadStyleIntInParam((short) 1046, 0,
                        styleoneunset);
            }
            sendstyleset = styleoneset;
            sendstyleunset = styleoneunset;
            // Bits being unset are dropped from the set mask, e.g. set 0b0110 with unset 0b0010
            // leaves 0b0100. The unset request is then consumed.
            styleoneset &= ~styleoneunset;
            styleoneunset=0;
        } else {
            // A set is sent only if some requested bit is missing from the last sent mask. With
            // 0b0011 already sent, a request for 0b0001 sends nothing, but 0b0100 is sent.
            if (styleTmp > 0 && (sendstyleset & styleTmp) != styleTmp) {
                loadStyleIntInParam((short) 1045, 0,
                        styleTmp);
                sendstyleset = styleTmp;
            }
            if (styleoneunset > 0
                    && (sendstyleunset & styleoneunset) != styleoneunset) {
                // Index 1 is used only when styleTmp is positive and differs from sendstyleset, so
                // no set element was inserted in this call. Otherwise the unset goes at index 0,
                // ahead of the set just inserted. The sent masks are recorded even if
                // loadStyleIntInParam inserted nothing.
                loadStyleIntInParam((short) 1046,
                        (styleTmp > 0 && (styleTmp != sendstyleset) ? 1 : 0),
                        styleoneunset);
                sendstyleunset = styleoneunset;
            }
            styleoneset &= ~styleoneunset;
            styleoneunset=0;
        }
    }

    /**
     * Forgets every "last sent" value, so the next display sends all properties again.
     */
    private void reinitialize() {
        isInitialized = false;
        isInitializedVisible0 = false;
        sendparenttoolbarID = -1; // for OFF elasped by parent of toolbar
        sendstyleset = 0; // for OFF style+bold
        sendstyleunset = 0; // for OFF style+bold
        sendfont = -1; // for OFF font
        sendborder = false; // for OFF border
        sendforeidx = -1; // for OFF color
        sendbackidx = -1; // for OFF color
        sendenabled = true; // for OFF enabled
        sendpopupmenu = -1; // for OFF popupmenu
        sendtitle = null; // for OFF title
        sendpParamSize = null; // for OFF size
    }
    
    public void addToParamCS(ParamVElement pve) {
        // Does nothing while paramCS is null.
        if(paramCS!=null) {
            synchronized (paramCS) {
	            paramCS.add(pve);
	        }
        }
    }
    
    
    //add/remove from an undisplayed control and send differences on a displayed one
    
    public void loadAndCheckDiffParamElementDISPLAY() {
        loadAndCheckDiffParamElementDISPLAY(true);
    }
	    
    /**
     * Display-type params found in paramCS are gathered into one ParamElementDISPLAY. paramCS must
     * not be null here. sameall stays true only when the only params found are parent, visible,
     * size and location, and the last three match the previous display.
     */
    public void loadAndCheckDiffParamElementDISPLAY(boolean sendLocSize) {
        ParamVElement pe = null;
        ParamVElement peremoved = null;
        ParamVElement petag = null;
        ParamElementDISPLAY peD = new ParamElementDISPLAY();
        boolean removeelem = true;
        Vector removepe=new Vector();
        Enumeration paramsout = paramCS.elements();
        sameall=true;
        ParamVElement pelocation=null;
        ParamVElement pesize=null;
        
        while (paramsout.hasMoreElements()) {
            // gather the display params into a single ParamElementDISPLAY
            pe = (ParamVElement) paramsout.nextElement();
            removeelem = true;
            switch (pe.getType()) {
            case 1006: // font
                peD.setFont(pe);
                sameall = false;
                break;
            case 1007: // border
                peD.setBorder(pe);
                sameall = false;
                break;
            case 1008: // foreground color
                peD.setForeIdx(pe);
                sameall = false;
                break;
            case 1009: // background color
                peD.setBackIdx(pe);
                sameall = false;
                break;
            case 1011: // enabled
                peD.setEnabled(pe);
                sameall = false;
                break;
            case 1012: // value
                peD.setValue(pe);
                sameall = false;
                break;
            case 1014: // initialize
                peD.setInitialize();
                sameall = false;
                break;
            case 1015: // size
                // Size and location are always queued for removal, but they enter peD only when
                // sendLocSize is set or they differ from the previous display.
                if(sendLocSize || ! samesize)
                    peD.setSize(pe);
                pesize=pe;
                sameall &= samesize;
                break;
            case 1016: // location
                if(sendLocSize || ! samelocation)
                    peD.setLocation(pe,controlPeerType == 0);
                pelocation=pe;
                sameall &= samelocation;
                break;
            case 1020: // visible
                peD.setVisible(pe);
                sameall &= samevisible;
                break;
            case 1045: // set style
                peD
                        .setStyleSet(pe);
                sameall = false;
                break;
            case 1046: // unset style
                peD.setStyleUnSet(pe);
                sameall = false;
                break;
            case 1050: // parent
                peD.setParentControl(pe);
                sameall &= true;
                break;
            case 1059: // add
                peD.setAdd();
                if(controlPeerType != 0)
                    sameall = false;
                break;
            case 1060: // tag, kept in place and removed at the end
                petag = pe;
                removeelem = false;
                break;
            default:
                removeelem = false;
                sameall = false;
                break;
            }
            if (removeelem) {
                removepe.add(pe);
            }
        }
        int idx=-1;
        // The gathered params are merged only when the peer type is nonzero, a tag element is
        // present and more than one param was gathered. Otherwise they stay as separate elements
        // and only the location is flagged with setRWType(true).
        if(controlPeerType != 0 && (idx=paramCS.indexOf(petag))>=0 && removepe.size()>1) {
            
            Enumeration pt=removepe.elements();
            while(pt.hasMoreElements()) {
                pe=(ParamVElement)pt.nextElement();
                paramCS.remove(pe);
            }
            // The tag's index is looked up again because removing gathered params that sat before
            // it shifts its position. peD then takes the tag's place.
            idx=paramCS.indexOf(petag);
            paramCS.insertElementAt(peD,idx);
        }
        else
            if(pelocation!=null)
                pelocation.setRWType(true);
        
        if(petag!=null)
            paramCS.remove(petag);
        // Without sendLocSize, an unchanged location or size is dropped from paramCS. remove() on
        // an element that was already merged away just returns false.
        if(!sendLocSize) {
            if(samelocation && pelocation != null)
                paramCS.remove(pelocation);
            if(samesize && pesize != null)
               paramCS.remove(pesize);
        }
    }
   
    public boolean getContainsChildTE() {
        return containsTE || isTerminalEmulation();
    }

    protected void setContainsChildTE(boolean b) {
        containsTE = true;
        BaseGUIControl bgc = parentControl;        
        while(bgc != null) {
            if(bgc.getContainsChildCTRL())
                break;
            bgc.setContainsChildTE(b);
            bgc = bgc.parentControl;
        }
    }

    @Override
    public boolean getContainsChildCTRL() {
        // A control counts as containing controls if the flag is set, or if it is not terminal
        // emulation and has a positive component type.
        return containsCTRL || !isTerminalEmulation() && getComponentType() > 0;
    }

    /**
     * Marks this control and each ancestor, stopping at the first ancestor that already reports
     * child controls.
     */
    protected void setContainsChildCTRL(boolean b) {
        containsCTRL = true;
        BaseGUIControl bgc = parentControl;
        while(bgc != null) {
            if(bgc.getContainsChildCTRL())
                break;
            bgc.setContainsChildCTRL(b);
            bgc = bgc.parentControl;
        }
    }
    
    public boolean getContainsChildJB() {
        return containsJB;
    }

    /**
     * Marks this control and each ancestor, stopping at the first ancestor already marked.
     */
    protected void setContainsChildJB(boolean b) {
        containsJB = true;
        BaseGUIControl bgc = parentControl;
        while(bgc != null) {
            if(bgc.getContainsChildJB())
                break;
            bgc.setContainsChildJB(b);
            bgc = bgc.parentControl;
        }
    }
    
    public void printvalue(String va) {}

    public boolean isDifferPrecDispl() {
        boolean result=false;
        // Any change in size, location, visibility or other display params, or a pending property
        // load, counts as a difference.
        if(!samesize || ! samelocation || !sameall || !samevisible || propmustbeload)
            result=true;
        return result;
    }
    
    /**
     * Preorder search: this control first, then each child subtree in list order.
     */
    protected BaseGUIControl getFirstDifferPrecDispl() {
        BaseGUIControl result = null;
        if(isDifferPrecDispl()) {
            return this;
        } else {
        	
            if (childGraphics != null) {
            synchronized(childGraphics) {
            	ListIterator ctlLI = childGraphics.listIterator(0);
            	
                while (result == null && ctlLI.hasNext()) {
                    result = ((BaseGUIControl) ctlLI.next())
                            .getFirstDifferPrecDispl();
                }
			}
            }
        }
        return result;
    }
    
    /**
     * A row and column pair is sent when both are set, and only the row when only atY is set. The
     * pending coordinates are reset to -1 even after an IOException, so each one is sent at most
     * once.
     */
    public void sendElementAt() {
        // to elementat
        try {
            if(atY >= 0 && atX >= 0) {
                int[] idxArr=new int[2];
                idxArr[0]=atY;
                idxArr[1]=atX;
                getParentBGW().controlsetElementAt(
                      controlPeerServerId, idxArr);
            }
            else
                if(atY >= 0) {
                    getParentBGW().controlsetElementAt(
	                      controlPeerServerId, atY);
                }
         } catch (IOException e) {
             ScreenUtility.handleIOException(e);
         }
         atX = -1;
         atY = -1;
    }
    
    /**
     * Same pairing as sendElementAt, but the coordinates are queued in paramCS, which is created
     * if missing: 1064 for a pair, 1065 for a row only.
     */
    public void loadElementAt() {
        if(paramCS==null)
            paramCS = new ParamVector();
        //OnDemand loading
        if(atY >= 0 && atX >= 0) {
            paramCS.add(new ParamElementIntInt(
            		(short) 1064, atY, atX));
        }
        else if(atY>=0) {
            paramCS.add(new ParamElementInt((short) 1065, atY));
        }
        atX = -1;
        atY = -1;
    }

    public void initializeAtRun() {
        initializeAtRun(true);
    }
    
    /**
     * Runs only once per initialization, and only with a live parent window, which must be a
     * DisplayWindow for the cast.
     */
    public void initializeAtRun(boolean force) {
        if(! isInitialized) {
            
            DisplayWindow dw=(DisplayWindow)getParentBGW();
            if(dw != null && ! dw.isDestroyed()) {
                ParamVector param=dw.getParamCSWindow();
                setOperationTime(2);
                dw.setCurrentLC(this,param);
                // force adds, displays and sends at once. Otherwise the params are only built:
                // unchanged location and size are dropped, any differences are parked by
                // saveDiffer, and the window is enqueued for a later send.
                if(force)
                    dw.addAndDisplayControl(this,param,true,false,true,null);
                else {
                    this.display(param,false,false,true);
                    loadAndCheckDiffParamElementDISPLAY(false);
                    if(isDifferPrecDispl())
                        saveDiffer();
                }
                // Element 3000 is appended after the control's own params in both paths.
                param.add(new ParamElementBoolean((short) 3000,true));
                
                if(force)
                    dw.sendParams(param);
                else {
                    if(statusEnv!=null)
                        statusEnv.enqueueParams(dw);
                }
            }
        }
    }
    
    
    protected boolean checkIfPropMustBeLoad(Object p) {
        return false;
    }
        
    public boolean mustBeLoad() {
	    // Only the net shift matters, e.g. adding 2 lines and subtracting 2 lines does not force a
	    // load.
	    float addsublines=this.getAddLines()-this.getSubLines();
	    float addsubcolumns=this.getAddColumn()-this.getSubColumn();
	    return isTerminalEmulation()
	    		|| isVisible()
	    		|| propmustbeload
	    		|| (addsublines != 0) || (addsubcolumns != 0);
	}

    private void debugsendname(DisplayWindow dw,int srvid,BaseGUIControl bgc) {
        // Names are sent only when native names are on. In debug mode the program name is
        // prefixed.
        if (statusEnv != null && statusEnv.getNativeName()) {
            String sendname = "";
            if (statusEnv.getDebugNativeName())
                sendname = statusEnv.getProgName() + " " + bgc.name;
            else
                sendname = bgc.name;
            if(dw!=null)
                dw.getParamCSWindow().addElement(new ParamElementIntString((short) 1033,
                    srvid, sendname));
        }
    }
    
    final ICobolVar getTitleCV() {
        return (titleCV != null) ? titleCV.ieval() : null;
    }
    
    final ICobolVar getFontCV() {
        return fontCV != null ? fontCV.ieval() : null;
    }
    
    /**
     * True only when both the input and the output variables are bound.
     */
    final boolean hasUsing() {
        return hasTo() && hasFrom();
    }

    final boolean hasFrom() {
        return cobolComponentO != null;
    }

    final boolean hasTo() {
        return cobolComponentI != null;
    }
    
    final ICobolVar getCobolComponentI() {
    	return cobolComponentI!=null ? cobolComponentI.ieval() : null;
    
    }
    final ICobolVar getCobolComponentO() {
    	return cobolComponentO!=null ? cobolComponentO.ieval() : null;
    }
    
    /**
     * Moves every param except 1061 and location into paramCSvisible0, adding to what earlier
     * calls saved. The removal is done after the enumeration ends, because removing from a Vector
     * while enumerating it skips elements.
     */
    public void saveDiffer() {
        if(paramCS!=null) {
            if(paramCSvisible0==null)
                paramCSvisible0 = new ParamVector();
            ParamVElement pe=null;
            Enumeration items=paramCS.elements();
            Vector erased=new Vector();
            while(items.hasMoreElements()) {
                pe=(ParamVElement)items.nextElement();
                //keep the 1061 and location params in paramCS
                if(pe.getType() != 1061 && pe.getType() != 1016) {
                    paramCSvisible0.add(pe);
                    erased.add(pe);
                }
            }
            if(erased.size()>0) {
	            for(int i=0;i<erased.size();i++)
	                paramCS.remove(erased.elementAt(i));
            }
        }

    }  
    
    public boolean isDestroyed() {
        return destroyed;
    }


	@Override
	public boolean isTemporary() {
		  return temporary;
	}
    
}
