/*
 * Carries one accept event between client and server as a mutable value object. Constructors and
 * the static factories fill different subsets of fields (plain key/record events, hotkey events,
 * mouse events), and getters and setters expose them. writeExternal and readExternal move the
 * whole state over an object stream. The two stream methods share one fixed field order, and every
 * nullable member is preceded by a presence boolean so the reader knows whether to read it. Every
 * constructor taking a key status routes through the eight-argument one, which is the only
 * constructor that sets wait to true.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EventObject;

/**
 * Holds the data of an accept event exchanged between client and server.
 */
public class RemoteRecordAccept implements Externalizable {
    private static final long serialVersionUID = 647367645475784L;

	/**
	 * Both flags are the first two values writeExternal puts on the stream, in this order.
	 */
	private boolean terminationGenerates, exceptionGenerates;

	/**
	 * Starts at -1. The no-argument constructor and getHotkeyEvent leave it there, while every
	 * other constructor and getRemoteMouseEvent overwrite it.
	 */
	private int recordType = -1;

	/**
	 * Starts at -1 and keeps that value for the no-argument and three-argument constructors and
	 * for getHotkeyEvent.
	 */
	private int keyStatus = -1;

	private int eventType;

	private short eventData1;

	private int eventData2;

	private boolean response;

	/**
	 * Only the constructor taking an EventObject sets this, and that constructor also forces
	 * response to true. writeExternal sends it with writeObject, so it goes through standard Java
	 * serialization rather than a field-by-field layout.
	 */
	private EventObject eObject;

	/**
	 * A non-null value is what makes isHotKeyEvent return true. It is set only by getHotkeyEvent
	 * or readExternal.
	 */
	private String hotkeyString;

	private int hotkeyRC;

	private int cobFun;

	private boolean auto;
	
	/**
	 * The no-argument constructor, the three-argument constructor and both static factories leave
	 * this false. Only the eight-argument constructor chain, setWait or readExternal make it true.
	 */
	private boolean wait;
	
	private boolean handledInEventThread;
	
	private MouseInfo mouseStatus;
	
	/**
	 * Holds either the object returned by clone in setAllData or a vector rebuilt by readExternal,
	 * never the argument itself.
	 */
	private ParamVector alldata;
	
	private int newcontrolfocused;
	
	private ParamVector oldfocusvalues;
	
	private int nextcontrol;

	/**
	 * Constructor
	 */
	public RemoteRecordAccept() {
	}

	/**
	 * Constructor
	 * 
	 * @param recordType
	 *          the record type
	 * @param eventType
	 *          the event type
	 * @param eventData2
	 *          the event data 2
	 */
	public RemoteRecordAccept(int recordType, int eventType, int eventData2) {
		// Leaves keyStatus at -1, eventData1 at 0 and wait at false, unlike the constructors that
		// chain to the eight-argument one.
		this.recordType = recordType;
		this.eventType = eventType;
		this.eventData2 = eventData2;
	}

	/**
	 * Constructor
	 * 
	 * @param recordType
	 *          the record type
	 * @param keyStatus
	 *          the key status
	 * @param eventType
	 *          the event type
	 * @param eventData1
	 *          the event data 1
	 * @param eventData2
	 *          the event data 2
	 * @param terminationGenerates
	 *          true when termination generates
	 * @param exceptionGenerates
	 *          true when exception generates
	 * @param response
	 *          true when response
	 */
	public RemoteRecordAccept(int recordType, int keyStatus, int eventType,
	    short eventData1, int eventData2, boolean terminationGenerates,
	    boolean exceptionGenerates, boolean response) {
		this.recordType = recordType;
		this.keyStatus = keyStatus;
		this.response = response;
		this.eventType = eventType;
		this.eventData1 = eventData1;
		this.eventData2 = eventData2;
		this.terminationGenerates = terminationGenerates;
		this.exceptionGenerates = exceptionGenerates;
		// Every constructor that chains here produces an event with wait set. It is cleared only
		// through setWait(false) or readExternal.
		wait=true;
	}

