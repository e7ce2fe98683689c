package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementInquire;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementPropString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, Cloneable,
        RuntimeErrorsNumbers, Handle, Navigable {

    public static class MyString {
        public final String data;
        public final boolean numeric;
        public MyString(String d,boolean num) {
            data=d;
            numeric=num;
        }
        
        @Override
        public String toString() {
        	return data;
        }
    }

    private int sendstyleset;
    int controlPeerType;
    private boolean isclone;
    private BaseGUIControl lastClone;
    Object lastPropLength;
    BaseGUIControl parentControl;
    private SubWindow parentSubwindow;
    CobolGUIEnvironment statusEnv;
    private int index = -1;
    private int id;
    boolean temporary;
    boolean multipleI;
    protected CobValue cobolComponentI;
    private ICobolVar temporaryPicture;
    protected String strValue;
    private CobValue handle;
    protected boolean isInitialized;
    protected boolean isInitializedVisible0;
    protected ParamVector paramCS;

    protected int styleoneset;

    protected ProcedureObject eventProc; /* EVENT PROCEDURE */
    private ProcedureObject afterProc; /* EVENT PROCEDURE AFTER */
    private ProcedureObject beforeProc; /* EVENT PROCEDURE BEFORE */
    private ProcedureObject exceptionProc; /* EVENT PROCEDURE EXCEPTION */

    private CobValue saveCCI;

    private int atX=-1;
     private int atY=-1;

    protected String valueout;

    private String valueoutvisible0;

    protected boolean isInputField ;

    private int excludeeventlist = -1;
    private boolean haveeventlist;
    private boolean eventlistcontainsMSG_VALIDATE;
    
    LocLinkedList childGraphics;
    private Vector containerChilds;
    
    protected PropElementList controlInquireBuffer;
    
    private boolean isdynamiccontrol;
        
	/**
	 * Resolves the handle through this thread's UserHandles and returns the latest clone of that
	 * control; null when there are no UserHandles, no handle, or the id is not a control.
	 */
	public BaseGUIControl getHandleControl() {
		BaseGUIControl Return = null;
		UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class,Thread.currentThread());
		// the handle can be null, check it before use
		if (uh != null && handle != null ) {
			int index = handle.toint();
			if (UserHandles.getId(index) instanceof BaseGUIControl) {
				BaseGUIControl bgc =(BaseGUIControl)(BaseGUIControl)UserHandles.getId(index);
				if (bgc != null) {
					Return = bgc.getLastClone();
				}
			}
		}
		return Return;
	}
	
	/**
	 * A destroyed temporary control that has a handle passes the record accept on to the control
	 * its handle now names.
	 */
	public void checkDestroyed(CobolRecordAccept cra) {
		if (destroyed && temporary && haveHandle()) {
			BaseGUIControl bgc = getHandleControl();
			if (bgc != null) {
				cra.setControl(bgc);
				if (cra.getAcceptBGC() == this) {
					cra.setAcceptBGC(bgc);
				}
			}
		}
	}

	public boolean isInitializedNotVisible() {
		return isInitializedVisible0;
	}

	public boolean isInitialized() {
		return (isInitialized || isInitializedVisible0);
	}

	/**
	 * Only event types 17 and 18 are mapped, and only while this control is accepting and has an
	 * exception value.
	 */
	public String eventToException(CobolRecordAccept cra) {
		String Return = null;
  	 if ((cra.getEventType() == 17
  			 || cra.getEventType() == 18) &&
  			 (getActiveAccept() || isSelfAct()) &&
  			getExceptionValue() > 0) {
  		 Return = CobolGUIEnvironment.getHotKeyProgram(getExceptionValue());
   	}
   	return Return;
	}
	
	public boolean isScreenSectionVar() {
		return true;
	}	
	
	 private void resetUpdatedAttributes()
	 {
		 atlineupdated=-1;
		 atcolumnupdated=-1;
		 sizesupdated=-1;
		 linesupdated=-1;
		 titleupdated=null;
	 }
	 	 
	 /**
	  * Falls back to the value sent while the control was not visible.
	  */
	 public String getValueSent() {
	 	 if (valueout == null) {
	 		 return valueoutvisible0;
	 	 }
		 return valueout;
	 }
	 
	  private boolean free=true; // free/busy state
      private Thread freeth = null;
		
	  /**
	   * Acquisitions are not counted, so a single release() frees the control even after the
	   * owning thread has acquired it several times; waiters are woken only if it was busy.
	   */
	  public synchronized void release()
    {// notify all that we are free
        if (!free) {
            notifyAll();
        }free=true;
       
    }
    /**
     * Blocks until the control is free and then records the caller as owner, except that the
     * current owner returns at once.
     */
    public synchronized void acquire() throws InterruptedException
    {
        // the owning thread may acquire again without waiting
        if (!free) {
            if ((freeth != null) && (freeth.equals(Thread.currentThread()))) {
                return;
            }
        }
        while (!free)
            wait(); // wait if not free
        free=false;
        freeth = Thread.currentThread(); 
    }
     /**
      * fs bits are cleared from styleoneset only when every one of them is set in sendstyleset.
      * For example sendstyleset 6 and fs 2 clear bit 2, while fs 3 clears nothing.
      */
     protected void remStyleset(int fs)
     {
        if (sendstyleset>0) {
            if((sendstyleset & fs)==fs) {
                styleoneset&=~fs;
            }
        }
     }

    /**
     * Only types 1, 3 and 19 without multipleI, type 2 when neither secure nor multipleI, and type
     * 8 when not a drop list can qualify. They then need a refresh when a picture applies, or the
     * value is numeric with decimals or is an edited picture.
     */
    public boolean hasRefreshDisplayedValue() {
    	 boolean Return = false;
         boolean screenValue = false;
         // only some control types may need their displayed value refreshed
         switch (controlPeerType) {
	 	   	case 1:
	 	   	case 3:
	 	   	case 19:
	    		if (multipleI == true) {
	    			return Return;
	    		}
	 	   	break;
	 	   	case 2:
	 	   	  if (!((CobolGUIEntryField)this).isSecure() && multipleI == false) {
	 	   		  break;
	 	   	  }
	 	   	  return Return;
        	case 8:
	        	if (((CobolGUIComboBox)this).isDropList()) {
	        		return Return;
	        	}
	        		break;
	        default:
	        	return Return;
         }
        ICobolVar picture = temporaryPicture!=null?temporaryPicture:getCobolComponentPicture();
        if (picture!=null){
            Return=true;
        } else if (cobolComponentI!=null) {
    		if ((cobolComponentI.ieval() instanceof INumericVar && 
    				((INumericVar) cobolComponentI.ieval()).scale() > 0)
    				|| cobolComponentI instanceof IPicAlphaEdit
      	 	   	  	|| cobolComponentI.ieval() instanceof IPicNumEdit
    		) {
    			Return=true;
    		}
        }
        return Return;
    }

	/**
	 * Bits: 1 event, 2 exception, 4 before and 8 after procedure, each set only when it differs in
	 * start or end from the parent's same procedure; 0x10 exception value, 0x20 termination value,
	 * 0x80 refresh needed. For example an own event procedure plus an exception value gives 0x11.
	 */
	public void putControlInfo() {
		// bit flags telling the client which procedures and values this control has
		int Return = 0;
		if (isInputField()
			&& isValidRemoteControl()
			&& controlPeerisEnabled()
			) {
			if (eventProc != null
				&& (parentControl == null
					|| parentControl.getEventProc() == null
					|| parentControl.getEventProc().getStart() != eventProc.getStart()
					|| parentControl.getEventProc().getEnd() != eventProc.getEnd())) {
				Return = Return | 1;
			}
			if (exceptionProc != null
				&&
					(parentControl == null
						|| parentControl.getExceptionProc() == null
						|| parentControl.getExceptionProc().getStart() != exceptionProc.getStart()
						|| parentControl.getExceptionProc().getEnd() != exceptionProc.getEnd())) {
				Return = Return | 2;
			}
			if (beforeProc != null
				&&
					(parentControl == null
						|| parentControl.getBeforeProc() == null
						|| parentControl.getBeforeProc().getStart() != beforeProc.getStart()
						|| parentControl.getBeforeProc().getEnd() != beforeProc.getEnd())) {
				Return = Return | 4;
			}
			if (afterProc != null
				&&
					(parentControl == null
						|| parentControl.getAfterProc() == null
						|| parentControl.getAfterProc().getStart() != afterProc.getStart()
						|| parentControl.getAfterProc().getEnd() != afterProc.getEnd())) {
				Return = Return | 8;
			}
			if (getExceptionValue() > 0) {
				Return = Return | 0x10;
			}
			if (getTerminationValue() > 0) {
				Return = Return | 0x20;
			}
			if (hasRefreshDisplayedValue()) {
				Return = Return | 0x80;
			}
			// Sent only when non-zero and different from the last value sent for this control.
			if (Return > 0 && paramCS != null && clsentINFO != Return) {
				clsentINFO = Return;
				paramCS.addElement(new ParamElementInt((short) 1067, Return));
			}
		}

	}

	/**
	 * A control with a peer type, or without child graphics, is tested itself; otherwise the
	 * search goes down into its children.
	 */
	public void getIsProtectedWithColorValue(Vector of) {
		if ((controlPeerType > 0 || childGraphics == null || childGraphics.size() == 0) ) {
			if (isInputField()
				&& isValidRemoteControl()
				&& controlPeerisEnabled()
				&& controlPeerisVisible()
				&& isProtectedField()) {
				of.add(this);
			}
		} else {
			if (childGraphics != null) {
				synchronized (childGraphics) {
					ListIterator ctlLI =
						childGraphics.listIterator(0);
					BaseGUIControl ctltemp = null;
					while (ctlLI != null && ctlLI.hasNext()) {
						ctltemp = (BaseGUIControl) ctlLI.next();
						ctltemp.getIsProtectedWithColorValue(of);
					}
				}
			}
		}
	}
	 
	/**
	 * Splits on "\n" after the platform separator is mapped to it, so each line keeps no
	 * terminator. For example "a\n\nb" gives {"a","","b"}, "\nb" gives {"","b"} and "a\n" gives
	 * {"a"}; an empty string gives null.
	 */
	private String[] removeEol(String val) {
		String[] loclines = null;
		String eol =
			System.getProperty("line.separator", "\n");
		// normalize the platform line separator to \n
		if (!eol.equals("\n")) {
			val = ScreenUtility.strreplaceAll(val, eol, "\n" );
		}
	    StringTokenizer st = new StringTokenizer( val , "\n", true );
	    Vector vec = new Vector();  
	    String tk = null;
	    int i = 0;
	    while(st.hasMoreTokens()) {
	    		tk = (String)st.nextToken();
	    		if (tk.equals("\n")) {
		        	// A separator as the very first token means the text starts with an empty
		        	// line.
		        	if (i == 0) {
		        		vec.addElement("");
		        	}	        		
	        		// Each further separator before the next text token is one more empty line.
	        		while(st.hasMoreTokens()) {
		        		tk = (String)st.nextToken();
	        			if (tk.equals("\n")) {
		        			vec.addElement("");	
	        			} else {
		        			vec.addElement(tk);
		        			break;
	        			}
	        		}	        		
	    		} else {
	    			vec.addElement(tk);	        		
	    		}
        	i++;
	    }
	    if (vec.size() > 0) {
	       loclines = new String[vec.size()];
	       vec.toArray(loclines);
	    }
	    return loclines;
	}

	/**
	 * Does nothing when cv is null.
	 */
	private void moveToCobolVarSimple(String s,CobValue cv,ICobolVar destVar) {
 	 	  if (cv != null) {
 	 	  	MyString tmp = convertValue(s,cv);
 	 	  	// numeric values honour the destination's decimal point setting
 	 	  	if (tmp.numeric) {
 	 	  		destVar.set(CobolNum.get(tmp.data, destVar.isDecimalPointComma()));
 	 	  	} else {
 	 	  		destVar.set(tmp.data);
 	 	  	}
   	  }
	}

    public void restoreCobolComponentI() {
		if (saveCCI != null) {
	 	  	cobolComponentI= saveCCI;
 	  	}
    }

    private ParamVector paramCSvisible0prop;

    protected boolean destroyed;

    private float sizesupdated=-1;
    private float linesupdated=-1;
    private float atlineupdated=-1;
    private float atcolumnupdated=-1;

    protected String titleupdated;

    private int clsentINFO;

	/**
	 * Matches are collected first, because removing from the Vector while enumerating it would
	 * skip the element after each removal.
	 */
	private void erasePrecPropFromVisible0(
		int perase) {
		if (paramCSvisible0prop != null
			&& paramCSvisible0prop.size() > 0) {
			ParamVElement pe = null;
			Vector removepe = new Vector();
			for (Enumeration items = paramCSvisible0prop.elements();
				items.hasMoreElements();
				) {
				pe = (ParamVElement) items.nextElement();
				if (pe != null && pe.getType() == perase) {
					removepe.add(pe);
				}
			}
			if (removepe.size() > 0){
				for (Enumeration pt = removepe.elements();pt.hasMoreElements();){
					pe = (ParamVElement)pt.nextElement();
					paramCSvisible0prop.remove(pe);
				}
				removepe.removeAllElements();
			}
		}
	}

	/**
	 * Removes only the first 1056 element with this key.
	 */
	private void erasePrecPropSFromVisible0(
		int pkeyerase) {
		if (paramCSvisible0prop != null
			&& paramCSvisible0prop.size() > 0) {
			ParamVElement pe = null;
			for (Enumeration items = paramCSvisible0prop.elements();
				items.hasMoreElements();
				) {
				pe = (ParamVElement) items.nextElement();
				if (pe != null
					&& pe.getType() == 1056
					&& ((ParamElementPropString) pe).getKey()
						== pkeyerase) {
					break;
				} else {
					pe = null;
				}
			}
			if (pe != null) {
				paramCSvisible0prop.remove(pe);
			}
		} else {
			return;
		}
	}

	public void skipNextClicked() {
	}

	@Override
	public boolean hasNextInGroupNV() {
		return false;
	}

	@Override
	public String getPropNV(int p) {
		String Return = "0";
		try {
			Return = controlPeergetProp(p,null,false);
    	} catch (IOException e) {
		}
  		return Return;
	}

	@Override
	public String getValueNV() {
  		return getValue();
	}

	private int x;
	private int y;

	private int distance;

	private int distanceY;

	@Override
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	@Override
	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public void setDistance(int distance, int distanceY) {
		this.distance = distance;
		this.distanceY = distanceY;
	}

	@Override
	public int getDistance() {
		return distance;
	}

	@Override
	public int getDistanceY() {
		return distanceY;
	}

	public void setWidth(int w) {

	}

	/**
	 * Walks parents up to the topmost control.
	 */
	public BaseGUIControl getLevel01() {
		BaseGUIControl ppc = this;
		while (ppc.getParentControl() != null) {
			ppc = ppc.getParentControl();
		}
		return ppc;
	}

	protected int getBitmapAttributeValue() {
		return 0;
	}

	/**
	 * With excludeeventlist 1 the result follows whether the list has the event; with 0 it is the
	 * opposite, and false when no list is set; any other value defers to the environment.
	 */
	public boolean isExcludeEventMSG_VALIDATE() {
		boolean Return = false;
		if (excludeeventlist == 1) {
			Return = eventlistcontainsMSG_VALIDATE;
		} else if (excludeeventlist == 0) {
			if (haveeventlist) {
				Return = !eventlistcontainsMSG_VALIDATE;
			}
		} else {
			Return = statusEnv.isExcludeEventMSG_VALIDATE();
		}
		return Return;
	}

	/**
	 * A live container gets this control as a child and its id sent as 1068; otherwise a bare 1059
	 * element is sent.
	 */
	public void addToWinOrControl(BaseGUIControl uponCtrl) {
		 // the container may already be destroyed
		 if (uponCtrl != null && !uponCtrl.isDestroyed() && uponCtrl.isValidRemoteControl()) {
			 addToParamCS(new ParamElementInt(
						(short) 1068, uponCtrl.getControlPeerServerId()));
			 uponCtrl.addChild(this);
	     } else {
				 addToParamCS(new ParamVElement((short) 1059));	   
	     }
    }
    
    public ParamVector getParamCS() {
    	return paramCS;
    }
 
    private BaseGUIControl parentUponCtrl;
        
    public void setParentUponCtrl(BaseGUIControl uponCtrl) {
    	parentUponCtrl = uponCtrl;
    }
    
    public BaseGUIControl getParentUponCtrl() {
    	return parentUponCtrl;
    }
    
    private int tabindex =-1;
    
    private CobValue tabgroupvalueCV;
    private CobValue tabgroup;
    private BaseGUIControl tabgroupcontrol;
    
    /**
     * Only TAB-GROUP is handled. A zero literal is kept in tabgroup as well, but getTabGroup uses
     * tabgroupcontrol first.
     */
    public BaseGUIControl setProp(String key, BaseGUIControl value) {
    	if (key.equalsIgnoreCase("TAB-GROUP")) {
        	 tabgroupcontrol = value;
        	 tabgroup = Factory.getNumLiteral(0L,0,0,false);
      	 	 setProp(key,tabgroup);
  		}   			
    	return this;
    }
    
    /**
     * The tab value must be set too, or there is nothing to send.
     */
    public boolean hasTabProperty() {
    	return ((tabgroup != null || tabgroupcontrol != null) && tabgroupvalueCV != null);
    }
    
    /**
     * tabgroup may hold an object reference or a numeric handle; only a CobolGUITab yields a
     * result, as its latest clone.
     */
    public BaseGUIControl getTabGroup() {
    	BaseGUIControl Return = null;
    	if (tabgroupcontrol != null) {
    		Return = (BaseGUIControl)tabgroupcontrol.getLastClone();
    	} else 
    	if (tabgroup != null) {
    		ICobolVar cv = tabgroup.ieval();
    		Object id = null;
    		if (cv instanceof IObjectVar) {
    			id = ((IObjectVar)cv).getOId();    			
    		} else if (cv instanceof INumericVar) {
    			UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if (uh != null)
					id = UserHandles.getId(cv.toint());
    		}
    		if (id != null && id instanceof CobolGUITab) {
    			Return = (BaseGUIControl) (((CobolGUITab)id).getLastClone());
    		}
    	} 
    	return Return;
    }
    
    // tabgroupvalueCV may not be set
    private int getTabGroupValue() {
    	int Return = -1;
    	if (tabgroupvalueCV != null) {
    		Return = tabgroupvalueCV.toint();
    	}   	
    	return Return;
    }
    
    public BaseGUIControl loadTabProperty(ParamVector param) {
    	BaseGUIControl Return = null;
    	if ((Return = getTabGroup()) != null) {
    		sendTabProperty(param, Return.getControlPeerServerId(), getTabGroupValue());
    	}
    	return Return;
    }

    /**
     * The value goes as 1065 inside a 1026 element addressed to the tab control's id.
     */
    public void sendTabProperty(ParamVector param
    		, int tabgroupcontrolid
    		, int value) {
		ParamVector paramCSloc = new ParamVector();
		paramCSloc.add(new ParamElementInt((short) 1065, value));
		param.addElement(
			new ParamElementVector(
				(short) 1026,
				tabgroupcontrolid,
				paramCSloc));
    }


    /**
     * Same as loadTabProperty but always sends 0.
     */
    public BaseGUIControl resetTabProperty(ParamVector param) { 
    	BaseGUIControl Return = null;
    	if ((Return = getTabGroup()) != null) {
	    	sendTabProperty(param, Return.getControlPeerServerId(), 0);
    	}
    	return Return;
    }
    
	private BaseGUIControl containerControl;

	public void setContainerControl(BaseGUIControl bgc) {
		containerControl = bgc;
	}

	public BaseGUIControl getContainerControl() {
		return (containerControl);
	}

	protected void deleteFromContainerChilds(BaseGUIControl ctl) {
		if (containerChilds != null && containerChilds.contains(ctl)) {
			synchronized (containerChilds) {
				containerChilds.remove(ctl);
			}
		}
	}

	/**
	 * Duplicates are ignored; the child is always pointed back at this container.
	 */
	public void addChild(BaseGUIControl bgc) {
		if (containerChilds == null) {
			containerChilds = new Vector();
		}
		synchronized (containerChilds) {
			if (!containerChilds.contains(bgc)) {
				containerChilds.add(bgc);
			}
		}
		bgc.setContainerControl(this);
	}

	/**
	 * A non-clone first passes the call to its latest clone. Each child is destroyed through its
	 * clone source when it has one.
	 */
	public void destroyContainerChilds(Vector window) {
		if (!isclone && lastClone != null) {
			lastClone.destroyContainerChilds(window);
		}
		if (containerChilds != null) {
			// Iterates over a copy, so changes to containerChilds during destroy do not disturb
			// the loop.
			BaseGUIControl[] childs = new BaseGUIControl[containerChilds.size()];
			containerChilds.toArray(childs);
			for (int i = 0;i < childs.length;i++) {
				statusEnv.destroy((childs[i].getCloneSource()!=null?childs[i].getCloneSource():childs[i]),window);			}
			containerChilds.removeAllElements();
		}
	}
	
	public void setTabindex(int tbx) {
		tabindex = tbx;
	}


    public int getAtY(){
        return atY ;
    }
     
	/**
	 * Serves one pending inquire for codop. Entries are matched on both coordinates, or on the
	 * single coordinate given when the other is -1, and only the first match is filled and
	 * removed.
	 */
	public void setInquireValue(int codop
		,String s
		,byte[] o
			, int inqX,
			int inqY, int inqlen
) {
		if (controlInquireBuffer != null && controlInquireBuffer.getPropListNames().size() != 0){
			synchronized (controlInquireBuffer) {
			LinkedList ll = null;
			if ((ll=controlInquireBuffer.getPropListValues(new Integer(codop))) == null
				||
				    ll.size()==0
				) {
					return;
			}
			ListIterator ctlVALUE = (ListIterator) (ll.listIterator(0));
			if (ctlVALUE != null) {
				boolean found= false;
				Object[] arraycv = null;
 				ICobolVar ctlv = null;
				int flag = -1;
				ICobolVar ctlvlen = null;
				int fx = -1;
				int fy = -1;
				
				while (!found && ctlVALUE.hasNext()) {	
          			arraycv = (Object[]) (ctlVALUE.next());
          				fx = (Integer)arraycv[3];
          				fy = (Integer)arraycv[4];
          				// match on both coordinates, or on the only one given
          				if (
          						(inqX == fx && inqY == fy)
          						||
          						(inqY == -1 && inqX != -1 && fx == inqX)
          						|| 
          						(inqX == -1 && inqY != -1 && fy == inqY)
          						) {
          					found = true;
          				} 
          				 
                        if(found) {
          					ctlv = (ICobolVar)arraycv[0];
                          	ctlvlen = (ICobolVar)arraycv[1]; 
                          	flag = (Integer)arraycv[2];
          					if (ctlv != null) { 
	    	 	    	  		switch (codop) {
	    	 	    	  		case 1010:	
	    	 	    	  			if (s != null) { 
	    	 	    	  				ctlv.ieval().set(s);
							        }              							
	    	 	    	  			break;	    	 	    	  	
	    	 	    	  		case 1012:
	    	 	    	  			if (s==null) {
	    	 	    	  				strValue="";
	    	 	    	  			} else {
	    	         	  				strValue=s;
	    	 	    	  			}              							
	    	 	    	  			setVarGetValue(s,ctlv,flag,ctlvlen);
	    	 	    	  			break;
	    	 	    	  		case 1071:
	    	 	    	  			// column relative to the parent subwindow
	    	 	    	  			float pSWAtCol = (parentSubwindow != null && parentSubwindow.getAtColumn() > 0)?(float)(parentSubwindow.getAtColumn() -1):0;
	    	 	    	  			ctlv.ieval().set(Float.parseFloat(s)-pSWAtCol);
	    	 	    	  			break;		  
	    	 	    	  		case 1072:
	    	 	    	  			// line relative to the parent subwindow
	    	 	    	  			float pSWAtLine = (parentSubwindow != null && parentSubwindow.getAtLine() > 0)?(float)(parentSubwindow.getAtLine() -1):0;
	    	 	    	  			ctlv.ieval().set(Float.parseFloat(s)-pSWAtLine);
	    	 	    	  			break;	    	 	    	  		
	    	 	    	  	  	case 1073:
	    	 	    	  	  	case 1074:
	    	 	    	  	  		ctlv.ieval().set(Float.parseFloat(s));
	    	 	    	  	  		break;

	    	 	    	  		default:
							    setVarGetProp(s,o,ctlv,codop,flag==1,ctlvlen);
	    	 	    	  	}	    	 	    	  					
	    	     			ctlVALUE.remove();        
          				}
          			}
	           	}
	           	}
	           	// remove the operation once all its pending values are served
	           	if (ll.size()==0) {
		           	controlInquireBuffer.remove(new Integer(codop));
	           	}
	           	return;
			}
		}
	}	
	
	private void putInquireOp(int codop,int srvid, ICobolVar cobvar) {
		putInquireOp(codop,srvid,cobvar,null,-1);
	}

	/**
	 * Each pending entry holds, in order: target var, length var, flag, atX, atY and the calling
	 * thread. setInquireValue relies on that order.
	 */
	private void putInquireOp(int codop,int srvid,ICobolVar cobvar
		, ICobolVar cobvarlen,int tabmulflag
) {
		if (controlInquireBuffer == null) {
			controlInquireBuffer = new PropElementList();
		}
		synchronized (controlInquireBuffer) {
			Object[] arraycv = new Object[6];
			int i = 0;
			arraycv[i++] = cobvar;	
			// lastPropLength is stored here before it is cleared below
			arraycv[i++] = (cobvarlen != null?cobvarlen:lastPropLength);
			arraycv[i++] = new Integer(tabmulflag);
			arraycv[i++] = new Integer(atX);
			arraycv[i++] = new Integer(atY);
			arraycv[i++] = Thread.currentThread();
			controlInquireBuffer.add(new Integer(codop),arraycv);
		}
	
		// Stays -1 when no length was given or it is not an integer.
		short intLength = -1;
		if (lastPropLength != null) { 
			try {
				intLength = (short) Integer.parseInt(lastPropLength.toString());
			} catch (NumberFormatException vf) {
			} 
		}
		// The length applies to this inquire only.
		lastPropLength = null;
		getParentBGW().putInquireData(
			new ParamElementInquire(
    	    (short) 1070,
    	    codop,
    	    srvid, atX,
    	    atY,
    	    intLength
			), true);
	}

	public String getParentUponCtrlValue() {
		return "";
	}
			
	public void setLastClone(BaseGUIControl bgc) {
		lastClone = bgc;
	}

	public void setIsClone(boolean c) {
		isclone = c;
	}

	public boolean isDynamicControl() {
		return isdynamiccontrol;
	}

	public void setDynamicControl(boolean d) {
		isdynamiccontrol = d;
	}

	/**
	 * Copies references, so both controls share the same tab values.
	 */
	public void setTabValues(BaseGUIControl container) {
		tabgroupvalueCV = container.tabgroupvalueCV;
		tabgroup = container.tabgroup;
		tabgroupcontrol = container.tabgroupcontrol;
	}

}
