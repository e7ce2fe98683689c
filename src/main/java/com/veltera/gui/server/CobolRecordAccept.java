/*
 * Holds one ACCEPT outcome as plain fields. The constructors capture record type, key status,
 * event type and data; through setControl they also take the control's id, screen control value,
 * termination value and parent window. Type tests such as isEvent, isMSGEvent and isHotKeyEvent
 * only read those fields. initializeCobolScreenInterface hands the record to CobolGUIEnvironment,
 * which writes the key status, screen control and event status items. A record that needs an
 * answer has response set, and responseClient wakes the waiting thread and clears it.
 */
package com.veltera.gui.server;

import java.util.EventObject;

import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamVector;
import com.veltera.rts.ICobolVar;

/**
 * Server side accept record: the event, exception or termination that ends or feeds an ACCEPT,
 * with the window, control or message box it belongs to. The window and control classes build it
 * from the client's RemoteRecordAccept (or by themselves), CobolGUIEnvironment pushes it on the
 * CobolAcceptStack and copies it into the CRT STATUS, SCREEN-CONTROL and EVENT-STATUS items.
 * When a record asks for a response, the firing thread waits on it until responseClient().
 * <p>
 * Record types: 4 is an exception (function key), 3, 5, 6, 7 and 10 are events (key status 96,
 * or 99 for a timeout); the others are internal (0 before/after procedures, 8-12, 23, 24 and 27
 * focus changes, 13 nothing to do, 14 and 15 accept terminations, 16, 19 and 21 raw control and
 * window events, 25 and 26 destroyed window or control).
 */
public class CobolRecordAccept {
	/**
	 * -1 marks a record whose type was never set, as after the no-argument constructor.
	 */
	private int recordType = -1;
	private int keyStatus;
	private int eventType;
	private short eventData1;
	private int eventData2;
	private boolean terminationGenerated;
	private boolean exceptionGenerated;
	private boolean response;
	private EventObject eventObject;
	private String hotkeyString;
	private DisplayWindow window;
	/**
	 * -1 while there is no window.
	 */
	private int windowId = -1;
	BaseGUIControl control;
	private int controlId;
	/**
	 * Copied from the control by setControl and not read from it again.
	 */
	private int screenCntrlVal;
	private int terminationValue;
	private DisplayMessageBox msgBox;
	private BaseGUIControl acceptBGC;
	private BaseGUIControl newControlWithFocus;
	private int eventAction;
	private boolean autoTermination;
	private MouseInfo mouseStatus;
	private ParamVector allData;
	private int newControlFocused;
	private ParamVector oldFocusValues;
	private boolean handledInEventThread;

	public CobolRecordAccept() {
	}

	/**
	 * Every constructor except the message box one delegates here. setControl runs first and takes
	 * the control's parent window; a non-null w then replaces it, so a control in window A with w
	 * set to B gives window B.
	 */
	public CobolRecordAccept(int recordType, int keyStatus, int eventType, DisplayWindow w,
			BaseGUIControl c, short eventData1, int eventData2, boolean termination,
			boolean exception, boolean response) {
		this.recordType = recordType;
		this.keyStatus = keyStatus;
		this.eventType = eventType;
		this.eventData1 = eventData1;
		this.eventData2 = eventData2;
		this.terminationGenerated = termination;
		this.exceptionGenerated = exception;
		this.response = response;
		setControl(c);
		if (w != null) {
			setWindow(w);
		}
		// a control's generated exception (a push button's EXCEPTION-VALUE) is its key status
		if (exception && c != null && c.getExceptionValue() > 0) {
			// With exception set, a control exception value of 27 replaces the key status passed
			// in; a value of 0 or less keeps the passed one.
			this.keyStatus = c.getExceptionValue();
		}
	}

	public CobolRecordAccept(int recordType, int keyStatus, int eventType, BaseGUIControl c,
			short eventData1, int eventData2, boolean termination, boolean exception,
			boolean response, EventObject eo) {
		this(recordType, keyStatus, eventType, null, c, eventData1, eventData2, termination,
				exception, response);
		// Set after delegation; a non-null eo makes isBeanEvent true.
		this.eventObject = eo;
	}

