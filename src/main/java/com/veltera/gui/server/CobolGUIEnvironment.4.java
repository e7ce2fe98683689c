package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import java.io.IOException;
import java.util.LinkedList;

public class CobolGUIEnvironment
    implements Constants, RuntimeErrorsNumbers, Finalizable {

    //Pushed accept records
	private CobolAcceptStack acceptStack = new CobolAcceptStack();

	// All opened windows
	private LinkedList windowList = new LinkedList();
	// Thread monitors that get this accept stack on accept
	private Monitor[] threadList;

	private int autoterminatedvalue = 0;
	private boolean enableUI = true;

	/**
	 * Accepts an input from a GUI component. The input
	 * may be any event like: Click, change, get-value etc
	 */
	public CobolRecordAccept accept(CobolVar ks,
			CobolVar sC,
			CobolVar eS,
			BeanContainer beanCtn,
			CobolVar crsSN,
			BaseGUIControl cv,
			boolean onException,
			NumericVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc) {
		return accept((ICobolVar)ks,(ICobolVar)sC,(ICobolVar)eS,beanCtn,(ICobolVar)crsSN,cv,onException,(ICobolVar)controlKey,cra,disableEmbProc);
	}
	/**
	 * Accepts an input from a GUI component. The input
	 * may be any event like: Click, change, get-value etc
	 */
	public CobolRecordAccept accept(ICobolVar ks,
			ICobolVar sC,
			ICobolVar eS,
			BeanContainer beanCtn,
			ICobolVar crsSN,
			BaseGUIControl cv,
			boolean onException,
			INumericVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc,
			ICobolVar crsAccept) {
		return accept(ks,sC,eS,beanCtn,crsSN,cv,onException,(ICobolVar)controlKey,cra,disableEmbProc,crsAccept);
	}

	public CobolRecordAccept accept(CobolVar ks,
			CobolVar sC,
			CobolVar eS,
			BeanContainer beanCtn,
			CobolVar crsSN,
			BaseGUIControl cv,
			boolean onException,
			NumericVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc,
			CobolVar crsAccept) {
		return accept((ICobolVar)ks,(ICobolVar)sC,(ICobolVar)eS,beanCtn,(ICobolVar)crsSN,cv,onException,(ICobolVar)controlKey,cra,disableEmbProc,(ICobolVar)crsAccept);
	}

	public CobolRecordAccept accept(CobolVar ks,
			CobolVar sC,
			CobolVar eS,
			BeanContainer beanCtn,
			CobolVar crsSN,
			BaseGUIControl cv,
			boolean onException,
			CobolVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc) {
		return accept((ICobolVar)ks,(ICobolVar)sC,(ICobolVar)eS,beanCtn,(ICobolVar)crsSN,cv,onException,(ICobolVar)controlKey,cra,disableEmbProc);
	}

	public CobolRecordAccept accept(CobolVar ks,
			CobolVar sC,
			CobolVar eS,
			BeanContainer beanCtn,
			CobolVar crsSN,
			BaseGUIControl cv,
			boolean onException,
			CobolVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc,
			CobolVar crsAccept) {
		return accept((ICobolVar)ks,(ICobolVar)sC,(ICobolVar)eS,beanCtn,(ICobolVar)crsSN,cv,onException,(ICobolVar)controlKey,cra,disableEmbProc,(ICobolVar)crsAccept);
	}

	public CobolRecordAccept accept(ICobolVar ks,
			ICobolVar sC,
			ICobolVar eS,
			BeanContainer beanCtn,
			ICobolVar crsSN,
			BaseGUIControl cv,
			boolean onException,
			ICobolVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc) {
		return accept(ks,sC,eS,beanCtn,crsSN,cv,onException,controlKey,cra,disableEmbProc,(ICobolVar)null);
	}

	/**
	 * Accepts an input from a GUI component. The input
	 * may be any event like: Click, change, get-value etc
	 */
	public CobolRecordAccept accept(ICobolVar ks,
			ICobolVar sC,
			ICobolVar eS,
			BeanContainer beanCtn,
			ICobolVar crsSN,
			BaseGUIControl cv,
			boolean onException,
			ICobolVar controlKey,
			CobolRecordAccept cra,
			boolean disableEmbProc,
			ICobolVar crsAccept) {

		setAcceptActive(true);
		CobolRecordAccept Return = null;
		CobolRecordAccept craHotkeyReturn = null;
		// Extract hotkey event
		if (cra != null &&
				cra.getRecordType() == 26) {
			// A type 26 record is a hotkey return. It is split off and handed to internalAccept
			// separately, so from here on the accept behaves as a fresh one with cra null.
			craHotkeyReturn = cra;
			cra = null;
		}

		Monitor m = Factory.getCurrentMonitor();
		// Set the local cas on thread BaseGUIControls
		if (threadList != null)
			for (int i=0; i<threadList.length; i++) {
				// Each monitor gets this accept stack for the duration of this accept only.
				// threadList is cleared before returning.
				if (threadList[i] != null) {
					// Set the local cas
					threadList[i].setCas(acceptStack, m);
				}
			}

		ParamVector paramCS = null;
		DisplayWindow go = null;
		// Flush properties
		ScrFactory.flushProperties();
		if (cv != null && !(cv instanceof NullControl)) {
			if ((go = (DisplayWindow)cv.getCloneParentBGW()) != null) { // Go get the window
				paramCS = go.getParamCSWindow();
				// The active window is switched only when the current thread is the one
				// controlling the globally active window.
				if (getGlobActiveWindow() != null && Thread.currentThread() == getGlobActiveWindow().getWindowControlThread()) {
					// Activate the control's window if another one is active
					if (go != getGlobActiveWindow()) {
						setActiveWindow(go,true,paramCS);
					} else {
						if (cra != null) {
							paramCS.addElement(new ParamVElement((short)2008));
						}
					}
				}
			} else {
				// The BGC is not appended yet to any window
				// now
				paramCS = null;
				go = getInputWindow();
			}
		} else {
			paramCS = null;
			// Gets the window to which this control belongs
			go = getInputWindow();
		}
		// A destroyed window gets a type 25 record straight away. The accept flag is reset here
		// because the normal exit is not reached.
		if (go != null && go.isDestroyed()) { // check for closed window
			CobolRecordAccept crad = new CobolRecordAccept(
										25,
										91,
										0,
										(DisplayWindow)null,
										(short)0,
										-1,
										true,
										true);
			setAcceptActive(false);
			return crad;
		}
		// Binds the window to this thread and accept stack before any params are sent.
		setCurrentWindow(go);
		go.setWindowControlThread(Thread.currentThread());
		go.setCasdestroy(acceptStack);
		go.setAllData(null);		
		go.setActiveAccept(true);

		if (paramCS == null)
			paramCS = go.getParamCSWindow();
		if (cra == null) {
			go.resetScreenEnv(paramCS);
			
			int mf = go.getMouseFlags();
			// Negative mouse flags are sent as 0. Setting -1 afterwards means a later accept
			// without new flags also sends 0.
			if (mf < 0) {
				mf = 0;
			}			
			paramCS.addElement(new ParamElementIntBoolean((short)2049, mf,true));
			go.setMouseFlags(-1);			
			ScrFactory.setLastMouseStatus(null);
		} else {
			BaseGUIControl c;
			// If the control is a clone then it's ok,
			// otherwise the accepted control is used unless it has been destroyed
			// (a terminal emulation control is used anyway)
			if (cv != null &&
					(cv.isClone() ||
							(c = cra.getAcceptBGC()) == null ||
							(!c.isTerminalEmulation() &&
									c.isDestroyed()))) {
				;
			} else {
				// This is the original control get it's clone from the var
				cv = cra.getAcceptBGC();
			}
		}
		go.setControlKey(controlKey);
		// The cursor is reset only for a fresh accept, not when resuming a record or a hotkey.
		if (cra == null &&
				craHotkeyReturn == null) { // Reset cursor value
			go.setCursorValue(0);
		}
		// An auto NullControl does not wait on the stack. It returns a type 14 record whose key
		// status comes from veltera.keyboard.kbd_auto_return, default 0.
		if (cv != null &&
				cv instanceof com.veltera.gui.server.NullControl &&
				cv.getAuto()) {
			if (go.resetActiveAccept()) {
				paramCS.addElement(new ParamVElement((short)3002));
			}
			paramCS.addElement(new ParamVElement((short)2058));
        	// Reset any timeout value
	        go.setTimeout(-1L);
	        // crsAccept takes precedence over crsSN. The cursor value is read only after the 2069
	        // element has been sent.
	        ICobolVar crs = crsAccept != null ? crsAccept : crsSN;
	    	if (crs != null) {
	    		paramCS.addElement(new ParamVElement((short)2069));
	    		go.sendParams(paramCS);
	    		setCursorVar(crsSN,crsAccept,go.getCursorValue());
	    	} else {
	    		go.sendParams(paramCS);
	    	}
	    	Return = new CobolRecordAccept(
	    			14,
	    			Config.getProperty("veltera.keyboard.kbd_auto_return",0),
	    			0,
	    			(DisplayWindow)go,
	    			true,
	    			false);
		} else {			
			if (cv != null &&
					!(cv instanceof com.veltera.gui.server.NullControl)) {
				BaseGUIControl bgcclone = cv;
				// A non-clone control is cloned into the window first, so internalAccept always
				// works on a clone.
				if (!cv.isClone()) {
					bgcclone = go.loadClone(cv, null, paramCS);
				}
				Return = internalAccept(ks,sC,eS,crsSN,crsAccept,beanCtn,go,bgcclone,onException,false,disableEmbProc,paramCS,
						cra,craHotkeyReturn);
			} else { // don't focus any control, use normal accept loop without focusing
				if (go.resetActiveAccept()) {
					paramCS.addElement(new ParamVElement((short)3002));
				}
				// 2051 is skipped when resuming a type 13 record. It is also skipped when this
				// thread's active window is not the global one.
				if ((cra == null ||
						cra.getRecordType() != 13) &&
						getGlobActiveWindow() == getThreadActiveWindow()) {
					paramCS.addElement(new ParamVElement((short)2051));
				}
				go.sendParams(paramCS);
				Return = internalAccept(ks,sC,eS,crsSN,crsAccept,null,go,(BaseGUIControl)null,onException,true,false,null,
						cra,craHotkeyReturn);
				ICobolVar crs = crsAccept != null ? crsAccept : crsSN;
            	if (crs != null) {						
					paramCS.addElement(new ParamVElement((short)2069));
					go.sendParams(paramCS);
					setCursorVar(crsSN,crsAccept,go.getCursorValue());
				}
			}
		}
		threadList = null;
		setAcceptActive(false);
		return Return;
	}

	/**
	 * Returns null for a null handle, an unknown id, or an id that does not map to a window.
	 */
	private BaseGUIWindow getWindowByHandle(ICobolVar hndl) {
		Object obj;
		BaseGUIWindow Return;
		if (hndl != null && 
				(obj = UserHandles.getId(hndl.toint())) != null && obj instanceof BaseGUIWindow) {
			Return = (BaseGUIWindow)obj;
		} else {
			Return = null;
		}
		return Return;
	}

	public BaseGUIControl getControl(BaseGUIControl cv, CobolVar upon) {
		// With the UI disabled, every lookup returns the NullControl instance.
		if (!enableUI) {
			return NullControl.getInstance();
		} else {
        	return getControl(cv,(ICobolVar)upon);
		}
    }
	public BaseGUIControl getControl(BaseGUIControl cv, ICobolVar upon) {
    	if (!enableUI) {
    		return NullControl.getInstance();
    	} else {    	
    		return getControl(cv,getWindowByHandle(upon));
    	}
    }
	/**
	 * Returns a clone of a control.The clone control is the one added
	 * to the screen.
	 * In order to perform any action on a control you have to use
	 * the getControl(control) method to pass the control.
	 * If the control is not a clone than a clone is made with the cloned window.
	 *
	 * @param cv control
	 */
	public BaseGUIControl getControl(BaseGUIControl cv, BaseGUIControl upon) {
		if (upon != null) {
			return getControl(cv,upon.getCloneParentBGW());
		} else {
			return getControl(cv,cv.getCloneParentBGW());
		}
	}
	/**
	 * Returns a clone of a control.
	 * Performing applicable-method on this control it will be used
	 * for the activity associated with the passed window.
	 * If the control is not a clone than a clone is made with the passed window.
	 *
	 * @param cv control
	 */
	public BaseGUIControl getControl(BaseGUIControl cv, BaseGUIWindow go) {
		BaseGUIControl Return = null;
		BaseGUIWindow gocloneparent = null;
		// Without an explicit window, the control's clone parent is used, else the output window.
		if (go == null) {
			if (cv == null ||
					(go = cv.getCloneParentBGW()) == null) {
				go = getOutputWindow();
			}
		} else if (cv != null &&
				(gocloneparent = cv.getCloneParentBGW()) != null &&
				go != gocloneparent) {
			return cv;
		}
		// A non-clone with no child controls is returned as is. Otherwise it is cloned into the
		// owning DisplayWindow: the toolbar's parent, or a subwindow's parent only when that
		// parent is not destroyed.
		if (!cv.isClone()) {
			if (!cv.getContainsChildCTRL()) {
				Return = cv;
			} else if (go instanceof DisplayToolBar) {
				Return = ((DisplayToolBar)go).getParentWindow().loadClone(cv, null,go.getParamCSWindow());
			} else if (go instanceof DisplayWindow) {
				Return = ((DisplayWindow)go).loadClone(cv, null,go.getParamCSWindow());
			} else if (go instanceof SubWindow && 
					((SubWindow)go).getParentWindow() != null &&
					!((SubWindow)go).getParentWindow().isDestroyed()) {
				Return = ((SubWindow)go).getParentWindow().loadClone(cv, null,
						((SubWindow)go).getParentWindow().getParamCSWindow());
			}
		} else {
			if (cv.isTerminalEmulation()) {
				Return = cv;
			}
		}
		// Every control returned from here gets operation time 2 and zero relocation.
		Return.setOperationTime(2);
		Return.setRelocAtLine(0);
		Return.setRelocAtColumn(0);
		return Return;
	}
	/**
	 * Returns a clone of a control.
	 * Performing applicable-method on this control it will be used
	 * for the activity associated with the window from which
	 * the caller is hosted.
	 * If the control is not a clone than a clone is made with the window to
	 * which the caller is appended.
	 *
	 * @param cv control
	 */
	public BaseGUIControl getControl(BaseGUIControl cv) {
		return getControl(cv, (BaseGUIWindow)null);
	}
	/**
	 * Returns the bgc at the specified
	 * coordinates in the active (or most recent) window.
	 *
	 * @param rowcol The position is given as 100*row+col
	 */
	public BaseGUIControl getControl(float rowcol) {
    	// Example: 1523 gives row 15 and column 23.
    	int row = (int)(rowcol/100.0F);
    	int col = (int)(rowcol % 100.0F);
		return getControl(row,col);
    }
	/**
	 * Returns the bgc at the specified
	 * coordinates in the active (or most recent) window.
	 *
	 * @param row row
	 * @param col column
	 */
	public BaseGUIControl getControl(float row,float col) {
		BaseGUIControl Return = null;
		DisplayWindow go = getOutputWindow();
		Return = go.getControl(row,col);
		return Return;
	}
	/**
	 * Returns the bgc at the specified
	 * coordinates in the active (or most recent) window.
	 *
	 * @param rowcol The position is given as 10000*row+col in pixels,
	 * otherwise as 100*row+col or 1000*row+col depending on its length.
	 * Handle cell coordinates
	 */
	public BaseGUIControl getControl(String rowcol,boolean inpixel,boolean incell) {
		BaseGUIControl Return = null;
    	int div = 0;
    	float frowcol =0;
    	boolean error = false;
    	try {
    		// The text is parsed as a float and truncated, so "1523.9" gives 1523. Non-numeric
    		// text yields null.
    		frowcol = (int)Float.parseFloat(rowcol);
    	} catch (NumberFormatException e) {
    		error = true;
    	}
    	if (!error) {
	    	if (inpixel) {
				// In pixels, "1200340" gives row 120 and column 340.
				div = 10000;
			} else {
				// The string length as given, including any sign or decimal point, picks the
				// divisor. Up to 4 characters uses 100, 5 or 6 uses 1000, and longer text yields
				// null. Example: "12034" gives row 12 and column 34.
				if (rowcol.length() <= 4) {
		    		div = 100;
				} else if (rowcol.length() <= 6) {
					div = 1000;
				}
			}
	    	if (div > 0) {
		    	int row = (int)(frowcol/div);
		    	int col = (int)(frowcol % div);
		    	Return = getControl(row,col,inpixel,inpixel,incell,incell);
	    	}
    	}
		return Return;
    }
	/**
	 * Returns the bgc at the specified
	 * coordinates in the active (or most recent) window.
	 *
	 * @param row row
	 * @param col column
	 */
	public BaseGUIControl getControl(float row,float col,boolean lineinpixel,boolean colinpixel,boolean lineincell,boolean colincell) {
		BaseGUIControl Return = null;
		DisplayWindow go = getOutputWindow();
		Return = go.getControl(row,col,lineinpixel,colinpixel,lineincell,colincell);
		return Return;
    }
	/**
	 * Returns the control whose object id is held by the variable.
	 */
	public BaseGUIControl getControl(NumericVar cv) {
		return getControl((INumericVar)cv);

    }
	public BaseGUIControl getControl(INumericVar cv) {
		BaseGUIControl Return = null;
		// Returns null unless the variable is an object variable holding a BaseGUIControl.
		if (cv != null &&
			cv instanceof IObjectVar &&
					((IObjectVar)cv).getOId() != null &&
				((IObjectVar)cv).getOId() instanceof BaseGUIControl) {
			Return = (BaseGUIControl)cv.getOId();
		}
		return Return;

    }
	public BaseGUIControl getControl(CobolVar cv) {
		return getControl((ICobolVar)cv);
	}
	public BaseGUIControl getControl(ICobolVar cv) {
		BaseGUIControl Return = null;
		if (cv != null) {
			int index = cv.toint();
			Return = (BaseGUIControl)UserHandles.getId(index);
		}
		return Return;
	}

	private CobolRecordAccept pop(DisplayWindow dw,
			boolean onException,boolean omitted) {
		return pop( dw,
			 onException,omitted,null );
	}
	private CobolRecordAccept pop(DisplayWindow dw,
									boolean onException,boolean omitted,ParamVector param) {
		CobolRecordAccept cra;
		String progname=null;
		String prognameexc=null;
		String prognametimeout=null;
		BaseGUIControl ctl = null;
		boolean ishotkeyevent = false;
		long dwtimeout = 0;
		if (dw != null)
			dwtimeout = dw.getTimeout();
		// Loops until a record can be returned. Handled exceptions, skipped records and the
		// debugging request all go round again.
		while (true) { // Loop over unpredictable records
			cra = acceptStack.pop(dw, param);
			// The params go out only with the first pop, never again on later iterations.
			param = null;
			if (cra != null &&
					cra.getRecordType() != 25 &&
					cra.isValid() &&
					cra.getRecordType() != 13)
			 { // Null and invalid records are skipped
				// Moves the collected data and old focus values from the record to the window and
				// clears them on the record.
				dw.setAllData(cra.getAllData());
				cra.setAllData(null);
				dw.setNewControlFocused(cra.getNewControlFocused());
				dw.loadGetValueControls(cra.getOldFocusValues(), null);
				cra.setOldFocusValues(null);

				// Key status 65535 switches to step-into debugging and answers the client. The
				// record is then consumed rather than returned.
				if (cra.getKeyStatus() == 65535) {
					// Invoke debugging on request
					Factory.setStepIntoDebugStatus();
					cra.responseClient();
				} else if (!(ishotkeyevent = cra.isHotKeyEvent()) &&
						(cra.getWindow() == null ||
								!cra.getWindow().isCloseWithException(cra) ||
								(prognameexc = getHotKeyProgram(cra.getWindow().getQuitMode())) == null) &&
					((ctl = cra.getControl()) == null || (progname = ctl.eventToException(cra)) == null) &&
					(cra.getEventType() != 90000 ||
					(prognametimeout = getHotKeyProgram(99)) == null) &&
					((cra.isException() == false && cra.getEventType() != 16397) ||
					(prognameexc = getHotKeyProgram(cra.getKeyStatus())) == null)) {
					// A lost focus record of a control that is not the active one is discarded
					if (cra.getRecordType() != 8 ||
						cra.getWindow() == null ||
						cra.getControl() == null ||
						cra.getWindow().getActiveControl() == null ||
						cra.getControl().getName().equals(cra.getWindow().getActiveControl().getName())) {
						ScrFactory.setLastMouseStatus(cra.getMouseStatus());
						break; // Return the record anyway
					}
				} else {
					// Handle exception
					INumericVar excValue = null;
					if (ishotkeyevent) {
						progname = cra.getHotKeyString();
						ctl = cra.getControl();
					} else {
						// The exception value is taken from the control's exception value first,
						// then the key status, then 99 for a timeout. A hotkey program gets no
						// exception value and is called with two arguments instead of three.
						excValue = Factory.getVarShortBinary(new byte[2],0,2, false,null,null,null,"exc-value",false,4,0,true,false,false);
						if (progname != null) {
							excValue.set(ctl.getExceptionValue());
						} else if (prognameexc != null) {
							excValue.set(cra.getKeyStatus());
							progname=prognameexc;
						} else if (prognametimeout != null) {
							excValue.set(99);
							progname=prognametimeout;
						}
					}
					ICobolVar to = Factory.getVarAlphanum(new byte[200],0,200, false,null,null,null,"current-field",false,false);
					INumericVar fieldSize = Factory.getVarShortBinary(new byte[2],0,2, false,null,null,null,"field-size",false,4,0,true,false,false);
					String val;
					if (ctl != null) {
						val = ctl.getValue();
						ctl.setVarGetValue(val, to, -1, null);
						ICobolVar cv = ctl.getCobolComponent(0);
						if (cv != null) {
							fieldSize.set(cv.getLength());
						} else {
							fieldSize.set((int)ctl.getSizes());
						}
					} else {
						to.set("");
						fieldSize.set(0);
					}
					int rc = 0;
					DisplayWindow w;
					// The called program may change the window's control key, so it is saved here
					// and restored on the current window afterwards.
					ICobolVar saveControlKey = null;
					if (cra.getWindow() != null) {
						saveControlKey = cra.getWindow().getControlKey();
					}
					try {
						Object ret = null;
						if (ishotkeyevent) {
							ret = Factory.call(progname, null, new Object[] {to, fieldSize});
						} else {
							ret = Factory.call(progname, null, new Object[] {to, fieldSize, excValue});
						}
						if (ret instanceof ICobolVar) {
							rc = ((ICobolVar)ret).toint();
						}
						if (ctl != null) {
							ctl.setValue(to.toString());
						}
					} catch (CallOverflowException ex) {
						throw new WrapperException(ex);
					}
					progname=null;
					prognameexc=null;
					if ((w = getCurrentWindow()) != null) {
						if (w.getActiveControl() != null) {
							w.restoreFocusOwner();
						} else if (omitted) { // Force focus on the window
							w.requestFocus();
						}
						w.setControlKey(saveControlKey);
					}
					cra.responseClient();
					// A return code of -1 becomes a focus-change record carrying
					// autoterminatedvalue. A positive code becomes a type 4 record with that code
					// as key status. Zero keeps looping.
					if (rc == -1) {
						cra = new ChangeFocusEvent(8,autoterminatedvalue,false,cra.getControl(),cra.getWindow(),0);
						break; // Return the record anyway
					} else if (rc > 0) {
						cra = new CobolRecordAccept(
									4,
									rc,
									0,
									cra.getWindow(),
						            cra.getControl(),
									(short) 0,
									0,
									true,
									true,
                                    false);
						break; // Return the record anyway
					} else if (ctl != null) {
						if (ctl.isDestroyed()) {
							// A control destroyed by the called program ends the loop at once,
							// bypassing setThreadWaiting below.
							return new CobolRecordAccept(26,
										0,
										0,
										ctl,
										false,
										false,
										true);
						}
						if (w.getActiveControl() == null) {
							try {
								ctl.controlPeerrequestFocus(ctl.getControlPeerServerId());
								w.setActiveControl(ctl);
							} catch (IOException _re) {
								ScreenUtility.handleIOException(_re);
							}
						}
					}
					// Puts back the timeout the window had when pop started, since the called
					// program may have changed it.
					if (w != null && dwtimeout > 0) {
						w.setTimeout(dwtimeout);
					}
				}
			}
		}
		if (cra != null &&
			cra.getWindow() != null)
			cra.getWindow().setThreadWaiting(cra);
		return cra;
	 }
	 public void getAllData(CobolRecordAccept cra) {
	 	getAllData(cra, null);
	 }
	 /**
	 * @param cra CobolRecordAccept (Current Accept Record)
	 * @param dwinput DisplayWindow (Input Window)
	 * @return boolean the result of collecting the data from the window of the accepted control,
	 *                 or whether the accepted control is the control of the record
	 */
	public boolean getAllData(CobolRecordAccept cra, DisplayWindow dwinput) {
		boolean Return = false;
		BaseGUIControl bgc = cra.getAcceptBGC();
		DisplayWindow dw = null;
		if (bgc == null) {
			bgc = cra.getControl();
		}
		if (bgc != null) {
			dw = (DisplayWindow)bgc.getParentBGW();
		}
		if (dw != null) {
			Return = dw.getAllData(dwinput, cra.getControl());
		} else if (bgc != null &&
				bgc.isInputField() &&
				bgc.getActiveAccept()) {
			bgc.getAllData();
			Return = bgc == cra.getControl();
		}
		return Return;
	}
	public void destroy(DisplayToolBar dtb) {
		if (dtb != null) {
			DisplayWindow dw = dtb.getParentWindow();
			// Buffered windows destroy the toolbar through the parent's params while holding the
			// window list lock.
			if (dw == null || !dw.isBufferedWindowType()) {
				if (dw != null) {
					// Send the pending params
					dw.sendParams(dw.getParamCSWindow());
				}
				dtb.destroy();
			} else {
				synchronized(windowList) {
					dtb.destroydtb(dw.getParamCSWindow());
					// Send the pending params
					dw.sendParams(dw.getParamCSWindow());
				}
			}
		}
	}
	/**
	 * The main application window is never destroyed, and false is returned for it.
	 */
	public boolean destroy(BaseGUIWindow ctl) {
		if (ctl != null) {
			synchronized(windowList) {
				if (ctl instanceof DisplayWindow &&
					((DisplayWindow)ctl).isMainApplicationWindow()) {
					return false;
				}
				// Send the pending params
				ctl.sendParams(ctl.getParamCSWindow());
				DisplayWindow pw = ctl.getParentWnd();
				if (pw != null) {
					if(!pw.isDestroyed()) {
						pw.deleteChildWindow((DisplayWindow)ctl);
					} else {
						// When the parent is already destroyed, the next current window takes its
						// place for removal and the final flush.
						pw = ((DisplayWindow)ctl).getNextCurrentWindow();
					}
				}
				removeWindow(ctl,pw,true);
				((DisplayWindow)ctl).destroy();
				if (pw != null) {
					// Send the pending params
					pw.sendParams(pw.getParamCSWindow());
				}
				return true;
			}
		} else {
			return false;
		}
	}
}
