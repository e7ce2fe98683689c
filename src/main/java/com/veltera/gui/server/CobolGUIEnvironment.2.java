package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Holds the window list, the global active and current windows, and the accept stack. The
 * per-thread copies are kept through getTdd().
 */
public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers,Finalizable {
	private CobolAcceptStack acceptStack = new CobolAcceptStack();
    /**
     * Guarded by synchronizing on the list itself.
     */
    private LinkedList windowList = new LinkedList();	
	private DisplayWindow _globCurrentWindow;	
	private DisplayWindow _globActiveWindow;
	/**
	 * Read once per environment; 500 unless veltera.gui.cstimeout is configured.
	 */
	public final int sendtimeout = Config.getProperty("veltera.gui.cstimeout", 500);
	private boolean enableUI = true;
	private Vector windowWait = new Vector();

	/**
	 * refreshAll runs only when a previously active window was deactivated.
	 */
	public void setActiveWindow(DisplayWindow newactive) {
		if (setActiveWindow(newactive, true, null)) {
			refreshAll();
		}
	}


	/**
	 * The window leaves windowList first, so the searches and setters below can no longer select
	 * it. The keyboard is re-enabled only when there is no parent or the parent runs on a
	 * different control thread. Without a GUI factory this is done through the accept stack.
	 */
	public void removeWindow(BaseGUIWindow window,
			DisplayWindow parentWindow, boolean useparams) {
		synchronized (windowList) {
			windowList.remove(window);
		}
		if (window == getCurrentWindow()) {
			setCurrentWindow(parentWindow);
		}
		DisplayWindow ret = null;
		if (window == getGlobActiveWindow()) {
			if (parentWindow == null || ((DisplayWindow) window)
					.getWindowControlThread() != parentWindow
					.getWindowControlThread()) {
				if (window.getGuiFactory() != null) {
					// enable keyboard
					try {
						window.getGuiFactory().enableKeyboard(
								((DisplayWindow) window).getTheObjectId());
					} catch (IOException _ex) {
						ScreenUtility.handleIOException(_ex);
					}
				} else {
					acceptStack.enableKeyboard((DisplayWindow) window);
				}
			}
			// search another active window
			ret = loadActiveWindow(window, parentWindow);
			// When no other active window is found, the parent takes over, even when it is null.
			if (ret == null) {
				ret = parentWindow;
			}
			setActiveWindow(ret, false, null, false, useparams);
			setCurrentWindow(ret);
		} else {
			ret = loadActiveWindow(window, parentWindow);
			if (ret != null) {
				setActiveWindow(ret, false, null, false, useparams);
				setCurrentWindow(ret);
			} else if (parentWindow != null
					&& ((DisplayWindow) window).getWindowControlThread() != parentWindow
							.getWindowControlThread()
					&& window.getGuiFactory() != null) {
				try {
					window.getGuiFactory().enableKeyboard(((DisplayWindow) window).getTheObjectId());
				} catch (IOException _ex) {
					ScreenUtility.handleIOException(_ex);
				}
			}
		}
	}

	public Locale getLocale() {
		return Locale.getDefault();
	}

	/**
	 * Only null or a window still in windowList is accepted; any other value is silently ignored.
	 * Sets both the global and the per-thread current window.
	 */
	void setCurrentWindow(DisplayWindow newcurrent) {
		if (newcurrent == null || searchWindow(newcurrent) != null) {
			_globCurrentWindow = getTdd()._currentWindow = newcurrent;
		}
	}

	private void setCurrentWindow(DisplayWindow newCurrent, SubWindow newSW) {
		setCurrentWindow(newCurrent);
		// newCurrent must not be null: line 104 would clear the current window and then this line
		// throws.
		newCurrent.setCurrentSW(newSW);
	}

	boolean setActiveWindow(DisplayWindow newactive, boolean check) {
		return setActiveWindow(newactive, check, null);
	}

	boolean setActiveWindow(DisplayWindow newactive, boolean check,
			ParamVector pv) {
		return setActiveWindow(newactive, check, pv, false, false);
	}

	boolean setActiveWindow(DisplayWindow newactive, boolean check,
			ParamVector pv, boolean iscmdactive, boolean useparams) {
		return setActiveWindow(newactive, check, pv, iscmdactive, useparams, true);
	}

	/**
	 * Returns true only when a previously active window was deactivated. Null clears the active
	 * window. A window not in windowList is ignored and returns false. Re-activating the current
	 * window adds element 2008 to pv, or brings the window to front when pv is null, and returns
	 * false.
	 */
	boolean setActiveWindow(DisplayWindow newactive, boolean check,
			ParamVector pv, boolean iscmdactive, boolean useparams, boolean callactive) {
		boolean Return = false;
		if (newactive == null) {
			if (_globActiveWindow != null) {
				_globActiveWindow.setActiveWindow(false);
				Return = true;
			}
			_globActiveWindow = null;
			getTdd()._activeWindow = _globActiveWindow;
			return Return;
		}
		if (searchWindow(newactive) != null) {
			DisplayWindow active = _globActiveWindow;
			if (active != null && active == newactive) {
				if (pv != null) {
					pv.addElement(new ParamVElement((short) 2008));
				} else {
					newactive.toFront();
				}
				return false;
			} else if (active != null && active != newactive) {
				// With check set, a visible modal active window can only give way to its own
				// child. Anything else raises runtime error 19.
				if (check && active.isModal && active.isVisible()
						&& active != newactive.getParentWnd()) {
					throw new VelteraRuntimeException(19,
							": cannot change the active window.");
				}
				_globActiveWindow.setActiveWindow(false);
				Return = true;
			}
			_globActiveWindow = newactive;
			// The per-thread active window is updated only on the new window's control thread.
			// Other threads change just the global one.
			if (Thread.currentThread() == _globActiveWindow.getWindowControlThread())
				getTdd()._activeWindow = _globActiveWindow;
			if (useparams) {
				newactive.getParamCSWindow();
			}
			if (callactive)
				newactive.setActiveWindow(true, iscmdactive);
		}
		return Return;
	}

	public final DisplayWindow getGlobActiveWindow() {
		DisplayWindow Return = _globActiveWindow;
		return Return;
	}

	public final DisplayWindow getThreadActiveWindow() {
		return getTdd()._activeWindow;
	}

	/**
	 * A destroyed current window falls back to the newest window of the calling thread, which may
	 * be null.
	 */
	public final DisplayWindow getCurrentWindow() {
		DisplayWindow Return = getTdd()._currentWindow;
		if (Return != null && Return.isDestroyed())
			Return = getLastThreadWindow();
		return Return;
	}

	public DisplayWindow getLastThreadWindow() {
		DisplayWindow Return = null;
		synchronized (windowList) {
			// Iterates from the tail, so the most recently added matching window wins.
			ListIterator ctlLI = windowList.listIterator(windowList.size());
			while (Return == null && ctlLI.hasPrevious()) {
				DisplayWindow ctl = (DisplayWindow) ctlLI.previous();
				if (ctl != null && ctl.getWindowControlThread() == Thread.currentThread())
					Return = ctl;
			}
		}
		return Return;
	}

	/**
	 * Matches by identity; returns dw itself or null.
	 */
	public DisplayWindow searchWindow(DisplayWindow dw) {
		DisplayWindow Return = null;
		boolean found = false;
		synchronized (windowList) {
			ListIterator ctlLI = windowList.listIterator(0);
			while (ctlLI.hasNext() && !found) {
				DisplayWindow ctl = (DisplayWindow) ctlLI.next();
				if (ctl == dw)
					found = true;
			}
		}
		if (found)
			Return = dw;
		return Return;
	}

	public DisplayWindow searchMainWindow() {
		synchronized (windowList) {
			ListIterator ctlLI = windowList.listIterator(0);
			while (ctlLI.hasNext()) {
				DisplayWindow ctl = (DisplayWindow) ctlLI.next();
				if (ctl.isMain())
					return ctl;
			}
		}
		return null;
	}


	/**
	 * Destroys every window of thread th that is bound to that thread, while holding the
	 * windowList lock.
	 */
	public void destroyWindowBTT(Thread th) {
		synchronized (windowList) {
			ListIterator ctlLI = windowList.listIterator(0);
			while (ctlLI.hasNext()) {
				DisplayWindow ctl = (DisplayWindow) ctlLI.next();
				if (ctl.getWindowControlThread() == th && ctl.isBindToThread()) {
					destroy(ctl);
				}
			}
		}
	}	
	
	public void setCurrentWindow(NumericVar ov) {
		setCurrentWindow((INumericVar)ov);
	}

	public void setCurrentWindow(INumericVar ov) {
		if (ov != null && (ov.getOId() != null)) {
			if (ov.getOId() instanceof DisplayWindow)
				setCurrentWindow((DisplayWindow) ov.getOId());
		}
	}

	public void setCurrentWindow(CobolVar ov) {
		setCurrentWindow((ICobolVar)ov);
	}
	
	/**
	 * The value is a UserHandles index. A handle that refers to something other than a
	 * DisplayWindow throws ClassCastException on the cast.
	 */
	public void setCurrentWindow(ICobolVar ov) {
		if (ov != null) {
			int index = ov.toint();
			DisplayWindow bgw = (DisplayWindow) UserHandles.getId(index);
			if (bgw != null) {
				setCurrentWindow(bgw);

			}
		}
	}

	public void setActiveWindow(NumericVar ov) {
		setActiveWindow((INumericVar)ov);
	}

	public void setActiveWindow(INumericVar ov) {
		if (ov != null && (ov.getOId() != null)) {
			if (ov.getOId() instanceof DisplayWindow)
				setActiveWindow((DisplayWindow) ov.getOId());
		}
	}

	public void setActiveWindow(CobolVar ov) {
		setActiveWindow((ICobolVar)ov);
	}
	
	public void setActiveWindow(ICobolVar ov) {
		if (ov != null) {
			int index = ov.toint();
			DisplayWindow bgw = (DisplayWindow) UserHandles.getId(index);
			if (bgw != null) {
				setActiveWindow(bgw);
			}
		}
	}


	public final FontCmp getDefaultFont() {
		return FontCmp.getDefaultFont();
	}

	/**
	 * Pushes a new accept without waiting for it.
	 */
	protected void fireCobolRecordAcceptNoWait(CobolRecordAccept status) {
		synchronized (status) {
			acceptStack.push(status);
		}
	}

	/**
	 * Fired to activate a new accept.
	 */
	protected int fireCobolRecordAccept(CobolRecordAccept status) {
		BaseGUIWindow dw = status.getWindow();
		synchronized (status) {
			acceptStack.push(status);

			// waits for the response when one is requested
			if (status.getResponse()) {
				try {
					status.wait();
				} catch (InterruptedException _ex) {
					Thread.currentThread().interrupt();
				}
			}
		}
		if (dw != null && (dw instanceof DisplayWindow)) {
			return ((DisplayWindow) dw).getEventActionOfEventStatus();
		}
		return 0;
	}

	public void fireCobolRecordAccept(int type, int ks, int eventId,
			BaseGUIControl c, boolean termination, boolean exception) {
		fireCobolRecordAccept(new CobolRecordAccept(type, ks, eventId, c,
				termination, exception));
	}

	public int fireCobolRecordAccept(int type, int ks, int eventId,
			BaseGUIControl c, boolean termination, boolean exception,
			boolean resp) {
		return fireCobolRecordAccept(new CobolRecordAccept(type, ks, eventId,
				c, termination, exception, resp));
	}

	public void fireCobolRecordAccept(int type, int ks, int eventId,
			BaseGUIControl c, short data1, int data2, boolean termination,
			boolean exception) {
		fireCobolRecordAccept(new CobolRecordAccept(type, ks, eventId, c,
				data1, data2, termination, exception));
	}
	
	public int fireCobolRecordAccept(int type, int ks, int eventId,
			BaseGUIControl c, short data1, int data2, boolean termination,
			boolean exception, boolean resp) {
		return fireCobolRecordAccept(new CobolRecordAccept(type, ks, eventId,
				c, data1, data2, termination, exception, resp));
	}

	public void fireCobolRecordAccept(int type, int ks, int eventId,
			DisplayWindow c, boolean termination, boolean exception) {
		fireCobolRecordAccept(new CobolRecordAccept(type, ks, eventId, c,
				termination, exception));
	}
	
	public int fireCobolRecordAccept(int type, int ks, int eventId,
			DisplayWindow c, boolean termination, boolean exception, boolean resp) {
		return fireCobolRecordAccept(new CobolRecordAccept(type, ks, eventId, c,
				termination, exception, resp));
	}

	public void fireCobolRecordAccept(int type, int ks, int eventId,
			DisplayWindow c, short data1, int data2, boolean termination,
			boolean exception) {
		fireCobolRecordAccept(new CobolRecordAccept(type, ks, eventId, c,
				data1, data2, termination, exception));
	}

	/**
	 * Synchronized so two threads cannot both create the INITIAL window. Its size comes from
	 * veltera.gui.scrn_size_rows and veltera.gui.scrn_size_cols, 25 by 80 by default.
	 */
	public synchronized DisplayWindow getOutputWindow() {
		DisplayWindow Return = searchOutputWindow();

		if (Return == null) {
			// creates the initial window
			Return = (DisplayWindow) ScrFactory
					.getGUIDisplayWindow(null, "INITIAL")
					.setTitleBar(true).setWithSystemMenu(true)
					.setAutoResize(true).setAutoMinimize(true).setLines(
							Config.getProperty("veltera.gui.scrn_size_rows",
									25)).setColumns(
							Config.getProperty("veltera.gui.scrn_size_cols",
									80));
			Return.endDisplay();
		}
		return Return;
	}

	/**
	 * A missing or destroyed current window falls back to the first main window in windowList.
	 */
	public DisplayWindow searchOutputWindow() {
		DisplayWindow Return = getCurrentWindow();

		if (Return == null || Return.isDestroyed()) {
			Return = searchMainWindow();
		}
		return Return;
	}

	/**
	 * @return the window that receives the input
	 */
	private DisplayWindow getInputWindow() {
		DisplayWindow Return = getThreadActiveWindow();

		if (Return == null || Return.isDestroyed()) {
			Return = getGlobActiveWindow();
		}

		if (Return == null || Return.isDestroyed()) {
			Return = getOutputWindow();
		}
		return Return;
	}
	
// display(..) ---------------------------------------------------
	public BaseGUIControl display(NumericVar ov, BaseGUIControl cv) {
		return display((INumericVar)ov, cv);
	}

	public BaseGUIControl display(INumericVar ov, BaseGUIControl cv) {
		BaseGUIControl Return = null;
		BaseGUIWindow go = (BaseGUIWindow) ov.getOId();

		if (go != null) {
			Return = display(go, cv);
		} else {
			// If throwInvalidHandle returns, the control is displayed on the output window
			// instead.
			Factory.throwInvalidHandle(ov.getName());
			Return = display(cv);
		}
		return Return;
	}

	public BaseGUIControl display(CobolVar ov, BaseGUIControl cv) {
		return display((ICobolVar)ov, cv);
	}

	public BaseGUIControl display(ICobolVar ov, BaseGUIControl cv) {
		BaseGUIControl Return = null;
		int index = 0;
		BaseGUIWindow go = null;

		if (ov != null) {
			index = ov.toint();
			go = (BaseGUIWindow) UserHandles.getId(index);
		}
		if (go != null) {
			Return = display(go, cv);
		} else {
			Factory.throwInvalidHandle(ov.getName());
			Return = display(cv);
		}
		return Return;
	}
	
	public BaseGUIControl display(BaseGUIWindow bgw, BaseGUIControl cv) {
		return display(bgw, cv, (BaseGUIControl)null);
	}

	/**
	 * With no window given, uponCtrl supplies the parent window. The control's tab index is taken
	 * from uponCtrl's row.
	 */
	public BaseGUIControl display(BaseGUIWindow bgw,
			BaseGUIControl cv, BaseGUIControl uponCtrl) {
		if (bgw == null && uponCtrl != null) {
			bgw = uponCtrl.getParentBGW();
			if (cv != null)
				cv.setTabindex(uponCtrl.getAtY());
			uponCtrl.loadElementAt();
		}
		BaseGUIControl Return = cv;
		int idxcloni = 0;

		boolean senddisplay = true;
		BaseGUIControl bgc = null;
		ParamVector paramCS;
		ParamVector paramCScloni;

		BaseGUIWindow go = null;
		// a container already displayed in another window is not displayed again
		if (cv != null && cv.getContainsChildCTRL() && (go=cv.getCloneParentBGW()) != null && go!=bgw) { 
			return cv;
		}

		// All window displays through this method are serialised on windowWait before taking the
		// window lock.
		synchronized (windowWait) {
			if (cv == null) {
				DisplayWindow dw = (DisplayWindow) bgw;
				ParamVector CScloni = dw.getParamCSWindow();

				synchronized (dw) {
					Return = displayOmitted(dw);
					Return.setParentWindow(dw);
					
					{
						CScloni.add(new ParamElementBoolean((short) 3000,false));
						Return.setLoadParams(false);
						dw.sendParams(CScloni);
					}
				}
			} else if (bgw instanceof DisplayToolBar) {
				DisplayToolBar dtb = (DisplayToolBar) bgw;

				synchronized (dtb) {
					if (uponCtrl != null) {
						if (cv != null)
							cv.setTabindex(uponCtrl.getAtY());
						uponCtrl.loadElementAt();
						paramCS = dtb.getParentWindow().getParamCSWindow();
						paramCS.addElement(new ParamElementVector(
								(short) 1026, uponCtrl
										.getControlPeerServerId(), uponCtrl
										.getParamCS()));
					}

					Return = dtb.display(dtb.getParentWindow(), cv, uponCtrl);

					// With veltera.gui.cstimeout set to 0 the toolbar's parameters are sent at
					// once. Otherwise they stay queued on the parent window.
					if (sendtimeout == 0) {
						dtb.getParentWindow().sendParams(
								dtb.getParentWindow().getParamCSWindow());
					}
				}
			} else if (bgw instanceof DisplayWindow) {
				DisplayWindow dw = (DisplayWindow) bgw;

				synchronized (dw) {
					paramCS = dw.getParamCSWindow();
					paramCScloni = new ParamVector();
					// setCreateOnlyTD is set for non-containers during loading and is reset to
					// false at line 553.
					dw.setCreateOnlyTD(!cv.getContainsChildCTRL());
					if (!cv.isClone() || cv instanceof CobolGUITerminalAccept) {
						Return = dw.loadClone(cv, (BaseGUIControl) null, paramCScloni, !cv.getContainsChildCTRL() );
						// Records how many queued entries precede this display's own parameters,
						// for the no-send branch.
						idxcloni = paramCS.size(); 
					}
					Return.setOperationTime(2);

					dw.setCurrentLC(Return, paramCS);
					if (uponCtrl != null) {
						if (cv != null)
							cv.setTabindex(uponCtrl.getAtY());
						uponCtrl.loadElementAt();

						paramCS
								.addElement(new ParamElementVector(
										(short) 1026, uponCtrl
												.getControlPeerServerId(),
										uponCtrl.getParamCS()));
					}
					/*
					 * A control displayed upon another one without its own tab
					 * properties gets them set afterwards.
					 */
					boolean sendresettabprop = false;
					// Decided before dw.display, which may change the control's tab properties.
					if(uponCtrl != null && !Return.hasTabProperty())
						sendresettabprop = true;
					
					dw.display(Return, null, paramCS, true, true, uponCtrl);
					
					if(sendresettabprop){
						Return.sendTabProperty(paramCS, uponCtrl.getControlPeerServerId(), 0 );
					}

					dw.setCreateOnlyTD(false);

					// Non-container controls have their relocation offsets reset to 0 after each
					// display.
					if (!cv.getContainsChildCTRL()) {
						cv.setRelocAtLine(0);
						cv.setRelocAtColumn(0);
					}
					/*
					 * getFirstDifferPrecDispl() returns the control to display;
					 * null means the window is already visible and the display
					 * is not sent.
					 */
					if (Return.getContainsChildCTRL()) {
						bgc = Return.getFirstDifferPrecDispl();
						if (bgc != Return) {
							if (bgc == null) {
								senddisplay = false;
							} else {
								bgc = Return;
							}
						}
					}

					if (senddisplay) {
						{
							paramCS.add(new ParamElementBoolean(
									(short) 3000, true));

							if (Return.getContainsChildJB()) {
								dw.sendParams(paramCS);
							} else if (Return.getErase() <= 0 && Return.getComponentType() != 0) {
								enqueueParams(dw);
							} else {
								enqueueParams(dw);
							}
						}
					}else{
						// No display is sent, so only the first idxcloni queued entries are kept.
						// Each one is put at the front of paramCScloni, which reverses them: with
						// entries a, b, c and idxcloni 2, paramCScloni starts b, a. The window's
						// queue is emptied afterwards.
						Enumeration params = paramCS.elements();
						ParamVElement pe = null;
						if(idxcloni>0){
							for(;idxcloni>0 && params.hasMoreElements();idxcloni--){
								pe = (ParamVElement)params.nextElement();
								paramCScloni.addFirst(pe);
							}
						}else if(paramCS.size() > 0){
							enqueueParams(dw, paramCS);
						}
						enqueueParams(dw, paramCScloni);
						dw.getParamCSWindow().removeAllElements();
					}

					if (dw != null) {
						dw.removeServerObjectO(Return);
						enqueueParams(dw);
					}
				}
			}
		}
		return Return;
	}

	/**
	 * The editor is attached only when the container already belongs to a window; the container is
	 * returned either way.
	 */
	public BaseGUIControl display(BaseGUIControl container, BaseGUIControl child) {
		if (container != null && container.getParentWindow() != null) {
			container.setControlEditor(child);
		}
		return container;
	}

	/**
	 * Builds the remote peer for an OMITTED terminal display on dw. IOException is passed to
	 * ScreenUtility rather than thrown.
	 */
	public BaseGUIControl displayOmitted(DisplayWindow dw) {
		BaseGUIControl displayOmittedField = ScrFactory.getGUITerminalDisplay(
				"OMITTED", (CobolVar) null);
		try {
			displayOmittedField.setLoadParams(true);
			displayOmittedField.buildRemoteObject(displayOmittedField, dw);
			displayOmittedField.controlPeerinitialize();
		} catch (IOException _re) {
			ScreenUtility.handleIOException(_re);
		}
		displayOmittedField.setSize(1.6f, 1f);
		displayOmittedField.setLocation(20f, 40f);
		return displayOmittedField;
	}

 /**
  * Never returns null: a disabled UI, a destroyed window or no result all yield NullControl. A
  * container already cloned into a window is displayed there; anything else goes to the output
  * window.
  */
 public synchronized BaseGUIControl display(BaseGUIControl cv) {
		if(!enableUI)
			return NullControl.getInstance();
		BaseGUIControl Return = null;
		BaseGUIWindow go = null;
		
		if(cv==null || !cv.getContainsChildCTRL() || (go=cv.getCloneParentBGW())==null){
			go = getOutputWindow();
		}

		synchronized (go) {
			if (go != null) {
				// destroyed windows are skipped
				if ((go instanceof DisplayWindow)
						&& ((DisplayWindow) go).isDestroyed()) {
				} else {
					Return = display(go, cv);
				}
			}
		}

		if (Return == null)
			return NullControl.getInstance();

		return Return;
	} 

	public BaseGUIControl display(BaseGUIControl bgc, CobolVar hndl) {
		return display((BaseGUIWindow) null, bgc, (ICobolVar)hndl);
	}
	
	public BaseGUIControl display(BaseGUIWindow bgw, BaseGUIControl bgc, CobolVar hndl) {
		return display(bgw, bgc, (ICobolVar)hndl);
	}
	
	public BaseGUIControl display(BaseGUIControl bgc, ICobolVar hndl) {
		return display((BaseGUIWindow) null, bgc, hndl);
	}
	
}
