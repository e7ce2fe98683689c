/*
 * Server-side slider control that forwards property and style changes to its peer and keeps a
 * local copy of the last numeric value sent for min, max, page size, tick spacings and labels
 * increment. Set requests pass through componentsetProp, which turns on the show-ticks or
 * show-labels style bit when a spacing or increment is set, then into controlPeersetProp, which
 * parses the value and skips sending when it matches the cached copy. controlPeergetProp answers
 * reads from that cache, and destroy clears it so a rebuilt control sends every value again.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Vector;

/**
 * Slider Control for Cobol GUI.
 * 
 * 
 */
public class CobolGUISlider extends BaseGUIControl
{

    /**
     * Property ids; getPropName maps each one to a keyword by its position in propIdxs.
     */
    public final static int SLD_MIN_VALUE   = 1;
    public final static int SLD_MAX_VALUE   = 2;
    public final static int SLD_PAGE_SIZE   = 3;
    public final static int SLD_MAJOR_TICK_SPACING = 4;
    public final static int SLD_MINOR_TICK_SPACING = 5;
    public final static int SLD_LABELS_INCREMENT   = 6;

    // Slider
    //	 Slider-Properties
    private int clsentMIN_VAL                   =   -1   ;
    /**
     * Cache of the last integer sent to the peer for each property, with -1 meaning nothing sent
     * yet; controlPeergetProp reports defaults while a field is -1, and controlPeersetProp
     * compares against it to suppress repeated sends.
     */
    private int clsentMAX_VAL                   =   -1   ;
    private int clsentPAGE_SIZE                 =   -1   ;
    private int  clsentMAJOR_TICK_SPACING       =   -1   ;
    private int  clsentMINOR_TICK_SPACING       =   -1   ;
    private int  clsentLABELS_INCREMENT         =   -1   ;
    /**
     * Parallel to sliderPropertiesWords: entry idx here pairs with keyword idx there, so both
     * lists must keep the same order and length.
     */
    static final int[] propIdxs = {
            SLD_MIN_VALUE,
            SLD_MAX_VALUE,
            SLD_PAGE_SIZE,
            SLD_MAJOR_TICK_SPACING,
            SLD_MINOR_TICK_SPACING,
            SLD_LABELS_INCREMENT
    };  
    static final Vector sliderPropertiesWords = new Vector();
    static
    {
        sliderPropertiesWords.addElement("MIN-VAL");
        sliderPropertiesWords.addElement("MAX-VAL");
        sliderPropertiesWords.addElement("PAGE-SIZE");
        sliderPropertiesWords.addElement("MAJOR-TICK-SPACING");
        sliderPropertiesWords.addElement("MINOR-TICK-SPACING"); 
        sliderPropertiesWords.addElement("LABELS-INCREMENT"); 
    };

    /**
     * Slider constructor
     * @param n
     * 		name of control
     * @param parent
     * 		Variable used as parent 
     * @param env
     * 		Environment
     */
    public CobolGUISlider(String n,
            ICobolVar parent,
            CobolGUIEnvironment env)
    {
        super(n, parent, env);
        // Marks the slider as an input field and an event generator, unlike a display-only
        // control.
        controlPeerType = SLIDER;
        isInputField = true; 
        isEventGenerator = true;
    }
    /**
     * Empty method for component
     */
    @SuppressWarnings("unused")
    protected void componentDisplayProp() throws IOException
    {
    }
    
    @SuppressWarnings("unused")
    protected String componentsetProp(int key, String values[], boolean haveGiving)
    {
    	try {
    		// If the peer write fails, the IOException is handed to ScreenUtility and "0" is
    		// returned instead of propagating.
    		return controlPeersetProp(key, values, haveGiving);
        }
        catch (IOException ex) {
            ScreenUtility.handleIOException(ex);
        	return "0";
        }
    }

