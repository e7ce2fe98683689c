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

/**
 * Per-runtime GUI state: registry of server-side object ids, queue of windows with buffered
 * parameters, window list, and per-thread EVENT-STATUS/SCREEN-CONTROL data kept on each Monitor.
 */
public class CobolGUIEnvironment implements Constants, RuntimeErrorsNumbers, Finalizable {

	public final static boolean NO_FOCUS_MANAGER = true;

	// Types of processing key
	public static final int KEY_UNPROCESSED = 0;
	public static final int KEY_IGNORED = 1;
	public static final int KEY_TERMINATED = 2;
	
    // Status codes for INQUIRE WINDOW/CONTROL.
    public static final int INQUIRE_STATUS_OK = 0;
    public static final int INQUIRE_STATUS_INVALID = 1;
    public static final int INQUIRE_STATUS_NOTDISPLAYED = 2;
    public static final int INQUIRE_STATUS_DESTROYED = 3;
    
    public int traceLevel = 0;
	private CobolAcceptStack acceptStack = new CobolAcceptStack();

    private class ThreadDependentData{
		private DisplayWindow _currentWindow;
		private DisplayWindow _activeWindow;
		private int _escapeKey;

		private byte[] _eventStatusSave;
		//EVENT-STATUS - Defined in Factory.
		private CobolVar _eventStatus = 
			Factory.getVarAlphanum(Factory.getMem(25),0,25,false,null,null,null,"EVENT-STATUS",false,false);
		/**
		 * These fields overlay _eventStatus's 25 bytes, so they must stay declared after it: type
		 * 0-3, window handle 4-7, control handle 8-11, control id 12-13, data-1 14-15, data-2
		 * 16-23, action 24.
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
		private int _screenControlSaveLength;
		private int _screenControlLength;
		private CobolVar _screenControl = 
			Factory.getVarAlphanum(Factory.getMem(10),0,10,false,null,null,null,"SCREEN-CONTROL",false,false);
		/**
		 * Overlays the 10 bytes of _screenControl: accept-control 0, control-value 1-3,
		 * control-handle 4-7, control-id 8-9; keep it declared after _screenControl.
		 */
		private NumericVar _acceptControlOfScreenControl = 
			Factory.getVarDisplayAcu(_screenControl,0,1,false,null,null,null,"ACCEPT-CONTROL",false,1,0,false,false,false);
		private NumericVar _controlValueOfScreenControl = 
			Factory.getVarDisplayAcu(_screenControl,1,3,false,null,null,null,"CONTROL-VALUE",false,3,0,false,false,false);
		private ObjectVar _controlHandleOfScreenControl = 
			Factory.getVarObject(_screenControl,4,4,false,null,null,null,"CONTROL-HANDLE",false,0,0,false,false,false);
		private NumericVar _controlIdOfScreenControl = 
			Factory.getVarCompX(_screenControl,8,2,false,null,null,null,"CONTROL-ID",false,2,0,false,false,false);
	  }
	  
	private LinkedList windowList = new LinkedList();
	
	private DisplayWindow _globCurrentWindow;
	private DisplayWindow _globActiveWindow;
	
	private String progName;
	private Monitor[] threadList;
	
	public final boolean labelRtrim = Config.getProperty("veltera.gui.label.rtrim",true);
	public final boolean isTEMPORARY_CONTROLS = Config.getProperty("veltera.gui.temporary_controls",false); 
	public final int sendtimeout = Config.getProperty("veltera.gui.cstimeout",500);
	public final boolean applyWindowColor = Config.getProperty("veltera.gui.apply_window_color",true);
	public final int sendmaxbuffersize = Config.getProperty("veltera.gui.csmaxbuffersize",1024*1024);
	public final boolean inputPredisplay = Config.getProperty("veltera.gui.input_predisplay","veltera.gui.from_fields_refreshed_in_accept",false);
	public final static boolean updown_like_prevnext = Config.getProperty("veltera.keystroke.updown_like_prevnext",false);
	public final static boolean firstlast_on_screen = Config.getProperty("veltera.keystroke.firstlast_on_screen",false);
	public final static long bufferedwincmd = Config.getProperty("veltera.gui.buffered_win_cmd",1);
	public final static boolean entryfieldimplieddecimal = Config.getProperty("veltera.gui.entryfield.implied_decimal",false);