	public RemoteRecordAccept(int recordType, int keyStatus, int eventType,
	    short eventData1, int eventData2, boolean terminationGenerates,
	    boolean exceptionGenerates) {
		// Delegates with response false.
		this(recordType, keyStatus, eventType, eventData1, eventData2, 
				terminationGenerates, exceptionGenerates, false);
	}
	/**
	 * Constructor
	 * 
	 * @param recordType
	 *          the record type
	 * @param keyStatus
	 *          the key status
	 * @param eventType
	 *          the event type
	 * @param eventData1
	 *          the event data 1
	 * @param eventData2
	 *          the event data 2
	 * @param terminationGenerates
	 *          true when termination generates
	 * @param exceptionGenerates
	 *          true when exception generates
	 * @param eo
	 *          the event object
	 */
	public RemoteRecordAccept(int recordType, int keyStatus, int eventType,
	    short eventData1, int eventData2, boolean terminationGenerates,
	    boolean exceptionGenerates, EventObject eo) { 
		// Passes response true, so any event carrying an EventObject is marked as a response.
		// eObject is assigned after the chained call because this(...) must be the first
		// statement.
		this(recordType, keyStatus, eventType,eventData1, eventData2, 
				terminationGenerates, exceptionGenerates, true);
		this.eObject = eo;
	}

	/**
	 * Constructor
	 * 
	 * @param recordType
	 *          the record type
	 * @param keyStatus
	 *          the key status
	 * @param eventType
	 *          the event type
	 * @param terminationGenerates
	 *          true when termination generates
	 * @param exceptionGenerates
	 *          true when exception generates
	 */
	public RemoteRecordAccept(int recordType, int keyStatus, int eventType,
	    boolean terminationGenerates, boolean exceptionGenerates) {
		// eventData1 and eventData2 become 0 and response false, while wait still ends up true
		// through the chain.
		this(recordType, keyStatus, eventType, (short) 0, 0, terminationGenerates,
		    exceptionGenerates, false);
	}

	/**
	 * Constructor
	 * 
	 * @param recordType
	 *          the record type
	 * @param keyStatus
	 *          the key status
	 * @param eventType
	 *          the event type
	 * @param terminationGenerates
	 *          true when termination generates
	 * @param exceptionGenerates
	 *          true when exception generates
	 * @param response
	 *          true when response
	 */
	public RemoteRecordAccept(int recordType, int keyStatus, int eventType,
	    boolean terminationGenerates, boolean exceptionGenerates, boolean response) {
		// Same defaults for the event data as the previous constructor, but the caller chooses
		// response.
		this(recordType, keyStatus, eventType, (short) 0, 0, terminationGenerates,
		    exceptionGenerates, response);
	}


	/**
	 * Return a RemoteRecordAccept
	 * 
	 * @param cf
	 *          the cobol function
	 * @param auto
	 *          true when auto
	 * @param hotKeyStr
	 *          the hot key string
	 * @return the RemoteRecordAccept
	 */
	public static RemoteRecordAccept getHotkeyEvent(int cf, boolean auto,
	    String hotKeyStr) {
		// Only cobFun, auto and hotkeyString are filled, so recordType and keyStatus stay -1 and
		// wait stays false. A null hotKeyStr yields an object for which isHotKeyEvent returns
		// false.
		RemoteRecordAccept Return = new RemoteRecordAccept();
		Return.cobFun = cf;
		Return.auto = auto;
		Return.hotkeyString = hotKeyStr;
		return Return;
	}

	/**
	 * Return a RemoteRecordAccept as remote mouse event
	 * 
	 * @param keyStatus
	 *          the key status
	 * @param m
	 *          the mouse info
	 * @return the RemoteRecordAccept
	 */
	public static RemoteRecordAccept getRemoteMouseEvent(int keyStatus, MouseInfo m) {
		RemoteRecordAccept Return = new RemoteRecordAccept();
		// Mouse events always carry recordType 4 and eventType 0 with both generate flags on. The
		// caller supplies only keyStatus and the MouseInfo.
		Return.recordType = 4;
		Return.eventType = 0;
		Return.terminationGenerates = true;
		Return.exceptionGenerates = true;
		Return.keyStatus = keyStatus;
		Return.setMouseStatus(m);
		return Return;
	}

	public MouseInfo getMouseStatus() {
		return mouseStatus;
	}

	public void setMouseStatus(MouseInfo mouseStatus) {
		this.mouseStatus = mouseStatus;
	}
	/**
	 * Return whether this event generates termination
	 * 
	 * @return true when termination generates
	 */
	public boolean getTerminationGenerates() {
		return terminationGenerates;
	}

	/**
	 * Return whether this event generates exception
	 * 
	 * @return true when exception generates
	 */
	public boolean getExceptionGenerates() {
		return exceptionGenerates;
	}

