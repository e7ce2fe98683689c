/*
 * Holds a module with a start and end bound so that range can be run later through perform, and
 * keeps an optional status variable for callers to read.
 */
package com.veltera.gui.server;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraModule;

public class ProcedureObject {
    private VelteraModule prog;
    private int start,end;
    private ICobolVar eventStatus;
    private boolean in;
    
    public ProcedureObject(VelteraModule prog, int start, int end) {
        this.prog=prog;
        this.start=start;
        this.end=end;
    }
    
    public ProcedureObject(VelteraModule prog, int start, int end, ICobolVar eventStatus) {
        this.prog=prog;
        this.start=start;
        this.end=end;
        this.eventStatus=eventStatus;
    }
    
    public synchronized void perform() {
        // A nested call from the same thread while the range runs is skipped, and other threads
        // wait on the lock.
        if(!in) {
            in=true;
            prog.perform(start,end);
            in=false;
        }
    }

	public ICobolVar getEventStatus() {
		return eventStatus;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public Object getProgram() {
		return prog;
	}
}
