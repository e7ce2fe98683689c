/*
 * Adds printer and logical-font state for routines that work with fonts. initPrinter picks up the
 * current spool printer and reloads its capability array, a vertical factor derived from that
 * array, and the printer's font metrics. initializeGroup builds a 56-byte LOGICALFONT record with
 * subfields at fixed offsets. The static getLogicalUnitYFactor methods compute a font's ascent
 * plus descent divided by its size.
 */
package com.veltera.lib_n;

import com.veltera.gui.FontAttribute;
import com.veltera.rts.Memory;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.util.Hashtable;

public abstract class P$BaseFont extends P$Base {
    protected static final int LF_PITCHDEFAULT = 0;
    protected static final int LF_PITCHFIXED = 1;
    protected static final int LF_PITCHVARIABLE = 2;
    
    /**
     * This and the LF_ fields below stay null until initializeGroup runs; each subfield is created
     * at an offset within LOGICALFONT.
     */
    protected PicX LOGICALFONT;
    protected NumericVar LF_HEIGHT;
    protected NumericVar LF_WIDTH;
    protected NumericVar LF_ESCAPEMENT;
    protected NumericVar LF_ORIENTATION;
    protected NumericVar LF_WEIGHTVALUE;
    protected PicX LF_ITALICVALUE;
    protected PicX LF_UNDERLINEVALUE;
    protected PicX LF_STRIKEOUTVALUE;
    protected NumericVar LF_CHARSETVALUE;
    protected NumericVar LF_OUTPRECISVALUE;
    protected NumericVar LF_CLIPPRECISVALUE;
    protected NumericVar LF_QUALITYVALUE;
    protected NumericVar LF_PITCHVALUE;
    protected NumericVar LF_FAMILYVALUE;
    protected PicX LF_FACENAME;

    /**
     * Printer seen by the last initPrinter call; initPrinter compares the current printer against
     * it to detect a change.
     */
    protected SpoolPrinterInterface thePrinter;
    protected Hashtable attrs;
    protected int caps[];
    protected double luyFact;

    protected boolean initPrinter() throws IOException {
        SpoolPrinterInterface prn = SpoolPrinterList.get().getCurrentSpoolPrinter();
        boolean Return;
        if (prn != thePrinter) {
            thePrinter = prn;
            Return = true;
        } else {
            Return = false;
        }
        // Capabilities and metrics are reloaded on every call, even when the printer is unchanged;
        // the returned flag only reports whether the printer changed.
        caps = thePrinter.getCurrPrinterCapabilities();
        // Dividing by 72d keeps the division in floating point, so a capability value of 300 gives
        // about 4.17.
        luyFact = caps[5] / 72d;
        attrs = thePrinter.getFontMetrics(null);
        return Return;
    }

    protected void initializeGroup() {
        // Layout of the 56 bytes: five two-byte fields at offsets 0 to 9, three one-byte flags at
        // 10 to 12, six two-byte fields from 13 to 24, and the 31-byte face name from 25, which
        // ends exactly at byte 56.
        LOGICALFONT = Factory.getVarAlphanum((Memory) null,0,56,false,null,null,null,"LOGICALFONT",true,false);
        LF_HEIGHT = Factory.getVarShort(LOGICALFONT,0,2,false,null,null,null,"LF-HEIGHT",true,
                5,0,true,false,false);
        LF_WIDTH = Factory.getVarBinary(LOGICALFONT,2,2,false,null,null,null,"LF-WIDTH",true,
                5,0,false,false,false,true);
        LF_ESCAPEMENT = Factory.getVarBinary(LOGICALFONT,4,2,false,null,null,null,"LF-ESCAPEMENT",true,
                5,0,false,false,false,true);
        LF_ORIENTATION = Factory.getVarBinary(LOGICALFONT,6,2,false,null,null,null,"LF-ORIENTATION",true,
                5,0,false,false,false,true);
        LF_WEIGHTVALUE = Factory.getVarBinary(LOGICALFONT,8,2,false,null,null,null,"LF-WEIGHTVALUE",true,
                3,0,false,false,false,true);
        LF_ITALICVALUE = Factory.getVarAlphanum(LOGICALFONT,10,1,false,null,null,null,"LF-ITALICVALUE",true,false);
        LF_UNDERLINEVALUE = Factory.getVarAlphanum(LOGICALFONT,11,1,false,null,null,null,"LF-UNDERLINEVALUE",true,false);
        LF_STRIKEOUTVALUE = Factory.getVarAlphanum(LOGICALFONT,12,1,false,null,null,null,"LF-STRIKEOUTVALUE",true,false);
        LF_CHARSETVALUE = Factory.getVarBinary(LOGICALFONT,13,2,false,null,null,null,"LF-CHARSETVALUE",true,
                3,0,false,false,false,true);
        LF_OUTPRECISVALUE = Factory.getVarBinary(LOGICALFONT,15,2,false,null,null,null,"LF-OUTPRECISVALUE",true,
                1,0,false,false,false,true);
        LF_CLIPPRECISVALUE = Factory.getVarBinary(LOGICALFONT,17,2,false,null,null,null,"LF-CLIPPRECISVALUE",true,
                3,0,false,false,false,true);
        LF_QUALITYVALUE = Factory.getVarBinary(LOGICALFONT,19,2,false,null,null,null,"LF-QUALITYVALUE",true,
                1,0,false,false,false,true);
        LF_PITCHVALUE = Factory.getVarBinary(LOGICALFONT,21,2,false,null,null,null,"LF-PITCHVALUE",true,
                1,0,false,false,false,true);
        LF_FAMILYVALUE = Factory.getVarBinary(LOGICALFONT,23,2,false,null,null,null,"LF-FAMILYVALUE",true,
                1,0,false,false,false,true);
        LF_FACENAME = Factory.getVarAlphanum(LOGICALFONT,25,31,false,null,null,null,"LF-FACENAME",true,false);
    }
    
    /**
     * When prn is null the font table itself is used as the metrics; otherwise the printer
     * supplies the metrics for that font. If size, ascent or descent is missing, the method falls
     * back to 1.1.
     */
    static double getLogicalUnitYFactor(SpoolPrinterInterface prn,Hashtable font) throws IOException {
        Hashtable attrs;
        if (prn  == null) {
            attrs = font;
        } else {
            attrs = prn.getFontMetrics(font);
        }
        Float size = ((Float)attrs.get(FontAttribute.SIZE));
        Float ascent = ((Float)attrs.get(FontAttribute.ASCENT));
        Float descent = ((Float)attrs.get(FontAttribute.DESCENT));
        if (size != null && ascent != null && descent != null) {
            return getLogicalUnitYFactor(size.floatValue(),ascent.floatValue(),descent.floatValue());
        } else {
            return 1.1;
        }
    }

    /**
     * Because internal leading is height minus size, the result reduces to (ascent + descent) /
     * size. For example, size 10, ascent 9 and descent 3 give height 12, leading 2 and a factor of
     * 1.2.
     */
    static double getLogicalUnitYFactor(double size,double ascent,double descent) {
        double height = ascent + descent;
        double internalLeading = height - size; 
        return height / (height - internalLeading);
    }
}