    @SuppressWarnings("unused")
    protected String componentsetProp(int key, ICobolVar valCV, int err, boolean haveGiving)
    {
        try {
        	switch(key)
        	{
        		// Bits 4 and 8 are the same bits getStyleName turns into SHOW-TICKS and
        		// SHOW-LABELS; they are set before the value is forwarded, even if that value is
        		// later skipped as unchanged.
        		case 141:
        		case 151:
					// a tick spacing makes the ticks visible
					styleoneset |= 4;
					break;
        		case 134:
					// a labels increment makes the labels visible
					styleoneset |= 8;
					break;
        	}
        	return controlPeersetProp(key, valCV, err, haveGiving);
        }
        catch (IOException ex) {
            ScreenUtility.handleIOException(ex);
        	return "0";
        }
    }

    @SuppressWarnings("unused")
    protected void componentsetStyle(String s) throws IOException
    {
        controlPeersetStyle(s);
    }

    
    @SuppressWarnings("unused")
    protected void componentunsetStyle(String s) throws IOException
    {
        controlPeerunsetStyle(s); 
    }

    protected void initialize()
    {
        super.initialize();
    }

    protected String[] getStyleName(int su)
    {
        // Returns the slider style names first, then the base names; for example su = 5 gives
        // HORIZONTAL and SHOW-TICKS followed by whatever the base returns for 5.
        String[] n = super.getStyleName(su);
        Vector v = new Vector();
        if (((su & 1) == 1)) v.add("HORIZONTAL");
        if (((su & 2) == 2)) v.add("INVERTED");
        if (((su & 4) == 4)) v.add("SHOW-TICKS");
        if (((su & 8) == 8)) v.add("SHOW-LABELS");
        String[] nn = new String[v.size() + n.length];
        v.toArray(nn);
        System.arraycopy(n, 0, nn, v.size(), n.length); 
        return nn;
    }

    protected int getStyleNumber(String s)
    {
        // Inverse of getStyleName for the four slider bits; any other name, compared
        // case-insensitively, falls through to the base mapping.
        if (s.equalsIgnoreCase("HORIZONTAL")) return 1;
        if (s.equalsIgnoreCase("INVERTED")) return 2;
        if (s.equalsIgnoreCase("SHOW-TICKS")) return 4;
        if (s.equalsIgnoreCase("SHOW-LABELS")) return 8;
        return super.getStyleNumber(s);
    }

    protected String getPropName(int i)
    {
        // Linear search over the six ids; an id outside SLD_MIN_VALUE..SLD_LABELS_INCREMENT yields
        // null.
        for (int idx = 0; idx < propIdxs.length; idx++)
        {
             if(propIdxs[idx] == i) return (String) sliderPropertiesWords.elementAt(idx);
        }
        return null;
    }

    
    protected int getTerminationValue()
    {
        return 0;
    }

    
    protected int getExceptionValue()
    {
        return 0;
    }

    /**
     * @see BaseGUIControl#controlPeersetValue(String)
     */
    void controlPeersetValue(String v) throws IOException 
    {
        super.controlPeersetValue(v);
        // strValue is updated only after the base call returns, so it stays unchanged if the peer
        // write throws.
        strValue = v;
    }    

