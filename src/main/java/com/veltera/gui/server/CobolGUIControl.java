/*
 * A placeholder control with no peer type: property setters return "1" without sending anything,
 * display and style hooks do nothing, style and property names are empty, and termination and
 * exception values are 0.
 */
package com.veltera.gui.server;

import com.veltera.rts.ICobolVar;

import java.io.IOException;

public class CobolGUIControl extends PlainTextControl {
    
    public CobolGUIControl(String n, ICobolVar parent, CobolGUIEnvironment env) {
	super(n, parent, env);
	controlPeerType = NULL_TYPE;
    }
    
    protected void componentDisplayProp () throws IOException {
    }
    
    protected String componentsetProp (int key, ICobolVar valCV, int length, boolean hasGiving) {
	return "1";
    }
    
    protected String componentsetProp (int key, String[] values, boolean hasGiving) {
	return "1";
    }
    
    protected void initialize() {
    }
    
    protected boolean initialize (DisplayWindow dw) {
	super.initialize(dw);
	// keep the peer id aside and clear the active one
	controlPeerServerIdHG = controlPeerServerId;
	controlPeerServerId = 0;
	// Returning false after moving the id means this control reports no active peer.
	return false;
    }
    
    protected void componentsetStyle (String style) throws IOException {
    }
    
    protected String[] getStyleName (int style) {
	return null;
    }
    
    protected String getPropName (int propId) {
	return "";
    }
    
    protected int getTerminationValue() {
        return 0;
    }
    
    protected int getExceptionValue() {
        return 0;
    }
}
