/*
 * Server-side status bar control that records each property set with the operation time it belongs
 * to and replays those records to the peer at display time. deleteProperties drops all records of
 * one operation time, and setTitle routes a title into the PANEL-TEXT property. Set requests with
 * a bitmap handle resolve it to an image id before forwarding, and controlPeersetProp sends the
 * panel-related keys as integers when their text parses as a number.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamVElement;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CobolGUIStatusBar extends BaseGUIControl
{
    /**
     * Ordered list of PropElement records; displaysetProp replays them in insertion order.
     */
    Vector vectorControlProperties;

    static final Vector statusBarPropertiesWords = new Vector();
    
    static
    {
    	statusBarPropertiesWords.addElement("PANEL-WIDTHS");
    	statusBarPropertiesWords.addElement("PANEL-INDEX");
    	statusBarPropertiesWords.addElement("PANEL-TEXT");
    	statusBarPropertiesWords.addElement("PANEL-STYLE");
    };

    /**
     * StatusBar constructor
     * @param name
     * 		name of control
     * @param parent
     * 		Variable used as parent 
     * @param env
     * 		Environment
     */
    public CobolGUIStatusBar(String name,
            ICobolVar parent,
            CobolGUIEnvironment env)
    {
    	super(name, parent, env);
    	vectorControlProperties = new Vector();
        controlPeerType = STATUS_BAR;
        isEventGenerator = true;
    }

    /**
	 * Adds a control property.
	 */	
	protected void setPropLocal(Object key, Object value, boolean values, Object prop, Object index)
	{
		PropElement pe = new PropElement(getOperationTime(), key, value, values, prop, index);
		// Both overloads clear lastPropLength and lastPropGiving whenever a new record is added.
		lastPropLength = null;
		lastPropGiving = null;			
		vectorControlProperties.add(pe);
	}

	/**
	 * Adds a control property together with its accompanying variables.
	 */
	protected void setPropLocal(ICobolVar location,ICobolVar row,ICobolVar column, Object key, Object value, boolean values, Object prop, Object index)
	{
		PropElement pe = new PropElement(location, row, column, getOperationTime(), key, value, values, prop, index);
		lastPropLength = null;
		lastPropGiving = null;			
		vectorControlProperties.add(pe);
	}

    protected void displaysetProp() throws IOException 
	{
        Enumeration e = vectorControlProperties.elements();
        while (e.hasMoreElements())
        {
        	PropElement ctl = (PropElement) e.nextElement();
            super.displaysetProp(ctl);
        }
    }
    
    /**
     * Removes every record whose operation time equals time; the index advances only when nothing
     * is removed, because removal shifts the next element into position i.
     */
    void deleteProperties(int time)
    {
        int i = 0;
        while (i < vectorControlProperties.size())
        {
        	PropElement ctl = (PropElement) vectorControlProperties.elementAt(i);
        	if (ctl.getOpTim() == time)
        	{
        		vectorControlProperties.remove(i);	
        	}
        	else {
        		i++;
        	}
        }   	
    }

    protected void componentDisplayProp() throws IOException 
    {
		// Adds the extra parameter only for display-time operations; at other operation times this
		// adds nothing.
		if (getOperationTime() == DISPLAY_TIME)
			paramCS.addElement(new ParamVElement((short) 1017));
	}

    protected String componentsetProp(int key, String[] values, boolean haveGiving) 
    {
        return "0";
    }

    protected String componentsetProp(int key, ICobolVar valCV, int err, boolean haveGiving) 
    {
        String result = "0";
        try
        {
        	switch(key)
        	{
        		// Resolves the handle to an object: an object variable supplies its own id, a
        		// numeric one is looked up in UserHandles; anything that is not a FileImage sends
        		// image id -1, and the case returns "1" whatever the forwarded set returned.
        		case 165:
        			// panel bitmap handle
        			ICobolVar bitmapHandle = valCV;
        			FileImage fim = null;
                    Object id = null;
        			if (bitmapHandle instanceof IObjectVar)
                        id = bitmapHandle.getOId();
                    else if (bitmapHandle instanceof INumericVar)
                        id = UserHandles.getId(bitmapHandle.toint());
                    if (id instanceof FileImage)
                        fim = (FileImage)id;
	            	if(fim != null)
	            		controlPeersetImage(fim.getImageId(), 1);
	            	else
	            		controlPeersetImage(-1, 1);
	        		result = controlPeersetProp(key, valCV, err, haveGiving);
	        		result = "1";
        			break;
        		default:
        			result = controlPeersetProp(key, valCV, err, haveGiving);
        	}
        }
        catch (IOException ex)
        {
            // On an IOException the result stays "0", because it is reassigned only after a peer
            // call returns.
            ScreenUtility.handleIOException(ex);
        }
        return result;
    }

    protected void componentsetStyle(String style) throws IOException 
    {
    	controlPeersetStyle(style);    
    }

    protected int getExceptionValue() {
        return 0;
    }

    protected String getPropName(int i)
    {
    	String result = "";
        // Keywords are 1-based: 1 gives PANEL-WIDTHS and 4 gives PANEL-STYLE; 0 or anything above
        // 4 gives an empty string, not null.
        if (i > 0 && i <= statusBarPropertiesWords.size())
        	result = (String)statusBarPropertiesWords.elementAt(i-1);
        return result;
    }

    protected String[] getStyleName(int style)
    {
        return super.getStyleName(style);
	}

    protected int getStyleNumber(String style)
    {
        if (style.equalsIgnoreCase("GRIP")) return 1;
        return super.getStyleNumber(style);
    }

    protected int getTerminationValue() {
        return 0;
    }

    protected void initialize()
    {
        super.initialize();
    }

    public BaseGUIControl setTitle(ICobolVar t) 
    {
        // The argument must actually be a CobValue; any other ICobolVar makes this cast throw
        // ClassCastException.
        return setTitle((CobValue)t);
    }
    
    public BaseGUIControl setTitle(CobValue t)
    {
        setProp("PANEL-TEXT", t);
        return this;
    }
    
    String controlPeersetProp(int key, String value, int err, boolean haveGiving) throws IOException 
    {
        boolean send = false;
        boolean sendint = false;
        
        int intValue = 0;
        boolean error = false;

        try {
	        // Text is truncated after float parsing, so "3.9" becomes 3; there is no cache here,
	        // so the same value is sent again on every call.
	        intValue = (int)Float.parseFloat(value);
        }
        catch(NumberFormatException e) {
        	error = true;
        }
        // panel properties are sent as integers
        switch (key)
        {
			case 166:
        	case 167:
        	case 168:
        	case 169:
        	case 260:
        	case 262:
        	case 264:
        		// For these panel keys unparseable text returns "0" and sends nothing, while every
        		// other key is forwarded as text.
        		if (!error)
        			sendint = true;
        		break;
        	default:
        		send = true;
        }
        if (!send && !sendint)
        	return "0";
        if (sendint && !haveGiving)
        	return super.controlPeersetProp(key, intValue);
        else
        	return super.controlPeersetProp(key, value, err, haveGiving);        
    }
    
    /**
     * Empty override, so a call on a status bar produces no peer output here.
     */
    void controlPeerdisplayProp() throws IOException {
    }
   
}
