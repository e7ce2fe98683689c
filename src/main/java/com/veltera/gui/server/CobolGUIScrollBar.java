package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;

import java.io.IOException;

/**
 * The CobolGUIScrollBar class is the class associated with the definition of a 
 * scrollbar.
 */
public class CobolGUIScrollBar extends BaseGUIControl {
	
	/** The Constant SBP_MIN_VALUE. */
	public final static int SBP_MIN_VALUE=1;
	/** The Constant SBP_MAX_VALUE. */
	public final static int SBP_MAX_VALUE=2;
	/** The Constant SBP_PAGE_SIZE. */
	public final static int SBP_PAGE_SIZE=3;
	
	/** The clsent min val. */
	private int clsentMIN_VAL = -1;
	
	/** The clsent max val. */
	private int clsentMAX_VAL = -1;
	
	/** The clsent page size. */
	private int clsentPAGE_SIZE = -1;

	/**
	 * This array runs parallel to scrollBarPropertiesWords: the position of an id here selects its
	 * name there.
	 */
	static final int[]	propIdxs= {SBP_MIN_VALUE,SBP_MAX_VALUE,SBP_PAGE_SIZE};
	
	/**
	 * Constructor for CobolGUIScrollBar.
	 * @param n String
	 * @param parent ICobolVar
	 * @param env CobolGUIEnvironment
	 */
	public CobolGUIScrollBar(String n, ICobolVar parent,
            CobolGUIEnvironment env) {
		super(n, parent, env);
		controlPeerType=SCROLL_BAR;
		isInputField = true;
		isEventGenerator = true;
	}

