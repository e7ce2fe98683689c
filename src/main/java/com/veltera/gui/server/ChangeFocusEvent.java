/*
 * Record queued for a focus change: besides the type, control and window kept by
 * CobolRecordAccept, it carries a function code, an automatic-termination flag and a cursor value,
 * all fixed at construction. The event-source constructor adds the termination value, two event
 * data values and the source control, whose id becomes the record's control id. The validation
 * result, the after-termination flag and a linked command record are set later through the
 * setters.
 */
package com.veltera.gui.server;

public class ChangeFocusEvent extends CobolRecordAccept {
	private int cobFun = -1;
    private boolean isValidateOk;
	private BaseGUIControl eventSrc;
	private boolean autoTermination;
	private CobolRecordAccept craCMD;
	private boolean aftertermination;
	private int cursor;

    public ChangeFocusEvent(int type, int cf, boolean auto,
            BaseGUIControl current, DisplayWindow currWindow, int csr) {
        super.setRecordType(type);
        cobFun = cf;
        autoTermination = auto;
        super.setControl(current);
        super.setWindow(currWindow);
        cursor = csr;
    }

    public ChangeFocusEvent(int type, int cf, BaseGUIControl current, DisplayWindow currWindow,
            int termValue, BaseGUIControl eventSrc,
            short eventData1, int eventData2, int csr) {
        this(type, cf, false, current, currWindow, csr);
        this.eventSrc = eventSrc;
        super.setTerminationValue(termValue);
        // With no source control, the control id keeps whatever value CobolRecordAccept already
        // holds.
        if (eventSrc != null) {
            super.setControlId(eventSrc.intGetId());
        }
        super.setEventData1(eventData1);
        super.setEventData2(eventData2);
    }
    
    public ChangeFocusEvent(int type, BaseGUIControl current, DisplayWindow currWindow) {
        // Short form: function code -1, no automatic termination and cursor 0.
        this(type, -1, false, current, currWindow,0);
    }

    public boolean isAuto() {
        return autoTermination;
    }
    
    public int getCobFun() {
        return cobFun;
    }

    public boolean isValidateOk() {
        return isValidateOk;
    }
   
    public BaseGUIControl getEventSource() {
        return eventSrc;
    }

    public void setEventSource(BaseGUIControl bgc){
    	eventSrc = bgc;
    }
    
    public void setCMD(CobolRecordAccept cra){
    	craCMD = cra;
    }

    public CobolRecordAccept getCMD(){
    	return craCMD;
    }
    
    public void setValidateOk(boolean b){
    	 isValidateOk = b;
    }

    public boolean getAfterTermination() {
        return aftertermination;
    }
    
    public void setAfterTermination(boolean b){
    	aftertermination = b;
    }
    
    public int getCursor() {
       return cursor;
    }
}
