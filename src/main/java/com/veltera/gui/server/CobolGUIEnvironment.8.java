package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RuntimeErrorsNumbers;
import java.io.IOException;

public class CobolGUIEnvironment
    implements Constants, RuntimeErrorsNumbers, Finalizable {

private DisplayWindow _globActiveWindow;

/**
 * Handles a focus change by running the AFTER procedure of the control losing focus. If that moves
 * focus, it then runs the BEFORE procedure of the new control. A termination value of -1 means
 * none, and 96 is the key status used in its place.
 */
static CobolRecordAccept manageGotoFocusEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, CobolGUIEnvironment screenManager, ChangeFocusEvent cfe, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc) {
	BaseGUIControl isAfterNewFocus = null;
	DisplayWindow currWindow = cfe.getWindow();
	BaseGUIControl currentFocus = currWindow.getActiveControl();
	BaseGUIControl bgc = cfe.getControl();
	CobolRecordAccept cra = null;
	int terminationVal = cfe.getTerminationValue();
	int terminationValOrig = cfe.getTerminationValue();
	BaseGUIControl eventSrc = cfe.getEventSource();
	int ksint = getKsInt(ks);
	if ((!disableEmbProc) && currentFocus != null && currentFocus.hasAfterProc()) {
		int evtype = 0;
		if (eS != null) {
			evtype = screenManager.getEventTypeOfEventStatus(eS); 
		}
		cra = new CobolRecordAccept(0, (terminationVal != -1) ? terminationVal : 96, evtype, currentFocus, false, false, true).setAcceptBGC(acceptbgc);
		screenManager.setAcceptControlOfScreenControl(sC, 0, acceptbgc);
		cra.afterInitializeCSI(ks, sC, null, screenManager, acceptbgc);
		if (ks == null) {
			// With no key status item, the escape key falls back to 96.
			screenManager.getTdd()._escapeKey = 96;
		}
		CobolRecordAccept ret;
		ICobolVar saveControlKey = null;
		if (cra.getWindow() != null) {
			saveControlKey = cra.getWindow().getControlKey();
			// The window's control key is saved around the AFTER procedure so the procedure cannot
			// change it. Screen data is read first so the procedure sees the current field values.
			cra.getWindow().getAllData(null, null);
		}
		currentFocus.getAfterProc().perform();
		if (cra.getWindow() != null) {
			cra.getWindow().setControlKey(saveControlKey);
		}
		ksint = getKsInt(ks);
		cra.setKeyStatus((terminationVal != -1) ? terminationVal : ksint);
		// Any later record of type 14 reports the key status as left by the AFTER procedure, not
		// the original termination value.
		terminationVal = getKsInt(ks);
		ret = screenManager.responseAcceptControl(ks, sC, cra, acceptbgc, null, null, true, true);
		isAfterNewFocus = null;
		if (ret != null) {
			restoreTabValue(cfe);
			isAfterNewFocus = ret.getNewControlWithFocus();
		}
		if (isAfterNewFocus != null) {
			// For record type 9, the event source skips its next click before the new control's
			// BEFORE procedure runs.
			if (cfe != null && cfe.getRecordType()==9 && currWindow!=null && eventSrc!=null) {
				eventSrc.skipNextClicked();
			}
			ret = manageBeforeEvent(ks, sC, eS, beanCtn, screenManager, isAfterNewFocus, null, isonexcp, false, acceptbgc);
			if (ret != null)
				return ret;
			return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
		} else if (ret != null) {
			return ret;
		}
	}
	int acceptControl;
	if ((acceptControl = screenManager.getAcceptControlOfScreenControl(sC, acceptbgc)) != 2 && acceptControl != 3) {
		if (cfe.getRecordType() == 10) {
			return new CobolRecordAccept(3, 99, 13, currWindow, true, true).setAcceptBGC(acceptbgc);
		} else if (cfe.getRecordType() == 11) {
			if (screenManager.getAcceptControlOfScreenControl(sC, acceptbgc) == 0) {
				if (eventSrc != null) {
					try {
						cfe.getWindow().controlsetProp(eventSrc.getControlPeerServerId(), "RESTORE-VALUE", "1", 0);
					} catch (IOException  _re) { ScreenUtility.handleIOException(_re); }
				}
				if (ks == null) {
					ksint = 96;
				}
				return new CobolRecordAccept(4, ksint, 7, (eventSrc != null) ? eventSrc : bgc, cfe.getEventData1(), cfe.getEventData2(), true, true).setAcceptBGC(acceptbgc);
			}
		} else if (cfe.getRecordType() == 12 || cfe.getRecordType() == 27) {
			BaseGUIControl bgctmp = null;
			if (cfe.getRecordType() == 27 && cfe.getCMD() != null && cfe.getCMD().getControl() != null && (bgctmp = (BaseGUIControl)ScreenUtility.stgetTransferFocusForward(cfe.getCMD().getControl(), true, false, true, false)) != null) {
				CobolRecordAccept ret = manageBeforeEvent(ks, sC, eS, beanCtn, screenManager, bgctmp, null, isonexcp, false, acceptbgc);
				if (ret != null)
					return ret;
				return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
			}
			bgctmp = cfe.getEventSource();
			if (bgctmp == null)
				bgctmp = bgc;
			// Only the second record, built on bgc rather than bgctmp, is returned.
			cra = new CobolRecordAccept(cfe.getRecordType(), 96, 3, bgctmp, false, false, false).setAcceptBGC(acceptbgc);
			cra.setCobolEventStatusInterface(screenManager, eS);
			cra = new CobolRecordAccept(cfe.getRecordType(), 96, 3, bgc, false, false, false).setAcceptBGC(acceptbgc);
			return cra;
		} else if (bgc != null && bgc.getActiveAccept()) {
			if (!bgc.isTerminalEmulation() && bgc.isDestroyed()) {
				return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
			}
			// A negative termination value means no key ended the field. A protected field gets no
			// BEFORE run of its own; the current focus is used, and passing a null current focus
			// forces a focus request.
			if (terminationValOrig < 0) {
				BaseGUIControl bgccurrfocus = bgc;
				if (bgc.isProtectedField()) {
					bgc = currentFocus;
					bgccurrfocus = null;
				}
				CobolRecordAccept ret = null;
				if (bgc != null && !bgc.getIsControlEditor()) {
					ret = manageBeforeEvent(ks, sC, eS, beanCtn, screenManager, bgc, bgccurrfocus, isonexcp, disableEmbProc, acceptbgc);
				}
				if (ret != null)
					return ret;
				manageDateEntryEvent(sC, screenManager, cfe, eventSrc, acceptbgc);
				return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
			}
		}

		manageDateEntryEvent(sC, screenManager, cfe, eventSrc, acceptbgc);

		if (terminationValOrig >= 0) {
			return new CobolRecordAccept(14, terminationVal, 0, currentFocus, true, false).setAcceptBGC(acceptbgc);
		}
		return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
	}
	// Accept control 2 yields record type 14 and 3 yields 15. Neither moves focus.
	cra = new CobolRecordAccept(acceptControl == 2 ? 14 : 15, 0, 0, currentFocus, false, false, true).setAcceptBGC(acceptbgc);
	return cra;
}