	public final ArrayTable serverObjectIds = new ArrayTable();
	private int autoterminatedvalue = 0;
    private int screencolplusbase = -1;
	private boolean pbskipclicked = true;
	/**
	 * Bit flags; each has one distinct bit so values can be OR-ed together.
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
    
	private int gui_exclude_events = -1;
	private String gui_event_list = null;
	private boolean eventlistcontainsMSG_VALIDATE;
    private boolean enableUI = true;
    private boolean nativename,debugnativename;
    private boolean colzerorm;
	private SendParamTimer spTimer;
	/**
	 * Windows whose buffered parameters wait for the timer flush; this Vector is also the lock for
	 * every queue operation.
	 */
	private Vector windowWait = new Vector();
	/**
	 * One-shot flusher: sleeps the delay in milliseconds (Thread.sleep), then flushes the queue;
	 * an interrupt during the sleep ends it without flushing.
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
				VelteraSystem.destroyEnv(this);
			}catch(InterruptedException e) {}
		}
	}
	
	/**
	 * Returns a copy, so later writes to the variable do not change the saved snapshot.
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
	 * Only one timer runs at a time, and a negative delay starts none.
	 */
	public void startWaitSendTimer(long h_seconds) {
		if (spTimer == null && h_seconds >= 0) {
			spTimer = new SendParamTimer(h_seconds);
			spTimer.start();
		}
	}
	public void stopWaitSendTimer() {
		if (spTimer != null)
			if (!spTimer.isInterrupted()) {
				spTimer.interrupt();
			}
		
		// Cleared even if the timer already ended, so the next enqueue can start a fresh one.
		spTimer = null;
	}
	public void dequeueWindow(BaseGUIWindow bgw) {
		if (bgw == null)
			return;
        ScrFactory.flushProperties();
	    synchronized(windowWait) {
	    	bgw.dequeueParamsSend(true);
	    }
	}
	/**
	 * Loops over an array snapshot, so removing entries from windowWait inside the loop is
	 * allowed. Destroyed windows are dropped unsent; windows in a critical region or still new
	 * stay queued for the next round.
	 */
	public void sendParamsToWindow() {
		synchronized(windowWait) {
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
			// Called from the timer thread, which ends after this; a new timer is started only if
			// windows are still waiting.
			spTimer = null;
			if (windowWait.size() > 0)
				startWaitSendTimer(sendtimeout);
		}
	}
	
	public void enqueueParams(BaseGUIWindow bgw, ParamVector pv) {
		synchronized(windowWait) {
			bgw.enqueueParams(pv);
		}
	}
	
