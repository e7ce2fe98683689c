/*
 * Represents a frame control on the server side of the GUI layer and translates frame style words
 * to and from style bits. It keeps the last numeric value sent to the peer for six properties, so
 * an unchanged value is not sent again. Style words given to setStyle set four local flags, and
 * those flags change how visibility, terminal placement, sizing and title handling behave. Most
 * property and style calls end by forwarding to BaseGUIControl. destroy resets the value caches,
 * so values sent after that are sent again.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Vector;

public class CobolGUIFrame extends BaseGUIControl {

    /**
     * Set only by setStyle and never cleared here; any one of the four makes controlPeerisVisible
     * and isOnCharTerminal return true.
     */
    private boolean styleVertical;
    private boolean styleHorizontal;
    private boolean styleBox;
    private boolean styleKeisen;

    @Override
    protected void initialize() {
        super.initialize();
    }

    /**
     * Each clsent field holds the last integer sent to the peer for its key, and -1 means nothing
     * has been sent; controlPeersetProp compares new values against these fields and
     * controlPeergetProp reads them back.
     */
    private int clsentHIGH_COLOR = -1;

    private int clsentLOW_COLOR = -1;

    private int clsentFILL_COLOR = -1;

    private int clsentFILL_COLOR2 = -1;

    private int clsentFILL_PERCENT = -1;

    private int clsentTITLE_POSITION = -1;

    /**
     * Records that a BOX frame has received its first title, so that later titles go to TITLE-2
     * instead.
     */
    private boolean title1Set;
    
    private boolean titlePosition1Set;

    public CobolGUIFrame(String name, ICobolVar parent,
            CobolGUIEnvironment env) {
        super(name, parent, env);
        controlPeerType = FRAME;
    }

    protected void componentsetStyle(String v) throws IOException {
        // Adding TEMPORARY before forwarding makes VERTICAL and HORIZONTAL frames carry that style
        // as well as their own word.
        if (v.equalsIgnoreCase("VERTICAL") || v.equalsIgnoreCase("HORIZONTAL")) {
            setStyle("TEMPORARY");
        }
        controlPeersetStyle(v);
    }

    protected void componentsetStyle() {
        // VERTICAL or HORIZONTAL frames are always temporary
        if ((styleoneset & 0x100) == 256
                || (styleoneset & 0x200) == 512) {
            styleoneset |= 0x20000000;
        }
    }

    protected String[] getStyleName(int style) {
        // Frame style names come first, followed by the names from the base class. For example,
        // style 0x11 gives HEAVY and RAISED, then whatever the base class adds for 0x11.
        String[] sReturn = super.getStyleName(style);
        Vector v = new Vector();
        if ((style & 0x1000) == 4096) {
            v.add("TRANSPARENT");
        }
        if ((style & 0x10) == 16) {
            v.add("HEAVY");
        }
        if ((style & 0x20) == 32) {
            v.add("VERY-HEAVY");
        }
        if ((style & 0x40) == 64) {
            v.add("ALTERNATE");
        }
        if ((style & 1) == 1) {
            v.add("RAISED");
        }
        if ((style & 2) == 2) {
            v.add("LOWERED");
        }
        if ((style & 4) == 4) {
            v.add("ENGRAVED");
        }
        if ((style & 8) == 8) {
            v.add("RIMMED");
        }
        if ((style & 0x80) == 128) {
            v.add("FULL-HEIGHT");
        }

        String[] Return = new String[v.size() + sReturn.length];
        v.toArray(Return);
        System.arraycopy(sReturn, 0, Return, v.size(), sReturn.length);
        return Return;
    }

    /**
     * Inverse of getStyleNumber's frame-specific words; unknown words fall through to the base
     * class.
     */
    protected int getStyleNumber(String s) {
        if (s.equalsIgnoreCase("TRANSPARENT")) {
            return 4096;
        }
        if (s.equalsIgnoreCase("HEAVY")) {
            return 16;
        }
        if (s.equalsIgnoreCase("VERY-HEAVY")) {
            return 32;
        }
        if (s.equalsIgnoreCase("ALTERNATE")) {
            return 64;
        }
        if (s.equalsIgnoreCase("RAISED")) {
            return 1;
        }
        if (s.equalsIgnoreCase("LOWERED")) {
            return 2;
        }
        if (s.equalsIgnoreCase("ENGRAVED")) {
            return 4;
        }
        if (s.equalsIgnoreCase("RIMMED")) {
            return 8;
        }
        if (s.equalsIgnoreCase("FULL-HEIGHT")) {
            return 128;
        }
        if (s.equalsIgnoreCase("BOX")) {
            return 1024;
        }
        if (s.equalsIgnoreCase("VERTICAL")) {
            return 256;
        }
        if (s.equalsIgnoreCase("HORIZONTAL")) {
            return 512;
        }
        if (s.equalsIgnoreCase("KEISEN")) {
            return 2048;
        }
        return super.getStyleNumber(s);
    }

    protected void componentDisplayProp() {
    }

    /**
     * Indexed from 1 by getPropName, so element 0 is property number 1.
     */
    static final Vector framePropertiesWords = new Vector();
    static {
        framePropertiesWords.addElement("HIGH-COLOR");
        framePropertiesWords.addElement("LOW-COLOR");
        framePropertiesWords.addElement("FILL-COLOR");
        framePropertiesWords.addElement("FILL-PERCENT");
        framePropertiesWords.addElement("FILL-COLOR2");
        framePropertiesWords.addElement("TITLE-POSITION");
    }

    protected String componentsetProp(int key, String[] values,
            boolean haveGiving) {
        try {
            // An IOException from the peer is handled and reported as "0" rather than propagated.
            return controlPeersetProp(key, values, haveGiving);
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
            return "0";
        }
    }

    protected String componentsetProp(int key, ICobolVar valCV, int length,
            boolean haveGiving) {
        try {
            return controlPeersetProp(key, valCV, length, haveGiving);
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
            return "0";
        }

    }

    protected int getTerminationValue() {
        return 0;
    }

    protected int getExceptionValue() {
        return 0;
    }

    protected String getPropName(int value) {
        String Return = "";
        // For example, 1 gives HIGH-COLOR and 6 gives TITLE-POSITION, while 0 or 7 gives an empty
        // string.
        if (value >= 1 && value <= framePropertiesWords.size()) {
            Return = (String) framePropertiesWords.elementAt(value - 1);
        }
        return Return;
    }

    public BaseGUIControl setStyle(String s) {
        // Null or empty input returns before the base class sees it.
        if(s == null || s.length() == 0) {
            return this;
        }
        if (s.equalsIgnoreCase("VERTICAL")) {
            styleVertical = true;
        } else if (s.equalsIgnoreCase("HORIZONTAL")) {
            styleHorizontal = true;
        } else if (s.equalsIgnoreCase("BOX")) {
            styleBox = true;
        } else if (s.equalsIgnoreCase("KEISEN")) {
            styleKeisen = true;
        }
        return super.setStyle(s);
    }

    public boolean controlPeerisVisible() {
        // An invalid remote control is never visible, even with a line or box style set.
        if(!isValidRemoteControl()) return false;
        if (styleHorizontal || styleVertical || styleBox || styleKeisen) {
            return true;
        } else {
            return super.controlPeerisVisible();
        }
    }

    public boolean isOnCharTerminal() {
        if (styleHorizontal || styleVertical || styleBox || styleKeisen) {
            return true;
        } else {
            return false;
        }
    }

    public String controlPeersetProp(int key, String value, int length,
            boolean haveGiving) throws IOException {

        boolean sendint = false;
        boolean send = false;
        int intValue = 0;
        boolean error = false;
        try {
            // Parsing as float and truncating accepts decimals, so "12.7" becomes 12. A
            // non-numeric value sets error, which stops the tracked keys below from being sent at
            // all.
            intValue = (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            error = true;
        }

        // only send numeric color/fill/position values when they change
        switch (key) {
            case 116:
            case 117:
                // For example, sending "50" to key 94 while the field is -1 stores 50 and sends
                // it, and a later "50.0" truncates to 50 and is skipped.
                if (!error && clsentHIGH_COLOR != intValue) {
                    clsentHIGH_COLOR = intValue;
                    sendint = true;
                }
                break;
            case 138:
            case 139:
                if (!error && clsentLOW_COLOR != intValue) {
                    clsentLOW_COLOR = intValue;
                    sendint = true;
                }
                break;
            case 92:
            case 93:
                if (!error && clsentFILL_COLOR != intValue) {
                    clsentFILL_COLOR = intValue;
                    sendint = true;
                }
                break;
            case 94:
                if (!error && clsentFILL_PERCENT != intValue) {
                    clsentFILL_PERCENT = intValue;
                    sendint = true;
                }
                break;
            case 90:
            case 91:
                if (!error && clsentFILL_COLOR2 != intValue) {
                    clsentFILL_COLOR2 = intValue;
                    sendint = true;
                }
                break;
            case 240:
                if (!error && clsentTITLE_POSITION != intValue) {
                    clsentTITLE_POSITION = intValue;
                    sendint = true;
                }
                break;
            default:
                // Keys that are not tracked are always forwarded as strings, whatever their value.
                send = true;
                break;
        }

        // A tracked key whose value is unchanged or not numeric returns "0" without contacting the
        // peer.
        if (!send && !sendint) {
            return "0";
        }
        // Without GIVING the truncated integer is sent; with GIVING the original string goes to
        // the string overload, although the cache was still updated.
        if (sendint && !haveGiving) {
            return super.controlPeersetProp(key, intValue);
        }
        return super.controlPeersetProp(key, value, length, haveGiving);
    }

    public String controlPeergetProp(int key, ICobolVar value, boolean length)
            throws IOException {
        String Return = "0";
        switch (key) {
            case 94:
                // Answers come from the local cache rather than the peer: FILL-PERCENT reads as
                // 100 and TITLE-POSITION as 0 until a value has been sent.
                if (clsentFILL_PERCENT == -1) {
                    Return = String.valueOf(100);
                } else {
                    Return = String.valueOf(clsentFILL_PERCENT);
                }
                break;
            case 240:
                if (clsentTITLE_POSITION == -1) {
                    Return = String.valueOf(0);
                } else {
                    Return = String.valueOf(clsentTITLE_POSITION);
                }
                break;
            default:
                Return = super.controlPeergetProp(key, value, length);
                break;
        }
        return Return;
    }

    public void destroy() {
        super.destroy();
        // Resetting to -1 makes the first value after re-creation differ from the cache, so it is
        // sent again.
        this.clsentHIGH_COLOR = -1;
        this.clsentLOW_COLOR = -1;
        this.clsentFILL_COLOR = -1;
        this.clsentFILL_COLOR2 = -1;
        this.clsentFILL_PERCENT = -1;
        this.clsentTITLE_POSITION = -1; 
    }

    protected void displaysetSize() {
        // a BOX frame without explicit size takes the size of its parent
        if (styleBox) {
            // Nothing is copied without a parentWindow, and only dimensions still at 0 are filled.
            // This must run before super.displaysetSize so that the base class uses the copied
            // values.
            if (parentWindow != null) {
                if (this.lines == 0) {
                    this.lines = getDirectParent().getLines();
                }
                if (this.sizes == 0) {
                    this.sizes = getDirectParent().getSizes();
                }
            }
        }
        super.displaysetSize();
    }

    public BaseGUIControl endModify() {
        // RAISED, LOWERED, ENGRAVED and RIMMED are mutually exclusive
        if (modifystyleoneset > 0) {
            // The lowest bit set wins. For example, a modify that sets both 1 and 2 keeps RAISED
            // and removes LOWERED, ENGRAVED and RIMMED.
            if ((modifystyleoneset & 1) == 1) {
                remStyleset(2);
                remStyleset(4);
                remStyleset(8);
            } else if ((modifystyleoneset & 2) == 2) {
                remStyleset(1);
                remStyleset(4);
                remStyleset(8);
            } else if ((modifystyleoneset & 4) == 4) {
                remStyleset(1);
                remStyleset(2);
                remStyleset(8);
            } else if ((modifystyleoneset & 8) == 8) {
                remStyleset(1);
                remStyleset(2);
                remStyleset(4);
            }
        }
        // Exclusive bits are removed before the base class completes the modify.
        super.endModify();
        return this;
    }
    
    public BaseGUIControl setTitle(CobValue t) {       
        // Only BOX frames take two titles: the first goes through the base class and every later
        // one replaces TITLE-2.
        if (styleBox) {       
            if (title1Set) {
                setProp("TITLE-2", t);
                return this;
            } else {
                title1Set = true;
                return super.setTitle(t);
            }
        }
        return super.setTitle(t);
    }
    
    public BaseGUIControl setTitlePosition(int position) {
        if (styleBox) {
            if (titlePosition1Set) {
                // CONSTANTS belongs to the base class; a position outside its range is dropped
                // without error but still returns this.
                if(position >= 0 && position < CONSTANTS.length) {
                    setProp("TITLE-POSITION-2", CONSTANTS[position]);
                }
                return this;
            } else {
                titlePosition1Set = true;
                return super.setTitlePosition(position);
            }
        }     
        return super.setTitlePosition(position);
    }
}
