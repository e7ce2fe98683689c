package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Server-side base for GUI controls. Each modify method updates local state, reaches the peer only
 * when isValidRemoteControl() is true, and returns this so calls can be chained.
 */
public abstract class BaseGUIControl implements Constants, Cloneable,
        RuntimeErrorsNumbers, Handle, Navigable {

    private int sendstyleunset;

    /**
     * Numero della riga per le finestre Display/ LineSequential
     */
    protected float atLine = -1;

    /**
     * Numero della colonna per le finestre Display / LineSequential
     */
    protected float atColumn = -1;

    private CobValue atLineCV;
    private CobValue atColumnCV;
    private boolean changeAtLine = true;
    private boolean changeAtColumn = true;

    /**
     * Numero di colonne
     */
    float sizes;

    /**
     * Sizes (CobValue)
     */
    private CobValue sizesCV;
    
    boolean changeSizes;

    
    /**
     * Numero di righe
     */
    float lines;
    
    /**
     * Lines (CobValue)
     */
    private CobValue linesCV;
    
    private boolean changeLines;

    /**
     * Il titolo associato al controllo
     */
    String title;

    /**
     * Il colore associato al controllo
     */
    ColorCmp color;

    /**
     * Lo stile associato al controllo
     */
    private int styleType;

    protected int styleoneset;
    protected boolean styleclear;
    protected int modifystyleoneset;
    protected int modifystyleoneunset;
    protected int styleoneunset;
    protected int savestyleoneset;

    private boolean changeStyle = true;
    
    // Per la gestione del modify FROM
    boolean multipleOMODIFY;
    private CobValue cobolComponentOMODIFY;
    private ICobolVar temporaryPicture;
    
    private boolean sizesInPixel; 
    private boolean linesInPixel;
    private boolean sizesInCells;
    private boolean linesInCells;

    /*
     * Parametri che servono alle classi derivate
     */
    protected boolean isInitializedVisible0;

    protected ParamVector paramCS;

    /**
     * Indica il layout manager con il quale e' stato aggiunto il controllo.
     */
    protected int clsentLAYOUT_DATA = -1;
    
    /**
     * -1 until a modify call reaches a valid remote control and records the value last sent.
     */
    private float sizesupdated = -1;

    private float linesupdated = -1;

    private float atlineupdated = -1;

    private float atcolumnupdated = -1;
    
    protected String titleupdated;
    
    /**
     * -1 unless modifyAtLine has placed the control absolutely.
     */
    private float linePosition = -1;
    
    private float columnPosition = -1;

    public BaseGUIControl modifyUnsetStyle(CobolVar s) {
        return modifyUnsetStyle((CobValue) s);
    }

    public BaseGUIControl modifyUnsetStyle(CobValue s) {
        modifyUnsetStyle(s.toString());
        return this;
    }

    /**
     * An IOException is passed to ScreenUtility.handleIOException and not rethrown, so the call
     * still returns this.
     */
    public BaseGUIControl modifyStyle(String s) {
        try {
            // styleoneset is emptied so that setStyle and componentsetStyle add only this call's
            // bits. It is restored at the end, so those bits survive only in modifystyleoneset.
            savestyleoneset = styleoneset;
            styleoneset = 0;
            setStyle(s);
            componentsetStyle(s);
            int usvalue = getStyleNumber(s);
            styleoneset |= usvalue;
            // A style just set must not stay pending for removal. Its bits are cleared from the
            // unset mask before that mask is copied to sendstyleunset.
            styleoneunset &= (~usvalue);
            sendstyleunset = styleoneunset;
            modifystyleoneset |= styleoneset;
            styleoneset = savestyleoneset;
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyStyle(CobolVar s) {
        return modifyStyle((CobValue) s);
    }

    public BaseGUIControl modifyStyle(CobValue s) {
        modifyStyle(s.toString());
        return this;
    }

    public BaseGUIControl modifyStyleType(float st) {
        modifyStyleType((int) st);
        return this;
    }

    public boolean isStyleRemovible(String st) {
        return false;
    }

    public BaseGUIControl modifyStyleType(int st) {

        String tmp = "";
        styleType = st;
        changeStyle = true;
        modifystyleoneset = st;
        // Style type 0 clears every style instead of computing a difference, so nothing is marked
        // for removal.
        if (st == 0) {
            styleclear = true;
            modifystyleoneunset = 0;
        } else {
            // The unset mask holds the styles named for getStyleType() that are not named for the
            // new value. With old names {A, B} and new names {B}, only A's number is set in
            // modifystyleoneunset.
            Set oldStyles = new HashSet();
            String[] oldStyleNames = getStyleName(getStyleType());
            for (int i = 0; i < oldStyleNames.length; i++) {
                oldStyles.add(oldStyleNames[i]);
            }
            String[] newStyleNames = getStyleName(modifystyleoneset);
            for (int i = 0; i < newStyleNames.length; i++) {
                oldStyles.remove(newStyleNames[i]);
            }

            modifystyleoneunset = 0;

            for (Iterator it = oldStyles.iterator(); it.hasNext();) {
                tmp = (String) it.next();
                modifystyleoneunset |= getStyleNumber(tmp);
            }
        }
        return this;
    }

    public BaseGUIControl modifyStyleType(CobolVar st) {
        return modifyStyleType((CobValue) st);
    }

    public BaseGUIControl modifyStyleType(CobValue st) {
        modifyStyleType(st.toint());
        return this;
    }

    public BaseGUIControl modifyEventProc(VelteraModule prog, int start, int end) {
        return modifyEventProc(prog, start, end, null);
    }

    public BaseGUIControl modifyEventProc(VelteraModule prog, int start, int end,
            CobolVar eS) {
        return modifyEventProc(prog, start, end, (ICobolVar)eS);
    }
    public BaseGUIControl modifyEventProc(VelteraModule prog, int start, int end,
            ICobolVar eS) {
        // The control info is pushed only after the event procedure has been replaced, so the peer
        // sees the new one.
        setEventProc(prog, start, end, eS);
        putControlInfo();
        return this;
    }

    public BaseGUIControl modifyEventProc(VelteraCall prog, int start, int end) {
        return modifyEventProc(prog, start, end, null);
    }

    public BaseGUIControl modifyEventProc(VelteraCall prog, int start, int end,
            CobolVar eS) {
        return modifyEventProc(prog, start, end, (ICobolVar) eS);
    }

    public BaseGUIControl modifyEventProc(VelteraCall prog, int start, int end,
            ICobolVar eS) {

        setEventProc(prog, start, end, eS);
        putControlInfo();
        return this;
    }

    public BaseGUIControl modifyFrom(CobolVar value) {
        return modifyFrom((CobValue) value);
    }

    public BaseGUIControl modifyFrom(CobValue value) {
        modifyFrom(value, "NO_TABLE");
        return this;
    }

    public BaseGUIControl modifyFrom(CobolVar value, String tableOrMultiple) {
        return modifyFrom((CobValue) value, tableOrMultiple);
    }

    public BaseGUIControl modifyFrom(CobValue value, String tableOrMultiple) {
        // The FROM source is kept and any previous temporary picture is dropped before the value
        // is redisplayed.
        cobolComponentOMODIFY = value;
        temporaryPicture = null;
        // Only "TABLE" or "MULTIPLE", in any case, turn multipleOMODIFY on. Nothing here turns it
        // off again, so a later call with "NO_TABLE" leaves it set.
        if (tableOrMultiple.equalsIgnoreCase("TABLE")
                || tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
            multipleOMODIFY = true;
        }
        try {
            displaysetValue(null);
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyUsing(CobolVar c, String tabmul) {
        return modifyUsing((CobValue) c, tabmul);
    }

    public BaseGUIControl modifyUsing(CobValue c, String tabmul) {
        modifyUsing(c, tabmul, null);
        return this;
    }

    public BaseGUIControl modifyUsing(CobolVar c, String tabmul, CobolVar len) {
        return modifyUsing((CobValue)c, tabmul, (CobValue)len);
    }
    
    public BaseGUIControl modifyUsing(CobValue c, String tabmul, CobValue len) {
        // displaysetValue receives whatever temporaryPicture holds after setUsing has run, so
        // setUsing must come first.
        setUsing(c,tabmul,len);
        try {
            displaysetValue(temporaryPicture);
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyTitle(CobolVar t) {
        return modifyTitle((CobValue) t);
    }

    public BaseGUIControl modifyTitle(CobValue t) {
        modifyTitle(t.toString());
        return this;
    }

    public BaseGUIControl modifyTitle(String t) {
        try {
            // The local title is right-trimmed, but titleupdated keeps the string exactly as
            // passed.
            title = ScreenUtility.rightTrim(t);
            if (isValidRemoteControl()) {
                titleupdated = t;
                controlPeersetTitle(title);
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    Object lastPropLength;

    Object lastPropGiving;

    public BaseGUIControl modifyPropLength(CobolVar key, CobolVar value) {
        return modifyPropLength((CobValue) key, (CobValue) value);
    }

    /**
     * The key is ignored. Only the last value is kept, and each call replaces the previous one.
     */
    public BaseGUIControl modifyPropLength(CobValue key, CobValue value) {
        lastPropLength = value;
        return this;
    }

    public BaseGUIControl modifyPropLength(String key, CobolVar value) {
        return modifyPropLength(key, (CobValue) value);
    }

    public BaseGUIControl modifyPropLength(String key, CobValue value) {
        lastPropLength = value;
        return this;
    }

    public BaseGUIControl modifyPropGiving(String key, CobolVar value) {
        return modifyPropGiving(key, (CobValue)value);
    }
    
    /**
     * As with modifyPropLength, the key is not used and only the most recent value is kept.
     */
    public BaseGUIControl modifyPropGiving(String key, CobValue value) {
        lastPropGiving = value;
        return this;
    }


    public BaseGUIControl modifyPropGiving(CobolVar key, CobolVar value) {
        return modifyPropGiving((CobValue)key,(CobValue)value);
    }
    
    public BaseGUIControl modifyPropGiving(CobValue key, CobValue value) {
        lastPropGiving = value;
        return this;
    }
        
    public BaseGUIControl modifyProp(CobolVar key, CobolVar value) {
        return modifyProp((CobValue) key, (CobValue) value);
    }

    public BaseGUIControl modifyProp(CobValue key, CobValue value) {
        setProp(key, value);
        return this;
    }

    public BaseGUIControl modifyProp(CobolVar ks, CobolVar sC, CobolVar eS,
            BaseGUIControl bgc, CobolVar key, CobolVar value) {
        return modifyProp(ks,sC,eS,bgc,(CobValue)key,(CobValue)value);
    }

    public BaseGUIControl modifyProp(CobolVar ks, CobolVar sC, CobolVar eS,
            BaseGUIControl bgc, CobValue key, CobValue value) {
        setProp(ks,sC,eS,bgc,key,value);
        return this;
    }
    
    public BaseGUIControl modifyProp(ICobolVar ks, ICobolVar sC, ICobolVar eS,
            BaseGUIControl bgc, CobValue key, CobValue value) {
        setProp(ks,sC,eS,bgc,key,value);
        return this;
    }
   
    public BaseGUIControl modifyProp(String key, CobolVar value) {
        return modifyProp(key, (CobValue) value);
    }

    public BaseGUIControl modifyProp(String key, CobValue value) {
        setProp(key, value);
        return this;
    }

    public BaseGUIControl modifyProp(CobolVar ks, CobolVar sC, CobolVar eS,
            BaseGUIControl bgc, String key, CobolVar value) {
        return modifyProp(ks,sC,eS,bgc,key,(CobValue)value);
    }

    public BaseGUIControl modifyProp(CobolVar ks, CobolVar sC, CobolVar eS,
            BaseGUIControl bgc, String key, CobValue value) {
        setProp(ks,sC,eS,bgc,key,value);
        return this;
    }
    
    public BaseGUIControl modifyProp(ICobolVar ks, ICobolVar sC, ICobolVar eS,
            BaseGUIControl bgc, String key, CobValue value) {
        setProp(ks,sC,eS,bgc,key,value);
        return this;
    }
    

    public BaseGUIControl modifyProp(CobolVar key, CobolVar value,
            String tableOrMultiple) {
        return modifyProp((CobValue) key, (CobValue) value, tableOrMultiple);
    }

    public BaseGUIControl modifyProp(CobValue key, CobValue value,
            String tableOrMultiple) {
        setProp(key, value, tableOrMultiple);
        return this;
    }

    public BaseGUIControl modifyProp(String key, CobolVar value,
            String tableOrMultiple) {
        return modifyProp(key, (CobValue) value, tableOrMultiple);
    }

    public BaseGUIControl modifyProp(String key, CobValue value,
            String tableOrMultiple) {
        setProp(key, value, tableOrMultiple);
        return this;
    }

    public BaseGUIControl modifyColor(CobolVar color) {
        return modifyColor((CobValue) color);
    }

    public BaseGUIControl modifyColor(CobValue color) {
        modifyColor(color.toint());
        return this;
    }

    /**
     * setColor must run before loadsetColor, which applies the stored color.
     */
    public BaseGUIControl modifyColor(int c) {
        setColor(c);
        loadsetColor();
        return this;
    }

    public BaseGUIControl modifyColorForeground(CobolVar c) {
        return modifyColorForeground((CobValue) c);
    }

    public BaseGUIControl modifyColorForeground(CobValue c) {
        modifyColorForeground(c.toint());
        return this;
    }

    /**
     * The peer gets the real color derived from the stored index and the foreground highlight, not
     * the raw argument.
     */
    public BaseGUIControl modifyColorForeground(int c) {
        try {
            color.setForeground(c);
            if (isValidRemoteControl()) {
                int fore = color.getForeground();
                controlPeersetColorForegroundIdx(ColorCmp.getRealColor(fore,getForeHighlight()));
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyColorBackground(CobolVar c) {
        return modifyColorBackground((CobValue) c);
    }

    public BaseGUIControl modifyColorBackground(CobValue c) {
        modifyColorBackground(c.toint());
        return this;
    }

    public BaseGUIControl modifyColorBackground(int c) {
        try {
            color.setBackground(c);
            if (isValidRemoteControl()) {
                int back = color.getBackground();
                controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(back,getBackHighlight()));
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyColorForeRGB(CobolVar c) {
        return modifyColorForeRGB((CobValue) c);
    }

    public BaseGUIControl modifyColorForeRGB(CobValue c) {
        modifyColorForeRGB(c.toint());
        return this;
    }

    public BaseGUIControl modifyColorForeRGB(int c) {
        try {
            color.setForeRGB(c);
            if (isValidRemoteControl()) {
                // After an RGB change the foreground index is read back and sent the same way as
                // in modifyColorForeground.
                int fore = color.getForeground();
                controlPeersetColorForegroundIdx(ColorCmp.getRealColor(fore,getForeHighlight()));
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyColorBackRGB(CobolVar c) {
        return modifyColorBackRGB((CobValue) c);
    }

    public BaseGUIControl modifyColorBackRGB(CobValue c) {
        modifyColorBackRGB(c.toint());
        return this;
    }

    public BaseGUIControl modifyColorBackRGB(int c) {
        try {
            color.setBackRGB(c);
            if (isValidRemoteControl()) {
                // After an RGB change the background index is read back, combined with the
                // background highlight, and sent.
                int back = color.getBackground();
                controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(back,getBackHighlight()));
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    
    public BaseGUIControl modifySizes(float w) {
        return modifySizes(w,sizesInCells, sizesInPixel);
    }
    
    public BaseGUIControl modifySizes(float w, boolean inC, boolean inP) {
        // changeSizes blocks setSizes, so the stored request is kept. The peer still gets the new
        // width when the remote control is valid.
        if (!changeSizes) {
            setSizes(w);
            if (inP) setSizesInPixel(true);
            if (inC) setSizesInCell(true);
        }
        if (isValidRemoteControl()) {
            sizesupdated = w;
            // A width bound through sizesCV is not overwritten here. Only sizesupdated records the
            // new value.
            if (sizesCV == null) {
                sizes = w;
            }
            // The current lines value is sent with the new width. Height comes first, then width,
            // matching paramdisplaysetSize(h, w, ...) in modifySize.
            paramdisplaysetSize(lines, w, 1036);
        }
        return this;
    }

    public BaseGUIControl modifySizes(CobolVar num,boolean inC, boolean inP) {
        return modifySizes((CobValue) num,inC,inP);
    }

    public BaseGUIControl modifySizes(CobValue num, boolean inC, boolean inP) {
        modifySizes(num.tofloat(), inC, inP);
        return this;
    }

    public BaseGUIControl modifyLines(float h) {
        return modifyLines(h,linesInCells, linesInPixel);
    }

    public BaseGUIControl modifyLines(float h, boolean inC, boolean inP) {
        // This follows the same rules as modifySizes: changeLines blocks setLines, and lines is
        // overwritten only when no linesCV is bound.
        if (!changeLines) {
            setLines(h);
            if (inP) setLinesInPixel(true);
            if (inC) setLinesInCell(true);
        }
        if (isValidRemoteControl()) {
            linesupdated = h;
            if (linesCV == null) {
                lines = h;
            }
            paramdisplaysetSize(h, sizes, 1035);
        }
        return this;
    }

    public BaseGUIControl modifyLines(CobolVar num,boolean inC, boolean inP) {
        return modifyLines((CobValue)num,inC,inP);
    }

    public BaseGUIControl modifyLines(CobValue num,boolean inC, boolean inP) {
        modifyLines(num.tofloat(),inC,inP);
        return this;
    }

    public BaseGUIControl modifySize(CobolVar w, CobolVar h) {
        return modifySize((CobValue) w, (CobValue) h);
    }

    public BaseGUIControl modifySize(CobValue w, CobValue h) {
        modifySize(w.tofloat(), h.tofloat());
        return this;
    }

    /**
     * Width and height are guarded separately, so one can be stored while the other is blocked by
     * its change flag.
     */
    public BaseGUIControl modifySize(float w, float h) {
        if (!changeSizes)
            setSizes(w);
        if (!changeLines)
            setLines(h);
        if (isValidRemoteControl()) {
            linesupdated = h;
            if (linesCV == null) {
                lines = h;
            }
            sizesupdated = w;
            if (sizesCV == null) {
                sizes = w;
            }
            paramdisplaysetSize(h, w, 1034);
        }
        return this;
    }

    public BaseGUIControl modifyAtLine(CobolVar at) {
        return modifyAtLine((CobValue) at);
    }

    public BaseGUIControl modifyAtLine(CobValue at) {
        modifyAtLine(at.tofloat());
        return this;
    }

    public BaseGUIControl modifyAtLine(float fac) {
        if (!isInitializedVisible0) {
            changeAtLine = true;
        }
        // Only positive positions are shifted. Decrementing 0 or a negative value would push it
        // below the range that the +1 below maps back.
        if (fac>0) fac--;
        if (isValidRemoteControl()) {
            atlineupdated=fac+1;
            if (atLineCV == null) {
                atLine = fac+1;
                changeAtLine = true;
            }
            // The cast requires the parent to be a DisplayWindow or null. Any other parent type
            // throws ClassCastException here.
            DisplayWindow dw = (DisplayWindow)getParentBGW();
            // linePosition is recorded only for absolute placement: the parent window has no
            // layout manager and the control was not added with layout data.
            if (dw!=null && dw.getLayoutManager()==null &&
                     clsentLAYOUT_DATA==-1)
                linePosition = fac+1;
            
            // The peer receives the zero-based value in fac, while atlineupdated and atLine keep
            // it one-based: 5 is sent as 4 and stored as 5. Values of 0 or below are not
            // decremented, so 0 is sent as 0 and stored as 1.
            paramCS.addElement(new ParamElementFloat((short)1038, fac));
        }
        return this;
    }   

    public BaseGUIControl modifyAtColumn(CobolVar at) {
        return modifyAtColumn((CobValue) at);
    }

    public BaseGUIControl modifyAtColumn(CobValue at) {
        modifyAtColumn(at.tofloat());
        return this;
    }

    public BaseGUIControl modifyAtColumn(float fac) {
        if (!isInitializedVisible0) {
            changeAtColumn = true;
        }
        if (fac>0) fac--;
        if (isValidRemoteControl()) {
            atcolumnupdated = fac+1;
            if (atColumnCV == null) {
                atColumn = fac+1;
                changeAtColumn = true;
            }
            DisplayWindow dw = (DisplayWindow)getParentBGW();
            if (dw!=null && dw.getLayoutManager()==null &&
                     clsentLAYOUT_DATA==-1)
                columnPosition = fac+1;
            // The column is sent zero-based, like the line in modifyAtLine: 10 is sent as 9 and
            // atColumn becomes 10.
            paramCS.addElement(new ParamElementFloat((short)1039, fac));
        }
        return this;
    }    

    /**
     * Unlike modifyAtLine and modifyAtColumn, both change flags are set whatever
     * isInitializedVisible0 is, and linePosition and columnPosition are left untouched.
     */
    public BaseGUIControl modifyLocation(float row, float col) {
        changeAtLine = true;
        changeAtColumn = true;
        if (row>0) row--;
        if (col>0) col--;
        if (isValidRemoteControl()) {
            atlineupdated=row+1;
            if (atLineCV == null) {
                atLine = row+1;
                changeAtLine = true;
            }
            atcolumnupdated=col+1;
            if (atColumnCV == null) {
                atColumn = col+1;
                changeAtColumn = true;
            }
            float[] rowcol = new float[2];
            rowcol[0] = row;
            rowcol[1] = col;
            // Row and column travel together in one element, both zero-based, in the order row
            // then column.
            paramCS.addElement(new ParamElementArrayFloat((short)1037, rowcol));
        }
        return this;
    }
    
    public BaseGUIControl modifyFont(String stridxfont) {
        modifyFont(getIdxFont(stridxfont));
        return this;
    }
    
    public BaseGUIControl modifyFont(int idxfont) {
        FontCmp fc = FontCmp.getFont(idxfont);
        modifyFont(fc);
        return this;
    }
    
    public BaseGUIControl modifyFont( CobolVar cv ) {
        return modifyFont((CobValue)cv);
    }

    public BaseGUIControl modifyFont( CobValue c ) {
        // A null value, or one that does not resolve to an object holding a FontCmp, leaves the
        // font unchanged.
        if (c!=null) {
            ICobolVar cv = c.ieval();
            if (cv instanceof IObjectVar &&
                    ((IObjectVar)cv).getOId()!=null &&
                    ((IObjectVar)cv).getOId() instanceof FontCmp  ) {

                FontCmp fc = (FontCmp) ((IObjectVar)cv).getOId();
                modifyFont(fc);
            }
        }
        return this;
    }

    
    /**
     * The peer is updated before setFont, and only for a non-null font. A null font is still
     * passed to setFont.
     */
    public BaseGUIControl modifyFont(FontCmp fc) {
        try {
            if (fc!=null && isValidRemoteControl())
                controlPeersetFont(fc.getFontId(false));
            setFont(fc);
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    
    /**
     * Only exactly 0 disables the control. Every other value, negative ones included, enables it.
     */
    public BaseGUIControl modifyEnabled(float e) {
        if (e==0)
            modifyEnabled(false);
        else
            modifyEnabled(true);
        return this;
    }

    public BaseGUIControl modifyEnabled(boolean e) {
        setEnabled(e);
        if (isValidRemoteControl()) {
            try {
                controlPeersetEnabled(e);
                putControlInfo();   
            } catch (IOException _re) {
                ScreenUtility.handleIOException(_re);
            }
        }
        return this;
    }

    public BaseGUIControl modifyEnabled(CobolVar e) {
        return modifyEnabled((CobValue)e);
    }

    public BaseGUIControl modifyEnabled(CobValue e) {
        modifyEnabled(e.tofloat());
        return this;
    }    

    /**
     * Only exactly 0 hides the control. Any other value shows it.
     */
    public BaseGUIControl modifyVisible(float e) {
        
        if (e==0)
            modifyVisible(false);
        else
            modifyVisible(true);
        return this;
    }
    
    public BaseGUIControl modifyVisible(boolean e) {
        setVisible(e);
        if (isValidRemoteControl()) {
            try {
                // paramCS goes to the peer with the visibility change, so elements already queued
                // there are handled with it.
                controlPeersetVisible(e, paramCS);
                putControlInfo();   
            } catch (IOException _re) {
                ScreenUtility.handleIOException(_re);
            }
        }
        return this;
    }

    public BaseGUIControl modifyVisible(CobolVar e) {
        return modifyVisible((CobValue)e);
    }

    public BaseGUIControl modifyVisible(CobValue e) {
        modifyVisible(e.tofloat());
        return this;
    }   
    
    public BaseGUIControl modifyHighlight( boolean b ) {

        return this;
    }
    
    public BaseGUIControl modifyLowlight( boolean b ){

        return this;
    }

    public BaseGUIControl modifyStandard( boolean b ) {
        
        return this;
    }
    
    public BaseGUIControl modifyBackHigh(boolean b){

        return this;
    }
    
    public BaseGUIControl modifyBackLow(boolean b){

        return this;
    }

    public BaseGUIControl modifyBackStandard(boolean b){

        return this;
    }

    public BaseGUIControl modifyMinHeight(CobolVar value) {
        return modifyMinHeight((CobValue)value);
    }

    public BaseGUIControl modifyMinHeight(CobValue value) {
        
        return this;
    }
    
}
