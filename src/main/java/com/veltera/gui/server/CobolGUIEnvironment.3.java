package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.ModifyException;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import java.util.Vector;

public class CobolGUIEnvironment implements Constants,RuntimeErrorsNumbers,
Finalizable
{

	private Monitor [] threadList;

	/**
	 * Both property names are read; the default is false.
	 */
	public final boolean inputPredisplay = Config.getProperty("veltera.gui.input_predisplay"
			, "veltera.gui.from_fields_refreshed_in_accept",false);

	private boolean enableUI = true;
	
	private Vector windowWait = new Vector();

	public BaseGUIControl display(BaseGUIWindow bgw, BaseGUIControl bgc, ICobolVar hndl) 
	{

		BaseGUIWindow go = getWindowByHandle(hndl);
		BaseGUIWindow gocloneparent = null;
		BaseGUIControl Return = null;

		
		if(go != null)
		{

			// A control whose clone parent is a different window is handed back without being
			// displayed there.
			if( bgc != null && 
					bgc.getContainsChildCTRL() && 
					(gocloneparent = bgc.getCloneParentBGW()) != null &&  
					go != gocloneparent
			)
				return(bgc);

			if(go instanceof DisplayToolBar)
			{
				DisplayToolBar dtb = (DisplayToolBar) go;
				Return = dtb.display(dtb.getParentWindow(),bgc);
			}
			else if(go instanceof DisplayWindow)
			{
				DisplayWindow goWnd = (DisplayWindow) go;
				if(searchWindow(goWnd) != null)
				{
					// The current window and subwindow are switched only for this display and then
					// restored, so the caller's current window is unchanged.
					DisplayWindow save = getCurrentWindow();
					SubWindow saveSW = save.getCurrentSW();
					setCurrentWindow(goWnd,null);
					Return = display(goWnd, bgc);
					setCurrentWindow(save,saveSW);
				}
			}
			else if(go instanceof SubWindow)
			{
				SubWindow goSW = (SubWindow) go;
				DisplayWindow goWnd = goSW.getParentWnd();
				if(searchWindow(goWnd)  != null)
				{
					DisplayWindow save = getCurrentWindow();
					SubWindow saveSW = save.getCurrentSW();

					setCurrentWindow(goWnd,goSW);
					Return = display(goWnd, bgc);
					setCurrentWindow(save,saveSW);

				}
			}			
		} else
		{
			// If throwInvalidHandle returns, the one-argument display is used as a fallback.
			Factory.throwInvalidHandle(hndl != null ? hndl.getName() : "");
			Return = display(bgc);
		}
		return(Return);
	}

	public BaseGUIControl modifyControl(NumericVar cv) 
	{
		return modifyControl((INumericVar)cv);
	} 

	public BaseGUIControl modifyControl(INumericVar cv) 
	{

		// Every entry point returns the null window or control object while the UI is disabled.
		if(!enableUI)
			return NullControl.getInstance();
		
		BaseGUIControl bgc = null;

		if(cv != null 
				&& cv instanceof IObjectVar 
				&& cv.getOId() != null 
				&& cv.getOId() instanceof BaseGUIControl
		)
			bgc = (BaseGUIControl)cv.getOId();
		// Accepted only when there is no clone or the last clone is still alive.
		if(bgc != null && ((bgc.getLastClone() == null) || (!(bgc.getLastClone().isDestroyed()))))
			return(modifyControl(bgc));

		Factory.throwInvalidHandle(cv.getName());
		return NullControl.getInstance();
	}

	public BaseGUIControl modifyControl(BaseGUIControl bgc) 
	{
		if(!enableUI)
			return NullControl.getInstance();

		if(bgc == null)
		{
			Factory.throwInvalidHandle("");
			return NullControl.getInstance();
		}

		BaseGUIControl Return = null;
		Return = getLastClone(bgc);

		DisplayWindow dw = (DisplayWindow)Return.getParentBGW();	

		// The control stays acquired on return; it is not released in this method.
		if(dw != null && !(dw.isDestroyed()) )
		{
			try {
				Return.acquire();
			} catch (InterruptedException e) {				
			}
			ScrFactory.flushProperties();
			// The state changes are made while holding windowWait, so they do not interleave with
			// other holders of that lock.
			synchronized(windowWait){
				dw.setInCriticalRegion(true);
				Return.initializeAtRun(false);
				Return.setOperationTime(8);
				Return.setLoadParams(true);
				Return.loadElementAt();
			}
		}
		return(Return);

	} 

	public BaseGUIWindow modifyWindow(NumericVar cv)
	{
		return modifyWindow((INumericVar)cv);

	}

	public BaseGUIWindow modifyWindow(INumericVar cv)
	{
		return(modifyWindow(cv,false));
	}

	public BaseGUIWindow modifyWindow(NumericVar cv,boolean onExc)
	{
		return modifyWindow((INumericVar)cv, onExc);

	}

	public BaseGUIWindow modifyWindow(INumericVar cv, boolean onExc) 
	{
		if(!enableUI)
			return NullWindow.getInstance();
		
		BaseGUIWindow Return = null;
		if(cv != null 
				&& cv instanceof IObjectVar 
				&& cv.getOId() != null 
				&& cv.getOId() instanceof BaseGUIWindow
		)
			Return = (BaseGUIWindow)cv.getOId();

		// Only DisplayWindow instances are checked for destruction; other window kinds pass
		// straight through.
		if(Return != null && (!(Return instanceof DisplayWindow) ||
				!((DisplayWindow)Return).isDestroyed()))
		{
			ScrFactory.flushProperties();
			return Return;
		}

		Factory.throwInvalidHandle(cv.getName());
		if(onExc)
			throw new ModifyException();
		return NullWindow.getInstance();
	}

	public BaseGUIWindow modifyWindow(CobolVar cv)
	{
		return modifyWindow((ICobolVar)cv);

	}
	public BaseGUIWindow modifyWindow(ICobolVar cv)
	{
		return(modifyWindow(cv,false));
	}

	public BaseGUIWindow modifyWindow(CobolVar cv, boolean onExc)
	{
		return modifyWindow((ICobolVar)cv, onExc);

	}

	public BaseGUIWindow modifyWindow(ICobolVar cv, boolean onExc) 
	{
		if(!enableUI)
			return NullWindow.getInstance();
		
		BaseGUIWindow Return = null;


		if(cv != null)
		{
			int index = cv.toint(); 

			// The handle's numeric value is the UserHandles id.
			Return = (BaseGUIWindow)((BaseGUIWindow)UserHandles.getId(index));
		}
		if(Return == null)
		{
			Factory.throwInvalidHandle(cv.getName());
			if(onExc)
				throw new ModifyException();
			return NullWindow.getInstance();
		}
		ScrFactory.flushProperties();
		return(Return);
	}

	public BaseGUIWindow modifyWindow()
	{
		if(!enableUI)
			return NullWindow.getInstance();
		
		BaseGUIWindow Return = getCurrentWindow();

		if(Return == null)
		{
			Factory.throwInvalidHandle("");
			return NullWindow.getInstance();
		}
		ScrFactory.flushProperties();
		return(Return);
	}

	// Resolves the handle to the registered object of the given class; the outcome goes to status when given
	private static Object getObjByHandle(
			ICobolVar handle, 
			Class clazz, 
			ICobolVar status)
	{
		Object obj;
		Object Return = null;
		if(handle == null)
		{
			if(status != null)
				status.set(1);
			else
				Factory.throwInvalidHandle("(null)");
		} else
			if(!((obj = UserHandles.getId(handle.toint())) == null || (!clazz.isInstance(obj))))
			{
				if(status != null)
					status.set(0);
				Return = obj;
			} else
			{
				if(status != null)
					status.set(1);
				else
					Factory.throwInvalidHandle(handle.getName());
			}
		return(Return);
	} // end getObjByHandle

	/**
	 * Status 2 means no clone exists and 3 means it is destroyed. Control editors and clones are
	 * checked themselves; other controls are checked through their last clone.
	 */
	private static boolean canInquire(BaseGUIControl bgc, ICobolVar status)
	{
		int myStatus;
		BaseGUIControl lClone;
		
		lClone = bgc.getIsControlEditor() ? bgc :
			       bgc.isClone() ? bgc : bgc.getLastClone() ;


		if(lClone == null)
			myStatus = 2;
		else if(lClone.isDestroyed())
			myStatus = 3;
		else
			myStatus=0;
		if(status != null)
			status.set(myStatus);
		if(myStatus != 0)
		{
			if(status == null)
				Factory.throwInvalidHandle(bgc.getName());
			return(false);
		}
		return(true);
		
	} // end canInquire
	
	public BaseGUIControl inquireControl(NumericVar cv)
	{
		return(inquireControl((INumericVar)cv));

	}

	public BaseGUIControl inquireControl(INumericVar cv, ICobolVar status)
	{
		
		if(!enableUI)
			return NullControl.getInstance();
		
		BaseGUIControl Return;
		BaseGUIControl bgc = (BaseGUIControl)getObjByHandle(cv, BaseGUIControl.class, status);
		if(bgc == null)
			return NullControl.getInstance();
		if(!canInquire(bgc, status))
			return NullControl.getInstance();
		
		Return = getLastClone(bgc);

		try {
			Return.acquire();
		} catch (InterruptedException e) {		
		}

		Return.setOperationTime(4);

		// Checked again after acquire because the control can be destroyed while waiting. The lock
		// is released before reporting. A successful return leaves the control acquired.
		if(Return.isDestroyed())
		{
			Return.release();
			if(status != null)
				status.set(3);
			else
				Factory.throwInvalidHandle(cv.getName());					
			return(NullControl.getInstance());
		}

		return(Return);

	} // end inquireControl

	public BaseGUIControl inquireControl(INumericVar cv)
	{
		return inquireControl(cv, null);
	}
	
	public BaseGUIControl inquireControl(BaseGUIControl bgc, ICobolVar status)
	{
		if(!enableUI)
			return NullControl.getInstance();
		
		BaseGUIControl Return;
		if(bgc == null)
		{
			Factory.throwInvalidHandle("");
			return NullControl.getInstance();
		}
		if(!canInquire(bgc, status))
			return NullControl.getInstance();
		
		Return = getLastClone(bgc);

		try {
			Return.acquire();
		} catch (InterruptedException e) {}

		Return.setOperationTime(4);
		// Unlike the handle variant, a missing status leads to a NullControl here without throwing
		// invalid handle.
		if(Return.isDestroyed())
		{
			Return.release();
			if(status != null)
				status.set(3);
			return(NullControl.getInstance());
		}
		return(Return);
		
	} // end inquireControl

	public BaseGUIControl inquireControl(BaseGUIControl bgc)
	{
		return(inquireControl(bgc, null));
	}
	
	public BaseGUIWindow inquireWindow(NumericVar cv)
	{
		return inquireWindow((INumericVar)cv);
	}

	public BaseGUIWindow inquireWindow(
			ICobolVar handle, 
			ICobolVar status)
	{
		if(!enableUI)
			return NullWindow.getInstance();
		
		BaseGUIWindow Return = (BaseGUIWindow) getObjByHandle(
				handle, BaseGUIWindow.class, status);
		if(Return == null)
			return(NullWindow.getInstance());
		if(Return instanceof DisplayWindow && ((DisplayWindow)Return).isDestroyed())
		{
			if(status != null)
				status.set(3);
			else
				Factory.throwInvalidHandle(handle.getName());
			return(NullWindow.getInstance());
		}
		if(status != null)
			status.set(0);
		// Buffered windows are dequeued instead of flushing properties.
		if(!Return.isBufferedWindowType())
		{
			ScrFactory.flushProperties();			
		} else
		{
			dequeueWindow(Return);
		}
		return(Return);
	} // end inquireWindow

	public BaseGUIWindow inquireWindow(INumericVar cv)
	{
		return inquireWindow(cv, null);
	}
	
	public BaseGUIWindow inquireWindow(CobolVar cv)
	{
		return inquireWindow((ICobolVar)cv);	
	}
	
	public BaseGUIWindow inquireWindow(ICobolVar cv) 
	{
		return inquireWindow(cv, null);	
	}

	public BaseGUIWindow inquireWindowStatus(ICobolVar status)
	{
		if(!enableUI)
			return NullWindow.getInstance();
		
		BaseGUIWindow Return = getCurrentWindow();
		if(Return == null)
		{
			// Status 2 means there is no current window.
			if(status != null)
				status.set(2);
			else
				Factory.throwInvalidHandle("");
			return NullWindow.getInstance();
		}
		if(status != null)
			status.set(0);
		if(!Return.isBufferedWindowType())
			ScrFactory.flushProperties();
		else
		{
			dequeueWindow(Return);
		}
		return(Return);
	} // end inquireWindowStatus

	public BaseGUIWindow inquireWindow()
	{
		return inquireWindowStatus(null);
	}



	/**
	 * Walks the control tree and displays only input fields that have a USING item; containers are
	 * searched recursively.
	 */
	private void predisplay(DisplayWindow dw, BaseGUIControl bgc)
	{
		if(bgc.isInputField() && bgc.hasUsing())
			display(dw,bgc,(BaseGUIControl) null);
		else
		{
			Vector children = bgc.getChildGraphics();
			if(children != null)
			{
				int size = children.size();
				for(int i=0; i<size; i++)
					predisplay(dw, (BaseGUIControl)children.elementAt(i));
			} 
		} 
	} 

	private CobolRecordAccept internalAccept(
			ICobolVar ks,
			ICobolVar sC,
			ICobolVar eS,
			ICobolVar crsSN,
			ICobolVar crsAccept,
			BeanContainer beanCtn, 
			DisplayWindow dw, 
			BaseGUIControl cv, 
			boolean onException, 
			boolean omitted,
			boolean disableEmbProc,
			ParamVector param, 
			CobolRecordAccept cra,
			CobolRecordAccept craHotkeyReturn
			)
	{

		// Filled by setFirstControl; only element 0 decides whether input is possible.
		boolean allProtected[] = new boolean[2];
		boolean sendp = false;
		// An accept-relative cursor variable takes precedence over the screen-section one.
		ICobolVar crs = crsAccept != null ? crsAccept : crsSN;
		allProtected[0] = allProtected[1] = false;

		CobolRecordAccept Return = null;
		BaseGUIControl bgc = null;
        
		//Before to do anything copy the hotkey return control value at startup
        String savehotkeyretvalue = null;
		if(craHotkeyReturn != null && craHotkeyReturn.getControl() != null){
		    savehotkeyretvalue = craHotkeyReturn.getControl().strValue;			
		}
		
		// Accepting on a hidden window raises runtime error 37 with the window title.
		if(dw != null && !dw.isVisible())
		{
			throw new VelteraRuntimeException(37,
					dw.getTitle());
		}

		if(omitted)
		{
			Return = pop(dw, onException, omitted);
		} else
		{
			bgc = cv;
			synchronized(dw)
			{
				if(param == null)
					param = new ParamVector();
				
				if(cra == null)
				{

					if(!bgc.getContainsChildCTRL()) 
					{
						sendp = true;
						bgc.setOperationTime(2);
						dw.setCurrentLC(bgc, param);
						dw.display(bgc, null, param, false, true, null);
						param.add(new ParamElementBoolean((short) 3000, true));

					} else
					{ 
						if(bgc.getContainsChildTE()) 
						{	
							bgc.setOperationTime(2);
							dw.setCurrentLC(bgc, param);
							dw.display(bgc, null, param, false, true, null);
							param.add(new ParamElementBoolean((short) 3000, true));
						} else if(inputPredisplay)
							predisplay(dw, bgc);
						dw.setParentWindowAndAdd(bgc, param);
					} // end isContainer

					// A hotkey return keeps the cursor where the hotkey left it.
					if(crs != null && craHotkeyReturn == null)
					{
						dw.setFirstControlCursor(null);
						sendp = true;
						// When the cursor text is not an integer, neither the protected fields nor
						// elements 2044/2066 are added here, but sendp stays true.
						try {				
							int val = Integer.parseInt(crs.toString());
							if(crsAccept != null)
							{
								int ln = (int)bgc.getAtLine();
								int cn = (int)bgc.getAtColumn();

								ln += (bgc.getParentSW() != null && bgc.getParentSW().getAtLine() > 0 ? 
										bgc.getParentSW().getAtLine() - 1 : 0);
								cn += (bgc.getParentSW() != null && bgc.getParentSW().getAtColumn() > 0 ? 
										bgc.getParentSW().getAtColumn() - 1 : 0);

								// Cursor for an accepted control is packed as line in the high 16
								// bits and column in the low 16 bits, both offset by the parent
								// subwindow origin. For example, crs 0 with a control at line 3,
								// column 5 and no subwindow gives (3 << 16) + 5 - 1 = 196612.
								val += ln << 16;
								val += cn;
								val--;
							} else if(crs.length() < 6)
								val = ((val / 100) << 16) | val % 100;
							else
								val = ((val / 1000) << 16) | val % 1000;
							loadProtectedWithColorFields(dw, bgc, crs, param);
							param.add(new ParamElementInt((short) 2044, val));
							int arrayid[] = new int[1];
							if(bgc.getControlPeerType() == 0)
							arrayid[0] = bgc.getControlPeerServerIdHG();
							else
								arrayid[0] = bgc.getControlPeerServerId();
							param.add(new ParamElementIntArrayInt((short) 2066, val, arrayid));
						} catch(NumberFormatException nfe)
						{
						}
					}
				} else
				if(crs != null && craHotkeyReturn == null)
					dw.setFirstControlCursor(null);

				// Params are sent only if this pass added cursor or display data.
				if(sendp && crs != null)
					dw.sendParams(param);

				bgc.setOperationTime(1);
				// Complements the call in the cursor branch, so protected fields are loaded
				// exactly once unless the cursor failed to parse.
				if(cra != null || crs == null || craHotkeyReturn != null)
					loadProtectedWithColorFields(dw, bgc, crs, param);

				if(craHotkeyReturn == null)
				{
					dw.setScreenCntrlVal(bgc,0);
					if(crsAccept != null                        ||
							bgc.getComponentType() != 0)
						dw.setFirstControlCursor(null);
					dw.setFirstControl(sC, bgc,allProtected);
				}
			} 
			BaseGUIControl bgcfirst = null;

			// Type 11 windows, windows with no first control, or all-protected screens do not wait
			// for input. They return a record built with 4 and 97 at once.
			if(dw.type != 11 && 
					(bgcfirst = dw.getFirstControl()) != null &&
					!allProtected[0])
			{
				synchronized(dw)
				{
				    dw.accept(bgc, param,ks, sC,eS,beanCtn);
					param.add(new ParamVElement((short) 3001));
				}

				// Pending params are flushed before the before-procedure runs, except when a
				// buffered window is filling its own CS vector. Later elements go to a fresh
				// vector.
				if(!disableEmbProc && 
						bgcfirst.hasBeforeProc()                                         &&
						!(dw.isBufferedWindowType()                               && 
								param == dw.getParamCSWindow()))
				{
					dw.sendParams(param);
					param = new ParamVector();
				}
                
				if(craHotkeyReturn == null)
				    Return = dw.manageBeforeEvent(
							ks,sC,eS,beanCtn,
							onException,
                            disableEmbProc,
                            bgc,
                            param, 
                            cra);
				else
				if(dw.isBufferedWindowType()   && 
						!disableEmbProc  &&
						bgcfirst.hasBeforeProc())
				{
					dw.sendParams(param);
					param = new ParamVector();					
				}

				if(Return == null) 
				{
					if(craHotkeyReturn == null)
					{
						if(crs != null &&
								!disableEmbProc  &&
								bgcfirst.hasBeforeProc())
						{

							ParamVector paramCS = dw.getParamCSWindow();
							paramCS.addElement(new ParamVElement((short) 2057));
							if(!dw.isDestroyed())
								dw.sendParamsWindow(paramCS);
						}
					}
					else
					{
						dw.sendParams(param);
						
						BaseGUIControl bgchk = null;
						if(bgc != null && 
							 (bgc instanceof CobolGUITerminalAccept) &&
							 ((CobolGUITerminalAccept)bgc).getOriginalCV() != null)
								   bgchk = bgc;
						else
						   bgchk = craHotkeyReturn.getControl();
						
						// Restores the value saved on entry. A terminal accept with an original
						// variable restores itself; otherwise the hotkey's control is restored.
						bgchk.setValue(savehotkeyretvalue);

						dw.requestFocus(bgchk);
						
					} 
					Return = pop(dw, onException, false, param);  
					if(crs != null)
					{
						int cfecurs = -1;
						ChangeFocusEvent cfe = null;


						if(Return instanceof ChangeFocusEvent)
						{
							cfe = (ChangeFocusEvent) Return;
							cfecurs = cfe.getCursor();
						} 
						else if(Return.getWindow() != null)
							cfecurs = Return.getWindow().getCursorValue();

						if(crsAccept != null)
							cfecurs = getAcceptCursorValue(bgc, cfecurs, cfe);
						setCursorVar(crsSN,crsAccept, cfecurs);
					}
				} else if(param != null && !(dw.isDestroyed()))
					dw.sendParams(param);
			} 
			else
				Return = new CobolRecordAccept(
						4, 
						97,
						0,dw, true, true);

			Return.setAcceptBGC(bgc);

		} 
		return(Return);
	} 

	public CobolGUIEnvironment setThread(NumericVar handle, boolean last)
	{
		return setThread((INumericVar)handle, last);

	}

	/**
	 * A handle selects one monitor, and an unknown handle leaves threadList unchanged. Otherwise
	 * last selects the newest thread if any, or else every monitor is taken. Returns this for
	 * chaining.
	 */
	public CobolGUIEnvironment setThread(INumericVar handle, boolean last)
	{
		Monitor m;
		if(handle != null)
		{
			if((m = Factory.getMonitorById(handle.toint())) != null)
			{
				try {
					threadList = new Monitor[]{Factory.getMonitorById(
							handle.toint())};
				} catch(ClassCastException e)
				{
					throw new VelteraRuntimeException(9,
							handle.getName());
				}
			}
		} else
			if(last)
			{
				Monitor lm;
				if((lm = Factory.getLastThread()) != null)
					threadList = new Monitor[]{lm};
			} else
			{
				Object list[] = Factory.getMonitors();
				threadList = new Monitor[list.length];
				for(int i=0; i<list.length; i++)
					threadList[i] = (Monitor) list[i];
			}
		return(this);
	} 

	public CobolRecordAccept accept(
			ICobolVar ks,
			ICobolVar sC,
			ICobolVar eS,
			BeanContainer beanCtn, 
			BaseGUIControl cv, 
			boolean onException,
			INumericVar controlKey,
			CobolRecordAccept cra, 
			boolean disableEmbProc)
	{
		// These overloads pass no screen-section cursor variable.
		return(accept(
				ks, sC, eS, beanCtn, 
				(ICobolVar)null, cv, onException, controlKey, cra, disableEmbProc));
	} 

	public CobolRecordAccept accept(
			CobolVar ks,
			CobolVar sC,
			CobolVar eS,
			BeanContainer beanCtn, 
			BaseGUIControl cv, 
			boolean onException,
			NumericVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc)
	{
		return(accept(
				ks, sC, eS, beanCtn, 
				(ICobolVar)null, cv, onException, controlKey, cra, disableEmbProc));
	} 

	public CobolRecordAccept accept(
			ICobolVar ks,
			ICobolVar sC,
			ICobolVar eS,
			BeanContainer beanCtn, 
			BaseGUIControl cv, 
			boolean onException,
			ICobolVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc)
	{
		return(accept(
				ks, sC, eS, beanCtn, 
				(ICobolVar)null, cv, onException, controlKey, cra, disableEmbProc));
	} 

	public CobolRecordAccept accept(
			CobolVar ks,
			CobolVar sC,
			CobolVar eS,
			BeanContainer beanCtn, 
			BaseGUIControl cv, 
			boolean onException,
			CobolVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc)
	{
		return(accept(
				ks, sC, eS, beanCtn, 
				(ICobolVar)null, cv, onException, controlKey, cra, disableEmbProc));
	} 

	public CobolRecordAccept accept(
			ICobolVar ks,
			ICobolVar sC,
			ICobolVar eS,
			BeanContainer beanCtn, 
			ICobolVar crsSN, 
			BaseGUIControl cv, 
			boolean onException,
			INumericVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc)
	{
		return(accept(
				ks, sC, eS, beanCtn, 
				crsSN, cv, onException, (ICobolVar)controlKey, cra, disableEmbProc));
	} 

}
