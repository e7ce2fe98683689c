/*
 * Process-wide filter that sits between charva's event delivery and the application. Every mouse
 * event updates the last cursor position and the button flags. While the queue is inactive, key
 * events are buffered and some mouse events are swallowed. repostBufEvents replays buffered keys
 * one per call once the queue is active again. isActive and inputStatus are shared with
 * GuiFactoryImpl through the singleton.
 */
package com.veltera.gui.client.charva;

import charva.awt.Toolkit;
import charva.awt.Window;
import charva.awt.event.KeyEvent;
import charva.awt.event.MouseEvent;

import java.util.EventObject;
import java.util.LinkedList;

public class KeyboardBufferQueue {
	
	/**
	 * Holds the buffered KeyEvents in arrival order; access to it is synchronized on the list
	 * itself.
	 */
	private LinkedList keyboardQueue = new LinkedList();
	private boolean isActive = true;
	private boolean inputStatus;
	private int lastCursorX;	
	private int lastCursorY;	
    private boolean rightButtonDown;
    private boolean leftButtonDown;
    private boolean middleButtonDown;

	private static volatile KeyboardBufferQueue instance = null;
	
	private KeyboardBufferQueue() {
	}

	/**
	 * The singleton is created lazily on first use; synchronization ensures only one instance
	 * exists.
	 */
	public static synchronized KeyboardBufferQueue getInstance() {
		if (instance == null) {
			instance = new KeyboardBufferQueue();
		}
		return instance;
	}

	public synchronized boolean isEmpty() {
		return keyboardQueue.size() == 0;
	}
    
	public void enable(BorderedFrame.MyWindow w) {
		isActive = true;
	}
	public synchronized void disable(){
	    isActive = false;
    }
	
	public EventObject dispatchEvent(EventObject e, BorderedFrame.MyWindow w) {
	    EventObject result = e;
	    // A null return tells the caller the event was consumed; otherwise the same event is
	    // passed on.
	    if (e instanceof MouseEvent) {
	    	MouseEvent em = (MouseEvent)e;
	    	lastCursorX = em.getX();
	    	lastCursorY = em.getY();

    		// 100: pressed, 101: released; modifiers 1/2/3: left/middle/right button
    		switch(em.getID()) {
			case 100:
				int modifiers = em.getModifiers();
				// Modifiers are compared for exact equality, so any value other than 1, 2 or 3
				// leaves every button flag unchanged.
				if (modifiers == 1) {
					leftButtonDown = true;
				} else if (modifiers == 2) {
					middleButtonDown = true;
				} else if (modifiers == 3) {
					rightButtonDown = true;
				}
				break;
			case 101:
				modifiers = em.getModifiers();
				if (modifiers == 1) {
					leftButtonDown = false;
				} else if (modifiers == 2) {
					middleButtonDown = false;
				} else if (modifiers == 3) {
					rightButtonDown = false;
				}
				break;
			}
			
			
			// While the queue is inactive, presses are dropped, and so are id-102 events with a
			// click count of at most one. Position and button state have already been recorded
			// either way.
			if (!isActive && (em.getID()==100 
	    			|| (em.getID()==102 && em.getClickCount() <= 1))) {
		    	result = null;
	    	}
	    } else 	if (!isActive && e instanceof KeyEvent) {
			// Key events are buffered only while the queue is inactive. When active, they pass
			// through untouched.
			synchronized(keyboardQueue) {
				if (((KeyEvent)e).getID() == 1) {
					inputStatus = true;
				}
				keyboardQueue.add(e);
		    	result = null;
			}
		}
		return result;
	}
	
	public void repostBufEvents(String caller) {
		synchronized(keyboardQueue) {
			// inputStatus is cleared on every call, even when nothing is replayed.
			inputStatus = false;
			if (!keyboardQueue.isEmpty()) {
				// While the queue is inactive, the buffer is left intact and the call just pauses
				// 50 ms, so callers can poll in a loop.
				if (!isActive) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
					return ;
				}		
				KeyEvent key = null;
		
				Toolkit tkit = Toolkit.getDefaultToolkit();
				
				key = (KeyEvent) keyboardQueue.getFirst();
		
				Window sourcewin = tkit.getTopWindow();
				// At most one key is handled per call. It is fired by key code only if the top
				// window has a focused component. It is removed from the buffer either way, so a
				// key with no focus target is discarded.
				if (key != null) {
					if (  sourcewin != null 
						&&(sourcewin.getCurrentFocus() != null))
					{
						tkit.fireKeystroke(key.getKeyCode());
					}
					keyboardQueue.remove(0);
				}
			}	
		}
	}
	public int getLastCursorX() {		
		return lastCursorX;
	}
	public int getLastCursorY() {		
		return lastCursorY;
	}

	public boolean getInputStatus() {
		return inputStatus;
	}

    public boolean isLeftButtonDown() {
        return leftButtonDown;
    }
    public boolean isRightButtonDown() {
        return rightButtonDown;
    }

    public boolean isMiddleButtonDown() {
        return middleButtonDown;
    }
}