	/**
	 * Return the record type
	 * 
	 * @return the record type
	 */
	public int getRecordType() {
		return recordType;
	}

	/**
	 * Return the key status
	 * 
	 * @return the key status
	 */
	public int getKeyStatus() {
		return keyStatus;
	}

	/**
	 * Return the event type
	 * 
	 * @return the event type
	 */
	public int getEventType() {
		return eventType;
	}

	public EventObject getEventObject() {
		return eObject;
	}
	/**
	 * Return the event data 1
	 * 
	 * @return the event data 1
	 */
	public short getEventData1() {
		return eventData1;
	}

	/**
	 * Return the event data 2
	 * 
	 * @return the event data 2
	 */
	public int getEventData2() {
		return eventData2;
	}

	/**
	 * Return whether is a response
	 * 
	 * @return true when response
	 */
	public boolean getResponse() {
		return response;
	}

	/**
	 * Set this event generates or not accept terminations.
	 * 
	 * @param b accept generates termination.
	 */
	public void setTerminationGenerates(boolean b) {
		this.terminationGenerates=b;
	}
	
	/**
	 * Set this event generates or not accept exceptions.
	 * 
	 * @param b accept generates exceptions.
	 */
	public void setExceptionGenerates(boolean b) {
		this.exceptionGenerates=b;
	}
	
	/**
	 * Set the record type
	 * 
	 * @param recordType
	 *          the record type
	 */
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	/**
	 * Set the key status
	 * 
	 * @param keyStatus
	 *          the key status
	 */
	public void setKeyStatus(int keyStatus) {
		this.keyStatus = keyStatus;
	}

	/**
	 * Set the event type
	 * 
	 * @param eventType
	 *          the event type
	 */
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	/**
	 * Set the event data 1
	 * 
	 * @param eventData1
	 *          the event data 1
	 */
	public void setEventData1(short eventData1) {
		this.eventData1 = eventData1;
	}

	/**
	 * Set the event data 2
	 * 
	 * @param eventData2
	 *          the event data 2
	 */
	public void setEventData2(int eventData2) {
		this.eventData2 = eventData2;
	}

	/**
	 * Set whether is a response
	 * 
	 * @param response
	 *          true when response
	 */
	public void setResponse(boolean response) {
		this.response = response;
	}

	/**
	 * Return whether this {@link RemoteRecordAccept} is a hotkey event
	 * @return true when hotkey event
	 */
	public boolean isHotKeyEvent() {
		// Hotkey status is derived solely from hotkeyString, so no separate flag is kept or
		// streamed.
		return hotkeyString != null;
	}

	/**
	 * Return the HotKeyString
	 * 
	 * @return the HotKeyString
	 */
	public String getHotKeyString() {
		return hotkeyString;
	}

	/**
	 * Set the hotKey return code
	 * 
	 * @param hotkeyRC
	 *          the hotKey return code
	 */
	public void setHotKeyReturnCode(int hotkeyRC) {
		this.hotkeyRC = hotkeyRC;
	}

	/**
	 * Return the hotKey return code
	 * 
	 * @return the hotKey return code
	 */
	public int getHotKeyReturnCode() {
		return hotkeyRC;
	}

	public int getCobFun() {
		return cobFun;
	}

	public boolean getAuto() {
		return auto;
	}
	
	/**
	 * Set the wait flag.
	 * @param b the wait flag
	 */
	public void setWait(boolean b) {
		wait=b;
	}
	
	/**
	 * Return the wait flag.
	 * @return the wait flag
	 */
	public boolean getWait() {
		return wait;
	}

	/**
	 * Package-private, so only classes in com.veltera.gui can change cobFun or auto after
	 * construction.
	 */
	void setCobFun(int c) {
		this.cobFun=c;
	}
	
	
	void setAuto(boolean auto) {
		this.auto = auto;
	}

	public void setHandledInEventThread(boolean handledInEventThread) {
		this.handledInEventThread = handledInEventThread;
	}

	public boolean isHandledInEventThread() {
		return handledInEventThread;
	}

	public void setAllData(ParamVector pv) {
		// A null argument is ignored, so a previously stored vector is kept rather than cleared.
		// Otherwise the object returned by pv.clone() is stored instead of pv itself.
		if (pv!=null) {
			this.alldata=(ParamVector)pv.clone();
		}
	}
	
	public ParamVector getAllData() {
		return alldata;
	}