	public CobolRecordAccept(int recordType, int keyStatus, int eventType, BaseGUIControl c,
			short eventData1, int eventData2, boolean termination, boolean exception,
			boolean response) {
		this(recordType, keyStatus, eventType, null, c, eventData1, eventData2, termination,
				exception, response);
	}

	public CobolRecordAccept(int recordType, int keyStatus, int eventType, BaseGUIControl c,
			short eventData1, int eventData2, boolean termination, boolean exception) {
		// The shorter forms default the missing event data to 0 and response to false.
		this(recordType, keyStatus, eventType, null, c, eventData1, eventData2, termination,
				exception, false);
	}

	public CobolRecordAccept(int recordType, int keyStatus, int eventType, BaseGUIControl c,
			boolean termination, boolean exception, boolean response) {
		this(recordType, keyStatus, eventType, null, c, (short) 0, 0, termination, exception,
				response);
	}

	public CobolRecordAccept(int recordType, int keyStatus, int eventType, BaseGUIControl c,
			boolean termination, boolean exception) {
		this(recordType, keyStatus, eventType, null, c, (short) 0, 0, termination, exception,
				false);
	}

	public CobolRecordAccept(int recordType, int keyStatus, int eventType, DisplayWindow w,
			short eventData1, int eventData2, boolean termination, boolean exception) {
		this(recordType, keyStatus, eventType, w, null, eventData1, eventData2, termination,
				exception, false);
	}

	public CobolRecordAccept(int recordType, int keyStatus, int eventType, DisplayWindow w,
			boolean termination, boolean exception, boolean response) {
		this(recordType, keyStatus, eventType, w, null, (short) 0, 0, termination, exception,
				response);
	}

	public CobolRecordAccept(int recordType, int keyStatus, int eventType, DisplayWindow w,
			boolean termination, boolean exception) {
		this(recordType, keyStatus, eventType, w, null, (short) 0, 0, termination, exception,
				false);
	}

	/**
	 * The answer of a message box: the event type is the button that closed it.
	 */
	public CobolRecordAccept(DisplayMessageBox mb, int recordType, int eventType,
			boolean response) {
		// Leaves key status 0 and no window or control, so getWindowId is -1 and getExceptionValue
		// is 0.
		this.msgBox = mb;
		this.recordType = recordType;
		this.eventType = eventType;
		this.response = response;
	}

	public static CobolRecordAccept getHotkeyEvent(BaseGUIControl c, String hotKeyStr) {
		// Record type 0 with key status 0; only the hot key string sets it apart, and
		// isHotKeyEvent tests for it.
		CobolRecordAccept Return = new CobolRecordAccept(0, 0, 0, c, false, false);
		Return.hotkeyString = hotKeyStr;
		return Return;
	}

	public static CobolRecordAccept getHotkeyEvent(DisplayWindow w, String hotKeyStr) {
		CobolRecordAccept Return = new CobolRecordAccept(0, 0, 0, w, false, false);
		Return.hotkeyString = hotKeyStr;
		return Return;
	}

	/**
	 * Wakes the thread that fired this record and waits for the answer.
	 */
	public void responseClient() {
		synchronized (this) {
			// notify wakes one thread waiting on this record. response is cleared under the same
			// lock, so once that thread regains the lock, getResponse returns false.
			notify();
			response = false;
		}
	}

	public boolean isException() {
		// Only record type 4 counts; a control's exception value changes the key status, not this
		// test.
		return recordType == 4;
	}

	public boolean isEvent() {
		switch (recordType) {
		case 3:
		case 5:
		case 6:
		case 7:
		case 10:
			return true;
		default:
			return false;
		}
	}

	/** MSG-* event types lie in the 0x4000 range. */
	public boolean isMSGEvent() {
		// Only the top four bits are compared, and isEvent must also hold. 0x4005 masks to 0x4000
		// and is a MSG event; 0x1003 masks to 0x1000 and is not.
		return isEvent() && (eventType & 0xf000) == 0x4000;
	}

