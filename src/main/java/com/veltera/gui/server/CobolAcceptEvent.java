/*
 * Wraps a CobolRecordAccept in an EventObject, so listeners receive the record together with its
 * source.
 */
package com.veltera.gui.server;

import java.util.EventObject;

public class CobolAcceptEvent extends EventObject {
    public  CobolRecordAccept status;
    public CobolAcceptEvent(Object src, CobolRecordAccept status) {
        super(src);
        this.status = status;
    }
    
    public final CobolRecordAccept getAcceptStatus() {return status;}
}
