/*
 * Manages the server side of a COBOL GUI runtime: it keeps the list of open windows, tracks the
 * process-wide and per-thread current and active window, and turns DISPLAY, MODIFY, INQUIRE,
 * DESTROY, CLOSE and ACCEPT requests into parameter vectors for the client side of each window.
 * Outgoing parameters are either sent at once or queued on windows listed in windowWait, which a
 * one-shot timer thread flushes after veltera.gui.cstimeout milliseconds; the windowWait monitor
 * serializes all of that queueing and sending. Per-thread state (windows, escape key, scratch
 * EVENT-STATUS and SCREEN-CONTROL buffers) hangs on the current Monitor as a ThreadDependentData.
 * An ACCEPT pushes and pops CobolRecordAccept records on one shared CobolAcceptStack, and the
 * static manage* methods then run BEFORE, AFTER, EVENT and EXCEPTION procedures, move the focus as
 * SCREEN-CONTROL asks, and leave isAcceptTerminated and manageAcceptException to decide whether
 * the ACCEPT ends.
 */
package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ArrayTable;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Vector;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.UserHandles;
import java.util.ListIterator;
import java.util.Locale;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.ModifyException;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.WrapperException;
import com.veltera.rts.FileImage;
import com.veltera.rts.AcceptException;
import com.veltera.as.ClientInfo;
import com.veltera.gui.GuiFactory;
import com.veltera.rts.DisplayException;
import com.veltera.types.PicX;
import java.awt.Rectangle;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.ParamElementIntInt;
import java.awt.Dimension;
import com.veltera.rts.Functions;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolNum;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Implements Finalizable so that myFinalize can destroy every window still held in windowList; the
 * constants interfaces give the class unqualified access to their values.
 */
