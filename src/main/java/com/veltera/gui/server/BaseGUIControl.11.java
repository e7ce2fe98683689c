package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayChar;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementImage;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementPropArrayInt;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementPropInt;
import com.veltera.gui.ParamElementPropString;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import java.io.IOException;
import java.util.Enumeration;
import java.util.ListIterator;

public abstract class BaseGUIControl 
	implements 
	   Constants, Cloneable, RuntimeErrorsNumbers,
	   Handle, com.veltera.gui.Navigable {
    
	private int sendparenttoolbarID;
       
    private int sendfont = -1;
    private boolean sendborder;
    private int sendforeidx = -1;
    private int sendbackidx = -1;
    private boolean sendenabled;
    private int sendpopupmenu;
    private String sendtitle; 
	protected int controlPeerServerId;
	protected int controlPeerServerIdTerminalDisplay;
  protected int controlPeerServerIdHG;
  int controlPeerType;

	protected boolean isInputField;
	LocLinkedList childGraphics; 
	DisplayWindow parentWindow;
	CobolGUIEnvironment statusEnv;
	private CobValue menuCV;
 
	private boolean changeVisible = true;
	private boolean visible = true;
	private boolean enable = true;
		
	private int id; 
	private ProcedureObject afterProc;        	 
	
	private String editPicture;
	private boolean decPointComma;

	protected boolean isInitialized; 
	protected boolean isInitializedVisible0; 
	protected boolean loadparams; 
	protected ParamVector paramCS;
	protected boolean enabledValue;
	protected boolean visibleValue;
	protected boolean focusableValue;
	private boolean samevisible;
	protected String  valueout;
	private String clsentHINT;
    private String clsentPLACEHOLDER;
	protected int clsentLAYOUT_DATA = -1;
	private int clsentTAB_GROUP = -1;
	private int clsentTAB_GROUP_VALUE = -1;
	private ParamVector paramCSvisible0;
	private ParamVector paramCSvisible0prop;
	private int excludeeventlist = -1;
	private boolean haveeventlist;
	private boolean eventlistcontainsMSG_VALIDATE;
	
    public void clearandinitialize() {
        clearandinitialize(true);
    }
    
    public void clearandinitialize(boolean clearGiving) {
        clearandinitialize(clearGiving, false);
    }
    
    public void clearandinitialize(boolean clearGiving, boolean isqueuevector) {
        clearParam(clearGiving, isqueuevector);
        // isInitialized is left unset while isInitializedVisible0 holds, so the initialize element
        // can still be queued later.
        if (!isInitializedVisible0) {
            isInitialized = true;
        } 
    }
	
  void controlPeerSendParams() throws java.io.IOException {
      // Nothing is sent when the queue is empty.
      if (paramCS.size() > 0) {
          ParamVector Return = null;
          analyzeReturnSendParams(Return);
      }
  }
    
	void controlPeerinitialize() throws java.io.IOException { 
		if (loadparams) {
			// The 1014 element is queued only before initialization. controlPeersetVisible uses it
			// as the anchor for buffered properties.
			if (!isInitialized) {
				paramCS.addElement(new ParamVElement((short) 1014)); 
			}
		} else {
			System.out.println("WARNING params out controlPeer.initialize();");
		}
	}
	void controlPeersetStyle(String s) throws java.io.IOException { 
		if (loadparams) {
		} else {
			System.out.println("WARNING params out controlPeer.setStyle(s);");
		}
	}
	void controlPeerunsetStyle(String s) throws java.io.IOException { 
		if (loadparams) {
		} else {
			System.out.println("WARNING params out controlPeer.unsetStyle(s);");
		}
	}
    String controlPeersetProp(int key, int[] values) throws java.io.IOException {
        String Return = "0";
        if (loadparams) {		
            paramCS.addElement(new ParamElementPropArrayInt((short) 1053, (short)key, values, (short)0, false)); 	
        } else {
            System.out.println("WARNING params out Return = controlPeer.setProp(key, values);");		
        }	
        return Return;
    }
    
    String controlPeersetProp(int key, int value) throws java.io.IOException {
        String Return = "0";
        if (loadparams) {		
        	paramCS.addElement(new ParamElementPropInt((short) 1054, (short)key, value, (short)0, false)); 	
        } else {
            System.out.println("WARNING params out Return = controlPeer.setProp(key, values);");		
        }
        return Return;
    }
    
    String controlPeersetProp(int key, String[] values, boolean haveGiving) throws java.io.IOException {
        String Return = "0";
        if (loadparams) {		
            paramCS.addElement(new ParamElementPropArrayString((short) 1055, (short)key, values, (short)0, haveGiving));
        } else {
            System.out.println("WARNING params out Return = controlPeer.setProp(key, values);");		
        }
        return Return;
    }
    
    String controlPeersetProp(int key, ICobolVar cv, int length, boolean haveGiving) throws java.io.IOException {
       return controlPeersetProp(key, 
			(cv instanceof INumericVar) ? 
			 ((INumericVar) cv).toString(false) :
			 cv.toString(), length, haveGiving);             
    }
        
    String controlPeersetProp(int key, String value, int length, boolean haveGiving) throws java.io.IOException {
        String Return = "0";
		int tmp = -1;
		if (value != null) {						
			// A positive length truncates the value before any key handling, so comparisons and
			// the element use the truncated text. A length of 0 or less sends it whole.
			if (length > 0) {						
				if (length < value.length()) {					
					value = value.substring(0, length);
				}
			}
		}
        switch (key) {
			case 83:
				// event list
				haveeventlist = true;
				if (value != null) {
					// Only a value equal to the text "16391" sets the flag. It is never cleared
					// here.
					if (value.equals((new Integer(16391)).toString())) {
						eventlistcontainsMSG_VALIDATE = true;
					}
				}
				break;
			case 85:
				// exclude event list
				if (value != null) {
					// Values other than "1" and "0" leave the previous setting unchanged but are
					// still sent.
					if (value.equals("1")) {
						excludeeventlist = 1;
					} else {
						if (value.equals("0")) {	
							excludeeventlist = 0;
						}
					}
				}
				break;
			case 120:
				// hint: sent only when changed
				if (	
					(value == null && clsentHINT != null) || 
					(value != null && clsentHINT == null) ||
					(value != null && !(value.equals(clsentHINT)))) {
					clsentHINT = value == null ? null : new String(value);
					erasePrecPropSFromVisible0(120);
				} else {
					// An unchanged hint queues nothing, and the caller still gets "0".
					return Return;
				}
				break;
			case 314:
                {
                    // tab group: the value sent is the server id of the tab group
                    BaseGUIControl tg = null;                    
                    // Without a valid tab group nothing is queued. Otherwise the caller's value is
                    // replaced by the group's server id.
                    if (
                        ((tg = getTabGroup()) == null) ||
                        (!tg.isValidRemoteControl())) return Return;                        
                    value = new Integer(tg.getControlPeerServerId()).toString(); 
                    clsentTAB_GROUP = tg.getControlPeerServerId();
                }    
				break;
            case 315:
                // A non-numeric value leaves the recorded value unchanged but is still queued.
                try {
                    tmp = Integer.parseInt(value);
                    clsentTAB_GROUP_VALUE = tmp;
                } catch (NumberFormatException e) {
                }
                break;
			case 136:
				// A non-numeric value leaves the recorded value unchanged but is still queued.
				try {
					tmp = Integer.parseInt(value);
					clsentLAYOUT_DATA = tmp;
				} catch (NumberFormatException e) {
				}
				break;
            case 324:
                // placeholder: sent only when changed
                if (
                    (value == null && clsentPLACEHOLDER != null) || 
                    (value != null && clsentPLACEHOLDER == null) ||
                    (value != null && !(value.equals(clsentPLACEHOLDER)))) {
                    clsentPLACEHOLDER = value;
                    erasePrecPropSFromVisible0(324);
                } else {
                    // An unchanged placeholder queues nothing, and the caller still gets "0".
                    return Return;
                }
                break;                 
        }          
		if (loadparams) {
              paramCS.addElement(new ParamElementPropString((short) 1056, (short)key, value, (short)length, haveGiving));
            
		} else {
			System.out.println("WARNING params out Return = controlPeer.setProp(key, value, length);");		
		}
        return Return;
    }
    
    String controlPeersetProp(int key, byte[] value, int length) throws java.io.IOException {
        String Return = "0";
		if (loadparams) {		
		    paramCS.addElement(new ParamElementPropArrayInt((short) 1057, (short)key, value, (short)length, false));
		} else {
			System.out.println("WARNING params out Return = controlPeer.setProp(key, value, length);");		
		}	
		return Return;
    }
        
	void controlPeerdisplayProp() throws java.io.IOException { 
	}

	void controlPeersetFont(int fontId) throws java.io.IOException {
	    if (loadparams) {
	        // Only changes are queued. A first font id of -1 is never sent because it matches the
	        // initial cache.
	        if (fontId != sendfont) {
	            sendfont = fontId;
	            paramCS.addElement(new ParamElementInt((short) 1006, fontId));
	        }
		} else {
			System.out.println("WARNING params out controlPeer.setFont(fontId);");
		}
	}
	void controlPeersetBorder(boolean b) throws java.io.IOException {		
		if (loadparams) {
			// Only changes are queued. Since the cache starts false, a first setBorder(false)
			// sends nothing.
			if (b != sendborder) {
				paramCS.addElement(new ParamElementBoolean((short) 1007, b));
				sendborder = b;
			}
		} else {
			System.out.println("WARNING params out controlPeer.setBorder(b);");
		}
	}
	void controlPeersetColorForegroundIdx(int i) throws java.io.IOException {
		if (loadparams) {
			// Only changes are queued. The cache starts at -1.
			if (i != sendforeidx) {
				sendforeidx = i;
				paramCS.addElement(new ParamElementInt((short) 1008, i));
			}
		} else {
			System.out.println("WARNING params out controlPeer.setColorForegroundIdx(i);");
		}
	}	
	void controlPeersetColorBackgroundIdx(int i) throws java.io.IOException { 
		if (loadparams) {
			// Only changes are queued. The cache starts at -1.
			if (i != sendbackidx) {
				sendbackidx = i;
				paramCS.addElement(new ParamElementInt((short) 1009, i));
			}
		} else {
			System.out.println("WARNING params out controlPeer.setColorBackgroundIdx(i);");
		}
	}
	void controlPeersetTitle(String t) throws java.io.IOException {
	    if (loadparams) {
	        if ((t != null && sendtitle == null) ||
	                (t == null && sendtitle != null) ||
	                (t != null && sendtitle != null && !t.equals(sendtitle))) {
	            paramCS.addElement(new ParamElementIntString((short) 1010, 
	                    controlPeerServerId, new String(t)));
	            sendtitle = t;
	        }
		} else {
			System.out.println("WARNING params out controlPeer.setTitle(t);");
		}	
	}
	
	void controlPeersetEnabled(boolean b) throws java.io.IOException {
	    // The requested state is kept even when params are not loading or nothing is queued. A
	    // first false is not sent, because sendenabled starts false.
	    enabledValue = b;
		if (loadparams) {
			if (b != sendenabled) {
				paramCS.addElement(new ParamElementBoolean((short) 1011, b));
				sendenabled = b;
				enable = b;
			}
		}		
	}
	
	void controlPeersetValue(String v) throws java.io.IOException {
		// valueout records the value even when it is not queued.
		valueout = v;
		 if (loadparams) {
			 paramCS.addElement(new ParamElementString((short) 1012, v));
		 } else {
			 System.out.println("WARNING params out strValue = controlPeer.setValue(v);");
		 }
	 }
	 
	 void controlPeersetEditPicture() throws java.io.IOException {
		 if (editPicture == null) {
			 return;
		 }
		 if (loadparams) {
			 paramCS.addElement(new ParamElementIntString((short) 1069, 
			         (decPointComma ? 1 : 0),  editPicture));
		 } else {
			 System.out.println("WARNING params out strValue = controlPeer.setEditPicture(v);");
		 }
	 }
	 
    void controlPeersetPopupMenu(int menuServerId) {	    
		BaseGUIControl bgc = getLastClone();
		if (bgc == null) {
			bgc = this;
		}
		ServerMenuManager smm = 
		    (ServerMenuManager)VelteraSystem.getIfExists(ServerMenuManager.class, Thread.currentThread());
		// The default menu manager's window params are flushed before the popup id is queued, and
		// only when a manager exists for this thread. This element is queued whether or not params
		// are loading.
		if (smm != null) {
		    ServerMenuManager.getDefault().sendParams(ServerMenuManager.getDefault().getParamCSWindow());	
		}
        if (menuServerId != sendpopupmenu) {
            paramCS.addElement(new ParamElementInt((short) 1013, menuServerId));
            sendpopupmenu = menuServerId;
        }
	} 
    void controlPeersetImage(int imageId, int strip) {
        if (loadparams) {
          erasePrecPropFromVisible0(1018);
            paramCS.addElement(new ParamElementImage((short) 1018, imageId, strip));
        } else {
            System.out.println("WARNING params out controlPeer.setImage(viewWidth, viewHeight, imageId, strip);");
        }
    }
	 
	/**
	 * Visibility changes are sent only when they differ from the last value. The first call always
	 * goes through because changeVisible starts true. A repeated value only sets samevisible and
	 * queues nothing.
	 */
	void controlPeersetVisible(boolean v, ParamVector param) throws java.io.IOException {
	    if (!changeVisible && visibleValue == v) {
	        samevisible = true;
	    } else {
	        visible = v;
	        visibleValue = v;
	        samevisible = false;
	        if (param != null) {
				if (param == paramCS) {
					if (v) {
		                // properties held while invisible go right after the initialize element
		                if (paramCSvisible0prop != null && paramCSvisible0prop.size() > 0) {
		                    ParamVElement pe = null;						
		                    Enumeration items = paramCSvisible0prop.elements();
			                int idx = 0;
			                Enumeration paramsout = paramCS.elements();
							while( paramsout.hasMoreElements() ) {
								pe = (ParamVElement)paramsout.nextElement(); 
			                    idx++;
			                    if (pe.getType() == 1014) { 				
			                        break;
			                    }
			                }							
		                    while( items.hasMoreElements() ) {
			                    pe = (ParamVElement)items.nextElement(); 
								paramCS.insertElementAt(pe, idx++);
							}
		                }         		
						// These run after the property insertion, so the paramCSvisible0 elements
						// end up at the very front, ahead of the 1014 element. The 1020 visibility
						// element is always appended last.
						if (paramCSvisible0 != null && paramCSvisible0.size() > 0) {
							ParamVElement pe = null;						
							Enumeration items = paramCSvisible0.elements();
							int idx = 0;
							while( items.hasMoreElements() ) {
								pe = (ParamVElement)items.nextElement(); 
								paramCS.insertElementAt(pe, idx++);
							}
						}	            	
					}
		            paramCS.add(new ParamElementBoolean((short) 1020, v));
				} else if (!(this instanceof CobolGUITerminalDisplay)) {
                    param.addElement(new ParamElementIntBoolean((short) 1020, controlPeerServerId, v));
				}
	        } 
	    }
        // Both buffers are dropped on any show, even when nothing was queued above.
        if (v) {
		
            if (paramCSvisible0 != null) {
                paramCSvisible0.removeAllElements();
                paramCSvisible0 = null;
            }        
            
            if (paramCSvisible0prop != null) {
                paramCSvisible0prop.removeAllElements();
                paramCSvisible0prop = null;
            }    
        }
		
        changeVisible = false;
	}
	 
	void controlPeersetActiveAccept(BaseGUIControl parent, boolean a, ParamVector param) throws java.io.IOException {
	    // A child control without a server id is skipped silently.
	    if (controlPeerServerId == 0 && parent != null) {
	        return;
	    }
		if (parent == null && param != null) {
      int id = controlPeerServerId;
      // Type-0 controls are addressed by their HG server id.
      if (controlPeerType == 0) 
        id = controlPeerServerIdHG;
			param.addElement(new ParamElementIntBoolean((short) 1021, id, a));
		} else if (param == null && (controlPeerServerIdHG != 0 || controlPeerServerId != 0 || controlPeerServerIdTerminalDisplay != 0)){
			System.out.println("WARNING params out controlPeer.setActiveAccept (a);");
		} 
	}
 
	void controlPeersetParentWindow(int wid) {
	}
 
    void controlPeersetParentToolbar(int wid) throws java.io.IOException {
        if (wid != sendparenttoolbarID) {
            sendparenttoolbarID = wid;
        }
    }
    
    public void controlPeersetFocusable(boolean f) throws java.io.IOException {
        controlPeersetFocusable(null, f, (ParamVector)null);
    }
    
	public void controlPeersetFocusable(BaseGUIControl parent, boolean f, ParamVector param) throws java.io.IOException {
		// An invalid control is forced non-focusable, except a type-0 control with no parent.
		// Otherwise only changes are queued.
		if (!isValidRemoteControl() && !(controlPeerType == 0 && parent == null)) {
		    focusableValue = false;
			return;
		} else if (focusableValue != f) {
			focusableValue = f;			
			if (parent == null && param != null) {
        int id = controlPeerServerId;
        // Type-0 controls are addressed by their HG server id.
        if (controlPeerType == 0) 
          id = controlPeerServerIdHG;
				param.addElement(new ParamElementIntBoolean((short) 1022, id, f));
			} else if (param == null) { 
				System.out.println("WARNING params out controlPeer.setFocusable (f);");
			}
		}
	}
	
	public void controlPeersetLabelFor(int ctlid, char[] c, ParamVector param) {		
		if (isValidRemoteControl()) {
			if (param != null) {
                addToParamCS(new ParamElementArrayChar((short) 1025, c));
			} else {
				System.out.println("WARNING params out controlPeer.setLabelFor(id, c);");
			}
		}
	}	
    
    public void setLoadParams(boolean b) {
        loadparams = b;
    }
	
    /**
     * Accumulator shared across the recursive cursor searches. foundOK is an exact match, lastOK
     * the fallback, and foundID records that the requested id was seen.
     */
    protected class BGCfound {
        public BaseGUIControl foundOK;
        public BaseGUIControl lastOK;
        public boolean foundID;
        
    }
    
    public BaseGUIControl setCursorId(int idfield, boolean lastifnull, boolean forceActiveAccept, boolean forceFound) {
        return setCursorId(idfield, lastifnull, forceActiveAccept, forceFound, false);
    }

    public BaseGUIControl setCursorId(int idfield, boolean lastifnull, boolean forceActiveAccept, boolean forceFound, boolean embeddedproc) {
        BGCfound bgcf = intsetCursorId(idfield, lastifnull, forceActiveAccept, forceFound, embeddedproc, new BGCfound());
        BaseGUIControl Return = bgcf.foundOK;
        // A nearest control is returned only if the search was forced or the requested id actually
        // exists among active controls.
        if (Return == null && lastifnull && (forceActiveAccept || bgcf.foundID)) {
            Return = bgcf.lastOK;
        } 
        return Return;    
    }
    
    private BGCfound intsetCursorId(int idfield, boolean lastifnull, boolean forceActiveAccept, boolean forceFound, boolean embeddedproc, BGCfound Return) {
        if (isValidRemoteControl()) {	
            if ((forceActiveAccept || getActiveAccept()) && (getComponentType() != 0)) {

	            if (getId() == idfield) {
                    Return.foundID = true;
                    if (	forceFound || (isInputField() && controlPeerisEnabled() && controlPeerisVisible() && !isProtectedField()) ) {
	                    Return.foundOK = this;
                    }
	            } else if (lastifnull && isInputField() && controlPeerisEnabled() && 
	                    controlPeerisVisible() && !isProtectedField()) {
                    // With embeddedproc, once the requested id has been passed, the next eligible
                    // control wins outright.
                    if (Return != null && Return.foundID && embeddedproc) {
                        Return.foundOK = this;    
                        return Return;
                    }
                    // keep the control whose id is nearest to the requested one
                    if (Return.lastOK == null) {
                        int zero = (getId() - idfield);           
                        if (zero < 0) {
                            zero *= -1; 
                        }
                        if (zero <= 1000) {
                            Return.lastOK = this;
                        }
	                } else {
                        int uno = (getId() - idfield);
                        if (uno < 0) {
                            uno *= -1; 
                        }
                        int due = (Return.lastOK.getId() - idfield);
                        if (due < 0) {
                            due *= -1; 
                        }                
                        if (uno <= due) {
                            Return.lastOK = this;
                        }
                    }
	            } 
			}
        } else if (childGraphics != null) {
            synchronized (childGraphics) {
                ListIterator ctlLI = childGraphics.listIterator(0);
	            while (ctlLI.hasNext() && Return.foundOK == null) {
	                BaseGUIControl ctl = (BaseGUIControl)ctlLI.next(); 
	                Return = ctl.intsetCursorId(idfield, lastifnull, forceActiveAccept, forceFound, embeddedproc, Return); 	
	            } 
            }  
        } 
        return Return;
    } 
    
	public BaseGUIControl setCursorValue(int cvfield, boolean lastifnull, boolean forceActiveAccept) {
        BGCfound bgcf = intsetCursorValue(cvfield, lastifnull, forceActiveAccept, new BGCfound());
        BaseGUIControl Return = bgcf.foundOK;
        // Unlike setCursorId, the fallback does not require the value to have been found.
        if (Return == null && lastifnull) {
            Return = bgcf.lastOK;
        } 
        return Return;    
    }
    
    private BGCfound intsetCursorValue(int cvfield, boolean lastifnull, boolean forceActiveAccept, BGCfound Return) {
         if (isValidRemoteControl()) {	
            if ((forceActiveAccept || getActiveAccept()) && (getComponentType() != 0)) {
	            // If the matching control cannot take input, focus moves forward from it instead
	            // of falling back to lastOK.
	            if (getScreenCntrlVal() == cvfield) {
                    if (isInputField() && controlPeerisEnabled() && controlPeerisVisible() && !isProtectedField()) {
                        Return.foundOK = this;    
				    } else {
                        Return.foundOK = (BaseGUIControl)ScreenUtility.stgetTransferFocusForward(this, true, false, forceActiveAccept);
                    }
	            } else if (lastifnull && isInputField() && controlPeerisEnabled() && controlPeerisVisible() && !isProtectedField()) {   
                    // lastOK here is simply the last eligible control in traversal order, not the
                    // nearest one.
                    Return.lastOK = this;
			    }
            }
        } else if (childGraphics != null) {
            synchronized (childGraphics) { 
                ListIterator ctlLI = childGraphics.listIterator(0);
	            while (ctlLI.hasNext() && Return.foundOK == null) {
	                BaseGUIControl ctl = (BaseGUIControl)ctlLI.next(); 
	                Return = ctl.intsetCursorValue(cvfield, lastifnull, forceActiveAccept, Return); 						
	            }
            }
        }
        
        return Return;
	}
	    
    /**
     * A control needs a live window, a positive server id and an environment. A server id of 0
     * makes it invalid.
     */
    public boolean isValid() {
        return parentWindow != null && !parentWindow.isDestroyed() && 
            getControlPeerServerId() > 0 && statusEnv != null; 
    }
    
	public int fireevent(RemoteRecordAccept rra) {
	    // Events for an invalid control are dropped with status 4. This status is returned even if
	    // enableKeyboard fails.
	    if (!isValid()) {
	        GuiFactory gf = ScreenUtility.getGuiFactory();
	        try {
	            gf.enableKeyboard(-1);
            } catch (IOException e) {
                ScreenUtility.handleIOException(e);
            }
	        return 4;
	    }   
		
		if (rra instanceof RemoteChangeFocusEvent) {
			RemoteChangeFocusEvent rcfe = (RemoteChangeFocusEvent)rra;
			ChangeFocusEvent cfe = null;
			// Type 8 records carry a cursor value and are built without a control id.
			if (rcfe.getRecordType() == 8) {
				cfe = new ChangeFocusEvent(rcfe.getRecordType(), rcfe.getCobFun(), rcfe.getAuto(), 
										   this, parentWindow, rcfe.getCursorValue()); 	
			} else {
			    cfe = new ChangeFocusEvent(rcfe.getRecordType(), rcfe.getCobFun(), 
						 (rcfe.isCurrentFocus()? parentWindow.getActiveControl() : this), parentWindow, 
						      rcfe.getTerminationValue(), this,
						      rcfe.getEventData1(), rcfe.getEventData2(), rcfe.getCursorValue());
				cfe.setControlId(intGetId());	
                // For type 9 with a non-negative termination value, the after-termination flag
                // depends only on whether this control has an afterProc.
                if (rcfe.getRecordType() == 9 && 
                    rcfe.getTerminationValue() >= 0) {
                    cfe.setAfterTermination(afterProc != null);
                } else {
                    cfe.setAfterTermination(rcfe.getAfterTermination());
                }
            }
			cfe.setAllData(rra.getAllData());
			cfe.setNewControlFocused(rra.getNewControlFocused());
			cfe.setOldFocusValues(rra.getOldFocusValues());
			return statusEnv.fireCobolRecordAccept(cfe);  
		} else {
			CobolRecordAccept cra = null;
			if ((rra.isHotKeyEvent())) {
				cra = CobolRecordAccept.getHotkeyEvent(this, rra.getHotKeyString());
				cra.setAllData(rra.getAllData());
				cra.setNewControlFocused(rra.getNewControlFocused());
				cra.setOldFocusValues(rra.getOldFocusValues());				
				return statusEnv.fireCobolRecordAccept(cra);  
			} else {
				
				// For type 4 records, event data 2 becomes the window's cursor value and is
				// cleared before the record is built.
				if (rra.getRecordType() == 4) {
		            if (parentWindow != null) {
		                parentWindow.setCursorValue(rra.getEventData2());
		            }

					rra.setEventData2(0);
				}
				
				cra = new CobolRecordAccept(rra.getRecordType(), rra.getKeyStatus(), 
						rra.getEventType(), this, rra.getEventData1(), 
						rra.getEventData2(), rra.getTerminationGenerates(), 
						rra.getExceptionGenerates(), rra.getResponse());
				// For event types 16398 and 16399, event data 2 is replaced by the menu value when
				// one is set.
				if (( rra.getEventType() == 16398 || 
						rra.getEventType() == 16399) &&							
					 menuCV != null) {
	 				cra.setEventData2(menuCV.toint());
				 }				
				
			}
			
			cra.setAllData(rra.getAllData());
			cra.setNewControlFocused(rra.getNewControlFocused());
			cra.setOldFocusValues(rra.getOldFocusValues());

		}

		// Change-focus and hotkey records have already returned above. Only plain records get
		// here. Without wait the record is fired asynchronously and 0 is returned.
		if (rra.getWait()) {
			return statusEnv.fireCobolRecordAccept(cra);  
		} else {
			statusEnv.fireCobolRecordAcceptNoWait(cra);
		}
		return 0;
	}


}