	public void enqueueParams(BaseGUIWindow bgw) {
		// A sendtimeout of 0 turns buffering off, except for windows still new.
		if (sendtimeout != 0 || bgw.isOptNew()) {
			synchronized(windowWait) {
				bgw.enqueueParams(bgw.getParamCSWindow());
				// A toolbar's queue is measured and flushed through its parent window.
				if (bgw instanceof DisplayToolBar) {
				    bgw = ((DisplayToolBar)bgw).getParentWindow();
				}
				// The default limit is 1024*1024 bytes; a limit of 0 or less, or a window without
				// a component, never forces an immediate send.
				if (bgw.getComponent() != null && sendmaxbuffersize > 0 && bgw.getQueueSize() > sendmaxbuffersize) {
					bgw.dequeueParamsSend(false);
				} else {
					// A window is queued only once, so the timer is started only on its first
					// enqueue.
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
	
	public  void sendParams(BaseGUIWindow bgw, ParamVector pv,boolean stoptimer) {
		synchronized(windowWait) {
			// Removing the window here keeps the timer from sending it a second time; the timer
			// stops once nothing is left queued.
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
				// A SubWindow sends its own parameters before its ancestors are flushed; any other
				// buffered window sends after them, so parent commands go out first.
				if (savecurrent != null && savecurrent instanceof SubWindow) {
					savecurrent.sendParamsWindow(pv);
					savecurrent = null;
				}
				anchor = null;
				// Walks up the parent chain flushing each queue; stops at a destroyed parent or at
				// a window that is its own parent.
				while ((anchor=bgw.getParentWnd())!=null) {
                    if (anchor instanceof DisplayWindow && ((DisplayWindow)anchor).isDestroyed())
                        break;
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
	 * Maps VK_A..VK_Z to 1..26 (VK_C gives 3); any other code gives -1.
	 */
	public int isLetterKey(int keyCode){
 		if(keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z) {
 	 		return keyCode + 1 - KeyEvent.VK_A;
 		} else {
 	 		return -1;
 	 	}
	}
	
    public CobolGUIEnvironment startTimer(CobolVar h_seconds) {
        return startTimer((ICobolVar)h_seconds);
    }
    public CobolGUIEnvironment startTimer(ICobolVar h_seconds){
        DisplayWindow cw=getInputWindow();
        cw.setTimeout(h_seconds.tolong());
        return this;
	}
    public CobolGUIEnvironment setAcceptTimeout(ICobolVar h_seconds){
        long val;
        if (h_seconds != null) {
            val = h_seconds.tolong();
        } else {
            val = Config.getProperty("veltera.accept_timeout", -1); // seconds, converted to hundredths
            if (val >= 0)
                val *= 100;
        }
        // A negative value leaves the window timeout untouched. A configured 5 becomes 500; an
        // explicit argument is used as given.
        if(val>=0) {
            DisplayWindow cw=getInputWindow();
            cw.setTimeout(val);
        }
        return this;
    }
    public CobolGUIEnvironment setMouseFlags(CobolVar mouseFlags) {
        return setMouseFlags((ICobolVar)mouseFlags);
    }
    public CobolGUIEnvironment setMouseFlags(ICobolVar mouseFlags){
        DisplayWindow cw=getInputWindow();
        cw.setMouseFlags(mouseFlags.toint());
        return this;
	}
	/**
	 * Only kbd_auto_return matters; a value that is not an integer leaves 0.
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
	 * Copies prefixed properties back with Config.setProperty(k,v,false). Several keys are copied
	 * only when they differ from their default or hold a valid number. Branch order matters
	 * because matching uses startsWith.
	 */
	private void initConfig() {
		final Properties p=Config.getAllProperties();
		Enumeration e = p.propertyNames();
		String k,v,skey,prefix = Config.getPrefix();
		boolean noprintpreview = true;
		while(e.hasMoreElements()) {
			k = (String)e.nextElement();
			if(k != null) {
				// Keys not longer than the prefix carry no name after it and are skipped.
				if (k.length() <= prefix.length()) 
					continue;
				if (k.startsWith(prefix)) {
					skey = k.substring(prefix.length(), k.length());
				} else {
					continue;
				}
				// The offsets 12 and 17 equal prefix plus "key." or "keyboard." only for an
				// eight-character prefix.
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
						// Negative or non-numeric hint delays are not copied.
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
					if(k.startsWith(prefix)){
						v = (String)p.get(k);
						Config.setProperty(k,v,false);
					}
				}
			}
		}
		
		ScrFactory.setJustifyNumFields(Config.getProperty(
				"veltera.gui.justify_num_fields",
				"veltera.justify_num_fields",
				false));
		// The configured preview icon is loaded only when no print.preview.icon key was seen in
		// the loop.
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
	private void initGuiExcludeEvents() {
		gui_exclude_events = Config.getProperty("veltera.gui.exclude_events", "veltera.exclude_events" ,-1);
		gui_event_list = Config.getProperty("veltera.gui.events_list","veltera.events_list", null);
		if (gui_event_list != null) {
			// Upper-casing makes the match on the event name case-insensitive.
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
	 * Config is read before the dependent settings; the finalizer refreshes all windows when the
	 * current monitor is finalized.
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
				// Returns non-null only when the active window is replaced by the last window of
				// the same control thread.
				if (tdd._activeWindow != null && lastTH != null && THlastTH != null && tdd._activeWindow.isIndependent() && tdd._activeWindow != lastTH && !lastTH.isDestroyed() && THlastTH.equals(tdd._activeWindow.getWindowControlThread())) {
					tdd._activeWindow = lastTH;
					Return = lastTH;
				} else {
					tdd._activeWindow= tddparent._activeWindow;
				}
			}
		}
		// Also reached when the parent monitor has no data yet.
		if (parentm == null || tddparent == null){
			tdd._activeWindow = _globActiveWindow;
			Return = null;
		}
		return Return;
	}
	/**
	 * Per-thread data is created lazily on the current Monitor and seeded from the global current
	 * window and the parent monitor's active window.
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
		/**
		 * Returns the live list; callers iterating it should lock it as addWindow does.
		 */
		public LinkedList getWindowList(){
			return windowList;
		}
        public void addWindow(BaseGUIWindow window){
            synchronized(windowList){
                windowList.addLast(window);
            }
        }
        private DisplayWindow loadActiveWindow(BaseGUIWindow window,DisplayWindow parentWindow){
	    	DisplayWindow Return=null;
	    	// Only removing the thread's active window makes it pick a new one.
	    	if(window==getThreadActiveWindow()){
	    		Monitor m=Factory.getCurrentMonitor();
	    		Return=setThreadActiveWindow(getTdd(),m.getLastMonitor());
	    	}
	    	return Return;
	    }
        public void removeWindow(BaseGUIWindow window,DisplayWindow parentWindow){
        	removeWindow(window, parentWindow, false);
        }
}
