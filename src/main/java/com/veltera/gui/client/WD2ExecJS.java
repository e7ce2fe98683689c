/*
 * Keeps the object given to the constructor and declares result codes: 0 for OK, -1 for not found,
 * -2 for an invalid parameter.
 */
package com.veltera.gui.client;

public class WD2ExecJS {
    
    protected Object dsk;
    
    public static final int WD2_EXECJS_OK = 0;
    public static final int WD2_EXECJS_NOT_FOUND = -1;
    public static final int WD2_EXECJS_INVALID_PARAMETER = -2;
    
    public WD2ExecJS(Object dsk) {
        this.dsk = dsk;
    }
    
    public void runJs(String js) {
        
    }

}