/**
 * Record 23 opens the date popup and 24 updates the value. Both happen only when accept control is
 * 0 and there is an event source.
 */
static void manageDateEntryEvent(ICobolVar sC, CobolGUIEnvironment screenManager, ChangeFocusEvent cfe, BaseGUIControl eventSrc, BaseGUIControl acceptbgc) {
	if (cfe.getRecordType() == 23) {
		if (screenManager.getAcceptControlOfScreenControl(sC, acceptbgc) == 0 && eventSrc != null) {
			try {
				cfe.getWindow().controlsetProp(eventSrc.getControlPeerServerId(), "OPEN-POPUP", "", 0);
			} catch (IOException  _re) { ScreenUtility.handleIOException(_re); }
		}
	} else if (cfe.getRecordType() == 24){
		if (screenManager.getAcceptControlOfScreenControl(sC, acceptbgc) == 0 && eventSrc != null) {
			try {
				cfe.getWindow().controlsetProp(cfe.getEventSource().getControlPeerServerId(), "UPDATE-VALUE", "", 0);
			} catch (IOException  _re) { ScreenUtility.handleIOException(_re); }
		}
	}
}

/**
 * Only a record of type 11 from a tab control is affected. The tab's shown value goes back to its
 * saved value.
 */
static void restoreTabValue(ChangeFocusEvent cfe) {
	if (cfe.getWindow() != null && cfe.getRecordType() == 11 && cfe.getEventSource() != null && cfe.getEventSource() instanceof CobolGUITab) {
		try {
			cfe.getWindow().controlsetProp(cfe.getEventSource().getControlPeerServerId(), "RESTORE-VALUE", "0", 0);
			((CobolGUITab)cfe.getEventSource()).setTabVAlueToSaveValue();
		} catch (IOException  _re) { ScreenUtility.handleIOException(_re); }
	}
}

