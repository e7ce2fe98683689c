package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.AcceptException;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import java.io.IOException;
import java.util.Vector;

public class CobolGUIEnvironment implements Constants,RuntimeErrorsNumbers,Finalizable{
    private CobolAcceptStack acceptStack = new CobolAcceptStack();
    private Vector windowWait = new Vector();
	
	public void responseAccept(CobolVar ks,CobolVar sC,CobolVar eS,BeanContainer beanCtn, CobolRecordAccept cra)
	{ responseAccept((ICobolVar)ks,(ICobolVar)sC,(ICobolVar)eS,beanCtn,cra);}
	public void responseAccept(ICobolVar ks,ICobolVar sC,ICobolVar eS,BeanContainer beanCtn, CobolRecordAccept cra)
	{
		// Record types 13, 12, 27, 14 and 26 leave the accept record and the status fields
		// untouched.
		if ( cra.getRecordType() == 13 
				|| cra.getRecordType() == 12
				|| cra.getRecordType() == 27
				|| cra.getRecordType() == 14
				|| cra.getRecordType() == 26
		   )
			return;
		// An accept-control value of 3 or 2 in the screen control already decides the outcome, so
		// no event action is applied.
		if ( getAcceptControlExcpValue(sC,cra.getAcceptBGC() ) )
			return;
		if ( getAcceptControlTermValue(sC,cra.getAcceptBGC() ) )
			return;
		// Event actions apply when no exception was raised, or when one was raised but the screen
		// control's accept-control value is 0.
		boolean gonext = false;
		if ( cra.getExceptionGenerated() )
		{
			int v = getAcceptControlOfScreenControl(sC,cra.getAcceptBGC() );
			if ( v == 0 )
			{
				gonext = true;
			}
		}
		else
		{
			gonext = true;
		}
		if ( eS != null )
		{
			// The event status is read only when it is exactly 25 bytes; any other length skips
			// the event action.
			if ( eS.getLength() == 25 )
			{
				if ( gonext )
				{
					int ea = getEventActionOfEventStatus(eS);
					switch ( ea )
					{
					case 1:
						cra.setExceptionGenerated(true);
						cra.setTerminationGenerated(true);
						// Key status 96 is set only when both key status and termination value are
						// still 0, so an earlier status is never overwritten.
						if ( cra.getKeyStatus() == 0 && cra.getTerminationValue() == 0 )
						{
							cra.setKeyStatus(96);
						}
						break;
					case 7:
						cra.setExceptionGenerated(true);
						cra.setTerminationGenerated(true);
						if ( cra.getKeyStatus() == 0 && cra.getTerminationValue() == 0 )
						{
							cra.setKeyStatus(96);
						}
						break;
					}
				}
			}
		}
	}