    public String controlPeersetProp(int key, String value, int err, boolean haveGiving) throws IOException
    {
        int intValue = -1;
        boolean error = false;
        boolean send = false;
        boolean sendint = false;
        try {
            // The value is parsed as a float and truncated, so "12.7" becomes 12 and "-3.9"
            // becomes -3; unparseable text sets error, and for the six cached keys nothing is then
            // sent.
            intValue = (int)Float.parseFloat(value);
        }
        catch(NumberFormatException e) {
            error = true;
        }
        // slider values are sent only when they change
        switch(key)
        {
            case 148 :
                // Example: with clsentMAX_VAL at 100, setting "100" again leaves sendint false and
                // returns "0" without touching the peer, while "150" stores 150 and sends it.
                if (!error && clsentMAX_VAL != intValue) {
                    clsentMAX_VAL = intValue;
                    sendint = true;
                }
                break;

            case 152 :
                if (!error && clsentMIN_VAL != intValue) {
                    clsentMIN_VAL = intValue;
                    sendint = true;
                }
                break; 
              
            case 162 :
                if (!error && clsentPAGE_SIZE != intValue) {
                    clsentPAGE_SIZE = intValue;
                    sendint = true;
                }
                break; 

            case 134 :
                if (!error && clsentLABELS_INCREMENT != intValue) {
                    clsentLABELS_INCREMENT = intValue;
                    sendint = true;
                }
                break;

            case 141 :
                if (!error && clsentMAJOR_TICK_SPACING != intValue) {
                    clsentMAJOR_TICK_SPACING = intValue;
                    sendint = true;
                }
                break;

            case 151 :
                if (!error && clsentMINOR_TICK_SPACING != intValue) {
                    clsentMINOR_TICK_SPACING = intValue;
                    sendint = true;
                }
                break;
                
            default:
                // Keys the slider does not cache are always forwarded unchanged as text.
                send = true;
        }


        if (!send && !sendint)
            return "0";

        // Changed cached values go through the integer overload; when a GIVING target is present
        // the text overload is used instead so err and haveGiving reach the base.
        if (sendint && !haveGiving)
            return super.controlPeersetProp(key, intValue);

        return super.controlPeersetProp(key, value, err, haveGiving);        
    }
    

    public String controlPeergetProp(int key, ICobolVar value, boolean err) throws IOException
    {
        // Reads come only from the cache, never from the peer; an unset maximum reports 100 and
        // every other unset value reports 0.
        String result = "0";
        switch(key)
        {
            case 134:
                    if (clsentLABELS_INCREMENT == -1) {
                        result = String.valueOf(0);
                        break;
                    }
                    result = String.valueOf(clsentLABELS_INCREMENT);
                    break;
            case 141:
                    if (clsentMAJOR_TICK_SPACING == -1) {
                        result = String.valueOf(0);
                        break;
                    }
                    result = String.valueOf(clsentMAJOR_TICK_SPACING);
                    break;
            case 148:
                    if (clsentMAX_VAL == -1) {
                        result = String.valueOf(100);
                        break;
                    }
                    result = String.valueOf(clsentMAX_VAL);
                    break;
            case 151:
                    if (clsentMINOR_TICK_SPACING == -1) {
                        result = String.valueOf(0);
                        break;
                    }
                    result = String.valueOf(clsentMINOR_TICK_SPACING);
                    break;
            case 152:
                    if (clsentMIN_VAL == -1) {
                        result = String.valueOf(0);
                        break;
                    }
                    result = String.valueOf(clsentMIN_VAL);
                    break;
            case 162:
                    if (clsentPAGE_SIZE == -1) {
                        result = String.valueOf(0);
                        break;
                    }
                    result = String.valueOf(clsentPAGE_SIZE);
                    break;
            default:
                result = super.controlPeergetProp(key, value, err);
                break;
        }
        return result;
    }
    
    public void destroy()
    {
        super.destroy();
        // Reset after the base teardown so the next set of each property is seen as a change and
        // sent again.
        clsentMIN_VAL = -1;
        clsentMAX_VAL = -1;
        clsentPAGE_SIZE = -1;
        clsentMAJOR_TICK_SPACING = -1;
        clsentMINOR_TICK_SPACING = -1;
        clsentLABELS_INCREMENT = -1;
    }
    
    protected boolean checkIfPropMustBeLoad(Object p)
    {
        boolean result = false;
    	// Only min (152) and max (148) report true; a key name that loadPropKeyName cannot resolve
    	// returns false.
    	Integer iparam = loadPropKeyName(p);
    	if (iparam == null)
    	    return result;
        int key = iparam.intValue();
        switch(key)
        {
            case 152:
            case 148:
                result = true;
                break;
        }
        return result;
    }
}