public static CobolRecordAccept manageBeforeEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, CobolGUIEnvironment screenManager, BaseGUIControl bgc, BaseGUIControl currFocus, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc, boolean nextifdestroyed) {
	return manageBeforeEvent(ks, sC, eS, beanCtn, screenManager, bgc, currFocus, isonexcp, disableEmbProc, acceptbgc, null, nextifdestroyed);
}

public static CobolRecordAccept manageBeforeEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, CobolGUIEnvironment screenManager, BaseGUIControl bgc, BaseGUIControl currFocus, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc) {
	return manageBeforeEvent(ks, sC, eS, beanCtn, screenManager, bgc, currFocus, isonexcp, disableEmbProc, acceptbgc, null, true);
}

/**
 * Runs the BEFORE procedure of bgc, if any, then gives it focus. Null means focus moved normally.
 * A non-null record must be returned to the accept. acceptbgc must be non-null.
 */
public static CobolRecordAccept manageBeforeEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, CobolGUIEnvironment screenManager, BaseGUIControl bgc, BaseGUIControl currFocus, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc, ParamVector param, boolean nextifdestroyed) {
	BaseGUIControl isBeforeNewFocus = null;
	DisplayWindow currWindow = (DisplayWindow) acceptbgc.getParentBGW();	
	if (currWindow == null) {
		return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
	}
	currWindow.setBeginAccept(false);
	CobolRecordAccept ret;
	DisplayWindow containerW = currWindow;
	if (containerW != null && containerW instanceof DisplayToolBar)
		containerW = ((DisplayToolBar)containerW).getParentWindow();
	final DisplayWindow actWndTH = screenManager.getThreadActiveWindow();
	// repeat while the BEFORE procedure moves the focus to another control
	while (true) {
		if (disableEmbProc || !bgc.hasBeforeProc()) {
			// When the container runs on a different control thread from both the global and the
			// thread's active window, focus is left alone and null is returned.
			if (containerW != null && !containerW.haveSameControlThread(screenManager._globActiveWindow) && !containerW.haveSameControlThread(actWndTH)) {
				return null;
			}
			// Params are queued only when the caller passed none. The window is dequeued unless
			// focus stays on the current control.
			if (param == null && bgc != null) {
				if (bgc.getParentBGW() != null) {
					screenManager.enqueueParams(bgc.getParentBGW());
				}
				if (bgc == null || currFocus == null || bgc != currFocus) {
					screenManager.dequeueWindow(bgc.getParentBGW());
				}
			}
			if (bgc == currFocus) {
				if (bgc != currWindow.getActiveControl()) {
					if (!currWindow.isBufferedWindowType()) {
						currWindow.requestFocus(bgc);
					} else {
						currWindow.requestFocus(bgc, param);
					}
				}
				currWindow.setActiveControl(bgc);
			} else {
				currWindow.setActiveControl(null);
				currWindow.requestFocus(bgc, param);
			}
			return null;
		}
		CobolRecordAccept cra = new CobolRecordAccept(0, (ks != null) ? getKsInt(ks) : 96, 0, bgc, false, false, true).setAcceptBGC(acceptbgc);
		screenManager.setAcceptControlOfScreenControl(sC, 0, acceptbgc);
		cra.beforeInitializeCSI(ks, sC, eS, screenManager, acceptbgc);

		// Screen data is read into the program before the BEFORE procedure runs. The window's
		// control key is saved and restored around the call so the procedure cannot change it.
		currWindow.getAllData(null, null);

		ICobolVar saveControlKey = null;
		if (cra.getWindow() != null) {
			saveControlKey = cra.getWindow().getControlKey();
			cra.getWindow().setAllData(null);
		}
		bgc.getBeforeProc().perform();
		if (cra.getWindow() != null) {
			cra.getWindow().setControlKey(saveControlKey);
		}
		if (ks != null) {
			cra.setKeyStatus(getKsInt(ks));
		}
		// The BEFORE procedure may destroy and rebuild the window. The accept is reloaded, and if
		// bgc was the destroyed first control, the loop continues with the new first control.
		if (checkIfDestroyed(cra.getWindow(), acceptbgc)) {
			boolean firstcontrolisdestroyed = cra.getWindow().getFirstControl() != null && bgc == cra.getWindow().getFirstControl() && cra.getWindow().getFirstControl().isDestroyed();
			reloadAcceptIfDestroyed(ks, sC, eS, cra.getWindow(), acceptbgc);
			if (firstcontrolisdestroyed) {
				bgc = cra.getWindow().getFirstControl();
			}
			screenManager.dequeueWindow(cra.getWindow());
		}

		if (acceptbgc != null && !acceptbgc.isTerminalEmulation() && acceptbgc.isDestroyed()) {
			return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
		}

		ret = screenManager.responseAcceptControl(ks, sC, cra, acceptbgc, bgc, currFocus, nextifdestroyed, true);
		isBeforeNewFocus = null;
		if (ret != null) {
			isBeforeNewFocus = ret.getNewControlWithFocus();
		}
		if (isBeforeNewFocus == null) {
			break;
		}
		// The control whose BEFORE procedure just ran becomes active before the loop repeats with
		// the control it moved focus to.
		currWindow.setActiveControl(bgc);
		bgc = isBeforeNewFocus;
	}
	
	if (ret != null) {
		return ret;
	}
	
	if (containerW != null && !containerW.haveSameControlThread(screenManager._globActiveWindow) && !containerW.haveSameControlThread(actWndTH)) {
		return null;
	}
	
	// A buffered window given params keeps its queue.
	if (!bgc.getParentBGW().isBufferedWindowType() || param == null) {
		screenManager.dequeueWindow(bgc.getParentBGW());
	}

	if (bgc == currFocus) {
		if (bgc != currWindow.getActiveControl()) {
			if (!currWindow.isBufferedWindowType()) {
				currWindow.requestFocus(bgc);
			} else {
				currWindow.requestFocus(bgc, param);
			}
		}
		currWindow.setActiveControl(bgc);
	} else {
		currWindow.setActiveControl(null);
		if (!currWindow.isBufferedWindowType()) {
			currWindow.requestFocus(bgc);
		} else {
			currWindow.requestFocus(bgc, param);
		}
	}
	return null;
}

