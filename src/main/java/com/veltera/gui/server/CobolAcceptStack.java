/*
 * Shared queue of incoming CobolRecordAccept records on which GUI threads block until a record for
 * them arrives. push appends under this object's lock and wakes every waiter, and each pop variant
 * rescans the queue under the same lock. Scans do not always leave records meant for others in
 * place. Some are handed to their window or message box through setEvent, and that target's
 * getEvent, checked first by every scan, picks them up later. pop also enables the keyboard for
 * the window before waiting.
 */
package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.StopRunException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CobolAcceptStack implements Constants, RuntimeErrorsNumbers {
    /**
     * pop swaps this for a new vector when leftovers remain, so code holding an old reference must
     * reload it.
     */
    private MyVector stack = new MyVector();
    
	private class MyVector extends Vector {
        /**
         * isEmpty is disabled, and the code tests size() instead.
         */
        public boolean  isEmpty() { throw new UnsupportedOperationException(); }
        CobolRecordAccept getAnswerMsgBox(DisplayMessageBox dmb) {
        	int numelem = 0;
            CobolRecordAccept result = null;
            // A record already parked on the box wins. Otherwise the first queued record for this
            // box is removed and returned, and null is returned when there is none.
            if ((result = dmb.getEvent()) == null ) {
                int len = 0;
                len = size();
                for (numelem = 0; numelem < len; numelem++) {
                    result = (CobolRecordAccept) elementAt(numelem);
                    if (result.getMsgBox() == dmb) {
                        remove(result);
                        return result;
                    } else {
                        result = null;
                    }
                }
            } else {
                return result;
            }
            return result;
        }

		CobolRecordAccept getAnswerAction(DisplayWindow dw, BaseGUIControl dc) {
			int numelem = 0;
			CobolRecordAccept result = null;
			Vector removed = new Vector();
			// After the window's parked answer, the queue is drained. Records for dc and records
			// whose control is no longer valid are dropped, and other records are parked on their
			// own window unless it is destroyed. Each dropped or parked record with the response
			// flag set answers its client. Only a paged-grid record for dc stops the scan and is
			// returned, e.g. [B for another window, C for dc] parks B, drops C and returns null
			// with the queue empty.
			if ((result = dw.getEventAnswerAction(dc)) == null) {
				int len = 0;
				len = size();
				for (numelem = 0; numelem < size(); numelem++) {
					result = (CobolRecordAccept) elementAt(numelem);
					if (result.getControl() == dc) {
						remove(result);
						// Removal shifts later entries down one, so the index steps back to read
						// the entry that moved into this slot.
						numelem--;
	                    if (result.ispagedgridEvent()) {
	                        break;
	                    }
						if (result.getResponse())
							result.responseClient();
					} else if (result.getControl() != null
							&& !result.getControl().isValid()) {
						remove(result);
						numelem--;
						if (result.getResponse())
							result.responseClient();
					} else {
						removed.add(result);
						if (result.getResponse())
							result.responseClient();
						if (result.getWindow() != null) {
							if (!result.getWindow().isDestroyed())
							result.getWindow().setEvent(result);
						}
					}
					result = null;
				}
			}

			// Records parked on other windows leave the queue only after the scan, so the index
			// stays valid while it runs.
			if (removed.size() > 0) {
				Enumeration removedElements = removed.elements();
				CobolRecordAccept rr = null;
				while (removedElements.hasMoreElements()) {
					rr = (CobolRecordAccept) removedElements.nextElement();
					remove(rr);
				}
				removed.removeAllElements();
			}
			return result;
		}

        CobolRecordAccept getFirst(DisplayWindow dw) {
            CobolRecordAccept result;
            // A record parked on dw comes first. In the scan, dw's own records are returned,
            // except a paged-grid record while dw waits for an action. Other records with key
            // status 95 or record type 25 are returned only when eventData2 equals the current
            // monitor id. Any remaining record is removed unless it is a paged-grid record for a
            // waiting window. One for a live window on dw's thread is returned, and the rest are
            // parked on their window or, lacking one, on their message box if there is one.
            if ((result = dw.getEvent()) == null) {
                int size = size();
                for (int i=0; i < size; i++) {                  
                    result = (CobolRecordAccept)elementAt(i);
                    if (result.getWindowId() == dw.getTheObjectId()) {
                        if (!result.ispagedgridEvent() || !dw.getWaitAction()) {
                            remove(i);
                            return result;
                        }
                    } else if (result.getKeyStatus() == 95 || result.getRecordType() == 25) {
		                if (result.getEventData2() == Factory.getCurrentMonitor().getId()) 
		                {
            	            remove(i);
            	            return result;
                        }
                     }else if (!result.ispagedgridEvent() || result.getWindow() == null || !result.getWindow().getWaitAction()) {
                        remove(i);
                        // Stepping i and size back keeps the scan on the entry that slid into the
                        // removed slot.
                        i--;
                        size--;
                        if (result.getWindow() == null) {
                            if (result.getMsgBox() != null) {
                                result.getMsgBox().setEvent(result);
                            }
                        } else {
                            if (result.getWindow().getCurrThread() == dw.getCurrThread() &&
                            		!result.getWindow().isDestroyed()) {
                                return result;
                            } else {
                                result.getWindow().setEvent(result);
                            }
                        }
                    }
                }
                result = null;
            }
            return result;
        }
                    
        @Override
		public String toString() {
            return "" + hashCode();
        }    
	}
	
    CobolAcceptStack() {}
    
    /**
     * Appends to dst each non-null entry of src that belongs to dw or to a live window on dw's
     * thread, or has key status 95 or record type 25 with eventData2 equal to the current monitor
     * id.
     */
    static void copy(DisplayWindow dw, MyVector dst, MyVector src) {
        int size = src.size();
    	int monId = Factory.getCurrentMonitor().getId(); 
        for (int i=0; i < size; i++) {
            CobolRecordAccept cra = (CobolRecordAccept)src.elementAt(i);
            if (cra != null) {
                if (   cra.getWindowId() == dw.getTheObjectId() ||
                        (cra.getWindow() != null && cra.getWindow().getCurrThread() == dw.getCurrThread() &&
                        		!cra.getWindow().isDestroyed())
                		) {
                    dst.add(cra);
                }
                else if((cra.getKeyStatus() == 95 || cra.getRecordType() == 25) &&
                		cra.getEventData2() == monId){
                	dst.add(cra);
                }
            }
        }
    }
    
    public void enableKeyboard(DisplayWindow dw) {
        enableKeyboard(dw, null);
    }
    
    /**
     * With parameters, element 2056 is appended and the whole vector is sent to the window after
     * the timer starts. Without them, the factory enables the keyboard by window id. A null window
     * does nothing, and an IOException goes to ScreenUtility.
     */
    public void enableKeyboard(DisplayWindow dw, ParamVector param) {
        GuiFactory gf = ScreenUtility.getGuiFactory();
        if (dw != null) {
            try {
                if (param != null) {
                    param.addElement(new ParamVElement((short) 2056));
                    dw.startTimer(param);
                    dw.sendParams(param);
        		} else {
                    gf.enableKeyboard(dw.getTheObjectId());
            		dw.startTimer(param);
        		}
            } catch(IOException ex) {ScreenUtility.handleIOException(ex);}
        }
    }
    
    /**
     *  Pushes an event onto the stack and wakes up the waiting threads.
     **/
    public void push(CobolRecordAccept cra) {
        synchronized(this) {
            if(cra==null){
            	System.out.println("OHOHOH!");
            }
            stack.add(cra);
            // Every waiter is woken, since each looks for different records and only its own
            // rescan can tell.
            notifyAll();
        }
    }
    
    public CobolRecordAccept pop(DisplayWindow dw) {
        return pop(dw, null);
    }
    
    public CobolRecordAccept pop(DisplayWindow dw, ParamVector param) {
        CobolRecordAccept result = null;        
        enableKeyboard(dw, param);
        try {
            synchronized(this) {
                MyVector ls = stack;
                result = ls.getFirst(dw);
                while (result == null) {
                    // A window already flagged as waiting cannot wait again: the error code is 23
                    // while an exception procedure runs and 17 otherwise, with the waiting event
                    // as the message.
                    if (dw.isThreadWaiting()) {
                        int c = dw.getExecutingExceptionProc() ?
                                23 : 17;
                        throw new VelteraRuntimeException(c,
                                "" + dw.getWaitingEvent());
                    }
                    wait();
                    result = ls.getFirst(dw);
                    // Another popper may have swapped stack meanwhile, leaving ls as an emptied
                    // vector, so the current queue is scanned too.
                    if (result == null) {
                        ls = stack;
                        result = ls.getFirst(dw);
                    }
                }
                // A non-empty live queue is replaced by a fresh one that carries every leftover
                // entry; the old vector is emptied so a waiter rescanning it finds nothing twice.
                if (ls == stack && ls.size() > 0) {
                    stack = new MyVector();
                    stack.addAll(ls);
                    ls.clear();
                }
                if (ls.size() > 0) {
                    copy(dw, stack, ls);
                }
            }
        } catch (InterruptedException ex) {
          // An interrupt while waiting ends the run through StopRunException, as in
          // popAnswerAction and popAnswerMsgBox.
          throw new StopRunException();
        }
        return result;
    }

    public CobolRecordAccept popAnswerAction(DisplayWindow dw, BaseGUIControl bgc) {
        CobolRecordAccept result = null;
        try {
            synchronized(this) {
                while (result == null) {
                    result = stack.getAnswerAction(dw, bgc);
                    // Waits only while the queue is empty; otherwise it scans again at once.
                    if (result == null && stack.size() == 0) {
                        wait();
                    }
                }
            }
        }catch(InterruptedException ex){throw new StopRunException(); }
        return result;
    }

    public CobolRecordAccept popAnswerMsgBox(DisplayMessageBox dmb) {
        CobolRecordAccept result = null;
        try {
            synchronized(this) {
                while (result == null) {
                    result = stack.getAnswerMsgBox(dmb);
                    // Waits until a new record arrives. Records for other boxes stay queued.
                    if (result == null) {
                        wait();
                    }
                }
            }
        }catch(InterruptedException ex) {throw new StopRunException(); }
        return result;
    }
    
    public void debug(){
        System.out.println("DEBUG===========>Stack ["+stack.size()+"] numelem");
    }
    
    /**
     * Count of records in the current queue, read without taking the lock.
     */
    public int size(){
    	return stack.size();
    }
}