	public void setNewControlFocused(int newcontrolfocused) {
		this.newcontrolfocused = newcontrolfocused;
	}

	public int getNewControlFocused() {
		return newcontrolfocused;
	}

	public void setNextControl(int nextcontrol) {
		this.nextcontrol = nextcontrol;
	}

	public int getNextControl() {
		return nextcontrol;
	}

	public void setOldFocusValues(ParamVector pv) {
		// Same null handling and cloning as setAllData.
		if (pv!=null) {
			this.oldfocusvalues=(ParamVector)pv.clone();
		}
	}
	
	public ParamVector getOldFocusValues() {
		return oldfocusvalues;
	}

	/**
	 * readExternal
	 * 
	 * @param in
	 *          the object input stream
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public void readExternal(ObjectInput in) throws IOException,
	    ClassNotFoundException { 
		// Reads fields in exactly the order writeExternal writes them. A change to either method
		// must be mirrored in the other, or every later field is taken from the wrong bytes.
		terminationGenerates = in.readBoolean();
		exceptionGenerates = in.readBoolean();
		recordType = in.readInt();
		keyStatus = in.readInt();
		eventType = in.readInt();
		eventData1 = in.readShort();
		eventData2 = in.readInt();
		response = in.readBoolean();
		// Each presence boolean decides whether the value that follows exists. When it is false
		// the field keeps its current value, which is null on a freshly constructed instance.
		if (in.readBoolean()) {
			eObject = (EventObject) in.readObject();
		}
		if (in.readBoolean()) {
			hotkeyString = in.readUTF();
		}
		hotkeyRC = in.readInt();
		cobFun = in.readInt();
		auto = in.readBoolean();
		wait=in.readBoolean();
		handledInEventThread=in.readBoolean();
		// MouseInfo and ParamVector read their own contents through their readExternal, so a fresh
		// instance must exist before the call.
		boolean hasMouseStatus=in.readBoolean();
		if (hasMouseStatus) {
			mouseStatus=new MouseInfo();
			mouseStatus.readExternal(in);
		}
		boolean hasalldata=in.readBoolean();
		if (hasalldata) {
			alldata=new ParamVector();
			alldata.readExternal(in);
		}
		// newcontrolfocused sits between the two ParamVector blocks, matching its position in
		// writeExternal.
		newcontrolfocused=in.readInt();
		boolean hasoldfocusvalues=in.readBoolean();
		if (hasoldfocusvalues) {
			oldfocusvalues=new ParamVector();
			oldfocusvalues.readExternal(in);
		}
		nextcontrol=in.readInt();	
	}

	/**
	 * writeExternal
	 * 
	 * @param out
	 *          the object output stream
	 * @throws IOException
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Fixed-size fields go first: two booleans, three ints, a short, an int and a boolean.
		out.writeBoolean(terminationGenerates);
		out.writeBoolean(exceptionGenerates);
		out.writeInt(recordType);
		out.writeInt(keyStatus);
		out.writeInt(eventType);
		out.writeShort(eventData1);
		out.writeInt(eventData2);
		out.writeBoolean(response);
		// For example, with eObject null and hotkeyString non-null, the stream carries false, then
		// true followed by the UTF string. The reader sees false and skips readObject, then sees
		// true and calls readUTF.
		boolean b = eObject != null;
		out.writeBoolean(b);
		if (b) {
			out.writeObject(eObject);
		}	
		b = hotkeyString != null;
		out.writeBoolean(b);
		if (b) {
			out.writeUTF(hotkeyString);
		}
		out.writeInt(hotkeyRC);
		out.writeInt(cobFun);
		out.writeBoolean(auto);
		out.writeBoolean(wait);
		out.writeBoolean(handledInEventThread);
		// Optional nested objects use the same true/false prefix, followed inline by their own
		// writeExternal output.
		if (mouseStatus!=null) {
			out.writeBoolean(true);
			mouseStatus.writeExternal(out);
		}
		else {
			out.writeBoolean(false);
		}
		if (alldata!=null) {
			out.writeBoolean(true);
			alldata.writeExternal(out);
		}
		else {
			out.writeBoolean(false);
		}
		out.writeInt(newcontrolfocused);
		if (oldfocusvalues!=null) {
			out.writeBoolean(true);
			oldfocusvalues.writeExternal(out);
	    }
		else {
			out.writeBoolean(false);
		}
		// nextcontrol is always the last value, matching the final read in readExternal.
		out.writeInt(nextcontrol);
	}

	
}