/**
 * Record 16 is dispatched to its control, and records 19 and 21 to their window. A null result
 * becomes a type 13 record. The accept control is always attached.
 */
public static CobolRecordAccept prepareCra(CobolRecordAccept cra, BaseGUIControl acceptbgc) {
	CobolRecordAccept Return = cra;
	switch (cra.getRecordType()) {
		case 16:
			Return = cra.getControl().controlEvent(cra);
			break;
		case 19:
		case 21:
			Return = cra.getWindow().windowEvent(cra);
			break;
	}

	if (Return == null) {
		Return = new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true);
	}

	Return.setAcceptBGC(acceptbgc);

	return Return;
}

/**
 * Decides whether the current focus must be validated. Record type 8 validates only for
 * screen-editing or termination keys.
 */
static CobolRecordAccept manageTuboEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, CobolGUIEnvironment screenManager, ChangeFocusEvent cfe, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc) {
	boolean callValidate = false;
	CobolRecordAccept cra;
	DisplayWindow currWindow = cfe.getWindow();
	BaseGUIControl currentFocus = currWindow.getActiveControl();
	switch (cfe.getRecordType()) {
		case 8:
		if (VirtualKeyboard.isScreenEditing(cfe.getCobFun()) || VirtualKeyboard.isTermination(cfe.getCobFun())) {
			callValidate = true;				
		} 
		break;
		case 9:
		case 10:
		case 11:
		case 23:
		case 24:
		callValidate = true;
		break;
		case 12:
		case 27:
		callValidate = true;
		break;
	};


	String val = null;

	// One-element array used as an out parameter by getAllData.
	BaseGUIControl.MyString[] tmp = new BaseGUIControl.MyString[1];
	try {
		if (cfe.getRecordType() != 8) {
			cra = cfe.getCMD();
			if (cra != null) {
				cra = manageAcceptBody(ks, sC, eS, beanCtn, screenManager, cra, isonexcp, disableEmbProc, acceptbgc);
				cra.setAcceptBGC(acceptbgc);
				cra.setCobolCrtStatusInterface(screenManager, ks);
				if (cra.getControl() != null && !cra.getControl().isTerminalEmulation() && cra.getControl().isDestroyed()) {
					return cra;
				}
				// Event action 2 from the handler stops processing. The result is a type 13
				// record, after restoring a tab value or handling the focus or date-entry step.
				if (screenManager.getEventActionOfEventStatus(eS) == 2) {
					if (cfe.getRecordType() == 11) {
						if (cfe.getEventSource() != null) {
							try {
								cfe.getWindow().controlsetProp(cfe.getEventSource().getControlPeerServerId(), "RESTORE-VALUE", "1", 0);
							} catch (IOException  _re) { ScreenUtility.handleIOException(_re); }
						}
					} else {
						if (cfe.getRecordType() == 9) {
							return manageGotoFocusEvent(ks, sC, eS, beanCtn, screenManager, cfe, isonexcp, disableEmbProc, acceptbgc);
						}
						manageDateEntryEvent(sC, screenManager, cfe, cfe.getEventSource(), acceptbgc);
					}
					return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
				}
			}
		}

		if (callValidate && currentFocus != null && currentFocus.isValidRemoteControl() && currentFocus.controlPeerisEnabled() && !currentFocus.isExcludeEventMSG_VALIDATE()) {
			val = currentFocus.getAllData(tmp);
			if (currentFocus.hasEventProc()) {
				CobolRecordAccept craval = new CobolRecordAccept(7, 96, 16391, currentFocus, false, false, true).setAcceptBGC(acceptbgc);
				craval.setAcceptBGC(acceptbgc);
				if (ks != null) {
					craval.setKeyStatus(getKsInt(ks));
				}
				// The event status is saved before the validation event and restored on both exit
				// paths.
				screenManager.saveEventStatus(eS);
				craval = manageAcceptBody(ks, sC, eS, beanCtn, screenManager, craval, isonexcp, disableEmbProc, acceptbgc);
				if (screenManager.getEventActionOfEventStatus(eS) == 2) {
					restoreTabValue(cfe);
					if (currentFocus != null) {
						// Validation was refused, so focus is sent back to the control being left.
						currentFocus.controlPeerrequestFocus(currentFocus.getControlPeerServerId());
					}
					screenManager.restoreEventStatus(eS);
					return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
				}
				screenManager.restoreEventStatus(eS);
			}
		}

		// The shown value is refreshed only when getAllData filled both the value and the out
		// slot.
		if (callValidate && (((currentFocus != null && currentFocus.isValidRemoteControl() && currentFocus.controlPeerisEnabled()) || cfe.getAfterTermination()) && val != null && tmp[0] != null)) {
			currentFocus.refreshDisplayedValue(val, tmp[0], currWindow.getParamCSWindow());
		}

		// Set even when no validation ran; the event itself is returned.
		cfe.setValidateOk(true);
	} catch (IOException  _re) { ScreenUtility.handleIOException(_re); }
	return cfe;
}

/**
 * Type 8 goes to key handling and the listed focus types to focus handling. Any other type returns
 * null.
 */
static CobolRecordAccept manageChangeFocusEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, CobolGUIEnvironment screenManager, ChangeFocusEvent cfe, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc) {
	switch (cfe.getRecordType()) {
		case 8:
		return manageKeyPressedEvent(ks, sC, eS, beanCtn, screenManager, cfe, isonexcp, disableEmbProc, acceptbgc);
		case 9:
		case 10:
		case 11:
		case 12:
		case 23:
		case 24:
		case 27:
		return manageGotoFocusEvent(ks, sC, eS, beanCtn, screenManager, cfe, isonexcp, disableEmbProc, acceptbgc);
	}
	return null;
}
}
