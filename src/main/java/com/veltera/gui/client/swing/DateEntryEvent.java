/*
 * Event given to DateEntryListener callbacks, carrying the source DateEntry and, for
 * stateWillChange, the proposed date; the one-argument form leaves the date null.
 */
package com.veltera.gui.client.swing;

import java.util.Date;
import java.util.EventObject;

public class DateEntryEvent extends EventObject{

    private DateEntry dateEntry;
    private Date newDate;
    
    public DateEntryEvent(DateEntry src) {
        this(src, null);
    }
    public DateEntryEvent(DateEntry src, Date d) {
        super(src);
        dateEntry = src;
        newDate = d;
    }

    public DateEntry getDateEntry(){
        return dateEntry;
    }
    
    public Date getNewDate() {
    	return newDate;
    }
}