	/**
	 * Method componentDisplayProp.
	 * @throws IOException
	 */
	protected void componentDisplayProp() throws IOException {
	}
	/**
	 * @param key     the control property key, retrieved from
	 *                <code>ControlProperties</code>
	 * @param values  the control property value if numeric or the title name if
	 *                display-string
	 * @param haveGiving if giving (used in change property)
	 * @return the result of the peer call, or &quot;0&quot; on a communication error
	 */
	protected String componentsetProp(int key,String[] values, boolean haveGiving) {
		// On a communication error the caller gets "0".
		try {
			return controlPeersetProp(key,values,haveGiving);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	    return "0";
	}
	/**
	 * @param key       the control property key, retrieved from
	 *                  <code>ControlProperties</code>
	 * @param valCV     the control property as integer
	 * @param length    a length to give additional information to the peer
	 * @param haveGiving use to know if perform or change prop
	 * @return the result of the peer call, or &quot;0&quot; on a communication error
	 */
	protected String componentsetProp(int key,ICobolVar valCV,int length,boolean haveGiving) {
		try {
			return controlPeersetProp(key,valCV,length,haveGiving);
		} catch(IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
	    return "0";
	}

	/**
	 * @param style the style of this component
	 * @throws IOException if a communication exception occurs
	 */
	protected void componentsetStyle(String style) throws IOException {
		controlPeersetStyle(style);
	}

	/**
	 * @param style the style of this component
	 * @throws IOException if a communication exception occurs
	 */
	protected void componentunsetStyle(String style) throws IOException {
		controlPeerunsetStyle(style);
	}
    /**
     * initialize: Initialize this Object
     */
    protected void initialize() {
        super.initialize();
    }

	/**
	 * Method getStyleName.
	 * @param style int
	 * @return String[]
	 */
	protected String [] getStyleName(int style) {
        String [] sReturn = super.getStyleName(style);
        java.util.Vector v = new java.util.Vector();
        // Bit 1 is HORIZONTAL and bit 2 is TRACK-THUMB. Names found here precede the superclass
        // names.
        if ((style&1)==1) v.add("HORIZONTAL");
        if ((style&2)==2) v.add("TRACK-THUMB");
        String[] Return = new String[v.size()+sReturn.length];
        v.toArray(Return);
        System.arraycopy(sReturn, 0, Return, v.size(), sReturn.length);
		return Return;
	}

	/**
	 * Method getStyleNumber.
	 * @param s String
	 * @return int
	 */
	protected int getStyleNumber(String s) {
        // The match ignores case. Other names go to the superclass.
        if(s.equalsIgnoreCase("HORIZONTAL")) return 1;
        if(s.equalsIgnoreCase("TRACK-THUMB")) return 2;
		return super.getStyleNumber(s);
	}
	/**
	 * @param propId      the property converted to int
	 * @return the name of the property
	 */
	protected String getPropName(int propId) {
		// Unknown ids return null, so callers must handle a missing name.
		for(int i=0;i<propIdxs.length;i++) {
		    if(propIdxs[i]==propId)
			    return (String)scrollBarPropertiesWords.elementAt(i);
		}
		return null;
	}
	/** The scroll bar properties words. */
	final static java.util.Vector scrollBarPropertiesWords=new java.util.Vector();
	static {
		scrollBarPropertiesWords.addElement("MIN-VAL");				//1
		scrollBarPropertiesWords.addElement("MAX-VAL");				//2
		scrollBarPropertiesWords.addElement("PAGE-SIZE");			//3
	}
	/**
	 * getTerminationValue
	 * @return the termination value
	 */
	protected int getTerminationValue() {
		// A scroll bar has neither a termination nor an exception value, so both are always 0.
		return 0;
	}
	/**
	 * getExceptionValue
	 * @return the exception value
	 */
	protected int getExceptionValue() {
		return 0;
	}
	/**
	 * setValue sets the current value of the scroll bar.
	 * @param v the new value
	 * @throws IOException if a communication exception occurs
	 */
	void controlPeersetValue(String v) throws IOException {
	    super.controlPeersetValue(v);
		// Unlike some other controls, strValue keeps the last value sent.
		strValue=v;
	}
	/**
	 * controlPeersetProp sends a property to the Control
	 * @param key		the control property key,
	 * retrieved from <code>ControlProperties</code>
	 * @param value		the control property value if numeric or the title name if display-string
	 * @param length	a length to give additional information to the peer
	 * @param haveGiving a boolean reference in case of change property
	 * @return String the string representation of the done action
	 * @throws IOException if a communication exception occurs
	 */
	public String controlPeersetProp(int key,String value,int length,boolean haveGiving) throws IOException {
		int intValue=-1;
		boolean error=false;
		boolean send = false;
		boolean sendint=false;
	    
		try {
			// The value is parsed as a float and truncated toward zero, so "10.7" becomes 10 and
			// "-0.5" becomes 0. If parsing fails, intValue stays -1 and nothing cached is sent.
			intValue=(int)Float.parseFloat(value);
		}
		catch(NumberFormatException e) {
		    error=true;
		}
		switch(key) {
		// Max, min and page size are sent only when they differ from the last value sent. Because
		// -1 marks "never sent", a first value of -1 is not sent.
		case 148:
		    if(!error&&clsentMAX_VAL!=intValue) {
		        clsentMAX_VAL=intValue;
		        sendint=true;
		    }
		    break;
		case 152:
		    if(!error&&clsentMIN_VAL!=intValue) {
		        clsentMIN_VAL=intValue;
		        sendint=true;
		    }
		    break;
		case 162:
	    	if(!error&&clsentPAGE_SIZE!=intValue) {
	    	    clsentPAGE_SIZE=intValue;
	    	    sendint=true;
	    	}
			break;
		default:
			send = true;
		}
		// Nothing changed, so the method returns "0" without contacting the peer.
		if (!send && !sendint) {
			return "0";
		} else {
			// Changed numeric values use the int overload unless a GIVING result is wanted.
			if (sendint && !haveGiving) {
				return super.controlPeersetProp(key, intValue);
			} else {
				return super.controlPeersetProp(key, value, length, haveGiving);
			}
		}
	}

	/**
	 * @param key       the control property key, retrieved from
	 *                  <code>ControlProperties</code>
	 * @param value     the control property value
	 * @param length    passed on to the superclass for other properties
	 * @return the string representation of the control property value
	 * @throws IOException if a communication exception occurs
	 */
	public String controlPeergetProp(int key, ICobolVar value, boolean length) throws IOException {
	    String Return="0";
		switch(key){
		case 148:
		    // A maximum that was never sent reads as 100. The minimum and page size read as 0.
		    if(clsentMAX_VAL==-1) Return=String.valueOf(100);
		    else {
		        Return=String.valueOf(clsentMAX_VAL);
		    }
		    break;
		case 152:
		    if(clsentMIN_VAL==-1) Return=String.valueOf(0);
		    else Return=String.valueOf(clsentMIN_VAL);
		    break;
		case 162:
		    if(clsentPAGE_SIZE==-1) Return=String.valueOf(0);
		    else Return=String.valueOf(clsentPAGE_SIZE);
			break;
		default:
		    Return=super.controlPeergetProp(key, value, length);
		}
		return Return;
	}

	/**
	 * destroy
	 */
	public void destroy() {
		super.destroy();
	    // Resetting the cache makes a re-created peer receive min, max and page size again.
	    clsentMIN_VAL=-1;
	    clsentMAX_VAL=-1;
	    clsentPAGE_SIZE=-1;
	}
}
