package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.Functions;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.StopRunException;
import com.veltera.rts.UserHandles;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import java.io.IOException;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers, Finalizable {
    private CobolAcceptStack acceptStack = new CobolAcceptStack();

    private LinkedList windowList = new LinkedList();

    private DisplayWindow _globActiveWindow;
    private String progName;
    private Vector windowWait = new Vector();

    private static CobolRecordAccept manageAcceptBody(ICobolVar ks,
                                               ICobolVar sC,
                                               ICobolVar eS,
                                               BeanContainer beanCtn,
                                               CobolGUIEnvironment screenManager,
                                               CobolRecordAccept cra,
                                               boolean isonexcp,
                                               boolean disableEmbProc,
                                               BaseGUIControl acceptbgc,
                                               boolean dequeue) { 
        // Clears the accept-control flag first, so any earlier value cannot end this accept by
        // mistake.
        screenManager.setAcceptControlOfScreenControl(sC, 0, acceptbgc);
        if (cra instanceof ChangeFocusEvent) {
            cra = manageChangeFocusEvent(ks, 
                                         sC, 
                                         eS, 
                                         beanCtn, 
                                         screenManager, 
                                         (ChangeFocusEvent) cra, 
                                         isonexcp, 
                                         disableEmbProc, 
                                         acceptbgc);
            // The focus-change handler may return a different record, so the accepting control is
            // attached to it again. Record type 13 goes straight back without the event processing
            // below.
            cra.setAcceptBGC(acceptbgc);
            if (cra.getRecordType() == 13)
                return cra;
        }
        // Runs on both paths, so every record leaving this method carries the accepting control.
        cra.setAcceptBGC(acceptbgc);
        // Record types 14, 12 and 27 are not processed here. Neither is an accept whose screen
        // control already has its terminate or exception flag set. In those cases the record is
        // returned unchanged.
        if (cra.getRecordType() != 14 &&
                cra.getRecordType() != 12 &&
                cra.getRecordType() != 27 &&
                !screenManager.getAcceptControlTermValue(sC, acceptbgc) &&
                !screenManager.getAcceptControlExcpValue(sC, acceptbgc)) {
            cra.initializeCobolScreenInterface(ks, sC, eS, screenManager);
            // Message events leave the saved event status untouched.
            if(!cra.isMSGEvent())	screenManager.saveEventStatus(eS);
            if (cra.isBeanEvent() && beanCtn != null)
                setJavaBeanSpecialNames(cra, beanCtn);
            ProcedureObject proc = null;
            DisplayWindow go = null;
            // Selects the value used to look up an action. An exception record uses its key
            // status. A generated exception uses the control's exception value when there is a
            // control, and the key status otherwise. In all other cases the value stays 0.
            int excValue = 0;
            if (cra.isException()) {
                excValue = cra.getKeyStatus();
            } else if (cra.getExceptionGenerated()) {
                if (cra.getControl() != null) {
                    excValue = cra.getExceptionValue();
                } else {
                    excValue = cra.getKeyStatus();
                }
            }
            String actionName = Factory.getAction(excValue);
            // Once an action name is found, the event action is always set to 2 and the record is
            // returned. This happens even when there is no window or no active control to act on.
            if (actionName != null) {
                BaseGUIControl bgcac;
                if ((go = cra.getWindow()) != null &&
                        (bgcac = go.getActiveControl()) != null) {
                    try {
                        // Names are compared ignoring case. Each edit action is sent to the active
                        // control as an ACTION property code.
                        if (actionName.equalsIgnoreCase("CUT-SELECTION")) {
                            go.controlsetProp(bgcac.getControlPeerServerId(),
                                              "ACTION", "1", 0);
                        } else if (actionName
                                .equalsIgnoreCase("COPY-SELECTION")) {
                            go.controlsetProp(bgcac.getControlPeerServerId(),
                                              "ACTION", "2", 0);
                        } else if (actionName
                                .equalsIgnoreCase("PASTE-SELECTION")) {
                            go.controlsetProp(bgcac.getControlPeerServerId(),
                                              "ACTION", "3", 0);
                        } else if (actionName
                                .equalsIgnoreCase("DELETE-SELECTION")) {
                            go.controlsetProp(bgcac.getControlPeerServerId(),
                                              "ACTION", "4", 0);
                        } else if (actionName
                                .equalsIgnoreCase("SELECT-ALL-SELECTION")) {
                            go.controlsetProp(bgcac.getControlPeerServerId(),
                                              "ACTION", "7", 0);
                        } else if (actionName.equalsIgnoreCase("UNDO")) {
                            go.controlsetProp(bgcac.getControlPeerServerId(),
                                              "ACTION", "5", 0);
                        } else if (actionName.equalsIgnoreCase("REDO")) {
                            go.controlsetProp(bgcac.getControlPeerServerId(),
                                              "ACTION", "6", 0);
                        } else if (actionName.equalsIgnoreCase("ITEM-HELP")) {
                            // ITEM-HELP does something only when veltera.help_program is
                            // configured. Without it, only the focus restore and the client
                            // response below take place.
                            String progname = Config.getProperty("veltera.help_program",null);
                            if ( progname != null ) {
                                cra.setRecordType(3);
                                screenManager.setEventTypeOfEventStatus(eS, 8);
                                
                                BaseGUIControl ctl = cra.getWindow() != null ? cra
                                        .getWindow().getActiveControl() : null;
                                if ( ctl != null ) {
                                    int helpId = ctl.getHelpId();
                                    screenManager.setEventData2OfEventStatus(eS,helpId);
                                    if( ctl.hasProc(cra) ) {
                                        cra.setExceptionGenerated(false);
                                        cra = manageControlAccept(ks, sC, eS, 
                                                screenManager, cra, isonexcp, disableEmbProc,acceptbgc,true);
                                    }
                                    
                                    // If the control's procedure set the event action to 2, the
                                    // help program is not called. The focus restore and client
                                    // response are skipped as well.
                                    if( screenManager.getEventActionOfEventStatus(eS) == 2) return cra;
                                    
                                    try {
                                        // With no EVENT-STATUS supplied, a temporary 25-byte one
                                        // is built. This lets the help program still receive event
                                        // type 8 and the help id.
                                        if (eS == null) {
                                            CobolVar eStmp = Factory.getVarAlphanum(Factory.getMem(25), 0, 25, false, null, null, null, "EVENT-STATUS", false, false);
                                            screenManager.setEventTypeOfEventStatus(eStmp, 8);
                                            screenManager.setEventData2OfEventStatus(eStmp, helpId);
                                            Factory.call(progname, null, new Object[] { eStmp });
                                        } else {
                                            Factory.call(progname, null, new Object[] { eS });
                                        }
                                    } catch (CallOverflowException ex) {
                                        // The checked CallOverflowException is rethrown wrapped in
                                        // an unchecked WrapperException.
                                        throw new WrapperException(ex);
                                    }
                                }
                            } 
                            DisplayWindow w;
                            if((w = screenManager.getCurrentWindow()) != null) w.restoreFocusOwner();
                            cra.responseClient();
                        } else if (actionName.equalsIgnoreCase("HELP-CURSOR")) {
                            
                        }
                    } catch (IOException ioe) {
                        // An IO failure is passed to ScreenUtility, and the event action is still
                        // set to 2 below.
                        ScreenUtility.handleIOException(ioe);
                    }
                }
                screenManager.setEventActionOfEventStatus(eS, 2, cra);
                return cra;
            } else if (cra.isCMD_EXITEvent()) {
                // A CMD_EXIT event ends the run rather than returning a record.
                throw new StopRunException();
            } else {
                if (cra.getControl()!= null && cra.getControl().hasProc(cra)) {
                    cra = manageControlAccept(ks, sC, eS, screenManager, cra, isonexcp, disableEmbProc,acceptbgc,dequeue);
                }
                if (cra.getWindow() != null) {

                    if (cra.getEventType() == 6) {
                        // Activate the event's window unless an active modal window is anchored to it
                        DisplayWindow dw = screenManager.getGlobActiveWindow();
                        if (dw != null && dw.isModal() && cra.getWindow() != dw && dw.haveAnchor(cra.getWindow())) {
                            cra.setRecordType(13);
                        } else {
                            screenManager.setActiveWindow(cra.getWindow(), false, null, true, false);
                        }
                    }
                    if (cra.getWindow().hasProc(cra))
                        cra = manageWindowAccept(
                                ks, sC, eS, screenManager, cra, isonexcp, acceptbgc);
                }

                // This branch runs in two cases. One is a window event with no control. The other
                // is key status 95, where go is reassigned to the current window.
                if (((go = cra.getWindow()) != null && cra.getControl() == null)
                        || (cra.getKeyStatus() == 95 && (go = screenManager
                                .getCurrentWindow()) != null)) {
                    BaseGUIControl bgc = null;
                    // Key status 97 resets the accept control and the control value to 0 without
                    // looking up an active control.
                    if (cra.getKeyStatus() == 97) {
                        screenManager.setAcceptControlOfScreenControl(sC, 0, acceptbgc);
                        screenManager.setControlValueOfScreenControl(sC, 0,
                                                                     acceptbgc);
                    } else {
                        if ((bgc = go.getActiveControl()) != null) {
                            cra.control = bgc;
                            cra.setControlId(bgc.intGetId());
                            cra.setScreenCntrlVal(bgc.getScreenCntrlVal());
                            // A clone is reported through its clone source, so the program sees
                            // the original control's handle.
                            if (bgc != null && bgc.isClone())
                                screenManager.setControlHandleOfScreenControl(sC, bgc.getCloneSource(), acceptbgc);
                            else
                                screenManager.setControlHandleOfScreenControl(sC, bgc, acceptbgc);

                            screenManager
                                    .setAcceptControlOfScreenControl(sC, 0, acceptbgc);
                            // The control's exception procedure runs only when embedded procedures
                            // are enabled. It also needs event type 4114, 16397 or 1, or key
                            // status 95.
                            if (!disableEmbProc
                                    && (proc = bgc.getExceptionProc()) != null
                                    && (cra.getEventType() == 4114
                                            || cra.getEventType() == 16397 ||
                                            cra.getEventType() == 1 ||
                                    cra.getKeyStatus() == 95)) {
                                if (cra.isNTFEvent()) {
                                    screenManager.setAcceptControlOfScreenControl(sC, 1, acceptbgc);
                                }
                                screenManager.getAllData(cra);

                                // Run the control's exception procedure, saving and restoring the window's control key
                                DisplayWindow wnd = bgc.getParentWindow();
                                if (wnd != null) {
                                    wnd.setExecutingExceptionProc(true);
                                }
                                ICobolVar saveControlKey = null;
                                if (wnd != null) {
                                    saveControlKey = wnd.getControlKey();
                                    wnd.setAllData(null);
                                }

                                proc.perform();

                                if (wnd != null) {
                                    wnd.setControlKey(saveControlKey);
                                }
                                if (wnd != null) {
                                    wnd.setExecutingExceptionProc(false);
                                }
                                // Key status is read back from the variable because the procedure
                                // may have changed it.
                                if (ks != null)
                                    cra.setKeyStatus(getKsInt(ks));

                                screenManager.restoreVarInterface(ks, sC, eS, cra, acceptbgc);
                                CobolRecordAccept ret = screenManager
                                        .responseAcceptControl(ks, sC, cra,
                                                               acceptbgc, bgc,
                                                               null, true, true);
                                
                                BaseGUIControl isExcpNewFocus = null;
                                if(ret != null) {
                                    isExcpNewFocus = ret.getNewControlWithFocus();
                                }                                 
                                // If the procedure moved focus, the before-event for the new
                                // control decides the result. The old record is answered first
                                // when it differs. If that result is null, the record is marked
                                // type 13.
                                if (isExcpNewFocus != null) {
                                    ret = manageBeforeEvent(ks, sC, eS, null,
                                                            screenManager,
                                                            isExcpNewFocus,
                                                            null, isonexcp,
                                                            false, acceptbgc);
                                    if (ret != null) {
                                        if(cra != null && cra != ret)
                                            cra.responseClient();
                                        return ret;
                                    }
                                    cra.setRecordType(13);
                                } else if (ret != null) {
                                    return ret;
                                }
                            }
                        }
                    }
                }

                // A generated exception still needs an answer to the client.
                if (cra.getExceptionGenerated()) {
                    screenManager.responseAcceptControl(ks, sC, cra,
                                                        acceptbgc);
                }
            }
        }
        return cra;
    }

    private static void setJavaBeanSpecialNames(CobolRecordAccept cra,
                                         BeanContainer beanCnt) {
        // Clones are replaced by their source before being cast to CobolGUIJavaBean.
        beanCnt.setEventObject(cra.getEventObject());
        BaseGUIControl ctl = cra.getControl();
        if(ctl != null && ctl.isClone()) ctl = ctl.getCloneSource(); 
        beanCnt.setEventSource((CobolGUIJavaBean) ctl);
    }

    public CobolGUIEnvironment setProgName(String pn) {
        // Only the first non-null name is kept; later calls are ignored. Returns this so calls can
        // be chained.
        if (progName == null) {
            progName = pn;
        }
        return this;
    }

    public String getProgName() {
        return progName;
    }

    /**
     * Looks for the object in UserHandles by identity (==), not equals. The matching id is stored.
     * When there is no match the object itself is stored, and null stores 0.
     */
    private void setObjectVar(Object from, IObjectVar to) {
        if (from != null) {
            int k = 1;
            int count = UserHandles.getIdCount();
            for (k = UserHandles.getFirstId(); k < count; k++) {
                if (UserHandles.getId(k) == from) {
                    to.set(k);
                    break;
                }
            }
            if (k == count) {
                to.setOId(from);
            }
        } else {
            to.set((int) 0);
        }
    }

    public void updateWindowPalette() {
        // Locks the list so windows cannot be added or removed while palettes are updated.
        synchronized (windowList) {
            ListIterator ctlLI = windowList.listIterator(0);
            while (ctlLI.hasNext()) {
                DisplayWindow ctl = (DisplayWindow) ctlLI.next();
                ctl.updatePalette();
            }
        }
    }

    public static void updatePalette() {
        ScrFactory.getGUIEnviroment().updateWindowPalette();
    }

    public void acceptFromWindowHandle(CobolVar cv) {
        acceptFromWindowHandle((ICobolVar)cv);
    }
    public void acceptFromWindowHandle(ICobolVar cv) {
        if (cv != null) {
            cv.setOId(getCurrentWindow());
        }
    }

    public void acceptFromWindowHandle(NumericVar nv) {
        acceptFromWindowHandle((ICobolVar)nv);
    }

    public void acceptFromControlHandle(NumericVar nv) {
        acceptFromControlHandle((INumericVar)nv);
    }
    public void acceptFromControlHandle(INumericVar nv) {
        if (nv != null) {
            nv.setOId(getCurrentWindow().getLastFocusOwner());
        }
    }

    public void acceptFromInputStatus(CobolVar cv) {
        acceptFromInputStatus((ICobolVar)cv);
    }
    
    public void acceptFromInputStatus(ICobolVar cv) {
        if (cv != null) {
            try {
                int activeWindowId;
                // Uses -1 as the window id when there is no active window or it has no component.
                if (_globActiveWindow == null ||
                    _globActiveWindow.getComponent() == null) {
                    activeWindowId = -1;
                } else {
                    activeWindowId = _globActiveWindow.getComponent().getTheObjectId();
                }
                if (ScreenUtility.getGuiFactory().getInputStatus(activeWindowId)) {
                    cv.set((int) 1);
                } else {
                    cv.set((int) 0);
                }
            } catch (IOException ioe) {
                ScreenUtility.handleIOException(ioe);
            }
        }
    }

    public final SubWindow getCurrentSubWindow() {
        // Never returns null: a missing sub-window is replaced by the NullSubWindow instance.
        SubWindow Return = getCurrentWindow().currentSW;
        if (Return == null)
            Return = NullSubWindow.getInstance();
        return Return;
    }

    /**
     * For a non-null control, never returns null. A clone is returned as is. Otherwise the result
     * is its last clone, then the control itself if it is a control editor, and NullControl as the
     * last choice.
     */
    static BaseGUIControl getLastClone(BaseGUIControl bgc) {
        BaseGUIControl Return = null;
        if (bgc.isClone()) {
            Return = bgc;
        } else {
            Return = bgc.getLastClone();
            if (Return == null) {
                if (bgc.getIsControlEditor())
                    Return = bgc;
                else
                    Return = NullControl.getInstance();
            }
        }
        return Return;
    }

    public void resetCobolEventStatusInterface(CobolVar eS) {
        resetCobolEventStatusInterface((ICobolVar)eS);
    }
    public void resetCobolEventStatusInterface(ICobolVar eS) {
        // Only the event type and the window and control handles are cleared. Id, data and action
        // fields keep their values.
        setEventTypeOfEventStatus(eS, 0);
        setEventWindowHandleOfEventStatus(eS, null);
        setEventControlHandleOfEventStatus(eS, null);
    }
    
    public void setCobolEventStatusInterface(CobolRecordAccept cra, CobolVar eS) {
        setCobolEventStatusInterface(cra, (ICobolVar)eS);
    }
    public void setCobolEventStatusInterface(CobolRecordAccept cra, ICobolVar eS) {
        setEventTypeOfEventStatus(eS, cra.getEventType());
        setEventWindowHandleOfEventStatus(eS, cra.getWindow());
        if(cra.control != null && cra.control.isClone())
            setEventControlHandleOfEventStatus(eS, cra.control.getCloneSource());
        else
            setEventControlHandleOfEventStatus(eS, cra.control);
        setEventControlIdOfEventStatus(eS, cra.getControlId());
        setEventData1OfEventStatus(eS, cra.getEventData1());
        setEventData2OfEventStatus(eS, cra.getEventData2());
        setEventActionOfEventStatus(eS, cra.getEventAction(), cra);
    }

    public void setCobolScreenControlInterface(CobolVar sC,
            int screenCntrlVal, BaseGUIControl control, int controlId, BaseGUIControl acceptbgc) {
        setCobolScreenControlInterface((ICobolVar)sC, screenCntrlVal, control, controlId, acceptbgc);
    }
    public void setCobolScreenControlInterface(ICobolVar sC,
                                               int screenCntrlVal, BaseGUIControl control, int controlId, BaseGUIControl acceptbgc) {
        // A control that has a handle leaves the screen control untouched.
        if (control != null && control.haveHandle()) {
            return;
        }
        setControlValueOfScreenControl(sC, screenCntrlVal, acceptbgc);
        setControlHandleOfScreenControl(sC, control, acceptbgc);
        setControlIdOfScreenControl(sC, controlId, acceptbgc);
    }

    public void manageMsgBox(DisplayMessageBox dmb) {
        CobolRecordAccept cra = null;
        // A null box returns at once. Otherwise the loop waits until one answer is popped, handles
        // exactly that answer, then stops.
        if (dmb != null)
            do {
                cra = acceptStack.popAnswerMsgBox(dmb);
                if (cra != null)
                    cra.getMsgBox().msgboxEvent(cra);
                if (cra != null && cra.getResponse())
                    cra.responseClient();
            } while (cra == null);
    }

    public void manageActiveProp(CobolVar ks,
                                 CobolVar sC,
                                 CobolVar eS,
                                 BaseGUIControl bgc,
                                 boolean dequeue) {
        manageActiveProp((ICobolVar) ks, (ICobolVar) sC, (ICobolVar) eS, bgc,
                dequeue);
    }

    public void manageActiveProp(ICobolVar ks,
            ICobolVar sC, ICobolVar eS, BaseGUIControl bgc,
            boolean dequeue) {
        CobolRecordAccept cra = null;
        DisplayWindow go = null;

        // Save the screen control state, restored once the action ends
        if ( getTdd()._screenControlLength > 0 ) {
            getTdd()._screenControlSave = saveMem(getTdd()._screenControl);
        }
        // The length is saved even when it is 0, so the restore below always puts it back.
        getTdd()._screenControlSaveLength = getTdd()._screenControlLength;
        
        if(bgc != null && bgc.getParentBGW() != null) {
            // Queued parameters are sent while holding the windowWait lock.
            synchronized(windowWait) {
	            bgc.getParentBGW().dequeueParamsSend(true);
            }
        }
        if (bgc != null && (go = bgc.getCloneParentWindow()) != null) {
            // A window that already has a thread waiting on it raises runtime error 22 instead of
            // waiting again.
            if (go.isThreadWaiting())
                throw new VelteraRuntimeException(22, "");
            go.setWaitAction(true);
            // Pops answers until one with event type 31 arrives. Every other record is processed
            // as a normal accept. Any record asking for a response gets one, including the final
            // one.
            do {
                cra = acceptStack.popAnswerAction(go, bgc);
                if (cra != null && cra.getEventType() != 31) {
		            setAcceptControlOfScreenControl(sC, 0, bgc);
		            cra.setAcceptBGC(bgc);
		            cra.initializeCobolScreenInterface(ks, sC, eS, this);
                    manageAccept(ks, sC, eS, null, this, cra, false, false, dequeue);
	            }
                if (cra != null && cra.getResponse())
                    cra.responseClient();
            } while (cra == null || cra.getEventType() != 31);
            // The window is dequeued here only when the caller did not ask for dequeuing.
            if (!dequeue)
                dequeueWindow(cra.getWindow());
            // The wait flag is cleared only on normal exit. The screen-control restore below runs
            // after it.
            go.setWaitAction(false);
        }

        if ( getTdd()._screenControlSaveLength > 0 ){
            getTdd()._screenControl.set(getTdd()._screenControlSave);
        }
        getTdd()._screenControlLength = getTdd()._screenControlSaveLength;
    }

    public void display(String str) {
        display(null, 0, true, str, true);
    }

    public void display(String str, boolean eol) {
        display(null, 0, true, str, eol);
    }

    public void display(String filename, int recLen, boolean lineSeq, String str) {
        display(filename, recLen, lineSeq, str, true);
    }

    public void display(String filename, int recLen, boolean lineSeq, String str, boolean eol) {
        DisplayWindow dw = getCurrentWindow();
        // With no current window, output goes to standard output. Otherwise it goes to the GUI
        // terminal, where noadvancing is the reverse of eol.
        if (dw == null) {
            Factory.displayUponSysOut(filename, recLen, lineSeq, false, str, eol);
        } else {
            display(ScrFactory.getGUITerminalDisplay(str).setNoadvancing(!eol));
        }
    }

    public void accept(
                       CobolVar ks, CobolVar sC, CobolVar eS,
                       BeanContainer beanCtn, CobolVar crs, CobolVar cv) {
        accept((ICobolVar) ks, (ICobolVar) sC, (ICobolVar) eS, beanCtn,
                (ICobolVar) crs, (ICobolVar) cv);
    }

    public void accept(ICobolVar ks, ICobolVar sC, ICobolVar eS,
                       BeanContainer beanCtn, ICobolVar crs, ICobolVar cv) {
        DisplayWindow dw = getCurrentWindow();
        if (dw == null) {
            // Console input is converted by target type. Numeric fields use numVal, and
            // numeric-edited fields use numValC with their currency character. Alphanumeric-edited
            // fields take the text as their value. Any other type gets the raw bytes of the
            // string.
            if (cv instanceof INumericVar) {
                cv.ieval().set(CobolNum.get(Functions.numVal(Factory
                        .acceptFromConsole().toString(), cv
                        .isDecimalPointComma()).toString(), cv
                        .isDecimalPointComma()));
            } else if (cv instanceof IPicNumEdit) {
                cv.ieval().set(
                        CobolNum.get(Functions.numValC(Factory
                                .acceptFromConsole().toString(), cv
                                .isDecimalPointComma(), ((IPicNumEdit) cv)
                                .getCurrencyChar()).toString(), cv
                                .isDecimalPointComma()));
            } else if (cv instanceof IPicAlphaEdit) {
            	// Variables from the types_n package take the value from the rts_n factory
            	if(cv.getClass().getName().indexOf("types_n") >= 0)
            		cv.ieval().setValue(com.veltera.rts_n.Factory.acceptFromConsole());	
            	else
            		cv.ieval().setValue(Factory.acceptFromConsole());	
            } else {
                cv.ieval().set(Factory.acceptFromConsole().getBytes());
            }
        } else {
            CobolRecordAccept resultCra = null;
            // Each pass hands the previous result back to accept, and the loop repeats until the
            // accept is terminated. When the event action is 2, the response and exception
            // handling are skipped for that pass.
            do {
                resultCra = manageAccept(
                                    ks,
                                    sC,
                                    eS,
                                    null, // beanContainer
                                    this,
                                    accept(ks,
                                           sC,
                                           eS,
                                           null,
                                           crs,
                                           ScrFactory.getGUITerminalAccept(cv),
                                           false,
                                           null,
                                           resultCra,
                                           false),
                                    false, false);
                if (getEventActionOfEventStatus(eS, resultCra) != 2) {
                    responseAccept(ks, sC, eS, null, resultCra);
                    manageAcceptException(ks, sC, eS, null, resultCra, false); 
            		}
            } while (!isAcceptTerminated(ks, sC, eS, null, resultCra, false));
        }
    }

    public CobolGUIEnvironment setHandleToId(CobolVar cv, CobolVar id) {
        return setHandleToId((ICobolVar) cv, (ICobolVar) id);
    }

    public CobolGUIEnvironment setHandleToId(ICobolVar cv, ICobolVar id) {
        if (cv != null && id != null) {
            // The id is looked up in this thread's active window. With no such window, or no
            // match, null is stored as the handle.
            DisplayWindow dw = getThreadActiveWindow();
            BaseGUIControl found = null;
            if (dw != null) {
                found = dw.searchControlId(id.toint());
            }
            // A temporary 4-byte HANDLE variable converts the found control into the integer
            // stored in cv.
            byte[] mem = Factory.getMem(4);
            ObjectVar areaOV = Factory.getVarObject(mem, 0, 4, false,
                    null, null, null, "HANDLE", false, 0, 0, false, false, false);
            areaOV.setId(found != null && found.isClone() ? found.getCloneSource() : found);
            cv.set(areaOV.integer());
        }
        return this;
    }

}