public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers, Finalizable {

	public final static boolean NO_FOCUS_MANAGER = true;

	// Types of processing key
	public static final int KEY_UNPROCESSED = 0;
	public static final int KEY_IGNORED = 1;
	public static final int KEY_TERMINATED = 2;
	
    // Status codes for INQUIRE WINDOW/CONTROL.
    public static final int INQUIRE_STATUS_OK = 0;
    /**
     * INVALID, NOTDISPLAYED and DESTROYED are written to the optional status variable by
     * getObjByHandle, canInquire and the inquire methods; where no status variable is given,
     * getObjByHandle and canInquire call Factory.throwInvalidHandle instead of setting a status.
     */
    public static final int INQUIRE_STATUS_INVALID = 1;
    public static final int INQUIRE_STATUS_NOTDISPLAYED = 2;
    public static final int INQUIRE_STATUS_DESTROYED = 3;
    
    public int traceLevel = 0;
	/**
	 * Single queue of CobolRecordAccept records for this environment: the fireCobolRecordAccept
	 * methods push client events and pop, manageMsgBox and manageActiveProp take them off; threads
	 * chosen with setThread receive it through Monitor.setCas when the next accept starts.
	 */
	private CobolAcceptStack acceptStack = new CobolAcceptStack();

    /**
     * Per-thread state, created lazily by getTdd and stored in the current Monitor's CGEObject
     * field, so each runtime thread has its own current and active window, escape key and scratch
     * copies of EVENT-STATUS and SCREEN-CONTROL; getActiveWindowHandleOfThread reads another
     * thread's copy through its Monitor.
     */
    private class ThreadDependentData{
		private DisplayWindow _currentWindow;
		private DisplayWindow _activeWindow;
		/**
		 * Key status of the last accept, stored by setCobolCrtStatusInterface (when setescape is
		 * true) and by manageGotoFocusEvent, and read back by getEscapeKey.
		 */
		private int _escapeKey;

		/**
		 * Copy of the caller's EVENT-STATUS taken by saveEventStatus and written back once by
		 * restoreEventStatus, which then clears it; manageControlAccept also clears it so a later
		 * restore does nothing.
		 */
		private byte[] _eventStatusSave;
		//EVENT-STATUS - Defined in Factory.
		private CobolVar _eventStatus = 
			Factory.getVarAlphanum(Factory.getMem(25),0,25,false,null,null,null,"EVENT-STATUS",false,false);
		/**
		 * The fields below are views at fixed offsets of the 25-byte _eventStatus buffer: type at
		 * 0 (4 bytes), window handle at 4, control handle at 8, control id at 12 (2 bytes), data-1
		 * at 14 (2 bytes), data-2 at 16 (8 bytes) and action at 24 (1 byte). Getters copy the
		 * caller's bytes into this buffer and read one field; setters change the field and copy
		 * the whole buffer back into the caller's variable.
		 */
		private NumericVar _eventType = 
			Factory.getVarCompX(_eventStatus,0,4,false,null,null,null,"EVENT-TYPE",false,4,0,false,false,false);
		private ObjectVar _eventWindowHandle = 
			Factory.getVarObject(_eventStatus,4,4,false,null,null,null,"EVENT-WINDOW-HANDLE",false,0,0,false,false,false);
		private ObjectVar _eventControlHandle = 
			Factory.getVarObject(_eventStatus,8,4,false,null,null,null,"EVENT-CONTROL-HANDLE",false,0,0,false,false,false);
		private NumericVar _eventControlId = 
			Factory.getVarCompX(_eventStatus,12,2,false,null,null,null,"EVENT-CONTROL-ID",false,2,0,false,false,false);
		private NumericVar _eventData1 = 
			Factory.getVarCompN(_eventStatus,14,2,false,null,null,null,"EVENT-DATA-1",false,0,0,true,false,false);
		private NumericVar _eventData2 = 
			Factory.getVarCompN(_eventStatus,16,8,false,null,null,null,"EVENT-DATA-2",false,0,0,true,false,false);
		private NumericVar _eventActionOfEventStatus = 
			Factory.getVarCompX(_eventStatus,24,1,false,null,null,null,"EVENT-ACTION",false,1,0,false,false,false);
		
		//SCREEN-CONTROL - Defined in Factory.
		private byte[] _screenControlSave;
		/**
		 * Saved together with _screenControlSave at the start of manageActiveProp and restored
		 * when the action ends, because the nested accepts run inside it overwrite the scratch
		 * state.
		 */
		private int _screenControlSaveLength;
		/**
		 * Length of the last SCREEN-CONTROL passed to a getter or setter; the field checks need at
		 * least 1 byte for ACCEPT-CONTROL, 4 for CONTROL-VALUE, 8 for CONTROL-HANDLE and exactly
		 * 10 for CONTROL-ID.
		 */
		private int _screenControlLength;
		/**
		 * Ten-byte scratch copy of SCREEN-CONTROL: ACCEPT-CONTROL at offset 0 (1 digit),
		 * CONTROL-VALUE at 1 (3 digits), CONTROL-HANDLE at 4 (4 bytes), CONTROL-ID at 8 (2 bytes).
		 */
		private CobolVar _screenControl = 
			Factory.getVarAlphanum(Factory.getMem(10),0,10,false,null,null,null,"SCREEN-CONTROL",false,false);
		private NumericVar _acceptControlOfScreenControl = 
			Factory.getVarDisplayAcu(_screenControl,0,1,false,null,null,null,"ACCEPT-CONTROL",false,1,0,false,false,false);
		private NumericVar _controlValueOfScreenControl = 
			Factory.getVarDisplayAcu(_screenControl,1,3,false,null,null,null,"CONTROL-VALUE",false,3,0,false,false,false);
		private ObjectVar _controlHandleOfScreenControl = 
			Factory.getVarObject(_screenControl,4,4,false,null,null,null,"CONTROL-HANDLE",false,0,0,false,false,false);
		private NumericVar _controlIdOfScreenControl = 
			Factory.getVarCompX(_screenControl,8,2,false,null,null,null,"CONTROL-ID",false,2,0,false,false,false);
	  }
	  
	/**
	 * Every DisplayWindow registered through addWindow, oldest first; all scans lock the list
	 * itself, and searchWindow uses it as the test of whether a window is still known to this
	 * environment.
	 */
	private LinkedList windowList = new LinkedList();
	
	/**
	 * Process-wide current and active window; a thread's ThreadDependentData starts from these,
	 * and setCurrentWindow and setActiveWindow update the global and per-thread copies together.
	 */
	private DisplayWindow _globCurrentWindow;
	private DisplayWindow _globActiveWindow;
	
	/**
	 * Set only by the first setProgName call; later calls keep the first name.
	 */
	private String progName;
	/**
	 * Monitors chosen by setThread; the next accept passes them the accept stack and then resets
	 * this to null, so a selection lasts one accept.
	 */
	private Monitor[] threadList;
	
	public final boolean labelRtrim = Config.getProperty("veltera.gui.label.rtrim",true);
	public final boolean isTEMPORARY_CONTROLS = Config.getProperty("veltera.gui.temporary_controls",false); 
	/**
	 * Delay in milliseconds before SendParamTimer flushes queued window parameters; with 0,
	 * enqueueParams sends a window's parameters at once unless the window is still new.
	 */
	public final int sendtimeout = Config.getProperty("veltera.gui.cstimeout",500);
	public final boolean applyWindowColor = Config.getProperty("veltera.gui.apply_window_color",true);
	/**
	 * When positive, a window whose queue grows past this many units is flushed immediately by
	 * enqueueParams instead of waiting for the timer.
	 */
	public final int sendmaxbuffersize = Config.getProperty("veltera.gui.csmaxbuffersize",1024*1024);
	/**
	 * When true, an accept on a container first displays each input field for which hasUsing() is
	 * true (see predisplay); either property name can turn it on.
	 */
	public final boolean inputPredisplay = Config.getProperty("veltera.gui.input_predisplay","veltera.gui.from_fields_refreshed_in_accept",false);
	public final static boolean updown_like_prevnext = Config.getProperty("veltera.keystroke.updown_like_prevnext",false);
	public final static boolean firstlast_on_screen = Config.getProperty("veltera.keystroke.firstlast_on_screen",false);
	/**
	 * Bit mask of BUFFERED_* flags tested by isBufferedWindowType; the value 1 (BUFFERED_ALL, the
	 * default) only counts when it is the whole value, and then every window type is buffered.
	 */
	public final static long bufferedwincmd = Config.getProperty("veltera.gui.buffered_win_cmd",1);
	public final static boolean entryfieldimplieddecimal = Config.getProperty("veltera.gui.entryfield.implied_decimal",false);

	/**
	 * Maps integer ids to server-side objects; every access in this class goes through a
	 * synchronized block on the table.
	 */
	public final ArrayTable serverObjectIds = new ArrayTable();
	/**
	 * Key status read from the kbd_auto_return keyboard setting in initConfig; pop uses it as the
	 * key of the ChangeFocusEvent built when a hot-key or exception program returns -1.
	 */
	private int autoterminatedvalue = 0;
    /**
     * Filled by initScreenColPlusBase; stays -1 when neither property is set.
     */
    private int screencolplusbase = -1;
	private boolean pbskipclicked = true;
	/**
	 * Flags for veltera.gui.buffered_win_cmd; isBufferedWindowType shows which window type each
	 * flag selects.
	 */
	static final int BUFFERED_NONE = 0x0000;
    static final int BUFFERED_ALL = 0x0001;
	static final int BUFFERED_STANDARD_INITIAL = 0x0002;
	static final int BUFFERED_FLOATING = 0x0004;
    static final int BUFFERED_INDEPENDENT = 0x0008;
	static final int BUFFERED_SUBWINDOW = 0x0010;
	static final int BUFFERED_TOOL_BAR = 0x0020;
	static final int BUFFERED_DOCKING = 0x0040;
	static final int BUFFERED_DOCKABLE = 0x0080;
	static final int BUFFERED_MDI_PARENT = 0x0100;
    static final int BUFFERED_MDI_CHILD = 0x0200;
    static final int BUFFERED_NOTIFICATION = 0x0400;
    
	/**
	 * Exclusion mode: -1 when unset, otherwise 1 or 0; together with eventlistcontainsMSG_VALIDATE
	 * it decides isExcludeEventMSG_VALIDATE.
	 */
	private int gui_exclude_events = -1;
	private String gui_event_list = null;
	private boolean eventlistcontainsMSG_VALIDATE;
    /**
     * When false, the display, modify, inquire and getControl entry points return NullControl or
     * NullWindow instances instead of touching any window.
     */
    private boolean enableUI = true;
    private boolean nativename,debugnativename;
    private boolean colzerorm;
	/**
	 * Pending flush timer; startWaitSendTimer only starts a new one while this is null, so at most
	 * one is pending at a time.
	 */
	private SendParamTimer spTimer;
	/**
	 * Windows whose queued parameters wait for the timer flush; its monitor also serializes every
	 * parameter build, queue and send in this class.
	 */
	private Vector windowWait = new Vector();
	/**
	 * One-shot thread that sleeps for the configured delay and then flushes every waiting window;
	 * an interrupt from stopWaitSendTimer ends it without flushing.
	 */
	private class SendParamTimer extends Thread {
		private long delay;
		public SendParamTimer(long h_frame) {
			delay = h_frame;
		}
		public void run() {
            Config.markNoVelteraRuntimeThread();
			try {
				sleep(delay);
				CobolGUIEnvironment.this.sendParamsToWindow(); 
				// The environment is released only after a completed flush; the interrupted path
				// skips both the flush and this call.
				VelteraSystem.destroyEnv(this);
			}catch(InterruptedException e) {}
		}
	}
	
	/**
	 * Returns a separate array holding the variable's current bytes, so callers can edit it and
	 * set it back as a whole.
	 */
	public static byte[] saveMem(ICobolVar v){
	  byte[] mem=v.getBytes();
	  byte[] Return = new byte[mem.length];
	  System.arraycopy(mem,0,Return,0,mem.length);
	  return Return;
	}
    
    public CobolGUIEnvironment() {
        initEnviroment();
    }
    
	/**
	 * Registers obj in serverObjectIds and returns the id that ArrayTable.put assigns to it.
	 */
	public int setServerId(Object obj) {
		synchronized (serverObjectIds) { 
			return serverObjectIds.put(obj); 
		} 
	}
	public Object getServerId(int oi) { 
		Object o;
		synchronized (serverObjectIds) {
			o=serverObjectIds.get(oi);
		}
		return o;
	}
	public void delServerId(int oi) { 
		synchronized (serverObjectIds) { 
			serverObjectIds.remove(oi); 
		} 
	}
	
	/**
	 * Prints every non-null entry from the highest id down to 1 on standard output.
	 */
	public void debugId(){
		System.out.println("<Server> debug id start -----");
		for (int i=serverObjectIds.length(); i > 0; i--) {
			Object obj;
			if ((obj=serverObjectIds.getObject(i)) != null) {
				System.out.println ("["+i+"]="+obj);
			}
		}
		System.out.println("<Server> debug end   -----");
	}
	
	/**
	 * A negative delay starts nothing; with a timer already pending the new request is dropped, so
	 * the earlier deadline stands.
	 */
	public void startWaitSendTimer(long h_seconds) {
		if (spTimer == null && h_seconds >= 0) {
			spTimer = new SendParamTimer(h_seconds);
			spTimer.start();
		}
	}
	/**
	 * Interrupts a pending timer, which then ends without flushing, and forgets it so the next
	 * enqueue can start a fresh one.
	 */
	public void stopWaitSendTimer() {
		if (spTimer != null)
			if (!spTimer.isInterrupted()) {
				spTimer.interrupt();
			}
		
		spTimer = null;
	}
	/**
	 * Flushes pending ScrFactory properties first, then sends the window's queued parameters under
	 * the windowWait lock so the timer cannot flush the same queue at the same time; a null window
	 * is ignored.
	 */
	public void dequeueWindow(BaseGUIWindow bgw) {
		if (bgw == null)
			return;
        ScrFactory.flushProperties();
	    synchronized(windowWait) {
	    	bgw.dequeueParamsSend(true);
	    }
	}
	/**
	 * Runs on the timer thread and from refreshAll. A window in a critical region or still new
	 * stays queued for the next round, a destroyed DisplayWindow is only dropped from the list,
	 * and every other window sends its queue and leaves windowWait; if any window remains, a new
	 * timer is started.
	 */
	public void sendParamsToWindow() {
		synchronized(windowWait) {
			// A snapshot array lets entries be removed from windowWait inside the loop.
			Object[] ctlLI = windowWait.toArray();
			BaseGUIWindow bgw = null;
			DisplayWindow dw = null;
			for (int i = 0; i < ctlLI.length; i++) {
			    bgw = (BaseGUIWindow)ctlLI[i];
		    	if (bgw instanceof DisplayWindow && ((DisplayWindow)bgw).isDestroyed())
                    ;
                else {
			        if (bgw instanceof DisplayWindow) {
				        dw = (DisplayWindow)bgw;
                        if (dw.isInCriticalRegion() || dw.isOptNew())
                            continue;
			        }
			        bgw.dequeueParamsSend(false);
			        windowWait.remove(bgw);
		    	}
		    	if (bgw instanceof DisplayWindow) {
			        if (((DisplayWindow)bgw).isDestroyed())
				        windowWait.remove(bgw);
		    	}
			}
			// Cleared before the check below so that startWaitSendTimer can schedule another round
			// for windows left waiting.
			spTimer = null;
			if (windowWait.size() > 0)
				startWaitSendTimer(sendtimeout);
		}
	}
	
	/**
	 * Appends pv to the window's queue under the windowWait lock without scheduling a flush.
	 */
	public void enqueueParams(BaseGUIWindow bgw, ParamVector pv) {
		synchronized(windowWait) {
			bgw.enqueueParams(pv);
		}
	}
	
	/**
	 * Moves the window's working parameter vector into its queue. With a delay of 0 and an old
	 * window the vector is sent directly instead. A toolbar queues on itself but is judged by its
	 * parent: a parent with a component whose queue exceeds sendmaxbuffersize is flushed at once,
	 * otherwise the parent joins windowWait and a timer is started if none is pending.
	 */
	public void enqueueParams(BaseGUIWindow bgw) {
		if (sendtimeout != 0 || bgw.isOptNew()) {
			synchronized(windowWait) {
				bgw.enqueueParams(bgw.getParamCSWindow());
				if (bgw instanceof DisplayToolBar) {
				    bgw = ((DisplayToolBar)bgw).getParentWindow();
				}
				if (bgw.getComponent() != null && sendmaxbuffersize > 0 && bgw.getQueueSize() > sendmaxbuffersize) {
					bgw.dequeueParamsSend(false);
				} else {
					if (!windowWait.contains(bgw)) {
						windowWait.add(bgw);
						startWaitSendTimer(sendtimeout);
					}
				}
			}
		} else {
			bgw.sendParams(bgw.getParamCSWindow());
		}
	}
	
	/**
	 * Sends pv for bgw. With stoptimer the window leaves windowWait and the timer is stopped once
	 * nothing else waits. Unbuffered windows send pv directly. For buffered ones a SubWindow sends
	 * pv first; then each ancestor up the parent chain flushes its queue, and only after that does
	 * any other window send pv, so commands already queued on ancestors go out before it.
	 */
	public  void sendParams(BaseGUIWindow bgw, ParamVector pv,boolean stoptimer) {
		synchronized(windowWait) {
			if (stoptimer) {
				if (windowWait.contains(bgw))
						windowWait.remove(bgw);
				if (windowWait.size() == 0)
					stopWaitSendTimer();
			}
            if (bgw instanceof DisplayWindow && ((DisplayWindow)bgw).isDestroyed())
                return;
            
			if (!bgw.isBufferedWindowType()) {
				bgw.sendParamsWindow(pv);
			} else {
				BaseGUIWindow anchor;
				BaseGUIWindow savecurrent = bgw;
				if (savecurrent != null && savecurrent instanceof SubWindow) {
					savecurrent.sendParamsWindow(pv);
					savecurrent = null;
				}
				anchor = null;
				while ((anchor=bgw.getParentWnd())!=null) {
                    if (anchor instanceof DisplayWindow && ((DisplayWindow)anchor).isDestroyed())
                        break;
					// Ends the climb when a window is its own parent, which would otherwise loop
					// forever.
					if (anchor == bgw)
						break;
					dequeueWindow(anchor);
					bgw=anchor;
				}
				if (savecurrent != null) {
					savecurrent.sendParamsWindow(pv);
				}
			}
		}
	}	
    
	/**
	 * Maps VK_A through VK_Z to 1 through 26, e.g. VK_C gives 3; any other key code gives -1.
	 */
	public int letterIndex(int keyCode){
 		if(keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z) {
 	 		return keyCode + 1 - KeyEvent.VK_A;
 		} else {
 	 		return -1;
 	 	}
	}
	
    public CobolGUIEnvironment startTimer(CobolVar h_seconds) {
        return startTimer((ICobolVar)h_seconds);
    }
    /**
     * Sets the timeout of the window chosen by getInputWindow to the variable's value.
     */
    public CobolGUIEnvironment startTimer(ICobolVar h_seconds){
        DisplayWindow cw=getInputWindow();
        cw.setTimeout(h_seconds.tolong());
        return this;
	}
    /**
     * A null variable falls back to veltera.accept_timeout, e.g. 5 becomes 500; a negative result
     * leaves the window's timeout unchanged.
     */
    public CobolGUIEnvironment setAcceptTimeout(ICobolVar h_seconds){
        long val;
        if (h_seconds != null) {
            val = h_seconds.tolong();
        } else {
            val = Config.getProperty("veltera.accept_timeout", -1); // seconds, converted to hundredths
            if (val >= 0)
                val *= 100;
        }
        if(val>=0) {
            DisplayWindow cw=getInputWindow();
            cw.setTimeout(val);
        }
        return this;
    }
    public CobolGUIEnvironment setMouseFlags(CobolVar mouseFlags) {
        return setMouseFlags((ICobolVar)mouseFlags);
    }
    /**
     * Stored on the input window; accept sends it with its first turn (a negative value as 0) and
     * then resets it to -1.
     */
    public CobolGUIEnvironment setMouseFlags(ICobolVar mouseFlags){
        DisplayWindow cw=getInputWindow();
        cw.setMouseFlags(mouseFlags.toint());
        return this;
	}
	/**
	 * Only the kbd_auto_return key changes the value, and a non-numeric value leaves it at 0.
	 */
	private void setAutoterminatedValue(String name, String values) {
		if (name.equals("kbd_auto_return")) {
			autoterminatedvalue = 0;
			try {
				autoterminatedvalue = Integer.parseInt(values);
			} catch (Exception aut) {}
		}
	}
	/**
	 * Re-registers each property under the runtime prefix through Config.setProperty(k, v, false).
	 * Several GUI settings are copied only for non-default values, e.g. hints numbers only when at
	 * least 0, column_separation only when not 5, quit_mode only when not 0. native_name and
	 * screen_col_zero also set fields of this object. Afterwards numeric-field justification is
	 * configured and, when no print preview icon key was seen, the print preview image is set from
	 * veltera.print.preview.icon.
	 */
	private void initConfig() {
		final Properties p=Config.getAllProperties();
		Enumeration e = p.propertyNames();
		String k,v,skey,prefix = Config.getPrefix();
		boolean noprintpreview = true;
		while(e.hasMoreElements()) {
			k = (String)e.nextElement();
			if(k != null) {
				// Keys no longer than the prefix, or not starting with it, are skipped.
				if (k.length() <= prefix.length()) 
					continue;
				if (k.startsWith(prefix)) {
					skey = k.substring(prefix.length(), k.length());
				} else {
					continue;
				}
				// The offsets 12, 17 and 16 equal the lengths of "veltera.key.",
				// "veltera.keyboard." and "veltera.message."; substring(12) and substring(17)
				// leave the bare key name that setAutoterminatedValue compares with
				// kbd_auto_return.
				if(skey.startsWith("key.") && k.length() > 12) {
					v = (String)p.get(k);
					Config.setProperty(k,v,false);
					k = k.substring(12);
					setAutoterminatedValue(k,v);
				}else if(skey.startsWith("keyboard.") && k.length() > 17) {
					v = (String)p.get(k);
					Config.setProperty(k,v,false);
					k = k.substring(17);
					setAutoterminatedValue(k,v);
				}else if(skey.startsWith("message.") && k.length() > 16) {
					v = (String)p.get(k);
					Config.setProperty(k,v,false);
				}else if(skey.startsWith("gui.hints_on") || skey.startsWith("hints_on")) {
					v = (String)p.get(k);
					try{
						if(Integer.parseInt(v) >= 0) {
							Config.setProperty(k,v,false);
						}
					}catch(NumberFormatException nfe) {}
				}else if(skey.startsWith("gui.hints_off") || skey.startsWith("hints_off")) {
					v = (String)p.get(k);
					try{
						if(Integer.parseInt(v) >= 0) {
							Config.setProperty(k,v,false);
						}
					}catch(NumberFormatException nfe) {}
				}else if(skey.startsWith("gui.fields_unboxed") || skey.startsWith("fields_unboxed")) {
					v = (String)p.get(k);
					if(Config.isTrue(v)) {
						Config.setProperty(k,v,false);
					}
				}else if(skey.startsWith("gui.column_separation") || skey.startsWith("column_separation")) {
					v = (String)p.get(k);
					try{
						if(Integer.parseInt(v) != 5) {
							Config.setProperty(k,v,false);
						}
					}catch(NumberFormatException nfe) {}
				}else if(skey.startsWith("gui.lightweightpopup") || skey.startsWith("lightweightpopup")) {
					v = (String)p.get(k);
					if(!Config.isTrue(v)) {
						Config.setProperty(k,v,false);
					}
				}else if(skey.startsWith("gui.quit_mode") || skey.startsWith("quit_mode")) {
					v = (String)p.get(k);
					try{
						if(Integer.parseInt(v) != 0) {
							Config.setProperty(k,v,false);
						}
					}catch(NumberFormatException nfe) {}
				}else if(skey.startsWith("gui.icon") || skey.startsWith("icon")) {
					v = (String)p.get(k);
					if(!Config.isTrue(v)) {
						Config.setProperty(k,v,false);
					}
				}else if(skey.startsWith("print.preview.icon")) {
					noprintpreview = false;
					v = (String)p.get(k);
					Config.setProperty(k,v,false);
				}else if(skey.startsWith("gui.grid.no_cell_drag")) {
					v = (String)p.get(k);
					if(Config.isTrue(v))
						Config.setProperty(k,v,false);
				}else if (skey.startsWith("gui.native_name")) {
					v = (String)p.get(k);
					if (Config.isTrue(v)) {
						nativename = true;
					}
					if (v != null && v.equals("debug")) {
					    debugnativename = true;
					}
				} else if (skey.startsWith("gui.screen_col_zero")) {
					v = (String)p.get(k);
					if (Config.isTrue(v)) {
						colzerorm = true;
						}
					if(Config.isTrue(v)) {
						Config.setProperty(k,v,false);
					}
				} else {
					// Any other key under the prefix is copied unchanged.
					if(k.startsWith(prefix)){
						v = (String)p.get(k);
						Config.setProperty(k,v,false);
					}
				}
			}
		}
		
		// Either property name enables numeric-field justification; false when neither is set.
		ScrFactory.setJustifyNumFields(Config.getProperty(
				"veltera.gui.justify_num_fields",
				"veltera.justify_num_fields",
				false));
		// IOException while loading the image goes to ScreenUtility.handleIOException and
		// initialization continues.
		if (noprintpreview) {
    		try {
    			ScrFactory.setPrintPreviewImage(Config.getProperty("veltera.print.preview.icon",null));
    		}catch(IOException ioex){
    			ScreenUtility.handleIOException(ioex);
    		}
    	}
		
	}
    private void initScreenColPlusBase() {
        screencolplusbase = Config.getProperty("veltera.gui.screen_col_plus_base", "veltera.screen_col_plus_base", -1);
    }
    public int getScreenColPlusBase() {
        return screencolplusbase;
    }
	private void initPBSkipClicked() {
		pbskipclicked = Config.getProperty("veltera.gui.push_override_focus_change", "veltera.push_override_focus_change", true);
	}
	/**
	 * The list is upper-cased before the search, so MSG-VALIDATE written in any case is found; the
	 * numeric value is matched as a substring of the list text.
	 */
	private void initGuiExcludeEvents() {
		gui_exclude_events = Config.getProperty("veltera.gui.exclude_events", "veltera.exclude_events" ,-1);
		gui_event_list = Config.getProperty("veltera.gui.events_list","veltera.events_list", null);
		if (gui_event_list != null) {
			gui_event_list = gui_event_list.toUpperCase();
			// the list may name MSG-VALIDATE or give its numeric value
			if (gui_event_list.indexOf("MSG-VALIDATE") >= 0 || gui_event_list.indexOf(new Integer(16391).toString()) >= 0) 
				eventlistcontainsMSG_VALIDATE = true;
		}
	}
	public boolean getPBSkipClicked() {
		return pbskipclicked;
	}
	/**
	 * Reads configuration once at construction and registers a finalize hook on the creating
	 * thread's Monitor that flushes all waiting windows through refreshAll.
	 */
	private final void initEnviroment(){ 
	    initConfig();
	    initScreenColPlusBase();
		initPBSkipClicked();
		initGuiExcludeEvents();
		Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
			public void monitorFinalize() {
				refreshAll();
			}
		});
	}

	/**
	 * Called from getTdd for a thread's first use and from loadActiveWindow when the thread's
	 * active window is removed. Returns the window only in the case where the last window of the
	 * same control thread replaced an independent active window; in every other case it returns
	 * null.
	 */
	private DisplayWindow setThreadActiveWindow(ThreadDependentData tdd, Monitor parentm) {
	    // With a parent thread, an independent active window is replaced by the last
	    // window of the same control thread; otherwise the parent's active window is used.
	    // Without a parent, the global active window is used.
		DisplayWindow Return = null;
        ThreadDependentData tddparent = null;
		if(parentm != null){
			tddparent = (ThreadDependentData)parentm.CGEObject;
			if(tddparent != null){
				Thread THlastTH = null;
				DisplayWindow lastTH = getLastThreadWindow();
				if (lastTH != null)
					THlastTH = lastTH.getWindowControlThread();
				// All conditions must hold: an independent active window, a different and live
				// last window, and both windows run by the same control thread.
				if (tdd._activeWindow != null && lastTH != null && THlastTH != null && tdd._activeWindow.isIndependent() && tdd._activeWindow != lastTH && !lastTH.isDestroyed() && THlastTH.equals(tdd._activeWindow.getWindowControlThread())) {
					tdd._activeWindow = lastTH;
					Return = lastTH;
				} else {
					tdd._activeWindow= tddparent._activeWindow;
				}
			}
		}
		if (parentm == null || tddparent == null){
			tdd._activeWindow = _globActiveWindow;
			Return = null;
		}
		return Return;
	}
	/**
	 * Every per-thread accessor goes through here, so the first call on a new thread decides its
	 * starting windows: the current window is copied from the global one and the active window is
	 * chosen from the parent monitor's data by setThreadActiveWindow.
	 */
	private final ThreadDependentData getTdd(){
		Monitor m=Factory.getCurrentMonitor();
	    ThreadDependentData Return= (ThreadDependentData)m.CGEObject;
	    if(Return==null){
	    	m.CGEObject=Return=new ThreadDependentData();
	    	Return._currentWindow= _globCurrentWindow;
	    	setThreadActiveWindow(Return,m.getLastMonitor());
		}
	    return Return;
	}
		public LinkedList getWindowList(){
			return windowList;
		}
        /**
         * Appends at the end, so getLastThreadWindow, which scans backwards, finds the newest
         * window of a thread first.
         */
        public void addWindow(BaseGUIWindow window){
            synchronized(windowList){
                windowList.addLast(window);
            }
        }
        /**
         * Only when the removed window is this thread's active window does it pick a replacement
         * through setThreadActiveWindow; parentWindow plays no part in the choice.
         */
        private DisplayWindow loadActiveWindow(BaseGUIWindow window,DisplayWindow parentWindow){
	    	DisplayWindow Return=null;
	    	if(window==getThreadActiveWindow()){
	    		Monitor m=Factory.getCurrentMonitor();
	    		Return=setThreadActiveWindow(getTdd(),m.getLastMonitor());
	    	}
	    	return Return;
	    }
        public void removeWindow(BaseGUIWindow window,DisplayWindow parentWindow){
        	removeWindow(window, parentWindow, false);
        }


	/**
	 * Activates with the modal check; when a previously active window was deactivated, every
	 * waiting window is flushed.
	 */
	public void setActiveWindow(DisplayWindow newactive) {
		if (setActiveWindow(newactive, true, null)) {
			refreshAll();
		}
	}


	/**
	 * Unlinks a window and moves the current and active window away from it. If it was the global
	 * active window, the keyboard is re-enabled when it had no parent or ran on another control
	 * thread than the parent, through its GUI factory or else the accept stack, and the new active
	 * window is loadActiveWindow's pick or the parent. Otherwise the active window changes only
	 * when loadActiveWindow finds one, and a cross-thread parent gets the keyboard re-enabled
	 * through the factory.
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
			if (ret == null) {
				ret = parentWindow;
			}
			// Goes through the five-argument overload, so the modal check is off and the new
			// window is told it is active.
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
	 * Accepts null or a window still in windowList; any other window is ignored. Both the global
	 * and this thread's current window are updated.
	 */
	void setCurrentWindow(DisplayWindow newcurrent) {
		if (newcurrent == null || searchWindow(newcurrent) != null) {
			_globCurrentWindow = getTdd()._currentWindow = newcurrent;
		}
	}

	/**
	 * Also makes newSW the current sub-window of newCurrent, so newCurrent must not be null.
	 */
	private void setCurrentWindow(DisplayWindow newCurrent, SubWindow newSW) {
		setCurrentWindow(newCurrent);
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
	 * Returns true only when a previously active window was told it is no longer active. Null
	 * clears the active window. A window missing from windowList is ignored. Re-activating the
	 * active window adds element 2008 to pv, or brings it to the front when there is no pv, and
	 * returns false. With check set, a visible modal active window that is not the new window's
	 * parent makes it throw error 19.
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
				if (check && active.isModal && active.isVisible()
						&& active != newactive.getParentWnd()) {
					throw new VelteraRuntimeException(19,
							": cannot change the active window.");
				}
				_globActiveWindow.setActiveWindow(false);
				Return = true;
			}
			_globActiveWindow = newactive;
			// Only the new window's control thread updates its own per-thread active window; other
			// callers change just the global one.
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
		return _globActiveWindow;
	}

	public final DisplayWindow getThreadActiveWindow() {
		return getTdd()._activeWindow;
	}

	/**
	 * A destroyed current window is not returned; the newest window of the calling thread in
	 * windowList is used instead, which may be null.
	 */
	public final DisplayWindow getCurrentWindow() {
		DisplayWindow Return = getTdd()._currentWindow;
		if (Return != null && Return.isDestroyed())
			Return = getLastThreadWindow();
		return Return;
	}

	/**
	 * Scans from the end so the most recently added window controlled by the calling thread is
	 * found first; null when the thread has none.
	 */
	public DisplayWindow getLastThreadWindow() {
		DisplayWindow Return = null;
		synchronized (windowList) {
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
	 * Identity search; returns dw itself when listed and null otherwise, so callers use it as a
	 * membership test.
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

	/**
	 * Returns the first listed window whose isMain() is true, or null.
	 */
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
	 * Destroys, through destroy(BaseGUIWindow), each window controlled by th that is marked as
	 * bound to its thread.
	 */
	public void destroyWindowBTT(Thread th) {
		synchronized (windowList) {
			// A snapshot array is iterated because destroy removes entries from windowList;
			// re-entering the windowList lock from the same thread is allowed by Java monitors.
			Object[] ctlLI = windowList.toArray();
			for (int i = 0; i < ctlLI.length; i++) {
				DisplayWindow ctl = (DisplayWindow) ctlLI[i];
				if (ctl.getWindowControlThread() == th && ctl.isBindToThread()) {
					destroy(ctl);
				}
			}
		}
	}	
	
	public void setCurrentWindow(NumericVar ov) {
		setCurrentWindow((INumericVar)ov);
	}

	/**
	 * Uses the object held in the variable; anything other than a DisplayWindow is ignored.
	 */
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
	 * The variable holds a user handle number resolved through UserHandles; an unknown handle is
	 * ignored, and the handle is expected to name a DisplayWindow.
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
	
	/**
	 * Handle-number variant of setActiveWindow; an unknown handle changes nothing.
	 */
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
		// When the record asks for a response, the caller blocks on the record until another
		// thread notifies it; an interrupt restores the thread's interrupt flag and stops waiting.
		// Returns the window's EVENT-ACTION value afterwards, which setEventActionOfEventStatus
		// stores on the window, or 0 when the record has no DisplayWindow.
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

	/**
	 * The overloads below only build a CobolRecordAccept from their arguments; those with a resp
	 * flag return the EVENT-ACTION value from the waiting version, the others discard it.
	 */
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

		// Only when the calling thread has no live current window and no main window is listed.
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
	 * Current window of the calling thread, or the first main window when there is none or it is
	 * destroyed.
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
		// Fallback chain: thread active window, global active window, then getOutputWindow, which
		// may create the INITIAL window; destroyed windows are skipped at each step.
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

	/**
	 * A variable with no object is reported through Factory.throwInvalidHandle; if that returns,
	 * cv is displayed in the output window instead.
	 */
	public BaseGUIControl display(INumericVar ov, BaseGUIControl cv) {
		BaseGUIControl Return = null;
		BaseGUIWindow go = (BaseGUIWindow) ov.getOId();

		if (go != null) {
			Return = display(go, cv);
		} else {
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
	 * Adds cv to window bgw and sends or queues the resulting parameters. With no window but an
	 * upon control, that control's window is used and cv takes its row as tab index. A null cv
	 * displays an OMITTED placeholder. A toolbar displays the control into its parent window. For
	 * a DisplayWindow a clone is loaded unless cv already is one, the window builds the display
	 * parameters, and getContainsChildJB and getFirstDifferPrecDispl decide whether they are sent,
	 * queued or only partly queued.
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

		// All parameter building happens under windowWait, which sendParamsToWindow also holds, so
		// the timer cannot flush a half-built vector.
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
					// setCreateOnlyTD is true only for a plain control without children while the
					// clone is built and displayed, and is reset to false afterwards.
					dw.setCreateOnlyTD(!cv.getContainsChildCTRL());
					if (!cv.isClone() || cv instanceof CobolGUITerminalAccept) {
						Return = dw.loadClone(cv, (BaseGUIControl) null, paramCScloni, !cv.getContainsChildCTRL() );
						// idxcloni records how many elements paramCS held right after cloning; if
						// the display is then skipped, that many leading elements are moved to the
						// front of paramCScloni one by one.
						idxcloni = paramCS.size(); 
					}
					Return.setOperationTime(BaseGUIControl.DISPLAY_TIME);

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
					if(uponCtrl != null && !Return.hasTabProperty())
						sendresettabprop = true;
					
					dw.display(Return, null, paramCS, true, true, uponCtrl);
					
					if(sendresettabprop){
						Return.sendTabProperty(paramCS, uponCtrl.getControlPeerServerId(), 0 );
					}

					dw.setCreateOnlyTD(false);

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
						// bgc is only tested for null here: a different non-null control still
						// lets the display be sent.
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

							// A control whose children include a JB control is sent at once; both
							// other cases are queued through enqueueParams.
							if (Return.getContainsChildJB()) {
								dw.sendParams(paramCS);
							} else if (Return.getErase() <= 0 && Return.getComponentType() != 0) {
								enqueueParams(dw);
							} else {
								enqueueParams(dw);
							}
						}
					}else{
						// Display skipped: only the clone-creation part of paramCS is kept, or the
						// whole vector when no clone was made, and the window's working vector is
						// emptied afterwards.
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
	 * Only sets child as the editor of a container that already has a parent window; the container
	 * is returned either way.
	 */
	public BaseGUIControl display(BaseGUIControl container, BaseGUIControl child) {
		if (container != null && container.getParentWindow() != null) {
			container.setControlEditor(child);
		}
		return container;
	}

	/**
	 * Builds an OMITTED terminal display control with its remote peer in dw, sized 1.6 by 1 at 20,
	 * 40; an IOException during peer creation goes to ScreenUtility.handleIOException and the
	 * control is still returned.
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
  * With the UI disabled returns NullControl. A control with children that already has a clone
  * parent window is displayed there; everything else goes to the output window, which may be
  * created. Nothing is displayed in a destroyed window, and a null result becomes the NullControl
  * instance.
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

	/**
	 * Displays bgc in the window named by the handle. A toolbar displays it in its parent window;
	 * a listed DisplayWindow, or a SubWindow whose parent window is listed, is made the current
	 * window (and sub-window) for the display and the previous current window and sub-window are
	 * restored afterwards. An unknown handle is reported and the control goes to the output
	 * window.
	 */
	public BaseGUIControl display(BaseGUIWindow bgw, BaseGUIControl bgc, ICobolVar hndl) 
	{

		BaseGUIWindow go = getWindowByHandle(hndl);
		BaseGUIWindow gocloneparent = null;
		BaseGUIControl Return = null;

		
		if(go != null)
		{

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
					// The saved current window is restored after the display, so nested output
					// during it goes to goWnd and later output returns to the previous window.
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
			Factory.throwInvalidHandle(hndl != null ? hndl.getName() : "");
			Return = display(bgc);
		}
		return(Return);
	}

	public BaseGUIControl modifyControl(NumericVar cv) 
	{
		return modifyControl((INumericVar)cv);
	} 

	/**
	 * Accepts only an object variable holding a BaseGUIControl whose last clone is absent or
	 * alive; otherwise reports an invalid handle and returns NullControl.
	 */
	public BaseGUIControl modifyControl(INumericVar cv) 
	{

		if(!enableUI)
			return NullControl.getInstance();
		
		BaseGUIControl bgc = null;

		if(cv != null 
				&& cv instanceof IObjectVar 
				&& cv.getOId() != null 
				&& cv.getOId() instanceof BaseGUIControl
		)
			bgc = (BaseGUIControl)cv.getOId();
		if(bgc != null && ((bgc.getLastClone() == null) || (!(bgc.getLastClone().isDestroyed()))))
			return(modifyControl(bgc));

		Factory.throwInvalidHandle(cv.getName());
		return NullControl.getInstance();
	}

	/**
	 * Resolves the displayed clone with getLastClone and, if its window is alive, acquires the
	 * control and prepares it for MODIFY under the windowWait lock. No release happens in this
	 * method.
	 */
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

		if(dw != null && !(dw.isDestroyed()) )
		{
			try {
				Return.acquire();
			} catch (InterruptedException e) {				
			}
			ScrFactory.flushProperties();
			synchronized(windowWait){
				// A window in a critical region is skipped by sendParamsToWindow, so the timer
				// leaves its queue alone while the modify is built.
				dw.setInCriticalRegion(true);
				Return.initializeAtRun(false);
				Return.setOperationTime(BaseGUIControl.MODIFY_TIME);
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

	/**
	 * Returns the window held in the variable unless it is a destroyed DisplayWindow; on failure
	 * reports an invalid handle and, with onExc set, throws ModifyException instead of returning
	 * NullWindow.
	 */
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

	/**
	 * Handle-number variant; unlike the object-variable variant it does not reject destroyed
	 * windows.
	 */
	public BaseGUIWindow modifyWindow(ICobolVar cv, boolean onExc) 
	{
		if(!enableUI)
			return NullWindow.getInstance();
		
		BaseGUIWindow Return = null;


		if(cv != null)
		{
			int index = cv.toint(); 

			Return = (BaseGUIWindow)UserHandles.getId(index);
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

	/**
	 * Works on the calling thread's current window; none gives an invalid handle report and
	 * NullWindow.
	 */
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
				status.set(INQUIRE_STATUS_INVALID);
			else
				Factory.throwInvalidHandle("(null)");
		} else
			if(!((obj = UserHandles.getId(handle.toint())) == null || (!clazz.isInstance(obj))))
			{
				if(status != null)
					status.set(INQUIRE_STATUS_OK);
				Return = obj;
			} else
			{
				if(status != null)
					status.set(INQUIRE_STATUS_INVALID);
				else
					Factory.throwInvalidHandle(handle.getName());
			}
		return(Return);
	} // end getObjByHandle

	/**
	 * Picks the instance to check: a control editor or a clone is checked itself, an original
	 * through its last clone. No clone yields NOTDISPLAYED (2) and a destroyed one DESTROYED (3);
	 * a non-OK result is written to status or, without one, reported as an invalid handle.
	 */
	private static boolean canInquire(BaseGUIControl bgc, ICobolVar status)
	{
		int myStatus;
		BaseGUIControl lClone;
		
		// Sets status only through myStatus so a single value reaches the caller's variable.
		lClone = bgc.getIsControlEditor() ? bgc :
			       bgc.isClone() ? bgc : bgc.getLastClone() ;


		if(lClone == null)
			myStatus = INQUIRE_STATUS_NOTDISPLAYED;
		else if(lClone.isDestroyed())
			myStatus = INQUIRE_STATUS_DESTROYED;
		else
			myStatus=INQUIRE_STATUS_OK;
		if(status != null)
			status.set(myStatus);
		if(myStatus != INQUIRE_STATUS_OK)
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

	/**
	 * After the handle and display checks, the displayed clone is acquired for the inquiry. It is
	 * checked again after the acquire in case it was destroyed while waiting; only then is it
	 * released here, with status set to DESTROYED or an invalid handle reported.
	 */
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

		Return.setOperationTime(BaseGUIControl.INQUIRE_TIME);

		if(Return.isDestroyed())
		{
			Return.release();
			if(status != null)
				status.set(INQUIRE_STATUS_DESTROYED);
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
	
	/**
	 * Object variant; unlike the handle variant, a destroyed clone with no status variable just
	 * returns NullControl without reporting.
	 */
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

		Return.setOperationTime(BaseGUIControl.INQUIRE_TIME);
		if(Return.isDestroyed())
		{
			Return.release();
			if(status != null)
				status.set(INQUIRE_STATUS_DESTROYED);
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

	/**
	 * On success an unbuffered window only flushes ScrFactory properties, while a buffered window
	 * sends its queued parameters first through dequeueWindow.
	 */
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
				status.set(INQUIRE_STATUS_DESTROYED);
			else
				Factory.throwInvalidHandle(handle.getName());
			return(NullWindow.getInstance());
		}
		if(status != null)
			status.set(INQUIRE_STATUS_OK);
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

	/**
	 * Inquires the calling thread's current window; none gives NOTDISPLAYED or an invalid handle
	 * report.
	 */
	public BaseGUIWindow inquireWindowStatus(ICobolVar status)
	{
		if(!enableUI)
			return NullWindow.getInstance();
		
		BaseGUIWindow Return = getCurrentWindow();
		if(Return == null)
		{
			if(status != null)
				status.set(INQUIRE_STATUS_NOTDISPLAYED);
			else
				Factory.throwInvalidHandle("");
			return NullWindow.getInstance();
		}
		if(status != null)
			status.set(INQUIRE_STATUS_OK);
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
	 * Recursively displays in dw each input field with hasUsing() true found in bgc's child tree;
	 * other controls are only descended into.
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

	/**
	 * Core of one ACCEPT turn on window dw. The omitted form only pops the next record. Otherwise,
	 * on a first turn (cra null) the control is displayed or its children attached, a cursor
	 * variable becomes a position sent with elements 2044 and 2066, and the first control is
	 * chosen. If there is one and not all fields are protected, dw.accept adds its parameters,
	 * BEFORE handling runs and the next record is popped; a type 11 window or nothing to accept
	 * gives a type 4 record with key 97.
	 */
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

		boolean allProtected[] = new boolean[2];
		boolean sendp = false;
		// crsAccept, the cursor relative to the control, wins over crsSN, the screen position.
		ICobolVar crs = crsAccept != null ? crsAccept : crsSN;
		allProtected[0] = allProtected[1] = false;

		CobolRecordAccept Return = null;
		BaseGUIControl bgc = null;
        
		//Before to do anything copy the hotkey return control value at startup
        String savehotkeyretvalue = null;
		if(craHotkeyReturn != null && craHotkeyReturn.getControl() != null){
		    savehotkeyretvalue = craHotkeyReturn.getControl().strValue;			
		}
		
		// An accept on an invisible window raises runtime error 37 with the window title.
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
						bgc.setOperationTime(BaseGUIControl.DISPLAY_TIME);
						dw.setCurrentLC(bgc, param);
						dw.display(bgc, null, param, false, true, null);
						param.add(new ParamElementBoolean((short) 3000, true));

					} else
					{ 
						if(bgc.getContainsChildTE()) 
						{	
							bgc.setOperationTime(BaseGUIControl.DISPLAY_TIME);
							dw.setCurrentLC(bgc, param);
							dw.display(bgc, null, param, false, true, null);
							param.add(new ParamElementBoolean((short) 3000, true));
						} else if(inputPredisplay)
							predisplay(dw, bgc);
						dw.setParentWindowAndAdd(bgc, param);
					} // end isContainer

					if(crs != null && craHotkeyReturn == null)
					{
						dw.setFirstControlCursor(null);
						sendp = true;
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
							// A control whose peer type is NULL_TYPE is addressed through
							// getControlPeerServerIdHG instead of its own server id.
							if(bgc.getControlPeerType() == BaseGUIControl.NULL_TYPE)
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

				// Parameters go out now only when something was displayed and a cursor was
				// requested; otherwise they stay in param for dw.accept below.
				if(sendp && crs != null)
					dw.sendParams(param);

				bgc.setOperationTime(BaseGUIControl.ACCEPT_TIME);
				// Protected fields with color are loaded here except on the first-turn cursor path
				// above, which already handled them when the cursor value was numeric.
				if(cra != null || crs == null || craHotkeyReturn != null)
					loadProtectedWithColorFields(dw, bgc, crs, param);

				// On a hot-key return the first control and screen control value are not chosen
				// again, so the accept resumes where it was.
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

			if(dw.type != 11 && 
					(bgcfirst = dw.getFirstControl()) != null &&
					!allProtected[0])
			{
				synchronized(dw)
				{
				    dw.accept(bgc, param,ks, sC,eS,beanCtn);
					param.add(new ParamVElement((short) 3001));
				}

				// When the first control has a BEFORE procedure the parameters are sent now and a
				// fresh vector is started, except for a buffered window whose param is its own
				// working vector, which stays queued.
				if(!disableEmbProc && 
						bgcfirst.hasBeforeProc()                                         &&
						!(dw.isBufferedWindowType()                               && 
								param == dw.getParamCSWindow()))
				{
					dw.sendParams(param);
					param = new ParamVector();
				}
                
				// manageBeforeEvent returns a record only when the BEFORE handling itself ends the
				// turn; null means input is awaited through pop below.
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
						// On a hot-key return the value saved at entry is put back into the
						// control (the original terminal accept if there is one, else the hot-key
						// record's control) and that control regains focus.
						dw.sendParams(param);
						
						BaseGUIControl bgchk = null;
						if(bgc != null && 
							 (bgc instanceof CobolGUITerminalAccept) &&
							 ((CobolGUITerminalAccept)bgc).getOriginalCV() != null)
								   bgchk = bgc;
						else
						   bgchk = craHotkeyReturn.getControl();
						
						bgchk.setValue(savehotkeyretvalue);

						dw.requestFocus(bgchk);
						
					} 
					// Blocks until a usable record arrives; see pop for the records it skips and
					// the programs it calls.
					Return = pop(dw, onException, false, param);  
					if(crs != null)
					{
						int cfecurs = -1;
						ChangeFocusEvent cfe = null;


						// The reported cursor comes from a focus-change record, else from the
						// record's window, and for crsAccept is converted to a column within the
						// control.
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

			// Every record returned from the non-omitted path remembers the control that was
			// accepted, which later calls read through getAcceptBGC.
			Return.setAcceptBGC(bgc);

		} 
		return(Return);
	} 

	public CobolGUIEnvironment setThread(NumericVar handle, boolean last)
	{
		return setThread((INumericVar)handle, last);

	}

	/**
	 * With a handle, targets only that thread's monitor (a missing monitor leaves the list as it
	 * was); with last, the most recent thread; otherwise every monitor. A ClassCastException while
	 * fetching becomes runtime error 9.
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

		// Starts one ACCEPT turn and returns the record that ends it; the active-accept counter is
		// raised here and lowered on both return paths. A type 26 hot-key record is taken out of
		// cra and passed on separately. The window comes from the control's clone parent or from
		// getInputWindow; a destroyed window returns a type 25 record with key 91 at once.
		setAcceptActive(true);
		CobolRecordAccept Return = null;
		CobolRecordAccept craHotkeyReturn = null;
		// Extract hotkey event
		if (cra != null &&
				cra.getRecordType() == 26) {
			craHotkeyReturn = cra;
			cra = null;
		}

		Monitor m = Factory.getCurrentMonitor();
		// Set the local cas on thread BaseGUIControls
		if (threadList != null)
			for (int i=0; i<threadList.length; i++) {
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
				// The control's window is activated only when the calling thread controls the
				// global active window.
				if (getGlobActiveWindow() != null && Thread.currentThread() == getGlobActiveWindow().getWindowControlThread()) {
					// Activate the control's window if another one is active
					if (go != getGlobActiveWindow()) {
						setActiveWindow(go,true,paramCS);
					} else {
						// Already active: on a later turn element 2008 is added instead of
						// re-activating.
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
		// The window is made current and bound to this thread and the accept stack before anything
		// is sent.
		setCurrentWindow(go);
		go.setWindowControlThread(Thread.currentThread());
		go.setCasdestroy(acceptStack);
		go.setAllData(null);		
		go.setActiveAccept(true);

		// paramCS is still null when the control has no window yet or no real control was given.
		if (paramCS == null)
			paramCS = go.getParamCSWindow();
		if (cra == null) {
			go.resetScreenEnv(paramCS);
			
			int mf = go.getMouseFlags();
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
		// The cursor value is reset only on a fresh accept, not on later turns or hot-key returns.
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
	    			go,
	    			true,
	    			false);
		} else {			
			if (cv != null &&
					!(cv instanceof com.veltera.gui.server.NullControl)) {
				BaseGUIControl bgcclone = cv;
				// An original control is cloned into the window first, because the accept works on
				// the clone that is placed on screen.
				if (!cv.isClone()) {
					bgcclone = go.loadClone(cv, null, paramCS);
				}
				Return = internalAccept(ks,sC,eS,crsSN,crsAccept,beanCtn,go,bgcclone,onException,false,disableEmbProc,paramCS,
						cra,craHotkeyReturn);
			} else { // don't focus any control, use normal accept loop without focusing
				if (go.resetActiveAccept()) {
					paramCS.addElement(new ParamVElement((short)3002));
				}
				// Element 2051 is added unless this turn follows a type 13 record, and only while
				// the global and thread active windows are the same.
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
		// The thread list chosen by setThread applies to a single accept.
		threadList = null;
		setAcceptActive(false);
		return Return;
	}

	/**
	 * Null for a null variable, an unknown handle or an object that is not a BaseGUIWindow.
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
		// When go is given and cv already sits in a different window, cv is returned untouched. A
		// clone or a plain control without children is used as is; a container is cloned into the
		// window, into the parent window for a toolbar or a sub-window. The result's relocation
		// offsets are reset to 0 and it is marked as being in display time.
		BaseGUIControl Return = null;
		BaseGUIWindow gocloneparent = null;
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
			Return = cv;
		}
		Return.setOperationTime(BaseGUIControl.DISPLAY_TIME);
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
    	// Row is rowcol / 100 and column rowcol % 100, e.g. 1205 gives row 12, column 5, looked up
    	// in the output window.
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
		// The string is parsed and truncated to a whole number. In pixels the divisor is 10000,
		// otherwise 100 for up to 4 characters and 1000 for 5 or 6; e.g. "012005" gives row 12,
		// column 5 and "120045" in pixels gives 12, 45. Longer cell strings and non-numbers return
		// null.
		BaseGUIControl Return = null;
    	int div = 0;
    	float frowcol =0;
    	boolean error = false;
    	try {
    		frowcol = (int)Float.parseFloat(rowcol);
    	} catch (NumberFormatException e) {
    		error = true;
    	}
    	if (!error) {
	    	if (inpixel) {
				div = 10000;
			} else {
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
	/**
	 * Loops on the accept stack for the next record of dw. A record that needs no hot-key, control
	 * exception, event 90000 or exception program is returned, except a type 8 record for a
	 * control other than the window's active one. When a program applies it is called with the
	 * field value and size (plus an exception value unless it is a hot-key event), and its return
	 * code decides what comes back.
	 */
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
		while (true) { // Loop over unpredictable records
			cra = acceptStack.pop(dw, param);
			// param is handed only to the first pop of this call.
			param = null;
			// Null records, invalid records and types 25 and 13 are skipped and the loop pops
			// again.
			if (cra != null &&
					cra.getRecordType() != 25 &&
					cra.isValid() &&
					cra.getRecordType() != 13)
			 { // Null and invalid records are skipped
				// The window takes over the record's collected data and old focus values, which
				// are cleared on the record so they are used once.
				dw.setAllData(cra.getAllData());
				cra.setAllData(null);
				dw.setNewControlFocused(cra.getNewControlFocused());
				dw.loadGetValueControls(cra.getOldFocusValues(), null);
				cra.setOldFocusValues(null);

				// Key status 65535 switches on step-into debugging, answers the client and keeps
				// waiting.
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
						// The exception value is the control's own for a control program, the key
						// status for an exception or window-close program, and 99 for event type
						// 90000.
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
					// Working storage for the program: a 200-byte current field and a 2-byte field
					// size, taken from the control's value and the length of its first COBOL item
					// (or its size); without a control they are empty and 0.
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
					// The window's control key is saved before the call and restored afterwards,
					// so the program cannot leave it changed.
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
							// Whatever the program left in current-field is written back into the
							// control.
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
					// Return code -1 returns a focus change carrying the kbd_auto_return key; a
					// positive code ends with a type 4 record keyed by it; 0 keeps waiting, except
					// that a destroyed control returns a type 26 record.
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
							return new CobolRecordAccept(26,
										0,
										0,
										ctl,
										false,
										false,
										true);
						}
						// With no control holding focus, focus goes back to the control whose
						// event triggered the program.
						if (w.getActiveControl() == null) {
							try {
								ctl.controlPeerrequestFocus(ctl.getControlPeerServerId());
								w.setActiveControl(ctl);
							} catch (IOException _re) {
								ScreenUtility.handleIOException(_re);
							}
						}
					}
					// The window timeout read at entry is set again because waiting starts over.
					if (w != null && dwtimeout > 0) {
						w.setTimeout(dwtimeout);
					}
				}
			}
		}
		// The returned record is handed to setThreadWaiting on its window.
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
		// The accepted control is preferred over the record's control for locating the window; a
		// control without a window collects its own data only while it is an input field in an
		// active accept.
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
	/**
	 * An unbuffered parent, or no parent, flushes pending parameters and then the toolbar destroys
	 * itself; a buffered parent gets the destroy commands in its own vector, sent right away under
	 * the windowList lock.
	 */
	public void destroy(DisplayToolBar dtb) {
		if (dtb != null) {
			DisplayWindow dw = dtb.getParentWindow();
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
	 * Refuses the main application window by returning false. Otherwise the window's parameters
	 * are flushed, it is detached from a live parent or, with a destroyed parent, its next current
	 * window becomes the replacement, it leaves the list (moving current and active window), is
	 * destroyed, and the replacement's parameters are flushed.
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

	/**
	 * Sends a command to close a control.
	 */
	public void destroy(BaseGUIControl ctl) {
		// Destroys the control and its children, then queues the parameters of each window the
		// destroy touched, under the control's lock.
		DisplayWindow dw = null;
		Vector windows = new Vector();
		synchronized (ctl) {
			destroy(ctl, windows);
			if (windows.size() > 0) {
				for (Enumeration elem = windows.elements(); elem
						.hasMoreElements();) {
					dw = (DisplayWindow) elem.nextElement();
					enqueueParams(dw);
				}
			}
		}
	}

	/**
	 * Sends a command to close a control, collecting the windows
	 * whose parameters have to be sent.
	 */
	public void destroy(BaseGUIControl ctl, Vector windows) {
		// A control editor is removed through its container. Otherwise container children are
		// destroyed first, recursively, and then the container's last clone if still alive; a leaf
		// control is destroyed in its clone parent window, which is collected once into windows,
		// and its displayed clone (itself when a clone) is destroyed too unless it is a
		// TerminalEmulation.
		BaseGUIControl bgc = null;
		if (ctl.getIsControlEditor()
				&& (bgc = ctl.getContainerEditor()) != null) {
			bgc.destroyControlEditor(ctl);
		} else {
			BaseGUIWindow bgw = null;
			bgc = ctl; 
			bgc.destroyContainerChilds(windows);
			if (bgc.childGraphics != null && bgc.childGraphics.size() > 0) { 
				// Iterating a copy keeps the loop stable while the recursive destroys change
				// childGraphics.
				BaseGUIControl[] childs = new BaseGUIControl[bgc.childGraphics
				                                             .size()];
				bgc.childGraphics.toArray(childs);
				for (int i = 0; i < childs.length; i++) {
					destroy(childs[i], windows);
				}
				if ((bgw = bgc.getCloneParentBGW()) != null
						&& bgc.getLastClone() != null
						&& !bgc.getLastClone().isDestroyed()) {
					bgw.destroy(bgc.getLastClone(), bgw.getParamCSWindow());
				}
			} else { 
				if ((bgw = bgc.getCloneParentBGW()) != null) {
					bgw.destroy(bgc.isClone() ? bgc : bgc.getLastClone(), bgw
							.getParamCSWindow());
					if (!windows.contains(bgw)) {
						windows.add(bgw);
					}
				}
				if (!(ctl instanceof TerminalEmulation)) {
					BaseGUIControl bgctrue = null;
					if (!bgc.isClone()) {
						if ((bgctrue = bgc.getLastClone()) != null) {
						}
					} else {
						bgctrue = bgc;
					}
					if (bgctrue != null) {
						bgctrue.destroy();
					}
				}
			}
		}
	}
	
	
	
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/***********************   D E S T R O Y     CloseWindow ***********************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * Destroys the object referenced by the variable.
	 */
	public NumericVar destroy(NumericVar ov) {
		destroy((INumericVar) ov);
		return (NumericVar) null;
	}

	/**
	 * Destroys the object referenced by the variable.
	 */

	public void destroy(INumericVar ov) {
		// Dispatches on the held object: toolbar, listed window, control, font, thread monitor,
		// sub-window; a FileImage is left alone. The variable is freed afterwards unless a main
		// window refused destruction, the font is a standard font, or the object is a FileImage.
		boolean freeobjvar = true;
		Object obj;
		if ((ov != null) && (ov instanceof IObjectVar)
				&& ((obj = ((IObjectVar) ov).getOId()) != null)) {
			if (obj instanceof DisplayToolBar) {
				destroy((DisplayToolBar) obj);
			} else if (obj instanceof DisplayWindow) {
				DisplayWindow go = (DisplayWindow) obj;
				if (go != null) {
					if (searchWindow(go) != null) {
						freeobjvar = destroy(go);
					}
				}
			} else if (obj instanceof BaseGUIControl) {
				BaseGUIControl bgc = (BaseGUIControl) obj;
				destroy(bgc);
			} else if (obj instanceof FontCmp) {
				// Waiting windows are flushed before the font is destroyed.
				refreshAll();
				((FontCmp) obj).destroy();
				freeobjvar = !((FontCmp) obj).isStandardFont();
			} else if (obj instanceof Monitor) {
				Factory.stopThread(ov);
			} else if (obj instanceof SubWindow) {
				close(((SubWindow) obj), false);
			} else if (obj instanceof FileImage) {
				freeobjvar = false;
			}
			if (freeobjvar) {
				((IObjectVar) ov).free();
			}
		}
	}

	/**
	 * Closes the referenced window
	 */
	public void destroy(CobolVar cv) {
		destroy((ICobolVar) cv);
	}

	/**
	 * Closes the referenced window
	 */
	public void destroy(ICobolVar cv) {
		// Handle-number variant: a sub-window is closed, any other window destroyed, the handle
		// freed when this thread has a UserHandles table, and the variable zeroed whenever it is
		// not null.
		if (cv != null) {
			int index = cv.toint();
			BaseGUIWindow bgw = (BaseGUIWindow) UserHandles
			.getId(index);
			if (bgw instanceof SubWindow) {
				close((SubWindow) bgw, false);
				UserHandles uh;
				uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class,
						Thread.currentThread());
				if (uh != null) {
					UserHandles.free(bgw); 
				}
			} else if (bgw != null) {
				destroy(bgw);
				UserHandles uh;
				uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class,
						Thread.currentThread());
				if (uh != null) {
					UserHandles.free(bgw);
				}
			}
			cv.set(0);
		}
	}

	/**
	 * Used to destroy current window
	 */
	public void destroy(boolean all) {
		// Uses the current window's own destroy instead of destroy(BaseGUIWindow), so no list or
		// active-window bookkeeping happens here.
		DisplayWindow go = getCurrentWindow();
		if (go != null) {
			go.destroy();
		}
	}

	/**
	 * Used to destroy all controls in current window
	 * 
	 */
	public void destroyAllControls() {
		DisplayWindow go = getCurrentWindow();
		if (go != null) {
			go.destroyAllControls();
		}
	}

	/**
	 * Used to destroy all windows
	 *  
	 */
	public void destroyAll() {
		// Iterates a snapshot of windowList and locks each window while it is destroyed;
		// myFinalize calls this.
		Object[] ctl = windowList.toArray();
		for (int i = 0; i < ctl.length; i++) {
			synchronized (ctl[i]) {
				((DisplayWindow) ctl[i]).destroy();
			}
		}
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/**************************** A D D   T O   S C R E E N ************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * Used to add a control to another one
	 */
	public BaseGUIControl addToScreen(BaseGUIControl container,
			BaseGUIControl child) {
		// A child with children of its own is added child by child; only a single-control add can
		// replace the container in addToScreenElement, and only then is the replacement returned.
		if (child.childGraphics != null && child.childGraphics.size() > 0) {
			BaseGUIControl[] childs = new BaseGUIControl[child.childGraphics
			                                             .size()];
			child.childGraphics.toArray(childs);
			for (int i = 0; i < childs.length; i++) {
				addToScreenElement(container, childs[i]);
			}
		} else {
			container = addToScreenElement(container, child);
		}
		return container;
	}

	/**
	 * Marks the child dynamic and gives it the container's tab values and a handle. A container
	 * with children displays the child only when the first displayed clone among them is active;
	 * an empty terminal display container is first replaced by a TEMPORARY prompt control. When no
	 * displayed clone exists, a non-clone copy without handle becomes the child's last clone.
	 */
	private BaseGUIControl addToScreenElement(BaseGUIControl container,
			BaseGUIControl child) {
		if (container != null && child != null) {
			child.setDynamicControl(true);
			child.setTabValues(container);
			child.displaysetHandle();
			BaseGUIControl first = null;
			if (container.childGraphics != null
					&& container.childGraphics.size() > 0) {
				BaseGUIControl[] childs = new BaseGUIControl[container.childGraphics
				                                             .size()];
				container.childGraphics.toArray(childs);
				// first is the last clone of the first child that has one.
				for (int i = 0; first == null && i < childs.length; i++) {
					if (first == null) {
						first = childs[i].getLastClone();
					}
				}
				if (first != null && first.getActiveDisplay()) {
					child.setParentControl(container);
					display(child);
					// Only the displayed clone's handle is cleared; the child keeps its own.
					child.getLastClone().setHandle(null);
				}
			} else {
				if (container instanceof CobolGUITerminalDisplay) {
					container = ScrFactory.getControl(container.name, null,
							null).setStyle("TEMPORARY").setPrompt(true)
							.endDeclaration();
				}
				child.setParentControl(container);
				display(child);
				child.getLastClone().setHandle(null);
				first = child.getLastClone();
			}
			if (first == null) { 
				BaseGUIControl bgc = child.getClone(null);
				bgc.setIsClone(false);
				bgc.setHandle(null);
				child.setLastClone(bgc);
				bgc.setParentControl(container);
			}
		}
		return container;
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/****************************** R E M O V E   F R O M   S C R E E N ************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * Used to remove a control from another one
	 */
	public NumericVar removeFromScreen(BaseGUIControl container, NumericVar ov) {
		removeFromScreen(container, (INumericVar) ov);
		return (NumericVar) null;
	}

	/**
	 * Used to remove a control from another one
	 */
	public void removeFromScreen(BaseGUIControl container, INumericVar ov) {
		Object obj = null;
		if ((ov != null) && (ov instanceof IObjectVar)
				&& ((obj = ((IObjectVar) ov).getOId()) != null)) {
			if (obj instanceof BaseGUIControl) {
				removeFromScreen(container, (BaseGUIControl) obj);
			}
		}
	}

	/**
	 * Used to remove a control from another one
	 */
	public BaseGUIControl removeFromScreen(BaseGUIControl container,
			BaseGUIControl child) {
		// When the container has a displayed, active clone among its children, the child is
		// destroyed on screen first. Both the child's clone and the child are then unlinked from
		// the container, and the child's handle is freed when this thread has a UserHandles table.
		BaseGUIControl first = null;
		if (container.childGraphics != null
				&& container.childGraphics.size() > 0) {
			BaseGUIControl[] childs = new BaseGUIControl[container.childGraphics
			                                             .size()];
			container.childGraphics.toArray(childs);
			for (int i = 0; i < childs.length; i++) {
				if (first == null) {
					first = childs[i].getLastClone();
				}
			}
			if (first != null && first.getActiveDisplay()) {
				destroy(child);
				child.setParentControl(null);
			}
		}

		if (child.getLastClone() != null) {
			container.deleteChildGraphics(child.getLastClone());
		}

		container.deleteChildGraphics(child);
		child.setParentControl(null);
		UserHandles uh;
		uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class,
				Thread.currentThread());
		if (uh != null) {
			UserHandles.free(child);
		}

		return container;
	}

	/**
	 * Closes the referenced window
	 */
	public void close(CobolVar ov) {
		close(ov, false);
	}

	/**
	 * Closes the referenced window
	 */
	public void close(ICobolVar ov) {
		close(ov, false);
	}

	/**
	 * Closes the referenced window
	 */
	public void close(CobolVar cv, boolean nd) {
		close((ICobolVar) cv, nd);
	}

	/**
	 * Closes the popup whose handle is stored in the variable,
	 * or the current popup when the handle is zero
	 */ 
	public void closePopup(ICobolVar wcb) {
		// The handle is read with SubWindow.getU2B from offset 0 of the variable's bytes.
		byte[] wcbba = wcb.getBytes();
		int handle = SubWindow.getU2B(wcbba, 0);
		if (handle != 0) {
			close(handle, false);
		} else {
			close(getSubWindow(null), false);
		}
	}

	/**
	 * The parent window's queued parameters are sent before the sub-window closes.
	 */
	private void close(SubWindow sw, boolean nd) {
		DisplayWindow go = sw.getParentWnd();
		if (go != null) {
			synchronized (windowWait) {
				go.dequeueParamsSend(true);
			}
		}
		sw.close(nd);
	}

	/**
	 * Closes the referenced window
	 */
	public void close(ICobolVar cv, boolean nd) {
		// The variable is zeroed only when the close succeeded, that is unless a main application
		// window refused destruction.
		if (cv != null) {
			int index = cv.toint();
			boolean destroyok = close(index, nd);
			if (destroyok) {
				cv.set(0);
			}
		}
	}

	/**
	 * A listed window is destroyed through destroy(BaseGUIWindow) and an unlisted toolbar through
	 * destroy(DisplayToolBar), with the handle freed only on success; a sub-window is closed and
	 * its handle freed. Returns false only for a refused main window.
	 */
	public boolean close(int index, boolean nd) {
		boolean destroyok = true;
		if (UserHandles.getId(index) instanceof DisplayWindow) {
			DisplayWindow go = (DisplayWindow) UserHandles.getId(index);
			if (go != null) {
				synchronized (windowWait) {
					go.dequeueParamsSend(true);
				}
			}
			if (go != null) {
				if (searchWindow(go) != null) {
					destroyok = destroy(go);
				} else if (go instanceof DisplayToolBar) {
					destroy((DisplayToolBar) go);
				}
			}
			if (destroyok) {
				UserHandles uh;
				uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(index);
				}
			}
		} else if (UserHandles.getId(index) instanceof SubWindow) {
			SubWindow bgw = (SubWindow) UserHandles.getId(index);
			close(bgw, nd);
			UserHandles uh;
			uh = (UserHandles) VelteraSystem.getIfExists(UserHandles.class,
					Thread.currentThread());
			if (uh != null) {
				UserHandles.free(index);
			}
		}
		return destroyok;
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/********************** D E S T R O Y / C L O S E   O B J E C T S *************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * 
	 * Closes object with objvar specified
	 */
	public ObjectVar destroy(ObjectVar ov) {
		close((IObjectVar) ov);
		return (ObjectVar) null;
	}

	/**
	 * Closes object with objvar specified
	 */
	public void close(IObjectVar ov) {
		close(ov, false);
	}

	/**
	 * Closes object with objvar specified
	 */
	public ObjectVar close(ObjectVar ov, boolean nd) {
		close((IObjectVar) ov, nd);
		return (ObjectVar) null;
	}

	/**
	 * Closes object with objvar specified
	 */
	public void close(IObjectVar ov, boolean nd) {
		// Unlike close(int), the handle is freed and the variable zeroed even when a main window
		// refuses destruction.
		if ((ov != null) && (ov.getOId() != null)) {
			if (ov.getOId() instanceof DisplayWindow) {
				DisplayWindow go = (DisplayWindow) (ov.getOId());
				if (go != null) {
					if (searchWindow(go) != null) {
						destroy(go);
					} else if (go instanceof DisplayToolBar) {
						destroy((DisplayToolBar) go);
					}
					UserHandles uh;
					uh = (UserHandles) VelteraSystem.getIfExists(
							UserHandles.class, Thread.currentThread());
					if (uh != null) {
						UserHandles.free(go);
					}
				}
			} else if (ov.getOId() instanceof SubWindow) {
				SubWindow go = (SubWindow) (ov.getOId());
				close(go, nd);
				UserHandles uh;
				uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(go);
				}
			}
			ov.set(0);
		}
	}

	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/************************************ A C C E P T   C R T   S T A T U S *******************/
	/*******************************************************************************************/
	/*******************************************************************************************/
	/*******************************************************************************************/

	/**
	 * 
	 * This routine is used to set the keystatus of the accept.
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param val1
	 * @param cra
	 */
	public void setCrtStatus(CobolVar keyStatusOfCrtStatus, int val1,
			CobolRecordAccept cra) {
		setCrtStatus((ICobolVar) keyStatusOfCrtStatus, val1, cra);
	}

	/**
	 * 
	 * 
	 * This routine is used to set the keystatus of the accept.
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param val1
	 * @param cra
	 */
	public void setCrtStatus(ICobolVar keyStatusOfCrtStatus, int val1,
			CobolRecordAccept cra) {
		// A numeric status gets val1. An alphanumeric one gets the character '0' in its first
		// byte, val1 as a raw byte in the second and the window's control key value in the third,
		// as far as the variable reaches.
		if (keyStatusOfCrtStatus != null) {
			// se keyStatusOfCrtStatus e' di tipo NumeriVar -> Metti valore val1
			if (keyStatusOfCrtStatus instanceof INumericVar) {
				keyStatusOfCrtStatus.set(val1);
			} else {
				int key3 = 0;
				if (cra != null && cra.getWindow() != null) {
					key3 = cra.getWindow().getControlKeyValue();
				}
				byte[] mem = saveMem(keyStatusOfCrtStatus);
				int ofs = 0;
				Integer i = new Integer(val1);
				mem[ofs++] = 48;
				if (mem.length > 1) {
					mem[ofs++] = i.byteValue();
				}
				if (mem.length > 2) {
					i = new Integer(key3);
					mem[ofs++] = i.byteValue();
				}
				keyStatusOfCrtStatus.set(mem);
			}
		}
	}

	/**
	 * Set ICrt Status
	 * 
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param cra
	 */
	public void setCobolCrtStatusInterface(CobolVar keyStatusOfCrtStatus,
			CobolRecordAccept cra) {
		setCobolCrtStatusInterface((ICobolVar) keyStatusOfCrtStatus, cra);
	}

	/**
	 * Sets the crt status from the result of the accept and
	 * stores the key status as escape key
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param cra
	 */
	public void setCobolCrtStatusInterface(ICobolVar keyStatusOfCrtStatus,
			CobolRecordAccept cra) {
		setCobolCrtStatusInterface(keyStatusOfCrtStatus, cra, true);
	}

	/**
	 * Sets the crt status from the result of the accept;
	 * when setescape is true the key status is also stored as escape key
	 * 
	 * @param keyStatusOfCrtStatus
	 * @param cra
	 * @param setescape
	 */
	public void setCobolCrtStatusInterface(ICobolVar keyStatusOfCrtStatus,
			CobolRecordAccept cra, boolean setescape) {
		// Alphanumeric CRT status bytes: event key 99 gives '3' and 99 in the third byte;
		// exception key 97 gives '9' and 97 there (the second byte keeps its old value in both); a
		// plain termination gives '0', then '1' for auto-termination or '0', then the key; event
		// type 3 and other events give '4', 0, 96; other exceptions give '1', key, key. The key is
		// then stored on the record's window, or for a thread event on the current window.
		if (setescape) {
			getTdd()._escapeKey = cra.getKeyStatus();
		}

		if (keyStatusOfCrtStatus != null) {
			// se keyStatusOfCrtStatus e' di tipo NumeriVar -> Metti valore val1
			if (keyStatusOfCrtStatus instanceof INumericVar) {
				setCrtStatus(keyStatusOfCrtStatus, cra.getKeyStatus(), cra);
			} else {
				byte[] mem = saveMem(keyStatusOfCrtStatus);
				int ofs = 0;
				Integer i = null;

				if (cra.isEvent() && cra.getKeyStatus() == 99) {
					mem[ofs++] = 51;
					if (mem.length > 2) {
						mem[ofs + 1] = 99;
					}
				} else if (cra.isException()
						&& cra.getKeyStatus() == 97) {
					mem[ofs++] = 57;
					if (mem.length > 2) {
						mem[ofs + 1] = 97;
					}
				} else if (!cra.isException() && !cra.getExceptionGenerated()) {
					if (cra.getEventType() == 3) {
						mem[ofs++] = 52;
						mem[ofs++] = 0;
						if (mem.length > 2) {
							mem[ofs++] = 96;
						}
					} else {
						mem[ofs++] = 48;
						if (cra.getAutoTermination()) {
							mem[ofs++] = 49;
						} else {
							mem[ofs++] = 48;
						}
						i = new Integer(cra.getKeyStatus());
						if (mem.length > 2) {
							mem[ofs++] = i.byteValue();
						}
					}
				} else if (!cra.isEvent() && !cra.isTabChangedEvent()
						|| cra.getExceptionValue() != 0) {
					mem[ofs++] = 49;
					i = new Integer(cra.getKeyStatus());
					if (i != null && mem.length > 1) {
						mem[ofs++] = i.byteValue();
					}
					if (mem.length > 2) {
						mem[ofs++] = i.byteValue();
					}
				} else {
					mem[ofs++] = 52;
					mem[ofs++] = 0;
					if (mem.length > 2) {
						mem[ofs++] = 96;
					}
				}
				keyStatusOfCrtStatus.set(mem);
			}
		}
		if (cra.getWindow() != null) {
			cra.getWindow().setControlKeyValue(cra.getKeyStatus());
		} else if (cra.isEventFromThread() && getCurrentWindow() != null) {
			getCurrentWindow().setControlKeyValue(cra.getKeyStatus());
		}
	}

	//RESET ACCEPT CONTROL

	public CobolRecordAccept responseAcceptControl(CobolVar ks, CobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc) {
		return responseAcceptControl((ICobolVar) ks, (ICobolVar) sC, cra, acceptbgc,
				(BaseGUIControl) null, (BaseGUIControl) null);
	}

	public CobolRecordAccept responseAcceptControl(CobolVar ks, CobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc, BaseGUIControl bgc,
			BaseGUIControl currFocus) {
		return responseAcceptControl(ks, sC, cra, acceptbgc, bgc, currFocus, true);
	}

	public CobolRecordAccept responseAcceptControl(ICobolVar ks, ICobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc) {
		return responseAcceptControl(ks, sC, cra, acceptbgc, (BaseGUIControl) null,
				(BaseGUIControl) null);
	}

	public CobolRecordAccept responseAcceptControl(ICobolVar ks, ICobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc, BaseGUIControl bgc,
			BaseGUIControl currFocus) {
		return responseAcceptControl(ks, sC, cra, acceptbgc, bgc, currFocus, true);
	}

	public CobolRecordAccept responseAcceptControl(ICobolVar ks, ICobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc, BaseGUIControl bgc,
			BaseGUIControl currFocus, boolean nextifdestroyed) {
		return responseAcceptControl(ks, sC, cra, acceptbgc, bgc, currFocus,
				nextifdestroyed, false);
	}

	public CobolRecordAccept responseAcceptControl(ICobolVar ks, ICobolVar sC,
			CobolRecordAccept cra, BaseGUIControl acceptbgc, BaseGUIControl bgc,
			BaseGUIControl currFocus, boolean nextifdestroyed, boolean embeddedproc) {
		// Applies ACCEPT-CONTROL after a procedure. 1 moves focus to the control with
		// CONTROL-VALUE and 4 to the one with CONTROL-ID (0 means the active control); a missing
		// target ends as type 14 with key 0 and ACCEPT-CONTROL reset. 2 and 3 end with
		// CONTROL-VALUE as key (types 14, 15). Otherwise a bgc destroyed by the procedure moves
		// focus to the next or previous control, or resets the screen and returns type 13; else
		// null.
		DisplayWindow go = cra.getWindow();
		BaseGUIControl newfocus = null;
		switch (getAcceptControlOfScreenControl(sC, acceptbgc)) {
		case 1: // move the focus to the control with the given control value
			if (go != null) {
				int cv = -1;
				if ((cv = getControlValueOfScreenControl(sC, acceptbgc)) >= 0) {
					if (cv == 0) {
						newfocus = cra.getWindow().getActiveControl();
					} else {
						newfocus = acceptbgc.setCursorValue(cv, false, false);
					}
					cra.setExceptionGenerated(false);
					if (newfocus != null) {
						cra.setTerminationGenerated(false);
					} else {
						cra.setTerminationGenerated(true);
						cra.setKeyStatus(0);
						setCobolCrtStatusInterface(ks, cra);
						if (cra.getControl() != null) {
							setControlValueOfScreenControl(sC, cra.getControl()
									.getScreenCntrlVal(), acceptbgc);
						}
						setAcceptControlOfScreenControl(sC, 0, acceptbgc);
						cra.setRecordType(14);
					}
				}
			}
			cra.setNewControlWithFocus(newfocus);
			return cra;
		case 2: // terminate the accept with the control value as key status
			setCrtStatus(ks, getControlValueOfScreenControl(sC, acceptbgc), cra);
			cra.setRecordType(14);
			cra.setKeyStatus(getControlValueOfScreenControl(sC, acceptbgc));
			return cra;
		case 3: // same as 2, with record type 15
			setCrtStatus(ks, getControlValueOfScreenControl(sC, acceptbgc), cra);
			cra.setRecordType(15);
			cra.setKeyStatus(getControlValueOfScreenControl(sC, acceptbgc));
			return cra;
		case 4: // move the focus to the control with the given control id
			if (go != null) {
				int cv = -1;
				if ((cv = getControlIdOfScreenControl(sC, acceptbgc)) >= 0) {
					if (cv == 0) {
						newfocus = cra.getWindow().getActiveControl();
					} else {
						newfocus = acceptbgc.setCursorId(cv, true, false, false,
								embeddedproc);
					}
					cra.setExceptionGenerated(false);
					if (newfocus != null) {
						cra.setTerminationGenerated(false);
					} else {
						cra.setTerminationGenerated(true);
						cra.setKeyStatus(0);
						setCobolCrtStatusInterface(ks, cra);
						if (cra.getControl() != null) {
							setControlIdOfScreenControl(sC, cra.getControl()
									.getId(), acceptbgc);
						}
						setAcceptControlOfScreenControl(sC, 0, acceptbgc);
						cra.setRecordType(14);
					}
				}
			}
			cra.setNewControlWithFocus(newfocus);
			return cra;
		default:
			if (bgc != null && !bgc.isTerminalEmulation() && bgc.isDestroyed()
					&& acceptbgc != null && !acceptbgc.isDestroyed()) {
				DisplayWindow currWindow = (DisplayWindow) acceptbgc
				.getParentBGW();
				if (nextifdestroyed) {
					newfocus = acceptbgc.setCursorValue(bgc
							.getScreenCntrlVal() + 1, true, false);
				} else {
					newfocus = acceptbgc.setCursorValue(bgc
							.getScreenCntrlVal() - 1, true, false);
				}
				if (newfocus != null) {
					cra.setNewControlWithFocus(newfocus);
					return cra;
				}

				currWindow.resetScreenEnv(null);

				return (new CobolRecordAccept(13, 0, 0, (BaseGUIControl) null, false,
				false, true)).setAcceptBGC(acceptbgc);
			}
			return null;
		}
	}
	
	public void responseAccept(CobolVar ks,CobolVar sC,CobolVar eS,BeanContainer beanCtn, CobolRecordAccept cra)
	{ responseAccept((ICobolVar)ks,(ICobolVar)sC,(ICobolVar)eS,beanCtn,cra);}
	public void responseAccept(ICobolVar ks,ICobolVar sC,ICobolVar eS,BeanContainer beanCtn, CobolRecordAccept cra)
	{
		// Turns EVENT-ACTION 1 or 7 of a 25-byte EVENT-STATUS into a generated exception and
		// termination, with key 96 when neither key nor termination value is set. Types 13, 12,
		// 27, 14 and 26 and ACCEPT-CONTROL 2 or 3 leave the record untouched; a generated
		// exception is converted only while ACCEPT-CONTROL is 0.
		if ( cra.getRecordType() == 13 
				|| cra.getRecordType() == 12
				|| cra.getRecordType() == 27
				|| cra.getRecordType() == 14
				|| cra.getRecordType() == 26
		   )
			return;
		if ( getAcceptControlExcpValue(sC,cra.getAcceptBGC() ) )
			return;
		if ( getAcceptControlTermValue(sC,cra.getAcceptBGC() ) )
			return;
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
	 * Reads the 1-digit ACCEPT-CONTROL from the thread's scratch copy of sC; 0 when sC or
	 * acceptbgc is missing, isScreenSectionVar() is false or sC is empty. The sibling getters and
	 * setters follow the same pattern, and setters copy the scratch buffer back into sC.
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
	/**
	 * Needs at least 4 bytes so the 3-digit CONTROL-VALUE at offset 1 is present; shorter values
	 * read 0.
	 */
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
	/**
	 * Only a full 10-byte SCREEN-CONTROL carries CONTROL-ID at offset 8; any other length reads 0.
	 */
	public int getControlIdOfScreenControl(ICobolVar CobolVarscreenControl,BaseGUIControl acceptbgc)
	{
		int Return = 0;
		if ( CobolVarscreenControl != null && acceptbgc != null && acceptbgc.isScreenSectionVar() )
		{
			ICobolVar cv = getTdd()._controlIdOfScreenControl;
			getTdd()._screenControlLength = CobolVarscreenControl.getLength();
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
	/**
	 * Written only for a 10-byte SCREEN-CONTROL.
	 */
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
	/**
	 * A control with a handle of its own leaves CONTROL-HANDLE untouched; otherwise at least 8
	 * bytes are needed for the 4-byte handle at offset 4.
	 */
	private void setControlHandleOfScreenControl(ICobolVar CobolVarscreenControl,Object o,BaseGUIControl acceptbgc)
	{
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
	/**
	 * Non-event records read as action 0 regardless of EVENT-STATUS.
	 */
	public int getEventActionOfEventStatus(ICobolVar CobolVareventStatus,CobolRecordAccept cra){
	  if (!cra.isEvent()) return 0;
	  return getEventActionOfEventStatus(CobolVareventStatus);
	}
	public int getEventActionOfEventStatus(CobolVar CobolVareventStatus)
	{ return getEventActionOfEventStatus((ICobolVar)CobolVareventStatus); }
	/**
	 * Read only from a full 25-byte EVENT-STATUS; any other length gives 0.
	 */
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
	/**
	 * Besides updating a 25-byte eS, the value is stored on the record's window, where the waiting
	 * fireCobolRecordAccept reads it.
	 */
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
		if (cra.getWindow() != null && cra.getWindow() instanceof DisplayWindow)
			  cra.getWindow().setEventActionOfEventStatus(v);
	}
	/**
	 * Needs only the first 4 bytes; shorter variables read 0.
	 */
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
	/**
	 * The setters below each need eS long enough to reach their field: control id 14, data-1 16,
	 * data-2 24, window handle 8 and control handle 12 bytes.
	 */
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
	/**
	 * One saved copy per thread: a second save overwrites the first and a null eS clears it.
	 */
	private void saveEventStatus(ICobolVar CobolVareventStatus)
	{
		if ( CobolVareventStatus != null)
		{
	        getTdd()._eventStatusSave = saveMem(CobolVareventStatus);
		}
		else
		{
	        getTdd()._eventStatusSave = null;
		}
	}
	/**
	 * Restores at most once per save; with nothing saved the variable is left as it is.
	 */
	private void restoreEventStatus(ICobolVar CobolVareventStatus)
	{
		if ( CobolVareventStatus != null)
		{
			if ( getTdd()._eventStatusSave != null )
			{
				CobolVareventStatus.set(getTdd()._eventStatusSave);
			    getTdd()._eventStatusSave = null;
			}
		}
	}
	/**
	 * True when ACCEPT-CONTROL is 3; getAcceptControlTermValue below tests for 2.
	 */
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
	/**
	 * Decides whether the ACCEPT loop ends. Types 25 and 26 never end it here. Otherwise it ends
	 * on type 14, a generated termination or ACCEPT-CONTROL 2, unless EVENT-ACTION is 2, the
	 * control is a control editor, or the record is an exception other than key 97 without ON
	 * EXCEPTION; types 12 and 27 end it anyway. Ending collects data, disables input, clears
	 * focus, resets the window's accept state and restores EVENT-STATUS.
	 */
	public synchronized boolean isAcceptTerminated(ICobolVar CobolVarkeyStatus,ICobolVar CobolVarscreenControl,ICobolVar CobolVareventStatus,
		BeanContainer beanCtn, CobolRecordAccept cra, boolean isAcceptOnException)
	{
		boolean Return = false;
		if ( cra.getRecordType() == 25 || cra.getRecordType() == 26  )
			return Return;
		if ( cra.getRecordType() != 13 )
		{
			Return = (cra.getRecordType() == 14
				|| cra.getTerminationGenerated()
				|| getAcceptControlTermValue(CobolVarscreenControl,cra.getAcceptBGC()) )
				&& getEventActionOfEventStatus(CobolVareventStatus,cra )!=2;
			if ( cra.getControl()!= null && cra.getControl().getIsControlEditor() ){
				Return = false;
			}
			if(Return && cra.isException() && !cra.isTabChangedEvent() && !cra.isEventFromThread() && 
					cra.getKeyStatus()!=97 &&
						 !isAcceptOnException){
				Return = false;
			}
			if ( ! Return && (cra.getRecordType()==12 || cra.getRecordType()==27))
				Return = true;
			// && binds tighter than ||, so SCREEN-CONTROL is filled for a terminating record that
			// is neither event nor exception, and for any record with no exception at all.
			if ( Return && ! cra.isEvent() && ! cra.isException() || ! cra.isException() && ! cra.getExceptionGenerated() )
			{
				cra.setCobolScreenControlInterface(this,CobolVarscreenControl); 
			}
			cra.setCobolCrtStatusInterface(this,CobolVarkeyStatus);
			if ( Return )
			{  
				DisplayWindow dw = getInputWindow();
				synchronized(windowWait){
					ParamVector paramCSWindow = dw.getParamCSWindow();
					getAllData(cra,dw);
					// The same code 2049 that accept uses to send the mouse flags goes out here
					// with 0 and false.
					paramCSWindow.addElement(new ParamElementIntBoolean((short) 2049, 0, false));
					java.util.Vector disableInputVect=new java.util.Vector();
					if(cra.getAcceptBGC()!=null && dw!=null)
						dw.disableInput(cra.getAcceptBGC(),disableInputVect);
					if(cra.getWindow()!=null) {
						cra.getWindow().setActiveControl(null);
						// Focus is cleared directly on another window's component, but through
						// element 2050 in the batch when the record's window is the input window.
						if(cra.getWindow()!=dw){
							try{ cra.getWindow().getComponent().clearFocusOwner();}catch (IOException _re){ScreenUtility.handleIOException(_re);}
						}
						else{paramCSWindow.addElement(new ParamVElement((short) 2050));}
					}
					dw.sendParams(paramCSWindow);
					if(disableInputVect.size()>0){
						dw.removeServerObjectIO(disableInputVect);
					}
					dw.setCasdestroy(null);
					dw.setAllData(null);
					dw.setTimeout(-1L);
					dw.setActiveAccept(false);
					// An ACCEPT-CONTROL of 2 is reset to 0 once it has ended the accept.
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
			restoreEventStatus(CobolVareventStatus);
		}
		return Return;
	}

	public synchronized void manageAcceptException(CobolVar ks, CobolVar sC, CobolVar cVeS, BeanContainer beanCtn, CobolRecordAccept cra, boolean isonexcp)throws AcceptException
	{manageAcceptException((ICobolVar)ks,(ICobolVar)sC,(ICobolVar)cVeS,beanCtn,cra,isonexcp);}
	/**
	 * With ON EXCEPTION (isonexcp) throws AcceptException carrying the key status: at once for
	 * type 25, and for an exception, generated exception, type 12 or ACCEPT-CONTROL 3 after
	 * closing the accept as isAcceptTerminated does. Types 13, 27, 14, 26 and a control editor
	 * with isSelfAct() false return quietly, as does any record without ON EXCEPTION.
	 */
	public synchronized void manageAcceptException(ICobolVar ks, ICobolVar sC, ICobolVar cVeS, BeanContainer beanCtn, CobolRecordAccept cra, boolean isonexcp)throws AcceptException
	{
		if ( cra.getRecordType() == 13 
			 || cra.getRecordType() == 27
			 || cra.getRecordType() == 14
			 || cra.getRecordType() == 26		
		)
			return;
	  if (cra.getControl()!= null && cra.getControl().getIsControlEditor() && ! cra.getControl().isSelfAct()){
	    return;
	  }  
		if ( isonexcp && cra.getRecordType() == 25 ){
			cra.setCobolCrtStatusInterface(this,ks);
			throw new AcceptException(cra.getKeyStatus());
		}
		if ( isonexcp && ( getAcceptControlExcpValue(sC,cra.getAcceptBGC()) || cra.isException() || cra.getExceptionGenerated() || cra.getRecordType()==12 ) ){
			// The escape key is stored and SCREEN-CONTROL filled only when the record is not an
			// exception itself.
			cra.setCobolCrtStatusInterface(this,ks,(!cra.isException()));
			if(!cra.isException()){
				cra.setCobolScreenControlInterface(this,sC);
			}
			DisplayWindow dw = getInputWindow();
			// A missing or destroyed input window skips the clean-up but still throws.
			if(dw==null || dw.isDestroyed()) 
				throw new AcceptException(cra.getKeyStatus());
			synchronized(windowWait){
				ParamVector paramCSWindow = dw.getParamCSWindow();
				boolean setalsocracontrol=getAllData(cra,dw);
				
				paramCSWindow.addElement(new ParamElementIntBoolean((short) 2049, 0, false));
				
				BaseGUIControl bgc = null;
				if((bgc=cra.getControl())!=null&&bgc.isValid()){
					String val=null; BaseGUIControl.MyString[] tmp = new BaseGUIControl.MyString[1];
					// When getAllData already covered the record's control, analyzeData is used
					// instead of collecting its data again.
					if(!setalsocracontrol) val=bgc.getAllData(tmp);
					else val=bgc.analyzeData(tmp);
					// The displayed value is refreshed only when the control supports it, both
					// values are present and the event type is not 4100.
					if(bgc.hasRefreshDisplayedValue()&&val!=null&&tmp[0]!=null)
						if(cra.getEventType()!=4100)
							bgc.refreshDisplayedValue(val,tmp[0],dw.getParamCSWindow());
				}
				
				java.util.Vector disableInputVect=new java.util.Vector();
				if(cra.getAcceptBGC()!=null && dw!=null)
					dw.disableInput(cra.getAcceptBGC(),disableInputVect);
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
	  	k.set(getTdd()._escapeKey);
		return this;
	}
	
	/**
	 * Current sub-window of the current window, which may be null.
	 */
	public SubWindow getSubWindow(String ov){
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
	  DisplayWindow go = (DisplayWindow)ov.getOId();
	  if (go!=null)
	  {
	  	return displayTitle(s,id,go); 
	  }
	  else Factory.throwInvalidHandle(ov.getName());
	  return NullWindow.getInstance();
	}
	public BaseGUIWindow displayTitle(String s, CobolVar id, CobolVar cv)
	{return displayTitle(s,(ICobolVar)id,(ICobolVar)cv);}


// ----------------------------------------------------------------------------
    public BaseGUIWindow displayTitle(String name,ICobolVar v,ICobolVar cr) {
        // A handle naming a SubWindow retitles its parent window; an unknown handle is reported
        // and NullWindow returned.
        DisplayWindow go = null;
        if( cr != null ){
            int index = cr.toint();
            Object o = UserHandles.getId(index);
            if( o != null ){
                if( o instanceof DisplayWindow ) {
                    go = (DisplayWindow)o;
                } else if( o instanceof SubWindow) {
                    go = ((SubWindow)o).getParentWnd();
                }
            }
        }
        if( go != null ) {
            return displayTitle(name,v,go);
        } else {
            Factory.throwInvalidHandle(cr.getName());
            return NullWindow.getInstance();
        }
    }
// ----------------------------------------------------------------------------
    public BaseGUIWindow displayTitle(String name,CobolVar v,DisplayWindow go) {
        return displayTitle(name,(ICobolVar)v,go);
    }
// ----------------------------------------------------------------------------
    public BaseGUIWindow displayTitle(String name,ICobolVar v,DisplayWindow go) {
        go.modifyTitle(v).endModify();
        return go;
    }
// ----------------------------------------------------------------------------
    public BaseGUIWindow setScreenSize(int lines) {
        return setScreenSize(lines, false);
    }

    /**
     * With ON EXCEPTION, asking for 80 while veltera.terminal.info.132column is true, or 132 while
     * it is false, throws DisplayException(1) instead of resizing.
     */
    public BaseGUIWindow setScreenSize(int lines, boolean isonexcp) throws DisplayException {
        if( isonexcp ){
            String is132 = Config.getProperty("veltera.terminal.info.132column","N");
            if( (lines == 80 && is132 != null && Config.isTrue(is132)) ||
                (lines == 132 && is132 != null && !Config.isTrue(is132) ) ){
                throw new DisplayException(1);
            }
        }

        DisplayWindow go = getOutputWindow();
        go.setScreenSize(lines);
        return go;
    }


// ----------------------------------------------------------------------------
    public void acceptFromTerminalInfo(com.veltera.types.CobolVar dest) {
        acceptFromTerminalInfo((ICobolVar)dest);
    }

// ----------------------------------------------------------------------------
    public void acceptFromTerminalInfo(ICobolVar dest) {
      // Fills a 120-byte TERMINAL-ABILITIES record and copies it into dest: terminal name and
      // one-letter capability flags from veltera.terminal.info.* properties, screen lines and
      // columns from the current window (else properties, 25 by 80), usable and physical screen
      // size, and client host and user from ClientInfo.
      PicX
          TERMINAL_ABILITIES = Factory.getVarAlphanum(Factory.getMem(120),0,120,false,null,null,null,"TERMINAL-ABILITIES",true,false),
          TERMINAL_NAME = Factory.getVarAlphanum(TERMINAL_ABILITIES,0,10,false,null,null,null,"TERMINAL-NAME",true,false),
          filler = Factory.getVarAlphanum(TERMINAL_ABILITIES,10,1,false,null,null,null,"FILLER",true,false),
          filler1 = Factory.getVarAlphanum(TERMINAL_ABILITIES,11,1,false,null,null,null,"FILLER",true,false),
          filler2 = Factory.getVarAlphanum(TERMINAL_ABILITIES,12,1,false,null,null,null,"FILLER",true,false),
          filler3 = Factory.getVarAlphanum(TERMINAL_ABILITIES,13,1,false,null,null,null,"FILLER",true,false),
          filler4 = Factory.getVarAlphanum(TERMINAL_ABILITIES,14,1,false,null,null,null,"FILLER",true,false),
          filler5 = Factory.getVarAlphanum(TERMINAL_ABILITIES,15,1,false,null,null,null,"FILLER",true,false),
          filler6 = Factory.getVarAlphanum(TERMINAL_ABILITIES,16,1,false,null,null,null,"FILLER",true,false);
      NumericVar
          NUMBER_OF_SCREEN_LINES = Factory.getVarDisplayAcu(TERMINAL_ABILITIES,17,3,false,null,null,null,"NUMBER-OF-SCREEN-LINES",true,3,0,false,false,false),
          NUMBER_OF_SCREEN_COLUMNS = Factory.getVarDisplayAcu(TERMINAL_ABILITIES,20,3,false,null,null,null,"NUMBER-OF-SCREEN-COLUMNS",true,3,0,false,false,false);
      PicX
          filler7 = Factory.getVarAlphanum(TERMINAL_ABILITIES,23,1,false,null,null,null,"FILLER",true,false),
          filler8 = Factory.getVarAlphanum(TERMINAL_ABILITIES,24,1,false,null,null,null,"FILLER",true,false),
          filler9 = Factory.getVarAlphanum(TERMINAL_ABILITIES,25,1,false,null,null,null,"FILLER",true,false);
      NumericVar
          USABLE_SCREEN_HEIGHT = Factory.getVarCompX(TERMINAL_ABILITIES,26,2,false,null,null,null,"USABLE-SCREEN-HEIGHT",true,2,0,false,false,false),
          USABLE_SCREEN_WIDTH = Factory.getVarCompX(TERMINAL_ABILITIES,28,2,false,null,null,null,"USABLE-SCREEN-WIDTH",true,2,0,false,false,false),
          PHYSICAL_SCREEN_HEIGHT = Factory.getVarCompX(TERMINAL_ABILITIES,30,2,false,null,null,null,"PHYSICAL-SCREEN-HEIGHT",true,2,0,false,false,false),
          PHYSICAL_SCREEN_WIDTH = Factory.getVarCompX(TERMINAL_ABILITIES,32,2,false,null,null,null,"PHYSICAL-SCREEN-WIDTH",true,2,0,false,false,false);
      PicX
          filler10 = Factory.getVarAlphanum(TERMINAL_ABILITIES,34,1,false,null,null,null,"FILLER",true,false),
          CLIENT_MACHINE_NAME = Factory.getVarAlphanum(TERMINAL_ABILITIES,35,64,false,null,null,null,"CLIENT-MACHINE-NAME",true,false),
          filler20 = Factory.getVarAlphanum(TERMINAL_ABILITIES,99,1,false,null,null,null,"FILLER",true,false),
          CLIENT_USER_ID = Factory.getVarAlphanum(TERMINAL_ABILITIES,100,20,false,null,null,null,"CLIENT-USER-ID",true,false);

      TERMINAL_NAME.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.name","xterm"));
      filler.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.reverse","Y"));
      filler1.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.blink","N"));
      filler2.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.underline","Y"));
      filler3.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.dual_intensity","Y"));
      filler4.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.132column","N"));
      filler5.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.color","Y"));
      filler6.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.drawing","Y"));

      int lines = 0;
      DisplayWindow currWindow = getCurrentWindow();
      if( currWindow != null ){
          lines = (int)currWindow.getLines();
      } else {
          lines = com.veltera.rts.Config.getProperty("veltera.terminal.info.screen.lines",25);
      }
      NUMBER_OF_SCREEN_LINES.set(lines,0,false,false);

      int sizes = 0;
      if( currWindow != null ){
          sizes = (int)currWindow.getSizes();
      } else {
          sizes = com.veltera.rts.Config.getProperty("veltera.terminal.info.screen.columns",80);
      }
      NUMBER_OF_SCREEN_COLUMNS.set(sizes,0,false,false);

      filler7.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.printer","Y"));
      filler8.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.attributes","Y"));
      filler9.set(com.veltera.rts.Config.getProperty("veltera.terminal.info.graphic","Y"));

      Rectangle screenArea;
      // Only the exact value Y counts as graphical here.
      boolean hasGraphInt = com.veltera.rts.Config.getProperty("veltera.terminal.info.graphic","Y").equals("Y");
      int defScreenHeight = 56;
      int defScreenWidth = 80;
      int defUsableScreenHeight = 56;
      int defUsableScreenWidth = 80;
      int usableScreenH = Config.getProperty("veltera.terminal.info.screen.usable.height",-1);
      int usableScreenW = Config.getProperty("veltera.terminal.info.screen.usable.width",-1);
      boolean monitor_refresh = Config.getProperty("veltera.terminal.info.refresh_monitor",false);

      if( hasGraphInt ){
          // The client is asked for the screen area only when a usable size is unknown or
          // refresh_monitor is set; the results are stored back as properties, so later calls
          // reuse them.
          if( monitor_refresh || usableScreenH == -1 || usableScreenW == -1 ){
              try {
                  GuiFactory gf = ScreenUtility.getGuiFactory();
                  screenArea = null ;
                  screenArea = gf.getScreenArea() ;

                  // the screen area origin carries the physical size, its extent the usable size
                  if( screenArea != null ) {
                      if( monitor_refresh || usableScreenH == -1 ) {
                          defScreenHeight = screenArea.y;
                          usableScreenH = screenArea.height;
                          Config.setProperty("veltera.terminal.info.screen.usable.height",String.valueOf(usableScreenH));
                          Config.setProperty("veltera.terminal.info.screen.physical.height",String.valueOf(defScreenHeight));
                      }
                      if( monitor_refresh || usableScreenW == -1 ){
                          defScreenWidth  = screenArea.x;
                          usableScreenW = screenArea.width;
                          Config.setProperty("veltera.terminal.info.screen.usable.width",String.valueOf(usableScreenW));
                          Config.setProperty("veltera.terminal.info.screen.physical.width",String.valueOf(defScreenWidth));
                      }
                  }
              } catch(IOException e){
                  ScreenUtility.handleIOException(e);
              }
          }
      } else {
          // Without a graphical interface, unknown usable sizes default to 56 by 80.
          if( usableScreenH == -1 ){
              usableScreenH = defUsableScreenHeight;
          }
          if( usableScreenW == -1 ) {
              usableScreenW = defUsableScreenWidth;
          }
      }

      USABLE_SCREEN_HEIGHT.set(usableScreenH,0,false,false);
      USABLE_SCREEN_WIDTH.set(usableScreenW,0,false,false);

      // Physical size prefers the stored properties, falling back to 56 by 80 or the values just
      // measured.
      int phisicalScreenH = Config.getProperty("veltera.terminal.info.screen.physical.height",defScreenHeight);
      PHYSICAL_SCREEN_HEIGHT.set(phisicalScreenH,0,false,false);
      int phisicalScreenW = Config.getProperty("veltera.terminal.info.screen.physical.width",defScreenWidth);
      PHYSICAL_SCREEN_WIDTH.set(phisicalScreenW,0,false,false);

      ClientInfo ci = (ClientInfo)VelteraSystem.get(ClientInfo.class);
      // Y or N tells whether client information is available; without it host and user are empty.
      filler10.set(ci!=null ? "Y" : "N");
      CLIENT_MACHINE_NAME.set(ci!=null ? ci.getHostName() : "");
      CLIENT_USER_ID.set(ci!=null ? ci.getUserName() : "");
      dest.set(TERMINAL_ABILITIES.getBytes());
    }

// ----------------------------------------------------------------------------
    void restoreVarInterface(ICobolVar ks,ICobolVar sC,ICobolVar eS, CobolRecordAccept cra, BaseGUIControl acceptbgc ){
        if (cra.getWindow() != null && cra.getWindow() instanceof DisplayWindow) {
            cra.getWindow().setEventActionOfEventStatus(getEventActionOfEventStatus(eS));
        }
    }
// ----------------------------------------------------------------------------
	
	public static CobolRecordAccept manageControlAccept(ICobolVar ks,ICobolVar sC,ICobolVar eS,CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc) {
		return manageControlAccept(ks,sC,eS,screenManager, cra, isonexcp, disableEmbProc, acceptbgc, true);
	}

    /**
     * Runs a control's EVENT procedure, then its EXCEPTION procedure, for one record; event type 3
     * leaves the CRT status alone. The EVENT procedure runs with EVENT-ACTION cleared, its own
     * EVENT-STATUS filled and the control key preserved, and EVENT-ACTION 2 afterwards returns at
     * once. A control destroyed meanwhile moves the focus on, and after the exception procedure
     * ACCEPT-CONTROL picks the next focus or record.
     */
    private static CobolRecordAccept manageControlAccept(ICobolVar ks,ICobolVar sC,ICobolVar eS,CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc, boolean dequeue) {
        
        if (cra != null && cra.getEventType() == 3) {
            screenManager.setCobolEnv(null,sC, cra);
        } else {
	        screenManager.setCobolEnv(ks,sC, cra);
        }
        ProcedureObject proc = cra.getControl().getProc(cra);
        if (proc != null && cra.isEvent()) {
            screenManager.setEventActionOfEventStatus(eS,0, cra);
            ICobolVar cv = proc.getEventStatus();
            if (cv != null && cv != eS) {
                cra.setCobolEventStatusInterface(screenManager,cv);
            }
            
            ICobolVar saveControlKey = null;
            if (cra.getWindow() != null) {
	            saveControlKey = cra.getWindow().getControlKey();
                cra.getWindow().setAllData(null);
            }
            
            if( cra.isBeanEvent() && proc.getProgram() instanceof BeanContainer) {
            	setJavaBeanSpecialNames(cra, (BeanContainer)proc.getProgram());
            }

            proc.perform();
            
            if (cra.getWindow() != null) {
	            cra.getWindow().setControlKey(saveControlKey);
            }

            // With dequeue false the window is flushed only when the procedure set an
            // EVENT-ACTION.
            if (dequeue || screenManager.getEventActionOfEventStatus(eS) != 0) {
                screenManager.dequeueWindow(cra.getWindow());
            }
            cra.getControl().checkDestroyed(cra);
            screenManager.restoreVarInterface(ks,sC,eS,cra, acceptbgc);
            if (screenManager.getEventActionOfEventStatus(eS) == 2) {
                return cra;
            }
            
                       
        }

        // Actions 7 and 1 are converted by responseAccept, and the saved EVENT-STATUS is discarded
        // so a later restore does not overwrite the procedure's result.
        if (screenManager.getEventActionOfEventStatus(eS) == 7 || screenManager.getEventActionOfEventStatus(eS) == 1) {
            screenManager.responseAccept(ks,sC,eS , null, cra);
            screenManager.getTdd()._eventStatusSave = null;
        }

        // When the procedure destroyed the control, focus moves to the next control with BEFORE
        // handling there; the current record is answered and a type 13 record keeps the accept
        // going.
        if (!cra.getControl().isTerminalEmulation() && cra.getControl().isDestroyed()) {
            CobolRecordAccept ret = screenManager.responseAcceptControl(ks,sC,cra, acceptbgc, cra.getControl(), null, true);
            BaseGUIControl isEventNewFocus = null;
            if (ret != null) {
                isEventNewFocus = ret.getNewControlWithFocus();
            }
            
            if (isEventNewFocus != null) {
                ret = manageBeforeEvent(ks,sC,eS, null, screenManager, isEventNewFocus, null, isonexcp, false, acceptbgc);
                if (cra != null && cra != ret) {
                    cra.responseClient();
                }
                return new CobolRecordAccept(13,0,0,cra.getControl(),false,false,true).setAcceptBGC(acceptbgc);
            }
            
        }
        
        if( !disableEmbProc && !cra.isTabChangedEvent() && 
            (cra.isException() || cra.getExceptionGenerated())){
            screenManager.setCobolEnv(ks,sC, cra);
            proc = cra.getControl().getExceptionProc(cra);
            // ACCEPT-CONTROL is cleared before the exception procedure and set to 1 when
            // isNTFEvent() is true.
            screenManager.setAcceptControlOfScreenControl(sC,0, acceptbgc);
            if(proc != null){
                if( cra.isNTFEvent() ) {
                    screenManager.setAcceptControlOfScreenControl(sC,1, acceptbgc);
                }
                screenManager.getAllData(cra);
                DisplayWindow wnd = cra.getControl().getParentWindow();
                if( wnd != null ) {
                    wnd.setExecutingExceptionProc(true);
                }
                ICobolVar saveControlKey = null;
                if( wnd != null ){
                    saveControlKey = wnd.getControlKey();
                    wnd.setAllData(null);
                }
                
                // The clone's source is kept so that, if the procedure destroys the accepted
                // clone, the accept continues on the source's newest clone.
                BaseGUIControl bgcparent = null;
                if (acceptbgc != null) {
                    bgcparent = acceptbgc.getCloneSource();
                }

                proc.perform();
                
                if( wnd != null ){
                    wnd.setControlKey(saveControlKey);
                }
                if( wnd != null ) {
                    wnd.setExecutingExceptionProc(false);
                }
                if (checkIfDestroyed(wnd, acceptbgc)) {
                    if (acceptbgc.isDestroyed() && bgcparent != null &&
                            bgcparent.getLastClone() != null) {
                        acceptbgc = bgcparent.getLastClone();
                    }
                    reloadAcceptIfDestroyed(ks,sC,eS, wnd, acceptbgc);
                    screenManager.dequeueWindow(wnd);
                }
                screenManager.dequeueWindow(cra.getWindow());
               cra.getControl().checkDestroyed(cra);
               
                // Reads back the key status the procedure may have changed.
                if (ks != null) {
                    cra.setKeyStatus(getKsInt(ks));
                }
               screenManager.restoreVarInterface(ks,sC,eS,cra, acceptbgc);
                CobolRecordAccept ret = screenManager.responseAcceptControl(ks,sC,cra,acceptbgc,null, null, true, true);
                BaseGUIControl isExcpNewFocus = null;
                if (ret != null) {
                    isExcpNewFocus = ret.getNewControlWithFocus();
                }
                if (isExcpNewFocus != null) {
                    ret = manageBeforeEvent(ks,sC,eS, null, screenManager, isExcpNewFocus, null, isonexcp, false, acceptbgc);
                    if (ret != null) {
                        if (cra != null && cra != ret) {
                            cra.responseClient();
                        }
                        return ret;
                    }
                    cra.setRecordType(13);
                } else if (ret != null) {
                    if (cra != null && cra != ret) {
                        cra.responseClient();
                    }
                    return ret;
                }
            }
        }
        
        return cra;
    }

// ----------------------------------------------------------------------------
    public static CobolRecordAccept manageWindowAccept(ICobolVar ks,ICobolVar sC,ICobolVar eS,CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp, BaseGUIControl acceptbgc){
           // Runs the window's procedure for the record, preserving the window's control key, then
           // copies EVENT-ACTION to the window and reads back the key status; without a procedure
           // the record passes through unchanged.
           ProcedureObject proc = cra.getWindow().getProc(cra);
                if(proc != null){
						ICobolVar cv = proc.getEventStatus();
						if (cv != null && cv != eS) {
							cra.setCobolEventStatusInterface(screenManager,cv);
						}
						ICobolVar saveControlKey = null;
						if( cra.getWindow() != null ){
							saveControlKey = cra.getWindow().getControlKey();
							cra.getWindow().setAllData(null);
						}
						proc.perform();
						if( cra.getWindow() != null ){
							cra.getWindow().setControlKey(saveControlKey);
						}
					 
            screenManager.restoreVarInterface(ks,sC,eS,cra,acceptbgc);
            if (ks != null){
                cra.setKeyStatus(getKsInt(ks));
            }
        }
        return cra;
        
     }
// ----------------------------------------------------------------------------
    private static int getKsInt(ICobolVar ks) {
        // Returns 0 for null, the value of a numeric key status, or else the third byte taken as a
        // signed byte.
        byte[] mem = null;
        int Return = 0;
        if (ks == null) {
            return Return;
        }
        if (ks instanceof INumericVar) {
            Return = ks.toint();
        } else {
            // a non-numeric key status keeps the key code in its third byte
            mem = saveMem(ks);
            if (mem != null && mem.length > 2) {
                Return = new Integer(mem[2]);
            }
        }
        return Return;
     }

// ----------------------------------------------------------------------------

static CobolRecordAccept manageGotoFocusEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, CobolGUIEnvironment screenManager, ChangeFocusEvent cfe, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc) {
	// Handles focus change records (types 9, 10, 11, 12, 23, 24, 27). An AFTER procedure on the
	// focused control runs first and ACCEPT-CONTROL may redirect focus. Then, unless
	// ACCEPT-CONTROL is 2 or 3: type 10 ends with an event record, type 11 restores its source's
	// value and ends with event 7, types 12 and 27 move focus forward or return an event record,
	// and a move to an accepting control runs BEFORE there; termination values end the accept.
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
		// The AFTER record carries the termination value, or key 96 when there is none (-1).
		cra = new CobolRecordAccept(0, (terminationVal != -1) ? terminationVal : 96, evtype, currentFocus, false, false, true).setAcceptBGC(acceptbgc);
		screenManager.setAcceptControlOfScreenControl(sC, 0, acceptbgc);
		cra.afterInitializeCSI(ks, sC, null, screenManager, acceptbgc);
		// Without a CRT status variable the escape key becomes 96.
		if (ks == null) {
			screenManager.getTdd()._escapeKey = 96;
		}
		CobolRecordAccept ret;
		ICobolVar saveControlKey = null;
		if (cra.getWindow() != null) {
			saveControlKey = cra.getWindow().getControlKey();
			cra.getWindow().getAllData(null, null);
		}
		currentFocus.getAfterProc().perform();
		if (cra.getWindow() != null) {
			cra.getWindow().setControlKey(saveControlKey);
		}
		ksint = getKsInt(ks);
		cra.setKeyStatus((terminationVal != -1) ? terminationVal : ksint);
		terminationVal = getKsInt(ks);
		ret = screenManager.responseAcceptControl(ks, sC, cra, acceptbgc, null, null, true, true);
		isAfterNewFocus = null;
		if (ret != null) {
			restoreTabValue(cfe);
			isAfterNewFocus = ret.getNewControlWithFocus();
		}
		if (isAfterNewFocus != null) {
			// When the AFTER procedure redirects focus after a type 9 record, the next click on
			// the event source is skipped.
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
			// Two records are built: the first, naming the event source, only fills EVENT-STATUS;
			// the returned one names bgc.
			cra = new CobolRecordAccept(cfe.getRecordType(), 96, 3, bgctmp, false, false, false).setAcceptBGC(acceptbgc);
			cra.setCobolEventStatusInterface(screenManager, eS);
			cra = new CobolRecordAccept(cfe.getRecordType(), 96, 3, bgc, false, false, false).setAcceptBGC(acceptbgc);
			return cra;
		} else if (bgc != null && bgc.getActiveAccept()) {
			if (!bgc.isTerminalEmulation() && bgc.isDestroyed()) {
				return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
			}
			// A negative original termination value means a plain focus move; a protected target
			// is replaced by the current control.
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

		// A non-negative termination value ends the accept with type 14 on the current control.
		if (terminationValOrig >= 0) {
			return new CobolRecordAccept(14, terminationVal, 0, currentFocus, true, false).setAcceptBGC(acceptbgc);
		}
		return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
	}
	// ACCEPT-CONTROL 2 gives type 14 and 3 gives type 15.
	cra = new CobolRecordAccept(acceptControl == 2 ? 14 : 15, 0, 0, currentFocus, false, false, true).setAcceptBGC(acceptbgc);
	return cra;
}

/**
 * For type 23 sends OPEN-POPUP and for type 24 UPDATE-VALUE to the event source, only while
 * ACCEPT-CONTROL is 0.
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
 * Only for a type 11 record whose source is a CobolGUITab: the client is sent RESTORE-VALUE 0 and
 * the tab's value is set back from its saved value.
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
 * Moves focus to bgc, running its BEFORE procedure unless procedures are disabled; after each run
 * ACCEPT-CONTROL may send focus elsewhere and the loop repeats for that control. A destroyed
 * accept control ends with type 13. Returns a record only when ACCEPT-CONTROL ends the accept;
 * null means focus was set, or the window belongs to another control thread, and input continues.
 */
public static CobolRecordAccept manageBeforeEvent(ICobolVar ks, ICobolVar sC, ICobolVar eS, BeanContainer beanCtn, CobolGUIEnvironment screenManager, BaseGUIControl bgc, BaseGUIControl currFocus, boolean isonexcp, boolean disableEmbProc, BaseGUIControl acceptbgc, ParamVector param, boolean nextifdestroyed) {
	BaseGUIControl isBeforeNewFocus = null;
	// A missing parent window of acceptbgc ends at once with a type 13 record.
	DisplayWindow currWindow = (DisplayWindow) acceptbgc.getParentBGW();	
	if (currWindow == null) {
		return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
	}
	currWindow.setBeginAccept(false);
	CobolRecordAccept ret;
	DisplayWindow containerW = currWindow;
	// A toolbar is judged by its parent window in the control-thread checks.
	if (containerW != null && containerW instanceof DisplayToolBar)
		containerW = ((DisplayToolBar)containerW).getParentWindow();
	final DisplayWindow actWndTH = screenManager.getThreadActiveWindow();
	// repeat while the BEFORE procedure moves the focus to another control
	while (true) {
		if (disableEmbProc || !bgc.hasBeforeProc()) {
			// Focus is requested only when the window shares a control thread with the global or
			// this thread's active window; otherwise null is returned with nothing done.
			if (containerW != null && !containerW.haveSameControlThread(screenManager._globActiveWindow) && !containerW.haveSameControlThread(actWndTH)) {
				return null;
			}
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
		// Stands for the BEFORE event, keyed by the CRT status or 96.
		CobolRecordAccept cra = new CobolRecordAccept(0, (ks != null) ? getKsInt(ks) : 96, 0, bgc, false, false, true).setAcceptBGC(acceptbgc);
		screenManager.setAcceptControlOfScreenControl(sC, 0, acceptbgc);
		cra.beforeInitializeCSI(ks, sC, eS, screenManager, acceptbgc);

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
		if (checkIfDestroyed(cra.getWindow(), acceptbgc)) {
			// If the BEFORE procedure destroyed the first control, the reloaded accept's new first
			// control becomes the target.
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
		currWindow.setActiveControl(bgc);
		// The control just processed is marked active before moving to the redirected one.
		bgc = isBeforeNewFocus;
	}
	
	if (ret != null) {
		return ret;
	}
	
	if (containerW != null && !containerW.haveSameControlThread(screenManager._globActiveWindow) && !containerW.haveSameControlThread(actWndTH)) {
		return null;
	}
	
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
 * Types 16, 19 and 21 are translated by the control's or window's own event handler; a null
 * translation becomes type 13, and the accepted control is attached in each case.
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
 * Pre-processes a focus change before the move. Other than type 8, the command record carried
 * inside is processed first, and EVENT-ACTION 2 cancels the move. Then the control losing focus is
 * validated with an MSG-VALIDATE (16391) event when it has an event procedure and MSG-VALIDATE is
 * not excluded; EVENT-ACTION 2 cancels and refocuses it. Finally its displayed value is refreshed
 * and the record marked validated.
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
				// EVENT-STATUS is saved around the validation event and restored after it on both
				// outcomes.
				screenManager.saveEventStatus(eS);
				craval = manageAcceptBody(ks, sC, eS, beanCtn, screenManager, craval, isonexcp, disableEmbProc, acceptbgc);
				if (screenManager.getEventActionOfEventStatus(eS) == 2) {
					restoreTabValue(cfe);
					if (currentFocus != null) {
						currentFocus.controlPeerrequestFocus(currentFocus.getControlPeerServerId());
					}
					screenManager.restoreEventStatus(eS);
					return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null, false, false, true).setAcceptBGC(acceptbgc);
				}
				screenManager.restoreEventStatus(eS);
			}
		}

		if (callValidate && (((currentFocus != null && currentFocus.isValidRemoteControl() && currentFocus.controlPeerisEnabled()) || cfe.getAfterTermination()) && val != null && tmp[0] != null)) {
			currentFocus.refreshDisplayedValue(val, tmp[0], currWindow.getParamCSWindow());
		}

		// An IOException at any earlier step skips this, leaving the record not validated.
		cfe.setValidateOk(true);
	} catch (IOException  _re) { ScreenUtility.handleIOException(_re); }
	return cfe;
}

/**
 * Type 8 is a key press; the focus change types go to manageGotoFocusEvent; any other type gives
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
	
	/**
	 * Manages a key pressed event: runs the AFTER procedure of the current control,
	 * moves the focus for editing keys and ends the ACCEPT for termination and exception keys.
	 */
	static CobolRecordAccept manageKeyPressedEvent(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, ChangeFocusEvent cfe, boolean isonexcp,
			boolean disableEmbProc, BaseGUIControl acceptbgc) {

		// Cleared whenever the key is consumed by a focus move, so the same key does not also end
		// the accept.
		boolean handleTermination = true;

		DisplayWindow currWindow = cfe.getWindow();
		BaseGUIControl currentFocus = cfe.getControl();

		int cobFun = cfe.getCobFun();
		boolean isValidateOk = cfe.isValidateOk();
		
		boolean isediting = VirtualKeyboard.isScreenEditing(cobFun);
		boolean istermination = VirtualKeyboard.isTermination(cobFun);
		boolean isexception = VirtualKeyboard.isException(cobFun);
		int termination = VirtualKeyboard.termination(cobFun);
		int exception = VirtualKeyboard.exception(cobFun);
		int editing = VirtualKeyboard.editing(cobFun);
		// Only keys that are neither termination nor exception keys wrap around the field order.
		boolean wrap = !istermination && !isexception;
		
		BaseGUIControl isAfterNewFocus = null;
		CobolRecordAccept cra = null;

		if ((isediting || istermination)
				&& currentFocus != null
				&& (!disableEmbProc)
				&& (currentFocus.hasAfterProc())) {
			int ksValue = 0;
			if (istermination) {
				ksValue = termination;
			} else if (isexception) {
				ksValue = exception;
			}
			// The AFTER record carries the termination or exception code, or the kbd_auto_return
			// key for an automatic termination.
			cra = new CobolRecordAccept(14,
					cfe.isAuto() ? Config.getProperty("veltera.keyboard.kbd_auto_return", 0) : ksValue, 0,
					currentFocus, false, false, true).setAcceptBGC(acceptbgc);
			cra.initializeCobolScreenInterface(ks, sC, eS, screenManager);
			ICobolVar saveControlKey = null;
			// save the control-key to restore it after the AFTER PROC
			if (cra.getWindow() != null) {
				saveControlKey = cra.getWindow().getControlKey();
				cra.getWindow().getAllData(null,null);
			}
			currentFocus.getAfterProc().perform();
			
			if (cra.getWindow() != null) {
				cra.getWindow().setControlKey(saveControlKey);
			}

			if (ks != null) {
				cra.setKeyStatus(getKsInt(ks));
			}

			CobolRecordAccept ret = screenManager.responseAcceptControl(ks, sC,
					cra, acceptbgc, currentFocus, null, true, true);
			isAfterNewFocus = null;
			if (ret != null) {
				isAfterNewFocus = ret.getNewControlWithFocus();
			}
			if (!currentFocus.isTerminalEmulation() && currentFocus.isDestroyed()) {
				// the control has been destroyed by the AFTER PROC
				boolean next = false;
				// Codes 196608 and 393216 set next and fall through into the 262144 and 327680
				// case. When the AFTER procedure destroyed the control, termination is suppressed
				// if the new target lies in the key's direction.
				if (isediting && isAfterNewFocus != null) {
					switch (editing) {
					case 196608:
					case 393216:
						next = true;
					case 262144:
					case 327680:
						if ((next && (currentFocus.getScreenCntrlVal() < isAfterNewFocus
								.getScreenCntrlVal()))
								||
							(!next && (currentFocus.getScreenCntrlVal() > isAfterNewFocus
										.getScreenCntrlVal()))) {
							handleTermination = false;
						}					
						CobolRecordAccept rett = manageBeforeEvent(ks, sC, eS, beanCtn,
								screenManager, isAfterNewFocus, null, isonexcp, disableEmbProc, acceptbgc, next);
						if (rett != null) {
							return rett;
						}					
					}
				} 
			} else {
				if (isAfterNewFocus != null) {
					ret = manageBeforeEvent(ks, sC, eS, beanCtn, screenManager,
						isAfterNewFocus, null, isonexcp, false, acceptbgc);
					if (ret != null) {
						return ret;
					} else {
						cra.setRecordType(13); 
						return cra; 
					}
				} else if (ret != null) {
					return ret;
				}
			}
		}

		int acceptControl = 0;
		if ((acceptControl = screenManager.getAcceptControlOfScreenControl(sC, acceptbgc)) != 2
			&& acceptControl != 3) {
			BaseGUIControl bgctemp = null;
			boolean next = false;
			boolean vtab = true;
			boolean firstlast = false;
			if (isediting) {
				// With veltera.keystroke.firstlast_on_screen, 65536 and 131072 jump to the first
				// or last input field; without it they fall through and move forward like 196608
				// and 393216.
				switch (editing) {
				case 65536:
				case 131072:
					if (firstlast_on_screen) {
						firstlast = true;
					}
				case 196608:
				case 393216:
					if (!firstlast) {
						next = true;
					}					
				case 262144:
				case 327680:
					{
					// Without a successful validation the focus stays on the current control.
					if (isValidateOk) {
						// A move is tried only when no AFTER procedure chose a target and the
						// accepted control is a container with children.
						if (isAfterNewFocus == null && (acceptbgc != null) && (acceptbgc.childGraphics != null) && (acceptbgc.childGraphics.size() > 0)) {
							if (firstlast) {
								if (editing == 65536) {
									bgctemp = (BaseGUIControl)
											ScreenUtility.stgetFirstInputField(currentFocus);
								} else 	if (editing == 131072) {
									bgctemp = (BaseGUIControl)
										ScreenUtility.stgetLastInputField(currentFocus);										
								}
							} else if (next) {
								// Unless up and down act like previous and next, code 393216 moves
								// to the control below at the cursor's horizontal pixel position;
								// a terminal emulation target also receives a cursor position
								// (element 2044) for the same column.
								if (!updown_like_prevnext && editing == 393216) {
									// used for terminal emulation
									Dimension charDim = null;
									int rbgcX = 0;
									if (currentFocus.isTerminalEmulation()) {
										rbgcX = cfe.getCursor() & 65535;
										charDim = cfe.getWindow().getCharDim();
										if (charDim != null) {
											// The low 16 bits of the cursor are the column, turned
											// into pixels, e.g. column 10 with 8-pixel characters
											// gives 80.
											rbgcX = rbgcX * charDim.width;
										}
									} else {
										rbgcX = rbgcX + currentFocus.getX();
									}
									bgctemp = (BaseGUIControl) ScreenUtility.getDown(currentFocus.getParentBGW().getCurrChildsActiveAccept(), 
                                      currentFocus, rbgcX, 
                                      currentFocus.getY());
									if (bgctemp != null && bgctemp.isTerminalEmulation()) {
										if ((charDim != null) && (charDim.width > 0)) {
											if (bgctemp.getX() < rbgcX) {
												int colcursor = (rbgcX - bgctemp.getX());	
												colcursor = colcursor / charDim.width;
												int val = 1048576;
												val = val + colcursor + bgctemp.getX() / charDim.width;
												currentFocus.getParentBGW().getParamCSWindow().add(new ParamElementInt((short)2044,
														val));
												currentFocus.getParentBGW().enqueueParams(currentFocus.getParentBGW().getParamCSWindow());
											}
										}
									}									
								} else {
									if (updown_like_prevnext) {
										// With up and down acting like previous and next, only
										// 196608 follows the vertical tab order.
										vtab = editing == 196608;
									}
									bgctemp = (BaseGUIControl) ScreenUtility
										.stgetTransferFocusForward(currentFocus,
											true, wrap, vtab, false);
								}
							} else {
								// backward
								if (!updown_like_prevnext && editing == 327680) {
									// used for terminal emulation
									Dimension charDim = null;
									int rbgcX = 0;
									if (currentFocus.isTerminalEmulation()) {
										rbgcX = cfe.getCursor() & 65535;
										charDim = cfe.getWindow().getCharDim();
										if (charDim != null) {
											rbgcX = rbgcX * charDim.width;
										}
									} else {
										rbgcX = rbgcX + currentFocus.getX();
									}
									bgctemp = (BaseGUIControl) ScreenUtility.getUp(currentFocus.getParentBGW().getCurrChildsActiveAccept(), 
                                      currentFocus, rbgcX, 
                                      currentFocus.getY());
									if (bgctemp != null && bgctemp.isTerminalEmulation()) {
										if ((charDim != null) && (charDim.width > 0)) {
											if (bgctemp.getX() < rbgcX) {
												int colcursor = (rbgcX - bgctemp.getX());	
												colcursor = colcursor / charDim.width;
												// The row comes from the target's y as (y + height)
												// / height, e.g. y 32 with 16-pixel rows gives row
												// 3, packed into the high 16 bits.
												int val = ((bgctemp.getY() + charDim.height) / charDim.height) << 16;
												val = val + colcursor + bgctemp.getX() / charDim.width;
												currentFocus.getParentBGW().getParamCSWindow().add(new ParamElementInt((short)2044,
														val));
												currentFocus.getParentBGW().enqueueParams(currentFocus.getParentBGW().getParamCSWindow());
											}
										}
									}									
								} else {
									if (updown_like_prevnext) {
										vtab = editing == 262144;
									}
									bgctemp = (BaseGUIControl) ScreenUtility
									.stgetTransferFocusBackward(currentFocus,
											true, wrap, vtab, false);
								}
							}
							if (bgctemp != null) {
								handleTermination = false;
								CobolRecordAccept ret = manageBeforeEvent(ks,
										sC, eS, beanCtn, screenManager,
										bgctemp, null, isonexcp, disableEmbProc, acceptbgc, next);

									if (ret != null) {
										return ret;
									}
							} else if (isexception) {
								// no control to move to: compute the target and end with the exception
								if (!updown_like_prevnext) {
									switch (editing) {
									case 327680:
										bgctemp = currentFocus;
										break;
									case 393216:
										bgctemp = currentFocus;
										break;
									case 196608:
										if (next) {
											bgctemp = (BaseGUIControl) ScreenUtility
												.stgetTransferFocusForward(currentFocus,
													true, true, true, false);
										} else {
											bgctemp = (BaseGUIControl) ScreenUtility
												.stgetTransferFocusBackward(currentFocus,
													true, true, true, false);
										}
										break;
									case 262144:
										if (next) {
											bgctemp = (BaseGUIControl) ScreenUtility
												.stgetTransferFocusForward(currentFocus,
													true, true, true, false);
										} else {
											bgctemp = (BaseGUIControl) ScreenUtility
												.stgetTransferFocusBackward(currentFocus,
													true, true, true, false);
										}
										break;
									}
								} else {
									if (next) {
										bgctemp = (BaseGUIControl) ScreenUtility
										.stgetTransferFocusForward(currentFocus,
											true, true, editing == 196608, false);
									} else {
										bgctemp = (BaseGUIControl) ScreenUtility
											.stgetTransferFocusBackward(currentFocus,
												true, true, editing == 262144, false);								
									}
								}
								// Exception keys 52 and 53 without ON EXCEPTION move focus to the
								// computed control instead of ending the accept; any other
								// exception ends with a type 15 record.
								if (isonexcp || exception != 52 && exception != 53) {
									cra = new CobolRecordAccept(
											15, exception,
											0, currWindow, true, true).setAcceptBGC(acceptbgc);
									return cra;
								} else {
									if (bgctemp != null) {
										CobolRecordAccept ret = manageBeforeEvent(
												ks, sC, eS, beanCtn, screenManager,
												bgctemp, null, isonexcp, disableEmbProc, acceptbgc, next);
										if (ret != null) {
											return ret;
										}
									}
									handleTermination = false;
								}
							}
						}
					} else {
						currWindow.requestFocus(currentFocus);
					}
				}
				break;
			}
			}
		}
		
		// An ACCEPT-CONTROL of 2 or 3 set by a procedure above ends the accept on the current
		// control.
		acceptControl = screenManager.getAcceptControlOfScreenControl(sC, acceptbgc);
		if (acceptControl == 2 || acceptControl == 3) {
			return new CobolRecordAccept(acceptControl == 2 ?
					14 : 15,
					0,
					0,
					currentFocus,
					false, false,
					true)
					.setAcceptBGC(acceptbgc);
		}
		if (handleTermination) {
			if (isexception) {
				return new CobolRecordAccept(15,
					exception, 0, currWindow, true, true)
					.setAcceptBGC(acceptbgc);
			} else if (istermination) {
				// A key status changed by the AFTER procedure replaces the pressed termination
				// key.
				if (cra != null) {
					termination = cra.getKeyStatus();
				}
				if (screenManager.getAcceptControlOfScreenControl(sC, acceptbgc) != 3) {
					cra = new CobolRecordAccept(
						14, termination,
						0, currentFocus, true, false)
						.setAcceptBGC(acceptbgc)
					    .setAutoTermination(cfe!=null?cfe.isAuto():false);
					return cra;
				}
			} else {
				// A plain editing key on a terminal accept sends element 1063 with its peer id
				// twice.
				if (currentFocus instanceof CobolGUITerminalAccept) {
					currentFocus.getParentBGW().getParamCSWindow().add(
							new ParamElementIntInt((short) 1063, 
							currentFocus.getControlPeerServerId(), currentFocus.getControlPeerServerId()));
				}
			}
		}
		return new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null,
				false, false, true).setAcceptBGC(acceptbgc);
	}		
	/* manage the window closing. 
	*/
	public static CobolRecordAccept manageCloseWindow(CobolVar ks, CobolVar sC,
			CobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, BaseGUIControl acceptbgc) {
		return manageCloseWindow((ICobolVar) ks, (ICobolVar) sC, (ICobolVar) eS, beanCtn,
				screenManager, cra, isonexcp, disableEmbProc, acceptbgc);
	}
	/* manage the window closing. 
	*/
	public static CobolRecordAccept manageCloseWindow(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, BaseGUIControl acceptbgc) {
		// finishCloseCmd decides, given EVENT-ACTION, whether a further record follows; that
		// record is run through manageAcceptBody, otherwise type 13 keeps the accept going.
		CobolRecordAccept Return = null;
		Return = cra.getWindow().finishCloseCmd(cra,
				screenManager.getEventActionOfEventStatus(eS));

		if (Return != null) {
			Return = manageAcceptBody(ks, sC, eS, beanCtn,
					screenManager, Return, isonexcp, disableEmbProc, acceptbgc);
		} else {
			Return = new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null,
					false, false, true).setAcceptBGC(acceptbgc);
		}
		return Return;
	}
	///////////////////////////////
	//             MANAGE ACCEPT
	//////////////////////////////

	public static CobolRecordAccept manageAccept(CobolVar ks, CobolVar sC,
			CobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc) {

		return manageAccept((ICobolVar) ks, (ICobolVar) sC, (ICobolVar) eS, beanCtn,
				screenManager, cra, isonexcp, disableEmbProc);

	}

	public static CobolRecordAccept manageAccept(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc) {
		return manageAccept(ks, sC, eS, beanCtn, screenManager, cra, isonexcp, disableEmbProc, true);
	}
	
	public static CobolRecordAccept manageAccept(CobolVar ks, CobolVar sC,
			CobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, boolean dequeue) {
		return manageAccept((ICobolVar) ks, (ICobolVar) sC, (ICobolVar) eS,
				beanCtn, screenManager, cra, isonexcp, disableEmbProc, dequeue);
	}
	
	/**
	 * Entry point for each record an accept returns. Types 26 and 25, and type 15 with
	 * ACCEPT-CONTROL 3, pass through. ACCEPT-CONTROL is cleared, the record translated by
	 * prepareCra, a resize notification applied, focus changes pre-processed by manageTuboEvent,
	 * then manageAcceptBody runs the procedures.
	 */
	public static CobolRecordAccept manageAccept(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, boolean dequeue) {

		if (cra.getRecordType() == 26) {
			return cra;
		}

		if (cra.getRecordType() == 25) {
			return cra;
		}

		if (cra.getRecordType() == 15 &&
			screenManager.getAcceptControlExcpValue(sC, cra.getAcceptBGC())) {
			// here I must stop the ACCEPT
			return cra;
		}

		boolean isclosewindow = false;
		
		screenManager.setAcceptControlOfScreenControl(sC, 
                                    0, cra.getAcceptBGC());
		BaseGUIControl acceptbgc = cra.getAcceptBGC();
		cra = prepareCra(cra, acceptbgc);
		
		if (cra.getRecordType() == 13) {
			return cra;
		}
		if (cra.isNTFEvent() && cra.getControl() == null) {
			// the window has been resized
			if (cra.getWindow() != null) {
				// Event data are divided by 100 before being passed as the new size, e.g. 80000
				// becomes 800.
				cra.getWindow().setSizeNTFChanged(cra.getEventData1()/100, cra.getEventData2()/100);		
			}
		}
		
		isclosewindow = cra.getEventType() == 16415;

		if (cra instanceof ChangeFocusEvent) {
			cra = manageTuboEvent(ks, sC, eS, beanCtn, screenManager,
				(ChangeFocusEvent) cra, isonexcp, disableEmbProc, acceptbgc);
			cra.setAcceptBGC(acceptbgc);
			if (cra.getRecordType() == 13) {
				return cra;
			}
		}

		cra = manageAcceptBody(ks, sC, eS, beanCtn, screenManager, cra,
				isonexcp, disableEmbProc, acceptbgc, dequeue);

		// A close-window event (16415) is finished by EVENT-ACTION: 1 or 7 hand the follow-up
		// record to the window through setEvent, 4 drops the close and continues with type 13,
		// anything else finishes it now.
		if (isclosewindow) {
			switch (screenManager.getEventActionOfEventStatus(eS)) {
			case 1:
			case 7:
				CobolRecordAccept secondcra = cra.getWindow().finishCloseCmd(cra,
                                         screenManager.getEventActionOfEventStatus(eS));
            	if (secondcra != null) {
	         		secondcra.setAcceptBGC(acceptbgc);
            		cra.getWindow().setEvent(secondcra);
            	}
				break;
			case 4:
				cra = new CobolRecordAccept(13, 0, 0, (BaseGUIControl)null,
						false, false, true).setAcceptBGC(acceptbgc);
				cra.setAcceptBGC(acceptbgc);
				break;
			default:
				cra = manageCloseWindow(ks, sC, eS, beanCtn, screenManager,
						cra, isonexcp, disableEmbProc, acceptbgc);
				cra.setAcceptBGC(acceptbgc);
			break;
			}
		}

		return cra;
	}
	
	public static CobolRecordAccept manageAcceptBody(CobolVar ks, CobolVar sC, CobolVar eS,
			BeanContainer beanCtn, CobolGUIEnvironment screenManager,
			CobolRecordAccept cra, boolean isonexcp, boolean disableEmbProc,
			BaseGUIControl acceptbgc) {
		return  manageAcceptBody((ICobolVar)ks, (ICobolVar)sC, (ICobolVar)eS,
				beanCtn, screenManager,
	 			cra, isonexcp, disableEmbProc,
	 			acceptbgc);
	}
	
	public static CobolRecordAccept manageAcceptBody(ICobolVar ks, ICobolVar sC,
			ICobolVar eS, BeanContainer beanCtn,
			CobolGUIEnvironment screenManager, CobolRecordAccept cra, boolean isonexcp,
			boolean disableEmbProc, BaseGUIControl acceptbgc) {
		
		return manageAcceptBody(ks, sC, eS, beanCtn, screenManager,
				cra, isonexcp, disableEmbProc, acceptbgc, true);
	}

    /**
     * Runs the procedures for one record; focus changes go to manageChangeFocusEvent first. Types
     * 14, 12 and 27 and ACCEPT-CONTROL 2 or 3 skip procedure handling. Otherwise the exception
     * value is looked up as a runtime action: an action is applied to the active control and
     * EVENT-ACTION set to 2; CMD-EXIT stops the run; else control and window procedures run, and
     * records without a control, or key 95, run the active control's exception procedure.
     */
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
            cra.setAcceptBGC(acceptbgc);
            if (cra.getRecordType() == 13)
                return cra;
        }
        cra.setAcceptBGC(acceptbgc);
        if (cra.getRecordType() != 14 &&
                cra.getRecordType() != 12 &&
                cra.getRecordType() != 27 &&
                !screenManager.getAcceptControlTermValue(sC, acceptbgc) &&
                !screenManager.getAcceptControlExcpValue(sC, acceptbgc)) {
            cra.initializeCobolScreenInterface(ks, sC, eS, screenManager);
            // Records for which isMSGEvent() is true do not save EVENT-STATUS.
            if(!cra.isMSGEvent())	screenManager.saveEventStatus(eS);
            if (cra.isBeanEvent() && beanCtn != null)
                setJavaBeanSpecialNames(cra, beanCtn);
            ProcedureObject proc = null;
            DisplayWindow go = null;
            int excValue = 0;
            // The exception value is the key for a real exception and, for a generated one, the
            // control's exception value (or the key when there is no control).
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
            if (actionName != null) {
                BaseGUIControl bgcac;
                if ((go = cra.getWindow()) != null &&
                        (bgcac = go.getActiveControl()) != null) {
                    // Editing actions become ACTION property values on the active control's peer:
                    // CUT 1, COPY 2, PASTE 3, DELETE 4, UNDO 5, REDO 6, SELECT-ALL 7.
                    try {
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
                                // The record becomes record type 3 with EVENT-TYPE 8 and the
                                // control's help id in EVENT-DATA-2, the control's procedure runs
                                // if it has one (EVENT-ACTION 2 stops there), and the help program
                                // is called with EVENT-STATUS, or with a temporary one when eS is
                                // null.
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
                                    
                                    if( screenManager.getEventActionOfEventStatus(eS) == 2) return cra;
                                    
                                    try {
                                        if (eS == null) {
                                            CobolVar eStmp = Factory.getVarAlphanum(Factory.getMem(25), 0, 25, false, null, null, null, "EVENT-STATUS", false, false);
                                            screenManager.setEventTypeOfEventStatus(eStmp, 8);
                                            screenManager.setEventData2OfEventStatus(eStmp, helpId);
                                            Factory.call(progname, null, new Object[] { eStmp });
                                        } else {
                                            Factory.call(progname, null, new Object[] { eS });
                                        }
                                    } catch (CallOverflowException ex) {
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
                        ScreenUtility.handleIOException(ioe);
                    }
                }
                // Whatever action was named, EVENT-ACTION 2 is set and the record returned.
                screenManager.setEventActionOfEventStatus(eS, 2, cra);
                return cra;
            } else if (cra.isCMD_EXITEvent()) {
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

                // Applies to records without a control, and to key 95 using the current window.
                if (((go = cra.getWindow()) != null && cra.getControl() == null)
                        || (cra.getKeyStatus() == 95 && (go = screenManager
                                .getCurrentWindow()) != null)) {
                    BaseGUIControl bgc = null;
                    // Key 97 clears ACCEPT-CONTROL and CONTROL-VALUE instead of attributing the
                    // record to a control.
                    if (cra.getKeyStatus() == 97) {
                        screenManager.setAcceptControlOfScreenControl(sC, 0, acceptbgc);
                        screenManager.setControlValueOfScreenControl(sC, 0,
                                                                     acceptbgc);
                    } else {
                        // The record is attributed to the window's active control; a clone is
                        // reported through its clone source in CONTROL-HANDLE.
                        if ((bgc = go.getActiveControl()) != null) {
                            cra.control = bgc;
                            cra.setControlId(bgc.intGetId());
                            cra.setScreenCntrlVal(bgc.getScreenCntrlVal());
                            if (bgc != null && bgc.isClone())
                                screenManager.setControlHandleOfScreenControl(sC, bgc.getCloneSource(), acceptbgc);
                            else
                                screenManager.setControlHandleOfScreenControl(sC, bgc, acceptbgc);

                            screenManager
                                    .setAcceptControlOfScreenControl(sC, 0, acceptbgc);
                            // The control's exception procedure runs only for event types 4114,
                            // 16397 or 1, or key 95.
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

                if (cra.getExceptionGenerated()) {
                    screenManager.responseAcceptControl(ks, sC, cra,
                                                        acceptbgc);
                }
            }
        }
        return cra;
    }

    /**
     * Passes the event object and its source to the bean container; a clone is replaced by its
     * clone source.
     */
    private static void setJavaBeanSpecialNames(CobolRecordAccept cra,
                                         BeanContainer beanCnt) {
        beanCnt.setEventObject(cra.getEventObject());
        BaseGUIControl ctl = cra.getControl();
        if(ctl != null && ctl.isClone()) ctl = ctl.getCloneSource(); 
        beanCnt.setEventSource((CobolGUIJavaBean) ctl);
    }

    public CobolGUIEnvironment setProgName(String pn) {
        if (progName == null) {
            progName = pn;
        }
        return this;
    }

    public String getProgName() {
        return progName;
    }

    /**
     * Stores the user handle number under which from is registered; when no handle matches, the
     * object itself is stored with setOId, and null stores 0.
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
            to.set(0);
        }
    }

    public void updateWindowPalette() {
        synchronized (windowList) {
            ListIterator ctlLI = windowList.listIterator(0);
            while (ctlLI.hasNext()) {
                DisplayWindow ctl = (DisplayWindow) ctlLI.next();
                ctl.updatePalette();
            }
        }
    }

    /**
     * Static shortcut to the environment returned by ScrFactory.getGUIEnviroment.
     */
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
    /**
     * Stores the control that last had focus in the current window.
     */
    public void acceptFromControlHandle(INumericVar nv) {
        if (nv != null) {
            nv.setOId(getCurrentWindow().getLastFocusOwner());
        }
    }

    public void acceptFromInputStatus(CobolVar cv) {
        acceptFromInputStatus((ICobolVar)cv);
    }
    
    /**
     * Asks the client about the global active window's component, passing -1 when there is none,
     * and stores 1 or 0; an IOException leaves the variable unchanged.
     */
    public void acceptFromInputStatus(ICobolVar cv) {
        if (cv != null) {
            try {
                int activeWindowId;
                if (_globActiveWindow == null ||
                    _globActiveWindow.getComponent() == null) {
                    activeWindowId = -1;
                } else {
                    activeWindowId = _globActiveWindow.getComponent().getTheObjectId();
                }
                if (ScreenUtility.getGuiFactory().getInputStatus(activeWindowId)) {
                    cv.set(1);
                } else {
                    cv.set(0);
                }
            } catch (IOException ioe) {
                ScreenUtility.handleIOException(ioe);
            }
        }
    }

    /**
     * Never returns null: falls back to the NullSubWindow instance.
     */
    public final SubWindow getCurrentSubWindow() {
        SubWindow Return = getCurrentWindow().currentSW;
        if (Return == null)
            Return = NullSubWindow.getInstance();
        return Return;
    }

    /**
     * A clone is itself; an original resolves to its last clone, else to itself for a control
     * editor, else to NullControl, so callers always get an object.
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
    /**
     * Clears EVENT-TYPE and both handles; the other fields keep their values.
     */
    public void resetCobolEventStatusInterface(ICobolVar eS) {
        setEventTypeOfEventStatus(eS, 0);
        setEventWindowHandleOfEventStatus(eS, null);
        setEventControlHandleOfEventStatus(eS, null);
    }
    
    public void setCobolEventStatusInterface(CobolRecordAccept cra, CobolVar eS) {
        setCobolEventStatusInterface(cra, (ICobolVar)eS);
    }
    /**
     * A clone is reported through its clone source in EVENT-CONTROL-HANDLE.
     */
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
    /**
     * A control with a handle of its own leaves SCREEN-CONTROL untouched.
     */
    public void setCobolScreenControlInterface(ICobolVar sC,
                                               int screenCntrlVal, BaseGUIControl control, int controlId, BaseGUIControl acceptbgc) {
        if (control != null && control.haveHandle()) {
            return;
        }
        setControlValueOfScreenControl(sC, screenCntrlVal, acceptbgc);
        setControlHandleOfScreenControl(sC, control, acceptbgc);
        setControlIdOfScreenControl(sC, controlId, acceptbgc);
    }

    /**
     * Loops on the accept stack until the answer for this message box arrives, lets the box handle
     * it and answers the client when asked.
     */
    public void manageMsgBox(DisplayMessageBox dmb) {
        CobolRecordAccept cra = null;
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

    /**
     * Processes client events while a control runs an action, until an event of type 31 arrives;
     * each other event goes through manageAccept with this environment. A window whose thread is
     * already waiting raises runtime error 22.
     */
    public void manageActiveProp(ICobolVar ks,
            ICobolVar sC, ICobolVar eS, BaseGUIControl bgc,
            boolean dequeue) {
        CobolRecordAccept cra = null;
        DisplayWindow go = null;

        // Save the screen control state, restored once the action ends
        if ( getTdd()._screenControlLength > 0 ) {
            getTdd()._screenControlSave = saveMem(getTdd()._screenControl);
        }
        getTdd()._screenControlSaveLength = getTdd()._screenControlLength;
        
        if(bgc != null && bgc.getParentBGW() != null) {
            synchronized(windowWait) {
	            bgc.getParentBGW().dequeueParamsSend(true);
            }
        }
        if (bgc != null && (go = bgc.getCloneParentWindow()) != null) {
            if (go.isThreadWaiting())
                throw new VelteraRuntimeException(22, "");
            go.setWaitAction(true);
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
            if (!dequeue)
                dequeueWindow(cra.getWindow());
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

    /**
     * Without a current window the text goes to standard output through Factory.displayUponSysOut;
     * otherwise it becomes a terminal display control, with no advancing when eol is false.
     */
    public void display(String filename, int recLen, boolean lineSeq, String str, boolean eol) {
        DisplayWindow dw = getCurrentWindow();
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

    /**
     * Without a window, reads a console line and converts it by target type: NUMVAL for numeric,
     * NUMVAL-C with the currency sign for numeric-edited, raw text otherwise. With a window, loops
     * accept then manageAccept, applying responseAccept and manageAcceptException unless
     * EVENT-ACTION is 2, until isAcceptTerminated reports the end; each turn passes the previous
     * record back in.
     */
    public void accept(ICobolVar ks, ICobolVar sC, ICobolVar eS,
                       BeanContainer beanCtn, ICobolVar crs, ICobolVar cv) {
        DisplayWindow dw = getCurrentWindow();
        if (dw == null) {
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

    /**
     * Finds the control with that id in this thread's active window and stores its handle number
     * through a temporary 4-byte object variable; a clone is stored by its clone source.
     */
    public CobolGUIEnvironment setHandleToId(ICobolVar cv, ICobolVar id) {
        if (cv != null && id != null) {
            DisplayWindow dw = getThreadActiveWindow();
            BaseGUIControl found = null;
            if (dw != null) {
                found = dw.searchControlId(id.toint());
            }
            byte[] mem = Factory.getMem(4);
            ObjectVar areaOV = Factory.getVarObject(mem, 0, 4, false,
                    null, null, null, "HANDLE", false, 0, 0, false, false, false);
            areaOV.setId(found != null && found.isClone() ? found.getCloneSource() : found);
            cv.set(areaOV.integer());
        }
        return this;
    }

	public void debugsrv(final String s) {
		System.out.println("<Server> debug start -----[" + s + "]");
		for (int i = serverObjectIds.length(); i > 0; i--) {
			Object obj;
			if ((obj = serverObjectIds.getObject(i)) == null) {
				continue;
			}
			System.out.println("s[" + i + "]=" + obj);
		}
		System.out.println("<Server> debug end   -----[" + s + "]");
	}

	public static void debug(String s) {
	}

	public Vector getWindowWait() {
		return (windowWait);
	}

	/**
	 * Flushes every window waiting in windowWait now.
	 */
	public void refreshAll() {
		sendParamsToWindow();
	}

	public void refreshCurrent() {
		DisplayWindow cw = getCurrentWindow();
		if (cw != null) {
			refreshWin(cw);
		}
	}

	public void refreshWin(final DisplayWindow dw) {
		dequeueWindow(dw);
	}

	/**
	 * Turning buffering off flushes the window's queue first.
	 */
	public void setInquireBuffered(final DisplayWindow dw, final boolean inqb) {
		if (!inqb) {
			refreshWin(dw);
		}
		dw.setInquireBuffered(inqb);
	}

	/**
	 * Types 6 and 3 use the STANDARD_INITIAL bit, 5 FLOATING, 2 INDEPENDENT, 7 DOCKING, 8
	 * DOCKABLE, 9 MDI_PARENT, 10 MDI_CHILD, 11 NOTIFICATION, and any SubWindow the SUBWINDOW bit;
	 * e.g. a setting of 6 (2 | 4) buffers types 3, 5 and 6.
	 */
	public boolean isBufferedWindowType(final BaseGUIWindow bgw, final int type) {
		return ((bufferedwincmd == BUFFERED_ALL
				|| ((type == 6 || type == 3) && (bufferedwincmd & BUFFERED_STANDARD_INITIAL) == BUFFERED_STANDARD_INITIAL)
				|| (type == 5 && (bufferedwincmd & BUFFERED_FLOATING) == BUFFERED_FLOATING)
				|| (type == 2 && (bufferedwincmd & BUFFERED_INDEPENDENT) == BUFFERED_INDEPENDENT)
				|| (type == 7 && (bufferedwincmd & BUFFERED_DOCKING) == BUFFERED_DOCKING)
				|| (type == 8 && (bufferedwincmd & BUFFERED_DOCKABLE) == BUFFERED_DOCKABLE)
				|| (type == 9 && (bufferedwincmd & BUFFERED_MDI_PARENT) == BUFFERED_MDI_PARENT)
				|| (type == 10 && (bufferedwincmd & BUFFERED_MDI_CHILD) == BUFFERED_MDI_CHILD)
				|| (type == 11 && (bufferedwincmd & BUFFERED_NOTIFICATION) == BUFFERED_NOTIFICATION)
				|| bgw instanceof SubWindow && (bufferedwincmd & BUFFERED_SUBWINDOW) == BUFFERED_SUBWINDOW));
	}

	/**
	 * Returns the cursor column relative to the control
	 */
	private int getAcceptCursorValue(final BaseGUIControl bgc, int cfecurs, final ChangeFocusEvent cfe) {
		// With an AT column (plus a sub-window offset) the column becomes relative to it, e.g.
		// column 15 on a control at column 10 gives 6. A terminal emulation control at column 0
		// takes the column from the pixel position instead, when positive.
		int cn = (int) bgc.getAtColumn();
		cn += (bgc.getParentSW() != null && bgc.getParentSW().getAtColumn() > 0) ? bgc.getParentSW().getAtColumn() - 1 : 0;
		if (cn > 0) {
			/* AT/LINE position; */
			cfecurs -= cn - 1;
		} else if (cfe != null && bgc.isTerminalEmulation()) {
			int colcursor = 0;
			int rbgcX = (cfe.getCursor() & 0xffff);
			Dimension charDim = cfe.getWindow().getCharDim();
			if (charDim != null) {
				rbgcX *= charDim.width;
				colcursor = rbgcX - bgc.getX();
				colcursor = colcursor / charDim.width;
			}
			if (colcursor > 0) {
				cfecurs = colcursor;
			}
		}
		return (cfecurs);
	}

	@Override
	public void myFinalize() {
		destroyAll();
	}

	/**
	 * Mode -1 never excludes; 1 excludes MSG-VALIDATE when the list names it; 0 with a list
	 * excludes it when the list does not name it.
	 */
	public boolean isExcludeEventMSG_VALIDATE() {
		boolean result = false;
		if (this.gui_exclude_events == -1) {
			return (result);
		} else if (this.gui_exclude_events == 1) {
			result = this.eventlistcontainsMSG_VALIDATE;
		} else if (this.gui_exclude_events == 0 && this.gui_event_list != null) {
			result = !this.eventlistcontainsMSG_VALIDATE;
		}
		return (result);
	}

	public CobolAcceptStack getAS() {
		return acceptStack;
	}

	/**
	 * Accepts a single number or an inclusive range min-max, e.g. "10-20" matches 15; malformed
	 * text matches nothing.
	 */
	private static boolean containsExceptionValue(String v, final int exc) {
		boolean result = false;
		int min, max;
		min = -1;
		max = -1;

		try {
			StringTokenizer st = new StringTokenizer(v, "-");
			int numTok;
			if (st != null && (numTok = st.countTokens()) > 0 && numTok == 2) {
				String strmin = st.nextToken().trim();
				String strmax = st.nextToken().trim();
				if (strmin != null && strmax != null) {
					min = Integer.parseInt(strmin);
					max = Integer.parseInt(strmax);
					if (exc >= min && exc <= max) {
						result = true;
					}
				}
			} else if (v != null) {
				min = Integer.parseInt(v);
				if (exc == min) {
					result = true;
				}
			}
		} catch (NumberFormatException e) {
		}

		return result;
	}

	/**
	 * Scans veltera.hot_key.<program> properties whose value is a comma-separated list of key
	 * numbers or ranges, e.g. veltera.hot_key.PROG=5,10-12 maps key 11 to PROG. Returns the first
	 * match in property enumeration order, or null.
	 */
	public static String getHotKeyProgram(final int exc) {
		final Properties p = Config.getAllProperties();
		final Enumeration e = p.propertyNames();
		String result = null;
		boolean found = false;
		while (!found && e.hasMoreElements()) {
			final String k = (String) e.nextElement();
			if (k.startsWith("veltera.hot_key.") && k.length() > 16) {
				final String v = (String) p.get(k);
				// 16 is the length of "veltera.hot_key.", so the rest of the key is the program
				// name.
				result = k.substring(16);
				if (v != null) {
					StringTokenizer st = new StringTokenizer(v, ",");
					int numTok;
					if ((numTok = st.countTokens()) > 0) {
						for (int i = 0; !found && i < numTok; i++) {
							final String temp = st.nextToken().trim().toUpperCase();
							found = containsExceptionValue(temp, exc);
						}
					} else {
						found = containsExceptionValue(v, exc);
					}
					if (!found) {
						result = null;
					}
				}
			}
		}
		return result;
	}

	private void setCursorVar(final ICobolVar crsSN, final ICobolVar crsAccept, final int value) {
		String l = "00" + (value >> 16);
		String c = "00" + (value & 0xffff);
		if (crsSN != null) {
			if (crsSN.length() < 6) { // 2-digit line and 2-digit column
				crsSN.set(l.substring(l.length() - 2, l.length())
						+ c.substring(c.length() - 2, c.length()));
			} else { // 3-digit line and 3-digit column
				crsSN.set(l.substring(l.length() - 3, l.length())
						+ c.substring(c.length() - 3, c.length()));
			}
		}
		if (crsAccept != null) {
			crsAccept.set(c);
		}
	}

	/**
	 * Adds element 2062 with 1 when the window has an event procedure and 0x100 when a cursor is
	 * requested (nothing when both are off), then element 2061 with the peer ids of protected
	 * fields with color, or the single value -1 when there are none.
	 */
	private void loadProtectedWithColorFields(final DisplayWindow dw, final BaseGUIControl bgc,
			final ICobolVar crs, final ParamVector param) {
		final Vector of = new Vector();
		dw.getIsProtectedFieldWithColorValue(bgc, of);
		int winfo = 0;
		if (dw.hasEventProc()) {
			winfo = 1;
		}
		if (crs != null) {
			winfo |= 0x100;
		}
		if (winfo > 0) {
			param.add(new ParamElementInt((short) 2062, winfo));
		}
		int[] protwithcolor = null;
		if (of.size() > 0) {
			protwithcolor = new int[of.size()];
			final Enumeration e = of.elements();
			int i = 0;
			BaseGUIControl bgcof = null;
			while (e.hasMoreElements()) {
				bgcof = (BaseGUIControl) e.nextElement();
				protwithcolor[i] = bgcof.getControlPeerServerId();
				i++;
			}
		} else {
			protwithcolor = new int[1];
			protwithcolor[0] = -1;
		}
		param.add(new ParamElementArrayInt((short) 2061, protwithcolor));
	}

	private static boolean checkIfDestroyed(final DisplayWindow wnd, final BaseGUIControl acceptbgc) {
		boolean result = false;
		final ArrayList al = wnd.getCurrChildsActiveAccept();
		if (al != null) {
			BaseGUIControl bgc = null;
			for (int i = 0; !result && i < al.size(); i++) {
				bgc = (BaseGUIControl) al.get(i);
				if (bgc != null) {
					result = bgc.isDestroyed();
				}
			}
		}

		return result;
	}

	/**
	 * Rebuilds the window's accept after controls were destroyed: acceptbgc is marked inactive
	 * during wnd.accept, and only if that added parameters are they closed with element 3001, the
	 * first control re-chosen if destroyed, and the vector queued; the active flag is restored
	 * afterwards.
	 */
	private static void reloadAcceptIfDestroyed(final ICobolVar ks, final ICobolVar sC, final ICobolVar eS,
			final DisplayWindow wnd, final BaseGUIControl acceptbgc) {
		synchronized (wnd) {
			final ParamVector paramCSWindow = wnd.getParamCSWindow();
			final int size = paramCSWindow.size();
			final boolean saveactivea = acceptbgc.getActiveAccept();
			acceptbgc.intsetActiveAccept(false);
			wnd.accept(acceptbgc, paramCSWindow, ks, sC, eS, null);
			if (size < paramCSWindow.size()) {
				paramCSWindow.add(new ParamVElement((short) 3001));
				if (wnd.getFirstControl() != null && wnd.getFirstControl().isDestroyed()) {
					boolean[] allProtected = new boolean[2];
					allProtected[0] = false;
					allProtected[1] = false;
					wnd.setFirstControl(sC, acceptbgc, allProtected);
				}
				wnd.enqueueParams(paramCSWindow);
			}
			acceptbgc.intsetActiveAccept(saveactivea);
		}
	}

	public int getActiveWindowHandleOfThread(final NumericVar cv) {
		return (getActiveWindowHandleOfThread((INumericVar) cv));
	}

	/**
	 * Reads another thread's ThreadDependentData through its Monitor and returns the handle of its
	 * live active window, or 0.
	 */
	public int getActiveWindowHandleOfThread(final INumericVar cv) {
		int result = 0;
		Monitor m = null;
		if (cv == null || !(cv instanceof IObjectVar) || cv.getOId() == null
				|| !(cv.getOId() instanceof Monitor)) {
			return (result);
		}
		m = (Monitor) cv.getOId();
		if (m != null) {
			ThreadDependentData mytdd = null;
			mytdd = (ThreadDependentData) m.CGEObject;
			if (mytdd != null && mytdd._activeWindow != null
					&& mytdd._activeWindow instanceof DisplayWindow && !mytdd._activeWindow.isDestroyed()) {
				result = UserHandles.ssetId(mytdd._activeWindow);
			}
		}
		return (result);
	}

	/**
	 * Process-wide count of accepts in progress, shared by every instance and guarded by the class
	 * lock.
	 */
	private static int acceptsActive = 0;

	public synchronized static void setAcceptActive(final boolean bActive) {
		if (bActive) {
			acceptsActive++;
		} else {
			if (acceptsActive > 0) {// to avoid negative values
				acceptsActive--;
			} else {
				// An unmatched decrement is logged with the current stack trace instead of being
				// applied.
				final Writer result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);
				new Exception().printStackTrace(printWriter);
				Logger guiLog = null;
				if (guiLog == null) {
					guiLog = LoggerFactory.get(512);
				}
				guiLog.info("Accept finished, but no accepts active: acceptsActive value ["
						+ acceptsActive + "] stackTrace [" + result.toString() + "]");
			}
		}
	}

	public synchronized static boolean isAcceptActive() {
		return acceptsActive > 0;
	}

	public synchronized static void resetAcceptsActive() {
		acceptsActive = 0;
	}

	public void disableUI() {
		this.enableUI = false;
	}

	public void enableUI() {
		this.enableUI = true;
	}

	public boolean isEnabledUI() {
		return enableUI;
	}

	/**
	 * True for both the plain and the debug native-name setting.
	 */
	public boolean getNativeName() {
		return (nativename || this.debugnativename);
	}

	public boolean getDebugNativeName() {
		return (this.debugnativename);
	}

	public boolean getColZeroRm() {
		return (this.colzerorm);
	}
}