	/** NTF-* event types lie in the 0x1000 range. */
	public boolean isNTFEvent() {
		return isEvent() && (eventType & 0xf000) == 0x1000;
	}

	/** CMD-TABCHANGED. */
	public boolean isTabChangedEvent() {
		return eventType == 7;
	}

	/** CMD-EXIT. */
	public boolean isCMD_EXITEvent() {
		return isEvent() && eventType == 12;
	}

	/** MSG-PAGED-NEXT ... MSG-PAGED-LAST of a paged grid. */
	public boolean ispagedgridEvent() {
		// Inclusive: six event types, 0x4023 through 0x4028.
		return eventType >= 0x4023 && eventType <= 0x4028;
	}

	/** Key status 95 (W-MESSAGE): a record posted by another thread. */
	public boolean isEventFromThread() {
		return keyStatus == 95;
	}

	public boolean isBeanEvent() {
		return eventObject != null;
	}

	public boolean isHotKeyEvent() {
		return hotkeyString != null;
	}

	public String getHotKeyString() {
		return hotkeyString;
	}

	public void setCobolCrtStatusInterface(CobolGUIEnvironment env, ICobolVar ks) {
		// The environment does the writing; the record only passes itself.
		env.setCobolCrtStatusInterface(ks, this);
	}

	public void setCobolCrtStatusInterface(CobolGUIEnvironment env, ICobolVar ks,
			boolean setescape) {
		env.setCobolCrtStatusInterface(ks, this, setescape);
	}

	public void setCobolScreenControlInterface(CobolGUIEnvironment env, ICobolVar sC) {
		// Passes the values captured at setControl, not the control's current ones, together with
		// acceptBGC.
		env.setCobolScreenControlInterface(sC, screenCntrlVal, control, controlId, acceptBGC);
	}

	public void setCobolEventStatusInterface(CobolGUIEnvironment env, ICobolVar eS) {
		env.setCobolEventStatusInterface(this, eS);
	}

	/**
	 * Copies the record into the key status, screen control and event status items the ACCEPT
	 * names; null items are skipped.
	 */
	public void initializeCobolScreenInterface(ICobolVar ks, ICobolVar sC, ICobolVar eS,
			CobolGUIEnvironment env) {
		// Written in a fixed order: key status, then screen control, then event status.
		if (ks != null) {
			setCobolCrtStatusInterface(env, ks);
		}
		if (sC != null) {
			setCobolScreenControlInterface(env, sC);
		}
		if (eS != null) {
			setCobolEventStatusInterface(env, eS);
		}
	}

	/** Before a BEFORE procedure runs, for the accept of acceptbgc. */
	public void beforeInitializeCSI(ICobolVar ks, ICobolVar sC, ICobolVar eS,
			CobolGUIEnvironment env, BaseGUIControl acceptbgc) {
		// acceptBGC is replaced first so the screen control item reports it; afterInitializeCSI
		// does exactly the same.
		acceptBGC = acceptbgc;
		initializeCobolScreenInterface(ks, sC, eS, env);
	}

	/** Before an AFTER procedure runs, for the accept of acceptbgc. */
	public void afterInitializeCSI(ICobolVar ks, ICobolVar sC, ICobolVar eS,
			CobolGUIEnvironment env, BaseGUIControl acceptbgc) {
		acceptBGC = acceptbgc;
		initializeCobolScreenInterface(ks, sC, eS, env);
	}