	public int getAcceptControlOfScreenControl(CobolVar sC,BaseGUIControl acceptbgc)
	{return getAcceptControlOfScreenControl((ICobolVar)sC,acceptbgc);}
	/**
	 * Returns 0 when the screen control is null or empty, there is no accept control, or the
	 * control is not a screen section item. Each call overwrites the shared getTdd()
	 * screen-control buffer and length.
	 */
	public int getAcceptControlOfScreenControl(ICobolVar sC,BaseGUIControl acceptbgc)
	{
		int Return = 0;
		if ( sC != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			ICobolVar cv = getTdd()._acceptControlOfScreenControl;
			getTdd()._screenControlLength = sC.getLength();
			if ( getTdd()._screenControlLength >= 1 ) 
			{
				getTdd()._screenControl.set(sC.getBytes());
				Return = cv.toint();
			}
		}
		return Return;
	}
	public void setAcceptControlOfScreenControl(CobolVar CobolVarscreenControl,int v,BaseGUIControl acceptbgc)
	{setAcceptControlOfScreenControl((ICobolVar)CobolVarscreenControl,v,acceptbgc);}
	/**
	 * The caller's bytes are copied in, one field is set, and the whole buffer is copied back, so
	 * the other fields of the caller's record are kept.
	 */
	public void setAcceptControlOfScreenControl(ICobolVar CobolVarscreenControl,int v,BaseGUIControl acceptbgc)
	{
		if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			ICobolVar cv = getTdd()._acceptControlOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
			if ( getTdd()._screenControlLength >= 1 )
			{
				getTdd()._screenControl.set(CobolVarscreenControl.getBytes());
				cv.set(v);
				CobolVarscreenControl.set(getTdd()._screenControl.getBytes());
			}
		}
	}
	public int getControlValueOfScreenControl(CobolVar CobolVarscreenControl,BaseGUIControl acceptbgc)
	{return getControlValueOfScreenControl((ICobolVar)CobolVarscreenControl,acceptbgc);}
	public int getControlValueOfScreenControl(ICobolVar CobolVarscreenControl,BaseGUIControl acceptbgc)
	{
		int Return = 0;
		if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			ICobolVar cv = getTdd()._controlValueOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
			if ( getTdd()._screenControlLength >= 4 )
			{
				getTdd()._screenControl.set(CobolVarscreenControl.getBytes());
				Return = cv.toint();
			}
		}
		return Return;
	}
	private void setControlValueOfScreenControl(ICobolVar CobolVarscreenControl,int v,BaseGUIControl acceptbgc)
	{
		if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			ICobolVar cv = getTdd()._controlValueOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
			if ( getTdd()._screenControlLength >= 4 )
			{
				getTdd()._screenControl.set(CobolVarscreenControl.getBytes());
				cv.set(v);
				CobolVarscreenControl.set(getTdd()._screenControl.getBytes());
			}
		}
	}

	public int getControlIdOfScreenControl(CobolVar CobolVarscreenControl,BaseGUIControl acceptbgc)
	{return getControlIdOfScreenControl((ICobolVar)CobolVarscreenControl,acceptbgc);}
	public int getControlIdOfScreenControl(ICobolVar CobolVarscreenControl,BaseGUIControl acceptbgc)
	{
		int Return = 0;
		if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			ICobolVar cv = getTdd()._controlIdOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
			// Control id needs a length of exactly 10, unlike the minimum lengths used for the
			// other fields.
			if ( getTdd()._screenControlLength == 10 )
			{
				getTdd()._screenControl.set(CobolVarscreenControl.getBytes());
				Return = cv.toint();
			}
		}
		return Return;
	}
	public void setControlIdOfScreenControl(CobolVar CobolVarscreenControl,int v,BaseGUIControl acceptbgc)
	{setControlIdOfScreenControl((ICobolVar)CobolVarscreenControl,v,acceptbgc);}
	public void setControlIdOfScreenControl(ICobolVar CobolVarscreenControl,int v,BaseGUIControl acceptbgc)
	{
		if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			ICobolVar cv = getTdd()._controlIdOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
			if ( getTdd()._screenControlLength == 10 )
			{
				getTdd()._screenControl.set(CobolVarscreenControl.getBytes());
				// a zero id is replaced by the id of the active control
				if ( v == 0 )
				{
					// With no active window or no active control, the id stays 0.
					DisplayWindow gaw = null;
					BaseGUIControl Return = null;
					if ( (gaw = getThreadActiveWindow() ) != null )
					{
						if((Return = gaw.getActiveControl()) != null)
						{
							v = Return.intGetId();
						}
					}
				}
				cv.set(v);
				CobolVarscreenControl.set(getTdd()._screenControl.getBytes());
			}
		}
	}
	private void setControlHandleOfScreenControl(ICobolVar CobolVarscreenControl,Object o,BaseGUIControl acceptbgc)
	{
		// A control that already has a handle leaves the screen control unchanged. A null object
		// still goes on to be written.
		BaseGUIControl bgc = (BaseGUIControl)o;
		if ( bgc != null )
		{
			if ( bgc.haveHandle() )
			{
				return;
			}
		}
		if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			IObjectVar cv = getTdd()._controlHandleOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
			if ( getTdd()._screenControlLength >= 8 )
			{
				getTdd()._screenControl.set(CobolVarscreenControl.getBytes());
				setObjectVar(o,cv);
				CobolVarscreenControl.set(getTdd()._screenControl.getBytes());
			}
		}
	}

	public int getEventActionOfEventStatus(CobolVar CobolVareventStatus,CobolRecordAccept cra)
	{ return getEventActionOfEventStatus((ICobolVar)CobolVareventStatus, cra); }
	public int getEventActionOfEventStatus(ICobolVar CobolVareventStatus,CobolRecordAccept cra){
	  // Records that are not events always report action 0.
	  if (!cra.isEvent()) return 0;
	  return getEventActionOfEventStatus(CobolVareventStatus);
	}
	public int getEventActionOfEventStatus(CobolVar CobolVareventStatus)
	{ return getEventActionOfEventStatus((ICobolVar)CobolVareventStatus); }
	public int getEventActionOfEventStatus(ICobolVar CobolVareventStatus)
	{
		int Return = 0;
		if ( CobolVareventStatus != null)
		{
			ICobolVar cv = getTdd()._eventActionOfEventStatus;
			if ( CobolVareventStatus.getLength() == 25 )
			{
			    getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				Return = cv.toint();
			}
		}
		return Return;
	}
	void setEventActionOfEventStatus(ICobolVar CobolVareventStatus,int v,CobolRecordAccept cra)
	{
		if ( CobolVareventStatus != null)
		{
			ICobolVar cv = getTdd()._eventActionOfEventStatus;
			if ( CobolVareventStatus.getLength() == 25 )
			{
			    getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				cv.set(v);
				CobolVareventStatus.set(getTdd()._eventStatus.getBytes());
			}
		}
		// The window is updated even when the event status is null or not 25 bytes long.
		if (cra.getWindow() != null && cra.getWindow() instanceof DisplayWindow)
			  cra.getWindow().setEventActionOfEventStatus(v);
	}
	private int getEventTypeOfEventStatus(ICobolVar CobolVareventStatus)
	{
		int Return = 0;
		if ( CobolVareventStatus != null)
		{
			ICobolVar cv = getTdd()._eventType;
			if ( CobolVareventStatus.getLength() >= 4 )
			{
			    getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				Return = cv.toint();
			}
		}
		return Return;
	}
	private void setEventTypeOfEventStatus(ICobolVar CobolVareventStatus,int v)
	{
		if ( CobolVareventStatus != null)
		{
			ICobolVar cv = getTdd()._eventType;
			if ( CobolVareventStatus.getLength() >= 4 )
			{
	            getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				cv.set(v);
		        CobolVareventStatus.set(getTdd()._eventStatus.getBytes());
			}
		}
	}
	private void setEventControlIdOfEventStatus(ICobolVar CobolVareventStatus,int v)
	{
		if ( CobolVareventStatus != null)
		{
			ICobolVar cv = getTdd()._eventControlId;
			if ( CobolVareventStatus.getLength() >= 14 )
			{
			    getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				cv.set(v);
		        CobolVareventStatus.set(getTdd()._eventStatus.getBytes());
			}
		}
	}
	private void setEventData1OfEventStatus(ICobolVar CobolVareventStatus,int v)
	{
		if ( CobolVareventStatus != null)
		{
			ICobolVar cv = getTdd()._eventData1;
			if ( CobolVareventStatus.getLength() >= 16 )
			{
	            getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				cv.set(v);
		        CobolVareventStatus.set(getTdd()._eventStatus.getBytes());
			}
		}
	}
	private void setEventData2OfEventStatus(ICobolVar CobolVareventStatus,int v)
	{
		if ( CobolVareventStatus != null)
		{
			ICobolVar cv = getTdd()._eventData2;
			if ( CobolVareventStatus.getLength() >= 24 )
			{
	            getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				cv.set(v);
		        CobolVareventStatus.set(getTdd()._eventStatus.getBytes());
			}
		}
	}
	private void setEventWindowHandleOfEventStatus(ICobolVar CobolVareventStatus,Object o)
	{
		if ( CobolVareventStatus != null)
		{
			IObjectVar cv = getTdd()._eventWindowHandle;
			if ( CobolVareventStatus.getLength() >= 8 )
			{
	            getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				setObjectVar(o,cv);
		        CobolVareventStatus.set(getTdd()._eventStatus.getBytes());
			}
		}
	}
	private void setEventControlHandleOfEventStatus(ICobolVar CobolVareventStatus,Object o)
	{
		if ( CobolVareventStatus != null)
		{
			IObjectVar cv = getTdd()._eventControlHandle;
			if ( CobolVareventStatus.getLength() >= 12 )
			{
	            getTdd()._eventStatus.set(CobolVareventStatus.getBytes());
				setObjectVar(o,cv);
		        CobolVareventStatus.set(getTdd()._eventStatus.getBytes());
			}
		}
	}
	private void saveEventStatus(ICobolVar CobolVareventStatus)
	{
		if ( CobolVareventStatus != null)
		{
	        // A null event status clears any earlier saved copy.
	        getTdd()._eventStatusSave = saveMem(CobolVareventStatus);
		}
		else
		{
	        getTdd()._eventStatusSave = null;
		}
	}
	private void restoreEventStatus(ICobolVar CobolVareventStatus)
	{
		if ( CobolVareventStatus != null)
		{
			if ( getTdd()._eventStatusSave != null )
			{
				// The saved copy is used once and then dropped, so a second restore does nothing.
				// A null variable keeps the copy for later.
				CobolVareventStatus.set(getTdd()._eventStatusSave);
			    getTdd()._eventStatusSave = null;
			}
		}
	}
	private boolean getAcceptControlExcpValue(ICobolVar CobolVarscreenControl,BaseGUIControl acceptbgc){
		boolean Return = false;
		if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			ICobolVar cv = getTdd()._acceptControlOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
			if ( getTdd()._screenControlLength >= 1 ) 
			{
				getTdd()._screenControl.set(CobolVarscreenControl.getBytes());
				if(cv.toint()==3){
					Return=true;
				}
			}
		}
		return Return;
	}
	private boolean getAcceptControlTermValue(ICobolVar CobolVarscreenControl,BaseGUIControl acceptbgc){
		boolean Return = false;
        if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
        {
			ICobolVar cv = getTdd()._acceptControlOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
			if ( getTdd()._screenControlLength >= 1 ) 
			{
				getTdd()._screenControl.set(CobolVarscreenControl.getBytes());
				if(cv.toint()==2){
					Return=true;
				}
			}
        }
		return Return;
	}

	public synchronized boolean isAcceptTerminated(CobolVar CobolVarkeyStatus,CobolVar CobolVarscreenControl,CobolVar CobolVareventStatus,
		BeanContainer beanCtn, CobolRecordAccept cra, boolean isAcceptOnException)
	{ return isAcceptTerminated((ICobolVar)CobolVarkeyStatus,(ICobolVar)CobolVarscreenControl,(ICobolVar)CobolVareventStatus, beanCtn, cra, isAcceptOnException);}
	public synchronized boolean isAcceptTerminated(ICobolVar CobolVarkeyStatus,ICobolVar CobolVarscreenControl,ICobolVar CobolVareventStatus,
		BeanContainer beanCtn, CobolRecordAccept cra, boolean isAcceptOnException)
	{
		boolean Return = false;
		// Types 25 and 26 return before the client response at the end, while type 13 skips only
		// the termination logic.
		if ( cra.getRecordType() == 25 || cra.getRecordType() == 26  )
			return Return;
		if ( cra.getRecordType() != 13 )
		{
			// The accept ends on type 14, a generated termination, or accept-control value 2,
			// unless the event action is 2.
			Return = (cra.getRecordType() == 14
				|| cra.getTerminationGenerated()
				|| getAcceptControlTermValue(CobolVarscreenControl,cra.getAcceptBGC()) )
				&& getEventActionOfEventStatus(CobolVareventStatus,cra )!=2;
			// An accept on a control editor is never ended here.
			if ( cra.getControl()!= null && cra.getControl().getIsControlEditor() ){
				Return = false;
			}
			// An exception ends the accept only for tab changes, thread events, key status 97, or
			// when the caller handles ON EXCEPTION.
			if(Return && cra.isException() && !cra.isTabChangedEvent() && !cra.isEventFromThread() && 
					cra.getKeyStatus()!=97 &&
						 !isAcceptOnException){
				Return = false;
			}
			// Types 12 and 27 always end the accept, whatever the checks above gave.
			if ( ! Return && (cra.getRecordType()==12 || cra.getRecordType()==27))
				Return = true;
			// && binds tighter than ||: (Return && !isEvent && !isException) || (!isException &&
			// !exceptionGenerated).
			if ( Return && ! cra.isEvent() && ! cra.isException() || ! cra.isException() && ! cra.getExceptionGenerated() )
			{
				cra.setCobolScreenControlInterface(this,CobolVarscreenControl); 
			}
			// Crt status is written for every type that reaches this point, whether or not the
			// accept ends.
			cra.setCobolCrtStatusInterface(this,CobolVarkeyStatus);
			if ( Return )
			{  
				DisplayWindow dw = getInputWindow();
				// Teardown of the input window is serialized on windowWait with the same work in
				// manageAcceptException.
				synchronized(windowWait){
					ParamVector paramCSWindow = dw.getParamCSWindow();
					getAllData(cra,dw);
					// Parameters are queued here and sent together by the single sendParams call
					// below.
					paramCSWindow.addElement(new ParamElementIntBoolean((short) 2049, 0, false));
					java.util.Vector disableInputVect=new java.util.Vector();
					if(cra.getAcceptBGC()!=null && dw!=null)
						dw.disableInput(cra.getAcceptBGC(),disableInputVect);
					if(cra.getWindow()!=null) {
						cra.getWindow().setActiveControl(null);
						if(cra.getWindow()!=dw){
							// Focus is cleared directly on a window other than the input window.
							// The input window instead gets parameter 2050 added to its queue.
							try{ cra.getWindow().getComponent().clearFocusOwner();}catch (IOException _re){ScreenUtility.handleIOException(_re);}
						}
						else{paramCSWindow.addElement(new ParamVElement((short) 2050));}
					}
					dw.sendParams(paramCSWindow);
					if(disableInputVect.size()>0){
						// Input objects disabled above are removed only after the parameters have
						// been sent.
						dw.removeServerObjectIO(disableInputVect);
					}
					dw.setCasdestroy(null);
					dw.setAllData(null);
					dw.setTimeout(-1L);
					dw.setActiveAccept(false);
					// Value 2 is reset to 0 here. Otherwise the next call would read it again and
					// end the following accept at once.
					if ( getAcceptControlTermValue(CobolVarscreenControl,cra.getAcceptBGC()) )
					{
						setAcceptControlOfScreenControl(CobolVarscreenControl,0,cra.getAcceptBGC());
					}
				}
			}
		}
		if (cra.getResponse()) cra.responseClient();
		if ( Return )
		{
			// The saved event status is put back only when the accept ends.
			restoreEventStatus(CobolVareventStatus);
		}
		return Return;
	}

	public synchronized void manageAcceptException(CobolVar ks, CobolVar sC, CobolVar cVeS, BeanContainer beanCtn, CobolRecordAccept cra, boolean isonexcp)throws AcceptException
	{manageAcceptException((ICobolVar)ks,(ICobolVar)sC,(ICobolVar)cVeS,beanCtn,cra,isonexcp);}
	/**
	 * Returns normally when no exception applies. Otherwise it throws AcceptException carrying the
	 * current key status.
	 */
	public synchronized void manageAcceptException(ICobolVar ks, ICobolVar sC, ICobolVar cVeS, BeanContainer beanCtn, CobolRecordAccept cra, boolean isonexcp)throws AcceptException
	{
		if ( cra.getRecordType() == 13 
			 || cra.getRecordType() == 27
			 || cra.getRecordType() == 14
			 || cra.getRecordType() == 26		
		)
			return;
	  // A control editor that is not self-activating never raises the exception here.
	  if (cra.getControl()!= null && cra.getControl().getIsControlEditor() && ! cra.getControl().isSelfAct()){
	    return;
	  }  
		// Type 25 throws at once, without any window cleanup.
		if ( isonexcp && cra.getRecordType() == 25 ){
			cra.setCobolCrtStatusInterface(this,ks);
			throw new AcceptException(cra.getKeyStatus());
		}
		if ( isonexcp && ( getAcceptControlExcpValue(sC,cra.getAcceptBGC()) || cra.isException() || cra.getExceptionGenerated() || cra.getRecordType()==12 ) ){
			// The third argument is true only for exceptions that were not raised by the record
			// itself. In that case the screen control is also written.
			cra.setCobolCrtStatusInterface(this,ks,(!cra.isException()));
			if(!cra.isException()){
				cra.setCobolScreenControlInterface(this,sC);
			}
			DisplayWindow dw = getInputWindow();
			// A missing or destroyed window throws before any teardown is done.
			if(dw==null || dw.isDestroyed()) 
				throw new AcceptException(cra.getKeyStatus());
			synchronized(windowWait){
				ParamVector paramCSWindow = dw.getParamCSWindow();
				// The result of getAllData picks how the record's control reads its value:
				// analyzeData when it returned true, its own getAllData when it returned false.
				boolean setalsocracontrol=getAllData(cra,dw);
				
				paramCSWindow.addElement(new ParamElementIntBoolean((short) 2049, 0, false));
				
				BaseGUIControl bgc = null;
				if((bgc=cra.getControl())!=null&&bgc.isValid()){
					String val=null; BaseGUIControl.MyString[] tmp = new BaseGUIControl.MyString[1];
					if(!setalsocracontrol) val=bgc.getAllData(tmp);
					else val=bgc.analyzeData(tmp);
					if(bgc.hasRefreshDisplayedValue()&&val!=null&&tmp[0]!=null)
						if(cra.getEventType()!=4100)
							bgc.refreshDisplayedValue(val,tmp[0],dw.getParamCSWindow());
				}
				
				java.util.Vector disableInputVect=new java.util.Vector();
				if(cra.getAcceptBGC()!=null && dw!=null)
					dw.disableInput(cra.getAcceptBGC(),disableInputVect);
				// Here the client response is sent before the window parameters, while in
				// isAcceptTerminated it comes after them.
				if(cra.getResponse()) cra.responseClient();
				if(cra.getWindow()!=null) {
					cra.getWindow().setActiveControl(null);
					if(cra.getWindow()!=dw){
						if(cra.getWindow().getComponent()!=null){
							try{ cra.getWindow().getComponent().clearFocusOwner();}catch (IOException _re){ScreenUtility.handleIOException(_re);}
						}
					}
					else{paramCSWindow.addElement(new ParamVElement((short) 2050));}
				}
				dw.sendParams(paramCSWindow);
				if(disableInputVect.size()>0){
					dw.removeServerObjectIO(disableInputVect);
				}
				// The event status is restored before the throw, because the caller sees only the
				// exception.
				restoreEventStatus(cVeS);
				dw.setCasdestroy(null);
				dw.setAllData(null);
				dw.setTimeout(-1L);
				dw.setActiveAccept(false);
			}
			throw new AcceptException(cra.getKeyStatus());
		}
	}
    
	public void debugStack(){
		acceptStack.debug();
	}

    public void setCobolEnv(CobolVar ks, CobolVar sC, CobolRecordAccept cra) 
    {setCobolEnv((ICobolVar)ks,(ICobolVar)sC, cra);}
    public void setCobolEnv(ICobolVar ks, ICobolVar sC, CobolRecordAccept cra) 
    {
        cra.setCobolCrtStatusInterface(this,ks);
        cra.setCobolScreenControlInterface(this,sC);
    }
    
	public CobolGUIEnvironment eraseScreen(){
		return this;
	}
	public CobolGUIEnvironment getEscapeKey(CobolVar k)
	{return getEscapeKey((ICobolVar)k);}
	public CobolGUIEnvironment getEscapeKey(ICobolVar k){
	  	// Copies the stored escape key into k and returns this, so calls can be chained.
	  	k.set(getTdd()._escapeKey);
		return this;
	}
	
	public SubWindow getSubWindow(String ov){
	  	// ov is not used; the sub-window always comes from the current window.
	  	DisplayWindow go = getCurrentWindow();
		return go.currentSW;
	}
	public BaseGUIWindow displayTitle(String s,CobolVar id)
	{return displayTitle(s,(ICobolVar)id);}
	public BaseGUIWindow displayTitle(String s,ICobolVar id){
	  	DisplayWindow go = getCurrentWindow();
		return displayTitle(s,id,go);
	}
	public BaseGUIWindow displayTitle(String s, CobolVar id, NumericVar ov)
	{return displayTitle(s,(ICobolVar)id,(INumericVar)ov);}
	public BaseGUIWindow displayTitle(String s, ICobolVar id, INumericVar ov)
	{
	  // A handle with no object reports an invalid handle. If that call returns, a NullWindow is
	  // returned instead.
	  DisplayWindow go = ((DisplayWindow)(DisplayWindow)ov.getOId());
	  if (go!=null)
	  {
	  	return displayTitle(s,id,go); 
	  }
	  else Factory.throwInvalidHandle(ov.getName());
	  return NullWindow.getInstance();
	}
	public BaseGUIWindow displayTitle(String s, CobolVar id, CobolVar cv)
	{return displayTitle(s,(ICobolVar)id,(ICobolVar)cv);}
}