	public int getRecordType() {
		return recordType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public int getKeyStatus() {
		return keyStatus;
	}

	public void setKeyStatus(int keyStatus) {
		this.keyStatus = keyStatus;
	}

	public int getEventType() {
		return eventType;
	}

	public short getEventData1() {
		return eventData1;
	}

	public void setEventData1(short eventData1) {
		this.eventData1 = eventData1;
	}

	public int getEventData2() {
		return eventData2;
	}

	public void setEventData2(int eventData2) {
		this.eventData2 = eventData2;
	}

	public boolean getTerminationGenerated() {
		return terminationGenerated;
	}

	public void setTerminationGenerated(boolean b) {
		terminationGenerated = b;
	}

	public boolean getExceptionGenerated() {
		return exceptionGenerated;
	}

	public void setExceptionGenerated(boolean b) {
		exceptionGenerated = b;
	}

	public boolean getResponse() {
		return response;
	}

	public void setResponse(boolean response) {
		this.response = response;
	}

	public EventObject getEventObject() {
		return eventObject;
	}

	public DisplayWindow getWindow() {
		return window;
	}

	/**
	 * The id of the window when the record was built, so a record outlives its window's
	 * destruction.
	 */
	public int getWindowId() {
		return windowId;
	}

	void setWindow(DisplayWindow w) {
		window = w;
		// A null window gives -1.
		windowId = (w != null) ? w.getTheObjectId() : -1;
	}

	public BaseGUIControl getControl() {
		return control;
	}

	/**
	 * Also takes the control's id, screen control value, termination value and window.
	 */
	public void setControl(BaseGUIControl c) {
		control = c;
		// A null control clears control but keeps the id, values and window from any earlier
		// control.
		if (c != null) {
			controlId = c.intGetId();
			screenCntrlVal = c.getScreenCntrlVal();
			terminationValue = c.getTerminationValue();
			setWindow(c.getParentWindow());
		}
	}

	public int getControlId() {
		return controlId;
	}

	public void setControlId(int id) {
		// Overrides the id that setControl took from the control.
		controlId = id;
	}

	public void setScreenCntrlVal(int v) {
		screenCntrlVal = v;
	}

	public int getTerminationValue() {
		return terminationValue;
	}

	public void setTerminationValue(int v) {
		terminationValue = v;
	}

	/** The exception value of the record's control, 0 without a control. */
	public int getExceptionValue() {
		// Read from the control on every call, unlike terminationValue, which was copied at
		// setControl.
		return (control != null) ? control.getExceptionValue() : 0;
	}

	public DisplayMessageBox getMsgBox() {
		return msgBox;
	}

	public BaseGUIControl getAcceptBGC() {
		return acceptBGC;
	}

	public CobolRecordAccept setAcceptBGC(BaseGUIControl bgc) {
		// Returns this so the call can be chained on a new record.
		acceptBGC = bgc;
		return this;
	}

	/** The control the ACCEPT was done on. */
	public BaseGUIControl getControlFROM() {
		// Same field as getAcceptBGC.
		return acceptBGC;
	}

	public BaseGUIControl getNewControlWithFocus() {
		return newControlWithFocus;
	}

	public void setNewControlWithFocus(BaseGUIControl bgc) {
		newControlWithFocus = bgc;
	}

	public int getEventAction() {
		return eventAction;
	}

	public boolean getAutoTermination() {
		return autoTermination;
	}

	/** A termination reached by filling the field (CRT STATUS '01'). */
	public CobolRecordAccept setAutoTermination(boolean b) {
		autoTermination = b;
		return this;
	}

	/** False once its control is invalid or its window destroyed. */
	public boolean isValid() {
		// A record with neither a control nor a window is always valid.
		return (control == null || control.isValid()) && (window == null || !window.isDestroyed());
	}

	public MouseInfo getMouseStatus() {
		return mouseStatus;
	}

	public void setMouseStatus(MouseInfo m) {
		mouseStatus = m;
	}

	public ParamVector getAllData() {
		return allData;
	}

	public void setAllData(ParamVector pv) {
		allData = pv;
	}

	public int getNewControlFocused() {
		return newControlFocused;
	}

	public void setNewControlFocused(int id) {
		newControlFocused = id;
	}

	public ParamVector getOldFocusValues() {
		return oldFocusValues;
	}

	public void setOldFocusValues(ParamVector pv) {
		oldFocusValues = pv;
	}

	public void setHandledInEventThread(boolean b) {
		handledInEventThread = b;
	}
}
